package com.novell.managewise.lsm.tracedisplay;

import java.io.RandomAccessFile;

/**
 * Index header of a trace file, 6 bytes: entry count (2), space used (2), granularity (1) and a
 * flag byte (1). The flag byte is the high byte of the granularity word: 0x01 for up to 255 packets a
 * slice (in the granularity byte), 0x80 for more (the low 15 bits of the word).
 */
public class IndexInfo
{
	/**
	 * Must equal the number of bytes the constructor reads and writeIndexRecordToTraceFile writes.
	 */
	public static int INDEX_RECORD_SIZE = 6;
	private short  totalentries_;//2 bytes
	private short  spaceused_; 	//2 bytes
	private byte   granularity_;//1 byte

	private byte   indexvalid_;

	public IndexInfo(RandomAccessFile dfd, int wmode)
		throws TraceFileException
	{
		byte [] fourindexbytes = new byte[INDEX_RECORD_SIZE];
		byte [] twobytes = new byte[2];
		TDUtility.readTraceFile(dfd, fourindexbytes);
		// The short cast keeps 16 bits, so stored counts above 32767 come back negative from the
		// getters.
		totalentries_ = (short)TDUtility.getInt(fourindexbytes[0], fourindexbytes[1]);
		TDUtility.copyArrayElements(fourindexbytes, 2, twobytes, 0, 2);
		spaceused_ = (short)TDUtility.getInt(twobytes[0], twobytes[1]);
		granularity_ = fourindexbytes[4];
		indexvalid_ = fourindexbytes[5];
	}

	public IndexInfo()
	{
		// Defaults for a record that is not read from a file.
		totalentries_ = 500;
		spaceused_ = (short)0;
		granularity_ = 0;
		indexvalid_ = 0;
	}

	public void writeIndexRecordToTraceFile(RandomAccessFile dfd)
	throws TraceFileException
	{
		byte [] twobytes;
		// Fields are written in the order the constructor reads them: entries, space used,
		// granularity, flag.
		TDUtility.writeToTraceFile(dfd, TDUtility.swapWord(totalentries_));

		TDUtility.writeToTraceFile(dfd, TDUtility.swapWord(spaceused_));

		byte [] onebyte = new byte[1];
		onebyte[0]= granularity_;
		TDUtility.writeToTraceFile(dfd, onebyte);
		onebyte[0] = indexvalid_;
		TDUtility.writeToTraceFile(dfd, onebyte);
		onebyte = null;
		twobytes = null;
	}

	public int getSize()
	{
		return INDEX_RECORD_SIZE;
	}

	public int getTotalEntries()
	{
		return (int)totalentries_;
	}

	public int getSpaceUsed()
	{
		return (int)spaceused_;
	}

	public short getGranularity()
	{
		return (short)((indexvalid_ << 8) | (granularity_ & 0xff));
	}

	public void setSpaceUsed(short spuse)
	{
		spaceused_ = spuse;
	}

	public void setGranularity(short granular)
	{
		granularity_ = (byte)granular;
		indexvalid_ = (byte)(granular >> 8);
	}
}
