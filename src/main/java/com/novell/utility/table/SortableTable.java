/*
 * A left click on a column heading becomes a one-column sort: the listener finds the clicked
 * column's identifier, installs a new TableSorter over the app model with a DefaultComparator for
 * that column, and rebuilds the table model so the new order shows.
 */
package com.novell.utility.table;

import com.novell.managewise.util.table.TableSorter;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

/**
 * A table sorted by a click on a column heading; a second click on the same heading reverses
 * the order.
 */
public class SortableTable extends MWTable
{
    public SortableTable(TableModel model)
    {
        super(model);
        getTableHeader().addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                if (!SwingUtilities.isLeftMouseButton(e))
                    return;
                // getColumnIndexAtX gives -1 for a click right of the last column, so such clicks
                // do nothing.
                int view = getColumnModel().getColumnIndexAtX(e.getX());
                if (view < 0)
                    return;
                Object id = getColumnModel().getColumn(view).getIdentifier();
                boolean ascending = true;
                if (getSortModel() != null && getSortModel().getComparator() instanceof CompareParameters)
                {
                    CompareParameters p = (CompareParameters)getSortModel().getComparator();
                    // Only the first sort column is compared; sorted ascending by "Name", a click
                    // on Name sorts descending, a click on "Size" sorts ascending.
                    if (p.getSortedColumnID()[0].equals(id))
                        ascending = !p.getAscending()[0];
                }
                setSortModel(new TableSorter(getAppModel(),
                    new DefaultComparator(SortableTable.this, new Object[] { id }, new boolean[] { ascending })));
                buildTableModel();
            }
        });
    }
}
