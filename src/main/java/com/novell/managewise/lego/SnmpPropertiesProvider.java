package com.novell.managewise.lego;

import java.util.Properties;

/**
 * Supplies the custom, protocol and global Properties for an SNMP entity. The two flags say
 * whether global authentication and communication settings apply.
 */
public interface SnmpPropertiesProvider
{
   /* get various user defined protocol properties.
    * */
   public Properties getCustomProperties();
   /*
    * set various protocol existing protocol properties.
    * */
   public void setProtocolProperties(Properties props, boolean setGlobalAuth, boolean setGlobalCommProps);
   /* get the protocol properties. */
   public Properties getProtocolProperties();

   /* get the global properties for all protocol entities. */
   public Properties getGlobalProperties();

   public void setGlobalProperties(Properties globalProps);

   public boolean isGlobalAuthentication();
   
   public boolean isGlobalCommunication();
}
