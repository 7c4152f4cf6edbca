/*
 * Consumes typed characters that are neither hex digits, in either case, nor control characters,
 * so backspace and delete still reach the field.
 */
package com.novell.managewise.lsm.tracedisplay.postfilter;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.JTextField;

/** Lets only hex digits into an offset field. */
public class HexKeyListener extends KeyAdapter {
    private JTextField field_;

    public HexKeyListener(JTextField field) {
        field_ = field;
    }

    public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        if (Character.digit(c, 16) < 0 && !Character.isISOControl(c)) {
            e.consume();
        }
    }
}
