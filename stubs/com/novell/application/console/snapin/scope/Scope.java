/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin.scope;

/** Where a registered snapin applies; the type is one of the Shell.SNAPIN_* constants or a part's own object. */
public abstract class Scope {
    private final Object snapinType;

    protected Scope(Object snapinType) {
        this.snapinType = snapinType;
    }

    public Object getSnapinType() {
        return snapinType;
    }
}
