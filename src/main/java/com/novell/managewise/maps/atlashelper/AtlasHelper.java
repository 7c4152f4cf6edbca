package com.novell.managewise.maps.atlashelper;

import com.novell.managewise.maps.atlasdebug.Debug;
import com.novell.utility.file.FileUtilities;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 *   This class is extensively used with the functons of the Property files and
 *   this is used to set and reset the properties. It is also used for debugging.
 *
 */
public class AtlasHelper
{

    private static ResourceBundle atlasResources = null;
    private static ResourceBundle atlasTracerResources = null;
    /**
     * Class object used as the shared lock for both resource bundles; it is filled in on first
     * use.
     */
    static Class atlasHelperClass;
    ///////////////////////////////////////////////////////////////////////////


    /**
    * Loads the ATLAS resource bundle once, guarded by the class lock.
    */
	public static void initResources()
	{
       // Locks on the AtlasHelper class object and loads it if needed; the null check inside the
       // lock keeps the bundle from being loaded twice.
       synchronized( (atlasHelperClass != null)?atlasHelperClass: (atlasHelperClass = classForName("com.novell.managewise.maps.atlashelper.AtlasHelper")))
       {
		 if( atlasResources == null )
			atlasResources = ResourceBundle.getBundle("com.novell.managewise.maps.atlasresources.AtlasResources");
       }
	}


	/**
	 * Same as initResources(), but for the tracer bundle and under the same lock.
	 */
	public static void initTracerResources()
	{
       synchronized( (atlasHelperClass != null)?atlasHelperClass: (atlasHelperClass = classForName("com.novell.managewise.maps.atlashelper.AtlasHelper")))
       {
		 if( atlasTracerResources == null )
			atlasTracerResources = ResourceBundle.getBundle("com.novell.managewise.maps.tracer.AtlasTracerResources");
       }
	}


	/**
	 * On first use this loads the bundle and calls itself again to do the lookup. A key that is
	 * not in the bundle makes the bundle throw MissingResourceException.
	 */
	public static String getResourceString( String key )
	{
		if( atlasResources != null )
			return atlasResources.getString( key );
		else
			initResources();

		return getResourceString( key );
	}

    public static Object getResourceObject( String key )
	{
		if( atlasResources != null )
			return atlasResources.getObject( key );
		else
			initResources();

		return getResourceObject( key );
	}


	public static String getTracerResStr( String key )
	{
		if( atlasTracerResources != null )
			return atlasTracerResources.getString( key );
		else
			initTracerResources();

		return getTracerResStr( key );
	}

    ///////////////////////////////////////////////////////////////////////////
    /**
     * Gets the Value in the Properties File
     *
     * @param key
     * This Parameter contains the key for which we need to
     * get the Value
     *
     *   It is assumed that the Properties File atlas.properties
     *   is in the Configuration Directory
     *
     * @return
     * The Value of the String or null,
     *  if the key is invalid
     *
     */
    public static  String getProperty(String key)
    {
        // Opens and parses the file on every call, with nothing cached. A missing file, a null
        // stream or a read error all return null, the same as a missing key.
        try
        {
            InputStream in = FileUtilities.locateFileAsInputStream
            ("atlas.properties");

            if (in!=null)
            {
                Properties prop = new Properties();
                prop.load(in);
                in.close();
                return prop.getProperty(key);
            }
            else
                return null;
        }
        catch(FileNotFoundException e)
        {
            return null;
        }
        catch(Exception e)
        {
            Debug.print(" Error reading file");
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Gets the Set of Properties in a Property file
     *
     * @param identifies the file name for which we need to get the Properties
     *
     *   The file is assumed to be in the Configuration Directory
     *
     * @return Set of Properties or null, if the file is not found
     */
    public static  Properties getProperties(String arg)
    {
        String fileName = arg;

        try
        {
            InputStream in = FileUtilities.locateFileAsInputStream
            (fileName);
            if (in!=null)
            {
                Properties prop = new Properties();
                prop.load(in);
                in.close();
                return prop;
            }
            else
                return null;
        }
        catch(FileNotFoundException e)
        {
            return null;
        }
        catch(Exception e)
        {
            Debug.print(" Error reading file");
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Sets the Value of the Key in the Property File.
     * If the Key is already there, then the Old Value will be deleted
     * and the New Value will be added. Otherwise a new Value will be
     * appended.
     *
     * @param key
     * This identifies the particular Value that we want the user to set
     *
     * @param value
     * This is the Value of the String
     *
     *   The file atlas.properties is read from and written to
     *   the current working directory
     */
    public static  void setProperty(String key, String value)
    {
        // A missing atlas.properties is not an error here: the file is then created holding only
        // this key.
        Properties prop = new Properties();
        try
        {
            FileInputStream fis = new FileInputStream("atlas.properties");
            prop.load(fis);
            prop.remove(key); // Property is removed
            fis.close();
        }
        catch(FileNotFoundException e)
        {
        }
        catch(Exception e)
        {
            Debug.print(" Error reading from file: atlas.properties");
            e.printStackTrace();
            return;
        }
        try
        {
            // Opening this stream truncates the file, so every property to keep must already be
            // loaded into prop.
            FileOutputStream fos = new FileOutputStream("atlas.properties");
            prop.put(key, value); // This will write the property
            prop.save(fos, null);
            fos.close();
        }
        catch(Exception e)
        {
            Debug.print(" Error writing to file: atlas.properties");
            e.printStackTrace();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    /**
     * Tells whether a Property is enabled in the Properties File
     *
     * @param key
     * This Parameter contains the key for which we need to
     * get the Value
     *
     *   It is assumed that the Properties File atlas.properties
     *   is in the Configuration Directory
     *
     * @return
     * false if the Value is "false" (ignoring case), otherwise true,
     *  also when the key is missing
     *
     */
    public static boolean isPropertyEnabled(String key)
    {
        // Anything other than "false" in any case counts as enabled, including a missing key or
        // file; for example "FALSE" is off and "no" is on.
        String value = getProperty(key);
        if (value == null) return(true);

        if (value.toLowerCase().equals("false")) return(false);

        return(true);
    }


    /**
     * Get a Number of Retries for an Operation
     *
     * @param identifies the Property Contains the Integer Value.
     *
     *   The file is assumed to be in the Configuration Directory
     *
     * @return  _value_ associated with the key or 10 if it is not there.
     */
    public static int getNoOfRetryCount ()
    {
        // A missing or non-numeric "Retries" gives 10; for example "abc" gives 10 and "3" gives 3.
        // Negative numbers are returned as they are.
        String s = getProperty("Retries");
        int val = 0;
        if(s!=null)
        {
            try
            {
                val = (new Integer(s)).intValue();
            }
            catch(Exception e)
            {
                val=10;
            }
        }
        else val=10;

        return val;
    }



    /**
     * Get the Timeout for an Operation
     *
     * @param identifies the Property Contains the Integer Value.
     *
     *   The file is assumed to be in the Configuration Directory
     *
     * @return  _value_ associated with the key or 200 if it is not there.
     */
    public static int getTimeout ()
    {
        // A missing or non-numeric "TimeOut" gives 200; otherwise the parsed number is returned
        // unchanged.
        String s = getProperty("TimeOut");
        int val = 0;
        if(s!=null)
        {
            try
            {
                val = (new Integer(s)).intValue();
            }
            catch(Exception e)
            {
                val=200;
            }
        }
        else val=200;

        return val;
    }


    /**
     * Get a Number of Objects in the Cache, as specified by the
     * user
     *
     * @param identifies the Property Contains the Integer Value.
     *
     *   The file is assumed to be in the Configuration Directory
     *
     * @return  _value_ associated with the key or 200 if it is
     *                  not there.
     */
    public static int getNumberOfObjects ()
    {
        // A missing or non-numeric "CacheSize" gives 200; otherwise the parsed number is returned
        // unchanged.
        String s = getProperty("CacheSize");
        int val = 0;
        if(s!=null)
        {
            try
            {
                val = (new Integer(s)).intValue();
            }
            catch(Exception e)
            {
                val=200;
            }
        }
        else val=200;

        return val;
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lock expressions
     * in the init methods need no try block.
     */
    static Class classForName (String className)
    {
    try
    {
      return Class.forName (className);
    }
    catch (java.lang.ClassNotFoundException ev)
    {
      throw new java.lang.NoClassDefFoundError (ev.getMessage());
    }
  }

}
