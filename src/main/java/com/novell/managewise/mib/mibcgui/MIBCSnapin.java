/*
 * Console page snap-in that offers the MIB pool page. initSnapin stores the shell, its frame and
 * the page context in statics, then finds the RBS context of the first selected object. It accepts
 * only when the user may run the MIB compiler task and a property book exists; each failed step
 * returns false. getPage builds the MIBCDlg with RBS enabled on first use. killActive keeps the
 * console on the page while that panel reports busy.
 */
package com.novell.managewise.mib.mibcgui;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.application.rbs.RbsException;
import com.novell.managewise.rbs.RoleService;
import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JFrame;

public class MIBCSnapin implements PageSnapin
{

    private MIBCDlg mibcdlg;
    /**
     * getPage returns null while this is true; shutdownSnapin resets it to false.
     */
    private boolean invoked = false;
    public static Shell shell;
    private Tracer tracer; 
    /**
     * Used by MIBCDlg as the parent window of the add/remove dialog.
     */
    protected static JFrame shellFrame;
    private PropertyBook propertyBook; 
	/**
	 * Module and task names passed to the role service to decide whether the user may use the
	 * page.
	 */
	private final static String moduleId = "MIB Compiler";
	private final static String taskId = "Enable MIB Compiler";
	private final static boolean RBS_ENABLED = true;

 /*
  *	method initSnapin() ----------------------------------
*/

    public boolean initSnapin(InitSnapinInfo parent)
    {
		// Without init info there is no shell or context, so the snap-in declines.
		if(parent != null)
 	    {
 	    		shell = parent.getShell();
 	    		shellFrame = shell.getShellFrame();
 	    		//Acquire the Page Context from the Console Engine
 		    	Utility.context = parent.getSnapinContext();
 		    	//Invalid Page Context
 		    	if(Utility.context == null)
 	            {
					if (tracer != null)
						tracer.out(Tracer.BRIEF, "MIBCSnapin : initSnapin : Snapin Context is null");
 	            	return false;
 	            }

 	    		// Find the Role Service Object
 		    	RoleService roleService = RoleService.getInstance();
 		    	if(roleService == null)
 		    	{
 		    		return false;
 		    	}
 		    	PageSnapinContext context = (PageSnapinContext)Utility.context; 
 				ObjectEntryCollection oec = context.getObjectCollection();
 		      
 				if (oec == null) return false;
 				// Get the first selected object
 				ObjectEntry objectEntry = oec.getFirstElement();
 		    	// Find the RBS Context
 		    	try
 	            {
 		    		// An RbsException here or in the task check makes the snap-in decline.
 		    		Utility.rbsContext = roleService.findRBSContext(objectEntry);
 		    	} 
 	            catch(RbsException e)
 	            {
 	            	return false;
 	            }
 				// Check if the MIB Compiler task is available to the user
 				try
 	            {
 		    		 boolean isAvailable = roleService.isTaskAvailable( Utility.rbsContext, moduleId, taskId);
 		    		if(!isAvailable)
 		    		{
 		    			return false;
 		    		}
 		    	}
 	            catch(RbsException e)
 	            {
 	            	return false;
 	            }
 			    
 				
 				// Get the PropertyBook
 				propertyBook = ((PageSnapinContext)Utility.context).getPropertyBook();
 				if(propertyBook == null)
 				{
 					return false;
 				}
 				return true;
 	        }
 		    return false;
    }

// shutdownSnapin ----------------------------------

    public void shutdownSnapin() 
    {
        // Dropping the panel makes the next getPage build a new one, which queries the server
        // again.
        mibcdlg = null;
        invoked = false;
    }

    public String getSnapinName() 
    {
		return "MIB Pool Manager";  
    }

    public String getSnapinDescription() 
    {
		return "Tool for managing the MIB Pool"; 
    }

    // Our Snapin will display just one page
    // <PAGE SNAPIN>

    public Component getPage() {
        // Built on the first request and reused afterwards. Construction queries the role service
        // and the CORBA server.
        if (mibcdlg == null) 
        {
            mibcdlg = new MIBCDlg(RBS_ENABLED);
        }
        if (invoked) {
            return null;
        } else {
            return mibcdlg;
        }
    }

    public String getTabID() {
        return new String("com.novell.managewise.mib.mibcgui.MIBCSnapin");
    }

    public String getTabName() {
        String tempName =
            "com.novell.managewise.mib.mibcgui.MIBCConsoleBundle";
        // A missing bundle gives an empty tab name instead of an exception.
        try 
	{
            ResourceBundle rb = ResourceBundle.getBundle(tempName);
            return new String(rb.getString("MIBCTabName"));
        } 
	catch (MissingResourceException mre) 
	{
            return "";
        }
    }

    public String getMenuName() {
        return "";
    }

    public boolean hasHelp() {
        return true;
    }

    public void showHelp()
    {
        shell.launchHelp("mibbrowser", "Select_MIB_Files_for_Compilation");
    }

    public void setActive(boolean active) 
    {
    }
    
    // </PAGE SNAPIN>

    public boolean killActive() {
    	// Returning false keeps the console on this page from the moment the add/remove dialog
    	// opens until setPoolChanged clears the busy flag.
    	if ((mibcdlg != null) && mibcdlg.isBusy()) {
    	  return false;
    	}
        return true;
    }

    public boolean canSave() 
    {
        // The page holds no data of its own to save.
        return false;
    }

    public boolean saveData() 
    {
        return false;
    }   
}
