package com.novell.managewise.lsm.rmon2;

import java.util.Enumeration;

/**
 * AgentTree
 *      The agent tree is a subtree of the its Master Tree.
 *      It is built with the help of the TreeUtils helper class
 *      and the MasterTree class.
 *
 *      A node will consists of :
 *      1. Protocol Directory ID.
 *      2. Protocl name.
 *      3. Layer information
 *      4. Parent pointer.
 *      5. Children pointer (Hashtable).
 */
class AgentTree implements Constants
{
    AgentNode root;
    // Last wildcard entry added through the master tree.
    String wildcardName;
    String wildcardDirId;

    /**
     * Node under which the next entry is expected, so ordered input can be added without walking
     * from the root. Starts at the root.
     */
    AgentNode cache_node;

    //AgentTree Constructor
    AgentTree()
    {
        root = new AgentNode();
        root.layer = ROOT_LAYER;
        cache_node = root;
    }

    /**
     * Adds a node directly under the cached node, when the parent of the
     * given master tree node is the cached node.
     *
     * @return true if the node was added, false otherwise.
     */
    boolean tryQuickAddNode(Node fnode,ProtocolInfo pinfo)
    {

        // Works only when the master tree node's parent has the same dir id as the cached node.
        // fnode.parent must be set.
        if (fnode.parent.protocolDirId.equals(cache_node.protocolDirId))
        {

            AgentNode node = new AgentNode();
            node.protocolDirId = fnode.protocolDirId;
            node.protocolName  = fnode.protocolName;
            node.parameters    = pinfo.protocolParams;

            cache_node.children.put(node.protocolDirId,node);
            node.parent = cache_node;
            // The layer is derived from the parent's layer through TreeUtils.
            node.layer = TreeUtils.getNextLayer(node.parent.layer);
            // A node at layer 0 gets no operations at all.
            if ( node.layer == 0 )
            {
                node.operations[ADD]    = false;
                node.operations[DELETE] = false;
                node.operations[EDIT]   = false;

            }
            else
            {
                // If this is the parent and, if it is extensibility On,
                // then "ADD" operation is possible for this node.
                if (pinfo.extensibilityOn == false )
                {
                    node.operations[ADD] = false;
                }
                else
                {
                    node.operations[ADD] = true;
                }


                // Edit Operation is NOT supported for
                // entries under 4.1.
                if ( node.protocolDirId.startsWith("4.1") == true )
                {
                    node.operations[EDIT] = false;
                }
                else
                {
                    node.operations[EDIT] = true;
                }

                // Delete operation is NOT supported for
                // -base- node.
                if ( node.layer == BASE )
                {
                    node.operations[DELETE] = false;
                }
                else
                {
                    node.operations[DELETE] = true;
                }
            }

            // The cache moves down only when the master tree node has children, since only then
            // can later entries sit below it.
            if (fnode.children.size() > 0)
            {
                cache_node = node;
            }
            return true;
        }
        return false;
    }

    /**
     * Adds a copy of the given agent node to the tree.
     * @param node
     * @return int:  0 successful.
     * @return int: -1 errors.
     */
    int addNode(AgentNode node)
    {
        // features[0] is the extensibility bit, so it decides whether ADD is allowed on a node
        // created here.
        ProtocolInfo pinfo = new ProtocolInfo(node.protocolDirId, node.protocolName,node.parameters);
        pinfo.extensibilityOn = node.features[0];

        // Finds the node, or creates it when its parent already exists. Otherwise the result is
        // -1.
        AgentNode lnode = getNode(pinfo, true);

        if (lnode == null)
        {
            return -1;
        }
        else
        {
            lnode.protocolTag  = node.protocolTag;
            lnode.description  = node.description;
            lnode.parameters   = node.parameters;
            lnode.ownerString  = node.ownerString;
            lnode.localIndex   = node.localIndex;

            // The arrays are copied, not shared, so later changes to the given node do not reach
            // the tree.
            lnode.groupsSupported = new int[node.groupsSupported.length];
            System.arraycopy(node.groupsSupported,0,lnode.groupsSupported,0,lnode.groupsSupported.length);

            lnode.features = new boolean[node.features.length];
            System.arraycopy(node.features,0,lnode.features,0,lnode.features.length);

        }
         return 0;
    }
    /**
     *  This is a return Int method, which takes the DataObject Object type
     * of a Node.
     *
     * @param itemNode  The Data Object to be added
     * @return int  0 successful add else -1 errors.
     *
     */
    int addNode(DataObject itemNode)
    {
        ProtocolInfo pinfo = TreeUtils.getProtocolInfo(itemNode);
        return addNode(pinfo);

    }

    /**
     *
     * @param pinfo
     * @return int  0 successful else -1
     */
    int addNode(ProtocolInfo pinfo)
    {
        if (pinfo == null)
        {
            return -1;
        }

        AgentNode node = getNode(pinfo, true);
        if (node == null)
        {
            return -1;
        }
        return 0;

    }

    AgentNode getNode(String protocolDirId)
    {
        // Lookup only. Name and parameters are not used because nothing is created.
        ProtocolInfo pinfo = new ProtocolInfo(protocolDirId, "null" ,"null");
        return getNode(pinfo, false);
    }

    /**
     * Delete a subtree rooted at a specific node.
     * @param protocolDirId
     * @return int: 0 successful else -1 errors.
     */
    int deleteNode(String protocolDirId)
    {
        // An id that is not in the tree gives -1.
        ProtocolInfo pinfo = new ProtocolInfo(protocolDirId, "null" ,"null");
        AgentNode node = getNode(pinfo, false);

        if (node == null)
        {
            return -1;
        }



        node.parent.children.remove(protocolDirId);
        cache_node = root;

        Enumeration enm = node.children.elements();
        while( enm.hasMoreElements() )
        {
            AgentNode childNode = (AgentNode) enm.nextElement();
            deleteNode(childNode.protocolDirId);
        }
        return 0;
    }

        private void bfs(AgentNode node)
        {
        }


        /**
         * Whether there are wildCard present in the master list!
         * @return String[] : where array[0] is wildcard protocol name and array[1] is wildcard pdid
         *
         */
    String[] isWildcardPresent()
    {
        // A fresh array each call. Both entries stay null until the master tree has added a
        // wildcard entry.
        String arr[] = new String[2];
        arr[0] = wildcardName;
        arr[1] = wildcardDirId;

        return arr;
    }

    /**
     * This is a Helper method for getNode, to act as a workhorse.
     * This is a private method will be used by AgentTree Class only!!
     *
     * @param pinfo
     * @param create
     * @return the node found or created, null otherwise.
     */
    private AgentNode getNode(ProtocolInfo pinfo, boolean create)
    {
        // A null id is never found and never created.
        if (pinfo.protocolDirId == null)
        {
            return null;
        }

        AgentNode aNode = root;

        // Split the protocolDirId into its layer ids.
        String[] layerIdArray = TreeUtils.getLayerIdArray(pinfo.protocolDirId);
        int nIdLength = layerIdArray.length;
        int nIndex = 0;

        AgentNode pNode = null;
        // Children are keyed by the full protocolDirId, so each entry of layerIdArray must equal
        // the dir id stored at that depth. The walk stops at the first missing level.
        for (nIndex = 0; nIndex < nIdLength; nIndex++)
        {
            pNode = null;
            // A failed lookup is printed and treated as not found.
            try
            {
                pNode = (AgentNode)aNode.children.get(layerIdArray[nIndex]);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            if (pNode == null)
            {
                break;
            }
            aNode = pNode;
        }

        // The whole path exists. The cache moves to the node only if it has children.
        if (nIndex == nIdLength)
        {
            if (aNode.children.size() > 0)
            {
                cache_node = aNode;
            }

            return aNode;
        }
        else
        {
            // Only the last level may be missing. A node whose ancestors are absent is never
            // created and gives null.
            if (nIndex == nIdLength - 1)
            {
                if (create)
                {

                    pNode = new AgentNode(pinfo.protocolDirId, pinfo.protocolName);
                    pNode.parameters = pinfo.protocolParams;
                    aNode.children.put(pNode.protocolDirId, pNode);
                    pNode.parent = aNode;
                    pNode.layer = TreeUtils.getNextLayer(pNode.parent.layer);
                    // These are the same rules as in tryQuickAddNode: no operations at ROOT_LAYER,
                    // ADD from extensibility, no EDIT under 4.1, no DELETE at BASE.
                    if (pNode.layer == ROOT_LAYER)
                    {
                        pNode.operations[ADD] = false;
                        pNode.operations[DELETE] = false;
                        pNode.operations[EDIT] = false;

                    }
                    else
                    {
                        // If this is the parent and, if it is extensibility On,
                        // then "ADD" operation is possible for this node.
                        if (pinfo.extensibilityOn == false)
                        {
                            pNode.operations[ADD] = false;
                        }
                        else
                        {
                            pNode.operations[ADD] = true;
                        }

                        // Edit Operation is NOT supported for
                        // entries under 4.1.
                        if (pNode.protocolDirId.startsWith("4.1") == true)
                        {
                            pNode.operations[EDIT] = false;
                        }
                        else
                        {
                            pNode.operations[EDIT] = true;
                        }

                        // Delete operation is NOT supported for
                        // -base- node.
                        if (pNode.layer == BASE)
                        {
                            pNode.operations[DELETE] = false;
                        }
                        else
                        {
                            pNode.operations[DELETE] = true;
                        }
                    }
                    return pNode;
                }
            }
        }
        return null;
      }
}
