/* Stand-in for the vendor ORB API (com.valrovio.vbroker.orb): own code written from its callers in this project. */
package com.valrovio.vbroker.orb;

import java.util.Properties;

/** The settings of an ORB. */
public class PropertyManager
{
  private final Properties _props;

  PropertyManager(Properties props) { _props = props; }

  public String getString(String name, String defaultValue) { return _props.getProperty(name, defaultValue); }
  public int getInt(String name, int defaultValue) { return Integer.parseInt(getString(name, "" + defaultValue)); }
  public boolean getBoolean(String name)
  {
    String v = _props.getProperty(name);
    return v != null && (v.length() == 0 || v.equalsIgnoreCase("true") || v.equals("1"));
  }
}
