package com.novell.managewise.discovery.consolidator;

import com.novell.managewise.cim.schema.CIM.BridgeService;
import com.novell.managewise.cim.schema.CIM.ComputerSystem;
import com.novell.managewise.cim.schema.CIM.DynamicForwardingEntry;
import com.novell.managewise.cim.schema.CIM.LogicalNetwork;
import com.novell.managewise.cim.schema.CIM.ManagedSystemElement;
import com.novell.managewise.cim.schema.CIM.ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.Service;
import com.novell.managewise.cim.schema.CIM.SpanningTreeService;
import com.novell.managewise.cim.schema.CIM.SwitchPort;
import com.novell.managewise.cim.schema.CIM.SwitchPortDynamicForwarding;
import com.novell.managewise.cim.schema.CIM.SwitchPortSpanningTree;
import com.novell.managewise.cim.schema.CIM.SwitchServiceSpanningTree;
import com.novell.managewise.cim.schema.CIM.SwitchServiceTransparentBridging;
import com.novell.managewise.cim.schema.CIM.Switchable;
import com.novell.managewise.cim.schema.CIM.TransparentBridgingDynamicForwarding;
import com.novell.managewise.cim.schema.CIM.TransparentBridgingService;
import com.novell.managewise.cim.schema.CIMException;
import com.novell.managewise.cim.schema.CIMObject;
import com.novell.managewise.discovery.database.CIMDatabase;
import com.novell.managewise.discovery.database.CIMEnumeration;

import java.util.Vector;

// Keeps switch ports, bridging and spanning tree services and forwarding
// entries in the CIM database.
public class DatabaseOp {
    int countProtocolEndpoint(LogicalNetwork dado, boolean flag)
            throws CIMException {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(
                "select count(pe.id$) from CIM.ProtocolEndpoint as pe, CIM.InLogicalNetwork as iln where pe.id$=iln.PartComponent and iln.GroupComponent=");
        stringbuffer.append(dado.getId());
        if (!flag) {
            stringbuffer.append(" and pe.Address not like '%");
            stringbuffer.append(" Port");
            stringbuffer.append("'");
        }
        int i = m_db.count(stringbuffer.toString());
        if (Option.debug)
            Misc.trace(new StringBuffer()
                    .append("found CIM_ProtocolEndpoint[")
                    .append(dado.getName()).append(", ").append(i)
                    .append("]").toString());
        return i;
    }

    /**
     * Counts the forwarding entries linked to this port through the SwitchPortDynamicForwarding
     * association.
     */
    int countDynamicForwardingEntry(SwitchPort switchport)
            throws CIMException {
        // The association's table name is taken from the database rather than written as a fixed
        // CIM name.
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
     * Find-or-create: returns the port already linked to the endpoint through Switchable, or adds
     * one. Only the first match is used. On a match, word0 and the bridge service are not compared
     * with the stored port.
     */
    SwitchPort updateSwitchPort(BridgeService bridgeservice,
            ComputerSystem computersystem, ProtocolEndpoint protocolendpoint,
            short word0)
            throws CIMException {
        if (Option.api)
            Misc.trace("---updateSwitchPort---");
        Misc.assert__4(bridgeservice);
        Misc.assert__4(computersystem);
        Misc.assert__4(protocolendpoint);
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

    /**
     * Creates the port, its Switchable link to the endpoint and the topology cache entry.
     * addBridgesAmong runs before any of these rows exist.
     */
    SwitchPort addSwitchPort(BridgeService bridgeservice,
            ComputerSystem computersystem, ProtocolEndpoint protocolendpoint,
            short word0)
            throws CIMException {
        addBridgesAmong(bridgeservice, protocolendpoint, word0);
        String s;
        // With no computer system, the endpoint address names the port.
        if (computersystem != null)
            s = computersystem.getName();
        else
            s = protocolendpoint.getAddress();
        // Name and Address share one value: system "sw1" with port 3 gives "sw1 #3". A null s
        // becomes the text "null".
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
        // PortNumber goes in through a separate update after the insert. If that update fails, a
        // port row is left with only Name and Address.
        switchport.setProperty("PortNumber", new Short(word0));
        m_db.update(switchport);
        if (Option.debug)
            Misc.trace(new StringBuffer().append("updated ")
                    .append(switchport.getCIMClassName()).append("[")
                    .append(word0).append("]").toString());
        // The link is built after the insert so that it refers to the stored port's id.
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
        // The cache is told only after every database write has succeeded.
        m_tc.addSwitchPort(switchport, switchable, protocolendpoint);
        return switchport;
    }

    /**
     * The database row goes first. If delete throws, the cache still holds the port.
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
     * Find-or-create for the port/spanning tree link, then brings DesignatedBridge and
     * DesignatedPort in line with s and word0.
     */
    SwitchPortSpanningTree updateSwitchPortSpanningTree(
            SwitchPort switchport,
            SpanningTreeService spanningtreeservice, String s, short word0)
            throws CIMException {
        if (Option.api)
            Misc.trace("---updateSwitchPortSpanningTree---");
        Misc.assert__4(switchport);
        Misc.assert__4(spanningtreeservice);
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
            // A new link already has DesignatedBridge set to s, so the bridge check below makes no
            // second write for it.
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
        // A stored null counts as different and is overwritten.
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
        // Each field that differs gets its own update, so a link where both fields changed is
        // written twice.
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

    /**
     * Gets or creates the system's transparent bridging service, then makes sure the bridge
     * service contains it. Repeat calls add no second link.
     */
    TransparentBridgingService updateTransparentBridgingService(
            ComputerSystem computersystem,
            BridgeService bridgeservice) throws CIMException {
        if (Option.api)
            Misc.trace("---updateTransparentBridgingService---");
        Misc.assert__4(computersystem);
        Misc.assert__4(bridgeservice);
        Misc.assert_(computersystem.isPersistent());
        Misc.assert_(bridgeservice.isPersistent());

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

    /**
     * Same pattern as updateTransparentBridgingService, for the spanning tree service.
     */
    SpanningTreeService updateSpanningTreeService(
            ComputerSystem computersystem, BridgeService bridgeservice)
            throws CIMException {
        if (Option.api)
            Misc.trace("---updateSpanningTreeService---");
        Misc.assert__4(computersystem);
        Misc.assert__4(bridgeservice);
        Misc.assert_(computersystem.isPersistent());
        Misc.assert_(bridgeservice.isPersistent());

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

    /**
     * Gets or creates the service of the class named by s hosted on the system. The new object is
     * made first only to read its class id for the query. On a match it is dropped and the stored
     * service is returned instead.
     */
    Service updateService(ComputerSystem computersystem, String s)
            throws CIMException {
        if (Option.api)
            Misc.trace("---updateService---");
        Misc.assert__4(computersystem);
        Misc.assert__4(s);
        Misc.assert_(computersystem.isPersistent());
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
            // A new service takes the system's name, and the HostedService link is added only
            // after the insert.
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
     * Always creates a new entry, with no check for an existing one with the same MAC. Each call
     * adds three rows: the entry and its links to the bridging service and to the port.
     */
    DynamicForwardingEntry addDynamicForwardingEntry(
            TransparentBridgingService transparentbridgingservice,
            String s, byte byte0, SwitchPort switchport) throws CIMException {
        if (Option.api)
            Misc.trace("---addDynamicForwardingEntry---");
        Misc.assert__4(transparentbridgingservice);
        Misc.assert__4(s);
        Misc.assert__4(switchport);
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
        // The byte is widened to Short, so a negative status stays negative. It is written by an
        // update after the insert.
        dynamicforwardingentry.setProperty("DynamicStatus",
                new Short(byte0));
        m_db.update(dynamicforwardingentry);
        if (Option.debug)
            Misc.trace(new StringBuffer()
                    .append("updated ")
                    .append(dynamicforwardingentry.getCIMClassName())
                    .append("[status=").append(byte0).append("]")
                    .toString());
        // Both links use the entry's id, so they follow its insert.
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

    /**
     * Only the entry row is deleted here. The service and port arguments are checked and traced
     * but not written.
     */
    void removeDynamicForwardingEntry(
            TransparentBridgingService transparentbridgingservice,
            DynamicForwardingEntry dynamicforwardingentry,
            SwitchPort switchport) throws CIMException {
        if (Option.api)
            Misc.trace("---removeDynamicForwardingEntry---");
        Misc.assert__4(transparentbridgingservice);
        Misc.assert__4(dynamicforwardingentry);
        Misc.assert__4(switchport);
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

    /**
     * Returns every forwarding entry linked to the port, in query order. The result is an empty
     * Vector when there is none.
     */
    Vector searchDynamicForwardingEntry(SwitchPort switchport)
            throws CIMException {
        if (Option.api)
            Misc.trace("---searchDynamicForwardingEntry---");
        Misc.assert__4(switchport);
        Misc.assert_(switchport.isPersistent());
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
     * Keeps those ports of vector that also hold an entry with the same MAC address and
     * DynamicStatus. Result order follows vector. Duplicates in vector stay duplicated. An empty
     * vector gives an empty result, though the query still runs.
     */
    Vector searchSeenSwitchPort(Vector vector,
            DynamicForwardingEntry dynamicforwardingentry)
            throws CIMException {
        if (Option.api)
            Misc.trace("---searchSeenSwitchPort---");
        Misc.assert__4(dynamicforwardingentry);
        Vector vector1 = new Vector();
        String s = m_db.getclassname("CIM",
                "SwitchPortDynamicForwarding");
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("select sp.* from CIM.SwitchPort as sp, ");
        stringbuffer.append(s);
        stringbuffer.append(
                " as df, CIM.DynamicForwardingEntry as dfe where sp.id$=df.Antecedent and df.Dependent=dfe.id$");
        stringbuffer.append(" and dfe.MACAddress='");
        // The MAC goes into a quoted literal, so its quotes are doubled first.
        stringbuffer.append(quoteLiteral(dynamicforwardingentry.getMACAddress()));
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
            // Membership is decided by Vector.contains, that is, by SwitchPort.equals.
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
     * Answered from the topology cache alone, with no database query.
     */
    Vector searchForwardingSwitchPort(SwitchPort switchport) {
        return m_tc.searchForwardSwitchPort(switchport);
    }

    /**
     * Doubles each single quote so the text stays inside one SQL string literal: "a'b" becomes
     * "a''b". Null returns null, which StringBuffer.append then writes as the text "null".
     */
    private static String quoteLiteral(String s) {
        if (s == null)
            return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            if (c == '\'')
                sb.append('\'');
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Every method but searchForwardingSwitchPort uses m_db, so it must be set before any call.
     */
    CIMDatabase m_db;
    /**
     * Kept in step with the database for switch ports by addSwitchPort and removeSwitchPort.
     */
    TopologyCache m_tc;
}
