/*
 * Callback whose one method receives an AlarmTemplate and an int, returning boolean.
 */
package com.novell.managewise.am.api;

import com.novell.managewise.am.base.AlarmTemplate;

public interface IDBAlarmTemplateNotificationListener
{
  boolean notifyAlarmTemplateChanges(AlarmTemplate acATemplate, 
				     int changes);
}
