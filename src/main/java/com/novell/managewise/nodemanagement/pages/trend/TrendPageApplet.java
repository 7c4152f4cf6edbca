/*
 * Shows the trend samplings that an SNMP agent's control table holds for a set of trend objects,
 * together with the sampling and threshold settings of the selected one. init loads the label
 * bundle and builds the panels; start defines the table columns, fetches the agent data
 * synchronously, and matches each valid row against the trend objects to fill the name and
 * sampling vectors and the UI-row-to-table-row mapping. The table model and the settings panel
 * read the data through that mapping. Selection changes, data notifications and edits schedule a
 * UiUpdater that refreshes the settings panel on the event thread.
 */
package com.novell.managewise.nodemanagement.pages.trend;

import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.EnumerationDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.LegoErrorStatusDialog;
import com.novell.managewise.lego.LegoErrorStatusIndicator;
import com.novell.managewise.lego.LegoException;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.SnmpPropertiesProvider;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TableDataListener;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.TextUI;
import com.novell.managewise.nodemanagement.namespace.NodeManagementLog;
import com.novell.managewise.nodemanagement.trendglobals.TrendObjectData;
import com.novell.managewise.util.Constraints;
import com.novell.utility.trace.Tracer;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/*
 * Manages the user interface for Trend Analysis Configuration.
 */
public class TrendPageApplet extends JApplet implements TableDataListener {
	/**
	 * Shell frame, used as the parent of the error dialog; only the four-argument constructor sets
	 * it.
	 */
	private Frame frame;
	private Shell theShell; 
	/**
	 * Control table of this applet instance.
	 */
	private TableDataDefinition tableDD;
	/**
	 * Lower panel whose update() fills the sampling and threshold fields for the current
	 * selection.
	 */
	private SamplingsSettings settingsPanel;
	/**
	 * Upper panel; its constructor also creates tableModel and tableUI and stores them in this
	 * applet.
	 */
	private SamplingsList listPanel;
	private JList list;
	/**
	 * Static, so it is loaded once by the first init() and shared by every instance and nested
	 * panel; it must be loaded before buildUI, because the panels read labels in their
	 * constructors.
	 */
	private static ResourceBundle m_labels = null;

	/**
	 * Handed to the table definition in start(); it comes either from the provider or from
	 * defaults overlaid by a resource file.
	 */
	private Properties protocolProperties;
	private SnmpPropertiesProvider m_propertiesProvider;
	/**
	 * TrendObjectData entries; the first supplies both table OIDs, and all are searched by class
	 * when rows are matched and when Edit is pressed.
	 */
	private Vector trendObjects;

	private String controlTableOID;
	private String historyTableOID;

	/**
	 * Index of the selected UI row, with -1 meaning none; update() and the Edit handler do nothing
	 * while it is -1.
	 */
	private int currentSelection = -1;
	/**
	 * Maps a displayed row to its row position in tableDD; sized to the full table row count, but
	 * only the first UIIndex entries are filled.
	 */
	private int[] UItoTableMapping;

	/**
	 * Created by a field initializer, so it exists before buildUI registers it on the table
	 * selection model.
	 */
	private SelectionListener selectionListener = new SelectionListener(this);
	/**
	 * Reports fetch and notification errors; it is also cast to LegoErrorStatusIndicator to set
	 * the error type before each message.
	 */
	private LegoErrorStatusDialog listener;

	/**
	 * Shared converters: each caller sets a raw number, then reads the text from the matching
	 * bundle, so a value must be set right before every read.
	 */
	protected EnumerationDataItem enumFrequencyDataItem;
	protected EnumerationDataItem enumEnabledDataItem;
	protected EnumerationDataItem enumThresholdDataItem;

	private ButtonListener actionListener;

	private TrendPageDialog editDialog;
	/**
	 * Becomes true when the trend objects span more than one class; the list labels then append
	 * the object name to the instance.
	 */
	private boolean m_multipleAttributes = false;  //If false, it means all the attributes that
	
	                                           //we are dealing are of the same class.
	private int UIIndex;
	/**
	 * Parallel to sampling: one entry per displayed row, in the same order as UItoTableMapping.
	 */
	private Vector instanceName = new Vector();
	private Vector sampling = new Vector();

	JTable tableUI;
	MyTableModel tableModel;

	/**
	 * Compared against the history and threshold state columns; VALID and INVALID are compared
	 * against the status column.
	 */
	public static final int ENABLED  =1;
	public static final int DISABLED =2;
	public static final int VALID  =1;
	public static final int INVALID =2;

	// OID suffixes of the control table columns.
	public static final String CONTROL_ATTRIBUTE_CLASS   =".1";
	public static final String CONTROL_ATTRIBUTE_INSTANCE=".3";
	public static final String CONTROL_SAMPLE_INTERVAL   =".4";
	public static final String CONTROL_THRESHOLD_STATE   =".9";
	public static final String CONTROL_THRESHOLD_TYPE    =".10";
	public static final String CONTROL_RISING_THRESHOLD  =".11";
	public static final String CONTROL_FALLING_THRESHOLD =".12";
	public static final String CONTROL_HISTORY_STATE     =".13";
	public static final String CONTROL_HISTORY_BUCKETS_REQUESTED =".15";
	public static final String CONTROL_HISTORY_BUCKETS_GRANTED   =".16";
	public static final String CONTROL_STATUS            =".17";

	/**
	 * Positions of the columns in tableDD, assigned by buildTable in the order the columns are
	 * added; being static, each instance rewrites them, always with the same values.
	 */
	public static int CONTROL_ATTRIBUTE_CLASS_COLUMN;
	public static int CONTROL_ATTRIBUTE_INSTANCE_COLUMN;
	public static int CONTROL_SAMPLE_INTERVAL_COLUMN;
	public static int CONTROL_THRESHOLD_STATE_COLUMN;
	public static int CONTROL_THRESHOLD_TYPE_COLUMN;
	public static int CONTROL_RISING_THRESHOLD_COLUMN;
	public static int CONTROL_FALLING_THRESHOLD_COLUMN;
	public static int CONTROL_HISTORY_STATE_COLUMN;
	public static int CONTROL_HISTORY_BUCKETS_GRANTED_COLUMN;
	public static int CONTROL_STATUS_COLUMN;

  // Standard width, in pixels
  private final int m_margin = 14;

  // Header space, in pixels
  private final int m_headerSpace = 4;

	/**
	 * Static flag set by the four-argument constructor and read when SamplingsList builds the Edit
	 * button.
	 */
	private static boolean m_editable = false;

	/**
	 * Builds the properties from defaults and a resource file and uses a fixed control table OID;
	 * the trend objects, shell and history OID stay null.
	 */
	public TrendPageApplet()
	{
		buildProtocolProperties();
		controlTableOID = new String(".1.3.6.1.4.1.23.2.26.1.1.1");
	}

	/**
	 * Takes its properties and OIDs from the provider and the first trend object, then finds out
	 * whether the objects mix classes.
	 */
	public TrendPageApplet(Shell theShell, SnmpPropertiesProvider p,Vector t, boolean editable)
	{
		trendObjects              = t;
		this.theShell             = theShell; 
		m_editable                = editable;
		protocolProperties        = p.getProtocolProperties();
		m_propertiesProvider      = p;
		// With an empty vector both OIDs stay null.
		if(t.size()>0)
		{
			TrendObjectData trendObjectData = (TrendObjectData)trendObjects.firstElement();
			controlTableOID           = trendObjectData.m_controlTableOID;
			historyTableOID           = trendObjectData.m_historyTableOID;
		}
		frame                     = theShell.getShellFrame();
		
		//Now, check if we are dealing w/multipleattributes.
		int c=-1;
		// Takes the first object's class and stops at the first object with a different one; for
		// classes 5, 5, 7 the flag is set at the third object.
		for(Enumeration e = trendObjects.elements(); e.hasMoreElements();) 
		{
			TrendObjectData object = (TrendObjectData) e.nextElement();
			if (c==-1)
				c=object.m_class;
			else{
				if(c!= object.m_class)
				{
					m_multipleAttributes=true;
					break;
				}
			}
		}
	}

	/**
	 * Starts from the defaults, then lets a Protocol.properties resource next to this class
	 * override them; if the resource is missing or unreadable, the defaults stay.
	 */
	private void buildProtocolProperties() 
	{  
		protocolProperties = getDefaultProperties();  
		try
		{   
			// Open the Protocol.properties file as a resource.  This will
			// tell us the protocol properties    
			InputStream is = this.getClass().getResourceAsStream("Protocol.properties"); 
			if (is == null) 
				return;   
			// load adds or replaces only the keys in the file, so keys it omits keep their default
			// values.
			protocolProperties.load(new BufferedInputStream(is));   
		} 
		catch (IOException ex)
		{      
			// If the Protocol.properties file can't be read, it's okay,
			// the default values are used     
			if (NodeManagementLog.NM.traceEnabled(Tracer.VERBOSE))
				NodeManagementLog.NM.out(Tracer.VERBOSE,"No Protocols.properties file found, using defaults.");
		} 
	}

	/**
	 * Protocol, addresses and community strings used when no resource overrides them; it is
	 * protected, so a subclass can supply its own.
	 */
	protected Properties getDefaultProperties() 
	{  
		Properties defaults = new Properties();  
		defaults.put("PROTOCOL", "SNMP");  
		defaults.put("TARGET_IP_ADDRESS", "203.0.113.10");  
		defaults.put("READ_COMMUNITY_STRING", "public");  
		defaults.put("MWSERVER_IP_ADDRESS", "203.0.113.11");
		defaults.put("WRITE_COMMUNITY_STRING", "public");
		return defaults;
	}

	/**
	 * The bundle must be loaded before buildUI, since the panels look up labels while they are
	 * constructed.
	 */
	public void init()
	{
		if (m_labels == null)
		{
			m_labels = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.TrendPageBundle");
		}
		buildUI();
	}

	/**
	 * Makes a fresh table definition for each start, fetches it, and fills the list with the rows
	 * that belong to the trend objects.
	 */
	public void start()
	{
		Vector trendArray          = new Vector();

		tableDD = new TableDataDefinition();

		tableDD.setProtocolProperties(protocolProperties);
		listener = new LegoErrorStatusDialog(frame);
		tableDD.addErrorListener(listener);

		// Must precede the fetch: it adds the columns that get requested, sets the static column
		// indices used below and subscribes this applet to notifications.
		buildTable(tableDD);

		// Each bundle turns a raw enumeration number into display text: sampling frequency,
		// enabled state and threshold type.
		enumFrequencyDataItem = new EnumerationDataItem("com.novell.managewise.nodemanagement.resources.TrendPageBundle");
		enumEnabledDataItem   = new EnumerationDataItem("com.novell.managewise.nodemanagement.resources.TrendPageEnabledBundle");
		enumThresholdDataItem = new EnumerationDataItem("com.novell.managewise.nodemanagement.resources.TrendPageThresholdBundle");

		try
		{
			UIIndex=0;
			int mappingIndex=0;  // A counter.
			// Blocks until the agent answers; an error status other than 0 skips all list
			// building.
			tableDD.syncGetAgentData();
			if(tableDD.getErrorStatus()==0) // no errors
			{
				//Populate the list of all table entries that correspond to the
				// trendObjects.
				UItoTableMapping = new int[tableDD.getRowCount()];
				Enumeration rows = tableDD.getRows();
				// mappingIndex counts every row, invalid ones too, so it stays equal to the row's
				// position in tableDD.
				for (;rows.hasMoreElements(); mappingIndex++)
				{
					Row row = (Row)rows.nextElement();
					//Check row validity...
					if(((Integer)((IntegerDataItem)row.getData(CONTROL_STATUS_COLUMN)).getValue()).intValue() == VALID)
					{
						int attributeClass =((Integer)((IntegerDataItem)row.getData(CONTROL_ATTRIBUTE_CLASS_COLUMN)).getValue()).intValue();
						// Searches for the first trend object whose class equals the row's class.
						for (Enumeration e = trendObjects.elements(); e.hasMoreElements();) 
						{
							TrendObjectData object = (TrendObjectData) e.nextElement();
							if(object.m_class == attributeClass)
							{
								String instance = ((DisplayStringDataItem)row.getData(CONTROL_ATTRIBUTE_INSTANCE_COLUMN)).toString();
								String sampleIntervalRaw = ((IntegerDataItem)row.getData(CONTROL_SAMPLE_INTERVAL_COLUMN)).getValue().toString();
								enumFrequencyDataItem.setValue(sampleIntervalRaw);
								// An empty instance string marks a row listed under the trend
								// object's name instead of an instance.
								if(instance.equals(new String("")))
								{
									trendArray.addElement(object.m_name+"     "+m_labels.getString("Sampling")+": "+enumFrequencyDataItem.toString());
									UItoTableMapping[UIIndex++] = mappingIndex;
									sampling.addElement(enumFrequencyDataItem.toString());
									instanceName.addElement(object.m_name);
								}
								else
								{
									// Look for the instance among the remaining trend objects.
									while (!instance.equals(object.m_instance) && e.hasMoreElements())
										object = (TrendObjectData) e.nextElement();
									// If the search ran out of objects without a match, the row is
									// left out of the list and the mapping.
									if (instance.equals(object.m_instance))
									{
										// With one class the label is "instance     Sampling:
										// text"; with mixed classes it becomes "instance - name
										// Sampling: text", so rows from different classes can be
										// told apart.
										if(!m_multipleAttributes)
										{
											trendArray.addElement(instance+"     "+m_labels.getString("Sampling")+": "+enumFrequencyDataItem.toString());
											sampling.addElement(enumFrequencyDataItem.toString());
											instanceName.addElement(instance);
										}
										else
										{
											trendArray.addElement(instance+" - "+object.m_name+"     "+m_labels.getString("Sampling")+": "+enumFrequencyDataItem.toString());
											sampling.addElement(enumFrequencyDataItem.toString());
											instanceName.addElement(instance+" - "+object.m_name);
										}
										UItoTableMapping[UIIndex++] = mappingIndex;
									}
								}
								// Ends the search after the first class match, so each row is
								// shown at most once.
								break;
							}
						}
					}
				}
				// An empty list leaves currentSelection at -1 and the settings panel blank.
				if (trendArray.size() > 0)
				{
					// The list's rows are the ones matched above.
					tableModel.fireTableChanged(new TableModelEvent(tableModel));
					currentSelection = 0;
					listPanel.editButton.setEnabled(m_editable);
					// Selecting row 0 also fires SelectionListener, which sets currentSelection
					// from the table.
					tableUI.getSelectionModel().addSelectionInterval(0, 0);
					SwingUtilities.invokeLater(new UiUpdater(this));
				}
			}
		}
		catch (LegoException e)
		{
			((LegoErrorStatusIndicator)listener).setErrorType(-1);
			// Error type -1 is set just above for exceptions thrown by the fetch, as opposed to
			// the status codes passed to DataNotification.
			listener.displayErrorMessage();
		}
		catch (Exception e)
		{
			// Other failures, such as a cast on an unexpected row value, are only printed and
			// leave the list as far as it got.
			e.printStackTrace();
		}
	}
                                                                    
	/**
	 * Closes the table definition that start() created; a new one is built on the next start.
	 */
	public void stop()
	{
		if(tableDD!=null) {
			tableDD.close();
		}
	}

	public void destroy() 
	{
		if(tableDD!=null) {
			tableDD.close();
		}
	}

	/**
	 * Lays out two grid rows: the list grows in both directions, and the settings area stretches
	 * only horizontally (weighty 0). actionListener must exist first, because SamplingsList hooks
	 * the Edit button to it.
	 */
	private void buildUI()
	{
		actionListener = new ButtonListener(this);

		((JPanel)getContentPane()).setLayout(new GridBagLayout());
		listPanel = new SamplingsList(this);
		Constraints.constrain(getContentPane(),
							  listPanel,
							  0, 0,
							  1, 1,
							  GridBagConstraints.BOTH,
							  GridBagConstraints.NORTHWEST,
							  1.0, 1.0,
							  m_margin, m_margin, 0, m_margin);
		settingsPanel = new SamplingsSettings(this);
		Constraints.constrain(getContentPane(),
							  settingsPanel,
							  0, GridBagConstraints.RELATIVE,
							  1, 1,
							  GridBagConstraints.HORIZONTAL,
							  GridBagConstraints.NORTHWEST,
							  1.0, 0.0,
							  m_margin, m_margin, m_margin, m_margin);
	}

	/**
	 * A nonzero status is shown as an error; otherwise the settings refresh is queued on the Swing
	 * event thread. Synchronized on the applet.
	 */
	synchronized public void DataNotification(DataDefinition dataDefinition,
											  int status,
											  int oid) 
	{
		if (status != 0)
		{
			((LegoErrorStatusIndicator)listener).setErrorType(status);
			listener.displayErrorMessage();
		}
		else 
		{
			SwingUtilities.invokeLater(new UiUpdater(this));
		}
	}
	
	/**
	 * Row-level notifications need no handling here; the list is rebuilt only by start and by
	 * edits.
	 */
	public void rowDataNotification(DataDefinition dataDefinition,
									Row row,
									int error,
									int status) {}

	public void rowDeleted(DataDefinition dataDefinition, Row row) {}

	public void rowInserted(DataDefinition dataDefinition, Row row) {}

	/**
	 * For each column it builds an SnmpIdentifier from the control table OID plus a suffix, wraps
	 * a data item in a TextDataDefinition and adds it, then records the index: class 0, instance
	 * 1, interval 2, threshold state 3, threshold type 4, rising 5, falling 6, history state 7,
	 * buckets granted 8, status 9.
	 */
	public void buildTable(TableDataDefinition tableDD)
	{
		TextDataDefinition textDataDefinition;
		int column;
		column = 0;
		/**
		 * Column Attribute Class
		 */
		SnmpIdentifier class_OID = new SnmpIdentifier(controlTableOID + CONTROL_ATTRIBUTE_CLASS, 
													  2);

		IntegerDataItem integerDataItem = new IntegerDataItem(class_OID);
		textDataDefinition = new TextDataDefinition();
		textDataDefinition.setDataItem(integerDataItem);
		tableDD.addColumn(new Column("Attribute Class"), textDataDefinition);
		CONTROL_ATTRIBUTE_CLASS_COLUMN = column++;

		/**
		 * Column Attribute Instance
		 */
		SnmpIdentifier instance_OID = new SnmpIdentifier(controlTableOID + CONTROL_ATTRIBUTE_INSTANCE, 
														 2);
		DisplayStringDataItem displayStringDataItem = new DisplayStringDataItem(instance_OID);

		textDataDefinition = new TextDataDefinition();
		textDataDefinition.setDataItem(displayStringDataItem);
		tableDD.addColumn(new Column("Attribute Instance"), textDataDefinition);
		CONTROL_ATTRIBUTE_INSTANCE_COLUMN = column++;

		/**
		 * Column Sample Interval
		 */
		SnmpIdentifier sampleInterval_OID = new SnmpIdentifier(controlTableOID + CONTROL_SAMPLE_INTERVAL, 
															   2);

		IntegerDataItem sampleIntervalDataItem = new IntegerDataItem(sampleInterval_OID);
		textDataDefinition = new TextDataDefinition();
		textDataDefinition.setDataItem(sampleIntervalDataItem);
		tableDD.addColumn(new Column("Sample Interval"), textDataDefinition);
		CONTROL_SAMPLE_INTERVAL_COLUMN = column++;

		
		/**
		 * Column Threshold State
		 */
		SnmpIdentifier thrsholdState_OID = new SnmpIdentifier(controlTableOID + CONTROL_THRESHOLD_STATE, 
															  2);

		IntegerDataItem thresholdStateDataItem = new IntegerDataItem(thrsholdState_OID);
		textDataDefinition = new TextDataDefinition();
		textDataDefinition.setDataItem(thresholdStateDataItem);
		tableDD.addColumn(new Column("Threshold State"), textDataDefinition);
		CONTROL_THRESHOLD_STATE_COLUMN = column++;

		/**
		 * Column Threshold Type 
		 */
		SnmpIdentifier threshold_OID = new SnmpIdentifier(controlTableOID + CONTROL_THRESHOLD_TYPE, 
														  2);

		IntegerDataItem threshDataItem = new IntegerDataItem(threshold_OID);
		textDataDefinition = new TextDataDefinition();
		textDataDefinition.setDataItem(threshDataItem);
		tableDD.addColumn(new Column("Threshold Type"), textDataDefinition);
		CONTROL_THRESHOLD_TYPE_COLUMN = column++;

		/**
		 * Column Rising Threshold 
		 */
		SnmpIdentifier rising_OID = new SnmpIdentifier(controlTableOID + CONTROL_RISING_THRESHOLD, 
													   2);

		IntegerDataItem risingDataItem = new IntegerDataItem(rising_OID);
		textDataDefinition = new TextDataDefinition();
		textDataDefinition.setDataItem(risingDataItem);
		tableDD.addColumn(new Column("Rising Threshold"), textDataDefinition);
		CONTROL_RISING_THRESHOLD_COLUMN = column++;

		/**
		 * Column Falling Threshold 
		 */
		SnmpIdentifier falling_OID = new SnmpIdentifier(controlTableOID + CONTROL_FALLING_THRESHOLD,
														2);

		IntegerDataItem fallingDataItem = new IntegerDataItem(falling_OID);
		textDataDefinition = new TextDataDefinition();
		textDataDefinition.setDataItem(fallingDataItem);
		tableDD.addColumn(new Column("Falling Threshold"), textDataDefinition);
		CONTROL_FALLING_THRESHOLD_COLUMN = column++;

		/**
		 * Column History State 
		 */
		SnmpIdentifier hState_OID = new SnmpIdentifier(controlTableOID + CONTROL_HISTORY_STATE, 
													   2);

		IntegerDataItem hStateDataItem = new IntegerDataItem(hState_OID);
		textDataDefinition = new TextDataDefinition();
		textDataDefinition.setDataItem(hStateDataItem);
		tableDD.addColumn(new Column("History State"), textDataDefinition);
		CONTROL_HISTORY_STATE_COLUMN = column++;

		/**
		 * Column History Buckets Granted 
		 */
		SnmpIdentifier hGranted_OID = new SnmpIdentifier(controlTableOID + CONTROL_HISTORY_BUCKETS_GRANTED, 
														 2);

		IntegerDataItem hGrantedDataItem = new IntegerDataItem(hGranted_OID);
		textDataDefinition = new TextDataDefinition();
		textDataDefinition.setDataItem(hGrantedDataItem);
		tableDD.addColumn(new Column("History Buckets Granted"), textDataDefinition);
		CONTROL_HISTORY_BUCKETS_GRANTED_COLUMN = column++;

		/**
		 * Column Status
		 */
		SnmpIdentifier status_OID = new SnmpIdentifier(controlTableOID + CONTROL_STATUS, 
													   2);

		IntegerDataItem statusDataItem = new IntegerDataItem(status_OID);
		textDataDefinition = new TextDataDefinition();
		textDataDefinition.setDataItem(statusDataItem);
		tableDD.addColumn(new Column("Status"), textDataDefinition);
		CONTROL_STATUS_COLUMN = column++;

		/**
		 * Subscribe to the event notifications
		 */
		tableDD.addTableDataListener(this);
	}

	/**
	 * Runs through UiUpdater, so the settings fields change only on the event thread.
	 */
	public void updateUI()              { settingsPanel.update();}

	/**
	 * Cached lazily by getColumnClass, so the class is looked up only once.
	 */
	static Class stringClass;

	/**
	 * Turns the checked ClassNotFoundException into an unchecked error, so callers need no
	 * handler.
	 */
	static Class loadClass(String class_name) 
	{
		try 
		{
			return Class.forName(class_name);
		} catch (ClassNotFoundException cls) {
			throw new NoClassDefFoundError(cls.getMessage());
		}
	}


	/**
	 * Read-only two-column model (name, sample interval) whose row count is the applet's UIIndex.
	 */
	static class MyTableModel extends AbstractTableModel
	{
		private TrendPageApplet applet;
	
		MyTableModel(TrendPageApplet applet) 
		{
			this.applet = applet;
		}

		public int getColumnCount()
		{
			return 2;
		}

		public int getRowCount()
		{
			return applet.UIIndex;
		}

		public Object getValueAt(int row, int col)
		{
			switch(col)
			{
				case 0:
					// Read from the vector filled in start(), so names do not change after an
					// edit.
					return applet.instanceName.elementAt(row);
				case 1:
					// Re-reads the raw interval from the live table through the mapping on each
					// call, so the column shows refreshed data after an edit. It returns getValue
					// of the shared converter, not toString.
					String sampleIntervalRaw = ((IntegerDataItem)applet.tableDD.getRow(applet.UItoTableMapping[row]).getData(CONTROL_SAMPLE_INTERVAL_COLUMN)).getValue().toString();
					applet.enumFrequencyDataItem.setValue(sampleIntervalRaw);
					return applet.enumFrequencyDataItem.getValue();
				default: return null;
			}
		}

		/**
		 * Header texts come from the shared label bundle.
		 */
		public String getColumnName(int c) 
		{
			switch(c)
			{
				case 0:
					return m_labels.getString("Name");
				case 1:
					return m_labels.getString("Sample Interval");
				default: return "";
			}
		}

		/**
		 * Every column is reported as String, whatever its index.
		 */
		public Class getColumnClass(int c) {
			switch(c)
			{
				default: return (stringClass != null) ? stringClass :
					(stringClass = loadClass("java.lang.String"));
			}

		}
		public boolean isCellEditable(int row, int col)
		{ return false; }

		public void setValueAt(Object value, int row, int col)
		{
		}
	}

	/**
	 * Builds the list area: a label, the scrolling JTable and the Edit button. Its constructor
	 * creates the model and table and stores them in the applet, so it must run before start()
	 * uses them.
	 */
	static class SamplingsList extends JPanel {
		private TrendPageApplet applet;
		public JButton editButton;

		public SamplingsList(TrendPageApplet applet)
		{
			super();
			this.applet = applet;

			// Build the list box.
			JLabel label = new JLabel(m_labels.getString("Trend Samplings")
									  + ":");
			applet.tableModel = new MyTableModel(applet);
			applet.tableUI = new JTable(applet.tableModel);

            JScrollPane scrollPane = new JScrollPane(applet.tableUI);
            // Shares the applet's single SelectionListener, which tracks the chosen row.
            applet.tableUI.getSelectionModel().addListSelectionListener(applet.selectionListener);
			// With column selection off, a click selects a whole row, which is what getSelectedRow
			// reports.
			applet.tableUI.setColumnSelectionAllowed(false);
			scrollPane.setDoubleBuffered(true);

			setLayout(new GridBagLayout());

			Constraints.constrain(this,
								  label, 
								  0, 0,
								  1, 1);

			Constraints.constrain(this,
								  scrollPane, 
								  0, GridBagConstraints.RELATIVE,
								  1, 1,
								  GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST,
								  1.0, 1.0,
								  applet.m_headerSpace, 0, 0, 0);

			// Build and hook up the button.
			editButton = new JButton(m_labels.getString("Edit..."));
			editButton.addActionListener(applet.actionListener);
			// Starts from the static editable flag; start() sets it again once rows are present.
			editButton.setEnabled(TrendPageApplet.m_editable);
									 
			// Placed at grid cell (1,1), to the right of the scroll pane, with top and left
			// spacing only.
			Constraints.constrain(this,
								  editButton,
								  1, 1,
								  1, 1,
								  applet.m_headerSpace, applet.m_margin, 0, 0);
		}
	}

	/**
	 * Shows two titled boxes side by side, one for the sampling and one for the threshold fields
	 * of the selected row.
	 */
	static class SamplingsSettings extends JPanel {
		private TrendPageApplet applet;

		private TextUI trendState;
		private TextUI frequency;
		private TextUI numSamples;
		private TextUI thresholdState;
		private TextUI thresholdType;
		private TextUI risingThreshold;
		private TextUI fallingThreshold;

		public SamplingsSettings(TrendPageApplet applet)
		{
			super();
			this.applet = applet;

			trendState = new TextUI("");
			frequency = new TextUI("");
			numSamples = new TextUI("");
			thresholdState = new TextUI("");
			thresholdType = new TextUI("");
			risingThreshold = new TextUI("");
			fallingThreshold = new TextUI("");

			// labels, uis and boxLabels are parallel: labels[i][j] captions uis[i][j], and
			// boxLabels[i] titles box i.
			String[][] labels = {
				{
					m_labels.getString("State"),
					m_labels.getString("Frequency"),
					m_labels.getString("Number of samples")
				},
				{
					m_labels.getString("State"),
					m_labels.getString("Type"),
					m_labels.getString("Rising Threshold"),
					m_labels.getString("Falling Threshold")
				}
			};
			TextUI[][] uis = 
			{
			    {
					trendState,
					frequency,
					numSamples
			     },
			     {
					 thresholdState,
					 thresholdType,
					 risingThreshold,
					 fallingThreshold
				}
			};
			String[] boxLabels = {
			  m_labels.getString("Sampling Parameters"),
			  m_labels.getString("Threshold Parameters")
			};

			setDoubleBuffered(true);
			
			setLayout(new GridBagLayout());

			// Box i goes to grid column i; only the second box gets a left margin, to keep space
			// between the two.
			for (int i = 0; i < labels.length; i++)
				Constraints.constrain(this,
									  buildBoxPanel(labels[i],
													uis[i],
													boxLabels[i]),
									  i, 0,
									  1, 1,
									  GridBagConstraints.BOTH,
									  GridBagConstraints.NORTHWEST,
									  1.0, 1.0,
									  0, (i == 0) ? 0 : applet.m_margin, 0, 0);
		}

		/**
		 * Puts each label, right aligned, in column 0 and its field in column 1 of the same row,
		 * with a right margin after the field.
		 */
		private JBoxPanel buildBoxPanel(String[] labels,
										TextUI[] uis,
										String boxLabel) {
			JBoxPanel panel = new JBoxPanel(applet);
			panel.setLayout(new GridBagLayout());
			panel.setBorder(BorderFactory.createTitledBorder(boxLabel));
			for (int i = 0; i < labels.length; i++) {
				JLabel label = new JLabel(labels[i]);
				label.setHorizontalAlignment(JLabel.RIGHT);
				Constraints.constrain(panel,
									  label,
									  0, i,
									  1, 1,
									  GridBagConstraints.HORIZONTAL,
									  GridBagConstraints.EAST,
									  1.0, 0.0,
									  0, 0, 0, 0);
				Constraints.constrain(panel,
									  uis[i],
									  1, i,
									  1, 1,
									  GridBagConstraints.HORIZONTAL,
									  GridBagConstraints.NORTHWEST,
									  1.0, 0.0,
									  0, 0, 0, applet.m_margin);
			}
			return panel;
		}

		// Update the UI.
		private void update()
		{
			// Nothing to show while no row is selected.
			if(applet.currentSelection==-1) return;
			TableDataDefinition tableDD = applet.tableDD;
			{
				// History state, turned into text through the enabled bundle.
				String historyStateRaw = ((IntegerDataItem)tableDD.getRow(applet.UItoTableMapping[applet.currentSelection]).getData(CONTROL_HISTORY_STATE_COLUMN)).getValue().toString();
				applet.enumEnabledDataItem.setValue(historyStateRaw);
				trendState.setValue(applet.enumEnabledDataItem.toString());

				// frequency;
				if(((Integer)((IntegerDataItem)tableDD.getRow(applet.UItoTableMapping[applet.currentSelection]).getData(CONTROL_HISTORY_STATE_COLUMN)).getValue()).intValue() == DISABLED)
				{
					frequency.setValue("");
					numSamples.setValue("");
				}
				else
				{
					String sampleIntervalRaw = ((IntegerDataItem)tableDD.getRow(applet.UItoTableMapping[applet.currentSelection]).getData(CONTROL_SAMPLE_INTERVAL_COLUMN)).getValue().toString();
					applet.enumFrequencyDataItem.setValue(sampleIntervalRaw);
					frequency.setValue(applet.enumFrequencyDataItem.toString());

					// numSamples;
					numSamples.setValue(((IntegerDataItem)tableDD.getRow(applet.UItoTableMapping[applet.currentSelection]).getData(CONTROL_HISTORY_BUCKETS_GRANTED_COLUMN)).toString());
				} 
				String thresholdStateRaw = ((IntegerDataItem)tableDD.getRow(applet.UItoTableMapping[applet.currentSelection]).getData(CONTROL_THRESHOLD_STATE_COLUMN)).getValue().toString();
				applet.enumEnabledDataItem.setValue(thresholdStateRaw);
				thresholdState.setValue(applet.enumEnabledDataItem.toString());
		
				// The same rule applies to thresholds: a DISABLED state blanks the type and both
				// limits.
				if(((Integer)((IntegerDataItem)tableDD.getRow(applet.UItoTableMapping[applet.currentSelection]).getData(CONTROL_THRESHOLD_STATE_COLUMN)).getValue()).intValue() == DISABLED)
				{
					thresholdType.setValue("");
					risingThreshold.setValue("");
					fallingThreshold.setValue("");
				}
				else
				{
					String thresholdTypeRaw = ((IntegerDataItem)tableDD.getRow(applet.UItoTableMapping[applet.currentSelection]).getData(CONTROL_THRESHOLD_TYPE_COLUMN)).getValue().toString();
					applet.enumThresholdDataItem.setValue(thresholdTypeRaw);
					thresholdType.setValue(applet.enumThresholdDataItem.toString());
					risingThreshold.setValue(((IntegerDataItem)tableDD.getRow(applet.UItoTableMapping[applet.currentSelection]).getData(CONTROL_RISING_THRESHOLD_COLUMN)).toString());
					fallingThreshold.setValue(((IntegerDataItem)tableDD.getRow(applet.UItoTableMapping[applet.currentSelection]).getData(CONTROL_FALLING_THRESHOLD_COLUMN)).toString());
				}
			}
		}
	}

	/**
	 * Inner class, so it writes the enclosing applet's currentSelection directly. It waits until
	 * the selection stops adjusting; a cleared selection yields -1, and the queued update then
	 * does nothing.
	 */
	class SelectionListener implements ListSelectionListener 
	{
		TrendPageApplet m_applet;

		public SelectionListener(TrendPageApplet applet)
		{
			m_applet = applet;
		}

		public void valueChanged(ListSelectionEvent e)
		{
			if (!e.getValueIsAdjusting()) 
			{
				currentSelection = tableUI.getSelectedRow();
				SwingUtilities.invokeLater(new UiUpdater(m_applet));
			}
		}
	}

	static class MyMouseAdapter extends MouseAdapter
	{
		private TrendPageApplet applet;

		MyMouseAdapter(TrendPageApplet applet) 
		{
			this.applet = applet;
		}

		public void mouseClicked(MouseEvent e)
		{
		}
	}

	/**
	 * Panel used for each titled box in the settings area.
	 */
	public static class JBoxPanel extends JPanel
	{
		private TrendPageApplet applet;

		public JBoxPanel(TrendPageApplet applet)
		{
			super();
			this.applet = applet;
		}
		
		// The box panel itself never takes the keyboard focus.
		public boolean isFocusTraversable() { return false; }
	}

	/**
	 * Handles the Edit button: it opens a dialog for the selected row's class and re-reads the
	 * table if the dialog reports a change.
	 */
	class ButtonListener implements ActionListener 
	{
		private TrendPageApplet m_page;

		public ButtonListener(TrendPageApplet page)
		{
			m_page = page;
		}
		
		public void actionPerformed(ActionEvent event)
		{
			// Ignores any other source, and does nothing when no row is selected.
			if (event.getSource() == m_page.listPanel.editButton && currentSelection != -1)
			{
				// Launch the configuration dialog
				Integer x = ((Integer)((IntegerDataItem)tableDD.getRow(UItoTableMapping[currentSelection]).getData(CONTROL_ATTRIBUTE_CLASS_COLUMN)).getValue());
				int attributeClass = x.intValue();
				for (Enumeration e = trendObjects.elements(); e.hasMoreElements();) 
				{
					TrendObjectData object = (TrendObjectData) e.nextElement();
					if(object.m_class == attributeClass) 
					{
						// The dialog gets the shared table definition and the selected row's table
						// index, so it works on the row shown.
						editDialog = new TrendPageDialog(theShell, object.m_name,m_propertiesProvider,controlTableOID,historyTableOID, x, m_labels,tableDD,UItoTableMapping[currentSelection]);
						editDialog.setLocationRelativeTo(m_page);
						editDialog.show();
						if (editDialog.isModified())
						{
							// If the data was modified then refresh the data model.
							tableDD.close();
							// After the re-read the model is told that all data changed, and the
							// settings panel refresh is queued.
							try {
								tableDD.syncGetAgentData();
								int selectedRow = tableUI.getSelectedRow();
								tableModel.fireTableChanged(new TableModelEvent(tableModel)); 
								SwingUtilities.invokeLater(new UiUpdater(m_page)); 
							}
							catch (LegoException e1)
							{
								((LegoErrorStatusIndicator)listener).setErrorType(-1);
								listener.displayErrorMessage();
							}   
						}
						// Only the first trend object of that class is used.
						break;
					}
				}
			}
		}
	}

	/**
	 * Runnable passed to SwingUtilities.invokeLater so that updateUI runs on the event dispatch
	 * thread.
	 */
	public class UiUpdater implements Runnable 
	{
		TrendPageApplet m_applet;

		UiUpdater(TrendPageApplet applet)
		{
			m_applet = applet;
		}

		public void run() 
		{  
			m_applet.updateUI();
		}
	}
}
