/*
 * Collects a computer's NDS, DNS, bindery and object names, its service and operating-system
 * lists, and its network interfaces. Interfaces go in through addNetworkInfo, into a table keyed
 * by segment id. The no-argument address getters walk every interface and merge one kind of
 * address into a new array, while the overloads taking an id return one interface's array
 * directly. The merged getters return null, never an empty array, when no interface has that kind
 * of address.
 */
package com.novell.managewise.maps.atlasdb;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>
 * ComputerAttributes holds the names, services and network interface data of a computer
 * </p>
 */
public class ComputerAttributes implements Serializable
{

	private String NDSName;
	private String DNSName;
	private String binderyName;
	private String ObjectName;
	private String[] sObjectServices; 
	private String[] sOperatingSystem;
	/**
	 * Maps Long segment ids to NetworkInterfaceInfo; a second interface with the same segment id
	 * replaces the first.
	 */
	private Hashtable networkInfo = new Hashtable();
	
	public String getNDSName()
	{
		return this.NDSName;
	}

	public String getDNSName()
	{
		return this.DNSName;
	}

	public String getObjectName()
	{
		return this.ObjectName;
	}	
	
	public String getBinderyName()
	{
		return this.binderyName;
	}

	/**
	 * Merges the IPX addresses of all interfaces and drops duplicates. For interfaces holding {A,
	 * B} and {B, C} the result has A, B and C once each, in Hashtable enumeration order rather
	 * than insertion order.
	 */
	public String[] getIPXAddress()
	{
		Enumeration e = networkInfo.elements();
		NetworkInterfaceInfo i = null;
		Vector v = new Vector();

		while (e.hasMoreElements())
		{
			i = (NetworkInterfaceInfo)e.nextElement();
			if (i != null)
			{
				addToList(v, i.ipxAddress);
			}
		}

		if(v.size() > 0)
		{
			return copyTo( v );
		}

		return null;
	}

	/**
	 * Appends each value not already in the list, using Vector.contains, so each check scans the
	 * list; a null array adds nothing.
	 */
	private void addToList(Vector list, String[] values)
	{
		if (values != null)
		{
			int len = values.length;
			for (int i=0; i<len; i++)
			{
				if (!list.contains(values[i]))
				{
					list.addElement(values[i]);
				}
			}
		}
		return;
	}

	private String[] copyTo(Vector vec)
	{
		String[] val = new String[vec.size()];
		vec.copyInto(val);
		return val;
	}

	public String [] getInternalIPXAddress()
	{
		Enumeration e = networkInfo.elements();
		NetworkInterfaceInfo i = null;
		Vector v = new Vector();

		while (e.hasMoreElements())
		{
			i = (NetworkInterfaceInfo)e.nextElement();
			if (i != null)
			{
				addToList(v, i.intipxAddress);
			}
		}

		if(v.size() > 0)
		{
			return copyTo( v );
		}
		
		return null;
	}

	public String [] getIPAddress()
	{
		Enumeration e = networkInfo.elements();
		NetworkInterfaceInfo i = null;
		Vector v = new Vector();

		while (e.hasMoreElements())
		{
			i = (NetworkInterfaceInfo)e.nextElement();
			if (i != null)
			{
				addToList(v, i.ipAddress);

			}
		}

		if(v.size() > 0)
		{
			return copyTo( v );
		}

		return null;
	}
	
	public String[] getOperatingSystem()
	{
		return this.sOperatingSystem;
	}

	public String[] getObjectServices()
	{
		return this.sObjectServices;
	}

	/**
	 * Unlike the other merged getters, MAC addresses are not de-duplicated: two interfaces that
	 * both list X yield X twice.
	 */
	public String[] getMACAddress()
	{
		//iterate through the interfaces and get all of them
		NetworkInterfaceInfo netInfo = null;
		Enumeration i = null;
		String[] temp = null;
		String[] array = null;
		Vector value = new Vector();
		int len = 0;
		i = networkInfo.elements();

		/*
		|	get all the MAC addresses, condense them into a vector
		|	return a new array of the MAC addresses
		*/
		while (i.hasMoreElements())
		{
			netInfo = (NetworkInterfaceInfo)i.nextElement();
			if (netInfo != null)
			{
				temp = netInfo.macAddress;
				if ( temp != null )
				{
					len = temp.length;
					for (int j=0; j<len; j++)
					{
						value.addElement(temp[j]);
					}
				}
			}
			else System.out.println(" Info should not be null ....");

		}
		if (value.size() > 0)
		{
			array = new String[value.size()];
			value.copyInto(array);
			return array;
		}
		else return null;
	}

	/**
	 * Stores the caller's array itself, so later changes to it show through getOperatingSystem.
	 */
	public void setOperatingSystem(String[] os)
	{
		this.sOperatingSystem = os;
	}

	public void setNDSName( String arg )
	{
		this.NDSName = arg;
	}

	public void setDNSName( String arg )
	{
		this.DNSName = arg;
	}

	public void setObjectName( String arg )
	{
		this.ObjectName = arg;
	}
	
	public void setBinderyName( String arg )
	{
		this.binderyName = arg;
	}

	public void setObjectServices( String[] arg )
	{
		this.sObjectServices = arg;
	}

	protected void addNetworkInfo( NetworkInterfaceInfo obj )
	{
		// A null argument throws NullPointerException when its segmentId is read.
		networkInfo.put( new Long(obj.segmentId), obj );
	}

	/**
	 * Looks up one interface by segment id and returns its stored array. The result is null when
	 * no interface has that id or the array was never set.
	 */
	public String[] getMACAddress( long id )
	{
		//the id is the segment id the interface is stored under in networkInfo
		NetworkInterfaceInfo info = (NetworkInterfaceInfo)networkInfo.get( new Long(id) );
		if (info != null)
		{
			return info.macAddress;
		}
		else return null;
	}

	public String[] getIPAddress( long id )
	{
		NetworkInterfaceInfo info = (NetworkInterfaceInfo)networkInfo.get( new Long(id) );
		if (info != null)
		{
			return info.ipAddress;
		}
		else return null;
	}

	public String[] getIPXAddress( long id )
	{
		NetworkInterfaceInfo info = (NetworkInterfaceInfo)networkInfo.get( new Long(id) );
		if ( info != null )
		{
			return info.ipxAddress;
		}
		else return null;
	}

	public String[] getInternalIPXAddress( long id )
	{
		NetworkInterfaceInfo info = (NetworkInterfaceInfo)networkInfo.get( new Long(id) );
		if ( info != null )
		{
			return info.intipxAddress;
		}
		else return null;
	}
}
