package com.novell.managewise.nodemgmt;

import com.novell.application.console.snapin.ObjectEntry;

import java.util.StringTokenizer;

/**
 * Name helpers for the entries of the directory namespace. Their full names are typed, dotted and
 * end with the tree: "CN=PC1.OU=Sales.O=Corp.TREE".
 */
public class NDSObjectEntryUtilities
{
	/**
	 * The tree of a directory entry: the text after the last dot of its full name ("TREE").
	 */
	public static String getTreeName(ObjectEntry obj)
	{
		String name = obj.getFullName();
		return name.substring(name.lastIndexOf('.') + 1);
	}

	/**
	 * The entry's distinguished name without the tree and without the types: "PC1.Sales.Corp".
	 */
	public static String getFullUntypedDistinguishedName(ObjectEntry obj)
	{
		String name = obj.getFullName();
		int tree = name.lastIndexOf('.');
		StringBuffer dn = new StringBuffer();
		for (StringTokenizer st = new StringTokenizer(tree < 0 ? "" : name.substring(0, tree), "."); st.hasMoreTokens(); )
		{
			String part = st.nextToken();
			if (dn.length() > 0)
				dn.append('.');
			dn.append(part.substring(part.indexOf('=') + 1));
		}
		return dn.toString();
	}
}
