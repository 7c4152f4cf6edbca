/*
 * Example servant for PingTargetEntry, built on _PingTargetEntryImplBase, which dispatches remote
 * _set_ and _get_ requests to these methods. The setters discard the value they receive and the
 * class keeps no fields, so a later get never sees a value that was set. The getters return fixed
 * defaults: null for the six string attributes, 0 for the twelve int attributes and false for the
 * two booleans.
 */
package com.novell.managewise.pingconsole;

public class _example_PingTargetEntry extends _PingTargetEntryImplBase
{
	public _example_PingTargetEntry(String s)
	{
		super(s);
	}
	public _example_PingTargetEntry()
	{
		super();
	}
	public void name( String name)
	{
	}
	/**
	 * When reached as _get_name, this null is what the base class passes to write_wstring.
	 */
	public String name()
	{
		return null;
	}
	public void address( String address)
	{
	}
	public String address()
	{
		return null;
	}
	public void macAddress( String macAddress)
	{
	}
	public String macAddress()
	{
		return null;
	}
	public void serviceName( String serviceName)
	{
	}
	public String serviceName()
	{
		return null;
	}
	public void port( int port)
	{
	}
	/**
	 * Reached through operation 9, so a remote caller reading port always receives 0.
	 */
	public int port()
	{
		return 0;
	}
	public void sentPackets( int sentPackets)
	{
	}
	public int sentPackets()
	{
		return 0;
	}
	public void recvPackets( int recvPackets)
	{
	}
	public int recvPackets()
	{
		return 0;
	}
	public void interval( int interval)
	{
	}
	public int interval()
	{
		return 0;
	}
	public void intervalUnit( int intervalUnit)
	{
	}
	public int intervalUnit()
	{
		return 0;
	}
	public void timeout( int timeout)
	{
	}
	public int timeout()
	{
		return 0;
	}
	public void timeoutUnit( int timeoutUnit)
	{
	}
	public int timeoutUnit()
	{
		return 0;
	}
	public void retries( int retries)
	{
	}
	public int retries()
	{
		return 0;
	}
	public void enabled( boolean enabled)
	{
	}
	/**
	 * Returns false, so a remote _get_enabled always reports false no matter what was set before.
	 */
	public boolean enabled()
	{
		return false;
	}
	public void rtd( int rtd)
	{
	}
	public int rtd()
	{
		return 0;
	}
	public void minRTD( int minRTD)
	{
	}
	public int minRTD()
	{
		return 0;
	}
	public void maxRTD( int maxRTD)
	{
	}
	public int maxRTD()
	{
		return 0;
	}
	public void status( int status)
	{
	}
	public int status()
	{
		return 0;
	}
	public void alarmOnStatusChange( boolean alarmOnStatusChange)
	{
	}
	public boolean alarmOnStatusChange()
	{
		return false;
	}
	public void downTime( String downTime)
	{
	}
	public String downTime()
	{
		return null;
	}
	public void upTime( String upTime)
	{
	}
	public String upTime()
	{
		return null;
	}
}
