/*
 * Holds the ObjectEntry that a snapin context refers to, set at construction and replaceable
 * later. The setter and getter are synchronized on the instance, so a replacement made by one
 * thread is seen by others.
 */
package com.novell.managewise.nodemanagement.namespace;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.context.SnapinContext;

/**
 * Snapin context that carries the <code>ObjectEntry</code> whose children
 * are being extended.
 */
public class ExtendChildrenSnapinContext extends SnapinContext
{
   protected ObjectEntry m_objectEntry;


   // Constructor
   public ExtendChildrenSnapinContext( ObjectEntry objectentry )
   {
      m_objectEntry = objectentry;
   }

   public synchronized void setObjectEntry( ObjectEntry objectentry )
   {
      m_objectEntry = objectentry;
   }

   public synchronized ObjectEntry getObjectEntry()
   {
      return m_objectEntry;
   }
}
