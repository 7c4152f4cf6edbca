/*
 * Carries a String array as an out or inout parameter, delegating reading, writing and the
 * TypeCode to stringSeqHelper; the no-argument constructor leaves value null until _read fills it.
 */
package com.novell.managewise.am.db.enums;

final public class stringSeqHolder
	implements org.omg.CORBA.portable.Streamable {
	public String value[];
	public stringSeqHolder() {
	}
	public stringSeqHolder(String[] initial) {
		value=initial;
	}
	public void _read(org.omg.CORBA.portable.InputStream in) {
		value = stringSeqHelper.read(in);
	}
	public void _write(org.omg.CORBA.portable.OutputStream out) {
		stringSeqHelper.write(out,value);
	}
	public org.omg.CORBA.TypeCode _type() {
		return stringSeqHelper.type();
	}
}
