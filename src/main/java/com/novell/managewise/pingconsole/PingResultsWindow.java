package com.novell.managewise.pingconsole;

import com.novell.application.console.snapin.Shell;
import com.novell.managewise.pingserver.PingTargetTableConstants;
import com.novell.managewise.pingserver.Service;
import com.novell.managewise.util.table.AbstractTableMapper;
import com.novell.utility.table.MWTable;
import com.novell.utility.trace.Tracer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import org.omg.CORBA.SystemException;

/**
 * Displays the Connectivity Test Results window, which contains a table of
 * the targets being pinged.
 *
 * <p>This class is the mediator class among all the UI components of the
 * Connectivity Test Results panel.</p>
 */
public final class PingResultsWindow extends JFrame implements PingGUIConstants,
    PingTargetTableConstants, PingTargetEntryConstants {

    /**
     * Deferred action: delete the selected entries.
     */
    public static final int DELETE_ENTRY = 1;

    /**
     * Deferred action: close the window.
     */
    public static final int CLOSE_WINDOW = 2;

    /**
     * Reference to its enclosing (outer) Shell.
     */
    private Shell shell;

    /**
     * The content pane of this window.
     */
    private Container c;

    /**
     * Reference to the PingResultsTable.
     */
    private PingResultsTable table;

    /**
     * Filter support for the results table. It is created in addComponents and opens the filter
     * dialog.
     */
    private AbstractMWTable abstractMWTable;

    /**
     * Table header of the PingResultsTable.
     */
    private JTableHeader tableHeader;

    /**
     * PingClient for each ping server chosen by the user.
     */
    private Vector pingClients;

    /**
     * Filter is not null if a filter is applied on some columns.
     */
    private PingFilter filter;

    /**
     * Relative X co-ordinate w.r.t this window.
     */
    private int relX;

    /**
     * Relative Y co-ordinate w.r.t this window.
     */
    private int relY;

    /**
     * The windows for adding and displaying targets.
     */
    public PingAddTargetDialog addTargetDialog;
    /**
     * Non-null only while the view/edit dialog is open, and set back to null by
     * viewEditDialogClosed. addTargetDialog works the same way through addTargetDialogClosed.
     */
    public PingViewEditDialog viewEditDialog;

    /**
     * The Tool Bar buttons.
     */
    private PingToolBarButton addTargetButton;
    private PingToolBarButton viewEditButton;
    private PingToolBarButton deleteButton;
    private PingToolBarButton saveButton;
    private PingToolBarButton loadButton;
    private PingToolBarButton filterButton;
    private PingToolBarButton helpButton;

    /**
     * The Menu items of the popup menu.
     */
    private JMenuItem filterMenuItem;
    private JMenuItem addMenuItem;
    private JMenuItem clearMenuItem;
    private JMenuItem deleteMenuItem;
    private JMenuItem viewMenuItem;
    private JMenuItem saveMenuItem;
    private JMenuItem loadMenuItem;

    /**
     * GUI Resource bundle.
     */
    private ResourceBundle resource =
        ResourceBundle.getBundle("com.novell.managewise.pingconsole." + "PingConsoleBundle",
        java.util.Locale.getDefault());

    /**
     * Titles of the columns of the table.
     */
    private String[] titles;

    /**
     * String to support accessing the help system.
     */
    private static String HELP_ID = "screen_connectivity_window";

    /**
     * List of the IP services available from the ping server.
     */
    private PingServiceList ipServicesList;

    /**
     * The filter button icons.
     */
    private ImageIcon filterOffIcon;
    private ImageIcon filterOnIcon;

    /**
     * Helps in saving the targets to a file.
     */
    private TargetSaver pingTargetSaver;

    /**
     * Helps in loading targets from a file.
     */
    private TargetLoader pingTargetLoader;

    /**
     * Used to handle the events for this class.
     */
    private static class PingResultsEventHandler extends MouseAdapter
        implements ActionListener, WindowListener, KeyListener {

        /**
         * The PingResultsWindow whose events are being handled.
         */
        private PingResultsWindow owner;

        PingResultsEventHandler(PingResultsWindow owner) {

            this.owner = owner;
        }

        public void windowActivated(WindowEvent e) {
            // no implementation.
        }

        public void windowClosed(WindowEvent e) {
            // no implementation.
        }


        public void windowClosing(WindowEvent e) {

            if(owner.isSaveTargetsRequired()) {

                owner.saveButtonClicked();
            }

            // Closing is deferred until this event has been handled, so any save chosen just above
            // finishes before closeWindow removes every target from the servers and the table.
            SwingUtilities.invokeLater(owner.new PingInvokeLater(CLOSE_WINDOW));
        }

        public void windowDeactivated(WindowEvent e) {
            // no implementation.
        }

        public void windowDeiconified(WindowEvent e) {
            // no implementation.
        }

        public void windowIconified(WindowEvent e) {
            // no implementation.
        }

        public void windowOpened(WindowEvent e) {
            // no implementation.
        }

        public void actionPerformed(ActionEvent ae) {

            // code to show the "add nodes" dialog.
            if(ae.getActionCommand().equals("AddTargetButton")) {

                // add node button was pressed.

                owner.addTargetButtonClicked();
            } else if(ae.getActionCommand().equals("EditButton")) {

                // edit button was pressed.

                owner.viewEditButtonClicked();
            } else if(ae.getActionCommand().equals("DeleteButton")) {

                // delete button was pressed.
                SwingUtilities.invokeLater(owner.new PingInvokeLater(DELETE_ENTRY));
            } else if(ae.getActionCommand().equals("FilterButton")) {

                owner.filterButtonClicked();
            } else if(ae.getActionCommand().equals("HelpButton")) {

                // Help button is clicked.

                owner.helpButtonClicked();
            } else if(ae.getActionCommand().equals("SaveButton")) {

                owner.saveButtonClicked();
            } else if(ae.getActionCommand().equals("LoadButton")) {

                owner.loadButtonClicked();
            } else if(ae.getActionCommand().equals("AddMenuItem")) {

                // add menuitem was pressed.
                owner.addTargetButtonClicked();
            } else if(ae.getActionCommand().equals("ViewMenuItem")) {

                // view menuitem was pressed.
                owner.viewEditButtonClicked();
            } else if(ae.getActionCommand().equals("FilterMenuItem")) {

                // filter menuitem was pressed.
                owner.filterButtonClicked();
            } else if(ae.getActionCommand().equals("ClearMenuItem")) {

                // Clear menuitem was pressed; nothing is done.
            } else if(ae.getActionCommand().equals("DeleteMenuItem")) {

                // delete menuitem was pressed.
                SwingUtilities.invokeLater(owner.new PingInvokeLater(DELETE_ENTRY));
            }
        }

        public void mouseClicked(MouseEvent me) {

            Object source = null;
            int col = -1;
            source = me.getSource();

            if(source instanceof JTable) {

                // The double click is tested first, so a double click with the right button opens
                // view/edit rather than the popup menu.
                if(me.getClickCount() == 2) {

                    // double click was performed inside the table.
                    owner.viewEditButtonClicked();
                } else if(SwingUtilities.isRightMouseButton(me)) {

                    // right mouse button click was performed inside
                    // the table.
                    owner.showPopupMenu(me);
                }
            } else if(source instanceof JTableHeader) {

                // mouse button click performed in any of the column headers.
                col = owner.table.getColumnModel().getColumnIndexAtX(me.getX());
            }
        }

        public void keyPressed(KeyEvent ke) {
            // no implementation.
        }

        public void keyReleased(KeyEvent ke) {

            // ESC is pressed: offer to save, close and hide the window.
            if(ke.getKeyCode() == KeyEvent.VK_ESCAPE) {

                if(owner.isSaveTargetsRequired()) {

                    owner.saveButtonClicked();
                }

                // The window is hidden before the deferred close runs, so isVisible() is false
                // while closeWindow deletes targets and unregisters, and the error dialogs guarded
                // by isVisible() are not shown during shutdown.
                SwingUtilities.invokeLater(owner.new PingInvokeLater(CLOSE_WINDOW));
                owner.setVisible(false);
            }
            else if(ke.getKeyCode() == KeyEvent.VK_F1) {

                owner.helpButtonClicked();
            } else if(ke.getKeyCode() == KeyEvent.VK_DELETE) {

                // Delete acts only when the table has focus, so the Delete key in other components
                // of the frame does not remove targets.
                if(ke.getSource() == owner.table) {

                    SwingUtilities.invokeLater(owner.new PingInvokeLater(DELETE_ENTRY));
                }
            }
        }

        public void keyTyped(KeyEvent ke) {
            // no implementation.
        }
    }

    /**
     * Runs a deferred action, DELETE_ENTRY or CLOSE_WINDOW, after being queued with
     * SwingUtilities.invokeLater. Any other value does nothing.
     */
    private class PingInvokeLater implements Runnable {

        private int type;

        public PingInvokeLater(int type) {

            this.type = type;
        }

        public void run() {

            switch(type) {

                case DELETE_ENTRY:
                    deleteButtonClicked();
                    break;
                case CLOSE_WINDOW:
                    closeWindow();
                    break;
            }
        }
    }


    /**
     * Sets the ipServicesList.
     *
     * @param ipServicesList A PingServiceList
     */
    void setIPServicesList(PingServiceList ipServicesList) {

        this.ipServicesList = ipServicesList;
    }

    /**
     * Sets the Buttons.
     *
     * @param state The state of the buttons. true is enabled and false is
     *        disabled.
     */
    void setButtonState(boolean state) {

        // While a filter model is active, Filter and Save stay enabled whatever the state is, so
        // the filter can still be changed and the filtered rows saved even when no rows are
        // visible.
        if(((MWTable)table).getFilterModel() != null) {

            filterButton.setEnabled(true);
            saveButton.setEnabled(true);
        } else {

            filterButton.setEnabled(state);
            saveButton.setEnabled(state);
        }

        deleteButton.setEnabled(state);
        viewEditButton.setEnabled(state);
    }

    /**
     * Gets the ipServicesList.
     *
     * @return the list of IP services.
     */
    PingServiceList getIPServicesList() {

        return ipServicesList;
    }

    /**
     * Response to the AddTargetButton clicked event.
     *
     */
    private void addTargetButtonClicked() {

        PingTargetEntryImpl[] selectedItems = null;

        String addNodeTitle =
            PingClientUtility.getResourceString(resource, "AddTargetsWindowTitle1");

        // Only one add dialog exists at a time. Pressing Add again while it is open brings that
        // dialog to the front instead of creating another.
        if(addTargetDialog == null) {

            selectedItems = table.getSelectedPingTableEntries();

            String presetIpAddress = null;
            String presetIpxAddress = null;
            String presetName = null;
            PingClient pingclients[] = new PingClient[1];

            // The first selected entry fills in the dialog's name and address, and its own server
            // is chosen. With no selection, the first registered client is used.
            if(selectedItems != null && selectedItems.length > 0) {

                // type 1 is an IP target. Any other type fills in the IPX field.
                if(selectedItems[0].type == 1) {

                    presetIpAddress = selectedItems[0].address();
                } else {

                    presetIpxAddress = selectedItems[0].address();
                }

                PingClientUtility.debugOut("PingResultsWindow: addTargetButtonClicked(): address"
                    + selectedItems[0].address());

                presetName = selectedItems[0].name();

                PingClientUtility.debugOut(
                    "PingResultsWindow: addTargetButtonClicked(): pingClients.firstelement "
                    + ((PingClient)pingClients.elementAt(0)).getName());
                pingclients[0] = getPingClient(selectedItems[0].serverAddress());

            } else {

                pingclients[0] = (PingClient)pingClients.elementAt(0);
            }

            if(pingclients[0] == null) {

                PingClientUtility.debugOut(
                    "PingResultsWindow: addTargetButtonClicked(): pingClients[0] is null for "
                    + selectedItems[0].serverAddress());
                return;
            }

            addTargetDialog = new PingAddTargetDialog(this, addNodeTitle,
                false, pingclients, table, presetName, presetIpAddress,
                presetIpxAddress);

            addTargetDialog.setVisible(true);

            // if the edit dialog is displayed, then the relative
            // co-ordinates are incremented.
            if(viewEditDialog != null) {

                // Each dialog opened while the other is open is shifted 25 pixels further right
                // and down. For example, opening this dialog while the edit dialog is open takes
                // relX from 0 to 25 and places it at window x + 50 + 25.
                relX += 25;
                relY += 25;
                addTargetDialog.setLocation(getLocation().x + 50 + relX,
                    getLocation().y + 25 + relY);
            }
        } else {

            // this focuses the AddNodeDialog if it is not in focus.

            addTargetDialog.requestFocus();
            addTargetDialog.toFront();
        }
    }

    /**
     * Response when the Save button is clicked.
     */
    private void saveButtonClicked() {

        // Returns without saving when there is nothing to save, after telling the user. The saver
        // is created on first use and reused.
        PingTargetEntryImpl[] pptis = getTargetsToSave();
        if(pptis == null || pptis.length == 0) {

            PingClientUtility.errorOut(this,
                PingClientUtility.getResourceString(resource, "ErrorNoTargetsToSave"));
            return;
        }

        PingClientUtility.debugOut("Number of targets to save: " + pptis.length, Tracer.DEBUG10);

        PingPersistentTargetInfo[] ppti = getPingPersistentTargets(pptis);
        if(ppti == null || ppti.length == 0) {

            PingClientUtility.debugOut("Got no ppts to save from getPingPersistentTargets",
                Tracer.DEBUG1);
            return;
        }

        if(pingTargetSaver == null) {

            pingTargetSaver = new PingFileTargetSaver(PingResultsWindow.this);
        }

        pingTargetSaver.saveTargets(ppti);
    }

    /**
     * Response when the Load button is clicked.
     */
    private void loadButtonClicked() {

        if(pingTargetLoader == null) {

            pingTargetLoader = new PingFileTargetLoader(PingResultsWindow.this);
        }

        PingPersistentTargetInfo[] ppti = pingTargetLoader.loadTargets();
        if(ppti == null || ppti.length == 0) {

            PingClientUtility.debugOut("No targets to load", Tracer.DEBUG1);
            return;
        }

        // Use the first server to load the targets into.
        PingClient pc = (PingClient)pingClients.elementAt(0);
        addTargetsForPinging(pc, ppti);
    }

    /**
     * Response when the delete button is clicked. This removes the selected
     * node from the table.
     */
    private void deleteButtonClicked() {

        PingTargetEntryImpl[] selectedItems = null;
        PingClient client = null;

        selectedItems = null;
        client = null;

        selectedItems = table.getSelectedPingTableEntries();

        if(selectedItems != null) {

            setCursor(new Cursor(Cursor.WAIT_CURSOR));

            // Table updates from every client are suspended while rows are removed and resumed
            // after the loop. The break in the catch below leaves only the loop, so updates are
            // still resumed and the cursor is still reset.
            for(int i = pingClients.size() - 1; i >= 0; i--) {

                ((PingClient)pingClients.elementAt(i)).dontUpdateTable(true);
            }

            for(int i = selectedItems.length - 1; i >= 0; i--) {

                // delete the entry from that server.
                client = getPingClient(selectedItems[i].serverAddress());
                try {
                    // The server request is deleted before the row. If the server fails, the row
                    // stays, the remaining entries are left untouched and the loop stops.
                    client.deletePingRequest(selectedItems[i]);
                }
                catch(SystemException exc) {

                    if(isVisible()) {

                        JOptionPane.showMessageDialog(this,
                            PingClientUtility.getResourceString(resource, "Error5"),
                            PingClientUtility.getResourceString(resource, "PingErrorMessageTitle2"),
                            JOptionPane.INFORMATION_MESSAGE);
                    }

                    break;
                }

                // remove the node from the table.
                table.deleteRow(table.indexOf(selectedItems[i]));

                if(((JTable)table).getRowCount() == 0) {

                    setButtonState(false);
                }
            }

            for(int i = pingClients.size() - 1; i >= 0; i--) {

                ((PingClient)pingClients.elementAt(i)).dontUpdateTable(false);
            }

            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            return;
        } else {

            if(isVisible()) {

                JOptionPane.showMessageDialog(this,
                    PingClientUtility.getResourceString(resource, "Error10"),
                    PingClientUtility.getResourceString(resource, "PingErrorMessageTitle2"),
                    JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /**
     * Response when the ViewEdit button is clicked.
     */
    private void viewEditButtonClicked() {

        PingClient[] clients = null;
        PingTargetEntryImpl[] selectedItems = null;

        clients = null;
        selectedItems = null;

        selectedItems = table.getSelectedPingTableEntries();

        String viewEditNodeTitle =
            PingClientUtility.getResourceString(resource, "PingEditWindowTitle");

        if(selectedItems != null) {

            // One client is looked up per selected entry, at the same index. An entry whose server
            // address matches no registered client gets null.
            clients = new PingClient[selectedItems.length];

            for(int i = 0; i < clients.length; i++) {

                clients[i] = getPingClient(selectedItems[i].serverAddress());
            }

            // Delete stays disabled while the view/edit dialog is open, and viewEditDialogClosed
            // turns it back on. The popup menu also leaves out its delete item during this time.
            deleteButton.setEnabled(false);

            if(viewEditDialog == null) {

                viewEditDialog = new PingViewEditDialog(this,
                    viewEditNodeTitle, false, clients, selectedItems);

                viewEditDialog.setVisible(true);

                // if the add target dialog is displayed, then the relative
                // co-ordinates are incremented.
                if(addTargetDialog != null) {

                    relX += 25;
                    relY += 25;
                    viewEditDialog.setLocation(getLocation().x + 50 + relX,
                        getLocation().y + 25 + relY);
                }
            } else {

                // this focuses the ViewEditDialog if it is not in focus.
                viewEditDialog.requestFocus();
                viewEditDialog.toFront();

            }
        } else {

            if(isVisible()) {

                JOptionPane.showMessageDialog(this,
                    PingClientUtility.getResourceString(resource, "Error10"),
                    PingClientUtility.getResourceString(resource, "PingErrorMessageTitle2"),
                    JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /**
     * Response when the Filter button is clicked.
     */
    private void filterButtonClicked() {

        abstractMWTable.showFilterDialog();

        // change the filter button icon.
        if(((MWTable)table).getFilterModel() != null) {

            // The "filter on" icon is loaded on first use and kept for later calls.
            if(filterOnIcon == null) {

                URL url = PingClientUtility.getUrl(this.getClass(),
                        PingClientUtility.getResourceString(resource, "FilterOnButtonImage"));

                if(url != null) {

                    filterOnIcon = new ImageIcon(url);
                }
            }

            filterButton.setIcon(filterOnIcon);

            // disable the edit and delete buttons if there are no rows
            // available.
            if(((AbstractTableMapper)((MWTable)table).getFilterModel()).getRowCount() == 0) {

                deleteButton.setEnabled(false);
                viewEditButton.setEnabled(false);
            } else {

                deleteButton.setEnabled(true);
                viewEditButton.setEnabled(true);
            }
        } else {

            // filterOffIcon is the same image the filter button was created with, so this restores
            // the button's original look.
            filterButton.setIcon(filterOffIcon);
            deleteButton.setEnabled(true);
            viewEditButton.setEnabled(true);
         }
    }

    /**
     * Launches the help when the Help button is clicked.
     */
    private void helpButtonClicked() {

        // Without a shell, help is not shown.
        if(shell != null) {

            PingClientUtility.launchHelp(shell, HELP_ID, this);
        }
    }

    /**
     * Launches the help using the passed help id. This method is called from
     * the other classes and is used by them to launch help if it is required.
     *
     * @param helpID The id of the help topic to show.
     */
    void launchHelp(String helpID) {

        if(shell != null) {

            PingClientUtility.launchHelp(shell, helpID, this);
        }
    }

    /**
     * Deletes all the targets and unhooks from the server.
     */
    private void closeWindow() {

        // Delete All Targets.
        deleteAllPingTargets();

        // Unhook from the server.
        try {
            // Unregister failures are already reported inside unregisterToServers. Any
            // SystemException that still escapes is ignored so closing can complete.
            unregisterToServers();
        } catch (SystemException se) {
            // Do nothing.
        }
    }

    /**
     * Asks the user whether the targets should be saved, if there are any.
     */
    private boolean isSaveTargetsRequired() {

        // The user is asked only when the table has rows, and the answer is returned. An empty
        // table never prompts.
        if (table.getNumRows() > 0) {

            return PingClientUtility.launchQuestionDialog(this,
                resource.getString("SaveTargetsMessage"));
        }

        return false;
    }

    /**
     * Shows popup menu.
     *
     * @param me MouseEvent
     */
    private void showPopupMenu(MouseEvent me) {

        int selRows = 0;

        // Get Selected rows.
        selRows =((JTable)table).getSelectedRowCount();

        // Create the popup menu.
        JPopupMenu ppMenu = new JPopupMenu();

        // If no rows selected.
        if(selRows < 1) {

            ppMenu.add(addMenuItem);
            ppMenu.add(loadMenuItem);
            ppMenu.show((Component)me.getSource(), me.getX(), me.getY());
        } else if(selRows == 1) {

            ppMenu.add(addMenuItem);
            ppMenu.add(viewMenuItem);
            ppMenu.add(loadMenuItem);
            ppMenu.add(saveMenuItem);
            // The delete item is left out while the view/edit dialog is open, which matches the
            // disabled delete button.
            if (viewEditDialog == null) {
                ppMenu.add(deleteMenuItem);
            }


            ppMenu.show((Component)me.getSource(), me.getX(), me.getY());
        } else if(selRows > 1) {

            ppMenu.add(addMenuItem);
            ppMenu.add(viewMenuItem);
            ppMenu.add(loadMenuItem);
            ppMenu.add(saveMenuItem);
            if (viewEditDialog == null) {
                ppMenu.add(deleteMenuItem);
            }

            ppMenu.show((Component)me.getSource(), me.getX(), me.getY());
        }
    }

    /**
     * Gets the PingClient for the specified server.
     *
     * @param serverAddress Server Address.
     *
     * @return PingClient reference to the PingClient.
     */
    private PingClient getPingClient(String serverAddress) {

        // Linear search by exact address match. Returns null when no registered client has that
        // address.
        for(int i = pingClients.size() - 1; i >= 0; i--) {

            if(((PingClient)pingClients.elementAt(i)).getAddress().equals(serverAddress)) {

                return(PingClient)pingClients.elementAt(i);
            }
        }

        return null;
    }

    /**
     * This returns whether a filter has been applied or not.
     *
     * @return boolean true if a filter has been applied, false otherwise.
     */
    public boolean filterApplied() {

        // Reports only whether the filter field is set, not whether the table has a filter model.
        if(filter == null) {

            return false;
        }

        return true;
    }

    /**
     * Constructor.
     *
     * @param shell Reference of the Shell object.
     */
    private PingResultsWindow(Shell shell) {

        // resource is a field initializer, so it is already loaded when this line runs.
        super.setTitle(PingClientUtility.getResourceString(resource, "ResultsWindowTitle1"));

        this.shell = shell;
        pingClients = new Vector();

        filter = null;
        relX = 0;
        relY = 0;

        c = getContentPane();

        // allocate the titles array and initialize the titles.

        titles = new String[10];

        // Reads the ten column titles from the keys ResultsTableTitle0 to ResultsTableTitle9. They
        // must be set before addComponents builds the table model.
        for(int i = 9; i >= 0; i--) {

            titles[i] = PingClientUtility.getResourceString(resource, "ResultsTableTitle" + i);
        }

        // pre calculate the width of the frame so that the scrollpane
        // works properly. The height is set to 475.
        int height = RESULTS_WINDOW_HEIGHT;
        int width = 0;

        setLocation(RESULTS_WINDOW_LOCATIONX, RESULTS_WINDOW_LOCATIONY);

        // Creates the table and buttons. The width loop below and addListenersToComponents both
        // depend on them, so this call must come first.
        addComponents();

        // precalculate the width.
        TableColumnModel tcm = ((JTable)(table)).getTableHeader().getColumnModel();
        int columns = tcm.getColumnCount();

        for(int i = 0; i < columns; i++) {

            // Each column adds its width plus 2 pixels. For example, three columns of 100 give a
            // width of 306 before the insets are added.
            width += tcm.getColumn(i).getWidth() + 2;
        }

        setSize(getInsets().left + getInsets().right + width,
                getInsets().top + getInsets().bottom + height);

        // add various listeners to the components.
        addListenersToComponents();

        // create the service list.
        ipServicesList = new PingServiceList();
    }

    /**
     * Static variable used to hold
     * reference to the single instance of the class.
     */
    private static PingResultsWindow thisInstance;


    /*
     * This method checks to see if the single instance of the class
     * has been created and if not, creates a new instance and returns
     * it.
     *
     */
    public static PingResultsWindow getInstance(Shell shell) {

        // The first check skips locking once the instance exists. The second check, made inside
        // the lock, stops two callers that both saw null from each building a window.
        if (thisInstance == null) { // no need to wait if instance exists

            // The lock object is this class's Class object. It is loaded by name on first use and
            // cached in resultsWindowClass.
            synchronized(resultsWindowClass != null ? resultsWindowClass
                : (resultsWindowClass = classForName("com.novell.managewise.pingconsole.PingResultsWindow"))) {

                if (thisInstance == null) { // check again once we get the lock
                    thisInstance = new PingResultsWindow(shell);
                }
            }
        }
        return thisInstance;
    }

    /**
     * Register to Server.
     *
     * @param serverAddress The server address.
     *
     * @param serverName The server name.
     */
    public PingClient registerToServer(String serverAddress, String serverName) {

        PingClient pingClient = getPingClient(serverAddress);

        // A client already registered for this address is reused rather than duplicated.
        if(pingClient == null) {

            pingClient = createThreadsForServer(serverAddress, serverName);
        }

        if(pingClient != null) {

            Service[] servArray = null;

            servArray = pingClient.getAvailableServices(0);

            PingClientUtility.debugOut("no of services from the server: "
                + servArray.length);

            // The service list is replaced with the services reported by this server. The last
            // server registered decides the list.
            ipServicesList = new PingServiceList(servArray);
        }

        return pingClient;
    }

    /**
     * Adds the given nodes for pinging through the given PingClient.
     *
     *  @param pingClient  The PingClient.
     *
     *  @param nodes The nodes to add.
     */
    public void addToConnectivityTest(PingClient pingClient, PingTargetNode[] nodes) {

        PingTargetEntryImpl targetEntry = null;
        PingClient client = null;
        String ipAddress = null;
        String ipxAddress = null;
        String address = null;
        String serverName = null;
        String serverAddress = null;
        boolean notAdded = false;

        if(pingClient == null || nodes == null || nodes.length == 0) {

            return;
        }

        String IPAddr = "IP";
        String IPXAddr = "IPX";
        String tmp = null;
        client = pingClient;
        serverName = client.getName();
        serverAddress = client.getAddress();

        for(int i = 0; i < nodes.length; i++) {

            String[] incomingIPAddresses = nodes[i].getIPAddresses();

            // Only the first address of each kind is used. An IP array whose first element is null
            // falls through to the IPX check below.
            if(incomingIPAddresses != null) {

                ipAddress = incomingIPAddresses[0];
                address = ipAddress;
                tmp = IPAddr;
            } else {

                tmp = IPXAddr;
            }

            // fall back to the IPX address if there is no IP address.
            if(incomingIPAddresses == null || incomingIPAddresses[0] == null) {

                String[] ipxIncomingIPAddresses = nodes[i].getIPXAddresses();

                ipxAddress = ipxIncomingIPAddresses[0];

                if(ipxAddress == null) {

                    // A node with neither address is skipped silently. It is not counted in
                    // notAdded, so it triggers no error message.
                    continue;
                }

                address = ipxAddress;
                tmp = IPXAddr;
            }

            // form the string to be given to the add function
            targetEntry = formPingTargetEntryImpl(nodes[i].getName(), address, tmp);

            if(IPAddr.equalsIgnoreCase(tmp)) {

                // type 1 marks an IP target and 2 an IPX target. addTargetButtonClicked reads the
                // same values when it fills in the preset address.
                targetEntry.type = 1;
            } else {

                targetEntry.type = 2;
            }

            targetEntry.serverName(serverName);
            targetEntry.serverAddress(serverAddress);

            // notAdded records duplicates only. Server failures are reported inside addForPinging.
            if(!addForPinging(client, targetEntry)) {

                notAdded = true;
            } else {

                c.revalidate();
            }
        }

        if(notAdded) {

            // display the error that some of the targets could not be added.
            JOptionPane.showMessageDialog(this,
                PingClientUtility.getResourceString(resource, "Error4"),
                PingClientUtility.getResourceString(resource, "PingErrorMessageTitle2"),
                JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Add a target entry for pinging on the target list and register it with
     * the server.
     *
     * @param client The PingClient to which the entry is to be added.
     *
     * @param pse The target table entry to be added.
     *
     * @returns false if the entry already exists, true otherwise.
     */
    private boolean addForPinging(final PingClient client, final PingTargetEntryImpl pse) {

        // Duplicates are detected by the table before any server is contacted.
        if(!table.targetEntryAlreadyExists(pse)) {

            try {

                // The row is added only after the server accepted the request. If setPingRequest
                // throws, addRow is skipped, but the method still returns true because the entry
                // was not a duplicate.
                client.setPingRequest(pse);
                pse.tableIndex(table.addRow(pse));

                // Enabling the buttons is queued on the event thread, so it runs after the row
                // added above has been counted.
                SwingUtilities.invokeLater(new Runnable() {
                        public void run() {

                            if(((JTable)table).getRowCount() >= 1) {

                                setButtonState(true);
                            }
                        }
                    });
            }
           catch(SystemException exc) {

                // display the error that some of the targets could not be added.
                if(isVisible()) {

                    JOptionPane.showMessageDialog(this,
                                                  PingClientUtility.getResourceString(resource, "Error5"),
                                                  PingClientUtility.getResourceString(resource, "PingErrorMessageTitle2"),
                                                  JOptionPane.INFORMATION_MESSAGE);
                }
            }

            // The entry was new, so return true even if the server failed.
            return true;
        }

        PingClientUtility.debugOut("Already present target entry: " + pse, Tracer.DEBUG10);
        // false only for a duplicate entry. Callers treat it as "not added" and show one combined
        // message after the loop.
        return false;
    }

    /**
     * Add components.
     */
    private void addComponents() {

        JScrollPane scrollPane = null;
        PingTableDataModel model = null;
        Container toolBarPanel = null;

        toolBarPanel = new PingToolBarPanel(false, null, getSize().width, TOOL_BAR_PANEL_HEIGHT);
        c.add(toolBarPanel, BorderLayout.NORTH);

        model = new PingTableDataModel(titles);

        table = new PingResultsTable(model);
        scrollPane = new JScrollPane(table);
        c.add(scrollPane, BorderLayout.CENTER);
        c.setBackground(table.getBackground());

        // Sets up the filter support that filterButtonClicked uses through showFilterDialog.
        abstractMWTable = new PingAbstractMWTable(this, table);
        abstractMWTable.initializeMWTable();

        tableHeader = ((JTable)table).getTableHeader();

        // The buttons are created here and must exist before they are added to the toolbar below.
        createComponents();

        toolBarPanel.add(addTargetButton);
        toolBarPanel.add(deleteButton);
        toolBarPanel.add(loadButton);
        toolBarPanel.add(saveButton);
        toolBarPanel.add(viewEditButton);
        toolBarPanel.add(filterButton);
        toolBarPanel.add(helpButton);
    }

    /**
     * Creates the components for the window and then adds them on to the JFrame.
     */
    private void createComponents() {

        createButtons();
        // Buttons start disabled because the table is still empty.
        setButtonState(false);

        URL url = PingClientUtility.getUrl(this.getClass(),
                PingClientUtility.getResourceString(resource, "ConnTestFrameIcon"));
        if(url != null) {

            setIconImage(new ImageIcon(url).getImage());
        }

        createPopupMenuItems();
    }

    /**
     * Creates the buttons for the window.
     */
    private void createButtons() {

        // create a tooltip
        String addTargetTip =
            PingClientUtility.getResourceString(resource, "AddTargetButtonTooltip");
        String viewEditTip =
            PingClientUtility.getResourceString(resource, "ViewEditButtonTooltip");
        String deleteTip =
            PingClientUtility.getResourceString(resource, "DeleteButtonTooltip");
        String filterTip =
            PingClientUtility.getResourceString(resource, "FilterButtonTooltip");
        String helpTip =
            PingClientUtility.getResourceString(resource, "HelpButtonTooltip");
        String loadTip =
            PingClientUtility.getResourceString(resource, "LoadButtonTooltip");
        String saveTip =
            PingClientUtility.getResourceString(resource, "SaveButtonTooltip");

        addTargetButton = getButton("AddTargetButtonImage", addTargetTip, "AddTargetButton");
        viewEditButton = getButton("ViewEditButtonImage", viewEditTip, "EditButton");
        deleteButton = getButton("DeleteButtonImage", deleteTip, "DeleteButton");
        filterButton = getButton("FilterButtonImage", filterTip, "FilterButton");
        helpButton = getButton("HelpButtonImage", helpTip, "HelpButton");
        saveButton = getButton("SaveButtonImage", saveTip, "SaveButton");
        loadButton = getButton("LoadButtonImage", loadTip, "LoadButton");

        URL url = PingClientUtility.getUrl(this.getClass(),
            PingClientUtility.getResourceString(resource, "FilterButtonImage"));
        // This icon is kept so filterButtonClicked can restore the unfiltered look.
        filterOffIcon = new ImageIcon(url);
    }

    private PingToolBarButton getButton(String imageKey, String tooltip, String actionCommand) {

        URL url = PingClientUtility.getUrl(this.getClass(),
            PingClientUtility.getResourceString(resource, imageKey));

        // Returns null when the image resource cannot be found. 26 and 24 are passed to
        // PingToolBarButton as given.
        if (url != null) {
            return new PingToolBarButton(new ImageIcon(url),
                null, tooltip, actionCommand, TOOL_BAR_BUTTON_WIDTH, TOOL_BAR_BUTTON_HEIGHT);
        }
        return null;
    }

    /**
     * Creates MenuItems for the PopUpMenu.
     */
    private void createPopupMenuItems() {

        String addMenuTip =
            PingClientUtility.getResourceString(resource, "AddMenuItemLabel");
        String viewMenuTip =
            PingClientUtility.getResourceString(resource, "ViewEditMenuItemLabel");
        String filterMenuTip =
            PingClientUtility.getResourceString(resource, "FilterMenuItemLabel");
        String clearMenuTip =
            PingClientUtility.getResourceString(resource, "ClearFilterMenuItemLabel");
        String deleteMenuTip =
            PingClientUtility.getResourceString(resource, "DeleteMenuItemLabel");
        String loadMenuTip =
            PingClientUtility.getResourceString(resource, "LoadButtonTooltip");
        String saveMenuTip =
            PingClientUtility.getResourceString(resource, "SaveButtonTooltip");

        addMenuItem = new JMenuItem(addMenuTip);
        viewMenuItem = new JMenuItem(viewMenuTip);
        filterMenuItem = new JMenuItem(filterMenuTip);
        clearMenuItem = new JMenuItem(clearMenuTip);
        deleteMenuItem = new JMenuItem(deleteMenuTip);
        saveMenuItem = new JMenuItem(saveMenuTip);
        loadMenuItem = new JMenuItem(loadMenuTip);

        addMenuItem.setActionCommand("AddMenuItem");
        viewMenuItem.setActionCommand("ViewMenuItem");
        filterMenuItem.setActionCommand("FilterMenuItem");
        clearMenuItem.setActionCommand("ClearMenuItem");
        deleteMenuItem.setActionCommand("DeleteMenuItem");
        // The save and load items share the toolbar buttons' action commands, so both routes run
        // the same code. Their labels reuse the buttons' tooltip strings.
        saveMenuItem.setActionCommand("SaveButton");
        loadMenuItem.setActionCommand("LoadButton");
    }

    /**
     * Creates a target entry with the default interval and timeout.
     *
     * @param name This is the name of the node.
     *
     * @param address This is the address of the node.
     *
     * @param tmp The service of the node.
     *
     * @returns The new target entry.
     */
    private PingTargetEntryImpl formPingTargetEntryImpl(String name, String address, String tmp) {

        PingTargetEntryImpl targetEntry = null;

        // Default values for targets added from nodes: interval 30 with unit 1000, and timeout
        // 5000 with unit 1. Loaded targets replace these with their saved values.
        final int interval = DEFAULT_INTERVAL;
        final int timeout = DEFAULT_TIMEOUT;

        targetEntry = PingTargetEntryImpl.newPingTargetEntryImpl(name, address, tmp);

        targetEntry.interval(interval);
        targetEntry.intervalUnit(INTERVAL_SEC);
        targetEntry.timeout(timeout);
        targetEntry.timeoutUnit(TIMEOUT_MSEC);
        targetEntry.alarmOnStatusChange(false);

        return targetEntry;
    }

    /**
     * Deletes all the targets from the servers and from the table.
     */
    private void deleteAllPingTargets() {

        PingTargetEntryImpl targets[] = null;
        PingClient client = null;

        targets = null;
        client = null;

        targets = table.getAllPingTableEntries();

        if(targets != null) {

            for(int i = targets.length-1; i >= 0; i--) {

                // delete the targets[i] from the server
                client = getPingClient(targets[i].serverAddress());
                try {
                    client.deletePingRequest(targets[i]);
                }
                catch(SystemException exc) {

                    if(isVisible()) {

                        JOptionPane.showMessageDialog(this,
                              PingClientUtility.getResourceString(resource, "Error5"),
                              PingClientUtility.getResourceString(resource,
                                    "PingErrorMessageTitle2"),
                              JOptionPane.INFORMATION_MESSAGE);
                    }

                    // A failed server delete returns before the table is touched, so either no
                    // rows are removed or all of them are. Updates are not yet suspended at this
                    // point, so nothing needs to be resumed.
                    return;
                }
            }
            // Inform each pingClient not to update the table
            for(int i = pingClients.size() - 1; i >= 0; i--) {

                ((PingClient)pingClients.elementAt(i)).dontUpdateTable(true);
            }

            // Do not receive updates during the update of the table
            int numTargets = table.getNumRows();

            for(int j = 0; j < numTargets; j++) {

                table.deleteRow(0);
            }

            // Now let the PingClients update the table
            for(int i = pingClients.size() - 1; i >= 0; i--) {

                ((PingClient)pingClients.elementAt(i)).dontUpdateTable(false);
            }

            setButtonState(false);


        } else {

            PingClientUtility.debugOut("PingResultsWindow:deletePingTargets::"
                  + "No rows available int the table");
        }
    }

    /**
     * Creates PingClient objects for each server. For now the port
     * is fixed.
     *
     * @param serverAddress The Server Address.
     *
     * @param serverName The Server Name.
     *
     * @return The PingClient object.
     */
    private PingClient createThreadsForServer(String serverAddress, String serverName) {

        PingClient pingClient = null;
        long port = -12345;


        // The client's thread is started before registration. If registration fails, null is
        // returned and the client is not added to pingClients, so getPingClient will not find it.
        pingClient = new PingClient(this, port, serverAddress, serverName, table);

        if(pingClient != null) {

            new Thread(pingClient).start();

            try {

                pingClient.registerToServer();
            }
            catch(SystemException exc) {
                System.out.println("PingResultsWindow: exc in regToServer");

                JOptionPane.showMessageDialog(this,
                                              PingClientUtility.getResourceString(resource, "Error5"),
                                              PingClientUtility.getResourceString(resource, "PingErrorMessageTitle2"),
                                              JOptionPane.INFORMATION_MESSAGE);

                return null;
            }

            pingClients.addElement(pingClient);
            return pingClient;
        } else {

            return null;
        }
    }

    /**
     * Unregisters from all the servers.
     */
    public void unregisterToServers() {

        // A failure on one server is reported and the loop goes on to the rest. The list is
        // cleared afterwards whether or not every unregister succeeded.
        for(int i = pingClients.size() - 1; i >= 0; i--) {

            try {

                if(pingClients.elementAt(i) != null) {

                    // Unregister the client
                    ((PingClient)pingClients.elementAt(i)).unregisterClient();
                }
            }
            catch(SystemException exc) {

                if(isVisible()) {

                    JOptionPane.showMessageDialog(this,
                                                  PingClientUtility.getResourceString(resource, "Error5"),
                                                  PingClientUtility.getResourceString(resource,
                                                                                      "PingErrorMessageTitle2"),
                                                  JOptionPane.INFORMATION_MESSAGE);
                }

                PingClientUtility.debugOut("PingResultsWindow: Not able to communicate to server");
            }
        }

        // Remove all elements in the vector.
        pingClients.removeAllElements();

        PingClientUtility.debugOut("removed elements from pingclients");
    }

    /**
     * Get the reference to the result table.
     *
     * @return PingResultsTable The reference to the table.
     */
    public PingResultsTable getTable() {

        return table;
    }

    /**
     * Notifies the results window that the add target dialog is closed.
     */
    public void addTargetDialogClosed() {

        addTargetDialog = null;

        if(viewEditDialog == null) {

            relX = 0;
            relY = 0;
        } else {

            // Undoes the 25-pixel shift made when a dialog opened over the other one. Once neither
            // dialog is open, the offset returns to 0.
            relX -= 25;
            relY -= 25;
        }
    }

    /**
     * Notifies the results window that the view edit dialog is closed.
     */
    public void viewEditDialogClosed() {

        viewEditDialog = null;

        if(addTargetDialog == null) {

            relX = 0;
            relY = 0;
        } else {

            // Undoes the 25-pixel shift made when a dialog opened over the other one. Once neither
            // dialog is open, the offset returns to 0.
            relX -= 25;
            relY -= 25;
        }

        // Restores the delete button that viewEditButtonClicked disabled while the dialog was
        // open.
        deleteButton.setEnabled(true);
    }

    /**
     * Adds various listeners (Action, Window, Key, Mouse) to
     * all the components.
     */
    private void addListenersToComponents() {

        // Must run after addComponents, because it registers the handler on every button and menu
        // item created there.
        PingResultsEventHandler pingResultsEventHandler = new PingResultsEventHandler(this);

        // add the window listener to this frame.
        this.addWindowListener(pingResultsEventHandler);
        this.addKeyListener(pingResultsEventHandler);

        // add the action listeners to Toolbar buttons.
        addTargetButton.addActionListener(pingResultsEventHandler);
        viewEditButton.addActionListener(pingResultsEventHandler);
        deleteButton.addActionListener(pingResultsEventHandler);
        loadButton.addActionListener(pingResultsEventHandler);
        saveButton.addActionListener(pingResultsEventHandler);
        filterButton.addActionListener(pingResultsEventHandler);
        helpButton.addActionListener(pingResultsEventHandler);

        //add the action listener to the popup menu items.
        addMenuItem.addActionListener(pingResultsEventHandler);
        viewMenuItem.addActionListener(pingResultsEventHandler);
        filterMenuItem.addActionListener(pingResultsEventHandler);
        clearMenuItem.addActionListener(pingResultsEventHandler);
        deleteMenuItem.addActionListener(pingResultsEventHandler);
        loadMenuItem.addActionListener(pingResultsEventHandler);
        saveMenuItem.addActionListener(pingResultsEventHandler);

        // add the mouselistener the jtable.
        ((JTable)table).addMouseListener(pingResultsEventHandler);

        // add the key listener to the table.
        ((JTable)table).addKeyListener(pingResultsEventHandler);
    }

    private PingTargetEntryImpl[] getTargetsToSave() {

        // What gets saved, in order of preference: the selected rows; otherwise, if a filter is
        // active and the user agrees, only the rows the filter shows; otherwise every row.
        PingTargetEntryImpl[] pptis = table.getSelectedPingTableEntries();
        if(pptis == null || pptis.length == 0) {

            PingClientUtility.debugOut(
                "no selected entries, seeing if there are any filters", Tracer.DEBUG10);
            boolean isForFiltered = false;
            if(((MWTable)table).getFilterModel() != null) {

                isForFiltered = isSaveForFiltered();
            }

            if(isForFiltered) {

                PingTargetEntryList rows = table.getRows();
                int numSubRows = ((JTable)table).getRowCount();

                Vector sv = new Vector();

                // Filtered view rows are mapped back to model indices. For example, if the filter
                // shows two of five rows, view rows 0 and 1 may map to model rows 3 and 4.
                for(int i = 0; i < numSubRows; i++) {

                    int index = ((MWTable)table).convertRowIndexToModel(i);
                    sv.addElement(rows.elementAt(index));
                }

                pptis = new PingTargetEntryImpl[sv.size()];
                sv.copyInto(pptis);
            } else {

                pptis = table.getAllPingTableEntries();
            }
        }

        return pptis;
    }

    private boolean isSaveForFiltered() {

        return PingClientUtility.launchQuestionDialog(this,
            resource.getString("SaveOnlyFilteredMessage"));
    }

    private PingPersistentTargetInfo[] getPingPersistentTargets(PingTargetEntryImpl[] pptis) {

        // The result always has the same length and order as the input, with each field copied one
        // to one.
        int numSelected = pptis.length;

        PingPersistentTargetInfo[] ppti = new PingPersistentTargetInfo[numSelected];
        for(int j = 0; j < numSelected; j++) {

            ppti[j] = new PingPersistentTargetInfo();

            ppti[j].setName(pptis[j].name());
            ppti[j].setAddress(pptis[j].address());
            ppti[j].setAddressType(pptis[j].type);
            ppti[j].setPort(pptis[j].port());
            ppti[j].setServiceName(pptis[j].serviceName());
            ppti[j].setInterval(pptis[j].interval());
            ppti[j].setIntervalUnit(pptis[j].intervalUnit());
            ppti[j].setTimeout(pptis[j].timeout());
            ppti[j].setTimeoutUnit(pptis[j].timeoutUnit());
        }

        return ppti;
    }

    private void addTargetsForPinging(PingClient client, PingPersistentTargetInfo[] ppti) {

        boolean notAdded = false;
        for(int i = 0; i < ppti.length; i++) {

            // Null entries in the loaded array are skipped, and the remaining entries are still
            // added.
            if(ppti[i] == null) {

                PingClientUtility.debugOut(
                    "While adding for pinging ppt is null for index: " + i, Tracer.DEBUG1);
                continue;
            }

            // The defaults set by formPingTargetEntryImpl are overwritten by the saved interval,
            // timeout, port and address type.
            PingTargetEntryImpl pse = formPingTargetEntryImpl(
                ppti[i].getName(), ppti[i].getAddress(), ppti[i].getServiceName());

            pse.type = ppti[i].getAddressType();
            pse.port(ppti[i].getPort());
            pse.interval(ppti[i].getInterval());
            pse.intervalUnit(ppti[i].getIntervalUnit());
            pse.timeout(ppti[i].getTimeout());
            pse.timeoutUnit(ppti[i].getTimeoutUnit());

            // Every loaded target goes to the client passed in, whatever server it was saved from.
            pse.serverName(client.getName());
            pse.serverAddress(client.getAddress());

            if(!addForPinging(client, pse)) {

                notAdded = true;
            }
        }

        PingClientUtility.debugOut("Adding of loaded nodes complete.", Tracer.DEBUG10);

        if(notAdded) {

            // display the error that some of the targets could not be added.
            JOptionPane.showMessageDialog(this,
                PingClientUtility.getResourceString(resource, "Error4"),
                PingClientUtility.getResourceString(resource, "PingErrorMessageTitle2"),
                JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Cached Class object that getInstance synchronizes on. It is null until the first call that
     * finds no instance.
     */
    static Class resultsWindowClass;

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError so it can be used
     * inside a synchronized expression.
     */
    static Class classForName(String name) {

        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }
}
