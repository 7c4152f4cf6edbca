/*
 * Polls an SNMP table of open files from a NetWare agent and keeps only the rows whose connection
 * number matches the one taken from the entry's instance OID, feeding them to a Swing table model.
 * getTableModel sets things up lazily: column titles first, then the six-column table definition,
 * then an empty model, then the start of agent polling. The definition calls DataNotification,
 * which rebuilds the row list and tells the model to redraw. retry closes the old definition and
 * builds a new one with given protocol properties, while close only shuts polling down; an
 * OpenFilesSNMPErrorHandler is registered on each definition that is built.
 */
package com.novell.managewise.nodemanagement.views.connections;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.RetryListener;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.SnmpPropertiesProvider;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TableDataListener;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.SNMPObjectEntry;
import com.novell.utility.trace.Tracer;

import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.table.TableModel;

public class NWConnectionXOpenFilesData implements TableDataListener, RetryListener {
    /**
     * Six model columns: the icon at index 0, then the five visible agent columns; the agent's
     * sixth column, the connection number, is never copied into the model.
     */
    public static final int NUM_COLUMNS = 6;

    // **********************************************************************
    // Private Members
    // **********************************************************************
    // Table data definition
    private TableDataDefinition m_tableDD;
    private ResourceBundle m_bundle;

    // parent snmp object entry
    private SNMPObjectEntry m_snmpObjectEntry;

    // The contents of each row in the table
    private Vector m_rows;

    // Titles of each of the columns
    private String[] m_columnIds;

    // Table model for data
    private OpenFilesDataModel m_tableModel;

    // Connection number to which all files have to be found
    private int m_connectionNumber;

    /**
     * Index of the hidden connection-number cell in each agent Row, since it is the sixth column
     * added in buildDataDefinitions (indices 0 to 4 hold file name, login name, volume name,
     * directory number and volume ID); it also bounds the cells copied into each displayed row.
     */
    private int m_connColNumber = 5;

    private Shell m_shell;
    private Icon m_icon;
    private OpenFilesSNMPErrorHandler m_errorHandler;
    private Tracer m_tracer;

    public NWConnectionXOpenFilesData(ResourceBundle bundle, SNMPObjectEntry snmpObjectEntry, Shell shell) {
        m_bundle = bundle;
        m_shell = shell;
        this.m_snmpObjectEntry = snmpObjectEntry;
        // Drops the first character of the OID text and parses the rest, so a text of ".12" gives
        // connection 12; a non-numeric remainder throws NumberFormatException here.
        this.m_connectionNumber = Integer.parseInt(snmpObjectEntry.getInstanceOID().toString().substring(1));
        // One icon shared by every displayed row, placed in column 0.
        this.m_icon = NodeSnapin.getAnInstance().getDisplayIcon(NodeSnapin.NAMESPACE_ID, NodeManagement.FILE_INSTANCE);
        // Creates the tracer now because buildDataDefinitions reads the m_tracer field directly
        // rather than calling getTracer.
        getTracer();
    }

    /**
     * Requires initializeColumnNames to have run, since the column titles come from m_columnIds.
     * The order of addColumn calls fixes the Row indices that DataNotification reads.
     */
    public void buildDataDefinitions() {
        // Build the table data definition
        String baseOid = ".1.3.6.1.4.1.23.2.28.2.15.1.";

        m_tableDD = new TableDataDefinition();
        m_tableDD.setRefreshRate(20);

        // Set the File Name Column
        SnmpIdentifier id = new SnmpIdentifier(baseOid + "5", 3);
        DisplayStringDataItem txtDataItem = new DisplayStringDataItem(id);
        TextDataDefinition tdd = new TextDataDefinition();
        tdd.setRefreshRate(20);
        tdd.setDataItem(txtDataItem);
        // Titles start at m_columnIds[1]; index 0 is the icon title, which has no agent column.
        Column col = new Column(m_columnIds[1]);
        m_tableDD.addColumn(col, tdd);

        // Set the login user name Column
        id = new SnmpIdentifier(baseOid + "6", 3);
        txtDataItem = new DisplayStringDataItem(id);
        tdd = new TextDataDefinition();
        tdd.setRefreshRate(20);
        tdd.setDataItem(txtDataItem);
        col = new Column(m_columnIds[2]);
        m_tableDD.addColumn(col, tdd);

        // Set the Volume Name Column
        id = new SnmpIdentifier(baseOid + "4", 3);
        txtDataItem = new DisplayStringDataItem(id);
        tdd = new TextDataDefinition();
        tdd.setRefreshRate(20);
        tdd.setDataItem(txtDataItem);
        col = new Column(m_columnIds[3]);
        m_tableDD.addColumn(col, tdd);

        // Set the DirectoryNumber
        id = new SnmpIdentifier(baseOid + "2", 1);
        IntegerDataItem intDataItem = new IntegerDataItem(id);
        tdd = new TextDataDefinition();
        tdd.setRefreshRate(20);
        tdd.setDataItem(intDataItem);
        col = new Column(m_columnIds[4]);
        m_tableDD.addColumn(col, tdd);

        // Set the Volume ID Column
        id = new SnmpIdentifier(baseOid + "1", 1);
        intDataItem = new IntegerDataItem(id);
        tdd = new TextDataDefinition();
        tdd.setRefreshRate(20);
        tdd.setDataItem(intDataItem);
        col = new Column(m_columnIds[5]);
        m_tableDD.addColumn(col, tdd);

        // Add a Connection Number Column Dummy, but not to be seen in table
        id = new SnmpIdentifier(baseOid + "3", 1);
        intDataItem = new IntegerDataItem(id);
        tdd = new TextDataDefinition();
        tdd.setRefreshRate(20);
        tdd.setDataItem(intDataItem);
        // This column gives Row index 5, the value DataNotification compares against
        // m_connectionNumber; it has no entry in m_columnIds, so it never reaches the model.
        col = new Column("Dummy");
        m_tableDD.addColumn(col, tdd);

        // Register data listener
        m_tableDD.addTableDataListener(this);

        // Protocol properties come from the node that owns this entry; retry later overrides them.
        ObjectEntry nodeOE = NodeSnapin.getNodeObjectEntry(m_snmpObjectEntry);
        m_tableDD.setProtocolProperties(NodeSnapin.getProtocolProperties(nodeOE));

        // Add an error listener
        SnmpPropertiesProvider snmppropertiesprovider = NodeSnapin.getSnmpPropertiesProvider(nodeOE);
        // Each call creates a new handler and registers it on the new definition, so a retry also
        // gets a fresh handler.
        m_errorHandler = new OpenFilesSNMPErrorHandler(snmppropertiesprovider, m_tracer, this, m_bundle);
        m_tableDD.addErrorListener(m_errorHandler);
    } // buildDataDefinitions()

    /**
     * @return Sends the view, the table model.
     */
    public TableModel getTableModel() {
        // Only the first call builds and starts polling; later calls return the current model.
        // Titles must exist before the definitions are built, and the model must exist before
        // getData so that an early notification finds m_tableModel set.
        if (m_tableModel == null) {
            initializeColumnNames();
            buildDataDefinitions();
            m_rows = new Vector();
            m_tableModel = new OpenFilesDataModel(m_rows, m_columnIds);
            getData();
        }

        return m_tableModel;
    }

    private void initializeColumnNames() {
        m_columnIds = new String[NUM_COLUMNS];
        m_columnIds[0] = m_bundle.getString("Icon");
        m_columnIds[1] = m_bundle.getString("FileName");
        m_columnIds[2] = m_bundle.getString("LoginName");
        m_columnIds[3] = m_bundle.getString("VolumeName");
        m_columnIds[4] = m_bundle.getString("DirectoryNumber");
        m_columnIds[5] = m_bundle.getString("VolumeID");
    }

    /**
     * Initiates the data gathering process.
     */
    private void getData() {
        // Any of these three failures closes the definition without a retry, leaving the model
        // with no rows.
        try {
            m_tableDD.getAgentData();
        } catch (UninitializedDataDefinitionException e) {
            close();
        } catch (ProxyAddressNotSetException e) {
            close();
        } catch (ProxyNotRespondingException e) {
            close();
        }
    }

    /**
     * Rebuilds the row list from the rows whose connection cell equals m_connectionNumber. If no
     * row matches, m_rows is replaced with an empty list, so the table shows no rows.
     */
    public synchronized void DataNotification(DataDefinition dd, int errorStatus, int errorIndex) {
        // Only a successful notification with a definition rebuilds the rows; otherwise the error
        // status is printed and the rows already shown stay as they are.
        if ((errorStatus == 0) && (dd != null)) {
            TableDataDefinition tableDD = (TableDataDefinition) dd;
            int rowCount = tableDD.getRowCount();
            Enumeration rows = tableDD.getRows();
            boolean someDataObtained = false;
            // A fresh vector each time means rows that no longer match disappear, and an update
            // with no matching rows shows an empty table.
            m_rows = new Vector();
            for (int i = 0; i < rowCount; i++) {
                Row row = (Row)rows.nextElement();
                Object connObj = row.getData(m_connColNumber);
                // Rows with a null connection cell are skipped; non-numeric text there throws
                // NumberFormatException.
                if (connObj != null) {
                    int conn = Integer.parseInt(connObj.toString());

                    if (conn == m_connectionNumber) {
                        if (!someDataObtained) {
                            m_rows = new Vector();
                            someDataObtained = true;
                        }
                        // For example, with m_connectionNumber 12 an agent row [name, login, vol,
                        // 7, 3, 12] becomes [icon, "name", "login", "vol", "7", "3"], while a row
                        // ending in 13 is dropped.
                        Vector rowObj = new Vector(NUM_COLUMNS);
                        rowObj.addElement(m_icon);
                        for (int j = 0; j < m_connColNumber; j++) {
                            rowObj.addElement(row.getData(j).toString());
                        }
                        m_rows.addElement(rowObj);
                    }
                }
            }
            // Hands the new vector to the model, then fires the change event so the table reloads
            // and redraws.
            m_tableModel.reinitializeData(m_rows, m_columnIds);
            m_tableModel.fireTableDataChanged();
        } else {
            System.out.println("NWConnOpenFiledata: dataNotification : Some Error in obtaining data, error Status : " +
                               errorStatus);
        }
    }

    /**
     * A retry method for when all hope seems lost. Just create a new table
     * definition with new auth info, and re-initialize the display.
     */
    public synchronized void retry(DataDefinition dd, Properties props) {
        // Closes the old definition, then builds a new one along with a new listener registration,
        // error handler and empty model. Afterwards props replaces the node's properties, and
        // polling restarts.
        close();
        buildDataDefinitions();
        m_rows = new Vector();
        m_tableModel = new OpenFilesDataModel(m_rows, m_columnIds);

        m_tableDD.setProtocolProperties(props);
        getData();
    }

    /**
     * Reloads the node's current protocol properties before retrying.
     */
    public synchronized void retry() {
        ObjectEntry nodeOE = NodeSnapin.getNodeObjectEntry(m_snmpObjectEntry);
        retry(m_tableDD, NodeSnapin.getProtocolProperties(nodeOE));
    }

    /**
     * Close off everything nicely.
     */
    public synchronized void close() {
        // Guards calls made before getTableModel has built a definition.
        if (m_tableDD != null) {
            m_tableDD.close();
        }
    }

    /**
     * Per-row callbacks are ignored because DataNotification rebuilds the whole table.
     */
    public void rowDataNotification(DataDefinition dd, Row r, int errstatus, int errindex) {
    }

    public void rowInserted(DataDefinition dd, Row r) {
    }

    public void rowDeleted(DataDefinition dd, Row r) {
    }
    public Tracer getTracer() {
        if(m_tracer == null) {
            // The tracer is keyed by the snapin's unique ID and described by a bundle string.
            m_tracer = Tracer.getTracer(NodeSnapin.getAnInstance().getUniqueID(),m_bundle.getString("NetWare Connection X Open Files Description"), Tracer.FOREGROUND);

        }
        return m_tracer;
    }
} // NWConnectionXOpenFilesData class
