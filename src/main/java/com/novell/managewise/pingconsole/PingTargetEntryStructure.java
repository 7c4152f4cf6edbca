/*
 * Holds the twenty values of one ping target as public fields, for carrying them in CORBA calls.
 * The field order matches the order in which PingTargetEntryStructureHelper writes and reads them
 * on a stream. The no-argument constructor leaves strings null, numbers zero and flags false, so
 * the helper's read can fill them in. The full constructor copies each argument into the field of
 * the same name.
 */
package com.novell.managewise.pingconsole;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;

/**
* A representation of an element (PingTargetEntry) in a PingTargetEntryList
*
*/


public final class PingTargetEntryStructure 
{
	public String name;
	public String address;
	public String macAddress;
	public String serviceName;
	public int port;
	public int sentPackets;
	public int recvPackets;
	public int interval;
	public int intervalUnit;
	public int timeout;
	public int timeoutUnit;
	public int retries;
	public boolean enabled;
	public int rtd;
	public int minRTD;
	public int maxRTD;
	public int status;
	public boolean alarmOnStatusChange;
	public String downTime;
	public String upTime;

	public PingTargetEntryStructure()
	{
	}

	public PingTargetEntryStructure(
		String _name,
		String _address, 
		String _macAddress,
		String _serviceName,
		int _port,
		int _sentPackets,
		int _recvPackets,
		int _interval,
		int _intervalUnit,
		int _timeout,
		int _timeoutUnit,
		int _retries,
		boolean _enabled,
		int _rtd,
		int _minRTD,
		int _maxRTD,
		int _status,
		boolean _alarmOnStatusChange,
		String _downTime,
		String _upTime)
	{
		name = _name;
		address = _address;
		macAddress = _macAddress;
		serviceName = _serviceName;
		port = _port;
		sentPackets = _sentPackets;
		recvPackets = _recvPackets;
		interval = _interval;
		intervalUnit = _intervalUnit;
		timeout = _timeout;
		timeoutUnit = _timeoutUnit;
		retries = _retries;
		enabled = _enabled;
		rtd = _rtd;
		minRTD = _minRTD;
		maxRTD = _maxRTD;
		status = _status;
		alarmOnStatusChange = _alarmOnStatusChange;
		downTime = _downTime;
		upTime = _upTime;
	}

	public String toString()
	{
		// ORB.init() with no arguments gives the process-wide singleton ORB, which is enough to
		// create an Any.
		Any ping = ORB.init().create_any();
		
		// insert encodes this structure and tags the Any with the struct type code, so the text
		// below can list each member by name.
		PingTargetEntryStructureHelper.insert(ping, this);

		// The exact text format comes from the ORB's Any implementation, not from this class.
		return ping.toString();
	}
}
