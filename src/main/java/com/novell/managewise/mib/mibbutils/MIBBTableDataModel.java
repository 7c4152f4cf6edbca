package com.novell.managewise.mib.mibbutils;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/** 
 * TableModel class extends DefaultTableModel and overides various methods
 * to add our custom behaviore and interface to our collection of rows(Vector)
 * This class is package-private because it is for use by MIBBTable only.
 */
class MIBBTableDataModel extends DefaultTableModel {
	/** Contains the row Vectors. */
	Vector rows;
	/** Contains identifyers of the columns. */     
	Object[] columnIds;
	/** 
	 * Constructor that takes the rows and the column identifiers.
	 */
	public MIBBTableDataModel(Vector rows, Object[] columnIds) {
		// Holds the same Vector and array as MIBBTable, so row and column changes made there show
		// without copying.
		this.rows = rows;
		this.columnIds = columnIds;
		
	}
	
	/** 
	 *Returns the number of columns in the model.  A JTable uses this method to
	 * determine how many columns it should create and display by default.
	 *
	 *@return the number of columns in the model
	 */	
	synchronized public int getColumnCount() {
		// A null column array is reported as zero columns rather than throwing.
		if (columnIds != null) {
			return columnIds.length;
		} else {
			return 0;
		}
	}
	
	/** 
	 *Returns the number of rows in the model.  A JTable uses this method to
	 * determine how many rows it should display.  This method should be quick,
	 * as it is called frequently during rendering.
	 *
	 *@return the number of rows in the model
	 */		
	synchronized public int getRowCount() {
		// A null row vector is reported as zero rows rather than throwing.
		if (rows != null) {
			return rows.size();
		} else {
			return 0;
		}
	}
	
	/** 
	 *Returns the value for the cell at columnIndex and rowIndex.
	 *
	 *@param row	the row whose value is to be queried
	 *@param column the column whose value is to be queried
	 *@return the value Object at the specified cell
	 */	
	synchronized public Object getValueAt(int row, int column) {
		// A cell out of range gives null instead of throwing.
		if ((row < rows.size())
			&& (row >= 0)
			&& (column < columnIds.length)
			&& (column >= 0)) {
			// Only the first columnIds.length elements of a row are shown. MIBBTableEntry rows
			// carry their MibNode as a third element past the two columns.
			return((Vector) rows.elementAt(row)).elementAt(column);
		}
		return null;
	}
	
	/** 
	 *Returns the name of the column appearing in the view at columnIndex.
	 *
	 *@param col the column in the model whose name is to be queried
	 *
	 *@return the name of the column
	 */	
	synchronized public java.lang.String getColumnName(int col) {
		if (col < columnIds.length && col >= 0) {
			return columnIds[col].toString();
		} else {
			return null;
		}
	}
	
	/** 
	 * Returns the the Class of the data in the column at
	 * columnIndex.
	 *
	 * @param col the column whose type is being queried
	 * @return the type of the data in the column
	 */					
	synchronized public java.lang.Class getColumnClass(int col) {
		if (col < columnIds.length && col >= 0) {
			// Every column is reported as String.
			switch (col) {
				default : return String.class;
			}
		} else {
			return null;
		}
	}
	
	/** 
	 * Returns true if the cell at rowIndex and columnIndex is editable
	 *
	 * @param row is the row whose value to be queried
	 * @param column is the column whose value to be queried
	 * @return boolean if the table is eitible
	 */						
	synchronized public boolean isCellEditable(int row, int column) {
		// Cells are never editable from the view; values change only through setValueAt.
		return false;
	}
	
	/** 
	 * Set the value in the cell at columnIndex and
	 * rowIndex to aValue.
	 *
	 * @param aValue the new value
	 * @param row is the row whose value is to be changed
	 * @param column the column whose value is to be changed
	 */							
	synchronized public void setValueAt(
		Object aValue,
		int row,
		int column) {
		// A cell out of range is ignored silently.
		if ((row < rows.size())
			&& (row >= 0)
			&& (column < columnIds.length)
			&& (column >= 0)) {
			((Vector) rows.elementAt(row)).setElementAt(aValue, column);
		}
	}

	
}
