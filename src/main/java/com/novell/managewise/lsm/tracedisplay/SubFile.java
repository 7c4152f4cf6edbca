/*
 * Holds one subfile record of a trace file, a sequence number and a packet count, built from a
 * RandomAccessFile or from defaults and written back through TDUtility.
 */
package com.novell.managewise.lsm.tracedisplay;

import java.io.RandomAccessFile;

public class SubFile
{
	private int seqno_;
	private long packets_;

	public SubFile(RandomAccessFile in_tracefile, int subfileRecdLength) throws TraceFileException
	{
		byte[] read_array;

		byte[] element = new byte[2];

		read_array = new byte[subfileRecdLength];

		TDUtility.readTraceFile(in_tracefile,read_array);

		// Bytes 0-1 give the sequence number and bytes 2-3 the packet count, so subfileRecdLength
		// must be at least 4; later bytes are read but unused.
		seqno_ = TDUtility.getInt(read_array[0], read_array[1]);
		TDUtility.copyArrayElements(read_array, 2, element, 0, 2);
		packets_ = TDUtility.getInt(element[0], element[1]);
	}

	/**
	 * Default record for a new file: sequence 1, no packets.
	 */
	public SubFile()
	{
		seqno_ = 1;
		packets_ = 0;
	}

	public void writeSubfileRecordToTraceFile(RandomAccessFile out_tracefile) throws TraceFileException
	{
		TDUtility.writeToTraceFile(out_tracefile, TDUtility.swapWord(seqno_));

		TDUtility.writeToTraceFile(out_tracefile, TDUtility.swapInt(packets_));
	}

	public int getSeqNum()
	{
		return seqno_;
	}

	public long getPackets()
	{
		return packets_;
	}

	public void setSequenceNumber(int b)
	{
		seqno_ = b;
	}

	public void setPacketNumber(int n)
	{
		packets_ = n;
	}
}
