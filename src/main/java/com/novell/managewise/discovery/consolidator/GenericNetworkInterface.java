/*
 * Holds one network interface's index, type, MTU, speed, MAC, operational status and description,
 * decoded from a byte record or moved by externalization. The byte constructor keeps the raw type
 * and MAC, and derives interfaceType through CIMClass and macAddress as hex. Externalization
 * writes a version tag, four-byte integers low byte first, and strings. rawMacAddress is not
 * carried, so it is null after readExternal.
 */
package com.novell.managewise.discovery.consolidator;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class GenericNetworkInterface implements Externalizable
{
	int interfaceIndex;
	int rawInterfaceType;
	int interfaceMTU;
	int interfaceSpeed;
	byte[] rawMacAddress;
	int interfaceOperationalStatus;
	String interfaceDescription;

	String interfaceType;
	String macAddress;

	/**
	 * Reads a 50-byte record from offset len: index at 0, type at 4, MTU at 8, speed at 12, MAC at
	 * 16–21, status at 22, and a 24-byte description at 26–49.
	 */
	GenericNetworkInterface(byte[] buf, int len)
	{
		this();
		interfaceIndex = ReadIntel.readInteger32(buf, len);
		len += 4;
		rawInterfaceType = ReadIntel.readInteger32(buf, len);
		len += 4;
		interfaceMTU = ReadIntel.readInteger32(buf, len);
		len += 4;
		interfaceSpeed = ReadIntel.readInteger32(buf, len);
		len += 4;
		rawMacAddress = ReadIntel.readBytes(buf, len, 6);
		len += 6;
		interfaceOperationalStatus = ReadIntel.readInteger32(buf, len);
		len += 4;
		interfaceDescription = ReadIntel.readString(buf, len, 24);
		len += 24;

		interfaceType = CIMClass.getCIMClass(rawInterfaceType);
		macAddress = Misc.byteArrayToHexString(rawMacAddress);
	}

	public String toString()
	{
		return "interfaceIndex="+interfaceIndex+" interfaceType="+interfaceType+" "+rawInterfaceType+" interfaceMTU="+interfaceMTU+" interfaceSpeed="+interfaceSpeed+" macAddress="+macAddress+" operationalStatus="+interfaceOperationalStatus+" interfaceDesc="+interfaceDescription;
	}
	
	public GenericNetworkInterface()
	{
		version[0] = 1;
		version[1] = 0;
	}
    byte[] version = new byte[2];

	public void readExternal( ObjectInput in) throws IOException, ClassNotFoundException
	{
		version = (byte[]) in.readObject();

		// Rebuilds each integer from four bytes, low byte first. The fields arrive in a different
		// order than they are declared, and this order must match writeExternal exactly or every
		// later value shifts.
		interfaceIndex = in.read() & 0xFF;
		interfaceIndex += (in.read() & 0xFF) << 8;
		interfaceIndex += (in.read() & 0xFF) << 16;
		interfaceIndex += (in.read() & 0xFF) << 24;
		interfaceMTU = in.read() & 0xFF;
		interfaceMTU += (in.read() & 0xFF) << 8;
		interfaceMTU += (in.read() & 0xFF) << 16;
		interfaceMTU += (in.read() & 0xFF) << 24;
		interfaceSpeed = in.read() & 0xFF;
		interfaceSpeed += (in.read() & 0xFF) << 8;
		interfaceSpeed += (in.read() & 0xFF) << 16;
		interfaceSpeed += (in.read() & 0xFF) << 24;
		interfaceOperationalStatus = in.read() & 0xFF;
		interfaceOperationalStatus += (in.read() & 0xFF) << 8;
		interfaceOperationalStatus += (in.read() & 0xFF) << 16;
		interfaceOperationalStatus += (in.read() & 0xFF) << 24;
		interfaceDescription = (String) in.readObject();
		interfaceType = (String) in.readObject();
		rawInterfaceType = in.read() & 0xFF;
		rawInterfaceType += (in.read() & 0xFF) << 8;
		rawInterfaceType += (in.read() & 0xFF) << 16;
		rawInterfaceType += (in.read() & 0xFF) << 24;

		macAddress = (String) in.readObject();
	}

	public void writeExternal( ObjectOutput out) throws IOException
	{
		out.writeObject(version);

		// Each write(int) keeps only the low 8 bits, so the unsigned shifts emit bytes 0 to 3 of
		// the value.
		out.write(interfaceIndex);
		out.write(interfaceIndex >>> 8);
		out.write(interfaceIndex >>> 16);
		out.write(interfaceIndex >>> 24);

		out.write(interfaceMTU);
		out.write(interfaceMTU >>> 8);
		out.write(interfaceMTU >>> 16);
		out.write(interfaceMTU >>> 24);

		out.write(interfaceSpeed);
		out.write(interfaceSpeed >>> 8);
		out.write(interfaceSpeed >>> 16);
		out.write(interfaceSpeed >>> 24);

		out.write(interfaceOperationalStatus);
		out.write(interfaceOperationalStatus >>> 8);
		out.write(interfaceOperationalStatus >>> 16);
		out.write(interfaceOperationalStatus >>> 24);

		out.writeObject(interfaceDescription);
		out.writeObject(interfaceType);

		// rawInterfaceType follows the two strings, so readExternal reads it after interfaceType.
		out.write(rawInterfaceType);
		out.write(rawInterfaceType >>> 8);
		out.write(rawInterfaceType >>> 16);
		out.write(rawInterfaceType >>> 24);

		out.writeObject(macAddress);
	}
}
