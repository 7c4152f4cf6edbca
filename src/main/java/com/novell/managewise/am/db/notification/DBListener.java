/*
 * Static entry point that database code calls after changing an alarm, template or disposition,
 * forwarding the change to the notification engine. Each change method first calls connect, which
 * builds one shared DBNotificationEngineAPI on demand, then maps the caller's code to the engine's
 * code. setDomainAndHost only matters before the first successful connect; unset values default to
 * the local host address.
 */
package com.novell.managewise.am.db.notification;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmDisp;
import com.novell.managewise.am.base.AlarmTemplate;
import com.novell.managewise.am.db.util.HostUtils;

public class DBListener
{

	public DBListener()
	{
	}

	public static final int ADDED = 1;
	public static final int DELETED = 2;
	public static final int DELETED_ACTIVE = 3;
	public static final int DELETED_INACTIVE = 4;
	public static final int MODIFIED = 5;
	public static final int MODIFIED_FROM_ACTIVE = 6;
	public static final int MODIFIED_FROM_INACTIVE = 7;
	/**
	 * Aliases with the same values as MODIFIED_FROM_ACTIVE and MODIFIED_FROM_INACTIVE.
	 */
	public static final int CHANGED_FROM_ACTIVE = 6;
	public static final int CHANGED_FROM_INACTIVE = 7;
	public static final int UNKNOWN = 100;

	/**
	 * Shared by all three change methods; a change arriving while it is null is dropped after the
	 * connect attempt.
	 */
	private static DBNotificationEngineAPI dbnAPI = null;
	static String domainName = null;
	static String domainAgentHost = null;

	public static void setDomainAndHost(String p_domName, String p_domAgentHost)
	{
		domainName = p_domName;
		domainAgentHost = p_domAgentHost;
	}

	private static void connect()
	{
		// Defaults are written back to the static fields, so they persist for later calls.
		if (domainName == null)
			domainName = HostUtils.getLocalHostAddress();
		if (domainAgentHost == null)
		{
			domainAgentHost = HostUtils.getLocalHostAddress();
		}

		if (dbnAPI == null)
		{
			try
			{
				// Assigned before connecting; cleared again if the connect fails, so a later
				// change call tries a new connection.
				dbnAPI = new DBNotificationEngineAPI();
				System.out.println("Connecting to DBN engine");
				System.out.println("DBN engine domain : " + domainName);
				System.out.println("DBN engine agent host : " + domainAgentHost);
				dbnAPI.connect(domainName, domainAgentHost);
				System.out.println("Connected to DB Notification engine " );
			} catch (AMException e)
			{
				System.out.println("Failed to connect to DB Notification engine " );
				dbnAPI = null;
			}
		}
	}

	/**
	 * ADDED sends newAlarm as both old and new, so oldAlarm may be null there; DELETED sends
	 * oldAlarm twice with DELETED_ACTIVE or DELETED_INACTIVE from its flag. Codes other than
	 * ADDED, DELETED and MODIFIED are ignored.
	 */
	public static void alarmChanged(Alarm oldAlarm, Alarm newAlarm, int dbChanges)
	{
		connect();
		if (dbnAPI != null)
		{
			switch (dbChanges)
			{
			  case ADDED:
					dbnAPI.alarmChanged(newAlarm, newAlarm, DBNotificationEngineAPI.ADDED);
					break;
			  case DELETED:
					if (oldAlarm.active_state_flag == true)
					{
						dbnAPI.alarmChanged(oldAlarm, oldAlarm, DELETED_ACTIVE);
					} else
					{
						dbnAPI.alarmChanged(oldAlarm, oldAlarm, DELETED_INACTIVE);
					}
					break;
			  case MODIFIED:
					// A flip to active, e.g. false to true, is reported as CHANGED_FROM_INACTIVE
					// (7); a flip to inactive as CHANGED_FROM_ACTIVE (6).
					if (oldAlarm.active_state_flag != newAlarm.active_state_flag)
					{
						if (newAlarm.active_state_flag == true)
						{
							dbnAPI.alarmChanged(oldAlarm, newAlarm,
									DBNotificationEngineAPI.CHANGED_FROM_INACTIVE);
						} else
						{
							dbnAPI.alarmChanged(oldAlarm, newAlarm,
									DBNotificationEngineAPI.CHANGED_FROM_ACTIVE);
						}
					} else
					{
						dbnAPI.alarmChanged(oldAlarm, newAlarm, DBNotificationEngineAPI.MODIFIED);
					}
					break;
			  default:
					// Ignore.
			}

		}

	}

	/**
	 * Forwards only ADDED, DELETED and MODIFIED, with the same numeric codes; any other value is
	 * ignored.
	 */
	public static void alarmTemplateChanged(AlarmTemplate cTemplate, int dbChanges)
	{
		connect();
		if (dbnAPI != null)
		{
			switch (dbChanges)
			{
			  case ADDED:
					dbnAPI.templateChanged(cTemplate, DBNotificationEngineAPI.ADDED);
					break;
			  case DELETED:
					dbnAPI.templateChanged(cTemplate, DBNotificationEngineAPI.DELETED);
					break;
			  case MODIFIED:
					dbnAPI.templateChanged(cTemplate, DBNotificationEngineAPI.MODIFIED);
					break;
			  default:
					// Ignore.
			}

		}
	}

	/**
	 * Same code mapping as alarmTemplateChanged, sent through dispositionChanged.
	 */
	public static void alarmdispositionChanged(AlarmDisp disp, int dbChanges)
	{
		connect();
		if (dbnAPI != null)
		{
			switch (dbChanges)
			{
			  case ADDED:
					dbnAPI.dispositionChanged(disp, DBNotificationEngineAPI.ADDED);
					break;
			  case DELETED:
					dbnAPI.dispositionChanged(disp, DBNotificationEngineAPI.DELETED);
					break;
			  case MODIFIED:
					dbnAPI.dispositionChanged(disp, DBNotificationEngineAPI.MODIFIED);
					break;
			  default:
					// Ignore.
			}

		}

	}
}
