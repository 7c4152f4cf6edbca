/*
 * Asks the user to pick one address from a modal ConnectedSegmentSelectionDialog and returns it;
 * also tests whether an address contains a dot.
 */
package com.novell.managewise.pingconsole;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;

public class PingAddressSelector implements SegmentSelectionListener
{
	String selectedAddress;

	String getSelectedAddress(JFrame parent, String title, String message, ResourceBundle bundle, Vector addresses)
	{
		ConnectedSegmentSelectionDialog selector;

		selector = new ConnectedSegmentSelectionDialog(parent, title, true, bundle, this);
		// The dialog is modal, so buildGUI blocks until OK or Cancel calls handleSelection, and
		// only then is selectedAddress read.
		selector.buildGUI(message, addresses);

		return selectedAddress;
	}

	public void handleSelection(Object selection)
	{
		try
		{
			selectedAddress = (String)selection;
		}
		catch (ClassCastException cce)
		{
			selectedAddress = null;
		}
	}
		
	static boolean isIPType(String address)
	{
		if(address == null)
			return false;
	
		if(address.indexOf('.') != -1)
			return true;
		else
			return false;
	}
}
