/*
 * Builds the SNMP settings of one console object on first request and caches them. Addresses and
 * stored SNMP attributes come from the object's properties, or, for an object of the maps
 * namespace with neither IP nor IPX addresses, from the maps' computer record; the attributes also
 * set the two flags telling whether authentication and communication use the global settings. Keys
 * missing from the cache fall back to the global Properties, and setProtocolProperties replaces
 * the cache and flags outright.
 */
package com.novell.utility.snmp;

import com.novell.application.console.objectdata.ObjectProperties;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.managewise.lego.SNMPProperties;
import com.novell.managewise.lego.SnmpPropertiesProvider;
import com.novell.managewise.maps.atlasapi.ManagewiseView;
import com.novell.managewise.maps.atlassnapins.AtlasSn;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemgmt.SNMPAttributes;

import java.util.Properties;

/**
 * The SNMP properties of a discovered node: its first IP (else IPX) address and the SNMP
 * attributes stored with it, over the global properties. Changes are kept for the session.
 */
public class C1SnmpPropertiesProvider implements SnmpPropertiesProvider
{
	private ObjectEntry m_entry;
	/**
	 * Null until built or set; once non-null it is returned as it is, without reading the object
	 * again.
	 */
	private Properties m_properties;
	private Properties m_globalProperties;
	/**
	 * Both flags stay true unless stored attributes say custom data is used, or
	 * setProtocolProperties changes them.
	 */
	private boolean m_globalAuthentication = true;
	private boolean m_globalCommunication = true;

	public C1SnmpPropertiesProvider(ObjectEntry entry)
	{
		m_entry = entry;
	}

	public synchronized Properties getCustomProperties()
	{
		if (m_properties == null)
		{
			// The global Properties become defaults captured here, so getProperty finds global
			// values for absent keys, while a later setGlobalProperties doesn't reach this cache.
			m_properties = new Properties(getGlobalProperties());
			String[] ip = ObjectProperties.getStringArray(m_entry, "IPAddresses:String[]");
			String[] ipx = ObjectProperties.getStringArray(m_entry, "IPXAddresses:String[]");
			com.novell.managewise.maps.atlasdb.SNMPAttributes attributes = (SNMPAttributes)ObjectProperties.getObject(m_entry,
				"MW_SNMPAttribues:" + SNMPAttributes.class.getName());
			// a computer of the maps: its addresses and SNMP settings as the maps keep them
			if (ip == null && ipx == null && m_entry.getObjectType().getNamespace() instanceof AtlasSn)
			{
				ip = ManagewiseView.getComputerAttribs(m_entry).getIPAddress();
				ipx = ManagewiseView.getComputerAttribs(m_entry).getIPXAddress();
				try
				{
					attributes = ((AtlasSn)m_entry.getObjectType().getNamespace()).getAtlasSnObject(m_entry).getSNMPAttributes();
				}
				catch (Exception e)
				{
				}
			}
			// Only the first address is used, and IP wins over IPX: ip {a, b} with ipx {c} gives
			// target a over IP.
			if (ip != null && ip.length > 0)
			{
				m_properties.put(SNMPProperties.TARGET_IP_ADDRESS, ip[0]);
				m_properties.put(SNMPProperties.TARGET_ADDRESS, ip[0]);
				m_properties.put(SNMPProperties.TRANSPORT_PROTOCOL, SNMPProperties.IP);
			}
			else if (ipx != null && ipx.length > 0)
			{
				m_properties.put(SNMPProperties.TARGET_ADDRESS, ipx[0]);
				m_properties.put(SNMPProperties.TRANSPORT_PROTOCOL, SNMPProperties.IPX);
			}
			if (attributes != null)
			{
				m_globalCommunication = !attributes.useCustomCommData();
				m_globalAuthentication = !attributes.useCustomAuthData();
				if (!m_globalAuthentication)
				{
					put(SNMPProperties.READ_COMMUNITY_STRING, attributes.getReadCommunityString());
					put(SNMPProperties.WRITE_COMMUNITY_STRING, attributes.getWriteCommunityString());
				}
				if (!m_globalCommunication)
				{
					put(SNMPProperties.RETRY_TIMEOUT, String.valueOf(attributes.getTimeOut()));
					put(SNMPProperties.NUMBER_OF_RETRIES, String.valueOf(attributes.getNumberOfRetries()));
					put(SNMPProperties.TARGET_IP_PORT, String.valueOf(attributes.getIPPort()));
					put(SNMPProperties.TARGET_IPX_PORT, String.valueOf(attributes.getIPXPort()));
					// the port of the transport in use, which the SNMP stack reads
					put(SNMPProperties.TARGET_PORT, String.valueOf(ip != null && ip.length > 0 ? attributes.getIPPort() : attributes.getIPXPort()));
				}
			}
		}
		return m_properties;
	}

	private void put(String key, String value)
	{
		// Properties rejects null values with NullPointerException, so an absent attribute string
		// is skipped and its key keeps the global default.
		if (value != null)
			m_properties.put(key, value);
	}

	public synchronized void setProtocolProperties(Properties props, boolean setGlobalAuth, boolean setGlobalCommProps)
	{
		// The given object becomes the cache; passing null makes the next read rebuild it from the
		// object, and the flags then change only if stored attributes are found.
		m_properties = props;
		m_globalAuthentication = setGlobalAuth;
		m_globalCommunication = setGlobalCommProps;
	}

	public synchronized Properties getProtocolProperties()
	{
		return getCustomProperties();
	}

	public synchronized Properties getGlobalProperties()
	{
		if (m_globalProperties == null)
			m_globalProperties = NodeSnapin.getDefaultProperties();
		return m_globalProperties;
	}

	public synchronized void setGlobalProperties(Properties globalProps)
	{
		m_globalProperties = globalProps;
	}

	public synchronized boolean isGlobalAuthentication()
	{
		// Building the cache first lets the flag reflect the stored attributes before it is
		// returned.
		getCustomProperties();
		return m_globalAuthentication;
	}

	public synchronized boolean isGlobalCommunication()
	{
		getCustomProperties();
		return m_globalCommunication;
	}
}
