package com.novell.managewise.util.filter;

/**
 * A filter entry on a table column: the column's model index gives the values it tests.
 */
public class TableFilterEntry extends FilterEntry
{
    private int m_columnIndex = -1;

    public TableFilterEntry(String name, DataType dataType)
    {
        super(name, dataType);
    }

    public void setColumnIndex(int index)
    {
        m_columnIndex = index;
    }

    public int getColumnIndex()
    {
        return m_columnIndex;
    }
}
