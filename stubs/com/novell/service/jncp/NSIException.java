/* Stand-in for the directory service client library: a failed network service call. */
package com.novell.service.jncp;

public class NSIException extends Exception
{
    public NSIException(String message)
    {
        super(message);
    }
}
