/*
 * Holds address ranges in a Vector sorted by start address and tells whether an address is listed.
 * Text becomes Items through the subclass's toByteArrayAddress. addItem inserts at the index that
 * calculatePosition finds by binary search, and include(byte[]) runs the same search.
 */
package com.novell.managewise.discovery.consolidator;

import java.util.Vector;

abstract class Filter
{
	Vector filter;
	abstract byte[] toByteArrayAddress(String address);

    class Item
    {
		byte faddr[];
		byte taddr[];
		Item(byte[] address)
		{
			taddr = faddr = address;
		}
		Item(String address)
		{
			taddr = faddr = toByteArrayAddress(address);
		}
		Item(byte[] from, byte[] to)
		{
			faddr = from;
			taddr = to;
		}
		Item(String from, String to)
		{
			faddr = toByteArrayAddress(from);
			taddr = toByteArrayAddress(to);
		}
		/**
		 * Compares start addresses only, reading bytes as unsigned, over this item's length.
		 */
		int compare(Item x)
		{
			for(int i = 0; i < faddr.length; i++)
			{
				int v1 = faddr[i] & 0xFF;
				int v2 = x.faddr[i] & 0xFF;
				if(v1 != v2)
					return v1-v2;
			}
			return 0;
		}
		/**
		 * True when this start is at or above x's start and this end is at or below x's end.
		 */
		boolean include(Item x)
		{
			if(compare(x) < 0) return false;
			for(int i = 0; i < taddr.length; i++)
			{
				int v1 = taddr[i] & 0xFF;
				int v2 = x.taddr[i] & 0xFF;
				if(v1 != v2)
				{
					int v = v1-v2;
					if(v >= 0) return false;
					return true;
				}
			}
			return true;
		}
	};

	Filter()
	{
		filter = new Vector();
	}
	void addRange(String range)
	{
		String from=null, to=null;
		int index = range.indexOf('-');
		if(index == -1)
		{
			from = range;
			to = range;
		}
		else
		{
			from = range.substring(0, index).trim();
			to = range.substring(index+1).trim();
		}
		addItem(new Item(from, to));
	}
	void addAddress(String address)
	{
		addItem(new Item(address));
	}
	/**
	 * Gives the insertion index, or -1 when an entry with an equal start exists. Example: with
	 * starts 10 and 20, item 15 probes 20 (to=1), then 10 (from=1), and ends at i=0, which is
	 * bumped to 1.
	 */
	private int calculatePosition(Item item)
	{
		int from = 0;
		int to = filter.size();
		int lastCompare = 0;
		int i = 0;
		while(from < to)
		{
			Item x = null;
			i = (from + to) / 2;
			x = (Item) filter.elementAt(i);
			lastCompare = item.compare(x);
			if(lastCompare > 0)
				from = i+1;
			else if(lastCompare < 0)
				to = i;
			else
			{
				if(item.include(x))
				{
					filter.setElementAt(item, i);
				}
				i = -1;
				break;
			}
		}
		if(i >= 0 && lastCompare > 0)
			i++;
		return i;
	}
	void addItem(Item item)
	{
		int i = calculatePosition(item);
		if(i >= 0)
		{
			filter.insertElementAt(item, i);
		}
	}
	boolean include(String address)
	{
		return include(toByteArrayAddress(address));
	}
	/**
	 * True only if some entry's start equals the address exactly.
	 */
	boolean include(byte[] address)
	{
		Item item = new Item(address);
		int from = 0;
		int to = filter.size();
		while(from < to)
		{
			int i = (from + to) / 2;
			int c = item.compare((Item) filter.elementAt(i));
			if(c > 0)
				from = i+1;
			else if(c < 0)
				to = i;
			else
				return true;
		}
		return false;
	}
}
