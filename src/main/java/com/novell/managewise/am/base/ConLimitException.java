/*
 * Checked exception with only Exception's optional message; both constructors pass straight to the
 * superclass.
 */
package com.novell.managewise.am.base;

public class ConLimitException extends Exception {
   //-------------------------------------------------------------------------
   //  CONSTRUCTORS

   public ConLimitException ()
   {
      super ();
   }

   public ConLimitException (String msg)
   {
      super (msg);
   }

} // end of Class ConLimitException
