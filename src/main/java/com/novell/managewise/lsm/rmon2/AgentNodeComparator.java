/*
 * Orders AgentNode objects by ascending protocol tag, answering true when the first tag sorts at
 * or before the second.
 */
package com.novell.managewise.lsm.rmon2;

import com.objectspace.jgl.BinaryPredicate;

/**
 * Orders agent nodes by their protocol tag.
 */
public class AgentNodeComparator implements BinaryPredicate
{

        public AgentNodeComparator()
        {

        }

        public boolean execute(Object o1, Object o2)
        {
                AgentNode node1 = (AgentNode)o1;
                AgentNode node2 = (AgentNode)o2;
                String tag1 = node1.protocolTag;
                String tag2 = node2.protocolTag;
                // A null tag on either side yields false, so such a node never counts as ordered
                // before another.
                if (tag1 == null)
                        return false;
                if (tag2 == null)
                        return false;

                return tag1.compareTo(tag2) <= 0;
        }
}
