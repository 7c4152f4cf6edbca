package com.novell.managewise.mib.mibbutils;

import com.novell.managewise.mib.mibapi.MibNode;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.table.TableCellRenderer;

/**
 ** This class provides functionality for an object, that is stored in the table.
 ** Each MIBBTableEntry object contains MibNode, a name of associated node
 ** and a node value.
 ** The class provides the column titles, widths and renderers, the set
 ** images, and methods to form an entry and to get its MibNode.
 **
 */
public class MIBBTableEntry {
	private static final String RESOURCE_BUNDLE_NAME =
		"com.novell.managewise.mib.browser.MIBBrowserResources";
	/**
	 * Loaded when the class is initialized. A missing key then fails class initialization with
	 * MissingResourceException.
	 */
	private static final ResourceBundle resources =
		MIBBUtility.getResourceBundle();

	/**
	 * Two columns, name then value. WIDTHS are the title lengths in characters: a 5-character
	 * title gives 5.
	 */
	public static final String[] TITLES =
		new String[] {
			resources.getString("TableEntryNameLabel"),
			resources.getString("TableEntryValueLabel")};

	/** Initial column size. */
	public static final int[] WIDTHS =
		new int[] { TITLES[0].length(), TITLES[1].length()};

	/** Column renderers; null uses the default renderer. */
	public static final TableCellRenderer[] RENDERERS =
		new TableCellRenderer[] { null, null};

	

	/**
	 * Formes associated node names, a node value and a MIBBTableEntry 
	 * object(MibNode).
	 * @param node MibNode to use.
	 * @param value string value associated with node.
	 * @param set true if a SET was done.
	 * @return Vector that is the MIBBTableEntry, null if node or value is null.
	 */
	public static Vector formMIBBTableEntry(
		MibNode node,
		String value,
		boolean set) {

		Vector entry = new Vector();

		if (node != null && value != null) {

			// A SET is marked with a leading asterisk, so "sysName" becomes "*sysName".
			if (!set) {
				entry.addElement(node.getName());
			} else {
				entry.addElement(
					new StringBuffer("*").append(node.getName()).toString());
			}

			entry.addElement(value);
			// The node goes last, after the two display columns, because getMibNode reads it from
			// the last element.
			entry.addElement(node);
		} else {
			return null;
		}
		return entry;
	}

	/**
	 * Returns the MIBNode associated with The MIBBTableEntry Vector.
	 * @param row Vector that has the node.
	 * @return MibNode, null if error.
	 */
	public static MibNode getMibNode(Vector row) {
		// An empty vector is not accepted: lastElement throws on it.
		if (row == null || row.lastElement() == null) {
			return null;
		} else {
			return (MibNode) row.lastElement();
		}
	}

	/**
	 * Declared before SET_IMAGES, so it is already set when the images are built during instance
	 * initialization.
	 */
	private Class thisClass = getClass();

	/**
	 * Index 0 is for a SET that was done, index 1 for one that was not.
	 */
	public final Icon[] SET_IMAGES = {
		new ImageIcon(
			thisClass.getResource(resources.getString("SetDoneImage"))),
		new ImageIcon(
			thisClass.getResource(resources.getString("SetNotDoneImage")))};

}
