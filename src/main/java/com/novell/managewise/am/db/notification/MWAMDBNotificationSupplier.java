package com.novell.managewise.am.db.notification;

import com.novell.managewise.am.base.mwAlarmDispStruct;
import com.novell.managewise.am.base.mwAlarmStruct;
import com.novell.managewise.am.base.mwAlarmTemplateStruct;

/**
 * Supplies notifications about database changes.
 */
public interface MWAMDBNotificationSupplier extends org.omg.CORBA.Object {
  /**
   * Notifies alarm changes.
   * @param oldAlarm
   * @param newAlarm
   * @param dbProcessCode
   */
  public boolean alarmChanged(
  final mwAlarmStruct oldAlarm, final mwAlarmStruct newAlarm,
  final int dbProcessCode);
  
  /**
   * Notifies template changes.
   * @param newTemplate
   * @param oldTemplate
   * @param dbProcessCode
   */
  public boolean templateChanged(
    final mwAlarmTemplateStruct newTemplate,
    final mwAlarmTemplateStruct oldTemplate,
    final int dbProcessCode);
  
  /**
   * Notifies disposition table changes.
   * @param newDisposition
   * @param oldDisposition
   * @param dbProcessCode
   */
  
  public boolean dispositionChanged(
    final mwAlarmDispStruct newDisposition, 
   final mwAlarmDispStruct oldDisposition,
   final int dbProcessCode);
  
}
