package com.novell.managewise.desktop.inventory.snapins;

import java.util.ResourceBundle;

/**
 * Loads ReportsBundle, the messages of the inventory report snapins.
 */
public class ReportsResourceLoader {
    public static ResourceBundle getBundle() {
        return ResourceBundle.getBundle(ReportsBundle.class.getName());
    }
}
