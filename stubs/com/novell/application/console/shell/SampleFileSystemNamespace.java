/* Stand-in for the console host's sample file-system namespace (the host program cannot be had): one "mw" entry per node named in the property console.nodes (default localhost), so node management and the MIB browser open without a directory. */
package com.novell.application.console.shell;

import com.novell.application.console.snapin.DefaultObjectEntryEnumeration;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectNotFoundException;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.ResultModifier;
import java.net.InetAddress;
import java.util.Vector;

public class SampleFileSystemNamespace implements NamespaceSnapin {
    public static final String NAMESPACE_ID = "Novell Sample File System";
    private final ObjectType rootType = new ObjectType("FileSystemRoot", this, true);
    private final ObjectType nodeType = new ObjectType("mw", this, true);
    private final ObjectEntry root = new ObjectEntry("Sample File System", rootType, null);
    private final Vector nodes = new Vector();

    public SampleFileSystemNamespace() {
        String[] names = System.getProperty("console.nodes", "localhost").split(",");
        for (int i = 0; i < names.length; i++) {
            String name = names[i].trim();
            if (name.length() == 0)
                continue;
            ObjectEntry oe = new ObjectEntry(name, nodeType, root);
            String ip;
            try {
                ip = InetAddress.getByName(name).getHostAddress();
            } catch (Exception e) {
                ip = name;
            }
            oe.getProperties().put("IPAddresses:String[]", new String[] { ip });
            oe.getProperties().put("DNSName:String", name);
            nodes.addElement(oe);
        }
    }

    public boolean initSnapin(InitSnapinInfo info) {
        return true;
    }

    public void shutdownSnapin() {
    }

    public String getSnapinName() {
        return NAMESPACE_ID;
    }

    public String getSnapinDescription() {
        return "Managed nodes reached directly by their address";
    }

    public String getUniqueID() {
        return NAMESPACE_ID;
    }

    public ObjectEntry[] getInitialObjectEntries() {
        return new ObjectEntry[] { root };
    }

    public ObjectEntryEnumeration getChildren(ObjectEntry parent, ResultModifier modifier) {
        return new DefaultObjectEntryEnumeration(parent == root ? nodes : new Vector());
    }

    public ObjectEntryEnumeration getChildContainers(ObjectEntry parent, ResultModifier modifier) {
        return getChildren(parent, modifier);
    }

    public String getFullName(ObjectEntry entry) {
        return entry == root ? root.getName() : root.getName() + "/" + entry.getName();
    }

    public ObjectEntry getObjectEntry(String fullName) throws ObjectNotFoundException {
        if (root.getName().equals(fullName))
            return root;
        for (int i = 0; i < nodes.size(); i++)
            if (getFullName((ObjectEntry) nodes.elementAt(i)).equals(fullName))
                return (ObjectEntry) nodes.elementAt(i);
        throw new ObjectNotFoundException(fullName);
    }

    public ObjectType[] getObjectTypes(ObjectEntry entry) {
        return new ObjectType[] { rootType, nodeType };
    }
}
