/*
 * Draws each cell as the NCheckBoxListNode held in the list, coloured with the look and feel's
 * selected or plain list colours.
 */
package com.novell.managewise.desktop.common.ui;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/** <b>NCheckBoxListRenderer</b> renders the cells in a Checkbox list. */

class NCheckBoxListRenderer implements ListCellRenderer
{
	private NCheckBoxListNode node;
	
	/**
	 * Creates the CheckBox.
	 */
	public Component getListCellRendererComponent(JList list,
			Object value, int index, boolean isSelected,
			boolean cellHasFocus)
	{
		// Every list value must be an NCheckBoxListNode, or this cast throws ClassCastException.
		node = (NCheckBoxListNode)value;

		if (isSelected)
		{
			node.setForeground(UIManager.getColor("List.selectionForeground"));
			node.setBackground(UIManager.getColor("List.selectionBackground"));
		}
		else
		{
			node.setForeground(UIManager.getColor("List.foreground"));
			node.setBackground(UIManager.getColor("List.background"));
		}
		// A JLabel is transparent by default, so without this its background colour would not
		// show.
		node.setOpaque(true);

		return node;
	}
}
