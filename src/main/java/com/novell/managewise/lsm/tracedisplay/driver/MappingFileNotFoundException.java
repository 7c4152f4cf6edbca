package com.novell.managewise.lsm.tracedisplay.driver;

/** Raised by the Driver when its stack (INI file, mapping file) cannot be brought up. */
public class MappingFileNotFoundException extends Exception {
    public MappingFileNotFoundException(String s) {
        super(s);
    }
}
