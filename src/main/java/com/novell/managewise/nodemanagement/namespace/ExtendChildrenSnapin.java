package com.novell.managewise.nodemanagement.namespace;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.SnapinException;

/**
 * Snapin that supplies the children of existing objects from your own
 * namespace implementation.
 */

public interface ExtendChildrenSnapin extends Snapin
{
   /** Returns an enumeration of children for the specified parent entry.
    * @param parentEntry		The ObjectEntry denoting the parent or root of the requested
    * namespace.
    * @return an enumeration of objects in the requested namespace.
    */
   public ObjectEntryEnumeration getChildren( ObjectEntry parentEntry ) throws SnapinException;
}
