/*
 * Helpers that build a GridBagConstraints from explicit values, register it for a component on the
 * container's GridBagLayout, and add the component. The shorter overloads fill in fixed defaults
 * and delegate to the full version.
 */
package com.novell.managewise.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class Constraints
{
    /**
     * The container must already use a GridBagLayout. Otherwise the cast throws ClassCastException
     * before the component is added. Insets are replaced only when the four margins sum above
     * zero, so all-zero margins keep the default zero insets.
     */
    public static void constrain(Container container, Component component, int gridX, int gridY, int gridWidth, int gridHeight, int fill, int anchor, double weightX, double weightY, int top, int left, int bottom,
            int right)
    {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = gridX;
        gbc.gridy = gridY;
        gbc.gridwidth = gridWidth;
        gbc.gridheight = gridHeight;
        gbc.fill = fill;
        gbc.anchor = anchor;
        gbc.weightx = weightX;
        gbc.weighty = weightY;
        if(top + bottom + left + right > 0)
            gbc.insets = new Insets(top, left, bottom, right);
        ((GridBagLayout) (container.getLayout())).setConstraints(component, gbc);
        container.add(component);
    }

    public static void constrain(Container container, Component component, int gridX, int gridY, int gridWidth, int gridHeight, int fill, double weightX, double weightY)
    {
        // Anchor 18 is GridBagConstraints.NORTHWEST, and zero margins leave the default insets.
        constrain(container, component, gridX, gridY, gridWidth, gridHeight, fill, 18, weightX, weightY, 0, 0, 0, 0);
    }

    public static void constrain(Container container, Component component, int gridX, int gridY, int gridWidth, int gridHeight)
    {
        // Fill 0 is GridBagConstraints.NONE and both weights are zero, so the component keeps its
        // preferred size and extra space is not given to it.
        constrain(container, component, gridX, gridY, gridWidth, gridHeight, 0, 18, 0.0D, 0.0D, 0, 0, 0, 0);
    }

    public static void constrain(Container container, Component component, int gridX, int gridY, int gridWidth, int gridHeight, int top, int left, int bottom, int right)
    {
        // Same defaults as the six-argument form, plus the given margins.
        constrain(container, component, gridX, gridY, gridWidth, gridHeight, 0, 18, 0.0D, 0.0D, top, left, bottom, right);
    }

    public static void constrain(Container container, Component component, int gridX, int gridY, int gridWidth, int gridHeight, int anchor)
    {
        // Caller picks the anchor; fill, weights and margins stay at their defaults.
        constrain(container, component, gridX, gridY, gridWidth, gridHeight, 0, anchor, 0.0D, 0.0D, 0, 0, 0, 0);
    }

    public static void constrain(Container container, Component component, int gridX, int gridY, int gridWidth, int gridHeight, int anchor, int top, int left, int bottom, int right)
    {
        constrain(container, component, gridX, gridY, gridWidth, gridHeight, 0, anchor, 0.0D, 0.0D, top, left, bottom, right);
    }

    public Constraints()
    {
    }
}
