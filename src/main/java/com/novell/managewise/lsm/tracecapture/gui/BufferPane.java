/*
 * Radio-button pane that chooses what a capture does when its buffer fills: stop or overwrite. The
 * constructor fills the supplied MwRadioButtonPanel with two buttons whose action commands are
 * their array indices, then selects STOP. getUserInputs reads the selected button's command back
 * as an index and returns a UserSelection holding that index and a localized summary.
 */
package com.novell.managewise.lsm.tracecapture.gui;

import com.novell.managewise.lsm.mwbeans.MwRadioButton;
import com.novell.managewise.lsm.mwbeans.MwRadioButtonPanel;
import com.novell.managewise.lsm.tracecapture.snapins.TCCommonInfo;

import javax.swing.JRadioButton;

public class BufferPane extends BasePane
{
	private static final int NUM_BUTTONS = 2;
	
	public static final int STOP = 0;
	public static final int OVERWRITE = 1;
	
	private MwRadioButtonPanel pane_;
	
	protected class UserSelection
	{
		int select;
		private String summary;

		public void composeSummaryString()
		{
			// There is no default branch, so any value other than STOP or OVERWRITE leaves summary
			// null.
			switch (select)
			{
				case STOP:
					summary = new String(TCCommonInfo.tcProp_.getString("TC_STOP_WHEN_BUFFER_FULL"));
					break;
				case OVERWRITE:
					summary = new String(TCCommonInfo.tcProp_.getString("TC_OVERWRITE_WHEN_BUFFER_FULL"));
					break;
			}
		}

		public String getSummaryString()
		{
			return summary;
		}
	}

	private JRadioButton[] buttons_;

	private UserSelection selection_;

	public BufferPane(MwRadioButtonPanel pane)
	{
		buttons_ = new JRadioButton[NUM_BUTTONS];
		pane_ = pane;
		composePane();
	}

	private void composePane()
	{
		buttons_[STOP] = new MwRadioButton(TCCommonInfo.tcProp_.getString("TC_STOP"));
		// The action command holds the index as text, "1" for OVERWRITE for example, which
		// getUserInputs parses back.
		buttons_[STOP].setActionCommand(Integer.toString(STOP));
		buttons_[OVERWRITE] = new MwRadioButton(TCCommonInfo.tcProp_.getString("TC_OVERWRITE"));
		buttons_[OVERWRITE].setActionCommand(Integer.toString(OVERWRITE));
		pane_.setButtons(buttons_);

        initializeUI();
	}

	public void initWithDefaults()
	{
		initializeUI();
	}

	public void initializeUI()
	{
		buttons_[STOP].setSelected(true);
		setUIControls(true);
	}

	public void setUIControls(boolean enable)
	{
		buttons_[STOP].setEnabled(enable);
		buttons_[OVERWRITE].setEnabled(enable);
	}

	public void initTrace(int which)
	{
		// which must be STOP or OVERWRITE; any other value throws ArrayIndexOutOfBoundsException.
		buttons_[which].setSelected(true);
	}

	public Object getUserInputs()
	{
		selection_ = new UserSelection();
		// This needs a selected button in the panel's group, and initializeUI provides one by
		// selecting STOP.
		selection_.select = Integer.parseInt(pane_.getButtonGroup().getSelection().getActionCommand());
		selection_.composeSummaryString();
		return selection_;
	}
}
