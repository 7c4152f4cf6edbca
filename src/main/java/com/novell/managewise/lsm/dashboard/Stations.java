/*
 * Shows a top-N bar graph of stations for one host control index. Callers set the controller and
 * the host index, which loads the protocol properties, and call getPanel before anything draws.
 * handleUserAction then tears down any previous session and opens a new top-N session through
 * HostTopNUtility. Each top-N report that arrives through TopNClientInterface rebuilds a
 * GroupDataDefinition with one rate bar per reported host and asks the agent for data. gdd, bg,
 * currentBars, canClose and m_subOption are shared by the build, teardown, suspend/resume and stop
 * paths. Errors are forwarded to the controller or to the exception listener as numeric codes.
 */
package com.novell.managewise.lsm.dashboard;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.managewise.lego.Bar;
import com.novell.managewise.lego.BarDataDefinition;
import com.novell.managewise.lego.BarGraph;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataListener;
import com.novell.managewise.lego.GroupDataDefinition;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.RateDataItem;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.MacToDisplayNameDataItem;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.hosttopn.HostTopNUtility;
import com.novell.managewise.lsm.hosttopn.HostandRate;
import com.novell.managewise.lsm.hosttopn.TopNClientInterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class Stations implements TopNClientInterface,  DataListener {
    /**
     * Guards the one-time creation of bg and currentBars; only createBarGraph sets it.
     */
    private boolean createBarGraphCalled = false;
    private LSMCache lsmCache;
    public final static int s_SHOW_TOPN = 1;
    HostTopNUtility hostTopNUtility;
    private ObjectEntry oe;
    private DashboardControllerListener intf;
    public Properties prop;
    public GroupDataDefinition gdd;
    int m_curOption = s_SHOW_TOPN;
    int m_subOption = -1;
    /**
     * Host control index used in the top-N session, in the owner string and inside every OID built
     * for the bars; it defaults to 1 until setHostIndex runs.
     */
    int m_hostInx = 1;
    int hostTopNCtrlInx;
    int m_hostTopNGrantedSize = -1;
    Vector v;
    /**
     * Both sample times are passed unchanged to createTopNSession, regular first and initial
     * second in this class's naming.
     */
    int regularSamplesTime = 50;
    int initsampleTime = 2;
    /** set to true once the bars and their data definition have been created */
    boolean canClose = false;
    BarGraph bg;
    JPanel dashboardPanel;
    JPanel p;
    /**
     * Holds the bars of the current report so that a later teardown can remove them from bg;
     * createBarGraph allocates 8 slots, matching topNSize.
     */
    Bar[] currentBars;
    String agentadd;
    DashboardExceptionListener DashboardExceptionListener;
    DashboardView viewObj;
    private int dataLinkType = 1;
    private ResourceBundle strings;
    //Owner string settings
	String strScreenName = "Dashboard Window"; //<NLS_MANDATORY>
	int ownerStrSize = 128;
	String ownerString;
	
    public Stations(DashboardExceptionListener DashboardExceptionListener,
            DashboardView viewObj, int datalinkType,LSMCache lsmCache,
            ResourceBundle strings, ObjectEntry oe) {
        this.dataLinkType = datalinkType;
        this.DashboardExceptionListener = DashboardExceptionListener;
        this.lsmCache = lsmCache;
        this.hostTopNUtility = new HostTopNUtility(this);
        this.strings= strings;
        this.viewObj = viewObj;
        this.oe = oe;
    }

    public Stations() {
    }

    /**
     * Stores the controller. It must run before setHostIndex or any error callback, which
     * dereference intf.
     */
    void setDashboardControllerListener(DashboardControllerListener intf) {
        this.intf = intf;
    }

    /**
     * Caches the controller's properties in prop. showTopNStations reads TARGET_ADDRESS from prop
     * and each report passes prop to gdd, so setHostIndex must run before a session is shown.
     */
    protected Properties getProtocolProperties() {
        prop = intf.getProtocolProperties();
        return prop;
    }

    void setHostIndex(int index){
        this.m_hostInx = index;
        getProtocolProperties();
    }
    /**
     * Creates a fresh panel on every call. createBarGraph adds the graph to whichever panel is
     * current, so getPanel must run before the first graph is built.
     */
    JPanel getPanel() {
        dashboardPanel = new JPanel();
        dashboardPanel.setBackground(Color.lightGray);
        dashboardPanel.setPreferredSize(new Dimension(100, 100));
        return dashboardPanel;
    }

    synchronized void handleUserAction(int subOption) {
        // Rebuilds only when the suboption changes; selecting 3 twice in a row makes the second
        // call do nothing.
        if (m_subOption != subOption) {
            destroyTopN();
            m_subOption = subOption;
            showTopNStations(subOption);
        }
    }

    synchronized void showTopNStations(int subOption) {
        // Eight matches the eight Bar slots in currentBars, which each report fills by host
        // position.
        int topNSize = 8;
        ownerString = buildOwnerString();
        hostTopNUtility.createTopNSession(m_hostInx, subOption, initsampleTime, regularSamplesTime, topNSize, ownerString, (String)prop.get("TARGET_ADDRESS"), prop);
        if (!createBarGraphCalled) {
            createBarGraph();
        }
        // loadString indexes by subOption - 1, so only suboptions 1 to 7 produce a title here.
        bg.setTitle(loadString(subOption));
        bg.repaint();
    }
   
    public void topNReportAvailable(Vector v) {
        // A null report is ignored, and whatever graph and data definition are current stay as
        // they are.
        if (v == null) {
            return;
        }
        if (!createBarGraphCalled) {
            createBarGraph();
        }
        // Closes the previous report's data definition and removes its bars before a new set is
        // built; canClose records that such a set exists.
        if (canClose) {
            bg.setEnabled(false);
            bg.setVisible(false);
            gdd.close();
            for(int i = 0; i < currentBars.length; i++)
                bg.removeBar(currentBars[i]);
            canClose = false;
        }
        gdd = new GroupDataDefinition();

        canClose = true;
        gdd.setRefreshRate(5);

        // Suboptions 1–4 use scale type false with range 0..10000, and 5–7 use scale type true
        // with 0..100. Any other value keeps whatever scale bg already had.
        switch(m_subOption){

        case 1 : //packetsIn
            bg.setScaleType(false);
            bg.setScaleValues(0,10000);
            break;

        case 2 : //packetsOut
            bg.setScaleType(false);
            bg.setScaleValues(0,10000);
            break;

        case 3 : //octetsIn
            bg.setScaleType(false);
            bg.setScaleValues(0,10000);
            break;

        case 4 : //octetsOut
            bg.setScaleType(false);
            bg.setScaleValues(0,10000);
            break;

        case 5 : //errors
            bg.setScaleType(true);
            bg.setScaleValues(0,100);
            break;

        case 6 : //broadcasts
            bg.setScaleType(true);
            bg.setScaleValues(0,100);
            break;

        case 7 : //multicast
            bg.setScaleType(true);
            bg.setScaleValues(0,100);
            break;
        }

        bg.repaint();
        bg.setVisible(true);
        gdd.setProtocolProperties(prop);
        Object val1 = null;
        Object val2 = null;
        Object val3 = null;

        // Builds one bar per reported host. i also indexes currentBars, so a report can fill at
        // most its 8 slots.
        for (int i=0; i< v.size(); i++) {



            HostandRate hde = (HostandRate)v.elementAt(i);
            /* this is the host which we need to use for our graph instead of index 
               this index is used to calculate the relative index of stats we want to monitor
             */
            StringBuffer title = new StringBuffer(".1.3.6.1.2.1.16.4.2.1.1");
            title.append(".");
            title.append(m_hostInx);
            title.append(".6.");
            title.append(hde.hostAddrOid);

            String oid = title.toString(); 
            SnmpIdentifier oid1 = new SnmpIdentifier(oid,1,3);
        
            // Supplies the bar's title from the title OID, resolved with the view's object entries
            // and the cache.
            MacToDisplayNameDataItem mdi = new MacToDisplayNameDataItem(oid1,viewObj.oes,lsmCache);

            Bar bar = null;
            StringBuffer oidValueBuffer = null;

           
            boolean timeTicks=false;
            // Chooses the counter column by suboption; an unmatched suboption falls back to the
            // packets-in column.
            if(m_subOption==1){
                oidValueBuffer = new StringBuffer(".1.3.6.1.2.1.16.4.2.1.4"); //packets in
            } else if(m_subOption==2) {
                oidValueBuffer = new StringBuffer(".1.3.6.1.2.1.16.4.2.1.5"); //packets out            
            } else if(m_subOption==3) {
                oidValueBuffer = new StringBuffer(".1.3.6.1.2.1.16.4.2.1.6"); //Octets in             
            } else if(m_subOption==4) {
                oidValueBuffer = new StringBuffer(".1.3.6.1.2.1.16.4.2.1.7"); //Octets out 
            } else if(m_subOption==5){
                oidValueBuffer = new StringBuffer(".1.3.6.1.2.1.16.4.2.1.8"); //Errors
                timeTicks=true;
            } else if(m_subOption==6) {
                oidValueBuffer = new StringBuffer(".1.3.6.1.2.1.16.4.2.1.9"); //Broadcasts
                timeTicks = true;
            } else if(m_subOption==7) {
                oidValueBuffer = new StringBuffer(".1.3.6.1.2.1.16.4.2.1.10"); //Multicast             
                timeTicks = true;
            } else {
                oidValueBuffer = new StringBuffer(".1.3.6.1.2.1.16.4.2.1.4");
            }
            oidValueBuffer.append(".");
            oidValueBuffer.append(m_hostInx);
            oidValueBuffer.append(".6.");
            oidValueBuffer.append(hde.hostAddrOid);

            
            oid = oidValueBuffer.toString();
            val1 = new SnmpIdentifier(oid,1,5);
            val2 = new SnmpIdentifier(".1.3.6.1.2.1.1.3",0,7);
            RateDataItem rdi = new RateDataItem((SnmpIdentifier)val1,(SnmpIdentifier)val2);

            // Only errors, broadcasts and multicasts (suboptions 5–7) set a ticks-per-second value
            // on the rate item.
            if(timeTicks==true){
                rdi.setTimeTicksPerSecond(6000);
            int averageValue = 0;
            }
            bar = new Bar();
            // Kept so that the next report, destroyTopN or the canClose teardown can remove this
            // bar from bg.
            currentBars[i]=bar; //so that we can remove these from bargraph later
            BarDataDefinition bdd = new BarDataDefinition();
            bdd.setBar(bar);
            bdd.setRefreshRate(5);

            bdd.setValueDataItem (rdi);
            bdd.setTitleDataItem (mdi); 
            bar.setBarDataListener(bg);
            gdd.add(bdd);

        }

        // Registers this object so DataNotification can forward non-zero codes to the controller.
        gdd.addDataListener(this);

        // Not-initialized maps to handler code 2 and no proxy address to code 3; an unresponsive
        // server only updates the status text. canClose is already set, so later teardown still
        // closes this gdd.
        try{
            gdd.getAgentData();
        } catch (UninitializedDataDefinitionException udde) {
            this.DashboardExceptionListener.handleException(2);
        } catch (ProxyAddressNotSetException pe) {
            this.DashboardExceptionListener.handleException(3);
        } catch (com.novell.managewise.lego.ProxyNotRespondingException pnre) {
            viewObj.setStatusText(LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
        }
    } 
    /**
     * Always closes gdd if one exists. Bars are removed only while canClose is set, and the
     * session is destroyed while a suboption is active. m_subOption is reset so the next
     * handleUserAction rebuilds.
     */
    public void destroyTopN(){
        if (gdd != null) {
            gdd.close();
        }
        if (canClose){
            canClose = false;
            if (bg != null) {
                bg.setEnabled(false);
                bg.setVisible(false);
                // Walks all eight slots of currentBars, the capacity allocated in createBarGraph,
                // rather than the size of the last report.
                for(int i = 0; i <= 7; i++)
                    bg.removeBar(currentBars[i]);
                bg.setVisible(true);
            }
        }
        if (m_subOption != -1) {
            hostTopNUtility.destroyTopNSession();
        }
        m_subOption = -1;
    }
   
    /**
     * If no graph exists yet, this builds one that is never added to the panel.
     * createBarGraphCalled stays false, so the next show or report still runs createBarGraph and
     * replaces bg.
     */
    public void disableGraph() {
        System.out.println("alex:value of BarGraph object is:"+bg);
        if (bg == null) {
            bg = new BarGraph();
        }
        bg.setVisible(false);
    }
   
    private String loadString(int i){
        // Suboption 1 maps to "PACKETS_IN" and 7 to "MULTICASTS_"; 0 or 8 would index outside the
        // array and throw ArrayIndexOutOfBoundsException.
        String[] skey = { "PACKETS_IN", "PACKETS_OUT", "BYTES_IN", "BYTES_OUT",//<NLS_MANDATORY>
            "ERRORS_", "BROADCASTS_", "MULTICASTS_"                   //<NLS_MANDATORY>
        };
        System.out.println("alex: Stations::loadString() value of header is = "+strings.getString(skey[i-1]));
        return strings.getString(skey[i-1]);
    }

    /**
     * Builds the owner string for the host control row.
     *@return the owner string
     */
    private String buildOwnerString() {
        // With host index 2, the cache receives "HostIndex 2", the screen name and the size limit
        // of 128.
        return lsmCache.buildOwnerString(oe,"HostIndex "+m_hostInx,strScreenName,ownerStrSize);
    }

    public void destruct() {
    }
    public void controlRowCreationError(int i){
        System.out.println("alex:value of i in cotrolrowCreationError is:"+i);
        // Only this callback passes its code through. The three callbacks below always report code
        // 15, whatever their argument.
        intf.handleError(i);
    }
    public void snmpGetOperationError(int i){
        intf.handleError(15);
    }
    public void snmpSetOperationError(int i){
        intf.handleError(15);
    }
    public void ZeroGrantedSize(){
        intf.handleError(15);
    }

    public void DataNotification(DataDefinition c, int ex, int val) {
        // Code 0 is treated as success and produces no error.
        if(ex != 0)
            intf.handleError(ex);

    }

    public void suspend() {
        // gdd is null until the first report arrives, but the top-N session is suspended
        // regardless; resume mirrors this.
        if(gdd != null)
            gdd.suspend();
        hostTopNUtility.suspendTopNSession();

    }

    public void resume() {
        if(gdd != null)
            gdd.resume();
        hostTopNUtility.resumeTopNSession();

    }
    private void createBarGraph() {
        // Set first, so later reports and shows never build a second graph.
        createBarGraphCalled = true;
        bg = new com.novell.managewise.lego.BarGraph();
        bg.setScaleType(true);
        bg.setEnabled(true);
        bg.set3DEdges(false);
        bg.setTitles(strings.getString("DATA"),strings.getString("NODENAMES"));
        bg.setScaleValues(0,100);
        bg.setVisible(true);
        bg.setBackgroundColor(Color.lightGray);
        // Depends on getPanel having set dashboardPanel, and makes the graph the panel's only
        // cell.
        dashboardPanel.setLayout(new GridLayout(1, 1));
        dashboardPanel.add(bg);
        dashboardPanel.setVisible(true);
        dashboardPanel.validate();
        currentBars = new Bar[8];
    }

    /**
     * Like destroyTopN, but the bars stay on the graph. The session is destroyed while a suboption
     * is active.
     */
    public void stopCalled(){
        if (gdd != null) {
            gdd.close();
        }
        // Clearing canClose means a following report or destroyTopN skips removing the bars that
        // are still on the graph.
        if (canClose){
            canClose = false;
        }
        if (m_subOption != -1) {
            hostTopNUtility.destroyTopNSession();
        }
        m_subOption = -1;
    }
}
