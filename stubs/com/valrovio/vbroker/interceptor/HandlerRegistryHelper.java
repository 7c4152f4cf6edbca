/* Stand-in for the vendor ORB API (com.valrovio.vbroker.interceptor): own code written from its callers in this project. */
package com.valrovio.vbroker.interceptor;

public abstract class HandlerRegistryHelper
{
  public static HandlerRegistry narrow(org.omg.CORBA.Object obj) { return (HandlerRegistry)obj; }
}
