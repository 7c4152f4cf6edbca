package com.novell.managewise.lsm.tracecapture.gui;

/**
 * Panes implement this so a controller can reset their inputs to defaults and switch them all on
 * or off.
 */
public interface UIInterface
{
	//controller may originate from some other Pane
	//in that case after initializing the UI with default's
	//this method should go thru all the input controls and
	//set them to enabled if on is true or disabled if on is false
	public void setUIControls(boolean onOrOff);
	
	// initialize the UI, provide the default's for all input controls in this
	// method
	public void initializeUI();
}
