/*
 * Lazily creates and caches the single ORB that AlarmVariable's conversions share.
 */
package com.novell.managewise.am.base;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;

public class BaseUtils {


   ///////////////////////////////////////////////////////////////////////////////
   // CLASS DATA

   public static ORB orb;

   ///////////////////////////////////////////////////////////////////////////////
   // CLASS CODE

   protected static ORB getORBInstance ()
   {
      // The first call runs ORB.init; if it fails, null is returned and the next call tries again,
      // and an orb set beforehand is used as is.
      if (orb == null) {
         try {
            orb = ORB.init ();
         }
         catch (SystemException ex) {
            System.out.println ("Error: " + ex);
         }
      }
      return orb;
   }
}
