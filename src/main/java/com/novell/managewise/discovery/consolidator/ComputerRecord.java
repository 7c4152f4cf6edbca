/*
 * Describes one discovered computer: its names and its interfaces' addresses. It reconciles that
 * description into the topology database. For each valid IP or IPX interface, it records
 * network-address and MAC endpoints, looks up existing computer systems through them, picks or
 * creates one, hosts the endpoints there and applies name labels. The public update wraps this in
 * a transaction; the package-level update lets a caller that already holds the database run it and
 * logs failures instead. The object is serialized field by field through Externalizable.
 */
package com.novell.managewise.discovery.consolidator;

import com.novell.managewise.cim.schema.CIM.ComputerSystem;
import com.novell.managewise.cim.schema.CIM.ProtocolEndpoint;
import com.novell.managewise.discovery.consolidator.resources.TpmResource;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Vector;

public class ComputerRecord
	extends DiscoveryRecord
	implements Externalizable
{
	/**
	 * new String(null) throws NullPointerException, so all four names must be non-null here and in
	 * the setters.
	 */
	public ComputerRecord(String sysName,
						  String ndsName,
						  String dnsName,
						  String binderyName)
	{
		this();
		this.sysName = new String(sysName);
		this.ndsName = new String(ndsName);
		this.dnsName = new String(dnsName);
		this.binderyName = new String(binderyName);
	}

	/**
	 * Vector.contains uses InterfaceInfo.equals, so an interface equal to one already held is not
	 * added twice.
	 */
	public void addInterfaceInfo(int interfaceNo,
								 byte macAddr[],
								 byte networkNum[],
								 byte subnetMask[],
								 int interfaceType,
								 byte networkAddr[])
	{
		InterfaceInfo info = new InterfaceInfo(interfaceNo, macAddr, networkNum, subnetMask, interfaceType, networkAddr);
		if (!interfaceInfo.contains(info))
			interfaceInfo.addElement(info);
	}

	public void setSystemName(String sysName)
	{
		this.sysName = new String(sysName);
	}
	public void setNdsName(String ndsName)
	{
		this.ndsName = new String(ndsName);
	}
	public void setDnsName(String dnsName)
	{
		this.dnsName = new String(dnsName);
	}
	public void setBinderyName(String binderyName)
	{
		this.binderyName = new String(binderyName);
	}

	/**
	 * Requires an initialized TopologyManager and returns null when no DatabaseOp is available.
	 * The commit runs in finally, so the transaction is closed even when the update throws.
	 */
	public ComputerSystem update()
		throws Throwable
	{
		if (!TopologyManager.isInitialized())
			throw new Exception(TpmResource.getLocaleString("TopologyManager has not been initialized"));

		DatabaseOp db = TopologyManager.getDatabaseOp();

		ComputerSystem cs = null;

		if (db != null)
		{
			db.startTransaction();
			try
			{
				Misc.trace(toString());
				cs = update(db, -2);
			}
			finally
			{
				db.commitTransaction();
			}
		}

		return cs;
	}

	public String toString()
	{
		StringBuffer buf = new StringBuffer().append(super.toString());
		buf = buf.append(Misc.NEWLINE).append(" systemName=").append(sysName);
		buf = buf.append(" dnsName=").append(dnsName);
		buf = buf.append(" ndsName=").append(ndsName);
		buf = buf.append(" binderyName=").append(binderyName);

		for (int i = 0, j = interfaceInfo.size(); i < j; ++i)
		{
			InterfaceInfo ii = (InterfaceInfo) interfaceInfo.elementAt(i);
			buf = buf.append(Misc.NEWLINE).append(ii.toString());
		}

		return buf.toString();
	}

	private ComputerSystem update(DatabaseOp db, int managementStatus)
		throws Throwable
	{
		super.record();

		// sap, mac and allCs are indexed like interfaceInfo; slots for skipped interfaces stay
		// null.
		final int numInterfaces = interfaceInfo.size();

		ProtocolEndpoint sap[] = new ProtocolEndpoint[numInterfaces];
		ProtocolEndpoint mac[] = new ProtocolEndpoint[numInterfaces];
		ComputerSystem allCs[] = new ComputerSystem[numInterfaces];

		for (int j = 0; j < numInterfaces; ++j)
		{
			InterfaceInfo ii = (InterfaceInfo) interfaceInfo.elementAt(j);

			// Checks run in order and the first failure is traced with a 1-based interface number.
			// Only interfaces that pass every check reach the database.
			if (ii.networkType.equals(CIMClass.IP) || ii.networkType.equals(CIMClass.IPX))
			{
				if (ii.interfaceType == null)
					Misc.trace("ignored invalid interface[if=" + (j + 1) + ", type=null]");
				else if (!Misc.isValidMacAddress(ii.interfaceType, ii.macAddress))
					Misc.trace("ignored invalid interface[if=" + (j + 1) + ", mac=" + ii.macAddress + "]");
				else if (!Misc.isValidNetworkAddress(ii.networkType, ii.networkAddress))
					Misc.trace("ignored invalid interface[if=" + (j + 1) + ", type=" + ii.networkType + ", address=" + ii.networkAddress + "]");
				else if (!Misc.isValidNetworkAddress(ii.networkType, ii.networkNumber))
					Misc.trace("ignored invalid interface[if=" + (j + 1) + ", type=" + ii.networkType + ", network=" + ii.networkNumber + "]");
				else
				{
					// The MAC endpoint is stored against the network-address endpoint just
					// created, and both are then used to find an existing computer system.
					sap[j] = db.updateNetworkAddress(ii.networkNumber, ii.subnetMask, ii.networkAddress, ii.networkType);
					mac[j] = db.updateMacAddress(sap[j], ii.macAddress, ii.interfaceType);
					allCs[j] = db.searchComputerSystem(sap[j], mac[j]);
				}
			}
			else
				Misc.trace("ignored invalid interface[if=" + (j + 1) + ", type=" + ii.networkType + "]");
		}

		ComputerSystem cs = null;

		// cs is always null here, so the first interface that found a system supplies the
		// candidate.
		if (cs == null)
		{
			for (int j = 0; j < allCs.length; ++j)
			{
				if (allCs[j] != null)
				{
					cs = allCs[j];
					break;
				}
			}
		}

		ComputerSystem chosenCs;
		// With no match, a new system with an empty label is created; otherwise
		// chooseComputerSystem picks among all candidates.
		if (cs == null)
			chosenCs = db.addComputerSystem("");
		else
			chosenCs = db.chooseComputerSystem(cs, allCs);

		if (sysName != null && sysName.length() != 0)
			db.updateLabel(chosenCs, "System", sysName);

		for (int j = 0; j < numInterfaces; ++j)
		{
			InterfaceInfo ii = (InterfaceInfo) interfaceInfo.elementAt(j);

			// Only interfaces with both endpoints are hosted on the chosen system.
			if (sap[j] != null && mac[j] != null)
			{
				db.updateHostedAccessPoint(chosenCs, mac[j]);
				db.updateHostedAccessPoint(chosenCs, sap[j]);
			}
		}

		// Runs after the endpoints are attached to chosenCs and receives every candidate found, so
		// it sees the final hosting state.
		db.removeEmptyComputerSystem(chosenCs, null, allCs);

		if (dnsName != null && dnsName.length() != 0)
			db.updateLabel(chosenCs, "DNS", dnsName);

		if (ndsName != null && ndsName.length() != 0)
			db.updateLabel(chosenCs, "NDS", ndsName);

		if (binderyName != null && binderyName.length() != 0)
			db.updateLabel(chosenCs, "Bindery", binderyName);

		return chosenCs;
	}

	/**
	 * Entry point for callers that manage their own transaction. It skips the initialization
	 * check, logs any Throwable and returns null on failure.
	 */
	ComputerSystem update(DatabaseOp db)
	{
		ComputerSystem cs = null;
		try
		{
			cs = update(db, -1);
		}
		catch (Throwable t)
		{
			Misc.log(t);
		}

		return cs;
	}

	/**
	 * Externalizable deserialization needs this public no-argument constructor.
	 */
	public ComputerRecord()
	{
	}

	/**
	 * InterfaceInfo entries in insertion order; service is only carried through serialization
	 * here.
	 */
	Vector interfaceInfo = new Vector(1);
	Vector service = new Vector(0);
	String sysName;
	String ndsName;
	String dnsName;
	String binderyName;

	/**
	 * Fields must be read in the same order writeExternal writes them; version is held by
	 * DiscoveryRecord.
	 */
	public void readExternal(ObjectInput in)
		throws IOException, ClassNotFoundException
	{
		version = (byte[]) in.readObject();
		sysName = (String) in.readObject();
		ndsName = (String) in.readObject();
		dnsName = (String) in.readObject();
		binderyName = (String) in.readObject();
		interfaceInfo = (Vector) in.readObject();
		service = (Vector) in.readObject();
	}
	public void writeExternal(ObjectOutput out)
		throws IOException
	{
		out.writeObject(version);
		out.writeObject(sysName);
		out.writeObject(ndsName);
		out.writeObject(dnsName);
		out.writeObject(binderyName);
		out.writeObject(interfaceInfo);
		out.writeObject(service);
	}
}
