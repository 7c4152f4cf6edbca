/*
 * Turns an SNMP TimeTicks stamp into a local date and time. The stamp is counted from agent start,
 * so it is anchored using the agent's current sysUpTime and the local clock. Both arrive through
 * setParameters, and toString formats the result.
 */
package com.novell.managewise.lsm;

import com.novell.managewise.lego.DataIdentifier;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.SnmpIdentifier;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.TimeZone;

public class TimeTicksToDateAndTimeDataItem extends DataItem
{

	private Date m_Date;

	public TimeTicksToDateAndTimeDataItem()
	{
		addDataIdentifier(
			new SnmpIdentifier(".1.3.6.1.2.1.1.3.0", 1, 7));
	}

	public TimeTicksToDateAndTimeDataItem(DataIdentifier sysUpTimeKey)
	{
		addDataIdentifier(
			new SnmpIdentifier(".1.3.6.1.2.1.1.3.0", 1, 7));
		// The sysUpTime identifier is added first so that it arrives as params[0], with this key
		// as params[1].
		addDataIdentifier(sysUpTimeKey);
	}

	public Object convertToProtocolData(String input) throws ParseException
	{
		return null; 
	}

	public synchronized String toString()
	{
		if (m_Date == null)
			return null;

		DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
		// Formats in the default time zone with medium date and time styles; no date gives null.
		format.setTimeZone(TimeZone.getDefault());
		return (format.format(m_Date));
	}

	public Object getValue()
	{
		return m_Date;
	}

	/*
	 * We do nothing here.
	 */
	public void setValue(Object obj) throws IllegalArgumentException
	{
	}

	public synchronized void setParameters(Object[] params) throws IllegalArgumentException
	{
		// get local time
		long nowInMillis = (System.currentTimeMillis());

		// current sysUpTime of the agent, in hundredths of a second
		Object first = ((DataIdentifier)params[0]).getData();

		long millisAgo; 
		if (first instanceof Long)
		{
			millisAgo = ((Long)first).longValue();
		}
		else if (first instanceof Integer)
		{
			millisAgo = ((Integer)first).longValue();
		}
		else
		{
			throw new IllegalArgumentException();
		}

		// time stamp to convert, in hundredths of a second since agent start
		Object second = ((DataIdentifier)params[1]).getData();

		long startTime;
		if (second instanceof Long)
		{
			startTime = ((Long)second).longValue();
		}
		else if (second instanceof Integer)
		{
			startTime = ((Integer)second).longValue();
		}
		else
		{
			throw new IllegalArgumentException();
		}

		// A stamp of zero or less leaves no date, so toString returns null.
		if (startTime <= 0)
		{
			m_Date = null;
			return;
		}
		
		// Ticks are hundredths of a second, so multiplying by 10 gives milliseconds. For example,
		// an uptime of 360000 (one hour) and a stamp of 120000 give now minus 40 minutes.
		long millis = nowInMillis - (millisAgo * 10) + (startTime * 10);

		m_Date = new Date(millis);
	}

}
