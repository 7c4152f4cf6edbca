package com.novell.managewise.desktop.inventory.snapins;

import java.util.ResourceBundle;

/**
 * Loads InventoryBundle, the messages of the inventory query and summary snapins.
 */
public class InventoryResourceLoader {
    public static ResourceBundle getBundle() {
        return ResourceBundle.getBundle(InventoryBundle.class.getName());
    }
}
