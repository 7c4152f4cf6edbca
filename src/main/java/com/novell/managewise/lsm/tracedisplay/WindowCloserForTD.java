package com.novell.managewise.lsm.tracedisplay;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes down the trace display when its window has been closed.
 */
class WindowCloserForTD extends WindowAdapter
{
  TDisplayMain tdmain_;

   public WindowCloserForTD(TDisplayMain tdmain)
   {
     tdmain_ = tdmain;
   }


   public void windowClosed(WindowEvent e)
   {
      if(null != tdmain_.pktpackage_&& null != tdmain_.tracefile_)
      {
         tdmain_.closeDown(null);
      }
   }
}
