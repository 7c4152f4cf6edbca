/*
 * Builds and drives a packets-per-second trend chart for one monitored segment. A caller first
 * takes the chart from getComponent and sets the segment record. It then calls createDDForTrends,
 * which picks a real-time or history-based TrendSeries from the segment's data-link type and wraps
 * it in a TrendDataDefinition bound to the chart. getData then fetches agent data on a background
 * thread. Failures reported through the ErrorListener callbacks or caught by the fetch thread all
 * go to handleError, which maps an int code to status-bar updates, error dialogs and closing;
 * close forks the data definition's close onto its own thread, while shutdown closes it in place
 * and drops every reference.
 */
package com.novell.managewise.lsm.segmenthomepage;

import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.ErrorListener;
import com.novell.managewise.lego.IllegalTrendDateArgumentException;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.TrendDataDefinition;
import com.novell.managewise.lego.TrendSeries;
import com.novell.managewise.lego.TrendUI;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.managewise.lsm.cache.MonitoredSegRec;
import com.novell.managewise.lsm.trends.TrendConstants;
import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.awt.Font;

/**
 * Implements ErrorListener so the data definition built here reports its failures back to this
 * object; the constant interfaces supply the trend titles and link-type codes used unqualified
 * below.
 */
public class SeghpTrends implements SeghpConstants, LSMCacheConstants, ErrorListener, TrendConstants {
    /**
     * Chart made by getComponent; createDDForTrends binds the data definition to it and
     * getTitleSize measures on it, so getComponent must run before both.
     */
    private TrendUI      trendUI;
    private TrendSeries  trendSeries;
    /**
     * Built by createDDForTrends and used by getData, close and shutdown; null before the first
     * build and after shutdown.
     */
    private TrendDataDefinition trendDd;
    private TrendDataFetcherThread dataFetcher;
    private SeghpController controller;
    private MonitoredSegRec monSegRec;
    private Font trendsFont;
    /**
     * Recorded by createDDForTrends and read later by getData to choose the fetch duration.
     */
    private boolean realTimeTrends;

    public SeghpTrends( SeghpController controller ) {
        this.controller = controller;

        // Loaded once here so getComponent draws and getTitleSize measures with the same font.
        trendsFont = (Font)SeghpView.resourceBundle.getObject("SEG_HP_NON_BOLD_FONT");
    }

    /**
     * Each call makes a new chart and replaces trendUI, so a data definition built earlier stays
     * bound to the previous chart.
     */
    public Component getComponent() {
        // create the TrendUI instance
        trendUI = new SeghpTrendUI(TRENDS_HEADER, TRENDS_FOOTER,
                                   TRENDS_LEGEND, TRENDS_Y_AXIS_TITLE,
                                   TRENDS_X_AXIS_TITLE, trendsFont );
        return trendUI.getChart();
    }

    public java.awt.Dimension getTitleSize() {
        // Casts trendUI to a Component to get font metrics, so this relies on getComponent having
        // set trendUI.
        java.awt.FontMetrics fm = ((Component)trendUI).getFontMetrics( trendsFont );

        int trendsHeaderWidth = 0;
        int trendsHeaderHeight = 0;

        // Pads the measured text with fixed margins: a 100-pixel-wide header with a 14-pixel line
        // height gives 120 by 18; without font metrics the size is 0 by 0.
        if( fm != null ) {
            trendsHeaderWidth = fm.stringWidth(TRENDS_HEADER);
            trendsHeaderHeight = fm.getHeight();

            /* add insets */
            trendsHeaderWidth += 20;
            trendsHeaderHeight += 4;
        }

        return( new java.awt.Dimension(trendsHeaderWidth, trendsHeaderHeight) );
    }

    /**
     * Must be called before createDDForTrends, which returns without building anything while this
     * record is null.
     */
    public void setMonSegRec( MonitoredSegRec monSegRec ) {
        this.monSegRec = monSegRec;
    }

    public void createDDForTrends( boolean realTimeTrends, 
                                   int statsIndex, int histIndex ) {
        // Stored before the null checks so getData uses the mode from this call even when no
        // series is built.
        this.realTimeTrends = realTimeTrends;

        SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG, "cretedd for trends");
        if( monSegRec == null || controller == null) {
            return;
        }

        // Real-time and history-based trends get different TrendDataDefinition settings and
        // different series builders.
        if( realTimeTrends ) {
            trendDd = new TrendDataDefinition(trendUI, 2 );
            createRealTimeTrendsSeries( );
        } else {
            trendDd = new TrendDataDefinition(trendUI, 3 );
            createGTrendsSeries( statsIndex );
        }

        // Both builders return without assigning trendSeries for link types other than Ethernet,
        // token ring and FDDI, so on a first call it stays null and registration is skipped.
        if( trendSeries == null ) {
            return;
        }

        // Registers this object so the ErrorListener callbacks below receive the data definition's
        // errors.
        trendDd.addErrorListener(this);
        trendDd.addTrendObject(trendSeries);
        SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG, "ret from cretedd for trends");
    }

    /**
     * Starts a new fetch thread on each call and returns at once; the thread reads trendDd only
     * when it runs, so createDDForTrends must already have built it.
     */
    public void getData() {
        int duration = (realTimeTrends == true) ? 3600 /* 1hr */ : 86400 /* 24hrs */ ;

        dataFetcher = new TrendDataFetcherThread(this, this, duration );
        dataFetcher.start();
    }

    /**
     * Hands the current trendDd to a separate thread so the caller, including handleError running
     * on the fetch thread, does not wait for the close; unlike shutdown, no field is cleared.
     */
    public void close() {
        // fork a close of the trendDd
        new SeghpTrendCloserThread(this, trendDd).start();
    }

    /**
     * Closes the data definition on the calling thread, unlike close, then clears the references
     * this object holds.
     */
    public void shutdown() {
        if( trendDd != null ) {
            // Removed first so error callbacks raised during or after the close cannot reach
            // handleError, which dereferences the controller cleared below.
            trendDd.removeErrorListener(this);
            trendDd.close();
        }

        // set everything to null
        trendUI = null;
        trendDd = null;
        trendSeries = null;
        controller = null;
        monSegRec = null;
    }

    /**
     * Each ErrorListener callback ignores its arguments and forwards a fixed code to handleError;
     * ProxyNotResponding uses 32770, the same code the fetch thread uses for
     * ProxyNotRespondingException.
     */
    public void AgentNotResponding(DataDefinition dd) {
        handleError(5);
    }

    public void NoSuchName(DataDefinition dd, int index) {
        SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG, "Getting No Such Name in Trends");
        handleError(2);
    }

    public void BadValue(DataDefinition dd, int index) {
        handleError(3);
    }

    public void ReadOnly(DataDefinition dd, int index) {
        handleError(4);
    }

    public void GenericError(DataDefinition dd, int index) {
        SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG, "Getting Generic Error (SNMP Error) in Trends");
        handleError(6);
    }

    public void TooBig(DataDefinition dd, int index) {
        handleError(1);
    }

    public void ProxyNotResponding(java.util.Properties props) {
        handleError(32770);
    }

    /**
     * Runs on whichever thread reports the error, the fetch thread included, and dereferences
     * controller, so it must not be reached after shutdown. Codes 32768 and 32769 from the fetch
     * thread land in the default case, which closes and reports an irrecoverable error.
     */
    public void handleError(int error) {
        String			errorString = "";

        switch (error) {
        case 5 : // agent not responding
            // Agent silence ends the controller's interactions but leaves trendDd open, unlike the
            // proxy case below.
            controller.closeLegoInteractions();
            controller.updateStatusBar(LSMUtilities.getErrorString("SB_NO_SNMP_RESPONSE"));
            break;

        case 32770 : // proxy not responding
        // Code -1 is handled exactly like a proxy failure: the trend is closed and the controller
        // is told the proxy is down.
        case -1  :
            close();
            controller.handleProxyDownError();
            controller.updateStatusBar(LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
            break;

        case 2 : // no such name
            {
                // This means the MIB table is not supported on the agent.
                String table_name = SeghpView.resourceBundle.getString("SEG_HP_HIST_TABLE");
                // close the trendDD and stop trying to fetch
                close();

                // The history table's name prefixes both the dialog text and the status-bar text.
                SeghpView.tracer.reportAsync(controller.getShellFrame(), Tracer.ERROR, table_name + LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND") );
                controller.updateStatusBar(table_name + LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
            }
            break;

        // Only the status bar changes; trendDd is left open.
        case 6 : // generic SNMP error
            controller.updateStatusBar(LSMUtilities.getErrorString("SB_SNMP_ERROR"));
            break;
        // These three report an irrecoverable error but, unlike the default case, do not close
        // trendDd.
        case 1 : // too big
        case 4 : // read only
        case 3 : // bad value
            errorString = LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
            SeghpView.tracer.reportAsync(controller.getShellFrame(), Tracer.ERROR, errorString );
            controller.updateStatusBar(errorString);
            break;

        // The fetch thread raises this code when getAgentData throws
        // IllegalTrendDateArgumentException.
        case 32771 : // illegal trend date argument
            SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG, "error: " + error);
            errorString = SeghpView.resourceBundle.getString("SEGHP_PAGE_NOT_FOUND_ERROR");
            SeghpView.tracer.reportAsync(controller.getShellFrame(), Tracer.ERROR, errorString );
            controller.updateStatusBar(errorString);
            break;

        default:
            // unknown error...
            close();
            errorString = LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
            SeghpView.tracer.reportAsync(controller.getShellFrame(), Tracer.ERROR, errorString );
            controller.updateStatusBar(errorString);
            break;
        }
    }

    /**
     * Picks a media type and base OID from the segment's link type; the series also gets a fixed
     * OID, an interface OID suffixed with ifIndex (ifIndex 3 gives one ending in .1.1.3), the
     * controller's protocol properties and an empty instance string.
     */
    private void createRealTimeTrendsSeries() {
        SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG, "inside createRealTimeTrends with ifIndex: " + 
                                                          monSegRec.ifIndex);
        String instance = "";
        int mediaType = 0;
        String baseOID = null;
        int dataLinkType = monSegRec.dataLinkType;
        switch( dataLinkType ) {
          case ETHERNET_8023: // ethernet
            mediaType = 6;
            baseOID = ".1.3.6.1.2.1.16.2.2.1";
            break;
          case TOKENRING_8025: // token ring
            mediaType = 6;
            // Bit 0 of rmonType, the bit SeghpUtils.isGTrendCompliant treats as RMON1, selects
            // between the two token-ring base OIDs.
            if( (monSegRec.rmonType & 1) == 1 ) {
                baseOID = ".1.3.6.1.4.1.23.2.15.2.1.1";
            } else {
                baseOID = ".1.3.6.1.2.1.16.2.4.1";
           }
            break;
          case FDDI: // FDDI
            mediaType = 23;
            baseOID = ".1.3.6.1.4.1.23.2.69.2.1.1";
            break;
          // Any other link type leaves trendSeries unassigned.
          default:
            return;
        }
        trendSeries = new TrendSeries( mediaType, instance, 
                                     ".1.3.6.1.2.1.16.2.1.1", baseOID, 
                 ".1.3.6.1.2.1.2.2.1.1." + monSegRec.ifIndex,
                                     controller.getProtocolProperties(),
                                     5);
        trendSeries.setName( SeghpView.resourceBundle.getString("SEGHP_PACKETS_PER_SEC") );
        SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG, "return from createRealTimeTrends");
    }

    /**
     * Builds the history series: the instance OID ends with the stats row, so statsIndex 2 on
     * Ethernet gives .1.3.6.1.2.1.16.1.1.1.5.2, paired with a type string and three fixed OIDs.
     */
    private void createGTrendsSeries( int statsIndex ) {
        SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG, "inside createGTrends with statsIndex: " +
                                                         statsIndex + " stdTRStatIndex: " + monSegRec.stdTRPStatIndex );
        String instance = null;
        String type = ""; 
        int dataLinkType = monSegRec.dataLinkType;
        switch( dataLinkType ) {
          case ETHERNET_8023: // ethernet
            type = "Ether";
            instance = ".1.3.6.1.2.1.16.1.1.1.5." + statsIndex;
            break;
          case TOKENRING_8025: // token ring
            // check whether the agent is version 1.30 or above
            if( (monSegRec.version).compareTo("1.30") >= 0 ) {
                instance = ".1.3.6.1.2.1.16.1.3.1.5." + monSegRec.stdTRPStatIndex;
                type = "RFC1513P";
            } else {
                instance = ".1.3.6.1.4.1.23.2.15.1.1.1.5." + statsIndex;
                type = "TRing";
           }
            break;
          case FDDI: // FDDI
            instance = ".1.3.6.1.4.1.23.2.69.1.1.1.22." + statsIndex;
            type = "Fddi";
            break;
          default:
            return;
        }
        trendSeries = new TrendSeries(instance, type, 
                    ".1.3.6.1.4.1.23.4.16.1.1", ".1.3.6.1.4.1.23.4.16.3.1", 
                                      ".1.3.6.1.4.1.23.4.16.2.1", 
                             controller.getProtocolProperties(),
                                      5);
        trendSeries.setName( SeghpView.resourceBundle.getString("SEGHP_PACKETS_PER_SEC") );
        SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG, "return from createGTrends");
    }

    /**
     * Runs one getAgentData call off the caller's thread and turns each of the four checked
     * exceptions it catches into a handleError code from 32768 to 32771.
     */
    private static class TrendDataFetcherThread extends Thread {
        private SeghpTrends owner;
        private SeghpTrends trendsClass;
        private int duration;

        TrendDataFetcherThread( SeghpTrends owner, SeghpTrends tc,
                                int duration ) {
            super("SeghpTrendDataFetcherThread");
            this.owner = owner;
            this.trendsClass = tc;
            this.duration = duration;
        }

        public void run() {
            try {
                // trendDd is read from the trends object when the thread runs, not when the thread
                // is created.
                trendsClass.trendDd.getAgentData(duration);
            } catch(UninitializedDataDefinitionException e ) {
                trendsClass.handleError(32768);
            } catch( ProxyAddressNotSetException e ) {
                trendsClass.handleError(32769);
            } catch( ProxyNotRespondingException e) {
                trendsClass.handleError(32770);
            } catch( IllegalTrendDateArgumentException e) {
                trendsClass.handleError(32771);
            }

            // Drops the reference once the fetch and any error handling finish, so the thread no
            // longer holds the trends object.
            trendsClass = null;
        }
    }

    /**
     * Closes the data definition captured when the thread was created, so later changes to the
     * owner's field, such as shutdown clearing it, do not affect this close.
     */
    private static class SeghpTrendCloserThread extends Thread {
        private SeghpTrends owner;
        private TrendDataDefinition trendDd;

        SeghpTrendCloserThread( SeghpTrends owner, TrendDataDefinition trendDd ) {
            super("SeghpTrendCloserThread");
            this.owner = owner;
            this.trendDd = trendDd;
        }

        public void run() {
            // trendDd is null here when close ran before createDDForTrends built one; the thread
            // then only logs.
            if( trendDd == null ) {
                SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG, "SeghpTrendCloserThread.run() - trendDd is null");
                return;
            }

            // close the Trend DD
            trendDd.close();
            trendDd = null;
        }
    }

}
