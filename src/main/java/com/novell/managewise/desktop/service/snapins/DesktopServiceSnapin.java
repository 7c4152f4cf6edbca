package com.novell.managewise.desktop.service.snapins;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.ServiceSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.GlobalScope;

/**
 * Service snapin whose only work is handing the console Shell to the static DesktopService when
 * the snapin is initialized.
 */
public class DesktopServiceSnapin implements ServiceSnapin, Registration
{
	/**
	 * DesktopServiceSnapin
	 * Service snapin that passes the console Shell on to DesktopService.
	 */

	private Shell shell;
	private SnapinContext context;

	/**
	 * Get the registration data.
	 */
	public RegistrationItem[] getRegistration()
	{
		// Create the scope - all service snapins are global
		GlobalScope scope = new GlobalScope( Shell.SNAPIN_SERVICE );

		// Create the RegistrationItems
		RegistrationItem item = new RegistrationItem( scope,
			"com.novell.managewise.desktop.service.snapins.DesktopServiceSnapin" );

		// A single registration in the global service scope.
		return new RegistrationItem[] { item };
	}

	/**
	 * Returns the snapin description.
	 *
	 * @return the snapin description
	 */
	public String getSnapinDescription()
	{
		return "Desktop Service Snapin Description";
	}

	/**
	 * Returns the snapin name.
	 *
	 * @return the snapin name
	 */
	public String getSnapinName()
	{
		return "Desktop Service Snapin Name";
	}

	/**
	 * Initialize the snapin.
	 *
	 * @param info
	 *        initialization information (the Shell instance)
	 * @return true if initialization was successful, false if not
	 */
	public boolean initSnapin(InitSnapinInfo info)
	{
		// Keep instance of the shell
		shell = info.getShell();

		// Keep instance of the context
		context = info.getSnapinContext();

		// Init Service Snapin
		System.out.println ("init snapin of service snapin");

		// Without this call DesktopService.launchHelp has no shell to call into. Initialization
		// reports true whatever the Shell returned by info is.
		DesktopService.setShell(shell);
		return true;
	}

	/**
	 * Shutdown the snapin.
	 */
	public void shutdownSnapin()
	{
	}
}
