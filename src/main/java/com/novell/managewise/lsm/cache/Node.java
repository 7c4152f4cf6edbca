/*
 * Identifies a network node by name, MAC address and ObjectEntry. A missing name or MAC is filled
 * lazily from GenericCacheInterface and then cached. equals compares by ObjectEntry identity when
 * both nodes have one, otherwise by name, otherwise by MAC.
 */
package com.novell.managewise.lsm.cache;

import com.novell.application.console.snapin.ObjectEntry;

public class Node
{
	public Node(String name, String macAddr)
	{
		this.name = name;
		this.macAddr = macAddr;
	}
	
	public Node() {
	}
	
	public Node(String name, String[] macAddr)
	{
		this.name = name;
		// Only the first address is kept; an empty array throws ArrayIndexOutOfBoundsException.
		this.macAddr = macAddr[0];
	}
	
	public String getName()
	{		
		if (name == null) 
		{
			if ( Nodeoe == null )
				return null;
				
			name = GenericCacheInterface.getGenericCacheInterfaceRef().getNameForOE(Nodeoe);
		}
		
		return name;
	}
		
	public String getMacAddr()
	{		
		if (macAddr == null) 
		{
			if ( Nodeoe == null )
				return null;
				
			// The lookup uses both the node's and its segment's ObjectEntry; a null result is not
			// cached, so the next call repeats the lookup.
			macAddr = GenericCacheInterface.getGenericCacheInterfaceRef().getMacAddrForOE(Nodeoe, segmentoe);
		}
		
		return macAddr;
	}
	
	public String toString()
	{
		if (name != null && !name.equals(""))
			return name;
		
		if ( ((Nodeoe == null)) )		
			return null;
		
		name = GenericCacheInterface.getGenericCacheInterfaceRef().getNameForOE(Nodeoe);
		
		if (name != null)
			return name;
		else
			return GenericCacheInterface.getGenericCacheInterfaceRef().getMacAddrForOE(Nodeoe, segmentoe);
	}

	public boolean equals(Object obj)
	{
		if (obj instanceof Node)
		{
			Node node = (Node) obj;
			
			if ( (node.Nodeoe != null) && (Nodeoe != null) )
			{
				if (node.Nodeoe == Nodeoe)
					return true;
				else
					return false;
			}
			else if( (node.name != null) && (name != null) )
			{
				if (name.equals(node.name))
				{
					// With equal names, a missing MAC on either side still counts as equal; for
					// example, two nodes named A, one with a MAC and one without, match.
					if (node.macAddr == null || macAddr == null)
						return true;
					
					if (macAddr.equals(node.macAddr))
					{
						return true;
					}
				}
			}
			else if((node.macAddr != null) && (macAddr != null) )	
			{
				if (macAddr.equals(node.macAddr))
				{
					return true;
				}
			}
					
			
		}
		
		return false;
	}
	
	public String macAddr;
	protected ObjectEntry segmentoe;
	public ObjectEntry Nodeoe;
	protected String name;
}
