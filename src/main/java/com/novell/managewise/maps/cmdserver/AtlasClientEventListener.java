package com.novell.managewise.maps.cmdserver;

/**
 * Interface that a user class can implement to take actions
 * on client events like bound, unbound, aborted, or a client method call.
 */
public interface AtlasClientEventListener {
    
    /**
	 * Invoked when a client is bound.
	 */
    void atlasClientBound(String name);
    /**
	 * Invoked when a client is unbound.
	 */
    void atlasClientUnBound(String name);
    
    /**
	 * Invoked when a client connection is aborted.
	 */
    void atlasClientAborted(String name);
    
    
     /**
	 * This method is invoked when a client method is received.
	 */
    void preClientMethod(String name,String methodName);
  
}
