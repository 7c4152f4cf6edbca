/*
 * Drives a property page for an RMON2 agent's protocol directory. It builds a Swing page and
 * fetches the agent record from LSMCache on a background thread. It then asks an
 * RMON2TreeDataProvider for the directory and shows it as a JTree, where the selected entry can be
 * added to, edited or removed. Control runs from buildGUI to PropertiesFetcherThread or
 * CacheListener, then to getTreeFromAgent; replies are handled in handleTreeResponse and the add,
 * edit and delete response methods, which change the tree model and lift the wait cursor. A button
 * press saves the selection in pathUnderModification, and every later step of that operation works
 * on the saved path, with operationUnderway and deleteChildrenOnEdit carrying state from a request
 * to its reply. buildGUI must run before everything else, and all asynchronous entry points lock
 * lockObject and return early once its bit 4 is set.
 */
package com.novell.managewise.lsm.protocoldirectory;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.rbs.RbsException;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.managewise.lsm.cache.LSMCacheEventListener;
import com.novell.managewise.lsm.cache.MonitoredSegRec;
import com.novell.managewise.lsm.cache.ObjInfo;
import com.novell.managewise.lsm.rmon2.AgentNode;
import com.novell.managewise.lsm.rmon2.Node;
import com.novell.managewise.lsm.rmon2.RMON2TreeDataProvider;
import com.novell.managewise.lsm.utils.LSMButton;
import com.novell.managewise.rbs.RoleService;
import com.novell.utility.trace.ReportLevel;
import com.novell.utility.trace.Tracer;
import com.objectspace.jgl.HashMap;
import com.objectspace.jgl.HashSet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Acts as both the page builder and the ProtocolDirProvider that ProtocolDirAddEditDialog receives
 * in its constructor, so the dialog calls back into the public interface methods further down.
 */
public class ProtocolDirController
	implements ProtocolDirProvider,
			ProtocolDirConstants, LSMCacheConstants
{
	private JTree protocolTree;
	private JButton addButton, editButton, removeButton;
	private JTextArea descriptionTextArea;
	private ResourceBundle dirBundle;
	private PageButtonListener pageButtonListener;
	private ProtocolDirTreeListener protocolDirTreeListener;
	private Tracer tracer;
	private JPanel treePanel;
	private JLabel infoLabel;
	private DefaultTreeModel protocolTreeModel;
	private RMON2TreeDataProvider rmon2Provider;
	/**
	 * Selection saved when a button is pressed; removeProtocol also sets it. Duplicate checks,
	 * dir-ID building and every response handler read this path, not the live selection.
	 */
	private TreePath pathUnderModification;
	/**
	 * Created on the first Add or Edit and reused afterwards; setProperties switches its mode on
	 * each use.
	 */
	private ProtocolDirAddEditDialog addEditDialog;
	/**
	 * Set by updateProtocol when parameters are reset, so that handleEditResponse removes the
	 * edited node's children from the tree; cleared after every edit reply or request failure.
	 */
	private boolean deleteChildrenOnEdit = false;
	/**
	 * True from when a request is sent until its reply or failure. While it is set, the selection
	 * listener refreshes only the text areas and leaves the buttons as they are.
	 */
	private boolean operationUnderway = false;
	private JFrame shellFrame;
	private Shell shell;
	private JTextArea supportTextArea;
	/**
	 * False when there is no RBS context or the lookup throws, which keeps Add disabled whatever
	 * the node allows.
	 */
	private boolean isRoleAllowedToAdd = false;
	/**
	 * Read from the deleting task, yet it governs both Edit and Remove in setButtonsState.
	 */
	private boolean isRoleAllowedToModify = false;
	private LSMCache lsmCache;
	private ObjectEntry selectedObjectEntry;
	/**
	 * Agent record for the monitored segment, replaced by the fetch thread and by each cache
	 * event; read for the RMON2 bit, the agent properties and the interface error texts.
	 */
	private MonitoredSegRec rmon;
	/**
	 * When false, displayMessage drops messages instead of reporting them.
	 */
	private boolean activeState = true;
	private CacheListener cacheListener;
	/**
	 * Shared monitor for every asynchronous entry point; bit 4 of its value marks this controller
	 * as destroyed.
	 */
	private ProtocolDirLockObject lockObject;
	/**
	 * Node entry resolved from selectedObjectEntry; used for the RBS context, the fetch thread and
	 * owner strings.
	 */
	private ObjectEntry nodeObjectEntry;
	private PropertyBook propertyBook;
	/**
	 * Glass pane returned by showWaitCursor, kept so enableOperations can hide it and then forget
	 * it.
	 */
	private JPanel glassPane;
	private JPanel pagePanel, buttonPanel;
	private JScrollPane treePane;

	/**
	 * Stores the collaborators and settles both role permissions before any GUI exists, so the
	 * flags are final by the time any button can first be enabled. A missing RBS context or an
	 * RbsException reports rbs_error and leaves both flags false.
	 */
	public ProtocolDirController(Shell shell,
			ResourceBundle dirBundle, Tracer tracer,
			LSMCache lsmCache, ObjectEntry selectedObjectEntry,
			ProtocolDirLockObject lockObject,
			PropertyBook propertyBook)
	{
		this.shell = shell;
		this.shellFrame = shell.getShellFrame();
		this.dirBundle = dirBundle;
		this.tracer = tracer;
		this.lsmCache = lsmCache;
		this.selectedObjectEntry = selectedObjectEntry;
		this.lockObject = lockObject;
		// propertyBook and tracer must be assigned before the role checks, because displayMessage
		// uses both when reporting an RBS error.
		this.propertyBook = propertyBook;
		deleteChildrenOnEdit = false;
		operationUnderway = false;
		// Starts as an empty record; the fetch thread or a cache event replaces it with the
		// agent's real one.
		rmon = new MonitoredSegRec();
		activeState = true;
		cacheListener = new CacheListener();
		// Check if the owner of this hm/ip instance has the rights to modify or add
		nodeObjectEntry = lsmCache.getNodeObjectEntry(selectedObjectEntry);
		String rbsContext = lsmCache.getRBSContext(nodeObjectEntry);
		if (rbsContext == null)
		{
			displayMessage(Tracer.ERROR,
				dirBundle.getString("rbs_error"));
			isRoleAllowedToAdd = false;
			isRoleAllowedToModify = false;
		}
		else
		{
			// Get an instance of RoleService
			// Check for the isRoleAllowedToAdd, isRoleAllowedToModify
			// for Adding or Deleting Protrocols for dir Tools
			RoleService roleService = RoleService.getInstance();
			try
			{
				// Add rights come from one task and edit/remove rights from another, and both are
				// checked under the same RBS context.
				isRoleAllowedToAdd =
					roleService.isTaskAvailable(rbsContext,
						"Traffic Management",
						"Adding_Protocols_For_ProtocolDirectory");
				isRoleAllowedToModify =
					roleService.isTaskAvailable(rbsContext,
						"Traffic Management",
						"Deleting_Protocols_For_ProtocolDirectory");
			}
			catch (RbsException e)
			{
				displayMessage(Tracer.ERROR,
					dirBundle.getString("rbs_error"));
				isRoleAllowedToAdd = false;
				isRoleAllowedToModify = false;
			}
		}

		tracer.out(LSMUtilities.TRACER_DEBUG, new StringBuffer(
			"ProtocolDirController: Constructor: isRoleAllowedToAdd: ").
			append(isRoleAllowedToAdd).toString());
		tracer.out(LSMUtilities.TRACER_DEBUG, new StringBuffer(
			"ProtocolDirController: Constructor: isRoleAllowedToModify: ").
			append(isRoleAllowedToModify).toString());
	} // protocolDirController

	/**
	 * Lays out three areas on one GridBagLayout: a scrolling tree area that at first holds only a
	 * status label, the description and support text areas below it, and a column of Add, Edit and
	 * Remove buttons on the right. It then wires the RMON2 provider to this controller and starts
	 * PropertiesFetcherThread, so the tree appears some time after this returns. Nearly every
	 * other method uses the fields set here, so this must run before any callback can arrive.
	 */
	public Component buildGUI()
	{
		GridBagLayout gridBag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		pagePanel = new JPanel(gridBag);
		treePanel = new JPanel(new BorderLayout());
		// This label is the status line until the tree replaces it; progress and error texts are
		// written into it.
		infoLabel = new JLabel(LSMUtilities.getErrorString("SB_INITIALIZING"));
		infoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		treePanel.add(infoLabel, BorderLayout.CENTER);
		treePane = new JScrollPane(treePanel);
		// Weighty 3 here against 1 on the text row gives the tree area three quarters of any extra
		// height.
		setLayoutConstraints(gridBag, c, treePane,
			GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 0, 0,
			GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
			new Insets(14, 14, 6, 14), 1, 3);
		pagePanel.add(treePane);

		GridBagLayout txtAreaGbLayout = new GridBagLayout();
		Container txtAreaContainer = new JPanel(txtAreaGbLayout);
		// The nested grid puts the description label and area in column 0 and the support label
		// and area in column 1.
		JLabel descriptionLabel = new JLabel(dirBundle.getString("description_label_text"));
		setLayoutConstraints(txtAreaGbLayout, c, descriptionLabel,
			GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, 0, 0, 1, 1,
			new Insets(0, 0, 6, 6), 1, 0);
		txtAreaContainer.add(descriptionLabel);

		JLabel supportLabel = new JLabel(dirBundle.getString("support_label_text"));
		setLayoutConstraints(txtAreaGbLayout, c, supportLabel,
			GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, 1, 0, 1, 1,
			new Insets(0, 0, 6, 0), 1, 0);
		txtAreaContainer.add(supportLabel);

		descriptionTextArea = new JTextArea();
		descriptionTextArea.setEditable(false);
		// Disabled as well as read-only, so the areas take no focus or input; only
		// displayNodeValues fills them.
		descriptionTextArea.setEnabled(false);
		JScrollPane descriptionScrollPane =
			new JScrollPane(descriptionTextArea);
		setLayoutConstraints(txtAreaGbLayout, c, descriptionScrollPane,
			GridBagConstraints.NORTHWEST,
			GridBagConstraints.BOTH, 0, 1, 1, 5,
			new Insets(0, 0, 0, 6), 1, 1);
		txtAreaContainer.add(descriptionScrollPane);

		supportTextArea = new JTextArea();
		supportTextArea.setEditable(false);
		supportTextArea.setEnabled(false);
		JScrollPane supportScrollPane = new JScrollPane(supportTextArea);
		setLayoutConstraints(txtAreaGbLayout, c, supportScrollPane,
			GridBagConstraints.NORTHWEST,
			GridBagConstraints.BOTH, 1, 1, 1, 5,
			new Insets(0, 0, 0, 0), 1, 1);
		txtAreaContainer.add(supportScrollPane);
		setLayoutConstraints(gridBag, c, txtAreaContainer,
			GridBagConstraints.NORTHWEST,
			GridBagConstraints.BOTH, 0, GridBagConstraints.RELATIVE,
			GridBagConstraints.RELATIVE, 0,
			new Insets(0, 14, 14, 14), 1, 1);
		pagePanel.add(txtAreaContainer);
		pageButtonListener = new PageButtonListener();
		GridBagLayout butGridBag = new GridBagLayout();
		buttonPanel = new JPanel(butGridBag);
		addButton = new LSMButton(dirBundle.getString("add_button_text"));
		addButton.addActionListener(pageButtonListener);
		addButton.setActionCommand("Add");
		// All three buttons start disabled; setPresentState enables them once a node is selected.
		addButton.setEnabled(false);
		setLayoutConstraints(butGridBag, c, addButton,
			GridBagConstraints.NORTHWEST,
			GridBagConstraints.HORIZONTAL, 0, 0, 1, 1,
			new Insets(0, 0, 6, 0), 1, 0);
		buttonPanel.add(addButton);
		editButton = new LSMButton(dirBundle.getString("edit_button_text"));
		editButton.addActionListener(pageButtonListener);
		editButton.setEnabled(false);
		editButton.setActionCommand("Edit");
		setLayoutConstraints(butGridBag, c, editButton,
			GridBagConstraints.NORTHWEST,
			GridBagConstraints.HORIZONTAL, 0, 1, 1, 1,
			new Insets(0, 0, 6, 0), 1, 0);
		buttonPanel.add(editButton);
		removeButton = new LSMButton(dirBundle.getString("remove_button_text"));
		removeButton.addActionListener(pageButtonListener);
		removeButton.setEnabled(false);
		removeButton.setActionCommand("Remove");
		// Weighty 1 on the last button gives its cell the panel's spare height, and the north-west
		// anchor keeps the three buttons packed at the top.
		setLayoutConstraints(butGridBag, c, removeButton,
			GridBagConstraints.NORTHWEST,
			GridBagConstraints.HORIZONTAL, 0, 2, 1, 1,
			new Insets(0, 0, 6, 0), 1, 1);
		buttonPanel.add(removeButton);
		// Gridheight 0 is REMAINDER, so the button column spans both rows down the right-hand
		// side.
		setLayoutConstraints(gridBag, c,
			buttonPanel,
			GridBagConstraints.NORTHWEST,
			GridBagConstraints.VERTICAL,
			GridBagConstraints.RELATIVE, 0,
			GridBagConstraints.REMAINDER, 0,
			new Insets(14, 0, 14, 14), 0, 0);
		pagePanel.add(buttonPanel);
		rmon2Provider = new RMON2TreeDataProvider();
		// Registers this controller as the provider's data client before any request is made.
		rmon2Provider.setDataClient(this);
		rmon2Provider.addAllColumns();
		tracer.out(LSMUtilities.TRACER_DEBUG, "Starting PropertiesFetcherThread");
		// Start a thread to fetch the rmon2 properties from the LSMCache
		PropertiesFetcherThread propertiesFetcherThread =
			new PropertiesFetcherThread(this, cacheListener, tracer,
				lsmCache, nodeObjectEntry);
		// Started last, after every component exists, because the thread writes to infoLabel and
		// can call getTreeFromAgent.
		propertiesFetcherThread.start();
		return pagePanel;
	} //buildGUI

	/**
	 * Sends the agent's protocol properties to the provider and requests the directory. A record
	 * without the 0x100 bit stops with a message in the status label. On success nothing else
	 * happens here, since the tree is built only when handleTreeResponse gets a zero status. Each
	 * provider exception becomes a status-label message, and no retry is made.
	 */
	private void getTreeFromAgent()
	{
		tracer.out(LSMUtilities.TRACER_DEBUG, "getTreeFromAgent called");
		// RMON2 group bit
		if ((rmon.rmonType & 0x100) == 0)
		{
			infoLabel.setText(dirBundle.getString("no_rmon2_service"));
			return;
		}

		Properties props = buildAgentProperties(rmon);
		rmon2Provider.setProtocolProperties(props);
		try
		{
			rmon2Provider.getData();
		}
		catch (UninitializedDataDefinitionException e)
		{
			infoLabel.setText(LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
		}
		catch (ProxyAddressNotSetException e2)
		{
			infoLabel.setText(LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
		}
		catch (ProxyNotRespondingException e3)
		{
			infoLabel.setText(LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
		}
	} //getTreeFromAgent

	/**
	 * Wraps the agent's node hierarchy in Swing tree nodes, creates a new single-selection JTree
	 * and swaps it into the page. The root shows the agent root's protocolTag, or the bundle's
	 * protocol_root_text when that tag is null. protocolTreeModel is taken from the new tree, so
	 * the response handlers' inserts and removals go through this model and refresh the view.
	 */
	private void buildTree(AgentNode rootAgentNode)
	{
		tracer.out(LSMUtilities.TRACER_DEBUG, "buildTree called");
		AgentNode firstChild = rootAgentNode;
		DefaultMutableTreeNode root = null;
		String aString;
		if (rootAgentNode.protocolTag == null)
			aString = dirBundle.getString("protocol_root_text");
		else
			aString = rootAgentNode.protocolTag;
		root = new DefaultMutableTreeNode(aString);
		root = constructProtocolTree(root, firstChild);
		protocolTree = new JTree(root);
		protocolTree.getSelectionModel().setSelectionMode
			(TreeSelectionModel.SINGLE_TREE_SELECTION);
		protocolTreeModel = (DefaultTreeModel) protocolTree.getModel();
		protocolDirTreeListener = new ProtocolDirTreeListener();
		protocolTree.addTreeSelectionListener(protocolDirTreeListener);
		changeGUI();
	} //buildTree

	/**
	 * Depth-first copy: each AgentNode child becomes a DefaultMutableTreeNode labelled with its
	 * protocolTag, added in the order of the children vector and then filled recursively. It
	 * returns the same root it was given, and a node with no children adds nothing.
	 */
	private DefaultMutableTreeNode constructProtocolTree(
		DefaultMutableTreeNode root, AgentNode rootNode)
	{
		DefaultMutableTreeNode node;
		AgentNode childNode;
		Enumeration enumeration = rootNode.children.elements();
		while (enumeration.hasMoreElements())
		{
			childNode = (AgentNode) enumeration.nextElement();
			node = new DefaultMutableTreeNode(childNode.protocolTag);
			root.add(node);
			constructProtocolTree(node, childNode);
		}
		return root;
	} //constructProtocolTree

	/**
	 * Replaces whatever the tree panel held, normally the status label, with the tree, then
	 * re-lays out the page.
	 */
	private void changeGUI()
	{
		tracer.out(LSMUtilities.TRACER_DEBUG, "changeGUI called");
		treePanel.removeAll();
		treePanel.add(protocolTree, BorderLayout.CENTER);
		pagePanel.revalidate();
		pagePanel.repaint();
		// Pins the preferred sizes of the tree pane and both text areas to their current sizes, so
		// a large tree or long text added later does not make the grid resize them.
		treePane.setPreferredSize(treePane.getSize());
		descriptionTextArea.setPreferredSize(descriptionTextArea.getSize());
		supportTextArea.setPreferredSize(supportTextArea.getSize());
	} //changeGUI

	/**
	 * Asks for confirmation, with a different prompt for a leaf than for a node with children,
	 * then sends a delete request for the selected path. The caller has already shown the wait
	 * cursor. On decline or a request exception the page is re-enabled here; after a successful
	 * send it stays disabled until handleDeleteResponse runs.
	 */
	private void removeProtocol()
	{
		int userChoice;
		// Overwrites pathUnderModification with the live selection; handleDeleteResponse removes
		// whatever node this path ends at.
		pathUnderModification = protocolTree.getSelectionPath();
		DefaultMutableTreeNode modifiedNode =
			(DefaultMutableTreeNode) pathUnderModification.getLastPathComponent();
		if (modifiedNode.getChildCount() == 0)
		{
			userChoice = shell.launchMsgBox(dirBundle.getString("snapin_name"),
				dirBundle.getString("confirm_application_protocol_remove"),
				2);
		}
		else
		{
			userChoice = shell.launchMsgBox(dirBundle.getString("snapin_name"),
				dirBundle.getString("confirm_remove"),
				2);
		}
		// 8: confirmed, 16: declined
		if (userChoice == 8)
		{
			operationUnderway = true;
			// The dotted path leaves out the root, matching the keys used with getNodeInfo.
			String nodePath = buildProtocolPath(pathUnderModification);
			try
			{
				rmon2Provider.deleteProtocol(nodePath);
			}
			catch (UninitializedDataDefinitionException e)
			{
				enableOperations();
				displayMessage(Tracer.ERROR, LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
				operationUnderway = false;
				return;
			}
			catch (ProxyAddressNotSetException e2)
			{
				enableOperations();
				displayMessage(Tracer.ERROR, LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
				operationUnderway = false;
				return;
			}
			catch (ProxyNotRespondingException e3)
			{
				enableOperations();
				displayMessage(Tracer.ERROR, LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
				operationUnderway = false;
				return;
			}
		}
		else
			if (userChoice == 16)
			{
				enableOperations();
				return;
			}
	} // removeProtocol

	/**
	 * Used whenever nothing usable is selected. The role flags are not consulted, because every
	 * button ends up off anyway.
	 */
	private void disableAllButtons()
	{
		addButton.setEnabled(false);
		editButton.setEnabled(false);
		removeButton.setEnabled(false);
		buttonPanel.revalidate();
	} //disableAllButtons

	/**
	 * Enables each button only when both the role permission and the node's own operation flag
	 * allow it. For example, a node reporting add=true under a role without add rights leaves Add
	 * disabled, while Edit and Remove both follow isRoleAllowedToModify.
	 */
	private void setButtonsState(boolean isAddAllowed,
		boolean isEditAllowed, boolean isRemoveAllowed)
	{
		if (isRoleAllowedToAdd)
		{
			addButton.setEnabled(isAddAllowed);
		}
		else
		{
			addButton.setEnabled(false);
		}
		if (isRoleAllowedToModify)
		{
			editButton.setEnabled(isEditAllowed);
			removeButton.setEnabled(isRemoveAllowed);
		}
		else
		{
			editButton.setEnabled(false);
			removeButton.setEnabled(false);
		}
		buttonPanel.revalidate();
	} //setButtonsState

	/**
	 * Joins the labels of every node after the root with dots, so the path root, ip, tcp gives
	 * "ip.tcp", and a path holding only the root returns null. After the loop, i equals
	 * nodes.length - 1, which is why the last label is appended outside it, without a trailing
	 * dot.
	 */
	private String buildProtocolPath(TreePath path)
	{
		Object[] nodes = path.getPath();
		int i;
		StringBuffer protocolPath = new StringBuffer();
		if (nodes.length > 1)
		{
			for(i = 1; i < nodes.length - 1; ++i)
			{
				protocolPath.append(((DefaultMutableTreeNode)nodes[i]).toString()).append(".");
			}
			protocolPath.append(((DefaultMutableTreeNode)nodes[i]).toString());
			return protocolPath.toString();
		}
		else
			return null;
	} //buildProtocolPath

	/**
	 * Splits the saved path on dots and reports whether any part equals the tag. With saved path
	 * "ip.tcp", the tag tcp matches because the selected node itself is included. A root-only path
	 * makes buildProtocolPath return null, and StringTokenizer then throws a NullPointerException,
	 * so this needs a non-root selection.
	 */
	private boolean checkDuplicateWithParent(String protocolTag)
	{
		String path = buildProtocolPath(pathUnderModification);
		StringTokenizer tokens = new StringTokenizer(path, ".");
		while (tokens.hasMoreTokens())
		{
			if (tokens.nextToken().equals(protocolTag))
				return true;
		}
		return false;
	} //checkDuplicateWithParent

	/**
	 * Compares the tag with the children of the saved node, which are the entries a child added
	 * there would sit beside. The comparison is exact and case-sensitive.
	 */
	private boolean checkWithSiblings(String protocolTag)
	{
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)
			pathUnderModification.getLastPathComponent();
		TreeNode aNode;
		Enumeration enumeration = selectedNode.children();
		while (enumeration.hasMoreElements())
		{
			aNode = (TreeNode) enumeration.nextElement();
			if (aNode.toString().equals(protocolTag))
				return true;
		}
		return false;
	} //checkWithSiblings

	/**
	 * The count is the dir ID's length field divided by four; callers pass the node's own
	 * protocolDirId. An ID starting "8." gives count 2: "2." is appended, the loop adds one "0.",
	 * and the final "0" completes "2.0.0".
	 */
	private String buildNullParameters(String parentDirId)
	{
		// Builds a parameter string whose values are all zeroes
		int staticDirLength = getDirLength (parentDirId)/4;
		StringBuffer params = new StringBuffer().append(staticDirLength).append(".");
		int i;
		for(i = 0; i < staticDirLength -1; ++i)
		{
			params.append("0.");
		}
		params.append("0");
		return params.toString();
	} //buildNullParams

	private Properties buildAgentProperties(MonitoredSegRec rmon)
	{
		return rmon.getProtocolProperties();
	} //buildAgentProperties

	/**
	 * Turns an interface status from the cache record into the short status-bar text it returns,
	 * and for most codes also reports a longer message through displayMessage. The third argument
	 * to getInterfaceErrorString is a separate index, not the code: 1 gives 0, 15 gives 2 and 13
	 * gives 11. Code 130 and unlisted codes only return a string and report nothing.
	 */
	private String getLsmCacheErrorString(int errorStatus)
	{
		String errString;
		switch (errorStatus)
		{
			case 0:
				displayMessage(Tracer.ERROR, LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
				errString = LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
				break;
			case 1:
				displayMessage(Tracer.ERROR,
					LSMUtilities.getInterfaceErrorString(rmon.macAddr,
						rmon.agentName, 0));
				errString = LSMUtilities.getErrorString("SB_IF_ERROR");
				break;
			case 2:
				displayMessage(Tracer.ERROR,
					LSMUtilities.getInterfaceErrorString(rmon.macAddr,
						rmon.agentName, 1));
				errString = LSMUtilities.getErrorString("SB_IF_ERROR");
				break;
			case 15:
				displayMessage(Tracer.ERROR,
					LSMUtilities.getInterfaceErrorString(rmon.macAddr,
						rmon.agentName, 2));
				errString = LSMUtilities.getErrorString("SB_IF_NOT_FOUND");
				break;
			case 4:
				displayMessage(Tracer.ERROR,
					LSMUtilities.getInterfaceErrorString(rmon.macAddr,
						rmon.agentName, 3));
				errString = LSMUtilities.getErrorString("SB_DRIVER_NOT_LOADED");
				break;
			case 5:
				displayMessage(Tracer.ERROR,
					LSMUtilities.getInterfaceErrorString(rmon.macAddr,
						rmon.agentName, 4));
				errString = LSMUtilities.getErrorString("SB_MIB2_NOT_FOUND");
				break;
			case 6:
				displayMessage(Tracer.ERROR,
					LSMUtilities.getInterfaceErrorString(rmon.macAddr,
						rmon.agentName, 5));
				errString = LSMUtilities.getErrorString("SB_NO_STATS");
				break;
			case 7:
				displayMessage(Tracer.ERROR,
					LSMUtilities.getInterfaceErrorString(rmon.macAddr,
						rmon.agentName, 6));
				errString = LSMUtilities.getErrorString("SB_PIPELINED_ADAPTER");
				break;
			case 8:
				displayMessage(Tracer.ERROR,
					LSMUtilities.getInterfaceErrorString(rmon.macAddr,
						rmon.agentName, 7));
				errString = LSMUtilities.getErrorString("SB_NOT_PROMISCUOUS_DRIVER");
				break;
			case 9:
				displayMessage(Tracer.ERROR,
					LSMUtilities.getInterfaceErrorString(rmon.macAddr,
						rmon.agentName, 8));
				errString = LSMUtilities.getErrorString("SB_NOT_RAW_SEND_DRIVER");
				break;
			case 10:
				displayMessage(Tracer.ERROR,
					LSMUtilities.getInterfaceErrorString(rmon.macAddr,
						rmon.agentName, 9));
				errString = LSMUtilities.getErrorString("SB_UNSUPPORTED_MEDIA");
				break;
			case 11:
				displayMessage(Tracer.ERROR,
					LSMUtilities.getInterfaceErrorString(rmon.macAddr,
						rmon.agentName, 10));
				errString = LSMUtilities.getErrorString("SB_IF_NOT_LICENSED");
				break;
			case 13:
				displayMessage(Tracer.ERROR,
					LSMUtilities.getInterfaceErrorString(rmon.macAddr,
						rmon.agentName, 11));
				errString = LSMUtilities.getErrorString("SB_CANT_TURN_ON_PROM_MODE");
				break;
			case 129:
				// The message is the agent name followed by the bundle text; String.valueOf turns
				// a null name into "null".
				displayMessage(Tracer.ERROR,
					new StringBuffer(String.valueOf(rmon.agentName)).
						append(LSMUtilities.getErrorString("ERR_AGENT_NOT_REACHABLE")).toString());
				errString = LSMUtilities.getErrorString("SB_AGENT_NOT_REACHABLE");
				break;
			case 130:
				errString = LSMUtilities.getErrorString("SB_NO_SNMP_RESPONSE");
				break;
			case 256:
				displayMessage(Tracer.ERROR,
					LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
				errString = LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING");
				break;
			default:
				errString = LSMUtilities.getErrorString("SB_IF_ERROR");
				break;
		} // end of switch
		return errString;
	} //getLsmCacheErrorString

	/**
	 * Reports asynchronously against the property book's component, and drops the message while
	 * activeState is false.
	 */
	private void displayMessage(ReportLevel severity, String message)
	{
		if (activeState)
			tracer.reportAsync(propertyBook.getComponent(), severity, message);
	} // displayMessage

	public void setActiveState(boolean activeState)
	{
		this.activeState = activeState;
	}

	/**
	 * Maps a provider error status to status-label text. Status 2 puts the bundle's table_names in
	 * front of the message, and any unlisted status falls back to the irrecoverable-error text.
	 */
	private String getSnmpErrorString(int errorStatus)
	{
		switch (errorStatus)
		{
			case -1:
				return LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING");
			case 2:
				String tableNames = dirBundle.getString("table_names");
				return new StringBuffer(tableNames).
					append(LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND")).toString();
			case 5:
				return LSMUtilities.getErrorString("SB_NO_SNMP_RESPONSE");
			case 6:
				return LSMUtilities.getErrorString("SB_SNMP_ERROR");
			default:
				return LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
		}
	} //getSnmpErrorString

	/**
	 * Turns a group-support code into bundle text: 1 is not supported, 2 disabled and 3 enabled.
	 * Any other value gives an empty string, so that line shows only its label.
	 */
	private String getGroupStateString(int groupState)
	{
		switch (groupState)
		{
			case 1:
				return dirBundle.getString("not_supported_text");
			case 2:
				return dirBundle.getString("disabled_text");
			case 3:
				return dirBundle.getString("enabled_text");
			default:
				return new String("");
		}
	} //getGroupStateString

	/**
	 * Parses the leading length field of a dotted dir ID, so "8.0.0.0.1.0.0.0.6" gives 8. The ID
	 * must contain a dot: without one, indexOf returns -1 and substring throws. A non-numeric
	 * field throws NumberFormatException.
	 */
	private int getDirLength(String parentDirId)
	{
		int dotIndex = parentDirId.indexOf('.');
		String sublengthid = parentDirId.substring(0, dotIndex);
		return Integer.parseInt(sublengthid);
	}

	/**
	 * Recomputes the buttons and text from the live selection. No selection, the root, or a path
	 * the provider cannot resolve all clear the text areas and disable every button. Otherwise the
	 * node's operations array drives the buttons (index 0 add, 1 edit, 2 delete, as the trace
	 * lines label them) and the node's values fill the text areas.
	 */
	private void setPresentState()
	{
		TreePath presentSelectionPath = protocolTree.getSelectionPath();
		if (presentSelectionPath == null)
		{
			disableAllButtons();
			descriptionTextArea.setText("");
			supportTextArea.setText("");
		}
		else
			if (presentSelectionPath.getLastPathComponent() == protocolTreeModel.getRoot())
			{
				// The root is matched by identity with the model root; its path maps to null, so
				// it is never editable.
				disableAllButtons();
				descriptionTextArea.setText("");
				supportTextArea.setText("");
			}
			else
			{
				String nodePath = buildProtocolPath(presentSelectionPath);
				tracer.out(LSMUtilities.TRACER_DEBUG,
					new StringBuffer("setPresentState : Path to selected node: ").
						append(nodePath).toString());
				AgentNode selectedNode = rmon2Provider.getNodeInfo(nodePath);
				if (selectedNode != null)
				{
					tracer.out(LSMUtilities.TRACER_DEBUG,
							new StringBuffer("setPresentState : ADD permitted: ").append(
									selectedNode.operations[0]).toString());
					tracer.out(LSMUtilities.TRACER_DEBUG,
							new StringBuffer("setPresentState : EDIT permitted: ").append(
									selectedNode.operations[1]).toString());
					tracer.out(LSMUtilities.TRACER_DEBUG,
							new StringBuffer("setPresentState : DELETE permitted: ").append(
									selectedNode.operations[2]).toString());
					setButtonsState(selectedNode.operations[0],
						selectedNode.operations[1], selectedNode.operations[2]);
					displayNodeValues(selectedNode);
				}
				else
				{
					disableAllButtons();
					descriptionTextArea.setText("");
					supportTextArea.setText("");
				}
			}
	} // setPresentState

	/**
	 * Prepares the add dialog for the saved node and offers only the protocols the provider lists
	 * as supported there that are not already children. Each supported Node is keyed by the last
	 * dotted segment of its protocolName, so "ether2.ip.udp" gives "udp", and it is skipped when a
	 * child already has that label; null or empty names are ignored. If the provider lists
	 * nothing, the dialog still opens with an empty map. If the node cannot be resolved, the
	 * dialog is left in add mode but not shown.
	 */
	private void processAddButtonPressed()
	{
		// Filled below and handed to the dialog's combo box even when it stays empty.
		HashMap addableProtocols = new HashMap();
		if (addEditDialog == null)
			addEditDialog = new ProtocolDirAddEditDialog(shellFrame, this, dirBundle,
				tracer, shell);
		// 2456: add dialog
		addEditDialog.setProperties(2456);
		String nodePath = buildProtocolPath(pathUnderModification);
		AgentNode selectedNode = rmon2Provider.getNodeInfo(nodePath);
		if (selectedNode == null)
		{
			tracer.out(LSMUtilities.TRACER_DEBUG,
				"Add: getNodeInfo returned null");
			return;
		}
		Vector allProtocols = rmon2Provider.checkProtocolSupported(nodePath);
		if (allProtocols != null)
		{
			DefaultMutableTreeNode selectedMutableNode =
				(DefaultMutableTreeNode) pathUnderModification.getLastPathComponent();
			Enumeration enumeration = selectedMutableNode.children();
			if (enumeration != null)
			{
				//Create a collection of Strings
				HashSet existingProtocols = new HashSet();
				while (enumeration.hasMoreElements())
				{
					String childNodeName = ((DefaultMutableTreeNode)enumeration.nextElement()).toString();
					existingProtocols.add(childNodeName);
				}
				enumeration = allProtocols.elements();
				while (enumeration.hasMoreElements())
				{
					String protocolName;
					Node aNode = (Node) enumeration.nextElement();
					protocolName = aNode.protocolName;
					if (protocolName != null && protocolName.length() > 0 )
					{
						// lastIndexOf returns -1 for a name without dots, so the whole name is
						// used.
						String simpleName = protocolName.substring(protocolName.lastIndexOf('.') + 1);
						if (existingProtocols.get(simpleName) == null)
							addableProtocols.add(simpleName, aNode);
					}
				}
			}
		} // if allProtocols != null

		// set the initial values and paint the dialog
		addEditDialog.setInitialValues(selectedNode);
		addEditDialog.addComboBoxItems(addableProtocols);
		addEditDialog.showDialog();
	} // processAddButtonPressed

	/**
	 * Uses the same dialog setup as Add, switched to edit mode and filled from the saved node,
	 * with no combo items set. An unresolvable node leaves the dialog unshown.
	 */
	private void processEditButtonPressed()
	{
		if (addEditDialog == null)
			addEditDialog = new ProtocolDirAddEditDialog(shellFrame, this, dirBundle,
				tracer, shell);
		// 2457: edit dialog
		addEditDialog.setProperties(2457);
		String nodePath = buildProtocolPath(pathUnderModification);
		AgentNode selectedNode = rmon2Provider.getNodeInfo(nodePath);
		if (selectedNode == null)
		{
			tracer.out(LSMUtilities.TRACER_DEBUG,
				"Edit : getNodeInfo returned null");
			return;
		}
			tracer.out(LSMUtilities.TRACER_DEBUG,
				new StringBuffer("Edit : Protocol Tag before setInitialValues : ").append(
					selectedNode.protocolTag).toString());
		addEditDialog.setInitialValues(selectedNode);
		addEditDialog.showDialog();
	} // processEditButtonPressed

	/**
	 * Closes any open add/edit dialog first, so it cannot send a request against the saved path
	 * while the delete is pending. It then shows the wait cursor before asking for confirmation.
	 */
	private void processRemoveButtonPressed()
	{
		// close the dialog if open
		if (addEditDialog != null)
			addEditDialog.closeDialog();

		// change the gui to delete the protocol
		disableOperations();
		removeProtocol();
	} //processRemoveButtonPressed

	/**
	 * Clears both areas, then writes the node description and one label-value line for each of
	 * groupsSupported indexes 0, 1 and 2; the array must hold at least three entries.
	 */
	private void displayNodeValues(AgentNode selNode)
	{
		descriptionTextArea.setText("");
		supportTextArea.setText("");
		descriptionTextArea.append(selNode.description);
		// append the groupsSupported
		supportTextArea.append(new StringBuffer(dirBundle.
			getString("address_map_group")).append(" : ").toString());
		supportTextArea.append(new StringBuffer().append(
			getGroupStateString(selNode.groupsSupported[0]))
			.append('\n').toString());   // nlAddrMapGroup

		supportTextArea.append(new StringBuffer(dirBundle.
			getString("host_group")).append(" : ").toString());
		supportTextArea.append(new StringBuffer().append(
			getGroupStateString(selNode.groupsSupported[1]))
			.append('\n').toString());   // nlHostGroup

		supportTextArea.append(new StringBuffer(dirBundle.
			getString("matrix_group")).append(" : ").toString());
		supportTextArea.append(new StringBuffer().append(
			getGroupStateString(selNode.groupsSupported[2]))
			.append('\n').toString());   // nlMatrixGroup
	} // displayNodeValues

	/**
	 * Fills the shared GridBagConstraints and registers them for one component.
	 * GridBagLayout.setConstraints stores a copy, so reusing c across calls leaves earlier
	 * components unchanged. A null insets argument keeps whatever insets c last had.
	 */
	private void setLayoutConstraints(GridBagLayout gbLayout,
			GridBagConstraints c, Component comp, int anchor,
			int fill, int gridx, int gridy, int gridwidth,
			int gridheight, Insets insets, int weightx,
			int weighty)
	{
		c.anchor = anchor;
		c.fill = fill;
		c.gridx = gridx;
		c.gridy = gridy;
		c.gridwidth = gridwidth;
		c.gridheight = gridheight;
		if (insets != null)
			c.insets = insets;
		c.weightx = weightx;
		c.weighty = weighty;
		gbLayout.setConstraints(comp,c);
	} // setLayoutConstraints

	//handle the event responses from the LSMCache
	private void handleConnected(Object[] data)
	{
		// data[1] must be a MonitoredSegRec, or the cast throws; the new record is stored before
		// the directory request reads it.
		rmon = (MonitoredSegRec) data[1];
		infoLabel.setText(LSMUtilities.getErrorString("SB_OBTAINING_DATA"));
		getTreeFromAgent();
	} // handleConnected()

	/**
	 * Keeps the new record and shows the text for its ifStatus; getLsmCacheErrorString may also
	 * report a message.
	 */
	private void handleNotConnected(Object[] data)
	{
		rmon = (MonitoredSegRec) data[1];
		String errString = getLsmCacheErrorString(rmon.ifStatus);
		infoLabel.setText(errString);
	}  //handleNotConnected()

	/**
	 * An event whose data[0] is 2 is ignored. Any other ID stores the new record, puts the status
	 * label back in place of the tree and requests the directory again, so handleTreeResponse
	 * rebuilds the tree from scratch.
	 */
	private void handlePropsChange(Object[] data)
	{
		int propsChangeID = ((Integer)data[0]).intValue();
		if (propsChangeID == 2)
			return;
		rmon = (MonitoredSegRec) data[1];
		treePanel.removeAll();
		if (infoLabel == null)
			infoLabel = new JLabel();
		infoLabel.setText(LSMUtilities.getErrorString("SB_OBTAINING_DATA"));
		infoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		treePanel.add(infoLabel, BorderLayout.CENTER);
		treePanel.revalidate();
		getTreeFromAgent();
	} //handlePropsChange

	// Waiting cursors for the propertyBook
	private void disableOperations()
	{
		// The property book's component must be a JDialog, or this cast throws; the returned glass
		// pane is remembered for enableOperations.
		Component comp = propertyBook.getComponent();
		glassPane = LSMUtilities.showWaitCursor((JDialog) comp);
		comp.setCursor(new Cursor
			(Cursor.WAIT_CURSOR));
	} // disableOperations

	/**
	 * Undoes disableOperations, then re-derives the button state from the live selection through
	 * setPresentState, so it needs protocolTree to exist. The glassPane null check makes a
	 * repeated call leave the glass pane alone.
	 */
	private void enableOperations()
	{
		if (glassPane != null)
		{
			LSMUtilities.hideWaitCursor(glassPane);
			glassPane = null;
		}
		Component comp = propertyBook.getComponent();
		comp.setCursor(new Cursor
			(Cursor.DEFAULT_CURSOR));
		setPresentState();
		treePanel.revalidate();
		pagePanel.revalidate();
		pagePanel.repaint();
		comp.requestFocus();
	} //enableOperations

	/**
	 * Detaches this controller: the cache listener is invalidated first, before anything it uses
	 * is cleared. The provider is closed on a separate TreeProviderCloser thread, the dialog is
	 * shut down, listeners are removed and references are dropped. The buttons are dereferenced
	 * without checks, so buildGUI must have run. The destroyed bit of lockObject is not set here.
	 */
	public void shutDown()
	{
		cacheListener.invalidateListener();
		TreeProviderCloser closeProviderThread;
		if (rmon2Provider != null)
		{
			closeProviderThread = new TreeProviderCloser(this, rmon2Provider);
			// close runs on its own thread, and the field is cleared at once so no later call here
			// reaches the closing provider.
			closeProviderThread.start();
			rmon2Provider = null;
		}
		if (addEditDialog != null)
		{
			addEditDialog.shutDown();
			addEditDialog = null;
		}
		if (protocolTree != null)
		{
			protocolTree.removeTreeSelectionListener(protocolDirTreeListener);
			protocolTree = null;
		}
		protocolDirTreeListener = null;
		addButton.removeActionListener(pageButtonListener);
		addButton = null;
		editButton.removeActionListener(pageButtonListener);
		editButton = null;
		removeButton.removeActionListener(pageButtonListener);
		removeButton = null;
		pageButtonListener = null;
		descriptionTextArea = null;
		dirBundle = null;
		tracer = null;
		treePanel = null;
		infoLabel = null;
		protocolTreeModel = null;
		pathUnderModification = null;
		deleteChildrenOnEdit = false;
		operationUnderway = false;
		shellFrame = null;
		shell = null;
		supportTextArea = null;
		lsmCache = null;
		selectedObjectEntry = null;
		nodeObjectEntry = null;
		rmon = null;
		propertyBook = null;
		pagePanel = null;
		glassPane = null;
	} //shutdown

///// interface methods
	public boolean checkForDuplicate(String protocolTag)
	{
		// Check with the siblings as well as with the parent
		if (checkWithSiblings(protocolTag))
			return true;
		// With saved path "ip.tcp" whose node has a child http, the tags http, ip and tcp all
		// count as duplicates; the child check runs first.
		return checkDuplicateWithParent(protocolTag);
	} //checkForDuplicate

	/**
	 * Sends an edit of the saved node to the provider behind the wait cursor. Any provider
	 * exception undoes the wait cursor and both flags at once; otherwise they stay set until
	 * handleEditResponse.
	 */
	public void updateProtocol(AgentNode updatedNode, boolean resetParams)
	{
	   disableOperations();
		deleteChildrenOnEdit = false;
		operationUnderway = true;
		if (resetParams)
		{
			deleteChildrenOnEdit = true;
			// The parameters become an all-zero string sized from the node's own dir ID, and
			// deleteChildrenOnEdit makes handleEditResponse drop the node's children from the
			// tree.
			updatedNode.parameters = buildNullParameters(updatedNode.protocolDirId);
		}
		String nodePath = buildProtocolPath(pathUnderModification);
		try
		{
			rmon2Provider.editProtocol(updatedNode, nodePath);
		}
		catch(UninitializedDataDefinitionException e)
		{
			enableOperations();
			displayMessage(Tracer.ERROR, LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
			deleteChildrenOnEdit = false;
			operationUnderway = false;
		}
		catch (ProxyAddressNotSetException e2)
		{
			enableOperations();
			displayMessage(Tracer.ERROR, LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
			deleteChildrenOnEdit = false;
			operationUnderway = false;
		}
		catch (ProxyNotRespondingException e3)
		{
			enableOperations();
			displayMessage(Tracer.ERROR, LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
			deleteChildrenOnEdit = false;
			operationUnderway = false;
		}
	} //updateProtocol

	/**
	 * Completes the new node from the saved parent: its name, zeroed parameters and owner string.
	 * If the parent cannot be resolved, the operation is abandoned and the page re-enabled. After
	 * a successful send the page stays disabled until handleAddResponse inserts the child.
	 */
	public void addProtocol(AgentNode nodeToAdd)
	{
	   disableOperations();
		String parentPath = buildProtocolPath(pathUnderModification);
		operationUnderway = true;
		Node parentNode = rmon2Provider.getNodeInfo(parentPath);
		if (parentNode == null)
		{
			tracer.out(LSMUtilities.TRACER_DEBUG,
				"addProtocol: getNodeInfo returned null");
			operationUnderway = false;
			enableOperations();
			return;
		}
		// Parent name "ether2.ip" and tag "udp" give "ether2.ip.udp", the form that
		// processAddButtonPressed splits on its last dot.
		nodeToAdd.protocolName = new StringBuffer(parentNode.protocolName).
			append(".").append(nodeToAdd.protocolTag).toString();
		nodeToAdd.parameters = buildNullParameters(nodeToAdd.protocolDirId);
		nodeToAdd.ownerString = lsmCache.buildOwnerString(nodeObjectEntry,
					"Protocol Directory", null,
					127);
		try
		{
			rmon2Provider.addProtocol(nodeToAdd, parentPath);
		}
		catch (UninitializedDataDefinitionException e)
		{
			enableOperations();
			displayMessage(Tracer.ERROR, LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
			operationUnderway = false;
		}
		catch (ProxyAddressNotSetException e2)
		{
			enableOperations();
			displayMessage(Tracer.ERROR, LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
			operationUnderway = false;

		}
		catch (ProxyNotRespondingException e3)
		{
			enableOperations();
			displayMessage(Tracer.ERROR, LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
			operationUnderway = false;
		}
	} //addProtocol

	/**
	 * With resetState the buttons and text are refreshed from the live selection; focus returns to
	 * the property book either way.
	 */
	public void cancelDialog(boolean resetState)
	{
		if (resetState)
			setPresentState();
		Component comp = propertyBook.getComponent();
		comp.requestFocus();
	} //cancelDialog

	/**
	 * Builds a dotted dir ID from a length field, the parent's ID fields, then the port as 4 or 8
	 * byte fields, most significant first. In edit mode (2457) the parent is the parent of the
	 * saved node; in add mode (2456) the saved node itself is the parent. Any other operation
	 * value skips the prefix and returns only the port bytes. Returns null when the parent cannot
	 * be resolved.
	 */
	public String createDirID(long uniquePort, boolean is64Bit, int operation)
	{
		StringBuffer parentDirID = new StringBuffer();
		if (operation == 2457)
		{
			TreePath parentPath = pathUnderModification.getParentPath();
			// The parent counts as top level when its label equals the root's label; then the
			// prefix is just a length field of 8 or 4.
			if (!(parentPath.getLastPathComponent().toString().
				equals(protocolTreeModel.getRoot().toString())))
			{
				String path = buildProtocolPath(parentPath);
				Node parentNode = rmon2Provider.getNodeInfo(path);
				if (parentNode == null)
				{
					tracer.out(LSMUtilities.TRACER_DEBUG,
						"createDirID: getNodeInfo returned null");
					return null;
				}
				String parentId = parentNode.protocolDirId;
				// The length grows by 4 over the parent's. For parent "4.0.0.0.1", port 6, 32-bit:
				// 8 plus ".0.0.0.1" gives "8.0.0.0.1.", and the port bytes finish it as
				// "8.0.0.0.1.0.0.0.6".
				int newLength = getDirLength(parentId) + 4;
				int dotIndex = parentId.indexOf('.');
				String restOfString = parentId.substring(dotIndex);
				parentDirID = parentDirID.append(
					new StringBuffer().append(newLength).append(restOfString).
						toString()).append(".");
			}
			else
			{
				if (is64Bit)
					parentDirID.append("8.");
				else
					parentDirID.append("4.");
			}
		}
		else
			if (operation == 2456)
			{
				if (!(pathUnderModification.getLastPathComponent().toString().
					equals(protocolTreeModel.getRoot().toString())))
				{
					String nodePath = buildProtocolPath(pathUnderModification);
					tracer.out(LSMUtilities.TRACER_DEBUG,
						new StringBuffer("Parent path in add : ").append(nodePath).toString());
					Node parentNode = rmon2Provider.getNodeInfo(nodePath);
					if (parentNode == null)
					{
						tracer.out(LSMUtilities.TRACER_DEBUG,
							"createDirID: getNodeInfo returned null");
						return null;
					}
					String parentId = parentNode.protocolDirId;
					tracer.out(LSMUtilities.TRACER_DEBUG,
						new StringBuffer("Parent DirId in add : ").append(parentId).toString());
					int newLength = getDirLength(parentId) + 4;
					int dotIndex = parentId.indexOf('.');
					String restOfString = parentId.substring(dotIndex);
					parentDirID.append(
						new StringBuffer().append(newLength).append(restOfString).
							toString()).append(".");
				}
				else
				{
					if (is64Bit)
						parentDirID.append("8.");
					else
						parentDirID.append("4.");
				}
			}
			if (is64Bit)
			{
				// Unsigned shifts take each byte of the long from the top, so 0x0102 in 64-bit
				// form gives "0.0.0.0.0.0.1.2".
				parentDirID.append(((uniquePort & 0xff00000000000000L) >>> 56)).append(".");
				parentDirID.append(((uniquePort & 0x00ff000000000000L) >>> 48)).append(".");
				parentDirID.append(((uniquePort & 0x0000ff0000000000L) >>> 40)).append(".");
				parentDirID.append(((uniquePort & 0x000000ff00000000L) >>> 32)).append(".");
				parentDirID.append(((uniquePort & 0x00000000ff000000L) >>> 24)).append(".");
				parentDirID.append(((uniquePort & 0x0000000000ff0000L) >>> 16)).append(".");
				parentDirID.append(((uniquePort & 0x000000000000ff00L) >>> 8)).append(".");
				parentDirID.append((uniquePort & 0x00000000000000ffL));
			}
			else
			{
				// The 32-bit form uses only the low four bytes, and any higher bits of uniquePort
				// are dropped.
				parentDirID.append(((uniquePort & 0xff000000L) >>> 24)).append(".");
				parentDirID.append(((uniquePort & 0x00ff0000L) >>> 16)).append(".");
				parentDirID.append(((uniquePort & 0x0000ff00L) >>> 8)).append(".");
				parentDirID.append((uniquePort & 0x000000ffL));
			}
		return  parentDirID.toString();
	} //createDirId

	/**
	 * Reverses createDirID's port encoding: it takes the last 4 or 8 dotted fields, least
	 * significant first, and weights field i by 256 to the power i. For "8.0.0.0.1.0.0.0.6" in
	 * 32-bit form, the fields 6, 0, 0, 0 give 6. Too few fields or a non-numeric field are traced
	 * and give 0.
	 */
	public long getPort(String protocolDirId, boolean is64Bit)
	{
		int size = is64Bit?8:4;
		int port = 0;
		try
		{
			for (int i = 0; i < size; i++)
			{
				String str = protocolDirId.substring(
					protocolDirId.lastIndexOf('.') + 1,
					protocolDirId.length());
				port += Integer.parseInt(str) * Math.pow(256, i);
				// Drops the field just read, so the next pass sees the field to its left.
				protocolDirId = protocolDirId.
					substring(0, protocolDirId.lastIndexOf('.'));
			}
		}
		catch (Exception e)
		{
			tracer.out(LSMUtilities.TRACER_TESTING, "Error", e);
			return 0;
		}
		return port;
	} // getPort

	/**
	 * Status 0 builds the tree from rootNode. Any other status closes the provider and shows the
	 * matching text. Status 5 also asks the cache to recheck the SNMP properties with
	 * cacheListener, so any resulting event reaches CacheListener.handleEvent.
	 */
	public void handleTreeResponse(AgentNode rootNode, int errorStatus)
	{
		synchronized (lockObject)
		{
			// bit 4: the object has been destroyed
			if ((lockObject.getValue() & 4) > 0)
				return;
			tracer.out(LSMUtilities.TRACER_DEBUG,
				new StringBuffer("handleTreeResponse called with errorStatus: ").
					append(errorStatus).toString());
			if (errorStatus == 0)
			{
				tracer.out(LSMUtilities.TRACER_DEBUG,
					new StringBuffer("Number of children of root node : ").
						append(rootNode.children.size()).toString());
				buildTree(rootNode);
			}
			else
			{
				rmon2Provider.close();
				infoLabel.setText(getSnmpErrorString(errorStatus));
				if (errorStatus == 5)
					lsmCache.checkSNMPProperties(rmon, cacheListener);
			}
			operationUnderway = false;
		}
	} // handleTreeResponse()

	/**
	 * On success the new child is inserted through the model as the last child of the saved node,
	 * so the JTree refreshes. Status 5 closes the provider and starts an SNMP recheck; other
	 * failures report error_adding_protocol. Once past the destroyed check, every path clears
	 * operationUnderway and re-enables the page.
	 */
	public void handleAddResponse(AgentNode newNode, int errorStatus)
	{
		synchronized (lockObject)
		{
			if ((lockObject.getValue() & 4) > 0)
				return;
			tracer.out(LSMUtilities.TRACER_DEBUG,
				new StringBuffer("handleAddResponse called with errorStatus: ").
					append(errorStatus).toString());
			if (errorStatus == 0)
			{
				DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)
					pathUnderModification.getLastPathComponent();
				DefaultMutableTreeNode addedNode = new DefaultMutableTreeNode(newNode.protocolTag);
				protocolTreeModel.insertNodeInto(addedNode, selectedNode, selectedNode.getChildCount());
			}
			else
				if (errorStatus == 5)
				{
					rmon2Provider.close();
					lsmCache.checkSNMPProperties(rmon, cacheListener);
				}
				else
					displayMessage(Tracer.ERROR, dirBundle.getString("error_adding_protocol"));
			operationUnderway = false;
			enableOperations();
		}
	} // handleAddResponse()

	/**
	 * On success the saved node is removed through the model, so pathUnderModification then ends
	 * at a node outside the tree until the next button press replaces it. Failures are handled as
	 * in handleAddResponse.
	 */
	public void handleDeleteResponse(AgentNode deletedNode, int errorStatus)
	{
		synchronized (lockObject)
		{
			if ((lockObject.getValue() & 4) > 0)
				return;
			tracer.out(LSMUtilities.TRACER_DEBUG,
				new StringBuffer("handleDeleteResponse called with errorStatus: ").
					append(errorStatus).toString());
			if (errorStatus == 0)
			{
				DefaultMutableTreeNode deletedMutableNode =
					(DefaultMutableTreeNode) pathUnderModification.getLastPathComponent();
				protocolTreeModel.removeNodeFromParent(deletedMutableNode);
			}
			else
				if (errorStatus == 5)
				{
					rmon2Provider.close();
					lsmCache.checkSNMPProperties(rmon, cacheListener);
				}
				else
					displayMessage(Tracer.ERROR, dirBundle.getString("error_removing_protocol"));
			operationUnderway = false;
			enableOperations();
		}
	} //handleDeleteResponse()

	/**
	 * Statuses 0 and 12288 both count as success. Status 8192 reports an error and also removes
	 * the edited node itself from the tree. Status 5 closes the provider and rechecks SNMP, and
	 * other statuses only report. Both flags are cleared and the page re-enabled at the end.
	 */
	public void handleEditResponse(AgentNode editedNode, int errorStatus)
	{
		synchronized (lockObject)
		{
			if ((lockObject.getValue() & 4) > 0)
				return;
			tracer.out(LSMUtilities.TRACER_DEBUG,
				new StringBuffer("handleEditResponse called with errorStatus: ").
					append(errorStatus).toString());
			if (errorStatus == 0 ||
				errorStatus == 12288)
			{
				if (deleteChildrenOnEdit)
				{
					DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)
						pathUnderModification.getLastPathComponent();
					// Always removes the child at index 0, because each removal shifts the
					// remaining children down.
					while (selectedNode.getChildCount() > 0)
					{
						protocolTreeModel.removeNodeFromParent(
							(DefaultMutableTreeNode) selectedNode.getChildAt(0));
					}
				}
			}
			else
			{
				if (errorStatus == 5)
				{
					rmon2Provider.close();
					lsmCache.checkSNMPProperties(rmon, cacheListener);
				}
				else
					if (errorStatus == 8192)
					{
						// Remove that protocol from the tree
						displayMessage(Tracer.ERROR, dirBundle.getString("error_editing_protocol"));
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)
							pathUnderModification.getLastPathComponent();
						protocolTreeModel.removeNodeFromParent(selectedNode);
					}
					else
						displayMessage(Tracer.ERROR, dirBundle.getString("error_editing_protocol"));
			}
			tracer.out(LSMUtilities.TRACER_DEBUG,
				"ProtocolDirController: handleEditResponse: exiting...");
			deleteChildrenOnEdit = false;
			operationUnderway = false;
			enableOperations();
		}
	} // handleEditResponse


	/// Inner classes

	public class ProtocolDirTreeListener
		implements TreeSelectionListener
	{
		/**
		 * Counts the paths this event added; with single selection that is 0 or 1. With none
		 * added, as on deselection, the buttons and text are cleared. With no operation underway
		 * the full state is recomputed; during one, only the text areas change, so the buttons
		 * stay put until the reply re-enables the page.
		 */
		public void valueChanged(TreeSelectionEvent e)
		{
			synchronized (lockObject)
			{
				if ((lockObject.getValue() & 4) > 0)
					return;
				TreePath[] pathsChanged = e.getPaths();
				tracer.out(LSMUtilities.TRACER_DEBUG,
					new StringBuffer("Tree Selection : number of paths : ").
						append(pathsChanged.length).toString());
				int numSelected = 0;
				// Count the number of paths which were selected
				for (int i=0; i < pathsChanged.length; i++)
				{
					if (e.isAddedPath(pathsChanged[i]))
					{
						numSelected++;
					}
				}
				tracer.out(LSMUtilities.TRACER_DEBUG,
					new StringBuffer("Tree Selection : number of selected paths : ").
						append(numSelected).toString());
				// Not more than one is selected since already set by the TreeSelectionModel
				if (numSelected > 0)
				{
					if (!operationUnderway)
						//keep the buttons in same state as present
						setPresentState();
					else // operation underway, find the new node and change the buttons and the info bars
					{
						tracer.out(LSMUtilities.TRACER_DEBUG,
							new StringBuffer("Tree Selection : getting node info for: ").
								append(buildProtocolPath(protocolTree.getSelectionPath())).toString());
						AgentNode selectedNode = rmon2Provider.
													getNodeInfo(buildProtocolPath(protocolTree.
													getSelectionPath()));
						if (selectedNode == null)
						{
							tracer.out(LSMUtilities.TRACER_DEBUG,
								"Tree Selection : null returned in getNodeInfo");
							descriptionTextArea.setText("");
							supportTextArea.setText("");
							return;
						}
						displayNodeValues(selectedNode);
					}
				}
				else
				{
					tracer.out(LSMUtilities.TRACER_DEBUG,
					"Tree Selection : number selected is 0 or too large");
					disableAllButtons();
					descriptionTextArea.setText("");
					supportTextArea.setText("");
				}
			}
		} //valueChanged
	} //ProtocolDirTreeListener

	public class PageButtonListener
		implements ActionListener
	{
		/**
		 * Saves the live selection into pathUnderModification before dispatching on the action
		 * command, so the dialog callbacks and replies for this operation use the node selected at
		 * press time. Commands other than the three set in buildGUI do nothing.
		 */
		public void actionPerformed(ActionEvent e)
		{
			String callerName = e.getActionCommand();
			pathUnderModification = protocolTree.getSelectionPath();
			//add
			if (callerName.equals("Add"))
			{
				processAddButtonPressed();
			}
			else
			//edit
				if (callerName.equals("Edit"))
				{
					processEditButtonPressed();
				}
				else
				//remove
					if (callerName.equals("Remove"))
					{
						processRemoveButtonPressed();
					}

		} //actionPerformed
	} //PageButtonListener

	/**
	 * Runs the cache lookups on a separate thread: it resolves the selected object, asks for the
	 * agent's record with the controller's CacheListener, and acts on the immediate reply under
	 * the controller's lock.
	 */
	static class PropertiesFetcherThread
		extends Thread
	{
		private ProtocolDirController controller;
		private LSMCacheEventListener listener;
		private Tracer tracer;
		private LSMCache lsmCache;
		private ObjectEntry nodeObjectEntry;

		public PropertiesFetcherThread(ProtocolDirController controller,
			LSMCacheEventListener listener, Tracer tracer, LSMCache lsmCache,
			ObjectEntry nodeObjectEntry)
		{
			super("Protocol Directory : PropertiesFetcherThread");
			this.controller = controller;
			this.controller = controller;
			this.listener = listener;
			this.tracer = tracer;
			this.lsmCache = lsmCache;
			this.nodeObjectEntry = nodeObjectEntry;
		}

		/**
		 * A non-zero object status ends the thread after reporting it and setting the status
		 * label. For the record request, reply 0 means the data is ready and the tree is requested
		 * at once. Reply 1 only shows a connecting text, so the tree then depends on a cache event
		 * reaching handleEvent. Reply 12 and any other reply show error texts.
		 */
		public void run()
		{
			tracer.out(LSMUtilities.TRACER_DEBUG,
				"PropertiesFetcherThread : Checking for RMON2 service");
				// Get an ObjInfo representation of the currently selected
				// LSM Object
				ObjInfo objInfo = lsmCache.
														getSelectedLSMObjects(nodeObjectEntry);

			if (objInfo.objectStatus != 0)
			{
				tracer.out(LSMUtilities.TRACER_DEBUG,
					"PropertiesFetcherThread : Got invalid objInfo");
				synchronized (controller.lockObject)
				{
					if ((controller.lockObject.getValue() &
						4) > 0)
						return;
					LSMUtilities.displayErrorMessage(objInfo.objectStatus, tracer);
					controller.infoLabel.
						setText(LSMUtilities.getErrorMessageForStatusBar
						(objInfo.objectStatus));
					return;
				}
			}

			MonitoredSegRec rmonRef = new MonitoredSegRec();
			// Get an object reference from the objInfo object
			rmonRef = lsmCache.getAgentInfo(objInfo);
			tracer.out(LSMUtilities.TRACER_DEBUG,
				new StringBuffer("PropertiesFetcherThread : rmon reference : ").
				append(rmonRef).toString());
			// Ask the LSMCache for all the properties of the agent
			int response = lsmCache.getMonitoredSegRec(rmonRef.segID, rmonRef.rmonID,
									rmonRef, 1,
									listener);
			synchronized (controller.lockObject)
			{
				if ((controller.lockObject.getValue() &
					4) > 0)
					return;
			// The controller's record is replaced only after the destroyed check, while the lock
			// is held.
			controller.rmon = rmonRef;
			switch (response)
			{
				case 0:
					tracer.out(LSMUtilities.TRACER_DEBUG,
						"PropertiesFetcherThread : Got LSMII_OK");
					controller.infoLabel.setText(LSMUtilities.getErrorString("SB_OBTAINING_DATA"));

					// Get the tree from the agent.
					controller.getTreeFromAgent();
					return;
				case 1:
					tracer.out(LSMUtilities.TRACER_DEBUG,
						"PropertiesFetcherThread : Got LSMII_CONNECTING");
					controller.infoLabel.setText(LSMUtilities.getErrorString("SB_CONNECTING"));
					return;
				case 12:
					tracer.out(LSMUtilities.TRACER_DEBUG,
						"PropertiesFetcherThread : Got LSMII_AGENT_NOT_REACHABLE");
					controller.infoLabel.setText(LSMUtilities.getErrorString("SB_AGENT_NOT_REACHABLE"));
					break;
				default:
					tracer.out(LSMUtilities.TRACER_DEBUG,
						"PropertiesFetcherThread : Got LSMII_ERROR or some other message");
					controller.infoLabel.setText(LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
					return;
			}
			}
			// release the references held by this thread
			listener = null;
			tracer = null;
			lsmCache = null;
			nodeObjectEntry = null;
		}
	}

	/**
	 * Receives LSMCache events and forwards them under lockObject: IDs 1, 2 and 29 go to
	 * handleConnected, handleNotConnected and handlePropsChange, and other IDs are only traced.
	 */
	class CacheListener
		extends LSMCacheEventListener
	{
		/**
		 * Exposes the inherited invalidate so shutDown can call it.
		 */
		public void invalidateListener()
		{
			invalidate();
		}

		public void handleEvent(int eventID, Object[] data)
		{
			// Each process event thread will acquire the monitor
			synchronized (lockObject)
			{
				// if the current object is destroyed do nothing
				if ((lockObject.getValue() & 4) > 0)
					return;
				switch (eventID)
				{
					case 1:
						tracer.out(LSMUtilities.TRACER_DEBUG,
							"Got LSMII_IF_CONNECTED");
						handleConnected(data);
						break;
					case 2:
						tracer.out(LSMUtilities.TRACER_DEBUG,
							"Got LSMII_IF_NOT_CONNECTED");
						handleNotConnected(data);
						break;
					case 29:
						tracer.out(LSMUtilities.TRACER_DEBUG,
							"Got LSM_SNMP_PROPS_CHANGE");
						handlePropsChange(data);
						break;
					default:
						tracer.out(LSMUtilities.TRACER_DEBUG,
							"Got Unwanted Event from LSMCache");
				} // switch
			}  // synchronized
		} // handleEvent
	} //CacheListener

	/**
	 * Closes the provider on its own thread, so shutDown returns without waiting for close; it
	 * holds the provider after shutDown has cleared the controller's field.
	 */
	static class TreeProviderCloser
		extends Thread
	{
		private ProtocolDirController controller;
		private RMON2TreeDataProvider rmon2Provider;

		public TreeProviderCloser(ProtocolDirController controller,
			RMON2TreeDataProvider rmon2Provider)
		{
			this.controller = controller;
			this.controller = controller;
			this.rmon2Provider = rmon2Provider;
		}

		public void run()
		{
			rmon2Provider.close();
		}
	}
} //class ProtocolDirController
