/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

import com.novell.application.console.snapin.scope.Scope;

public class RegistrationItem {
    private final Scope scope;
    private final String className;

    public RegistrationItem(Scope scope, String className) {
        this.scope = scope;
        this.className = className;
    }

    public Scope getScope() {
        return scope;
    }

    public String getClassName() {
        return className;
    }
}
