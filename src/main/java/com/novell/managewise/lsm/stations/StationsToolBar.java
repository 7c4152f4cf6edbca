package com.novell.managewise.lsm.stations;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinEvent;
import com.novell.application.console.snapin.SnapinListener;
import com.novell.application.console.snapin.ToolBarSnapin;
import com.novell.application.console.snapin.ViewSnapin;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * This is the class used for the stations toolbar.
 */
public class StationsToolBar implements ToolBarSnapin, StationsConstants,
       SnapinListener
{
    // the resource bundle and tracer for this module
   private ResourceBundle stationsBundle = StationsResourceLoader.
                                              loadStationsBundle();
   /**
    * These initializers load the bundle and tracer at construction. initSnapin reloads them only
    * if shutdownSnapin has set them to null.
    */
   private Tracer tracer = Tracer.getTracer("Stations",
                                            stationsBundle.getString(
                                            "stations_tracer_name"));
   
    // needed for communicating with the shell
   private String stationsId;
   private Shell shell;
   
    // contains the components to paint on the toolbar
   private JPanel toolBarPanel;

    // the object to handle events
   private ActionListener myHandler;

    // the main tool bar components
   private String[] item;
   private JComboBox comboBox;
   private String[] filter;

   
    /**
     * This is a required api for SnapinInterface
     *
     * @param info An object containing information for snapin
     *        initialization.
     */
    public boolean initSnapin(InitSnapinInfo info)
    {
       if (stationsBundle == null)
       {
          stationsBundle = StationsResourceLoader.loadStationsBundle();
       }

       if (tracer == null)
       {
          tracer = Tracer.getTracer("Stations", 
                                    stationsBundle.getString("stations_tracer_name"));
       }
      
       tracer.out(LSMUtilities.TRACER_DEBUG, "StationsToolBar : initSnapin");

       shell = info.getShell();
       return true;
    }
   
   /**
    * This is a required api for SnapinInterface
    *
    * @return The description of snapin.
    */
    public String getSnapinDescription()
    {
       return stationsBundle.getString("stations_toolbar_snapin_description");
    }
    
   /**
    * This is a required api for SnapinInterface
    *
    * @return The name of snapin.
    */
    public String getSnapinName()
    {
       return stationsBundle.getString("stations_toolbar_snapin_name");
    }
   
   /**
    * This is a required api for SnapinInterface.
    */
    public void shutdownSnapin()
    {
       tracer.out(LSMUtilities.TRACER_DEBUG, "StationsToolBar : ShutDown called");
         
       // The listener is removed before shell is set to null, since shell is needed to unregister.
       shell.removeSnapinListener(this);
       shell = null;

       filter = null;
       toolBarPanel = null;

       tracer = null;
       stationsBundle = null;
       myHandler = null;

       item = null;
       comboBox = null;
    }
    
   /**
    * This method fills the combo box item strings.
    */
    private void buildItems()
    {
       // A combo index is used directly as the view's sub-option. Index 0 is all stations and 1 to
       // 7 are column choices, so this order must match the view's numbering.
       item = new String[8];
       item[0] = 
          stationsBundle.getString("all_stations_toolbar");    
       item[1] = 
          stationsBundle.getString("Pkts_In");
       item[2] = 
          stationsBundle.getString("Pkts_Out");
       item[3] = 
          stationsBundle.getString("Bytes_In");
       item[4] = 
          stationsBundle.getString("Bytes_Out");
       item[5] = 
          stationsBundle.getString("Errors");
       item[6] = 
          stationsBundle.getString("Broadcasts");
       item[7] = 
          stationsBundle.getString("Multicasts");

    }

   /**
    * This method constructs the toolbar items and places them on the toolbarPanel.
    */
    private void constructToolBarItems()
    {
       // take care of constructing the toolbar items
       buildItems();
       
       toolBarPanel = new JPanel();
       toolBarPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 6, 5));
      
       // combo box
       comboBox = new JComboBox(item);
       
       // setup the initial state of the combobox
       StationsView view = (StationsView)shell.getCurrentViewSnapin();
       // The current view snapin must be a StationsView, or this cast throws.
       int menuState = view.getCurrentOption();
       
       // 20480: all stations, 20481: column selection
       if (menuState == 20480)
       {
          comboBox.setSelectedIndex(0);
       } else if (menuState == 20481) {

          int columnSelection = view.getCurrentSubOption(); 
          comboBox.setSelectedIndex(columnSelection);

       }
        
       // EventHandler acts only on this command string.
       comboBox.setActionCommand("ComboBox");

       // setup combo box items to their proper state
       switch (view.getCurrentMenuToolbarState())
       {
          // 20483 is the same enable code that snapinListener handles; any other state leaves the
          // box disabled.
          case 20483:
             comboBox.setEnabled(true);
             break;

          default:
             comboBox.setEnabled(false);
       }

       toolBarPanel.add(comboBox);

    }

    /**
     * This method will create and return a JComponent for viewing on the
     * toolBar.
     */
    public Component getToolBarItem()
    {
       tracer.out(LSMUtilities.TRACER_DEBUG, "getToolBarItem called");
       constructToolBarItems();

       // need to create a event handler 
       myHandler = new EventHandler();
       // The listener is attached only after the initial setSelectedIndex, so that setup call does
       // not trigger handleUserAction or post an event.
       comboBox.addActionListener(myHandler);

       // need to be a part of the snapin framework
       String stationsHandle = String.valueOf(shell.getShellFrame().hashCode());
       stationsId = new StringBuffer().
                append("LSMStations_").
                append(stationsHandle).toString();
       filter = new String[1];

       filter[0] = stationsId;
       shell.addSnapinListener(this, filter);

       return toolBarPanel;
    
    }
   
    /**
     * This is the event notification implementation method
     *
     * @param e A snapin event that has occurred.
     */
    public void snapinListener(SnapinEvent e)
    {
       if (!(e instanceof StationsSnapinEvent))
       {
          return;
       }

       // The event id must also equal this toolbar's stationsId, in addition to the listener
       // filter.
       if (!e.getEvent().equals(stationsId))
       {
          return;
       }

       StationsSnapinEvent event = (StationsSnapinEvent)e;

       switch (event.getCommand())
       {
          // disable the toolbar items
          case 20482:
          {
             if (comboBox != null)
             {
                comboBox.setEnabled(false);
             }
             break;
          }

          // enable the toolbar items
          case 20483:
          {
             if (comboBox != null)
             {
                comboBox.setEnabled(true);
             }
             break;
          }

          // set the column selection
          case 20484:
          {
             if (comboBox != null)
             {
                // setSelectedIndex fires actionPerformed, which forwards the choice to the view
                // and posts a 20485 event. This listener has no case for 20485, so the event does
                // not loop back.
                comboBox.setSelectedIndex(event.getSelection());
             }

             break;
          }

          // set the view
          case 20491:
          {
             if (comboBox != null)
             {
                Object[] params = event.getParams();
                // params[0] is the menu item as an Integer. params[1] is read only for 20481,
                // where it carries the column selection.
                int menuItem = ((Integer)params[0]).intValue();
                int colSelection;

                switch (menuItem)
                {
                   case 20480:
                      comboBox.setSelectedIndex(0);
                   break;
             
                   case 20481:
                      colSelection = ((Integer)params[1]).intValue();
                      comboBox.setSelectedIndex(colSelection);
                   break;
                }
             }

             break;
          }

       }
    }

    /** 
     * Handles selection changes in the combo box.
     */
    class EventHandler implements ActionListener
    {

       public void actionPerformed(ActionEvent e)
       {
          
          // We need to handle the various action commands.
          if (e.getActionCommand().equals("ComboBox"))
          {

             // get the current viewSnapin
             ViewSnapin currentSnapin = shell.getCurrentViewSnapin();
             
             // pass the selection on to the view
             if (currentSnapin instanceof StationsView)
             {
                StationsView self = (StationsView)currentSnapin;
                int subOption = comboBox.getSelectedIndex();

                // Index 0 selects all stations. Any other index is a column selection, with the
                // index passed as the sub-option.
                if (subOption == 0)
                {
                   self.handleUserAction(20480, 
                                         subOption);
                } else {
                   self.handleUserAction(20481, 
                                         subOption);
                }

                // need to post that the view has changed.
                shell.postSnapinEvent(new StationsSnapinEvent(
                                      this,
                                      stationsId,
                                      20485,
                                      subOption));

             }
          }
       }
    }
}
