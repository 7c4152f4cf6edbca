/* Stand-in for the directory administration framework of the console host (cannot be had here); only the members the project calls. */
package com.novell.admin.ns;

/** One attribute value of a directory object being created. */
public class ObjectAttribute {
    private final String name;
    private final Object value;

    public ObjectAttribute(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
