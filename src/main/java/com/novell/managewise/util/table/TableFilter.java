/*
 * Builds the index of an AbstractTableMapper from the rows of the model below that the
 * TableRowFilter passes, in ascending order, so this model shows only those rows.
 */
package com.novell.managewise.util.table;

import javax.swing.table.TableModel;

/**
 * Shows the rows of a model that a TableRowFilter passes, in the model's order.
 */
public class TableFilter extends AbstractTableMapper
{
    private TableRowFilter filter;

    public TableFilter(TableModel model, TableRowFilter filter)
    {
        super(model);
        this.filter = filter;
        // A null filter passes every row.
        reallocateIndexes();
    }

    public TableRowFilter getFilter()
    {
        return filter;
    }

    protected void reallocateIndexes()
    {
        int n = model.getRowCount();
        // Sized for all rows but only the first count slots are kept; e.g. 5 rows where rows 1 and
        // 3 pass give the index {1, 3}.
        int[] passed = new int[n];
        int count = 0;
        for (int i = 0; i < n; i++)
            if (filter == null || filter.pass(model, i))
                passed[count++] = i;
        int[] rows = new int[count];
        System.arraycopy(passed, 0, rows, 0, count);
        indexes = rows;
    }
}
