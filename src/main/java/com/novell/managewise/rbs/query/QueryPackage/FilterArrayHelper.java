/*
 * Marshals an array of query strings over CORBA streams as a count followed by each string; read
 * and write use the same order.
 */
package com.novell.managewise.rbs.query.QueryPackage;

/**
 * <pre>
 * IDL:query/Query/FilterArray:1.0, a sequence of query strings
 * </pre>
 */
abstract public class FilterArrayHelper {
   public static String[] read (org.omg.CORBA.portable.InputStream istream) {
      // The count read first sizes the array, so a count of 0 yields an empty array.
      String[] value = new String[istream.read_long ()];
      for (int i = 0; i < value.length; i++)
         value[i] = istream.read_string ();
      return value;
   }

   public static void write (org.omg.CORBA.portable.OutputStream ostream, String[] value) {
      ostream.write_long (value.length);
      for (int i = 0; i < value.length; i++)
         ostream.write_string (value[i]);
   }
}
