/*
 * Builds the data definition for a node's printer table and reads it back for a leaf-node summary.
 * getTableDataDefinition adds six columns (icon, local name, queue, type, server, transport
 * address) and records the titles of the four columns to list in displayColumnNames, which
 * getColumnNamesToDisplay hands out. getIconAndName puts the printer icon on a label and takes the
 * text from the local-name column of a row. getTableDataDefinition must run first, because it
 * loads m_Bundle and fills displayColumnNames, which the other two methods read.
 */
package com.novell.managewise.nodemanagement.views.printer;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.EnumerationDataItem;
import com.novell.managewise.lego.ImageDataDefinition;
import com.novell.managewise.lego.ImageDataItem;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.TransportAddressDataItem;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.AbstractLeafNodeSummaryView;
import com.novell.managewise.nodemanagement.views.GlobalVariables;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Leaf-node summary of the same printer table that PrinterSummaryView shows.
 */
public class Printer_X_Data extends AbstractLeafNodeSummaryView{
    /**
     * Holds the titles of the columns to list, in the order they were added. Each
     * getTableDataDefinition call assigns a new Vector, so an Enumeration taken earlier still
     * walks the old one.
     */
    Vector displayColumnNames;
    ResourceBundle m_Bundle;
    /**
     * Copied from GlobalVariables.DEBUG when the instance is created, so a later change there does
     * not reach this instance.
     */
    private boolean DEBUG = GlobalVariables.DEBUG;

    /**
     * Only the two-argument constructor calls start, so this one builds the view without starting
     * it.
     */
    public Printer_X_Data(Shell sh) {
        super(sh);
    }

    public Printer_X_Data(Shell sh, ObjectEntry oe) {
        super(sh,oe);
        super.start();
    }

    /**
     * Each call builds a new definition and starts displayColumnNames afresh. displayColumnNames
     * and m_Bundle stay null until this has run, so it must run before getColumnNamesToDisplay and
     * getIconAndName.
     */
    public TableDataDefinition getTableDataDefinition(){
        // The bundle is loaded again on every call, and getIconAndName later reads the local-name
        // title from it.
        m_Bundle = ResourceBundle.getBundle(
            "com.novell.managewise.nodemanagement.resources.PrinterBundle");
        TableDataDefinition m_tableDD = new TableDataDefinition();

        displayColumnNames = new java.util.Vector();
        m_tableDD = new TableDataDefinition();

        ImageDataItem idi = new ImageDataItem();
        idi.setValue(NodeSnapin.getAnInstance().getDisplayIcon(NodeSnapin.NAMESPACE_ID,
            NodeManagement.PRINTER_INSTANCE));
        ImageDataDefinition idd = new ImageDataDefinition();
        idd.setDataItem(idi);
        Column col = new Column(m_Bundle.getString("columnPrinterIcon"));
        m_tableDD.addColumn(col,idd);

        SnmpIdentifier id = new SnmpIdentifier(
            "1.3.6.1.4.1.23.2.27.3.13.1.3", 3 );
        DisplayStringDataItem txtDataItem = new DisplayStringDataItem(id);
        TextDataDefinition tdd = new TextDataDefinition();
        tdd.setDataItem(txtDataItem);

        // The local name is left out of displayColumnNames because getIconAndName shows it as the
        // label text instead.
        String name = m_Bundle.getString("columnnwhrPrinterLocalName");
        col = new Column(name);
        m_tableDD.addColumn(col,tdd);

        id = new SnmpIdentifier("1.3.6.1.4.1.23.2.27.3.13.1.4",
            3 );
        txtDataItem = new DisplayStringDataItem(id);
        tdd = new TextDataDefinition();
        tdd.setDataItem(txtDataItem);

        name = m_Bundle.getString("columnnwhrPrinterQueueName");
        col = new Column(name);
        m_tableDD.addColumn(col,tdd);
        // The displayed columns, in order, are queue name, printer type, server name and transport
        // address.
        displayColumnNames.addElement(name);

        // The printer type value goes through PrinterTypeEnumerationBundle rather than
        // DisplayStringDataItem, so the column shows text from that bundle.
        id = new SnmpIdentifier( "1.3.6.1.4.1.23.2.27.3.13.1.2",
                6 );
        EnumerationDataItem enumDataItem =
                new EnumerationDataItem(
                    "com.novell.managewise.nodemanagement.resources."
                    +"PrinterTypeEnumerationBundle", id );
        tdd = new TextDataDefinition(enumDataItem);
        name = m_Bundle.getString("columnnwhrPrinterType");
        col = new Column(name);
        m_tableDD.addColumn(col,tdd);

        displayColumnNames.addElement(name);

        id = new SnmpIdentifier( "1.3.6.1.4.1.23.2.27.3.13.1.5",
                3 );
        txtDataItem = new DisplayStringDataItem(id);
        tdd = new TextDataDefinition();
        tdd.setDataItem(txtDataItem);

        name = m_Bundle.getString("columnnwhrPrinterServerName");
        col = new Column(name);
        m_tableDD.addColumn(col,tdd);

        displayColumnNames.addElement(name);

        // A single transport-address column is made from two table columns, with .6 passed as the
        // domain and .7 as the address.
        SnmpIdentifier iddomain = new SnmpIdentifier(
                "1.3.6.1.4.1.23.2.27.3.13.1.6",
                1 );
        id = new SnmpIdentifier( "1.3.6.1.4.1.23.2.27.3.13.1.7",
                3 );
        TransportAddressDataItem transportAddressDataItem =
                new TransportAddressDataItem(iddomain, id);
        tdd = new TextDataDefinition();
        tdd.setDataItem(transportAddressDataItem);

        name = m_Bundle.getString("columnnwhrPrinterTransportAddress");
        col = new Column(name);
        m_tableDD.addColumn(col,tdd);

        displayColumnNames.addElement(name);
        // The definition holds six columns in the order icon, local name, queue, type, server and
        // address, so local name is at index 1. displayColumnNames holds four titles, because the
        // icon and local name are left out.
        return m_tableDD;
    }

    /**
     * Returns a fresh enumeration over the current Vector. A second getTableDataDefinition call
     * replaces that Vector, and enumerations made after it see only the new titles.
     */
    public Enumeration getColumnNamesToDisplay(){
        return displayColumnNames.elements();
    }

    /**
     * The label shows the printer icon and the row's local name.
     */
    public void getIconAndName(Row row, JLabel label){
        Icon i = NodeSnapin.getAnInstance().getDisplayIcon(
            NodeSnapin.NAMESPACE_ID,NodeManagement.PRINTER_INSTANCE);
        label.setIcon(i);
        // The column is found by its localized title, which must match the title used in
        // getTableDataDefinition.
        int i1 = m_tableDD.getColumnIndex(
            m_Bundle.getString("columnnwhrPrinterLocalName") );
        if (DEBUG) System.out.println("Printer X:getIconAndName()");
        // The row must carry a value in the local-name column, because toString is called on it
        // directly.
        label.setText(row.getData(i1).toString());
    }
}
