package com.novell.managewise.lsm.hsm;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.ObjInfo;
import com.novell.utility.trace.Tracer;

import java.util.ResourceBundle;

/** 
 * <p>Controller used by the Menu Snapin to add nodes to or delete nodes from
 * the list of nodes monitored for inactivity. Additions and deletions are
 * reported to the View Snapin through snapin events.
 */


public class HSMMenuController extends HSMController{

    private long segID=0;
    
    private  ResourceBundle rb=null;
    private  ResourceBundle resource = null;
    
    ObjectEntry oe;
    
    private static String inactive,active,checking;
    /**
    * The constructor which instatiates the MenuController object.
    */
    public HSMMenuController(long segID, Shell shell, LSMCache lsmCache,ObjInfo objInfo){
        super(segID,lsmCache,false,null);
        this.shell = shell;
        shellFrame = shell.getShellFrame();
        this.segID=segID;
        this.objInfo = objInfo;
        
        resource = HSMResourceRepository.getResource(8001);
        // These fields are static, so each new controller overwrites values shared by all
        // instances.
        inactive =(String) resource.getObject("inactive"); 
        active = (String)resource.getObject("active");     
        checking = (String)resource.getObject("checking");     
        rb=HSMResourceRepository.getResource(8000);
    }
     
    
    /** 
    * This is the function which gets called whenever Add Nodes option is selected
    * @param hosts The set of hosts whose Mac Address is given as input
    */
    public void addNodes(String[] hosts){
        printThis("addNodes() " );
        legoIntf.addNodesToMonitoredList(hosts,getHostIndex(agentID),getProperties());
    }
    
    /** 
    * This is the function which gets called whenever Delete Nodes option is selected
    * @param hosts The set of hosts whose Mac Address is given as input
    */
    public void deleteNodes(String[] hosts){
        printThis("deleteNodes() ");
        legoIntf.deleteNodesFromMonitoredList(hosts,getHostIndex(agentID),getProperties());
    }
    
    
    /**
     * errorCode is not looked at. Event 9 with the hosts is posted for this segment's identifier
     * either way; nodesDeleted posts 10.
     */
    public void nodesAdded(String[] hosts,int errorCode){
        printThis("nodesAdded");
        int eventID =9;
        String TID=HSMSnapinEvent.getEventIdentifier(segID);
        HSMSnapinEvent event = new HSMSnapinEvent(this, TID, eventID, hosts);
        shell.postSnapinEvent(event);
        }
      
     public static void printNodes(String[] nodes){
        for(int i=0;i<nodes.length;i++)
        {
           printThis(nodes[i]);
        }
    }
      
    public void nodesDeleted(String[] hosts,int errorCode){
        printThis("nodesDeleted()");
        int eventID =10;
        String TID=HSMSnapinEvent.getEventIdentifier(segID);
        HSMSnapinEvent   event = new HSMSnapinEvent(this, TID, eventID,
                                                  hosts);
        shell.postSnapinEvent(event);
    }      
    
     
 /**
 * Interface method from LegoCallBack interface : Not Implemented here 
 */
    public void dataTableDeleted(String[] hosts,boolean sessionChanged){
    }
    
 /**
 * Interface method from LegoCallBack interface : Not Implemented here 
 */
    public void hostMonitorTableDataAvailable(String[] hosts,int[] statuses,int sessionID){
    }
    
     
 /**
 * Interface method from LegoCallBack interface : Not Implemented here 
 */
    public void UpdateStatusBar(String message){
    }
    
 /**
 * Interface method from LegoCallBack interface : shuts down on a timeout,
 * otherwise reports the error.
 */   
    public void handleException(MyException exception){
        printThis("handleException()");
  
        // -15 leads to shutdown and timeout handling with no dialog. -3 shows the dialog and then
        // shuts down. Any other code only shows the dialog.
        if(exception.exceptionMajorType == -15){
           
           shutDown();
           super.handleTimeOut();
           return;
           
        }
        displayErrorDialogBox(exception);
        if (exception.exceptionMajorType == -3) {
        shutDown();
        }
    }
        
/**
 * Displays the error message when an exception occurs
 * 
 */ 
    private void displayErrorDialogBox(MyException exception){
        Tracer tracer=HSMDebug.getTracer();
        // The major type number is the key in the error bundle. A missing key throws
        // MissingResourceException here.
        String temp = HSMResourceRepository.getString(rb,Integer.toString(exception.exceptionMajorType));
        String temp1 =   HSMResourceRepository.getString(HSMResourceRepository.getResource(8001),
                        "add_delete_failure"); 
        tracer.reportAsync (shellFrame,
                             Tracer.ERROR,
                             temp + "\n\n" + temp1);
       
    }    
    
    /**
     * Lego interactions begin only once the agent reports ready.
     */
    public void agentReady(){
         printThis("agentReady() - starting lego interactions");
          startInteractions();
         
    }
    
    private static void printThis(String message){
            HSMDebug.println("HSMMenuController::" + message);
    }
    
    private static void printThisException(Exception e){
        HSMDebug.printStackTrace(e);
    }
    
    public void setGUIManager(HSMGuiManager guiManager){
        this.guiManager = guiManager;
    }   
    
}
