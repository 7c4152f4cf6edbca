/*
 * Adds a popup-menu entry holding Add and Delete items for the selected console objects, showing
 * each item only if the user has that permission, and runs the chosen operation on a background
 * thread. initSnapin stores the shell and the selected objects, then isAddingDeletingAllowed sets
 * the two permission flags and the cache that getMenuItems reads. When an item is chosen, the
 * listener filters the selection down to MAC addresses and builds an HSMMenuController and
 * HSMGuiManager for the segment. A RequestThread then passes the nodes to the controller. The
 * listener uses the outer instance's oec, lsmCache and shellFrame, so initSnapin must run before
 * getMenuItems.
 */
package com.novell.managewise.lsm.hsm;

import com.novell.application.console.snapin.ConsoleOneSnapinType;
import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.PopupMenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.PopupMenuSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.ObjInfo;
import com.novell.utility.trace.Tracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * This class implements the Popup Menu Snapin's interface so that it gets
 * integrated with Consoleone as a Popup Menu Snapin.
 */


public class HSMPopupMenuSnapin implements PopupMenuSnapin,DynamicSnapin{
    
    private Shell shell;
   
    /**
     * Set once in the static block below; both getSnapinName and getSnapinDescription return it.
     */
    private static String SNAPIN_NAME;

    private JMenuItem[] hsmPopupMenuItems;
    private HSMPopupMenuListener popupMenuListener;
    private static ResourceBundle rb = null;
    static {
           // Loaded when the class loads, so initSnapin's null check on rb only fails if the
           // repository returned no general bundle.
           rb = HSMResourceRepository.getResource(8001);
           SNAPIN_NAME = rb.getString("hsmMenuPopupSnapinName");
          
        }
    
    //All the HSM Popup Menu selectable items will do the following function
    //Use the actionCommand to add or delete
    /**
    * This class is the event listener for all the operations performed on the Popup Menu
    * of the Menu Snapin. 
    */    
    private class HSMPopupMenuListener implements ActionListener{
          /**
           * Taken from the outer lsmCache when getMenuItems builds the listener, so it reflects
           * the last isAddingDeletingAllowed call.
           */
          LSMCache lsmCache = null;
          HSMMenuController controller=null;
          
        
        public HSMPopupMenuListener(LSMCache lsmCache){
            this.lsmCache = lsmCache;
        }      
        /**
         * Shared by both menu items; the action command ("Add" or "Delete") is not read here but
         * passed through to RequestThread.
         */
        public void actionPerformed(ActionEvent command){                
            try{
                String nodes[] = null;
                boolean nonMonitoredFlag=false;
                Vector MACVector = new Vector();
                ObjInfo selectedObjInfo = null;
                ObjectEntry selectedObject = null;                
                // Reads the outer snapin's current selection; next() is called without a
                // hasMoreElements check, relying on initSnapin having refused an empty collection.
                ObjectEntryEnumeration selectedObjectsEnum = oec.elements();
                ObjectEntry firstObj = selectedObjectsEnum.next();
                selectedObject = firstObj;
                
                selectedObjInfo = lsmCache.getSelectedLSMObjects(selectedObject);
                // The isMonitored check covers only the first selected object.
                if(!selectedObjInfo.isMonitored){
                     HSMDebug.getTracer().reportAsync(shellFrame, Tracer.ERROR,LSMUtilities.getErrorString("ERR_NOT_MONITORED"));
                     return;
                }
         
                // Skips leading objects whose objectStatus is not 0; e.g. selection [A=2, B=0,
                // C=0] stops at B, sets the flag, and B becomes the first node sent.
                while(selectedObjInfo.objectStatus != 0 && selectedObjectsEnum.hasMoreElements()){
                    selectedObjInfo = lsmCache.getSelectedLSMObjects(selectedObjectsEnum.next());
                    nonMonitoredFlag = true;
                }
                    
                // Reached with a nonzero status only when every remaining object was skipped, so
                // nothing is sent.
                if(selectedObjInfo.objectStatus != 0){                                      
                   HSMDebug.getTracer().reportAsync(shellFrame, Tracer.ERROR,
                                                    rb.getString("add_delete_failure"));
                    return;
                }

                // The segment comes from the first object with status 0, and the controller and
                // GUI manager are built for that segment.
                long segID = selectedObjInfo.parentId;
        
                controller = new HSMMenuController(segID,shell,lsmCache,selectedObjInfo);
        
                controller.lsmCache = lsmCache; 
                // The first selected entry, as taken before the status scan, is what the
                // controller and its lego interface receive.
                controller.oe =firstObj;
                controller.legoIntf.setObjectEntry(firstObj);
        
                // The manager and controller are linked in both directions, so controller
                // callbacks can reach the manager.
                HSMGuiManager guiManager = new HSMGuiManager(segID);
                guiManager.setHSMMenuControllerHandle(this.controller);
                this.controller.setGUIManager(guiManager);
        
                MACVector.addElement(selectedObjInfo.macAddr);
                
                // Continues from wherever the scan above stopped, so no object is examined twice.
                while(selectedObjectsEnum.hasMoreElements()){
                    selectedObject = selectedObjectsEnum.next();
                    selectedObjInfo = lsmCache.getSelectedLSMObjects(selectedObject);
                    if(selectedObjInfo.objectStatus == 0){
                        MACVector.addElement(selectedObjInfo.macAddr);
                    }
                    else{
                        nonMonitoredFlag = true;
                    }
                }
                // The failure message is shown for the skipped objects, but the valid MACs are
                // still sent.
                if(nonMonitoredFlag == true)
                    HSMDebug.getTracer().reportAsync(shellFrame, Tracer.ERROR, 
                                    rb.getString("add_delete_failure"));
                int size = MACVector.size();
                if(size <= 0 )
                    return;
                nodes = new String[size];
                MACVector.copyInto(nodes);
                // Runs the request off the event thread so the popup's action handler returns at
                // once.
                new RequestThread(HSMPopupMenuSnapin.this,this.controller, command.getActionCommand(),
                              nodes, shellFrame).start();
            }
            catch(Exception excp){
                // Any failure while filtering the selection or building the controller ends here
                // with the generic add/delete message.
                HSMDebug.getTracer().reportAsync(shellFrame, Tracer.ERROR,
                                                 rb.getString("add_delete_failure"));
                HSMDebug.printStackTrace(excp);
            }    
        }
        
        private void shutDown(){
            if(controller != null)
                controller.shutDown();
            controller = null;
        }
    }
    
    /**
    * Thread that performs the add or delete request for the selected nodes.
    */
    static class RequestThread extends Thread {
        private HSMPopupMenuSnapin snapin;
        private HSMMenuController controller;
        private String actionCommand;
        private String[] nodes;
        private JFrame shellFrame;

        public RequestThread(HSMPopupMenuSnapin snapin,HSMMenuController controller, 
            String actionCommand, String[] nodes, JFrame shellFrame){

            super("HSMPopupMenuSnapin: RequestThread");
            this.snapin = snapin;
            this.controller = controller;
            this.actionCommand = actionCommand;
            this.nodes = nodes;
            this.shellFrame = shellFrame;
        }

        /**
         * startForAddDeleteOperation must succeed before any node list is sent; on false the
         * thread ends at once.
         */
        public void run() {
            try{
                if(!controller.startForAddDeleteOperation())
                     return;
                // These strings must match the action commands set in getMenuItems.
                if("Add".equals(actionCommand)){
                    controller.addNodes(nodes);
                }
                if("Delete".equals(actionCommand)){
                    controller.deleteNodes(nodes);
                }
            }
            catch(Exception exception){
                HSMDebug.getTracer().reportAsync(shellFrame, Tracer.ERROR, rb.getString("add_delete_failure"));
                HSMDebug.printStackTrace(exception);
            }
            // Runs after a normal finish or a caught exception.
            releaseResources();
        }
        
        /**
         * The snapin reference is kept; only the request data and frame are dropped.
         */
        private void releaseResources(){
            controller = null;
            actionCommand = null;
            nodes = null;
            shellFrame = null;
        }  
    }
    
    
    private static boolean ENABLE_RBS = true;
    static final String moduleId = "INM";
    static final String taskId1 = "INM_VIEW";
    static final String taskId2 = "INM_ALL";

    /**
     * Filled by initSnapin from the popup context; read by the listener and
     * isAddingDeletingAllowed.
     */
    private ObjectEntryCollection oec;

    private boolean addingAllowed;

    private boolean deletingAllowed;

    public HSMPopupMenuSnapin(){}

    private LSMCache lsmCache;
    private javax.swing.JFrame shellFrame;
    
    private boolean valid = true;
    
    /**
     * Always reports that snapins exist, and getSnapins answers with this instance itself.
     */
    public boolean  doSnapinsExist(Scope scope,SnapinContext snapinContext){
        return true;
    }
    
    public Snapin[]  getSnapins(Scope scope,SnapinContext snapinContext){    
        Snapin[] snapins = {this};
        return snapins;
    }
   
   /**
    * Permissions are checked against the first selected object only; both flags are stored for
    * getMenuItems.
    */
   private boolean isAddingDeletingAllowed(){
        ObjectEntry objEntry = oec.getFirstElement();
        lsmCache =  LSMCache.getLSMCacheReference(shell,objEntry);
        addingAllowed = lsmCache.isSnapinAllowed(objEntry,"Adding_Nodes_For_InactivityMonitoring",2);
        deletingAllowed = lsmCache.isSnapinAllowed(objEntry,"Deleting_Nodes_For_InactivityMonitoring",2);
        // True if the user may do at least one of the two operations, so the menu appears with one
        // or two items.
        if(addingAllowed || deletingAllowed)
            return true;
        return false;
    }
    
   public String getSnapinName(){
       return SNAPIN_NAME;
   }
   
   public String getSnapinDescription(){
       return SNAPIN_NAME;
   }
   
   public boolean initSnapin(InitSnapinInfo initInfo){
   
          HSMDebug.println("HSMPopupMenuSnapin: InitSnapin called");
          
          //Snapin Initialization
          shell = initInfo.getShell();
          
          // Kept for the error dialogs that the listener and RequestThread raise.
          shellFrame = shell.getShellFrame();
          // Resource bundle must be loaded
          if (rb == null) {
              return false;
          }
          
          //Check snapin type
          ConsoleOneSnapinType snapinType = (ConsoleOneSnapinType) initInfo.getSnapinType();
          // A dynamic-type init returns here before the object collection is read.
          if (snapinType == Shell.SNAPIN_DYNAMIC) {
            return true;
          }
          
          oec = ((PopupMenuSnapinContext)initInfo.getSnapinContext()).getObjectCollection();
                  
          // An empty selection refuses the snapin.
          if(oec.hasNoElements())
               return false;
          else{
               // The validity flag goes true here and back to false in shutdownSnapin.
               setValidity(true);
               return isAddingDeletingAllowed();
          }

  }
  
  /** Shutdown method to cleanup resources before exiting */
  
   public void shutdownSnapin(){
       // Clears the validity flag before detaching the listener from any stored items.
       setValidity(false);
       if(hsmPopupMenuItems != null){
           for(int i=0; i< hsmPopupMenuItems.length;i++) {
               hsmPopupMenuItems[i].removeActionListener(popupMenuListener);
           }
       }
   }


   /** Returns the menu items of this snapin: one menu holding the allowed
   add and delete items.
   */
   
   public JMenuItem[] getMenuItems(){
   
       String str = rb.getString("hsmMainPopupMenu");
       final JMenu topMenu = new JMenu();
       LSMUtilities.setText(topMenu,str);
       // The returned array always has one entry, the submenu; the allowed items sit inside it.
       JMenuItem[] menuItems = new JMenuItem[1];
       menuItems[0] = topMenu;
       // A new listener is made on each call, bound to the cache from the last permission check.
       popupMenuListener = new HSMPopupMenuListener(lsmCache);
       int count=0;
       // Counts allowed items; e.g. only delete allowed gives sz=1, and Delete goes into index 0
       // because count starts at 0.
       int sz=(addingAllowed?1:0)+(deletingAllowed?1:0);
       JMenuItem hsmPopupMenuItem[] = new JMenuItem[sz];

       if(addingAllowed){
           hsmPopupMenuItem[count]=new JMenuItem();
           LSMUtilities.setText(hsmPopupMenuItem[count],rb.getString("addMenu"));           
           // This command string is what RequestThread compares against to pick add or delete.
           hsmPopupMenuItem[count].setActionCommand("Add");
           hsmPopupMenuItem[count].addActionListener(popupMenuListener);
           topMenu.add(hsmPopupMenuItem[count]);
           count++;
       }
   
      if(deletingAllowed){
           hsmPopupMenuItem[count] = new JMenuItem();

           LSMUtilities.setText(hsmPopupMenuItem[count],rb.getString("deleteMenu"));
           hsmPopupMenuItem[count].setActionCommand("Delete");
           hsmPopupMenuItem[count].addActionListener(popupMenuListener);
           topMenu.add(hsmPopupMenuItem[count]);
           count++;
      }

      // Returns the wrapper array, not the inner item array.
      return menuItems ;

  }
  
   /**The default menu location.*/
   
   public String getMenuLocation(){
       // An empty location is returned as the default menu location.
       return "";
   }

   /**
    * Synchronized with setValidity so the flag reads consistently across threads.
    */
   private synchronized boolean  getValidity(){
	return valid;
   }
  
   private synchronized void setValidity(boolean flag){
        valid = flag;
   }
  
}
