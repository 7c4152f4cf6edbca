/*
 * Streamable holder for one MWAMSPManager reference, for CORBA out or inout values; all reading,
 * writing and type reporting is delegated to MWAMSPManagerHelper.
 */
package com.novell.managewise.am.sp.core;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

final public class MWAMSPManagerHolder implements Streamable {
    public MWAMSPManager value;

    public MWAMSPManagerHolder() {
    }

    public MWAMSPManagerHolder(MWAMSPManager _obj) {
        this.value = _obj;
    }

    public void _read(InputStream in) {
        // The reference read is narrowed without a remote type check, as MWAMSPManagerHelper.read
        // does.
        this.value =  MWAMSPManagerHelper.read(in);
    }

    public void _write(OutputStream out) {
        MWAMSPManagerHelper.write(out, this.value);
    }

    public TypeCode _type() {
        return MWAMSPManagerHelper.type();
    }
}
