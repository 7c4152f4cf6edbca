/*
 * Callback that the multicaster's eventOccured calls for each event.
 */
package com.novell.managewise.maps.cmdserver;

import com.novell.managewise.notification.atlas.event.ManageWiseAtlasEvent;

public interface AtlasServerEventListener
{
    public void processEvent(ManageWiseAtlasEvent evt);
}
