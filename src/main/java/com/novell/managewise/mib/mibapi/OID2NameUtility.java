package com.novell.managewise.mib.mibapi;

import com.novell.managewise.mib.db.TreeNode;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

/**
 * Names OIDs from the OID-name tree that the MIB compiler writes (MibcInterface.getOID2NameTree).
 */
public class OID2NameUtility
{
	private static TreeNode tree;

	/**
	 * Takes the serialized tree; anything that does not read back leaves no tree, so OIDs stay
	 * numeric.
	 */
	public static void setTree(byte[] serializedTree)
	{
		try
		{
			tree = (TreeNode) new ObjectInputStream(new ByteArrayInputStream(serializedTree)).readObject();
		}
		catch (Exception e)
		{
			tree = null;
		}
	}

	/**
	 * The name of the deepest known node followed by the rest of the OID, e.g. "ifDescr.2";
	 * the dotted OID when no node is known.
	 */
	public static String getLastName(int[] oid)
	{
		TreeNode node = tree;
		int known = 0;
		while (known < oid.length && child(node, oid[known]) != null)
			node = child(node, oid[known++]);
		StringBuffer name = new StringBuffer(known > 0 ? node.nodeName : "");
		for (int i = known; i < oid.length; i++)
			name.append(i > 0 ? "." : "").append(oid[i]);
		return name.toString();
	}

	/**
	 * The label of the value of an enumerated object on the OID's path, or null.
	 */
	public static String getEnumValue(int[] oid, int value)
	{
		TreeNode node = tree;
		String label = null;
		for (int i = 0; i < oid.length && child(node, oid[i]) != null; i++)
		{
			node = child(node, oid[i]);
			if (node.enumTable != null)
				label = (String) node.enumTable.get(new Integer(value));
		}
		return label;
	}

	private static TreeNode child(TreeNode node, int subID)
	{
		if (node == null || node.children == null || subID < 0 || subID >= node.children.length)
			return null;
		return node.children[subID];
	}
}
