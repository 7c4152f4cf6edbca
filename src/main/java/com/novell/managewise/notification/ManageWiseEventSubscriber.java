/*
 * Connects itself as a push consumer to the named channel on the host, so the channel calls push
 * for each event. push reverses the publisher's encoding, decoding the Base64 string from the Any
 * and then deserializing it, and passes the events that pass the filter to the listener.
 */
package com.novell.managewise.notification;

import com.novell.managewise.notification.event.ManageWiseEvent;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.util.Base64;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CosEventChannelAdmin.EventChannelHelper;
import org.omg.CosEventChannelAdmin.ProxyPushSupplier;

/**
 * Receives the events of an event channel as a push consumer and hands those that pass the
 * filter to the listener; a disconnect from the channel tells the listener that it is down.
 */
public class ManageWiseEventSubscriber extends org.omg.CosEventComm._PushConsumerImplBase
{
    private ManageWiseEventListener m_listener;
    private ManageWiseEventFilter m_filter;
    private ProxyPushSupplier m_supplier;

    ManageWiseEventSubscriber(ManageWiseEventListener listener, ManageWiseEventFilter filter,
        String channel, String host) throws ManageWiseEventException
    {
        m_listener = listener;
        m_filter = filter;
        try
        {
            ORB orb = ORB.init((String[])null, null);
            m_supplier = EventChannelHelper.bind(orb, channel, host, null).for_consumers().obtain_push_supplier();
            // Registering this object lets the channel call both push and disconnect_push_consumer
            // on it.
            m_supplier.connect_push_consumer(this);
        }
        catch (Exception e)
        {
            throw new ManageWiseEventException("Unable to connect to the event channel " + channel, e);
        }
    }

    public void push(Any data)
    {
        ManageWiseEvent event;
        try
        {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(data.extract_string())));
            // The filter has to be set before readObject. It admits classes under the first
            // package pattern and its subpackages, plus java.lang, java.util and java.math, and
            // rejects every other class, so an event whose source is of another class fails to
            // read.
            in.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
                "com.novell.managewise.**;java.lang.**;java.util.**;java.math.**;!*"));
            event = (ManageWiseEvent)in.readObject();
        }
        catch (Exception e)
        {
            // A payload that cannot be decoded, holds a rejected class or is not an event is
            // dropped, and the listener is not called.
            return;
        }
        // A null filter passes every event.
        if (m_filter == null || m_filter.passFilter(event))
            m_listener.eventReceived(event);
    }

    public void disconnect_push_consumer()
    {
        m_listener.channelDown();
    }

    public void shutdown()
    {
        try
        {
            m_supplier.disconnect_push_supplier();
        }
        catch (Exception e)
        {
        }
    }
}
