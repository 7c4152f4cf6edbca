package com.novell.managewise.maps.atlasexceptions.CorbaException;

import org.omg.CORBA.UserException;

/**
 * Thrown to a client that asks for a change while the topology is being rebuilt.
 */
public class RebuildInProgressException extends UserException
{
    public String message;

    public RebuildInProgressException()
    {
    }

    public RebuildInProgressException(String message)
    {
        this.message = message;
    }
}
