package com.novell.managewise.lsm.tracedisplay;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lsm.LSMUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * Defines the MWIT Trace-Display menu.
 * <p>Adds a menu-item to the Tools-Menu of the console which opens the trace display
 * in its own thread.
 */
public class MWITTraceDisplayMenu implements MenuSnapin
{
    // whether the resource bundle could be loaded
    private boolean resourcefile_loaded_ = false;
    Shell shell_;

    public MWITTraceDisplayMenu()
    {
        // The bundle is loaded once, here, and the flag is then fixed for this instance, so every
        // getter below can simply branch on it.
        resourcefile_loaded_ = TDisplayMain.loadResourceBundle();
    }


    /**
     * Retrieves the JMenuItem whenever Function Provider implementing this interface
     * wants to add its menu-items.
     */
    public JMenuItem[] getMenuItems ()
    {
        JMenuItem menuItems[] = new javax.swing.JMenuItem[1];
        // Without the bundle the item is still created and wired, but its label is empty.
        String menu_text="";
        if(resourcefile_loaded_)
            menu_text=TDisplayMain.string_rb.getString("TD_TOOLBAR_SNAPIN_MENU");
        menuItems[0] = new JMenuItem();
        LSMUtilities.setText(menuItems[0],menu_text);
        menuItems[0].addActionListener( new TraceDisplayMenuHandler());
        return  menuItems;
    }

    /**
     * Retrieves the Menu Location whenever Function Provider implementing this interface
     * wants to add its menu-items.
     */
    public String  getMenuLocation()
    {
        // The shell places the menu item under this menu name.
        return "Tools";
    }

    /**
     * Retrieves the Snapin Name, or an empty string if the resource bundle was not loaded.
     */
    public String getSnapinName()
    {
        if(resourcefile_loaded_)
            return TDisplayMain.string_rb.getString("TD_SNAPIN_NAME");
        else
            return "";
    }

    /**
     * Retrieves the Snapin Description whenever Function Provider implementing this interface
     * wants to add its menu-items.
     */
    public String getSnapinDescription()
    {
        if(resourcefile_loaded_)
            return TDisplayMain.string_rb.getString("TD_SNAPIN_DESCR");
        else
            return "";
    }

    /**
     *  Initialize the snapin.
     *  Stores the shell and fails if the resource bundle could not be loaded.
     */
    public boolean initSnapin(InitSnapinInfo initinfo)
    {
        // The shell is stored before the bundle check, so it is set even when initialisation
        // returns false.
        shell_ = initinfo.getShell();
        if(resourcefile_loaded_)
        {
            return(true);
        }
        else
        {
            TDUtility.showMessageForDebug("Unable to snapin because of failure to load Resource Bundles.");
            return (false);
        }

    }

    public void shutdownSnapin(){}

    /**
     * Reads shell_ from the outer instance when clicked, so a click before initSnapin would pass
     * null.
     */
    class TraceDisplayMenuHandler implements ActionListener
    {
        /**
         * Implementation of ActionListener interface.
         *
         * @see java.awt.event.ActionListener#actionPerformed
         */
        public void actionPerformed (ActionEvent event)
        {
        	try{
        		// Each click starts a separate "Packet_Display" thread, so the display is built
        		// off the Swing event thread and several displays can be open at once.
        		new Thread("Packet_Display"){
        			public void run(){
        				new TDisplayMain(shell_);
        			}
        		}.start();
        	}
            catch(Exception e)
            {
            	// Only failures in creating or starting the thread reach here; exceptions thrown
            	// inside run() do not.
            	TDUtility.showExceptionForDebug(e);
            }
        }
    }

}
