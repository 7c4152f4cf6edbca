/*
 * Static helpers for the Atlas console snapins: they map and dereference object entries, order
 * view objects and pages by name, size and repaint the Atlas canvas, build modal Swing dialogs and
 * load cached icons. Several methods act only when the shell's current view snapin has the unique
 * ID "Atlas View", and getViewCanvas finds the canvas as the view of the first scroll pane inside
 * that view. Dialog answers come back from showAtlasDialog as Integer codes, which askSaveQuestion
 * compares against 0.
 */
package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ShellSelectionEvent;
import com.novell.application.console.snapin.SnapinException;
import com.novell.managewise.exceptionhandler.ExceptionHandlerImpl;
import com.novell.managewise.exceptionhandler.ManageWiseExceptionCategory;
import com.novell.managewise.exceptionhandler.ManageWiseExceptionEvent;
import com.novell.managewise.maps.atlasdebug.Debug;
import com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
import com.novell.managewise.maps.atlasexceptions.CorbaException.RebuildInProgressException;
import com.novell.managewise.maps.atlashelper.AtlasHelper;
import com.novell.managewise.maps.atlasview.AtlasViewAdapter;
import com.novell.managewise.maps.atlasview.AtlasViewAnchor;
import com.novell.managewise.maps.atlasview.AtlasViewDimension;
import com.novell.managewise.maps.atlasview.AtlasViewNode;
import com.novell.managewise.maps.atlasview.AtlasViewPage;
import com.novell.managewise.maps.atlasview.AtlasViewPoint;
import com.novell.managewise.maps.atlasview.AtlasViewSnapin;
import com.novell.managewise.maps.atlasview.NameLocator;
import com.novell.managewise.maps.atlasview.Sorter;
import com.novell.utility.trace.Tracer;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.net.URL;
import java.text.Format;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import com.novell.managewise.maps.atlasdefs.AtlasDefs;

/**
 * Every member is static except makeObjectId, which needs an instance.
 */
public class AtlasSnStaticUtils {

	/**
	 * Returns the shell's mapping of the entry into the "GenericNode" namespace. A SnapinException
	 * yields null. A null mapping yields the original entry only when that entry's type has no
	 * namespace, and null otherwise.
	 */
	protected static ObjectEntry mapToGenericNodeObjectEntry(ObjectEntry entry,
			Shell shell) {
		ObjectEntry mappedEntry = null;
		try {
			mappedEntry = shell.mapObjectEntryToNamespace(entry, "GenericNode");
		} catch (SnapinException e) {
			return null;
		}
		// Fall back to the original entry when it could not be mapped and
		// has no namespace.
		if (mappedEntry == null && entry.getObjectType().getNamespace() == null)
			return entry;
		return mappedEntry;
	}

	/**
	 * Orders AtlasViewSnapin elements through Sorter by their getName value. A null element
	 * reports a null name, and a non-null element of any other type fails the cast in the locator.
	 */
	protected static Vector sort(Vector vector) {
		return Sorter.sort(vector, new NameLocator() {
			public String getName(Object o) {
				if (o == null)
					return null;
				AtlasViewSnapin as = (AtlasViewSnapin) o;
				return as.getName();
			}
		});
	}

	/**
	 * Sorts by name, then moves WAN-subtype pages to the front and ISLAND-subtype pages to the
	 * end, and each group keeps its name order. For example, sorted [A(WAN), B, C(ISLAND), D(WAN)]
	 * becomes [A, D, B, C]. A null result from sort is returned as is.
	 */
	protected static Vector sortPages(Vector vector) {
		Vector sorted = sort(vector);
		if (sorted != null) {
			java.util.Vector firstTabs = new java.util.Vector();
			java.util.Vector lastTabs = new java.util.Vector();
			// Go through collection putting page objects with predefined
			// tabs in their own vector that we can order by precedence
			for (int i = sorted.size() - 1; i >= 0; i--) {
				// Walking backwards lets removeElementAt run without shifting unvisited elements,
				// and inserting at index 0 rebuilds each group in forward name order.
				if (sorted.elementAt(i) instanceof AtlasViewPage) {
					switch (((AtlasViewPage) sorted.elementAt(i)).getSubType()) {
					case AtlasDefs.SPECIAL_SUBTYPE_WAN: // placed in the first tabs
						firstTabs.insertElementAt(sorted.elementAt(i), 0);
						sorted.removeElementAt(i);
						break;

					case AtlasDefs.SPECIAL_SUBTYPE_ISLAND: // placed in the last tabs
						lastTabs.insertElementAt(sorted.elementAt(i), 0);
						sorted.removeElementAt(i);
						break;
					}
				}
			}
			// Inserting the WAN group at index 0 from its last element to its first leaves it in
			// name order ahead of the remaining elements.
			for (int i = firstTabs.size() - 1; i >= 0; i--)
				sorted.insertElementAt(firstTabs.elementAt(i), 0);

			for (int i = 0; i < lastTabs.size(); i++)
				sorted.addElement(lastTabs.elementAt(i));
		}
		return sorted;
	}

	/**
	 * Works like sort(Vector), but the elements are ObjectEntry values named by the view objects
	 * that atSnUtil maps them to. An entry with no view object sorts under a null name.
	 */
	protected static Vector sort(Vector vector, final AtlasSnUtil atSnUtil) {
		return Sorter.sort(vector, new NameLocator() {
			public String getName(Object o) {
				if (o == null)
					return null;
				ObjectEntry objectEntry = (ObjectEntry) o;
				AtlasViewAdapter viewObject = (AtlasViewAdapter) atSnUtil
						.getViewObject(objectEntry);
				if (viewObject != null) {
					return viewObject.getName();
				}
				return null;
			}
		});
	}

	/**
	 * Does the same reordering as sortPages(Vector), but reads the subtype from each entry's view
	 * object. Entries without an AtlasViewPage view object stay in the middle group.
	 */
	protected static Vector sortPages(Vector vector, AtlasSnUtil atSnUtil) {
		Vector sorted = sort(vector, atSnUtil);
		if (sorted != null) {
			java.util.Vector firstTabs = new java.util.Vector();
			java.util.Vector lastTabs = new java.util.Vector();
			// Go through collection putting page objects with predefined
			// tabs in their own vector that we can order by precedence
			for (int i = sorted.size() - 1; i >= 0; i--) {
				ObjectEntry oe = (ObjectEntry) sorted.elementAt(i);
				AtlasViewAdapter vo = (AtlasViewAdapter) atSnUtil
						.getViewObject(oe);
				if (vo instanceof AtlasViewPage) {
					switch (((AtlasViewPage) vo).getSubType()) {
					case AtlasDefs.SPECIAL_SUBTYPE_WAN: // placed in the first tabs
						firstTabs.insertElementAt(sorted.elementAt(i), 0);
						sorted.removeElementAt(i);
						break;

					case AtlasDefs.SPECIAL_SUBTYPE_ISLAND: // placed in the last tabs
						lastTabs.insertElementAt(sorted.elementAt(i), 0);
						sorted.removeElementAt(i);
						break;
					}
				}
			}
			for (int i = firstTabs.size() - 1; i >= 0; i--)
				sorted.insertElementAt(firstTabs.elementAt(i), 0);

			for (int i = 0; i < lastTabs.size(); i++)
				sorted.addElement(lastTabs.elementAt(i));
		}
		return sorted;
	}

	/**
	 * Writes the entry, its name, its parent and the parent's name to the Atlas tracer. Nothing is
	 * written unless DEBUG10 is enabled, and a null entry stops after a single line.
	 */
	protected static void dumpObjectEntry(ObjectEntry entry) {
		if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10)) {
			AtlasSn.AtlasTracer.out(Tracer.DEBUG10, "AtlasSn: dumpObjectEntry");
		}

		if (entry == null) {
			if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10)) {
				AtlasSn.AtlasTracer.out(Tracer.DEBUG10, "Object Entry is null");
			}
			return;
		}

		if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10)) {
			AtlasSn.AtlasTracer.out(Tracer.DEBUG10, "    Entry: " + entry);
			AtlasSn.AtlasTracer.out(Tracer.DEBUG10,
					"    Entry Name: " + entry.getName());
		}

		entry.getObjectType();
		if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10)) {
			AtlasSn.AtlasTracer.out(Tracer.DEBUG10,
					"    Parent Entry: " + entry.getParent());
			AtlasSn.AtlasTracer.out(Tracer.DEBUG10,
					"    Parent Name: " + entry.getParent().getName());
		}
	}

	/**
	 * Turns on console output when the "DebugPrint" property is enabled and opens atlassnapins.log
	 * when "DebugLog" is. closeDiagnostics undoes both without checking these properties.
	 */
	protected static void initDiagnostics() {

		if (AtlasHelper.isPropertyEnabled("DebugPrint"))
			Debug.enableConsoleOut();

		if (AtlasHelper.isPropertyEnabled("DebugLog"))
			Debug.openLogFile("atlassnapins.log");
	}

	protected static void closeDiagnostics() {
		Debug.disableConsoleOut();
		Debug.closeLogFile();
	}

	/**
	 * returns a gif icon image from the Atlas images directory.
	 */
	public static Icon getIconImage(Class c, String imageName) {
		// The ".gif" suffix is added here, so callers pass only the base name: "iconshelp" loads
		// iconshelp.gif from this images directory.
		final String BASE_DIR = "/com/novell/managewise/maps/atlasresources/images/";
		return getIconImage(c, BASE_DIR, imageName + ".gif");
	}

	/**
	 * Checks the icon cache first. On a miss it resolves baseDir plus imageName as a resource of
	 * class c, wraps the image in an ImageIcon and caches it. The cache key is imageName alone,
	 * without baseDir. A missing resource returns null and caches nothing, so each later call
	 * tries the lookup again.
	 */
	public static Icon getIconImage(Class c, String baseDir, String imageName) {
		URL url = null;
		String filename = "";
		Icon icon = null;
		icon = AtlasSnUtil.retrieveIcon(imageName);
		if (icon == null) {
			filename = baseDir + imageName;
			url = c.getResource(filename);
			Debug.log("Icon URL: " + url);
			if (url != null) {
				Image iconImage = Toolkit.getDefaultToolkit().getImage(url);
				icon = new ImageIcon(iconImage);
				AtlasSnUtil.storeIcon(imageName, icon);
			} else {
				if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10)) {
					AtlasSn.AtlasTracer.out(Tracer.DEBUG10,
							"Image loading URL is null in AtlasSnViewObject:getIconImage");
					AtlasSn.AtlasTracer.out(Tracer.DEBUG10,
							"URL is null. Icon filename: " + filename);
				}
			}
		}
		return icon;
	}

	/**
	 * For a remote user exception that wraps a RebuildInProgressException, shows an information
	 * dialog first. Then, for every exception, sends a ManageWiseExceptionEvent at logLevel to the
	 * logging category. Any exception raised during this is printed to standard error, not
	 * propagated.
	 */
	protected static void handleConsoleException(AtlasSnUtil contx, Object src,
			Exception eh, int logLevel) {
		try {
			if (eh instanceof AtlasRemoteUserException) {
				Exception userException = ((AtlasRemoteUserException) eh)
						.getPropogatedException();
				if (userException instanceof RebuildInProgressException) {
					Format formatter = new MessageFormat(
							AtlasHelper
									.getResourceString("Rebuilding database. Please wait..."));
					// The last '/'-separated segment of the domain name becomes argument 0 of the
					// message format. For example, "/sites/east" gives "east", and a name with no
					// '/' is used whole, because lastIndexOf returns -1 and -1 + 1 is 0.
					String domainPath = contx.getDomain().getName();
					Object[] obj = { new String(domainPath.substring(domainPath
							.lastIndexOf('/') + 1)) };
					String s = formatter.format(obj);
					JOptionPane.showMessageDialog(contx.getShell().getShellFrame(),
							s,
							AtlasHelper.getResourceString("AtlasRebuildTitle"),
							JOptionPane.INFORMATION_MESSAGE);
				}
			}
			ManageWiseExceptionEvent event = new ManageWiseExceptionEvent(src,
					eh, logLevel, "AtlasClient.AtlasConsole");
			event
					.setDestination(ManageWiseExceptionCategory.LOGGING_EXCEPTIONS_CATEGORY);
			ExceptionHandlerImpl.getExceptionGenerator().exceptionOccured(
					event);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks a Yes/No save question about the given names: one name appears as a label, and several
	 * appear in a scrolling list five rows high. Returns true only when Yes (code 0) is chosen,
	 * and false for No, a closed dialog or any other result.
	 */
	protected static boolean askSaveQuestion(Shell shell, String[] names) {
		Object optionPaneChildren[] = new Object[2];
		optionPaneChildren[0] = getResStr("Save_Query");

		JScrollPane scrollPane = null;
		JLabel label = null;
		if (names.length == 1) { // Display message in a label
			label = new JLabel(names[0]);
			optionPaneChildren[1] = label;

		} else {
			JList list = new JList(names);
			list.setVisibleRowCount(5);
			scrollPane = new JScrollPane(list);
			scrollPane.setPreferredSize(new Dimension(300, 100));
			optionPaneChildren[1] = scrollPane;
		}

		String desc = getResStr("Save_Description");
		String helpID = "jh_save";
		// Yes/No buttons with a question message
		Integer option = (Integer) showAtlasDialog(shell, desc,
				optionPaneChildren, 0,
				JOptionPane.QUESTION_MESSAGE, helpID);
		if (option != null && option.intValue() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the distinct non-empty strings in first-seen order; {"a","b","a",""} gives
	 * {"a","b"}. The caller's array is changed: each later duplicate is overwritten with "", which
	 * is how later passes skip it, leaving {"a","b","",""}. A null element throws
	 * NullPointerException.
	 */
	protected static String[] removeDuplicateStrings(String[] strs) {
		Vector v = new Vector();
		for (int i = 0; i < strs.length; i++) {
			int duplicate = 0;
			if (strs[i].equals("")) {
				continue;
			}
			v.addElement(strs[i]);
			for (int j = 0; j < strs.length; j++) {
				if (j == i)
					continue;
				if (strs[i].equals(strs[j])) {
					duplicate = 1;
					strs[j] = "";
				}
			}
		}
		String[] strs1 = new String[v.size()];
		v.copyInto(strs1);
		return strs1;
	}

	/**
	 * Resolves a shortcut entry to the entry of the node it points at. The view object must be an
	 * AtlasViewAnchor whose type equals AtlasDefs.PAGE_TYPE, and both its node and that node's
	 * entry must be found. Any failed step returns null.
	 */
	protected static ObjectEntry dereferenceShortcut(AtlasSnUtil atSnUtil,
			ObjectEntry oe) {
		Object vo = null;
		ObjectEntry entry = null;
		AtlasViewNode node = null;

		vo = atSnUtil.getViewObject(oe);
		if (vo != null) {
			if (vo instanceof AtlasViewAnchor) {
				// 10006 is the node shortcut type
				if (((AtlasViewAdapter) vo).getType() == AtlasDefs.PAGE_TYPE) {
					node = atSnUtil.getNode((AtlasViewAnchor) vo);
					if (node != null) {
						entry = atSnUtil.getObjectEntry(node);
						if (entry != null) {
							return entry;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Clears the modified flag on each AtlasViewAdapter element. Other element types and a null
	 * vector are ignored.
	 */
	protected static void resetModified(Vector vector) {
		if (vector == null)
			return;
		Enumeration elements = vector.elements();
		while (elements.hasMoreElements()) {
			Object forChild = elements.nextElement();
			if (forChild instanceof AtlasViewAdapter) {
				AtlasViewAdapter atvo = (AtlasViewAdapter) forChild;
				if (atvo.isModified()) {
					atvo.setModified(false);
				}
			}
		}
	}

	/**
	 * Marks every child modified, and each child must be an AtlasViewAdapter. A null child list
	 * does nothing.
	 */
	protected static void setChildrenModified(AtlasViewAdapter avo) {
		Vector childList = avo.getChildrenList();
		if (childList == null)
			return;
		for (int i = 0; i < childList.size(); i++) {
			AtlasViewAdapter atc = (AtlasViewAdapter) childList.elementAt(i);
			atc.setModified(true);
		}
	}

	/**
	 * Returns the largest x and the largest y over all child locations, taken separately, so the
	 * point need not be any one child's location. Both start at 0, so negative coordinates give 0,
	 * and a null child list gives (0, 0).
	 */
	protected static AtlasViewPoint getMaxPoint(AtlasViewAdapter avo) {
		int x = 0, y = 0;
		Vector childList = avo.getChildrenList();
		if (childList == null)
			return new AtlasViewPoint(x, y);

		for (int i = 0; i < childList.size(); i++) {
			AtlasViewAdapter atc = (AtlasViewAdapter) childList.elementAt(i);
			AtlasViewPoint atp = atc.getLocation();
			x = Math.max(x, atp.x);
			y = Math.max(y, atp.y);
		}
		return new AtlasViewPoint(x, y);
	}

	/**
	 * On each axis, keeps the current view extent when it exceeds the furthest child. Otherwise
	 * the extent becomes that child coordinate plus a margin of 36 horizontally or 32 vertically.
	 * For example, a furthest point of (100, 50) and a view of 80x200 give 136x200.
	 */
	protected static void setAdapterViewSize(AtlasViewAdapter avo) {
		AtlasViewPoint point = getMaxPoint(avo);
		boolean isXbigger = false;
		boolean isYbigger = false;
		int deltax = 36;
		int deltay = 32;

		AtlasViewDimension dim = avo.getViewSize();
		if (dim.width > point.x) {
			isXbigger = true;
			point.x = dim.width;
		}
		if (dim.height > point.y) {
			isYbigger = true;
			point.y = dim.height;
		}
		avo.setViewSize((isXbigger) ? point.x : point.x + deltax,
				(isYbigger) ? point.y : point.y + deltay);

	}

	/**
	 * Returns false and leaves the adapter untouched unless the Atlas view is current. Otherwise
	 * it resizes the adapter even when no canvas is found, revalidates the canvas if there is one,
	 * and returns true.
	 */
	protected static boolean resetViewSize(Shell shell, AtlasViewAdapter avo) {
		if (!isAtlasView(shell))
			return false;

		JComponent comp = getViewCanvas(shell);
		setAdapterViewSize(avo);
		if (comp != null)
			comp.revalidate();
		return true;
	}

	protected static void resetViewSize(AtlasSnViewCanvas canvas,
			AtlasViewAdapter avo) {
		setAdapterViewSize(avo);
		canvas.revalidate();
	}

	/**
	 * Does nothing outside the Atlas view or without a canvas. Revalidating before repainting lets
	 * a changed preferred size reach the scroll pane.
	 */
	protected static void repaintView(Shell shell) {
		if (!isAtlasView(shell))
			return;
		AtlasSnViewCanvas canvas = getViewCanvas(shell);
		if (canvas == null)
			return;
		canvas.revalidate();
		canvas.repaint();
	}

	protected static boolean isAtlasView(Shell shell) {
		if (shell.getCurrentViewSnapin().getUniqueID().equals(
				"Atlas View"))
			return true;
		return false;
	}

	protected static boolean isConsoleView(Shell shell) {
		if (shell.getCurrentViewSnapin().getUniqueID().equals("Console View"))
			return true;
		return false;
	}

	/**
	 * True only for the Atlas view or the console view, both matched by the current view snapin's
	 * unique ID.
	 */
	protected static boolean isValidView(Shell shell) {
		if (isAtlasView(shell) || isConsoleView(shell))
			return true;
		return false;
	}

	/**
	 * Synchronized on the instance. The argument must be an AtlasViewSnapin, or the cast fails.
	 */
	protected synchronized long makeObjectId(Object o) {
		AtlasViewSnapin avs = (AtlasViewSnapin) o;
		return avs.getObjectId();
	}

	/**
	 * Returns null unless the current view is the Atlas view. Otherwise returns the viewport view
	 * of the first JScrollPane child of the current view, cast to AtlasSnViewCanvas, or null when
	 * no scroll pane is found.
	 */
	public static AtlasSnViewCanvas getViewCanvas(Shell shell) {
		if (!shell.getCurrentViewSnapin().getUniqueID().equals(
				"Atlas View"))
			return null;
		Container jc = (Container) shell.getCurrentView();
		if (jc == null)
			return null;
		for (int ii = 0; ii < jc.getComponentCount(); ii++) {
			java.awt.Component c = jc.getComponent(ii);
			if (c instanceof JScrollPane) {
				return (AtlasSnViewCanvas) ((JScrollPane) c).getViewport()
						.getView();
			}
		}
		return null;
	}

	protected static void postShellMenuEvent(Shell shell,
			ObjectEntryCollection eCollection) {
		shell.postShellSelectionEvent(new ShellSelectionEvent(eCollection,
				5,
				2));
	}

	/**
	 * Returns the previous cursor so the caller can restore it by passing it to resetCursor.
	 */
	protected static Cursor setWaitCursor(Window frame) {
		Cursor oldCursor = frame.getCursor();
		Cursor cursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		frame.setCursor(cursor);
		return oldCursor;
	}

	protected static void resetCursor(Window frame, Cursor cursor) {
		frame.setCursor(cursor);
	}

	/**
	 * True only when the entry's type belongs to an AtlasSn namespace, and false for a null entry.
	 */
	protected static boolean isAtlasNamespace(ObjectEntry oe) {
		if (oe == null)
			return false;

		ObjectType Mapot = oe.getObjectType();
		NamespaceSnapin Mapname = Mapot.getNamespace();

		if ((Mapname instanceof AtlasSn))
			return true;
		return false;

	}

	/**
	 * True when the string is empty or made only of ' ' characters: "   " and "" give true, " a"
	 * gives false. Tabs and other whitespace count as content.
	 */
	protected static boolean isNameSpaces(String nameStr) {
		boolean enabled = true;
		for (int i = 0; i < nameStr.length(); i++) {
			char ch = nameStr.charAt(i);
			if (ch != ' ')
				return false;
		}
		return enabled;
	}

	/**
	 * Centers the window over the shell frame. For example, a frame at (100, 100) sized 800x600
	 * and a 200x100 window give (400, 350).
	 */
	protected static void centerWindow(Shell shell, Window frame) {

		Dimension dim = shell.getShellFrame().getSize();
		Point p = shell.getShellFrame().getLocation();
		Dimension btmDim = frame.getSize();
		Point point;
		point = new Point(p.x + dim.width / 2 - btmDim.width / 2,
				p.y + dim.height / 2 - btmDim.height / 2);

		frame.setLocation(point);
	}

	// buttons: 2 = Ok/Cancel, 0 = Yes/No
	protected static Object showAtlasDialog(Shell shell, String desc,
			Object[] children, int buttons, int messType, String helpID) {
		// Builds an option pane with the children as its message, Yes/No or Ok/Cancel buttons and,
		// when helpID is given, a third Help button. It blocks until the modal dialog closes. The
		// first button gives Integer 0, and the second gives 1 for Yes/No or 2 for Ok/Cancel. A
		// closed dialog gives null, and any other value is returned unchanged.
		Dialog dialog = null;
		JOptionPane optionPane = null;
		Object btns[] = null;
		Object dlgResult = null;

		JFrame frame = shell.getShellFrame();
		if (helpID != null)
			btns = new Object[3];
		else
			btns = new Object[2];

		if (buttons == 2) {
			btns[0] = getResStr("Ok");
			btns[1] = getResStr("Cancel");
		} else if (buttons == 0) {
			btns[0] = getResStr("Yes");
			btns[1] = getResStr("No");
		}

		// The Help option is a component, so JOptionPane does not close the dialog when it is
		// pressed; its own listener opens help for helpID.
		if (helpID != null) {
			JButton jb = new JButton(getResStr("Help"));
			jb.addActionListener(new AtlasSnHelp(shell, helpID));
			btns[2] = jb;
		}

		optionPane = new JOptionPane(children, messType,
				JOptionPane.YES_NO_OPTION, null, btns);

		AtlasDialogListener adl = null;
		// Each text-field child gets an AtlasDialogListener bound to this option pane.
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof JTextField) {
				adl = new AtlasDialogListener(optionPane);
				((JTextField) children[i]).addActionListener(adl);
			}
		}
		dialog = optionPane.createDialog(frame, desc);
		dialog.setResizable(false);
		dialog.show();
		// getValue is null when the dialog was closed without choosing an option.
		dlgResult = optionPane.getValue();
		if (dlgResult == null)
			return null;
		else if (dlgResult.equals(btns[0])) {
			if (buttons == 2) {
				return new Integer(0);
			} else {
				return new Integer(0);
			}
		} else if (dlgResult.equals(btns[1])) {
			if (buttons == 2) {
				return new Integer(2);
			} else {
				return new Integer(1);
			}
		} else {
			return dlgResult;
		}
	}

	protected static String getResStr(String key) {
		return AtlasHelper.getResourceString(key);
	}

}
