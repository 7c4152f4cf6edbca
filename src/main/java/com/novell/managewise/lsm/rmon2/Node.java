package com.novell.managewise.lsm.rmon2;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * This is a Bean Object to be used with the ancester DataObject bean,
 * for the TREE (MasterTree & AgentTree) representation.
 *
 */
public class Node implements Serializable
{
    /**
     * Nodes are written and read with Java serialization by MasterTree, so changing these fields
     * changes the format of the stored tree. Children are keyed by each child's full
     * protocolDirId.
     */
    public String protocolDirId;
    public String protocolName;
    public int layer;
    public Node parent;
    public Hashtable children;

    // Constructor

    public Node()
    {
        protocolDirId = null;
        protocolName  = null;
        layer = 0;
        parent = null;
        children = new Hashtable();
    }

    public Node(String protocolDirId, String protocolName)
    {
        this.protocolDirId = protocolDirId;
        this.protocolName  = protocolName;
        layer = 0;
        parent = null;
        children = new Hashtable();
    }
}
