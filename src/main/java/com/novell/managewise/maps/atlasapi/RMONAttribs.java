/*
 * Adds RMON probe identity (object id, name, address lists and a numeric type) to the SNMP
 * settings in SNMPAttribs.
 */
package com.novell.managewise.maps.atlasapi;

public interface RMONAttribs
  extends SNMPAttribs {
	long getObjectId();
	String getObjectName();
	String[] getIPAddress();
	String[] getIPXAddress();
	String[] getInternalIPXAddress();
	String[] getMACAddress();
	int getType();
}
