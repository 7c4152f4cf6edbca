package com.novell.managewise.desktop.inventory.snapins;

import com.novell.managewise.desktop.common.ui.SortableTableModel;
import java.util.Vector;

/**
 * The model of SSETable: it holds the table's own row Vector (each row a Vector of cells), so rows
 * the table inserts or removes show at once, and names its columns from the identifier array the
 * table fills after creating it. Sorting by a header goes through SortableTableModel.
 */
public class SSETableDataModel extends SortableTableModel {
    private Object[] columnIds;

    public SSETableDataModel(Vector rows, Object[] columnIds) {
        this.columnIds = columnIds;
        dataVector = rows;
    }

    public int getColumnCount() {
        return columnIds.length;
    }

    public String getColumnName(int column) {
        return String.valueOf(columnIds[column]);
    }
}
