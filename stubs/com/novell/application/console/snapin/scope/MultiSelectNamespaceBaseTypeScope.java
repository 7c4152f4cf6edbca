/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin.scope;

/** Applies to a selection of several entries of one type of one namespace. */
public class MultiSelectNamespaceBaseTypeScope extends NamespaceTypeScope {
    public MultiSelectNamespaceBaseTypeScope(Object snapinType, String namespaceID, String objectType) {
        super(snapinType, namespaceID, objectType);
    }
}
