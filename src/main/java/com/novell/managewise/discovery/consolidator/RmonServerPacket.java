/*
 * Decodes one discovery record's raw bytes into an RMON server description and stores it in the
 * database. The constructor parses a fixed layout. update validates the server's own IPX address
 * and each reported interface, and saves the valid ones as network and MAC endpoints. It then
 * picks or creates the ComputerSystem they belong to and links them to it. readExternal and
 * writeExternal carry the decoded fields through object streams and must keep the same field
 * order.
 */
package com.novell.managewise.discovery.consolidator;

import com.novell.managewise.cim.schema.CIM.ComputerSystem;
import com.novell.managewise.cim.schema.CIM.ProtocolEndpoint;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class RmonServerPacket extends DiscoveryRecord implements Externalizable
{
    int boxType;
    String serverName;
    byte[] rawNetAddress;
    String networkNumber;
    String networkAddress;
    String macAddress;
    int interfaceCount;
    NetAddress[] netAddress;
    String[] subnetMask;

    /**
     * Upper limit for interfaceCount; the raw layout always holds this many address and mask
     * slots, whatever the count says.
     */
    final static int max_if_count = 20;

    public RmonServerPacket(DiscoveryRecord discoveryRecord)
    {
	super(discoveryRecord);

        // Layout: byte 0 is the box type, 1 to 48 the server name, 49 to 58 the raw network
        // address and 59 the interface count. Then come 20 NetAddress slots of 16 bytes from
        // offset 60 and 20 four-byte masks from 380, so rawData must hold at least 460 bytes.
        boxType = ReadIntel.readInteger8(discoveryRecord.rawData, 0);
        serverName = ReadIntel.readString(discoveryRecord.rawData, 1, 48);
        rawNetAddress = ReadIntel.readBytes(discoveryRecord.rawData, 49, 10);
        // The count byte is signed, so 0x80 or more is negative and clamps to 0, while 25 clamps
        // to 20.
        interfaceCount = boundedCount(discoveryRecord.rawData[59], max_if_count);

        int offset = 60;

        netAddress = new NetAddress[max_if_count];
        // All 20 slots are decoded even past interfaceCount; later loops only look at the first
        // interfaceCount.
        for(int i = 0; i < max_if_count; i++)
        {
            netAddress[i] = new NetAddress(discoveryRecord.rawData, offset);
            offset += 16;
        }

        subnetMask = new String[max_if_count];
        for(int i = 0; i < max_if_count; i++)
        {
            // One SubnetMask per interface
            byte subnetMaskAddress[] = ReadIntel.readBytes(discoveryRecord.rawData, offset, 4);
            subnetMask[i] = Misc.ipAddressToString(subnetMaskAddress);
            offset += 4;
        }

	String addr = Misc.byteArrayToHexString(rawNetAddress);
        // The first eight characters of the hex text become networkNumber and the rest macAddress;
        // networkAddress joins them as "number:mac".
        networkNumber = new String(addr.substring(0, 8));
        macAddress = new String(addr.substring(8));
        networkAddress = new String(networkNumber + ":" + macAddress);
    }

    public String toString()
    {
	StringBuffer buf;

	buf = new StringBuffer();
	buf.append(super.toString()).append(Misc.NEWLINE);
	buf.append("boxType=").append(boxType);
	buf.append(" serverName=").append(serverName);
	buf.append(" networkAddress=").append(networkAddress);
	buf.append(" interfaceCount=").append(interfaceCount);

	for(int i = 0; i < interfaceCount; i++)
	{
	    buf.append(Misc.NEWLINE).append(netAddress[i].toString());
	    buf.append(" subnetMask=").append(subnetMask[i]);
	}
	return buf.toString();
    }

    ComputerSystem update(DatabaseOp dbop)
    {
	ComputerSystem computerSystem = null;
	int compatibleInterfaces;

	// record() runs before any database work. The method returns null when neither the server's
	// own IPX address nor any interface passes validation. If a database call throws, the error is
	// logged and whatever computerSystem held by then, possibly null, is returned.
	super.record();

	try
	{
	    ProtocolEndpoint snA_snA = null;
	    ProtocolEndpoint snA_A1 = null;
	    ComputerSystem c1 = null;
	    ProtocolEndpoint snB_snB[];
	    ProtocolEndpoint snB_B1[];
	    ComputerSystem c2[];
	    String macType;

	    compatibleInterfaces = 0;

	    // Update the networkAddresses
	    snA_snA = null;
	    snA_A1 = null;
	    // An IPX address that Misc reports as internal gets MAC type "Internal", any other gets
	    // "Unknown", and that type decides which MAC check applies.
	    macType = (Misc.isInternalNetworkAddress("IPX", networkAddress)) ? "Internal" : "Unknown";
	    if(Misc.isValidNetworkAddress("IPX", networkAddress) && Misc.isValidMacAddress(macType, macAddress))
	    {
		snA_snA = dbop.updateNetworkAddress(networkNumber, null, networkAddress, "IPX");
		snA_A1 = dbop.updateMacAddress(snA_snA, macAddress, macType);
		c1 = dbop.searchComputerSystem(snA_snA, snA_A1);
		compatibleInterfaces++;
	    }

	    snB_snB = new ProtocolEndpoint[interfaceCount];
	    snB_B1 = new ProtocolEndpoint[interfaceCount];
	    c2 = new ComputerSystem[interfaceCount];
	    for(int i = 0; i < interfaceCount; i++)
	    {
		// An interface is skipped when its network or interface type is null or either address
		// fails validation; its array slots stay null, which the later loops test for.
		if(netAddress[i].networkType == null)
		{
		    Misc.trace(new StringBuffer("ignored invalid interface[if=").append(i + 1).append(", network type=null]").toString());
		    continue;
		}
		if(netAddress[i].interfaceType == null)
		{
		    Misc.trace(new StringBuffer("ignored invalid interface[if=").append(i + 1).append(", interface type=null]").toString());
		    continue;
		}
		if(!Misc.isValidNetworkAddress(netAddress[i].networkType, netAddress[i].networkAddress))
		{
		    Misc.trace(new StringBuffer("ignored invalid interface[if=").append(i + 1).append(", ").append(netAddress[i].networkType).append("=").append(netAddress[i].networkAddress).append("]").toString());
		    continue;
		}
		if(!Misc.isValidMacAddress(netAddress[i].interfaceType, netAddress[i].macAddress))
		{
		    Misc.trace(new StringBuffer("ignored invalid interface[if=").append(i + 1).append(", ").append(netAddress[i].interfaceType).append("=").append(netAddress[i].macAddress).append("]").toString());
		    continue;
		}
		snB_snB[i] = dbop.updateNetworkAddress(netAddress[i].networkNumber, subnetMask[i], netAddress[i].networkAddress, netAddress[i].networkType);
		snB_B1[i] = dbop.updateMacAddress(snB_snB[i], netAddress[i].macAddress, netAddress[i].interfaceType);
		c2[i] = dbop.searchComputerSystem(snB_snB[i], snB_B1[i]);
		compatibleInterfaces++;
	    }
	    if(compatibleInterfaces == 0)
	    {
		return null;
	    }

	    //at least one interface is valid and is saved in the database schema

	    if((snA_snA != null) && (snA_A1 != null) && macType.equals("Unknown"))
	    {
		// Endpoints whose MAC type is "Unknown" go through updateMacAddress a second time, only
		// after every valid interface has been stored.
		snA_A1 = dbop.updateMacAddress(snA_snA, macAddress, macType);
	    }
	    for(int i = 0; i < interfaceCount; i++)
	    {
		if((snB_snB[i] != null) && (snB_B1[i] != null) && netAddress[i].interfaceType.equals("Unknown"))
		{
		    snB_B1[i] = dbop.updateMacAddress(snB_snB[i], netAddress[i].macAddress, netAddress[i].interfaceType);
		}
	    }

	    // Prefers the system found through the server's own address, else the first interface that
	    // matched an existing system.
	    computerSystem = c1;
	    if(computerSystem == null)
	    {
		for(int i = 0; i < c2.length; i++)
		{
		    if(c2[i] != null)
		    {
			computerSystem = c2[i];
			break;
		    }
		}
	    }
	    if(computerSystem == null)
	    {
		String s;

		//create an empty computer system
		s = serverName;
		if(s.length() == 0)
		{
		    s = networkAddress;
		}
		// With no match, a new system is named after serverName, or after networkAddress when the
		// name is empty.
		computerSystem = dbop.addComputerSystem(s);
	    }
	    else
	    {
		// With a match, chooseComputerSystem picks among it and the per-interface matches.
		computerSystem = dbop.chooseComputerSystem(computerSystem, c2);
	    }

	    if(serverName.length() != 0)
	    {
		dbop.updateComputerSystem(computerSystem, serverName);
		dbop.updateLabel(computerSystem, "System", serverName);
            }
	    if((snA_A1 != null) && (snA_snA != null))
	    {
		dbop.updateHostedAccessPoint(computerSystem, snA_A1);
		dbop.updateHostedAccessPoint(computerSystem, snA_snA);
	    }
	    for(int i = 0; i < interfaceCount; i++)
	    {
		if((snB_B1[i] != null) && (snB_snB[i] != null))
		{
		    dbop.updateHostedAccessPoint(computerSystem, snB_B1[i]);
		    dbop.updateHostedAccessPoint(computerSystem, snB_snB[i]);
		}
	    }

	    // removeEmptyComputerSystem gets the chosen system and all candidates before the RMON
	    // service is recorded with boxType.
	    dbop.removeEmptyComputerSystem(computerSystem, c1, c2);
	    dbop.updateRMONService(computerSystem, boxType, null);

	}
	catch(Throwable t)
	{
	    Misc.log(t);
	}
	return computerSystem;
    }

    //required for java.io.Externalizable, a public no-arg default constructor
    public RmonServerPacket()
    {
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
	super.readExternal(in);
	// Read back unsigned, 0 to 255, as the constructor produces it.
	boxType = in.read() & 0xFF;
	serverName = (String)in.readObject();
	networkAddress = (String)in.readObject();
	macAddress = (String)in.readObject();
	// The count comes back as four bytes, lowest first, matching writeExternal.
	interfaceCount = in.read() & 0xFF; //little-endian
	interfaceCount += (in.read() & 0xFF) << 8;
	interfaceCount += (in.read() & 0xFF) << 16;
	interfaceCount += (in.read() & 0xFF) << 24;
	netAddress = (NetAddress[])in.readObject();
	subnetMask = (String[])in.readObject();
	// Clamps the count to the shorter array, or to 0 if either is null, so loops over
	// interfaceCount stay inside the arrays; a stored 25 with 20-entry arrays reads back as 20.
	interfaceCount = boundedCount(interfaceCount, ((netAddress == null) || (subnetMask == null)) ? 0 : Math.min(netAddress.length, subnetMask.length));
    }

    private static int boundedCount(int count, int limit)
    {
	// Clamps into 0..limit: (-1, 20) gives 0, (25, 20) gives 20, (7, 20) gives 7.
	return Math.max(0, Math.min(count, limit));
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
	super.writeExternal(out);
	// out.write keeps only the low eight bits, so each single write stores one byte; this order
	// must match readExternal exactly.
	out.write(boxType);
	out.writeObject(serverName);
	out.writeObject(networkAddress);
	out.writeObject(macAddress);
	out.write(interfaceCount); //little-endian
	out.write(interfaceCount >>> 8);
	out.write(interfaceCount >>> 16);
	out.write(interfaceCount >>> 24);
	// rawNetAddress and networkNumber are not written, so a packet read back has them null.
	out.writeObject(netAddress);
	out.writeObject(subnetMask);
    }
}
