/*
 * Holds a component type byte and a count decoded from a three-byte entry, and externalizes them
 * after a two-byte version.
 */
package com.novell.managewise.discovery.consolidator;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class IPXServerComponent implements Externalizable
{
	byte componentType;
	int  componentCount;
	
	/**
	 * The byte at off is the type, and the next two bytes are the count read by readInteger16.
	 */
	IPXServerComponent(byte [] data,int off)
	{
		this();
		int p=off;
		componentType  = data[p];
		componentCount = ReadIntel.readInteger16(data,p+1);
	}
	public String toString() 
	{
		return new StringBuffer().append("componentType=")
			.append(componentType).append(" componentCount=")
			.append(componentCount)
			.toString();
	}
	public IPXServerComponent()
	{
		version[0] = 1;
		version[1] = 0;
	}
	
	byte [] version = new byte[2];
	
	public void readExternal(ObjectInput input)
		throws IOException,ClassNotFoundException
	{
		version = (byte []) input.readObject();

		byte t;
		// The type travels as one byte, and the cast restores its sign, so 0xF0 reads back as -16.
		// The count follows as four bytes, least significant first, mirroring writeExternal.
		t = (byte)input.read();
		this.componentType = t;
		int n=0;
		n=n | (input.read() & 0xff);
		n=n | (input.read() & 0xff) << 8;
		n=n | (input.read() & 0xff) << 16;
		n=n | (input.read() & 0xff) << 24;
		this.componentCount = n;
	}
	
	public void writeExternal(ObjectOutput output)
		throws IOException
	{
		output.writeObject(version);
		output.write(this.componentType);
		int n=this.componentCount;
		output.write(n);
		output.write(n >>> 8);
		output.write(n >>> 16);
		output.write(n >>> 24);
	}
}
