package com.novell.managewise.lsm.tracedisplay.driver;

import com.novell.managewise.lsm.tracedisplay.buffer.WholeOutputBuffer;

/** What decoding a packet gives: the decoded text with its mapping to the packet's bytes. */
public class DecodePacketResult {
    public WholeOutputBuffer wob;

    public DecodePacketResult(WholeOutputBuffer wob) {
        this.wob = wob;
    }
}
