/*
 * Encodes mwAlarmVariableStruct arrays as an unbounded sequence of a 32-bit count then each
 * element via mwAlarmVariableStructHelper; mwAlarmDispStructHelper uses it for the alarmVars
 * field, and insert and extract wrap the same encoding in an Any.
 */
package com.novell.managewise.am.base;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

public abstract class alarmVariablesHelper {

   private static ORB _orb() {
      return ORB.init();
   }

   private static TypeCode _type = null;

   public alarmVariablesHelper() { }

   public static mwAlarmVariableStruct[] read(org.omg.CORBA.portable.InputStream inp) {
      int length = inp.read_long();
      if (length < 0)
         throw new org.omg.CORBA.MARSHAL();
      java.util.List<mwAlarmVariableStruct> list = new java.util.ArrayList<mwAlarmVariableStruct>();
      for (int i = 0; i < length; ++i) list.add(mwAlarmVariableStructHelper.read(inp));
      return list.toArray(new mwAlarmVariableStruct[list.size()]);
   }

   public static void write(org.omg.CORBA.portable.OutputStream out, mwAlarmVariableStruct[] s) {
      out.write_long(s.length);
      for (int i = 0; i < s.length; ++i) mwAlarmVariableStructHelper.write(out, s[i]);
   }

   public static void insert(org.omg.CORBA.Any any, mwAlarmVariableStruct[] s) {
      org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
      write(out, s);
      any.read_value(out.create_input_stream(), type());
   }

   public static mwAlarmVariableStruct[] extract(org.omg.CORBA.Any any) {
      // equal compares TypeCodes strictly, so only an Any carrying this alias TypeCode, as insert
      // produces, passes; anything else raises BAD_TYPECODE.
      if (!any.type().equal(type()))
         throw new org.omg.CORBA.BAD_TYPECODE();
      return read(any.create_input_stream());
   }

   public static TypeCode type() {
      if (_type == null) {
         // A bound of zero declares the sequence unbounded, and the alias gives it the name and
         // repository id from id().
         int bound = 0;
         TypeCode code = _orb().create_sequence_tc(bound, mwAlarmVariableStructHelper.type());
         _type = _orb().create_alias_tc(id(), "alarmVariables", code);
      }
      return _type;
   }

   public static String id() {
      return "IDL:com/novell/managewise/am/base/alarmVariables:1.0";
   }

}
