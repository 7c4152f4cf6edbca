package com.novell.managewise.lsm.stations;

import java.util.ResourceBundle;

/**
 * 
 *
 * StationsResourceLoader: This class loads the resourece bundle
 *   for the strings used in the stations LSM snapins.
 *
 */

public class StationsResourceLoader 
{
  /**
   * Each bundle is loaded on first use and the same instance is returned afterwards. If getBundle
   * throws MissingResourceException, the field stays null and the next call tries again.
   */
  private static ResourceBundle stationsBundle = null;
  private static ResourceBundle propertiesBundle = null;
  public static ResourceBundle loadStationsBundle()
  {
    if (stationsBundle == null)
    {
        stationsBundle = ResourceBundle.getBundle("com.novell.managewise."
          +"lsm.stations.StationsBundle");
    }
    return stationsBundle;
  }
    public static ResourceBundle loadPropertiesBundle()
    {
      if (propertiesBundle == null)
    {
        propertiesBundle = ResourceBundle.getBundle("LSMParameters");
    }
    return propertiesBundle;
  }
  
}
