package com.novell.managewise.utility;

/**
 * An unchecked exception that carries the exception that caused it.
 */
public class LinkedRuntimeException extends RuntimeException
{
    public LinkedRuntimeException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
