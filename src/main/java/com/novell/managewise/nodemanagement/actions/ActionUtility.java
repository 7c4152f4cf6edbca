package com.novell.managewise.nodemanagement.actions;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * In this class we use the resource bundle for getting actionUtility specific
 * parameters. These are used by the correpsonding snapins/actions as is.
 *
 *
 */


public class ActionUtility
{
	/**
	 * String that will be fetched from the snapin resource bundle,
	 * used as the menu location for the particular snapin
	 */
	private static String m_menuLocation = null;
	/**
	 * String that will be fetched from the snapin resource bundle,
	 * used as the popup menu location for the particular snapin
	 */
	private static String m_popupMenuLocation = null;
	
	/**
	 * Runs once when the class loads. A missing bundle or key is swallowed, and any value not yet
	 * read stays null. If MenuLocation is missing, PopupMenuLocation is never read.
	 */
	static
	{
		try {
			ResourceBundle rb = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.SnapinBundle");
			m_menuLocation = rb.getString("MenuLocation");
			m_popupMenuLocation = rb.getString("PopupMenuLocation");
		} 
		catch(MissingResourceException missingResourceException) {
		}
	}

	/**
	 * Returns the string id to where the menu has to be added, which
	 * is used by snapins 
	 * @return String which specifies the menu location.
	 */	
	public static String getMenuLocation()
	{
		// May be null when the bundle lookup failed.
		return m_menuLocation;
	}
	
	/**
	 * Returns the string id to where the popup menu has to be added, which
	 * is used by snapins
	 * @return String which specifies the menu location.
	 */	
	public static String getPopupMenuLocation()
	{
		return m_popupMenuLocation;
	}

}
