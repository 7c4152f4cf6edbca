/*
 * Maps the distinguished names of one object store to shared proxy objects, and turns those
 * proxies into RbsObject instances for the store that asks. The inner Listener alone fills and
 * empties the proxy table, reacting to added, removed, found and released events on this store's
 * name. Lookups read the table first and fall back to asking a parent or root proxy. Every method
 * that touches m_Root calls init() beforehand, because the root is resolved lazily. Search and
 * list results are wrapped so that each proxy is converted with create() for the requesting store.
 */
package com.novell.application.rbs;

// Cache of the proxy objects known for one object store, kept up to date by
// object notifications.

class RbsCache {
    private RbsUrl        m_StoreId;           // The distinguished object name ( ds://<host name>)
    private RbsProxy      m_Root;              // Root proxy for this object store
    private RbsHashtable  m_Proxy;             // Table of all known proxy objects (key is RbsName)
    private RbsVector     m_User;              // Users than access this cache 
    private RbsListener   m_Listener;          // Cache listener

    RbsCache(String store) throws RbsException {
        m_StoreId  = new RbsUrl(store);
        m_Root = null;              // m_Root is initiated on first use
        m_Proxy = new RbsHashtable();
        m_User = new RbsVector();
        m_Listener = new Listener();

        // All four registrations share one Listener instance and are made before the root is
        // resolved, so this store's events update m_Proxy from construction onward.
        RbsNotification.addObjectListener(getDistinguishedName(), RbsNotification.EVENT_OBJECT_ADDED, "[ N O N E ]", m_Listener);
        RbsNotification.addObjectListener(getDistinguishedName(), RbsNotification.EVENT_OBJECT_REMOVED, "[ N O N E ]", m_Listener);
        RbsNotification.addObjectListener(getDistinguishedName(), RbsNotification.EVENT_OBJECT_FOUND, "[ N O N E ]", m_Listener);
        RbsNotification.addObjectListener(getDistinguishedName(), RbsNotification.EVENT_OBJECT_RELEASED, "[ N O N E ]", m_Listener);
    }

    private void init() throws RbsException {
        // If root is created, return
        if (m_Root != null) {
            return;
        }

        String dn = getDistinguishedName() + "/" + "[Root]";

        m_Root = RbsProxy.lookup(new RbsUrl(dn));
    }

    String getCommonName() {
        return m_StoreId.getHost();
    }

    /**
     * Joins scheme and host with "//", whereas getCacheUrl joins them with a single "/", so the
     * two strings differ and cannot be swapped.
     */
    String getDistinguishedName() {
        return m_StoreId.getScheme() + "//" + m_StoreId.getHost();
    }

    String getCacheUrl() {
        return m_StoreId.getScheme() + "/" + m_StoreId.getHost();
    }

    /**
     * A name of "[Root]" in any letter case becomes the empty string before the DN is built from
     * parent. A table hit avoids asking the parent. This method never adds to m_Proxy, so the
     * table only grows through notifications. The caller receives whatever create(user) yields for
     * its store.
     */
    RbsObject lookup(RbsStore user, RbsProxy parent, String name) throws RbsException {
        if (name.equalsIgnoreCase("[Root]")) {
            name = "";
        }

        String dn = parent.buildDistinguishedName(name);
        RbsProxy proxy = null;
        proxy = (RbsProxy) m_Proxy.get(new RbsName(dn));
  
        if (proxy == null) {
            init(); // Make certain Root object is initialized
            proxy = parent.lookup(name); 
        }

        // Create and return the operator interface object
        return proxy.create(user);
    }

    RbsObject lookup(RbsStore user, String name) throws RbsException {
        init(); // Make certain Root object is initialized

        return lookup(user, m_Root, name);
    }

    /**
     * Uses the same table-then-fallback scheme, but resolves a full DN from the root and returns
     * the proxy itself rather than a user object.
     */
    RbsProxy lookup(String dn) throws RbsException {
        RbsProxy proxy = (RbsProxy) m_Proxy.get(new RbsName(dn));

        if (proxy == null) {
            init(); // Make certain Root object is initialized
            proxy = m_Root.lookup(dn); 
        }

        return proxy;
    }

    void add(RbsProxy parent, String name, RbsObject object) throws RbsException {
        init(); // Make certain Root object is initialized

        // The parent proxy performs the change; init() still runs first, even when an explicit
        // parent is given.
        parent.add(name, object);
    }

    void add(String name, RbsObject object) throws RbsException {
        init(); // Make certain Root object is initialized

        add(m_Root, name, object);
    }

    void remove(RbsProxy parent, String name) throws RbsException {
        init(); // Make certain Root object is initialized

        // Unlike add, passes this cache along to the parent.
        parent.remove(this, name);
    }

    void remove(String name) throws RbsException {
        init(); // Make certain Root object is initialized

        remove(m_Root, name);
    }

    RbsEnumeration search(RbsStore user, RbsProxy parent, String name, int scope, String filter, String[] attribute) throws RbsException {
        init(); // Make certain Root object is initialized

        return new SearchEnumerator(user, parent, name, scope, filter, attribute);
    }

    RbsEnumeration search(RbsStore user, String name, int scope, String filter, String[] attribute) throws RbsException {
        init(); // Make certain Root object is initialized

        return new SearchEnumerator(user, m_Root, name, scope, filter, attribute);
    }

    RbsEnumeration list(RbsStore user, RbsProxy parent) throws RbsException {
        init(); // Make certain Root object is initialized

        return new ListEnumerator(user, parent);
    }

    // Reloads every cached proxy
    void reload() throws RbsException {

        // Only proxies stored through notifications are reloaded; m_Root is not handled separately
        // and init() is not called.
        RbsEnumeration e = m_Proxy.getValues();
        while (e.hasMore()) ((RbsProxy) e.next()).reload();
    }

    // Enumeration objects

    class SearchEnumerator implements RbsEnumeration {

        private RbsStore m_Store;
        private RbsEnumeration m_Search;

        SearchEnumerator(RbsStore store, RbsProxy start, String name, int scope, String filter, String[] attribute) throws RbsException {

            // The search runs once here, so its errors surface from the cache's search() call, and
            // reset() rewinds this same enumeration.
            m_Search = start.search(name, scope, filter, attribute);
            m_Store = store;
        }

        public boolean hasMore() {
            return m_Search.hasMore();
        }

        public Object next() throws RbsException {
            // Each proxy is converted for the store given at construction.
            RbsProxy proxy = (RbsProxy) m_Search.next();

            return proxy.create(m_Store);
        }

        public void reset() throws RbsException {
            m_Search.reset();
        }
    }

    class ListEnumerator implements RbsEnumeration {

        RbsStore m_Store;
        RbsEnumeration m_Child;

        ListEnumerator(RbsStore store, RbsProxy parent) throws RbsException {
            m_Store = store;
            // Children come from parent.list(""); hasMore and reset pass straight through to it.
            m_Child = parent.list("");
        }

        public boolean hasMore() {
            return m_Child.hasMore();
        }

        public Object next() throws RbsException {
            RbsProxy proxy = (RbsProxy) m_Child.next();
          
            return proxy.create(m_Store);
        }

        public void reset() throws RbsException {
            m_Child.reset();
        }
    }


    // Notification listener

    class Listener extends RbsListener {

        public void notify(Integer notice, Object name) {
            // Forwards with a null argument array; only the added and found branches read arg.
            notify(notice, name, null);
        }

        protected void notify(Integer notice, Object name, Object[] arg) {


            if (notice == RbsNotification.EVENT_OBJECT_ADDED) {
                String dn = (String) name;
                // Every branch ignores null or empty names. ADDED overwrites any existing entry
                // for the DN, whereas FOUND keeps the first proxy seen.
                if (dn != null && dn.length() != 0) {
                    RbsProxy proxy = (RbsProxy) arg[0];
                    m_Proxy.put(new RbsName(dn), proxy);
                }
            }
            else if (notice == RbsNotification.EVENT_OBJECT_REMOVED) {
                String dn = (String) name;
                if (dn != null && dn.length() != 0) {
                    // REMOVED and RELEASED both just drop the table entry; the proxy itself is not
                    // released here.
                    RbsProxy proxy = (RbsProxy) m_Proxy.get(new RbsName(dn));
                    if (proxy != null) {
                        m_Proxy.remove(new RbsName(dn));
                    }
                }
            } 
            else if (notice == RbsNotification.EVENT_OBJECT_FOUND) {
                // arg[0] is read before the name check. If an entry already exists, the newly
                // found proxy is released so that only the stored one stays held. A failed release
                // is traced, not rethrown.
                RbsProxy proxy = (RbsProxy) arg[0];
                String dn = (String) name;
                if (dn != null && dn.length() != 0) {
                    if (m_Proxy.get(new RbsName(dn)) == null) {
                        m_Proxy.put(new RbsName(dn), proxy);
                    }
                    else {
                        try {
                            proxy.release();
                        } catch (RbsException e) {
                            RbsTrace.trace(e);
                        }
                    }
                }
            } 
            else if (notice == RbsNotification.EVENT_OBJECT_RELEASED) {
                String dn = (String) name;
                if (dn != null && dn.length() != 0) {
                    RbsProxy proxy = (RbsProxy) m_Proxy.get(new RbsName(dn));
                    if (proxy != null) {
                        m_Proxy.remove(new RbsName(dn));
                    }
                }
            } 

        }
    }

}
