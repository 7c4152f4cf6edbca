package com.novell.managewise.nodemanagement.views.processors;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.Stoppable;
import com.novell.application.console.snapin.ViewSnapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.GlobalVariables;
import com.novell.managewise.nodemanagement.views.SNMPObjectEntry;
import com.novell.managewise.nodemanagement.views.ViewID;

import java.awt.Component;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Processor view snapin. It is offered only for SNMP object entries whose node instruments
 * NetWare-Monitor-MIB.
 */
public class Processor_X_SummaryView implements ViewSnapin, DynamicSnapin,Stoppable{

    private boolean DEBUG = GlobalVariables.DEBUG;

    private JPanel panel;
  
    private Processor_X_Data processorData;

    private ObjectEntry currentObjectEntry;

 private Shell shell;
   /**
    * The bundle loads when the object is built, so a missing bundle fails construction instead of
    * the first lookup.
    */
   ResourceBundle m_Bundle = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.SummaryViewBundle");
public String getSnapinName() {
        return m_Bundle.getString("ViewSnapinName");
    }

    public String getViewMenuName() {
        return m_Bundle.getString("ViewMenuName");
    }

    public String getSnapinDescription() {
        return m_Bundle.getString("ViewDescription");
    }

    public String getUniqueID()  { return ViewID.PROCESSOR_X_SUMMARY_VIEW; }
    /* These views appear below the nodes */
    public com.novell.application.console.snapin.Snapin[]
        getSnapins(Scope theScope,
                   SnapinContext theContext) {

        /* Default to no snapins */
        Snapin mySnapins[] = null;

        /*
         * For a view snapin, the context should be an object of
         * type ViewSnapinContext.
         */
        if ( theContext instanceof ViewSnapinContext ) {

            ObjectEntry
                object = ((ViewSnapinContext)theContext).getObjectEntry();

            // Entries that are not SNMP entries never get this view. A null entry also fails this
            // test.
            if ( !( object instanceof SNMPObjectEntry ) ) {
		if ( DEBUG ) System.out.println("Proc_X_Summ:getSnapins(): OE not SNMPOE");
                return null;
	    }

	    /** Get the parent (node) object entry **/
  	    ObjectEntry NodeObjectEntry =
                NodeSnapin.getNodeObjectEntry( object );

   	    Vector mibList = NodeSnapin.getInstrumentedMibs(NodeObjectEntry);

	    // The MIB name must match exactly as it appears in the node's instrumented list.
	    if (mibList.contains("NetWare-Monitor-MIB")) {
		mySnapins = new Snapin[1];
   		mySnapins[0] = this;
 	    }
        }

        // Null means no snapin: either the context is not a view context or the node lacks the
        // MIB.
        return mySnapins;

    }
    /*
     * Called when the snapin shell is trying to update the menus.  This is the
     * snapin with focus.  The snapin must determine if the objects currently in the
     * list belong to the snapin.
     * @param theScope The scope object of the current selection
     * @param theContext A context object for the current selection
     * @return true If the snapin applies
     */
    public boolean doSnapinsExist(Scope theScope, SnapinContext theContext) {

        // These checks repeat those in getSnapins. Keep the two in step, or the menu and the view
        // will disagree.
        if ( theContext instanceof ViewSnapinContext ) {

            ObjectEntry
                object = ((ViewSnapinContext)theContext).getObjectEntry();

            if ( !( object instanceof SNMPObjectEntry ) ) {
		if ( DEBUG ) System.out.println("Proc_X_Summ:doSnapinSExist(): OE not SNMPOE");
                return false;
	    }

	    /** Get the parent (node) object entry **/
  	    ObjectEntry NodeObjectEntry =
                NodeSnapin.getNodeObjectEntry( object );

   	    Vector mibList = NodeSnapin.getInstrumentedMibs(NodeObjectEntry);

	    if (mibList.contains("NetWare-Monitor-MIB"))
		return true;
        }

	return false;
    }

        /**
     * Called by the shell to initialize the snapin
     * @param theInitSnapinInfo An object which carries init data
     * @return true if snapin inited successfully, otherwise false
     */
    public boolean initSnapin(InitSnapinInfo theInitSnapinInfo){
    // A dynamic init returns before the shell is saved, so shell stays null for that instance.
    if (theInitSnapinInfo.getSnapinType() == Shell.SNAPIN_DYNAMIC) {
        	return true;
        }

        // Save a pointer to the shell
        shell = theInitSnapinInfo.getShell();

       return true;
    }
    /**
     * Only the data object from the most recent getView call is shut down.
     */
    public void shutdownSnapin(){
        if (processorData != null)
          processorData.shutDown();
    }
    //////Stoppable Interface Methods ///////////
    public boolean canStopNow() {
    // The view always reports itself stoppable and never busy. stop itself does nothing.
    return true;
    }
    public boolean isBusy() {
    return false;
    }
    public void stop() {
    }

    public Component getView(ViewSnapinContext theViewContext) {
        Component theJComponent = null;
        if (theViewContext != null) {

            /*
             * Get a reference to the current ObjectEntry from the view context
             * and store it locally.
             */
            ObjectEntry objectEntry = theViewContext.getObjectEntry();
            if ( !( objectEntry instanceof SNMPObjectEntry ) ) {
		if ( DEBUG ) System.out.println("Proc_X_Summ:getView():OE not SNMPOE");
                return null;
	    }
        ObjectEntry nodeObjectEntry = null;
	    if (objectEntry != null) {
   	        nodeObjectEntry = NodeSnapin.getNodeObjectEntry(objectEntry);
 	        // Every call builds a new data object and replaces the one held from the previous
 	        // call.
 	        processorData = new Processor_X_Data(shell, nodeObjectEntry);

                Properties pp =
                    NodeSnapin.getProtocolProperties(nodeObjectEntry);
                // The protocol properties and the instance OID are both set before getData is
                // called.
                processorData.setProtocolProperties(pp);

                objectEntry.getName();
                // The selected entry's instance OID picks which processor this view reports on.
                processorData.setInstance(
                    ((SNMPObjectEntry)objectEntry).getInstanceOID());
                processorData.getData();
                theJComponent = processorData.getPanel();
            }
            else{
            System.out.println("Processor_X_Data : getView() : OE is null");
            }
	}
	else{
         System.out.println("Processor_X_Data : getView() : context is null");
	}

        return theJComponent;
    }

    public void setInactive(Component viewSnapin) {
return;
	}
    /**
     * Returns an empty array; this view has no selectable objects.
     * @return An ObjectEntry array
     */
    public ObjectEntry[] getSelectedObjects() {
	// A new empty array is returned on each call, since the view offers no selectable objects.
        return new ObjectEntry[0];
    }

    public void refresh() {



    }

}
