package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.AbstractStatusBarSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.ShellSelectionEvent;
import com.novell.application.console.snapin.ShellSelectionListener;
import com.novell.application.console.snapin.SnapinEvent;
import com.novell.application.console.snapin.SnapinListener;
import com.novell.managewise.maps.atlashelper.AtlasHelper;

/**
 * Status bar snapin that shows how many objects the selected Atlas node
 * contains. It refreshes on tree selection changes and on Atlas events.
 **/

public class AtlasSnStatus extends AbstractStatusBarSnapin implements
		ShellSelectionListener, SnapinListener {

	public String getSnapinName() {
		return AtlasHelper.getResourceString("AtlasSimpleStatusBarName");
	}

	public String getSnapinDescription() {
		return AtlasHelper.getResourceString("AtlasSimpleStatusBarDescription");
	}

	/**
	 * Fails without a shell; otherwise listens to tree selection and to "Atlas Event" snapin
	 * events only, then shows the count at once.
	 */
	public boolean initAbstractSnapin(InitSnapinInfo info) {
		if (shell == null) {
			return false;
		}
		String subscribeList[] = new String[1];
		subscribeList[0] = "Atlas Event";
		shell.addShellSelectionListener(this);
		shell.addSnapinListener(this, subscribeList);
		refresh();
		return true;
	}

	/**
	 * Removes the same two listeners added in initAbstractSnapin.
	 */
	public void shutdownAbstractSnapin() {
		if (shell == null) {
			return;
		}
		shell.removeShellSelectionListener(this);
		shell.removeSnapinListener(this);
	}

	/**
	 * Empty text when the selection is outside the Atlas namespace; null if any step throws.
	 */
	public String getStatusBarText() {
		String message = "";
		try {
			// Create message if there is a node to query.
			ObjectEntry entry = shell.getTreeSelection();
			if (entry != null) {
				ObjectType type = entry.getObjectType();
				NamespaceSnapin nss = type.getNamespace();
				if (nss instanceof AtlasSn) {
					ObjectEntryEnumeration oees = null;
					AtlasSn as = (AtlasSn) nss;
					oees = as.getChildren(entry);
					// Stays 0 for other enumeration types, so the text can read 0 even when
					// children exist.
					int numOfChildren = 0;
					// Only an AtlasSnEnumeration exposes its size directly.
					if (oees instanceof AtlasSnEnumeration) {
						numOfChildren = ((AtlasSnEnumeration) oees).size();
					}
					message += numOfChildren
							+ AtlasHelper.getResourceString(" object(s)");
				}
			}
		} catch (Exception e) {
			return null;
		}
		return message;
	}

	public void selectionChanged(ShellSelectionEvent event) {
		// The user has made a selection so just refresh the view and go.
		refresh();
	}

	public void snapinListener(SnapinEvent evt) {
		if (evt instanceof AtlasSnEvent) {
			AtlasSnEvent AtlasEvt = (AtlasSnEvent) evt;
			int eventType = AtlasEvt.getEventType();

			// Refresh only for event types 1 and 2.
			if (eventType == 1
					|| eventType == 2) {
				refresh();
			}
		}
	}

}
