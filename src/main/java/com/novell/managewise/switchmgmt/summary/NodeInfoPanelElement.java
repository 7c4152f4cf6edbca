/*
 * Record of one queued label/component pair and the column index it goes into; NodeInfoPanel reads
 * the public fields directly when laying out rows.
 */
package com.novell.managewise.switchmgmt.summary;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Identifier object to put on a vector to identify each row in a NodeInfoPanel.
 */
public class NodeInfoPanelElement implements NodeInfoPanelConstants
{
        public JLabel label;
        public JComponent comp;
        public int side;

        public NodeInfoPanelElement()
        {
                label = null;
                comp = null;
                side = LEFT;
        }

        public NodeInfoPanelElement(JLabel a_label, JComponent a_comp, int a_side)
        {
                label = a_label;
                comp = a_comp;
                side = a_side;
        }

        /**
         * Places the pair in column LEFT, index 0.
         */
        public NodeInfoPanelElement(JLabel a_label, JComponent a_comp)
        {
                this(a_label, a_comp, LEFT);
        }
}
