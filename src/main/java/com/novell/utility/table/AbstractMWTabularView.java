/*
 * Gives console snap-ins a sortable, filterable table view whose rows come from the model a
 * subclass returns from createAppModel. getView reads any saved layout, builds the MWTable,
 * restores its columns, sort and appearance, and wires the mouse and selection listeners. Later
 * column changes or a refresh ask the subclass for the model again and pass it through
 * setAppModel. The sort and the filter are models wrapped around the application model, and each
 * change to them runs buildTableModel, which joins the table's models again and keeps the status
 * bar listener on the current one. shutdownSnapin saves the layout in the order readViewData reads
 * it.
 */
package com.novell.utility.table;

import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.ExtendedViewSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.Stoppable;
import com.novell.application.console.snapin.ViewSnapinRev2;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.application.console.viewsaver.PersistentStore;
import com.novell.application.console.viewsaver.SaveableView;
import com.novell.application.console.viewsaver.SnapinData;
import com.novell.application.console.viewsaver.ViewSnapinFactory;
import com.novell.managewise.util.filter.DataType;
import com.novell.managewise.util.filter.FilterExpression;
import com.novell.managewise.util.filter.NumberDataType;
import com.novell.managewise.util.filter.StringDataType;
import com.novell.managewise.util.filter.TableFilterEntry;
import com.novell.managewise.util.table.TableFilter;
import com.novell.managewise.util.table.TableSorter;
import com.novell.utility.print.TablePrint;
import com.novell.utility.print.ViewPrint;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Base of the console's table views. getView shows an MWTable over the model the subclass makes
 * in createAppModel; the user sorts it by a column, filters its rows, chooses its columns and
 * appearance, exports and prints its rows, and the status bar item tells the rows in all and
 * selected. Selected rows become the view selection through createOEForRow. The columns, sort and
 * appearance are kept in the console's store under getSerializeFileName().
 */
public abstract class AbstractMWTabularView extends JPanel
    implements ViewSnapinRev2, ExtendedViewSnapin, DynamicSnapin, Stoppable, SaveableView
{
    /**
     * The keys are the English texts passed to getString.
     */
    public static ResourceBundle m_TabularViewBundle =
        ResourceBundle.getBundle("com.novell.utility.table.resources.DialogResourceBundle");

    /** Why createAppModel is called: columns added or removed, a refresh, a new entry. */
    protected static final int ADD_COLUMNS = 0;
    protected static final int REMOVE_COLUMNS = 1;
    protected static final int REFRESH_MODEL = 2;
    protected static final int NEW_OBJECT_ENTRY = 3;

    /**
     * Classpath folder of the sort and filter icons; a missing icon leaves a heading or the
     * indicator without one.
     */
    private static final String IMAGES = "/com/novell/managewise/nodemanagement/images/";

    public Shell shell;
    public MWTable mwTable;
    protected ObjectEntry m_ParentOE;

    private SnapinData m_snapinData;
    /**
     * Columns read by readViewData, with the count of shown columns appended last; restoreLayout
     * uses them once and then sets this back to null.
     */
    private Vector m_savedColumns;
    /**
     * The saved sort, applied once by restoreLayout and then cleared.
     */
    private String m_savedSortColumn;
    private boolean m_savedAscending;
    private boolean m_showGrid = true;
    /**
     * A value of 0 keeps the table's own font.
     */
    private int m_fontSize;

    private JPanel m_statusPanel;
    private JLabel m_totalLabel;
    private JLabel m_selectedLabel;
    private JLabel m_filterIndicator;

    /** The model of the view's rows; command tells why it is asked for. */
    public abstract TableModel createAppModel(TableColumnModel tcm, int command);

    public abstract String getSerializeFileName();

    public abstract String getMWTableSnapinName();

    public abstract String getMWTableViewMenuName();

    public abstract String getParentUniqueID();

    /** The object a row of the application model stands for, or null. */
    public ObjectEntry createOEForRow(int row)
    {
        return null;
    }

    public ObjectEntry getParentOE()
    {
        return m_ParentOE;
    }

    public MWTable getMWTable()
    {
        return mwTable;
    }

    /** Items of the subclass for the status bar, after the row counts. */
    protected Component getAdditionalStatusBarItems()
    {
        return null;
    }

    /** Called on refresh, before the model is asked again, in case the agent changed its kind. */
    protected void agentTypeChanged()
    {
    }

    public boolean isPrintable()
    {
        return true;
    }

    // ---- Snapin ----

    public boolean initSnapin(InitSnapinInfo info)
    {
        shell = info.getShell();
        return true;
    }

    public void shutdownSnapin()
    {
        // There is nothing to save until getView has built the table.
        if (mwTable == null)
            return;
        // try-with-resources closes the store's stream; saveSnapinData leaves closing to its
        // caller.
        try (OutputStream out = PersistentStore.getOutputStream(getSerializeFileName()))
        {
            saveSnapinData(out);
        }
        catch (IOException e)
        {
            System.err.println(getSerializeFileName() + ": " + e);
        }
    }

    public String getSnapinName()
    {
        return getMWTableSnapinName();
    }

    public String getSnapinDescription()
    {
        return getMWTableSnapinName();
    }

    // ---- DynamicSnapin ----

    public boolean doSnapinsExist(Scope scope, SnapinContext context)
    {
        return true;
    }

    public Snapin[] getSnapins(Scope scope, SnapinContext context)
    {
        // In a view scope the factory makes the snapins; in any other scope this instance is the
        // only one.
        if (scope.getSnapinType() == ViewSnapinFactory.SNAPIN_VIEW)
            return ViewSnapinFactory.getSnapins(scope, getUniqueID(), getClass().getName());
        return new Snapin[] { this };
    }

    // ---- ViewSnapin ----

    public String getViewMenuName()
    {
        return getMWTableViewMenuName();
    }

    public String getUniqueID()
    {
        // For example, parent id "P" and menu name "Hosts" give "P|Hosts".
        return getParentUniqueID() + "|" + getViewMenuName();
    }

    public String[] getExtendedUniqueIDs()
    {
        // The factory's ids come first and this class's own id comes last.
        String[] factory = ViewSnapinFactory.getExtendedUniqueIDs();
        String[] ids = new String[factory.length + 1];
        System.arraycopy(factory, 0, ids, 0, factory.length);
        ids[factory.length] = "AbstractMWTabularView";
        return ids;
    }

    public boolean isBusy()
    {
        return false;
    }

    public boolean canStopNow()
    {
        return true;
    }

    public void stop()
    {
    }

    public void setInactive(Component view)
    {
    }

    public synchronized Component getView(ViewSnapinContext context)
    {
        m_ParentOE = context.getObjectEntry();
        // Saved data is read before the table is made because restoreLayout, run right after, uses
        // it. A failed read drops the saved columns, so the model's own column order is used.
        if (PersistentStore.streamExists(getSerializeFileName()))
        {
            try (ObjectInputStream in = new ObjectInputStream(PersistentStore.getInputStream(getSerializeFileName())))
            {
                readViewData(in);
            }
            catch (IOException | ClassNotFoundException | RuntimeException e)
            {
                m_savedColumns = null;
            }
        }
        // There is no column model yet, so the subclass gets null. A null model becomes an empty
        // one so the table can still be built.
        TableModel model = createAppModel(null, NEW_OBJECT_ENTRY);
        mwTable = new MWTable(model == null ? new DefaultTableModel() : model);
        mwTable.setColumnSelectionAllowed(false);
        restoreLayout();

        MouseAdapter headerListener = new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                // The index is -1 when the click is to the right of the last column; an empty
                // table ignores header clicks.
                int view = mwTable.getColumnModel().getColumnIndexAtX(e.getX());
                if (view < 0 || mwTable.getRowCount() == 0)
                    return;
                Object id = mwTable.getColumnModel().getColumn(view).getIdentifier();
                if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e))
                {
                    CompareParameters p = getSortParameters();
                    // A double click sorts descending only when this column is already sorted
                    // ascending, and ascending otherwise. For example, with Name sorted ascending,
                    // double-clicking Name gives descending, while double-clicking Size gives Size
                    // ascending.
                    sort(id, p == null || !p.getSortedColumnID()[0].equals(id) || !p.getAscending()[0]);
                }
                else if (SwingUtilities.isRightMouseButton(e))
                    headerPopup(id).show(mwTable.getTableHeader(), e.getX(), e.getY());
            }
        };
        mwTable.getTableHeader().addMouseListener(headerListener);
        mwTable.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                // Clicks do nothing unless a selected row stands for an object.
                ObjectEntryCollection sel = getSelectedEntries();
                if (sel == null)
                    return;
                // The default action runs on the first selected object only.
                if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e))
                    shell.executeDefaultPopupMenuItemAction(sel.getFirstElement());
                else if (SwingUtilities.isRightMouseButton(e) && shell.getPopupMenu(sel) != null)
                    shell.getPopupMenu(sel).show(mwTable, e.getX(), e.getY());
            }
        });
        mwTable.getSelectionModel().addListSelectionListener(e -> {
            // Skips the events of a selection that is still being dragged, so the counts and the
            // shell are updated once it settles.
            if (e.getValueIsAdjusting())
                return;
            updateStatus();
            // A selection of rows without objects leaves the shell's selection as it was.
            ObjectEntryCollection sel = getSelectedEntries();
            if (sel != null)
                shell.setViewSelections(sel);
        });

        // Clears content from an earlier getView so the panel holds one scroll pane.
        removeAll();
        setLayout(new BorderLayout());
        add(new JScrollPane(mwTable));
        // Runs last so the status listener sits on the model as restored and sorted.
        buildTableModel();
        return this;
    }

    /** The objects of the selected rows, or null when none stands for an object. */
    private ObjectEntryCollection getSelectedEntries()
    {
        int[] rows = mwTable.getSelectedRows();
        Vector v = new Vector();
        for (int i = 0; i < rows.length; i++)
        {
            // Each selected row is converted to its model row before the subclass turns it into an
            // object.
            ObjectEntry oe = createOEForRow(mwTable.convertRowIndexToModel(rows[i]));
            if (oe != null)
                v.addElement(oe);
        }
        // Returns null rather than an empty collection, which the callers test for.
        return v.isEmpty() ? null : new DefaultObjectEntryCollection((ObjectEntry[])v.toArray(new ObjectEntry[v.size()]));
    }

    /** Asks the subclass for the model again and shows it. */
    public void refresh()
    {
        // Before getView there is no table to refresh.
        if (mwTable == null)
            return;
        agentTypeChanged();
        setAppModel(createAppModel(mwTable.getVisibleColumns(), REFRESH_MODEL));
    }

    private void setAppModel(TableModel model)
    {
        // A null model, or the one already in use, changes nothing, so a subclass may return the
        // current model to keep the table as it is.
        if (model == null || model == mwTable.getAppModel())
            return;
        mwTable.setAppModel(model);
        buildTableModel();
    }

    /** Joins the models again and brings the status bar up to date. */
    private void buildTableModel()
    {
        mwTable.buildTableModel();
        // Removing before adding keeps the listener from being registered twice when the model is
        // unchanged, and moves it onto the current model when that has changed.
        mwTable.getModel().removeTableModelListener(m_statusListener);
        mwTable.getModel().addTableModelListener(m_statusListener);
        updateStatus();
    }

    /**
     * Kept in a field so the same instance can be removed and added again.
     */
    private final TableModelListener m_statusListener = e -> updateStatus();

    // ---- sorting ----

    private CompareParameters getSortParameters()
    {
        // Returns null when unsorted or when the sorter compares by something other than
        // CompareParameters; callers treat both as no sort.
        TableSorter sorter = mwTable.getSortModel();
        return sorter != null && sorter.getComparator() instanceof CompareParameters
            ? (CompareParameters)sorter.getComparator() : null;
    }

    private JPopupMenu headerPopup(final Object id)
    {
        JPopupMenu popup = new JPopupMenu();
        JMenuItem ascending = new JMenuItem(m_TabularViewBundle.getString("Sort Ascending"));
        ascending.addActionListener(e -> sort(id, true));
        JMenuItem descending = new JMenuItem(m_TabularViewBundle.getString("Sort Descending"));
        descending.addActionListener(e -> sort(id, false));
        JMenuItem clear = new JMenuItem(m_TabularViewBundle.getString("Clear Sorter"));
        clear.addActionListener(e -> sort(null, true));
        JMenuItem remove = new JMenuItem(m_TabularViewBundle.getString("Remove this Column"));
        remove.addActionListener(e -> {
            CompareParameters p = getSortParameters();
            // A sort on the column being removed is cleared first, so the sorter is not left on a
            // column that is gone.
            if (p != null && p.getSortedColumnID()[0].equals(id))
                sort(null, true);
            mwTable.getColumnModel().removeColumn(mwTable.getColumn(id));
            // The column leaves the view before the subclass is asked, so the column model it gets
            // no longer has it.
            setAppModel(createAppModel(mwTable.getVisibleColumns(), REMOVE_COLUMNS));
        });
        popup.add(ascending);
        popup.add(descending);
        popup.add(clear);
        popup.addSeparator();
        popup.add(remove);
        return popup;
    }

    /**
     * Sorts the rows by the column with the identifier id, or clears the sort when id is null. The
     * column heading shows the direction.
     */
    public void sort(Object id, boolean ascending)
    {
        CompareParameters old = getSortParameters();
        if (old != null)
        {
            try
            {
                // getColumn throws IllegalArgumentException when no shown column has the
                // identifier, which is caught below.
                Object header = mwTable.getColumn(old.getSortedColumnID()[0]).getHeaderValue();
                if (header instanceof JLabel)
                    ((JLabel)header).setIcon(null);
            }
            catch (IllegalArgumentException e)
            {
                // the sorted column is no longer shown
            }
            // The old sorter stops listening to the application model, so a replaced sorter gets
            // no more updates.
            mwTable.getSortModel().getModel().removeTableModelListener(mwTable.getSortModel());
        }
        if (id == null)
        {
            // Clearing drops the sort model and rebuilds the table, and no heading gets an icon.
            mwTable.setSortModel(null);
            buildTableModel();
            return;
        }
        TableColumn column = mwTable.getColumn(id);
        // the identifier is fixed before the heading becomes a label
        column.setIdentifier(column.getIdentifier());
        // There is one sort key: the comparator gets one column id and one direction, each in a
        // one-element array, which getSortParameters and writeViewData read back at index 0.
        mwTable.setSortModel(new TableSorter(mwTable.getAppModel(),
            new DefaultComparator(mwTable, new Object[] { id }, new boolean[] { ascending })));
        buildTableModel();
        // The heading becomes a label that shows the id as text, with the direction's icon.
        HeadLabel label = new HeadLabel(id.toString());
        URL icon = getClass().getResource(IMAGES + (ascending ? "sortascend.gif" : "sortdescend.gif"));
        if (icon != null)
            label.setIcon(new ImageIcon(icon));
        column.setHeaderValue(label);
        mwTable.getTableHeader().repaint();
    }

    /** Asks for a column and a direction, or to clear the sort. */
    public void showSortDialog()
    {
        JComboBox columns = new JComboBox();
        // Only shown columns are offered, by identifier, with the current sort column chosen
        // first.
        for (int i = 0; i < mwTable.getColumnCount(); i++)
            columns.addItem(mwTable.getColumnModel().getColumn(i).getIdentifier());
        CompareParameters p = getSortParameters();
        if (p != null)
            columns.setSelectedItem(p.getSortedColumnID()[0]);
        String[] options = { m_TabularViewBundle.getString("Sort Ascending"), m_TabularViewBundle.getString("Sort Descending"),
            m_TabularViewBundle.getString("Clear Sorter"), m_TabularViewBundle.getString("Cancel") };
        int choice = JOptionPane.showOptionDialog(shell.getShellFrame(), columns, m_TabularViewBundle.getString("Sort"),
            JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
        // The choice is the option's index: 0 sorts ascending, 1 descending and 2 clears the sort.
        // Cancel (3) or closing the dialog (-1) does nothing.
        if (choice == 0 || choice == 1)
            sort(columns.getSelectedItem(), choice == 0);
        else if (choice == 2)
            sort(null, true);
    }

    // ---- filtering ----

    /**
     * Asks for a filter expression over the shown columns (numbers where the values are numbers or
     * right-justified ones); applies, removes or keeps the filter.
     */
    public void showFilterDialog()
    {
        Vector entries = new Vector();
        for (int i = 0; i < mwTable.getColumnCount(); i++)
        {
            TableColumn column = mwTable.getColumnModel().getColumn(i);
            // The type comes from the application model at the column's model index, so it still
            // holds after columns are moved.
            Class kind = mwTable.getAppModel().getColumnClass(column.getModelIndex());
            // A column of Number or Justifiable values is compared as numbers, and any other
            // column as text.
            DataType type = Number.class.isAssignableFrom(kind) || Justifiable.class.isAssignableFrom(kind)
                ? (DataType)new NumberDataType(true) : new StringDataType();
            TableFilterEntry entry = new TableFilterEntry(column.getIdentifier().toString(), type);
            // The filter reads the application model's column by this index.
            entry.setColumnIndex(column.getModelIndex());
            entries.addElement(entry);
        }
        FilterSelectionDialog dialog = new FilterSelectionDialog(shell.getShellFrame(), m_TabularViewBundle.getString("Filter"), entries);
        TableFilter current = mwTable.getFilterModel();
        // The dialog starts with the current expression only when the filter was made by
        // setFilter.
        if (current != null && current.getFilter() instanceof DefaultTableRowFilter)
            dialog.setFilterExpression(((DefaultTableRowFilter)current.getFilter()).getFilterExpression());
        dialog.setLocationRelativeTo(shell.getShellFrame());
        dialog.show();
        // Command 0 applies the expression and 2 removes the filter; any other command leaves the
        // filter as it was.
        switch (dialog.getCommand())
        {
            case 0:
                setFilter(dialog.getFilterExpression());
                break;
            case 2:
                setFilter(null);
                break;
        }
    }

    /** Shows only the rows the expression passes; null shows all rows. */
    public void setFilter(FilterExpression fe)
    {
        // The old filter stops listening to the application model before it is replaced.
        if (mwTable.getFilterModel() != null)
            mwTable.getFilterModel().getModel().removeTableModelListener(mwTable.getFilterModel());
        // Like the sorter, the filter wraps the application model; null removes it.
        mwTable.setFilterModel(fe == null ? null : new TableFilter(mwTable.getAppModel(), new DefaultTableRowFilter(fe)));
        buildTableModel();
    }

    // ---- columns, appearance, export, print ----

    public void showColumnSelectorDialog()
    {
        ColumnSelectorDialog dialog = new ColumnSelectorDialog(shell.getShellFrame(), mwTable);
        // An added column is checked first, so when columns were both added and removed only
        // ADD_COLUMNS is sent.
        if (dialog.columnAdded())
            setAppModel(createAppModel(mwTable.getVisibleColumns(), ADD_COLUMNS));
        else if (dialog.columnRemoved())
            setAppModel(createAppModel(mwTable.getVisibleColumns(), REMOVE_COLUMNS));
    }

    /** Asks whether grid lines show and the size of the table's font. */
    public void showAppearanceDialog()
    {
        JCheckBox grid = new JCheckBox(m_TabularViewBundle.getString("Show grid lines"), mwTable.getShowHorizontalLines());
        // Starts at the table's current font size and allows sizes from 6 to 48 in steps of 1.
        JSpinner size = new JSpinner(new SpinnerNumberModel(mwTable.getFont().getSize(), 6, 48, 1));
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(grid);
        panel.add(new JLabel(m_TabularViewBundle.getString("Font size:")));
        panel.add(size);
        // Cancel or closing the dialog keeps the settings.
        if (JOptionPane.showConfirmDialog(shell.getShellFrame(), panel, m_TabularViewBundle.getString("Appearance"),
            JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
            return;
        m_showGrid = grid.isSelected();
        m_fontSize = ((Number)size.getValue()).intValue();
        applyAppearance();
    }

    private void applyAppearance()
    {
        mwTable.setShowGrid(m_showGrid);
        // A size of 0, the default, keeps the font.
        if (m_fontSize > 0)
        {
            mwTable.setFont(mwTable.getFont().deriveFont((float)m_fontSize));
            // Rows are 2 pixels taller than a line of the new font: a line height of 15 gives rows
            // of 17.
            mwTable.setRowHeight(mwTable.getFontMetrics(mwTable.getFont()).getHeight() + 2);
        }
        mwTable.repaint();
    }

    /** Writes the rows shown to a file in the format the user chooses. */
    public void showExportDialog()
    {
        ExportDialog dialog = new ExportDialog(shell.getShellFrame());
        if (dialog.wasCanceled())
            return;
        // Type 2 writes HTML, and any other type writes values split by the chosen separator; both
        // read the table's own model rather than the application model.
        if (dialog.getType() == 2)
            new HtmlExporter(mwTable.getModel(), dialog.getFile()).run();
        else
            new CsvExporter(mwTable.getModel(), dialog.getFile(), dialog.getSeperator()).run();
    }

    /** Prints the rows shown; nothing happens when the user cancels the print dialog. */
    public void print()
    {
        try
        {
            ViewPrint p = new ViewPrint(shell.getShellFrame(), getMWTableViewMenuName(), 10, .5, .5, .5, .5);
            p.setPrintObject(new TablePrint(mwTable, getMWTableViewMenuName()));
            p.printJob();
        }
        catch (ViewPrint.PrintCanceledException e)
        {
        }
    }

    // ---- status bar ----

    /** The row counts, the filter indicator and the subclass's items. */
    public Component getStatusBarItem()
    {
        // Each call makes new labels, and updateStatus writes to the latest ones.
        m_statusPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
        m_totalLabel = new JLabel();
        m_selectedLabel = new JLabel();
        m_filterIndicator = new JLabel();
        m_filterIndicator.addMouseListener(new MouseAdapter()
        {
            // Pressing the filter indicator opens a menu to change or clear the filter.
            public void mousePressed(MouseEvent e)
            {
                JPopupMenu popup = new JPopupMenu();
                JMenuItem filter = new JMenuItem(m_TabularViewBundle.getString("Filter..."));
                filter.addActionListener(a -> showFilterDialog());
                JMenuItem clear = new JMenuItem(m_TabularViewBundle.getString("Clear Filter"));
                clear.addActionListener(a -> setFilter(null));
                popup.add(filter);
                popup.add(clear);
                popup.show(m_filterIndicator, e.getX(), e.getY());
            }
        });
        m_statusPanel.add(m_totalLabel);
        m_statusPanel.add(m_selectedLabel);
        m_statusPanel.add(m_filterIndicator);
        Component more = getAdditionalStatusBarItems();
        if (more != null)
            m_statusPanel.add(more);
        updateStatus();
        return m_statusPanel;
    }

    private void updateStatus()
    {
        // Called from listeners before the status bar or the table may exist, so it waits for
        // both.
        if (m_statusPanel == null || mwTable == null)
            return;
        m_totalLabel.setText(m_TabularViewBundle.getString("Total:") + " " + mwTable.getRowCount());
        m_selectedLabel.setText(m_TabularViewBundle.getString("Selected:") + " " + mwTable.getSelectedRowCount());
        boolean filtered = mwTable.getFilterModel() != null;
        // An icon shows the filter state when its image is found, and otherwise the label shows
        // the text; the tooltip shows the text in both cases.
        URL icon = getClass().getResource(IMAGES + (filtered ? "filteron.gif" : "filteroff.gif"));
        m_filterIndicator.setIcon(icon == null ? null : new ImageIcon(icon));
        m_filterIndicator.setText(icon == null ? m_TabularViewBundle.getString(filtered ? "Filtered" : "No Filter") : null);
        m_filterIndicator.setToolTipText(m_TabularViewBundle.getString(filtered ? "Filtered" : "No Filter"));
    }

    // ---- saved layout ----

    public SnapinData getSnapinData()
    {
        return m_snapinData;
    }

    public void setSnapinData(SnapinData data)
    {
        m_snapinData = data;
    }

    public void saveSnapinData(OutputStream out)
    {
        try
        {
            // The stream is flushed but not closed, because the caller owns out.
            ObjectOutputStream oos = new ObjectOutputStream(out);
            writeViewData(oos);
            oos.flush();
        }
        catch (IOException e)
        {
            System.err.println(getSerializeFileName() + ": " + e);
        }
    }

    /**
     * The columns (identifier, model index, width; shown ones first, in their order, then the
     * number shown), the sort column and direction, grid lines and font size.
     */
    protected void writeViewData(ObjectOutputStream out) throws IOException
    {
        Vector columns = new Vector();
        TableColumnModel all = mwTable.getAllColumns();
        TableColumnModel shown = mwTable.getVisibleColumns();
        // Shown columns are written in their order, then the hidden ones in the order of all
        // columns. For example, columns A, B and C with C and A shown give C, A, B, followed by
        // the count 2.
        for (int i = 0; i < shown.getColumnCount(); i++)
            columns.addElement(column(shown.getColumn(i)));
        for (int i = 0; i < all.getColumnCount(); i++)
            if (!contains(shown, all.getColumn(i)))
                columns.addElement(column(all.getColumn(i)));
        out.writeObject(columns);
        out.writeInt(shown.getColumnCount());
        CompareParameters p = getSortParameters();
        // The sort column is written as a string with its direction; these are null and false when
        // unsorted.
        out.writeObject(p == null ? null : p.getSortedColumnID()[0].toString());
        out.writeBoolean(p != null && p.getAscending()[0]);
        // The grid setting is taken from the horizontal lines.
        out.writeBoolean(mwTable.getShowHorizontalLines());
        out.writeInt(m_fontSize);
    }

    protected void readViewData(ObjectInputStream in) throws ClassNotFoundException, IOException
    {
        // Reads in the order writeViewData wrote. The shown count is appended to the column
        // vector, where restoreLayout looks for it as the last element.
        m_savedColumns = (Vector)in.readObject();
        m_savedColumns.addElement(Integer.valueOf(in.readInt()));
        m_savedSortColumn = (String)in.readObject();
        m_savedAscending = in.readBoolean();
        m_showGrid = in.readBoolean();
        m_fontSize = in.readInt();
    }

    private static Object[] column(TableColumn c)
    {
        // Holds the identifier text, model index and width, which restoreLayout reads at 0, 1 and
        // 2.
        return new Object[] { c.getIdentifier().toString(), Integer.valueOf(c.getModelIndex()), Integer.valueOf(c.getWidth()) };
    }

    private static boolean contains(TableColumnModel model, TableColumn c)
    {
        // Compares by identity, not by identifier.
        for (int i = 0; i < model.getColumnCount(); i++)
            if (model.getColumn(i) == c)
                return true;
        return false;
    }

    /** Puts back the saved columns when the model still has them, then the sort and appearance. */
    private void restoreLayout()
    {
        if (m_savedColumns != null)
        {
            // Saved columns are matched in order; the loop stops at the first one whose model
            // index is out of range or that names another identifier.
            int shown = ((Integer)m_savedColumns.lastElement()).intValue();
            TableColumnModel all = mwTable.getAllColumns();
            Vector columns = new Vector();
            for (int i = 0; i < m_savedColumns.size() - 1; i++)
            {
                Object[] saved = (Object[])m_savedColumns.elementAt(i);
                int index = ((Integer)saved[1]).intValue();
                if (index >= all.getColumnCount() || !saved[0].equals(all.getColumn(index).getIdentifier().toString()))
                    break;
                // Widths of matched columns are set even when the order is not restored.
                all.getColumn(index).setPreferredWidth(((Integer)saved[2]).intValue());
                columns.addElement(all.getColumn(index));
            }
            // The order is restored only when every column of the model was matched. Saved C(2),
            // A(0), B(1) with 2 shown, over a model of the same 3 columns, shows C then A; a model
            // with 4 columns keeps its own order.
            if (columns.size() == all.getColumnCount())
            {
                // Stops the table from making columns anew from its model, which would undo the
                // restored order.
                mwTable.setAutoCreateColumnsFromModel(false);
                while (mwTable.getColumnModel().getColumnCount() > 0)
                    mwTable.getColumnModel().removeColumn(mwTable.getColumnModel().getColumn(0));
                for (int i = 0; i < shown; i++)
                    mwTable.getColumnModel().addColumn((TableColumn)columns.elementAt(i));
            }
            // Cleared so the saved columns are applied once per read.
            m_savedColumns = null;
        }
        if (m_savedSortColumn != null)
        {
            try
            {
                // The saved id is a string, so a column whose identifier does not equal that
                // string is not found, and getColumn throws IllegalArgumentException.
                sort(m_savedSortColumn, m_savedAscending);
            }
            catch (IllegalArgumentException e)
            {
                // the column is no longer there
            }
            m_savedSortColumn = null;
        }
        // Applies the grid lines and font size, read or default, even when nothing was saved.
        applyAppearance();
    }
}
