package com.novell.managewise.desktop.inventory.snapins;

import com.novell.application.console.objectdata.ObjectProperties;
import com.novell.application.console.snapin.ConsoleOneSnapinType;
import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PopupMenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.PopupMenuSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.desktop.inventory.api.KyotoInventoryQuery;
import com.novell.managewise.desktop.inventory.snapins.utility.InventoryUtils;
import com.novell.managewise.desktop.inventory.summary.InfoDialogUI;
import com.novell.utility.localization.Loc;
import com.novell.utility.trace.Tracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;

/**
 * Popup-menu form of the inventory summary snapin. Its command string differs from the Tools-menu
 * one, so each listener reacts only to its own item.
 */
public class InventorySummaryPopupMenu implements PopupMenuSnapin, DynamicSnapin, InventoryConstants
{

   //Unique Command to execute the summary menu
   private final static String SUMMARY_MENU_COMMAND = "InventorySummaryPopup";

   //ConsoleOne shell
   private Shell shell = null;

   //ConsoleOne selected object
   private ObjectEntry selectedObject = null;

   //Resource bundle.
   private ResourceBundle inventoryBundle =  InventoryResourceLoader.getBundle();

   //Specifies the full distinguished name of the server with dots. 
   private String serverDN = null;

   //Specifies the NDS tree name containing the server.
   private String serverTree = null;

   //Tracer Instance
   private Tracer tracer = null;

   //Object to query the database about the server.
   private KyotoInventoryQuery queryObject = null; 

   //Database connection used by the query object.
   private Connection queryConnection = null;

	/**
    * Default Constructor which initialize Tracer help context.
    */
	     
public InventorySummaryPopupMenu()
{
   //Tracer help context is initialized.
   if (this.inventoryBundle != null)
   {
         // Without the bundle the tracer stays null; the other methods are reached only after the
         // bundle checks in doSnapinsExist, getSnapins or initSnapin.
         this.tracer = Tracer.getTracer("Inventory_Summary", inventoryBundle.getString("SUMMARY_TRACER_NAME"));
   }
}
   
   
   /**
     * This function is responsible to check that the supplied ObjectEntry type has Server DN or MacAddresses.
     * This function is also responsible for finding the server DN and server Tree for the supplied ObjectEntry
     *  after looking at the ObjectType
     * @param <code>ObjectEntry</code> object The Object Entry for which the Server DN and/or MACAddresses should be checked 
     * @return boolean A boolean value <code>true</code> is returned if the operation is successful and Server DN and ServerTree
     *  are returned, else <code>false</code> is returned
     */
   
private boolean checkForServer(ObjectEntry object)
{
   String[] macAdds = null;
   //Checks for any NDSName.
   String server = (String)ObjectProperties.getObject(object, "NDSName:String");
   
   this.tracer.out(TRACER_DEBUG, 
	   "checkForServer: Full Server DN: "+server);
   // A server name in NDS takes priority; the MAC-address branch is used only when NDSName is
   // absent.
   if(server != null)
   {
	// If the selected object is a Server, then go ahead and query the database.
	
      if(queryObject == null)
      {       
	 // The connection comes from selectedObject, so initSnapin must set it before calling here.
	 // The query object is created once and then reused until shutdownSnapin.
	 Connection cn = InventoryUtils.getDBConnection(selectedObject, "Inventory");
	 if(cn == null)
    	 {
 	    	this.tracer.out(TRACER_DEBUG, 
		 "checkForServer: Connection is null");
           	return false;
	 }

	 try
         {   
	       	 this.queryObject = new KyotoInventoryQuery(cn);
	       	 this.queryConnection = cn;
	 }
  	 catch(Exception e)
	 {
	        this.tracer.out(TRACER_DEBUG, 
			"checkForServer: Exception while instantiating KyotoInventoryQuery", e);
	        return false;
	 }
      }

      //Invoke KyotoInventoryQuery.checkServerMachine() function for the selected server.
      try
      {
        // The result is read as [DN, tree]; a short array throws inside this try and the method
        // returns false.
        String[] serverInfo = this.queryObject.checkServerMachine(server, null);
        if (serverInfo == null)
        {
	    this.tracer.out(TRACER_DEBUG, "checkForServer: checkServerMachine returned null");
	    return false;	      
         }
	 this.serverDN = serverInfo[0]; 
    	 this.serverTree = serverInfo[1];
	 this.tracer.out(TRACER_DEBUG, 	"checkForServer: Server DN: "+this.serverDN+" and Server Tree Name: "+this.serverTree);
         return true;
      }
      catch(Exception e)
      {
         this.tracer.out(TRACER_DEBUG, "checkForServer: Exception in checkServerMachine", e);
	 return false;
      }	
   } 
   
   // MAC addresses of the current selected server.
   macAdds = (String[])ObjectProperties.getObject(object, "MACAddresses:String[]");
   	
   // With no MAC addresses there is nothing to look up, so false is returned without touching the
   // database.
   if(macAdds!=null && macAdds.length != 0) 
   {
   	  	  	      
      // Insert the colon as desired in the mac addresses.
      String[] macAddress = InventoryUtils.insertChar(macAdds,':',2);
		
      if(queryObject == null)
      {
         Connection cn = InventoryUtils.getDBConnection(selectedObject, "Inventory");
         if(cn == null)
	 {
 		this.tracer.out(TRACER_DEBUG, "checkForServer: Connection is null");
            return false;
	 }
	    
	 try
	 {   
    	    this.queryObject = new KyotoInventoryQuery(cn);
    	    this.queryConnection = cn;
         }
      	 catch(Exception e)
      	 {
	    this.tracer.out(TRACER_DEBUG, 
		    "checkForServer: Exception while instantiating KyotoInventoryQuery", e);
	    return false;
      	 }    
      }

      // Logging happens only after the query object is available.
      this.displayMACAddress(macAddress);

      // Look up the server by its mac addresses.
      String[] serverInfo;
      try
      {
        serverInfo = this.queryObject.checkServerMachines(macAddress);
      }
      catch(Exception e)
      {
         this.tracer.out(TRACER_DEBUG, 
		 "checkForServer: Exception in checkServerMachines", e);
	 return false;
      }	
        // A null result keeps any earlier serverDN and serverTree values but reports failure.
        if (serverInfo == null)
        {
	    this.tracer.out(TRACER_DEBUG, "checkForServer: checkServerMachines() returned null");
	    return false;	      
         }
	 this.serverDN = serverInfo[0]; 
    	 this.serverTree = serverInfo[1];
	 this.tracer.out(TRACER_DEBUG, "checkForServer: Server DN: "+this.serverDN+
				" and Server Tree Name: "+this.serverTree);
    	 return true;
   }    
   else
   {
        this.tracer.out(TRACER_DEBUG, 
		"checkForServer: No MAC Addresses returned");
        return false;	   
   }	
	
}
   

/**
  * This function writes each mac address to the tracer
  * @param <code>String Array</code> macAddresses The array of String object having the macadddresses
  *	each element of array having a MAC Address with a colon after every second byte
  */
	
private void displayMACAddress(String[] macAddresses)
{
   for(int i = 0; i < macAddresses.length; i++)
   {    
	this.tracer.out(TRACER_DEBUG, "displayMACAddress: MAC Address " + i + ": "+ macAddresses[i]);
   }	
}
	

public boolean doSnapinsExist( Scope scope, 
	                             	 SnapinContext context)
{
	// Whether the snapin is offered depends only on the resource bundle having loaded.
	if (this.inventoryBundle == null)
	{
		return false;
	}
	else
	{
		return true;
	}
}


public JMenuItem[] getMenuItems()
{
   JMenuItem[] items = new JMenuItem[1];

   items[0] = new JMenuItem();

   Loc.setText(items[0], this.inventoryBundle.getString("SUMMARY_MENU_NAME"));

   SummaryMenuListener actionListener = new SummaryMenuListener();

   items[0].addActionListener(actionListener);

   // Must equal the string checked in SummaryMenuListener.actionPerformed.
   items[0].setActionCommand(SUMMARY_MENU_COMMAND);

   return items;
}


public String getMenuLocation()
{ 
	//Empty for Popup Menus
	return ""; 
}


public String getSnapinDescription()
{
   return this.inventoryBundle.getString("SUMMARY_SNAPIN_DESCRIPTION");   
}


public String getSnapinName()
{
   return this.inventoryBundle.getString("SUMMARY_SNAPIN_NAME");   
}


public Snapin[] getSnapins(Scope scope, SnapinContext context)
{
   //Resource bundle loaded successfully
   if (this.inventoryBundle == null) 
   {	
      return null;
   }
   else
   {
	return new Snapin[]{this};
   }
   
}


public boolean initSnapin(InitSnapinInfo info)
{
	//Resource bundle loaded for user Messages
        if( (this.inventoryBundle == null) )
        {
                return false;
        }

        //From InitSnapinInfo, the ConsoleOne shell is extracted.
        this.shell = info.getShell();
    
        // if list of objects is needed            
        ConsoleOneSnapinType snType = (ConsoleOneSnapinType) info.getSnapinType();

        // The dynamic path returns true without resolving a server from the selection.
        if(snType == Shell.SNAPIN_DYNAMIC)
        {
                        //Constructor called from a Snapin loader
                        //Dynamic constructor - do not want to activate all snapins
                        return true;
        }
        else
        {
                // This cast requires that a non-dynamic init carries a PopupMenuSnapinContext.
                PopupMenuSnapinContext pmsc =(PopupMenuSnapinContext)info.getSnapinContext();

                        //Specifies the list of ObjectEntries that are selected in this current shell.
                ObjectEntryCollection objectCollection = pmsc.getObjectCollection();
                if( objectCollection != null)
                {
                        if(!objectCollection.hasNoElements())
                        {

                //Specifies ObjectEntry that is selected in the current shell.
                this.selectedObject = objectCollection.getFirstElement();

                // Only the first entry of a multiple selection is checked and shown.
                return this.checkForServer(this.selectedObject);
                        }
                }

        }

        // Reached when there is no selection or it is empty.
        return false;          
	
}


private void invokeSummary()
{
   // A fresh connection is opened for each summary, separate from the one used by queryObject.
   Connection cn = InventoryUtils.getDBConnection(this.selectedObject, "Inventory");
   if(cn == null)
   {
       //Error while connecting to Database
       this.tracer.reportSync(this.shell.getShellFrame(), Tracer.ERROR, this.inventoryBundle.getString("CONNECTION_FAILED"));
       return;
   }
   InfoDialogUI dialog = new InfoDialogUI();
   dialog.setInventory(true);
   // The parameters must be set before createUIComponents builds the dialog.
   dialog.setInvParams(this.serverDN,this.serverTree,cn);
   dialog.createUIComponents();
}


public void shutdownSnapin()
{
	// Dropping this state forces the server and query object to be resolved again on the next
	// init.
	this.shell = null;
	this.selectedObject = null;
	this.serverDN = null;
	this.serverTree = null;
	this.queryObject = null;
	if (this.queryConnection != null)
	{
		try
		{
			this.queryConnection.close();
		}
		catch(Exception e)
		{
			this.tracer.out(TRACER_DEBUG, "shutdownSnapin: Exception while closing connection", e);
		}
		this.queryConnection = null;
	}
}


/**
  * ActionListener for handling Actions on Menu Items
  */

class SummaryMenuListener implements ActionListener
{

	public SummaryMenuListener()
     	{
     	}

   
	public void actionPerformed(ActionEvent event)
  	{
      		String command = event.getActionCommand();

      		if (command.equals(SUMMARY_MENU_COMMAND) == true)
      		{
         			invokeSummary();	
				return;
      		}
   	}
	
}


}
