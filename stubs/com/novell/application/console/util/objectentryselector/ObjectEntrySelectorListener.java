/* Stand-in for the console host's API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.util.objectentryselector;

public interface ObjectEntrySelectorListener extends java.util.EventListener {
    void selectionChanged(ObjectEntrySelectorEvent event);
}
