/* Stand-in for the directory service client library (login API); see Authenticator. */
package com.novell.java.security;

/** The login was given up: the stand-in has no prompt, so a refused login ends here. */
public class LoginCancelledException extends AuthenticatorException
{
    public LoginCancelledException(String message, Throwable rootCause)
    {
        super(message, rootCause);
    }
}
