package com.novell.managewise.discovery.consolidator;

import com.novell.managewise.cim.schema.CIM.ComputerSystem;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.Externalizable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * One record of the discovery data file (DiscoveryDatFile): its offset in the file, its event
 * type and its body, the raw data that the typed records (IPXServerRecord, IPRouter, GenericRecord
 * ...) parse. In the file a record is an 8-byte header, the event type and the body length as
 * little-endian 32-bit integers, followed by the body.
 * A typed record is appended to the -record file when it updates the database; such a file is a
 * sequence of records, each one a big-endian 32-bit length and the record serialized.
 */
public class DiscoveryRecord implements Externalizable
{
	public static final int HEADER_SIZE = 8;

	public static class Header implements Serializable
	{
		/** Offset of the record in the data file. */
		public long offset;
	}

	public static class Event implements Serializable
	{
		public int eventType;
	}

	public Header header = new Header();
	public Event event = new Event();
	public byte[] rawData = new byte[0];
	/** false when the options say that the record is to be skipped. */
	public boolean process = true;
	byte[] version = new byte[2];

	public DiscoveryRecord()
	{
		version[0] = 1;
		version[1] = 0;
	}

	public DiscoveryRecord(DiscoveryRecord record)
	{
		this();
		header = record.header;
		event = record.event;
		rawData = record.rawData;
		process = record.process;
	}

	/**
	 * Reads the next record of the file: EOFException at its end.
	 */
	public DiscoveryRecord(DiscoveryDatFile file) throws IOException
	{
		this();
		file.read(this);
	}

	public void setEventType(int eventType)
	{
		event.eventType = eventType;
	}

	/**
	 * Updates the database with the typed record of this record's event type.
	 */
	ComputerSystem update(DatabaseOp op)
	{
		switch (event.eventType)
		{
		case 10001:
			return new IPXServerRecord(this).update(op);
		case 10002:
			return new IPXRouterRecord(this).update(op);
		case 20000:
		case 20001:
			return new RmonStationPacket(this).update(op);
		case 20002:
			return new RmonServerPacket(this).update(op);
		case 30000:
			return new GenericRecord(this).update(op);
		default:
			Misc.trace(new StringBuffer("ignored record[type=").append(event.eventType).append("]").toString());
			return null;
		}
	}

	/**
	 * Appends this record to the -record file, if one is given.
	 */
	void record()
	{
		if (Option.record == null)
			return;
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(this);
			out.close();
			synchronized (DiscoveryRecord.class)
			{
				DataOutputStream file = new DataOutputStream(new FileOutputStream(Option.record, true));
				file.writeInt(bytes.size());
				bytes.writeTo(file);
				file.close();
			}
		}
		catch (IOException e)
		{
			Misc.log(e);
		}
	}

	public String toString()
	{
		return new StringBuffer().append("offset=").append(header.offset)
			.append(" eventType=").append(event.eventType)
			.append(" length=").append(rawData.length).toString();
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		version = (byte[])in.readObject();
		header.offset = in.readLong();
		event.eventType = in.readInt();
		rawData = (byte[])in.readObject();
		process = in.readBoolean();
	}

	public void writeExternal(ObjectOutput out) throws IOException
	{
		out.writeObject(version);
		out.writeLong(header.offset);
		out.writeInt(event.eventType);
		out.writeObject(rawData);
		out.writeBoolean(process);
	}
}
