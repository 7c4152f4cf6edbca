/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

/** Maps an entry of another namespace into this one (null when it cannot). */
public interface MapObjectEntrySnapin extends Snapin {
    ObjectEntry mapObjectEntry(ObjectEntry entry) throws SnapinException;
}
