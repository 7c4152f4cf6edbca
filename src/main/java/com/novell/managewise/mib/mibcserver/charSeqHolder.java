/*
 * Holder for out and inout char-sequence parameters; reading, writing and the TypeCode all come
 * from charSeqHelper.
 */
package com.novell.managewise.mib.mibcserver;

import org.omg.CORBA.TypeCode;

final public class charSeqHolder
    implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null after the no-argument constructor until _read fills it.
     */
    public char[] value;
    
    public charSeqHolder() {
    }
    public charSeqHolder(char[] _value) {
	this.value = _value;
    }
    public void _read(org.omg.CORBA.portable.InputStream _in) {
	value = charSeqHelper.read(_in);
    }
    
    public void _write(org.omg.CORBA.portable.OutputStream _out) {
	charSeqHelper.write(_out, value);
    }
    
    public TypeCode _type() {
	return charSeqHelper.type();
    }
    
}
