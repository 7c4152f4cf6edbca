package com.novell.managewise.rbs;

import com.novell.application.rbs.RbsEnumeration;
import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsIpAddress;
import com.novell.application.rbs.RbsTrace;
import com.novell.application.rbs.RbsUrl;
import com.novell.application.rbs.RbsUtility;
import com.novell.application.rbs.RbsVector;
import com.novell.managewise.rbs.query.Query;
import com.novell.managewise.rbs.query.QueryHelper;
import com.novell.managewise.rbs.query.QueryManager;
import com.novell.managewise.rbs.query.QueryPackage.BadDatabaseException;
import com.novell.managewise.rbs.query.QueryPackage.BadQueryException;
import com.novell.managewise.rbs.query.QueryService;
import com.novell.managewise.rbs.query.Result;
import com.novell.managewise.rbs.query.ResultPackage.Attribute;
import com.novell.managewise.rbs.query.ResultPackage.BadResultException;
import com.novell.managewise.rbs.query.parser.HMMQL1;
import com.novell.managewise.rbs.query.parser.ParseException;
import com.novell.managewise.rbs.query.parser.ParserAttribute;
import com.novell.managewise.rbs.query.parser.ParserAttributeSet;
import com.novell.managewise.rbs.query.parser.ParserHMMQL1;

import java.util.Properties;
import java.util.Vector;

import org.omg.CORBA.ORB;

/**
 * MwTopology class: the topology database.
 * 
 */

public class MwTopology extends MwService
{

	/**
	 * Query string used to obtain everything.
	 *  
	 */
	public static final String QUERY_STRING_EVERYTHING = "select * from *";

	/**
	 * Query string used to obtain all network segments.
	 *  
	 */
	public static final String QUERY_STRING_ALL_SEGMENTS = "select * from CIM_Segment";

	/**
	 * Query string used to obtain all computer systems.
	 *  
	 */
	public static final String QUERY_STRING_ALL_COMPUTER_SYSTEMS = "select * from CIM_UnitaryComputerSystem";

	/**
	 * Access mode to be used = local.
	 * 
	 * @see #getInstance
	 *  
	 */
	public static final int ACCESS_MODE_DIRECT = 0;

	/**
	 * Access mode to be used = remote.
	 * 
	 * @see #getInstance
	 *  
	 */
	public static final int ACCESS_MODE_REMOTE = 1;

	/**
	 * The default scheme used for the poet database.
	 *  
	 */
	protected static final String DEFAULT_SCHEME = "poet:";

	private static final String MSG_DB_NOT_OPEN = "Unable to open the database";

	/**
	 * Iterates query results in batches: each batch is a two-dimensional array whose rows become
	 * one MwObject each. It uses the enclosing topology's query service, so that service must be
	 * open before construction.
	 */
	class ObjectEnumerator implements RbsEnumeration
	{
		private Attribute[][] m_Object;
		private Result m_Result;
		private int m_Index;

		public ObjectEnumerator(MwService service, String[] queries) throws RbsException
		{
			try
			{
				// only the first database url of the service is used.
				RbsEnumeration db = MwAdmin.listUrls(service);
				String db_url = (String) db.next();
				m_Result = m_QueryService.query(db_url, queries);
				m_Object = null;
				m_Index = 0;
			}
			catch (BadQueryException e)
			{
				throw new RbsException(e);
			}
			catch (BadDatabaseException e)
			{
				throw new RbsException(e);
			}
		}

		public boolean hasMore()
		{
			// A new batch is fetched only when none is loaded or the current one is used up.
			if (m_Object == null || m_Index >= m_Object.length)
			{
				boolean more = m_Result.hasMore();
				if (more)
				{
					try
					{
						m_Object = m_Result.next();
					}
					catch (BadResultException e)
					{
						// A batch that cannot be read leaves no batch loaded, so this call reports
						// no more objects.
						m_Object = null;
					}
					m_Index = 0;
				}
			}
			return (m_Object != null && m_Index < m_Object.length);
		}

		/**
		 * Converts the next row's attributes, including every value of each, into a
		 * ParserAttributeSet and wraps it. Throws once the results are exhausted.
		 */
		public Object next() throws RbsException
		{
			if (hasMore())
			{
				Attribute[] attributes = m_Object[m_Index++];
				ParserAttributeSet result = new ParserAttributeSet();
				for (int i = 0; i < attributes.length; i++)
				{
					Attribute att = attributes[i];
					ParserAttribute result_att = QueryManager.createParserAttribute(att.type, att.name);
					for (int j = 0; j < att.value.length; j++)
						result_att.add(att.value[j]);
					result.add(result_att);
				}
				return new MwObject(result);
			}
			throw new RbsException(RbsUtility.getString("MSG_NO_OBJECT"));
		}

		public void reset() throws RbsException
		{
			// Clearing the cursor makes the next hasMore fetch from the reset result again.
			m_Result.reset();
			m_Object = null;
			m_Index = 0;
		}

	}

	/**
	 * Return an instance of this class when given a url and access mode.
	 * 
	 * @param String
	 *            url_string Server attribute to be assigned (or used to find
	 *            the object) during read, write, or information retrieval,
	 *            respectively.
	 * 
	 * @param int
	 *            mode Specifies which mode of access is used. Valid values are:
	 *            ACCESS_MODE_DIRECT or ACCESS_MODE_REMOTE
	 * 
	 * @return MwTopology Instance of the MwTopology class.
	 * 
	 * @exception RbsException
	 *                thrown if any error condition is encountered.
	 *  
	 */
	public static MwTopology getInstance(String url_string, int mode) throws RbsException
	{
		return new MwTopology(url_string, mode);
	}

	/**
	 * Constructor using url and mode.
	 * 
	 * @see #getInstance
	 * 
	 * @param String
	 *            url_string Server attribute to be assigned (or used to find
	 *            the object) during read, write, or information retrieval,
	 *            respectively.
	 * 
	 * @param int
	 *            mode Specifies which mode of access is used. Valid values are:
	 *            ACCESS_MODE_DIRECT or ACCESS_MODE_REMOTE
	 *  
	 */
	protected MwTopology(String url_string, int mode) throws RbsException
	{
		// Starts closed; the query service is connected only on the first open().
		m_Url = new String(url_string);
		m_Mode = mode;
		m_Opened = 0;
	}

	public MwTopology()
	{
		super();
	}

	protected void initCommonObject() throws RbsException
	{
		// Default state: direct access with no URL, not open.
		m_Url = null;
		m_Mode = ACCESS_MODE_DIRECT;
		m_Opened = 0;
	}

	/**
	 * Initialization of MwTopology instances.
	 * 
	 * @see com.novell.application.rbs.RbsObject#initNonPersistentObject
	 * 
	 * @exception RbsException
	 *                thrown if any error condition is encountered.
	 *  
	 */
	protected void initNonPersistentObject() throws RbsException
	{
		setType("Topology Database");
	}

	/**
	 * Opens the object and obtains a handle to the query service.
	 * 
	 * @exception RbsException
	 *                thrown if any error condition is encountered.
	 *  
	 */
	protected void open() throws RbsException
	{
		// Open is reference-counted: only the first call connects and later calls only raise the
		// count. Every open needs a matching close.
		if (m_Opened++ > 0)
			return;
		try
		{
			// Direct mode connects to a local query service and does not use the URL.
			if (m_Mode == ACCESS_MODE_DIRECT)
				m_QueryService = QueryService.connect();
			else
			{
				RbsEnumeration urls = MwAdmin.listUrls(this);
				// Remote mode: the host of the first service URL is resolved to an IP address.
				// That address serves both as the ORB agent address and as the host the query
				// service is bound on.
				String url1 = (String) urls.next();
				RbsUrl url_obj = new RbsUrl(url1);
				String db_addr = url_obj.getHost();
				RbsIpAddress ip_addr = new RbsIpAddress(db_addr);
				db_addr = ip_addr.getIPAddress();
				Properties prop = new Properties();
				prop.put("ORBagentAddr", db_addr);
				m_ORB = ORB.init(new String[] {}, prop);
				m_QueryService = QueryHelper.bind(m_ORB, "ManageWise:RBS:QueryService", db_addr, null);
			}
		}
		catch (Throwable error)
		{
			// Any failure, including runtime errors from the ORB, is rethrown as RbsException.
			m_Opened--;
			throw new RbsException(error);
		}
	}

	/**
	 * Closes the object and releases the handle to the query service.
	 * 
	 * @exception RbsException
	 *                thrown if any error condition is encountered.
	 *  
	 */
	protected void close() throws RbsException
	{
		// The handle is dropped only when the last open is matched; the ORB is kept.
		if (--m_Opened > 0)
			return;
		m_QueryService = null;
	}

	/**
	 * Initialize the MwTopology object.
	 * 
	 * @exception RbsException
	 *                thrown if any error condition is encountered.
	 *  
	 */
	private void init() throws RbsException
	{
		// Opens only when not already open, so calling this repeatedly does not raise the open
		// count.
		if (m_Opened != 0)
			return;
		open();
	}

	/**
	 * List all the attributes of the specific object.
	 * 
	 * @param Object
	 *            object MwObject to be listed.
	 * 
	 * @return RbsEnumeration the MwObject found.
	 * 
	 * @exception RbsException
	 *                thrown if any error condition is encountered.
	 *  
	 */
	public RbsEnumeration list(Object query) throws RbsException
	{
		// An MwObject is returned as a one-element enumeration without querying. Any other
		// non-String is queried by its toString() form.
		if (query instanceof String)
			return list((String) query);
		else if (query instanceof MwObject)
		{
			RbsVector result = new RbsVector();
			result.addElement(query);
			return result.getAll();
		}
		return list(query.toString());
	}

	/**
	 * List all the attributes of the specific object.
	 * 
	 * @param String
	 *            query String of the MwObject to be listed.
	 * 
	 * @return RbsEnumeration the MwObject found.
	 * 
	 * @exception RbsException
	 *                thrown if any error condition is encountered.
	 *  
	 */
	public RbsEnumeration list(String query) throws RbsException
	{
		String[] list = new String[1];
		list[0] = query.toString();
		return list(list);
	}

	/**
	 * List all the attributes of the specific set of objects.
	 * 
	 * @param String[]
	 *            query List of list of the MwObject to be listed.
	 * 
	 * @return RbsEnumeration the list of MwObject found.
	 * 
	 * @exception RbsException
	 *                thrown if any error condition is encountered.
	 *  
	 */
	public RbsEnumeration list(String[] list) throws RbsException
	{
		init();
		// Reached when open() left no query service.
		if (m_QueryService == null)
			throw new RbsException(MSG_DB_NOT_OPEN);
		return new ObjectEnumerator(this, list);
	}

	/**
	 * Queries the service or cache based on multi-queries.
	 * 
	 * @see com.novell.managewise.rbs.query.Query
	 * 
	 * @param MwQuerySet
	 *            query_set Set of queries loaded into an object.
	 * 
	 * @return RbsEnumeration The set of objects found.
	 * 
	 * @exception RbsException
	 *                thrown if any error condition is encountered.
	 *  
	 */
	public RbsEnumeration list(MwQuerySet query_set) throws RbsException
	{
		// Each element of the returned enumeration is itself an enumeration, one per entry of the
		// query set, in set order.
		init();
		RbsVector result = new RbsVector();
		RbsEnumeration enumeration = query_set.getAll();
		while (enumeration.hasMore())
			result.addElement(list(enumeration.next()));
		return result.getAll();
	}

	/**
	 * Queries the service or cache using the default filter.
	 * 
	 * @see #getQuerySet
	 * 
	 * @return RbsEnumeration The set of objects found.
	 * 
	 * @exception RbsException
	 *                thrown if any error condition is encountered.
	 *  
	 */
	public RbsEnumeration list() throws RbsException
	{
		init();
		return list(getQuerySet());
	}

	/**
	 * Returns true if the specified MwObject matches the criteria specified in
	 * the default filter and it is a member of the database.
	 * 
	 * @param MwObject
	 *            object MwObject to be checked.
	 * 
	 * @see #getQuerySet
	 * 
	 * @return boolean True if the MwObject matches and is a member; false
	 *         otherwise.
	 * 
	 * @exception RbsException
	 *                thrown if any error condition is encountered.
	 *  
	 */
	public boolean contains(MwObject object) throws RbsException
	{
		return contains(object, getQuerySet());
	}

	/**
	 * Specifies if the MwObject is a member of the database based on the given
	 * filter.
	 * 
	 * @see #contains(com.novell.managewise.rbs.MwObject, java.lang.String[])
	 * @see #contains(java.util.Vector, MwQuerySet)
	 * 
	 * @param MwObject
	 *            object MwObject to be checked.
	 * 
	 * @param MwQuerySet
	 *            filter Filter to search by.
	 * 
	 * @return boolean True if the MwObject matches; false otherwise.
	 * 
	 * @exception RbsException
	 *                thrown if any error condition is encountered.
	 *  
	 */
	public boolean contains(MwObject server, MwQuerySet filter) throws RbsException
	{
		// A one-element vector, so element 0 of the result is this object's answer.
		Vector array = new RbsVector();
		array.addElement(server);
		return contains(array, filter)[0];
	}

	/**
	 * Returns true if the specified query string matches the query string and
	 * is a member of the database, false otherwise.
	 * 
	 * @see #contains(com.novell.managewise.rbs.MwObject, java.lang.String[])
	 * @see #contains(java.util.Vector, java.lang.Object)
	 * 
	 * @param MwObject
	 *            object MwObject to be checked.
	 * 
	 * @param Object
	 *            query Query string to be checked.
	 * 
	 * @return boolean True if the MwObject matches and is a member; false
	 *         otherwise.
	 * 
	 * @exception RbsException
	 *                thrown if any error condition is encountered.
	 *  
	 */
	public boolean contains(MwObject object, Object query) throws RbsException
	{
		if (query instanceof String)
			return contains(object, (String) query);
		return contains(object, query.toString());
	}

	/**
	 * Returns true if the specified query string matches the query string and
	 * is a member of the database, false otherwise.
	 * 
	 * @see #contains(com.novell.managewise.rbs.MwObject, java.lang.String[])
	 * @see #contains(java.util.Vector, java.lang.String)
	 * 
	 * @param MwObject
	 *            object MwObject to be checked.
	 * 
	 * @param String
	 *            query Query string to be checked.
	 * 
	 * @return boolean True if the MwObject matches and is a member; false
	 *         otherwise.
	 * 
	 * @exception RbsException
	 *                thrown if any error condition is encountered.
	 *  
	 */
	public boolean contains(MwObject object, String query) throws RbsException
	{
		String[] filter = new String[1];
		filter[0] = query;
		return contains(object, filter);
	}

	/**
	 * Returns true if the specified MwObject matches the group of queries in
	 * the set and is a member of the database.
	 * 
	 * @see #contains(java.util.Vector, java.lang.String[])
	 * @see #contains(MwObject, MwQuerySet)
	 * @see #contains(MwObject)
	 * 
	 * @param MwObject
	 *            object MwObject to be checked.
	 * 
	 * @param String[]
	 *            queries Set of queries to be used.
	 * 
	 * @return boolean True if the MwObject matches and is a member; false
	 *         otherwise.
	 * 
	 * @exception RbsException
	 *                thrown if any error condition is encountered.
	 *  
	 */
	public boolean contains(MwObject object, String[] queries) throws RbsException
	{
		Vector servers = new RbsVector();
		servers.addElement(object);
		boolean[] result = contains(servers, queries);
		return result[0];
	}

	/**
	 * Checks each MwObject to determine if it matches the query set and is a
	 * member of the sever.
	 * 
	 * @see #contains(java.util.Vector, MwQuerySet)
	 * 
	 * @param Vector
	 *            servers Set of servers to be scanned.
	 * 
	 * @return boolean The array of MwObject that match the query and requires
	 *         at least one MwObject to be a member.
	 * 
	 * @exception RbsException
	 *                thrown if any error condition is encountered.
	 *  
	 */
	public boolean[] contains(Vector servers) throws RbsException
	{
		return contains(servers, getQuerySet());
	}

	/**
	 * For each MwObject, determine if the MwObject matches the query set and is
	 * a member of the server.
	 * 
	 * @param Vector
	 *            servers Set of servers to be scanned.
	 * 
	 * @param MwQuerySet
	 *            filter Query set to filter by.
	 * 
	 * @return boolean The array of MwObject that match the query and requires
	 *         at least one MwObject to be a member.
	 * 
	 * @exception RbsException
	 *                thrown if any error condition is encountered.
	 *  
	 */
	public boolean[] contains(Vector servers, MwQuerySet filter) throws RbsException
	{
		// Results are OR-ed across all queries of the set. For example, [true,false] and
		// [false,true] give [true,true]. An empty set leaves every entry false.
		int length = servers.size();
		boolean[] result = new boolean[length];
		RbsEnumeration enumeration = filter.listQueries();
		while (enumeration.hasMore())
		{
			boolean[] temp = contains(servers, enumeration.next());
			for (int i = 0; i < length; i++)
				result[i] |= temp[i];
		}
		return result;
	}

	/**
	 * List any query.
	 * 
	 * @see #contains(java.util.Vector, java.lang.String)
	 * 
	 * @param Vector
	 *            servers The query passed in the vector.
	 * 
	 * @param Object
	 *            query Query to be checked. Method returns instantly if an
	 *            MwObject is used.
	 * 
	 * @return boolean The array of MwObject that match the query and requires
	 *         at least one MwObject to be a member.
	 * 
	 * @exception RbsException
	 *                thrown if any error condition is encountered.
	 *  
	 */
	public boolean[] contains(Vector servers, Object query) throws RbsException
	{
		// For an MwObject query, only the first position holding an equal element is marked true;
		// all other entries stay false.
		if (query instanceof String)
			return contains(servers, (String) query);
		else if (query instanceof MwObject)
		{
			boolean[] result = new boolean[servers.size()];
			if (servers.contains(query))
				result[servers.indexOf(query)] = true;
			return result;
		}
		return contains(servers, query.toString());
	}

	/**
	 * For each MwObject of the server vector, determine if the MwObject matches
	 * the query and is a member of the server.
	 * 
	 * @see #contains(java.util.Vector, java.lang.String[])
	 * 
	 * @param Vector
	 *            servers Set of servers to be scanned.
	 * 
	 * @param String
	 *            query Filter to filter by.
	 * 
	 * @return boolean The array of MwObject that match the query and requires
	 *         at least one MwObject to be a member.
	 * 
	 * @exception RbsException
	 *                thrown if any error condition is encountered.
	 *  
	 */
	public boolean[] contains(Vector servers, String query) throws RbsException
	{
		String[] filter = new String[1];
		filter[0] = query;
		return contains(servers, filter);
	}

	/**
	 * For each MwObject of the server Vector, determine if the MwObject matches
	 * the query.
	 * 
	 * @see com.novell.managewise.rbs.query.Query
	 * 
	 * @param Vector
	 *            servers Set of servers to be scanned.
	 * 
	 * @param String[]
	 *            filter Queries to filter by; only one is supported.
	 * 
	 * @return boolean The array of MwObject that match the query and requires
	 *         at least one MwObject to be a member.
	 * 
	 * @exception RbsException
	 *                thrown if any error condition is encountered.
	 *  
	 */
	public boolean[] contains(Vector objects, String[] filter) throws RbsException
	{
		// Only a single query can be evaluated; two or more are rejected.
		if (filter.length > 1)
			throw new RbsException("Hierarchical query has not been implemented");
		// A compile-time false, so the trace blocks below never run unless this value is changed.
		final boolean debug = false;
		try
		{
			if (debug)
				RbsTrace.trace("FILTER: " + filter[0]);
			// The query is parsed once and then checked against every element.
			HMMQL1 parser = new HMMQL1(filter[0]);
			ParserHMMQL1 query = parser.parse();
			int length = objects.size();
			boolean[] result = new boolean[length];
			for (int i = 0; i < length; i++)
			{
				Object object = objects.elementAt(i);
				// Elements that are not MwObject stay false.
				if (object instanceof MwObject)
				{
					ParserAttributeSet att_set = ((MwObject) object).getAttributes();
					if (debug)
					{
						RbsEnumeration enumeration = att_set.getAll();
						while (enumeration.hasMore())
						{
							ParserAttribute att = (ParserAttribute) enumeration.next();
							RbsTrace.trace("ID: " + att.getID());
							RbsEnumeration values = att.getAll();
							while (values.hasMore())
								RbsTrace.trace("VALUE: " + (String) values.next());
						}
					}
					result[i] = query.check(att_set);
					if (debug)
						RbsTrace.trace("RESULT: " + result[i]);
				}
			}
			return result;
		}
		catch (ParseException error)
		{
			throw new RbsException(error);
		}
	}

	/**
	 * The access mode.
	 * 
	 *  
	 */
	private int m_Mode;

	/**
	 * The status of the MwObject. Used by the open/close operations.
	 *  
	 */
	private int m_Opened;

	/**
	 * The handle of the query service.
	 *  
	 */
	private Query m_QueryService;

	/**
	 * The URL, used to access the query service, that the objects are srtored
	 * in or on.
	 *  
	 */
	private String m_Url;

	private ORB m_ORB;
}
