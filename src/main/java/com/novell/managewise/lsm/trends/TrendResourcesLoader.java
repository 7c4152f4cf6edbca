/*
 * Loads the trend resource bundle on the first request and gives every later caller the same
 * cached instance.
 */
package com.novell.managewise.lsm.trends;

import java.util.ResourceBundle;

public class TrendResourcesLoader
{
   private static ResourceBundle trendBundle;
   
   public static ResourceBundle loadTrendBundle()
   {
      if (trendBundle == null)
         trendBundle = 
            ResourceBundle.getBundle("com.novell.managewise.lsm.trends.TrendBundle");
      return trendBundle;
   }
}
