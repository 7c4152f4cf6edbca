/*
 * Streamable holder for a string array, for CORBA out or inout values; its encoding, decoding and
 * type code come from SPNamesHelper.
 */
package com.novell.managewise.am.sp.core;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

final public class SPNamesHolder implements Streamable {
    public java.lang.String[] value;

    public SPNamesHolder() {
    }

    public SPNamesHolder(java.lang.String[] _obj) {
        this.value = _obj;
    }

    public void _read(InputStream in) {
        // Replaces value with a freshly read array sized by the count in the stream.
        this.value =  SPNamesHelper.read(in);
    }

    public void _write(OutputStream out) {
        SPNamesHelper.write(out, this.value);
    }

    public TypeCode _type() {
        return SPNamesHelper.type();
    }
}
