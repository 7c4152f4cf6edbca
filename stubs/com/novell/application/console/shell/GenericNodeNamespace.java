/* Stand-in for the console host's generic node namespace ("GenericNode"; the host program cannot be had): a map computer maps to its generic node (a child of the computer) carrying the node's object data as the maps keep it (IP addresses, MW_SNMPAttribues with the MIBs it hosts); under the computer it shows that node's "_Providers" entry (below the node's "_NodeRoot"), which the node namespace extends. */
package com.novell.application.console.shell;

import com.novell.application.console.snapin.DefaultObjectEntryEnumeration;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MapObjectEntrySnapin;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectNotFoundException;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.managewise.maps.atlasapi.ManagewiseView;
import com.novell.managewise.maps.atlassnapins.AtlasSn;
import com.novell.managewise.nodemgmt.SNMPAttributes;

public class GenericNodeNamespace implements NamespaceSnapin, MapObjectEntrySnapin {
    public static final String NAMESPACE_ID = "GenericNode";
    private final ObjectType nodeType = new ObjectType("GenericNode", this, true);
    private final ObjectType rootType = new ObjectType("_NodeRoot", this, true);
    private final ObjectType providersType = new ObjectType("_Providers", this, true);

    public boolean initSnapin(InitSnapinInfo info) {
        return true;
    }

    public void shutdownSnapin() {
    }

    public String getSnapinName() {
        return NAMESPACE_ID;
    }

    public String getSnapinDescription() {
        return "Generic nodes of the map computers";
    }

    public String getUniqueID() {
        return NAMESPACE_ID;
    }

    /** The generic node of a map computer, with the computer's addresses and SNMP settings. */
    public ObjectEntry mapObjectEntry(ObjectEntry computer) {
        ObjectEntry node = new ObjectEntry(computer.getName(), nodeType, computer);
        try {
            node.getProperties().put("IPAddresses:String[]", ManagewiseView.getComputerAttribs(computer).getIPAddress());
            com.novell.managewise.maps.atlasdb.SNMPAttributes a = ((AtlasSn) computer.getObjectType().getNamespace()).getAtlasSnObject(computer).getSNMPAttributes();
            SNMPAttributes s = new SNMPAttributes();
            s.setMIBS(a.getMIBS());
            s.setReadCommunityString(a.getReadCommunityString());
            s.setWriteCommunityString(a.getWriteCommunityString());
            s.setIPPort(a.getIPPort());
            s.setIPXPort(a.getIPXPort());
            s.setTimeOut(a.getTimeOut());
            s.setNumberOfRetries(a.getNumberOfRetries());
            s.setCustomCommData(a.useCustomCommData());
            s.setCustomAuthData(a.useCustomAuthData());
            node.getProperties().put("MW_SNMPAttribues:" + SNMPAttributes.class.getName(), s);
        } catch (Exception e) {
            System.err.println("Console: no object data for " + computer.getName() + ": " + e);
        }
        return node;
    }

    /** Under a map computer: the providers of its generic node. */
    public ObjectEntryEnumeration getChildren(ObjectEntry parent, ResultModifier modifier) {
        if (parent.getObjectType().getNamespace() == this)
            return new DefaultObjectEntryEnumeration();
        ObjectEntry root = new ObjectEntry("_NodeRoot", rootType, mapObjectEntry(parent));
        return new DefaultObjectEntryEnumeration(new ObjectEntry[] { new ObjectEntry("Node", providersType, root) });
    }

    public ObjectEntryEnumeration getChildContainers(ObjectEntry parent, ResultModifier modifier) {
        return getChildren(parent, modifier);
    }

    public ObjectEntry[] getInitialObjectEntries() {
        return null;
    }

    public String getFullName(ObjectEntry entry) {
        return entry.getParent().getFullName() + "." + entry.getName();
    }

    public ObjectEntry getObjectEntry(String fullName) throws ObjectNotFoundException {
        throw new ObjectNotFoundException(fullName);
    }

    public ObjectType[] getObjectTypes(ObjectEntry entry) {
        return new ObjectType[] { nodeType, rootType, providersType };
    }
}
