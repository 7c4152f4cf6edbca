package com.novell.managewise.lsm.tracedisplay.buffer;

/** A decoded text range and the packet bytes it shows, both ends inclusive. */
public class ReturnMapping {
    public int decoded_begin;
    public int decoded_end;
    public int raw_begin;
    public int raw_end;

    public ReturnMapping(int decoded_begin, int decoded_end, int raw_begin, int raw_end) {
        this.decoded_begin = decoded_begin;
        this.decoded_end = decoded_end;
        this.raw_begin = raw_begin;
        this.raw_end = raw_end;
    }
}
