/*
 * Gives server code one shared object that finds the first management domain, reads the server
 * addresses and database URLs of a service in it, opens database connections after a license
 * check, and builds queried objects from database rows. Every domain lookup goes through
 * getServerMwDomain, which fills the static domain set on first use through getMwDomainSet and
 * initRBS and then takes the first domain listed. The address and URL methods take the first
 * matching service in that domain and walk its servers or URLs, and they return an empty vector
 * when any step fails. The connection methods call verifyLicense, then parse each service URL into
 * a driver class and a connection string, and try the URLs in turn until one connects. The object
 * methods load one record per id from a caller-supplied connection and keep only those the
 * topology reports as matching a query set.
 */
package com.novell.managewise.rbs;

import com.novell.application.rbs.RbsEnumeration;
import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsMember;
import com.novell.application.rbs.RbsUrl;
import com.novell.managewise.database.DBInfo;
import com.novell.managewise.database.DataAccess;
import com.novell.managewise.database.MWConnection;
import com.novell.managewise.license.LicenseAPI;
import com.novell.managewise.rbs.query.QueryManager;
import com.novell.managewise.rbs.query.parser.ParserAttribute;
import com.novell.managewise.rbs.query.parser.ParserAttributeSet;
import com.novell.utility.trace.Tracer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Keeps one shared instance in service. The static block creates it when the class is initialized,
 * so getInstance normally returns that first object, and later constructions do not replace it.
 */
public class RoleServiceforServer
{

    /**
     * Every catch block in this class reports through this tracer and none rethrows, so callers
     * see empty, null or partial results instead of the exception.
     */
    private static Tracer tracer = Tracer.getTracer("RoleService", "RoleServiceforServer");

    /**
     * Shared by all instances. The first constructor loads it, and verifyLicense reads it to turn
     * a failing status into a message.
     */
    private static ResourceBundle Resource = null; // use default locale

    /**
     * The instance that getInstance returns. It is set by the first constructor call, which the
     * static block makes during class initialization.
     */
    private static RoleServiceforServer service = null;

    /**
     * Shared by all instances and left null until getMwDomainSet first runs initRBS. It stays null
     * while MwDomainSet.getInstance keeps failing.
     */
    private static MwDomainSet mwDomainSet = null;

    /**
     * The name of the resource bundle holding the messages
     */
    protected static final String RESOURCE_BUNDLE_NAME = "com.novell.managewise.rbs.resource.RoleResource";

    /**
     * Filled on first use by getDataAccess. formConnection uses it to look up and register one
     * DBInfo per connection URL.
     */
    protected DataAccess dataAccess;

    /**
     * The licensing status has not yet been initialized.
     */
    private static final int LICENSING_STATUS_NOT_SET = -1;

    /**
     * The current licensing status. This is a number that represents the
     * current state of the key.
     * 
     * @see com.novell.managewise.license.LicenseAPI
     */
    private int licensingStatus = LICENSING_STATUS_NOT_SET;

    /**
     * Runs once, when the class is initialized. The constructor stores the new object in service,
     * so it stays reachable through that field and not through the local variable.
     */
    static
    {
        if (service == null)
        {
            RoleServiceforServer rs = new RoleServiceforServer();
        }
    }

    /**
     * Only the first instance becomes the shared one. Later instances keep their own dataAccess
     * and licensingStatus but share the bundle and the domain set.
     */
    public RoleServiceforServer()
    {
        if (service == null)
        {
            service = this;
        }

        // Loads the default-locale bundle only when none is loaded yet, so a bundle already set by
        // changeLocale is kept by later constructions.
        if (Resource == null)
        {
            Resource = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);
        }
    }

    /**
     * If MwDomainSet.getInstance throws, mwDomainSet stays null and the next getMwDomainSet call
     * tries again. If only the listing throws, the set is already stored and is kept.
     */
    public void initRBS()
    {
        try
        {
            mwDomainSet = MwDomainSet.getInstance();
            RbsEnumeration resultSet = mwDomainSet.list();
            while (resultSet.hasMore())
            {
                MwDomain domain = (MwDomain) resultSet.next();

            }
        }
        catch (RbsException e)
        {
            tracer.out(Tracer.DEBUG10, "RoleService.initRBS", e);
        }
    }

    /**
     * Replaces the bundle shared by every instance, so later license messages from verifyLicense
     * come from the given locale.
     */
    private void changeLocale(Locale locale)
    {
        Resource = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME, locale);
    }

    /**
     * Synchronized on the instance so that two callers on the same object do not both run initRBS.
     * Returns null while initialization keeps failing.
     */
    public final synchronized MwDomainSet getMwDomainSet()
    {
        if (mwDomainSet == null)
        {
            initRBS();
        }
        return mwDomainSet;
    }

    /**
     * Normally returns the object created during class initialization, and creates one only if
     * service is still null.
     */
    public static RoleServiceforServer getInstance()
    {
        if (service == null)
            service = new RoleServiceforServer();

        return service;
    }

    /**
     * Fetches the DataAccess singleton once and keeps it in the field for later formConnection
     * calls.
     */
    private DataAccess getDataAccess()
    {
        if (dataAccess == null)
        {           
            dataAccess = DataAccess.getInstance();
        }

        return dataAccess;
    }

    /**
     * Collects the DNS-type addresses of every server that runs the first topology-database
     * service of the server domain, in server order and then address order. It returns an empty
     * vector when there is no domain, no such service, or an RbsException, so callers cannot tell
     * these cases apart from servers that have no addresses.
     */
    public Vector getDNSNames()
    {
        try
        {
            Vector topaddr = new Vector();
            MwServer topserver = null;

            MwDomain domain = getServerMwDomain();
            if (domain == null)
                return topaddr;
            // Only the first matching service is used, even if the domain lists several.
            RbsEnumeration topsvces = domain.listServices("Topology Database");
            MwService topsvc = null;
            if (topsvces.hasMore())
            {
                topsvc = (MwService) topsvces.next();
            }
            else
            {
                return new Vector();
            }
            RbsEnumeration servers = MwAdmin.listServers(topsvc);
            while (servers.hasMore())
            {
                topserver = (MwServer) servers.next();
                // Each server adds all of its addresses of type dns, and duplicates across servers
                // are kept.
                RbsEnumeration addresses = topserver.listAddresses("dns");

                while (addresses.hasMore())
                {
                    String address = (String) addresses.next();
                    topaddr.addElement(address);         
                }
            }
            return topaddr;
        }
        catch (RbsException e)
        {
            tracer.out(Tracer.DEBUG10, "RoleService.getDNSNames", e);
            return new Vector();
        }
    }

    /**
     * Does the same walk as getDNSNames(), but asks each server for addresses that match the type
     * pair ip and tcp.
     */
    public Vector getIPAddresses()
    {
        try
        {
            Vector topaddr = new Vector();
            MwServer topserver = null;
            MwDomain domain = getServerMwDomain();
            if (domain == null)
                return topaddr;
            
        	RbsEnumeration topsvces = domain.listServices("Topology Database");
            MwService topsvc = null;
            if (topsvces.hasMore())
            {
                topsvc = (MwService) topsvces.next();
            }
            else
            {
                return new Vector();
            }
            RbsEnumeration servers = MwAdmin.listServers(topsvc);
            while (servers.hasMore())
            {
            	topserver = (MwServer) servers.next();
                // The two-element array selects addresses by a protocol pair instead of the single
                // type string used for DNS names. It is rebuilt for each server.
                String[] tcp = new String[2];
                tcp[0] = new String("ip");
                tcp[1] = new String("tcp");
                RbsEnumeration addresses = topserver.listAddresses(tcp);
                while (addresses.hasMore())
                {
                    String address = (String) addresses.next();
                    topaddr.addElement(address);
                }
            }
            return topaddr;
        }
        catch (RbsException e)
        {
            tracer.out(Tracer.DEBUG10, "RoleService.getIPAddresses", e);
            return new Vector();
        }
    }

    /**
     * Looks up the named service instead of the fixed topology one. svcname must be non-null,
     * because equals is called on it.
     */
    public Vector getDNSNames(String svcname)
    {
        try
        {
            Vector topaddr = new Vector();
            MwServer topserver = null;
            MwDomain domain = getServerMwDomain();
            if (domain == null)
                return topaddr;
            // A request for the agent service is answered from the topology database: "OSAgent
            // Service" becomes "Topology Database" before the lookup.
            if (svcname.equals("OSAgent Service"))
                svcname = "Topology Database";
            // Goes through MwAdmin.listServices with the domain, not the domain's own listServices
            // that the no-argument version uses.
            RbsEnumeration topsvces = MwAdmin.listServices(domain, svcname);
            MwService topsvc = null;
            if (topsvces.hasMore())
            {
                topsvc = (MwService) topsvces.next();
            }
            else
            {
                return topaddr;
            }
            RbsEnumeration servers = MwAdmin.listServers(topsvc);
            while (servers.hasMore())
            {
                topserver = (MwServer) servers.next();
                RbsEnumeration addresses = topserver.listAddresses("dns");
                while (addresses.hasMore())
                {
                    String address = (String) addresses.next();
                    topaddr.addElement(address);
                }
            }
            return topaddr;
        }
        catch (RbsException e)
        {
            tracer.out(Tracer.DEBUG10, "RoleService.getDNSNames", e);
            return new Vector();
        }
    }

    /**
     * Named-service form of getIPAddresses. It applies the same agent-to-topology mapping and
     * returns an empty vector on any failure.
     */
    public Vector getIPAddresses(String svcname)
    {
        try
        {
            Vector topaddr = new Vector();
            MwServer topserver = null;
            MwDomain domain = getServerMwDomain();
            if (domain == null)
                return topaddr;
            if (svcname.equals("OSAgent Service"))
                svcname = "Topology Database";
            RbsEnumeration topsvces = MwAdmin.listServices(domain, svcname);
            MwService topsvc = null;
            if (topsvces.hasMore())
            {
                topsvc = (MwService) topsvces.next();
            }
            else
            {
                return new Vector();
            }
            RbsEnumeration servers = MwAdmin.listServers(topsvc);
            while (servers.hasMore())
            {
                topserver = (MwServer) servers.next();
                String[] tcp = new String[2];
                tcp[0] = new String("ip");
                tcp[1] = new String("tcp");
                RbsEnumeration addresses = topserver.listAddresses(tcp);
                while (addresses.hasMore())
                {
                	String address = (String) addresses.next();
                    topaddr.addElement(address);
                }
            }
            return topaddr;
        }
        catch (RbsException e)
        {
            tracer.out(Tracer.DEBUG10, "RoleService.getIPAddresses", e);
            return new Vector();
        }
    }

    /**
     * Opens a connection to the first topology-database service of the shared instance's domain,
     * or returns null if there is none. A failed license check comes out as an exception from
     * formConnection, not as null.
     */
    public synchronized Connection openMWDatabase()
    {
        MwServer topserver = null;
        MwDomain domain = service.getServerMwDomain();
        if (domain == null)
        {
            return null;
        }
        RbsEnumeration topsvces = MwAdmin.listServices(domain, "Topology Database");
        // This hasMore check matters because formConnection calls next without checking.
        if (!topsvces.hasMore())
        {
            return null;
        }
        // formConnection takes the service from the enumeration itself
        return formConnection(topsvces);
    }

    /**
     * Opens a connection for the first service with the given name. The Inventory service gets a
     * plain JDBC connection, and every other name gets an MWConnection whose DBInfo is registered
     * with DataAccess.
     */
    public synchronized Connection openMWService(String servicename)
    {
        MwServer topserver = null;
        MwService topsvc = null;
        MwDomain domain = service.getServerMwDomain();
        if (domain == null)
        {
            tracer.out(Tracer.DEBUG10, "no domain found");
            return null;
        }
        RbsEnumeration topsvces = domain.listServices(servicename);
        if (topsvces.hasMore())
        {
            // Concatenating the enumeration logs its toString form, not the service that was
            // found.
            tracer.out(Tracer.DEBUG10, "service found: " + topsvces);

            // Exact, case-sensitive comparison, so any other spelling takes the formConnection
            // path.
            if (servicename.equals("Inventory"))
            {
                return formJDBCConnection(topsvces);
            }
            return formConnection(topsvces);
        }
        else
        {
            tracer.out(Tracer.DEBUG10, "no service found");
            return null;
        }
    }

    /**
     * Returns the URL strings stored for the first topology-database service. A failure partway
     * through the URL walk is traced and the URLs gathered so far are returned, so the result can
     * be partial.
     */
    public Vector getDatabaseURLforServer() throws RbsException
    {
        Vector urlvec = new Vector();
        String toponame = "Topology Database";
        MwDomain domain = service.getServerMwDomain();
        if (domain == null)
            return urlvec;
        try
        {

            // getServerMwDomain can return null, and then there are no URLs to list.
            RbsEnumeration enum1 = domain.listServices(toponame);
            if (!enum1.hasMore())
                return urlvec;
            // From here to the end of the try block, this local hides the static service field, so
            // MwAdmin.listUrls gets the topology service.
            MwService service = (MwService) enum1.next();
            RbsEnumeration urls = MwAdmin.listUrls(service);
            while (urls.hasMore())
            {              
                urlvec.addElement((String) urls.next());
            }
            return urlvec;
        }
        catch (RbsException e)
        {
            tracer.out(Tracer.DEBUG10, "RoleService.getDatabaseURLforServer", e);
        }
        return urlvec;
    }

    /**
     * Returns the domain's typeless object URL in upper case, for example abc becomes ABC. A
     * domain must exist: a null from getServerMwDomain is dereferenced here and raises
     * NullPointerException, while an RbsException from the URL lookup goes to the caller.
     */
    public final String findServerRBSContext() throws RbsException
    {
        MwDomain domain = getServerMwDomain();
        String rbsContext = domain.getTypelessObjectUrl().toUpperCase();
        return rbsContext;
    }

    /**
     * Treats the first listed domain as the server's domain. Returns null when the set could not
     * be built, is empty, or throws while listing.
     */
    public MwDomain getServerMwDomain()
    {
        try
        {
            MwDomainSet domainSet = getMwDomainSet();
            if (domainSet == null)
                return null;

            // Only the first element is read, and the enumeration is not walked further.
            RbsEnumeration resultSet = domainSet.list();
            if (resultSet.hasMore())
                return (MwDomain) resultSet.next();

            return null;
        }
        catch (RbsException e)
        {
            tracer.out(Tracer.DEBUG10, "RoleService.getServerMwDomain", e);
            return null;
        }

    } // end getServerMwDomain()

    /**
     * Keeps the elements of mwObjs that the topology reports as satisfying querySet. contains
     * returns one flag per element, matched by index, and order is kept: elements a, b, c with
     * flags true, false, true give a, c. The flag array must not be longer than mwObjs, or
     * elementAt throws.
     */
    public Vector getAvailableMWObjects(MwQuerySet querySet, Vector mwObjs)
            throws RbsException
    {
        MwTopology topology = MwTopology.getInstance("url", 0);
        boolean[] returnValue = topology.contains(mwObjs, querySet);
        Vector mv = new Vector();
        for (int i = 0; i < returnValue.length; i++)
            if (returnValue[i])
                mv.addElement(mwObjs.elementAt(i));
        return mv;
    }

    /**
     * Builds one object per database id from the given connection, loading the attributes named by
     * the query set's properties, then filters them as the other overload does. ids must hold Long
     * values.
     */
    public Vector getAvailableMWObjects(Connection connection,
                                        MwQuerySet querySet, Vector ids)
            throws RbsException
    {
        MwTopology topology = MwTopology.getInstance("url", 0);
        // Each id becomes one MwObject at the same position, so myvec has the same length and
        // order as ids.
        Vector myvec = getMwObjects(connection, ids, querySet
                .getQueryProperties());
        // The flags index into myvec, so the result holds loaded objects, not the raw ids.
        boolean[] returnValue = topology.contains(myvec, querySet);
        Vector mv = new Vector();
        for (int i = 0; i < returnValue.length; i++)
        {
            tracer.out(Tracer.DEBUG10, "returnvalue: " + i + " : "
                    + returnValue[i]);
            if (returnValue[i])
                mv.addElement(myvec.elementAt(i));
        }
        return mv;
    }
    
    /**
     * Builds one object for the computer-system row whose id is l. The OID attribute is always
     * added, and Name is added only if the row exists. Each entry of props then adds one attribute
     * holding every value its query returns, which may be none, and names that match no branch add
     * nothing. A SQL or RBS failure is traced, and the attributes gathered so far are still
     * returned.
     */
    private MwObject getMwObject(Connection connection, long l,
                                 String props[])
    {
        PreparedStatement preparedstatement = null;
        ParserAttributeSet parserattributeset = new ParserAttributeSet();
        try
        {
            // The id is stored as the OID value in decimal text, for example 42 becomes "42".
            ParserAttribute parserAttribute = QueryManager.createParserAttribute("CIM_UnitaryComputerSystem","OID");
            parserAttribute.add(Long.toString(l));
            parserattributeset.add(parserAttribute);
            
            preparedstatement = connection.prepareCall("select CIM.UnitaryComputerSystem.Name from CIM.UnitaryComputerSystem where CIM.UnitaryComputerSystem.id$ = ?");           
            preparedstatement.setLong(1, l);
            ResultSet resultset = preparedstatement.executeQuery();
            if(resultset.next())
            {
            	ParserAttribute parserAttributeName = QueryManager.createParserAttribute("CIM_UnitaryComputerSystem","Name");
                parserAttributeName.add(resultset.getString("Name"));
                parserattributeset.add(parserAttributeName);
            }
            
            // Example with props DNSName, OS: the first pass closes the name statement and runs
            // the DNS query. The second pass closes the DNS statement, prepares nothing and adds
            // an empty OS attribute. The finally block then closes the DNS statement again, which
            // JDBC treats as having no effect.
            for (int i = 0; i < props.length; i++)
            {
                // Closing the previous statement before preparing the next also closes its result
                // set under JDBC rules, so each pass holds at most one open statement.
                closeStatement(preparedstatement);
                if (props[i].equals("DNSName"))
                {
                    // DNS labels are reached through the Designates rows whose Host is this
                    // system. The NDSName branch below uses the same link.
                    preparedstatement = connection.prepareCall("select ManageWise.DNSName.Label from ManageWise.DNSName where ManageWise.DNSName.id$ in (select ManageWise.Designates.Designation from ManageWise.Designates where ManageWise.Designates.Host = ?)");
                    preparedstatement.setLong(1, l);
                    resultset = preparedstatement.executeQuery();
                    ParserAttribute parserattre = QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "DNSName");
                    
                    while (resultset.next())
                    {
                        parserattre.add(resultset.getString(1));
                    }
                    parserattributeset.add(parserattre);
                }
                else
                {
                	if (props[i].equals("NDSName"))
                    {
                        preparedstatement = connection.prepareCall("select ManageWise.NDSName.Label from ManageWise.NDSName where ManageWise.NDSName.id$ in (select ManageWise.Designates.Designation from ManageWise.Designates where ManageWise.Designates.Host = ?)");
                        preparedstatement.setLong(1, l);
                        resultset = preparedstatement.executeQuery();
                        ParserAttribute parserattre = QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "NDSName");
                        
                        while (resultset.next())
                        {
                            parserattre.add(resultset.getString(1));
                        }
                        parserattributeset.add(parserattre);
                    }
                	else{
                		if (props[i].equals("IPAddress"))
		                    {
		                        // IP addresses come from the endpoints this system hosts through
		                        // HostedAccessPoint. The IPX and MAC branches below use the same
		                        // link with other endpoint tables.
		                        preparedstatement = connection.prepareCall("select CIM.IPProtocolEndpoint.Address from CIM.IPProtocolEndpoint where CIM.IPProtocolEndpoint.id$ in (select CIM.HostedAccessPoint.Dependent from CIM.HostedAccessPoint where CIM.HostedAccessPoint.Antecedent = ?)");
		                        preparedstatement.setLong(1, l);
		                        resultset = preparedstatement.executeQuery();
		                        ParserAttribute parserattre = QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "IPAddress");
		                        
		                        while (resultset.next())
		                        {
		                            parserattre.add(resultset.getString(1));
		                        }
		                        parserattributeset.add(parserattre);
		                    }
                		else{
                			if (props[i].equals("IPXAddress"))
	                	    {
	                	        preparedstatement = connection.prepareCall("select CIM.IPXProtocolEndpoint.Address from CIM.IPXProtocolEndpoint where CIM.IPXProtocolEndpoint.id$ in (select CIM.HostedAccessPoint.Dependent from CIM.HostedAccessPoint where CIM.HostedAccessPoint.Antecedent = ?)");
	                	        preparedstatement.setLong(1, l);
	                	        resultset = preparedstatement.executeQuery();
	                	        ParserAttribute parserattre = QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "IPXAddress");
	                	        
	                	        while (resultset.next())
	                	        {
	                	            parserattre.add(resultset.getString(1));
	                	        }
	                	        parserattributeset.add(parserattre);
	                	    }
                			else{
                				if (props[i].equals("MACAddress"))
        		                    {
        		                        preparedstatement = connection.prepareCall("select CIM.L2ProtocolEndpoint.Address from CIM.L2ProtocolEndpoint where CIM.L2ProtocolEndpoint.id$ in (select CIM.HostedAccessPoint.Dependent from CIM.HostedAccessPoint where CIM.HostedAccessPoint.Antecedent = ?)");
        		                        preparedstatement.setLong(1, l);
        		                        resultset = preparedstatement.executeQuery();
        		                        ParserAttribute parserattre = QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "MACAddress");
        		                        
        		                        while (resultset.next())
        		                        {
        		                            parserattre.add(resultset.getString(1));
        		                        }
        		                        parserattributeset.add(parserattre);
        		                    }
                				else{
                					if (props[i].equals("Service"))
            		                    {
            		                        // Lists the class name of each service this system
            		                        // hosts through HostedService.
            		                        preparedstatement = connection.prepareCall("select CIM.Service.CreateClassName from CIM.Service " +
            		                        		"where CIM.Service.id$ in (select CIM.HostedService.Dependency from CIM.HostedService " +
            		                        		"where CIM.HostedService.Antecedent = ?)");
            		                        preparedstatement.setLong(1, l);
            		                        resultset = preparedstatement.executeQuery();
            		                        ParserAttribute parserattre = QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "Service");
            		                        
            		                        while (resultset.next())
            		                        {
            		                            parserattre.add(resultset.getString(1));
            		                        }
            		                        parserattributeset.add(parserattre);
            		                    }
                					else{
                						if (props[i].equals("Segment"))
		                	            {
		                	                // A two-level lookup: first the system's access
		                	                // points, then the segments that contain them through
		                	                // InSegment, returning the segment names.
		                	                preparedstatement = connection.prepareCall("select CIM.'Segment'.Name from CIM.'Segment' " +                		                       
		                	                		"where CIM.'Segment'.id$ in (select CIM.InSegment.GroupComponent from CIM.InSegment " +
		                	                		"where CIM.InSegment.PartComponent in (select CIM.HostedAccessPoint.Dependent " +
		                	                		"from CIM.HostedAccessPoint where CIM.HostedAccessPoint.Antecedent = ?))");
		                	                preparedstatement.setLong(1, l);
		                	                resultset = preparedstatement.executeQuery();
		                	                ParserAttribute parserattre = QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "Segment");
		                	                
		                	                while (resultset.next())
		                	                {
		                	                    parserattre.add(resultset.getString(1));
		                	                }
		                	                parserattributeset.add(parserattre);
		                	            }
                					}
                				}
                			}
                       }
                	}
                    // This check sits outside the chain of address branches, so it runs for every
                    // name that is not DNSName. OS adds an attribute with no values and runs no
                    // query.
                    if (props[i].equals("OS"))
                    {
                        parserattributeset.add(QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "OS"));
                    }
                    
                }
            }

        }
        catch (SQLException ex)
        {
            tracer.out(Tracer.DEBUG10, "RoleService.getMwObject", ex);
        }
        catch (RbsException ex)
        {
            tracer.out(Tracer.DEBUG10, "RoleService.getMwObject", ex);
        }
        finally
        {
            closeStatement(preparedstatement);
        }

        // Reached on success and after a traced failure alike, so the object may hold only part of
        // the requested attributes.
        return new MwObject(parserattributeset);
    }

    /**
     * Accepts null and traces close failures instead of throwing, so it can run from the finally
     * block without replacing an earlier exception.
     */
    private void closeStatement(PreparedStatement statement)
    {
        if (statement == null)
            return;
        try
        {
            statement.close();
        }
        catch (SQLException ex)
        {
            tracer.out(Tracer.DEBUG10, "RoleService.closeStatement", ex);
        }
    }

    /**
     * Creates one object per id, in order, all on the shared connection. Each element must be a
     * Long, or the cast throws ClassCastException.
     */
    private Vector getMwObjects(Connection connection, Vector ids,
                                String props[])
    {
        Vector myvec = new Vector();
        for (int i = 0; i < ids.size(); i++)
        {
            myvec.addElement(getMwObject(connection, ((Long) ids
                    .elementAt(i)).longValue(), props));
        }
        return myvec;
    }

    /**
     * verify the license is ok.  
     */
    private void verifyLicense()
    {

        // The status is read from LicenseAPI once per instance and reused. A result of -1 leaves
        // the field unset, so the next call asks again.
        if (licensingStatus == LICENSING_STATUS_NOT_SET)
        {
            LicenseAPI licenseAPI = new LicenseAPI();
            licensingStatus = licenseAPI.verifyLicense();
        }

        // A null key means the status passed. Any other status sets the key of the message to
        // report.
        String messageKey = null;
        switch (licensingStatus)
        {
            // statuses 0 and 2 are accepted
            case 0:
            case 2:
                break;
            case 1:
                messageKey = "LIC_EVAL_EXPIRED";
                break;
            case 3:
                messageKey = "LIC_LICENSED_INVALID";
                break;
            case 4:
                messageKey = "LIC_NO_LICENSE_PRESENT";
                break;
            case 5:
                messageKey = "LIC_ERROR_READING_LICENSE";
                break;
            case 6:
                messageKey = "LIC_ERROR_AUTHENTICATING_TO_SERVER";
                break;
            // Any status outside 0 to 6, for example 7, is reported with the unknown-status
            // message.
            default:
                messageKey = "LIC_unknown_status";
                break;
        }

        if (messageKey != null)
        {
            // The message comes from the shared bundle, which changeLocale may have switched. The
            // key itself is used if the lookup yields null.
            String errorMessage = Resource.getString(messageKey);
            if (errorMessage == null)
                errorMessage = messageKey;

            // Thrown with no throws clause, so LicensingException must be unchecked. It carries
            // both the message and the numeric status, for example status 4 gives the
            // LIC_NO_LICENSE_PRESENT text.
            throw new LicensingException(errorMessage, licensingStatus);
        }
    }

    /**
     * Runs the license check, takes the next service from topsvces, and tries each of its URLs, as
     * listed for the object store's current user, until one gives a connection. The connection is
     * wrapped with the DBInfo that DataAccess holds for that URL, and one is created and
     * registered on first use. Returns null if no URL connects or a URL or driver class cannot be
     * handled.
     */
    private MWConnection formConnection(RbsEnumeration topsvces)
    {
        // Checked before next is called, so a license failure leaves the enumeration untouched.
        verifyLicense();
        
        Connection connection = null;
        MWConnection mwconn = null;
        try
        {
            // The caller must make sure the enumeration has another element. Only one service is
            // taken from it.
            MwService topservice = (MwService) topsvces.next();
            RbsEnumeration rbse = MwAdmin.listUrls((RbsMember) topservice
                    .getObjectStore().getCurrentUser(), topservice);
            String url = null;
            while (rbse.hasMore())
            {
                String username;
                String password;
                String servername;
                String portnum;

                // url keeps the most recent URL, so after a break it names the URL that connected.
                url = (String) rbse.next();
                RbsUrl rbsurl = null;
                try
                {
                    // An unparsable URL ends the whole method with null instead of moving on to
                    // the next URL.
                    rbsurl = new RbsUrl(url);
                }
                catch (RbsException rbse1)
                {
                    tracer.out(Tracer.DEBUG10, "RoleService.formConnection",
                            rbse1);
                    return null;
                }
                password = rbsurl.getPassword();
                username = rbsurl.getUsername();
                servername = rbsurl.getHost();
                portnum = rbsurl.getPort();
                String drivername = null;
                String prefix = null;
                String suffix = null;
                // The URL context holds the driver class name at index 0, then a prefix and, for
                // the first two driver families, a suffix. Their connection string is prefix +
                // host + suffix, for example prefix P, host h and suffix S give PhS.
                String context[] = rbsurl.getContext();
                drivername = context[0];
                // The driver family is chosen by a substring of the class name, tested in this
                // order. A name that matches none is skipped and the next URL is tried.
                if (drivername.indexOf("sybase") != -1)
                {
                    try
                    {
                        // Loading the class lets a JDBC driver register itself with DriverManager.
                        // If the class is missing, the method returns null without trying other
                        // URLs.
                        Class.forName(drivername);
                    }
                    catch (ClassNotFoundException classnotfoundexception)
                    {
                        tracer.out(Tracer.DEBUG10,
                                "RoleService.formConnection",
                                classnotfoundexception);
                        return null;
                    }
                    prefix = context[1];
                    suffix = context[2];
                    StringBuffer sb = new StringBuffer(prefix);
                    sb.append(servername);
                    sb.append(suffix);
                    tracer.out(Tracer.DEBUG10, sb.toString() + " " + username);
                    try
                    {
                        // A connect failure is only traced, which leaves connection null so the
                        // loop moves on to the next URL.
                        connection = DriverManager.getConnection(sb.toString(),
                                username, password);
                    }
                    catch (SQLException sqlexceptionre)
                    {
                        tracer.out(Tracer.DEBUG10,
                                "RoleService.formConnection", sqlexceptionre);
                    }
                }
                else if (drivername.indexOf("oracle") != -1)
                {
                    try
                    {
                        Class.forName(drivername);
                    }
                    catch (ClassNotFoundException classnotfoundexception)
                    {
                        tracer.out(Tracer.DEBUG10,
                                "RoleService.formConnection",
                                classnotfoundexception);
                        return null;
                    }
                    prefix = context[1];
                    suffix = context[2];
                    StringBuffer sb = new StringBuffer(prefix);
                    sb.append(servername);
                    sb.append(suffix);
                    tracer.out(Tracer.DEBUG10, sb.toString() + " " + username);
                    try
                    {
                        connection = DriverManager.getConnection(sb.toString(),
                                username, password);
                    }
                    catch (SQLException sqlexception)
                    {
                        tracer.out(Tracer.DEBUG10,
                                "RoleService.formConnection", sqlexception);
                    }
                }
                else
                {
                    tracer.out(Tracer.DEBUG10, "driver: " + drivername);
                    // This family connects with the prefix alone, so the host and any suffix are
                    // not part of its connection string.
                    if (drivername.indexOf("MWDriver") != -1)
                    {
                        try
                        {
                            Class.forName(drivername);
                        }
                        catch (ClassNotFoundException classnotfoundexception)
                        {
                            tracer.out(Tracer.DEBUG10,
                                    "RoleService.formConnection",
                                    classnotfoundexception);
                            return null;
                        }
                        prefix = context[1];
                        StringBuffer sb = new StringBuffer(prefix);
                        tracer.out(Tracer.DEBUG10, sb.toString() + " "
                                + username);
                        try
                        {
                            connection = DriverManager.getConnection(sb
                                    .toString(), username, password);
                        }
                        catch (SQLException e)
                        {
                            // Traced at brief level, unlike the other connect failures.
                            tracer.out(Tracer.BRIEF, "driver: " + drivername, e);
                        }
                    }
                }
                // The first URL that connects wins. The DBInfo lookup below is keyed by that URL.
                if (connection != null)
                {
                    break;
                }
            }
            if (connection == null)
            {
                return null;
            }
            // DataAccess caches DBInfo per URL, so connections to the same URL share one. Only the
            // first connection to a URL creates the DBInfo and registers it together with its
            // wrapper.
            DBInfo dbInfo = getDataAccess().getDBInfo(url);
            if (dbInfo == null)
            {
                dbInfo = new DBInfo(connection, url);
                mwconn = new MWConnection(connection, url, dbInfo);
                getDataAccess().addDBInfo(mwconn, dbInfo);
            }
            else
                mwconn = new MWConnection(connection, url, dbInfo);
        }
        catch (RbsException rbse)
        {
            tracer.out(Tracer.DEBUG10, "RoleService.formConnection", rbse);
            return null;
        }
        return mwconn;
    }

    /**
     * Does the same URL walk and driver handling as formConnection, but lists the service's URLs
     * without the current-user argument and returns the bare Connection with no DBInfo
     * registration. Within this class only openMWService calls it, for the Inventory service.
     */
    private Connection formJDBCConnection(RbsEnumeration topsvces)
    {
        // Runs before next is called, so a license failure leaves the enumeration untouched.
        verifyLicense();

        Connection connection = null;
        try
        {
            RbsEnumeration rbse = MwAdmin.listUrls((MwService) topsvces
                    .next());
            String url = null;
            while (rbse.hasMore())
            {
                String username;
                String password;
                String servername;
                String portnum;
                url = (String) rbse.next();
                RbsUrl rbsurl = null;
                try
                {
                    rbsurl = new RbsUrl(url);
                }
                catch (RbsException rbse1)
                {
                    tracer.out(Tracer.DEBUG10, "RoleService.formJDBCConnection",
                            rbse1);
                    return null;
                }
                password = rbsurl.getPassword();
                username = rbsurl.getUsername();
                servername = rbsurl.getHost();
                portnum = rbsurl.getPort();
                String drivername = null;
                String prefix = null;
                String suffix = null;
                String context[] = rbsurl.getContext();
                drivername = context[0];
                if (drivername.indexOf("sybase") != -1)
                {
                    try
                    {
                        Class.forName(drivername);
                    }
                    catch (ClassNotFoundException classnotfoundexception)
                    {
                        tracer.out(Tracer.DEBUG10,
                                "RoleService.formJDBCConnection",
                                classnotfoundexception);
                        return null;
                    }
                    prefix = context[1];
                    suffix = context[2];
                    StringBuffer sb = new StringBuffer(prefix);
                    sb.append(servername);
                    sb.append(suffix);
                    tracer.out(Tracer.DEBUG10, sb.toString() + " " + username);
                    try
                    {
                        connection = DriverManager.getConnection(sb.toString(),
                                username, password);
                    }
                    catch (SQLException sqlexceptionre)
                    {
                        tracer.out(Tracer.DEBUG10,
                                "RoleService.formJDBCConnection",
                                sqlexceptionre);
                    }
                }
                else if (drivername.indexOf("oracle") != -1)
                {
                    try
                    {
                        Class.forName(drivername);
                    }
                    catch (ClassNotFoundException classnotfoundexception)
                    {
                        tracer.out(Tracer.DEBUG10,
                                "RoleService.formJDBCConnection",
                                classnotfoundexception);
                        return null;
                    }
                    prefix = context[1];
                    suffix = context[2];
                    StringBuffer sb = new StringBuffer(prefix);
                    sb.append(servername);
                    sb.append(suffix);
                    tracer.out(Tracer.DEBUG10, sb.toString() + " " + username);
                    try
                    {
                        connection = DriverManager.getConnection(sb.toString(),
                                username, password);
                    }
                    catch (SQLException sqlexception)
                    {
                        tracer.out(Tracer.DEBUG10,
                                "RoleService.formJDBCConnection", sqlexception);
                    }
                }
                else
                {
                    if (drivername.indexOf("MWDriver") != -1)
                    {
                        try
                        {
                            Class.forName(drivername);
                        }
                        catch (ClassNotFoundException e)
                        {
                            tracer.out(Tracer.DEBUG10,
                                    "RoleService.formJDBCConnection", e);
                            return null;
                        }
                        // Prefix-only connection string, as in the matching branch of
                        // formConnection.
                        prefix = context[1];
                        StringBuffer sb = new StringBuffer(prefix);
                        tracer.out(Tracer.DEBUG10, sb.toString() + " "
                                + username);
                        try
                        {
                            connection = DriverManager.getConnection(sb
                                    .toString(), username, password);
                        }
                        catch (SQLException e)
                        {
                            tracer.out(Tracer.DEBUG10,
                                    "RoleService.formJDBCConnection", e);
                        }
                    }
                }
                if (connection != null)
                {
                    break;
                }
            }
            if (connection == null)
            {
                return null;
            }
            else
                return connection;
        }
        catch (RbsException rbse)
        {
            tracer.out(Tracer.DEBUG10, "RoleService.formJDBCConnection", rbse);
            return null;
        }
    }
}
