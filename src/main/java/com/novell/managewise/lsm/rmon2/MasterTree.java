package com.novell.managewise.lsm.rmon2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * MasterTree
 *      Tree of the known protocol directory ids, used to build the agent tree.
 *
 */
class MasterTree
{
    /**
     * Base name of the serialized tree. ".ser" is appended both when reading and when writing.
     */
    static String PROTOCOL_DIR_IDS_FILE = "MasterTreeInfo";

    Node root;
    private Node cache_node;
    private AgentTree atree;

    //Constructor
    MasterTree()  throws FileNotFoundException,IOException,ClassNotFoundException
    {
        // Read the file close() writes in the working directory, else the class-path resource
        // next to this class.
        File saved = new File(PROTOCOL_DIR_IDS_FILE + ".ser");
        InputStream is = saved.exists() ? new FileInputStream(saved)
                : this.getClass().getResourceAsStream(PROTOCOL_DIR_IDS_FILE + ".ser");
        if (is == null) throw new FileNotFoundException(PROTOCOL_DIR_IDS_FILE + ".ser");
        ObjectInputStream ois = new ObjectInputStream(is);
        root  = (Node) ois.readObject();
        ois.close();
    }

    //Constructor
    MasterTree(Node node)
    {
        root = node;
        cache_node = root;
    }

    /**
     * Each entry first tries a child of the cached node, then a full walk that may create it.
     * Entries the master tree cannot place are skipped. Returns null when the tree data gives
     * null.
     */
    AgentTree buildAgentTree(Vector treeData)
    {
        atree = new AgentTree();
        Vector vc = TreeUtils.getProtocolInfo(treeData);
        if (vc == null)
        {
            return null;
        }


        cache_node = root;
        int sz = vc.size();
        int i = 0;

        // sz counts the entries left and i is the current position. Both advance once per entry,
        // skipped ones included.
        while (sz > 0)
        {
            ProtocolInfo pinfo = (ProtocolInfo) vc.elementAt(i);

            Node nd = tryQuickGetNode(pinfo.protocolDirId);
            if (nd == null)
            {
                nd = getNode(pinfo, true);
            }

            if (nd == null)
            {
                sz--;
                i++;
                continue;
            }

            // First a quick add under the agent tree's cached node, then a full lookup from the
            // agent tree root.
            if (atree.tryQuickAddNode(nd, pinfo) == false)
            {
                atree.addNode(pinfo);
            }
            sz--;
            i++;
        }
        return atree;
    }
    /**
     * Adds a node into the Master Tree.
     *
     * @param itemNode
     * @return int: 0 or -1 error
     */

    int addNode(DataObject itemNode)
    {
        Node lnode = getNode(itemNode, true);
        if (lnode == null )
        {
            return -1;
        }
        return 0;
    }

    /**
     *
     * @param protocolDirId
     * @return Vector
     * 		The Vector contains the child Nodes of the given node.
     */
    Vector getChildren(String protocolDirId)
    {
        // Lookup only, so the name "null" is never stored.
        DataObject dobj = new DataObject(protocolDirId, "null");
        Node node = getNode(dobj);
        if (node == null)
        {
            return new Vector();
        }
        Vector vc = new Vector(node.children.size());
        Enumeration enm = node.children.elements();
        while ( enm.hasMoreElements())
        {
            vc.addElement((Node)enm.nextElement());
        }
        return vc;
    }


    void close() throws FileNotFoundException,IOException,ClassNotFoundException
    {
        FileOutputStream fos = new FileOutputStream(PROTOCOL_DIR_IDS_FILE + ".ser");
        ObjectOutputStream oos = new ObjectOutputStream(fos);
        oos.writeObject(root);
        oos.close();
    }
    private Node tryQuickGetNode(String protocolDirId)
    {
        // Only direct children of the cached node are checked, so hits need parents to come before
        // their children. A miss falls back to the full walk.
        Node node = (Node) cache_node.children.get(protocolDirId);
        if (node != null)
        {
            if (node.children.size() > 0)
            {
                cache_node = node;
            }
        }
        return node;
    }


    private Node getNode(DataObject itemNode)
    {
        return getNode(itemNode, false);
    }
    /**
     * This is a Helper method for getNode, to act as a workhorse.
     * This is a private method will be used by MasterTree Class only
     *
     * @param itemNode
     * @param create
     * @return the node found or created, null otherwise.
     */
    private Node getNode(DataObject itemNode, boolean create)
    {

        Node aNode  = root;

        // Split the protocolDirId into its layer ids.
        String[] layerIdArray = TreeUtils.getLayerIdArray(itemNode.protocolDirId);
        int nIdLength = layerIdArray.length;
        int nIndex = 0;

        Node pNode;
        for (nIndex = 0; nIndex < nIdLength; nIndex++)
        {
            pNode = (Node)aNode.children.get(layerIdArray[nIndex]);

            if (pNode == null)
        {
           // When creating, handle a missing first layer id under 4.1 as a wildcard protocol.
           if(create && nIndex ==0 && layerIdArray[0].startsWith("4.1"))
          {
                // The name is the part before the first '.', or "wildcard" when there is none. For
                // example, "ab.cd" gives "ab".
                int index = itemNode.protocolName.indexOf('.');

                pNode = addNode(aNode,new DataObject(layerIdArray[0], ((index ==  -1) ? "wildcard" : itemNode.protocolName.substring(0,index))));

                        // Add a node into the Agent Tree.
                        int nRet = atree.addNode(new ProtocolInfo(layerIdArray[0],pNode.protocolName," "));
                        // Recorded even when the agent tree add fails.
                        atree.wildcardName   = pNode.protocolName;
                        atree.wildcardDirId  = layerIdArray[0];

                        if(nRet < 0) break;

                        // Tag and description are set so the agent node sorts and maps by this
                        // name.
                        AgentNode rnode = atree.getNode(layerIdArray[0]);

                        // Update the AgentNode attribs.
                        rnode.protocolTag = pNode.protocolName;
                        rnode.description = pNode.protocolName;

                        aNode = pNode;
                continue;
             }

             break;
        }
            aNode = pNode;
        }

        if (nIndex == nIdLength)
        {
            if (aNode.children.size() > 0)
            {
                cache_node = aNode;
            }
            return aNode;
        }

        if (create == true )
        {
            // Only the last level is created. Missing ancestors give null.
            if (nIndex == nIdLength - 1)
            {
                return addNode(aNode, itemNode);
            }
        }
        return null;
    }


    private Node addNode(Node aNode, DataObject item)
    {

        // New master tree nodes keep layer 0. Layers are set only in the agent tree.
        Node pNode = new Node(item.protocolDirId, item.protocolName);

        aNode.children.put (pNode.protocolDirId , pNode);
        pNode.parent = aNode;

        return pNode;
    }
}
