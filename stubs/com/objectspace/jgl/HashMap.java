/*
 * Stand-in for the JGL collections library: a hashed map from keys to values that keeps several values per key when it is made
 * with HashMap(true).
 */
package com.objectspace.jgl;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HashMap implements Container
{
	private final boolean allowDuplicates;
	private final LinkedHashMap<Object, List<Object>> map = new LinkedHashMap<>();

	public HashMap()
	{
		this(false);
	}

	public HashMap(boolean allowDuplicates)
	{
		this.allowDuplicates = allowDuplicates;
	}

	/** Adds the pair unless the key is there and duplicates are not kept: then returns the value it has, else null. */
	public Object add(Object key, Object value)
	{
		List<Object> values = map.get(key);
		if (values != null && !allowDuplicates)
			return values.get(0);
		map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
		return null;
	}

	/** Sets the key's value and returns the one it replaced, or null. */
	public Object put(Object key, Object value)
	{
		List<Object> values = map.get(key);
		if (values == null)
			return add(key, value);
		return values.set(0, value);
	}

	/** The key's first value, or null. */
	public Object get(Object key)
	{
		List<Object> values = map.get(key);
		return values == null ? null : values.get(0);
	}

	/** Removes every pair of the key; returns the first value removed, or null. */
	public Object remove(Object key)
	{
		List<Object> values = map.remove(key);
		return values == null ? null : values.get(0);
	}

	public int count(Object key)
	{
		List<Object> values = map.get(key);
		return values == null ? 0 : values.size();
	}

	public int size()
	{
		int n = 0;
		for (List<Object> values : map.values())
			n += values.size();
		return n;
	}

	public boolean isEmpty()
	{
		return map.isEmpty();
	}

	/** Every value. */
	public Enumeration elements()
	{
		List<Object> all = new ArrayList<>();
		for (List<Object> values : map.values())
			all.addAll(values);
		return new IndexIterator(all, 0);
	}

	/** The values of the key. */
	public Enumeration values(Object key)
	{
		return new IndexIterator(new ArrayList<>(map.getOrDefault(key, List.of())), 0);
	}

	/** Every key, once per pair. */
	public Enumeration keys()
	{
		return keys(null, false);
	}

	/** The keys that have the given value. */
	public Enumeration keys(Object value)
	{
		return keys(value, true);
	}

	private Enumeration keys(Object value, boolean match)
	{
		List<Object> keys = new ArrayList<>();
		for (Map.Entry<Object, List<Object>> e : map.entrySet())
			for (Object v : e.getValue())
				if (!match || v.equals(value))
					keys.add(e.getKey());
		return new IndexIterator(keys, 0);
	}

	/** An iterator over the pairs, each a Pair of key and value. */
	public HashMapIterator begin()
	{
		List<Object> pairs = new ArrayList<>();
		for (Map.Entry<Object, List<Object>> e : map.entrySet())
			for (Object v : e.getValue())
				pairs.add(new Pair(e.getKey(), v));
		return new HashMapIterator(pairs, 0);
	}

	public String toString()
	{
		return "HashMap" + map;
	}
}
