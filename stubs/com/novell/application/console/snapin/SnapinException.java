/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

public class SnapinException extends Exception {
    private int severity;

    public SnapinException() {
    }

    public SnapinException(String message) {
        super(message);
    }

    public SnapinException(String message, boolean showToUser) {
        super(message);
    }

    public void setSeverity(int severity) {
        this.severity = severity;
    }

    public int getSeverity() {
        return severity;
    }
}
