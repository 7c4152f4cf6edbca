/*
 * Builds the index of an AbstractTableMapper from the model's row numbers sorted by a
 * TableRowComparator, so row i here shows the i-th row in that order; each change below rebuilds
 * it.
 */
package com.novell.managewise.util.table;

import java.util.Arrays;

import javax.swing.table.TableModel;

/**
 * Shows the rows of a model in the order of a TableRowComparator; rows that compare equal keep
 * their order.
 */
public class TableSorter extends AbstractTableMapper
{
    private TableRowComparator comparator;

    public TableSorter(TableModel model, TableRowComparator comparator)
    {
        super(model);
        this.comparator = comparator;
        reallocateIndexes();
    }

    public TableRowComparator getComparator()
    {
        return comparator;
    }

    protected void reallocateIndexes()
    {
        // Boxed because Arrays.sort takes a comparator only for object arrays.
        Integer[] rows = new Integer[model.getRowCount()];
        for (int i = 0; i < rows.length; i++)
            rows[i] = Integer.valueOf(i);
        // A null comparator keeps the model's order; the object sort is stable, so rows {0,1,2}
        // where 0 and 2 compare equal and above 1 give {1,0,2}.
        if (comparator != null)
            Arrays.sort(rows, (a, b) -> comparator.compare(model, a.intValue(), b.intValue()));
        int[] sorted = new int[rows.length];
        for (int i = 0; i < rows.length; i++)
            sorted[i] = rows[i].intValue();
        indexes = sorted;
    }
}
