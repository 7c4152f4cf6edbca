/*
 * Consumes typed characters that are neither digits nor control characters, so letters are dropped
 * while backspace and delete still reach the field.
 */
package com.novell.managewise.lsm.tracedisplay.print;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.JTextField;

/** Lets only digits into a packet-number field. */
public class MyKeyListener extends KeyAdapter {
    private JTextField field_;

    public MyKeyListener(JTextField field) {
        field_ = field;
    }

    public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        if (!Character.isDigit(c) && !Character.isISOControl(c)) {
            e.consume();
        }
    }
}
