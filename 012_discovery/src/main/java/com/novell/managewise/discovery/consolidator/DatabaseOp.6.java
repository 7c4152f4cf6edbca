package com.novell.managewise.discovery.consolidator;
import com.novell.managewise.cim.schema.CIM.BindsTo;
import com.novell.managewise.cim.schema.CIM.BridgeService;
import com.novell.managewise.cim.schema.CIM.BridgesAmong;
import com.novell.managewise.cim.schema.CIM.ComputerSystem;
import com.novell.managewise.cim.schema.CIM.Dependency;
import com.novell.managewise.cim.schema.CIM.L2ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.L3ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.LogicalNetwork;
import com.novell.managewise.cim.schema.CIM.ManagedSystemElement;
import com.novell.managewise.cim.schema.CIM.Network;
import com.novell.managewise.cim.schema.CIM.ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.ProtocolService;
import com.novell.managewise.cim.schema.CIM.ProvidesEndpoint;
import com.novell.managewise.cim.schema.CIM.RunsOver;
import com.novell.managewise.cim.schema.CIM.SNMPAgent;
import com.novell.managewise.cim.schema.CIM.Segment;
import com.novell.managewise.cim.schema.CIMException;
import com.novell.managewise.cim.schema.CIMObject;
import com.novell.managewise.discovery.database.CIMDatabase;
import com.novell.managewise.discovery.database.CIMEnumeration;

import java.util.Vector;

/**
 * Database operations on persistent CIM objects.
 *
 * Objects and associations are added only if they are not in the database
 * already, otherwise certain attributes of the existing objects are updated.
 */
public class DatabaseOp {

    /**
     * Entry point into the database.
     */
    CIMDatabase m_db;

    /**
     * Topology cache kept in step with the database.
     */
    TopologyCache m_tc;

    /**
     * Event entry describing a segment.
     */
    class CIMSegment extends Entry {
        CIMSegment(CIMObject object) {
            super(object);
            // Every event entry is tagged with the Segment class, whatever the class of the
            // wrapped object.
            e.setClassId(DatabaseOp.this.m_db.getclass$("CIM", "Segment"));
        }
    }

    /**
     * When true, a system keeps reusing its first SNMP agent and a single community string. When
     * false, an agent whose stored community differs is passed over, and a new agent is created
     * for a community that no agent holds.
     */
    boolean m_scs = true;

    /**
     * Find or create an association of type BridgesAmong from a protocol
     * endpoint to a bridging service. The main purpose of this operation is to
     * discard duplicate associations.
     */
    void updateBridgesAmong (BridgeService service, ProtocolEndpoint sap, int vlan) throws CIMException {

        if (Option.api) {
            Misc.trace("---updateBridgesAmong---");
        }

        // Both objects must be non-null and persistent, because their ids form the query.
        Misc.assert__4(service);
        Misc.assert__4(sap);
        Misc.assert_(((CIMObject) service).isPersistent());
        Misc.assert_(((CIMObject) sap).isPersistent());

        StringBuffer qbe = new StringBuffer();
        qbe.append("Antecedent=");
        qbe.append(((CIMObject) sap).getId());
        qbe.append(" and Dependent=");
        qbe.append(((CIMObject) service).getId());

        CIMEnumeration enum_2 =
                m_db.list("CIM", "BridgesAmong", qbe.toString());

        // An existing association is kept unchanged, and its VLAN is not updated. The vlan value
        // is used only when a new association is created.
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

        if (Option.api) {
            Misc.trace("---updateRunsOver---");
        }

        Misc.assert__4(client_network);
        Misc.assert__4(server_network);
        Misc.assert_(((CIMObject) client_network).isPersistent());
        Misc.assert_(((CIMObject) server_network).isPersistent());

        // Every switched network found for the server network gets its own RunsOver from the
        // client, unless one exists already.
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

        // Decides whether the client name already stands as a word in the server name. Only the
        // character after a match is checked, and it must be a space or the end of the name.
        // Example: with server "seg LAN10", client "LAN10" ends at the end of the name, so there
        // is no rename. Client "LAN1" is followed by '0', the search goes on from there, finds
        // nothing, and the name is changed.
        int index = server_segment_name.indexOf(client_segment_name);
        boolean rename = index == -1;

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
            // Errors from setting the name or updating the database are swallowed. The event and
            // the cache rename below therefore still run even when the stored name was not
            // changed.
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
            // Event 3 is also used when segments are merged.
            addEvent(3,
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

        // Returns null for router and switch interfaces, so callers must check the result before
        // using it.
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

    boolean isSwitchMacAddress(ProtocolEndpoint l2endpoointx) throws CIMException {
        // Only the topology cache is consulted, not the database.
        if (m_tc.searchSwitch(l2endpoointx) == null) {
            return false;
        }
        return true;
    }

    boolean isSwitchPortMacAddress(ProtocolEndpoint l2endpoointx) throws CIMException {
        if (m_tc.searchSwitchPort(l2endpoointx) == null) {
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

        // The segment is dropped only when it was found before the delete and no endpoint is left
        // in it.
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

        // A null class name or "Internal" gives no service, so callers must accept null.
        String protocol = CIMClass.getCIMClass(protocol_endpoint);
        if (protocol == null || protocol.equals("Internal")) {

            // internal service
            return null;
        } else {

            ProtocolService rc = null;

            // search for an existing service

            String class_name = CIMClass.getCIMClassname(protocol, "", "ProtocolService");

            // Joins the service class with HostedService to find services hosted by this computer.
            // Only the first match is used.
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
        // Endpoints are moved with all flags false, so no segment is deleted while the merge is in
        // progress.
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
        // Each upper network is linked to the switched networks found for the main segment. Links
        // that already exist are skipped.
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

        addEvent(3,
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

        if (segment instanceof Network) {
            // The lower networks are renamed before the delete, while the network still exists.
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
            addEvent(2,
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

        if (Option.api) {
            Misc.trace("---updateSNMPAgent---");
        }

        Misc.assert__4(system);
        Misc.assert_(((CIMObject) system).isPersistent());

        String remote_community = null;
        String local_community = null;
        SNMPAgent agent = null;
        StringBuffer qbe;

        // A null community is treated like an empty one. Surrounding blanks are dropped before
        // every comparison and before storing.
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

        // Picks the first agent whose community is empty, or equal ignoring case, or any agent
        // when the given community is empty or m_scs is set. With m_scs set, the first agent is
        // always taken.
        while (enum_2.hasMore()) {
            agent = (SNMPAgent)enum_2.next();
            if (Option.debug) {
                // Community strings are masked in traces.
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
            // Reached only when the agent holds a different non-empty community and m_scs is off.
            // Clearing it makes a loop that ends without a match fall through to creating a new
            // agent.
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

            // An empty community never overwrites a stored one. A non-empty one replaces it when
            // it differs in more than letter case, so with m_scs set the first agent's community
            // can be overwritten.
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

        if (Option.api) {
            Misc.trace("---updateReadCommunityStrings---");
        }

        Misc.assert__4(system);

        if (m_scs) {

            // see if any of the community strings found matches one of the community
            // strings in the database already

            String[] old_communities = searchReadCommunityStrings(system);

            // The given strings are compared untrimmed here, against stored strings that were
            // trimmed. Null and empty entries are skipped on both sides.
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
        // Without m_scs every entry is passed on, null and empty ones included. Those reuse the
        // first agent, or create an agent with an empty community if the system has none. An empty
        // array does nothing.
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

            // Duplicates are removed by exact, case-sensitive comparison after trimming. A null
            // community shows up as an empty string.
            if (!community_strings.contains(string)) {
                community_strings.addElement(string);
            }
        }

        String[] rc = new String[community_strings.size()];
        community_strings.copyInto(rc);
        return rc;
    }
}
