/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

/** A view that menus, toolbar and status items registered for another view id may extend. */
public interface ExtendedViewSnapin extends ViewSnapin {
    String getParentUniqueID();
    String[] getExtendedUniqueIDs();
}
