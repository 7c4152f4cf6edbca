/*
 * Supplies the Windows NT version of the node summary page. The constructor points the inherited
 * OID, icon and label fields at the NT server and trend MIBs. buildDataDefinition and setupVolumes
 * register the scalar values and the storage table to poll. buildPage and buildNodeInfoPanel turn
 * the polled values into the version line and one pie chart per fixed disk. getNumVolumes and
 * buildNTVolumes filter storage rows by the same fixed-disk type, so chart numbering matches the
 * count. The version text relies on m_group holding values in the order buildDataDefinition adds
 * them.
 */
package com.novell.managewise.nodemanagement.views.nodesummary;

import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.Row;

import javax.swing.text.JTextComponent;

public class NTSummaryView extends NodeSummaryView {

    static final transient String NT_SERVER_MIB  = ".1.3.6.1.4.1.23.2.46";
    static final transient String NT_TREND_MIB = ".1.3.6.1.4.1.23.2.45";
    /**
     * Static initializers run in textual order, so each derived OID has to be declared below the
     * constant it extends.
     */
    protected static transient String m_ntSysOid = NT_SERVER_MIB + ".1";
    protected static transient String m_servicePackOid = m_ntSysOid + ".7";
    protected static transient String m_ntFSOid = NT_SERVER_MIB + ".2";
    /**
     * Row entry of the HOST-RESOURCES-MIB storage table; the derived OIDs below name its type,
     * description, size and used columns, and m_storageFixedDiskOid is the type value that marks a
     * fixed disk.
     */
    protected static final transient String m_storageOid = ".1.3.6.1.2.1.25.2.3.1";
    protected static transient String m_storageFixedDiskOid = ".1.3.6.1.2.1.25.2.1.4";
    protected static transient String m_storageTypeOid = m_storageOid + ".2";
    protected static transient String m_storageDescOid = m_storageOid + ".3";
    protected static transient String m_usedSpaceOid = m_storageOid + ".6";
    protected static transient String m_sizeOid = m_storageOid + ".5";

    protected transient String m_serverGif = "/com/novell/managewise/nodemanagement/images/NTserver16.gif";
    protected transient String m_domainGif = "/com/novell/managewise/nodemanagement/images/domainNT.gif";

    /**
     * Only assigns fields; buildDataDefinition and the trend setup read these OIDs later, so they
     * must hold NT values before those run.
     */
    public NTSummaryView () {

        m_uniqueID = "NTSummaryView";

        // Trend data constant initialization
        m_trendMib = "Windows-NT-Server-Trend-MIB";
        m_serverName = m_bundle.getString("NT Server Name");
        m_nodeTree = m_bundle.getString("Domain name");
        m_serverIcon = m_serverGif;
        m_treeIcon = m_domainGif;

        m_controlOid = NT_TREND_MIB + ".1.1.1";
        m_historyOid = NT_TREND_MIB + ".1.2.1";
        m_pctCacheHits = 13;
        m_serverNameOid = m_ntSysOid + ".1";
        m_treeNameOid = m_ntSysOid + ".12";
        m_minorVersionOid = m_ntSysOid + ".4";
        m_majorVersionOid = m_ntSysOid + ".5";
        m_openFilesOid = m_ntFSOid + ".1";

    }

    /**
     * Appends five scalars to m_group after whatever the base class adds: server name, tree name,
     * major version, minor version, service pack. buildNodeInfoPanel reads major, minor and
     * service pack back in exactly this order.
     */
    protected void buildDataDefinition() {

        super.buildDataDefinition();

        SetupDD.add(m_serverNameOid, 0, null,  m_group, 0, SetupDD.STRING);

        SetupDD.add(m_treeNameOid, 0, null, m_group, 0, SetupDD.STRING);

        SetupDD.add(m_majorVersionOid, 0, null, m_group, 0, SetupDD.INTEGER);

        SetupDD.add(m_minorVersionOid, 0, null, m_group, 0, SetupDD.INTEGER);

        // Service pack
        SetupDD.add(m_servicePackOid, 0, null, m_group, 0, SetupDD.STRING);

    }

    /**
     * Defines four columns per storage row: 0 the type OID, 1 the description, 2 and 3 computed
     * from used (v0) and size (v1). For used 30 and size 120, column 2 is (120-30)*100/120 = 75
     * and column 3 is 30*100/120 = 25.
     */
    protected void setupVolumes() {

        SetupDD.add(m_storageTypeOid, m_volTable, SetupDD.OIDTYPE);

        SetupDD.add(m_storageDescOid, m_volTable, SetupDD.STRING);

        SetupDD.mathToTable(m_usedSpaceOid, m_sizeOid, m_volTable, "((v1 - v0) * 100)/v1");

        SetupDD.mathToTable(m_usedSpaceOid, m_sizeOid, m_volTable, "(v0 * 100)/v1");

    }

    /**
     * Counts only rows whose type column prints exactly as the fixed-disk OID, so other storage
     * rows get no chart; an empty table gives 0.
     */
    protected int getNumVolumes() {

        int numVols = 0;

        for (int i=0; i<m_volTable.getRowCount(); i++) {

            if (((OID)((DataItem)m_volTable.getRow(i).getData(0)).getValue()).toString().equals(m_storageFixedDiskOid)) {

                numVols++;

            }

        }

        return numVols;

    }

    protected void buildNTVolumes() {

        // The charts are numbered by fixed disk, as getNumVolumes counts them, not by table row.
        int disk = 0;

        for (int i=0; i<m_volTable.getRowCount(); i++) {

            Row row = m_volTable.getRow(i);

            // Same fixed-disk test as getNumVolumes, so disk stays below that count; m_vpm and
            // m_volPieChart need at least that many entries.
            if (((OID)((DataItem)m_volTable.getRow(i).getData(0)).getValue()).toString().equals(m_storageFixedDiskOid)) {

                DataItem volName = (DataItem)row.getData(1);
                DataItem freeSpace = (DataItem)row.getData(2);
                DataItem usedSpace = (DataItem)row.getData(3);

                // Clearing first keeps a rebuild from stacking slices on old data.
                m_vpm[disk].cleanData();

                // show the volume name in the chart header

                m_volPieChart[disk].getHeader().getLabel().setText(volName.toString());

                // Columns 2 and 3 become the free and used slices, and notifyChart then redraws
                // the chart with both.
                m_vpm[disk].addData(m_bundle.getString("Free space"), freeSpace.getValue());

                m_vpm[disk].addData(m_bundle.getString("Used space"), usedSpace.getValue());

                m_vpm[disk].notifyChart();

                disk++;

            }


        }

    }

    protected void buildPage() {

        super.buildPage();

        // build the volume panels.

        buildNTVolumes();

    }

    protected void buildNodeInfoPanel() {

        // Reads three consecutive group entries from m_groupIndex and advances it by three,
        // assuming it already points at the major version; the result is "NT", major, a dot,
        // minor, two spaces, then the service pack text.
        super.buildNodeInfoPanel();

        ((JTextComponent)m_versionUI).setText(m_bundle.getString("NT") + " " + getGroupElementAt(m_group, m_groupIndex++) + "." + getGroupElementAt(m_group, m_groupIndex++) + "  " + getGroupElementAt(m_group, m_groupIndex++));


    }


}
