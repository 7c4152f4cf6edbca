package com.novell.managewise.discovery.consolidator;

import com.novell.managewise.cim.schema.CIM.AgentFor;
import com.novell.managewise.cim.schema.CIM.BindsTo;
import com.novell.managewise.cim.schema.CIM.BridgeService;
import com.novell.managewise.cim.schema.CIM.BridgesAmong;
import com.novell.managewise.cim.schema.CIM.ComputerSystem;
import com.novell.managewise.cim.schema.CIM.HostedService;
import com.novell.managewise.cim.schema.CIM.L2ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.LogicalNetwork;
import com.novell.managewise.cim.schema.CIM.MIBProviderSAP;
import com.novell.managewise.cim.schema.CIM.ManagedSystemElement;
import com.novell.managewise.cim.schema.CIM.ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.RouterService;
import com.novell.managewise.cim.schema.CIM.RoutesAmong;
import com.novell.managewise.cim.schema.CIM.SNMPAgentMIBProviderAccess;
import com.novell.managewise.cim.schema.CIM.Segment;
import com.novell.managewise.cim.schema.CIM.Service;
import com.novell.managewise.cim.schema.CIMException;
import com.novell.managewise.cim.schema.CIMObject;
import com.novell.managewise.cim.schema.ManageWise.BridgesAmongExtended;
import com.novell.managewise.cim.schema.ManageWise.Designates;
import com.novell.managewise.cim.schema.ManageWise.Label;
import com.novell.managewise.cim.schema.ManageWise.MIBService;
import com.novell.managewise.cim.schema.ManageWise.MIBServiceAccessPoint;
import com.novell.managewise.discovery.database.CIMDatabase;
import com.novell.managewise.discovery.database.CIMEnumeration;

import java.util.Vector;

public class DatabaseOp {

	CIMDatabase m_db = null;

	// Event data

	class Relation extends Entry {
		Relation(CIMObject co) {
			super(co);
		}
	}
	
	class CIMService extends Entry {
		CIMService(CIMObject co) {
			super(co);
			e.setClassId(m_db.getclass$("CIM", "Service"));
		}
	}
	
	class CIMComputer extends Entry {
		CIMComputer(CIMObject co) {
			super(co);
			e.setClassId(m_db.getclass$("CIM", "ComputerSystem"));
		}
	}
	
	class CIMBridge extends Entry {
		CIMBridge(CIMObject co) {
			super(co);
			e.setClassId(m_db.getclass$("CIM", "BridgeService"));
		}
	}
	
	class CIMRouter extends Entry {
		CIMRouter(CIMObject co) {
			super(co);
			e.setClassId(m_db.getclass$("CIM", "RouterService"));
		}
	}
	
	// the topology cache
	
	TopologyCache m_tc = null;
	
	// the computer system running the agent
	
	ComputerSystem m_ncs = null;
	
	// Double single quotes for use inside a quoted SQL string literal
	
	private static String escapeLiteral(String s) {
		if (s == null)
			return null;
		
		// Eight spare characters cover up to eight doubled quotes before the buffer grows.
		StringBuffer sb = new StringBuffer(s.length() + 8);
		
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			
			// Each quote is written twice, e.g. a'b becomes a''b, so it cannot end the SQL literal
			// early.
			if (c == '\'')
				sb.append('\'');
			
			sb.append(c);
		}
		
		return sb.toString();
	}
	
	// Add CIM_BindsTo

	private BindsTo addBindsTo(ProtocolEndpoint lpep, ProtocolEndpoint rpep) throws CIMException {
		BindsTo bt = null;
		
		// check the entities
		
		boolean match = check(lpep, rpep, "IP");
		
		// warning: unable to bind context together
		
		if (!match) {
			Misc.trace("warning: unable to bind " + lpep.getAddress() + " to " + rpep.getAddress());
			
			return bt;
		}
		
		// The BindsTo class is chosen from the class of the remote endpoint.
		String cn = CIMClass.getCIMClassname(CIMClass.getCIMClass(rpep), "BindsTo", "");

		// Antecedent is the remote endpoint and Dependent the local one. removeBindsTo queries in
		// the same direction. Returns null, with nothing written, when check fails.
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
		if (Option.api)
			Misc.trace("---removeBindsTo---");

		Misc.assert__4(lpep);
		Misc.assert__4(rpep);
		Misc.assert_(((CIMObject)lpep).isPersistent());
		Misc.assert_(((CIMObject)rpep).isPersistent());
		
		// list associations
		
		StringBuffer wc = new StringBuffer();
		
		wc.append("Dependent=");
		wc.append(((CIMObject)lpep).getId());
		wc.append(" and Antecedent=");
		wc.append(((CIMObject)rpep).getId());
		
		CIMEnumeration e1 = m_db.list("CIM", "BindsTo", wc.toString());
		
		// With no stored binding the endpoints are never checked and no warning is traced.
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
		HostedService hs = (HostedService)m_db.create("CIM", "HostedService");
		
		((CIMObject)hs).setProperty("Antecedent", ((CIMObject)cs).getId());
		((CIMObject)hs).setProperty("Dependent", ((CIMObject)srv).getId());
		
		m_db.insert(hs);
		
		if (Option.debug)
			Misc.trace("added " + hs.getCIMClassName() + "[" + srv.getName() + "->" + cs.getName() + "]");
		
		// generate event
		
		if ((m_ncs == null) || !m_ncs.equals(cs)) {
			// Bridge and router are tested first so the event carries their specific class id. Any
			// other service falls back to the generic CIM_Service entry.
			if (srv instanceof BridgeService)
				addEvent(3, new CIMComputer(cs), new CIMBridge(srv), new Relation(hs));
			else if (srv instanceof RouterService)
				addEvent(3, new CIMComputer(cs), new CIMRouter(srv), new Relation(hs));
			else
				addEvent(3, new CIMComputer(cs), new CIMService(srv), new Relation(hs));
		}
		
		return hs;
	}

	// Update generic services

	void updateService(ComputerSystem cs, Service srv) throws CIMException {
		if (Option.api)
			Misc.trace("---updateService---");

		Misc.assert__4(cs);
		Misc.assert__4(srv);
		Misc.assert_(((CIMObject)cs).isPersistent());
		
		// try to find the the service
		
		StringBuffer dq = new StringBuffer();
		
		// At most one hosted service of a given class is kept per computer. The first stored match
		// is reused and srv is not inserted.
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
			// An already stored srv is only linked to cs, not inserted again.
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
		if (Option.api)
			Misc.trace("---updateMIBService---");

		Misc.assert__4(cs);
		Misc.assert__4(ms);
		Misc.assert_(((CIMObject)cs).isPersistent());
		
		// find the MIB service
		
		String subid = ms.getMIBModuleName();
		
		StringBuffer dq = new StringBuffer();
		
		// A MIB service is identified per computer by its module name.
		dq.append("select ms.* from ManageWise.MIBService as ms, CIM.HostedService as hs");
		dq.append(" where ms.MIBModuleName='");
		dq.append(escapeLiteral(subid));
		dq.append("' and ms.id$=hs.Dependent and hs.Antecedent=");
		dq.append(((CIMObject)cs).getId());
		
		CIMEnumeration e1 = m_db.list(dq.toString());

		if (e1.hasMore()) {
			// ms is replaced by the stored object so the access point mapping below refers to the
			// row that already exists.
			ms = (MIBService)e1.next();
			
			if (Option.debug)
				Misc.trace("found " + ms.getCIMClassName() + "[" + cs.getName() + "," + subid + "]");
		}
		else {
			m_db.insert(ms);
			
			if (Option.debug)
				Misc.trace("added " + ms.getCIMClassName() + "[" + ms.getName() + "]");
			
			addHostedService(cs, ms);
		}
		
		// find snmp agent
		
		CIMObject oas = updateSNMPAgent(cs, null);
		
		// find SNMP agent access point
		
		MIBProviderSAP map = null;
		
		// The association table name is resolved through the database rather than written into the
		// query.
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
		
		// The MIB service to access point mapping is created only once per pair.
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
		
		m_db.insert(bae);
		
		if (Option.debug)
			Misc.trace("added " + bae.getCIMClassName() + "[" + bs.getName() + "->" + lpep.getAddress() + ":" + portno + "]");
		
		// update topology cache
		
		m_tc.addBridgesAmong(bs, bae, lpep);
		
		return bae;
	}

	// Remove CIM_ProtocolEndpoint in bridge

	private void removeBridgesAmong(ProtocolEndpoint pep) throws CIMException {
		m_tc.removeBridgesAmong(pep);
	}

	// Move ProtocolEndpoint to a different logical network
	// pep			ProtocolEndpoint
	// ln			LogicalNetwork
	// cs			cable segment mode
	// ss			switched segment mode
	// del			delete unused segment
	
	ProtocolEndpoint moveProtocolEndpoint(ProtocolEndpoint pep, LogicalNetwork ln, boolean cs, boolean ss, boolean del) throws CIMException {
		// pep must be stored. Its current network is found first so the private overload can
		// compare it with the target.
		if (Option.api)
			Misc.trace("---moveProtocolEndpoint---");

		Misc.assert__4(pep);
		Misc.assert_(((CIMObject)pep).isPersistent());

		// search logical network
		
		LogicalNetwork ln1 = searchLogicalNetwork(pep);

		return moveProtocolEndpoint(pep, ln1, ln, cs, ss, del);
	}

	/**
	 * Core of the move. ln1 is the current network, or null if pep is in none. ln2 is the target,
	 * or null to detach pep. Returns the endpoint to use from now on, which may be a replacement
	 * object, or null when the move is refused or the replacement fails.
	 */
	private ProtocolEndpoint moveProtocolEndpoint(ProtocolEndpoint pep, LogicalNetwork ln1, LogicalNetwork ln2, boolean cs, boolean ss, boolean del) throws CIMException {
		// search agent for logical network
		
		Vector afs = new Vector();
		
		if (ln1 != null) {
			// Same network, so the database is left alone and only the MAC table in the topology
			// cache is refreshed.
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
			
			// The endpoint class must match the target network's class, so pep is swapped for an
			// endpoint of ln2's class before joining ln2. Callers must use the returned object.
			if (!cn2.equals(cn)) {
				pep = replaceProtocolEndpoint(pep, cn2, false);
				
				if (pep == null)
					return null;
				
				addInLogicalNetwork(pep, ln2);
			}
			
			// update logical network
			
			else {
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
				AgentFor af = (AgentFor)afs.elementAt(i);
				
				m_db.delete(af);
				
				if (Option.debug)
					Misc.trace("removed " + af.getCIMClassName() + "[" + ln1.getName() + "]");
			}
		}
		
		// in MAC table
		
		if (pep instanceof L2ProtocolEndpoint) {
			// When ln2 is null the cache gets a null segment for the MAC address.
			m_tc.moveMacAddress(pep, ((Segment)ln2));
		}
		
		// check to see if logical network should be deleted
		
		if (del && (ln1 != null)) {
			int count = countProtocolEndpoint(ln1, false);
			
			if (count == 0) {
				ComputerSystem bs = null;
				
				// The phantom switch is looked up while ln1 still exists, because the search is
				// keyed on ln1.
				if (ln1 instanceof Segment)
					bs = searchPhantomSwitch(ln1, "Phantom");
				
				removeLogicalNetwork(ln1);
				
				if (bs != null) {
					Vector ln1s = searchLogicalNetwork(bs, "Segment");
					
					// A phantom switch that now joins fewer than two segments no longer links
					// anything and is removed.
					if (ln1s.size() < 2)
						removePhantomSwitch(bs);
				}
			}
		}
		
		return pep;
	}

}
