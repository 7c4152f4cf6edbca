/*
 * Drives a trend chart view for one monitored object: buildGUI lays out the chart, scale buttons
 * and paging buttons, then starts cache operations, and the public handle methods turn cache
 * results into either status and error messages or a call to startSnmpRequests. startSnmpRequests
 * creates or updates a TrendProfileHelper, takes its series list, and startTrend wires a fresh
 * TrendDataDefinition to the listener inner classes before a TrendStarterThread fetches agent data
 * off the caller's thread. Listener callbacks route failures through handleDataError, which closes
 * the current data definition and sets the enabled state of menus and buttons. Worker threads and
 * the button listener synchronize on the shared lock object and skip their controller callbacks
 * while bit 4 of its value is set. Duration 152 selects the real-time trend and every other value
 * a long-term trend.
 */
package com.novell.managewise.lsm.trends;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.ErrorListener;
import com.novell.managewise.lego.IllegalTrendDateArgumentException;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.TrendDataDefinition;
import com.novell.managewise.lego.TrendDataListener;
import com.novell.managewise.lego.TrendSeries;
import com.novell.managewise.lego.TrendUI;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.nodemanagement.views.trend.TrendTableModel;
import com.novell.utility.print.ChartPrint;
import com.novell.utility.print.ViewPrint;
import com.novell.utility.table.CsvExporter;
import com.novell.utility.table.ExportDialog;
import com.novell.utility.table.HtmlExporter;
import com.novell.utility.trace.Tracer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jclass.chart.JCChart;

class TrendController implements TrendConstants
{
   /**
    * Event identifier for scale up event
    */
   private static final String SCALE_UP   = "scaleup";
   
   /**
    * Event identifier for scale down event
    */
   private static final String SCALE_DOWN = "scaledown";
   
   /**
    * Event identifier for previous button
    */
   private static final String PREVIOUS   = "previous";
   
   /**
    * Event identifier for next button
    */
   private static final String NEXT       = "next";
   
   /**
    * Distinct tags stored in currentDisplay to tell the single stacked chart from the set of strip
    * charts; their values are compared only with each other.
    */
   private static final int SINGLE_CHART    = 0x2500;
   private static final int MULTIPLE_CHARTS = 0x2501;
   
   private TrendView       parentView;
   private Shell           shell;
   private ResourceBundle  trendBundle;
   private Tracer          tracer;
   private ObjectEntry     currentObjectEntry;
   private TrendLockObject lockObject;
   private TrendDataDefinition trendDD;
   private TrendUI         trendUI;
   private Component       stackChart;
   private TrendButtonListener buttonListener;
   private TrendNotificationListener dataListener;
   private TrendErrorListener errorListener;
   private JPanel          chartPanel;
   /**
    * Element i holds the scale buttons for strip chart i, and element 0 also serves the stacked
    * chart; these lists grow as more strip charts appear and are emptied only in shutDown.
    */
   private Vector          scaleUpButtons;
   private Vector          scaleDownButtons;
   private JButton         previousButton;
   private JButton         nextButton;
   private TrendCacheInterface cacheInterface;
   /**
    * Either 152 for the real-time trend or a span compared against 86400, the 24 hour limit used
    * by the long-term checks in handleGoodResponse and changeDuration.
    */
   private int             duration;
   private TrendProfileHelper profileHelper;
   /**
    * Series list of the running trend; changeDuration restarts with it when no fresh validation is
    * needed.
    */
   private Vector          currentSeriesList;
   /**
    * Holds SINGLE_CHART or MULTIPLE_CHARTS and decides which chart scaleChart and resetChartPanel
    * act on.
    */
   private int             currentDisplay;
   private Component       stripCharts[];
   private TrendSaveObject savedOptions;
   /**
    * True after enableOperations and false after either partial method; disableOperations leaves
    * it as it was, so exportData and handleNewSeriesList can restore the earlier level afterwards.
    */
   private boolean         fullOptionsEnabled;
   private Color           backgroundColor;
   private String          header;
   private String          footer;
   private String          legendTitle;
   private String          xAxisTitle;
   private String          yAxisTitle;
   /**
    * Stays true until the first startTrend call that has series, so that call reuses the TrendUI
    * from buildGUI and does not rebuild the chart panel.
    */
   private boolean         firstDataFetch;
   private JFrame          shellFrame;
   /**
    * Size of the series list that was last on the chart, read by clearChart to know how many
    * series numbers to remove.
    */
   private int             previousSeriesListSize;
   
   /**
    * Starts in real-time mode with no saved options, so startSnmpRequests later uses the
    * TrendProfileHelper constructors without a TrendSaveObject.
    */
   public TrendController(TrendView parentView, Shell shell, ResourceBundle trendBundle,
                          Tracer tracer, ObjectEntry entry, TrendLockObject syncObject)
   {
      this.parentView        = parentView;
      this.shell             = shell;
      this.shellFrame        = shell.getShellFrame();
      this.trendBundle       = trendBundle;
      this.tracer            = tracer;
      this.currentObjectEntry = entry;
      this.lockObject    = syncObject;
      
      // 152 denotes the real-time trend
      this.duration       = 152;
      this.fullOptionsEnabled = false;
      this.firstDataFetch = true;
      this.scaleUpButtons = new Vector();
      this.scaleDownButtons = new Vector();
   }
   
   /**
    * Restores a saved view: the duration comes from saveObject, which must not be null, and the
    * saved options are kept for creating the profile helper later.
    */
   public TrendController(TrendView parentView, Shell shell, ResourceBundle trendBundle,
                          Tracer tracer, ObjectEntry entry, TrendLockObject syncObject,
                          TrendSaveObject saveObject)
   {
      this.parentView        = parentView;
      this.shell             = shell;
      this.shellFrame        = shell.getShellFrame();
      this.trendBundle       = trendBundle;
      this.tracer            = tracer;
      this.currentObjectEntry = entry;
      this.lockObject    = syncObject;
      this.savedOptions   = saveObject;
      
      this.duration       = saveObject.getDuration();
      this.fullOptionsEnabled = false;
      this.firstDataFetch = true;
      tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer( "TrendController: " ).append("initial duration: ").append(duration).toString());
      this.scaleUpButtons = new Vector();
      this.scaleDownButtons = new Vector();
   }

   public int getCurrentDuration()
   {
      return duration;
   }
   /**
    * Must run before any other method that touches the chart or buttons, because it creates
    * trendUI, the button listener, both paging buttons and the cache interface. The layout is a
    * scrolling chart panel with scale buttons on its west side and the paging buttons beneath it.
    * Every button starts disabled until a trend starts. Cache operations start last, so any report
    * reaching this controller finds the widgets already built.
    */
   public Component buildGUI()
   {
      buttonListener      = new TrendButtonListener();
      // The header template gets the object's display name as argument {0}; printData builds the
      // same string again for the printout.
      String headerString = trendBundle.getString("header_template");
      MessageFormat headerFormatter = new MessageFormat(headerString);
      String strTarget[] = new String[1];
      strTarget[0] = shell.getDisplayName(currentObjectEntry);
      header = headerFormatter.format(strTarget);
      
      footer      = trendBundle.getString("footer");
      legendTitle = trendBundle.getString("legend_title");
      yAxisTitle  = trendBundle.getString("yaxis_title");
      xAxisTitle  = trendBundle.getString("xaxis_title");
      
      // This first TrendUI is used by the first trend; later trends get a new one in startTrend.
      trendUI     = new TrendUI(header, footer, legendTitle, yAxisTitle, xAxisTitle);
      
      stackChart  = trendUI.getChart();
      stackChart.setBackground(backgroundColor);
      // The stacked chart is shown first; changeToStripCharts switches to one chart per strip.
      currentDisplay = SINGLE_CHART;
      
      SystemColor parentBackground = SystemColor.control;
       
      JPanel mainPanel = new JPanel(new BorderLayout());
      mainPanel.setBackground(parentBackground);
      mainPanel.add(stackChart, BorderLayout.CENTER);
      chartPanel = mainPanel;
      
      GridBagLayout      gridbag = new GridBagLayout();
      GridBagConstraints gbc     = new GridBagConstraints();

      JPanel buttonPanel = new JPanel(gridbag);
      buttonPanel.setBackground(parentBackground);
      
      // The stacked chart's scale buttons carry index 0, which scaleChart ignores while a single
      // chart is shown.
      JButton scaleUp = buildButton("scaleup_image", "scaleup_tooltip", SCALE_UP, buttonListener, false, 0);
      scaleUpButtons.addElement(scaleUp);

      // The scale-up button sits in grid row 0 and the scale-down button in the next row, both
      // anchored west.
      setLayoutConstraints(gridbag, gbc, scaleUp, GridBagConstraints.WEST,
                           GridBagConstraints.NONE, 0, 0, 1, 1, new Insets(2, 2, 2, 2), 0, 0);
      buttonPanel.add(scaleUp);

      JButton scaleDown = buildButton("scaledown_image", "scaledown_tooltip", SCALE_DOWN, buttonListener, false, 0);
      scaleDownButtons.addElement(scaleDown);
      
      setLayoutConstraints(gridbag, gbc, scaleDown, GridBagConstraints.WEST,
                           GridBagConstraints.NONE, 0, GridBagConstraints.RELATIVE, 1,
                           1, new Insets(0, 2, 2, 2), 0, 0);
      buttonPanel.add(scaleDown);

      mainPanel.add(buttonPanel, BorderLayout.WEST);
      
      // The scroll pane wraps the chart panel, so later changes to chartPanel's contents stay
      // inside it.
      JScrollPane scrollPane = new JScrollPane(mainPanel);
      
      JPanel displayPanel = new JPanel(new BorderLayout());
      displayPanel.setBackground(parentBackground);
      displayPanel.add(scrollPane, BorderLayout.CENTER);
      
      gridbag = new GridBagLayout();
      gbc = new GridBagConstraints();
      JPanel statusPanel = new JPanel(gridbag);
      statusPanel.setBackground(parentBackground);
      
      // The paging buttons carry no chart index because the button listener reads an index only
      // for scale commands.
      previousButton = buildButton("previous_image", "previous_tooltip", PREVIOUS, buttonListener, false);
      setLayoutConstraints(gridbag, gbc, previousButton, GridBagConstraints.CENTER,
                           GridBagConstraints.NONE, 0, 0, 1, 1, new Insets(2, 2, 2, 2), 1, 0);
      statusPanel.add(previousButton);
      
      nextButton = buildButton("next_image", "next_tooltip", NEXT, buttonListener, false);
      setLayoutConstraints(gridbag, gbc, nextButton, GridBagConstraints.CENTER,
                           GridBagConstraints.NONE, GridBagConstraints.RELATIVE, 0, 1,
                           1, new Insets(2, 2, 2, 2), 1, 0);
      statusPanel.add(nextButton);
      
      displayPanel.add(statusPanel, BorderLayout.SOUTH);
      
      /*
       * Start cache operations
       */
      cacheInterface = new TrendCacheInterface(tracer, this, shell, lockObject);
      // The cache interface is handed this controller; the flag passed here is false, while
      // restartOperations passes true.
      cacheInterface.startCacheOperations(currentObjectEntry, false);

      return displayPanel;
   }
   
   public void setAgentName(String agentName)
   {
      parentView.setAgentName(agentName);
   }
   
   /**
    * Maps a query error code to status and message text: 1 only reports that a connection is in
    * progress, 4 and 32773 prefix the segment name from the cache, 12 reports an unreachable
    * agent, and every other code counts as irrecoverable.
    */
   public void handleQueryError(int error)
   {
      switch(error)
      {
        case 1:
         parentView.setStatusText(LSMUtilities.getErrorString("SB_CONNECTING"));
         break;
         
        // Codes 4 and 32773 share one message, built as segment name plus a fixed suffix.
        case 4:
        case 32773:
         String segName = cacheInterface.getSegmentName();
         parentView.showMessage(Tracer.ERROR, segName + LSMUtilities.getErrorString("ERR_NOT_MONITORED"));
         parentView.setStatusText(segName + LSMUtilities.getErrorString("SB_NOT_MONITORED"));
         break;
         
        case 12:
         parentView.showMessage( Tracer.ERROR, LSMUtilities.getErrorString("ERR_AGENT_NOT_REACHABLE"));
         parentView.setStatusText(LSMUtilities.getErrorString("SB_AGENT_NOT_REACHABLE"));
         break;
         
         default:
         parentView.showMessage( Tracer.ERROR, LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
         parentView.setStatusText(LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
      }
   }
   
   /**
    * The error code goes through LSMUtilities both for the dialog and for the shorter status bar
    * text.
    */
   public void handleInvalidObjectStatusError(short error)
   {
      LSMUtilities.displayErrorMessage(error, tracer);
      parentView.setStatusText(LSMUtilities.getErrorMessageForStatusBar(error));
   }

   /**
    * Method handleIfError
    * 
    * Handle error response from cache, in case it could not fetch the data.
    * 
    * @param error
    * @param appId
    * @param segOwner
    */
   public void handleIfError(int error, String appId, String segOwner)
   {
      // Most codes choose an interface error text by index and a matching status string; for codes
      // 1, 2 and 4 through 11 the index is the code minus one, so code 7 gives index 6 together
      // with SB_PIPELINED_ADAPTER.
      switch(error)
      {
         case 1:
            parentView.showMessage( Tracer.ERROR,
                                   LSMUtilities.getInterfaceErrorString(appId, segOwner, 0));
            parentView.setStatusText(LSMUtilities.getErrorString("SB_IF_ERROR"));
            break;

         case 2:
            parentView.showMessage( Tracer.ERROR,
                                   LSMUtilities.getInterfaceErrorString(appId, segOwner, 1));
            parentView.setStatusText(LSMUtilities.getErrorString("SB_IF_ERROR"));
            break;

         case 4:
            parentView.showMessage( Tracer.ERROR,
                                   LSMUtilities.getInterfaceErrorString(appId, segOwner, 3));
            parentView.setStatusText(LSMUtilities.getErrorString("SB_DRIVER_NOT_LOADED"));
            break;

         case 5:
            parentView.showMessage( Tracer.ERROR,
                                   LSMUtilities.getInterfaceErrorString(appId, segOwner, 4));
            parentView.setStatusText(LSMUtilities.getErrorString("SB_MIB2_NOT_FOUND"));
            break;

         case 6:
             String strTableNames = trendBundle.getString("table_names");
             parentView.showMessage( Tracer.ERROR, strTableNames + LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND"));
             parentView.setStatusText(strTableNames +  LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
             break;

         case 7:
            parentView.showMessage( Tracer.ERROR,
                                   LSMUtilities.getInterfaceErrorString(appId, segOwner, 6));
            parentView.setStatusText(LSMUtilities.getErrorString("SB_PIPELINED_ADAPTER"));
            break;

         case 8:
            parentView.showMessage( Tracer.ERROR,
                                   LSMUtilities.getInterfaceErrorString(appId, segOwner, 7));
            parentView.setStatusText(LSMUtilities.getErrorString("SB_NOT_PROMISCUOUS_DRIVER"));
            break;

         case 9:
            parentView.showMessage( Tracer.ERROR,
                                   LSMUtilities.getInterfaceErrorString(appId, segOwner, 8));
            parentView.setStatusText(LSMUtilities.getErrorString("SB_NOT_RAW_SEND_DRIVER"));
            break;

         case 10:
            parentView.showMessage( Tracer.ERROR,
                                   LSMUtilities.getInterfaceErrorString(appId, segOwner, 9));
            parentView.setStatusText(LSMUtilities.getErrorString("SB_UNSUPPORTED_MEDIA"));
            break;

         case 11:
            parentView.showMessage( Tracer.ERROR,
                                   LSMUtilities.getInterfaceErrorString(appId, segOwner, 10));
            parentView.setStatusText(LSMUtilities.getErrorString("SB_IF_NOT_LICENSED"));
            break;

         // Code 15 does not follow the minus-one pattern and uses index 2.
         case 15:
            parentView.showMessage( Tracer.ERROR,
                                   LSMUtilities.getInterfaceErrorString(appId, segOwner, 2));
            parentView.setStatusText(LSMUtilities.getErrorString("SB_IF_NOT_FOUND"));
            break;

         // Code 13 likewise breaks the pattern and uses index 11.
         case 13:
            parentView.showMessage( Tracer.ERROR,
                                   LSMUtilities.getInterfaceErrorString(appId, segOwner, 11));
            parentView.setStatusText(LSMUtilities.getErrorString("SB_CANT_TURN_ON_PROM_MODE"));
            break;
         // Code 130 sets only the status bar and shows no dialog.
         case 130:
            parentView.setStatusText(LSMUtilities.getErrorString("SB_NO_SNMP_RESPONSE"));
            break;
         // Code 129 puts the segment owner in front of the unreachable-agent message.
         case 129:
            parentView.showMessage( Tracer.ERROR,
                                   segOwner + LSMUtilities.getErrorString("ERR_AGENT_NOT_REACHABLE"));
            parentView.setStatusText(LSMUtilities.getErrorString("SB_AGENT_NOT_REACHABLE"));
            break;
         case 256:
            parentView.showMessage(Tracer.ERROR, LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
            parentView.setStatusText(LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
            break;
         case 0:
            String msg = LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
            parentView.showMessage( Tracer.ERROR, msg);
            parentView.setStatusText(msg);
            break;
         // Codes with no case here update only the status bar with the generic interface error.
         default:
            parentView.setStatusText(LSMUtilities.getErrorString("SB_IF_ERROR"));
      }
   }
   
   /**
    * Called once the cache has the segment details: checks that the agent holds the tables the
    * selected duration needs and, if it does, starts SNMP requests. Every failed check shows a
    * message and returns without starting a trend. In the long-term path each failure before the
    * table checks also enables the toolbar combo again, so the user can pick another duration.
    * Agent versions are compared as Strings with compareTo.
    */
   public void handleGoodResponse()
   {
      /*
       * See if the table has the data for the segment
       */
      parentView.setStatusText(LSMUtilities.getErrorString("SB_OBTAINING_DATA"));
      int segmentType     = cacheInterface.getSegmentType();
      int agentType       = cacheInterface.getAgentType();
      String agentVersion = cacheInterface.getAgentVersion();
      int controlIndex    = cacheInterface.getHistoryControlIndex();
      // Slot 0 is the stats index, slot 1 the P stats index and slot 2 the ML stats index; all
      // three are passed on to the profile helper unchanged.
      int statsIndices[]  = new int[3];
      statsIndices[0]     = cacheInterface.getStatsIndex();
      statsIndices[1]     = cacheInterface.getPStatsIndex();
      statsIndices[2]     = cacheInterface.getMLStatsIndex();

      // Real-time needs a history control index above zero as well as the stats rows that fit the
      // segment and agent type.
      if(duration == 152)
      {
         // Segment type 12004 uses the slot 1 and slot 2 rule when agent type bit 1 is set with
         // version at least "1.3", or when bit 2 is set regardless of version; every other
         // combination uses the slot 0 rule.
         if((segmentType == 12004) &&
            (((agentType & 1) > 0 && agentVersion.compareTo("1.3") >= 0) ||
             ((agentType & 2) > 0)))
         {
            // This passes if controlIndex is positive and slot 1 or slot 2 is positive; for
            // example controlIndex 3 with indices {0, 0, 5} passes, and {5, 0, 0} fails.
            if((controlIndex <= 0) ||
               ((statsIndices[1] <= 0) && (statsIndices[2] <= 0)))
            {
            	
               /*
                * Its an error for LANZ segment and no defined LANZ or Priority LANZ
                * stats
                */
               String strTableNames = trendBundle.getString("table_names");
               parentView.showMessage( Tracer.ERROR, strTableNames + LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND"));
               parentView.setStatusText(strTableNames + LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
               return;
            }
         }
         else
         {
            // All other segments need both controlIndex and slot 0 above zero.
            if((controlIndex <= 0) || (statsIndices[0] <= 0))
            {
            	
               /*
                * Its an error for any other segment and no defined stats
                */
               String strTableNames = trendBundle.getString("table_names");
               parentView.showMessage( Tracer.ERROR, strTableNames + LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND"));
               parentView.setStatusText(strTableNames + LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
               return;
            }
         }
      }
      else
      {
         // Long-term path: the control index is not checked here, only the stats indices.
         tracer.out( LSMUtilities.TRACER_DEBUG,
                    "TrendController : handleGoodResponse : agent type : " + agentType);
         // Agents with type bit 2 get no long-term trends at all.
         if ((agentType & 2) > 0)
         {
            /*
             * Don't give 24 hour and custom trends for LANZ
             */
            parentView.showMessage( Tracer.ERROR, trendBundle.getString("not_lanz_error"));
            parentView.setStatusText(trendBundle.getString("not_lanz"));
            parentView.enableToolBarCombo();
            return;
         }

         // Spans over 86400 need agent version "1.3" or later; "1.21" compares lower than "1.3"
         // and is refused.
         if(agentVersion.compareTo("1.3") < 0 && duration > 86400)
         {
            /*
             * Don't give trends longer than 24 hours for versions lower than 1.3
             */
            parentView.showMessage( Tracer.ERROR, trendBundle.getString("no_long_term_error"));
            parentView.setStatusText(trendBundle.getString("no_long_term"));
            parentView.enableToolBarCombo();
            return;
         }
         else
         {
					// Each segment type has its own minimum version for any long-term trend; for
					// example segment 12005 with version "1.21" passes because the comparison
					// gives zero.
					if (((segmentType == 12003) && (agentVersion.compareTo("1.1") < 0))
							|| ((segmentType == 12004) && (agentVersion.compareTo("1.2") < 0))
							|| ((segmentType == 12005) && (agentVersion.compareTo("1.21") < 0)))
					{
						/*
						 * Don't give long term trends for agent versions too old
						 * for the segment type
						 */
						parentView.showMessage(Tracer.ERROR, trendBundle.getString("no_long_term_error"));
						parentView.setStatusText(trendBundle.getString("no_long_term"));
						parentView.enableToolBarCombo();
						return;
					}
         }

         // From version "1.3", segment 12004 is accepted when any one of the three stats slots is
         // positive.
         if((segmentType == 12004) &&
            (agentVersion.compareTo("1.3") >= 0))
         {
            if((statsIndices[0] <= 0) && (statsIndices[1] <= 0) && 
               (statsIndices[2] <= 0))
            {
               /*
                * Its an error for LANZ segment and no defined LANZ or Priority LANZ
                * stats
                */
               String strTableNames = trendBundle.getString("table_names");
               parentView.showMessage( Tracer.ERROR, strTableNames + 
                                      LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND"));
               parentView.setStatusText(strTableNames + 
                                        LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
               return;
            }
         }
         else
         {
            // Everywhere else slot 0 must be positive.
            if(statsIndices[0] <= 0)
            {
               /*
                * Its an error for any other segment and no defined stats
                */
               String strTableNames = trendBundle.getString("table_names");
               parentView.showMessage( Tracer.ERROR, strTableNames + 
                                      LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND"));
               parentView.setStatusText(strTableNames + 
                                        LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
               return;
            }
         }
      }

      /*
       * Error checking is completed. Time to start SNMP Requests.
       */
      startSnmpRequests(segmentType, agentType, agentVersion, controlIndex,
                        statsIndices, cacheInterface.getIfSpeed());

   }

   /**
    * Builds the profile helper the first time and updates it on later calls, then starts the trend
    * with the helper's current series list. Of the four constructors, the real-time ones also take
    * the history control index and interface index, and the long-term ones take the duration. The
    * saved options are used only when the helper is first created.
    */
   private void startSnmpRequests(int segmentType, int agentType, String agentVersion,
                                  int controlIndex, int statsIndices[], long ifSpeed)
   {
      // The agent properties are read fresh on every call so a reused helper gets the latest ones.
      Properties snmpProperties = cacheInterface.getAgentProperties();

      if(duration == 152)
      {
         // Only the real-time helper needs the interface index.
         int ifIndex = cacheInterface.getIfIndex();
         if(profileHelper == null)
         {
            if(savedOptions != null)
            {
               profileHelper = new TrendProfileHelper(this, segmentType, agentType,
                                                   agentVersion, controlIndex, ifIndex,
                                                   statsIndices, ifSpeed, trendBundle,
                                                   tracer, savedOptions, 
                                                   snmpProperties, shellFrame);
            }
            else
            {
               profileHelper = new TrendProfileHelper(this, segmentType, agentType,
                                                   agentVersion, controlIndex, ifIndex,
                                                   statsIndices, ifSpeed, trendBundle,
                                                   tracer, snmpProperties, shellFrame);
            }
         }
         else
         {
            // When reused, the helper is told trend type 152 and the current indices, so it can
            // follow a switch from a long-term duration back to real-time.
            profileHelper.setNewParameters(segmentType, agentType, agentVersion);
            profileHelper.setControlIndex(controlIndex);
            profileHelper.setIfIndex(ifIndex);
            profileHelper.setStatsIndices(statsIndices);
            profileHelper.setAgentProperties(snmpProperties);
            // 152 here matches the real-time duration value.
            profileHelper.setTrendType(152);
            profileHelper.setIfSpeed(ifSpeed);
         }
      }
      else
      {
         if(profileHelper == null)
         {
            if(savedOptions != null)
            {
               profileHelper = new TrendProfileHelper(this, segmentType,
                                                   agentVersion, statsIndices, ifSpeed,
                                                   duration, trendBundle, tracer,
                                                   savedOptions, snmpProperties, shellFrame);
            }
            else
            {
               profileHelper = new TrendProfileHelper(this, segmentType, 
                                                   agentVersion, statsIndices, ifSpeed,
                                                   duration, trendBundle, tracer,
                                                   snmpProperties, shellFrame);
            }
         }
         else
         {
            profileHelper.setNewParameters(segmentType, agentType, agentVersion);
            profileHelper.setStatsIndices(statsIndices);
            profileHelper.setAgentProperties(snmpProperties);
            // Long-term helpers get trend type 153 and the new duration.
            profileHelper.setTrendType(153);
            profileHelper.setDuration(duration);
            profileHelper.setIfSpeed(ifSpeed);
         }
      }
      
      // The old list's size must be saved before startTrend runs, because startTrend calls
      // clearChart when the new list is empty and clearChart needs that size.
      if(currentSeriesList != null)
         previousSeriesListSize = currentSeriesList.size();

      Vector seriesList = profileHelper.getCurrentSeriesList();
      startTrend(seriesList);
      currentSeriesList = seriesList;
   }

   /**
    * Starts fetching data for the given series, or clears the chart when there are none. Every
    * call after the first builds a new TrendUI and rebuilds the chart panel around it. New
    * listeners are created each time, so stale listeners from an earlier definition cannot act on
    * this one. The fetch itself runs on a TrendStarterThread, so this method returns before any
    * data arrives.
    */
   private void startTrend(Vector seriesList)
   {
      // A null or empty list removes the old series, shows the page-not-found status and leaves
      // only partial operations enabled.
      if(seriesList == null || seriesList.size() <= 0)
      {
         parentView.setStatusText(trendBundle.getString("page_not_found"));
         clearChart();
         enablePartialOperations();
         return;
      }

      // The first trend reuses the TrendUI built in buildGUI; every later trend needs a new one.
      if(!firstDataFetch)
         trendUI   = new TrendUI(header, footer, legendTitle, yAxisTitle, xAxisTitle);
      int duration_param;

      // Real-time definitions are built with mode 2 and fetch with span 3600; long-term ones use
      // mode 3 and the chosen duration as the span.
      if(duration == 152)
      {
         trendDD           = new TrendDataDefinition(trendUI, 2);
         duration_param    = 3600;
      }
      else
      {
         trendDD           = new TrendDataDefinition(trendUI, 3);
         duration_param    = duration;
      }

      tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer( "TrendController: " ).append("startTrend: duration: ").append(duration).toString());
      // The list must hold TrendSeries objects; any other element type makes the cast fail.
      for(int i = 0;i < seriesList.size();i++)
      {
            trendDD.addTrendObject((TrendSeries)seriesList.elementAt(i));
      }

      // Fresh listeners start valid, which is needed because disableOperations may have
      // invalidated the earlier ones.
      dataListener = new TrendNotificationListener();
      errorListener = new TrendErrorListener();
      trendDD.setTrendDataListener(dataListener);
      trendDD.addErrorListener(errorListener);
      
      // The panel is rebuilt only after the first trend, because buildGUI already placed the first
      // TrendUI's chart.
      if(!firstDataFetch)
      {
            resetChartPanel();
      }
      firstDataFetch = false;
      enableOperations();
      setScrollButtonsState();
      // The span passed here is 3600 in real-time mode, otherwise the duration.
      new TrendStarterThread(this, trendDD, duration_param).start();
   }
   
   /**
    * Series numbers are 1-based: if the previous list had 3 series, series 1, 2 and 3 are removed.
    */
   private void clearChart()
   {
      for(int i = 1;i <= previousSeriesListSize;i++)
         trendUI.removeSeries(i);
   }

   /**
    * Keeps the current layout choice: stack chart mode stays stacked without deleting multiple
    * charts, otherwise strip charts are taken again from the new definition.
    */
   private void resetChartPanel()
   {
      if(currentDisplay == SINGLE_CHART)
         changeToStackChart(false);
      else
         changeToStripCharts();
   }

   /**
    * Turns a data or fetch error code into a closed definition plus user feedback. Proxy failures
    * and code 5 close with shuttingDown true, which leaves every operation disabled, while the
    * other codes close with false, which re-enables partial operations. Codes 32768 and 32769 from
    * TrendStarterThread have no case of their own and fall to the default branch.
    */
   private void handleDataError(int error)
   {
      switch(error)
      {
         // -1 comes from ProxyNotResponding and 32770 from ProxyNotRespondingException in
         // TrendStarterThread; both disable everything.
         case -1:
         case 32770:
            closeOperations(true);
            parentView.showMessage(Tracer.ERROR, LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
            parentView.setStatusText(LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
            break;

         // Codes 1, 3 and 4 come from TooBig, BadValue and ReadOnly.
         case 1:
         case 3:
         case 4:
         {
            closeOperations(false);
            String msg = LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
            parentView.showMessage( Tracer.ERROR, msg);
            parentView.setStatusText(msg);
            break;
         }

         // Code 2 comes from NoSuchName and is reported as missing tables.
         case 2:
            closeOperations(false);
            String strTableNames = trendBundle.getString("table_names");
            parentView.showMessage( Tracer.ERROR, strTableNames + LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND"));
            parentView.setStatusText(strTableNames + LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
            break;

         // After an agent timeout the cache is asked to check the agent properties, which may lead
         // to a retry with new settings.
         case 5:
            closeOperations(true);
            parentView.setStatusText(LSMUtilities.getErrorString("SB_NO_SNMP_RESPONSE"));
            cacheInterface.checkAgentProperties();
            break;
            
         case 6:
            closeOperations(false);
            parentView.setStatusText(LSMUtilities.getErrorString("SB_SNMP_ERROR"));
            break;
            
         // Code 32771 comes from IllegalTrendDateArgumentException and only reports it; the
         // definition is not closed and the enabled state is left unchanged.
         case 32771:
            parentView.showMessage( Tracer.ERROR, trendBundle.getString("page_not_found_error"));
            parentView.setStatusText(trendBundle.getString("page_not_found"));
            break;

         default:
         {
            closeOperations(false);
            String msg = LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
            parentView.showMessage( Tracer.ERROR, msg);
            parentView.setStatusText(msg);
         }
      }
   }

   /**
    * Final teardown: stops data flow, then detaches listeners from the definition and buttons and
    * clears references. After it returns, the other methods would reach cleared fields, so the
    * controller cannot be used again.
    */
   public void shutDown()
   {
      // Closing must come first because it uses trendUI, the buttons and trendDD before they are
      // cleared below.
      closeOperations(true);
      cacheInterface.shutDown();

      if(trendDD != null)
      {
         trendDD.setTrendDataListener(null);
         if(errorListener != null)
            ((DataDefinition)trendDD).removeErrorListener(errorListener);
         trendDD = null;
      }
      dataListener = null;
      errorListener = null;
      // Listeners are detached only if buildGUI ran, since buttonListener is set there; both
      // button lists and both paging buttons come from the same call.
      if(buttonListener != null)
      {
         for(int i = 0;i < scaleUpButtons.size();i++)
            ((JButton)scaleUpButtons.elementAt(i)).removeActionListener(buttonListener);
         for(int i = 0;i < scaleDownButtons.size();i++)
            ((JButton)scaleDownButtons.elementAt(i)).removeActionListener(buttonListener);
         scaleUpButtons.removeAllElements();
         scaleUpButtons = null;
         scaleDownButtons.removeAllElements();
         scaleDownButtons = null;
         previousButton.removeActionListener(buttonListener);
         previousButton = null;
         nextButton.removeActionListener(buttonListener);
         nextButton     = null;
      }
      // The profile helper gets its own shutDown before being dropped.
      if(profileHelper != null)
      {
         profileHelper.shutDown();
         profileHelper = null;
      }
      buttonListener = null;
      stripCharts    = null;
      currentSeriesList = null;
      parentView      = null;
      shell             = null;
      shellFrame        = null;
      trendBundle       = null;
      tracer            = null;
      currentObjectEntry = null;
      trendUI           = null;
      stackChart        = null;
      chartPanel        = null;
   }
   
   /**
    * Disables the controls and asks for a new profile on a separate thread; they stay disabled
    * until something enables them again, such as handleNewSeriesList.
    */
   public void changeProfile()
   {
      disableOperations();
      new ProfileChangerThread(this).start();
   }

   /**
    * The shell frame is passed as owner for whatever window the helper shows.
    */
   private void changeToNewProfile()
   {
      profileHelper.getNewProfile(shell.getShellFrame());
   }

   /**
    * When newList is false the controls go back to the level fullOptionsEnabled recorded; when
    * true the view is marked modified, the running definition is closed and a trend starts with
    * the new series.
    */
   public void handleNewSeriesList(boolean newList, Vector seriesList)
   {
      // disableOperations in changeProfile left fullOptionsEnabled unchanged, so it still tells
      // whether full or partial operations were active before.
      if(newList == false)
      {
         tracer.out( LSMUtilities.TRACER_DEBUG, "TrendController : Enabling operations in handleNewSeriesList");
         if(fullOptionsEnabled)
         {
            enableOperations();
            setScrollButtonsState();
         }
         else
            enablePartialOperations();
      }
      else
      {
         parentView.setModified(true);  
         parentView.setStatusText(LSMUtilities.getErrorString("SB_OBTAINING_DATA"));
         closeOperations(false);
         // As in startSnmpRequests, the old size is saved before startTrend in case the new list
         // is empty and clearChart runs.
         if(currentSeriesList != null)
            previousSeriesListSize = currentSeriesList.size();
         startTrend(seriesList);
         currentSeriesList = seriesList;
      }
   }

   /**
    * Only the button listener and the view's partial menu set are enabled; scale and paging
    * buttons keep their current state.
    */
   private void enablePartialOperations()
   {
      fullOptionsEnabled = false;
      buttonListener.setValidity(true);
      parentView.enablePartialMenuAndToolBar();
   }

   /**
    * Same as disableOperations but also clears fullOptionsEnabled; both listener references may be
    * null before the first trend.
    */
   private void disablePartialOperations()
   {
      fullOptionsEnabled = false;
      buttonListener.setValidity(false);
      if(dataListener != null)
         dataListener.setValidity(false);
      if(errorListener != null)
         errorListener.setValidity(false);
      previousButton.setEnabled(false);
      nextButton.setEnabled(false);
      setScaleButtonsState(false);
      parentView.disablePartialMenuAndToolBar();
   }

   /**
    * Scale buttons are enabled but paging buttons are not; callers that need paging follow with
    * setScrollButtonsState.
    */
   private void enableOperations()
   {
      fullOptionsEnabled = true;
      buttonListener.setValidity(true);
      setScaleButtonsState(true);
      parentView.enableMenuAndToolBar();
   }

   /**
    * Invalidating the data and error listeners makes callbacks for a closed or replaced definition
    * return early; paging calls must enable them again themselves.
    */
   private void disableOperations()
   {
      buttonListener.setValidity(false);
      if(dataListener != null)
         dataListener.setValidity(false);
      if(errorListener != null)
         errorListener.setValidity(false);
      previousButton.setEnabled(false);
      nextButton.setEnabled(false);
      setScaleButtonsState(false);
      parentView.disableMenuAndToolBar();
   }
   
   /**
    * Acts on every scale button, including those kept for strip charts that are not on screen.
    */
   private void setScaleButtonsState(boolean value)
   {
      for(int i = 0;i < scaleUpButtons.size();i++)
         ((JButton)scaleUpButtons.elementAt(i)).setEnabled(value);
      for(int i = 0;i < scaleDownButtons.size();i++)
         ((JButton)scaleDownButtons.elementAt(i)).setEnabled(value);
   }
   
   public void displayLegend()
   {
      trendUI.displayLegend(shell.getShellFrame());
   }
   
   public void toggleGrid(int orientation)
   {
      trendUI.toggleGrid(orientation);
   }
   
   public void scaleToFit()
   {
      trendUI.scaleToFit();
   }
   
   /**
    * Runs the profile change off the calling thread and skips it while bit 4 of the lock value is
    * set.
    */
   static class ProfileChangerThread extends Thread
   {
      private TrendController controller;
      
      public ProfileChangerThread(TrendController theController)
      {
         super("TrendController: ProfileChangerThread");
         this.controller      = theController;
      }
      
      public void run()
      {
         // Holding the lock during the whole profile change blocks button actions and other
         // workers' checks until it finishes.
         synchronized(controller.lockObject)
         {
            if((controller.lockObject.getValue() & 4) <= 0)
               controller.changeToNewProfile();
         }
      }
   }

   /**
    * Disables the controls while the export dialog is open, then starts the export thread unless
    * the dialog was cancelled. The controls are re-enabled right away without waiting for the
    * export, using the level recorded in fullOptionsEnabled, which disableOperations does not
    * change.
    */
   public void exportData()
   {
      disableOperations();
      // The current trendDD is handed to the export thread as it is at this moment; later trend
      // changes do not swap it.
      ExportDialog dialog = new ExportDialog(shell.getShellFrame());
      if(!dialog.wasCanceled())
         new DataExporterThread(this, trendDD, trendBundle, dialog).start();
      if(fullOptionsEnabled)
      {
         enableOperations();
         setScrollButtonsState();
      }
      else
         enablePartialOperations();
   }

   /**
    * Writes the given definition's data through TrendTableModel to the file chosen in the dialog,
    * and skips the export while bit 4 of the lock value is set.
    */
   static class DataExporterThread extends Thread
   {
      private TrendController controller;
      private TrendDataDefinition trendDD;
      private ResourceBundle  trendBundle;
      private ExportDialog    exportDialog;

      public DataExporterThread(TrendController theController, TrendDataDefinition trendDD,
                                ResourceBundle trendBundle, ExportDialog exportDialog)
      {
         super("TrendController: DataExporterThread");
         this.controller      = theController;
         this.trendDD         = trendDD;
         this.trendBundle     = trendBundle;
         this.exportDialog    = exportDialog;
      }
      
      public void run()
      {
         // The lock is held only for the bit check; the export itself runs unlocked.
         synchronized(controller.lockObject)
         {
            if((controller.lockObject.getValue() & 4) > 0)
            {
               trendDD           = null;
               trendBundle       = null;
               exportDialog      = null;
               return;
            }
         }

         TrendTableModel model = new TrendTableModel(trendDD);
         int selected = exportDialog.getType();
         // Types 1, 3 and 4 use the CSV exporter with the dialog's separator, type 2 the HTML
         // exporter, and any other type writes nothing.
         if(selected == 1 ||
            selected == 3 ||
            selected == 4)
            new CsvExporter(model, exportDialog.getFile(), exportDialog.getSeperator()).run();
         else if(selected == 2)
            new HtmlExporter(model, exportDialog.getFile()).run();
         
         // References are cleared so that a finished thread holds no chart data.
         trendDD           = null;
         trendBundle       = null;
         exportDialog      = null;
      }
   }

   /**
    * The header is rebuilt from the template with the current display name, and the same string
    * serves as print title and chart header.
    */
   public void printData()
   {
      String headerString = trendBundle.getString("header_template");
      MessageFormat headerFormatter = new MessageFormat(headerString);
      String strTarget[] = new String[1];
      strTarget[0] = shell.getDisplayName(currentObjectEntry);
      String chartHeader = headerFormatter.format(strTarget);
         
      JCChart chart = (JCChart)trendUI.getChart();
      // The chart is taken from the current TrendUI, so in strip chart mode the stacked chart
      // object is printed.
      new ChartPrintThread(this, chartHeader, chartHeader, shellFrame, chart, 
                           tracer, trendBundle).start();
   }
   
   /**
    * Prints one chart through ViewPrint on its own thread; a failure is reported to the user
    * unless bit 4 of the lock value is set, and references are released on every path.
    */
   static class ChartPrintThread extends Thread
   {
      private TrendController controller;
      private String              printTitle;
      private String              header;
      private JFrame          shellFrame;
      private JCChart         chart;
      private Tracer          tracer;
      private ResourceBundle  trendBundle;

      public ChartPrintThread(TrendController theController, String printTitle, String header,
                              JFrame shellFrame, JCChart chart, Tracer tracer, ResourceBundle trendBundle)
      {
         super("TrendController: ChartPrintThread");
         this.controller      = theController;
         this.printTitle      = printTitle;
         this.header          = header;
         this.shellFrame      = shellFrame;
         this.chart           = chart;
         this.tracer          = tracer;
         this.trendBundle     = trendBundle;
      }

      public void run()
      {
         try
         {
            // Margins are 0.25 on all four sides; the other argument is passed as it stands.
            ViewPrint printer = new ViewPrint(shellFrame, printTitle, 
                                              12, 0.25, 0.25,
                                              0.25, 0.25);
         
            printer.setPrintObject(new ChartPrint(chart, header));
            printer.printJob();
         }
         catch (Exception e)
         {
            // The lock is held only while deciding whether to report; in both cases
            // releaseResources runs before the thread ends.
            synchronized(controller.lockObject)
            {
               if((controller.lockObject.getValue() & 4) <= 0)
                  tracer.reportAsync(shellFrame, Tracer.ERROR, trendBundle.getString("print_error"));
               else
               {
                  releaseResources();
                  return;
               }
            }
         }
         releaseResources();
      }
      
      private void releaseResources()
      {
         printTitle        = null;
         shellFrame        = null;
         chart             = null;
         tracer            = null;
         trendBundle       = null;
      }
   }

   /**
    * Changing to the same duration does nothing. Any other change marks the view modified and
    * closes the running definition. A change that enters or leaves real-time mode or crosses the
    * 86400 limit repeats the full check in handleGoodResponse; otherwise the current series list
    * is restarted with the new span.
    */
   public void changeDuration(int duration)
   {
      if(this.duration != duration)
      {
         parentView.setModified(true);
         closeOperations(true);
         
         // For example 3600 to 86400 stays on the short path, while 86400 to 172800 or any change
         // to or from 152 takes the full path.
         if(this.duration == 152 || duration == 152 ||
            ((this.duration > 86400) && (duration <= 86400)) ||
            ((this.duration <= 86400) && (duration > 86400)))
         {
            this.duration = duration;
            handleGoodResponse();
         }
         else
         {
            // The new duration is stored before the agent type check, so a refused change still
            // leaves it as the current duration.
            this.duration = duration;
            if(profileHelper != null)
               profileHelper.setDuration(this.duration);

            // Same type bit 2 rule as in handleGoodResponse, repeated because the short path skips
            // that method.
            if ((cacheInterface.getAgentType() & 2) > 0)
            {
               /*
                * Don't give 24 hour and custom trends for LANZ
                */
               parentView.showMessage( Tracer.ERROR, trendBundle.getString("not_lanz_error"));
               parentView.setStatusText(trendBundle.getString("not_lanz"));
               parentView.enableToolBarCombo();
               return;
            }

            // The series list is reused as it is; only the definition and fetch span change in
            // startTrend.
            startTrend(currentSeriesList);
         }
      }
   }

   /**
    * Puts the current TrendUI's single chart back into chartPanel with scale buttons 0 on its west
    * side. With clearGraph true the definition's multiple charts are deleted first, so trendDD
    * must not be null then. Buttons are created enabled only when a list is empty; otherwise the
    * existing first buttons are moved into the new panel.
    */
   public void changeToStackChart(boolean clearGraph)
   {
      stripCharts       = null;
      currentDisplay    = SINGLE_CHART;

      if(clearGraph)
         trendDD.deleteMultipleCharts();

      if(scaleUpButtons.size() == 0)
      {
         JButton scaleUp   = buildButton("scaleup_image", "scaleup_tooltip", SCALE_UP, buttonListener, true, 0);
         scaleUpButtons.addElement(scaleUp);
      }
      
      if(scaleDownButtons.size() == 0)
      {
         JButton scaleDown = buildButton("scaledown_image", "scaledown_tooltip", SCALE_DOWN, buttonListener, true, 0);
         scaleDownButtons.addElement(scaleDown);
      }
      
      // removeAll is needed because chartPanel may hold strip chart panels with a GridLayout.
      chartPanel.removeAll();
      chartPanel.setLayout(new BorderLayout());
      stackChart  = trendUI.getChart();
      stackChart.setBackground(backgroundColor);
      chartPanel.add(stackChart, BorderLayout.CENTER);

      GridBagLayout      gridbag = new GridBagLayout();
      GridBagConstraints gbc     = new GridBagConstraints();

      JPanel buttonPanel = new JPanel(gridbag);
      // This button panel uses backgroundColor, whereas buildGUI used the system control color.
      buttonPanel.setBackground(backgroundColor);
      
      JButton scaleUp = (JButton)scaleUpButtons.elementAt(0);
      setLayoutConstraints(gridbag, gbc, scaleUp, GridBagConstraints.WEST,
                           GridBagConstraints.NONE, 0, 0, 1, 1,
                           new Insets(2, 2, 2, 2), 0, 0);
      buttonPanel.add(scaleUp);

      JButton scaleDown = (JButton)scaleDownButtons.elementAt(0);
      setLayoutConstraints(gridbag, gbc, scaleDown, GridBagConstraints.WEST,
                           GridBagConstraints.NONE, 0,
                           GridBagConstraints.RELATIVE, 1, 1,
                           new Insets(0, 2, 2, 2), 0, 0);
      buttonPanel.add(scaleDown);
      chartPanel.add(buttonPanel, BorderLayout.WEST);
      chartPanel.revalidate();
   }
   
   /**
    * Shows one row per chart the definition returns, each with its own pair of scale buttons
    * carrying its index so scaleChart scales that chart alone. Button lists only grow, so going
    * from 3 charts to 2 keeps button 2 unused, and going from 1 to 3 with one existing pair builds
    * pairs 1 and 2. stackChart is cleared because scaleChart now uses stripCharts.
    */
   public void changeToStripCharts()
   {
      stripCharts = trendDD.getMultipleCharts();
      int numCharts = stripCharts.length;
      stackChart  = null;
      currentDisplay = MULTIPLE_CHARTS;
      
      for(int i = scaleUpButtons.size();i < numCharts;i++)
      {
         JButton scaleUp   = buildButton("scaleup_image", "scaleup_tooltip", SCALE_UP,
                                         buttonListener, true, i);
         scaleUpButtons.addElement(scaleUp);
      }
      
      for(int i = scaleDownButtons.size();i < numCharts;i++)
      {
         JButton scaleDown = buildButton("scaledown_image", "scaledown_tooltip", SCALE_DOWN,
                                          buttonListener, true, i);
         scaleDownButtons.addElement(scaleDown);
      }
      
      chartPanel.removeAll();
      // A GridLayout with numCharts rows and one column gives each strip the same height.
      chartPanel.setLayout(new GridLayout(numCharts, 1));

      // One constraints object serves every panel because setLayoutConstraints overwrites all
      // fields it uses before each setConstraints call.
      GridBagConstraints gbc = new GridBagConstraints();

      for(int i = 0;i < numCharts;i++)
      {
         JPanel chartWithButtons = new JPanel(new BorderLayout());
         chartWithButtons.setBackground(backgroundColor);
         stripCharts[i].setBackground(backgroundColor);
         chartWithButtons.add(stripCharts[i], BorderLayout.CENTER);
         
         GridBagLayout gridbag = new GridBagLayout();

         JPanel buttonPanel = new JPanel(gridbag);
         buttonPanel.setBackground(backgroundColor);
         
         JButton scaleUp = (JButton)scaleUpButtons.elementAt(i);
         setLayoutConstraints(gridbag, gbc, scaleUp, GridBagConstraints.WEST,
                              GridBagConstraints.NONE, 0, 0, 1, 1,
                              new Insets(2, 2, 2, 2), 0, 0);
         buttonPanel.add(scaleUp);

         JButton scaleDown = (JButton)scaleDownButtons.elementAt(i);
         setLayoutConstraints(gridbag, gbc, scaleDown, GridBagConstraints.WEST,
                              GridBagConstraints.NONE, 0,
                              GridBagConstraints.RELATIVE, 1, 1,
                              new Insets(0, 2, 2, 2), 0, 0);
         buttonPanel.add(scaleDown);

         chartWithButtons.add(buttonPanel, BorderLayout.WEST);
         
         chartPanel.add(chartWithButtons);
      }

      chartPanel.revalidate();
   }

   /**
    * Closes the legend and the running definition. shuttingDown true leaves everything disabled;
    * false disables and then enables partial operations, which also clears fullOptionsEnabled.
    * Both paths invalidate the current listeners.
    */
   public void closeOperations(boolean shuttingDown)
   {
      trendUI.closeLegend();
      if(shuttingDown)
         disableOperations();
      else
      {
         disableOperations();
         enablePartialOperations();
      }
      // trendDD is null before the first trend and after stop, restart or shutDown.
      if(trendDD != null)
         trendDD.close();
   }

   /**
    * Stops cache work and drops the definition and listeners, but keeps the widgets and profile
    * helper so restartOperations can start again.
    */
   public void stopOperations()
   {
      closeOperations(true);
      cacheInterface.stopOperations();
      
      if(trendDD != null)
      {
         trendDD.setTrendDataListener(null);
         if(errorListener != null)
            ((DataDefinition)trendDD).removeErrorListener(errorListener);
         trendDD = null;
      }
         
      dataListener = null;
      errorListener = null;
   }

   /**
    * Same teardown as stopOperations, then the cache starts again for the same object with flag
    * true.
    */
   public void restartOperations()
   {
      closeOperations(true);
      cacheInterface.stopOperations();
      
      if(trendDD != null)
      {
         trendDD.setTrendDataListener(null);
         if(errorListener != null)
            ((DataDefinition)trendDD).removeErrorListener(errorListener);
         trendDD = null;
      }

      dataListener = null;
      errorListener = null;

      cacheInterface.startCacheOperations(currentObjectEntry, true);
   }

   /**
    * Returns null until a profile helper exists, which happens only after the first successful
    * handleGoodResponse.
    */
   public TrendSaveObject getSaveableObject()
   {
      if(profileHelper == null)
         return null;

      return profileHelper.getCurrentOptions();
   }
   
   /**
    * Loads an icon from a class resource; a missing resource makes getResourceAsStream return
    * null, so the NullPointerException branch, like an IOException, gives an empty icon instead of
    * failing.
    */
   private ImageIcon getImage(String imageName)
   {
      ImageIcon icon = null;
      try
      {
         InputStream inputStream = getClass().getResourceAsStream(imageName);
         byte[] buffer = inputStream.readAllBytes();
         icon = new ImageIcon(buffer);
      }
      catch(IOException | NullPointerException exp)
      {
         icon = new ImageIcon();
      }
      return icon;
   }
   
   /**
    * scaleType 0 scales up and 1 scales down, as sent by the button listener; index is used only
    * when strip charts are shown and must be within stripCharts.
    */
   private void scaleChart(int scaleType, int index)
   {
      if(currentDisplay == SINGLE_CHART)
            trendUI.scaleYAxis(stackChart, scaleType);
      else
            trendUI.scaleYAxis(stripCharts[index], scaleType);
   }

   /**
    * The previous button raises the page number: setScrollButtonsState enables it while the
    * current page is below the maximum, so higher pages hold earlier data. The definition is
    * reused, not rebuilt, and only its page changes before a new fetch.
    */
   private void moveToPreviousPage()
   {
      parentView.setStatusText(LSMUtilities.getErrorString("SB_OBTAINING_DATA"));
      closeOperations(false);
      // For example page 0 becomes page 1; the upper bound is enforced only by the button state.
      int numChart   = trendDD.getCurrentPage();
      numChart++;
      trendDD.setCurrentPage(numChart);
      int duration_param;
      
      if(duration == 152)
            duration_param = 3600;
      else
            duration_param = duration;
      
      enableOperations();
      setScrollButtonsState();
      // closeOperations invalidated these listeners; without setting them valid again the new
      // page's results and errors would be ignored.
      dataListener.setValidity(true);
      errorListener.setValidity(true);
      new TrendStarterThread(this, trendDD, duration_param).start();
   }

   /**
    * Mirror of moveToPreviousPage that lowers the page number toward 0, the page at which the next
    * button stays disabled.
    */
   private void moveToNextPage()
   {
      parentView.setStatusText(LSMUtilities.getErrorString("SB_OBTAINING_DATA"));
      closeOperations(false);
      // For example page 2 becomes page 1.
      int numChart   = trendDD.getCurrentPage();
      numChart--;
      trendDD.setCurrentPage(numChart);
      int duration_param;
      
      if(duration == 152)
            duration_param = 3600;
      else
            duration_param = duration;
      
      enableOperations();
      setScrollButtonsState();
      dataListener.setValidity(true);
      errorListener.setValidity(true);
      new TrendStarterThread(this, trendDD, duration_param).start();
   }

   /**
    * Enables the paging buttons that have a valid target and never disables them;
    * disableOperations is what turns them off. Real-time trends have no paging, so both buttons
    * stay as they are.
    */
   private void setScrollButtonsState()
   {
      if(duration == 152)
         return;
      try
      {
         tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer( "TrendController: " ).append("setScrollButtonsState: current page: ").append(trendDD.getCurrentPage()).toString());
         tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer( "TrendController: " ).append("setScrollButtonsState: max. page: ").append(trendDD.getMaxPage(duration)).toString());
         // With current page 0 and maximum 3 only previous is enabled; with page 3 and maximum 3
         // only next is enabled.
         if(trendDD.getCurrentPage() < trendDD.getMaxPage(duration))
            previousButton.setEnabled(true);
         if(trendDD.getCurrentPage() <= 0)
            return;
         nextButton.setEnabled(true);
      }
      catch(Exception e)
      {
         // Any exception from the page queries is only traced, and the buttons keep whatever state
         // was set before it.
         tracer.out(LSMUtilities.TRACER_DEBUG, "TrendController: Exception in handleReadyNotification");
      }
   }
   
   /**
    * Builds a paging button whose icon and tooltip come from bundle keys and whose action command
    * the button listener dispatches on.
    */
   private JButton buildButton(String imageName, String tooltip, String actionCommand, 
                               ActionListener listener, boolean enable)
   {
      ToolBarButton aButton = new ToolBarButton(getImage(trendBundle.getString(imageName)));
      aButton.setToolTipText(trendBundle.getString(tooltip));
      aButton.setActionCommand(actionCommand);
      aButton.addActionListener(listener);
      aButton.setEnabled(enable);
      return aButton;
   }      

   /**
    * Builds a scale button that carries the chart index the listener reads through getIndex.
    */
   private JButton buildButton(String imageName, String tooltip, String actionCommand, 
                               ActionListener listener, boolean enable, int index)
   {
      ToolBarButton aButton = new ToolBarButton(getImage(trendBundle.getString(imageName)), index);
      aButton.setToolTipText(trendBundle.getString(tooltip));
      aButton.setActionCommand(actionCommand);
      aButton.addActionListener(listener);
      aButton.setEnabled(enable);
      return aButton;
   }      

   /**
    * Fills a shared GridBagConstraints and applies it; iX and iY become weightx and weighty, not
    * internal padding.
    */
   private void setLayoutConstraints(GridBagLayout layout, GridBagConstraints reusable, 
                                    Component component, int anchor, int fill, int x,
                                    int y, int w, int h, Insets insets, int iX, int iY)
   {
      reusable.anchor=anchor;
      reusable.fill=fill;
      reusable.gridx=x;
      reusable.gridy=y;
      reusable.gridwidth=w;
      reusable.gridheight=h;

      // A null insets argument keeps whatever insets the reused object held before.
      if(insets != null)
         reusable.insets=insets;

      reusable.weightx=iX;
      reusable.weighty=iY;

      layout.setConstraints(component, reusable);
   }
   
   /**
    * Traces every field of each series, and each object entry if any, at debug level.
    */
   private void printSeriesList(Vector seriesList)
   {
      for(int i = 0;i < seriesList.size();i++)
      {
         TrendSeries series = (TrendSeries)seriesList.elementAt(i);
         tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer( "TrendController: " ).append("printSeriesList: Series: ").append(i).toString());
         tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer( "TrendController: " ).append("printSeriesList: Series Name: ").append(series.getName()).toString());
         tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer( "TrendController: " ).append("printSeriesList: Attr. Class: ").append(series.getAttributeClass()).toString());
         tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer( "TrendController: " ).append("printSeriesList: Attr. Instance: ").append(series.getAttributeInstance()).toString());
         tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer( "TrendController: " ).append("printSeriesList: ControlTableOID: ").append(series.getControlTableOID()).toString());
         tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer( "TrendController: " ).append("printSeriesList: HistoryTableOID: ").append(series.getHistoryTableOID()).toString());
         tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer( "TrendController: " ).append("printSeriesList: ObjectsTableOID: ").append(series.getObjectTableOID()).toString());
         tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer( "TrendController: " ).append("printSeriesList: ObjectOID: ").append(series.getObjectOID()).toString());
         tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer( "TrendController: " ).append("printSeriesList: Ratio: ").append(series.getRatio()).toString());
         tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer( "TrendController: " ).append("printSeriesList: MathInterface: ").append(series.getMathInterface()).toString());
         Vector objects = series.getObjects();
         if(objects != null)
         {
            for(int j = 0;j < objects.size();j++)
            {
               tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer( "TrendController: " ).append( "printSeriesList: ObjectOID: ").append(j).append(": ").append(objects.elementAt(j)).toString());
            }
         }
      }
   }

   /**
    * Maps each agent or proxy error callback to a handleDataError code: proxy -1, agent timeout 5,
    * NoSuchName 2, BadValue 3, ReadOnly 4, GenericError 6 and TooBig 1. After setValidity(false)
    * every callback returns without effect. Its methods synchronize on the listener itself, not on
    * the shared lock object.
    */
   class TrendErrorListener implements ErrorListener
   {
      /**
       * The constructor sets this to true, so a new listener always starts valid.
       */
      private boolean valid  = false;
      
      public TrendErrorListener()
      {
         this.valid = true;
      }
      
      /**
       * tracer may already be null after shutDown, hence the check before tracing.
       */
      public synchronized void setValidity(boolean value)
      {
         if(tracer != null)
            tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer( "TrendErrorListener: " ).append("setValidity called with: ").append(value).toString());
         this.valid = value;
      }

      public synchronized void ProxyNotResponding(java.util.Properties options)
      {
         if(!valid)
            return;
         handleDataError( -1 );
      }

      public synchronized void AgentNotResponding(DataDefinition dataDef)
      {
         if(!valid)
            return;
         handleDataError( 5 );
      }

      public synchronized void NoSuchName(DataDefinition dataDef, int errorIndex)
      {
         if(!valid)
            return;
         handleDataError( 2 );
      }

      public synchronized void BadValue(DataDefinition dataDef, int errorIndex)
      {
         if(!valid)
            return;
         handleDataError( 3 );
      }

      public synchronized void ReadOnly(DataDefinition dataDef, int errorIndex)
      {
         if(!valid)
            return;
         handleDataError( 4 );
      }

      public synchronized void GenericError(DataDefinition dataDef, int errorIndex)
      {
         if(!valid)
            return;
         handleDataError( 6 );
      }

      public synchronized void TooBig(DataDefinition dataDef, int errorIndex)
      {
         if(!valid)
            return;
         handleDataError( 1 );
      }
   } 

   /**
    * Receives data results from the definition: a non-zero type is passed to handleDataError as an
    * error code, and zero enables full operations. Late calls after setValidity(false) are
    * dropped.
    */
   class TrendNotificationListener implements TrendDataListener
   {
      boolean valid  = true;
      
      public TrendNotificationListener()
      {
      }
      
      public synchronized void setValidity(boolean value)
      {
         if(tracer != null)
            tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer( "TrendNotificationListener: " ).append("setValidity called with: ").append(value).toString());
         this.valid = value;
      }
      
      /**
       * Per-series success enables operations but leaves the status text and paging buttons
       * unchanged.
       */
      public synchronized void seriesDataNotification(DataDefinition source, TrendSeries trendSeries, int type, int verb)
      {
         if(!valid)
            return;
         tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer( "TrendNotificationListener: " ).append("seriesDataNotification called with errorStatus: ").append(type).toString());
         if(type != 0)
         {
            handleDataError( type );
            return;
         }
         enableOperations();
      }

      /**
       * Whole-definition success also sets the status to OK.
       */
      public synchronized void DataNotification(DataDefinition source, int type, int verb)
      {
         if(!valid)
            return;
         tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer( "TrendNotificationListener: " ).append("DataNotification called with errorStatus: ").append(type).toString());
         if(type != 0)
         {
            handleDataError( type );
            return;
         }
         parentView.setStatusText(LSMUtilities.getErrorString("SB_OK"));
         enableOperations();
      }
   } 

   /**
    * Runs the blocking getAgentData call for one definition and turns its checked exceptions into
    * handleDataError codes 32768 to 32771, but only while bit 4 of the lock value is clear.
    */
   static class TrendStarterThread extends Thread
   {
      private TrendController controller;
      private TrendDataDefinition trendDD;
      private int             duration;

      public TrendStarterThread(TrendController theController,
                                TrendDataDefinition dataDef, int duration)
      {
         super("TrendController: TrendStarterThread");
         this.controller      = theController;
         this.trendDD         = dataDef;
         this.duration        = duration;
      }

      public void run()
      {
         try
         {
            // The span is 3600 for real-time trends and the duration otherwise, as worked out by
            // the caller.
            trendDD.getAgentData(duration);
         }
         catch(UninitializedDataDefinitionException exp)
         {
            // Holding the lock while reporting keeps the error handling from overlapping button
            // actions that use the same lock.
            synchronized(controller.lockObject)
            {
               if((controller.lockObject.getValue() & 4) == 0)
                  controller.handleDataError(32768);
            }
         }
         catch (ProxyAddressNotSetException exp)
          {
            synchronized(controller.lockObject)
            {
               if((controller.lockObject.getValue() & 4) == 0) 
                  controller.handleDataError(32769);
            }
         }
         catch (ProxyNotRespondingException exp)
          {
            synchronized(controller.lockObject)
            {
               if((controller.lockObject.getValue() & 4) == 0)
                  controller.handleDataError(32770);
            }
         }
         catch (IllegalTrendDateArgumentException exp)
         {
            synchronized(controller.lockObject)
            {
               if((controller.lockObject.getValue() & 4) == 0)
                  controller.handleDataError(32771);
            }
         }
         // Dropping the reference lets a finished thread release the definition even while the
         // controller keeps a newer one.
         trendDD = null;
      }
   }

   /**
    * Dispatches scale and paging buttons under the shared lock, so button work never overlaps the
    * worker threads' lock sections; setValidity(false) makes clicks do nothing.
    */
   class TrendButtonListener implements ActionListener
   {
      boolean valid  = true;
      
      public TrendButtonListener()
      {
      }
      
      public void setValidity(boolean value)
      {
         this.valid = value;
      }

      public void actionPerformed(ActionEvent event)
      {
         synchronized(lockObject)
         {
            if(valid)
            {
               String command = event.getActionCommand();
               // Scale commands read the source button's chart index, which is why scale buttons
               // are always built with an index.
               if(command.equals(SCALE_UP))
               {
                  int index = ((ToolBarButton)event.getSource()).getIndex();
                  scaleChart(0, index);
               }
               else if(command.equals(SCALE_DOWN))
               {
                  int index = ((ToolBarButton)event.getSource()).getIndex();
                  scaleChart(1, index);
               }
               else if(command.equals(PREVIOUS))
               {
                  moveToPreviousPage();
               }
               else if(command.equals(NEXT))
               {
                  moveToNextPage();
               }
            }
         }
      }
   }
}
