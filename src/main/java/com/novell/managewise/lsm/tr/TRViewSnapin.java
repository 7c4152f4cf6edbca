/*
 * Shows the monitored stations of a token ring segment as a table in the console and keeps a
 * status bar beside it. The shell first calls getSnapins, which checks permissions through the
 * segment's LSMCache and then the segment's data link type. That check records a result code in
 * initializationResult, and getView reads the code to choose between a message label and a live
 * table. getView also builds the status bar panel and a TRViewController, which then supplies the
 * table model and the row entries. stop, refresh and setInactive suspend, resume or discard that
 * controller, and the running flag reports its state.
 */
package com.novell.managewise.lsm.tr;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.utility.table.AbstractMWTabularView;
import com.novell.utility.table.MWTable;

import java.awt.Component;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/** View snapin displays all currently monitored stations on the 
 *  main console table.
 */
public class TRViewSnapin extends AbstractMWTabularView
                                  implements TRConstants,
                                             com.novell.application.console.snapin.ViewSnapinRev2,
                                             com.novell.application.console.snapin.Stoppable

{

   /* Resource bundle context */
   public static transient ResourceBundle trrBundle = null;

   /**
    * Replaced in the constructor by the bundle's "TRViewName" text; the four name methods below
    * all return this one shared value.
    */
   private static transient String viewName = "TokenRing Stations";

   private static transient Hashtable icons = new Hashtable(10);

   private static final transient int HELP_TOOL_BAR_ITEM = 1004;

   /**
    * Written only by isItAtokenRingSegment and read by getView; while it still holds its default
    * 0, getView goes on to build the table.
    */
   private transient int initializationResult;
   private transient TRViewController controller;
   /**
    * Set true by getView and refresh, false by stop; canStopNow reports it.
    */
   private transient boolean running = false;

   /* Status fields */

   private transient String statusPrefix;
   private transient String lanzNamePrefix;
   private transient JTextField statusInfo, lanalyzerAgent;
   private transient javax.swing.JPanel myStatusBarComponent;
   /**
    * Constructor for TRViewSnapin.
    */
   public TRViewSnapin()
   {
      // The bundle is static, so each construction reloads it and overwrites the value all
      // instances share.
      trrBundle 
         = ResourceBundle.getBundle("com.novell.managewise.lsm.tr.TokenRingResourceBundle");
      viewName = trrBundle.getString("TRViewName");


      // Retrieve the status prefixes from the resource bundle
      statusPrefix = trrBundle.getString("Status");
      lanzNamePrefix = trrBundle.getString("lanzServer");

      // Trailing blanks follow the prefix, so the field's first text is wider than the prefix
      // alone.
      statusInfo = new com.novell.managewise.lsm.utils.StatusTextField(statusPrefix +
                                             "           ");

      lanalyzerAgent = new com.novell.managewise.lsm.utils.StatusTextField(
                                             lanzNamePrefix + 
                                             "                  ");
   }

   public Snapin[] getSnapins( com.novell.application.console.snapin.scope.Scope scope,
                               com.novell.application.console.snapin.context.SnapinContext context)
   {

      // What if the segment does not have snapins, i.e. not monitored ?
      if (!doSnapinsExist(scope, context))
            return null;

      // Reached only after doSnapinsExist accepts the segment; returning null above offers the
      // shell no snapins for this entry.
      return super.getSnapins(scope, context);

   }


   public java.awt.Component getAdditionalStatusBarItems()
   {
      return getMyStatusBarItem();
   }

   private java.awt.Component getMyStatusBarItem()
   {
      // Asks the shell for its current view and casts it to this class, so the bar returned is the
      // one held by the active view rather than by this instance.
      TRViewSnapin view = (TRViewSnapin)super.shell.getCurrentViewSnapin();

      return (view.getStatusBarComponent());
   }

  public void createStatusBarItem()
  {
     // The guard makes repeat calls do nothing; setInactive clears the field, so the next getView
     // builds a fresh panel.
     if (myStatusBarComponent != null)
        return;

     // Both fields use the control color for background and selection, so their read-only text
     // blends into the status bar.
     java.awt.SystemColor bckColor = java.awt.SystemColor.control;
     Border bd = new javax.swing.border.BevelBorder(BevelBorder.LOWERED); 
     Border padding = new javax.swing.border.EmptyBorder(2,3,0,6);

     // Create item representing our managed device
     lanalyzerAgent.setBackground(bckColor);
     lanalyzerAgent.setSelectionColor(bckColor);
     lanalyzerAgent.setEditable(false);
     lanalyzerAgent.setBorder(new CompoundBorder(bd, padding));

     // Create item representing the status
     statusInfo.setBackground(bckColor);
     statusInfo.setSelectionColor(bckColor);
     statusInfo.setEditable(false);
     statusInfo.setBorder(new CompoundBorder(bd, padding));

     // Lays out two cells in one row, status at column 0 with weight 5 and agent at column 1 with
     // weight 1. Extra width splits 5:1, so 60 spare pixels give 50 to the status and 10 to the
     // agent.
     java.awt.GridBagLayout gridBag = new java.awt.GridBagLayout();
     myStatusBarComponent = new javax.swing.JPanel(gridBag);

     java.awt.GridBagConstraints gbc = new java.awt.GridBagConstraints();

     // add status info item to the status bar panel
     gbc.gridx = 0;
     gbc.gridy = 0;
     gbc.gridwidth = 1;
     gbc.gridheight = 1;
     gbc.weightx = 5.0;
     gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
     gridBag.setConstraints(statusInfo, gbc);
     myStatusBarComponent.add(statusInfo);

     // add managed device item to the status bar panel
     gbc.gridx = 1;
     gbc.gridy = 0;
     gbc.gridwidth = 1 ;
     gbc.gridheight = 1;
     gbc.weightx = 1.0;
     gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
     gridBag.setConstraints(lanalyzerAgent, gbc);
     myStatusBarComponent.add(lanalyzerAgent);
  }

   public java.awt.Component getStatusBarComponent()
   {
      // If the panel is not built yet, the current view builds its own; the value returned is
      // still this instance's field, which is filled only when this instance is the current view.
      if (myStatusBarComponent != null)
         return (myStatusBarComponent);

      // Not created yet: let the current view snapin build it
      TRViewSnapin view = (TRViewSnapin)super.shell.getCurrentViewSnapin();
      view.createStatusBarItem();

      return (myStatusBarComponent);
   }

   /* This method is called from different contexts and hence will have multiple invocations
      It is used to refresh the view from a serialized view also. 
    */
   public TableModel createAppModel( TableColumnModel paramTableColumnModel,
                                     int paramInt)
   {
      TableModel tbmodel;

      // The controller built in getView owns the model; an empty TokenRingTableModel is returned
      // only when the controller has none.
      if ( controller.getTableModel() != null)
         return (controller.getTableModel());

      PrintHelper.println("SENJI: DeSerialization has created a null TableModel object...");

      tbmodel = new TokenRingTableModel();
      return (tbmodel);
   }

   public ObjectEntry createOEForRow( int row)
   {
      // Mapping a table row to a console entry is left entirely to the controller.
      return (controller.createOEForRow(row));
   }



   /**
    * Retrieves the filename where serialized data will be stored
    *
    * @return The serialized filename 
    */
   public String getSerializeFileName()
   {
      return "TRView.ser";
   }

   public boolean doSnapinsExist(Scope scope, SnapinContext context)
   {
      // Takes the selected segment from the view context; the cache is looked up for this shell
      // and entry.
      ObjectEntry oe = ((ViewSnapinContext)context).getObjectEntry();

      LSMCache cache = LSMCache.getLSMCacheReference(super.shell, oe);

      // Permission is checked first; when it is refused, the data link type is never read and
      // initializationResult keeps its earlier value.
      if (!cache.isSnapinAllowed(oe, "VIEW_SEGMENT_STATIONS", 2))
         return false;

      // The type check also records initializationResult for getView; only a token ring segment is
      // passed on to the parent class to decide.
      if (isItAtokenRingSegment(oe, cache))
         return (super.doSnapinsExist(scope, context));
      else
         return false;

   }

   private boolean isItAtokenRingSegment(ObjectEntry oe, LSMCache cache)
   {

      // 12004 is the token ring data link type
      if ( cache.getDataLinkType(oe) == 12004 ) 
      {
         // Any value other than 8002 lets getView build the table.
         initializationResult = 8000;
         return true;
      }
      else
      {
         initializationResult = 8002;
         return false;
      }
   }


   public synchronized java.awt.Component getView( ViewSnapinContext paramViewSnapinContext)
   {
      // 8002: segment is not a token ring segment
      if (initializationResult == 8002)
      {
         // The bundle's "not_tr" text is shown in place of the table.
         String s1 = (String) trrBundle.getObject("not_tr");
         return (new JLabel(s1));
      }

      ObjectEntry oe;
      oe = paramViewSnapinContext.getObjectEntry(); 

      if (oe == null)
      {
         String s1 = (String) trrBundle.getObject("oe_null");
         return (new JLabel(s1));
      }

      // The status bar is built before the controller because the controller is given the panel;
      // each call creates a new controller.
      createStatusBarItem();

      controller = new TRViewController(oe, myStatusBarComponent, super.shell);

      running = true;

      // The parent class builds the table, drawing its model from createAppModel.
      return super.getView(paramViewSnapinContext);
   }



   public String getMWTableSnapinName()
   {
      return viewName;
   }

   public String getMWTableViewMenuName()
   {
      return viewName;
   }

   public String getSnapinDescription()
   {
      return viewName;
   }

   public String getParentUniqueID()
   {
      return viewName;
   }

   /**
    * Enables printing of the statistics table.
    */
   public boolean isPrintable()
   {
      return true;
   }

   public void setInactive( Component paramComponent)
   {
      // The null check makes repeated calls harmless, and clearing the panel forces
      // createStatusBarItem to rebuild it later.
      if ( controller != null )
      {
         controller.shutDown();
         controller = null;
         myStatusBarComponent = null;
      }
   }

   public MWTable getMWTable()
   {
      return super.getMWTable();
   }

   public synchronized boolean canStopNow()
   {
      return (running);
   }

   public boolean isBusy()
   {
      return super.isBusy();
   }

   public synchronized void stop() 
   {
      // With no controller, running is left as it was, but the status text below is still updated.
      if (controller != null )
      {
         running = false;
         controller.suspend();
      }

      statusInfo.setText(statusPrefix + LSMUtilities.getErrorString("SB_SUSPENDED"));
   }      


   public synchronized void refresh() 
   {
      statusInfo.setText(statusPrefix + LSMUtilities.getErrorString("SB_RESUMED"));

      // Mirrors stop: the text always changes, and the controller resumes only if one exists.
      if (controller != null) 
      {
         controller.refresh();
         running = true;
      }

   }
}
