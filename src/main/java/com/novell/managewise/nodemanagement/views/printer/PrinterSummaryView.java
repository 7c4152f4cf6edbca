/*
 * Builds a table view listing the printers an SNMP agent reports, plugged into the console through
 * the tabular view base class. getSnapins and doSnapinsExist defer to the base class only in a
 * view context whose node lists NetWare-Host-Ext-MIB; otherwise they yield null or false.
 * getLegoTableDataProvider builds the table definition on its first call. The definition holds an
 * icon column and five SNMP-backed columns, plus an error dialog and a listener that writes a
 * no-printer message to the shared status label when a fetch succeeds with zero rows.
 * createOEForRow turns a table row into an SNMPObjectEntry named from the local-name column and
 * keyed by the row's instance.
 */
package com.novell.managewise.nodemanagement.views.printer;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.EnumerationDataItem;
import com.novell.managewise.lego.ImageDataDefinition;
import com.novell.managewise.lego.ImageDataItem;
import com.novell.managewise.lego.LegoErrorStatusDialog;
import com.novell.managewise.lego.LegoTableDataProvider;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TableListenerAdapter;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.TransportAddressDataItem;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.SNMPObjectEntry;
import com.novell.managewise.nodemanagement.views.ViewID;
import com.novell.utility.legotable.AbstractLegoTabularView;

import java.awt.Component;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.table.TableModel;

public class PrinterSummaryView extends AbstractLegoTabularView
        implements DynamicSnapin {

    private TableDataDefinition m_tableDD;
    private ResourceBundle m_Bundle = ResourceBundle.getBundle(
            "com.novell.managewise.nodemanagement.resources.PrinterBundle");
    /**
     * Static, so every PrinterSummaryView shares one label; getAdditionalStatusBarItems and the
     * table listener both write to it, and the last write wins.
     */
    public static JLabel statusBar = new JLabel();

    /**
     * Uses the runtime class's fully qualified name, so a subclass gets its own name.
     */
    public String getSerializeFileName(){
        return(this.getClass().getName());
    }

    public boolean enableSuspendResume(){
        return (false);
    }

    /**
     * Resets the label to the view description each time it is requested, overwriting any earlier
     * no-printer message.
     */
    protected Component getAdditionalStatusBarItems(){
        statusBar.setText(m_Bundle.getString("PrinterSummaryViewSnapinDesc"));
        return statusBar;
    }

    /**
     * Builds the definition lazily on the first call; later calls return the same
     * TableDataDefinition, so columns and listeners are added once.
     */
    public LegoTableDataProvider getLegoTableDataProvider(){
        if (m_tableDD == null) {
            buildDataDefinitions();
        }
        return (m_tableDD);
    }

    // Use node snapin container to get the SNMP info
    public Properties getProtocolProperties(ObjectEntry oe) {
        ObjectEntry nodeObjectEntry = NodeSnapin.getNodeObjectEntry( oe );

        // Get the SNMP properties
        return (NodeSnapin.getProtocolProperties( nodeObjectEntry ));
    }

    public String getMWTableSnapinName(){
        return(m_Bundle.getString("PrinterSummaryViewSnapinName"));
    }

    public String getMWTableViewMenuName(){
        return(m_Bundle.getString("PrinterSummaryViewMenuName"));
    }

    public String getSnapinDescription(){
        return(m_Bundle.getString("PrinterSummaryViewSnapinDesc"));
    }

    public String getParentUniqueID(){
        return(ViewID.PRINTER_SUMMARY_VIEW);
    }

    /**
     * Rebuilds m_tableDD from scratch, adding columns in display order: icon, local name, queue
     * name, printer type, server name, transport address. createOEForRow finds the local-name
     * column by its localized header, so that header text must stay distinct from the others.
     */
    public void buildDataDefinitions(){
        m_tableDD = new TableDataDefinition();

        // Every row shows the same printer-instance icon taken from the node snapin; it is not
        // read from the agent.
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

        col = new Column(m_Bundle.getString("columnnwhrPrinterLocalName"));
        // Only this column is marked always available, and createOEForRow reads its value to name
        // each row's entry.
        col.setAlwaysAvailable(true);
        m_tableDD.addColumn(col,tdd);

        id = new SnmpIdentifier("1.3.6.1.4.1.23.2.27.3.13.1.4",
                3 );
        txtDataItem = new DisplayStringDataItem(id);
        tdd = new TextDataDefinition();
        tdd.setDataItem(txtDataItem);

        col = new Column(m_Bundle.getString("columnnwhrPrinterQueueName"));
        m_tableDD.addColumn(col,tdd);

        id = new SnmpIdentifier( "1.3.6.1.4.1.23.2.27.3.13.1.2",
                6 );
        // This column's values go through the named printer-type enumeration bundle, and the item
        // is passed to the TextDataDefinition constructor instead of setDataItem.
        EnumerationDataItem enumDataItem =
                new EnumerationDataItem(
                        "com.novell.managewise.nodemanagement.resources."
                        +"PrinterTypeEnumerationBundle",
                          id );
        tdd = new TextDataDefinition(enumDataItem);
        col = new Column(m_Bundle.getString("columnnwhrPrinterType"));
        m_tableDD.addColumn(col,tdd);

        id = new SnmpIdentifier( "1.3.6.1.4.1.23.2.27.3.13.1.5",
                3 );
        txtDataItem = new DisplayStringDataItem(id);
        tdd = new TextDataDefinition();
        tdd.setDataItem(txtDataItem);

        col = new Column(m_Bundle.getString("columnnwhrPrinterServerName"));
        m_tableDD.addColumn(col,tdd);

        SnmpIdentifier iddomain = new SnmpIdentifier( "1.3.6.1.4.1.23.2.27.3.13.1.6",
                1 );
        id = new SnmpIdentifier( "1.3.6.1.4.1.23.2.27.3.13.1.7",
                3 );
        // The transport address cell combines two identifiers, the first passed as the domain and
        // the second as the address.
        TransportAddressDataItem transportAddressDataItem =
                new TransportAddressDataItem(iddomain, id);
        tdd = new TextDataDefinition();
        tdd.setDataItem(transportAddressDataItem);

        col = new Column(m_Bundle.getString("columnnwhrPrinterTransportAddress"));
        m_tableDD.addColumn(col,tdd);

         // Handle failures
         LegoErrorStatusDialog m_listener =
                new LegoErrorStatusDialog(shell.getShellFrame());
        m_tableDD.addErrorListener( m_listener );
        m_tableDD.addTableDataListener( new TableListenerAdapter() {
            public void DataNotification( DataDefinition DD, int errorStatus,
                                          int errorIndex ){
                TableDataDefinition dd = (TableDataDefinition)DD;
                // Only a successful notification with no rows sets the no-printer text, and errors
                // or any rows leave the label as it was. Example: status 0 with 3 rows keeps the
                // description; status 0 with 0 rows shows NoPrinter.
                if (( errorStatus == 0)
                        && (dd.getRowCount() == 0)
                        ){
                    statusBar.setText(
                            m_Bundle.getString("NoPrinter") );
                }
            }
        });
    }

    public Snapin[] getSnapins(Scope theScope, SnapinContext theContext){
        // Offer the summary view only when the node's agent instruments the host extension MIB
        ObjectEntry currentObjectEntry = null;
        ObjectEntry nodeObjectEntry = null;
        System.out.println("PrSummView: getSnapins : called");

        if (theContext instanceof ViewSnapinContext){
            currentObjectEntry  = ((ViewSnapinContext)
                    theContext).getObjectEntry();

            nodeObjectEntry = NodeSnapin.
                    getNodeObjectEntry(currentObjectEntry);
            Vector mibList = NodeSnapin.getInstrumentedMibs(
                                                    nodeObjectEntry );
            // A null MIB list is treated like a list without the MIB, so the view is withheld.
            if (( mibList != null ) && (mibList.contains(
                    "NetWare-Host-Ext-MIB") ) ){
                return super.getSnapins(theScope, theContext);
            }
            else{
                System.out.println("PrSummView : getSnapins : No implementation running");
                return null;
            }
        }
        // Any other context yields null rather than the base class result.
        System.out.println("PrSummView : getSnapins : Context not ViewSnapin");
        return null;
    }

    public boolean doSnapinsExist(Scope theScope, SnapinContext theContext){
        ObjectEntry currentObjectEntry = null;
        ObjectEntry nodeObjectEntry = null;
        if (theContext instanceof ViewSnapinContext){
            currentObjectEntry = ((ViewSnapinContext)
                    theContext).getObjectEntry();

            nodeObjectEntry = NodeSnapin.
                    getNodeObjectEntry(currentObjectEntry);
            // Make sure the agent instruments the host extension MIB
            Vector mibList = NodeSnapin.getInstrumentedMibs(
                                                    nodeObjectEntry );
            if (( mibList != null ) && (mibList.contains(
                    "NetWare-Host-Ext-MIB") ) ){
                // The base class decides only here; a missing MIB or a non-view context answers
                // false without consulting it.
                return super.doSnapinsExist(theScope, theContext);
            }
            else{
                System.out.println("PrSummView : doSnapinsExist : No implementation running");
                return false;
            }
        }
        System.out.println("PrSummView : doSnapins : Context not ViewSnapin");
        return false;
    }

    /**
     * Requires m_tableDD to be built and rowIndex to be a valid model row. The column is found by
     * its localized header, and the cell's toString becomes the entry name. The row's instance
     * string becomes the instance OID, and the new entry is parented to m_ParentOE.
     */
    public ObjectEntry createOEForRow(int rowIndex) {
        int column = m_tableDD.getColumnIndex(
                m_Bundle.getString("columnnwhrPrinterLocalName") );
        TableModel tm = m_tableDD.getDataModel();
        String name = tm.getValueAt(rowIndex,column).toString();
        ObjectType objectType = NodeSnapin.getObjectType(
                NodeManagement.PRINTER_INSTANCE );
        OID instanceOID = new OID( m_tableDD.getRow(rowIndex)
                                    .getInstance().toString(), 1);
  	    return new SNMPObjectEntry(name,objectType ,m_ParentOE,instanceOID);
    }
}
