/*
 * Holds the fixed header that opens each raw record: a version, the byte length of the entries
 * that follow, an agent id and an agent version. The parsing constructor reads 12 bytes from the
 * given offset. The externalized form is a two-byte format marker followed by each field as four
 * bytes, lowest byte first.
 */
package com.novell.managewise.discovery.consolidator;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class GenericRecordHeader implements Externalizable
{
	int recordVersion;
	int recordLength;
	int discoveryAgentId;
	int discoveryAgentVersion;

	GenericRecordHeader(byte[] src, int offset)
	{
		this();

		int l;
		
		l = offset;

		recordVersion = ReadIntel.readInteger16(src, l);
		l += 2;

		recordLength = ReadIntel.readInteger16(src, l);
		l += 2;

		discoveryAgentId = ReadIntel.readInteger16(src, l);
		// The id slot is four bytes wide, of which the first two are read.
		l += 4;

		discoveryAgentVersion = ReadIntel.readInteger32(src, l);
	} //GenericRecordHeader(byte[], int)

	public String toString()
	{
		return new StringBuffer().append("recordVersion=").append(recordVersion)
			.append(" recordLength=").append(recordLength)
			.append(" discoveryAgentId=").append(discoveryAgentId)
			.append(" discoveryAgentVersion=").append(discoveryAgentVersion).toString();
	} //toString()


	/** Constructor for externalization
	 */
	public GenericRecordHeader()
	{
		// The array already exists here, because field initializers run before a constructor body
		// even when declared below it.
		version[0] = 1;
		version[1] = 0;
	}


	byte version[] = new byte[2];


	public void readExternal(ObjectInput in)
		throws IOException, ClassNotFoundException
	{
		version = (byte[])in.readObject();
		// Each field is rebuilt from four bytes, low byte first, matching writeExternal; bytes 23
		// 01 00 00 in hex give 0x0123.
		recordVersion = in.read() & 0xff;
		recordVersion += (in.read() & 0xff) << 8;
		recordVersion += (in.read() & 0xff) << 16;
		recordVersion += (in.read() & 0xff) << 24;
		recordLength = in.read() & 0xff;
		recordLength += (in.read() & 0xff) << 8;
		recordLength += (in.read() & 0xff) << 16;
		recordLength += (in.read() & 0xff) << 24;
		discoveryAgentId = in.read() & 0xff;
		discoveryAgentId += (in.read() & 0xff) << 8;
		discoveryAgentId += (in.read() & 0xff) << 16;
		discoveryAgentId += (in.read() & 0xff) << 24;
		discoveryAgentVersion = in.read() & 0xff;
		discoveryAgentVersion += (in.read() & 0xff) << 8;
		discoveryAgentVersion += (in.read() & 0xff) << 16;
		discoveryAgentVersion += (in.read() & 0xff) << 24;
	} //readExternal()


	public void writeExternal(ObjectOutput out)
		throws IOException
	{
		out.writeObject(version);
		// write(int) keeps only the low 8 bits, so each shift emits the next byte up.
		out.write(recordVersion);
		out.write(recordVersion >>> 8);
		out.write(recordVersion >>> 16);
		out.write(recordVersion >>> 24);
		out.write(recordLength);
		out.write(recordLength >>> 8);
		out.write(recordLength >>> 16);
		out.write(recordLength >>> 24);
		out.write(discoveryAgentId);
		out.write(discoveryAgentId >>> 8);
		out.write(discoveryAgentId >>> 16);
		out.write(discoveryAgentId >>> 24);
		out.write(discoveryAgentVersion);
		out.write(discoveryAgentVersion >>> 8);
		out.write(discoveryAgentVersion >>> 16);
		out.write(discoveryAgentVersion >>> 24);
	} //writeExternal()


} //GenericRecordHeader
