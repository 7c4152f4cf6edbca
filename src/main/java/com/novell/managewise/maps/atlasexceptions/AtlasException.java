package com.novell.managewise.maps.atlasexceptions;

import com.novell.managewise.maps.atlashelper.AtlasHelper;

/**
*   Encapsulates the exceptions thrown by the ATLAS.
*    AtlasException is the super type of all the exceptions thrown from ATLAS.
 */
public class AtlasException extends Exception
{
	/**
	 * The wrapped exception, kept apart from the message; null when no exception was passed in.
	 */
	private Exception cause = null;
   /**
	*   Default constructor
	*/
	public AtlasException ()
	{
		super( AtlasHelper.getResourceString( "AtlasException" ) );
	}


    /**
     *   This constructor can be used when it has to specify the detailed reason
     *   must be provided by the throwing method.
     *
     *   @param reason
     *   The reason for the throwing this exception, must be localized message
     *
     *   returns
     *   None
     */
    public AtlasException ( String reason )
    {
        super( AtlasHelper.getResourceString( "AtlasException" )
	 		   + ": " + reason );
    }

    public AtlasException ( String reason, Exception exception)
    {
        // The message is the localized AtlasException text, then ": ", then the reason; a null
        // reason shows as "null".
        super(AtlasHelper.getResourceString( "AtlasException" )+ ": " + reason );
        cause = exception;
    }

    /**
     * Never returns null: returns the wrapped exception if one was passed, otherwise this
     * exception.
     */
    public Exception getException ()
    {
        if(cause!=null)
          return cause;
        else
          return this;
    }
}
