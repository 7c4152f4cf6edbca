/*
 * Streamable wrapper around one MWAMSPException so that it can travel as a CORBA holder value;
 * reading, writing and the type code all go through MWAMSPExceptionHelper.
 */
package com.novell.managewise.am.sp.core;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

final public class MWAMSPExceptionHolder implements Streamable {
    public MWAMSPException value;

    public MWAMSPExceptionHolder() {
    }

    public MWAMSPExceptionHolder(MWAMSPException _obj) {
        this.value = _obj;
    }

    public void _read(InputStream in) {
        // Replaces value with a newly decoded exception; the read fails with MARSHAL if the
        // repository id does not match.
        this.value =  MWAMSPExceptionHelper.read(in);
    }

    public void _write(OutputStream out) {
        MWAMSPExceptionHelper.write(out, this.value);
    }

    public TypeCode _type() {
        return MWAMSPExceptionHelper.type();
    }
}
