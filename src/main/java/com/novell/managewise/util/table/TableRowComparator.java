package com.novell.managewise.util.table;

import javax.swing.table.TableModel;

/**
 * The order a TableSorter gives the rows of a model.
 */
public interface TableRowComparator
{
    /** Less than, equal to or greater than 0 as row1 comes before, with or after row2. */
    public int compare(TableModel model, int row1, int row2);
}
