/*
 * Fifteen-column text field backed by IntegerPlainDocument, which beeps and drops any insertion
 * that does not parse as an integer.
 */
package com.novell.managewise.desktop.inventory.snapins.utility;

import javax.swing.JTextField;

public class IntegerTextField extends  JTextField {
	private static final int LENGTH = 15;

    public IntegerTextField() {
		this(null);
    }

    public IntegerTextField(String str) {
		super(new IntegerPlainDocument(), str, LENGTH);
    }
}
