/*
 * Shows a non-modal wait message with a Cancel button while a query is saved. Cancel, the C
 * mnemonic and closing the window all call savingCancelled. That method sets stopSaving,
 * re-enables the parent frame and the result dialog, disposes this dialog and returns focus to the
 * result dialog.
 */
package com.novell.managewise.desktop.inventory.query;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

class WaitForSavingDialog extends JDialog {
    JDialog resultDialog;
	JFrame parentFrame;
    boolean stopSaving = false;

	WaitForSavingDialog(JFrame frame, JDialog resultDialog) {
		super(frame, QueryConstants.resources.getString("querytitleKey"), false);

        parentFrame = frame;
		this.resultDialog = resultDialog;

		String inputString = QueryConstants.resources.getString("savingQueryWait");
		JLabel contentLabel = new JLabel(inputString);
		contentLabel.setHorizontalAlignment(JLabel.CENTER);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JButton button = new JButton(QueryConstants.resources.getString("cancelKey"));
        button.setMnemonic(KeyEvent.VK_C);
		button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					savingCancelled();
				}
			});
        buttonPanel.add(button);

		JPanel dialogPanel = new JPanel(new BorderLayout());
		dialogPanel.add(contentLabel, BorderLayout.CENTER);
		dialogPanel.add(buttonPanel, BorderLayout.SOUTH);

		setContentPane(dialogPanel);

		// Determine size to use for the dialog
		FontMetrics labelFontMetrics = getFontMetrics(contentLabel.getFont());
		// The width is the message width plus 20, with a floor of 300: a 250-pixel message gives
		// 300, and a 400-pixel one gives 420. The height stays 150.
		int width = labelFontMetrics.stringWidth(inputString);
		width += 20;
		if (width < 300) {
			width = 300;
		}
		setSize(width, 150);
		setResizable(false);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(	WindowEvent windowEvent) {
				savingCancelled();
			}
			public void windowOpened(WindowEvent evt) {
				// The dialog is placed over the result dialog when it first opens, once its size
				// is fixed.
				setLocationRelativeTo(resultDialog);
			}
		});
	}


	final void savingCancelled() {
		// Nothing here resets stopSaving, so once cancelled the flag stays true for this instance.
		stopSaving = true;
        parentFrame.setEnabled(true);
        resultDialog.setEnabled(true);
		dispose();
        resultDialog.requestFocus();
	}

} // End class WaitForSavingDialog
