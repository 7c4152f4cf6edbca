/*
 * Converts PingTargetEntryStructure to and from CORBA streams and Any values. read and write
 * handle the fields in one fixed order, each with a fixed wire kind. name, serviceName, downTime
 * and upTime are wide strings; address and macAddress are narrow strings; ints are longs; the two
 * flags are booleans. type() builds a struct type code that lists the same members in the same
 * order. insert writes to a stream and then loads the Any with that type code, and extract checks
 * the type code before reading. A change to any field must be made in read, write and type()
 * together, or peers will misparse the data.
 */
package com.novell.managewise.pingconsole;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class PingTargetEntryStructureHelper
{
	private static ORB _orb() { return ORB.init(); }

	private static TypeCode _type;

	/**
	 * The stream carries no field names, so each value must be read in exactly the order write
	 * emits it and with the same string kind (wstring or string).
	 */
	public static PingTargetEntryStructure read(final InputStream in)
	{
		PingTargetEntryStructure s = new PingTargetEntryStructure();

		s.name = in.read_wstring();
		s.address = in.read_string();
		s.macAddress = in.read_string();
		s.serviceName = in.read_wstring();
		s.port = in.read_long();
		s.sentPackets = in.read_long();
		s.recvPackets = in.read_long();
		s.interval = in.read_long();
		s.intervalUnit = in.read_long();
		s.timeout = in.read_long();
		s.timeoutUnit = in.read_long();
		s.retries = in.read_long();
		s.enabled = in.read_boolean();
		s.rtd = in.read_long();
		s.minRTD = in.read_long();
		s.maxRTD = in.read_long();
		s.status = in.read_long();
		s.alarmOnStatusChange = in.read_boolean();
		s.downTime = in.read_wstring();
		s.upTime = in.read_wstring();

		return s;
	}

	/**
	 * The order and wire kinds here must mirror read and the members listed in type().
	 */
	public static void write(OutputStream out, PingTargetEntryStructure s)
	{
		out.write_wstring(s.name);
		out.write_string(s.address);
		out.write_string(s.macAddress);
		out.write_wstring(s.serviceName);
		out.write_long(s.port);
		out.write_long(s.sentPackets);
		out.write_long(s.recvPackets);
		out.write_long(s.interval);
		out.write_long(s.intervalUnit);
		out.write_long(s.timeout);
		out.write_long(s.timeoutUnit);
		out.write_long(s.retries);
		out.write_boolean(s.enabled);
		out.write_long(s.rtd);
		out.write_long(s.minRTD);
		out.write_long(s.maxRTD);
		out.write_long(s.status);
		out.write_boolean(s.alarmOnStatusChange);
		out.write_wstring(s.downTime);
		out.write_wstring(s.upTime);
	}

	public static void insert(final Any any, final PingTargetEntryStructure s)
	{
		// The struct is first encoded into a scratch stream created by the Any itself.
		OutputStream out = any.create_output_stream();
		write(out, s);
		// read_value copies the encoded data into the Any and sets its type code in one step.
		any.read_value(out.create_input_stream(), type());
	}

	public static PingTargetEntryStructure extract(final Any any)
	{
		// An Any that holds any other type is rejected with BAD_TYPECODE rather than misread as
		// this struct.
		if (!any.type().equal(type()))
			throw new BAD_TYPECODE();
		return read(any.create_input_stream());
	}

	public static TypeCode type()
	{
		// The type code is built on the first call and then reused by every later call.
		if (_type == null)
		{
			// Member i of this array describes field i of the stream. For example, m[4] is port as
			// tk_long, which matches write_long(s.port) as the fifth value written.
			StructMember[] m = new StructMember[20];
			m[0] = new StructMember("name", _orb().get_primitive_tc(TCKind.tk_wstring), null);
			m[1] = new StructMember("address", _orb().get_primitive_tc(TCKind.tk_string), null);
			m[2] = new StructMember("macAddress", _orb().get_primitive_tc(TCKind.tk_string), null);
			m[3] = new StructMember("serviceName", _orb().get_primitive_tc(TCKind.tk_wstring), null);
			m[4] = new StructMember("port", _orb().get_primitive_tc(TCKind.tk_long), null);
			m[5] = new StructMember("sentPackets", _orb().get_primitive_tc(TCKind.tk_long), null);
			m[6] = new StructMember("recvPackets", _orb().get_primitive_tc(TCKind.tk_long), null);
			m[7] = new StructMember("interval", _orb().get_primitive_tc(TCKind.tk_long), null);
			m[8] = new StructMember("intervalUnit", _orb().get_primitive_tc(TCKind.tk_long), null);
			m[9] = new StructMember("timeout", _orb().get_primitive_tc(TCKind.tk_long), null);
			m[10] = new StructMember("timeoutUnit", _orb().get_primitive_tc(TCKind.tk_long), null);
			m[11] = new StructMember("retries", _orb().get_primitive_tc(TCKind.tk_long), null);
			m[12] = new StructMember("enabled", _orb().get_primitive_tc(TCKind.tk_boolean), null);
			m[13] = new StructMember("rtd", _orb().get_primitive_tc(TCKind.tk_long), null);
			m[14] = new StructMember("minRTD", _orb().get_primitive_tc(TCKind.tk_long), null);
			m[15] = new StructMember("maxRTD", _orb().get_primitive_tc(TCKind.tk_long), null);
			m[16] = new StructMember("status", _orb().get_primitive_tc(TCKind.tk_long), null);
			m[17] = new StructMember("alarmOnStatusChange", _orb().get_primitive_tc(TCKind.tk_boolean), null);
			m[18] = new StructMember("downTime", _orb().get_primitive_tc(TCKind.tk_wstring), null);
			m[19] = new StructMember("upTime", _orb().get_primitive_tc(TCKind.tk_wstring), null);
			// The repository id from id() identifies this struct to peers, so both sides must use
			// the same string.
			_type = _orb().create_struct_tc(id(), "PingTargetEntryStructure", m);
		}
		return _type;
	}

	public static String id()
	{
		return "IDL:com/novell/managewise/pingconsole/PingTargetEntryStructure:1.0";
	}
}
