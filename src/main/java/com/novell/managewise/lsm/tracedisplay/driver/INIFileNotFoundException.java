package com.novell.managewise.lsm.tracedisplay.driver;

/** Raised by the Driver when its stack (INI file, mapping file) cannot be brought up. */
public class INIFileNotFoundException extends Exception {
    public INIFileNotFoundException(String s) {
        super(s);
    }
}
