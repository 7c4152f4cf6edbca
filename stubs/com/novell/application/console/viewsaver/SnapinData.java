/* Stand-in for the console host's API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.viewsaver;

/** The saved state of one saveable view instance. */
public interface SnapinData {
    String getInstanceID();
    String getName();
    void setModifiedStatus(boolean modified);
}
