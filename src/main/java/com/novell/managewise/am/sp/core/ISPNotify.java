package com.novell.managewise.am.sp.core;

/**
 * Title:        MW
 *
 * Description:  Alarm Sub System
 */

public interface ISPNotify
{
   /**
    * Called with an action code and the name of the affected service provider.
    */
   public abstract void SPChangeNotify(int spaction, String spname);
}
