package com.novell.managewise.discovery.consolidator;
import com.novell.managewise.cim.schema.CIM.BridgeService;
import com.novell.managewise.cim.schema.CIM.ComputerSystem;
import com.novell.managewise.cim.schema.CIM.HostedService;
import com.novell.managewise.cim.schema.CIM.IPNetwork;
import com.novell.managewise.cim.schema.CIM.L2ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.L3ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.LogicalNetwork;
import com.novell.managewise.cim.schema.CIM.ManagedSystemElement;
import com.novell.managewise.cim.schema.CIM.Network;
import com.novell.managewise.cim.schema.CIM.ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.RouterService;
import com.novell.managewise.cim.schema.CIM.RoutesAmong;
import com.novell.managewise.cim.schema.CIM.Segment;
import com.novell.managewise.cim.schema.CIMException;
import com.novell.managewise.cim.schema.CIMObject;
import com.novell.managewise.cim.schema.ManageWise.Designates;
import com.novell.managewise.cim.schema.ManageWise.InternalSegment;
import com.novell.managewise.cim.schema.ManageWise.Label;
import com.novell.managewise.discovery.database.CIMDatabase;
import com.novell.managewise.discovery.database.CIMEnumeration;

import java.util.Vector;

/**
 * CIM Database Operation API
 */
public class DatabaseOp {
    /**
     * Wraps an association object for events. Unlike the wrappers below, it sets no class id.
     */
    class Relation
        extends Entry {
        Relation(CIMObject r) {
            super(r);
        }
    }

    /**
     * Each wrapper below tags its entry with the class id of the CIM class it stands for, so event
     * consumers see that class.
     */
    class CIMComputer
        extends Entry {
        CIMComputer(CIMObject oComputer) {
            super(oComputer);
            e.setClassId(m_db.getclass$("CIM", "ComputerSystem"));
        }
    };

    class CIMLabel
        extends Entry {
        CIMLabel(CIMObject oLabel) {
            super(oLabel);
            e.setClassId(m_db.getclass$("ManageWise", "Label"));
        }
    };

    class CIMBridge
        extends Entry {
        CIMBridge(CIMObject oBridge) {
            super(oBridge);
            e.setClassId(m_db.getclass$("CIM", "BridgeService"));
        }
    };

    class CIMRouter
        extends Entry {
        CIMRouter(CIMObject oRouter) {
            super(oRouter);
            e.setClassId(m_db.getclass$("CIM", "RouterService"));
        }
    };

    class CIMSegment
        extends Entry {
        CIMSegment(CIMObject oSegment) {
            super(oSegment);
            e.setClassId(m_db.getclass$("CIM", "Segment"));
        }
    };

    CIMDatabase m_db;
    TopologyCache m_tc;
    /**
     * Holds only the first computer created through this instance, because addComputerSystem never
     * overwrites it. Change events for that computer are skipped.
     */
    ComputerSystem m_ncs; // newly conjoined computer system

    // 1. computer system
    ComputerSystem updateComputerSystem(ProtocolEndpoint pe)
        throws CIMException {

        if (Option.api) {
            Misc.trace("---updateComputerSystem---");
        }
        Misc.assert__4(pe);
        // The endpoint must already be stored, since its id is used in queries and associations.
        Misc.assert_(((CIMObject)pe).isPersistent());

        ComputerSystem computerSystem = searchComputerSystem(pe);

        // update HostedAccessPoint association if necessary
        if (computerSystem == null) {
            // A new computer is named after the endpoint address and linked to it. An existing
            // computer is returned without touching its associations.
            computerSystem = addComputerSystem(pe.getAddress());
            updateHostedAccessPoint(computerSystem, pe);
        }
        return computerSystem;
    }

    void updateComputerSystem(ComputerSystem computerSystem, String name)
        throws CIMException {

        if (Option.api) {
            Misc.trace("---updateComputerSystem---");
        }
        Misc.assert__4(computerSystem);
        Misc.assert_(((CIMObject)computerSystem).isPersistent());

        // A null or empty name never clears an existing name.
        if ((name == null) || (name.length() == 0)) {
            return;
        }

        String old = ((ManagedSystemElement)computerSystem).getName();
        // An unchanged name causes no database write and no event.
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
        // Suppressing the change event for m_ncs avoids a second event for a computer that
        // addComputerSystem already announced. Any other computer gets one.
        if ((m_ncs == null) || !((CIMObject)m_ncs).equals(computerSystem)) {
            addEvent(3, new CIMComputer((CIMObject)computerSystem), null, null);
        }
    }

    ComputerSystem addComputerSystem(String name)
        throws CIMException {

        if (Option.api) {
            Misc.trace("---addComputerSystem---");
        }
        // The object is always created as a UnitaryComputerSystem. A null name leaves Name unset.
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
        // Only the first computer inserted is recorded. Later ones leave m_ncs pointing at the
        // first.
        if (m_ncs == null) {
            m_ncs = computerSystem;
        }
        addEvent(1, new CIMComputer((CIMObject)computerSystem), null, null);

        return computerSystem;
    }

    // 2. network
    LogicalNetwork searchLogicalNetwork(ProtocolEndpoint pe)
        throws CIMException {

        if (Option.api) {
            Misc.trace("---searchLogicalNetwork---");
        }
        Misc.assert__4(pe);
        Misc.assert_(((CIMObject)pe).isPersistent());

        LogicalNetwork ln = null;

        String prefix = CIMClass.getCIMClass(pe);
        String cls = null;

        // Layer 2 endpoints belong to segments and layer 3 endpoints to networks. Any other
        // endpoint type is rejected.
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
        // Only the first match is returned. The result is null when the endpoint is in no logical
        // network.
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

        if (Option.api) {
            Misc.trace("---searchUpperLogicalNetwork---");
        }
        Misc.assert__4(ln);
        Misc.assert_(((CIMObject)ln).isPersistent());

        // The cache lookup takes a Segment, so ln must be one.
        return m_tc.searchNetwork((Segment)ln);
    }

    Vector searchUpperLogicalNetwork(LogicalNetwork ln, String prefix)
        throws CIMException {

        if (Option.api) {
            Misc.trace("---searchUpperLogicalNetwork---");
        }
        Misc.assert__4(ln);
        Misc.assert_(((CIMObject)ln).isPersistent());

        Vector v = new Vector();

        StringBuffer query = new StringBuffer();
        // The prefix is spliced into the class name, so "IP" yields CIM.IPNetwork.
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
            // The join can yield the same network more than once, so duplicates are dropped while
            // keeping first-seen order.
            if (!v.contains(un)) {
                v.addElement(un);
            }
        }

        return v;
    }

    // 4. network relation
    private Network updateNetwork(String pn, String ip, String mask)
        throws CIMException {

        // This instance is never inserted. It exists only to supply the class id for the filter,
        // so only networks of exactly this class match.
        Class cls = CIMClass.getCIMClass(pn, "", "Network");
        Network nw = (Network)m_db.create(cls);

        StringBuffer query = new StringBuffer();
        query.append("class$=");
        query.append(((CIMObject)nw).getClassId());
        query.append(" and NetworkNumber='");
        // NetworkNumber is compared as text. Quotes in ip are doubled by appendLiteral.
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
     * Doubles every single quote so the value stays inside one quoted literal, e.g. a'b becomes
     * a''b. A null value appends the text null.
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

        if (Option.api) {
            Misc.trace("---addLogicalNetwork---");
        }
        Misc.assert__4(pe);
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

        // With no name given, the network is named after the endpoint's address.
        if (name == null) {
            name = pe.getAddress();
        }
        ln = (LogicalNetwork)addLogicalNetwork(cls, name, mask);

        // The endpoint is moved into the network just created.
        moveProtocolEndpoint(pe, ln, false, false, false);

        return ln;
    }

    private LogicalNetwork addLogicalNetwork(Class cls, String name, String mask)
        throws CIMException {

        LogicalNetwork ln = (LogicalNetwork)m_db.create(cls);

        ((CIMObject)ln).setProperty("Name", name);
        // Setting NetworkNumber to the name lets updateNetwork find this network again by number.
        if ((ln instanceof Segment) || (ln instanceof Network)) {
            ((CIMObject)ln).setProperty("CreationClassName", ln.getCIMClassName());
        }
        if (ln instanceof Network) {
            ((CIMObject)ln).setProperty("NetworkNumber", name);
            if (ln instanceof IPNetwork) {
                // A null mask leaves SubnetMask unset. Only IP networks get a mask at all.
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
        // Only segments that are not internal raise an event. Networks are added silently.
        if ((ln instanceof Segment) && !(ln instanceof InternalSegment)) {
            addEvent(1, new CIMSegment((CIMObject)ln), null, null);
        }

        return ln;
    }

    // 6. router
    RouterService updateRouterService(ComputerSystem computer, String mdl, boolean b)
        throws CIMException {

        if (Option.api) {
            Misc.trace("---updateRouterService---");
        }
        Misc.assert__4(computer);
        Misc.assert__4(mdl);
        Misc.assert_(((CIMObject)computer).isPersistent());

        RouterService router = null;

        // As in updateNetwork, rs_o is only used for its class id and is never inserted.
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
            // A new router takes the computer's name. The event is raised only when b is true, but
            // the HostedService link is always made.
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
                addEvent(1, new CIMRouter((CIMObject)router), new CIMComputer((CIMObject)computer), new Relation((CIMObject)hs));
            }
        }
        // The cache is refreshed for both found and newly created routers.
        m_tc.updateRouter(router, computer);

        // bind routed logical network
        Vector v = m_tc.searchRoutedNetwork(router, computer);
        // Each routed network is bound to each of its segments by RunsOver. Existing pairs are
        // skipped, so repeated calls add no duplicates.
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

    private boolean acrossRouter(LogicalNetwork a, LogicalNetwork b)
        throws CIMException {

        // network
        if ((a instanceof Network) && (b instanceof Network)) {
            // Two networks or two segments are compared through the cache. Mixed kinds are never
            // across a router.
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

        // True exactly when the cache finds a router for the endpoint and value.
        if (m_tc.searchRouter(pe, server) == null) {
            return false;
        }

        return true;
    }

    // ipnw, networknumber
    private boolean isRouterNetworkAddress(ProtocolEndpoint pe, String nn)
        throws CIMException {

        if (m_tc.searchRouter(pe, nn) == null) {
            return false;
        }

        return true;
    }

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

        if (Option.api) {
            Misc.trace("---updateBridgeService---");
        }
        Misc.assert__4(computer);
        Misc.assert_(((CIMObject)computer).isPersistent());

        // A null model is passed on as an empty string. The bridge type is always Transparent.
        return updateBridgeService(computer, s == null ? "" : s, "Transparent");
    }

    private BridgeService updateBridgeService(ComputerSystem computer, String mdl, String bt)
        throws CIMException {

        // Existing bridges are looked up in the topology cache, not the database. A new one always
        // raises an event, unlike routers.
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
            addEvent(1, new CIMBridge((CIMObject)bridge), new CIMComputer((CIMObject)computer), new Relation((CIMObject)hs));
        }
        m_tc.updateSwitch(bridge, computer);

        return bridge;
    }

    void updateBridgePortNumbers(BridgeService bridge, short num)
        throws CIMException {

        if (Option.api) {
            Misc.trace("---updateBridgePortNumbers---");
        }
        Misc.assert__4(bridge);
        Misc.assert_(((CIMObject)bridge).isPersistent());

        Short old = bridge.getNumPorts();
        // The database is written only when NumPorts is unset or differs from num.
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

    private boolean acrossSwitch(LogicalNetwork a, LogicalNetwork b, boolean checkWithMulticast)
        throws CIMException {

        // Both arguments must be segments.
        return m_tc.acrossSwitch((Segment)a, (Segment)b, checkWithMulticast);
    }

    private boolean acrossSwitch(LogicalNetwork a, LogicalNetwork b)
        throws CIMException {

        // Multicast checking is on by default.
        return acrossSwitch(a, b, true);
    }

    // 8. label
    void updateLabel(ComputerSystem cs, String name, String text)
        throws CIMException {

        if (Option.api) {
            Misc.trace("---updateLabel---");
        }
        Misc.assert__4(cs);
        Misc.assert__4(name);
        Misc.assert_(((CIMObject)cs).isPersistent());

        // The label class is chosen by name, and only a label of exactly that class designating cs
        // is matched.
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
            // When a matching label exists and text is null, nothing is written and no event is
            // raised.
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
                        addEvent(3, new CIMComputer((CIMObject)cs), new CIMLabel((CIMObject)label), null);
                    }
                }
                return;
            }
        } else {
            // A new label is inserted and linked even when text is null, leaving its Label
            // property unset.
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
            // As in updateComputerSystem, no event is raised for the newly conjoined computer.
            if ((m_ncs == null) || !((CIMObject)m_ncs).equals(cs)) {
                addEvent(3, new CIMComputer((CIMObject)cs), new CIMLabel((CIMObject)label), new Relation((CIMObject)des));
            }
        }
    }

    // 9. routes among
    void updateRoutesAmong(RouterService router, ProtocolEndpoint pe)
        throws CIMException {

        if (Option.api) {
            Misc.trace("---updateRoutesAmong---");
        }
        Misc.assert__4(router);
        Misc.assert__4(pe);
        Misc.assert_(((CIMObject)router).isPersistent());
        Misc.assert_(((CIMObject)pe).isPersistent());

        CIMObject c1 = null;
        ComputerSystem c2 = null;

        String prefix = CIMClass.getCIMClass(pe);
        c1 = m_tc.searchRouter(router);
        c2 = m_tc.searchRouter(pe, prefix);
        // The caches disagree on which computer owns the router and the endpoint, so no link is
        // made. If either lookup returns null, the link proceeds.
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
        // An existing pair is left as is, so repeated calls never add a second RoutesAmong.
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
}
