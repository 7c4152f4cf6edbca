/*
 * Supplies SNMP protocol settings backed by a properties file. The first read loads the file over
 * a set of defaults and caches the result, and later reads return that same cached object. Writing
 * replaces the cache and rewrites the whole file. Global properties come from the same cache,
 * their setter does nothing, and both global flags report false. Every public method is
 * synchronized, so access to the shared cache is serialized.
 */
package com.novell.managewise.lego;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;

/**
 * Implementation of the SnmpPropertiesProvider that stores the properties in a external file.
 *
 */

public class FileSnmpPropertiesProvider implements SnmpPropertiesProvider {
    /**
     * Cached properties; null until the first getCustomProperties or setProtocolProperties call.
     */
    Properties m_properties;
    Properties m_DefaultProperties;
    String m_fileName;

    /**
     * Defaults for the file-name-only constructor, turned into Properties through
     * getProtocolProperties.
     */
    private SNMPProperties buildDefaultProperties() {
        SNMPProperties prop = new SNMPProperties();
        prop.setTargetAddress("203.0.113.14");
        prop.setProxyAddress("<<LOCAL>>");
        prop.setTransportProtocol("IP");
        prop.setReadCommunityString("public");
        prop.setWriteCommunityString("public");
        prop.setRetryTimeout(1000);
        prop.setTargetPort(161);
        prop.setNumberOfRetries(3);
        prop.setWriteAuthentication("community");
        prop.setReadAuthentication("community");
        return prop;
    }

    public FileSnmpPropertiesProvider(String file_name) {
        // The cast selects the Properties overload; the built defaults are then set on top.
        this(file_name, (Properties) null);
        setDefaultProperties(buildDefaultProperties());
    }

    public FileSnmpPropertiesProvider(String file_name, SNMPProperties properties) {
        this(file_name, properties.getProtocolProperties());
    }

    public FileSnmpPropertiesProvider(String file_name, Properties defaultProperties) {
        m_DefaultProperties = defaultProperties;
        m_fileName = file_name;
    }

    /**
     * Matters only before the first read fills the cache, since getCustomProperties returns the
     * cached object from then on.
     */
    public synchronized void setDefaultProperties(Properties p) {
        m_DefaultProperties = p;
    }

    public synchronized void setDefaultProperties(SNMPProperties p) {
        m_DefaultProperties = p.getProtocolProperties();
    }

    public synchronized Properties getCustomProperties() {
        if (m_properties == null) {
            //default properties
            if (m_DefaultProperties == null) {
                m_properties = new Properties();
            }
            else {
                // The defaults object itself is used, not a copy, so entries loaded from the file
                // are written into it too.
                m_properties = m_DefaultProperties;
            }

            FileInputStream in = null;
            try {
                in = new FileInputStream(m_fileName);
                m_properties.load(in);
            }
            catch (IOException foo) {
                // With no readable file the result is the defaults, or an empty set; the cache is
                // still filled, so the file is not read again.
                System.out.println("No Protocols.properties file found, using defaults.");
            }
            if (in != null) {
                try {
                    in.close();
                }
                catch (IOException ioe) {}
            }
        }
        return m_properties;
    }

    public synchronized void setProtocolProperties(Properties p, boolean snmp_authentication, boolean snmp_protocol) {
        // The given object becomes the cache even if writing the file fails.
        m_properties = p;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(m_fileName);
            // Overwrites the file with every entry of p under a header comment holding the current
            // time.
            m_properties.save(out,
                              new StringBuffer("Protocol Properties last updated : ").append(new Date(System.
                    currentTimeMillis())).toString());
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }

        if (out != null) {
            try {
                out.close();
            }
            catch (IOException e) {
                System.out.println(new StringBuffer("Excpetion Message : ").append(e.getMessage()).toString());
                e.printStackTrace();
            }

        }
    }

    public synchronized Properties getProtocolProperties() {
        return getCustomProperties();
    }

    public synchronized Properties getGlobalProperties() {
        return getCustomProperties();
    }

    public synchronized void setGlobalProperties(Properties p) {}

    public synchronized boolean isGlobalAuthentication() {
        return false;
    }

    public synchronized boolean isGlobalCommunication() {
        return false;
    }
}
