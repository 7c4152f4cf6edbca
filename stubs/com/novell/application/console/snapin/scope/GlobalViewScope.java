/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin.scope;

/** Applies while a view whose unique, parent or extended id is viewID is shown. */
public class GlobalViewScope extends Scope {
    private final String viewID;

    public GlobalViewScope(Object snapinType, String viewID) {
        super(snapinType);
        this.viewID = viewID;
    }

    public String getViewID() {
        return viewID;
    }
}
