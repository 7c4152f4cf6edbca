/*
 * Shows the NetWare partitions of one storage device as a read-only table by joining four SNMP
 * tables that are fetched asynchronously. createAppModel closes and re-arms the four table
 * definitions, scopes two of them to the device whose record description matches the parent
 * entry's name, and requests agent data. Each result arrives in DataNotification, which copies it
 * into small holder arrays and sets an availability flag. Once all four flags are set, it builds
 * one NWPartitionInfo per NetWare partition row, joining segment, controller and hot fix data, and
 * makes MyTableModel refresh. stop, refresh and retry cancel or rerun this same path.
 */
package com.novell.managewise.nodemanagement.views.disk;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.Stoppable;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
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

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Serves both as the console view and as the listener for its own table definitions, so all
 * fetched state lives in the transient fields below and is rebuilt on each load.
 */
public class NWPartitionView extends 
		AbstractMWTabularView 
	implements
		Serializable, 
		TableDataListener,
		RetryListener,
		Stoppable {

	private transient SnmpPropertiesProvider	m_SnmpPropertiesProvider;

	/**
	 * One definition per SNMP table, built once by buildTableDataDefinitions and reused on every
	 * refresh, with this view registered as the listener of each.
	 */
	private transient TableDataDefinition m_HRPartitionTableDD;
	private transient TableDataDefinition m_NWHRPartitionTableDD;
	private transient TableDataDefinition m_HotFixTableDD;
	private transient TableDataDefinition m_HostExtDeviceTableDD;
	
	/**
	 * Set in DataNotification as each table's data arrives and reset by createAppModel; rows are
	 * built only when all four are true.
	 */
	private transient boolean m_NWHRPartitionAvailable = false;
	private transient boolean m_HRPartitionAvailable = false;
	private transient boolean m_HostExtDeviceAvailable = false;
	private transient boolean m_HotFixAvailable = false;

	/**
	 * Holder arrays filled from fetched rows; clearTableModel nulls them, and m_PartitionInfo
	 * holds the rows that MyTableModel shows.
	 */
	private transient NWPartitionInfo[] m_PartitionInfo;
	private transient SegmentData[] m_Segments;
	private transient ControllerData[] m_Controllers;
	private transient HotFixData[] m_HotFixes;

	/**
	 * MyTableModel reports m_CurrentRow as its row count; it stays 0 until DataNotification has
	 * filled m_PartitionInfo, and then it equals m_TotalRows.
	 */
	private transient int m_CurrentRow;
	private transient int m_TotalRows;

	/**
	 * Static so the nested table model can read column names and labels from the same bundle.
	 */
	private static transient ResourceBundle m_bundle = ResourceBundle
			.getBundle("com.novell.managewise.nodemanagement.resources.DiskListViewBundle");

	private transient LegoErrorHandler m_ErrorHandler;

	private transient MyTableModel m_TableModel;
	/**
	 * Starts true and is reported by both canStopNow and isBusy; each path that ends a fetch sets
	 * it false and passes it to the shell.
	 */
	private transient boolean m_Busy = true;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.novell.utility.table.AbstractMWTabularView#getSerializeFileName()
	 */
	public String getSerializeFileName() {
		// Returns the fully qualified class name, so the serialize file name differs for each view
		// class.
		return getClass().getName();
	}

	public String getMWTableSnapinName() {
		return m_bundle.getString("NetWare Partitions Snapin Name");
	}

	public String getMWTableViewMenuName() {
		return m_bundle.getString("NetWare Partitions View Menu Name");
	}

	public String getSnapinDescription() {
		return m_bundle.getString("NetWare Partitions View Description");
	}

	public String getParentUniqueID() {
		return "NWPartitionView";
	}

	/**
	 * Inside an object view, snapins are offered only when the node allows the read-only task for
	 * this view and its agent instruments the NetWare-Server-MIB; otherwise null is returned. Any
	 * other context gets the base snapins with no check.
	 */
	public Snapin[] getSnapins(Scope scope, SnapinContext context) {
		Snapin[] snapins = null;
		ObjectEntry oe = null;
		if (context instanceof ViewSnapinContext) {
			oe = ((ViewSnapinContext) context).getObjectEntry();
			oe = NodeSnapin.getNodeObjectEntry(oe);
			if (NodeSnapin
					.isTabularViewReadTaskAllowed(oe,
							NodeSnapin.READ_ONLY + getParentUniqueID())
					&& NodeSnapin.getInstrumentedMibs(oe).contains(
							"NetWare-Server-MIB"))
				snapins = super.getSnapins(scope, context);
		} else
			snapins = super.getSnapins(scope, context);
		return snapins;
	}

	/**
	 * Applies the same two checks as getSnapins, so the existence test and the snapin list agree.
	 */
	public boolean doSnapinsExist(Scope scope, SnapinContext context) {
		if (context instanceof ViewSnapinContext) {
			ObjectEntry oe = ((ViewSnapinContext) context).getObjectEntry();
			oe = NodeSnapin.getNodeObjectEntry(oe);
			if (NodeSnapin
					.isTabularViewReadTaskAllowed(oe,
							NodeSnapin.READ_ONLY + getParentUniqueID())
					&& NodeSnapin.getInstrumentedMibs(oe).contains(
							"NetWare-Server-MIB"))
				return true;
			return false;
		} else
			return true;
	}

	/**
	 * Calls stop after the base shutdown, so any open table definitions are closed and the busy
	 * flag is cleared.
	 */
	public void shutdownSnapin() {
		super.shutdownSnapin();
		stop(); 
	}
	
	public void setInactive(Component oldView) {
	}

	/**
	 * Create the Applications model for display.
	 * 
	 * @return TableModel for display
	 */
	public TableModel createAppModel(TableColumnModel columnModel, int reason) {

		// Reasons 0 and 1 return the current model as it is, without fetching anything.
		if (reason == 0 || reason == 1)
			return m_TableModel;

		// Reasons 3 and 4 fetch the node's SNMP properties and build the definitions once. Any
		// other reason, such as 2 from refresh, relies on an earlier call with 3 or 4 having set
		// both the provider and the definitions.
		if (reason == 3 || reason == 4) {

			m_SnmpPropertiesProvider = NodeSnapin
					.getSnmpPropertiesProvider(NodeSnapin
							.getNodeObjectEntry(getParentOE()));

			if (m_HRPartitionTableDD == null)
				buildTableDataDefinitions();
		}

		m_Busy = true;
		shell.setBusy(this, m_Busy, 1);

		// Closing first ends any earlier fetch before the definitions are re-armed with new
		// properties and instances.
		m_HRPartitionTableDD.close();
		m_NWHRPartitionTableDD.close();
		m_HostExtDeviceTableDD.close();
		m_HotFixTableDD.close();

		// Reset so that DataNotification waits for four fresh tables instead of mixing in results
		// from the previous load.
		m_NWHRPartitionAvailable = false;
		m_HRPartitionAvailable = false;
		m_HostExtDeviceAvailable = false;
		m_HotFixAvailable = false;

		// Clear the table of data...just in case
		clearTableModel();

		// All four tables share one set of protocol properties read from the node.
		Properties props = m_SnmpPropertiesProvider.getProtocolProperties();
		m_HRPartitionTableDD.setProtocolProperties(props);
		m_NWHRPartitionTableDD.setProtocolProperties(props);
		m_HotFixTableDD.setProtocolProperties(props);
		m_HostExtDeviceTableDD.setProtocolProperties(props);

		// Determine the instance for this storage device and use it for the
		// NetWare partition and hot fix tables
		ObjectEntry oeNode = getParentOE();
		// The parent entry's name is matched against device descriptions. For a device with index
		// 5, both tables get instance ".5", which limits them to that device's rows. If no
		// description matches, the instances keep whatever was set before.
		String deviceDescription = oeNode.getName();
		Enumeration enumDevices = NodeSnapin.getDevicesList(
				NodeSnapin.getNodeObjectEntry(oeNode), m_ErrorHandler)
				.elements();
		DeviceRecord dr;
		while (enumDevices.hasMoreElements()) {
			dr = (DeviceRecord) enumDevices.nextElement();
			if (dr.m_description.equals(deviceDescription)) {
				OID deviceOID = new OID("." + dr.m_index);
				m_NWHRPartitionTableDD.setInstance(deviceOID);
				m_HotFixTableDD.setInstance(deviceOID);
				break;
			}
		}

		// Each request completes later through DataNotification on this listener. An exception
		// partway through leaves the later tables unrequested.
		try {
			m_HostExtDeviceTableDD.getAgentData();
			m_HotFixTableDD.getAgentData();
			m_HRPartitionTableDD.getAgentData();
			m_NWHRPartitionTableDD.getAgentData();
		} catch (ProxyNotRespondingException pnr) {
			// With the proxy down, no notification will clear the busy state, so it is cleared
			// here.
			m_Busy = false;
			shell.setBusy(this, m_Busy, 1);
		} catch (LegoException e) {
			System.out.println("Exception: " + e.getMessage());
			e.printStackTrace();
		}

		// Created once and then reused, so the UI keeps one model whose contents DataNotification
		// replaces.
		if (m_TableModel == null)
			m_TableModel = new MyTableModel(this);

		return m_TableModel;
	}

	/**
	 * Zeroing m_CurrentRow together with nulling the arrays keeps MyTableModel reporting no rows
	 * while there is no data to show.
	 */
	public void clearTableModel() {
		m_CurrentRow = 0;
		m_TotalRows = 0;
		m_Segments = null;
		m_PartitionInfo = null;
		m_Controllers = null;
		m_HotFixes = null;
	}

	public void rowDataNotification(DataDefinition data, Row row, int start,
			int end) {
	}

	public void rowDeleted(DataDefinition data, Row row) {
	}

	public void rowInserted(DataDefinition data, Row row) {
	}

	/**
	 * Only type 0 notifications store data. Any notification then runs the completeness check
	 * further down.
	 */
	public void DataNotification(DataDefinition data, int type, int status) {

		if (type == 0) {

			// Controller rows are keyed by the first instance element, the device index, and carry
			// the controller number from column 0. The definition is closed once its rows are
			// copied.
			if (data == m_HostExtDeviceTableDD) {
				int rowCount = m_HostExtDeviceTableDD.getRowCount();
				m_Controllers = new ControllerData[rowCount];
				for (int i = 0; i < rowCount; i++) {
					Row row = m_HostExtDeviceTableDD.getRow(i);
					OID oid = row.getInstance();
					m_Controllers[i] = new ControllerData();
					m_Controllers[i].deviceIndex = oid.toIntArray()[0];
					m_Controllers[i].controllerNumber = ((Integer) ((IntegerDataItem) row
							.getData(0)).getValue()).intValue();
				}
				m_HostExtDeviceAvailable = true;
				data.close();
			}

			if (data == m_HotFixTableDD) {
				int rowCount = m_HotFixTableDD.getRowCount();
				m_HotFixes = new HotFixData[rowCount];
				for (int i = 0; i < rowCount; i++) {
					Row row = m_HotFixTableDD.getRow(i);
					OID oid = row.getInstance();

					// The instance is the device index followed by the
					// partition index; the second value is matched against
					// the physical partition number.

					int blockSize = ((Integer) ((IntegerDataItem) row.getData(3))
							.getValue()).intValue();
					if (blockSize < 0)
						blockSize = 1;

					m_HotFixes[i] = new HotFixData();
					m_HotFixes[i].partitionIndex = oid.toIntArray()[1];

					int num = ((Integer) ((IntegerDataItem) row.getData(0))
							.getValue()).intValue();
					// Integer division truncates: 100 units of 4096 bytes give 409600 / 1024 = 400
					// KB, while 3 units of 100 bytes give 0.
					m_HotFixes[i].redirectionArea = ((num * blockSize) / 1024);

					num = ((Integer) ((IntegerDataItem) row.getData(1)).getValue())
							.intValue();
					m_HotFixes[i].redirectedArea = ((num * blockSize) / 1024);

					num = ((Integer) ((IntegerDataItem) row.getData(2)).getValue())
							.intValue();
					m_HotFixes[i].reservedArea = ((num * blockSize) / 1024);
				}
				m_HotFixAvailable = true;
				data.close();
			} else if (data == m_NWHRPartitionTableDD)
				m_NWHRPartitionAvailable = true;
			else if (data == m_HRPartitionTableDD)
				m_HRPartitionAvailable = true;
		}

		// The two partition tables are only flagged above, and their rows are read below. Until
		// all four flags are set, each notification clears the busy state and returns without
		// building rows.
		if (!(m_NWHRPartitionAvailable && m_HRPartitionAvailable
				&& m_HostExtDeviceAvailable && m_HotFixAvailable)) {
			m_Busy = false;
			shell.setBusy(this, m_Busy, 1);
			return;
		}

		// Ok, at this point we have all the information for the partitions
		// So let's build the model......

		int physicalId;
		// Starts at -1 and changes only when a controller's device index matches, so a row whose
		// device has no controller keeps the value left by an earlier row.
		int controllerNumber = -1;

		int rowCount = m_HRPartitionTableDD.getRowCount();
		m_Segments = new SegmentData[rowCount];

		// First, the segment data.

		for (int row1 = 0; row1 < rowCount; row1++) {
			Row row = m_HRPartitionTableDD.getRow(row1);

			int[] instance = row.getInstance().toIntArray();

			// The first instance element of a segment row is its device index, which is used to
			// find the controller.
			int deviceIndex = instance[0];
			for (int h = 0; h < m_Controllers.length; h++) {
				if (m_Controllers[h].deviceIndex == deviceIndex) {
					controllerNumber = m_Controllers[h].controllerNumber;
					break;
				}
			}

			// Column 1 is an octet string read as three big-endian 32-bit values: bytes 0 to 3 are
			// the physical ID, 4 to 7 the logical ID and 8 to 11 the segment index. For example,
			// bytes 00 00 01 02 give 258. The array must hold at least 12 bytes.
			OctetStringDataItem osdi = (OctetStringDataItem) row.getData(1);
			byte[] bid = (byte[]) osdi.getValue();
			m_Segments[row1] = new SegmentData();
			m_Segments[row1].duplexed = false;
			m_Segments[row1].mirrored = false;
			m_Segments[row1].deviceIndex = deviceIndex;
			m_Segments[row1].segmentIndex = ((bid[8] & 0xff) << 24)
					| ((bid[9] & 0xff) << 16) | ((bid[10] & 0xff) << 8)
					| (bid[11] & 0xff);
			m_Segments[row1].logicalId = ((bid[4] & 0xff) << 24)
					| ((bid[5] & 0xff) << 16) | ((bid[6] & 0xff) << 8)
					| (bid[7] & 0xff);
			physicalId = ((bid[0] & 0xff) << 24) | ((bid[1] & 0xff) << 16)
					| ((bid[2] & 0xff) << 8) | (bid[3] & 0xff);
			m_Segments[row1].physicalId = physicalId;
			m_Segments[row1].controllerNumber = controllerNumber;
		}

		// We now have the segment information...
		// Only have to tie things together

		m_TotalRows = m_NWHRPartitionTableDD.getRowCount();

		// One display row per NetWare partition row. The model sees m_TotalRows only after this
		// loop ends.
		m_PartitionInfo = new NWPartitionInfo[m_TotalRows];

		for (int row = 0; row < m_TotalRows; row++) {
			Row r = m_NWHRPartitionTableDD.getRow(row);
			OID oid = r.getInstance();
			// The instance is the device index followed by the partition index.
			int deviceIndex = oid.toIntArray()[0];
			int partitionIndex = oid.toIntArray()[1];
			NWPartitionInfo partitionInfo = new NWPartitionInfo();
			m_PartitionInfo[row] = partitionInfo;
			partitionInfo.deviceIndex = deviceIndex;
			partitionInfo.partitionIndex = partitionIndex;
			// Column 1 text becomes the type, column 2 the size, and column 3 the physical ID that
			// all of the joins below use.
			partitionInfo.type = r.getData(1).toString();
			partitionInfo.size = ((Integer) ((IntegerDataItem) r.getData(2))
					.getValue()).intValue();

			physicalId = ((Integer) ((IntegerDataItem) r.getData(3))
					.getValue()).intValue();
			partitionInfo.physicalId = physicalId;

			int segid = -1;
			// The first segment on the same device with the same physical ID supplies the logical
			// ID and the controller. If there is none, segid stays -1 and both fields are left
			// unset.
			for (int e = 0; e < m_Segments.length; e++) {
				if (deviceIndex == m_Segments[e].deviceIndex
						&& m_Segments[e].physicalId == physicalId) {
					segid = m_Segments[e].logicalId;
					// Masking with 0xffffffffL reads the 32-bit ID as unsigned, so a segid of -1
					// is shown as 4294967295.
					partitionInfo.logicalId = new Long(segid & 0xffffffffL);
					partitionInfo.controllerNumber = m_Segments[e].controllerNumber;
					break;
				}
			}

			partitionInfo.name = m_bundle.getString("Partition #")
					+ partitionInfo.physicalId.toString();

			// Here we are going to check for the fault tolerance method.

			boolean mirrored = false;
			boolean duplexed = false;

			// Mirroring is checked only when column 0 equals 2. Any other segment with the same
			// logical ID but a different physical ID marks the partition as mirrored, and if that
			// segment's controller also differs, it is duplexed and the search stops. Example:
			// physical 1 on controller 0, with a segment of the same logical ID at physical 2 on
			// controller 1, gives Duplex; on controller 0 it gives Mirror.
			int partitionState = ((Integer) ((IntegerDataItem) r
					.getData(0)).getValue()).intValue();
			if (partitionState == 2) {
				for (int ee = 0; ee < m_Segments.length; ee++) {
					if ((m_Segments[ee].logicalId == segid)
							&& (m_Segments[ee].physicalId != physicalId)) {
						mirrored = true;
						if (m_Segments[ee].controllerNumber != partitionInfo.controllerNumber) {
							duplexed = true;
							break;
						}
					}
				}
			}
			if (!mirrored)
				partitionInfo.faultTolerance = m_bundle.getString("None");
			else {
				if (!duplexed)
					partitionInfo.faultTolerance = m_bundle.getString("Mirror");
				else
					partitionInfo.faultTolerance = m_bundle.getString("Duplex");
			}

			// Have the partition info...need to check hotfix area
			for (int j = 0; j < m_HotFixes.length; j++) {

				// Hot fix rows match when their partition index equals the physical ID. The loop
				// has no break, so the last matching row wins, and with no match the three areas
				// stay unset.
				if (physicalId == m_HotFixes[j].partitionIndex) {
					partitionInfo.redirectionArea = new Integer(
							m_HotFixes[j].redirectionArea);
					partitionInfo.redirectedArea = new Integer(
							m_HotFixes[j].redirectedArea);
					partitionInfo.reservedArea = new Integer(
							m_HotFixes[j].reservedArea);
				}
			}
		}
		// The partition definitions are closed only after their rows are read; the other two were
		// closed when their data was copied.
		m_NWHRPartitionTableDD.close();
		m_HRPartitionTableDD.close();

		// Set only now, so the model's row count covers only entries that are filled in.
		m_CurrentRow = m_TotalRows;

		m_TableModel.fireTableDataChanged();

		m_Busy = false;
		shell.setBusy(this, m_Busy, 1);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.novell.application.console.snapin.Stoppable#canStopNow()
	 */
	public boolean canStopNow() {
		return m_Busy;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.novell.application.console.snapin.Stoppable#stop()
	 */
	public void stop() {
		// Each definition is null-checked because they are built only on the first load with
		// reason 3 or 4, and stop can run earlier, for example from shutdownSnapin.
		m_Busy = false;
		shell.setBusy(this, m_Busy, 1);
		if (m_NWHRPartitionTableDD != null)
			m_NWHRPartitionTableDD.close();
		if (m_HRPartitionTableDD != null)
			m_HRPartitionTableDD.close();
		if (m_HostExtDeviceTableDD != null)
			m_HostExtDeviceTableDD.close();
		if (m_HotFixTableDD != null)
			m_HotFixTableDD.close();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.novell.application.console.snapin.Stoppable#isBusy()
	 */
	public boolean isBusy() {
		return m_Busy;
	}

	public void refresh() {
		// Reason 2 skips the provider and definition setup and only re-arms and re-requests the
		// existing definitions.
		createAppModel(null, 2);
	}

	/**
	 * Discards the current rows and reloads all four tables through refresh; the data and props
	 * arguments are not used.
	 */
	public void retry(DataDefinition data, Properties props) {
		// Retry
		refresh();
	}

	public ObjectEntry createOEForRow(int row) {
		ObjectType oType = NodeSnapin.getObjectType(NodeManagement.PARTITION_INSTANCE);
		// The name reuses column 3, the physical ID, while the one-element OID carries the
		// partition index from the instance. For physical ID 3 and partition index 2, the name
		// ends in "3" and the OID holds 2.
		String name = m_bundle.getString("Partition #") + m_TableModel.getValueAt(row, 3).toString();
	    int [] o = new int[1];
	    o[0] = m_PartitionInfo[row].partitionIndex;
	    OID oid = new OID(o,1);
		return new SNMPObjectEntry(name, oType, m_ParentOE, oid);
	}
	
	private void buildTableDataDefinitions() {
		// The error handler gets the shell frame, the provider and this view as its retry
		// listener, so createAppModel must set m_SnmpPropertiesProvider before this runs.
		m_ErrorHandler = new LegoErrorHandler(shell.getShellFrame(),
				m_SnmpPropertiesProvider, this);

		m_HRPartitionTableDD = new TableDataDefinition();
		m_HRPartitionTableDD.addTableDataListener(this);
		m_HRPartitionTableDD.addErrorListener(m_ErrorHandler);
		m_HRPartitionTableDD.setHasUI(true);
		buildHRPartitionTable(m_HRPartitionTableDD);

		m_NWHRPartitionTableDD = new TableDataDefinition();
		m_NWHRPartitionTableDD.addTableDataListener(this);
		m_NWHRPartitionTableDD.addErrorListener(m_ErrorHandler);
		m_NWHRPartitionTableDD.setHasUI(true);
		buildNWHRPartitionTable(m_NWHRPartitionTableDD);

		m_HostExtDeviceTableDD = new TableDataDefinition();
		m_HostExtDeviceTableDD.addTableDataListener(this);
		m_HostExtDeviceTableDD.addErrorListener(m_ErrorHandler);
		m_HostExtDeviceTableDD.setHasUI(true);
		buildHostExtensionDeviceTable(m_HostExtDeviceTableDD);

		m_HotFixTableDD = new TableDataDefinition();
		m_HotFixTableDD.addTableDataListener(this);
		m_HotFixTableDD.addErrorListener(m_ErrorHandler);
		m_HotFixTableDD.setHasUI(true);
		buildHotFixTable(m_HotFixTableDD);
	}
	
	/**
	 * DataNotification reads these columns by position: 0 is tested as the state, 1 is the type
	 * text, 2 is the size and 3 is the physical ID. Their order here must therefore stay the same.
	 */
	private void buildNWHRPartitionTable(TableDataDefinition tableMap) {
		SnmpIdentifier sId;
		IntegerDataItem did;
		TextDataDefinition text;

		sId = new SnmpIdentifier(".1.3.6.1.4.1.23.2.27.3.7.1.2", 1);
		did = new IntegerDataItem(sId);
		text = new TextDataDefinition();
		text.setDataItem(did);
		tableMap.addColumn("Partition Type", text);

		sId = new SnmpIdentifier(".1.3.6.1.4.1.23.2.27.3.7.1.3", 3);
		DisplayStringDataItem dsdi = new DisplayStringDataItem(sId);
		text = new TextDataDefinition();
		text.setDataItem(dsdi);
		tableMap.addColumn("Partition Description", text);

		sId = new SnmpIdentifier(".1.3.6.1.4.1.23.2.27.3.7.1.4", 1);
		did = new IntegerDataItem(sId);
		text = new TextDataDefinition();
		text.setDataItem(did);
		tableMap.addColumn("Size KB", text);

		sId = new SnmpIdentifier(".1.3.6.1.4.1.23.2.27.3.7.1.1", 1);
		did = new IntegerDataItem(sId);
		text = new TextDataDefinition();
		text.setDataItem(did);
		tableMap.addColumn("Partition Index", text);
	}
	
	/**
	 * Column 0 is not read by DataNotification; column 1 is the octet string decoded into the
	 * physical ID, the logical ID and the segment index.
	 */
	private void buildHRPartitionTable(TableDataDefinition tableMap) {
		SnmpIdentifier sId;
		IntegerDataItem did;
		TextDataDefinition text;

		sId = new SnmpIdentifier(".1.3.6.1.2.1.25.3.7.1.1", 1);
		did = new IntegerDataItem(sId);
		text = new TextDataDefinition();
		text.setDataItem(did);
		tableMap.addColumn("Partition Index", text);

		sId = new SnmpIdentifier(".1.3.6.1.2.1.25.3.7.1.3", 1);
		OctetStringDataItem odi = new OctetStringDataItem(sId);
		text = new TextDataDefinition();
		text.setDataItem(odi);
		tableMap.addColumn("Partition ID", text);
	}
	
	/**
	 * Columns 0 to 2 are the three counts and column 3 is the unit size, matching the positions
	 * used for the KB conversion in DataNotification.
	 */
	private void buildHotFixTable(TableDataDefinition tableMap) {
		SnmpIdentifier sId;
		IntegerDataItem did;
		TextDataDefinition text;

		sId = new SnmpIdentifier(".1.3.6.1.4.1.23.2.27.3.8.1.2", 1);
		did = new IntegerDataItem(sId);
		text = new TextDataDefinition();
		text.setDataItem(did);
		tableMap.addColumn("HotFixTotal", text);

		sId = new SnmpIdentifier(".1.3.6.1.4.1.23.2.27.3.8.1.3", 1);
		did = new IntegerDataItem(sId);
		text = new TextDataDefinition();
		text.setDataItem(did);
		tableMap.addColumn("HotUsed", text);

		sId = new SnmpIdentifier(".1.3.6.1.4.1.23.2.27.3.8.1.4", 1);
		did = new IntegerDataItem(sId);
		text = new TextDataDefinition();
		text.setDataItem(did);
		tableMap.addColumn("HotResearved", text);

		sId = new SnmpIdentifier(".1.3.6.1.4.1.23.2.27.3.8.1.1", 1);
		did = new IntegerDataItem(sId);
		text = new TextDataDefinition();
		text.setDataItem(did);
		tableMap.addColumn("Hot Fix Units", text);
	}
	
	private void buildDeviceTable(TableDataDefinition tableMap) {
		SnmpIdentifier sId;
		IntegerDataItem did;
		TextDataDefinition text;

		sId = new SnmpIdentifier(".1.3.6.1.2.1.25.3.2.1.1", 1);
		did = new IntegerDataItem(sId);
		text = new TextDataDefinition();
		text.setDataItem(did);
		tableMap.addColumn("Device Index", text);

		sId = new SnmpIdentifier(".1.3.6.1.2.1.25.3.2.1.3", 3);
		DisplayStringDataItem odi = new DisplayStringDataItem(sId);
		text = new TextDataDefinition();
		text.setDataItem(odi);
		tableMap.addColumn("Device Description", text);
		
		sId = new SnmpIdentifier(".1.3.6.1.4.1.23.2.27.3.2.1.2", 1);
		did = new IntegerDataItem(sId);
		text = new TextDataDefinition();
		text.setDataItem(did);
		tableMap.addColumn("Controller Number", text);
	}
	
	/**
	 * The single column is read as the controller number, while the device index comes from each
	 * row's instance.
	 */
	private void buildHostExtensionDeviceTable(TableDataDefinition tableMap) {
		SnmpIdentifier sId;
		IntegerDataItem did;
		TextDataDefinition text;

		sId = new SnmpIdentifier(".1.3.6.1.4.1.23.2.27.3.2.1.2", 1);
		did = new IntegerDataItem(sId);
		text = new TextDataDefinition();
		text.setDataItem(did);
		tableMap.addColumn("Controller Number", text);
	}

	/**
	 * Filled on first use by getColumnClass and then reused.
	 */
	static Class stringClass;
	static Class longClass;
	static Class integerClass;

	/**
	 * Turns a missing class into an Error, so callers need no checked exception handling.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * Reads directly from the owning view's fields instead of keeping a copy, so whatever
	 * DataNotification builds becomes visible after fireTableDataChanged.
	 */
	static class MyTableModel extends AbstractTableModel {
		transient Icon icon;

		private NWPartitionView owner;

		public int getColumnCount() {
			return 10;
		}

		public int getRowCount() {
			// Zero while no load has finished, which keeps getValueAt from reading a null array.
			return owner.m_CurrentRow;
		}

		/**
		 * Column 0 is the shared partition icon, columns 1 to 9 map to NWPartitionInfo fields, and
		 * any other index gives null.
		 */
		public Object getValueAt(int rowIndex, int columnIndex) {

			switch (columnIndex) {
			case 0:
				return icon;
			case 1:
				return owner.m_PartitionInfo[rowIndex].name;
			case 2:
				return owner.m_PartitionInfo[rowIndex].logicalId;
			case 3:
				return owner.m_PartitionInfo[rowIndex].physicalId;
			case 4:
				return owner.m_PartitionInfo[rowIndex].type;
			case 5:
				return owner.m_PartitionInfo[rowIndex].size;
			case 6:
				return owner.m_PartitionInfo[rowIndex].redirectionArea;
			case 7:
				return owner.m_PartitionInfo[rowIndex].redirectedArea;
			case 8:
				return owner.m_PartitionInfo[rowIndex].reservedArea;
			case 9:
				return owner.m_PartitionInfo[rowIndex].faultTolerance;
			}

			return null;
		}

		public String getColumnName(int column) {

			switch (column) {
			case 0:
				return m_bundle.getString("Icon");
			case 1:
				return m_bundle.getString("Name");
			case 2:
				return m_bundle.getString("Logical ID");
			case 3:
				return m_bundle.getString("Physical ID");
			case 4:
				return m_bundle.getString("Type");
			case 5:
				return m_bundle.getString("Size (KB)");
			case 6:
				return m_bundle.getString("Redirection Area");
			case 7:
				return m_bundle.getString("Redirected Area");
			case 8:
				return m_bundle.getString("Reserved Area");
			case 9:
				return m_bundle.getString("Fault Tolerance");
			}

			return "";
		}

		/**
		 * Column classes follow getValueAt: the logical ID is a Long; the physical ID, the size
		 * and the three hot fix areas are Integers; the name, type and fault tolerance fall to the
		 * String default.
		 */
		public Class getColumnClass(int index) {

			switch (index) {
			case 0:
				return icon.getClass();
			case 3:
			case 5:
			case 6:
			case 7:
			case 8:
				if (integerClass != null)
					return integerClass;

				integerClass = classForName("java.lang.Integer");
				return integerClass;
			case 2:
				if (longClass != null)
					return longClass;

				longClass = classForName("java.lang.Long");
				return longClass;
			default:
				if (stringClass != null)
					return stringClass;

				stringClass = classForName("java.lang.String");
				return stringClass;
			}
		}

		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return false;
		}

		public void setValueAt(Object value, int rowIndex, int columnIndex) {
		}

		MyTableModel(NWPartitionView v) {

			super();
			owner = v;

			// The icon is fetched once per model and shared by every row.
			icon = NodeSnapin.getAnInstance().getDisplayIcon(
					NodeSnapin.NAMESPACE_ID,
					NodeManagement.PARTITION_INSTANCE);
		}
	}
}
