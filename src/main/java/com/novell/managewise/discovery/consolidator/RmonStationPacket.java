package com.novell.managewise.discovery.consolidator;

import com.novell.managewise.cim.schema.CIM.ComputerSystem;
import com.novell.managewise.cim.schema.CIM.LogicalNetwork;
import com.novell.managewise.cim.schema.CIM.ProtocolEndpoint;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Vector;

/**
 * 	RMON Station Packet Read Record
 */
public class RmonStationPacket extends DiscoveryRecord implements Externalizable
{

	// read from discovery data file
	byte agentType;
	byte rawAgentNetworkType;
	byte rawAgentNetworkNumber[];
	byte rawAgentMacAddress[];
	byte rawNetworkAddress[];
	byte stationCount;
	byte rawMacAddress[][];

	// convertions
	String interfaceType;
	String agentNetworkType;
	String agentNetworkNumber;
	String agentMacAddress;
	public String networkAddress;
	public String macAddress[];

	// constants
	private final static int macAddressListLength = 50;
	private final static int macAddressSize = 6;

	/**
	 * Parses the fixed layout at the start of rawData: agent type (1 byte), agent network type
	 * (1), agent network number (4), agent MAC (6), station IP (4) and station count (1), then
	 * count 6-byte MACs. With 3 stations the header uses bytes 0-16 and the MACs use bytes 17-34.
	 */
	public RmonStationPacket(DiscoveryRecord header)
	{
		// discoveryRecord setup
		super(header);

		// extract raw header data
		int offset = 0;
		agentType = header.rawData[offset];
		offset += 1;
		rawAgentNetworkType = header.rawData[offset];
		offset += 1;
		rawAgentNetworkNumber = ReadIntel.readBytes(header.rawData,offset,4);
		offset += 4;
		rawAgentMacAddress = ReadIntel.readBytes(header.rawData,offset,macAddressSize);
		offset += macAddressSize;
		rawNetworkAddress = ReadIntel.readBytes(header.rawData,offset,4);
		offset += 4;
		stationCount = header.rawData[offset];
		offset += 1;

		// check macAddressList size limits
		if (stationCount > macAddressListLength) {
			Misc.trace("Error: stationCount > " + macAddressListLength);
			// Only the first 50 MACs are read. Any further entries in rawData are left unread.
			stationCount = macAddressListLength;
		}

		// extract raw macAddressList
		rawMacAddress = new byte[stationCount][];
		// rawMacAddress and macAddress are parallel arrays with stationCount entries. update() and
		// toString() index both by the same position.
		macAddress = new String[stationCount];
		for (int i=0; i<stationCount; i++)
		{
			rawMacAddress[i] = ReadIntel.readBytes(header.rawData,offset,macAddressSize);
			offset += macAddressSize;
			macAddress[i] = Misc.byteArrayToHexString(rawMacAddress[i]);
		}

		// convert raw data
		interfaceType = new String("Unknown");

		agentMacAddress = Misc.byteArrayToHexString(rawAgentMacAddress);

		// Only the agent number's formatting depends on the type byte. Unknown types keep the raw
		// bytes as hex.
		switch (rawAgentNetworkType)
		{
			case 1:		// IP
			{
				agentNetworkType = new String("IP");
				agentNetworkNumber = Misc.ipAddressToString(rawAgentNetworkNumber);
			} break;

			case 2:		// IPX
			{
				agentNetworkType = new String("IPX");
				agentNetworkNumber = Misc.byteArrayToHexString(rawAgentNetworkNumber);
			} break;

			default:
			{
				agentNetworkType = new String("Unknown");
				agentNetworkNumber = Misc.byteArrayToHexString(rawAgentNetworkNumber);
			} break;
		}

		// The station address is always formatted as an IP address, whatever the agent network
		// type.
		networkAddress = Misc.ipAddressToString(rawNetworkAddress);
	}

	/**
	 * 	For debugging.
	 */
	public String toString()
	{
		StringBuffer s =
		new StringBuffer(super.toString()).append(Misc.NEWLINE)
		.append("agentType=").append(agentType)
		.append(" agentNetworkType=").append(agentNetworkType)
		.append(" agentNetworkNumber=").append(agentNetworkNumber)
		.append(" agentMacAddress=").append(agentMacAddress)
		.append(" stationNetworkAddress=").append(networkAddress)
		.append(" stationCount=").append(stationCount);
		for (int i=0; i<stationCount; i++) {
			s.append(Misc.NEWLINE)
			.append("stationMacAddress=").append(macAddress[i]);
		}
		return s.toString();
	}

	/**
	 * 	Updates network topology DB with this particular DiscoveryRecord.
	 * 	@return A ComputerSystem associated with the DiscoveryRecord or
	 * 	null if the discoveryRecord contains superfluous information.
	 */
	ComputerSystem update(DatabaseOp dbop)
	{
		super.record();
		ComputerSystem computerSystem = null;

		int macGuessBearerCriteria = 100;
		// Level 0 (the default) accepts only MACs that already exist and carry no IP binding.
		// Level 100 (rmonstn) creates missing MACs and accepts bound MACs only when they already
		// carry this station IP.
		int macGuessBearerLevel = 0;

		if (Option.rmonstn) {
			macGuessBearerLevel = macGuessBearerCriteria;
		}

		// Any Throwable is logged and swallowed. The method then returns whatever computerSystem
		// holds at that moment, possibly null.
		try
		{

			// ignore station packets with Unknown agent MAC
			if (!Misc.isValidMacAddress("Unknown", agentMacAddress))
			{
				Misc.trace("ignored ip/mac[offset=" + this.header.offset +
					", agent mac=" + agentMacAddress + "]"
				);
				return null;
			}

			// searchLogicalNetwork of agent mac
			LogicalNetwork agentSegment = dbop.searchLogicalNetwork(
				dbop.updateMacAddress(agentMacAddress,"Unknown")
			);

			// ignore station packets if NOT on agent segment
			if (agentSegment == null)
			{
				Misc.trace("ignored ip/mac[offset=" + this.header.offset +
					", agent segment=null]"
				);
				return null;
			}

			// ignore station packets if station IP is Invalid
			if (!Misc.isValidNetworkAddress("IP", networkAddress))
			{
				Misc.trace("ignored ip/mac[offset=" + this.header.offset +
					", ip=" + networkAddress +  "]"
				);
				return null;
			}

			// update station IP (no segment or mac assignment occurs here)
			ProtocolEndpoint stationIP = dbop.updateNetworkAddress(null,null,networkAddress, "IP");

			// searchBoundProtocolEndpoint of station IP
			Vector stationIPBearers = dbop.searchBoundProtocolEndpoint(
				stationIP,""
			);

			// ignore the station IP if already bound to an unexpected MAC address
			if (stationIPBearers.size() != 0)
			{
				// Every MAC already bound to the station IP must appear in this packet's MAC list.
				// If the IP is bound to A and B and the packet lists only A, the whole packet is
				// rejected because of B.
				int i, j;
				for (i=stationIPBearers.size()-1; i>=0; i--)
				{
					String stationMac = ((ProtocolEndpoint)stationIPBearers.elementAt(i)).getAddress();
					for (j=0; j<stationCount; j++)
					{
						if (macAddress[j].equals(stationMac)) {
							break;
						}
					}
					// j reaching stationCount means the inner loop found no match.
					if (j >= stationCount)
					{
						Misc.trace("ignored ip/mac[offset=" + this.header.offset +
							", " + networkAddress + " is bound to " + stationMac + "]"
						);
						return null;
					}
				}
			}

			// search for associated station macs
			ProtocolEndpoint stationMac[] = new ProtocolEndpoint[stationCount];
			// Station MACs are validated and created with the CIM class of the agent's segment.
			String stationClass = CIMClass.getCIMClass(agentSegment);
			for (int i=0; i<stationCount; i++)
			{
				if (!Misc.isValidMacAddress(stationClass,macAddress[i]))
				{
					Misc.trace("ignored ip/mac[offset=" + this.header.offset +
						", mac=" + macAddress[i] + "]"
					);
					// A rejected MAC leaves stationMac[i] null. Later loops skip it, but
					// searchComputerSystem still runs for that index.
					continue;
				}

				stationMac[i] = dbop.searchProtocolEndpoint(macAddress[i],"L2");

				// found existing station mac
				if (stationMac[i] != null)
				{

					// searchBoundProtocolEndpoint of station mac
					Vector macBearers = dbop.searchBoundProtocolEndpoint(stationMac[i], "IP");

					// macGuessBearerLevel == 0     (station mac must be unassigned)
					// macGuessBearerLevel == 100   (station mac must already carry this IP)
					if (macBearers.size() != 0)
					{
						// At level 0, one MAC with any IP binding rejects the whole packet, not
						// just that MAC.
						switch (macGuessBearerLevel)
						{
						case 0:
							{
								Misc.trace("ignored ip/mac[offset=" + this.header.offset +
									", " + macAddress[i] + " has had IP binding(s)]"
								);
								return null;
							}
						case 100:
							{

							// if network address is NOT in the mac assignment list
							int j;
							for (j=macBearers.size()-1; j>=0; j--)
							{
								ProtocolEndpoint macBearer = (ProtocolEndpoint) macBearers.elementAt(j);
								if (networkAddress.equals(macBearer.getAddress())) {
									break;
								}
							}
							// j < 0 means none of the MAC's bearers is this station IP. The trace
							// names only the first bearer.
							if (j < 0)
							{
								ProtocolEndpoint macBearer = (ProtocolEndpoint) macBearers.elementAt(0);
								Misc.trace("ignored ip/mac[offset=" + this.header.offset +
									", " + macBearer.getAddress() + " is bound to " + macAddress[i] + "]"
								);
								return null;
							}

							}
							break;

						default:
							break;
						}
					}

				}

				// did NOT find existing station mac
				else
				{
						// At level 0 an unknown MAC rejects the whole packet. At level 100 it is
						// created on the segment's class.
						switch (macGuessBearerLevel)
						{
						case 0:
							{
							Misc.trace("ignored ip/mac[offset=" + this.header.offset +
							", " + macAddress[i] + " does not exist]"
							);
							return null;
							}
						case 100:
							{
							stationMac[i] = dbop.addProtocolEndpoint(macAddress[i],stationClass);
							}
							break;

						default:
							break;
						}
				}

			}


			// assume all stationMacs belong on agent segment
			for (int i=0; i<stationCount; i++)
			{
				if (stationMac[i] != null) {
					// All rejections happen before this point, so a rejected packet never moves or
					// binds a MAC. The station IP endpoint, and at level 100 any MAC added earlier
					// in the loop, is already stored by then.
					stationMac[i] = dbop.moveProtocolEndpoint(stationMac[i],agentSegment,true,true,true);
				}
			}

			// bind IP to found mac and search for associated station computer systems
			ComputerSystem stationComputerSystem[] = new ComputerSystem[stationCount];
			for (int i=0; i<stationCount; i++)
			{
				if (stationMac[i] != null) {
					// add this IP/MAC binding
					dbop.updateBindsTo(stationIP,stationMac[i]);
				}
				// This search runs even when stationMac[i] is null, so the IP alone can still
				// locate a system.
				stationComputerSystem[i] = dbop.searchComputerSystem(stationIP,stationMac[i]);
			}

			// find possible non-null ComputerSystem
			computerSystem = null;
			// The first system found is only a starting point. chooseComputerSystem receives the
			// whole array to reconcile it with the others.
			for (int i=0; i<stationCount; i++)
			{
				if (stationComputerSystem[i] != null)
				{
					computerSystem = stationComputerSystem[i];
					break;
				}
			}

			// use new ComputerSystem
			if (computerSystem == null)
			{
				// A new system is named by the station IP.
				computerSystem = dbop.addComputerSystem(networkAddress);
			}

			// use existing ComputerSystem
			// (de-correlate potential multiple and unique ComputerSystems)
			else
			{
				computerSystem = dbop.chooseComputerSystem(computerSystem,stationComputerSystem);
			}

			// assume station is hosted by ComputerSystem
			for (int i=0; i<stationCount; i++)
			{
				if (stationMac[i] != null) {
					dbop.updateHostedAccessPoint(computerSystem,stationMac[i]);
				}
			}

			// assume station is hosted by ComputerSystem
			dbop.updateHostedAccessPoint(computerSystem,stationIP);

			// trim empty ComputerSystem
			dbop.removeEmptyComputerSystem(computerSystem,null,stationComputerSystem);
		}
		catch (Throwable e)
		{
			Misc.log(e);
		}
		return computerSystem;
	}

	// ***************************************************
	// serialization for RMI
	// ***************************************************
	/**
	 * 	Do NOT use this method.
	 */
	public RmonStationPacket()
	{
	}

	/**
	 * 	Implements Externalizable.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		super.readExternal(in);
		// The read order must mirror writeExternal exactly. The raw byte fields are not
		// transferred, so after deserialization only the converted strings and stationCount are
		// usable.
		agentType = (byte) in.read();
		agentNetworkType = (String) in.readObject();
		agentNetworkNumber = (String) in.readObject();
		agentMacAddress = (String) in.readObject();
		interfaceType = (String) in.readObject();
		networkAddress = (String) in.readObject();
		// write() sent the low 8 bits and read() returns 0-255. The cast restores the original
		// byte value, including negative ones.
		stationCount = (byte) in.read();
		macAddress = (String[]) in.readObject();
	}

	/**
	 * 	Implements Externalizable.
	 */
	public void writeExternal(ObjectOutput out) throws IOException
	{
		super.writeExternal(out);
		out.write(agentType);
		out.writeObject(agentNetworkType);
		out.writeObject(agentNetworkNumber);
		out.writeObject(agentMacAddress);
		out.writeObject(interfaceType);
		out.writeObject(networkAddress);
		out.write(stationCount);
		out.writeObject(macAddress);
	}
}
