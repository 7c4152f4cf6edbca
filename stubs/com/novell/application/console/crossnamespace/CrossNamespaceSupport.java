/* Stand-in for the console host's API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.crossnamespace;

import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import java.util.Vector;

public class CrossNamespaceSupport {
    /** The entry itself when it is in the namespace already, else what the namespace's map snapins make of it, else null. */
    public static ObjectEntry mapObjectEntryToNamespace(ObjectEntry entry, String namespaceID) {
        Shell shell = MainShell.getInstance();
        if (entry == null)
            return null;
        if (entry.getObjectType().getNamespace() != null && namespaceID.equals(entry.getObjectType().getNamespace().getUniqueID()))
            return entry;
        try {
            return shell == null ? null : shell.mapObjectEntryToNamespace(entry, namespaceID);
        } catch (com.novell.application.console.snapin.SnapinException e) {
            return null;
        }
    }

    /** Exported entries keep their own namespace here, so nothing is added. */
    public static void replicateForExportInPlace(Vector registrationItems) {
    }
}
