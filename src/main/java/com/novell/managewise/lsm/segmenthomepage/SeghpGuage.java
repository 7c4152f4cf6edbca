package com.novell.managewise.lsm.segmenthomepage;

import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.ErrorListener;
import com.novell.managewise.lego.GaugeDataDefinition;
import com.novell.managewise.lego.GaugeUI;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.UtilDataItem;
import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Properties;

/******************************************************************************
 * All the gauge related functionalities are implemented in this class.
 ******************************************************************************/
public class SeghpGuage implements SeghpConstants, ErrorListener{

//==============================================================================
//  Private Variables
//==============================================================================
   private GaugeDataDefinition gaugeDd;

   /**
    * Only valid after getComponent() has run. initGuageDD() hands this gauge to each new data
    * definition as its display item, so calling a createDD method first gives it a null gauge.
    */
   private   SeghpController  controller;
   private   GaugeUI          utilizationGauge;

//==============================================================================
//  Private Final Variables
//==============================================================================
   private static final int   REFRESH_RATE = 5;

//==============================================================================
//  Constructor
//==============================================================================
   public SeghpGuage(SeghpController controller) {
      // Every callback, initGuageDD() and getData() go through this controller. After shutdown()
      // sets it to null, any of them throws NullPointerException.
      this.controller = controller;
   }

//==============================================================================
//  Function: getComponent()
//  Input   : None
//  Output  : None
//  Return  : Component object
//  Description : create threshold array and create gauge.
//==============================================================================
   Component getComponent() {
     // Eleven evenly spaced thresholds from 0 to 100 in steps of 10 cover the whole scale of the
     // gauge.
     int[] thresholds = new int[11];
     thresholds[0] = 0;
     thresholds[1] = 10;
     thresholds[2] = 20;
     thresholds[3] = 30;
     thresholds[4] = 40;
     thresholds[5] = 50;
     thresholds[6] = 60;
     thresholds[7] = 70;
     thresholds[8] = 80;
     thresholds[9] = 90;
     thresholds[10] = 100;

//create Utilization GaugeUIs.
     utilizationGauge = new GaugeUI( thresholds,
                                     SeghpView.resourceBundle.getString(
                                     "SEG_HP_UTIL_PERCENT"), false);

     // The resource must hold a Font object, not a string; anything else fails this cast with
     // ClassCastException.
     utilizationGauge.setFont( (Font)SeghpView.resourceBundle.getObject(
                               "SEG_HP_FONT"));

     // The thresholds still set the scale, but their display is turned off.
     utilizationGauge.setThresholdDisplay(false);

     return utilizationGauge;
   }

//==============================================================================
//  Function    : getTitleSize()
//  Input       : none
//  Output      : none.
//  Return      : Dimension
//  Description : gets the font details, computes title width and height based
//                on the GaugeUI's font.
//==============================================================================
   Dimension getTitleSize() {
     // Call only after getComponent(); before that, or after shutdown(), utilizationGauge is null.
     Font font = utilizationGauge.getFont();
     FontMetrics fontMetrics = null;
     int width = 0, height = 0;

     // With no font or no metrics, the size stays 0 x 0 instead of failing.
     if( font != null) {
       fontMetrics =  utilizationGauge.getFontMetrics(font);
     }

     if( fontMetrics != null) {
       width = fontMetrics.stringWidth(
               SeghpView.resourceBundle.getString("SEG_HP_UTIL_PERCENT"));
       height = fontMetrics.getHeight();
       // Padding around the measured title: a 70 pixel wide, 13 pixel high label gives a 90 x 17
       // Dimension.
       width += 20;
       height += 4;
     }

     return new Dimension( width, height);
   }

//==============================================================================
//  Function    : createDDForEthernet(int ifIndex, int ifSpeed)
//  Input       : ifIndex, ifSpeed.
//  Output      : None.
//  Return      : None.
//  Description : To create the utilization gauge for the Ethernet NICs
//==============================================================================
   void createDDForEthernet(int ifIndex, int ifSpeed) {

     // Each createDD call builds a fresh data definition and points gaugeDd at it. Only the latest
     // one is reached by getData(), close() and shutdown().
     initGuageDD();
     //create DD variables.
     SnmpIdentifier ifInOctets = new SnmpIdentifier
                                    ( etherStatsUtilArray[0]+"."+
                                      (String.valueOf(ifIndex)), 1 , 5);
     SnmpIdentifier ifOutOctets = new SnmpIdentifier
                                    ( etherStatsUtilArray[1]+"."+
                                      (String.valueOf(ifIndex)), 1 , 5);
     // sysUpTime has no ifIndex suffix, unlike the per-interface counters.
     SnmpIdentifier sysUpTime = new SnmpIdentifier( etherStatsUtilArray[2] , 1 , 7);

     // The vN/hN terms follow the order of the addDataIdentifier calls below, so reordering those
     // calls changes which counter each term reads. ifSpeed is pasted in as text, so the
     // expression evaluator divides it by 80000, not Java integer arithmetic. With ifSpeed
     // 10000000, a v2-h2 of 500 and deltas v0-h0=1000 and v1-h1=100: (1000+800)/(125*500) =
     // 1800/62500 = 0.0288. An ifSpeed of 0, or a v2 equal to h2, makes the divisor zero.
     String expression = new StringBuffer
                             ("((v0-h0)+((v1-h1)*8))/(("+ifSpeed+"/80000)*(v2-h2))") .toString();

     DataItem dataItem = new UtilDataItem(expression);
     dataItem.addDataIdentifier (ifInOctets);
     dataItem.addDataIdentifier (ifOutOctets);
     dataItem.addDataIdentifier (sysUpTime);

     gaugeDd.setValueDataItem(dataItem);

   }

//==============================================================================
//  Function    : createDDForStdTR(int ifIndex, int ifIndex2, int ifSpeed)
//  Input       : ifIndex, ifIndex2, ifSpeed.
//  Output      : None.
//  Return      : None.
//  Description : To create the utilization gauge for the standard TR NICs
//==============================================================================
   void createDDForStdTR(int ifIndex, int ifIndex2, int ifSpeed) {

     initGuageDD();
     //create DD variables.
     SnmpIdentifier ifInOctets = new SnmpIdentifier
                                    ( stdTRStatsUtilArray[0]+"."+
                                      (String.valueOf(ifIndex)), 1 , 5);
     SnmpIdentifier ifOutOctets = new SnmpIdentifier
                                    ( stdTRStatsUtilArray[1]+"."+
                                      (String.valueOf(ifIndex)), 1 , 5);
     SnmpIdentifier sysUpTime = new SnmpIdentifier( stdTRStatsUtilArray[2] , 1 , 7);

     // The second pair of counters is indexed by ifIndex2, not ifIndex. This differs from the
     // Novell TR and FDDI variants, which use ifIndex for every counter.
     SnmpIdentifier pktInOctets = new SnmpIdentifier
                                    ( stdTRStatsUtilArray[3]+"."+
                                      (String.valueOf(ifIndex2)), 1 , 5);
     SnmpIdentifier pktOutOctets = new SnmpIdentifier
                                    ( stdTRStatsUtilArray[4]+"."+
                                      (String.valueOf(ifIndex2)), 1 , 5);

     // Here v3 and v4 join v0 and v1 respectively, and the outgoing sum is weighted by 3 instead
     // of 8.
     String expression = new StringBuffer
                             ("(((v0-h0)+(v3-h3))+(((v1-h1)+(v4-h4))*3))/(("+ifSpeed+"/80000)*(v2-h2))") .toString();

     DataItem dataItem = new UtilDataItem(expression);
     dataItem.addDataIdentifier (ifInOctets);
     dataItem.addDataIdentifier (ifOutOctets);
     dataItem.addDataIdentifier (sysUpTime);

     dataItem.addDataIdentifier (pktInOctets);
     dataItem.addDataIdentifier (pktOutOctets);

     gaugeDd.setValueDataItem(dataItem);
   }

//==============================================================================
//  Function    : createDDForNovellTR(int ifIndex, int ifSpeed)
//  Input       : ifIndex, ifSpeed.
//  Output      : None.
//  Return      : None.
//  Description : To create the utilization gauge for the Novell TR NICs
//==============================================================================
   void createDDForNovellTR(int ifIndex, int ifSpeed) {

     initGuageDD();
     //create DD variables.
     SnmpIdentifier ifInOctets = new SnmpIdentifier
                                    ( novellTRStatsUtilArray[0]+"."+
                                      (String.valueOf(ifIndex)), 1 , 5);
     SnmpIdentifier ifOutOctets = new SnmpIdentifier
                                    ( novellTRStatsUtilArray[1]+"."+
                                      (String.valueOf(ifIndex)), 1 , 5);
     SnmpIdentifier sysUpTime = new SnmpIdentifier( novellTRStatsUtilArray[2] , 1 , 7);

     // Unlike createDDForStdTR, these counters use the same ifIndex as the first pair.
     SnmpIdentifier pktInOctets = new SnmpIdentifier
                                    ( novellTRStatsUtilArray[3]+"."+
                                      (String.valueOf(ifIndex)), 1 , 5);
     SnmpIdentifier pktOutOctets = new SnmpIdentifier
                                    ( novellTRStatsUtilArray[4]+"."+
                                      (String.valueOf(ifIndex)), 1 , 5);

     String expression = new StringBuffer
                             ("(((v0-h0)+(v3-h3))+(((v1-h1)+(v4-h4))*3))/(("+ifSpeed+"/80000)*(v2-h2))") .toString();

     DataItem dataItem = new UtilDataItem(expression);
     dataItem.addDataIdentifier (ifInOctets);
     dataItem.addDataIdentifier (ifOutOctets);
     dataItem.addDataIdentifier (sysUpTime);

     dataItem.addDataIdentifier (pktInOctets);
     dataItem.addDataIdentifier (pktOutOctets);

     gaugeDd.setValueDataItem(dataItem);
   }

//==============================================================================
//  Function    : createDDForNovellFDDI(int ifIndex, int ifSpeed)
//  Input       : ifIndex, ifSpeed.
//  Output      : None.
//  Return      : None.
//  Description : To create the utilization gauge for the Novell FDDI NICs
//==============================================================================
   void createDDForNovellFDDI(int ifIndex, int ifSpeed) {

     initGuageDD();
     //create DD variables.
     SnmpIdentifier ifInOctets = new SnmpIdentifier
                                    ( novellFDDIStatsUtilArray[0]+"."+
                                      (String.valueOf(ifIndex)), 1 , 5);
     SnmpIdentifier ifOutOctets = new SnmpIdentifier
                                    ( novellFDDIStatsUtilArray[1]+"."+
                                      (String.valueOf(ifIndex)), 1 , 5);
     SnmpIdentifier sysUpTime = new SnmpIdentifier( novellFDDIStatsUtilArray[2] , 1 , 7);

     SnmpIdentifier pktInOctets = new SnmpIdentifier
                                    ( novellFDDIStatsUtilArray[3]+"."+
                                      (String.valueOf(ifIndex)), 1 , 5);
     SnmpIdentifier pktOutOctets = new SnmpIdentifier
                                    ( novellFDDIStatsUtilArray[4]+"."+
                                      (String.valueOf(ifIndex)), 1 , 5);

     SnmpIdentifier bCastInOctets = new SnmpIdentifier
                                    ( novellFDDIStatsUtilArray[5]+"."+
                                      (String.valueOf(ifIndex)), 1 , 5);
     SnmpIdentifier bCastOutOctets = new SnmpIdentifier
                                    ( novellFDDIStatsUtilArray[6]+"."+
                                      (String.valueOf(ifIndex)), 1 , 5);

     // Incoming terms v0, v3 and v4 are summed, and outgoing terms v1, v5 and v6 are weighted by
     // 10.
     String expression = new StringBuffer
                             ("(((v0-h0)+(v3-h3)+(v4-h4))+(((v1-h1)+(v5-h5)+"+
                              "(v6-h6))*10))/(("+ifSpeed+"/80000)*(v2-h2))") .toString();

     DataItem dataItem = new UtilDataItem(expression);
     dataItem.addDataIdentifier (ifInOctets);
     dataItem.addDataIdentifier (ifOutOctets);
     dataItem.addDataIdentifier (sysUpTime);

     // The add order differs from the array order: pktIn (array[3]) becomes v3, bCastIn (array[5])
     // becomes v4, pktOut (array[4]) becomes v5 and bCastOut (array[6]) becomes v6. This matches
     // the in/out grouping in the expression.
     dataItem.addDataIdentifier (pktInOctets);
     dataItem.addDataIdentifier (bCastInOctets);

     dataItem.addDataIdentifier (pktOutOctets);
     dataItem.addDataIdentifier (bCastOutOctets);

     gaugeDd.setValueDataItem(dataItem);
   }

//==============================================================================
//  Function    : getData()
//  Input       : none.
//  Output      : none
//  Return      : none
//  Description : Starts data fetching from proxy agent.
//==============================================================================
   void getData() {
        // The status bar is blanked before each fetch. The three exceptions below are only traced
        // at debug level, so a failed fetch leaves it blank.
        controller.updateStatusBar(" ");
        // A createDD method must have run first. With gaugeDd still null this throws
        // NullPointerException rather than UninitializedDataDefinitionException.
        try {
          ( (DataDefinition) gaugeDd).getAgentData();     //get data
        }
        catch (UninitializedDataDefinitionException e) {
            SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
               "UninitializedDataDefinitionException");
        }
        catch (ProxyAddressNotSetException e) {
            SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
               "ProxyAddressNotSetException");
        }
        catch (ProxyNotRespondingException e) {
            SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
               "ProxyNotRespondingException");
        }
   }

//==============================================================================
//  Function            : close
//  Input               : none
//  Output              : none
//  Return              : Nothing.
//  Description         : Stops polling from the agent.
//==============================================================================
    void close() {
        // The null check lets close() run before any data definition exists. The error listener
        // stays registered, unlike in shutdown().
        if (gaugeDd != null){
            ((DataDefinition)gaugeDd).close();
        }
    }

//==============================================================================
//  Function            : shutdown
//  Input               : none
//  Output              : none
//  Return              : Nothing.
//  Description         : Stops Polling from the Agent. No Updates done to the UI.
//==============================================================================
    void shutdown() {
      SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,"shutdown in gauge");
       // The listener is removed before closing. All references are then cleared, so this object
       // cannot be restarted: getData() or a createDD call afterwards fails on the null
       // controller.
       if (gaugeDd != null){
          gaugeDd.removeErrorListener(this);
         ((DataDefinition)gaugeDd).close();
       }
       gaugeDd = null;
       utilizationGauge = null;
       controller = null;
    }

//======================= Private Methods =====================================

//==============================================================================
//  Function            : initGuageDD
//  Input               : none
//  Output              : none
//  Return              : Nothing
//  Description         : initializes datadefintion.
//==============================================================================
   private void initGuageDD() {

     // Depends on getComponent() having set utilizationGauge and on the controller not yet being
     // cleared by shutdown().
     gaugeDd  = new GaugeDataDefinition();
     gaugeDd.setDisplayItem(utilizationGauge);
     ((DataDefinition)gaugeDd).setProtocolProperties(controller.getProtocolProperties()); //set the protocol properties
     ((DataDefinition)gaugeDd).setRefreshRate(REFRESH_RATE);
     ((DataDefinition)gaugeDd).addErrorListener(this);    //set the error listener
   }

//==============================================================================
//  Function            : AgentNotResponding
//  Input               : DataDefinition dd
//  Output              : none
//  Return              : Nothing
//  Description         : Callback from interface ErrorListener
//==============================================================================
   public void AgentNotResponding(DataDefinition dd)
   {
     // This callback leaves the data definition open and relies on the controller to end the
     // interactions.
     controller.updateStatusBar(LSMUtilities.getErrorString("SB_NO_SNMP_RESPONSE"));
     controller.closeLegoInteractions();
   }

//==============================================================================
//  Function            : NoSuchName
//  Input               : DataDefinition dd, int errorIndex
//  Output              : none
//  Return              : Nothing
//  Description         : Callback from interface ErrorListener
//==============================================================================
    public void NoSuchName(DataDefinition dd, int errorIndex) {
       // The message is built from the stats table name plus the error string, both for the status
       // bar and for the asynchronous error report.
       String tableName = SeghpView.resourceBundle.getString
                          ("SEG_HP_STATS_TABLE");
       controller.updateStatusBar(tableName+
                                  LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));

       // This is the only callback that also shows an error report on the shell frame. It closes
       // gaugeDd, not the dd passed in.
       SeghpView.tracer.reportAsync(controller.getShellFrame() ,
                                      Tracer.ERROR ,
                                      tableName+LSMUtilities.getErrorString
                                      ("ERR_TABLE_NOT_FOUND") );


       // Attempt to stop all data gathering
       ( (DataDefinition) gaugeDd).close();
    }
//==============================================================================
//  Function            : BadValue
//  Input               : DataDefinition dd, int errorIndex
//  Output              : none
//  Return              : Nothing
//  Description         : Callback from interface ErrorListener
//==============================================================================
    public void BadValue(DataDefinition dd, int errorIndex) {
       // BadValue, ReadOnly, GenericError and TooBig only update the status bar; polling
       // continues.
       controller.updateStatusBar(LSMUtilities.getErrorString("SB_SNMP_ERROR"));
    }
//==============================================================================
//  Function            : ReadOnly
//  Input               : DataDefinition dd, int errorIndex
//  Output              : none
//  Return              : Nothing
//  Description         : Callback from interface ErrorListener
//==============================================================================
    public void ReadOnly(DataDefinition dd, int errorIndex) {
       controller.updateStatusBar(LSMUtilities.getErrorString("SB_SNMP_ERROR"));
    }

//==============================================================================
//  Function            : GenericError
//  Input               : DataDefinition dd, int errorIndex
//  Output              : none
//  Return              : Nothing
//  Description         : Callback from interface ErrorListener
//==============================================================================
    public void GenericError(DataDefinition dd, int errorIndex) {
       controller.updateStatusBar(LSMUtilities.getErrorString("SB_SNMP_ERROR"));
    }
//==============================================================================
//  Function            : TooBig
//  Input               : DataDefinition dd, int errorIndex
//  Output              : none
//  Return              : Nothing
//  Description         : Callback from interface ErrorListener
//==============================================================================
    public void TooBig(DataDefinition dd, int errorIndex) {
       controller.updateStatusBar(LSMUtilities.getErrorString("SB_SNMP_ERROR"));
    }

//==============================================================================
//  Function            : ProxyNotResponding
//  Input               : Properties protoProperties
//  Output              : none
//  Return              : Nothing
//  Description         : Callback from interface ErrorListener
//==============================================================================
    public void ProxyNotResponding(Properties protoProperties) {
       // The controller is told of the proxy failure before the status is shown and polling is
       // stopped.
       controller.handleProxyDownError();
       controller.updateStatusBar(LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
       ((DataDefinition)gaugeDd).close();
    }
}
/******************************************************************************
               E N D    O F    S E G M E N T    G A U G E S
******************************************************************************/
