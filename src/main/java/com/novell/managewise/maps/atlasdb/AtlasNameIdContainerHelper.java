/*
 * Marshals AtlasNameIdContainer for CORBA. read and write hand the whole object to the stream's
 * estruct calls under its class name, insert and extract move it through an Any, and type builds
 * the matching TypeCode once.
 */
package com.novell.managewise.maps.atlasdb;

public abstract class AtlasNameIdContainerHelper
{
  private static org.omg.CORBA.TypeCode _type;
  private static org.omg.CORBA.ORB _orb()
  {
    // The no-argument ORB.init returns the singleton ORB, used here only as a TypeCode factory.
    return org.omg.CORBA.ORB.init();
  }

  public static AtlasNameIdContainer read (org.omg.CORBA.portable.InputStream in)
  {
    return (AtlasNameIdContainer)in.read_estruct( "com.novell.managewise.maps.atlasdb.AtlasNameIdContainer");
  }

  public static void write(org.omg.CORBA.portable.OutputStream out, AtlasNameIdContainer value)
  {
    out.write_estruct( value, "com.novell.managewise.maps.atlasdb.AtlasNameIdContainer" );
  }

  /* Any conversion routines */
  public static void insert (org.omg.CORBA.Any a, AtlasNameIdContainer that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    org.omg.CORBA.portable.InputStream in = null;
    write (out, that);
    in = out.create_input_stream ();
    // Round-trips the value through a stream so the Any holds both the encoded data and this
    // TypeCode, which extract later checks.
    a.read_value (in, type ());
  }

  public static AtlasNameIdContainer extract( org.omg.CORBA.Any a )
  {
    if ( !a.type().equal( type() ) )
    {
      throw new org.omg.CORBA.BAD_TYPECODE();
    }
    return read( a.create_input_stream() );
  }

  public static org.omg.CORBA.TypeCode type()
  {
    // Built on first call and cached in the static field; id is a 64-bit longlong and name a
    // string.
    if ( _type == null )
    {
      org.omg.CORBA.StructMember[] members = new org.omg.CORBA.StructMember[2];
      members[0] = new org.omg.CORBA.StructMember( "id", _orb().get_primitive_tc( org.omg.CORBA.TCKind.tk_longlong ), null );
      members[1] = new org.omg.CORBA.StructMember( "name", _orb().get_primitive_tc( org.omg.CORBA.TCKind.tk_string ), null );
      _type = _orb().create_estruct_tc( id(), "AtlasNameIdContainer", null, members );
    }
    return _type;
  }

  public static String id()
  {
    return "IDL:com/novell/managewise/maps/atlasdb/AtlasNameIdContainer:1.0";
  }

}
