/*
 * Local callback receiving a changed alarm template and its change code.
 */
package com.novell.managewise.am.db.notification;

import com.novell.managewise.am.base.AlarmTemplate;

public interface IDBAlarmTemplateListener
{
	boolean notifyAlarmTemplateChanges(AlarmTemplate template,int changes);
}
