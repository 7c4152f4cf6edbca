package com.novell.utility.table;

import javax.swing.table.TableColumn;

/**
 * A table column that may be always available: the column selector does not remove it.
 */
public class MWTableColumn extends TableColumn
{
    protected boolean m_AlwaysAvailable = false;

    public MWTableColumn()
    {
    }

    public MWTableColumn(int modelIndex)
    {
        super(modelIndex);
    }

    public boolean alwaysAvailable()
    {
        return m_AlwaysAvailable;
    }
}
