/*
 * Callback the trap receiver uses to deliver each SNMPData; the boolean result is the subscriber's
 * reply.
 */
package com.novell.managewise.am.snmp.iface;

import com.novell.managewise.am.snmp.base.SNMPData;

public interface SNMPTrapReceiverSubscriber
{
	boolean notifySNMPData (SNMPData dataObj);
}
