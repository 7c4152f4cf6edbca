/*
 * Defines a console view that lists a node's installed software as a table built from SNMP data.
 * The table definition is built lazily on the first getLegoTableDataProvider call and reused after
 * that, and createOEForRow reads that same definition to turn a selected row into an object entry.
 * For a view context, getSnapins and doSnapinsExist show the view only when the node grants the
 * read permission and lists HOST-RESOURCES-MIB among its instrumented MIBs. Visible names come
 * from resource bundles.
 */
package com.novell.managewise.nodemanagement.views.installedsoftware;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DateAndTimeDataItem;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.EnumerationDataItem;
import com.novell.managewise.lego.ImageDataDefinition;
import com.novell.managewise.lego.ImageDataItem;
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

import javax.swing.JTable;

/**
 * This is the View snapin that displays Installed Software information of
 * a node.
 * <br>The data is presented to the user in a tabular form.
 * 
 */
public class InstalledSoftwareView extends AbstractLegoTabularView
{
	/**
	 * Built by buildDataDefinitions and null until then; createOEForRow dereferences it, so it
	 * must be built before a row is turned into an entry.
	 */
	public TableDataDefinition m_tableDD;
	/**
	 * The Name key both titles the column and finds it again in createOEForRow, so the two lookups
	 * must keep using the same key.
	 */
	private ResourceBundle m_bundle = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.InstalledSoftwareBundle");

    public String getSerializeFileName()
    {
        // Uses the runtime class name, so a subclass serializes under its own name rather than
        // this one.
        return this.getClass().getName();
    }

    public LegoTableDataProvider getLegoTableDataProvider()
    {
        // The first call builds the definition and later calls return the same instance, so
        // columns are not added twice.
        if (m_tableDD == null)
        {
            buildDataDefinitions();
        }
        return m_tableDD;
    }

    public Properties getProtocolProperties(ObjectEntry objectEntry)
    {
        // Resolves the entry to its node first, so any entry under a node gets that node's
        // protocol settings.
        return NodeSnapin.getProtocolProperties(NodeSnapin.getNodeObjectEntry(objectEntry));
    }

    public String getMWTableSnapinName()
    {
        return m_bundle.getString("Installed Software Snapin Name");
    }

    public String getMWTableViewMenuName()
    {
        return m_bundle.getString("Installed Software Menu Name");
    }

    public String getSnapinDescription()
    {
        return m_bundle.getString("Installed Software Description");
    }

    public String getParentUniqueID()
    {
        // Also builds the permission key in getSnapins and doSnapinsExist, where it is appended to
        // READ_ONLY, so changing it changes which permission is checked.
        return "InstalledSoftwareView";
    }

    /**
     * Each call replaces m_tableDD with a new definition and adds four columns in order: icon,
     * name, type and install date. Calling it again discards the earlier columns.
     */
    public void buildDataDefinitions()
    {
        // Create the Table Data Definition
        m_tableDD = new TableDataDefinition();

        // Add the Icon column
        ImageDataItem icon = new ImageDataItem();
        // Every row gets the same application-instance icon, set once here and not read from SNMP.
        icon.setValue(NodeSnapin.getAnInstance().getDisplayIcon(NodeSnapin.NAMESPACE_ID, NodeManagement.APPLICATION_INSTANCE));
        TextDataDefinition textDD = new ImageDataDefinition();

        textDD.setDataItem(icon);

        // This title comes from the inherited tabular-view bundle, while the other titles come
        // from m_bundle.
        Column column = new Column(m_TabularViewBundle.getString("Icon"));
        m_tableDD.addColumn(column, textDD);

        // Add the name column
        SnmpIdentifier name = new SnmpIdentifier(".1.3.6.1.2.1.25.6.3.1.2", 3);
        DisplayStringDataItem nameDS = new DisplayStringDataItem(name);
        textDD = new TextDataDefinition();
        textDD.setDataItem(nameDS);

        column = new Column(m_bundle.getString("Name"));
        // Name is the only column in this table set always available, and createOEForRow also uses
        // it to name entries.
        column.setAlwaysAvailable(true);
        m_tableDD.addColumn(column, textDD);

        // Add the Type column
        SnmpIdentifier type = new SnmpIdentifier(".1.3.6.1.2.1.25.6.3.1.4", 1);
        // The enumeration item turns the raw SNMP value into display text through the same bundle
        // that m_bundle loads.
        EnumerationDataItem enumItem = new EnumerationDataItem("com.novell.managewise.nodemanagement.resources.InstalledSoftwareBundle", type);
        textDD = new TextDataDefinition(enumItem);
        column = new Column(m_bundle.getString("Type"));
        m_tableDD.addColumn(column, textDD);
        // Add the date installed column
        SnmpIdentifier date = new SnmpIdentifier(".1.3.6.1.2.1.25.6.3.1.5", 3);
        // Values in this column go through a date-and-time item rather than a plain display
        // string.
        DateAndTimeDataItem dateDS = new DateAndTimeDataItem(date);
        textDD = new TextDataDefinition(dateDS);
        column = new Column(m_bundle.getString("Date Installed"));
        m_tableDD.addColumn(column, textDD);
    }

	public Snapin[] getSnapins(Scope scope, SnapinContext context)
	{
		Snapin[] snapins = null;
		
		// Special handling for showing the snapins. If the 
		// node doesn't support 'HOST-RESOURCES-MIB', we show nothing.
		ObjectEntry nodeOE = null;
		if (context instanceof ViewSnapinContext)
		{
			nodeOE = NodeSnapin.getNodeObjectEntry(((ViewSnapinContext)context).getObjectEntry());
			// For a view context, both checks must pass. Otherwise snapins stays null, so callers
			// get null rather than an empty array.
			if (NodeSnapin.isTabularViewReadTaskAllowed(nodeOE, NodeSnapin.READ_ONLY + getParentUniqueID())
				&& NodeSnapin.getInstrumentedMibs(nodeOE).contains("HOST-RESOURCES-MIB"))
			{
				snapins = super.getSnapins(scope, context);
			}
		}
		else
		{
			// Non-view contexts skip both checks and go straight to the base class.
			snapins = super.getSnapins(scope, context);
		}
		return snapins;	
	}

	public boolean doSnapinsExist(Scope scope, SnapinContext context)
	{
		// Special handling for showing the snapins. If the 
		// node doesn't support 'HOST-RESOURCES-MIB', then we do not
		// have any snapins to show.
		ObjectEntry nodeOE = null;
		// Uses the same test as getSnapins, but a non-view context returns false here, while
		// getSnapins still asks the base class in that case.
		if (context instanceof ViewSnapinContext)
		{
			nodeOE = NodeSnapin.getNodeObjectEntry(((ViewSnapinContext)context).getObjectEntry());
			if (NodeSnapin.isTabularViewReadTaskAllowed(nodeOE, NodeSnapin.READ_ONLY + getParentUniqueID())
				&& NodeSnapin.getInstrumentedMibs(nodeOE).contains("HOST-RESOURCES-MIB"))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}

	public ObjectEntry createOEForRow(int selectedRow)
	{
		// get the name
	    JTable table = (JTable)mwTable;
	    table.getColumnModel();
		// Looks up the Name column's model index by its bundle title, so the result does not
		// depend on how the columns are arranged on screen.
		int	model_col = m_tableDD.getColumnIndex(m_bundle.getString("Name"));
		// selectedRow is used directly as a row of m_tableDD's data model. A null cell here throws
		// NullPointerException from toString.
		String	name = m_tableDD.getDataModel().getValueAt(selectedRow, model_col).toString();

		// Get the application instance Object Type
		ObjectType ot = NodeSnapin.getObjectType(NodeManagement.APPLICATION_INSTANCE);

		// get instance
		OID oid = m_tableDD.getRow(selectedRow).getInstance();

		// The entry carries the displayed name, the application-instance type, this view's parent
		// entry and the row's instance OID, which identifies the row in the SNMP table.
		return new SNMPObjectEntry(name, ot, m_ParentOE, oid);
	}
}
