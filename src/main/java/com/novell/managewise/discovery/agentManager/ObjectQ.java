/*
 * A Vector of queued Node, NdsNameObject or NodeDiscoveryRec entries whose typed addElement
 * overloads also record in objectAddedToQ the index of the element just added; resetObjectAddedToQ
 * sets it back to -1.
 */
package com.novell.managewise.discovery.agentManager;

import com.novell.managewise.discovery.consolidator.Node;
import com.novell.utility.trace.Tracer;

import java.util.Properties;
import java.util.Vector;

public class ObjectQ extends Vector
{
	public  int objectAddedToQ = -1;
	private static Tracer tracer;

	public static boolean DEBUG = true;

	private Properties m_protocolProperties;

	static private AgentInter Inter=new AgentInter("com.novell.managewise.discovery.agentManager.resource.AgentFile");

    //Constructor 
	public ObjectQ(Properties protocolProps)
	{
		// tracer is static but reassigned by every constructor call.
		tracer = Tracer.getTracer("Discovery", "SN3Agent", Tracer.BACKGROUND);

		if (DEBUG)
		{
			tracer.out(Tracer.DEBUG4, Inter.InterString("OQ0"));
		}

		// Cloned so later changes to the caller's Properties do not reach this queue.
		m_protocolProperties = (Properties)protocolProps.clone();
	}

    public synchronized void resetObjectAddedToQ()
    {
        objectAddedToQ = -1;
    }

	public synchronized final void addElement(Node node)
    {
        super.addElement(node);
        // size() - 1 is the index of the element just appended, e.g. 2 after the third add; both
        // steps run under this object's lock.
        objectAddedToQ = this.size() -1 ;
    }

	public synchronized final void addElement(NdsNameObject ndsObject)
    {
        super.addElement(ndsObject);
        objectAddedToQ = this.size() -1 ;
	tracer.out(Tracer.DEBUG4, Inter.InterString("OQ1") + objectAddedToQ);
    }

	public synchronized final void addElement(NodeDiscoveryRec rec)
    {
        super.addElement(rec);
        objectAddedToQ = this.size() -1 ;
    }
}
