/*
 * Extends an object's child list in the node tree with one child entry per loaded module, read
 * over SNMP from the agent of the node that owns the object. The extension is offered only when
 * the read task is allowed and the node's instrumented MIB list contains "NetWare-Server-MIB".
 * initSnapin stores the shell, and getChildren later uses that shell as the parent frame for error
 * dialogs, so initSnapin must run first. getChildren builds a one-column table definition, fetches
 * its rows synchronously and wraps each row as an SNMPObjectEntry.
 */
package com.novell.managewise.nodemanagement.views.nlms;

import com.novell.application.console.snapin.DefaultObjectEntryEnumeration;
import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.LegoErrorStatusDialog;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.nodemanagement.namespace.ExtendChildrenSnapin;
import com.novell.managewise.nodemanagement.namespace.ExtendChildrenSnapinContext;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.GlobalVariables;
import com.novell.managewise.nodemanagement.views.SNMPObjectEntry;
import com.novell.managewise.nodemanagement.views.ViewID;

import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

public class NLMContainerExtensionSnapin
                                   implements ExtendChildrenSnapin,
                                              DynamicSnapin {

    /**
     * Set by initSnapin and dereferenced in getChildren for the dialog frame, so it must be set
     * before any getChildren call.
     */
    Shell shell;
    boolean DEBUG  = GlobalVariables.DEBUG;
    /**
     * Loaded once per instance at construction; getString throws MissingResourceException if a key
     * is absent from the bundle.
     */
    ResourceBundle m_bundle = ResourceBundle.getBundle(
	"com.novell.managewise.nodemanagement.resources.NLM_X_Resources");

	public NLMContainerExtensionSnapin() {
    }

    public boolean initSnapin(InitSnapinInfo snapinInfo) {
	shell = snapinInfo.getShell();
	if (DEBUG)
	    System.out.println( "NLMs : initsnapin");
	return true;
    }

    public String getSnapinName() {
	if (DEBUG)
	    System.out.println( "NLMs : getSnapinName");
	return m_bundle.getString("ContainerExtensionSnapinName");
    }

    public String getSnapinDescription() {
	if (DEBUG)
	    System.out.println( "NLMs : getSnapinDescription");
	
	return m_bundle.getString("ContainerExtensionSnapinDesc");
    }

    public void shutdownSnapin() {
	if (DEBUG) System.out.println( "NLMs : shutdownSnapin");
    }

    public String getUniqueID() {
	return ViewID.NLM_EXTEND_CHILDREN;
    }

    public ObjectEntryEnumeration getChildren(ObjectEntry parent) {

        if (DEBUG)
            System.out.println("NLMs getChildren");

        // A one-shot read: the table has a single "Name" column and is closed as soon as its rows
        // have been copied into entries.
        TableDataDefinition NLMTable = new TableDataDefinition();
        SnmpIdentifier id =  new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.9.1.1.2",
                                 3);
        DisplayStringDataItem txtDataItem = new DisplayStringDataItem(id);
        TextDataDefinition tdd = new TextDataDefinition();
        tdd.setDataItem(txtDataItem);
        NLMTable.setRefreshRate(0);
        Column col = new Column("Name");
        NLMTable.addColumn(col,tdd);
        // Protocol properties come from the node entry that encloses the parent, not from the
        // parent itself, so the query goes to that node's agent.
        ObjectEntry nodeObjectEntry =
                NodeSnapin.getNodeObjectEntry(parent);
        Properties m_protocolProperties =
                       NodeSnapin.getProtocolProperties(nodeObjectEntry);
        NLMTable.setProtocolProperties(m_protocolProperties);

        // Agent errors raised during the fetch are reported through a dialog owned by the console
        // frame.
        LegoErrorStatusDialog listener =
                new LegoErrorStatusDialog(shell.getShellFrame());
        NLMTable.addErrorListener(listener);

        // A failed fetch is only printed, and the method goes on to build entries from whatever
        // rows the table then reports, possibly none, which yields an empty enumeration.
        try{
             NLMTable.syncGetAgentData();
        } catch(Exception e){
            System.out.println("Exception : "+e);
            e.printStackTrace();
        }

        // The count is read once, and it both sizes the array and bounds the loop, so the
        // enumeration is advanced exactly numOfRows times.
        int numOfRows = NLMTable.getRowCount();

        SNMPObjectEntry[] nodeInformation = new SNMPObjectEntry[numOfRows];

        Enumeration rows = NLMTable.getRows();

        for(int index = 0; index < numOfRows; index++){
            Row currentRow = (Row)rows.nextElement();

            ObjectType ot = NodeSnapin.getObjectType(
                                          NodeManagement.NLM_INSTANCE);

            OID instanceOID = currentRow.getInstance();

            // Column 0 is the only column, Name, so its value becomes the child entry's display
            // name.
            String oeName = currentRow.getData(0).toString();

	    // Built from the string form of the instance, so each entry holds its own OID object
	    // rather than the row's.
	    OID myInstanceOID = new OID(instanceOID.toString(), 1);

            SNMPObjectEntry oe = new SNMPObjectEntry(oeName,
                                    ot,
                                    parent,
                                    myInstanceOID);

            if (DEBUG)
               System.out.println("NLM_Cont_Ex : getChildren : "+ myInstanceOID);

            nodeInformation[index] = oe;
        }
        // Closing has to follow the loop, because the rows are read from this table.
        NLMTable.close();
        NLMTable = null;
        return new DefaultObjectEntryEnumeration(nodeInformation);
    }


    /**
     * Returns this snapin as a one-element array only for an ExtendChildrenSnapinContext whose
     * object passes the read-task check and whose node lists "NetWare-Server-MIB". In every other
     * case it prints the reason and returns null.
     */
    public Snapin[] getSnapins(Scope theScope, SnapinContext theContext) {

	if (theContext instanceof ExtendChildrenSnapinContext) {

	    ObjectEntry selectedObject =
		((ExtendChildrenSnapinContext)theContext).getObjectEntry();

        // Access is checked on the selected object itself, while the MIB list comes from its node
        // entry.
        if (! NodeSnapin.isReadTaskAllowed(selectedObject,
                "Read Only NetWareLoadableModulesView")) {
                System.out.println("NLM_X_Contr : getSnapins : Task not allowed");
            return null;
        }

        ObjectEntry nodeObjectEntry = NodeSnapin.getNodeObjectEntry(selectedObject);

	    Vector v = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);
            
	    // A null MIB list is treated like a list that lacks the MIB.
	    if (v!=null && v.contains("NetWare-Server-MIB")) {
		Snapin[] snapins = new Snapin[1];
		snapins[0] = this;
		return snapins;
	    }
	    System.out.println("NLM_X_Contr : getSnapins : No implementation running");
	    return null;
	}
	System.out.println("NLM_X_Contr : getSnapins : context not ExtChildren");
	return null;
    }

    /**
     * Applies the same checks in the same order as getSnapins and returns true exactly where
     * getSnapins returns this snapin, so the two must be changed together.
     */
    public boolean doSnapinsExist(Scope theScope, SnapinContext theContext) {

	if (theContext instanceof ExtendChildrenSnapinContext) {
	    ObjectEntry selectedObject =
		((ExtendChildrenSnapinContext)theContext).getObjectEntry();

        if (! NodeSnapin.isReadTaskAllowed(selectedObject,
                "Read Only NetWareLoadableModulesView")) {
                System.out.println("NLM_X_Contr : doSnapinsExist : Task not allowed");
            return false;
        }

        ObjectEntry nodeObjectEntry = NodeSnapin.getNodeObjectEntry(selectedObject);

	    Vector v = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);

	    if (v!=null && v.contains("NetWare-Server-MIB")) {
		return true;
	    }
	    System.out.println("NLM_X_Contr : doSnapinsExist : No implementation running");
	    return false;
	}
	System.out.println("NLM_X_Contr : doSnapinsExist : context not ExtChildren");
	return false;
    }
}
