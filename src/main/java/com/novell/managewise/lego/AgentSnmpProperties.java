/*
 * Reads a Properties object of SNMP transport settings into package-visible fields: target host,
 * read and write community, a protocol code, port, retries and timeout. The constructor only
 * delegates to init, which can be called again to re-read a new set. A missing or non-string
 * target address falls back to the loopback address. Numeric fields change only when their key
 * holds a parsable integer, so on a fresh object they stay 0.
 */
package com.novell.managewise.lego;

import com.novell.utility.trace.Tracer;

import java.util.Properties;

/**
 * To store and pass around SNMP protocol properties. 
 *<P>
 * It is an efficient way to exchange SNMP parameter information between {@link DataCollector} 
 * objects and {@link AgentFramework} objects.
 */
public class AgentSnmpProperties {

    /**
     * Protocol codes stored in the protocol field; IP is the value used when no other protocol is
     * recognised.
     */
    public static final int IP = 1;
    public static final int IPX = 2;
    public static final int NCP = 3;
    int retries;
    int timeout;
    int remotePort;
    Properties m_protocolProperties;
    String remoteHost;
    String community;
    String writeCommunity;
    int protocol;

    /**
     * Constructor
     * @param snmpProtocolProperties A <code>Properties</code> object, containing the 
     * specified properties.
     */
    public AgentSnmpProperties(Properties snmpProtocolProperties) {

        init(snmpProtocolProperties);
    }

    /**
     * The properties must be non-null, or the first getProperty call throws a
     * NullPointerException.
     */
    public void init(Properties snmpProtocolProperties) {

        m_protocolProperties = snmpProtocolProperties;
        // Get the value of the properties.
        Object source = null;

        source = m_protocolProperties.getProperty("TARGET_IP_ADDRESS");

        if (source != null) {

            if (source instanceof String) {

                remoteHost = (String)source;
            } else {
                LegoLog.Server.out(Tracer.VERBOSE,
                    "Target address is not in the string format."+
                    " Setting loopback address");
                remoteHost = "127.0.0.1";
            }
        } else {
            LegoLog.Server.out(Tracer.VERBOSE,
                "Target address not set. Defaulting to loopback address.");
            remoteHost = "127.0.0.1";
        }

        // If this key is absent, community keeps its current value, which is null on a fresh
        // object.
        source = m_protocolProperties.getProperty("READ_COMMUNITY_STRING");

        if (source != null) {

            if (source instanceof String) {

                community = (String)source;
            }  else {
                community = "public";
            }
        }

        // The write community starts as a copy of the read community, so it may be null when
        // neither key is present.
        writeCommunity = community; // defaults to the read community

        source = m_protocolProperties.getProperty("WRITE_COMMUNITY_STRING");

        if (source != null && source instanceof String) {

            writeCommunity = (String)source;
        }

        // Reset to IP on every init, so a later call without TRANSPORT_PROTOCOL, or with an
        // unrecognised value such as "TCP", gives IP again.
        protocol = IP;

        source = m_protocolProperties.getProperty("TRANSPORT_PROTOCOL");

        if (source != null && source instanceof String) {

            if (((String)source).equalsIgnoreCase("IPX")) {

                protocol = IPX;
            } else if (((String)source).equalsIgnoreCase("NCP")) {

                protocol = NCP;
            }
            //this is by default ip.
        }

        // A value such as "abc" throws NumberFormatException and leaves remotePort as it was; the
        // retries and timeout blocks below work the same way.
        try {
            source = m_protocolProperties.getProperty("TARGET_PORT");

            if (source instanceof String)
                remotePort = Integer.parseInt((String)source);

        } catch (NumberFormatException e) {
            //keep the previous value
        }
            
        try {
            source = m_protocolProperties.getProperty("NUMBER_OF_RETRIES");
    
            if (source instanceof String)
                retries = Integer.parseInt((String)source);
    
        } catch (NumberFormatException e) {
            //keep the previous value
        }
        
        try {
            source = m_protocolProperties.getProperty("RETRY_TIMEOUT");
    
            if (source instanceof String)
                timeout = Integer.parseInt((String)source);
    
        } catch (NumberFormatException e) {
            //keep the previous value
        }

		if (LegoLog.Server.traceEnabled(Tracer.VERBOSE))
        	LegoLog.Server.out(Tracer.VERBOSE, 
        			"Protocol Properties : "+m_protocolProperties);
    }
}
