package com.novell.managewise.nodemanagement.views.nodesummary;

import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.managewise.lego.GaugeUI;
import com.novell.managewise.lego.TextUI;
import com.novell.managewise.nodemanagement.namespace.DeviceRecord;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.util.Constraints;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class HostMibSummaryView extends Mib2SummaryView {

	// SNMP Host Resources MIB.
	static final String HOST_MIB = ".1.3.6.1.2.1.25";

	/**
	 * Built by concatenation, so the system time OID is .1.3.6.1.2.1.25.1.2 and RAM is
	 * .1.3.6.1.2.1.25.2.2.
	 */
	protected final static transient String m_baseHostSysOid = HOST_MIB + ".1";
	protected final static transient String m_sysTimeOid = m_baseHostSysOid + ".2";
	protected final static transient String m_numUsersOid = m_baseHostSysOid + ".5";
	protected final static transient String m_ramOid = HOST_MIB + ".2.2";
	/**
	 * The CPU device index is appended to form one instance per processor; index 3 gives
	 * .1.3.6.1.2.1.25.3.3.1.2.3.
	 */
	protected final static transient String m_baseProcessorOid = ".1.3.6.1.2.1.25.3.3.1.2";
	protected final static transient String m_deviceDescrOid = ".1.3.6.1.2.1.25.3.2.1.3";

	protected transient JSplitPane m_splitPane;

	protected transient JPanel m_gridPanel;
	// Text widget for system time.
	protected transient TextUI m_sysTimeUI;
	// Text widget for number of users.
	protected transient TextUI m_numUsersUI;
	// Dial widget for CPU Utilization.
	protected transient GaugeUI m_cpuDialUI[];

	// scroll pane to contain grid panel
	protected transient JScrollPane m_gridSP;
	// coordinates of where to put the next box
	protected transient int m_gridx, m_gridy;
	// vector of objects in grid
	protected transient Vector m_gridWidgets;
	// dimensions of a box
	protected transient int m_boxWidth, m_boxHeight;

	/**
	* HostMibSummaryView constructor.
	*/
	public HostMibSummaryView() {
		super();
		// Specify unique string name which is the class name.
		m_uniqueID = "HostMibSummaryView";
	}

	/**
	* Creates the view to be displayed inside the Tri-pane layout.
	*
	* @param viewContext ViewSnapinContext instance, can be cast to get more
	* context specific information.
	* @return Component The new view that will be inserted in the Tri-pane layout.
	*/
	public Component getView(ViewSnapinContext viewContext) {
		// The superclass builds the page, which creates the split pane that is returned here.
		super.getView(viewContext);
		return m_splitPane;
	}

	//////////////////////////////////////////////////////////////////////////////
	//
	//  Start of gui methods
	//
	//////////////////////////////////////////////////////////////////////////////

	/**
	* Build the GUI for this panel.
	*/
	protected void setupPage() {
		super.setupPage();

		m_splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		m_splitPane.setDividerSize(4);
		m_splitPane.setOneTouchExpandable(true);

		// m_gridPanel must already exist here, because this scroll pane wraps the panel that the
		// boxes are laid into.
		m_gridSP = new JScrollPane(m_gridPanel);
		m_gridSP.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		m_gridSP.setMinimumSize(new Dimension(m_width, m_height));
		m_gridPanel.setBackground(Color.white);

		m_splitPane.addComponentListener(new ResizeListener(this));

		addSplitPanePanels();
	}

	static class ResizeListener extends ComponentAdapter {

		private HostMibSummaryView hostView;

		ResizeListener(HostMibSummaryView hostView) {
			super();
			this.hostView = hostView;
		}

		/**
		 * Clears the grid origin and re-places every stored box, so the column count follows the
		 * new width.
		 */
		public void componentResized(ComponentEvent e) {
			Dimension d = e.getComponent().getSize();

			hostView.m_totalWidth = d.width;

			// redo layout
			hostView.m_gridx = 0;
			hostView.m_gridy = 0;
			for (int i = 0; i < hostView.m_gridWidgets.size(); i++)
				hostView.layoutGrid((JPanel)hostView.m_gridWidgets.elementAt(i));

			hostView.m_gridSP.validate();
			hostView.m_gridSP.invalidate();
			hostView.m_gridSP.repaint();

			// leave room for one row of boxes plus a margin
			hostView.m_splitPane.setDividerLocation(d.height - (hostView.m_boxHeight + 20));
		}
	}
	/**
	* Add the summary panel and the grid to the split pane.
	*/
	protected void addSplitPanePanels() {
		// Add the node information panel and the grid below it.
		m_splitPane.add(m_summaryPanel);
		m_splitPane.add(m_gridSP);
	}

	//////////////////////////////////////////////////////////////////////////////
	//
	//  End of gui methods
	//
	//////////////////////////////////////////////////////////////////////////////

	//////////////////////////////////////////////////////////////////////////////
	//
	//  Start of DataDefinition methods
	//
	//////////////////////////////////////////////////////////////////////////////
	// Strings to display on screen.
	protected transient String m_labels[] =
		new String[] {
			m_bundle.getString("Ram"),
			m_bundle.getString("Number of users"),
			m_bundle.getString("Date/Time"),
			m_bundle.getString("Up Time")};

	/**
	* Build the DataDefinitions for this class.
	*/
	protected void buildDataDefinition() {
		super.buildDataDefinition();

		// Total RAM ui.
		SetupDD.add(m_ramOid, 0, null, m_group, 0, SetupDD.INTEGER);

		// Add number of users OID.
		m_numUsersUI = new TextUI();
		SetupDD.add(m_numUsersOid, 0, m_numUsersUI, m_dynamicGroup, 10, SetupDD.INTEGER);

		// Local date/time.
		m_sysTimeUI = new TextUI();
		SetupDD.add(m_sysTimeOid, 0, m_sysTimeUI, m_dynamicGroup, 10, SetupDD.DATETIME);

		// Add processor utilization dials.
		buildProcessorData();
	}

	/**
	* Add processor OIDs.
	*/
	protected void buildProcessorData() {
		Vector cpu = new Vector();

		Vector devices = NodeSnapin.getDevicesList(m_nodeObjectEntry, null);

		// Dial display limits.
		int limits[] = new int[11];
		// The eleven limits run from 0 to 100 in steps of 10; limits[0] keeps Java's default of 0.
		limits[1] = 10;
		limits[2] = 20;
		limits[3] = 30;
		limits[4] = 40;
		limits[5] = 50;
		limits[6] = 60;
		limits[7] = 70;
		limits[8] = 80;
		limits[9] = 90;
		limits[10] = 100;

		// Build list of CPU devices.
		for (int i = 0; i < devices.size(); i++) {
			DeviceRecord rec = (DeviceRecord)devices.elementAt(i);
			if (rec.m_type.equals(NodeManagement.CPU_INSTANCE))
				cpu.addElement(rec);
		}
		int numProc = cpu.size();
		// With no CPU devices m_cpuDialUI stays null, and buildGridPanel checks for that before
		// adding boxes.
		if (numProc == 0)
			return;
		m_cpuDialUI = new GaugeUI[numProc];

		for (int i = 0; i < numProc; i++) {
			DeviceRecord rec = (DeviceRecord)cpu.elementAt(i);

			m_cpuDialUI[i] = new GaugeUI(limits, m_bundle.getString("Utilization"), false);

			// Suppress the threshold.
			m_cpuDialUI[i].setThresholdDisplay(false);

			// Add to data definition.
			SetupDD.add(
				m_baseProcessorOid + "." + Integer.toString(rec.m_index),
				1,
				m_cpuDialUI[i],
				m_dynamicGroup,
				3,
				SetupDD.INTEGER);
		}
	}

	/**
	* Build the main window.
	*/
	protected void buildPage() {
		super.buildPage();
		buildGridPanel();
	}

	/**
	* Build the RAM, number of users and date/time fields.
	*/
	protected void buildNodeInfoPanel() {
		super.buildNodeInfoPanel();
		JLabel labelUI;

		int bundleNdx = 0;
		// Reads the next entry of m_group and advances the shared index, so this must stay in step
		// with the order buildDataDefinition added items to m_group.
		String groupValue = getGroupElementAt(m_group, m_groupIndex++);

		// Add total RAM to node summary information panel.
		if (groupValue != null) {
			labelUI = new JLabel(m_labels[bundleNdx]);
			TextUI textUI = new TextUI(groupValue);
			addFieldToNodePanel(m_leftPanel, labelUI, textUI, m_leftPoint);
		}
		// The pre-increment runs even when RAM was skipped, so the users and date/time labels keep
		// indexes 1 and 2.
		labelUI = new JLabel(m_labels[++bundleNdx]);
		addFieldToNodePanel(m_rightPanel, labelUI, m_numUsersUI, m_rightPoint);

		labelUI = new JLabel(m_labels[++bundleNdx]);
		addFieldToNodePanel(m_leftPanel, labelUI, m_sysTimeUI, m_leftPoint);
	}

	/**
	 * Builds the composite grid panel.
	 */
	public void buildGridPanel() {
		// find dimensions
		m_boxWidth = Integer.parseInt(m_bundle.getString("Box Width"));
		m_boxHeight = Integer.parseInt(m_bundle.getString("Box Height"));

		// Create grid panel.
		m_gridPanel = new JPanel();
		m_gridPanel.setLayout(new GridBagLayout());
		m_gridWidgets = new Vector();
		m_gridx = 0;
		m_gridy = 0;

		// Add a box for each processor dial.
		if (m_cpuDialUI != null) {
			for (int i = 0; i < m_cpuDialUI.length; i++)
				addToGrid(m_cpuDialUI[i]);
		}
	}

	/**
	* add a gui element to the grid, adds borders and makes sure it is the proper size
	*/
	protected void addToGrid(Component c) {
		JPanel box = new JPanel();
		box.setBackground(Color.white);
		// A one-cell GridLayout stretches the dial to the full box size.
		box.setLayout(new GridLayout()); // make sure that component fills box
		box.add(c);
		box.setPreferredSize(new Dimension(m_boxWidth, m_boxHeight));
		// Boxes are only collected here; they get grid positions when the split pane is resized.
		m_gridWidgets.addElement(box);
	}

	protected void layoutGrid(JPanel box) {
		// Integer division, so any leftover width is unused. When the view is narrower than one
		// box, nColumns is 0 and every box gets its own row.
		int nColumns = m_totalWidth / m_boxWidth;
		Constraints.constrain(
			m_gridPanel,
			box,
			m_gridx,
			m_gridy,
			1,
			1,
			0,
			18,
			0.0,
			0.0,
			5,
			0,
			0,
			0);

		// Boxes fill rows left to right and wrap once a row holds nColumns boxes. With a total
		// width of 500 and a box width of 120, nColumns is 4, so the fifth box starts row 1 at
		// column 0.
		m_gridx++;
		if (m_gridx >= nColumns) {
			m_gridx = 0;
			m_gridy++;
		}
	}

	// Close the dynamic group used by the dials.
	protected void closeTable() {
		super.closeTable();

		// The dials share m_dynamicGroup, so it is closed here along with the table.
		if (m_dynamicGroup != null)
			m_dynamicGroup.close();
	}
	//////////////////////////////////////////////////////////////////////////////
	//
	//  End of DataDefinition methods
	//
	//////////////////////////////////////////////////////////////////////////////

}
