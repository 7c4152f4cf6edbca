package com.novell.managewise.notification.topology.event;

/**
 * A topology event read back from the history (Maps.t$History): the row's id, its creation time,
 * the event type and the class and object ids of the affected object, the related object and the
 * relation; an entry whose object id is 0 was not logged.
 */
public class HistoricalTopologyEvent extends ManageWiseTopologyEvent
{
    private long m_id;

    public HistoricalTopologyEvent(long id, long creationTime, int eventType,
        long affectedClassId, long affectedObjectId, long relatedClassId, long relatedObjectId,
        long relationClassId, long relationObjectId)
    {
        super(null);
        m_id = id;
        setCreationTime(creationTime);
        setEventType(eventType);
        if (affectedObjectId != 0)
            setAffectedObject(new ManageWiseTopologyEventEntry((int)affectedClassId, new Long(affectedObjectId)));
        if (relatedObjectId != 0)
            setRelatedObject(new ManageWiseTopologyEventEntry((int)relatedClassId, new Long(relatedObjectId)));
        if (relationObjectId != 0)
            setRelation(new ManageWiseTopologyEventEntry((int)relationClassId, new Long(relationObjectId)));
    }

    /** The id of the history row. */
    public long getObjectId() { return m_id; }
}
