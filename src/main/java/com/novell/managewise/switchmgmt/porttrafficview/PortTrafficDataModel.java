package com.novell.managewise.switchmgmt.porttrafficview;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.EnumerationDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.LegoErrorHandler;
import com.novell.managewise.lego.MathDataItem;
import com.novell.managewise.lego.OIDDataItem;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.RateDataItem;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TableDataListener;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.utils.JComboBoxWithToolTip;
import com.novell.managewise.maps.atlasapi.ComputerAttribs;
import com.novell.managewise.maps.atlasapi.ManagewiseView;
import com.novell.managewise.maps.atlasapi.SwitchAttribs;
import com.novell.managewise.switchmgmt.common.PortIfIndexTable;

import java.awt.Component;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * This class implements the table data model for the PortTrafficView.
 * Data on the table is updated via LEGO using the TableDataDefinition class.
 */
public class PortTrafficDataModel extends AbstractTableModel
        implements TableDataListener,TableCellEditor,TableCellRenderer
{
	private static final int REFRESH_RATE = 15;
	/**
	 * This is in milliseconds and is passed to Thread.sleep: 1000 * 120 = 120000.
	 */
	private static final int CONNECTED_NODES_REFRESH_RATE = 1000 * 120;//2 minutes

	// Columns in the table:
	private static final int PORT_STATUS = 0;
	private static final int PORT_SPEED = 1;
	private static final int PORT_MEDIA_TYPE = 2;
	private static final int PORT_NUMBER = 3;
	private static final int PORT_IN_FRAMES = 4;
	private static final int PORT_OUT_FRAMES = 5;
	private static final int LOCAL_TRAFFIC_RATE = 6;
	private static final int COLLISIONS = 7;
	private static final int BCAST = 8;
	private static final int MCAST = 9;
	private static final int PKTS_SEC = 10;
	private static final int CRC_ERRS = 11;
	private static final int OVERSIZE_PKTS = 12;
	private static final int UTILIZATION = 13;
	private static final int CONNECTED_NODES = 14;

	/**
	 * This must be one more than the highest column index. columnNames and each dataStore row are
	 * sized by it.
	 */
	protected static final int COLUMN_COUNT = 15;
	/** Connected nodes column index */
	protected static final int ConnectedNodesColumnIndex = CONNECTED_NODES;

	public PortTrafficDataModel(PortTrafficView snapinReference,
		ResourceBundle resBundle, LegoErrorHandler ceh)
	{
		super();
		this.resBundle = resBundle;
		this.snapinReference = snapinReference;
		errorListener = ceh;
		rowCount = 0;
		columnNames = new String[COLUMN_COUNT];
		columnNames[PORT_STATUS]
				= this.resBundle.getString("PORT_STATUS");
		columnNames[PORT_SPEED]
				= this.resBundle.getString("PORT_SPEED");
		columnNames[PORT_MEDIA_TYPE]
				= this.resBundle.getString("PORT_MEDIA_TYPE");
		columnNames[PORT_NUMBER]
				= this.resBundle.getString("PORT_NUMBER");
		columnNames[PORT_IN_FRAMES]
				= this.resBundle.getString("PORT_IN_FRAMES");
		columnNames[PORT_OUT_FRAMES]
				= this.resBundle.getString("PORT_OUT_FRAMES");
		columnNames[LOCAL_TRAFFIC_RATE]
				= this.resBundle.getString("LOCAL_TRAFFIC_RATE");
		columnNames[COLLISIONS]
				= this.resBundle.getString("COLLISIONS");
		columnNames[BCAST]
				= this.resBundle.getString("BCAST");
		columnNames[MCAST]
				= this.resBundle.getString("MCAST");
		columnNames[PKTS_SEC]
				= this.resBundle.getString("PKTS_SEC");
		columnNames[CRC_ERRS]
				= this.resBundle.getString("CRC_ERRS");
		columnNames[OVERSIZE_PKTS]
				= this.resBundle.getString("OVERSIZE_PKTS");
		columnNames[UTILIZATION]
				= this.resBundle.getString("UTILIZATION");
		columnNames[CONNECTED_NODES]
				= this.resBundle.getString("CONNECTED_NODES");
	}

	/*
	 * Initialize the table datastore.
	 */
	public void initialize(Properties legoProperties,
			PortIfIndexTable p, ObjectEntry oe)
	{
		this.legoProperties = legoProperties;
		portIfIndexTable = p;
		switchOE = oe;
		tdd = new TableDataDefinition();
		tdd.setRefreshRate(PortTrafficDataModel.REFRESH_RATE);
		tdd.setProtocolProperties(this.legoProperties);
		tdd.addTableDataListener(this);
		tdd.addErrorListener(errorListener);

		buildTdd();
		// dataStore must exist before start(), because notifications and the fetcher thread write
		// into it by port number.
		rowCount = p.getPortCount();
		dataStore = new Object[rowCount][COLUMN_COUNT];

		String [] nodestr = {resBundle.getString("NO_NODES")};

		for (int j = 0; j < rowCount; j++)
		{
			// Every row gets its own combo box. The renderer and editor cast this cell to
			// JComboBox, so it must never hold anything else. All other cells stay null until the
			// first notification fills them.
			dataStore[j][ConnectedNodesColumnIndex] 
					= new JComboBoxWithToolTip(nodestr);
		}
	}

	public void start()
		throws UninitializedDataDefinitionException,
			   ProxyAddressNotSetException,
			   ProxyNotRespondingException
	{
		// This needs initialize() to have run first, otherwise tdd is null. Polling starts before
		// the connected-nodes thread is created.
		tdd.getAgentData();

		connectedNodesFetcherThread = new ConnectedNodesFetcher(this);
		connectedNodesFetcherThread.start();
	}

	public void close()
	{
		if (tdd != null)
		{
			tdd.close();
			if (errorListener != null)
			{
				tdd.removeErrorListener(errorListener);
			}
			errorListener = null;
			tdd.removeTableDataListener(this);
		}
		// The flag is only checked between passes. The thread is not interrupted, so it can stay
		// asleep for up to CONNECTED_NODES_REFRESH_RATE before it exits.
		if (connectedNodesFetcherThread != null)
			connectedNodesFetcherThread.stopRunning();
	}

	public void shutdown()
	{
		// Setting rowCount to 0 hides every row; getValueAt then returns null for any index.
		rowCount = 0;
		fireTableDataChanged();
	}


	/*
	 * Whenever TableDataDefinition is ready to give new data, it will notify
	 * DataModel via this function.
	 */
	public void DataNotification(DataDefinition dataDefinition,
			int errorStatus, int errorIndex)
	{
		// On an error the previous values are left in place and no change event is fired.
		if (errorStatus != 0)
		{
			// Agent not responding probably
			System.out.println("DataNotification: errorStatus: "
								+ errorStatus
								+ "  errorIndex: " + errorIndex);
			return;
		}
		long sysUpTime = 0;
		// Use the table structure, created in the BuildTdd function
		TableDataDefinition tableDefinition
				= (TableDataDefinition)dataDefinition;
		// Get the number of rows in tdd.
		int nrows = tableDefinition.getRowCount();
		Row row = null; // To hold row data from the tdd
		
		for (int index = 0; index < nrows; index++)
		{
			// Initialize row:
			row = tableDefinition.getRow(index);
			// Process column 0 data: the ifIndex.
			int ifIndex = ((Integer) ((IntegerDataItem)
									  row.getData(0)).getValue()).intValue();

			// Maps the ifIndex to a 1-based port number; dataStore row is portNo-1. Values of 0 or
			// less are skipped, and a port number above getPortCount() would overrun dataStore.
			int portNo = portIfIndexTable.getPortNumber(ifIndex);
			
			if (portNo > 0)
			{
				// Process column 1 data: STATUS
				// The getData(index) method takes the column number:
				dataStore[portNo-1][PORT_STATUS] =
					row.getData(1).toString();

				// Process column 2 data: SPEED
				// The computed values are displayed in Mbps.
				// First get the port speed, in bps.
				MathDataItem mdi = (MathDataItem)row.getData(2);
				long speed = (
				((Number)mdi.getValue()).longValue());
				dataStore[portNo-1][PORT_SPEED]
					= new Long((long)(speed/1E06));

				dataStore[portNo-1][PORT_MEDIA_TYPE]
						= row.getData(3).toString();

				// Fetch, compute and store port utilization
				long utilization = 0;
				MathDataItem mathDataItem = (MathDataItem)row.getData(4);
				Number u = (Number)mathDataItem.getValue();
				if (u == null)
				{
					return;
				}

				long utilizationRate = ((
				(Number)mathDataItem.getValue()).longValue());
				if (speed > 0)
				{
					// Integer division truncates, so the value is a whole percent. With speed 0
					// the result stays 0.
					utilization = utilizationRate/speed;
				}
				// Nonzero traffic below 1% is shown as 1, so an active port never reads as idle.
				if (utilization <= 0 && utilizationRate > 0)
				{
					utilization = 1;
				}
				// Since the value is already computed,
				// there isn't any need to round it.
				dataStore[portNo-1][UTILIZATION]
						= new Long(utilization);
			}
			
			// Process the forwarding database port data
			
			IntegerDataItem mdi1 = (IntegerDataItem)row.getData(5);
			if (mdi1.getValue() != null)
			{
				// The FDB column holds a bridge port number, which indexes dataStore directly
				// without going through portIfIndexTable.
				int portindex = ((Integer)mdi1.getValue()).intValue();
				if (portindex > 0)
				{
					// The getData(index) method takes the column number:
					dataStore[portindex - 1][PORT_NUMBER]
							= (Number)((IntegerDataItem)row.getData(5)).getValue();
					dataStore[portindex - 1][PORT_IN_FRAMES]
							= (Number)((RateDataItem)row.getData(6)).getValue();
					dataStore[portindex - 1][PORT_OUT_FRAMES]
							= (Number)((RateDataItem)row.getData(7)).getValue();
					dataStore[portindex - 1][LOCAL_TRAFFIC_RATE]
							= (Number)((RateDataItem)row.getData(8)).getValue();
				}
			}

			OIDDataItem getBridge = (OIDDataItem)row.getData(9);

			if (getBridge.getValue() == null) continue;
			// interface index taken from the last part of the OID
			String idxStr = getBridge.toString();
			// The data source is an OID whose last arc is the ifIndex. If that arc does not parse,
			// val stays 0 and goes through the port lookup unchanged.
			idxStr = (idxStr.substring(idxStr.lastIndexOf(".")+1)).trim();
			int val = 0;
			try {
				val = Integer.parseInt(idxStr);
			} catch (NumberFormatException e)
			{
				System.out.println("in numberformat exception");
			}
			int portnum = portIfIndexTable.getPortNumber(val);
			if (portnum > 0)
			{
				// RMON columns 10-15 map in order to collisions, broadcasts, multicasts, packets,
				// CRC errors and oversize packets, matching the definitions added in buildTdd.
				dataStore[portnum - 1][COLLISIONS]
						= (Number)((RateDataItem)row.getData(10)).getValue();
				dataStore[portnum - 1][BCAST]
						= (Number)((RateDataItem)row.getData(11)).getValue();
				dataStore[portnum - 1][MCAST]
						= (Number)((RateDataItem)row.getData(12)).getValue();
				dataStore[portnum - 1][PKTS_SEC]
						= (Number)((RateDataItem)row.getData(13)).getValue();
				dataStore[portnum - 1][CRC_ERRS]
						= (Number)((RateDataItem)row.getData(14)).getValue();
				dataStore[portnum - 1][OVERSIZE_PKTS]
						= (Number)((RateDataItem)row.getData(15)).getValue();
			}
		} // for loop ends
		fireTableDataChanged();
		snapinReference.updateStatusBar(LSMUtilities.getErrorString("SB_OK"));
	} // DataNotification ends

	/*
	 * Whenever RowDataDefinition is ready to give new data, it will notify
	 * DataModel via this function.
	 */
	public void rowDataNotification(DataDefinition dataDefinition, Row row,
			int errorStatus, int errorIndex)
	{
	}

	public void rowDeleted(DataDefinition dataDefinition, Row row)
	{
	}

	public void rowInserted(DataDefinition dataDefinition, Row row)
	{
	}

	/*
	 * Just returns the number of rows
	 */
	public int getRowCount()
	{
		return rowCount;
	}

	/*
	 * This function determines which of the cells are editable.
	 * Only the CONNECTED_NODES column is editable.
	 */
	public boolean isCellEditable(int rowIndex, int colIndex)
	{
		if (colIndex == CONNECTED_NODES)
		{
			return true;
		}
		return false;
	}

	/*
	 * Just returns the number of columns in the table.
	 */
	public int getColumnCount()
	{
		return COLUMN_COUNT;
	}

	/*
	 * Returns the data stored for the specified table entry
	 */
	public Object getValueAt(int rowIndex, int colIndex)
	{
		// Bounds come from rowCount rather than dataStore.length, so rows hidden by shutdown()
		// read as null.
		if (rowIndex < 0 || rowIndex > (rowCount-1))
		{
			return null;
		}
		if (colIndex < 0 || colIndex > (COLUMN_COUNT - 1))
		{
			return null;
		}
		return dataStore[rowIndex][colIndex];
	}

	/*
	 * Return the column class for a particular column index.
	 */
	private static Class stringClass = null;
	private static Class numberClass = null;
	private static Class comboBoxClass = null;

	public Class getColumnClass(int columnIndex)
	{
		switch (columnIndex)
		{
			case PORT_STATUS :
			case PORT_MEDIA_TYPE :
				// The Class objects are looked up once and cached in static fields shared by all
				// instances.
				if (stringClass != null)
				{
					return stringClass;
				}
				try
				{
					stringClass = classForName("java.lang.String");
				} catch (NoClassDefFoundError e)
				{
					throw e;
				}
				return stringClass;
			case PORT_SPEED :
			case PORT_NUMBER :
			case PORT_IN_FRAMES :
			case PORT_OUT_FRAMES:
			case LOCAL_TRAFFIC_RATE:
			case COLLISIONS:
			case BCAST:
			case MCAST:
			case PKTS_SEC:
			case CRC_ERRS:
			case OVERSIZE_PKTS:
			case UTILIZATION:
				if (numberClass != null)
				{
					return numberClass;
				}
				try
				{
					numberClass = classForName("java.lang.Number");
				}
				catch (NoClassDefFoundError e)
				{
					throw e;
				}
				return numberClass;
			case CONNECTED_NODES:
				if (comboBoxClass != null)
				{
					return comboBoxClass;
				}
				try
				{
					comboBoxClass = classForName("javax.swing.JComboBox");
				}
				catch (NoClassDefFoundError e)
				{
					throw e;
				}
				return comboBoxClass;
		}
		return null;
	}

	/*
	 * TableCellRenderer method to return right widget for given
	 * column and row data
	 */
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{ 
		// The value is returned as the rendering component itself. This is valid only for cells
		// that hold a JComboBox, that is, the connected nodes column.
		return (JComboBox)value;
	}


	/*
	 * Method added by the TableModel interface to return a column header
	 * name
	 */
	public String getColumnName(int columnIndex)
	{
		if (columnIndex < 0 || columnIndex > PortTrafficDataModel.COLUMN_COUNT - 1)
		{
			return null;
		}
		return columnNames[columnIndex];
	}

    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column)
    {
		return (JComboBox)value;
	}

    public void addCellEditorListener(CellEditorListener l)
	{
	}

    public void cancelCellEditing()
	{
	}

    public Object getCellEditorValue()
	{
		// The returned value is a fixed string. setValueAt is not overridden, so
		// AbstractTableModel ignores it and the cell keeps its combo box.
		return "Combo box";
	}

    public boolean isCellEditable(EventObject anEvent)
	{
		return true;
	}

    public void removeCellEditorListener(CellEditorListener l)
	{
	}

    public boolean shouldSelectCell(EventObject anEvent)
	{
		// Returning false means clicking a combo does not change the table's row selection.
		return false;
	}

    public boolean stopCellEditing()
	{
		// No editor listeners are kept, and editing always ends at once.
		return true;
	}

	/**
	 * Filter the incoming data and present only required columns.
	 * To do this we are using data definitions.
	 */
	private void buildTdd()
	{
		// Information we need:
		// Get the sysUpTime, used as the time base for the rates
		SnmpIdentifier sysUpTime = new SnmpIdentifier(".1.3.6.1.2.1.1.3.0", 
                                            1, 
                                            7);

		// IFINDEX
		SnmpIdentifier statusID = new SnmpIdentifier(
			".1.3.6.1.2.1.2.2.1.1", 1);

		IntegerDataItem statusDI = new IntegerDataItem(statusID);

		TextDataDefinition statusTextDataDefinition
				= new TextDataDefinition();
		statusTextDataDefinition.setDataItem(statusDI);
		statusTextDataDefinition.setRefreshRate(REFRESH_RATE);

		// The order of the tdd.add calls fixes the column numbers read by row.getData in
		// DataNotification: 0 ifIndex, 1 status, 2 speed, 3 media type, 4 utilization, 5 FDB port,
		// 6-8 FDB rates, 9 RMON data source, 10-15 RMON rates. sysUpTime is only a time base and
		// never becomes a column. Adding, removing or reordering a definition shifts every later
		// index.
		tdd.add(statusTextDataDefinition);
		// Create a new data item, bind it to a dataIdentifier.

		// STATUS
		/* The Link Status is taken from the ifOperStatus MIB object,
		 * rather than the ifAdminStatus object.
		 */
		SnmpIdentifier statusDataIdentifier =
			new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.8",
							   1);
		EnumerationDataItem operStatusDanta = new
			EnumerationDataItem("com.novell.managewise.switchmgmt.common.IfStatusBundle", statusDataIdentifier);

		// We aren't bothering about the notification
		// Make a textdataDefinition and add/register it with parent tableDataDefinition
		TextDataDefinition operStatusTDD
				= new TextDataDefinition();
		operStatusTDD.setDataItem(operStatusDanta);
		operStatusTDD.setRefreshRate(REFRESH_RATE);
		tdd.add(operStatusTDD);

		// SPEED
		SnmpIdentifier speedDataIdentifier = new SnmpIdentifier(
					".1.3.6.1.2.1.2.2.1.5",
					1);

		DataItem mathDataItem = new MathDataItem(
											"v0/1.0");
		mathDataItem.addDataIdentifier(speedDataIdentifier);
		TextDataDefinition speedTextDataDefinition
				= new TextDataDefinition();
		speedTextDataDefinition.setDataItem(mathDataItem);
		speedTextDataDefinition.setRefreshRate(
				REFRESH_RATE);

		tdd.add(speedTextDataDefinition);

		// MEDIA-TYPE
		// Create data item
		SnmpIdentifier mediaTypeTDIdentifier =
			new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.3",
							   1);
		EnumerationDataItem mediaTypeDI = new EnumerationDataItem(
		"com.novell.managewise.switchmgmt.common.IfMediaTypeBundle",
		mediaTypeTDIdentifier);

		// Make data definition for it
		TextDataDefinition mediaTypeDefinition
				= new TextDataDefinition();
		mediaTypeDefinition.setDataItem(mediaTypeDI);
		mediaTypeDefinition.setRefreshRate(REFRESH_RATE);
		tdd.add(mediaTypeDefinition);

		// Data columns:
		// Factor by 8 since we will later divide by speed in bps
		// UTILIZATION
		SnmpIdentifier octetsRcvID =
			new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.10",
							   5);

		SnmpIdentifier octetsXmitID =
			new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.16",
							   5);

		DataItem utilizationDI = new MathDataItem(
												  "((v0 - h0 + v1 - h1) * 80000) / (v2 - h2)");
		utilizationDI.addDataIdentifier(octetsRcvID);
		utilizationDI.addDataIdentifier(octetsXmitID);
		utilizationDI.addDataIdentifier(sysUpTime);

		// We aren't bothering about the notification
		// Make a textdataDefinition and add/register it with parent tableDataDefinition
		TextDataDefinition utilizationDef
				= new TextDataDefinition();
		utilizationDef.setDataItem(utilizationDI);
		utilizationDef.setRefreshRate(REFRESH_RATE);
		tdd.add(utilizationDef);

        // FDB matching: We need to get row indices so that we can get
		// into the bridge table to get rows
		SnmpIdentifier portNumberDataIdentifier = new SnmpIdentifier(
				".1.3.6.1.2.1.17.4.4.1.1",
				1);

		IntegerDataItem portNumberDI =
				new IntegerDataItem(portNumberDataIdentifier);
		TextDataDefinition portNumberDefinition = new
				TextDataDefinition();
		portNumberDefinition.setDataItem(portNumberDI);
		portNumberDefinition.setRefreshRate(REFRESH_RATE);
		tdd.add(portNumberDefinition);

		// Now make index columns to get the information
		SnmpIdentifier fdbIDColumn3 =
				new SnmpIdentifier(".1.3.6.1.2.1.17.4.4.1.3",
				5);

		RateDataItem col3DI
				= new RateDataItem(fdbIDColumn3,
				sysUpTime);
		// We aren't bothering about the notification
		// Make a textdataDefinition and add/register it with parent tableDataDefinition
		TextDataDefinition col3Definition
				= new TextDataDefinition();
		col3Definition.setRefreshRate(REFRESH_RATE);
		col3Definition.setDataItem(col3DI);

		tdd.add(col3Definition);

		SnmpIdentifier fdbIDColumn4 =
				new SnmpIdentifier(".1.3.6.1.2.1.17.4.4.1.4",
				5);

		RateDataItem col4DI
				= new RateDataItem(fdbIDColumn4, sysUpTime);
		// We aren't bothering about the notification
		// Make a textdataDefinition and add/register it with parent tableDataDefinition
		TextDataDefinition col4Definition
				= new TextDataDefinition();
		col4Definition.setRefreshRate(REFRESH_RATE);
		col4Definition.setDataItem(col4DI);

		tdd.add(col4Definition);

		SnmpIdentifier fdbIDColumn5 =
				new SnmpIdentifier(".1.3.6.1.2.1.17.4.4.1.5",
				5);

		// We aren't bothering about the notification
		// Make a textdataDefinition and add/register it with parent tableDataDefinition
		RateDataItem col5DI = new RateDataItem(fdbIDColumn5,
											   sysUpTime);

		TextDataDefinition col5Definition
				= new TextDataDefinition();
		col5Definition.setRefreshRate(REFRESH_RATE);
		col5Definition.setDataItem(col5DI);

		tdd.add(col5Definition);

		// Now comes data collection from bridge table
		// Indx - given by the row index.
		// We have to get these indices
		SnmpIdentifier bridgePortNumber =
				new SnmpIdentifier(".1.3.6.1.2.1.16.1.1.1.2",
				1);

		// We aren't bothering about the notification
		// Make a textdataDefinition and add/register it with parent tableDataDefinition
		OIDDataItem colPortDI = new OIDDataItem(bridgePortNumber);

		TextDataDefinition colPortDef
				= new TextDataDefinition();
		colPortDef.setRefreshRate(REFRESH_RATE);
		colPortDef.setDataItem(colPortDI);

		tdd.add(colPortDef);

		// We need to now get columns from the bridge table
		SnmpIdentifier bridgeID =
				new SnmpIdentifier(".1.3.6.1.2.1.16.1.1.1.13",
				1);

		RateDataItem bridgeDataItem
				= new RateDataItem(bridgeID, sysUpTime);
		TextDataDefinition bridgeDef
				= new TextDataDefinition();
		bridgeDef.setRefreshRate(REFRESH_RATE);
		bridgeDef.setDataItem(bridgeDataItem);
		tdd.add(bridgeDef);

		// Broadcasts
		bridgeID = new SnmpIdentifier(".1.3.6.1.2.1.16.1.1.1.6",
				1);
		bridgeDataItem = new RateDataItem(bridgeID, sysUpTime);
		bridgeDef = new TextDataDefinition();
		bridgeDef.setRefreshRate(REFRESH_RATE);
		bridgeDef.setDataItem(bridgeDataItem);
		tdd.add(bridgeDef);

		bridgeID = new SnmpIdentifier(".1.3.6.1.2.1.16.1.1.1.7",
				1);
		bridgeDataItem = new RateDataItem(bridgeID, sysUpTime);
		bridgeDef = new TextDataDefinition();
		bridgeDef.setRefreshRate(REFRESH_RATE);
		bridgeDef.setDataItem(bridgeDataItem);
		tdd.add(bridgeDef);

		bridgeID = new SnmpIdentifier(".1.3.6.1.2.1.16.1.1.1.5",
				5);
		bridgeDataItem = new RateDataItem(bridgeID, sysUpTime);
		bridgeDef = new TextDataDefinition();
		bridgeDef.setRefreshRate(REFRESH_RATE);
		bridgeDef.setDataItem(bridgeDataItem);
		tdd.add(bridgeDef); 

		// CRC errors
		bridgeID = new SnmpIdentifier(".1.3.6.1.2.1.16.1.1.1.8",
				5);
		bridgeDataItem = new RateDataItem(bridgeID, sysUpTime);
		bridgeDef = new TextDataDefinition();
		bridgeDef.setRefreshRate(REFRESH_RATE);
		bridgeDef.setDataItem(bridgeDataItem);
		tdd.add(bridgeDef);

		// last column
		bridgeID = new SnmpIdentifier(".1.3.6.1.2.1.16.1.1.1.10",
				5);
		bridgeDataItem = new RateDataItem(bridgeID, sysUpTime);
		bridgeDef = new TextDataDefinition();
		bridgeDef.setRefreshRate(REFRESH_RATE);
		bridgeDef.setDataItem(bridgeDataItem);
		tdd.add(bridgeDef);

	}

	/**
	 * Get the class for a given name without fretting about the
	 * NoClassDefFound problem.
	 *
	 * @param name A String containing the fully qualified name of the class.
	 *
	 * @return Class
	 * @exception NoClassDefFoundError
	 */
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		} catch (ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * This class retrieves the connected node names from the
	 * list of ObjectEntries in the SwitchAttribs class, every 2 minutes.
	 */
	static class ConnectedNodesFetcher extends Thread
	{
		private PortTrafficDataModel owner = null;
		Enumeration switchAttribsEnum;
		SwitchAttribs switchAttribs;
		boolean stopRunning;
		int portNumber;

		public ConnectedNodesFetcher(PortTrafficDataModel l)
		{
			super("PortTrafficView::ConnectedNodesFetcher");
			owner = l;
			owner = l;
			// The enumeration is fetched again at the top of every pass in run(), so this value is
			// replaced before it is read.
			switchAttribsEnum = ManagewiseView.getSwitchAttribs(owner.switchOE);
			stopRunning = false;
		}
	
		public void run()
		{
			while (!stopRunning)
			{
				switchAttribsEnum = ManagewiseView.getSwitchAttribs(owner.switchOE);
				// A null enumeration ends the thread for good. It does not retry on the next pass.
				if(switchAttribsEnum == null) break;
				                
				while (switchAttribsEnum.hasMoreElements())
				{
					switchAttribs = (SwitchAttribs) switchAttribsEnum.nextElement();
					if(switchAttribs == null) continue;
					portNumber = switchAttribs.getPortNumber();
					ComputerAttribs ca;
					ObjectEntry [] nodeArray = switchAttribs.getComputerList();
					// Ports with no computers are skipped, so their combo boxes keep whatever list
					// they last had.
					if (nodeArray == null || nodeArray.length <= 0) 
						continue;
					// The vector to hold the node names
					Vector nodeNames = new Vector(nodeArray.length);
					for (int i = 0; i < nodeArray.length; i ++)
					{
						ca = ManagewiseView.getComputerAttribs(nodeArray[i]);
						if (ca == null)
							continue;
						String nodeName = ca.getObjectName();
						if (nodeName != null)
						nodeNames.addElement(nodeName);
					}
					if(nodeNames.size() >0)
					{
						ComboBoxUpdator m = null;
						if (portNumber > 0)
						{
							// portNumber is 1-based and must not exceed the row count set in
							// initialize().
							JComboBox c = (JComboBox)owner.dataStore[portNumber-1][ConnectedNodesColumnIndex];
							if(c == null)
							{
								// This skips only this SwitchAttribs entry and moves on to the
								// next one.
								continue;
							}
							m = owner.new ComboBoxUpdator(c,
													  	  nodeNames);
							// The combo box is a Swing component, so it is changed on the event
							// dispatch thread instead of this fetcher thread.
							SwingUtilities.invokeLater(m);
						}
					}
				}
			
				try
				{
					Thread.sleep(CONNECTED_NODES_REFRESH_RATE);
				}
				catch (InterruptedException e) {return;}
			}
	
		}
	
		public void stopRunning()
		{
			stopRunning = true;
		}
	}

	/**
	 * This routine fills up the connected nodes combo box.
	 */
	public class ComboBoxUpdator implements Runnable
	{
		private JComboBox connectedNodesCombo;
		private Vector nodeNames;
	
		public ComboBoxUpdator(JComboBox b, Vector v)
		{
			connectedNodesCombo = b;
			nodeNames = v;
		}
	
		public void run()
		{
			// The whole list is replaced on each update, so nodes that have gone away disappear
			// from the combo box.
			connectedNodesCombo.removeAllItems();
			for (int i = 0; i < nodeNames.size(); i++)
			{
				connectedNodesCombo.addItem(nodeNames.elementAt(i));
			}
		}
	}

	transient PortIfIndexTable portIfIndexTable;
	transient Properties legoProperties;
	transient Object [][] dataStore;
	int rowCount;
	private TableDataDefinition tdd;
	private String [] columnNames;
	transient PortTrafficView snapinReference;
	transient ResourceBundle resBundle;
	private transient LegoErrorHandler errorListener;
	private transient ObjectEntry switchOE;
	private transient ConnectedNodesFetcher connectedNodesFetcherThread;
}
