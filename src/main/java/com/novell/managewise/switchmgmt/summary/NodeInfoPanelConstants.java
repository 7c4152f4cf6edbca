/*
 * Shared layout values for NodeInfoPanel rows: LEFT and RIGHT are column indices for a pair's
 * side, and the rest feed the GridBag constraints of labels and components.
 */
package com.novell.managewise.switchmgmt.summary;

import java.awt.GridBagConstraints;

/**
 * Constraint constants for NodeInfoPanel.
 */
public interface NodeInfoPanelConstants
{
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    public static final int LABEL_GRIDX = 0;
    public static final int LABEL_GRIDWIDTH = 1;
    public static final int LABEL_GRIDHEIGHT = 1;
    public static final int LABEL_RESIZE = GridBagConstraints.NONE;
    public static final int LABEL_ANCHOR = GridBagConstraints.NORTHWEST;
    public static final float LABEL_WEIGHTX = 0.0f;
    public static final float LABEL_WEIGHTY = 0.0f;
    public static final int LABEL_MARGIN = 6;
    public static final int LABEL_INSET = 0;

    /**
     * RELATIVE places the component just after its label in the same row, and weight 1 against the
     * label's 0 gives extra width to the components.
     */
    public static final int COMPONENT_GRIDX = GridBagConstraints.RELATIVE;
    public static final float COMPONENT_WEIGHTX = 1;
    public static final int COMPONENT_RESIZE = GridBagConstraints.HORIZONTAL;
}
