/*
 * Console view snapin that lists, as a table, the files held open by one NetWare connection. It is
 * offered only for a view context on an SNMPObjectEntry whose node lists "NetWare-Server-MIB"
 * among its instrumented MIBs; after that, the base class's own checks decide. createAppModel
 * creates the data object and returns its model, refresh asks that object to retry, and
 * setInactive closes it. createOEForRow turns a table row into a child entry named after its file.
 */
package com.novell.managewise.nodemanagement.views.connections;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.ViewSnapinRev2;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.OID;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.SNMPObjectEntry;
import com.novell.managewise.nodemanagement.views.ViewID;
import com.novell.utility.table.AbstractMWTabularView;

import java.awt.Component;
import java.awt.Label;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class NWConnectionXOpenFilesView extends AbstractMWTabularView implements DynamicSnapin, ViewSnapinRev2 {

    /**
     * The bundle must be set before m_statusBar, whose initializer reads it; the field order
     * matters here.
     */
    private ResourceBundle m_bundle = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.NWConnectionBundle");
    private Label m_statusBar = new Label(m_bundle.getString("NetWare Connection X Open Files Description"));

    private NWConnectionXOpenFilesData m_connData;

    private SNMPObjectEntry m_parentOE;

    public String getSerializeFileName() {
        return this.getClass().getName();
    }

    /**
     * Returns null when the parent is not an SNMPObjectEntry; otherwise each call creates a new
     * data object, whose model starts polling at once.
     */
    public TableModel createAppModel(TableColumnModel tcm, int flag) {
        if (!(this.getParentOE() instanceof SNMPObjectEntry)) {
            return null;
        } else {
            m_parentOE = (SNMPObjectEntry) this.getParentOE();
            m_connData = new NWConnectionXOpenFilesData(m_bundle, m_parentOE, super.shell);
            return m_connData.getTableModel();
        }
    }

    public String getMWTableSnapinName() {
        return m_bundle.getString("NetWare Connection  X Open Files Snapin Name");
    }

    public String getMWTableViewMenuName() {
        return m_bundle.getString("NetWare Connection X Open Files Menu Name");
    }

    public String getSnapinDescription() {
        return m_bundle.getString("NetWare Connection X Open Files Description");
    }

    public String getParentUniqueID() {
        return ViewID.CONNECTION_X_OPENFILES_VIEW;
    }

    /**
     * Requires createAppModel to have set m_connData. Column 1 holds the file name, because column
     * 0 is the icon. That name becomes the new entry's name, and the new entry reuses the parent's
     * instance OID.
     */
    public ObjectEntry createOEForRow(int nRow) {
        TableColumnModel oTCM = ((JTable) super.mwTable).getColumnModel();
        int nColumn = 1; // this is the column FileName in table
        TableModel oTableModel = m_connData.getTableModel();
        String strRowKey = oTableModel.getValueAt(nRow, nColumn).toString();

        ObjectType oObjectType = NodeSnapin.getObjectType(NodeManagement.OTHER_INSTANCE);
        OID instanceOID = ((SNMPObjectEntry) this.getParentOE()).getInstanceOID();
        return new SNMPObjectEntry(strRowKey, oObjectType, super.m_ParentOE, instanceOID);
    }

    protected Component getAdditionalStatusBarItems() {
        return m_statusBar;
    }

    /**
     * Each of the three rejection paths prints a reason and returns null instead of an array.
     */
    public Snapin[] getSnapins(Scope theScscope, SnapinContext theContext) {
        // Checks here that the node runs the NetWare server MIB before the
        // base class does its own checks.
        ObjectEntry nodeObjectEntry = null;
        ObjectEntry object = null;
        Vector instruments = null;
        if (theContext instanceof ViewSnapinContext) {
            object = ((ViewSnapinContext) theContext).getObjectEntry();
            if (!(object instanceof SNMPObjectEntry)) {
                System.out.println("Conn_X_OpenFiles: getSnapins : OE not SNMPOE");
                return null;
            }
            nodeObjectEntry = NodeSnapin.getNodeObjectEntry(object);

            instruments = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);

            // A node with no instrumented-MIB list is treated as not running the NetWare server
            // MIB.
            if ((instruments != null) && (instruments.contains("NetWare-Server-MIB"))) {
                return super.getSnapins(theScscope, theContext);
            } else {
                System.out.println("Conn_X_OpenFiles: getSnapins : Implementation not running");
                return null;
            }

        } else {
            System.out.println("Conn_X_OpenFiles: getSnapins : context not view");
            return null;
        }
    }

    /**
     * Applies the same checks as getSnapins, answering false where that method returns null.
     */
    public boolean doSnapinsExist(Scope theScope, SnapinContext theContext) {
        ObjectEntry nodeObjectEntry = null;
        ObjectEntry object = null;
        Vector instruments = null;
        if (theContext instanceof ViewSnapinContext) {
            object = ((ViewSnapinContext) theContext).getObjectEntry();
            if (!(object instanceof SNMPObjectEntry)) {
                System.out.println("Conn_X_OpenFiles: doSnapinsExist : OE not SNMPOE");
                return false;
            }
            nodeObjectEntry = NodeSnapin.getNodeObjectEntry(object);

            instruments = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);

            if ((instruments != null) && (instruments.contains("NetWare-Server-MIB"))) {
                return super.doSnapinsExist(theScope, theContext);
            } else {
                System.out.println("Conn_X_OpenFiles: doSnapinsExist : Implementation not running");
                return false;
            }
        } else {
            System.out.println("Conn_X_OpenFiles: doSnapinsExist : context not view");
            return false;
        }
    }

    /**
     * Refresh does a full retry, rebuilding the data definition with the node's current protocol
     * properties.
     */
    public void refresh() {
        m_connData.retry();
    }

    /**
     * Stops polling while the view is inactive; createAppModel must have run first.
     */
    public void setInactive(Component c) {
        m_connData.close();
    }
}
