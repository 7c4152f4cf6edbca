/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

import com.novell.application.console.snapin.scope.Scope;

public class RegistrationItem {
    private final Scope scope;
    private final String className;
    private Object instanceData;

    public RegistrationItem(Scope scope, String className) {
        this.scope = scope;
        this.className = className;
    }

    /** The data handed to a Template snapin of this registration. */
    public RegistrationItem(Scope scope, String className, Object instanceData) {
        this(scope, className);
        this.instanceData = instanceData;
    }
    public Object getInstanceData() {
        return instanceData;
    }
    public Scope getScope() {
        return scope;
    }

    public String getClassName() {
        return className;
    }
}
