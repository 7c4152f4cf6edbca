/*
 * A text field whose tooltip repeats its text whenever the text is set through the string
 * constructor or setText.
 */
package com.novell.managewise.lsm.utils;

import javax.swing.JTextField;

public class StatusTextField extends JTextField {
	public StatusTextField() {
		super();
	}

	public StatusTextField(String text) {
		super(text);
		super.setToolTipText(text);
	}

	public void setText(String text) {
		super.setText(text);
		super.setToolTipText(text);
	}
}
