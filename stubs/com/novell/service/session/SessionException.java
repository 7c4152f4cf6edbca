/* Stand-in for the directory service client library: a failed session call. */
package com.novell.service.session;

public class SessionException extends Exception
{
    public SessionException(String message)
    {
        super(message);
    }
}
