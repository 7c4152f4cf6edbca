/*
 * Binds a table wrapper to its parent frame and names "PingData" as its serialization file.
 */
package com.novell.managewise.pingconsole;

import com.novell.utility.table.MWTable;

import javax.swing.JFrame;

public final class PingAbstractMWTable extends AbstractMWTable
{
	public PingAbstractMWTable(JFrame parent, MWTable mwTable)
	{		
		super(parent, mwTable);				
	}

	public String getSerializeFileName() 
	{
		return "PingData";
	}
}
