/*
 * Holds the settings for one ping target in one Serializable bean: its name, address and address
 * type, service name and port, and the poll interval and timeout, each with a separate unit code.
 * The no-argument constructor leaves the strings null and the numbers zero, so callers fill the
 * fields through the setters and read them back through the getters.
 */
package com.novell.managewise.pingconsole;

import java.io.Serializable;

/**
 * This class contains the information related to a target to be added to the
 * database of persistent targets in a single MW domain.
 */
public class PingPersistentTargetInfo implements Serializable
{
    private String address;
    /**
     * Only toString interprets this value: 1 prints as IP, and any other value, including the
     * default 0, prints as IPX.
     */
    private int addressType;
    private int port;
    private String serviceName;
    /**
     * Interval and timeout are plain counts. Their meaning depends on the matching unit fields,
     * which toString does not print.
     */
    private int interval;
    private int intervalUnit;
    private int timeout;
    private int timeoutUnit;
    private String name;

    public PingPersistentTargetInfo()
    {
    }

    public void setName(String val)
    {
      name = val;
    }


    public void setAddress(String strAddress)
    {
      address = strAddress;
    }


    public void setAddressType(int val)
    {
      addressType = val;
    }


    public void setPort(int val)
    {
      port = val;
    }


    public void setServiceName(String strService)
    {
      serviceName = strService;
    }


    public void setInterval(int val)
    {
      interval = val;
    }


    public void setIntervalUnit(int val)
    {
      intervalUnit = val;
    }


    public void setTimeout(int val)
    {
      timeout = val;
    }


    public void setTimeoutUnit(int val)
    {
      timeoutUnit = val;
    }


    public String getName()
    {
      return name;
    }


    public String getAddress()
    {
      return address;
    }


    public int getAddressType()
    {
      return addressType;
    }


    public int getPort()
    {
      return port;
    }


    public String getServiceName()
    {
      return serviceName;
    }


    public int getInterval()
    {
      return interval;
    }


    public int getIntervalUnit()
    {
      return intervalUnit;
    }


    public int getTimeout()
    {
      return timeout;
    }


    public int getTimeoutUnit()
    {
      return timeoutUnit;
    }

    public String toString()
    {
      String retInfo=null;
      // address type 1 is IP, anything else is IPX
      if(addressType == 1)
        retInfo = new String("IP");
      else
        retInfo = new String("IPX");

      retInfo = name + ":" + address + "(" + retInfo + "):" +
        serviceName + "(" + port + ")" + ":(Interval-" + interval + "):(Timeout-" +
        timeout + ")";
      return retInfo;
    }

}
