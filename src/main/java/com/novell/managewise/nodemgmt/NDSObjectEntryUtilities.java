package com.novell.managewise.nodemgmt;

import com.novell.application.console.snapin.ObjectEntry;

import java.util.StringTokenizer;

/**
 * Name helpers for the entries of the directory namespace. Their full names are the tree, then
 * the typed names from the top down: "TREE/O=Corp/OU=Sales/CN=PC1" (an object's URL is
 * "nds://" and its full name).
 */
public class NDSObjectEntryUtilities
{
	/**
	 * The tree of a directory entry: "TREE".
	 */
	public static String getTreeName(ObjectEntry obj)
	{
		String name = obj.getFullName();
		int slash = name.indexOf('/');
		return slash < 0 ? name : name.substring(0, slash);
	}

	/**
	 * The entry's distinguished name without the tree and the types, leaf first: "PC1.Sales.Corp".
	 */
	public static String getFullUntypedDistinguishedName(ObjectEntry obj)
	{
		String name = obj.getFullName();
		String dn = "";
		for (StringTokenizer st = new StringTokenizer(name.substring(getTreeName(obj).length()), "/"); st.hasMoreTokens(); )
		{
			String part = st.nextToken();
			part = part.substring(part.indexOf('=') + 1);
			dn = dn.length() == 0 ? part : part + "." + dn;
		}
		return dn;
	}
}
