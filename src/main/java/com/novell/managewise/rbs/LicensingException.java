/*
 * Unchecked exception that carries a message plus an integer licensing status, which callers read
 * back through getLicensingStatus.
 */
package com.novell.managewise.rbs;

class LicensingException extends RuntimeException
{
    protected int status;

    LicensingException(String msg, int licensingStatus)
    {
        super(msg);
        status = licensingStatus;
    }

    int getLicensingStatus()
    {
        return status;
    }
}
