package com.novell.managewise.lego;

import java.util.Properties;

/**
 * This class is a container for all the properties that are
 * required by any Snmp class.
 */
public class LegoProperties 
{

	/** The key for protocol */
	public final static String PROTOCOL = "PROTOCOL"; 

	/** The key for proxy address */
	public final static String MWSERVER_IP_ADDRESS = "MWSERVER_IP_ADDRESS"; 

	/** The key for proxy address. Used in element properties */
	public final static String PROXY_ADDRESS = "PROXY_ADDRESS";

	/** The key for proxy domain */
	public final static String PROXY_DOMAIN_NAME = "PROXY_DOMAIN";

	/** The key for transport protocol */
	public final static String TRANSPORT_PROTOCOL = "TRANSPORT_PROTOCOL"; 

	/** The key for target address */
	public final static String TARGET_IP_ADDRESS = "TARGET_IP_ADDRESS";

	/** The key for target address */
	public final static String TARGET_ADDRESS = "TARGET_ADDRESS";

    /** Default protocol used is SNMP*/
    public final static String SNMP = "SNMP";

	/** Denotes the server on which the device resides*/
	public final static String LOCAL = "<<LOCAL>>";

	/** Denotes the LOCALHOST (127.0.0.1) */
	public final static String LOCALHOST = "localhost";

	/** Constants representing the default transport protocols*/
	public final static String IP = "IP";
	public final static String IPX = "IPX";

	/**
	 * The following fields associate a device with a server.
	 */
	String m_protocol;
	String m_proxyAddress;
	String m_transportProtocol;
	String m_targetAddress;
	String m_proxyDomain;
	/**
	 * Only valid after computeHashCode has run; the no-argument constructor leaves it at 0 and all
	 * fields null.
	 */
	protected int m_hashCode;

	public LegoProperties()
	{
	}

	public LegoProperties(Properties properties)
	{
		setProtocolProperties(properties);
	}

	/**
	 * Compute the hashcode
	 */
	void computeHashCode()
	{
		String key = new StringBuffer(String.valueOf(foldCase(m_protocol)))
						.append("|")
						.append(m_proxyDomain)
						.append("|")
						.append(foldCase(m_proxyAddress))
						.append("|")
						.append(foldCase(m_transportProtocol))
						.append("|")
						.append(foldCase(m_targetAddress)).toString();
		// The hash is cached, so every change to one of the five fields must be followed by
		// computeHashCode, or hashCode() goes stale.
		m_hashCode = key.hashCode();
	}

	/**
	 * Folds case per character, consistent with String.equalsIgnoreCase. Null stays null.
	 */
	private static String foldCase(String str)
	{
		if (str == null)
			return null;
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++)
			chars[i] = Character.toLowerCase(Character.toUpperCase(chars[i]));
		return new String(chars);
	}

	/**
	 * Overridden equals method.
	 */
	public synchronized boolean equals(Object object)
	{
		if (this == object)
			return true;

		/* First, it's got to be non-null and an instance of LegoProperties */
		if ((object == null) || !(object instanceof LegoProperties))
			return false;

		LegoProperties identity = (LegoProperties) object;

		/* Second, everything's got to match */
		if (!equalsIgnoreCase(m_protocol, identity.m_protocol))
			return false;

		if (!equalsIgnoreCase(m_proxyAddress, identity.m_proxyAddress))
			return false;

		// The proxy domain is compared case-sensitively, unlike the other four fields.
		if (m_proxyDomain == null)
		{
			if (identity.m_proxyDomain != null)
				return false;
		}
		else
		{
			if (!m_proxyDomain.equals(identity.m_proxyDomain))
				return false;
		}

		if (!equalsIgnoreCase(m_transportProtocol, identity.m_transportProtocol))
			return false;
	
		if (!equalsIgnoreCase(m_targetAddress, identity.m_targetAddress))
			return false;

		/* The're equal */
		return true;
	}

	/**
	 * Method to determine whether two string are equal. These strings
	 * are case insensitive. Also, both or either of the strings can
	 * be null. If both strings are null, they are considered to be
	 * equal.
	 *
	 * @param str1 The first string.
	 * @param str2 The second string.
	 * @return True if both the strings are equal else false.
	 */
	protected static boolean equalsIgnoreCase(String str1, String str2)
	{
		if (str1 == null)
		{
			return (str2 == null? true : false);
		}
	
		return (str1.equalsIgnoreCase(str2));
	}

	public synchronized void setProtocolProperties(Properties properties)
	{
		// Missing keys fall back to SNMP for the protocol and IP for the transport, so neither is
		// null after this call.
		m_protocol = properties.getProperty(PROTOCOL, SNMP);

		// Proxy address is given precedence over MWSERVER_IP_ADDRESS.
		// If neither is specified, the local server is taken to be the proxy.
		m_proxyAddress = properties.getProperty(PROXY_ADDRESS);
		if (m_proxyAddress == null)
			m_proxyAddress = properties.getProperty(MWSERVER_IP_ADDRESS, LegoProperties.LOCAL);

        m_proxyDomain = properties.getProperty(PROXY_DOMAIN_NAME);
		
		// TARGET_ADDRESS wins over TARGET_IP_ADDRESS; the target stays null if neither is present.
		m_targetAddress = properties.getProperty(TARGET_ADDRESS);
		if (m_targetAddress == null)
			m_targetAddress = properties.getProperty(TARGET_IP_ADDRESS);

		m_transportProtocol = properties.getProperty(TRANSPORT_PROTOCOL, IP);

		// Runs last, once every field has its final value.
		computeHashCode();
	}

	public synchronized Properties getProtocolProperties()
	{
		return getProtocolProperties(null);
	}

	/**
	 * Writes only non-null fields, overwriting existing keys in the given object, which is also
	 * the one returned. The proxy and target always go out under PROXY_ADDRESS and TARGET_ADDRESS,
	 * never under MWSERVER_IP_ADDRESS or TARGET_IP_ADDRESS.
	 */
	public synchronized Properties getProtocolProperties(Properties properties)
	{
		if (properties == null) {
			properties = new Properties();
		}

		if (m_protocol != null) {
			properties.put(PROTOCOL, m_protocol);
		}

		if (m_proxyAddress != null) {
			properties.put(PROXY_ADDRESS, m_proxyAddress);
		}

		if (m_proxyDomain != null) {
			properties.put(PROXY_DOMAIN_NAME, m_proxyDomain);
		}
		
		if (m_targetAddress != null) {
			properties.put(TARGET_ADDRESS, m_targetAddress);
		}

		if (m_transportProtocol != null) {
			properties.put(TRANSPORT_PROTOCOL, m_transportProtocol);
		}

		return properties;
	}

	/**
	 * Method to retrieve the protocol.
	 */
	public synchronized String getProtocol()
	{
		return m_protocol;
	}

	/**
	 * Method to set the protocol.
	 */
	public synchronized void setProtocol(String protocol)
	{
		// A null argument throws NullPointerException. A value that differs only in case is
		// ignored, so the old spelling and hash are kept.
		if (protocol.equalsIgnoreCase(m_protocol))
			return;

		m_protocol = protocol;
		computeHashCode();
	}

	/**
	 * Method to retrieve the proxy address.
	 */
	public synchronized String getProxyAddress()
	{
		return m_proxyAddress;
	}

	/**
	 * Method to set the address of the proxy agent.
	 */
	public synchronized void setProxyAddress(String address)
	{
		if (address.equalsIgnoreCase(m_proxyAddress))
			return;

		m_proxyAddress = address;
		computeHashCode();
	}

	/**
	 * Method to return the proxy domain. 
	 */
	public synchronized String getProxyDomain()
	{
		return m_proxyDomain;
	}

	/**
	 * Method to set the proxy domain. 
	 */
	public synchronized void setProxyDomain(String domain)
	{
		// Unlike the other setters, this one accepts null and always rehashes.
		m_proxyDomain = domain; 
		computeHashCode();
	}

	/**
	 * Method to retrieve the transport protocol.
	 */
	public synchronized String getTransportProtocol()
	{
		return m_transportProtocol;
	}

	/**
	 * Method to set the transport protocol to be used for IPX or IP communication.
	 */
	public synchronized void setTransportProtocol(String transport)
	{
		if (transport.equalsIgnoreCase(m_transportProtocol))
			return;

		m_transportProtocol = transport;
		computeHashCode();
	}

	/**
	 * Method to retrieve the target address.
	 */
	public synchronized String getTargetAddress()
	{
		return m_targetAddress;
	}

	/**
	 * Method to set the target address.
	 */
	public synchronized void setTargetAddress(String address)
	{
		if (address.equalsIgnoreCase(m_targetAddress))
			return;

		m_targetAddress = address;
		computeHashCode();
	}

	/**
	 * Method to retrieve the hashcode
	 */
	public synchronized int hashCode()
	{
		return m_hashCode;
	}

/**
 * The first and third hashes match, because a missing MWSERVER_IP_ADDRESS and an explicit LOCAL
 * both give <<LOCAL>>. The second differs because the proxy became "localhost".
 */
public static void main(String[] origanal)
{	
			Properties protocolProperties = new Properties();
			protocolProperties.put(PROTOCOL, "SNMP");
			protocolProperties.put(TARGET_ADDRESS, "203.0.113.14");

			LegoProperties props1 = new LegoProperties(protocolProperties);
			System.out.println(new StringBuffer("HashCode : ").append(props1.hashCode()).toString());

			props1.setProxyAddress("localhost");
			System.out.println(new StringBuffer("HashCode : ").append(props1.hashCode()).toString());

			protocolProperties.put(MWSERVER_IP_ADDRESS, LOCAL);
			LegoProperties props2 = new LegoProperties(protocolProperties);
			System.out.println(new StringBuffer("HashCode : ").append(props2.hashCode()).toString());
}
}
