package com.novell.managewise.lsm.tracedisplay;

import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.utils.LSMButton;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/** This class displays the Decode Options dialog box.
  Based on the user choice will set the display preference for different packets in 
  the main display.
 */

public class DecodeOptionsDialog  implements ActionListener {

	/** JDialog used as a Parent.
	*/
	private JDialog jf_main_;

	/** Decode Style.
	*/
	private JRadioButton style_full_;
	/**
	 * Deselected when the full decode style flag is false.
	 */
	private JRadioButton style_oneline_;

	/** Initial Hilite.
	*/
	private JRadioButton hilite_highest_;
	/**
	 * Selected when the highlight flag is true; hilite_highest_ carries the inverse.
	 */
	private JRadioButton hilite_header_;

	/** Hex Data.
	*/
	private JRadioButton data_ascii_;
	/**
	 * Selected when the data format flag is true; data_ascii_ carries the inverse.
	 */
	private JRadioButton data_ebcdic_;

	/** Button action commands.
	*/
	private static final String OK_BTN = "O";
	private static final String CAN_BTN = "C";
	private static final String HLP_BTN = "H";

	/** Current Decode style .
	*/
	private boolean current_decode_style = true; // full

	/** Current Initial Hilite .
	*/
	private boolean current_init_hilite  = true; // hdr

	/** Current Data Format.
	*/
	private boolean current_data = false ; // ascii

	/** Handle to TDisplayMain
	 */
	private TDisplayMain tdmain_;

	/** Constructor
	@param tdmain can be found under com.novell.managewise.lsm.tracedisplay.TDisplayMain .
	 */
	public DecodeOptionsDialog(TDisplayMain tdmain) {
		tdmain_ = tdmain;
		// The dialog is built once here and reused by every showDialog call.
		createFrame(); //Create the Dialog, but don't show it.
	}

	/** This function is called when user wants to
	  display this dialog box. The settings are initialized as follows.
	  <li> Decode Style(Full/1 Line)
	  <li> Initial Hilite Position
	  <li> Hex Data Data Display (ASCII/EBCDIC)
	 */
	public void showDialog()  {
		if (jf_main_ == null) {
			createFrame();
		}
		// The dialog is modeless, so it may already be open. Bringing it forward without resetting
		// the buttons keeps choices the user has not yet confirmed.
		if (jf_main_.isVisible()) {
			jf_main_.toFront();
			return;
		}

		// Set initial values.
		current_decode_style = tdmain_.dectextarea_.getDecodeModeFlag();
		// These snapshots are what actionOnOKButton compares against, so only settings the user
		// actually changed get applied.
		current_init_hilite  = tdmain_.dectextarea_.getHighLightFlag();
		current_data = tdmain_.hextextarea_.getAscii_ebcdic();

		// Set radio buttons accordingly
		style_full_.setSelected(current_decode_style);
		// Each pair is set explicitly from the current state, so choices left by an earlier Cancel
		// are discarded.
		style_oneline_.setSelected(!current_decode_style);
		hilite_highest_.setSelected(!current_init_hilite);
		hilite_header_.setSelected(current_init_hilite);
		data_ascii_.setSelected(!current_data);
		data_ebcdic_.setSelected(current_data);

		jf_main_.setVisible(true);
	}

	/** This function creates the decode options frame with radio buttons and
	consturcits the different panels. */
	private void createFrame() {
		//create Grid Bag Layout
		GridBagLayout gbl = new GridBagLayout();
		// One GridBagConstraints object is shared by every component below. Each setConstraints
		// call copies its current values, so any field not reset carries over from the previous
		// component.
		GridBagConstraints gbc = new GridBagConstraints();
		//Create the Dialog, but don't show it.
		// This will be shown later when user wants to see this dialog.
		jf_main_ = new JDialog(tdmain_.tdMainFrame_,
		TDisplayMain.string_rb.getString("TD_TITLE_DECODE_OPTIONS"),
		false);

		Container cp = jf_main_.getContentPane();      
		cp.setLayout(gbl); // Use Grid Bag Layout

		//------------------------------
		// Title - Decode Style
		//------------------------------
		GridBagLayout pgbl = new GridBagLayout();
		JPanel pan = new JPanel(pgbl);
		pan.setBorder(new TitledBorder(
		TDisplayMain.string_rb.getString("TD_TITLE_DECODE_STYLE")));

		// RELATIVE width keeps the option panels in column 0 and leaves the last column of their
		// rows free for the OK, Cancel and Help buttons.
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(7,12,7,14);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.gridheight = 3;
		gbl.setConstraints(pan, gbc);
		cp.add(pan);

		style_full_ = new JRadioButton(
		TDisplayMain.string_rb.getString("TD_LABEL_FULL_PROTOCOL_DECODE"),
		true); //Full Protocol Decode
		// REMAINDER ends each row inside the panel, so each radio button gets a line of its own.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(0,10,0,10);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.gridheight = 1;
		pgbl.setConstraints(style_full_, gbc);
		pan.add(style_full_);

		style_oneline_ = new JRadioButton(
		TDisplayMain.string_rb.getString("TD_LABEL_ONE_LINE_PROT_DECODE"),
		false); // One Line Per Packet Decode
		gbc.insets = new Insets(0,10,10,10);
		pgbl.setConstraints(style_oneline_, gbc);
		pan.add(style_oneline_);

		// The button group enforces that only one choice is selected at a time.
		ButtonGroup styleGroup = new ButtonGroup();
		styleGroup.add(style_full_);
		styleGroup.add(style_oneline_);

		//------------------------
		// OK, Cancel and Help buttons
		//------------------------
		AbstractButton b1 = newButton("TD_BUTTON_OK",OK_BTN); // OK button
		// Mnemonic letters match the action commands O, C and H.
		b1.setMnemonic('O');

		// gridheight is still 1 from the radio buttons above, so OK and Cancel each take one row
		// in column 1.
		gbc.gridx = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = new Insets(14,0,6,14);
		gbc.anchor = GridBagConstraints.NORTHEAST;
		gbc.weightx = 0.0; 
		gbl.setConstraints(b1,gbc);
		cp.add(b1);
		AbstractButton b2 = newButton("TD_BUTTON_CANCEL",CAN_BTN); // CANCEL button
		b2.setMnemonic('C');
		gbc.insets = new Insets(0,0,6,14);
		gbl.setConstraints(b2,gbc);
		cp.add(b2);
		AbstractButton b3 = newButton("TD_BUTTON_HELP",HLP_BTN); // HELP button
		b3.setMnemonic('H');
		gbc.insets = new Insets(0,0,14,14);
		// Help absorbs all remaining rows so the buttons stay at the top of the column.
		gbc.gridheight = GridBagConstraints.REMAINDER;
		gbc.weighty = 0.0;
		gbl.setConstraints(b3,gbc);
		cp.add(b3);

		//------------------------------
		// Title - Initial Highlight Position
		//------------------------------
		GridBagLayout pgbl2 = new GridBagLayout();
		JPanel pan2 = new JPanel(pgbl2);
		pan2.setBorder(new TitledBorder(
		TDisplayMain.string_rb.getString("TD_TITLE_INIT_HILITE_POSITION")));
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0,12,7,14);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		// Panels after the first stack below the previous one. gridx is reset to 0 here because
		// the buttons left it at 1.
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridheight = 3;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbl.setConstraints(pan2, gbc);
		cp.add(pan2);

		hilite_highest_ = new JRadioButton(
		TDisplayMain.string_rb.getString("TD_LABEL_HIGHEST_PROT_LAYER"),
		true); // Highest Protocol Layer 
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(0,10,0,10);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.gridheight = 1;
		pgbl2.setConstraints(hilite_highest_, gbc);
		pan2.add(hilite_highest_);

		hilite_header_ = new JRadioButton(
		TDisplayMain.string_rb.getString("TD_LABEL_AT_PKT_HDR"),
		false); // At Packet Header
		gbc.insets = new Insets(0,10,10,10);
		pgbl2.setConstraints(hilite_header_, gbc);
		pan2.add(hilite_header_);

		ButtonGroup hiliteGroup = new ButtonGroup();
		hiliteGroup.add(hilite_highest_);
		hiliteGroup.add(hilite_header_);

		//------------------------------
		// Title - Hex Data Format
		//------------------------------
		GridBagLayout pgbl3 = new GridBagLayout();
		JPanel pan3 = new JPanel(pgbl3);
		pan3.setBorder(new TitledBorder(
		TDisplayMain.string_rb.getString("TD_TITLE_HEX_DATA_FORMAT")));
		// gridx is not reset here; this panel relies on the 0 left over from the highlight panel.
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0,12,7,14);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.gridheight = 3;
		gbl.setConstraints(pan3, gbc);
		cp.add(pan3);

		data_ascii_ = new JRadioButton(
		TDisplayMain.string_rb.getString("TD_ASCII"),true); // ASCII 
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(0,10,0,10);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.gridheight = 1;
		pgbl3.setConstraints(data_ascii_, gbc);
		pan3.add(data_ascii_);

		data_ebcdic_ = new JRadioButton(
		TDisplayMain.string_rb.getString("TD_EBCDIC"),false); //EBCDIC
		gbc.insets = new Insets(0,10,10,10);
		pgbl3.setConstraints(data_ebcdic_, gbc);
		pan3.add(data_ebcdic_);

		ButtonGroup dataGroup = new ButtonGroup();
		dataGroup.add(data_ascii_);
		dataGroup.add(data_ebcdic_);

		//Handle Servicing the Window 
		jf_main_.pack();
		// Packed to the preferred size and fixed there, since the layout is not designed to
		// stretch.
		jf_main_.setResizable(false);
		// Set the location of this frame, to the center of the parent screen
		LSMUtilities.placeComponentAtCenter(jf_main_, tdmain_.getFrame());
	}

	/** This method is used to create a new button and add a resource string to it.
	@param buttonString The resource key of the button label.
	@param actionCommand The ActionCommand to set on this button.
	@return javax.swing.JButton This method returns the new JButton created.
	*/
	private JButton newButton(String buttonString, String actionCommand) {
		LSMButton b = new LSMButton(TDisplayMain.string_rb.getString(buttonString));
		b.addActionListener(this);
		b.setActionCommand(actionCommand);
		return b;
	}

	/** This function will take necessary action when OK/Cancel/Help
	is pressed by user.
	@param ae ActionEvent
	*/
	public void actionPerformed(ActionEvent ae) {
		String actionCommand = ae.getActionCommand();
		// Errors from applying the options are reported here instead of being thrown into the
		// event thread. The dialog is already hidden by the time they occur.
		if (actionCommand.equals(OK_BTN)) {
			try {
                            actionOnOKButton();
			}
			catch(Exception e) {
                            TDUtility.showExceptionForDebug(e);
			}
		}
		else if (actionCommand.equals(CAN_BTN)) {
			// Closes without applying anything; the next showDialog reloads the buttons from the
			// display state.
			jf_main_.dispose();
		}
		else if (actionCommand.equals(HLP_BTN)) {
			LSMUtilities.launchHelp( TDisplayMain.shell_  , "displayoptions");
		}		
	}
	
	/** This method will be called when OK button is pressed.
	Based on the radio button selection, the decode option will be set
	otherwise, nothing will happen.
	*/
	private void actionOnOKButton()
	{
            // Hidden before the settings are applied, and the irrecoverable error check below only
            // skips applying them. The dialog closes on OK either way.
            jf_main_.setVisible(false);
            jf_main_.dispose();
            if(tdmain_.irrecoverable_error_)
                return;
			
            // data or format change?
            boolean ed = data_ebcdic_.isSelected();
            // A true selection means EBCDIC, matching getAscii_ebcdic as read in showDialog.
            if(current_data != ed) {
                tdmain_.hextextarea_.setAscii_ebcdic(ed);
            }

            //initial highlight position change?
            boolean hh = hilite_header_.isSelected();
            // True means highlighting starts at the packet header; false means the highest
            // protocol layer.
            if(current_init_hilite != hh) {
                tdmain_.dectextarea_.setHighLight(hh);
            }

            // decode style change?
            boolean df = style_full_.isSelected();
            // True means full protocol decode; false means one line per packet.
            if(current_decode_style != df) {
                tdmain_.dectextarea_.setDecodeMode(df);
            }
        }
}
