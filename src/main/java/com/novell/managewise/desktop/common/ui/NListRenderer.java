/*
 * Renders every JList cell with this one reused label. It copies the text and icon of the
 * NListNode value and takes its colors from the look-and-feel defaults, chosen by whether the list
 * and the item are enabled and whether the item is selected.
 */
package com.novell.managewise.desktop.common.ui;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

class NListRenderer extends NListNode implements ListCellRenderer {
	NListRenderer() {
		// Without opacity the label skips painting its background, so selection colors would not
		// show.
		setOpaque(true);
	}

	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		// If the list is disabled, then all items are drawn disabled
		if (list.isEnabled())
			if (((Component) value).isEnabled()) {
				// Only enabled items show the selection colors
				if (isSelected) {
					setForeground(UIManager.getColor("List.selectionForeground"));
					setBackground(UIManager.getColor("List.selectionBackground"));
				} else {
					setForeground(UIManager.getColor("List.foreground"));
					setBackground(UIManager.getColor("List.background"));
				}
			} else {
				setForeground(UIManager.getColor("TextField.inactiveForeground"));
				setBackground(UIManager.getColor("List.background"));
			}
		else {
			setForeground(UIManager.getColor("TextField.inactiveForeground"));
			setBackground(UIManager.getColor("List.background"));
		}

		// The value must be an NListNode, since both this cast and the Component cast above depend
		// on it.
		setText(((NListNode) value).getText());
		setIcon(((NListNode) value).getIcon());

		return this;
	}
}
