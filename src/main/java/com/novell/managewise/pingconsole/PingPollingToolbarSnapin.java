/*
 * Supplies a toolbar button that deletes the selected rows of the ping polling table view, enabled
 * only while rows are selected. initSnapin must succeed before getToolBarItem runs, because
 * getToolBarItem reads the shell to build its event name. The snapin listens for an event named
 * "RemotePing" followed by the shell frame's hash code, the same name PingPollingView posts under,
 * so each shell window's button follows only its own view. A click disables the button and asks
 * the current view's data model to delete the selected rows.
 */
package com.novell.managewise.pingconsole;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinEvent;
import com.novell.application.console.snapin.SnapinListener;
import com.novell.application.console.snapin.ToolBarSnapin;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class PingPollingToolbarSnapin implements ToolBarSnapin, SnapinListener, ActionListener,
				PingGUIConstants, PingClientConstants {

	private JButton deleteButton;

	private Shell shell;

	/**
	 * Shared by all instances; the name and description getters fall back to their raw keys when
	 * it is null, and initSnapin refuses to start.
	 */
	private static ResourceBundle resource = ResourceBundle.getBundle(
				"com.novell.managewise.pingconsole.PingConsoleBundle",
				Locale.getDefault());

	private static final String PING_POLLING_DELETE_BUTTON_ACTION_COMMAND =
					"PingPollingDelete";

	public PingPollingToolbarSnapin() {}

	public String getSnapinName() {
		return (resource == null) ? "PingPollingToolbarSnapin":
					PingClientUtility.getResourceString(resource, "PingPollingToolbarSnapin");
	}

	public String getSnapinDescription() {
		return (resource == null) ? "PingPollingToolbarSnapinDescription":
					PingClientUtility.getResourceString(resource, "PingPollingToolbarSnapinDescription");
	}

	public boolean initSnapin(InitSnapinInfo snapinInfo) {
		if (resource == null) {
			PingClientUtility.debugOut("ResourceBundle is null");
			return false;
		}
		shell = snapinInfo.getShell();
		if (shell == null) {
			PingClientUtility.debugOut("Shell is null");
			return false;
		}
		return true;
	}

	/**
	 * Detaches both listeners attached in getToolBarItem, so getToolBarItem must have run before
	 * this.
	 */
	public void shutdownSnapin() {
		shell.removeSnapinListener(this);
		deleteButton.removeActionListener(this);
		shell = null;
		deleteButton = null;
	}

	public Component getToolBarItem() {
		URL iconUrl = PingClientUtility.getUrl(this.getClass(), PingClientUtility.
					getResourceString(resource, "DeleteButtonImage"));
		String tooltip = PingClientUtility.getResourceString(resource, "DeleteButtonTooltip");
		deleteButton = new PingToolBarButton(new ImageIcon(iconUrl), null, tooltip,
					PING_POLLING_DELETE_BUTTON_ACTION_COMMAND, TOOL_BAR_BUTTON_WIDTH,
					TOOL_BAR_BUTTON_HEIGHT);
		// Stays disabled until the view posts command 1 for a non-empty selection.
		deleteButton.setEnabled(false);
		deleteButton.addActionListener(this);
		String[] snapinEvents = new String[1];
		// Keyed to this shell frame's hash code, matching the name PingPollingView.valueChanged
		// builds.
		snapinEvents[0] = new StringBuffer("RemotePing").append(shell.getShellFrame().hashCode()).
					toString();
		shell.addSnapinListener(this, snapinEvents);
		final JPanel panel = new JPanel();

		panel.setBorder(new EmptyBorder(0, 0, 0, 0));
		panel.add(deleteButton);
		return panel;
	}

	public void snapinListener(SnapinEvent ev) {
		if (ev instanceof PingPollingSnapinEvent) {
			PingPollingSnapinEvent event = (PingPollingSnapinEvent) ev;
			// Rebuilt and compared so that events from a view in another shell frame are ignored.
			String eventName = new StringBuffer("RemotePing").append(shell.getShellFrame().hashCode()).
						toString();
			if (!event.getEvent().equals(eventName)) {
				return;
			}
			// 1: rows selected, 2: selection cleared
			if (event.command == 1) {
				deleteButton.setEnabled(true);
				deleteButton.revalidate();
			}
			else if (event.command == 2) {
				deleteButton.setEnabled(false);
				deleteButton.revalidate();
			}
		}
	}

	public void actionPerformed(ActionEvent ev) {
		// Disabled at once; a later selection that posts command 1 enables it again.
		deleteButton.setEnabled(false);
		// Assumes the active view snapin is a PingPollingView; its package-private dataModel is
		// reached directly.
		PingPollingView view = (PingPollingView) shell.getCurrentViewSnapin();
		view.dataModel.deleteSelectedRows();
	}
}
