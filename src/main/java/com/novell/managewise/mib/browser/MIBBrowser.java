/*
 * Builds the main browser window and turns its inputs into SNMP protocol properties for the other
 * windows. The constructor opens the MIB database through the role service, lays out the address,
 * SNMP and profile panels, the toolbar and the MibTree, then registers with the MIB server. Tree
 * selection drives enableTreeWalkButton, which enables the toolbar buttons by the selected node's
 * type and access. actionPerformed handles every toolbar and profile button and calls
 * buildSnmpGetProtocolProperties before opening a window, because each window is handed
 * protocolProperties as that call built them. The public counters and vectors are also updated by
 * windows it opens, such as GraphDisplay and GroupTable on closing.
 */
package com.novell.managewise.mib.browser;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import com.novell.application.console.snapin.Shell;
import com.novell.managewise.mib.mibapi.MibNode;
import com.novell.managewise.domain.DomainMappings;
import com.novell.managewise.mib.mibapi.MibView;
import com.novell.managewise.mib.mibapi.OID2NameUtility;
import com.novell.managewise.mib.mibcserver.ClientRegistrationInterface;
import com.novell.managewise.mib.mibcserver.ClientRegistrationInterfaceHelper;
import com.novell.managewise.mib.mibcserver.MibcInterfaceHelper;
import com.novell.managewise.mib.mibbutils.MIBBUtility;
import com.novell.managewise.mib.mibbutils.MIBToolBarPanel;
import com.novell.managewise.mib.mibbutils.ToolBarButton;
import com.novell.managewise.rbs.MwService;
import com.novell.managewise.rbs.RoleService;
import com.novell.managewise.utility.CORBADomain;
import com.novell.utility.trace.Tracer;

/**
 * The MIB browser's main window: the agent's address, port and communities, the tree of the
 * compiled MIB (read from the domain's MIB database through the role service) and the toolbar
 * that opens the tree walk, scalar table and set windows for the selected node.
 */
public class MIBBrowser extends JFrame implements ActionListener
{
	/** The MIB tree; its selection is the node the toolbar acts on. */
	public static class MibTree extends JTree
	{
		MibTree(BrowserTreeNode root)
		{
			super(root);
		}

		/**
		 * Null when nothing is selected; otherwise the MibNode carried as the user object of the
		 * path's last BrowserTreeNode.
		 */
		public MibNode getSelectedNode()
		{
			TreePath path = getSelectionPath();
			return path == null ? null : (MibNode) ((BrowserTreeNode) path.getLastPathComponent()).getUserObject();
		}
	}

	public Tracer tracer = MIBBUtility.getTracer();
	/** True while a tree walk runs; the tree walk button stays off meanwhile. */
	public boolean m_treeWalk;
	public MibTree d_browserTree;
	/**
	 * Graph windows; a closing GraphDisplay removes itself while holding this browser's lock and
	 * lowers noGraphWindows only if it was found here.
	 */
	public Vector m_graphList;
	/**
	 * GraphDisplay numbers its title from maxGraphNo and a closing GroupTable lowers
	 * noGroupTableWindows; numOfTDispWindows and noProfiles rise as actionPerformed opens table
	 * and profile windows.
	 */
	public int noGraphWindows, maxGraphNo, noGroupTableWindows, maxTableNo, numOfTDispWindows, noProfiles;
	/**
	 * Table windows opened from the toolbar; the same vector is passed to each GrpThread.
	 */
	public Vector tableVect = new Vector();
	public Vector profileVector = new Vector();
	public JComboBox profilesCombo = new JComboBox();

	private ResourceBundle resources = MIBBUtility.getResourceBundle();
	private MibView mibView;
	/**
	 * Null until buildSnmpGetProtocolProperties first succeeds; replaced on each success and left
	 * unchanged on failure.
	 */
	private Properties protocolProperties;
	private IPAddressCombo ipCombo = new IPAddressCombo();
	private IPXAddressCombo ipxCombo = new IPXAddressCombo();
	private DnsNameCombo dnsCombo = new DnsNameCombo();
	private SnmpPortCombo portCombo = new SnmpPortCombo(resources.getString("AgentPort"));
	private CommunityStringCombo getCommunity = new CommunityStringCombo(resources.getString("GetCommunity"));
	private CommunityStringCombo setCommunity = new CommunityStringCombo(resources.getString("SetCommunity"));
	/**
	 * Null when registration with the MIB server failed, in which case closing skips deregistering
	 * clientId.
	 */
	private ClientRegistrationInterface registration;
	private long clientId;
	private ToolBarButton treeWalkButton, tableButton, graphButton, scalarButton, setButton, startProfileButton, editProfileButton, deleteProfileButton;

	public MIBBrowser(Shell shell, boolean fromConsole)
	{
		// Stored in the static utility field before any other setup.
		MIBBUtility.shell = shell;
		setTitle(resources.getString("MIBBrowserWindowTitle"));
		setIconImage(icon("MIBBrowserFrameImage").getImage());
		Connection conn = RoleService.getInstance().openMWService(MwService.MIB_DATABASE);
		// Without a database connection mibView stays null, and the tree is then built on a null
		// root.
		if (conn == null)
			tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, resources.getString("NoDatabaseHandle"));
		else
			mibView = new MibView(conn);

		JPanel address = new JPanel(new GridLayout(0, 1));
		address.setBorder(BorderFactory.createTitledBorder(resources.getString("AgentAddressPanelTitle")));
		ButtonGroup group = new ButtonGroup();
		AddressCombo[] combos = { ipCombo, ipxCombo, dnsCombo };
		// Putting the three radio buttons in one group lets only one address kind be chosen at a
		// time; IP starts selected.
		for (int i = 0; i < combos.length; i++)
		{
			group.add(combos[i].getRadButton());
			address.add(combos[i]);
		}
		ipCombo.getRadButton().setSelected(true);
		JPanel snmp = new JPanel(new GridLayout(1, 3));
		snmp.setBorder(BorderFactory.createTitledBorder(resources.getString("SnmpPreferences")));
		snmp.add(portCombo);
		snmp.add(getCommunity);
		snmp.add(setCommunity);
		address.add(snmp);
		JPanel profiles = new JPanel(new BorderLayout());
		profiles.setBorder(BorderFactory.createTitledBorder(resources.getString("Profiles")));
		String[] names = Profile.store.getAllProfileNames();
		for (int i = 0; i < names.length; i++)
			profilesCombo.addItem(names[i]);
		profiles.add(profilesCombo, BorderLayout.CENTER);
		JPanel profileButtons = new JPanel(new GridLayout(1, 3));
		startProfileButton = profileButton(profileButtons, "StartImage", "StartProfileToolTip");
		editProfileButton = profileButton(profileButtons, "EditImage", "EditProfileToolTip");
		deleteProfileButton = profileButton(profileButtons, "DeleteImage", "DeleteProfileToolTip");
		profiles.add(profileButtons, BorderLayout.EAST);
		ProfileComboListener comboListener = new ProfileComboListener(profilesCombo,
			new ToolBarButton[] { startProfileButton, editProfileButton, deleteProfileButton });
		profilesCombo.getModel().addListDataListener(comboListener);
		// The profile buttons start disabled, so this first update sets them from the combo's
		// initial contents; later changes reach the listener through the model.
		comboListener.update();
		address.add(profiles);

		MIBToolBarPanel toolBar = new MIBToolBarPanel();
		// Each name is the prefix of its resource keys; for example, TreeWalk gives
		// TreeWalkButtonEnabledImage, TreeWalkButtonDisabledImage and TreeWalkButtonToolTip.
		treeWalkButton = button(toolBar, "TreeWalk");
		tableButton = button(toolBar, "TableDisplay");
		graphButton = button(toolBar, "TrendDisplay");
		scalarButton = button(toolBar, "Scalar");
		setButton = button(toolBar, "Set");

		d_browserTree = new MibTree(new BrowserTreeNode(mibView == null ? null : mibView.getRootNode()));
		d_browserTree.addTreeSelectionListener(e -> enableTreeWalkButton());
		JScrollPane tree = new JScrollPane(d_browserTree);
		tree.setBorder(BorderFactory.createTitledBorder(resources.getString("MIBTreeBrowser")));

		JPanel north = new JPanel(new BorderLayout());
		north.add(toolBar, BorderLayout.NORTH);
		north.add(address, BorderLayout.CENTER);
		getContentPane().add(north, BorderLayout.NORTH);
		getContentPane().add(tree, BorderLayout.CENTER);
		// With no selection yet, this turns every toolbar button off.
		enableTreeWalkButton();
		registerWithMibServer();
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				if (registration != null)
					registration.deregisterClient(clientId);
				dispose();
				MIBBUtility.browserFrame = null;
			}
		});
		setSize(Integer.parseInt(resources.getString("MIBBrowserWindowWidth")),
			Integer.parseInt(resources.getString("MIBBrowserWindowHeight")));
		setLocation(Integer.parseInt(resources.getString("MIBBrowserWindowLocationX")),
			Integer.parseInt(resources.getString("MIBBrowserWindowLocationY")));
	}

	/**
	 * Registers with the domain's MIB server, which tells the browser when the MIB pool is being
	 * compiled, and takes the server's OID-name tree, by which the tree walk names the OIDs.
	 */
	private void registerWithMibServer()
	{
		try
		{
			CORBADomain domain = CORBADomain.getInstance(DomainMappings.getInstance().getDefaultMWDomain().getFullName());
			registration = ClientRegistrationInterfaceHelper.narrow(
				domain.getServiceReference(ClientRegistrationInterfaceHelper.id(), "ClientRegistrationServer"));
			// A client id of 1 is treated as the compiler being in use, and the OID-name tree is
			// then not fetched.
			clientId = registration.registerClient(new MIBBRegImpl());
			if (clientId == 1)
				tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, resources.getString("CompilerInUse"));
			else
				OID2NameUtility.setTree(MibcInterfaceHelper.narrow(
					domain.getServiceReference(MibcInterfaceHelper.id(), "MibcServer")).getOID2NameTree());
		}
		catch (Exception e)
		{
			// Any failure in the lookup or the registration leaves registration null and only
			// reports a warning; construction continues without the OID-name tree.
			registration = null;
			tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, resources.getString("CompilerDownWarning"));
		}
	}

	private ImageIcon icon(String key)
	{
		return new ImageIcon(getClass().getResource(resources.getString(key)));
	}

	private ToolBarButton button(MIBToolBarPanel toolBar, String name)
	{
		ToolBarButton b = new ToolBarButton(icon(name + "ButtonEnabledImage"), icon(name + "ButtonDisabledImage"),
			resources.getString(name + "ButtonToolTip"), name);
		// All toolbar buttons share this frame as listener; actionPerformed tells them apart by
		// event source.
		b.addActionListener(this);
		toolBar.add(b);
		return b;
	}

	private ToolBarButton profileButton(JPanel panel, String image, String toolTip)
	{
		// The same icon is used for both states; the button stays disabled until the profile combo
		// listener updates it.
		ToolBarButton b = new ToolBarButton(icon(image), icon(image), resources.getString(toolTip), image);
		b.setEnabled(false);
		b.addActionListener(this);
		panel.add(b);
		return b;
	}

	/**
	 * Fills the address and community boxes with the selected node's values; the IP address is
	 * used when there is one, else the IPX address, else the DNS name.
	 */
	public void setAddressValues(String ip, String ipx, String dns, String readCommunity, String writeCommunity)
	{
		AddressCombo[] combos = { ipCombo, ipxCombo, dnsCombo };
		String[] values = { ip, ipx, dns };
		// Every non-empty value fills its combo, but only the first in IP, IPX, DNS order selects
		// its radio button; for example, an empty IP with IPX and DNS set selects IPX and still
		// fills the DNS box.
		boolean chosen = false;
		for (int i = 0; i < combos.length; i++)
			if (values[i] != null && !values[i].equals(""))
			{
				combos[i].getComboBox().setSelectedItem(values[i]);
				if (!chosen)
					combos[i].getRadButton().setSelected(chosen = true);
			}
		getCommunity.getComboBox().setSelectedItem(readCommunity);
		setCommunity.getComboBox().setSelectedItem(writeCommunity);
	}

	/** The tree walk button is on while a node is selected and no walk runs. */
	public void enableTreeWalkButton()
	{
		MibNode node = d_browserTree.getSelectedNode();
		// A running walk keeps the walk button off even while a node is selected; actionPerformed
		// sets m_treeWalk before the walk starts.
		treeWalkButton.setEnabled(!m_treeWalk && node != null);
		// Each button has its own test on the node's ASN.1 type code, leaf state or access code;
		// with no node selected all five are off.
		tableButton.setEnabled(node != null && node.getASN1Type() == 2);
		graphButton.setEnabled(isGraphable(node));
		scalarButton.setEnabled(node != null && !node.isLeaf() && node.getASN1Type() != 2 && node.getASN1Type() != 3);
		setButton.setEnabled(node != null && node.isLeaf() && (node.getAccess() == 2 || node.getAccess() == 3 || node.getAccess() == 6));
	}

	/** Integers, counters, gauges and time ticks (the SMIv1 types the graph samples) can be graphed. */
	public boolean isGraphable(MibNode node)
	{
		// Accepts type codes 7 through 10 inclusive, and only on leaves.
		return node != null && node.isLeaf() && node.getASN1Type() >= 7 && node.getASN1Type() <= 10;
	}

	public Properties getProtocolProperties()
	{
		return protocolProperties;
	}

	/**
	 * Builds the lego protocol properties from the address, port and communities entered;
	 * false (and a message) when one of them is not set.
	 */
	public boolean buildSnmpGetProtocolProperties()
	{
		// IPX is used if its radio is selected, then DNS, and IP is the fallback when neither is.
		AddressCombo combo = ipxCombo.getRadButton().isSelected() ? ipxCombo : dnsCombo.getRadButton().isSelected() ? dnsCombo : ipCombo;
		String address = combo.getSelectedAddress();
		String read = getCommunity.getSelectedCommunity(), write = setCommunity.getSelectedCommunity();
		int port = portCombo.getSelectedPort();
		// A port of zero or below counts as unset.
		if (address == null || read == null || write == null || port <= 0)
		{
			tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, resources.getString("AllSnmpPreferencesNotSet"));
			return false;
		}
		Properties p = new Properties();
		p.put("PROTOCOL", "SNMP");
		// DNS names also use IP as transport; only the IP choice adds TARGET_IP_ADDRESS.
		p.put("TRANSPORT_PROTOCOL", combo == ipxCombo ? "IPX" : "IP");
		p.put("TARGET_ADDRESS", address);
		if (combo == ipCombo)
			p.put("TARGET_IP_ADDRESS", address);
		p.put("TARGET_PORT", String.valueOf(port));
		p.put("READ_COMMUNITY_STRING", read);
		p.put("WRITE_COMMUNITY_STRING", write);
		p.put("PROXY_ADDRESS", "<<LOCAL>>");
		p.put("RETRY_TIMEOUT", resources.getString("AgentRetryTimeout"));
		p.put("NUMBER_OF_RETRIES", "1");
		// Stored only after every check passes, so callers such as GraphDisplay read
		// getProtocolProperties right after a true return.
		protocolProperties = p;
		return true;
	}

	public void actionPerformed(ActionEvent e)
	{
		// The profile lookup runs for every event; profile is null when the combo is empty or the
		// store has no such name.
		String name = (String) profilesCombo.getSelectedItem();
		Profile profile = name == null ? null : Profile.store.getProfile(name);
		if (e.getSource() == editProfileButton && profile != null)
			new ProfilesDlg(this, profile.name, profile.description, profile.profileType, profile.fetchType, profile.oidVect);
		else if (e.getSource() == deleteProfileButton && JOptionPane.showConfirmDialog(this, resources.getString("ConfirmDeleteProfile")
			+ name + "?", resources.getString("MIBBrowserMenuName"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
		{
			// The combo entry is removed even when the store reports an error.
			if (Profile.store.deleteProfile(name) != ProfileInterface.NO_ERROR)
				tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, resources.getString("ProfileDeleteError"));
			profilesCombo.removeItem(name);
		}
		else if (e.getSource() == startProfileButton && profile != null && buildSnmpGetProtocolProperties())
		{
			Vector nodes = Profile.store.getMibNodes(profile.oidVect);
			// Profiles of any type but 2 show all their nodes through one GrpThread; type 2 opens
			// a TableDisplay on the first node only, and opens nothing when the list is empty.
			if (profile.profileType != 2)
				new GrpThread(nodes, protocolProperties, tableVect).start();
			else if (nodes.size() > 0)
			{
				TableDisplay table = new TableDisplay((MibNode) nodes.elementAt(0), protocolProperties, this);
				table.profile = profile;
				profileVector.addElement(profile);
				noProfiles++;
				new Thread(table).start();
			}
		}
		// Control reaches here after the profile branches too; the checks below run for every
		// event source, but only the five toolbar buttons act on the result.
		MibNode node = d_browserTree.getSelectedNode();
		if (node == null || !buildSnmpGetProtocolProperties())
			return;
		if (e.getSource() == treeWalkButton)
		{
			// The flag is set and the buttons refreshed before the walk starts, so the walk button
			// is off while it runs.
			m_treeWalk = true;
			enableTreeWalkButton();
			ResultWindow window = new ResultWindow(mibView);
			// The result window is also kept in the static utility field.
			MIBBUtility.resultFrame = window;
			window.setVisible(true);
			window.doTreeWalk(node, protocolProperties);
		}
		else if (e.getSource() == tableButton)
		{
			TableDisplay table = new TableDisplay(node, protocolProperties, this);
			tableVect.addElement(table);
			numOfTDispWindows++;
			new Thread(table).start();
		}
		else if (e.getSource() == graphButton)
			new GraphThread().start();
		else if (e.getSource() == scalarButton)
			new GrpThread(node, protocolProperties, tableVect).start();
		else if (e.getSource() == setButton)
		{
			int type = node.getASN1Type();
			// Attribute bit 2 selects the enumeration dialog ahead of any type test; any type not
			// listed falls through to the integer dialog.
			if ((node.getAttributes() & 2) != 0)
				new SetEnumDlg(node, protocolProperties, this).setVisible(true);
			else if (type == 4)
				new SetOIDDlg(node, protocolProperties, this).setVisible(true);
			else if (type == 6 || type == 17)
				new SetIpAddressDlg(node, protocolProperties, this).setVisible(true);
			else if (type == 18 || type == 19)
				new SetOctetStringDlg(node, protocolProperties, this).setVisible(true);
			else
				new SetIntegerDlg(node, protocolProperties, this).setVisible(true);
		}
	}
}
