/*
 * Holder carrying a String array for out and inout wide-string sequence parameters; _read, _write
 * and _type all delegate to stringSeqHelper.
 */
package com.novell.managewise.mib.mibcserver;

import org.omg.CORBA.TypeCode;

final public class stringSeqHolder
    implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null after the no-argument constructor until it is set or filled by _read.
     */
    public java.lang.String[] value;
    
    public stringSeqHolder() {
    }
    public stringSeqHolder(java.lang.String[] _value) {
	this.value = _value;
    }
    public void _read(org.omg.CORBA.portable.InputStream _in) {
	value = stringSeqHelper.read(_in);
    }
    
    public void _write(org.omg.CORBA.portable.OutputStream _out) {
	stringSeqHelper.write(_out, value);
    }
    
    public TypeCode _type() {
	return stringSeqHelper.type();
    }
    
}
