/*
 * Links referenced tree nodes into a singly linked list through m_next.
 */
package com.novell.managewise.mib.db;

public class MIBIndexData extends MIBDataObject
{
    public MIBDBTreeNode m_ref;
    public MIBIndexData  m_next;
}
