/*
 * Connects once to the named event channel on the host as a push supplier, then pushes each event
 * as a Java-serialized, Base64-encoded string inside a CORBA Any, the form
 * ManageWiseEventSubscriber decodes. The constructor must succeed before sendEvent or shutdown is
 * used.
 */
package com.novell.managewise.notification;

import com.novell.managewise.notification.event.ManageWiseEvent;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CosEventChannelAdmin.EventChannelHelper;
import org.omg.CosEventChannelAdmin.ProxyPushConsumer;

/**
 * Pushes events into an event channel, each one serialized into the string of an Any. A failure
 * tells the generator that the channel is down.
 */
public class ManageWiseEventPublisher
{
    private ManageWiseEventGenerator m_generator;
    private ORB m_orb;
    private ProxyPushConsumer m_consumer;

    ManageWiseEventPublisher(ManageWiseEventGenerator generator, String channel, String host)
        throws ManageWiseEventException
    {
        m_generator = generator;
        try
        {
            m_orb = ORB.init((String[])null, null);
            // Binds to the channel by name on the host, takes its supplier admin and obtains the
            // proxy consumer that events are pushed into.
            m_consumer = EventChannelHelper.bind(m_orb, channel, host, null).for_suppliers().obtain_push_consumer();
            // Because the supplier is null, the channel has no object to call back when it
            // disconnects.
            m_consumer.connect_push_supplier(null);
        }
        catch (Exception e)
        {
            throw new ManageWiseEventException("Unable to connect to the event channel " + channel, e);
        }
    }

    /**
     * Synchronized, so concurrent sends and shutdown take turns on the one proxy.
     */
    public synchronized void sendEvent(ManageWiseEvent event) throws ManageWiseEventException
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(event);
            out.close();
            Any any = m_orb.create_any();
            any.insert_string(Base64.getEncoder().encodeToString(bytes.toByteArray()));
            m_consumer.push(any);
        }
        catch (Exception e)
        {
            // The generator is told before the exception is rethrown; a null generator is skipped.
            if (m_generator != null)
                m_generator.channelDown(e.toString());
            throw new ManageWiseEventException("Unable to send the event", e);
        }
    }

    public synchronized void shutdown()
    {
        try
        {
            m_consumer.disconnect_push_consumer();
        }
        catch (Exception e)
        {
        }
    }
}
