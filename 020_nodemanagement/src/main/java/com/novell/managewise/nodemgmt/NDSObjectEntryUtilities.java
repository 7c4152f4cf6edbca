package com.novell.managewise.nodemgmt;

import com.novell.application.console.snapin.ObjectEntry;

/**
 * Names of entries of the NDS namespace, whose full names have the form
 * "NDS://TREE/O=org/OU=unit/CN=leaf".
 */
public class NDSObjectEntryUtilities
{
	private static final String PREFIX = "NDS://";

	/** The tree part of the entry's full name, or null when it is not an NDS name. */
	public static String getTreeName(ObjectEntry obj)
	{
		String name = obj.getFullName();
		if (!name.startsWith(PREFIX))
			return null;
		int end = name.indexOf('/', PREFIX.length());
		return end == -1 ? name.substring(PREFIX.length()) : name.substring(PREFIX.length(), end);
	}

	/**
	 * The typeless distinguished name of the entry, leaf first, e.g. "leaf.unit.org" for
	 * "NDS://TREE/O=org/OU=unit/CN=leaf"; the full name itself when it is not an NDS name.
	 */
	public static String getFullUntypedDistinguishedName(ObjectEntry obj)
	{
		String name = obj.getFullName();
		if (!name.startsWith(PREFIX))
			return name;
		int start = name.indexOf('/', PREFIX.length());
		if (start == -1)
			return "";
		StringBuffer result = new StringBuffer();
		String[] parts = name.substring(start + 1).split("/");
		for (int i = parts.length - 1; i >= 0; i--)
		{
			if (parts[i].length() == 0)
				continue;
			if (result.length() > 0)
				result.append('.');
			result.append(parts[i].substring(parts[i].indexOf('=') + 1));
		}
		return result.toString();
	}
}
