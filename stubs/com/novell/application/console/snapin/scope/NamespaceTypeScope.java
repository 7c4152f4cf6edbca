/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin.scope;

/** Applies to one object type of one namespace. */
public class NamespaceTypeScope extends Scope {
    private final String namespaceID;
    private final String objectType;

    public NamespaceTypeScope(Object snapinType, String namespaceID, String objectType) {
        super(snapinType);
        this.namespaceID = namespaceID;
        this.objectType = objectType;
    }

    public String getNamespaceUniqueID() {
        return namespaceID;
    }

    public String getObjectType() {
        return objectType;
    }
}
