package com.novell.managewise.lego;

import java.util.Properties;

/**
 * The SNMP properties of an agent: the LegoProperties plus communities, port, retries, timeout
 * and authentication. A number that is not given or does not parse is -1, "unset", and the
 * stack then keeps its own default. Two objects are equal, and share a Session, only when all of
 * these match as well.
 */
public class SNMPProperties extends LegoProperties
{
	public final static String READ_COMMUNITY_STRING = "READ_COMMUNITY_STRING";
	public final static String WRITE_COMMUNITY_STRING = "WRITE_COMMUNITY_STRING";
	public final static String NUMBER_OF_RETRIES = "NUMBER_OF_RETRIES";
	/** The retry timeout in milliseconds */
	public final static String RETRY_TIMEOUT = "RETRY_TIMEOUT";
	public final static String TARGET_PORT = "TARGET_PORT";
	public final static String TARGET_IP_PORT = "TARGET_IP_PORT";
	public final static String TARGET_IPX_PORT = "TARGET_IPX_PORT";
	/** "community" or "NCP" */
	public final static String READ_AUTHENTICATION = "READ_AUTHENTICATION";
	public final static String WRITE_AUTHENTICATION = "WRITE_AUTHENTICATION";
	public final static String NCP_SERVER = "NCP_SERVER";

	String m_readCommunityString;
	String m_writeCommunityString;
	int m_numberOfRetries;
	int m_retryTimeout;
	int m_targetPort;
	int m_targetIpPort;
	int m_targetIpxPort;
	String m_readAuthentication;
	String m_writeAuthentication;
	String m_ncpServer;

	public SNMPProperties()
	{
		setProtocolProperties(new Properties());
	}

	public SNMPProperties(Properties properties)
	{
		super(properties);
	}

	public synchronized void setProtocolProperties(Properties properties)
	{
		m_readCommunityString = properties.getProperty(READ_COMMUNITY_STRING);
		m_writeCommunityString = properties.getProperty(WRITE_COMMUNITY_STRING);
		m_numberOfRetries = getInt(properties, NUMBER_OF_RETRIES);
		m_retryTimeout = getInt(properties, RETRY_TIMEOUT);
		m_targetPort = getInt(properties, TARGET_PORT);
		m_targetIpPort = getInt(properties, TARGET_IP_PORT);
		m_targetIpxPort = getInt(properties, TARGET_IPX_PORT);
		m_readAuthentication = properties.getProperty(READ_AUTHENTICATION);
		m_writeAuthentication = properties.getProperty(WRITE_AUTHENTICATION);
		m_ncpServer = properties.getProperty(NCP_SERVER);
		super.setProtocolProperties(properties);
	}

	private static int getInt(Properties properties, String key)
	{
		try
		{
			return Integer.parseInt(properties.getProperty(key).trim());
		}
		catch (RuntimeException e)
		{
			return -1;
		}
	}

	public synchronized Properties getProtocolProperties(Properties properties)
	{
		properties = super.getProtocolProperties(properties);
		put(properties, READ_COMMUNITY_STRING, m_readCommunityString);
		put(properties, WRITE_COMMUNITY_STRING, m_writeCommunityString);
		put(properties, NUMBER_OF_RETRIES, m_numberOfRetries);
		put(properties, RETRY_TIMEOUT, m_retryTimeout);
		put(properties, TARGET_PORT, m_targetPort);
		put(properties, TARGET_IP_PORT, m_targetIpPort);
		put(properties, TARGET_IPX_PORT, m_targetIpxPort);
		put(properties, READ_AUTHENTICATION, m_readAuthentication);
		put(properties, WRITE_AUTHENTICATION, m_writeAuthentication);
		put(properties, NCP_SERVER, m_ncpServer);
		return properties;
	}

	private static void put(Properties properties, String key, String value)
	{
		if (value != null)
			properties.put(key, value);
	}

	private static void put(Properties properties, String key, int value)
	{
		if (value != -1)
			properties.put(key, String.valueOf(value));
	}

	void computeHashCode()
	{
		super.computeHashCode();
		m_hashCode = new StringBuffer(String.valueOf(m_hashCode))
			.append("|").append(m_readCommunityString)
			.append("|").append(m_writeCommunityString)
			.append("|").append(m_targetPort)
			.append("|").append(m_readAuthentication)
			.append("|").append(m_writeAuthentication).toString().hashCode();
	}

	public synchronized boolean equals(Object object)
	{
		if (!super.equals(object) || !(object instanceof SNMPProperties))
			return false;
		SNMPProperties other = (SNMPProperties) object;
		return same(m_readCommunityString, other.m_readCommunityString)
			&& same(m_writeCommunityString, other.m_writeCommunityString)
			&& m_targetPort == other.m_targetPort
			&& m_numberOfRetries == other.m_numberOfRetries
			&& m_retryTimeout == other.m_retryTimeout
			&& equalsIgnoreCase(m_readAuthentication, other.m_readAuthentication)
			&& equalsIgnoreCase(m_writeAuthentication, other.m_writeAuthentication)
			&& same(m_ncpServer, other.m_ncpServer);
	}

	private static boolean same(String str1, String str2)
	{
		return str1 == null ? str2 == null : str1.equals(str2);
	}

	public synchronized String getReadCommunityString()
	{
		return m_readCommunityString;
	}

	public synchronized void setReadCommunityString(String community)
	{
		m_readCommunityString = community;
		computeHashCode();
	}

	public synchronized String getWriteCommunityString()
	{
		return m_writeCommunityString;
	}

	public synchronized void setWriteCommunityString(String community)
	{
		m_writeCommunityString = community;
		computeHashCode();
	}

	public synchronized int getNumberOfRetries()
	{
		return m_numberOfRetries;
	}

	public synchronized void setNumberOfRetries(int retries)
	{
		m_numberOfRetries = retries;
	}

	/** The retry timeout in milliseconds, -1 when unset. */
	public synchronized int getRetryTimeout()
	{
		return m_retryTimeout;
	}

	public synchronized void setRetryTimeout(int timeout)
	{
		m_retryTimeout = timeout;
	}

	public synchronized int getTargetPort()
	{
		return m_targetPort;
	}

	public synchronized void setTargetPort(int port)
	{
		m_targetPort = port;
		computeHashCode();
	}

	public synchronized int getTargetIpPort()
	{
		return m_targetIpPort;
	}

	public synchronized void setTargetIpPort(int port)
	{
		m_targetIpPort = port;
	}

	public synchronized int getTargetIpxPort()
	{
		return m_targetIpxPort;
	}

	public synchronized void setTargetIpxPort(int port)
	{
		m_targetIpxPort = port;
	}

	public synchronized String getReadAuthentication()
	{
		return m_readAuthentication;
	}

	public synchronized void setReadAuthentication(String authentication)
	{
		m_readAuthentication = authentication;
		computeHashCode();
	}

	public synchronized String getWriteAuthentication()
	{
		return m_writeAuthentication;
	}

	public synchronized void setWriteAuthentication(String authentication)
	{
		m_writeAuthentication = authentication;
		computeHashCode();
	}

	public synchronized String getNCPServer()
	{
		return m_ncpServer;
	}

	/** The NCP server when reads authenticate over NCP, otherwise the target address. */
	public synchronized String getTargetAddressForRead()
	{
		return "NCP".equalsIgnoreCase(m_readAuthentication) ? m_ncpServer : getTargetAddress();
	}

	/** The NCP server when writes authenticate over NCP, otherwise the target address. */
	public synchronized String getTargetAddressForWrite()
	{
		return "NCP".equalsIgnoreCase(m_writeAuthentication) ? m_ncpServer : getTargetAddress();
	}
}
