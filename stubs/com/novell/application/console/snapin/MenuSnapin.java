/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

import javax.swing.JMenuItem;

/** Menu items placed by their location, a '%' separated menu path such as "File%Actions%". */
public interface MenuSnapin extends Snapin {
    JMenuItem[] getMenuItems();
    String getMenuLocation();
}
