/*
 * Parses a fixed-layout router record and carries it across RMI. The byte constructor reads a
 * 4-byte IP at offset 0, a 128-byte description at 4, a 128-byte name at 132 and an interface
 * count at 260, then keeps the IP as a dotted string. writeExternal and readExternal exchange a
 * version array, the count as four bytes and the three strings in one fixed order, and the raw IP
 * bytes are not serialized.
 */
package com.novell.managewise.discovery.consolidator;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 *	 Router information record
 */
public class RouterInfo implements Externalizable
{

	byte rawDefaultIp[];
	String systemDescription;
	String systemName;

	public int interfaceCount;

	String defaultIP;

	RouterInfo(byte[] rawDataIn)
	{
		// Runs the no-argument constructor first, so version is set to {1, 0} before writeExternal
		// can send it.
		this();
		int offset = 0;
		rawDefaultIp = ReadIntel.readIPAddress(rawDataIn,offset);
		offset += 4;
		systemDescription = ReadIntel.readString(rawDataIn,offset,128);
		offset += 128;
		systemName = ReadIntel.readString(rawDataIn,offset,128);
		offset += 128;
		interfaceCount = ReadIntel.readInteger32(rawDataIn,offset);

		defaultIP = Misc.ipAddressToString(rawDefaultIp);
	}

	public String toString()
	{
		return new StringBuffer()
			.append("networkAddress=").append(defaultIP)
			.append(" sysDesc=").append(systemDescription)
			.append(" sysName=").append(systemName)
			.append(" interfaceCount=").append(interfaceCount)
			.toString();
	}


	// ***************************************************
	// serialization for RMI
	// ***************************************************
	/**
	 * 	Do NOT use this method.
	 */
	public RouterInfo()
	{
		version[0] = 0x01;
		version[1] = 0x00;
	}

	/**
	 * This field initializer runs before the constructor body, so the array already exists when
	 * the no-argument constructor fills it.
	 */
	byte version[] = new byte[2];

	/**
	 * 	Implements Externalizable.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		version = (byte[]) in.readObject();

		// interfaceCount as four bytes, least significant first
		interfaceCount = in.read() & 0xFF;
		interfaceCount += (in.read() & 0xFF) << 8;
		interfaceCount += (in.read() & 0xFF) << 16;
		interfaceCount += (in.read() & 0xFF) << 24;
		defaultIP = (String) in.readObject();
		systemDescription = (String) in.readObject();
		systemName = (String) in.readObject();
	}

	/**
	 * 	Implements Externalizable.
	 */
	public void writeExternal(ObjectOutput out) throws IOException
	{
		out.writeObject(version);

		// write(int) keeps only the low byte of its argument, so a count of 300 (0x12C) goes out
		// as 0x2C, 0x01, 0, 0 and readExternal rebuilds 0x2C + (0x01 << 8) = 300.
		out.write(interfaceCount);
		out.write(interfaceCount>>>8);
		out.write(interfaceCount>>>16);
		out.write(interfaceCount>>>24);
		out.writeObject(defaultIP);
		out.writeObject(systemDescription);
		out.writeObject(systemName);
	}

}
