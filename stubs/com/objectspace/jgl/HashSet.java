/*
 * Stand-in for the JGL collections library: a hashed set that hands back the element it holds for an equal one.
 */
package com.objectspace.jgl;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;

public class HashSet implements Container
{
	private final LinkedHashMap<Object, Object> map = new LinkedHashMap<>();

	/** Adds the object unless an equal one is there: then returns that one, else null. */
	public Object add(Object object)
	{
		return map.putIfAbsent(object, object);
	}

	/** Adds the object in place of an equal one and returns that one, or null. */
	public Object put(Object object)
	{
		Object old = map.remove(object);
		map.put(object, object);
		return old;
	}

	/** The element equal to the object, or null. */
	public Object get(Object object)
	{
		return map.get(object);
	}

	/** Removes the element equal to the object; returns how many were removed. */
	public int remove(Object object)
	{
		return map.remove(object) == null ? 0 : 1;
	}

	public int size()
	{
		return map.size();
	}

	public boolean isEmpty()
	{
		return map.isEmpty();
	}

	public Enumeration elements()
	{
		return new IndexIterator(new ArrayList<>(map.keySet()), 0);
	}

	public HashSetIterator begin()
	{
		return new HashSetIterator(new ArrayList<>(map.keySet()), 0);
	}

	/** The elements of this set and of the other. */
	public HashSet union(HashSet other)
	{
		HashSet result = new HashSet();
		result.map.putAll(map);
		other.map.forEach(result.map::putIfAbsent);
		return result;
	}

	/** The elements of this set that are in the other. */
	public HashSet intersection(HashSet other)
	{
		HashSet result = new HashSet();
		map.forEach((k, v) -> { if (other.map.containsKey(k)) result.map.put(k, v); });
		return result;
	}

	/** The elements of this set that are not in the other. */
	public HashSet difference(HashSet other)
	{
		HashSet result = new HashSet();
		map.forEach((k, v) -> { if (!other.map.containsKey(k)) result.map.put(k, v); });
		return result;
	}

	public String toString()
	{
		return "HashSet" + map.keySet();
	}
}
