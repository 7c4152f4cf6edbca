/*
 * Parses an IPX router record from raw bytes and writes it to the database through DatabaseOp. The
 * record holds a 48-byte name, a 10-byte router address, a 16-bit network count and 11-byte
 * network entries. update registers the router's own IPX network and MAC endpoints, plus an IP
 * endpoint when Misc.isCMDMacAddress accepts the MAC, then does the same for each listed network.
 * It reuses a computer system matched by those endpoints or creates one, and hosts every endpoint
 * on it. A routing service is recorded when more than one network is listed. Externalization
 * writes the base fields, name, count, entries and address strings.
 */
package com.novell.managewise.discovery.consolidator;

import com.novell.managewise.cim.schema.CIM.ComputerSystem;
import com.novell.managewise.cim.schema.CIM.ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.RouterService;
import com.novell.managewise.cim.schema.CIMObject;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Vector;

public class IPXRouterRecord extends DiscoveryRecord implements Externalizable
{
	String routerName;
	byte [] rawRouterAddress;
	int numberOfNetworks;
	IPXRouterInfo [] routerInfo;
	
	String networkNumber;
	public String macAddress;
	public String networkAddress;
	
	/**
	 * Network entries start at byte 60 (48 + 10 + 2), and entry n sits at 60 + 11n. A record with
	 * 3 networks therefore needs at least 93 bytes.
	 */
	public IPXRouterRecord(DiscoveryRecord disc)
	{
		super(disc);
		int off = 0;
		routerName = ReadIntel.readString(disc.rawData,off,48);
		off+=48;
		rawRouterAddress = ReadIntel.readBytes(disc.rawData,off,10);
		off+=10;
		numberOfNetworks = ReadIntel.readInteger16(disc.rawData,off);
		off+=2;
		routerInfo=new IPXRouterInfo[numberOfNetworks];
		String routerAddress = Misc.byteArrayToHexString(rawRouterAddress);
		// The 10-byte address becomes 20 hex characters. The first 8 characters (4 bytes) are the
		// network number and the remaining 12 are the MAC.
		networkNumber = new String(
			routerAddress.substring(0,8));
		macAddress = new String(routerAddress.substring(8));
		networkAddress = new String(
			new StringBuffer().append(networkNumber)
			.append(":")
			.append(macAddress).toString());

		// each network entry is 11 bytes long
		for (int n=0;n<numberOfNetworks;n++,off+=11)
			routerInfo[n] = new IPXRouterInfo(disc.rawData,off);
	}
	
	public String toString() 
	{
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString());
		sb.append(Misc.NEWLINE);
		sb.append("routerName=");
		sb.append(routerName);
		sb.append(" networkAddress=");
		sb.append(networkAddress); 
		sb.append(" numberOfNetworks=");
		sb.append(numberOfNetworks);
 
		if (routerInfo!=null)
		{
			for (int i = 0;i<numberOfNetworks ; i++) 
			{
				sb.append(Misc.NEWLINE);
				sb.append(routerInfo[i].toString());
			}
		}
		return sb.toString();
	}
	/**
	 * Any Throwable is logged, and the method returns origin as it stood, which may be null.
	 */
	ComputerSystem update(DatabaseOp dbo)
	{
		super.record();
		ComputerSystem origin;
		origin = null;
		try{
			ComputerSystem tempcom;
			tempcom = null;

			ProtocolEndpoint ip_PE_router;
			ip_PE_router = null;
			String Rip_routerType;
			// The router type is chosen in order: "Internal" if the network address is internal,
			// "IPXCompatibilityMode" if the MAC passes isCMDMacAddress, otherwise "Unknown".
			if (Misc.isInternalNetworkAddress("IPX",networkAddress))
				Rip_routerType = "Internal";
			else if(Misc.isCMDMacAddress("Unknown",macAddress))
			{
				Rip_routerType = "IPXCompatibilityMode";
				// Hex characters 4–11 of the MAC give four bytes. For example, MAC "02000A000001"
				// yields 0x0A, 0x00, 0x00, 0x01.
				byte [] cmdBytes = new byte[4];
				cmdBytes[0] =(byte) Integer.valueOf(
					macAddress.substring(4,  6),16).intValue();
				cmdBytes[1] =(byte) Integer.valueOf(
					macAddress.substring(6,  8),16).intValue();
				cmdBytes[2] =(byte) Integer.valueOf(
					macAddress.substring(8, 10),16).intValue();
				cmdBytes[3] =(byte) Integer.valueOf(
					macAddress.substring(10,12),16).intValue();
				
				ip_PE_router = dbo.updateNetworkAddress(
					null,
					null,
					Misc.ipAddressToString(cmdBytes),
					"IP");
			}
			else
				Rip_routerType =  "Unknown";

			// The router's own network endpoint is keyed by the "network:mac" string.
			ProtocolEndpoint me_Router = 
				dbo.updateNetworkAddress(networkNumber,null,
					networkAddress,"IPX");
			ProtocolEndpoint mac_PE_router = 
				dbo.updateMacAddress(me_Router,macAddress,Rip_routerType);

			// Matching order: the router's IPX endpoints first, then its IP endpoint, then the
			// first LAN IP endpoint that matches in the loop below.
			tempcom = dbo.searchComputerSystem(me_Router,mac_PE_router);
			if (ip_PE_router != null && tempcom == null)
				tempcom = dbo.searchComputerSystem(ip_PE_router,null);
			
			ProtocolEndpoint [] ip_PE_LAN = new ProtocolEndpoint[numberOfNetworks];
			String [] ip_PE_LANType = new String [numberOfNetworks];
			for (int i = 0;i<numberOfNetworks;i++)
			{
				if (Misc.isCMDMacAddress("Unknown",
					routerInfo[i].macAddress))
				{
					// Same byte extraction as for the router MAC, applied to each entry's MAC.
					byte [] cmdBytes = new byte[4];
					
					cmdBytes[0] = (byte)Integer.valueOf(
						routerInfo[i].macAddress.substring(4,  6),16).intValue();
					cmdBytes[1] = (byte)Integer.valueOf(
						routerInfo[i].macAddress.substring(6,  8),16).intValue();
					cmdBytes[2] = (byte)Integer.valueOf(
						routerInfo[i].macAddress.substring(8, 10),16).intValue();
					cmdBytes[3] = (byte)Integer.valueOf(
						routerInfo[i].macAddress.substring(10,12),16).intValue();
					ip_PE_LAN[i] = dbo.updateNetworkAddress(
							null,
							null,
							Misc.ipAddressToString(cmdBytes),
							"IP");
					ip_PE_LANType[i] = "IPXCompatibilityMode";
					if (tempcom == null)
						tempcom = dbo.searchComputerSystem(ip_PE_LAN[i],null);
				}
				else
					ip_PE_LANType[i] = "Unknown";
			}
			// Indexed by entry n. Slots stay null when the entry's MAC fails validation.
			ProtocolEndpoint [] me_PE_LAN = new ProtocolEndpoint[numberOfNetworks];
			ProtocolEndpoint [] mac_PE_LAN = new ProtocolEndpoint[numberOfNetworks];
			ComputerSystem [] LcomList = new ComputerSystem[numberOfNetworks];
			for (int n=0;n<numberOfNetworks;n++)
			{
				if (!Misc.isValidMacAddress("IPX",ip_PE_LANType[n],
					routerInfo[n].macAddress))
					Misc.trace(new StringBuffer("ignored interface[if=")
						.append(n+1)
						.append(", mac=")
						.append(routerInfo[n].macAddress)
						.append("]").toString());
				else
				{
					me_PE_LAN[n] = 
						dbo.updateNetworkAddress(routerInfo[n].networkNumber,null,
							routerInfo[n].networkAddress,"IPX");
					mac_PE_LAN[n] = 
						dbo.updateMacAddress(me_PE_LAN[n],
							routerInfo[n].macAddress,ip_PE_LANType[n]);
					LcomList[n] = dbo.searchComputerSystem(me_PE_LAN[n],mac_PE_LAN[n]);
				}
			}
			
			// For "Unknown" types, updateMacAddress is repeated once every LAN entry has been
			// registered.
			if (Rip_routerType.equals("Unknown"))
				if (me_Router != null && mac_PE_router != null)
				{
					mac_PE_router = dbo.updateMacAddress(me_Router,
						macAddress,Rip_routerType);
				}
			
			for (int n=0;n<numberOfNetworks;n++)
			{
				if (me_PE_LAN[n] != null && mac_PE_LAN[n] != null && 
					ip_PE_LANType[n].equals("Unknown"))
					mac_PE_LAN[n] = 
						dbo.updateMacAddress(me_PE_LAN[n],
							routerInfo[n].macAddress,ip_PE_LANType[n]);
			}
			// origin prefers tempcom, then the first non-null entry of LcomList.
			origin = tempcom;
			if (origin == null)
			{
				for (int i = 0;i<LcomList.length ; i++) 
				{
					if (LcomList[i] != null)
					{
						origin = LcomList[i];
						break;
					}
				}
			}

			if (origin == null)
			{
				// With no match, the new system is named by routerName, or by networkAddress when
				// the name is empty.
				String sysName = routerName;
				if (sysName.length()==0)
					sysName = networkAddress;
				origin = dbo.addComputerSystem(sysName);
			}
			else
			{	
				origin = dbo.chooseComputerSystem(origin,LcomList);
			}
			if (routerName.length()!=0)
			{
				dbo.updateComputerSystem(origin,routerName);
				dbo.updateLabel(origin,
					"Bindery",routerName);
			}
			
			// The router's own endpoints are hosted only when both exist.
			if (mac_PE_router != null && me_Router != null)
			{
				dbo.updateHostedAccessPoint(origin,mac_PE_router);
				dbo.updateHostedAccessPoint(origin,me_Router);
			}

			for (int n=0;n<numberOfNetworks ;n++) 
			{
				if (me_PE_LAN[n]!= null && mac_PE_LAN[n] != null)
				{
					dbo.updateHostedAccessPoint(origin,mac_PE_LAN[n]);
					dbo.updateHostedAccessPoint(origin,me_PE_LAN[n]);
				}
			}

			for (int n=0;n<numberOfNetworks;n++)
			{
				if(ip_PE_LAN[n] != null)
				{
					dbo.updateHostedAccessPoint(origin, ip_PE_LAN[n]);
				}
			}
		
			// When a LAN entry matched a system other than origin, IP endpoints bound to that
			// entry's MAC endpoint are also hosted on origin.
			for (int n=0;n<numberOfNetworks;n++)
			{
				if (mac_PE_LAN[n] != null && LcomList[n]!= null && 
					!((CIMObject)origin).equals(LcomList[n]))
				{
					Vector boundIpEndpoints = dbo.searchBoundProtocolEndpoint(
						mac_PE_LAN[n],"IP");

					for(int i = boundIpEndpoints.size()-1; i>=0; i--)
						dbo.updateHostedAccessPoint(origin,
							(ProtocolEndpoint)boundIpEndpoints.elementAt(i));
				}
			}

			
			// The routing service and logical-network adjustment apply only when more than one
			// network is listed.
			if (numberOfNetworks > 1 )
			{
				RouterService rs = dbo.updateRouterService(origin, 
					"IPX",true);
				for(int i = 0; i< numberOfNetworks; i++)
					if(me_PE_LAN[i] != null && mac_PE_LAN[i] != null )
						dbo.updateRoutesAmong(rs,me_PE_LAN[i]);

				dbo.adjustLogicalNetwork(origin,mac_PE_LAN);
				dbo.removeEmptyComputerSystem(origin, tempcom,LcomList);
			} 

			// Runs for any non-zero count, including a single network.
			if (numberOfNetworks!=0)
				dbo.updateAgentFor(origin,mac_PE_LAN);
		}
		catch( Throwable ex )
		{
			Misc.log(ex);
		}
		return origin;
	}
	/**
	 * Public no-argument constructor needed by Externalizable. Fields are filled by readExternal.
	 */
	public IPXRouterRecord()
	{
	}
	
	public void readExternal(ObjectInput input)
		throws IOException,ClassNotFoundException
	{
		super.readExternal(input);
		this.routerName = (String)input.readObject();
		int n=0;
		// The count is read as four bytes, least significant first, matching writeExternal. For
		// example, 258 arrives as 02 01 00 00. rawRouterAddress is not serialized and stays null.
		n=n | (input.read() & 0xff);
		n=n | (input.read() & 0xff) << 8;
		n=n | (input.read() & 0xff) << 16;
		n=n | (input.read() & 0xff) << 24;
		this.numberOfNetworks = n;
		this.routerInfo = (IPXRouterInfo[])input.readObject();
		this.networkNumber = (String)input.readObject();
		this.networkAddress = (String)input.readObject();
		this.macAddress = (String)input.readObject();
	}
	
	public void writeExternal(ObjectOutput output)
		throws IOException
	{
		super.writeExternal(output);
		output.writeObject(this.routerName);
		int n=this.numberOfNetworks;
		output.write(n);
		output.write(n >>> 8);
		output.write(n >>> 16);
		output.write(n >>> 24);
		output.writeObject(this.routerInfo);
		output.writeObject(this.networkNumber);
		output.writeObject(this.networkAddress);
		output.writeObject(this.macAddress);
	}
}
