/*
 * Radio-button pane that chooses which packets a trace captures, with the set of choices picked by
 * the media code given to the constructor. Token ring gets all/MAC/non-MAC, FDDI gets
 * all/LLC/MAC/SMT, and every other code gets all/good/error. The index constants overlap across
 * media (MAC, GOOD and LLC are all 1), so a choice has meaning only together with media_. The
 * inner UserSelection reads media_ from its enclosing pane when it builds its summary. Each button
 * carries its index as its action command, and getUserInputs parses the selected one back.
 */
package com.novell.managewise.lsm.tracecapture.gui;

import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.managewise.lsm.mwbeans.MwRadioButton;
import com.novell.managewise.lsm.mwbeans.MwRadioButtonPanel;
import com.novell.managewise.lsm.tracecapture.snapins.TCCommonInfo;

import javax.swing.JRadioButton;

public class CapturePane extends BasePane implements LSMCacheConstants
{
	/**
	 * These are the button indices for the default media. Index 0 is ALL in every set.
	 */
	public final static int ALL = 0;
	public final static int GOOD = 1;
	public final static int ERR = 2;

	/**
	 * The token ring indices reuse the values of GOOD and ERR.
	 */
	public final static int MAC = 1;
	public final static int NON_MAC = 2;
	
	/**
	 * The FDDI indices; SMT at 3 makes the FDDI set four buttons long.
	 */
	public final static int LLC = 1;
	public final static int FDDI_MAC = 2;
	public final static int SMT = 3;

	private MwRadioButtonPanel pane_;
	private JRadioButton[] buttons_;
	/**
	 * The media code is fixed at construction. It decides both which buttons are built and how a
	 * choice is summarized.
	 */
	private int media_;

	protected class UserSelection
	{
		int choice;
		private String summary;

		public void composeSummaryString()
		{
			// media codes 12004 and 12005 get their own packet choices
			switch (media_)
			{
				case TOKENRING_8025:
					// On token ring a choice of 1 gives the MAC-packets summary, while in the
					// default branch the same 1 gives the good-packets summary.
					switch (choice)
					{
						case ALL:
							summary = new String(
								TCCommonInfo.tcProp_.getString("TC_CAPTURE_ALL_PACKETS"));
							break;
						case MAC:
							summary = new String(TCCommonInfo.tcProp_.getString("TC_CAPTURE_ALL_MAC_PACKETS"));
							break;
						case NON_MAC:
							summary = new String(TCCommonInfo.tcProp_.getString("TC_CAPTURE_ALL_NON_MAC_PACKETS"));
							break;
					}
					break;
				case FDDI:
					switch (choice)
					{
						case ALL:
							summary = new String(TCCommonInfo.tcProp_.getString("TC_CAPTURE_ALL_PACKETS"));
							break;
						case LLC:
							summary = new String(TCCommonInfo.tcProp_.getString("TC_CAPTURE_ALL_LLC_PACKETS"));
							break;
						case FDDI_MAC:
							summary = new String(TCCommonInfo.tcProp_.getString("TC_CAPTURE_ALL_MAC_PACKETS"));
							break;
						case SMT:
							summary = new String(TCCommonInfo.tcProp_.getString("TC_CAPTURE_ALL_SMT_PACKETS"));
							break;
					}
					break;
				default:
					switch (choice)
					{
						case ALL:
							summary = new String(TCCommonInfo.tcProp_.getString("TC_CAPTURE_ALL_PACKETS"));
							break;
						case GOOD:
							summary = new String(TCCommonInfo.tcProp_.getString("TC_CAPTURE_ALL_GOOD_PACKETS"));
							break;
						case ERR:
							summary = new String(TCCommonInfo.tcProp_.getString("TC_CAPTURE_ALL_ERROR_PACKETS"));
							break;
					}
					break;
			}
		}

		public String getSummaryString()
		{
			return summary;
		}
	}

	private UserSelection selection_;

	public CapturePane(MwRadioButtonPanel pane, int media)
	{
		pane_ = pane;
		media_= media;

		composePane();
	}

	private void composePane()
	{
		switch (media_)
		{
			case TOKENRING_8025:
				// Slots are filled by constant value, not by creation order, so the panel receives
				// ALL, MAC, NON_MAC in that order.
				buttons_ = new JRadioButton[3];
				buttons_[ALL] = new MwRadioButton(TCCommonInfo.tcProp_.getString("TC_ALL_PACKETS"));
				buttons_[ALL].setActionCommand(Integer.toString(ALL));
				buttons_[NON_MAC] = new MwRadioButton(TCCommonInfo.tcProp_.getString("TC_NON_MAC_PACKETS"));
				buttons_[NON_MAC].setActionCommand(Integer.toString(NON_MAC));
				buttons_[MAC] = new MwRadioButton(TCCommonInfo.tcProp_.getString("TC_MAC_PACKETS"));
				buttons_[MAC].setActionCommand(Integer.toString(MAC));
				break;
			case FDDI:
				buttons_ = new JRadioButton[4];
				buttons_[ALL] = new MwRadioButton(TCCommonInfo.tcProp_.getString("TC_ALL_PACKETS"));
				buttons_[ALL].setActionCommand(Integer.toString(ALL));
				buttons_[LLC] = new MwRadioButton(TCCommonInfo.tcProp_.getString("TC_LLC_PACKETS"));
				buttons_[LLC].setActionCommand(Integer.toString(LLC));
				buttons_[FDDI_MAC] = new MwRadioButton(TCCommonInfo.tcProp_.getString("TC_MAC_PACKETS"));
				buttons_[FDDI_MAC].setActionCommand(Integer.toString(FDDI_MAC));
				buttons_[SMT] = new MwRadioButton(TCCommonInfo.tcProp_.getString("TC_SMT_PACKETS"));
				buttons_[SMT].setActionCommand(Integer.toString(SMT));
				break;
			default:
				// Any code other than token ring or FDDI lands here, with three buttons at indices
				// 0 to 2.
				buttons_ = new JRadioButton[3];
				buttons_[ALL] = new MwRadioButton(TCCommonInfo.tcProp_.getString("TC_GOOD_AND_ERROR_PACKETS"));
				buttons_[ALL].setActionCommand(Integer.toString(ALL));
				buttons_[GOOD] = new MwRadioButton(TCCommonInfo.tcProp_.getString("TC_GOOD_PACKETS_ONLY"));
				buttons_[GOOD].setActionCommand(Integer.toString(GOOD));
				buttons_[ERR] = new MwRadioButton(TCCommonInfo.tcProp_.getString("TC_ERROR_PACKETS_ONLY"));
				buttons_[ERR].setActionCommand(Integer.toString(ERR));
		}
		pane_.setButtons(buttons_);

        initializeUI();
	}

	public void initWithDefaults()
	{
		initializeUI();
	}

	public void initializeUI()
	{
		buttons_[0].setSelected(true);	//all the time the button 0 is ALL
		setUIControls(true);
	}

	public void setUIControls(boolean enable)
	{
		int len = buttons_.length;
		
		for(int i=0; i< len; i++)
		{
			buttons_[i].setEnabled(enable);
		}
	}

	public void initTrace(int which) 
	{
		// which must be below this media's button count, 3 or 4, or an
		// ArrayIndexOutOfBoundsException is thrown.
		buttons_[which].setSelected(true);
	}

	public Object getUserInputs()
	{
		selection_ = new UserSelection();
		// This needs a selected button in the group, and initializeUI provides one by selecting
		// button 0.
		selection_.choice = Integer.parseInt(pane_.getButtonGroup().getSelection().getActionCommand());
		selection_.composeSummaryString();
		return selection_;
	}
}
