/*
 * Shows a modal dialog with a MIB browser profile's name, description, profile type, fetch type
 * and OID list, and either creates the profile or updates an existing one. The constructor stores
 * the caller's values, loads the shared resource bundle and tracer, then builds, packs and shows
 * the dialog. Because the dialog is modal, the constructor does not return until the dialog is
 * hidden. The mode depends on the parent: when it is the browser frame, the name is read-only and
 * Save stays disabled until a key is released in the description; otherwise it is a plain save
 * dialog. All buttons report to one ButtonListener, which sends each action to handleSave,
 * handleClose or handleClick.
 */
package com.novell.managewise.mib.browser;

import com.novell.managewise.mib.mibbutils.MIBBButton;
import com.novell.managewise.mib.mibbutils.MIBBGui;
import com.novell.managewise.mib.mibbutils.MIBBUtility;
import com.novell.utility.trace.Tracer;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleContext;

public class ProfilesDlg extends JDialog implements FocusListener {
	private String name;

	private String description;

	/**
	 * Profile type code, read by the switch in addComponents and handleSave: 1 is scalar table, 2
	 * is table, 3 is graph.
	 */
	private int type;

	/**
	 * Fetch type code, used only when type is 3: 1 selects Absolute, and any other value selects
	 * Rate.
	 */
	private int fetchType;

	/**
	 * Shown in the OID list, and the same Vector reference is handed to the saved Profile.
	 */
	private Vector oidVect;

	/**
	 * True only when the parent frame is the browser frame, which switches the dialog into
	 * view/edit mode.
	 */
	private boolean fromViewEdit;

	private JTextField nameField;

	private JTextPane descArea;

	private StyleContext styles;

	private DefaultStyledDocument doc;

	private JRadioButton graphButton;

	private JRadioButton tableButton;

	private JRadioButton scalarButton;

	private JRadioButton absoluteButton;

	private JRadioButton rateButton;

	private JList oidList;

	private MIBBButton saveButton;

	private MIBBButton cancelButton;

	private String RESOURCE_BUNDLE_NAME = "com.novell.managewise.mib.browser.MIBBrowserResources";

	private ResourceBundle resources;

	private Tracer tracer;

	private ButtonListener listener;

	private KeyListener keyListener;

	/**
	 * Builds no components and leaves every field null.
	 */
	public ProfilesDlg() {
	}

	public ProfilesDlg(Frame parent, String name, String description,
			int type, int fetchType, Vector oidVect) {
		super(parent, true);
		// A reference comparison with MIBBUtility.browserFrame decides the mode before any
		// component is built.
		if (parent == (MIBBrowser) MIBBUtility.browserFrame) {
			fromViewEdit = true;
		}
		this.name = name;
		this.description = description;
		this.type = type;
		this.fetchType = fetchType;
		this.oidVect = oidVect;
		// Must run before addComponents, because every label text comes from the resources bundle.
		initializeDlg();
		addComponents();
	}

	private void initializeDlg() {
		resources = MIBBUtility.getResourceBundle();
		tracer = MIBBUtility.getTracer();
	}

	private void addComponents() {
		Container cp = getContentPane();
		cp.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();

		JLabel nameLabel = new JLabel(resources.getString("Name"));
		nameField = new JTextField();
		JLabel descLabel = new JLabel(resources.getString("Description"));
		descArea = new JTextPane();
		// All three size methods return 340x80, so the GridBag layout can neither stretch nor
		// shrink the description box.
		JScrollPane descriptionScrollPane = new JScrollPane(descArea) {
			public Dimension getPreferredSize() {
				return new Dimension(340, 80);
			}

			public Dimension getMinimumSize() {
				return new Dimension(340, 80);
			}

			public Dimension getMaximumSize() {
				return new Dimension(340, 80);
			}
		};

		Container pnlDetail = new JPanel();
		pnlDetail.setLayout(new GridBagLayout());
		GridBagConstraints detailConstraints = new GridBagConstraints();
		MIBBGui.addComponent(pnlDetail, nameLabel, detailConstraints, 0, 0, 1,
				1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST,
				new Insets(14, 0, 0, 0));
		MIBBGui.addComponent(pnlDetail, nameField, detailConstraints, 1, 0, 2,
				1, 1, 0, GridBagConstraints.HORIZONTAL,
				GridBagConstraints.CENTER, new Insets(14, 6, 0, 0));
		MIBBGui.addComponent(pnlDetail, descLabel, detailConstraints, 0, 1, 1,
				3, 0, 0, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST,
				new Insets(14, 14, 0, 0));
		MIBBGui.addComponent(pnlDetail, descriptionScrollPane,
				detailConstraints, 1, 1, 2, 3, 1, 1,
				GridBagConstraints.BOTH, GridBagConstraints.CENTER,
				new Insets(14, 6, 0, 0));

		Container pnlRow1 = new JPanel() {
		};
		// One row of four equal cells: the label plus three radio buttons.
		pnlRow1.setLayout(new GridLayout(1, 4, 0, 14));
		JLabel typeLabel = new JLabel(resources.getString("Profile Type"));
		graphButton = new JRadioButton(resources.getString("Graph"));
		tableButton = new JRadioButton(resources.getString("Table"));
		scalarButton = new JRadioButton(resources.getString("Scalar Table"));
		pnlRow1.add(typeLabel);
		pnlRow1.add(graphButton);
		pnlRow1.add(tableButton);
		pnlRow1.add(scalarButton);

		JLabel fetchTypeLabel = new JLabel(resources.getString("Fetch Type"));
		absoluteButton = new JRadioButton(resources.getString("Absolute"));
		rateButton = new JRadioButton(resources.getString("Rate"));
		Container pnlRow2 = new JPanel() {
		};
		pnlRow2.setLayout(new GridLayout(1, 4, 0, 14));
		pnlRow2.add(fetchTypeLabel);
		pnlRow2.add(absoluteButton);
		pnlRow2.add(rateButton);
		// An empty panel fills the fourth cell so that the two fetch-type buttons line up with the
		// columns of the row above.
		pnlRow2.add(new JPanel());

		JList oidList = new JList(oidVect);
		// Cell sizes are computed from the prototype string instead of from every OID, which
		// avoids measuring each element.
		oidList.setPrototypeCellValue("Test");
		JScrollPane listScroller = new JScrollPane(oidList) {
			public Dimension getPreferredSize() {
				return new Dimension(340, 60);
			}

			public Dimension getMinimumSize() {
				return new Dimension(340, 60);
			}

			public Dimension getMaximumSize() {
				return new Dimension(340, 60);
			}
		};
		JLabel oidLabel = new JLabel(resources.getString("OIDs"));

		JPanel pnlProperties = new JPanel();
		pnlProperties.setLayout(new GridBagLayout());
		GridBagConstraints propertyConstraints = new GridBagConstraints();
		MIBBGui.addComponent(pnlProperties, pnlRow1, propertyConstraints, 0, 0,
				1, 1, 1, 0, GridBagConstraints.HORIZONTAL,
				GridBagConstraints.CENTER, new Insets(0, 14, 0, 14));
		MIBBGui.addComponent(pnlProperties, pnlRow2, propertyConstraints, 0, 1,
				1, 1, 1, 0, GridBagConstraints.HORIZONTAL,
				GridBagConstraints.CENTER, new Insets(0, 14, 0, 14));
		MIBBGui.addComponent(pnlProperties, oidLabel, propertyConstraints, 0,
				2, 1, 1, 0, 0, GridBagConstraints.NONE,
				GridBagConstraints.SOUTHWEST, new Insets(0, 14, 0, 14));
		MIBBGui.addComponent(pnlProperties, listScroller, propertyConstraints,
				0, 3, 1, 3, 1, 0, GridBagConstraints.BOTH,
				GridBagConstraints.CENTER, new Insets(6, 14, 14, 14));
		TitledBorder border = BorderFactory.createTitledBorder(new EtchedBorder(), resources.getString("Properties"));
		border.setTitlePosition(TitledBorder.TOP);
		border.setTitleJustification(TitledBorder.LEFT);
		pnlProperties.setBorder(border);
		// All five radio buttons start disabled; the switch below re-enables only the selected
		// ones. A type outside 1 to 3 leaves all of them unselected and disabled.
		disableProperties();
		// only the profile's own type (and fetch type for graphs) is shown as enabled
		switch (type) {
		case 1:
			scalarButton.setSelected(true);
			scalarButton.setEnabled(true);
			break;
		case 2:
			tableButton.setSelected(true);
			tableButton.setEnabled(true);
			break;
		case 3:
			graphButton.setSelected(true);
			graphButton.setEnabled(true);
			// For example, type 3 with fetchType 0 selects and enables Rate, not Absolute.
			if (fetchType == 1) {
				absoluteButton.setSelected(true);
				absoluteButton.setEnabled(true);
			} else {
				rateButton.setSelected(true);
				rateButton.setEnabled(true);
			}
			break;
		}

		Container pnlButtons = new JPanel();
		pnlButtons.setLayout(new GridBagLayout());
		listener = new ButtonListener();
		saveButton = new MIBBButton(resources.getString("OKButtonLabel"), "saveButton");
		cancelButton = new MIBBButton(resources.getString("Cancel"), "cancelButton");
		saveButton.addActionListener(listener);
		cancelButton.addActionListener(listener);
		saveButton.setMnemonic('O');
		cancelButton.setMnemonic('C');
		MIBBGui.addComponent(pnlButtons, saveButton, constraints, 0, 0, 1, 1,
				1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST,
				new Insets(14, 255, 0, 6));
		MIBBGui.addComponent(pnlButtons, cancelButton, constraints, 1, 0, 1, 1,
				1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST,
				new Insets(14, 0, 0, 14));
		MIBBGui.addComponent(cp, pnlDetail, constraints, 0, 0, 1, 10, 1, 1,
				GridBagConstraints.BOTH, GridBagConstraints.CENTER, new Insets(0,
						0, 7, 14));
		MIBBGui.addComponent(cp, pnlProperties, constraints, 0, 10, 1, 10, 1,
				1, GridBagConstraints.BOTH, GridBagConstraints.CENTER,
				new Insets(0, 14, 7, 14));
		MIBBGui.addComponent(cp, pnlButtons, constraints, 0, 20, 1, 2, 1, 0,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
				new Insets(0, 14, 14, 0));

		setTitle(resources.getString("Save Profile"));
		// In view/edit mode the title and button labels change, the name field is filled but not
		// editable, and Save starts disabled.
		if (fromViewEdit) {
			setTitle(resources.getString("Profile Properties"));
			saveButton.setEnabled(false);
			nameField.setEditable(false);
			saveButton.setText(resources.getString("Save"));
			saveButton.setMnemonic('S');
			cancelButton.setText(resources.getString("CloseButtonLabel"));
			// The listener is attached only to descArea, so in practice only typing in the
			// description enables Save.
			keyListener = new KeyListener(this);
			nameField.setText(name);
			descArea.setText(description);
			descArea.addKeyListener(keyListener);
		}

		graphButton.addActionListener(listener);
		tableButton.addActionListener(listener);
		scalarButton.addActionListener(listener);
		absoluteButton.addActionListener(listener);
		rateButton.addActionListener(listener);
		// The dialog's focus listener moves focus into the name field; see focusGained.
		addFocusListener(this);
		setLocation(200, 200);
		setResizable(false);
		// pack and setVisible come last because setVisible on a modal dialog blocks until the
		// dialog is closed.
		pack();
		setVisible(true);
	}

	private void disableProperties() {
		graphButton.setEnabled(false);
		tableButton.setEnabled(false);
		scalarButton.setEnabled(false);
		absoluteButton.setEnabled(false);
		rateButton.setEnabled(false);
	}

	private void handleSave() {
		int status = 0;
		Profile profile = new Profile();
		// The name is trimmed before validation, so a name of only spaces is rejected as empty.
		// Each failed check reports a message and returns with the dialog still open.
		profile.name = nameField.getText().trim();
		if ((profile.name == null) || ((profile.name).equals(""))) {
			tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, resources
					.getString("Enter name"));
			return;
		}
		// The limit applies after trimming: a 64-character name passes, and a 65-character name is
		// rejected.
		if (profile.name.length() > 64) {
			tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, resources
					.getString("MaxNameLength64"));
			return;
		}
		// The description is not trimmed, and its raw length must be 512 or less.
		profile.description = descArea.getText();
		if (profile.description == null) {
			profile.description = "";
		} else if (profile.description.length() > 512) {
			tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, resources
					.getString("MaxDescLength255"));
			return;
		}
		profile.profileType = type;
		profile.fetchType = fetchType;
		profile.oidVect = oidVect;
		// status 4: success, 1: profile already exists, 2: profile not found
		if (!fromViewEdit) {
			// New-profile mode: on success the name is added to the browser's profile combo box;
			// status 1 offers to overwrite through modify; any other status reports a create
			// error.
			status = profile.save();
			if (status == 4) {
				// refresh combo box
				MIBBrowser browser = (MIBBrowser) MIBBUtility.browserFrame;
				browser.profilesCombo.addItem(profile.name);
			} else if (status == 1) {
				int test = JOptionPane.showConfirmDialog(this, resources
						.getString("ProfileAlreadyExists")
						+ profile.name + "?", resources
						.getString("MIBBrowserMenuName"),
						JOptionPane.YES_NO_OPTION);
				// If the user answers No, status stays 1 and the dialog remains open.
				if (test == JOptionPane.YES_OPTION) {
					status = profile.modify();
					if (status != 4) {
						tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
								resources.getString("ModifyProfileError"));
					}
				}
			} else {
				tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, resources
						.getString("CreateProfileError"));
			}
		} else {
			// View/edit mode always goes straight to modify; status 2 gets its own "does not
			// exist" message.
			status = profile.modify();
			if (status != 4) {
				if (status == 2) {
					tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
							resources.getString("This profile does not exist"));
				} else {
					tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
							resources.getString("ModifyProfileError"));
				}
			}
		}
		// The dialog closes only when the last save or modify returned 4. Validation failures,
		// errors and a declined overwrite all keep it open.
		if (status == 4) {
			handleClose();
		}

	}

	/**
	 * Shared by Cancel/Close and a successful save. dispose releases the window's native resources
	 * after it is hidden.
	 */
	private void handleClose() {
		setVisible(false);
		dispose();
	}

	/**
	 * Called from KeyListener when the user edits text in view/edit mode.
	 */
	private void enableSaveButton() {
		saveButton.setEnabled(true);
	}

	/**
	 * Disabled buttons fire no action events, so only the already-selected button can reach this
	 * method. A radio button outside a ButtonGroup toggles off when clicked, and re-selecting it
	 * here keeps the profile's type shown as chosen.
	 */
	private void handleClick(ActionEvent event) {
		if (event.getSource() == graphButton) {
			graphButton.setSelected(true);
		} else if (event.getSource() == tableButton) {
			tableButton.setSelected(true);
		} else if (event.getSource() == scalarButton) {
			scalarButton.setSelected(true);
		} else if (event.getSource() == absoluteButton) {
			absoluteButton.setSelected(true);
		} else if (event.getSource() == rateButton) {
			rateButton.setSelected(true);
		}
	}

	/**
	 * Dispatches on the action command. The radio buttons' commands default to their label text,
	 * so they fall through to handleClick.
	 */
	private class ButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			String command = event.getActionCommand();
			if (command.equals("saveButton")) {
				handleSave();
			}
			else if (command.equals("cancelButton")) {
				handleClose();
			}
			else {
				handleClick(event);
			}
		}
	}

	/**
	 * Holds a reference to the dialog so it can reach the dialog's text fields and its private
	 * enableSaveButton method.
	 */
	private static class KeyListener extends KeyAdapter {
		private ProfilesDlg dlg;

		KeyListener(ProfilesDlg dlg) {
			this.dlg = dlg;
		}

		public void keyReleased(KeyEvent keyEvent) {
			// Only key releases coming from the name field or the description enable Save.
			// Releases from any other source are ignored.
			if ((keyEvent.getSource() == this.dlg.nameField)
					|| (keyEvent.getSource() == this.dlg.descArea)) {
				this.dlg.enableSaveButton();
			}
		}
	}

	/**
	 * Whenever the dialog itself gains focus, focus is passed on to the name field, so typing
	 * starts there.
	 */
	public void focusGained(FocusEvent fe) {
		nameField.requestFocus();
	}

	/**
	 * Nothing needs to happen when focus leaves.
	 */
	public void focusLost(FocusEvent fe) {
	}

}
