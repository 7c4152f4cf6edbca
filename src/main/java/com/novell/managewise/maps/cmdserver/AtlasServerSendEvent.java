package com.novell.managewise.maps.cmdserver;

import com.novell.managewise.notification.atlas.event.ManageWiseAtlasEvent;

/**
 * This interface represents the methods implemented by the AtlasServerEventSender
 */
public interface AtlasServerSendEvent {

    /**
     * This method can be used to send a ManageWiseAtlasEvent to registered AtlasServerSendEventListeners.
     * @param e the ManageWiseAtlasEvent to send.
     */
    void sendEvent(ManageWiseAtlasEvent e);
}
