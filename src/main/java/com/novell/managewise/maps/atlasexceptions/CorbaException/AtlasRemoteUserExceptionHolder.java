package com.novell.managewise.maps.atlasexceptions.CorbaException;

/**
 *   
 *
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
public final class AtlasRemoteUserExceptionHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Holder for passing the exception as an out or inout parameter; value is null until it is set
   * or read.
   */
  public com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException value;
  public AtlasRemoteUserExceptionHolder()
  {
  }
  public AtlasRemoteUserExceptionHolder(final com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException initialValue)
  {
    value = initialValue;
  }
  /**
   * Replaces value with a new instance that the helper reads.
   */
  public void _read(final org.omg.CORBA.portable.InputStream in)
  {
    value = com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(in);
  }
  /**
   * Delegates to the helper, so the stream layout is the same as
   * AtlasRemoteUserExceptionHelper.write().
   */
  public void _write(final org.omg.CORBA.portable.OutputStream out)
  {
    com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(out,value);
  }
  public org.omg.CORBA.TypeCode _type()
  {
    return com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.type();
  }
}
