/*
 * Holder that carries an EnumerationFactory reference as an out or inout CORBA parameter; every
 * stream and type operation goes through EnumerationFactoryHelper.
 */
package com.novell.managewise.am.db.enums;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class EnumerationFactoryHolder implements Streamable {

    /**
     * Public, and null until it is assigned or filled by _read.
     */
    public EnumerationFactory value;

    public EnumerationFactoryHolder() {
    }

    public EnumerationFactoryHolder( EnumerationFactory value ) {

		this.value = value;
    }

    public void _read( InputStream is ) {

		value = EnumerationFactoryHelper.read( is );
    }

    public void _write( OutputStream os ) {

		EnumerationFactoryHelper.write( os, value );
    }

    public org.omg.CORBA.TypeCode _type() {

		return EnumerationFactoryHelper.type();
    }

}
