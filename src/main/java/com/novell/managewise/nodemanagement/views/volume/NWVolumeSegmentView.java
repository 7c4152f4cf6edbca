package com.novell.managewise.nodemanagement.views.volume;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.Stoppable;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.LegoErrorHandler;
import com.novell.managewise.lego.LegoException;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.OctetStringDataItem;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.RetryListener;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.SnmpPropertiesProvider;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TableDataListener;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.nodemanagement.namespace.DeviceRecord;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.SNMPObjectEntry;
import com.novell.utility.table.AbstractMWTabularView;

import java.awt.Component;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Tabular view that lists the segments of one NetWare volume. It reads the HOST-RESOURCES-MIB
 * hrFSTable and hrPartitionTable over SNMP, keeps the partitions whose file system index matches
 * the volume's file system entry, and shows them with their mirror or duplex status.
 */
public class NWVolumeSegmentView
    extends AbstractMWTabularView
    implements TableDataListener, RetryListener,
               Stoppable, Serializable {

    /**
     * This value is overridden to return <tt>null</tt> if the
     * read task is not allowed on the selected node, OR if the
     * selected node does not support the NetWare-Server-MIB.
     *
     * @param scope the Scope object to be drawn on
     *
     * @param context the context object
     *
     * @return an array of Snapins or <tt>null</tt> if no applicable
     * child Snapin is found
     */
    public Snapin[] getSnapins(Scope scope, SnapinContext context) {

        // Returns null for a ViewSnapinContext when the read task is not allowed or the node lacks
        // the NetWare-Server-MIB. Any other context is passed straight to super.
        Snapin snapins[] = null;
        ViewSnapinContext myContext = null;

        if (context instanceof ViewSnapinContext) {

            myContext = (ViewSnapinContext) context;
            ObjectEntry objEntry =
               NodeSnapin.getNodeObjectEntry(myContext.getObjectEntry());

            if (NodeSnapin.isTabularViewReadTaskAllowed(objEntry,
                (NodeSnapin.READ_ONLY + this.getParentUniqueID()))) {

                if (NodeSnapin.getInstrumentedMibs(objEntry)
                        .contains("NetWare-Server-MIB")) {
                    snapins = super.getSnapins(scope, context);
                }
            }
        }
        else {
            snapins = super.getSnapins(scope, context);
        }

        return snapins;
    }
    /**
     * This value is overridden to return <tt>false</tt> if the
     * read task is not allowed on the selected node, OR if the
     * selected node does not support the NetWare-Server-MIB.
     *
     * @param scope the scope object
     *
     * @param context the context object
     *
     * @return true if snapins exist
     */
    public boolean doSnapinsExist(Scope scope, SnapinContext context) {

        // Must apply the same tests as getSnapins so that existence and the returned snapins
        // agree.
        ViewSnapinContext myContext = null;

        if (context instanceof ViewSnapinContext) {
            myContext = (ViewSnapinContext) context;

            ObjectEntry objEntry =
               NodeSnapin.getNodeObjectEntry(myContext.getObjectEntry());

            if (NodeSnapin.isTabularViewReadTaskAllowed(objEntry,
                (NodeSnapin.READ_ONLY + this.getParentUniqueID()))) {
                if (NodeSnapin.getInstrumentedMibs(objEntry)
                        .contains("NetWare-Server-MIB")) {
                    return true;
                }
            }
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Create the table model and associate it to the underlying
     * AbstractTable implementation.
     *
     * @param model TableColumnModel for this view
     *
     * @param action indicates what action the model should take
     */
    public TableModel createAppModel(TableColumnModel model, int action) {

        // actions 0 and 1 reuse the current model without fetching data
        if ((action == 0) || (action == 1)) {
            // Actions 0 and 1 return whatever model exists, which is null before the first fetch.
            return m_TableModel;
        }

        // actions 3 and 4 look up the node's SNMP settings first
        if ((action == 3) || (action == 4)) {

            // Only actions 3 and 4 look up SNMP settings and build the data definitions. Other
            // actions, such as refresh's 2, rely on an earlier 3 or 4 having done so.
            m_SnmpPropertiesProvider = NodeSnapin.getSnmpPropertiesProvider(
                NodeSnapin.getNodeObjectEntry(getParentOE()));

            // we need data definitions to refresh
            if (m_HRFileSystemTableDD == null) {
                this.buildTableDataDefinitions();
            }
        }

        m_Busy = true;
        super.shell.setBusy(this, m_Busy, 1);

        // just in case these get called twice...
        m_HRFileSystemTableDD.close();
        m_HRPartitionTableDD.close();

        m_HRFileSystemAvailable = false;
        m_HRPartitionAvailable = false;
        // Emptying the model first means the table shows no rows while new data is fetched.
        this.clearTableModel();

        // Both tables use the same protocol properties from the node's provider.
        Properties props = m_SnmpPropertiesProvider.getProtocolProperties();
        ((DataDefinition)m_HRFileSystemTableDD).setProtocolProperties(props);
        ((DataDefinition)m_HRPartitionTableDD).setProtocolProperties(props);

        try {
            m_HRFileSystemTableDD.getAgentData();
            m_HRPartitionTableDD.getAgentData();
        }
        catch (ProxyNotRespondingException e) {
            // When the proxy does not respond, busy is cleared here because no data notification
            // will follow for it.
            m_Busy = false;
            super.shell.setBusy(this, m_Busy, 1);
        }
        catch (LegoException e) {
            System.out.println("Exception: " + e.getMessage());
            e.printStackTrace();
        }

        // The model is created once and reused; it reads the view's fields directly.
        if (m_TableModel == null) {
            m_TableModel = new NWVolumeSegmentsModel (this);
        }
        return m_TableModel;
    }

    /**
     * Clear all rows from the segment table
     */
    public void clearTableModel() {
        // Clearing m_CurrentRow hides every row, since getRowCount returns it.
        m_CurrentRow = 0;
        m_TotalRows = 0;
        m_Segments = null;
    }

    /**
     * Unused DataListener interface method
     */
    public void rowDataNotification(
                             DataDefinition dd,
                             Row row,
                             int columnMask,
                             int qualifier) {}

    /**
     * Unused DataListener interface method
     */
    public void rowDeleted(DataDefinition dd, Row row) {}

    /**
     * Unused DataListener interface method
     */
    public void rowInserted(DataDefinition dd, Row row) {}

    /**
     * The data notification object for this DataDefinition.
     *
     * @param dd The data definition that has data ready.
     *
     * @param status Indicates the state this definition is in.
     *
     * @param row The row that did not return data.
     */
    public void DataNotification(
                    DataDefinition dd,
                    int status,
                    int row) {

        // status 0 means the definition has its data
        if (status == 0) {
            // Identity comparison tells the two definitions apart; both notify this same listener.
            if (dd == m_HRFileSystemTableDD) {
                m_HRFileSystemAvailable = true;
            }
            else if (dd == m_HRPartitionTableDD) {
               m_HRPartitionAvailable = true;
            }
        }

        // Segments are built only once both tables have reported status 0, whichever arrives
        // first.
        if (m_HRFileSystemAvailable && m_HRPartitionAvailable) {
            int fsIndex = -1;
            String name = getParentOE().getName();

            Row fsTableRow = null;
            int numFSRows = m_HRFileSystemTableDD.getRowCount();
            // The first file system row whose mount point contains the volume name as a substring
            // is used. If none matches, fsIndex stays -1 and the partition loop below normally
            // matches no rows.
            for (int i=0; i<numFSRows; i++) {
                fsTableRow = m_HRFileSystemTableDD.getRow(i);
                if (((DisplayStringDataItem)fsTableRow.getData(1)).toString()
                                                          .indexOf(name) != -1) {
                    fsIndex = ((Integer)((IntegerDataItem)
                                          fsTableRow.getData(0)).getValue()).
                                          intValue();
                    break;
                }
            }


            Vector partitionRows = new Vector(3, 2);

            int numParRows = m_HRPartitionTableDD.getRowCount();
            for (int i=0; i<numParRows; i++) {
                Row partRow = m_HRPartitionTableDD.getRow(i);
                // Column 2 is hrPartitionFSIndex, which links a partition to the file system found
                // above.
                int name2 = ((Integer) ((IntegerDataItem)
				       partRow.getData(2)).getValue()).intValue();
                if (name2 == fsIndex) {
                    m_TotalRows++;
                    partitionRows.addElement(partRow);
                }
            }

            // m_TotalRows was reset by clearTableModel, so here it holds only the partitions
            // counted in this pass.
            m_Segments = new SegmentData[m_TotalRows];

            Vector disks = NodeSnapin.getDevicesList(
                                NodeSnapin.getNodeObjectEntry(getParentOE()),
                                m_ErrorHandler);
            DeviceRecord dr = null;
            for (int k=0; k<m_TotalRows; k++) {

                // create new segment struct
                m_Segments[k] = new SegmentData();

                // Partition row columns follow the addColumn order in buildTableDataDefinitions: 2
                // is the FS index, 3 is the partition ID octets, and 4 is the size. The ID octets
                // are read below as three big-endian ints: bytes 0-3 give the physical id, 4-7 the
                // logical id and 8-11 the segment index, so at least 12 bytes are read. For
                // example, bytes 8-11 of 00 00 01 02 give segment index 258.
                Row partRow = (Row)partitionRows.elementAt(k);
                OID instance = partRow.getInstance();
                m_Segments[k].partitionInstance = instance;
                // An hrPartitionTable instance is the device index followed by the partition
                // index, so id[0] is matched against DeviceRecord.m_index to find the disk.
                int[] id = instance.toIntArray();

                dr = null;
                Enumeration e = disks.elements();
                while (e.hasMoreElements()) {
                    DeviceRecord rec = (DeviceRecord)e.nextElement();
                    if (rec.m_index == id[0]) {
                        dr = rec;
                        break;
                    }
                }

                // get the character arrays from the table
                byte[] bytes =
                    (byte[])((OctetStringDataItem)partRow.getData(3)).getValue();

                // get the segment index from the array
                m_Segments[k].segmentIndex =
                    ((((int)bytes[8] & 0xff) << 24) |
                    (((int)bytes[9] & 0xff) << 16) |
                    (((int)bytes[10] & 0xff) << 8)|
                    ((int)bytes[11] & 0xff));

                // get the logical id
                m_Segments[k].logicalId =
                    ((((int)bytes[4] & 0xff) << 24) |
                    (((int)bytes[5] & 0xff) << 16) |
                    (((int)bytes[6] & 0xff) << 8)|
                    ((int)bytes[7] & 0xff));

                // get the physical id
                m_Segments[k].physicalId =
                    ((((int)bytes[0] & 0xff) << 24) |
                    (((int)bytes[1] & 0xff) << 16) |
                    (((int)bytes[2] & 0xff) << 8)|
                    ((int)bytes[3] & 0xff));

                m_Segments[k].segSize = (IntegerDataItem)partRow.getData(4);
                m_Segments[k].segDisplay = (dr != null) ? dr.m_description : null;
                m_Segments[k].controllerNumber = id[0];
            }

            // Set mirror and duplex flags.
            for (int j=0; j<m_TotalRows; j++) {
                // A segment is mirrored when at least one other segment shares its logicalId. It
                // is duplexed when any of those segments is on a different controller. For
                // example, logical ids 5, 5, 7 on controllers 1, 2, 1 make the first two mirrored
                // and duplexed, and the third none.
                int numOfMirrSegs = 0;
                for (int i=0; i<m_TotalRows; i++) {
                    if (j != i) {
                        if (m_Segments[j].logicalId == m_Segments[i].logicalId){
                            // Mirrored
                            if ((m_Segments[j].controllerNumber !=
                                 m_Segments[i].controllerNumber) &&
                                 !m_Segments[j].duplexed) {
                                // duplexed
                                m_Segments[j].duplexed = true;
                            }
                            numOfMirrSegs++;
                        }
                    }
                }

                // Is the Segment part of the mirror set?
                if (numOfMirrSegs > 0) {
                    m_Segments[j].mirrored = true;
                }
            }

            // Both tables have been consumed at this point, so they are closed until the next
            // createAppModel.
            m_HRFileSystemTableDD.close();
            m_HRPartitionTableDD.close();

            // Rows become visible all at once, because getRowCount reports m_CurrentRow and it is
            // set only after every SegmentData is filled.
            m_CurrentRow = m_TotalRows;
            ((AbstractTableModel)m_TableModel).fireTableDataChanged();
        }

        // Busy is cleared after every notification, including the one that arrives while the other
        // table is still pending.
        m_Busy = false;
        super.shell.setBusy(this, m_Busy, 1);
    }

    /**
     * Determine if the snapin is running
     *
     * @return true while the snapin is busy
     */
    public boolean canStopNow() {
        // Reports true while a fetch is in progress.
        return m_Busy;
    }

    /**
     * Clear the busy state and close the data definitions
     */
    public void stop() {

        m_Busy = false;
        super.shell.setBusy(this, m_Busy, 1);

        // These checks are needed because stop can run before buildTableDataDefinitions has ever
        // been called, for example from shutdownSnapin.
        if (m_HRFileSystemTableDD != null) {
            m_HRFileSystemTableDD.close();
        }
        if (m_HRPartitionTableDD != null) {
            m_HRPartitionTableDD.close();
        }
    }

    /**
     * @return true if this snapin is busy getting data
     */
    public boolean isBusy() {
        return m_Busy;
    }

    /**
     * Refreshes the data shown in the table of this view.
     */
    public void refresh() {
        // Action 2 skips the SNMP settings lookup and reuses the existing data definitions.
        this.createAppModel(null, 2);
    }

    /**
     * Retry notification alerting the receiver that data from
     * one of the definitions failed and we are retrying.
     */
    public void retry(DataDefinition dd, Properties newTimeoutProps) {
        // Any retry restarts both tables through refresh. newTimeoutProps is not applied here.
        this.refresh();
    }

    public void setInactive(Component window) {}

    /**
     * Stop this Snapin and call super's shutdown
     */
    public void shutdownSnapin() {
        super.shutdownSnapin();
        this.stop();
    }

    /**
     * Event Management
     *
     * This method is called to create an OE when any attribute of
     * a table row, must be associated with an ObjectType.
     *
     * @param row the table row index
     *
     * @return the OE just created
     */
    public ObjectEntry createOEForRow(final int row) {

        // The name is the column 1 text, "Segment #" followed by the index. The row indexes
        // m_Segments directly, so table rows must stay in m_Segments order.
        String name = m_TableModel.getValueAt(row, 1).
                                                        toString();

        ObjectType objType =
            NodeSnapin.getObjectType(NodeManagement.SEGMENTS_INSTANCE);

        return new SNMPObjectEntry (name, objType, super.m_ParentOE,
                                    m_Segments[row].partitionInstance);
    }

    /**
     * Build the HRFileSystem and HRPartition table data definitions
     */
    private void buildTableDataDefinitions() {
        // The error handler is shared by both definitions and is also passed to
        // NodeSnapin.getDevicesList in DataNotification.
        m_ErrorHandler = new LegoErrorHandler(
                                        super.shell.getShellFrame(),
                                        m_SnmpPropertiesProvider,
                                        this);

        // Build HRFileSystem Data Definition
        m_HRFileSystemTableDD = new TableDataDefinition();

        // HRFileSystem FS Index Column
        SnmpIdentifier id = new SnmpIdentifier(".1.3.6.1.2.1.25.3.8.1.1", 1);
        // hrFSTable column 1 (hrFSIndex), added as data column 0.
        IntegerDataItem dataItem = new IntegerDataItem(id);
        TextDataDefinition dd = new TextDataDefinition();
        dd.setDataItem(dataItem);
        Column column = new Column("FS Index");
        m_HRFileSystemTableDD.addColumn(column, dd);

        // HRFileSystem Remote Mount Column
        id = new SnmpIdentifier(".1.3.6.1.2.1.25.3.8.1.2", 1);
        // hrFSTable column 2, added as data column 1. Its text is searched for the volume name.
        DisplayStringDataItem mountItem = new DisplayStringDataItem(id);
        dd = new TextDataDefinition();
        dd.setDataItem(mountItem);
        column = new Column("FS Remote Mount Point");
        m_HRFileSystemTableDD.addColumn(column, dd);

        m_HRFileSystemTableDD.addTableDataListener(this);
        ((DataDefinition)m_HRFileSystemTableDD).addErrorListener(m_ErrorHandler);
        ((DataDefinition)m_HRFileSystemTableDD).setHasUI(true);

        // Build HRPartition Data Definition
        m_HRPartitionTableDD = new TableDataDefinition();

        // HR Partition Index Column
        id = new SnmpIdentifier(".1.3.6.1.2.1.25.3.7.1.1", 1);
        // hrPartitionTable columns are added in the order index, label, FS index, ID, size, which
        // gives getData indices 0 to 4. Reordering these calls breaks the getData reads in
        // DataNotification.
        dataItem = new IntegerDataItem(id);
        dd = new TextDataDefinition();
        dd.setDataItem(dataItem);
        column = new Column ("Partition Index");
        m_HRPartitionTableDD.addColumn(column, dd);

        // HRPartition Label Column
        id = new SnmpIdentifier(".1.3.6.1.2.1.25.3.7.1.2", 1);
        DisplayStringDataItem labelItem = new DisplayStringDataItem(id);
        dd = new TextDataDefinition();
        dd.setDataItem(labelItem);
        column = new Column("Partition Label");
        m_HRPartitionTableDD.addColumn(column, dd);

        // HRPartitionFSIndex Column
        id = new SnmpIdentifier(".1.3.6.1.2.1.25.3.7.1.5", 1);
        dataItem = new IntegerDataItem(id);
        dd = new TextDataDefinition();
        dd.setDataItem(dataItem);
        column = new Column("Partition FS Index");
        m_HRPartitionTableDD.addColumn(column, dd);

        // HRPartition ID Column
        id = new SnmpIdentifier(".1.3.6.1.2.1.25.3.7.1.3", 1);
        OctetStringDataItem partIdItem = new OctetStringDataItem(id);
        dd = new TextDataDefinition();
        dd.setDataItem(partIdItem);
        column = new Column("Partition ID");
        m_HRPartitionTableDD.addColumn(column, dd);

        // HRPartition Size Column
        id = new SnmpIdentifier(".1.3.6.1.2.1.25.3.7.1.4", 1);
        // hrPartitionSize, shown in the "Size (KB)" column.
        dataItem = new IntegerDataItem(id);
        dd = new TextDataDefinition();
        dd.setDataItem(dataItem);
        column = new Column("Size");
        m_HRPartitionTableDD.addColumn(column, dd);
        m_HRPartitionTableDD.addTableDataListener(this);
        ((DataDefinition)m_HRPartitionTableDD).addErrorListener(m_ErrorHandler);
        ((DataDefinition)m_HRPartitionTableDD).setHasUI(true);
    }

    /**
     * Index into server's segment table
     */
    protected transient SegmentData[]  m_Segments;

    /**
     * Number of server segments for current volume
     */
    private transient int m_TotalRows;

    /**
     * Current row being added into the table
     */
    private transient int m_CurrentRow;

    /**
     * AbstractTableModel for the NetWare application
     */
    private transient NWVolumeSegmentsModel m_TableModel;

    protected transient ResourceBundle  m_bundle =
        ResourceBundle.getBundle(
            "com.novell.managewise.nodemanagement."+
            "resources.NWVolumeListViewBundle");

    private transient SnmpPropertiesProvider m_SnmpPropertiesProvider;

    private transient LegoErrorHandler m_ErrorHandler;

    private transient TableDataDefinition m_HRFileSystemTableDD;
    private transient TableDataDefinition m_HRPartitionTableDD;

    private transient boolean m_HRFileSystemAvailable = false;
    private transient boolean m_HRPartitionAvailable = false;

    /**
     * Starts as true, so the view reports busy until the first fetch finishes or is stopped.
     */
    private transient boolean m_Busy = true;

    /**
     * Provide a String that will identify a file name for this View.
     *
     * @return the class name of this view.
     */
    public String getSerializeFileName () {
        return this.getClass().getName();
    }

    /**
     * Return a name for this TabularView.
     *
     * @return a String representing this TabularView.
     */
    public String getMWTableSnapinName() {
        return (m_bundle.getString("NetWare Volume Segment View Snapin Name"));
    }

   /**
    * Get the name of the view menu.
    *
    * @return a String representing this the term <b>View</b> in the
    * menu bar and pop-up menu.
    */
    public String getMWTableViewMenuName () {
        return (m_bundle.getString("NetWare Volume Segment View Menu Name"));
    }

    /**
     * @return a one-line description of the view.
     */
    public String getSnapinDescription() {
        return (m_bundle.getString("NetWare Volume Segment View Description"));
    }

    /**
     * Return the unique id of this view, used as the <b>Parent</b> in
     * <code>(parentID, childID)</code>.
     *
     * @return a String representing this Snapin
     */
    public String getParentUniqueID() {
        return ("NWVolumeSegmentView");
    }

    /**
     * Per-segment values decoded from one hrPartitionTable row and its disk record.
     */
    class SegmentData implements Serializable {

        OID     partitionInstance;
        int     segmentIndex;
        int     logicalId;
        int     physicalId;
        IntegerDataItem  segSize;
        String  segDisplay;
        int     controllerNumber;
        boolean mirrored;
        boolean duplexed;
    }

    /**
     * AbstractTableModel used to store Table data
     */
    static class NWVolumeSegmentsModel extends AbstractTableModel
                                      implements Serializable {

        private NWVolumeSegmentView segmentView;

        /**
         * Must equal the number of cases handled in getValueAt and getColumnName.
         */
        public int getColumnCount() {
           return 8;
        }

        public int getRowCount() {
            return segmentView.m_CurrentRow; //Swing will filter down
        }

        public Object getValueAt(int row, int col) {

            switch (col) {
                case 0:
                return icon;

                case 1:
                return (segmentView.m_bundle.getString("Segment #") +
                        segmentView.m_Segments[row].segmentIndex);

                case 2:
                // Columns 2 to 5 return Integer values, matching getColumnClass.
                return new Integer(segmentView.m_Segments[row].segmentIndex);

                case 3:
                return new Integer(segmentView.m_Segments[row].logicalId);

                case 4:
                return new Integer(segmentView.m_Segments[row].physicalId);

                case 5:
                // Returns the raw Integer value held by the IntegerDataItem.
                return segmentView.m_Segments[row].segSize.getValue();

                case 6:
                // Duplex is shown only for mirrored segments; duplexed is only set alongside a
                // mirror match.
                if (segmentView.m_Segments[row].mirrored == true) {
                    if (segmentView.m_Segments[row].duplexed == true) {
                        return (segmentView.m_bundle.getString("Duplex"));
                    }
                    else {
                        return (segmentView.m_bundle.getString("Mirror"));
                    }
                }
                else {
                    return (segmentView.m_bundle.getString("None"));
                }

                case 7:
                return segmentView.m_Segments[row].segDisplay;
            }
            return null; //shouldn't happen
        }

        public String getColumnName(int col) {
            switch (col) {
                case 0:
                return segmentView.m_bundle.getString("Icon");

                case 1:
                return segmentView.m_bundle.getString("Name");

                case 2:
                return segmentView.m_bundle.getString("Segment Index");

                case 3:
                return segmentView.m_bundle.getString("Logical ID");

                case 4:
                return segmentView.m_bundle.getString("Physical ID");

                case 5:
                return segmentView.m_bundle.getString("Size (KB)");

                case 6:
                return segmentView.m_bundle.getString("Fault Tolerance");

                case 7:
                return segmentView.m_bundle.getString("Disk");
            }
            return "";
        }

       /*
        * JTable uses this method to determine the default renderer/
        * editor for each cell.
        */
        public Class getColumnClass(int c) {

            switch (c) {

                case 0:
                // Uses the icon that the constructor loaded, so the class of column 0 follows that
                // icon.
                return icon.getClass();

                case 2:
                case 3:
                case 4:
                case 5:
                return java.lang.Integer.class;

                default:
                return java.lang.String.class;
            }
        }

       /*
        * Don't need to implement this method unless your table's
        * editable.
        */
        public boolean isCellEditable(int row, int col) {
            return false;
        }

       /*
        * Don't need to implement this method unless your table's
        * data can change.
        */
        public void setValueAt(Object value, int row, int col) {}

        NWVolumeSegmentsModel(NWVolumeSegmentView msv) {
            super();
            this.segmentView = msv;
            // Every row shares this single segment icon.
            icon = (NodeSnapin.getAnInstance()).getDisplayIcon(
                                NodeSnapin.NAMESPACE_ID,
                                NodeManagement.SEGMENTS_INSTANCE);
        }

        /*
         * Define an Icon to fill the first column of the tab
         */
        transient Icon icon;
    }
}
