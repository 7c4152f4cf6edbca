package com.novell.managewise.maps.atlasexceptions.CorbaException;

/**
 * This exception will be thrown by the ServerHelper methods.
 * AtlasServer methods will throw the AtlasRemoteUserException.
 * A user will be getting this exception if any of the atlas server
 * specific errors have occurred. For any other intermediate errors
 * it will propagate out the error to the user, with appropriate infor
 * mation saved by the exception.
 * This exception is very specific to the atlas server. This will
 * be tunneled through the corba to the client.
 * User can know the information about the exception by calling
 * getPropogatedException() method
  */
public abstract class AtlasRemoteUserExceptionHelper
{
  /**
   * Cached TypeCode, built on the first call to type() and reused after that.
   */
  private static org.omg.CORBA.TypeCode _type;
  /**
   * Each call uses the ORB returned by the no-argument ORB.init(), not an application ORB.
   */
  private static org.omg.CORBA.ORB _orb ()
  {
	return org.omg.CORBA.ORB.init ();
  }
  /**
   * Reads in the same order that write() writes: repository id, thrownException, status, reason.
   * Throws MARSHAL if the id read does not equal id().
   */
  public static com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException read (org.omg.CORBA.portable.InputStream istream)
{
    com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException value = null;
			String _id = istream.read_string();
    if (!_id.equals (id ())) {
		throw new org.omg.CORBA.MARSHAL("Mismached repository id");
	}
    value = new com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException();
    value.thrownException = (java.lang.Exception) istream.read_estruct("java.lang.Exception");
    value.status = (org.omg.CORBA.CompletionStatus) istream.read_estruct("org.omg.CORBA.CompletionStatus");
    value.reason = (java.lang.String) istream.read_string();
    return value;
}
  /**
   * This field order must match read() and the member order in type().
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException value)
{
    ostream.write_string(id());
    ostream.write_estruct(value.thrownException, "java.lang.Exception");
    ostream.write_estruct(value.status, "org.omg.CORBA.CompletionStatus");
    ostream.write_string(value.reason);
}
  public static void insert (org.omg.CORBA.Any any, com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException value )
  {
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
    write (out, value);
    // Writes the value and reads it back so that the Any holds it under this exception's TypeCode.
    any.read_value (out.create_input_stream (), type());
  }
  public static com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException extract (org.omg.CORBA.Any any)
  {
    // Throws BAD_TYPECODE before reading if the TypeCode of the Any differs from type().
    if (!any.type().equal(type()))
      throw new org.omg.CORBA.BAD_TYPECODE();
    return read(any.create_input_stream());
  }
  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      // Three members, in write() order: thrownException as an estruct with no members, status as
      // CompletionStatus, and reason as a string.
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [3];
      org.omg.CORBA.TypeCode _tcOf_members0 = null;
      _tcOf_members0= _orb().create_estruct_tc ("IDL:java/lang/Exception:1.0","Exception",null,new org.omg.CORBA.StructMember[0]);
      _members0[0] = new org.omg.CORBA.StructMember (
            "thrownException",
            _tcOf_members0,
            null);
      org.omg.CORBA.TypeCode _tcOf_members1 = null;
      _tcOf_members1=org.omg.CORBA.CompletionStatusHelper.type();
      _members0[1] = new org.omg.CORBA.StructMember (
            "status",
            _tcOf_members1,
            null);
      org.omg.CORBA.TypeCode _tcOf_members2 = null;
      _tcOf_members2=_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
      _members0[2] = new org.omg.CORBA.StructMember (
            "reason",
            _tcOf_members2,
            null);
      _type = _orb().create_exception_tc (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id (), "AtlasRemoteUserException", _members0);
    }
    return _type;
  }
  public static String id()
  {
  // write() puts this repository id first and read() checks it, so both ends must use the same
  // string.
  return "IDL:com/novell/managewise/maps/atlasexceptions/CorbaException/AtlasRemoteUserException:1.0";
  }
}
