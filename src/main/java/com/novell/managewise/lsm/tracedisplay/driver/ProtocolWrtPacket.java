package com.novell.managewise.lsm.tracedisplay.driver;

/** One protocol layer of a packet: the protocol's id and the byte offset where its header starts. */
public class ProtocolWrtPacket {
    private int id_;
    private int offset_;

    public ProtocolWrtPacket(int id, int offset) {
        id_ = id;
        offset_ = offset;
    }

    public int getProtocolAsID() {
        return id_;
    }

    public int getOffset() {
        return offset_;
    }
}
