/*
 * Pairs a remote HSN alarm listener with its client name.
 */
package com.novell.managewise.am.db.notification;

public class AlarmHSNListenerAccount
{
	public String clientName;
	public MWAMDBAlarmHSNListener listenerObject;

	public AlarmHSNListenerAccount(MWAMDBAlarmHSNListener listenerObject, String clientName)
	{
		this.clientName = new String(clientName);
		this.listenerObject = listenerObject;
	}

	/**
	 * Equal only when both client names are non-null and match; listener objects are not compared.
	 */
	public boolean equals(AlarmHSNListenerAccount listener)
	{

		if ((this.clientName != null) && (listener.clientName != null))
		{
			return this.clientName.equals(listener.clientName);
		} else
		{
			return false;
		}
	}
}
