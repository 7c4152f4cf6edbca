/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

import com.novell.application.console.snapin.context.SnapinContext;

public class InitSnapinInfo {
    private final Shell shell;
    private final Object snapinType;
    private final SnapinContext context;

    public InitSnapinInfo(Shell shell, Object snapinType, SnapinContext context) {
        this.shell = shell;
        this.snapinType = snapinType;
        this.context = context;
    }

    public Shell getShell() {
        return shell;
    }

    public Object getSnapinType() {
        return snapinType;
    }

    public SnapinContext getSnapinContext() {
        return context;
    }
}
