package com.novell.managewise.lsm.tracedisplay;

import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.utils.LSMButton;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Modal dialog that asks for a packet number and moves the trace display to that packet on a
 * separate thread.
 */
public class GoToPacket implements ActionListener, FocusListener
{
	private JDialog     jf_;
	private JTextField  text_field_;
	private final static String OK_BTN  = "O";
	private final static String CAN_BTN = "C";
	private TDisplayMain tdmain_;//pointer to the main tracedisplay window
	

	/**
	 * Runs the jump on its own thread, so gotoPacket does not run on the thread that handled the
	 * OK click.
	 */
	static class GoToThread extends Thread {
		private GoToPacket owner;
		int pktnum_;
		public GoToThread(GoToPacket owner, int pktnum) {
			super("Packet_Display_GOTO");
			this.owner = owner;
			pktnum_ = pktnum;

		}
	
		public void run() {
			owner.tdmain_.gotoPacket(pktnum_);
		}
	}

    public GoToPacket(TDisplayMain tdmain)
    {
    	tdmain_ = tdmain;
		// jf_ starts null in every new instance, so each GoToPacket builds its own dialog.
		if(jf_ == null)
	    	createFrame();

		// The dialog is modal, so show() blocks here until the dialog is hidden or disposed.
		jf_.show();
		jf_.toFront();
    }

    /*** Create the frame to display the one line of text, the text field
         and the GoTo & Cancel options for going to that particular packet
         @return void
     */
    private void createFrame()
    {
         JLabel      msg_label;
         GridBagLayout       grid_layout = new GridBagLayout();
         GridBagConstraints constraints = new GridBagConstraints();
		 jf_ = new JDialog(tdmain_.tdMainFrame_,
					  		TDisplayMain.string_rb.getString("TD_TITLE_GO_TO_PKT"),
					  true);

		 Container   container = jf_.getContentPane();
         container.setLayout(grid_layout);

		 // Focus that reaches the dialog is passed on to the text field in focusGained.
		 jf_.addFocusListener(this);

		 msg_label = new JLabel(
				  		TDisplayMain.string_rb.getString("TD_LABEL_GO_TO_PKT_NUM"),
                		SwingConstants.RIGHT);

		 /** 0,    0,    -1,   1,    0.2,   0.0,  WEST, NONE, 14, 14, 6, 6, 0, 0  **/
		 /** x,  y,    w,    h,      wx,      wy,    pos,   fill,     top, left, bot, right, ix  iy **/

         constraints.gridx = 0;
         constraints.gridy = 0;
         // RELATIVE makes the label fill up to the next-to-last cell of row 0, which leaves the
         // last cell for the text field.
         constraints.gridwidth  = GridBagConstraints.RELATIVE;
         constraints.gridheight = 1;
         constraints.weightx = 0.2;
         constraints.weighty = 0.0;
         constraints.anchor  = GridBagConstraints.WEST;
         constraints.fill    = GridBagConstraints.NONE;
         constraints.insets  = new Insets(14, 14, 6, 6);
		 constraints.ipadx = 0;
         constraints.ipady = 0;
		 grid_layout.setConstraints(msg_label, constraints);
         container.add(msg_label);

         text_field_ = new JTextField(6);
		 // Pressing Enter in the field sends the same command as the OK button.
		 text_field_.addActionListener(this);
		 text_field_.setActionCommand(OK_BTN);

		 /** RELATIVE,    0,    0,     1,     0.0,   0.0,  WEST, HORIZ, 14, 0, 6, 14, 0, 0  **/
		 /** x,  y,    w,    h,      wx,      wy,    pos,   fill,     top, left, bot, right, ix  iy **/

         constraints.gridx      = GridBagConstraints.RELATIVE;
         constraints.gridwidth  = GridBagConstraints.REMAINDER;
         constraints.weightx    = 0.0;
         constraints.fill       = GridBagConstraints.HORIZONTAL;
         constraints.insets     = new Insets(14, 0, 6, 14);
         grid_layout.setConstraints(text_field_, constraints);
         container.add(text_field_);

		 JButton btn_ok = newButton("TD_BUTTON_OK", OK_BTN);
		 btn_ok.setMnemonic('O');

		 /** 0,    1,    1,     1,     0.0,   0.0,  EAST, NONE, 0, 12, 14, 6, 0, 0  **/
		 /** x,  y,    w,    h,      wx,      wy,    pos,   fill,     top, left, bot, right, ix  iy **/

		 constraints.gridx      = 0;
		 constraints.gridy      = 1;
		 constraints.gridwidth  = 1;
		 constraints.anchor     = GridBagConstraints.EAST;
		 constraints.fill       = GridBagConstraints.NONE;
		 constraints.insets     = new Insets(0, 12, 14, 6);
		 grid_layout.setConstraints(btn_ok,constraints);
		 container.add(btn_ok);


		 JButton btn_cancel = newButton("TD_BUTTON_CANCEL", CAN_BTN);
		 btn_cancel.setMnemonic('C');

		 /** RELATIVE,    1,    0,     1,     0.0,   0.0,  EAST, NONE, 0, 0, 14, 14, 0, 0  **/
		 /** x,  y,    w,    h,      wx,      wy,    pos,   fill,     top, left, bot, right, ix  iy **/

		 constraints.gridx      = GridBagConstraints.RELATIVE;
		 constraints.gridwidth  = GridBagConstraints.REMAINDER;
		 constraints.insets     = new Insets(0, 0, 14, 14);
		 grid_layout.setConstraints(btn_cancel, constraints);
		 container.add(btn_cancel);
	 	// Pack before centering, so the placement uses the final dialog size.
	 	jf_.pack();
		jf_.setResizable(false);

		//center the dialog over the main frame
		LSMUtilities.placeComponentAtCenter(jf_,
			tdmain_.getFrame());
    }


	/*** Create a new button and add ActionListener
		 @param string_key The key for getting the caption for the button
		 @param command The action command for this button
		 @return JButton a jbutton (java component)
	 */
	private JButton newButton(String string_key, String command)
	{
		 JButton btn = new LSMButton(TDisplayMain.string_rb.getString(string_key));
		 btn.addActionListener(this);
		 btn.setActionCommand(command);
		 return btn;
	}


	 /*** The handler for button click
		 @param ActionEvent e
		 @return void
	 */
	public void actionPerformed(ActionEvent e)
	{
			// Commands other than OK_BTN and CAN_BTN are ignored.
			String action_cmd = e.getActionCommand();

			if(action_cmd.equals(OK_BTN))
			{
				actionOnOKButton();
			}
			else
				if(action_cmd.equals(CAN_BTN))
				{
					jf_.dispose();
				}
	}

    /*** Request focus
		 @param FocusEvent e
		 @return void
	 */
    public void focusGained(FocusEvent e)
    {
		text_field_.requestFocus();
	}

    /*** Nothing to do when focus is lost
		 @param FocusEvent e
		 @return void
	 */
	public void focusLost (FocusEvent e)
	{
    }

	/** Check if the packet number entered is a valid number
		prompt the user if it is not. Or give a warning if it is
		a number but out of range
		If everything is fine request the display class to display this packet.
		@return void
	*/
	private void actionOnOKButton()
	{
		int pktnum   = -1;
		String pkt_str = text_field_.getText();
		try{
			// Empty text, surrounding blanks and values outside the int range all throw here and
			// are reported as not a number.
			pktnum = Integer.parseInt(pkt_str);/**conform to be a number*/
		}catch(NumberFormatException ne)
		{
			String errmsg = TDisplayMain.err_rb.getString(
				"TD_ERR_INPUT_IS_NOT_A_NUMBER");
			TDUtility.showMessageDialog(tdmain_.getTracer(),
				errmsg, TraceDisplayConstants.WARNING_MESSAGE);
			// Bring the dialog back in front of the message box so the user can correct the entry.
			jf_.toFront();
			return;
		}

		// Packet numbers are 1-based. With 10 packets, only 1 to 10 pass, and 0 and 11 are
		// rejected.
		if(pktnum <= 0 || pktnum > tdmain_.numberOfPackets())
		{
			String errmsg = TDisplayMain.err_rb.getString(
				"TD_ERR_PKT_OUT_OF_RANGE");
			TDUtility.showMessageDialog(tdmain_.getTracer(),
				errmsg, TraceDisplayConstants.WARNING_MESSAGE);
			jf_.toFront();
			return;
		}

		// Dispose first, so the modal show() in the constructor returns before the jump starts.
		jf_.setVisible(false);
		jf_.dispose();
		(new GoToThread(this, pktnum)).start();
	}
}
