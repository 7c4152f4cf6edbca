package com.novell.managewise.discovery.consolidator;

import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Hashtable;

/**
 * The discovery data file (-dat) as one reader sees it. Each reader registered by name (its
 * thread's name, such as "tm.DatFileProcessor") keeps its own position, from -offset on, so that a
 * new pass goes on after the last complete record it read. open() starts a pass: the first at
 * once, each later one after -loop milliseconds, none with -exit. Records before the -index'th
 * and, with -event, those of another event type are read with process false; -yield sleeps that
 * many milliseconds after each record.
 */
public class DiscoveryDatFile
{
	private static Hashtable positions = new Hashtable();

	private RandomAccessFile m_file;
	private long m_position = -1;
	private long m_index;
	private int m_passes;
	private boolean m_stopped;

	/**
	 * Gives the reader of this name its position in the data file.
	 */
	public static synchronized void register(String agentName)
	{
		if (positions.get(agentName) == null)
			positions.put(agentName, new long[] { Option.offset, 0L });
	}

	private long[] position()
	{
		long[] p = (long[])positions.get(Thread.currentThread().getName());
		return (p != null) ? p : new long[] { m_position < 0 ? Option.offset : m_position, m_index };
	}

	public synchronized boolean open()
	{
		if (m_passes++ > 0)
		{
			if (Option.loop <= 0)
				return false;
			try {
				wait(Option.loop);
			}
			catch (InterruptedException e) {
			}
		}
		if (m_stopped || Option.dat == null)
			return false;
		try {
			m_file = new RandomAccessFile(Option.dat, "r");
		}
		catch (IOException e) {
			Misc.log(e);
			return Option.loop > 0;
		}
		long[] p = position();
		m_position = p[0];
		m_index = p[1];
		return true;
	}

	/**
	 * Reads the record at the reader's position into record.
	 */
	void read(DiscoveryRecord record) throws IOException
	{
		if (m_file == null || m_stopped)
			throw new EOFException();
		byte[] head = new byte[DiscoveryRecord.HEADER_SIZE];
		m_file.seek(m_position);
		m_file.readFully(head);
		int type = ReadIntel.readInteger32(head, 0);
		int length = ReadIntel.readInteger32(head, 4);
		byte[] body = new byte[length];
		m_file.readFully(body);

		record.header.offset = m_position;
		record.setEventType(type);
		record.rawData = body;
		record.process = (m_index >= Option.index) && (Option.event < 0 || Option.event == type);

		m_position += DiscoveryRecord.HEADER_SIZE + length;
		m_index++;
		long[] p = (long[])positions.get(Thread.currentThread().getName());
		if (p != null)
		{
			p[0] = m_position;
			p[1] = m_index;
		}
		if (Option.yield > 0)
		{
			try {
				Thread.sleep(Option.yield);
			}
			catch (InterruptedException e) {
			}
		}
	}

	public synchronized void close()
	{
		try {
			if (m_file != null)
				m_file.close();
		}
		catch (IOException e) {
		}
		m_file = null;
	}

	/**
	 * Ends the reading: the pass under way stops at its next record, and open() starts no more.
	 */
	public synchronized void stop()
	{
		m_stopped = true;
		notifyAll();
	}
}
