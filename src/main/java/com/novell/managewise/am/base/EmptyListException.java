/*
 * LinkListException subtype that LinkedList.printElementsInList throws when the list has no head.
 */
package com.novell.managewise.am.base;

public class EmptyListException extends LinkListException {
   ///////////////////////////////////////////////////////////////////////////////
   // CONSTRUCTORS

   public EmptyListException ()
   {
      super ();
   }

   public EmptyListException (String msg)
   {
      super (msg);
   }
}
