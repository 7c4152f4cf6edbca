/*
 * Marshals AtlasViewAdapter values to and from CORBA streams and Any containers as an extensible
 * struct. read and write call the stream's estruct methods with the adapter's class name, and
 * insert and extract build on them. insert writes the value to an Any-backed output stream and
 * loads the Any from that output tagged with type(). extract checks the Any's type code before
 * reading.
 */
package com.novell.managewise.maps.atlasview;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Adapter information for an entity.
 */
abstract public class AtlasViewAdapterHelper
{
  /**
   * Cached type code, built on the first type() call and returned by every later call.
   */
  private static TypeCode _type = null;
  private static ORB _orb() { return ORB.init(); }

  public static AtlasViewAdapter read (InputStream input)
  {
    return (AtlasViewAdapter)input.read_estruct("com.novell.managewise.maps.atlasview.AtlasViewAdapter");
  }
  public static void write (OutputStream output, AtlasViewAdapter value)
  {
    output.write_estruct(value, "com.novell.managewise.maps.atlasview.AtlasViewAdapter");
  }
  public static void insert (Any any, AtlasViewAdapter value)
  {
    OutputStream output = any.create_output_stream();
    write(output,value);
    // Tagging the Any with type() is what lets extract's equality check accept it later.
    any.read_value(output.create_input_stream(),type());
  }
  public static AtlasViewAdapter extract (Any any)
  {
    // An Any holding any other type code is rejected here before its stream is read.
    if ( !any.type().equal(type()) )
      throw new BAD_TYPECODE();
    return read(any.create_input_stream());
  }
  public static TypeCode type ()
  {
    if (_type == null)
    {
      // Eleven members, one for each non-transient field of AtlasViewAdapter in declaration order;
      // the two transient alarm severity fields are not described.
      StructMember[] members = new StructMember[11];
      members[0] = new StructMember("location",AtlasViewPointHelper.type(),null);
      members[1] = new StructMember("size",AtlasViewDimensionHelper.type(),null);
      members[2] = new StructMember("viewSize",AtlasViewDimensionHelper.type(),null);
      members[3] = new StructMember("viewWallpaper",AtlasViewWallpaperHelper.type(),null);
      members[4] = new StructMember("modified",_orb().get_primitive_tc(TCKind.tk_boolean),null);
      members[5] = new StructMember("isContainer",_orb().get_primitive_tc(TCKind.tk_boolean),null);
      members[6] = new StructMember("objectId",_orb().get_primitive_tc(TCKind.tk_longlong),null);
      members[7] = new StructMember("logicalElementId",_orb().get_primitive_tc(TCKind.tk_longlong),null);
      members[8] = new StructMember("name",_orb().get_primitive_tc(TCKind.tk_string),null);
      members[9] = new StructMember("type",_orb().get_primitive_tc(TCKind.tk_long),null);
      members[10] = new StructMember("subType",_orb().get_primitive_tc(TCKind.tk_long),null);
      // id() supplies the repository ID under which the ORB registers this struct type.
      _type = _orb().create_estruct_tc(id(),"AtlasViewAdapter",null,members);
    }
    return _type;
  }
  public static String id()
  {
    return "IDL:com/novell/managewise/maps/atlasview/AtlasViewAdapter:1.0";
  }
}
