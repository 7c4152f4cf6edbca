/*
 * Declares how AtlasServerEventListener instances register for, and deregister from, atlas server
 * event delivery.
 */
package com.novell.managewise.maps.cmdserver;

/**
 *
 * <p>Title: AtlasServerEventSubscriber</p>
 *
 * <p>Description: AtlasServerEventSubscriber </p>
 *
 */
public interface AtlasServerEventSubscriber
{
    public void addAtlasServerEventListener(AtlasServerEventListener aEvent);
    public void removeAtlasServerEventListener(AtlasServerEventListener aEvent);
}
