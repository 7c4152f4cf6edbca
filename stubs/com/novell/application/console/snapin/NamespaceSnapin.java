/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

public interface NamespaceSnapin extends Snapin {
    String getUniqueID();
    ObjectEntry[] getInitialObjectEntries() throws SnapinException;
    ObjectEntryEnumeration getChildren(ObjectEntry parent, ResultModifier modifier) throws SnapinException;
    ObjectEntryEnumeration getChildContainers(ObjectEntry parent, ResultModifier modifier) throws SnapinException;
    String getFullName(ObjectEntry entry);
    ObjectEntry getObjectEntry(String fullName) throws ObjectNotFoundException;
    ObjectType[] getObjectTypes(ObjectEntry entry);
}
