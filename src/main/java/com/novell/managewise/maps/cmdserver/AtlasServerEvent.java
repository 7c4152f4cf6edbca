package com.novell.managewise.maps.cmdserver;

import com.novell.managewise.notification.atlas.event.ManageWiseAtlasEvent;

/**
 * Implemented by AtlasEventMulticaster, which forwards each event to its registered listeners in
 * registration order.
 */
public interface AtlasServerEvent
{
    /**
     * this should call the event listeners		
     */
    public void eventOccured(ManageWiseAtlasEvent evt);
}
