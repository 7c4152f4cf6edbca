/* Stand-in for the directory service client library: a directory error with its completion code. */
package com.novell.service.jncp;

public class NDSException extends NSIException
{
    private int ccode;

    public NDSException(String message, int ccode)
    {
        super(message);
        this.ccode = ccode;
    }

    public int getCCode()
    {
        return ccode;
    }
}
