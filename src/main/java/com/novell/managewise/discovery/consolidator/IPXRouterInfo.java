/*
 * Decodes one 11-byte network entry into hex strings and a "network:mac" address. The entry holds
 * a 4-byte network number, a 6-byte MAC and a one-byte hop count. Externalization carries only the
 * three strings after the version. After reading, the raw bytes and segmentClass are null and hops
 * is 0.
 */
package com.novell.managewise.discovery.consolidator;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class IPXRouterInfo implements Externalizable
{
	byte [] rawNetworkNumber;
	byte [] rawMacAddress;
	int  hops;
	
	String networkNumber;
	String macAddress;
	String networkAddress;
	String segmentClass;

	/**
	 * Layout relative to off: bytes 0–3 are the network number, 4–9 the MAC and 10 the hops. The
	 * caller advances by 11 per entry.
	 */
	IPXRouterInfo(byte [] data,int off)
	{
		this();
		int p=off;
		rawNetworkNumber = ReadIntel.readBytes(data,p,4);
		p+=4;
		rawMacAddress = ReadIntel.readBytes(data,p,6);
		p+=6;
		hops = ReadIntel.readInteger8(data,p);
		networkNumber = Misc.byteArrayToHexString(rawNetworkNumber);
		macAddress = Misc.byteArrayToHexString(rawMacAddress);
		networkAddress = new StringBuffer().append(networkNumber)
			.append(":")
			.append(macAddress)
			.toString();
	}
	public String toString() 
	{
		return new StringBuffer().append("networkNumber=")
			.append(networkNumber).append(" networkAddress=")
			.append(networkAddress).append(" macAddress=")
			.append(macAddress)
			.toString();
	}
	public IPXRouterInfo()
	{
		this.version[0] = 1;
		this.version[1] = 0;
	}
	
	byte [] version = new byte[2];
	/**
	 * Must read in the order writeExternal writes: networkNumber, networkAddress, macAddress.
	 */
	public void readExternal(ObjectInput input)
		throws IOException,ClassNotFoundException
	{
		version = (byte [])input.readObject();
		this.networkNumber = (String)input.readObject();
		this.networkAddress = (String)input.readObject();
		this.macAddress = (String)input.readObject();
	}
	
	public void writeExternal(ObjectOutput output)
		throws IOException
	{
		output.writeObject(version);
		output.writeObject(this.networkNumber);
		output.writeObject(this.networkAddress);
		output.writeObject(this.macAddress);
	}
}
