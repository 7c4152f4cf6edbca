/*
 * Declares readable and writable SNMP access settings: timeout, retry count, community strings,
 * supported MIBs, IP and IPX ports, and read and write authentication modes. It also declares
 * flags that select custom community or authentication data. ManagewiseView returns per-object
 * instances of it, and for getGlobalSNMPAttribs an instance shared by an Atlas domain.
 */
package com.novell.managewise.maps.atlasapi;

public interface SNMPAttribs {
	public int getTimeout();
	public int getNumberOfRetries();
	public String getWriteCommunityString();
	public String getReadCommunityString();
	public String[] getMIBs();
	public void setTimeout(int timeout);
	public void setNumberOfRetries(int numberOfRetries);
	public void setWriteCommunityString(String writeCommunityString);
	public void setReadCommunityString(String readCommunityString);
	public void setMIBs(String[] MIBs);
	/**
	 * Ports are set separately for the IP and IPX transports.
	 */
	public void setIPPort(int port);
	public void setIPXPort(int port);
	public int getIPPort();
	public int getIPXPort();
	public void setReadAuthentication(int readAuthenticationMode);
	public int getReadAuthentication();
	public void setWriteAuthentication(int writeAuthenticationMode);
	public int getWriteAuthentication();
	/**
	 * These flags report whether per-object community or authentication data is selected; the two
	 * setters below change them.
	 */
	public boolean useCustomCommData();
	public boolean useCustomAuthData();
	public void setCustomCommData(boolean useCustomCommData);
	public void setCustomAuthData(boolean useCustomAuthData);
	/**
	 * Takes no arguments; it acts on the values already set through the setters above.
	 */
	public void setSNMPAttributes();
}
