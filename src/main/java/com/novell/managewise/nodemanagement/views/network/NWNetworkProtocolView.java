/*
 * Shows one table per managed node that lists each network protocol with its address, packet
 * counters and description, joined with the number and name of the logical board it is bound to,
 * using data read over SNMP. Two table data definitions hold the data: a protocol table and a
 * board table. createAppModel resets both and starts the protocol fetch. When DataNotification
 * first sees protocol data, it starts the board fetch. When board data arrives, it fills three
 * parallel arrays by matching instances, and MyTableModel reads those arrays together with the
 * protocol data model. The busy and running flags follow the fetch and are reported to the shell,
 * and insert or delete events set a flag that forces a full reload.
 */
package com.novell.managewise.nodemanagement.views.network;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.Stoppable;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.CounterDataItem;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.LegoErrorHandler;
import com.novell.managewise.lego.LegoException;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.RetryListener;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.SnmpPropertiesProvider;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TableDataListener;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.SNMPObjectEntry;
import com.novell.utility.table.AbstractMWTabularView;

import java.awt.Component;
import java.io.Serializable;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Acts as the listener for its own data definitions. The SNMP-backed state is transient, so it is
 * not written when the view is serialized.
 */
public class NWNetworkProtocolView extends AbstractMWTabularView implements Serializable,
    TableDataListener, RetryListener, Stoppable
{
    private static final ResourceBundle m_bundle = ResourceBundle.getBundle(
            "com.novell.managewise.nodemanagement.resources.NetworkViewBundle");
    private transient SnmpPropertiesProvider m_SnmpPropertiesProvider;
    private transient LegoErrorHandler m_ErrorHandler;
    public transient TableDataDefinition m_BoardTableDD;
    public transient TableDataDefinition m_ProtocolTableDD;
    /**
     * Parallel arrays indexed by protocol model row, all rebuilt in DataNotification and nulled by
     * clearTableModel: the protocol row instance, the matched board name and the matched board
     * number.
     */
    private transient OID[] m_ProtocolInstances;
    private transient String[] m_BoardNames;
    private transient IntegerDataItem[] m_BoardNumbers;
    private transient TableModel m_ProtocolModel;
    /**
     * Built once and reused across refreshes, so whatever displays it keeps the same model object.
     */
    private transient MyTableModel m_TableModel;
    transient ObjectEntry[] viewOEs;
    /**
     * The table shows rows only while board data is valid; protocol validity decides whether a
     * notification starts the board fetch or just repaints.
     */
    private transient boolean m_BoardDataValid = false;
    private transient boolean m_ProtocolDataValid = false;
    /**
     * Starts true, so the view reports busy before the first fetch has been started.
     */
    private transient boolean m_busy = true;
    private transient boolean m_Running = true;
    /**
     * Set by row insert or delete events on the protocol table; read and reset by the next
     * DataNotification for that table.
     */
    private transient boolean m_RebuildModel = false;
    
    public String getSerializeFileName()
    {
        return getClass().getName();
    }
    
    public boolean enableClearCounters()
    {
        return true;
    }
    
    public String getMWTableSnapinName()
    {
        return m_bundle.getString("NetWare Protocol View Snapin Name");
    }
    
    public String getMWTableViewMenuName()
    {
        return m_bundle.getString("NetWare Protocol View Menu Name");
    }
    
    public String getSnapinDescription() 
    {
        return m_bundle.getString("NetWare Protocol View Description");
    }

    public String getParentUniqueID()
    {
        return "NWNetworkProtocolView";
    }
    
    /**
     * Offers the view only when the context is a view context, read access is allowed for this
     * view's id, and the node instruments both required MIBs. Otherwise it returns null; any other
     * context type goes to the superclass.
     */
    public Snapin[] getSnapins(Scope scope, SnapinContext view_context)
    {
        Snapin[] snapin = null;
        if (view_context instanceof ViewSnapinContext) {
            ObjectEntry viewOE = ((ViewSnapinContext)view_context).getObjectEntry();
            ObjectEntry parentOE = NodeSnapin.getNodeObjectEntry(viewOE);
            if (NodeSnapin.isTabularViewReadTaskAllowed(parentOE, NodeSnapin.READ_ONLY + getParentUniqueID())) {
                Vector instrumentedMibs = NodeSnapin.getInstrumentedMibs(parentOE);
                if (instrumentedMibs.contains("NetWare-Host-Ext-MIB") &&
                        instrumentedMibs.contains("RFC1213-MIB"))
                    snapin = super.getSnapins(scope, view_context);
            }
        }
        else
            snapin = super.getSnapins(scope, view_context);
        return snapin;
    }
    
    /**
     * Uses the same tests as getSnapins, so both report the same availability for a view context.
     */
    public boolean doSnapinsExist(Scope scope, SnapinContext view_context)
    {
        if (view_context instanceof ViewSnapinContext) {
            ObjectEntry viewOE = ((ViewSnapinContext)view_context).getObjectEntry();
            ObjectEntry parentOE = NodeSnapin.getNodeObjectEntry(viewOE);
            if (NodeSnapin.isTabularViewReadTaskAllowed(parentOE, NodeSnapin.READ_ONLY + getParentUniqueID())) {
                Vector instrumentedMibs = NodeSnapin.getInstrumentedMibs(parentOE);
                if (instrumentedMibs.contains("NetWare-Host-Ext-MIB") &&
                        instrumentedMibs.contains("RFC1213-MIB"))
                    return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Operations 0 and 1 only return the current model, which is still null before any fetch.
     * Operations 3 and 4 also resolve the SNMP properties and build the definitions on first use.
     * Every other operation, including 2 from refresh, reuses these and requires them to be built
     * already, because both definitions are dereferenced below.
     */
    public TableModel createAppModel(TableColumnModel tcm, int operation)
    {
        ObjectEntry objectEntry;
        if (operation != 0 && operation != 1) {
            if (operation == 3 || operation == 4) {
                objectEntry = NodeSnapin.getNodeObjectEntry(super.getParentOE());
                m_SnmpPropertiesProvider = NodeSnapin.getSnmpPropertiesProvider(objectEntry);
                if (m_BoardTableDD == null) {
                    buildTableDataDefinitions();
                    m_ProtocolModel = m_ProtocolTableDD.getDataModel();
                }
            }
            // Marks the view busy and stoppable before the fetch, so the shell shows progress
            // until a notification or an error clears it.
            m_busy = true;
            m_Running = true;
            super.shell.setBusy(this, m_busy, 1);
            
            // Close the table data definition before resetting the rows
            m_BoardTableDD.close();
            m_ProtocolTableDD.close();

            // Invalidates the join, so MyTableModel reports zero rows while the reload runs.
            clearTableModel();

            ((DataDefinition) m_BoardTableDD).setProtocolProperties(
                    m_SnmpPropertiesProvider.getProtocolProperties());

            ((DataDefinition) m_ProtocolTableDD).setProtocolProperties(
                    m_SnmpPropertiesProvider.getProtocolProperties());

            try {
                // Starts only the protocol fetch. The board fetch is chained from DataNotification
                // once protocol rows exist, because the join walks the protocol rows.
                m_ProtocolTableDD.getAgentData();
            } catch (ProxyNotRespondingException exp) {
                m_busy = false;
                m_Running = false;
                super.shell.setBusy(this, m_busy, 1);
            } catch (LegoException e) {
                System.out.println("Exception: " + e.getMessage() );
                e.printStackTrace();
            }
            
            if (m_TableModel == null)
               m_TableModel = new MyTableModel(this);
        }
        return m_TableModel;
    }
    
    public void clearTableModel()
    {
        m_BoardDataValid = false;
        m_ProtocolDataValid = false;
        m_ProtocolInstances = null;
        m_BoardNames = null;
        m_BoardNumbers = null;
    }

    /**
     * Per-row updates need no handling, because the table repaints as a whole from
     * DataNotification.
     */
    public void rowDataNotification(DataDefinition dd, Row dr, int startrow, int endrow)
    {
    }
    
    /**
     * Any protocol row deletion marks the model for rebuild, since the parallel arrays would no
     * longer line up with the protocol rows.
     */
    public void rowDeleted(DataDefinition dd, Row dr)
    {
        if (dd == m_ProtocolTableDD)
            m_RebuildModel = true;
    }
    
    /**
     * An insertion only counts once board data is valid. Rows that arrive during the first load
     * are covered by the join that runs afterwards.
     */
    public void rowInserted(DataDefinition dd, Row dr) 
    {
        if (dd == m_ProtocolTableDD && m_BoardDataValid) 
            m_RebuildModel = true;
    }

    public void DataNotification(DataDefinition dd, int mode, int state)
    {
        if (dd == m_ProtocolTableDD) {
            // The rebuild flag is consumed by whatever notification comes next. The
            // clear-and-refresh, which reopens both definitions through createAppModel, runs only
            // when that notification has mode 0.
            if (m_RebuildModel) {
                m_RebuildModel = false;
                if (mode == 0) {
                    clearTableModel();
                    refresh();
                }
            }
            else if (mode == 0) {
                // After the first arrival, later mode-0 notifications, such as periodic refreshes
                // of the protocol table, only repaint using the existing join.
                if (m_ProtocolDataValid) {
                    if (m_ProtocolDataValid)
                        m_TableModel.fireTableDataChanged();
                    return;
                }
                // First protocol data arrived; fetch the board table next
                m_ProtocolDataValid = true;
                getBoardData();
            }
            else {
                // For a mode other than 0 on the protocol table, the fetch is treated as finished:
                // busy and running are cleared and no board fetch is started.
                m_busy = false;
                m_Running = false;
                super.shell.setBusy(this, m_busy, 1);
            }
        }
        
        if (dd == m_BoardTableDD) {
            if (mode == 0) {
                m_BoardDataValid = true;
                Row row;
                OID instance;
                String instStr;
                int startIndex;
                String boardInst;
                // The arrays are sized from the protocol model's row count, so index i in each
                // array refers to protocol row i.
                int rowCount = m_ProtocolModel.getRowCount();
                m_BoardNames = new String[rowCount];
                m_BoardNumbers = new IntegerDataItem[rowCount];
                m_ProtocolInstances = new OID[rowCount];

                // For each protocol match the instance with board instance and get the #, name
                for (int i=0; i<rowCount; i++) {
                    row = m_ProtocolTableDD.getRow(i);
                    instance = row.getInstance();
                    m_ProtocolInstances[i] = instance;
                    instStr = instance.toString();
                    // Takes the instance text up to the first dot at or after index 2, which is
                    // the leading component. For example, ".3.7" gives ".3" and ".12.5" gives
                    // ".12". The instance text needs a further dot; otherwise indexOf returns -1
                    // and substring throws.
                    startIndex = instStr.indexOf(".", 2);
                    boardInst = instStr.substring(0, startIndex);
                    int brdn = m_BoardTableDD.getRowCount();
                    TableModel btm = m_BoardTableDD.getDataModel();
                    // A linear scan of the board rows for each protocol. A protocol with no
                    // matching board index keeps null in both of its board arrays.
                    for (int j=0; j<brdn; j++) {
                        // Column 0 of the board table is the index. A leading dot is added so it
                        // compares with the prefix above; for example, index 3 becomes ".3".
                        String oidStr = "."+btm.getValueAt(j, 0).toString();
                        if (boardInst.equals(oidStr)) {
                            m_BoardNumbers[i] = (IntegerDataItem)btm.getValueAt(j, 1);
                            m_BoardNames[i] = btm.getValueAt(j, 2).toString();
                            break;
                        }
                    }
                }
                // Now that board data is valid, getRowCount returns the protocol row count, and
                // this repaint shows the joined rows.
                m_TableModel.fireTableDataChanged();
            }
            else {
                // Only running is cleared here; busy is cleared below for every outcome of the
                // board fetch.
                m_Running = false;
            }
            m_busy = false;
            super.shell.setBusy(this, m_busy, 1);
            // The board table is closed after each notification, so it is read once per load,
            // while the protocol table keeps its refresh rate.
            m_BoardTableDD.close();
        }
    }
    
    /**
     * Called only when the first protocol data arrives. A proxy failure clears busy but leaves
     * running set.
     */
    public void getBoardData() 
    {
        try {
            m_BoardTableDD.getAgentData();
        } catch (ProxyNotRespondingException exp) {
            m_busy = false;
            super.shell.setBusy(this, m_busy, 1);
        } catch (LegoException e) {
            System.out.println("Exception: " + e.getMessage() );
            e.printStackTrace();
        }
    }

    /**
     * Returns true while a fetch is in progress, which is when the shell may stop it.
     */
    public boolean canStopNow()
    {
        return m_Running;
    }

    /**
     * The null checks let this run before createAppModel has built the definitions, for example
     * when the snapin shuts down early.
     */
    public void stop()
    {
        m_busy = false;
        m_Running = false;
        super.shell.setBusy(this, m_busy, 1);
        if (m_BoardTableDD != null)
            m_BoardTableDD.close();
        if (m_ProtocolTableDD != null)
            m_ProtocolTableDD.close();
    }

    public boolean isBusy()
    {
        return m_busy;
    }

    /**
     * Uses operation 2, which skips the setup branch, so it assumes the definitions and properties
     * provider already exist.
     */
    public void refresh() 
    {
        createAppModel(null, 2);
    }

    /**
     * Only protocol table retries reload the view; board table retries are ignored, because the
     * board fetch is always chained from protocol data.
     */
    public void retry(DataDefinition dd, Properties pageProps)
    {
        if (dd == m_ProtocolTableDD)
            refresh();
    }

    public void setInactive(Component comp)
    {
    }

    public void shutdownSnapin()
    {
        super.shutdownSnapin();
        stop();
    }

    /**
     * Uses the protocol name from column 1 as the entry name and the stored protocol instance as
     * the SNMP instance. This is valid only for rows visible after a completed join.
     */
    public ObjectEntry createOEForRow(int row_num)
    {
        String name = m_TableModel.getValueAt(row_num, 1).toString();
        ObjectType objType = NodeSnapin.getObjectType(NodeManagement.LOGICAL_BOARD_INSTANCE);
        return new SNMPObjectEntry(name, objType, super.m_ParentOE, m_ProtocolInstances[row_num]);
    }

    /**
     * Both definitions share one error handler, which is built with the shell frame, the
     * properties provider and this view. Both register this view as their table listener, and it
     * tells the columns apart by the definition passed to the callbacks.
     */
    private void buildTableDataDefinitions()
    {
        m_ErrorHandler = new LegoErrorHandler(super.shell.getShellFrame(),
                m_SnmpPropertiesProvider, this);

        m_BoardTableDD = new TableDataDefinition();
        // Board table column 0 is read by DataNotification as the index to match against protocol
        // instance prefixes.
        SnmpIdentifier id1 = new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.1", 1);
        IntegerDataItem dataItem1 = new IntegerDataItem(id1);
        TextDataDefinition data1 = new TextDataDefinition();
        data1.setDataItem(dataItem1);
        Column col1 = new Column("Index");
        m_BoardTableDD.addColumn(col1, data1);

        // Column 1 is cast to IntegerDataItem in the join.
        SnmpIdentifier id2 = new SnmpIdentifier(".1.3.6.1.4.1.23.2.27.10.5.1.1", 1);
        IntegerDataItem dataItem2 = new IntegerDataItem(id2);
        TextDataDefinition data2 = new TextDataDefinition();
        data2.setDataItem(dataItem2);
        Column col2 = new Column("Board Number");
        m_BoardTableDD.addColumn(col2, data2);

        // Column 2 is converted with toString to give the board name.
        SnmpIdentifier id3 = new SnmpIdentifier(".1.3.6.1.4.1.23.2.27.10.5.1.3", 3);
        DisplayStringDataItem dataItem3 = new DisplayStringDataItem(id3);
        TextDataDefinition data3 = new TextDataDefinition();
        data3.setDataItem(dataItem3);
        Column col3 = new Column("LogicalBoardName");
        m_BoardTableDD.addColumn(col3, data3);

        m_BoardTableDD.addTableDataListener(this);
        ((DataDefinition) m_BoardTableDD).addErrorListener(m_ErrorHandler);
        ((DataDefinition) m_BoardTableDD).setHasUI(true);

        // Column order here fixes the offsets used in MyTableModel.getValueAt: protocol column 0
        // is the name, and columns 1 to 4 are the address, packets out, packets in and full name.
        m_ProtocolTableDD = new TableDataDefinition();
        SnmpIdentifier id4 = new SnmpIdentifier(".1.3.6.1.4.1.23.2.27.10.4.1.1", 3);
        DisplayStringDataItem dataItem4 = new DisplayStringDataItem(id4);
        TextDataDefinition data4 = new TextDataDefinition();
        data4.setDataItem(dataItem4);
        // Each protocol column and the definition itself get refresh rate 10, so later mode-0
        // notifications repaint the table; the board table has no rate set here.
        data4.setRefreshRate(10);
        Column col4 = new Column("Protocal Name");
        m_ProtocolTableDD.addColumn(col4, data4);

        SnmpIdentifier id5 = new SnmpIdentifier(".1.3.6.1.4.1.23.2.27.10.4.1.3", 3);
        DisplayStringDataItem dataItem5 = new DisplayStringDataItem(id5);
        TextDataDefinition data5 = new TextDataDefinition();
        data5.setDataItem(dataItem5);
        data5.setRefreshRate(10);
        Column col5 = new Column("Protocal Address");
        m_ProtocolTableDD.addColumn(col5, data5);

        SnmpIdentifier id6 = new SnmpIdentifier(".1.3.6.1.4.1.23.2.27.10.4.1.4", 1);
        CounterDataItem dataItem6 = new CounterDataItem(id6);
        TextDataDefinition data6 = new TextDataDefinition();
        data6.setDataItem(dataItem6);
        data6.setRefreshRate(10);
        Column col6 = new Column("OutPkts");
        m_ProtocolTableDD.addColumn(col6, data6);

        SnmpIdentifier id7 = new SnmpIdentifier(".1.3.6.1.4.1.23.2.27.10.4.1.5", 1);
        CounterDataItem dataItem7 = new CounterDataItem(id7);
        TextDataDefinition data7 = new TextDataDefinition();
        data7.setDataItem(dataItem7);
        data7.setRefreshRate(10);
        Column col7 = new Column("InPkts");
        m_ProtocolTableDD.addColumn(col7, data7);

        SnmpIdentifier id8 = new SnmpIdentifier(".1.3.6.1.4.1.23.2.27.10.4.1.7", 4);
        DisplayStringDataItem dataItem8 = new DisplayStringDataItem(id8);
        TextDataDefinition data8 = new TextDataDefinition();
        data8.setDataItem(dataItem8);
        data8.setRefreshRate(10);
        Column col8 = new Column("Protocal Full Name");
        m_ProtocolTableDD.addColumn(col8, data8);

        ((DataDefinition) m_ProtocolTableDD).setRefreshRate(10);
        m_ProtocolTableDD.addTableDataListener(this);
        ((DataDefinition) m_ProtocolTableDD).addErrorListener(m_ErrorHandler);
        ((DataDefinition) m_ProtocolTableDD).setHasUI(true);
    }
    
    /**
     * Presents eight columns built from two sources: the icon, protocol data from the owner's
     * protocol model, and board data from the owner's parallel arrays. It holds the owner so it
     * can read that state live.
     */
    static class MyTableModel extends AbstractTableModel implements Serializable 
    {
        private NWNetworkProtocolView owner;
        transient Icon icon;

        public int getColumnCount() 
        { 
            return 8; 
        }
              
        /**
         * Returns zero until the join has run, which also keeps getValueAt from reading the board
         * arrays while they are null.
         */
        public int getRowCount() 
        { 
            if (owner.m_BoardDataValid)
                return owner.m_ProtocolModel.getRowCount();
            else
                return 0;
        }
              
        /**
         * Column 1 maps to protocol column 0, and columns 4 to 7 map to protocol columns 1 to 4 by
         * subtracting 3; for example, column 5 reads protocol column 2, the out-packet counter.
         * Columns 2 and 3 read the board arrays and may return null for an unmatched protocol.
         */
        public Object getValueAt(int row, int col) 
        {
            switch (col) {
                case 0:
                    return icon;
                case 1:
                    return owner.m_ProtocolModel.getValueAt(row, col-1);
                case 2:
                    return owner.m_BoardNumbers[row];
                case 3:
                    return owner.m_BoardNames[row];
                case 4:
                case 5:
                case 6:
                case 7:
                    return owner.m_ProtocolModel.getValueAt(row, col-3);
            }
            return null;
        }
          
        public String getColumnName(int columnIndex)
        {
          switch (columnIndex) {
              case 0:
                  return m_bundle.getString("Icon");
              case 1:
                  return m_bundle.getString("Protocol Name");
              case 2:
                  return m_bundle.getString("Logical Board #");
              case 3:
                  return m_bundle.getString("Logical Board Name");
              case 4:
                  return m_bundle.getString("Address");
              case 5:
                  return m_bundle.getString("Packets Out");
              case 6:
                  return m_bundle.getString("Packets In");
              case 7:
                  return m_bundle.getString("Description");
          }
          return "";
        }
        
        /**
         * Class objects are looked up by name on first use and cached in static fields shared by
         * every instance. Column 0 uses the icon's runtime class, so it needs a non-null icon.
         */
        public Class getColumnClass(int column) 
        {
            switch (column) {
                case 0:
                    return icon.getClass();
                case 1:
                case 4:
                case 7:
                    if (cachedDisplayStringDataItemClass != null)
                        return cachedDisplayStringDataItemClass;
                    else {
                        cachedDisplayStringDataItemClass = classForName("com.novell.managewise.lego.DisplayStringDataItem");
                        return cachedDisplayStringDataItemClass;
                    }
                case 2:
                    if (cachedIntegerDataItemClass != null)
                        return cachedIntegerDataItemClass;
                    else {
                        cachedIntegerDataItemClass = classForName("com.novell.managewise.lego.IntegerDataItem");
                        return cachedIntegerDataItemClass;
                    }
                case 3:
                    if (cachedStringClass != null)
                        return cachedStringClass;
                    else {
                        cachedStringClass = classForName("java.lang.String");
                        return cachedStringClass;
                    }
                case 5:
                case 6:
                    if (cachedCounterDataItemClass != null)
                        return cachedCounterDataItemClass;
                    else {
                        cachedCounterDataItemClass = classForName("com.novell.managewise.lego.CounterDataItem");
                        return cachedCounterDataItemClass;
                    }
            }
            // Any column outside 0 to 7 reports String.
            if (cachedStringClass != null)
                return cachedStringClass;
              else {
                  cachedStringClass = classForName("java.lang.String");
                  return cachedStringClass;
              }
        }

        /**
         * The table is read-only, so setValueAt below deliberately ignores values.
         */
        public boolean isCellEditable(int row, int column) 
        {
            return false;
        }
        
        public void setValueAt(Object object, int row, int column)
        {
        }
        
        MyTableModel(NWNetworkProtocolView view_owner) 
        {
            super();
            owner = view_owner;
            icon = NodeSnapin.getAnInstance().getDisplayIcon(NodeSnapin.NAMESPACE_ID, NodeManagement.PROTOCOL_INSTANCE);
        }
    }
    
    /**
     * Turns a checked ClassNotFoundException into a NoClassDefFoundError, so callers such as
     * getColumnClass need no try block.
     */
    static Class classForName(final String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * These start null and are filled lazily by getColumnClass; they are not synchronized.
     */
    static Class cachedDisplayStringDataItemClass;
    static Class cachedCounterDataItemClass;
    static Class cachedIntegerDataItemClass;
    static Class cachedStringClass;
    
}
