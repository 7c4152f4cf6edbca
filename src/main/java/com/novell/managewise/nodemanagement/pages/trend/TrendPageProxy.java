/*
 * Decides whether to offer a Trend tab for the single selected console object, and builds that
 * tab. doSnapinsExist and getSnapins both call setupTrendObjects, which maps the selection to a
 * node entry and checks trend permissions. It then reads the node's instrumented MIBs and picks
 * NetWare or NT table OIDs and legends. Next it loads the node's trend items and, using proxyID,
 * selects default and available items, and buildTrendObject turns the available ones into
 * TrendObjectData. getSnapins returns this same instance, so getPage reuses the fields that setup
 * filled in to build a TrendPageApplet. initSnapin must run before getPage or showHelp, and
 * getPage before setActive.
 */
package com.novell.managewise.nodemanagement.pages.trend;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.Template;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.Cache;
import com.novell.managewise.lego.SnmpPropertiesProvider;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.trendglobals.TrendGlobals;
import com.novell.managewise.nodemanagement.trendglobals.TrendItem;
import com.novell.managewise.nodemanagement.trendglobals.TrendObjectData;
import com.novell.managewise.nodemanagement.views.trend.TrendViewData;

import java.awt.Component;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Applet/snapin for setting up a Trend View
 */
public class TrendPageProxy implements PageSnapin, 
		DynamicSnapin, Template 
{
    // Members

    private boolean hasHelp;
    /**
     * Set by initSnapin; getPage passes it to the applet and showHelp uses it to launch help.
     */
    private Shell    theShell;
    private InitSnapinInfo snapinInfo;
    private boolean isDirty;
    /**
     * Selects the switch case in setupTrendObjects, that is, which counters this page shows; set
     * through setInstanceData and 0 until then.
     */
    private int proxyID = 0;

    /**
     * Names of the MIBs instrumented on the node; containing the NetWare or the NT trend MIB
     * decides every branch in setupTrendObjects.
     */
    private Vector m_mibList;
	/**
	 * Created only in getPage, so setActive(true) relies on getPage having run first.
	 */
	private TrendPageApplet applet ;
    
    /**
     * Control and history table OIDs for the detected MIB type; both are copied into every
     * TrendObjectData.
     */
    private String m_controlTableOID;
    private String m_historyTableOID;
    /**
     * 0 for the NetWare trend MIB and 1 for the NT one, -1 before setup; buildTrendObject uses it
     * to pick the ratio table.
     */
    private int m_type = -1;
	
    /**
     * Every trend item known for the node; defaultItems and availableItems are subsets of it taken
     * by counter number.
     */
    private TrendItem[] allTrendItems;
    private TrendItem[] defaultItems;
    /**
     * Only these items become trend objects; defaultItems is computed but not used when building
     * them.
     */
    private TrendItem[] availableItems;
    /**
     * Legend bundle for the detected MIB type, keyed by the counter number written as a decimal
     * string.
     */
    private ResourceBundle m_legendLabels;
    

    // Labels and strings
    private static ResourceBundle m_labels = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.TrendGlobalsBundle");
    private static ResourceBundle m_NWLegends = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.NWAttributeEnumBundle");
    private static ResourceBundle m_NTLegends = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.NTAttributeEnumBundle");
    
	private TrendViewData trendData;
	/**
	 * Rebuilt on each setup; if it ends up empty, the page is not offered.
	 */
	Vector m_trendObjects ;
	private String	SNAPIN_NAMESPACE	= NodeSnapin.NAMESPACE_ID;
	private String	SNAPIN_NAME		= "Trend";
    private String  SNAPIN_TAB_ID = "com.novell.managewise.nodemanagement.pages.trend";
  	/**
  	 * Raw selection stored by getSnapins only when setup succeeds; getPage maps it to a node entry
  	 * again.
  	 */
  	private ObjectEntry m_selectedObject;



    public TrendPageProxy()
    {
        hasHelp = true;
    } // Cntr




	public String getSnapinName()
	{
		return SNAPIN_NAME;
	} // getSnapinName()

	public String getSnapinDescription()
	{
		return m_labels.getString("SNAPIN_DESCRIPTION Trend Configuration");
	}


	/*
	 *	The instance data selects which set of trend counters
	 *	this proxy page shows.
	 */
	public void setInstanceData( Object data ) 
	{
		// The data must be an Integer: other types throw ClassCastException and null throws
		// NullPointerException.
		proxyID = ((Integer)data).intValue();
	}


	/*
	 *	setActive is called by the Console One Shell when the 
	 *	page snapin gets focus; the applet is started then.
	 */
    public void setActive(boolean arg)
    {
		// Only gaining focus starts the applet; losing focus does nothing here, and killActive
		// does not stop it.
		if (arg)
			applet.start();

    } // setActive()


    public boolean killActive()
    {
        return true;
    }


	public boolean initSnapin(InitSnapinInfo info)
	{
		snapinInfo    = info;
        this.theShell = info.getShell();
		return true;
    } // initSnapin()


	
    public void shutdownSnapin()
    {
		// The applet exists only if getPage ran, hence the null check.
		if ( applet != null )
			applet.stop();
    }


	public boolean canSave()
	{
		return true;
	} // canSave()

	
	/** 
	 * Always allows changes.
	 */
	public boolean canChange()
	{
		return true;
	} // canChange()


	public boolean doSnapinsExist(Scope scope, SnapinContext context)
	{
		ObjectEntry obj = getSelectedObject(context);
        if (obj == null)
		{
			return false;
		}
		// Runs the full setup just to answer the question, so it also overwrites the item and
		// trend object fields.
		return setupTrendObjects(obj);
	} // doSnapinsExist()

	
    /**
     *  Responsible for indicating the type of ObjectEntry that this 
     * Snapin can accept
     */
    public Snapin[] getSnapins( Scope scope, SnapinContext context )
    {
		Snapin[] ret = null;

		ObjectEntry obj = getSelectedObject(context);
        if (obj == null)
		{
			return ret;
		}
		if (setupTrendObjects(obj) == false)
		{
			return ret;
		}

		// Returns this instance instead of a new one, so the state built by setupTrendObjects is
		// the state getPage uses.
		ret = new Snapin[1];
		ret[0] = this;
		m_selectedObject = obj;
		return ret;
	} // getSnapins()


	/*
	 *	 Returns the NodeObject entry from the selected objects in the shell
	 */
	static ObjectEntry getNodeObjectEntry(ObjectEntry node)
	{
		// check to see if the object is from NodeSnapin
		NamespaceSnapin ns = node.getObjectType().getNamespace();
		// Node-namespace objects go to their node entry and other objects are mapped to a generic
		// node; setupTrendObjects treats a null result as "no page".
		if (NodeSnapin.NAMESPACE_ID.equals(ns.getUniqueID()) == true)
		{
			node = NodeSnapin.getNodeObjectEntry(node);
		}
		else
		{
			node = NodeSnapin.mapToGenericNodeObjectEntry(node);
		}
		return node;
	} // getNodeObjectEntry()



	/*
	 *	Returns the currently selected object entry
	 */
	private static ObjectEntry getSelectedObject(SnapinContext context)
	{
		// Get the current object collection
	    ObjectEntryCollection col = ((PageSnapinContext)context).getObjectCollection();
		// A multiple or empty selection gets no trend page.
		if (col.hasSingleElement() == false)
		{
			return null; 
		}
		return col.getFirstElement();
	} // getSelectedObject()


	/*
	 *	Setup trend objects
	 */
	private boolean setupTrendObjects(ObjectEntry object)
	{
        // The MIB list is read from the node entry the selected object maps to
		ObjectEntry obj = getNodeObjectEntry(object);
        if (obj == null)
		{
			return false;
		}
		
		// Either the read-only or the read-write trend permission is enough; lacking both hides
		// the page.
		if (NodeSnapin.isReadTaskAllowed(obj, NodeSnapin.READ_ONLY_TREND) == false && NodeSnapin.isWriteTaskAllowed(obj, NodeSnapin.READ_WRITE_TREND) == false)
		{
			return false; 
		}
		m_mibList = NodeSnapin.getInstrumentedMibs(obj);
		// && binds tighter than ||, so this rejects a null list or a list holding neither trend
		// MIB.
		if (m_mibList == null || m_mibList.contains("NetWare-Server-Trend-MIB") == false && m_mibList.contains("Windows-NT-Server-Trend-MIB") == false)
		{
			return false; 
		}
		// NetWare is tested first, so a node reporting both MIBs is treated as NetWare.
		if (m_mibList.contains("NetWare-Server-Trend-MIB") == true)
		{
        	m_controlTableOID = TrendGlobals.NW_CONTROL_TABLE_OID;
        	m_historyTableOID = TrendGlobals.NW_HISTORY_TABLE_OID;
			m_type = 0;
			m_legendLabels = m_NWLegends;
		}
		else if (m_mibList.contains("Windows-NT-Server-Trend-MIB") == true)
		{
        	m_controlTableOID = TrendGlobals.NT_CONTROL_TABLE_OID;
        	m_historyTableOID = TrendGlobals.NT_HISTORY_TABLE_OID;
			m_type = 1;
			m_legendLabels = m_NTLegends;
		}
		
		m_trendObjects = new Vector();

		// The items are looked up by the node's full name; on a miss they are built from the
		// node's protocol properties and the control table OID.
		allTrendItems = (TrendItem[])Cache.get(obj.getFullName(),"trend items");
		if (allTrendItems == null)
		{
			Properties properties = NodeSnapin.getProtocolProperties(obj);
			allTrendItems = TrendGlobals.CacheAllTrendItems(obj.getFullName(), properties, m_controlTableOID);
		}

		// Cases not listed, and MIB branches that do not match, leave defaultItems and
		// availableItems empty, so the page is not offered.
		defaultItems = null;
		availableItems = null;
		// Cases 5, 7, 14, 15, 17 and any value above 20 reach default, which leaves both item
		// lists null.
		switch (proxyID)
		{
			case 0:
			{
				if (m_mibList.contains("NetWare-Server-Trend-MIB") == true)
				{
					int[] counters = { 22 };
					defaultItems = getItems(counters);
					availableItems = defaultItems;
				}
				else if (m_mibList.contains("Windows-NT-Server-Trend-MIB") == true)
				{
					int[] counters = { 15 };
					defaultItems = getItems(counters);
					availableItems = defaultItems;
				}
			}
			break;

			case 1:
			{
				if (m_mibList.contains("NetWare-Server-Trend-MIB") == true)
				{
					int[] counters = { 22 };
					// Keeps only items whose instance is empty or contains the selected object's
					// name.
					defaultItems = getItemsForInstance(counters, object.getName());
					availableItems = defaultItems;
				}
				else if (m_mibList.contains("Windows-NT-Server-Trend-MIB") == true)
				{
					int[] counters = { 15 };
					// Instance is "LogicalDisk " followed by the name without its last character
					StringBuffer instance = new StringBuffer("LogicalDisk ");
					instance.append(object.getName());					
					instance.setLength(instance.length() - 1);
					
					defaultItems = getItemsForInstance(counters, instance.toString());
					availableItems = defaultItems;
				}
			}
			break;

			case 2:
			{
				if (m_mibList.contains("NetWare-Server-Trend-MIB") == true)
				{
					int[] counters = { 10 };
					defaultItems = getItems(counters);
					availableItems = defaultItems;
				}
				else if (m_mibList.contains("Windows-NT-Server-Trend-MIB") == true)
				{
					int[] counters = { 1 };
					defaultItems = getItems(counters);
					availableItems = defaultItems;
				}
			}
			break;

			case 3:
			{
				if (m_mibList.contains("NetWare-Server-Trend-MIB") == true)
				{
					int[] counters = { 10 };
					String name = object.getName();
					// Cuts the name at the first colon, so "SYS:" becomes "SYS"; a colon at index
					// 0 fails index > 0, and the whole name is kept.
					int index = name.indexOf(':');
					if (index > 0)
					{
						name = name.substring(0, index);
					}
					defaultItems = getItemsForInstance(counters, name);
					availableItems = defaultItems;
				}
				else if (m_mibList.contains("Windows-NT-Server-Trend-MIB") == true)
				{
					int[] counters = { 1 };
					String name = object.getName();
					int index = name.indexOf(':');
					if (index > 0)
					{
						name = name.substring(0, index);
					}
					defaultItems = getItemsForInstance(counters, name);
					availableItems = defaultItems;
				}
			}
			break;

			case 4:
			{
				if (m_mibList.contains("NetWare-Server-Trend-MIB") == true)
				{
					int[] counters = { 2 };
					// The option list includes the default counter 2, so the default is among the
					// items offered.
					int[] options = { 1, 9, 2 };

					defaultItems = getItems(counters);
					availableItems = getItems(options);
				}
			}
			break;

			case 6:
			{
				if (m_mibList.contains("NetWare-Server-Trend-MIB") == true)
				{
					int[] counters = { 1 };
					int[] options = { 1, 2 };

					defaultItems = getItems(counters);
					availableItems = getItems(options);
				}
			}
			break;

			case 8:
			{
				if (m_mibList.contains("NetWare-Server-Trend-MIB") == true)
				{
					int[] counters = { 24 };
					int[] options = { 5, 6, 3, 4, 24 };

					defaultItems = getItems(counters);
					availableItems = getItems(options);
				}
				else if (m_mibList.contains("Windows-NT-Server-Trend-MIB") == true)
				{
					int[] counters = { 14 };
					int[] options = { 9, 10, 11, 12, 14 }; 
					defaultItems = getItems(counters);
					availableItems = getItems(options);
				}
			}
			break;

			case 9:
			{
				if (m_mibList.contains("NetWare-Server-Trend-MIB") == true)
				{
					int[] counters = { 24 };
					String name = object.getName();
					int index = name.indexOf(':');
					if (index > 0)
					{
						name = name.substring(0, index);
					}
					defaultItems = getItemsForInstance(counters, name);
					availableItems = defaultItems;
				
				}
				else if (m_mibList.contains("Windows-NT-Server-Trend-MIB") == true)
				{
				   // Both lists stay null here, so no trend objects are built and the NT node gets
				   // no page for this case.
				   availableItems = null;
				}
			}
			break;

			case 10:
			{				
				if (m_mibList.contains("NetWare-Server-Trend-MIB") == true)
				{
					int[] counters = { 21 };
					int[] options = { 19, 20, 21 };

					defaultItems = getItems(counters);
					availableItems = getItems(options);
				}
			}
			break;

			case 11:
			{
				if (m_mibList.contains("NetWare-Server-Trend-MIB") == true)
				{
					String instance = object.getName();
					int[] counters = { 19, 20, 21 };

					defaultItems = getItemsForInstance(counters, instance);
					availableItems = defaultItems;
				}
				
			}
			break;

			case 12:
			case 13:
			{
				if (m_mibList.contains("NetWare-Server-Trend-MIB") == true)
				{
					int[] counters = { 14, 12, 13, 11 };
					// getItems adds an item once per matching ID, so the repeated 14 yields each
					// counter-14 item twice in availableItems.
					int[] options = { 14, 12, 13, 11, 14 };

					defaultItems = getItems(counters);
					availableItems = getItems(options);
				}
				else if (m_mibList.contains("Windows-NT-Server-Trend-MIB") == true)
				{
					int[] counters = { 8 };

					defaultItems = getItems(counters);
					availableItems = defaultItems;
				}
			}
			break;

			case 16:
			case 18:
			{
				if (m_mibList.contains("NetWare-Server-Trend-MIB") == true)
				{
					int[] counters = { 17 };
					// The result follows allTrendItems order, not the order written in this array.
					int[] availCounters = { 15, 16, 17, 18, 7, 8 };
					availableItems = getItems(availCounters);
					defaultItems = getItems(counters);
				}
				else if (m_mibList.contains("Windows-NT-Server-Trend-MIB") == true)
				{
					int[] counters = { 18 };
					int[] availCounters = { 2, 3, 4, 16, 17, 18, 19 };
					availableItems = getItems(availCounters);
					defaultItems = getItems(counters);
				}
			}
			break;

			case 19:
			{
				if (m_mibList.contains("NetWare-Server-Trend-MIB") == true)
				{
					int[] counters = { 17, 18 };
					int[] availCounters = { 15, 16, 17, 18, 7, 8 };
					String instance = object.getName();
					defaultItems = getItemsForInstance(counters, instance);
					availableItems = getItemsForInstance(availCounters, instance);
				}
				else if (m_mibList.contains("Windows-NT-Server-Trend-MIB") == true)
				{
					int[] counters = { 18 };
					int[] availCounters = { 16, 17, 18, 19 };
					String instance = object.getName();
					availableItems = getItemsForInstance(availCounters, instance);
					defaultItems = getItemsForInstance(counters, instance);
				}
			}
			break;

			case 20:
			{
				// If no items were found, both lists stay null and the page is not offered.
				if (allTrendItems != null)
				{
					if (m_mibList.contains("NetWare-Server-Trend-MIB") == true)
					{
						int[] counters = { 10, 11, 23 };
						defaultItems = getItems(counters);
					}
					else
					{
						int[] counters = { 1, 13 };
						defaultItems = getItems(counters);
					}
					// Every known item is offered; only the defaults depend on the MIB type.
					availableItems = allTrendItems;
				}
			}
			break;

			default:
			break;
		}// End of switch statement
		
		if (m_mibList.contains("NetWare-Server-Trend-MIB") == true
		||  m_mibList.contains("Windows-NT-Server-Trend-MIB") == true)
		{
			buildTrendObject();
		}
		// An empty list makes both doSnapinsExist and getSnapins report that no page exists.
		if ( m_trendObjects.size() == 0 )
		{
		    return false;
		}
		return true;
		
	} // setupTrendObjects()



	
	public Component getPage()
	{
        // Write permission is checked again when the page is built, and the applet receives it as
        // canWrite.
        ObjectEntry objectEntry = getNodeObjectEntry(m_selectedObject);
		boolean canWrite = NodeSnapin.isWriteTaskAllowed(objectEntry
											,NodeSnapin.READ_WRITE_TREND);
        SnmpPropertiesProvider snmpPropertiesProvider = NodeSnapin.getSnmpPropertiesProvider(objectEntry);
        applet = new TrendPageApplet(theShell, snmpPropertiesProvider, m_trendObjects, canWrite);
			
		// init must run before the content pane is handed to the shell.
		applet.init();

		return applet.getContentPane();
	} // getPage()

	


    private void buildTrendObject()
    {
		//Here we start building the object trend data
    	m_trendObjects.removeAllElements() ;
       	
    	// Because m_trendObjects was cleared first, null or empty options leave it empty.
    	if (availableItems == null || availableItems.length == 0)
		{
			return;
		}
		int[] array;
    	// The ratio table is indexed by counter number, so every available counter must be a valid
    	// index into it.
    	if (m_type == 0)
    	{
        	array = TrendGlobals.NW_TREND_RATIO;
    	}
    	else
    	{
        	array = TrendGlobals.NT_TREND_RATIO;
    	}

	   	for (int i = 0; i < availableItems.length; i++)
    	{		
			TrendObjectData data = null;
			// For counter 22 the legend key is "22"; the ratio is array[22], and the last two
			// flags are fixed at false and true for every object.
			data = new TrendObjectData(m_controlTableOID,
										m_historyTableOID,
										m_legendLabels.getString(new Integer(availableItems[i].counter).toString()),
                                        availableItems[i].instance,
                                    	availableItems[i].counter,
                                    	array[availableItems[i].counter],
                                    	false,
                                    	true);
			
	     	m_trendObjects.addElement(data);
		}
	} // buildTrendObject()


    /*
     *	Returns the TrendItem list from the allTrendItems list that correspond
     *	to the given IDs
     */
    private TrendItem[] getItems(int[] IDs)
    {
		Vector items = new Vector();
		// The outer loop walks allTrendItems, so the result keeps that order: counters [1, 2, 9]
		// with IDs {9, 1} give items 0 and 2.
		for (int i = 0; i < allTrendItems.length; i++)
		{
			for (int c = 0; c < IDs.length; c++)
			{
				if (allTrendItems[i].counter == IDs[c])
				{
					items.addElement(new Integer(i));
				}
			}
		}
		TrendItem[] trendItems = new TrendItem[items.size()];
		for (int i = 0; i < trendItems.length; i++)
		{
			trendItems[i] = allTrendItems[((Integer)items.elementAt(i)).intValue()];
		}
		return trendItems;
	} // getItems()



	/*
	 *	Returns the TrendItems having the default IDs and 
	 * 	satisfying the instance parameter
	 */
	private TrendItem[] getItemsForInstance(int[] defaultIDs, String uniqueName)
	{
		TrendItem[] items = getItems(defaultIDs);
		Vector list = new Vector();
		for (int i = 0; i < items.length; i++)
		{
			// Substring match: uniqueName "SYS" keeps instances "SYS" and "SYS2", and an item with
			// an empty instance is always kept.
			if (items[i].instance.equals("") || items[i].instance.indexOf(uniqueName) >= 0)
			{
				list.addElement(new Integer(i));
			}
		}

		TrendItem[] trends = new TrendItem[list.size()];
		for (int i = 0; i < trends.length; i++)
		{
			trends[i] = items[((Integer)list.elementAt(i)).intValue()];
		}
		return trends;
	} // getItemsForInstance()


	public void showHelp()
	{
		theShell.launchHelp(m_labels.getString("novellsvrmgmt.hs"), m_labels.getString("trend"), theShell.getShellFrame() );
	} // showHelp()


    public boolean isDirty()
    {
		return isDirty;
	} // isDirty()



    public boolean hasHelp()
	{
		return hasHelp;
	} // hasHelp()



    public boolean saveData()
	{
		isDirty();
		return true;
	} // saveData()


	public String getTabName()
	{
		// The tab name comes from the bundle, while getTabID returns the fixed package string.
		return m_labels.getString("SNAPIN_TAB_NAME Trend");
	}


	public String getTabID()
	{
		return SNAPIN_TAB_ID;
	}


	public String getMenuName()
	{
		return m_labels.getString("SNAPIN_MENU_NAME Configuration");
	}


} // class
