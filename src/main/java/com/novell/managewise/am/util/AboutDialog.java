/*
 * Shows an About box whose centred label repeats the parent frame's title; the OK button and the
 * window's close box both just dispose the dialog.
 */
package com.novell.managewise.am.util;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The Help/About box of NWAlarmsFrame: the frame's title and an OK button that closes it.
 */
public class AboutDialog extends java.awt.Dialog {

	public AboutDialog(Frame parent, boolean modal)
	{
		super(parent, "About", modal);
		setLayout(new BorderLayout(0,0));
		// parent must not be null, since its title is read here.
		add("Center", new Label(parent.getTitle(), Label.CENTER));
		Panel buttons = new Panel();
		Button okButton = new Button("OK");
		buttons.add(okButton);
		add("South", buttons);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) { dispose(); }
		});
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) { dispose(); }
		});
		setSize(300, 120);
		// Centring comes after setSize so that the 300 by 120 size is used.
		setLocationRelativeTo(parent);
	}
}
