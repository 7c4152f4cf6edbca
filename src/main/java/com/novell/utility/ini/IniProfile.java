/*
 * The constructor reads the stream line by line into a map from the lower-cased section name to a
 * pair of the name as written and its property map, which in turn maps each lower-cased property
 * name to its name as written and its value. Lookups lower-case the asked name to find an entry,
 * while the list methods return the names as written; the linked maps keep the order in which each
 * name first appeared.
 */
package com.novell.utility.ini;

import com.novell.utility.ini.parser.ParseException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * The sections and properties of an ini file:
 * <pre>
 * ; comment
 * [Section name]
 * Property=value
 * </pre>
 * Names are matched without regard to case, and the list methods take a pattern in which "*"
 * stands for any run of characters and "?" for one character. Names are listed in file order.
 */
public class IniProfile
{
    private final LinkedHashMap m_sections = new LinkedHashMap();

    public IniProfile(InputStream in) throws ParseException
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        LinkedHashMap section = null;
        int lineNumber = 0;
        try {
            for (String line; (line = reader.readLine()) != null; ) {
                lineNumber++;
                line = line.trim();
                if (line.length() == 0 || line.startsWith(";") || line.startsWith("#"))
                    continue;
                if (line.startsWith("[")) {
                    // Blank and comment lines are already skipped, so a trimmed line opening with
                    // "[" must close with "]"; the name between is trimmed, and "[]" gives an
                    // empty section name.
                    if (!line.endsWith("]"))
                        throw new ParseException("line " + lineNumber + ": ']' expected");
                    String name = line.substring(1, line.length() - 1).trim();
                    // A section named again, in any case, reuses its first map, so its properties
                    // merge with the earlier ones.
                    section = getSection(name);
                    if (section == null) {
                        section = new LinkedHashMap();
                        m_sections.put(name.toLowerCase(), new Object[] {name, section});
                    }
                    continue;
                }
                int equals = line.indexOf('=');
                // An index of 0 is a line starting with "=", that is an empty name; a property
                // before any section header is rejected too.
                if (equals <= 0 || section == null)
                    throw new ParseException("line " + lineNumber + ": property outside a section or without '='");
                String name = line.substring(0, equals).trim();
                // A property given twice keeps its first place in the order but takes the later
                // spelling and value.
                section.put(name.toLowerCase(), new String[] {name, line.substring(equals + 1).trim()});
            }
            in.close();
        } catch (IOException e) {
            // Reading errors are reported as parse errors with the number of the last line read.
            throw new ParseException("line " + lineNumber + ": " + e.getMessage());
        }
    }

    public Enumeration listSectionNames(String pattern)
    {
        Vector names = new Vector();
        for (Object section : m_sections.values()) {
            String name = (String) ((Object[]) section)[0];
            if (matches(pattern, name))
                names.addElement(name);
        }
        return names.elements();
    }

    public Enumeration listPropertyNames(String sectionName, String pattern)
    {
        Vector names = new Vector();
        LinkedHashMap section = getSection(sectionName);
        if (section != null) {
            for (Object property : section.values()) {
                String name = ((String[]) property)[0];
                if (matches(pattern, name))
                    names.addElement(name);
            }
        }
        return names.elements();
    }

    public String getStringValue(String sectionName, String propertyName, String defaultValue)
    {
        LinkedHashMap section = getSection(sectionName);
        String[] property = (section == null) ? null : (String[]) section.get(propertyName.toLowerCase());
        return (property == null) ? defaultValue : property[1];
    }

    private LinkedHashMap getSection(String name)
    {
        Object[] section = (Object[]) m_sections.get(name.toLowerCase());
        return (section == null) ? null : (LinkedHashMap) section[1];
    }

    private static boolean matches(String pattern, String name)
    {
        StringBuffer regex = new StringBuffer();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            // Each character other than * and ? is quoted, so dots or brackets in a pattern match
            // only themselves; DOTALL lets * cover any character, and matches() needs the whole
            // name to fit, so "sys*" matches "System" but not "MySystem".
            if (c == '*')
                regex.append(".*");
            else if (c == '?')
                regex.append('.');
            else
                regex.append(Pattern.quote(String.valueOf(c)));
        }
        return Pattern.compile(regex.toString(),
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(name).matches();
    }
}
