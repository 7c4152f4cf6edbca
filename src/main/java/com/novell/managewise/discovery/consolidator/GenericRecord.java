/*
 * Parses one discovery record's raw bytes into typed sections, then merges them into a database
 * through a DatabaseOp. The constructor walks type-length-value entries after a 12-byte header and
 * fills the host info, interface array, bindings, services, MIB values and system group. update
 * checks those sections against each other and creates or finds an endpoint object for each valid
 * address. It then picks or creates the ComputerSystem they belong to and attaches endpoints,
 * services and labels to it. readExternal and writeExternal keep the fields in one fixed order
 * after the superclass state.
 */
package com.novell.managewise.discovery.consolidator;

import com.novell.managewise.cim.schema.CIM.ComputerSystem;
import com.novell.managewise.cim.schema.CIM.ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIMObject;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Vector;

public class GenericRecord extends DiscoveryRecord implements Externalizable
{
	/**
	 * Parsed from the start of rawData; its recordLength bounds the entry walk in the constructor.
	 */
	GenericRecordHeader packetHeader;

	/**
	 * Set by a type 0x01 entry; update returns null at once while it is null.
	 */
	public GenericHostInfo hostinfo;

	String hostName;

	/**
	 * GenericService objects from type 0x03 entries; null when the record had none.
	 */
	Vector service;

	Vector mibData;

	/**
	 * Sized by hostinfo.numberOfInterfaces and filled from index 0 upward by type 0x05 entries, so
	 * any unfilled slots are at the end.
	 */
	GenericNetworkInterface[] networkInterface;

	/**
	 * GenericProtocolBinding objects in arrival order; index k here lines up with pe[k] in update.
	 */
	Vector protocolBinding;

	public GenericSystemGroup sysGroup;

	public GenericRecord(DiscoveryRecord record)
	{
		super(record);

		int m, i, t, l;
		
		l = 0;
		// The header fields take 12 bytes from offset 0, which the next step skips.
		packetHeader = new GenericRecordHeader(record.rawData, l);

		// skip the fixed-size record header
		l += 12;
		// m counts entry bytes still to read and i is the next free interface slot. Each entry is
		// a 1-byte type, a 2-byte length rdl and rdl payload bytes, so each pass uses 3 + rdl;
		// with recordLength 20 and payloads of 5 and 12, m goes 20, 12, 0 and the loop ends. It
		// also stops if m goes below zero.
		for (m = packetHeader.recordLength, i = 0; m > 0;)
		{
			t = ReadIntel.readInteger8(record.rawData, l);
			l += 1;

			int rdl = ReadIntel.readInteger16(record.rawData, l);
			l += 2;

			switch (t)
			{
			case 0x01:
				// The interface array is created only here, so interface entries that arrive
				// before the host-info entry are dropped below.
				hostinfo = new GenericHostInfo(record.rawData, l);
				networkInterface = new GenericNetworkInterface[hostinfo.numberOfInterfaces];
				break;
			case 0x02:
				hostName = ReadIntel.readString(record.rawData, l, rdl);
				break;
			case 0x03:
			{
					int k;
					GenericService ss;

					if (service == null)
					{
						service = new Vector();
					}
	
					// One entry can pack several services, each a type byte, a length byte and
					// serviceLength value bytes, hence the step of serviceLength + 2; with rdl 8
					// and two 2-byte ports, k takes 0 and 4, then 8 ends the loop.
					for (k = 0; k < rdl; k += ss.serviceLength + 2)
					{
						ss = new GenericService(record.rawData, l + k);
						service.addElement(ss);
					}
					break;
				}
			case 0x04:
				{
					GenericMibData md;

					if (mibData == null)
					{
						mibData = new Vector();
					}
	
					md = new GenericMibData(record.rawData, l);
					mibData.addElement(md);
					break;
				}
			case 0x05:
				{
					GenericNetworkInterface ni;
					// Interfaces that arrive before the host info, or beyond the count
					// numberOfInterfaces announced, are traced and skipped.
					if (networkInterface == null || i >= networkInterface.length)
					{
						Misc.trace(new StringBuffer("ignored unexpected interface TLV[type=").append(t).append("]").toString());
						break;
					}
					ni = new GenericNetworkInterface(record.rawData, l);
					networkInterface[i++] = ni;
					break;
				}
			case 0x06:
				{
					GenericProtocolBinding pb;
					pb = new GenericProtocolBinding(record.rawData, l);

					if (protocolBinding == null)
					{
						protocolBinding = new Vector();
					}
	
					protocolBinding.addElement(pb);
					break;
				}
			case 0x07:
				sysGroup = new GenericSystemGroup(record.rawData, l);
				break;
			// These entry types are accepted, but their payload is skipped without a trace.
			case 0x0b:
			case 0x0c:
			case 0x0d:
			case 0x0e:
			case 0x0f:
			case 0x10:
			case 0x11:
			case 0x12:
				break;
			default:
				Misc.trace(new StringBuffer("ignored unknown TLV[type=").append(t).append("]").toString());
			}

			// Both counters advance by the declared length whatever the type, so skipped and
			// unknown entries are passed over too.
			m = m - 3 - rdl;
			l += rdl;
		}
	} //GenericRecord(DiscoveryRecord)

	/**
	 * Builds a multi-line dump: the superclass text, then header, host info, system group, MIB
	 * values, interfaces, bindings, services and host name, each present section on its own line.
	 */
	public String toString()
	{
		int k;
		Object o;
		StringBuffer s;

		s = new StringBuffer().append(super.toString());
		if (packetHeader != null)
		{
			s = s.append(Misc.NEWLINE).append(packetHeader.toString());
		}

		if (hostinfo != null)
		{
			s = s.append(Misc.NEWLINE).append(hostinfo.toString());
		}

		if (sysGroup != null)
		{
			s = s.append(Misc.NEWLINE).append(sysGroup.toString());
		}

		if (mibData != null)
		{
			for (k = 0; k < mibData.size(); k++)
			{
				o = mibData.elementAt(k);
				s = s.append(Misc.NEWLINE).append(o.toString());
			}
		}

		if (networkInterface != null)
		{
			for (k = 0; k < networkInterface.length; k++)
			{
				s = s.append(Misc.NEWLINE).append(networkInterface[k].toString());
			}
		}

		if (protocolBinding != null)
		{
			for (k = 0; k < protocolBinding.size(); k++)
			{
				o = protocolBinding.elementAt(k);
				s = s.append(Misc.NEWLINE).append(o.toString());
			}
		}

		if (service != null)
		{
			for (k = 0; k < service.size(); k++)
			{
				o = service.elementAt(k);
				s = s.append(Misc.NEWLINE).append(o.toString());
			}
		}

		if (hostName != null)
		{
			s = s.append(Misc.NEWLINE).append("hostName=").append(hostName);
		}

		return s.toString();
	} //toString()

	/**
	 * Returns the ComputerSystem the record was attached to, or null without host info. Any
	 * Throwable raised after the first checks is logged, and the method returns whatever system
	 * had been chosen by then, which is null if the failure came before that choice.
	 */
	ComputerSystem update(DatabaseOp op)
	{
		ComputerSystem s;

		super.record();

		if (hostinfo == null)
		{
			Misc.trace(new StringBuffer("ignored record[offset=").append(header.offset)
				.append(", hostinfo=null]").toString());
			return null;
		}

		s = null;

		GenericProtocolBinding b;
		int m, i, k, l;
		
		m = 0;
		if (protocolBinding != null)
		{
			m = protocolBinding.size();
		}

		l = hostinfo.numberOfInterfaces;
		// Trims empty slots from the end so indexes 0 to l-1 all hold interfaces; with
		// numberOfInterfaces 3 and two interface entries, l becomes 2.
		while (l > 0 && networkInterface[l - 1] == null)
		{
			l--;
		}

		String vType = "Unknown";
		
		if (l > 0)
		{
			// Scans interfaces from last to first for the one carrying the host's MAC; its type
			// becomes vType, which is later used to validate that MAC.
			for (k = l - 1; k >= 0; k--)
			{
				if (networkInterface[k].macAddress.equals(hostinfo.macAddress))
				{
					if (networkInterface[k].interfaceType != null)
					{
						vType = networkInterface[k].interfaceType;
					}
					break;
				}
			}

			// No interface carries the host's MAC, so it is cleared and the host-MAC step below is
			// skipped. With no interfaces at all, the MAC is kept and is later checked with type
			// Unknown.
			if (k < 0)
			{
				Misc.trace(new StringBuffer("ignored invalid hostinfo[mac=").
					append(hostinfo.macAddress).append("]").toString());
				hostinfo.macAddress = null;
			}
		}

		if (m > 0)
		{
			// The host's IP must equal some binding's address; otherwise it is cleared, so no host
			// endpoint is made from it. With no bindings, it is kept.
			for (k = m - 1; k >= 0; k--)
			{
				b = (GenericProtocolBinding)protocolBinding.elementAt(k);
				if (b.networkAddress.equals(hostinfo.networkAddress))
				{
					break;
				}
			}

			if (k < 0)
			{
				Misc.trace(new StringBuffer("ignored invalid hostinfo[ip=").
					append(hostinfo.networkAddress).append("]").toString());
				hostinfo.networkAddress = null;
			}
		}

		try
		{
			ProtocolEndpoint[] pe;
			ProtocolEndpoint[] mac;
			ComputerSystem[] dev;
			// pe is indexed like protocolBinding, and mac and dev like the interfaces. Each has
			// one extra last slot; for pe and mac it later holds the host's own IP and MAC
			// endpoints, while dev's stays null.
			pe = new ProtocolEndpoint[m + 1];
			mac = new ProtocolEndpoint[l + 1];
			dev = new ComputerSystem[l + 1];
			for (k = 0; k < m; k++)
			{
				b = (GenericProtocolBinding)protocolBinding.elementAt(k);

				// Only IP and IPX bindings go on; others are traced and leave pe[k] null.
				if (!(b.networkType.equals("IP") || b.networkType.equals("IPX")))
				{
					Misc.trace(new StringBuffer("ignored invalid binding[ib=").
						append(b.interfaceIndex).append(",type=").append(b.networkType).append("]").toString());
					continue;
				}

				if (b.networkType.equals("IPX"))
				{
					GenericNetworkInterface ni;

					// IPX address is network number plus the interface's MAC address
					for (i = 0; i < l; i++)
					{
						ni = networkInterface[i];
						if (b.interfaceIndex == ni.interfaceIndex)
						{
							b.networkAddress = new StringBuffer()
								.append(b.networkNumber).append(":").append(ni.macAddress).toString();
							break;
						}
					}
				}

				// Both the address and the network number must pass the check for the binding's
				// type before any endpoint is made.
				if (!Misc.isValidNetworkAddress(b.networkType, b.networkAddress))
				{
					Misc.trace(new StringBuffer("ignored invalid binding[ib=").
						append(b.interfaceIndex).append(",").
						append(b.networkType).append("=").
						append(b.networkAddress).append("]").toString());
					continue;
				}

				if (!Misc.isValidNetworkAddress(b.networkType, b.networkNumber))
				{
					Misc.trace(new StringBuffer("ignored invalid binding[ib=").
						append(b.interfaceIndex).append(",nn=").
						append(b.networkNumber).append("]").toString());
					continue;
				}

				GenericNetworkInterface ni;

				// Each interface with the binding's index gets a MAC endpoint linked to the
				// binding's endpoint, and the system found for that pair is kept in dev[i]; pe[k]
				// is set again on each match.
				for (i = 0; i < l; i++)
				{
					ni = networkInterface[i];

					if (b.interfaceIndex != ni.interfaceIndex)
					{
						continue;
					}
				
					if (ni.interfaceType == null)
					{
						Misc.trace(new StringBuffer().append("ignored invalid interface[if=").
							append(ni.interfaceIndex).append(",type=null]").toString());
						continue;
					}

					if (!Misc.isValidMacAddress(ni.interfaceType, ni.macAddress))
					{
						Misc.trace(new StringBuffer().append("ignored invalid interface[if=").
							append(ni.interfaceIndex).append(",mac=").
							append(ni.macAddress).append("]").toString());
						continue;
					}

					// Such MAC addresses are stored under the type IPXCompatibilityMode instead of
					// the reported type.
					if (Misc.isCMDMacAddress(ni.interfaceType, ni.macAddress))
					{
						ni.interfaceType = "IPXCompatibilityMode";
					}

					pe[k] = op.updateNetworkAddress(b.networkNumber, b.subnetMask,
						b.networkAddress, b.networkType);
					mac[i] = op.updateMacAddress(pe[k], ni.macAddress, ni.interfaceType);
					dev[i] = op.searchComputerSystem(pe[k], mac[i]);
				} //for every interface
			} //for every protocol binding

			// Interfaces that no valid binding reached get a standalone MAC endpoint, unless the
			// type is missing, the MAC fails validation or Misc.isSpecialMacAddress matches it.
			for (i = 0; i < l; i++)
			{
				if (mac[i] == null)
				{
					GenericNetworkInterface ni;

					ni = networkInterface[i];

					if (ni.interfaceType == null)
					{
						Misc.trace(new StringBuffer().append("ignored invalid interface[if=").
							append(ni.interfaceIndex).append(",type=null]").toString());
					} //if
					else
					if (!Misc.isValidMacAddress(ni.interfaceType, ni.macAddress))
					{
						Misc.trace(new StringBuffer().append("ignored invalid interface[if=").
							append(ni.interfaceIndex).append(",mac=").
							append(ni.macAddress).append("]").toString());
					} //if
					else
					{
						if (Misc.isCMDMacAddress(ni.interfaceType, ni.macAddress))
						{
							ni.interfaceType = "IPXCompatibilityMode";
						}

						if (Misc.isSpecialMacAddress(ni.interfaceType, ni.macAddress))
						{
							Misc.trace(new StringBuffer().append("ignored invalid address[if=").
								append(ni.interfaceIndex).append(",mac=").
								append(ni.macAddress).append("]").toString());
						}
						else
						{
							mac[i] = op.updateMacAddress(ni.macAddress, ni.interfaceType);
						}
					} //else
				}
			} //for every interface


			// Where a binding and an interface share an index, both endpoints exist, and the
			// interface type is Unknown, the MAC endpoint is updated again with the binding's
			// endpoint and mac[i] is replaced.
			for (k = 0; k < m; k++)
			{
				for (i = 0; i < l; i++)
				{
					if (((GenericProtocolBinding)protocolBinding.elementAt(k)).interfaceIndex == networkInterface[i].interfaceIndex)
					{
						if (pe[k] != null && mac[i] != null)
						{
							if (networkInterface[i].interfaceType.equals("Unknown"))
							{
								mac[i] = op.updateMacAddress(pe[k], networkInterface[i].macAddress, networkInterface[i].interfaceType);
							}
						}
					}
				}
			}


			ProtocolEndpoint nn;
			ProtocolEndpoint mm;
			ProtocolEndpoint ss;
			ComputerSystem found;

			nn = null;
			mm = null;
			ss = null;
			// The host's own IP becomes an endpoint only when both its network number and its
			// address validate as IP.
			if (hostinfo.networkAddress != null)
			{
				if (!Misc.isValidNetworkAddress("IP", hostinfo.networkNumber))
				{
					Misc.trace(new StringBuffer().append("ignored invalid hostinfo[nn=").
						append(hostinfo.networkNumber).append("]").toString());
				}
				else if (!Misc.isValidNetworkAddress("IP", hostinfo.networkAddress))
				{
					Misc.trace(new StringBuffer().append("ignored invalid hostinfo[ip=").
						append(hostinfo.networkAddress).append("]").toString());
				}
				else
				{
					nn = op.updateNetworkAddress(hostinfo.networkNumber, hostinfo.subnetMask,
						hostinfo.networkAddress, "IP");
				}
			}

			// The host MAC is validated with the type found for it above. It is stored under type
			// Unknown, linked to the host IP endpoint when one exists and stored alone otherwise.
			if (hostinfo.macAddress != null)
			{
				if (!Misc.isValidMacAddress(vType, hostinfo.macAddress))
				{
					Misc.trace(new StringBuffer().append("ignored invalid hostinfo[mac=").
						append(hostinfo.macAddress).append("]").toString());
				} //if
				else
				if (nn != null)
				{
					mm = op.updateMacAddress(nn, hostinfo.macAddress, "Unknown");
				}
				else
				{
					mm = op.updateMacAddress(hostinfo.macAddress, "Unknown");
				}
			}

			// found is the system already known for the host's own IP and MAC pair; either of them
			// may be null here.
			found = op.searchComputerSystem(nn, mm);

			// Putting the host endpoints in the spare last slots lets the loops below treat them
			// like any binding or interface.
			pe[m] = nn;
			mac[l] = mm;

			// For each MAC endpoint, including the host's at index l, any IP endpoint bound to it
			// that is not among pe[0..m] is unbound and removed from its host. The inner loop
			// leaves j at m + 1 only when nothing matched.
			for (k = 0; k <= l; k++)
			{
				if (mac[k] != null)
				{
					Vector v;
					v = op.searchBoundProtocolEndpoint(mac[k], "IP");
					for (i = v.size() - 1; i >= 0; i--)
					{
						ss = (ProtocolEndpoint)v.elementAt(i);
						int j;
						for (j = 0; j <= m; j++)
						{
							if (pe[j] != null)
							{
								if (((CIMObject)pe[j]).equals(ss))
								{
									break;
								}
							}
						}

						if (j > m)
						{
							op.removeBindsTo(ss, mac[k]);
							op.removeHostedAccessPoint(ss);
						}
					} //for every bound IP
				} //if
			} //for every interface

			s = found;

			// Order of preference: the system found for the host's own addresses, then the first
			// non-null dev entry, and only then a new system named by the host IP, which may be
			// null here.
			if (s == null)
			{
				for (i = 0; i < dev.length; i++)
				{
					if (dev[i] != null)
					{
						s = dev[i];
						break;
					}
				}
			}

			if (s == null)
			{
				s = op.addComputerSystem(hostinfo.networkAddress);
			}
			else
			{
				s = op.chooseComputerSystem(s, dev);
			}

			if (sysGroup != null && sysGroup.sysName != null && sysGroup.sysName.length() != 0)
			{
				op.updateComputerSystem(s, sysGroup.sysName);
				op.updateLabel(s, "System", sysGroup.sysName);
			}

			for (k = 0; k < m; k++)
			{
				if (pe[k] != null)
				{
					op.updateHostedAccessPoint(s, pe[k]);
				}
			}

			for (i = 0; i < l; i++)
			{
				if (mac[i] != null)
				{
					op.updateHostedAccessPoint(s, mac[i]);
				}
			}

			// For each interface whose earlier system differs from the chosen one, its IPX
			// endpoints are attached to the chosen system.
			for (i = 0; i < l; i++)
			{
				if (mac[i] == null || dev[i] == null)
				{
					continue;
				}

				if (((CIMObject)s).equals(dev[i]))
				{
					continue;
				}

				Vector v;
				v = op.searchBoundProtocolEndpoint(mac[i], "IPX");
				for (k = v.size() - 1; k >= 0; k--)
				{
					op.updateHostedAccessPoint(s, (ProtocolEndpoint)v.elementAt(k));
				}
			}

			if (mm != null)
			{
				op.updateHostedAccessPoint(s, mm);
			}

			if (nn != null)
			{
				op.updateHostedAccessPoint(s, nn);
			}

			// Called only after every endpoint has been attached to s, and given both earlier
			// candidates, found and dev.
			op.removeEmptyComputerSystem(s, found, dev);

			// SNMP details are recorded only when the host info marks the host as instrumented and
			// a system group was received.
			if (hostinfo.isInstrumented && sysGroup != null)
			{
				op.updateSNMPAgent(s, sysGroup.communityString);
				op.updateSNMPService(s, sysGroup.sysOID, sysGroup.sysDesc);
			}

			if (mibData != null)
			{
				int len;
				len = mibData.size();
				for (i = 0; i < len; i++)
				{
					GenericMibData md;
					md = (GenericMibData)mibData.elementAt(i);
					op.updateMibData(s, md.ID, md.value);
				}
			}

			if (service != null)
			{
				int len;
				len = service.size();

				// Names come from GenericService.getName. TCP ncp, nma and ntma become SAP
				// services with the numbers passed below, nla becomes an RMON service, prn a
				// DedicatedPrinter service, and any other name a TCP service. UDP ncp is also SAP
				// 4, other UDP names become UDP services, and other types are ignored.
				for (i = 0; i < len; i++)
				{
					GenericService svc;
					String serviceName;
					svc = (GenericService)service.elementAt(i);
					serviceName = svc.getName();
					if (svc.serviceType.equalsIgnoreCase("T"))
					{
						if (serviceName.equals("ncp"))
						{
							op.updateSAPService(s, 4);
						}
						else if (serviceName.equals("nma"))
						{
							op.updateSAPService(s, 635);
						}
						else if (serviceName.equals("ntma"))
						{
							op.updateSAPService(s, 642);
						}
						else if (serviceName.equals("nla"))
						{
							op.updateRMONService(s, 0, null);
						}
						else if (serviceName.equals("prn"))
						{
							op.updateService(s, "DedicatedPrinter");
						}
						else
						{
							op.updateTCPService(s, serviceName);
						}
					}
					else
					if (svc.serviceType.equalsIgnoreCase("U"))
					{
						if (serviceName.equals("ncp"))
						{
							op.updateSAPService(s, 4);
						}
						else
						{
							op.updateUDPService(s, serviceName);
						}
					}
				}
			}

			if (hostName != null && hostName.length() != 0)
			{
				op.updateLabel(s, "DNS", hostName);
			}

			// Passes the whole mac array, host slot included, only when the record had at least
			// one interface.
			if (l != 0)
			{
				op.updateAgentFor(s, mac);
			}
		}
		catch (Throwable t)
		{
			Misc.log(t);
		}

		return s;
	}

	/** Constructor for externalization
	 */
	public GenericRecord()
	{
	}


	public void readExternal(ObjectInput in)
		throws IOException, ClassNotFoundException
	{
		// Superclass state comes first, then the fields in the order writeExternal writes them;
		// changing one order without the other breaks reading of stored records.
		super.readExternal(in);
		packetHeader = (GenericRecordHeader)in.readObject();
		hostinfo = (GenericHostInfo)in.readObject();
		hostName = (String)in.readObject();
		service = (Vector)in.readObject();
		mibData = (Vector)in.readObject();
		networkInterface = (GenericNetworkInterface[])in.readObject();
		protocolBinding = (Vector)in.readObject();
		sysGroup = (GenericSystemGroup)in.readObject();
	} //readExternal()


	public void writeExternal(ObjectOutput out)
		throws IOException
	{
		super.writeExternal(out);
		out.writeObject(packetHeader);
		out.writeObject(hostinfo);
		out.writeObject(hostName);
		out.writeObject(service);
		out.writeObject(mibData);
		out.writeObject(networkInterface);
		out.writeObject(protocolBinding);
		out.writeObject(sysGroup);
	} //writeExternal()


} //GenericRecord
