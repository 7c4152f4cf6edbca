package com.novell.managewise.mib.browser;

import com.novell.managewise.mib.mibapi.MibNode;
import com.novell.managewise.mib.mibbutils.MIBBUtility;
import com.novell.utility.trace.Tracer;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import jclass.chart.JCAxis;
import jclass.chart.JCChart;

/**
 * A graph window of the MIB browser: a chart of the sampled values of its items (from a
 * GraphDataProvider), the legend naming them, and the add, remove and properties buttons. The
 * properties dialog's inputs set the period shown and the refresh rate.
 */
public class GraphDisplay extends JFrame
{
	public GraphProperties graphProperties;
	public JButton propertiesButton;
	/** The graph's number among the browser's graphs, shown plus one. */
	public int graphNo;

	private ResourceBundle resources = MIBBUtility.getResourceBundle();
	private MIBBrowser browser;
	private JCChart chart = new JCChart();
	private GraphDataProvider dataProvider = new GraphDataProvider(chart);
	private LegendTable legend = new LegendTable(dataProvider);

	public GraphDisplay(MIBBrowser browser)
	{
		this.browser = browser;
		graphNo = browser.maxGraphNo;
		setTitle(resources.getString("MIBBrowserGraphTitle") + " " + (graphNo + 1));
		setIconImage(new ImageIcon(getClass().getResource(resources.getString("GraphDisplayFrameImage"))).getImage());
		chart.getDataView(0).setDataSource(dataProvider);
		chart.getDataView(0).getXAxis().setAnnotationMethod(2);
		chart.getDataView(0).getXAxis().setTimeUnit(1000L);
		chart.getDataView(0).getXAxis().setTimeBase(new java.util.Date(dataProvider.timeBase * 1000));
		chart.getFooter().setText(resources.getString("GraphXAxisTitle"));
		graphProperties = new GraphProperties(this, dataProvider, 0.0);

		JPanel controls = new JPanel(new GridLayout(1, 3, 6, 0));
		controls.setBorder(BorderFactory.createTitledBorder(resources.getString("GraphControlsPanelTitle")));
		button(controls, "AddNodeFromBrowserLabel", "GraphAddButtonToolTip").addActionListener(e -> handleAddNewItem());
		button(controls, "DeleteButtonLabel", "GraphRemoveButtonToolTip").addActionListener(e -> handleDelete());
		propertiesButton = button(controls, "Properties", "GraphPropertiesButtonToolTip");
		propertiesButton.addActionListener(e -> {
			propertiesButton.setEnabled(false);
			graphProperties.setVisible(true);
		});
		JScrollPane legendPane = new JScrollPane(legend);
		legendPane.setBorder(BorderFactory.createTitledBorder(resources.getString("GraphLegendPanelTitle")));
		JPanel south = new JPanel(new BorderLayout());
		south.add(legendPane, BorderLayout.CENTER);
		south.add(controls, BorderLayout.SOUTH);
		getContentPane().add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, chart, south), BorderLayout.CENTER);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				close();
			}
		});
		setSize(Integer.parseInt(resources.getString("GraphFrameWidth")), Integer.parseInt(resources.getString("GraphFrameHeight")));
		((JSplitPane) getContentPane().getComponent(0)).setDividerLocation(getHeight() * 3 / 5);
		setVisible(true);
	}

	private JButton button(JPanel panel, String label, String toolTip)
	{
		JButton b = new JButton(resources.getString(label));
		b.setToolTipText(resources.getString(toolTip));
		panel.add(b);
		return b;
	}

	public JCChart getChart()
	{
		return chart;
	}

	/** Adds the graphable node selected in the browser's tree. */
	public void handleAddNewItem()
	{
		MibNode node = browser.d_browserTree.getSelectedNode();
		if (node == null)
			report("NoNodeSelectedWarning");
		else if (!browser.isGraphable(node))
			report("CannotAddError");
		else if (browser.buildSnmpGetProtocolProperties()
			&& dataProvider.addGraphItem(this, node, browser.getProtocolProperties()))
			legend.addRow(dataProvider.getNewestGDI());
	}

	/** Adds an object instance, e.g. a table cell, of the given name and ASN.1 type. */
	public void handleAddNewItem(String oid, String name, int type)
	{
		if (browser.buildSnmpGetProtocolProperties()
			&& dataProvider.addGraphItem(this, oid, name, browser.getProtocolProperties(), type))
			legend.addRow(dataProvider.getNewestGDI());
	}

	/** Removes the items selected in the legend. */
	public void handleDelete()
	{
		legend.handleDeleteRows();
	}

	/** The period to display, from the properties dialog. */
	public void handleXAxisInput()
	{
		if (graphProperties == null || !graphProperties.xAxisInput.isInputValid())
			return;
		dataProvider.periodToDisplay = graphProperties.xAxisInput.getPeriodDefined();
		dataProvider.updateItemsOnNumberOfPoints();
		updateXAxis();
	}

	/** The rate at which the items fetch from the agent, from the properties dialog. */
	public void handleDataRate()
	{
		if (graphProperties == null || !graphProperties.dataRefreshRateInput.isInputValid())
			return;
		dataProvider.newDataRefreshRate = (int) graphProperties.dataRefreshRateInput.getPeriodDefined();
		for (int i = 0; i < dataProvider.itemList.size(); i++)
		{
			GraphDataItem item = dataProvider.getGraphDataItem(i);
			item.stopDataGathering();
			item.setRefreshRate(dataProvider.newDataRefreshRate);
			item.updateNumberOfDataPoints(dataProvider.periodToDisplay);
			item.keepGoing = true;
			item.initializeDataDefinition();
		}
	}

	/** The chart is redrawn as often as the items fetch. */
	public void handleGraphRate()
	{
		dataProvider.graphRefreshRate = dataProvider.newDataRefreshRate;
	}

	/** Shows the last period to display, up to now, on the time axis. */
	public void updateXAxis()
	{
		JCAxis xAxis = chart.getDataView(0).getXAxis();
		double now = System.currentTimeMillis() / 1000 - dataProvider.timeBase;
		xAxis.setMin(Math.max(0, now - dataProvider.periodToDisplay));
		xAxis.setMax(Math.max(now, 1));
	}

	private void report(String key)
	{
		browser.tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, resources.getString(key));
	}

	/** Stops the items and the refresh thread and leaves the browser's graph list. */
	private void close()
	{
		for (int i = 0; i < dataProvider.itemList.size(); i++)
			dataProvider.getGraphDataItem(i).stopDataGathering();
		dataProvider.stop();
		synchronized (browser)
		{
			if (browser.m_graphList != null && browser.m_graphList.removeElement(this))
				browser.noGraphWindows--;
		}
		dispose();
	}
}
