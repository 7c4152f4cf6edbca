package com.novell.managewise.lsm.tracedisplay;

import com.novell.managewise.lsm.tracedisplay.driver.Packet;
import com.novell.managewise.lsm.tracedisplay.utilities.Utility;

import java.io.RandomAccessFile;

/** Packet Description Object Class
 * This class represents the packet description for tracefile
 */

public class PktDes {
    /**
     * Fields appear in record order: a 32-byte header of these fields, with the raw slice starting
     * at offset 32.
     */
    private int rxchannels_; /* Receiver channel number */
    private int rxerrors_;   /* Receiver error status */
    private int rxfrmlen_;   /* Receiver Frame Length */
    private int rxfrmsln_;   /* Receiver frame slice Length */
    private byte[] rxtime_ = new byte[6]; /* Receive timestamp */
    private long pktnumber_;    /* Packet Number */
    private int prvlen_;    /* Previous Frame Size */
    private int offset_;    /* Packet Size in bytes on Tape*/
    private int txerrs_;    /* Transmitter Errors flag */
    private int rxfilters_; /* Reserved */
    private byte[] reserved_ = new byte[2];
    /* Number collision on board hardware since packet rxed on board.*/
    private int hwcolls_;
    /* Number Channels that had collisions on board hardware since
       packet rxed on board*/
    private int hwcollschans_;
    /* Raw packet (binary data) slice */
    private byte[] rawdata_;

    /**
     * Constructor for the PktDes object
     * @param trace_stream Stream corresponding to the trace file
     * @param ps_struct_size Size of the packet description record
     * @exception TraceFileException
     */
    public PktDes(RandomAccessFile trace_stream, int ps_struct_size)
                                                   throws
            TraceFileException {
        // Scratch buffer reused for each field; only its first two or four bytes are read.
        byte[] temp_array = new byte[6];
        //Allocate an array for this packet description
        byte[] ps_block = new byte[ps_struct_size];
        TDUtility.readTraceFile(trace_stream, ps_block);

        TDUtility.copyArrayElements(ps_block, 0, temp_array, 0, 2);
        rxchannels_ = TDUtility.getInt(temp_array[0], temp_array[1]);
        TDUtility.copyArrayElements(ps_block, 2, temp_array, 0,
                             2);
        rxerrors_ = TDUtility.getInt(temp_array[0], temp_array[1]);
        TDUtility.copyArrayElements(ps_block, 4, temp_array, 0,
                             2);
        rxfrmlen_ = TDUtility.getInt(temp_array[0], temp_array[1]);
        TDUtility.copyArrayElements(ps_block, 6, temp_array, 0,
                             2);
        rxfrmsln_ = TDUtility.getInt(temp_array[0], temp_array[1]);
        TDUtility.copyArrayElements(ps_block, 8, rxtime_, 0,
                             6);
        TDUtility.copyArrayElements(ps_block, 14, temp_array, 0,
                             4);
        // The four packet-number bytes are passed to Utility.getInteger in reverse order, unlike
        // the two-byte fields.
        pktnumber_ = Utility.getInteger(temp_array[3], temp_array[2],
                                       temp_array[1], temp_array[0]);
        TDUtility.copyArrayElements(ps_block, 18, temp_array, 0,
                             2);
        prvlen_ = TDUtility.getInt(temp_array[0], temp_array[1]);
        TDUtility.copyArrayElements(ps_block, 20, temp_array, 0,
                             2);
        offset_ = TDUtility.getInt(temp_array[0], temp_array[1]);
        TDUtility.copyArrayElements(ps_block, 22, temp_array, 0,
                             2);
        txerrs_ = TDUtility.getInt(temp_array[0], temp_array[1]);
        TDUtility.copyArrayElements(ps_block, 24, temp_array, 0,
                             2);
        rxfilters_ = TDUtility.getInt(temp_array[0], temp_array[1]);
        TDUtility.copyArrayElements(ps_block, 26, reserved_, 0,
                             2);
        TDUtility.copyArrayElements(ps_block, 28, temp_array, 0,
                             2);
        hwcolls_ = TDUtility.getInt(temp_array[0], temp_array[1]);
        TDUtility.copyArrayElements(ps_block, 30, temp_array, 0,
                             2);
        hwcollschans_ = TDUtility.getInt(temp_array[0], temp_array[1]);
        //The slice can never extend beyond the packet description record
        rxfrmsln_ = Math.max(0, Math.min(rxfrmsln_, ps_block.length - 32));
        rawdata_ = new byte[rxfrmsln_];
        TDUtility.copyArrayElements(ps_block, 32, rawdata_, 0,
                             rxfrmsln_);
    }

    /**
     * Constructor for the PktDes creation
     * @param pkt Packet object to be described
     * @param prev_pkt_length Previous packet length
     */
    public PktDes(Packet pkt, int prev_pkt_length) {
        // Builds a record from a decoded packet for export. Header fields the Packet does not
        // carry are set to 0, and the slice length is the raw byte count.
        rxerrors_ = pkt.getPacketErrors();
        rxfrmlen_ = pkt.getPacketLength();
        rawdata_ = pkt.getRawBytes();
        rxfrmsln_ = rawdata_.length;
        // The array is used as is, and the record layout expects six bytes here.
        rxtime_ = pkt.getPacketTime();
        pktnumber_ = pkt.getPacketNum();
        prvlen_ = prev_pkt_length;
        rxchannels_ = 0;
        offset_ = 0;
        txerrs_ = 0;
        rxfilters_ = 0;
        hwcolls_ = 0;
        hwcollschans_ = 0;
    }
    /**
     * Gets the raw packet data from PktDes Object
     * @return Packet Data
     */
    public byte[] packetData() {
       // A null is reported but still returned, so callers must allow for it.
       if (rawdata_ == null) {
           TDUtility.showMessageForDebug(
              "Packet read is null in Pktdes class in call packetData");
       }
       return rawdata_;
    }
    /**
     * Gets the slice size of the packet.
     * @return Slice Size
     */
    public int getSize() {
        return rxfrmsln_;
    }
    /**
     * Gets the packet length
     * @return Packet Length
     */
    public int getPacketLength() {
        return rxfrmlen_;
    }
    /**
     * Gets the Packet number
     * @return Packet Number
     */
    public long getPacketNumber() {
        return pktnumber_;
    }

    /**
     * Sets the Packet number
     * @param pktnumber Packet Number
     */
    public void setPacketNumber(long pktnumber) {
        this.pktnumber_ = pktnumber;
    }

    public int getPacketErrors() {
        return rxerrors_;
    }

    /**
     * This method does the actual encoding and writing the packet
     * description to the trace file
     * @param trace_stream RandomAccesFile object of the exported trace file
     * @exception TraceFileException
     */
    public void writePktDesRecordToTraceFile(RandomAccessFile trace_stream)  throws TraceFileException {
        // Fields are written in the same order and widths that the reading constructor parses,
        // with the two- and four-byte values swapped. Changing the order or a width breaks reading
        // the exported file back.
        TDUtility.writeToTraceFile(trace_stream, TDUtility.swapWord(rxchannels_));
        TDUtility.writeToTraceFile(trace_stream, TDUtility.swapWord(rxerrors_));
        TDUtility.writeToTraceFile(trace_stream, TDUtility.swapWord(rxfrmlen_));
        TDUtility.writeToTraceFile(trace_stream, TDUtility.swapWord(rxfrmsln_));
        TDUtility.writeToTraceFile(trace_stream, rxtime_);
        TDUtility.writeToTraceFile(trace_stream, TDUtility.swapInt(pktnumber_));
        TDUtility.writeToTraceFile(trace_stream, TDUtility.swapWord(prvlen_));
        TDUtility.writeToTraceFile(trace_stream, TDUtility.swapWord(offset_));
        TDUtility.writeToTraceFile(trace_stream, TDUtility.swapWord(txerrs_));
        TDUtility.writeToTraceFile(trace_stream, TDUtility.swapWord(rxfilters_));
        TDUtility.writeToTraceFile(trace_stream, reserved_);
        TDUtility.writeToTraceFile(trace_stream, TDUtility.swapWord(hwcolls_));
        TDUtility.writeToTraceFile(trace_stream, TDUtility.swapWord(hwcollschans_));
        TDUtility.writeToTraceFile(trace_stream, rawdata_);
    }

    /**
     * Get the time stamp of this packet
     * @return Any Time for Packet as raw byte array
     */
    public byte[] getTimeByte() {
        return rxtime_ ;
    }

}
