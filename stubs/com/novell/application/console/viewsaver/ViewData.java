/* Stand-in for the console host's API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.viewsaver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** SnapinData of a saveable view, kept as the PersistentStore stream named by its instance id. */
public class ViewData implements SnapinData {
    private final SaveableView view;
    private final String prefix;
    private final String name;
    private boolean modified;

    public ViewData(SaveableView view, String prefix, String name) {
        this.view = view;
        this.prefix = prefix;
        this.name = name;
    }

    public String getInstanceID() {
        return prefix + "." + name;
    }

    public String getUniqueIDPrefix() {
        return prefix;
    }

    public String getName() {
        return name;
    }

    public void setModifiedStatus(boolean modified) {
        this.modified = modified;
    }

    public InputStream getInputStream() throws IOException {
        return PersistentStore.getInputStream(getInstanceID());
    }

    /** Saves the view's settings if they changed. */
    public void viewShuttingDown() {
        if (!modified)
            return;
        try (OutputStream out = PersistentStore.getOutputStream(getInstanceID())) {
            view.saveSnapinData(out);
            modified = false;
        } catch (IOException e) {
            System.err.println("ViewData: cannot save " + getInstanceID() + ": " + e);
        }
    }
}
