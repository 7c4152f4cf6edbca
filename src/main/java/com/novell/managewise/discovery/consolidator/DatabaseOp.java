/*
 * Keeps a CIM topology database in step with discovery results. It finds or creates computer
 * systems, protocol endpoints, logical networks, services and their association rows, and it
 * moves, merges and splits endpoints between segments and networks. Every change goes through
 * m_db. Router, switch, segment and port relations are also mirrored in the TopologyCache m_tc,
 * and several lookups ask that cache before they query the database. Callers bracket their work
 * with startTransaction and commitTransaction. Changes queue Event objects, and the commit writes
 * them to a history table, commits the database, sends them to a publisher and releases the
 * optional semaphore. m_ncs holds the first computer system created in the current transaction, so
 * that the modify events for that system are left out.
 */
package com.novell.managewise.discovery.consolidator;

import com.novell.managewise.cim.schema.CIM.AgentFor;
import com.novell.managewise.cim.schema.CIM.BindsTo;
import com.novell.managewise.cim.schema.CIM.BridgeService;
import com.novell.managewise.cim.schema.CIM.BridgesAmong;
import com.novell.managewise.cim.schema.CIM.ComputerSystem;
import com.novell.managewise.cim.schema.CIM.Dependency;
import com.novell.managewise.cim.schema.CIM.DynamicForwardingEntry;
import com.novell.managewise.cim.schema.CIM.HostedAccessPoint;
import com.novell.managewise.cim.schema.CIM.HostedService;
import com.novell.managewise.cim.schema.CIM.IPNetwork;
import com.novell.managewise.cim.schema.CIM.IPXProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.InLogicalNetwork;
import com.novell.managewise.cim.schema.CIM.L2ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.L3ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.LogicalElement;
import com.novell.managewise.cim.schema.CIM.LogicalNetwork;
import com.novell.managewise.cim.schema.CIM.MIBProviderSAP;
import com.novell.managewise.cim.schema.CIM.ManagedSystemElement;
import com.novell.managewise.cim.schema.CIM.Network;
import com.novell.managewise.cim.schema.CIM.ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.ProtocolService;
import com.novell.managewise.cim.schema.CIM.ProvidesEndpoint;
import com.novell.managewise.cim.schema.CIM.RMONService;
import com.novell.managewise.cim.schema.CIM.RouterService;
import com.novell.managewise.cim.schema.CIM.RoutesAmong;
import com.novell.managewise.cim.schema.CIM.RunsOver;
import com.novell.managewise.cim.schema.CIM.SNMPAgent;
import com.novell.managewise.cim.schema.CIM.SNMPAgentMIBProviderAccess;
import com.novell.managewise.cim.schema.CIM.SNMPMIBIIService;
import com.novell.managewise.cim.schema.CIM.Segment;
import com.novell.managewise.cim.schema.CIM.Service;
import com.novell.managewise.cim.schema.CIM.SpanningTreeService;
import com.novell.managewise.cim.schema.CIM.SwitchPort;
import com.novell.managewise.cim.schema.CIM.SwitchPortDynamicForwarding;
import com.novell.managewise.cim.schema.CIM.SwitchPortSpanningTree;
import com.novell.managewise.cim.schema.CIM.SwitchServiceSpanningTree;
import com.novell.managewise.cim.schema.CIM.SwitchServiceTransparentBridging;
import com.novell.managewise.cim.schema.CIM.Switchable;
import com.novell.managewise.cim.schema.CIM.TCPProtocolService;
import com.novell.managewise.cim.schema.CIM.TransparentBridgingDynamicForwarding;
import com.novell.managewise.cim.schema.CIM.TransparentBridgingService;
import com.novell.managewise.cim.schema.CIM.UDPProtocolService;
import com.novell.managewise.cim.schema.CIMException;
import com.novell.managewise.cim.schema.CIMObject;
import com.novell.managewise.cim.schema.ManageWise.BridgesAmongExtended;
import com.novell.managewise.cim.schema.ManageWise.Designates;
import com.novell.managewise.cim.schema.ManageWise.IPXCompatibilityModeProtocolEndpoint;
import com.novell.managewise.cim.schema.ManageWise.IPXCompatibilityModeSegment;
import com.novell.managewise.cim.schema.ManageWise.InternalL2ProtocolEndpoint;
import com.novell.managewise.cim.schema.ManageWise.InternalSegment;
import com.novell.managewise.cim.schema.ManageWise.Label;
import com.novell.managewise.cim.schema.ManageWise.MIBService;
import com.novell.managewise.cim.schema.ManageWise.MIBServiceAccessPoint;
import com.novell.managewise.cim.schema.ManageWise.UnknownSegment;
import com.novell.managewise.discovery.database.CIMDatabase;
import com.novell.managewise.rbs.query.CIMEnumeration;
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
    /**
     * Entry point into the database.
     * Every method but searchForwardingSwitchPort uses m_db, so it must be set before any call.
     */
    CIMDatabase m_db;

    /**
     * Topology cache kept in step with the database.
     * Kept in step with the database for switch ports by addSwitchPort and removeSwitchPort.
     */
    TopologyCache m_tc;

    /**
     * Set by addComputerSystem to the first system it creates after startTransaction, and cleared
     * again at the start and the end of each transaction. addHostedAccessPoint, addHostedService,
     * updateComputerSystem and updateLabel compare their system with it and queue no modify event
     * on a match, because the system's add event is already queued.
     */
    ComputerSystem m_ncs; // newly conjoined computer system

    /**
     * Obtained in the constructor from Option.smgr. It stays null when that option is null or the
     * setup failed. In that case m_sem is null too, and transactions run without any semaphore.
     */
    SemaphoreManager m_smgr;

    /**
     * Allocated from m_smgr under Option.sem, or under "Topology Database" when that option is
     * unset. startTransaction waits on it and commitTransaction signals it, so every start must be
     * followed by a commit, or the next start will wait.
     */
    Semaphore m_sem;

    /**
     * Wraps one topology event entry made from a CIM object's class id and object id. The
     * subclasses overwrite the class id with that of a generic CIM class, so an event names, for
     * example, a Segment rather than the concrete segment subclass of the stored object.
     */
    class Entry {
        ManageWiseTopologyEventEntry e;

        Entry(CIMObject cimobject) {
            // The object's own class id is used first. Only the subclass constructors replace it,
            // which is why Relation entries keep the concrete association class.
            e = new ManageWiseTopologyEventEntry(cimobject.getClassId().intValue(), cimobject.getId());
        }
    }

    class CIMSegment extends Entry {

        CIMSegment(CIMObject cimobject) {
            super(cimobject);
            // getclass$ resolves the class id for a schema and class name pair. Every segment
            // subtype, including networks passed in by addInLogicalNetwork, is reported here under
            // the one Segment id.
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

    /**
     * An address entry is reported as an L2 or an L3 protocol endpoint. Any other endpoint class
     * keeps the id that Entry set from the object itself.
     */
    class CIMAddress extends Entry {

        CIMAddress(CIMObject cimobject) {
            super(cimobject);
            // The early return keeps an L2 endpoint from being tested against the L3 class as
            // well.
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

    /**
     * Relation adds nothing to Entry, so the association's concrete class id is reported as it
     * stands.
     */
    class Relation extends Entry {

        Relation(CIMObject cimobject) {
            super(cimobject);
        }
    }

    /**
     * One queued topology event whose source is the consolidator. addEvent builds it during a
     * transaction, and commitTransaction replays it through log for history and through send for
     * notification.
     */
    class Event {

        /**
         * affected is dereferenced at once, so it must not be null. related and relation are
         * optional and stay unset on the event when they are null.
         */
        Event(int eventType, Entry affected, Entry related, Entry relation) {
            e = new ManageWiseTopologyEvent(ManageWiseEventSource.CONSOLIDATOR);
            ((ManageWiseEvent) (e)).setEventType(eventType);
            e.setAffectedObject(affected.e);
            if (related != null)
                e.setRelatedObject(related.e);
            if (relation != null)
                e.setRelation(relation.e);
        }

        ManageWiseTopologyEvent e;

        /**
         * Builds an insert into Maps.t$History that has a column pair only for each entry present,
         * so the column list and the value list stay aligned. For example, an event with only an
         * affected entry gives "(EventType, CreationTime, AffectedClassId, AffectedObjectId)
         * values(type, time, classId, objectId)". All values are appended unquoted.
         */
        void log() {
            // close() sets m_db to null, and events logged after that are dropped quietly instead
            // of failing.
            if (DatabaseOp.this.m_db == null)
                return;
            StringBuffer stringbuffer = new StringBuffer();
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
            // A failed insert is traced and swallowed, so the other queued events are still logged
            // and the commit still runs.
            try {
                DatabaseOp.this.m_db.execute(stringbuffer.toString());
            } catch (Throwable throwable) {
                Misc.trace("-----------------------------log failed----------------------------------------");
                Misc.log(throwable);
                Misc.trace("-------------------------------------------------------------------------------");
            }
        }

        /**
         * Does nothing when no Notification exists, either because it was never set up, because
         * its setup failed, or because close() cleared it. Send errors are traced and swallowed,
         * so one failure does not stop the events that follow.
         */
        void send() {
            if (DatabaseOp.this.m_n == null)
                return;
            try {
                DatabaseOp.this.m_n.send(e);
            } catch (Throwable throwable) {
                Misc.trace("-----------------------------notification failed-------------------------------");
                Misc.log(throwable);
                Misc.trace("-------------------------------------------------------------------------------");
            }
        }
    }

    /**
     * Set to true in the constructor and not changed in this class. updateSNMPAgent then reuses an
     * existing agent even when its community differs, and updateReadCommunityStrings writes at
     * most one community string.
     */
    boolean m_scs;

    /**
     * Wraps the event publisher. It implements the generator callback interface so the event
     * service can report a lost channel through channelDown.
     */
    class Notification implements ManageWiseEventGenerator {

        private ManageWiseEventPublisher publisher;

        private boolean channelup;

        /**
         * Called by the event service. Once channelup is false, send drops every event, and
         * nothing in this class sets it back to true.
         */
        public void channelDown(String detail) {
            Misc.trace((new StringBuffer()).append("the channel is down[").append(detail).append("]").toString());
            channelup = false;
        }

        /**
         * Events are dropped without error while the channel is down. With Option.time on, the
         * time taken by each publish is traced.
         */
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
                // The first DNS name is preferred. The first IP address is used only when there is
                // no name.
                if (dnsNames.size() > 0)
                    serverAddress = (String) dnsNames.elementAt(0);
                if (serverAddress == null) {
                    Vector ipAddresses = roleserviceforserver.getIPAddresses();
                    if (ipAddresses.size() > 0)
                        serverAddress = (String) ipAddresses.elementAt(0);
                }
                if (serverAddress == null)
                    throw new RuntimeException("Could not obtain the DNS Name or IP Address of the Server from RBS");
            } catch (Throwable throwable) {
                // Every failure in this block, including the missing-address exception thrown just
                // above, is replaced by this single exception. Its message is the one that reaches
                // the log.
                throw new RuntimeException("RBS Exception for ManageWise Domain Name Lookup");
            }
            try {
                // The publisher is opened on the "/Cim" context path for the server address found
                // above. The other arguments are passed as they stand.
                publisher = ManageWiseEventServiceFactory.getEventPublisher(this, context, "/Cim", serverAddress, true, 50);
            } catch (ManageWiseEventException managewiseeventexception) {
                throw new RuntimeException("Unable to setup ManageWiseEventPublisher for AtlasServerEventSender");
            }
            // channelup is set only after a publisher exists, so send never reaches a null
            // publisher through this path.
            channelup = true;
        }
    }

    /**
     * Events queued during the current transaction, in the order they were added. It is emptied at
     * startTransaction and again at the end of commitTransaction.
     */
    Vector queue;

    /**
     * Event type codes passed to setEventType: add is 1, del is 2, mod is 3 and mov is 4.
     * addInLogicalNetwork uses mov when an endpoint joins a network.
     */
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

    /**
     * Time of the first timed transaction. It is set only while it is still zero, so commit traces
     * show the running total since then beside the time of the current phase.
     */
    private long started;

    /**
     * Start time of the current timed phase. It is the update phase from startTransaction, and
     * commitTransaction resets it before notification.
     */
    private long lasted;

    /**
     * Builds the Event and queues it. Failures, such as a null affected entry, are traced and
     * swallowed, so the database change already made stands without its event.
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

    /**
     * Notification and the semaphore are set up first, and each turns itself off on failure by
     * clearing its global Option field. The cache is built on the same database handle that m_db
     * gets.
     */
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
                // Clearing the global option also makes commitTransaction skip its send loop, and
                // the loop would otherwise find m_n null.
                Option.notify = null;
            }
        if (Option.smgr != null)
            try {
                m_smgr = MwSemaphoreManager.getSemaphoreManager(Option.smgr, null);
                String semaphoreName = Option.sem;
                if (semaphoreName == null)
                    semaphoreName = "Topology Database";
                // The name defaults to "Topology Database" when Option.sem is unset.
                m_sem = m_smgr.alloc(semaphoreName, 1, 1);
            } catch (Throwable throwable) {
                Misc.trace("------Failed to initialize synchonization semaphore. Synchronization is off---");
                Misc.log(throwable);
                Misc.trace("------------------------------------------------------------------------------");
                Option.smgr = null;
            }
        m_tc = new TopologyCache(cimdatabase);
        m_db = cimdatabase;
    }

    /**
     * A CIMException from CIMDatabase.open propagates to the caller before any setup runs.
     */
    DatabaseOp(String name) throws CIMException {
        this(CIMDatabase.open(name));
    }

    /**
     * Releases the database, the cache, the semaphore and the notifier. Each field is checked for
     * null before use, so a second call does nothing more. After close, most methods would
     * dereference a null m_db, while Event.log and Event.send return quietly.
     */
    void close() {
        if (m_db != null)
            m_db.close();
        m_db = null;
        m_tc = null;
        // An error while freeing the semaphore is logged, and the remaining fields are still
        // cleared.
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
     * Resets the five base tables named in the array, then commits. It does nothing once close()
     * has run.
     */
    void rebuild() throws CIMException {
        if (m_db == null)
            return;
        // Services, labels, protocol endpoints, computer systems and logical networks are reset
        // through their base table names.
        String as[] = { "CIM.Service", "ManageWise.Label", "CIM.ProtocolEndpoint", "CIM.ComputerSystem",
                "CIM.LogicalNetwork" };
        if (Option.debug)
            Misc.trace("resetting CIM database...");
        for (int i = 0; i < as.length; i++)
            m_db.reset(as[i]);
        // rebuild runs outside any transaction: the removals stay only once committed
        m_db.commitTransaction();

        if (Option.debug)
            Misc.trace("CIM database reset");
    }

    /**
     * Waits on the semaphore before anything else, so only one transaction holds it at a time. The
     * queue and m_ncs are then cleared, so events and m_ncs suppression from an earlier
     * transaction do not carry over.
     */
    void startTransaction() {
        if (m_sem != null)
            m_sem.waitForSignal();
        queue.removeAllElements();
        m_ncs = null;
        // Timing is recorded only with Option.time, and started is set only once, by the first
        // timed transaction.
        if (Option.time) {
            lasted = System.currentTimeMillis();
            if (started == 0L)
                started = lasted;
        }
        // A failure to begin is logged and ignored, so the operations that follow still run
        // against the database.
        try {
            m_db.beginTransaction();
        } catch (Throwable throwable) {
            Misc.log(throwable);
        }
    }

    /**
     * Runs in a fixed order: history rows, database commit, timing trace, notifications, reset,
     * semaphore release. History rows are inserted before the commit, so they belong to the same
     * transaction. Notifications go out only after the commit, and each stage logs its own errors
     * so that the later stages still run.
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
            // A failed commit is logged, and the queued events are still sent.
            m_db.commitTransaction();
        } catch (Throwable throwable) {
            Misc.log(throwable);
        }
        if (Option.time) {
            long now = System.currentTimeMillis();
            Misc.trace((new StringBuffer()).append("taken ").append(now - lasted).append(", ").append(now - started)
                    .append(" to update").toString());
        }
        // Option.notify may have been cleared by the constructor, in which case no event is sent.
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
        // Resetting here as well as in startTransaction leaves no events or m_ncs behind for code
        // that runs between transactions.
        m_ncs = null;
        queue.removeAllElements();
        if (m_sem != null)
            m_sem.signal();
    }

    /**
     * Looks up hosted access points by endpoint id only and examines the first one. If it already
     * points at this system it is reused. Otherwise every access point of the endpoint is removed
     * and a new one is added. For example, an endpoint hosted by A that is passed with B is
     * detached from A, attached to B, and a modify event for B is queued. For a router interface
     * both the removal and the add are refused, so the result is null.
     */
    HostedAccessPoint updateHostedAccessPoint(ComputerSystem computersystem, ProtocolEndpoint protocolendpoint)
            throws CIMException {
        if (Option.api)
            Misc.trace("---updateHostedAccessPoint---");
        Misc.assert_(computersystem);
        Misc.assert_(protocolendpoint);
        Misc.assert_(computersystem.isPersistent());
        Misc.assert_(protocolendpoint.isPersistent());
        HostedAccessPoint hostedaccesspoint = null;
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("Dependent=");
        stringbuffer.append(protocolendpoint.getId());
        CIMEnumeration cimenumeration = m_db.list("CIM", "HostedAccessPoint", stringbuffer.toString());
        // Only the first row is compared. Removing the link to another system deletes all of the
        // endpoint's rows.
        if (cimenumeration.hasMore()) {
            HostedAccessPoint existing = (HostedAccessPoint) cimenumeration.next();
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

    /**
     * Refuses to attach an L2 endpoint that the cache knows as a router MAC, or an L3 endpoint
     * known as a router network address for IP. It traces a warning and returns null. It checks
     * for no existing association, so callers either check first or pass a newly created endpoint.
     */
    private HostedAccessPoint addHostedAccessPoint(ComputerSystem computersystem, ProtocolEndpoint protocolendpoint)
            throws CIMException {
        // The L2 and L3 checks use the same cache lookup with "IP" as the protocol, so only IP
        // routers block the attachment.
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
        // The system is the Antecedent and the endpoint the Dependent, the same pairing that
        // updateHostedAccessPoint and searchComputerSystem query on.
        HostedAccessPoint hostedaccesspoint = (HostedAccessPoint) m_db.create("CIM", "HostedAccessPoint");
        hostedaccesspoint.setProperty("Antecedent", computersystem.getId());
        hostedaccesspoint.setProperty("Dependent", protocolendpoint.getId());
        m_db.insert(hostedaccesspoint);
        if (Option.debug)
            Misc.trace((new StringBuffer()).append("added ").append(hostedaccesspoint.getCIMClassName()).append("[")
                    .append(protocolendpoint.getAddress()).append("->").append(computersystem.getName()).append("]")
                    .toString());
        // updateProtocolService returns null for endpoints with no protocol prefix or with the
        // Internal prefix, and then no ProvidesEndpoint association is made.
        ProtocolService protocolservice = updateProtocolService(computersystem, protocolendpoint);
        if (protocolservice != null)
            updateProvidesEndpoint(protocolservice, protocolendpoint);
        // The modify event is skipped when the host equals m_ncs. m_ncs is reset to null at both
        // transaction start and commit.
        if (m_ncs == null || !m_ncs.equals(computersystem))
            addEvent(mod, new CIMComputer(computersystem), new CIMAddress(protocolendpoint), new Relation(
                    hostedaccesspoint));
        return hostedaccesspoint;
    }

    /**
     * Deletes every hosted access point of the endpoint, whichever system it names. It returns
     * without change when there is none, or when the endpoint is a router interface or router
     * network address. It queues no event.
     */
    void removeHostedAccessPoint(ProtocolEndpoint protocolendpoint) throws CIMException {
        if (Option.api)
            Misc.trace("---removeHostedAccessPoint---");
        Misc.assert_(protocolendpoint);
        Misc.assert_(protocolendpoint.isPersistent());
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("Dependent=");
        stringbuffer.append(protocolendpoint.getId());
        CIMEnumeration cimenumeration = m_db.list("CIM", "HostedAccessPoint", stringbuffer.toString());
        if (cimenumeration.hasMore()) {
            // The router checks run only after rows are known to exist, so endpoints that are not
            // hosted skip the cache lookups.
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
            while (cimenumeration.hasMore()) {
                HostedAccessPoint hostedaccesspoint = (HostedAccessPoint) cimenumeration.next();
                m_db.delete(hostedaccesspoint);
            }
            if (Option.debug)
                Misc.trace((new StringBuffer()).append("removed CIM_HostedAccessPoint[")
                        .append(protocolendpoint.getAddress()).append(", all]").toString());
        }
    }

    /**
     * Looks up the exact dependent and antecedent pair and returns the first match. Otherwise it
     * calls addBindsTo, which returns null when check refuses the pair. Callers such as
     * updateMacAddress treat null as a failure.
     */
    BindsTo updateBindsTo(ProtocolEndpoint dependent, ProtocolEndpoint antecedent) throws CIMException {
        if (Option.api)
            Misc.trace("---updateBindsTo---");
        Misc.assert_(dependent);
        Misc.assert_(antecedent);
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

	
	// Double single quotes for use inside a quoted SQL string literal
	
	private static String escapeLiteral(String s) {
		// Doubles each single quote so the value can sit inside a quoted SQL literal, for example
		// a'b becomes a''b. Null input gives null.
		if (s == null)
			return null;
		
		// Eight extra characters are reserved for doubled quotes. The buffer still grows if more
		// are needed.
		StringBuffer sb = new StringBuffer(s.length() + 8);
		
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			
			if (c == '\'')
				sb.append('\'');
			
			sb.append(c);
		}
		
		return sb.toString();
	}
	
	// Add CIM_BindsTo

	private BindsTo addBindsTo(ProtocolEndpoint lpep, ProtocolEndpoint rpep) throws CIMException {
		// lpep becomes the Dependent and rpep the Antecedent. No duplicate check is made here, so
		// callers look the pair up first. No event is queued for a binding.
		BindsTo bt = null;
		
		// check the entities
		
		boolean match = check(lpep, rpep, "IP");
		
		// warning: unable to bind context together
		
		if (!match) {
			// The refusal comes from check: when lpep is of the IP class and either endpoint
			// belongs to a router in the cache, the pair is not bound.
			Misc.trace("warning: unable to bind " + lpep.getAddress() + " to " + rpep.getAddress());
			
			return bt;
		}
		
		// The concrete BindsTo class is named from the antecedent's CIM class prefix through
		// CIMClass, so the association class follows the antecedent's protocol.
		// replaceProtocolEndpoint relies on this when it recreates bindings.
		String cn = CIMClass.getCIMClassname(CIMClass.getCIMClass(rpep), "BindsTo", "");

		bt = (BindsTo)m_db.create(cn);
		
		((CIMObject)bt).setProperty("Antecedent", ((CIMObject)rpep).getId());
		((CIMObject)bt).setProperty("Dependent", ((CIMObject)lpep).getId());
		
		m_db.insert(bt);
		
		if (Option.debug)
			Misc.trace("added " + bt.getCIMClassName() + "[" + lpep.getAddress() + "->" + rpep.getAddress() + "]");
		
		return bt;
	}

	// Remove CIM_BindsTo

	void removeBindsTo(ProtocolEndpoint lpep, ProtocolEndpoint rpep) throws CIMException {
		// Applies the same router check as addBindsTo before it deletes anything. It deletes every
		// row for the exact pair and queues no event.
		if (Option.api)
			Misc.trace("---removeBindsTo---");

		Misc.assert_(lpep);
		Misc.assert_(rpep);
		Misc.assert_(((CIMObject)lpep).isPersistent());
		Misc.assert_(((CIMObject)rpep).isPersistent());
		
		// list associations
		
		StringBuffer wc = new StringBuffer();
		
		wc.append("Dependent=");
		wc.append(((CIMObject)lpep).getId());
		wc.append(" and Antecedent=");
		wc.append(((CIMObject)rpep).getId());
		
		CIMEnumeration e1 = m_db.list("CIM", "BindsTo", wc.toString());
		
		// Returning before check means pairs that are not bound skip the cache lookups.
		if (!e1.hasMore())
			return;
		
		// check the entities
		
		boolean match = check(lpep, rpep, "IP");
		
		if (!match) {
			Misc.trace("warning: unable to unbind " + lpep.getAddress() + " from " + rpep.getAddress());
			
			return;
		}
		
		// delete them from the database
		
		while (e1.hasMore()) {
			BindsTo bt = (BindsTo)e1.next();
			
			m_db.delete(bt);
		}
		
		if (Option.debug)
			Misc.trace("removed CIM_BindsTo[" + lpep.getAddress() + "->" + rpep.getAddress() + "]");
	}

	// Add CIM_HostedService

	private HostedService addHostedService(ComputerSystem cs, Service srv) throws CIMException {
		// Inserts the system-to-service association and queues a modify event on the system,
		// unless it is m_ncs. Every find-or-create service path in this class ends here, so each
		// newly hosted service produces that event.
		HostedService hs = (HostedService)m_db.create("CIM", "HostedService");
		
		((CIMObject)hs).setProperty("Antecedent", ((CIMObject)cs).getId());
		((CIMObject)hs).setProperty("Dependent", ((CIMObject)srv).getId());
		
		m_db.insert(hs);
		
		if (Option.debug)
			Misc.trace("added " + hs.getCIMClassName() + "[" + srv.getName() + "->" + cs.getName() + "]");
		
		// generate event
		
		if ((m_ncs == null) || !m_ncs.equals(cs)) {
			// Bridges and routers are reported under their own generic classes. Any other service
			// is reported as a plain CIM Service.
			if (srv instanceof BridgeService)
				addEvent(mod, new CIMComputer(cs), new CIMBridge(srv), new Relation(hs));
			else if (srv instanceof RouterService)
				addEvent(mod, new CIMComputer(cs), new CIMRouter(srv), new Relation(hs));
			else
				addEvent(mod, new CIMComputer(cs), new CIMService(srv), new Relation(hs));
		}
		
		return hs;
	}

	// Update generic services

	void updateService(ComputerSystem cs, Service srv) throws CIMException {
		// Matches the exact class id of srv among the services hosted by cs. When one is found,
		// the local variable is replaced by the stored copy, but the method returns nothing, so
		// the caller keeps its own object.
		if (Option.api)
			Misc.trace("---updateService---");

		Misc.assert_(cs);
		Misc.assert_(srv);
		Misc.assert_(((CIMObject)cs).isPersistent());
		
		// try to find the the service
		
		StringBuffer dq = new StringBuffer();
		
		dq.append("select s.* from CIM.Service as s, CIM.HostedService as hs");
		dq.append(" where s.class$=");
		dq.append(((CIMObject)srv).getClassId());
		dq.append(" and s.id$=hs.Dependent and hs.Antecedent=");
		dq.append(((CIMObject)cs).getId());
		
		CIMEnumeration e1 = m_db.list(dq.toString());

		if (e1.hasMore()) {
			srv = (Service)e1.next();
			
			if (Option.debug)
				Misc.trace("found " + srv.getCIMClassName() + "[" + srv.getName() + "]");
		}
		else {
			// A service that is already stored is only linked to the system. A new one is inserted
			// first.
			if (!((CIMObject)srv).isPersistent()) {
				m_db.insert(srv);
				
				if (Option.debug)
					Misc.trace("added " + srv.getCIMClassName() + "[" + srv.getName() + "]");
			}
			
			addHostedService(cs, srv);
		}
	}

	// Update MIB service

	void updateMIBService(ComputerSystem cs, MIBService ms) throws CIMException {
		// Runs in three steps. First it finds or creates the MIB service by module name on this
		// host. Next it finds or creates the host's SNMP agent, its MIBProviderSAP and the
		// association between them. Last it links the MIB service to the SAP. Each step looks
		// before it inserts, so repeating the call adds nothing.
		if (Option.api)
			Misc.trace("---updateMIBService---");

		Misc.assert_(cs);
		Misc.assert_(ms);
		Misc.assert_(((CIMObject)cs).isPersistent());
		
		// find the MIB service
		
		String subid = ms.getMIBModuleName();
		
		StringBuffer dq = new StringBuffer();
		
		dq.append("select ms.* from ManageWise.MIBService as ms, CIM.HostedService as hs");
		dq.append(" where ms.MIBModuleName='");
		// Quotes in the module name are doubled so the literal stays closed.
		dq.append(escapeLiteral(subid));
		dq.append("' and ms.id$=hs.Dependent and hs.Antecedent=");
		dq.append(((CIMObject)cs).getId());
		
		CIMEnumeration e1 = m_db.list(dq.toString());

		if (e1.hasMore()) {
			ms = (MIBService)e1.next();
			
			if (Option.debug)
				Misc.trace("found " + ms.getCIMClassName() + "[" + cs.getName() + "," + subid + "]");
		}
		else {
			// ms is inserted as given, without an isPersistent check, so callers pass a MIB
			// service that is not yet stored.
			m_db.insert(ms);
			
			if (Option.debug)
				Misc.trace("added " + ms.getCIMClassName() + "[" + ms.getName() + "]");
			
			addHostedService(cs, ms);
		}
		
		// find snmp agent
		
		CIMObject oas = updateSNMPAgent(cs, null);
		
		// find SNMP agent access point
		
		MIBProviderSAP map = null;
		
		// The stored class name is looked up so the association table can be joined under the name
		// the database uses.
		String mapaq = m_db.getclassname("CIM.SNMPAgentMIBProviderAccess");
		
		StringBuffer snq = new StringBuffer();
		
		snq.append("select sap.* from CIM.MIBProviderSAP as sap, ");
		snq.append(mapaq);
		snq.append(" as mpa where sap.id$=mpa.Dependent");
		snq.append(" and mpa.Antecedent=");
		snq.append(oas.getId());
		
		CIMEnumeration e2 = m_db.list(snq.toString());

		if (e2.hasMore()) {
			map = (MIBProviderSAP)e2.next();
			
			if (Option.debug)
				Misc.trace("found " + map.getCIMClassName() + "[" + map.getName() + "]");
		}
		
		// create the SNMP agent access point if it doesn't exist
		
		if (map == null) {
			// The new SAP is inserted with no properties set here, and the association below links
			// it to the agent.
			map = (MIBProviderSAP)m_db.create("CIM", "MIBProviderSAP");
			
			m_db.insert(map);
			
			if (Option.debug)
				Misc.trace("added " + map.getCIMClassName() + "[" + map.getName() + "]");

			SNMPAgentMIBProviderAccess cmma = (SNMPAgentMIBProviderAccess)m_db.create("CIM", "SNMPAgentMIBProviderAccess");
			
			((CIMObject)cmma).setProperty("Antecedent", oas.getId());
			((CIMObject)cmma).setProperty("Dependent", ((CIMObject)map).getId());

			m_db.insert(cmma);
			
			if (Option.debug)
				Misc.trace("added " + cmma.getCIMClassName() + "[" + map.getName() + "]");
		}
		
		// find the SNMP agent access point to MIB service mapping
		
		StringBuffer sq = new StringBuffer();
		
		sq.append("Antecedent=");
		sq.append(((CIMObject)ms).getId());
		sq.append(" and Dependent=");
		sq.append(((CIMObject)map).getId());
		
		// For this association the MIB service is the Antecedent and the SAP the Dependent, which
		// is the same pairing used by the insert below.
		CIMEnumeration e3 = m_db.list("ManageWise", "MIBServiceAccessPoint", sq.toString());
		
		if (e3.hasMore()) {
			MIBServiceAccessPoint msap = (MIBServiceAccessPoint)e3.next();
			
			if (Option.debug)
				Misc.trace("found " + msap.getCIMClassName() + "[" + "]");
		}
		
		// didn't find the SNMP agent access point to MIB service mapping
		
		else {
			MIBServiceAccessPoint msap = (MIBServiceAccessPoint)m_db.create("ManageWise", "MIBServiceAccessPoint");
			
			((CIMObject)msap).setProperty("Dependent", ((CIMObject)map).getId());
			((CIMObject)msap).setProperty("Antecedent", ((CIMObject)ms).getId());
			
			m_db.insert(msap);
			
			if (Option.debug)
				Misc.trace("added " + msap.getCIMClassName() + "[" + "]");
		}
	}

	// Designates

	private Designates addDesignates(ComputerSystem cs, Label l) throws CIMException {
		// The system goes into Host and the label into Designation, which is the join updateLabel
		// queries. No duplicate check is made, and it is called only right after a new label is
		// inserted.
		Designates d = (Designates)m_db.create("ManageWise", "Designates");

		((CIMObject)d).setProperty("Host", ((CIMObject)cs).getId());
		((CIMObject)d).setProperty("Designation", ((CIMObject)l).getId());

		m_db.insert(d);

		if (Option.debug)
			Misc.trace("added " + d.getCIMClassName() + "[" + l.getLabel() + "->" + cs.getName() + "]");

		return d;
	}

	// Add ProtocolEndpoint in router

	private RoutesAmong addRoutesAmong(RouterService rs, ProtocolEndpoint pep) throws CIMException {
		// insert RoutesAmong into database
		
		RoutesAmong ra = (RoutesAmong)m_db.create("CIM", "RoutesAmong");
		
		((CIMObject)ra).setProperty("Antecedent", ((CIMObject)pep).getId());
		((CIMObject)ra).setProperty("Dependent", ((CIMObject)rs).getId());
		
		// The endpoint is the Antecedent and the router service the Dependent. There is no
		// duplicate check, because updateRoutesAmong searches first. The cache gets the stored
		// association, the router and the endpoint together.
		m_db.insert(ra);
		
		if (Option.debug)
			Misc.trace("added " + ra.getCIMClassName() + "[" + rs.getName() + "->" + pep.getAddress() + "]");
		
		// update topology cache
		
		m_tc.updateRoutesAmong(rs, ra, pep);
		
		return ra;
	}

	// Add CIM_ProtocolEndpoint in bridge

	private BridgesAmong addBridgesAmong(BridgeService bs, ProtocolEndpoint lpep, int portno) throws CIMException {
		// insert BridgesAmongExtended into database
		
		BridgesAmongExtended bae = (BridgesAmongExtended)m_db.create("ManageWise", "BridgesAmongExtended");
		
		((CIMObject)bae).setProperty("PortNumber", new Integer(portno));
		((CIMObject)bae).setProperty("Dependent", ((CIMObject)bs).getId());
		((CIMObject)bae).setProperty("Antecedent", ((CIMObject)lpep).getId());
		
		// The extended association carries PortNumber. addSwitchPort passes the switch port
		// number, and updateBridgesAmong passes its vlan argument. The cache is updated with the
		// same three objects.
		m_db.insert(bae);
		
		if (Option.debug)
			Misc.trace("added " + bae.getCIMClassName() + "[" + bs.getName() + "->" + lpep.getAddress() + ":" + portno + "]");
		
		// update topology cache
		
		m_tc.addBridgesAmong(bs, bae, lpep);
		
		return bae;
	}

	// Remove CIM_ProtocolEndpoint in bridge

	private void removeBridgesAmong(ProtocolEndpoint pep) throws CIMException {
		// Only the topology cache entry is dropped. The database rows are not touched here.
		m_tc.removeBridgesAmong(pep);
	}

	// Move ProtocolEndpoint to a different logical network
	// pep			ProtocolEndpoint
	// ln			LogicalNetwork
	// cs			cable segment mode
	// ss			switched segment mode
	// del			delete unused segment
	
	ProtocolEndpoint moveProtocolEndpoint(ProtocolEndpoint pep, LogicalNetwork ln, boolean cs, boolean ss, boolean del) throws CIMException {
		// Looks up the endpoint's current network and delegates. A null ln detaches the endpoint,
		// and cs, ss and del are the flags described above.
		if (Option.api)
			Misc.trace("---moveProtocolEndpoint---");

		Misc.assert_(pep);
		Misc.assert_(((CIMObject)pep).isPersistent());

		// search logical network
		
		LogicalNetwork ln1 = searchLogicalNetwork(pep);

		return moveProtocolEndpoint(pep, ln1, ln, cs, ss, del);
	}

	/**
	 * Moves pep from ln1 to ln2, either of which may be null. With cs set, a move across a router
	 * is refused with null. With ss set, a move across a switch is refused but pep is returned.
	 * The AgentFor rows tying pep's host's agents to ln1 are repointed or deleted. The endpoint is
	 * replaced when ln2's class differs, and with del an emptied ln1 is removed.
	 */
	private ProtocolEndpoint moveProtocolEndpoint(ProtocolEndpoint pep, LogicalNetwork ln1, LogicalNetwork ln2, boolean cs, boolean ss, boolean del) throws CIMException {
		// search agent for logical network
		
		Vector afs = new Vector();
		
		if (ln1 != null) {
			// For a move into the network it already occupies, only the cache's MAC table is
			// refreshed, and nothing is written to the database.
			if ((ln2 != null) && ln1.equals(ln2)) {
				// in MAC table
				
				if (pep instanceof L2ProtocolEndpoint) {
					m_tc.moveMacAddress(pep, ((Segment)ln2));
				}
				
				return pep;
			}
	
			// across router interface -> unable to move
			
			if (cs && (ln2 != null) && acrossRouter(ln1, ln2)) {
				Misc.trace("warning: unable to move " + pep.getAddress() + " from " + ln1.getName() + " to " + ln2.getName());
				
				return null;
			}
			
			// across bridge interface -> unable to move
			
			if (ss && (ln2 != null) && acrossSwitch(ln1, ln2)) {
				Misc.trace("warning: unable to move " + pep.getAddress() + " from " + ln1.getName() + " to " + ln2.getName());
				
				return pep;
			}
	
			// search cable segment agent
			
			if (ln1 instanceof Segment) {
				StringBuffer q = new StringBuffer();
				
				// Finds the AgentFor rows whose agent is a service hosted by the same system that
				// hosts pep and whose element is ln1, that is the agents on pep's host that watch
				// the old segment.
				q.append("select af.* from CIM.AgentFor as af, CIM.HostedService as hs, CIM.HostedAccessPoint as hap");
				q.append(" where af.Agent=hs.Dependent and hs.Antecedent=hap.Antecedent and hap.Dependent=");
				q.append(((CIMObject)pep).getId());
				q.append(" and af.Element=");
				q.append(((CIMObject)ln1).getId());
				
				CIMEnumeration e = m_db.list(q.toString());
				
				while (e.hasMore()) {
					AgentFor af = (AgentFor)e.next();
					
					if (Option.debug)
						Misc.trace("found " + af.getCIMClassName() + "[" + pep.getAddress() + "," + ln1.getName() + "]");
					
					afs.addElement(af);
				}
			}
		}
		
		if (ln2 != null) {
			String cn = CIMClass.getCIMClass(pep);
			
			// adjust IP address type
			
			String cn2 = CIMClass.getCIMClass(ln2);
			
			// Different class prefixes mean pep cannot join ln2 as it is. replaceProtocolEndpoint
			// creates a new endpoint of ln2's class and deletes the old one without deleting its
			// segment, so only the new membership has to be added.
			if (!cn2.equals(cn)) {
				pep = replaceProtocolEndpoint(pep, cn2, false);
				
				// null means the old endpoint was a router or switch interface, so the move is
				// abandoned.
				if (pep == null)
					return null;
				
				addInLogicalNetwork(pep, ln2);
			}
			
			// update logical network
			
			else {
				// All memberships are dropped before the new one is added, so an endpoint never
				// stays in two networks after a move.
				if (ln1 != null)
					removeInLogicalNetwork(pep);

				addInLogicalNetwork(pep, ln2);
			}
			
			// update agents
			
			for (int i = afs.size() - 1; i >= 0; i--) {
				AgentFor af = (AgentFor)afs.elementAt(i);
				
				((CIMObject)af).setProperty("Element", ((CIMObject)ln2).getId());
				
				m_db.update(af);
				
				if (Option.debug)
					Misc.trace("updated " + af.getCIMClassName() + "[" + ln1.getName() + "->" + ln2.getName() + "]");
			}
		}
		else {
			if (ln1 != null)
				removeInLogicalNetwork(pep);
			
			// remove agents
			
			for (int i = afs.size() - 1; i >= 0; i--) {
				// With no target network, the agents that watched ln1 from this host are deleted
				// rather than repointed.
				AgentFor af = (AgentFor)afs.elementAt(i);
				
				m_db.delete(af);
				
				if (Option.debug)
					Misc.trace("removed " + af.getCIMClassName() + "[" + ln1.getName() + "]");
			}
		}
		
		// in MAC table
		
		if (pep instanceof L2ProtocolEndpoint) {
			// ln2 may be null here, and the cache is then told the address has no segment.
			m_tc.moveMacAddress(pep, ((Segment)ln2));
		}
		
		// check to see if logical network should be deleted
		
		if (del && (ln1 != null)) {
			// false leaves out phantom switch port endpoints, whose addresses end in " Port". A
			// segment that holds only phantom ports therefore counts as empty and is removed.
			int count = countProtocolEndpoint(ln1, false);
			
			if (count == 0) {
				ComputerSystem bs = null;
				
				// The phantom switch is found before the segment is removed, because
				// removeLogicalNetwork also removes the segment from the cache that this lookup
				// uses.
				if (ln1 instanceof Segment)
					bs = searchPhantomSwitch(ln1, "Phantom");
				
				removeLogicalNetwork(ln1);
				
				if (bs != null) {
					Vector ln1s = searchLogicalNetwork(bs, "Segment");
					
					// A phantom switch that now joins fewer than two segments no longer connects
					// anything, so it is removed with its ports.
					if (ln1s.size() < 2)
						removePhantomSwitch(bs);
				}
			}
		}
		
		return pep;
	}


/**
 *  A consolidator of discovery.
 *
 */
  /**
   * Add a CIM_InLogicalNetwork instance.
   *
   * @param pe the protocol endpoint
   * @param ln the logical network
   *
   * @exception CIMException if an error occurred during
   *            the invocation
   */
  private InLogicalNetwork addInLogicalNetwork(
    ProtocolEndpoint pe, LogicalNetwork ln)
    throws CIMException {

    // The endpoint and the network must share a CIM class prefix, and a mismatch raises
    // CIMException. A mov event with the hosting system and the network is queued, reported as a
    // segment even when ln is a network.
    String l2pe = CIMClass.getCIMClass(pe);
    if (!l2pe.equals(CIMClass.getCIMClass(ln)))
      throw new CIMException("Mismatched logical network type " +
        "and protocol endpoint type[" + ln.getCIMClassName() +
        "," + pe.getCIMClassName() + "]");

    String rPart = null;
    if (ln instanceof Network)
      rPart = new String("Network");
    else if (ln instanceof Segment)
      rPart = new String("Segment");
    else
      throw new CIMException("Unsupported logical network type[" +
        ln.getCIMClassName() + "]");

    // The association class is named from the prefix with "In" and "Network" or "Segment" through
    // CIMClass, so each protocol has its own membership table under InLogicalNetwork.
    Class inClass = CIMClass.getCIMClass(l2pe, "In", rPart);
    InLogicalNetwork bnd = (InLogicalNetwork)m_db.create(inClass);
    ((CIMObject)bnd).setProperty("GroupComponent",
      ((CIMObject)ln).getId());
    ((CIMObject)bnd).setProperty("PartComponent",
      ((CIMObject)pe).getId());
    m_db.insert(bnd);

    if (Option.debug)
      Misc.trace("added " + bnd.getCIMClassName() +
        "[" + pe.getAddress() + "->" +
        ((ManagedSystemElement)ln).getName() + "]");

    // An endpoint that is not yet hosted by a computer system gets its membership but queues no
    // event.
    ComputerSystem cs = searchComputerSystem(pe);
    if (cs != null) {
      addEvent(mov,
        new CIMComputer(cs), new CIMSegment(ln), null);
    }

    return bnd;
  }

  /**
   * Update a CIM_InLogicalNetwork instance.
   *
   * @param pe the protocol endpoint
   * @param ln the logical network
   *
   * @exception CIMException if an error occurred during
   *            the invocation
   */
  private InLogicalNetwork updateInLogicalNetwork(ProtocolEndpoint pe,
    LogicalNetwork ln) throws CIMException {

    // Returns the first membership row for the exact endpoint and network pair, or adds one
    // through addInLogicalNetwork, which also queues its event.
    InLogicalNetwork bnd = null;
    CIMEnumeration iterator = null;

    StringBuffer sb = new StringBuffer();
    sb.append("select iln.* from CIM.InLogicalNetwork as iln ");
    sb.append("where iln.PartComponent=");
    sb.append(((CIMObject)pe).getId());
    sb.append(" and iln.GroupComponent=");
    sb.append(((CIMObject)ln).getId());

    iterator = m_db.list(sb.toString());
    if (iterator.hasMore()) {
      bnd = (InLogicalNetwork)iterator.next();

      if (Option.debug) {
        Misc.trace("found " + bnd.getCIMClassName() + "[" +
          pe.getAddress() + "," +
          ((ManagedSystemElement)ln).getName() + "]");
      }
    } else {
      bnd = addInLogicalNetwork(pe, ln);
    }

    return bnd;
  }

  /**
   * Remove a CIM_InLogicalNetwork instance.
   *
   * @param pe the protocol endpoint
   *
   * @exception CIMException if an error occurred during
   *            the invocation
   */
  private void removeInLogicalNetwork(ProtocolEndpoint pe)
    throws CIMException {

    // Deletes every membership of pe, whichever network it names. It queues no event, and the
    // caller adds any new membership itself.
    CIMEnumeration iterator = null;

    StringBuffer sb = new StringBuffer();
    sb.append("PartComponent=");
    sb.append(((CIMObject)pe).getId());

    iterator = m_db.list("CIM", "InLogicalNetwork", sb.toString());
    if (iterator.hasMore()) {
      while (iterator.hasMore()) {
        InLogicalNetwork bnd = (InLogicalNetwork)iterator.next();
        m_db.delete(bnd);
      }

      if (Option.debug) {
        Misc.trace("removed CIM_InLogicalNetwork[" +
          pe.getAddress() + ", all]");
      }
    }
  }

  /**
   * Create or update the mac address bound to an IP address.
   *
   * @param ip the protocol endpoint
   * @param mac the mac address
   * @param mac_class the mac address class
   * @exception CIMException if an error occurred during
   *            the invocation
   */
  ProtocolEndpoint updateMacAddress(ProtocolEndpoint ip, String mac,
    String mac_class) throws CIMException {

    // Binds the IP endpoint to a MAC endpoint, then makes sure the MAC's segment runs under the
    // IP's network. It returns the MAC endpoint, or null when a binding or class replacement is
    // refused.
    if (Option.api)
      Misc.trace("---updateMacAddress---");

    // ip, mac and mac_class all go through Misc.assert_, and ip must already be stored in the
    // database.
    Misc.assert_(ip);
    Misc.assert_(mac);
    Misc.assert_(mac_class);
    Misc.assert_(((CIMObject)ip).isPersistent());

    ProtocolEndpoint mpe = null;
    CIMEnumeration iterator = null;

    // create a temporary mac object and use its class for comparison
    Class mclass = CIMClass.getCIMClass(mac_class,
      "", "ProtocolEndpoint");
    // The object is created but never inserted. It only supplies the class id of mac_class for the
    // comparisons below.
    CIMObject mobj = (ProtocolEndpoint)m_db.create(mclass);

    // if the mac address is already in the database then
    // we have to check its existence with both address and
    // dependent from it
    StringBuffer sb = new StringBuffer();
    // The candidates are the antecedents of ip's BindsTo rows. The address filter is applied in
    // the loop, which stops at the first match.
    sb.append("select pe.* from CIM.ProtocolEndpoint as pe, ");
    sb.append("CIM.BindsTo as bt where pe.id$=bt.Antecedent ");
    sb.append("and bt.Dependent=");
    sb.append(((CIMObject)ip).getId());

    iterator = m_db.list(sb.toString());
    ProtocolEndpoint match = null;
    while (match == null && iterator.hasMore()) {
      ProtocolEndpoint cand = (ProtocolEndpoint)iterator.next();
      if (mac.equals(cand.getAddress()))
        match = cand;
    }
    if (match != null) {
      ProtocolEndpoint temp = match;
      if (Option.debug) {
        Misc.trace("found " + temp.getCIMClassName() + "[" +
          ip.getAddress() + "->" + mac + "]");
      }

      // A candidate is upgraded only when a specific class is given and differs from the stored
      // one. "Unknown" never forces a replacement.
      if (!mac_class.equals("Unknown") &&
        !mobj.getClassId().equals(((CIMObject)temp).getClassId())) {

        if (Option.debug) {
          Misc.trace("ignored " + temp.getCIMClassName() + "[" +
            mac + "]");
        }

        mpe = replaceProtocolEndpoint(temp, mac_class, true);
        if (mpe == null)
          return null;
      } else {
        mpe = temp;
      }
    } else {
      // Special MAC addresses, as judged by Misc.isSpecialMacAddress, are not looked up globally.
      // They leave mpe null, so a new endpoint is created and bound to this IP alone.
      if (!Misc.isSpecialMacAddress(mac_class, mac)) {
        ProtocolEndpoint temp = searchProtocolEndpoint(
          mac, "L2");  // this is for IP-MAC binding
        if (temp != null) {
          if (!mac_class.equals("Unknown") &&
            !mobj.getClassId().equals(((CIMObject)temp).getClassId())) {

            mpe = replaceProtocolEndpoint(temp, mac_class, true);
            if (mpe == null)
              return null;
          } else {
            mpe = temp;
          }
          // The MAC already stored under another IP is bound to this one as well. A null result
          // means the binding was refused.
          if (updateBindsTo(ip, mpe) == null)
            return null;
        }
      }
    }

    LogicalNetwork ipln = null;
    LogicalNetwork macln = null;
    LogicalNetwork newn = null;
    Vector v = null;

    ipln = searchLogicalNetwork(ip);
    if (mpe == null) {
      // An unknown MAC class is inferred when ip's network runs over segments of just one class.
      // For example, two lower segments both of class X make the new endpoint class X, while
      // segments of classes X and Y leave it Unknown.
      if (ipln != null && mac_class.equals("Unknown")) {
        v = searchLowerLogicalNetwork(ipln);
        if (countLogicalNetworkType(v) == 1) {
          LogicalNetwork tmp = (LogicalNetwork)v.elementAt(0);
          mac_class = CIMClass.getCIMClass(tmp);
        }
      }

      mpe = addProtocolEndpoint(mac, mac_class);
      if (addBindsTo(ip, mpe) == null)
        return null;
    } else {
      // The MAC of a switch port is left where it is, because its segment is managed by the switch
      // port code.
      if (isSwitchPortMacAddress(mpe)) {
        Misc.trace("info: ignored switch port mac address " +
          mpe.getAddress());
        return mpe;
      }

      if (ipln != null) {
        macln = searchLogicalNetwork(mpe);
      }
    }

    // Without an IP network there is nothing to reconcile, so the MAC keeps whatever segment it
    // has.
    if (ipln == null) {
      return mpe;
    }
    else if (macln != null && hasRunsOver(ipln, macln)) {
      return mpe;
    }
    else {
      boolean any_partition = false;
      boolean is_moved = false;

      if (v == null)
        v = searchLowerLogicalNetwork(ipln);
      // The MAC's segment is already among the networks under ipln, found through the cache or
      // through switched segments, but no RunsOver row exists, so the row is added and the method
      // stops.
      if (macln != null && v.contains(macln)) {
        Misc.trace("warning: association between " +
          ((ManagedSystemElement)ipln).getName() + " and " +
          ((ManagedSystemElement)macln).getName() +
          " is missing(internal)");
        addRunsOver(ipln, macln);
        return mpe;
      }

      // Unless Option.scope is set, a non-router MAC whose other bound IP endpoints already sit in
      // a different network of ipln's class is treated as moving. macln is cleared so that a new
      // segment is chosen below.
      if (!Option.scope && macln != null) {
        String cimc_ipln = CIMClass.getCIMClass(ipln);
        if (!isRouterNetworkAddress(ip, cimc_ipln) &&
          !isRouterMacAddress(mpe, cimc_ipln)) {
          LogicalNetwork ln = searchUpperLogicalNetwork(mpe, cimc_ipln);
          if (ln != null && !ln.equals(ipln)) {
            Misc.trace("info: moving " + mpe.getAddress() + " from " +
              ((ManagedSystemElement)macln).getName() + " to " +
              ((ManagedSystemElement)ipln).getName());

            is_moved = true;
            macln = null;
          }
        }
      }

      String cimc_mac = null;

      cimc_mac = CIMClass.getCIMClass(mpe);

      // Scans the lower networks from the end, skips any that hold switch ports, and takes the
      // first one of the MAC's class that is not across a router from the current segment.
      // any_partition records that a segment of that class exists.
      for (int i = v.size() - 1; i >= 0; i--) {
        LogicalNetwork ln = (LogicalNetwork)v.elementAt(i);
        Vector sw = searchSwitchPort(ln, false);
        if (sw.size() > 0)
          continue;

        String any_cimc = CIMClass.getCIMClass(ln);
        if (any_cimc.equals(cimc_mac)) {
          any_partition = true;
          if (macln != null && acrossRouter(macln, ln))
            continue;

          if (Option.debug) {
            Misc.trace("used " + ln.getCIMClassName() + "[" +
              ((ManagedSystemElement)ln).getName() + "]");
          }

          newn = ln;
          break;
        }
      }

      // An Unknown MAC with no segment and no choice falls back to the first lower network when
      // all of them share one class.
      if (macln == null && newn == null &&
        cimc_mac.equals("Unknown") && countLogicalNetworkType(v) == 1) {
        LogicalNetwork ln = (LogicalNetwork)v.elementAt(0);

        Misc.trace("info: moving " +
          mpe.getAddress() + " to " +
          ((ManagedSystemElement)ln).getName());

        is_moved = true;
        newn = ln;
      }

      boolean is_routed = false;

      if (macln != null && newn == null) {
        // Same-class segments exist, but every one is across a router from macln. A non-router MAC
        // is moved to the last same-class segment in the vector. A router MAC stays where it is.
        if (any_partition) {
          boolean is_routed_mac = false;

          int sz = v.size();
          if (sz > 0)
            is_routed_mac = isRouterMacAddress(mpe, "IP");

          for (int i = sz - 1; i >= 0; i--) {
            LogicalNetwork ln = (LogicalNetwork)v.elementAt(i);
            if (CIMClass.getCIMClass(ln).equals(cimc_mac)) {
              if (!is_routed_mac) {
                Misc.trace("info: moving " +
                  mpe.getAddress() + " from " +
                  ((ManagedSystemElement)macln).getName() + " to " +
                  ((ManagedSystemElement)ln).getName());

                is_moved = true;
                newn = ln;
                macln = null;
              }
              break;
            }
          }
        } else {
          // No same-class segment exists under ipln. If a network over macln of ipln's class is
          // across a router from ipln, the MAC counts as routed. A non-router MAC is then detached
          // from macln, and an Unknown MAC takes the sole segment class.
          boolean is_routed_mac = false;

          String cimc_ipln = CIMClass.getCIMClass(ipln);
          Vector sn = searchUpperLogicalNetwork(macln);
          int sz = sn.size();
          if (sz > 0)
            is_routed_mac = isRouterMacAddress(mpe, "IP");

          for (int i = sz - 1; i >= 0; i--) {
            LogicalNetwork ln = (LogicalNetwork)sn.elementAt(i);
            if (CIMClass.getCIMClass(ln).equals(cimc_ipln)) {
              if (acrossRouter(ln, ipln)) {
                is_routed = true;

                if (!is_routed_mac) {
                  Misc.trace("info: moving " +
                    mpe.getAddress() + " from " +
                    ((ManagedSystemElement)macln).getName() + " to " +
                    ((ManagedSystemElement)ipln).getName());

                  if (cimc_mac.equals("Unknown") && countLogicalNetworkType(v) == 1) {
                    LogicalNetwork tmp = (LogicalNetwork)v.elementAt(0);

                    is_moved = true;
                    newn = tmp;
                  }

                  macln = null;
                  break;
                }
              }
            }
          }
        }
      }

      ComputerSystem macln_sw = null;
      ComputerSystem newn_sw = null;

      // Four outcomes. No old segment with a target: the MAC is moved or added and the method
      // returns. No old segment and no target: a new segment is made below. Old segment and no
      // target: it is linked under ipln. Both present: they are merged.
      if (macln == null) {
        if (newn != null) {
          if (is_moved)
            return moveProtocolEndpoint(mpe, newn, false, false, true);
          else
            addInLogicalNetwork(mpe, newn);
          return mpe;
        }
        else
          newn_sw = searchPhantomSwitch(v, "Phantom");
      }
      else if (newn == null) {
        if (macln != null) {
          addRunsOver(ipln, macln);

          // A segment that was kept because of a router or a partition elsewhere is not joined to
          // any phantom switch.
          if (any_partition || is_routed) {
            return mpe;
          }
          macln_sw = searchPhantomSwitch(macln, "Phantom");
        }
        newn_sw = searchPhantomSwitch(v, "Phantom");
        newn = macln;
      }
      else {
        macln_sw = searchPhantomSwitch(macln, "Phantom");
        newn_sw = searchPhantomSwitch(newn, "Phantom");

        // newn is merged into macln. The delete flag is true only when macln has no phantom switch
        // and newn has one, and then newn's phantom port endpoints are moved across too.
        LogicalNetwork merged = mergeLogicalNetwork(macln, newn,
          (macln_sw == null && newn_sw != null));
        v.removeElement(newn);
        newn = merged;
      }

      // The two segments hang off different phantom switches. Same-class segments of the two
      // switches are merged in pairs, the rest of newn_sw's segments get ports on macln_sw, and
      // newn_sw is removed.
      if (macln_sw != null && newn_sw != null &&
        !((CIMObject)macln_sw).equals(newn_sw)) {

        Vector msw = searchLogicalNetwork(macln_sw, "Segment");
        Vector nsw = searchLogicalNetwork(newn_sw, "Segment");

        for (int i = msw.size() - 1; i >= 0; i--) {
          LogicalNetwork mln = (LogicalNetwork)msw.elementAt(i);
          String mcpc = CIMClass.getCIMClass(mln);
          for (int j = nsw.size() - 1; j >= 0; j--) {
            LogicalNetwork nln = (LogicalNetwork)nsw.elementAt(j);
            if (CIMClass.getCIMClass(nln).equals(mcpc)) {
              if (!((CIMObject)nln).equals(mln)) {
                mergeLogicalNetwork(mln, nln, false);
                nsw.removeElement(nln);
              }
            }
          }
        }

        for (int i = nsw.size() - 1; i >= 0; i--) {
          LogicalNetwork nln = (LogicalNetwork)nsw.elementAt(i);
          addPhantomSwitchPort(macln_sw, nln);
        }
        removePhantomSwitch(newn_sw);
        return mpe;
      }
      else if (newn == null) {
        // No segment could be reused, so a new one of the MAC's class is created and named after
        // ipln. The MAC is moved in without deleting anything, and the segment is put under ipln.
        String l2pe = cimc_mac;

        Class newc = null;
        if (mpe instanceof L2ProtocolEndpoint)
          newc = CIMClass.getCIMClass(l2pe, "", "Segment");
        else if (mpe instanceof L3ProtocolEndpoint)
          newc = CIMClass.getCIMClass(l2pe, "", "Network");
        else
          throw new CIMException("Unsupported protocol endpoint type[" +
            mpe.getCIMClassName() + "]");
        newn = addLogicalNetwork(newc, ((ManagedSystemElement)ipln).getName(), null);

        moveProtocolEndpoint(mpe, newn, false, false, false);

        addRunsOver(ipln, newn);
      }

      // Internal and IPX compatibility mode segments are never joined to phantom switches.
      if (newn instanceof InternalSegment || newn instanceof IPXCompatibilityModeSegment) {
        return mpe;
      }

      int sz = v.size();
      if (sz == 0) {
        return mpe;
      }

      ComputerSystem primary_sw = null;
      if (macln_sw != null)
        primary_sw = macln_sw;
      if (primary_sw == null)
        primary_sw = newn_sw;

      // With a single lower network, an unknown segment on either side that is not across a router
      // is merged into the other, and a phantom switch left with nothing to join is removed.
      if (sz == 1) {
        LogicalNetwork ln = (LogicalNetwork)v.elementAt(0);
        if (ln instanceof UnknownSegment && !acrossRouter(newn, ln)) {
          mergeLogicalNetwork(newn, ln, false);
          if (primary_sw != null && newn_sw != null &&
            ((CIMObject)primary_sw).equals(newn_sw)) {
            removePhantomSwitch(primary_sw);
          }
          return mpe;
        } else {
          if (newn instanceof UnknownSegment && !acrossRouter(ln, newn)) {
            mergeLogicalNetwork(ln, newn, true);
            return mpe;
          }
        }
      }

      LogicalNetwork ln = null;
      // Finds the first lower network that is reachable neither across a router nor across a
      // switch from newn. A phantom switch is created when none is known, and newn gets a port on
      // it.
      for (int i = 0; i < sz; i++) {
        ln = (LogicalNetwork)v.elementAt(i);
        if (ln instanceof InternalSegment || ln instanceof IPXCompatibilityModeSegment) {
          ln = null;
        } else if (!acrossRouter(newn, ln) && !acrossSwitch(newn, ln)) {
          if (primary_sw == null) {
            primary_sw = addPhantomSwitch("Switch on " +
              ((ManagedSystemElement)ipln).getName(), "Phantom");
          }

          addPhantomSwitchPort(primary_sw, newn);
          break;
        } else {
          ln = null;
        }
      }
      // ln is null unless the loop broke at a suitable network. The pair is tested again now that
      // newn has its port, and the other network gets a port only if it is still not across a
      // router or switch.
      if (ln != null && !acrossRouter(newn, ln) && !acrossSwitch(newn, ln)) {
        addPhantomSwitchPort(primary_sw, ln);
      }
    }
    return mpe;
  }

  /**
   * Search for upper logical network among all neighbors
   */
  private LogicalNetwork searchUpperLogicalNetwork(
    ProtocolEndpoint pe, String cimc) throws CIMException {

    // For each endpoint of class cimc bound to pe, scanned from the last, returns the network of
    // the first that has one. It returns null when none has a network.
    LogicalNetwork ln = null;

    Vector v = searchBoundProtocolEndpoint(pe, cimc);

    int sz = v.size();
    for (int i = sz - 1; i >= 0; i--) {
      ProtocolEndpoint ipe = (ProtocolEndpoint)v.elementAt(i);
      ln = searchLogicalNetwork(ipe);
      if (ln != null)
        return ln;
    }

    return null;
  }

  /**
   * Count the distinct logical network types in a vector.
   */
  private int countLogicalNetworkType(Vector v) {
    // Counts distinct CIM class prefixes. For example, segments of classes X, X and Y give 2, and
    // an empty vector gives 0.
    Vector cpc = new Vector();

    int sz = v.size();
    for (int j = sz - 1; j >= 0; j--) {
      LogicalNetwork ln = (LogicalNetwork)v.elementAt(j);
      String cimc = CIMClass.getCIMClass(ln);
      if (!cpc.contains(cimc)) {
        cpc.addElement(cimc);
      }
    }

    return cpc.size();
  }

  /**
   * Search for all protocol endpoints bound to a specified protocol endpoint.
   */
  Vector searchBoundProtocolEndpoint(ProtocolEndpoint pe, String type)
    throws CIMException {

    // The direction depends on pe. For an L3 endpoint it returns the antecedents of its BindsTo
    // rows, the MACs it binds to. For an L2 endpoint it returns the dependents, the addresses
    // bound to it. A type of "" selects every endpoint class, and duplicates are dropped.
    if (Option.api)
      Misc.trace("---searchBoundProtocolEndpoint---");

    Misc.assert_(pe);
    Misc.assert_(((CIMObject)pe).isPersistent());

    Vector v = new Vector();
    CIMEnumeration iterator = null;

    StringBuffer sb = new StringBuffer();
    sb.append("select pe.* from CIM.");
    sb.append(type);
    sb.append("ProtocolEndpoint as pe, ");
    sb.append("CIM.BindsTo as bt where pe.id$=");
    if (pe instanceof L3ProtocolEndpoint) {
      sb.append("bt.Antecedent and bt.Dependent=");
      sb.append(((CIMObject)pe).getId());
    }
    else if (pe instanceof L2ProtocolEndpoint) {
      sb.append("bt.Dependent and bt.Antecedent=");
      sb.append(((CIMObject)pe).getId());
    }
    else
      throw new CIMException("Unsupported protocol endpoint type[" +
        pe.getCIMClassName() + "]");

    iterator = m_db.list(sb.toString());
    while (iterator.hasMore()) {
      ProtocolEndpoint tpe = (ProtocolEndpoint)iterator.next();

      if (Option.debug) {
        Misc.trace("found " + tpe.getCIMClassName() + "[" +
          pe.getAddress() + "->" + tpe.getAddress() + "]");
      }

      if (!v.contains(tpe))
        v.addElement(tpe);
    }

    return v;
  }


// Looks up, creates, moves and removes network, endpoint, computer system and switch port
// records in the CIM database.
	
	private boolean hasRunsOver(LogicalNetwork dependent, LogicalNetwork antecedent) throws CIMException {
		// Asks the cache first. The casts require dependent to be a Network and antecedent a
		// Segment.
		if (m_tc.hasRunsOver((Network) dependent, (Segment) antecedent)) {
			return true;
		}

		/* start to hit database */
		StringBuffer q = new StringBuffer();

		q.append("Antecedent=");
		q.append(((CIMObject) antecedent).getId());

		q.append(" and ");

		q.append("Dependent=");
		q.append(((CIMObject) dependent).getId());

		CIMEnumeration e = m_db.list("CIM", "RunsOver", q.toString());
		if (e.hasMore()) {
			// The matching row is read only when debug tracing needs it. Otherwise its existence
			// alone answers the question.
			if (Option.debug) {
				RunsOver ro = (RunsOver) e.next();

				Misc.trace(new StringBuffer("found ").append(ro.getCIMClassName()).append("[").append(((ManagedSystemElement) dependent).getName()).append("->")
					   .append(((ManagedSystemElement) antecedent).getName()).append("]").toString());
			}

			return true;
		}

		return false;
	}

	/**
	 * Applies only when source's class prefix equals name. It returns false when either endpoint
	 * belongs to a router of that protocol in the cache. For example, an IPX source checked
	 * against "IP" returns true without any lookup.
	 */
	private boolean check(ProtocolEndpoint source, ProtocolEndpoint target, String name) throws CIMException {
		String className = CIMClass.getCIMClass(source);

		if (className.equals(name)) {
			ComputerSystem system1 = m_tc.searchRouter(source, name);
			ComputerSystem system2 = m_tc.searchRouter(target, name);
			if (system1 != null || system2 != null) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Wraps the value in single quotes and doubles any inside, for example a'b becomes 'a''b'.
	 * value must not be null, because its length is read first.
	 */
	private static String quoteLiteral(String value) {
		StringBuffer b = new StringBuffer(value.length() + 2);
		b.append('\'');
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\'') {
				b.append('\'');
			}
			b.append(c);
		}
		b.append('\'');
		return b.toString();
	}

	/**
	 * Phantom port addresses are the class prefix followed by " Port", such as "X Port". The count
	 * and search queries exclude addresses with that ending.
	 */
	private String buildPhantomSwitchPortMacAddress(String className) {
		StringBuffer b = new StringBuffer(String.valueOf(className));

		b.append(" Port");

		return b.toString();
	}

	/**
	 * Matches the "Unknown" model and the bridge type that addPhantomSwitch gives to its bridge
	 * service, and returns the first switch found. The network is cast to Segment.
	 */
	private ComputerSystem searchPhantomSwitch(LogicalNetwork network, String className) throws CIMException {
		Vector s = m_tc.searchSwitch((Segment) network, "Unknown", className);
		if (s.size() > 0) {
			return (ComputerSystem) s.elementAt(0);
		} else {
			return null;
		}
	}

	/**
	 * Scans the networks from the last and returns the first phantom switch found, or null when
	 * none of them has one.
	 */
	private ComputerSystem searchPhantomSwitch(Vector networks, String name) throws CIMException {
		ComputerSystem system = null;
		for (int i=networks.size()-1; i>=0; i--) {
			LogicalNetwork network = (LogicalNetwork) networks.elementAt(i);
			system = searchPhantomSwitch(network, name);
			if (system != null) {
				break;
			}
		}

		return system;
	}

	/**
	 * Creates a port endpoint of the network's class, puts it in the network, hosts it on the
	 * system and adds switch port 0 on the system's bridge service. Every phantom port is numbered
	 * 0, so it is named "<system name> #0".
	 */
	private void addPhantomSwitchPort(ComputerSystem system, LogicalNetwork network) throws CIMException {
		String className = CIMClass.getCIMClass(network);
		ProtocolEndpoint endpoint = addProtocolEndpoint(buildPhantomSwitchPortMacAddress(className), className);
		addInLogicalNetwork(endpoint, network);
		addHostedAccessPoint(system, endpoint);
		// The bridge service normally exists already from addPhantomSwitch. The public
		// two-argument overload would otherwise create one with the Transparent type.
		addSwitchPort(updateBridgeService(system, "Unknown"), system, endpoint, (short) 0);
	}

	/**
	 * Removes only the ports of the system that the cache also lists for the segment.
	 */
	private void removePhantomSwitchPort(ComputerSystem system, LogicalNetwork network) throws CIMException {
		Vector v1 = m_tc.searchSwitchPort(system);
		Vector v2 = m_tc.searchSwitchPort((Segment) network, true);

		for (int i=v1.size()-1; i>=0; i--) {
			SwitchPort port = (SwitchPort) v1.elementAt(i);
			if (!v2.contains(port)) {
				continue;
			}

			removePhantomSwitchPort(port);
		}
	}

	/**
	 * The endpoint is looked up before removeSwitchPort drops the port from the cache, because the
	 * lookup goes through the port. The endpoint is deleted without deleting its segment.
	 */
	private void removePhantomSwitchPort(SwitchPort port) throws CIMException {
		ProtocolEndpoint endpoint = m_tc.searchMacAddress(port);
		removeSwitchPort(port);
		removeBridgesAmong(endpoint);
		removeProtocolEndpoint(endpoint, false);
	}

	/**
	 * Every port goes first, then removeComputerSystem deletes the system and its services and
	 * queues their del events.
	 */
	private void removePhantomSwitch(ComputerSystem system) throws CIMException {
		Vector v1 = m_tc.searchSwitchPort(system);
		for (int i=v1.size()-1; i>=0; i--) {
			SwitchPort port = (SwitchPort) v1.elementAt(i);
			removePhantomSwitchPort(port);
		}
		removeComputerSystem(system);
	}

	/* all networks under and include the specified network */
	private Vector searchLowerLogicalNetwork(LogicalNetwork network) throws CIMException {
		// Uses the cache's segments under the network when there are any. Otherwise it queries the
		// RunsOver antecedents and adds each one's switched segments from the cache.
		Vector v = m_tc.searchSegment((Network) network);
		if (v.size() != 0) {
			return v;
		}

		/* start to hit database */
		StringBuffer q = new StringBuffer();

		q.append("select ln.* from CIM.LogicalNetwork as ln, CIM.RunsOver as ro where ");
		q.append("ln.id$=ro.Antecedent and ");
		q.append("ro.Dependent=");
		q.append(((CIMObject) network).getId());

		CIMEnumeration e = m_db.list(q.toString());
		while (e.hasMore()) {
			LogicalNetwork ln = (LogicalNetwork) e.next();

			if (Option.debug) {
				Misc.trace(new StringBuffer("found ").append(ln.getCIMClassName()).append("[").append(((ManagedSystemElement) network).getName()).append("->")
					           .append(((ManagedSystemElement) ln).getName()).append("]").toString());
			}

			// A network met a second time is skipped, together with its switched segments, so each
			// appears once.
			if (!v.contains(ln)) {
				v.addElement(ln);
			} else {
				continue;
			}

			Vector v2 = searchSwitchedLogicalNetwork(ln, false);
			for (int i=v2.size()-1; i>=0; i--) {
				LogicalNetwork ln2 = (LogicalNetwork) v2.elementAt(i);
				if (!v.contains(ln2)) {
					v.addElement(ln2);
				}
			}
		}

		return v;
	}

	/**
	 * Finds or creates the endpoint of class name with this address. When network is given, an
	 * endpoint with no network joins the found or created network. An endpoint already in some
	 * network keeps it, except for the IP subnet mask rule below.
	 */
	ProtocolEndpoint updateNetworkAddress(String network, String mask, String macAddress, String name) throws CIMException {
		if (Option.api) {
			Misc.trace("---updateNetworkAddress---");
		}

		Misc.assert_(macAddress);
		Misc.assert_(name);
		// A mask is required only for IP endpoints with a network, where updateNetwork may create
		// an IPNetwork with it.
		if (name.equals("IP") && network != null) {
			Misc.assert_(mask);
		}

		/* check whether the address is already in db */
		ProtocolEndpoint endpoint = searchProtocolEndpoint(macAddress, name);
		LogicalNetwork ln = null;
		if (endpoint != null) {
			if (network != null) {
				/* check whether the address has already been in the specified network, if so, ignore; otherwise, move it */
				ln = searchLogicalNetwork(endpoint);
				if (ln != null) {
					if (((CIMObject) ln) instanceof IPNetwork && name.equals("IP")) {
						IPNetwork ipn = (IPNetwork) ((CIMObject) ln);
						String mask2 = ipn.getSubnetMask();
						// When Misc.compareSubnetMask on the stored and the given mask is zero or
						// more, the existing network is kept. Otherwise a non-router endpoint is
						// taken out of it.
						if (Misc.compareSubnetMask(mask2, mask) >= 0) {
							if (Option.debug) {
								Misc.trace(new StringBuffer("used ").append(ln.getCIMClassName()).append("[").append(((ManagedSystemElement) ln).getName()).append("]").toString());
							}
						} else {
							if (!isRouterNetworkAddress(endpoint, name)) {
								if (Option.debug) {
									Misc.trace(new StringBuffer("ignored ").append(ln.getCIMClassName()).append("[mask=").append(mask2).append("]").toString());
								}
								// For an L3 endpoint these are the MACs it binds to. Each is moved
								// out of its segment with del set, so segments left empty are
								// removed.
								Vector bindings = searchBoundProtocolEndpoint(endpoint, "");
								for (int i = bindings.size()-1; i>=0; i--) {
									ProtocolEndpoint ep = (ProtocolEndpoint) bindings.elementAt(i);
									moveProtocolEndpoint(ep, null, false, false, true);
								}
								// Detaches the endpoint from ln with del set. Setting ln to null
								// then makes the code below place it in the network for the given
								// number.
								moveProtocolEndpoint(endpoint, ln, null, false, false, true);
								ln = null;
							} else {
								if (Option.debug) {
									Misc.trace(new StringBuffer("warning: unable to move router network address ").append(macAddress)
										   .append(" from ").append(((ManagedSystemElement) ln).getName()).append(" to ").append(network).toString());
									Misc.trace(new StringBuffer("used ").append(ln.getCIMClassName()).append("[").append(((ManagedSystemElement) ln).getName()).append("]").toString());
								}
							}
						}
					}
				}

				if (ln == null) {
					ln = updateNetwork(name, network, mask);
					// The public overload looks up the endpoint's current network again before it
					// moves it.
					this.moveProtocolEndpoint(endpoint, ln, false, false, false);
				}
			}
		} else {
			endpoint = addProtocolEndpoint(macAddress, name);
			if (network != null) {
				ln = updateNetwork(name, network, mask);
				addInLogicalNetwork(endpoint, ln);
			}
		}

		return endpoint;
	}

	/**
	 * No existence check is made, so callers search first. The class is chosen from name with
	 * "ProtocolEndpoint" appended, and the address is used as the Name too. No event is queued.
	 */
	ProtocolEndpoint addProtocolEndpoint(String macAddress, String name) throws CIMException {
		if (Option.api) {
			Misc.trace("---addProtocolEndpoint---");
		}

		Misc.assert_(macAddress);
		Misc.assert_(name);

		Class cls = CIMClass.getCIMClass(name, "", "ProtocolEndpoint");
		ProtocolEndpoint endpoint = (ProtocolEndpoint) m_db.create(cls);
		((CIMObject) endpoint).setProperty("Address", macAddress);
		((CIMObject) endpoint).setProperty("Name", macAddress);

		m_db.insert(endpoint);

		if (Option.debug) {
			Misc.trace(new StringBuffer("added ").append(endpoint.getCIMClassName()).append("[").append(macAddress).append("]").toString());
		}

		return endpoint;
	}

	/**
	 * Finds the L2 endpoint by address, or creates one. An existing endpoint's class is changed
	 * only from Unknown to a specific class, never between two specific classes. The replacement
	 * may be refused, which gives null.
	 */
	ProtocolEndpoint updateMacAddress(String macAddress, String className) throws CIMException {
		if (Option.api) {
			Misc.trace("---updateMacAddress---");
		}

		Misc.assert_(macAddress);
		Misc.assert_(className);

		/* check whether the address is already in db */
		ProtocolEndpoint endpoint = searchProtocolEndpoint(macAddress, "L2");
		if (endpoint != null) {
			/* check whether we need to upgrade the class */
			String clsName = CIMClass.getCIMClass(endpoint);
			if (!className.equals("Unknown") && clsName.equals("Unknown")) {
				if (Option.debug) {
					Misc.trace(new StringBuffer("ignored ").append(endpoint.getCIMClassName()).append("[").append(macAddress).append("]").toString());
				}
				endpoint = replaceProtocolEndpoint(endpoint, className, true);
			}
		} else {
			/* not there, create one */
			endpoint = addProtocolEndpoint(macAddress, className);
		}

		return endpoint;
	}

	/**
	 * The table is name followed by "ProtocolEndpoint", so "L2" searches L2 endpoints and ""
	 * searches all of them. The first match is returned.
	 */
	ProtocolEndpoint searchProtocolEndpoint(String address, String name) throws CIMException {
		if (Option.api) {
			Misc.trace("---searchProtocolEndpoint---");
		}

		Misc.assert_(address);
		Misc.assert_(name);

		ProtocolEndpoint endpoint = null;
		StringBuffer q = new StringBuffer();
		q.append("Address=");
		q.append(quoteLiteral(address));

		CIMEnumeration e = m_db.list("CIM", new StringBuffer(String.valueOf(name)).append("ProtocolEndpoint").toString(), q.toString());
		if (e.hasMore()) {
			endpoint = (ProtocolEndpoint) e.next();
			if (Option.debug) {
				Misc.trace(new StringBuffer("found ").append(endpoint.getCIMClassName()).append("[").append(address).append("]").toString());
			}
		}

		return endpoint;
	}

	private ComputerSystem searchComputerSystem(ProtocolEndpoint endpoint) throws CIMException {
		ComputerSystem system = null;
		StringBuffer r = new StringBuffer();
		// Only UnitaryComputerSystem rows are joined, which is the class addComputerSystem
		// creates.
		r.append("select cs.* from CIM.UnitaryComputerSystem as cs, CIM.HostedAccessPoint as hap where cs.id$=hap.Antecedent and hap.Dependent=");
		r.append(((CIMObject) endpoint).getId());
		CIMEnumeration e = m_db.list(r.toString());
		if (e.hasMore()) {
			system = (ComputerSystem) e.next();

			if (Option.debug) {
				Misc.trace(new StringBuffer("found ").append(system.getCIMClassName()).append("[").append(endpoint.getAddress()).append("->")
					   .append(((ManagedSystemElement) system).getName()).append("]").toString());
			}
		}

		return system;
	}

	/**
	 * Returns endpoint2's host when there is one. Otherwise it returns endpoint1's host, which is
	 * not looked up for a router IP address, and otherwise null.
	 */
	ComputerSystem searchComputerSystem(ProtocolEndpoint endpoint1, ProtocolEndpoint endpoint2) throws CIMException {
		if (Option.api) {
			Misc.trace("---searchComputerSystem---");
		}

		if (endpoint1 != null) {
			Misc.assert_(((CIMObject) endpoint1).isPersistent());
		}

		if (endpoint2 != null) {
			Misc.assert_(((CIMObject) endpoint2).isPersistent());
		}

		// singleCard is fixed at true, so a host found for endpoint2 is returned at once, without
		// looking at endpoint1.
		boolean singleCard = true;
		ComputerSystem system1 = null;
		if (endpoint2 != null) {
			system1 = searchComputerSystem(endpoint2);
			if (!singleCard || system1 == null) {
			} else {
				if (Option.debug) {
					Misc.trace(new StringBuffer("used ").append(system1.getCIMClassName()).append("[")
						   .append(((ManagedSystemElement) system1).getName()).append("]").toString());
				}

				return system1;
			}
		}

		ComputerSystem system2 = null;
		if (endpoint1 != null && !isRouterNetworkAddress(endpoint1, "IP")) {
			system2 = searchComputerSystem(endpoint1);
		}

		if (system2 != null && system1 != null) {
			if (((CIMObject) system2).equals(system1)) {
				if (Option.debug) {
					Misc.trace(new StringBuffer("used ").append(system2.getCIMClassName()).append("[")
						   .append(((ManagedSystemElement) system2).getName()).append("]").toString());
				}

				return system2;
			} else {
				if (Option.debug) {
					Misc.trace(new StringBuffer("ignored ").append("CIM_ComputerSystem").append("[").append(((ManagedSystemElement) system2).getName()).append(",")
						   .append(((ManagedSystemElement) system1).getName()).append("]").toString());
				}
				return null;
			}
		} else if (system2 == null && system1 == null) {
			return null;
		} else if (system1 != null) {
			if (Option.debug) {
				Misc.trace(new StringBuffer("used ").append(system1.getCIMClassName()).append("[").append(endpoint2.getAddress()).append("->")
					   .append(((ManagedSystemElement) system1).getName()).append("]").toString());
			}

			return system1;
		} else {
			if (Option.debug) {
				Misc.trace(new StringBuffer("used ").append(system2.getCIMClassName()).append("[").append(endpoint1.getAddress()).append("->")
					   .append(((ManagedSystemElement) system2).getName()).append("]").toString());
			}

			return system2;
		}
	}

	/**
	 * The service class is named from "Service" and the id through CIMClass, and all services of
	 * exactly that class on the system are returned. merge2IPRouter passes "IPXRouter".
	 */
	private Vector searchService(ComputerSystem system, String NpmpInstanceId) throws CIMException {
		Vector v = new Vector(1);

		/* CIMObject representation */
		Class msrCls = CIMClass.getCIMClass("Service", NpmpInstanceId, "");
		Service msr = (Service) m_db.create(msrCls);

		StringBuffer q = new StringBuffer();
		q.append("select s.* from CIM.Service as s, CIM.HostedService as hs where s.class$=");
		q.append(((CIMObject) msr).getClassId());
		q.append(" and s.id$=hs.Dependent and hs.Antecedent=");
		q.append(((CIMObject) system).getId());

		CIMEnumeration e = m_db.list(q.toString());
		while (e.hasMore()) {
			Service service = (Service) e.next();
			if (Option.debug) {
				Misc.trace(new StringBuffer("found ").append(service.getCIMClassName()).append("[").append(((ManagedSystemElement) system).getName()).append(",")
					   .append(NpmpInstanceId).append("->").append(((ManagedSystemElement) service).getName()).append("]").toString());
			}

			v.addElement(service);
		}

		return v;
	}

	/**
	 * Returns the networks from table CIM.<name> that contain any endpoint hosted by the system,
	 * without duplicates. The callers in this class pass "Segment".
	 */
	private Vector searchLogicalNetwork(ComputerSystem system, String name) throws CIMException {
		Vector v = new Vector();

		StringBuffer q = new StringBuffer();
		q.append("select ln.* from CIM.");
		q.append(name);
		q.append(" as ln, CIM.InLogicalNetwork as iln, CIM.HostedAccessPoint as hap where ");
		q.append("ln.id$=iln.GroupComponent and ");
		q.append("iln.PartComponent=hap.Dependent and ");
		q.append("hap.Antecedent=");
		q.append(((CIMObject) system).getId());
		CIMEnumeration e = m_db.list(q.toString());

		while (e.hasMore()) {
			LogicalNetwork network = (LogicalNetwork) e.next();

			if (Option.debug) {
				Misc.trace(new StringBuffer("found ").append(network.getCIMClassName()).append("[").append(((ManagedSystemElement) system).getName()).append("->")
					   .append(((ManagedSystemElement) network).getName()).append("]").toString());
			}

			if (!v.contains(network)) {
				v.addElement(network);
			}
		}

		return v;
	}

	/**
	 * Answered from the cache alone.
	 */
	LogicalNetwork searchSwitchedLogicalNetwork(SwitchPort port) throws CIMException {
		return m_tc.searchSegment(port);
	}

	/**
	 * Collects every port that names a port already found as its designated port. It starts at
	 * source and follows the chain, so the result includes ports several hops upstream. The
	 * contains check stops cycles, and source appears only if a port reached names it.
	 */
	Vector searchSourceSwitchPort(SwitchPort source) throws CIMException {
		Vector unprocessedPorts = new Vector();
		unprocessedPorts.addElement(source);

		Vector targetPorts = new Vector();
		while (unprocessedPorts.size() != 0) {
			for (int i=unprocessedPorts.size()-1; i>=0; i--) {
				SwitchPort port = (SwitchPort) unprocessedPorts.elementAt(i);
				unprocessedPorts.removeElementAt(i);

				CIMObject switch1 = m_tc.searchSwitch(port);
				if (switch1 == null) {
					continue;
				}

				int portNumber = port.getPortNumber();

				/* start to hit database */
				StringBuffer q = new StringBuffer();

				q.append("select sp.* from ");
				q.append("CIM.SwitchPort as sp, ");
				q.append("CIM.SwitchPortSpanningTree as st, ");
				q.append("CIM.ProtocolEndpoint as pe, ");
				q.append("CIM.HostedAccessPoint as hap ");

				q.append("where ");

				// A spanning tree row matches when its DesignatedBridge equals an address hosted
				// by the current port's switch and its DesignatedPort equals that port's number.
				q.append("sp.id$=st.Antecedent and st.DesignatedBridge=pe.Address and pe.id$=hap.Dependent and hap.Antecedent=");
				q.append(switch1.getId());
				q.append(" and st.DesignatedPort=");
				q.append(portNumber);

				CIMEnumeration e = m_db.list(q.toString());
				while (e.hasMore()) {
					SwitchPort targetPort = (SwitchPort) e.next();
					if (Option.debug) {
						Misc.trace(new StringBuffer("found ").append(targetPort.getCIMClassName()).append("[").append(((ProtocolEndpoint) targetPort).getAddress()).append("->")
							   .append(((ProtocolEndpoint) port).getAddress()).append("]").toString());
					}
					if (!targetPorts.contains(targetPort)) {
						targetPorts.addElement(targetPort);

						if (!((CIMObject) targetPort).equals(port)) {
							unprocessedPorts.addElement(targetPort);
						}
					}
				}
			}
		}

		return targetPorts;
	}

	/**
	 * Follows the designated bridge and port chain from source. It stops at a port that designates
	 * itself, at a return to source, at a repeat or when data is missing, and returns the last
	 * port reached. For example, source to A to B, with B designating itself, gives B. A bridge
	 * address with no matching port gives null.
	 */
	SwitchPort searchTargetSwitchPort(SwitchPort source) throws CIMException {
		Vector targetPorts = new Vector();
		SwitchPort port = source;
		while (port != null) {
			/* start to hit database */
			StringBuffer q = new StringBuffer();

			q.append("Antecedent=");
			q.append(((CIMObject) port).getId());

			CIMEnumeration e = m_db.list("CIM", "SwitchPortSpanningTree", q.toString());
			if (e.hasMore()) {
				SwitchPortSpanningTree spt = (SwitchPortSpanningTree) e.next();
				String bridgeAddress = spt.getDesignatedBridge();
				int portNumber = spt.getDesignatedPort();
				if (Option.debug) {
					Misc.trace(new StringBuffer("found ").append(spt.getCIMClassName()).append("[").append(((ProtocolEndpoint) port).getAddress()).append("->")
						   .append(bridgeAddress).append(",").append(portNumber).append("]").toString());
				}
				// "" searches every endpoint class, so the designated bridge address can belong to
				// either layer.
				ProtocolEndpoint endpoint = searchProtocolEndpoint(bridgeAddress, "");
				if (endpoint != null) {
					SwitchPort port2 = searchTargetSwitchPort(endpoint, portNumber);
					if (port2 == null) {
						return null;
					}

					if (!targetPorts.contains(port2)) {
						targetPorts.addElement(port2);

						if (((CIMObject) port2).equals(port)) {
							port = null;
						} else if (((CIMObject) port2).equals(source)) {
							port = null;
						} else {
							port = port2;
						}
					} else {
						port = null;
					}
				} else {
					port = null;
				}
			} else {
				port = null;
			}
		}

		/* return the last target port */
		int i= targetPorts.size();
		if (i != 0) {
			return (SwitchPort) targetPorts.elementAt(i-1);
		} else {
			return null;
		}
	}


/**
 * CIM Database Operation API
 */
 // newly conjoined computer system

    // 1. computer system
    ComputerSystem updateComputerSystem(ProtocolEndpoint pe)
        throws CIMException {

        // Returns the endpoint's host. When there is none, a system named after the endpoint
        // address is created, queuing an add event, and the endpoint is hosted on it. A refused
        // attachment still leaves the new system in place.
        if (Option.api) {
            Misc.trace("---updateComputerSystem---");
        }
        Misc.assert_(pe);
        Misc.assert_(((CIMObject)pe).isPersistent());

        ComputerSystem computerSystem = searchComputerSystem(pe);

        // update HostedAccessPoint association if necessary
        if (computerSystem == null) {
            computerSystem = addComputerSystem(pe.getAddress());
            updateHostedAccessPoint(computerSystem, pe);
        }
        return computerSystem;
    }

    /**
     * Ignores a null or empty name and an unchanged name. A rename queues a modify event unless
     * the system is m_ncs.
     */
    void updateComputerSystem(ComputerSystem computerSystem, String name)
        throws CIMException {

        if (Option.api) {
            Misc.trace("---updateComputerSystem---");
        }
        Misc.assert_(computerSystem);
        Misc.assert_(((CIMObject)computerSystem).isPersistent());

        if ((name == null) || (name.length() == 0)) {
            return;
        }

        String old = ((ManagedSystemElement)computerSystem).getName();
        if ((old != null) && name.equals(old)) {
            return;
        }

        ((CIMObject)computerSystem).setProperty("Name", name);
        m_db.update(computerSystem);
        if (Option.debug) {
            Misc.trace("updated "
                       + computerSystem.getCIMClassName()
                       + "["
                       + old
                       + "->"
                       + name
                       + "]");
        }
        if ((m_ncs == null) || !((CIMObject)m_ncs).equals(computerSystem)) {
            addEvent(mod, new CIMComputer((CIMObject)computerSystem), null, null);
        }
    }

    /**
     * The name is optional. The first system created in a transaction becomes m_ncs, and every
     * creation queues an add event.
     */
    ComputerSystem addComputerSystem(String name)
        throws CIMException {

        if (Option.api) {
            Misc.trace("---addComputerSystem---");
        }
        ComputerSystem computerSystem = (ComputerSystem)m_db.create("CIM", "UnitaryComputerSystem");

        if (name != null) {
            ((CIMObject)computerSystem).setProperty("Name", name);
        }
        m_db.insert(computerSystem);
        if (Option.debug)
            Misc.trace("added "
               + computerSystem.getCIMClassName()
               + "["
               + ((ManagedSystemElement)computerSystem).getName()
               + "]");
        if (m_ncs == null) {
            m_ncs = computerSystem;
        }
        addEvent(add, new CIMComputer((CIMObject)computerSystem), null, null);

        return computerSystem;
    }

    // 2. network
    LogicalNetwork searchLogicalNetwork(ProtocolEndpoint pe)
        throws CIMException {

        // L2 endpoints are searched in the Segment table of their prefix, and L3 endpoints in the
        // Network table. The first membership is returned, and any other endpoint type raises
        // CIMException.
        if (Option.api) {
            Misc.trace("---searchLogicalNetwork---");
        }
        Misc.assert_(pe);
        Misc.assert_(((CIMObject)pe).isPersistent());

        LogicalNetwork ln = null;

        String prefix = CIMClass.getCIMClass(pe);
        String cls = null;

        if (pe instanceof L2ProtocolEndpoint) {
            cls = CIMClass.getCIMClassname(prefix, "", "Segment");
        } else if (pe instanceof L3ProtocolEndpoint) {
            cls = CIMClass.getCIMClassname(prefix, "", "Network");
        } else {
            throw new CIMException("Unsupported protocol endpoint type["
                    + pe.getCIMClassName() + "]");
        }

        StringBuffer query = new StringBuffer();
        query.append("select ln.* from ");
        query.append(cls);
        query.append(" as ln, CIM.InLogicalNetwork as iln where ");
        query.append("ln.id$=iln.GroupComponent and iln.PartComponent=");
        query.append(((CIMObject)pe).getId());
        CIMEnumeration e = m_db.list(query.toString());
        if (e.hasMore()) {
            ln = (LogicalNetwork)e.next();
            if (Option.debug)
                Misc.trace("found "
                    + ln.getCIMClassName()
                    + "["
                    + pe.getAddress()
                    + "->"
                    + ((ManagedSystemElement)ln).getName()
                    + "]");
        }
        return ln;
    }

    // 3. network relation
    Vector searchUpperLogicalNetwork(LogicalNetwork ln)
        throws CIMException {

        // Answered from the cache. ln is cast to Segment.
        if (Option.api) {
            Misc.trace("---searchUpperLogicalNetwork---");
        }
        Misc.assert_(ln);
        Misc.assert_(((CIMObject)ln).isPersistent());

        return m_tc.searchNetwork((Segment)ln);
    }

    /**
     * Queries the networks of table CIM.<prefix>Network that run over ln, without duplicates.
     */
    Vector searchUpperLogicalNetwork(LogicalNetwork ln, String prefix)
        throws CIMException {

        if (Option.api) {
            Misc.trace("---searchUpperLogicalNetwork---");
        }
        Misc.assert_(ln);
        Misc.assert_(((CIMObject)ln).isPersistent());

        Vector v = new Vector();

        StringBuffer query = new StringBuffer();
        query.append("select un.* from CIM.");
        query.append(prefix);
        query.append("Network as un, CIM.RunsOver as ro where ");
        query.append("un.id$=ro.Dependent and ro.Antecedent=");
        query.append(((CIMObject)ln).getId());
        CIMEnumeration e = m_db.list(query.toString());
        while (e.hasMore()) {
            LogicalNetwork un = (LogicalNetwork)e.next();
            if (Option.debug)
                Misc.trace("found "
                    + un.getCIMClassName()
                    + "["
                    + ((ManagedSystemElement)ln).getName()
                    + "->"
                    + ((ManagedSystemElement)un).getName()
                    + "]");
            if (!v.contains(un)) {
                v.addElement(un);
            }
        }

        return v;
    }

    // 4. network relation
    private Network updateNetwork(String pn, String ip, String mask)
        throws CIMException {

        // The class is pn followed by "Network". The network with that class id and number is
        // reused. Otherwise one is created with the number as its name and with the mask.
        Class cls = CIMClass.getCIMClass(pn, "", "Network");
        Network nw = (Network)m_db.create(cls);

        StringBuffer query = new StringBuffer();
        query.append("class$=");
        query.append(((CIMObject)nw).getClassId());
        query.append(" and NetworkNumber='");
        appendLiteral(query, ip);
        query.append("'");

        CIMEnumeration e = m_db.list("CIM", "Network", query.toString());
        if (e.hasMore()) {
            nw = (Network)e.next();
            if (Option.debug)
                Misc.trace("found "
                    + nw.getCIMClassName()
                    + "["
                    + ((ManagedSystemElement)nw).getName()
                    + "]");
        } else {
            nw = (Network)addLogicalNetwork(cls, ip, mask);
        }

        return nw;
    }

    /**
     * Doubles each quote so the value stays inside the caller's quoted literal. A null value is
     * appended through StringBuffer.append, which writes the text "null".
     */
    private static void appendLiteral(StringBuffer query, String value) {
        if (value == null) {
            query.append(value);
            return;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\'') {
                query.append('\'');
            }
            query.append(c);
        }
    }

    // 5. network
    LogicalNetwork addLogicalNetwork(ProtocolEndpoint pe, String name, String mask)
        throws CIMException {

        // The class comes from pe's prefix and layer, and the name defaults to pe's address. pe is
        // then moved into the new network, which drops its old memberships without deleting the
        // old network.
        if (Option.api) {
            Misc.trace("---addLogicalNetwork---");
        }
        Misc.assert_(pe);
        Misc.assert_(((CIMObject)pe).isPersistent());

        LogicalNetwork ln = null;

        String prefix = CIMClass.getCIMClass(pe);
        Class cls = null;

        if (pe instanceof L2ProtocolEndpoint) {
            cls = CIMClass.getCIMClass(prefix, "", "Segment");
        } else if (pe instanceof L3ProtocolEndpoint) {
            cls = CIMClass.getCIMClass(prefix, "", "Network");
        } else {
            throw new CIMException("Unsupported protocol endpoint type["
                    + pe.getCIMClassName() + "]");
        }

        if (name == null) {
            name = pe.getAddress();
        }
        ln = addLogicalNetwork(cls, name, mask);

        moveProtocolEndpoint(pe, ln, false, false, false);

        return ln;
    }

    private LogicalNetwork addLogicalNetwork(Class cls, String name, String mask)
        throws CIMException {

        // Sets Name, and also CreationClassName on segments and networks. A network gets
        // NetworkNumber equal to the name, and an IP network gets the mask when one is given. For
        // example, name N and mask M give Name N, NetworkNumber N and SubnetMask M.
        LogicalNetwork ln = (LogicalNetwork)m_db.create(cls);

        ((CIMObject)ln).setProperty("Name", name);
        if ((ln instanceof Segment) || (ln instanceof Network)) {
            ((CIMObject)ln).setProperty("CreationClassName", ln.getCIMClassName());
        }
        if (ln instanceof Network) {
            ((CIMObject)ln).setProperty("NetworkNumber", name);
            if (ln instanceof IPNetwork) {
                if (mask != null) {
                    ((CIMObject)ln).setProperty("SubnetMask", mask);
                }
            }
        }
        m_db.insert(ln);
        if (Option.debug) {
            Misc.trace("added "
                + ln.getCIMClassName()
                + "["
                + ((ManagedSystemElement)ln).getName()
                + "]");
        }
        // Add events are queued only for segments other than internal ones, so networks and
        // internal segments appear silently.
        if ((ln instanceof Segment) && !(ln instanceof InternalSegment)) {
            addEvent(add, new CIMSegment((CIMObject)ln), null, null);
        }

        return ln;
    }

    // 6. router
    RouterService updateRouterService(ComputerSystem computer, String mdl, boolean b)
        throws CIMException {

        // Finds the router service of the mdl class on the computer, or creates one named after
        // the computer and hosts it. With b set a router add event is queued as well. The cache is
        // updated on every call, and RunsOver rows are then added between each routed network and
        // its cached segments.
        if (Option.api) {
            Misc.trace("---updateRouterService---");
        }
        Misc.assert_(computer);
        Misc.assert_(mdl);
        Misc.assert_(((CIMObject)computer).isPersistent());

        RouterService router = null;

        Class rs = CIMClass.getCIMClass(mdl, "", "RouterService");
        RouterService rs_o = (RouterService)m_db.create(rs);

        StringBuffer query = new StringBuffer();
        query.append("select rs.* from CIM.RouterService as rs, CIM.HostedService as hs where ");
        query.append("rs.class$=");
        query.append(((CIMObject)rs_o).getClassId());
        query.append(" and rs.id$=hs.Dependent and hs.Antecedent=");
        query.append(((CIMObject)computer).getId());
        CIMEnumeration e = m_db.list(query.toString());
        if (e.hasMore()) {
            router = (RouterService)e.next();
            if (Option.debug) {
                Misc.trace("found "
                    + router.getCIMClassName()
                    + "["
                    + mdl
                    + "->"
                    + ((ManagedSystemElement)computer).getName()
                    + "]");
            }
        } else {
            router = (RouterService)m_db.create(rs);
            ((CIMObject)router).setProperty("Name", ((ManagedSystemElement)computer).getName());
            m_db.insert(router);
            if (Option.debug) {
                Misc.trace("added "
                   + router.getCIMClassName()
                   + "["
                   + ((ManagedSystemElement)router).getName()
                   + "]");
            }

            HostedService hs = addHostedService(computer, router);
            if (b) {
                addEvent(add, new CIMRouter((CIMObject)router), new CIMComputer((CIMObject)computer), new Relation((CIMObject)hs));
            }
        }
        m_tc.updateRouter(router, computer);

        // bind routed logical network
        Vector v = m_tc.searchRoutedNetwork(router, computer);
        // Links every segment of each routed network that the cache knows, skipping pairs that
        // already have a row.
        for (int i = v.size() - 1; i >= 0; i--) {
            LogicalNetwork un = (LogicalNetwork)v.elementAt(i);
            Vector v2 = m_tc.searchSegment((Network)un);

            for (int j = v2.size() - 1; j >= 0; j--) {
                LogicalNetwork sn = (LogicalNetwork)v2.elementAt(j);
                if (!hasRunsOver(un, sn)) {
                    addRunsOver(un, sn);
                }
            }
        }

        return router;
    }

    /**
     * Only network pairs and segment pairs are checked. A mixed pair counts as not across a
     * router.
     */
    private boolean acrossRouter(LogicalNetwork a, LogicalNetwork b)
        throws CIMException {

        // network
        if ((a instanceof Network) && (b instanceof Network)) {
            return m_tc.acrossRouter((Network)a, (Network)b);
        }
        // segment
        if ((a instanceof Segment) && (b instanceof Segment)) {
            return m_tc.acrossRouter((Segment)a, (Segment)b);
        }

        return false;
    }

    // pe, macaddress
    private boolean isRouterMacAddress(ProtocolEndpoint pe, String server)
        throws CIMException {

        // True when the cache finds a router owning the endpoint for the given protocol name.
        if (m_tc.searchRouter(pe, server) == null) {
            return false;
        }

        return true;
    }

    // ipnw, networknumber
    private boolean isRouterNetworkAddress(ProtocolEndpoint pe, String nn)
        throws CIMException {

        // Same cache lookup as isRouterMacAddress. It is called for network addresses.
        if (m_tc.searchRouter(pe, nn) == null) {
            return false;
        }

        return true;
    }

    /**
     * Answered from the cache. ln is cast to Segment, and b is passed through.
     */
    Vector searchSwitchedLogicalNetwork(LogicalNetwork ln, boolean b)
        throws CIMException {

        return m_tc.searchSwitchedSegment((Segment)ln, b);
    }

    private Vector searchRoutedLogicalNetwork(LogicalNetwork ln, boolean b)
        throws CIMException {

        return m_tc.searchRoutedNetwork((Network)ln, b);
    }

    // 7. bridge
    BridgeService updateBridgeService(ComputerSystem computer, String s)
        throws CIMException {

        // A null model becomes "", and a bridge created here has the Transparent type.
        if (Option.api) {
            Misc.trace("---updateBridgeService---");
        }
        Misc.assert_(computer);
        Misc.assert_(((CIMObject)computer).isPersistent());

        return updateBridgeService(computer, s == null ? "" : s, "Transparent");
    }

    private BridgeService updateBridgeService(ComputerSystem computer, String mdl, String bt)
        throws CIMException {

        // An existing bridge service of the computer is taken from the cache whatever its model or
        // type. A new one gets the computer's name, the bridge type and an add event. The cache is
        // updated on every call.
        BridgeService bridge = m_tc.searchSwitchService(computer);
        if (bridge == null) {
            Class bs = CIMClass.getCIMClass("BridgeService", mdl, "");
            bridge = (BridgeService)m_db.create(bs);
            ((CIMObject)bridge).setProperty("Name", ((ManagedSystemElement)computer).getName());
            ((CIMObject)bridge).setProperty("BridgeType", bt);
            m_db.insert(bridge);
            if (Option.debug) {
                Misc.trace("added "
                    + bridge.getCIMClassName()
                    + "["
                    + ((ManagedSystemElement)bridge).getName()
                    + "]");
            }

            HostedService hs = addHostedService(computer, bridge);
            addEvent(add, new CIMBridge((CIMObject)bridge), new CIMComputer((CIMObject)computer), new Relation((CIMObject)hs));
        }
        m_tc.updateSwitch(bridge, computer);

        return bridge;
    }

    void updateBridgePortNumbers(BridgeService bridge, short num)
        throws CIMException {

        if (Option.api) {
            Misc.trace("---updateBridgePortNumbers---");
        }
        Misc.assert_(bridge);
        Misc.assert_(((CIMObject)bridge).isPersistent());

        // The bridge is written only when the stored count is missing or differs.
        Short old = bridge.getNumPorts();
        if ((old == null) || (old.shortValue() != num)) {
            ((CIMObject)bridge).setProperty("NumPorts", new Short(num));
            m_db.update(bridge);
            if (Option.debug) {
                Misc.trace("updated "
                    + bridge.getCIMClassName()
                    + "["
                    + ((ManagedSystemElement)bridge).getName()
                    + ","
                    + num
                    + "]");
            }
        }
    }

    /**
     * Both networks are cast to Segment for the cache check. The two-argument overload passes true
     * for checkWithMulticast.
     */
    private boolean acrossSwitch(LogicalNetwork a, LogicalNetwork b, boolean checkWithMulticast)
        throws CIMException {

        return m_tc.acrossSwitch((Segment)a, (Segment)b, checkWithMulticast);
    }

    private boolean acrossSwitch(LogicalNetwork a, LogicalNetwork b)
        throws CIMException {

        return acrossSwitch(a, b, true);
    }

    // 8. label
    void updateLabel(ComputerSystem cs, String name, String text)
        throws CIMException {

        // The label class is named from "Name" and name. A label of that class designated to the
        // system has its text updated when it differs, with a modify event. Otherwise a new label,
        // with null text allowed, is inserted and designated.
        if (Option.api) {
            Misc.trace("---updateLabel---");
        }
        Misc.assert_(cs);
        Misc.assert_(name);
        Misc.assert_(((CIMObject)cs).isPersistent());

        Class cls = CIMClass.getCIMClass("Name", name, "");
        Label label = (Label)m_db.create(cls);

        StringBuffer query = new StringBuffer();
        query.append("select lbl.* from ");
        query.append("ManageWise.Label as lbl, ManageWise.Designates as ds");
        query.append(" where lbl.class$=");
        query.append(((CIMObject)label).getClassId());
        query.append(" and lbl.id$=ds.Designation and ds.Host=");
        query.append(((CIMObject)cs).getId());
        CIMEnumeration e = m_db.list(query.toString());
        if (e.hasMore()) {
            label = (Label)e.next();
            if (Option.debug) {
                Misc.trace("found "
                    + label.getCIMClassName()
                    + "["
                    + ((ManagedSystemElement)cs).getName()
                    + "->"
                    + label.getLabel()
                    + "]");
            }
            if (text != null) {
                String old = label.getLabel();
                if ((old == null) || !old.equals(text)) {
                    ((CIMObject)label).setProperty("Label", text);
                    m_db.update(label);
                    if (Option.debug) {
                        Misc.trace("updated "
                           + label.getCIMClassName()
                           + "["
                           + old
                           + "->"
                           + text
                           + "]");
                    }
                    if ((m_ncs == null) || !((CIMObject)m_ncs).equals(cs)) {
                        addEvent(mod, new CIMComputer((CIMObject)cs), new CIMLabel((CIMObject)label), null);
                    }
                }
                return;
            }
        } else {
            if (text != null) {
                ((CIMObject)label).setProperty("Label", text);
            }
            m_db.insert(label);
            if (Option.debug) {
                Misc.trace("added "
                   + label.getCIMClassName()
                   + "["
                   + label.getLabel()
                   + "]");
            }
            Designates des = addDesignates(cs, label);
            if ((m_ncs == null) || !((CIMObject)m_ncs).equals(cs)) {
                addEvent(mod, new CIMComputer((CIMObject)cs), new CIMLabel((CIMObject)label), new Relation((CIMObject)des));
            }
        }
    }

    // 9. routes among
    void updateRoutesAmong(RouterService router, ProtocolEndpoint pe)
        throws CIMException {

        // Refuses when the cache places the router service and the endpoint on different routers,
        // and traces a warning. Otherwise the association is found or added.
        if (Option.api) {
            Misc.trace("---updateRoutesAmong---");
        }
        Misc.assert_(router);
        Misc.assert_(pe);
        Misc.assert_(((CIMObject)router).isPersistent());
        Misc.assert_(((CIMObject)pe).isPersistent());

        CIMObject c1 = null;
        ComputerSystem c2 = null;

        String prefix = CIMClass.getCIMClass(pe);
        c1 = m_tc.searchRouter(router);
        c2 = m_tc.searchRouter(pe, prefix);
        if ((c1 != null) && (c2 != null) && !c1.equals(c2)) {
            Misc.trace("warning: unable to associate router service "
               + ((ManagedSystemElement)router).getName()
               + " to "
               + pe.getAddress());
            return;
        }

        StringBuffer query = new StringBuffer();
        query.append("Antecedent=");
        query.append(((CIMObject)pe).getId());
        query.append(" and Dependent=");
        query.append(((CIMObject)router).getId());
        CIMEnumeration e = m_db.list("CIM", "RoutesAmong", query.toString());
        if (e.hasMore()) {
            RoutesAmong ra = (RoutesAmong)e.next();
            if (Option.debug) {
                Misc.trace("found "
                    + ra.getCIMClassName()
                    + "["
                    + pe.getAddress()
                    + ","
                    + ((ManagedSystemElement)router).getName()
                    + "]");
            }
        } else {
            addRoutesAmong(router, pe);
        }
    }


/**
 * Database operations on persistent CIM objects.
 *
 * Objects and associations are added only if they are not in the database
 * already, otherwise certain attributes of the existing objects are updated.
 */
    /**
     * Find or create an association of type BridgesAmong from a protocol
     * endpoint to a bridging service. The main purpose of this operation is to
     * discard duplicate associations.
     */
    void updateBridgesAmong (BridgeService service, ProtocolEndpoint sap, int vlan) throws CIMException {

        // The lookup ignores the port number, so an existing association keeps its stored
        // PortNumber. Only a new one gets vlan.
        if (Option.api) {
            Misc.trace("---updateBridgesAmong---");
        }

        Misc.assert_(service);
        Misc.assert_(sap);
        Misc.assert_(((CIMObject) service).isPersistent());
        Misc.assert_(((CIMObject) sap).isPersistent());

        StringBuffer qbe = new StringBuffer();
        qbe.append("Antecedent=");
        qbe.append(((CIMObject) sap).getId());
        qbe.append(" and Dependent=");
        qbe.append(((CIMObject) service).getId());

        CIMEnumeration enum_2 =
                m_db.list("CIM", "BridgesAmong", qbe.toString());

        if (enum_2.hasMore()) {
            BridgesAmong rc = (BridgesAmong)enum_2.next();
            if (Option.debug) {
                Misc.trace("found " +
                        rc.getCIMClassName() + "[" +
                        sap.getAddress() + "," +
                        ((ManagedSystemElement)service).getName() + "]"
                );
            }
        } else {
            addBridgesAmong(service, sap, vlan);
        }
    }

    /**
     * Add an association of type RunsOver from the client network to every
     * switched network of the server network that does not have one yet.
     */
    void updateRunsOver (LogicalNetwork client_network, LogicalNetwork server_network) throws CIMException {

        // server_network's switched segments come from the cache. Each one without a RunsOver row
        // from client_network gets one.
        if (Option.api) {
            Misc.trace("---updateRunsOver---");
        }

        Misc.assert_(client_network);
        Misc.assert_(server_network);
        Misc.assert_(((CIMObject) client_network).isPersistent());
        Misc.assert_(((CIMObject) server_network).isPersistent());

        Vector server_instances = searchSwitchedLogicalNetwork(server_network, false);
        for (int i = server_instances.size() - 1; i >=0; --i) {
            LogicalNetwork local_segment = (LogicalNetwork)server_instances.elementAt(i);
            if (!hasRunsOver(client_network, local_segment)) {
                addRunsOver(client_network, local_segment);
            }
        }
    }

    /**
     * Create an association of type RunsOver from a client network to a server
     * network and append the client network name to the server network name.
     */
    private RunsOver addRunsOver (LogicalNetwork client_network, LogicalNetwork server_network) throws CIMException {

        // Renames the server network only when the client name is not already a token in it. The
        // cast to Network and Segment means a client network and a server segment are expected.
        RunsOver runs_over = (RunsOver)m_db.create("CIM", "RunsOver");

        ((CIMObject) runs_over).setProperty("Dependent", ((CIMObject) client_network).getId());
        ((CIMObject) runs_over).setProperty("Antecedent", ((CIMObject) server_network).getId());
        m_db.insert(runs_over);

        if (Option.debug) {
            Misc.trace("added " +
                    runs_over.getCIMClassName() + "[" +
                    ((ManagedSystemElement)client_network).getName() + "->" +
                    ((ManagedSystemElement)server_network).getName() + "]"
            );
        }

        // update local cache
        m_tc.addRunsOver((Network)client_network, runs_over, (Segment)server_network);

        // rename the server network unless the client network name already
        // appears in it followed by a space or the end of the name

        String client_segment_name = ((ManagedSystemElement)client_network).getName();
        String server_segment_name = ((ManagedSystemElement)server_network).getName();

        int index = server_segment_name.indexOf(client_segment_name);
        boolean rename = index == -1;

        // A match counts when it is followed by a space or ends the name. For example, client B in
        // "A B" is found, while client AB in "ABC" is not, so "ABC" is renamed.
        while (!rename && server_segment_name.charAt(index) != ' ') {
            index += client_segment_name.length();
            if (index >= server_segment_name.length() ||
                    server_segment_name.charAt(index) == ' ') {
                break;
            }
            index = server_segment_name.indexOf(client_segment_name, index);
            rename = index == -1;
        }

        if (rename) {
            String segment_name;
            // For an IP client the name goes after the word holding the last '#'. For example,
            // client N gives "S #3 N X" from "S #3 X", "S #3 N" from "S #3" and "N S" from "S".
            // Other clients are appended at the end.
            if (CIMClass.getCIMClass(client_network).equals("IP")) {

                // insert the client name after the word holding the last '#'

                int i = server_segment_name.lastIndexOf('#');
                if (i == -1) {
                    segment_name = client_segment_name + ' ' + server_segment_name;
                } else {
                    i = server_segment_name.indexOf(' ', i + 1);
                    if (i == -1) {
                        segment_name = server_segment_name + ' ' + client_segment_name;
                    } else {
                        segment_name =
                                server_segment_name.substring(0, i) + ' ' + client_segment_name + ' ' +
                                        server_segment_name.substring(i + 1);
                    }
                }
            } else {
                segment_name = server_segment_name + ' ' + client_segment_name;
            }
            // A failed rename is swallowed, but the modify event and the cache rename still
            // happen.
            try {
                ((CIMObject) server_network).setProperty("Name", segment_name);
                m_db.update(server_network);
                if (Option.debug) {
                    Misc.trace("updated " +
                            server_network.getCIMClassName() + "[" +
                            server_segment_name + "->" +
                            segment_name + "]"
                    );
                }
            } catch (Throwable t) {
                // ignore errors
            }
            addEvent(mod,
                    new CIMSegment(server_network),
                    null,
                    null
            );
            // update local cache
            m_tc.renameSegment((Segment)server_network, segment_name);
        }
        return runs_over;
    }

    /**
     * Replace a protocol endpoint by a new protocol endpoint of the given class
     * with the same address and move the associations of the old endpoint to
     * the new one. Router and switch interfaces are not replaced.
     */
    private ProtocolEndpoint replaceProtocolEndpoint (ProtocolEndpoint old_endpoint, String cim_class, boolean delete_segment) throws CIMException {

        // Returns the same object when it already has the class. Router and switch L2 interfaces
        // are refused with null. Otherwise a new endpoint with the same address takes over the
        // hosting, binding, bridging and switching rows. moveProtocolEndpoint adds the new
        // endpoint to its network afterwards.
        if (CIMClass.getCIMClass(old_endpoint).equals(cim_class)) {
            // already of the requested class
            return old_endpoint;
        }

        if (old_endpoint instanceof L2ProtocolEndpoint) {
            if (isRouterMacAddress(old_endpoint, "IP")) {
                Misc.trace("warning: unable to replace router interface " +
                        old_endpoint.getAddress()
                );
                return null;
            }
            if (isSwitchMacAddress(old_endpoint)) {
                Misc.trace("warning: unable to replace switch interface " +
                        old_endpoint.getAddress()
                );
                return null;
            }
        }

        String id = old_endpoint.getAddress();

        // create a new endpoint
        ProtocolEndpoint new_endpoint = addProtocolEndpoint(id, cim_class);

        // move HostedAccessPoint associations to the new endpoint
        String table = "CIM.HostedAccessPoint";

        StringBuffer  buffer = new StringBuffer();
        buffer.append("update ");
        buffer.append(table);
        buffer.append(" set Dependent=");
        buffer.append(((CIMObject) new_endpoint).getId());
        buffer.append(" where Dependent=");
        buffer.append(((CIMObject) old_endpoint).getId());
        m_db.execute(buffer.toString());

        // move BindsTo associations depending on the old endpoint
        table = "CIM.BindsTo";

        buffer = new StringBuffer();
        buffer.append("update ");
        buffer.append(table);
        buffer.append(" set Dependent=");
        buffer.append(((CIMObject) new_endpoint).getId());
        buffer.append(" where Dependent=");
        buffer.append(((CIMObject) old_endpoint).getId());
        m_db.execute(buffer.toString());

        // clone BindsTo associations from the old endpoint as new class
        // instances and delete the old ones
        Class binds_to_class = CIMClass.getCIMClass(cim_class, "BindsTo", "");

        StringBuffer qbe = new StringBuffer();
        qbe.append("Antecedent=");
        qbe.append(((CIMObject) old_endpoint).getId());
        // Bindings where the old endpoint is the Antecedent are recreated rather than updated,
        // because the BindsTo class follows the antecedent's protocol, as in addBindsTo.
        CIMEnumeration enum_2 = m_db.list("CIM", "BindsTo", qbe.toString());
        if (enum_2.hasMore()) {
            while (enum_2.hasMore()) {
                Dependency dependency = (BindsTo)enum_2.next();
                CIMObject binds_to = (BindsTo)m_db.create(binds_to_class);
                binds_to.setProperty("Antecedent", ((CIMObject) new_endpoint).getId());
                binds_to.setProperty("Dependent", dependency.getDependent());
                m_db.insert(binds_to);
            }
            if (Option.debug) {
                Misc.trace("replaced CIM_BindsTo[" + id + ", all]");
            }
            // The old rows are deleted by the same condition. The recreated rows name the new
            // endpoint, so they are not matched.
            m_db.delete("CIM", "BindsTo", qbe.toString());
        }

        // move BridgesAmong associations to the new endpoint
        table = "CIM.BridgesAmong";

        buffer = new StringBuffer();
        buffer.append("update ");
        buffer.append(table);
        buffer.append(" set Antecedent=");
        buffer.append(((CIMObject) new_endpoint).getId());
        buffer.append(" where Antecedent=");
        buffer.append(((CIMObject) old_endpoint).getId());
        m_db.execute(buffer.toString());

        // move Switchable associations to the new endpoint
        table = "CIM.Switchable";

        buffer = new StringBuffer();
        buffer.append("update ");
        buffer.append(table);
        buffer.append(" set Dependent=");
        buffer.append(((CIMObject) new_endpoint).getId());
        buffer.append(" where Dependent=");
        buffer.append(((CIMObject) old_endpoint).getId());
        m_db.execute(buffer.toString());

        // now remove the old endpoint
        removeProtocolEndpoint(old_endpoint, delete_segment);

        return new_endpoint;
    }

    /**
     * True when the cache has a switch owning this address.
     */
    boolean isSwitchMacAddress(ProtocolEndpoint l2endpoint) throws CIMException {
        if (m_tc.searchSwitch(l2endpoint) == null) {
            return false;
        }
        return true;
    }

    /**
     * True when the cache has a switch port for this address.
     */
    boolean isSwitchPortMacAddress(ProtocolEndpoint l2endpoint) throws CIMException {
        if (m_tc.searchSwitchPort(l2endpoint) == null) {
            return false;
        }
        return true;

    }

    /**
     * Remove a protocol endpoint from the database.
     * @param delete_segment Indicates whether to remove the containing segment
     * too, if the segment has become empty due to the endpoint removal.
     */
    private void removeProtocolEndpoint (ProtocolEndpoint endpoint, boolean delete_segment) throws CIMException {

        // search for the containing segment before the endpoint is removed

        LogicalNetwork segment = null;
        if (delete_segment) {
            segment = searchLogicalNetwork(endpoint);
        }

        m_db.delete(endpoint);

        if (Option.debug) {
            Misc.trace("removed " +
                    endpoint.getCIMClassName() + "[" +
                    endpoint.getAddress() + "]"
            );
        }

        // update local cache
        if (endpoint instanceof L2ProtocolEndpoint) {
            m_tc.removeMacAddress(endpoint);
        } else if (endpoint instanceof L3ProtocolEndpoint) {
            m_tc.removeNetworkAddress(endpoint);
        }

        // Phantom port endpoints are not counted, so a segment holding only those is removed too.
        if (delete_segment && segment != null) {
            // find other endpoints in the containing segment
            if (countProtocolEndpoint(segment, false) == 0) {
                removeLogicalNetwork(segment);
            }
        }
    }

    /**
     * Find or create the protocol service hosted by a computer system for the
     * protocol of the given endpoint. A newly created service is associated
     * with the system by HostedService.
     *
     * @param computer computer system
     * @param protocol_endpoint protocol endpoint to create the protocol service
     * from
     * @return the service, or null for an unknown or internal protocol
     *
     * @exception CIMException
     */
    private ProtocolService updateProtocolService (ComputerSystem computer, ProtocolEndpoint protocol_endpoint) throws CIMException {

        // Uses the endpoint's class prefix. Endpoints with no prefix or with the Internal prefix
        // get no service.
        String protocol = CIMClass.getCIMClass(protocol_endpoint);
        if (protocol == null || protocol.equals("Internal")) {

            // internal service
            return null;
        } else {

            ProtocolService rc = null;

            // search for an existing service

            String class_name = CIMClass.getCIMClassname(protocol, "", "ProtocolService");

            // Any service stored under that class's table and hosted by the computer is reused. A
            // new one is named after the computer and hosted through addHostedService.
            StringBuffer qbe = new StringBuffer();
            qbe.append("select ps.* from ");
            qbe.append(m_db.getclassname(class_name));
            qbe.append(" as ps, CIM.HostedService as hs where ");
            qbe.append("ps.id$=hs.Dependent and ");
            qbe.append("hs.Antecedent=");
            qbe.append(((CIMObject) computer).getId());

            CIMEnumeration enum_2 = m_db.list(qbe.toString());

            if (enum_2.hasMore()) {

                rc = (ProtocolService)enum_2.next();
                if (Option.debug) {
                    Misc.trace("found " +
                            rc.getCIMClassName() + "[" +
                            protocol_endpoint.getAddress() + "->" +
                            ((ManagedSystemElement)computer).getName() + "]"
                    );
                }
            } else {

                // create an instance of the service

                Class cim_class = CIMClass.getCIMClass(protocol, "", "ProtocolService");

                rc = (ProtocolService)m_db.create(cim_class);

                ((CIMObject)rc).setProperty("Name", ((ManagedSystemElement)computer).getName());
                m_db.insert(rc);

                if (Option.debug) {
                    Misc.trace("added " +
                            rc.getCIMClassName() + "[" +
                            protocol_endpoint.getAddress() + "->" +
                            ((ManagedSystemElement)computer).getName() + "]"
                    );
                }

                addHostedService(computer, rc);
            }
            return rc;
        }
    }

    /**
     * Create an association of type ProvidesEndpoint from a protocol service to
     * the specified protocol endpoint, if there is no such association in
     * the database yet.
     * @param service service providing the endpoint
     * @param protocol_endpoint endpoint to bind to service
     */
    private void updateProvidesEndpoint (ProtocolService service, ProtocolEndpoint protocol_endpoint) throws CIMException {

        // search for an existing association
        StringBuffer qbe = new StringBuffer();
        // Looks up the exact service and endpoint pair, so repeated calls from
        // addHostedAccessPoint add one row only.
        qbe.append("Antecedent=");
        qbe.append(((CIMObject) service).getId());
        qbe.append(" and Dependent=");
        qbe.append(((CIMObject) protocol_endpoint).getId());

        CIMEnumeration enum_2 =
                m_db.list("CIM", "ProvidesEndpoint", qbe.toString());

        if (enum_2.hasMore()) {
            ProvidesEndpoint provides_endpoint = (ProvidesEndpoint)enum_2.next();
            if (Option.debug) {
                Misc.trace("found " +
                        provides_endpoint.getCIMClassName() + "[" +
                        protocol_endpoint.getAddress() + "->" +
                        ((ManagedSystemElement)service).getName() + "]"
                );
            }
        } else {
            // create a new association
            ProvidesEndpoint endpoint = (ProvidesEndpoint)m_db.create("CIM", "ProvidesEndpoint");

            ((CIMObject) endpoint).setProperty("Antecedent", ((CIMObject) service).getId());
            ((CIMObject) endpoint).setProperty("Dependent", ((CIMObject) protocol_endpoint).getId());
            m_db.insert(endpoint);

            if (Option.debug) {
                Misc.trace("added " +
                        endpoint.getCIMClassName() + "[" +
                        protocol_endpoint.getAddress() + "->" +
                        ((ManagedSystemElement)service).getName() + "]"
                );
            }
        }
    }

    /**
     * Move all protocol endpoints from the sub_segment to the main_segment,
     * let all networks running over the sub_segment run over the main_segment,
     * and delete the sub_segment.
     */
    private LogicalNetwork mergeLogicalNetwork (LogicalNetwork main_segment, LogicalNetwork sub_segment, boolean delete_segment) throws CIMException {

        // move all endpoints before merging segments

        Vector protocol_endpoints = searchProtocolEndpoint(sub_segment, delete_segment);
        // Each endpoint is moved with explicit source and target and without deletion, so the sub
        // segment survives until the end. With delete_segment set, phantom port endpoints are
        // moved as well.
        for (int i = protocol_endpoints.size() - 1; i >= 0; --i) {
            moveProtocolEndpoint((ProtocolEndpoint)protocol_endpoints.elementAt(i),
                    sub_segment,
                    main_segment,
                    false,
                    false,
                    false
            );
        }

        // networks running over the sub-segment now run over the main segment

        Vector switched_segments = searchUpperLogicalNetwork(sub_segment);
        for (int i = switched_segments.size() - 1; i >= 0; --i) {
            updateRunsOver(
                    (LogicalNetwork)switched_segments.elementAt(i),
                    main_segment
            );
        }

        // update local cache
        m_tc.mergeSegment((Segment)main_segment, (Segment)sub_segment);

        // remove sub-segment from the database

        removeLogicalNetwork(sub_segment);

        // notify client

        addEvent(mod,
                new CIMSegment(main_segment),
                new CIMSegment(sub_segment),
                null
        );
        return main_segment;
    }

    /**
     * Delete the given logical network from the database. For a network, the
     * names of the lower logical networks are updated first.
     */
    private void removeLogicalNetwork (LogicalNetwork segment) throws CIMException {

        // Before a network is deleted, its name is removed from the names of its lower segments.
        // Segments queue a del event, and networks are only dropped from the cache.
        if (segment instanceof Network) {
            Vector l2segments = searchLowerLogicalNetwork(segment);
            for (int i = l2segments.size() - 1; i >= 0; --i) {
                updateLogicalNetworkName(
                        (LogicalNetwork)l2segments.elementAt(i),
                        ((ManagedSystemElement)segment).getName(),
                        2
                );
            }
        }

        // remove segment from the database
        m_db.delete(segment);

        if (Option.debug) {
            Misc.trace("removed " +
                    segment.getCIMClassName() + "[" +
                    ((ManagedSystemElement)segment).getName() + "]"
            );
        }

        // update local cache
        if (segment instanceof Segment) {
            m_tc.removeSegment((Segment)segment);
        } else if (segment instanceof Network) {
            m_tc.removeNetwork((Network)segment);
        }

        // notify client
        if (segment instanceof Segment) {
            addEvent(del,
                    new CIMSegment(segment),
                    null,
                    null
            );
        }
    }

    /**
     * Find or create the SNMP agent hosted by a computer system. Update the
     * read community of the existing agent if a different community string is
     * given.
     *
     * @param system computer system to find SNMP agent for
     * @param community string used to create and/or update
     * the agent
     * @return found or created instance of SNMPAgent
     * @exception CIMException
     */
    SNMPAgent updateSNMPAgent(ComputerSystem system, String community) throws CIMException {

        // Agents hosted by the system are read in order. The first one accepted is one with no
        // stored community, any one when no community is given, one whose community matches
        // ignoring case, or, with m_scs set, any one. Since m_scs is true, the first agent is
        // used. Community values are masked as *** in traces.
        if (Option.api) {
            Misc.trace("---updateSNMPAgent---");
        }

        Misc.assert_(system);
        Misc.assert_(((CIMObject) system).isPersistent());

        String remote_community = null;
        String local_community = null;
        SNMPAgent agent = null;
        StringBuffer qbe;

        if (community == null) {
            remote_community = "";
        } else {
            remote_community = community.trim();
        }

        qbe = new StringBuffer();
        qbe.append("select agt.* from CIM.SNMPAgent as agt, ");
        qbe.append("CIM.HostedService as hs where ");
        qbe.append("agt.id$=hs.Dependent and ");
        qbe.append("hs.Antecedent=");
        qbe.append(((CIMObject) system).getId());

        CIMEnumeration enum_2 =
                m_db.list(qbe.toString());

        while (enum_2.hasMore()) {
            agent = (SNMPAgent)enum_2.next();
            if (Option.debug) {
                Misc.trace("found " +
                        agent.getCIMClassName() + "[" +
                        ((ManagedSystemElement)system).getName() + "->" +
                        "***" + "]"
                );
            }

            local_community = agent.getReadCommunity();
            if (local_community != null) {
                local_community = local_community.trim();
            } else {
                local_community = "";
            }

            if (local_community.length() == 0) {

                // no community stored yet

                break;
            } else if (remote_community.length() == 0) {

                // use existing instance

                break;
            } else if (remote_community.equalsIgnoreCase(local_community)) {

                // same community

                break;
            } else if (m_scs) {

                // use existing instance

                break;
            }
            // A rejected agent is cleared so that finishing the loop without a match leads to
            // creation.
            agent = null;
        }

        if (agent != null) {

            // check if the community needs to be updated

            if (Option.debug) {
                Misc.trace("used " +
                        agent.getCIMClassName() + "[" +
                        "***" + "]"
                );
            }

            local_community = agent.getReadCommunity();
            if (local_community != null) {
             local_community = local_community.trim();
        } else {
            local_community = "";
            }

            // Example: stored "a" and given "b" reuse the agent and write "b". Given "" leaves "a"
            // as it is.
            if (remote_community.length() != 0) {
                if (!remote_community.equalsIgnoreCase(local_community)) {

                    ((CIMObject) agent).setProperty("ReadCommunity", remote_community);
                    m_db.update(agent);
                    if (Option.debug) {
                        Misc.trace("updated " +
                                agent.getCIMClassName() + "[" +
                                "***" + "->" +
                                "***" + "]"
                        );
                    }
                }
            }
            return agent;
        }

        // create and insert a new agent

        agent = (SNMPAgent)m_db.create("CIM", "SNMPAgent");

        ((CIMObject) agent).setProperty("Name", ((ManagedSystemElement)system).getName());
        ((CIMObject) agent).setProperty("ReadCommunity", remote_community);
        m_db.insert(agent);
        if (Option.debug) {
            Misc.trace("added " +
                    agent.getCIMClassName() + "[" +
                    "***" + "->" +
                    ((ManagedSystemElement)system).getName() + "]"
            );
        }

        addHostedService(system, agent);

        return agent;
    }

    /**
     * Update the SNMP agents of a computer system with the given read community
     * strings. With m_scs set, nothing is done if one of the strings is already
     * stored, otherwise only the first non-empty string is used; without it,
     * every string is used.
     *
     * @param system computer system to find SNMP agent for
     * @param communities strings used to create and/or update
     * the agents
     * @exception CIMException
     */
    void updateReadCommunityStrings (ComputerSystem system, String[] communities) throws CIMException {

        // communities must not be null. With m_scs set, a case-insensitive match with any stored
        // string stops the method. For example, stored {"a"} with given {"", "A"} changes nothing,
        // while given {"", "b", "c"} sends only "b". Without m_scs every entry is passed, null and
        // empty ones included.
        if (Option.api) {
            Misc.trace("---updateReadCommunityStrings---");
        }

        Misc.assert_(system);

        if (m_scs) {

            // see if any of the community strings found matches one of the community
            // strings in the database already

            String[] old_communities = searchReadCommunityStrings(system);

            for (int i = 0; i < communities.length; ++i) {
                if (communities[i] != null && communities[i].length() != 0) {
                    for (int j = 0; j < old_communities.length; ++j) {
                        if (old_communities[j] != null &&
                                old_communities[j].length() != 0) {
                            if (old_communities[j].equalsIgnoreCase(communities[i])) {
                                return;
                            }
                        }
                    }
                }
            }

            // none matches: use the first non-empty community string

            for (int i = 0; i < communities.length; ++i) {
                if (communities[i] != null && communities[i].length() != 0) {
                    updateSNMPAgent(system, communities[i]);
                    return;
                }
            }
            return;
        }
        for (int i = 0; i < communities.length; ++i) {
            updateSNMPAgent(system, communities[i]);
        }
    }

    /**
     * Return a collection of read community strings associated with a given
     * system. The collection does not contain any duplicates though it can
     * contain empty strings.
     */
    private String[] searchReadCommunityStrings (ComputerSystem system) throws CIMException {

        // Stored values are trimmed, and null becomes "". Duplicates are compared exactly, so "a"
        // and "A" both appear.
        Vector community_strings = new Vector();
        StringBuffer qbe = new StringBuffer();
        qbe.append("select agt.* from CIM.SNMPAgent as agt, ");
        qbe.append("CIM.HostedService as hs where ");
        qbe.append("agt.id$=hs.Dependent and ");
        qbe.append("hs.Antecedent=");
        qbe.append(((CIMObject) system).getId());

        CIMEnumeration enum_2 =
                m_db.list(qbe.toString());

        while (enum_2.hasMore()) {
            String string = ((SNMPAgent)enum_2.next()).getReadCommunity();
            if (string != null) {
                string = string.trim();
            } else {
                string = "";
            }

            if (!community_strings.contains(string)) {
                community_strings.addElement(string);
            }
        }

        String[] rc = new String[community_strings.size()];
        community_strings.copyInto(rc);
        return rc;
    }

    //
    // Service Operation
    //
    Service updateSAPService(ComputerSystem system, int sap)
       throws CIMException
    {
	// The class comes from the SAP type code through CIMClass. An unknown code is traced and null
	// is returned. Otherwise the service of that class on the system is found, or created and
	// hosted.
	if (Option.api)
	    Misc.trace("---updateSAPService---");
	Misc.assert_(system);
	Service service = null;
	Class cls = CIMClass.getCIMServiceClass(sap);
	if (cls == null) {
	    if (Option.debug)
		Misc.trace("ignored unknown service[type=" + sap + "]");
	}
	else {
	    service = (Service)m_db.create(cls);
	    StringBuffer buf;
	    buf = new StringBuffer();
	    buf.append("select s.* from CIM.Service as s, CIM.HostedService ");
	    buf.append("as hs where s.class$=");
	    buf.append(((CIMObject)service).getClassId());
	    buf.append(" and s.id$=hs.Dependent and hs.Antecedent=");
	    buf.append(((CIMObject)system).getId());
	    CIMEnumeration enumeration = m_db.list(buf.toString());
	    if (enumeration.hasMore()) {
		service = (Service)enumeration.next();
		if (Option.debug)
		    Misc.trace("found " + service.getCIMClassName() + "[" +
			       ((ManagedSystemElement)system).getName() + "->" +
			       ((ManagedSystemElement)service).getName() + "]");
	    }
	    else {
		((CIMObject)service).setProperty("Name",
				 ((ManagedSystemElement)system).getName());
		m_db.insert(service);
		if (Option.debug)
		    Misc.trace("added " + service.getCIMClassName() + "[" +
			    ((ManagedSystemElement)system).getName() + "]");
		addHostedService(system, service);
	    }
	}
	return service;
    }
    Service updateRMONService(ComputerSystem system, int rmon,
			      LogicalNetwork[] networks)
	throws CIMException
    {
	// With no networks given, every segment holding one of the system's endpoints is used. The
	// service class comes from the rmon code, and AgentFor rows are then made for each network.
	if (Option.api)
	    Misc.trace("---updateRMONService---");
	Misc.assert_(system);
	Misc.assert_(((CIMObject)system).isPersistent());

	if (networks == null) {
	    Vector v = searchLogicalNetwork(system, "Segment");
	    networks = new LogicalNetwork[v.size()];
	    v.copyInto(networks);
	}
	Class cls = CIMClass.getCIMRMONServiceClass(rmon);
	Service service = (Service)m_db.create(cls);
	StringBuffer buf;
	buf = new StringBuffer();
	buf.append("select s.* from CIM.Service as s, CIM.HostedService ");
	buf.append("as hs where s.class$=");
	buf.append(((CIMObject)service).getClassId());
	buf.append(" and s.id$=hs.Dependent and hs.Antecedent=");
	buf.append(((CIMObject)system).getId());
	CIMEnumeration enumeration = m_db.list(buf.toString());
	if (enumeration.hasMore()) {
	    service = (Service)enumeration.next();
	    if (Option.debug)
		Misc.trace("found " + service.getCIMClassName() + "[" +
			   ((ManagedSystemElement)system).getName() + "->" +
			   ((ManagedSystemElement)service).getName() + "]");
	}
	else {
	    Service copy = null;
	    // An existing RMON service of another class is removed
	    // unless the 0x80 bit is set, in which case it is reused.
	    if (service instanceof RMONService) {
		StringBuffer buf2 = new StringBuffer();
		buf2.append("select rmon.* from CIM.RMONService ");
		buf2.append("as rmon, CIM.HostedService as hs where ");
		buf2.append("rmon.id$=hs.Dependent and ");
		buf2.append("hs.Antecedent=");
		buf2.append(((CIMObject)system).getId());
		CIMEnumeration enum_prev = m_db.list(buf2.toString());
		if (enum_prev.hasMore()) {
		    copy = (Service)enum_prev.next();
		    if (Option.debug)
			Misc.trace("found " +
				   copy.getCIMClassName() + "[" +
				   ((ManagedSystemElement)system).getName() +
				   "->" +
				   ((ManagedSystemElement)copy).getName() +
				   "]");
		    // Example: with the 0x80 bit set, an existing RMON service of another class is reused
		    // and no new one is inserted. With the bit clear, the old one is deleted and the new
		    // class is inserted and hosted.
		    if ((rmon&0x80) != 0x80) {
			m_db.delete(copy);
			if (Option.debug)
			    Misc.trace("removed " +
				       copy.getCIMClassName() + "[" +
				       ((ManagedSystemElement)copy).
				       getName() + "]");
			copy = null;
		    }
		}
	    }
	    if (copy == null) {
		((CIMObject)service).setProperty("Name",
				 ((ManagedSystemElement)system).getName());
		m_db.insert(service);
		if (Option.debug)
		    Misc.trace("added " + service.getCIMClassName() + "[" +
			    ((ManagedSystemElement)system).getName() + "]");
		addHostedService(system, service);
	    }
	    else
		service = copy;
	}
	updateAgentFor(service, (LogicalElement[])networks);
	return service;
    }
    private void updateAgentFor(Service agent, LogicalElement[] segments)
       throws CIMException
    {
	// Null entries and internal or IPX compatibility mode segments get no AgentFor row.
	for (int j=0; j<segments.length; j++) {
	    if (segments[j] != null &&
		!(segments[j] instanceof InternalSegment) &&
                !(segments[j] instanceof IPXCompatibilityModeSegment))
		updateAgentFor(agent, segments[j]);
	}
    }
    private void updateAgentFor(Service agent, LogicalElement segment)
       throws CIMException
    {
	// Looks up the exact agent and element pair before inserting, so repeated calls add one row.
	AgentFor af = null;
	StringBuffer sb = new StringBuffer();
	sb.append("Agent=");
	sb.append(((CIMObject)agent).getId());
	sb.append(" and Element=");
	sb.append(((CIMObject)segment).getId());
	CIMEnumeration enumeration = m_db.list("CIM", "AgentFor", sb.toString());
	if (enumeration.hasMore()) {
	    af = (AgentFor)enumeration.next();
	    if (Option.debug)
		Misc.trace("found " + af.getCIMClassName() + "[" +
			   ((ManagedSystemElement)agent).getName() + "," +
			   ((ManagedSystemElement)segment).getName() + "]");
	}
	else {
	    af = (AgentFor)m_db.create("CIM", "AgentFor");
	    ((CIMObject)af).setProperty("Agent", ((CIMObject)agent).getId());
	    ((CIMObject)af).setProperty("Element",
					((CIMObject)segment).getId());
	    m_db.insert(af);
	    if (Option.debug)
		Misc.trace("added " + af.getCIMClassName() + "[" +
			   ((ManagedSystemElement)agent).getName() + "," +
			   ((ManagedSystemElement)segment).getName() + "]");
	}
    }
    /**
     * Finds the TCP service with this Name on the system, or creates and hosts one. Unlike
     * updateUDPService, it does not assert that the system is stored.
     */
    void updateTCPService(ComputerSystem system, String signal32)
       throws CIMException
    {
	if (Option.api)
	    Misc.trace("---updateTCPService---");
	Misc.assert_(system);
	Misc.assert_(signal32);

	StringBuffer buf;
	buf = new StringBuffer();
	buf.append("select ps.* from CIM.TCPProtocolService as ps, ");
	buf.append("CIM.HostedService as hs where ");
	buf.append("ps.Name='");
	// quotes inside the name are doubled so they stay inside the literal
	buf.append(signal32 != null ? signal32.replace("'", "''") : null);
	buf.append("' and ps.id$=hs.Dependent and hs.Antecedent=");
	buf.append(((CIMObject)system).getId());
	CIMEnumeration enumeration = m_db.list(buf.toString());
	if (enumeration.hasMore()) {
	    Service service = (Service)enumeration.next();
	    if (Option.debug)
		Misc.trace("found " + service.getCIMClassName() + "[" +
			   signal32 + "->" +
			   ((ManagedSystemElement)system).getName() + "]");
	}
	else {
	    TCPProtocolService service;
	    service = (TCPProtocolService)
	       m_db.create("CIM", "TCPProtocolService");
	    ((CIMObject)service).setProperty("Name", signal32);
	    m_db.insert(service);
	    if (Option.debug)
		Misc.trace("added " + service.getCIMClassName() + "[" +
			signal32 + "->" +
			((ManagedSystemElement)system).getName() + "]");
	    addHostedService(system, service);
	}
    }
    /**
     * Same as updateTCPService for the UDP table, and it also asserts that the system is already
     * stored.
     */
    void updateUDPService(ComputerSystem system, String signal32)
       throws CIMException
    {
	if (Option.api)
	    Misc.trace("---updateUDPService---");
	Misc.assert_(system);
	Misc.assert_(signal32);
	Misc.assert_(((CIMObject)system).isPersistent());

	StringBuffer buf;
	buf = new StringBuffer();
	buf.append("select ps.* from CIM.UDPProtocolService as ps, ");
	buf.append("CIM.HostedService as hs where ");
	buf.append("ps.Name='");
	// quotes inside the name are doubled so they stay inside the literal
	buf.append(signal32 != null ? signal32.replace("'", "''") : null);
	buf.append("' and ps.id$=hs.Dependent and hs.Antecedent=");
	buf.append(((CIMObject)system).getId());
	CIMEnumeration enumeration = m_db.list(buf.toString());
	if (enumeration.hasMore()) {
	    Service service = (Service)enumeration.next();
	    if (Option.debug)
		Misc.trace("found " + service.getCIMClassName() + "[" +
			   signal32 + "->" +
			   ((ManagedSystemElement)system).getName() + "]");
	}
	else {
	    UDPProtocolService service;
	    service = (UDPProtocolService)
	       m_db.create("CIM", "UDPProtocolService");
	    ((CIMObject)service).setProperty("Name", signal32);
	    m_db.insert(service);
	    if (Option.debug)
		Misc.trace("added " + service.getCIMClassName() + "[" +
			signal32 + "->" +
			((ManagedSystemElement)system).getName() + "]");
	    addHostedService(system, service);
	}
    }
    /**
     * Finds or creates the system's MIB-II service. SystemObjectID and SystemDescription are each
     * written only when given and different, each with its own update.
     */
    void updateSNMPService(ComputerSystem system, String obj, String desc)
       throws CIMException
    {
	if (Option.api)
	    Misc.trace("---updateSNMPService---");
	Misc.assert_(system);
	Misc.assert_(((CIMObject)system).isPersistent());
	SNMPMIBIIService service = null;

	StringBuffer buf;
	buf = new StringBuffer();
	buf.append("select s.* from CIM.SNMPMIBIIService as s, ");
	buf.append("CIM.HostedService as hs where s.id$=hs.Dependent and ");
	buf.append("hs.Antecedent=");
	buf.append(((CIMObject)system).getId());
	CIMEnumeration enumeration = m_db.list(buf.toString());
	if (enumeration.hasMore()) {
	    service = (SNMPMIBIIService)enumeration.next();
	    if (Option.debug)
		Misc.trace("found " + service.getCIMClassName() + "[" +
			   ((ManagedSystemElement)system).getName() + "->" +
			   ((ManagedSystemElement)service).getName() + "]");
	}
	else {
	    service = (SNMPMIBIIService)
	       m_db.create("CIM", "SNMPMIBIIService");
	    ((CIMObject)service).setProperty("Name", ((ManagedSystemElement)system).getName());
	    m_db.insert(service);
	    if (Option.debug)
		Misc.trace("added " + service.getCIMClassName() + "[" +
			   ((ManagedSystemElement)service).getName() + "->" +
			   ((ManagedSystemElement)system).getName() + "]");
	    addHostedService(system, service);
	}

	if (obj != null) {
	    String object_old = service.getSystemObjectID();
	    if (object_old == null || !obj.equals(object_old)) {
		((CIMObject)service).setProperty("SystemObjectID", obj);
		m_db.update(service);
		if (Option.debug)
		    Misc.trace("updated " + service.getCIMClassName() + "[" +
			   object_old + "->" +
			   obj + "]");
	    }
	}
	if (desc != null) {
	    String desc_old = service.getSystemDescription();
	    if (desc_old == null || !desc.equals(desc_old)) {
		((CIMObject)service).setProperty("SystemDescription", desc);
		m_db.update(service);
		if (Option.debug)
		    Misc.trace("updated " + service.getCIMClassName() + "[" +
			   desc_old + "->" +
			   desc + "]");
	    }
	}
    }
    void updateMibData(ComputerSystem system, String community, String mib)
       throws CIMException
    {
    }

    //
    // Computer Operation
    //
    ComputerSystem chooseComputerSystem(ComputerSystem system,
					ComputerSystem[] persistentSys)
       throws CIMException
    {
	// When any non-null entry differs from system, a new system named "Unknown" is created and
	// returned, becoming m_ncs if it is the first of the transaction. Otherwise system itself is
	// returned.
	if (Option.api)
	    Misc.trace("---chooseComputerSystem---");
	Misc.assert_(system);
	Misc.assert_(((CIMObject)system).isPersistent());

	ComputerSystem ret = system;
	if (persistentSys != null) {
	    for (int i=0; i<persistentSys.length; i++) {
		if (persistentSys[i] != null &&
			!((CIMObject)system).equals(persistentSys[i])) {
		    // there are two or more different
		    // computer systems.
		    // use Unknown computer system instead.
		    ret = addComputerSystem("Unknown");
		    break;
		}
	    }
	}
	return ret;
    }
    void removeEmptyComputerSystem(ComputerSystem system,
				   ComputerSystem system2, ComputerSystem[] systems)
	throws CIMException
    {
	// Changes the caller's array: entries equal to system or system2, and later duplicates, are
	// set to null. system2 and the remaining systems are then removed when they host no endpoints.
	// system itself is never removed.
	if (Option.api)
	    Misc.trace("---removeEmptyComputerSystem---");
	Misc.assert_(system);
	Misc.assert_(((CIMObject)system).isPersistent());

	ComputerSystem[] persistentSystems = systems;
	if (system2 != null && ((CIMObject)system2).equals(system))
	    system2 = null;

	if (persistentSystems != null) {
	    for (int i=0; i<persistentSystems.length; i++) {
		if (persistentSystems[i] != null &&
				((CIMObject)persistentSystems[i]).equals(system))
		    persistentSystems[i] = null;
		if (persistentSystems[i] != null &&
				system2 != null &&
				((CIMObject)persistentSystems[i]).equals(system2))
		    persistentSystems[i] = null;
	    }
	    for (int i=0; i<persistentSystems.length; i++) {
		for (int j=i+1; j<persistentSystems.length; j++) {
		    if (persistentSystems[j] != null &&
			    persistentSystems[i] != null &&
			    ((CIMObject)persistentSystems[j]).equals(persistentSystems[i]))
			persistentSystems[j] = null;
		}
	    }
	}
	if (system2 != null &&
	    searchProtocolEndpoint(system2, "").size() == 0)
	    removeComputerSystem(system2);
	// remove empty ComputerSystem
	if (persistentSystems != null) {
	    for (int i=0; i<persistentSystems.length; i++) {
		if (persistentSystems[i] != null &&
		    searchProtocolEndpoint(persistentSystems[i], "").size() == 0) {
		    removeComputerSystem(persistentSystems[i]);
		}
	    }
	}
    }
    /**
     * With depressed false, endpoints whose address ends in " Port", the phantom ports, are left
     * out. Duplicates are not removed.
     */
    private Vector searchProtocolEndpoint(LogicalNetwork subnet, boolean depressed)
       throws CIMException
    {
	Vector v = new Vector();
	StringBuffer buf = new StringBuffer();
	buf.append("select pe.* from CIM.ProtocolEndpoint as pe, ");
	buf.append("CIM.InLogicalNetwork as iln " +
		   "where pe.id$=iln.PartComponent and iln.GroupComponent=");
	buf.append(((CIMObject)subnet).getId());
	if (!depressed) {
	    buf.append(" and pe.Address not like '%");
	    buf.append(" Port");
	    buf.append("'");
	}
	CIMEnumeration enumeration = m_db.list(buf.toString());
	while (enumeration.hasMore()) {
	    ProtocolEndpoint pe = (ProtocolEndpoint)enumeration.next();
	    if (Option.debug)
		Misc.trace("found " + pe.getCIMClassName() + "[" +
		       ((ManagedSystemElement)subnet).getName() + "->" +
		       pe.getAddress() + "]");
	    v.addElement(pe);
	}
	return v;
    }
    /**
     * "L2" or "L3" selects that table. Another non-empty type selects its exact class through a
     * temporary object. null or "" selects every endpoint. Duplicates are dropped.
     */
    Vector searchProtocolEndpoint(ComputerSystem system, String subnetType)
       throws CIMException
    {
	Vector v = new Vector();
	StringBuffer buf = new StringBuffer();
	if (subnetType != null &&
		(subnetType.equals("L2") || subnetType.equals("L3"))) {
	    buf.append("select pe.* from CIM.");
	    buf.append(subnetType);
	    buf.append("ProtocolEndpoint as pe, CIM.HostedAccessPoint ");
	    buf.append("as hap where pe.id$=hap.Dependent and hap.Antecedent=");
	}
	else if (subnetType != null && !subnetType.equals("")) {
	    Class cls = CIMClass.getCIMClass(subnetType, "", "ProtocolEndpoint");
	    ProtocolEndpoint tmpPrc = (ProtocolEndpoint)m_db.create(cls);
	    buf.append("select pe.* from CIM.ProtocolEndpoint ");
	    buf.append("as pe, CIM.HostedAccessPoint ");
	    buf.append("as hap where pe.class$=");
	    buf.append(((CIMObject)tmpPrc).getClassId());
	    buf.append(" and pe.id$=hap.Dependent and hap.Antecedent=");
	}
	else {
	    buf.append("select pe.* from CIM.ProtocolEndpoint as pe, ");
	    buf.append("CIM.HostedAccessPoint as hap where ");
	    buf.append("pe.id$=hap.Dependent and hap.Antecedent=");
	}
	buf.append(((CIMObject)system).getId());
	CIMEnumeration enumeration = m_db.list(buf.toString());
	while (enumeration.hasMore()) {
	    ProtocolEndpoint pe = (ProtocolEndpoint)enumeration.next();
	    if (Option.debug)
		Misc.trace("found " + pe.getCIMClassName() + "[" +
		       ((ManagedSystemElement)system).getName() + "->" +
		       pe.getAddress() + "]");
	    if (!v.contains(pe)) {
		v.addElement(pe);
	    }
	}
	return v;
    }
    /**
     * Each hosted service is deleted and dropped from the cache. Bridges and routers get del
     * events naming the system. The system's own del event follows, and switch or router cache
     * entries are removed after the system is deleted.
     */
    private void removeComputerSystem(ComputerSystem system)
       throws CIMException
    {
	boolean isSwitch = false;
	boolean isRouter = false;
	StringBuffer buf = new StringBuffer();
	buf.append("select s.* from CIM.Service as s, CIM.HostedService ");
	buf.append("as hs where s.id$=hs.Dependent and hs.Antecedent=");
	buf.append(((CIMObject)system).getId());
	CIMEnumeration enumeration = m_db.list(buf.toString());
	while (enumeration.hasMore()) {
	    Service service = (Service)enumeration.next();
	    if (Option.debug)
		Misc.trace("found " + service.getCIMClassName() + "[" +
			   ((ManagedSystemElement)system).getName() + "->" +
			   ((ManagedSystemElement)service).getName() + "]");
	    if (service instanceof BridgeService) {
		addEvent(del,
			 new CIMBridge((CIMObject)service),
			 new CIMComputer((CIMObject)system),
			 null);
	    }
	    else if (service instanceof RouterService) {
		addEvent(del,
			 new CIMRouter((CIMObject)service),
			 new CIMComputer((CIMObject)system),
			 null);
	    }
	    m_db.delete(service);
	    if (Option.debug)
		Misc.trace("removed " +
			   service.getCIMClassName() + "[" +
			   ((ManagedSystemElement)service).getName() +
			   "]");
	    m_tc.removeService(service);
	    if (service instanceof BridgeService)
		isSwitch = true;
	    else if (service instanceof RouterService)
		isRouter = true;
	}
	addEvent(del, new CIMComputer((CIMObject)system), null, null);
	m_db.delete(system);
	if (Option.debug)
	    Misc.trace("removed " +
		       system.getCIMClassName() + "[" +
		       ((ManagedSystemElement)system).getName() +
		       "]");

	if (isSwitch)
	    m_tc.removeSwitch(system);
	if (isRouter)
	    m_tc.removeRouter(system);
    }


// Keeps switch ports, bridging and spanning tree services and forwarding
// entries in the CIM database.
    int countProtocolEndpoint(LogicalNetwork ln, boolean flag)
            throws CIMException {
        // Counts in the database. flag false leaves out phantom port endpoints, whose addresses
        // end in " Port".
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(
                "select count(pe.id$) from CIM.ProtocolEndpoint as pe, CIM.InLogicalNetwork as iln where pe.id$=iln.PartComponent and iln.GroupComponent=");
        stringbuffer.append(ln.getId());
        if (!flag) {
            stringbuffer.append(" and pe.Address not like '%");
            stringbuffer.append(" Port");
            stringbuffer.append("'");
        }
        int i = m_db.count(stringbuffer.toString());
        if (Option.debug)
            Misc.trace(new StringBuffer()
                    .append("found CIM_ProtocolEndpoint[")
                    .append(ln.getName()).append(", ").append(i)
                    .append("]").toString());
        return i;
    }

    int countDynamicForwardingEntry(SwitchPort switchport)
            throws CIMException {
        // The association table name is resolved first so that the count query joins it under its
        // stored name.
        String s = m_db.getclassname("CIM",
                "SwitchPortDynamicForwarding");
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(
                "select count(dfe.id$) from CIM.DynamicForwardingEntry as dfe, ");
        stringbuffer.append(s);
        stringbuffer.append(" as spdf where dfe.id$=spdf.Dependent");
        stringbuffer.append(" and spdf.Antecedent=");
        stringbuffer.append(switchport.getId());
        int i = m_db.count(stringbuffer.toString());
        if (Option.debug)
            Misc.trace(new StringBuffer().append("found CIM_DynamicForwardingEntry[")
                    .append(switchport.getAddress()).append(", ")
                    .append(i).append("]").toString());
        return i;
    }

    /**
     * An existing port, found through Switchable, is returned with its stored port number.
     * Otherwise a port numbered word0 is added.
     */
    SwitchPort updateSwitchPort(BridgeService bridgeservice,
            ComputerSystem computersystem, ProtocolEndpoint protocolendpoint,
            short word0)
            throws CIMException {
        if (Option.api)
            Misc.trace("---updateSwitchPort---");
        Misc.assert_(bridgeservice);
        Misc.assert_(computersystem);
        Misc.assert_(protocolendpoint);
        Misc.assert_(bridgeservice.isPersistent());
        Misc.assert_(computersystem.isPersistent());
        Misc.assert_(protocolendpoint.isPersistent());
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(
                "select sp.* from CIM.SwitchPort as sp, CIM.Switchable as sw where sp.id$=sw.Antecedent and sw.Dependent=");
        stringbuffer.append(protocolendpoint.getId());
        CIMEnumeration cimenumeration = m_db.list(stringbuffer
                .toString());
        SwitchPort switchport;
        if (cimenumeration.hasMore()) {
            switchport = (SwitchPort) cimenumeration.next();
            if (Option.debug)
                Misc.trace(new StringBuffer()
                        .append("found ")
                        .append(switchport.getCIMClassName())
                        .append("[")
                        .append(protocolendpoint.getAddress()).append("->")
                        .append(switchport.getName()).append("]")
                        .toString());
        } else {
            switchport = addSwitchPort(bridgeservice, computersystem,
                    protocolendpoint, word0);
        }
        return switchport;
    }

    SwitchPort addSwitchPort(BridgeService bridgeservice,
            ComputerSystem computersystem, ProtocolEndpoint protocolendpoint,
            short word0)
            throws CIMException {
        // The bridge association is added first and carries word0 as its PortNumber.
        addBridgesAmong(bridgeservice, protocolendpoint, word0);
        String s;
        if (computersystem != null)
            s = computersystem.getName();
        else
            s = protocolendpoint.getAddress();
        // The name is the system name, or the endpoint address when there is no system, followed
        // by " #" and the number. For example, system S with port 3 gives "S #3".
        String s2 = new StringBuffer(String.valueOf(s)).append(" ")
                .append('#').append(word0).toString();
        SwitchPort switchport = (SwitchPort) m_db.create("CIM",
                "SwitchPort");
        switchport.setProperty("Name", s2);
        switchport.setProperty("Address", s2);
        m_db.insert(switchport);
        if (Option.debug)
            Misc.trace(new StringBuffer()
                    .append("added ")
                    .append(switchport.getCIMClassName()).append("[")
                    .append(switchport.getName()).append("]").toString());
        // PortNumber is written by a second update after the insert, so a new port costs two
        // writes.
        switchport.setProperty("PortNumber", new Short(word0));
        m_db.update(switchport);
        if (Option.debug)
            Misc.trace(new StringBuffer().append("updated ")
                    .append(switchport.getCIMClassName()).append("[")
                    .append(word0).append("]").toString());
        Switchable switchable = (Switchable) m_db.create("CIM",
                "Switchable");
        switchable.setProperty("Antecedent", switchport.getId());
        switchable.setProperty("Dependent", protocolendpoint.getId());
        m_db.insert(switchable);
        if (Option.debug)
            Misc.trace(new StringBuffer().append("added ")
                    .append(switchable.getCIMClassName()).append("[")
                    .append(protocolendpoint.getAddress()).append("->")
                    .append(word0).append("]").toString());
        // The cache records the port together with its Switchable row and endpoint, which the
        // cache lookups used by the phantom switch code rely on.
        m_tc.addSwitchPort(switchport, switchable, protocolendpoint);
        return switchport;
    }

    /**
     * Deletes the port row and drops it from the cache. No event is queued.
     */
    void removeSwitchPort(SwitchPort switchport) throws CIMException {
        m_db.delete(switchport);
        if (Option.debug)
            Misc.trace(new StringBuffer().append("removed ")
                    .append(switchport.getCIMClassName()).append("[")
                    .append(switchport.getAddress()).append("]")
                    .toString());
        m_tc.removeSwitchPort(switchport);
    }

    /**
     * Finds the row for the exact port and service pair, or creates it with DesignatedBridge set.
     * DesignatedBridge and DesignatedPort are then written only when they differ. A new row
     * therefore gets one extra update, for the port number.
     */
    SwitchPortSpanningTree updateSwitchPortSpanningTree(
            SwitchPort switchport,
            SpanningTreeService spanningtreeservice, String s, short word0)
            throws CIMException {
        if (Option.api)
            Misc.trace("---updateSwitchPortSpanningTree---");
        Misc.assert_(switchport);
        Misc.assert_(spanningtreeservice);
        Misc.assert_(switchport.isPersistent());
        Misc.assert_(spanningtreeservice.isPersistent());

        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("Antecedent=");
        stringbuffer.append(switchport.getId());
        stringbuffer.append(" and Dependent=");
        stringbuffer.append(spanningtreeservice.getId());
        CIMEnumeration cimenumeration = m_db.list("CIM",
                "SwitchPortSpanningTree", stringbuffer.toString());
        SwitchPortSpanningTree switchportspanningtree;
        if (cimenumeration.hasMore()) {
            switchportspanningtree = (SwitchPortSpanningTree) cimenumeration
                    .next();
            if (Option.debug)
                Misc.trace(new StringBuffer()
                        .append("found ")
                        .append(switchportspanningtree.getCIMClassName())
                        .append("[")
                        .append(switchport.getAddress()).append("]")
                        .toString());
        } else {
            switchportspanningtree = (SwitchPortSpanningTree) m_db
                    .create("CIM", "SwitchPortSpanningTree");
            switchportspanningtree.setProperty("DesignatedBridge", s);
            switchportspanningtree.setProperty("Antecedent",
                    switchport.getId());
            switchportspanningtree.setProperty("Dependent",
                    spanningtreeservice.getId());
            m_db.insert(switchportspanningtree);
            if (Option.debug)
                Misc.trace(new StringBuffer()
                        .append("added ")
                        .append(switchportspanningtree.getCIMClassName())
                        .append("[")
                        .append(switchport.getAddress()).append("]")
                        .toString());
        }
        String s1 = switchportspanningtree.getDesignatedBridge();
        if (s1 == null || !s.equals(s1)) {
            switchportspanningtree.setProperty("DesignatedBridge", s);
            m_db.update(switchportspanningtree);
            if (Option.debug)
                Misc.trace(new StringBuffer()
                        .append("updated ")
                        .append(switchportspanningtree.getCIMClassName())
                        .append("[").append(s1).append("->").append(s)
                        .append("]").toString());
        }
        Short short1 = switchportspanningtree.getDesignatedPort();
        if (short1 == null || word0 != short1.shortValue()) {
            switchportspanningtree.setProperty("DesignatedPort",
                    new Short(word0));
            m_db.update(switchportspanningtree);
            if (Option.debug)
                Misc.trace(new StringBuffer()
                        .append("updated ")
                        .append(switchportspanningtree.getCIMClassName())
                        .append("[").append(short1).append("->")
                        .append(word0).append("]").toString());
        }
        return switchportspanningtree;
    }

    TransparentBridgingService updateTransparentBridgingService(
            ComputerSystem computersystem,
            BridgeService bridgeservice) throws CIMException {
        if (Option.api)
            Misc.trace("---updateTransparentBridgingService---");
        Misc.assert_(computersystem);
        Misc.assert_(bridgeservice);
        Misc.assert_(computersystem.isPersistent());
        Misc.assert_(bridgeservice.isPersistent());

        // updateService names the class from "Service" and "TransparentBridging", and the cast
        // relies on that class. The aggregation from the bridge service is added only when
        // missing.
        TransparentBridgingService transparentbridgingservice = (TransparentBridgingService) updateService(
                computersystem, "TransparentBridging");
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("GroupComponent=");
        stringbuffer.append(bridgeservice.getId());
        stringbuffer.append(" and PartComponent=");
        stringbuffer.append(transparentbridgingservice.getId());
        CIMEnumeration cimenumeration = m_db.list("CIM",
                "SwitchServiceTransparentBridging", stringbuffer
                        .toString());
        if (!cimenumeration.hasMore()) {
            SwitchServiceTransparentBridging switchservicetransparentbridging = (SwitchServiceTransparentBridging) m_db
                    .create("CIM", "SwitchServiceTransparentBridging");
            switchservicetransparentbridging.setProperty("GroupComponent",
                    bridgeservice.getId());
            switchservicetransparentbridging.setProperty(
                    "PartComponent", transparentbridgingservice.getId());
            m_db.insert(switchservicetransparentbridging);
            if (Option.debug)
                Misc.trace(new StringBuffer()
                        .append("added ")
                        .append(switchservicetransparentbridging
                                .getCIMClassName()).append("[")
                        .append(bridgeservice.getName()).append(",")
                        .append(transparentbridgingservice.getName())
                        .append("]").toString());
        }
        return transparentbridgingservice;
    }

    SpanningTreeService updateSpanningTreeService(
            ComputerSystem computersystem, BridgeService bridgeservice)
            throws CIMException {
        if (Option.api)
            Misc.trace("---updateSpanningTreeService---");
        Misc.assert_(computersystem);
        Misc.assert_(bridgeservice);
        Misc.assert_(computersystem.isPersistent());
        Misc.assert_(bridgeservice.isPersistent());

        // Same pattern as updateTransparentBridgingService for the spanning tree service and its
        // aggregation under the bridge service.
        SpanningTreeService spanningtreeservice = (SpanningTreeService) updateService(
                computersystem, "SpanningTree");
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("GroupComponent=");
        stringbuffer.append(bridgeservice.getId());
        stringbuffer.append(" and PartComponent=");
        stringbuffer.append(spanningtreeservice.getId());
        CIMEnumeration cimenumeration = m_db.list("CIM",
                "SwitchServiceSpanningTree", stringbuffer.toString());
        if (!cimenumeration.hasMore()) {
            SwitchServiceSpanningTree switchservicespanningtree = (SwitchServiceSpanningTree) m_db
                    .create("CIM", "SwitchServiceSpanningTree");
            switchservicespanningtree.setProperty("GroupComponent",
                    bridgeservice.getId());
            switchservicespanningtree.setProperty("PartComponent",
                    spanningtreeservice.getId());
            m_db.insert(switchservicespanningtree);
            if (Option.debug)
                Misc.trace(new StringBuffer()
                        .append("added ")
                        .append(switchservicespanningtree.getCIMClassName())
                        .append("[").append(bridgeservice.getName())
                        .append(",")
                        .append(spanningtreeservice.getName()).append("]")
                        .toString());
        }
        return spanningtreeservice;
    }

    Service updateService(ComputerSystem computersystem, String s)
            throws CIMException {
        if (Option.api)
            Misc.trace("---updateService---");
        Misc.assert_(computersystem);
        Misc.assert_(s);
        Misc.assert_(computersystem.isPersistent());
        // The class is named from "Service" and s through CIMClass. A service of exactly that
        // class on the system is reused. Otherwise a new one named after the system is inserted
        // and hosted.
        Class class1 = CIMClass.getCIMClass("Service", s, "");
        Service service = (Service) m_db.create(class1);
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("select s.* from CIM.Service as s, ");
        stringbuffer.append("CIM.HostedService as hs where ");
        stringbuffer.append("s.class$=");
        stringbuffer.append(service.getClassId());
        stringbuffer.append(" and s.id$=hs.Dependent and hs.Antecedent=");
        stringbuffer.append(computersystem.getId());
        CIMEnumeration cimenumeration = m_db.list(stringbuffer.toString());
        if (cimenumeration.hasMore()) {
            service = (Service) cimenumeration.next();
            if (Option.debug)
                Misc.trace(new StringBuffer()
                        .append("found ")
                        .append(service.getCIMClassName()).append("[")
                        .append(service.getName()).append("]").toString());
        } else {
            service.setProperty("Name", computersystem.getName());
            m_db.insert(service);
            if (Option.debug)
                Misc.trace(new StringBuffer()
                        .append("added ")
                        .append(service.getCIMClassName()).append("[")
                        .append(service.getName()).append("]").toString());
            addHostedService(computersystem, service);
        }
        return service;
    }

    /**
     * There is no duplicate check. The entry is inserted with its MAC address, DynamicStatus is
     * written by a second update, and the entry is then linked to the bridging service and to the
     * switch port.
     */
    DynamicForwardingEntry addDynamicForwardingEntry(
            TransparentBridgingService transparentbridgingservice,
            String s, byte byte0, SwitchPort switchport) throws CIMException {
        if (Option.api)
            Misc.trace("---addDynamicForwardingEntry---");
        Misc.assert_(transparentbridgingservice);
        Misc.assert_(s);
        Misc.assert_(switchport);
        Misc.assert_(transparentbridgingservice.isPersistent());
        Misc.assert_(switchport.isPersistent());

        DynamicForwardingEntry dynamicforwardingentry = (DynamicForwardingEntry) m_db
                .create("CIM", "DynamicForwardingEntry");
        dynamicforwardingentry.setProperty("MACAddress", s);
        m_db.insert(dynamicforwardingentry);
        if (Option.debug)
            Misc.trace(new StringBuffer()
                    .append("added ")
                    .append(dynamicforwardingentry.getCIMClassName())
                    .append("[").append(s).append(",").append(byte0)
                    .append("]").toString());
        dynamicforwardingentry.setProperty("DynamicStatus",
                new Short(byte0));
        m_db.update(dynamicforwardingentry);
        if (Option.debug)
            Misc.trace(new StringBuffer()
                    .append("updated ")
                    .append(dynamicforwardingentry.getCIMClassName())
                    .append("[status=").append(byte0).append("]")
                    .toString());
        TransparentBridgingDynamicForwarding transparentbridgingdynamicforwarding = (TransparentBridgingDynamicForwarding) m_db
                .create("CIM", "TransparentBridgingDynamicForwarding");
        transparentbridgingdynamicforwarding.setProperty("Antecedent",
                transparentbridgingservice.getId());
        transparentbridgingdynamicforwarding.setProperty("Dependent",
                dynamicforwardingentry.getId());
        m_db.insert(transparentbridgingdynamicforwarding);
        if (Option.debug)
            Misc.trace(new StringBuffer()
                    .append("added ")
                    .append(transparentbridgingdynamicforwarding
                            .getCIMClassName()).append("[")
                    .append(dynamicforwardingentry.getMACAddress())
                    .append(",")
                    .append(transparentbridgingservice.getName())
                    .append("]").toString());
        SwitchPortDynamicForwarding switchportdynamicforwarding = (SwitchPortDynamicForwarding) m_db
                .create("CIM", "SwitchPortDynamicForwarding");
        switchportdynamicforwarding.setProperty("Antecedent",
                switchport.getId());
        switchportdynamicforwarding.setProperty("Dependent",
                dynamicforwardingentry.getId());
        m_db.insert(switchportdynamicforwarding);
        if (Option.debug)
            Misc.trace(new StringBuffer()
                    .append("added ")
                    .append(switchportdynamicforwarding.getCIMClassName())
                    .append("[").append(dynamicforwardingentry.getMACAddress())
                    .append(",").append(switchport.getAddress())
                    .append("]").toString());
        return dynamicforwardingentry;
    }

    void removeDynamicForwardingEntry(
            TransparentBridgingService transparentbridgingservice,
            DynamicForwardingEntry dynamicforwardingentry,
            SwitchPort switchport) throws CIMException {
        // Deletes the entry row only. The asserts require all three objects to be stored.
        if (Option.api)
            Misc.trace("---removeDynamicForwardingEntry---");
        Misc.assert_(transparentbridgingservice);
        Misc.assert_(dynamicforwardingentry);
        Misc.assert_(switchport);
        Misc.assert_(transparentbridgingservice.isPersistent());
        Misc.assert_(dynamicforwardingentry.isPersistent());
        Misc.assert_(switchport.isPersistent());
        m_db.delete(dynamicforwardingentry);
        if (Option.debug)
            Misc.trace(new StringBuffer()
                    .append("removed ")
                    .append(dynamicforwardingentry.getCIMClassName())
                    .append("[").append(dynamicforwardingentry.getMACAddress())
                    .append(",").append(switchport.getAddress())
                    .append("]").toString());
    }

    Vector searchDynamicForwardingEntry(SwitchPort switchport)
            throws CIMException {
        if (Option.api)
            Misc.trace("---searchDynamicForwardingEntry---");
        Misc.assert_(switchport);
        Misc.assert_(switchport.isPersistent());
        // Returns every entry linked to the switch port through the stored association table.
        Vector vector = new Vector();
        String s = m_db.getclassname("CIM",
                "SwitchPortDynamicForwarding");
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("select dfe.* from CIM.DynamicForwardingEntry");
        stringbuffer.append(" as dfe, ");
        stringbuffer.append(s);
        stringbuffer.append(" as df where dfe.id$=df.Dependent and");
        stringbuffer.append(" df.Antecedent=");
        stringbuffer.append(switchport.getId());
        CIMEnumeration cimenumeration = m_db.list(stringbuffer.toString());
        while (cimenumeration.hasMore()) {
            DynamicForwardingEntry dynamicforwardingentry = (DynamicForwardingEntry) cimenumeration
                    .next();
            if (Option.debug)
                Misc.trace(new StringBuffer()
                        .append("found ")
                        .append(dynamicforwardingentry.getCIMClassName())
                        .append("[")
                        .append(switchport.getAddress()).append("->")
                        .append(dynamicforwardingentry.getMACAddress())
                        .append("]").toString());
            vector.addElement(dynamicforwardingentry);
        }

        return vector;
    }

    /**
     * Finds ports holding an entry with the same MAC and status, then keeps the ports of the given
     * vector that are among them, in the vector's order.
     */
    Vector searchSeenSwitchPort(Vector vector,
            DynamicForwardingEntry dynamicforwardingentry)
            throws CIMException {
        if (Option.api)
            Misc.trace("---searchSeenSwitchPort---");
        Misc.assert_(dynamicforwardingentry);
        Vector vector1 = new Vector();
        String s = m_db.getclassname("CIM",
                "SwitchPortDynamicForwarding");
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("select sp.* from CIM.SwitchPort as sp, ");
        stringbuffer.append(s);
        stringbuffer.append(
                " as df, CIM.DynamicForwardingEntry as dfe where sp.id$=df.Antecedent and df.Dependent=dfe.id$");
        stringbuffer.append(" and dfe.MACAddress='");
        // The MAC is escaped and quoted. The status is numeric and appended unquoted.
        stringbuffer.append(escapeLiteral(dynamicforwardingentry.getMACAddress()));
        stringbuffer.append("' and dfe.DynamicStatus=");
        stringbuffer.append(dynamicforwardingentry.getDynamicStatus());
        CIMEnumeration cimenumeration = m_db.list(stringbuffer.toString());
        while (cimenumeration.hasMore()) {
            SwitchPort switchport = (SwitchPort) cimenumeration.next();
            if (Option.debug)
                Misc.trace(new StringBuffer()
                        .append("found ")
                        .append(switchport.getCIMClassName())
                        .append("[").append(dynamicforwardingentry.getMACAddress())
                        .append("->").append(switchport.getAddress())
                        .append("]").toString());
            vector1.addElement(switchport);
        }

        Vector vector2 = new Vector();
        int i = vector.size();
        for (int j = 0; j < i; j++) {
            SwitchPort switchport = (SwitchPort) vector
                    .elementAt(j);
            if (vector1.contains(switchport)) {
                if (Option.debug)
                    Misc.trace(new StringBuffer()
                            .append("found ")
                            .append(switchport.getCIMClassName())
                            .append("[")
                            .append(switchport.getAddress()).append("->")
                            .append(dynamicforwardingentry.getMACAddress())
                            .append("]").toString());
                vector2.addElement(switchport);
            }
        }

        return vector2;
    }

    /**
     * Answered from the cache without a database query.
     */
    Vector searchForwardingSwitchPort(SwitchPort switchport) {
        return m_tc.searchForwardSwitchPort(switchport);
    }

	
	/**
	 * An L2 endpoint is resolved to its switch through the cache, and an L3 endpoint to its
	 * hosting system. The result is the first port with that number whose endpoint is hosted by
	 * that system, or null.
	 */
	private SwitchPort
	searchTargetSwitchPort(ProtocolEndpoint targetProtocolEndpoint,
			       int portNumber)
	    throws CIMException {
	    SwitchPort switchPort = null;
	    CIMObject targetLevel3Element = null;
	    if (targetProtocolEndpoint instanceof L2ProtocolEndpoint)
		targetLevel3Element = m_tc.searchSwitch
		    (targetProtocolEndpoint);
	    else if (targetProtocolEndpoint instanceof L3ProtocolEndpoint)
		targetLevel3Element = searchComputerSystem
		    (targetProtocolEndpoint);
	    if (targetLevel3Element != null) {
		StringBuffer query = new StringBuffer();
		query.append("select ");
		query.append("sp.* ");
		query.append("from ");
		query.append("CIM.SwitchPort");
		query.append(" as sp, ");
		query.append("CIM.Switchable");
		query.append(" as sw, ");
		query.append 
		    ("CIM.HostedAccessPoint");
		query.append(" as hap ");
		query.append("where ");
		query.append("sp.id$=sw.");
		query.append("Antecedent");
		query.append(" and ");
		query.append("sw.");
		query.append("Dependent");
		query.append("=hap.");
		query.append("Dependent");
		query.append(" and ");
		query.append("hap.");
		query.append("Antecedent");
		query.append("=");
		query.append(targetLevel3Element.getId());
		query.append(" and ");
		query.append("sp.");
		query.append("PortNumber");
		query.append("=");
		query.append(portNumber);
		CIMEnumeration eSwitchPort = m_db.list(query.toString());
		if (eSwitchPort.hasMore()) {
		    switchPort = (SwitchPort)eSwitchPort.next();
		    if (Option.debug)
			Misc.trace(new StringBuffer().append
				   ("found ").append
				   (switchPort.getCIMClassName()).append
				   ("[").append
				   (targetProtocolEndpoint.getAddress()).append
				   (",").append
				   (portNumber).append
				   ("->").append
				   ((((ProtocolEndpoint)switchPort).getAddress())).append
				   ("]").toString());
		}
	    }
	    return switchPort;
	}

	/** 
	 * This method searches the protocol endpoint connected to the
	 * specified switch port.
	 * 
	 * @param p switch port
	 * @return	found protocol endpoint or null
	 * @exception	CIMException
	 */
	ProtocolEndpoint
	searchProtocolEndpoint(SwitchPort p)
	    throws CIMException {
	    if (Option.api)
		Misc.trace("---searchProtocolEndpoint---");
	    Misc.assert_(p);
	    Misc.assert_(((CIMObject)p).isPersistent());
	    // The endpoint is read from the cache only.
	    return(m_tc.searchMacAddress(p));
	}

	/** 
	 * This method searches the switch port connected to the
	 * specified protocol endpoint.
	 * 
	 * @param e protocol endpoint
	 * @return	found switch port
	 * @exception	CIMException
	 */
	SwitchPort
	searchSwitchPort(ProtocolEndpoint e)
	    throws CIMException {
	    if (Option.api)
		Misc.trace("---searchSwitchPort---");
	    Misc.assert_(e);
	    Misc.assert_(((CIMObject)e).isPersistent());
	    // The port is read from the cache only.
	    return(m_tc.searchSwitchPort(e));
	}

	/** 
	 * This method connects two switch ports across a switch. <br>
	 * <ul>
	 * <li> if either switch port has no protocol endpoint, or if
	 *    both lead to the same protocol endpoint, this does nothing
	 *    and returns false.
	 * <li> if the protocol endpoint behind pthr is of the same class
	 *    as lthr, it is moved into lthr and the names of the logical
	 *    networks are updated.
	 * <li> otherwise the logical networks are connected by a
	 *    transparent phantom switch, which is created if lthr has
	 *    none.
	 * </ul>
	 * 
	 * If the switch ports are on different switches, the switch of
	 * pthr is updated in the topology cache.
	 * 
	 * @param ldst  logical network whose name is used for a new phantom switch
	 * @param pdst  destination switch port
	 * @param lthr  logical network to over which two switch ports are connected
	 * @param pthr  the other switch port
	 * @return	false if nothing was connected, true otherwise
	 * @exception	CIMException
	 */
	boolean
	connectSwitchPort(LogicalNetwork ldst, SwitchPort pdst, 
			  LogicalNetwork lthr, SwitchPort pthr)
	    throws CIMException {
	    if (Option.api)
		Misc.trace("---connectSwitchPort---");
	    Misc.assert_(pdst);
	    Misc.assert_(lthr);
	    Misc.assert_(pthr);
	    Misc.assert_(((CIMObject)pdst).isPersistent());
	    Misc.assert_(((CIMObject)lthr).isPersistent());
	    Misc.assert_(((CIMObject)pthr).isPersistent());
	    
	    ProtocolEndpoint edst = searchProtocolEndpoint(pthr);
	    if (edst == null)
		return(false);
	    
	    // When the two ports are the same, only pthr's endpoint matters. Otherwise both must have
	    // endpoints, and distinct ones.
	    if (((CIMObject)pthr).equals(pdst) == false) {
		ProtocolEndpoint esrc = searchProtocolEndpoint(pdst);
		if (esrc == null)
		    return(false);
		if (((CIMObject)edst).equals(esrc))
		    return(false);
	    }
	    
	    String name = ((ProtocolEndpoint)pthr).getAddress();
	    LogicalNetwork lsrc = searchLogicalNetwork(edst);
	    if (CIMClass.getCIMClass(edst).equals(CIMClass.getCIMClass(lthr))) {
		
		// The move is explicit from lsrc to lthr with no deletion. pthr's address is then removed
		// from the old network's name and added to lthr's name.
		moveProtocolEndpoint(edst, lsrc, lthr,
				     false, false, false);
		
		if (lsrc != null && lsrc.equals(lthr) == false)
		    updateLogicalNetworkName(lsrc, name, 2);
		
		updateLogicalNetworkName(lthr, name, 1);

	    } else {
		
		// The transparent phantom switch on lthr is reused, or created and named after ldst with a
		// port on lthr.
		ComputerSystem sw = searchPhantomSwitch
		    (lthr, "Transparent");
		
		if (sw == null) {
		    sw = addPhantomSwitch
			(new StringBuffer().append("Switch on ").append
			 (((ManagedSystemElement)ldst).getName()).toString(),
			 "Transparent");
		    addPhantomSwitchPort(sw, lthr);
		}
		
		// An endpoint with no network gets a new one named after pthr's address, attached to the
		// switch.
		if (lsrc == null) {
		    lthr = addLogicalNetwork(edst, name, null);
		    addPhantomSwitchPort(sw, lthr);
		} else {
		    ComputerSystem sw2 = searchPhantomSwitch
			(lsrc, "Transparent");
		    if (sw2 == null) {
			lthr = addLogicalNetwork(edst, name, null);
			addPhantomSwitchPort(sw, lthr);
		    } else if (sw2.equals(sw) == false) {
			removePhantomSwitchPort(sw2, lsrc);
			addPhantomSwitchPort(sw, lsrc);
			lthr = null;
		    }
		}
	    }
	    
	    // The cache entry for pthr's switch is refreshed only when the two ports are on different
	    // switches.
	    if (((CIMObject)pthr).equals(pdst) == false) {
		ComputerSystem sw = m_tc.searchSwitch(pthr);
		if (sw.equals(m_tc.searchSwitch(pdst)) == false) {
		    BridgeService service = m_tc.searchSwitchService(sw);
		    m_tc.updateSwitch(service, sw);
		}
	    }
	    
	    if (lsrc != null && lthr != null &&
		lsrc.equals(lthr))
		return(false);
	    return(true);
	}

	/** 
	 * This method adds a logical network for the protocol endpoint
	 * connected to the specified switch port, named after the
	 * address of the switch port.
	 * 
	 * @param p switch port
	 * @return	logical network
	 * @exception	CIMException
	 */
	LogicalNetwork
	addSwitchedLogicalNetwork(SwitchPort p)
	    throws CIMException {
	    if (Option.api)
		Misc.trace("---addSwitchedLogicalNetwork---");
	    Misc.assert_(p);
	    Misc.assert_(((CIMObject)p).isPersistent());
	    ProtocolEndpoint e = m_tc.searchMacAddress(p);
	    String address = ((ProtocolEndpoint)p).getAddress();
	    // addLogicalNetwork moves the endpoint into the new network and queues an add event when
	    // it is a segment.
	    return(addLogicalNetwork(e, address, null));
	}

	/** 
	 * This method removes logical network anyway given as parameter.
	 * 
	 * @param l logical netowk
	 * @exception	CIMException
	 */
	void
	removeSwitchedLogicalNetwork(LogicalNetwork l)
	    throws CIMException {
	    // A segment queues a del event. A network has its name removed from its lower segments
	    // first.
	    removeLogicalNetwork(l);
	    return;
	}

	/** 
	 * This method connects two logical networks across a phantom
	 * switch.
	 * <ul>
	 * <li> if two logical networks are already connected across a
	 *    switch, then this does nothing.
	 * <li> if there is a phantom switch connected to the switched
	 *    logical networks of the first logical network, the second
	 *    logical network is connected to that phantom switch.
	 * <li> otherwise, if there is a phantom switch connected to the
	 *    switched logical networks of the second logical network,
	 *    the first logical network is connected to that phantom
	 *    switch.
	 * <li> otherwise, this creates a phantom switch and connects
	 *    both logical networks to it.
	 * </ul>
	 * 
	 * @param lsrc logical network
	 * @param ldst logical network
	 * @param lcmp logical network whose name is used for a new phantom switch
	 * @exception	CIMException
	 */
	void
	connectSwitchedLogicalNetwork(LogicalNetwork lsrc, LogicalNetwork ldst,
				      LogicalNetwork lcmp)
	    throws CIMException {
		// The phantom switch is searched among each network's switched segments from the cache,
		// first for lsrc and then for ldst.
		if (acrossSwitch(lsrc, ldst))
		    return;
		Vector out = searchSwitchedLogicalNetwork(lsrc, false);
		ComputerSystem sw = searchPhantomSwitch
		    (out, "Phantom");
		if (sw == null) {
		    out = searchSwitchedLogicalNetwork(ldst, false);
		    sw = searchPhantomSwitch
			(out, "Phantom");
		    if (sw == null) {
			sw = addPhantomSwitch
			    (new StringBuffer().append("Switch on ").append
			     (((ManagedSystemElement)lcmp).getName()).toString(),
			     "Phantom");
			addPhantomSwitchPort(sw, lsrc);
			addPhantomSwitchPort(sw, ldst);
		    } else
			addPhantomSwitchPort(sw, lsrc);
		} else
		    addPhantomSwitchPort(sw, ldst);
		return;
	}

	/** 
	 * This method adds a phantom switch of the specified bridge type.
	 * 
	 * @param name name of a phantom switch
	 * @param type bridge type
	 * @return	new phantom switch
	 * @exception	CIMException
	 */
	private ComputerSystem
	addPhantomSwitch(String name, String type)
	    throws CIMException {
	    // The system becomes m_ncs if it is the first of the transaction. The System label repeats
	    // its name, and the "Unknown" model on the bridge service is what searchPhantomSwitch
	    // matches.
	    ComputerSystem sw = addComputerSystem(name);
	    updateLabel(sw, "System",
			((ManagedSystemElement)sw).getName());
	    updateBridgeService(sw, "Unknown", type);
	    return(sw);
	}

	/** 
	 * This method adjust an invalid phantom switch.
	 * 
	 * @param lout out network
	 * @exception	CIMException
	 */
	void
	adjustPhantomSwitch(LogicalNetwork lout)
	    throws CIMException {
	    // Segments on the phantom switch that hold no real endpoint are removed with their ports.
	    // A segment already reachable across a switch from an earlier one, without the multicast
	    // check, loses its port. The switch goes when fewer than two segments remain.
	    Vector vout = searchSwitchedLogicalNetwork(lout, false);
	    ComputerSystem sw = searchPhantomSwitch
		(vout, "Phantom");
	    if (sw == null)
		return;
	    
	    Vector v = searchLogicalNetwork
		(sw, "Segment");
	    int i, j;
	    for (i = v.size() - 1; i >= 0; i--) {
		LogicalNetwork l = (LogicalNetwork)v.elementAt(i);
		if (countProtocolEndpoint(l, false) == 0) {
		    /* l has no protocol endpoint. */
		    removePhantomSwitchPort(sw, l);
		    removeLogicalNetwork(l);
		    v.removeElementAt(i);
		}
	    }
	    for (i = v.size() - 1; i >= 1; i--) {
		LogicalNetwork lsrc = (LogicalNetwork)v.elementAt(i);
		for (j = i - 1; j >= 0; j--) {
		    LogicalNetwork ldst = (LogicalNetwork)v.elementAt(j);
		    if (ldst.equals(lsrc))
			/* shouldn't be here. */
			continue;
		    if (acrossSwitch(ldst, lsrc, false)) {
			/* lsrc is already reachable across a switch. */
			removePhantomSwitchPort(sw, lsrc);
			v.removeElementAt(i);
			break;
		    }
		}
	    }
	    if (v.size() < 2)
		/* no other sensible logical network. */
		removePhantomSwitch(sw);
	    return;
	}

	/** 
	 * This method searches the switch ports of the specified
	 * logical network in the topology cache.
	 * 
	 * @param l logical network
	 * @param direction boolean
	 * @return	Vector of switch ports
	 * @exception	CIMException
	 */
	Vector
	searchSwitchPort(LogicalNetwork l, boolean direction)
	    throws CIMException {
	    if (Option.api)
		Misc.trace("---searchSwitchPort---");
	    Misc.assert_(l);
	    Misc.assert_(((CIMObject)l).isPersistent());
	    Vector v = m_tc.searchSwitchPort
		((Segment)l, direction);
	    return(v);
	}

	/** 
	 * This method updates the logical network name.
	 * 
	 * @param l logical netowk
	 * @param name name to be insert
	 * @param addOrRemove 1 to add the name, 2 to remove it
	 * @exception	CIMException
	 */
	private void
	updateLogicalNetworkName(LogicalNetwork l, String name, int addOrRemove)
	    throws CIMException {
	    // A match counts when it is followed by a space or ends the name. For example, "P1" is
	    // found in "P1 P10" but not in "P10 X". Mode 1 puts name and a space in front of the
	    // current name when the token is missing.
	    int index = 0;
	    String tmpName = ((ManagedSystemElement)l).getName();
	    boolean contains = 
		(((index = tmpName.indexOf(name)) == -1) ? false : true);
	    boolean invalid = false;
	    while ((contains == true && invalid == false &&
		    tmpName.charAt(index) != ' ')) {
		if ((index + name.length()) >= tmpName.length())
		    invalid = true;
		else if (tmpName.charAt(index + name.length()) != ' ') {
		    /* Not a word boundary */
		    contains = (((index = tmpName.indexOf(name, index +
							  name.length())) == -1) ? false : true);
		} else
		    invalid = true;
	    }
	    switch (addOrRemove) {
	    case 1:
		if (contains == false) {
		    name = new StringBuffer().append(name).append(' ').append
			(tmpName).toString();
		    // A failed update is swallowed, but the modify event and the cache rename still
		    // follow.
		    try {
			((CIMObject)l).setProperty("Name", name);
			m_db.update(l);
			if (Option.debug)
			    Misc.trace(new StringBuffer().append
				       ("updated ").append
				       (l.getCIMClassName()).append
				       ("[").append
				       (tmpName).append
				       ("->").append
				       (name).append
				       ("]").toString());
		    } catch (Throwable ignore) {
		    } 
		    addEvent(mod, new CIMSegment(l),
			     null, null);
		    m_tc.renameSegment((Segment)l, name);
		}
		break;
	    // Mode 2 removes the token and one following space. For example, removing B from "A B C"
	    // gives "A C".
	    case 2:
		if (contains == true) {
		    String head = new StringBuffer().append
			(tmpName.substring(0, index)).toString();
		    if ((index += name.length()) < tmpName.length() &&
			tmpName.charAt(index) == ' ')
			index++;
		    name = new StringBuffer().append(head).append
			(tmpName.substring(index)).toString();
		    try {
			((CIMObject)l).setProperty("Name", name);
			m_db.update(l);
			if (Option.debug)
			    Misc.trace(new StringBuffer().append
				       ("updated ").append
				       (l.getCIMClassName()).append
				       ("[").append
				       (tmpName).append
				       ("->").append
				       (name).append
				       ("]").toString());
		    } catch (Throwable ignore) {
		    } 
		    addEvent(mod, new CIMSegment(l),
			     null, null);
		    m_tc.renameSegment((Segment)l, name);
		}
		break;
	    }
	    return;
	}

	/** 
	 * This method counts number of effective protocol endpoints
	 * 
	 * @param e list of protocol endpoints
	 * @return	number of effective protocol endpoints
	 */
	int
	countProtocolEndpoint(ProtocolEndpoint e[])
	    {
		if (Option.api)
		    Misc.trace("---countProtocolEndpoint---");
		Misc.assert_(e);
		// Works on a copy, so the caller's array is unchanged. For example, [a, b, a, null] counts
		// 2.
		ProtocolEndpoint cp[] = new ProtocolEndpoint[e.length];
		System.arraycopy(e, 0, cp, 0, e.length);
		
		for (int i = 0; i < cp.length; i++) {
		    if (cp[i] == null)
			continue;
		    for (int j = i + 1; j < cp.length; j++) {
			if (cp[j] == null)
			    continue;
			if (((CIMObject)cp[j]).equals(cp[i]))
			    cp[j] = null;
		    }
		}
		int count = 0;
		for (int i = 0; i < cp.length; i++)
		    if (cp[i] != null)
			count++;
		
		return(count);
	    }

	/** 
	 * This method merges two routers.
	 * 
	 * @param v new targets
	 * @param tgtCs newtarget computer system
	 * @param oldCs computer systems currently hosting the targets
	 * @exception	CIMException
	 */
	void
	merge2IPRouter(ProtocolEndpoint v[], ComputerSystem tgtCs,
		       ComputerSystem oldCs[])
	    throws CIMException {
	    // For each endpoint whose old host differs from tgtCs, IPX endpoints bound to it move to
	    // tgtCs, and the others are unhosted and unbound. oldCs is indexed like v. An old
	    // IPXRouter service gives tgtCs an IPX router that routes the moved endpoints.
	    if (Option.api)
		Misc.trace("---merge2IPRouter---");
	    Misc.assert_(v);
	    Misc.assert_(tgtCs);
	    Misc.assert_(oldCs);
	    Misc.assert_(((CIMObject)tgtCs).isPersistent());
	    for (int i = 0; i < v.length; i++) {
		if (v[i] == null || oldCs[i] == null ||
		    oldCs[i].equals(tgtCs))
		    continue;
		Vector old = searchBoundProtocolEndpoint
		    (oldCs[i], v[i]);
		for (int j = old.size() - 1; j >= 0; j--) {
		    ProtocolEndpoint p = (ProtocolEndpoint)old.elementAt(j);
		    if (p instanceof IPXProtocolEndpoint) {
			updateHostedAccessPoint(tgtCs, p);
			continue;
		    }
		    removeHostedAccessPoint(p);
		    removeBindsTo(p, v[i]);
		}
		Vector routerServices = searchService
		    (oldCs[i], "IPXRouter");
		if (routerServices.size() > 0) {
		    RouterService s = updateRouterService
			(tgtCs, "IPX", true);
		    if (s != null) {
			for (int j = old.size() - 1; j >= 0; j--) {
			    ProtocolEndpoint p = (ProtocolEndpoint)
				old.elementAt(j);
			    if (p instanceof IPXProtocolEndpoint)
				updateRoutesAmong
				    (s, p);
			}
		    }
		}
	    }
	    return;
	}

	/** 
	 * This method searches protocol endpoints bound to the
	 * specified protocol endpoint.
	 * 
	 * @param oldCs computer system hosting the protocol endpoints
	 * @param base protocol endpoint they are bound to
	 * @return	vector
	 * @exception	CIMException
	 */
	private Vector
	searchBoundProtocolEndpoint(ComputerSystem oldCs, ProtocolEndpoint base)
	    throws CIMException {
	    // Uses the same direction rule as the two-argument overload, restricted to endpoints
	    // hosted by oldCs. Duplicates are kept.
	    Vector v = new Vector();
	    StringBuffer query = new StringBuffer();
	    query.append("select ");
	    query.append("pe.* ");
	    query.append("from ");
	    query.append("CIM.ProtocolEndpoint");
	    query.append(" as pe, ");
	    query.append("CIM.HostedAccessPoint");
	    query.append(" as hap, ");
	    query.append("CIM.BindsTo");
	    query.append(" as bt ");
	    query.append("where ");
	    query.append("pe.id$=hap.");
	    query.append("Dependent");
	    query.append(" and ");
	    query.append("hap.");
	    query.append("Antecedent");
	    query.append("=");
	    query.append(((CIMObject)oldCs).getId());
	    query.append(" and ");
	    query.append("pe.id$=");
	    if (base instanceof L2ProtocolEndpoint)
		query.append("bt.Dependent and bt.Antecedent=");
	    else if (base instanceof L3ProtocolEndpoint)
		query.append("bt.Antecedent and bt.Dependent=");
	    else
		throw new CIMException
		    (new StringBuffer().append
		     ("Unsupported protocol endpoint type[").append
		     (base.getCIMClassName()).append
		     ("]").toString());
	    query.append(((CIMObject)base).getId());
	    CIMEnumeration eProtocolEndpoint = m_db.list(query.toString());
	    while (eProtocolEndpoint.hasMore()) {
		ProtocolEndpoint tmp = (ProtocolEndpoint)
		    eProtocolEndpoint.next();
		if (Option.debug)
		    Misc.trace(new StringBuffer().append
			       ("found ").append
			       (tmp.getCIMClassName()).append
			       ("[").append
			       (base.getAddress()).append
			       (",").append
			       (((ManagedSystemElement)oldCs).getName()).append
			       ("->").append
			       (tmp.getAddress()).append
			       ("]").toString());
		v.addElement(tmp);
	    }
	    return(v);
	}

	/** 
	 * This method dumps the topology cache if debugging is enabled.
	 */
	void
	dumpTopologyCache() {
	    // The cache's text form is traced only in debug mode.
	    if (Option.debug)
		Misc.trace(m_tc.toString());
	    return;
	}

	/** 
	 * This method splits a logical network shared by two different
	 * protocol endpoints of the end system.
	 * 
	 * @param cs end system
	 * @param e end system's protocol endpoints
	 * @exception	CIMException
	 */
	void
	adjustLogicalNetwork(ComputerSystem cs, ProtocolEndpoint e[])
	    throws CIMException {
	    // Each pair of distinct endpoints that share a network gets a new network, named "", for
	    // the later one. The networks of the endpoints bound to it then run over that new network.
	    // The casts in addRunsOver expect e[j] to be L2 and the bound endpoints L3.
	    if (Option.api)
		Misc.trace("---adjustLogicalNetwork---");
	    Misc.assert_(cs);
	    Misc.assert_(e);
	    Misc.assert_(((CIMObject)cs).isPersistent());
	    
	    int i, j;
	    LogicalNetwork lNew, lOld, lNewSaved;
	    ProtocolEndpoint pNew;
	    Vector v;
	    
	    for (i = 0; i < e.length; i++)
		if (e[i] != null) 
		    for (j = i + 1; j < e.length; j++)
			if (e[j] != null &&
			    e[i].equals(e[j]) == false) {
			    lNew = searchLogicalNetwork(e[i]);
			    lOld = searchLogicalNetwork(e[j]);
			    if (lNew != null && lOld != null &&
				lNew.equals(lOld)) {
				lNewSaved = addLogicalNetwork
				    (e[j], "", null);
				v = searchBoundProtocolEndpoint(e[j], "");
				for (int k = v.size() - 1; k >= 0; k--) {
				    pNew = (ProtocolEndpoint)
					v.elementAt(k);
				    lNew = searchLogicalNetwork(pNew);
				    if (lNew != null)
					addRunsOver(lNew, lNewSaved); 
				}
			    }
			}
	    
	    return;
	}

	/** 
	 * Update the AgentFor association between the RMON service
	 * hosted by the computer system and the logical networks of
	 * the specified protocol endpoints.
	 * 
	 * @param cs computer system
	 * @param list protocol endpoints
	 * @exception	CIMException
	 */
	void
	updateAgentFor(ComputerSystem cs, ProtocolEndpoint[] list)
	    throws CIMException {
	    // Uses the system's RMON service, or failing that its RMONII service, and returns when
	    // neither exists. Endpoints are mapped to their networks, skipping internal and IPX
	    // compatibility mode ones. Entries with no network stay null, and the array overload skips
	    // them.
	    if (Option.api)
		Misc.trace("---updateAgentFor---");
	    Misc.assert_(cs);
	    Misc.assert_(list);
	    Misc.assert_(((CIMObject)cs).isPersistent());
	    
	    Service service = null;
	    StringBuffer query = new StringBuffer();
	    query.append("select rs.* from ");
	    query.append("CIM.RMONService");
	    query.append(" as rs, ");
	    query.append("CIM.HostedService");
	    query.append(" as hs where rs.id$=hs.Dependent and hs.");
	    query.append("Antecedent");
	    query.append("=");
	    query.append(((CIMObject)cs).getId());
	    CIMEnumeration enu = m_db.list(query.toString());
	    if (enu.hasMore())
		service = (Service)enu.next();
	    else {
		query = new StringBuffer();
		query.append("select rs.* from ");
		query.append("ManageWise.RMONIIService");
		query.append(" as rs, ");
		query.append("CIM.HostedService");
		query.append(" as hs where rs.id$=hs.Dependent and hs.");
		query.append("Antecedent");
		query.append("=");
		query.append(((CIMObject)cs).getId());
		enu = m_db.list(query.toString());
		if (enu.hasMore())
		    service = (Service)enu.next();
	    }
	    if (service == null)
		return;
	    
	    LogicalNetwork[] list0 = new LogicalNetwork[list.length];
	    LogicalNetwork l;
	    for (int i = 0; i < list.length; i++) {
		if (list[i] == null ||
		    list[i] instanceof InternalL2ProtocolEndpoint ||
		    list[i] instanceof IPXCompatibilityModeProtocolEndpoint)
		    continue;
		l = searchLogicalNetwork(list[i]);
		if (l != null)
		    list0[i] = l;
	    }
	    
	    updateAgentFor(service, (LogicalElement[])(Object)list0);
	    return;
	}

	/** 
	 * Update the AgentFor association between the service and
	 * the logical network looking for L2 endpoints from the
	 * computer system.
	 * 
	 * @param cs Computer system
	 * @exception	CIMException
	 */
	void
	updateAgentFor(ComputerSystem cs)
	    throws CIMException {
	    if (Option.api)
		Misc.trace("---updateAgentFor---");
	    Misc.assert_(cs);
	    Misc.assert_(((CIMObject)cs).isPersistent());
	    
	    // Only the system's L2 endpoints are passed, so AgentFor rows are made for the segments
	    // they sit in.
	    Vector eps = searchProtocolEndpoint(cs, "L2");
	    ProtocolEndpoint[] list0 = new ProtocolEndpoint[eps.size()];
	    eps.copyInto(list0);
	    updateAgentFor(cs, list0);
	    return;
	}
}
