/*
 * Streamable holder for an array of alarm structs, for CORBA out or inout values; it encodes and
 * decodes through MWAlarmsHelper, which writes a count followed by the elements.
 */
package com.novell.managewise.am.sp.core;

import com.novell.managewise.am.base.mwAlarmStruct;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

final public class MWAlarmsHolder implements Streamable {
    public mwAlarmStruct[] value;

    public MWAlarmsHolder() {
    }

    public MWAlarmsHolder(mwAlarmStruct[] _obj) {
        this.value = _obj;
    }

    public void _read(InputStream in) {
        // Replaces value with a new array whose length is the count read from the stream.
        this.value =  MWAlarmsHelper.read(in);
    }

    public void _write(OutputStream out) {
        MWAlarmsHelper.write(out, this.value);
    }

    public TypeCode _type() {
        return MWAlarmsHelper.type();
    }
}
