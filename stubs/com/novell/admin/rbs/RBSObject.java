/* Stand-in for the directory administration framework of the console host (cannot be had here); only the members the project calls. */
package com.novell.admin.rbs;

import com.novell.application.console.snapin.ObjectEntry;

public class RBSObject implements RBSRole {
    public ObjectEntry oe;

    public RBSObject(ObjectEntry oe) {
        this.oe = oe;
    }
}
