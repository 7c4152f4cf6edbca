package com.novell.managewise.lsm.tracedisplay;

import com.novell.managewise.lsm.tracedisplay.utilities.Utility;

import java.io.RandomAccessFile;

/** This class parses the cyclic information of the 
 *  linked trace files. This class provides public methods to access to the attributes of 
 *  this class.
 *  
 */

public class CyclicInfo {
	/** The total number of packets in the trace file for the complete 
	  communication cycle.
	 */
	private long cycpkts_;
	
	/** The offset of the trace within the trace file. This information will be used while
	   reading the trace file.
	 */
	private long startoffset_;
	
	/** The location where the trace file has stopped(last packet), this will be useful 
	   while reading the trace file.
	 */
	private long stopoffset_;
	
	/** Starting buffer number.
	*/
	private long startbuf_;

	/** Stopping buffer number.
	*/
	private long readstop_;

	/** Start packet of the segment.
	*/
	private long startpkt_;

	/** Start index of the segment.
	*/
	private short  startindx_;	

	/** Default Constructor
	*/
	public CyclicInfo () {
	}

	/** Constructor to read an existing cyclic record from trace file.
	@param in The RandomAccessFile object.
	@param c_recrd_len The length of the cyclic record in bytes.
	@exception TraceFileException
	*/
	public CyclicInfo(RandomAccessFile in, int c_recrd_len)throws TraceFileException {

		// Scratch buffer reused for each 4-byte field; the 2-byte start index overwrites only its
		// first two bytes, and the stale bytes after them are never read.
		byte cb [] = new byte [4];

		// The local byte array
		byte barray[] = new byte[c_recrd_len];
	
		// Read the whole cyclic record
		TDUtility.readTraceFile(in, barray);

		// Get cycpkts_
		cycpkts_ = Utility.getInteger(barray[0],barray[1],barray[2],barray[3]);

		// Get startoffset_
		TDUtility.copyArrayElements(barray,4,cb,0,4);
		// Record layout is six 4-byte fields at offsets 0, 4, 8, 12, 16 and 20, then a 2-byte
		// start index at 24, so c_recrd_len must be at least 26. Bytes past offset 25 are read
		// with the record but ignored.
		startoffset_ = Utility.getInteger(cb[0],cb[1],cb[2],cb[3]);

		//Get stopoffset_
		TDUtility.copyArrayElements(barray,8,cb,0,4);
		stopoffset_ = Utility.getInteger(cb[0],cb[1],cb[2],cb[3]);

		//Get startbuf_
		TDUtility.copyArrayElements(barray,12,cb,0,4);
		startbuf_ = Utility.getInteger(cb[0],cb[1],cb[2],cb[3]);

		//Get readstop_
		TDUtility.copyArrayElements(barray,16,cb,0,4);
		readstop_ = Utility.getInteger(cb[0],cb[1],cb[2],cb[3]);

		//Get startpkt_
		TDUtility.copyArrayElements(barray,20,cb,0,4);
		startpkt_ = Utility.getInteger(cb[0],cb[1],cb[2],cb[3]);

		//Get startindx_
		TDUtility.copyArrayElements(barray,24,cb,0,2);
		// The cast keeps only 16 bits, so a stored index above 32767 comes back negative, for
		// example 40000 becomes -25536.
		startindx_ = (short) Utility.getInteger(cb[0],cb[1]);
	}

	/** Writes the cyclic info to the mentioned RandomAccessFile at the current internal 
	  file pointer poisition of the RandomAccessFile
	@param raf The RandomAccessFile to wrte to.
	@exception TraceFileException
	@see java.io.RandomAccessFile
	*/
	public void writeCyclicRecordToTraceFile(RandomAccessFile raf)throws TraceFileException {
		// Write totalpackets 
		TDUtility.writeToTraceFile(raf, TDUtility.swapInt(cycpkts_));

		// Write start offset 
		TDUtility.writeToTraceFile(raf, TDUtility.swapInt(startoffset_));

		// Write stop offset 
		TDUtility.writeToTraceFile(raf, TDUtility.swapInt(stopoffset_));

		// Write start buffer 
		TDUtility.writeToTraceFile(raf, TDUtility.swapInt(startbuf_));

		// Write stop buffer 
		TDUtility.writeToTraceFile(raf, TDUtility.swapInt(readstop_));

		// Write start packet 
		TDUtility.writeToTraceFile(raf, TDUtility.swapInt(startpkt_));

		// Write start index	
		TDUtility.writeToTraceFile(raf, TDUtility.swapWord(startindx_));
	}

	/** Get the totalpackets attribute of the cyclic segment of this trace
	@return Method returns long.
	*/
	public long getTotalpackets() {
		return cycpkts_;
	}

	/** Method to get the start offset attribute of the trace in the trace file.This 
	information will be useful for reading the trace file.
	@return Returned 64 bit long.
	*/
	public long getStartOffset() {
		return startoffset_;
	}

	/** Method to get the Stop offset attribute of the trace in the trace file.This 
	information will be useful for reading the trace file.
	@return Returned 64 bit long.
	*/
	public long getStopOffset() {
		return stopoffset_;
	}



	/** Method to get the start buffers 
	@return Method returns 64 bit long.
	*/
	public long getStartBuffer() {
		return startbuf_;
	}

	/** Method to get the stop buffers 
	@return Method returns long.
	*/
	public long getStopBuffer() {
		return readstop_;
	}

	/** Method to get the start packet of the segment. 
	@return Method returns long.
	*/
	public long getStartPacketSegment() {
		return startpkt_;
	}

	/** Method to get the start index of the segment.
	@return Returns int.
	*/
	public int getStartIndexSegment() {
		// Widened from short, so a negative stored index is returned as a negative int.
		return startindx_;
	}

	/** Method to set the start index of the segment.
	@param startindx The starting index.
	*/
	public void setStartIndexSegment(short startindx) {
		startindx_ = startindx;
	}

	/** Method to set the start packet of the segment.
	@param startpkt The start packet.
	*/
	public void setStartPacketSegment(long startpkt) {
		startpkt_ = startpkt;
	}

	/** Method to set the stop buffers. 
	@param readstop The stop buffer.
	*/
	public void setStopBuffer(long readstop) {
		readstop_ = readstop;
	}

	/** Method to set the start buffers.
	@param startbuf The start buffer.
	*/
	public void setStartBuffer(long startbuf) {
		startbuf_ = startbuf;
	}

	/** Method to set the Stop offset attribute of the trace in the trace file.This 
	information will be useful for reading the trace file.
	@param stopoffset The 64 bit stop offset.
	*/
	public void setStopOffset(long stopoffset) {
		stopoffset_ = stopoffset;
	}

	/** Method to set the start offset attribute of the trace in the trace file.This 
	information will be useful for reading the trace file.
	@param startoffset The 64 bit start offset. 
	*/
	public void setStartOffset(long startoffset) {
		startoffset_ = startoffset;
	}

	/** Method to set the totalpackets attribute of the cyclic segment of this trace
	@param cycpkts the total cyclic packets.
	*/
	public void setTotalpackets(long cycpkts) {
		cycpkts_ = cycpkts;
	}
}
