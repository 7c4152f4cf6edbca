package com.novell.application.rbs;

import com.novell.application.rbs.profile.RbsProfile;
import com.novell.java.security.Authenticator;
import com.novell.java.security.Identity;
import com.novell.java.security.KeyManagementException;
import com.novell.java.security.LoginCancelledException;
import com.novell.java.security.LoginException;
import com.novell.service.security.NdsIdentity;
import com.novell.service.security.NdsIdentityScope;

import java.lang.reflect.InvocationTargetException;

/**
 * Provides functions that operate at the service level. This includes the
 * the ability to lookup a store, given the store name, and the ability to list
 * the stores that are currently connected.  It uses an RBS store object to
 * abstract the layer between client and service.
 * <P>
 * The store is a client's abstraction layer and does not necessarily represent
 * an RBS server.  It is used to provide connection and authentication to
 * services (or named directory objects), abstracting this layer from the client.
 */

public class RbsStoreSet {

	/**
	 * This profile is read only when RbsLogin has no profile loaded.
	 */
	public static final String	PROFILE_NAME = "nds.ini";

	public static final String PROVIDER_OBJECT = "ProviderObject";

	public static final String USER_NAME = "UserName";

	public static final String USER_CONTEXT = "UserContext";


	/**
	 * Enumerates a fixed snapshot of identities. next past the end throws
	 * ArrayIndexOutOfBoundsException, so callers must check hasMore.
	 */
	class StoreEnumerator implements RbsEnumeration
	{
		private Identity[] m_Id;
		private int m_Index;

		StoreEnumerator(Identity id[])
		{
			m_Id = id;
		}

		public boolean hasMore()
		{
			 if (m_Index >= m_Id.length)
			  return false;

			 return true;
		}

		public Object next()
			throws RbsException
		{
			String store, u, url;
			Identity id, scope;

			id = m_Id[m_Index++];
			scope = id.getScope();
			u = id.getName();
			store = scope.getName();
			url = RbsStore.DEFAULT_SCHEME+"//"+store;

			return lookup(url, u);
        }

        public void reset()
        throws RbsException
        {
          m_Index = 0;
        }
    }

	/**
	 * Keeps the static, shared cache table in step with logins and logouts, keyed by URL.
	 * STORE_CHANGED is ignored here. Events are compared by reference, so the notifier must pass
	 * the same Integer constants.
	 */
	class Listener extends RbsListener
	{
		public void notify(Integer event, Object obj)
		{
			String url = (String) obj;
			RbsCache cache;

			if (event == RbsNotification.EVENT_STORE_LOGIN)
			{
				// Every store set registers one of these, so the same login arrives once per set.
				// The check before put makes repeats harmless.
				if ((RbsCache) _cache.get(url) == null)
				{
					try
					{
						cache  = new RbsCache(url);

						_cache.put(url, cache);
					}
					catch (RbsException ex)
					{
						RbsTrace.trace(ex);
					}
				}

				return;
			}

			if (event == RbsNotification.EVENT_STORE_LOGOUT)
			{
				if ((cache = (RbsCache) _cache.get(url)) == null)
				 return;

				_cache.remove(url);
			}

			return;
		}
	}

	static class Finder extends Thread
	{
		private RbsStoreSet storeSet;

		private Identity[] m_Id;

		public void start()
		{
			// A running finder is not started twice; getStoreFinder replaces one that has ended.
			if (    isAlive())
			 return;

			super.start();
		}

		public void run()
		{
			getIdentities();
		}

		/**
		 * Compares the current NDS identities with the previous ones and
		 * sends store logout, changed and login notifications accordingly.
		 */
		protected synchronized Identity[] getIdentities()
		{
			int i, j, n, m;
			Identity[] id;
			Identity iid;
			String u, scope1, scope2, name2;

			id = new Identity[0];

			try
			{
				id = Authenticator.getIdentities(new NdsIdentityScope());
			}
			catch(Throwable ex)
			{
				RbsTrace.trace(ex);
			}

			n = (m_Id != null) ? m_Id.length : 0;

			for (i = 0; i < n; i++)
			{
				iid = m_Id[i].getScope();
				u = m_Id[i].getName();
				scope1 = iid.getName();

				for (j = 0, m = id.length; j < m; j++)
				{
					iid = id[j].getScope();
					name2 = id[j].getName();

					if (scope1.equalsIgnoreCase(iid.getName()))
					{
						if (! u.equalsIgnoreCase(name2))
						 RbsNotification.notifyListeners(RbsNotification.EVENT_STORE_CHANGED, storeSet.makeUrl(RbsStore.DEFAULT_SCHEME, scope1));

						break;
					}
				}

				if (j >= m)
				 RbsNotification.notifyListeners(RbsNotification.EVENT_STORE_LOGOUT, storeSet.makeUrl(RbsStore.DEFAULT_SCHEME, scope1));
			}

			for (i = 0, n = id.length; i < n; i++)
			{
				iid = id[i].getScope();
				u = id[i].getName();
				scope1 = iid.getName();

				for (j = 0, m = (m_Id != null) ? m_Id.length : 0; j < m; j++)
				{
				    iid = m_Id[j].getScope();
				    u = m_Id[j].getName();

				    scope2 = iid.getName();

				    if (scope1.equalsIgnoreCase(scope2))
				     break;
				}

				if (j >= m)
				 RbsNotification.notifyListeners(RbsNotification.EVENT_STORE_LOGIN, storeSet.makeUrl(RbsStore.DEFAULT_SCHEME, scope1));
			}

			// The snapshot is replaced only after all notifications are sent.
			m_Id = id;

			return id;
		}

		Finder(RbsStoreSet store)
		{

			super();

			storeSet = store;
		}
	}

	/**
	 * These are static and shared by all store sets. Caches are keyed by "scheme//host", and sets
	 * by their id.
	 */
	protected static RbsHashtable _cache = new RbsHashtable();
	protected static RbsHashtable _set = new RbsHashtable();
	/**
	 * There is one finder per process. It keeps the store set of whichever set first asked for it.
	 */
	protected static Finder _finder = null;

	/**
	 * Gets the store set with the specified id, creating it if needed.
	 */
	public synchronized static RbsStoreSet getInstance(String id)
		throws RbsException
	{
		RbsStoreSet set;

		// Synchronized so that each id maps to exactly one store set.
		set = (RbsStoreSet)_set.get(id);

		if (set == null)
		{
				set = new RbsStoreSet(id);

				_set.put(id, set);
		}

		return set;
	}

	protected String m_Id;

	protected RbsStoreSet(String id) throws RbsException
	{
		m_Id = new String(id);

		setStoreHandler(RbsOption.getRbsPackage()+".RbsStore");

		m_Listener = new Listener();

		RbsNotification.addStoreListener(RbsNotification.EVENT_STORE_LOGIN, m_Listener);
		RbsNotification.addStoreListener(RbsNotification.EVENT_STORE_LOGOUT, m_Listener);
		RbsNotification.addStoreListener(RbsNotification.EVENT_STORE_CHANGED, m_Listener);
	}

	protected RbsHashtable m_Store = new RbsHashtable();

	protected Class m_StoreHandler;

	protected Listener m_Listener;

	public Finder startStoreFinder()
	{
		Finder finder;

		finder = getStoreFinder();

		finder.start();

		return finder;
	}

	protected synchronized Finder getStoreFinder()
	{

	  if (_finder == null)
	  {
	  	_finder = new Finder(this);
	  }
	  else if (_finder.getState() == Thread.State.TERMINATED)
	  {
	  	Finder old = _finder;

	  	_finder = new Finder(old.storeSet);

	  	synchronized (old)
	  	{
	  		_finder.m_Id = old.m_Id;
	  	}
	  }

	  return _finder;
	}

	/**
	 * Lists the stores.
	 * The trees named in the "Tree*" sections of the profile are looked up
	 * with their configured users. If the profile cannot be read, the stores
	 * of the currently authenticated NDS identities are listed instead.
	 */
	public synchronized RbsEnumeration list()
	{
	 RbsProfile profile;
	 RbsVector v;
	 RbsEnumeration ienum;
	 String key, scope, name, url;

	 // The profile loaded by RbsLogin is preferred; otherwise nds.ini is read here.
	 profile = RbsLogin.m_Profile;

	 try
	 {
		 if (profile == null)
		 {
			 profile = new RbsProfile(PROFILE_NAME);
		 }

		 v = new RbsVector();

		 ienum = profile.listSectionNames("Tree*");

		 while (ienum.hasMore())
		 {
		   key = (String) ienum.next();

		   // Each "Tree*" section supplies a tree name and a user. Missing keys become empty
		   // strings.
		   name = profile.getStringValue(key, "name", "");

		   scope = profile.getStringValue(key, "user", "");

		   url = new StringBuffer(RbsStore.DEFAULT_SCHEME).append("//").append(name).toString();

		   try
		   {

				 // A tree that fails to connect is traced and skipped, and the rest are still
				 // listed.
				 v.addElement(lookup(url, scope));
			 }
			 catch(RbsException ex)
			 {
				 RbsTrace.trace(ex);
			 }
		}

		// An empty list is returned as is. Only an RbsException from the profile leads to the
		// identity fallback.
		return v.getAll();
	 }
	 catch(RbsException ex)
	 {
		 if (profile == null)
		 {
			 RbsTrace.trace(RbsUtility.getString("MSG_SEARCH_NDS"));
		 }
	 }

	 return new StoreEnumerator(getStoreFinder().getIdentities());
	}

	/**
	 * Finds a service (or Store) with the specified name. If the service is
	 * not already connected (or loaded into memory), it attempts to connect to
	 * that service.
	 */
	public synchronized RbsStore lookup(String url)
		throws RbsException
	{
		return lookup(url, null);
	}

	/**
	 * Finds a store, using the specified user name if a login is needed.
	 */
	protected synchronized RbsStore lookup(String name, String scope)
		throws RbsException
	{
		return connect(name, scope);
	}

	/**
	 * Returns the store for the specified URL, logging in as the specified
	 * user when no identity is authenticated for the tree yet.
	 */
	private RbsStore connect(String uri, String context)
		throws RbsException
	{
	  RbsUrl url;
	  RbsCache cache;
	  RbsStore store;
	  Identity [] id1;
	  RbsName username;
	  NdsIdentity id;
	  Identity rBSHIdentity1;
	  NdsIdentityScope scope1,scope2,scope3;
	  String name2, name3, name4, host, key;
	  Identity[] id2;

		url = new RbsUrl(uri);
		host   = url.getHost();
		key = new StringBuffer(String.valueOf(url.getScheme())).append("//").append(host).toString();
		store = (RbsStore)m_Store.get(key);

		if (store == null)
		{
			cache = (RbsCache)_cache.get(key);

			if (cache == null)
			{
				cache = new RbsCache(key);
				_cache.put(key, cache);
			}
			// The cache is created and shared before the login succeeds, so it stays registered
			// even if the login fails.
			store = create(cache, context);
		}

		// A store enters m_Store only once an identity exists for its tree.
		if (store.getAuthenticatedIdentity() != null)
		{
			m_Store.put(key, store);
		    return store;
		}

		try
		{
			// This throws when there is no identity or the identity's object cannot be looked up.
			// Either failure leads to an interactive login.
			store.getCurrentIdentity();

			m_Store.put(key, store);

			return store;
		}
		catch(RbsException ex)
		{
			 RbsTrace.trace(ex);
		}

		// The user name is given leaf first: the first component is the user,
		// the rest is its context.
		try
		{
			username = new RbsName(context);

			scope1  = new NdsIdentityScope();

			scope2 = new NdsIdentityScope(host, scope1);

			// The scopes nest as root, then tree (host), then context (the name without its first
			// component), then user (the first component). An empty name gives empty strings.
			scope3 = new NdsIdentityScope((username.size() != 0) ? username.getSuffix(0) : "", scope2);

			id = new NdsIdentity((username.size() != 0) ? username.get(0) : "", scope3);
		}
		catch(com.novell.java.security.KeyManagementException ex)
		{
		 throw new RbsException(ex);
		}

		// Trees authenticated before the login are recorded, so the new identity can be told apart
		// afterwards.
		id1 = Authenticator.getIdentities(scope1);

		// Retry the login until it succeeds or is cancelled, then pick the
		// identity whose tree was not authenticated before.
		while(true)
		{
			// A failed login is retried without limit. Only a cancel ends the loop with an
			// exception.
			try
			{
				Authenticator.login(id);
	    }
			catch(LoginCancelledException ex)
			{
	     throw new RbsException(ex);
			}
			catch(LoginException ex)
			{
				RbsTrace.trace(ex);

				continue;
			}

			rBSHIdentity1 = null;

			id2 = Authenticator.getIdentities(scope1);

			for (int i = 0; i < id2.length; i++)
			{
				name2 = id2[i].getScope().getName();

				int j;

				for (j = 0; j < id1.length; j++) {
					name3 = id1[j].getScope().getName();

					if (name2.equalsIgnoreCase(name3))
					break;
				}

				// Trees that were already authenticated before the login are skipped.
				if (j < id1.length)
				 continue;

				rBSHIdentity1 = id2[i];
				break;
	    }

			// The login must add a new identity on this host, and the store must then see it.
			// Otherwise it is an error.
			if (rBSHIdentity1 == null)
			{
				throw new RbsException("login error!");
			}

			name4 = rBSHIdentity1.getScope().getName();

			if (host.equalsIgnoreCase(name4) == false)
			{
				throw new RbsException("login error!");
			}

			if (store.getAuthenticatedIdentity() == null)
			{
				throw new RbsException("login error!");
			}

			m_Store.put(key, store);

			return store;
		}
	}

	private RbsStore create(RbsCache cache, String scope)
	throws RbsException
	{
		RbsStore store;

		try
		{
			// Needs the no-argument constructor checked in setStoreHandler.
			store = (RbsStore) m_StoreHandler.getDeclaredConstructor().newInstance();

			// initStore requires the store set and cache, so both are set before it runs.
			store.setStoreSet(this);
 			store.setCache(cache);
 			store.setUser(scope);

 			store.initStore();
		}
		catch(NoSuchMethodException e)
		{
 			throw new RbsException(e);
		}
		catch(InstantiationException e2)
		{
 			throw new RbsException(e2);
		}
		catch(IllegalAccessException e3)
		{
 			throw new RbsException(e3);
		}
		catch(InvocationTargetException e4)
		{
 			throw new RbsException(e4);
		}

		return store;
	}

 protected synchronized String lookupAuthenticatedIdentity(String name)
  {
  	int i,n;
    Identity id[];
    Identity id1;
    NdsIdentityScope scope;
    String scope1;

    scope = new NdsIdentityScope();

  	try
  	{
  		// Any KeyManagementException from building this tree scope ends the lookup with null.
  		new NdsIdentityScope(name, scope);

  		id = Authenticator.getIdentities(scope);
  		for (i = 0, n = id.length; i < n; i++)
  		{
  			id1 = id[i].getScope();

  			// Meeting an identity without a scope ends the search with null, even if a later entry
  			// would match.
  			if (id1 == null)
  			 return null;

  			scope1 = id1.getName();

  			// This returns the first identity whose tree matches the name, ignoring case.
  			if (scope1.equalsIgnoreCase(name))
  			 return id[i].getName();
  		}
  	}
  	catch(KeyManagementException ex)
  	{
  		RbsTrace.trace(ex);
  	}

 	return null;
 }

 public void setStoreHandler(String classname)
  throws RbsException
 {
	 Class cls;

	 try
	 {
		 // Class.forName also initializes the class.
		 cls = Class.forName(classname);
	 }
	 catch(ClassNotFoundException ex)
	 {
		 throw new RbsException(ex);
	 }

	 // Any class other than the package's RbsStore must extend it, matched by class name.
	 if (! classname.equals(RbsOption.getRbsPackage()+".RbsStore"))
	 {
	 	Class c;

	 	c = cls;

	 	do
	 	{
	 		c = c.getSuperclass();
	 	}
  	while(((c != null) && (! (RbsOption.getRbsPackage()+".RbsStore").equals(c.getName()))) && (c != null));

 	 	if (c == null)
 	 	 throw new RbsException("Internal error - Unable to handle class "+classname);
 	}

 	try
 	{
    // A declared no-argument constructor is required, because create instantiates through it.
    cls.getDeclaredConstructor();

 	 }
 	 catch(NoSuchMethodException ex)
 	 {
 	 	throw new RbsException("Unable to find the default public constructor for class "+classname);
 	 }
 	 catch(SecurityException ex0)
 	 {
 	 	throw new RbsException("Unable to find the default public constructor in class "+classname+" that class "+getClass().getName()+" can see.");
 	 }

 	 m_StoreHandler = cls;
 }

 public String getStoreHandler()
 {
	 return m_StoreHandler.getName();
 }

 private String makeUrl(String scheme, String host)
 {
 	String url;

 	url = new StringBuffer(String.valueOf(scheme)).append("//").append(host).toString();

 	return url;
 }

 protected static RbsEnumeration listCaches()
 {
	 return _cache.getValues();
 }

 protected static RbsEnumeration listStoreSets()
 {
	 return _set.getValues();
 }

 protected static RbsEnumeration listStores(RbsStoreSet storeSet)
 {
	 // Returns only the stores connected through the given set.
	 return storeSet.m_Store.getValues();
 }
}
