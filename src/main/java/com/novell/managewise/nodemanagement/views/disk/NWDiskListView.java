/*
 * Lists a node's physical disks in a read-only table by chaining three SNMP table reads: the
 * storage table for every disk, then the device table for the same row instances, then the adapter
 * table keyed by each disk's adapter index. createAppModel starts a load. DataNotification
 * receives each completed reply, copies its values into the shared row arrays and issues the next
 * read. MyTableModel reads those arrays through its owner and reports zero rows until the adapter
 * reply sets the row count, so the table fills in one step. A busy flag, reported to the shell and
 * through the Stoppable methods, stays set from the start of a load until its last reply, a
 * nonzero stage, a proxy that does not respond, or stop.
 */
package com.novell.managewise.nodemanagement.views.disk;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.Stoppable;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.AdHocTableDataDefinition;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.EnumerationDataItem;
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

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class NWDiskListView
    extends AbstractMWTabularView
    implements Serializable, TableDataListener, RetryListener, Stoppable {

    /**
     * Supplies the snapin names, description and column headings; MyTableModel reads it through
     * its owner.
     */
    transient private ResourceBundle m_bundle =
        ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.DiskListViewBundle");
    transient private LegoErrorHandler m_ErrorHandler;
    transient private TableDataDefinition m_DiskStorageTableDD;
    transient private AdHocTableDataDefinition m_DeviceTableDD;
    transient private AdHocTableDataDefinition m_AdapterTableDD;
    /**
     * Instance OID of each storage-table row, by row index; these select the device rows and
     * become each row's object entry instance.
     */
    transient private OID[] m_RowInstances;
    /**
     * One row per disk holding the seven storage-table columns, in the order buildStorageTable
     * adds them.
     */
    transient private Object[][] m_DiskStorageData;
    /**
     * One row per disk holding the six device-table columns; column 3 holds the adapter index and
     * column 2 the description used as the disk's title.
     */
    transient private Object[][] m_DeviceData;
    /**
     * Driver description text from the adapter table, one entry per disk.
     */
    transient private String[] m_AdapterData;
    /**
     * Row count the table model reports; it stays 0 during a load and is set to m_TotalRows only
     * after the adapter data has arrived.
     */
    transient private int m_CurrentRow;
    /**
     * Disk count from the last storage reply; it sizes all four arrays.
     */
    transient private int m_TotalRows;
    /**
     * Created on the first call that requests data, then reused across loads.
     */
    transient private MyTableModel m_TableModel;
    /**
     * True while a load is running; it starts out true.
     */
    transient private boolean m_busy = true;
    /**
     * Each instance of this view keeps its own provider, and each mode 3 or 4 call
     * replaces it.
     */
    transient SnmpPropertiesProvider m_SnmpPropertiesProvider;

    // For instances of this class to be serialized,
    // the UniqueName of the view must be provided
    public String getSerializeFileName() {return getClass().getName();}

    // Returns the name of the snapin which will be displayed as
    // the leaf node associated with this view
    public String getMWTableSnapinName() {return(m_bundle.getString("NetWare Physical Disk Snapin Name"));}

    // Returns the name of the menu item that will be added to the view menu
    public String getMWTableViewMenuName() {return(m_bundle.getString("NetWare Physical Disk Menu Name"));}

    // Returns a string that uniquely describes the snapin
    public String getSnapinDescription() {return(m_bundle.getString("NetWare Physical Disk Description"));}

    // If "this" snapin is to appear as a child node of some other
    // view snapin, then that snapin's unique ID will be provided
    // in order to tie them together on the tree.
    public String getParentUniqueID() {return("NWDiskListView");}

    //  In a view context, returns the superclass snapins only if the node allows
    //  the read task and instruments the NetWare-Server-MIB; otherwise null.
    //  Other contexts always get the superclass snapins.
    public Snapin[] getSnapins(Scope scope, SnapinContext context) {
	Snapin[] snapins = null;
	ObjectEntry objectEntry = null;

        if (context instanceof ViewSnapinContext) {
      	    objectEntry = ((ViewSnapinContext)context).getObjectEntry();
      	    ObjectEntry oe = NodeSnapin.getNodeObjectEntry(objectEntry);
      	    // The read task key is READ_ONLY followed by this view's parent ID.
      	    if (NodeSnapin.isTabularViewReadTaskAllowed(oe,
		    NodeSnapin.READ_ONLY + this.getParentUniqueID()) &&
	        NodeSnapin.getInstrumentedMibs(oe).contains("NetWare-Server-MIB")) {
		snapins = super.getSnapins(scope, context);
  	    }
	}
	else
	    snapins = super.getSnapins(scope, context);
	return(snapins);
    }

    //  Determines whether any snapins will exist given the provided context,
    //  using the same read task and MIB checks as getSnapins.
	public boolean doSnapinsExist(Scope scope, SnapinContext context) {
	if (context instanceof ViewSnapinContext) {
      	    ObjectEntry objectEntry = ((ViewSnapinContext)context).getObjectEntry();
      	    ObjectEntry oe = NodeSnapin.getNodeObjectEntry(objectEntry);
      	    if (NodeSnapin.isTabularViewReadTaskAllowed(oe,
		    NodeSnapin.READ_ONLY + this.getParentUniqueID()) &&
	        NodeSnapin.getInstrumentedMibs(oe).contains("NetWare-Server-MIB"))
		return true;
	    else
		return false;
	} else
	    return true;
    }

    /**
     * Starts a fresh load and returns the model that will show it. For mode 3 or 4 it first
     * fetches the node's provider and builds the three definitions on the first such call. Any
     * other mode except 0 and 1, such as the 2 that refresh passes, reuses what an earlier 3 or 4
     * call set up, so one of those must come first. The columnModel argument is not read.
     */
    public TableModel createAppModel(TableColumnModel columnModel, int tabularMode) {
        // Modes 0 and 1 keep the current model without requesting data.
        if (tabularMode == 0 || tabularMode == 1) {
            return(m_TableModel);
        }

        if (tabularMode == 3 || tabularMode == 4) {

            m_SnmpPropertiesProvider = NodeSnapin.
      	            getSnmpPropertiesProvider(NodeSnapin.getNodeObjectEntry(getParentOE()));
            if (m_DiskStorageTableDD == null) buildTableDataDefinitions();
        }

        // The view is marked busy before any request, so stop is offered while the first reply is
        // pending.
        m_busy = true;
        super.shell.setBusy((Stoppable)this, m_busy, 1);
        // Closes any earlier load's definitions and empties the row data, so the table shows no
        // rows until this load ends.
        m_DiskStorageTableDD.close();
        m_AdapterTableDD.close();
        m_DeviceTableDD.close();
        clearTableModel();

        ((DataDefinition)m_DiskStorageTableDD).setProtocolProperties(m_SnmpPropertiesProvider.getProtocolProperties());
        ((DataDefinition)m_AdapterTableDD).setProtocolProperties(m_SnmpPropertiesProvider.getProtocolProperties());
        ((DataDefinition)m_DeviceTableDD).setProtocolProperties(m_SnmpPropertiesProvider.getProtocolProperties());

        // Only the storage read starts here; the device and adapter reads follow from
        // DataNotification. A proxy that does not respond ends the busy state at once, while other
        // failures are printed and leave it as it is.
        try {
            m_DiskStorageTableDD.getAgentData();
        } catch (ProxyNotRespondingException proxyE1) {
            m_busy = false;
            super.shell.setBusy((Stoppable)this, m_busy, 1);
        } catch (LegoException exc) {
            System.out.println("Exception: " + exc.getMessage());
            exc.printStackTrace();
        }
        // The model is made once and returned again on later calls.
        if (m_TableModel == null) m_TableModel = new MyTableModel(this);
        return(m_TableModel);
    }

    //  Reinitializes the data used in m_TableModel.
    public void clearTableModel() {
        // With m_CurrentRow at 0 the model reports no rows, so it never indexes the nulled arrays.
        m_CurrentRow = 0;
        m_TotalRows = 0;
        m_RowInstances = null;
        m_DiskStorageData = null;
        m_DeviceData = null;
        m_AdapterData = null;
    }

    /**
     * Per-row notifications are ignored; the view copies whole tables only when a request
     * completes.
     */
    public void rowDataNotification(DataDefinition definition,
				    Row row,
				    int column1,
				    int column2) {}

    public void rowDeleted(DataDefinition definition, Row row) {}
    public void rowInserted(DataDefinition definition, Row row) {}

    // Called when the agent has retrieved requested Snmp data.
    // A stage of 0 means the request completed.
    public void DataNotification(DataDefinition def, int stage, int value) {
       
        // Each branch handles one stage of the chain. Example with 3 disks: the storage reply
        // allocates 3 by 7, 3 by 6 and 3-entry arrays and asks for 3 device rows; the device reply
        // builds 3 adapter instances; the adapter reply sets m_CurrentRow to 3 and redraws.
        if (def == m_DiskStorageTableDD) {
            if (stage == 0) {
                m_TotalRows = m_DiskStorageTableDD.getRowCount();
                // All arrays are sized here from the storage row count, and the later stages read
                // only up to m_TotalRows rows, so the device and adapter replies are taken as
                // holding one row per disk.
                m_DiskStorageData = new Object[m_TotalRows][7];
                m_DeviceData = new Object[m_TotalRows][6];
                m_AdapterData = new String[m_TotalRows];
                m_RowInstances = new OID[m_TotalRows];

                TableModel model = m_DiskStorageTableDD.getDataModel();

                for (int i = 0; i < m_TotalRows; i++) {
                    for (int j = 0; j < 7; j++)
                        m_DiskStorageData[i][j] = model.getValueAt(i, j);
                    m_RowInstances[i] = m_DiskStorageTableDD.getRow(i).getInstance();
                }
                // Passes the storage instances on, so the device read asks for exactly these
                // disks.
                getDeviceData(m_RowInstances);
            }
            // The storage definition is closed once it has replied, whatever the stage.
            m_DiskStorageTableDD.close();
        } else if (def == m_DeviceTableDD) {
            if (stage == 0) {
                int j;
                TableModel model = m_DeviceTableDD.getDataModel();
                // Device row i is taken as disk i, matching the order in which getDeviceData added
                // the instances.
                for (int i = 0; i < m_TotalRows; i++) {
                    for (j = 0; j < 6; j++) {
                        m_DeviceData[i][j] = model.getValueAt(i, j);
		    }
		}
                // Starts the adapter read, which needs device column 3 to be filled first.
                getAdapterData();
            }
            m_DeviceTableDD.close();
        } else if (def == m_AdapterTableDD) {
            if (stage == 0) {
                for (int i = 0; i < m_TotalRows; i++) {
                    // Column 0 is the driver description, the only column of the adapter
                    // definition.
                    m_AdapterData[i]= m_AdapterTableDD.getRow(i).getData(0).toString();
		}
                m_AdapterTableDD.close();
                // Only now does the model report rows, so the table never shows a disk whose
                // device or adapter data is missing.
                m_CurrentRow = m_TotalRows;
                // Tells the table to redraw with the new row count.
                m_TableModel.fireTableDataChanged();
            }
        }
        // Any nonzero stage, from any of the three definitions, ends the busy state, and so does
        // the adapter table's reply, the last of a load.
        if (stage != 0 || def == m_AdapterTableDD) {
            m_busy = false;
            super.shell.setBusy((Stoppable)this, m_busy, 1);
        }
    }

//Gets table data from the device table.  This table contains additional information
// about the storage device, such as the adapater on the computer to which they are attached.
    public void getDeviceData(OID[] instances) {
        try {
            // Drops the instances of any earlier load before adding this load's, one per disk; it
            // reads m_TotalRows entries, so instances must be at least that long.
            m_DeviceTableDD.removeAllInstanceOIDs();
            for (int i = 0; i < m_TotalRows; i++)
                m_DeviceTableDD.addRowInstanceOID(instances[i]);

            // Its reply arrives in DataNotification, which then calls getAdapterData.
            m_DeviceTableDD.getAgentData();

        } catch (ProxyNotRespondingException proxyE1) {
            m_busy = false;
            super.shell.setBusy((Stoppable)this, m_busy, 1);
        } catch (LegoException exc) {
             System.out.println("Exception: " + exc.getMessage());
             exc.printStackTrace();
        }
    }

    /**
     * Asks the adapter table for one row per disk, each keyed by an OID built from a one-element
     * array holding that disk's adapter index. Two disks on one adapter add an instance built from
     * the same index twice. Example: adapter indexes 1, 1 and 2 add three instances built from 1,
     * 1 and 2.
     */
    public void getAdapterData() {
        m_AdapterTableDD.removeAllInstanceOIDs();
        int[] adapInstance = new int[1];
        OID adapterInstance;
        for (int i = 0; i < m_TotalRows; i++) {
            // The casts require device column 3 to hold an IntegerDataItem whose value is an
            // Integer, as buildDeviceTable sets it up.
            adapInstance[0] = ((Integer)((IntegerDataItem)m_DeviceData[i][3]).getValue()).intValue();
            adapterInstance = new OID(adapInstance, 0);
            m_AdapterTableDD.addRowInstanceOID(adapterInstance);
        }
        try {
            m_AdapterTableDD.getAgentData();
        } catch (ProxyNotRespondingException proxyE1) {
            m_busy = false;
            super.shell.setBusy((Stoppable)this, m_busy, 1);
        } catch (LegoException exc) {
            System.out.println("Exception: " + exc.getMessage());
            exc.printStackTrace();
        }
    }

    // From the Stoppable interface
    public boolean canStopNow() {
        // Stopping is offered only while a load is running.
        return(m_busy);
    }

    // From the Stoppable interface
    public void stop() {
        // The null checks let stop run before any definition exists, as when the snapin is shut
        // down before data was ever requested.
        m_busy = false;
        super.shell.setBusy((Stoppable)this, m_busy, 1);
        if (m_DiskStorageTableDD != null) m_DiskStorageTableDD.close();
    	if (m_AdapterTableDD != null) m_AdapterTableDD.close();
    	if (m_DeviceTableDD != null) m_DeviceTableDD.close();
    }

    // From the Stoppable interface
    public boolean isBusy() {
        return(m_busy);
    }

    public void refresh() {
        // Mode 2 reuses the provider and definitions that a mode 3 or 4 call already set up.
        createAppModel(null, 2);
    }

    public void retry(DataDefinition dataDef,
		      Properties protocolProperties) {
        // Ignores the given definition and properties and reloads all three tables from the start.
        refresh();
    }

    // Override in order to receive notification that the Enterprise View is
    // no longer displayed as the master view.
    public void setInactive(Component view) { }

   // This method allows the snapin to ensure that the object entry
    // data and/or tree structure is cleaned up. This method is called
    // when an object entry is removed either through delete or group by action.
    public void shutdownSnapin() {
        super.shutdownSnapin();
        // Clears the busy state and closes any reads still open.
        stop();
    }

    public ObjectEntry createOEForRow(int row) {
	// The title is the device description from device column 2, and the instance is that disk's
	// storage row OID; row must be below m_CurrentRow.
	String title = ((DisplayStringDataItem)m_DeviceData[row][2]).toString();
 	ObjectType objType = NodeSnapin.getObjectType(NodeManagement.STORAGE_INSTANCE);
	return(new SNMPObjectEntry(title, objType, super.m_ParentOE, m_RowInstances[row]));
    }

    /*****************************************************
     *      SNMP table data definitions                         *
     ****************************************************/
    private void buildTableDataDefinitions() {
        // One error handler, built with the provider that is current at this first call, serves
        // all three definitions.
        m_ErrorHandler = new LegoErrorHandler(super.shell.getShellFrame(), m_SnmpPropertiesProvider, this);

        m_DiskStorageTableDD = new TableDataDefinition();
        buildStorageTable(m_DiskStorageTableDD);
        // All three definitions report to this view's DataNotification, which tells them apart by
        // reference.
        m_DiskStorageTableDD.addTableDataListener((TableDataListener)this);
        ((DataDefinition)m_DiskStorageTableDD).addErrorListener(m_ErrorHandler);
        ((DataDefinition)m_DiskStorageTableDD).setHasUI(true);

        m_DeviceTableDD = new AdHocTableDataDefinition();
        buildDeviceTable(m_DeviceTableDD);
        m_DeviceTableDD.addTableDataListener((TableDataListener)this);
        ((DataDefinition)m_DeviceTableDD).addErrorListener(m_ErrorHandler);
        ((DataDefinition)m_DeviceTableDD).setHasUI(true);

        m_AdapterTableDD = new AdHocTableDataDefinition();
        buildm_AdapterTableDD(m_AdapterTableDD);
        m_AdapterTableDD.addTableDataListener((TableDataListener)this);
        ((DataDefinition)m_AdapterTableDD).addErrorListener(m_ErrorHandler);
        ((DataDefinition)m_AdapterTableDD).setHasUI(true);

    }

    /**
     * Adds seven columns whose order fixes the indexes that DataNotification copies and
     * MyTableModel reads: 0 size, 1 access, 2 media, 3 block size, 4 heads, 5 cylinders, 6 sectors
     * per track. The Column names given here are not the shown headings, which come from the
     * bundle in getColumnName.
     */
    private void buildStorageTable(TableDataDefinition defn) {

        //Size property of the table.
        SnmpIdentifier oid = new SnmpIdentifier(".1.3.6.1.2.1.25.3.6.1.4",1);
        IntegerDataItem intDataItem = new IntegerDataItem(oid);
        TextDataDefinition IntegerDataDefinition = new TextDataDefinition();
        IntegerDataDefinition.setDataItem(intDataItem);
        defn.addColumn(new Column("Size MB"), IntegerDataDefinition);

        //Access property of the table
        oid = new SnmpIdentifier(".1.3.6.1.2.1.25.3.6.1.1", 3);
        // Access and media values are enumerations whose text comes from the named resource
        // bundles.
        EnumerationDataItem enumData = new EnumerationDataItem("com.novell.managewise" +
                                       ".nodemanagement.resources.StorageAccessEnumBundle", oid);
        TextDataDefinition enumdef = new TextDataDefinition(); 
        enumdef.setDataItem(enumData);
        defn.addColumn(new Column("Access"), enumdef);

        //Type property of the table.
        oid = new SnmpIdentifier(".1.3.6.1.2.1.25.3.6.1.2", 3);
        enumData = new EnumerationDataItem("com.novell.managewise" +
                                       ".nodemanagement.resources.StorageMediaEnumBundle", oid);
        enumdef = new TextDataDefinition();
	enumdef.setDataItem(enumData);
        defn.addColumn(new Column("Media"), enumdef);  
	
        //Block size
        oid = new SnmpIdentifier(".1.3.6.1.4.1.23.2.27.3.6.1.5", 1);
        intDataItem = new IntegerDataItem(oid);
        IntegerDataDefinition = new TextDataDefinition();
        IntegerDataDefinition.setDataItem(intDataItem);
        defn.addColumn(new Column(" Block Size"), IntegerDataDefinition);

        //Heads
        oid = new SnmpIdentifier(".1.3.6.1.4.1.23.2.27.3.6.1.1", 1);
        intDataItem = new IntegerDataItem(oid);
        IntegerDataDefinition = new TextDataDefinition();
        IntegerDataDefinition.setDataItem(intDataItem);
        defn.addColumn(new Column("Heads"), IntegerDataDefinition);
	
        //Cylinders
        oid = new SnmpIdentifier(".1.3.6.1.4.1.23.2.27.3.6.1.2", 1);
        intDataItem = new IntegerDataItem(oid);
        IntegerDataDefinition = new TextDataDefinition();
        IntegerDataDefinition.setDataItem(intDataItem);
        defn.addColumn(new Column("Cylinders"), IntegerDataDefinition);

        //Sectors
        oid = new SnmpIdentifier(".1.3.6.1.4.1.23.2.27.3.6.1.3", 1);
        intDataItem = new IntegerDataItem(oid);
        IntegerDataDefinition = new TextDataDefinition();
        IntegerDataDefinition.setDataItem(intDataItem);
        defn.addColumn(new Column("Sectors/Track"), IntegerDataDefinition);

    }

    /**
     * Adds six columns in this order: 0 device index, 1 status, 2 description, 3 adapter index, 4
     * SCSI target ID, 5 SCSI LUN. getAdapterData depends on index 3 and createOEForRow on index 2.
     */
    private void buildDeviceTable(AdHocTableDataDefinition defn) {

        //Device instance property of the table.
	SnmpIdentifier oid = new SnmpIdentifier(".1.3.6.1.2.1.25.3.2.1.1", 1);
        IntegerDataItem intDataItem = new IntegerDataItem(oid);
        TextDataDefinition IntegerDataDefinition = new TextDataDefinition();
        IntegerDataDefinition.setDataItem(intDataItem);
        defn.addColumn(new Column("Device Index"), IntegerDataDefinition);

        //Disk Status
        oid = new SnmpIdentifier(".1.3.6.1.2.1.25.3.2.1.5", 3);
        EnumerationDataItem enumData = new EnumerationDataItem("com.novell.managewise" +
                                       ".nodemanagement.resources.DeviceTableStatusEnumBundle", oid);
        TextDataDefinition enumTextDef = new TextDataDefinition();
	enumTextDef.setDataItem(enumData);
        defn.addColumn(new Column("Status"), enumTextDef);

        //Drive Description
        oid = new SnmpIdentifier(".1.3.6.1.2.1.25.3.2.1.3", 3);
        DisplayStringDataItem displayDataItem = new DisplayStringDataItem(oid);
        TextDataDefinition displayDataDefinition = new TextDataDefinition();
        displayDataDefinition.setDataItem(displayDataItem);
        defn.addColumn(new Column("Device Description"), displayDataDefinition);  
 
        //Adapter.  This is an index into another disk table.
        oid = new SnmpIdentifier(".1.3.6.1.4.1.23.2.27.3.2.1.1", 1);
        intDataItem = new IntegerDataItem(oid);
        IntegerDataDefinition = new TextDataDefinition();
        IntegerDataDefinition.setDataItem(intDataItem);
        defn.addColumn(new Column("Adapter Index"), IntegerDataDefinition);

        //SCSI Target ID
        oid = new SnmpIdentifier(".1.3.6.1.4.1.23.2.27.3.2.1.2", 1);
        intDataItem = new IntegerDataItem(oid);
        IntegerDataDefinition = new TextDataDefinition();
        IntegerDataDefinition.setDataItem(intDataItem);
        defn.addColumn(new Column("SCSI Target ID"), IntegerDataDefinition);
	
        //SCSI LUN
        oid = new SnmpIdentifier(".1.3.6.1.4.1.23.2.27.3.2.1.3", 1);
        intDataItem = new IntegerDataItem(oid);
        IntegerDataDefinition = new TextDataDefinition();
        IntegerDataDefinition.setDataItem(intDataItem);
        defn.addColumn(new Column("SCSI LUN"), IntegerDataDefinition);
    }

    /**
     * This single column is read as column 0 of each disk's row in DataNotification.
     */
    private void buildm_AdapterTableDD(AdHocTableDataDefinition defn) {

    //Driver Description.
        SnmpIdentifier oid = new SnmpIdentifier(".1.3.6.1.4.1.23.2.27.3.10.1.4", 3);
        DisplayStringDataItem displayDataItem = new DisplayStringDataItem(oid);
        TextDataDefinition displayDataDefinition = new TextDataDefinition();
        displayDataDefinition.setDataItem(displayDataItem);
        defn.addColumn(new Column("DriverDescr"), displayDataDefinition);
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so getColumnClass need
     * not declare the checked exception.
     */
    static Class classForName(String s) {
        try {
            return(Class.forName(s));
        }
        catch ( ClassNotFoundException cnfe) {
            throw(new NoClassDefFoundError(cnfe.getMessage()));
        }
    }

    /**
     * Column classes resolved on first request and then shared by every model instance.
     */
    static Class enumerationDataItemClass;
    static Class integerDataItemClass;
    static Class displayStringDataItemClass;
    static Class stringClass;


    /* Inner subclass of AbstractTableModel as this is needed by the snapin for displaying SNMP table data.
     */
    static class MyTableModel extends AbstractTableModel {

        /**
         * The view whose arrays supply every cell and the row count.
         */
        private NWDiskListView owner;
        /**
         * Fetched on first use and, being transient, fetched again after deserialization.
         */
        transient private Icon icon;

        private Icon geticon() {
       	    if (icon == null)
                icon = NodeSnapin.getAnInstance().
                    getDisplayIcon(NodeSnapin.NAMESPACE_ID, NodeManagement.STORAGE_INSTANCE);
    	    return icon;
    	}
 
        public int getColumnCount() {
            // A count of 12 means the table asks for column indexes 0 to 11.
            return(12);
        }

        public int getRowCount() {
            return(owner.m_CurrentRow);
        }

        public Object getValueAt(int row, int col) {
            // Maps display columns onto the three arrays. For example, column 2 shows storage
            // column 0 (size), column 1 shows device column 2 (description) and column 6 shows the
            // adapter text; an index with no case gives null.
            switch (col) {
                case 0:
		    return(geticon());
                case 2:
                    return(owner.m_DiskStorageData[row][0]);
                case 1:
                    return(owner.m_DeviceData[row][2]);
                case 3:
                    return(owner.m_DiskStorageData[row][1]);
                case 4:
                    return(owner.m_DeviceData[row][1]);
                case 5:
                    return(owner.m_DiskStorageData[row][2]);
                case 6:
                    return(owner.m_AdapterData[row]);
                case 7:
                    return(owner.m_DiskStorageData[row][3]);
                case 8:
                    return(owner.m_DiskStorageData[row][4]);
                case 9:
                    return(owner.m_DiskStorageData[row][5]);
                case 10:
                     return(owner.m_DiskStorageData[row][6]);
	        case 11:
                    return(owner.m_DeviceData[row][4]);
	        case 12:
                    return(owner.m_DeviceData[row][5]);
            }
            return(null);
        }

        public String getColumnName(int column) {
            switch (column) {
                // Headings come from the bundle by key; a column with no case gets an empty
                // string.
                case 0: return(owner.m_bundle.getString("Icon"));
                case 1: return(owner.m_bundle.getString("Disk Name"));
                case 2: return(owner.m_bundle.getString("Size (KB)"));
	        case 3: return(owner.m_bundle.getString("Access"));
	        case 4: return(owner.m_bundle.getString("Status"));
	        case 5: return(owner.m_bundle.getString("Type"));
	        case 6: return(owner.m_bundle.getString("Drive Description"));
	        case 7: return(owner.m_bundle.getString("Block Size"));
	        case 8: return(owner.m_bundle.getString("Heads"));
	        case 9: return(owner.m_bundle.getString("Cylinders"));
	        case 10: return(owner.m_bundle.getString("Sectors/Track"));
                case 11: return(owner.m_bundle.getString("SCSI Target ID"));
                case 12: return(owner.m_bundle.getString("SCSI LUN"));
      }
      return("");
        }

        public Class getColumnClass(int column) {
            switch (column) {
	        // geticon is called first so the icon field is filled before its class is taken.
	        case 0: {
		    geticon();
		    return(icon.getClass());
		}
                case 1:
                    // Each class is resolved once by name and then cached in its shared static
                    // field.
                    if (displayStringDataItemClass != null)
                        return(displayStringDataItemClass);
                    else
                        return(displayStringDataItemClass =
			    classForName("com.novell.managewise.lego.DisplayStringDataItem"));
		case 3:
                case 4:
		case 5:
                    if (enumerationDataItemClass != null)
                        return(enumerationDataItemClass);
                    else
                        return(enumerationDataItemClass =
			    classForName("com.novell.managewise.lego.EnumerationDataItem"));
		case 6:
                    if (stringClass != null)
                        return(stringClass);
                    else
                        return(stringClass =
			    classForName("java.lang.String"));
		case 2:
		case 7:
		case 8:
                case 9:
		case 10:
                case 11:
	        case 12:	 
                    if (integerDataItemClass != null)
                        return(integerDataItemClass);
                    else
                        return(integerDataItemClass =
			    classForName("com.novell.managewise.lego.IntegerDataItem"));
                // Any other column is reported as String.
                default:
                    if (stringClass != null)
                        return(stringClass);
                    else
                        return(stringClass = classForName("java.lang.String"));
            }
        }

        public boolean isCellEditable(int row, int col) {
            // Every cell is read-only, and setValueAt below ignores writes.
            return(false);
        }

        public void setValueAt( Object value, int row, int column ) { }

        /**
         * The model keeps no data of its own; it reads the owner's fields on each call.
         */
        MyTableModel(NWDiskListView o) {
            owner = o;
        }

    }
}
