package com.novell.managewise.nodemanagement.views.nlms;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DateAndTimeDataItem;
import com.novell.managewise.lego.DisplayStringDataItem;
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

import javax.swing.JTable;

public class NLMsView extends AbstractLegoTabularView {

	private TableDataDefinition m_tableDD;
	private ResourceBundle m_bundle;

	public NLMsView() {
		super();
		m_bundle = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.NLMsBundle");
	}
	/**
	* getSerializeFileName - returns the filename used for serialization of the table.
	*/
	public String getSerializeFileName() {
		return getClass().getName();
	}
	/**
	* getLegoTableDataProvider - returns the LegoTableDataProvider associated with this object
	*/
	public LegoTableDataProvider getLegoTableDataProvider() {

		// The definitions are built on first use and then reused on later calls.
		if (m_tableDD == null)
			buildDataDefinitions();

		return m_tableDD;
	}
	/**
	* Return the proper properties to be used to talk to the data provider.
	*/
	public Properties getProtocolProperties(ObjectEntry pageObjectEntry) {
		return NodeSnapin.getProtocolProperties(NodeSnapin.getNodeObjectEntry(pageObjectEntry));
	}
	/**
	* getMWTableSnapinName - returns the name of the View Snapin.
	*/
	public String getMWTableSnapinName() {
		return m_bundle.getString("NLMs view Snapin name");
	}
	/**
	* getMWTableViewMenuName - returns the name of the View menu
	*/
	public String getMWTableViewMenuName() {
		return m_bundle.getString("NLMs view menu name");
	}

	public String getSnapinDescription() {
		return m_bundle.getString("NLMs view Description");
	}

	/**
	* getParentUniqueID - Return the unique name of the leaf view that is the direct parent
	of this table view.
	*/
	public String getParentUniqueID() {
		return "NetWareLoadableModulesView";
	}
	/**
	* Build the table definition that allows the framework to gather the data and provide it
	* to this class.
	*/
	public void buildDataDefinitions() {
		m_tableDD = new TableDataDefinition();

		//................  Automagically Add the icon ...............
		ImageDataItem id = new ImageDataItem();
		id.setValue(NodeSnapin.getAnInstance().getDisplayIcon(NodeSnapin.NAMESPACE_ID,
			NodeManagement.NLM_INSTANCE));
		TextDataDefinition iddd = new ImageDataDefinition();
		iddd.setDataItem(id);
		Column iddc = new Column(m_TabularViewBundle.getString("Icon"));
		m_tableDD.addColumn(iddc, iddd);
		//................  Automagically Add the icon ...............

		SnmpIdentifier sid1 = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.9.1.1.2",
			3);
		DataItem sdi1 = new DisplayStringDataItem(sid1);
		TextDataDefinition sdd1 = new TextDataDefinition();
		sdd1.setDataItem(sdi1);
		Column sdc1 = new Column(m_bundle.getString("Name"));
		sdc1.setAlwaysAvailable(true);
		m_tableDD.addColumn(sdc1, sdd1); //end Name

		//Version
		MathDataItem mdi = new MathDataItem("v0 + v1/100.0");

		SnmpIdentifier mid1 = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.9.1.1.7",
			1);
		mdi.addDataIdentifier(mid1);

		SnmpIdentifier mid2 = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.9.1.1.8",
			1);
		mdi.addDataIdentifier(mid2);

		TextDataDefinition mdd = new TextDataDefinition();
		mdd.setDataItem(mdi);;
		Column versionColumn = new Column(m_bundle.getString("Version"));
		m_tableDD.addColumn(versionColumn, mdd); //end Version

		//Released
		SnmpIdentifier sid2 = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.9.1.1.10",
			1);
		DataItem sdi2 = new DateAndTimeDataItem(sid2);
		TextDataDefinition sdd2 = new TextDataDefinition(sdi2);
		Column sdc2 = new Column(m_bundle.getString("Released"));
		m_tableDD.addColumn(sdc2, sdd2); //end Released

		//Memory
		SnmpIdentifier sid3 = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.9.1.1.4",
			1);
		DataItem sdi3 = new IntegerDataItem(sid3);
		TextDataDefinition sdd3 = new TextDataDefinition(sdi3);
		Column sdc3 = new Column(m_bundle.getString("Memory"));
		m_tableDD.addColumn(sdc3, sdd3); //end Memory

		//Description
		SnmpIdentifier sid4 = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.9.1.1.3",
			3);
		DataItem sdi4 = new DisplayStringDataItem(sid4);
		// A fresh definition is assigned each time, so the Released column keeps its own
		// definition even though the variable is reused.
		sdd2 = new TextDataDefinition();
		sdd2.setDataItem(sdi4);
		Column sdc4 = new Column(m_bundle.getString("Description"));
		m_tableDD.addColumn(sdc4, sdd2); //end Description

		//Copyright
		SnmpIdentifier sid5 = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.9.1.1.5",
			3);
		DataItem sdi5 = new DisplayStringDataItem(sid5);
		sdd2 = new TextDataDefinition();
		sdd2.setDataItem(sdi5);
		Column sdc5 = new Column(m_bundle.getString("Copyright"));
		m_tableDD.addColumn(sdc5, sdd2); //end Copyright
	}
	/**
	* Return the snapins of this view. For a view context they are only returned
	* when the node allows reading this view and instruments the NetWare server MIB.
	* @param scope The current scope for this extension of the UI.
	* @param context The SnapinContext for the current selection.
	*/
	public Snapin[] getSnapins(Scope scope, SnapinContext context) {
		//before showing any snapins, check if we support the mib
		Snapin snapins[] = null;

		// Only view contexts are checked; any other context always gets the superclass snapins.
		if (context instanceof ViewSnapinContext) {
			ObjectEntry oe =
				NodeSnapin.getNodeObjectEntry(((ViewSnapinContext)context).getObjectEntry());

			if (NodeSnapin.isTabularViewReadTaskAllowed(oe,
				NodeSnapin.READ_ONLY + getParentUniqueID())) {
				// Both the read permission and the NetWare-Server-MIB check must pass, otherwise
				// null is returned.
				if (NodeSnapin.getInstrumentedMibs(oe).contains("NetWare-Server-MIB"))
					snapins = super.getSnapins(scope, context);
			}
		}
		else
			snapins = super.getSnapins(scope, context);

		return snapins;

	}

	/**
	 * Applies the same two checks as getSnapins, so the two methods agree on when this view
	 * appears.
	 */
	public boolean doSnapinsExist(Scope scope, SnapinContext context) {
		if (context instanceof ViewSnapinContext) {
			ObjectEntry oe =
				NodeSnapin.getNodeObjectEntry(((ViewSnapinContext)context).getObjectEntry());

			if (!NodeSnapin.isTabularViewReadTaskAllowed(oe,
				NodeSnapin.READ_ONLY + getParentUniqueID()))
				return false;
			if (!NodeSnapin.getInstrumentedMibs(oe).contains("NetWare-Server-MIB"))
				return false;
		}
		return true;
	}

	public ObjectEntry createOEForRow(int row) {
		((JTable)mwTable).getColumnModel();
		// The column is found by its localized header, so this key must match the one used when
		// the Name column was built.
		int nameCol = m_tableDD.getColumnIndex(m_bundle.getString("Name"));
		String name = m_tableDD.getDataModel().getValueAt(row, nameCol).toString();

		ObjectType objType = NodeSnapin.getObjectType(NodeManagement.NLM_INSTANCE);

		// The row's instance OID becomes part of the new entry, so each table row maps to its own
		// NLM instance.
		OID oid = m_tableDD.getRow(row).getInstance();
		return new SNMPObjectEntry(name, objType, m_ParentOE, oid);
	}
}
