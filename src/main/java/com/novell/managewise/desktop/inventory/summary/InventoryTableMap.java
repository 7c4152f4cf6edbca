/*
 * Wraps another TableModel and forwards each query and edit to it, so subclasses can change how
 * rows appear by overriding only the methods that map indexes. Setting a model subscribes this
 * wrapper to it, and each change event from the inner model is fired again to this wrapper's own
 * listeners.
 */
package com.novell.managewise.desktop.inventory.summary;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class InventoryTableMap extends AbstractTableModel
    implements TableModelListener
{

    protected TableModel model;

    public InventoryTableMap()
    {
    }

    public Class getColumnClass(int i)
    {
        return model.getColumnClass(i);
    }

    public int getColumnCount()
    {
        // Only the two count methods tolerate a missing model, by reporting zero. The others throw
        // NullPointerException until setModel has run.
        return model != null ? model.getColumnCount() : 0;
    }

    public String getColumnName(int i)
    {
        return model.getColumnName(i);
    }

    public TableModel getModel()
    {
        return model;
    }

    public int getRowCount()
    {
        return model != null ? model.getRowCount() : 0;
    }

    public Object getValueAt(int i, int j)
    {
        return model.getValueAt(i, j);
    }

    public boolean isCellEditable(int i, int j)
    {
        return model.isCellEditable(i, j);
    }

    public void setModel(TableModel tablemodel)
    {
        model = tablemodel;
        tablemodel.addTableModelListener(this);
    }

    public void setValueAt(Object obj, int i, int j)
    {
        model.setValueAt(obj, i, j);
    }

    public void tableChanged(TableModelEvent tablemodelevent)
    {
        fireTableChanged(tablemodelevent);
    }
}
