/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

import java.awt.Component;

/** The tabbed book that holds a selection's pages; modified pages are saved on OK. */
public interface PropertyBook {
    Component getComponent();
    void setModified(boolean modified, PageSnapin page);
}
