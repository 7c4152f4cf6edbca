/*
 * Streamable holder that carries one AMException through CORBA streams. Reading, writing and the
 * TypeCode are all delegated to AMExceptionHelper, and value stays null until it is set or read.
 */
package com.novell.managewise.am.base;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class AMExceptionHolder implements Streamable
{
  public AMException value = null;

  public AMExceptionHolder ()
  {
  }

  public AMExceptionHolder (AMException initialValue)
  {
    value = initialValue;
  }

  public void _read (InputStream i)
  {
    value = AMExceptionHelper.read (i);
  }

  public void _write (OutputStream o)
  {
    AMExceptionHelper.write (o,value);
  }

  public TypeCode _type ()
  {
    return AMExceptionHelper.type ();
  }

}
