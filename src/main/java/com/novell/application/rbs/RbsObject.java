package com.novell.application.rbs;

import java.util.Vector;

import javax.naming.directory.Attribute;
import javax.naming.directory.ModificationItem;

/**
 * Base class for a directory entry with two modes. A persistent object reads and writes through an
 * RbsProxy, which is attached with setProxy or looked up lazily in the store cache from the
 * reference DN. A non-persistent object keeps its attributes in a local RbsAttributeSet. Identity
 * and rights methods call initProxy, which throws when neither a proxy nor a reference DN exists.
 */
public abstract class RbsObject implements Cloneable
{

    /**
     * Converts a DN string into the object looked up in the enclosing object's store. Any other
     * type throws RbsException. A null value fails on getClass with a NullPointerException
     * instead.
     */
    class Dn2ObjExchanger extends RbsExchange
    {
        public Object exchange(final Object value) throws RbsException
        {
            // Must be a string
            if(value instanceof String)
                return getObjectStore().lookup((String) value);
            else
                throw new RbsException("Internal error - unable to convert instance of " + value.getClass().getName());
        }
    }

    /**
     * Converts a typed name into the looked-up object. The interval is copied to index_RT and the
     * level to reference_RT, which mutates the object the store returned.
     */
    class Tn2ObjExchanger extends RbsExchange
    {
        public Object exchange(Object value) throws RbsException
        {
            // Must be RbsTypedName
            if(value instanceof RbsTypedName)
            {
                final RbsObject obj = getObjectStore().lookup(((RbsTypedName) value).getObjectName());
                obj.setIndex_RT(((RbsTypedName) value).getInterval());
                obj.setReference_RT(((RbsTypedName) value).getLevel());
                return obj;
            }
            else
                throw new RbsException("Internal error - unable to convert instance of " + value.getClass().getName());
        }
    }

    class Obj2DnExchanger extends RbsExchange
    {
        public Object exchange(Object value) throws RbsException
        {
            // Must be an object
            if(value instanceof RbsObject)
                return ((RbsObject) value).getDistinguishedName();
            else
                throw new RbsException("Internal error - unable to convert instance of " + value.getClass().getName());
        }
    }

    class Obj2TnExchanger extends RbsExchange
    {
        public Object exchange(Object value) throws RbsException
        {
            // Must be an object
            if(value instanceof RbsObject)
                return new RbsTypedName(((RbsObject) value).getDistinguishedName(),
                        ((RbsObject) value).getIndex_RT(), ((RbsObject) value).getReference_RT());
            else
                throw new RbsException("Internal error - unable to convert instance of " + value.getClass().getName());
        }
    }

    /**
     * Yields one lookup per name component except the last, for suffix indexes 0 to size-2.
     * Example: a three-component name yields getSuffix(0) and getSuffix(1). getContext returns the
     * first of these.
     */
    class ContextEnumerator implements RbsEnumeration
    {
        private RbsName m_Name;

        private int m_Index;

        // Constructor
        public ContextEnumerator()
        {
            // Initialize the DN of parent objects
            try
            {
                // Init the containment context
                m_Name = new RbsName(getDistinguishedName());
            }
            catch(RbsException ex)
            {
                // A name that cannot be resolved is traced and swallowed. The enumerator then runs
                // on an empty name, so construction never throws.
                RbsTrace.trace(ex);
                m_Name = new RbsName("");
            }

            // Init the containment index
            m_Index = 0;
        }

        public boolean hasMore()
        {
            // There are more parent containers while the index is before the last name component
            return (((m_Index < m_Name.size() - 1)) ? true : false);
        }

        public Object next() throws RbsException
        {
            if(hasMore())
            {
                // Prepare the new container
                return getObjectStore().lookup(m_Name.getSuffix(m_Index++));
            }
            else
            {
                // Reading past the end throws instead of returning null.
                throw new RbsException(RbsUtility.getString("MSG_NO_OBJECT"));
            }
        }

        public void reset() throws RbsException
        {
            // Only the position is rewound. The name read at construction is kept, so a later
            // rename is not seen.
            m_Index = 0;
        }
    }

    /** Master rights for objects- */
    public static final int OBJECT_SUPERVISOR_RIGHT = 0x0010;

    /**
     * Object rights are bit flags combined with |. Supervisor is 0x10 and inherit is 0x40. The
     * attribute rights below reuse the same low bit values with other meanings, so a mask from one
     * family must not be tested with the other family's constants.
     */
    public static final int OBJECT_BROWSE_RIGHT = 0x0001;

    public static final int OBJECT_CREATE_RIGHT = 0x0002;

    public static final int OBJECT_DELETE_RIGHT = 0x0004;

    public static final int OBJECT_RENAME_RIGHT = 0x0008;

    public static final int OBJECT_INHERIT_RIGHT = 0x0040;

    /** Master attribute rights - */
    public static final int ATTR_SUPERVISOR_RIGHT = 0x0020;

    public static final int ATTR_COMPARE_RIGHT = 0x0001;

    public static final int ATTR_READ_RIGHT = 0x0002;

    public static final int ATTR_WRITE_RIGHT = 0x0004;

    public static final int ATTR_ADDSELF_RIGHT = 0x0008;

    public static final int ATTR_INHERIT_RIGHT = 0x0040;

    /** Special attribute names */
    public static final String ALL_ATTRIBUTES_RIGHTS = "[All Attributes Rights]";

    public static final String ENTRY_RIGHTS = "[Entry Rights]";

    public static final String INHERITANCE_MASK = "[Inheritance Mask]";

    public static final String PUBLIC = "[Public]";

    public static final String ROOT = "[Root]";

    /** Rights defaults */
    public final static int NO_RIGHTS = 0;

    public static final String[] _attrId = { "ACL" };

    // Proxy
    private RbsProxy m_Proxy;

    // Object Store
    private RbsStore m_Store;

    // Attribute set
    private RbsAttributeSet m_AttrSet;

    // Is Object persistent
    private boolean m_Persistent;

    // Reference
	private String m_RefDN;
	
    // ----------------------------------------------------------------------------
    // Construction
    // ----------------------------------------------------------------------------
    Dn2ObjExchanger m_Dn2ObjExchanger;

    Tn2ObjExchanger m_Tn2ObjExchanger;

    Obj2DnExchanger m_Obj2DnExchanger;

    Obj2TnExchanger m_Obj2TnExchanger;

    /**
     * A new object starts non-persistent, with an empty local attribute set and no store.
     * setObjectStore must be called before attributes are created, because create dereferences the
     * store.
     */
    protected RbsObject()
    {
        // Init the name converters
        m_Dn2ObjExchanger = new Dn2ObjExchanger();
        m_Tn2ObjExchanger = new Tn2ObjExchanger();
        m_Obj2DnExchanger = new Obj2DnExchanger();
        m_Obj2TnExchanger = new Obj2TnExchanger();

        // Init the store
        m_Store = null;

        // Init the directory proxy
        m_Proxy = null;

        // Create the attribute set
        m_AttrSet = new RbsAttributeSet(this);

        // Set the persistence
        m_Persistent = false;
        
        // Init the reference
        m_RefDN = null;
    }

    // Initialize the proxy
    protected boolean initProxy() throws RbsException
    {
        // Attempt to fix the proxy
        if((m_Proxy == null) && (m_RefDN != null))
        {
            // Get the new proxy
        	m_Proxy = m_Store.getCache().lookup(m_RefDN);
        }

        // Are we good to go ?
        if(m_Proxy != null)
            return true;
        else
            throw new RbsException("Unable to initialize the proxy");
    }

	// Get the proxy used by the object    
    protected RbsProxy getProxy() throws RbsException
    {
        // Does the object have a valid proxy
        if(isPersistent())
        {
            // Get the new proxy
            initProxy();

            // Return the proxy
            return m_Proxy;
        }
        else
            return null;
    }

	// Set the new proxy    
    protected void setProxy(RbsProxy proxy)
    {
        // Detach ourself from the old proxy
        if(m_Proxy != null)
            m_Proxy.deregister(this);

        // Get the new proxy
        m_Proxy = proxy;

        // Register ourself with the proxy
        if(proxy != null)
            proxy.register(this);

        // Set the object status
        boolean persistent = (proxy != null) ? true : false;
        // The persistence flag follows the proxy: attaching one makes the object persistent and
        // drops the local attribute set, since reads then go through the proxy. Detaching makes it
        // non-persistent. Clearing the reference DN stops initProxy from looking the old entry up
        // again.
        setPersistent(persistent);

        // Clear the underlying attribute set if a new proxy was set
        if(persistent)
            m_AttrSet = null;

        // Reset the reference
		m_RefDN = null;
    }

    // ----------------------------------------------------------------------------
    // Operations
    // ----------------------------------------------------------------------------
    // Release the proxy
    public void release()
    {
        // Object must be persitent
        if(!isPersistent())
            return;

        // Disconnect from the proxy
        setProxy(null);
    }

    /**
     * The changed flag is cleared before the reload, so pending local edits are discarded.
     * Non-persistent objects are left untouched.
     */
    public void reset() throws RbsException
    {
        // Object must be persistent
        if(!isPersistent())
            return;

        // Reset the changed state of the attribute set
        getAttributes().setChanged(false);

        // Make sure we have proxy
        initProxy();
        
        // Reload from the cache
        m_Proxy.reload();
    }

    // Use this method to guarantee the object's initialization
    protected void initObject() throws RbsException
    {
        // Init thecommon object
        initCommonObject();

        // Persistent objects need no further initialization
        if(isPersistent())
            return;

        // Common init runs for every object. The default ACLs are applied only to non-persistent
        // objects, so existing directory entries are not altered.
        initNonPersistentObject();
    }

    protected void initCommonObject() throws RbsException
    {
        // Can be overriden by derived objects
    }

    // Default basic init
    protected void initNonPersistentObject() throws RbsException
    {
        // Init the default rights
        if(!RbsOption.areDefaultRightsUsed())
        {
            // Set the standard object rights
            final RbsAttribute acls = get("ACL");

            // Entry Rights to Inheritance Mask
            acls.add(new RbsAcl(ENTRY_RIGHTS, INHERITANCE_MASK, OBJECT_SUPERVISOR_RIGHT));

            // Inheritance Mask to All Attributes Rights
            acls.add(new RbsAcl(ALL_ATTRIBUTES_RIGHTS, INHERITANCE_MASK, ATTR_COMPARE_RIGHT | ATTR_READ_RIGHT));

            // Public to All Attributes Rights
            acls.add(new RbsAcl(ALL_ATTRIBUTES_RIGHTS, PUBLIC, ATTR_COMPARE_RIGHT | ATTR_READ_RIGHT));
        }

        // setRights replaces any existing [All Attributes Rights] entry for [Root]. The defaults
        // above are appended with add instead.
        if(RbsOption.arePublicRightsUsed())
            setRights(ALL_ATTRIBUTES_RIGHTS, ROOT, ATTR_COMPARE_RIGHT | ATTR_READ_RIGHT);
    }

    // Get the ndsattributes from the ndsobject object
    protected RbsAttributeSet getAttributes() throws RbsException
    {
        // Is the object persistent
        RbsAttributeSet result;
        // For persistent objects the set comes from the proxy on every call, because the local set
        // was dropped when the proxy was attached.
        if(isPersistent())
        {
            // Make sure we have proxy
            initProxy();

            // Get the attribute set via the cache
            result = m_Proxy.getAttributes(this);
        }
        else
            result = m_AttrSet;

        // Return the attribute set
        return result;
    }

    // Get attribute
    public RbsAttribute get(final String name) throws RbsException
    {
        // Get or create the attribute and populate with data if possible
        return get(name, true);
    }

    // Get attribute
    protected RbsAttribute get(final String name, final boolean populate) throws RbsException
    {
        // Is the object persistent
        RbsAttribute result = null;
        // For persistent objects the populate flag goes to the proxy. The local path ignores it
        // and adds an empty attribute when one is missing. So for non-persistent objects get never
        // returns null, and even a read adds the attribute to the set.
        if(isPersistent())
        {
            // Make sure we have proxy
            initProxy();

            // Get the attribute via the proxy
            result = m_Proxy.get(this, name, populate);
        }
        else
        {
            // Get the attribute from the local attribute set
            result = m_AttrSet.get(name);

            // Attribute not in the attribute set , create it
            if(result == null)
            {
                // Create a new attribute using the factory
                result = create(name);

                // Add the attribute to the attribute set
                m_AttrSet.add(result);
            }
        }

        // Return the attribute
        return result;
    }

    // Create a new instance of an attribute
    protected RbsAttribute create(final String name) throws RbsException
    {
        // Return a new instance of this attribute
        return m_Store.getAttributeHandler().newInstance(this, name);
    }

    // Create a new instance of an attribute
    protected RbsAttribute create(final Attribute nsattr) throws RbsException
    {
        // Return a new instance of this attribute
        return m_Store.getAttributeHandler().newInstance(this, nsattr);
    }

    // Add attribute
    public void add(String name, Object value) throws RbsException
    {
        // Add the attribute via a local attribute
        add(name, value, true);
    }

    // Add attribute
    protected void add(String name, Object value, final boolean populate) throws RbsException
    {
        // Create a new attribute
        final RbsAttribute attr = create(name);

        // Add the value
        attr.add(value);

        // Add the attribute
        getAttributes().add(attr);
    }

    // Get the object description
    public String getDescription() throws RbsException
    {
        // Get the attribute and the first vlaue
        RbsAttribute attr = get("Description");
        // An empty description falls back to the typeless DN. That needs a proxy, so a
        // non-persistent object with no reference DN throws here.
        if(attr.size() != 0)
        {
            // Return the inner value
            return (String) attr.get();
        }
        else
        {
            // Return the object's name
            return getTypelessDistinguishedName();
        }
    }

    // Set the object description
    public void setDescription(final String desc) throws RbsException
    {
        // Get the attribute and set the first value
        final RbsAttribute attr = get("Description");

        // Clear the attributes
        attr.removeAll();

        // Set the new description
        attr.add(desc);
    }

    // Get the first attribute value in the enumeration
    protected Object getSVAttrValue(final String name) throws RbsException
    {
        // Return a literal value
        return get(name).get();
    }

    // Get the first attribute value in the enumeration
    protected Object getSVAttrValue(final String name, final RbsExchange exch) throws RbsException
    {
        // Get the attribute
        final RbsAttribute attr = get(name);
        // An empty attribute throws here instead of returning null. The order is preCheck,
        // exchange, originator tagging, then postCheck, so postCheck sees an object that already
        // has its originator. A failed check is reported as a missing attribute.
        if(attr.size() == 0)
            throw new RbsException("No values[" + name + "]");

        // Get the object
        Object result = attr.get();

        // No change to the results
        if(exch == null)
            return result;

        // Convert a value
        if(!exch.preCheck(result))
            throw new RbsException("No such attribute[" + name + "]");

        // Convert the value
        result = exch.exchange(result);

        // Adjust the value
        if(result instanceof RbsObject)
            ((RbsObject) result).setOriginator_RT(this);

        // Adjust the value
        if(!exch.postCheck(result))
            throw new RbsException("No such attribute[" + name + "]");

        // Return the result
        return result;
    }

    // Set the first attribute value in the enumeration
    protected void setSVAttrValue(final String name, final Object value) throws RbsException
    {
        // Get the attribute
        final RbsAttribute attr = get(name);

        // Replace the attribute
        attr.removeAll();

        // Add the value
        attr.add(value);
    }

    // Add the attribute value in the enumeration
    protected void addMVAttrValue(final String name, final Object value) throws RbsException
    {
        // Add the attribute
        get(name).add(value);
    }

    // Remove the attribute value from the enumeration
    protected void remMVAttrValue(final String name, final Object value) throws RbsException
    {
        // Remove the attribute
        get(name).remove(value);
    }

    // Get the attribute values in the enumeration
    protected RbsEnumeration getMVAttrValues(final String name) throws RbsException
    {
        // Return all the attributes
        return get(name).getAll();
    }

    // Get the attribute values in the enumeration
    protected RbsEnumeration getMVAttrValues(final String name, final RbsExchange exch, final boolean trim)
            throws RbsException
    {
        // Return all values
        return get(name).getAll(exch, trim);
    }

    // Get the attribute value by index
    protected Object getMVAttrValueByIndex(final String name, final RbsExchange op, final int index)
            throws RbsException
    {
        // Get the attribute enumeration
        final RbsEnumeration it = get(name).getAll(op, false);

        // Iterate through
        Object result = null;
        // This is a linear scan where the first match wins. Any value that is neither an RbsObject
        // nor an RbsTypedName aborts the whole lookup, even if a later value would match. No match
        // throws instead of returning null.
        while(it.hasMore())
        {
            // Get the value
            final Object value = it.next();

            // Verify the value type
            if(value instanceof RbsObject)
            {
                // For converted objects the index is the interval that Tn2ObjExchanger copied in.
                if(((RbsObject) value).getIndex_RT() == index)
                {
                    result = value;
                    break;
                }
            }
            else if(value instanceof RbsTypedName)
            {
                if(((RbsTypedName) value).getInterval() == index)
                {
                    result = value;
                    break;
                }
            }
            else
                throw new RbsException("Unable to compare values[" + name + "]");
        }

        // Check the result
        if(result != null)
            return result;
        else
            throw new RbsException("Unable to find value[" + name + "," + index + "]");
    }

    // Set the attribute values in the enumeration
    protected void setMVAttrValues(final String name, final RbsEnumeration iter) throws RbsException
    {
        // Get the attribute
        final RbsAttribute attr = get(name);

        // Clear the values
        attr.removeAll();

        // Set the values
        while(iter.hasMore())
            attr.add(iter.next());
    }

    // Set the attribute values in the enumeration
    protected void setMVAttrValues(final String name, final RbsEnumeration iter, final RbsExchange op)
            throws RbsException
    {
        // Get the attribute
        final RbsAttribute attr = get(name);

        // Clear the values
        attr.removeAll();

        // Add the values
        while(iter.hasMore())
            attr.add((op != null) ? op.exchange(iter.next()) : iter.next());
    }

    // Get the exchange objects
    public RbsExchange getDn2ObjExchanger()
    {
        return m_Dn2ObjExchanger;
    }

    public RbsExchange getTn2ObjExchanger()
    {
        return m_Tn2ObjExchanger;
    }

    public RbsExchange getObj2DnExchanger()
    {
        return m_Obj2DnExchanger;
    }

    public RbsExchange getObj2TnExchanger()
    {
        return m_Obj2TnExchanger;
    }

    // Calculate the next free index for an attribute
    public int calcIndex(final String name) throws RbsException
    {
        // The result is one past the highest interval, and never below 1. Example: intervals 1, 4,
        // 2 give 5, and no values give 1. Gaps are not reused. Every value must be an
        // RbsTypedName, or the cast throws ClassCastException.
        int index = 1;
        for(RbsEnumeration it = get(name).getAll(); it.hasMore();)
        {
            int value = ((RbsTypedName) it.next()).getInterval();
            index = (value >= index) ? (value + 1) : index;
        }
        return index;
    }

    // Update the attribute set
    public void update() throws RbsException
    {
        // Object must be persistent
        if(!isPersistent())
            throw new RbsException("Unable to update non-persistent object");

        // Get the attributes to modify
        final RbsAttributeSet attrSet = getAttributes();

        // Convert to NJCL modification items
        update(attrSet.getNjclModificationItem());

        // Now reset the attribute set
        attrSet.setChanged(false);
    }

    // Update the attribute set
    protected void update(final ModificationItem[] items) throws RbsException
    {
        // Are there any changes
        if(items.length == 0)
            return;

        // Make sure we have proxy
        initProxy();

        // Update the NDS server
        m_Proxy.update(items);
    }

    // Clone the object
    public synchronized Object clone() throws CloneNotSupportedException
    {
        // The source's attributes are read before the copy is made, so a persistent source yields
        // a clone holding its proxy-side attributes as a local set. The clone is detached and
        // non-persistent, and has no CN, so it has to be named before it is created. Any failure
        // is rethrown as CloneNotSupportedException carrying only the message.
        try
        {
            // Get the current attribute set
            final RbsVector attrSet = getAttributes();

            // Clone the object
            final RbsObject obj = (RbsObject) super.clone();

            // Set the object store and clear the proxy
            obj.setObjectStore(m_Store);
            // super.clone copied the proxy, persistence flag and reference DN. This call resets
            // all three on the copy.
            obj.setProxy(null);

            // Set the cloned attribute set
            obj.m_AttrSet = (RbsAttributeSet) attrSet.clone();

            // Remove the 'Object Class' attribute
            obj.m_AttrSet.remove("Object Class");

            // Recreate the object class if available
            String oclass = getDirClass();
            if(oclass != null)
            {
                // Create a new Object Class
                final RbsAttribute clss = obj.create("Object Class");

                // Add the object class value
                clss.add(oclass);

                // Add the attribute to the clone's attribute set
                obj.m_AttrSet.add(clss);
            }

            // Remove the name
            obj.m_AttrSet.remove("CN");

            // Return the cloned object
            return obj;
        }
        catch(final Exception ex)
        {
            throw new CloneNotSupportedException(ex.getMessage());
        }

    }

    // Make this equal to the input object
    protected void duplicate(final RbsObject obj) throws RbsException
    {
        // Duplicate the object store and directory proxy
        setObjectStore(obj.m_Store);
        // setProxy registers this object with the source's proxy and derives persistence from it.
        // The next lines then overwrite persistence and the reference DN with the source's values.
        // The attribute set is shared with the source, not cloned.
        setProxy(obj.m_Proxy);

        // Duplicate the attribute set and status
        m_AttrSet = obj.m_AttrSet;
        m_Persistent = obj.m_Persistent;
		m_RefDN = obj.m_RefDN;
    }

    // Compare
    public boolean equals(final Object obj)
    {
        // Must be an RbsObject
        if(!(obj instanceof RbsObject))
            return false;

        // Both objects must be persistent
        if(!isPersistent() || !((RbsObject) obj).isPersistent())
            return false;

        // Compare two object url's
        try
        {
            // Get the object urls
            String url1 = getObjectUrl();
            // Only two persistent objects can be equal. A non-persistent object is not even equal
            // to itself. URLs are compared case-insensitively, and a resolution error gives false.
            String url2 = ((RbsObject) obj).getObjectUrl();

            // Compare the urls
            return url1.equalsIgnoreCase(url2);
        }
        catch(final RbsException ex)
        {
            RbsTrace.trace(ex);
            return false;
        }
    }

    // ----------------------------------------------------------------------------
    // Object containment operations
    // ----------------------------------------------------------------------------
    // Enumeration of parents
    public RbsEnumeration listContexts()
    {
        // Create the iterator
        return (RbsEnumeration) new ContextEnumerator();
    }

    // Get the first naming context
    public RbsContext getContext() throws RbsException
    {
        // Get the first context
        return (RbsContext) listContexts().next();
    }

    // Set the context of the object
    public void setContext(RbsContext ctx) throws RbsException
    {
        // Move the object to a different container
        m_Store.move(this, ctx);
    }

    // Get the rights given to an object
    protected int getRights(final String attrname, final RbsObject subject) throws RbsException
    {
        // Get the distinguished name
        return getRights(attrname, subject.getDistinguishedName());
    }

    // Get the rights given to an object
    protected int getRights(final String attrname, final String dnsubject) throws RbsException
    {
        // Proceed to find the rights
        for(RbsEnumeration it = get("ACL").getAll(); it.hasMore();)
        {
            // Get the ACL
            final RbsAcl acl = (RbsAcl) it.next();

            // Check if the parameters match
            if((attrname.equalsIgnoreCase(acl.getProtectedAttributeName()))
                    && (dnsubject.equalsIgnoreCase(acl.getSubjectName())))
            {
                // The first ACL matching both the attribute and the subject wins, compared
                // case-insensitively. No match returns 0 (NO_RIGHTS). Only the local ACL values
                // are read, not effective rights.
                return acl.getPrivileges();
            }
        }

        // Not found
        return 0;
    }

    // Set the rights unconditionally for an object
    protected void setRights(final String attrname, final RbsObject subject, final int rights) throws RbsException
    {
        // Set the rights
        setRights(attrname, subject.getDistinguishedName(), rights);
    }

    // Set the rights unconditionally for a distinguished name
    protected void setRights(final String attrname, final String dnsubject, final int rights) throws RbsException
    {
        // Set the privilege
        get("ACL").replace(new RbsAcl(attrname, dnsubject, rights));
    }

    // Get the rights of the object
    public boolean checkObjectRights(final RbsObject obj, final int rights) throws RbsException
    {
        // Check if all rights are present
        if((getObjectEffectiveRights(obj) & rights) == rights)
            return true;
        else
            throw new RbsException(getDistinguishedName() + " does not have sufficient object rights to "
                    + obj.getDistinguishedName());
    }

    // Get the rights of the object
    public boolean checkAttributeRights(final RbsObject obj, final String attrname, final int rights)
            throws RbsException
    {
        // Check if all rights are present
        if((getAttributeEffectiveRights(obj, attrname) & rights) == rights)
            return true;
        else
            throw new RbsException(getDistinguishedName() + " does not have sufficient attribute rights to "
                    + obj.getDistinguishedName());
    }

    // Add the rights to the object's ACL
    public void addObjectRights(final RbsObject obj, final int rights) throws RbsException
    {
        // Get the current ACL for the object
        final int oldRights = obj.getObjectEffectiveRights(this);

        // If the new rights are not present
        if((oldRights & rights) != rights)
            setRights(ENTRY_RIGHTS, obj.getDistinguishedName(), (oldRights | rights));
    }

    // Add the rights to the object's ACL
    public void addAttributeRights(final RbsObject obj, final String attrname, final int rights) throws RbsException
    {
        // Get the current ACL for the object
        final int oldRights = obj.getAttributeEffectiveRights(this, attrname);

        // If the new rights are not present
        if((oldRights & rights) != rights)
            setRights(attrname, obj.getDistinguishedName(), (oldRights | rights));
    }

    // Remove the rights from the object's ACL
    public void removeObjectRights(final RbsObject obj, final int rights) throws RbsException
    {
        // Get the current ACL for the object
        final int oldRights = obj.getObjectEffectiveRights(this);

        // If the old rights are present
        if((oldRights & (~rights)) != oldRights)
            setRights(ENTRY_RIGHTS, obj.getDistinguishedName(), (oldRights & (~rights)));
    }

    // Remove the rights from the object's ACL
    public void removeAttributeRights(final RbsObject obj, final String attrname, final int rights)
            throws RbsException
    {
        // Get the current ACL for the object
        final int oldRights = obj.getAttributeEffectiveRights(this, attrname);

        // If the old rights are present
        if((oldRights & (~rights)) != oldRights)
            setRights(attrname, obj.getDistinguishedName(), (oldRights & (~rights)));
    }

    // Add object to the security equals
    public void addRightsEqualTo(final RbsObject obj) throws RbsException
    {
        // Add to server security equals
        get("Security Equals").add(obj.getDistinguishedName());
    }

    // Remove object from the security equals
    public void removeRightsEqualTo(final RbsObject obj) throws RbsException
    {
        // Remove from server security equals
        get("Security Equals").remove(obj.getDistinguishedName());
    }

    // Get the effective object rights
    public int getObjectEffectiveRights(final String dnObject) throws RbsException
    {
        // Convert the object
        return getObjectEffectiveRights(m_Store.lookup(dnObject));
    }

    // Get the effective object rights
    public int getAttributeEffectiveRights(final String dnObject, final String attribute) throws RbsException
    {
        // Convert the object
        return getAttributeEffectiveRights(m_Store.lookup(dnObject), attribute);
    }

    // Get the effective object rights
    public int getObjectEffectiveRights(final RbsObject obj) throws RbsException
    {
        // Make sure we have proxy
        initProxy();

        // Compute the object rights
        return m_Proxy.getObjectEffectiveRights(obj.getProxy());
    }

    // Compute the effective rights of the object
    public int getAttributeEffectiveRights(final RbsObject obj, final String attrname) throws RbsException
    {

        // Make sure we have proxy
        initProxy();

        // Compute the object rights
        return m_Proxy.getAttributeEffectiveRights(obj.getProxy(), attrname);
    }

    // Grant object rights to the selected object and update the server
    public void grantObjectRights(final RbsObject dn, final int rights) throws RbsException
    {
        // Add the rights to the object
        addObjectRights(dn, rights);

        // Update the server
        update();
    }

    /**
     * Rights are merged under [All Attributes Rights] and then written with update(). update()
     * throws for non-persistent objects, so this only works on persistent ones.
     */
    public void grantAllAttributeRights(final RbsObject dn, final int rights) throws RbsException
    {
        // Add the rights to the object
        addAttributeRights(dn, ALL_ATTRIBUTES_RIGHTS, rights);

        // Update the server
        update();
    }

    // ----------------------------------------------------------------------------
    // Identity
    // ----------------------------------------------------------------------------
	/**
	 * @return the reference DN used to initialize the object, or null if not set
	 */
	public String getReferenceDN()
	{
		return m_RefDN;
	}

	/**
	 * Set the reference DN and the persistence
	 */
	public void setReferenceDN(String rdn, boolean persistent)
	{
		// Reset the proxy if not the right one
		if((m_Proxy != null) && (!rdn.equalsIgnoreCase(m_Proxy.getDistinguishedName())))
			setProxy(null);

		// Set the new reference
		m_RefDN = rdn;
		
		// Set persistence
		setPersistent(persistent);
	}

    protected boolean getPersistent()
    {
        return m_Persistent;
    }

    protected void setPersistent(final boolean persistent)
    {
        m_Persistent = persistent;
    }

    public boolean isPersistent()
    {
        return m_Persistent;
    }

    // Get the DN for the object
    public String getDistinguishedName() throws RbsException
    {
        // Make sure we have proxy
        initProxy();

        // Get the DN from the proxy
        return m_Proxy.getDistinguishedName();
    }

    // Get the TN for the object
    public String getTypelessDistinguishedName() throws RbsException
    {
        // Make sure we have proxy
        initProxy();

        // Get the typeless DN from the proxy
        return m_Proxy.getTypelessDistinguishedName();
    }

    // Get the CN for the object
    public String getCommonName() throws RbsException
    {
        // Make sure we have proxy
        initProxy();

        // Get the CN from the proxy
        return m_Proxy.getCommonName();
    }

    // Get the TCN for the object
    public String getTypelessCommonName() throws RbsException
    {
        // Make sure we have proxy
        initProxy();

        // Get the typeless CN from the proxy
        return m_Proxy.getTypelessCommonName();
    }

    // Resolve the object
    public abstract RbsObject resolveObject() throws RbsException;

    // ----------------------------------------------------------------------------
    // Advanced operations
    // ----------------------------------------------------------------------------
    // Destruction
    protected void finalize() throws Throwable
    {
        // Detaches from the proxy when the object is collected. Non-persistent objects have
        // nothing to release.
        release();
    }

    // Called right before the object is created in the directory
    protected void preCreationInit() throws RbsException
    {
        // Can be overriden by derived objects
    }

    // Called right after the object is created in the directory
    protected void postCreationInit() throws RbsException
    {
        // Can be overriden by derived objects
    }

    // Get the object store
    public RbsStore getObjectStore()
    {
        return m_Store;
    }

    // Set the object store
    protected void setObjectStore(final RbsStore store)
    {
        m_Store = store;
    }

    // Get the url for the object
    public String getObjectUrl() throws RbsException
    {
        // The URL is the store DN, a slash, then the object DN. equals and toString depend on this
        // form.
        return m_Store.getDistinguishedName() + "/" + getDistinguishedName();
    }

    public String getTypelessObjectUrl() throws RbsException
    {
        return m_Store.getDistinguishedName() + "/" + getTypelessDistinguishedName();
    }

    // Get the object class for the object
    public String getDirClass() throws RbsException
    {
        // Is the object persistent
        if(isPersistent())
        {
            // Make sure we have proxy
            initProxy();

            // Get the class via the proxy
            return m_Proxy.getDirClass();
        }
        else
        {
            // For non-persistent objects, get adds an empty Object Class attribute when none
            // exists. The result is null when no class has been set.
            RbsAttribute clss = get("Object Class");
            if(clss.empty())
                return null;
            else
                return (String) clss.get();
        }
    }

    // Set the object class for the object
    protected void setDirClass(final String oclss) throws RbsException
    {
        // Special special case for composite objects
        if(oclss.equals("[ N O N D S  O B J E C T ]"))
            return;

        // Is the object persistent
        if(isPersistent())
            throw new RbsException("Unable to change directory class of persistent object");
        else
        {
            // Set the object class
            RbsAttribute clss = get("Object Class");

            // Clear the current value
            clss.removeAll();

            // Add the value
            clss.add(oclss);
        }

    }

    // Lookup the schema given the class name
    protected RbsContext lookupSchema(final String name) throws RbsException
    {
        // Make sure we have proxy
        initProxy();

        // Lookup the class
        return m_Proxy.lookupSchema(m_Store, name);
    }

    // Return the distinct containment classes of the given schema class
    public String[] getContainmentClasses(String cname) throws RbsException
    {
        // Get the attribute enumeration
        final RbsEnumeration attrs = lookupSchema("Classes").lookup(cname).get("Object Containment Classes")
                .getAll();

        // Set the values
        Vector containment = new RbsVector();
        // Duplicates are removed with String.equals, which is case-sensitive. The order of first
        // occurrence is kept, and the check is quadratic in the number of values.
        while(attrs.hasMore())
        {
            // Get the value
            String item = (String) attrs.next();

            // Add it to the vector if needed
            if(!containment.contains(item))
                containment.addElement(item);
        }

        // Create the output array
        String[] names = new String[containment.size()];
        containment.copyInto(names);
        return names;
    }

    // Return the distinct super classes of the given schema class
    public String[] getSuperClasses(String oclass) throws RbsException
    {
        // Get the attribute enumeration
        final RbsEnumeration attrs = lookupSchema("Classes").lookup(oclass).get("Object Super Classes").getAll();

        // Set the values
        Vector supers = new RbsVector();
        while(attrs.hasMore())
        {
            // Get the value
            String item = (String) attrs.next();

            // Add it to the vector if not already added
            if(!supers.contains(item))
                supers.addElement(item);
        }

        // Create the output array
        String[] names = new String[supers.size()];
        supers.copyInto(names);
        return names;
    }

    // String representation of the object
    public String toString()
    {
        // Prefer the description, then the object url
        try
        {
            // toString never throws. It tries the description, then the object URL, then
            // Object.toString, tracing each failure.
            return getDescription();
        }
        catch(RbsException ex)
        {
            RbsTrace.trace(ex);
            try
            {
                return getObjectUrl();
            }
            catch(RbsException ex2)
            {
                RbsTrace.trace(ex2);
            }
        }

        // Default behavior
        return super.toString();
    }

    // List myself
    protected RbsEnumeration listMyself() throws RbsException
    {
        // Prepare and return myself
        RbsVector myself = new RbsVector();
        myself.addElement(this);
        return myself.getAll();
    }

    /**
     * These runtime fields are set by the exchangers and are not in the attribute set, so update()
     * never writes them. -1 means not set.
     */
    private int m_Index = -1;

    private int m_Reference = -1;

    // Originator
    private RbsObject m_Originator;

    protected RbsObject getOriginator_RT()
    {
        return m_Originator;
    }

    protected void setOriginator_RT(final RbsObject originator)
    {
        m_Originator = originator;
    }

    public int getIndex_RT()
    {
        return m_Index;
    }

    public void setIndex_RT(final int index)
    {
        m_Index = index;
    }

    public int getReference_RT()
    {
        return m_Reference;
    }

    public void setReference_RT(final int rid)
    {
        m_Reference = rid;
    }

    /**
     * Flags and reference share one field, so setting either overwrites the other.
     */
    public int getFlags_RT()
    {
        return getReference_RT();
    }

    public void setFlags_RT(final int flags)
    {
        setReference_RT(flags);
    }
}
