package com.novell.managewise.notification;

import com.novell.managewise.notification.event.ManageWiseEvent;

/**
 * The receiver of the events of a subscriber; told when the channel is lost.
 */
public interface ManageWiseEventListener
{
    void eventReceived(ManageWiseEvent event);

    void channelDown();
}
