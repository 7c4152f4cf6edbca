package com.novell.managewise.lsm.tracedisplay.driver;

/** Raised by the Driver when its stack (INI file, mapping file) cannot be brought up. */
public class INIFileSecurityException extends Exception {
    public INIFileSecurityException(String s) {
        super(s);
    }
}
