package com.novell.managewise.mib.mibcgui;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Lays out the components of the MIB pool page and its dialogs on a GridBagLayout.
 */
public class MIBCGUI
{
	/**
	 * Adds the component to the container (laid out by a GridBagLayout) in the given cell,
	 * span, weights, fill and insets; the anchor stays as the constraints hold it.
	 */
	public static void addComponents(Container container, Component component, GridBagConstraints c,
		int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty, int fill, Insets insets)
	{
		addComponents(container, component, c, gridx, gridy, gridwidth, gridheight, weightx, weighty, fill, insets, c.anchor);
	}

	public static void addComponents(Container container, Component component, GridBagConstraints c,
		int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty, int fill, Insets insets,
		int anchor)
	{
		c.gridx = gridx;
		c.gridy = gridy;
		c.gridwidth = gridwidth;
		c.gridheight = gridheight;
		c.weightx = weightx;
		c.weighty = weighty;
		c.fill = fill;
		c.insets = insets;
		c.anchor = anchor;
		container.add(component, c);
	}
}
