/*
 * Base checked exception for list errors; EmptyListException extends it, and both constructors
 * forward to Exception.
 */
package com.novell.managewise.am.base;

public class LinkListException extends Exception
{
   ///////////////////////////////////////////////////////////////////////////////
   // CONSTRUCTORS

   public LinkListException()
   {
      super();
   }

   public LinkListException(String msg)
   {
      super(msg);
   }

};
