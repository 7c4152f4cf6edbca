/*
 * Presents a wrapped TableModel in sorted order without moving its data: indexes maps each shown
 * row to a row of the inner model, and getValueAt and setValueAt look rows up through it. A header
 * click sorts by that column and flips direction each time. sortByColumn runs a merge sort over
 * the index array and then fires a full table change. Any change event from the inner model
 * rebuilds indexes in model order, so a sort lasts only until the data changes.
 */
package com.novell.managewise.desktop.inventory.summary;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class InventoryTableSorter extends InventoryTableMap
{

    /**
     * indexes[r] is the model row shown at view row r, with one entry per model row.
     */
    int indexes[];
    Vector sortingColumns;
    boolean ascending;
    int compares;
    static Class numberClass;
    static Class dateClass;
    static Class stringClass;
    static Class booleanClass;

    public InventoryTableSorter()
    {
        sortingColumns = new Vector();
        ascending = false;
        indexes = new int[0];
    }

    public InventoryTableSorter(TableModel tablemodel)
    {
        sortingColumns = new Vector();
        // ascending starts false, so the first header click, which negates it, sorts ascending.
        ascending = false;
        setModel(tablemodel);
    }

    public void addMouseListenerToHeaderInTable(JTable jtable)
    {
        final InventoryTableSorter sorter = this;
        final JTable tableView = jtable;
        tableView.setColumnSelectionAllowed(false);
        MouseAdapter mouseadapter = new MouseAdapter() {
            public void mouseClicked(MouseEvent mouseevent)
            {
                TableColumnModel tablecolumnmodel = tableView.getColumnModel();
                int i = tablecolumnmodel.getColumnIndexAtX(mouseevent.getX());
                int j = tableView.convertColumnIndexToModel(i);
                // A click beyond the last column gives index -1 and is ignored. The second click
                // of a double click, with a count of two, is also ignored.
                if(mouseevent.getClickCount() == 1 && j != -1)
                {
                    int k = mouseevent.getModifiers();
                    int l = (k & 1) == 0 ? 1 : 0;
                    // each click toggles the sort direction
                    boolean flag = sorter.ascending ? false : true;
                    sorter.sortByColumn(j, flag);
                }
            }

        };
        JTableHeader jtableheader = tableView.getTableHeader();
        jtableheader.addMouseListener(mouseadapter);
    }

    public void checkModel()
    {
        // Only warns on standard error; it does not rebuild indexes.
        if(indexes.length != model.getRowCount())
            System.err.println("Sorter not informed of a change in model.");
    }

    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Compares two model rows column by column in sortingColumns order and returns at the first
     * column that differs. Descending order comes from negating that result, so equal rows give 0
     * either way.
     */
    public int compare(int i, int j)
    {
        compares++;
        for(int k = 0; k < sortingColumns.size(); k++)
        {
            int l = ((Integer)sortingColumns.elementAt(k)).intValue();
            int i1 = compareRowsByColumn(i, j, l);
            if(i1 != 0)
                return ascending ? i1 : -i1;
        }

        return 0;
    }

    public int compareRowsByColumn(int i, int j, int k)
    {
        Class class1 = model.getColumnClass(k);
        TableModel tablemodel = model;
        Object obj = tablemodel.getValueAt(i, k);
        Object obj1 = tablemodel.getValueAt(j, k);
        // Nulls sort before any value, and two nulls count as equal.
        if(obj == null && obj1 == null)
            return 0;
        if(obj == null)
            return -1;
        if(obj1 == null)
            return 1;
        // Matches column classes that directly extend Number, such as Integer or Double, and
        // compares them as doubles. A column declared as Number itself has Object as its
        // superclass, so it falls through to the text comparison. Each Class field is looked up
        // once and then cached.
        if(class1.getSuperclass() == (numberClass != null ? numberClass : (numberClass = classForName("java.lang.Number"))))
        {
            double d = ((Number)model.getValueAt(i, k)).doubleValue();
            double d1 = ((Number)model.getValueAt(j, k)).doubleValue();
            if(d < d1)
                return -1;
            if(d > d1)
                return 1;
            else
                return 0;
        }
        if(class1 == (dateClass != null ? dateClass : (dateClass = classForName("java.util.Date"))))
        {
            long l = ((Date)model.getValueAt(i, k)).getTime();
            long l1 = ((Date)model.getValueAt(j, k)).getTime();
            if(l < l1)
                return -1;
            if(l > l1)
                return 1;
            else
                return 0;
        }
        if(class1 == (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))))
        {
            int i1 = ((String)model.getValueAt(i, k)).compareTo((String)model.getValueAt(j, k));
            if(i1 < 0)
                return -1;
            if(i1 > 0)
                return 1;
            else
                return 0;
        }
        if(class1 == (booleanClass != null ? booleanClass : (booleanClass = classForName("java.lang.Boolean"))))
        {
            boolean flag = ((Boolean)model.getValueAt(i, k)).booleanValue();
            boolean flag1 = ((Boolean)model.getValueAt(j, k)).booleanValue();
            if(flag == flag1)
                return 0;
            if(flag)
                return 1;
            else
                return -1;
        }
        // Any other class is compared by its toString text, so 10 sorts before 9.
        int j1 = model.getValueAt(i, k).toString().compareTo(model.getValueAt(j, k).toString());
        if(j1 < 0)
            return -1;
        if(j1 > 0)
            return 1;
        else
            return 0;
    }

    public Object getValueAt(int i, int j)
    {
        checkModel();
        return model.getValueAt(indexes[i], j);
    }

    public void n2sort()
    {
        // Swaps whenever the row at i compares as -1 against a later row, so each position ends up
        // holding a row that compares not less than any row after it.
        for(int i = 0; i < getRowCount(); i++)
        {
            for(int j = i + 1; j < getRowCount(); j++)
                if(compare(indexes[i], indexes[j]) == -1)
                    swap(i, j);

        }

    }

    public void reallocateIndexes()
    {
        int i = model.getRowCount();
        indexes = new int[i];
        for(int j = 0; j < i; j++)
            indexes[j] = j;

    }

    public void setModel(TableModel tablemodel)
    {
        super.setModel(tablemodel);
        reallocateIndexes();
    }

    public void setValueAt(Object obj, int i, int j)
    {
        checkModel();
        model.setValueAt(obj, indexes[i], j);
    }

    // merge sort that alternates between the two arrays on each level
    public void shuttlesort(int ai[], int ai1[], int i, int j)
    {
        if(j - i < 2)
            return;
        // Both arrays hold the same entries, so each half is first sorted from the target into the
        // source and then merged from the source back into the target.
        int k = (i + j) / 2;
        shuttlesort(ai1, ai, i, k);
        shuttlesort(ai1, ai, k, j);
        int l = i;
        int i1 = k;
        // For ranges of four or more, if the last entry of the left half is not greater than the
        // first entry of the right half, the halves are already in order and are copied straight
        // across.
        if(j - i >= 4 && compare(ai[k - 1], ai[k]) <= 0)
        {
            for(int j1 = i; j1 < j; j1++)
                ai1[j1] = ai[j1];

            return;
        }
        // Takes from the right half only when the left half is used up or its head compares
        // strictly greater, so equal rows keep their order and the sort is stable. For a left half
        // a,c and a right half b,d with a<b<c<d, the output is a,b,c,d.
        for(int k1 = i; k1 < j; k1++)
            if(i1 < j && (l >= k || compare(ai[l], ai[i1]) > 0))
                ai1[k1] = ai[i1++];
            else
                ai1[k1] = ai[l++];

    }

    public void sort(Object obj)
    {
        checkModel();
        compares = 0;
        // The clone is the source and indexes is the destination, so the sorted order lands in
        // indexes. The argument is not read.
        int ai[] = indexes.clone();
        shuttlesort(ai, indexes, 0, indexes.length);
    }

    public void sortByColumn(int i)
    {
        sortByColumn(i, true);
    }

    public void sortByColumn(int i, boolean flag)
    {
        ascending = flag;
        sortingColumns.removeAllElements();
        sortingColumns.addElement(new Integer(i));
        sort(this);
        // Fired through the superclass because this class's own tableChanged would rebuild indexes
        // and undo the sort.
        super.tableChanged(new TableModelEvent(this));
    }

    public void swap(int i, int j)
    {
        int k = indexes[i];
        indexes[i] = indexes[j];
        indexes[j] = k;
    }

    public void tableChanged(TableModelEvent tablemodelevent)
    {
        // Rebuilding before forwarding keeps indexes sized to the new row count, and it drops any
        // sort order.
        reallocateIndexes();
        super.tableChanged(tablemodelevent);
    }

}
