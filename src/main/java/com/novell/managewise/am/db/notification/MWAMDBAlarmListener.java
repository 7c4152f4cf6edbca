package com.novell.managewise.am.db.notification;

import com.novell.managewise.am.base.mwAlarmStruct;

/**
 * Listener interface for alarm-related changes.
 */

public interface MWAMDBAlarmListener extends org.omg.CORBA.Object
{

  /**
   * @param oldAlarm
   * @param newAlarm
   * @param dbstatus
   */
  public boolean notifyAlarmChanges (
    final mwAlarmStruct oldAlarm,
    final mwAlarmStruct newAlarm,
    final int dbstatus) ;
}
