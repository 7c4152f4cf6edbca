/*
 * Builds a node summary page on top of the host MIB summary view. It sets up a volume table whose
 * rows each become a pie chart, an open-files value refreshed through the dynamic group, and a
 * cache-hit trend chart added only when the MIB contains m_trendMib. It also builds a node info
 * panel showing server, tree, version, open files, services and status. buildDataDefinition must
 * run before buildNodeInfoPanel and buildPage, because those place m_openFileUI, read m_volTable
 * rows and chart m_pctCacheHitsUI. closeTable releases the volume table and the trend definition.
 */
package com.novell.managewise.nodemanagement.views.nodesummary;

import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataListener;
import com.novell.managewise.lego.LegoException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextUI;
import com.novell.managewise.lego.TrendDataDefinition;
import com.novell.managewise.lego.TrendSeries;
import com.novell.managewise.lego.TrendUI;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Point;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

import jclass.chart.ChartRegion;
import jclass.chart.EventTrigger;
import jclass.chart.JCChart;

public abstract class NodeSummaryView
               extends HostMibSummaryView
               implements DataListener {
    protected transient TableDataDefinition m_volTable;
    protected transient TrendDataDefinition m_cacheHitsTrend;
    protected transient TextUI m_openFileUI;
    protected transient TextUI m_versionUI;
    protected transient TrendUI m_pctCacheHitsUI;
    /**
     * One pie model and one chart per volume, paired by index and sized from getNumVolumes in
     * buildVolumes.
     */
    protected transient PieModel[] m_vpm;
    protected transient JCChart[] m_volPieChart;
    protected transient Font m_widgetFont;
    protected transient JPanel m_serverPanel;
    protected transient String m_serverName;
    protected transient String m_nodeTree;
    protected transient String m_controlOid;
    protected transient String m_historyOid;
    protected transient String m_serverNameOid;
    protected transient String m_treeNameOid;
    protected transient String m_minorVersionOid;
    protected transient String m_majorVersionOid;
    protected transient String m_openFilesOid;
    protected transient String m_trendMib;
    /**
     * Value passed as the series value of the cache-hit TrendSeries.
     */
    protected transient int m_pctCacheHits;
    protected transient String m_serverIcon;
    protected transient String m_treeIcon;
    abstract int getNumVolumes(); // returns number of volumes mounted on node
    abstract void setupVolumes(); // sets up the volume columns of m_volTable
    /**
     * Order matters: buildNodeInfoPanel takes these in sequence as version, open files, services
     * and status. Field initialisers run after super() returns, so m_bundle must already be set by
     * then.
     */
    protected transient String[] m_labels =
    {m_bundle.getString("Version Number"),
    m_bundle.getString("Number of Open Files"),
    m_bundle.getString("Service summary"),
    m_bundle.getString("Status")
    };

    public NodeSummaryView() {
        super();
        // Appends this view's four labels to m_labelVector.
        for (int i = 0; i < m_labels.length; i++)
            m_labelVector.addElement(m_labels[i]);
        m_widgetFont = (Font)m_bundle.getObject("Widgets Font");
    }

    protected void addSplitPanePanels() {
        JPanel p = new JPanel();

        // Stacks the server panel above the summary panel, then adds that stack to the split pane
        // ahead of the grid scroll pane.
        p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
        p.add(m_serverPanel);
        p.add(m_summaryPanel);
        m_splitPane.add(p);
        m_splitPane.add(m_gridSP);
    }

    protected void buildDataDefinition () {
        super.buildDataDefinition ();

        m_volTable = new TableDataDefinition();
        setDDProperties (m_volTable, 0);

        // Subclasses add the volume columns here; buildVolumes later reads column 0 of each row as
        // a chart title.
        setupVolumes(); // see comment above

        m_dataDefinitions.addElement (m_volTable);
        // Each table notification is forwarded to notifyIfDone on this view.
        m_volTable.addTableDataListener(new NodeTableDDListener(this)); //Regiser table listener
        m_volTable.addErrorListener (m_ErrorHandler);
        m_volTable.setHasUI (true);

        // Created here rather than in buildNodeInfoPanel because SetupDD binds it to the
        // open-files integer OID at occurrence 0 with refresh rate 10; buildNodeInfoPanel only
        // places it on the panel.
        m_openFileUI = new TextUI ();
        // Each pass adds itself to m_dynamicGroup
        SetupDD.add (m_openFilesOid, 0,  m_openFileUI, m_dynamicGroup, 10,
              SetupDD.INTEGER);

        //Percentage hits ----------------
        //Determine if the Mibs supports cache Hits
        if (mibContainsString(m_trendMib)) {
            m_pctCacheHitsUI = new TrendUI (
                    m_bundle.getString("Percent of cache hits"), " ", " ", " ", " ", m_widgetFont);
            TrendSeries cacheHitsTrendObject = new TrendSeries(m_pctCacheHits, "" ,
                                                       m_controlOid, m_historyOid, m_protocolProperties);
            // This definition is not added to m_dataDefinitions; getData fetches it directly and
            // closeTable closes it.
            m_cacheHitsTrend = new TrendDataDefinition(m_pctCacheHitsUI );
            setDDProperties (m_cacheHitsTrend,  10);
            m_cacheHitsTrend.addTrendObject(cacheHitsTrendObject, true, true) ;
        }
    }

    protected void buildPage() {
        super.buildPage();
        buildVolumes();
        if (mibContainsString(m_trendMib)) {
            buildTrendUI(m_pctCacheHitsUI);
        }
    }

    // Build Node Info panel
    protected void buildNodeInfoPanel () {
        super.buildNodeInfoPanel ();
        int i = 0;
        String upString = m_bundle.getString("Up");
        String downString = m_bundle.getString("Down");

        m_serverPanel = new JPanel();
        setupPanel(m_serverPanel);

        Point pTemp = new Point(0, 0);
        // Takes the next group element as the server name value and advances m_groupIndex; the
        // tree value takes the element after it, so these two reads must stay in this order.
        String field1Value =
                    getGroupElementAt (m_group, m_groupIndex++);

        JLabel fieldLabel1;
        if (m_serverIcon != null) {
            fieldLabel1 = new JLabel(m_serverName, getIcon(m_serverIcon), SwingConstants.LEFT);
        } else {
            fieldLabel1 = new JLabel(m_serverName);
        }
        TextUI localServerTextUI1 = new TextUI(field1Value);

        addFieldToNodePanel (m_serverPanel, fieldLabel1, localServerTextUI1, pTemp);

        String field2Value = getGroupElementAt (m_group, m_groupIndex++);

        JLabel fieldLabel;
        if (m_treeIcon != null) {
            fieldLabel = new JLabel(m_nodeTree, getIcon(m_treeIcon), SwingConstants.LEFT);
        } else {
            fieldLabel = new JLabel(m_nodeTree);
        }
        TextUI localServerTextUI = new TextUI();
        // Show only the part before the first '_'
        StringTokenizer st = new StringTokenizer(field2Value, "_");
        String field2NewValue = null;
        try {
            // StringTokenizer skips empty tokens, so "CORP_TREE" and "_CORP" both show "CORP". A
            // value that is empty or only underscores yields no token; the exception is swallowed
            // and the full value is shown.
            field2NewValue = st.nextToken();
        } catch (NoSuchElementException e){}
        if (field2NewValue == null)
            field2NewValue = field2Value;
        localServerTextUI.setText(field2NewValue);
        addFieldToNodePanel (m_serverPanel, fieldLabel, localServerTextUI, pTemp);

        //Version number----------------------------------------------
        m_versionUI = new TextUI ();
        // i walks m_labels in declaration order, and the four fields alternate between the left
        // and right panels.
        addFieldToNodePanel (m_leftPanel, new JLabel(m_labels[i++]),
                                                              m_versionUI, m_leftPoint);
        //Number of Open Files----------------------------------
        addFieldToNodePanel (m_rightPanel, new JLabel(m_labels[i++]),
                                                              m_openFileUI, m_rightPoint);
        //Instances----------------------------------------------
        Vector instances = getNodeServiceInstances();
        // Joins service instance names with ", ", so [A, B] gives "A, B" and no instances give an
        // empty string.
        StringBuffer sb = new StringBuffer();
        for (int j = 0; j < instances.size(); j++) {
            sb.append((String) instances.elementAt(j));
            if (j != (instances.size() -1))
                sb.append(", ");
        }
        TextUI instanceInfo = new TextUI();
        instanceInfo.setText(sb.toString());
        addFieldToNodePanel (m_leftPanel, new JLabel(m_labels[i++]),
                                                                    instanceInfo, m_leftPoint);
        //Service Status---------------------------------
        TextUI statusInfo = new TextUI();
        addFieldToNodePanel (m_rightPanel, new JLabel(m_labels[i++]),
                                                                    statusInfo, m_rightPoint);

        // Status comes from the server name value: more than one character shows Up, so an empty
        // or one-character value shows Down.
        if (localServerTextUI1.getText().length() > 1) {
            statusInfo.setText(upString);
        } else {
            statusInfo.setText(downString);
        }
    }

    protected void buildVolumes() {
        String title;
        int i;
        int numVolumes = getNumVolumes();

        // Both arrays are rebuilt on each call; row i's first cell titles chart i, so the table
        // needs at least getNumVolumes rows by now.
        m_vpm = new PieModel[numVolumes];
        m_volPieChart = new JCChart[numVolumes];
        for (i = 0; i < numVolumes; i++) {
            m_vpm[i] = new PieModel();
            m_volPieChart[i] = new JCChart(11);
            title = m_volTable.getRow(i).getData(0).toString();
            setupPieChart(m_volPieChart[i], m_vpm[i], title);
            addToGrid(m_volPieChart[i]);
        }
    }

    protected void buildTrendUI(TrendUI trend) {
        // Whitens the background and hides the X axis before adding the trend chart to the grid.
        JCChart chart = (JCChart)trend.getChart();
        chart.setBackground(Color.white);
        ((ChartRegion)(chart.getChartArea().getXAxis(0))).setIsShowing(false);
        addToGrid(chart);
    }

    protected int getInitialData() throws LegoException, ProxyNotRespondingException {
        int count = super.getInitialData();

        // Fetches the volume table synchronously; the superclass count is returned unchanged, so
        // volume rows are not added to it.
        m_volTable.syncGetAgentData();
        m_volTable.getErrorStatus();

        return count;
    }

    protected void getData() {
        super.getData();
        try {
            //Usage Trends ----------------------------------

            //Percentage cache hits
            if (!mibContainsString(m_trendMib))
                return;
            // Reached only when the MIB contains m_trendMib, the same test under which
            // m_cacheHitsTrend was created.
            m_cacheHitsTrend.getAgentData(3600);
        }
        catch (ProxyNotRespondingException err) {
            // A proxy that does not respond clears the busy flag and tells the shell, so the view
            // is not left marked busy.
            m_busy = false;
            m_shell.setBusy(this, m_busy, 1);
        }
        catch (LegoException legoErr) {
            // Other Lego errors are only logged, and the method returns normally.
            System.out.println("Exception: " + legoErr.getMessage());
            ((Throwable)legoErr).printStackTrace();
        }
    }

    protected void setupPieChart(JCChart pieChart, PieModel pieModel, String title) {
        pieChart.setTrigger(0, new EventTrigger(0, 0));
        pieChart.setTrigger(0, new EventTrigger(1, 5));
        ((ChartRegion)pieChart.getHeader()).setIsShowing(true);
        ((ChartRegion)pieChart.getFooter()).setIsShowing(false);
        ((ChartRegion)pieChart.getLegend()).setIsShowing(true);
        pieChart.getLegend().setAnchor(32);
        pieChart.getHeader().getLabel().setText(title);
        ((ChartRegion)pieChart.getHeader()).setFont(m_widgetFont);
        ((ChartRegion)pieChart.getLegend()).setFont(m_widgetFont);
        ((ChartRegion)pieChart.getChartArea()).setIsShowing(true);
        // The chart draws whatever this PieModel holds, so volume usage is shown by filling the
        // model.
        pieChart.getDataView(0).setDataSource(pieModel);
    }

    protected void closeTable() {
        super.closeTable();
        // The null checks cover a close before buildDataDefinition ran and a MIB without cache-hit
        // support, where m_cacheHitsTrend is never created.
        if (m_volTable != null) m_volTable.close();
        if (m_cacheHitsTrend != null) m_cacheHitsTrend.close();
    }


}
