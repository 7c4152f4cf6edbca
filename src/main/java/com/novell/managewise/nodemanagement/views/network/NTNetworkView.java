package com.novell.managewise.nodemanagement.views.network;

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
import com.novell.managewise.lego.OctetStringDataItem;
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
import java.util.Vector;

import javax.swing.JTable;

/**
 * NTNetworkView displays NT network interface statistics
 */
public class NTNetworkView extends AbstractLegoTabularView
{
    /**
     * Loaded once when the class initializes. A missing bundle fails class loading, not a single
     * call.
     */
    private static final ResourceBundle m_bundle =
                           ResourceBundle.getBundle(
                           "com.novell.managewise.nodemanagement.resources." +
                           "NetworkViewBundle");


    /**
     * Built lazily by getLegoTableDataProvider, and replaced wholesale whenever
     * buildDataDefinitions runs.
     */
    public TableDataDefinition m_tableDD;

    /**
     *  Define the file name used to save this class
     */
    public String getSerializeFileName()
    {
        // Uses the fully qualified class name, so each subclass saves to its own file.
        return this.getClass().getName();
    }

    /**
     *  Define the TableDataProvider for legotable.
     */
    public LegoTableDataProvider getLegoTableDataProvider()
    {
        if ( this.m_tableDD == null )
        {
            buildDataDefinitions();
        }

        return( m_tableDD );
    }

    /**
     * Define the properties associated with the data view
     *
     * @return Properties properties associated with the snapin
     */
    public Properties getProtocolProperties(ObjectEntry oe)
    {
        // Properties come from the owning node's entry, not from the interface entry passed in.
        return NodeSnapin.getProtocolProperties(NodeSnapin.getNodeObjectEntry(oe));
    }

    /**
     * Define the name for the snapin
     *
     * @see Snapin
     */
    public String getMWTableSnapinName()
    {
        return( m_bundle.getString("NT Media View Snapin Name"));
    }

    /**
     * Define the menu name for the snapin
     *
     * @see Snapin
     */
    public String getMWTableViewMenuName()
    {
        return( m_bundle.getString("Media View Menu Name"));
    }

    /**
     * Define the snapin description
     *
     * @see SnapinDescription
     */
    public String getSnapinDescription()
    {
        return( m_bundle.getString("NT Media View Description"));
    }

    /**
     * Define the unique id for the class
     */
    public String getParentUniqueID()
    {
        // Part of the permission key checked in getSnapins and doSnapinsExist, so it must stay
        // stable.
        return( "NTNetworkView" );
    }

  /**
   * Get an array of Snapins.
   * @param s the current scope.
   * @param c the current context.
   * @return an array of Snapins.
   */
  public Snapin[] getSnapins(Scope s, SnapinContext c)
  {
    Snapin[] snapins = null;

    if (c instanceof ViewSnapinContext)
    {
      ViewSnapinContext vsc = (ViewSnapinContext)c;
      ObjectEntry oe = NodeSnapin.getNodeObjectEntry(vsc.getObjectEntry());

      if (NodeSnapin.isTabularViewReadTaskAllowed(oe, NodeSnapin.READ_ONLY +
          getParentUniqueID()))
      {
        // For view contexts this view is offered only for nodes with RFC1213-MIB that lack
        // NetWare-Host-Ext-MIB.
        Vector mibs = NodeSnapin.getInstrumentedMibs(oe);

        //Proceed with snapins if MIB is instrumented.
        if (!mibs.contains("NetWare-Host-Ext-MIB"))
        {
          if (mibs.contains("RFC1213-MIB"))
          {
            return super.getSnapins(s, c);
          }
        }
      }
    }
    else
    {
        return super.getSnapins(s, c);
    }

    // Null when the permission or MIB checks fail.
    return snapins;
  }

  /**
   * Check if the specified snapins exist.
   * @param s the current scope.
   * @param c the current context.
   * @return true if the snapins exist.
   */
  public boolean doSnapinsExist(Scope s, SnapinContext c)
  {
    //If the node is instrumented for "RFC1213-MIB" but not "NetWare-Host-Ext-MIB", create the view.
    if (c instanceof ViewSnapinContext)
    {
      ViewSnapinContext vsc = (ViewSnapinContext)c;
      ObjectEntry oe = NodeSnapin.getNodeObjectEntry(vsc.getObjectEntry());

      if (NodeSnapin.isTabularViewReadTaskAllowed(oe, NodeSnapin.READ_ONLY +
          getParentUniqueID()))
      {
        Vector mibs = NodeSnapin.getInstrumentedMibs(oe);

        //Proceed with snapins if MIB is instrumented.
        if (!mibs.contains("NetWare-Host-Ext-MIB"))
        {
          if (mibs.contains("RFC1213-MIB"))
          {
            return true;
          }
        }
      }
    }
    else
    {
      return true;
    }

    return false;
  }



    /**
     * Build the table data definitions
     */
    public void buildDataDefinitions()
    {
        // Each call discards any previous definition and rebuilds every column.
        this.m_tableDD = new TableDataDefinition();

        //Icon column
        ImageDataItem idi = new ImageDataItem();
        idi.setValue(
               NodeSnapin.getAnInstance().getDisplayIcon(
               NodeSnapin.NAMESPACE_ID,
               NodeManagement.LOGICAL_BOARD_INSTANCE ));

        ImageDataDefinition iidd = new ImageDataDefinition();
        iidd.setDataItem(idi);
        iidd.setRefreshRate(60);
        // The icon header text comes from the shared tabular-view bundle, not this view's bundle.
        Column iicl = new Column( (AbstractMWTabularView.
            m_TabularViewBundle.getString("Icon")) );
        m_tableDD.addColumn(iicl, iidd);


        //Frame type column
        SnmpIdentifier idOID = new SnmpIdentifier(
               ".1.3.6.1.2.1.2.2.1.3", // NetworkType
                     1 );
        // ifType from the MIB-II ifTable. The enumeration bundle maps its integer codes to display
        // names.
        EnumerationDataItem edi = new EnumerationDataItem(
            "com.novell.managewise.nodemanagement.resources.NetworkTypeEnumBundle", idOID );

        TextDataDefinition tdd = new TextDataDefinition();
        tdd.setDataItem(edi);

        tdd.setRefreshRate(60);
        Column col = new Column( m_bundle.getString("Frame Type"));
        // Kept always available because createOEForRow reads its text as the instance name.
        col.setAlwaysAvailable( true );
        m_tableDD.addColumn(col, tdd);

        //Description column
        idOID = new SnmpIdentifier(
               ".1.3.6.1.2.1.2.2.1.2", // description
                     3 );
        // ifDescr, the interface description string.
        DisplayStringDataItem ddi = new DisplayStringDataItem( idOID );

        tdd = new TextDataDefinition();
        tdd.setDataItem(ddi);
        tdd.setRefreshRate(60);
        col = new Column( m_bundle.getString("Description"));
        m_tableDD.addColumn(col, tdd);

        //Line speed column
        idOID = new SnmpIdentifier(
               ".1.3.6.1.2.1.2.2.1.5", // ifSpeed
                     1 );
        // ifSpeed, which MIB-II defines in bits per second.
        IntegerDataItem intdi = new IntegerDataItem(idOID);
        tdd = new TextDataDefinition();
        tdd.setDataItem(intdi);
        tdd.setRefreshRate(60);
        col = new Column( m_bundle.getString("Line Speed"));
        m_tableDD.addColumn(col, tdd);

        //MAC address column
        idOID = new SnmpIdentifier(
               ".1.3.6.1.2.1.2.2.1.6", // ifPhysAddress
                     3 );
        // ifPhysAddress, read as raw octets.
        OctetStringDataItem ospsdi = new OctetStringDataItem( idOID );

        tdd = new TextDataDefinition();
        tdd.setDataItem(ospsdi);
        tdd.setRefreshRate(60);
        col = new Column( m_bundle.getString("MAC Address"));
        m_tableDD.addColumn(col, tdd);

        //Set the refresh rate for the data definition
        m_tableDD.setRefreshRate(60);
    }

    /**
     * Define the object entry used for navigating up
     *
     * @see ObjectEntry
     */
    public ObjectEntry createOEForRow(int row)
    {
        ((JTable)mwTable).getColumnModel();
        // The column is found by its localized header, which must match the text used when the
        // column was added.
        int typeIndex = m_tableDD.getColumnIndex(m_bundle.getString("Frame Type"));
        // The displayed frame type becomes the new entry's name. A null cell here throws
        // NullPointerException.
        String instanceName = m_tableDD.getDataModel().getValueAt(row, typeIndex).toString();

        ObjectType ot = NodeSnapin.getObjectType(
            NodeManagement.LOGICAL_BOARD_INSTANCE);

        // The row's SNMP instance identifies the interface, so the new entry addresses that
        // interface's MIB rows.
        OID instanceOID = m_tableDD.getRow(row).getInstance();

        return( new SNMPObjectEntry( instanceName, ot, m_ParentOE, instanceOID) );
    }

}
