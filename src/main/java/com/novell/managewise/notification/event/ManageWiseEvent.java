package com.novell.managewise.notification.event;

import java.io.Serializable;

/**
 * An event of a ManageWise event channel: its source, its type and the time it was created. It is
 * sent whole over the channel, so the source must be serializable too.
 */
public class ManageWiseEvent implements Serializable
{
    private Object m_source;
    private int m_eventType;
    private long m_creationTime;

    public ManageWiseEvent(Object source, int eventType)
    {
        m_source = source;
        m_eventType = eventType;
        m_creationTime = System.currentTimeMillis();
    }

    public Object getSource() { return m_source; }

    public int getEventType() { return m_eventType; }

    public void setEventType(int eventType) { m_eventType = eventType; }

    public long getCreationTime() { return m_creationTime; }

    protected void setCreationTime(long creationTime) { m_creationTime = creationTime; }
}
