package com.novell.managewise.lsm.tracedisplay.driver;

/** Raised by the Driver when its stack (INI file, mapping file) cannot be brought up. */
public class MappingFileReadAccessDeniedException extends Exception {
    public MappingFileReadAccessDeniedException(String s) {
        super(s);
    }
}
