/*
 * Streamable holder for one MWAMSP reference, so it can be passed as a CORBA out or inout value;
 * reads, writes and the type code all go through MWAMSPHelper.
 */
package com.novell.managewise.am.sp.core;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

final public class MWAMSPHolder implements Streamable {
    public MWAMSP value;

    public MWAMSPHolder() {
    }

    public MWAMSPHolder(MWAMSP _obj) {
        this.value = _obj;
    }

    public void _read(InputStream in) {
        // The reference read here is narrowed without a remote type check, as MWAMSPHelper.read
        // does.
        this.value =  MWAMSPHelper.read(in);
    }

    public void _write(OutputStream out) {
        MWAMSPHelper.write(out, this.value);
    }

    public TypeCode _type() {
        return MWAMSPHelper.type();
    }
}
