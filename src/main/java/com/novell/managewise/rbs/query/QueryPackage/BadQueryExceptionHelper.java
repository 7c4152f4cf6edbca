package com.novell.managewise.rbs.query.QueryPackage;

abstract public class BadQueryExceptionHelper {
   public static BadQueryException read (org.omg.CORBA.portable.InputStream istream) {
      // The id must match id() exactly; otherwise MARSHAL is thrown and the reason is not read.
      if (!istream.read_string ().equals (id ()))
         throw new org.omg.CORBA.MARSHAL ("Mismatched repository id");
      return new BadQueryException (istream.read_string ());
   }

   public static void write (org.omg.CORBA.portable.OutputStream ostream, BadQueryException value) {
      ostream.write_string (id ());
      ostream.write_string (value.getMessage () == null ? "" : value.getMessage ());
   }

   public static String id () {
      return "IDL:query/Query/BadQueryException:1.0";
   }
}
