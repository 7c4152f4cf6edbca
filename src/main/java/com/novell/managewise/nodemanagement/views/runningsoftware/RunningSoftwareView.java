package com.novell.managewise.nodemanagement.views.runningsoftware;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.EnumerationDataItem;
import com.novell.managewise.lego.ImageDataDefinition;
import com.novell.managewise.lego.ImageDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.LegoTableDataProvider;
import com.novell.managewise.lego.MathDataItem;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.SNMPObjectEntry;
import com.novell.utility.legotable.AbstractLegoTabularView;
import com.novell.utility.table.AbstractMWTabularView;

import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JTable;

/**
 * Table View snapin showing running software
 */
public class RunningSoftwareView extends AbstractLegoTabularView
{
	/**
	 * Data definition object containing the data definition for a single row
	 */
	private TableDataDefinition m_tableDD;
	
	/** Bundle containing resources used by this class. */
	private ResourceBundle m_bundle = 
		ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.RunningSoftwareBundle");
	
	/**
	 * Returns the <code>LegoTableDataProvider</code>.
	 * @return the <code>LegoTableDataProvider</code> 
	 */
	public LegoTableDataProvider getLegoTableDataProvider()
	{
		// The definition is built on the first request. Later calls return the same object until
		// buildDataDefinitions runs again and replaces it.
		if(m_tableDD == null) {
			buildDataDefinitions();
		}
		
		return m_tableDD;		
	}
	
	/**
	 * Returns the name of the serialized data file for this view
	 * @return the file name used to save serialized data
	 */
	public String getSerializeFileName()
	{
		// The runtime class is used, so a subclass gets its own file name. Here it is
		// "com.novell.managewise.nodemanagement.views.runningsoftware.RunningSoftwareView".
		return getClass().getName();
	}

	/**
	 * Returns the Properties for contacting the managed object.
	 * @see NodeSnapin#getProtocolProperties(ObjectEntry)
	 */
	public Properties getProtocolProperties( ObjectEntry oe )
	{
		// Properties come from the node entry that oe resolves to, not from oe itself.
		return NodeSnapin.getProtocolProperties( NodeSnapin.getNodeObjectEntry(oe) );
	}

	/**
	 * Returns the Snapin name string for the AbstractLegoTabularView
	 * @return the Snapin Name
	 */
	public String getMWTableSnapinName()
	{
		return m_bundle.getString( "Running Software view Snapin name" );
	}

	/**
	 * Returns the Menu name string for the AbstractLegoTabularView
	 * @return the Menu name
	 */
	public String getMWTableViewMenuName()
	{
		return m_bundle.getString( "Running Software view menu name" );
	}

	/**
	 * Returns the Description string for the AbstractLegoTabularView
	 * @return the Description
	 */
	public String getSnapinDescription()
	{
		return m_bundle.getString( "Running Software view Description" );
	}

	/**
	 * Returns the ID appended to NodeSnapin.READ_ONLY to form the read task
	 * checked in getSnapins and doSnapinsExist.
	 */
	public String getParentUniqueID() { return "RunningSoftwareView"; }

	/**
	 * Creates series of <code>DataDefinition</code>s that represents each piece 
	 * of data that makes up a single row of the table.  
	 * <p>
	 * Also creates a <code>TableDataDefinition</code> and adds the 
	 * <code>DataDefinition</code>s.
	 */
	public void buildDataDefinitions()
	{
		// Each call replaces m_tableDD.
		m_tableDD = new TableDataDefinition();

		// Add the Icon column
		ImageDataItem itemImage = new ImageDataItem();
		itemImage.setValue(NodeSnapin.getAnInstance().getDisplayIcon(
				NodeSnapin.NAMESPACE_ID, NodeManagement.RUNNING_SOFTWARE_INSTANCE));

		TextDataDefinition imageDD = new ImageDataDefinition();

		imageDD.setDataItem(itemImage);

		Column imageColumn = new Column(AbstractMWTabularView.m_TabularViewBundle
				.getString("Icon"));

		m_tableDD.addColumn(imageColumn, imageDD);

		// hrSWRunIndex

		SnmpIdentifier sID = new SnmpIdentifier(".1.3.6.1.2.1.25.4.2.1.1", 1);

		IntegerDataItem idi = new IntegerDataItem(sID);

		TextDataDefinition ddd = new TextDataDefinition();

		ddd.setDataItem(idi);

	    ddd.setRefreshRate(1);

        // createOEForRow finds this column by the same "Process ID" bundle string, so the header
        // key must match in both places.
        Column column = new Column(m_bundle.getString("Process ID"));

        m_tableDD.addColumn(column, ddd);

		// hrSWRunName

		sID = new SnmpIdentifier(".1.3.6.1.2.1.25.4.2.1.2", 3);

		DisplayStringDataItem dsdi = new DisplayStringDataItem(sID);

		ddd = new TextDataDefinition();

		ddd.setDataItem(dsdi);

	    ddd.setRefreshRate(1);

        column = new Column(m_bundle.getString("Name"));

        m_tableDD.addColumn(column, ddd);

		// hrSWRunPath

		sID = new SnmpIdentifier(".1.3.6.1.2.1.25.4.2.1.4", 3);

		dsdi = new DisplayStringDataItem(sID);

		ddd = new TextDataDefinition();

		ddd.setDataItem(dsdi);

	    ddd.setRefreshRate(1);

        column = new Column(m_bundle.getString("Path"));

        m_tableDD.addColumn(column, ddd);

		// hrSWRunParameters

		sID = new SnmpIdentifier(".1.3.6.1.2.1.25.4.2.1.5", 3);

		dsdi = new DisplayStringDataItem(sID);

		ddd = new TextDataDefinition();

		ddd.setDataItem(dsdi);

	    ddd.setRefreshRate(1);

        column = new Column(m_bundle.getString("Parameters"));

        m_tableDD.addColumn(column, ddd);

		// hrSWRunType

		sID = new SnmpIdentifier(".1.3.6.1.2.1.25.4.2.1.6", 1);

		// Type values are rendered through SoftwareTypeBundle. Status below uses its own bundle,
		// so the two sets of text are kept apart.
		EnumerationDataItem edi =
			new EnumerationDataItem(
				"com.novell.managewise.nodemanagement.resources.SoftwareTypeBundle",
				sID);

		ddd = new TextDataDefinition();

		ddd.setDataItem(edi);

	    ddd.setRefreshRate(1);

        column = new Column(m_bundle.getString("Type"));

        m_tableDD.addColumn(column, ddd);

		// hrSWRunStatus

		sID = new SnmpIdentifier(".1.3.6.1.2.1.25.4.2.1.7", 1);

		edi =
			new EnumerationDataItem(
				"com.novell.managewise.nodemanagement.resources.SoftwareStatusBundle",
				sID);

		ddd = new TextDataDefinition();

		ddd.setDataItem(edi);

	    ddd.setRefreshRate(1);

        column = new Column(m_bundle.getString("Status"));

        m_tableDD.addColumn(column, ddd);

		// hrSWRunPerfCPU

		sID = new SnmpIdentifier(".1.3.6.1.2.1.25.5.1.1.1", 1);

		// The expression names v0 and exactly one identifier is added, so the column shows that
		// counter divided by 100. For example, a raw 250 appears as 2.5 under "Cpu Use(Seconds)".
		// Adding a second identifier would not change what v0 refers to.
		MathDataItem mdi = new MathDataItem("v0 / 100.0");

		mdi.addDataIdentifier(sID);

		ddd = new TextDataDefinition();

		ddd.setDataItem(mdi);

	    ddd.setRefreshRate(1);

        column = new Column(m_bundle.getString("Cpu Use(Seconds)"));

        // Every column refreshes at rate 1, while the table as a whole refreshes at 60.
        m_tableDD.addColumn(column, ddd);

		// hrSWRunPerfMem

		sID = new SnmpIdentifier(".1.3.6.1.2.1.25.5.1.1.2", 1);

		idi = new IntegerDataItem(sID);

		ddd = new TextDataDefinition();

		ddd.setDataItem(idi);

	    ddd.setRefreshRate(1);

        column = new Column(m_bundle.getString("Memory(Kbytes)"));

        m_tableDD.addColumn(column, ddd);

		// Set the refresh rate for the table to 60
		m_tableDD.setRefreshRate( 60 );
	}

	/**
	 * Returns an array of <code>Snapin</code>s appropriate for the selected <code>ObjectEntry</code>.
	 * Requires the host resources MIB and no NetWare server MIB.
	 */
	public Snapin[] getSnapins(Scope scope, SnapinContext context)
	{
		// Stays null for a view context when the read task is denied or the MIB test fails.
		Snapin[] snapins = null;
		if (context instanceof ViewSnapinContext) {
			ObjectEntry topOE = NodeSnapin.getNodeObjectEntry(((ViewSnapinContext)context).getObjectEntry());
			if ( NodeSnapin.isTabularViewReadTaskAllowed( topOE,
				NodeSnapin.READ_ONLY + getParentUniqueID() ) ) {
				// A node qualifies only if it reports the host resources MIB and does not report
				// the NetWare server MIB.
				Vector instrumentedMibs = NodeSnapin.getInstrumentedMibs( topOE );
				// exclude NetWare servers
				if (instrumentedMibs.contains("HOST-RESOURCES-MIB") &&
					!instrumentedMibs.contains("NetWare-Server-MIB")) {
					snapins = super.getSnapins(scope, context);
				}
			}
		} else {
			// Contexts that are not view contexts skip the node, permission and MIB checks.
			snapins = super.getSnapins(scope, context);
		}
		return snapins;
	}

	/**
	 * Returns <code>true</code> if there are <code>Snapin</code>s available within the specified
	 * <code>Scope</code> and <code>SnapinContext</code>.
	 * Requires the host resources MIB.
	 */
	public boolean doSnapinsExist(Scope scope, SnapinContext context)
	{
		if (context instanceof ViewSnapinContext) {
			ObjectEntry topOE = NodeSnapin.getNodeObjectEntry(((ViewSnapinContext)context).getObjectEntry());
			if ( NodeSnapin.isTabularViewReadTaskAllowed( topOE, 
				NodeSnapin.READ_ONLY + getParentUniqueID() ) ) {
				Vector instrumentedMibs = NodeSnapin.getInstrumentedMibs( topOE );

				// The same test as getSnapins: host resources, but not the NetWare server MIB.
				if (instrumentedMibs != null && instrumentedMibs.contains("HOST-RESOURCES-MIB") &&
					!instrumentedMibs.contains("NetWare-Server-MIB")) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			// Contexts that are not view contexts always report snapins, and getSnapins then
			// defers to the superclass.
			return true;
		}
	}

	/**
	 * Creates an ObjectEntry for the passed in row.
	 */
	public ObjectEntry createOEForRow( int row )
	{
		// Find out the Index value of the row we want.
		JTable table = (JTable)mwTable;
		table.getColumnModel();
		// The column is located by its localized header, which must equal the header given to it
		// in buildDataDefinitions.
		int columnIndex = m_tableDD.getColumnIndex( m_bundle.getString( "Process ID" ) );

		// The process ID text becomes the entry's display name. The entry is identified by the
		// row's instance OID.
		String index = m_tableDD.getDataModel().getValueAt(row,columnIndex).toString();

		// Create an SNMPObjectEntry with the specified row value as the name
		ObjectType ot = NodeSnapin.getObjectType(NodeManagement.RUNNING_SOFTWARE_INSTANCE);
		OID oid = m_tableDD.getRow( row ).getInstance();
		
		return new SNMPObjectEntry(index, ot, m_ParentOE, oid);
	}
	
}
