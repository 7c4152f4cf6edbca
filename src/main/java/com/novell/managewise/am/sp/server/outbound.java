package com.novell.managewise.am.sp.server;

import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.disp.manager.AMDispEngineManager;
import com.novell.managewise.am.manager.AlarmManager;
import com.novell.managewise.am.sp.core.AMSP;
import com.novell.managewise.am.sp.core.IOutputInterface;

/**
 * Last service provider of the chain, loaded by name by AMSPManager. It hands every alarm to the
 * subscribers whose filter matches and to the disposition engines that AlarmManager started.
 */
public class outbound extends AMSP
{
	public outbound(String domainName, String spName, IOutputInterface outPutDev)
	{
		super(domainName, spName, outPutDev);
	}

	protected String getInsertAfterSPName()
	{
		return null;
	}

	protected void notifyAlarm(Alarm alarm)
	{
		if (alarm == null)
			return;

		pushAlarmToSubscriberSPs(alarm);

		AMDispEngineManager dispMgr = AlarmManager.getAMDispEngineManager();
		if (dispMgr != null)
			dispMgr.notifyAlarm(alarm);
	}
}
