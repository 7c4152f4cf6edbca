/*
 * CORBA user exception for an unusable result, optionally carrying a reason string as its message.
 */
package com.novell.managewise.rbs.query.ResultPackage;

/**
 * <pre>
 * IDL:query/Result/BadResultException:1.0
 * </pre>
 */
public final class BadResultException extends org.omg.CORBA.UserException {
   public BadResultException () {
   }

   public BadResultException (String reason) {
      super(reason);
   }
}
