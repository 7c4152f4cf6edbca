package com.novell.managewise.maps.atlasview;

// Helper methods for the IDL type sequence_of_octet.

public abstract class sequence_of_octetHelper
{
  private static org.omg.CORBA.TypeCode _type;
  private static org.omg.CORBA.ORB orb ()
  {
    // The no-argument ORB.init() gives the singleton ORB, which is enough to create type codes.
    org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
    return orb;
  } // orb

  // Read the value from an input stream
  public static byte[] read (org.omg.CORBA.portable.InputStream istream) 
  {
    byte[] returnedSeq = null;
    int length = istream.read_long ();
    // A negative count is rejected before any allocation.
    if (length < 0)
      throw new org.omg.CORBA.MARSHAL ();
    // grow the buffer as octets arrive rather than trusting the length up front
    returnedSeq = new byte[Math.min (length, 8192)];
    int count = 0;
    while (count < length)
    {
      if (count == returnedSeq.length)
      {
        // Capacity doubles up to length. For example, 20000 octets fill buffers of 8192, 16384,
        // then 20000. A length of 0 gives an empty array.
        byte[] grown = new byte[(int) Math.min ((long) length, 2L * returnedSeq.length)];
        System.arraycopy (returnedSeq, 0, grown, 0, count);
        returnedSeq = grown;
      } // if
      int chunk = returnedSeq.length - count;
      istream.read_octet_array (returnedSeq, count, chunk);
      count += chunk;
    } // while
    return returnedSeq;
  } // read

  // Write the value onto an output stream
  public static void write (org.omg.CORBA.portable.OutputStream ostream, 
    byte[] value)
  {
    // A length prefix, then the octets; read expects this layout.
    ostream.write_long (value.length);
    ostream.write_octet_array (value, 0, value.length);
  } // write

  // Insert into an any
  public static void insert (org.omg.CORBA.Any any, byte[] inSeq)
  {
    org.omg.CORBA.portable.OutputStream ostream = any.create_output_stream ();
    write (ostream, inSeq);
    // Goes through a stream so that the any holds the value together with this alias type code.
    any.read_value (ostream.create_input_stream (), type ());
  } // insert

  // Extract from an any
  public static byte[] extract (org.omg.CORBA.Any any)
  {
    if (!any.type ().equal (type ()))
      throw new org.omg.CORBA.BAD_TYPECODE ();
    return read (any.create_input_stream ());
  } // extract

  // Our type
  public static org.omg.CORBA.TypeCode type ()
  {
    // Built on first use and cached: an alias of an unbounded (bound 0) octet sequence.
    if (_type == null)
    {
      _type = orb ().create_sequence_tc (0, orb ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet));
      _type = orb ().create_alias_tc (id (), "sequence_of_octet", _type);
    } // if
    return _type;
  } // type

  // The type id
  public static String id ()
  {
    return "IDL:com/novell/managewise/maps/atlasview/sequence_of_octet:1.0";
  } // id

} // class sequence_of_octetHelper
