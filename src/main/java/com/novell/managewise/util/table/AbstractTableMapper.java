package com.novell.managewise.util.table;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A table model that shows the rows of another model through an index: row i of this model is
 * row getModelRow(i) of the model below. The index is built again whenever the model below
 * changes.
 */
public abstract class AbstractTableMapper extends AbstractTableModel implements TableModelListener
{
    protected TableModel model;
    protected int[] indexes = new int[0];

    protected AbstractTableMapper(TableModel model)
    {
        this.model = model;
        model.addTableModelListener(this);
    }

    /** Fills indexes from the model below. */
    protected abstract void reallocateIndexes();

    public TableModel getModel()
    {
        return model;
    }

    /** The row of the model below that row of this model shows. */
    public int getModelRow(int row)
    {
        return indexes[row];
    }

    public int getRowCount()
    {
        return indexes.length;
    }

    public int getColumnCount()
    {
        return model.getColumnCount();
    }

    public String getColumnName(int column)
    {
        return model.getColumnName(column);
    }

    public Class getColumnClass(int column)
    {
        return model.getColumnClass(column);
    }

    public Object getValueAt(int row, int column)
    {
        return model.getValueAt(indexes[row], column);
    }

    public boolean isCellEditable(int row, int column)
    {
        return model.isCellEditable(indexes[row], column);
    }

    public void setValueAt(Object value, int row, int column)
    {
        model.setValueAt(value, indexes[row], column);
    }

    public void tableChanged(TableModelEvent e)
    {
        reallocateIndexes();
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
            fireTableStructureChanged();
        else
            fireTableDataChanged();
    }
}
