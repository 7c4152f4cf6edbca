package com.novell.managewise.lsm.tracedisplay;

import com.novell.managewise.lsm.tracedisplay.utilities.Utility;

import java.io.RandomAccessFile;
import java.util.Calendar;

/**
 * Summary record of a trace file: 210 bytes in the field order listed below. The reading
 * constructor and writeSummaryRecordToTraceFile must both follow that order.
 */
public class SummaryRecord {
/*
    * Layout of the summary record:
    * datecre_   -> creation date 4 Bytes
    * dateclo_   -> close date 4 Bytes
    * timeopen_  -> open time 6 Bytes
    * timeclose_ -> close time 6 Bytes
    * addr_      -> hardware address 6 Bytes
    * mxseqno_   -> 2 Bytes
    * slcoff_    -> 2 Bytes
    * mxslc_     -> maximum snap length 2 Bytes
    * totalpkt_  -> total packet count 4 Bytes
    * staarg_    -> 4 Bytes
    * stparg_    -> 4 Bytes
    * mxpkta_    -> 36 values of 4 Bytes
    * mediatype_ -> media type 2 Bytes
    * mediaver_  -> media version 2 Bytes
    * reserved_  -> 18 Bytes
    *
*/
    private byte[] datecre_ = new byte[4];
    private byte[] dateclo_ = new byte[4];
    private byte[] timeopen_ = new byte[6];
    private byte[] timeclose_ = new byte[6];
    private byte[] addr_ = new byte[6];
    private short mxseqno_;
    private int slcoff_;
    private int mxslc_;
    private long totalpkt_;
    private long staarg_;
    private long stparg_;
    private long[] mxpkta_ = new long[36];
    private int mediatype_;
    private int mediaver_;
    /**
     * A newly built record writes these bytes as they are. The reading constructor replaces them
     * with the file's 18 bytes at offset 192.
     */
    private byte[] reserved_ = {(byte)0x03, 0x00, 0x00, 0x00, (byte)0x03, 0x00, (byte)0x05, 0x00, 0x00, 0x00,
                              0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

  private static final boolean fDebug = false;

  /**
   * Reads recordLength bytes in one call, then slices them field by field. The slicing needs at
   * least 210 bytes; any bytes past 210 are consumed but ignored.
   */
  public SummaryRecord(RandomAccessFile traceFile, int recordLength ) throws TraceFileException
  {
          // Six bytes so it can be reused for every 2- and 4-byte field; only the first 2 or 4
          // entries are refreshed each time.
          byte[] tempInt = new byte[6];
          byte[] dwordIntArrayTemp = new byte[recordLength];
          TDUtility.readTraceFile(traceFile, dwordIntArrayTemp);
          int offset = 0;

          TDUtility.copyArrayElements(dwordIntArrayTemp, 0, datecre_, 0, datecre_.length);
          offset += datecre_.length;

          TDUtility.copyArrayElements(dwordIntArrayTemp, offset, dateclo_, 0, dateclo_.length);
          offset += dateclo_.length;

          TDUtility.copyArrayElements(dwordIntArrayTemp, offset, timeopen_, 0, timeopen_.length);
          offset += timeopen_.length;

          TDUtility.copyArrayElements(dwordIntArrayTemp, offset, timeclose_, 0, timeclose_.length);
          offset += timeclose_.length;

          TDUtility.copyArrayElements(dwordIntArrayTemp, offset, addr_, 0, addr_.length);
          offset += addr_.length;

          TDUtility.copyArrayElements(dwordIntArrayTemp, offset, tempInt, 0, 2);
          mxseqno_ = (short)TDUtility.getInt(tempInt[0], tempInt[1]);
          offset += 2;

          TDUtility.copyArrayElements(dwordIntArrayTemp, offset, tempInt, 0, 2);
          slcoff_ = TDUtility.getInt(tempInt[0], tempInt[1]);
          offset += 2;

          TDUtility.copyArrayElements(dwordIntArrayTemp, offset, tempInt, 0, 2);
          mxslc_ = TDUtility.getInt(tempInt[0], tempInt[1]);
          offset += 2;

          TDUtility.copyArrayElements(dwordIntArrayTemp, offset, tempInt, 0, 4);
          // The bytes are passed highest offset first, the reverse of file order.
          // writeSummaryRecordToTraceFile reverses them again with swapInt.
          totalpkt_ = Utility.getInteger(
                      tempInt[3], tempInt[2], tempInt[1], tempInt[0]);
          offset += 4;

          TDUtility.copyArrayElements(dwordIntArrayTemp, offset, tempInt, 0, 4);
          staarg_ = Utility.getInteger(
                          tempInt[3], tempInt[2], tempInt[1], tempInt[0]);
          offset += 4;

          TDUtility.copyArrayElements(dwordIntArrayTemp, offset, tempInt, 0, 4);
          stparg_ = Utility.getInteger(
                          tempInt[3], tempInt[2], tempInt[1], tempInt[0]);
          offset += 4;

          // 36 entries of 4 bytes, 144 bytes in all, running from offset 44 to 188.
          for(int i=0; i<36; i++) {
            TDUtility.copyArrayElements(dwordIntArrayTemp, offset, tempInt, 0, 4);
            mxpkta_[i] = Utility.getInteger(
                            tempInt[3], tempInt[2], tempInt[1], tempInt[0]);
            offset += 4;
          }

          TDUtility.copyArrayElements(dwordIntArrayTemp, offset, tempInt, 0, 2);
          mediatype_ = TDUtility.getInt(tempInt[0], tempInt[1]);
          offset += 2;

          TDUtility.copyArrayElements(dwordIntArrayTemp, offset, tempInt, 0, 2);
          mediaver_ = TDUtility.getInt(tempInt[0], tempInt[1]);
          offset += 2;

          TDUtility.copyArrayElements(dwordIntArrayTemp, offset, reserved_, 0, reserved_.length);
  }

  /**
   * Creates a new summary record stamped with the current date and time.
   * @param mediaType
   * @param maxSnapLength
   */
  public SummaryRecord(int mediaType, int maxSnapLength)
  {
    // One Calendar snapshot feeds both the date and the time, so the two always agree.
    Calendar cal = Calendar.getInstance();

    byte[] dateInBytes = getDateAsBytes(cal);
    byte[] timeInBytes = getTimeAsBytes(cal);
    byte[] hwAddess = new byte[6];

    // Creation and close date get the same current date, and open and close time the same current
    // time.
    TDUtility.copyArrayElements(dateInBytes, 0, datecre_, 0, dateInBytes.length);

    TDUtility.copyArrayElements(dateInBytes, 0, dateclo_, 0, dateInBytes.length);

    TDUtility.copyArrayElements(timeInBytes, 0, timeopen_, 0, timeInBytes.length);

    TDUtility.copyArrayElements(timeInBytes, 0, timeclose_, 0, timeInBytes.length);

    // The hardware address is written as six zero bytes.
    TDUtility.copyArrayElements(hwAddess, 0, addr_, 0, hwAddess.length);

    mxslc_ = maxSnapLength;

    // Start and stop arguments are set to -1. mxseqno_, slcoff_, totalpkt_, mxpkta_ and mediaver_
    // keep their default of zero.
    staarg_  = -1L;

    stparg_  = -1L;

    mediatype_ = mediaType;
  }

  /**
   * Writes the fields in the order the reading constructor parses them, with multi-byte values
   * swapped back, 210 bytes in total. The caller must position the file first.
   */
  public void writeSummaryRecordToTraceFile(RandomAccessFile traceFile) throws TraceFileException
  {
    TDUtility.writeToTraceFile(traceFile, datecre_);

    TDUtility.writeToTraceFile(traceFile, dateclo_);

    TDUtility.writeToTraceFile(traceFile, timeopen_);

    TDUtility.writeToTraceFile(traceFile, timeclose_);

    TDUtility.writeToTraceFile(traceFile, addr_);

    TDUtility.writeToTraceFile(traceFile, TDUtility.swapWord(mxseqno_));

    TDUtility.writeToTraceFile(traceFile, TDUtility.swapWord(slcoff_));

    TDUtility.writeToTraceFile(traceFile, TDUtility.swapWord(mxslc_));

    TDUtility.writeToTraceFile(traceFile, TDUtility.swapInt(totalpkt_));

    TDUtility.writeToTraceFile(traceFile, TDUtility.swapInt(staarg_));

    TDUtility.writeToTraceFile(traceFile, TDUtility.swapInt(stparg_));

    for(int i=0; i<36; i++) {
      TDUtility.writeToTraceFile(traceFile, TDUtility.swapInt(mxpkta_[i]));
    }

    TDUtility.writeToTraceFile(traceFile, TDUtility.swapWord(mediatype_));

    TDUtility.writeToTraceFile(traceFile, TDUtility.swapWord(mediaver_));

    TDUtility.writeToTraceFile(traceFile, reserved_);
  }

  /**
   *Return the maxPktIndexValue at the given index value.
   *@param index
   */
  public long getMaxPktIndexValue(int index)
  {
    return mxpkta_[index];
  }

  /**
   * Get the Media Type of the Trace File
   * @return media type
   */
  public int getMedia() {
    return mediatype_;
  }

  /**
   * Get the total # of packets in the trace file
   * @return number of packets
   */
  public long getTotPkt() {
    return totalpkt_;
  }

  /**
   * Get the Maximum Snap Length of the Packets in the Trace File
   * @return Maximum Snap Length
   */
  public int getMaxslc() {
    return mxslc_;
  }

  /**
   * Get the Maximum Packet Sequence # in the Trace File
   * @return Maximum Packet Sequence #
   */
  public short getMxseqno() {
    return mxseqno_;
  }

  /**
   *Return the mxpkta_ value at the given index value.
   *@param index
   */
  public long getMaxPkta(int index)
  {
    return mxpkta_[index];
  }

  /**
   *Set the mxpkta_ value at the given index value.
   *@param index
   *@param value
   */
  public void setMaxPktIndexValue(int index, int value)
  {
    mxpkta_[index] = value;
  }

  /**
   * Set the Media Type.
   * @param media
   */
  public void setMedia(int media) {
    mediatype_ = media;
  }

  /**
   * Set the Total # of packets in the trace file
   * @param totalpkt
   */
  public void setTotPkt(long totalpkt) {
    totalpkt_ = totalpkt;
  }

  /**
   * Set the Maximum Snap length of the Packets in the Trace File.
   * @param maxslc
   */
  public void setMaxslc(short maxslc) {
    mxslc_ = maxslc;
  }

  /**
   * Set the Maximum Packet Sequence Number of the Packets in the Trace File
   * @param mxseqno
   */
  public void setMxseqno(short mxseqno) {
    mxseqno_ = mxseqno;
  }

  //UTILITY PRIVATE METHODS
  /**
   * Get the Day,Month,and Year in the
   * indicated offset.
   * @param cal
   * @return dateInBytes
   */
  private byte[] getDateAsBytes(Calendar cal)
  {
          //Day, month and year
          byte[] dateInBytes = new byte[4];
          // Calendar.MONTH is zero-based, so January is stored as 0. Day and month each take one
          // byte.
          byte[] tempInt;

          // Set the Day
         dateInBytes[0] = (byte) (cal.get(Calendar.DATE));
           // Set the month
         dateInBytes[1] = (byte) (cal.get(Calendar.MONTH));
           // Set the Year
         tempInt = TDUtility.swapWord(cal.get(Calendar.YEAR));
          // The year fills bytes 2 and 3 in the order swapWord returns, like the other 2-byte
          // fields.
          dateInBytes[2] = tempInt[0];
          dateInBytes[3] = tempInt[1];
          return dateInBytes;
  }

  /**
   * Get the Hours,Minutes,and the Seconds of the
   * given System Time.
   *
   * @param cal
   * @return timeInBytes
   */
  private byte[] getTimeAsBytes(Calendar cal)
  {
          // Time open in the following format
          // hours,minutes,seconds and usecs
          byte[] timeInBytes = new byte[6];

          // Bytes 3 to 5 are always zero, so no sub-second part is recorded. Seconds go in byte 0,
          // minutes in byte 1 and hours (0 to 23) in byte 2.
          timeInBytes[5] = 0;
          timeInBytes[4] = 0;
          timeInBytes[3] = 0;

          // Set the Hours
          timeInBytes[2] = (byte) (cal.get(Calendar.HOUR_OF_DAY));
          // Set the Minutes
          timeInBytes[1] = (byte) (cal.get(Calendar.MINUTE));
          // Set the Seconds
          timeInBytes[0] = (byte) (cal.get(Calendar.SECOND));
          return timeInBytes;
  }
}
