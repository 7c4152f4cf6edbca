/*
 * Marshals RMONAttributes for CORBA. read and write pass the object to the stream's estruct calls
 * under its class name, insert and extract move it through an Any checked against this TypeCode,
 * and type builds the TypeCode on first call and caches it.
 */
package com.novell.managewise.maps.atlasdb;

public abstract class RMONAttributesHelper
{
  private static org.omg.CORBA.TypeCode _type;
  private static org.omg.CORBA.ORB _orb()
  {
    return org.omg.CORBA.ORB.init();
  }

  public static RMONAttributes read (org.omg.CORBA.portable.InputStream in)
  {
    return (RMONAttributes)in.read_estruct( "com.novell.managewise.maps.atlasdb.RMONAttributes");
  }

  public static void write(org.omg.CORBA.portable.OutputStream out, RMONAttributes value)
  {
    out.write_estruct( value, "com.novell.managewise.maps.atlasdb.RMONAttributes" );
  }

  /* Any conversion routines */
  public static void insert (org.omg.CORBA.Any a, RMONAttributes that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    org.omg.CORBA.portable.InputStream in = null;
    write (out, that);
    in = out.create_input_stream ();
    a.read_value (in, type ());
  }

  public static RMONAttributes extract( org.omg.CORBA.Any a )
  {
    // A mismatched type code raises BAD_TYPECODE before reading.
    if ( !a.type().equal( type() ) )
    {
      throw new org.omg.CORBA.BAD_TYPECODE();
    }
    return read( a.create_input_stream() );
  }

  public static org.omg.CORBA.TypeCode type()
  {
    if ( _type == null )
    {
      org.omg.CORBA.StructMember[] members = new org.omg.CORBA.StructMember[7];
      // tk_longlong is 64-bit, matching the Java long ObjectId; tk_long below is 32-bit, matching
      // the int rmonType.
      members[0] = new org.omg.CORBA.StructMember( "ObjectId", _orb().get_primitive_tc( org.omg.CORBA.TCKind.tk_longlong ), null );
      members[1] = new org.omg.CORBA.StructMember( "ObjectName", _orb().get_primitive_tc( org.omg.CORBA.TCKind.tk_string ), null );
      // Bound 0 makes each address sequence unbounded.
      members[2] = new org.omg.CORBA.StructMember( "sIPAddress", _orb().create_sequence_tc( 0, _orb().get_primitive_tc( org.omg.CORBA.TCKind.tk_string ) ), null );
      members[3] = new org.omg.CORBA.StructMember( "sIPXAddress", _orb().create_sequence_tc( 0, _orb().get_primitive_tc( org.omg.CORBA.TCKind.tk_string ) ), null );
      members[4] = new org.omg.CORBA.StructMember( "sInternalIPXAddress", _orb().create_sequence_tc( 0, _orb().get_primitive_tc( org.omg.CORBA.TCKind.tk_string ) ), null );
      members[5] = new org.omg.CORBA.StructMember( "sMACAddress", _orb().create_sequence_tc( 0, _orb().get_primitive_tc( org.omg.CORBA.TCKind.tk_string ) ), null );
      // rmonType is listed last here, although the class declares it before the address arrays.
      members[6] = new org.omg.CORBA.StructMember( "rmonType", _orb().get_primitive_tc( org.omg.CORBA.TCKind.tk_long ), null );
      // Passing SNMPAttributesHelper.type() as the base makes this type code extend the
      // SNMPAttributes one, so only the seven fields declared in RMONAttributes are listed as
      // members.
      _type = _orb().create_estruct_tc( id(), "RMONAttributes", com.novell.managewise.maps.atlasdb.SNMPAttributesHelper.type(), members );
    }
    return _type;
  }

  public static String id()
  {
    return "IDL:com/novell/managewise/maps/atlasdb/RMONAttributes:1.0";
  }

}
