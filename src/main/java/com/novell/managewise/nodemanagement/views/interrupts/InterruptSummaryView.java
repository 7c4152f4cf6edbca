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
import com.novell.managewise.lego.EnumerationDataItem;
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
 * Tabular view of a node's interrupts, one row per interrupt read over SNMP. It is offered only
 * for nodes that instrument NetWare-Monitor-MIB.
 */
public class InterruptSummaryView extends AbstractLegoTabularView implements
		DynamicSnapin {
	private boolean DEBUG = GlobalVariables.DEBUG;

	// This is the table which is displayed in the data view
	private TableDataDefinition m_tableDD;

	private ResourceBundle m_Bundle = ResourceBundle
			.getBundle("com.novell.managewise.nodemanagement.resources.InterruptBundle");

	private JLabel statusLabel = new JLabel("Interrupts Summary");

	public String getSerializeFileName() {
		// Uses the fully qualified class name, so it differs from the name every other view class
		// returns.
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
		// Definitions are built on the first request, and the same instance is returned
		// afterwards. createOEForRow uses m_tableDD directly, so it relies on this having run
		// first.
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
		// Properties come from the owning node's entry, so every interrupt row on a node shares
		// that node's protocol settings.
		ObjectEntry nodeObjectEntry = NodeSnapin.getNodeObjectEntry(oe);
		return NodeSnapin.getProtocolProperties(nodeObjectEntry);
	}

	/**
	 * 
	 * @return String
	 */
	public String getMWTableSnapinName() {
		return m_Bundle.getString("InterruptSummaryViewSnapinName");
	}

	/**
	 * 
	 * @return String
	 */
	public String getMWTableViewMenuName() {
		return m_Bundle.getString("InterruptSummaryViewMenuName");
	}

	public String getSnapinDescription() {
		return m_Bundle.getString("InterruptSummaryViewSnapinDesc");
	}

	/**
	 * 
	 * @return String
	 */
	public String getParentUniqueID() {
		return ViewID.INTERRUPT_SUMMARY_VIEW;
	}

	/**
	 * Sets up the TableDataDefinintion
	 */
	public void buildDataDefinitions() {
		// Columns appear in the order they are added: icon, name, number, processor, type, routine
		// count, interrupts/sec, execution time, spurious count and spurious/sec. All SNMP columns
		// read the same table and differ only in the last OID arc.
		Column col;
		TextDataDefinition tdd;

		// Intialize the tabledatadefinition object
		m_tableDD = new TableDataDefinition();

		// This is the column that displays icon images in the listview
		ImageDataItem idi = new ImageDataItem();
		// One fixed icon is set here for every row rather than being read per row.
		idi.setValue(NodeSnapin.getAnInstance().getDisplayIcon(
				NodeSnapin.NAMESPACE_ID, NodeManagement.INTERRUPT_INSTANCE));
		ImageDataDefinition idd = new ImageDataDefinition();
		idd.setDataItem(idi);
		col = new Column(m_Bundle.getString("columnInterruptIcon"));
		m_tableDD.addColumn(col, idd);

		// This is the column that displays the Name column
		SnmpIdentifier id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.8.3.1.1.3",
				3);
		DisplayStringDataItem txtDataItem = new DisplayStringDataItem(id);
		tdd = new TextDataDefinition();
		tdd.setDataItem(txtDataItem);
		col = new Column(m_Bundle.getString("columnInterruptName"));
		// createOEForRow finds this column by its localized header, so the key
		// "columnInterruptName" must stay the same in both places.
		col.setAlwaysAvailable(true);
		// Each column refreshes at rate 1, while the table as a whole is given rate 10 at the end.
		tdd.setRefreshRate(1);
		m_tableDD.addColumn(col, tdd);// added column

		// This is the column which displays the interrupt Number
		id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.8.3.1.1.2",
				1);
		// id, tdd and the data item variables are reused only as names; each column gets new
		// objects.
		IntegerDataItem intDataItem = new IntegerDataItem(id);
		tdd = new TextDataDefinition(intDataItem);
		col = new Column(m_Bundle.getString("columnInterruptNumber"));
		tdd.setRefreshRate(1);
		m_tableDD.addColumn(col, tdd);// added column

		// This is the column which displays Processor
		id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.8.3.1.1.4",
				1);
		intDataItem = new IntegerDataItem(id);
		tdd = new TextDataDefinition(intDataItem);
		col = new Column(m_Bundle.getString("columnInterruptProcessor"));
		tdd.setRefreshRate(1);
		m_tableDD.addColumn(col, tdd);// added column

		// This is the column which displays Interrupt Type
		id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.8.3.1.1.5",
				6);
		// Raw type values are shown through InterruptTypeEnumerationBundle, so a new type value
		// needs an entry there.
		EnumerationDataItem enumDataItem = new EnumerationDataItem(
				"com.novell.managewise.nodemanagement.resources.InterruptTypeEnumerationBundle",
				id);
		tdd = new TextDataDefinition(enumDataItem);
		col = new Column(m_Bundle.getString("columnInterruptType"));
		tdd.setRefreshRate(1);
		m_tableDD.addColumn(col, tdd);// added column

		// This is the column which displays Number of Service Routines
		id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.8.3.1.1.6",
				1);
		intDataItem = new IntegerDataItem(id);
		tdd = new TextDataDefinition(intDataItem);
		col = new Column(m_Bundle.getString("columnNumOfServiceRoutines"));
		tdd.setRefreshRate(1);
		m_tableDD.addColumn(col, tdd);// added column

		// This is the column which displays Interrupts/Sec
		id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.8.3.1.1.7",
				1);
		intDataItem = new IntegerDataItem(id);
		tdd = new TextDataDefinition(intDataItem);
		col = new Column(m_Bundle.getString("columnInterruptsPerSec"));
		tdd.setRefreshRate(1);
		m_tableDD.addColumn(col, tdd);// added column

		// This is the column which displays Interrupt Execution Time
		id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.8.3.1.1.8",
				1);
		intDataItem = new IntegerDataItem(id);
		tdd = new TextDataDefinition(intDataItem);
		col = new Column(m_Bundle.getString("columnInterruptExecutionTime"));
		tdd.setRefreshRate(1);
		m_tableDD.addColumn(col, tdd);

		// This is the column which displays Spurious Interrupts
		id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.8.3.1.1.9",
				1);
		intDataItem = new IntegerDataItem(id);
		tdd = new TextDataDefinition(intDataItem);
		col = new Column(m_Bundle.getString("columnSpuriousInterrupts"));
		tdd.setRefreshRate(1);
		m_tableDD.addColumn(col, tdd);// added column

		// This is the column which displays Spurious Interrupts/Second
		id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.8.3.1.1.10",
				1);
		intDataItem = new IntegerDataItem(id);
		tdd = new TextDataDefinition(intDataItem);
		col = new Column(m_Bundle.getString("columnSpuriousInterruptsPerSec"));
		tdd.setRefreshRate(1);
		m_tableDD.addColumn(col, tdd);// added column

		// Set the refresh rate for the table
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
			// A null MIB list is handled like a list without the MIB, and no views are offered.
			if (mibList != null) {
				if (mibList.contains("NetWare-Monitor-MIB")) {
					// Only nodes that report NetWare-Monitor-MIB get this view. Other nodes and
					// other context kinds get null.
					return super.getSnapins(theScope, theContext);
				}
			}

			System.out
					.println("IntrSummView : getSnapins : No implementation running");

			return null;
		} else {
			System.out
					.println("IntrSummView : getSnapins : Context not ViewSnapin");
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
		// Applies the same test as getSnapins, so the two always agree on whether this view
		// exists.
		if (theContext instanceof ViewSnapinContext) {
			currentObjectEntry = ((ViewSnapinContext) theContext)
					.getObjectEntry();

			// Check for availability of any mib first.
			nodeObjectEntry = NodeSnapin.getNodeObjectEntry(currentObjectEntry);
			Vector mibList = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);
			if (mibList != null) {
				if (mibList.contains("NetWare-Monitor-MIB")) {
					return super.doSnapinsExist(theScope, theContext);
				}
			}

			System.out
					.println("IntrSummView : doSnapinsExist : No implementation running");
			return false;
		} else {
			System.out
					.println("IntrSummView : doSnapinsExist : Context not ViewSnapin");
			return false;
		}
	}

	/**
	 * 
	 * @param rowIndex
	 *            int
	 * @return ObjectEntry
	 */
	public ObjectEntry createOEForRow(int rowIndex) {
		// The name column is found by its header text rather than by index, so reordering columns
		// does not affect this lookup.
		int column = m_tableDD.getColumnIndex(m_Bundle
				.getString("columnInterruptName"));
		TableModel tm = m_tableDD.getDataModel();
		String name = tm.getValueAt(rowIndex, column).toString();

		ObjectType objectType = NodeSnapin
				.getObjectType(NodeManagement.INTERRUPT_INSTANCE);
		// The row's instance identifier becomes the new entry's OID, which ties the entry to this
		// SNMP table row.
		OID instanceOID = new OID(m_tableDD.getRow(rowIndex).getInstance()
				.toString(), 1);
		// The new entry is parented to m_ParentOE.
		return (ObjectEntry) new SNMPObjectEntry(name, objectType,
				m_ParentOE, instanceOID);
	}

	/**
	 * Returns the status bar Object - can be overridden.
	 * 
	 * @return Component
	 */

	protected Component getAdditionalStatusBarItems() {
		return statusLabel;
	}

}
