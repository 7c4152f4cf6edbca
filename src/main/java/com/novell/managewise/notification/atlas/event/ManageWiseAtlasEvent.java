package com.novell.managewise.notification.atlas.event;

import com.novell.managewise.notification.event.ManageWiseEvent;

import java.io.Serializable;

/**
 * Atlas notification carrying an event code and, for ATLAS_UPDATED, an array of updates. Each
 * instance takes a number from a counter shared by the whole class.
 */
public class
ManageWiseAtlasEvent
    extends ManageWiseEvent
    implements Serializable
{
    public static final int INVALID_EVENT = 0;
    public static final int ATLAS_REBUILD_STARTED = 1;
    public static final int ATLAS_REBUILD_DONE = 2;
    public static final int ATLAS_REBUILD_FAILED = 3;
    public static final int ATLAS_UPDATED = 4; // received one or more update events

    private static long s_sequenceNo = 0;

    private long m_sequenceNo;                  // sequence number of this event, taken from a static counter (not synchronized)
    private ManageWiseAtlasUpdate[] m_updates;  // for ATLAS_UPDATED, list of updates being sent


    /** Construct a ManageWiseAtlas event with the specified source object and eventCode.
      *
      * @param source the component that generated this event
      * @param updates the updates carried by this event, may be null
      * @param eventCode code indicating the type of event.
      */
    public ManageWiseAtlasEvent(Object source, ManageWiseAtlasUpdate updates[], int eventCode)  {
        super(source, eventCode);
        m_updates = updates;
        // The counter is incremented before it is stored, so the first event created is number 1
        // and later ones count up from there.
        m_sequenceNo = (s_sequenceNo = (s_sequenceNo + 1));
    }
    public ManageWiseAtlasEvent(Object source, int eventCode) { this(source, null, eventCode); }
    public ManageWiseAtlasEvent(int eventCode) { this(null, null, eventCode); }

    /** Get the event's sequence number.
     *
     */
    public long getEventSequenceNumber() { return m_sequenceNo; }

    /** Get the source component object from the event.
     *  @return the source object.
     */
    public Object getEventSource() { return super.getSource(); }

    /** Get the list of updates if this was an ATLAS_UPDATED event
     *     @return the updates
     */
    public ManageWiseAtlasUpdate[]   getUpdates() { return m_updates; }


    /** Returns a string representation of this object.
      */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("Event #");
        buf.append(Long.toString(m_sequenceNo));
        buf.append(" ");
        buf.append(super.toString());
        buf.append(" ");
        // A null updates array is reported as zero, e.g. "Event #3 ... 0 Updates".
        buf.append(Integer.toString(m_updates != null ? m_updates.length : 0)+" Updates");

        return buf.toString();
    }
}
