/*
 * Swing dialog that shows a message above a single-selection list of segments, with OK and Cancel
 * buttons, and reports the outcome to a SegmentSelectionListener. A caller either builds it with
 * buildGUI or calls changeDisplayedValues, which builds it on first use and afterwards only swaps
 * the text and list contents of the existing components. Both paths end in showDialog, which packs
 * the dialog, centers it on the parent frame and makes it visible. Button presses reach the inner
 * DialogButtonListener, which passes the selected item, or null on Cancel, to the listener and
 * then disposes the dialog.
 */
package com.novell.managewise.pingconsole;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

public class ConnectedSegmentSelectionDialog extends JDialog
{
	private static final String OK_BUTTON_COMMAND = "Ok";

	private static final String CANCEL_BUTTON_COMMAND = "Cancel";

	private static final int LIST_WIDTH = 300;

	private static final int LIST_HEIGHT = 200;

	private JTextArea messageArea;

	private JList segmentList;

	private ResourceBundle bundle;

	private DialogButtonListener buttonListener;

	/**
	 * Gets one handleSelection call per OK or Cancel press; it is stored without a null check, so
	 * a null listener only fails when a button is pressed.
	 */
	private SegmentSelectionListener listener;

	/**
	 * Kept so showDialog can center the dialog over the owning frame each time it is shown.
	 */
	private JFrame parent;

	public ConnectedSegmentSelectionDialog(JFrame parent, String title, boolean modal,
												ResourceBundle bundle, SegmentSelectionListener listener)
	{
		super(parent, title, modal);
		this.parent = parent;
		this.bundle = bundle;
		this.listener = listener;
	}

	public void buildGUI(String message, Vector segments)
	{
		Container contentPane;
		GridBagLayout gbl;
		GridBagConstraints gbc;
		PingGeneralButton button;
		JScrollPane listScrollPane;

		contentPane = getContentPane();
		// Clearing first lets buildGUI run again on the same dialog without stacking a second set
		// of components.
		contentPane.removeAll();
		gbl = new GridBagLayout();
		gbc = new GridBagConstraints();
		contentPane.setLayout(gbl);

		messageArea = new JTextArea(message);
		messageArea.setEditable(false);
		messageArea.setWrapStyleWord(true);
		messageArea.setForeground(Color.black);
		messageArea.setBackground(contentPane.getBackground());

		// The message sits in column 0, row 0 and stretches horizontally only (weightx 1, weighty
		// 0), so extra height goes to the list below it.
		setLayoutConstraints(gbl, gbc, messageArea, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
								0, 0, 1, 5, new Insets(0, 14, 0, 14), 1, 0);
		contentPane.add(messageArea);

		segmentList = new JList(segments);
		segmentList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Preselecting the first item means OK without a click still returns the first segment;
		// with nothing selected, getSelectedValue later yields null, the same value Cancel sends.
		segmentList.setSelectedIndex(0);
		listScrollPane = new JScrollPane(segmentList);
		listScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		listScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		listScrollPane.setPreferredSize(new Dimension(LIST_WIDTH, LIST_HEIGHT));

		// gridy RELATIVE puts the scroll pane in the row after the previously added component;
		// fill BOTH with weights 1 and 1 makes the list take all leftover space on resize.
		setLayoutConstraints(gbl, gbc, listScrollPane, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
								0, GridBagConstraints.RELATIVE, 1, 5, new Insets(6, 14, 0, 14), 1, 1);
		contentPane.add(listScrollPane);

		// A right-aligned FlowLayout keeps OK and Cancel together at the right edge with 6 pixel
		// gaps.
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
		buttonListener = new DialogButtonListener();

		// A missing label key makes getString throw, which aborts the build before the dialog is
		// shown.
		button = new PingGeneralButton(bundle.getString("OKButtonLabel"));
		button.setActionCommand(OK_BUTTON_COMMAND);
		button.addActionListener(buttonListener);
		buttonPanel.add(button);

		button = new PingGeneralButton(bundle.getString("CancelButtonLabel"));
		button.setActionCommand(CANCEL_BUTTON_COMMAND);
		button.addActionListener(buttonListener);
		buttonPanel.add(button);

		setLayoutConstraints(gbl, gbc, buttonPanel, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
								0, GridBagConstraints.RELATIVE, 1, 1, new Insets(14, 14, 14, 8), 1, 0);
		contentPane.add(buttonPanel);

		// For a modal dialog this call does not return until a button press disposes the dialog.
		showDialog();
	}

	//when the dialog is about to be displayed, if is not the first time it's shown, then just change
	//the values contained in it
	public void changeDisplayedValues(String message, Vector segments)
	{
		// Either field still being null means buildGUI never ran, so the full construction is done
		// instead of an update.
		if(messageArea == null || segmentList == null)
		{
			buildGUI(message, segments);
		}
		else
		{
			messageArea.setText(message);
			segmentList.setListData(segments);
			// Selection is reset to the first entry so an index from the previous contents is not
			// carried over.
			segmentList.setSelectedIndex(0);

			showDialog();
		}
	}

	private void showDialog()
	{
		// pack runs before setLocationRelativeTo so the centering uses the final size.
		pack();
		setLocationRelativeTo(parent);
		setVisible(true);
	}

	private void setLayoutConstraints(GridBagLayout gbl, GridBagConstraints gbc,
										Component component, int anchor, int fill,
										int xPosition, int yPosition, int cellHorizontalSpan,
										int cellVerticalSpan, Insets pad, int xWeight, int yWeight)
	{
		gbc.anchor = anchor;
		gbc.fill = fill;
		gbc.gridx = xPosition;
		gbc.gridy = yPosition;
		gbc.gridwidth = cellHorizontalSpan;
		gbc.gridheight = cellVerticalSpan;

		// A null pad leaves whatever insets the shared gbc held from the previous component.
		if(pad != null)
		{
			gbc.insets = pad;
		}

		gbc.weightx = xWeight;
		gbc.weighty = yWeight;

		// GridBagLayout stores a copy of the constraints, which is why one gbc object can be
		// reused for every component.
		gbl.setConstraints(component, gbc);
	}

	private void handleOkPressed()
	{
		// Null when nothing is selected, so the listener must handle null from OK as well as from
		// Cancel.
		Object listItem = segmentList.getSelectedValue();
		listener.handleSelection(listItem);
		dispose();
	}

	private void handleCancelPressed()
	{
		listener.handleSelection(null);
		dispose();
	}

	class DialogButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			String cmd;

			cmd = e.getActionCommand();
			// Dispatch is by the action command set in buildGUI; any other command is ignored and
			// the dialog stays open.
			if(cmd.equals(OK_BUTTON_COMMAND))
			{
				handleOkPressed();
			}
			else if(cmd.equals(CANCEL_BUTTON_COMMAND))
			{
				handleCancelPressed();
			}
		}
	}
}
