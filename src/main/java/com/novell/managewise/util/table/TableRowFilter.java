package com.novell.managewise.util.table;

import javax.swing.table.TableModel;

/**
 * Decides which rows of a model a TableFilter lets through.
 */
public interface TableRowFilter
{
    /** True when row of model is shown. */
    public boolean pass(TableModel model, int row);
}
