/*
 * Provides CORBA marshalling for MWAMDBException: write emits the repository id, then errorCode as
 * a CORBA long and errorString as a string, and read consumes them in that order. insert and
 * extract move the exception into and out of an Any through those streams. type() builds the
 * exception TypeCode once and caches it in _type. The exception's toString and its holder both go
 * through these methods.
 */
package com.novell.managewise.am.base;

abstract public class MWAMDBExceptionHelper {
   private static org.omg.CORBA.TypeCode _type = null;

   private static org.omg.CORBA.ORB _orb () {
      return org.omg.CORBA.ORB.init ();
   }

   // It is useless to have instances of this class
   public MWAMDBExceptionHelper () {}

   public static com.novell.managewise.am.base.MWAMDBException read (org.omg.CORBA.portable.InputStream istream) {
      com.novell.managewise.am.base.MWAMDBException value = new com.novell.managewise.am.base.MWAMDBException ();
      String _id = istream.read_string ();

      // A mismatched id throws MARSHAL before any field is read, so another exception's data is
      // never parsed as this one.
      if (!_id.equals (id ()))
         throw new org.omg.CORBA.MARSHAL ("Mismached repository id");

      value.errorCode = istream.read_long ();
      value.errorString = istream.read_string ();
      return value;
   }

   public static void write (org.omg.CORBA.portable.OutputStream ostream, com.novell.managewise.am.base.MWAMDBException value) {
      ostream.write_string (id ());
      ostream.write_long (value.errorCode);
      ostream.write_string (value.errorString);
   }

   public static void insert (org.omg.CORBA.Any any, com.novell.managewise.am.base.MWAMDBException s) {
      org.omg.CORBA.portable.OutputStream ostream = any.create_output_stream ();
      write (ostream, s);
      // Reading the written data back with type() leaves the Any holding both value and TypeCode,
      // which extract later compares.
      any.read_value (ostream.create_input_stream (), type ());
   }

   public static com.novell.managewise.am.base.MWAMDBException extract (org.omg.CORBA.Any any) {
      if (!any.type().equal (type ()))
         throw new org.omg.CORBA.BAD_TYPECODE ();

      com.novell.managewise.am.base.MWAMDBException s = read (any.create_input_stream ());
      return s;
   }

   public static org.omg.CORBA.TypeCode type () {
      if (_type == null) {
         org.omg.CORBA.StructMember[] ms = new org.omg.CORBA.StructMember[2];
         ms[0] = new org.omg.CORBA.StructMember ("errorCode", _orb().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
         ms[1] = new org.omg.CORBA.StructMember ("errorString", _orb().get_primitive_tc (org.omg.CORBA.TCKind.tk_string), null);
         _type = _orb().create_exception_tc (com.novell.managewise.am.base.MWAMDBExceptionHelper.id (), "MWAMDBException", ms);
      }
      return _type;
   }

   public static String id () {
      return "IDL:com/novell/managewise/am/base/MWAMDBException:1.0";
   }
}
