package com.novell.zenworks.desktop.inventory.zfsstorer;

import java.util.ResourceBundle;

/**
 * This class defines the keys of various messages to be printed to the console.
 *
 */
class StorerConstants {
    /**
     * Loaded once when the class initializes. A missing bundle makes that initialization fail.
     */
    static ResourceBundle resource = ResourceBundle.getBundle ("com.novell.zenworks.desktop.inventory.zfsstorer.StorerResourceBundle");

    /**
     * These strings are lookup keys into StorerResourceBundle, not the shown text. Each must match
     * a key there exactly, including case and spelling, or getString throws
     * MissingResourceException.
     */
    public final static String SCAN_SENT = "Scan Sent"; // NOT LOCALIZBLE
    public final static String STORE_WS = "Storing system with dn";   // NOT LOCALIZBLE
    public final static String VERSION_ERROR = "Error in version";    // NOT LOCALIZBLE
    public final static String DEVICEID_ERROR = "Error in getting device id";   // NOT LOCALIZBLE
    public final static String DN_ERROR = "Error in getting dn";    // NOT LOCALIZBLE
    public final static String TREE_ERROR = "Error in getting tree name";    // NOT LOCALIZBLE
    public final static String DN = "DN";     // NOT LOCALIZBLE
    public final static String TREE = "Tree";     // NOT LOCALIZBLE
    public final static String IGNORE = "Ignore";     // NOT LOCALIZBLE
    public final static String SUCCESS_CONSOLE = "Success_Console";   // NOT LOCALIZBLE
    public final static String SUCCESS_LOG = "Success_Log";     // NOT LOCALIZBLE
    public final static String CONNECT = "Connect";     // NOT LOCALIZBLE
    public final static String RECONNECT = "Reconnect";     // NOT LOCALIZBLE
    public final static String SUCCESS_DB = "Success_DB";   // NOT LOCALIZBLE
    public final static String START = "Start";   // NOT LOCALIZBLE
    public final static String COPYRIGHT = "Copyright";     // NOT LOCALIZBLE
    public final static String RIGHTS = "Rights";     // NOT LOCALIZBLE
    public final static String DBLOC = "Database_Loc";   // NOT LOCALIZBLE
    public final static String MAPFILE = "Map_File";     // NOT LOCALIZBLE
    /**
     * This must stay identical to the bundle's key character for character.
     */
    public final static String ASSOFILE = "Associtaion_File";     // NOT LOCALIZBLE

}
