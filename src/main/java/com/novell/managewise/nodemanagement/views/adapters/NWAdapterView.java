/*
 * Shows one kind of adapter (LAN, disk or other) for a node in a nine-column, read-only table. The
 * kind is picked from the type of the parent container. getSnapins and doSnapinsExist offer the
 * view only when the node allows the read task and has the NetWare host MIB instrumented.
 * createAppModel fetches the node's adapters into adapterInstances, keeps only the matching kind
 * and wraps them in MyTableModel, which reads rows from that vector on every call. retry rebuilds
 * through the same path, and createOEForRow turns a row into an SNMP entry. Both need myModel and
 * adapterInstances to have been built first.
 */
package com.novell.managewise.nodemanagement.views.adapters;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.LegoErrorHandler;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.RetryListener;
import com.novell.managewise.lego.SnmpPropertiesProvider;
import com.novell.managewise.nodemanagement.namespace.AdapterRecord;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.SNMPObjectEntry;
import com.novell.utility.table.AbstractMWTabularView;

import java.awt.Component;
import java.io.Serializable;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class NWAdapterView
    extends AbstractMWTabularView
    implements Serializable, RetryListener {

    /**
     * Uses the runtime class name, so a subclass gets its own file name rather than this class's.
     */
    public String getSerializeFileName() {
        return this.getClass().getName();
    }

    /**
     * Method getMWTableSnapinName.
     * @return String
     */
    public String getMWTableSnapinName() {
        return m_bundle.getString("Adapter View Snapin Name");
    }

    /**
     * Method getMWTableViewMenuName.
     * @return String
     */
    public String getMWTableViewMenuName() {
        return m_bundle.getString("Adapter View Menu Name");
    }

    /**
     * Method getSnapinDescription.
     * @return String
     */
    public String getSnapinDescription() {
        return m_bundle.getString("Adapter View Description");
    }

    /**
     * Method getParentUniqueID.
     * @return String
     */
    public String getParentUniqueID() {
        // Besides naming the parent, this ID is appended to NodeSnapin.READ_ONLY to form the
        // permission key checked in getSnapins and doSnapinsExist.
        return "NWAdapterView";
    }

    /**
     * Returns an array of fixed view Snapins for the given Scope.
     * @param scope The <CODE>Scope</CODE> object whose array of fixed view
     *                  Snapins will be returned.
     * @param context An object implementing the <CODE>SnapinContext</CODE>
     *                  interface.
     * @return An array of <CODE>Snapin</CODE> objects.
     */
    public Snapin[] getSnapins(Scope scope, SnapinContext context) {
        Snapin[] topnames = null;
        ObjectEntry node = null;
        if (context instanceof ViewSnapinContext) {
            ViewSnapinContext viewContext = (ViewSnapinContext)context;
            // The entry in view is mapped to its node entry because the permission and the MIB
            // list are both looked up per node.
            node = NodeSnapin.getNodeObjectEntry(viewContext.getObjectEntry());

            // Both tests must pass: the node allows the read task keyed READ_ONLY plus
            // "NWAdapterView", and its instrumented MIBs include "NetWare-Host-Ext-MIB". If either
            // fails, topnames stays null.
            if ((NodeSnapin.isTabularViewReadTaskAllowed(node,
                                                         NodeSnapin.READ_ONLY +
                                                         getParentUniqueID()))
                &&
                NodeSnapin.getInstrumentedMibs(node).contains(
                    "NetWare-Host-Ext-MIB")) {
                topnames = super.getSnapins(scope, context);
            }
        }
        else {
            // Outside a view context the snapins are always offered.
            topnames = super.getSnapins(scope, context);
        }
        return topnames;
    }

    /**
     * Indicates whether any Snapins exist for this node.
     * @param scope The <CODE>Scope</CODE> object where this node resides.
     * @param context An object of a class implementing <CODE>SnapinContext</CODE>
     *                  interface.
     * @return true if Snapins exist; false otherwise.
     */
    public boolean doSnapinsExist(Scope scope, SnapinContext context) {
        ObjectEntry node = null;
        boolean exists = false;
        if (context instanceof ViewSnapinContext) {
            ViewSnapinContext viewContext = (ViewSnapinContext)context;
	    node = NodeSnapin.getNodeObjectEntry(viewContext.getObjectEntry());

            // Repeats the test in getSnapins, so both methods give the same answer for the same
            // context.
            if ((NodeSnapin.isTabularViewReadTaskAllowed(node,
                                                         NodeSnapin.READ_ONLY +
                                                         getParentUniqueID()))
                &&
                NodeSnapin.getInstrumentedMibs(node).contains(
                    "NetWare-Host-Ext-MIB")) {
                exists = true;
            }
        }
        else {
            // Outside a view context the snapins are always offered.
            exists = true;
        }
        return exists;
    }

    transient ObjectEntry[] entries = new ObjectEntry[1];

    /**
     * Set again on each rebuild in createAppModel and not serialized, being transient.
     */
    private transient SnmpPropertiesProvider m_SnmpPropertiesProvider;
    private transient LegoErrorHandler m_ErrorHandler;

    /**
     * Holds only the adapters whose kind matches the parent container. It is null until
     * createAppModel rebuilds, and getRowCount treats that as zero rows.
     */
    transient Vector                   adapterInstances;

    /**
     * Maps adapter type keys to display names; the adapter filter compares types through these
     * names.
     */
    private static transient ResourceBundle bundle = ResourceBundle.getBundle(
    "com.novell.managewise.nodemanagement.resources.NodeManagementBundle");

    /**
     * Static because MyTableModel, a static nested class, reads its column headers from it.
     */
    private static transient ResourceBundle m_bundle = ResourceBundle.getBundle(
    "com.novell.managewise.nodemanagement.resources.NWAdapterViewBundle");

    /**
     * Method createAppModel.
     * @param tmodel
     * @param type
     * @return TableModel
     */
    public TableModel createAppModel(TableColumnModel tmodel, int type) {
        // Types 0 and 1 reuse the current model; any other type rebuilds it.
        if (type == 0 ||
            type == 1) {

            // Hands back the existing model without refetching, which is null if no rebuild has
            // run yet.
            return myModel;
        }

        // The parent's type decides the kind kept: a LAN container keeps LAN adapters, a disk
        // container keeps disk adapters, and any other container keeps the other adapters.
        ObjectEntry me = getParentOE();
        String objectTypeName = me.getObjectType().getName();
        String specificAdapterType = "";
        if (objectTypeName.equals(NodeManagement.LAN_ADAPTER_CONTAINER)) {
            specificAdapterType =
                bundle.getString(NodeManagement.LAN_ADAPTER_INSTANCE);
        }
        else if (objectTypeName.equals(NodeManagement.DISK_ADAPTER_CONTAINER)) {
            specificAdapterType =
                bundle.getString(NodeManagement.DISK_ADAPTER_INSTANCE);
        }
        else {
            specificAdapterType =
                bundle.getString(NodeManagement.OTHER_ADAPTER_INSTANCE);
        }
        ObjectEntry node = NodeSnapin.getNodeObjectEntry(me);
        m_SnmpPropertiesProvider = NodeSnapin.getSnmpPropertiesProvider(node);
        // Passes this view as the RetryListener, so a failed SNMP fetch can call retry and rebuild
        // the model.
        m_ErrorHandler = new LegoErrorHandler(super.shell.getShellFrame(),
                                              m_SnmpPropertiesProvider, this);
        // Fetches every adapter on the node, whatever its kind; the loop below filters them.
        Vector adapterVector = NodeSnapin.getAdapterList(node, m_ErrorHandler);
        int numberofRows = adapterVector.size();
        adapterInstances = new Vector(numberofRows);
        AdapterRecord adapter;
        for (int i = 0; i < numberofRows; i++) {
            adapter = (AdapterRecord)adapterVector.elementAt(i);
            // Compares the localized names of the two keys, not the raw keys. For example, a
            // record whose m_type resolves to the same string as LAN_ADAPTER_INSTANCE is kept
            // under a LAN container. A key missing from the bundle makes getString throw
            // MissingResourceException.
            if (bundle.getString(adapter.m_type).equals(specificAdapterType)) {
                adapterInstances.addElement(adapter);
            }
        }
        // The new model replaces the old one. It reads adapterInstances through the view, so its
        // row count follows the list just built.
        myModel = new MyTableModel(this);
        return myModel;
    }

    /**
     * @see com.novell.managewise.lego.RetryListener#retry(DataDefinition, Properties)
     */
    public void retry(DataDefinition def, Properties sp) {
        // Type 2 is neither 0 nor 1, so this forces a full refetch. The rebuild path never reads
        // the column model, so null is passed.
        createAppModel(null, 2);
    }

    private transient TableModel myModel;

    /**
     * Serializable, read-only table model. It keeps no rows of its own and reads each cell from
     * the owning view's adapterInstances.
     */
    static class MyTableModel
        extends AbstractTableModel
        implements Serializable {

        /**
         * One icon, shared by every row, taken from the display icon of the view's instance type.
         */
        transient Icon icon;
        private NWAdapterView adapterView;

        public int getColumnCount() {
            return 9;
        }

        public int getRowCount() {
            return adapterView.adapterInstances == null ?
                0 : adapterView.adapterInstances.size();
        }

        /**
         * Column 0 is the icon and columns 1 to 8 are fields of the AdapterRecord at that row. A
         * row outside adapterInstances makes elementAt throw ArrayIndexOutOfBoundsException. Any
         * other column gives an empty string.
         */
        public Object getValueAt(int row, int col) {
            switch (col) {
            case 0:
                return icon;

            case 1:
                return
                    ((AdapterRecord)adapterView.adapterInstances.elementAt(row)).
                    m_description;

            case 2:
                return
                    ((AdapterRecord)adapterView.adapterInstances.elementAt(row)).
                    m_driver;

            case 3:
                return
                    ((AdapterRecord)adapterView.adapterInstances.elementAt(row)).
                    m_version;

            case 4:
                return
                    ((AdapterRecord)adapterView.adapterInstances.elementAt(row)).
                    m_port;

            case 5:
                return
                    ((AdapterRecord)adapterView.adapterInstances.elementAt(row)).
                    m_mem;

            case 6:
                return
                    ((AdapterRecord)adapterView.adapterInstances.elementAt(row)).
                    m_DMA;

            case 7:
                return
                    ((AdapterRecord)adapterView.adapterInstances.elementAt(row)).
                    m_interrupt;

            case 8:
                return
                    ((AdapterRecord)adapterView.adapterInstances.elementAt(row)).
                    m_slot;

            default:
                return new String("");
            }

        }

        /**
         * The header keys follow the same column order as getValueAt.
         */
        public String getColumnName(int column) {
            switch (column) {
            case 0:
                return m_bundle.getString("Icon");

            case 1:
                return m_bundle.getString("Description");

            case 2:
                return m_bundle.getString("Drive");

            case 3:
                return m_bundle.getString("Version");

            case 4:
                return m_bundle.getString("I/O Port");

            case 5:
                return m_bundle.getString("Memory");

            case 6:
                return m_bundle.getString("DMA");

            case 7:
                return m_bundle.getString("Interrupt");

            case 8:
                return m_bundle.getString("Slot");

            default:
                return "";
            }
        }

        /**
         * Returns Class in  which the column belongs to.
         */
        public Class getColumnClass(int columnIndex) {
            // Each Class is looked up by name at most once per cache field and then returned from
            // it. Column 3 maps to VersionDataItem, columns 6 to 8 to IntegerDataItem, and the
            // rest to String.
            switch (columnIndex) {
            case 0:
                return icon.getClass();

            case 1:
            case 2:
            case 4:
            case 5:
                return stringClass != null ? stringClass :
                    (stringClass = classForName("java.lang.String"));
            case 3:
                return versionDataItemClass != null ? versionDataItemClass :
                    (versionDataItemClass = classForName
                        ("com.novell.managewise.nodemanagement.namespace.VersionDataItem"));
            case 6:
            case 7:
            case 8:
                return integerDataItemClass != null ?
                    integerDataItemClass :
                    (integerDataItemClass = classForName
                        ("com.novell.managewise.lego.IntegerDataItem"));
            default:
                return stringClass != null ? stringClass :
                    (stringClass = classForName("java.lang.String"));

            }
        }

        /**
         * No cell is editable, so setValueAt never receives edits and can stay empty.
         */
        public boolean isCellEditable(int rowIndex, int columnIndex) {

            return false;
        }

        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        }

        MyTableModel(NWAdapterView av) {
            adapterView = av;
            adapterView = av;

            // The icon follows getObjectTypeName, so LAN, disk and other tables each show their
            // own instance type's icon.
            icon = NodeSnapin.getAnInstance().getDisplayIcon(NodeSnapin.
                NAMESPACE_ID,
                adapterView.getObjectTypeName());
        }

    }

    /**
     * Method createOEForRow.
     * @param row
     * @return ObjectEntry
     */
    public ObjectEntry createOEForRow(int row) {

        // The entry is named after column 1, the adapter description. Row numbers line up with
        // adapterInstances because the model reads from that vector.
        ObjectType ot = NodeSnapin.getObjectType(getObjectTypeName());
        String entryName = myModel.getValueAt(row, 1).toString();
        AdapterRecord ar = (AdapterRecord)adapterInstances.elementAt(row);
        int[] table = new int[1];
        table[0] = ar.m_index;
        // A one-element OID holding the adapter's m_index; for example, m_index 3 gives the OID
        // {3} under the parent entry.
        OID o = new OID(table, 1);
        return new SNMPObjectEntry(entryName, ot, super.m_ParentOE, o);

    }

    /**
     * Makes the same three-way split as createAppModel, but compares ObjectType objects instead of
     * type names.
     */
    private String getObjectTypeName() {
        ObjectType ot = super.m_ParentOE.getObjectType();
        if (ot.equals(NodeSnapin.getObjectType(NodeManagement.LAN_ADAPTER_CONTAINER))) {
            return NodeManagement.LAN_ADAPTER_INSTANCE;
        }
        else if (ot.equals(NodeSnapin.getObjectType(NodeManagement.
            DISK_ADAPTER_CONTAINER))) {
            return NodeManagement.DISK_ADAPTER_INSTANCE;
        }
        else {
            return NodeManagement.OTHER_ADAPTER_INSTANCE;
        }
    }

    /**
     * Deactivation needs no work here because the view holds nothing that must be released.
     */
    public void setInactive(Component containedView) {}

    /**
     * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so
     * getColumnClass needs no try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    } // classForName

    /**
     * Cache fields for getColumnClass; each stays null until the first lookup of its column class.
     */
    static Class integerDataItemClass;

    static Class versionDataItemClass;

    static Class stringClass;

}
