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

    public String toString() {
        return name;
    }
}
