/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

import com.novell.application.console.snapin.context.GetChildrenContext;

/** A namespace that adds entries under another namespace's entry. */
public interface NamespaceSnapinRev2 extends NamespaceSnapin {
    ObjectEntry[] getInitialObjectEntries(ObjectEntry entry, GetChildrenContext context) throws SnapinException;
}
