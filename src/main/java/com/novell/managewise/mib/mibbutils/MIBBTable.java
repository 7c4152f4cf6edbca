package com.novell.managewise.mib.mibbutils;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 ** This class provides functionality for a table in the browser's
 ** Interface. It extends the JTable object and keeps its rows in a
 ** Vector, shown through a non-editable MIBBTableDataModel.
 **
 */
public class MIBBTable
	extends JTable {
	/** Contains the row Vectors. */
	private Vector rows;
	private Vector headerRow = new Vector();
	/** Contains the names of the headers. */
	private String[] headerStrings;
	/** Contains the widths of the columns.*/
	private int[] headerWidths;
	/** Contains the renderers of the columns. */
	private TableCellRenderer[] renderers;
	/** Contains identifyers of the columns. */   
	private Object[] columnIds;
	/** Data model that is attached to our table.*/
	MIBBTableDataModel model;
	/**  
	  * Constructor that requires Column Strings, and
	  * order.
	  * Create Table.
	  *
	  * @param headerStrings the string for the headers 
	  * of the columns.
	  * @param headerWidths the widths of the columns.
	  * @param renderers the cell rendereres of the columns.
	  */
	public MIBBTable(String[] headerStrings, int[] headerWidths,
		TableCellRenderer[] renderers) {
		// Turned off while the model is set and the columns are added by hand, so setModel creates
		// no columns of its own.
		super.setAutoCreateColumnsFromModel(false);
		rows = new Vector();
		// The same array is given to the model and filled in the loop below, so the model sees the
		// names.
		columnIds = new Object[headerStrings.length];
		model = new MIBBTableDataModel(rows, columnIds);
		this.headerStrings = headerStrings;
		this.headerWidths = headerWidths;
		this.renderers = renderers;
		super.setModel(model);
		super.setColumnSelectionAllowed(false);
		super.setRowSelectionAllowed(true);
		super.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		super.setToolTipText(null);
		// headerWidths and renderers need at least as many entries as headerStrings.
		for (int i = 0; i < headerStrings.length; i++) {
			headerRow.addElement(headerStrings[i]);
			columnIds[i] = (headerStrings[i]);
			// Column i shows model column i. A null renderer uses the default one, and no editor
			// is set.
			super.addColumn(
				new TableColumn(i, headerWidths[i], renderers[i], null));
		}
		super.updateUI();
		super.setAutoCreateColumnsFromModel(true);
	}
	/**
	 * Get selected row as a vector of objects.
	 * @return Vector that contains row data objects.
	 */
	synchronized public Vector getSelectedRowVector() {
		// With no selection the index is -1 and the result is null.
		Vector result = null;
		int selectedRow = super.getSelectedRow();
		result = getRowAt(selectedRow);
		return result;
	}

	/**
	 * Returns a count of the number of rows.
	 * @return Number of rows in this table.
	 */
	synchronized public int getNumRows() {
		return rows.size();
	}

	/**
	 * Returns an array of Vector objects.  Each Vector contains objects
	 * representing the fields for each row.
	 * @return Vector[] containing information about the individual rows.
	 */
	synchronized public Vector[] getRows() {
		Vector[] vec = new Vector[rows.size()];
		for (int i = 0; i < vec.length; i++) {
			// Returns the stored row vectors themselves, not copies, so changing them changes the
			// table.
			vec[i] = (Vector) rows.elementAt(i);
		}
		if (vec != null) {
			return vec;
		} else {
			return null;
		}
	}

	/**
	 * Returns a specific row's Vector.
	 * @param row to get.
	 * @return Vector containing row's data.
	 */
	synchronized public Vector getRowAt(int row) {
		// An out-of-range index gives null instead of throwing.
		if (row < 0 || row >= rows.size()) {
			return null;
		}
		return (Vector) rows.elementAt(row);
	}

	/**
	 * Returns Object that is at the given row,column.
	 * @param row to use.
	 * @param column to use.
	 * @return Object at location.
	 */
	public Object getValueAt(int row, int column) {
		int index = -1;
		if (column == -1) {
			return null;
		} else if (column < 0 && column >= columnIds.length) {
			return null;
		} else {
			index = convertColumnIndexToModel(column);
		}

		return ((Vector) rows.elementAt(row)).elementAt(index);
	}

	/**
	 * Adds row to the table.
	 * @param toAdd is the row to add.  It should be a MIBBTableEntry.
	 * @param index is the row index.
	 */
	synchronized public void addRow(Vector toAdd, int index) {
		if (toAdd != null) {
			// Store a clone so later changes to the caller's vector
			// don't alter the table's rows.
			Vector clone = (Vector) toAdd.clone();
			// index must lie between 0 and the current row count.
			rows.insertElementAt(clone, index);
			// Reports rows 0 to size as changed, so every row is redrawn.
			super.tableChanged(
				new TableModelEvent(model, 0, rows.size() /* Changed all */));
			super.invalidate();
			super.validate();
		}
	}

	/**
	 * Replaces a row in the table.
	 * @param row is the row to add.  It should be an already clone
	 * 					MIBBTableEntry object.
	 * @param index is the row index.
	 */
	synchronized public void replaceRow(Vector row, int index) {
		// Stored as given, so the caller must not modify the vector afterwards.
		if (row != null) {
			// Don't clone this time. Passed in should be clone.
			rows.setElementAt(row, index);
			super.tableChanged(
				new TableModelEvent(model, 0, rows.size() /* Changed all */));
		}
	}

	/**
	  *Delete a row in the table.
	  *@param index is the row index.
	  */
	synchronized public void deleteRow(int index) {
		// index must be an existing row.
		rows.removeElementAt(index);
		super.tableChanged(
			new TableModelEvent(model, index, index, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));
	}
	/**
	 * Delete the rows with indexes current in the table.
	 * @param indexes are the row indexes.
	 */
	synchronized public void deleteRows(int[] indexes) {
		if (indexes == null) {
			return;
		}
		// Collect the rows first so that removing one doesn't
		// shift the indexes of the others.
		Vector rowsToDelete = new Vector(indexes.length);
		// An index out of range contributes null.
		for (int i = 0; i < indexes.length; i++) {
			rowsToDelete.addElement(getRowAt(indexes[i]));
		}

		for (int i = 0; i < indexes.length; i++) {
			// removeElement removes the first row that is equal in content, compared with equals.
			rows.removeElement(rowsToDelete.elementAt(i));
		}
		super.tableChanged(
			new TableModelEvent(model /* Changed all */));
	}

	/** 
	 * Remove all rows from the table.
	 */
	synchronized public void clear() {
		rows.removeAllElements();
		super.tableChanged(
			new TableModelEvent(model /* Changed all */));
	}

	/** 
	 * Refresh the Table.
	 */
	public void refresh() {
		// Needed after a row vector is changed directly, because that change raises no event.
		super.tableChanged(
			new TableModelEvent(model, 0, rows.size() /* Changed all */));
	}
	
	/** 
	 * Set the value at a given column/row to value.
	 */	
	public void  setValueAt(Object value, int row, int column)
	{
		// The model ignores a row or column out of range.
		model.setValueAt(value, row, column);
		
	}
	/** 
	 * Get the data model for this table.
	 */	
	public MIBBTableDataModel getDataModel()
	{
		return model;
		
	}	
}
