/*
 * One entry of a singly linked list of named integers; m_next is null at the tail.
 */
package com.novell.managewise.mib.db;

public class MIBEnumListData extends MIBDataObject
{
    public String m_name;
    public int 	  m_number;
    public MIBEnumListData m_next;
}
