package com.novell.managewise.util.filter;

/**
 * A filter row is not complete or its value is not one of its type.
 */
public class FilterStateException extends Exception
{
    public FilterStateException(String message)
    {
        super(message);
    }
}
