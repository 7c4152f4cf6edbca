package com.novell.managewise.discovery.consolidator;
import com.novell.managewise.cim.schema.CIM.ComputerSystem;
import com.novell.managewise.cim.schema.CIM.IPNetwork;
import com.novell.managewise.cim.schema.CIM.LogicalNetwork;
import com.novell.managewise.cim.schema.CIM.ManagedSystemElement;
import com.novell.managewise.cim.schema.CIM.Network;
import com.novell.managewise.cim.schema.CIM.ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.RunsOver;
import com.novell.managewise.cim.schema.CIM.Segment;
import com.novell.managewise.cim.schema.CIM.Service;
import com.novell.managewise.cim.schema.CIM.SwitchPort;
import com.novell.managewise.cim.schema.CIM.SwitchPortSpanningTree;
import com.novell.managewise.cim.schema.CIMException;
import com.novell.managewise.cim.schema.CIMObject;
import com.novell.managewise.discovery.database.CIMDatabase;
import com.novell.managewise.discovery.database.CIMEnumeration;

import java.util.Vector;

// Looks up, creates, moves and removes network, endpoint, computer system and switch port
// records in the CIM database.
public class DatabaseOp {
	CIMDatabase m_db;
	TopologyCache m_tc;
	
	/**
	 * The topology cache is consulted first, and the database is queried only on a miss.
	 */
	private boolean hasRunsOver(LogicalNetwork dependent, LogicalNetwork antecedent) throws CIMException {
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
			// In debug mode the first match is read only to trace it. The result is the same
			// either way.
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
	 * This returns false only when source's class equals name and either endpoint has a router in
	 * the cache. In every other case it returns true.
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
	 * This wraps the value in single quotes and doubles each embedded quote, so O'Neil becomes
	 * 'O''Neil'. The capacity is only a starting size.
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
	 * The phantom port address is the network class name plus " Port", so IP gives "IP Port", and
	 * a null class name gives "null Port".
	 */
	private String buildPhantomSwitchPortMacAddress(String className) {
		StringBuffer b = new StringBuffer(String.valueOf(className));

		b.append(" Port");

		return b.toString();
	}

	private ComputerSystem searchPhantomSwitch(LogicalNetwork network, String className) throws CIMException {
		Vector s = m_tc.searchSwitch((Segment) network, "Unknown", className);
		if (s.size() > 0) {
			return (ComputerSystem) s.elementAt(0);
		} else {
			return null;
		}
	}

	private ComputerSystem searchPhantomSwitch(Vector networks, String name) throws CIMException {
		ComputerSystem system = null;
		// This scans from the last network backward and returns the first phantom switch found. It
		// returns null for an empty vector.
		for (int i=networks.size()-1; i>=0; i--) {
			LogicalNetwork network = (LogicalNetwork) networks.elementAt(i);
			system = searchPhantomSwitch(network, name);
			if (system != null) {
				break;
			}
		}

		return system;
	}

	private void addPhantomSwitchPort(ComputerSystem system, LogicalNetwork network) throws CIMException {
		String className = CIMClass.getCIMClass(network);
		ProtocolEndpoint endpoint = addProtocolEndpoint(buildPhantomSwitchPortMacAddress(className), className);
		addInLogicalNetwork(endpoint, network);
		addHostedAccessPoint(system, endpoint);
		addSwitchPort(updateBridgeService(system, "Unknown"), system, endpoint, (short) 0);
	}

	private void removePhantomSwitchPort(ComputerSystem system, LogicalNetwork network) throws CIMException {
		// Only ports that are both on this system and in this segment are removed.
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

	private void removePhantomSwitchPort(SwitchPort port) throws CIMException {
		// The endpoint is looked up while the port still exists, before the port, its bridges and
		// the endpoint are removed in that order.
		ProtocolEndpoint endpoint = m_tc.searchMacAddress(port);
		removeSwitchPort(port);
		removeBridgesAmong(endpoint);
		removeProtocolEndpoint(endpoint, false);
	}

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
		// A non-empty cache result is returned as it is. Otherwise database networks that run
		// under this one, along with their switched networks, are appended without duplicates.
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

	ProtocolEndpoint updateNetworkAddress(String network, String mask, String macAddress, String name) throws CIMException {
		if (Option.api) {
			Misc.trace("---updateNetworkAddress---");
		}

		Misc.assert__4(macAddress);
		Misc.assert__4(name);
		// A mask is required only when an IP address is placed in a network.
		if (name.equals("IP") && network != null) {
			Misc.assert__4(mask);
		}

		/* check whether the address is already in db */
		ProtocolEndpoint endpoint = searchProtocolEndpoint(macAddress, name);
		LogicalNetwork ln = null;
		if (endpoint != null) {
			if (network != null) {
				/* check whether the address has already been in the specified network, if so, ignore; otherwise, move it */
				ln = searchLogicalNetwork(endpoint);
				if (ln != null) {
					// Only an IP endpoint already in an IP network is checked further. For any
					// other pairing the existing network is kept and the network argument is
					// ignored.
					if (((CIMObject) ln) instanceof IPNetwork && name.equals("IP")) {
						IPNetwork ipn = (IPNetwork) ((CIMObject) ln);
						String mask2 = ipn.getSubnetMask();
						// An existing IP network is kept when its mask compares at least equal to
						// the new one. Otherwise the endpoint, and first every endpoint bound to
						// it, is moved out of it, unless it is a router address, which stays where
						// it is.
						if (Misc.compareSubnetMask(mask2, mask) >= 0) {
							if (Option.debug) {
								Misc.trace(new StringBuffer("used ").append(ln.getCIMClassName()).append("[").append(((ManagedSystemElement) ln).getName()).append("]").toString());
							}
						} else {
							if (!isRouterNetworkAddress(endpoint, name)) {
								if (Option.debug) {
									Misc.trace(new StringBuffer("ignored ").append(ln.getCIMClassName()).append("[mask=").append(mask2).append("]").toString());
								}
								Vector bindings = searchBoundProtocolEndpoint(endpoint, "");
								for (int i = bindings.size()-1; i>=0; i--) {
									ProtocolEndpoint ep = (ProtocolEndpoint) bindings.elementAt(i);
									moveProtocolEndpoint(ep, null, false, false, true);
								}
								moveProtocolEndpoint(endpoint, ln, null, false, false, true);
								// The current network is dropped so the block below builds a new
								// network from the caller's address and mask and moves the
								// endpoint into it.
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

				// This is reached when the endpoint had no network or its narrower network was
				// just left.
				if (ln == null) {
					ln = updateNetwork(name, network, mask);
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

	ProtocolEndpoint addProtocolEndpoint(String macAddress, String name) throws CIMException {
		if (Option.api) {
			Misc.trace("---addProtocolEndpoint---");
		}

		Misc.assert__4(macAddress);
		Misc.assert__4(name);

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

	ProtocolEndpoint updateMacAddress(String macAddress, String className) throws CIMException {
		if (Option.api) {
			Misc.trace("---updateMacAddress---");
		}

		Misc.assert__4(macAddress);
		Misc.assert__4(className);

		/* check whether the address is already in db */
		ProtocolEndpoint endpoint = searchProtocolEndpoint(macAddress, "L2");
		if (endpoint != null) {
			/* check whether we need to upgrade the class */
			String clsName = CIMClass.getCIMClass(endpoint);
			// The class is only upgraded from Unknown to a specific class, never changed back or
			// between specific classes. replaceProtocolEndpoint yields the object to use from here
			// on.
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

	ProtocolEndpoint searchProtocolEndpoint(String address, String name) throws CIMException {
		if (Option.api) {
			Misc.trace("---searchProtocolEndpoint---");
		}

		Misc.assert__4(address);
		Misc.assert__4(name);

		ProtocolEndpoint endpoint = null;
		StringBuffer q = new StringBuffer();
		q.append("Address=");
		q.append(quoteLiteral(address));

		// The class searched is name followed by "ProtocolEndpoint". Only the first match is
		// returned, or null when there is none.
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
		// When several systems host the endpoint, only the first is used.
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

		boolean singleCard = true;
		ComputerSystem system1 = null;
		// endpoint2 takes precedence. Because singleCard is always true, any system found through
		// it is returned at once, and endpoint1 is used only when endpoint2 has no hosting system.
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
		// A router IP address on endpoint1 is never used to find a system.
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

	private Vector searchService(ComputerSystem system, String NpmpInstanceId) throws CIMException {
		Vector v = new Vector(1);

		/* CIMObject representation */
		Class msrCls = CIMClass.getCIMClass("Service", NpmpInstanceId, "");
		// This instance is never inserted here. It exists only to supply the class id that filters
		// services by NpmpInstanceId.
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

	private Vector searchLogicalNetwork(ComputerSystem system, String name) throws CIMException {
		Vector v = new Vector();

		StringBuffer q = new StringBuffer();
		// name is a class name placed unquoted into the query. Networks reached through several
		// endpoints are kept once.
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

	LogicalNetwork searchSwitchedLogicalNetwork(SwitchPort port) throws CIMException {
		return m_tc.searchSegment(port);
	}

	Vector searchSourceSwitchPort(SwitchPort source) throws CIMException {
		Vector unprocessedPorts = new Vector();
		unprocessedPorts.addElement(source);

		Vector targetPorts = new Vector();
		// This is a worklist walk over the spanning tree. Each pass finds ports whose designated
		// bridge is an address hosted on the current port's switch and whose designated port is
		// this port's number. Ports appended during a pass lie past the index i, so they are
		// handled on the next pass.
		while (unprocessedPorts.size() != 0) {
			for (int i=unprocessedPorts.size()-1; i>=0; i--) {
				SwitchPort port = (SwitchPort) unprocessedPorts.elementAt(i);
				unprocessedPorts.removeElementAt(i);

				CIMObject switch1 = m_tc.searchSwitch(port);
				// A port whose switch is not in the topology cache contributes nothing.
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
					// targetPorts doubles as the visited set, so a cycle cannot requeue a port. A
					// port that designates itself is recorded but not expanded again.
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

	SwitchPort searchTargetSwitchPort(SwitchPort source) throws CIMException {
		Vector targetPorts = new Vector();
		SwitchPort port = source;
		// This follows designated bridge and port one hop at a time. The walk ends when there is
		// no spanning tree row, the bridge address is unknown, a port points to itself or back to
		// source, or a port repeats.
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
				// The empty name searches the base ProtocolEndpoint class, so a bridge address of
				// any endpoint class matches.
				ProtocolEndpoint endpoint = searchProtocolEndpoint(bridgeAddress, "");
				if (endpoint != null) {
					SwitchPort port2 = searchTargetSwitchPort(endpoint, portNumber);
					// A broken hop discards the whole walk, even after earlier hops succeeded.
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
}
