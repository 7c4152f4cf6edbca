package com.novell.managewise.mib.browser;

import com.novell.application.console.viewsaver.PersistentStore;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * This class holds the maximum number of lines to print per MIBB Session
 * for TreeWalk.
 *
 */
public class MIBBConfig
{

  /**
   * Returned when the properties stream cannot be read or its value is not an integer.
   */
  private final static int InvalidNumber = -1;
  private static InputStream inStream;
  private static int maxLineToReturn;
  private static Properties p = new Properties();

  /**
   * Runs once at class load, after p is assigned, because static initializers execute in textual
   * order. Moving this block above p would make readFile() return -1.
   */
  static
  {
    maxLineToReturn = readFile();
  }

  /**
   * Sets the maximum number of line to print for the MIBB Session.
   *
   * @param maximumNumberOfLine maximum number of line to print.
   * @return true upon success
   */
  public static synchronized boolean setMaximumNumberOfLine(int
      maximumNumberOfLine)
  {
    return true;
  }

  /**
   * Gets the maximum number of line to print for the MIBB Session.
   *
   * @return - maximum number of line to print
   */
  public static synchronized int getMaximumNumberOfLine()
  {
    return maxLineToReturn;
  }

  private static int readFile()
  {
    if (p != null)
    {
      createProperties();
      return readMaximumNumberOfLinePerMIBBSession();
    }
    else
    {
      return InvalidNumber;
    }
  }

  private static void createProperties()
  {
    // An existing file is left untouched, so the default of 10000 is written only when none
    // exists. Failures are swallowed and the read that follows decides the result.
    try
    {
      // check if properties file exist
      if (PersistentStore.streamExists("TreeWalk.properties"))
        return;
      // if does not exist, create with default properties
      OutputStream os = PersistentStore.getOutputStream("TreeWalk.properties");
      p.put("maximumNumberOfLine", "10000");
      p.save(os, "This file is being generated for getting " +
          "and setting maximum number of line for treewalk");
      // close the stream
      os.close();
    } catch (Exception e)
    {
    }
  }

  private static int readMaximumNumberOfLinePerMIBBSession()
  {
    try
    {
      inStream = PersistentStore.getInputStream("TreeWalk.properties");
      // open input stream for getting the
      // maximum number.
      Properties pTemp = new Properties();
      pTemp.load(inStream);
      inStream.close();
      String maximum = pTemp.getProperty("maximumNumberOfLine");
      // A missing key passes null here. parseInt then throws, which yields -1 as for any
      // unparsable value.
      return Integer.parseInt(maximum);

    } catch (Exception e)
    {
      return InvalidNumber;
    }
  }
}
