package com.novell.managewise.maps.api;

import java.util.Vector;

import javax.swing.Icon;

/**
 * 
 * This is an interface for an object in a discovered list of objects. These
 * objects can be sent to the management console for processing. An example of
 * an object which a provider exposing this API might return is a computer.
 * 
 */
public interface ManagedObject {
	/** Name of the Managed Object */
	public String getObjectName();

	/**
	 * Redeclared from Object; it adds no requirement beyond Object's own toString.
	 */
	public String toString();

	/** Icon of the Managed Object */
	public Icon getIcon();

	/** IPAddress of the Managed Object */
	public String[] getIPAddress();

	/** IPX Address of the Managed object */
	public String[] getIPXAddress();

	/** Internal IPX Address of the Managed object */
	public String[] getInternalIPXAddress();

	/**
	 * MAC addresses of the Managed object, returned as an array like the other address getters.
	 */
	public String[] getMACAddress();

	/** DNS of the Managed object */
	public String getDNSName();

	/** NDS Name of the Managed object, if applicable */
	public String getNDSName();

	/** Array of service names */
	public String[] getObjectServices();

	/**
	 * Operating system of the Managed object, given as an array of strings rather than a single
	 * name.
	 */
	public String[] getOperatingSystem();

	/**
	 * Generic string to indicate type of the media as in "Ethernet_802_3" or
	 * "Token Ring_802_5".
	 */
	public String getMediaType();

	/** Timeout for snmp calls for this Managed Object */
	public int getSNMPTimeout();
	/** Number Of Retries for snmp calls for this Managed Object. */
	public int getSNMPNumberOfRetries();
	/** Array of all MIBs (by name) supported by this Managed Object, e.g. "RFC1213-MIB". */
	public String[] getSNMPMIBs();
	/** Transport used to speak SNMP */
	public String getSNMPTransport();
	/** Read Community (ie, Read password for SNMP) */
	public String getSNMPReadCommunityString();
	/** Write Community (ie, Write password for SNMP) */
	public String getSNMPWriteCommunityString();

	/** Returns the segments to which this object is bound. */
	public Vector getBoundSegments();

	/** Returns the nodes for the given MAC addresses. */
	public Vector getNodesForMACAddresses(Vector macAddresses);

	/** Returns an identifier that uniquely identifies this managed object. */
	public String getClientId();
}
