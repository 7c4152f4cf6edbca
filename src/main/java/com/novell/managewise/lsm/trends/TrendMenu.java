/*
 * Supplies a menu snapin that places one graph options submenu under the shell's View menu, and
 * each item in it calls a handler on whichever trend view is current. The shell first calls
 * initSnapin to hand over itself. getMenuItems then builds every item disabled, matches the items
 * to the current view's toolbar state and registers a listener for events named after this shell
 * frame. Those events later switch the items between the fully and partially enabled or disabled
 * states. shutdownSnapin marks both listeners invalid, detaches them and drops every reference.
 */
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

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class TrendMenu
   implements MenuSnapin,  TrendConstants
{
   /**
    * These action command strings tag the items, and MenuListener compares against them to choose
    * which TrendView handler to call, so each one must stay distinct.
    */
   private static final String PROFILE_MENU_COMMAND = "Trend_Menu_Profile";   
   private static final String LEGEND_MENU_COMMAND = "Trend_Menu_Legend";   
   private static final String STACK_MENU_COMMAND = "Trend_Menu_Stack";   
   private static final String UNSTACK_MENU_COMMAND = "Trend_Menu_Unstack";   
   private static final String HORZ_GRID_MENU_COMMAND = "Trend_Menu_Horz_Grid";   
   private static final String VERT_GRID_MENU_COMMAND = "Trend_Menu_Vert_Grid";   
   private static final String SCALE_TO_FIT_MENU_COMMAND = "Trend_Menu_Scale_To_Fit";   
   private Tracer tracer;
   private ResourceBundle trendBundle;
   private MenuListener menuListener;
   private Shell shell;
   /**
    * Event name this snapin answers to, built per shell frame in getMenuItems; snapin events with
    * any other name are ignored.
    */
   private String snapinEventID;
   private MenuSnapinListener snapinListener;
   private JMenu mainOptionsMenu;
   private JMenuItem profileMenu;
   private JMenuItem legendMenu;
   private JMenuItem stackChartMenu;
   private JMenuItem stripChartMenu;
   private JMenuItem horzGridMenu;
   private JMenuItem vertGridMenu;
   private JMenuItem scaleToFitMenu;

   public TrendMenu()
   {
      trendBundle = TrendResourcesLoader.loadTrendBundle();
      tracer = Tracer.getTracer("Segment Trends", trendBundle
            .getString("tracer_name"));
   }
   
   /**
    * Requires initSnapin to have run first, because shell is used both to read the current view
    * and to register the listener; the current view snapin must be a TrendView or the cast fails.
    * Returns a one-element array because the submenu is the only top-level entry, with all seven
    * items hung under it. Each call creates a fresh listener and fresh items and overwrites the
    * fields.
    */
   public JMenuItem[] getMenuItems()
   {
      menuListener = new MenuListener();
      JMenuItem[] menuItems = new JMenuItem[1];
      
      // Everything is built disabled (false), and the switch below turns some or all of it on.
      mainOptionsMenu = buildMenu("graph_options_menu", null, null, false);
      menuItems[0] = mainOptionsMenu;
      profileMenu = buildMenuItem("profile_item", PROFILE_MENU_COMMAND, menuListener, false);
      mainOptionsMenu.add(profileMenu);
      legendMenu = buildMenuItem("legend_item", LEGEND_MENU_COMMAND, menuListener, false);
      mainOptionsMenu.add(legendMenu);
      stackChartMenu = buildMenuItem("stack_item", STACK_MENU_COMMAND, menuListener, false);
      mainOptionsMenu.add(stackChartMenu);
      stripChartMenu = buildMenuItem("unstack_item", UNSTACK_MENU_COMMAND, menuListener, false);
      mainOptionsMenu.add(stripChartMenu);
      horzGridMenu = buildMenuItem("horz_grid_item", HORZ_GRID_MENU_COMMAND, menuListener, false);
      mainOptionsMenu.add(horzGridMenu);
      vertGridMenu = buildMenuItem("vert_grid_item", VERT_GRID_MENU_COMMAND, menuListener, false);
      mainOptionsMenu.add(vertGridMenu);
      scaleToFitMenu = buildMenuItem("scale_to_fit_item", SCALE_TO_FIT_MENU_COMMAND, menuListener, false);
      mainOptionsMenu.add(scaleToFitMenu);
      
      // Make sure that these menu items reflect the state of the toolbar
      switch (((TrendView)shell.getCurrentViewSnapin()).getCurrentToolbarMenuState()) { 
         case 20482: // fully enabled
            this.enableMenu();
            break;
         case 20489: // partially enabled
            this.enablePartialMenu();
            break;
         // Any other toolbar state leaves the submenu and every item disabled, as built.
         default:
            break;
     }
      snapinListener = new MenuSnapinListener();
      // Keying the event name on the frame's hash code, giving a name such as
      // Segment_Trends_12345, lets each console frame receive only its own menu-state events.
      String fhash = String.valueOf(shell.getShellFrame().hashCode());
      snapinEventID = new StringBuffer().append("Segment_Trends_").append(fhash).toString();
      String idString [] = { snapinEventID };
      shell.addSnapinListener(snapinListener, idString);
      return menuItems;
   }

   public String getMenuLocation()
   {
      return new String ("View");
   }

   public String getSnapinDescription()
   {
      return trendBundle.getString("menu_snapin_description");
   }

   /**
    * Reloads the bundle and tracer only when they are missing, which is the case after
    * shutdownSnapin has cleared them; the shell stored here is needed by getMenuItems and by both
    * listeners.
    */
   public boolean initSnapin(InitSnapinInfo info)
   {
      if (trendBundle == null)
         trendBundle = TrendResourcesLoader.loadTrendBundle();

      if (tracer == null)
         tracer = Tracer.getTracer("Segment Trends", trendBundle
            .getString("tracer_name"));
      
      shell = info.getShell();
      return true;
   }
   
   /**
    * Invalidating each listener first makes any click or event still delivered to it return at
    * once instead of touching the nulled fields. A non-null menuListener shows that getMenuItems
    * ran, so every item field used inside that block is set.
    */
   public void shutdownSnapin()
   {
      if (snapinListener != null) {
         snapinListener.setValidity(false);
         shell.removeSnapinListener(snapinListener);
         snapinListener = null;
      }
      if (menuListener != null) {
         menuListener.setValidity(false);
         mainOptionsMenu.removeAll();
         mainOptionsMenu = null;
         profileMenu.removeActionListener(menuListener);
         profileMenu = null;
         legendMenu.removeActionListener(menuListener);
         legendMenu = null;
         stackChartMenu.removeActionListener(menuListener);
         stackChartMenu = null;
         stripChartMenu.removeActionListener(menuListener);
         stripChartMenu = null;
         horzGridMenu.removeActionListener(menuListener);
         horzGridMenu = null;
         vertGridMenu.removeActionListener(menuListener);
         vertGridMenu = null;
         scaleToFitMenu.removeActionListener(menuListener);
         scaleToFitMenu = null;
         
         menuListener = null;
      }
      
      shell = null;
      tracer = null;
      trendBundle = null;
      snapinEventID = null;
   }

   public String getSnapinName()
   {
      return trendBundle.getString("menu_snapin_name");
   }

   /**
    * Turns on the submenu and all seven items; disableMenu is its counterpart for the fully
    * disabled command.
    */
   private void enableMenu()
   {
      mainOptionsMenu.setEnabled(true);
      profileMenu.setEnabled(true);
      legendMenu.setEnabled(true);
      stackChartMenu.setEnabled(true);
      stripChartMenu.setEnabled(true);
      horzGridMenu.setEnabled(true); 
      vertGridMenu.setEnabled(true); 
      scaleToFitMenu.setEnabled(true);
   }
   
   private void disableMenu ()
   {
      profileMenu.setEnabled(false);
      legendMenu.setEnabled(false);
      stackChartMenu.setEnabled(false);
      stripChartMenu.setEnabled(false);
      horzGridMenu.setEnabled(false); 
      vertGridMenu.setEnabled(false); 
      scaleToFitMenu.setEnabled(false);
      mainOptionsMenu.setEnabled(false);
   }
   
   /**
    * Partial states touch only the submenu and the profile item, and the other items keep their
    * own flags. Disabling the submenu in disablePartialMenu still makes those items unreachable.
    */
   private void enablePartialMenu()
   {
      mainOptionsMenu.setEnabled(true);
      profileMenu.setEnabled(true);
   }
   
   private void disablePartialMenu ()
   {
      profileMenu.setEnabled(false);
      mainOptionsMenu.setEnabled(false);
   }
   
   /**
    * The title is looked up by bundle key; a null command or listener is skipped, as happens for
    * the options submenu, which is opened rather than actioned.
    */
   private JMenu buildMenu(String titleKey, String command, ActionListener listener, boolean enableFlag)
   {
      JMenu tempMenu = new JMenu();
      LSMUtilities.setText(tempMenu, trendBundle.getString(titleKey));
      if (command !=null)  tempMenu.setActionCommand(command);
      if (listener != null) tempMenu.addActionListener(listener);
      tempMenu.setEnabled(enableFlag);
      return tempMenu;
   }

   private JMenuItem buildMenuItem(String titleKey, String command, ActionListener listener, boolean enableFlag)
   {
      JMenuItem tempItem = new JMenuItem();
      LSMUtilities.setText(tempItem, trendBundle.getString(titleKey));
      if (command !=null)  tempItem.setActionCommand(command);
      if (listener != null) tempItem.addActionListener(listener);
      tempItem.setEnabled(enableFlag);
      return tempItem;
   }

   
   /*
    *  BODY AND ACTION LISTENER CLASSES
    */
   class MenuListener
      implements ActionListener
   {
      private boolean valid = true;
      public void setValidity(boolean valid)
      {
         this.valid = valid;
      }
      
      /**
       * Looks up the current view on every click instead of caching it, so the action reaches
       * whichever TrendView is active at that moment; a command matching none of the constants
       * does nothing.
       */
      public void actionPerformed(ActionEvent event)
      {
         if (valid == false) return;
         String command = event.getActionCommand();  
         final TrendView currentTrendView = (TrendView) shell.getCurrentViewSnapin();
         
         if (command.equals(PROFILE_MENU_COMMAND)) {
            currentTrendView.handleProfileChange();
            return;
         }
         if (command.equals(LEGEND_MENU_COMMAND) ) {
            currentTrendView.handleLegendSelection();
            return;            
         }
         if (command.equals(HORZ_GRID_MENU_COMMAND)) {
            // 0 selects the horizontal grid lines
            currentTrendView.handleGridToggle(0);
            return;
         }
         if (command.equals(VERT_GRID_MENU_COMMAND)) {
            // 1 selects the vertical grid lines
            currentTrendView.handleGridToggle(1);
            return;
         }
         if (command.equals(SCALE_TO_FIT_MENU_COMMAND)) {
            currentTrendView.handleScaleToFit();
            return;
         }
         if (command.equals(STACK_MENU_COMMAND)) {
            currentTrendView.changeToStackChart();
            return;
         }
         if (command.equals(UNSTACK_MENU_COMMAND)) {
            currentTrendView.changeToStripCharts();
            return;
         }
      }
   }


   /**
    * Receives menu-state events from the shell, registered in getMenuItems under snapinEventID.
    */
   class MenuSnapinListener
      implements SnapinListener
   {
      private boolean valid = true;
      public void setValidity(boolean valid)
      {
         this.valid = valid;
      }
      
      /**
       * Acts only when the listener is still valid, the event is a TrendSnapinEvent and its name
       * equals this frame's snapinEventID. Command codes outside the four cases below are ignored.
       */
      public void snapinListener(SnapinEvent event)
      {
         if (valid == false) return;
         if ((event instanceof TrendSnapinEvent) == false)  return;
         if (event.getEvent().equals(snapinEventID) == false) return;
         switch (((TrendSnapinEvent)event).getCommand()) 
         {
            case 20482: // fully enabled
               enableMenu();
               break;
            case 20483: // fully disabled
               disableMenu();
               break;
            case 20489: // partially enabled
               enablePartialMenu();
               break;
            case 20490: // partially disabled
               disablePartialMenu();
               break;
         }
      }
   }
}
