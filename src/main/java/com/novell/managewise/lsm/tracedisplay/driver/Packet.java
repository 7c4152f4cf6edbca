package com.novell.managewise.lsm.tracedisplay.driver;

import java.io.ByteArrayInputStream;

/**
 * One captured frame as the decoder sees it: the captured bytes (the slice), the frame's length on
 * the wire, its number, error bits and the 6-byte little-endian timestamp in microseconds.
 */
public class Packet {
    /** the captured bytes; readers mark, read and reset it */
    public ByteArrayInputStream data;
    /** the protocol layers found, set by the decoder */
    public ProtocolPath pp = new ProtocolPath();

    private byte[] raw_;
    private int length_;
    private int num_;
    private int errors_;
    private byte[] time_;
    private short mode_;

    public Packet(byte[] raw, int length, int num, int errors, byte[] time, short mode) {
        raw_ = raw == null ? new byte[0] : raw;
        length_ = length;
        num_ = num;
        errors_ = errors;
        time_ = time == null ? new byte[6] : time;
        mode_ = mode;
        data = new ByteArrayInputStream(raw_);
    }

    public byte[] getRawBytes() {
        return raw_;
    }

    public int getDataLength() {
        return raw_.length;
    }

    public int getPacketLength() {
        return length_;
    }

    public int getPacketNum() {
        return num_;
    }

    public int getPacketErrors() {
        return errors_;
    }

    /** 1 = the whole frame was captured, else a slice */
    public short getPacketMode() {
        return mode_;
    }

    public byte[] getPacketTime() {
        return time_;
    }

    /** the timestamp in seconds */
    public double getPacketTimeValue() {
        long t = 0;
        for (int i = 5; i >= 0; i--) {
            t = (t << 8) | (time_[i] & 0xff);
        }
        return t / 1000000.0;
    }

    /** the timestamp as seconds with six decimals */
    public String getPacketAbsTime() {
        return String.format("%.6f", getPacketTimeValue());
    }
}
