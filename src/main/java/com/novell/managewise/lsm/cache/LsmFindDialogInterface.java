/*
 * Lets LSM pick a node through the Atlas find dialog. launchDialog builds the dialog with this
 * object as its FindInterface callback, and handleFind, given the chosen segment and node, builds
 * a Node, registers it with the generic cache interface and keeps it in the node field.
 * launchDialog returns whatever that field holds once the dialog constructor returns.
 */
package com.novell.managewise.lsm.cache;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.maps.atlasapi.ManagewiseView;
import com.novell.managewise.maps.atlassnapins.AtlasSnFindDialog;
import com.novell.managewise.maps.atlassnapins.FindInterface;
import com.novell.utility.trace.Tracer;

/**
 * This class is the interface to FindDialog provides methods needed by LSM and
 * performs some LSM specific tasks.
 */

public class LsmFindDialogInterface implements FindInterface {

    protected Shell shell;
    protected Node node;
    /**
     * Tracing facility.
     */
    protected static Tracer tracer;

    protected GenericCacheInterface genericCacheInterface;

    public LsmFindDialogInterface() {
    }

    /**
     * Creates a new LsmFindDialogInterface.
     * 
     */
    public LsmFindDialogInterface(Shell shell,Tracer tracer, GenericCacheInterface genericCacheInterface) {
        this.shell = shell;
        // The tracer field is static, so this assignment replaces the tracer for every instance.
        this.tracer = tracer;
        this.genericCacheInterface = genericCacheInterface;
    }

    /**
     * Launches a Finddialog.
     * 
     * @return Node selected from the dialog or null if none selected
     * 
     */

    protected Node launchDialog() {
        tracer.out(LSMUtilities.TRACER_DEBUG, "Kira**  beore calling launch dialog"+ System.currentTimeMillis());
        new AtlasSnFindDialog(this.shell,this);
        // The node field is not reset before the dialog runs, so if handleFind is not called, the
        // value from an earlier call is returned.
        return node;
    } 

    // Implementation of FindInterface
    
    /* (non-Javadoc)
     * @see com.novell.managewise.maps.atlassnapins.FindInterface#handleFind(com.novell.application.console.snapin.ObjectEntry, com.novell.application.console.snapin.ObjectEntry, com.novell.application.console.snapin.ObjectEntry)
     */
  
    public void handleFind(ObjectEntry rootOE, ObjectEntry segmentoe, ObjectEntry nodeOE){

        tracer.out(LSMUtilities.TRACER_DEBUG, " Kira  handle find is called "+ System.currentTimeMillis());

        if (segmentoe != null && nodeOE != null){
            try {
                node = new Node();
            node.Nodeoe = nodeOE;
            node.segmentoe = segmentoe;
            // Takes the first MAC address of the computer on the chosen segment; null attributes
            // or an empty array throw and end in the catch below.
            node.macAddr = ManagewiseView.getComputerAttribs(nodeOE).getMACAddress(segmentoe)[0];
            String nm = ManagewiseView.getComputerAttribs(nodeOE).getObjectName();
            // The display name is the object name followed by the MAC in parentheses, e.g. srv1
            // and 00A0 give srv1(00A0).
            nm = nm.concat("(");
            nm = nm.concat(node.macAddr);
            nm = nm.concat(")");
            node.name = nm;
            tracer.out(LSMUtilities.TRACER_DEBUG, " name **** kira "+ node.name+"   mac addr *** kira" + node.macAddr);
            // An exception thrown while adding also reaches the catch, which clears node even
            // though its fields were set.
            this.genericCacheInterface.addNewNode(node);
          
            }
            catch(Exception e){
                node = null;
            }
        }else{
            node = null;
        }
            
    }

}// LsmFindDialogInterface
