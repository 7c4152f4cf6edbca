/*
 * Builds the object-identifier tree, where each node holds a sub-identifier, its parent, a Vector
 * of children and a Vector of attached MIBDataObjects. createRoot replaces the static root, and
 * getRoot returns null until it has run. addChild hangs nodes below a parent and merges those with
 * an equal subID. Node IDs come from one static counter, taken by the root and by each newly
 * attached child, so IDs follow insertion order and a new root does not reset them.
 */
package com.novell.managewise.mib.db;

import java.util.Enumeration;
import java.util.Vector;

public class MIBDBTreeNode
{
	public static MIBDBTreeNode		root		= null;
	/**
	 * Starts at 1, so a nodeID of 0 means the node never went through createRoot or addChild.
	 */
	static int dbid = 1;
	public int		subID;
	public String oID;
	public String	   name;
	public byte			snmpType;
	public byte			nodeType;
	public byte			properties;
	public byte			attributes;
	public MIBDBTreeNode	parent;
	public Vector 		children;
	public Vector		data;
	public boolean mibRootNode = false;
	public boolean mibRepNode = false; 
	public String reserved;
	public String moduleName;
	public String description;
	public String units;
	public MIBDBTreeNode augments;
	public int nodeID;
	/**
	 * createRoot sets this to true, and nothing in this class clears it.
	 */
	public static boolean firstTimeCompile=false;

	public MIBDBTreeNode()
	{
		this(null, 0, (byte) 0, null);
	}

	public MIBDBTreeNode(String name, String moduleName)
	{
		this(name, 0, (byte) 0, moduleName);
	}

	public MIBDBTreeNode(String name, int subID, String moduleName)
	{
		this(name, subID, (byte) 0, moduleName);
	}

	/**
	 * Every constructor ends here, so children and data are never null.
	 */
	public MIBDBTreeNode(String name, int subID, byte snmpType, String moduleName)
	{
		this.name = name;
		this.subID = subID;
		this.snmpType = snmpType;
		this.moduleName = moduleName;
		children = new Vector();
		data = new Vector();
	}

	public static MIBDBTreeNode createRoot()
	{
		root = new MIBDBTreeNode("ROOT", null);
		root.nodeID = dbid++;
		root.oID="root";
		firstTimeCompile = true;
		return root;
	}

	public static MIBDBTreeNode getRoot()
	{
		return root;
	}

	public void addData(MIBDataObject mibData)
	{
		data.addElement(mibData);
	}

	/**
	 * Adds the child unless a child with the same sub-identifier already
	 * exists, in which case the existing child is returned.
	 */
	public MIBDBTreeNode addChild(MIBDBTreeNode child)
	{
		MIBDBTreeNode existing_child;
		if((existing_child = childExists(child)) != null)
		{
			// update has an empty body, so the passed node's fields and data are dropped. Callers
			// must keep using the returned node, which retains its own nodeID.
			existing_child.update(child);
			return existing_child;
		}
		child.parent = this;
		children.addElement(child);
		// Example in a fresh JVM: the root gets 1 and two new children get 2 and 3. Adding the
		// first child's subID again returns the node that still has 2.
		child.nodeID = dbid++;
		return child;
	}

	void update(MIBDBTreeNode child) {}

	MIBDBTreeNode childExists(MIBDBTreeNode child)
	{
		// A linear scan compares only subID, so two differently named nodes with the same subID
		// count as one child.
		Enumeration enumeration = children.elements();
		MIBDBTreeNode tmp;
		while(enumeration.hasMoreElements())
		{
			tmp = (MIBDBTreeNode) enumeration.nextElement();
			if(tmp.subID == child.subID)
			{
				return tmp;
			}
		}
		return null;
	}

	public MIBDBTreeNode addChild(int subID, byte nodeType, String name,
		String moduleName)
	{
		MIBDBTreeNode pre_added = null;
		pre_added = new MIBDBTreeNode(name, subID, moduleName);
		// The nodeType argument is stored in snmpType, not in the nodeType field.
		pre_added.snmpType = nodeType;
		return addChild(pre_added);
	}

    public String toString()
    {
		StringBuffer buffer = new StringBuffer();

		buffer.append("name:" + name);
		buffer.append(" subId:" + Integer.toString(subID));
		buffer.append(" type:" + Byte.toString(snmpType));
		buffer.append(" prop:" + Byte.toString(properties));
		buffer.append(" attrib:" + Byte.toString(attributes));

		return buffer.toString();
    }

}
