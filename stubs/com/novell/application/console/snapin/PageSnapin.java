/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

import com.novell.application.console.snapin.ui.LeftTabSnapin;

public interface PageSnapin extends Snapin, LeftTabSnapin {
    String getMenuName();
}
