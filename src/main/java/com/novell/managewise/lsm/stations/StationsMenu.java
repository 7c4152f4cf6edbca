/*
 * Builds the View menu entries for a stations view: one plain item for all stations and a submenu
 * of seven check-box items, with at most one box checked at a time. initSnapin stores the shell
 * and creates the two top-level items, and it must run before getMenuItems, which uses that shell.
 * getMenuItems fills the submenu, copies the check mark and enabled state from the current
 * StationsView and registers for snapin events under a name built from the shell frame. Clicks go
 * through EventHandler, which passes the choice to the view and posts a StationsSnapinEvent.
 * Incoming StationsSnapinEvents with the same name enable or disable the items and move the check
 * mark.
 */
package com.novell.managewise.lsm.stations;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinEvent;
import com.novell.application.console.snapin.SnapinListener;
import com.novell.application.console.snapin.ViewSnapin;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.utility.trace.Tracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * This class implements the Stations menu for LSM. It 
 * allows selecting all stations or any of the top 
 * 7 stations options of the Station View.
 * This class implements the MenuSnapin interface.
 * 
 * @see  MenuSnapin 
 */

public class StationsMenu implements MenuSnapin, StationsConstants, SnapinListener 
{

	/**
	 * Declared before tracer because the tracer initializer reads its name from this bundle;
	 * swapping the two fields would hit a null bundle.
	 */
	private ResourceBundle stationsBundle = StationsResourceLoader.loadStationsBundle();
	private JMenu topNMenu;
	private JMenuItem allStatnsMenuItem;
	private JCheckBoxMenuItem pktsIn, 
                              pktsOut,
                              bytesIn, 
                              bytesOut, 
                              errors, 
                              bdcasts, 
                              mcasts;
	/**
	 * Holds the seven check boxes in submenu order, so a 1-based sub-option n maps to menu[n-1].
	 */
	private JCheckBoxMenuItem[] menu;
	/**
	 * The one checked box, or null when none is checked; each handler unchecks it before checking
	 * another.
	 */
	private JCheckBoxMenuItem currentSelection;
	private ActionListener myHandler;
	private String stationsId;
	private Shell shell;
	private Tracer tracer = Tracer.getTracer("Stations", 
										 stationsBundle.getString("stations_tracer_name"));
	
	public boolean initSnapin( InitSnapinInfo info ) 
	{

         // shutdownSnapin nulls the bundle and tracer, so they are reloaded here in case the
         // snapin is started again.
         if (stationsBundle == null) {
            stationsBundle = StationsResourceLoader.loadStationsBundle();
         }

         if (tracer == null) {
           tracer = Tracer.getTracer("Stations", 
               stationsBundle.getString("stations_tracer_name"));
         }

		tracer.out(LSMUtilities.TRACER_DEBUG, "StationsMenus : initSnapin");
		shell = info.getShell();

		allStatnsMenuItem = new JMenuItem();
		topNMenu = new JMenu();
		
		LSMUtilities.setText(topNMenu, 
							 stationsBundle.getString("top_n_stations"));
		LSMUtilities.setText(allStatnsMenuItem, 
							 stationsBundle.getString("all_stations"));

		return true;
		
	}

	
    public JMenuItem[] getMenuItems() 
	{
       tracer.out(LSMUtilities.TRACER_DEBUG, "getMenuItems called");

       // Index 0 is the all-stations item and index 1 the submenu, in that order.
       JMenuItem[] items = new JMenuItem[2];
	   constructMenuItems();
       myHandler = new EventHandler();
       addActionListeners(myHandler);
       items[0] = allStatnsMenuItem;
       items[1] = topNMenu;

	   // The listener name includes the shell frame's hash code, so events are matched only within
	   // the same frame.
	   String id = String.valueOf((shell.getShellFrame()).hashCode());
       this.stationsId = "LSMStations_" + id;
       String[] ids =  { stationsId };
       shell.addSnapinListener(this, ids);
       return items;
    }

   private void constructMenuItems() 
   {
	  // Creates fresh check boxes on every call, adds each to the submenu and records it in menu
	  // at its position.
	  menu = new JCheckBoxMenuItem[7];
	  allStatnsMenuItem.setActionCommand("All_Stations_Menu_Item");
	  topNMenu.setActionCommand("Stations_TopN_Menu");

      pktsIn = new JCheckBoxMenuItem();
      LSMUtilities.setText(pktsIn, 
                           stationsBundle.getString("Topn_Pkts_In"));
      pktsIn.setActionCommand("PacketsIn");
      topNMenu.add(pktsIn);
	  menu[0] = pktsIn;
      pktsOut = new JCheckBoxMenuItem();
      LSMUtilities.setText(pktsOut, 
                           stationsBundle.getString("Topn_Pkts_Out"));
      pktsOut.setActionCommand("PacketsOut");
	  menu[1] = pktsOut;
      topNMenu.add(pktsOut);
      bytesIn = new JCheckBoxMenuItem();
      LSMUtilities.setText(bytesIn, 
                           stationsBundle.getString("Topn_Bytes_In"));
      bytesIn.setActionCommand("BytesIn");
      topNMenu.add(bytesIn);
	  menu[2] = bytesIn;
      bytesOut = new JCheckBoxMenuItem();
      LSMUtilities.setText(bytesOut, 
                           stationsBundle.getString("Topn_Bytes_Out"));
      bytesOut.setActionCommand("BytesOut");
	  menu[3] = bytesOut;
      topNMenu.add(bytesOut);
      errors = new JCheckBoxMenuItem();
      LSMUtilities.setText(errors, 
                           stationsBundle.getString("Topn_Errors"));
      errors.setActionCommand("Errors");
	  menu[4] = errors;
      topNMenu.add(errors);
      bdcasts = new JCheckBoxMenuItem();
      LSMUtilities.setText(bdcasts, 
                           stationsBundle.getString("Topn_Broadcasts"));
      bdcasts.setActionCommand("Broadcasts");
	  menu[5] = bdcasts;
      topNMenu.add(bdcasts);
      mcasts = new JCheckBoxMenuItem();
      LSMUtilities.setText(mcasts, 
                           stationsBundle.getString("Topn_Multicasts"));
      mcasts.setActionCommand("Multicasts");
	  menu[6] = mcasts;
      topNMenu.add(mcasts);

	  // restore the check mark and enabled state from the current view
	  StationsView stationsView = 
               (StationsView)shell.getCurrentViewSnapin();
	  if (stationsView.getCurrentOption() == 20481) {
		 int i = stationsView.getCurrentSubOption();
		 currentSelection = menu[i-1];
		 currentSelection.setSelected(true);
	  }
	  // Both entries are enabled only when the view reports state 20483; any other state disables
	  // them.
	  switch (stationsView.getCurrentMenuToolbarState()) {
       	 case 20483:
		 	    topNMenu.setEnabled(true);
			 	allStatnsMenuItem.setEnabled(true);
		 		break;
       	 default:
		 		topNMenu.setEnabled(false);
			 	allStatnsMenuItem.setEnabled(false);
		 		break;		
      }
    }
    
	/**
	 * One listener serves all nine items and tells them apart by the action command strings set in
	 * constructMenuItems.
	 */
	private void addActionListeners(ActionListener listener) 
	{
		allStatnsMenuItem.addActionListener(listener);
		topNMenu.addActionListener(listener);
		pktsIn.addActionListener(listener);
		pktsOut.addActionListener(listener);
		bytesIn.addActionListener(listener);
		bytesOut.addActionListener(listener);
		errors.addActionListener(listener);
		bdcasts.addActionListener(listener);
		mcasts.addActionListener(listener);
  	}

    public String getSnapinName()
    {
      return stationsBundle.getString("stations_menu_snapin_name");
    }

    public String getSnapinDescription() 
	{
       return stationsBundle.getString("stations_menu_snapin_description");
    }

    public void shutdownSnapin() 
	{
       tracer.out(LSMUtilities.TRACER_DEBUG, 
								"StationsMenus : shutDownSnapin called");
       // Stops event delivery before the fields are cleared, so snapinListener is not called with
       // null shell state.
       shell.removeSnapinListener(this);
	   shell = null;
	   topNMenu = null;
 	   allStatnsMenuItem = null;
	   pktsIn = null;
	   pktsOut = null;
	   bytesIn = null;
	   bytesOut = null;
	   errors = null;
	   bdcasts = null;
	   mcasts = null;
       tracer = null;
	   stationsBundle = null;
	   myHandler = null;
    }

    public String getMenuLocation() 
	{
		return "View";
	}

	/**
	 * Handles only StationsSnapinEvents whose name equals stationsId; all others return at once.
	 */
	public void snapinListener( SnapinEvent event ) 
	{
	  if (!(event instanceof StationsSnapinEvent)) {
		 return;
	  }
	  if (!event.getEvent().equals(stationsId)) {
		 return;
	  }
	  StationsSnapinEvent sevent = (StationsSnapinEvent)event;
	  switch (sevent.getCommand()) {
		case 20483:
		  // The null checks skip events that arrive before getMenuItems has built the items or
		  // after shutdownSnapin has cleared them.
		  if (topNMenu != null && allStatnsMenuItem != null) {
             topNMenu.setEnabled(true);
		 	 allStatnsMenuItem.setEnabled(true);
		  }
		  break;
		case 20482:
		  if (topNMenu != null && allStatnsMenuItem != null) {
			 topNMenu.setEnabled(false);
			 allStatnsMenuItem.setEnabled(false);
		  }
		  break;
	    // Moves the check mark to the given selection. A selection of 0 leaves nothing checked,
	    // and a selection of 4 checks menu[3], the bytes-out box.
	    case 20485:
		  if (currentSelection != null) {
			 currentSelection.setSelected(false);
		  }
		  int top7Selection = sevent.getSelection();
		  if (top7Selection == 0) {
			 currentSelection = null;
		  }
		  else {
			 currentSelection = menu[top7Selection-1];
     		 currentSelection.setSelected(true);
		  }
		  break;
		// Reads the view state from params. params[1] is read only when params[0] is 20481, in
		// which case it gives the 1-based box to check. Any other option only clears the check
		// mark.
		case 20491:
		  // menu is null until getMenuItems has run, so the event is ignored before then.
		  if (menu != null) {
		 	 if (currentSelection != null) {
				currentSelection.setSelected(false);
			 }
Object params[] = sevent.getParams();
int menuOption = ((Integer)params[0]).intValue();
            if (menuOption == 20481) {
   		 		// In top 7
		 	    int subOption = ((Integer)params[1]).intValue();
		 	    currentSelection = menu[subOption-1];
     		  	currentSelection.setSelected(true);
			}					
		  }
		  break;
		default:
		  break;
  	  }
	}

	/*
	 * Event handler for the top 7 menu.
	 *
	 */

    class EventHandler implements ActionListener
    {
       /**
        * Maps the action command to a view call and a posted event. The all-stations item sends
        * 20480 with 0. The seven boxes send 20481 with their 1-based position, for example Errors
        * sends 5. The same number goes out as the selection of a 20484 event.
        */
       public void actionPerformed(ActionEvent e)
       {
	   
		  // Returns without changing the check mark when the current view is not a StationsView.
		  ViewSnapin vsnapin = shell.getCurrentViewSnapin();
		  StationsView vs = null;
		  if (vsnapin instanceof StationsView) {
			 vs = (StationsView)vsnapin;
		  }
		  else {
			 return;
		  }
		  String command = e.getActionCommand();
		  // Clears the old mark first so that, after the branch below, only the chosen box stays
		  // checked.
		  if (currentSelection != null) {
			 //previous selection so deselect
			 currentSelection.setSelected(false);
		  }
	      if (command.equals("All_Stations_Menu_Item")) {
			 // Leaves no box checked, matching selection 0 in the posted event.
			 currentSelection = null;
	      		 vs.handleUserAction(20480, 0);
			 // view already updated, notify the other listeners
			 shell.postSnapinEvent(new StationsSnapinEvent(this, stationsId,
										   					   20484,
										   					   0));
		  }
	      else if (command.equals("PacketsIn")) {
		 	 currentSelection = menu[0];
		 	 currentSelection.setSelected(true);
	      		 // The view is updated directly here, and the posted event only tells other
	      		 // listeners under the same name.
	      		 vs.handleUserAction(20481, 1);
		 	 // top n stations already taken care of
		 	 shell.postSnapinEvent(new StationsSnapinEvent(this, stationsId,
							       	  					   20484,
							       	  					   1));
		  }
	      else if (command.equals("PacketsOut")) {
		 	 currentSelection = menu[1];
		 	 currentSelection.setSelected(true);
	      		 vs.handleUserAction(20481, 2);
		 	 // top n stations already taken care of
		 	 shell.postSnapinEvent(new StationsSnapinEvent(this, stationsId,
									   					   20484,
									   					   2));
	      }
	      else if (command.equals("BytesIn")) {
		 	 currentSelection = menu[2];
		 	 currentSelection.setSelected(true);
		 	 vs.handleUserAction(20481, 3);
		 	 // top n stations already taken care of
		 	 shell.postSnapinEvent(new StationsSnapinEvent(this, stationsId,
									   					   20484,
									   					   3));
	      }
	      else if (command.equals("BytesOut")) {
		 	 currentSelection = menu[3];
		 	 currentSelection.setSelected(true);
		 	 vs.handleUserAction(20481, 4);
		 	 // top n stations already taken care of
		 	 shell.postSnapinEvent(new StationsSnapinEvent(this, stationsId,
									  					   20484,
									  					   4));
	      }
		  else if (command.equals("Errors")) {
		 	 currentSelection = menu[4];
		 	 currentSelection.setSelected(true);
		 	 vs.handleUserAction(20481, 5);
		 	 // top n stations already taken care of
		 	 shell.postSnapinEvent(new StationsSnapinEvent(this, stationsId,
								   					       20484,
								   					       5));
	      }
		  else if (command.equals("Broadcasts")) {
		 	 currentSelection = menu[5];
		 	 currentSelection.setSelected(true);
		 	 vs.handleUserAction(20481, 6);
		 	 // top n stations already taken care of
		 	 shell.postSnapinEvent(new StationsSnapinEvent(this, stationsId,
									   					   20484,
									   					   6));
	      }
	      else if (command.equals("Multicasts")) {
		 	 currentSelection = menu[6];
		 	 currentSelection.setSelected(true);
		 	 vs.handleUserAction(20481, 7);
		 	 // top n stations already taken care of
		 	 shell.postSnapinEvent(new StationsSnapinEvent(this, stationsId,
									   					   20484,
									   					   7));
	      }
	   }
	}
}
