package com.novell.managewise.lego;

/**
 * An exception class that is used to tell developers that an illegal operation
 * was attempted on a LEGO component.  This exception is typically thrown when
 * modifications to a DataDefinition are attempted while it is in a disallowed state.
 * @see DataDefinition
 */
public class IllegalLegoStateException extends IllegalStateException {

    //
    // Private constants
    //
    private static final String INITIALIZING = "INITIALIZING";
    private static final String RUNNING = "RUNNING";
    private static final String SUSPENDED = "SUSPENDED";
    private static final String CLOSED = "CLOSED";
    private static final String INVALID = "INVALID";


    /**
     * Creates a default IllegalLegoStateException.
     *
     */
    public IllegalLegoStateException() {
        super("Illegal Lego State Exception");
    }

    /**
     * Creates an IllegalLegoStateException with the given message.
     *
     */
    public IllegalLegoStateException(String message) {
        super(message);
    }

    /**
     *
     * Creates an IllegalLegoStateException with the method operation and DataDef
     * state involved.
     *
     * @param  methodName The name of the method that generated the error.
     * @param  state An integer constant representing the state of the DataDef.
     */
    public IllegalLegoStateException(String methodName, int state) {
        // Example message: "Can't call add() while the DataDefinition is in the RUNNING state."
        this("Can't call " + methodName + " while the DataDefinition is in the " +
             getStateString(state) + " state.");
    }


    /**
     *
     * Returns a String describing the DataDef state.
     *
     * @param  state An integer constant representing the state of the DataDef.
     * @return String A String containing the name of the state, i.e. "INITIALIZING". <B> INITIALIZING </B> means that the DataDefinition
     *     is not running; <B> RUNNING </B> means that the DataDefinition's SNMP object poll is running; <B> SUSPENDED </B> means that
     *     the associated SNMP object poll is suspended; <B> CLOSED </B>means that the DataDefinition is not remembering
     *     the SNMP object poll it was running.
     */
    private static String getStateString(int state) {
        switch (state) {
            case DataDefinition.INITIALIZING:
                return INITIALIZING;
            case DataDefinition.RUNNING:
                return RUNNING;
            case DataDefinition.SUSPENDED:
                return SUSPENDED;
            case DataDefinition.CLOSED:
                return CLOSED;
            default:
                return INVALID;
        }
    }
}
