/*
 * Holds process-wide compiler settings as mutable static fields, lazily loads and caches two
 * resource bundles, and supplies ASCII-only character-class tests. getResourceBundle caches the
 * error-message bundle for the default locale in m_resources. getInstallDirectory caches
 * INSTALL_PATH_DS from the "Install" bundle in installDir. If that bundle or value is missing or
 * empty, it falls back to "\mwit". The character tests take an int, so any value outside the ASCII
 * ranges, including negatives, returns false.
 */
package com.novell.managewise.mib.compiler;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Utility
{
	public static boolean asn_1_syntaxRealxation=true;
	public static boolean incrementalCompiation=false;
	public static boolean trapIntegration = false;
	public static boolean allow_duplicate_definition=true;
	public static boolean dbIntegration = true;	
	public static boolean debug=false;
	public static boolean fromCommandLine=false;
	public static String userID="";
	public static String pwd="";
	public static String dbURL="jdbc:sybase:Tds:203.0.113.10:2638";
	
	private static ResourceBundle installResources = null;
	private static String installDir = null;	
	private static String RESOURCE_BUNDLE_NAME = "MIBCErrorBundle";
	public static ResourceBundle m_resources;

	public static ResourceBundle getResourceBundle()
	{
		// A failed lookup leaves m_resources null, so the next call tries again and callers must
		// handle a null return.
		if (m_resources==null)
			try
			{
				m_resources = ResourceBundle.getBundle( RESOURCE_BUNDLE_NAME, Locale.getDefault() );
			}
			catch (MissingResourceException mre)
			{
				if (debug)
					System.out.println("Resource bundle not found");
			}
		return m_resources;
	}

	/**
	 * Only ASCII letters and digits count, so an accented letter returns false, unlike
	 * Character.isLetterOrDigit.
	 */
	public static boolean isalnum(int ch)
	{
		if((ch >= '0')&&(ch <= '9'))
		{
			return true;
		}
		else if((ch >= 'A')&&(ch <= 'Z'))
		{
			return true;
		}
		else if((ch >= 'a')&&(ch <= 'z'))
		{
			return true;
		}
		return false;
	}

	public static boolean isalpha(int ch)
	{
		if((ch >= 'A')&&(ch <= 'Z'))
		{
			return true;
		}
		else if((ch >= 'a')&&(ch <= 'z'))
		{
			return true;
		}
		return false;
	}

	public static boolean isdigit(int ch)
	{
		if((ch >= '0')&&(ch <= '9'))
		{
			return true;
		}
		return false;
	}

	/**
	 * Example: 'F' and 'f' return true, 'g' returns false.
	 */
	public static boolean isxdigit(int ch)
	{
		if((ch >= '0')&&(ch <= '9'))
		{
			return true;
		}
		else if((ch >= 'A')&&(ch <= 'F'))
		{
			return true;
		}
		else if((ch >= 'a')&&(ch <= 'f'))
		{
			return true;
		}
		return false;
	}

	public static boolean islowercase(int ch)
	{
		if((ch >= 'a')&&(ch <= 'z'))
		{
			return true;
		}
		return false;
	}

	public static String getInstallDirectory()
	{
		// An empty cached value is treated like no value, so the lookup runs again.
		if((installDir == null) || "".equals(installDir))
		{
			try
			{
				installResources = java.util.ResourceBundle.getBundle("Install");
				if(installResources != null)
				{
					installDir = installResources.getString("INSTALL_PATH_DS");
					// Only the path string is kept; the bundle reference is dropped after reading.
					installResources = null;
				}
				else
				{
					System.out.println("MIBCompiler :: Not able to get install directory from properties");
					System.out.println("MIBCompiler :: Using Default Install Directory \"sys:\\mwit\"");
					installDir = "\\mwit";
				}
			}
			catch(MissingResourceException mre)
			{
				System.out.println("MIBCompiler :: Not able to get install directory from properties");
				System.out.println("MIBCompiler :: Using Default Install Directory \"sys:\\mwit\"");
				installDir = "\\mwit";
			
			}
			// getString can return an empty string without throwing, so this applies the same
			// default to a present but empty value.
			if((installDir == null) || "".equals(installDir))
			{
				System.out.println("MIBCompiler :: Not able to get install directory from properties");
				System.out.println("MIBCompiler :: Using Default Install Directory \"sys:\\mwit\"");
				installDir = "\\mwit";
			}
		}
		return installDir;
	}
}
