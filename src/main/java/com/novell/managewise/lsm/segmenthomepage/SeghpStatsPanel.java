package com.novell.managewise.lsm.segmenthomepage;

import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.managewise.lsm.cache.MonitoredSegRec;
import com.novell.managewise.switchmgmt.summary.StatsPanel;
import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * SeghpStatsPanel class is used to treat statistics panel as seprate component
 * for making this interface as plug-in component for Model view controller (MVC)
 * architektur
 *
 */
public class SeghpStatsPanel implements LSMCacheConstants, SeghpConstants
{

    /**
     * constructor
     */
     SeghpStatsPanel (SeghpController controller)
     {
         // Builds the gauge and trends helpers at once. The pie chart is created only in
         // addPieChartToPanel, so pieChartClass can stay null.
         this.controller = controller;
         guageClass = new SeghpGuage (this.controller);
         trendsClass = new SeghpTrends (this.controller);
         // Slot 0 is for the gauge, slot 1 for trends and slot 2 for the pie chart. A slot is set
         // when that widget's index is missing.
         invalidIndicesPresent = new boolean[3];
     }

     /**
      * This method initializes the guage, trends gui.
      * It is assumed that the rmon data would be valid and hence capable of
      * fetching the data
      */
     Component initGui (MonitoredSegRec monSegRec)
     {
         this.statsPanel = null;
         statsPanel = new StatsPanel(150, 175);
         this.monSegRec = monSegRec;
         // The flags are cleared on every call, so only this call's invalid indices are reported.
         for (int i = 0; i < 3; i++)
         {
             invalidIndicesPresent[i] = false;
         }

         // Bit 1 of rmonType marks an agent that has a version string. Versions are compared as
         // strings, character by character, so "1.3" counts as newer than "1.21".
         boolean isVersioned = (this.monSegRec.rmonType & 1) == 1;
         if (isVersioned && (this.monSegRec.version.compareTo("1.1") < 0))
         {
                 String msg = SeghpView.resourceBundle.getString
                    ("SEGHP_AGENT_UPGRADE_MESSAGE");
                 SeghpView.tracer.reportAsync(controller.getShellFrame(),
                                              Tracer.ERROR, msg);
                 controller.updateStatusBar(SeghpView.resourceBundle.getString(
                                                "SEGHP_VERSION_NOT_SUPPORTED"));
                 // An unsupported agent gets an empty panel and no data is requested.
                 return new JPanel();
         }

         getDataForGuage();
         getDataForTrends();

         //call this only if the RMON2 service is available
         if (SeghpUtils.isRMON2ServiceAvailable(this.monSegRec.rmonType))
         {
            getDataForPieChart();
         }

         // Runs after all three widgets are tried, so it sees every flag.
         SeghpUtils.processInvalidIndices(invalidIndicesPresent, controller);
         setPreferredSizeOnWidgets();

         return statsPanel.getComponent();
     }

     /**
      * This method adds the guage panel, determines whether to disable it
      * or to show it's contents.
      */

     void addGaugeToPanel()
     {
         statsPanel.add (guageClass.getComponent(), false, true);
     }

     /**
      * This method adds the trends panel, determines whether to disable it
      * or to show it's contents.
      */

     void addTrendsToPanel()
     {
         Component comp = trendsClass.getComponent();
         statsPanel.add (comp, true, true);
         // Relies on statsPanel.add having given comp a parent. Before that, getParent() would be
         // null.
         comp.setBackground(comp.getParent().getBackground());
     }

     /**
      * This method adds the pieChart panel, determines whether to disable it
      * or to show it's contents.
      */

     void addPieChartToPanel()
     {
         pieChartClass = new SeghpPieChart (controller);
         // The pie chart is created here, so adjustFontStyle, createDD and getData may only run
         // after this call.
         statsPanel.add (pieChartClass.getComponent(), true, true);
     }

     /**
      * This method is invoked to un-register the lego interactions
      * of the gui's classes.
      * This is done when the error strings have to be shown on
      * status bar
      * or the mibs are not compliant, etc etc. So in cases when the
      * data is useless, this method is invoked.
      */
     void closeLegoInteractions()
     {
         guageClass.close();
         trendsClass.close();
         if (pieChartClass != null)
         {
            pieChartClass.close();
         }
     }
     /**
      * This method is called to perform some tasks of shutdown, in which
      * the lego interactions should be unregistered, but at the same time
      * we should be able to restart the interactions.
      */
     void stop()
     {
         guageClass.close();
         trendsClass.close();
         if (pieChartClass != null)
         {
            pieChartClass.close();
         }
     }

     /**
      * Frees the helpers and references. After this call the panel cannot be restarted, unlike
      * with stop().
      */
     void shutdown()
     {
         SeghpView.tracer.out (LSMUtilities.TRACER_DEBUG,
                               "shutdown in stats");
         if (guageClass != null)
         {
             guageClass.shutdown();
         }
        guageClass = null;
        if (trendsClass != null)
        {
            trendsClass.shutdown();
        }
        trendsClass = null;
        if (pieChartClass != null)
        {
            pieChartClass.shutdown();
        }
        pieChartClass = null;
        controller = null;
        monSegRec = null;
        statsPanel = null;
     }
    private void getDataForGuage()
    {
        // 12003, 12004 and 12005 are sent to the Ether, token ring and FDDI gauge methods. Any
        // other value gives no gauge and sets no invalid flag.
        switch (monSegRec.dataLinkType)
        {
            case ETHERNET_8023:
                getDataForGuageOnEtherSeg();
                break;
            case TOKENRING_8025:
                getDataForGuageOnTRSeg();
                break;
            case FDDI:
                getDataForGuageOnFDDISeg();
                break;
            default:
                break;
        } //switch ends
    }
    private void getDataForTrends()
    {
        int statIndex = monSegRec.statIndex;
        String version = null;
        boolean needsShortHist = true;

        //if more than one rmon agent could have been found on the segment,
        //based on the rmon Type, get the appropriate indices
        int dataLinkType = monSegRec.dataLinkType;
        boolean isVersioned = (monSegRec.rmonType & 1) == 1;
        if (isVersioned)
        {
            version = monSegRec.version;
        }
        // Short history is needed unless the case turns it off; any other link type keeps it true.
        // For token ring, version "1.3" or newer also switches to the standard TR stat index.
        switch (dataLinkType)
        {
            case ETHERNET_8023:
                needsShortHist = (isVersioned ? false: true);
                break;
            case TOKENRING_8025:
                if (isVersioned)
                {
                    needsShortHist = (version.compareTo("1.2") >= 0 ?
                                      false : true);
                    statIndex = (version.compareTo("1.3") >= 0 ? monSegRec.stdTRPStatIndex : statIndex);
                }
                else if ((monSegRec.rmonType & 2) == 2)
                {
                    //standard TR (TRMIB available
                    statIndex = monSegRec.stdTRPStatIndex;
                }
            break;
            case FDDI:
                needsShortHist = (isVersioned && version.compareTo("1.21") >= 0
                                  ? false : true);
        } //inner switch ends
        // A missing index marks trends invalid and leaves the trends widget off the panel.
        if (statIndex <= 0)
        {
            invalidIndicesPresent[1] = true;
            return;
        }
        if (needsShortHist)
        {
            if (monSegRec.shortHistIndex <= 0)
            {
                invalidIndicesPresent[1] = true;
                return;
            }
        }
        addTrendsToPanel();
        trendsClass.setMonSegRec(monSegRec);
        trendsClass.createDDForTrends (needsShortHist,
                                       monSegRec.statIndex, //long hist Index
                                       monSegRec.shortHistIndex);
        trendsClass.getData();
    }
    private void getDataForGuageOnEtherSeg()
    {
        int statIndex = monSegRec.statIndex;
        if (statIndex <= 0)
        {
            invalidIndicesPresent[0] = true;
            return;
        }
         addGaugeToPanel();
         guageClass.createDDForEthernet (statIndex, monSegRec.ifSpeed);
         guageClass.getData();
    }
    private void getDataForGuageOnTRSeg()
    {
        int statIndex = monSegRec.statIndex;
        // With bit 2 set, both standard token ring indices must be positive.
        if (((monSegRec.rmonType & 2) == 2 ? true : false)) //std TR mibs found
        {
            if ((monSegRec.stdTRPStatIndex <= 0) ||
                (monSegRec.stdTRMLStatIndex <= 0))
            {
                invalidIndicesPresent[0] = true;
                return;
            }
            addGaugeToPanel();

            guageClass.createDDForStdTR (monSegRec.stdTRPStatIndex,
                                         monSegRec.stdTRMLStatIndex,
                                         monSegRec.ifSpeed);
        }
        else //only vendor specific MIBs,  could be Novell or Others
        {
           boolean isVersioned = (monSegRec.rmonType & 1) == 1;
           if (isVersioned) //could be Novell MIBs
           {
               if (SeghpUtils.isStdTokenRingMibCompliant(monSegRec.version))
               {
                   // A compliant agent missing either standard index falls back to the Novell
                   // statIndex.
                   if ((monSegRec.stdTRPStatIndex <= 0) ||
                       (monSegRec.stdTRMLStatIndex <= 0))
                   {
                        //check for Novell index
                        if (statIndex <= 0)
                        {
                            invalidIndicesPresent[0] = true;
                            return;
                        }
                        addGaugeToPanel();
                        guageClass.createDDForNovellTR (statIndex,
                                                    monSegRec.ifSpeed);
                   }
                   else
                   {
                     addGaugeToPanel();
                     guageClass.createDDForStdTR (monSegRec.stdTRPStatIndex,
                                                    monSegRec.stdTRMLStatIndex,
                                                    monSegRec.ifSpeed);
                    }
               }
               else //Novell specific mibs
               {
                   if (statIndex <= 0)
                   {
                       invalidIndicesPresent[0] = true;
                       return;
                   }
                   addGaugeToPanel();
                   guageClass.createDDForNovellTR
                        (statIndex, monSegRec.ifSpeed);
               } //end if for Novell mibs
           }// end if for find out Vendor Type
           else //Other vendors
           {
                // Other vendors get no gauge and no invalid flag.
                return;
           }
        } //end if for mibversion check
        guageClass.getData();
    }


    private void getDataForGuageOnFDDISeg()
    {
       int statIndex = monSegRec.statIndex;
       boolean isVersioned = (monSegRec.rmonType & 1) == 1 ? true: false;
       // Unversioned or non-compliant FDDI agents get no gauge and set no flag.
       if (isVersioned)
       {
        if (SeghpUtils.isNovellFDDIMibCompliant(monSegRec.version))
        {
             if (statIndex <= 0)
             {
                   invalidIndicesPresent[0] = true;
                   return;
             }

            addGaugeToPanel();
            guageClass.createDDForNovellFDDI (statIndex, monSegRec.ifSpeed);
            guageClass.getData();
        }
       }
    }

    private void getDataForPieChart()
    {
        int protocolDistIndex =  monSegRec.protocolDistIndex;
        // A missing index marks the pie chart invalid, and pieChartClass stays null.
        if (protocolDistIndex <= 0)
        {
            invalidIndicesPresent [2] = true;
            return;
        }
        addPieChartToPanel();
        pieChartClass.adjustFontStyle();
        pieChartClass.createDD (protocolDistIndex);
        pieChartClass.getData();
    }
    private void setPreferredSizeOnWidgets()
    {
        // Widgets use the largest of 120 x 140 and each title size. Example: a gauge title of 150
        // x 20 gives 150 x 140.
        int width = 120, height = 140;
        Dimension gaugeTitleDim = guageClass.getTitleSize();

        if (width < gaugeTitleDim.width)
        {
            width = gaugeTitleDim.width;
        }
        if (height < gaugeTitleDim.height)
        {
            height = gaugeTitleDim.height;
        }

        Dimension trendsTitleDim = trendsClass.getTitleSize();

        if (width < trendsTitleDim.width)
        {
            width = trendsTitleDim.width;
        }
        if (height < trendsTitleDim.height)
        {
            height = trendsTitleDim.height;
        }

        if (pieChartClass != null)
        {
            Dimension pieChartTitleDim = pieChartClass.getTitleSize();

            if (width < pieChartTitleDim.width)
            {
                width = pieChartTitleDim.width;
            }
            if (height < pieChartTitleDim.height)
            {
                height = pieChartTitleDim.height;
            }
        }
        statsPanel.setPreferredSizeOnWidgets(new Dimension (width, height));
    }


    private SeghpGuage guageClass;
    private SeghpTrends trendsClass;
    private SeghpPieChart pieChartClass;
    private SeghpController controller;
    private MonitoredSegRec monSegRec;
    private boolean [] invalidIndicesPresent;


    // Helper class used as a container for each types of statistics.
    // The guage, trends and pie chart are placed inside this panel.
    private StatsPanel statsPanel;

}
