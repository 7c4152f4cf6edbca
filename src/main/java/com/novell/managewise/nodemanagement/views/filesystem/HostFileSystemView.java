/*
 * A ConsoleOne view snapin that shows a node's file systems as a table read over SNMP, and also
 * supplies those file systems as child object entries of the node. For extend-children and view
 * contexts, getSnapins and doSnapinsExist check the node's instrumented MIB list, and the snapin
 * is withheld when NetWare-Server-MIB is present or HOST-RESOURCES-MIB is absent.
 * buildDataDefinitions lazily builds two table definitions: the full-column one returned to the
 * tabular base class, and a one-column one that getChildren polls synchronously. The retry
 * callback sets a flag that makes getChildren's fetch loop run again, and createOEForRow turns a
 * displayed row into an object entry.
 */
package com.novell.managewise.nodemanagement.views.filesystem;

import com.novell.application.console.snapin.AutoPromoteObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.BooleanDataItem;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DateAndTimeDataItem;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.EnumerationDataItem;
import com.novell.managewise.lego.ImageDataDefinition;
import com.novell.managewise.lego.ImageDataItem;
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

import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

public class HostFileSystemView extends AbstractLegoTabularView
                                implements ExtendChildrenSnapin, RetryListener
{

	/**
	 * Set lazily by getProtocolProperties and replaced by getChildren whenever a different object
	 * entry arrives, so both methods share whichever node's properties were loaded last.
	 */
	private transient SnmpPropertiesProvider m_SnmpPropertiesProvider ;
	/**
	 * Full-column definition for the table view, built on the first getLegoTableDataProvider call.
	 */
	public transient  TableDataDefinition m_viewDD ;
	/**
	 * Definition holding only the Mount Point column, used by getChildren to list child entries.
	 */
	public transient  TableDataDefinition m_childrenDD ;

	private static final transient ResourceBundle m_bundle =
            ResourceBundle.getBundle("com.novell.managewise" +
                                     ".nodemanagement" +
                                     ".resources" +
                                     ".HostFileSystemViewBundle");


 	/**
 	 * Selectors for buildDataDefinitions; any value other than VIEW builds the single-column
 	 * definition and stores it in m_childrenDD.
 	 */
 	private static final int VIEW = 0;
	private static final int GET_CHILDREN = 1;

	/**
	 * Cleared before each fetch attempt in getChildren and set by retry, so a retry request made
	 * during a fetch makes the loop query again.
	 */
	private transient boolean m_Retry;
	/**
	 * Compared by identity, so the error handler and SNMP properties are rebuilt only when a
	 * different entry instance is passed to getChildren.
	 */
	private transient ObjectEntry m_PreviousOE;

	/**
	* Return the jsc file name.
	*
	*
	* @return filename String having the name of the snapin class
	*/

	public String getSerializeFileName()
 	{
		return getClass().getName();
	}
	public LegoTableDataProvider getLegoTableDataProvider()
	{
		// Builds the view definition on first use; later calls return the same instance.
		if (m_viewDD == null)
		{
			buildDataDefinitions(VIEW);
		}
		return m_viewDD;
	}

    public Properties getProtocolProperties(ObjectEntry oe)
    {
        if (m_SnmpPropertiesProvider == null)
        {
        	 // Loaded only once, so later calls with another entry still return the first node's
        	 // properties unless getChildren has replaced them.
        	 m_SnmpPropertiesProvider = NodeSnapin.getSnmpPropertiesProvider(
                    	NodeSnapin.getNodeObjectEntry(oe));
        }
        return m_SnmpPropertiesProvider.getProtocolProperties();
    }



   /**
	* Get the snapin's label, which is used in the display of the snapin
	* in the ConsoleOne view menu or the view Frame
	*
	* @return The name of the snapin that is used in the display of the
	*		   snapin in the ConsoleOne view menu or the view Frame
	*/

	public String getMWTableSnapinName()
	{
		return m_bundle.getString("Host File System View Snapin Name");
	}

    /**
    * Get the snapin's name, which is used in the display of the snapin
    * in the ConsoleOne menu
    *
    * @return The name of the snapin that is used in the display of the
    *		  snapin in the ConsoleOne menu ( ConsoleOne | View menu)
    */

	public String getMWTableViewMenuName()
	{
		return m_bundle.getString("Host File System View Menu Name");
	}

	/**
	* Gets the view snapin Description
	*
	* @return the snapin Description
	*/

	public String getSnapinDescription()
	{
		return m_bundle.getString("Host File System View Description");
	}

   	/**
	* Gets the snapin's unique ID.
  	*
    * @return the ID that identifies this snapin from others.
	*/

	public String getParentUniqueID()
	{
		return "HostFileSystemView";
	}

	public Snapin[] getSnapins(
                Scope scopeItem,
                SnapinContext context)
	{
		Snapin[] ss = null;
		if (context instanceof ExtendChildrenSnapinContext ) {
			ObjectEntry oe;
			oe = ((ExtendChildrenSnapinContext)context).getObjectEntry();
 			// Resolves the owning node first, then offers this snapin only if the node has
 			// HOST-RESOURCES-MIB and lacks NetWare-Server-MIB.
 			Vector mibs =	NodeSnapin.getInstrumentedMibs(NodeSnapin.getNodeObjectEntry(oe));
 			if (mibs.contains("NetWare-Server-MIB") ||
				!mibs.contains("HOST-RESOURCES-MIB"))
			{
				ss = null;
			}
			else
			{
				ss = new Snapin[1];
				ss[0] = this;
			}
		}
		else if (context instanceof ViewSnapinContext ) {
			ObjectEntry oe;
			oe = ((ViewSnapinContext)context).getObjectEntry();
			oe = NodeSnapin.getNodeObjectEntry(oe);

		 	// The read permission is looked up under the READ_ONLY prefix joined to
		 	// "HostFileSystemView".
		 	if (!NodeSnapin.isTabularViewReadTaskAllowed(oe,
                    NodeSnapin.READ_ONLY + getParentUniqueID()))
			{
				// ss is still null here, so a denied read task yields no view snapin.
				return ss;
           	}

 			Vector mibs =	NodeSnapin.getInstrumentedMibs(oe);
 			if (mibs.contains("NetWare-Server-MIB") ||
				!mibs.contains("HOST-RESOURCES-MIB"))
			{
				ss = null;
			}
			else
			{
				// When the MIB check passes, the base tabular view decides which snapins to
				// return.
				ss = super.getSnapins(scopeItem,context);
			}
 		}
		else
		{
			ss = super.getSnapins(scopeItem,context);
		}
	   return ss;
	}

	public boolean doSnapinsExist(
                Scope scopeItem,
                SnapinContext context)
	{
		if (context instanceof ExtendChildrenSnapinContext ) {
			ObjectEntry oe;
			oe = ((ExtendChildrenSnapinContext)context).getObjectEntry();
 			// Same MIB rule as getSnapins, so the existence answer matches whether a children
 			// snapin would be returned.
 			Vector mibs =	NodeSnapin.getInstrumentedMibs(NodeSnapin.getNodeObjectEntry(oe));
 			if (mibs.contains("NetWare-Server-MIB") ||
				!mibs.contains("HOST-RESOURCES-MIB"))
			{
				return false;
			}
 			return true;
		}
		else if (context instanceof ViewSnapinContext ) {
			ObjectEntry oe;
			oe = ((ViewSnapinContext)context).getObjectEntry();
			oe = NodeSnapin.getNodeObjectEntry(oe);

		 	if (!NodeSnapin.isTabularViewReadTaskAllowed(oe,
                    NodeSnapin.READ_ONLY + getParentUniqueID()))
			{
				// A denied read task still reports true here, while getSnapins returns null for
				// the same case.
				return true;
           	}
 			Vector mibs =	NodeSnapin.getInstrumentedMibs(oe);
 			if (mibs.contains("NetWare-Server-MIB") ||
				!mibs.contains("HOST-RESOURCES-MIB"))
			{
				return false;
			}
 		}
		return true;
	}

	/**
	*	To create and buildDataDefinitions
	*
	* @param type the type of dataDefinitions to be built
	*/

	public void buildDataDefinitions(int type)
	{
 		TableDataDefinition newDataDef = new TableDataDefinition();

		SnmpIdentifier mountPtsnmpIdentifier =
					new SnmpIdentifier(".1.3.6.1.2.1.25.3.8.1.2", 3);
		DisplayStringDataItem mountDataItem =	new DisplayStringDataItem(
												mountPtsnmpIdentifier);
		TextDataDefinition mountDD = new TextDataDefinition(mountDataItem);
		Column column;
		column = new Column(m_bundle.getString("Mount Point"));
		column.setAlwaysAvailable(true);
		// Mount Point is added first in both definitions, so it is column 0, which getChildren
		// reads through its hostname constant.
		newDataDef.addColumn(column,mountDD);

		// Second column is the Icon Column
		if (type == VIEW)
		{
			// The icon column holds one fixed volume icon, set once, and is not read from the
			// agent.
			ImageDataItem iconDataItem = new ImageDataItem();
			String iconName = NodeManagement.VOLUME_INSTANCE;
			iconDataItem.setValue(NodeSnapin.getAnInstance().
                       getDisplayIcon(NodeSnapin.NAMESPACE_ID, iconName));
			TextDataDefinition iconDD = new ImageDataDefinition();
			iconDD.setDataItem(iconDataItem);
			// This label comes from the base class bundle, while every other label comes from
			// m_bundle.
			newDataDef.addColumn(new Column(m_TabularViewBundle.
						getString("Icon")),iconDD);

 			// third
			SnmpIdentifier remoteMountSnmpIdentifier = new SnmpIdentifier(
						".1.3.6.1.2.1.25.3.8.1.3" ,3);
			DisplayStringDataItem remoteDataItem = new DisplayStringDataItem(
						remoteMountSnmpIdentifier);
			TextDataDefinition remoteDD = new TextDataDefinition(remoteDataItem);
			newDataDef.addColumn(new Column(m_bundle.getString("Remote Mount Point")),remoteDD);


			// fourth fileSystem Type
			SnmpIdentifier typeSnmpIdentifier = new SnmpIdentifier(
						".1.3.6.1.2.1.25.3.8.1.4" ,6);
			// Enumeration items are given the same resource bundle the labels use, so raw agent
			// values can be shown as text from it.
			EnumerationDataItem typeDataItem = new EnumerationDataItem("com.novell."+
							"managewise.nodemanagement.resources.HostFileSystemViewBundle",
							typeSnmpIdentifier);
			TextDataDefinition typeDD = new TextDataDefinition(typeDataItem);
			newDataDef.addColumn(new Column(m_bundle.getString("Type")),typeDD);

			// fifth accessSnmpIdentifier
			SnmpIdentifier accessSnmpIdentifier = new SnmpIdentifier(
						".1.3.6.1.2.1.25.3.8.1.5" ,1);
 			EnumerationDataItem accessDataItem = new EnumerationDataItem("com.novell."+
							"managewise.nodemanagement.resources.HostFileSystemViewBundle",
							accessSnmpIdentifier);
			TextDataDefinition accessDD = new TextDataDefinition(accessDataItem);
			newDataDef.addColumn(new Column(m_bundle.getString("Access")),accessDD);

 			// 6th bootableSnmpIdentifier
			SnmpIdentifier bootableSnmpIdentifier = new SnmpIdentifier(
						".1.3.6.1.2.1.25.3.8.1.6" ,1);
			BooleanDataItem bootableDataItem = new BooleanDataItem(
						bootableSnmpIdentifier);
			TextDataDefinition bootableDD = new TextDataDefinition(bootableDataItem);
			newDataDef.addColumn(new Column(m_bundle.getString("Bootable")),bootableDD);

 			// 7th fullBackUpSnmpIdentifier
			SnmpIdentifier fullBackUpSnmpIdentifier = new SnmpIdentifier(
						".1.3.6.1.2.1.25.3.8.1.8" ,3);
		  	DateAndTimeDataItem fullBackUpDataItem = new DateAndTimeDataItem(
						fullBackUpSnmpIdentifier);
			TextDataDefinition fullBackUpDD = new TextDataDefinition(fullBackUpDataItem);
			newDataDef.addColumn(new Column(
						m_bundle.getString("Last Full Backup")),fullBackUpDD);

 			// 8th partialBackUpSnmpIdentifier
			SnmpIdentifier partialBackUpSnmpIdentifier = new SnmpIdentifier(
						".1.3.6.1.2.1.25.3.8.1.9" ,3);
		  	DateAndTimeDataItem partialBackUpDataItem = new DateAndTimeDataItem(
						partialBackUpSnmpIdentifier);
			TextDataDefinition partialBackUpDD = new TextDataDefinition(partialBackUpDataItem);
			newDataDef.addColumn(new Column(
						m_bundle.getString("Last Partial Backup")),partialBackUpDD);
		}


 		// Calling again replaces the stored definition for that type, and any listeners registered
 		// on the old one stay on the old one.
 		if (type == VIEW)
			m_viewDD = newDataDef;
		else {
			m_childrenDD = newDataDef;
		}

	}

    /**
     *    Builds the children of the given object entry.
     *    @param oe    object entry for which the children have to be
     *    calculated
     * @return ObjectEntryEnumeration an enumeration of the children.
     */

   	public ObjectEntryEnumeration getChildren(ObjectEntry oe)
			throws SnapinException
    {
	    // Column index of Mount Point in the children definition.
	    final int hostname = 0;
		ObjectType leafType =
                NodeSnapin.getObjectType(NodeManagement.VOLUME_INSTANCE);
		if (m_childrenDD == null)
            buildDataDefinitions(GET_CHILDREN);

        // On a new entry the old handler is taken off before the new one is added, so the
        // definition never carries handlers for two nodes at once.
        if (oe != m_PreviousOE)
        {
			if (super.m_ErrorHandler != null)
				m_childrenDD.removeErrorListener(super.m_ErrorHandler);

 			m_SnmpPropertiesProvider = NodeSnapin.getSnmpPropertiesProvider(
                   					NodeSnapin.getNodeObjectEntry(oe));
			// The handler is given this view as its RetryListener, which is how retry calls reach
			// this class and set m_Retry.
			super.m_ErrorHandler = new LegoErrorHandler(shell.getShellFrame(),
        	                     							m_SnmpPropertiesProvider,
		    	                                            this);
			m_childrenDD.addErrorListener(super.m_ErrorHandler);
            m_PreviousOE = oe;
        }

        do
        {

           	// Each attempt closes the definition, reapplies the current properties and fetches
           	// synchronously; a LegoException is printed and ends the loop unless a retry was
           	// requested.
           	m_Retry = false;
            try
            {
				m_childrenDD.close();
	            m_childrenDD.setProtocolProperties(
					m_SnmpPropertiesProvider.getProtocolProperties());
    	        m_childrenDD.syncGetAgentData();
            }
       		catch (ProxyNotRespondingException prnexp)
            {
            }
    	    catch (LegoException le)
        	{
				System.out.println("Exception: "+le.getMessage());
            	le.printStackTrace();

    	    }

        } while (m_Retry);



		// Error status 0 means the fetch succeeded; any other status closes the definition and
		// throws, so callers get either the full child list or an exception.
		if (m_childrenDD.getErrorStatus() == 0) {
			Vector v = new Vector();
   			Enumeration en = m_childrenDD.getRows();
 			while (en.hasMoreElements())
			{
   				Row row = (Row)en.nextElement();
				DisplayStringDataItem obj =
                    (DisplayStringDataItem)row.getData(hostname);
				// The child's name is the mount point text, and the row's instance OID lets later
				// SNMP reads address that same table row.
				String name = obj.toString();
				SNMPObjectEntry childOE = new SNMPObjectEntry(name,
                    leafType,oe,row.getInstance());
				v.addElement(childOE);
			}
			// Closed on both paths, after the rows have been copied into entries.
			m_childrenDD.close();
			return new AutoPromoteObjectEntryEnumeration(v);
		}
		else
		{
			m_childrenDD.close();
			throw new SnapinException();
		}

    }

	public void retry(DataDefinition dd, Properties sent_Props)
	{
   		// Only retries for the children definition loop in getChildren; retries for the view
   		// definition go to the base class.
   		if (dd == m_childrenDD)
   			m_Retry = true;
		else
			super.retry(dd, sent_Props);

	}


	public ObjectEntry createOEForRow(int row)
	{
 		// The column is found by its localized label, which must match the label used in
 		// buildDataDefinitions or the lookup fails.
 		int instIndex =
                 m_viewDD.getColumnIndex
                 (m_bundle.getString("Mount Point"));
            // For example, row 2 gives the Mount Point cell of the third displayed row, and its
            // text becomes the entry name.
            Object val = m_viewDD.getDataModel().getValueAt(row, instIndex);
            String name = val.toString();

			ObjectType leafType =
                NodeSnapin.getObjectType(NodeManagement.VOLUME_INSTANCE);
		 	OID oid = m_viewDD.getRow(row).getInstance();
			// The new entry's parent is m_ParentOE from the base class, and its instance OID comes
			// from the same row, matching what getChildren builds.
			ObjectEntry childOE = new
					SNMPObjectEntry(name,leafType,m_ParentOE,oid);
			return childOE;
	}

}
