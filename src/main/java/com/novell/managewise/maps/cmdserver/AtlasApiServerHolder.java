/*
 * Holds an AtlasApiServer reference so it can be passed as a CORBA out or inout parameter; _read,
 * _write and _type all hand off to AtlasApiServerHelper.
 */
package com.novell.managewise.maps.cmdserver;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class AtlasApiServerHolder implements Streamable {
    /**
     * Null until it is set by the constructor or by _read.
     */
    public AtlasApiServer value;

    public AtlasApiServerHolder() {
    }

    public AtlasApiServerHolder(AtlasApiServer initialValue) {
        value = initialValue;
    }

    public void _read(InputStream inStream) {
        value = AtlasApiServerHelper.read(inStream);
    }

    public void _write(OutputStream outStream) {
        AtlasApiServerHelper.write(outStream, value);
    }

    public TypeCode _type() {
        return AtlasApiServerHelper.type();
    }
}
