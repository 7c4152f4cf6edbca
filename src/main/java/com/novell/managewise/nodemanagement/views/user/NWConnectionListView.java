/*
 * Shows, as a console tabular view, one row per connection read from SNMP table columns on a node,
 * and turns a chosen row into an object entry. getSnapins and doSnapinsExist show the view only if
 * the node grants a read permission keyed by getParentUniqueID and reports NetWare-Server-MIB
 * among its instrumented MIBs. getLegoTableDataProvider builds the table definition lazily through
 * buildDataDefinitions and returns it to the base class. createOEForRow reads that same
 * definition, so the build must have happened first. It finds the Connection # column by the
 * localized title from UserTableBundle.
 */
package com.novell.managewise.nodemanagement.views.user;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.BitMappedEnumerationDataItem;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.CounterDataItem;
import com.novell.managewise.lego.DateAndTimeDataItem;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.ImageDataDefinition;
import com.novell.managewise.lego.ImageDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.LegoTableDataProvider;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.TransportAddressDataItem;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.SNMPObjectEntry;
import com.novell.utility.legotable.AbstractLegoTabularView;
import com.novell.utility.table.AbstractMWTabularView;

import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JTable;

public class NWConnectionListView extends AbstractLegoTabularView
{
	/**
	 * Null until buildDataDefinitions runs, and each call to that method replaces it with a new
	 * definition. It is public, so other code can read or reassign it.
	 */
	public TableDataDefinition m_tableDD;
	/**
	 * Loaded for each instance at construction. ResourceBundle.getBundle throws
	 * MissingResourceException if the bundle is absent, and each getString below throws it for a
	 * missing key.
	 */
	private ResourceBundle m_bundle =
		ResourceBundle.getBundle(
			"com.novell.managewise.nodemanagement.resources.UserTableBundle");
public NWConnectionListView()
{
}
public LegoTableDataProvider getLegoTableDataProvider()
{
	// Built on the first request only; later calls return the same definition until
	// buildDataDefinitions is called again.
	if (m_tableDD == null)
		buildDataDefinitions();
	return m_tableDD;
}
public boolean enableClearCounters()
{
    return true;
}
public Properties getProtocolProperties(ObjectEntry oe)
{
    // Resolves the entry to its node entry first, the same way getSnapins does, so the properties
    // returned belong to the node.
    oe = NodeSnapin.getNodeObjectEntry(oe);
    return NodeSnapin.getProtocolProperties(oe);
}
public String getSerializeFileName()
{
	// getClass gives the runtime class, so this returns
	// com.novell.managewise.nodemanagement.views.user.NWConnectionListView here and a subclass's
	// own name in a subclass.
	return this.getClass().getName();
}
public String getMWTableSnapinName()
{
	return(m_bundle.getString("Connections List View Snapin Name"));
}
public String getMWTableViewMenuName()
{
	return(m_bundle.getString("Connections List View Menu Name"));
}
public String getSnapinDescription()
{
	return(m_bundle.getString("Connections List View Details"));
}
public String getParentUniqueID()
{
	// Also forms the permission key: the checks below use NodeSnapin.READ_ONLY followed by this
	// text, so changing it changes which permission enables the view.
	return("NWConnectionListView");
}
public Snapin[] getSnapins(Scope scope, SnapinContext ctx)
{
	Snapin[] snapins = null;
    ObjectEntry oe = null;

    // Only a view context carries an object entry to check; any other context skips both checks
    // and goes straight to the base class.
    if (ctx instanceof ViewSnapinContext) {
    	oe = ((ViewSnapinContext)ctx).getObjectEntry();
        oe = NodeSnapin.getNodeObjectEntry(oe);
        // A denied read task returns null rather than an empty array.
        if (!NodeSnapin.isTabularViewReadTaskAllowed(oe,
        		NodeSnapin.READ_ONLY + getParentUniqueID()))
	    	return snapins;

        // Without NetWare-Server-MIB among the node's instrumented MIBs, the view is withheld in
        // the same way.
        if (!NodeSnapin.getInstrumentedMibs(oe).contains("NetWare-Server-MIB"))
        	return snapins;
        snapins = super.getSnapins(scope, ctx);
    }
    else
    	snapins = super.getSnapins(scope, ctx);

	return snapins;
}

/**
 * doSnapinsExist
 * returns true if at least one snapin of any registered
 * snapin type exists within the snapin context. Note that
 * this method may be called multiple times,
 * so it is important that implementation be efficient (fast).
 * @return boolean
 */
public boolean doSnapinsExist(Scope scope, SnapinContext ctx)
{
    ObjectEntry oe;

    // Repeats the two checks of getSnapins so both methods give the same answer; a change to one
    // belongs in the other as well.
    if (ctx instanceof ViewSnapinContext) {
    	oe = ((ViewSnapinContext)ctx).getObjectEntry();
        oe = NodeSnapin.getNodeObjectEntry(oe);
        if (!NodeSnapin.isTabularViewReadTaskAllowed(oe,
        		NodeSnapin.READ_ONLY + getParentUniqueID()))
	    	return false;

        if (!NodeSnapin.getInstrumentedMibs(oe).contains("NetWare-Server-MIB"))
        	return false;
    }

    // Non-view contexts, and nodes that pass both checks, get true without asking the base class.
    return true;
}
public void buildDataDefinitions()
{
	NodeSnapin nsn;
	Column column;
	SnmpIdentifier columnOID;
	TextDataDefinition dataDefinition;
	// Columns are added in the order below: the icon first, then the SNMP-backed columns.
	m_tableDD = new TableDataDefinition();
	// The icon is a fixed value set once here rather than read over SNMP, so every row shows the
	// same connections icon.
	ImageDataItem dataItem = new ImageDataItem();
	nsn = NodeSnapin.getAnInstance();
	dataItem.setValue(nsn.getDisplayIcon(NodeSnapin.NAMESPACE_ID,
		NodeManagement.CONNECTIONS_INSTANCE));
	// Assignable to the TextDataDefinition variable, so ImageDataDefinition is a kind of
	// TextDataDefinition.
	dataDefinition = new ImageDataDefinition();
	dataDefinition.setDataItem(dataItem);

	column =
		new Column(AbstractMWTabularView.m_TabularViewBundle.getString("Icon"));

	m_tableDD.addColumn(column, dataDefinition);
	// Each SNMP column follows the same steps: a column OID, a data item that formats its values,
	// a TextDataDefinition holding that item with refresh value 60, and a titled Column.
	columnOID =
		new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.3.8.1.1",
			3);

	IntegerDataItem integerDi = new IntegerDataItem(columnOID);
	dataDefinition = new TextDataDefinition();
	dataDefinition.setDataItem(integerDi);

    dataDefinition.setRefreshRate(60);

	column =
		new Column(m_bundle.getString("Connection #"));

    // createOEForRow reads this column to name the entry for a row.
    column.setAlwaysAvailable(true);

	m_tableDD.addColumn(column, dataDefinition);
	columnOID =
		new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.3.8.1.2",
			3);

	DisplayStringDataItem displayStringDi =
		new DisplayStringDataItem(columnOID);

	dataDefinition = new TextDataDefinition();
	dataDefinition.setDataItem(displayStringDi);

    dataDefinition.setRefreshRate(60);

	column =
		new Column(m_bundle.getString("Login Name"));

	m_tableDD.addColumn(column, dataDefinition);
	// Client Address is a single column fed by two OIDs, the .3 and .4 columns, which
	// TransportAddressDataItem combines into one value.
	SnmpIdentifier columnOID1 =
		new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.3.8.1.3",
			3);
	SnmpIdentifier columnOID2 =
		new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.3.8.1.4",
			3);

	TransportAddressDataItem transportAddressDi =
		new TransportAddressDataItem(columnOID1, columnOID2);

	dataDefinition = new TextDataDefinition();
	dataDefinition.setDataItem(transportAddressDi);

    dataDefinition.setRefreshRate(60);

	column =
		new Column(m_bundle.getString("Client Address"));

	m_tableDD.addColumn(column, dataDefinition);
	columnOID =
		new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.3.8.1.5",
			3);

	DateAndTimeDataItem dateTimeDi = new DateAndTimeDataItem(columnOID);
	dataDefinition = new TextDataDefinition();
	dataDefinition.setDataItem(dateTimeDi);

    dataDefinition.setRefreshRate(60);

	column =
		new Column(m_bundle.getString("Connection time"));

	m_tableDD.addColumn(column, dataDefinition);
	columnOID =
		new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.3.8.1.11",
			3);

	// Privileges and Status are both decoded as bit-mapped enumerations, each with its own bundle
	// of labels.
	BitMappedEnumerationDataItem bitmappedA =
		new BitMappedEnumerationDataItem(
			"com.novell.managewise.nodemanagement.resources.ConnectionPrivilegeEnumBundle",
			columnOID);

	dataDefinition = new TextDataDefinition();
	dataDefinition.setDataItem(bitmappedA);

    dataDefinition.setRefreshRate(60);

	column =
		new Column(m_bundle.getString("Privileges"));

	m_tableDD.addColumn(column, dataDefinition);
	columnOID =
		new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.3.8.1.12",
			3);

	BitMappedEnumerationDataItem bitmappedB =
		new BitMappedEnumerationDataItem(
			"com.novell.managewise.nodemanagement.resources.ConnectionStatusEnumBundle",
			columnOID);

	dataDefinition = new TextDataDefinition();
	dataDefinition.setDataItem(bitmappedB);

    dataDefinition.setRefreshRate(60);

	column =
		new Column(m_bundle.getString("Status"));

	m_tableDD.addColumn(column, dataDefinition);
	columnOID =
		new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.3.8.1.6",
			3);

	// Read Bytes, Written Bytes and NCP Requests use CounterDataItem, while Open Files and Locked
	// Records use IntegerDataItem.
	CounterDataItem counterDi = new CounterDataItem(columnOID);
	dataDefinition = new TextDataDefinition();
	dataDefinition.setDataItem(counterDi);

    dataDefinition.setRefreshRate(60);

	column =
		new Column(m_bundle.getString("Read Bytes"));

	m_tableDD.addColumn(column, dataDefinition);
	columnOID =
		new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.3.8.1.7",
			3);

	counterDi = new CounterDataItem(columnOID);
	dataDefinition = new TextDataDefinition();
	dataDefinition.setDataItem(counterDi);

    dataDefinition.setRefreshRate(60);

	column =
		new Column(m_bundle.getString("Written Bytes"));

	m_tableDD.addColumn(column, dataDefinition);
	columnOID =
		new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.3.8.1.8",
			3);

	counterDi = new CounterDataItem(columnOID);
	dataDefinition = new TextDataDefinition();
	dataDefinition.setDataItem(counterDi);

    dataDefinition.setRefreshRate(60);

	column =
		new Column(m_bundle.getString("NCP Requests"));

	m_tableDD.addColumn(column, dataDefinition);
	columnOID =
		new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.3.8.1.9",
			3);

	integerDi = new IntegerDataItem(columnOID);
	dataDefinition = new TextDataDefinition();
	dataDefinition.setDataItem(integerDi);

    dataDefinition.setRefreshRate(60);

	column =
		new Column(m_bundle.getString("Open Files"));

	m_tableDD.addColumn(column, dataDefinition);
	columnOID =
		new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.3.8.1.10",
			3);

	integerDi = new IntegerDataItem(columnOID);
	dataDefinition = new TextDataDefinition();
	dataDefinition.setDataItem(integerDi);

    dataDefinition.setRefreshRate(60);

	column =
		new Column(m_bundle.getString("Locked Records"));

	m_tableDD.addColumn(column, dataDefinition);

    // The table as a whole gets the same refresh value, 60, as each of its columns.
    m_tableDD.setRefreshRate(60);

}
public ObjectEntry createOEForRow(int row)
{
	((JTable)mwTable).getColumnModel();
	// Looks the column up by its localized title, so this key must match the one used when the
	// column was built; m_tableDD must already be built.
	int index =
		m_tableDD.getColumnIndex(m_bundle.getString("Connection #"));
	// toString is called on the cell directly, so the cell must hold a value; its text becomes the
	// new entry's name.
	String sInstancePart =
		m_tableDD.getDataModel().getValueAt(row, index).toString();
	ObjectType ot =
		NodeSnapin.getObjectType(NodeManagement.CONNECTIONS_INSTANCE);
	// The row's SNMP instance goes into the entry along with the name, and m_ParentOE becomes its
	// parent.
	OID oid = m_tableDD.getRow(row).getInstance();
    return new SNMPObjectEntry(sInstancePart, ot, m_ParentOE, oid);
}
}
