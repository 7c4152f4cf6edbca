/*
 * Shows, as a console tabular view, one row per NetWare user read from SNMP table columns on a
 * node, and builds an object entry for a chosen row. The view appears only if the node grants the
 * read permission keyed by getParentUniqueID and lists NetWare-Server-MIB as instrumented;
 * getSnapins and doSnapinsExist both check this. getLegoTableDataProvider builds the column
 * definitions on first use. createOEForRow depends on that build and locates the Login Name column
 * by its localized title to name the entry.
 */
package com.novell.managewise.nodemanagement.views.user;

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

import javax.swing.JTable;

/**
 * Tabular view that displays the list of NetWare users on a node.
 */
public class NWUserListView extends AbstractLegoTabularView
{
    /**
     * Stays null until buildDataDefinitions assigns it; being public, it can be read or replaced
     * from outside.
     */
    public TableDataDefinition m_tableDD;
	/**
	 * Column titles and view names come from this bundle, loaded once per instance; a missing
	 * bundle or key throws MissingResourceException.
	 */
	private ResourceBundle m_bundle =
		ResourceBundle.getBundle(
			"com.novell.managewise.nodemanagement.resources.UserTableBundle");
    public NWUserListView()
    {
    }

	public String getSerializeFileName()
	{
		return this.getClass().getName();
	}
	public LegoTableDataProvider getLegoTableDataProvider()
	{
		// Lazy build: only the first call builds, and later calls reuse the same definition.
		if (m_tableDD == null)
			buildDataDefinitions();
		return m_tableDD;
	}
    /**
     * Returns the protocol properties of the node that owns the given entry.
     */
    public Properties getProtocolProperties(ObjectEntry oe)
    {
        // The entry is first resolved to its node entry, so the node's properties are returned
        // even for a descendant entry.
        oe = NodeSnapin.getNodeObjectEntry(oe);
        return NodeSnapin.getProtocolProperties(oe);
    }
	public String getMWTableSnapinName()
	{
		return(m_bundle.getString(
			"NetWare Users List View Snapin Name"));
	}
	public String getMWTableViewMenuName()
	{
		return(m_bundle.getString(
			"NetWare Users List View Menu Name"));
	}
	public String getSnapinDescription()
	{
		return(m_bundle.getString(
			"NetWare Users List View Description"));
	}
	public String getParentUniqueID()
	{
		// Appended to NodeSnapin.READ_ONLY to form the permission key both snapin checks use;
		// changing it changes which permission governs this view.
		return("NetWareUserView");
    }
	public Snapin[] getSnapins(Scope scope, SnapinContext ctx)
	{
		Snapin[] snapins = null;
	    ObjectEntry oe = null;

	    // Checks apply only to view contexts, which carry an object entry; other contexts are
	    // passed to the base class unchecked.
	    if (ctx instanceof ViewSnapinContext) {
	    	oe = ((ViewSnapinContext)ctx).getObjectEntry();
	        oe = NodeSnapin.getNodeObjectEntry(oe);
	        // Returns null, not an empty array, when the read task is not allowed.
	        if (!NodeSnapin.isTabularViewReadTaskAllowed(oe,
	        		NodeSnapin.READ_ONLY + getParentUniqueID()))
		    	return snapins;

	        // Nodes that do not list NetWare-Server-MIB as instrumented also get null.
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

	    // Mirrors getSnapins so both methods agree; keep the two checks in step when changing
	    // either.
	    if (ctx instanceof ViewSnapinContext) {
	    	oe = ((ViewSnapinContext)ctx).getObjectEntry();
	        oe = NodeSnapin.getNodeObjectEntry(oe);
	        if (!NodeSnapin.isTabularViewReadTaskAllowed(oe,
	        		NodeSnapin.READ_ONLY + getParentUniqueID()))
		    	return false;

	        if (!NodeSnapin.getInstrumentedMibs(oe).contains("NetWare-Server-MIB"))
	        	return false;
	    }

	    // Reached for non-view contexts and for view contexts that pass both checks.
	    return true;
	}
	
	
    
    
    public void buildDataDefinitions()
    {
        NodeSnapin nsn;
        Column column;
        SnmpIdentifier columnOID;
        TextDataDefinition dataDefinition;

        // Columns are added in the order that follows, starting with the icon.
        m_tableDD = new TableDataDefinition();
         //1 Display Icon
        ImageDataItem dataItem = new ImageDataItem();
        // The icon is fixed here for the users instance and is not polled, so every row shows the
        // same icon.
        nsn = NodeSnapin.getAnInstance();
        dataItem.setValue(nsn.getDisplayIcon(NodeSnapin.NAMESPACE_ID,
        	NodeManagement.USERS_INSTANCE));
        // Fits the TextDataDefinition variable, so ImageDataDefinition is a kind of
        // TextDataDefinition.
        dataDefinition = new ImageDataDefinition();
        dataDefinition.setDataItem(dataItem);

        column =
        	new Column(AbstractMWTabularView.m_TabularViewBundle.getString("Icon"));

        m_tableDD.addColumn(column, dataDefinition);
        
    //2 Login Name
        
    columnOID = 
        new SnmpIdentifier(
            ".1.3.6.1.4.1.23.2.28.11.1.1.2", 
            3);

        // From here on, each column pairs an SNMP column OID with a data item that formats its
        // value, wrapped in a TextDataDefinition with refresh value 60.
        DisplayStringDataItem displayStringDi = 
            new DisplayStringDataItem(columnOID);

        dataDefinition = new TextDataDefinition();
        dataDefinition.setDataItem(displayStringDi);

        dataDefinition.setRefreshRate(60);

        column = 
        	new Column(m_bundle.getString("Login Name"));

        // This is the column createOEForRow reads to name a row's entry.
        column.setAlwaysAvailable(true);
        m_tableDD.addColumn(column, dataDefinition);
        
	 // 3 Disk Usage

     columnOID = 
        new SnmpIdentifier(
            ".1.3.6.1.4.1.23.2.28.11.1.1.3", 
            3);

        IntegerDataItem integerDi = new IntegerDataItem(columnOID);
        dataDefinition = new TextDataDefinition();
        dataDefinition.setDataItem(integerDi);

        dataDefinition.setRefreshRate(60);
        column = 
        	new Column(m_bundle.getString("Disk Usage"));

    
        m_tableDD.addColumn(column, dataDefinition);
        
    // 4 Last Login
        
    columnOID = 
        new SnmpIdentifier(
            ".1.3.6.1.4.1.23.2.28.11.1.1.4", 
            3);

        DateAndTimeDataItem dateTimeDi = 
            new DateAndTimeDataItem(columnOID);

        dataDefinition = new TextDataDefinition();
        dataDefinition.setDataItem(dateTimeDi);

        dataDefinition.setRefreshRate(60);
        column = 
        	new Column(m_bundle.getString("Last Login"));


        m_tableDD.addColumn(column, dataDefinition);
        
	
		// 5 Account Status
        
    columnOID = 
        new SnmpIdentifier(
            ".1.3.6.1.4.1.23.2.28.11.1.1.5", 
            3);

        // Account Status shows its raw value as a label looked up in UserAccountEnumBundle.
        EnumerationDataItem dataA = 
            new EnumerationDataItem(
        			"com.novell.managewise.nodemanagement.resources.UserAccountEnumBundle",
                columnOID);

        dataDefinition = new TextDataDefinition();
        dataDefinition.setDataItem(dataA);

        dataDefinition.setRefreshRate(60);
        column = 
        	new Column(m_bundle.getString("Account Status"));

 
        m_tableDD.addColumn(column, dataDefinition);
        
	// 6 Password Status

   columnOID = 
       new SnmpIdentifier(
           ".1.3.6.1.4.1.23.2.28.11.1.1.6", 
           3);

       // Password Status decodes through the same UserAccountEnumBundle as Account Status.
       EnumerationDataItem dataB = 
           new EnumerationDataItem(
                "com.novell.managewise.nodemanagement.resources.UserAccountEnumBundle",
               columnOID);

       dataDefinition = new TextDataDefinition();
       dataDefinition.setDataItem(dataB);

        column = 
        	new Column(m_bundle.getString("Password Status"));

       dataDefinition.setRefreshRate(60);
       m_tableDD.addColumn(column, dataDefinition);
        
	  // 7 Real Name
        
    columnOID = 
        new SnmpIdentifier(
            ".1.3.6.1.4.1.23.2.28.11.1.1.10", 
            3);

        // Column order follows the addColumn calls, not the OID suffix: Real Name reads .10, Bad
        // Login .9 and Bad Login Address .8.
        displayStringDi = 
            new DisplayStringDataItem(columnOID);

        dataDefinition = new TextDataDefinition();
        dataDefinition.setDataItem(displayStringDi);

        column = 
        	new Column(m_bundle.getString("Real Name"));

        dataDefinition.setRefreshRate(60);
        m_tableDD.addColumn(column, dataDefinition);
        
 // 8 Bad Login
        
    columnOID = 
        new SnmpIdentifier(
            ".1.3.6.1.4.1.23.2.28.11.1.1.9", 
            3);

        integerDi = new IntegerDataItem(columnOID);
        dataDefinition = new TextDataDefinition();
        dataDefinition.setDataItem(integerDi);

        dataDefinition.setRefreshRate(60);
        column = 
        	new Column(m_bundle.getString("Bad Login"));
        m_tableDD.addColumn(column, dataDefinition);
	// 9 Bad Login Address
        
    columnOID = 
        new SnmpIdentifier(
            ".1.3.6.1.4.1.23.2.28.11.1.1.8", 
            3);

        // Bad Login Address is read as a plain display string from a single OID, not combined from
        // two OIDs as a transport address.
        displayStringDi = 
            new DisplayStringDataItem(columnOID);

        dataDefinition = new TextDataDefinition();
        dataDefinition.setDataItem(displayStringDi);

        dataDefinition.setRefreshRate(60);
        column = 
        	new Column(m_bundle.getString("Bad Login Address"));

        m_tableDD.addColumn(column, dataDefinition);

        // The whole table gets the same refresh value, 60, as its columns.
        m_tableDD.setRefreshRate(60);
    }
    /**
     * The factory method that creates an OE for that row
     *
     */
    public ObjectEntry createOEForRow(int row) 
    {
    	((JTable)mwTable).getColumnModel();
        // The lookup uses the same localized Login Name title as the column built above; if the
        // keys differ, the index will not match that column.
        int index = 
        	m_tableDD.getColumnIndex(m_bundle.getString("Login Name"));
        // The cell must be non-null because toString is called on it directly; its text becomes
        // the entry's name.
        String sInstancePart = 
            m_tableDD.getDataModel().getValueAt(row, index).toString();
        ObjectType ot = NodeSnapin.getObjectType(NodeManagement.USERS_INSTANCE);
        // The row's SNMP instance is stored in the new entry, with m_ParentOE as its parent.
        OID oid = m_tableDD.getRow(row).getInstance();
        return new SNMPObjectEntry(sInstancePart, ot, m_ParentOE, oid);

    }
}
