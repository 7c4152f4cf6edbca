/*
 * Shows the queue table of a NetWare server's SNMP agent as a refreshing table view, and also
 * supplies one child object entry per queue under a node in the tree. Two table definitions are
 * built lazily by buildDataDefinitions: a full multi-column one (m_viewDD) backs the tabular view
 * and createOEForRow, and a name-only one (m_childrenDD) is fetched synchronously by getChildren.
 * getChildren shares the SNMP properties provider and the superclass error handler with the view,
 * and swaps them whenever it is asked about a different parent entry. The error handler calls back
 * into retry, which makes getChildren repeat its fetch.
 */
package com.novell.managewise.nodemanagement.views.Queue;

import com.novell.application.console.snapin.AutoPromoteObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.EnumerationDataItem;
import com.novell.managewise.lego.ImageDataDefinition;
import com.novell.managewise.lego.ImageDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.LegoErrorHandler;
import com.novell.managewise.lego.LegoException;
import com.novell.managewise.lego.LegoTableDataProvider;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.RetryListener;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.SnmpPropertiesProvider;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.nodemanagement.namespace.ExtendChildrenSnapin;
import com.novell.managewise.nodemanagement.namespace.ExtendChildrenSnapinContext;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.SNMPObjectEntry;
import com.novell.utility.legotable.AbstractLegoTabularView;
import com.novell.utility.table.AbstractMWTabularView;

import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JTable;

/**
 * This is a simple legoTable used to display information about all queues on
 * the NetWare server. This one is for SERVER-MIB::queueTable
 */
public class NWQueueListView extends AbstractLegoTabularView implements
		ExtendChildrenSnapin, RetryListener {
	/**
	 * Set lazily by getProtocolProperties and replaced by getChildren each time the parent entry
	 * changes, so it follows whichever node was last queried.
	 */
	private transient SnmpPropertiesProvider m_SnmpPropertiesProvider;
	/**
	 * Built on the first getLegoTableDataProvider call; createOEForRow reads it without a null
	 * check, so the view must have been built before rows are turned into entries.
	 */
	public transient TableDataDefinition m_viewDD;
	public transient TableDataDefinition m_childrenDD;
	private transient ResourceBundle m_bundle;

	private static final int VIEW = 0;
	private static final int GET_CHILDREN = 1;

	/**
	 * Cleared at the start of each fetch in getChildren and set by retry, so one retry request
	 * repeats the fetch exactly once more.
	 */
	private transient boolean m_Retry;

	/**
	 * Compared by reference, not equals, so a different entry object for the same node still
	 * rebuilds the error handler and provider.
	 */
	private transient ObjectEntry m_PreviousOE;

	/**
	 * Constructor.
	 */
	public NWQueueListView() {
		super();
		// The bundle supplies both display names and the column titles; createOEForRow finds the
		// name column by the same localized title.
		m_bundle = ResourceBundle
				.getBundle("com.novell.managewise.nodemanagement.resources.QueueResourceBundle");
	}

	/**
	 * Retrieves a file name that can be used across sessions of the Snapin
	 */
	public String getSerializeFileName() {
		return getClass().getName();
	}

	/**
	 * Returns the LegoTableDataProvider for this view.
	 */
	public LegoTableDataProvider getLegoTableDataProvider() {
		if (m_viewDD == null)
			buildDataDefinitions(VIEW);

		return m_viewDD;
	}

	/**
	 * From SnmpPropertiesProvider interface
	 */
	public Properties getProtocolProperties(ObjectEntry object) {
		// Only the first call resolves the provider from the object's node entry; later calls
		// reuse it even if a different object is passed, until getChildren replaces it.
		if (m_SnmpPropertiesProvider == null)
			m_SnmpPropertiesProvider = NodeSnapin
					.getSnmpPropertiesProvider(NodeSnapin
							.getNodeObjectEntry(object));

		return m_SnmpPropertiesProvider.getProtocolProperties();
	}

	/**
	 * Returns the name that is shown in the tree.
	 */
	public String getMWTableSnapinName() {
		return m_bundle.getString("Queue List View Snapin Name");
	}

	/**
	 * Returns the name that is shown when the context menu is browsed.
	 */
	public String getMWTableViewMenuName() {
		return m_bundle.getString("Queue List View Menu Name");
	}

	/**
	 * Returns the description of this view.
	 */
	public String getSnapinDescription() {
		return m_bundle.getString("Queue List View Description");
	}

	public String getParentUniqueID() {
		// Appended to NodeSnapin.READ_ONLY to form the key checked in getSnapins and
		// doSnapinsExist.
		return "NWQueueListView";
	}

	/**
	 * Set up the TableDataDefinition depending on whether it is the view that
	 * is to be done, or the children lookup. The children lookup contains only
	 * names; the view retrieves more information. The class member variable
	 * m_viewDD or m_childrenDD is assigned according to the parameter.
	 * 
	 * @param type
	 *            VIEW for the view, GET_CHILDREN for the children lookup
	 */
	public void buildDataDefinitions(int type) {
		// A fresh definition is built per call, so calling this again for the same type replaces
		// the stored field rather than adding columns to it.
		TableDataDefinition btdd = new TableDataDefinition();

		// name of all queues on the NetWare server:
		// SERVER-MIB::queueTable.queueEntry.queueName.row-instance
		SnmpIdentifier id = new SnmpIdentifier(
				".1.3.6.1.4.1.23.2.28.4.2.1.2", 1); // SMI name, table row index
													// (within table queueTable)
		DisplayStringDataItem dsdi = new DisplayStringDataItem(id);
		TextDataDefinition rowData = new TextDataDefinition();
		rowData.setDataItem(dsdi);
		// define and add column
		Column queueListColumn = new Column(
				m_bundle.getString("Queue Name"));
		queueListColumn.setAlwaysAvailable(true);
		// The name column is added first in both variants, so it is column 0; getChildren reads
		// row.getData(0) and relies on this order.
		btdd.addColumn(queueListColumn, rowData);

		// Only the view gets the icon, type, job, print-server, volume, add-job-state and
		// attach-state columns; the children lookup stays at the single name column.
		if (type == VIEW) {
			// Applies to the name column's definition, which is still referenced by rowData at
			// this point; the later reassignments of rowData leave it unchanged.
			rowData.setRefreshRate(60);

			// "queue" icon:
			ImageDataItem idi = new ImageDataItem();
			idi.setValue(NodeSnapin
					.getAnInstance()
					.getDisplayIcon(NodeSnapin.NAMESPACE_ID,
							NodeManagement.QUEUE_INSTANCE));
			rowData = new ImageDataDefinition();
			rowData.setDataItem(idi);
			btdd.addColumn(new Column(
							AbstractMWTabularView.m_TabularViewBundle
									.getString("Icon")), rowData);

			// Type:
			// SERVER-MIB::queueTable.queueEntry.queueType.row-instance
			id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.4.2.1.3", 3);
			EnumerationDataItem edi = new EnumerationDataItem(
					"com.novell.managewise.nodemanagement.resources.QueueTypeEnumBundle", id);
			rowData = new TextDataDefinition();
			rowData.setDataItem(edi);
			rowData.setRefreshRate(60);
			btdd.addColumn(new Column(m_bundle.getString("Type")),
					rowData);

			// # jobs:
			// SERVER-MIB::queueTable.queueEntry.queueNumJobs.row-instance
			id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.4.2.1.8", 3);
			IntegerDataItem idi2 = new IntegerDataItem(id);
			rowData = new TextDataDefinition();
			rowData.setDataItem(idi2);
			rowData.setRefreshRate(60);
			btdd.addColumn(new Column(m_bundle.getString("# jobs")),
					rowData);

			// # Print Servers:
			// SERVER-MIB::queueTable.queueEntry.queueNumServers.row-instance
			id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.4.2.1.9", 3);
			IntegerDataItem idi3 = new IntegerDataItem(id);
			rowData = new TextDataDefinition();
			rowData.setDataItem(idi3);
			rowData.setRefreshRate(60);
			btdd.addColumn(new Column(
					m_bundle.getString("# Print Servers")), rowData);

			// Volume:
			// SERVER-MIB::queueTable.queueEntry.queueOnVolume.row-instance
			id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.4.2.1.7", 3);
			DisplayStringDataItem dsdi2 = new DisplayStringDataItem(id);
			rowData = new TextDataDefinition();
			rowData.setDataItem(dsdi2);
			rowData.setRefreshRate(60);
			btdd.addColumn(new Column(m_bundle.getString("Volume")),
					rowData);

			// Add Job State (column number 4)
			// queueTable.queueAddJobStatus
			id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.4.2.1.4", 3);
			edi = new EnumerationDataItem(
					"com.novell.managewise.nodemanagement.resources.QueueAddJobStateEnumBundle", id);
			rowData = new TextDataDefinition();
			rowData.setDataItem(edi);
			rowData.setRefreshRate(60);
			btdd.addColumn(new Column(
					m_bundle.getString("Add Job State")), rowData);

			// Attach State (column number 5)
			// queueTable.queueAttachStatus
			id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.4.2.1.5", 3);
			edi = new EnumerationDataItem(
					"com.novell.managewise.nodemanagement.resources.QueueServiceEnumBundle",
					id);
			rowData = new TextDataDefinition();
			rowData.setDataItem(edi);
			rowData.setRefreshRate(60);
			btdd.addColumn(new Column(
					m_bundle.getString("Attach State")), rowData);
		}

		// only the view's table definition gets a refresh rate
		if (type == VIEW) {
			((DataDefinition) btdd).setRefreshRate(60);
			// Each field is written only for its own type, so building one definition never
			// disturbs the other.
			m_viewDD = btdd;
		} else
			m_childrenDD = btdd;
	}

	/**
	 * This method is called when a new SNMPObjectEntry is required by the
	 * super- class.
	 * 
	 * @param row
	 *            Row number of the new object
	 * 
	 * @return SnmpObjectEntry An ObjectEntry object representing the queue
	 */
	public ObjectEntry createOEForRow(int row) {

		((JTable) this.mwTable).getColumnModel();

		// The column is looked up by its localized title rather than assumed at 0, so reordering
		// the view's columns keeps this working as long as the title is unique.
		int columnIndex = m_viewDD.getColumnIndex(m_bundle
				.getString("Queue Name"));
		String queueName = m_viewDD.getDataModel().getValueAt(row,
				columnIndex).toString();

		ObjectType ot = NodeSnapin
				.getObjectType(NodeManagement.QUEUE_INSTANCE);

		// The row's SNMP instance is kept in the entry so later lookups can address this same
		// queue row.
		OID rowInstance = m_viewDD.getRow(row).getInstance();
		SNMPObjectEntry oe = new SNMPObjectEntry(queueName, ot,
				this.m_ParentOE, rowInstance);

		return (ObjectEntry) oe;
	}

	/**
	 * For an ExtendChildrenSnapinContext only this snapin is returned; other
	 * contexts are handled by the superclass.
	 */
	public Snapin[] getSnapins(Scope scope, SnapinContext context) {
		ObjectEntry oe = null;

		if (context instanceof ViewSnapinContext) {
			oe = ((ViewSnapinContext) context).getObjectEntry();
			oe = NodeSnapin.getNodeObjectEntry(oe);
			if (NodeSnapin.isTabularViewReadTaskAllowed(oe,
					NodeSnapin.READ_ONLY + getParentUniqueID())
					&& NodeSnapin.getInstrumentedMibs(oe).contains(
							"NetWare-Server-MIB"))
				super.getSnapins(scope, context);
		}
		// For a children context this branch always returns an array holding only this snapin; the
		// NetWare-Server-MIB check only decides whether the superclass is also called, and that
		// call's result is not used.
		if (context instanceof ExtendChildrenSnapinContext) {
			oe = ((ExtendChildrenSnapinContext) context).getObjectEntry();
			oe = (NodeSnapin.getNodeObjectEntry(oe));
			if (NodeSnapin.getInstrumentedMibs(oe).contains(
					"NetWare-Server-MIB"))
				super.getSnapins(scope, context);
			Snapin[] snapins = {this};
			return snapins;
		}
		// Reached for every other context, including view contexts after the check above.
		return super.getSnapins(scope, context);
	}

	/*
	 * doSnapinExist override.
	 */
	public boolean doSnapinsExist(Scope scope, SnapinContext context) {
		// For a children context the answer depends only on whether the node lists
		// NetWare-Server-MIB among its instrumented MIBs.
		if (context instanceof ExtendChildrenSnapinContext) {
			ObjectEntry oe = ((ExtendChildrenSnapinContext) context)
					.getObjectEntry();
			oe = (NodeSnapin.getNodeObjectEntry(oe));
			if (NodeSnapin.getInstrumentedMibs(oe).contains(
					"NetWare-Server-MIB"))
				return true;
			else
				return false;
		}

		if (context instanceof ViewSnapinContext) {
			ObjectEntry oe = ((ViewSnapinContext) context).getObjectEntry();
			oe = NodeSnapin.getNodeObjectEntry(oe);
			// When the read task is not allowed, this block is skipped and the method reaches the
			// final return true.
			if (NodeSnapin.isTabularViewReadTaskAllowed(oe,
					NodeSnapin.READ_ONLY + getParentUniqueID())) {
				if (NodeSnapin.getInstrumentedMibs(oe).contains(
						"NetWare-Server-MIB"))
					return true;
				else
					return false;
			}
		}
		return true;
	}

	/**
	 * For an ExtendChildrenSnapin
	 */
	public ObjectEntryEnumeration getChildren(ObjectEntry parent)
			throws SnapinException {
		Enumeration rowEnum;
		ObjectType ot = NodeSnapin
				.getObjectType(NodeManagement.QUEUE_INSTANCE);
		Vector children = new Vector();

		if (m_childrenDD == null)
			buildDataDefinitions(GET_CHILDREN);

		// Runs on the first call and whenever the parent changes; the old handler is detached
		// first so the shared definition never reports to two handlers at once.
		if (parent != m_PreviousOE) {
			if (super.m_ErrorHandler != null)
				((DataDefinition) m_childrenDD)
						.removeErrorListener(super.m_ErrorHandler);

			m_SnmpPropertiesProvider = NodeSnapin
					.getSnmpPropertiesProvider(NodeSnapin
							.getNodeObjectEntry(parent));

			// Passing this as the retry listener routes retry requests from the handler to retry
			// below.
			super.m_ErrorHandler = new LegoErrorHandler(this.shell
					.getShellFrame(), m_SnmpPropertiesProvider, this);

			((DataDefinition) m_childrenDD)
					.addErrorListener(super.m_ErrorHandler);
			m_PreviousOE = parent;
		}

		// A fetch that ends in a retry request runs again with properties re-read from the
		// provider; a fetch with no request ends the loop whether or not it failed.
		do {
			m_Retry = false;

			try {
				// Closing before each attempt drops rows left from an earlier parent or attempt,
				// so the rows read below come only from this fetch.
				m_childrenDD.close();
				((DataDefinition) m_childrenDD)
						.setProtocolProperties(m_SnmpPropertiesProvider
								.getProtocolProperties());

				((DataDefinition) m_childrenDD).syncGetAgentData();
			} catch (ProxyNotRespondingException e) {
			} catch (LegoException le) {
				System.out.println("Exception: " + le.getMessage());
				le.printStackTrace();
			}
		} while (m_Retry);

		// A nonzero status, including one left by a swallowed proxy timeout, skips the rows and
		// ends in a SnapinException after closing the definition.
		if (((DataDefinition) m_childrenDD).getErrorStatus() == 0) {
			Row row;

			for (rowEnum = m_childrenDD.getRows(); rowEnum.hasMoreElements();) {
				row = (Row) rowEnum.nextElement();

				DisplayStringDataItem nameData = (DisplayStringDataItem) row
						.getData(0);
				String queueName = nameData.toString();

				// m_PreviousOE equals parent here, since it was set to parent above whenever they
				// differed.
				SNMPObjectEntry oe = new SNMPObjectEntry(queueName, ot,
						m_PreviousOE, row.getInstance());
				children.addElement(oe);
			}

			// The definition is closed on both the success and failure paths, so no agent data
			// stays held between getChildren calls.
			m_childrenDD.close();

			return new AutoPromoteObjectEntryEnumeration(children);
		}
		m_childrenDD.close();

		throw new SnapinException();
	}

	public void retry(DataDefinition dd, Properties props) {
		// Only the children definition is handled here by flagging the loop in getChildren; retry
		// requests for any other definition, such as the view's, go to the superclass.
		if (dd == this.m_childrenDD) {
			m_Retry = true;
		} else
			super.retry(dd, props);
	}
}
