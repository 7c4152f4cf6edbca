package com.novell.managewise.lsm.rmon2;

/**
 * Constants shared by the RMON2 tree and distribution classes.
 */
public interface Constants
{
        /**
         * Group support states stored in AgentNode.groupsSupported: 1 not supported, 2 disabled, 3
         * enabled.
         */
        public static final int NOTSUPPORTED = 1;
        public static final int ENABLED = 3;
        public static final int DISABLED = 2;
        
        /*
         * Error code for unexpected failures.
         */
        public static final int UNKNOWN_ERROR = 99;
        
        /*
         * All Layer Constants.
         */
        public static final int ROOT_LAYER = 0;
        /**
         * Each layer is a single bit, so a set of layers fits in one int mask. For example, 10
         * means NETWORK and APPLICATION.
         */
        public static final int BASE = 1;
        public static final int NETWORK = 2;
        public static final int TRANSPORT = 4;
        public static final int APPLICATION = 8;
        
        /**
         * NUM_OF_OPERATIONS supported with agent tree.
         */
        public static final int NUM_OF_OPERATIONS = 3;
        
        /**
         * Indexes of the operations supported by an agent node.
         */
        public static final int ADD = 0;
        /**
         * These are indexes into AgentNode.operations and must stay below NUM_OF_OPERATIONS.
         */
        public static final int EDIT = 1;
        public static final int DELETE = 2;
        
        /**
         * This is the length of AgentNode.groupsSupported.
         */
        public static final int NUM_OF_GROUPS_SUPPORTED = 3;
    
        /**
         * Num of features that Agent Node Supports.
         */
        public static final int NUM_OF_FEATURES = 2;

}
