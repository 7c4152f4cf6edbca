package com.novell.managewise.notification;

import com.novell.managewise.notification.event.ManageWiseEvent;

/**
 * Chooses the events that a subscriber hands to its listener.
 */
public interface ManageWiseEventFilter
{
    boolean passFilter(ManageWiseEvent event);
}
