/*
 * Marshals ComputerAttributes for CORBA in the same way as the other helpers here. read and write
 * hand the whole object to the stream's estruct calls, insert and extract pass it through an Any
 * checked against this TypeCode, and type builds the TypeCode once and caches it in a static
 * field.
 */
package com.novell.managewise.maps.atlasdb;

public abstract class ComputerAttributesHelper
{
  private static org.omg.CORBA.TypeCode _type;
  private static org.omg.CORBA.ORB _orb()
  {
    return org.omg.CORBA.ORB.init();
  }

  public static ComputerAttributes read (org.omg.CORBA.portable.InputStream in)
  {
    return (ComputerAttributes)in.read_estruct( "com.novell.managewise.maps.atlasdb.ComputerAttributes");
  }

  public static void write(org.omg.CORBA.portable.OutputStream out, ComputerAttributes value)
  {
    out.write_estruct( value, "com.novell.managewise.maps.atlasdb.ComputerAttributes" );
  }

  /* Any conversion routines */
  public static void insert (org.omg.CORBA.Any a, ComputerAttributes that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    org.omg.CORBA.portable.InputStream in = null;
    write (out, that);
    in = out.create_input_stream ();
    a.read_value (in, type ());
  }

  public static ComputerAttributes extract( org.omg.CORBA.Any a )
  {
    // An Any carrying another type code is rejected with BAD_TYPECODE before anything is read.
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
      // Seven members in field declaration order; the string arrays map to sequences and the
      // Hashtable to its own struct type code.
      org.omg.CORBA.StructMember[] members = new org.omg.CORBA.StructMember[7];
      members[0] = new org.omg.CORBA.StructMember( "NDSName", _orb().get_primitive_tc( org.omg.CORBA.TCKind.tk_string ), null );
      members[1] = new org.omg.CORBA.StructMember( "DNSName", _orb().get_primitive_tc( org.omg.CORBA.TCKind.tk_string ), null );
      members[2] = new org.omg.CORBA.StructMember( "binderyName", _orb().get_primitive_tc( org.omg.CORBA.TCKind.tk_string ), null );
      members[3] = new org.omg.CORBA.StructMember( "ObjectName", _orb().get_primitive_tc( org.omg.CORBA.TCKind.tk_string ), null );
      // A sequence bound of 0 means unbounded in CORBA.
      members[4] = new org.omg.CORBA.StructMember( "sObjectServices", _orb().create_sequence_tc( 0, _orb().get_primitive_tc( org.omg.CORBA.TCKind.tk_string ) ), null );
      members[5] = new org.omg.CORBA.StructMember( "sOperatingSystem", _orb().create_sequence_tc( 0, _orb().get_primitive_tc( org.omg.CORBA.TCKind.tk_string ) ), null );
      // The interface table is described as an empty struct with a java.util.Hashtable repository
      // id, so its entries get no member layout here.
      members[6] = new org.omg.CORBA.StructMember( "networkInfo", _orb().create_estruct_tc( "IDL:java/util/Hashtable:1.0", "Hashtable" , null, new org.omg.CORBA.StructMember[0] ), null );
      _type = _orb().create_estruct_tc( id(), "ComputerAttributes", null, members );
    }
    return _type;
  }

  public static String id()
  {
    return "IDL:com/novell/managewise/maps/atlasdb/ComputerAttributes:1.0";
  }

}
