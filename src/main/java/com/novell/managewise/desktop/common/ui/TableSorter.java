/*
 * Orders a SortableTableModel's rows by one column through the model's index mapping. compare
 * reads two displayed rows through the model, puts nulls first and picks a typed comparison from
 * the column class. sort runs a selection sort over displayed positions, swapping entries of the
 * model's indexes array, so each comparison sees the order built so far.
 */
package com.novell.managewise.desktop.common.ui;

import java.util.Date;

public class TableSorter {

	SortableTableModel model;

	public TableSorter(SortableTableModel model) {
		this.model = model;
	}

	static Class numberClass;

	static Class stringClass;

	static Class dateClass;

	static Class booleanClass;

	/**
	 * Turns a missing class into NoClassDefFoundError; the static Class fields are filled through
	 * it the first time each type is checked.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public int compare(int col, int row1, int row2) {
		Object o1 = model.getValueAt(row1, col);
		Object o2 = model.getValueAt(row2, col);

		if (o1 == null && o2 == null) {
			return 0;
		} else if (o1 == null) {
			return -1;
		} else if (o2 == null) {
			return 1;
		}

		Class type = model.getColumnClass(col);

		// Matches column classes whose direct superclass is Number, such as Integer or Double,
		// which are compared as doubles.
		if (type.getSuperclass() == (numberClass != null ? numberClass
		        : (numberClass = classForName("java.lang.Number")))) {
			return compare((Number) o1, (Number) o2);
		} else if (type == (stringClass != null ? stringClass
                                        : (stringClass = classForName("java.lang.String")))) {
			return ((String) o1).compareTo((String) o2);
		} else if (type == (dateClass != null ? dateClass
                                        : (dateClass = classForName("java.util.Date")))) {
			return compare((Date) o1, (Date) o2);
		} else if (type == (booleanClass != null ? booleanClass
                                        : (booleanClass = classForName("java.lang.Boolean")))) {
			return compare((Boolean) o1, (Boolean) o2);
		} else {
			// Any other column class is compared case-insensitively after casting both values to
			// String.
			return ((String) o1).toUpperCase().compareTo(
			        ((String) o2).toUpperCase());
		}
	}

	/**
	 * false sorts before true.
	 */
	public int compare(Boolean o1, Boolean o2) {
		boolean b1 = o1.booleanValue();
		boolean b2 = o2.booleanValue();
		if (b1 == b2) {
			return 0;
		} else if (b1) {
			return 1;
		} else {
			return -1;
		}
	}

	public int compare(Number o1, Number o2) {
		double n1 = o1.doubleValue();
		double n2 = o2.doubleValue();

		if (n1 < n2) {
			return -1;
		} else if (n1 > n2) {
			return 1;
		} else {
			return 0;
		}
	}

	public int compare(Date o1, Date o2) {

		long n1 = o1.getTime();
		long n2 = o2.getTime();

		if (n1 < n2) {
			return -1;
		} else if (n1 > n2) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * For each position i, the smallest remaining value (largest when descending) is swapped into
	 * place. Example: ascending over 3, 1, 2 swaps positions 0 and 1 giving 1, 3, 2, then 1 and 2
	 * giving 1, 2, 3. Equal values may change relative order.
	 */
	public void sort(int column, boolean bAscent) {
		int numRows;
		numRows = model.getRowCount();

		int indexes[] = model.getIndexes();
		int minIndex;
		for (int i = 0; i < numRows - 1; i++) {
			minIndex = i;
			for (int j = i + 1; j < numRows; j++) {
				if (bAscent) {
					if (compare(column, j, minIndex) < 0) {
						minIndex = j;
					}
				} else {
					if (compare(column, j, minIndex) > 0) {
						minIndex = j;
					}
				}
			}

			int t = indexes[i];
			indexes[i] = indexes[minIndex];
			indexes[minIndex] = t;
			// Lets other threads run after each outer pass.
			Thread.currentThread().yield();

		}
	}
}
