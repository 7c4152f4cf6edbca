package com.novell.managewise.am.sp.server;

import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.db.access.CIMObjectInfo;
import com.novell.managewise.am.db.archiver.ArchiverServer;
import com.novell.managewise.am.db.inter.OIDPServices;
import com.novell.managewise.am.db.manager.AMDBServerManager;
import com.novell.managewise.am.sp.core.AMSP;
import com.novell.managewise.am.sp.core.IOutputInterface;

/**
 * First service provider of the chain, loaded by name by AMSPManager. Every alarm that enters the
 * Alarm Manager gets its affected object from the source address and, when its archive flag is
 * set, is archived and given its alarm ID before it is pushed on to the next provider.
 */
public class inbound extends AMSP
{
	OIDPServices oidpServices;

	public inbound(String domainName, String spName, IOutputInterface outPutDev)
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

		if (alarm.affected_object_ID == 0)
		{
			if (oidpServices == null)
				oidpServices = new OIDPServices();
			CIMObjectInfo cio = oidpServices.getOIDFromSourceAddress(alarm.source_address, alarm.source_address_type);
			if (cio != null)
			{
				alarm.affected_object_ID = cio.id;
				alarm.affected_object_name = cio.name;
				alarm.affected_object_class = cio.classId;
			}
		}

		if (alarm.archive_state_flag)
		{
			ArchiverServer archiver = AMDBServerManager.getArchiverServer();
			if (archiver != null)
				alarm.alarm_ObjID = archiver.AddAlarm(alarm.toAlarmStruct());
		}

		pushAlarmToNextSP(alarm);
	}
}
