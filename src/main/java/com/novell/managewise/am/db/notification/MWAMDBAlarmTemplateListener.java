package com.novell.managewise.am.db.notification;

import com.novell.managewise.am.base.mwAlarmTemplateStruct;

/**
 * Listener interface for alarm template changes.
 */
public interface MWAMDBAlarmTemplateListener extends org.omg.CORBA.Object
{
  /**
   * @param newTemplate
   * @param oldTemplate
   * @param dbCode
   */
  public boolean notifyTemplateChanges (
    final mwAlarmTemplateStruct newTemplate,
    final mwAlarmTemplateStruct oldTemplate,
    final int dbCode) ;
    }
