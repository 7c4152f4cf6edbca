/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

import com.novell.application.console.snapin.context.ViewSnapinContext;
import java.awt.Component;

public interface ViewSnapin extends Snapin {
    Component getView(ViewSnapinContext context);
    void setInactive(Component view);
    String getViewMenuName();
    String getUniqueID();
    boolean isBusy();
    void refresh();
}
