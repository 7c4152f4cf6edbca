/*
 * Parses INI text from an in-memory stream and checks lookups: section and property names listed
 * by wildcard pattern in file order, names matched without regard to case, the default returned
 * for a missing property, and ParseException for a property before any section, an unclosed header
 * or a line without '='.
 */
package com.novell.utility.ini;

import static org.junit.jupiter.api.Assertions.*;

import com.novell.utility.ini.parser.ParseException;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class IniProfileTest
{
    private static IniProfile read(String text) throws ParseException
    {
        // getBytes uses the default charset; the test text is ASCII, so the bytes are the same
        // under any common default.
        return new IniProfile(new ByteArrayInputStream(text.getBytes()));
    }

    @Test
    void sectionsAndPropertiesAreListedByPattern() throws Exception
    {
        IniProfile ini = read("; switches\n[Spanning Tree Protocol Disabled Subnet]\nSubnet1 = 10.0.0.0\n"
                              + "[10.1.1.1#3]\nSource1=10.1.1.2#1\nSource2=10.1.1.3#4\nTarget=x\n\n[IP]\nRange1=10.0.0.1-10.0.0.9\n");
        assertEquals(List.of("Spanning Tree Protocol Disabled Subnet", "10.1.1.1#3", "IP"),
                     Collections.list(ini.listSectionNames("*")));
        assertEquals(List.of("10.1.1.1#3"), Collections.list(ini.listSectionNames("*#*")));
        assertEquals(List.of("Source1", "Source2"), Collections.list(ini.listPropertyNames("10.1.1.1#3", "source?")));
        assertEquals("10.0.0.0", ini.getStringValue("spanning tree protocol disabled subnet", "SUBNET1", ""));
        assertEquals("", ini.getStringValue("IP", "Address1", ""));
        // An unknown section gives an empty enumeration, not an exception.
        assertFalse(ini.listPropertyNames("none", "*").hasMoreElements());
    }

    @Test
    void aLineOutsideTheSyntaxIsAParseError()
    {
        assertThrows(ParseException.class, () -> read("Range1=1\n"));
        assertThrows(ParseException.class, () -> read("[IP\n"));
        assertThrows(ParseException.class, () -> read("[IP]\nRange1\n"));
    }
}
