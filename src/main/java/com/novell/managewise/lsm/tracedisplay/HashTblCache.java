/*
 * Caches packet objects by packet number, evicting the least recently used once full. The vector
 * holds numbers in use order, newest at index 0; adds and reads move a number to the front,
 * eviction takes the back.
 */
package com.novell.managewise.lsm.tracedisplay;

import java.util.Hashtable;
import java.util.Vector;

public class HashTblCache
{
	Hashtable htbl;
	int count;
	int maxCapacity;
	Vector lru;

	public HashTblCache(int size)
	{
		htbl = new Hashtable(size);
		maxCapacity = size;
		lru = new Vector(size);
	}

	public void addPacket(Object obj, int pktNum)
	{
		Integer pnum = new Integer(pktNum);

		// With size 2, adding packets 1, 2, 3 evicts packet 1.
		if(count == maxCapacity)
			removeAPacket();

		htbl.put(pnum, obj);
		count++;
		lru.insertElementAt(pnum, 0);
	}

	public void overWritePacket(Object obj, int pktNum)
	{
		Integer pnum = new Integer(pktNum);
		htbl.put(pnum, obj);
		int idx = lru.indexOf(pnum);
		if(idx != -1)
		{
			lru.removeElementAt(idx);		
			lru.insertElementAt(pnum, 0);
		}
	}

	private void removeAPacket()
	{
		int lrunum = lru.size();
		Integer pktnum = (Integer)lru.elementAt(lrunum - 1);
		lru.removeElementAt(lrunum - 1);
		htbl.remove(pktnum);
		count--;
	}

	public Object getPacket(int pktNum)
	{
		Integer pnum = new Integer(pktNum);

		Object obj = htbl.get(pnum);

		// A miss leaves the use order untouched.
		if(obj == null)
			return obj;

		int idx = lru.indexOf(pnum);
		if(idx != -1)
		{
			lru.removeElementAt(idx);		
			lru.insertElementAt(pnum, 0);
		}
		return obj;
	}
}
