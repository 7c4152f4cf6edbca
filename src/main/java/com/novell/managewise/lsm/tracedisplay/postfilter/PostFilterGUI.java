/*
 * Builds the non-modal display-filter dialog: stations, protocol and field panels stacked in one
 * column, with a column of four buttons beside them. showUI seeds each panel and shows the dialog.
 * On OK, each panel in turn validates its entries into one fresh PostFilterSettings, stopping at
 * the first that refuses. On success the dialog is disposed, the settings are kept for
 * getCurrentSettings, and tdmain_.initiateFiltering runs on a new thread.
 */
package com.novell.managewise.lsm.tracedisplay.postfilter;

import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.tracedisplay.TDUtility;
import com.novell.managewise.lsm.tracedisplay.TDisplayMain;
import com.novell.managewise.lsm.utils.LSMButton;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class PostFilterGUI implements ActionListener {

	TDisplayMain tdmain_;

	/**
	 * Action commands compared in actionPerformed; newButton attaches one to each button, so the
	 * four values must stay distinct.
	 */
	private static final String OK_CMD = "O";
	private static final String CANCEL_CMD = "C";
	private static final String CLEARALL_CMD = "A";
	private static final String HELP_CMD = "H";

	private JDialog jd_main_;

	private PostFilterGUI_Stations stations_;
	private PostFilterGUI_Protocols protocols_;
	private PostFilterGUI_Field field_;

	/**
	 * Last settings accepted with OK. It stays null until the first successful OK, and callers
	 * test for null to choose default dialog values.
	 */
	private PostFilterSettings current_pfs_;

	public PostFilterGUI(TDisplayMain tdmain_) {
		this.tdmain_ = tdmain_;
		createUI();
	}

	private void createUI() {
		JPanel pan1 = new JPanel();
		pan1.setBorder(new TitledBorder(LineBorder.createBlackLineBorder(),
			TDisplayMain.string_rb.getString("TD_PF_STATIONS")));
		this.stations_ = new PostFilterGUI_Stations(this.tdmain_, pan1);

		JPanel pan2 = new JPanel();
		pan2.setBorder(new TitledBorder(LineBorder.createBlackLineBorder(),
			TDisplayMain.string_rb.getString("TD_PF_PROTOCOL")));
		this.protocols_ = new PostFilterGUI_Protocols(this.tdmain_, pan2);

		JPanel pan3 = new JPanel();
		pan3.setBorder(new TitledBorder(LineBorder.createBlackLineBorder(),
			TDisplayMain.string_rb.getString("TD_PF_FIELD")));
		this.field_ = new PostFilterGUI_Field(this.tdmain_, pan3);

		JPanel pan4 = new JPanel();
		addAllButtons(pan4);

		GridBagLayout gbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 1.0;

		// The false flag makes the dialog non-modal, so showUI returns as soon as the dialog is
		// shown.
		jd_main_ =
			new JDialog(tdmain_.getFrame(),
				TDisplayMain.string_rb.getString("TD_PF_DISPLAY_FILTER"), false);
		Container contentpane = jd_main_.getContentPane();
		contentpane.setLayout(gbag);

		// A gridwidth of -1 (RELATIVE) makes each filter panel next-to-last in its row, which
		// leaves the last cell of the row for the button panel.
		setGridBagConstraints(gbc, 0, 0, new Insets(7, 12, 7, 14), -1, 1, GridBagConstraints.HORIZONTAL);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbag.setConstraints(pan1, gbc);
		contentpane.add(pan1);

		// Heights RELATIVE (-1) here and REMAINDER (0) for pan3 make the protocol panel
		// next-to-last and the field panel last in the column.
		setGridBagConstraints(gbc, 0, GridBagConstraints.RELATIVE, new Insets(0, 12, 7, 14), -1, -1,
			GridBagConstraints.HORIZONTAL);
		gbag.setConstraints(pan2, gbc);
		contentpane.add(pan2);

		setGridBagConstraints(gbc, 0, GridBagConstraints.RELATIVE, new Insets(0, 12, 7, 14), -1, 0,
			GridBagConstraints.HORIZONTAL);
		gbag.setConstraints(pan3, gbc);
		contentpane.add(pan3);

		setGridBagConstraints(gbc, GridBagConstraints.RELATIVE, 0, new Insets(14, 0, 7, 14),
			GridBagConstraints.REMAINDER, 0, GridBagConstraints.VERTICAL);
		// Zero horizontal weight leaves all extra width to the filter panels, while weighty lets
		// the button panel stretch down the full height.
		gbc.weightx = 0.0;
		gbc.weighty = 1;
		gbag.setConstraints(pan4, gbc);
		contentpane.add(pan4);

		// pack sizes the dialog from its panels' preferred sizes, and setResizable(false) keeps
		// that size afterwards.
		jd_main_.pack();
		jd_main_.setResizable(false);
		LSMUtilities.placeComponentAtCenter(jd_main_, this.tdmain_.getFrame());
	}

	private void addAllButtons(JPanel pan) {
		GridBagLayout gbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;

		pan.setLayout(gbag);

		JButton button1 = newButton("TD_BUTTON_OK", OK_CMD, 'O');
		setGridBagConstraints(gbc, 0, 0, new Insets(0, 0, 6, 0), 1, 1, GridBagConstraints.NONE);
		gbag.setConstraints(button1, gbc);
		pan.add(button1);

		JButton button2 = newButton("TD_BUTTON_CANCEL", CANCEL_CMD, 'C');
		setGridBagConstraints(gbc, 0, 1, new Insets(0, 0, 6, 0), 1, 1, GridBagConstraints.NONE);
		gbag.setConstraints(button2, gbc);
		pan.add(button2);

		JButton button3 = newButton("TD_BUTTON_CLEAR_ALL", CLEARALL_CMD, 'A');
		setGridBagConstraints(gbc, 0, 2, new Insets(0, 0, 6, 0), 1, 1, GridBagConstraints.NONE);
		gbag.setConstraints(button3, gbc);
		pan.add(button3);

		JButton button4 = newButton("TD_BUTTON_HELP", HELP_CMD, 'H');
		setGridBagConstraints(gbc, 0, 3, new Insets(0, 0, 6, 0), 1, 1, GridBagConstraints.NONE);
		// Giving only the last row vertical weight pushes all spare height below the Help button,
		// so with the NORTHWEST anchor the four buttons stay together at the top.
		gbc.weighty = 1.0;
		gbag.setConstraints(button4, gbc);
		pan.add(button4);
	}

	private JButton newButton(String label, String actioncmd, char mnemnc) {
		JButton jb = new LSMButton(TDisplayMain.string_rb.getString(label));
		jb.setMnemonic(mnemnc);
		jb.addActionListener(this);
		jb.setActionCommand(actioncmd);
		return jb;
	}

	/**
	 * The constraints object is reused between calls, so a null Insets keeps whatever insets the
	 * previous call set.
	 */
	private void setGridBagConstraints(GridBagConstraints gbc, int gridx, int gridy, Insets i,
		int gridwidth, int gridheight, int fill) {
		gbc.gridx = gridx;
		gbc.gridy = gridy;
		gbc.gridwidth = gridwidth;
		gbc.gridheight = gridheight;
		gbc.fill = fill;
		if (i != null) {
			gbc.insets = i;
		}
	}

	public void showUI(String from, String to, boolean any_dir, int[] prot_id_list, int offset,
		boolean from_header, byte[] data) {
		// When the dialog is already open, the arguments are ignored and the user's current
		// entries are kept.
		if (jd_main_.isVisible()) {
			jd_main_.toFront();
		} else {
			this.stations_.initializeUI(from, to, any_dir);
			this.protocols_.initializeUI(prot_id_list);
			this.field_.initializeUI(offset, from_header, data);
			jd_main_.show();
		}
	}

	public PostFilterSettings getCurrentSettings() {
		return current_pfs_;
	}

	public void actionPerformed(ActionEvent ae) {
		String action_cmd = ae.getActionCommand();
		if (action_cmd.equals(OK_CMD)) {
			// get values of all components
			// validate
			// if all right then stop processing and displaying else goahead.
			PostFilterSettings pfs = new PostFilterSettings();
			// Each panel fills its part of pfs and reports whether its input is valid; a false
			// result skips the later panels and leaves the dialog open.
			boolean ok_ack = true;
			ok_ack = stations_.actionOnOkButton(pfs, jd_main_);
			if (ok_ack) {
				ok_ack = protocols_.actionOnOkButton(pfs, jd_main_);
			}
			if (ok_ack) {
				ok_ack = field_.actionOnOkButton(pfs, jd_main_);
			}
			if (ok_ack) {
				jd_main_.dispose();
				// save the settings for next use
				this.current_pfs_ = pfs;
				// Now launch the filter
				new Thread("Display_Filter_of_packets") {
					public void run() {
						tdmain_.initiateFiltering(pfs);
					}
				}.start();
			}
		} else if (action_cmd.equals(CANCEL_CMD)) {
			// Cancel leaves current_pfs_ as it was, so the next launch shows the last accepted
			// settings.
			jd_main_.dispose();
		} else if (action_cmd.equals(CLEARALL_CMD)) {
			// Clear all the settings
			stations_.actionOnClearButton();
			protocols_.actionOnClearButton();
			field_.actionOnClearButton();
		} else if (action_cmd.equals(HELP_CMD)) {
			LSMUtilities.launchHelp(TDisplayMain.shell_, "displayfilter");
		}
	}

	@SuppressWarnings("unused")
	private void printValues(PostFilterSettings pfs) {
		System.out.println("PostFilter Settings : ");
		System.out.println("FROM : " + TDUtility.getSpacedHexString(pfs.from_));
		System.out.println("TO : " + TDUtility.getSpacedHexString(pfs.to_));
		System.out.println("ANY DIR : " + pfs.any_dir_);
		if (pfs.prot_id_list_ == null) {
			System.out.println("NUM PROTS : " + "" + 0);
		} else {
			System.out.println("NUM PROTS : " + "" + pfs.prot_id_list_.length);
		}
		System.out.println("Field (o,hdr,data) " + pfs.offset_ + "##" + pfs.from_header_ + "##\n"
			+ TDUtility.getSpacedHexString(pfs.data_));
	}

	/**
	 * Opens the dialog against a no-argument TDisplayMain with the defaults used when no settings
	 * exist: no stations, any direction, no protocols, offset -1, from the header, and no data.
	 */
	public static void main(String[] args) {
		PostFilterGUI pfgui = new PostFilterGUI(new TDisplayMain());
		pfgui.showUI(null, null, true, null, -1, true, null);
	}

}
