package com.novell.managewise.lego;

import java.util.Enumeration;

import javax.swing.table.TableModel;

/**
 * An abstract class to be extended by Lego providers
 * capable of providing data for tables.
 */
public abstract class LegoTableDataProvider extends GroupDataDefinition
{
	/**
	 * As a GroupDataDefinition, a table provider takes part in data requests like any group; these
	 * methods add the columns, model and listeners a table needs.
	 */
	public abstract Enumeration getColumns();

	public abstract void removeAllColumns();

	public abstract TableModel getDataModel();

	public abstract void addColumn(Column column, DataDefinition definition);

	public abstract void clearCounters();

    	public abstract void addTableDataListener(TableDataListener listener);

    	public abstract void setTableDataListener(TableDataListener listener);

    	public abstract void removeTableDataListener(TableDataListener listener);
}
