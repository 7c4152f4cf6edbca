/*
 * English message table for the deletion utility, looked up by key through ResourceBundle;
 * getContents returns the static key and value pairs.
 */
package com.novell.managewise.desktop.inventory.delete;

import java.util.ListResourceBundle;

public class DeleteUCSInfoBundle extends
        ListResourceBundle
    {

        public Object[][] getContents() {
        return contents;
    }
    /**
     * Keys must match those DeleteUCS passes to getString, or the lookup throws
     * MissingResourceException; the three outcome texts each begin with a space because they are
     * appended directly after the status prefix.
     */
    static final Object[][] contents =
    {
        { "key_String_deletionStatus",      " deletion operation, Status" },
        { "key_string_failureConnect",      " (FAILURE), could not connect to the inventory database engine" },
        { "key_string_failureNoInfo",      " (FAILURE), no information in the inventory database" },
        { "key_string_successDel",      " (SUCCESS), information deleted from the inventory database" },
        { "key_status",                     "Status messages in SYS:\\ETC\\ZenDelWsOnly.log" },
        { "key_utilityMessage", "\r\nCopyright (c) 1999-2000 Example Software, Inc.  All Rights Reserved.\r\n\r\nThis utility removes all the workstations from the ZENworks 2/ZENworks for Servers inventory database leaving room for server inventory" },
        { "key_reading",                    "Reading WORKSTATIONS ....." },
        {"key_deleting",                    "Deleting "}

    };
}
