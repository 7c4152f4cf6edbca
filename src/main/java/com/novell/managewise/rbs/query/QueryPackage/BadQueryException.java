/*
 * CORBA user exception for a rejected query; the string constructor hands its reason to
 * UserException.
 */
package com.novell.managewise.rbs.query.QueryPackage;

/**
 * <pre>
 * IDL:query/Query/BadQueryException:1.0
 * </pre>
 */
public final class BadQueryException extends org.omg.CORBA.UserException {
   public BadQueryException () {
   }

   public BadQueryException (String reason) {
      super(reason);
   }
}
