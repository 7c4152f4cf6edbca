/*
 * Turns one bridge's SNMP discovery data (addresses, community strings, and its interface,
 * forwarding and spanning-tree tables) into CIM database records. The constructor copies the raw
 * data from a BridgeObject and derives string forms of the network number, mask, address and MAC.
 * update() checks the TopologyManager and runs update(DatabaseOp) inside a transaction. That
 * method cleans the tables, builds a per-port Port array, writes services, switch ports and
 * forwarding entries, then rebuilds the switched layer-2 logical networks. readExternal and
 * writeExternal move the same fields in the same order.
 */
package com.novell.managewise.discovery.consolidator;

import com.novell.managewise.cim.schema.CIM.BridgeService;
import com.novell.managewise.cim.schema.CIM.ComputerSystem;
import com.novell.managewise.cim.schema.CIM.DynamicForwardingEntry;
import com.novell.managewise.cim.schema.CIM.LogicalNetwork;
import com.novell.managewise.cim.schema.CIM.ManagedSystemElement;
import com.novell.managewise.cim.schema.CIM.ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.SpanningTreeService;
import com.novell.managewise.cim.schema.CIM.SwitchPort;
import com.novell.managewise.cim.schema.CIM.TransparentBridgingService;
import com.novell.managewise.cim.schema.CIMObject;
import com.novell.managewise.discovery.bridge.BridgeObject;
import com.novell.managewise.discovery.bridge.FdbEntry;
import com.novell.managewise.discovery.bridge.PortIfObject;
import com.novell.managewise.discovery.bridge.StpPortEntry;
import com.novell.managewise.discovery.consolidator.resources.TpmResource;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Vector;

/**This class updates the CIM database for Bridge which is managed by SNMP.
 * 
 */
public class Bridge extends DiscoveryRecord implements Externalizable
{

	static final long serialVersionUID = 1162751485038939223L;
	
	BridgeObject bridgeObject;
	/**
	 * Record taken from the bridge object; update(dbOp) updates it first and reuses its
	 * ComputerSystem when it yields one.
	 */
	DiscoveryRecord discoveryRecord;
	/**
	 * Raw IP address and mask held as longs; they are cast to int before conversion, so only the
	 * low 32 bits count.
	 */
	long rawNetworkAddress;
	long rawSubnetMask;
	byte[] rawMacAddress;
	String[] communityString;
	/**
	 * Vectors of PortIfObject, FdbEntry and StpPortEntry; update(dbOp) removes out-of-range
	 * entries from them in place.
	 */
	Vector   ifTable;
	Vector   fdbTable;
	Vector   stpTable;
	
	/**
	 * Highest port number in ifTable; it sizes portArray and bounds every port number, and is
	 * clamped to Short.MAX_VALUE before use.
	 */
	int maxPortNum;
	/**
	 * Port count as reported by the bridge; it is stored as the bridge port number and can differ
	 * from maxPortNum.
	 */
	int numOfPorts;
	String networkType;
	String networkAddress;
	String networkNumber;
	String subnetMask;
	String macAddress;
	
	/**Constructor with BridgeObject
	 * @param bridgeObject
	 */
	public Bridge(BridgeObject bridgeObject)
	{
		// this() sets the version first, so a null bridgeObject still yields a versioned record
		// with every other field left at its default.
		this();
		
		if (bridgeObject == null) {
			return;
		}
		this.bridgeObject = bridgeObject;

		discoveryRecord = this.bridgeObject.getDiscoveryRecord();
		rawNetworkAddress = this.bridgeObject.getIpAddr();
		rawSubnetMask = this.bridgeObject.getSubnetMask();
		rawMacAddress = this.bridgeObject.getMacAddr();
		communityString = this.bridgeObject.getCommunityStrings();
		ifTable = this.bridgeObject.getPortIfTable();
		fdbTable = this.bridgeObject.getFdbTable();
		stpTable = this.bridgeObject.getSTPTable();
		numOfPorts = this.bridgeObject.getNumPorts();
		// Takes the largest m_portNum, e.g. ports 1, 2 and 24 give 24; a null or empty table
		// leaves 0, and later no port passes the range check.
		maxPortNum = 0;
		if (ifTable != null) {
			int size = ifTable.size();
			PortIfObject p;
			for (int i = 0; i < size; i++) {
				p = (PortIfObject)ifTable.elementAt(i);
				if (p.m_portNum > maxPortNum) {
					maxPortNum = p.m_portNum;
				}
			}
		}
		networkType = "IP";
		// The bitwise AND keeps only the network bits, e.g. 0x0A010203 & 0xFFFFFF00 gives
		// 0x0A010200.
		networkNumber = Misc.ipAddressToString((int)(rawNetworkAddress & rawSubnetMask));
		subnetMask = Misc.ipAddressToString((int)rawSubnetMask);
		networkAddress = Misc.ipAddressToString((int)rawNetworkAddress);
		
		// Without a raw MAC the string stays null and is passed as null to updateMacAddress.
		if (rawMacAddress != null)
			macAddress = Misc.byteArrayToHexString(rawMacAddress);
	}
	/**This function generates debugging information from the BridgeObject.
	 * @see com.novell.managewise.discovery.consolidator.DiscoveryRecord#toString()
	 */
	public String toString()
	{
		// Builds a multi-line dump of the bridge data for tracing; update() writes it before any
		// database work.
		StringBuffer tbuf = new StringBuffer(Misc.NEWLINE).append("+++B R I D G E+++");
		if (discoveryRecord != null) {
			tbuf = tbuf.append(discoveryRecord.toString());
		}
		tbuf = tbuf.append(Misc.NEWLINE).append("networkType=").append(networkType).
			append(" networkNumber=").append(networkNumber).
			append(" subnetMask=").append(subnetMask).
			append(" networkAddress=").append(networkAddress).
			append(" macAddress=").append(macAddress).
			append(" maxPort#=").append(maxPortNum).
			append(" numOfPorts=").append(numOfPorts);
		// Each community string, then each table row, goes on its own line via the element's own
		// toString.
		if (communityString != null) {
			for (int i = 0; i < communityString.length; i++)
				tbuf = tbuf.append(Misc.NEWLINE).append("communityString=").append(communityString[i]);
		}
		if (ifTable != null) {
			for (int i = 0; i < ifTable.size(); i++) {
				Object p = ifTable.elementAt(i);
				tbuf = tbuf.append(Misc.NEWLINE).append(p.toString());
			}
		}
		if (fdbTable != null) {
			for (int i = 0; i < fdbTable.size(); i++) {
				Object fdbEntry = fdbTable.elementAt(i);
				tbuf = tbuf.append(Misc.NEWLINE).append(fdbEntry.toString());
			}
		}
		if (stpTable != null) {
			for (int i = 0; i < stpTable.size(); i++) {
				Object stp = stpTable.elementAt(i);
				tbuf = tbuf.append(Misc.NEWLINE).append(stp.toString());
			}
		}
		return tbuf.toString();
	}
	/**This function acts as a wrapper to update.
	 * Any exception thrown from the wrappee will be propagated through.
	 * @return		a Switch
	 * @throws Throwable
	 */
	public ComputerSystem update() throws Throwable
	{
		// Fails fast, before any transaction is started, when the TopologyManager is not ready.
		if (!TopologyManager.isInitialized()) {
			throw new Exception(TpmResource.getLocaleString("TopologyManager has not been initialized"));
		}
		ComputerSystem computerSystem = null;
		DatabaseOp dbOp = TopologyManager.getDatabaseOp();
		// With no DatabaseOp nothing is written and null is returned. update(dbOp) catches and
		// logs every Throwable itself, so the commit still runs after a failure inside it.
		if (dbOp != null) {
			dbOp.startTransaction();
			Misc.trace(toString());
			computerSystem = update(dbOp);
			dbOp.commitTransaction();
		}
		return computerSystem;
	}
	
	/**This function updates the CIM database for a Bridge.
	 * @param dbOp
	 * @return		a Switch
	 */
	ComputerSystem update(DatabaseOp dbOp)
	{
		super.record();
		
		ComputerSystem computerSystem = null;
		
		try {
			if (discoveryRecord != null) {
				// A ComputerSystem from the discovery record takes precedence over the endpoint
				// search and creation below.
				computerSystem = discoveryRecord.update(dbOp);
			}
			
			// update network address
			ProtocolEndpoint ipProtocolEndpoint = dbOp.updateNetworkAddress(networkNumber, subnetMask, networkAddress, networkType);
			// The MAC endpoint is tied to the IP endpoint and given the type "Unknown".
			ProtocolEndpoint macProtocolEndpoint = dbOp.updateMacAddress(ipProtocolEndpoint, macAddress, "Unknown");
			
			// Fallback chain: first search by the two endpoints, then create a new system named by
			// the dotted address.
			if (computerSystem == null) {
				computerSystem = dbOp.searchComputerSystem(ipProtocolEndpoint, macProtocolEndpoint);
			}
			if (computerSystem == null) {
				computerSystem = dbOp.addComputerSystem(networkAddress);
			}
			
			if (ipProtocolEndpoint != null)
				dbOp.updateHostedAccessPoint(computerSystem, ipProtocolEndpoint);
			if (macProtocolEndpoint != null)
				dbOp.updateHostedAccessPoint(computerSystem, macProtocolEndpoint);
			
			// search logical network
			LogicalNetwork ipLogicalNetwork = null;
			if (ipProtocolEndpoint != null)
				ipLogicalNetwork = dbOp.searchLogicalNetwork(ipProtocolEndpoint);
			LogicalNetwork macLogicalNetwork = null;
			if (macProtocolEndpoint != null)
				macLogicalNetwork = dbOp.searchLogicalNetwork(macProtocolEndpoint);
			
			if (communityString != null)
				dbOp.updateReadCommunityStrings(computerSystem, communityString);
			
			// validate discovery data
			if (ifTable == null) throw new Exception("empty interface table");
			if (stpTable == null) throw new Exception("empty spanning tree protocol table");
			if (fdbTable == null) throw new Exception("empty forwarding table");
			
			// port numbers are carried as short values
			if (maxPortNum > Short.MAX_VALUE) {
				maxPortNum = Short.MAX_VALUE;
			}
			
			// remove invalid entries in ifTable
			for (int i = ifTable.size()-1; i >= 0; i--) {
				PortIfObject pObject = (PortIfObject)ifTable.elementAt(i);
				int portNum = pObject.m_portNum;
				if ((portNum > maxPortNum || portNum < 1)) {
					Misc.trace(new StringBuffer("removed invalid port[").append(networkAddress).
						append(", port#=").append(portNum).append("]").toString());
					ifTable.removeElement(pObject);
				}
			}
			
			// remove invalid entries in fdbTable
			for (int i = fdbTable.size()-1; i >= 0; i--) {
				FdbEntry fdbEntry = (FdbEntry)fdbTable.elementAt(i);
				int port = fdbEntry.getPort();
				if ((port > maxPortNum || port < 1)) {
					String macAddr = Misc.byteArrayToHexString(fdbEntry.getMacAddr());
					Misc.trace(new StringBuffer("removed invalid mac[").append(networkAddress).
						append(", port#=").append(port).append(", mac=").append(macAddr).append("]").toString());
					fdbTable.removeElement(fdbEntry);
				}
			}
			
			// remove invalid entries in stpTable
			for (int i = stpTable.size()-1; i >= 0; i--) {
				StpPortEntry stpPortEntry = (StpPortEntry)stpTable.elementAt(i);
				int portNum = stpPortEntry.getPortNum();
				if ((portNum > maxPortNum || portNum < 1)) {
					Misc.trace(new StringBuffer("removed invalid stp[").append(networkAddress).
						append(", port#=").append(portNum).append("]").toString());
					stpTable.removeElement(stpPortEntry);
				}
			}
			
			// An empty forwarding table is allowed, but without interfaces or spanning-tree
			// entries there are no ports to build.
			if (ifTable.size() == 0) return computerSystem;
			if (stpTable.size() == 0) return computerSystem;
			
			computerSystem.getName();
			// The system is renamed to its dotted network address each time the bridge is updated.
			computerSystem.setName(networkAddress);
			
			boolean disableSearchTargetSwitchPort = false;
			// When the bridge's own address is listed, spanning-tree designated data is later
			// replaced by the configured target port. When only its network number is listed, the
			// bridge is skipped here.
			if (Misc.isSpanningTreeProtocolDisabled(networkAddress)) {
				disableSearchTargetSwitchPort = true;
			}
			else if (Misc.isSpanningTreeProtocolDisabled(networkNumber)) {
				Misc.trace(new StringBuffer("ignored switch absent in switch connectivity profile[").
					append(networkAddress).append("]").toString());
				return computerSystem;
			}
			// Slot index is port number minus one. After the filtering above every table port lies
			// in 1..maxPortNum, so the indices below are in bounds.
			Port[] portArray = new Port[maxPortNum];
			PortIfObject pObject;
			
			// build portArray
			for (int i = ifTable.size()-1; i >= 0; i--) {
				pObject = (PortIfObject)ifTable.elementAt(i);
				// Ports without a physical address get no slot, and their spanning-tree and
				// forwarding rows are skipped later through the null check.
				if (pObject.m_physAddr == null) {
					Misc.trace(new StringBuffer("ignored invalid port[").append(networkAddress).
						append(", port#=").append(pObject.m_portNum).append(", mac=null]").toString());
					continue;
				}
				String macAddr = Misc.byteArrayToHexString(pObject.m_physAddr);
				// A null class means the interface type has no CIM mapping, and such a port is
				// skipped with the invalid MACs.
				String ifType = CIMClass.getCIMClass(pObject.m_ifType);
				int index = pObject.m_portNum-1;
				// validate data
				if (ifType == null || !Misc.isValidMacAddress(ifType, macAddr) || Misc.isSpecialMacAddress(ifType, macAddr)) {
					Misc.trace(new StringBuffer("ignored invalid port[").append(networkAddress).
						append(", port#=").append(pObject.m_portNum).append(", type=").append(ifType).
						append(" mac=").append(macAddr).append("]").toString());
					continue;
				}
				portArray[index] = new Port();
				portArray[index].m_ifType = ifType;
				portArray[index].m_ifMac = macAddr;
			}
						
			StpPortEntry stpPortEntry;
			// add stpTable data to portArray
			for (int i = stpTable.size()-1; i >= 0; i--) {
				stpPortEntry = (StpPortEntry)stpTable.elementAt(i);
				// Spanning-tree rows only fill ports already built from the interface table.
				int index = stpPortEntry.getPortNum()-1;
				if (portArray[index] == null) continue;
				// Drops the first two bytes of the designated bridge identifier (its priority in
				// an 802.1D bridge ID) and keeps the rest as the MAC, e.g. 8 bytes give 6.
				byte[] designatedBridge = stpPortEntry.getDesignatedBridge();
				byte[] tmpBridge = new byte[designatedBridge.length-2];
				System.arraycopy(designatedBridge, 2, tmpBridge, 0, designatedBridge.length-2);
				portArray[index].m_dSwitch = Misc.byteArrayToHexString(tmpBridge);
				// If the result is not a valid MAC for the port's type, the port's own MAC is used
				// as the designated switch.
				if (!Misc.isValidMacAddress(portArray[index].m_ifType, portArray[index].m_dSwitch)) {
					portArray[index].m_dSwitch = portArray[index].m_ifMac;
				}
				byte[] designatedPort = stpPortEntry.getDesignatedPort();
				// Only the second byte of the port identifier is used, masked to 0..255, e.g.
				// {0x80, 0x05} gives 5; a result of 0 falls back to this port's own number.
				portArray[index].m_dPort = (short)((short)designatedPort[1] & 0xff);
				if (portArray[index].m_dPort == 0) {
					portArray[index].m_dPort = (short)(index+1);
				}
				// The profile entry overrides both designated values computed above.
				if (disableSearchTargetSwitchPort) {
					String s = Misc.searchTargetSwitchPort(networkAddress, index+1);
					portArray[index].m_dSwitch = Misc.getSwitchPortAddress(s);
					portArray[index].m_dPort = (short)Misc.getSwitchPortNumber(s);
				}
			}
			
			FdbEntry fdbEntry;
			// add fdbTable data to portArray
			for (int i = fdbTable.size()-1; i >= 0; i--) {
				fdbEntry = (FdbEntry)fdbTable.elementAt(i);
				// Forwarding rows for ports without a slot are skipped; the index is in bounds
				// after the earlier filtering.
				int index = fdbEntry.getPort()-1;
				if (portArray[index] == null) continue;
				String macAddr = Misc.byteArrayToHexString(fdbEntry.getMacAddr());
				int status = fdbEntry.getStatus();
				// validate data
				if (macAddr == null || !Misc.isValidMacAddress(portArray[index].m_ifType, macAddr) || Misc.isSpecialMacAddress(portArray[index].m_ifType, macAddr)) {
					Misc.trace(new StringBuffer("ignored invalid mac[").append(networkAddress).
						append(", port#=").append(index+1).append(", mac=").append(macAddr).append("]").toString());
					continue;
				}
				// Only learned entries are kept, so each remaining entry's status equals
				// STATUS_LEARNED when it is compared with the database below.
				if (status != FdbEntry.STATUS_LEARNED) {
					Misc.trace(new StringBuffer("ignored invalid mac[").append(networkAddress).
						append(", port#=").append(index+1).append(", status=").append(status).
						append(", mac=").append(macAddr).append("]").toString());
					continue;
				}
				portArray[index].m_FDB.addElement(fdbEntry);
			}
			
			// generate MAC address
			for (int i = 0; i < maxPortNum; i++) {
				if (portArray[i] == null) continue;
				// Each built port gets its own layer-2 endpoint hosted on the system; the switch
				// port and the later reassignment use it.
				ProtocolEndpoint l2ProtocolEndpoint = dbOp.updateMacAddress(portArray[i].m_ifMac, portArray[i].m_ifType);
				dbOp.updateHostedAccessPoint(computerSystem, l2ProtocolEndpoint);
				portArray[i].m_L2PE = l2ProtocolEndpoint;
			}
			
			// The bridge service and then the spanning-tree service are written before any switch
			// port, because updateSwitchPort and updateSwitchPortSpanningTree take them as
			// arguments.
			BridgeService bridgeService = dbOp.updateBridgeService(computerSystem, null);
			dbOp.updateBridgePortNumbers(bridgeService, (short)numOfPorts);
			
			SpanningTreeService spanningTreeService = dbOp.updateSpanningTreeService(computerSystem, bridgeService);
			
			// create switch ports
			SwitchPort switchPort;
			for (int i = 0; i < maxPortNum; i++) {
				if (portArray[i] == null) continue;
				switchPort = dbOp.updateSwitchPort(bridgeService, computerSystem, portArray[i].m_L2PE, (short)(i+1));
				// The spanning-tree link is recorded only when both designated switch and port are
				// known.
				if (portArray[i].m_dSwitch != null && portArray[i].m_dPort != 0) {
					dbOp.updateSwitchPortSpanningTree(switchPort, spanningTreeService, portArray[i].m_dSwitch, portArray[i].m_dPort);
				}
				portArray[i].m_SwitchPort = switchPort;
			}
			
			TransparentBridgingService transparentBridgingService = dbOp.updateTransparentBridgingService(computerSystem, bridgeService);
			
			// create dynamic forwarding entries
			for (int i = 0; i < maxPortNum; i++) {
				if (portArray[i] == null) continue;
				Vector searchDFEList = dbOp.searchDynamicForwardingEntry(portArray[i].m_SwitchPort);
				for (int j = portArray[i].m_FDB.size()-1; j >= 0; j--) {
					fdbEntry = (FdbEntry)portArray[i].m_FDB.elementAt(j);
					String macAddr = Misc.byteArrayToHexString(fdbEntry.getMacAddr());
					byte status = (byte)fdbEntry.getStatus();
					DynamicForwardingEntry dynamicForwardingEntry = null;
					DynamicForwardingEntry searchDFE = searchDynamicForwardingEntry(searchDFEList, macAddr);
					if (searchDFE != null) {
						Short dynamicStatus = searchDFE.getDynamicStatus();
						// A missing or changed status replaces the stored entry rather than
						// updating it.
						if (dynamicStatus == null || dynamicStatus.byteValue() != status) {
							dbOp.removeDynamicForwardingEntry(transparentBridgingService, searchDFE, portArray[i].m_SwitchPort);
							searchDFEList.removeElement(searchDFE);
							searchDFE = null;
						}
					}
					if (searchDFE == null) {
						dynamicForwardingEntry = dbOp.addDynamicForwardingEntry(transparentBridgingService, macAddr, status, portArray[i].m_SwitchPort);
					}
					else {
						dynamicForwardingEntry = searchDFE;
					}
					portArray[i].m_DFE.addElement(dynamicForwardingEntry);
				}
				// Stored entries not matched by any current table row are deleted from the
				// database.
				for (int j = searchDFEList.size()-1; j >= 0; j--) {
					DynamicForwardingEntry searchDFE = (DynamicForwardingEntry)searchDFEList.elementAt(j);
					if (portArray[i].m_DFE.contains(searchDFE)) continue;
					dbOp.removeDynamicForwardingEntry(transparentBridgingService, searchDFE, portArray[i].m_SwitchPort);
					searchDFEList.removeElement(searchDFE);
				}
				for (int j = portArray[i].m_DFE.size()-1; j >= 0; j--) {
					DynamicForwardingEntry dynamicForwardingEntry = (DynamicForwardingEntry)portArray[i].m_DFE.elementAt(j);
					if (!searchDFEList.contains(dynamicForwardingEntry)) continue;
					portArray[i].m_DFE.removeElement(dynamicForwardingEntry);
				}
			}
			
			// The logical network phase needs the bridge option and both the IP and the MAC
			// logical network.
			if (!Option.bridge || ipLogicalNetwork == null || macLogicalNetwork == null) return computerSystem;
			
			// search old layer-2 logical networks
			Vector oldLogicalNetworkList = dbOp.searchSwitchedLogicalNetwork(macLogicalNetwork, false);
			boolean ignore;
			Vector targetSwitchPortList = new Vector();
			Vector portSwitchPortList = new Vector();
			// search target switch port list
			for (int i = 0; i < maxPortNum; i++) {
				if (portArray[i] == null) continue;
				SwitchPort targetSwitchPort = dbOp.searchTargetSwitchPort(portArray[i].m_SwitchPort);
				if (targetSwitchPort == null) {
					dbOp.moveProtocolEndpoint(portArray[i].m_L2PE, null, false, false, false);
				}
				else {
					if (!targetSwitchPortList.contains(targetSwitchPort)) {
						targetSwitchPortList.addElement(targetSwitchPort);
					}
				}
				portSwitchPortList.addElement(portArray[i].m_SwitchPort);
			}
			Vector newLogicalNetworkList = new Vector();
			// build layer-2 logical networks
			int size = targetSwitchPortList.size();
			LogicalNetwork sourceLogicalNetwork;
			// An existing switched network behind a peer is kept only if it runs under this IP
			// network and all of its switch ports are among the peer's source ports. Otherwise it
			// is traced as ignored and a new one is created.
			for (int i = 0; i < size; i++) {
				ignore = false;
				SwitchPort targetSwitchPort = (SwitchPort)targetSwitchPortList.elementAt(i);
				Vector sourceSwitchPortList = dbOp.searchSourceSwitchPort(targetSwitchPort);
				// search the L2 logical networks
				sourceLogicalNetwork = dbOp.searchSwitchedLogicalNetwork(targetSwitchPort);
				if (sourceLogicalNetwork != null) {
					Vector upperLogicalNetworkList = dbOp.searchUpperLogicalNetwork(sourceLogicalNetwork, "IP");
					if (upperLogicalNetworkList.contains(ipLogicalNetwork)) {
						Vector searchSwitchPortList = dbOp.searchSwitchPort(sourceLogicalNetwork, false);
						for (int j = searchSwitchPortList.size()-1; j >= 0; j--) {
							if (!sourceSwitchPortList.contains(searchSwitchPortList.elementAt(j))) {
								Misc.trace(new StringBuffer("ignored logical network[").
									append(((ManagedSystemElement)sourceLogicalNetwork).getName()).append("]").toString());
								ignore = true;
								sourceLogicalNetwork = null;
								break;
							}
						}
					}
					else {
						ignore = true;
						Misc.trace(new StringBuffer("ignored logical network[").
							append(((ManagedSystemElement)sourceLogicalNetwork).getName()).append("]").toString());
						sourceLogicalNetwork = null;
					}
				}
				if (sourceLogicalNetwork == null) {
					// With no kept network and no ignore flag, a peer with at most one source port
					// and no forwarding entries gets no network.
					if (sourceSwitchPortList.size() <= 1 && !ignore) {
						if (dbOp.countDynamicForwardingEntry(targetSwitchPort) <= 0) {
							Misc.trace(new StringBuffer("ignored empty port[").
								append(((ProtocolEndpoint)targetSwitchPort).getAddress()).append("]").toString());
							continue;
						}
					}
					// add L2 logical networks
					sourceLogicalNetwork = dbOp.addSwitchedLogicalNetwork(targetSwitchPort);
					// add belongs logical network
					dbOp.connectSwitchedLogicalNetwork(macLogicalNetwork, sourceLogicalNetwork, ipLogicalNetwork);
					newLogicalNetworkList.addElement(sourceLogicalNetwork);
				}
				int sourceSize = sourceSwitchPortList.size();
				SwitchPort sourceSwitchPort;
				// For each source port mapped to this network or owned by this bridge, the MACs it
				// forwards are moved into that port's previous network, which is also recorded as
				// changed if it differs.
				for (int j = 0; j < sourceSize; j++) {
					sourceSwitchPort = (SwitchPort)sourceSwitchPortList.elementAt(j);
					// create port mapping
					if (dbOp.connectSwitchPort(ipLogicalNetwork, targetSwitchPort, sourceLogicalNetwork, sourceSwitchPort) ||
						portSwitchPortList.contains(sourceSwitchPort)) {
						LogicalNetwork oldSourceLogicalNetwork = dbOp.searchSwitchedLogicalNetwork(sourceSwitchPort);
						if (oldSourceLogicalNetwork != null) {
							if (!((CIMObject)oldSourceLogicalNetwork).equals(sourceLogicalNetwork)) {
								newLogicalNetworkList.addElement(oldSourceLogicalNetwork);
							}

							Vector fpList = null;
							// Other forwarding ports are looked up only when the peer has several
							// sources; a MAC seen on one of them is not moved.
							if (sourceSize > 1) {
								fpList = dbOp.searchForwardingSwitchPort(sourceSwitchPort);
							}
							// Own ports use the entries added in this pass from m_DFE; null comes
							// back only for ports of other switches, which are read from the
							// database.
							Vector dfeList = searchDynamicForwardingEntry(portArray, sourceSwitchPort);
							if (dfeList == null) {
								dfeList = dbOp.searchDynamicForwardingEntry(sourceSwitchPort);
							}
							for (int k = dfeList.size()-1; k >= 0; k--) {
								DynamicForwardingEntry dynamicForwardingEntry = (DynamicForwardingEntry)dfeList.elementAt(k);
								String dynamicForwardingEntryMacAddr = dynamicForwardingEntry.getMACAddress();
								ProtocolEndpoint l2ProtocolEndpoint = dbOp.searchProtocolEndpoint(dynamicForwardingEntryMacAddr, "L2");
								if (l2ProtocolEndpoint == null) {
									// Unknown MACs get a new endpoint of the class of the network
									// chosen for the peer.
									l2ProtocolEndpoint = dbOp.addProtocolEndpoint(dynamicForwardingEntryMacAddr, CIMClass.getCIMClass(sourceLogicalNetwork));
								}
								else {
									if (dbOp.isSwitchMacAddress(l2ProtocolEndpoint)) {
										Misc.trace(new StringBuffer("ignored mac address for switch port[").
											append(dynamicForwardingEntryMacAddr).append(",").
											append(((ProtocolEndpoint)sourceSwitchPort).getAddress()).append("]").toString());
										continue;
									}
									if (fpList != null) {
										Vector seenSwitchPortList = dbOp.searchSeenSwitchPort(fpList, dynamicForwardingEntry);
										if (seenSwitchPortList.size() > 0) {
											Misc.trace(new StringBuffer("ignored mac address seen on other switch port(s)[").
												append(dynamicForwardingEntryMacAddr).append(",").
												append(((ProtocolEndpoint)sourceSwitchPort).getAddress()).append("]").toString());
											continue;
										}
									}
								}
								dbOp.moveProtocolEndpoint(l2ProtocolEndpoint, oldSourceLogicalNetwork, true, false, false);
							}
						}
					}
				}
			}
			// Networks present in the first snapshot but absent from the same query now are
			// connected again under the MAC and IP networks.
			Vector inactiveLogicalNetworkList = dbOp.searchSwitchedLogicalNetwork(macLogicalNetwork, false);
			for (int i = inactiveLogicalNetworkList.size()-1; i >= 0; i--) {
				oldLogicalNetworkList.removeElement(inactiveLogicalNetworkList.elementAt(i));
			}
			for (int i = oldLogicalNetworkList.size()-1; i >= 0; i--) {
				LogicalNetwork oldLogicalNetwork = (LogicalNetwork)oldLogicalNetworkList.elementAt(i);
				dbOp.connectSwitchedLogicalNetwork(macLogicalNetwork, oldLogicalNetwork, ipLogicalNetwork);
			}
			// Only the first changed network becomes the runs-over target of each network above
			// the MAC network.
			if (newLogicalNetworkList.size() > 0) {
				LogicalNetwork newLogicalNetwork = (LogicalNetwork)newLogicalNetworkList.elementAt(0);
				Vector upperLogicalNetworkList = dbOp.searchUpperLogicalNetwork(macLogicalNetwork);
				for (int i = upperLogicalNetworkList.size()-1; i >= 0; i--) {
					dbOp.updateRunsOver((LogicalNetwork)upperLogicalNetworkList.elementAt(i), newLogicalNetwork);
				}
			}
			
			// move L2 protocol endpoint to old Layer2LogicalNetwork
			Vector l2ProtocolEndpointList = dbOp.searchProtocolEndpoint(computerSystem, "L2");
			for (int i = 0; i < maxPortNum; i++) {
				if (portArray[i] == null) continue;
				l2ProtocolEndpointList.removeElement(portArray[i].m_L2PE);
			}
			
			for (int i = l2ProtocolEndpointList.size()-1; i >= 0; i--) {
				ProtocolEndpoint l2ProtocolEndpoint = (ProtocolEndpoint)l2ProtocolEndpointList.elementAt(i);
				String className = CIMClass.getCIMClass(l2ProtocolEndpoint);
				for (int j = 0; j < maxPortNum; j++) {
					if (portArray[j] != null && portArray[j].m_ifType.equals(className)) {
						LogicalNetwork oldSourceLogicalNetwork = dbOp.searchSwitchedLogicalNetwork(portArray[j].m_SwitchPort);
						if (oldSourceLogicalNetwork != null) {
							dbOp.moveProtocolEndpoint(l2ProtocolEndpoint, oldSourceLogicalNetwork, false, false, true);
							break;
						}
					}
				}
			}
			
			dbOp.adjustPhantomSwitch(macLogicalNetwork);
			dbOp.updateAgentFor(computerSystem);
			
			return computerSystem;
		} catch (Throwable t) {
			Misc.log(t);
		}
				
		return computerSystem;
	}
	/** This function looks in the given vector of DynamicForwardingEntry objects for the one matching the given mac address.
	 * @param dfeList
	 * @param macAddress
	 * @return		a DynamicForwardingEntry
	 */
	private DynamicForwardingEntry searchDynamicForwardingEntry(Vector dfeList, String macAddress)
	{
		DynamicForwardingEntry dynamicForwardingEntry;
		for (int i = dfeList.size()-1; i >= 0; i--) {
			dynamicForwardingEntry = (DynamicForwardingEntry)dfeList.elementAt(i);
			if (macAddress.equalsIgnoreCase(dynamicForwardingEntry.getMACAddress())) {
				return dynamicForwardingEntry;
			}
		}
		return null;
	}
	/** This function returns a Vector containing a list of DynamicForwardingEntry objects matching the given SwitchPort object.
	 * @param p
	 * @param switchPort
	 * @return		a vector of dynamic forwarding entry objects
	 */
	private Vector searchDynamicForwardingEntry(Port[] p, SwitchPort switchPort)
	{
		for (int i = 0; i < p.length; i++) {
			if (p[i] == null) continue;
			if (((CIMObject)p[i].m_SwitchPort).equals(switchPort)) {
				return p[i].m_DFE;
			}
		}
		return null;
	}
	
	/**
	 * Working data for one port, filled in stages: interface type and MAC, spanning-tree
	 * designated values, learned forwarding rows, then database objects.
	 */
	class Port{
		String m_ifType;
		String m_ifMac;
		/**
		 * Designated switch MAC and port from spanning tree or the profile; 0 means no designated
		 * port, and then no spanning-tree link is written.
		 */
		String m_dSwitch;
		short m_dPort;
		/**
		 * m_FDB holds the filtered table rows; m_DFE holds the database forwarding entries created
		 * for them.
		 */
		Vector m_FDB;
		Vector m_DFE;
		ProtocolEndpoint m_L2PE;
		SwitchPort m_SwitchPort;
		
		public Port()
		{
			m_FDB = new Vector();
			m_DFE = new Vector();
		}
	}
	
	/**
	 * Public no-argument constructor needed by Externalizable; version 1.1 marks the layout that
	 * includes numOfPorts.
	 */
	public Bridge()
	{
		version[0] = 1;
		version[1] = 1;
	}
	/** @see com.novell.managewise.discovery.consolidator.DiscoveryRecord#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		super.readExternal(in);
		
		// Read order must match writeExternal exactly. The raw fields and bridgeObject are not
		// stored, so after reading they keep their defaults.
		networkAddress = (String)in.readObject();
		macAddress = (String)in.readObject();
		// Reassembles a little-endian int, e.g. bytes 0x18, 0, 0, 0 give 24.
		maxPortNum = in.read() & 0x000000ff;
        maxPortNum += (in.read() & 0x000000ff) << 8;
        maxPortNum += (in.read() & 0x000000ff) << 16;
        maxPortNum += (in.read() & 0x000000ff) << 24;
		communityString = (String[])in.readObject();
		ifTable = (Vector)in.readObject();
		fdbTable = (Vector)in.readObject();
		stpTable = (Vector)in.readObject();
		networkType = (String)in.readObject();
		networkNumber = (String)in.readObject();
		subnetMask = (String)in.readObject();
		discoveryRecord = (DiscoveryRecord)in.readObject();
		// numOfPorts is read only when both version parts are at least 1, but writeExternal always
		// writes it.
		if (version[0] >= 1 && version[1] >= 1) {
			numOfPorts = in.read() & 0x000000ff;
			numOfPorts +=(in.read() & 0x000000ff) << 8;
			numOfPorts +=(in.read() & 0x000000ff) << 16;
			numOfPorts +=(in.read() & 0x000000ff) << 24;
		}
	}
	/** @see com.novell.managewise.discovery.consolidator.DiscoveryRecord#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput out) throws IOException
	{
		super.writeExternal(out);
		
		out.writeObject(networkAddress);
		out.writeObject(macAddress);
		// write(int) emits only the low 8 bits, so the four shifted calls write the int least
		// significant byte first.
		out.write(maxPortNum);
        out.write(maxPortNum >>> 8);
        out.write(maxPortNum >>> 16);
        out.write(maxPortNum >>> 24);
		out.writeObject(communityString);
		out.writeObject(ifTable);
		out.writeObject(fdbTable);
		out.writeObject(stpTable);
		out.writeObject(networkType);
		out.writeObject(networkNumber);
		out.writeObject(subnetMask);
		out.writeObject(discoveryRecord);
		out.write(numOfPorts);
        out.write(numOfPorts >>> 8);
        out.write(numOfPorts >>> 16);
        out.write(numOfPorts >>> 24);
	}

}
