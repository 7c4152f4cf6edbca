package com.novell.managewise.maps.cmdserver;

import com.novell.managewise.notification.atlas.event.ManageWiseAtlasEvent;

/**
 * This interface represents the set of methods implemented by a client which is interested in
 * receiving messages from the AtlasServerSendEventSender.
 */
public interface AtlasServerSendEventListener {

    /** This method is called when a client receives a ManageWiseAtlasEvent.
     * @param event the ManageWiseAtlasEvent received.
     */
    void processEvent(ManageWiseAtlasEvent event);
}
