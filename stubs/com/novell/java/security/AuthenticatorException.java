/* Stand-in for the directory service client library (login API); see Authenticator. */
package com.novell.java.security;

public class AuthenticatorException extends LoginException
{
    private Throwable rootCause;

    public AuthenticatorException(String message, Throwable rootCause)
    {
        super(message);
        this.rootCause = rootCause;
    }

    public Throwable getRootCause()
    {
        return rootCause;
    }
}
