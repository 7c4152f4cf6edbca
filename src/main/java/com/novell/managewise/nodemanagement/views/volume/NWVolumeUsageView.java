/*
 * Shows, over SNMP, how much space each user takes on a NetWare volume and each user's limit, as a
 * console table. getLegoTableDataProvider builds the table definition on its first call. On
 * refresh type 3, createAppModel points that definition at the parent volume's instance before the
 * superclass builds the model. createOEForRow turns a selected row into a user object entry.
 * getSnapins and doSnapinsExist show the view in a view context only when the node grants read
 * access and instruments NetWare-Server-MIB.
 */
package com.novell.managewise.nodemanagement.views.volume;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.Column;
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
import com.novell.managewise.nodemanagement.views.SNMPObjectEntry;
import com.novell.utility.legotable.AbstractLegoTabularView;
import com.novell.utility.table.AbstractMWTabularView;

import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class NWVolumeUsageView extends AbstractLegoTabularView
{
    /**
     * Stays null until buildDataDefinitions runs. createAppModel and createOEForRow use it without
     * a null check, so getLegoTableDataProvider must have run before either of them.
     */
    public TableDataDefinition m_tableDD;

    private ResourceBundle m_bundle = null;

    public NWVolumeUsageView()
    {
        super();

        // The bundle is loaded once for each view instance. ResourceBundle.getBundle throws
        // MissingResourceException if it cannot find it, so construction fails.
        m_bundle = ResourceBundle.getBundle(
            "com.novell.managewise.nodemanagement.resources.NWVolumeListViewBundle");
    }

    public String getSerializeFileName()
    {
        return getClass().getName();
    }

    /**
     * On refresh type 3 the table is closed and pointed at the parent entry's instance OID, as a
     * partial instance: the users' rows are indexed volume.user. This requires the parent to be an
     * SNMPObjectEntry and m_tableDD to be already built.
     */
    public TableModel createAppModel(TableColumnModel cmodel, int refreshType)
    {
        ObjectEntry oe = getParentOE();
        oe.getName();

        if (refreshType == 3)
        {
            // The definition is closed before it is given a new instance, and only then does the
            // superclass build the model from the re-pointed definition.
            m_tableDD.close();
            m_tableDD.setInstance( new OID(((SNMPObjectEntry)oe).getInstanceOID().toString(), 0) );
        }

        // For any refresh type other than 3, the definition keeps whatever instance it already
        // had.
        return super.createAppModel( cmodel, refreshType );
    }

    public String getMWTableSnapinName()
    {
        return m_bundle.getString("NetWare Volume Usage Snapin Name");
    }

    public String getMWTableViewMenuName()
    {
        return m_bundle.getString("NetWare Volume Usage Menu Name");
    }

    public String getSnapinDescription()
    {
        return m_bundle.getString("NetWare Volume Usage Description");
    }

    /**
     * Returns null when the context is a view context and either the access check or the MIB check
     * fails. For any other context the superclass decides without these checks.
     */
    public Snapin[] getSnapins( com.novell.application.console.snapin.scope.Scope scope, com.novell.application.console.snapin.context.SnapinContext ctx)
    {
        Snapin[] snapins = null;
        boolean haveAccess = false;

        if (ctx instanceof ViewSnapinContext)
        {
            // Validate if we have read tool task access
            ObjectEntry nodeOE = NodeSnapin.getNodeObjectEntry(((ViewSnapinContext)ctx).getObjectEntry());
            // The permission key is NodeSnapin.READ_ONLY followed by "NWVolumeUsageView", the
            // value returned by getParentUniqueID. Changing that string changes which task
            // permission is checked.
            haveAccess = NodeSnapin.isTabularViewReadTaskAllowed(nodeOE, NodeSnapin.READ_ONLY + getParentUniqueID());
            if (haveAccess == true)
            {
                // A node that does not report NetWare-Server-MIB in its instrumented MIBs gets no
                // snapins, even when the user has access.
                boolean haveMean = NodeSnapin.getInstrumentedMibs(nodeOE).contains("NetWare-Server-MIB");
                if (haveMean == true)
                {
                    snapins = super.getSnapins(scope, ctx);
                }
            }
        }
        else
        {
            snapins = super.getSnapins(scope, ctx);
        }

        return snapins;
    }


    /**
     * Runs the same checks as getSnapins, so it reports true exactly when getSnapins would call
     * the superclass.
     */
    public boolean doSnapinsExist(com.novell.application.console.snapin.scope.Scope scope, com.novell.application.console.snapin.context.SnapinContext ctx)
    {
        boolean returnValue = false;
        boolean haveAccess = false;

        if (ctx instanceof ViewSnapinContext)
        {
            // Validate if we have read tool task access
            ObjectEntry nodeOE = NodeSnapin.getNodeObjectEntry(((ViewSnapinContext)ctx).getObjectEntry());
            haveAccess = NodeSnapin.isTabularViewReadTaskAllowed(nodeOE, NodeSnapin.READ_ONLY + getParentUniqueID());
            if (haveAccess == true)
            {
                boolean haveMean = NodeSnapin.getInstrumentedMibs(nodeOE).contains("NetWare-Server-MIB");
                if (haveMean == true)
                {
                    returnValue = true;
                }
            }
        }
        else
        {
            returnValue = true;
        }

        return returnValue;
    }

    public String getParentUniqueID()
    {
        return "NWVolumeUsageView";
    }

    public LegoTableDataProvider getLegoTableDataProvider()
    {
        // Builds the definition only on the first call; later calls return the same object. A
        // direct call to buildDataDefinitions replaces it.
        if ( m_tableDD == null )
            buildDataDefinitions();
        return m_tableDD;
    }

    public Properties getProtocolProperties(ObjectEntry oe)
    {
        return NodeSnapin.getProtocolProperties(NodeSnapin.getNodeObjectEntry(oe));
    }


    public void buildDataDefinitions()
    {
        // The base ends in a dot so that appending a column number gives a full column OID, for
        // example oid + "4" gives ".1.3.6.1.4.1.23.2.28.11.3.1.4".
        final String oid =  ".1.3.6.1.4.1.23.2.28.11.3.1.";
        SnmpIdentifier id;
        Column column;

        // Columns are added in this order: icon, user name, used space, limit. Column positions in
        // the table follow that order.
        m_tableDD = new TableDataDefinition();

        ImageDataItem imageDi = new ImageDataItem();

        imageDi.setValue(NodeSnapin.getAnInstance().getDisplayIcon(NodeSnapin.NAMESPACE_ID, NodeManagement.USERS_INSTANCE));
        ImageDataDefinition imageDD = new ImageDataDefinition();
        imageDD.setDataItem(imageDi);
        column =
            new Column(
                AbstractMWTabularView.m_TabularViewBundle.getString("Icon"));
        m_tableDD.addColumn(column, imageDD);

        id = new SnmpIdentifier(oid + "4", 3 );
        DisplayStringDataItem userName = new DisplayStringDataItem(id);
        TextDataDefinition userNameTDD = new TextDataDefinition();
        userNameTDD.setDataItem(userName);
        column = new Column(
				m_bundle.getString("User Name")
		);
		column.setAlwaysAvailable( true );
        m_tableDD.addColumn(column, userNameTDD );

        id = new SnmpIdentifier(oid + "5", 1 );
        IntegerDataItem usedSpace = new IntegerDataItem(id);
        TextDataDefinition usedSpaceTDD = new TextDataDefinition();
        usedSpaceTDD.setDataItem(usedSpace);
        column = new Column(m_bundle.getString("Used (KB)"));
        m_tableDD.addColumn(column, usedSpaceTDD );

        id = new SnmpIdentifier(oid + "6", 1 );
        // Uses VolUsageDataItem rather than a plain IntegerDataItem so that a value of
        // Integer.MAX_VALUE is shown as the bundle's "No Limit" text instead of the number.
        VolUsageDataItem limitSpace = new VolUsageDataItem(id);
        TextDataDefinition limitSpaceTDD = new TextDataDefinition();
        limitSpaceTDD.setDataItem(limitSpace);
        column = new Column(m_bundle.getString("Limit (KB)"));
        m_tableDD.addColumn(column, limitSpaceTDD );
    }

    public ObjectEntry createOEForRow(int aRow)
    {
        ObjectEntry oe = null;

        JTable jt = mwTable;
        jt.getColumnModel();
        // The column is found by its localized "User Name" label, so the bundle key here must stay
        // the same as the one used in buildDataDefinitions, or the index lookup no longer matches.
        int columnIndex = m_tableDD.getColumnIndex( m_bundle.getString("User Name") );
        String userName =
            m_tableDD.getDataModel().getValueAt( aRow, columnIndex ).toString();

        ObjectType ot = NodeSnapin.getObjectType( NodeManagement.USERS_INSTANCE );
        // The row's own instance OID becomes the instance of the new entry, with the view's parent
        // entry as its parent, so the entry refers to this user's row under this volume.
        OID userInstance =
            m_tableDD.getRow( aRow ).getInstance();

        oe = new SNMPObjectEntry( userName, ot, m_ParentOE, userInstance );

        return oe;
    }
}
