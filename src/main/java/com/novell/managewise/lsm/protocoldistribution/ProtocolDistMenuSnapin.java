package com.novell.managewise.lsm.protocoldistribution;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.utility.trace.Tracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;

/** The snapin used to add menus to the menu bar for the Protocol Distribution
 * snapin.
 *<P>The only menu added by this snapin is the print menu item. This item
 * is added to the File menu.
 */
public class ProtocolDistMenuSnapin implements MenuSnapin, ProtocolDistConstants {
	
	/**
	 * The resource bundle for the snapin.
	 */

	private ResourceBundle distBundle = ProtocolDistResources.loadDistBundle();

	/**
	 * The reference for the shell. Gets set at each call to the
	 * initSnapin function.
	 */

	private Shell shell;

	/**
	 * The listener for the menu items.
	 */

	private MenuListener menuListener;

	/**
	 * Array containing references to all the menus that need to be added
	 * to the File menu for the shell.
	 */


	private JMenuItem[] menus;
	
	/**
	 * String containing the instance identifier used by this snapin.
	 */
	
	private String snapinEventIdentifier;

	/**
	 * Tracer used by the snapin.
	 */

	private Tracer tracer;

	/** 
	 * Class that listens for the print menu item selected events and
	 * calls the printData() function.
	 */


	class MenuListener implements ActionListener {
	
		/**
		 * Listener function for menu events from the shell. It calls the 
		 * View snapin to do the actual print of the data.
		 */


		public void actionPerformed(ActionEvent event) {
	
			// Only the print command is handled; any other command is ignored.
			if (event.getActionCommand().equals (PRINT_MENU_COMMAND)) {
		
				// This assumes the current view snapin is a ProtocolDistView; any other view
				// throws ClassCastException.
				ProtocolDistView snapin = 
					(ProtocolDistView) shell.getCurrentViewSnapin();

				snapin.printData();
		
			} // if its the print menu item command.

		} // actionPerformed function.

	} // class MenuListener.

	/**
	 * Constructor for ProtocolDistMenuSnapin.
	 */
	
	public ProtocolDistMenuSnapin() {

		tracer = Tracer.getTracer(TRACER_ID, distBundle.getString("tracer_name"));

	}

	/**
	 * The function that gets called by the shell to request this 
	 * snapin to add its menus to the File menu.
	 * 
	 * @see com.novell.application.console.snapin.MenuSnapin#getMenuItems()
	 */

	public JMenuItem[] getMenuItems () {

		// Each call builds a fresh listener and menu item and replaces the previous array.
		menuListener = new MenuListener();

		/**
		 * Make the array of size one, and create
		 * the actual reference in it. The listener for the reference is
		 * also set.
		 */

		menus = new JMenuItem[1];
		menus[0] = new JMenuItem();
		LSMUtilities.setText(menus[0], distBundle.getString("print_menu_title"));
		menus[0].setActionCommand(PRINT_MENU_COMMAND);
		menus[0].addActionListener(menuListener);

		return menus;
	
	}

	/**
	 * The function that gets called by the shell to get the location
	 * on the menu bar where this snapin wants its menus to be 
	 * displayed.
	 * 
	 * @see com.novell.application.console.snapin.MenuSnapin#getMenuLocation()
	 */	
	
	public String getMenuLocation() {

		return MENU_LOCATION;

	}	

	/**
	 * The function that the shell calls to get a user friendly String for the 
	 * snapin description.
	 * 
	 * @see com.novell.application.console.snapin.Snapin#getSnapinDescription()
	 */

	public String getSnapinDescription() {

		return distBundle.getString("menu_snapin_description");

	}

	/**
	 * The function called by the shell to get the snapin to do some 
	 * initialization stuff. In this case, a reference to the shell is saved,
	 * and the snapin event identifier for this snapin instance is created.
	 * The event identifier is also appended with the shell frame's hashcode.
	 * 
	 * @see com.novell.application.console.snapin.Snapin#initSnapin(InitSnapinInfo)
	 */

	public boolean initSnapin(InitSnapinInfo context) {

		// shutdownSnapin clears the bundle, so it is reloaded when the snapin is initialized
		// again; ProtocolDistResources hands back the same cached bundle.
		if (distBundle == null) {

        	distBundle = ProtocolDistResources.loadDistBundle();
	
		} // create bundle

		if (tracer == null) {

			// The tracer is built after the bundle because its name comes from the bundle.
			tracer = Tracer.getTracer(TRACER_ID, distBundle.getString("tracer_name"));

		} // create tracer

		shell = context.getShell();

		// The frame hash code ties the identifier to one shell frame, e.g. a hash of 12345678
		// gives "ProtocolDist_12345678"; two frames get different identifiers only while their
		// hash codes differ.
		String frameIdentifier = String.valueOf(shell.getShellFrame().hashCode());

		snapinEventIdentifier = SNAPIN_EVENT_ID + frameIdentifier;

		return true;
	
	}
	
	/**
	 * The function that is called by the shell to get the snapin to do 
	 * the shutdown stuff. In this case, it gets rid of the menu items,
	 * the shell, the tracer and the resource bundle.
	 * 
	 * @see com.novell.application.console.snapin.Snapin#shutdownSnapin()
	 */

	public void shutdownSnapin() {

		menus = null;
		shell = null;
		tracer = null;
		distBundle = null;
		
	}

	/**
	 * the function called by the shell to get this snapin's name.
	 * @see com.novell.application.console.snapin.Snapin#getSnapinName()
	 */

	public String getSnapinName() {

		// This relies on distBundle, which shutdownSnapin clears and initSnapin reloads.
		return distBundle.getString("menu_snapin_name");

	}

} // class ProtocolDistMenuSnapin
