package com.novell.application.rbs;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * RbsIpAddress class represents information needed to identify server on the network
 */
public class RbsIpAddress {
  private InetAddress m_InetAddr;
  private String m_HostName;
  private String m_IPAddr;

  /**
   * RbsIpAddress Constructor
   * @param hostName Can be given as host name or as Ip address value.
   * Examples for hostName are:  "localHost", "203.0.113.10" and "server.example"
   */
  public RbsIpAddress(String hostName) throws RbsException {
    try {
      // "localHost" is matched in any case and mapped to this machine's address. A null hostName
      // fails here.
      if (hostName.equalsIgnoreCase("localHost")) {
        m_InetAddr = InetAddress.getLocalHost();
      } else {
        m_InetAddr = InetAddress.getByName(hostName);
      }
    } catch (UnknownHostException ex) {
      throw new RbsException(ex);
    }
    
    // Only the first four bytes are formatted, which assumes an IPv4 address.
    byte b[] = m_InetAddr.getAddress();
    // Java bytes are signed, so adding 256 to negative values gives 0 to 255; for example, byte
    // -64 becomes 192.
    m_IPAddr = Integer.toString((b[0] >= 0) ? b[0] : 256 + b[0]);
    m_IPAddr += ".";
    m_IPAddr += Integer.toString((b[1] >= 0) ? b[1] : 256 + b[1]);
    m_IPAddr += ".";
    m_IPAddr += Integer.toString((b[2] >= 0) ? b[2] : 256 + b[2]);
    m_IPAddr += ".";
    m_IPAddr += Integer.toString((b[3] >= 0) ? b[3] : 256 + b[3]);

    // May do a reverse lookup when the name given was an address literal.
    m_HostName = m_InetAddr.getHostName();
  }

  /**
   * returns Ip address
   */
  public String getIPAddress() {
    return m_IPAddr;
  }

  /**
   * returns host name
   */
  public String getHostName() {
    return m_HostName;
  }

}
