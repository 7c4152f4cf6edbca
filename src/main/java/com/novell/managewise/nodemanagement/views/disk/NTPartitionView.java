/*
 * Shows the partitions of one disk on an NT node as a table with icon, drive, partition ID and
 * size columns. getLegoTableDataProvider builds the TableDataDefinition on first use;
 * modifyTableDataProviderForNewOE then points it at the selected disk by looking up the disk's
 * device index from its name, and createOEForRow turns a table row into a partition entry named
 * from its ID. getSnapins and doSnapinsExist apply the same permission and NTSERVER-MIB gate as
 * the disk list view.
 */
package com.novell.managewise.nodemanagement.views.disk;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.ImageDataDefinition;
import com.novell.managewise.lego.ImageDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.InternationalDisplayStringDataItem;
import com.novell.managewise.lego.LegoTableDataProvider;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.OctetStringDataItem;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.nodemanagement.namespace.DeviceRecord;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.SNMPObjectEntry;
import com.novell.utility.legotable.AbstractLegoTabularView;
import com.novell.utility.table.AbstractMWTabularView;

import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.table.TableModel;

public class NTPartitionView extends AbstractLegoTabularView
{
    /**
     * Built lazily by getLegoTableDataProvider; modifyTableDataProviderForNewOE and createOEForRow
     * use it without a null check, so the provider must be requested first.
     */
    public transient TableDataDefinition m_tableDD;
    /**
     * Its strings also serve as column headers, so the "Partition ID" text must be the same in
     * buildPartitionTable and createOEForRow.
     */
    private transient ResourceBundle m_bundle = ResourceBundle.getBundle( "com.novell.managewise.nodemanagement.resources.DiskListViewBundle" );


    public String getMWTableSnapinName()
    {
	   return m_bundle.getString( "NT Partitions Snapin Name" );
    }

    public String getMWTableViewMenuName()
    {
	   return m_bundle.getString( "NT Partitions View Menu Name" );
    }

    public String getSnapinDescription()
    {
	   return m_bundle.getString( "NT Partitions View Description" );
    }

    public String getSerializeFileName()
    {
    return this.getClass().getName();
    }

    public String getParentUniqueID()
    {
	   return "NTPartitionView";
    }


    /**
     * Finds the device whose description equals the entry's name, matching how NTDiskListView
     * names disk entries, and sets the table instance to a one-part OID of its index, so index 3
     * gives ".3"; with no match the previous instance stays.
     */
    public void modifyTableDataProviderForNewOE(ObjectEntry oe)
    {
    ObjectEntry ntoe = NodeSnapin.getNodeObjectEntry( oe );
    String parentnum = oe.getName();
    // The device list belongs to the node owning oe, while the name being matched is oe's own.
    Vector deviceVect = NodeSnapin.getDevicesList(ntoe, super.m_ErrorHandler);
    int tempindex = -1;

        for (Enumeration e = deviceVect.elements(); e.hasMoreElements();)
        {
            DeviceRecord dr = (DeviceRecord) e.nextElement();
            if (dr.m_description.equals(parentnum))
            {
                tempindex = dr.m_index;
                break;
            }
        }
        if (tempindex != -1)
            m_tableDD.setInstance( new OID( "."+tempindex ) );
    }

    /**
     * Returns the table data provider for this view, building the
     * partition table on first use.
     *
     * @return the partition {@link TableDataDefinition}
     */
    public LegoTableDataProvider getLegoTableDataProvider()
    {
	if ( m_tableDD == null )
        {
	       buildPartitionTable();
	    }
        return m_tableDD;
    }

    /**
     * Properties are resolved from the node entry, not from the disk entry passed in.
     */
    public Properties getProtocolProperties(ObjectEntry oe)
    {
	       return NodeSnapin.getProtocolProperties(NodeSnapin.getNodeObjectEntry( oe ));
    }


    /**
     * Columns are added in display order; createOEForRow finds Partition ID by its header text,
     * not by position.
     */
    private void buildPartitionTable()
    {
	   /* make Node's tableDataDefinition */
	   m_tableDD = new TableDataDefinition();
	   TextDataDefinition dataDefinition;
	   Column column;

	   /* Add Icon column */
	   ImageDataItem imageDataItem = new ImageDataItem();
	   // The same icon value is shown for every row.
	   imageDataItem.setValue( NodeSnapin.getAnInstance().getDisplayIcon( NodeSnapin.NAMESPACE_ID, NodeManagement.PARTITION_INSTANCE ) );
	   dataDefinition              = new ImageDataDefinition();
	   dataDefinition.setDataItem( imageDataItem );
	   column = new Column( AbstractMWTabularView.m_TabularViewBundle.getString( "Icon" ) );
	   m_tableDD.addColumn( column, dataDefinition );

	   /* Add table column for LogicalPartitionDrive */
	   SnmpIdentifier oid                                          = new SnmpIdentifier( ".1.3.6.1.2.1.25.3.7.1.2", 3 );
           InternationalDisplayStringDataItem displaystringdataitem = new InternationalDisplayStringDataItem( oid );
	   dataDefinition                                              = new TextDataDefinition();
	   dataDefinition.setDataItem( displaystringdataitem );
	   column                                                      = new Column(  m_bundle.getString( "Drive" ));
	   m_tableDD.addColumn( column, dataDefinition );

	   /* Add table column for LogicalPartitionID */
	   oid                     = new SnmpIdentifier( ".1.3.6.1.2.1.25.3.7.1.3", 3 );
	   OctetStringDataItem octetstringdataitem = new OctetStringDataItem( oid );
	   dataDefinition           = new TextDataDefinition();
	   dataDefinition.setDataItem( octetstringdataitem );
	   column = new Column( m_bundle.getString( "Partition ID" ));
	   // createOEForRow reads this column to name every partition entry.
	   column.setAlwaysAvailable( true );
	   m_tableDD.addColumn( column, dataDefinition );

	   /* Add table column for LogicalPartitionSizeInKilobytes */
	   oid                     = new SnmpIdentifier( ".1.3.6.1.2.1.25.3.7.1.4", 1 );
	   IntegerDataItem integerdataitem = new IntegerDataItem( oid );
	   dataDefinition           = new TextDataDefinition();
	   dataDefinition.setDataItem( integerdataitem );
	   column = new Column(m_bundle.getString( "Size (KB)" ));
	   m_tableDD.addColumn( column, dataDefinition );
    }


    /**
     * Returns an array of Snapins to be parented below the snapin object.
     * @param scope
     * Specifies the scope object that is the subject of this operation.
     * @param context
     * Specifies the context object that signifies the current context.
     *
     * @return An array of Snapin object to parent below the snapin object.
     */
    public Snapin[] getSnapins(Scope scope, SnapinContext context)
       {

        Snapin[] result = null;
        ObjectEntry oe = null;
            if (context instanceof ViewSnapinContext)
            {
                oe = NodeSnapin.getNodeObjectEntry(((ViewSnapinContext)context).getObjectEntry());
                // Same gate as doSnapinsExist; result stays null when it fails, and non-view
                // contexts go straight to the superclass.
                if (NodeSnapin.isTabularViewReadTaskAllowed(oe, NodeSnapin.READ_ONLY+getParentUniqueID()) &&
                    NodeSnapin.getInstrumentedMibs(oe).contains("NTSERVER-MIB"))
                result = super.getSnapins(scope, context);
            }
            else
            result = super.getSnapins(scope, context);

        return result;
    }

    /**
     * Determines whether snapins exist.
     * @param scope
     * Specfies the scope object that is the subject of this operation.
     * @param context
     * Specfies the context object that signifies the current context.
     *
     * @return Returns true if snapins exist and false if none exist.
     */
    public boolean doSnapinsExist(Scope scope, SnapinContext context)
       {
        boolean result = true;
        // Only a view context is checked; any other context answers true.
        if (context instanceof ViewSnapinContext)
        {
            ObjectEntry oe = NodeSnapin.getNodeObjectEntry(((ViewSnapinContext)context).getObjectEntry());
            if (NodeSnapin.isTabularViewReadTaskAllowed(oe, NodeSnapin.READ_ONLY+getParentUniqueID()) &&
                NodeSnapin.getInstrumentedMibs(oe).contains("NTSERVER-MIB"))
                 return true;
            else
                return false;
        }
        return result;
    }


    public ObjectEntry createOEForRow(int row)
    {
	   /* We have our table data model create OE */
	   ObjectEntry base;
	   // The column is found by its localized header, which must match the string used in
	   // buildPartitionTable.
	   int         n       = m_tableDD.getColumnIndex( m_bundle.getString( "Partition ID" ));
	   TableModel  t            = m_tableDD.getDataModel();
	   // Example: a Partition ID value of 2 gives the "Partition #" text followed by 2.
	   String      displayName  = m_bundle.getString( "Partition #" ) + t.getValueAt( row, n ).toString();
	   ObjectType  objectType   = NodeSnapin.getObjectType( NodeManagement.PARTITION_INSTANCE );
	   // The row's instance OID keeps each entry distinct under the parent entry.
	   OID         oid          = m_tableDD.getRow( row ).getInstance();


	   // Create an OE unique relative to the parent oe
	   base = new SNMPObjectEntry( displayName, objectType, super.m_ParentOE, oid);

	   return base;
    }

}
