/*
 * Declares the attribute view of a discovered computer: getters for its names, object id and
 * address lists, plus matching setters. ManagedObjectImpl hands out an instance of it through
 * getComputerAttribs.
 */
package com.novell.managewise.maps.atlasapi;

import com.novell.application.console.snapin.ObjectEntry;

import java.util.Vector;

public interface ComputerAttribs {
	public String getNDSName();
	public String getDNSName();
	public String getObjectName();
	public long getObjectId();
	public String getBinderyName();
	public String toString();
	public String[] getIPXAddress();
	/**
	 * Overloads that take an ObjectEntry read the addresses of that entry rather than of this
	 * object; the adapter first resolves the entry to an object id.
	 */
	public String[] getIPXAddress(ObjectEntry entry);
	public String[] getInternalIPXAddress();
	public String[] getIPAddress();
	public String[] getIPAddress(ObjectEntry entry);
	public String[] getOperatingSystem();
	public String[] getObjectServices();
	public String[] getMACAddress();
	public String[] getMACAddress(ObjectEntry entry);
	public Vector getBoundSegments();

	/**
	 * In ComputerAttribsAdapter these setters have empty bodies, so calling them through that
	 * class changes nothing.
	 */
	public void setOperatingSystem(String[] operatingSystem);
	public void setNDSName(String ndsName);
	public void setDNSName(String dnsName);
	public void setObjectName(String objectName);
	public void setIPXAddress(String[] ipxAddress);
	public void setInternalIPXAddress(String[] internalIPXAddress);
	public void setIPAddress(String[] ipAddress);
	public void setMACAddress(String[] macAddress);
	public void setObjectServices(String[] objectServices);
}
