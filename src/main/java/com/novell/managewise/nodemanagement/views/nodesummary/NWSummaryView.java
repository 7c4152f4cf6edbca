/*
 * Supplies the NetWare version of the node summary page. The constructor aims the inherited OID
 * and icon fields at the NetWare server, host-extension and trend MIBs. buildDataDefinition
 * registers the scalars and, after reading the protocol table synchronously, adds the IPX address
 * and internal number when an IPX row exists. getData requests the volume table asynchronously,
 * and NWVolTableListener fills one pie chart per volume row when data arrives. m_IPXFlag and the
 * trend MIB check, both settled in buildDataDefinition, decide which extra entries, charts and
 * cleanup the later methods handle.
 */
package com.novell.managewise.nodemanagement.views.nodesummary;

import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.LegoException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TableListenerAdapter;
import com.novell.managewise.lego.TextUI;
import com.novell.managewise.lego.TrendDataDefinition;
import com.novell.managewise.lego.TrendSeries;
import com.novell.managewise.lego.TrendUI;

import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

public class NWSummaryView extends NodeSummaryView {

    static final transient String NW_SERVER_MIB  = ".1.3.6.1.4.1.23.2.28";
    static final transient String NW_HOSTX_MIB = ".1.3.6.1.4.1.23.2.27";
    static final transient String NW_TREND_MIB = ".1.3.6.1.4.1.23.2.26";

     // Keys to grab the IPX addresses from the DataDefintion.
    protected static transient String m_ipxAddrStr = "IPX";
     // Keys to grab the trend value from the local agent.
    protected static transient int m_pctCacheBuffer = 11;

    private static transient String m_nwSysOid = NW_SERVER_MIB + ".1";
    private static transient String m_ipxInternalNumOid = m_nwSysOid + ".3";
    private static transient String m_nwHostXOid = NW_HOSTX_MIB;
    private static transient String m_baseProtocolOid = NW_HOSTX_MIB + ".10.4.1";
    private static transient String m_protocolNameOid = m_baseProtocolOid + ".1";
    private static transient String m_protocolAddrOid = m_baseProtocolOid + ".3";
    private static transient String m_baseVolOid = NW_SERVER_MIB + ".2.14.1";
    private static transient String m_volNameOid = m_baseVolOid + ".2";
    private static transient String m_freeSpaceOid = m_baseVolOid + ".4";
    private static transient String m_usedSpaceOid = m_baseVolOid + ".3";
    private static transient String m_volMountedOid = m_baseVolOid + ".8";

    /**
     * Index 0 labels the IPX address and index 1 the internal number, matching the order
     * buildNodeInfoPanel reads them; the constructor also copies both into m_labelVector.
     */
    protected transient String[] m_labels = { m_bundle.getString("IPX Address"), m_bundle.getString("IPX Internal Number") };

    protected transient String m_serverGif = "/com/novell/managewise/nodemanagement/images/NWFileServer16.gif";
    protected transient String m_treeGif = "/com/novell/managewise/nodemanagement/images/NDSTree16.gif";

    /**
     * Starts true and is cleared only in buildDataDefinition when no IPX protocol row is found;
     * buildNodeInfoPanel reads the two IPX group entries only while it is true, keeping its reads
     * in step with m_group.
     */
    private transient boolean m_IPXFlag = true;
    protected transient TableDataDefinition               m_protocolTable;

    protected transient TrendDataDefinition               m_cacheBufferTrend;
    protected transient TrendUI                           m_pctCacheBufferUI;

    public NWSummaryView () {

        m_uniqueID = "NWSummaryView";

        m_serverName = m_bundle.getString("NetWare Server Name");
        m_nodeTree = m_bundle.getString("NDS Tree");

        m_controlOid = NW_TREND_MIB + ".1.1.1";
        m_historyOid = NW_TREND_MIB + ".1.2.1";
        m_pctCacheHits = 23;
        m_serverNameOid = m_nwSysOid + ".1";
        m_treeNameOid = m_nwSysOid + ".17";
        m_majorVersionOid = m_nwSysOid + ".6";
        m_minorVersionOid = m_nwSysOid + ".7";
        m_trendMib = "NetWare-Server-Trend-MIB";
        m_openFilesOid = NW_SERVER_MIB + ".2.7";
        m_serverIcon = m_serverGif;
        m_treeIcon = m_treeGif;

        for (int i=0; i<m_labels.length; i++) {

            m_labelVector.addElement(m_labels[i]);

        }

    }

    /**
     * Appends server name, tree name, major and minor version to m_group, then optionally the IPX
     * address and internal number; buildNodeInfoPanel consumes them in this same order.
     */
    protected void buildDataDefinition() {

        super.buildDataDefinition();

        SetupDD.add(m_serverNameOid, 0, null,  m_group, 0, SetupDD.STRING);

        SetupDD.add(m_treeNameOid, 0, null, m_group, 0, SetupDD.STRING);

        SetupDD.add(m_majorVersionOid, 0, null, m_group, 0, SetupDD.INTEGER);

        SetupDD.add(m_minorVersionOid, 0, null, m_group, 0, SetupDD.INTEGER);

        // Build the protocol table

        m_protocolTable = new TableDataDefinition();

        setDDProperties(m_protocolTable, 0);

        SetupDD.add(m_protocolNameOid, m_protocolTable, SetupDD.STRING);

        SetupDD.add(m_protocolAddrOid, m_protocolTable, SetupDD.STRING);

        // Read synchronously because the IPX row's instance suffix is needed immediately to build
        // the address OID below; a failure is only printed and the method goes on to the lookup.
        try {

            m_protocolTable.syncGetAgentData();

        } catch (Exception ex) {

        System.out.println("Exception : " + ex);
        ex.printStackTrace();

        }

        // Get the local IPX address

        if (getRowInstance(m_protocolTable, m_ipxAddrStr) != null) {

            // The address OID is the protocol address column plus the instance suffix of the row
            // keyed "IPX", so it names that one cell.
            SetupDD.add(m_protocolAddrOid + getRowInstance(m_protocolTable, m_ipxAddrStr), 1, null, m_group, 0, SetupDD.STRING);

            SetupDD.add(m_ipxInternalNumOid, 0, null, m_group, 0, SetupDD.OCTET);

        }

        else

            m_IPXFlag = false;

        // The trend objects are built only when the node instruments the trend MIB; otherwise
        // m_cacheBufferTrend and m_pctCacheBufferUI stay null, which is why getData, buildPage and
        // closeTable repeat this test or check for null.
        if (mibContainsString(m_trendMib) == true) {

            m_pctCacheBufferUI = new TrendUI(m_bundle.getString("Percent of cache buffers"),
                                             " ", " ", " ", " ", m_widgetFont);

            // Series number m_pctCacheBuffer (11) is read through the trend control and history
            // OIDs set in the constructor.
            TrendSeries pctCacheBuffer = new TrendSeries(m_pctCacheBuffer, "", m_controlOid,
                                                         m_historyOid, m_protocolProperties);

            m_cacheBufferTrend = new TrendDataDefinition(m_pctCacheBufferUI);

            setDDProperties(m_cacheBufferTrend, 10);

            m_cacheBufferTrend.addTrendObject(pctCacheBuffer, true, true);

        }


    }

    /**
     * Columns are 0 volume name, 1 v0*100/v1 and 2 (v1-v0)*100/v1, with v0 from m_freeSpaceOid and
     * v1 from m_usedSpaceOid, and 3 mount state. With v0 40 and v1 160, column 1 is 25 and column
     * 2 is 75. NWVolTableListener reads these four by index.
     */
    protected void setupVolumes() {

        SetupDD.add(m_volNameOid, m_volTable, SetupDD.STRING);

        SetupDD.mathToTable(m_freeSpaceOid, m_usedSpaceOid, m_volTable, "(v0 * 100)/v1");

        SetupDD.mathToTable(m_freeSpaceOid, m_usedSpaceOid, m_volTable, "((v1 - v0) * 100)/v1");

        SetupDD.add(m_volMountedOid, m_volTable, SetupDD.INTEGER);

    }

    /**
     * Closes the volume table, attaches a new NWVolTableListener, then requests data, so the
     * charts are filled later by the listener, not here. The trend request is skipped when the
     * trend MIB is absent, since its definition was never built.
     */
    protected void getData() {

        super.getData();

        try {

            m_volTable.close();
            m_volTable.addTableDataListener(new NWVolTableListener(this));
            m_volTable.getAgentData();

            if (mibContainsString(m_trendMib) == false)

                return;

            m_cacheBufferTrend.getAgentData(3600);

        }

        catch (ProxyNotRespondingException pnr) {

            m_busy = false;

            m_shell.setBusy(this, m_busy, 1);

        }

        catch (LegoException lex) {

            System.out.println("Exception: " + lex.getMessage());
            lex.printStackTrace();

        }

    }

    /**
     * Every volume row counts, matching the listener, which fills chart i from row i.
     */
    protected int getNumVolumes() {

        return m_volTable.getRowCount();

    }

    protected void buildPage() {

        super.buildPage();

        // Add the Trend Charts.

        if (mibContainsString(m_trendMib) == true) {

            buildTrendUI(m_pctCacheBufferUI);

        }

    }

    /**
     * Reads major and minor version first; then, only when m_IPXFlag is set, it reads the IPX
     * address into the left panel and the internal number into the right, each taking one group
     * entry.
     */
    protected void buildNodeInfoPanel() {

        super.buildNodeInfoPanel();

        // Logic for creating the columns.

        TextUI currentText = null;
        int labelIndex = 0;

        String netWare = m_bundle.getString("NetWare");
        ((JTextComponent)m_versionUI).setText(netWare + " " + getGroupElementAt(m_group, m_groupIndex++) + "." + getGroupElementAt(m_group, m_groupIndex++));

        if (m_IPXFlag) {

            currentText = new TextUI();
            currentText.setText(getGroupElementAt(m_group, m_groupIndex++));
            addFieldToNodePanel(m_leftPanel, new JLabel(m_labels[labelIndex++]), currentText, m_leftPoint);

            currentText = new TextUI();
            // StringTokenizer with default delimiters drops spaces, tabs and line breaks, so "01
            // 02 0A 0B" is shown as "01020A0B".
            StringTokenizer st = new StringTokenizer(getGroupElementAt(m_group, m_groupIndex++));
            StringBuffer theAddr = new StringBuffer();

            while (st.hasMoreElements()) {

                theAddr.append(st.nextToken());

            }

            currentText.setText(theAddr.toString());
            addFieldToNodePanel(m_rightPanel, new JLabel(m_labels[labelIndex++]), currentText, m_rightPoint);

        }

    }

    /**
     * The null checks cover a trend definition that exists only with the trend MIB and a protocol
     * table that exists only after buildDataDefinition.
     */
    protected void closeTable() {

        super.closeTable();

        if (m_cacheBufferTrend != null) {

            m_cacheBufferTrend.close();

        }

        if (m_protocolTable != null)
            m_protocolTable.close();

    }

    /**
     * Static nested, so it reaches its view only through owner; getData attaches a fresh instance
     * before each volume request.
     */
    static class NWVolTableListener extends TableListenerAdapter {

        private NWSummaryView owner;

        NWVolTableListener(NWSummaryView nwview) {
            super();

            owner = nwview;

        }

        /**
         * Acts only when the first index is 0 and a definition is present, and ignores an empty
         * table; the cast holds for the volume table it is attached to.
         */
        public void DataNotification(DataDefinition dd, int index1, int index2) {

            if ( (index1 == 0) && (dd != null) ) {

                TableDataDefinition tdd = (TableDataDefinition)dd;

                if (tdd.getRowCount() == 0)

                    return;

                for (int i=0; i<tdd.getRowCount(); i++) {

                    Row row = tdd.getRow(i);

                    DataItem volName = (DataItem)row.getData(0);
                    DataItem freeSpace = (DataItem)row.getData(1);
                    DataItem usedSpace = (DataItem)row.getData(2);
                    // The mount value is used as a resource key for the header, so the bundle
                    // needs a key for each value the agent returns; ResourceBundle.getString
                    // throws MissingResourceException otherwise.
                    DataItem mounted = (DataItem)row.getData(3);

                    // Row i drives chart i, so m_vpm and m_volPieChart need an entry per row;
                    // cleaning first replaces the earlier slices.
                    owner.m_vpm[i].cleanData();

                    // show the volume name and mount state in the chart header

                    owner.m_volPieChart[i].getHeader().getLabel().setText(volName.toString() + ":" + owner.m_bundle.getString(mounted.toString()));

                    // A mount value of "2" adds only the free-space slice and skips notifyChart;
                    // any other value adds free and used slices and then notifies the chart.
                    if (mounted.toString().equals("2") == true) {

                        owner.m_vpm[i].addData(owner.m_bundle.getString("Free space"), freeSpace.getValue());

                    }

                    else {

                        owner.m_vpm[i].addData(owner.m_bundle.getString("Free space"), freeSpace.getValue());

                        owner.m_vpm[i].addData(owner.m_bundle.getString("Used space"), usedSpace.getValue());

                        owner.m_vpm[i].notifyChart();

                    }

                }

            }

        }

    }

}
