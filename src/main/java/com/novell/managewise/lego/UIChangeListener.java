package com.novell.managewise.lego;

// Needed to check for updates from the UI
interface UIChangeListener
{
	/**
	 * Receives the display item whose value changed.
	 */
	public void valueChanged(DisplayItem inObj);
}
