/*
 * Marshals a Java String[] as the stringSeq type: a long element count, then each element as a
 * narrow string. insert and extract carry the same encoding inside an Any, checked against a
 * TypeCode that is built once.
 */
package com.novell.managewise.pingserver;

public abstract class stringSeqHelper
{
  private static org.omg.CORBA.ORB _orb ()
  {
    // The no-argument ORB.init returns the singleton ORB, so repeated calls share one instance.
    return org.omg.CORBA.ORB.init (); 
  }

  public static String[] read (final org.omg.CORBA.portable.InputStream in)
  {
    // The count comes first. Zero gives an empty array, and a negative count makes new
    // String[len0] throw NegativeArraySizeException.
    final int len0 = in.read_long ();
    String[] val = new String[len0];
    for (int i0 = 0; i0 < val.length; i0++)
    {
      val[i0] = in.read_string ();
    }
    return val;
  }

  public static void write (final org.omg.CORBA.portable.OutputStream out, final String[] val)
  {
    // val must not be null, since val.length is read before any element.
    out.write_long (val.length);
    for (int i0 = 0; i0 < val.length; i0++)
    {
      out.write_string (val[i0]);
    }
  }

  public static void insert (final org.omg.CORBA.Any any, final String[] val)
  {
    final org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
    write (out, val);
    any.read_value (out.create_input_stream (), type ());
  }

  public static String[] extract (final org.omg.CORBA.Any any)
  {
    // An Any is accepted only when its TypeCode equals this alias; anything else raises
    // BAD_TYPECODE.
    if (!any.type ().equal (type ()))
      throw new org.omg.CORBA.BAD_TYPECODE ();
    return read (any.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode _type;

  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      // Bound 0 makes an unbounded sequence of string, wrapped in an alias carrying id(). It is
      // built on the first call and cached in _type.
      org.omg.CORBA.TypeCode _type_0 = _orb ().create_sequence_tc (0, _orb ().get_primitive_tc (org.omg.CORBA.TCKind.tk_string));
      _type = _orb ().create_alias_tc (id (), "stringSeq", _type_0);
    }
    return _type;
  }

  public static String id ()
  {
    return "IDL:com/novell/managewise/pingserver/stringSeq:1.0";
  }
}
