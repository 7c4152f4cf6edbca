package com.novell.managewise.lsm.trends;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinEvent;
import com.novell.application.console.snapin.SnapinListener;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.utility.trace.Tracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;

/**
 *
 * <p>
 * This snapin provides the File->Export and File->Print menu items on the
 * management console main menu. Its main responsbility is to handle management
 * console callbacks and divert them to the current active view snapin. The
 * menu items are enabled and disabled by commands from the view snapin.
 * </p>
 *
 */
public class TrendFileMenu implements MenuSnapin, TrendConstants
{
    /**
     * Export and print are built disabled. They are enabled only when the current view already
     * reports ENABLE_MENU_TOOLBAR at build time, or on a later ENABLE_MENU_TOOLBAR command.
     */
    private static final int NUM_MENU_ITEMS = 2;
    private static final String EXPORT_MENU_COMMAND = "Trend_File_Menu_Export";
    private static final String PRINT_MENU_COMMAND  = "Trend_File_Menu_Print";

    private JMenuItem exportMenu;
    private JMenuItem printMenu;

    private Shell shell;
    private String snapinEventID;
    private ResourceBundle trendBundle;
    private MenuListener menuListener;
    private MenuSnapinListener snapinListener;
    private Tracer tracer;

    /**
     * Constructs a TrendFileMenu class. Loads the resource bundle and
     * initializes the Tracer.
     */
    public TrendFileMenu()
    {
        // initSnapin reloads the bundle and tracer only when they are null, so they come back
        // after shutdownSnapin has cleared them.
        trendBundle = TrendResourcesLoader.loadTrendBundle();
        tracer = Tracer.getTracer(TRACER_ID, trendBundle.getString("tracer_name"));
    }

    /**
     * provides management console access to the File menu items for this
     * snapin. This call builds the menu items, then registers itself with the
     * Shell so that it can respond to designate events from the management
     * console.
     *
     * @return <code>JMenuItem[] menuItems</code>: the menu items for the
     *         File menu
     */
    public JMenuItem[] getMenuItems()
    {
        // Needs the shell from initSnapin. The current view snapin must be a TrendView, or the
        // cast throws ClassCastException.
        menuListener = new MenuListener();
        JMenuItem[] menuItems = new JMenuItem[NUM_MENU_ITEMS];

        exportMenu = buildMenuItem( "export_item", EXPORT_MENU_COMMAND,
                                    menuListener, false);
        menuItems[0] = exportMenu;
        printMenu = buildMenuItem( "print_item", PRINT_MENU_COMMAND,
                                   menuListener, false);
        menuItems[1] = printMenu;
        TrendView viewSnapin;
        viewSnapin = (TrendView)shell.getCurrentViewSnapin();
        // Matches the items to the view's current state; every state other than
        // ENABLE_MENU_TOOLBAR leaves them disabled.
        switch(viewSnapin.getCurrentToolbarMenuState())
        {
        case ENABLE_MENU_TOOLBAR:
           enableMenu();
           break;
        default:
           break;
        }
        snapinListener = new MenuSnapinListener();
        // The event ID is SNAPIN_EVENT_ID plus the shell frame's hash code, e.g.
        // "Segment_Trends_12345" for hash 12345. The view must send its commands under this same
        // ID for the items to follow it.
        String viewTitleId = String.valueOf(shell.getShellFrame().hashCode());
        snapinEventID = new StringBuffer().append(SNAPIN_EVENT_ID).append(viewTitleId).toString();
        String[] registrationString = { snapinEventID };
        shell.addSnapinListener(snapinListener, registrationString);
        return menuItems;
    }

    /**
     * called by the management console to determine what menu this
     * snapin is located on.
     *
     * @return <code>String menuLocation</code>: the menu location
     */
    public String getMenuLocation()
    {
        return FILE_MENU_LOCATION;
    }

    /**
     * called by the management console to get a description of
     * this snapin.
     *
     * @return <code>String description</code>: the snapin decription
     */
    public String getSnapinDescription()
    {
        return trendBundle.getString("file_menu_snapin_description");
    }

    /**
     * loads the bundle if not obtained, sets the tracer variable, and
     * records the reference to the Shell.
     *
     * @return <code>true</code>: an indication to the Shell that the
     *         snapin was initialized correctly.
     */
    public boolean initSnapin(InitSnapinInfo info)
    {
        if(trendBundle == null)
        {
            trendBundle = TrendResourcesLoader.loadTrendBundle();
        }
        if(tracer == null)
        {
            tracer = Tracer.getTracer(TRACER_ID, trendBundle.getString("tracer_name"));
        }
        shell = info.getShell();
        return true;
    }

    /**
     * called by the management console to clear up all the
     * local references, listeners, and local variables.
     */
    public void shutdownSnapin()
    {
        // Null checks cover a shutdown before getMenuItems ever ran. Marking the listener invalid
        // first drops a callback that is already in flight.
        if(snapinListener != null)
        {
            snapinListener.setValidity(false);
            shell.removeSnapinListener(snapinListener);
            snapinListener = null;
        }
        if(menuListener != null)
        {
            // exportMenu and printMenu are set together with menuListener in getMenuItems, so they
            // are non-null whenever menuListener is.
            menuListener.setValidity(false);
            exportMenu.removeActionListener(menuListener);
            exportMenu = null;
            printMenu.removeActionListener(menuListener);
            printMenu = null;
            menuListener = null;
        }
        // After this, getSnapinName and getSnapinDescription need initSnapin again, because the
        // bundle is null.
        shell = null;
        tracer = null;
        trendBundle = null;
        snapinEventID = null;
    }

    /**
     * called by the management console for a descriptive name for this
     * snapin.
     *
     * @return <code>String name</code>: the Snapin name from the resource
     *         bundle.
     */
    public String getSnapinName()
    {
        return trendBundle.getString("file_menu_snapin_name");
    }

    /**
     * enables the Export and Print menu items.
     */
    private void enableMenu()
    {
        exportMenu.setEnabled(true);
        printMenu.setEnabled(true);
    }

    /**
     * disables the Export and Print menu items.
     */
    private void disableMenu()
    {
        exportMenu.setEnabled(false);
        printMenu.setEnabled(false);
    }

    /**
     * Helper method used to build the menu items for the Export and Print
     * menu items.
     *
     * @param   String resourceKey: the key into the resource bundle with the
     *          name of the menu item
     * @param   String actionCommand: the action command for the menu item
     * @param   ActionListener listener: the action listener (menu listener)
     * @param   boolean enabled: the menu should be enabled or disabled when
     *          returned
     * @return <code>JMenuItem item</code>: the menu item
    */
    private JMenuItem buildMenuItem(String resourceKey, String actionCommand,
                                    ActionListener listener, boolean enabled)
    {
        String menuName;
        JMenuItem item = new JMenuItem();
        menuName = trendBundle.getString(resourceKey);
        LSMUtilities.setText(item, menuName);
        item.setActionCommand(actionCommand);
        item.addActionListener(listener);
        item.setEnabled(enabled);
        return item;
    }

    /******************* Inner Classes *******************/

    /**
     * Listens for menu item callbacks from the menu items built in
     * <code>getMenuItems</code>. It redirects the callbacks to the
     * current active view snapin.
     */
    class MenuListener implements ActionListener
    {
        private boolean valid;

        /**
         * sets the valid bit and indicates that the callback is
         * valid for this class.
         */
        public MenuListener()
        {
            valid = true;
        }

        /**
         * invalidates or validates this class from receiving
         * callbacks.
         *
         * @param   boolean valid: ? should be receiving callbacks
         *
         */
        public void setValidity(boolean valid)
        {
            this.valid = valid;
        }

        /**
         * acts as a demultiplexer for the User created callbacks. It
         * takes in the ActionEvent and reroutes it to the current
         * active ViewSnapin
         *
         * @param   ActionEvent event: the callback that is being
         *          redirected
         *
         */
        public void actionPerformed(ActionEvent event)
        {
            // Clicks after shutdownSnapin are ignored.
            if(valid == false)
                return;
            String command = event.getActionCommand();
            // Routes to whichever view is current at click time, which must be a TrendView. Other
            // action commands are ignored.
            TrendView viewSnapin = (TrendView)shell.getCurrentViewSnapin();
            if(command.equals(EXPORT_MENU_COMMAND))
            {
                viewSnapin.handleExportRequest();
            }
            else if(command.equals(PRINT_MENU_COMMAND))
            {
                viewSnapin.handlePrintRequest();
            }
        }
    }// end class MenuListener

    /**
     * This class listens for command callbacks from the management
     * console. It handles the commands which enable and disable its
     * menu items.
     */
    class MenuSnapinListener implements SnapinListener
    {
        private boolean valid;

        /**
         * sets the valid bit and indicates that the callback is
         * valid for this class.
         */
        public MenuSnapinListener()
        {
            valid = true;
        }

        /**
         * invalidates or validates this class from receiving
         * callbacks.
         *
         * @param   boolean valid: ? should be receiving callbacks
         */
        public void setValidity(boolean valid)
        {
            this.valid = valid;
        }

        /**
         * handles callbacks from the Management Console. This method
         * reacts to only private commands (by a custom event ID). The
         * commands it handles are ENABLE_MENU_TOOLBAR and
         * DISABLE_MENU_TOOLBAR.
         *
         * @param   SnapinEvent event: the event passed in by the
         *          management console
         */
        public void snapinListener(SnapinEvent event)
        {
            if(valid == false)
                return;
            // Reacts only to TrendSnapinEvents carrying this frame's ID. Other commands, such as
            // the stack or unstack commands, fall through unchanged.
            if((event instanceof TrendSnapinEvent) && event.getEvent().equals(snapinEventID))
            {
                switch(((TrendSnapinEvent)event).getCommand())
                {
                case ENABLE_MENU_TOOLBAR:
                    enableMenu();
                    break;
                case DISABLE_MENU_TOOLBAR:
                    disableMenu();
                    break;
                default:
                    break;
                }
            }
        }
    }// end class MenuSnapinListener
}
