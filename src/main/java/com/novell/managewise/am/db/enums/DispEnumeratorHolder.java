/*
 * Holder that lets a DispEnumerator reference travel as an out or inout CORBA parameter; reading,
 * writing and the type all come from DispEnumeratorHelper.
 */
package com.novell.managewise.am.db.enums;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class DispEnumeratorHolder implements Streamable {

    /**
     * Public, and null until it is set or read from a stream.
     */
    public DispEnumerator value;

    public DispEnumeratorHolder() {
    }

    public DispEnumeratorHolder( DispEnumerator value ) {

		this.value = value;
    }

    public void _read( InputStream is ) {

		value = DispEnumeratorHelper.read( is );
    }

    public void _write( OutputStream os ) {

		DispEnumeratorHelper.write( os, value );
    }

    public org.omg.CORBA.TypeCode _type() {

		return DispEnumeratorHelper.type();
    }

}
