/* Stand-in for the console host's own root namespace (the host program cannot be had): the tree's root, whose children are the initial entries of every namespace. */
package com.novell.application.console.shell;

import com.novell.application.console.snapin.DefaultObjectEntryEnumeration;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectNotFoundException;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.SnapinException;
import java.util.Vector;

public class ShellNamespace implements NamespaceSnapin {
    public static final String NAMESPACE_ID = "Shell Namespace";
    private static final ShellNamespace INSTANCE = new ShellNamespace();
    private static final ObjectEntry ROOT = new ObjectEntry("My World", new ObjectType("Root", INSTANCE, true), null);
    /** The root namespaces, set by the launcher. */
    static Vector roots = new Vector();

    public static ObjectEntry getRootObjectEntry() {
        return ROOT;
    }

    public static ShellNamespace getInstance() {
        return INSTANCE;
    }

    public boolean initSnapin(InitSnapinInfo info) {
        return true;
    }

    public void shutdownSnapin() {
    }

    public String getSnapinName() {
        return "Shell Namespace";
    }

    public String getSnapinDescription() {
        return "The console's root";
    }

    public String getUniqueID() {
        return NAMESPACE_ID;
    }

    public ObjectEntry[] getInitialObjectEntries() {
        return new ObjectEntry[] { ROOT };
    }

    public ObjectEntryEnumeration getChildren(ObjectEntry parent, ResultModifier modifier) throws SnapinException {
        Vector v = new Vector();
        if (parent == ROOT)
            for (int i = 0; i < roots.size(); i++) {
                ObjectEntry[] e = ((NamespaceSnapin) roots.elementAt(i)).getInitialObjectEntries();
                for (int j = 0; e != null && j < e.length; j++)
                    v.addElement(e[j]);
            }
        return new DefaultObjectEntryEnumeration(v);
    }

    public ObjectEntryEnumeration getChildContainers(ObjectEntry parent, ResultModifier modifier) throws SnapinException {
        return getChildren(parent, modifier);
    }

    public String getFullName(ObjectEntry entry) {
        return entry.getName();
    }

    public ObjectEntry getObjectEntry(String fullName) throws ObjectNotFoundException {
        if (ROOT.getName().equals(fullName))
            return ROOT;
        throw new ObjectNotFoundException(fullName);
    }

    public com.novell.application.console.snapin.ObjectType[] getObjectTypes(ObjectEntry entry) {
        return new ObjectType[] { ROOT.getObjectType() };
    }
}
