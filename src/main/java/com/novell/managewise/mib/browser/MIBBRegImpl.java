/*
 * Implements the browser client interface. When compiler start is signalled, it queues a task on
 * the Swing event thread that reports an informational message, read from the resource bundle,
 * through the tracer.
 */
package com.novell.managewise.mib.browser;

import com.novell.managewise.mib.mibbutils.MIBBUtility;
import com.novell.managewise.mib.mibcserver._BrowserClientInterfaceImplBase;
import com.novell.utility.trace.Tracer;

import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

public class MIBBRegImpl extends _BrowserClientInterfaceImplBase
{

  public void displayMessageOnCompilerStart()
  {
    SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            ResourceBundle resources = MIBBUtility.getResourceBundle();
            MIBBUtility.getTracer ().report (Tracer.INFORMATION, Tracer.SYNCHRONOUS,
				resources.getString("ReopenBrowser")); 
          }
        });
  }
}
