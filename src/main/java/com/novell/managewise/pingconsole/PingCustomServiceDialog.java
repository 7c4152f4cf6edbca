/*
 * Collects a service name and port number in a modal dialog and hands them to a
 * PingServiceAdditionListenerIfc. The constructor builds the components first and then attaches
 * one shared inner listener, so initGui must run before addListeners. OK, Cancel, or Enter in
 * either text field goes through that listener to addService or cancelOperation. addService checks
 * the input, calls the addition listener, and disposes the dialog only when the listener reports
 * the service as added; other results show an error and return focus to the matching field.
 * Labels, titles and messages come from one resource bundle loaded once for the class.
 */
package com.novell.managewise.pingconsole;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Dialog to add custom services.
 */
public class PingCustomServiceDialog extends JDialog implements PingGUIConstants {
	private static final String OK_BUTTON_ACTION_CMD = "OK";
	private static final String CANCEL_BUTTON_ACTION_CMD = "Cancel";

	/**
	 * Used as both the column count and the second PingTextField argument for the port field.
	 */
	private static final int MAX_PORT_LENGTH = 10;

	public static final int SERVICE_ADDED = 0;
	public static final int SERVICE_DUP = 1;

	private static ResourceBundle resourceBundle_;

	private static String title_;

	/**
	 * Runs once when the class loads; if the bundle is missing, the message is printed and title_
	 * and resourceBundle_ stay null.
	 */
	static
	{
		try {
			resourceBundle_ = ResourceBundle.getBundle("com.novell.managewise.pingconsole.PingConsoleBundle", Locale.getDefault());
			title_ = PingClientUtility.getResourceString(resourceBundle_, "PingAddCustomServiceTitle");
		} catch (MissingResourceException mre) {
			System.out.println("Could not load resource bundle for PingCustomServiceDialog");
		}
	}

	private JTextField nameField;
	private PingTextField portField;

	private PingGeneralButton okButton;
	private PingGeneralButton cancelButton;

	private PingCustomServiceListener listener;
	private PingServiceAdditionListenerIfc addServiceListener;

	// to get the port as an integer
	private NumberFormat numberFormat;

	/**
	 * When null, showGUI centres the dialog on the parent frame instead.
	 */
	private Component centreRelativeTo;


	public PingCustomServiceDialog(Frame parent, PingServiceAdditionListenerIfc addServiceListener, Component compToCentreRelativeTo) {
		super(parent, title_, true);

		centreRelativeTo = compToCentreRelativeTo;
		this.addServiceListener = addServiceListener;

		// Parsing uses the default locale, so grouping separators follow that locale.
		numberFormat = NumberFormat.getNumberInstance();

		initGui();
		addListeners();
	}

	public PingCustomServiceDialog(Frame parent, PingServiceAdditionListenerIfc addServiceListener) {
		this(parent, addServiceListener, null);
	}


	public void showGUI() {
		// Packing first gives the dialog its final size, which setLocationRelativeTo needs to
		// centre it correctly.
		pack();
		setResizable(false);

		if (centreRelativeTo == null) {
			setLocationRelativeTo(getParent());
		} else {
			setLocationRelativeTo(centreRelativeTo);
		}

		// request the focus *before* becoming visible
		nameField.requestFocus();
		// The dialog is modal, so this call blocks until dispose is called from addService or
		// cancelOperation.
		setVisible(true);
	}

	/**
	 * After this, addService returns at the null listener check without adding anything.
	 */
	public void cleanResources() {
		removeListeners();

		addServiceListener = null;
	}


	/**
	 * Builds the dialog's components.
	 */
	private void initGui() {
		JLabel serviceLabel = new JLabel(PingClientUtility.getResourceString(resourceBundle_, "PingServiceLabel"));
		JLabel portLabel = new JLabel(PingClientUtility.getResourceString(resourceBundle_, "PingPortLabel"));

		nameField = new JTextField();
		portField = new PingTextField(MAX_PORT_LENGTH, MAX_PORT_LENGTH);

		// Name + port work panel
		JPanel workPanel = new JPanel();
		workPanel.setLayout(new GridBagLayout());
		String borderTitle = PingClientUtility.getResourceString(resourceBundle_, "PingAddServiceBorderTitle");
		workPanel.setBorder(new TitledBorder(borderTitle));

		GridBagConstraints gbc = new GridBagConstraints();

		// service input label
		PingClientUtility.addComponent(workPanel, serviceLabel, gbc, new Insets(7, 14, 0, 0),
			0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST);

		// service input text
		PingClientUtility.addComponent(workPanel, nameField, gbc, new Insets(7, 14, 0, 14),
			GridBagConstraints.RELATIVE, 0, 1, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST);

		// port label
		PingClientUtility.addComponent(workPanel, portLabel, gbc, new Insets(4, 14, 9, 0),
			GridBagConstraints.RELATIVE, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST);

		// port input text
		PingClientUtility.addComponent(workPanel, portField, gbc, new Insets(4, 14, 14, 14),
			GridBagConstraints.RELATIVE, 1, 1, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST);


		// button panel
		JPanel buttonPanel = new JPanel();

		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

		String okLabel = PingClientUtility.getResourceString(resourceBundle_, "OKButtonLabel");
		String okTooltip = PingClientUtility.getResourceString(resourceBundle_, "AddToServicesTooltip");
		okButton = new PingGeneralButton(okLabel, OK_BUTTON_ACTION_CMD, okTooltip);
		buttonPanel.add(okButton);

		String cancelLabel = PingClientUtility.getResourceString(resourceBundle_, "CancelButtonLabel");
		String cancelTooltip = PingClientUtility.getResourceString(resourceBundle_, "CancelButtonTooltip");
		cancelButton = new PingGeneralButton(cancelLabel, CANCEL_BUTTON_ACTION_CMD, cancelTooltip);
		buttonPanel.add(cancelButton);


		// application panel
		Container contentPane = getContentPane();
		contentPane.setLayout(new GridBagLayout());

		PingClientUtility.addComponent(contentPane, workPanel, gbc, new Insets(7, 14, 0, 14),
			0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.BOTH, GridBagConstraints.CENTER);

		// Row RELATIVE places the button panel below the work panel, which sits in row 0.
		PingClientUtility.addComponent(contentPane, buttonPanel, gbc, new Insets(14, 14, 14, 8),
			0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);
	}

	private void addListeners() {
		listener = new PingCustomServiceListener();

		nameField.addActionListener(listener);
		nameField.addFocusListener(listener);

		portField.addActionListener(listener);
		okButton.addActionListener(listener);
		cancelButton.addActionListener(listener);
	}

	private void removeListeners() {
		nameField.removeActionListener(listener);

		portField.removeActionListener(listener);
		okButton.removeActionListener(listener);
		cancelButton.removeActionListener(listener);
	}

	private void enableGUI() {
		nameField.setEnabled(true);
		portField.setEnabled(true);
		okButton.setEnabled(true);
		cancelButton.setEnabled(true);
	}

	private void disableGUI() {
		nameField.setEnabled(false);
		portField.setEnabled(false);
		okButton.setEnabled(false);
		cancelButton.setEnabled(false);
	}

	/**
	 * Every exit path calls enableGUI before showing an error, so the field that then requests
	 * focus is enabled again.
	 */
	private void addService() {
		disableGUI();

		String name;
		int port = -1;

		name = nameField.getText();

		// An empty name is rejected here; leading or trailing spaces are passed on unchanged.
		if (name == null || name.length() == 0) {
			enableGUI();
			handleInvalidService();
			return;
		}

		String portStr = null;

		if ((portStr = portField.getText()) == null || portStr.length() == 0) {
			enableGUI();
			handleInvalidPort();
			return;
		}

		try {
			// NumberFormat.parse reads the longest number at the start of the text, so "80x" gives
			// 80 and "8.9" gives 8 after intValue; text with no leading number throws
			// ParseException.
			port = numberFormat.parse(portStr).intValue();

			// Only values below zero are rejected here; any other limit is left to the addition
			// listener.
			if (port < 0) {
				enableGUI();
				handleInvalidPort();
				return;
			}
		} catch (ParseException pe) {
			enableGUI();
			handleInvalidPort();
			return;
		}

		int retCode = 0;

		if (addServiceListener == null) {
			enableGUI();
			return;
		}

		// The listener's return code decides whether the dialog closes.
		retCode = addServiceListener.addService(name, port);

		enableGUI();

		// -2: duplicate service, 0: service added
		switch (retCode) {
			// The dialog stays open so the user can change the name.
			case PingTargetEntryConstants.DUPLICATE_SERVICE_PARAMETER:
				handleDuplicateService();
				break;
			// Only this result closes the dialog.
			case PingTargetEntryConstants.SERVICE_ADDED:
				dispose();
				break;
			// Any other return code is reported as an invalid service.
			default:
				handleInvalidService();
		}
	}

	private void cancelOperation() {
		dispose();
	}

	/**
	 * Shows the error and then moves focus to the name field for correction.
	 */
	private void handleInvalidService() {
		PingClientUtility.errorOut(this, PingClientUtility.getResourceString(resourceBundle_, "InvalidServiceInput"));
		nameField.requestFocus();
	}

	private void handleInvalidPort() {
		PingClientUtility.errorOut(this, PingClientUtility.getResourceString(resourceBundle_, "InvalidPortInput"));
		portField.requestFocus();
	}

	private void handleDuplicateService() {
		PingClientUtility.errorOut(this, PingClientUtility.getResourceString(resourceBundle_, "DuplicateServiceInput"));
		nameField.requestFocus();
	}


	/**
	 * Action listener for this dialog.
	 */
	private class PingCustomServiceListener implements ActionListener, FocusListener {
		/**
		 * One handler serves both buttons and both text fields. The buttons are told apart by
		 * action command; a text field fires only when Enter is pressed in it.
		 */
		public void actionPerformed(ActionEvent e) {
			String actionCmd = e.getActionCommand();
			Object source = e.getSource();

			if (OK_BUTTON_ACTION_CMD.equals(actionCmd)) {
				addService();
			} else if (CANCEL_BUTTON_ACTION_CMD.equals(actionCmd)) {
				cancelOperation();
			} else if (source == nameField || source == portField) {
				addService();
			}
		}

		/**
		 * Selects the whole name on focus, so after an error the user's next keystrokes replace
		 * the rejected text.
		 */
		public void focusGained(FocusEvent fe) {
			if (fe.getSource() == nameField) {
				nameField.setSelectionStart(0);

				// select the whole contents of the name field
				String fieldText = nameField.getText();

				if (fieldText != null && fieldText.length() > 0) {
					nameField.setSelectionEnd(fieldText.length());
				}
			}
		}

		public void focusLost(FocusEvent fe) {}
	}
}
