/*
 * Chains tree nodes into a singly linked list through m_next.
 */
package com.novell.managewise.mib.db;

public class MIBTrapVarList
{
    public MIBDBTreeNode 	 m_node;
    public MIBTrapVarList 	 m_next;
}
