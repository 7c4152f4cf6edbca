package com.novell.managewise.exceptionhandler;

import com.novell.utility.Deque;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The exception handler of a process: components send exception events to it and it hands each
 * event, on its own thread, to the listeners registered for the event's destination category.
 * After shutdown the next getter call starts a new handler.
 */
public class ExceptionHandlerImpl implements ExceptionGenerator, Runnable
{
    private static ExceptionHandlerImpl s_instance = null;

    private final Deque m_events = new Deque(64, "ExceptionHandler queue");
    private final Hashtable m_listeners = new Hashtable();

    private ExceptionHandlerImpl()
    {
        Thread thread = new Thread(this, "ExceptionHandler");
        thread.setDaemon(true);
        thread.start();
    }

    private static synchronized ExceptionHandlerImpl getInstance()
    {
        if (s_instance == null || s_instance.m_events.isClosed())
            s_instance = new ExceptionHandlerImpl();
        return s_instance;
    }

    public static ExceptionGenerator getExceptionGenerator()
    {
        return getInstance();
    }

    public static ExceptionHandlerImpl getExceptionSubscriber()
    {
        return getInstance();
    }

    public void addExceptionListener(ExceptionListener listener, ManageWiseExceptionCategory category)
    {
        synchronized (m_listeners) {
            Vector listeners = (Vector) m_listeners.get(category);
            if (listeners == null)
                m_listeners.put(category, listeners = new Vector());
            listeners.addElement(listener);
        }
    }

    public void removeExceptionListener(ExceptionListener listener, ManageWiseExceptionCategory category)
    {
        synchronized (m_listeners) {
            Vector listeners = (Vector) m_listeners.get(category);
            if (listeners != null)
                listeners.removeElement(listener);
        }
    }

    public void exceptionOccured(ManageWiseExceptionEvent event)
    {
        m_events.putLast(event);
    }

    /**
     * Stops handing on events; events still queued are dropped.
     */
    public void shutdown()
    {
        m_events.close();
    }

    public void run()
    {
        ManageWiseExceptionEvent event;
        while ((event = (ManageWiseExceptionEvent) m_events.blockingGetFirst()) != null) {
            Object[] listeners;
            synchronized (m_listeners) {
                Vector v = (event.getDestination() == null) ? null : (Vector) m_listeners.get(event.getDestination());
                listeners = (v == null) ? new Object[0] : v.toArray();
            }
            for (int i = 0; i < listeners.length; i++) {
                try {
                    ((ExceptionListener) listeners[i]).handleException(event);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
