package com.novell.managewise.notification.topology.event;

import com.novell.managewise.notification.event.ManageWiseEvent;

/**
 * A change of the topology: the object affected and, for a change of a relation, the object
 * related to it and the relation itself.
 */
public class ManageWiseTopologyEvent extends ManageWiseEvent
{
    private ManageWiseTopologyEventEntry m_affected;
    private ManageWiseTopologyEventEntry m_related;
    private ManageWiseTopologyEventEntry m_relation;

    public ManageWiseTopologyEvent(Object source)
    {
        super(source, 0);
    }

    public ManageWiseTopologyEventEntry getAffectedObject() { return m_affected; }

    public void setAffectedObject(ManageWiseTopologyEventEntry entry) { m_affected = entry; }

    public ManageWiseTopologyEventEntry getRelatedObject() { return m_related; }

    public void setRelatedObject(ManageWiseTopologyEventEntry entry) { m_related = entry; }

    public ManageWiseTopologyEventEntry getRelation() { return m_relation; }

    public void setRelation(ManageWiseTopologyEventEntry entry) { m_relation = entry; }
}
