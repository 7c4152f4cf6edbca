/* Stand-in for the directory administration framework of the console host (cannot be had here); only the members the project calls. */
package com.novell.admin.common.snapins;

import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.context.PageSnapinContext;

/** A property page of a directory object: keeps the init info and the selected object. */
public abstract class AdminPageSnapin implements PageSnapin {
    protected InitSnapinInfo info;
    protected NSObject nsObj;

    public boolean initSnapin(InitSnapinInfo info) {
        this.info = info;
        if (!(info.getSnapinContext() instanceof PageSnapinContext))
            return false;
        nsObj = new NSObject(((PageSnapinContext) info.getSnapinContext()).getObjectCollection().getFirstElement());
        return true;
    }
}
