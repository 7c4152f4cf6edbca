/* Stand-in for the directory administration framework of the console host (cannot be had here); only the members the project calls. */
package com.novell.admin.common.ui;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.context.PageSnapinContext;
import javax.swing.JPanel;

/** The panel of an AdminPageSnapin. */
public abstract class AdminPage extends JPanel {
    protected InitSnapinInfo info;
    protected AdminPageSnapin pageSnapin;
    protected NSObject nsObject;
    protected PropertyBook propertyBook;

    public AdminPage(InitSnapinInfo info, AdminPageSnapin pageSnapin, NSObject nsObject) {
        this.info = info;
        this.pageSnapin = pageSnapin;
        this.nsObject = nsObject;
        if (info.getSnapinContext() instanceof PageSnapinContext)
            propertyBook = ((PageSnapinContext) info.getSnapinContext()).getPropertyBook();
    }

    public abstract String[] getHandledAttributeNames();

    protected abstract void readData();

    protected abstract void checkRights();

    protected abstract void layoutControls();

    public abstract boolean saveData();
}
