/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

import java.util.Hashtable;

/** An entry of a namespace; the attribute map feeds objectdata.ObjectProperties. */
public class ObjectEntry {
    private final String name;
    private final ObjectType type;
    private final ObjectEntry parent;
    private final Hashtable properties = new Hashtable();

    public ObjectEntry(String name, ObjectType type, ObjectEntry parent) {
        this.name = name;
        this.type = type;
        this.parent = parent;
    }

    public String getName() {
        return name;
    }

    /** The namespace's full name of the entry, else the names from the root joined by ".". */
    public String getFullName() {
        NamespaceSnapin ns = type == null ? null : type.getNamespace();
        if (ns != null) {
            String full = ns.getFullName(this);
            if (full != null)
                return full;
        }
        return parent == null ? name : parent.getFullName() + "." + name;
    }

    public ObjectType getObjectType() {
        return type;
    }

    public ObjectEntry getParent() {
        return parent;
    }

    public ObjectEntry getRoot() {
        return parent == null ? this : parent.getRoot();
    }

    public Hashtable getProperties() {
        return properties;
    }

    /** Entries of the same name, type and namespace under the same parent are the same entry; one without a parent is only itself. */
    public boolean equals(Object o) {
        ObjectEntry e = o instanceof ObjectEntry ? (ObjectEntry) o : null;
        return o == this || e != null && parent != null && parent.equals(e.parent) && name.equals(e.name) && type != null && e.type != null
                && type.getName().equals(e.type.getName()) && type.getNamespace() == e.type.getNamespace();
    }

    public int hashCode() {
        return name.hashCode();
    }

    public String toString() {
        return name;
    }
}
