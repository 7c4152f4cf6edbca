/*
 * Holds one protocol binding of an interface, decoded from a byte record whose protocol type
 * decides which strings are filled, or moved by externalization. Externalization carries the
 * version, interface index, frame type and the four strings. It does not carry rawProtocolType or
 * the raw address and mask, which are 0 or null after readExternal.
 */
package com.novell.managewise.discovery.consolidator;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class GenericProtocolBinding implements Externalizable
{
	int interfaceIndex;
	int rawProtocolType;	// 1 = IP, 2 = IPX, 3 = unknown
	int rawFrameType;
	byte[] rawProtocolAddress;
	byte[] rawNetMask;

	String networkAddress;
	String networkNumber;
	String subnetMask;
	String networkType;

	/**
	 * Reads five fields from offset len: index at 0, protocol type at 4, frame type at 8, address
	 * at 12 and mask at 16.
	 */
	GenericProtocolBinding(byte[] buf, int len)
	{
		this();
		interfaceIndex = ReadIntel.readInteger32(buf, len);
		len += 4;
		rawProtocolType = ReadIntel.readInteger32(buf, len);
		len += 4;
		rawFrameType = ReadIntel.readInteger32(buf, len);
		len += 4;
		rawProtocolAddress = ReadIntel.readIPAddress(buf, len);
		len += 4;
		rawNetMask = ReadIntel.readIPAddress(buf, len);

		if(rawProtocolType == 1)
		{
			networkType = new String("IP");
			networkAddress = Misc.ipAddressToString(rawProtocolAddress);
			subnetMask = Misc.ipAddressToString(rawNetMask);

			byte[] b = new byte[4];
			for(int i = 0; i < 4; i++)
				b[i] = (byte)(rawProtocolAddress[i] & rawNetMask[i]);

			networkNumber = Misc.ipAddressToString(b);
		}
		else if(rawProtocolType == 2)
		{
			networkType=new String("IPX");
			// For IPX only the network number is set, from the raw address bytes; networkAddress
			// and subnetMask stay null.
			networkNumber = Misc.byteArrayToHexString(rawProtocolAddress);
		}
		else if(rawProtocolType == 3)
		{
			// Type 3 sets only networkType; any other value leaves all four strings null.
			networkType=new String("Unknown");
		}
	}
	public String toString()
	{
		return "interfaceIndex="+interfaceIndex+" networkType="+networkType+" frameType="+rawFrameType+" networkAddress="+networkAddress+" networkNumber="+networkNumber+" subnetMask="+subnetMask;
	}

	public GenericProtocolBinding()
	{
		version[0] = 1;
		version[1] = 0;
	}
    byte[] version = new byte[2];

	public void readExternal( ObjectInput in) throws IOException, ClassNotFoundException
	{
		version = (byte[]) in.readObject();

		// Reads the index and then the frame type, four bytes each, low byte first, matching the
		// order of writeExternal.
		interfaceIndex = in.read() & 0xFF;
		interfaceIndex += (in.read() & 0xFF) << 8;
		interfaceIndex += (in.read() & 0xFF) << 16;
		interfaceIndex += (in.read() & 0xFF) << 24;
		rawFrameType = in.read() & 0xFF;
		rawFrameType += (in.read() & 0xFF) << 8;
		rawFrameType += (in.read() & 0xFF) << 16;
		rawFrameType += (in.read() & 0xFF) << 24;

		networkAddress = (String) in.readObject();
		networkNumber = (String) in.readObject();
		subnetMask = (String) in.readObject();
		networkType = (String) in.readObject();
	}

	public void writeExternal( ObjectOutput out) throws IOException
	{
		out.writeObject(version);

		out.write(interfaceIndex);
		out.write(interfaceIndex >>> 8);
		out.write(interfaceIndex >>> 16);
		out.write(interfaceIndex >>> 24);

		out.write(rawFrameType);
		out.write(rawFrameType >>> 8);
		out.write(rawFrameType >>> 16);
		out.write(rawFrameType >>> 24);

		out.writeObject(networkAddress);
		out.writeObject(networkNumber);
		out.writeObject(subnetMask);
		out.writeObject(networkType);
	}
}
