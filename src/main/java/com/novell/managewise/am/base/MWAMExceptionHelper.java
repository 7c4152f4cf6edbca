/*
 * Provides CORBA marshalling for MWAMException using the same layout as the DB helper: repository
 * id, errorCode as a CORBA long, then errorString. read and write keep that order, and insert and
 * extract carry the exception through an Any. type() creates the exception TypeCode on first use
 * and keeps it in _type. The exception's toString and its holder rely on these methods.
 */
package com.novell.managewise.am.base;

abstract public class MWAMExceptionHelper {
   private static org.omg.CORBA.TypeCode _type = null;

   private static org.omg.CORBA.ORB _orb () {
      return org.omg.CORBA.ORB.init ();
   }

   // It is useless to have instances of this class
   public MWAMExceptionHelper () {}

   public static com.novell.managewise.am.base.MWAMException read (org.omg.CORBA.portable.InputStream istream) {
      com.novell.managewise.am.base.MWAMException value = new com.novell.managewise.am.base.MWAMException ();
      String _id = istream.read_string ();

      // An id other than this exception's throws MARSHAL before either field is read.
      if (!_id.equals (id ()))
         throw new org.omg.CORBA.MARSHAL ("Mismached repository id");

      value.errorCode = istream.read_long ();
      value.errorString = istream.read_string ();
      return value;
   }

   public static void write (org.omg.CORBA.portable.OutputStream ostream, com.novell.managewise.am.base.MWAMException value) {
      ostream.write_string (id ());
      ostream.write_long (value.errorCode);
      ostream.write_string (value.errorString);
   }

   public static void insert (org.omg.CORBA.Any any, com.novell.managewise.am.base.MWAMException s) {
      org.omg.CORBA.portable.OutputStream ostream = any.create_output_stream ();
      write (ostream, s);
      any.read_value (ostream.create_input_stream (), type ());
   }

   public static com.novell.managewise.am.base.MWAMException extract (org.omg.CORBA.Any any) {
      // extract accepts only an Any whose TypeCode equals type(), as set by insert, and throws
      // BAD_TYPECODE otherwise.
      if (!any.type().equal (type ()))
         throw new org.omg.CORBA.BAD_TYPECODE ();

      com.novell.managewise.am.base.MWAMException s = read (any.create_input_stream ());
      return s;
   }

   public static org.omg.CORBA.TypeCode type () {
      if (_type == null) {
         org.omg.CORBA.StructMember[] ms = new org.omg.CORBA.StructMember[2];
         ms[0] = new org.omg.CORBA.StructMember ("errorCode", _orb().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
         ms[1] = new org.omg.CORBA.StructMember ("errorString", _orb().get_primitive_tc (org.omg.CORBA.TCKind.tk_string), null);
         _type = _orb().create_exception_tc (com.novell.managewise.am.base.MWAMExceptionHelper.id (), "MWAMException", ms);
      }
      return _type;
   }

   public static String id () {
      return "IDL:com/novell/managewise/am/base/MWAMException:1.0";
   }
}
