/*
 * Builds a console table view that lists address-space rows read over SNMP for a managed node, and
 * decides per selected object whether to offer that view. getLegoTableDataProvider builds the
 * table definition once, through buildDataDefinitions, which adds an icon column and ten data
 * columns, each tied to an SNMP identifier and a localized heading. getSnapins and doSnapinsExist
 * defer to the superclass only when the context is a ViewSnapinContext and the node's instrumented
 * MIB list contains NetWare-Monitor-MIB; otherwise they return null or false. createOEForRow needs
 * the table definition to exist already, and turns one row into an SNMPObjectEntry built from its
 * name cell and its row instance.
 */
package com.novell.managewise.nodemanagement.views.AddressSpaces;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DisplayStringDataItem;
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
import com.novell.utility.table.AbstractMWTabularView;

import java.awt.Component;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.table.TableModel;

/**
 * The DynamicSnapin methods below are checked per selected object, so the view appears only for
 * nodes whose agent reports the required MIB.
 */
public class AddressSpacesSummaryView extends AbstractLegoTabularView implements DynamicSnapin
{
    /**
     * TableDataDefinition of the view (fields)
     */
    private TableDataDefinition m_tableDD;

    /**
     * Resource Bundle Details
     */
    private ResourceBundle m_Bundle = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.AddressSpacesBundle");

    /**
     * StatusBar reference.
     */
    public static JLabel statusBar = new JLabel();

    /**
     * Debug Switch - used to enable / disable debug statements. Uses GlobalVariables for controlling.
     */
    private boolean DEBUG = GlobalVariables.DEBUG;

    /**
     * getSerializeFileName
     */
    public String getSerializeFileName()
        {return this.getClass().getName();}

	/**
     * Supports Suspend Resume.
     * 
     */
    public boolean enableSuspendResume()
    {
      return true;
    }

    /**
     * Additional component shown in the status bar.
     */
    protected Component getAdditionalStatusBarItems() 
    {
        // The returned label is static, so every instance of this view shares one status bar
        // component and its text.
        return statusBar;
    }

    /**
     * Overriding the getLegoTableDataProvider() function.
     * 
     * @return LegoTableDataProvider
     */
    public LegoTableDataProvider getLegoTableDataProvider()
    {
        // The definition is built lazily on the first request and reused afterwards; calling
        // buildDataDefinitions again would replace it and drop the existing rows.
        if (m_tableDD == null)
        {
            buildDataDefinitions();
        }
        // The status text is reset on every request, not only on the first build.
        statusBar.setText(m_Bundle.getString("AddressSpacesSummaryViewSnapinDesc"));
        return m_tableDD;
    }
    
	/**
     * Function to get the protocol properties associated with the main node (retrieving ObjectEntry for the Parent).
     *
     * @param   oe  ObjectEntry reference of the parent snapin
     * @return      Properties containing the required properties.
     */
    public Properties getProtocolProperties(ObjectEntry oe)
    {
        // Protocol properties are looked up on the node entry that getNodeObjectEntry derives from
        // oe, not on oe itself.
        ObjectEntry nodeObjectEntry = NodeSnapin.getNodeObjectEntry(oe);
        return NodeSnapin.getProtocolProperties(nodeObjectEntry);
    }

    /**
     * @return  the snapin name
     */
    public String getMWTableSnapinName()
        {return m_Bundle.getString("AddressSpacesSummaryViewSnapinName");}

    /**
     * @return  the view menu name
     */
    public String getMWTableViewMenuName()
        {return m_Bundle.getString("AddressSpacesSummaryViewMenuName");}

    /**
     * @return  the snapin description
     */
    public String getSnapinDescription()
        {return m_Bundle.getString("AddressSpacesSummaryViewSnapinDesc");}

    /**
     * @return  the unique id of the parent
     */
    public String getParentUniqueID()
        {return ViewID.ADDRESS_SPACE_SUMMARY_VIEW;}

    /**
     * Generates the table definition for this view.
     */
    public void buildDataDefinitions()
    {
	// Building the TableDataDefinition for the device data collection. 
        m_tableDD = new TableDataDefinition();
    
	// Setting the Refresh rate
        ((DataDefinition)m_tableDD).setRefreshRate(60);

	// Icon for the row
        ImageDataItem idi = new ImageDataItem();
        // The icon value is set once on a single ImageDataItem, so every row shows the same
        // address-space instance icon.
        idi.setValue(NodeSnapin.getAnInstance().getDisplayIcon(NodeSnapin.NAMESPACE_ID, 
                                                                 NodeManagement.ADDRESS_SPACE_INSTANCE));        
        ImageDataDefinition idd = new ImageDataDefinition();
        idd.setDataItem(idi);
        Column col = new Column(m_Bundle.getString("columnAddressSpacesIcon"));
        // Added first, the icon column comes before the data columns, which follow in the order of
        // their addColumn calls.
        m_tableDD.addColumn(col, idd);


	/*********************************************************************
		Column 1: nwMonAddrSpacesName 
	*********************************************************************/
	SnmpIdentifier id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.7.2.1.1", 
                                                3);
        DisplayStringDataItem txtDataItem = new DisplayStringDataItem(id); 
        TextDataDefinition tdd = new TextDataDefinition();
        tdd.setDataItem(txtDataItem);
	((DataDefinition)tdd).setRefreshRate(1);
        // createOEForRow finds this column by the same localized heading, so the bundle key must
        // stay identical in both places.
        col = new Column(m_Bundle.getString("columnnwMonAddrSpacesName"));
        col.setAlwaysAvailable(true);
        m_tableDD.addColumn(col, tdd); 

	/*********************************************************************
		Column 2: nwMonAddrSpacesNumNLMS 
	*********************************************************************/
        id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.7.2.1.5", 
                               1);
        // Display order follows the addColumn calls, not the identifier suffix: column 2 uses
        // suffix 5 while column 3 uses suffix 2.
        IntegerDataItem intDataItem = new IntegerDataItem(id);
        tdd = new TextDataDefinition(intDataItem);
        ((DataDefinition)tdd).setRefreshRate(1);
        col = new Column(m_Bundle.getString("columnnwMonAddrSpacesNumNLMS"));
        m_tableDD.addColumn(col, tdd);

	/*********************************************************************
		Column 3: nwMonAddrSpacesMapedPages 
	*********************************************************************/
        id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.7.2.1.2", 
                               1);
        intDataItem = new IntegerDataItem(id);
        tdd = new TextDataDefinition();
        tdd.setDataItem(intDataItem);
        ((DataDefinition)tdd).setRefreshRate(1);
        col = new Column(m_Bundle.getString("columnnwMonAddrSpacesMapedPages"));
        m_tableDD.addColumn(col, tdd);

	/*********************************************************************
		Column 4: nwMonAddrSpacesRestarted 
	*********************************************************************/
        id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.7.2.1.3", 
                               1);
        intDataItem = new IntegerDataItem(id);
        tdd = new TextDataDefinition(intDataItem);
        ((DataDefinition)tdd).setRefreshRate(1);
        col = new Column(m_Bundle.getString("columnnwMonAddrSpacesRestarted"));
        m_tableDD.addColumn(col, tdd); 

	/*********************************************************************
		Column 5: nwMonAddrSpacesMemInUse 
	*********************************************************************/
        id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.7.2.1.6", 
                               1);
        intDataItem = new IntegerDataItem(id);
        tdd = new TextDataDefinition(intDataItem);
        ((DataDefinition)tdd).setRefreshRate(1);
        col = new Column(m_Bundle.getString("columnnwMonAddrSpacesMemInUse"));
        m_tableDD.addColumn(col, tdd);

	/*********************************************************************
		Column 6: nwMonAddrSpacesMemNotInUse 
	*********************************************************************/
        id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.7.2.1.7", 
                               1);
        intDataItem = new IntegerDataItem(id);
        tdd = new TextDataDefinition(intDataItem);
        ((DataDefinition)tdd).setRefreshRate(1);
        col = new Column(m_Bundle.getString("columnnwMonAddrSpacesMemNotInUse"));
        m_tableDD.addColumn(col, tdd); 

	/*********************************************************************
		Column 7: nwMonAddrSpacesMemAsOverhead 
	*********************************************************************/
        id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.7.2.1.8",
                               1);
        intDataItem = new IntegerDataItem(id);
        tdd = new TextDataDefinition(intDataItem);
        ((DataDefinition)tdd).setRefreshRate(1);
        col = new Column(m_Bundle.getString("columnnwMonAddrSpacesMemAsOverhead"));
        m_tableDD.addColumn(col, tdd); 

	/*********************************************************************
		Column 8: nwMonAddrSpacesMemTotNodes 
	*********************************************************************/
        id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.7.2.1.9",
                               1);
        intDataItem = new IntegerDataItem(id);
        tdd = new TextDataDefinition(intDataItem);
        ((DataDefinition)tdd).setRefreshRate(1);
        col = new Column(m_Bundle.getString("columnnwMonAddrSpacesMemTotNodes"));
        m_tableDD.addColumn(col, tdd);

	/*********************************************************************
		Column 9: nwMonAddrSpacesMemByNodes
	*********************************************************************/
        id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.7.2.1.10",
                               1);
        intDataItem = new IntegerDataItem(id);
        tdd = new TextDataDefinition(intDataItem);
        ((DataDefinition)tdd).setRefreshRate(1);
        col = new Column(m_Bundle.getString("columnnwMonAddrSpacesMemByNodes"));
        m_tableDD.addColumn(col, tdd);


	/*********************************************************************
		Column 10: nwMonAddrSpacesMemNodesNotInUse
	*********************************************************************/
        id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.7.2.1.11",
                               1);
        intDataItem = new IntegerDataItem(id);
        tdd = new TextDataDefinition(intDataItem);
        ((DataDefinition)tdd).setRefreshRate(1);
        col = new Column(m_Bundle.getString("columnnwMonAddrSpacesMemNodesNotInUse"));
        m_tableDD.addColumn(col, tdd);
    }
    
	/**
     * Returns the snapins for the current context, only when the node
     * instruments the NetWare-Monitor-MIB.
     *
     * @param   theScope    Scope reference.
     * @param   theContext  Context reference.
     * @return              the snapins of the superclass, 
     *                      else 'null'.
     */
  	public Snapin[] getSnapins(Scope theScope, SnapinContext theContext)
	{
		ObjectEntry currentObjectEntry = null;
		ObjectEntry nodeObjectEntry = null;

		// DEBUG is copied from GlobalVariables when the instance is created, so changing the
		// global later has no effect on an existing view.
		if (DEBUG) System.out.println("AddSpSumView : getSnapins : entered");

		// Only a ViewSnapinContext is used here to get the selected ObjectEntry; any other context
		// type ends in null.
		if (theContext instanceof ViewSnapinContext)
		{
		// get the current object
			currentObjectEntry = ((ViewSnapinContext)theContext).getObjectEntry();
			// The MIB check runs against the node entry derived from the selection, not against
			// the selection itself.
			nodeObjectEntry = NodeSnapin.getNodeObjectEntry(currentObjectEntry);
			Vector mibList = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);

            // A null MIB list counts as not instrumented, the same as a list without the entry.
            if (mibList != null && mibList.contains("NetWare-Monitor-MIB")) 
			{
				   if (DEBUG) System.out.println("AddSpSumView : getSnapins : returning successfully");
				   // Only after the MIB check passes does the superclass decide which snapins to
				   // return.
				   return super.getSnapins(theScope,theContext);
			}
            else
			{
				System.out.println("AddSpaceSummView: getSnapins : No implementation running");
				// Callers get null, not an empty array, when the node lacks the MIB.
				return null;
			}
		} 

		else
		{
			System.out.println("AddSpaceSummView : getSnapins : Context not ViewSnapinContext");
			return null;
		}
	}

    
   /**
     *  Returns true for the DYNAMIC snapin type, otherwise defers to the superclass.
     *
     * @param info  Shell Accessor.
     * @return      boolean -- true for the dynamic type, else the superclass result.
     */
    public boolean initSnapin(InitSnapinInfo info)
    {

		// For the dynamic snapin type this returns true at once and skips the superclass
		// initialization; all other types go through super.initSnapin.
		if (info.getSnapinType() == Shell.SNAPIN_DYNAMIC) 
			return true;
		return super.initSnapin(info);

	}

 	/**
     * Checks whether any Snapins can be created for the current context.
     *
     * @param   theScope    Scope reference.
     * @param   theContext  Context reference.
     * @return              boolean 'true' - snapins exist, 
     *                                        else 'false'.
     */
  	public boolean doSnapinsExist(Scope theScope, SnapinContext theContext)
	{
		ObjectEntry currentObjectEntry = null;
		ObjectEntry nodeObjectEntry = null;

		// This mirrors the checks in getSnapins; keep the two in step so the shell is never told
		// snapins exist while getSnapins returns null.
		if (theContext instanceof ViewSnapinContext)
		{
			// get the current object
			currentObjectEntry = ((ViewSnapinContext)theContext).getObjectEntry();

			// Check to see if the main object has agent running and is a valid agent (SNMP)
			nodeObjectEntry = NodeSnapin.getNodeObjectEntry(currentObjectEntry);
			Vector mibList = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);

            // Both the context type and the MIB must pass before the superclass is consulted; each
            // failure returns false.
            if (mibList != null && mibList.contains("NetWare-Monitor-MIB")) return super.doSnapinsExist(theScope, theContext);
            else 
			{	
				System.out.println("AddSpaceSummView : doSnapinsExist : No implementation running");
				return false;
			}
		} 
		else 
		{
			System.out.println("AddSpaceSummView : doSnapins : Context not ViewSnapin");
			return false;
		}
	}

    /**
     * This function creates an ObjectEntry for the given rowIndex.
     *
     * @param rowIndex  the index of the needed row.
     * @return      ObjectEntry reference for the row.
     */
    public ObjectEntry createOEForRow(int rowIndex)
    {
        if (DEBUG) System.out.println("Add_Spa_Summ_View : createOEForRow");

        // The column is found by its localized heading rather than a fixed index, so inserting
        // columns earlier in buildDataDefinitions does not shift this lookup.
        int column = m_tableDD.getColumnIndex(m_Bundle.getString("columnnwMonAddrSpacesName"));
        // This uses m_tableDD directly, so buildDataDefinitions must already have run, normally
        // through getLegoTableDataProvider.
        TableModel tm = m_tableDD.getDataModel();

        // rowIndex must be a valid row of the current data model and its name cell must be
        // non-null, since toString is called on it.
        String name = tm.getValueAt(rowIndex, column).toString();

        ObjectType objectType = NodeSnapin.getObjectType(NodeManagement.ADDRESS_SPACE_INSTANCE);

	    // The OID is rebuilt from the row instance's string form, with the same second argument
	    // that the column identifiers here use for integer data.
	    OID instanceOID = new OID(m_tableDD.getRow(rowIndex).getInstance().toString(), 
                                  1);

		// The new entry takes its parent from m_ParentOE held by the superclass and carries the
		// row instance OID, so later views can address this address space.
		return new SNMPObjectEntry(name, objectType, m_ParentOE, 
                                        instanceOID);
    }
}
