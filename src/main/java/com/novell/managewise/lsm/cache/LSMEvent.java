package com.novell.managewise.lsm.cache;

/**
 * A plain holder with public, mutable fields. Receivers read the fields directly.
 */
public class LSMEvent {

    /**
     * Unique id of the LSM Event.
     */
    public int eventId;

    /**
     * Parameter associate with an LSM Event.
     */
    public Object param[];

    /**
     * Only the first constructor sets this field, and only the second sets client. Whichever is
     * not set stays at 0 or null.
     */
    public int toWhom;

    public Object client;

    /**
     * Creates a new instance of LSMEvent.
     * 
     * @param eventId
     *            Id of the event being created - e.g EVENT_CACHE_DEFAULT_POLL_CHANGED
     * @param param
     *            The param well defined parameters based on the LSM EventId e.g in
     *            case of EVENT_CACHE_DEFAULT_POLL_CHANGED the param will represent
     *            the new poll interval to be changed.
     * 
     * @param toWhom
     *            This will say who gets the notification of Event ..
     * 
     *            IMP: There is a catch on ancesster and child notification. When a
     *            certain LSM Objects wants to be notified about children - ancestor
     *            change, it should pass the Notification constants
     *            EVENT_LSM_TO_ALL_CHILDREN or ...
     * 
     */
    public LSMEvent(int eventId, Object[] param, int toWhom) {
        this.eventId = eventId;
        // The caller's array is stored as it is, so later changes to it are visible through the
        // event.
        this.param = param;
        this.toWhom = toWhom;
    }

    /**
     * Creates a new instance of LSMEvent.
     * 
     * @param eventId
     *            Id of the event being created - e.g EVENT_CACHE_OBJECTCOUNT_DELTA
     * @param param
     *            The param well defined parameters based on the LSM EventId
     * @param client
     *            Contains Client object that is requesting the thrid party
     *            notification (i.e. non LSM other than Enterprise) The param is
     *            defined based on Each registry object type.
     */
    public LSMEvent(int eventId, Object param[], Object client) {
        this.eventId = eventId;
        this.param = param;
        this.client = client;
    }
}
