package com.novell.managewise.maps.cmdserver;

/**
 * This interface represents the registration methods for the AtlasServerEventSender.
 */
public interface AtlasServerSendEventSubscriber {

    /**
     * This method should be used to register the clients for receiving the message from the 
     * AtlasServerEventSender.
     * @param aListener a client implementing the AtlasServerSendEventListener interface.
     */
    void addAtlasServerSendEventListener(AtlasServerSendEventListener aListener);

    /**
     * This method should be used to remove a particular client from the list of registered objects.
     * @param aListener a AtlasServerSendEventListener which needs to be removed.
     */
    void removeAtlasServerSendEventListener(AtlasServerSendEventListener aListener);
}
