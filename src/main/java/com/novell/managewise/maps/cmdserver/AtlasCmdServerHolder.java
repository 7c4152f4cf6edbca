/*
 * Streamable holder for passing an AtlasCmdServer reference as a CORBA parameter. Its read, write
 * and type methods all delegate to AtlasCmdServerHelper, using the public value field.
 */
package com.novell.managewise.maps.cmdserver;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class AtlasCmdServerHolder implements Streamable
{
    public AtlasCmdServer value;

    public AtlasCmdServerHolder()
    { }

    public AtlasCmdServerHolder(AtlasCmdServer value)
    { this.value = value; }

    public void _read(InputStream is)
    { value = AtlasCmdServerHelper.read(is); }

    public void _write(OutputStream os)
    { AtlasCmdServerHelper.write(os, value); }

    public TypeCode _type()
    { return AtlasCmdServerHelper.type(); }
}
