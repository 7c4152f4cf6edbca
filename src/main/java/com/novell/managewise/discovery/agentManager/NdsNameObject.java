package com.novell.managewise.discovery.agentManager;

import com.novell.managewise.discovery.consolidator.DiscoveryRecord;

import java.io.Serializable;
import java.util.Properties;

/**
 * A serializable carrier for one server's names and addresses. Its fields are public and set
 * directly by callers.
 */
public class NdsNameObject implements Serializable{

	/** type of server nme: IP, IPX */
    public String m_transport;

    /** Bindery Name of the server */
	public String m_binderyName; 

	/** Nds Name of the server */
	public String m_ndsName;

    /** Physical Address */
    public byte m_macAddress[];

    /** Address of a Layer-3 or higher network
	 *  if there is more than one address, the transport field is used
	 *  to direct the selection of the address - it is ignored if
	 *  there is only one address
	 */
	public byte m_l3Address[];

	/**
	 * Set only by the six-argument constructor. The four-argument one leaves this and m_macAddress
	 * null.
	 */
	public String[] m_communityStrings;
	
    /** data supplied by consolidators to suppliers
     *
     */
    public DiscoveryRecord m_discoveryRecord;

    /** additional subnet mask
     */
    protected boolean needSubnetMask = false;
    /**
     * needSubnetMask is protected, which still lets classes in this package, such as GetSlpNames,
     * set it.
     */
    public byte m_subnetMask[];

    /** 
     *  protocols properties.
     */
    public Properties m_properties;

    /**
     * The bindery name comes first here, and the NDS name fifth.
     */
    public NdsNameObject(String bindery, String transport,
						 byte layer3_addr[],
						 byte mac_addr[],
						 String ndsName, String[] communityStrings){
		m_binderyName = bindery;
        m_transport = transport;
        m_macAddress = mac_addr;
		m_l3Address = layer3_addr;
		m_ndsName = ndsName;
		m_communityStrings = communityStrings;
    }

    /**
     * The NDS name comes first here. Community strings and the MAC address stay null.
     */
    public NdsNameObject(String ndsName, String bindery, String transport,
						 byte layer3_addr[] ){
		m_ndsName = ndsName;
		m_binderyName = bindery;
        m_transport = transport;
		m_l3Address = layer3_addr;
    }

    public void setDiscoveryRecord(DiscoveryRecord d)
    {
        m_discoveryRecord = d;
    }

    public DiscoveryRecord getDiscoveryRecord()
    {
        return m_discoveryRecord;
    }

    public void setProtocolProperties( Properties p)
    {
        this.m_properties = p;
    }

    public Properties getProtocolProperties()
    {
        return m_properties;
    }

}
