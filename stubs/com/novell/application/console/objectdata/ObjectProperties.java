/* Stand-in for the console host's API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.objectdata;

import com.novell.application.console.snapin.ObjectEntry;

/** Reads an entry's attribute, named "Name:Type", from the attribute map the entry carries (null when absent). */
public class ObjectProperties {
    public static Object getObject(ObjectEntry entry, String nameAndType) {
        return entry == null ? null : entry.getProperties().get(nameAndType);
    }

    public static String getString(ObjectEntry entry, String nameAndType) {
        Object o = getObject(entry, nameAndType);
        return o == null ? null : o.toString();
    }

    public static String[] getStringArray(ObjectEntry entry, String nameAndType) {
        Object o = getObject(entry, nameAndType);
        return o instanceof String ? new String[] { (String) o } : (String[]) o;
    }
}
