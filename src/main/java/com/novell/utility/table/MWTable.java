package com.novell.utility.table;

import com.novell.managewise.util.table.AbstractTableMapper;
import com.novell.managewise.util.table.TableFilter;
import com.novell.managewise.util.table.TableSorter;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A table over a chain of models: the application model, then the filter model, then the sort
 * model (buildTableModel joins them). It keeps every column it has had (getAllColumns) beside the
 * ones shown (getVisibleColumns), heads columns with labels that may carry an icon, and aligns
 * Justifiable values as they ask.
 */
public class MWTable extends JTable
{
    private TableModel m_appModel;
    private TableFilter m_filterModel;
    private TableSorter m_sortModel;
    private TableColumnModel m_allColumns;
    private boolean m_keepColumns;

    public MWTable()
    {
        super();
        init();
    }

    public MWTable(TableModel model)
    {
        super(model);
        init();
    }

    private void init()
    {
        m_appModel = getModel();
        final TableCellRenderer header = getTableHeader().getDefaultRenderer();
        getTableHeader().setDefaultRenderer(new TableCellRenderer()
        {
            public Component getTableCellRendererComponent(JTable t, Object value, boolean s, boolean f, int r, int c)
            {
                Component comp = header.getTableCellRendererComponent(t, value instanceof JLabel ? ((JLabel)value).getText() : value, s, f, r, c);
                if (comp instanceof JLabel)
                {
                    ((JLabel)comp).setIcon(value instanceof JLabel ? ((JLabel)value).getIcon() : null);
                    ((JLabel)comp).setHorizontalTextPosition(JLabel.LEADING);
                }
                return comp;
            }
        });
        setDefaultRenderer(Object.class, new DefaultTableCellRenderer()
        {
            public Component getTableCellRendererComponent(JTable t, Object value, boolean s, boolean f, int r, int c)
            {
                super.getTableCellRendererComponent(t, value, s, f, r, c);
                int j = value instanceof Justifiable ? ((Justifiable)value).getJustification()
                    : value instanceof Number ? Justifiable.RIGHT : Justifiable.LEFT;
                setHorizontalAlignment(j == Justifiable.RIGHT ? RIGHT : j == Justifiable.CENTER ? CENTER : LEFT);
                return this;
            }
        });
    }

    public TableModel getAppModel()
    {
        return m_appModel;
    }

    public void setAppModel(TableModel model)
    {
        m_appModel = model;
    }

    public TableFilter getFilterModel()
    {
        return m_filterModel;
    }

    public void setFilterModel(TableFilter filter)
    {
        m_filterModel = filter;
    }

    public TableSorter getSortModel()
    {
        return m_sortModel;
    }

    public void setSortModel(TableSorter sorter)
    {
        m_sortModel = sorter;
    }

    /**
     * Shows the application model through the filter and then the sorter; each is made again over
     * the model below it when it stands over another one. The columns stay as they are.
     */
    public void buildTableModel()
    {
        TableModel model = m_appModel;
        if (m_filterModel != null)
        {
            if (m_filterModel.getModel() != model)
            {
                m_filterModel.getModel().removeTableModelListener(m_filterModel);
                m_filterModel = new TableFilter(model, m_filterModel.getFilter());
            }
            model = m_filterModel;
        }
        if (m_sortModel != null)
        {
            if (m_sortModel.getModel() != model)
            {
                m_sortModel.getModel().removeTableModelListener(m_sortModel);
                m_sortModel = new TableSorter(model, m_sortModel.getComparator());
            }
            model = m_sortModel;
        }
        m_keepColumns = true;
        try
        {
            setModel(model);
        }
        finally
        {
            m_keepColumns = false;
        }
    }

    /** Every column the table has had, shown or not. */
    public TableColumnModel getAllColumns()
    {
        if (m_allColumns == null)
            m_allColumns = new DefaultTableColumnModel();
        return m_allColumns;
    }

    /** The columns shown. */
    public TableColumnModel getVisibleColumns()
    {
        return getColumnModel();
    }

    public void createDefaultColumnsFromModel()
    {
        if (m_keepColumns)
        {
            // JTable leaves the repaint of a new model to the making of its columns
            resizeAndRepaint();
            return;
        }
        m_allColumns = new DefaultTableColumnModel();
        super.createDefaultColumnsFromModel();
    }

    public void addColumn(TableColumn column)
    {
        super.addColumn(column);
        known(column);
    }

    /** Shows the columns of cm; all of them become known columns too. */
    public void setColumnModel(TableColumnModel cm)
    {
        super.setColumnModel(cm);
        for (int i = 0; i < cm.getColumnCount(); i++)
            known(cm.getColumn(i));
    }

    private void known(TableColumn column)
    {
        TableColumnModel all = getAllColumns();
        for (int i = 0; i < all.getColumnCount(); i++)
            if (all.getColumn(i) == column)
                return;
        all.addColumn(column);
    }

    // A shown row is a row of the table's model (the top of the chain); JTable would map it
    // through convertRowIndexToModel, which here means the application model's row.
    public Object getValueAt(int row, int column)
    {
        return getModel().getValueAt(row, convertColumnIndexToModel(column));
    }

    public void setValueAt(Object value, int row, int column)
    {
        getModel().setValueAt(value, row, convertColumnIndexToModel(column));
    }

    public boolean isCellEditable(int row, int column)
    {
        return getModel().isCellEditable(row, convertColumnIndexToModel(column));
    }

    /** The row of the application model that a shown row stands for. */
    public int convertRowIndexToModel(int viewRow)
    {
        int row = viewRow;
        for (TableModel m = getModel(); m instanceof AbstractTableMapper && m != m_appModel; m = ((AbstractTableMapper)m).getModel())
            row = ((AbstractTableMapper)m).getModelRow(row);
        return row;
    }
}
