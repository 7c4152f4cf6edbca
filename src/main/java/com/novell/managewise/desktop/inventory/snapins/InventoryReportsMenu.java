package com.novell.managewise.desktop.inventory.snapins;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import com.novell.application.zenworks.common.snapins.reporting.ReportingDialog;
import com.novell.managewise.domain.DomainMappings;
import com.novell.managewise.rbs.RoleService;
import com.novell.utility.localization.Loc;
import com.novell.utility.trace.Tracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;

/**
 * Inventory Report Menu Item.
 */
public class InventoryReportsMenu implements MenuSnapin, ReportConstants {
	/**
	 * Set on the menu item and checked in ReportsMenuListener. Both places must use this same
	 * constant or the click is ignored.
	 */
	private static final String REPORTS_MENU_COMMAND = "InventoryReports";
	private Shell shell;
	private ObjectEntry selectedObject;
	private ReportsMenuListener menuListener;
	
	private ResourceBundle reportsBundle = ReportsResourceLoader.getBundle();
	private Tracer tracer;
	
	/**
	 * Creates a new <code>InventoryReportsMenu</code> instance.
	 */
	public InventoryReportsMenu() {
		
		// The tracer stays null when the bundle could not be loaded. initSnapin then returns
		// false, so invokeReports never runs with it.
		if (reportsBundle != null)
			tracer = Tracer.getTracer("Inventory_Reports", 
									reportsBundle.getString( 
											"REPORTS_TRACER_NAME") );
	}
	
	/**
	 * Gets the list of menu items in Inventory Reports Menu.
	 *
	 * @return An array of menu items;
	 */
	public JMenuItem[] getMenuItems() {
		JMenuItem[] mItem = new JMenuItem[1];
		
		mItem[0] = new JMenuItem();
		
		Loc.setText(mItem[0], reportsBundle.getString("REPORTS_MENU_NAME"));
		
		// Each call to getMenuItems replaces the stored listener with a new one for the new item.
		menuListener = new ReportsMenuListener();
		
		mItem[0].addActionListener(menuListener);
		
		mItem[0].setActionCommand(REPORTS_MENU_COMMAND);
		
		return mItem;
	}
	
	/**
	 * Gets the menu location of Inventory Reports.
	 *
	 * @return The location of InventoryReports snapin menu.
	 */
	public String getMenuLocation() {
		return "Tools";
	}
	
	/**
	 * Gets the snapin name for <code>InventoryReports</code>.
	 *
	 * @return  The name of InventoryReports.
	 */
	public String getSnapinName() {
		return reportsBundle.getString("REPORTS_SNAPIN_NAME");
	}
	
	/**
	 * Gets the description of <code>InventoryReports</code>.
	 *
	 * @return  The description of InventoryReports.
	 */
	public String getSnapinDescription() {
		return reportsBundle.getString("REPORTS_SNAPIN_DESCRIPTION");
	}
	
	/**
	 * Initializes snapin and gets a reference to the shell object.
	 *
	 * @param   info    A reference to the InitSnapinInfo class.
	 * @return  A boolean value of true if the snapin initialized successfully,
	 *          false if the snapin was unable to initialize.
	 * @see     InitSnapinInfo     
	 */
	public boolean initSnapin(InitSnapinInfo info) {
		
		// Init is refused when the bundle is missing, when there is no menu context, or when no
		// object is selected.
		if (reportsBundle == null)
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
	 * Looks up the inventory database connection for the preferred domain
	 * and opens the reporting dialog.
	 */
	private void invokeReports() {
		
		System.out.println("[DEBUG] - Entered invokeReports ");
		
		DomainMappings mappings = DomainMappings.getInstance();
		
		ObjectEntry domain;
		// The domain is chosen in order: the selected object's preferred domain, then the default
		// domain. The default is also used when there is no selection.
		if ( selectedObject == null ) {
			domain = mappings.getDefaultMWDomain();
			System.out.println("[DEBUG] - Entered invokeReports 1");
		}
		else {
			domain = mappings.getPreferredMWDomain(selectedObject);
			if ( domain == null ) {
				domain = mappings.getDefaultMWDomain();
				System.out.println("[DEBUG] - Entered invokeReports 2 ");
			}
		}
			
		RoleService rs = RoleService.getInstance();

		try {
			// The domain's RBS context locates the database URL registered for the "Inventory"
			// service. Any exception along this chain lands in the catch below.
			String refContext = rs.findRBSContext(domain);
			System.out.println("[DEBUG] -invokeReports - Context "+refContext);
			java.util.Vector dbURL = rs.getDatabaseURLforService(refContext, 
												"Inventory");
			RoleService.dbConnectionInfo dbConnInfo = 
											rs.parseConnection(dbURL);

			// Traces only the URL, user and driver. The password is passed on to the dialog but
			// not written here.
			tracer.out(ReportConstants.TRACER_DEBUG, 
				"DataBase properties: "+dbConnInfo.dbUrl +" "+
				dbConnInfo.dbUser+" "+
				dbConnInfo.dbJdbcDrv);

			System.out.println("DEBUG : Before calling ReportingDialog - "
								+"Calling old Constructor ");

			// The dialog gets the parsed connection details directly, along with the shell and the
			// selected object.
			ReportingDialog rd = new ReportingDialog(
							shell.getShellFrame(), selectedObject, 
							shell , dbConnInfo.dbUrl, dbConnInfo.dbUser, 
							dbConnInfo.dbPassword, dbConnInfo.dbJdbcDrv ); 
			System.out.println("DEBUG : After calling ReportingDialog");
			
			rd.setVisible(true);
		} catch ( Exception e ) {
			// Any failure in the lookup or in building the dialog is shown to the user and also
			// traced together with the exception.
			String text = 
				reportsBundle.getString("ERROR_LOADING_REPORTS");
			tracer.reportSync( 
				shell.getShellFrame(), Tracer.ERROR, text);
			tracer.out( 
				ReportConstants.TRACER_DEBUG, text, e);
		}
		
		
	}
	
	/**
	 * Shuts down snapin.
	 */
	public void shutdownSnapin() {
	}
	
	/**
	 * This class launches the InventoryReports on Inventory Reports menu click.
	 */
	class ReportsMenuListener implements ActionListener {
		
		/**
		 * The constructor.
		 */
		public ReportsMenuListener() {
		}
		
		/**
		 * Calls invokeReports and launches Inventory Reports snapin 
		 * based on reports menu click.
		 *
		 * @param   e   The Action-performed action.
		 */
		public void actionPerformed(ActionEvent e) {
			// Reacts only to this snapin's own command string.
			if (e.getActionCommand().equals(REPORTS_MENU_COMMAND) ) {
				invokeReports();
			}
		}
	}
}
