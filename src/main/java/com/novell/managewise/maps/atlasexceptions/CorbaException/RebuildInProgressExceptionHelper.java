/*
 * Converts a RebuildInProgressException to and from CORBA streams and Any values. write sends the
 * repository id and then the message string, and read expects them in that same order. insert and
 * extract go through write and read, checking types against the TypeCode that type() builds once
 * and caches.
 */
package com.novell.managewise.maps.atlasexceptions.CorbaException;

/**
 * This exception will get thrown if a client comes to create a db
  */
public abstract class RebuildInProgressExceptionHelper
{
  /**
   * Cached exception TypeCode, built on the first call to type() and reused after that.
   */
  private static org.omg.CORBA.TypeCode _type;
  private static org.omg.CORBA.ORB _orb ()
  {
	return org.omg.CORBA.ORB.init ();
  }
  public static com.novell.managewise.maps.atlasexceptions.CorbaException.RebuildInProgressException read (org.omg.CORBA.portable.InputStream istream)
{
    com.novell.managewise.maps.atlasexceptions.CorbaException.RebuildInProgressException value = null;
			String _id = istream.read_string();
    // The id that write sends first must match this helper's id exactly; any other id throws
    // MARSHAL before any field is read.
    if (!_id.equals (id ())) {
		throw new org.omg.CORBA.MARSHAL("Mismached repository id");
	}
    value = new com.novell.managewise.maps.atlasexceptions.CorbaException.RebuildInProgressException();
    value.message = (java.lang.String) istream.read_string();
    return value;
}
  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.novell.managewise.maps.atlasexceptions.CorbaException.RebuildInProgressException value)
{
    ostream.write_string(id());
    // This field order must match read: id first, then message.
    ostream.write_string(value.message);
}
  public static void insert (org.omg.CORBA.Any any, com.novell.managewise.maps.atlasexceptions.CorbaException.RebuildInProgressException value )
  {
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
    write (out, value);
    // The value is copied into the Any by writing it to a stream and reading that stream back with
    // this type's code.
    any.read_value (out.create_input_stream (), type());
  }
  public static com.novell.managewise.maps.atlasexceptions.CorbaException.RebuildInProgressException extract (org.omg.CORBA.Any any)
  {
    // An Any holding a different type code is rejected before it is read.
    if (!any.type().equal(type()))
      throw new org.omg.CORBA.BAD_TYPECODE();
    return read(any.create_input_stream());
  }
  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      // Only one member, the message string, which matches the single field that read and write
      // stream.
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [1];
      org.omg.CORBA.TypeCode _tcOf_members0 = null;
      _tcOf_members0=_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
      _members0[0] = new org.omg.CORBA.StructMember (
            "message",
            _tcOf_members0,
            null);
      _type = _orb().create_exception_tc (com.novell.managewise.maps.atlasexceptions.CorbaException.RebuildInProgressExceptionHelper.id (), "RebuildInProgressException", _members0);
    }
    return _type;
  }
  public static String id()
  {
  return "IDL:com/novell/managewise/maps/atlasexceptions/CorbaException/RebuildInProgressException:1.0";
  }
}
