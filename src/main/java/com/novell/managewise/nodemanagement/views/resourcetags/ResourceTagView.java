/*
 * Defines a polled SNMP table of resource tags for a node, shown through the lego tabular view
 * framework. getLegoTableDataProvider builds the table definition on first use: a fixed icon
 * column, four text columns refreshed every 100 seconds and one integer column refreshed every 5.
 * For a view context, getSnapins and doSnapinsExist offer the view only when the node's
 * instrumented MIB list includes NetWare-Monitor-MIB; other contexts are deferred or accepted.
 * createOEForRow turns a row into a resource tag entry named by its resourceTagName cell, and
 * shutdownSnapin suspends polling before shutting down.
 */
package com.novell.managewise.nodemanagement.views.resourcetags;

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
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.GlobalVariables;
import com.novell.managewise.nodemanagement.views.ViewID;
import com.novell.utility.legotable.AbstractLegoTabularView;

import java.awt.Component;
import java.awt.Label;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.table.TableModel;

public class ResourceTagView extends AbstractLegoTabularView {

    private TableDataDefinition m_tableDD;

    private ResourceBundle m_Bundle = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.ResourceTagBundle");

    /**
     * This field is declared after m_Bundle, so the bundle is already loaded when this initializer
     * runs; moving it above would read a null field.
     */
    public Label statusBar = new Label(m_Bundle.getString("ViewSnapinDescription"));

    private boolean DEBUG = GlobalVariables.DEBUG;

    /**
     * Uses the runtime class name, which for this class is
     * com.novell.managewise.nodemanagement.views.resourcetags.ResourceTagView.
     */
    public String getSerializeFileName() {
        return getClass().getName();
    }

    public boolean enableSuspendResume() {
        return true;
    }
    public LegoTableDataProvider getLegoTableDataProvider() {
        // The definition is built once on first request, and later calls return the same one, so
        // columns are never added twice.
        if (m_tableDD == null) buildDataDefinitions();
        return m_tableDD;
    }

    /**
     * The given entry is mapped to its node entry first, and the properties come from that node.
     */
    public Properties getProtocolProperties(ObjectEntry oe) {
        ObjectEntry nodeObjectEntry =
            NodeSnapin.getNodeObjectEntry(oe);
        return NodeSnapin.getProtocolProperties(nodeObjectEntry);
    }

  
    public String getMWTableSnapinName() {
return m_Bundle.getString("ViewSnapinName");
    }

    public String getMWTableViewMenuName() {
         return m_Bundle.getString("ViewMenuName");
    }

    public String getSnapinDescription() {
        return m_Bundle.getString("ViewSnapinDescription");
    }

    public String getParentUniqueID() {
        return ViewID.RESOURCETAG_VIEW;
    }
    private void buildDataDefinitions() {


        // Initialize a TableDataDefinition Object:
        m_tableDD = new TableDataDefinition();

        // Set the default refresh rate for the
        // TableDataDefinition. This rate will
        // be applied to all Column/DataItems that
        // do not have specific rates set. Rate
        // is in seconds.
        m_tableDD.setRefreshRate(5);

        // create our icon column from an image data item
        // using the resourcetag icon from the namespace resources

        ImageDataItem idi =  new ImageDataItem();
        // Every row shows this same fixed icon. The item has no SNMP identifier, so its value is
        // set once here rather than polled.
        idi.setValue(NodeSnapin.getAnInstance().getDisplayIcon(NodeSnapin.NAMESPACE_ID,
                        NodeManagement.RESOURCE_TAG));
        ImageDataDefinition idd =  new ImageDataDefinition();
        idd.setDataItem(idi);
        Column col = new Column(m_Bundle.getString("Icon"));
        m_tableDD.addColumn(col, idd);

        // create our resourcetype column
        SnmpIdentifier id =
                new SnmpIdentifier("1.3.6.1.4.1.23.2.79.4.3.1.2", 3);
        DisplayStringDataItem txtDataItem =
                new DisplayStringDataItem(id);
        TextDataDefinition tdd =  new TextDataDefinition();
        // Overrides the table default of 5 seconds for this text column. All four text columns use
        // 100, while numberInUse keeps 5.
        tdd.setRefreshRate(100);
        tdd.setDataItem(txtDataItem);
        col = new Column(m_Bundle.getString("resourceType"));
        // Only this column is marked always available.
        col.setAlwaysAvailable(true);
        m_tableDD.addColumn(col, tdd);

        // create our modulename column
        id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.4.3.1.3", 3);
        txtDataItem = new DisplayStringDataItem(id);
        tdd = new TextDataDefinition();
        tdd.setRefreshRate(100);
        tdd.setDataItem(txtDataItem);
        col = new Column(m_Bundle.getString("moduleName"));
        m_tableDD.addColumn(col, tdd);

        // create our resourcetagName column
        id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.4.3.1.4", 3);
        txtDataItem = new DisplayStringDataItem(id);
        tdd = new TextDataDefinition();
        tdd.setRefreshRate(100);
        tdd.setDataItem(txtDataItem);
        col = new Column(m_Bundle.getString("resourceTagName"));
        m_tableDD.addColumn(col, tdd);

        // create our addressSpace column
        id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.4.3.1.5", 3);
        txtDataItem = new DisplayStringDataItem(id);
        tdd = new TextDataDefinition();
        tdd.setRefreshRate(100);
        tdd.setDataItem(txtDataItem);
        col = new Column(m_Bundle.getString("addressSpace"));
        m_tableDD.addColumn(col, tdd);

        // create our numberInUse column
        id = new SnmpIdentifier("1.3.6.1.4.1.23.2.79.4.3.1.6", 1);
        IntegerDataItem intDataItem = new IntegerDataItem(id);
        tdd = new TextDataDefinition(intDataItem);
        // This integer count column is polled at 5 seconds, the same rate as the table default.
        tdd.setRefreshRate(5);

        col = new Column(m_Bundle.getString("numberInUse"));
        m_tableDD.addColumn(col, tdd);

    }

    public Snapin[] getSnapins(Scope theScope,
                               SnapinContext theContext) {
        // Null means no snapins are offered.
        Snapin mySnapins[] = null;
        Vector mibList = null;
        if ( theContext instanceof ViewSnapinContext ) {
            ObjectEntry object =
                ((ViewSnapinContext)theContext).getObjectEntry();
            ObjectEntry NodeObjectEntry =
                NodeSnapin.getNodeObjectEntry( object );
            mibList = NodeSnapin.getInstrumentedMibs(NodeObjectEntry);
            // For a view context, the view is offered only when the node lists
            // NetWare-Monitor-MIB; other contexts go straight to the superclass.
            if (mibList.contains("NetWare-Monitor-MIB"))
                mySnapins = super.getSnapins(theScope, theContext);
        }
        else {
            mySnapins =  super.getSnapins(theScope, theContext);
        }
        return mySnapins;
    }
    public boolean doSnapinsExist(Scope theScope,
                                  SnapinContext theContext) {
        if (theContext instanceof ViewSnapinContext) {
            ObjectEntry object =
                ((ViewSnapinContext)theContext).getObjectEntry();
            ObjectEntry NodeObjectEntry =
                NodeSnapin.getNodeObjectEntry( object );
            Vector mibList = NodeSnapin.getInstrumentedMibs(NodeObjectEntry);
            if (mibList.contains("NetWare-Monitor-MIB"))
                return true;
            else
                return false;
        }
        else {
            // Contexts other than view contexts are always reported as applicable.
            return true;
        }
    }

    /**
     * Returns the description label loaded from the bundle at construction as the extra status bar
     * item.
     */
    protected Component getAdditionalStatusBarItems() {
        return statusBar;
    }

    //this method is used to create instanceOE for the given row.
    public ObjectEntry createOEForRow(int rowIndex){

        // Relies on m_tableDD having been built by getLegoTableDataProvider. The cell in the
        // resourceTagName column, found by its bundle label, becomes the entry's name, and the
        // entry's parent is m_ParentOE.
        int column = m_tableDD.getColumnIndex(
                     m_Bundle.getString("resourceTagName"));
        TableModel tm = m_tableDD.getDataModel();
        String name = tm.getValueAt(rowIndex,column).toString();                     ObjectType objectType =
           NodeSnapin.getObjectType(NodeManagement.RESOURCE_TAG);
        return new ObjectEntry( name,objectType, m_ParentOE );
    }

       public void shutdownSnapin() {
        // Polling is suspended only if the definition was ever built; a view that was never shown
        // has nothing to suspend.
        if(m_tableDD!=null) {
            m_tableDD.suspend();
            super.shutdownSnapin();
        }
        super.shutdownSnapin();

    }
   
}
