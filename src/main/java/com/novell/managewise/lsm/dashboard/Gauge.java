/*
 * Drives a four-dial gauge panel for one network segment. init builds the dials and the panel.
 * createDataDefinitions then wires one SNMP-backed value formula to each dial for the segment's
 * link type and starts polling through a GroupDataDefinition. Listener callbacks pass polling
 * errors and proxy failures on to the controller or the view. Thresholds flow both ways:
 * setThresholds pushes alarm thresholds onto dials 1, 3 and 4, and thresholdChanged turns a user
 * change on those dials into a changeAlarm call on the shared Dashboard alarm set. Calls must run
 * in the order init, setDashboardControllerListener, createDataDefinitions; suspend and close do
 * nothing until a group has been built.
 */
package com.novell.managewise.lsm.dashboard;

import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DataListener;
import com.novell.managewise.lego.ErrorListenerAdapter;
import com.novell.managewise.lego.GaugeDataDefinition;
import com.novell.managewise.lego.GaugeUI;
import com.novell.managewise.lego.GaugeUIListener;
import com.novell.managewise.lego.GroupDataDefinition;
import com.novell.managewise.lego.MathDataItem;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyListener;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.RateDataItem;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.UtilDataItem;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.managewise.lsm.setsegalarms.AlarmValue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JPanel;

/**
 * The Gauge class represents the Gauge view of the selected (in the Tree Panel)
 * segment (Ethernet, Token Ring or FDDI).
 */

public
class Gauge extends  ErrorListenerAdapter
                    implements DataListener, GaugeUIListener, ProxyListener,               
                    LSMCacheConstants         
{
    /**
     * Link type stored by the last createDataDefinitions call; thresholdChanged picks its alarm
     * slots from it. It stays 0 until that call, so a threshold change before then matches no
     * branch.
     */
    private int dataLink;
    /**
     * Segment looked up through intf by the most recent builder; it supplies the indices, the
     * speed and the MIB flag used to build every OID and formula.
     */
    private Segment segment;
    private int eventIndex;
    private int [] alarmIndex = new int[3];
    private boolean flag1 = false;
    private boolean flag2 = false;
    private boolean flag3 = false;
    /**
     * Utilization, packet and broadcast thresholds are written only by setThresholds, and only for
     * non-negative entries.
     */
    private int utilThreshold;
    private int packetThreshold;
    private int broadcastThreshold;

    /**
     * Static, so every Gauge instance shares one panel; a later init replaces it, and
     * setThresholds repaints whichever panel was created last.
     */
    static JPanel panel;

    String agentadd;

    /**
     * Static dials: init reassigns all four, and each builder binds its gauge definitions to
     * whatever they hold at that moment. Before the first init they are null, so the definitions
     * would get null display items.
     */
    static GaugeUI dial1;
    static GaugeUI dial2;
    static GaugeUI dial3;
    static GaugeUI dial4;

    int protocol;
    /**
     * Refresh rate applied to the group and to every gauge definition inside it; nothing in this
     * class changes it after it is set here.
     */
    private int currentRefreshRate = 5;
    /**
     * Receives code 2 for an uninitialised definition and code 3 for a missing proxy address when
     * polling starts.
     */
    private DashboardExceptionListener DashboardExceptionListener;
    /**
     * Controller that supplies segments and protocol properties and takes polling error codes. It
     * is set only by setDashboardControllerListener, and every builder and DataNotification
     * dereference it.
     */
    private DashboardControllerListener intf;
    /**
     * Status-bar target for proxy messages; resume also reads its status field to decide whether
     * to replace it.
     */
    DashboardView viewObj;
    /**
     * Group that polls all four gauges. Each successful build replaces it, and it stays null until
     * a recognised link is built.
     */
    GroupDataDefinition gdd;
    private Properties protocolProperties;
    private ResourceBundle strings;

    /**
     * Read by position. Entries 0 and 1 feed utilization, 2 to 6 feed errors, 0 also feeds
     * packets, and 7 feeds broadcasts; each one gets the segment index appended as its last
     * component.
     */
    private String[] StandardEthernetOID = 
    {
        ".1.3.6.1.2.1.16.1.1.1.5", ".1.3.6.1.2.1.16.1.1.1.4",
        ".1.3.6.1.2.1.16.1.1.1.8", ".1.3.6.1.2.1.16.1.1.1.9",
        ".1.3.6.1.2.1.16.1.1.1.10", ".1.3.6.1.2.1.16.1.1.1.11", 
        ".1.3.6.1.2.1.16.1.1.1.12", ".1.3.6.1.2.1.16.1.1.1.6"
    };

    /**
     * Entries 0, 1 and 12 take the P-stats index (utilization, packets, broadcasts). Entries 2 to
     * 11, 13 and 14 take the ML-stats index (errors and the two extra utilization terms).
     */
    private String[] StandardTokenRingOID = 
    {
        ".1.3.6.1.2.1.16.1.3.1.5", ".1.3.6.1.2.1.16.1.3.1.4",
        ".1.3.6.1.2.1.16.1.2.1.14", ".1.3.6.1.2.1.16.1.2.1.15",
        ".1.3.6.1.2.1.16.1.2.1.16", ".1.3.6.1.2.1.16.1.2.1.17", ".1.3.6.1.2.1.16.1.2.1.18",
        ".1.3.6.1.2.1.16.1.2.1.19", ".1.3.6.1.2.1.16.1.2.1.20",
        ".1.3.6.1.2.1.16.1.2.1.21", ".1.3.6.1.2.1.16.1.2.1.22",
        ".1.3.6.1.2.1.16.1.2.1.23", ".1.3.6.1.2.1.16.1.3.1.6", ".1.3.6.1.2.1.16.1.2.1.5", ".1.3.6.1.2.1.16.1.2.1.4"
    };

    /**
     * Used when the segment reports no standard MIB. It keeps the same positional layout as the
     * standard token-ring table, but every entry gets the plain segment index.
     */
    private String[] NovellTokenRingOID = 
    {
        ".1.3.6.1.4.1.23.2.15.1.1.1.5",
        ".1.3.6.1.4.1.23.2.15.1.1.1.4",
        ".1.3.6.1.4.1.23.2.15.1.1.1.17",
        ".1.3.6.1.4.1.23.2.15.1.1.1.18",
        ".1.3.6.1.4.1.23.2.15.1.1.1.19",
        ".1.3.6.1.4.1.23.2.15.1.1.1.20",
        ".1.3.6.1.4.1.23.2.15.1.1.1.21",
        ".1.3.6.1.4.1.23.2.15.1.1.1.22",
        ".1.3.6.1.4.1.23.2.15.1.1.1.23",
        ".1.3.6.1.4.1.23.2.15.1.1.1.24",
        ".1.3.6.1.4.1.23.2.15.1.1.1.25",
        ".1.3.6.1.4.1.23.2.15.1.1.1.26",
        ".1.3.6.1.4.1.23.2.15.1.1.1.6",
        ".1.3.6.1.4.1.23.2.15.1.1.1.9", 
        ".1.3.6.1.4.1.23.2.15.1.1.1.8" 
    };

    /**
     * Entries 0, 1 and 9 to 12 feed utilization, 2 to 7 feed errors, 0 feeds packets and 8 feeds
     * broadcasts, all with the segment index appended.
     */
    private String[] NovellFDDIOID = 
    {
        ".1.3.6.1.4.1.23.2.69.1.1.1.22",
        ".1.3.6.1.4.1.23.2.69.1.1.1.21",
        ".1.3.6.1.4.1.23.2.69.1.1.1.6",
        ".1.3.6.1.4.1.23.2.69.1.1.1.13",
        ".1.3.6.1.4.1.23.2.69.1.1.1.14",
        ".1.3.6.1.4.1.23.2.69.1.1.1.15",
        ".1.3.6.1.4.1.23.2.69.1.1.1.27",
        ".1.3.6.1.4.1.23.2.69.1.1.1.28",
        ".1.3.6.1.4.1.23.2.69.1.1.1.23",
        ".1.3.6.1.4.1.23.2.69.1.1.1.10",
        ".1.3.6.1.4.1.23.2.69.1.1.1.9",
        ".1.3.6.1.4.1.23.2.69.1.1.1.5",
        ".1.3.6.1.4.1.23.2.69.1.1.1.4"
    };


    /**
     * Only stores collaborators. intf, the dials and gdd are still unset afterwards, so init and
     * setDashboardControllerListener must follow before any data definition is built.
     */
    public
    Gauge(  DashboardExceptionListener listen,
            DashboardView simobj, ResourceBundle strings)
    {
        this.DashboardExceptionListener = listen;
        this.strings = strings;
        this.viewObj = simobj;
    }


    /**
     * Delegates to intf, so it throws a NullPointerException if setDashboardControllerListener has
     * not run. Each builder calls it again, so a new group always takes the controller's current
     * properties.
     */
    protected Properties getProtocolProperties()
    {
        return intf.getProtocolProperties();
    }
            

    /**
     * Must run before createDataDefinitions and before any DataNotification can arrive, since both
     * dereference intf.
     */
    void setDashboardControllerListener(DashboardControllerListener iface)
    {
        intf = iface;
    }


    /**
     * A link of 12003 builds the Ethernet set, 12004 the Token Ring set and 12005 the FDDI set.
     * Any other value still stores the link, but leaves gdd as it was and makes no request. This
     * requires intf to be set through setDashboardControllerListener and the dials to exist from
     * init.
     */
    public
    void createDataDefinitions(int link, long segmentId)
    {
        // Stored before the dispatch, so even an unrecognised link changes how thresholdChanged
        // routes later dial changes, while gdd keeps any earlier group.
        dataLink = link;
        if (link == ETHERNET_8023)
            createDataDefinitionForEthernet(segmentId);
        else if (link == TOKENRING_8025)
            createDataDefinitionForToken(segmentId);
        else if (link == FDDI)
            createDataDefinitionForFDDI(segmentId);
    }


    /**
     * Builds four gauge definitions, one per dial, under a fresh group and starts polling. Every
     * counter OID is a table entry followed by the segment index.
     */
    private
    void createDataDefinitionForEthernet(long segmentId)
    {
        gdd = new GroupDataDefinition();
        // Registers this object before polling starts, so DataNotification receives error codes
        // from this group's first poll onward.
        gdd.addDataListener(this);
        // Replaces the stored segment; thresholdChanged does not read it, but the builders take
        // the index and speed from it.
        segment = intf.getSegment( segmentId);
        
        int index = segment.getIndex();
        
        int speed = segment.getSpeed();
        
        // Properties are stored in the field as well as handed to the group.
        protocolProperties = getProtocolProperties();
        gdd.setProtocolProperties (protocolProperties);
        gdd.setRefreshRate(currentRefreshRate);

        /* utilization in */
        GaugeDataDefinition wGdd = new GaugeDataDefinition();
        wGdd.setDisplayItem (dial1);
        // Counter identifiers are built by appending the index: with index 3 the OID becomes the
        // table entry followed by .3. Every counter here is typed 1 on the OID and 5 on the
        // identifier.
        OID wOid = new OID(StandardEthernetOID[0]);
        wOid.append(new OID((new Integer(index)).toString()));
        wOid.setType(1);        
        SnmpIdentifier wIdentifier1 = new SnmpIdentifier();
        wIdentifier1.setOID(wOid);
        wIdentifier1.setSnmpType(5);

        OID wOid1 = new OID(StandardEthernetOID[1]);
        wOid1.append(new OID((new Integer(index)).toString()));
        wOid1.setType(1);
        SnmpIdentifier wIdentifier2 = new SnmpIdentifier();
        wIdentifier2.setOID(wOid1);
        wIdentifier2.setSnmpType(5);

        // Scalar identifier with no index appended and SNMP type 7 instead of 5. It becomes v2,
        // the divisor term of the formula below.
        OID wOid2 = new OID(".1.3.6.1.2.1.1.3.0");
        wOid2.setType(1);        
        SnmpIdentifier wIdentifier3 = new SnmpIdentifier();
        wIdentifier3.setOID(wOid2);
        wIdentifier3.setSnmpType(7);
        
        // The speed is pasted into the formula text, so the formula is fixed at build time and a
        // later speed change takes effect only after a rebuild.
        String strTmp = String.valueOf(speed);
        
        // Going by the addition order below, v0 is table entry 1, v1 is entry 0 (weighted by 8)
        // and v2 is the time identifier. Each term is a v-minus-h difference. With speed 10000000
        // the factor is 10000000/80000 = 125, so differences of 100, 1000 and 500 give (100 +
        // 8000) / (125 * 500) = 0.1296. A speed of 0 puts a zero divisor into the text.
        DataItem wMathDataItem1 = new UtilDataItem("((v0-h0)+((v1-h1)*8))/((" + strTmp +"/80000)*(v2-h2))");
        // Addition order fixes the v-numbering, so swapping these three calls changes which
        // counter carries the weight of 8 and which one divides.
        wMathDataItem1.addDataIdentifier (wIdentifier2);
        wMathDataItem1.addDataIdentifier (wIdentifier1);
        wMathDataItem1.addDataIdentifier (wIdentifier3);
        
        // The gauge definition shows the value of this item on dial1; its refresh rate matches the
        // group's.
        wGdd.setValueDataItem(wMathDataItem1);
        wGdd.setRefreshRate(currentRefreshRate);
        gdd.add(wGdd);

        /* Errors in */
        GaugeDataDefinition wGdd1 = new GaugeDataDefinition();
        // Errors go to dial2, the only dial without a threshold listener.
        wGdd1.setDisplayItem(dial2);
        OID wOid3 = new OID(StandardEthernetOID[2]);
        wOid3.append(new OID((new Integer(index)).toString()));
        wOid3.setType(1);
        SnmpIdentifier wIdentifier4 = new SnmpIdentifier();
        wIdentifier4.setOID(wOid3);
        wIdentifier4.setSnmpType(5);

        OID wOid4 = new OID(StandardEthernetOID[3]);
        wOid4.append(new OID((new Integer(index)).toString()));
        wOid4.setType(1);
        SnmpIdentifier wIdentifier5 = new SnmpIdentifier();
        wIdentifier5.setOID(wOid4);
        wIdentifier5.setSnmpType(5);

        OID wOid5 = new OID(StandardEthernetOID[4]);
        wOid5.append(new OID((new Integer(index)).toString()));
        wOid5.setType(1);
        SnmpIdentifier wIdentifier6 = new SnmpIdentifier();
        wIdentifier6.setOID(wOid5);
        wIdentifier6.setSnmpType(5);

        OID wOid6 = new OID(StandardEthernetOID[5]);
        wOid6.append(new OID((new Integer(index)).toString()));
        wOid6.setType(1);
        SnmpIdentifier wIdentifier7 = new SnmpIdentifier();
        wIdentifier7.setOID(wOid6);
        wIdentifier7.setSnmpType(5);

        OID wOid7 = new OID(StandardEthernetOID[6]);
        wOid7.append(new OID((new Integer(index)).toString()));
        wOid7.setType(1);
        SnmpIdentifier wIdentifier8 = new SnmpIdentifier();
        wIdentifier8.setOID(wOid7);
        wIdentifier8.setSnmpType(5);

        OID wOid8 = new OID(".1.3.6.1.2.1.1.3.0");
        wOid8.setType(1);        
        SnmpIdentifier wIdentifier9 = new SnmpIdentifier();
        wIdentifier9.setOID(wOid8);
        wIdentifier9.setSnmpType(7);        
        
        // Sums five counter differences, table entries 2 to 6 in addition order, and divides by
        // the difference of the sixth identifier, the time value added last.
        DataItem wMathDataItem2 = new MathDataItem("((v0-h0)+(v1-h1)+(v2-h2)+(v3-h3)+(v4-h4))/(v5-h5)");
        wMathDataItem2.addDataIdentifier (wIdentifier4);
        wMathDataItem2.addDataIdentifier(wIdentifier5);
        wMathDataItem2.addDataIdentifier(wIdentifier6);
        wMathDataItem2.addDataIdentifier(wIdentifier7);
        wMathDataItem2.addDataIdentifier(wIdentifier8);
        wMathDataItem2.addDataIdentifier (wIdentifier9);
        
        wGdd1.setValueDataItem(wMathDataItem2);
        wGdd1.setRefreshRate(currentRefreshRate);
        gdd.add(wGdd1);

        /* packets in */
        GaugeDataDefinition wGdd2 = new GaugeDataDefinition();
        wGdd2.setDisplayItem(dial3);
        // Same counter as the utilization formula's v1, read again as a plain rate against time.
        OID wOid9 = new OID(StandardEthernetOID[0]);
        wOid9.append(new OID((new Integer(index)).toString()));
        wOid9.setType(1);        
        SnmpIdentifier wIdentifier10 = new SnmpIdentifier();
        wIdentifier10.setOID(wOid9);
        wIdentifier10.setSnmpType(5);
        
        // Time identifier built through the three-argument constructor from the base string, index
        // 0 and type 7, instead of the OID steps used above.
        SnmpIdentifier wIdentifier11 = new SnmpIdentifier(".1.3.6.1.2.1.1.3",  0, 7);
        wGdd2.setValueDataItem(new RateDataItem(wIdentifier10,  wIdentifier11));
        wGdd2.setRefreshRate(currentRefreshRate);
        gdd.add(wGdd2);

        /* broadcasts in */
        GaugeDataDefinition wGdd3 = new GaugeDataDefinition();
        wGdd3.setDisplayItem(dial4);
        // Broadcast counter, table entry 7 with the segment index, turned into a rate the same way
        // as packets.
        OID wOid10 = new OID(StandardEthernetOID[7]);
        wOid10.append(new OID((new Integer(index)).toString()));
        wOid10.setType(1);
        SnmpIdentifier wIdentifier12 = new SnmpIdentifier();
        wIdentifier12.setOID(wOid10);
        wIdentifier12.setSnmpType(5);
        SnmpIdentifier wIdentifier13 = new SnmpIdentifier(".1.3.6.1.2.1.1.3",  0, 7);
        wGdd3.setValueDataItem(new RateDataItem(wIdentifier12,  wIdentifier13));
        wGdd3.setRefreshRate(currentRefreshRate);
        gdd.add(wGdd3);
        
        // Starts polling. Only these three failures are caught, and each is reported once without
        // a retry. gdd stays assigned either way, so suspend, resume and close still reach it.
        try 
        {
            gdd.getAgentData();
        } 
        catch(UninitializedDataDefinitionException wEx) 
        {
            // An uninitialised definition maps to code 2; the missing proxy address below maps to
            // code 3.
            DashboardExceptionListener.handleException (2);
        } 
        catch(ProxyAddressNotSetException wEx) 
        {
            DashboardExceptionListener.handleException (3);
        } 
        catch(ProxyNotRespondingException wEx) 
        {
            // Same status text as the ProxyNotResponding callback, so a failure at start-up and a
            // failure during polling look alike.
            viewObj.
            setStatusText(LSMUtilities.
            getErrorString
            ("SB_MW_SERVER_NOT_RESPONDING"));
        } 
    }


    /**
     * Chooses between the standard and the alternative token-ring OID tables from the segment's
     * MIB flag. It then builds the same four dials the Ethernet builder does, under a group tagged
     * with the segment id, and starts polling.
     */
    private
    void createDataDefinitionForToken(long segmentId)
    {
        gdd = new GroupDataDefinition();
        segment = intf.getSegment( segmentId);
        gdd.addDataListener(this);
        boolean isStandardMIBImplemented = segment.getStandardMIBImplemented();
        int speed = segment.getSpeed();
        int index = segment.getIndex();
        protocolProperties = getProtocolProperties();
        gdd.setProtocolProperties( protocolProperties);
        gdd.setRefreshRate(currentRefreshRate);
        // Tags the group's requests with the segment id, boxed as a Long.
        gdd.setRequestIdentifier( new Long(segmentId));
        
        // The MIB flag decides only which table and which indices are used; the formulas are the
        // same in both branches.
        if( isStandardMIBImplemented == true)
        {
            // The ML-stats index serves the error counters and the two extra utilization terms;
            // the P-stats index is read fresh at each use for utilization, packets and broadcasts.
            int MLIndex = segment.getMLStatsIndex();

            /* Util in-out */
            GaugeDataDefinition wGdd = new GaugeDataDefinition();
            wGdd.setDisplayItem( dial1);
            OID wOid = new OID( StandardTokenRingOID[0]);
            wOid.append(new OID( (new Integer( segment.getPStatsIndex())).toString()));
            wOid.setType( 1);
            SnmpIdentifier wIdentifier1 = new SnmpIdentifier();
            wIdentifier1.setOID( wOid);
            wIdentifier1.setSnmpType( 5);

            OID wOid1 = new OID(StandardTokenRingOID[1]);
            wOid1.append(new OID( (new Integer( segment.getPStatsIndex())).toString()));
            wOid1.setType(1);
            SnmpIdentifier wIdentifier2 = new SnmpIdentifier();
            wIdentifier2.setOID(wOid1);
            wIdentifier2.setSnmpType( 5);

            OID wOid2 = new OID( ".1.3.6.1.2.1.1.3.0");
            wOid2.setType( 1);
            SnmpIdentifier wIdentifier3 = new SnmpIdentifier();
            wIdentifier3.setOID( wOid2);
            wIdentifier3.setSnmpType( 7);

            String strTmp = String.valueOf( speed);
            // Entries 13 and 14 take the ML-stats index, unlike entries 0 and 1 above, so the
            // utilization formula mixes two indices.
            OID wOid14 = new OID(StandardTokenRingOID[13]);
            wOid14.append(new OID((new Integer(segment.getMLStatsIndex())).toString()));
            wOid14.setType( 1);
            SnmpIdentifier wIdentifier14 = new SnmpIdentifier();
            wIdentifier14.setOID( wOid14);
            wIdentifier14.setSnmpType( 5);

            OID wOid15 = new OID( StandardTokenRingOID[14]);
            wOid15.append(new OID((new Integer( segment.getMLStatsIndex())).toString()));
            wOid15.setType(1);
            SnmpIdentifier wIdentifier15 = new SnmpIdentifier();
            wIdentifier15.setOID( wOid15);
            wIdentifier15.setSnmpType( 5);

            // Going by addition order, v0 and v1 are entries 1 and 0 on the P-stats index, v2 is
            // time, and v3 and v4 are entries 14 and 13 on the ML-stats index; entries 0 and 13
            // are weighted by 3. With speed 4000000 the factor is 50, so v0 10, v1 20, v3 30, v4 5
            // and time 100 give (40 + 25*3) / (50*100) = 0.023.
            DataItem wMathDataItem1 = new UtilDataItem("(((v0-h0)+(v3-h3))+(((v1-h1)+(v4-h4))*3))/((" + strTmp +"/80000)*(v2-h2))");
            wMathDataItem1.addDataIdentifier( wIdentifier2);
            wMathDataItem1.addDataIdentifier( wIdentifier1);
            wMathDataItem1.addDataIdentifier( wIdentifier3);
            wMathDataItem1.addDataIdentifier( wIdentifier15);
            wMathDataItem1.addDataIdentifier( wIdentifier14);

            wGdd.setValueDataItem( wMathDataItem1);
            wGdd.setRefreshRate( currentRefreshRate);
            gdd.add( wGdd);

            /* Errors in */
            GaugeDataDefinition wGdd1 = new GaugeDataDefinition();
            wGdd1.setDisplayItem( dial2);
            OID wOid3 = new OID( StandardTokenRingOID[2]);
            wOid3.append(new OID((new Integer( MLIndex)).toString()));
            wOid3.setType( 1);
            SnmpIdentifier wIdentifier4 = new SnmpIdentifier();
            wIdentifier4.setOID(wOid3);
            wIdentifier4.setSnmpType( 5);

            OID wOid4 = new OID(StandardTokenRingOID[3]);
            wOid4.append(new OID((new Integer( MLIndex)).toString()));
            wOid4.setType( 1);
            SnmpIdentifier wIdentifier5 = new SnmpIdentifier();
            wIdentifier5.setOID( wOid4);
            wIdentifier5.setSnmpType(5);

            OID wOid5 = new OID( StandardTokenRingOID[4]);
            wOid5.append( new OID((new Integer( MLIndex)).toString()));
            wOid5.setType(1);
            SnmpIdentifier wIdentifier6 = new SnmpIdentifier();
            wIdentifier6.setOID( wOid5);
            wIdentifier6.setSnmpType(5);

            OID wOid6 = new OID(StandardTokenRingOID[5]);
            wOid6.append(new OID( (new Integer( MLIndex)).toString()));
            wOid6.setType(1);
            SnmpIdentifier wIdentifier7 = new SnmpIdentifier();
            wIdentifier7.setOID( wOid6);
            wIdentifier7.setSnmpType(5);

            OID wOid7 = new OID(StandardTokenRingOID[6]);
            wOid7.append(new OID( (new Integer( MLIndex)).toString()));
            wOid7.setType(1);
            SnmpIdentifier wIdentifier8 = new SnmpIdentifier();
            wIdentifier8.setOID(wOid7);
            wIdentifier8.setSnmpType(5);

            OID wOid8 = new OID(StandardTokenRingOID[7]);
            wOid8.append(new OID( (new Integer( MLIndex)).toString()));
            wOid8.setType(1);
            SnmpIdentifier wIdentifier9 = new SnmpIdentifier();
            wIdentifier9.setOID(wOid8);
            wIdentifier9.setSnmpType(5);

            OID wOid9 = new OID( StandardTokenRingOID[8]);
            wOid9.append( new OID((new Integer( MLIndex)).toString()));
            wOid9.setType( 1);
            SnmpIdentifier wIdentifier10 = new SnmpIdentifier();
            wIdentifier10.setOID( wOid9);
            wIdentifier10.setSnmpType( 5);

            OID wOid10 = new OID( StandardTokenRingOID[9]);
            wOid10.append( new OID((new Integer( MLIndex)).toString()));
            wOid10.setType( 1);
            SnmpIdentifier wIdentifier11 = new SnmpIdentifier();
            wIdentifier11.setOID( wOid10);
            wIdentifier11.setSnmpType( 5);

            OID wOid11 = new OID( StandardTokenRingOID[10]);
            wOid11.append( new OID((new Integer( MLIndex)).toString()));
            wOid11.setType( 1);
            SnmpIdentifier wIdentifier12 = new SnmpIdentifier();
            wIdentifier12.setOID( wOid11);
            wIdentifier12.setSnmpType( 5);

            OID wOid12 = new OID( StandardTokenRingOID[11]);
            wOid12.append( new OID((new Integer( MLIndex)).toString()));
            wOid12.setType( 1);
            SnmpIdentifier wIdentifier13 = new SnmpIdentifier();
            wIdentifier13.setOID( wOid12);
            wIdentifier13.setSnmpType( 5);

            OID v3OID2 = new OID( ".1.3.6.1.2.1.1.3.0");
            v3OID2.setType(1);
            SnmpIdentifier v3I2 = new SnmpIdentifier();
            v3I2.setOID( v3OID2);
            v3I2.setSnmpType(7);

            // Ten counter differences, entries 2 to 11 on the ML-stats index, divided by the time
            // difference carried by the eleventh identifier, v3I2, which is added last.
            DataItem wMathDataItem2 = new MathDataItem("((v0-h0)+(v1-h1)+(v2-h2)+(v3-h3)+(v4-h4)+(v5-h5)+(v6-h6)+(v7-h7)+(v8-h8)+(v9-h9))/(v10-h10)");
            wMathDataItem2.addDataIdentifier(wIdentifier4);
            wMathDataItem2.addDataIdentifier(wIdentifier5);
            wMathDataItem2.addDataIdentifier(wIdentifier6);
            wMathDataItem2.addDataIdentifier(wIdentifier7);
            wMathDataItem2.addDataIdentifier(wIdentifier8);
            wMathDataItem2.addDataIdentifier(wIdentifier9);
            wMathDataItem2.addDataIdentifier(wIdentifier10);
            wMathDataItem2.addDataIdentifier(wIdentifier11);
            wMathDataItem2.addDataIdentifier(wIdentifier12);
            wMathDataItem2.addDataIdentifier(wIdentifier13);
            wMathDataItem2.addDataIdentifier(v3I2);

            wGdd1.setValueDataItem(wMathDataItem2);
            wGdd1.setRefreshRate(currentRefreshRate);
            gdd.add(wGdd1);

            /* packets in */
            GaugeDataDefinition wGdd2 = new GaugeDataDefinition();
            wGdd2.setDisplayItem(dial3);
            // Packets reuse entry 0 on the P-stats index, the same counter as utilization's v1.
            OID wOid13 = new OID(StandardTokenRingOID[0]);
            wOid13.append(new OID((new Integer( segment.getPStatsIndex())).toString()));
            wOid13.setType(1);
            SnmpIdentifier wIdentifier16 = new SnmpIdentifier();
            wIdentifier16.setOID(wOid13);
            wIdentifier16.setSnmpType(5);

            SnmpIdentifier wIdentifier17 = new SnmpIdentifier(".1.3.6.1.2.1.1.3", 0,
            7);
            wGdd2.setValueDataItem(new RateDataItem(wIdentifier16,  wIdentifier17)); 

            wGdd2.setRefreshRate(currentRefreshRate);
            gdd.add(wGdd2);

            /* broadcasts in */
            GaugeDataDefinition wGdd3 = new GaugeDataDefinition();
            wGdd3.setDisplayItem(dial4);
            // Broadcasts use entry 12 on the P-stats index.
            OID wOid16 = new OID(StandardTokenRingOID[12]);
            wOid16.append(new OID((new Integer( segment.getPStatsIndex())).toString()));
            wOid16.setType( 1);
            SnmpIdentifier wIdentifier18 = new SnmpIdentifier();
            wIdentifier18.setOID( wOid16);
            wIdentifier18.setSnmpType( 5);
            SnmpIdentifier wIdentifier19 = new SnmpIdentifier( ".1.3.6.1.2.1.1.3", 0,
                7);
            wGdd3.setValueDataItem(new RateDataItem( wIdentifier18, wIdentifier19)); 
            wGdd3.setRefreshRate(currentRefreshRate);
            gdd.add(wGdd3);

        } 
        else 
        {
            /* Util in-out */
            GaugeDataDefinition wGdd = new GaugeDataDefinition();
            // Alternative tables: same formulas and the same addition order as the standard
            // branch, but one segment index for every OID.
            wGdd.setDisplayItem( dial1);
            OID wOid = new OID( NovellTokenRingOID[0]);
            wOid.append(new OID( (new Integer(index)).toString()));
            wOid.setType( 1);
            SnmpIdentifier wIdentifier1 = new SnmpIdentifier();
            wIdentifier1.setOID( wOid);
            wIdentifier1.setSnmpType(5);

            OID wOid1 = new OID(NovellTokenRingOID[1]);
            wOid1.append(new OID( (new Integer( index)).toString()));
            wOid1.setType(1);
            SnmpIdentifier wIdentifier2 = new SnmpIdentifier();
            wIdentifier2.setOID(wOid1);
            wIdentifier2.setSnmpType( 5);

            OID wOid2 = new OID(".1.3.6.1.2.1.1.3.0");
            wOid2.setType( 1);
            SnmpIdentifier wIdentifier3 = new SnmpIdentifier();
            wIdentifier3.setOID( wOid2);
            wIdentifier3.setSnmpType( 7);

            String strTmp = String.valueOf( speed);

            OID wOid14 = new OID(NovellTokenRingOID[13]);
            wOid14.append(new OID((new Integer( index)).toString()));
            wOid14.setType( 1);
            SnmpIdentifier wIdentifier14 = new SnmpIdentifier();
            wIdentifier14.setOID( wOid14);
            wIdentifier14.setSnmpType( 5);
            OID wOid15 = new OID( NovellTokenRingOID[14]);
            wOid15.append(new OID( (new Integer( index)).toString()));

            wOid15.setType(1);
            SnmpIdentifier wIdentifier15 = new SnmpIdentifier();
            wIdentifier15.setOID( wOid15);
            wIdentifier15.setSnmpType( 5);

            // Identical formula to the standard branch, so the weight of 3 falls on alternative
            // entries 0 and 13.
            DataItem wMathDataItem1 = new UtilDataItem("(((v0-h0)+(v3-h3))+(((v1-h1)+(v4-h4))*3))/((" + strTmp +"/80000)*(v2-h2))");
            wMathDataItem1.addDataIdentifier( wIdentifier2);
            wMathDataItem1.addDataIdentifier( wIdentifier1);
            wMathDataItem1.addDataIdentifier( wIdentifier3);
            wMathDataItem1.addDataIdentifier( wIdentifier15);
            wMathDataItem1.addDataIdentifier( wIdentifier14);

            wGdd.setValueDataItem( wMathDataItem1);
            wGdd.setRefreshRate( currentRefreshRate);
            gdd.add( wGdd);

            /* Errors in NOVELL*/
            GaugeDataDefinition wGdd1 = new GaugeDataDefinition();
            wGdd1.setDisplayItem( dial2);
            OID wOid3 = new OID( NovellTokenRingOID[2]);
            wOid3.append(new OID((new Integer( index)).toString()));
            wOid3.setType( 1);
            SnmpIdentifier wIdentifier4 = new SnmpIdentifier();
            wIdentifier4.setOID(wOid3);
            wIdentifier4.setSnmpType( 5);

            OID wOid4 = new OID(NovellTokenRingOID[3]);
            wOid4.append(new OID((new Integer( index)).toString()));
            wOid4.setType( 1);
            SnmpIdentifier wIdentifier5 = new SnmpIdentifier();
            wIdentifier5.setOID( wOid4);
            wIdentifier5.setSnmpType(5);

            OID wOid5 = new OID( NovellTokenRingOID[4]);
            wOid5.append( new OID((new Integer( index)).toString()));
            wOid5.setType(1);
            SnmpIdentifier wIdentifier6 = new SnmpIdentifier();
            wIdentifier6.setOID( wOid5);
            wIdentifier6.setSnmpType(5);

            OID wOid6 = new OID(NovellTokenRingOID[5]);
            wOid6.append(new OID( (new Integer( index)).toString()));
            wOid6.setType(1);
            SnmpIdentifier wIdentifier7 = new SnmpIdentifier();
            wIdentifier7.setOID( wOid6);
            wIdentifier7.setSnmpType(5);

            OID wOid7 = new OID(NovellTokenRingOID[6]);
            wOid7.append(new OID( (new Integer( index)).toString()));
            wOid7.setType(1);
            SnmpIdentifier wIdentifier8 = new SnmpIdentifier();
            wIdentifier8.setOID(wOid7);
            wIdentifier8.setSnmpType(5);

            OID wOid8 = new OID(NovellTokenRingOID[7]);
            wOid8.append(new OID( (new Integer( index)).toString()));
            wOid8.setType(1);
            SnmpIdentifier wIdentifier9 = new SnmpIdentifier();
            wIdentifier9.setOID(wOid8);
            wIdentifier9.setSnmpType(5);

            OID wOid9 = new OID( NovellTokenRingOID[8]);
            wOid9.append( new OID((new Integer( index)).toString()));
            wOid9.setType( 1);
            SnmpIdentifier wIdentifier10 = new SnmpIdentifier();
            wIdentifier10.setOID( wOid9);
            wIdentifier10.setSnmpType( 5);

            OID wOid10 = new OID( NovellTokenRingOID[9]);
            wOid10.append( new OID((new Integer( index)).toString()));
            wOid10.setType( 1);
            SnmpIdentifier wIdentifier11 = new SnmpIdentifier();
            wIdentifier11.setOID( wOid10);
            wIdentifier11.setSnmpType( 5);

            OID wOid11 = new OID( NovellTokenRingOID[10]);
            wOid11.append( new OID((new Integer( index)).toString()));
            wOid11.setType( 1);
            SnmpIdentifier wIdentifier12 = new SnmpIdentifier();
            wIdentifier12.setOID( wOid11);
            wIdentifier12.setSnmpType( 5);

            OID wOid12 = new OID( NovellTokenRingOID[11]);
            wOid12.append( new OID((new Integer( index)).toString()));
            wOid12.setType( 1);
            SnmpIdentifier wIdentifier13 = new SnmpIdentifier();
            wIdentifier13.setOID( wOid12);
            wIdentifier13.setSnmpType( 5);

            OID v3OID2 = new OID( ".1.3.6.1.2.1.1.3.0");
            v3OID2.setType(1);
            SnmpIdentifier v3I2 = new SnmpIdentifier();
            v3I2.setOID( v3OID2);
            v3I2.setSnmpType(7);

            // Ten counter differences from alternative entries 2 to 11 over the time difference,
            // wired exactly like the standard branch.
            DataItem wMathDataItem2 = new MathDataItem("((v0-h0)+(v1-h1)+(v2-h2)+(v3-h3)+(v4-h4)+(v5-h5)+(v6-h6)+(v7-h7)+(v8-h8)+(v9-h9))/(v10-h10)");
            wMathDataItem2.addDataIdentifier(wIdentifier4);
            wMathDataItem2.addDataIdentifier(wIdentifier5);
            wMathDataItem2.addDataIdentifier(wIdentifier6);
            wMathDataItem2.addDataIdentifier(wIdentifier7);
            wMathDataItem2.addDataIdentifier(wIdentifier8);
            wMathDataItem2.addDataIdentifier(wIdentifier9);
            wMathDataItem2.addDataIdentifier(wIdentifier10);
            wMathDataItem2.addDataIdentifier(wIdentifier11);
            wMathDataItem2.addDataIdentifier(wIdentifier12);
            wMathDataItem2.addDataIdentifier(wIdentifier13);
            wMathDataItem2.addDataIdentifier(v3I2);

            wGdd1.setValueDataItem(wMathDataItem2);
            wGdd1.setRefreshRate(currentRefreshRate);
            gdd.add(wGdd1);

            /* packets in Novell*/
            GaugeDataDefinition wGdd2 = new GaugeDataDefinition();
            wGdd2.setDisplayItem(dial3);
            // Packets reuse alternative entry 0; broadcasts below use entry 12.
            OID wOid13 = new OID(NovellTokenRingOID[0]);
            wOid13.append(new OID((new Integer( index)).toString()));
            wOid13.setType(1);
            SnmpIdentifier wIdentifier16 = new SnmpIdentifier();
            wIdentifier16.setOID(wOid13);
            wIdentifier16.setSnmpType(5);

            SnmpIdentifier wIdentifier17 = new SnmpIdentifier(".1.3.6.1.2.1.1.3", 0,
                                    7);
            wGdd2.setValueDataItem(new RateDataItem(wIdentifier16,  wIdentifier17)); 
            wGdd2.setRefreshRate(currentRefreshRate);
            gdd.add(wGdd2);

            /* broadcasts in Novell*/
            GaugeDataDefinition wGdd3 = new GaugeDataDefinition();
            wGdd3.setDisplayItem(dial4);
            OID wOid16 = new OID(NovellTokenRingOID[12]);
            wOid16.append(new OID((new Integer( index)).toString()));
            wOid16.setType( 1);
            SnmpIdentifier wIdentifier18 = new SnmpIdentifier();
            wIdentifier18.setOID( wOid16);
            wIdentifier18.setSnmpType( 5);
            SnmpIdentifier wIdentifier19 = new SnmpIdentifier( ".1.3.6.1.2.1.1.3", 0,
                7);
            wGdd3.setValueDataItem(new RateDataItem( wIdentifier18, wIdentifier19)); 
            wGdd3.setRefreshRate(currentRefreshRate);
            gdd.add(wGdd3);
        }
	
        
        // Polls whichever branch's definitions were added; failures are handled the same way as in
        // the Ethernet builder.
        try {
            gdd.getAgentData();
        } catch(UninitializedDataDefinitionException wEx) 
        {
            DashboardExceptionListener.handleException( 2);
        } 
        catch(ProxyAddressNotSetException wEx) 
        {
            DashboardExceptionListener.handleException( 3);
        } 
        catch(ProxyNotRespondingException wEx) 
        {
            viewObj.setStatusText(
	        LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
        }
	}

    /**
     * Builds the FDDI set from a single table and the segment index, with no MIB-flag branch, tags
     * the group with the segment id and starts polling.
     */
    private
    void createDataDefinitionForFDDI(long segmentId)
    {
        gdd = new GroupDataDefinition();
        segment = intf.getSegment(segmentId);
        gdd.addDataListener(this);
        int index = segment.getIndex();
        protocolProperties = getProtocolProperties();
        gdd.setProtocolProperties (protocolProperties);
        gdd.setRefreshRate(currentRefreshRate);
        gdd.setRequestIdentifier( new Long(segmentId));
        /* Util in-out */
        GaugeDataDefinition wGdd = new GaugeDataDefinition();
        wGdd.setDisplayItem(dial1);
        OID wOid = new OID(NovellFDDIOID[0]);
        wOid.append(new OID((new Integer(index)).toString()));
        wOid.setType(1);
        SnmpIdentifier wIdentifier1 = new SnmpIdentifier();
        wIdentifier1.setOID(wOid);
        wIdentifier1.setSnmpType( 5);

        OID wOid1 = new OID( NovellFDDIOID[1]);
        wOid1.append( new OID((new Integer( index)).toString()));
        wOid1.setType( 1);
        SnmpIdentifier wIdentifier2 = new SnmpIdentifier();
        wIdentifier2.setOID(wOid1);
        wIdentifier2.setSnmpType( 5);

        OID wOid2 = new OID(".1.3.6.1.2.1.1.3.0");
        wOid2.setType( 1);
        SnmpIdentifier wIdentifier3 = new SnmpIdentifier();
        wIdentifier3.setOID( wOid2);
        wIdentifier3.setSnmpType( 7);

        // The speed is read straight into the formula text, so it is fixed at build time like the
        // other links.
        String strTmp = String.valueOf( segment.getSpeed());
        OID wOid9 = new OID(NovellFDDIOID[9]);
        wOid9.append(new OID((new Integer( index)).toString()));
        wOid9.setType( 1);
        SnmpIdentifier wIdentifier10 = new SnmpIdentifier();
        wIdentifier10.setOID( wOid9);
        wIdentifier10.setSnmpType( 5);
        OID wOid10 = new OID( NovellFDDIOID[10]);
        wOid10.append(new OID( (new Integer( index)).toString()));

        wOid10.setType(1);
        SnmpIdentifier wIdentifier11 = new SnmpIdentifier();
        wIdentifier11.setOID( wOid10);
        wIdentifier11.setSnmpType( 5);

        OID wOid11 = new OID( NovellFDDIOID[11]);
        wOid11.append(new OID( (new Integer( index)).toString()));
        wOid11.setType(1);
        SnmpIdentifier wIdentifier12 = new SnmpIdentifier();
        wIdentifier12.setOID( wOid11);
        wIdentifier12.setSnmpType( 5);

        OID wOid12 = new OID( NovellFDDIOID[12]);
        wOid12.append( new OID((new Integer( index)).toString()));
        wOid12.setType( 1);
        SnmpIdentifier wIdentifier13 = new SnmpIdentifier();
        wIdentifier13.setOID( wOid12);
        wIdentifier13.setSnmpType( 5);

        // By addition order, v0 is entry 1, v1 entry 0, v2 time, v3 entry 10, v4 entry 12, v5
        // entry 9 and v6 entry 11; entries 0, 9 and 11 are weighted by 10. With speed 100000000
        // the factor is 1250, so v0 100, v3 50, v4 50, v1 10, v5 5, v6 5 over time 8 give (200 +
        // 20*10) / (1250*8) = 0.04.
        DataItem wMathDataItem1 = new UtilDataItem( "(((v0-h0)+(v3-h3)+(v4-h4))+(((v1-h1)+(v5-h5)+(v6-h6))*10))/((" + strTmp +"/80000)*(v2-h2))");
        wMathDataItem1.addDataIdentifier( wIdentifier2);
        wMathDataItem1.addDataIdentifier( wIdentifier1);
        wMathDataItem1.addDataIdentifier( wIdentifier3);
        wMathDataItem1.addDataIdentifier( wIdentifier11);
        wMathDataItem1.addDataIdentifier( wIdentifier13);
        wMathDataItem1.addDataIdentifier( wIdentifier10);
        wMathDataItem1.addDataIdentifier( wIdentifier12);

        wGdd.setValueDataItem(wMathDataItem1);
        wGdd.setRefreshRate(currentRefreshRate);
        gdd.add(wGdd);

        /* Errors in */
        GaugeDataDefinition wGdd1 = new GaugeDataDefinition();
        wGdd1.setDisplayItem( dial2);
        OID wOid3 = new OID(NovellFDDIOID[2]);
        wOid3.append(new OID((new Integer(index)).toString()));
        wOid3.setType(1);
        SnmpIdentifier wIdentifier4 = new SnmpIdentifier();
        wIdentifier4.setOID( wOid3);
        wIdentifier4.setSnmpType( 5);

        OID wOid4 = new OID(NovellFDDIOID[3]);
        wOid4.append(new OID((new Integer( index)).toString()));
        wOid4.setType( 1);
        SnmpIdentifier wIdentifier5 = new SnmpIdentifier();
        wIdentifier5.setOID( wOid4);
        wIdentifier5.setSnmpType(5);

        OID wOid5 = new OID(NovellFDDIOID[4]);
        wOid5.append( new OID((new Integer( index)).toString()));
        wOid5.setType( 1);
        SnmpIdentifier wIdentifier6 = new SnmpIdentifier();
        wIdentifier6.setOID( wOid5);
        wIdentifier6.setSnmpType(5);

        OID wOid6 = new OID(NovellFDDIOID[5]);
        wOid6.append(new OID((new Integer( index)).toString()));
        wOid6.setType(1);
        SnmpIdentifier wIdentifier7 = new SnmpIdentifier();
        wIdentifier7.setOID( wOid6);
        wIdentifier7.setSnmpType(5);

        OID wOid7 = new OID(NovellFDDIOID[6]);
        wOid7.append(new OID( (new Integer( index)).toString()));
        wOid7.setType(1);
        SnmpIdentifier wIdentifier8 = new SnmpIdentifier();
        wIdentifier8.setOID( wOid7);
        wIdentifier8.setSnmpType(5);

        OID wOid8 = new OID(NovellFDDIOID[7]);
        wOid8.append(new OID( (new Integer( index)).toString()));
        wOid8.setType(1);
        SnmpIdentifier wIdentifier9 = new SnmpIdentifier();
        wIdentifier9.setOID(wOid8);
        wIdentifier9.setSnmpType( 5);

        OID wOid13 = new OID( ".1.3.6.1.2.1.1.3.0");
        wOid13.setType(1);
        SnmpIdentifier v3I2 = new SnmpIdentifier();
        v3I2.setOID( wOid13);
        v3I2.setSnmpType( 7);

        // Six counter differences, entries 2 to 7, divided by the difference of the seventh
        // identifier, v3I2, the time value.
        DataItem wMathDataItem2 = new MathDataItem( "((v0-h0)+(v1-h1)+(v2-h2)+(v3-h3)+(v4-h4)+(v5-h5))/(v6-h6)");
        wMathDataItem2.addDataIdentifier( wIdentifier4);
        wMathDataItem2.addDataIdentifier( wIdentifier5);
        wMathDataItem2.addDataIdentifier( wIdentifier6);
        wMathDataItem2.addDataIdentifier( wIdentifier7);
        wMathDataItem2.addDataIdentifier( wIdentifier8);
        wMathDataItem2.addDataIdentifier( wIdentifier9);
        wMathDataItem2.addDataIdentifier( v3I2);

        wGdd1.setValueDataItem(wMathDataItem2);
        wGdd1.setRefreshRate(currentRefreshRate);
        gdd.add(wGdd1);

        /* packets in */
        GaugeDataDefinition wGdd2 = new GaugeDataDefinition();
        wGdd2.setDisplayItem(dial3);
        // Packets reuse entry 0, the same counter as utilization's v1.
        OID wOid14 = new OID(NovellFDDIOID[0]);
        wOid14.append(new OID((new Integer( index)).toString()));
        wOid14.setType(1);
        SnmpIdentifier wIdentifier14 = new SnmpIdentifier();
        wIdentifier14.setOID(wOid14);
        wIdentifier14.setSnmpType(5);

        SnmpIdentifier wIdentifier15 = new SnmpIdentifier(".1.3.6.1.2.1.1.3", 0,
            7);
        wGdd2.setValueDataItem(new RateDataItem(wIdentifier14,  wIdentifier15)); 
        wGdd2.setRefreshRate(currentRefreshRate);
        gdd.add(wGdd2);

        /* broadcasts in */
        GaugeDataDefinition wGdd3 = new GaugeDataDefinition();
        wGdd3.setDisplayItem(dial4);
        // Broadcasts use entry 8, which thresholdChanged matches with alarm slot 8 for FDDI.
        OID wOid15 = new OID(NovellFDDIOID[8]);
        wOid15.append(new OID((new Integer( index)).toString()));
        wOid15.setType(1);
        SnmpIdentifier wIdentifier16 = new SnmpIdentifier();
        wIdentifier16.setOID( wOid15);
        wIdentifier16.setSnmpType(5);
        SnmpIdentifier wIdentifier17 = new SnmpIdentifier(".1.3.6.1.2.1.1.3", 0,
            7);
        wGdd3.setValueDataItem(new RateDataItem(wIdentifier16,  wIdentifier17)); 
        wGdd3.setRefreshRate(currentRefreshRate);
        gdd.add(wGdd3);
        
        // Start-up failures are handled the same way as in the other two builders.
        try 
        {
            gdd.getAgentData();
        } catch(UninitializedDataDefinitionException wEx) 
        {
            DashboardExceptionListener.handleException( 2);
        } 
        catch(ProxyAddressNotSetException wEx) 
        {
            DashboardExceptionListener.handleException( 3);
        } 
        catch(ProxyNotRespondingException wEx) 
        {
            viewObj.setStatusText(LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
        }
    }
    
 
    /**
     * Callback route for a proxy that stops answering after polling has started. It only sets the
     * status text; props is ignored and polling is left as it is.
     */
    public 
    void ProxyNotResponding(Properties props)
    {
        viewObj.setStatusText(LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
    }

    
    /**
     * Error code zero is dropped; any other code goes to the controller. protocolError and the
     * definition are not read.
     */
    public
    void DataNotification(DataDefinition dataDefinition, int errorCode, int protocolError)
    {
	if(errorCode != 0)
	    intf.handleError(errorCode);
    }


    /**
     * The null check covers a close before any recognised link was built; otherwise only the
     * current group is closed.
     */
    public 
    void close()
    {
	if (gdd!=null)
            gdd.close();
    }


    /**
     * Creates the four static dials, lays them out and returns the panel for the caller to place.
     * It must run before createDataDefinitions so the gauge definitions get real display items.
     */
    public
    JPanel init()
    {
        // Linear scale from 0 to 100 in steps of 10, used by the utilization and error dials.
        int [] scale1 = 
        { 0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100 };
        // Powers of ten from 1 to 10000, used by the packet and broadcast dials, which are the
        // only two built with true as the third argument.
        int [] scale2 = 
        { 1, 10, 100, 1000, 10000 };

        // Titles come from the bundle given to the constructor; a missing key makes getString
        // throw.
        String strUtil    = strings.getString("UTILIZATIONTITLE");
        String strErrors  = strings.getString("ERRORSTITLE");
        String strPackets = strings.getString("PACKETSTITLE");
        String strBroadcasts = strings.getString("BROADCASTSTITLE");

        dial1 = new GaugeUI(scale1, strUtil, false); 
        dial2 = new GaugeUI(scale1, strErrors, false);
        dial3 = new GaugeUI(scale2, strPackets, true);
        dial4 = new GaugeUI(scale2, strBroadcasts, true);
	// Thresholds stay hidden until setThresholds supplies non-negative values.
	dial1.setThresholdDisplay(false);
	dial2.setThresholdDisplay(false);
	dial3.setThresholdDisplay(false);
	dial4.setThresholdDisplay(false);
        
        // dial2 gets no listener, and thresholdChanged has no branch for it.
        dial1.setGaugeUIListener(this);
        dial3.setGaugeUIListener(this);
        dial4.setGaugeUIListener(this);
        
        panel = new JPanel();
        panel.setPreferredSize(new Dimension(100, 100));
        // One row of four cells, filled in add order: packets, utilization, errors, broadcasts
        // from left to right.
        panel.setLayout(new GridLayout(1,4));
        panel.setBackground(Color.lightGray);
        
        panel.add(dial3);
        panel.add(dial1);
        panel.add(dial2);
        panel.add(dial4);
        
        panel.setVisible(true);
        panel.repaint();
	return panel;
        
    }


    /**
     * Applies alarm thresholds to the dials only when witDuration is true; otherwise it returns
     * without touching any dial or the panel. Positions are 0 for packets, 1 for utilization and 2
     * for broadcasts, so the array needs at least three entries.
     */
    public 
    void setThresholds(int[] thresholds, boolean witDuration)
    {
        if (witDuration == true)
        {
            // A negative entry hides that dial's threshold and leaves the stored field as it was.
            // For example, {200, 40, -1} shows 40 on utilization and 200 on packets and hides the
            // broadcast threshold.
            if (thresholds[1] >= 0)
            {
            utilThreshold = thresholds[1];
                dial1.setThresholdValue(utilThreshold);
	    dial1.setThresholdDisplay(true);
            }
            else
	    dial1.setThresholdDisplay(false);
            
            if (thresholds[0] >= 0)
            {
        packetThreshold = thresholds[0];
                dial3.setThresholdValue(packetThreshold);
	    dial3.setThresholdDisplay(true);
	}
        else
                dial3.setThresholdDisplay(false);
            
            if (thresholds[2] >= 0)
        {
        broadcastThreshold = thresholds[2];
            dial4.setThresholdValue(broadcastThreshold);
                dial4.setThresholdDisplay(true);
            }
        else
            dial4.setThresholdDisplay(false);

            // The errors dial never shows a threshold, whatever the array holds.
            dial2.setThresholdDisplay(false);
        
        // The repaint sits inside the witDuration branch, so a false flag leaves the panel as it
        // was.
        panel.setVisible(true);
        panel.repaint();
    }
    }


    /**
     * Turns a threshold the user moved on a dial into an alarm change on the shared Dashboard
     * alarm set, choosing the slot by link type and dial. For all three links, utilization uses
     * slot 1 and packets slot 0; broadcasts use slot 2 on Ethernet, 14 on Token Ring and 8 on
     * FDDI. An unknown link or any other dial does nothing.
     */
    public
    void thresholdChanged(GaugeUI gaugeui, int threshold)
    {
        // A fresh value that carries only the sampling interval and the threshold. The slot's
        // current interval is copied into it.
        AlarmValue alarmvalue = new AlarmValue();
        // Read from the static Dashboard alarm set. Slots 0, 1 and the link's broadcast slot must
        // exist, or the array lookup throws.
        AlarmValue [] val = Dashboard.sAlarms.alarms;
        if (dataLink == ETHERNET_8023)
        {
            if (gaugeui == dial1)
            {
                int duration = val[1].getSamplingInterval();
                alarmvalue.setSamplingInterval(duration);
                // Utilization thresholds are passed through unscaled.
                alarmvalue.setThreshold(threshold);
                Dashboard.amInterface.changeAlarm(1, Dashboard.sAlarms, alarmvalue); 
            }
            else if ( gaugeui == dial3)
            {
                int duration = val[0].getSamplingInterval();
                alarmvalue.setSamplingInterval(duration);
                // Packet and broadcast dial values are scaled by the interval: 50 on the dial with
                // an interval of 30 becomes 1500.
                alarmvalue.setThreshold(threshold * duration);
                Dashboard.amInterface.changeAlarm(0, Dashboard.sAlarms, alarmvalue);
            }
            else if (gaugeui == dial4)
            {
                int duration = val[2].getSamplingInterval();
                alarmvalue.setSamplingInterval(duration);
                alarmvalue.setThreshold(threshold * duration);
                Dashboard.amInterface.changeAlarm(2, Dashboard.sAlarms, alarmvalue);
            }
        }
        
        else if (dataLink == TOKENRING_8025)
        {
            if( gaugeui == dial1)
            {
                int duration = val[1].getSamplingInterval();
                alarmvalue.setSamplingInterval(duration);
                alarmvalue.setThreshold(threshold);
                Dashboard.amInterface.changeAlarm(1, Dashboard.sAlarms, alarmvalue);
            }
            else if ( gaugeui == dial3)
            {
                int duration = val[0].getSamplingInterval();
                alarmvalue.setSamplingInterval(duration);
                alarmvalue.setThreshold(threshold * duration);
                Dashboard.amInterface.changeAlarm(0, Dashboard.sAlarms, alarmvalue);
            }
            else if (gaugeui == dial4)
            {
                // Token Ring keeps its broadcast alarm in slot 14.
                int duration = val[14].getSamplingInterval();
                alarmvalue.setSamplingInterval(duration);
                alarmvalue.setThreshold(threshold * duration);
                Dashboard.amInterface.changeAlarm(14, Dashboard.sAlarms, alarmvalue);
            }
            
        }
        else if (dataLink == FDDI)
        {
            if( gaugeui == dial1)
            {
                int duration = val[1].getSamplingInterval();
                alarmvalue.setSamplingInterval(duration);
                alarmvalue.setThreshold(threshold);
                Dashboard.amInterface.changeAlarm(1, Dashboard.sAlarms, alarmvalue);
            }
            else if ( gaugeui == dial3)
            {
                int duration = val[0].getSamplingInterval();
                alarmvalue.setSamplingInterval(duration);
                alarmvalue.setThreshold(threshold * duration);
                Dashboard.amInterface.changeAlarm(0, Dashboard.sAlarms, alarmvalue);
            }
            else if (gaugeui == dial4)
            {
                // FDDI keeps its broadcast alarm in slot 8.
                int duration = val[8].getSamplingInterval();
                alarmvalue.setSamplingInterval(duration);
                alarmvalue.setThreshold(threshold * duration);
                Dashboard.amInterface.changeAlarm(8, Dashboard.sAlarms, alarmvalue);
            }
            
        }
    }
    

    /**
     * Pauses the current group's polling. gdd is null before any build, so the check makes an
     * early call do nothing.
     */
    public void suspend()
    {
    	if( gdd != null)
            gdd.suspend();
    }


    /**
     * Restarts polling first, then replaces a resumed status message with the OK message. Any
     * other status, such as a proxy error, stays on screen.
     */
    public void resume()
    {
        if(gdd != null)
	    gdd.resume();
    	
    	if(viewObj.status.equals(
		LSMUtilities.getErrorString("SB_RESUMED")))
	    
	    viewObj.setStatusText(
		LSMUtilities.getErrorString("SB_OK"));
    }

}
