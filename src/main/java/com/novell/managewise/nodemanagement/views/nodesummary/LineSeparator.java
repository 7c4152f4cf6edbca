/*
 * Paints a horizontal line across the component's top edge, spanning its current width.
 */
package com.novell.managewise.nodemanagement.views.nodesummary;

import java.awt.Graphics;

import javax.swing.JComponent;

class LineSeparator extends JComponent {
	public void paint(Graphics g) {
		g.drawLine(0, 0, getSize().width, 0);
	}
}
