/*
 * Decides which set-parameter category pages to offer for a selected node and builds one
 * NWSetPageSnapin per category. doSnapinsExist and getSnapins apply the same gate: exactly one
 * selected object, read permission for viewing server configuration on its node entry, and
 * "NetWare-Server-MIB" among that node's instrumented MIBs. getSnapins then takes the category
 * list from Cache under the node's full name, or fetches it over SNMP as a two-column table,
 * orders it and stores it back. Fetch errors go to a LegoErrorHandler that holds this object as
 * its RetryListener; retry sets m_Retry, which makes the fetch loop run another pass.
 */
package com.novell.managewise.nodemanagement.pages.netware;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.Cache;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.LegoErrorHandler;
import com.novell.managewise.lego.LegoException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.RetryListener;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.SnmpPropertiesProvider;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.objectspace.jgl.OrderedSet;
import com.objectspace.jgl.OrderedSetIterator;
import com.objectspace.jgl.predicates.LessCollator;

import java.util.Enumeration;
import java.util.Vector;
import java.util.Properties;

public class NWSetProxy implements DynamicSnapin, RetryListener
{
	/**
	 * Filled from Cache or by the SNMP fetch in getSnapins and then used to build the page
	 * snapins; it stays null when neither produces a list.
	 */
	protected NetWareSetParameter[]		Catagories;
	private static TableDataDefinition  ParameterTableDD;
	private transient SnmpPropertiesProvider	m_SnmpPropertiesProvider;
    private ObjectEntry m_selectedObject;
	private transient LegoErrorHandler m_ErrorHandler;
	private Shell theShell;
	/**
	 * Set by retry and cleared at the start of each fetch pass; the do-while in getSnapins repeats
	 * only while it is true.
	 */
	private transient boolean	m_Retry;

	public String getSnapinDescription ()
	{
		return "NetWare Set Parameters";
	}

	public String getSnapinName ()
	{
		return "NetWare Set Parameters";
	}

	// Execution Context
	public boolean initSnapin(InitSnapinInfo iInfo)
	{
		System.out.println("NWSetProxy:initSnapin()");
		// The shell is kept for its frame, which buildCatagoryTable passes to the error handler.
		theShell = iInfo.getShell();
		return true;
	}

	public void shutdownSnapin()
	{
	}

	/**
	 * Returns null, not an empty array, when the selection, permission or MIB check fails or when
	 * no category list could be obtained.
	 */
	public Snapin[] getSnapins(Scope scope, SnapinContext context)
	{
		Snapin[] catagorySnapins = null;
		SnapinContext activecontext = context;
		PageSnapinContext activepagecontext = (PageSnapinContext)activecontext;
		ObjectEntryCollection objectcollection = activepagecontext.getObjectCollection();
		if (objectcollection.hasSingleElement())
		{
//			Get the Object Entry
			m_selectedObject = objectcollection.getFirstElement();
//			get the nodeobjectentry if need be
			m_selectedObject = NodeSnapin.getNodeObjectEntry(m_selectedObject);
			// The permission check uses the node entry, because m_selectedObject was replaced by
			// it just above.
			if (NodeSnapin.isReadTaskAllowed(m_selectedObject, NodeSnapin.VIEW_NETWARE_SERVER_CONFIGURATION) == true)
			{
				Vector mibNameSet = NodeSnapin.getInstrumentedMibs(m_selectedObject);
				if (mibNameSet.contains("NetWare-Server-MIB"))
				{
					// The provider is stored before the fetch because buildCatagoryTable hands it
					// to the LegoErrorHandler, and every page snapin built below receives it too.
					m_SnmpPropertiesProvider = NodeSnapin.getSnmpPropertiesProvider(m_selectedObject);
					// Categories are cached per node full name under a fixed key; a successful
					// fetch is stored there, so later calls for the same node reuse that array
					// without contacting the agent.
					Catagories = (NetWareSetParameter[])Cache.get(m_selectedObject.getFullName(), "NetWareSetCatagories");
					if (Catagories == null)
					{
						TableDataDefinition theTableDD = new TableDataDefinition();
						theTableDD.setProtocolProperties(m_SnmpPropertiesProvider.getProtocolProperties());
						buildCatagoryTable(theTableDD);
						// Each pass clears the flag first, so the whole fetch repeats only when
						// retry was called during that pass.
						do{
							m_Retry = false;
							try
							{
								theTableDD.syncGetAgentData();

								int errorStatus = theTableDD.getErrorStatus();
								// A non-zero error status leaves Catagories null, so nothing is
								// cached and no pages are returned.
								if (errorStatus == 0)
								{
									// The array is sized from the reported row count before any
									// row is read.
									Catagories = new NetWareSetParameter[theTableDD.getRowCount()];

									Enumeration rows = theTableDD.getRows();
									Row aRow;

									// The OrderedSet with a LessCollator imposes the order in
									// which the categories are copied into the array and later
									// shown as pages.
									OrderedSet theSortedRows = new OrderedSet(new LessCollator());
									while (rows.hasMoreElements())
									{
										aRow = (Row)rows.nextElement();
										// Column 0 is the index column and column 1 the name
										// column, matching the order in which buildCatagoryTable
										// adds them; the index comes back as an Integer.
										int index = ((Integer)((DataItem)aRow.getData(0)).getValue()).intValue();
										String label = aRow.getData(1).toString();

										// Each row becomes a category-only NetWareSetParameter, so
										// its toString yields just the label.
										theSortedRows.add(new NetWareSetParameter(index, label));
									}

									int idx = 0;
									// The for header advances idx while nextElement advances the
									// iterator, copying the set into the array in its sorted
									// order.
									for (OrderedSetIterator iter = theSortedRows.begin(); iter.hasMoreElements(); idx++)
									{
										Catagories[idx] = ((NetWareSetParameter)iter.nextElement());
									}
									Cache.put(m_selectedObject.getFullName(), "NetWareSetCatagories", Catagories);
								}

								theTableDD.close();
							}
							catch(ProxyNotRespondingException e)
							{
							}
							catch(LegoException e)
							{
								System.out.println("Exception: " + e.getMessage());
								e.printStackTrace();
							}
						} while(m_Retry == true);
					}

					if (Catagories != null)
					{
						// One page snapin per category, each with its own category object and all
						// sharing the same SnmpPropertiesProvider.
						catagorySnapins = new Snapin[Catagories.length];
						for(int idx = 0; idx < Catagories.length; idx++)
						{
							catagorySnapins[idx] = new NWSetPageSnapin(Catagories[idx], m_SnmpPropertiesProvider);
						}
					}
				}
			}
		}
		return catagorySnapins;
	}

	public boolean doSnapinsExist(Scope scope, SnapinContext context)
	{
		// Runs the same gate as getSnapins but sets no field and fetches no category table.
		PageSnapinContext activepagecontext = (PageSnapinContext)context;
		ObjectEntryCollection objectcollection = activepagecontext.getObjectCollection();
		if (objectcollection.hasSingleElement())
		{
			ObjectEntry objectentry = objectcollection.getFirstElement();
			objectentry = NodeSnapin.getNodeObjectEntry(objectentry);
			if (NodeSnapin.isReadTaskAllowed(objectentry, NodeSnapin.VIEW_NETWARE_SERVER_CONFIGURATION))
			{
				Vector mibNameSet = NodeSnapin.getInstrumentedMibs(objectentry);
				if (mibNameSet.contains("NetWare-Server-MIB"))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * This object is registered with the LegoErrorHandler as its RetryListener; only the flag is
	 * set here, and the do-while in getSnapins performs the repeat.
	 */
	public void retry(DataDefinition obj, Properties control)
	{
		m_Retry = true;
	}

//***********************************************************************************************************************
// Private Methods
//***********************************************************************************************************************
	private void buildCatagoryTable(TableDataDefinition objects)
	{
//		Create SnmpIdentifier for Index
		SnmpIdentifier index = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.10.1.1.1", 1);
//		Create an Integer Data Item to store the newly created object index
		IntegerDataItem IndexDataItem = new IntegerDataItem(index);
//		Create Text Definition for Index (This definition displays the data)
		TextDataDefinition IndexTextDef = new TextDataDefinition();
		// The index column uses an integer item, which getSnapins unboxes with an Integer cast.
		IndexTextDef.setDataItem(IndexDataItem);
//		Add Index Column and Definition to Table Data Definition
		objects.addColumn(new Column("Index"), IndexTextDef);

//		Create SnmpIdentifier for Name
		SnmpIdentifier label = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.10.1.1.2", 3);
//		Create a String Data Item to store the newly created object label
		DisplayStringDataItem LabelDataItem = new DisplayStringDataItem(label);
//		Create Text Definition for Name (This definition displays the data)
		TextDataDefinition LabelTextDef = new TextDataDefinition();
		// The name column uses a display-string item and is read back in getSnapins through
		// toString.
		LabelTextDef.setDataItem(LabelDataItem);
//		Add Name Column and Definition to Table Data Definition
		objects.addColumn(new Column("Name"), LabelTextDef);

		// Needs theShell from initSnapin and m_SnmpPropertiesProvider, which getSnapins sets just
		// before calling this; a new handler replaces m_ErrorHandler on every fetch.
		m_ErrorHandler = new LegoErrorHandler(theShell.getShellFrame(), m_SnmpPropertiesProvider, this);
		objects.addErrorListener(m_ErrorHandler);
	}
}
