/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

import javax.swing.Icon;

public interface DisplayIconSnapin extends Snapin {
    Icon getDisplayIcon(ObjectEntry entry);
    Icon getDisplayIcon(String namespaceID, String objectType);
    boolean doesIconChangePerEntry(ObjectType type);
}
