/* Stand-in for the console host's API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.viewsaver;

import java.io.OutputStream;

/** A view whose settings the host keeps in the PersistentStore between sessions. */
public interface SaveableView {
    SnapinData getSnapinData();
    void setSnapinData(SnapinData data);
    void saveSnapinData(OutputStream out);
}
