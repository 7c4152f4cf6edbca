/*
 * Holds one host's discovery data, decoded from a byte record or restored by Java externalization.
 * The byte constructor reads a MAC, three four-byte addresses, two flags and an interface count,
 * then fills the string fields from the raw bytes. writeExternal and readExternal carry a version
 * tag, the flags, the count and the strings, so the raw arrays stay null after a restore.
 */
package com.novell.managewise.discovery.consolidator;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class GenericHostInfo implements Externalizable
{
	byte[] rawMacAddress;
	byte[] rawNetworkAddress;
	byte[] rawNetworkNumber;
	byte[] rawSubnetMask;
	public boolean isInstrumented;
	boolean isForwardingSet;
	int numberOfInterfaces;

	public String macAddress;
	public String networkAddress;
	String networkNumber;
	String subnetMask;

	/**
	 * Reads a 22-byte record from offset len: MAC at 0–5, address at 6, network number at 10, mask
	 * at 14, flag bytes at 18 and 19, and a two-byte count at 20. Each flag is true only for the
	 * value 1.
	 */
	GenericHostInfo(byte[] buf, int len)
	{
		this();
		rawMacAddress = ReadIntel.readBytes( buf, len, 6);
		len += 6;
		rawNetworkAddress = ReadIntel.readIPAddress( buf, len);
		len += 4;
		rawNetworkNumber = ReadIntel.readIPAddress( buf, len);
		len += 4;
		rawSubnetMask = ReadIntel.readIPAddress( buf, len);
		len += 4;
		isInstrumented = (buf[len++] == 1);
		isForwardingSet = (buf[len] == 1);
		len = len + 1;
		numberOfInterfaces = ReadIntel.readInteger16(buf, len);

		networkAddress = Misc.ipAddressToString(rawNetworkAddress);
		macAddress = Misc.byteArrayToHexString(rawMacAddress);
		networkNumber = Misc.ipAddressToString(rawNetworkNumber);
		subnetMask = Misc.ipAddressToString(rawSubnetMask);
	}

	public String toString()
	{
		return "macAddress="+macAddress+" networkAddress="+networkAddress+" networkNumber="+networkNumber+" subnetMask="+subnetMask+" isInstrumented="+isInstrumented+" isForwardingSet="+isForwardingSet+" numberOfInterfaces="+numberOfInterfaces;
	}

	public GenericHostInfo()
	{
		// version is already allocated here, because field initializers run before the constructor
		// body.
		version[0] = 1;
		version[1] = 0;
	}
    byte[] version = new byte[2];

	public void readExternal( ObjectInput in) throws IOException, ClassNotFoundException
	{
		version = (byte[]) in.readObject();

		isInstrumented = (in.read() == 1);
		isForwardingSet = (in.read() == 1);
		numberOfInterfaces = (in.read() & 0xFF);
		numberOfInterfaces += ((in.read() & 0xFF) << 8);
		numberOfInterfaces += ((in.read() & 0xFF) << 16);
		numberOfInterfaces += ((in.read() & 0xFF) << 24);

		macAddress = (String) in.readObject();
		networkAddress = (String) in.readObject();
		networkNumber = (String) in.readObject();
		subnetMask = (String) in.readObject();
	}

	public void writeExternal( ObjectOutput out) throws IOException
	{
		out.writeObject(version);

		out.write(((isInstrumented == true) ? 1 : 0));
		out.write(((isForwardingSet == true) ? 1 : 0));
		// Writes the count low byte first; write(int) keeps only the low 8 bits, and readExternal
		// shifts them back in the same order.
		out.write(numberOfInterfaces);
		out.write(numberOfInterfaces >>> 8);
		out.write(numberOfInterfaces >>> 16);
		out.write(numberOfInterfaces >>> 24);

		out.writeObject(macAddress);
		out.writeObject(networkAddress);
		out.writeObject(networkNumber);
		out.writeObject(subnetMask);
	}
}
