/*
 * Base class for the server side of the PingTargetEntry object, which exposes twenty attributes,
 * each as a _set_ operation and a _get_ operation. A request enters the instance _execute, which
 * accepts interface number 0 and forwards the operation number to the static _execute. Even
 * numbers read one value from the input stream and pass it to the abstract setter. Odd numbers
 * call the abstract getter and write its result to the output stream. Subclasses such as
 * _example_PingTargetEntry implement the forty abstract accessors.
 */
package com.novell.managewise.pingconsole;

public abstract class _PingTargetEntryImplBase extends org.omg.CORBA.portable.Skeleton
				implements PingTargetEntry
{
	protected PingTargetEntry _wrapper;

	public PingTargetEntry _this()
	{
		return this;
	}
	protected _PingTargetEntryImplBase(String name)
	{
		super(name);
	}
	public _PingTargetEntryImplBase()
	{
		super();
	}
	/**
	 * Reports wide-character use; name, serviceName, downTime and upTime travel as wstrings.
	 */
	public boolean _usesWChar()
	{
		return true;
	}
	public String[] _ids()
	{ return __ids; }
	private static String[] __ids = {
		"IDL:com/novell/managewise/pingconsole/PingTargetEntry:1.0"
	};
	/**
	 * Operations are numbered in pairs, with attribute k's _set_ at 2k and its _get_ at 2k+1. For
	 * example, port is attribute k = 4, so _set_port is 8 and _get_port is 9. These numbers are
	 * the case labels of the static _execute, so inserting an entry here means renumbering the
	 * cases after it to match.
	 */
	public org.omg.CORBA.portable.MethodPointer[] _methods()
	{
		return new org.omg.CORBA.portable.MethodPointer[]
		{
			new org.omg.CORBA.portable.MethodPointer("_set_name", 0, 0),
			new org.omg.CORBA.portable.MethodPointer("_get_name", 0, 1),
			new org.omg.CORBA.portable.MethodPointer("_set_address", 0, 2),
			new org.omg.CORBA.portable.MethodPointer("_get_address", 0, 3),
			new org.omg.CORBA.portable.MethodPointer("_set_macAddress", 0, 4),
			new org.omg.CORBA.portable.MethodPointer("_get_macAddress", 0, 5),
			new org.omg.CORBA.portable.MethodPointer("_set_serviceName", 0, 6),
			new org.omg.CORBA.portable.MethodPointer("_get_serviceName", 0, 7),
			new org.omg.CORBA.portable.MethodPointer("_set_port", 0, 8),
			new org.omg.CORBA.portable.MethodPointer("_get_port", 0, 9),
			new org.omg.CORBA.portable.MethodPointer("_set_sentPackets", 0, 10),
			new org.omg.CORBA.portable.MethodPointer("_get_sentPackets", 0, 11),
			new org.omg.CORBA.portable.MethodPointer("_set_recvPackets", 0, 12),
			new org.omg.CORBA.portable.MethodPointer("_get_recvPackets", 0, 13),
			new org.omg.CORBA.portable.MethodPointer("_set_interval", 0, 14),
			new org.omg.CORBA.portable.MethodPointer("_get_interval", 0, 15),
			new org.omg.CORBA.portable.MethodPointer("_set_intervalUnit", 0, 16),
			new org.omg.CORBA.portable.MethodPointer("_get_intervalUnit", 0, 17),
			new org.omg.CORBA.portable.MethodPointer("_set_timeout", 0, 18),
			new org.omg.CORBA.portable.MethodPointer("_get_timeout", 0, 19),
			new org.omg.CORBA.portable.MethodPointer("_set_timeoutUnit", 0, 20),
			new org.omg.CORBA.portable.MethodPointer("_get_timeoutUnit", 0, 21),
			new org.omg.CORBA.portable.MethodPointer("_set_retries", 0, 22),
			new org.omg.CORBA.portable.MethodPointer("_get_retries", 0, 23),
			new org.omg.CORBA.portable.MethodPointer("_set_enabled", 0, 24),
			new org.omg.CORBA.portable.MethodPointer("_get_enabled", 0, 25),
			new org.omg.CORBA.portable.MethodPointer("_set_rtd", 0, 26),
			new org.omg.CORBA.portable.MethodPointer("_get_rtd", 0, 27),
			new org.omg.CORBA.portable.MethodPointer("_set_minRTD", 0, 28),
			new org.omg.CORBA.portable.MethodPointer("_get_minRTD", 0, 29),
			new org.omg.CORBA.portable.MethodPointer("_set_maxRTD", 0, 30),
			new org.omg.CORBA.portable.MethodPointer("_get_maxRTD", 0, 31),
			new org.omg.CORBA.portable.MethodPointer("_set_status", 0, 32),
			new org.omg.CORBA.portable.MethodPointer("_get_status", 0, 33),
			new org.omg.CORBA.portable.MethodPointer("_set_alarmOnStatusChange", 0, 34),
			new org.omg.CORBA.portable.MethodPointer("_get_alarmOnStatusChange", 0, 35),
			new org.omg.CORBA.portable.MethodPointer("_set_downTime", 0, 36),
			new org.omg.CORBA.portable.MethodPointer("_get_downTime", 0, 37),
			new org.omg.CORBA.portable.MethodPointer("_set_upTime", 0, 38),
			new org.omg.CORBA.portable.MethodPointer("_get_upTime", 0, 39)
		};
	}
	public boolean _execute(org.omg.CORBA.portable.MethodPointer m,
				org.omg.CORBA.portable.InputStream in,
				org.omg.CORBA.portable.OutputStream out)
	{
		switch (m.interface_id)
		{
		case 0:
			// The target is the subclass instance itself, because _this returns this.
			return _execute(this._this(), m.method_id, in, out);
		default:
			throw new org.omg.CORBA.MARSHAL();
		}
	}
	/**
	 * Each case handles exactly one operation and returns false, and no case both reads and
	 * writes. The wire type used for an attribute must match what the calling side uses, or every
	 * later value in the stream is misread.
	 */
	public static boolean _execute(PingTargetEntry target,int method_id,
				org.omg.CORBA.portable.InputStream in,
				org.omg.CORBA.portable.OutputStream out)
	{
		switch (method_id)
		{
		case 0:
			{
			// The name attribute uses wide strings in both directions (cases 0 and 1).
			String name = (String)( in.read_wstring());
			target.name(name);
			return false;
			}
		case 1:
			{
			String name = (String)(target.name());
			out.write_wstring(name);
			return false;
			}
		case 2:
			{
			// address and macAddress (cases 2 to 5) use narrow strings, unlike name and
			// serviceName, which use wide ones.
			String address = (String)( in.read_string());
			target.address(address);
			return false;
			}
		case 3:
			{
			String address = (String)(target.address());
			out.write_string(address);
			return false;
			}
		case 4:
			{
			String macAddress = (String)( in.read_string());
			target.macAddress(macAddress);
			return false;
			}
		case 5:
			{
			String macAddress = (String)(target.macAddress());
			out.write_string(macAddress);
			return false;
			}
		case 6:
			{
			String serviceName = (String)( in.read_wstring());
			target.serviceName(serviceName);
			return false;
			}
		case 7:
			{
			String serviceName = (String)(target.serviceName());
			out.write_wstring(serviceName);
			return false;
			}
		case 8:
			{
			// Integer attributes travel as 32-bit CORBA longs, and read_long already yields a Java
			// int, so the casts change nothing.
			int port = (int)( in.read_long());
			target.port(port);
			return false;
			}
		case 9:
			{
			// A request numbered 9 calls target.port() and writes the result as one long; with
			// _example_PingTargetEntry as the target, that value is 0.
			int port = (int)(target.port());
			out.write_long(port);
			return false;
			}
		case 10:
			{
			// sentPackets and recvPackets (cases 10 to 13) are plain stored ints as far as this
			// class goes; it counts nothing, and the values come from the caller or from the
			// subclass.
			int sentPackets = (int)( in.read_long());
			target.sentPackets(sentPackets);
			return false;
			}
		case 11:
			{
			int sentPackets = (int)(target.sentPackets());
			out.write_long(sentPackets);
			return false;
			}
		case 12:
			{
			int recvPackets = (int)( in.read_long());
			target.recvPackets(recvPackets);
			return false;
			}
		case 13:
			{
			int recvPackets = (int)(target.recvPackets());
			out.write_long(recvPackets);
			return false;
			}
		case 14:
			{
			// interval, timeout and their units (cases 14 to 21) are separate int attributes, so
			// setting a value together with its unit takes two requests.
			int interval = (int)( in.read_long());
			target.interval(interval);
			return false;
			}
		case 15:
			{
			int interval = (int)(target.interval());
			out.write_long(interval);
			return false;
			}
		case 16:
			{
			int intervalUnit = (int)( in.read_long());
			target.intervalUnit(intervalUnit);
			return false;
			}
		case 17:
			{
			int intervalUnit = (int)(target.intervalUnit());
			out.write_long(intervalUnit);
			return false;
			}
		case 18:
			{
			int timeout = (int)( in.read_long());
			target.timeout(timeout);
			return false;
			}
		case 19:
			{
			int timeout = (int)(target.timeout());
			out.write_long(timeout);
			return false;
			}
		case 20:
			{
			int timeoutUnit = (int)( in.read_long());
			target.timeoutUnit(timeoutUnit);
			return false;
			}
		case 21:
			{
			int timeoutUnit = (int)(target.timeoutUnit());
			out.write_long(timeoutUnit);
			return false;
			}
		case 22:
			{
			int retries = (int)( in.read_long());
			target.retries(retries);
			return false;
			}
		case 23:
			{
			int retries = (int)(target.retries());
			out.write_long(retries);
			return false;
			}
		case 24:
			{
			// The two boolean attributes, enabled and alarmOnStatusChange, use the CORBA boolean
			// read and write calls in both directions.
			boolean enabled = (boolean)( in.read_boolean());
			target.enabled(enabled);
			return false;
			}
		case 25:
			{
			boolean enabled = (boolean)(target.enabled());
			out.write_boolean(enabled);
			return false;
			}
		case 26:
			{
			// rtd, minRTD and maxRTD (cases 26 to 31) are each set and read on their own; this
			// class relates none of them to the others.
			int rtd = (int)( in.read_long());
			target.rtd(rtd);
			return false;
			}
		case 27:
			{
			int rtd = (int)(target.rtd());
			out.write_long(rtd);
			return false;
			}
		case 28:
			{
			int minRTD = (int)( in.read_long());
			target.minRTD(minRTD);
			return false;
			}
		case 29:
			{
			int minRTD = (int)(target.minRTD());
			out.write_long(minRTD);
			return false;
			}
		case 30:
			{
			int maxRTD = (int)( in.read_long());
			target.maxRTD(maxRTD);
			return false;
			}
		case 31:
			{
			int maxRTD = (int)(target.maxRTD());
			out.write_long(maxRTD);
			return false;
			}
		case 32:
			{
			// status is a bare int, and this class gives its values no meaning.
			int status = (int)( in.read_long());
			target.status(status);
			return false;
			}
		case 33:
			{
			int status = (int)(target.status());
			out.write_long(status);
			return false;
			}
		case 34:
			{
			boolean alarmOnStatusChange = (boolean)( in.read_boolean());
			target.alarmOnStatusChange(alarmOnStatusChange);
			return false;
			}
		case 35:
			{
			boolean alarmOnStatusChange = (boolean)(target.alarmOnStatusChange());
			out.write_boolean(alarmOnStatusChange);
			return false;
			}
		case 36:
			{
			// downTime and upTime (cases 36 to 39) are carried as wide strings, not as numbers.
			String downTime = (String)( in.read_wstring());
			target.downTime(downTime);
			return false;
			}
		case 37:
			{
			String downTime = (String)(target.downTime());
			out.write_wstring(downTime);
			return false;
			}
		case 38:
			{
			String upTime = (String)( in.read_wstring());
			target.upTime(upTime);
			return false;
			}
		case 39:
			{
			String upTime = (String)(target.upTime());
			out.write_wstring(upTime);
			return false;
			}
		default:
			// Operation numbers outside 0 to 39 raise MARSHAL instead of returning.
			throw new org.omg.CORBA.MARSHAL();
		}
	}
	/**
	 * Each attribute is an overloaded pair: the one-argument form is the setter behind the even
	 * _set_ case, and the no-argument form is the getter behind the odd _get_ case.
	 */
	public abstract void name(String name);
	public abstract String name();
	public abstract void address(String address);
	public abstract String address();
	public abstract void macAddress(String macAddress);
	public abstract String macAddress();
	public abstract void serviceName(String serviceName);
	public abstract String serviceName();
	public abstract void port(int port);
	public abstract int port();
	public abstract void sentPackets(int sentPackets);
	public abstract int sentPackets();
	public abstract void recvPackets(int recvPackets);
	public abstract int recvPackets();
	public abstract void interval(int interval);
	public abstract int interval();
	public abstract void intervalUnit(int intervalUnit);
	public abstract int intervalUnit();
	public abstract void timeout(int timeout);
	public abstract int timeout();
	public abstract void timeoutUnit(int timeoutUnit);
	public abstract int timeoutUnit();
	public abstract void retries(int retries);
	public abstract int retries();
	public abstract void enabled(boolean enabled);
	public abstract boolean enabled();
	public abstract void rtd(int rtd);
	public abstract int rtd();
	public abstract void minRTD(int minRTD);
	public abstract int minRTD();
	public abstract void maxRTD(int maxRTD);
	public abstract int maxRTD();
	public abstract void status(int status);
	public abstract int status();
	public abstract void alarmOnStatusChange(boolean alarmOnStatusChange);
	public abstract boolean alarmOnStatusChange();
	public abstract void downTime(String downTime);
	public abstract String downTime();
	public abstract void upTime(String upTime);
	public abstract String upTime();
}
