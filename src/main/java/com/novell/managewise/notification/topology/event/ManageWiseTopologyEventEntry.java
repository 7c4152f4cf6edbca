package com.novell.managewise.notification.topology.event;

import java.io.Serializable;

/**
 * A topology object named in a topology event: the id of its class and its own id.
 */
public class ManageWiseTopologyEventEntry implements Serializable
{
    private int m_classId;
    private long m_objectId;

    public ManageWiseTopologyEventEntry(int classId, Long objectId)
    {
        m_classId = classId;
        m_objectId = objectId.longValue();
    }

    public int getClassId() { return m_classId; }

    public void setClassId(int classId) { m_classId = classId; }

    public long getObjectId() { return m_objectId; }
}
