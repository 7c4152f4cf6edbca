package com.novell.application.rbs;

/**
 * RbsJanitor is a class related to schema manipulation services provided by
 * RBS. See more details at <code>DsSchema</code> and related class definitions.
 * @see com.novell.application.rbs.DsSchema
 */
public class RbsJanitor {

    /**
     * Removes all objects below obj whose class is defined in the schema and
     * that the current user may delete. If every such object could be removed
     * and obj is a container, the schema itself is removed as well.
     * @param store[in] object store
     * @param obj[in] container or object
     * @param schema[in] schema object
     */
    public synchronized static void clean(RbsStore store, RbsObject obj, DsSchema schema) throws RbsException {
        RbsObject user = store.getCurrentUser();
        RbsClassDef[] key = schema.listClasses();
        // ORs one equality test per schema class. For classes A and B the filter is "(|(Object
        // Class=A)(Object Class=B))". Class names are inserted as they are, without escaping.
        String ldapFilter = "(|";
        for (int i = 0; i < key.length; i++) {
            ldapFilter += "(" + "Object Class" + "=" + key[i].m_Name + ")";
        }
        ldapFilter += ")";

        RbsEnumeration results = store.search(obj.getDistinguishedName(), 2, ldapFilter);

        // All results are read into a vector first, so the removals below happen only after the
        // search enumeration has been fully read.
        RbsVector vec = new RbsVector();
        while (results.hasMore()) {
            vec.addElement(((RbsObject)results.next()));
        }        
        results = vec.getAll();

        boolean violated = false;
        while (results.hasMore()) {
            RbsObject rbsObj = (RbsObject) results.next();
            int iEffectiveRights = 0;
            try {
                iEffectiveRights = user.getObjectEffectiveRights(rbsObj);
            } catch (Exception e) {
                violated = true;
                continue;
            }
            // bit 4 is the delete right
            if ((iEffectiveRights & 4) == 0) {
                RbsTrace.trace("Unable to remove object " + rbsObj.getDistinguishedName() + " because of rights violation");
                violated = true;
                continue;
            }
            store.remove(rbsObj);
        }

        // The schema is removed only when no object failed the delete-rights check and obj is a
        // container.
        if (!violated && (obj instanceof RbsContext)) {
            ((RbsContext) obj).removeSchema(schema);
        }
    }

    public static void clean(String url) throws RbsException {
        clean(url, "[Root]");
    }

    public static void clean(String url, String name) throws RbsException {
        RbsStore store = RbsStoreSet.getInstance("RbsJanitor").lookup("nds://" + url);
        RbsObject obj = store.lookup(name);
        clean(store, obj, new SchemaHistory());
    }
}
