package com.novell.utility.table;

import com.novell.managewise.util.table.TableRowComparator;

import java.io.Serializable;

import javax.swing.table.TableModel;

/**
 * Compares rows by the values of the sort columns, found by identifier in the table. Values of
 * one class that are Comparable compare by compareTo, numbers by value, others by their text;
 * empty values come first.
 */
public class DefaultComparator implements TableRowComparator, CompareParameters, Serializable
{
    private transient MWTable m_table;
    private Object[] m_sortedColumnIDs;
    private boolean[] m_ascending;

    public DefaultComparator(MWTable table, Object[] sortedColumnIDs, boolean[] ascending)
    {
        m_table = table;
        m_sortedColumnIDs = sortedColumnIDs;
        m_ascending = ascending;
    }

    public Object[] getSortedColumnID()
    {
        return m_sortedColumnIDs;
    }

    public boolean[] getAscending()
    {
        return m_ascending;
    }

    public int compare(TableModel model, int row1, int row2)
    {
        for (int i = 0; i < m_sortedColumnIDs.length; i++)
        {
            int column = m_table.getAllColumns().getColumn(
                m_table.getAllColumns().getColumnIndex(m_sortedColumnIDs[i])).getModelIndex();
            int c = compareValues(model.getValueAt(row1, column), model.getValueAt(row2, column));
            if (c != 0)
                return m_ascending[i] ? c : -c;
        }
        return 0;
    }

    static int compareValues(Object a, Object b)
    {
        if (a == null || b == null)
            return a == b ? 0 : a == null ? -1 : 1;
        if (a instanceof Number && b instanceof Number)
            return Double.compare(((Number)a).doubleValue(), ((Number)b).doubleValue());
        if (a instanceof Comparable && a.getClass() == b.getClass())
            return ((Comparable)a).compareTo(b);
        return a.toString().compareToIgnoreCase(b.toString());
    }
}
