package com.novell.managewise.lsm.tracedisplay.driver;

import java.util.Vector;

/** The protocol layers the decoder found in a packet, outermost first; layers count from 1. */
public class ProtocolPath {
    private Vector layers_ = new Vector();

    public void addLayer(ProtocolWrtPacket layer) {
        layers_.addElement(layer);
    }

    public int getTotalProtocols() {
        return layers_.size();
    }

    public ProtocolWrtPacket getLayerData(int layer) {
        return (ProtocolWrtPacket) layers_.elementAt(layer - 1);
    }

    public boolean isProtocolPathValid() {
        return layers_.size() > 0;
    }
}
