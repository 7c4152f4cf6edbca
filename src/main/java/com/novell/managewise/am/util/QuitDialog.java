/*
 * Asks whether to quit, with Yes and No under a centred question. Yes disposes this dialog, then
 * the parent frame, then ends the JVM with status 0; No and the window's close box only dispose
 * the dialog.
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
 * The File/Exit question of NWAlarmsFrame: Yes closes the frame and ends the application, as
 * closing its window does; No only closes this dialog.
 */
public class QuitDialog extends java.awt.Dialog {

	/**
	 * parent is final because the Yes listener uses it.
	 */
	public QuitDialog(final Frame parent, boolean modal)
	{
		super(parent, "Quit", modal);
		setLayout(new BorderLayout(0,0));
		add("Center", new Label("Do you really want to quit?", Label.CENTER));
		Panel buttons = new Panel();
		Button yesButton = new Button("Yes");
		Button noButton = new Button("No");
		buttons.add(yesButton);
		buttons.add(noButton);
		add("South", buttons);
		yesButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				dispose();
				parent.dispose();
				// This ends the whole process, whatever other windows or threads are still
				// running.
				System.exit(0);
			}
		});
		noButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) { dispose(); }
		});
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) { dispose(); }
		});
		// Centring comes after setSize so the position uses the final size.
		setSize(300, 120);
		setLocationRelativeTo(parent);
	}
}
