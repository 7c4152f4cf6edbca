package com.novell.managewise.lsm.mwbeans;

import java.awt.Dimension;
import java.io.Serializable;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

/** A pane for buttons, and a simple way to build standard
 *  button panels. This is based on BoxLayout, and arranges
 *  the buttons horizontally or vertically.
 */
public class MwButtonPanel extends JPanel implements Serializable {
    private Dimension pref_dim;
    private boolean horz_align;
    private JButton buttons[];
    /**
     * @param
     * horz_align : true - Horizontal align, false - Vertical align
     **/
    public MwButtonPanel(boolean horz_align) {
        this.horz_align = horz_align;
        BoxLayout lay = null;
        if (horz_align) {
            lay = new BoxLayout(this, BoxLayout.X_AXIS);
            // This is the gap inserted between buttons: 6 pixels along the layout axis, fixed here
            // rather than read from resources.
            pref_dim = new Dimension(6, 0);
            // Leading glue pushes horizontally laid-out buttons to the right end.
            add(Box.createHorizontalGlue());
        }
        else {
            lay = new BoxLayout(this, BoxLayout.Y_AXIS);
            pref_dim = new Dimension(0, 6);
        }
        setLayout(lay);
    }

    /**
     *@param buttons should have atleast one JButton
     */
    public void setButtons(JButton buttons[]) {
        // The array is stored even when null or empty. Each call appends to the components already
        // added.
        this.buttons = buttons;
        if (this.buttons == null)
            return;
        int bnum = buttons.length;
        if (bnum <= 0)
            return;
        add(buttons[0]);
        for (int i = 1; i < bnum; i++) {
            add(Box.createRigidArea(pref_dim));
            add(buttons[i]);
        }
        if (!horz_align) {
            // Trailing glue keeps vertically laid-out buttons packed at the top.
            add(Box.createVerticalGlue());
        }
    }

    public JButton[] getButtons() {
        return buttons;
    }

}
