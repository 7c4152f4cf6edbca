/*
 * Checks how SNMP settings are stored and read back. A file provider in a fresh temporary
 * directory supplies the default settings, and SNMPProperties turns them into typed values. A save
 * followed by a reload goes through that file. A second test shows how SNMPProperties handles
 * numbers that are missing or do not parse, and how its equality depends on the read community and
 * the target port.
 */
package com.novell.managewise.lego;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.File;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The SNMP settings of a device: kept in a file by FileSnmpPropertiesProvider, read by the stacks
 * and sessions through SNMPProperties.
 */
class SnmpSettingsTest
{
    @TempDir
    File dir;

    @Test
    void fileProviderStartsFromTheDefaultsAndKeepsTheSavedSettings()
    {
        // The temporary directory is new for each test, so this first read finds no file and must
        // return the provider's defaults.
        String file = new File(dir, "Protocol.properties").getPath();
        Properties defaults = new FileSnmpPropertiesProvider(file).getProtocolProperties();
        SNMPProperties snmp = new SNMPProperties(defaults);
        assertEquals("public", snmp.getReadCommunityString());
        assertEquals(161, snmp.getTargetPort());
        assertEquals(3, snmp.getNumberOfRetries());
        assertEquals(1000, snmp.getRetryTimeout());

        // Edits are made on a copy so that the defaults object stays unchanged.
        Properties edited = (Properties)defaults.clone();
        edited.put("TARGET_ADDRESS", "127.0.0.1");
        edited.put("READ_COMMUNITY_STRING", "secret");
        // Separate provider instances save and reload, so the edited values can reach the reload
        // only through the file.
        new FileSnmpPropertiesProvider(file).setProtocolProperties(edited, false, false);

        SNMPProperties reloaded = new SNMPProperties(new FileSnmpPropertiesProvider(file).getProtocolProperties());
        assertEquals("127.0.0.1", reloaded.getTargetAddress());
        assertEquals("secret", reloaded.getReadCommunityString());
    }

    @Test
    void unsetNumbersAreMinusOneAndTheSessionKeyTellsCommunitiesApart()
    {
        Properties p = new Properties();
        p.put("TARGET_ADDRESS", "127.0.0.1");
        p.put("READ_COMMUNITY_STRING", "public");
        // "soon" does not parse as a number, so the getter returns -1, the same as for the port
        // that was never set. The key is also dropped from getProtocolProperties.
        p.put("RETRY_TIMEOUT", "soon");
        SNMPProperties a = new SNMPProperties(p);
        assertEquals(-1, a.getTargetPort());
        assertEquals(-1, a.getRetryTimeout());
        assertEquals(null, a.getProtocolProperties().get("RETRY_TIMEOUT"));

        SNMPProperties b = new SNMPProperties(p);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // The community is set back before the port is changed, so each inequality comes from one
        // field alone.
        b.setReadCommunityString("private");
        assertNotEquals(a, b);
        b.setReadCommunityString("public");
        b.setTargetPort(1161);
        assertNotEquals(a, b);
    }
}
