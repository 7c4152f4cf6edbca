/*
 * Marshals Java long arrays as an unbounded sequence of 64-bit IDL long long values preceded by a
 * 32-bit count, and wraps that encoding in an Any through insert and extract.
 */
package com.novell.managewise.am.base;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public abstract class idSeqHelper {

   private static ORB _orb() {
      return ORB.init();
   }

   private static TypeCode _type = null;

   public idSeqHelper() { }

   public static long[] read(org.omg.CORBA.portable.InputStream inp) {
      int length = inp.read_long();
      if (length < 0)
         throw new org.omg.CORBA.MARSHAL();
      // Values are boxed into a list, then unboxed into a long array of the same length; a count
      // of 0 returns an empty array.
      java.util.List<Long> list = new java.util.ArrayList<Long>();
      for (int i = 0; i < length; ++i) list.add(Long.valueOf((long)inp.read_longlong()));
      long[] result = new long[list.size()];
      for (int i = 0; i < result.length; ++i) result[i] = list.get(i).longValue();
      return result;
   }

   public static void write(org.omg.CORBA.portable.OutputStream out, long[] s) {
      // The count goes out as a 32-bit CORBA long while each element is a 64-bit long long, so
      // three ids take 4 + 3 × 8 = 28 bytes before any alignment padding the stream adds.
      out.write_long(s.length);
      for (int i = 0; i < s.length; ++i) out.write_longlong((long)s[i]);
   }

   public static void insert(org.omg.CORBA.Any any, long[] s) {
      org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
      write(out, s);
      any.read_value(out.create_input_stream(), type());
   }

   public static long[] extract(org.omg.CORBA.Any any) {
      if (!any.type().equal(type()))
         throw new org.omg.CORBA.BAD_TYPECODE();
      return read(any.create_input_stream());
   }

   public static TypeCode type() {
      if (_type == null) {
         int bound = 0;
         TypeCode code = _orb().create_sequence_tc(bound, _orb().get_primitive_tc(TCKind.tk_longlong));
         _type = _orb().create_alias_tc(id(), "idSeq", code);
      }
      return _type;
   }

   public static String id() {
      return "IDL:com/novell/managewise/am/base/idSeq:1.0";
   }

}
