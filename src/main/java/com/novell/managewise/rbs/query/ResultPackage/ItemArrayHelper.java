/*
 * Marshals an array of items, each an array of Attribute, over CORBA streams: item count, then per
 * item an attribute count, then per attribute its name, type, value count and values. read and
 * write follow the same order, so they must change together.
 */
package com.novell.managewise.rbs.query.ResultPackage;

/**
 * <pre>
 * IDL:query/Result/ItemArray:1.0, a sequence of objects, each a sequence of Attribute
 * </pre>
 */
abstract public class ItemArrayHelper {
   public static Attribute[][] read (org.omg.CORBA.portable.InputStream istream) {
      Attribute[][] value = new Attribute[istream.read_long ()][];
      for (int i = 0; i < value.length; i++) {
         value[i] = new Attribute[istream.read_long ()];
         for (int j = 0; j < value[i].length; j++) {
            // The value array is sized by the count that follows name and type.
            Attribute a = value[i][j] = new Attribute (istream.read_string (), istream.read_string (), null);
            a.value = new String[istream.read_long ()];
            for (int k = 0; k < a.value.length; k++)
               a.value[k] = istream.read_string ();
         }
      }
      return value;
   }

   public static void write (org.omg.CORBA.portable.OutputStream ostream, Attribute[][] value) {
      ostream.write_long (value.length);
      for (int i = 0; i < value.length; i++) {
         ostream.write_long (value[i].length);
         for (int j = 0; j < value[i].length; j++) {
            Attribute a = value[i][j];
            ostream.write_string (a.name);
            // A null type is sent as an empty string, so it reads back as "" rather than null.
            ostream.write_string (a.type == null ? "" : a.type);
            ostream.write_long (a.value.length);
            for (int k = 0; k < a.value.length; k++)
               ostream.write_string (a.value[k]);
         }
      }
   }
}
