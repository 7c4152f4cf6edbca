/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

public class DefaultObjectEntryCollection implements ObjectEntryCollection {
    private final ObjectEntry[] entries;

    public DefaultObjectEntryCollection(ObjectEntry entry) {
        this(entry == null ? new ObjectEntry[0] : new ObjectEntry[] { entry });
    }

    public DefaultObjectEntryCollection(ObjectEntry[] entries) {
        this.entries = entries == null ? new ObjectEntry[0] : entries;
    }

    public ObjectEntryEnumeration elements() {
        return new DefaultObjectEntryEnumeration(entries);
    }

    public ObjectEntry getFirstElement() {
        return entries.length == 0 ? null : entries[0];
    }

    public boolean hasNoElements() {
        return entries.length == 0;
    }

    public boolean hasSingleElement() {
        return entries.length == 1;
    }

    public boolean hasMultipleElements() {
        return entries.length > 1;
    }
}
