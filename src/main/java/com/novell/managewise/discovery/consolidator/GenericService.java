/*
 * Represents one service a host offers, parsed from a type byte, a length byte and that many value
 * bytes. For T and U types, getName reads the value as a port and maps listed ports to fixed
 * names; the externalized form keeps the marker, type and value bytes.
 */
package com.novell.managewise.discovery.consolidator;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class GenericService implements Externalizable
{
	String serviceType;
	int serviceLength;
	byte[] serviceValue;

	GenericService(byte[] src, int offset)
	{
		this();
		serviceType = ReadIntel.readString(src, offset, 1);
		offset += 1;
		serviceLength = ReadIntel.readInteger8(src, offset);
		offset += 1;
		// getName works from the length of this array rather than serviceLength.
		serviceValue = ReadIntel.readBytes(src, offset, serviceLength);
	} //GenericService(byte[], int)

	public String toString()
	{
		StringBuffer s;
		s = new StringBuffer();
		s.append("serviceType=").append(serviceType)
		 .append(" servicePort=").append(Misc.byteArrayToHexString(serviceValue));

		return s.toString();
	} //toString()

	/**
	 * Bytes 50 00 in hex give port 80, so a T service is named http, and an unlisted T port such
	 * as 8080 becomes tcp:8080. U services map 67 and 524, other ports give udp: plus the number,
	 * and any other type gives the type letter followed by the hex of the value.
	 */
	String getName()
	{
		int k, j;
		String name;
		
		k = serviceValue.length;
		j = 0;
		// port value is stored little-endian
		for (k--; k >= 0; k--)
		{
			j = (j << 8) + (serviceValue[k] & 0xff);
		}

		name = new StringBuffer().append(serviceType).append(Misc.byteArrayToHexString(serviceValue)).toString();

		if (serviceType.equalsIgnoreCase("T"))
		{
			name = new StringBuffer("tcp:").append(j).toString();
			switch (j)
			{
			case 21:
				name = "ftp";
				break;
			case 23:
				name = "telnet";
				break;
			case 25:
				name = "smtp";
				break;
			case 53:
				name = "dns";
				break;
			case 80:
				name = "http";
				break;
			case 100:
				name = "nma";
				break;
			case 200:
				name = "nla";
				break;
			case 300:
				name = "ntma";
				break;
			case 304:
				name = "prn";
				break;
			case 524:
				name = "ncp";
				break;
			}
		}
		else
		if (serviceType.equalsIgnoreCase("U"))
		{
			name = new StringBuffer("udp:").append(j).toString();
			switch (j)
			{
			case 67:
				name = "dhcp";
				break;
			case 524:
				name = "ncp";
				break;
			}
		}

		return new String(name);
	}

	/** Constructor for externalization
	 */
	public GenericService()
	{
		version[0] = 1;
		version[1] = 0;
	}


	/**
	 * Two-byte format marker written first by writeExternal and replaced by the stream's copy on
	 * read.
	 */
	byte version[] = new byte[2];


	public void readExternal(ObjectInput in)
		throws IOException, ClassNotFoundException
	{
		version = (byte[])in.readObject();
		serviceType = (String)in.readObject();
		serviceValue = (byte[])in.readObject();
	} //readExternal()


	public void writeExternal(ObjectOutput out)
		throws IOException
	{
		out.writeObject(version);
		out.writeObject(serviceType);
		out.writeObject(serviceValue);
	} //writeExternal()


} //GenericService
