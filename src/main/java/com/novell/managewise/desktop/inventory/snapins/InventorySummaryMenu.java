package com.novell.managewise.desktop.inventory.snapins;

import com.novell.application.console.objectdata.ObjectProperties;
import com.novell.application.console.snapin.ConsoleOneSnapinType;
import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.MenuSnapinContext;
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
 * Tools-menu snapin that opens the inventory summary for the first selected object; initSnapin
 * returns true for a real selection only when checkForServer can resolve the server DN and tree.
 */
public class InventorySummaryMenu implements MenuSnapin, DynamicSnapin, InventoryConstants
{

   //Unique Command to execute the summary menu
   private static final String SUMMARY_MENU_COMMAND = "InventorySummary";

   //ConsoleOne shell
   private Shell shell = null;

   //ConsoleOne selected object
   private ObjectEntry selectedObject = null;

   //Resource bundle.
   private ResourceBundle inventoryBundle = InventoryResourceLoader.getBundle(); 
	
   //Specifies the full distinguished name of the server with dots. 
   private String serverDN = null;

   //Specifies the NDS tree name containing the server.
   private String serverTree = null;      

   //Tracer Instance
   private Tracer tracer = null;

   //Object to query the database about the server.
   private KyotoInventoryQuery queryObject = null;

   //Connection wrapped by queryObject.
   private Connection queryConnection = null;
  
   
	/**
    * Default Constructor which initialize Tracer help context.
    */
	   
public InventorySummaryMenu() 
{
   //Tracer help context is initialized.
   if (inventoryBundle != null)
   {
        // The tracer exists only when the bundle loaded; the methods that use it are reached only
        // after doSnapinsExist, getSnapins or initSnapin have checked the bundle.
        this.tracer = Tracer.getTracer("Inventory_Summary", inventoryBundle.getString("SUMMARY_TRACER_NAME"));
   }
}
 
   
/**
     * This function is responsible to check that the supplied ObjectEntry type has Server DN or MacAddresses.
     * This function is also responsible to find the server DN and server Tree for the supplied ObjectEntry.
     * @param <code>ObjectEntry</code> object The ObjectEntry for which the Server DN and/or MACAddresses should be checked. 
     * @return boolean A boolean value <code>true</code> is returned if the operation is successful and Server DN and ServerTree
     *  are returned, else <code>false</code> is returned.
     */
   
private boolean checkForServer( ObjectEntry object)
{
   String[] macAdds = null;
   // The NDS name is tried first; the MAC-address lookup below runs only when the object has no
   // NDSName.
   String server = (String)ObjectProperties.getObject(object, "NDSName:String");
   
   this.tracer.out(TRACER_DEBUG, "checkForServer: Full Server DN: " + server);
   
   if (server != null)
   {
	   // If the selected object is a Server, then go ahead and query the database.
	
      if(queryObject == null)
      {       
         // The connection is taken from selectedObject, not from the object parameter, so
         // selectedObject must be set before this is called. The query object is built once and
         // reused until shutdownSnapin clears it.
         Connection cn = InventoryUtils.getDBConnection(selectedObject, "Inventory");
		 if(cn == null)
     	 {
 			this.tracer.out(TRACER_DEBUG, "checkForServer: Connection is null");
            return false;
         }

	 try
    	 {   
  	    queryObject = new KyotoInventoryQuery(cn);
  	    queryConnection = cn;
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
        // A non-null result is read as [DN, tree]; an array shorter than two would throw inside
        // this try and end as false.
        String[] serverInfo = queryObject.checkServerMachine(server, null);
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

   // Reached only when the object has no NDSName.
   macAdds = (String[])ObjectProperties.getObject(object, "MACAddresses:String[]");
   	
   // A null or empty address list ends with false without opening a connection.
   if(macAdds != null && macAdds.length != 0) 
   {
   	  	  	      
      // Insert the colon as desired in the mac addresses.
      String[] macAddress = InventoryUtils.insertChar(macAdds, ':', 2 );
		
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
    	    queryObject = new KyotoInventoryQuery(cn);
    	    queryConnection = cn;
         }
      	 catch(Exception e)
      	 {
	    this.tracer.out(TRACER_DEBUG, 
		"checkForServer: Exception while instantiating KyotoInventoryQuery", e);
	    return false;
      	 }    
      }

      // The addresses are logged only once a query object exists, so a connection failure skips
      // this trace.
      displayMACAddress(macAddress);

      // Look up the server by its mac addresses.
      String[] serverInfo;
      try
      {
	    //Invoke KyotoInventoryQuery.checkServerMachines() function for the selected server.		 
            serverInfo = queryObject.checkServerMachines(macAddress);
	 }
	 catch(Exception e)
	 {	       
            this.tracer.out(TRACER_DEBUG,"checkForServer: Exception in checkServerMachines", e);
	    return false;
	 }	   		      	
			
            // On a null result serverDN and serverTree keep their previous values, but the method
            // still returns false.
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
      this.tracer.out(TRACER_DEBUG, "checkForServer: No MAC Addresses returned");
      return false;
   }	
		
}
   

/**
  * This function writes each mac address to the tracer.
  * @param <code>String Array</code> macAddresses The array of String object having the macadddresses
  *	each element of array having a MAC Address with a colon after every second byte
  */

private void displayMACAddress(String[] macAddresses)
{
   for(int i = 0; i < macAddresses.length; i++)
   {    	
      tracer.out(TRACER_DEBUG, "displayMACAddress: MAC Address " + i + ": "+ macAddresses[i]);
   }	
}


/**
 * Availability depends only on whether the resource bundle loaded.
 */
public boolean doSnapinsExist( Scope scope, 
                               SnapinContext context)
{
   //Resource bundle loaded for user Messages
   if ((this.inventoryBundle == null))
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

   // This command string must match the check in SummaryMenuListener, or a click does nothing.
   items[0].setActionCommand(SUMMARY_MENU_COMMAND);

   return items;
   
}


public String getMenuLocation()
{ 
		//Top Level menu header
		return "Tools"; 
}


public String getSnapinDescription()
{
   return this.inventoryBundle.getString("SUMMARY_SNAPIN_DESCRIPTION");   
}


public String getSnapinName()
{
   return this.inventoryBundle.getString("SUMMARY_SNAPIN_NAME");   
}


public Snapin[] getSnapins( Scope scope, 
		            SnapinContext context)
{
   //Resource bundle loaded successfully
   if(this.inventoryBundle == null) 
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

		// A dynamic init returns true without reading the selection, so serverDN and serverTree
		// are not resolved on this path.
		if(snType == Shell.SNAPIN_DYNAMIC) 
		{
			//Constructor called from a Snapin loader
			//Dynamic constructor - do not want to activate all snapins
			return true;
		}
		else
		{	
			// The cast assumes a non-dynamic init of this class always carries a
			// MenuSnapinContext.
			MenuSnapinContext msc =(MenuSnapinContext)info.getSnapinContext();

			//Specifies the list of ObjectEntries that are selected in this current shell.
			ObjectEntryCollection objectCollection = msc.getObjectCollection();
			if(objectCollection != null) 
			{
				if(!objectCollection.hasNoElements()) 
				{
			
					//Specifies ObjectEntry that is selected in the current shell.
					this.selectedObject = objectCollection.getFirstElement();
				  		
					// Only the first selected entry is used; any others are ignored.
					return this.checkForServer(this.selectedObject);  
				}
			}
			
		} 
		
	// A null or empty selection reaches here and returns false.
	return false; 
	
}


private void invokeSummary()
{
	// Opens its own connection for the dialog, separate from the one held by queryObject. It
	// relies on serverDN and serverTree set by an earlier successful checkForServer.
	Connection cn = InventoryUtils.getDBConnection(this.selectedObject, "Inventory");
        if(cn == null)
        {
              //Error while connecting to Database
              this.tracer.reportSync(this.shell.getShellFrame(), 
			      Tracer.ERROR, this.inventoryBundle.getString("CONNECTION_FAILED"));
              return;
        }
	// The inventory flag and parameters are set before createUIComponents builds the dialog.
	InfoDialogUI dialog = new InfoDialogUI();
	dialog.setInventory(true);
	dialog.setInvParams(this.serverDN,this.serverTree,cn);
	dialog.createUIComponents();
	
}


public void shutdownSnapin()
{
	// Clears all per-selection state so the next initSnapin resolves the server and query object
	// afresh.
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
		catch (Exception e)
		{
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
      // Acts only on its own command; any other action command is ignored.
      if (command.equals(SUMMARY_MENU_COMMAND) == true)
      {
         invokeSummary();
         return;
      }
   }
}

}
