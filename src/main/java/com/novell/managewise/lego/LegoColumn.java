package com.novell.managewise.lego;

import com.novell.utility.table.MWTableColumn;

import java.io.Serializable;

/** 
 * A column which is associated with a data definition
 */
public class LegoColumn extends MWTableColumn implements Serializable 
{
	/**
	 *  Constructs an object which represents a LegoColumn.  Currently
	 *	no functionality is implemented.
	 */
	
	public LegoColumn()
	{
	}

	/** Constructs a LegoColumn */
	
	public LegoColumn( String label, DataDefinition dataDefinition, boolean alwaysAvailable )
	{
		// The label becomes the column header shown by the table.
		setHeaderValue(label);
		m_dataDefinition = dataDefinition;
		m_AlwaysAvailable = alwaysAvailable;
	}

	
	/** Retrieve the data definition for this column */
	
	public DataDefinition getDataDefinition()
	{
		// Null for columns built with the no-argument constructor until a definition is set.
		return m_dataDefinition;
	}

	
	/** Sets the dataDefinition that is associated with this column. 
	 *  @param dataDefinition - DataDefinition that is associated with this column.
	*/
	
	public void setDataDefinition( DataDefinition dataDefinition )
	{
		// Replaces only the definition; the header label is left as it was.
		m_dataDefinition = dataDefinition;
	}
	
	
	
	/******************************************************************
	 ****************** - BEGIN PROTECTED MEMBERS  **************
	 *****************************************************************/	
	protected DataDefinition m_dataDefinition;

}
