/*
 * Holds a byte array so it can be passed as a CORBA out or inout parameter; reading, writing and
 * the type code are all handed to sequence_of_octetHelper.
 */
package com.novell.managewise.maps.atlasview;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class sequence_of_octetHolder implements Streamable {
    /**
     * Null until it is set by the constructor or by _read.
     */
    public byte[] value;

    public sequence_of_octetHolder() {
    }

    public sequence_of_octetHolder(byte[] initialValue) {
        value = initialValue;
    }

    public void _read(InputStream inStream) {
        value = sequence_of_octetHelper.read(inStream);
    }

    public void _write(OutputStream outStream) {
        sequence_of_octetHelper.write(outStream, value);
    }

    public TypeCode _type() {
        return sequence_of_octetHelper.type();
    }
}
