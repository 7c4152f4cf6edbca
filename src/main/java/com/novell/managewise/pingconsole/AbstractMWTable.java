/*
 * Provides a base table view around an MWTable component and attaches mouse, selection,
 * table-model and column listeners to it. Header double-clicks and right-click popups drive
 * sorting, printing and export, and a status-bar label drives filtering. Sorting and filtering
 * both install a TableSorter or TableFilter over the table's app model and then call
 * buildTableModel, which rebuilds the displayed model while this object's own model and selection
 * listeners are detached. initializeMWTable has to run first, because it records the app model,
 * builds the model and registers the listeners that the popups depend on. initializeStatusBar
 * separately builds the row-count fields and the filter indicator. Subclasses must supply
 * getSerializeFileName and may override the column model, refresh, icon, listener hooks and the
 * empty event callbacks.
 */
package com.novell.managewise.pingconsole;

import com.novell.managewise.util.filter.DataType;
import com.novell.managewise.util.filter.FilterExpression;
import com.novell.managewise.util.filter.NumberDataType;
import com.novell.managewise.util.filter.StringDataType;
import com.novell.managewise.util.filter.TableFilterEntry;
import com.novell.managewise.util.table.AbstractTableMapper;
import com.novell.managewise.util.table.TableFilter;
import com.novell.managewise.util.table.TableRowComparator;
import com.novell.managewise.util.table.TableRowFilter;
import com.novell.managewise.util.table.TableSorter;
import com.novell.utility.print.TablePrint;
import com.novell.utility.print.ViewPrint;
import com.novell.utility.table.ColumnSelectorDialog;
import com.novell.utility.table.CompareParameters;
import com.novell.utility.table.CsvExporter;
import com.novell.utility.table.DefaultComparator;
import com.novell.utility.table.DefaultTableRowFilter;
import com.novell.utility.table.ExportDialog;
import com.novell.utility.table.FilterSelectionDialog;
import com.novell.utility.table.HeadLabel;
import com.novell.utility.table.HtmlExporter;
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
import java.util.Locale;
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
* A base class that serves as the MWTable View for the ping console.
*
*/
public abstract class AbstractMWTable implements ListSelectionListener, 
           TableModelListener, TableColumnModelListener,
           PropertyChangeListener
{
   protected static final char EMPTYCHAR = ' ';
      
   /**
    * Codes for the view's menu items start at 0, and VIEW_ID follows at 6; the popups in this
    * class tell their items apart by object identity, not by these codes.
    */
   public static final int COLUMN_SELECTOR_MENU_ITEM = 0;
   public static final int TABLE_APPEARING_MENU_ITEM = 1;
   public static final int TABLE_EXPORT_MENU_ITEM    = 2;
   public static final int TABLE_PRINT_MENU_ITEM     = 3;
   public static final int TABLE_SORTER_MENU_ITEM    = 4;
   public static final int TABLE_FILTER_MENU_ITEM    = 5;
   public static final int VIEW_ID                   = 6;
   public int proxyID = -1;
   /**
    * Operation codes of the kind resetModel takes; resetModel rebuilds in the same way whatever
    * code it is given.
    */
   public final static int ADD_COLUMNS=0;
   public final static int REMOVE_COLUMNS=1;
   public final static int REFRESH_MODEL=2;
   public final static int NEW_OBJECT_ENTRY = 3; 
   public final static int REBUILD_MODEL = 4;
           
      /**
       * Loaded once when the class loads and shared by every instance and by both static mouse
       * adapters; getString throws MissingResourceException for any key the bundle lacks, such as
       * "Sort Ascending" or "Filter".
       */
      protected static ResourceBundle m_TabularViewBundle = ResourceBundle.getBundle(
                                                     "com.novell.utility.table.resources.DialogResourceBundle");           
    /**
     * Owner of the filter, column selector, print and export dialogs, and the component whose
     * cursor shows WAIT during a sort; the constructor guarantees it is non-null.
     */
    protected JFrame parent;
    /**
     * The wrapped table, non-null after construction; its app model is the unsorted, unfiltered
     * base that sorters and filters wrap.
     */
    protected MWTable mwTable;
    
    /** Status panel for the component */
    protected JPanel m_statuspanel;
    /**
     * Created by initializeStatusBar and null until it runs; their text holds the counts at the
     * time of that call.
     */
    protected JTextField totalRowField;
    protected JTextField selectedRowField;
    /**
     * Label whose icon shows whether a filter is installed; pressing it opens the filter popup
     * through FilterMouseAdapter.
     */
    protected JLabel filterIndicator;
    /**
     * Both stay null if their image resource is not found, so the indicator then shows no icon.
     */
    protected ImageIcon filterOn;
    protected ImageIcon filterOff;
    /**
     * Header captured in addMWTableListeners; MyMouseAdapter compares event sources with it to
     * tell header clicks from body clicks, and removeMWTableListeners needs it already set.
     */
    protected JTableHeader th;
    /**
     * Six spaces appended to the status texts, so each field starts wider than its label and count
     * alone.
     */
    private static final String emptyString = "      ";
        private boolean hasFocus;
    private MyMouseAdapter myMouseListener;
    private ViewFocusListener m_focusListener;
    
    protected String m_snapinName;
    protected String m_uniqueId;
    protected String m_viewMenuName;
    
    /**
     * Constructor
     * <p>
     * Creating an instance of an empty table view with an MWTable 
     * component as the underlying UI component.
     */
    public AbstractMWTable ()
    {
        // Delegates with a fresh frame and table, which the two-argument constructor would also
        // create for null arguments.
        this (new JFrame (), new MWTable ());
    }
    
    /**
     * Constructor
     * <p>
     * Creating an instance of an empty table view with an MWTable 
     * component as the underlying UI component.
     */
    public AbstractMWTable (final JFrame parent, final MWTable mwTable)
    {

    // Null arguments are replaced with new instances, so later methods can use parent and mwTable
    // without null checks.
    if(parent != null) {
       this.parent = parent;
    }
    else {
        this.parent = new JFrame();
    }
    if (mwTable  != null)  {
        this.mwTable = mwTable;
    }
    else {
        this.mwTable = new MWTable();
    }
    }
    
   /** Retrieves the name of the file to serialize view data */    
   public abstract String getSerializeFileName();
   
    /** The method is for subclasses to override. */
       public TableColumnModel createTableColumnModel()
    {
       // Returning null makes initializeMWTable keep the table's own columns and skip the
       // column-model setup.
       return null;
    }
    
    /** Returns a boolean value indicating whether the view supports sorting. */
    public boolean enableDefaultSorting()
    {
        return true;
    }
    
    /** Returns a boolean value indicating whether the view enables filtering */
    public boolean enableDefaultFiltering()
    {
        return true;
    }
    
    /** Get a TableFilterEntry for the associated table column */
    public TableFilterEntry getFilterEntry (TableColumn column, Class cls)
    {
        // Chooses the filter data type from the column class: a Number subclass such as Integer or
        // Double gets a NumberDataType, and anything else, String for example, gets a
        // StringDataType.
        DataType type;
        
        // Resolves java.lang.Number once and caches it in both static fields, so later calls skip
        // the lookup.
        if (numberClass == null) {
            numberClass = cachedNumberClass != null ? cachedNumberClass :
                (cachedNumberClass = classForName("java.lang.Number"));
         }
        // A null cls makes isAssignableFrom throw NullPointerException, so callers must pass a
        // real column class.
        if (numberClass.isAssignableFrom (cls)) {
            type = new NumberDataType (false);
        } else {
            type = new StringDataType ();
        }
        
        // The entry is named by the identifier's text and bound to the model index, so the filter
        // addresses the same data column even after the user reorders the view.
        TableFilterEntry entry = new TableFilterEntry (column.getIdentifier().toString(), type);
        entry.setColumnIndex (column.getModelIndex());
        return entry;
    }
    
    /** Return the MWTable component */
    public MWTable getMWTable ()
    {
        return mwTable;
    }
    
    /** This method should be overridden by subclasses to refresh the view */
    public void refresh ()
    {
        // The default does nothing; subclasses that reload data override it.
        return;
    }
    
    public boolean isBusy ()
    {
        // The default reports the view as never busy.
        return false;
    }
    
    /** Initialize the MWTable component */
    public void initializeMWTable ()
    {
        // The order matters. A custom column model goes in first, with auto-creation turned off so
        // JTable does not throw away the supplied columns when the model changes. The app model is
        // recorded next, then the model is built, and the listeners are attached last.
        TableColumnModel tableColumnModel = createTableColumnModel();
        if(tableColumnModel != null)
        {
            this.mwTable.setAutoCreateColumnsFromModel(false);
            this.mwTable.setColumnModel(tableColumnModel);
            this.mwTable.setColumnSelectionAllowed(false);
        }
      
       // Fixes the base model that every later TableSorter and TableFilter wraps; sort and
       // showFilterDialog both read it through getAppModel.
       mwTable.setAppModel (this.mwTable.getModel());
             
       buildTableModel();
        
       this.addMWTableListeners ();
    }
    
    private void resetModel (int operation)
    {
        // Adopts the table's current model as the new app model and rebuilds only when the two
        // differ; the operation argument plays no part in the decision.
        TableModel model = mwTable.getModel();
        if (model != mwTable.getAppModel()) {
            mwTable.setAppModel (model);
            buildTableModel ();
        }
    }
     
    private void addMWTableListeners ()
    {
        // One adapter instance serves both the header and the table body; mouseClicked ignores
        // every source except the header.
        myMouseListener = new MyMouseAdapter(this);
        th = mwTable.getTableHeader ();
        th.addMouseListener (myMouseListener);
        mwTable.addMouseListener (myMouseListener);
        mwTable.getColumnModel().addColumnModelListener (this);
        // Property listeners go only on the columns that getVisibleColumns returns at this moment;
        // this loop does not reach columns added later.
        Enumeration columns = this.mwTable.getVisibleColumns().getColumns();
        while (columns.hasMoreElements()) {
            ((TableColumn)columns.nextElement()).addPropertyChangeListener (this);
        }
        
        mwTable.getSelectionModel().addListSelectionListener (this);
        mwTable.getModel().addTableModelListener (this);
        mwTable.addFocusListener (m_focusListener);
    }     
    
    /**
     * Mirrors addMWTableListeners one for one; th is set only by addMWTableListeners, so calling
     * this first fails on a null header.
     */
    private void removeMWTableListeners ()
    {
        th.removeMouseListener (myMouseListener);
        mwTable.removeMouseListener (myMouseListener);
        mwTable.getColumnModel().removeColumnModelListener (this);
        Enumeration columns = this.mwTable.getVisibleColumns().getColumns();
        while (columns.hasMoreElements()) {
            ((TableColumn)columns.nextElement()).removePropertyChangeListener (this);
        }
        
        mwTable.getSelectionModel().removeListSelectionListener (this);
        mwTable.getModel().removeTableModelListener (this);
        mwTable.removeFocusListener (m_focusListener);
    }
    
    /** Subclasses should override this method to remove any listeners */
    protected void removeListeners ()
    {
        // The default has no extra listeners to remove.
        return;
    }
    
     /** Subclasses should override this method to add any listeners */
    protected void addListeners ()
    {
        // The default has no extra listeners to add.
        return;
    }
        
    /**
     * Holds an explicit owner because it is static. Each header click records the clicked column
     * in its fields, and ColumnActionListener reads those fields later when a popup item fires.
     */
    static class MyMouseAdapter extends MouseAdapter 
    {
        private AbstractMWTable owner;
        JPopupMenu popup;
        JMenuItem sortAscending;
        JMenuItem sortDecending;
        JMenuItem noSorter;
        JMenuItem removeColumn;
        JMenuItem columnSelector;
                JMenuItem print;
                JMenuItem export;
        /**
         * Model index, view index and identifier of the last clicked header column; the two
         * indexes are -1 until a click lands on a column.
         */
        int column;
        int viewColumn;
        Object columnID;
        
        MyMouseAdapter (AbstractMWTable owner)
        {
            this.owner = owner;
            this.column = -1;
            this.viewColumn = -1;
        }
           
        public void mouseClicked (MouseEvent e)
        {
            if (e.getSource() == owner.th) {
                TableColumnModel colModel = owner.mwTable.getColumnModel();
                // getColumnIndexAtX gives -1 to the right of the last column, and JTable passes a
                // negative index through convertColumnIndexToModel unchanged, so both indexes end
                // up -1 and columnID ends up null.
                viewColumn = colModel.getColumnIndexAtX(e.getX());
                column = owner.mwTable.convertColumnIndexToModel (viewColumn);
                columnID = viewColumn != -1 ? colModel.getColumn (viewColumn).getIdentifier() : null;
            } else {
                return;
            }
            
            // On an empty table neither the double-click sort nor the right-click popup happens.
            if (owner.mwTable.getRowCount() == 0) {//nothing to sort
                return;
            }
            
            // A double left-click toggles direction on the same column. For example, the first
            // double-click on a column sorts ascending, a second one sorts descending, and a
            // double-click on another column starts again at ascending. The test uses == on
            // identifiers, so only the identical identifier object counts as the same column.
            if(e.getClickCount() == 2 && column != -1 && SwingUtilities.isLeftMouseButton(e))
            {
                boolean ascend = true;
                TableSorter tSorter = owner.mwTable.getSortModel();
                // With no sorter, or a comparator that is not a CompareParameters, ascend stays
                // true.
                if (tSorter != null && tSorter.getComparator() instanceof CompareParameters) {
                    CompareParameters cParam = (CompareParameters)tSorter.getComparator ();
                    if (cParam.getSortedColumnID ()[0] == columnID) {
                        ascend = !cParam.getAscending()[0];
                    } else {    
                        ascend = true;
                    }
                }
                owner.sort(owner.getComparator(columnID, ascend));
            }
            else if (SwingUtilities.isRightMouseButton(e)) 
            {
                        // The menu and its items are rebuilt on every right-click, and the fields
                        // are overwritten, so the listener always compares against the items
                        // currently shown.
                        popup = new JPopupMenu (); 
                            sortAscending = new JMenuItem (m_TabularViewBundle.getString ("Sort Ascending"));
                            sortDecending = new JMenuItem (m_TabularViewBundle.getString ("Sort Descending"));
                            noSorter = new JMenuItem (m_TabularViewBundle.getString ("Clear Sorter"));
                            removeColumn = new JMenuItem (m_TabularViewBundle.getString ("Remove this Column"));
                            columnSelector = new JMenuItem ("Column Selector");
                            print = new JMenuItem ("Print");
                            export = new JMenuItem ("Export");
                            
                            popup.add (sortAscending);
                            popup.add (sortDecending);
                            popup.add (noSorter);
                            popup.addSeparator ();
                            popup.add (print);
                            
                            ColumnActionListener al = new ColumnActionListener ();
                            sortAscending.addActionListener (al);
                            sortDecending.addActionListener (al);
                            removeColumn.addActionListener (al);
                            noSorter.addActionListener (al);
                            columnSelector.addActionListener (al);
                            print.addActionListener (al);
                            export.addActionListener (al);
                            
                            // Shown at the click point in the header's own coordinates.
                            popup.show (owner.th, e.getX(), e.getY());
                        }
            }
            
            /**
             * A non-static inner class, so it reads the enclosing adapter's column fields at the
             * moment an item is chosen, not when the menu was built.
             */
            class ColumnActionListener implements ActionListener 
            {
                public void actionPerformed (ActionEvent e) 
                { 
                    // The click did not land on a column, so no item has a column to act on.
                    if (column == -1) {
                        return;
                    }
                      if(e.getSource() == sortAscending) 
                      {   
                        owner.sort(owner.getComparator (columnID, true));
                      }
                      else if(e.getSource() == sortDecending) 
                      {
                            owner.sort(owner.getComparator(columnID, false));
                      }
                      else if(e.getSource() == noSorter) {
                        // A null comparator tells sort to drop the sorter and rebuild the unsorted
                        // model.
                        owner.sort (null); 
                      }
                          else if(e.getSource() == removeColumn) {
                              // If the column being removed is part of the current sort, the sort
                              // is taken down first: the header icon is cleared, the sorter is
                              // dropped and the model is rebuilt. Only then does the column leave
                              // the column model.
                              TableColumn col = owner.mwTable.getColumnModel().getColumn (viewColumn);
                        //check if the model is a sorter, remove all the icons
                        TableSorter tSorter = owner.mwTable.getSortModel();
                        if (tSorter != null && tSorter.getComparator() instanceof CompareParameters) {
                            Object sorters[] = ((CompareParameters)tSorter.getComparator ()).getSortedColumnID (); 
                            for (int i =0; i < sorters.length; i++) {
                                if (sorters[i] == columnID) {
                                    Object o = owner.mwTable.getColumn (sorters[0]).getHeaderValue();
                                    if (o instanceof JLabel) {
                                        ((JLabel)o).setIcon (null);
                                    }
                                    owner.mwTable.setSortModel (null);
                                    //remove table listener
                                    ((AbstractTableMapper)tSorter).getModel ().removeTableModelListener (tSorter);
                                    owner.buildTableModel ();
                                }
                            }
                        }
                            
                            owner.mwTable.getColumnModel ().removeColumn (col);
                          }
                          else if (e.getSource() == columnSelector) {
                              new ColumnSelectorDialog (owner.parent, owner.mwTable);
                          }
                          else if(e.getSource() == print) {
                              try {
                                  // Prints the table under the title "Connectivity Test Results";
                                  // any exception while setting up or running the job is caught
                                  // and reported on standard output as a canceled job.
                                  ViewPrint p = new ViewPrint (owner.parent, "Connectivity Test Results", 12, .25, .25, .25, .25);
                                  p.setPrintObject(new TablePrint (owner.mwTable, "Connectivity Test Results"));
                                  p.printJob ();
                              }
                              catch(Exception exce) {
                                  System.out.println ("Print job canceled.");
                              }
                          }
                          else if (e.getSource() == export) {
                             // Nothing is written if the dialog was canceled, or for any type
                             // other than 1 to 4.
                             ExportDialog ed = new ExportDialog (owner.parent);
                             if(!ed.wasCanceled()) {
                                 // export types 1, 3 and 4 are written as CSV, type 2 as HTML
                                 switch (ed.getType ()) {
                                     case 1:
                                     case 3:
                                     case 4:
                                         new CsvExporter (((JTable)owner.mwTable).getModel (), ed.getFile(), ed.getSeperator()).run();
                                         break;

                                     case 2:
                                         new HtmlExporter (((JTable)owner.mwTable).getModel (), ed.getFile()).run ();
                                         break;
                                 }
                             }
                         }
                  }
            }
             
    }
    
    /**
     * Builds a comparator with a single sort key: a column ID "Host" with ascend false gives the
     * arrays {"Host"} and {false}, and sort reads element 0 of each.
     */
    protected DefaultComparator getComparator (Object columnID, boolean ascend)
    {
       Object sortedColumnIDs[] = new Object[1];
       sortedColumnIDs[0] = columnID;
       boolean ascending[] = new boolean[1];
       ascending[0] = ascend; 
       return new DefaultComparator (mwTable, sortedColumnIDs, ascending);
    }
    
    /**
     * Shows the wait cursor on parent and clears the icon of the previously sorted header. It then
     * either removes sorting (null), leaves the sorter as it is (a non-CompareParameters
     * comparator), or installs a new sorter and labels the sorted header. Each of these returns
     * restores the cursor.
     */
    private void sort (TableRowComparator comparator)
        {
           Component c = parent;
           Cursor oldc = c.getCursor ();
           c.setCursor (new Cursor (Cursor.WAIT_CURSOR));       
           TableSorter tSorter = mwTable.getSortModel();
           
           // Clearing the previous sort icon first means that at most one header shows a sort icon
           // once the new state is set.
           if (tSorter != null && tSorter.getComparator() instanceof CompareParameters) {
                Object sorted[] = ((CompareParameters)tSorter.getComparator ()).getSortedColumnID (); 
                Object o = mwTable.getColumn (sorted[0]).getHeaderValue();

                if (o instanceof JLabel) {
                    ((JLabel)o).setIcon (null);
                }
            } 
            
            if(comparator == null) 
            {
              //setting no sort model        
              mwTable.setSortModel (null);
              // The sorter is treated as an AbstractTableMapper so it can be detached from the
              // model it wraps.
              if (tSorter != null) {
                ((AbstractTableMapper)tSorter).getModel ().removeTableModelListener (tSorter);
              }
              buildTableModel ();    
                  c.setCursor (oldc);   
                  return;
            }
            
            if (!(comparator instanceof CompareParameters))
            {
                c.setCursor (oldc);      
                return;
            }
            Object idsort = ((CompareParameters)comparator).getSortedColumnID()[0];
                    boolean sortAscending = ((CompareParameters)comparator).getAscending()[0];
                    // Each new sorter wraps the recorded app model, not the previous sorter, and
                    // the old sorter is detached before it is replaced.
                    TableSorter sorter = new TableSorter(mwTable.getAppModel(),  comparator);
                    if (tSorter != null) {
                      ((AbstractTableMapper)tSorter).getModel ().removeTableModelListener (tSorter);
                    }
                    mwTable.setSortModel (sorter);
                    buildTableModel ();   
            // JTable.getColumn throws IllegalArgumentException if no column has this identifier.
            TableColumn col = mwTable.getColumn(idsort);
            // TableColumn.getIdentifier falls back to the header value when no identifier is set.
            // Pinning that value as an explicit identifier keeps getColumn(idsort) finding this
            // column after its header value is replaced with a label.
            if (col.getHeaderValue() == col.getIdentifier()) {
                col.setIdentifier (col.getIdentifier());
            }

            if (sortAscending == true)
            {//ascending
                ImageIcon icon = null;
                        // The image path comes from the "SortAscendImage" key on every sort; if
                        // the resource is absent the icon stays null and the header shows text
                        // only.
                        ResourceBundle m_bundle = ResourceBundle.getBundle ("com.novell.managewise.pingconsole.PingConsoleBundle",
                                                                                    Locale.getDefault());    
                URL iconURL = getClass().getResource(PingClientUtility.getResourceString (m_bundle, "SortAscendImage"));

                if (iconURL != null) 
                {
                        icon = new ImageIcon(iconURL);
                }

                // The header label is rebuilt from the identifier's text; the next sort finds it
                // with the JLabel check and clears its icon.
                JLabel lbl = new HeadLabel ( idsort.toString());
                lbl.setIcon(icon);
                col.setHeaderValue(lbl);
            } 
            else
            {//descending
                java.net.URL iconURL = null;
                ImageIcon icon = null;
                        ResourceBundle m_bundle = ResourceBundle.getBundle ("com.novell.managewise.pingconsole.PingConsoleBundle",
                                                                                Locale.getDefault ());
                iconURL = getClass().getResource( PingClientUtility.getResourceString (m_bundle,
                                                                "SortDescendImage"));
                if (iconURL != null) 
                {// image found
                        icon = new ImageIcon(iconURL);
                }

                JLabel lbl = new HeadLabel (idsort.toString());
                lbl.setIcon(icon);
                col.setHeaderValue(lbl);
            }
            c.setCursor (oldc);
        }
        
    /**
     * Collects one filter entry per column, pre-fills the dialog with the current expression, and
     * acts on the dialog's command. Command 0 installs a filter built from the chosen expression,
     * command 2 removes filtering, and any other command returns with nothing changed.
     */
    public void showFilterDialog ()
    {
       MWTable mwt = mwTable;
       TableColumnModel model = mwt.getColumnModel();
       Vector vector = new Vector ();       
       // Retrieve the current filter expression, if any
       FilterExpression fExpr = null;
       TableFilter tfilter = mwt.getFilterModel ();
       if (tfilter != null) {
            TableRowFilter filter = tfilter.getFilter ();
            if (filter instanceof DefaultTableRowFilter) {
                fExpr = ((DefaultTableRowFilter)filter).getFilterExpression();
                }
       }
                // i counts the view position of each enumerated column, and JTable.getColumnClass
                // takes a view index, so each class is paired with the column it describes.
                int i = 0;
       for(Enumeration e = model.getColumns(); 
        e.hasMoreElements();)
       {
                        Class cls = this.mwTable.getColumnClass (i++);
                vector.addElement(getFilterEntry((TableColumn)e.nextElement(), cls));
       }
                
       FilterSelectionDialog fsd = new FilterSelectionDialog (parent, 
             m_TabularViewBundle.getString("Filter"), vector);
             
       if (fExpr != null) {
            fsd.setFilterExpression (fExpr);    
       }
                
       fsd.setLocationRelativeTo(parent);
       fsd.show ();
       
       // Stays null for command 2, so setFilterModel(null) below removes filtering.
       TableFilter filter = null;
        switch (fsd.getCommand())
        {
                case 0: // apply the chosen expression
                    FilterExpression fe = fsd.getFilterExpression();
                    // The filter wraps the app model, the same base the sorter uses.
                    filter = getTableFilter(mwt.getAppModel(), fe);
                    break;
                    
                case 2: // remove the filter
                    break;
                    
                case 1:
                default:
                    return;
        }
        // For both apply and remove, the old filter is detached from its source model before it is
        // replaced.
        if (tfilter != null) {
            tfilter.getModel ().removeTableModelListener (tfilter);
        }
        mwt.setFilterModel(filter);
        
        buildTableModel ();
    }
    
    public TableFilter getTableFilter(TableModel model, 
        FilterExpression fe)
    {
        // Public and overridable, so a subclass can supply another row filter for the same
        // expression.
        DefaultTableRowFilter filter = new DefaultTableRowFilter (fe);
        return new TableFilter(model, filter);
    }
    
    private void buildTableModel ()
    {
        // Detaches this view's model and selection listeners before the rebuild and reattaches
        // them afterwards. This keeps the view from receiving events fired mid-rebuild and leaves
        // it listening to whatever model and selection model the rebuild installs.
        mwTable.getModel().removeTableModelListener (this);
        mwTable.getSelectionModel().removeListSelectionListener (this);
        mwTable.buildTableModel ();
        mwTable.getModel().addTableModelListener (this);
        mwTable.getSelectionModel().addListSelectionListener (this);
    }
     /** Returns the icon for this view */
    public Icon getIcon()
    {
        // The default view has no icon.
        return null;
    }
        /**Initialize the status bar.
         */
        protected void initializeStatusBar()
        {
         // The text is built from bundle prefixes and the counts at call time, for example "Total:
         // 42" followed by six spaces; nothing here keeps the counts current afterwards.
         MWTable mwTable = this.mwTable;
     
        //Status Bar
        m_statuspanel = new JPanel ();
        
        totalRowField = new JTextField(m_TabularViewBundle.getString ("Total:") + " " 
                                         +mwTable.getRowCount ()
                                         +emptyString);
        selectedRowField = new JTextField(m_TabularViewBundle.getString ("Selected:") + " "
                                                 + mwTable.getSelectedRowCount ()
                                                 +  emptyString);
                    
        // A field that has never been laid out has width 0, so this branch applies only once the
        // field already has a real size.
        Dimension selectedDim = selectedRowField.getSize ();
        if(selectedDim.width != 0) 
        {
            selectedRowField.setSize(selectedDim);
            selectedRowField.setMinimumSize (selectedDim);
            selectedRowField.setPreferredSize (selectedDim);
        }
        
        Color bg = new UIDefaults().getColor ("control");
        
        totalRowField.setBackground (bg);
        totalRowField.setSelectionColor (bg);
        totalRowField.setEditable (false);
        // The same bevel and padding border objects are shared by both fields.
        BevelBorder b = new BevelBorder (BevelBorder.LOWERED);
        EmptyBorder eb = new EmptyBorder (2, 3, 0, 6);
        totalRowField.setBorder (new CompoundBorder (b, eb));
        
        selectedRowField.setEditable (false);
        selectedRowField.setBackground (bg);
        selectedRowField.setSelectionColor (bg);
        
        selectedRowField.setBorder (new CompoundBorder (b, eb));
        
        this.filterIndicator = new JLabel ("");
            // Images are loaded from absolute classpath paths; a missing resource leaves the
            // matching icon null.
            java.net.URL iconURL = getClass().getResource( "/com/novell/managewise/nodemanagement/images/filteron.gif");

            if (iconURL != null) 
            {
                    filterOn = new ImageIcon(iconURL);
            }
            iconURL = getClass().getResource( "/com/novell/managewise/nodemanagement/images/filteroff.gif");

            if (iconURL != null) 
            {
                    filterOff = new ImageIcon(iconURL);
            }
        // Shows the filter state at the time of the call: the "No Filter" tooltip with no filter
        // model, "Filtered" otherwise.
        if (mwTable.getFilterModel() == null) {
            filterIndicator.setIcon(filterOff);      
                this.filterIndicator.setToolTipText (m_TabularViewBundle.getString ("No Filter"));
        }
        else  {
                 filterIndicator.setIcon (filterOn);
                 this.filterIndicator.setToolTipText (m_TabularViewBundle.getString ("Filtered"));
            }
          this.filterIndicator.addMouseListener (new FilterMouseAdapter (this));
        }
        
        /**
         * Builds its popup on mousePressed rather than on a click. The filter and clear fields
         * hold the current items, so the action listener can match the event source by identity.
         */
        static class FilterMouseAdapter extends MouseAdapter 
    {
        private AbstractMWTable owner;
        JPopupMenu popup;
        JMenuItem filter;
        JMenuItem clear;

        FilterMouseAdapter (AbstractMWTable owner)
        {
            this.owner = owner;
        }

        public void mousePressed (MouseEvent e)
        {
            if(e.getSource() == owner.filterIndicator) 
            {
                popup = new JPopupMenu ();
                filter = new JMenuItem (m_TabularViewBundle.getString ("Filter..."));
                clear = new JMenuItem (m_TabularViewBundle.getString ("Clear Filter"));

                popup.add (filter);
                popup.add (clear);

                FilterActionListener al = new FilterActionListener ();
                filter.addActionListener (al);
                clear.addActionListener (al);
                popup.show (owner.filterIndicator, e.getX(), e.getY());
            }
            }
            
            class FilterActionListener implements ActionListener 
        { 
            public void actionPerformed (ActionEvent e) 
            { 
                if(e.getSource() == filter) 
                {
                    // Opens the same dialog as the table's own filtering, with the current
                    // expression pre-filled.
                    owner.showFilterDialog ();
                }
                else if(e.getSource() == clear) 
                {
                    MWTable mwt = owner.mwTable;
                    // Acts only when a filter is installed. The filter is detached from its source
                    // model, removed and the model rebuilt. Then a whole-table TableModelEvent
                    // goes to the owner's tableChanged, so a subclass can update anything that
                    // depends on the rows.
                    if (mwt.getFilterModel() != null) 
                    {//there is a filter
                         TableFilter filterModel = mwt.getFilterModel();
                         filterModel.getModel ().removeTableModelListener(filterModel);
                         mwt.setFilterModel(null);
                                 owner.buildTableModel ();
                         owner.tableChanged(new TableModelEvent(owner.mwTable.getModel()));
                    }
                }
            }
        }
    }
    
    /**
     * Reports focus changes on standard output only.
     */
    class ViewFocusListener implements FocusListener
    {
        public void focusGained (FocusEvent e)
        {
            System.out.println ("Focus gained");
        }

        public void focusLost (FocusEvent e)
        {
           System.out.println ("Focus lost");
        }
    }
    
    /**
     * The listener callbacks do nothing here; subclasses override the ones they need, for example
     * tableChanged, which clearing a filter also calls.
     */
    public void columnAdded (TableColumnModelEvent e) {};
    
    public void columnRemoved (TableColumnModelEvent e) {};
    
    public void columnMoved (TableColumnModelEvent e) {};
    
    public void columnMarginChanged (ChangeEvent e) {};
    
    public void columnSelectionChanged (ListSelectionEvent e) {};
    
    public void propertyChange (PropertyChangeEvent e) {};
    
    public void valueChanged (ListSelectionEvent e) {};
    
    public void tableChanged (TableModelEvent e) {};
    
        /**
         * Static and shared by all instances; after the first getFilterEntry call both fields
         * refer to java.lang.Number.
         */
        static Class numberClass; // java.lang.Number, resolved on first use
        static Class cachedNumberClass; // cached result of the Number lookup
        

        /**
         * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers such as
         * getFilterEntry need no try block.
         */
        static Class classForName(String className) 
        {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
    
}
