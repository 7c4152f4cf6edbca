/*
 * Holds a device's system identity strings: name, community string and, optionally, description
 * and OID. They are decoded from a raw byte record and carried through Java externalization. The
 * byte constructor reads length-prefixed strings in a fixed order. readExternal must read fields
 * in exactly the order writeExternal writes them. The byte constructor never sets contact or
 * location, so they stay null unless read back from a stream.
 */
package com.novell.managewise.discovery.consolidator;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class GenericSystemGroup implements Externalizable
{
	int sysContactLength;
	String sysContact;
	int sysNameLength;
	String sysName;
	int sysLocationLength;
	String sysLocation;
	int communityStringLength;
	public String communityString;
	int sysDescLength;
	String sysDesc;
	int sysOIDLength;
	String sysOID;
	
	/**
	 * Each string is a one-byte length followed by that many bytes, so a name of length 3 at off
	 * moves p to off+4. The description and OID pair is read only when Option.sysoid is set, so
	 * that flag must match the layout the producer wrote.
	 */
	GenericSystemGroup(byte [] data,int off)
	{
		this();
		int p=off;
		sysNameLength = ReadIntel.readInteger8(data,p);
		p++;
		sysName = ReadIntel.readString(data,p,sysNameLength);
		p+=sysNameLength;
		communityStringLength = ReadIntel.readInteger8(data,p);
		p++;
		communityString = ReadIntel.readString(data,p,communityStringLength);
		p+=communityStringLength;
		if (Option.sysoid)
		{
			sysDescLength = ReadIntel.readInteger8(data,p);
			p++;
			sysDesc = ReadIntel.readString(data,p,sysDescLength);
			p+=sysDescLength;
			sysOIDLength = ReadIntel.readInteger8(data,p);
			p++;
			sysOID = ReadIntel.readString(data,p,sysOIDLength);
			p+=sysOIDLength;
		}
	}	
	public String toString() 
	{
		return new StringBuffer().append("sysContact=")
			.append(sysContact).append(" sysName=")
			.append(sysName).append(" sysLocation=")
			.append(sysLocation).append(" communityString=")
			.append(communityString).append(" sysDesc=")
			.append(sysDesc).append(" sysOID=")
			.append(sysOID)
			.toString();
	}
	
	public GenericSystemGroup()
	{
		version[0] = 1;
		version[1] = 0;
	}
	
	/**
	 * Written first by writeExternal. readExternal replaces it with the stream's value.
	 */
	byte [] version = new byte[2];
	
	public void readExternal(ObjectInput input)
		throws IOException,ClassNotFoundException
	{
		// The length fields are not serialized, so after reading they stay 0 while the strings are
		// filled.
		version = (byte [])input.readObject();
		this.sysContact = (String)input.readObject();
		this.sysName = (String)input.readObject();
		this.sysLocation = (String)input.readObject();
		this.communityString = (String)input.readObject();
		this.sysDesc = (String)input.readObject();
		this.sysOID = (String)input.readObject();
	}
	
	public void writeExternal(ObjectOutput output)
		throws IOException
	{
		output.writeObject(version);
		output.writeObject(this.sysContact);
		output.writeObject(this.sysName);
		output.writeObject(this.sysLocation);
		output.writeObject(this.communityString);
		output.writeObject(this.sysDesc);
		output.writeObject(this.sysOID);
	}
}
