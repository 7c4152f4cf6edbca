/*
 * Holds one MIB entry, an ID string and a value shown as hex, read from a byte record or moved by
 * externalization, which carries only the version, the ID and the hex string.
 */
package com.novell.managewise.discovery.consolidator;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class GenericMibData implements Externalizable
{
	String ID;
	byte rawValue[];
	String value;
	/**
	 * The record holds a one-byte ID length, the ID, a two-byte value length, then the value. For
	 * example, an ID length of 3 puts the value length at len+4.
	 */
	GenericMibData(byte[] buf, int len)
	{
		this();
		
		int tempInt = ReadIntel.readInteger8(buf, len);
		len++;
		ID = ReadIntel.readString(buf, len, tempInt);
		len += tempInt;

		tempInt = ReadIntel.readInteger16(buf, len);
		len += 2;
		rawValue = ReadIntel.readBytes(buf, len, tempInt);
		len += tempInt;
		value = Misc.byteArrayToHexString(rawValue);
	}

	public String toString()
	{
		return "id="+ID+" value="+value;
	}

	public GenericMibData()
	{
		version[0] = 1;
		version[1] = 0;
	}
    byte[] version = new byte[2];

	public void readExternal( ObjectInput in) throws IOException, ClassNotFoundException
	{
		version = (byte[]) in.readObject();

		ID = (String) in.readObject();
		value = (String) in.readObject();
	}

	public void writeExternal( ObjectOutput out) throws IOException
	{
		out.writeObject(version);

		out.writeObject(ID);
		out.writeObject(value);
	}
}
