/*
 * Client-side proxy for a remote ping target record: each property getter or setter becomes a
 * CORBA attribute request sent to the object this reference points to, and no property value is
 * kept in this object. A setter asks _request for an output stream under the operation name
 * "_set_" plus the property, marshals the new value into it and sends it with _invoke. A getter
 * sends "_get_" plus the property with no arguments and reads the value from the reply stream.
 * Every request expects a reply, and a TRANSIENT failure makes the method call itself again with
 * the same arguments.
 */
package com.novell.managewise.pingconsole;

import org.omg.CORBA.TRANSIENT;

public class _st_PingTargetEntry extends org.omg.CORBA.portable.ObjectImpl
	implements com.novell.managewise.pingconsole.PingTargetEntry
{
	/**
	 * Returns the proxy itself as the PingTargetEntry view, because this one object both holds the
	 * remote reference and implements the interface.
	 */
	public com.novell.managewise.pingconsole.PingTargetEntry _this() {
		return this;
	}


	/**
	 * Returns the shared static array itself, not a copy, so a caller that writes into it changes
	 * the ids reported by every instance.
	 */
	public String[] _ids() {
		return __ids;
	}

	/**
	 * A single repository id in the standard IDL:scoped-name:version form, naming the one
	 * interface this proxy speaks for.
	 */
	private static String[] __ids =
	{
		"IDL:com/novell/managewise/pingconsole/PingTargetEntry:1.0"
	};

	protected com.novell.managewise.pingconsole.PingTargetEntry _wrapper;

	/**
	 * Sets the remote name; the value is marshalled as a wide string (wstring), and the getter
	 * reads it back with the matching read_wstring.
	 */
	public void
	name(
		String newval	)
	{
	try {
		org.omg.CORBA.portable.OutputStream _out = null;
		// The true flag marks a two-way request, so _invoke waits for the server's reply or
		// exception instead of returning at once.
		_out = this._request("_set_name", true);
		_out.write_wstring(newval);
		// A setter reads nothing from the reply, so the result of _invoke is discarded.
		this._invoke(_out, null);
	} catch(TRANSIENT _exception) {
		// On TRANSIENT the whole request is rebuilt by calling the setter again, taking a fresh
		// output stream each time; there is no count or delay, so the repeats continue until one
		// attempt succeeds or a different exception propagates.
		name(newval);
	}
	}

	public String
	name(
	)
	{
	try {
		org.omg.CORBA.portable.InputStream _in = null;
		// The get request carries no arguments, so it is built and sent in one step, and the
		// returned input stream holds only the attribute value.
		_in = this._invoke(this._request("_get_name", true), null);
		String _result;
		_result = _in.read_wstring();
		return _result;
	} catch(TRANSIENT _exception) {
		// Retries the same way as the setter; the returned name comes from whichever attempt
		// finally succeeds.
		return name();
	}
	}

	public void
	address(
		String newval	)
	{
	try {
		org.omg.CORBA.portable.OutputStream _out = null;
		_out = this._request("_set_address", true);
		// Address and MAC address go out as narrow strings through write_string, unlike name,
		// service name, down time and up time, which use wide strings; each getter reads with the
		// call that matches its setter.
		_out.write_string(newval);
		this._invoke(_out, null);
	} catch(TRANSIENT _exception) {
		address(newval);
	}
	}

	public String
	address(
	)
	{
	try {
		org.omg.CORBA.portable.InputStream _in = null;
		_in = this._invoke(this._request("_get_address", true), null);
		String _result;
		_result = _in.read_string();
		return _result;
	} catch(TRANSIENT _exception) {
		return address();
	}
	}

	public void
	macAddress(
		String newval	)
	{
	try {
		org.omg.CORBA.portable.OutputStream _out = null;
		_out = this._request("_set_macAddress", true);
		_out.write_string(newval);
		this._invoke(_out, null);
	} catch(TRANSIENT _exception) {
		macAddress(newval);
	}
	}

	public String
	macAddress(
	)
	{
	try {
		org.omg.CORBA.portable.InputStream _in = null;
		_in = this._invoke(this._request("_get_macAddress", true), null);
		String _result;
		_result = _in.read_string();
		return _result;
	} catch(TRANSIENT _exception) {
		return macAddress();
	}
	}

	public void
	serviceName(
		String newval	)
	{
	try {
		org.omg.CORBA.portable.OutputStream _out = null;
		_out = this._request("_set_serviceName", true);
		// Service name is one of the wide-string fields, so it can hold characters outside the
		// narrow character set.
		_out.write_wstring(newval);
		this._invoke(_out, null);
	} catch(TRANSIENT _exception) {
		serviceName(newval);
	}
	}

	public String
	serviceName(
	)
	{
	try {
		org.omg.CORBA.portable.InputStream _in = null;
		_in = this._invoke(this._request("_get_serviceName", true), null);
		String _result;
		_result = _in.read_wstring();
		return _result;
	} catch(TRANSIENT _exception) {
		return serviceName();
	}
	}

	public void
	port(
		int newval	)
	{
	try {
		org.omg.CORBA.portable.OutputStream _out = null;
		_out = this._request("_set_port", true);
		// IDL long is a 32-bit integer, so the Java int is written as four bytes unchanged; port
		// 8080, for example, arrives on the remote side as 8080.
		_out.write_long(newval);
		this._invoke(_out, null);
	} catch(TRANSIENT _exception) {
		port(newval);
	}
	}

	public int
	port(
	)
	{
	try {
		org.omg.CORBA.portable.InputStream _in = null;
		_in = this._invoke(this._request("_get_port", true), null);
		int _result;
		_result = _in.read_long();
		return _result;
	} catch(TRANSIENT _exception) {
		return port();
	}
	}

	public void
	sentPackets(
		int newval	)
	{
	try {
		org.omg.CORBA.portable.OutputStream _out = null;
		_out = this._request("_set_sentPackets", true);
		// The full counter value is sent, and this proxy has no increment call, so adding one
		// takes a get and a set, which are two separate round trips.
		_out.write_long(newval);
		this._invoke(_out, null);
	} catch(TRANSIENT _exception) {
		sentPackets(newval);
	}
	}

	public int
	sentPackets(
	)
	{
	try {
		org.omg.CORBA.portable.InputStream _in = null;
		_in = this._invoke(this._request("_get_sentPackets", true), null);
		int _result;
		_result = _in.read_long();
		return _result;
	} catch(TRANSIENT _exception) {
		return sentPackets();
	}
	}

	public void
	recvPackets(
		int newval	)
	{
	try {
		org.omg.CORBA.portable.OutputStream _out = null;
		_out = this._request("_set_recvPackets", true);
		_out.write_long(newval);
		this._invoke(_out, null);
	} catch(TRANSIENT _exception) {
		recvPackets(newval);
	}
	}

	public int
	recvPackets(
	)
	{
	try {
		org.omg.CORBA.portable.InputStream _in = null;
		_in = this._invoke(this._request("_get_recvPackets", true), null);
		int _result;
		_result = _in.read_long();
		return _result;
	} catch(TRANSIENT _exception) {
		return recvPackets();
	}
	}

	public void
	interval(
		int newval	)
	{
	try {
		org.omg.CORBA.portable.OutputStream _out = null;
		// The interval and its unit are separate attributes, so changing both takes two
		// independent requests, and a read in between sees only one of them updated.
		_out = this._request("_set_interval", true);
		_out.write_long(newval);
		this._invoke(_out, null);
	} catch(TRANSIENT _exception) {
		interval(newval);
	}
	}

	public int
	interval(
	)
	{
	try {
		org.omg.CORBA.portable.InputStream _in = null;
		_in = this._invoke(this._request("_get_interval", true), null);
		int _result;
		_result = _in.read_long();
		return _result;
	} catch(TRANSIENT _exception) {
		return interval();
	}
	}

	public void
	intervalUnit(
		int newval	)
	{
	try {
		org.omg.CORBA.portable.OutputStream _out = null;
		_out = this._request("_set_intervalUnit", true);
		_out.write_long(newval);
		this._invoke(_out, null);
	} catch(TRANSIENT _exception) {
		intervalUnit(newval);
	}
	}

	public int
	intervalUnit(
	)
	{
	try {
		org.omg.CORBA.portable.InputStream _in = null;
		_in = this._invoke(this._request("_get_intervalUnit", true), null);
		int _result;
		_result = _in.read_long();
		return _result;
	} catch(TRANSIENT _exception) {
		return intervalUnit();
	}
	}

	public void
	timeout(
		int newval	)
	{
	try {
		org.omg.CORBA.portable.OutputStream _out = null;
		_out = this._request("_set_timeout", true);
		_out.write_long(newval);
		this._invoke(_out, null);
	} catch(TRANSIENT _exception) {
		timeout(newval);
	}
	}

	public int
	timeout(
	)
	{
	try {
		org.omg.CORBA.portable.InputStream _in = null;
		_in = this._invoke(this._request("_get_timeout", true), null);
		int _result;
		_result = _in.read_long();
		return _result;
	} catch(TRANSIENT _exception) {
		return timeout();
	}
	}

	public void
	timeoutUnit(
		int newval	)
	{
	try {
		org.omg.CORBA.portable.OutputStream _out = null;
		_out = this._request("_set_timeoutUnit", true);
		// Timeout and its unit are likewise sent one at a time, with no check here that the pair
		// makes sense together.
		_out.write_long(newval);
		this._invoke(_out, null);
	} catch(TRANSIENT _exception) {
		timeoutUnit(newval);
	}
	}

	public int
	timeoutUnit(
	)
	{
	try {
		org.omg.CORBA.portable.InputStream _in = null;
		_in = this._invoke(this._request("_get_timeoutUnit", true), null);
		int _result;
		_result = _in.read_long();
		return _result;
	} catch(TRANSIENT _exception) {
		return timeoutUnit();
	}
	}

	public void
	retries(
		int newval	)
	{
	try {
		org.omg.CORBA.portable.OutputStream _out = null;
		_out = this._request("_set_retries", true);
		// Retries is sent as a plain int with no range check on this side; a negative number goes
		// out unchanged.
		_out.write_long(newval);
		this._invoke(_out, null);
	} catch(TRANSIENT _exception) {
		retries(newval);
	}
	}

	public int
	retries(
	)
	{
	try {
		org.omg.CORBA.portable.InputStream _in = null;
		_in = this._invoke(this._request("_get_retries", true), null);
		int _result;
		_result = _in.read_long();
		return _result;
	} catch(TRANSIENT _exception) {
		return retries();
	}
	}

	public void
	enabled(
		boolean newval	)
	{
	try {
		org.omg.CORBA.portable.OutputStream _out = null;
		_out = this._request("_set_enabled", true);
		// Booleans are marshalled as a single octet by write_boolean and read back by
		// read_boolean.
		_out.write_boolean(newval);
		this._invoke(_out, null);
	} catch(TRANSIENT _exception) {
		enabled(newval);
	}
	}

	public boolean
	enabled(
	)
	{
	try {
		org.omg.CORBA.portable.InputStream _in = null;
		_in = this._invoke(this._request("_get_enabled", true), null);
		boolean _result;
		_result = _in.read_boolean();
		return _result;
	} catch(TRANSIENT _exception) {
		return enabled();
	}
	}

	/**
	 * The current, minimum and maximum round-trip delays are three independent remote attributes;
	 * nothing here keeps minRTD at or below rtd, or maxRTD at or above it.
	 */
	public void
	rtd(
		int newval	)
	{
	try {
		org.omg.CORBA.portable.OutputStream _out = null;
		_out = this._request("_set_rtd", true);
		_out.write_long(newval);
		this._invoke(_out, null);
	} catch(TRANSIENT _exception) {
		rtd(newval);
	}
	}

	public int
	rtd(
	)
	{
	try {
		org.omg.CORBA.portable.InputStream _in = null;
		_in = this._invoke(this._request("_get_rtd", true), null);
		int _result;
		_result = _in.read_long();
		return _result;
	} catch(TRANSIENT _exception) {
		return rtd();
	}
	}

	public void
	minRTD(
		int newval	)
	{
	try {
		org.omg.CORBA.portable.OutputStream _out = null;
		_out = this._request("_set_minRTD", true);
		_out.write_long(newval);
		this._invoke(_out, null);
	} catch(TRANSIENT _exception) {
		minRTD(newval);
	}
	}

	public int
	minRTD(
	)
	{
	try {
		org.omg.CORBA.portable.InputStream _in = null;
		_in = this._invoke(this._request("_get_minRTD", true), null);
		int _result;
		_result = _in.read_long();
		return _result;
	} catch(TRANSIENT _exception) {
		return minRTD();
	}
	}

	public void
	maxRTD(
		int newval	)
	{
	try {
		org.omg.CORBA.portable.OutputStream _out = null;
		_out = this._request("_set_maxRTD", true);
		_out.write_long(newval);
		this._invoke(_out, null);
	} catch(TRANSIENT _exception) {
		maxRTD(newval);
	}
	}

	public int
	maxRTD(
	)
	{
	try {
		org.omg.CORBA.portable.InputStream _in = null;
		_in = this._invoke(this._request("_get_maxRTD", true), null);
		int _result;
		_result = _in.read_long();
		return _result;
	} catch(TRANSIENT _exception) {
		return maxRTD();
	}
	}

	public void
	status(
		int newval	)
	{
	try {
		org.omg.CORBA.portable.OutputStream _out = null;
		_out = this._request("_set_status", true);
		// Status travels as a raw int code; this proxy neither validates it nor maps it to a named
		// state.
		_out.write_long(newval);
		this._invoke(_out, null);
	} catch(TRANSIENT _exception) {
		status(newval);
	}
	}

	public int
	status(
	)
	{
	try {
		org.omg.CORBA.portable.InputStream _in = null;
		_in = this._invoke(this._request("_get_status", true), null);
		int _result;
		_result = _in.read_long();
		return _result;
	} catch(TRANSIENT _exception) {
		return status();
	}
	}

	public void
	alarmOnStatusChange(
		boolean newval	)
	{
	try {
		org.omg.CORBA.portable.OutputStream _out = null;
		_out = this._request("_set_alarmOnStatusChange", true);
		// Like the other setters, this only changes the remote attribute and triggers no local
		// action.
		_out.write_boolean(newval);
		this._invoke(_out, null);
	} catch(TRANSIENT _exception) {
		alarmOnStatusChange(newval);
	}
	}

	public boolean
	alarmOnStatusChange(
	)
	{
	try {
		org.omg.CORBA.portable.InputStream _in = null;
		_in = this._invoke(this._request("_get_alarmOnStatusChange", true), null);
		boolean _result;
		_result = _in.read_boolean();
		return _result;
	} catch(TRANSIENT _exception) {
		return alarmOnStatusChange();
	}
	}

	public void
	downTime(
		String newval	)
	{
	try {
		org.omg.CORBA.portable.OutputStream _out = null;
		_out = this._request("_set_downTime", true);
		// Down time and up time are carried as wide strings rather than numbers, so any formatting
		// or parsing is left to the callers on each end.
		_out.write_wstring(newval);
		this._invoke(_out, null);
	} catch(TRANSIENT _exception) {
		downTime(newval);
	}
	}

	public String
	downTime(
	)
	{
	try {
		org.omg.CORBA.portable.InputStream _in = null;
		_in = this._invoke(this._request("_get_downTime", true), null);
		String _result;
		_result = _in.read_wstring();
		return _result;
	} catch(TRANSIENT _exception) {
		return downTime();
	}
	}

	public void
	upTime(
		String newval	)
	{
	try {
		org.omg.CORBA.portable.OutputStream _out = null;
		_out = this._request("_set_upTime", true);
		_out.write_wstring(newval);
		this._invoke(_out, null);
	} catch(TRANSIENT _exception) {
		upTime(newval);
	}
	}

	public String
	upTime(
	)
	{
	try {
		org.omg.CORBA.portable.InputStream _in = null;
		_in = this._invoke(this._request("_get_upTime", true), null);
		String _result;
		_result = _in.read_wstring();
		return _result;
	} catch(TRANSIENT _exception) {
		// Uses the same retry as every other accessor; a persistent TRANSIENT condition keeps this
		// call from returning.
		return upTime();
	}
	}

}
