/*
 * Supplies the display text for the message keys in StorerConstants, which loads this bundle by
 * its full class name.
 */
package com.novell.zenworks.desktop.inventory.zfsstorer;

import java.util.ListResourceBundle;

public class StorerResourceBundle extends ListResourceBundle {
    /**
     * Returns the shared static table itself on every call.
     */
    public Object[][] getContents() {
        return contents;
    }
    /**
     * Each row pairs a key with its text; keys must match the StorerConstants strings exactly,
     * including spelling such as Associtaion_File, or lookups of that key fail.
     */
    static final Object[][] contents = {
    {"Scan Sent","The scan was sent at:"},
    {"Storing system with dn","Storing system with dn"},
    {"Error in version","Error in version"},
    {"Error in getting device id","Error in getting device id"},
    {"Error in getting tree name","Error in getting tree name"},
    {"Error in getting dn","Error in getting dn"},
    {"DN","DN:"},
    {"Tree","tree:"},
    {"Ignore","Ignored current scan since last time it  was put is"},
    {"Success_Console","...Successfully stored the information for"},
    {"Success_Log","Stored successfully at:"},
    {"Reconnect","Database connection gone down. Trying to reconnect."},
    {"Connect","Trying to connect to the database."},
    {"Success_DB","Successfully connected to the database"},
    {"Start","Starting Inventory Storer"},
    {"Copyright","(C)Copyright 1999-2000 Example Corp."},
    {"Rights","All Rights Reserved"},
    {"Database_Loc","Database Location specified ="},
    {"Map_File","Map file="},
     {"Associtaion_File","Association file="}

    };
}
