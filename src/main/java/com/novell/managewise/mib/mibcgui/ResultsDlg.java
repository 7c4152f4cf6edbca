package com.novell.managewise.mib.mibcgui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Shows the text that the MIB server streams during a compilation (through Results).
 */
public class ResultsDlg extends JDialog
{
	private JTextArea resultArea = new JTextArea(20, 60);

	public ResultsDlg(Frame frame)
	{
		super(frame, false);
		ResourceBundle resources = ResourceBundle.getBundle("com.novell.managewise.mib.mibcgui.MIBCConsoleBundle");
		setTitle(resources.getString("ResultsWindowTitle"));
		resultArea.setEditable(false);
		JButton closeButton = new JButton(resources.getString("CloseButtonLabel"));
		closeButton.addActionListener(e -> dispose());
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(closeButton);
		getContentPane().add(new JScrollPane(resultArea), BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		pack();
		setVisible(true);
	}

	/**
	 * Appends the text on the event thread, whatever thread the server's call arrives on.
	 */
	public void writeToResultWindow(String text)
	{
		SwingUtilities.invokeLater(() -> resultArea.append(text));
	}

	public String getText()
	{
		return resultArea.getText();
	}
}
