/* Stand-in for the directory service client library (login API); see Authenticator. */
package com.novell.java.security;

public class KeyManagementException extends Exception
{
    public KeyManagementException(String message)
    {
        super(message);
    }
}
