package com.novell.managewise.mib.mibbutils;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Lays out the components of the MIB browser's windows and dialogs on a GridBagLayout.
 */
public class MIBBGui
{
	/**
	 * Adds the component to the container (laid out by a GridBagLayout) in the given cell,
	 * span, weights, fill, anchor and insets.
	 */
	public static void addComponent(Container container, Component component, GridBagConstraints c,
		int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty, int fill, int anchor,
		Insets insets)
	{
		c.gridx = gridx;
		c.gridy = gridy;
		c.gridwidth = gridwidth;
		c.gridheight = gridheight;
		c.weightx = weightx;
		c.weighty = weighty;
		c.fill = fill;
		c.anchor = anchor;
		c.insets = insets;
		container.add(component, c);
	}
}
