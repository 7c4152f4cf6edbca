package com.novell.managewise.lsm.dashboard;

import com.novell.application.console.snapin.SnapinEvent;

/**
 * Event class used to send messages to other
 * snapins.
 *
 */

class DashboardSnapinEvent extends SnapinEvent {
    /**
     * The status bar compares this with SET_STATUS and SET_AGENT_NAME and ignores any other value.
     */
    private int command;
    /**
     * Stays null unless the status constructor is used. String concatenation would then show the
     * text "null" after the status bar prefix.
     */
    private String status = null;
    /**
     * Stays 0 unless the duration constructor is used, so a default cannot be told apart from an
     * explicit zero.
     */
    private int duration = 0;

    /**
     * Constructor: takes an object reference, an event ID,
     * and a command (which should be one of the command
     * fields defined in DashboardStatusBar).
     *
     * @param origin the object that generated this event
     *
     * @param eventID a string identifying the event
     *
     * @param command the command to be passed to any listeners
     */
    public DashboardSnapinEvent(Object origin, String eventID, int command) {
	// The eventID must equal the ID the listener registered with, because the status bar drops
	// events whose ID does not match its own.
	super(origin, eventID);
	this.command = command;
    }

    /**
     * Constructor: takes an object reference, an event ID,
     * a command (which should be one of the command
     * fields defined in DashboardStatusBar), and a
     * status string.
     *
     * @param origin the object that generated this event
     *
     * @param eventID a string identifying the event
     * (typically due to a constraint of the SnapinListener
     * interface, this will actually identify which snapin
     * added the listener)
     *
     * @param command the command to be passed to any listeners
     *
     * @param status the status string to be passed to any listeners
     */
    public DashboardSnapinEvent(Object origin, String eventID, int command, String status){
	super(origin, eventID);
	this.command = command;
	this.status = status;
    }

    /**
     * Constructor: takes an object reference, an event ID,
     * a command (which should be one of the command
     * fields defined in DashboardStatusBar), and a
     * duration.
     *
     * @param origin the object that generated this event
     *
     * @param eventID a string identifying the event
     * (typically due to a constraint of the SnapinListener
     * interface, this will actually identify which snapin
     * added the listener)
     *
     * @param command the command to be passed to any listeners
     *
     * @param duration the duration of the task performed by the command
     */
    public DashboardSnapinEvent(Object origin, String eventID, int command, int duration){
	super(origin, eventID);
	this.command = command;
	this.duration = duration;
    }

    /**
     * Retrieve the command being sent by this event.
     */
    public int getCommand() {
	return command;
    }

    /**
     * Retrieve the status information being sent by this event.
     */
    public String getStatus() {
	// Also carries the agent name for SET_AGENT_NAME events, since the status bar reads this field
	// for both commands.
	return status;
    }

    /**
     * Retrieve the duration being sent by this event
     */
    public int getDuration(){
	return duration;
    }

}
