/*
 * Streamable wrapper holding one MWAMDBAlarmDispListener for CORBA out and inout parameters;
 * reading, writing and the TypeCode all delegate to MWAMDBAlarmDispListenerHelper.
 */
package com.novell.managewise.am.db.notification;

final public class MWAMDBAlarmDispListenerHolder implements org.omg.CORBA.portable.Streamable
{
	public MWAMDBAlarmDispListener value;

	/**
	 * Leaves value null until set or read.
	 */
	public MWAMDBAlarmDispListenerHolder()
	{
	}

	public MWAMDBAlarmDispListenerHolder(MWAMDBAlarmDispListener value)
	{
		this.value = value;
	}

	public void _read(org.omg.CORBA.portable.InputStream in)
	{
		value = MWAMDBAlarmDispListenerHelper.read(in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream out)
	{
		MWAMDBAlarmDispListenerHelper.write(out, value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return MWAMDBAlarmDispListenerHelper.type();
	}
}
