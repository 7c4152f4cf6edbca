package com.novell.application.rbs;

/**
 * Provides functions that operate at the service or store level. This
 * includes the ability to lookup an object in  RBS Store, given its name, and
 * to add or remove an object from the store.
 * <p>
 * A Store is a client's abstraction layer and does not necessarily represent
 * a connection to an RBS server.  This layer is used to provide connection
 * and authentication to services (or named directory objects), abstracting this
 * layer from the client.
 */
public class RbsStore {

	/**
	 * Specifies that the object at the specified name will be included in
	 * an enumeration.
	 */
	public static final int SEARCH_SCOPE_BASE = 0;

	/**
	 * Specifies that all of the objects one level below the Reference DN,
	 * but not the object specified in the Reference DN, will be included in
	 * an enumeration.
	 */
	public static final int SEARCH_SCOPE_ONE = 1;

	/**
	 * Specifies that the Reference DN and all of the objects below it
	 * (including all subtrees) in the tree will be included in an
	 * enumeration.
	 */
	public static final int SEARCH_SCOPE_SUB = 2;

	protected static final String DEFAULT_SCHEME = "nds:";

	private static final String MSG_NO_AUTH = "Unable to find identity";

	private RbsStoreSet	m_StoreSet;
	private RbsCache	m_Cache;

	private String		m_CurrentUser = null;

	private RbsHashtable	m_Relation;

	private RbsListener		m_Listener;

	private RbsRelation		m_RelationHandler;
	private RbsAttribute	m_AttributeHandler;
	private RbsClass		m_ClassHandler;
	private RbsRights		m_RightsParser;

	/**
	 * This is registered for every event in initStore. The two-argument form passes null params to
	 * the three-argument form, whose empty body ignores the event unless a subclass overrides it.
	 */
	class Listener extends RbsListener
	{
		public void notify(Integer event, Object obj)
		{
			notify(event, obj, null);
		}

		protected void notify(Integer event, Object obj, Object params[])
		{}
	}

	/**
	 * Used by RbsStoreSet to create an instance of the store derived class.
	 */
	protected RbsStore() {}

	/**
	 * Once an RbsStore instance to be connected to an RBS service has been
	 * allocated, connection will need to be initialized
	 */
	protected void initStore()
		throws RbsException
	{
		// Precondition: setStoreSet and setCache must already have run. getDistinguishedName below
		// reads from the cache, and getUser reads from the store set.
		if ((m_StoreSet == null) || (m_Cache == null))
		 throw new RbsException("Unable to initialize the store when store set and cache info have not been set");

		m_ClassHandler = new RbsClass();
		m_AttributeHandler = new RbsAttribute();
		m_RightsParser = new RbsRights();
		// The listener must exist before the registrations below, which hand it over.
		m_Listener = new Listener();

		// Each registration is scoped to this store's distinguished name. The name comes from the
		// cache, so the cache must be set first.
		RbsNotification.addStoreListener(RbsNotification.EVENT_STORE_LOGOUT, m_Listener);
		RbsNotification.addStoreListener(RbsNotification.EVENT_STORE_CHANGED, m_Listener);

		RbsNotification.addObjectListener(getDistinguishedName(), RbsNotification.EVENT_OBJECT_ADDED, "RBS:Role", m_Listener);
		RbsNotification.addObjectListener(getDistinguishedName(), RbsNotification.EVENT_OBJECT_REMOVED, "RBS:Role", m_Listener);
		RbsNotification.addObjectListener(getDistinguishedName(), RbsNotification.EVENT_OBJECT_CHANGED, "RBS:Role", m_Listener);

		RbsNotification.addObjectListener(getDistinguishedName(), RbsNotification.EVENT_OBJECT_ADDED, "RBS:External Scope", m_Listener);
		RbsNotification.addObjectListener(getDistinguishedName(), RbsNotification.EVENT_OBJECT_REMOVED, "RBS:External Scope", m_Listener);
		RbsNotification.addObjectListener(getDistinguishedName(), RbsNotification.EVENT_OBJECT_CHANGED, "RBS:External Scope", m_Listener);

		RbsNotification.addObjectListener(getDistinguishedName(), RbsNotification.EVENT_OBJECT_CHANGED, DsSchema.CLASS_USER, m_Listener);
		RbsNotification.addObjectListener(getDistinguishedName(), RbsNotification.EVENT_OBJECT_CHANGED, DsSchema.CLASS_ORGANIZATIONAL_UNIT, m_Listener);
		RbsNotification.addObjectListener(getDistinguishedName(), RbsNotification.EVENT_OBJECT_CHANGED, DsSchema.CLASS_ORGANIZATION, m_Listener);
		RbsNotification.addObjectListener(getDistinguishedName(), RbsNotification.EVENT_OBJECT_CHANGED, DsSchema.CLASS_GROUP, m_Listener);

		// This is created last. Before initStore completes, getRelation and resetRelations fail
		// with a NullPointerException.
		m_Relation = new RbsHashtable(true, 2);
	}

	/**
	 * compare key string
	 */
	public boolean equals(Object obj)
	{
		if (!(obj instanceof RbsStore))
		 return false;

		return (((RbsStore)obj).getStoreUrl().equalsIgnoreCase(getStoreUrl()));
	}

	/**
	 * Creates a non-persistent RbsObject instance using the specified name.
	 */
	public RbsObject create(String name)
		throws RbsException
	{
		return m_ClassHandler.createObject(this, name);
	}

	/**
	 * Returns a non-persistent RbsObject instance using the specified parent
	 * containment DN, relative DN, and class name.
	 */
	protected RbsObject create(String parentdn, String classname, String name)
		throws RbsException
	{
		return m_ClassHandler.createObject(this, parentdn, classname, name);
	}

	/**
	 * Creates an RbsObject instance based on the specified RbsProxy object.
	 */
	protected RbsObject create(RbsProxy proxy)
		throws RbsException
	{
		String classname = proxy.getDirClass();

		if (classname == null)
		{
			// When the proxy has no directory class, the class handler is asked for this
			// placeholder class name.
			classname = "[ N O N D S  O B J E C T ]";
		}

		return m_ClassHandler.createObject(this, proxy, classname);
	}

	/**
	 * Creates an RbsObject instance based on the existing object DN and an
	 * object class name. This does not does not do a search and, therefore,
	 * does not check that an object with the specified classname and at the
	 * specified DN exists or not.
	 */
	protected RbsObject create(String dn, String classname)
		throws RbsException
	{
		// No search is done. The object only receives the DN, with true passed to setReferenceDN.
		RbsObject obj = m_ClassHandler.createObject(this, classname);

		obj.setReferenceDN(dn, true);

		return obj;
	}

	/**
	 * Searches for an object with the specified name and adds it to the RBS
	 * cache. If the object does not exist at the specified name in the server,
	 * a non-persistent instance of the object is created and returned.
	 */
	public RbsObject lookup(String name)
		throws RbsException
	{
		return m_Cache.lookup(this, name);
	}

	/**
	 * Searches for an object with the specified RbsProxy object and adds it to
	 * the RBS cache. If the object does not exist in the server, a
	 * non-persistent instance of the object is created and returned.
	 */
	protected RbsObject lookup(RbsProxy proxy, String name)
		throws RbsException
	{
		return m_Cache.lookup(this, proxy, name);
	}

	/**
	 * Searches for a subset of objects in the tree structure representing the
	 * directory tree.
	 * The search performed is similar to a containment search.  It starts with
	 * the filter string and retrieves the object or subset of objects in the
	 * scope specified, all of which are added to the RBS cache.
	 */
	public RbsEnumeration search(String filter,
								 int    scope,
								 String exparam)
		throws RbsException
	{
		return m_Cache.search(this, filter, scope, exparam, null);
	}

	/**
	 * Searches for a subset of objects in the tree structure representing the
	 * directory tree.
	 * The search performed is similar to a containment search. It starts with
	 * the DN from the specified RbsProxy object and retrieves the object or
	 * subset of objects in the scope specified, all of which are added to the
	 * RBS cache.
	 */
	protected RbsEnumeration search(RbsProxy proxy,
								 	String filter,
								 	int scope,
									String exparam)
		throws RbsException
	{
		return m_Cache.search(this, proxy, filter, scope, exparam, null);
	}

	/**
	 *  Searches for a subset of objects in the tree structure representing the
	 *  directory tree.
	 */
	protected RbsEnumeration list(RbsProxy proxy)
		throws RbsException
	{
		return m_Cache.list(this, proxy);
	}

	/**
	 * Adds the specified object at the specified name in the directory
	 * structure. This name must not be longer than the name specified in the
	 * object. If the object already exists in the RBS cache, it is removed
	 * from the cache.
	 */
	public void add(String name, RbsObject obj)
	 throws RbsException
	{
		m_Cache.add(name, obj);
	}

	/**
	 *  Adds the specified object at the specific name in the directory
	 *  structure. This name must not be longer than the name specified in the
	 *  object. If the object already exists in the cache, it is removed from
	 *  the cache.
	 */
	protected void add(RbsProxy proxy, String name, RbsObject obj)
		throws RbsException
	{
		m_Cache.add(proxy, name, obj);
	}

	/*
	 * Removes the object at the specified containment DN.
	 */
	public void remove(String dn)
		throws RbsException
	{
		m_Cache.remove(dn);
	}

	/**
	 * Removes the specified object.
	 */
	public void remove(RbsObject obj)
		throws RbsException
	{
		// Only persistent objects can be removed, and removal goes by their distinguished name.
		if (! obj.isPersistent())
		 throw new RbsException("Unable to remove non-persistent object");

		remove(obj.getDistinguishedName());
	}

	/*
	 * Removes the object with the specified RbsProxy object.
	 */
	protected void remove(RbsProxy proxy, String name)
		throws RbsException
	{
		m_Cache.remove(proxy, name);

	}

	/**
	 * Moves the specified object from its existing location to the location
	 * specified in the RbsContext instance. This function is not currently
	 * implemented.
	 */
	public void move(RbsObject obj, RbsContext context)
		throws RbsException
	{
		// This always throws, whatever the arguments.
		throw new RbsException("Not implemented");
	}

	/**
 	 * Retrieves the DN distinguished name of the current store.
 	 */
	public String getDistinguishedName()
	{
		return m_Cache.getDistinguishedName();
	}
	/**
	 * Retrieves the common name for the store.
	 */
	public String getCommonName()
	{
		return m_Cache.getCommonName();
	}

	/**
	 * The URL is the cache's distinguished name, and it is the key for equals.
	 */
	public String getStoreUrl()
	{
		return getDistinguishedName();
	}

	/**
	 * Gets the currently identified as the user requesting the service.
	 */
	public RbsObject getCurrentUser()
		throws RbsException
	{
		String username = getUser();

		// A null name means no user was set and no identity is authenticated for this tree.
		if (username == null)
		 throw new RbsException(MSG_NO_AUTH);

		return lookup(username);
	}

	/**
	 * Returns the current user's name, falling back to the authenticated
	 * identity for this store when none has been set.
	 */
	protected String getUser()
	{
		// The fallback result is kept. Later identity changes are not seen here until setUser or
		// setCurrentUser replaces it.
		if (m_CurrentUser == null)
		{
			m_CurrentUser = m_StoreSet.lookupAuthenticatedIdentity(getCommonName());
		}

		return m_CurrentUser;
	}

	/**
	 * Looks up the object of the authenticated identity for this store.
	 */
	protected RbsObject getCurrentIdentity()
		throws RbsException
	{
		RbsObject obj;
		String    dn = getAuthenticatedIdentity();

		if (dn == null)
		 throw new RbsException(MSG_NO_AUTH);

		obj = lookup(dn);

		return obj;
	}

	/**
	 * Gets the current authenticated identity associated with the specified
	 * store. Since RBS supports multiple trees (stores) with a session, the
	 * identity for each tree may be different.
	 */
	protected String getAuthenticatedIdentity()
	{
		// Unlike getUser, this asks the store set on every call and keeps nothing.
		return m_StoreSet.lookupAuthenticatedIdentity(getCommonName());
	}

	/**
	 * Sets a new RbsObject as the current user.
	 */
	public void setCurrentUser(RbsObject obj)
		throws RbsException
	{
		m_CurrentUser = obj.getDistinguishedName();
	}

	/**
	 * Sets the specified string as the current user's username.
	 */
	protected void setUser(String username)
	{
		// A null or empty name leaves the previous value, so getUser then falls back to the
		// authenticated identity.
		if ((username != null) && (username.length() != 0))
		 m_CurrentUser = username;
	}

	/**
	 * Retrieves the RBS cache associated with the specified store.
	 */
	protected RbsCache getCache()
	{
		return m_Cache;
	}

	/**
	 * Sets the specified cache for the specified store.
	 */
	protected void setCache(RbsCache cache)
	{
		m_Cache = cache;
	}

	/**
	 * Retrieves the RbsStoreSet object for the store.
	 */
	protected RbsStoreSet getStoreSet()
	{
		return m_StoreSet;
	}

	/**
	 * Sets the store set with the specified RbsStoreSet object.
	 */
	protected void setStoreSet(RbsStoreSet storeSet)
	{
		m_StoreSet = storeSet;
	}

	protected void resetRelations()
		throws RbsException
	{
		m_Relation.clear();
	}

	/**
	 * Retrieves the RbsRelation object for the current user.
	 */
	public RbsRelation getRelation()
		throws RbsException
	{
		// The current user must be an RbsMember, or the cast throws ClassCastException. With no
		// user, getCurrentUser throws first.
		return getRelation((RbsMember) getCurrentUser());
	}
	/**
	 * Retrieves the RbsRelation object for the specified member.
	 */
	public RbsRelation getRelation(RbsMember member)
		throws RbsException
	{
		RbsRelation relation;
		String      key;

		// Relations are cached per member DN until resetRelations clears them. The member must
		// also be an RbsObject.
		key = ((RbsObject) member).getDistinguishedName();
		relation = (RbsRelation)m_Relation.get(key);

		if (relation != null)
		 return relation;

		// If setRelationHandler was never called, a default handler is created on first use. It is
		// then used as a factory through newInstance.
		if (m_RelationHandler == null)
		 m_RelationHandler = new RbsRelation();

		relation = m_RelationHandler.newInstance(member);

		m_Relation.put(key, relation);

		return relation;
	}

	public void addTaskRightsParser(String task, String classname)
	 throws RbsException
 {
	 m_RightsParser.setRightsParser(task, classname);
 }

 /**
  * Failures are only traced, and the caller is not told.
  */
 public void removeTaskRightsParser(String task)
 {
		try
		{
		 m_RightsParser.setRightsParser(task, null);
		}
		catch(RbsException ex)
		{
		 RbsTrace.trace(ex);
		}
 }

 public Object addClassHandler(String classname, String dirclass)
 	throws RbsException
 {
	 return m_ClassHandler.addClassHandler(classname, dirclass);
 }

 public Object addClassHandler(Object token, String classname, String namingattribute, String namingclass)
	 throws RbsException
 {
	 return m_ClassHandler.addClassHandler(token, classname, namingattribute, namingclass);
 }

 public void removeClassHandler(Object token)
	 throws RbsException
 {
	 m_ClassHandler.removeClassHandler(token);
 }

 /**
  * The handler must be the package's RbsClass or a subclass of it. Classes are matched by name,
  * and the package comes from RbsOption. For package "p", the name is "p.RbsClass".
  */
 public void setClassHandler(RbsClass handler)
	 throws RbsException
 {
	 String pkg = RbsOption.getRbsPackage();
	 pkg += ".RbsClass";

	 if (! pkg.equals(handler.getClass().getName()))
	 {
	 	Class cls = handler.getClass();

	 	// Walks up the superclasses until one has the expected name. Reaching null means none
	 	// does.
	 	do
	 	{
	 		cls = cls.getSuperclass();
	 	}
	 	while(((cls != null) && (! pkg.equals(cls.getName()))) && (cls != null));

	 	if (cls == null)
	 	 throw new RbsException("Internal error - Unable to handle class "+handler.getClass().getName());
	 }

	 m_ClassHandler = handler;
 }

 public RbsClass getClassHandler()
 {
	 return m_ClassHandler;
 }

 /**
  * The same class-name rule applies, with RbsAttribute as the required base.
  */
 public void setAttributeHandler(RbsAttribute handler)
	 throws RbsException
 {
	 String pkg = RbsOption.getRbsPackage();
	 pkg += ".RbsAttribute";

	 if (! pkg.equals(handler.getClass().getName()))
	 {
	 	Class cls = handler.getClass();

	 	do
	 	{
	 		cls = cls.getSuperclass();
	 	}
	 	while(((cls != null) && (! pkg.equals(cls.getName()))) && (cls != null));

	 	if (cls == null)
	 	 throw new RbsException("Internal error - Unable to handle class "+handler.getClass().getName());
	 }

	 m_AttributeHandler = handler;
 }

 public RbsAttribute getAttributeHandler()
 {
	 return m_AttributeHandler;
 }

 /**
  * The same class-name rule applies, with RbsRelation as the required base.
  */
 protected void setRelationHandler(RbsRelation handler)
	 throws RbsException
 {
	 String pkg = RbsOption.getRbsPackage();
	 pkg += ".RbsRelation";

	 if (! pkg.equals(handler.getClass().getName()))
	 {
	 	Class cls = handler.getClass();

	 	do
	 	{
	 		cls = cls.getSuperclass();
	 	}
	 	while(((cls != null) && (! pkg.equals(cls.getName()))) && (cls != null));

	 	if (cls == null)
	 	 throw new RbsException("Internal error - Unable to handle class "+handler.getClass().getName());
	 }

	 m_RelationHandler = handler;
 }

 protected RbsRelation getRelationHandler()
	 throws RbsException
 {
	 return m_RelationHandler;
 }
}
