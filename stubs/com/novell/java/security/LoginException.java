/* Stand-in for the directory service client library (login API); see Authenticator. */
package com.novell.java.security;

public class LoginException extends SecurityException
{
    public LoginException(String message)
    {
        super(message);
    }
}
