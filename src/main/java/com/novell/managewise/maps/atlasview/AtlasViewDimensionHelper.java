/*
 * Static marshaling support for AtlasViewDimension, a struct of two 32-bit IDL longs named height
 * and width. write and read move a value through CORBA streams by its class name, insert and
 * extract wrap it in an Any, and type builds the matching TypeCode under the repository id
 * returned by id.
 */
package com.novell.managewise.maps.atlasview;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class AtlasViewDimensionHelper {
 private static org.omg.CORBA.TypeCode _type = null;
 private static ORB _orb () { return ORB.init (); }
 public static AtlasViewDimension read (InputStream istream)
 {
  return (AtlasViewDimension)istream.read_estruct ("com.novell.managewise.maps.atlasview.AtlasViewDimension");
 }

 public static void write (OutputStream ostream, AtlasViewDimension value)
 {
  ostream.write_estruct(value, "com.novell.managewise.maps.atlasview.AtlasViewDimension");
 }


 /**
  * Marshals the value into a scratch stream made by the Any itself, then loads those bytes back
  * into the Any tagged with type(), so extract's TypeCode check later matches.
  */
 public static void insert (Any a, AtlasViewDimension that)
 {
  OutputStream out = a.create_output_stream ();
  write (out, that);
  a.read_value (out.create_input_stream (), type ());
 }

 public static AtlasViewDimension extract (Any a)
 {
  if (!a.type ().equal (type ()))
   throw new BAD_TYPECODE ();
  return read (a.create_input_stream ());
 }


 public static org.omg.CORBA.TypeCode type ()
 {
  // The TypeCode is built on the first call and cached in the static field, so later calls reuse
  // it.
  if (_type == null)
  {
   _type = _orb ().create_estruct_tc(id (), "AtlasViewDimension", null, new StructMember[]
           {
                new StructMember ("height", _orb().get_primitive_tc(TCKind.tk_long), null), 
                new StructMember ("width", _orb().get_primitive_tc(TCKind.tk_long), null)
           });
  }
  return _type;
 }

 public static  String id ()
 {
  return "IDL:com/novell/managewise/maps/atlasview/AtlasViewDimension:1.0";
 }

}
