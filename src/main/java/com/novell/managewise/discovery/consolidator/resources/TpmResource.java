package com.novell.managewise.discovery.consolidator.resources;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts of the Topology Manager. A key is the English text itself: a bundle TpmResource of the
 * locale, when one is on the class path, gives its translation, and without one the key is shown.
 */
public class TpmResource
{
	private static ResourceBundle bundle = null;

	public static void initResource()
	{
		try {
			bundle = ResourceBundle.getBundle(TpmResource.class.getName());
		}
		catch (MissingResourceException e) {
			bundle = null;
		}
	}

	public static String getLocaleString(String key)
	{
		try {
			return bundle.getString(key);
		}
		catch (RuntimeException e) {
			return key;
		}
	}
}
