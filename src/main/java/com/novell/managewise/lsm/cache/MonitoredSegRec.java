/*
 * Mutable record of one monitored segment: its identifiers, RMON table indexes, interface state
 * and agent details, plus the agent's ObjectEntry and the SNMP protocol properties that
 * LsmSnmpDialogController reads and replaces.
 */
package com.novell.managewise.lsm.cache;

import com.novell.application.console.snapin.ObjectEntry;

import java.util.Properties;

public class MonitoredSegRec implements LSMCacheConstants, Cloneable {
	/**
	 * Stays true unless the one-argument constructor is given false.
	 */
	boolean primaryAgentChangeNotify = true;
	
	public String segName;
	public long segID;
	public int dataLinkType;
	public int stdTRPStatIndex;
	public int stdTRMLStatIndex;
	public int ifIndex;
	public int shortHistIndex;
	public int longHistIndex;
	public int weeklyHistIndex;
	public int hostCtrlIndex;
	public int matrixCtrlIndex;
	public int protocolDistIndex;
	public int statIndex;
	public long rmonID;
	public String macAddr;
	public int ifStatus = 25;
	public int ifSpeed;
	public int rmonType;
	public String agentName;
	public String version;
	
	Properties protocolProperties;
	ObjectEntry agentoe;

	
	public MonitoredSegRec() {
	
	}

	public MonitoredSegRec(boolean flag) {
		primaryAgentChangeNotify = flag;
	}

	public Properties getProtocolProperties() {
		return protocolProperties;
	}
}
