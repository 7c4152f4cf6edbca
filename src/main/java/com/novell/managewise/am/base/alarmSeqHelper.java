/*
 * Marshals arrays of mwAlarmStruct as an unbounded CORBA sequence, a 32-bit count followed by each
 * element through mwAlarmStructHelper, and moves such arrays into and out of an Any under the
 * alias TypeCode built by type().
 */
package com.novell.managewise.am.base;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

public abstract class alarmSeqHelper {

   private static ORB _orb() {
      return ORB.init();
   }

   /**
    * Cached alias TypeCode, built on the first type() call and reused afterwards.
    */
   private static TypeCode _type = null;

   public alarmSeqHelper() { }

   /**
    * Rejects a negative count with MARSHAL; a count of zero yields an empty array, and elements
    * are decoded in stream order.
    */
   public static mwAlarmStruct[] read(org.omg.CORBA.portable.InputStream inp) {
      int length = inp.read_long();
      if (length < 0)
         throw new org.omg.CORBA.MARSHAL();
      java.util.List<mwAlarmStruct> list = new java.util.ArrayList<mwAlarmStruct>();
      for (int i = 0; i < length; ++i) list.add(mwAlarmStructHelper.read(inp));
      return list.toArray(new mwAlarmStruct[list.size()]);
   }

   public static void write(org.omg.CORBA.portable.OutputStream out, mwAlarmStruct[] s) {
      out.write_long(s.length);
      for (int i = 0; i < s.length; ++i) mwAlarmStructHelper.write(out, s[i]);
   }

   public static void insert(org.omg.CORBA.Any any, mwAlarmStruct[] s) {
      org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
      write(out, s);
      // Reading the just-written bytes back into the Any attaches the alias TypeCode, which is
      // what extract's equal check expects.
      any.read_value(out.create_input_stream(), type());
   }

   public static mwAlarmStruct[] extract(org.omg.CORBA.Any any) {
      if (!any.type().equal(type()))
         throw new org.omg.CORBA.BAD_TYPECODE();
      return read(any.create_input_stream());
   }

   public static TypeCode type() {
      if (_type == null) {
         int bound = 0;
         TypeCode code = _orb().create_sequence_tc(bound, mwAlarmStructHelper.type());
         _type = _orb().create_alias_tc(id(), "alarmSeq", code);
      }
      return _type;
   }

   public static String id() {
      return "IDL:com/novell/managewise/am/base/alarmSeq:1.0";
   }

}
