/*
 * Parses an INI-style profile into memory and serves case-insensitive lookups and listings. Every
 * constructor path ends in the stream constructor, which passes each key line to setStringValue,
 * the only writer of the two shared collections. find, used by both the getters and
 * setStringValue, scans a section's pairs in order. The listing methods filter section or key
 * names through matches. A section header with no keys under it is never recorded, so it is
 * neither listed nor found.
 */
package com.novell.application.rbs.profile;

import com.novell.application.rbs.RbsEnumeration;
import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsVector;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A profile in INI form: "[section]" lines, each followed by "key=value" lines; lines starting
 * with ';' or '#' are comments. Section and key names are matched without regard to case, and
 * keep the order in which they were read or set. For example nds.ini:
 * <pre>
 * [Tree]
 * name=MWTREE
 * server=SERVER1.MW
 * user=Admin.MW
 * [SERVER1.MW]
 * service 1=Topology Role.MW
 * [Topology Role.MW]
 * type=Topology Database
 * </pre>
 */
public class RbsProfile
{
    /**
     * Holds section names in their first-seen spelling and order. m_Entries maps each lower-cased
     * name to a Vector of {key, value} arrays, and setStringValue adds to both together.
     */
    private Vector m_Sections = new Vector();
    private Hashtable m_Entries = new Hashtable();

    public RbsProfile()
    {
    }

    public RbsProfile(String fileName) throws RbsException
    {
        // open wraps a file that cannot be opened in RbsException, so parsing never starts.
        this(open(fileName));
    }

    public RbsProfile(InputStream is) throws RbsException
    {
        if (is == null)
            throw new RbsException("Profile not found");
        try
        {
            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            // While this is null, key lines that come before the first header are dropped.
            String section = null;
            String line;
            while ((line = in.readLine()) != null)
            {
                line = line.trim();
                // This is computed before the header test, so "[a=b]" is still a header. eq > 0
                // drops lines that start with '=', and only the first '=' splits, so "a=b=c"
                // stores key a with value "b=c".
                int eq = line.indexOf('=');
                if (line.startsWith("[") && line.endsWith("]"))
                    section = line.substring(1, line.length() - 1).trim();
                else if (section != null && eq > 0 && !line.startsWith(";") && !line.startsWith("#"))
                    setStringValue(section, line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
            in.close();
        }
        catch (IOException e)
        {
            throw new RbsException(e);
        }
    }

    private static InputStream open(String fileName) throws RbsException
    {
        try
        {
            return new FileInputStream(fileName);
        }
        catch (IOException e)
        {
            throw new RbsException(e);
        }
    }

    public String getStringValue(String section, String key, String defaultValue)
    {
        return getPropertyEntry(section, key, defaultValue);
    }

    public String getPropertyEntry(String section, String key, String defaultValue)
    {
        String[] entry = find(section, key);
        return (entry == null) ? defaultValue : entry[1];
    }

    public void setStringValue(String section, String key, String value)
    {
        // A repeated key, even across two headers of the same name, overwrites the value in place
        // and keeps the first key spelling and position.
        String[] entry = find(section, key);
        if (entry != null)
        {
            entry[1] = value;
            return;
        }
        Vector keys = (Vector) m_Entries.get(section.toLowerCase());
        if (keys == null)
        {
            m_Sections.addElement(section);
            m_Entries.put(section.toLowerCase(), keys = new Vector());
        }
        keys.addElement(new String[] { key, value });
    }

    private String[] find(String section, String key)
    {
        // A null section throws NullPointerException here. An unknown section leaves keys null,
        // and the method returns null.
        Vector keys = (Vector) m_Entries.get(section.toLowerCase());
        for (int i = 0; keys != null && i < keys.size(); i++)
        {
            String[] entry = (String[]) keys.elementAt(i);
            if (entry[0].equalsIgnoreCase(key))
                return entry;
        }
        return null;
    }

    /**
     * The section names that match the pattern, where a trailing '*' matches any rest.
     */
    public RbsEnumeration listSectionNames(String pattern)
    {
        RbsVector names = new RbsVector();
        for (Enumeration e = m_Sections.elements(); e.hasMoreElements();)
        {
            String name = (String) e.nextElement();
            if (matches(name, pattern))
                names.addElement(name);
        }
        return names.getAll();
    }

    public RbsEnumeration listPropertyNames(String section)
    {
        return listPropertyNames(section, "*");
    }

    public RbsEnumeration listPropertyNames(String section, String pattern)
    {
        RbsVector names = new RbsVector();
        // An unknown section adds no names.
        Vector keys = (Vector) m_Entries.get(section.toLowerCase());
        for (int i = 0; keys != null && i < keys.size(); i++)
        {
            String key = ((String[]) keys.elementAt(i))[0];
            if (matches(key, pattern))
                names.addElement(key);
        }
        return names.getAll();
    }

    private static boolean matches(String name, String pattern)
    {
        // Only a trailing '*' is special. "serv*" matches "SERVER1.MW", "*" matches everything,
        // and any other '*' is compared literally.
        if (pattern.endsWith("*"))
            return name.toLowerCase().startsWith(pattern.substring(0, pattern.length() - 1).toLowerCase());
        return name.equalsIgnoreCase(pattern);
    }
}
