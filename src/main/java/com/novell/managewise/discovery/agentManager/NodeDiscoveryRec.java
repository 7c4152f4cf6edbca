/*
 * Pairs a consolidator Node with its DiscoveryRecord as two public fields and has no behavior.
 */
package com.novell.managewise.discovery.agentManager;

import com.novell.managewise.discovery.consolidator.DiscoveryRecord;
import com.novell.managewise.discovery.consolidator.Node;

public class NodeDiscoveryRec{
	
	public Node m_node;
	public DiscoveryRecord m_discoveryRec;
}
