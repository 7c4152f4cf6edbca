/*
 * Serves as the shared base for memory usage table views. It defines columns read from one SNMP
 * table under a common OID prefix, including two computed kilobyte columns, and leaves the snapin
 * gating to subclasses. The definition is built lazily in getLegoTableDataProvider. createAppModel
 * then wraps the base model in a TableFilter, so only rows whose type passes MyFilter are shown.
 * createOEForRow turns a selected row into a memory-instance entry named by its type.
 */
package com.novell.managewise.nodemanagement.views.memory;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.EnumerationDataItem;
import com.novell.managewise.lego.ImageDataDefinition;
import com.novell.managewise.lego.ImageDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.LegoTableDataProvider;
import com.novell.managewise.lego.MathDataItem;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.SNMPObjectEntry;
import com.novell.managewise.util.table.TableFilter;
import com.novell.utility.legotable.AbstractLegoTabularView;
import com.novell.utility.table.AbstractMWTabularView;

import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * This is the base class for the host memory usage view. It displays a table view of memory.
 */
public abstract class HostMemoryUsageView extends AbstractLegoTabularView
{
	/**
	 * Transient, so it is not serialized; getLegoTableDataProvider rebuilds it whenever it is
	 * null.
	 */
	public transient TableDataDefinition		m_tableDD;
	
	/**
	 * Supplies titles. createAppModel and createOEForRow look up the Type column by title, so the
	 * title used to build that column must match theirs.
	 */
	protected transient ResourceBundle	m_bundle = ResourceBundle.getBundle
		("com.novell.managewise.nodemanagement.resources.MemoryUsageViewBundle");
		
    public String getSerializeFileName()
    {
        // Uses the runtime class name, so each concrete subclass gets its own serialization name.
        return this.getClass().getName();
    }

    public LegoTableDataProvider getLegoTableDataProvider()
    {
        if (m_tableDD == null)
        {
            // Built on first use; later calls return the same definition.
            buildDataDefinitions();
        }
        return m_tableDD;
    }

    public TableModel createAppModel(TableColumnModel columnModel, int backProcView)
    {
    	// wrap the model in a filter on the memory type column
    	TableModel eTableModel = super.createAppModel(columnModel, backProcView);
    	// Finds the Type column by its title in the MWTable and takes its model index, so the
    	// filter checks the right model column even if columns are reordered on screen. The table
    	// must already contain that column.
    	int	col = getMWTable().getColumn(m_bundle.getString("Type")).getModelIndex();
    	// Rows whose type fails MyFilter.pass are hidden from the view, while the unfiltered model
    	// stays underneath.
    	return new TableFilter(eTableModel, new MyFilter(col));
    }

    public String getMWTableSnapinName()
    {
        return m_bundle.getString("Host Memory Usage Snapin Name");
    }

    public String getMWTableViewMenuName()
    {
        return m_bundle.getString("Memory Usage Menu Name");
    }

    public String getSnapinDescription()
    {
        return m_bundle.getString("Host Memory Usage Snapin Description");
    }

    public Properties getProtocolProperties(ObjectEntry objectEntry)
    {
        return NodeSnapin.getProtocolProperties(NodeSnapin.getNodeObjectEntry(objectEntry));
    }

    public void buildDataDefinitions()
    {
        // Each column appends its own column number to this prefix, so every value is read from
        // the same SNMP table row.
        String oidPrefix = ".1.3.6.1.2.1.25.2.3.1.";
        // Create the Table Data Definition
        m_tableDD = new TableDataDefinition();

        // Add the Icon column
        ImageDataItem icon = new ImageDataItem();
        icon.setValue(NodeSnapin.getAnInstance().getDisplayIcon(NodeSnapin.NAMESPACE_ID, NodeManagement.MEMORY_INSTANCE));
        TextDataDefinition textDD = new ImageDataDefinition();
        textDD.setDataItem(icon);
        Column column = new Column(this.m_TabularViewBundle.getString("Icon"));
        m_tableDD.addColumn(column, textDD);

        SnmpIdentifier type = new SnmpIdentifier(oidPrefix + "2", 6);
        EnumerationDataItem enumItem = new EnumerationDataItem("com.novell.managewise.nodemanagement.resources.MemoryTypeEnumBundle", type);
        DataDefinition dd = new TextDataDefinition(enumItem);
        // Each data definition in this table gets a refresh rate of 60.
        dd.setRefreshRate(60);
        column = new Column(this.m_bundle.getString("Type"));
        column.setAlwaysAvailable(true);
        m_tableDD.addColumn(column, dd);

        SnmpIdentifier allocUn = new SnmpIdentifier(oidPrefix + "4", 1);
        IntegerDataItem allocUnitsDS = new IntegerDataItem(allocUn);
        textDD = new TextDataDefinition();
        textDD.setDataItem(allocUnitsDS);
        textDD.setRefreshRate(60);
        column = new Column(this.m_bundle.getString("Unit size(bytes)"));
        m_tableDD.addColumn(column, textDD);

        // Gives kilobytes as the product of the two values divided by 1024; multiplication
        // commutes, so the order of the identifiers does not matter. For example, a unit size of
        // 4096 and 1000 units gives 4096 * 1000 / 1024 = 4000.
        DataItem mathDS = new MathDataItem("v0 * v1 / 1024");
        mathDS.addDataIdentifier(new SnmpIdentifier(oidPrefix + "4", 1));
        mathDS.addDataIdentifier(new SnmpIdentifier(oidPrefix + "5", 1));
        dd = new TextDataDefinition(mathDS);
        dd.setRefreshRate(60);
        column = new Column(this.m_bundle.getString("Maximum Size(KB)"));
        m_tableDD.addColumn(column, dd);

        SnmpIdentifier sizeUsed = new SnmpIdentifier(oidPrefix + "6", 1);
        IntegerDataItem usedDS = new IntegerDataItem(sizeUsed);
        textDD = new TextDataDefinition();
        textDD.setDataItem(usedDS);
        textDD.setRefreshRate(60);
        column = new Column(this.m_bundle.getString("Units Used"));
        m_tableDD.addColumn(column, textDD);

        // Same formula with the used-units value instead: 4096-byte units with 250 used gives
        // 1000.
        mathDS = new MathDataItem("v0 * v1 / 1024");
        mathDS.addDataIdentifier(new SnmpIdentifier(oidPrefix + "4", 1));
        mathDS.addDataIdentifier(new SnmpIdentifier(oidPrefix + "6", 1));
        dd = new TextDataDefinition(mathDS);
        dd.setRefreshRate(60);
        // This title is a literal string, not a bundle lookup, so it stays the same in every
        // locale.
        column = new Column("Used(KB)");
        column.setAlwaysAvailable(true);
        m_tableDD.addColumn(column, dd);

       	// Sets a refresh rate on the table definition as a whole, in addition to each column's own
       	// rate.
       	m_tableDD.setRefreshRate(60);
    }
    
    public ObjectEntry createOEForRow(int selectedRow)
    {
    	// get the name
	    JTable table = (JTable)mwTable;
	    table.getColumnModel();
		// Uses the Type column's text as the entry name, so rows of the same type get entries with
		// the same name that differ only by OID.
		int	model_col = m_tableDD.getColumnIndex(m_bundle.getString("Type"));
		String	name = m_tableDD.getDataModel().getValueAt(selectedRow, model_col).toString();
	
		// Get the memory Object Type
		ObjectType ot = NodeSnapin.getObjectType(NodeManagement.MEMORY_INSTANCE);
	
		// get instance
		OID oid = m_tableDD.getRow(selectedRow).getInstance();
	
		// The row's instance OID tells entries apart; m_ParentOE is the inherited parent entry.
		return new SNMPObjectEntry(name, ot, m_ParentOE, oid);
    }
}
