/*
 * Builds the processor table definition for a node summary view. getTableDataDefinition defines
 * six SNMP-polled columns, each refreshed at rate 5 and labelled from SummaryViewBundle, and
 * records which of them getColumnNamesToDisplay lists. getIconAndName then turns a row into a
 * label with the CPU icon plus the row's Number and Status values. Both later methods rely on
 * m_Bundle and displayColumnNames, which are set only inside getTableDataDefinition, so that
 * method must run first.
 */
package com.novell.managewise.nodemanagement.views.processors;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.EnumerationDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.MathDataItem;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.AbstractLeafNodeSummaryView;
import com.novell.managewise.nodemanagement.views.GlobalVariables;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;

public class Processor_X_Data extends AbstractLeafNodeSummaryView{

    ResourceBundle m_Bundle;
    Vector displayColumnNames;

    boolean DEBUG = GlobalVariables.DEBUG;

    private ObjectEntry nodeObjectEntry;

    public Processor_X_Data( Shell sh) {
       super(sh);
    }

    public Processor_X_Data(Shell sh,
ObjectEntry currentObjectEntry) {
        super(sh, currentObjectEntry);
        // The node entry is stored before super.start() runs, so the field is already set by the
        // time the view starts.
        this.nodeObjectEntry = currentObjectEntry;
	super.start();
    }

    public TableDataDefinition getTableDataDefinition() {

        TableDataDefinition m_tableDD = new TableDataDefinition();

        // get property file bundle
        m_Bundle = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.SummaryViewBundle");
        // The list is recreated on every build, so repeated calls do not pile up duplicate names.
        // Number and Status are never added to it; getIconAndName shows them in the row label
        // instead.
        displayColumnNames = new Vector();
        m_tableDD.setRequestIdentifier("PROCESSOR");
        SnmpIdentifier id =
                new SnmpIdentifier("1.3.6.1.4.1.23.2.27.3.16.1.2", 1);
     	IntegerDataItem intDataItem = new IntegerDataItem(id);
        TextDataDefinition tdd =  new TextDataDefinition(intDataItem);
	if(m_Bundle==null)
	System.out.println("P_X:nullllooooooo.....");
	Column col = new Column(m_Bundle.getString("Number"));
	tdd.setRefreshRate(5);
        m_tableDD.addColumn(col, tdd);

	id = new SnmpIdentifier("1.3.6.1.4.1.23.2.27.3.16.1.3", 1);
     	EnumerationDataItem enumDataItem = new EnumerationDataItem("com.novell.managewise.nodemanagement.resources.ProcessorStatusEnumerationBundle", id);
        tdd =  new TextDataDefinition(enumDataItem);
	col = new Column(m_Bundle.getString("Status"));
	tdd.setRefreshRate(5);
        m_tableDD.addColumn(col, tdd);

	id = new SnmpIdentifier("1.3.6.1.4.1.23.2.27.3.16.1.4", 1);
     	intDataItem = new IntegerDataItem(id);
        tdd =  new TextDataDefinition(intDataItem);
	String name = m_Bundle.getString("Utilization");
	col = new Column(name);
	displayColumnNames.addElement(name);
	tdd.setRefreshRate(5);
        m_tableDD.addColumn(col, tdd);

	id = new SnmpIdentifier("1.3.6.1.4.1.23.2.27.3.16.1.5", 1);
	// This column shows the result of the expression over the one identifier added below, not the
	// raw polled value. The next column reuses the same form.
	MathDataItem mathDataItem =  new MathDataItem("( v0 - h0 )");
	mathDataItem.addDataIdentifier(id);
        tdd =  new TextDataDefinition(mathDataItem);
	name = m_Bundle.getString("InterruptsLastSecond");
	col = new Column(name);
	displayColumnNames.addElement(name);
	tdd.setRefreshRate(5);
        m_tableDD.addColumn(col, tdd);

	id = new SnmpIdentifier("1.3.6.1.4.1.23.2.27.3.16.1.6", 1);
	mathDataItem =  new MathDataItem("( v0 - h0 )");
	mathDataItem.addDataIdentifier(id);
        tdd =  new TextDataDefinition(mathDataItem);
	name = m_Bundle.getString("TimeSpentInInterrupts");
	col = new Column(name);
	displayColumnNames.addElement(name);
	tdd.setRefreshRate(5);
        m_tableDD.addColumn(col, tdd);

	id = new SnmpIdentifier("1.3.6.1.4.1.23.2.27.3.16.1.7", 1);
     	intDataItem = new IntegerDataItem(id);
        tdd =  new TextDataDefinition(intDataItem);
	name = m_Bundle.getString("Numberofthreads");
	col = new Column(name);
	 displayColumnNames.addElement(name);
	tdd.setRefreshRate(5);
        m_tableDD.addColumn(col, tdd);
	 
       // This is the table-wide rate, and it matches the per-column rate of 5 set on each of the
       // six columns.
       m_tableDD.setRefreshRate(5);

        return m_tableDD;

    }
    /**
     * Yields the four names added in getTableDataDefinition, in order: the bundle texts for
     * Utilization, InterruptsLastSecond, TimeSpentInInterrupts and Numberofthreads.
     */
    public Enumeration getColumnNamesToDisplay() {
        return displayColumnNames.elements();
    }

    public void getIconAndName(Row row, JLabel label) {
        Icon icon =
                NodeSnapin.getAnInstance().getDisplayIcon(
                        NodeSnapin.NAMESPACE_ID, NodeManagement.CPU_INSTANCE);
        label.setIcon(icon);

        // m_tableDD here is not the local built in getTableDataDefinition, which is out of scope
        // here. Columns are found by their bundle label, so these labels must match the ones used
        // when the columns were added. For example, Number 2 and Status text Running give
        // "Processor #2 : Running".
        int numberIndex = m_tableDD.getColumnIndex(m_Bundle.getString("Number"));
        int statusIndex = m_tableDD.getColumnIndex(m_Bundle.getString("Status"));
         label.setText(new StringBuffer("Processor #").append(row.getData(numberIndex).toString()).append(" : ").append(row.getData(statusIndex).toString()).toString());
    }


}
