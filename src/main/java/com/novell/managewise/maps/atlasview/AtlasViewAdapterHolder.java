/*
 * Streamable holder that carries one AtlasViewAdapter in its public value field, so it can be
 * passed as an out or inout argument; _read, _write and _type all delegate to
 * AtlasViewAdapterHelper.
 */
package com.novell.managewise.maps.atlasview;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Adapter information for an entity.
 */
public final class AtlasViewAdapterHolder implements Streamable
{
  public AtlasViewAdapter value;

  public AtlasViewAdapterHolder ()
  {
  }
  public AtlasViewAdapterHolder (AtlasViewAdapter initial)
  {
    value = initial;
  }

  public void _read(InputStream input)
  {
    value = AtlasViewAdapterHelper.read(input);
  }
  public void _write(OutputStream output)
  {
    AtlasViewAdapterHelper.write(output,value);
  }
  public TypeCode _type()
  {
    return AtlasViewAdapterHelper.type();
  }
}
