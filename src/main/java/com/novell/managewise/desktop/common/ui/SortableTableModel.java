/*
 * Sorts a table without moving its rows: indexes maps each displayed row to a row of the
 * underlying data, getValueAt and setValueAt go through it, and sortByColumn has a TableSorter
 * permute it in place. The mapping is rebuilt as identity whenever its length differs from the row
 * count, and setDataVector drops it.
 */
package com.novell.managewise.desktop.common.ui;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class SortableTableModel extends DefaultTableModel {

    public int[] indexes;
    TableSorter sorter;
    public int lastColSorted = -1;
    public boolean isAscent = false;

    /**
     * Returns the current mapping, or a new identity one when none exists or the row count
     * changed, which also discards an earlier sort order.
     */
    public synchronized int[] getIndexes() {
        int rowCnt = getRowCount();

        if (indexes != null) {
            if (indexes.length == rowCnt)
                return indexes;
        }

        indexes = new int[rowCnt];

        for (int i = 0; i < rowCnt; i++) {
            indexes[i] = i;
        }

        return indexes;
    }

    public synchronized Object getValueAt(int aRow, int aColumn) {
        int row = aRow;
        if (indexes != null) {
            row = getIndexes()[aRow];
        }

        return super.getValueAt(row, aColumn);
    }

    public void setDataVector(Vector dataVector, Vector columnIdentifiers) {
        super.setDataVector(dataVector, columnIdentifiers);
        indexes = null;

    }

    public synchronized void setValueAt(Object aValue, int aRow, int aColumn) {
        int row = aRow;
        if (indexes != null) {
            row = indexes[aRow];
        }

        super.setValueAt(aValue, row, aColumn);
    }

    /**
     * The sorter is created once and reused; listeners hear that all data changed before the
     * column and direction are recorded.
     */
    public synchronized void sortByColumn(int column, boolean ascent) {
        if (sorter == null) {
            sorter = new TableSorter(this);
        }

        sorter.sort(column, ascent);
        fireTableDataChanged();

        lastColSorted = column;
        isAscent = ascent;
    }
}
