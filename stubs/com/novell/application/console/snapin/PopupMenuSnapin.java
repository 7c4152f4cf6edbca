/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

import javax.swing.JMenuItem;

public interface PopupMenuSnapin extends Snapin {
    JMenuItem[] getMenuItems();
    String getMenuLocation();
}
