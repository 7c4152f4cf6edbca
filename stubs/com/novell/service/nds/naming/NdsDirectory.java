/*
 * Stand-in for the directory service: the in-memory trees behind NdsInitialContextFactory, read
 * from the seed file (format described at the top of nds.seed), their schema, and the search
 * filters of the form (|(Object Class=X)(&(A=v)(!(B=*)))).
 */
package com.novell.service.nds.naming;

import com.novell.service.nds.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.*;

public class NdsDirectory
{
    /** One directory object, or one schema container or definition. */
    public static class Entry
    {
        String rdn;
        String baseClass;
        Entry parent;
        Entry schema;
        final boolean directoryObject;
        final List<Entry> children = new ArrayList<Entry>();
        final BasicAttributes attrs = new BasicAttributes(true);

        Entry(Entry parent, String rdn, String baseClass, boolean directoryObject)
        {
            this.parent = parent;
            this.rdn = rdn;
            this.baseClass = baseClass;
            this.directoryObject = directoryObject;
            if (parent != null)
            {
                parent.children.add(this);
                schema = parent.schema;
            }
            if (baseClass != null && directoryObject)
                attrs.put(new BasicAttribute("Object Class", new NdsClassName(baseClass)));
        }

        String dn()
        {
            if (parent == null)
                return "[Root]";
            return parent.parent == null ? rdn : rdn + "." + parent.dn();
        }

        Entry root()
        {
            return parent == null ? this : parent.root();
        }

        Entry child(String component)
        {
            for (Entry c : children)
                if (c.rdn.equalsIgnoreCase(component)
                    || (component.indexOf('=') < 0 && c.rdn.substring(c.rdn.indexOf('=') + 1).equalsIgnoreCase(component)))
                    return c;
            return null;
        }

        /** A dot-separated name, leaf first, relative to this entry; then to the root. */
        Entry find(String name)
        {
            Entry e = walk(name);
            return (e == null && parent != null) ? root().walk(name) : e;
        }

        private Entry walk(String name)
        {
            if (name == null || name.trim().length() == 0 || name.equalsIgnoreCase("[Root]"))
                return this;
            String[] parts = name.split("\\.");
            Entry e = this;
            for (int i = parts.length - 1; i >= 0 && e != null; i--)
                e = e.child(parts[i].trim());
            return e;
        }
    }

    /** A stored stream value, read again from its bytes on every getInputStream. */
    static class StoredStream extends NdsStream
    {
        private final byte[] data;

        StoredStream(byte[] data)
        {
            super(null);
            this.data = data;
        }

        public InputStream getInputStream()
        {
            return new ByteArrayInputStream(data);
        }
    }

    private static Map<String, Entry> trees;
    private static Map<String, Integer> syntax = new HashMap<String, Integer>();

    public static synchronized Entry getTree(String name)
    {
        if (trees == null)
        {
            trees = new HashMap<String, Entry>();
            try
            {
                String file = System.getProperty("nds.seed");
                load(file != null ? new FileInputStream(file) : NdsDirectory.class.getResourceAsStream("nds.seed"));
            }
            catch (IOException e)
            {
                throw new IllegalStateException("Unable to read the directory seed: " + e);
            }
        }
        return trees.get(name.toUpperCase());
    }

    /** Is there an object of this name (relative to the root) in the tree? */
    public static synchronized boolean exists(String tree, String name)
    {
        Entry root = getTree(tree);
        return root != null && root.find(name) != null;
    }

    static void load(InputStream in) throws IOException
    {
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        Entry tree = null, entry = null;
        String line;
        while ((line = r.readLine()) != null)
        {
            String t = line.trim();
            if (t.length() == 0 || t.startsWith("#"))
                continue;
            if (t.startsWith("attribute "))
            {
                String[] p = t.substring(10).split("=");
                syntax.put(p[0].trim().toLowerCase(), Integer.valueOf(p[1].trim()));
            }
            else if (t.startsWith("tree "))
            {
                tree = new Entry(null, t.substring(5).trim(), "Top", true);
                tree.schema = newSchema();
                defineClass(tree.schema, tree.baseClass);
                trees.put(tree.rdn.toUpperCase(), tree);
                entry = tree;
            }
            else if (!Character.isWhitespace(line.charAt(0)))
            {
                int bar = t.lastIndexOf('|');
                String dn = t.substring(0, bar).trim();
                int dot = dn.indexOf('.');
                Entry parent = dot < 0 ? tree : tree.walk(dn.substring(dot + 1));
                if (parent == null)
                    throw new IOException("No parent for " + dn);
                entry = new Entry(parent, dot < 0 ? dn : dn.substring(0, dot), t.substring(bar + 1).trim(), true);
                defineClass(tree.schema, entry.baseClass);
            }
            else
            {
                int eq = t.indexOf('=');
                String id = t.substring(0, eq).trim();
                Attribute a = entry.attrs.get(id);
                if (a == null)
                    entry.attrs.put(a = new BasicAttribute(id));
                a.add(parse(id, t.substring(eq + 1).trim()));
            }
        }
        r.close();
    }

    private static Entry newSchema()
    {
        Entry schema = new Entry(null, "Schema", null, false);
        Entry attributes = new Entry(schema, "Attributes", null, false);
        new Entry(schema, "Classes", null, false);
        for (Map.Entry<String, Integer> s : syntax.entrySet())
        {
            Entry def = new Entry(attributes, s.getKey(), null, false);
            def.attrs.put("Object Class", new NdsClassName("Schema Attribute"));
            def.attrs.put("Syntax ID", new NdsInteger(s.getValue().intValue()));
        }
        return schema;
    }

    private static void defineClass(Entry schema, String name)
    {
        Entry classes = schema.child("Classes");
        if (classes.child(name) == null)
            new Entry(classes, name, null, false).attrs.put("Object Class", new NdsClassName("Schema Class"));
    }

    /** The seed's text form of a value, by the syntax of its attribute (default 3). */
    static Object parse(String id, String v)
    {
        Integer s = syntax.get(id.toLowerCase());
        String[] p = v.split(";");
        switch (s == null ? 3 : s.intValue())
        {
        case 1: return new NdsDistinguishedName(v);
        case 2: return new NdsCaseExactString(v);
        case 7: return new NdsBoolean(Boolean.valueOf(v));
        case 8: return new NdsInteger(Integer.parseInt(v));
        case 9: return new NdsOctetString(v.getBytes(StandardCharsets.UTF_8));
        case 12: return netAddress(Integer.parseInt(p[0].trim()), p[1].trim());
        case 13:
            byte[][] list = new byte[p.length][];
            for (int i = 0; i < p.length; i++)
                list[i] = p[i].trim().getBytes(StandardCharsets.UTF_8);
            return new NdsOctetList(list);
        case 17: return new NdsObjectACL(p[0].trim(), p[1].trim(), Long.parseLong(p[2].trim()));
        case 20: return new NdsClassName(v);
        case 21: return new StoredStream(java.util.HexFormat.of().parseHex(v));
        case 25: return new NdsTypedName(p[0].trim(), p.length > 1 ? Long.parseLong(p[1].trim()) : 0, p.length > 2 ? Long.parseLong(p[2].trim()) : 0);
        default: return new NdsCaseIgnoreString(v);
        }
    }

    /** Type 1 "a.b.c.d", type 9 "a.b.c.d" after two port bytes, type 17 a DNS name, else hex. */
    private static NdsNetAddress netAddress(int type, String text)
    {
        byte[] b;
        if (type == 1 || type == 9)
        {
            String[] q = text.split("\\.");
            int off = type == 9 ? 2 : 0;
            b = new byte[off + 4];
            for (int i = 0; i < 4; i++)
                b[off + i] = (byte) Integer.parseInt(q[i]);
        }
        else if (type == 17)
            b = text.getBytes(StandardCharsets.UTF_8);
        else
        {
            b = new byte[text.length() / 2];
            for (int i = 0; i < b.length; i++)
                b[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return new NdsNetAddress(type, b);
    }

    /** Values are kept with their streams read into bytes, so they can be read more than once. */
    static Object store(Object value) throws NamingException
    {
        if (!(value instanceof NdsStream) || value instanceof StoredStream)
            return value;
        try
        {
            InputStream in = ((NdsStream) value).getInputStream();
            return new StoredStream(in == null ? new byte[0] : in.readAllBytes());
        }
        catch (IOException e)
        {
            NamingException ne = new NamingException("Unable to read stream value");
            ne.setRootCause(e);
            throw ne;
        }
    }

    /** Does the entry match the filter that starts at pos[0]? Advances pos[0] past it. */
    static boolean matches(Entry e, String f, int[] pos) throws NamingException
    {
        if (f.charAt(pos[0]) != '(')
            throw new InvalidSearchFilterException(f);
        char op = f.charAt(++pos[0]);
        boolean result;
        if (op == '&' || op == '|' || op == '!')
        {
            pos[0]++;
            result = op == '&';
            while (f.charAt(pos[0]) == '(')
            {
                boolean m = matches(e, f, pos);
                result = op == '&' ? result && m : op == '|' ? result || m : !m;
            }
        }
        else
        {
            int close = f.indexOf(')', pos[0]);
            String term = f.substring(pos[0], close);
            // Only equality terms with * wildcards are understood here. A term such as (A>=5)
            // splits at its '=' into the attribute name "A>", so it matches nothing, whereas JNDI
            // search filters also allow >=, <= and ~= terms and backslash escapes in values.
            int eq = term.indexOf('=');
            if (eq < 0)
                throw new InvalidSearchFilterException(f);
            result = has(e.attrs.get(term.substring(0, eq).trim()), term.substring(eq + 1).trim());
            pos[0] = close;
        }
        if (f.charAt(pos[0]) != ')')
            throw new InvalidSearchFilterException(f);
        pos[0]++;
        return result;
    }

    private static boolean has(Attribute a, String value) throws NamingException
    {
        if (a == null)
            return false;
        if (value.equals("*"))
            return true;
        String regex = "\\Q" + value.replace("*", "\\E.*\\Q") + "\\E";
        NamingEnumeration all = a.getAll();
        while (all.hasMore())
        {
            Object v = all.next();
            String s = v instanceof NdsTypedName ? ((NdsTypedName) v).getObjectName() : v instanceof NdsClassName ? ((NdsClassName) v).getClassName() : String.valueOf(v);
            if (java.util.regex.Pattern.compile(regex, java.util.regex.Pattern.CASE_INSENSITIVE).matcher(s).matches())
                return true;
        }
        return false;
    }
}
