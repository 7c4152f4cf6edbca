/*
 * A queue of bridge info objects that records, under lock, the index of the element most recently
 * added through its typed addElement.
 */
package com.novell.managewise.discovery.bridge;

import com.novell.utility.trace.Tracer;

import java.util.Properties;
import java.util.Vector;

public class BridgeObjectQ extends Vector {
    int objectAddedToBridgeQ = -1;

    private static Tracer tracer;
    public static boolean DEBUG = true;

    //
    // Properties for this grouping...
    //
    private Properties m_protocolProperties;
    private static BridgeInter Inter = new BridgeInter("com.novell.managewise.discovery.bridge.resource.BridgeFile");

    public BridgeObjectQ(Properties properties) {
        BridgeObjectQ.tracer =  Tracer.getTracer("Discovery", "Bridge Agent", Tracer.BACKGROUND);
        if (DEBUG) 
                tracer.out(Tracer.DEBUG4, Inter.InterString("BOQ0"));
        
        // Keeps a private copy, so later changes made by the caller do not reach this queue.
        m_protocolProperties = (Properties) properties.clone();
    }

    public synchronized void resetObjectAddedToBridgeQ(){
	objectAddedToBridgeQ = -1;
    }

    /**
     * This overloads Vector.addElement(Object) rather than overriding it, so only calls whose
     * static argument type is BridgeInfoObject update the index. A value of -1 means nothing has
     * been added since construction or the last reset.
     */
    public final synchronized void addElement(BridgeInfoObject o) {
    	super.addElement(o);
	objectAddedToBridgeQ = ((Vector) this).size() -1;
    }
}
