package com.novell.managewise.maps.atlasexceptions.CorbaException;

import java.io.Serializable;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.UserException;

/**
 *   Title: AtlasRemoteUserException
 *
 *   This exception will be thrown by the ServerHelper methods
 *   AtlasServer methods will throw the AtlasRemoteUserException.
 *
 *   A user will be getting this exception if any of the atlas
 *   server specific errors have occurred. For any other intermediate
 *   errors it will propagate out the error to the user.
 *
 *   This exception is very specific to the atlas server. This will
 *   be tunneled through the corba to the client.
 *
 *   User can know the information about the exception by calling
 *   getPropogatedException() method.
 *
 */
public class AtlasRemoteUserException extends UserException implements Serializable
{
    /**
     * These public fields are exactly what AtlasRemoteUserExceptionHelper marshals, in the order
     * thrownException, status, reason. Adding or renaming one means changing the helper too.
     */
    public Exception thrownException;
    public CompletionStatus status;
    public String reason;

	/**
	 * The helper's read() uses this constructor, then fills in the fields itself.
	 */
	public AtlasRemoteUserException ()
	{
	}

    /**
     *   This constructor can be used to reuse this exception
     *   must be provided by the throwing method.
     *
     *   @param reason
     *   The reason for the throwing this exception, must be localized message
     *
     *   returns
     *   None
     */
    public AtlasRemoteUserException ( String reason )
    {
        this.reason = reason;
    }

    /**
     *   This constructor can be used when it has to specify the detailed reason
     *   must be provided by the throwing method.
     *
     *   @param reason
     *   The reason for the throwing this exception, must be localized message
     *
     *   @param exception
     *   The exception that is propagated from the other layer.
     *
     *   @param status
     *   The status of the completion.
     *
     *   returns
     *   None
     */
    public AtlasRemoteUserException ( String reason, java.lang.Exception exception, CompletionStatus status )
    {
        this.reason = reason;
        this.thrownException = exception;
        this.status = status;
    }

    /**
     * Leaves status null, so getCompletionStatus() returns null for exceptions built this way.
     */
    public AtlasRemoteUserException ( String reason, java.lang.Exception exception )
    {
        this.reason = reason;
        this.thrownException = exception;
    }

    public java.lang.Exception getPropogatedException ()
    {
        return thrownException;
    }

    public org.omg.CORBA.CompletionStatus getCompletionStatus ()
    {
        return status;
    }

    /**
     * Both the message and the string form are just the reason, so they are null when no reason
     * was given.
     */
    public String getMessage( )
    {
        return reason;
    }
    public String toString()
    {
        return reason;
    }
}
