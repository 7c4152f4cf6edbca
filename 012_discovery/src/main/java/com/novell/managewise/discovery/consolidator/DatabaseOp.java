package com.novell.managewise.discovery.consolidator;

import com.novell.managewise.cim.schema.CIM.BindsTo;
import com.novell.managewise.cim.schema.CIM.ComputerSystem;
import com.novell.managewise.cim.schema.CIM.Dependency;
import com.novell.managewise.cim.schema.CIM.HostedAccessPoint;
import com.novell.managewise.cim.schema.CIM.L2ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.L3ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.ProtocolService;
import com.novell.managewise.cim.schema.CIMException;
import com.novell.managewise.cim.schema.CIMObject;
import com.novell.managewise.discovery.database.CIMDatabase;
import com.novell.managewise.discovery.database.CIMEnumeration;
import com.novell.managewise.domain.MwSemaphoreManager;
import com.novell.managewise.notification.ManageWiseEventException;
import com.novell.managewise.notification.ManageWiseEventGenerator;
import com.novell.managewise.notification.ManageWiseEventPublisher;
import com.novell.managewise.notification.ManageWiseEventServiceFactory;
import com.novell.managewise.notification.ManageWiseEventSource;
import com.novell.managewise.notification.event.ManageWiseEvent;
import com.novell.managewise.notification.topology.event.ManageWiseTopologyEvent;
import com.novell.managewise.notification.topology.event.ManageWiseTopologyEventEntry;
import com.novell.managewise.rbs.RoleServiceforServer;
import com.novell.utility.synchronization.Semaphore;
import com.novell.utility.synchronization.SemaphoreManager;

import java.util.Vector;

// Applies topology changes to the consolidator database, queues the resulting topology
// events and records or publishes them when a transaction is committed.
public class DatabaseOp {
    CIMDatabase m_db;

    TopologyCache m_tc;

    ComputerSystem m_ncs;

    SemaphoreManager m_smgr;

    Semaphore m_sem;

    class Entry {
        ManageWiseTopologyEventEntry e;

        /**
         * The entry starts with the object's own class id and id. Subclasses then replace the
         * class id with a more general class and keep the object id.
         */
        Entry(CIMObject cimobject) {
            e = new ManageWiseTopologyEventEntry(cimobject.getClassId().intValue(), cimobject.getId());
        }
    }

    class CIMSegment extends Entry {

        CIMSegment(CIMObject cimobject) {
            super(cimobject);
            e.setClassId(DatabaseOp.this.m_db.getclass$("CIM", "Segment"));
        }
    }

    class CIMRouter extends Entry {

        CIMRouter(CIMObject cimobject) {
            super(cimobject);
            e.setClassId(DatabaseOp.this.m_db.getclass$("CIM", "RouterService"));
        }
    }

    class CIMBridge extends Entry {

        CIMBridge(CIMObject cimobject) {
            super(cimobject);
            e.setClassId(DatabaseOp.this.m_db.getclass$("CIM", "BridgeService"));
        }
    }

    class CIMComputer extends Entry {

        CIMComputer(CIMObject cimobject) {
            super(cimobject);
            e.setClassId(DatabaseOp.this.m_db.getclass$("CIM", "ComputerSystem"));
        }
    }

    class CIMAddress extends Entry {

        CIMAddress(CIMObject cimobject) {
            super(cimobject);
            // Only L2 and L3 endpoints are given a general class id. Any other endpoint keeps its
            // own class id.
            if (((Object) (cimobject)) instanceof L2ProtocolEndpoint) {
                e.setClassId(DatabaseOp.this.m_db.getclass$("CIM", "L2ProtocolEndpoint"));
                return;
            }
            if (((Object) (cimobject)) instanceof L3ProtocolEndpoint) {
                e.setClassId(DatabaseOp.this.m_db.getclass$("CIM", "L3ProtocolEndpoint"));
            }
        }
    }

    class CIMLabel extends Entry {

        CIMLabel(CIMObject cimobject) {
            super(cimobject);
            e.setClassId(DatabaseOp.this.m_db.getclass$("ManageWise", "Label"));
        }
    }

    class CIMService extends Entry {

        CIMService(CIMObject cimobject) {
            super(cimobject);
            e.setClassId(DatabaseOp.this.m_db.getclass$("CIM", "Service"));
        }
    }

    class Relation extends Entry {

        /**
         * A relation keeps the class id of the association object itself.
         */
        Relation(CIMObject cimobject) {
            super(cimobject);
        }
    }

    class Event {

        /**
         * affected is required, because affected.e is read here. related and relation may be null,
         * and the matching fields are then left unset.
         */
        Event(int eventType, Entry affected, Entry related, Entry relation) {
            e = new ManageWiseTopologyEvent(ManageWiseEventSource.CONSOLIDATOR);
            ((ManageWiseEvent) (e)).setEventType(eventType);
            ((ManageWiseTopologyEvent) (e)).setAffectedObject(affected.e);
            if (related != null)
                ((ManageWiseTopologyEvent) (e)).setRelatedObject(related.e);
            if (relation != null)
                ((ManageWiseTopologyEvent) (e)).setRelation(relation.e);
        }

        ManageWiseTopologyEvent e;

        void log() {
            // After close() m_db is null, so the history row is skipped rather than failing.
            if (((DatabaseOp) (DatabaseOp.this)).m_db == null)
                return;
            StringBuffer stringbuffer = new StringBuffer();
            // Columns are added only for the entries that are present. EventType and CreationTime
            // are always written. With only an affected object, for example: insert into
            // Maps.t$History(EventType, CreationTime, AffectedClassId, AffectedObjectId) values(3,
            // time, classId, objectId).
            stringbuffer.append("insert into Maps.t$History(EventType, CreationTime");
            ManageWiseTopologyEventEntry affectedObject = e.getAffectedObject();
            if (affectedObject != null)
                stringbuffer.append(", AffectedClassId, AffectedObjectId");
            ManageWiseTopologyEventEntry relatedObject = e.getRelatedObject();
            if (relatedObject != null)
                stringbuffer.append(", RelatedClassId, RelatedObjectId");
            ManageWiseTopologyEventEntry relation = e.getRelation();
            if (relation != null)
                stringbuffer.append(", RelationClassId, RelationObjectId");
            stringbuffer.append(") values(");
            stringbuffer.append(((ManageWiseEvent) (e)).getEventType());
            stringbuffer.append(", ");
            stringbuffer.append(((ManageWiseEvent) (e)).getCreationTime());
            if (affectedObject != null) {
                stringbuffer.append(", ");
                stringbuffer.append(affectedObject.getClassId());
                stringbuffer.append(", ");
                stringbuffer.append(affectedObject.getObjectId());
            }
            if (relatedObject != null) {
                stringbuffer.append(", ");
                stringbuffer.append(relatedObject.getClassId());
                stringbuffer.append(", ");
                stringbuffer.append(relatedObject.getObjectId());
            }
            if (relation != null) {
                stringbuffer.append(", ");
                stringbuffer.append(relation.getClassId());
                stringbuffer.append(", ");
                stringbuffer.append(relation.getObjectId());
            }
            stringbuffer.append(")");
            // A failed insert is traced and swallowed, so the events after it are still logged.
            try {
                ((DatabaseOp) (DatabaseOp.this)).m_db.execute(stringbuffer.toString());
            } catch (Throwable throwable) {
                Misc.trace("-----------------------------log failed----------------------------------------");
                Misc.log(throwable);
                Misc.trace("-------------------------------------------------------------------------------");
            }
        }

        void send() {
            // m_n is null when notification setup failed or after close(). Events are then not
            // sent.
            if (((DatabaseOp) (DatabaseOp.this)).m_n == null)
                return;
            // Each send failure is caught here, so one bad event does not stop the rest of the
            // queue.
            try {
                ((DatabaseOp) (DatabaseOp.this)).m_n.send(e);
            } catch (Throwable throwable) {
                Misc.trace("-----------------------------notification failed-------------------------------");
                Misc.log(throwable);
                Misc.trace("-------------------------------------------------------------------------------");
            }
        }
    }

    boolean m_scs;

    class Notification implements ManageWiseEventGenerator {

        private ManageWiseEventPublisher publisher;

        private boolean channelup;

        /**
         * No shown code sets channelup back to true. Once the channel is down, every later event
         * is dropped.
         */
        public void channelDown(String detail) {
            Misc.trace((new StringBuffer()).append("the channel is down[").append(detail).append("]").toString());
            channelup = false;
        }

        void send(ManageWiseTopologyEvent managewisetopologyevent) throws Throwable {
            if (!channelup)
                return;
            long startTime = 0L;
            if (Option.time)
                startTime = System.currentTimeMillis();
            publisher.sendEvent(managewisetopologyevent);
            if (Option.time)
                Misc.trace((new StringBuffer()).append("taken ").append(System.currentTimeMillis() - startTime).append(" to send event").toString());
        }

        Notification() throws Throwable {
            RoleServiceforServer roleserviceforserver;
            String context;
            if (Option.notify == null || !Option.notify.equalsIgnoreCase("mw://localdomain"))
                return;
            roleserviceforserver = RoleServiceforServer.getInstance();
            if (roleserviceforserver == null)
                throw new RuntimeException("RoleServiceforServer getInstance returned NULL");
            Object obj = null;
            context = null;
            String serverAddress = null;
            try {
                context = roleserviceforserver.findServerRBSContext();
                Vector dnsNames = roleserviceforserver.getDNSNames();
                if (dnsNames.size() > 0)
                    serverAddress = (String) dnsNames.elementAt(0);
                // A DNS name is preferred. The first IP address is used only when no DNS name is
                // returned.
                if (serverAddress == null) {
                    Vector ipAddresses = roleserviceforserver.getIPAddresses();
                    if (ipAddresses.size() > 0)
                        serverAddress = (String) ipAddresses.elementAt(0);
                }
                if (serverAddress == null)
                    throw new RuntimeException("Could not obtain the DNS Name or IP Address of the Server from RBS");
            } catch (Throwable throwable) {
                throw new RuntimeException("RBS Exception for ManageWise Domain Name Lookup");
            }
            try {
                publisher = ManageWiseEventServiceFactory.getEventPublisher(this, context, "/Cim", serverAddress, true, 50);
            } catch (ManageWiseEventException managewiseeventexception) {
                throw new RuntimeException("Unable to setup ManageWiseEventPublisher for AtlasServerEventSender");
            }
            channelup = true;
        }
    }

    Vector queue;

    static final int add = 1;

    static final int del = 2;

    static final int mod = 3;

    static final int mov = 4;

    Notification m_n;

    private static final String ADDED = "added ";

    private static final String UPDATED = "updated ";

    private static final String FOUND = "found ";

    private static final String REMOVED = "removed ";

    private static final String REPLACED = "replaced ";

    private static final String IGNORED = "ignored ";

    private static final String MERGED = "merged ";

    private static final String USED = "used ";

    private long started;

    private long lasted;

    /**
     * A failure while building the event drops only that event. The database change that caused it
     * goes on.
     */
    void addEvent(int eventType, Entry affected, Entry related, Entry relation) {
        try {
            Event event = new Event(eventType, affected, related, relation);
            queue.addElement(event);
        } catch (Throwable throwable) {
            Misc.trace("-----------------------------event failed--------------------------------------");
            Misc.log(throwable);
            Misc.trace("-------------------------------------------------------------------------------");
        }
    }

    DatabaseOp(CIMDatabase cimdatabase) {
        m_scs = true;
        queue = new Vector();
        if (Option.notify != null)
            try {
                m_n = new Notification();
            } catch (Throwable throwable) {
                Misc.trace("-----Failed to initialize notification engine. Notification is turned OFF-----");
                Misc.log(throwable);
                Misc.trace("------------------------------------------------------------------------------");
                // Clearing the global option turns notification off for the whole process:
                // commitTransaction skips its send loop, and later DatabaseOp instances do not try
                // again.
                Option.notify = null;
            }
        // Synchronization is optional. Without a semaphore manager m_sem stays null, and
        // transactions neither wait nor signal.
        if (Option.smgr != null)
            try {
                m_smgr = MwSemaphoreManager.getSemaphoreManager(Option.smgr, null);
                String semaphoreName = Option.sem;
                // A semaphore name given in the options overrides the default name.
                if (semaphoreName == null)
                    semaphoreName = "Topology Database";
                m_sem = m_smgr.alloc(semaphoreName, 1, 1);
            } catch (Throwable throwable) {
                Misc.trace("------Failed to initialize synchonization semaphore. Synchronization is off---");
                Misc.log(throwable);
                Misc.trace("------------------------------------------------------------------------------");
                // On failure m_sem stays null, so transactions run unsynchronized. The global
                // option is cleared for later instances.
                Option.smgr = null;
            }
        m_tc = new TopologyCache(cimdatabase);
        m_db = cimdatabase;
    }

    DatabaseOp(String name) throws CIMException {
        this(CIMDatabase.open(name));
    }

    /**
     * Safe to call more than once: every resource is checked for null and then nulled. Later log()
     * and rebuild() calls then return at once.
     */
    void close() {
        if (m_db != null)
            m_db.close();
        m_db = null;
        m_tc = null;
        if (m_smgr != null) {
            if (m_sem != null) {
                try {
                    m_smgr.free(m_sem);
                } catch (Throwable throwable) {
                    Misc.log(throwable);
                }
                m_sem = null;
            }
            m_smgr = null;
        }
        m_n = null;
    }

    /**
     * Resets each listed class in the database. Does nothing after close().
     */
    void rebuild() throws CIMException {
        if (m_db == null)
            return;
        String as[] = { "CIM.Service", "ManageWise.Label", "CIM.ProtocolEndpoint", "CIM.ComputerSystem",
                "CIM.LogicalNetwork" };
        if (Option.debug)
            Misc.trace("resetting CIM database...");
        for (int i = 0; i < as.length; i++)
            m_db.reset(as[i]);

        if (Option.debug)
            Misc.trace("CIM database reset");
    }

    /**
     * Waits on the semaphore before touching shared state. Every call must be followed by
     * commitTransaction, the only shown place that signals it; otherwise the next caller blocks
     * forever.
     */
    void startTransaction() {
        if (m_sem != null)
            m_sem.waitForSignal();
        queue.removeAllElements();
        m_ncs = null;
        if (Option.time) {
            lasted = System.currentTimeMillis();
            // started is set only once, at the first timed transaction. It gives the cumulative
            // total, while lasted times the current phase. For example, "taken 120, 5400 to
            // update" means 120 ms for this transaction and 5400 ms since the first one.
            if (started == 0L)
                started = lasted;
        }
        try {
            // A failure to begin is only logged, and the caller carries on.
            m_db.beginTransaction();
        } catch (Throwable throwable) {
            Misc.log(throwable);
        }
    }

    /**
     * History rows are written before the database commit, so they join the same transaction.
     * Notifications go out only after the commit, so listeners never hear of changes that were not
     * committed. A failed commit is only logged, and the queued events are still sent.
     */
    void commitTransaction() {
        if (Option.history) {
            try {
                int count = queue.size();
                for (int i = 0; i < count; i++) {
                    Event event = (Event) queue.elementAt(i);
                    event.log();
                }

            } catch (Throwable throwable) {
                Misc.log(throwable);
            }
        }
        try {
            m_db.commitTransaction();
        } catch (Throwable throwable) {
            Misc.log(throwable);
        }
        if (Option.time) {
            long now = System.currentTimeMillis();
            Misc.trace((new StringBuffer()).append("taken ").append(now - lasted).append(", ").append(now - started)
                    .append(" to update").toString());
        }
        // Tested again here because construction may have cleared the option after a failed setup.
        if (Option.notify != null)
            try {
                if (Option.time) {
                    lasted = System.currentTimeMillis();
                    if (started == 0L)
                        started = lasted;
                }
                int count = queue.size();
                for (int j = 0; j < count; j++) {
                    Event event = (Event) queue.elementAt(j);
                    event.send();
                }

                if (Option.time) {
                    long now = System.currentTimeMillis();
                    Misc.trace((new StringBuffer()).append("taken ").append(now - lasted).append(", ")
                            .append(now - started).append(" to notify").toString());
                }
            } catch (Throwable throwable) {
                Misc.log(throwable);
            }
        // The queue and m_ncs are cleared before the semaphore is released, so the next
        // transaction starts empty.
        m_ncs = null;
        queue.removeAllElements();
        if (m_sem != null)
            m_sem.signal();
    }

    HostedAccessPoint updateHostedAccessPoint(ComputerSystem computersystem, ProtocolEndpoint protocolendpoint)
            throws CIMException {
        if (Option.api)
            Misc.trace("---updateHostedAccessPoint---");
        // Both objects must already be stored, because their ids are used as link keys.
        Misc.assert__4(computersystem);
        Misc.assert__4(protocolendpoint);
        Misc.assert_(computersystem.isPersistent());
        Misc.assert_(protocolendpoint.isPersistent());
        HostedAccessPoint hostedaccesspoint = null;
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("Dependent=");
        stringbuffer.append(protocolendpoint.getId());
        CIMEnumeration cimenumeration = m_db.list("CIM", "HostedAccessPoint", stringbuffer.toString());
        if (cimenumeration.hasMore()) {
            HostedAccessPoint existing = (HostedAccessPoint) cimenumeration.next();
            // Only the first HostedAccessPoint for the endpoint is checked. If it names another
            // system, every link for the endpoint is dropped and a new one is added. For an IP
            // router interface or address, removal and addition both refuse, so this method
            // returns null.
            if (((Dependency) (existing)).getAntecedent().equals(computersystem.getId())) {
                hostedaccesspoint = existing;
                if (Option.debug)
                    Misc.trace((new StringBuffer()).append("found ").append(hostedaccesspoint.getCIMClassName())
                            .append("[").append(protocolendpoint.getAddress()).append("->")
                            .append(computersystem.getName()).append("]").toString());
            } else {
                // the endpoint is hosted by another system: detach it before attaching it here
                removeHostedAccessPoint(protocolendpoint);
            }
        }
        if (hostedaccesspoint == null)
            hostedaccesspoint = addHostedAccessPoint(computersystem, protocolendpoint);
        return hostedaccesspoint;
    }

    private HostedAccessPoint addHostedAccessPoint(ComputerSystem computersystem, ProtocolEndpoint protocolendpoint)
            throws CIMException {
        // IP router interfaces and router network addresses are never attached to a system. In
        // that case the caller gets null and no link, service or event is created.
        if (((Object) (protocolendpoint)) instanceof L2ProtocolEndpoint && isRouterMacAddress(protocolendpoint, "IP")) {
            Misc.trace((new StringBuffer()).append("warning: unable to attach router interface ")
                    .append(protocolendpoint.getAddress()).append(" to ").append(computersystem.getName()).toString());
            return null;
        }
        if (((Object) (protocolendpoint)) instanceof L3ProtocolEndpoint && isRouterNetworkAddress(protocolendpoint, "IP")) {
            Misc.trace((new StringBuffer()).append("warning: unable to attach router network address ")
                    .append(protocolendpoint.getAddress()).append(" to ").append(computersystem.getName()).toString());
            return null;
        }
        HostedAccessPoint hostedaccesspoint = (HostedAccessPoint) m_db.create("CIM", "HostedAccessPoint");
        hostedaccesspoint.setProperty("Antecedent", computersystem.getId());
        hostedaccesspoint.setProperty("Dependent", protocolendpoint.getId());
        m_db.insert(hostedaccesspoint);
        if (Option.debug)
            Misc.trace((new StringBuffer()).append("added ").append(hostedaccesspoint.getCIMClassName()).append("[")
                    .append(protocolendpoint.getAddress()).append("->").append(computersystem.getName()).append("]")
                    .toString());
        // After a new link is made, the endpoint's protocol service on this system is updated. If
        // there is one, it is linked to the endpoint.
        ProtocolService protocolservice = updateProtocolService(computersystem, protocolendpoint);
        if (protocolservice != null)
            updateProvidesEndpoint(protocolservice, protocolendpoint);
        // The modify event is skipped when the host equals m_ncs. m_ncs is reset to null at both
        // transaction start and commit. The value 3 is the same as mod.
        if (m_ncs == null || !m_ncs.equals(computersystem))
            addEvent(3, new CIMComputer(computersystem), new CIMAddress(protocolendpoint), new Relation(
                    hostedaccesspoint));
        return hostedaccesspoint;
    }

    void removeHostedAccessPoint(ProtocolEndpoint protocolendpoint) throws CIMException {
        if (Option.api)
            Misc.trace("---removeHostedAccessPoint---");
        Misc.assert__4(protocolendpoint);
        Misc.assert_(protocolendpoint.isPersistent());
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("Dependent=");
        stringbuffer.append(protocolendpoint.getId());
        CIMEnumeration cimenumeration = m_db.list("CIM", "HostedAccessPoint", stringbuffer.toString());
        if (cimenumeration.hasMore()) {
            // IP router endpoints keep their links. The method returns before deleting any of
            // them.
            if (((Object) (protocolendpoint)) instanceof L2ProtocolEndpoint
                    && isRouterMacAddress(protocolendpoint, "IP")) {
                Misc.trace((new StringBuffer()).append("warning: unable to detach router interface ")
                        .append(protocolendpoint.getAddress()).toString());
                return;
            }
            if (((Object) (protocolendpoint)) instanceof L3ProtocolEndpoint
                    && isRouterNetworkAddress(protocolendpoint, "IP")) {
                Misc.trace((new StringBuffer()).append("warning: unable to detach router network address ")
                        .append(protocolendpoint.getAddress()).toString());
                return;
            }
            // Deletes every link whose Dependent is this endpoint, whichever system it names.
            while (cimenumeration.hasMore()) {
                HostedAccessPoint hostedaccesspoint = (HostedAccessPoint) cimenumeration.next();
                m_db.delete(hostedaccesspoint);
            }
            if (Option.debug)
                Misc.trace((new StringBuffer()).append("removed CIM_HostedAccessPoint[")
                        .append(protocolendpoint.getAddress()).append(", all]").toString());
        }
    }

    BindsTo updateBindsTo(ProtocolEndpoint dependent, ProtocolEndpoint antecedent) throws CIMException {
        if (Option.api)
            Misc.trace("---updateBindsTo---");
        Misc.assert__4(dependent);
        Misc.assert__4(antecedent);
        // Both endpoints must already be stored. A link is reused only when both ids match
        // exactly; otherwise a new one is added.
        Misc.assert_(dependent.isPersistent());
        Misc.assert_(antecedent.isPersistent());
        Object obj = null;
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("Dependent=");
        stringbuffer.append(dependent.getId());
        stringbuffer.append(" and Antecedent=");
        stringbuffer.append(antecedent.getId());
        CIMEnumeration cimenumeration = m_db.list("CIM", "BindsTo", stringbuffer.toString());
        BindsTo bindsto;
        if (cimenumeration.hasMore()) {
            bindsto = (BindsTo) cimenumeration.next();
            if (Option.debug)
                Misc.trace((new StringBuffer()).append("found ").append(bindsto.getCIMClassName())
                        .append("[").append(dependent.getAddress()).append("->")
                        .append(antecedent.getAddress()).append("]").toString());
        } else {
            bindsto = addBindsTo(dependent, antecedent);
        }
        return bindsto;
    }

    private static final char SEGMENT_NAME_SEPARATOR = ' ';

    private static final char SWITCH_PORT_MARK = '#';

    private static final String PHANTOM_SWITCH_PORT_SUFFIX = " Port";

    private static final String PHANTOM_SWITCH_NAME_PREFIX_LNC = "Switch on ";

    private static final String PHANTOM_SWITCH_NAME_PREFIX_SPC = "Switch on ";

    private static final String PHANTOM_SWITCH_TYPE_LNC = "Phantom";

    private static final String PHANTOM_SWITCH_TYPE_SPC = "Transparent";

    private static final String SWITCH_CLASS_XPARENT = "";

    private static final String SWITCH_CLASS_PHANTOM = "Unknown";

    private static final String SWITCH_CLASS_ANY = "";

    private static final String SWITCH_TYPE_XPARENT = "Transparent";

    private static final String SWITCH_TYPE_PHANTOM = "Phantom";

    private static final String SWITCH_TYPE_ANY = "";
}
