/*
 * Holds a RebuildInProgressException in a mutable Streamable, so CORBA can fill it in or send it
 * as an argument. All three stream and type methods hand off to RebuildInProgressExceptionHelper,
 * so the wire format is defined in that class alone.
 */
package com.novell.managewise.maps.atlasexceptions.CorbaException;

/**
 *   
 *
 * This exception will get thrown if a client comes to create a db
  */
public final class RebuildInProgressExceptionHolder implements org.omg.CORBA.portable.Streamable
{
  public com.novell.managewise.maps.atlasexceptions.CorbaException.RebuildInProgressException value;
  public RebuildInProgressExceptionHolder()
  {
  }
  public RebuildInProgressExceptionHolder(final com.novell.managewise.maps.atlasexceptions.CorbaException.RebuildInProgressException initialValue)
  {
    value = initialValue;
  }
  public void _read(final org.omg.CORBA.portable.InputStream in)
  {
    // Replaces the held value with a new instance read from the stream.
    value = com.novell.managewise.maps.atlasexceptions.CorbaException.RebuildInProgressExceptionHelper.read(in);
  }
  public void _write(final org.omg.CORBA.portable.OutputStream out)
  {
    com.novell.managewise.maps.atlasexceptions.CorbaException.RebuildInProgressExceptionHelper.write(out,value);
  }
  public org.omg.CORBA.TypeCode _type()
  {
    return com.novell.managewise.maps.atlasexceptions.CorbaException.RebuildInProgressExceptionHelper.type();
  }
}
