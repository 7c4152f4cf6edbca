package com.novell.managewise.notification;

/**
 * A failure to reach or use an event channel.
 */
public class ManageWiseEventException extends Exception
{
    public ManageWiseEventException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
