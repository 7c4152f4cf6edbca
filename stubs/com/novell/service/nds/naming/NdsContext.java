/*
 * Stand-in for the directory service's JNDI provider: the context of one entry of the in-memory
 * directory (NdsDirectory). Names are dot-separated, leaf first, typed (CN=x.O=y) or typeless
 * (x.y), relative to this entry or else to the root. The caller holds all rights.
 */
package com.novell.service.nds.naming;

import com.novell.service.nds.NdsClassName;
import com.novell.service.nds.NdsObject;
import com.novell.service.nds.NdsRights;
import com.novell.service.nds.naming.NdsDirectory.Entry;
import java.util.*;
import javax.naming.*;
import javax.naming.directory.*;

public class NdsContext implements DirContext, NdsObject
{
    private final Entry entry;
    private final Hashtable env;

    NdsContext(Entry entry, Hashtable env)
    {
        this.entry = entry;
        this.env = env;
    }

    private Entry resolve(String name) throws NamingException
    {
        synchronized (NdsDirectory.class)
        {
            Entry e = entry.find(name);
            if (e == null && !entry.directoryObject)
                for (Entry c : entry.root().children)
                    e = e != null ? e : c.child(name);
            if (e == null)
                throw new NameNotFoundException(name);
            return e;
        }
    }

    // NdsObject

    public String getBaseClass()
    {
        return entry.directoryObject ? entry.baseClass : null;
    }

    public String getDistinguishedName()
    {
        return entry.dn();
    }

    public int getSubordinateCount()
    {
        return entry.children.size();
    }

    public int getObjectFlags()
    {
        String c = String.valueOf(entry.baseClass);
        boolean container = entry.parent == null || !entry.children.isEmpty() || c.startsWith("Organization")
            || c.equals("Country") || c.equals("Locality");
        return container ? 4 : 0;
    }

    /**
     * Both rights methods return fixed values in this stub and ignore the object, the attribute
     * name and the caller, whereas the directory service reports the caller's own effective rights
     * on that object or attribute.
     */
    public NdsRights getObjectEffectiveRights(NdsObject object)
    {
        return new NdsRights(0x1F);
    }

    public NdsRights getAttributeEffectiveRights(NdsObject object, String attrName)
    {
        return new NdsRights(0x3F);
    }

    // Context

    public Object lookup(String name) throws NamingException
    {
        return new NdsContext(resolve(name), env);
    }

    public Object lookup(Name name) throws NamingException
    {
        return lookup(name.toString());
    }

    public NamingEnumeration<Binding> listBindings(String name) throws NamingException
    {
        Vector<Binding> v = new Vector<Binding>();
        synchronized (NdsDirectory.class)
        {
            for (Entry c : resolve(name).children)
                v.add(new Binding(c.rdn, new NdsContext(c, env)));
        }
        return new Enumerator<Binding>(v);
    }

    public NamingEnumeration<Binding> listBindings(Name name) throws NamingException
    {
        return listBindings(name.toString());
    }

    public NamingEnumeration<NameClassPair> list(String name) throws NamingException
    {
        Vector<NameClassPair> v = new Vector<NameClassPair>();
        synchronized (NdsDirectory.class)
        {
            for (Entry c : resolve(name).children)
                v.add(new NameClassPair(c.rdn, c.baseClass == null ? null : "com.novell.service.nds.naming.local." + c.baseClass.replace(" ", "") + "DirContext"));
        }
        return new Enumerator<NameClassPair>(v);
    }

    public NamingEnumeration<NameClassPair> list(Name name) throws NamingException
    {
        return list(name.toString());
    }

    public DirContext createSubcontext(String name, Attributes attrs) throws NamingException
    {
        synchronized (NdsDirectory.class)
        {
            int dot = name.indexOf('.');
            Entry parent = dot < 0 ? entry : resolve(name.substring(dot + 1));
            String rdn = dot < 0 ? name : name.substring(0, dot);
            if (parent.child(rdn) != null)
                throw new NameAlreadyBoundException(name);
            Attribute oc = attrs == null ? null : attrs.get("Object Class");
            Object cls = oc == null || oc.size() == 0 ? null : oc.get(0);
            Entry e = new Entry(parent, rdn, cls == null || !entry.directoryObject ? null : cls instanceof NdsClassName ? ((NdsClassName) cls).getClassName() : cls.toString(), entry.directoryObject);
            if (attrs != null)
            {
                NamingEnumeration<? extends Attribute> all = attrs.getAll();
                while (all.hasMore())
                {
                    Attribute a = all.next();
                    NamingEnumeration values = a.getAll();
                    Attribute copy = new BasicAttribute(a.getID());
                    while (values.hasMore())
                        copy.add(NdsDirectory.store(values.next()));
                    e.attrs.put(copy);
                }
            }
            return new NdsContext(e, env);
        }
    }

    public DirContext createSubcontext(Name name, Attributes attrs) throws NamingException
    {
        return createSubcontext(name.toString(), attrs);
    }

    public Context createSubcontext(String name) throws NamingException
    {
        return createSubcontext(name, null);
    }

    public Context createSubcontext(Name name) throws NamingException
    {
        return createSubcontext(name.toString(), null);
    }

    public void destroySubcontext(String name) throws NamingException
    {
        synchronized (NdsDirectory.class)
        {
            // An unknown name throws NameNotFoundException here, unlike JNDI's destroySubcontext,
            // which succeeds when only the last part of the name is unbound.
            Entry e = resolve(name);
            if (!e.children.isEmpty())
                throw new ContextNotEmptyException(name);
            if (e.parent != null)
                e.parent.children.remove(e);
        }
    }

    public void destroySubcontext(Name name) throws NamingException
    {
        destroySubcontext(name.toString());
    }

    public void rename(String oldName, String newName) throws NamingException
    {
        synchronized (NdsDirectory.class)
        {
            Entry e = resolve(oldName);
            // Only the part of newName before its first dot is kept, so the entry stays under its
            // old parent, whereas JNDI's rename moves an object into whatever context newName
            // names.
            String rdn = newName.indexOf('.') < 0 ? newName : newName.substring(0, newName.indexOf('.'));
            if (e.parent.child(rdn) != null)
                throw new NameAlreadyBoundException(newName);
            e.rdn = rdn;
        }
    }

    public void rename(Name oldName, Name newName) throws NamingException
    {
        rename(oldName.toString(), newName.toString());
    }

    public Hashtable<?, ?> getEnvironment()
    {
        return env;
    }

    public Object addToEnvironment(String prop, Object val)
    {
        return env.put(prop, val);
    }

    public Object removeFromEnvironment(String prop)
    {
        return env.remove(prop);
    }

    public String getNameInNamespace()
    {
        return entry.dn();
    }

    public void close()
    {
    }

    public String composeName(String name, String prefix)
    {
        return prefix.length() == 0 ? name : name + "." + prefix;
    }

    public Name composeName(Name name, Name prefix) throws NamingException
    {
        return new CompositeName(composeName(name.toString(), prefix.toString()));
    }

    public NameParser getNameParser(String name)
    {
        return new NameParser()
        {
            public Name parse(String n) throws NamingException
            {
                return new CompositeName(n);
            }
        };
    }

    public NameParser getNameParser(Name name)
    {
        return getNameParser(name.toString());
    }

    public void bind(String name, Object obj) throws NamingException
    {
        throw new OperationNotSupportedException("bind");
    }

    public void bind(Name name, Object obj) throws NamingException
    {
        bind(name.toString(), obj);
    }

    public void bind(String name, Object obj, Attributes attrs) throws NamingException
    {
        bind(name, obj);
    }

    public void bind(Name name, Object obj, Attributes attrs) throws NamingException
    {
        bind(name.toString(), obj);
    }

    public void rebind(String name, Object obj) throws NamingException
    {
        bind(name, obj);
    }

    public void rebind(Name name, Object obj) throws NamingException
    {
        bind(name.toString(), obj);
    }

    public void rebind(String name, Object obj, Attributes attrs) throws NamingException
    {
        bind(name, obj);
    }

    public void rebind(Name name, Object obj, Attributes attrs) throws NamingException
    {
        bind(name.toString(), obj);
    }

    public void unbind(String name) throws NamingException
    {
        // unbind goes through destroySubcontext here, so an unknown name throws
        // NameNotFoundException and an entry with children throws ContextNotEmptyException,
        // whereas JNDI's unbind succeeds when the last name part is not bound.
        destroySubcontext(name);
    }

    public void unbind(Name name) throws NamingException
    {
        destroySubcontext(name.toString());
    }

    public Object lookupLink(String name) throws NamingException
    {
        return lookup(name);
    }

    public Object lookupLink(Name name) throws NamingException
    {
        return lookup(name.toString());
    }

    // DirContext

    public Attributes getAttributes(String name) throws NamingException
    {
        return getAttributes(name, null);
    }

    public Attributes getAttributes(Name name) throws NamingException
    {
        return getAttributes(name.toString(), null);
    }

    public Attributes getAttributes(String name, String[] ids) throws NamingException
    {
        synchronized (NdsDirectory.class)
        {
            return attributes(resolve(name), ids);
        }
    }

    private static Attributes attributes(Entry e, String[] ids)
    {
        if (ids == null)
            return (Attributes) e.attrs.clone();
        Attributes some = new BasicAttributes(true);
        for (String id : ids)
            if (e.attrs.get(id) != null)
                some.put((Attribute) e.attrs.get(id).clone());
        return some;
    }

    public Attributes getAttributes(Name name, String[] ids) throws NamingException
    {
        return getAttributes(name.toString(), ids);
    }

    public void modifyAttributes(String name, ModificationItem[] mods) throws NamingException
    {
        synchronized (NdsDirectory.class)
        {
            Attributes attrs = resolve(name).attrs;
            for (ModificationItem m : mods)
            {
                Attribute a = m.getAttribute(), old = attrs.get(a.getID());
                if (m.getModificationOp() == DirContext.REPLACE_ATTRIBUTE || old == null)
                    attrs.put(old = new BasicAttribute(a.getID()));
                if (m.getModificationOp() == DirContext.REMOVE_ATTRIBUTE && a.size() == 0)
                    attrs.remove(a.getID());
                NamingEnumeration values = a.getAll();
                while (values.hasMore())
                {
                    Object v = NdsDirectory.store(values.next());
                    if (m.getModificationOp() == DirContext.REMOVE_ATTRIBUTE)
                        old.remove(v);
                    else
                        old.add(v);
                }
                if (old.size() == 0)
                    attrs.remove(a.getID());
            }
        }
    }

    public void modifyAttributes(Name name, ModificationItem[] mods) throws NamingException
    {
        modifyAttributes(name.toString(), mods);
    }

    public void modifyAttributes(String name, int op, Attributes attrs) throws NamingException
    {
        Vector<ModificationItem> mods = new Vector<ModificationItem>();
        NamingEnumeration<? extends Attribute> all = attrs.getAll();
        while (all.hasMore())
            mods.add(new ModificationItem(op, all.next()));
        modifyAttributes(name, mods.toArray(new ModificationItem[0]));
    }

    public void modifyAttributes(Name name, int op, Attributes attrs) throws NamingException
    {
        modifyAttributes(name.toString(), op, attrs);
    }

    public DirContext getSchema(String name)
    {
        return new NdsContext(entry.root().schema, env);
    }

    public DirContext getSchema(Name name)
    {
        return getSchema(name.toString());
    }

    public DirContext getSchemaClassDefinition(String name) throws NamingException
    {
        return (DirContext) getSchema(name).lookup(resolve(name).baseClass);
    }

    public DirContext getSchemaClassDefinition(Name name) throws NamingException
    {
        return getSchemaClassDefinition(name.toString());
    }

    public NamingEnumeration<SearchResult> search(String name, String filter, SearchControls cons) throws NamingException
    {
        Vector<SearchResult> v = new Vector<SearchResult>();
        synchronized (NdsDirectory.class)
        {
            Entry base = resolve(name);
            search(base, base, filter, cons, v);
        }
        return new Enumerator<SearchResult>(v);
    }

    private void search(Entry base, Entry e, String filter, SearchControls cons, Vector<SearchResult> found) throws NamingException
    {
        // The count and time limits in cons are not applied, so every match is returned, unlike
        // JNDI providers, which stop at the count limit with SizeLimitExceededException.
        int scope = cons.getSearchScope();
        if ((e != base || scope != SearchControls.ONELEVEL_SCOPE) && NdsDirectory.matches(e, filter, new int[] { 0 }))
        {
            Object obj = cons.getReturningObjFlag() ? new NdsContext(e, env) : null;
            found.add(new SearchResult(e.dn(), obj, attributes(e, cons.getReturningAttributes()), false));
        }
        if (scope == SearchControls.SUBTREE_SCOPE || (scope == SearchControls.ONELEVEL_SCOPE && e == base))
            for (Entry c : e.children)
                search(base, c, filter, cons, found);
    }

    public NamingEnumeration<SearchResult> search(Name name, String filter, SearchControls cons) throws NamingException
    {
        return search(name.toString(), filter, cons);
    }

    public NamingEnumeration<SearchResult> search(String name, String filterExpr, Object[] args, SearchControls cons) throws NamingException
    {
        // Each argument is pasted in as String.valueOf text, without the escaping of filter
        // special characters and the hex encoding of byte arrays that JNDI applies to {i}
        // arguments.
        for (int i = 0; args != null && i < args.length; i++)
            filterExpr = filterExpr.replace("{" + i + "}", String.valueOf(args[i]));
        return search(name, filterExpr, cons);
    }

    public NamingEnumeration<SearchResult> search(Name name, String filterExpr, Object[] args, SearchControls cons) throws NamingException
    {
        return search(name.toString(), filterExpr, args, cons);
    }

    public NamingEnumeration<SearchResult> search(String name, Attributes match) throws NamingException
    {
        return search(name, match, null);
    }

    public NamingEnumeration<SearchResult> search(Name name, Attributes match) throws NamingException
    {
        return search(name.toString(), match, null);
    }

    public NamingEnumeration<SearchResult> search(String name, Attributes match, String[] ret) throws NamingException
    {
        StringBuilder f = new StringBuilder("(&");
        NamingEnumeration<? extends Attribute> all = match.getAll();
        while (all.hasMore())
        {
            Attribute a = all.next();
            // Only the first value of each attribute goes into the filter, whereas JNDI's
            // attribute search requires every given value to be present on the object.
            f.append('(').append(a.getID()).append('=').append(a.size() == 0 ? "*" : String.valueOf(a.get())).append(')');
        }
        SearchControls cons = new SearchControls(SearchControls.ONELEVEL_SCOPE, 0, 0, ret, true, false);
        return search(name, f.append(')').toString(), cons);
    }

    public NamingEnumeration<SearchResult> search(Name name, Attributes match, String[] ret) throws NamingException
    {
        return search(name.toString(), match, ret);
    }

    /** A NamingEnumeration over a list taken at the time of the call. */
    static class Enumerator<T> implements NamingEnumeration<T>
    {
        private final Iterator<T> it;

        Enumerator(List<T> list)
        {
            it = list.iterator();
        }

        public boolean hasMore()
        {
            return it.hasNext();
        }

        public T next()
        {
            return it.next();
        }

        public boolean hasMoreElements()
        {
            return it.hasNext();
        }

        public T nextElement()
        {
            return it.next();
        }

        public void close()
        {
        }
    }
}
