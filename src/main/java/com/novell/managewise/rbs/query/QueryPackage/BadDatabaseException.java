/*
 * CORBA user exception reporting a bad database, with an optional reason as its message.
 */
package com.novell.managewise.rbs.query.QueryPackage;

/**
 * <pre>
 * IDL:query/Query/BadDatabaseException:1.0
 * </pre>
 */
public final class BadDatabaseException extends org.omg.CORBA.UserException {
   public BadDatabaseException () {
   }

   public BadDatabaseException (String reason) {
      super(reason);
   }
}
