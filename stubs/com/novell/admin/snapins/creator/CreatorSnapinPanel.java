/* Stand-in for the directory administration framework of the console host (cannot be had here); only the members the project calls. */
package com.novell.admin.snapins.creator;

import com.novell.admin.ns.ObjectAttribute;
import com.novell.application.console.snapin.Snapin;
import javax.swing.JPanel;

/** A panel of the directory object creation dialog. */
public abstract class CreatorSnapinPanel extends JPanel implements Snapin {
    public abstract String[] getHandledAttributeNames();

    public abstract ObjectAttribute[] getAttributes();

    public abstract void onNameSet(String newName);
}
