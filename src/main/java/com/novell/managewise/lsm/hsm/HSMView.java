/*
 * Shows the nodes monitored for inactivity on a segment as a table with a custom status bar. Each
 * getView call builds a new HSMGuiManager and HSMViewController, links them to each other and to
 * this view, and starts the controller. The table model comes from the GUI manager. Status text
 * that arrives before the status bar fields exist is held in initialAgentName and initialStatus,
 * and is applied when the fields are built. The running flag tracks whether polling is active, and
 * stop, refresh and setInactive switch the controller on and off around it.
 */
package com.novell.managewise.lsm.hsm;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.Stoppable;
import com.novell.application.console.snapin.ViewSnapinRev2;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.MacAddressDataItem;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.utils.StatusTextField;
import com.novell.utility.table.AbstractMWTabularView;
import com.novell.utility.table.MWTable;
import com.novell.utility.trace.Tracer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Tabular view of the nodes monitored for inactivity on a segment.
 */
public class HSMView extends AbstractMWTabularView
                              implements Stoppable, HSMConstants, ViewSnapinRev2{
    
    /**
     * Static, so every constructor call overwrites it with the same bundle value, and all
     * instances share it.
     */
    public static String viewName ;
    private static  String statusStr;
	private static String  serverStatusBarLabel ;
	private static  String inactiveNodesStatusBarCount ;
	/**
	 * Stays null until createAppModel runs, and createOEForRow reads rows from it.
	 */
	private TableModel tableModel;
    private HSMGuiManager guiManager;
    private HSMViewController controller;
    private long segID;
    private JPanel myStatusBarComponent;
    private JTextField totalInactiveNodes;
	private JTextField lanalyzerAgent;
    private JTextField statusInfo;
    private int dataLinkType;
    private ResourceBundle rb;
	private ObjectEntry selectedSegmentOE ;
    private Tracer tracer;
    /**
     * Holds status text set before statusInfo exists. It is consumed and cleared when the status
     * bar is built.
     */
    private String initialStatus;
	/**
	 * Holds the agent name set before lanalyzerAgent exists, and is consumed in the same way as
	 * initialStatus.
	 */
	private String initialAgentName;
	private JFrame shellFrame;
    /**
     * True only while the controller is started with a positive poll interval.
     */
    private boolean running = false;

    public HSMView (){

		// Every user-visible string in this view is read from this bundle.
		rb = HSMResourceRepository.getResource(8001); 
        viewName = (String) rb.getObject("view_name");
        statusStr = (String) rb.getObject("status_string");
        serverStatusBarLabel = (String) rb.getObject("lanzServer");
        inactiveNodesStatusBarCount = "";
		// getView checks rb for null and shows an error label instead of the table when it is
		// missing.
		tracer = Tracer.getTracer("Inactive_Node_Monitor",rb.getString("tracerName"));
}

    /* 
     * Supplies the table model provided by the GUI manager.
     */
    public TableModel createAppModel(final javax.swing.table.TableColumnModel columnModel, int splitCol) {

        // Dereferences guiManager, so this must not run before getView has created it.
        tableModel = guiManager.getDataModel();
        return tableModel;
    }

    protected Component getAdditionalStatusBarItems() {

       return addAdditionalHSMStatusBarFields();
    }

    /**
     * Updates the agent name in the status bar
     */
    public void updateHSMAgentText(final String agentDn) {

		// Before the status bar exists, the name is buffered rather than lost.
		if (lanalyzerAgent != null)
	       lanalyzerAgent.setText(serverStatusBarLabel + agentDn);
	    else
	       initialAgentName = agentDn;
    }

    public void updateInactiveNodesStatus(final String message)
    {
    }

    public void updateHSMStatusFields(final String agentDn, final String message)
	{
    	updateHSMAgentText(agentDn);	
		updateInactiveNodesStatus(message);
	}

    /** 
     * Resets the general status field.
     */
    public void resetGeneralStatusBarItem() {

		// The pending initial status is cleared even when the field does not exist yet, so a later
		// build shows only the padded prefix.
		if (statusInfo != null)
       		statusInfo.setText(statusStr + "              ");
       	initialStatus = null;
	}

    /**
     * Updates the status bar message. 
     */
    public void updateGeneralStatusbarItem(final String status)
    {
		if (statusInfo != null)
        	statusInfo.setText(statusStr + " " + status);
	    else
			initialStatus = status;
	}

    /**
     * Builds the status bar fields, substituting any buffered text. The status field goes at
     * column 0 spanning four cells, and the agent field goes at column 4. Both have weightx 1.0
     * and horizontal fill, so they share extra width equally.
     */
    private Component addAdditionalHSMStatusBarFields() {

       totalInactiveNodes = new StatusTextField(inactiveNodesStatusBarCount +"        ");
	   if (initialAgentName != null)
       {
       		// Applies the buffered agent name, then clears it so it is shown only once.
       		lanalyzerAgent = new StatusTextField(serverStatusBarLabel + initialAgentName);
	   		initialAgentName = null;
		}
       else
	   	   lanalyzerAgent = new StatusTextField(serverStatusBarLabel + "                      ");

	   	if (initialStatus != null)
       	{
       		statusInfo = new StatusTextField(statusStr + initialStatus);
	   		initialStatus = null;
		}
       else
	   	   statusInfo = new StatusTextField(statusStr + "       ");
       SystemColor sclr = SystemColor.control;
       totalInactiveNodes.setBackground(sclr);
       totalInactiveNodes.setSelectionColor(sclr);
       totalInactiveNodes.setEditable(false);
       // One border pair is shared by all three fields.
       final BevelBorder bfb = new BevelBorder(BevelBorder.LOWERED);
       final EmptyBorder ebrd = new EmptyBorder(2,3,0,6);
       totalInactiveNodes.setBorder(new CompoundBorder(bfb,ebrd));
       lanalyzerAgent.setBackground(sclr);
       lanalyzerAgent.setSelectionColor(sclr);
       lanalyzerAgent.setEditable(false);
       lanalyzerAgent.setBorder(new CompoundBorder(bfb,ebrd));

       statusInfo.setBackground(sclr);
       statusInfo.setSelectionColor(sclr);
       statusInfo.setEditable(false);
       statusInfo.setBorder(new CompoundBorder(bfb,ebrd));
      final GridBagLayout layout = new GridBagLayout();
       myStatusBarComponent = new JPanel(layout);
       final GridBagConstraints con = new GridBagConstraints();
       con.anchor = GridBagConstraints.NORTHWEST;
       con.gridx = 0;
       con.gridy = 0;
       con.gridwidth = 4;
       con.gridheight = 1;
       con.weightx = 1.0;
       con.fill = GridBagConstraints.HORIZONTAL;
       layout.setConstraints(statusInfo,con);
       myStatusBarComponent.add(statusInfo);
        // The same constraints object is reused, and only gridx changes, so the agent field keeps
        // the width, weight and fill set above.
        con.gridx = 4;
        layout.setConstraints(lanalyzerAgent,con);
        myStatusBarComponent.add(lanalyzerAgent);

       return myStatusBarComponent;

    }
    public String[] getDisplayedNodes(){

    	// Returns null when getView has not run yet or the controller reports that no table is
    	// available.
    	if (controller!=null && controller.isTableAvailable())
    		return controller.getDisplayedNodes();
    	 HSMDebug.println("Table is not available. Returning null");
    	return null;
    }
	
	public void releaseResourcesRelatedToToolBar() {
	
		// Expects getView to have created the controller; otherwise this throws
		// NullPointerException.
		controller.resetFlags();
	}
	
 public boolean doSnapinsExist(Scope scope, SnapinContext context)
    {
 	    // Child snapins are reported only when the cache grants the segment-monitor permission for
 	    // the context's object entry.
 	    if(this.isAddingDeletingAllowed(context))
 	    {
 	    	return super.doSnapinsExist(scope, context);
 	    }
 	   else
       return false;
 }
 
 public Snapin[] getSnapins(Scope scope, SnapinContext context)
    {
 	   if(this.isAddingDeletingAllowed(context))
 	   {
 		  return super.getSnapins(scope, context);	
 	   }
 	   else
 	   return null;
 }
 
 private boolean isAddingDeletingAllowed(SnapinContext context)
 {
 	// Requires a ViewSnapinContext, or the cast throws ClassCastException.
 	ObjectEntry oe=((ViewSnapinContext)context).getObjectEntry();
   	LSMCache lsmCache=LSMCache.getLSMCacheReference(shell, oe);
   	return lsmCache.isSnapinAllowed(oe, "View_Segment_Monitor_Nodes_For_Inactivity", 2);
 }

	/**
	 * Overriding getView method
	 */
	public synchronized Component getView(final ViewSnapinContext vContext)
    {

        if (rb == null)
           return new JLabel("Error");

       	// Blanks the agent and status text. If the fields do not exist yet, the agent blank is
       	// buffered as initialAgentName.
       	updateHSMStatusFields("                 ", "           ");
        selectedSegmentOE = vContext.getObjectEntry();

        // The links are wired in both directions before start1, so the controller can reach the
        // view and the GUI manager once it starts.
        guiManager = new HSMGuiManager(segID);
        controller = new HSMViewController(selectedSegmentOE,super.shell, this);

        controller.setViewHandle(this);
        guiManager.setViewHandle(this);

        guiManager.setHSMViewControllerHandle(controller);
        controller.setGUIManager(guiManager);
		controller.start1();
        Component superComponent = super.getView(vContext);
		MWTable mwTable = super.getMWTable();

		((JTable)mwTable).setColumnSelectionAllowed(false);
		((JComponent)mwTable).setDoubleBuffered(true);
       	shellFrame = super.shell.getShellFrame();
		controller.setCursor_Def(superComponent);
       
	    // Polling counts as running only for a positive interval, so an interval of 0 leaves
	    // running false and stop does nothing.
	    if (HSMController.pollInterval > 0)
            running = true;
        else
            running = false;
		return superComponent;
	}

	private Panel getErrorPanel(){
		Panel p = new Panel();
		p.setLayout(new BorderLayout());
		String errMsg="";
    	errMsg =(String) rb.getObject("agentRestrictionStr");
		p.add("Center",new Label(errMsg,Label.CENTER));
		return p;
	}
	private void displayErrorDialogBox(){
		String errMsg = (String) rb.getObject("agentRestrictionStr");
		tracer.reportAsync(shellFrame,Tracer.ERROR,errMsg);
	}

	/**
	 * File name under which the table layout properties are stored.
	 */
	public String getSerializeFileName(){
	    
	    return "HSMTableProperties.ser";
	}

	public String getMWTableSnapinName(){

	    return viewName;
	}
	
		
	public String getMWTableViewMenuName(){
	    
	    return (String) rb.getObject("hsmViewName");
	}

	public String getSnapinDescription(){

	    return (String) rb.getObject("hsmSnapinDescription");
	}

	public String getParentUniqueID(){
	    return viewName;
	}
    
   	public boolean isBusy()
    {
        return false;
    }

	public synchronized void refresh() {

        printThis("refresh()");
	    // Shuts the controller down first if it is running, then starts it again and re-derives
	    // running from the poll interval.
	    stop();
		if (controller != null){
			controller.start1();
            if (HSMController.pollInterval > 0)
                running = true;
            else
                running = false;
        }

	}

    public synchronized void stop() {

        if (controller != null && running){
            // Marks the status bar as suspended before shutting the controller down.
            updateGeneralStatusbarItem(LSMUtilities.getErrorString("SB_SUSPENDED"));
			controller.shutDown();
                running = false;
			
        }
   }

    public synchronized boolean canStopNow()
    {
        // True only while polling, so the shell is told this view can be stopped only when there
        // is something to stop.
        return running;
    }

    public synchronized void setInactive(final Component view) {
        printThis("setInactive()");
        // Unlike stop, this shuts the controller down whether or not it was running.
        running = false;
        if (controller != null)
            controller.shutDown();
    }

    public ObjectEntry createOEForRow(final int row){
    	// column 1 holds the host MAC address
    	String s = removeChar(((MacAddressDataItem)tableModel.getValueAt(row,1)).toString(),'-');
    	LSMCache lsmCache = LSMCache.getLSMCacheReference(super.shell,selectedSegmentOE);
    	return lsmCache.getObjectEntryForMAC(s,selectedSegmentOE);
    }

    /**
     * Copies characters before the first match, then skips every later match. For "00-1B-2C" with
     * '-', pos is 2, "00" is copied, and the rest adds "1B2C", so ctr is 6. Without a match, the
     * same string is returned.
     */
    private String removeChar(final String str, final char chr) {

        int pos = str.indexOf(chr);
        char[] arr,newArr;
        if (pos != -1) {
           arr = str.toCharArray();
           newArr = new char[arr.length];
           int ctr = 0;
           for (int x=0; x<pos; x++)
               newArr[ctr++] = arr[x];
           for (int x=pos+1; x<arr.length; x++){
               if (arr[x] != chr)
               newArr[ctr++] = arr[x];
           }
           return new String(newArr,0,ctr);
        } else {
          return str;
        }
    }

    /**
     * Tags debug output with the class name.
     */
    private static void printThis(final String s) {

        HSMDebug.println("HSMView::" + s);
    }

    private static void printThisException(final Exception e) {

        HSMDebug.printStackTrace(e);
    }
}
