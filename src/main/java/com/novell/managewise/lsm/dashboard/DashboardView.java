/*
 * Provides a console snapin for the segment dashboard that can act as the view, as a View-menu
 * contribution, or as a toolbar combo box, depending on the type passed to initSnapin. The view
 * instance builds an LSMCache entry for the selected object, checks that it is a monitored station
 * on a supported data link, and then hosts a Dashboard panel. The menu and toolbar instances let
 * the user choose one of seven Top-N graph options or turn Top-N off. They keep each other in step
 * by posting snapin events through the Shell, which the other instance's MySnapinListener
 * receives. Menu and combo widgets are static, so every instance reaches the same controls, and
 * each choice is written into whichever DashboardView is currently shown.
 */
package com.novell.managewise.lsm.dashboard;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.SnapinEvent;
import com.novell.application.console.snapin.SnapinListener;
import com.novell.application.console.snapin.Stoppable;
import com.novell.application.console.snapin.ToolBarSnapin;
import com.novell.application.console.snapin.ViewSnapin;
import com.novell.application.console.snapin.ViewSnapinRev2;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.managewise.lsm.cache.ObjInfo;
import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class DashboardView implements ViewSnapin, LSMCacheConstants,
	MenuSnapin, ToolBarSnapin, Stoppable, ViewSnapinRev2, DynamicSnapin  {
		
	public static final String SNAPIN_EVENT_ID = "Segment_Dashboard";
	/**
	 * Static, so every instance tags status and agent-name events with the same ID, rebuilt by
	 * startDashboard from SNAPIN_EVENT_ID plus the shell frame's hash code.
	 */
	private static String snapinEventID = "";	
	private String initialStatus;
	private String initialAgentName;
	private MySnapinListener mySnapinListener;
	String status;
	/**
	 * One-based Top-N choice used to index menu and item; the default 2 picks menu[1] (Packets/s
	 * Out) and item[1] "PACKETS_OUT".
	 */
	int topNOption = 2;	
	private boolean enableTopN1 = true; // The check box selection is enabled
										// and disabled using this.
	private JPanel toolBarPanel;
	private static ResourceBundle strings = null;

	Shell shell;
	protected JPanel dashboardPanel;

	Dashboard dashboard;
	ObjInfo objInfo;
	LSMCache lsmCache;
	Stations station;

	public static final int VIEW_SNAPIN = 0;
	public static final int MENU_SNAPIN = 1;
	public static final int TOOLBARITEM_SNAPIN = 2;
	/**
	 * Records which role initSnapin assigned; shutdownSnapin closes the dashboard only when this
	 * is VIEW_SNAPIN.
	 */
	private int proxyId = -1;

	/**
	 * getMenuItems and getToolBarItem build their widgets once per instance and hand back the
	 * cached ones on later calls.
	 */
	private boolean menuItemsConstructed = false;
	private boolean toolBarItemsConstructed = false;

	private static final String SNAPIN_NAME = "Dashboard";
	private static final String SNAPIN_DESCRIPTION = "Dashboard";

	protected ObjectEntry oes;

	Hashtable options;

	/**
	 * The menu, the disable item and the combo box are static so that a view instance can enable
	 * or disable widgets built by the separate menu and toolbar instances.
	 */
	static JMenu EnableMenu;

	static JMenuItem DisableMenu;

	JCheckBoxMenuItem PktsIn;

	JCheckBoxMenuItem PktsOut;

	JCheckBoxMenuItem BytesIn;

	JCheckBoxMenuItem BytesOut;

	JCheckBoxMenuItem Errors;

	JCheckBoxMenuItem Bdcasts;

	JCheckBoxMenuItem Mcasts;

	/**
	 * Holds the seven check-box items in option order, so an option number n maps to menu[n - 1].
	 */
	JCheckBoxMenuItem menu[];

	/**
	 * The one check-box item currently shown as checked; each handler unchecks it before moving it
	 * to the new choice.
	 */
	JCheckBoxMenuItem currentSelection;

	JMenuItem menuToReturn[];

	static JComboBox comboBox;

	/**
	 * Resource keys for the combo box entries, in the same order as the option numbers 1 to 7.
	 */
	static String item[] = { "PACKETS_IN", "PACKETS_OUT", "BYTES_IN",
			"BYTES_OUT", "ERRORS_", "BROADCASTS_", "MULTICASTS_" };

	/**
	 * While set, setGUIEnabled keeps the disable item greyed out; refresh clears it.
	 */
	static boolean disableTopN = false;

	protected static Tracer tracer = null;

	private ActionClass actionListener;

	// Cleared while the dashboard is stopped; reported by canStopNow.
	private boolean stopButton2Disable = true;

	public void setGUIDisabled() {

		// Queued on the Swing event thread because callers may run on other threads.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (DisableMenu != null)
					DisableMenu.setEnabled(false);
				if (EnableMenu != null)
					EnableMenu.setEnabled(false);
				if (comboBox != null)
					comboBox.setEnabled(false);
			} 
		});
	}

	public void setGUIEnabled() {

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {

				if (DisableMenu != null) {

					if (!disableTopN) {

						DisableMenu.setEnabled(true);

					} else {

						DisableMenu.setEnabled(false);

					}

				}

				if (EnableMenu != null)
					EnableMenu.setEnabled(true);

				if (comboBox != null)
					comboBox.setEnabled(true);
			} 
		});

	} 

	/**
	 * loads the strings and creates the Tracer object.
	 */
	public DashboardView() {
		// Loads the bundle first because the tracer's display name is read from it; the tracer is
		// static and created only once.
		getProperties();
		if (tracer == null)
			tracer = Tracer.getTracer("LSMDASHBOARD", strings.getString("DASHBOARD"));
	}

	public String getCurrentStatus() {
		return initialStatus;
	}

	public String getAgentName() {
		return initialAgentName;
	}

	public boolean isBusy() {
		return false;
	}

	/**
	 * registers the listeners for the snapin type and returns whether the
	 * strings could be loaded.
	 */

	public boolean initSnapin(InitSnapinInfo info) {

		shell = info.getShell();
		boolean canCome = getProperties();
		tracer.out(LSMUtilities.TRACER_DEBUG, new StringBuffer(
				"the value of cancome is ").append(canCome).toString());

		// Only the menu and toolbar roles register listeners, each for the events the other role
		// posts; the view role registers none.
		if (info.getSnapinType() == Shell.SNAPIN_VIEW) {
			proxyId = VIEW_SNAPIN;

		} else if (info.getSnapinType() == Shell.SNAPIN_MENU) {
			proxyId = MENU_SNAPIN;
			mySnapinListener = new MySnapinListener();
			String events[] = { "DASHBOARD_MENU_CHANGE_TOPN_SELECTION" };
			shell.addSnapinListener(mySnapinListener, events);

		} else if (info.getSnapinType() == Shell.SNAPIN_TOOLBARITEM) {
			proxyId = TOOLBARITEM_SNAPIN;
			mySnapinListener = new MySnapinListener();
			String events[] = { "DASHBOARD_TOOLBAR_CHANGE_TOPN_SELECTION",
					"DASHBOARD_TOOLBAR_DISABLE_TOPN_SELECTION" };

			shell.addSnapinListener(mySnapinListener, events);
		}
		return canCome;
	}

	/*
	 * This methods checks whether snapins can be attached to the given node or
	 * not.
	 */
	public boolean doSnapinsExist(Scope scope, SnapinContext sContext) {

		// For the view role the snapin is offered only if a cache exists for the object and allows
		// the segment dashboard view; other roles are always offered.
		if (scope.getSnapinType().equals(Shell.SNAPIN_VIEW)) {

			ObjectEntry oe = ((ViewSnapinContext) sContext).getObjectEntry();

			LSMCache lsmCache = LSMCache.getLSMCacheReference(shell, oe);

			if (lsmCache == null)
				return false;

			else
				return lsmCache.isSnapinAllowed(oe,
						"View_Segment_Dashboard",
						2);

		} else {

			return true;

		} 

	} 

	/**
	 * returns the array of DashboardView objects.
	 */
	public Snapin[] getSnapins(Scope scope, SnapinContext sContext) {

		if (scope.getSnapinType().equals(Shell.SNAPIN_VIEW)) {

			ObjectEntry oe = ((ViewSnapinContext) sContext).getObjectEntry();

			LSMCache lsmCache = LSMCache.getLSMCacheReference(shell, oe);

			if (lsmCache == null)
				return null;

			if (lsmCache.isSnapinAllowed(oe,
					"View_Segment_Dashboard",
					2))

				return new Snapin[] { this };

			else
				return null;

		} else {// for other contexts
			// Non-view roles get a fresh instance made by reflection, so the menu and toolbar each
			// have their own object and their own initSnapin call; on failure null is returned.
			Snapin snapins[] = { null };

			try {
				snapins[0] = (Snapin) this.getClass().newInstance();
			} catch (IllegalAccessException IAE) {
				System.out
						.println("IllegalArgumentException in DashboardView.getSnapins");
				return null;

			} catch (InstantiationException IE) {

				System.out
						.println("InstantiationException in DashboardView.getSnapins");

				return null;

			}

			return snapins;

		} 
	} 

	public String getUniqueID() {
		return SNAPIN_NAME;
	}

	public String getSnapinName() {
		return SNAPIN_NAME;
	}

	public String getSnapinDescription() {
		return SNAPIN_DESCRIPTION;
	}

	public boolean isPrintable() {
		return true;
	}

	public ObjectEntry[] getSelectedObjects() {
		return null;
	}

	/**
	 * Closes the running dashboard and starts a new one.
	 */
	public void refresh() {

		// close the dashboard and mark it as null
		if (dashboard != null) {

			// Resets Top-N to enabled before the restart so the new Dashboard starts with Top-N
			// shown.
			disableTopN = false;
			enableTopN1 = true;

			dashboard.canClose();
			dashboard = null;
			dashboardPanel.removeAll();
			// Clears the suspended state set by stop, so canStopNow reports true again.
			stopButton2Disable = true;

			startDashboard();
			dashboardPanel.revalidate();

		} 
	} 

	public void setInactive(Component parent) {

		if (dashboard != null) {

			// The panel's old contents are left in place here; only refresh removes them.
			dashboard.canClose();
			dashboard = null;

		} 
	} 

	public String getViewMenuName() {
		// Ensures the bundle is loaded, since the shell may ask for the menu name before any other
		// setup.
		getProperties();
		return strings.getString("SEGMENTDASHBOARD");
	}

	/**
	 * closes the dashboard of a view snapin and removes the snapin listener.
	 */
	public void shutdownSnapin() {
		// Only the view role owns a dashboard; the listener removal below applies to the menu and
		// toolbar roles.
		if (proxyId == VIEW_SNAPIN && dashboard != null) {

			// canClose the dashboard frame.
			dashboard.canClose();

			dashboard = null;
		} 

		// remove the snapinlistener attached to the dashboard.
		if (shell != null && mySnapinListener != null)
			shell.removeSnapinListener(mySnapinListener);

	}

	public String getMenuLocation() {
		return "View";
	}

	public JMenuItem[] getMenuItems() {

		// Returns the same array on repeat calls so the shell never gets a second set of items.
		if (menuItemsConstructed == true) {
			return menuToReturn;
		}

		menuItemsConstructed = true;

		actionListener = new ActionClass();

		menuToReturn = new JMenuItem[2];

		// Its action command is set explicitly so actionPerformed can tell it apart from the check
		// boxes, whose commands are matched against the keys in options.
		DisableMenu = new JMenuItem();
		LSMUtilities.setText(DisableMenu, strings.getString("DISABLETOPNGRAPH"));
		DisableMenu.setActionCommand("DISABLETOPNGRAPH");
		DisableMenu.addActionListener(actionListener);

		menuToReturn[0] = DisableMenu;

		EnableMenu = new JMenu();
		LSMUtilities.setText(EnableMenu, strings.getString("SHOWTOPNGRAPH"));
		EnableMenu.addActionListener(actionListener);
		// Starts disabled; setGUIEnabled or a click on the disable item turns it on.
		EnableMenu.setEnabled(false);
		menuToReturn[1] = EnableMenu;

		menu = new JCheckBoxMenuItem[7];
		options = new Hashtable();

		// Maps option text to option number, for example "Bytes/s In" to 3, which selects menu[2];
		// the lookups in the handlers expect the incoming text to equal one of these keys.
		options.put("Packets/s In", new Integer(1));
		options.put("Packets/s Out", new Integer(2));
		options.put("Bytes/s In", new Integer(3));
		options.put("Bytes/s Out", new Integer(4));
		options.put("Errors/min", new Integer(5));
		options.put("Broadcasts/min", new Integer(6));
		options.put("Multicasts/min", new Integer(7));
		
		PktsIn = new JCheckBoxMenuItem();
		
		LSMUtilities.setText(PktsIn, strings.getString("PACKETSIN"));
		PktsIn.addActionListener(actionListener);
		EnableMenu.add(PktsIn);
		menu[0] = PktsIn;

		PktsOut = new JCheckBoxMenuItem();
		LSMUtilities.setText(PktsOut, strings.getString("PACKETSOUT"));
		PktsOut.addActionListener(actionListener);
		menu[1] = PktsOut;

		EnableMenu.add(PktsOut);
		BytesIn = new JCheckBoxMenuItem();
		LSMUtilities.setText(BytesIn, strings.getString("BYTESIN"));
		BytesIn.addActionListener(actionListener);
		EnableMenu.add(BytesIn);
		menu[2] = BytesIn;

		BytesOut = new JCheckBoxMenuItem();
		LSMUtilities.setText(BytesOut, strings.getString("BYTESOUT"));
		BytesOut.addActionListener(actionListener);
		EnableMenu.add(BytesOut);
		menu[3] = BytesOut;

		Errors = new JCheckBoxMenuItem();
		LSMUtilities.setText(Errors, strings.getString("ERRORS"));
		Errors.addActionListener(actionListener);
		EnableMenu.add(Errors);
		menu[4] = Errors;

		Bdcasts = new JCheckBoxMenuItem();
		LSMUtilities.setText(Bdcasts, strings.getString("BROADCASTS"));
		Bdcasts.addActionListener(actionListener);
		EnableMenu.add(Bdcasts);
		menu[5] = Bdcasts;

		Mcasts = new JCheckBoxMenuItem();
		LSMUtilities.setText(Mcasts, strings.getString("MULTICASTS"));
		Mcasts.addActionListener(actionListener);
		EnableMenu.add(Mcasts);
		menu[6] = Mcasts;

		// The initial check mark follows the Top-N choice of the dashboard currently shown, or
		// falls back to Packets/s Out when no dashboard is shown.
		ViewSnapin current = shell.getCurrentViewSnapin();
		DashboardView view = (current instanceof DashboardView) ? (DashboardView) current : null;

		// without a dashboard view, Packets/s Out is selected
		if (!(view instanceof DashboardView)) {
			currentSelection = menu[1];
			tracer.out(LSMUtilities.TRACER_DEBUG,"in getMenuItem, view is not instance of Dashboardview");
			
		}

		// select the Top-N option of the current view
		if (view != null) {
			tracer.out(LSMUtilities.TRACER_DEBUG,
					new StringBuffer("in get MenuItems() Top-N selection: ")
						.append(view.topNOption).toString());
			
			// For example, topNOption 4 checks menu[3], the Bytes/s Out item.
			currentSelection = menu[view.topNOption - 1];

        } else {
        	currentSelection=menu[1];			
        	tracer.out(LSMUtilities.TRACER_DEBUG,"in getMenuItem, Dashboardview's view object has not created");
			
		}
		    	 
        // Exactly one item is checked when the menu is first returned.
        currentSelection.setSelected(true);
    	
		return menuToReturn;
	}

	public Component getToolBarItem() {

		if (toolBarItemsConstructed == true) {
			return toolBarPanel;
		}

		toolBarItemsConstructed = true;

		actionListener = new ActionClass();

		toolBarPanel = new JPanel();
		toolBarPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		// create the combo box
		comboBox = new JComboBox();

		// Entries are added in option order, so entry index n - 1 is option n.
		comboBox.addItem(strings.getString(item[0]));
		comboBox.addItem(strings.getString(item[1]));
		comboBox.addItem(strings.getString(item[2]));
		comboBox.addItem(strings.getString(item[3]));
		comboBox.addItem(strings.getString(item[4]));
		comboBox.addItem(strings.getString(item[5]));
		comboBox.addItem(strings.getString(item[6]));

		ViewSnapin current = shell.getCurrentViewSnapin();
		DashboardView view = (current instanceof DashboardView) ? (DashboardView) current : null;

		// without a dashboard view, Packets/s Out is selected
		if (!(view instanceof DashboardView)) {
			comboBox.setSelectedItem(strings.getString(item[1]));
			tracer.out(LSMUtilities.TRACER_DEBUG,"in getToolBarItem, view is not instance of Dashboardview");
			
		}

		// select the Top-N option of the current view
		if (view != null) {
			System.out.println(new StringBuffer("Top-N selection: ").append(
					view.topNOption).toString());
			
			tracer.out(LSMUtilities.TRACER_DEBUG,
					new StringBuffer("in getToolBarItem() Top-N selection: ")
						.append(view.topNOption).toString());
			// Selects the current view's option, for example topNOption 5 selects the text for
			// "ERRORS_".
			comboBox.setSelectedItem(strings.getString(item[view.topNOption - 1]));

		} else {
			comboBox.setSelectedItem(strings.getString(item[1]));
			
		}

		// The listener is attached only after the initial selection, so that setup does not post a
		// change event.
		comboBox.addItemListener(actionListener);
		// The combo box stays disabled until setGUIEnabled or a menu Top-N choice enables it.
		comboBox.setEnabled(false);
		toolBarPanel.add(comboBox);
		return toolBarPanel;
	}

	public void setStatusText(String initialStatus) {

		this.initialStatus = initialStatus;
		// The status is stored for getCurrentStatus and also broadcast so other snapins can
		// display it.
		shell.postSnapinEvent(new DashboardSnapinEvent(this, snapinEventID,
				20480, initialStatus));

	}

	public void setAgentName(String initialAgentName) {

		this.initialAgentName = initialAgentName;

		shell.postSnapinEvent(new DashboardSnapinEvent(this, snapinEventID,
				20481, initialAgentName));

	}

	public Component getView(ViewSnapinContext sContext) {
		dashboardPanel = new JPanel();
		dashboardPanel.setLayout(new GridLayout(1, 1));

		oes = sContext.getObjectEntry();

		startDashboard();
		return dashboardPanel;

	}

	/**
	 * builds the cache for the selected object and starts a dashboard if it is
	 * a monitored station; otherwise reports the error.
	 */
	private void startDashboard() {

		// Status and agent name are reset to empty strings before each start, and the empty agent
		// name is posted at once.
		initialStatus = new String();
		initialAgentName = new String();

		setAgentName(initialAgentName);

		//set up the snapinEventID so that others know what is sent.
		String iStr = String.valueOf(shell.getShellFrame().hashCode());

		// Appending the frame's hash code keeps events from different console frames apart.
		snapinEventID = new StringBuffer().append(SNAPIN_EVENT_ID).append(
				iStr).toString();
 
		if (oes != null) {            
            // buildCache must run before getSelectedLSMObjects, which reads the object's state
            // from the cache.
            lsmCache = LSMCache.getLSMCacheReference(shell, oes);
            lsmCache.buildCache(oes);
            objInfo = lsmCache.getSelectedLSMObjects(oes);            
            // Status 0 means the cache resolved the object; any other status leads to the error
            // branch below.
            if(objInfo.objectStatus == 0) {
                // A Dashboard is created only for objects of type 1 that are monitored and use
                // Ethernet 802.3, Token Ring 802.5 or FDDI; it receives the current Top-N flag and
                // option.
                if(objInfo.objType == 1
                    && objInfo.isMonitored == true
                    && (objInfo.dataLinkType == ETHERNET_8023 ||
                        objInfo.dataLinkType == TOKENRING_8025 || 
                        objInfo.dataLinkType == FDDI )) {

                   dashboard = new Dashboard(this, lsmCache, objInfo, enableTopN1,strings, topNOption, oes);
                   dashboardPanel.add(dashboard.getPanel());
                } else {
                    this.setStatusText(objInfo.objName + LSMUtilities
                            .getErrorString("SB_NOT_MONITORED"));
                    tracer.reportAsync(Tracer.ERROR, objInfo.objName
                            + LSMUtilities.getErrorString("ERR_NOT_MONITORED"));
                }
                
            }  else {
                // Status 2 reports a discovery error; any other non-zero status reports an
                // irrecoverable error. Both also show the error message.
                if(objInfo.objectStatus == 2)
                    this.setStatusText(LSMUtilities
                            .getErrorString("SB_DISCOVERY_ERROR"));
                else
                    this.setStatusText(LSMUtilities
                            .getErrorString("SB_IRRECOVERABLE_ERROR"));
                LSMUtilities.displayErrorMessage(objInfo.objectStatus, tracer);                
            }

		} else {
			tracer.reportSync(Tracer.ERROR, strings
					.getString("CANNOTLAUNCHVIEW"));
		} 

	}

	/**
	 * loads the DashboardStrings resource bundle
	 */
	private boolean getProperties() {

		// The bundle is static, so it is loaded once and then reused by every instance.
		if (strings == null) {

			try {
				strings = ResourceBundle.getBundle("com.novell.managewise."
						+ "lsm.resources.DashboardStrings");

			} catch (MissingResourceException MRE) {
				// When the bundle is missing, false is returned, and initSnapin passes that result
				// back to the shell.
				tracer.reportSync(Tracer.ERROR, "Required "
						+ " File Missing :- " + "DashboardStrings");

				return false;
			} 
		}
		return true;
	} 

	/**
	 * Checks whether the discovery can be stopped or not
	 */
	public boolean canStopNow() {
		// Returns false only between stop and the next refresh.
		if (!stopButton2Disable)
			return false;

		else
			return true;
	}

	public void stop() {
		if (dashboard != null) {
			setStatusText(LSMUtilities.getErrorString("SB_SUSPENDED"));
			// The flag is cleared before the dashboard is told to stop, so canStopNow reports
			// false from this point on.
			stopButton2Disable = false;
			dashboard.stopCalled();
		}
	}

	// For communication between Menu and Toolbar
	public static class MySnapinEvent extends SnapinEvent {
		private DashboardView view;
		private String itemSelected;

		/**
		 * Carries the text of the chosen option so the receiving handler can look it up in options
		 * or select it in the combo box.
		 */
		public MySnapinEvent(DashboardView view, Object source, String type, String item) {
			super(source, type);
			this.view = view;
			this.view = view;
			this.itemSelected = item;
		}

		public String getItemSelected() {
			return itemSelected;
		}		
	} // end of MySnapinEvent

	public class MySnapinListener implements SnapinListener {
		public void snapinListener(SnapinEvent se) {

			// Events are ignored unless a DashboardView is on screen, because every branch updates
			// that view or its widgets.
			ViewSnapin currentView = shell.getCurrentViewSnapin();

			if (!(currentView instanceof DashboardView))
				return;

			if (se.getEvent().equals("DASHBOARD_MENU_CHANGE_TOPN_SELECTION")) {				
				DisableMenu.setEnabled(true);
				
				// The event text comes from the combo box entry and is looked up in options to get
				// the option number.
				Integer optionChoice = (Integer) options.get(((MySnapinEvent) se).getItemSelected());				
				// Moves the check mark: the old item is cleared before the new one is set, so only
				// one stays checked.
				currentSelection.setSelected(false);					
				currentSelection = menu[optionChoice.intValue() - 1];
				currentSelection.setSelected(true);				
				
				DashboardView currentDashboardView = (DashboardView) currentView;				
				
				// Writes the choice into the shown view so a later refresh or menu rebuild starts
				// from it.
				currentDashboardView.enableTopN1 = true;				
				currentDashboardView.topNOption = optionChoice.intValue();

				if (currentDashboardView.dashboard != null)
					currentDashboardView.dashboard.setOption(optionChoice.intValue());
								
			} else if
			(se.getEvent().equals("DASHBOARD_TOOLBAR_DISABLE_TOPN_SELECTION"))
				comboBox.setEnabled(false);
			else if
			(se.getEvent().equals("DASHBOARD_TOOLBAR_CHANGE_TOPN_SELECTION")) {

				comboBox.setEnabled(true);				
				// If the text matches a different entry, the combo box's item listener fires and
				// posts the menu change event, which applies the same option again.
				comboBox.setSelectedItem(((MySnapinEvent) se).getItemSelected());

			}
		}
	}// for handling snapin(Menu/Toolbar) events.

	class ActionClass implements ActionListener, ItemListener {
		public ActionClass() {// Constructor
		}

		public void itemStateChanged(ItemEvent e) // This method is
													// initiated if ToolBar drop
													// down list is clicked
		{
			// A combo change fires DESELECTED for the old entry and SELECTED for the new one; only
			// the latter is forwarded, so each change posts one event.
			if (e.getStateChange() == ItemEvent.SELECTED)
				shell.postSnapinEvent(new MySnapinEvent(DashboardView.this,this,
						"DASHBOARD_MENU_CHANGE_TOPN_SELECTION", (e.getItem()).toString()));

		}

		public void actionPerformed(ActionEvent e) {

			String arg = e.getActionCommand();

			ViewSnapin current = shell.getCurrentViewSnapin();
			DashboardView v = (current instanceof DashboardView) ? (DashboardView) current : null;

			// The disable item carries its own action command; any other command comes from one of
			// the seven check boxes.
			if (arg == "DISABLETOPNGRAPH") {
				DisableMenu.setEnabled(false);
				EnableMenu.setEnabled(true);
				// With Top-N off, no item stays checked, and the toolbar is told to disable its
				// combo box.
				currentSelection.setSelected(false);				
				
				if (v != null)
					v.enableTopN1 = false;
				
				// The toolbar instance receives this event and disables its combo box.
				shell.postSnapinEvent(new SnapinEvent(this,"DASHBOARD_TOOLBAR_DISABLE_TOPN_SELECTION"));

				if (v != null && v.dashboard != null) {

					v.dashboard.disableTopN();

				} 
			} else {				
				DisableMenu.setEnabled(true);
				EnableMenu.setEnabled(true);
								
				// Clicking the checked item toggles it off, but the next lines set it again; for
				// example clicking Packets/s Out twice leaves menu[1] checked.
				currentSelection.setSelected(false);
				
				Integer optionChoice = (Integer) options.get(arg);				
				currentSelection = menu[optionChoice.intValue() - 1];
				currentSelection.setSelected(true);
				
				// The toolbar instance receives this event and selects the same option in its
				// combo box, keeping both controls in step.
				shell.postSnapinEvent(new MySnapinEvent(DashboardView.this, this,"DASHBOARD_TOOLBAR_CHANGE_TOPN_SELECTION",arg));
				
				if (v != null) {
					v.enableTopN1 = true;
					v.topNOption = optionChoice.intValue();
				}

				if (v != null && v.dashboard != null)
					v.dashboard.setOption(optionChoice.intValue());

			} 

		}
	}
}
