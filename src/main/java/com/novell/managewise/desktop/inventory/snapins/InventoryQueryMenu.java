package com.novell.managewise.desktop.inventory.snapins;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import com.novell.managewise.desktop.inventory.query.MainPanel;
import com.novell.managewise.desktop.inventory.snapins.utility.InventoryUtils;
import com.novell.utility.localization.Loc;
import com.novell.utility.trace.Tracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;

/**
 * Inventory Query Menu.
 */
public class InventoryQueryMenu implements MenuSnapin, InventoryConstants {
	/**
	 * Set on the menu item and checked in QueryMenuListener. Both places must use this same
	 * constant or the click is ignored.
	 */
	private static final String QUERY_MENU_COMMAND = "InventoryQuery";
	private Shell shell;
	private ObjectEntry selectedObject;
	
	private ResourceBundle inventoryBundle =
										InventoryResourceLoader.getBundle();
	
	private Tracer tracer;
	
	/**
	 * Creates new <code>InventoryQueryMenu</code> instance.
	 */
	public InventoryQueryMenu() {
		
		// The tracer stays null when the bundle could not be loaded. initSnapin then returns
		// false, so invokeQuery never runs with it.
		if (inventoryBundle != null)
			tracer = Tracer.getTracer("Inventory_Query", 
										inventoryBundle.getString( 
												"QUERY_TRACER_NAME") );
	}
	
	/**
	 * Gets the list of menu items in Inventory Query Menu.
	 *
	 * @return An array of menu items;
	 */
	public JMenuItem[] getMenuItems() {
		
		JMenuItem[] mItem = new JMenuItem[1];
		
		mItem[0] = new JMenuItem();
		
		Loc.setText(mItem[0],
			inventoryBundle.getString("QUERY_MENU_NAME"));
		
		QueryMenuListener listener = new QueryMenuListener();
		
		mItem[0].addActionListener(listener);
		
		mItem[0].setActionCommand(QUERY_MENU_COMMAND);
		
		return mItem;
	}
	
	/**
	 * Gets the menu location of Inventory Query Menu{Tools}.
	 *
	 * @return  The location of InventoryQuery snapin menu {Tools}.
	 */
	public String getMenuLocation() {
		return "Tools";
	}
	
	/**
	 * Gets the name of Inventory Query.
	 *
	 * @return  Inventory query name.
	 */
	public String getSnapinName() {
		return inventoryBundle.getString("QUERY_SNAPIN_NAME");
	}
	
	/**
	 * Description for Inventory Query.
	 * 
	 * @return  description of Inventory Query snapin.
	 */
	public String getSnapinDescription() {
		return inventoryBundle.getString("QUERY_SNAPIN_DESCRIPTION");
	}
	
	/**
	 * Initializes Inventory Query Snapin.
	 *
	 * @param   info    A reference to the InitSnapinInfo class.
	 * @return  A boolean value of true if the snapin initialized successfully,
	 *          false if the snapin was unable to initialize.
	 * @see     InitSnapinInfo     
	 */
	public boolean initSnapin(InitSnapinInfo info) {
		
		// Init is refused when the bundle is missing, when there is no menu context, or when no
		// object is selected.
		if (inventoryBundle == null)
			return false;
			
		shell = info.getShell();
		
		MenuSnapinContext context =
				(MenuSnapinContext) info.getSnapinContext();
		
		if (context == null)
			return false;
		
		ObjectEntryCollection objs = context.getObjectCollection();
		
		if ((objs == null) || (objs.hasNoElements()))
			return false;
		
		// Only the first selected object is used; any further selection is ignored.
		selectedObject = objs.getFirstElement();
		
		return true;
	}
	
	/**
	 * This method gets the database connection and IP address of the
	 * ZSInventory database to be queried. If the database connection
	 * fails an error is reported to the user.
	 */
	private void invokeQuery() {
		// A null connection is reported to the user, and no query window is opened.
		Connection con =
			InventoryUtils.getDBConnection(selectedObject, 
							"Inventory"); 
		
		if ( con == null ) {
			tracer.reportSync( shell.getShellFrame(), Tracer.ERROR, 
										inventoryBundle.getString( 
										"CONNECTION_FAILED"));
		return;
		}
		String server = 
			InventoryUtils.getIPAddress(selectedObject, 
							"Inventory");
		// The panel is built only for its effect and the instance is not kept.
		new MainPanel(con, server);
	}
	
	/**
	 * Shuts down Inventory Query snapin.
	 */
	public void shutdownSnapin() {
		// Releases the shell and the selection held since initSnapin.
		shell = null;
		selectedObject = null;
	}
	
	/**
	 * This class listens on InventoryQuery Menu selection.
	 */
	class QueryMenuListener implements ActionListener {
		/**
		 * The constructor. 
		 */
		public QueryMenuListener() {
		}

		/**
		 * Listens on InventoryQuery Menu selection.
		 *
		 * @param   e   The Action-performed action.
		 */
		public void actionPerformed(ActionEvent e) {

			// Reacts only to this snapin's own command string.
			if (e.getActionCommand().equals(QUERY_MENU_COMMAND)) {
				invokeQuery();
			}
		}
	}
}
