package com.novell.managewise.exceptionhandler;

import java.io.Serializable;
import java.util.EventObject;

/**
 * Event carrying an exception, an error code and a source id. A destination category can be set
 * later, and isInitialized reports whether all three of those references are present.
 */
public class ManageWiseExceptionEvent
    extends EventObject implements Serializable{

    protected static final String EOL = System.getProperty("line.separator", "\n\r");

    public static final int  GENERAL    = 1;
    public static final int  FATAL      = 2;
    public static final int  SEVERE     = 3;

    private static final String[] ERR_TEXT = {"INVALID", "GENERAL", "FATAL", "SEVERE"};

    private ManageWiseExceptionCategory manageWiseCategory;
    private int _error_code;
    private Exception _exception;
    private String srcId;

    /** Construct an exception event object.
      *
      * @param source the object that generated this event
      * @param errorCode error code of type int.
      * @param exception exception generated.
      * @param srcId Source Id of the exception (normally the class name) string.
      */
    public ManageWiseExceptionEvent(Object source,
                                    Exception exception,
                                    int errorCode,
                                    String srcId )
    {
        super(source);
        // A null exception or source id is rejected here, so getException and getSourceId never
        // return null for an event built by this constructor.
        if (exception == null || srcId == null || srcId == null)
            throw new IllegalArgumentException(" Object Not intialized ");

        _exception = exception;
        _error_code = errorCode;
        this.srcId = srcId;
    }

    /** Returns a string representation of this event.
      */
    public String toString()
    {

        StringBuffer buf = new StringBuffer();
        buf.append("ManageWiseExceptionEvent: ");
        // Codes outside 1..3 print as INVALID. For example, 0 or 7 both use ERR_TEXT[0], while
        // SEVERE (3) uses ERR_TEXT[3]. The constants must stay aligned with the array.
        int idx = (_error_code > 0 && _error_code < ERR_TEXT.length ? _error_code : 0);
        buf.append(ERR_TEXT[idx]);
        buf.append(EOL);
        buf.append(_exception);
        buf.append(EOL);
        buf.append("SourceId: ");
        buf.append(srcId);
        buf.append(EOL);
        buf.append("SourceObj: ");
        buf.append(getSource());
        return buf.toString();
    }

    /** Get the source object from the event.
      *  @return the source object.
      */
    public Object getSource()
    { return super.getSource(); }

    /** Sets the source object of the event.
      *  @param source the source object from which the event originated.
      */
    public void setSource(Object source)
    { this.source = source; }

    /** Sets the destination category object for this event.
      * @param dest the destination category object
      */
    public void setDestination(ManageWiseExceptionCategory dest)
    { manageWiseCategory = dest;  }

    /** Get the destination category object for the event.
      * @return the destination category object
      */
    public ManageWiseExceptionCategory getDestination()
    { return manageWiseCategory; }

    /** Sets the error code to the event.
      * @param error the error code
      */
    public void setError(int error)
    { _error_code = error; }

    /** Get the error code for the event.
      * @return the error number.
      */
    public int getError()
    { return _error_code; }


    /** Get the exception Object.
      * @return the exception thrown.
      */
    public Exception getException()
    { return _exception; }

    /** Get the Source Id string for the event.
      * @return the source Id for the event.
      */
    public String getSourceId()
    { return srcId; }

    /** Return  if the event is properly initialized .
      * @return  boolean  True if the event is properly initialized.
      */
    public boolean isInitialized()
    {
        // The destination is only set through setDestination, so a newly constructed event reports
        // false here until that call is made.
        if ( manageWiseCategory != null &&
             _exception != null &&
             getSourceId() != null )
        {
            return true;
        }
        return false;
    }
}
