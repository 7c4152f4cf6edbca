/*
 * Builds a node summary page that shows SNMP system data (description, location, contact), the
 * node's IP addresses and subnet masks, a live up-time field and, below them, the alarm table
 * inherited from the alarm query view. getView stores the node entry and SNMP provider, then
 * setupPage builds three data definitions: a one-shot group, an IP address table and a refreshing
 * up-time group. It fetches the group and table synchronously and lays out the panels from their
 * results. getData then starts the asynchronous up-time fetch. A retry callback sets a flag that
 * makes setupPage rebuild and refetch. stop, refresh and setInactive suspend, resume or close the
 * definitions.
 */
package com.novell.managewise.nodemanagement.views.nodesummary;

import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Stoppable;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.managewise.am.base.AlarmFilter;
import com.novell.managewise.am.snapins.AbstractAlarmQueryView;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DataListener;
import com.novell.managewise.lego.GroupDataDefinition;
import com.novell.managewise.lego.LegoErrorHandler;
import com.novell.managewise.lego.LegoException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.RetryListener;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpPropertiesProvider;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextUI;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.util.Constraints;
import com.novell.utility.table.AbstractMWTabularView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIDefaults;

public class Mib2SummaryView extends AbstractAlarmQueryView implements
		                                     DataListener, Stoppable,
		                                     RetryListener {
	
	/**
	 * The label strings and the snapin names and descriptions are all read from this bundle; a
	 * missing key throws MissingResourceException when the view is constructed.
	 */
	protected transient ResourceBundle m_bundle = ResourceBundle
					.getBundle("com.novell.managewise.nodemanagement.resources.NodeSummaryViewBundle");

	// node IP address table
	protected transient TableDataDefinition m_ipTable;
	
	/**
	 * One-shot group holding description, location and contact, in that order; getGroupElementAt
	 * reads them back by that position.
	 */
	protected transient GroupDataDefinition m_group;

	/**
	 * Group for the up-time value only; it is the one definition given a nonzero refresh rate, and
	 * it is not added to m_dataDefinitions.
	 */
	protected transient GroupDataDefinition m_dynamicGroup;

	protected static final transient String m_mib2Oid = ".1.3.6.1.2.1";

	protected static final transient String m_mib2SysOid = ".1.3.6.1.2.1.1";

	protected static final transient String m_sysDescrOid = ".1.3.6.1.2.1.1.1";

	protected static final transient String m_sysContactOid = ".1.3.6.1.2.1.1.4";

	protected static final transient String m_sysLocationOid = ".1.3.6.1.2.1.1.6";

	protected static final transient String m_sysUpTimeOid = ".1.3.6.1.2.1.1.3";

	protected static final transient String m_ipOid = ".1.3.6.1.2.1.4.20.1";

	protected static final transient String m_ipAddrOid = ".1.3.6.1.2.1.4.20.1.1";

	protected static final transient String m_subNetMaskOid = ".1.3.6.1.2.1.4.20.1.3";	

	protected transient Shell m_shell = MainShell.getInstance();

	protected transient SnapinContext m_context;

	protected transient ObjectEntry m_nodeObjectEntry;

	protected transient SnmpPropertiesProvider m_SnmpPropertiesProvider;

	/**
	 * Static, so every instance shares it; setupPage assigns it just before buildDataDefinition,
	 * which copies it into each new definition through setDDProperties.
	 */
	protected static transient Properties m_protocolProperties;

	protected transient LegoErrorHandler m_ErrorHandler;

	protected transient Color m_backgroundColor;

	protected transient FontMetrics m_fm;

	protected transient Font m_font;

	/**
	 * Definitions still awaiting a DataNotification; notifyIfDone removes each as it reports and
	 * notifies waiters once the vector is empty.
	 */
	protected transient Vector m_dataDefinitions;

	protected transient String m_uniqueID;

	protected transient Toolkit m_toolkit;

	/**
	 * Next position in m_group read by buildDescPanel; reset to 0 by buildPage.
	 */
	protected transient int m_groupIndex;

	/**
	 * Index into m_labels, advanced once per field so each label matches its value: 0 to 2 in the
	 * description panel, 3 to 5 in the node info panel.
	 */
	protected transient int m_labelIndex;

	protected transient boolean m_InitialDataValid = true;

	/**
	 * Set by retry() while getInitialData runs; setupPage loops again while it is true.
	 */
	protected transient boolean m_Retry;

	protected transient JPanel m_summaryPanel;

	protected transient JPanel m_descPanel;

	protected transient JPanel m_nodePanel;

	protected transient JPanel m_leftPanel;

	protected transient JPanel m_rightPanel;

	protected transient Point m_leftPoint;

	protected transient Point m_rightPoint;

	protected transient int m_width;

	protected transient int m_height;

	protected transient int m_totalWidth;

	protected transient int m_maxLabelWidth;

	protected transient int m_fontHeight;

	/**
	 * Drives the shell busy indicator; also the value canStopNow and isBusy report.
	 */
	protected transient boolean m_busy = false;

	/**
	 * Label order must match the field order used by buildDescPanel and buildNodeInfoPanel: the
	 * first three pair with the group items, then IP, subnet and up time.
	 */
	protected transient String[] m_labels = { //
	m_bundle.getString("Description"), //
			m_bundle.getString("Location"), //
			m_bundle.getString("Contact"), //
			m_bundle.getString("IP Address"), //
			m_bundle.getString("Subnet Mask"), //
			m_bundle.getString("Up Time") };

	protected transient Vector m_labelVector;

	protected transient int m_topmargin;

	protected transient int m_leftmargin = 5;

	protected transient boolean m_firstTime = true;

	protected transient JComponent m_ipComponent;

	protected transient JComponent m_subnetComponent;

	protected TextUI m_sysUpTimeUI;

	/**
	 * Keeps the IP and subnet combo boxes on the same row of the address table, so a selected
	 * address always shows its own mask.
	 */
	class MyItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent event) {
			// Setting the other box's index fires this listener again, and the indices are then
			// equal, so this check ends the echo after one step.
			if (((JComboBox) m_subnetComponent).getSelectedIndex() != ((JComboBox) m_ipComponent)
							.getSelectedIndex()) {
        if (event.getSource() == m_ipComponent) {
        	((JComboBox) m_subnetComponent)
							.setSelectedIndex(((JComboBox) m_ipComponent)
											.getSelectedIndex());
        } else if (event.getSource() == m_subnetComponent) {
        	((JComboBox) m_ipComponent)
							.setSelectedIndex(((JComboBox) m_subnetComponent)
											.getSelectedIndex());
        }
      }
    }
  }

	/**
	 * Reads the look-and-feel colour and font and the shell frame's toolkit, which setupPage later
	 * uses for font metrics.
	 */
	public Mib2SummaryView() {
	  m_uniqueID = "Mib2SummaryView";

		UIDefaults uid = new UIDefaults();
		m_backgroundColor = uid.getColor("control");
		m_font = uid.getFont("font");
		m_toolkit = m_shell.getShellFrame().getToolkit();

		// Copied into a Vector so setMaxLabelWidth can measure every label.
		m_labelVector = new Vector();
		for (int i = 0; i < m_labels.length; i++) {
			m_labelVector.addElement(m_labels[i]);
		}
	}

	/**
	 * Uses the proxy address unless it is unset or the "<<LOCAL>>" marker, then falls back to the
	 * node's MWSERVER_IP_ADDRESS setting, else a fixed address.
	 */
	protected String getMWServerIPorDNSAddress() {

		// Settings come from the node entry found through the parent object entry, not from
		// m_nodeObjectEntry.
		Properties p = NodeSnapin.getProtocolProperties(
					NodeSnapin.getNodeObjectEntry(((AbstractMWTabularView) this)
					                .getParentOE()));
		String ip_or_dns = p.getProperty("PROXY_ADDRESS");

		if ((ip_or_dns != null) && !ip_or_dns.equals("<<LOCAL>>")) {
			return ip_or_dns;
		}

		return p.getProperty("MWSERVER_IP_ADDRESS", "203.0.113.10");

	}
	
	protected String getMWServerDomainLoginName() {
		
		// Reads the same PROXY_ADDRESS property as the address lookup and returns it when set to
		// anything but the local marker; otherwise the fixed name below.
		String login_name = NodeSnapin.getProtocolProperties(
				NodeSnapin.getNodeObjectEntry(((AbstractMWTabularView) this)
				                .getParentOE())).getProperty(
				"PROXY_ADDRESS");

		if ((login_name!= null) && !login_name.equals("<<LOCAL>>")) {
			return login_name;
		}
		return "NodeManagement";

	}	

	/**
	 * Returns true if snapin's query pane is to be enabled when the table top
	 * container is assigned.
	 */
	public boolean enableAssigned() {

	  // With a remote proxy the superclass decides; with no proxy or the local marker the pane is
	  // always enabled.
	  Properties p = NodeSnapin.getProtocolProperties(m_nodeObjectEntry);

    String localhost = p
					.getProperty("PROXY_ADDRESS");

		if ((localhost != null) && !localhost.equals("<<LOCAL>>")) {
				return super.enableAssigned();
		}

		return true;

	}

	/**
	 * Provides the default alarm filter for this view, restricted to the
	 * node's target address.
	 */
	protected AlarmFilter getDefaultFilter() {

	  // Starts from the superclass default and only replaces its source address list.
	  AlarmFilter af = super.getDefaultFilter();

	  Vector v = new Vector();

	  // Restricts the filter to the single target address, TARGET_ADDRESS else TARGET_IP_ADDRESS.
	  Properties p = NodeSnapin.getProtocolProperties(m_nodeObjectEntry);

	  // If neither property is set, the vector holds a single null element.
	  String address = p.getProperty("TARGET_ADDRESS", p.getProperty("TARGET_IP_ADDRESS"));

		v.addElement(address);

		af.setSourceAddresses(v);

		return af;

	}

	/**
	 * Returns the base view (extends Component) to be displayed
	 * in the View Pane.
	 * 
	 */
	public Component getView(ViewSnapinContext vsc) {

		// The node entry, SNMP provider and error handler must exist before setupPage, because
		// buildDataDefinition registers m_ErrorHandler on each definition and reads the provider's
		// properties.
		m_nodeObjectEntry = NodeSummarySnapin.getNodeObjectEntry(vsc
						.getObjectEntry());

		m_SnmpPropertiesProvider 
		            = NodeSnapin.getSnmpPropertiesProvider(m_nodeObjectEntry);

		m_ErrorHandler = new LegoErrorHandler(m_shell.getShellFrame(),
							m_SnmpPropertiesProvider, this);

		System.out.println("Trying to get alarm view for nodeObjectEntry : "
						+ m_nodeObjectEntry);
		// A failure building the alarm view is only printed, so the summary page is still built.
		try {
			super.getView(vsc);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		System.out
						.println("Got alarm view. Lets get NodeSummaryView for nodeObjectEntry : "
										+ m_nodeObjectEntry);
		this.m_context = vsc;

		setupPage();
		getData();
		// The panel returned is the summary panel; buildPage places the inherited alarm table
		// inside it.
		return m_summaryPanel;
	}

	protected void setupPage() {

	      m_totalWidth = 0;

	      m_firstTime = true;

		// Both sizes are parsed from the bundle; a non-integer value throws NumberFormatException.
		m_width = Integer.parseInt(m_bundle.getString("Table Width"));

		m_height = Integer.parseInt(m_bundle.getString("Table Height"));

		m_summaryPanel = new JPanel();
		
		m_summaryPanel.setCursor(Cursor
						.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		m_summaryPanel.setLayout(new GridBagLayout());
		m_summaryPanel.setBackground(Color.white);

		// Metrics must be ready before buildPage, which sizes labels from the font height and
		// widest label.
		m_fm = m_toolkit.getFontMetrics(m_summaryPanel.getFont());
		m_fontHeight = m_fm.getHeight();

		do {
			m_Retry = false;
			m_InitialDataValid = false;

			m_protocolProperties = m_SnmpPropertiesProvider
							.getProtocolProperties();
			// Without protocol properties the method returns, leaving the panel empty and no data
			// definitions built.
			if (m_protocolProperties == null)
				return;

			// Definitions are rebuilt on every pass so a retry queries with freshly read protocol
			// properties.
			buildDataDefinition();

			try {
				int ErrState = getInitialData();
				// Either way the page is built from whatever data arrived; a nonzero status only
				// marks the data invalid and clears the busy indicator.
				if (ErrState == 0) {
					buildPage();
					m_InitialDataValid = true;
				} else {
					buildPage();
					m_InitialDataValid = false;
					m_busy = false;
					m_shell.setBusy(this, m_busy, 1);
				}
			} catch (ProxyNotRespondingException e1) {
				m_busy = false;
				m_shell.setBusy(this, m_busy, 1);
			} catch (LegoException e2) {
				System.out.println("Exception: " + e2.getMessage());
				e2.printStackTrace();

			}
		} while (m_Retry == true);

	}

	protected void buildDataDefinition() {

		m_dataDefinitions = new Vector();

		m_group = new GroupDataDefinition();
		// Refresh rate 0 for the group and table, as opposed to 10 for the up-time group below.
		setDDProperties(m_group, 0);

		SetupDD.add(m_sysDescrOid, 0, null, m_group, 0, SetupDD.STRING);
		SetupDD.add(m_sysLocationOid, 0, null, m_group, 0,
						SetupDD.STRING);
		SetupDD.add(m_sysContactOid, 0, null, m_group, 0,
						SetupDD.STRING);

		m_ipTable = new TableDataDefinition();

		setDDProperties(m_ipTable, 0);
		SetupDD.add(m_ipAddrOid, m_ipTable, SetupDD.IPADDRESS);
		SetupDD.add(m_subNetMaskOid, m_ipTable, SetupDD.IPADDRESS);

		m_dataDefinitions.addElement(m_group);
		m_dataDefinitions.addElement(m_ipTable);

		// The table reports through its own listener, while the group reports to this view's
		// DataNotification.
		m_ipTable.addTableDataListener(new NodeTableDDListener(this));
		((DataDefinition) m_ipTable).addErrorListener(m_ErrorHandler);

		((DataDefinition) m_ipTable).setHasUI(true);
		((DataDefinition) m_group).addDataListener(this);
		((DataDefinition) m_group).addErrorListener(m_ErrorHandler);
		((DataDefinition) m_group).setHasUI(true);

		m_dynamicGroup = new GroupDataDefinition();
		setDDProperties(m_dynamicGroup, 10);

		// The up-time value is shown through this TextUI, which buildNodeInfoPanel later places in
		// the right panel.
		m_sysUpTimeUI = new TextUI();
		SetupDD.add(m_sysUpTimeOid, 0, m_sysUpTimeUI, m_dynamicGroup, 10,
						SetupDD.TIME);

	}

	protected int getInitialData() throws LegoException,
					ProxyNotRespondingException {

		int errorStatus = 0;
    // Both blocking fetches run inside this view's monitor, so DataNotification and notifyIfDone,
    // which lock the same monitor, wait until the fetches return.
    synchronized (this) {
      ((DataDefinition) m_ipTable).syncGetAgentData();
      // This status is overwritten by the next assignment; the value returned is the one read
      // after the group fetch.
      errorStatus = ((DataDefinition) m_ipTable).getErrorStatus();
      ((DataDefinition) m_group).syncGetAgentData();
      errorStatus = ((DataDefinition) m_group).getErrorStatus();
    }

		return errorStatus;
	}

	/**
	 * Turns the busy indicator on and starts the up-time fetch without waiting; the indicator is
	 * cleared here only if the request throws.
	 */
	protected void getData() {
		m_busy = true;
		m_shell.setBusy(this, m_busy, 1);
		try {
			((DataDefinition) m_dynamicGroup).getAgentData();

		} catch (ProxyNotRespondingException e1) {
			m_busy = false;
			m_shell.setBusy(this, m_busy, 1);
		} catch (LegoException e2) {
			System.out.println("Exception: " + e2.getMessage());
			e2.printStackTrace();
		}

	}

	/**
	 * Blocks on this view's monitor until notifyIfDone calls notify; an interrupt is printed and
	 * the wait ends early.
	 */
	protected void waitForData() {
    synchronized (this) {
			try {
				wait();
      } catch (InterruptedException e) {
        System.out.println("Exception : " + e);
        e.printStackTrace();
      }
    }
	}

  /**************************************************************************
   * DataNotification is called by data definitions after they have
   * requested their SNMP data.
   */

	public void DataNotification(DataDefinition dd, int notificationCode, int i) {
    synchronized (this) {
			// The notification code and index are ignored; only which definition reported matters.
			notifyIfDone(dd);
    }
	}

	public void notifyIfDone(DataDefinition dd) {
    synchronized (this) {
			// Removing a definition that reported twice, or one not listed, changes nothing, so
			// the notify happens only once the list is empty.
			if (m_dataDefinitions.contains(dd)) {
				m_dataDefinitions.removeElement(dd);
      }
      if (m_dataDefinitions.size() != 0)
        return;
			notify();
    }
	}

	protected void buildPage() {

		// Reset so a retry rebuild pairs labels and group items from the start again.
		m_groupIndex = 0;
		m_labelIndex = 0;

		setMaxLabelWidth();
		buildDescPanel();
		buildNodeInfoPanel();

		// The inherited alarm table is wrapped in a scroll pane and placed last, under the node
		// info panel.
		JComponent table = new JScrollPane(((AbstractMWTabularView) this).mwTable);

		table.setMinimumSize(new Dimension(m_width, m_height));

		Constraints.constrain(m_summaryPanel, table, -1, 4, 1, 1,
						GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1, 1,
						0, 0, 0, 0);

	}

	public void buildDescPanel() {
		JLabel jl;

		// Row counter within the description panel; each label and its text area share one row.
		int dollhouse = 0;

		LineSeparator ls = new LineSeparator();
		Constraints.constrain(m_summaryPanel, ls, -1, 0, 1, 1,
						GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
						1.0, 0.0, 0, 0, 0, 0);

		m_descPanel = new JPanel();
		setupPanel(m_descPanel);
		JComponent value;
		// The first row, the description, gets weight 0.9 and the later rows 0.1, so extra height
		// goes mostly to the description text.
		double weighty = 0.9;
		for (int i = 0; i < 3; i++) {
			// Values are read by position: with m_groupIndex starting at 0, items 0, 1 and 2 are
			// description, location and contact, as added in buildDataDefinition.
			String obj = getGroupElementAt(m_group, m_groupIndex++);
			jl = new JLabel(m_labels[m_labelIndex++]);

			value = new JTextArea(obj);
			((JTextArea) value).setFont(m_font);
			((JTextArea) value).setLineWrap(true);
			((JTextArea) value).setEditable(false);

			((JTextArea) value).setSelectionColor((((JTextArea) value))
							.getBackground());
			((JTextArea) value).setSelectedTextColor((((JTextArea) value))
							.getForeground());

			jl.setMinimumSize(new Dimension(m_maxLabelWidth, m_fontHeight));
			value.setMinimumSize(new Dimension(m_maxLabelWidth, m_fontHeight));

			Constraints.constrain(m_descPanel, jl, 0, dollhouse, 1, 1,
							GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0,
							0, m_topmargin, m_leftmargin, 0, 0);
			if (i > 0) {
				weighty = 0.1;
			}
			Constraints.constrain(m_descPanel, value, -1, dollhouse++, 1, 1,
							GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
							1, weighty, m_topmargin, m_leftmargin, 0, 0);

		}
		Constraints.constrain(m_summaryPanel, m_descPanel, -1, 1, 1, 1,
						GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, .5, .5,
						0, 0, 0, 0);

		LineSeparator ls2 = new LineSeparator();
		Constraints.constrain(m_summaryPanel, ls2, -1, 2, 1, 1,
						GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
						1.0, 0.0, 0, 0, 0, 0);

	}

	protected void setupPanel(JPanel panel) {
		panel.setLayout(new GridBagLayout());
		panel.setBackground(Color.white);
	}

	protected void buildNodeInfoPanel() {
		m_nodePanel = new JPanel();
		m_nodePanel.setLayout(new BoxLayout(m_nodePanel, BoxLayout.X_AXIS));

		m_leftPanel = new JPanel();
		setupPanel(m_leftPanel);

		m_rightPanel = new JPanel();
		setupPanel(m_rightPanel);

		// Each point tracks the next free row in its panel; addFieldToNodePanel advances it.
		m_rightPoint = new Point(0, 0);
		m_leftPoint = new Point(0, 0);

		Vector v;

		v = new Vector();
		// Column 0 of every address table row is an IP address, column 1 its subnet mask.
		for (int i = 0; i < m_ipTable.getRowCount(); i++) {
			v.addElement(m_ipTable.getRow(i).getData(0).toString());
    }

		MyItemListener MIL = new MyItemListener();
		// One address shows as plain text, several as a combo box linked to the subnet box; with
		// none, the label is skipped but m_labelIndex still advances so Up Time keeps index 5.
		if (v.size() != 0) {

			if (v.size() > 1) {
				m_ipComponent = new JComboBox(v);
				((JComboBox) m_ipComponent).addItemListener(MIL);
			} else {
				m_ipComponent = new TextUI((String) v.elementAt(0));
      }

			addFieldToNodePanel(m_leftPanel, new JLabel(m_labels[m_labelIndex++]),
							m_ipComponent, m_leftPoint);
		} else {
			// Keeps the label index aligned when the table has no rows.
			m_labelIndex++;
    }

		v = new Vector();
		for (int i = 0; i < m_ipTable.getRowCount(); i++) {
			v.addElement(m_ipTable.getRow(i).getData(1).toString());
    }
		if (v.size() != 0) {

			if (v.size() > 1) {
				m_subnetComponent = new JComboBox(v);
				((JComboBox) m_subnetComponent).addItemListener(MIL);
				((JComboBox) m_subnetComponent).setSelectedIndex(1);
			} else {
				m_subnetComponent = new TextUI((String) v.elementAt(0));
      }

			addFieldToNodePanel(m_rightPanel, new JLabel(m_labels[m_labelIndex++]),
							m_subnetComponent, m_rightPoint);
		} else {
			m_labelIndex++;
    }

		// Up time always goes under the subnet field in the right panel, whether or not address
		// rows were found.
		addFieldToNodePanel(m_rightPanel, new JLabel(m_labels[m_labelIndex++]),
						m_sysUpTimeUI, m_rightPoint);

		m_nodePanel.add(m_leftPanel);
		m_nodePanel.add(m_rightPanel);

		Constraints.constrain(m_summaryPanel, m_nodePanel, -1, 3, 1, 1,
						GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
						.1, .1, 0, 0, 0, 0);

	}

	/**
	 * Places a label and its value on one row of the panel and then moves the caller's Point down
	 * a row, so successive calls with the same Point stack fields.
	 */
	protected void addFieldToNodePanel(JPanel panel, JLabel label,
					JComponent content, Point pos) {

		int y1 = 0;

		Icon Icon = label.getIcon();
		// Row height is the font height, or the label icon's height when the label has an icon.
		y1 = m_fontHeight;
		if (Icon != null) {
			y1 = Icon.getIconHeight();
    }

		label.setMinimumSize(new Dimension(m_maxLabelWidth, y1));
		content.setMinimumSize(new Dimension(m_maxLabelWidth, y1));

		Constraints.constrain(panel, label, pos.x, pos.y, 1, 1,
						GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0, 0,
						m_topmargin, m_leftmargin, 0, 0);

		Constraints.constrain(panel, content, -1, pos.y, 1, 1,
						GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
						1.0, 0.1, m_topmargin, m_leftmargin, 0, 0);

		pos.y++;
	}

	protected void setMaxLabelWidth() {
		String val;
		for (int i = 0; i < m_labelVector.size(); i++) {
			val = (String) m_labelVector.elementAt(i);

			// Keeps a running maximum; the field is never reset, so across rebuilds it only grows.
			m_maxLabelWidth = Math.max(m_fm.stringWidth(val), m_maxLabelWidth);
		}
	}

	/**
	 * Must run after m_protocolProperties is set, since the definition receives whatever that
	 * static field holds at the time of the call.
	 */
	protected void setDDProperties(DataDefinition dd, int time) {
		dd.setRefreshRate(time);
		dd.setProtocolProperties(m_protocolProperties);
	}

	/**
	 * Returns the instance of the first row whose column 0 text equals columnZero, or null when no
	 * row matches or the table is empty.
	 */
	protected String getRowInstance(TableDataDefinition tdd, String columnZero) {
		int rows = tdd.getRowCount();
		for (int i = 0; i < rows; i++) {
			Row r = tdd.getRow(i);
			String instance = r.getInstance().toString();
			if (((DataItem) r.getData(0)).toString().equals(columnZero)) {
				return instance;
      }
		}
		return null;
	}

	/**
	 * Index follows the order in which items were added to the group; an index past the end throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected String getGroupElementAt(GroupDataDefinition gdd, int index) {
		return ((DataItem) ((Vector) gdd.getDataItems())
						.elementAt(index)).toString();
	}

	/*
	 * scan the node's instrumented container list to see what services the node
	 * is offering (like file, print)
	 */
	protected Vector getNodeServiceInstances() {
		Vector v = new Vector();

		Vector instrumentedContainers = NodeSnapin
						.getInstrumentedContainers(m_nodeObjectEntry);

		// Null when the node's container list is unavailable, as opposed to an empty vector when
		// it offers neither service.
		if (instrumentedContainers == null) {
			return null;
    }

		if (instrumentedContainers.contains(NodeManagement.VOLUMES_CONTAINER)) {
			v.addElement(m_bundle.getString("File"));
    }

		if (instrumentedContainers.contains(NodeManagement.QUEUE_CONTAINER)) {
			v.addElement(m_bundle.getString("Print"));
    }
		return v;
	}

	/**
	 * Clears the busy indicator and closes the group and address table; the up-time group is
	 * handled by stop and refresh.
	 */
	protected void closeTable() {
		
		m_busy = false;
		m_shell.setBusy(this, m_busy, 1);

		if (m_group != null) {
			m_group.close();
    }
		if (m_ipTable != null) {
			m_ipTable.close();
    }
	}

	protected ImageIcon getIcon(String Icon) {
		ImageIcon imageIcon = null;
		// Resolved relative to this class; a missing resource prints a message and returns null.
		URL url = getClass().getResource(Icon);
		if (url != null) {
			imageIcon = new ImageIcon(url);
    } else {
			System.err.println("Image error in NodeSnapin.getDisplayImage");
    }
		return imageIcon;
	}

	protected boolean mibContainsString(String string) {
		Vector instrumentedMIBs = NodeSnapin.getInstrumentedMibs(m_nodeObjectEntry);
		// A missing MIB list counts as not containing the string.
		if (instrumentedMIBs == null) {
			return false;
    }

		if (!instrumentedMIBs.contains(string)) {
			return false;
    }
		return true;
	}

	/**
	 * Determines whether the page can be closed; reports the busy state.
	 */
	public boolean canStopNow() {
		return m_busy;
	}

	/**
	 * Suspends the periodic refresh of the dynamic data.
	 */
	public void stop() {

		((DataDefinition) m_dynamicGroup).suspend();
	}

	public boolean isBusy() {
		return m_busy;
	}

	/**
	 * Resumes the up-time group suspended by stop, refetches it, then refreshes the inherited
	 * alarm view.
	 */
	public void refresh() {

		((DataDefinition) m_dynamicGroup).resume();
		((DataDefinition) m_dynamicGroup).refresh();
		super.refresh();
	}

	/* Retry Listener Method */
	public void retry(DataDefinition dd, Properties properties) {

		// Both flags are read by the setupPage loop, which rebuilds definitions and refetches
		// while m_Retry is true.
		m_InitialDataValid = true;

		m_Retry = true;

	}

	/**
	 * Returns the unique ID to differentiate between other snapins.
	 */
	public String getParentUniqueID() {
		// Fixed to the value set in the constructor.
		return m_uniqueID;
	}
	
	/**
	 * Returns the snapin's name.
	 */
	public String getMWTableSnapinName() {
		return m_bundle.getString("Node View Snapin Name");
	}

	/**
	 * Returns the snapin's menu name.
	 */
	public String getMWTableViewMenuName() {
		return m_bundle.getString("Node View Menu Name");
	}

	public String getSnapinDescription() {
		return m_bundle.getString("Node View Description");
	}

	public void setInactive(Component snapin_ui) {
		// Leaving the view closes the one-shot group and address table.
		closeTable();
	}
	
	//  ///////////// FOR PERSISTENCE ////////// //
	/**
	 * Return a String that is unique for this object. Only one view per class
	 * can be saved.
	 */
	public String getSerializeFileName() {
		// The class name is used, so every instance of this class maps to the same file.
		return getClass().getName();
	}

	// /////////// END OF PERSISTENCE STUFF //////
}
