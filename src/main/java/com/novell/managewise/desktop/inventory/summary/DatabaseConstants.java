/*
 * Gathers fixed database error-state codes under descriptive names; the class holds constants only
 * and has no behavior.
 */
package com.novell.managewise.desktop.inventory.summary;

public class DatabaseConstants {
    public static final String TOOMANYCONNECTIONS = "08W03"; 
    public static final String INVALIDUSERPASS    = "28000";
    public static final String DISKFULL = "40W03";
    public static final String ALREADYCLOSED = "JZ0C0";
    public static final String DATABASESERVERDOWN    = "JZ006";
    public static final String MISSINGUSER = "JZ004";
}
