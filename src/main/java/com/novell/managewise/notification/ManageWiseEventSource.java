package com.novell.managewise.notification;

/**
 * The sources of ManageWise events.
 */
public class ManageWiseEventSource
{
    public static final String CONSOLIDATOR = "Consolidator";
}
