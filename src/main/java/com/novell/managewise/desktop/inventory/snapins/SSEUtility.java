/*
 * Holds the editor's shared static state: a lazily loaded resource bundle and a tracer named from
 * it. It also provides input checks for the editor's fields, which are mostly length limits. The
 * static block builds the tracer when the class is first used, and releaseResourceBundle clears
 * both so that the next getTracer call rebuilds them.
 */
package com.novell.managewise.desktop.inventory.snapins;

import com.novell.utility.trace.Tracer;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * This class contains all the helper routines to the Software Scan Editor. It gets the resource 
 * bundle and returns the tracer. It also perform all the validations on File Extensions, File Name,  
 * Function Name etc. 
 */
public class SSEUtility
{
	private static final String RESOURCE_BUNDLE_NAME = "com.novell.managewise.desktop.inventory.snapins.SSEResources"; 

	public static SoftwareScanEditor editor = null;
	
	private static ResourceBundle m_resources = null;
	public static Tracer  tracer = null;        

	public static boolean DEBUG = false; 

	static {
		// This runs after the null initialisers above because static initialisers run in textual
		// order; if it were placed earlier, those initialisers would wipe out the tracer it
		// creates.
		getTracer();
	}

	/** 
	 * Get the software scan editor resource bundle. If it is missing and DEBUG is set,
	 * a message is printed on the console. 
	 */
	public static ResourceBundle getResourceBundle()
	{
		if( m_resources == null)
		{
			try 
			{  
				m_resources = ResourceBundle.getBundle( RESOURCE_BUNDLE_NAME, 
								Locale.getDefault());
			}
			catch( MissingResourceException e )
			{
				if( DEBUG )
				{
					System.out.println("Resource bundle not found");
				}
			}
		}
		return m_resources;
	}

	public static Tracer getTracer() 
	{
		m_resources = getResourceBundle();
		if( tracer == null ) 
		{
			tracer = Tracer.getTracer ( m_resources.getString("SOFTWARE_SCAN_EDITOR_TITLE"), 
					m_resources.getString("SOFTWARE_SCAN_EDITOR_TITLE"), 
					Tracer.FOREGROUND );
		}
		return tracer;
	}

	public static boolean isValidExtensions(String extName)
	{
		StringTokenizer st;
		if(extName == null || extName.trim().equals(""))
		{
			return false;
		}
		String s = extName.trim();

		st = new StringTokenizer(s," ");
		int ctr = 0;
		while (st.hasMoreTokens()) 
		{
			if( ++ctr > 12 )
				return false;

			s = st.nextToken();
			// Each space-separated token needs a leading dot and one to three more characters. For
			// example, .exe .com passes, while exe or . alone fails; a thirteenth token fails
			// through the counter above.
			if( s.length() > 4 || s.charAt(0) != '.' || s.length() < 2 )
				return false;
		}
		return true;
	}

	public static boolean isValidFileName(String fileName) 
	{
		if( fileName == null )
		{
			return false;
		}
		fileName = fileName.trim();
		int flength = fileName.length();
		if( flength == 0 || flength > 12 )
		{
			return false; 
		}
		// Checks for an 8.3 name using the first dot only. README.TXT has its dot at index 6 and a
		// three-character extension, so it passes; a dotless ABCDEFGHI fails because it has 9
		// characters.
		int dotIndex = fileName.indexOf(".");
		if( dotIndex == -1 )
		{
			if( flength > 8 )
			{
				return false; 
			} 
		}
		else if( ((flength - dotIndex - 1) > 3) || (dotIndex > 8) )
		{
			return false;
		}
		return true;
	}

	public static boolean isValidFileSize(String fileSize)
	{
		if(fileSize == null || fileSize.trim().length()==0 || fileSize.trim().length() > 11)
			return false;

		try
		{
			// Any value that Long.parseLong accepts passes, including a sign; the 11-character cap
			// keeps the value well inside the range of a long.
			Long.parseLong(fileSize.trim());
		}
		catch( NumberFormatException e )
		{
			return false;
		}
		return true;
	}

	public static boolean isValidFunction(String fm)
	{
		if(fm==null || fm.equals(""))
			return false;

		return true;
	}

	public static boolean isValidProductName(String pname)
	{
		if(pname==null || pname.trim().length()==0 || pname.trim().length()> 79)
			return false; 
		return true;
	}

	public static boolean isValidProductVersion(String pversion)
	{
		if(pversion==null || pversion.trim().length()==0 || pversion.trim().length()> 12)
			return false;
		return true;
	}

	public static void releaseResourceBundle() 
	{
		m_resources = null;
		tracer = null;
	}
}
