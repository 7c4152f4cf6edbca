package com.novell.managewise.mib.browser;

import com.novell.managewise.util.filter.FilterExpression;
import com.novell.managewise.util.filter.StringDataType;
import com.novell.managewise.util.filter.TableFilterEntry;
import com.novell.managewise.util.table.AbstractTableMapper;
import com.novell.managewise.util.table.TableFilter;
import com.novell.managewise.util.table.TableRowComparator;
import com.novell.managewise.util.table.TableRowFilter;
import com.novell.managewise.util.table.TableSorter;
import com.novell.utility.table.ColumnSelectorDialog;
import com.novell.utility.table.CompareParameters;
import com.novell.utility.table.DefaultComparator;
import com.novell.utility.table.DefaultTableRowFilter;
import com.novell.utility.table.FilterSelectionDialog;
import com.novell.utility.table.HeadLabel;
import com.novell.utility.table.MWTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * MWTable abstract class
 *
 *
 * The abstract class helps font end apps to use the MWTable with
 * a standard set of listeners and behavior.
*/
abstract
public class AbstractMWTable
    implements ListSelectionListener, TableModelListener,
    TableColumnModelListener, PropertyChangeListener {

	/**
	 * An unique ID for the proxy object that would be
	 * created by Snapin for this view. This Id is used by
	 * Table.Model.Listener to fire model update events
	 *
*/
public int proxyID = -1;

    /**
     * used to differentiate between empty cell of a string in the status
     * panel for column widths.
*/
    protected static final char EMPTYCHAR = ' ';

    /*
     * Define tags for various commands that can be invoked by menu items.
*/

    /**
     * Identifies the menu item for 'Column Selector...'
     * in the View menu.
*/
    public static final int COLUMN_SELECTOR_MENU_ITEM = 0;

    /**
     * Identifies the menu item for 'Appearing'
     * in the View menu.
*/
    public static final int TABLE_APPEARING_MENU_ITEM = 1;

    /**
     * Identifies the menu item for 'Export...'
     * in the View menu.
*/
    public static final int TABLE_EXPORT_MENU_ITEM = 2;

    /**
     * Identifies the menu item for 'Print...'
     * in the View menu.
*/
    public static final int TABLE_PRINT_MENU_ITEM = 3;

    /**
     * Identifies the menu item for 'Display...'
     * in the View menu.
*/
    public static final int TABLE_SORTER_MENU_ITEM = 4;

    /**
     * Identifies the menu item for 'Filter...'
     * in the View menu.
*/
    public static final int TABLE_FILTER_MENU_ITEM = 5;

    /**
     * Identifies the menu item for 'Save As...'
     * in the View menu.
*/
    public static final int VIEW_ID = 6;

    /**
     * ADD_COLUMNS
*/
    public static final int ADD_COLUMNS = 0;

    /**
     * REMOVE_COLUMNS
*/
    public static final int REMOVE_COLUMNS = 1;

    /**
     * REFRESH_MODEL
*/
    public static final int REFRESH_MODEL = 2;

    /**
     * NEW_OBJECT_ENTRY
*/
    public static final int NEW_OBJECT_ENTRY = 3;

    /**
     * REBUILD_MODEL
*/
    public static final int REBUILD_MODEL = 4;

    /**
     * The m_TabularViewBundle object is a resource bundle that contains
     * the strings for the view menu items.
*/
    protected static ResourceBundle m_TabularViewBundle;

    static {
        // getBundle throws MissingResourceException when the bundle is absent, which makes
        // initializing this class fail.
        m_TabularViewBundle = ResourceBundle.getBundle(
            "com.novell.utility.table.resources.DialogResourceBundle");
    }


    // The table on the panel presenting data.
    protected MWTable mwTable;

    // The parent frame which will be used by the dialog boxes of this
    // class. The dialogs will be positioned relative to this frame.
    protected JFrame parent;
    
    /**
     * These status bar fields stay null until initializeStatusBar runs.
     */
    protected JPanel m_statuspanel;
    protected JTextField totalRowField;
    protected JTextField selectedRowField;
    protected JLabel filterIndicator;
    protected ImageIcon filterOn;
    protected ImageIcon filterOff;
    protected JTableHeader th;

    /**
     * Six spaces appended after each count in the status fields.
     */
    private static final String emptyString =  "      ";

    // true if the current focus is on this MWTable.
    private boolean hasFocus;

    /*
     * The listeners that update the status bar when various events happen
*/
    private MyMouseAdapter myMouseListener;
    private ViewFocusListener m_focusListener;

    protected String m_snapinName;
    protected String m_uniqueId;
    protected String m_viewMenuName;

    /** Popup menu treatment for the column header. */
    static
    class MyMouseAdapter extends MouseAdapter
    {
        private AbstractMWTable owner;
        /**
         * The popup menu.
         */
        JPopupMenu popup;

        /**
         * Some menuitems.
         */
        JMenuItem sortAscending, sortDecending, noSorter,
                removeColumn, columnSelector;

        /**
         * The seleted column index in the tablecolumn model.
         */
        int column;
        int viewColumn;

        Object columnID;

        public synchronized void mouseClicked(MouseEvent e)
        {
            //Grab the column header.
            if (e.getSource() == owner.th)
            {

                //Check which column is clicked.
                TableColumnModel tcm = ((JTable)owner.mwTable).getColumnModel();
                // getColumnIndexAtX returns -1 to the right of the last column, and
                // convertColumnIndexToModel passes -1 through. So column is -1 for clicks on blank
                // header space.
                viewColumn = tcm.getColumnIndexAtX(e.getX());
                column = ((JTable)owner.mwTable).convertColumnIndexToModel(viewColumn);
                // On a blank click columnID keeps its previous value. Every user of it checks
                // column first, so that value is not acted on.
                if (column != -1)
                    columnID = tcm.getColumn(viewColumn).getIdentifier();

                if ((e.getClickCount() == 2) &&
                    (column != -1) &&
                    (SwingUtilities.isLeftMouseButton(e)))
                {
                    boolean isAscending = true;

                    // Get the sort model here
                    TableSorter sort = owner.mwTable.getSortModel();
                    if (sort != null)
                    {
                        if (sort != null && sort.getComparator() instanceof CompareParameters)
                        {
                            CompareParameters sortColumns = 
                                      (CompareParameters) sort.getComparator();
                            // Only the first sort key is checked, by reference. Double-clicking
                            // the column that is already the key flips its direction, and any
                            // other column starts ascending. Two double-clicks on one unsorted
                            // column give ascending, then descending.
                            if (sortColumns.getSortedColumnID()[0]== columnID)
                            {
                                boolean nextAscend = ! 
                                        sortColumns.getAscending()[0];
                                isAscending = nextAscend;
                            }
                            else
                            {
                                isAscending = true;
                            }
                        }
                    }

                    DefaultComparator comp = 
                           owner.getComparator (columnID, isAscending);
                    owner.sort (comp);
                }
                else if (SwingUtilities.isRightMouseButton(e))
                {
                    //build the popup menu for the selected column
                    popup = new JPopupMenu();

                    //It should be possible to localize & customize this
                    //depending on what resource bundle is loaded.
                    final String SORT_ASCENDING =  
                        m_TabularViewBundle.getString("Sort Ascending");
                    final String SORT_DESCENDING = 
                        m_TabularViewBundle.getString("Sort Descending");
                    final String CLEAR_SORTER = 
                        m_TabularViewBundle.getString("Clear Sorter");
                    final String REMOVE_COLUMN = 
                        m_TabularViewBundle.getString("Remove this Column");
                    final String COLUMN_SELECTOR = "Column Selector";

                    // Set up a popup menu for a header
                    sortAscending = new JMenuItem(SORT_ASCENDING);
                    sortDecending = new JMenuItem(SORT_DESCENDING);
                    noSorter = new JMenuItem(CLEAR_SORTER);
                    removeColumn = new JMenuItem(REMOVE_COLUMN);
                    columnSelector = new JMenuItem(COLUMN_SELECTOR);

                    popup.add(sortAscending);
                    popup.add(sortDecending);
                    popup.add(noSorter);
                    //Add a separator here when adding items
                    popup.addSeparator();
                    popup.add(removeColumn);
                    popup.add(columnSelector);

                    ColumnActionListener colListener = new ColumnActionListener();
                    sortAscending.addActionListener(colListener);
                    sortDecending.addActionListener(colListener);
                    removeColumn.addActionListener(colListener);
                    noSorter.addActionListener(colListener);
                    columnSelector.addActionListener(colListener);

                    popup.show(owner.th, e.getX(), e.getY());
                }
            }
        }

        MyMouseAdapter (AbstractMWTable obj)
        {
            owner = obj;

            // Both start at -1 so a popup action before any header click returns at once.
            column = viewColumn = -1;
        }

        class ColumnActionListener implements ActionListener
        {
            public synchronized void actionPerformed(ActionEvent e)
            {
                if (column == -1)
                {
                    // Press the popup menu item in blank spaces of the header.
                    return;
                }
                // Sort selected column ascending
                if (e.getSource() == sortAscending)
                {
                    DefaultComparator comp = 
                           owner.getComparator (columnID, true);
                    owner.sort (comp);
                }

                // Sort selected column descending
                else if (e.getSource() == sortDecending)
                {
                    DefaultComparator comp = 
                           owner.getComparator (columnID, false);
                    owner.sort (comp);
                }

                // Clear sorter
                else if (e.getSource() == noSorter)
                {
                    owner.sort(null);
                }

                // Remove selected column
                else if (e.getSource() == removeColumn)
                {
                    //Check if the column are sorted. 
                    TableColumn oneColumnRemoved = 
                    ((JTable)owner.mwTable).getColumnModel().getColumn(viewColumn);
                    TableSorter sorter = owner.mwTable.getSortModel();
                    if (sorter != null && sorter.getComparator() instanceof CompareParameters)
                    {
                        CompareParameters sortColumns = 
                         (CompareParameters) sorter.getComparator();
                        Object[] sortedColIDs = sortColumns.getSortedColumnID();
                        for (int i = 0; i < sortedColIDs.length; i++)
                        {
                        // Identifiers are compared by reference. The icon cleared is on the first
                        // sort key's column, which is the only key for comparators built by
                        // getComparator.
                        if (sortedColIDs[i] == columnID)
                        {
                                TableColumn tableColumn = owner.mwTable.getColumn(sortedColIDs[0]);
                                Object oldValue = tableColumn.getHeaderValue();
                                if (oldValue instanceof JLabel)
                                {
                                    ((JLabel)oldValue).setIcon(null);
                                }
                                // The sort is dropped and the view rebuilt before the column is
                                // removed below, so a later sort never looks up the removed
                                // column's identifier. The old sorter is also taken off its source
                                // model so it stops receiving that model's events.
                                owner.mwTable.setSortModel(null);  
                                ((AbstractTableMapper)sorter).getModel().
                                       removeTableModelListener(sorter);
                                owner.buildTableModel();
                            }
                        }
                    }
                    ((JTable)owner.mwTable).getColumnModel().
                       removeColumn (oneColumnRemoved);
                }
                else if (e.getSource () == columnSelector)
                {
                    new ColumnSelectorDialog (owner.parent, owner.mwTable);
                }
            }
        }
    }


    /** Popup menu treatment for the filter indicator. */
    static
    class FilterMouseAdapter extends MouseAdapter
    {
        private AbstractMWTable owner;
        /**
         * The popup menu.
         */
        JPopupMenu popup;

        /**
         * Some menuitems.
         */
        JMenuItem filter, clear;

        public synchronized void mousePressed(MouseEvent e)
        {
            //Grab the filter indicator.

            if (e.getSource() == owner.filterIndicator)
             {
                //build the popup menu for the filter indicator
                popup = new JPopupMenu();

                //It should be possible to localize & customize this
                //depending on what resource bundle is loaded.
                final String FILTER_MESSAGE = m_TabularViewBundle.getString("Filter...");
                final String CLEARFILTER_MESSAGE = m_TabularViewBundle.getString("Clear Filter");

                // Set up a popup menu for the filter indicator
                filter = new JMenuItem(FILTER_MESSAGE);
                clear = new JMenuItem(CLEARFILTER_MESSAGE);
                popup.add(filter);
                popup.add(clear);

                FilterActionListener filterListener = new FilterActionListener();
                filter.addActionListener(filterListener);
                clear.addActionListener(filterListener);

                popup.show(owner.filterIndicator, e.getX(), e.getY());
            }

        }

        FilterMouseAdapter (AbstractMWTable obj)
        {
            owner = obj;
        }

        class FilterActionListener implements ActionListener
        {
            public synchronized void actionPerformed(ActionEvent e)
            {

                // Show the filter dialog
                if (e.getSource() == filter)
                {
                    owner.showFilterDialog ();
                }

                // Clear the filter
                else if (e.getSource() == clear)
                {
                    MWTable table = owner.mwTable;
                    if (table.getFilterModel() != null)
                    {
                        // Detaching stops the old filter tracking the source model's events before
                        // the view is rebuilt without it.
                        TableFilter filter = table.getFilterModel();
                        ((AbstractTableMapper)filter).getModel().
                                   removeTableModelListener(filter);
                        table.setFilterModel(null);
                        owner.buildTableModel();
                        // A TableModelEvent built from only a source means all rows may have
                        // changed. Overrides of tableChanged should requery row-based state such
                        // as counts.
                        owner.tableChanged(new TableModelEvent (
                                ((JTable)owner.mwTable).getModel()));
                    }
                }
            }
        }
    }

    /**
     * Returns a TableFilterEntry for the Filter Dialog.
     * The entry encapsulates the column name and the camparator for the
     * column.
     */
    public synchronized TableFilterEntry getFilterEntry (TableColumn clm)
    {
        // TableColumn.getIdentifier falls back to the header value, so this throws
        // NullPointerException only if both are null. Every column is filtered as a string and
        // addressed by model index, so view order does not matter.
        String columnName = clm.getIdentifier().toString();
        TableFilterEntry fe = new TableFilterEntry(columnName,
                                                  new StringDataType());
        fe.setColumnIndex (clm.getModelIndex());
        return fe;
    }


    /**
     * Will be invoked to specify the location where the serialize file
     * should be saved.
     * @return the name of the file.
*/
    public abstract String getSerializeFileName();

    /**
     * Will be invoked to specify a special table column model. It can be
     * overwritten by the sub-class. Default returns null.
     * <p>
     * If a special table column model is needed, the MWTABLE will call
     * ((JTable)mwTable).setAutoCreateColumnsFromModel(false) and
     * mwTable.setColumnModel(createTableColumnModel()). This will mean
     * a different column model will be used and the column structure of
     * the model will be ignored.
     * @return the table column model.
*/
    public TableColumnModel createTableColumnModel() {
        return null;
    }

    /**
     * Determines if default sorting should be used in case there is no
     * sort model specified. Default retruns true.
     * If disabled, the sorting mechanisem has to be enabled by other ways.
     * @return true if default sorting should be used.
*/
    public boolean enableDefaultSorting()
    {
        return true;
    }

    /**
     * Determines if default filtering should be used in case there is no
     * filter model specified.
     * If disabled, the filtering mechanisem has to be enabled by other ways.
     * @return true if default filter should be used.
*/
    public boolean enableDefaultFiltering()
    {
        return true;
    }

    /**
     * Default constructor for AbstractMWTable. Internally the other
     * constructor is called, passing in a new JFrame and an empty
     * MWTable.
*/
    public AbstractMWTable() {
        // This frame serves only as dialog owner and cursor target. It is not shown here.
        this(new JFrame(), new MWTable());
    }

    /**
     * Constructor for AbstractMWTable. A new JFrame or MWTable is created
     * for a null argument.
     * @param p the parent JFrame
     * @param mwTab the MWTable object to use
*/
    public AbstractMWTable(JFrame p, MWTable mwTab) {
        // Null arguments are replaced, so parent and mwTable are never null after construction.
        if (p != null)
            parent = p;
        else
            parent = new JFrame();
        if (mwTab != null)
            mwTable = mwTab;
        else
            mwTable = new MWTable();
    }

    /**
     * Returns the MWTable managed by this abstract class.
     * The table can than be retrieved for add to containers.
     * @return the MWTable managed by this abstract class
*/
    public synchronized MWTable getMWTable() {
        return mwTable;
    }

    public void refresh() {
    }

    /**
     * Informs the MWTable of any objects that
     * might be asynchronously destroyed by other activity in this table.
     * @return true if the BrowserTable is
     * currently linked to objects that may be destroyed by other activity.
*/
    public synchronized boolean isBusy() {
        return false;
    }

    /**
     * Initializes the mechanisme, which enable sorting & filtering for both
     * columns the user have created & the fixed ones. Should be called
     * by constructor of the child class.
*/
    public synchronized void initializeMWTable()
    {
        // A non-null column model turns off auto-creation, so structure changes in the table model
        // do not replace these columns.
        TableColumnModel colM = createTableColumnModel();
        if (colM != null)
        {
            ((JTable)mwTable).setAutoCreateColumnsFromModel(false);
            mwTable.setColumnModel (colM);
            // Since once the autocreate of column is set to false, cell
            // selection is prohibited, we are exempted from such message
            // again and again.
            ((JTable)mwTable).setColumnSelectionAllowed(false);
        }
        
        // The model the JTable holds now becomes the application model. buildTableModel derives
        // the sorted and filtered view from it, so this must come first.
        mwTable.setAppModel (((JTable)mwTable).getModel());
        buildTableModel();
         
        // Each call creates and adds another full set of listeners, so initializeMWTable is meant
        // to run once per instance.
        addMWTableListeners ();
    }

    
    private synchronized void resetModel(int column)
    {
        // Compare the new model from the table with the model that was
        // initially set by the user
        TableModel currentModel = ((JTable)mwTable).getModel();
        if (currentModel != mwTable.getAppModel())
        {
            mwTable.setAppModel(currentModel);
            buildTableModel();
        }
    }

    /**
     * Adds the internal listeners to the MWTable and various contained
     * objects. Mouse listener is added to the table and column header,
     * and a listener to the column model. Listeners are also attached to
     * the columns.
*/
    private synchronized void addMWTableListeners() {
        // add mouse listeners
        myMouseListener = new MyMouseAdapter (this);
        // th must be set before any click arrives, because both popup adapters compare event
        // sources against it, and removeMWTableListeners needs the same header.
        th = ((JTable)mwTable).getTableHeader();
        th.addMouseListener (myMouseListener);
        // The table body reports to the same adapter, but mouseClicked acts only when the source
        // is the header held in th.
        mwTable.addMouseListener (myMouseListener);

        // add listeners to the columns
        ((JTable)mwTable).getColumnModel().addColumnModelListener (this);
        // Only columns present now get the property listener. columnAdded does nothing, so columns
        // added later are not listened to.
        Enumeration e = mwTable.getVisibleColumns().getColumns();
        while (e.hasMoreElements())
            ((TableColumn)e.nextElement()).addPropertyChangeListener (this);

        // listen to add or remove rows in the table
        // the table rows are selectable now, add listener to update
        // the selected rows information
        ((JTable)mwTable).getSelectionModel().addListSelectionListener (this);
        ((JTable)mwTable).getModel().addTableModelListener (this);

        mwTable.addFocusListener (m_focusListener);
    }


    /**
     * Removes the listeners from the MWTable. This is the reverse
     * of the addMWTableListeners method.
*/
    private synchronized void removeMWTableListeners()
    {
        // remove mouse listeners
        th.removeMouseListener (myMouseListener);
        mwTable.removeMouseListener (myMouseListener);

        // remove listeners from the columns
        ((JTable)mwTable).getColumnModel().removeColumnModelListener (this);
        // This walks the columns visible at removal time, which must match those that received the
        // listener above.
        Enumeration e = mwTable.getVisibleColumns().getColumns();
        while (e.hasMoreElements())
            ((TableColumn)e.nextElement()).removePropertyChangeListener (this);

        // remove listeners from the columns selection
        ((JTable)mwTable).getSelectionModel().removeListSelectionListener (this);
        ((JTable)mwTable).getModel().removeTableModelListener (this);

        mwTable.removeFocusListener (m_focusListener);
    }

    /**
     * Removes listeners from MWTable.
*/
    protected synchronized void removeListeners() {
    }
    
    /**
     * Sets listeners for MWTable.
*/
    protected void addListeners() {
    }

    /**
     * Get the comparator for sorting.
     * @param columnId The identifier of the column to be sorted.
     * @param isAscending The sort order.
*/
    protected synchronized DefaultComparator getComparator(Object columnId,
                                                           boolean isAscending)
    {
        // Single-element arrays make a one-key comparator. sort and the double-click toggle read
        // only index 0.
        Object [] ids = new Object[1];
        ids [0] = columnId;

        boolean [] bIsAscending = new boolean[1];
        bIsAscending[0] = isAscending;

        return new DefaultComparator (mwTable,
                                                        ids,
                                                        bIsAscending);
    }

    /**
     * Sort the table. The <CODE>TableRowComparator</CODE> is used
     * specify how to compare rows in the table.
     *
     * @param c the new table row comparator to use.
*/
    private synchronized void sort (TableRowComparator c)
    {
        Component frame = (Component)parent;
        Cursor frameCursor = frame.getCursor();
        // Every return path below restores the saved cursor.
        frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        
        
        // remove the existing icons in column headers
        TableSorter sorter = mwTable.getSortModel();
        if (sorter != null && sorter.getComparator() instanceof CompareParameters) 
        {
            CompareParameters sortColumns = (CompareParameters)sorter.getComparator();
            Object [] sortedColIDs = sortColumns.getSortedColumnID();
            // JTable.getColumn throws IllegalArgumentException when no column carries this
            // identifier, so the previous sort key column must still be in the column model here.
            TableColumn tableColumn = mwTable.getColumn(sortedColIDs[0]);
            Object oldValue = tableColumn.getHeaderValue();
            if (oldValue instanceof JLabel)
                ((JLabel)oldValue).setIcon(null);
        }

        // remove sorter
        if (c == null)
        {
            mwTable.setSortModel(null);
            // Detaching stops the discarded sorter from receiving further events from its source
            // model.
            if (sorter != null)
            {
                ((AbstractTableMapper)sorter).getModel().
                   removeTableModelListener(sorter);
            }
            buildTableModel();
            frame.setCursor(frameCursor);
            return;
        }

        // Any other comparator is ignored. The current sort model stays, and only the header icon
        // cleared above is lost.
        if(!(c instanceof CompareParameters))
        {
          frame.setCursor(frameCursor);
          return;
        }

        // set the new key column and sort order
        Object [] newSortedColumnIDs = ((CompareParameters)c).getSortedColumnID();
        // Only the first key and direction decide which header gets the arrow and which way it
        // points.
        Object newSortKey = newSortedColumnIDs [0];
        boolean [] isAscendings = ((CompareParameters)c).getAscending();
        boolean ascend = isAscendings [0];

        // Sort the application model with the new comparator
        TableSorter tableSorter = new TableSorter (mwTable.getAppModel(),
                                                   c);
        if (sorter != null)
        {
            ((AbstractTableMapper)sorter).getModel().
               removeTableModelListener(sorter);
        }
        mwTable.setSortModel(tableSorter);

        // Build table model
        buildTableModel();

        TableColumn tableColumn = mwTable.getColumn (newSortKey);
        // When the column has no explicit identifier, getIdentifier falls back to the header
        // value. This makes that value the identifier, so replacing the header with a label below
        // does not change how the column is looked up.
        if (tableColumn.getHeaderValue() == tableColumn.getIdentifier())
           tableColumn.setIdentifier (tableColumn.getIdentifier());

       if (ascend) {
            // set the icon
            ImageIcon icon = null;
            String iconName = "/com/novell/managewise/nodemanagement/images/sortascend.gif";
            // If the image is not on the class path, the icon stays null and the header shows text
            // only.
            URL url = getClass().getResource(iconName);
            if (url != null) {
                icon = new ImageIcon(url);
            }    // Jlabel that prints out column id (column.getHeaderValue())
            // The header text becomes the sort key's toString, replacing whatever header value the
            // column had.
            JLabel origLabel = new HeadLabel(newSortKey.toString());
            origLabel.setIcon(icon);
            tableColumn.setHeaderValue(origLabel);

        } else {
            // set the icon
            ImageIcon icon = null;
            String iconName = "/com/novell/managewise/nodemanagement/images/sortdescend.gif";
            URL url = getClass().getResource(iconName);
            if (url != null) {
                icon = new ImageIcon(url);
            }
            JLabel origLabel = new HeadLabel(newSortKey.toString());
            origLabel.setIcon(icon);
            tableColumn.setHeaderValue(origLabel);
        }
        frame.setCursor(frameCursor);
    }


   
    /**
     * Show the Filter dialog from which a filter of a particular type can be
     * built. This uses the FilterSelectionDialog to allow the user to create
     * a filter expression. No parameters need to be specified. Internally
     * the dialog is positioned relative to the parent frame.
*/
    public synchronized void showFilterDialog() {

        MWTable table = mwTable;
        TableColumnModel m = ((JTable)table).getColumnModel();        

        Vector filterEntries = new Vector();
        TableFilter filter = table.getFilterModel();        
        FilterExpression filterExp = null;
        if (filter != null)
        {
            // Only a DefaultTableRowFilter exposes its expression, so the dialog is prefilled only
            // for that kind of filter.
            TableRowFilter rowFilter = filter.getFilter();
            if (rowFilter instanceof DefaultTableRowFilter)
            {
                DefaultTableRowFilter defaultRowFilter = (DefaultTableRowFilter)rowFilter;
                filterExp = defaultRowFilter.getFilterExpression();
            }
        }
        
        // Get the column comparators and add them to a FilterSelectionDialog
        Enumeration e = m.getColumns();
        // There is one entry per column in the current column model, so a removed column cannot be
        // filtered.
        while(e.hasMoreElements())
        {
            TableColumn clm = (TableColumn)e.nextElement();
            filterEntries.addElement(getFilterEntry(clm));            
        }

        
        FilterSelectionDialog dialog = new FilterSelectionDialog(parent,
                                                                 m_TabularViewBundle.getString("Filter"),
                                                                 filterEntries);
        
       if (filterExp != null)
       {
          dialog.setFilterExpression(filterExp);
       }
             
        dialog.setLocationRelativeTo(parent);
        dialog.show();
        int command = dialog.getCommand();
        TableFilter tableFilter = null;
        // Command codes are 0 to apply, 1 to cancel without touching the table, and 2 to clear the
        // filter. Any other value is treated as cancel.
        switch ( command )
        {
            case 0: // apply the new filter expression
                // The filter is built over the application model, not over the sorted view.
                tableFilter = getTableFilter(table.getAppModel(),
                                             dialog.getFilterExpression());
                break;
            case 1: // cancelled
                return;
            case 2: // reset, no filter
                tableFilter = null;
                break;
            default:
                return;
        }
        
        if (filter != null)
        {
            ((AbstractTableMapper)filter).getModel().
                       removeTableModelListener(filter);
        }
        table.setFilterModel (tableFilter);
       
        buildTableModel();
    }

    /**
     * Return a JTable TableFilter for a JTable model and a FilterExpression.
     */

    public synchronized TableFilter getTableFilter(TableModel model,
                                       FilterExpression filterExpression)
    {

        DefaultTableRowFilter rowFilter = new DefaultTableRowFilter(filterExpression);
        return new TableFilter (model, rowFilter);
    }


   /**
     *  Update the model in a MWTable in application layer to its internal view.
     */
    private synchronized void buildTableModel()
    {
        ((JTable)mwTable).getModel().removeTableModelListener(this);
        ((JTable)mwTable).getSelectionModel().removeListSelectionListener (this);
        // This class's listeners are taken off before the rebuild so the rebuild's own events do
        // not reach tableChanged or valueChanged. They are then put on the model the JTable holds
        // afterwards, which may be a different object.
        mwTable.buildTableModel();
        ((JTable)mwTable).getModel().addTableModelListener(this);
        ((JTable)mwTable).getSelectionModel().addListSelectionListener (this);
    }
    
    /**
     * Gets the icon for the MWTable
     * Returns null.
     * @return Icon on the view
*/
    public synchronized Icon getIcon() {
        return null;
    }

    /** Creates the status bar linked to the view.
*/
    protected synchronized void initializeStatusBar() {

        MWTable table = mwTable;

        m_statuspanel = new JPanel();

        // The counts are snapshots taken when the bar is built. The trailing spaces from
        // emptyString give the fields extra initial width.
        totalRowField =
            new JTextField(m_TabularViewBundle.getString("Total:") + ' ' +
                       ((JTable)table).getRowCount() + emptyString);

        selectedRowField =
            new JTextField(m_TabularViewBundle.getString("Selected:") + ' ' +
                       ((JTable)table).getSelectedRowCount() + emptyString);

        // A newly created field has zero size until it is laid out, so this block does not run on
        // a fresh field.
        Dimension dim = selectedRowField.getSize();
        if (dim.width != 0) {

            // keep the field at its current size.
            selectedRowField.setSize(dim);
            selectedRowField.setMinimumSize(dim);
            selectedRowField.setPreferredSize(dim);
        }

        // Set up the border and background for the fields.
        UIDefaults defaults = new UIDefaults();
        // A new UIDefaults table is empty, so this yields null. A null background makes the fields
        // take their parent's background.
        Color controlBackground = defaults.getColor("control");
        totalRowField.setBackground(controlBackground);
        totalRowField.setSelectionColor(controlBackground);
        totalRowField.setEditable(false);

        BevelBorder border = new BevelBorder(BevelBorder.LOWERED);
        // Insets inside the bevel are 2 top, 3 left, 0 bottom and 6 right.
        EmptyBorder emptyBorder = new EmptyBorder(2, 3, 0, 6);

        totalRowField.setBorder(new CompoundBorder(border, emptyBorder));
        selectedRowField.setEditable(false);
        selectedRowField.setBackground(controlBackground);
        selectedRowField.setSelectionColor(controlBackground);
        selectedRowField.setBorder(new CompoundBorder(border, emptyBorder));

        //Create the filter indicator label
        filterIndicator = new JLabel("");

        URL imageURL;
        String imageLocation = "/com/novell/managewise/nodemanagement/images/filteron.gif";

        imageURL   = getClass().getResource(imageLocation);
        if (imageURL != null)
           filterOn = new ImageIcon (imageURL);

        imageLocation = "/com/novell/managewise/nodemanagement/images/filteroff.gif";

        imageURL   = getClass().getResource(imageLocation);
        if (imageURL != null)
           filterOff = new ImageIcon (imageURL);

        // The icon reflects the filter state at the time the bar is built. If an image was not
        // found, its icon is null and the label shows none.
        if (table.getFilterModel() == null)
          {
            filterIndicator.setIcon(filterOff);
            filterIndicator.setToolTipText(m_TabularViewBundle.getString("No Filter"));

          }
        else
        {
           filterIndicator.setIcon(filterOn);
           filterIndicator.setToolTipText(m_TabularViewBundle.getString("Filtered"));
        }

        filterIndicator.addMouseListener(new FilterMouseAdapter (this));

      }


    /**
     * Responds to TableColumnModelListener event
     * (adding a new column,change the current row selection)
     * @param e the TableColumnModelEvent
*/
    public void columnAdded(TableColumnModelEvent e) {
    }

    /**
     * Responds to TableColumnModelListener event:
     * columnRemoved
     * @param e the TableColumnModelEvent
*/
    public void columnRemoved(TableColumnModelEvent e) {
    }

    /**
     * Implementation of TableColumnModelListener interface
     * columnMoved
     * @param e the TableColumnModelEvent
*/
    public void columnMoved(TableColumnModelEvent e) {

    }

    /**
     * Implementation of TableColumnModelListener interface
     * columnMarginChanged
     * @param e the ChangeEvent
*/
    public void columnMarginChanged(ChangeEvent e) {

    }

    /**
     * Implementation of TableColumnModelListener interface
     * columnSelectionChanged
     * @param e the ListSelectionEvent
*/
    public void columnSelectionChanged(ListSelectionEvent e) {

    }


    /**
     * Implementation of PropertyChangeListener interface. Invoked when a
     * property of a column changes. Does nothing by default.
     * @param e the PropertyChangeEvent
*/
    public void propertyChange(PropertyChangeEvent e) {

    }

    /**
     * Implementation of ListSelectionListener interface
     * valueChanged
     * @param e the ListSelectionEvent
*/
    public void valueChanged(ListSelectionEvent e) {

    }

    /**
     * Implementation of TableModellistener interface.
     * tableChanged 
     * @param e the TableModelEvent
*/
    public void tableChanged(TableModelEvent e)
    {
    }
    
     class ViewFocusListener implements FocusListener {

	public void focusGained(FocusEvent evt) {}
        public void focusLost(FocusEvent evt) {}
    }

}
