package com.novell.managewise.hsn.alarms.status;

/**
 * The "MW_ALARM" status of an object: the severity of its worst open alarm.
 */
public class AlarmCompositeStatusValue
{
	private int status;

	public int getStatus()
	{
		return status;
	}
}
