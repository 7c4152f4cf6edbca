package com.novell.managewise.lsm.mwbeans;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.JButton;

/** This button implementation provides two pairs
 * of width-height values: Enabled and Disabled.
 * The label may carry a mnemonic marked with '&'.
 *
 */
public class MwButton extends JButton implements Serializable {
    /**
     * Shared by all buttons. These stay null if the static block below fails.
     */
    private static Dimension enabled_size;
    private static Dimension disabled_size;
    private static Insets myinsets; // button margin
    private String text;

    static {
        try {
            // A non-numeric or missing resource throws here, and the catch below only prints a
            // message.
            int w = Integer.valueOf(Utils.res.getString("STD_BUTTON_WIDTH"));
            int h2 = Integer.valueOf(Utils.res.getString("STD_DISABLED_BUTTON_HEIGHT"));
            int h1 = Integer.valueOf(Utils.res.getString("STD_ENABLED_BUTTON_HEIGHT"));
            enabled_size = new Dimension(w, h1);
            disabled_size = new Dimension(w, h2);
            int pad = Integer.valueOf(Utils.res.getString("STD_BUTTON_MARGIN_HORZ"));
            int vad = Integer.valueOf(Utils.res.getString("STD_BUTTON_MARGIN_VERT"));
            myinsets = new Insets(vad, pad, vad, pad);
        } catch (Exception e) {
            System.out.println(" Button size strings missing");
        }
    }

    public MwButton(String label, boolean enable, ActionListener listener, String actionCommand) {
        this(label, enable, actionCommand);
        addActionListener(listener);
    }

    public MwButton(String label, boolean enable, String actionCommand) {
        if (enable) {
            setPreferredSize(enabled_size);
        } else {
            setPreferredSize(disabled_size);
        }
        // Calls the JButton version so that construction skips this class's setSize call and
        // parent relayout.
        super.setEnabled(enable);
        // The minimum and maximum sizes are always the enabled size, even for a disabled button.
        setMinimumSize(enabled_size);
        setMaximumSize(enabled_size);
        setMargin(myinsets);
        setActionCommand(actionCommand);
        setButtonLabel(label);
    }

    public void setEnabled(boolean enable) {
        Dimension mysize = null;
        if (enable)
            mysize = enabled_size;
        else
            mysize = disabled_size;
        // With the default resources, a disabled button is one pixel shorter (23 against 24).
        setSize(mysize);
        super.setEnabled(enable);
        Component cont = getParent();
        // The parent is laid out at once, so the size change shows without waiting for the next
        // validation.
        if (cont != null) {
            cont.invalidate();
            cont.doLayout();
        }
    }

    /**
     * Takes a label string, format of which can be one of these:
     * 1: String          - where String has no '&' char
     * 2: S&tring         - where 't' is to be a mnemonic.
     * This label is set at a callers end,
     * rather than from an internal resource file.
     */
    public void setButtonLabel(String label) {
        // A null label leaves both the text and the mnemonic unchanged.
        if (label == null)
            return;
        // Only the first '&' counts. "Sa&ve" shows "Save" with mnemonic 'v', "&Save" gives 'S',
        // and "Save&" shows "Save" with no mnemonic.
        int index = label.indexOf("&");
        if (index > -1) {
            String mystr = null;
            if (index == 0)
                mystr = label.substring(1, label.length());
            else {
                String s1 = label.substring(0, index);
                String s2 = label.substring(index + 1, label.length());
                mystr = new StringBuffer(s1).append(s2).toString();
            }
            setText(mystr);
            if ((label.length() - 1) > index) {
                char ch = label.charAt(index + 1);
                setMnemonic(ch);
            }
        } else
            setText(label);
        // Keeps the raw label, '&' included; getPreferredSize measures this string.
        text = label;
    }

    /** Grows the enabled size when the label text needs more room.
     */
    public Dimension getPreferredSize() {
        // Always starts from the enabled size, whatever was passed to setPreferredSize and whether
        // or not the button is enabled.
        int w = enabled_size.width;
        int h = enabled_size.height;
        FontMetrics fm = getFontMetrics(getFont());
        if (text != null) {
            int sw = fm.stringWidth(text);
            int sh = fm.getHeight();
            // For example, a label 80 pixels wide against a base of 64 gives width 90. A font
            // height of 21 against a base of 24 gives height 26.
            if (sw + 10 > w)
                w = sw + 10;
            if (sh + 4 > h)
                h = sh + 5;
        }
        return new Dimension(w, h);
    }

}
