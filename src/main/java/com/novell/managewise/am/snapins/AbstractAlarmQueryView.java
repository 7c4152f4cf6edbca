package com.novell.managewise.am.snapins;

import com.novell.managewise.am.api.AMAlarmQuery;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmFilter;
import com.novell.managewise.am.base.AlarmSortProperties;
import com.novell.managewise.am.ui.filter.AlarmFilterSelectionDialog;
import com.novell.utility.table.AbstractMWTabularView;

import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A table view of the alarms the alarm query server finds for the view's filter
 * (getDefaultFilter, to which a subclass adds the user's filter clause, userFilter).
 */
public abstract class AbstractAlarmQueryView extends AbstractMWTabularView
{
    private static final String[] COLUMNS = { "Severity", "State", "Summary", "Source", "Time", "Affected Object", "Owner" };

    /** The user's filter clause on the alarm table, "" for none. */
    protected String userFilter = "";

    private transient Vector m_alarms = new Vector();

    private final AbstractTableModel m_model = new AbstractTableModel()
    {
        public int getRowCount()
        {
            return m_alarms.size();
        }

        public int getColumnCount()
        {
            return COLUMNS.length;
        }

        public String getColumnName(int column)
        {
            return COLUMNS[column];
        }

        public Class getColumnClass(int column)
        {
            return column < 2 ? Integer.class : column == 4 ? Date.class : String.class;
        }

        public Object getValueAt(int row, int column)
        {
            Alarm a = (Alarm)m_alarms.elementAt(row);
            switch (column)
            {
                case 0: return Integer.valueOf(a.severity);
                case 1: return Integer.valueOf(a.state);
                case 2: return a.summary;
                case 3: return a.source_address;
                case 4: return new Date(a.alarm_time);
                case 5: return a.affected_object_name;
                default: return a.owner;
            }
        }
    };

    /** The filter of the alarms shown: the user's clause, when there is one. */
    protected AlarmFilter getDefaultFilter()
    {
        AlarmFilter filter = new AlarmFilter();
        if (!userFilter.equals(""))
            filter.setadditionalQueryClause(userFilter);
        return filter;
    }

    /**
     * Asks for the user's filter on the alarm attributes; the query server then applies it as
     * userFilter.
     */
    public void showFilterDialog()
    {
        AlarmFilterSelectionDialog dialog = new AlarmFilterSelectionDialog(shell.getShellFrame(), m_TabularViewBundle.getString("Filter"));
        dialog.setLocationRelativeTo(shell.getShellFrame());
        dialog.show();
        if (dialog.getCommand() == 1)
            return;
        userFilter = dialog.getCommand() == 0
            ? AlarmFilterSelectionDialog.processExpression(dialog.getFilterExpression().toString()) : "";
        refresh();
    }

    /** Whether the query of the view may be changed by the user. */
    public boolean enableAssigned()
    {
        return true;
    }

    /** The host of the domain whose alarm query server is asked. */
    protected String getMWServerIPorDNSAddress()
    {
        return System.getProperty("ORBagentAddr", "127.0.0.1");
    }

    /** The domain whose alarm query server is asked. */
    protected String getMWServerDomainLoginName()
    {
        return getMWServerIPorDNSAddress();
    }

    /** Tells the listener when the selected alarms change. */
    public void addListSelectionListener(ListSelectionListener listener)
    {
        if (listener != null)
            mwTable.getSelectionModel().addListSelectionListener(listener);
    }

    /** The view's own listener of the alarm selection; none here. */
    public ListSelectionListener getListSelectionListener()
    {
        return null;
    }

    /** The alarms the filter finds, asked again unless only the columns changed. */
    public TableModel createAppModel(TableColumnModel tcm, int command)
    {
        if (command != ADD_COLUMNS && command != REMOVE_COLUMNS)
        {
            m_alarms = queryAlarms();
            m_model.fireTableDataChanged();
        }
        return m_model;
    }

    private Vector queryAlarms()
    {
        AMAlarmQuery query = new AMAlarmQuery();
        try
        {
            query.connect(getMWServerDomainLoginName(), getMWServerIPorDNSAddress());
            query.startQuery(getDefaultFilter(), new AlarmSortProperties());
            Vector alarms = query.getNext(query.getCount());
            query.disconnect();
            return alarms == null ? new Vector() : alarms;
        }
        catch (AMException e)
        {
            System.err.println(getMWTableViewMenuName() + ": " + e.getMessage());
            JOptionPane.showMessageDialog(shell.getShellFrame(), String.valueOf(e.getMessage()),
                String.valueOf(getMWTableViewMenuName()), JOptionPane.ERROR_MESSAGE);
            return new Vector();
        }
    }
}
