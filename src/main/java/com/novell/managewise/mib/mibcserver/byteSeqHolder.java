/*
 * Holder for out and inout byte-sequence parameters; value is read and written through
 * byteSeqHelper.
 */
package com.novell.managewise.mib.mibcserver;

import org.omg.CORBA.TypeCode;

final public class byteSeqHolder
    implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null after the no-argument constructor until _read fills it.
     */
    public byte[] value;
    
    public byteSeqHolder() {
    }
    public byteSeqHolder(byte[] _value) {
	this.value = _value;
    }
    public void _read(org.omg.CORBA.portable.InputStream _in) {
	value = byteSeqHelper.read(_in);
    }
    
    public void _write(org.omg.CORBA.portable.OutputStream _out) {
	byteSeqHelper.write(_out, value);
    }
    
    public TypeCode _type() {
	return byteSeqHelper.type();
    }
    
}
