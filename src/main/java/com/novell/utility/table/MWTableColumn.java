package com.novell.utility.table;

import javax.swing.table.TableColumn;

/**
 * A table column that may be always available (its data is kept at all times).
 */
public class MWTableColumn extends TableColumn
{
    protected boolean m_AlwaysAvailable = false;

    public MWTableColumn()
    {
    }
}
