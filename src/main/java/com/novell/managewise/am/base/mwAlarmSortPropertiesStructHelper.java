/*
 * Marshals mwAlarmSortPropertiesStruct as two CORBA shorts, sortBy then sortOrder, for both
 * streams and Any values. read, write and type() list the shorts in that order, and the TypeCode
 * is built once and then cached.
 */
package com.novell.managewise.am.base;

public abstract class mwAlarmSortPropertiesStructHelper
{
   private static org.omg.CORBA.TypeCode _type;

   private static org.omg.CORBA.ORB _orb()
   {
      return org.omg.CORBA.ORB.init();
   }

   public static mwAlarmSortPropertiesStruct read(org.omg.CORBA.portable.InputStream istream)
   {
      // The no-argument constructor's defaults of 1 are overwritten at once by the two values
      // read.
      mwAlarmSortPropertiesStruct value = new mwAlarmSortPropertiesStruct();
      value.sortBy = istream.read_short();
      value.sortOrder = istream.read_short();
      return value;
   }

   public static void write(org.omg.CORBA.portable.OutputStream ostream, mwAlarmSortPropertiesStruct value)
   {
      ostream.write_short(value.sortBy );
      ostream.write_short(value.sortOrder );
   }

   public static void insert(org.omg.CORBA.Any any, mwAlarmSortPropertiesStruct value)
   {
      org.omg.CORBA.portable.OutputStream ostream = any.create_output_stream();
      write(ostream, value);
      // Re-reads the just-written bytes into the Any with this struct's TypeCode, so the Any holds
      // both the data and its type.
      any.read_value(ostream.create_input_stream(), type());
   }

   public static mwAlarmSortPropertiesStruct extract(org.omg.CORBA.Any any)
   {
      // A type mismatch throws BAD_TYPECODE instead of reading shorts from an unrelated value.
      if (!any.type().equal(type()))
         throw new org.omg.CORBA.BAD_TYPECODE();
      return read(any.create_input_stream());
   }

   public static org.omg.CORBA.TypeCode type()
   {
      if (_type == null) {
         _type = _orb().create_struct_tc(id(), "mwAlarmSortPropertiesStruct",
            new org.omg.CORBA.StructMember[] {
               new org.omg.CORBA.StructMember("sortBy", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_short), null),
               new org.omg.CORBA.StructMember("sortOrder", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_short), null)
         });
      }
      return _type;
   }

   public static String id()
   {
      return "IDL:com/novell/managewise/am/base/mwAlarmSortPropertiesStruct:1.0";
   }
}
