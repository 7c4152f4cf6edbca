/*
 * Holds one remote alarm listener's subscription and decides which alarm database changes reach
 * it. notifyAlarmChanges drops alarms the optional AlarmFilter rejects, rewrites the change code
 * from the old and new active_state_flag, and forwards to listenerObject only if
 * isChangesToBeNotified accepts the rewritten code for this account's changeType and modifyType.
 * Tracing goes through one lazily created static Tracer shared by every account.
 */
package com.novell.managewise.am.db.notification;

import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmFilter;
import com.novell.managewise.am.base.mwAlarmStruct;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

public class AlarmListenerAccount
{
	public String clientName;
	public MWAMDBAlarmListener listenerObject;
	/**
	 * Selects change kinds among 1–7: values with the lowest bit set (1, 3, 5, 7) admit ADDED, and
	 * values with bit 1 set (2, 3, 6, 7) admit deletes and modifies; 0 together with modifyType 0
	 * admits everything.
	 */
	short changeType;
	/**
	 * Required DBEvent code for deletes and modifies, or FOR_HSN_ONLY to accept just
	 * DELETED_ACTIVE and MODIFIED_FROM_ACTIVE.
	 */
	short modifyType;
	AlarmFilter amFilter;
	static Tracer m_tracer = null;
	static String MODULE_NAME = "AMDBNotificationEngine";

	public AlarmListenerAccount(MWAMDBAlarmListener listenerObject, String clientName)
	{
		// Zero change and modify types with no filter, so every event is forwarded.
		this(listenerObject, clientName, (short) 0, (short) 0, null);
	}

	public static Tracer getTracer()
	{
		// Created on first use; printMessage falls back to standard output if none is returned.
		if (m_tracer == null)
			m_tracer = Tracer.getTracer(MODULE_NAME, MODULE_NAME, Tracer.BACKGROUND);
		return m_tracer;

	}

	public static void printMessage(String msgText)
	{
		printMessage(msgText, Tracer.DEBUG5);
	}

	public static void printMessage(String msgText, TraceLevel p_level)
	{
		Tracer t = getTracer();
		if (t != null)
		{
			t.out(p_level, msgText);
		} else
		{
			System.out.println("[" + MODULE_NAME + "] " + msgText);
		}
	}

	public AlarmListenerAccount(MWAMDBAlarmListener listenerObject, String clientName, short changeType,
			short modifyType, AlarmFilter filter)
	{
		this.clientName = new String(clientName);
		this.listenerObject = listenerObject;
		this.changeType = changeType;
		this.modifyType = modifyType;
		this.amFilter = filter;
	}

	public void notifyAlarmChanges(mwAlarmStruct oldAlarm, mwAlarmStruct newAlarm, int dbChanges)
	{
		// The filter is tested against the new alarm; oldAlarm must be non-null in every branch
		// because its alarm_type is logged.
		if (amFilter != null)
		{
			Alarm alarm = new Alarm(newAlarm);
			if (!amFilter.isAValidAlarm(alarm))
			{
				printMessage("No Filter match for Alarm [" + oldAlarm.alarm_type + "] Event. Dropped",
						Tracer.DEBUG8);
				return;
			} else
			{
				printMessage("Matched Filter for Alarm [" + oldAlarm.alarm_type + "] Event. Considered",
						Tracer.DEBUG8);
			}
		} else
		{
			printMessage("Filter not used for Alarm [" + oldAlarm.alarm_type + "] Event. Considered",
					Tracer.DEBUG8);
		}

		int convDbEvent = dbChanges;
		// Normalizes the code: any delete becomes DELETED_ACTIVE or DELETED_INACTIVE from the old
		// flag; a modify whose flag flipped, e.g. true to false, becomes MODIFIED_FROM_ACTIVE,
		// while an unflipped modify keeps the incoming code, and ADDED passes unchanged.
		switch (dbChanges)
		{
		  case DBEvent.DELETED:
		  case DBEvent.DELETED_ACTIVE:
		  case DBEvent.DELETED_INACTIVE:
				if (oldAlarm.active_state_flag == true)
				{
					convDbEvent = DBEvent.DELETED_ACTIVE;
				} else
				{
					convDbEvent = DBEvent.DELETED_INACTIVE;
				}
				break;
		  case DBEvent.MODIFIED:
		  case DBEvent.MODIFIED_FROM_ACTIVE:
		  case DBEvent.MODIFIED_FROM_INACTIVE:
				if (oldAlarm.active_state_flag != newAlarm.active_state_flag)
				{
					if (oldAlarm.active_state_flag == true)
					{
						convDbEvent = DBEvent.MODIFIED_FROM_ACTIVE;
						printMessage("Changed from active state", Tracer.DEBUG8);
					} else
					{
						printMessage("Changed from inactive state", Tracer.DEBUG8);
						convDbEvent = DBEvent.MODIFIED_FROM_INACTIVE;
					}
				} else
				{
					printMessage("No change in active state", Tracer.DEBUG8);
				}
				break;
		  default:
				printMessage("Default state : " + dbChanges, Tracer.DEBUG8);
				break;
		}
		if (isChangesToBeNotified(convDbEvent) == true)
		{
			listenerObject.notifyAlarmChanges(oldAlarm, newAlarm, convDbEvent);
		}

	}

	/**
	 * Returns whether the normalized event passes this account's selection; e.g. changeType 3 with
	 * modifyType 6 admits MODIFIED_FROM_ACTIVE but rejects DELETED_ACTIVE, since 6 is not 3. ADDED
	 * ignores modifyType, yet with changeType 0 and a nonzero modifyType it is rejected.
	 */
	private boolean isChangesToBeNotified(int dbEvent)
	{
		// No change or modify type given: every event is notified
		if ((changeType == 0) && (modifyType == 0))
		{
			return true;
		}

		switch (dbEvent)
		{
		  case DBEvent.ADDED:
				if ((changeType == 1) || (changeType == 5) || (changeType == 3) || (changeType == 7))
				{
					return true;
				}
				return false;

		  case DBEvent.DELETED:
		  case DBEvent.DELETED_ACTIVE:
		  case DBEvent.DELETED_INACTIVE:
				if ((changeType == 2) || (changeType == 6) || (changeType == 3) || (changeType == 7))
				{
					if (((modifyType == DBEvent.FOR_HSN_ONLY) &&
							(dbEvent == DBEvent.DELETED_ACTIVE)) ||
							(modifyType == dbEvent))
					{
						return true;
					}
				}
				return false;

		  case DBEvent.MODIFIED:
		  case DBEvent.MODIFIED_FROM_ACTIVE:
		  case DBEvent.MODIFIED_FROM_INACTIVE:
				if ((changeType == 2) || (changeType == 6) || (changeType == 3) || (changeType == 7))
				{
					if (((modifyType == DBEvent.FOR_HSN_ONLY) &&
							(dbEvent == DBEvent.MODIFIED_FROM_ACTIVE)) ||
							(modifyType == dbEvent))
					{
						return true;
					}
				}
				return false;
		  default:
				return false;
		}
	}

	public boolean equals(AlarmListenerAccount listener)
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
