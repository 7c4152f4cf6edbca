/*
 * Walks a managed object's switch information and wraps each SwitchInfo in a new
 * SwitchAttribsAdapter only when nextElement hands it out. The Vector of records is fetched once,
 * in the constructor.
 */
package com.novell.managewise.maps.atlasapi;

import com.novell.managewise.maps.atlasdb.SwitchInfo;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Enumeration of SwitchAttribsAdapters.
 */
class SwitchAttribsEnumeration implements Enumeration {

    private ManagedObjectImpl managedObject;
    private Enumeration switchInfoElements;
    private SwitchInfo switchInfo;


   /**
    *    The object whose switch attribs are being wrapped.
    */
   public SwitchAttribsEnumeration(ManagedObjectImpl mo)
   {
      managedObject = mo;
      Vector switchInfos = managedObject.atlasSnObject.getSwitchInformation();

      // A null switch list leaves switchInfoElements null, which hasMoreElements treats as empty.
      if (switchInfos != null)
      {
         switchInfoElements = switchInfos.elements();
      }
   }


   /**
    *  @override Enumeration
    */
   public boolean hasMoreElements()
   {
      return switchInfoElements != null && switchInfoElements.hasMoreElements();
   }


   /**
    *  @override Enumeration
    */
   public Object nextElement()
   {
      SwitchAttribsAdapter switchAttribs;

      // Callers must check hasMoreElements first. When the list was null, this call throws
      // NullPointerException instead of NoSuchElementException.
      switchAttribs = new SwitchAttribsAdapter((SwitchInfo)switchInfoElements.nextElement(), managedObject);
      return (Object)switchAttribs;
   }
}
