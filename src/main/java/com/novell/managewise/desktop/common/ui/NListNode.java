package com.novell.managewise.desktop.common.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Label used as a list entry. Equality and toString() both go through the label text, so the list
 * model's contains() and sort see only the text.
 */
public class NListNode extends JLabel {
	// Flag indicating if Focus is currently set on the node
	private boolean focus = false;

	// Constructor(s)
	public NListNode() {
		super();
	}

	public NListNode(String label) {
		super(label, JLabel.LEFT);
	}

	public NListNode(String label, int alignment) {
		super(label, alignment);
	}

	public NListNode(String label, Icon icon) {
		super(label, icon, JLabel.LEFT);
	}

	public NListNode(String label, Icon icon, int alignment) {
		super(label, icon, alignment);
	}

	// Nodes are equal when their text matches the other object's string form
	public boolean equals(Object obj) {
		// obj must not be null. Any object whose toString() equals this node's text counts as
		// equal, including a plain String.
		return (getText().equals(obj.toString()));
	}

	// Paints the label and, when focused, an XOR focus rectangle
	public void paint(Graphics g) {
		super.paint(g);

		if (focus) {
			Dimension size = getSize();

			// XOR mode inverts the pixels underneath, so the rectangle stays visible on any
			// background. It spans (2,2) to (width - 2, height - 2).
			g.setXORMode(Color.black);
			g.drawRect(2, 2, size.width - 4, size.height - 4);
		}
	}

	// Sets/Unsets Focus on the Node
	public void setFocus(boolean in) {
		focus = in;
	}

	// Overriden from Object class
	public String toString() {
		return getText();
	}
}
