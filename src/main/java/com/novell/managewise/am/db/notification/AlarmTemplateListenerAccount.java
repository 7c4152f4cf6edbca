/*
 * Pairs a remote alarm template listener with its client name and passes template changes straight
 * through to it, with no filtering or code conversion.
 */
package com.novell.managewise.am.db.notification;

import com.novell.managewise.am.base.mwAlarmTemplateStruct;

public class AlarmTemplateListenerAccount
{
	public String clientName;
	public MWAMDBAlarmTemplateListener listenerObject;

	public AlarmTemplateListenerAccount(MWAMDBAlarmTemplateListener listenerObject, String clientName)
	{
		this.clientName = new String(clientName);
		this.listenerObject = listenerObject;
	}

	/**
	 * Equal only when both client names are non-null and match.
	 */
	public boolean equals(AlarmTemplateListenerAccount listener)
	{

		if ((this.clientName != null) && (listener.clientName != null))
		{
			return this.clientName.equals(listener.clientName);
		} else
		{
			return false;
		}
	}

	public void notifyTemplateChanges(mwAlarmTemplateStruct oldTemplate, mwAlarmTemplateStruct newTemplate,
			int dbChanges)
	{
		listenerObject.notifyTemplateChanges(oldTemplate, newTemplate, dbChanges);
	}
}
