package com.novell.managewise.notification;

/**
 * Opens the publishers and subscribers of the ManageWise event channels ("/Cim", "/Atlas"). A
 * channel is the event channel served under that name (com.valrovio.vbroker.services.CosEvent.Channel)
 * on the host given; the context names the domain whose events it carries.
 */
public class ManageWiseEventServiceFactory
{
    public static ManageWiseEventPublisher getEventPublisher(ManageWiseEventGenerator generator,
        String context, String channel, String host, boolean supplier, int queueLength)
        throws ManageWiseEventException
    {
        return new ManageWiseEventPublisher(generator, channel, host);
    }

    public static ManageWiseEventSubscriber getEventSubscriber(ManageWiseEventListener listener,
        ManageWiseEventFilter filter, String context, String channel, String host, boolean supplier,
        int queueLength) throws ManageWiseEventException
    {
        return new ManageWiseEventSubscriber(listener, filter, channel, host);
    }
}
