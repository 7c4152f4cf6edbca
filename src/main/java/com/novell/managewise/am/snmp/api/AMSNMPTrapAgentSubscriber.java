/*
 * Callback through which AMSNMPTrapAgent hands each received SNMPData to its client.
 */
package com.novell.managewise.am.snmp.api;

import com.novell.managewise.am.snmp.base.SNMPData;

public interface AMSNMPTrapAgentSubscriber
{
	void notifySNMPData (SNMPData dataObj);
}
