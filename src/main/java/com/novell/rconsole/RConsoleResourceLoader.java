package com.novell.rconsole;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Class that helps lazy load and initialize the resources
 */
public class RConsoleResourceLoader
{
	// The bundle
	private static ResourceBundle rconBundle = null;                    

	/**
	 * Builds the bundle once and caches it statically. The built-in RConsoleSnapinResources is
	 * assigned first, so it is returned when getBundle throws MissingResourceException; the result
	 * is never null.
	 */
	public static ResourceBundle getResource()
	{
		if ( rconBundle == null )
		{
			RConsoleSnapinResources reporterResources =
				new RConsoleSnapinResources();
			rconBundle = reporterResources;
			try
			{
				// The default locale is provided
				rconBundle = ResourceBundle.getBundle(
					"com.novell.rconsole.RConsoleSnapinResources",
					Locale.getDefault() );
			}
			catch( MissingResourceException mre )
			{
				// Do nothing, already set the default
			}
		}
		return rconBundle;
	}

}
