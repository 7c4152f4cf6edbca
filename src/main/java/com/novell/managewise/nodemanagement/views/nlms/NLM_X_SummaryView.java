/*
 * Supplies a console view of NLM information for a node: the console asks getSnapins or
 * doSnapinsExist whether the view applies, calls initSnapin to hand over the shell, then calls
 * getView to build the panel. Both checks accept any non-view context. For a view context they
 * accept only an SNMPObjectEntry whose node lists NetWare-Server-MIB among its instrumented MIBs.
 * getView resolves the node entry and creates an NLM_X_Data bound to the shell and that node. It
 * feeds it the node's protocol properties and the entry's instance OID, loads the data and returns
 * its panel, keeping the object so shutdownSnapin can stop it.
 */
package com.novell.managewise.nodemanagement.views.nlms;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.ViewSnapin;
import com.novell.application.console.snapin.ViewSnapinRev2;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.AbstractLeafNodeSummaryView;
import com.novell.managewise.nodemanagement.views.GlobalVariables;
import com.novell.managewise.nodemanagement.views.SNMPObjectEntry;
import com.novell.managewise.nodemanagement.views.ViewID;

import java.awt.Component;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;

public class NLM_X_SummaryView implements ViewSnapin, ViewSnapinRev2 {
    /**
     * Copied from GlobalVariables.DEBUG once per instance; it gates the console traces below.
     */
    private boolean DEBUG = GlobalVariables.DEBUG;
    private JPanel panel;
    private NLM_X_Data nlmxData;
    private ObjectEntry currentObjectEntry;

    private Shell shell;

    private String name = "";

    /**
     * Supplies the snapin name, menu name and description; getString throws
     * MissingResourceException if a key is absent.
     */
    ResourceBundle m_Bundle = ResourceBundle.getBundle(
            "com.novell.managewise.nodemanagement.resources.NLM_X_Resources");


    public NLM_X_SummaryView() {}

    // Snapin Methods
    public String getSnapinName(){
        return(m_Bundle.getString("ViewSnapinName"));
    }

    public String getViewMenuName(){
        return(m_Bundle.getString("ViewMenuName"));
    }

    public String getSnapinDescription(){
        return(m_Bundle.getString("ViewDescription"));
    }

    public String getUniqueID(){
        return(ViewID.NLM_X_SUMMARY_VIEW);
    }

    /**
     * Returns a one-element array holding this view, or null. Example: a non-view context gives
     * [this]. A view context whose SNMPObjectEntry sits on a node with NetWare-Server-MIB also
     * gives [this]. The same entry without that MIB leaves mySnapins null, and a non-SNMP entry
     * returns null at once.
     */
    public Snapin[] getSnapins(Scope theScope, SnapinContext theContext){
        Snapin[] mySnapins = null;

        if (theContext instanceof ViewSnapinContext){
            ObjectEntry object  = ((ViewSnapinContext) theContext).getObjectEntry();

            ObjectEntry NodeObjectEntry = null;

            // The node entry is looked up before the type test, so it is computed even for entries
            // that are then rejected.
            NodeObjectEntry = NodeSnapin.getNodeObjectEntry( object );
            if ( object instanceof SNMPObjectEntry ) {
                if (DEBUG)
                    System.out.println("NLMX : getSnapins : OE instance of SNMPOE");
                // Are NLMs instrumented?
                Vector mibList = NodeSnapin.getInstrumentedMibs( NodeObjectEntry);
                if ( mibList.contains("NetWare-Server-MIB") ){
                    mySnapins = new Snapin[1];
                    mySnapins[0] = this;
                }
            }
            else{
                if (DEBUG)
                    System.out.println("NLMX : getSnapins : OE not instance of SNMPOE");
                return null;
            }
        }
        else{
            mySnapins = new Snapin[1];
            mySnapins[0] = this;
        }

        return (mySnapins);
    }

    /**
     * Gives the same answer as getSnapins: true for non-view contexts, and for view contexts true
     * only for an SNMPObjectEntry whose node instruments NetWare-Server-MIB.
     */
    public boolean doSnapinsExist(Scope theScope, SnapinContext theContext){
        if (theContext instanceof ViewSnapinContext){
            ObjectEntry object  = ((ViewSnapinContext) theContext).getObjectEntry();

            if (object instanceof SNMPObjectEntry){
                if (DEBUG) System.out.println("NLMX : doSnapinsExist : OE instance of SNMPOE");

                ObjectEntry NodeObjectEntry = null;
                NodeObjectEntry = NodeSnapin.getNodeObjectEntry(object);

                // Are NLMs instrumented?
                Vector mibList = NodeSnapin.getInstrumentedMibs( NodeObjectEntry );
                if ( (mibList.contains("NetWare-Server-MIB"))){
                    return true;
                }
                else{
                    return false;
                }
            }
            else{
                if (DEBUG) System.out.println("NLMX : doSnapinsExist : OE not instance of SNMPOE");
                return false;
            }
        }
        return true;
    }

    public boolean initSnapin(InitSnapinInfo info)
    {
        // Keeps the shell so getView can pass it to each NLM_X_Data it creates, so getView depends
        // on this call having run first.
        shell = info.getShell();
        return (true);
    }
    public void shutdownSnapin()
    {
        // Only the most recent NLM_X_Data is shut down, because getView overwrites the field on
        // each call; nothing happens if getView never built one.
        if (nlmxData != null)
            ((AbstractLeafNodeSummaryView)nlmxData).shutDown();
    }

    public Component getView(ViewSnapinContext context)
    {
        ObjectEntry nodeObjectEntry = null;
        currentObjectEntry = context.getObjectEntry();
        if ( currentObjectEntry instanceof SNMPObjectEntry ){
            nodeObjectEntry = NodeSnapin.getNodeObjectEntry( currentObjectEntry );
        } else {
            return null;
        }

        // A fresh data object is made per call; the properties and instance OID are set before
        // getData so the fetch targets the right agent and row.
        nlmxData = new NLM_X_Data(shell, nodeObjectEntry);
        // Copy in the snmp properties
        Properties pp = NodeSnapin.getProtocolProperties(nodeObjectEntry);
        nlmxData.setProtocolProperties(pp);

        if (DEBUG) System.out.println(currentObjectEntry.toString());
        currentObjectEntry.getName();
        // The cast holds because non-SNMP entries already returned null above.
        nlmxData.setInstance(((SNMPObjectEntry)currentObjectEntry).getInstanceOID());
        nlmxData.getData();
        if (DEBUG) System.out.println(name);
        return (nlmxData.getPanel());
    }

    public void setInactive(Component component)
    {
    }

    public void refresh() {
    }

    public boolean isBusy()
    {
        return false;
    }

    public ObjectEntry[] getSelectedObjects()
    {
        return new ObjectEntry[0];
    }
}
