/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

public class ObjectType {
    private final String name;
    private final NamespaceSnapin namespace;
    private final boolean container;
    private final ObjectType baseType;
    private final boolean shortcut;

    public ObjectType(String name, NamespaceSnapin namespace, boolean container) {
        this(name, namespace, container, null, false);
    }

    public ObjectType(String name, NamespaceSnapin namespace, boolean container, ObjectType baseType, boolean shortcut) {
        this.name = name;
        this.namespace = namespace;
        this.container = container;
        this.baseType = baseType;
        this.shortcut = shortcut;
    }

    public String getName() {
        return name;
    }

    public NamespaceSnapin getNamespace() {
        return namespace;
    }

    public boolean isContainer() {
        return container;
    }

    public boolean isShortcut() {
        return shortcut;
    }

    public ObjectType getBaseType() {
        return baseType;
    }

    public String toString() {
        return name;
    }
}
