/*
 * Moves mwAlarmMIBDataStruct between CORBA streams and Any values. It handles four strings in
 * declaration order, followed by the alarm variable sequence, which alarmVariablesHelper reads and
 * writes. read, write and the member list in type() must keep that same order. The TypeCode is
 * cached after its first build.
 */
package com.novell.managewise.am.base;

public abstract class mwAlarmMIBDataStructHelper
{
   private static org.omg.CORBA.TypeCode _type;

   private static org.omg.CORBA.ORB _orb()
   {
      return org.omg.CORBA.ORB.init();
   }

   public static mwAlarmMIBDataStruct read(org.omg.CORBA.portable.InputStream istream)
   {
      mwAlarmMIBDataStruct value = new mwAlarmMIBDataStruct();
      value.trapOID = istream.read_string();
      value.alarm_generator_type = istream.read_string();
      value.alarm_category = istream.read_string();
      value.alarm_type = istream.read_string();
      // The variable array is decoded by alarmVariablesHelper, so its wire form is defined there
      // rather than here.
      value.alarmVars = alarmVariablesHelper.read(istream);
      return value;
   }

   public static void write(org.omg.CORBA.portable.OutputStream ostream, mwAlarmMIBDataStruct value)
   {
      ostream.write_string(value.trapOID );
      ostream.write_string(value.alarm_generator_type );
      ostream.write_string(value.alarm_category );
      ostream.write_string(value.alarm_type );
      alarmVariablesHelper.write(ostream, value.alarmVars );
   }

   public static void insert(org.omg.CORBA.Any any, mwAlarmMIBDataStruct value)
   {
      org.omg.CORBA.portable.OutputStream ostream = any.create_output_stream();
      write(ostream, value);
      // Loads the freshly written bytes back into the Any under this struct's TypeCode, so the Any
      // carries both value and type.
      any.read_value(ostream.create_input_stream(), type());
   }

   public static mwAlarmMIBDataStruct extract(org.omg.CORBA.Any any)
   {
      // Throws BAD_TYPECODE when the Any holds a different type, instead of reading its bytes as
      // this struct.
      if (!any.type().equal(type()))
         throw new org.omg.CORBA.BAD_TYPECODE();
      return read(any.create_input_stream());
   }

   public static org.omg.CORBA.TypeCode type()
   {
      if (_type == null) {
         // alarmVars is described as an unbounded sequence (bound 0) of the mwAlarmVariableStruct
         // TypeCode, so building this TypeCode also triggers that helper's type().
         _type = _orb().create_struct_tc(id(), "mwAlarmMIBDataStruct",
            new org.omg.CORBA.StructMember[] {
               new org.omg.CORBA.StructMember("trapOID", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null),
               new org.omg.CORBA.StructMember("alarm_generator_type", _orb().get_primitive_tc(
                                                                   org.omg.CORBA.TCKind.tk_string), null),
               new org.omg.CORBA.StructMember("alarm_category", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null),
               new org.omg.CORBA.StructMember("alarm_type", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null),
               new org.omg.CORBA.StructMember("alarmVars", _orb().create_sequence_tc(0,
                                                      mwAlarmVariableStructHelper.type()), null)
         });
      }
      return _type;
   }

   public static String id()
   {
      return "IDL:com/novell/managewise/am/base/mwAlarmMIBDataStruct:1.0";
   }
}
