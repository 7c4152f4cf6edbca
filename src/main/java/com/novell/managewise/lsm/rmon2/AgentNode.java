package com.novell.managewise.lsm.rmon2;

import com.novell.managewise.lsm.utils.SortedHashtable;

/**
 * A node of the AgentTree. Besides the protocol directory id and name it
 * keeps the details of the entry as known by the agent.
 *
 */

public class AgentNode extends Node {
    /**
     * An alphanumeric text string containing the name of the
     * protocol.
     */
    public String protocolTag;

    /**
     * An textual description of the type of protocol layer represented
     * by this entry.
     */
    public String description;

    /**
     * The protocol parameters of this entry.
     */
    public String parameters;

    /**
     * Support status of each row group. Every entry starts as NOTSUPPORTED.
     */
    public int[] groupsSupported;

    /**
     * 0. bit is supported extensiblity supported.
     *    Provides information about the specified entry does
     *    support extensibility i.e. it accepts child protocols
     *    or not.
     * 1. bit is supported flow descriptor creation supported.
     *    Provides information about whether flow descriptors can
     *    be created for this entry or not.
     * Both default to false.
     */

    public boolean[] features;

    /**
     * Parent node in the agent tree.
     */
    public AgentNode parent;

    /**
     * An owner string associated with this entry.
     */
    public String ownerString;

    /**
     * Local index for this entry.
     */
    public int localIndex;

    /**
     * 0. operations[ADD] is supported add operation supported!
     * 1. operations[EDIT] is supported edit operation supported!
     * 2. operations[DELETE] is supported delete operation supported!
     */
    public boolean[] operations = new boolean[Constants.NUM_OF_OPERATIONS];

    /**
     * Every operation starts off, every group starts NOTSUPPORTED and every feature starts false,
     * so only the tree code grants operations.
     */
    public AgentNode()
    {
                for(int i=0;i<Constants.NUM_OF_OPERATIONS;i++)
                        operations[i]=false;

                // Replaces the plain Hashtable made by the Node constructor, so children of an
                // agent node are kept ordered by protocol tag.
                children = new SortedHashtable(new AgentNodeComparator());

                groupsSupported = new int[Constants.NUM_OF_GROUPS_SUPPORTED];
                for (int i = 0; i < Constants.NUM_OF_GROUPS_SUPPORTED; i++)
                  groupsSupported[i] = Constants.NOTSUPPORTED;

                features = new boolean[Constants.NUM_OF_FEATURES];
                for (int i = 0; i < Constants.NUM_OF_FEATURES; i++)
                  features[i] = false;


    }


        /**
         * Builds a detached node with the given id and name, no parent, and the defaults of the
         * no-argument constructor.
         */
        public AgentNode(String protocolDirId, String protocolName)
        {
                this();

        this.protocolDirId = protocolDirId;
                this.protocolName  = protocolName;
                parent = null;
                children = new SortedHashtable ( new AgentNodeComparator() );
        }




}
