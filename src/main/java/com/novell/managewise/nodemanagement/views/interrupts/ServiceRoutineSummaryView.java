package com.novell.managewise.nodemanagement.views.interrupts;

import com.novell.application.console.snapin.DynamicSnapin;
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
import com.novell.managewise.lego.MathDataItem;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.GlobalVariables;
import com.novell.managewise.nodemanagement.views.SNMPObjectEntry;
import com.novell.managewise.nodemanagement.views.ViewID;
import com.novell.utility.legotable.AbstractLegoTabularView;

import java.awt.Component;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.table.TableModel;

/**
 * Tabular view of interrupt service routines, one row per routine read over SNMP. It is offered
 * only for nodes that instrument NetWare-Monitor-MIB.
 */
public class ServiceRoutineSummaryView extends AbstractLegoTabularView
		implements DynamicSnapin {
	private boolean DEBUG = GlobalVariables.DEBUG;

	// This is the table which is displayed in the data view
	private TableDataDefinition m_tableDD;

	private ResourceBundle m_Bundle = ResourceBundle
			.getBundle("com.novell.managewise.nodemanagement.resources.ISRBundle");

	private JLabel statusLabel = new JLabel("Service Routines");

	public String getSerializeFileName() {
		return this.getClass().getName();
	}

	public boolean enableSuspendResume() {
		return true;
	}

	/**
	 * 
	 * @return LegoTableDataProvider
	 */
	public LegoTableDataProvider getLegoTableDataProvider() {
		// Prints only when GlobalVariables.DEBUG was true when this view was constructed.
		if (DEBUG)
			System.out.println("hello boss , This table is getting returned \n");
		// Built once on the first request; later calls return the same definitions.
		if (m_tableDD == null) {
			buildDataDefinitions();
		}
		return m_tableDD;
	}

	/**
	 * 
	 * @param oe
	 *            ObjectEntry
	 * @return Properties
	 */
	public Properties getProtocolProperties(ObjectEntry oe) {
		// Properties come from the owning node's entry, so all routine rows on a node share them.
		ObjectEntry nodeObjectEntry = NodeSnapin.getNodeObjectEntry(oe);
		return NodeSnapin.getProtocolProperties(nodeObjectEntry);
	}

	/**
	 * 
	 * @return String
	 */
	public String getMWTableSnapinName() {
		return m_Bundle.getString("ISRViewSnapinName");
	}

	/**
	 * 
	 * @return String
	 */
	public String getMWTableViewMenuName() {
		return m_Bundle.getString("ISRViewSnapinMenuName");
	}

	public String getSnapinDescription() {
		return m_Bundle.getString("ISRViewSnapinDesc");
	}

	/**
	 * 
	 * @return String
	 */
	public String getParentUniqueID() {
		return ViewID.SERVICE_ROUTINES_VIEW;
	}

	/**
	 * Sets up the TableDataDefinintion
	 */
	public void buildDataDefinitions() {
		Column col;
		TextDataDefinition tdd;

		// Columns appear in the order they are added: icon, name, routine number, processor,
		// interrupt number and interrupts processed. All SNMP columns read the same table and
		// differ only in the last OID arc.
		m_tableDD = new TableDataDefinition();

		// This is the column that displays icon images in the listview
		ImageDataItem idi = new ImageDataItem();
		// One fixed icon is set for every row.
		idi.setValue(NodeSnapin.getAnInstance().getDisplayIcon(
				NodeSnapin.NAMESPACE_ID,
				NodeManagement.INTERRUPT_SERVICE_ROUTINE_INSTANCE));
		ImageDataDefinition idd = new ImageDataDefinition();
		idd.setDataItem(idi);
		col = new Column(m_Bundle.getString("columnISRIcon"));
		m_tableDD.addColumn(col, idd);

		// This is the column that displays the Name column
		SnmpIdentifier id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.8.3.2.1.5",
				3);
		DisplayStringDataItem txtDataItem = new DisplayStringDataItem(id);
		tdd = new TextDataDefinition();
		tdd.setDataItem(txtDataItem);
		col = new Column(m_Bundle.getString("columnISRName"));
		col.setAlwaysAvailable(true);
		m_tableDD.addColumn(col, tdd);
		// The column rate of 1 is set after addColumn, on the same object that was added. The
		// table itself uses rate 10, set at the end.
		tdd.setRefreshRate(1);

		// This is the column that displays the Service Routine Number column
		id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.8.3.2.1.3",
				1);
		IntegerDataItem intDataItem = new IntegerDataItem(id);
		tdd = new TextDataDefinition(intDataItem);
		col = new Column(m_Bundle.getString("columnISRNumber"));
		m_tableDD.addColumn(col, tdd);
		tdd.setRefreshRate(1);
		// This is the column that displays the Processor column
		id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.8.3.2.1.4",
				1);
		intDataItem = new IntegerDataItem(id);
		tdd = new TextDataDefinition(intDataItem);
		col = new Column(m_Bundle.getString("columnISRProcessor"));
		m_tableDD.addColumn(col, tdd);
		tdd.setRefreshRate(1);
		// This is the column that displays the Interrupt Number
		id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.8.3.2.1.2",
				1);
		intDataItem = new IntegerDataItem(id);
		tdd = new TextDataDefinition(intDataItem);
		col = new Column(m_Bundle.getString("columnISRInterrupt"));
		m_tableDD.addColumn(col, tdd);
		tdd.setRefreshRate(1);
		// This is the column that displays the Total Number of Interrupts
		// Processed
		id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.8.3.2.1.6",
				1);
		// Shows v0 minus h0 for the single identifier added next. For example, v0 = 1500 and h0 =
		// 1200 displays 300.
		MathDataItem mathDataItem = new MathDataItem("( v0 - h0 )");
		mathDataItem.addDataIdentifier(id);
		tdd = new TextDataDefinition(mathDataItem);
		col = new Column(m_Bundle.getString("columnISRInterruptsProcessed"));
		m_tableDD.addColumn(col, tdd);
		tdd.setRefreshRate(1);

		m_tableDD.setRefreshRate(10);
	}

	/**
	 * Over ridden to check the Mibs installed and to return the appropriate
	 * ViewSnapins.
	 * 
	 * @param theScope
	 *            Scope
	 * @param theContext
	 *            SnapinContext
	 * @return Snapin[]
	 */
	public Snapin[] getSnapins(Scope theScope, SnapinContext theContext) {
		ObjectEntry currentObjectEntry = null;
		ObjectEntry nodeObjectEntry = null;
		if (theContext instanceof ViewSnapinContext) {
			currentObjectEntry = ((ViewSnapinContext) theContext)
					.getObjectEntry();

			// Check for availability of any mib first.
			nodeObjectEntry = NodeSnapin.getNodeObjectEntry(currentObjectEntry);
			Vector mibList = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);
			// A null MIB list counts as the MIB being absent.
			if (mibList != null) {
				if (mibList.contains("NetWare-Monitor-MIB")) {
					// Only nodes reporting NetWare-Monitor-MIB get this view. Other nodes and
					// non-view contexts get null.
					return super.getSnapins(theScope, theContext);
				}
			}

			System.out
					.println("ServiceRoutineSummView : getSnapins : No implementation running");

			return null;
		} else {
			System.out
					.println("ServiceRoutineSummView : getSnapins : Context not ViewSnapin");
			return null;
		}
	}

	/**
	 * Over ridden to check the Mibs installed and to return the appropriate
	 * ViewSnapins.
	 * 
	 * @param theScope
	 *            Scope
	 * @param theContext
	 *            SnapinContext
	 * @return boolean
	 */
	public boolean doSnapinsExist(Scope theScope, SnapinContext theContext) {
		ObjectEntry currentObjectEntry = null;
		ObjectEntry nodeObjectEntry = null;
		if (theContext instanceof ViewSnapinContext) {
			currentObjectEntry = ((ViewSnapinContext) theContext)
					.getObjectEntry();

			// Check for availability of any mib first.
			nodeObjectEntry = NodeSnapin.getNodeObjectEntry(currentObjectEntry);
			Vector mibList = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);
			// Uses the same test as getSnapins, so both give the same answer for any node.
			if (mibList != null) {
				if (mibList.contains("NetWare-Monitor-MIB")) {
					return super.doSnapinsExist(theScope, theContext);
				}
			}

			System.out
					.println("ServiceRoutineSummView : doSnapinsExist : No implementation running");
			return false;
		} else {
			System.out
					.println("ServiceRoutineSummView : doSnapinsExist : Context not ViewSnapin");
			return false;
		}
	}

	/**
	 * Builds a child entry for one row, with its name taken from the data model, its OID from the
	 * row's instance, and m_ParentOE as its parent.
	 */
	public ObjectEntry createOEForRow(int rowIndex) {
		int column = m_tableDD.getColumnIndex(m_Bundle
				.getString("columnInterruptName"));
		// rowIndex must be a valid row of the current data model.
		TableModel tm = m_tableDD.getDataModel();
		String name = tm.getValueAt(rowIndex, column).toString();

		ObjectType objectType = NodeSnapin
				.getObjectType(NodeManagement.INTERRUPT_SERVICE_ROUTINE_INSTANCE);
		OID instanceOID = new OID(m_tableDD.getRow(rowIndex).getInstance()
				.toString(), 1);
		return (ObjectEntry) new SNMPObjectEntry(name, objectType,
				m_ParentOE, instanceOID);
	}

	/**
	 * Returns the status bar Object - can be overridden.
	 * 
	 * @return Component
	 */

	protected Component getAdditionalStatusBarItems() {
		// The label's fixed text is set once, when the view is constructed.
		return statusLabel;
	}

}
