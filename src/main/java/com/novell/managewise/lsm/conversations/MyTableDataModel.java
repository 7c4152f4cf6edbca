/*
 * A Swing table model that forwards every row, column and value query to a LegoDataProcessor. When
 * none is set, it reports an empty table of 15 String columns with null names. Views refresh
 * through fireTableUpdate or by relaying an event through tableChanged.
 */
package com.novell.managewise.lsm.conversations;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

class MyTableDataModel extends AbstractTableModel {
	/**
	 * Transient, so a deserialized model has no processor and reports the empty table.
	 */
	private transient LegoDataProcessor processor;
	static Class stringClass;

	public MyTableDataModel(LegoDataProcessor processor) {
		this.processor = processor;
	}

	public int getRowCount() {
		if (processor == null)
			return 0;
		else
			return processor.getRowCount();
	}

	public Object getValueAt(int row, int column) {
		if (processor == null)
			return null;
		else
			return processor.getValueAt(row, column);
	}

	/**
	 * 15 matches the column indices 0 to 14 that TableRow answers.
	 */
	public int getColumnCount() {
		if (processor == null)
			return 15;
		else
			return processor.getColumnCount();
	}

	public Class getColumnClass(int column) {
		if (processor == null) {
			if (stringClass != null)
				return stringClass;
			else
				return stringClass = classForName("java.lang.String");
		} else {
			return processor.getColumnClass(column);
		}
	}

	public String getColumnName(int column) {
		if (processor == null)
			return null;
		else
			return processor.getColumnName(column);
	}

	public void tableChanged(TableModelEvent e) {
		fireTableChanged(e);
	}

	public void fireTableUpdate() {
		fireTableDataChanged();
	}

	/**
	 * Rethrows the checked ClassNotFoundException as a NoClassDefFoundError.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
