package com.novell.managewise.maps.cmdserver;

/**
 * Registration contract for AtlasClientEventListener. After removal, a listener receives no
 * further client events.
 */
public interface AtlasClientEventSubscriber {
    /**
	 * Invoke this method to register an <code>AtlasClientEventListener</code> to receive client events.
	 */
     void addClientEventListener(AtlasClientEventListener listener);
  
    /**
	 * Invoke this method to remove an <code>AtlasClientEventListener</code> and suppress any 
	 * further client events to that listener.
	 */
    void removeClientEventListener(AtlasClientEventListener listener);
}
