package com.novell.managewise.nodemanagement.views.openfile;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.ImageDataDefinition;
import com.novell.managewise.lego.ImageDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.LegoTableDataProvider;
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
 * Displays open files.
 */
public class NWOpenFileListView extends AbstractLegoTabularView
{
	/**
	 * Data definition for the table. The table displays multiple files, so there is 
	 * one instance per row. This TableDataDefinition contains all the data about open files.
	 */
	public TableDataDefinition m_tableDD;
	
	/** Bundle that contains text specific to this class. */
	private ResourceBundle m_bundle = 
		ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.NWOpenFileListViewBundle");	
	
	
	/**
	 * Returns the table data definition, building it on first use.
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
	 * Returns the name of the serialized data file for this view.
	 */
	public String getSerializeFileName()
	{
		// The runtime class is used, so a subclass gets its own file name. Here it is
		// "com.novell.managewise.nodemanagement.views.openfile.NWOpenFileListView".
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
	 * Returns the description of this snapin.
	 */
	public String getSnapinDescription() { return m_bundle.getString("NetWare Open File List View Description"); }
	
	/**
	 * Returns the ID appended to NodeSnapin.READ_ONLY to form the read task
	 * checked in getSnapins and doSnapinsExist.
	 */
	public String getParentUniqueID() { return "NWOpenFileListView"; }
	
	/**
	 * Returns the snapin name of this view.
	 */
	public String getMWTableSnapinName()
	{
		return m_bundle.getString( "NetWare Open File List View Snapin Name" );
	}

	/**
	 * Returns the menu name of this view.
	 */
	public String getMWTableViewMenuName()
	{
		return m_bundle.getString( "NetWare Open File List View Menu Name" );
	}

	/**
	 * Returns an array of <code>Snapin</code>s appropriate for the selected <code>ObjectEntry</code>.
	 * Checks to make sure we have a NetWare Server, else we aren't allowed.
	 */
	public Snapin[] getSnapins(Scope scope, SnapinContext context)
	{
		// Stays null for a view context when the read task is denied or the node lacks the NetWare
		// server MIB.
		Snapin[] snapins = null;
		if (context instanceof ViewSnapinContext) {
			ObjectEntry topOE = NodeSnapin.getNodeObjectEntry(((ViewSnapinContext)context).getObjectEntry());
			if ( NodeSnapin.isTabularViewReadTaskAllowed( topOE,
				NodeSnapin.READ_ONLY + getParentUniqueID() ) ) {
				Vector instrumentedMibs = NodeSnapin.getInstrumentedMibs( topOE );
				if (instrumentedMibs.contains("NetWare-Server-MIB")) {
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
	 * Checks to make sure we have a NetWare Server, else we aren't allowed.
	 */
	public boolean doSnapinsExist(Scope scope, SnapinContext context)
	{
		// These are the same checks as in getSnapins. Keep the two methods in step so they agree
		// on which nodes qualify.
		if (context instanceof ViewSnapinContext) {
			ObjectEntry topOE = NodeSnapin.getNodeObjectEntry(((ViewSnapinContext)context).getObjectEntry());
			if ( NodeSnapin.isTabularViewReadTaskAllowed( topOE,
				NodeSnapin.READ_ONLY + getParentUniqueID() ) ) {
				Vector instrumentedMibs = NodeSnapin.getInstrumentedMibs( topOE );
				if (instrumentedMibs.contains("NetWare-Server-MIB")) {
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
	 * Builds an icon column followed by file, connection, user and volume columns, all from one
	 * SNMP table. Each column, like the table, refreshes at rate 60. Every call discards the
	 * previous definition.
	 */
	public void buildDataDefinitions()
	{
		m_tableDD = new TableDataDefinition();
		
		// Add the Icon column
		ImageDataItem itemImage = new ImageDataItem();
		itemImage.setValue(NodeSnapin.getAnInstance().getDisplayIcon( NodeSnapin.NAMESPACE_ID, NodeManagement.FILE_INSTANCE ));
		
		TextDataDefinition imageDD = new ImageDataDefinition();
		imageDD.setDataItem(itemImage);
		
		Column imageColumn = new Column(AbstractMWTabularView.m_TabularViewBundle.getString("Icon"));
		m_tableDD.addColumn(imageColumn, imageDD);

		
		// File name
		SnmpIdentifier sID = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.15.1.5", 3);
		DisplayStringDataItem dsdi = new DisplayStringDataItem(sID);
		TextDataDefinition ddd = new TextDataDefinition();
		ddd.setDataItem(dsdi);
		ddd.setRefreshRate(60);
		
		// createOEForRow finds this column by the same "File" bundle string, so the header key
		// must match in both places.
		Column column = new Column(m_bundle.getString("File"));
		column.setAlwaysAvailable( true );
		m_tableDD.addColumn(column, ddd);

		// Connection number
		sID = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.15.1.3", 3);
		IntegerDataItem idi = new IntegerDataItem(sID);
		ddd = new TextDataDefinition();
		ddd.setRefreshRate(60);
		
		ddd.setDataItem(idi);
		
		column = new Column(m_bundle.getString("Connection #"));
		m_tableDD.addColumn(column, ddd);

		// User name
		sID = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.15.1.6", 3);
		dsdi = new DisplayStringDataItem(sID);
		ddd = new TextDataDefinition();
		ddd.setDataItem(dsdi);
		ddd.setRefreshRate(60);
		
		column = new Column(m_bundle.getString("User"));
		m_tableDD.addColumn(column, ddd);

		// Volume
		sID = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.15.1.4", 3);
		dsdi = new DisplayStringDataItem(sID);
		ddd = new TextDataDefinition();
		ddd.setDataItem(dsdi);
		ddd.setRefreshRate(60);
		
		column = new Column(m_bundle.getString("Volume"));
		m_tableDD.addColumn(column, ddd);

		// Set the refresh rate for the table to 60
		m_tableDD.setRefreshRate( 60 );
	}

	/**
	 * Creates an ObjectEntry for the passed in row.
	 */
	public ObjectEntry createOEForRow( int row )
	{
		// Find out the File name of the row we want.
		JTable table = (JTable)mwTable;
		table.getColumnModel();
		// The column is located by its localized header, which must equal the header given to it
		// in buildDataDefinitions.
		int columnIndex = m_tableDD.getColumnIndex( m_bundle.getString( "File" ) );

		// The row's file path becomes the entry's display name. The entry is identified by the
		// row's instance OID, not by the path.
		String path = m_tableDD.getDataModel().getValueAt(row,columnIndex).toString();
		
		// Create an SNMPObjectEntry with the specified row value as the name
		ObjectType ot = NodeSnapin.getObjectType(NodeManagement.FILE_INSTANCE);
		OID oid = m_tableDD.getRow( row ).getInstance();
		
		return new SNMPObjectEntry(path, ot, m_ParentOE, oid);
	}
	
}
