package com.novell.managewise.lsm.cache;

/**
 * The Class DaemonRequest
 */
public class DaemonRequest {
        
        /** The request id. */
        protected int requestId;
        
        /** The lsm client. */
        protected LSMCacheEventListener LSMClient;
        
        /** The control indices. */
        protected int controlIndices;
        
   
}
