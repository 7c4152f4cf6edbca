package com.novell.managewise.rbs;

import com.novell.application.console.crossnamespace.CrossNamespaceSupport;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.rbs.RbsAdmin;
import com.novell.application.rbs.RbsEnumeration;
import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsStore;
import com.novell.application.rbs.RbsStoreSet;
import com.novell.application.rbs.RbsUrl;
import com.novell.application.rbs.RbsVector;
import com.novell.managewise.database.DBInfo;
import com.novell.managewise.database.DataAccess;
import com.novell.managewise.database.MWConnection;
import com.novell.managewise.domain.DomainMappings;
import com.novell.managewise.maps.api.ManagedObject;
import com.novell.managewise.maps.atlasapi.ManagewiseDefs;
import com.novell.managewise.rbs.query.QueryManager;
import com.novell.managewise.rbs.query.parser.ParserAttribute;
import com.novell.managewise.rbs.query.parser.ParserAttributeSet;
import com.novell.utility.trace.Tracer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * RoleService is a simple wrapper for the RBS API.  It provides a simple API
 * for roleservice type access.
 */

public class RoleService {

	/**
	 * The singleton RoleService.
	 */
	private static RoleService singleton = null; 

	/**
	 * The tracer within the class.
	 */
	private Tracer tracer = Tracer.getTracer("RoleService", "RoleService", Tracer.BACKGROUND);

    /**
     * The ResourceBundle used by this class.
     */
    private ResourceBundle resourceBundle;
    
    /**
     * The set of available MwDomains.
     */
    private MwDomainSet mwDomainSet;
    
	/**
	 * The connection map.
	 */
	protected DataAccess dataAccess;

	/**
	 * The DomainMappings object.
	 */
	private DomainMappings domainMappings;

	/**
	 * The Shell in use.
	 */
	private Shell shell;
	
	/**
	 * RBS MwDomain directory objectclass type.
	 */
	private static final String DOMAIN_OBJECT_TYPE = "Domain";
	
	/**
	 * ID of the ManageWise namespace.
	 */
	private static final String PARENT_NAMESPACE_ID = "ManageWise Namespace";
   
	protected static final String RESOURCE_BUNDLE_NAME = "com.novell.managewise.rbs.resource.RoleResource";
	protected static final String ROLE_TYPE = "Role Type";
	
	
	/**
	 * Private constructor so that only a single instance of RoleService can be created.
	 */
	private RoleService() {
	}
	
	/** Singleton implementation.  Gets the instance of RoleService, creating if
	 * necessary.
	 * @return the singleton instance of RoleService.
	 */
	public static RoleService getInstance() {
		// The instance is created on the first call, and every later call returns the same
		// instance.
		if (singleton == null) {
			synchronized (RoleService.class) {
				if (singleton == null)
					singleton = new RoleService();
			}
		}
		return singleton;
	}
	
	/**
	 * The shell must be set before any method that reads the tree selection or a namespace snapin.
	 */
	void setShell (Shell shell) {
		this.shell = shell;
	}
	
	/** Loads the MwDomains available to the end user.
	 * @return the MwDomainSet containing the available MwDomains.
	 * @throws RbsException
	 */
	private MwDomainSet loadMwDomainSet() throws RbsException {
		MwDomainSet result = MwDomainSet.getInstance();
		for (RbsEnumeration e = result.list(); e.hasMore(); ) {
			MwDomain dom = (MwDomain) e.next();
		}
		return result;
	}

    /** Get available MwDomains.
     * @return the MwDomainSet containing available MwDomains.
     * @throws RbsException
     */
    public MwDomainSet getMwDomainSet() throws RbsException {
    	// The domain set is loaded once and then kept for the life of the singleton.
    	if (mwDomainSet == null) {
    		synchronized (this) {
    			if (mwDomainSet == null)
    				mwDomainSet = loadMwDomainSet();
    		}
    	}
    	return mwDomainSet;
    }

    /* Get the MwDomain with the given name.
     * @param domainName the full name of a MwDomain
     * @return the MwDomain with the requested name
     */
    public synchronized MwDomain getMwDomain(String domainName) {
    	// A null name and RBS errors both yield null; errors are only logged.
    	if (domainName == null)
    		return null;
    	try {
        	MwDomainSet domains = getMwDomainSet();
        	if (domains != null) {
        		return domains.lookup(domainName);
        	}
        } catch(RbsException e) {
        	tracer.out(Tracer.DEBUG10, "RoleService.getMwDomain", e);
        }
        return null;
    }

    /** Get the MwDomain containing the context.
     * @return the MwDomain for the current context.
     * @throws RbsException
     */
    private MwDomain getMwDomain() throws RbsException {
        return getMwDomain(findRBSContext());
    }

    /** Get the MwDomain for an object.
     * @param obj the object whose MwDomain will be found
     * @return the MwDomain for the object.
     * @throws RbsException
     */
    public MwDomain getMwDomain(ObjectEntry obj) throws RbsException {
    	return getMwDomain(findRBSContext(obj));
    }
 
    /* Get the resource bundle for this class.
     * @return the  ResourceBundle.
     */
    private ResourceBundle getResourceBundle() {
    	// The bundle is loaded on first use and then kept.
    	if (resourceBundle == null) {
    		resourceBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);
    	}
    	return resourceBundle;
    }
    
    /* Get a string from the resource bundle.
     * @param key the key for the string
     * @return the resource string
     */
    private String getResourceString(String key) {
    	return getResourceBundle().getString(key);
    }
	
	/** Gets the DomainMappings object.
	 *@return the DomainMappings
	 */
	private DomainMappings getDomainMappings() {
		if (domainMappings == null) {
			domainMappings = DomainMappings.getInstance();
		}
		return domainMappings;
	}

	/** Get the DataAccess object.
	 * @return the DataAccess object
	 */
	private DataAccess getDataAccess() {
		if (dataAccess == null) {
			dataAccess = DataAccess.getInstance();
		}
		return dataAccess;
	}

	/** Get the 'current' Managewise RBS context based on the user's current selection in the Console1 tree.
	 * @return the name of Managewise object the user has currently selected
	 * @throws RbsException
	 */
	private String findRBSContext() throws RbsException {
		// Requires setShell to have been called first, since the selection comes from the shell.
		ObjectEntry obj = shell.getTreeSelection();
		return findRBSContext(obj);
	}
	
	/** Get the enclosing object that is from an Atlas or NDS namespace.
	 * @param obj the object to be examined
	 * @return the enclosing Atlas or NDS object, or null if none is found
	 */
	ObjectEntry findEnclosingAtlasOrNDSObject(ObjectEntry obj) {
		// The walk starts at obj itself. It returns obj when obj is already Atlas or NDS, and null
		// when it passes the root without a match.
		while (obj != null) {
			String nsid = obj.getObjectType().getNamespace().getUniqueID();
			if (nsid.equals(ManagewiseDefs.NAMESPACE_UNIQUE_ID)) {
				break;
			}
			if (nsid.equals("NDS")) {
				break;
			}
			obj = obj.getParent();
		}
		return obj;
	}
	
	/** Finds a MW Domain object corresponding to the given object or enclosing object.
	 * @param obj the object to be examined
	 * @return the enclosing MW Domain object corresponding to obj, or null if none is found
	 */
	public ObjectEntry findMwDomain(ObjectEntry obj) {

		// If the input is null, just return
		if (obj == null)
			return null;

		if (tracer.traceEnabled(Tracer.VERBOSE)) {
			tracer.out(Tracer.VERBOSE, "findMwDomain: object=" + obj);
		}
		
		// If object isn't an Atlas or NDS object, try to find an atlas or NDS ancestor
		ObjectEntry tobj = findEnclosingAtlasOrNDSObject(obj);
		if (tobj != null) {
			obj = tobj;
		}
		
		// If object is not an Atlas object, try to find a corresponding Atlas object
		String nsid = obj.getObjectType().getNamespace().getUniqueID();
		if (!nsid.equals(ManagewiseDefs.NAMESPACE_UNIQUE_ID)) {
			if (!nsid.equals(PARENT_NAMESPACE_ID)) {
				ObjectEntry mobj = CrossNamespaceSupport.mapObjectEntryToNamespace(obj, ManagewiseDefs.NAMESPACE_UNIQUE_ID);
				if (mobj != null) {
					obj = mobj;
					if (tracer.traceEnabled(Tracer.VERBOSE)) {
						tracer.out(Tracer.VERBOSE, "findMwDomain: mapped object=" + mobj);
					}
				}
			}
		}
		
		// null when no enclosing MW Domain is found; findRBSContext then falls back.
		tobj = getDomainMappings().findEnclosingMWDomain(obj);
		if (tracer.traceEnabled (Tracer.VERBOSE)) {
			tracer.out(Tracer.VERBOSE, "findMwDomain: result=" + tobj);
		}
		
		return tobj;
	}

	/** Get the Managewise RBS context of the object.
	 * If no enclosing MW Domain is found, the preferred domain is returned.
	 * If no preferred domain is set, the default domain is returned.
	 * if no default domain is set, null is returned.
	 * @param obj the object whose context MwDomain will be found
	 * @return the "context" MwDomain within obj
	 * @throws RbsException
	 */
	public String findRBSContext(ObjectEntry obj) throws RbsException {
		// The fallback order is the enclosing domain, then the preferred domain for obj, then the
		// default domain. The full name of the first one found is returned.
		ObjectEntry mwo = findMwDomain(obj);
		if (mwo == null) {
			mwo = getDomainMappings().getPreferredMWDomain(obj);
		}
		if (mwo == null) {
			mwo = getDomainMappings().getDefaultMWDomain();
		}
		if (mwo == null) {
			return null;
		}
		return mwo.getFullName();
	}

    /** Return the tasks that are active for the object.
     * @param domainName the full name of a MwDomain.
     * @param moduleName the name of the module for which tasks will be checked
     * @param tasks the tasks to be examined
     * @return a Vector containing the active tasks.  Inactive tasks are not
     * included in the result; active tasks are copied "by reference",
     * i.e. only the pointers are copied.
     * @throws RbsException
     */
    public synchronized Vector getActiveTasks(String domainName, String moduleName, Vector tasks) throws RbsException {
    	Vector result = new Vector();
    	MwDomain domain = getMwDomain(domainName);
    	if (domain == null)
    		throw new RbsException("Invalid MwDomain");
        // checkResults[i] answers for tasks[i], so the result keeps the task order and drops
        // denied tasks.
        boolean[] checkResults = domain.checkTasks(moduleName, tasks);
        for (int i = 0; i < checkResults.length; i++) {
            if (checkResults[i])
                result.addElement(tasks.elementAt(i));
        }
        return result;
    }

    /** Return the tasks that are active for the object.
     * @param context the full name of a MwDomain.
     * @param tree the name of an NDS tree, used when context is null
     * @param moduleName the name of the module for which tasks will be checked
     * @param tasks the tasks to be examined
     * @return a Vector containing the active tasks.  Inactive tasks are not
     * included in the result; active tasks are copied "by reference",
     * i.e. only the pointers are copied.
     * @throws RbsException
     */
    public synchronized Vector getActiveTasks(String context, String tree, String moduleName, Vector tasks) throws RbsException {
    	Vector result = new Vector();
    	boolean[] checkResults = null;
    	// context takes priority over tree when both are given; giving neither is an error.
    	if (context != null) {
	    	MwDomain domain = getMwDomain(context);
	    	if (domain == null)
	    		throw new RbsException("Invalid MwDomain");
	    	checkResults = domain.checkTasks(moduleName, tasks);
    	} else if (tree != null) {
    		RbsStoreSet stores = MwStoreSet.getInstance();
    		StringBuffer sb = new StringBuffer("nds://");
    		sb.append(tree);
    		RbsStore st = stores.lookup(sb.toString());
	    	checkResults = RbsAdmin.checkTasks(st.getCurrentUser(), moduleName, tasks);
    	} else
    		throw new RbsException("Invalid context and tree");
        for (int i = 0; i < checkResults.length; i++) {
            if (checkResults[i])
                result.addElement(tasks.elementAt(i));
        }
        return result;
    }

    /** Return a Vector of the managed objects contained on an ObjectEntry
     * object.
     * @param typeSpec provides the MW RBS context for the request
     * @param objects the Vector of objects to check
     * @return the Vector of MWObjects from the input Vector contained by the typeSpec object
     * @throws RbsException
     */
    public synchronized Vector getAvailableMWObjects(ObjectEntry typeSpec, Vector objects) throws RbsException {
    	// objects must hold Long object IDs. The connection opened below is closed in the finally
    	// block on every path, including exceptions.
    	Connection conn = null;
    	try {
	    	String rbsCtx = findRBSContext(typeSpec);

	    	if (rbsCtx == null) {
	    		throw new RbsException("Unidentified context domain");
	    	}
			// An unreachable database yields an empty result instead of an error.
			conn = openMWDatabase(rbsCtx);
			if (conn == null) {
				return new Vector();
			}
			MwDomain rd = getMwDomain(rbsCtx);
			if (rd == null) {
				throw new RbsException("Unidentified context domain");
			}
			RbsEnumeration topos = MwAdmin.listServices(rd, "Topology Database");
			// Only the first topology service is consulted, because the loop body always returns.
			// A domain with no topology service gives an empty vector.
			while (true) {
				if (!topos.hasMore()) {
					break;
				}
				MwTopology mwt = (MwTopology) topos.next();
				MwQuerySet mwqs = mwt.getQuerySet();
				String[] props = mwqs.getQueryProperties();
				Vector mwmos = new Vector();
				for (int i = 0; i < objects.size(); i++) {
					mwmos.addElement(getMwObject(conn, (Long) objects.elementAt(i), props));
				}
				// cr[j] answers for objects[j], so the result keeps the input order.
				boolean[] cr = mwt.contains(mwmos);
				Vector result = new Vector();
				for (int j = 0; j < cr.length; j++) {
					if (cr[j])
						result.addElement(objects.elementAt(j));
				}
				return result;
			}
	    	return new Vector();
    	} finally {
    		if (conn != null) {
    			try {
    				conn.close();
    			} catch (SQLException e) {
    				tracer.out(Tracer.DEBUG10, "RoleService.getAvailableMWObjects", e);
    			}
    		}
    	}
    }

    /** Return a Vector of the managed objects contained on ObjectEntry
     * objects.
     * @param typeSpecs the Vector of ObjectEntry objects providing the MW RBS context and the objects to check
     * @return the Vector of ObjectEntry objects from the input Vector that are contained
     * @throws RbsException
     */
    public synchronized Vector getAvailableMWObjects(Vector typeSpecs) throws RbsException {
    	String rbsCtx = null;
    	Enumeration e = typeSpecs.elements();
    	Connection conn = null;
    	Vector mwObjs = null;
    	try {
    		// The first entry whose context resolves sets the domain and database for the whole
    		// vector; later entries are not resolved.
    		while (e.hasMoreElements()) {
    			ObjectEntry oe = (ObjectEntry) e.nextElement();
    			rbsCtx = findRBSContext(oe);
    			if (rbsCtx != null)
    				break;
    		}
    		if (rbsCtx == null)
    			throw new RbsException("Undefined context domain");
            MwDomain rd = getMwDomain(rbsCtx);
            if (rd == null)
                throw new RbsException("Undefined context domain");
    		conn = openMWDatabase(rbsCtx);
    		if (conn == null) {
    			return new Vector();
    		}
    		mwObjs = new Vector();
    		NamespaceSnapin nsSnapin = shell.getNamespaceSnapin(ManagewiseDefs.NAMESPACE_UNIQUE_ID);
    		if (nsSnapin == null)
    			throw new RbsException("Maps Namespace not loaded");
    		// The snapin method and its parameter class are found by names read from the resource
    		// bundle. Renaming the method or class requires updating the bundle entries. Lookup
    		// failures are rethrown as RbsException.
    		Method mmSnapinMethod = null;
    		try {
    			Class[] paramTypes = new Class [1];
    			try {
    				paramTypes[0] = java.lang.Class.forName(getResourceString("getManagedObject param 2"));
    			} catch(ClassNotFoundException e2) {
    				tracer.out(Tracer.DEBUG10, "RoleService.getAvailableMWObjects", e2);
    				throw new RbsException(e2);
    			}
    			mmSnapinMethod = nsSnapin.getClass().getMethod(getResourceString("getManagedObject Atlas method"), paramTypes);
    		} catch(NoSuchMethodException e2) {
    			tracer.out(Tracer.DEBUG10, "RoleService.getAvailableMWObjects", e2);
    			throw new RbsException(e2);
    		} catch(SecurityException e2) {
    			tracer.out(Tracer.DEBUG10, "RoleService.getAvailableMWObjects", e2);
    			throw new RbsException(e2);
    		}
    		Vector mmObjs = null;
    		try {
    			// The whole typeSpecs vector is passed to the snapin in a single call.
    			mmObjs = (Vector) mmSnapinMethod.invoke(nsSnapin, new Object[]{typeSpecs});
    		} catch(InvocationTargetException e2) {
    			Throwable t2 = e2.getTargetException();
    			tracer.out(Tracer.DEBUG10, "RoleService.getAvailableMWObjects", e2);
    			throw new RbsException(e2);
    		} catch(IllegalAccessException e2) {
    			tracer.out(Tracer.DEBUG10, "RoleService.getAvailableMWObjects", e2);
    			throw new RbsException(e2);
    		}
    		RbsEnumeration topos = MwAdmin.listServices(rd, "Topology Database");
    		while (true) {
    			if (!topos.hasMore())
    				break;
    			MwTopology mwt = (MwTopology) topos.next();
    			MwQuerySet mwqs = mwt.getQuerySet();
    			String[] props = mwqs.getQueryProperties();
    			Vector mwmos = getMwObjects(conn, mmObjs, props);
    			boolean[] cr = mwt.contains(mwmos);
    			Vector result = new Vector();
    			for (int j = 0; j < cr.length; j++) {
    				if (cr[j])
    					result.addElement(typeSpecs.elementAt(j));
    			}
    			return result;
    		}
    		return new Vector();
    	} finally {
    		if (conn != null) {
    			try {
    				conn.close();
    			} catch (SQLException e1) {
    				tracer.out(Tracer.DEBUG10, "RoleService.getAvailableMWObjects", e1);
    			}
    		}
    	}
    }

    /** Gets the DNS names for a domain.
     * @param domainName the full name of an Mw Domain name
     * @return the vector of DNS information
     */
    public Vector getDNSNames(String domainName) {

        // Any RBS error yields an empty vector. Only the first topology service's servers are
        // read.
        try {
            Vector result = new Vector();
            MwDomain domain = getMwDomain(domainName);
            if (domain == null)
                return result;
            RbsEnumeration topos = MwAdmin.listServices(domain, "Topology Database");
            if (!topos.hasMore())
                return result;
                
            MwService service = (MwService) topos.next();
            RbsEnumeration servers = MwAdmin.listServers(service);
            
            while (servers.hasMore()) {
            	MwServer server = (MwServer) servers.next();
            	RbsEnumeration addresses = server.listAddresses("dns");
            	while (addresses.hasMore()) {
            		result.addElement((String) addresses.next());
            	}
            }
            return result;
        } catch (RbsException e) {
			tracer.out(Tracer.DEBUG10, "RoleService.getDNSNames", e);
            return new Vector();
        }
    }

    /** Gets the IP addresses for a domain.
     * @param domainName the full name of an Mw Domain name
     * @return the vector of IP address information
     */
    public Vector getIPAddresses(String domainName) {

        try {
        	Vector result = new Vector();
        	MwDomain domain = getMwDomain(domainName);
        	if (domain == null)
        		return result;
            RbsEnumeration topos = MwAdmin.listServices(domain, "Topology Database");
            if (!topos.hasMore())
                return new Vector();
                
            MwService service = (MwService) topos.next();
            RbsEnumeration servers = service.getServers();
            while (servers.hasMore()) {
            	MwServer server = (MwServer) servers.next();
            	// Addresses of both the "ip" and "tcp" types are collected.
            	RbsEnumeration addresses = server.listAddresses(new String[]{"ip", "tcp"});
            	while (addresses.hasMore()) {
            		result.addElement((String) addresses.next());
            	}
            }
            return result;
        } catch (RbsException e) {
			tracer.out(Tracer.DEBUG10, "RoleService.getIPAddresses", e);
            return new Vector();
        }
    }

    /** Gets the DNS names of the servers of a service in a domain.
     * @param domainName the full name of an Mw Domain name
     * @param serviceName the name of the service; "OSAgent Service" maps to the topology database
     * @return the vector of DNS information
     */
    public Vector getDNSNames(String domainName, String serviceName) {

        try {
            Vector result = new Vector();
            MwDomain domain = getMwDomain(domainName);
            if (domain == null)
                return result;
            // "OSAgent Service" is an alias for the topology database. serviceName must not be
            // null.
            if (serviceName.equals("OSAgent Service"))
                serviceName = "Topology Database";
            RbsEnumeration topos = MwAdmin.listServices(domain, serviceName);
            if (!topos.hasMore())
                return result;

            MwService service = (MwService) topos.next();
            RbsEnumeration servers = service.getServers();
            while (servers.hasMore()) {
            	MwServer server = (MwServer) servers.next();
            	RbsEnumeration addresses = server.listAddresses("dns");
            	while (addresses.hasMore()) {
            		result.addElement((String) addresses.next());
            	}
            }
            return result;
        } catch (RbsException e) {
			tracer.out(Tracer.DEBUG10, "RoleService.getDNSNames", e);
            return new Vector();
        }
    }

    /** Gets the IP addresses of the servers of a service in a domain.
     * @param domainName the full name of an Mw Domain name
     * @param serviceName the name of the service; "OSAgent Service" maps to the topology database
     * @return the vector of IP address information
     */
    public Vector getIPAddresses(String domainName, String serviceName) {

        try {
        	Vector result = new Vector();
        	MwDomain domain = getMwDomain(domainName);
        	if (domain == null)
        		return result;
            // "OSAgent Service" is an alias for the topology database. serviceName must not be
            // null.
            if (serviceName.equals("OSAgent Service"))
                serviceName = "Topology Database";
            RbsEnumeration topos = MwAdmin.listServices(domain, serviceName);
            if (!topos.hasMore())
                return new Vector();

            MwService service = (MwService) topos.next();
            RbsEnumeration servers = service.getServers();
            while (servers.hasMore()) {
            	MwServer server = (MwServer) servers.next();
            	RbsEnumeration addresses = server.listAddresses(new String[]{"ip", "tcp"});
            	while (addresses.hasMore()) {
            		result.addElement((String) addresses.next());
            	}
            }
            return result;
        } catch (RbsException e) {
			tracer.out(Tracer.DEBUG10, "RoleService.getIPAddresses", e);
            return new Vector();
        }
    }

    /** Placeholder for registering client modules with the RBS; does nothing.
     * @param moduleName the name of the client module
     * @param modulePayload the module data
     */

    public void registerModule (String moduleName, Object modulePayload) {
    }

    /** Creates a connection to the Managewise objects database of a domain. */
    public synchronized Connection openMWDatabase(String domainName) {
    	// Returns null when the domain is unknown, has no topology service, or none of its URLs
    	// connects.
    	Connection conn = null;
        MwDomain domain = getMwDomain(domainName);
        if (domain == null)
            return null;
        RbsEnumeration topos = MwAdmin.listServices(domain, "Topology Database");
        if (!topos.hasMore())
            return null;
        return formConnection(topos);
    }

    /** Creates a connection to Managewise objects database
     */

    public synchronized Connection openMWDatabase() {
    	Connection conn = null;
       // The domain comes from the current tree selection. RBS errors are logged and yield null.
       try {
    		MwDomain domain = getMwDomain();
    		if (domain == null)
    			return null;
    		RbsEnumeration topos = MwAdmin.listServices(domain, "Topology Database");
    		if (!topos.hasMore())
    			return null;
    			conn = formConnection(topos);
    		} catch (RbsException e) {
    			tracer.out(Tracer.DEBUG10, "RoleService.openMWDatabase", e);
        	}
        return conn;
    }

    /** Creates a connection to a Managewise objects database with a specified user name
     */

    public synchronized Connection openMWDatabase(String context, String user) {
 		Object mwdr = null;
       MwDomain domain = getMwDomain(context);
        if (domain == null)
            return null;
        RbsEnumeration topos = MwAdmin.listServices(domain, "Topology Database");
        if (!topos.hasMore())
            return null;
        return formConnection(topos, user);
    }

    /** Creates a connection to database associated with a service */

    public synchronized Connection openMWServiceDB(String context, String service) {
        MwDomain domain = getMwDomain(context);
        if (domain == null)
            return null;
        RbsEnumeration topos = MwAdmin.listServices(domain, service);
        if (!topos.hasMore())
            return null;
        // "Inventory" gets a plain JDBC connection. Every other service gets an MWConnection
        // registered in DataAccess.
        if(service.equals("Inventory")) 
            return (formJDBCConnection(topos));
        else
            return (formConnection(topos));

    }

    /** Creates a connection to database associated with a service
     *  for a specified user name.
     */

    public synchronized Connection openMWServiceDB(String context, String service, String dbuser) {
        MwDomain domain = getMwDomain(context);
        if (domain == null)
            return null;
        RbsEnumeration topos = MwAdmin.listServices(domain, service);
        if (!topos.hasMore())
            return null;
        if(service.equals("Inventory")) 
            return (formJDBCConnection(topos, dbuser));
        else
            return (formConnection(topos, dbuser));
    }

    /** Creates a connection to the Managewise Service
     */

    public synchronized Connection openMWService(String service) {
        Connection conn = null;
        try {
            // The domain comes from the current tree selection. RBS errors are logged and yield
            // null.
            MwDomain domain = getMwDomain();
            if (domain == null)
                return null;
            RbsEnumeration topos = MwAdmin.listServices(domain, service);
            if (!topos.hasMore())
                return null;
            if(service.equals("Inventory")) 
                return (formJDBCConnection(topos));
            else
            conn = formConnection(topos);
        } catch (RbsException e) {
            tracer.out(Tracer.DEBUG10, "RoleService.openMWService", e);
        }
        return conn;
    }

    /** Return a database connection to the Managewise topology database
     *  of a domain.
     * @param context the full name of a MwDomain
     * @return a Handle if connection is valid,null otherwise.
     * @throws RbsException
     */
    public synchronized Connection getMWDbHandle(String context) throws RbsException {
        Object o = null;
        Connection rdbh = null;
        MwDomain domain = getMwDomain(context);
        if (domain == null)
            return null;
        RbsEnumeration topos = MwAdmin.listServices(domain, "Topology Database");
        if (!topos.hasMore())
            return null;
        return formConnection(topos);
    }

    /** Return whether a task is available for the object.
     * @param context the full name of a context MwDomain.
     * @param moduleName the name of the module for which a task will be checked
     * @param taskName the name of the task in the module to be examined
     * @return the status of the task.
     * @throws RbsException
     */
    public synchronized boolean isTaskAvailable(String context, String moduleName, String taskName) throws RbsException {
        MwDomain domain = getMwDomain(context);
        if (domain == null)
            throw new RbsException("Invalid MwDomain");
        return domain.checkTask(moduleName, taskName);
    }

    /** Return whether a task is available for the object.
     * @param context the full name of a MwDomain
     * @param tree the name of an NDS tree
     * @param moduleName the name of the module for which a task will be checked
     * @param taskName the name of the task in the module to be examined
     * @return the status of the task.
     * @throws RbsException
     */
    public synchronized boolean isTaskAvailable(String context, String tree, String moduleName, String taskName) throws RbsException {
        if (context != null) {
            MwDomain domain = getMwDomain(context);
            if (domain == null)
                throw new RbsException("Invalid MwDomain");
            return domain.checkTask(moduleName, taskName);
        } else if (tree != null) {
    		RbsStoreSet stores = MwStoreSet.getInstance();
    		StringBuffer sb = new StringBuffer("nds://");
    		sb.append(tree);
    		RbsStore st = stores.lookup(sb.toString());
            // The single task is wrapped in a vector so the batch check can be used, and res[0] is
            // its answer.
            Vector vc = new RbsVector();
            vc.addElement(taskName);
            boolean[] res = RbsAdmin.checkTasks(st.getCurrentUser(), moduleName, vc);
            return res[0];
        }
        throw new RbsException("Invalid context and tree");
    }

    /** Check whether the client has the right to edit a Role in the
     * given MwDomain.
     * @param mwd the MwDomain to check.
     * @return boolean status of the check.
     */

    public boolean canIEditRole(MwDomain mwd) {
        // The canI* methods differ only in the bundle key of the task they check.
        return canIRBSTask(mwd, getResourceString("RBS Task 2"));
    }

    /** Check whether the client has the right to create a Role in the
     * given MwDomain.
     * @param mwd the MwDomain to check.
     * @return boolean status of the check.
     */

    public boolean canICreateRole(MwDomain mwd) {
        return canIRBSTask(mwd, getResourceString("RBS Task 1"));
    }

    /** Check whether the client has the right to edit a Job in the
     * given MwDomain.
     * @param mwd the MwDomain to check.
     * @return boolean status of the check.
     */

    public boolean canIEditJob(MwDomain mwd) {
        return canIRBSTask(mwd, getResourceString("RBS Task 5"));
    }

    /** Check whether the client has the right to create a Job in the
     * given MwDomain.
     * @param mwd the MwDomain to check.
     * @return boolean status of the check.
     */

    public boolean canICreateJob(MwDomain mwd) {
        return canIRBSTask(mwd, getResourceString("RBS Task 4"));
    }

    /** Check whether the client has the right to edit a Scope in the
     * given MwDomain.
     * @param mwd the MwDomain to check.
     * @return boolean status of the check.
     */

    public boolean canIEditScope(MwDomain mwd) {
        return canIRBSTask(mwd, getResourceString("RBS Task 11"));
    }

    /** Check whether the client has the right to create a Scope in the
     * given MwDomain.
     * @param mwd the MwDomain to check.
     * @return boolean status of the check.
     */

    public boolean canICreateScope(MwDomain mwd) {
        return canIRBSTask(mwd, getResourceString("RBS Task 10"));
    }

    /** Check whether the client has the right to delegate Roles in the
     * given MwDomain.
     * @param mwd the MwDomain to check.
     * @return boolean status of the check.
     */

    public boolean canIDelegateRole(MwDomain mwd) {
        return canIRBSTask(mwd, getResourceString("RBS Task 15"));
    }


    /** Check whether the client has the right to perform a Role task in the
     * given MwDomain.
     * @param mwd the MwDomain to check.
     * @param taskName the name of the Managewise RBS task to be checked
     * @return boolean status of the check.
     */
    public boolean canIRBSTask(MwDomain mwd, String taskName) {
        // The module name and the task names come from the resource bundle. A missing key makes
        // the bundle throw MissingResourceException.
        return mwd.checkTask(getResourceString("RBS Module Name"), taskName);
    }


    /** Check whether the client has the right to edit a Role in the
     * identified Managewise database.
     * @param tree the name of the NDS RBS store
     * @return boolean status of the check.
     */
    public boolean canIEditRole(String tree) {
        return canIRBSTask(tree, getResourceString("RBS Task 2"));
    }

    /** Check whether the client has the right to create a Role in the
     * identified Managewise database.
     * @param tree the name of the NDS RBS store
     * @return boolean status of the check.
     */
    public boolean canICreateRole(String tree) {
        return canIRBSTask(tree, getResourceString("RBS Task 1"));
    }

    /** Check whether the client has the right to edit a Job in the
     * identified Managewise database.
     * @param tree the name of the NDS RBS store
     * @return boolean status of the check.
     */
    public boolean canIEditJob(String tree) {
        return canIRBSTask(tree, getResourceString("RBS Task 5"));
    }

    /** Check whether the client has the right to create a Job in the
     * identified Managewise database.
     * @param tree the name of the NDS RBS store
     * @return boolean status of the check.
     */
    public boolean canICreateJob(String tree) {
        return canIRBSTask(tree, getResourceString("RBS Task 4"));
    }

    /** Check whether the client has the right to edit a Scope in the
     * identified Managewise database.
     * @param tree the name of the NDS RBS store
     * @return boolean status of the check.
     */
    public boolean canIEditScope(String tree) {
        return canIRBSTask(tree, getResourceString("RBS Task 11"));
    }

    /** Check whether the client has the right to create a Scope in the
     * identified Managewise database.
     * @param tree the name of the NDS RBS store
     * @return boolean status of the check.
     */
    public boolean canICreateScope(String tree) {
        return canIRBSTask(tree, getResourceString("RBS Task 10"));
    }

    /** Check whether the client has the right to delegate Roles in the
     * identified Managewise database.
     * @param tree the name of the NDS RBS store
     * @return boolean status of the check.
     */
    public boolean canIDelegateRole(String tree) {
        return canIRBSTask(tree, getResourceString("RBS Task 15"));
    }

    /** Check whether the client has the right to perform a Role task in the
     * identified Managewise database.
     * @param tree the name of the NDS RBS store
     * @param taskName the name of the Managewise RBS task to be checked
     * @return boolean status of the check.
     */
    public boolean canIRBSTask(String tree, String taskName) {
        // Any RBS failure is logged and counted as not permitted.
        try {
            RbsStoreSet stores = MwStoreSet.getInstance();
            StringBuffer sb = new StringBuffer("nds://");
            sb.append(tree);
            RbsStore st = stores.lookup(sb.toString());
            Vector vc = new Vector();
            vc.addElement(taskName);
            boolean[] res = RbsAdmin.checkTasks(st.getCurrentUser(), getResourceString("RBS Module Name"), vc);
            return res[0];
        } catch (RbsException e) {
            tracer.out(Tracer.DEBUG10, "RoleService.canIRBSTask", e);
            return false;
        }
    }
   	
    /** Returns a Vector of ManagedObjects from an ObjectEntry Vector
     * @param rtc the database connection.
     * @param objects the Vector of ObjectEntry objects for which ManagedObjects must be returned.
     * @return the Vector of ManagedObjects; an empty Vector if there is an error
     * or if the namespace is not available
     */ 
    public Vector getManagedObjects(Connection rtc, Vector objects) {
        // Two reflective steps on the Atlas snapin. The first turns the entries into object IDs
        // using rtc; the second turns each ID into a ManagedObject. Every failure is logged and
        // returns what has been built so far, never an exception.
        Vector result = new Vector();
        Vector objectIDs = null;  
        NamespaceSnapin nsSnapin = shell.getNamespaceSnapin(ManagewiseDefs.NAMESPACE_UNIQUE_ID);
        if (nsSnapin == null)
            return result;
            
        Method ntSnapinMethod = null;
        Method mmSnapinMethod = null;
        try {
            // The parameter classes come from the bundle in the order param 4, 2, 3. That order
            // must match the argument order passed to invoke below.
            Class[] paramTypes = new Class [3];
            try {
            	paramTypes[0] = java.lang.Class.forName(getResourceString("makeObjectEntry param 4"));
            	paramTypes[1] = java.lang.Class.forName(getResourceString("makeObjectEntry param 2"));
            	paramTypes[2] = java.lang.Class.forName(getResourceString("makeObjectEntry param 3"));
            } catch(ClassNotFoundException e) {
                tracer.out(Tracer.DEBUG10, "RoleService.getManagedObjects", e);
                return result;
            }
            ntSnapinMethod = nsSnapin.getClass().getMethod(getResourceString("makeObjectEntry Atlas method"), paramTypes);
            paramTypes = new Class [1];
            try {
            	paramTypes[0] = java.lang.Class.forName(getResourceString("getManagedObject param 1"));
            } catch (ClassNotFoundException e) {
            	tracer.out(Tracer.DEBUG10, "RoleService.getManagedObjects", e);
            	return result;
            }
            mmSnapinMethod = nsSnapin.getClass().getMethod(getResourceString("getManagedObject Atlas method"), paramTypes);
        } catch(NoSuchMethodException e) {
            tracer.out(Tracer.DEBUG10, "RoleService.getManagedObjects", e);
            return result;
        } catch(SecurityException e) {
            tracer.out(Tracer.DEBUG10, "RoleService.getManagedObjects", e);
            return result;
        }

        try {
            // The arguments are the entries, null and the connection, in that order.
            objectIDs =
                (Vector)ntSnapinMethod.invoke(nsSnapin, new Object[] {objects, null, rtc});
        } catch(InvocationTargetException e) {
            Throwable t = e.getTargetException();
            tracer.out(Tracer.DEBUG10, "RoleService.getManagedObjects", t);
        } catch (IllegalAccessException e) {
            tracer.out(Tracer.DEBUG10, "RoleService.getManagedObjects", e);
        }
        if (objectIDs == null)
            return result;
        // One ManagedObject is requested per returned ID, not per input entry.
        int size = objectIDs.size();
        
        // process each of the ObjectEntry objects
        
        for (int i = 0; i!= size; i++)
        {
            try {
                // A failure on one ID stops the loop, and the objects already converted are kept.
                result.addElement((ManagedObject)mmSnapinMethod.invoke(nsSnapin, new Object[] {objectIDs.elementAt(i)}));
            } catch(InvocationTargetException e) {
                Throwable t = e.getTargetException();
                tracer.out(Tracer.DEBUG10, "RoleService.getManagedObjects", t);
                return result;
            } catch (IllegalAccessException e) {
                tracer.out(Tracer.DEBUG10, "RoleService.getManagedObjects", e);
                return result;
            }
        }
        return result;
    }

    /** Returns the RBS Query Set for the context.
     * @param context MwDomain for the current context
     * @return the Query Set for the context.
     * @throws RbsException
     */
    public MwQuerySet getCurrentScope(String context) throws RbsException {
        // Only the first topology service's query set is returned; null when the domain has none.
        RbsEnumeration topos = MwAdmin.listServices(getMwDomain(context), "Topology Database");
        if (!topos.hasMore())
            return null;
        MwService sev = (MwService) topos.next();
        return sev.getQuerySet();
    }

	/**
	 * Returns every URL of the first topology service. An RBS error leaves the vector empty or
	 * partly filled.
	 */
	public Vector getDatabaseURL(String context) throws RbsException {
		Vector result = new Vector();
		MwDomain domain = getMwDomain(context);

		try {
			RbsEnumeration topos = MwAdmin.listServices(domain, "Topology Database");
			if (!topos.hasMore())
				return result;
			MwService sev = (MwService) topos.next();
			RbsEnumeration addresses = MwAdmin.listUrls(sev);
			while (addresses.hasMore()) {
				result.add((String) addresses.next());
			}
			return result;
		} catch (RbsException  e) {
        	tracer.out(Tracer.DEBUG10, "RoleService.getDatabaseURL", e);
		}
		
		return result;
	}


	/**
	 * Returns every URL of the first service with the given name. An RBS error leaves the vector
	 * empty or partly filled.
	 */
	public Vector getDatabaseURLforService(String context, String service) throws RbsException {
		Vector result = new Vector();
		MwDomain domain = getMwDomain(context);

		try {
			RbsEnumeration topos = MwAdmin.listServices(domain, service);
			if (!topos.hasMore())
				return result;
			MwService sev = (MwService) topos.next();
			RbsEnumeration addresses = MwAdmin.listUrls(sev);
			while (addresses.hasMore()) {
				result.add((String) addresses.next());
			}
			return result;
		} catch (RbsException  e) {
			tracer.out(Tracer.DEBUG10, "RoleService.getDatabaseURLforService", e);
		}
		
		return result;
	}
	
	/**
	 * Connection details of a database address that has been shown to connect. dbJdbcDrv is the
	 * driver class name taken from element 0 of the address's context path.
	 */
	public class dbConnectionInfo {
		public String dbUrl;
		public String dbUser;
		public String dbPassword;
		public String dbJdbcDrv;

		dbConnectionInfo(	String dbUrl, 
							String dbUser, 
							String dbPassword, 
							String dbJdbcDrv) {
			this.dbUrl		= dbUrl;
			this.dbUser		= dbUser;
			this.dbPassword	= dbPassword;
			this.dbJdbcDrv	= dbJdbcDrv;
		}

	}

	/**
	 * Tries each address in order with the same driver rules as formConnection. The first one that
	 * connects is closed at once, and its URL, user, password and driver class are returned.
	 * Returns null when no address connects, one fails to parse, its driver class is missing, or
	 * closing fails.
	 */
	public dbConnectionInfo parseConnection(Vector addresses) {
		Connection rtc = null;
		String context;
		String user, password, host;
		RbsUrl url = null;
		dbConnectionInfo dbConnInfo = null;

		try {
			Enumeration i = addresses.elements();
			while (i.hasMoreElements()) {
				url = null;
				String address = (String)i.nextElement();

				try {
					url = new RbsUrl(address);
				} catch (RbsException e) {
					tracer.out(Tracer.BRIEF, "RbsException Thrown: parseConnection", e);
					return null;
				}
		
				password = url.getPassword();
				user = url.getUsername();
				host = url.getHost();
				url.getPort();

				String []context_array = url.getContext();
	
				context = context_array[0];
		
				if (context.indexOf("sybase") != -1) { // database is Sybase
					try {
						Class.forName (context);
					} catch (ClassNotFoundException e) {
						tracer.out(Tracer.BRIEF, "ClassNotFoundException Thrown: parseConnection", e);
						return null;
					}
					StringBuffer sb = new StringBuffer(context_array[1]);
					sb.append(host);
					sb.append(context_array[2]);
	
					tracer.out(Tracer.DEBUG10, sb.toString() + " " + user);
					// The info is recorded before the attempt. A failure lets a later address
					// overwrite it, and a run that ends without a connection returns null, so the
					// returned info always belongs to the address that connected.
					dbConnInfo = new dbConnectionInfo(sb.toString(), user, password, context);
					try {
						rtc = DriverManager.getConnection(sb.toString(), user, password);
					} catch (SQLException e) {
						tracer.out(Tracer.BRIEF, "SQLException Thrown: parseConnection", e);
					}
				} else if (context.indexOf("oracle") != -1) { // database is Oracle
					try {
						Class.forName (context);
					} catch (ClassNotFoundException e) {
						tracer.out(Tracer.BRIEF, "ClassNotFoundException Thrown: parseConnection", e);
						return null;
					}
						
					StringBuffer sb = new StringBuffer(context_array[1]);
					sb.append(host);
					sb.append(context_array[2]);
	
					tracer.out(Tracer.DEBUG10, sb.toString() + " " + user);
					dbConnInfo = new dbConnectionInfo(sb.toString(), user, password, context);
					try {
						rtc = DriverManager.getConnection(sb.toString(), user, password);
					} catch (SQLException e) {
						tracer.out(Tracer.BRIEF, "SQLException Thrown: parseConnection", e);
					}
				} else if (context.indexOf("MWDriver") != -1) { // database is ManageWise
					try {
						Class.forName (context);
					} catch (ClassNotFoundException e) {
						tracer.out(Tracer.BRIEF, "ClassNotFoundException Thrown: parseConnection", e);
						return null;
					}
						
					StringBuffer sb = new StringBuffer(context_array[1]);
	
					tracer.out(Tracer.DEBUG10, sb.toString() + " " + user);
					dbConnInfo = new dbConnectionInfo(sb.toString(), user, password, context);
					try {
						rtc = DriverManager.getConnection(sb.toString(), user, password);
					} catch (SQLException e) {
						tracer.out(Tracer.BRIEF, "SQLException Thrown: parseConnection", e);
					}
				}
				if (rtc != null)
					break;
			}
			if (rtc == null)
				return null;
			// The connection only proves the address works; callers receive the details, not an
			// open connection.
			rtc.close();
			return dbConnInfo;
		} catch (SQLException e) {
			tracer.out(Tracer.BRIEF, "SQLException Thrown: parseConnection", e);
			return null;
		}
	}

	/**
	 * ctx must name a known domain; the domain's object store supplies the current user.
	 */
	public String getUserDN(String ctx) throws RbsException {
        return getMwDomain(ctx).getObjectStore().getCurrentUser().getTypelessDistinguishedName();
	}

    /** Returns the MW Domain for use by the Server SNAPINs.
     * @return the MW Domain for use by the Server SNAPINs.
     */
    public MwDomain getServerMwDomain() {
    	// The first domain in the set serves as the server domain. The result is null when the set
    	// is empty or cannot be loaded.
    	MwDomainSet rss;
    	try {
    		rss = getMwDomainSet();
    		if (rss == null)
    			return null;
        	RbsEnumeration sub = rss.list();
        	if (!sub.hasMore()) {
        		return null;
        	}
        	return (MwDomain) sub.next();
    	} catch (RbsException e) {
    		tracer.out(Tracer.DEBUG10, "RoleService.getServerMwDomain", e);
    		return null;
    	}
    }

	/**
	 * The same as getDatabaseURL, but for the server domain.
	 */
	public Vector getDatabaseURLforServer() throws RbsException {
		Vector result = new Vector();
		MwDomain domain = getServerMwDomain();
		if (domain == null)
			return result;

		try {
			RbsEnumeration topos = MwAdmin.listServices(domain, "Topology Database");
			if (!topos.hasMore())
				return result;
			MwService sev = (MwService) topos.next();
			RbsEnumeration addresses = MwAdmin.listUrls(sev);
			while (addresses.hasMore()) {
				result.add((String) addresses.next());
			}
			return result;
		} catch (RbsException  e) {
        	tracer.out(Tracer.DEBUG10, "RoleService.getDatabaseURLforServer", e);
		}
		
		return result;
	}

    /**
     * Returns the server domain's typeless URL in upper case.
     */
    public String findServerRBSContext() throws RbsException {
        MwDomain domain = getServerMwDomain();
        return domain.getTypelessObjectUrl().toUpperCase();
    }

    /** Return the objects contained by the querySet.
     * @param querySet the query set.
     * @param objects a vector of MwObjects.
     * @return the Vector of objects contained by the querySet.
     * @throws RbsException
     */
    public Vector getAvailableMWObjects(MwQuerySet querySet, Vector objects) throws RbsException {
    	// zr[i] answers for objects[i], so the result keeps the input order.
    	MwTopology mwt = MwTopology.getInstance("url", 0);
    	boolean[] zr = mwt.contains(objects, querySet);
    	Vector result = new Vector();
        for (int i = 0; i < zr.length; i++) {
            if (zr[i])
                result.addElement(objects.elementAt(i));
        }
        return result;
    }

    /** Return a Vector of the MwObjects built from the given object IDs that
     * are contained by the querySet.
     * @param conn the database connection used to build the MwObjects
     * @param querySet the query set
     * @param objects the Vector of object IDs to check
     * @return the Vector of MwObjects contained by the querySet
     * @throws RbsException
     */
    public Vector getAvailableMWObjects(Connection conn, MwQuerySet querySet, Vector objects) throws RbsException {
    	// The IDs are first turned into MwObjects using the query set's properties. Those
    	// MwObjects, not the IDs, are returned.
    	MwTopology mwt = MwTopology.getInstance("url", 0);
    	Vector mwos = getMwObjects(conn, objects, querySet.getQueryProperties());
    	boolean[] zr = mwt.contains(mwos, querySet);
    	Vector result = new Vector();
        for (int i = 0; i < zr.length; i++) {
            if (zr[i])
                result.addElement(mwos.elementAt(i));
        }
        return result;
    }

    /**
     * Builds the MwObject that query sets test, for computer system l. The OID attribute is always
     * present, and Name only when the system row exists. Each recognized name in ps adds one
     * attribute; other names are ignored. An SQL or RBS error stops building, and the attributes
     * gathered so far are still returned.
     */
    private MwObject getMwObject(Connection conn, long l, String[] ps) {
    	ParserAttributeSet attrs = new ParserAttributeSet();
    	PreparedStatement prep = null;
    	try {
    		ParserAttribute mwa = QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "OID");
    		mwa.add(Long.toString(l));
    		attrs.add(mwa);
    		
			// Look up the name of the computer system
			prep = conn
				.prepareCall("select CIM.UnitaryComputerSystem.Name from CIM.UnitaryComputerSystem where CIM.UnitaryComputerSystem.id$ = ?");
			// The object ID is bound as a parameter and matched against id$.
			prep.setLong(1,l);    	
    		ResultSet rs = prep.executeQuery();
    		if (rs.next()) {
     			mwa = QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "Name");
   				mwa.add(rs.getString("Name"));
        		attrs.add(mwa);
    		}
        	// Each property adds one attribute holding the value of every matching row. An
        	// attribute can therefore be present but empty when the host has no such records.
        	for (int i = 0; i < ps.length; i++) {
        		prep.close();
        		if (ps[i].equals("DNSName")) {
        			prep = conn.prepareCall("select ManageWise.DNSName.Label from ManageWise.DNSName where ManageWise.DNSName.id$ in (select ManageWise.Designates.Designation from ManageWise.Designates where ManageWise.Designates.Host = ?)");
        			prep.setLong(1, l);
        			rs = prep.executeQuery();
        			mwa = QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "DNSName");
        			while (rs.next()) {
        				mwa.add(rs.getString(1));
        			}
        			attrs.add(mwa);
        		} else if (ps[i].equals("NDSName")) {
        			prep = conn.prepareCall("select ManageWise.NDSName.Label from ManageWise.NDSName where ManageWise.NDSName.id$ in (select ManageWise.Designates.Designation from ManageWise.Designates where ManageWise.Designates.Host = ?)");
        			prep.setLong(1, l);
        			rs = prep.executeQuery();
        			mwa = QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "NDSName");
        			while (rs.next()) {
        				mwa.add(rs.getString(1));
        			}
        			attrs.add(mwa);
        		} else if (ps[i].equals("IPAddress")) {
        			prep = conn.prepareCall("select CIM.IPProtocolEndpoint.Address from CIM.IPProtocolEndpoint where CIM.IPProtocolEndpoint.id$ in (select CIM.HostedAccessPoint.Dependent from CIM.HostedAccessPoint where CIM.HostedAccessPoint.Antecedent = ?)");
        			prep.setLong(1, l);
        			rs = prep.executeQuery();
        			mwa = QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "IPAddress");
        			while (rs.next()) {
        				mwa.add(rs.getString(1));
        			}
        			attrs.add(mwa);
        		} else if (ps[i].equals("IPXAddress")) {
        			prep = conn.prepareCall("select CIM.IPXProtocolEndpoint.Address from CIM.IPXProtocolEndpoint where CIM.IPXProtocolEndpoint.id$ in (select CIM.HostedAccessPoint.Dependent from CIM.HostedAccessPoint where CIM.HostedAccessPoint.Antecedent = ?)");
        			prep.setLong(1, l);
        			rs = prep.executeQuery();
        			mwa = QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "IPXAddress");
        			while (rs.next()) {
        				mwa.add(rs.getString(1));
        			}
        			attrs.add(mwa);
        		} else if (ps[i].equals("MACAddress")) {
        			prep = conn.prepareCall("select CIM.L2ProtocolEndpoint.Address from CIM.L2ProtocolEndpoint where CIM.L2ProtocolEndpoint.id$ in (select CIM.HostedAccessPoint.Dependent from CIM.HostedAccessPoint where CIM.HostedAccessPoint.Antecedent = ?)");
        			prep.setLong(1, l);
        			rs = prep.executeQuery();
        			mwa = QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "MACAddress");
        			while (rs.next()) {
        				mwa.add(rs.getString(1));
        			}
        			attrs.add(mwa);
        		} else if (ps[i].equals("Service")) {
        			prep = conn.prepareCall("select CIM.Service.CreateClassName from CIM.Service where CIM.Service.id$ in (select CIM.HostedService.Dependency from CIM.HostedService " +
        				"where CIM.HostedService.Antecedent = ?)");
        			prep.setLong(1, l);
        			rs = prep.executeQuery();
        			mwa = QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "Service");
        			while (rs.next()) {
        				mwa.add(rs.getString(1));
        			}
        			attrs.add(mwa);
        		} else if (ps[i].equals("Segment")) {
        			// Segments are reached in two hops: first the host's access points, then the
        			// segments those access points belong to.
        			prep = conn.prepareCall("select CIM.'Segment'.Name from CIM.'Segment' where CIM.'Segment'.id$ in (select CIM.InSegment.GroupComponent from CIM.InSegment " +
        				"where CIM.InSegment.PartComponent in (select CIM.HostedAccessPoint.Dependent from CIM.HostedAccessPoint where CIM.HostedAccessPoint.Antecedent = ?))");
        			prep.setLong(1, l);
        			rs = prep.executeQuery();
        			mwa = QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "Segment");
        			while (rs.next()) {
        				mwa.add(rs.getString(1));
        			}
        			attrs.add(mwa);
        		} else if (ps[i].equals("OS")) {
        			// OS is added with no values; no query fills it.
        			mwa = QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "OS");
        			attrs.add(mwa);
        		}
        	}
    	} catch (SQLException e) {
    		tracer.out(Tracer.DEBUG10, "RoleService.getMwObject", e);
    	} catch (RbsException e) {
    		tracer.out(Tracer.DEBUG10, "RoleService.getMwObject", e);
    	} finally {
    		if (prep != null) {
    			try {
    				prep.close();
    			} catch (SQLException e) {
    				tracer.out(Tracer.DEBUG10, "RoleService.getMwObject", e);
    			}
    		}
    	}
    	return new MwObject(attrs);
    }
    
    /**
     * objects must hold Long IDs. The result keeps the input order, so an index in a contains()
     * result maps back to the same input position.
     */
    private Vector getMwObjects(Connection conn, Vector objects, String[] ps) {
    	Vector result = new Vector();
    	for (int i = 0; i < objects.size(); i++) {
    		result.addElement(getMwObject(conn, ((Long) objects.elementAt(i)).longValue(), ps));
    	}
    	return result;
    }
    
    private MWConnection formConnection( RbsEnumeration subs ) {
		String context;
		String user,password,host;
		MWConnection rtc;
		Connection dbc = null;
		RbsUrl url = null;

		try {
			// Only the first service of the enumeration is used, and next() is called without a
			// check, so callers must have seen hasMore() return true.
			RbsEnumeration addresses = MwAdmin.listUrls((MwService) subs.next());
			String dbURL = null;

			while (addresses.hasMore()) {
				dbURL = (String)addresses.next();
				url = null;

				// A URL that fails to parse ends the whole search with null rather than moving to
				// the next URL. A missing driver class does the same. A failed connection is only
				// logged, and the loop falls through to the next URL.
				try {
					url = new RbsUrl(dbURL);
				} catch (RbsException e) {
					tracer.out(Tracer.DEBUG10, "RoleService.formConnection", e);
					return null;
				}
        
				password = url.getPassword();
				user = url.getUsername();
				host = url.getHost();
				url.getPort();

				String []context_array = url.getContext();

				context = context_array[0];
        
				// The URL's context path decides the driver. Element 0 is the JDBC driver class
				// name, which is loaded by name, and its text picks the branch. "sybase" is tested
				// before "oracle" and "MWDriver", so a class name containing several of these
				// takes the first match. A name matching none leaves dbc null and moves on to the
				// next URL.
				if (context.indexOf("sybase") != -1) { // database is Sybase
					try {
						Class.forName (context);
					} catch (ClassNotFoundException e) {
						tracer.out(Tracer.DEBUG10, "RoleService.formConnection", e);
						return null;
					}
                
					// For Sybase and Oracle the JDBC URL is context element 1, then the URL host,
					// then context element 2. For example, elements "jdbc:x:" and "/db" with host
					// "srv" give "jdbc:x:srv/db".
					StringBuffer sb = new StringBuffer(context_array[1]);
					sb.append(host);
					sb.append(context_array[2]);

					tracer.out(Tracer.DEBUG10, sb.toString() + " " + user);

					try {
						dbc = DriverManager.getConnection( sb.toString(), user,password);
					} catch (SQLException e) {
						tracer.out(Tracer.DEBUG10, "RoleService.formConnection", e);
					}
				} else if (context.indexOf("oracle") != -1) { // database is Oracle
					try {
						Class.forName (context);
					} catch (ClassNotFoundException e) {
						tracer.out(Tracer.DEBUG10, "RoleService.formConnection", e);
						return null;
					}
                
					StringBuffer sb = new StringBuffer(context_array[1]);
					sb.append(host);
					sb.append(context_array[2]);

					tracer.out(Tracer.DEBUG10, sb.toString() + " " + user);

					try {
						dbc = DriverManager.getConnection(sb.toString(), user, password);
					} catch (SQLException e) {
						tracer.out(Tracer.DEBUG10, "RoleService.formConnection", e);
					}
				} else if (context.indexOf("MWDriver") != -1) { // database is ManageWise
					try {
						Class.forName (context);
					} catch (ClassNotFoundException e) {
						tracer.out(Tracer.DEBUG10, "RoleService.formConnection", e);
						return null;
					}
                
					// The ManageWise driver uses context element 1 alone as the JDBC URL; the host
					// is not spliced in.
					StringBuffer sb = new StringBuffer(context_array[1]);

					tracer.out(Tracer.DEBUG10, sb.toString() + " " + user);

					try {
						dbc = DriverManager.getConnection(sb.toString(), user, password);
					} catch (SQLException e) {
						tracer.out(Tracer.DEBUG10, "RoleService.formConnection", e);
					}
				}

				// The first URL that connects wins, so dbURL still names that URL after the loop.
				if (dbc != null) {
					break;
				}
			}

			if (dbc == null)
				return null;

			// DataAccess holds one DBInfo per URL. The first connection to a URL creates and
			// registers it, and later connections to the same URL reuse it.
			DBInfo dbi = getDataAccess().getDBInfo(dbURL);
			if (dbi == null) {
				dbi = new DBInfo(dbc, dbURL);
				rtc = new MWConnection(dbc, dbURL, dbi);
				getDataAccess().addDBInfo(rtc, dbi);
			} else
				rtc = new MWConnection(dbc, dbURL, dbi);
			return rtc;
		} catch (RbsException e) {
			tracer.out(Tracer.DEBUG10, "RoleService.formConnection", e);
			return null;
		}
	}

    private MWConnection formConnection( RbsEnumeration subs , String dbuser) {
    	String context;
		String password,host;
		MWConnection rtc;
		Connection dbc = null;
		RbsUrl url = null;

		try {
			RbsEnumeration addresses = MwAdmin.listUrls((MwService) subs.next());
			String dbURL = null;

			while (addresses.hasMore()) {
				dbURL = (String)addresses.next();
				url = null;
				try {
    				url = new RbsUrl(dbURL);
				} catch (RbsException e) {
					tracer.out(Tracer.DEBUG10, "RoleService.formConnection", e);
					return null;
				}

				// Only URLs whose user name equals dbuser are tried, and the password comes from
				// that same URL. dbuser must not be null, or the comparison throws.
				if (dbuser.equals(url.getUsername())) {
					password = url.getPassword();
					host = url.getHost();
					url.getPort();

					String []context_array = url.getContext();
        
					context = context_array[0];
        
					if (context.indexOf("sybase") != -1) { // database is Sybase
						try {
							Class.forName (context);
						} catch (ClassNotFoundException e) {
							tracer.out(Tracer.DEBUG10, "RoleService.formConnection", e);
							return null;
						}
                
						StringBuffer sb = new StringBuffer(context_array[1]);
						sb.append(host);
						sb.append(context_array[2]);
        
						tracer.out(Tracer.DEBUG10, sb.toString() + " " + dbuser);

						try {
							dbc = DriverManager.getConnection( sb.toString(), dbuser,password );
						} catch (SQLException e) {
							tracer.out(Tracer.DEBUG10, "RoleService.formConnection", e);
   						}
					} else if (context.indexOf("oracle") != -1) { // database is Oracle        
						try {
							Class.forName (context);
						} catch (ClassNotFoundException e) {
							tracer.out(Tracer.DEBUG10, "RoleService.formConnection", e);
    						return null;
						}
                
						StringBuffer sb = new StringBuffer(context_array[1]);
						sb.append(host);
						sb.append(context_array[2]);
        
						tracer.out(Tracer.DEBUG10, sb.toString() + " " + dbuser);

						try {
							dbc = DriverManager.getConnection(sb.toString(), dbuser, password);
						} catch (SQLException e) {
							tracer.out(Tracer.DEBUG10, "RoleService.formConnection", e);
						}
					} else if (context.indexOf("MWDriver") != -1) { // database is ManageWise        
						try {
							Class.forName (context);
						} catch (ClassNotFoundException e) {
							tracer.out(Tracer.DEBUG10, "RoleService.formConnection", e);
							return null;
						}
                
						StringBuffer sb = new StringBuffer(context_array[1]);
        
						tracer.out(Tracer.DEBUG10, sb.toString() + " " + dbuser);

						try {
							dbc = DriverManager.getConnection(sb.toString(), dbuser, password);
						} catch (SQLException e) {
							tracer.out(Tracer.DEBUG10, "RoleService.formConnection", e);
						}
					}
					if (dbc != null)
						break;
				}
			}
			if (dbc == null)
				return null;
			DBInfo dbi = getDataAccess().getDBInfo(dbURL);
			if (dbi == null) {
				dbi = new DBInfo(dbc, dbURL);
				rtc = new MWConnection(dbc, dbURL, dbi);
				getDataAccess().addDBInfo(rtc, dbi);
			} else
				rtc = new MWConnection(dbc, dbURL, dbi);
			return rtc;
		} catch (RbsException e) {
        	tracer.out(Tracer.DEBUG10, "RoleService.formConnection", e);
        	return null;
        }
    }

    /**
     * Same URL search and driver rules as formConnection. The plain JDBC connection is returned
     * without an MWConnection wrapper, and nothing is registered in DataAccess.
     */
    private Connection formJDBCConnection( RbsEnumeration subs ) {
		String context;
		String user,password,host;
		Connection rtc = null;
		RbsUrl url = null;

		try {
			RbsEnumeration addresses = MwAdmin.listUrls((MwService) subs.next());
			String address = null;

			while (addresses.hasMore()) {
				address = (String)addresses.next();
				url = null;
				try {
    				url = new RbsUrl(address);
				} catch (RbsException e) {
					tracer.out(Tracer.DEBUG10, "RoleService.formJDBCConnection", e);
					return null;
				}

				password = url.getPassword();
				user = url.getUsername();
				host = url.getHost();
				url.getPort();

				String []context_array = url.getContext();
        
				context = context_array[0];
        
				if (context.indexOf("sybase") != -1) { // database is Sybase
					try {
						Class.forName (context);
					} catch (ClassNotFoundException e) {
						tracer.out(Tracer.DEBUG10, "RoleService.formJDBCConnection", e);
						return null;
					}
                
					StringBuffer sb = new StringBuffer(context_array[1]);
					sb.append(host);
					sb.append(context_array[2]);
        
					tracer.out(Tracer.DEBUG10, sb.toString() + " " + user);

					try {
						rtc = DriverManager.getConnection( sb.toString(), user,password );
					} catch (SQLException e) {
						tracer.out(Tracer.DEBUG10, "RoleService.formJDBCConnection", e);
					}
				} else if (context.indexOf("oracle") != -1) { // database is Oracle        
					try {
						Class.forName (context);
					} catch (ClassNotFoundException e) {
						tracer.out(Tracer.DEBUG10, "RoleService.formJDBCConnection", e);
						return null;
					}
                
					StringBuffer sb = new StringBuffer(context_array[1]);
					sb.append(host);
					sb.append(context_array[2]);
        
					tracer.out(Tracer.DEBUG10, sb.toString() + " " + user);

					try {
						rtc = DriverManager.getConnection(sb.toString(), user, password);
					} catch (SQLException e) {
						tracer.out(Tracer.DEBUG10, "RoleService.formJDBCConnection", e);
					}
				} else if (context.indexOf("MWDriver") != -1) { // database is ManageWise        
					try {
						Class.forName (context);
					} catch (ClassNotFoundException e) {
						tracer.out(Tracer.DEBUG10, "RoleService.formJDBCConnection", e);
						return null;
					}
                
					StringBuffer sb = new StringBuffer(context_array[1]);
        
					tracer.out(Tracer.DEBUG10, sb.toString() + " " + user);

					try {
						rtc = DriverManager.getConnection(sb.toString(), user, password);
					} catch (SQLException e) {
						tracer.out(Tracer.DEBUG10, "RoleService.formJDBCConnection", e);
					}
				}

				if (rtc != null)
					break;
			}

			if (rtc == null)
				return null;

			return rtc;
		} catch (RbsException e) {
			tracer.out(Tracer.DEBUG10, "RoleService.formJDBCConnection", e);
			return null;
		}
	}

	/**
	 * Same as the plain JDBC search, restricted to URLs whose user name equals dbuser; dbuser must
	 * not be null.
	 */
	private Connection formJDBCConnection( RbsEnumeration subs , String dbuser) {
		String context;
		String password,host;
		Connection rtc = null;
		RbsUrl url = null;

		try {
			RbsEnumeration addresses = MwAdmin.listUrls((MwService) subs.next());
			String address = null;

			while (addresses.hasMore()) {
				address = (String)addresses.next();
				url = null;
	
				try {
    				url = new RbsUrl(address);
				} catch (RbsException e) {
					tracer.out(Tracer.DEBUG10, "RoleService.formJDBCConnection", e);
					return null;
				}
				if (dbuser.equals(url.getUsername())) {
					password = url.getPassword();
					host = url.getHost();
					url.getPort();

					String []context_array = url.getContext();
        
					context = context_array[0];
        
					if (context.indexOf("sybase") != -1) { // database is Sybase
						try {
						Class.forName (context);
						} catch (ClassNotFoundException e) {
						tracer.out(Tracer.DEBUG10, "RoleService.formJDBCConnection", e);
						return null;
						}
                
						StringBuffer sb = new StringBuffer(context_array[1]);
						sb.append(host);
						sb.append(context_array[2]);
        
						tracer.out(Tracer.DEBUG10, sb.toString() + " " + dbuser);

						try {
						rtc = DriverManager.getConnection( sb.toString(), dbuser,password );
						} catch (SQLException e) {
						tracer.out(Tracer.DEBUG10, "RoleService.formJDBCConnection", e);
   						}
					} else if (context.indexOf("oracle") != -1) { // database is Oracle        
						try {
						Class.forName (context);
						} catch (ClassNotFoundException e) {
						tracer.out(Tracer.DEBUG10, "RoleService.formJDBCConnection", e);
						return null;
						}
                
						StringBuffer sb = new StringBuffer(context_array[1]);
						sb.append(host);
						sb.append(context_array[2]);
        
						tracer.out(Tracer.DEBUG10, sb.toString() + " " + dbuser);

						try {
						rtc = DriverManager.getConnection(sb.toString(), dbuser, password);
						} catch (SQLException e) {
						tracer.out(Tracer.DEBUG10, "RoleService.formJDBCConnection", e);
						}
					} else if (context.indexOf("MWDriver") != -1) { // database is ManageWise        
						try {
						Class.forName (context);
						} catch (ClassNotFoundException e) {
						tracer.out(Tracer.DEBUG10, "RoleService.formJDBCConnection", e);
						return null;
						}
                
						StringBuffer sb = new StringBuffer(context_array[1]);
        
						tracer.out(Tracer.DEBUG10, sb.toString() + " " + dbuser);

						try {
						rtc = DriverManager.getConnection(sb.toString(), dbuser, password);
						} catch (SQLException e) {
						tracer.out(Tracer.DEBUG10, "RoleService.formJDBCConnection", e);
						}
					}
					if (rtc != null)
						break;
				}
			}
			if (rtc == null)
				return null;
			return rtc;
		} catch (RbsException e) {
			tracer.out(Tracer.DEBUG10, "RoleService.formJDBCConnection", e);
			return null;
		}
	}
}
