/* Stand-in for the directory administration framework of the console host (cannot be had here); only the members the project calls. */
package com.novell.admin.rbs;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.NamespaceException;
import com.novell.application.console.snapin.ObjectEntry;

/** A role granted to an object over a scope. The host reads its parts from the directory, which may
 * fail with a namespace or provider error; callers catch both. */
public class RBSAssociation {
    private final RBSRole role;
    private final ObjectEntry object;
    private final ObjectEntry scope;
    private final int index;
    private final boolean externalScope;

    public RBSAssociation(RBSRole role, ObjectEntry object, ObjectEntry scope, int index, boolean externalScope) {
        this.role = role;
        this.object = object;
        this.scope = scope;
        this.index = index;
        this.externalScope = externalScope;
    }

    public RBSRole getRole() throws NamespaceException, SPIException {
        return role;
    }

    public ObjectEntry getObject() {
        return object;
    }

    public ObjectEntry getScope() throws NamespaceException, SPIException {
        return scope;
    }

    public int getIndex() {
        return index;
    }

    public boolean isExternalScope() {
        return externalScope;
    }
}
