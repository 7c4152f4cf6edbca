/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin.ui;

import java.awt.Component;

/** A tab of the host's property book. */
public interface LeftTabSnapin {
    Component getPage();
    String getTabName();
    String getTabID();
    boolean canSave();
    boolean saveData();
    boolean killActive();
    void setActive(boolean active);
    boolean hasHelp();
    void showHelp();
}
