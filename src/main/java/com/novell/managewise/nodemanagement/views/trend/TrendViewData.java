/*
 * Builds and refreshes trend charts inside a caller-supplied panel and pages through their
 * history. The constructor creates the chart UI and data definition and lays out one chart.
 * buildTrendDataDefinition then adds one series per trend object and starts a background thread
 * that fetches agent data for m_duration. A TrendSeriesListener clears the shell's busy state once
 * every series has reported. The per-chart Y-axis buttons and the previous/next buttons call into
 * the chart UI and data definition, and each refetch is a stopThread followed by a startThread.
 */
package com.novell.managewise.nodemanagement.views.trend;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.ErrorListenerAdapter;
import com.novell.managewise.lego.LegoErrorHandler;
import com.novell.managewise.lego.RetryListener;
import com.novell.managewise.lego.SnmpPropertiesProvider;
import com.novell.managewise.lego.TrendDataDefinition;
import com.novell.managewise.lego.TrendDataListenerAdapter;
import com.novell.managewise.lego.TrendPObjDataDefinition;
import com.novell.managewise.lego.TrendSeries;
import com.novell.managewise.lego.TrendUI;
import com.novell.managewise.nodemanagement.namespace.NodeManagementLog;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.trendglobals.TrendObjectData;
import com.novell.managewise.util.Constraints;
import com.novell.utility.trace.Tracer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * TrendViewData Class All-Purpose facility class for building and updating
 * trend charts.
 */

public class TrendViewData implements Runnable, RetryListener {
	/**
	 * Passed to getAgentData on each fetch and to getMaxPage for paging; changeDuration updates it
	 * and restarts the fetch.
	 */
	public int m_duration = 3600;
	/**
	 * When false, buildTrendDataDefinition rebuilds the panel with one chart per series after
	 * adding them; stripChart and stackChart set it.
	 */
	public boolean m_isSingleChart = true;
	private JPanel m_panel;
	private Shell m_shell;
	/**
	 * Index i here matches index i in both Y-axis button vectors, because each chart gets exactly
	 * one Y-axis panel built just before it is added; ButtonListener relies on this.
	 */
	private Vector m_charts; // used to hold chart components
	private Vector m_increaseYAxisButtons; // used to hold Increase Y Axis Buttons
	private Vector m_decreaseYAxisButtons; // used to hold Decrease Y Axis Buttons
	protected Thread m_thread;
	private TrendDataDefinition m_trendDD;
	private ButtonListener m_buttonListener;
	private ResourceBundle m_durationLabels;
	protected MyErrorListener errorListener;
	private static final String INCREASE_Y_AXIS_IMAGE = "/com/novell/managewise/nodemanagement/images/up.gif";
	private static final String DECREASE_Y_AXIS_IMAGE = "/com/novell/managewise/nodemanagement/images/down.gif";
	private static final String NEXT_IMAGE = "/com/novell/managewise/nodemanagement/images/next.gif";
	private static final String PREV_IMAGE = "/com/novell/managewise/nodemanagement/images/prev.gif";
	/**
	 * One size shared by the paging buttons, the Y-axis buttons and the spacer panels, so they
	 * line up.
	 */
	private Dimension BUTTON_SIZE = new Dimension(28, 28);
	private JButton m_previousButton;
	private JButton m_nextButton;
	private ScrollButtonListener m_scrollingListener;
	private Color m_background = new Color(0xcc, 0xcc, 0xcc);
	/**
	 * Names of series that have reported data since the last startThread; its size is compared
	 * with the chart's series count to decide when loading is done.
	 */
	private Vector m_seriesNames;
	/**
	 * True from startThread until every series has reported or stopThread runs; passed to the
	 * shell's busy state and returned by isBusy.
	 */
	private boolean m_busy;
	protected TrendUI m_trendUI;
	private SnmpPropertiesProvider m_SnmpPropertiesProvider;

	/**
	 * Lays out a single chart right away but starts no fetch; the series and the thread come from
	 * buildTrendDataDefinition. The error handler gets this object as its retry listener, so
	 * retries come back through retry.
	 */
	public TrendViewData(Shell shell, ResourceBundle durationLabels,
			JPanel panel, String name, ObjectEntry current) {
		m_shell = shell;
		m_durationLabels = durationLabels;
		m_panel = panel;
		if (m_buttonListener == null) {
			m_buttonListener = new ButtonListener(this);
		}
		m_trendUI = new TrendUI(name, m_durationLabels.getString("History"),
				m_durationLabels.getString("Legend:"),
				m_durationLabels.getString("Minutes"),
				m_durationLabels.getString("Minutes"));
		m_charts = new Vector();
		m_increaseYAxisButtons = new Vector();
		m_decreaseYAxisButtons = new Vector();
		m_trendDD = new TrendDataDefinition(m_trendUI);
		m_trendDD.setTrendDataListener(new TrendSeriesListener(this));
		m_SnmpPropertiesProvider = NodeSnapin
				.getSnmpPropertiesProvider(AbstractTrendView
						.getNodeObjectEntry(current));
		LegoErrorHandler errorHandler = new LegoErrorHandler(shell
				.getShellFrame(), m_SnmpPropertiesProvider, this);
		m_trendDD.addErrorListener(errorHandler);
		buildChartPanel(panel, true);
	}

	/**
	 * Previous moves to an older page (a higher number) and next moves to a newer one. Previous is
	 * therefore off at the last page and next is off at page 0. Example: with max page 3 and
	 * current page 3, previous is disabled and next is enabled.
	 */
	private void setPrevNextBtnEnabled() {
		// disable previous button if at max page
		if (m_trendDD.getCurrentPage() >= m_trendDD.getMaxPage(m_duration))
			m_previousButton.setEnabled(false);
		else
			m_previousButton.setEnabled(true);
		if (m_trendDD.getCurrentPage() > 0)
			m_nextButton.setEnabled(true);
		else
			m_nextButton.setEnabled(false);
		return;
	}

	/**
	 * Stops the running fetch, returns to page 0 and refetches for the new duration. Previous is
	 * enabled when getMaxPage is above 0 and disabled when it is 0.
	 */
	public void changeDuration(int duration) {
		m_duration = duration;
		stopThread();
		m_trendDD.setCurrentPage(0);
		// disable next button on new duration
		m_nextButton.setEnabled(false);
		if (m_trendDD.getCurrentPage() < m_trendDD.getMaxPage(m_duration))
			m_previousButton.setEnabled(true);
		if (m_trendDD.getMaxPage(m_duration) == 0)
			m_previousButton.setEnabled(false);
		startThread();
	}

	public TrendDataDefinition getTrendDD() {
		return m_trendDD;
	}

	/**
	 * Adds one TrendSeries per TrendObjectData, each using the protocol properties of the node
	 * behind current, then starts fetching. An empty vector returns before anything starts.
	 */
	public void buildTrendDataDefinition(Shell shell, Vector trendObjects,
			ObjectEntry current) {
		if (trendObjects.isEmpty()) {
			return;
		}
		Enumeration e = trendObjects.elements();
		while (e.hasMoreElements()) {
			TrendObjectData trendObject = (TrendObjectData) e.nextElement();
			Properties SNMPProperties = NodeSnapin
					.getProtocolProperties(AbstractTrendView
							.getNodeObjectEntry(current));
			TrendSeries series = new TrendSeries(trendObject.m_class,
					trendObject.m_instance, trendObject.m_controlTableOID,
					trendObject.m_historyTableOID, SNMPProperties,
					trendObject.m_ratio);
			series.setName(trendObject.m_name);
			series.setYMax(trendObject.m_YMax);
			series.setYMin(trendObject.m_YMin);
			m_trendDD.addTrendObject(series, trendObject.m_displayThreshold,
					trendObject.m_isVisible);
			if (m_trendDD.getCurrentPage() < m_trendDD.getMaxPage(m_duration))
				m_previousButton.setEnabled(true);
		}
		// The fetch starts before the multi-chart rebuild. That rebuild creates new paging buttons
		// that start disabled, so setPrevNextBtnEnabled runs afterwards to restore their state.
		startThread();
		if (!m_isSingleChart) {
			// build multiple series chart
			m_panel.removeAll();
			buildChartPanel(m_panel, false);
			setPrevNextBtnEnabled();
		}
	}

	/**
	 * Runs on the thread created by startThread; any exception from the fetch is traced and
	 * printed, and the thread then ends.
	 */
	public void run() {
		try {
			m_trendDD.getAgentData(m_duration);
		} catch (Exception e) {
			if (NodeManagementLog.NM.traceEnabled(Tracer.VERBOSE)) {
				NodeManagementLog.NM.out(Tracer.VERBOSE, "Exception: " + e);
			}
			e.printStackTrace();
		}
		return;
	}

	/**
	 * Maps agent error callbacks to trace output and, in some cases, to a modal error dialog with
	 * a localized message. Bad value, read-only and generic errors show the dialog, as does
	 * no-such-name on a TrendPObjDataDefinition. Proxy, timeout and too-big errors are only
	 * traced.
	 */
	static class MyErrorListener extends ErrorListenerAdapter {
		private TrendViewData trendViewData;

		public void ProxyNotResponding(Properties protocolProperties) {
			String IpAddress = protocolProperties
					.getProperty("MWSERVER_IP_ADDRESS");
			if (NodeManagementLog.NM.traceEnabled(Tracer.VERBOSE)) {
				NodeManagementLog.NM.out(Tracer.VERBOSE,
						"ErrorListener: Proxy: " + IpAddress
								+ " Not Responding!");
			}
		}// end ProxyNotResponding

		public void AgentNotResponding(com.novell.managewise.lego.DataDefinition ddef) {
			if (NodeManagementLog.NM.traceEnabled(Tracer.VERBOSE)) {
				NodeManagementLog.NM.out(Tracer.VERBOSE,
						"ErrorListener: Agent Not Responding! (Time Out )");
			}
		}

		public void NoSuchName(com.novell.managewise.lego.DataDefinition ddef, int errorIndex) {
			if (NodeManagementLog.NM.traceEnabled(Tracer.VERBOSE)) {
				NodeManagementLog.NM.out(Tracer.VERBOSE,
						"ErrorListener: No Such Name Error!");
			}
			if (ddef instanceof TrendPObjDataDefinition) {
				// The error index is appended directly to the localized text, so index 2 gives the
				// message followed by "2".
				String errMsg = new String(this.trendViewData.m_durationLabels
						.getString("Error in retrieving control table data for class:")
						+ errorIndex);
				this.trendViewData.showErrorDialog(errMsg);
			}
		}

		public void BadValue(com.novell.managewise.lego.DataDefinition ddef, int errorIndex) {
			if (NodeManagementLog.NM.traceEnabled(Tracer.VERBOSE)) {
				NodeManagementLog.NM.out(Tracer.VERBOSE,
						"ErrorListener: Bad Value Error!");
			}
			String errMsg = this.trendViewData.m_durationLabels
					.getString("Bad Value Error!");
			this.trendViewData.showErrorDialog(errMsg);
		}

		public void ReadOnly(DataDefinition ddef, int errorIndex) {
			if (NodeManagementLog.NM.traceEnabled(Tracer.VERBOSE)) {
				NodeManagementLog.NM.out(Tracer.VERBOSE,
						"ErrorListener: Read Only Error!");
			}
			String errMsg = this.trendViewData.m_durationLabels
					.getString("Read Only Error!");
			this.trendViewData.showErrorDialog(errMsg);
		}

		public void GenericError(com.novell.managewise.lego.DataDefinition ddef, int errorIndex) {
			if (NodeManagementLog.NM.traceEnabled(Tracer.VERBOSE)) {
				NodeManagementLog.NM.out(Tracer.VERBOSE,
						"ErrorListener: Generic Error!");
			}
			String errMsg = this.trendViewData.m_durationLabels
					.getString("Generic Error!");
			this.trendViewData.showErrorDialog(errMsg);
		}

		public void TooBig(com.novell.managewise.lego.DataDefinition ddef, int errorIndex) {
			if (NodeManagementLog.NM.traceEnabled(Tracer.VERBOSE)) {
				NodeManagementLog.NM.out(Tracer.VERBOSE,
						"ErrorListener: Too Big Error!");
			}
		}

		MyErrorListener(TrendViewData TrendViewData) {
			super();
			trendViewData = TrendViewData;
			this.trendViewData = TrendViewData;
		}
	}// end MyErrorListener class

	/**
	 * Disposes the dialog when the user closes its window; the other callbacks have no effect.
	 */
	static class MsgWindowListener extends WindowAdapter {
		private TrendViewData trendViewData;

		public void windowClosing(WindowEvent e) {
			e.getWindow().dispose();
		}

		public void windowClosed(WindowEvent e) {
			e.getWindow();
		}

		public void windowOpened(WindowEvent e) {
			e.getWindow();
		}

		public void windowActivated(WindowEvent e) {
			e.getWindow();
		}

		MsgWindowListener(TrendViewData TrendViewData) {
			super();
			trendViewData = TrendViewData;
			this.trendViewData = TrendViewData;
		}
	}

	/**
	 * Counts the distinct series that have reported. When the count reaches the chart's series
	 * count, it clears busy state, detaches itself and calls setYMinMax(false). Example: with
	 * three series, notifications for A, B, A, C end loading on C, because the repeat of A is not
	 * counted again.
	 */
	static class TrendSeriesListener extends TrendDataListenerAdapter {
		private TrendViewData trendViewData;

		public void seriesDataNotification(TrendSeries series, int errorStatus,
				int idListValue) {
			String s = series.getName();
			if (!this.trendViewData.m_seriesNames.contains(s)) {
				this.trendViewData.m_seriesNames.addElement(s);
			}

			if (this.trendViewData.m_seriesNames.size() == this.trendViewData.m_trendUI
					.getNumSeries()) {
				this.trendViewData.m_busy = false;
				this.trendViewData.m_shell.setBusy(this.trendViewData,
						this.trendViewData.m_busy, 1);
				this.trendViewData.m_trendDD.setTrendDataListener(null);
				this.trendViewData.m_trendUI.setYMinMax(false);
			}
		}

		TrendSeriesListener(TrendViewData TrendViewData) {
			super();
			trendViewData = TrendViewData;
			this.trendViewData = TrendViewData;
		}
	}

	/**
	 * Finds the clicked button's position in the increase or decrease vector and scales the chart
	 * at the same position in m_charts, passing 0 for increase and 1 for decrease.
	 */
	class ButtonListener implements ActionListener {
		private TrendViewData m_trendViewData;

		public ButtonListener(TrendViewData trendViewData) {
			m_trendViewData = trendViewData;
		}

		public void actionPerformed(ActionEvent e) {
			int index = 0;
			Enumeration i = m_increaseYAxisButtons.elements();
			while (i.hasMoreElements()) {
				JButton button = (JButton) i.nextElement();
				if (e.getSource() == button) {
					m_trendViewData.m_trendUI.scaleYAxis(
							(Component) m_charts.elementAt(index), 0);
					return;
				}
				index++;
			}
			index = 0;
			Enumeration j = m_decreaseYAxisButtons.elements();
			while (j.hasMoreElements()) {
				JButton button = (JButton) j.nextElement();
				if (e.getSource() == button) {
					m_trendViewData.m_trendUI.scaleYAxis(
							(Component) m_charts.elementAt(index), 1);
					return;
				}
				index++;
			}
		}
	}

	/**
	 * Each paging button gets its own instance. It halts the fetch, moves one page (previous adds
	 * one, next subtracts one), updates the buttons and fetches the new page.
	 */
	class ScrollButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			stopThread();
			if (e.getSource() == m_previousButton) /* previous button event */
				m_trendDD.setCurrentPage(m_trendDD.getCurrentPage() + 1);
			else if (e.getSource() == m_nextButton) /* next button event */
				m_trendDD.setCurrentPage(m_trendDD.getCurrentPage() - 1);
			setPrevNextBtnEnabled();
			startThread();
		}
	}

	/**
	 * Switches to one chart per series. If the data definition has no multiple charts, the single
	 * layout is built instead, but m_isSingleChart stays false so a later buildTrendDataDefinition
	 * rebuilds with multiple charts.
	 */
	public void stripChart(JPanel panel) {
		m_isSingleChart = false;
		cleanupChart(panel);
		// build multiple series chart
		if (m_trendDD.getMultipleCharts() == null)
			buildChartPanel(panel, true);
		else
			buildChartPanel(panel, false);
		setPrevNextBtnEnabled();
	}// end stripChart

	/**
	 * Drops the multiple charts and lays out the single combined chart.
	 */
	public void stackChart(JPanel panel) {
		m_isSingleChart = true;
		m_trendDD.deleteMultipleCharts();
		cleanupChart(panel);
		buildChartPanel(panel, true);
		setPrevNextBtnEnabled();
	}// end stackChart

	/**
	 * Stops the fetch after emptying the panel and closing the legend.
	 */
	public void close(JPanel panel) {
		panel.removeAll();
		if (m_trendUI != null)
			m_trendUI.closeLegend();
		stopThread();
	}// end close

	/**
	 * Shows a modal AWT dialog centred on the shell frame; show blocks until the user closes it.
	 * Example: a frame at (100, 50) sized 800x600 and a dialog sized 300x100 put the dialog at
	 * (350, 300).
	 */
	protected void showErrorDialog(String errorMessage) {
		Dialog d = null;
		d = new Dialog(m_shell.getShellFrame(), m_durationLabels
				.getString("Trend Error"));
		d.setModal(true);
		d.setBackground(Color.white);
		d.addWindowListener(new MsgWindowListener(this));
		TextArea area = new TextArea();
		area.setRows(4);
		area.setColumns(40);
		area.append(errorMessage);
		d.add(area);
		d.pack();
		Dimension parentSize = new Dimension(m_shell.getShellFrame().getSize());
		Point parentLocation = m_shell.getShellFrame().getLocation();
		d.setLocation(new Point(parentLocation.x + parentSize.width / 2 - d
				.getSize().width / 2, parentLocation.y + parentSize.height / 2
				- d.getSize().height / 2));
		d.show();
	}
	
	/**
	 * Clearing the three vectors along with the panel keeps chart indexes aligned with Y-axis
	 * button indexes for the next build.
	 */
	private void cleanupChart(JPanel panel) {
		// remove all components from panel, reset Vectors
		panel.removeAll();
		m_charts.removeAllElements();
		m_increaseYAxisButtons.removeAllElements();
		m_decreaseYAxisButtons.removeAllElements();
	}// end cleanupChart
	
	

	/**
	 * Wraps the chart area in a scroll pane and adds new paging buttons below it. In multi-chart
	 * mode each chart gets its own grid row, starting at row 1, with its Y-axis panel in column 0.
	 * In single mode one Y-axis panel sits west of the chart. Each Y-axis panel is built before
	 * its chart is added to m_charts, which keeps the lists in step.
	 */
	private void buildChartPanel(JPanel panel, boolean isSingleChart) {
		JPanel innerPanel = new JPanel();
		JScrollPane scrollPane = new JScrollPane(innerPanel);
		innerPanel.validate();
		innerPanel.setBackground(m_background);
		if (!isSingleChart) {
			int chartNumber = 1;
			innerPanel.setLayout(new GridBagLayout());
			Component[] components = m_trendDD.getMultipleCharts();
			for (int i = 0; i != components.length; i++, chartNumber++) {
				Constraints.constrain(innerPanel, buildYAxisPanel(), 0,
						chartNumber, 1, 1, 10, 0, 10, 0, 0);
				Component c = components[i];
				Constraints.constrain(innerPanel, c, GridBagConstraints.RELATIVE,
						chartNumber, 1, 1, 1, 1.0, 1.0);
				
				m_charts.addElement(c);
			}
		} else {
			innerPanel.setLayout(new BorderLayout());
			innerPanel.add(buildYAxisPanel(), BorderLayout.WEST);
			Component c = m_trendUI.getChart();
			innerPanel.add(c, BorderLayout.CENTER);
			m_charts.addElement(c);
		}
		panel.setLayout(new BorderLayout());
		panel.add(scrollPane, BorderLayout.CENTER);
		setupBottomPanel(panel);
		panel.repaint();
		panel.validate();
	}

	/**
	 * Creates fresh previous and next buttons, both disabled, and replaces the fields; callers
	 * then run setPrevNextBtnEnabled or set the buttons directly. The order from left to right is
	 * spacer, previous, glue, next, spacer, so the two buttons sit at opposite ends.
	 */
	private void setupBottomPanel(JPanel panel) {
		JPanel buttonPanel;
		final String[] tooltips = {
				m_durationLabels.getString("Go to previous page"),
				m_durationLabels.getString("Go to next page") };
		final int PREV_BUTTON = 0;
		final int NEXT_BUTTON = 1;
		buttonPanel = new JPanel();
		buttonPanel.setBackground(m_background);
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		for (int i = 0; i < tooltips.length; i++) {
			JButton button = null;
			if (i == PREV_BUTTON) {
				m_previousButton = new JButton(new ImageIcon(
						getImageIcon(PREV_IMAGE)));
				button = m_previousButton;
				addInvisiblePanel(buttonPanel);
				buttonPanel.add(m_previousButton);
				buttonPanel.add(Box.createHorizontalGlue());
			} else if (i == NEXT_BUTTON) {
				m_nextButton = new JButton(new ImageIcon(
						getImageIcon(NEXT_IMAGE)));
				button = m_nextButton;
				buttonPanel.add(m_nextButton);
				addInvisiblePanel(buttonPanel);
			}
			button.setEnabled(false); // initial condition
			button.setMaximumSize(BUTTON_SIZE);
			button.setPreferredSize(BUTTON_SIZE);
			button.setToolTipText(tooltips[i]);
			m_scrollingListener = new ScrollButtonListener();
			button.addActionListener(m_scrollingListener);
		}
		panel.add(buttonPanel, BorderLayout.SOUTH);
		synchronized (this) {
			panel.validate();
		}
	}

	private void addInvisiblePanel(JPanel panel) {
		JComponent c = new JPanel();
		c.setBackground(m_background);
		c.setMaximumSize(BUTTON_SIZE);
		c.setPreferredSize(BUTTON_SIZE);
		panel.add(c);
	}

	/**
	 * Stacks the increase button above the decrease button in a small grid and records each in its
	 * vector, one pair per call.
	 */
	private JPanel buildYAxisPanel() {
		JPanel yPanel = new JPanel();
		yPanel.setLayout(new GridBagLayout());
		yPanel.setBackground(m_background);
		/* add increase button */
		JButton increaseButton = createYAxisButton(yPanel,
				INCREASE_Y_AXIS_IMAGE, m_durationLabels
						.getString("Increase Y Axis Tooltip"));
		Constraints.constrain(yPanel, increaseButton, 1, 1, 1, 1);
		m_increaseYAxisButtons.addElement(increaseButton);
		/* add decrease button */
		JButton decreaseButton = createYAxisButton(yPanel,
				DECREASE_Y_AXIS_IMAGE, m_durationLabels
						.getString("Decrease Y Axis Tooltip"));
		Constraints.constrain(yPanel, decreaseButton, 1, 2, 1, 1);
		m_decreaseYAxisButtons.addElement(decreaseButton);
		return yPanel;
	}

	private JButton createYAxisButton(JPanel buttonPanel, String image,
			String toolTip) {
		JButton button = new JButton(new ImageIcon(getImageIcon(image)));
		button.setMaximumSize(BUTTON_SIZE);
		button.setPreferredSize(BUTTON_SIZE);
		button.setToolTipText(toolTip);
		button.addActionListener(m_buttonListener);
		return button;
	}

	/**
	 * Returns null when the resource is missing, after printing a localized message to standard
	 * error.
	 */
	private Image getImageIcon(String imagePath) {
		Image m_image = null;
		URL imageURL = this.getClass().getResource(imagePath);
		if (imageURL != null) {
			m_image = Toolkit.getDefaultToolkit().getImage(imageURL);
		} else {
			System.err.println(m_durationLabels
					.getString("Error loading image in snapin"));
		}
		return m_image;
	}// end getImageIcon

	/**
	 * Called back by the error handler; restarts the fetch with the new protocol properties.
	 */
	public void retry(DataDefinition ddef,
			Properties protocolProperties) {
		stopThread();
		m_trendDD.setProtocolProperties(protocolProperties);
		startThread();
	}

	/**
	 * Resets the reported-series list and installs a new series listener before starting, because
	 * the previous listener detaches itself once loading completes. Call stopThread first when a
	 * fetch may already be running.
	 */
	public void startThread() {
		m_busy = true;
		m_shell.setBusy(this, m_busy, 1);
		if (m_seriesNames != null)
			m_seriesNames.removeAllElements();
		m_seriesNames = new Vector();
		m_trendDD.setTrendDataListener(new TrendSeriesListener(this));
		m_thread = new Thread(this, new String("TrendViewData"));
		m_thread.start();
	}

	/**
	 * Clears busy state, detaches the series listener and closes the data definition, then stops
	 * the thread if it is still running.
	 */
	public void stopThread() {
		m_busy = false;
		m_shell.setBusy(this, m_busy, 1);
		if (m_trendDD != null) {
			m_trendDD.setTrendDataListener(null);
			m_trendDD.close();
		}
		if ((m_thread != null) && (m_thread.isAlive())) {
			m_thread.stop();
		}
	}

	public boolean isBusy() {
		return m_busy;
	}
}
