/*
 * Stand-in for the licence server's client API. There is no licence server to ask, so every check
 * is refused: verifyLicense always answers 4, "no licence present". Nothing sets it otherwise.
 */
package com.novell.managewise.license;

public class LicenseAPI
{
    /** No licence present. */
    private static final int NO_LICENSE_PRESENT = 4;

    public int verifyLicense()
    {
        return NO_LICENSE_PRESENT;
    }
}
