/*
 * Collects a router's info record and its interface records into one object, then writes them to
 * the database through DatabaseOp. processRecord must first see a 15001 record, which sizes the
 * interface array, before 15002 interface records are stored in arrival order. update registers
 * each interface's network and MAC endpoints. It then picks or creates the computer system that
 * owns them and hosts the endpoints on it. When more than one entry of ip_PEList is counted, it
 * also records a routing service. Externalization appends the interface list and router info after
 * the base record's fields.
 */
package com.novell.managewise.discovery.consolidator;

import com.novell.managewise.cim.schema.CIM.ComputerSystem;
import com.novell.managewise.cim.schema.CIM.ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.RouterService;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class IPRouter extends DiscoveryRecord implements Externalizable
{
	/**
	 * Filled in arrival order. Slots past myinterfaceCount stay null.
	 */
	public InterfaceInfo[] myinterfacelist;
	public RouterInfo myrouterinfo;
	public int myinterfaceCount;
	
	public void processRecord(DiscoveryRecord disc)
	{
		// A new 15001 record replaces the router info and discards any interfaces stored so far.
		switch(disc.event.eventType)
		{		
			// router info record
			case 15001:
				myrouterinfo = new RouterInfo(disc.rawData);
				myinterfacelist = new InterfaceInfo[myrouterinfo.interfaceCount];
				myinterfaceCount = 0;
				break;
			// interface record
			case 15002:
				// Interface records that arrive before any router info are traced and dropped. So
				// are records beyond the count the router info announced.
				if (myrouterinfo == null)
					Misc.trace("Router Info Record Empty.");
				else if (myinterfacelist == null ||
					myinterfaceCount >= myinterfacelist.length)
					Misc.trace(new StringBuffer("ignored interface record[count=")
						.append(myinterfaceCount + 1)
						.append("]")
						.toString());
				else
				{
					myinterfacelist[myinterfaceCount++] = new InterfaceInfo(disc);
				}
				break;
			default:
				Misc.trace(new StringBuffer("ignored record[type=")
					.append(disc.event.eventType)
					.append("]")
					.toString());
		}
	}

	/**
	 * Appends myrouterinfo without a null check, so a router info record must have been processed.
	 * Unfilled interface slots print as "null".
	 */
	public String toString() 
	{
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString());
		sb.append(Misc.NEWLINE);
		sb.append(myrouterinfo.toString());
		if (myinterfacelist!=null)
		{
			for (int i = 0;i<myinterfacelist.length ; i++) 
			{
				sb.append(Misc.NEWLINE);
				sb.append(myinterfacelist[i]);
			}
		}
		return sb.toString();
	}
	
	public IPRouter(DiscoveryRecord disc)
	{
		super(disc);
	}
 
	/**
	 * All three arrays are indexed by interface position n. Any Throwable is logged, and the
	 * method returns origin as it stood, which is null if the failure came before a system was
	 * chosen or created.
	 */
	ComputerSystem update(DatabaseOp dbo)
	{
		super.record();
		ComputerSystem origin = null;
		try{
			ComputerSystem tempcom = null;
			ProtocolEndpoint [] me_PEList = new ProtocolEndpoint[myrouterinfo.interfaceCount];
			ProtocolEndpoint [] ip_PEList = new ProtocolEndpoint[myrouterinfo.interfaceCount];
			ComputerSystem [] comList = new ComputerSystem[myrouterinfo.interfaceCount];
			
			int topIfNetwork = 0;
			for (int n=0;n<myrouterinfo.interfaceCount;n++)
			{
				// A slot is null when fewer interface records arrived than interfaceCount
				// announced.
				if (myinterfacelist[n]==null)
					Misc.trace(new StringBuffer("ignored invalid interface[if=")
						.append(n+1)
						.append(",null]").toString());
				else if (myinterfacelist[n].interfaceType==null)
					Misc.trace(new StringBuffer("ignored invalid interface[if=")
						.append(myinterfacelist[n].interfaceIndex)
						.append(",type=")
						.append("null]").toString());
				else 
				{
					// me_PEList holds the network-address endpoint. It stays null when the IP
					// address fails validation, and the MAC step below then takes the standalone
					// branch.
					if (!Misc.isValidNetworkAddress(
						"IP", myinterfacelist[n].networkAddress))
						Misc.trace(new StringBuffer("ignored invalid address[if=")
							.append(myinterfacelist[n].interfaceIndex)
							.append(",ip=")
							.append(myinterfacelist[n].networkAddress)
							.append("]").toString());
					else
					{
						me_PEList[n] = 
							dbo.updateNetworkAddress(myinterfacelist[n].networkNumber,
							myinterfacelist[n].subnetMask,
							myinterfacelist[n].networkAddress,
							"IP");
					}
					
					// A valid MAC is linked to the interface's network endpoint when one exists.
					// Otherwise it is registered on its own, unless its form is special.
					if (!Misc.isValidMacAddress(
						myinterfacelist[n].interfaceType,myinterfacelist[n].macAddress))
					{
						Misc.trace(new StringBuffer("ignored invalid address[if=")
							.append(myinterfacelist[n].interfaceIndex)
							.append(",mac=")
							.append(myinterfacelist[n].macAddress)
							.append("]").toString());
					}	
					else if (me_PEList[n]!=null)
						ip_PEList[n] = 
							dbo.updateMacAddress(me_PEList[n],
								myinterfacelist[n].macAddress,
								myinterfacelist[n].interfaceType);		
					else 
					{
						// The type is rewritten before the special check, so both that check and
						// the stored endpoint use "IPXCompatibilityMode".
						if (Misc.isCMDMacAddress(
							myinterfacelist[n].interfaceType, myinterfacelist[n].macAddress))
							myinterfacelist[n].interfaceType = "IPXCompatibilityMode";

						if (Misc.isSpecialMacAddress(
							myinterfacelist[n].interfaceType, myinterfacelist[n].macAddress))
						{
							Misc.trace(new StringBuffer("ignored invalid address[if=")
								.append(myinterfacelist[n].interfaceIndex)
								.append(",mac=")
								.append(myinterfacelist[n].macAddress)
								.append("]").toString());
						}
						else
							ip_PEList[n] = 
								dbo.updateMacAddress(myinterfacelist[n].macAddress,
									myinterfacelist[n].interfaceType);
					}
					// Looks up an existing system by whichever endpoints were created, either of
					// which may be null.
					comList[n] = dbo.searchComputerSystem(me_PEList[n],ip_PEList[n]);
				}
			}
			
			// Second pass: for "Unknown" interfaces with both endpoints, updateMacAddress is
			// repeated after every interface has been registered once.
			for (int n=0;n<myrouterinfo.interfaceCount;n++)
			{
				if (me_PEList[n]!=null && ip_PEList[n]!=null &&
					myinterfacelist[n].interfaceType.equals("Unknown"))
					ip_PEList[n] = dbo.updateMacAddress(me_PEList[n],
						myinterfacelist[n].macAddress,
						myinterfacelist[n].interfaceType);
			}
			
			// tempcom is still null here, so origin becomes the first non-null entry of comList,
			// if any.
			origin = tempcom;
			if (origin == null)
			{
				for (int n=0;n<myrouterinfo.interfaceCount;n++)
				{
					if (comList[n]!=null)
					{
						origin = comList[n];
						break;
					}
				}
			}		
							
			// No interface matched an existing system, so one is created, named by systemName or
			// by defaultIP when the name is empty.
			if (origin==null)
			{
				String sysName = myrouterinfo.systemName;
				if (sysName.length()==0)
					sysName = myrouterinfo.defaultIP;
				origin = dbo.addComputerSystem(sysName);
			}
			else
			{
				// Given the first match and every per-interface match, chooseComputerSystem
				// decides the system to keep.
				origin = dbo.chooseComputerSystem(origin,comList);
			}
			if (myrouterinfo.systemName.length()!=0)
			{
				dbo.updateComputerSystem(origin,myrouterinfo.systemName);
				dbo.updateLabel(origin,"System",myrouterinfo.systemName);
			}

			// Hosts both endpoints of each interface on the chosen system, skipping slots left
			// null.
			for (int i = 0;i<myrouterinfo.interfaceCount;i++)
			{
				if (ip_PEList[i] != null) 
				{
					dbo.updateHostedAccessPoint(origin,ip_PEList[i]);
				}
				if(me_PEList[i]!=null)
				{
					dbo.updateHostedAccessPoint(origin,me_PEList[i]);
				}
				
			}
			
			// Router handling runs only when countProtocolEndpoint finds more than one entry in
			// ip_PEList.
			if (dbo.countProtocolEndpoint(ip_PEList)>1)
			{
				dbo.adjustLogicalNetwork(origin,ip_PEList);
				dbo.merge2IPRouter(ip_PEList,origin,comList);
				dbo.removeEmptyComputerSystem(origin,tempcom,comList);
				RouterService rs = dbo.updateRouterService(origin,"IP",true);
				for (int i = 0;i<myrouterinfo.interfaceCount;i++)
				{
					if (me_PEList[i] != null) 
					{
						dbo.updateRoutesAmong(rs, me_PEList[i]);
					}
				}
			}
		}
		catch( Throwable ex )
		{
			Misc.log(ex);
		}
		return origin;
	}

	/**
	 * Public no-argument constructor, which Externalizable needs to rebuild instances before
	 * readExternal.
	 */
	public IPRouter() { }
	
	/**
	 * myinterfaceCount is not serialized, so it reads back as 0.
	 */
	public void readExternal(ObjectInput input)
		throws IOException,ClassNotFoundException
	{
		super.readExternal(input);
		this.myinterfacelist = (InterfaceInfo[])input.readObject();
		this.myrouterinfo = (RouterInfo)input.readObject();
	}
	
	public void writeExternal(ObjectOutput output)
		throws IOException
	{
		super.writeExternal(output);
		output.writeObject(this.myinterfacelist);
		output.writeObject(this.myrouterinfo);
	}
	
	/**
	 * The copy shares the same router info and interface array objects as this record.
	 */
	public Object clone()
	{
		IPRouter r = new IPRouter(this);
		r.myrouterinfo = this.myrouterinfo;
		r.myinterfacelist = this.myinterfacelist;
		return r;
	}				
}
