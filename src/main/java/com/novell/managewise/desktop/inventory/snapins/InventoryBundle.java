package com.novell.managewise.desktop.inventory.snapins;

import java.util.ListResourceBundle;

/**
 * The message bundle for Inventory Query and Summary snapins resources.
 * This class provides all the messages that are needed for the Inventory
 * Query and Summary snapins GUI application.
 *
 */
public class InventoryBundle extends ListResourceBundle {

	/**
	 * Key/value pairs returned by getContents. The keys must match those InventoryQueryMenu looks
	 * up, such as QUERY_MENU_NAME, QUERY_TRACER_NAME and CONNECTION_FAILED.
	 */
	public Object[][] contents = {
		{"QUERY_SNAPIN_NAME", "InventoryQuery"},
		{"QUERY_SNAPIN_DESCRIPTION", "InventoryQuery"},
		{"QUERY_MENU_NAME", "Server Inventory &Query"},
		{"QUERY_TRACER_NAME", "Server Inventory Query"},
		{"SUMMARY_SNAPIN_NAME", "InventorySummary"},
		{"SUMMARY_SNAPIN_DESCRIPTION", "InventorySummary"},
		{"SUMMARY_MENU_NAME", "Server Inventory &Summary"},
		{"SUMMARY_TRACER_NAME", "Server Inventory Summary"},
		{"CONNECTION_FAILED", "Unable to connect to the Database"}
	};

	/**
	 * Gets the actual contents of the resource bundle.
	 *
	 * @return  The actual contents of the resource bundle.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
