/*
 * Converts arrays of mwAlarmDispStruct to and from an unbounded sequence: a 32-bit element count,
 * then each struct in order via mwAlarmDispStructHelper; insert and extract route the same
 * encoding through an Any under the alias TypeCode from type().
 */
package com.novell.managewise.am.base;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

public abstract class dispSeqHelper {

   private static ORB _orb() {
      return ORB.init();
   }

   private static TypeCode _type = null;

   public dispSeqHelper() { }

   public static mwAlarmDispStruct[] read(org.omg.CORBA.portable.InputStream inp) {
      // The count is read as a signed 32-bit value, so a negative count is refused with MARSHAL
      // before any element is read.
      int length = inp.read_long();
      if (length < 0)
         throw new org.omg.CORBA.MARSHAL();
      java.util.List<mwAlarmDispStruct> list = new java.util.ArrayList<mwAlarmDispStruct>();
      for (int i = 0; i < length; ++i) list.add(mwAlarmDispStructHelper.read(inp));
      return list.toArray(new mwAlarmDispStruct[list.size()]);
   }

   public static void write(org.omg.CORBA.portable.OutputStream out, mwAlarmDispStruct[] s) {
      out.write_long(s.length);
      for (int i = 0; i < s.length; ++i) mwAlarmDispStructHelper.write(out, s[i]);
   }

   public static void insert(org.omg.CORBA.Any any, mwAlarmDispStruct[] s) {
      // The Any's own output stream is filled first and its input stream is then read back into
      // the Any, so write must finish before read_value runs.
      org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
      write(out, s);
      any.read_value(out.create_input_stream(), type());
   }

   public static mwAlarmDispStruct[] extract(org.omg.CORBA.Any any) {
      if (!any.type().equal(type()))
         throw new org.omg.CORBA.BAD_TYPECODE();
      return read(any.create_input_stream());
   }

   public static TypeCode type() {
      if (_type == null) {
         int bound = 0;
         TypeCode code = _orb().create_sequence_tc(bound, mwAlarmDispStructHelper.type());
         _type = _orb().create_alias_tc(id(), "dispSeq", code);
      }
      return _type;
   }

   public static String id() {
      return "IDL:com/novell/managewise/am/base/dispSeq:1.0";
   }

}
