package com.novell.managewise.nodemanagement.views.nlms;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DateAndTimeDataItem;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.MathDataItem;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.AbstractLeafNodeSummaryView;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;

public class NLM_X_Data extends AbstractLeafNodeSummaryView {

    ResourceBundle m_Bundle;
    private ObjectEntry nodeObjectEntry;
    /**
     * Localized titles of the detail columns, added in column order by getTableDataDefinition;
     * Name and Version are never added.
     */
    Vector displayColumnNames;

  /**
   * Unlike the two-argument form, this constructor neither sets nodeObjectEntry nor calls start.
   */
  public NLM_X_Data(Shell sh) {

    super(sh);
   }

   public NLM_X_Data(Shell sh, ObjectEntry oe) {
	super(sh, oe);
	nodeObjectEntry = oe;
    	// start is called only after nodeObjectEntry has been assigned.
    	super.start();
   }


    public TableDataDefinition getTableDataDefinition() {

    	// The bundle is loaded here rather than in a constructor, so m_Bundle stays null until
    	// this method has run; getIconAndName reads it.
    	m_Bundle = ResourceBundle.getBundle(
		"com.novell.managewise.nodemanagement.resources.NLMsBundle"); 

	TableDataDefinition m_tableDD =  new TableDataDefinition();
        displayColumnNames = new Vector();
        m_tableDD.setRequestIdentifier("NLM");

        Column col;
	TextDataDefinition tdd;
	DisplayStringDataItem txtDataItem;
	DateAndTimeDataItem date_dataItem;
	IntegerDataItem int_DataItem;
	MathDataItem mathDataItem;
	String tableDisplayName;

        SnmpIdentifier id =  new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.9.1.1.2",
                                 3);
        txtDataItem = new DisplayStringDataItem(id);
        tdd = new TextDataDefinition();
        tdd.setDataItem(txtDataItem);
        col = new Column(m_Bundle.getString("Name"));
	col.setAlwaysAvailable(true);
        m_tableDD.addColumn(col,tdd);

	// Version is computed from two agent values, with v0 the first identifier added and v1 the
	// second. For example, 4 and 11 give 4 + 11/100.0 = 4.11.
	mathDataItem = new MathDataItem("v0 + v1/100.0");
	mathDataItem.addDataIdentifier(new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.9.1.1.7",1));
	mathDataItem.addDataIdentifier(new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.9.1.1.8",1));
	tdd = new TextDataDefinition();
	tdd.setDataItem(mathDataItem);
	// Version's title is not added to displayColumnNames, so the version appears only through
	// getIconAndName.
	tableDisplayName  = m_Bundle.getString("Version");
        col = new Column(tableDisplayName);
        m_tableDD.addColumn(col,tdd);

        id =  new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.9.1.1.10",1);
        date_dataItem = new DateAndTimeDataItem(id);
        tdd = new TextDataDefinition(date_dataItem);
	tableDisplayName  = m_Bundle.getString("Released");
        col = new Column(tableDisplayName);
        m_tableDD.addColumn(col, tdd);
        displayColumnNames.addElement(tableDisplayName);

        id =  new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.9.1.1.4",1);
        int_DataItem = new IntegerDataItem(id);
        tdd = new TextDataDefinition(int_DataItem);
	tableDisplayName  = m_Bundle.getString("Memory");
        col = new Column(tableDisplayName);
        m_tableDD.addColumn(col, tdd);
        displayColumnNames.addElement(tableDisplayName);

        id =  new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.9.1.1.3",
                                 3);
        txtDataItem = new DisplayStringDataItem(id);
        tdd = new TextDataDefinition();
        tdd.setDataItem(txtDataItem);
	tableDisplayName  = m_Bundle.getString("Description");
        col = new Column(tableDisplayName);
        m_tableDD.addColumn(col, tdd);
        displayColumnNames.addElement(tableDisplayName);

        id =  new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.9.1.1.5",
                                 3);
        txtDataItem = new DisplayStringDataItem(id);
        tdd = new TextDataDefinition();
        tdd.setDataItem(txtDataItem);
	tableDisplayName  = m_Bundle.getString("Copyright");
        col = new Column(tableDisplayName);
        m_tableDD.addColumn(col, tdd);
        displayColumnNames.addElement(tableDisplayName);

        return m_tableDD;

    } // end method


    /**
     * displayColumnNames is null until getTableDataDefinition has run.
     */
    public Enumeration getColumnNamesToDisplay() {
        return displayColumnNames.elements();

    }


    public void getIconAndName(Row row, JLabel label) {
	Icon icon = NodeSnapin.getAnInstance().getDisplayIcon(
				NodeSnapin.NAMESPACE_ID,
				NodeManagement.NLM_INSTANCE);
        label.setIcon(icon);

	// Columns are found by their localized titles, so these keys must match the ones used when the
	// columns were added.
	int nameIndex 		= m_tableDD.getColumnIndex(m_Bundle.getString("Name"));
	int versionIndex 	= m_tableDD.getColumnIndex(m_Bundle.getString("Version"));

	// For example, name "ABC" and version 4.11 give the label "ABC  v 4.11".
	label.setText(row.getData(nameIndex).toString() + "  v " + 
			row.getData(versionIndex).toString());

    }
}
