package com.novell.managewise.lsm.conversations;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.Stoppable;
import com.novell.application.console.snapin.ViewSnapinRev2;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.managewise.lsm.utils.DateRenderer;
import com.novell.managewise.lsm.utils.ErrorConstants;
import com.novell.managewise.lsm.utils.StatusTextField;
import com.novell.utility.table.AbstractMWTabularView;
import com.novell.utility.trace.Tracer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 *
 *
 * This class represents the Conversation Table MSS snapin. It derives from the
 * AbstractMWTabularView base class that allows it to display a table like a
 * statistics view.
 *
 */

public class ConversationsView extends AbstractMWTabularView implements LSMCacheConstants, Constants, ErrorConstants, ViewSnapinRev2, Stoppable {

	Component tablePanel;
	// Contains the Matrix instance
	transient Matrix matrix;
	ObjectEntry viewOE;
	private JPanel myStatusBarComponent;
	private JTextField lanalyzerAgent;
	private JTextField statusInfo;
	transient ResourceBundle strings;
	private Tracer tracer;
	private String statusPrefix;
	private String agentNamePrefix;
	private String[] IdArray;
	private boolean running = false;

	/**
	 *
	 * Default constructor for the Conversation Table MSS table snapin.
	 *
	 */
	public ConversationsView() {
		strings = ResourceBundle.getBundle("com.novell.managewise.lsm.conversations.MatrixStrings");
		tracer = Tracer.getTracer(TRACER_ID, strings.getString("TracerName"));
		statusPrefix = strings.getString("Status");
		agentNamePrefix = strings.getString("lanzServer");
		lanalyzerAgent = new StatusTextField(agentNamePrefix);
		statusInfo = new StatusTextField(statusPrefix + LSMUtilities.getErrorString("SB_INITIALIZING"));
	}

	/**
	 *
	 * Checks with the snapin context to ensure that this snapin can be
	 * displayed. Checks if the policies are installed for this snapin.
	 *
	 */
	public boolean doSnapinsExist(final Scope scope, final SnapinContext context) {
		// Assumes the context is a ViewSnapinContext; any other type throws ClassCastException.
		final ObjectEntry oe = ((ViewSnapinContext) context).getObjectEntry();
		final LSMCache cache = LSMCache.getLSMCacheReference(super.shell, oe);
		// With no cache for this object, the snapin is not offered.
		if (cache == null) {
			return false;
		}
		return cache.isSnapinAllowed(oe, "View_Conversations", 2);
	}

	/**
	 *
	 * Overridden Snapin.getSnapins() method. The snapin checks with the policy
	 * mechanism to ensure that this snapin can be displayed.
	 *
	 *
	 */
	public Snapin[] getSnapins(final Scope scope, final SnapinContext context) {
		// Null, not an empty array, signals that the view is not allowed.
		if (!doSnapinsExist(scope, context)) {
			return null;
		}
		return super.getSnapins(scope, context);
	}

	/**
	 *
	 * Overridden AbstractMWTabularView.agentTypeChanged(). This is called
	 * whenever --may be--the LANalyzer agent's type has changed. We check to
	 * whether the agent's type has indeed changed and then we rebuild the
	 * column model.
	 *
	 */
	protected void agentTypeChanged() {
		tracer.out(LSMUtilities.TRACER_DEBUG, "agentTypeChanged called");
		final TableColumnModel newModel = matrix.updateColumnModel(((JTable) super.mwTable).getColumnModel());
		// A null result means the agent type did not actually change, so the current columns stay.
		if (newModel != null) {
			super.mwTable.setColumnModel(newModel);
		}
	}

	/**
	 *
	 * Overridden AbstractMWTabularView.createAppModel().
	 *
	 */
	public TableModel createAppModel(final TableColumnModel tcm, final int viewID) {
		return (matrix.createAppModel(tcm, viewID));
	}

	/**
	 *
	 * Overridden Snapin interface method. This displays this particular snapin.
	 *
	 */
	public synchronized Component getView(ViewSnapinContext context) {
		// strings is transient, so it is null after deserialization. The view then shows an error
		// label instead of failing.
		if (strings == null) {
			return (new JLabel(LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR")));
		}
		ObjectEntry oe = context.getObjectEntry();
		// createAppModel and agentTypeChanged dereference matrix, so it is assigned before the
		// base view is built.
		matrix = new Matrix(oe, null, strings, this, super.shell, tracer);
		// Returns true if we managed to start all conversations.
		if (!matrix.startConversations()) {
			tracer.out(LSMUtilities.TRACER_TESTING, "ConversationsView: getView: startOperations() returned false");
			return (new JLabel(LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR")));
		}
		viewOE = oe;
		tablePanel = super.getView(context);
		tablePanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		// Display dates in the right format.
		DateRenderer defaultDateRdr = new DateRenderer();
		// Set date format. This is hard-coded.
		defaultDateRdr.setDisplayFormatAsDateTime(java.text.DateFormat.MEDIUM, java.text.DateFormat.MEDIUM);
		((JTable) super.mwTable).setDefaultRenderer(Date.class, defaultDateRdr);
		((JTable) super.mwTable).setRowSelectionAllowed(true);
		((JTable) super.mwTable).setColumnSelectionAllowed(false);
		((JTable) super.mwTable).setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		((JTable) super.mwTable).setAutoCreateColumnsFromModel(false);
		((JComponent) super.mwTable).setVisible(true);
		((JComponent) super.mwTable).setDoubleBuffered(true);
		// Set only after every step succeeded. canStopNow reports false until then.
		running = true;
		return (tablePanel);
	}

	public String getParentUniqueID() {
		return (UNIQUE_ID);
	}

	/**
	 * Built once and cached. If the parent returns 2 IDs, this holds 3, with UNIQUE_ID at index 2.
	 */
	public String[] getExtendedUniqueIDs() {
		if (IdArray == null) {
			final String[] children = super.getExtendedUniqueIDs();
			int lenParent = children.length + 1;
			IdArray = new String[lenParent];
			System.arraycopy(children, 0, IdArray, 0, lenParent - 1);
			IdArray[lenParent - 1] = UNIQUE_ID;
		}
		return (IdArray);
	}

	public boolean isPrintable() {
		return (true);
	}

	public synchronized boolean canStopNow() {
		return running;
	}

	public synchronized void stop() {
		// Does nothing before getView or after setInactive, and running is then left as it was.
		if (matrix != null) {
			running = false;
			updateAgentStatus(LSMUtilities.getErrorString("SB_SUSPENDED"));
			matrix.closeOperations(false);
		}
	}

	public synchronized void refresh() {
		if (matrix != null) {
			running = true;
			matrix.restartOperations();
		}
	}

	public String getSerializeFileName() {
		return SAVE_OPTIONS_FILE;
	}

	/**
	 *
	 * Returns the name of the snapin.
	 *
	 */
	public String getMWTableSnapinName() {
		return strings.getString("SnapinName");
	}

	/**
	 *
	 * Returns the description of the snapin.
	 *
	 */
	public String getSnapinDescription() {
		return strings.getString("SnapinDescription");
	}

	/**
	 *
	 * This method is overridden since at this point we have to clean up some
	 * stuff and reset the status bar.
	 *
	 */
	public synchronized void setInactive(final Component comp) {
		// Drops the matrix and view state. Methods that use matrix will fail until getView is
		// called again.
		if (matrix != null) {
			matrix.shutDown();
			matrix = null;
			tablePanel = null;
			viewOE = null;
		}
		running = false;
		// Status fields go back to their bare prefixes. Swing components are updated on the event
		// dispatch thread.
		SwingUtilities.invokeLater(new UpdateRun(lanalyzerAgent, strings.getString("lanzServer")));
		SwingUtilities.invokeLater(new UpdateRun(statusInfo, strings.getString("Status")));
	}

	/**
	 * Column 14 is read as the source MAC text. Any '-' or space separators are removed, e.g.
	 * "00-1B-2C-3D-4E-5F" becomes "001B2C3D4E5F". Throws if called after setInactive, because
	 * matrix is null until getView runs again.
	 */
	public ObjectEntry createOEForRow(int row) {
		String sourceMAC = (String) matrix.getDataModel().getValueAt(row, 14);
		StringBuffer sb = new StringBuffer(12);
		StringTokenizer sTok = new StringTokenizer(sourceMAC, "- ", false);
		String macAddr = null;
		// A single token means there were no separators, so the text is kept as it was. An empty
		// string gives zero tokens and is passed on as empty.
		if (sTok.countTokens() != 1) {
			while (sTok.hasMoreTokens()) {
				sb.append(sTok.nextToken());
			}
			macAddr = sb.toString();
		}
		if (macAddr != null) {
			sourceMAC = macAddr;
		}
		LSMCache cache = LSMCache.getLSMCacheReference(super.shell, viewOE);
		return (cache.getObjectEntryForMAC(sourceMAC, viewOE));
	}

	public String getMWTableViewMenuName() {
		return strings.getString("Conversations");
	}

	public Component getAdditionalStatusBarItems() {
		tracer.out(LSMUtilities.TRACER_DEBUG, "getAdditionalStatusBarItems called");
		final Color bgColor = SystemColor.control;
		final Border edge1 = new BevelBorder(BevelBorder.LOWERED);
		final Border edge2 = new EmptyBorder(2, 3, 0, 6);
		lanalyzerAgent.setBackground(bgColor);
		// Selection colour matches the background so selected text shows no highlight.
		lanalyzerAgent.setSelectionColor(bgColor);
		lanalyzerAgent.setEditable(false);
		lanalyzerAgent.setBorder(new CompoundBorder(edge1, edge2));
		statusInfo.setBackground(bgColor);
		statusInfo.setSelectionColor(bgColor);
		statusInfo.setEditable(false);
		statusInfo.setBorder(new CompoundBorder(edge1, edge2));
		GridBagLayout gb = new GridBagLayout();
		// A new panel is created on every call, but it reuses the same two text fields.
		myStatusBarComponent = new JPanel(gb);
		GridBagConstraints gbc = new GridBagConstraints();
		// We have 8 columns : The first four are for the status information
		// and the next four are for the LSAgent name.
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 4;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gb.setConstraints(statusInfo, gbc);
		myStatusBarComponent.add(statusInfo);
		gbc.gridx = 4;
		gbc.gridy = 0;
		gbc.gridwidth = 4;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gb.setConstraints(lanalyzerAgent, gbc);
		myStatusBarComponent.add(lanalyzerAgent);
		return (myStatusBarComponent);
	}

	/**
	 *
	 * Updates the agent name.
	 *
	 */
	public void updateAgentName(String agentName) {
		tracer.out(LSMUtilities.TRACER_DEBUG, "In updateAgentName with agent name : " + agentName);
		// Posted to the event dispatch thread so callers need not be on it.
		SwingUtilities.invokeLater(new UpdateRun(lanalyzerAgent, agentNamePrefix + agentName));
	}

	/**
	 *
	 * Updates the status bar with the given agent status.
	 *
	 */
	public void updateAgentStatus(String status) {
		SwingUtilities.invokeLater(new UpdateRun(statusInfo, statusPrefix + status));
	}

	/**
	 *
	 *
	 * Label updater class.
	 *
	 */
	class UpdateRun implements Runnable {
		JTextField labelToUpdate;
		String newText;

		public UpdateRun(JTextField label, String str) {
			labelToUpdate = label;
			newText = str;
		}

		public void run() {
			// Fields are assigned in the constructor, but this check keeps a null field from
			// throwing.
			if (labelToUpdate != null) {
				tracer.out(LSMUtilities.TRACER_DEBUG, "Setting label in updateRun to : " + newText);
				labelToUpdate.setText(newText);
			} else {
				tracer.out(LSMUtilities.TRACER_DEBUG, "Label null in updateRun");
			}
		}
	}
}
