package com.novell.managewise.nodemanagement.views.connections;

import com.novell.application.console.snapin.DefaultObjectEntryEnumeration;
import com.novell.application.console.snapin.DisplayNameSnapin;
import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.LegoErrorStatusDialog;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.nodemanagement.namespace.ExtendChildrenSnapin;
import com.novell.managewise.nodemanagement.namespace.ExtendChildrenSnapinContext;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.DisplayNameObjectEntry;
import com.novell.managewise.nodemanagement.views.GlobalVariables;
import com.novell.managewise.nodemanagement.views.ViewID;

import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Supplies one child entry per connection on a NetWare server node, and display names for those
 * entries. It is offered only when the read task is allowed and the node instruments the
 * NetWare-Server-MIB.
 */
public class ConnectionContainerExtensionSnapin implements ExtendChildrenSnapin, 
                                                           DynamicSnapin, 
                                                           DisplayNameSnapin
{
    /**
     * Shell variable.
     */
    Shell shell;

    /**
     * Debug switch
     */
    boolean DEBUG = GlobalVariables.DEBUG;

    /**
     * Resource Bundle Detail
     */
    ResourceBundle m_bundle = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.Connection_X_Resources");

    /**
     * Checks whether the extended children snapin can be created for the
     * current context: the read task must be allowed and the node must
     * instrument the NetWare-Server-MIB.
     *
     * @param   theScope    Scope reference.
     * @param   theContext  Context reference.
     * @return              boolean 'true' - snapins exist, else 'false'
     */
    public boolean doSnapinsExist(Scope theScope, SnapinContext theContext)
    {

        ObjectEntry currentObjectEntry = null;
        ObjectEntry nodeObjectEntry = null;
        // Only an ExtendChildrenSnapinContext supplies an object entry. A display-name scope
        // answers true at once. Any other context goes on to the checks below with
        // currentObjectEntry still null.
        if (theContext instanceof ExtendChildrenSnapinContext)
            currentObjectEntry = ((ExtendChildrenSnapinContext)theContext).getObjectEntry();
        else
        {
            if (theScope.getSnapinType() == Shell.SNAPIN_DISPLAYNAME)
				return true;
			else
			{
				System.out.println("Conn_X_Cont: doSnapinsExist : Context not ExtChild / DisplayName Snapin");
			}
        }

        // Check whether the user is allowed to access the task
        if (!(NodeSnapin.isReadTaskAllowed(currentObjectEntry, "Read Only NWConnectionListView")))
        {
           System.out.println("Conn_X_Cont : doSnapinsExist : Task not allowed");
           return false;
        }

        // The task check runs before the MIB lookup. A user who is not allowed the task never
        // triggers the node query.
        nodeObjectEntry = NodeSnapin.getNodeObjectEntry(currentObjectEntry);
        Vector mibList = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);

        // The empty branch means the check passes. Only a null list or a list without the MIB
        // returns false.
        if (mibList != null && mibList.contains("NetWare-Server-MIB")){}
        else 
		{
			System.out.println("Conn_X_Cont : doSnapinsExist : No implementation running");
			return false;
		}

        return true;
    }

    /**
     * Returns the extended children snapin(s) that this snapin has.
     * Function called after doSnapinsExist(Scope, SnapinContext).
     *
     * Always returns this snapin instance.
     *
     * @param   theScope    Scope reference.
     * @param   theContext  Context reference.
     * @return              Array containing this snapin. If any error occurs
     *                      'null' will be returned.
     */
    public Snapin[] getSnapins(Scope theScope, SnapinContext theContext)
    {
        ObjectEntry currentObjectEntry = null;
        ObjectEntry nodeObjectEntry = null;
        if (theContext instanceof ExtendChildrenSnapinContext){
            currentObjectEntry = ((ExtendChildrenSnapinContext)theContext).getObjectEntry();
        }
        else
        {
            // For a display-name scope this instance is returned without the task or MIB checks,
            // the same as in doSnapinsExist.
            if (theScope.getSnapinType() == Shell.SNAPIN_DISPLAYNAME)
			{
             	Snapin[] snapins = new Snapin[1];
             	snapins[0] = this;
				return snapins;
			}
			else
			{
				System.out.println("Conn_X_Cont: getSnapins : Context not ExtChild / DisplayName Snapin");
			}
        }

        // Check whether the user is allowed to access the task
        if (!(NodeSnapin.isReadTaskAllowed(currentObjectEntry, "Read Only NWConnectionListView")))
        {
           System.out.println("Conn_X_Cont : getSnapins : Task not allowed");
           return null;
        }
        
        nodeObjectEntry = NodeSnapin.getNodeObjectEntry(currentObjectEntry);
        Vector mibList = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);

        // This is the same MIB test as in doSnapinsExist, so getSnapins and doSnapinsExist agree
        // on when to return this instance.
        if (mibList != null && mibList.contains("NetWare-Server-MIB")){}
        else 
		{
			System.out.println("Conn_X_Cont : getSnapins : No implementation running");
			return null;
		}

        Snapin[] snapins = new Snapin[1];
        snapins[0] = this;

        return snapins;
    }

    /**
     * This function performs initialization for the snapin, giving it access 
     * to the Shell interface.
     *
     * @param info  Shell Accessor.
     * @return      boolean True -- can be initiated, false -- otherwise.
     */
    public boolean initSnapin(InitSnapinInfo info) 
    {
		if (info.getSnapinType() == Shell.SNAPIN_DYNAMIC && info.getSnapinType() == Shell.SNAPIN_DISPLAYNAME) return true;

        // shell is stored here for getChildren, which uses its frame as the owner of the error
        // dialog. getChildren therefore requires initSnapin to have run first.
        shell = info.getShell(); 
        if (DEBUG) System.out.println("Connection : initsnapin");
        return true;
    }

    /**
     * This function determines this snapin's name
     *
     * @return      Snapin name
     */
    public java.lang.String getSnapinName()
    {
        if (DEBUG) System.out.println("Connection : getSnapinName");
        return (m_bundle.getString("ContainerExtensionSnapinName"));
    }

    /**
     * This function determines this snapin's description
     *
     * @return      Snapin description
     */
    public java.lang.String getSnapinDescription()
    {
        if (DEBUG) System.out.println("Connection : getSnapinDescription");
        return (m_bundle.getString("ContainerExtensionSnapinDesc"));
    }

    /**
     * This function handles final deallocation of resources.
     */
    public void shutdownSnapin()
    {
        if (DEBUG) System.out.println("Connection : shutdownSnapin");
    }

    /**
     * Returns this snapin's unique identifier.
     * @return  CONNECTION_EXTEND_CHILDREN
     */
    public String getUniqueID()
        {return ViewID.CONNECTION_EXTEND_CHILDREN;}


    /**
     * Gets the display name of the given object entry.
     * The display name for an object entry may be specified via
     * an extension of the object entry.
     */
    public String getDisplayName(ObjectEntry oe)
    {
		// Entries built by getChildren are DisplayNameObjectEntry and carry the combined "#number
		// ; name" label. Any other entry falls back to its plain name.
		if (oe instanceof DisplayNameObjectEntry)
            return  ((DisplayNameObjectEntry) oe).getDisplayName();
		else
			return oe.getName();
    }


    /**
     * Gets the display name of a node that this particular snapin
     * is extending.  Nodes are identified by the namespace id that they
     * belong to and by their type name.
     */
    public String getDisplayName(String namespace, String type)
    {
        // The type name is returned unchanged as the display name. The namespace is not used.
        return type;
    }


    /**
     * Gets all children of the object entry and returns an ObjectEntry
     * of each of these.
     *
     * @return  ObjectEntryEnumeration  OE Enumeration of the children.
     */
    public ObjectEntryEnumeration getChildren(ObjectEntry parent)
    {
        // The connection table is built and fetched from the agent on every call, synchronously.
        // Nothing is cached between calls.
        if (DEBUG) System.out.println("Connection : getChildren");

        //Filling up the table using Lego
        TableDataDefinition ConnectionTable = new TableDataDefinition();

        // ConnectionNumber
		SnmpIdentifier id = new SnmpIdentifier("1.3.6.1.4.1.23.2.28.3.8.1.1", 
						1);
		IntegerDataItem intDataItem = new IntegerDataItem(id); 
		TextDataDefinition tdd = new TextDataDefinition(); 
		tdd.setDataItem(intDataItem);
		Column col = new Column("ConnectionNumber");
		ConnectionTable.addColumn(col, tdd);


		//Connection Name
		id = new SnmpIdentifier("1.3.6.1.4.1.23.2.28.3.8.1.2", 
						3);
		DisplayStringDataItem txtDataItem = new DisplayStringDataItem(id); 
		tdd = new TextDataDefinition();
		tdd.setDataItem(txtDataItem);
		col = new Column("Login Name");
		ConnectionTable.addColumn(col, tdd);

		((DataDefinition)ConnectionTable).setRefreshRate(0); 
		ObjectEntry nodeObjectEntry = NodeSnapin.getNodeObjectEntry(parent);
		Properties m_protocolProperties = NodeSnapin.getProtocolProperties(nodeObjectEntry);
		((DataDefinition)ConnectionTable).setProtocolProperties(m_protocolProperties);
		// Agent errors raised during the fetch are reported through a dialog owned by the shell
		// frame.
		LegoErrorStatusDialog listener = new LegoErrorStatusDialog(shell.getShellFrame()); 
		((DataDefinition)ConnectionTable).addErrorListener(listener);

		// A failed fetch is printed and swallowed. The method then continues with whatever rows
		// the table holds. With no rows it returns an empty enumeration.
		try
		{
			((DataDefinition) ConnectionTable).syncGetAgentData();
		} catch (Exception e) { System.out.println("Exception : "+e); e.printStackTrace();}

		// The array is sized from the row count. The loop then takes exactly that many elements
		// from the row enumeration.
		int numOfRows = ConnectionTable.getRowCount();
		//You should have a row for each of the instances
		DisplayNameObjectEntry[] nodeInformation = new DisplayNameObjectEntry[numOfRows];
		Enumeration rows = ConnectionTable.getRows();
		if (DEBUG) System.out.println(String.valueOf(numOfRows));

		for (int index = 0; index < numOfRows; index++)
		{
			Row currentRow = (Row)rows.nextElement();
			ObjectType ot = NodeSnapin.getObjectType(NodeManagement.CONNECTIONS_INSTANCE);
			// Builds the label from columns 0 and 1. For example, if the items print as 5 and
			// ADMIN, the label is "#5 ; ADMIN".
			String oeDisplayName = new StringBuffer("#").append((IntegerDataItem)currentRow
									.getData(0))
									.append(" ; ")
									.append((DisplayStringDataItem)currentRow
									.getData(1)).toString();
		
			// The entry's name is the connection number alone. The combined label is kept
			// separately as the display name.
			String oeName = currentRow.getData(0).toString();
			OID instanceOID = currentRow.getInstance(); 
            if (DEBUG) System.out.println("OID Instance : "+instanceOID.toString());
			if (DEBUG) System.out.println("Conn_X_Cont :getChildren : instanceOID.isBaseOID() "+instanceOID.isBaseOID());
			// Drop the first character of the instance string
			OID myInstanceOID = new OID (instanceOID.toString().substring(1),
						1);
			// The child's OID is built from the instance string with its first character removed.
			DisplayNameObjectEntry oe = new DisplayNameObjectEntry(oeName, ot, parent, myInstanceOID, oeDisplayName);
			nodeInformation[index] = oe;
		}
		// The table is closed once every row has been copied into an entry. The entries keep OIDs
		// and strings, not table rows.
		ConnectionTable.close();
        ConnectionTable = null;
		if (DEBUG) System.out.println("Returning Object Entry Enumeration successfully");
        return new DefaultObjectEntryEnumeration(nodeInformation);
    }
}
