package com.novell.managewise.notification;

/**
 * The sender of events through a publisher; told when the channel is lost.
 */
public interface ManageWiseEventGenerator
{
    void channelDown(String detail);
}
