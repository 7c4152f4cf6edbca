/*
 * Reads and writes the Atlas map model (documents, pages, nodes, segments, computers, anchors,
 * links and link references) through stored procedures in the Maps schema. It also reads network
 * data for computers and segments, such as addresses, names, SNMP settings and RMON settings.
 * Every method is static and works on a Connection that the caller passes in; openDatabase and
 * releaseConnection hand connections out of, and back into, one lazily created pool. Most reads
 * prepare a call, bind ids, turn the rows into view objects with the createX helpers and close
 * their statements; on failure they close the statement and result set through
 * handleDatabaseException and rethrow. Save, create and delete methods do not commit, so they
 * belong inside the caller's transaction, and the type ids they write come from static tables that
 * fillTypeTable and fillSubTypeTable must load first.
 */
package com.novell.managewise.maps.atlasdb;

import com.novell.managewise.database.DataAccess;
import com.novell.managewise.maps.atlasview.AtlasViewAdapter;
import com.novell.managewise.maps.atlasview.AtlasViewAnchor;
import com.novell.managewise.maps.atlasview.AtlasViewComputer;
import com.novell.managewise.maps.atlasview.AtlasViewCustomDoc;
import com.novell.managewise.maps.atlasview.AtlasViewDoc;
import com.novell.managewise.maps.atlasview.AtlasViewLink;
import com.novell.managewise.maps.atlasview.AtlasViewLinkRef;
import com.novell.managewise.maps.atlasview.AtlasViewNode;
import com.novell.managewise.maps.atlasview.AtlasViewPage;
import com.novell.managewise.maps.atlasview.AtlasViewPoint;
import com.novell.managewise.maps.atlasview.AtlasViewSegment;
import com.novell.managewise.maps.atlasview.AtlasViewWallpaper;
import com.novell.managewise.notification.topology.event.HistoricalTopologyEvent;
import com.novell.managewise.util.connectionpool.ConnectionPool;
import com.novell.utility.trace.Tracer;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import com.novell.managewise.maps.atlasdefs.AtlasDefs;

/**
 * Provides access to retrieve all data needed for the Atlas.  
 * All modification to the database go through this class as well.
 *
 */

public abstract class AtlasDbAccess
{
	
	//CIM class names.
	public static final String CLASS_ATM_SEGMENT= "ManageWise_ATMSegment";
	/**
	 * The class names that the methods use are resolved at run time with DataAccess.getClassId on
	 * the current connection. The numeric id that comes back is then compared with ids in the
	 * procedures' rows, so each string must match the class name stored in the database exactly,
	 * including case.
	 */
	public static final String CLASS_ETHERNET_SEGMENT="CIM_EthernetSegment";
	public static final String CLASS_FDDI_SEGMENT= "ManageWise_FDDISegment";
	public static final String CLASS_FRAME_RELAY_SEGMENT= "ManageWise_FrameRelaySegment";
	public static final String CLASS_INTERNAL_SEGMENT= "ManageWise_InternalSegment";
	public static final String CLASS_PPP_SEGMENT= "CIM_PPPSegment";
	public static final String CLASS_TOKEN_RING_SEGMENT= "CIM_TokenRingSegment";
	public static final String CLASS_UNKNOWN_SEGMENT= "ManageWise_UnknownSegment";
	public static final String CLASS_X25_SEGMENT= "ManageWise_X25Segment";
	public static final String CLASS_CMD_SEGMENT= "ManageWise_IPXCompatibilityModeSegment";
	public static final String CLASS_INTERNAL_L2_PROTOCOL_ENDPOINT = "ManageWise_InternalL2ProtocolEndpoint";
	public static final String CLASS_IP_PROTOCOL_ENDPOINT = "CIM_IPProtocolEndpoint";
	public static final String CLASS_IPX_PROTOCOL_ENDPOINT = "CIM_IPXProtocolEndpoint";
	public static final String CLASS_IP_ROUTER_SERVICE = "CIM_IPRouterService";
	public static final String CLASS_IPX_ROUTER_SERVICE = "CIM_IPXRouterService";
	public static final String CLASS_APPLETALK_NAME = "ManageWise_AppleTalkName";
	public static final String CLASS_DNS_NAME = "ManageWise_DNSName";
	public static final String CLASS_MS_DOMAIN_NAME = "ManageWise_MSDomainName";
	public static final String CLASS_NDS_NAME = "ManageWise_NDSName";
	public static final String CLASS_SYSTEM_NAME = "ManageWise_SystemName";
	public static final String CLASS_BINDERY_NAME = "ManageWise_BinderyName";
	public static final String CLASS_RMONSERVICE_NAME = "CIM_RMONService";  
	public static final String CLASS_RMONIISERVICE_NAME = "ManageWise_RMONIIService";
	public static final String CLASS_LANANALYZER_NAME = "ManageWise_NetWareLANalyzerAgentService";
    
	//Constants
	public static final String INTERNAL_IPX_ADDR_SUB_STRING = "00000000000";
	/**
	 * getComputersForIPXAddress searches for INTERNAL_IPX_ADDR_SUB_STRING starting at this index.
	 * A match at position 8 or later marks the searched IPX address as internal. An occurrence
	 * that starts before position 8 is not found by that search and does not count.
	 */
	public static final int INTERNAL_IPX_SUB_STRING_INDEX = 8;
   
	
	//Static Hashtables. These are maintained to have a mapping between the sub types and
	//typeIds ( we use type Id inorder do our database update ) 
	//and type Ids and sub types.
	private static Hashtable typeTable = new Hashtable();
	/**
	 * Keyed by Integer subtype and valued by Long type id, and filled by fillSubTypeTable.
	 * getTypeIdFromSubType reads it and returns 0 for a missing key. That 0 makes every save and
	 * create method fall back to typeTable, which maps Integer type codes to type ids in the same
	 * way.
	 */
	private static Hashtable subTypeTable = new Hashtable();

	// Mapping between a segment cimClassId and a subtype for a segment
	private static Hashtable cimClassIdToSubTypeTable = new Hashtable(); 

	//Connection Pool
	private static ConnectionPool connPool = null;

	//Tracer for the Atlas Manager
	private static Tracer AtlasTracer = Tracer.getTracer("Atlas Manager", "Atlas DB Access ",Tracer.FOREGROUND);
   
    	/** 
    	 * Returns a connection to a database.
    	 * 
    	 * @return Connection to database
    	 */
	public static Connection openDatabase(String dummy) throws Exception
	{  	

		// The pool is created on the first call, with at least one and at most Integer.MAX_VALUE
		// connections built by AtlasConnectionHandlerImpl, and later calls reuse it.
		// getRMONObjectIds draws from connPool directly, so openDatabase must have run before that
		// method is used.
		if ( connPool == null )
			connPool = new ConnectionPool(1,Integer.MAX_VALUE, new AtlasConnectionHandlerImpl() );

		// Connections handed out here are given back through releaseConnection, which passes them
		// to this same pool.
		return (connPool.getConnection());
	}

	/**
	 * Stops the pool that openDatabase created. The connPool reference itself is kept after
	 * shutDown is called.
	 */
	public static void shutDownConnectionPool()
	{
		// Does nothing when openDatabase was never called, because then there is no pool to stop.
		if ( connPool != null ) 
		{
			connPool.shutDown();
		}    	
	}


	/**
	 * This method is used by the client to return  back the connection 
	 * obtained from the connection pool
	 */
	public static void releaseConnection( Connection conn ) throws Exception
	{
		try{
			// Without a pool there is nowhere to return the connection, so only a DEBUG10 trace is
			// written and the connection is not closed here. The caller then has to close it
			// itself.
			if ( connPool != null )
			{
				connPool.releaseConnection(conn);
			}
			else
			{
				if ( AtlasTracer.traceEnabled(Tracer.DEBUG10) )
					AtlasTracer.out(Tracer.DEBUG10,"Cannot reclaim the connection -- do a close on the connection from your application");
			}
		}catch (Exception e){
			// Pool errors reach the caller unchanged, because the catch block only rethrows.
			throw e;			
		}
	}	

	/**
	* Returns Vector of DbObject for all segments.
	* 
	* @param conn db connection
	* @return Vector of DbObjects for all the segments
	*/
	public static Vector getSegmentList(Connection conn) throws Exception
	{  
		CallableStatement cSt = null;
		ResultSet rs = null;

		try{
			// The procedure receives the numeric class id of CLASS_INTERNAL_SEGMENT, narrowed from
			// long to int by the cast. The lookup runs on the same connection and must succeed
			// before the call is prepared; if it fails, cSt and rs are still null when the catch
			// block runs.
			int segclassId = (int) DataAccess.getClassId(conn,CLASS_INTERNAL_SEGMENT);
			cSt = conn.prepareCall("{call Maps.getSegmentList(?)}");
			cSt.setInt(1 ,segclassId );	  
			rs = cSt.executeQuery();
			// loadSegments consumes every row. The result set and statement are then closed and
			// nulled, so the cleanup in the catch block only touches objects that are still open.
			Vector result = loadSegments(rs);
			// close resultSet
			rs.close();
			rs = null;
			//close statement
			cSt.close();
			cSt = null;
			return result;
		}catch(Exception e){
			// release Result Set and Statement.
			handleDatabaseException(conn,cSt,rs);
			// The original exception is rethrown after the quiet cleanup. The connection stays
			// open and its transaction is left to the caller.
			throw e;
		} 	    
	}

	/**
	* Returns Vector of DbObject for all
	* the segments for a given routerId
	* 
	* @param  routerId routerId for which the list is needed
	* @param  conn connection to db
	*/
	public static Vector getSegmentList(long routerId, Connection conn) throws Exception
	{
		// The rows use the same four-column layout as the unfiltered list (id, name, type id,
		// logical element name), so loadSegments can build both results.
		String segmentBin = "{call Maps.getSegmentsForRouter(? )}";
		CallableStatement csts = null;
		ResultSet rs = null;

		try{
			csts = conn.prepareCall(segmentBin);
			csts.setLong(1,routerId );
			rs = csts.executeQuery();
			Vector result = loadSegments(rs);
			rs.close();
			csts.close();
			csts = null;
			return result;
		}catch(Exception e){
			handleDatabaseException(conn,csts, rs);
			throw e;
		}	    
	}

	/**
	 * Reads columns 1 to 4 of each row as object id, name, type id and logical element name. When
	 * column 4 is non-null it replaces the name. For example, a row (12, 'seg-a', 5, 'Lab LAN')
	 * yields DbObject('Lab LAN', 12, 5), while the same row with NULL in column 4 yields
	 * DbObject('seg-a', 12, 5).
	 */
	private static Vector loadSegments(ResultSet rs) throws Exception
	{
		Vector result = new Vector();

		while(rs.next())
		{
			long objId = rs.getLong(1);
			String name = rs.getString(2);
			long tId = rs.getLong(3);
			String logElemntName = rs.getString(4);
			if ( logElemntName != null )
				name = logElemntName;
			result.addElement(new DbObject(name,objId,tId));
		}
		return result;    	
	}

	/**
	 * Returns Vector of DbObject for all routers.
	 * 
	 * @param conn connection to db
	 */
	public static Vector getRouterList(Connection conn)
	throws Exception
	{
		CallableStatement csts = null;
		ResultSet rs = null;
		String routeBin = "{call Maps.getRouterList()}";

		try
		{
			csts = conn.prepareCall(routeBin);
			rs = csts.executeQuery();
			Vector result = loadDbObject(rs);
			rs.close();
			csts.close();
			return result;
		}catch(Exception e){
			handleDatabaseException(conn,csts,rs);
			throw e;
		}	    
	}

	/**
	 * Uses the same three leading columns as loadSegments but has no name override. Column 3 is
	 * read with getInt and then widened to long for the DbObject.
	 */
	private static Vector loadDbObject(ResultSet rs) throws Exception
	{
		Vector v = new Vector();

		while(rs.next())
		{
			long objId = rs.getLong(1);
			String name = rs.getString(2);
			long tId = rs.getInt(3);
			v.addElement(new DbObject(name,objId,tId));
		}

		return v;
	}

	/**
	 * This method ensures that the object passed to it gets
	 * deleted in the Database.
	 * Call this method only in a transaction
	 * 
	 * @param objId object  to be deleted
	 * @param conn connection to the database
	 */
	public static void delete(Object objId, Connection conn) throws Exception
	{
		CallableStatement csts = null;
		String sql = null;
		long id = 0;

		try
		{
			// The branches are tested in order and the first match wins. Nodes, documents,
			// computers and custom documents all go to the single deleteNode procedure, and their
			// id is read through AtlasViewAdapter. A null objId fails every instanceof test and
			// ends in the final else.
			if ( (objId != null) && ( (objId instanceof AtlasViewNode) || (objId instanceof AtlasViewDoc) || (objId instanceof AtlasViewComputer)|| (objId instanceof AtlasViewCustomDoc) ) )
			{
				sql = "{ call Maps.deleteNode ( ? ) }";
				id = ((AtlasViewAdapter) objId).getObjectId();
			}
			else if ( objId instanceof AtlasViewAnchor )
			{
				sql = "{ call Maps.deleteAnchor ( ? ) }";
				id = ((AtlasViewAnchor) objId).getObjectId();
			}
			else if ( objId instanceof AtlasViewLinkRef )
			{
				sql = "{ call Maps.deleteLinkRef ( ? ) }";
				id = ((AtlasViewLinkRef) objId).getObjectId();
			}
			else if (objId instanceof AtlasViewLink)
			{
				sql = "{ call Maps.deleteLink ( ? ) }";
				id = ((AtlasViewLink) objId).getObjectId();
			}
			else
			{
				// Unrecognised types, and null, are only traced at DEBUG10. No statement is
				// prepared and no exception is thrown, so the caller cannot tell that nothing was
				// deleted.
				if ( AtlasTracer.traceEnabled(Tracer.DEBUG10) )
					AtlasTracer.out(Tracer.DEBUG10," Wrong object type passed  don't know how to delete");
				return;
			}

			//do the delete
			csts = conn.prepareCall(sql);
			// The id is the only argument of each delete procedure, and the update count that
			// executeUpdate returns is not checked here.
			csts.setLong(1, id);
			csts.executeUpdate();
			csts.close();
			csts = null;
		}catch(Exception e){
			handleDatabaseException(conn, csts);
			throw e;
		}	    
	}


	/**
	 * This method ensures that the Object passed to it gets 
	 * saved to the database.
	 * The caller should call this in a transaction.
	 * 
	 * @param atlasObj db object mapped to the object be saved
	 * @param conn connection to the db
	 */
	public static void save(AtlasViewDoc atlasObj,Connection conn )
	throws Exception
	{
		CallableStatement csts = null;
		long typeId = 0;
		String sql = null;

		try{
			// getTypeIdFromSubType returns 0 when the subtype is missing or the tables were never
			// filled; only then is the type looked up. If both lookups miss, 0 is sent as the type
			// id. For example, an unknown subtype with a known type gives the type's id.
			typeId = getTypeIdFromSubType(atlasObj.getSubType());
			if (typeId == 0)
				typeId = getTypeIdFromType(atlasObj.getType());

			// As bound by the save methods, updateNode takes ten parameters: object id, parent id,
			// type id, logical element id, two size values, view width and height, name, and
			// wallpaper bytes. A document has no parent and no logical element, so both of those
			// go as SQL NULL.
			sql = "{call Maps.updateNode( ?, ?, ?,? ,?, ?,?,?,?,? )}";
			csts = conn.prepareCall(sql);
			csts.setLong(1,((AtlasViewAdapter) atlasObj).getObjectId());
			csts.setNull(2,java.sql.Types.BIGINT);
			csts.setLong(3,typeId);
			csts.setNull(4,java.sql.Types.BIGINT);
			csts.setInt(5,((AtlasViewAdapter) atlasObj).getSize().width);
			csts.setInt(6,((AtlasViewAdapter) atlasObj).getSize().height);
			csts.setInt(7,((AtlasViewAdapter) atlasObj).getViewSize().width);
			csts.setInt(8,((AtlasViewAdapter) atlasObj).getViewSize().height);
			csts.setString(9,((AtlasViewAdapter) atlasObj).getName());
			// Without a wallpaper, the tenth parameter is an explicit VARBINARY NULL rather than
			// an empty byte array.
			if (((AtlasViewAdapter)atlasObj).getWallpaper() != null)
				csts.setBytes(10,((AtlasViewAdapter)atlasObj).getWallpaper().getImageData());
			else
				csts.setNull(10,java.sql.Types.VARBINARY);
			csts.executeUpdate();
			csts.close();
			csts = null;
		}catch(Exception e){
			handleDatabaseException(conn, csts);
			throw e;
		}	    
	}

   
	/**
	 * This method ensures that the Object passed to it gets 
	 * saved to the database.
	 * The caller should call this in a transaction.
	 * 
	 * @param atlasObj db object mapped to the object be saved
	 * @param conn connection to the db
	 */
	public static void save(AtlasViewCustomDoc atlasObj,Connection conn )
		throws Exception
	{
		CallableStatement csts = null;
		long typeId = 0;
		String sql = null;

		try
		{
			// Binds exactly like the AtlasViewDoc overload: NULL parent, NULL logical element, and
			// the size in parameters 5 and 6.
			typeId = getTypeIdFromSubType(atlasObj.getSubType());
			if (typeId == 0)
				typeId = getTypeIdFromType(atlasObj.getType());

			sql = "{call Maps.updateNode( ?, ?, ?,? ,?, ?,?,?,?,? )}";
			csts = conn.prepareCall(sql);
			csts.setLong(1,((AtlasViewAdapter) atlasObj).getObjectId());
			csts.setNull(2,java.sql.Types.BIGINT);
			csts.setLong(3,typeId);
			csts.setNull(4,java.sql.Types.BIGINT);
			csts.setInt(5,((AtlasViewAdapter) atlasObj).getSize().width);
			csts.setInt(6,((AtlasViewAdapter) atlasObj).getSize().height);
			csts.setInt(7,((AtlasViewAdapter) atlasObj).getViewSize().width);
			csts.setInt(8,((AtlasViewAdapter) atlasObj).getViewSize().height);
			csts.setString(9,((AtlasViewAdapter) atlasObj).getName());
			
			if (((AtlasViewAdapter)atlasObj).getWallpaper() != null)
				csts.setBytes(10,((AtlasViewAdapter)atlasObj).getWallpaper().getImageData());
			else
				csts.setNull(10,java.sql.Types.VARBINARY);
			
			csts.executeUpdate();
			csts.close();
			csts = null;
		}
		catch(Exception e)
		{
			handleDatabaseException(conn, csts);
			throw e;
		}	    
	}

	
	/**
	 * This method ensures that the Object passed to it gets 
	 * saved to the database.
	 * The caller should call this in a transaction.
	 * 
	 * @param atlasObj db object mapped to the object be saved
	 * @param conn connection to the db
	 */
	public static void save(AtlasViewPage atlasObj,Connection conn )
	throws Exception 
	{
		// Pages share saveAtlasObject, which, unlike the other node saves, sends the parent id and
		// the page location instead of a size.
		saveAtlasObject(atlasObj,conn);
	}

	/**
	 * Writes an adapter through updateNode with parameter 2 taken from getParentId and parameters
	 * 5 and 6 taken from getLocation. In the code shown, only save(AtlasViewPage) calls it.
	 */
	private static void saveAtlasObject(AtlasViewAdapter atlasObj, Connection conn )
	throws Exception 
	{
		CallableStatement csts = null;
		long typeId = 0;
		String sql = null;

		try{
			typeId = getTypeIdFromSubType(atlasObj.getSubType());
			if (typeId == 0)
				typeId = getTypeIdFromType(atlasObj.getType());

			sql = "{call Maps.updateNode( ?, ?, ?,? ,?, ?,?,?,?,? )}";
			csts = conn.prepareCall(sql);
			csts.setLong(1,atlasObj.getObjectId());
			// The parent id is sent as a plain long, so a page is always written with whatever
			// getParentId returns and never with SQL NULL.
			csts.setLong(2,atlasObj.getParentId());
			csts.setLong(3,typeId);
			csts.setNull(4,java.sql.Types.BIGINT);
			csts.setInt(5,atlasObj.getLocation().x);
			csts.setInt(6,atlasObj.getLocation().y);
			csts.setInt(7,atlasObj.getViewSize().width);
			csts.setInt(8,atlasObj.getViewSize().height);
			csts.setString(9,atlasObj.getName());
			if (atlasObj.getWallpaper() != null)
				csts.setBytes(10,atlasObj.getWallpaper().getImageData());
			else
				csts.setNull(10,java.sql.Types.VARBINARY);
			csts.executeUpdate();
			csts.close();
			csts = null;
		}catch(Exception e){
			handleDatabaseException(conn, csts);
			throw e;
		}	    
	}

	/**
	 * This method ensures that the Object passed to it gets 
	 * saved to the database.
	 * The caller should call this in a transaction.
	 * 
	 * @param atlasObj db object mapped to the object be saved
	 * @param conn connection to the db
	 */
	public static void save(AtlasViewNode atlasObj,Connection conn )
	throws Exception 
	{
		CallableStatement csts = null;
		long typeId = 0;
		String sql = null;

		try{
			typeId = getTypeIdFromSubType(atlasObj.getSubType());
			if (typeId == 0)
				typeId = getTypeIdFromType(atlasObj.getType());

			sql = "{call Maps.updateNode( ?, ?, ?,? ,?, ?,?,?,?,? )}";
			csts = conn.prepareCall(sql);
			csts.setLong(1,((AtlasViewAdapter) atlasObj).getObjectId());
			csts.setNull(2,java.sql.Types.BIGINT);
			csts.setLong(3,typeId);
			// Unlike documents, a node carries its logical element id in parameter 4, so the
			// stored node row refers to its logical element.
			csts.setLong(4,atlasObj.getLogicalElementId());
			csts.setInt(5,((AtlasViewAdapter) atlasObj).getSize().width);
			csts.setInt(6,((AtlasViewAdapter) atlasObj).getSize().height);
			csts.setInt(7,((AtlasViewAdapter) atlasObj).getViewSize().width);
			csts.setInt(8,((AtlasViewAdapter) atlasObj).getViewSize().height);
			csts.setString(9,((AtlasViewAdapter) atlasObj).getName());
			if (((AtlasViewAdapter)atlasObj).getWallpaper() != null)
				csts.setBytes(10,((AtlasViewAdapter)atlasObj).getWallpaper().getImageData());
			else
				csts.setNull(10,java.sql.Types.VARBINARY);
			csts.executeUpdate();
			csts.close();
			csts = null;
		}catch(Exception e){
			handleDatabaseException(conn,csts);
			throw e;
		}	    
	}


	/**
	 * Saves an anchor in up to three steps that share one statement variable. First comes the
	 * anchor row itself, then the name of the node the anchor shows, and then, for computers and
	 * segments, the user-defined name label of the logical element. Every step runs on conn inside
	 * the caller's transaction, so the caller decides what happens to the earlier steps if a later
	 * one throws.
	 */
	public static void save(AtlasViewAnchor atlasObj,Connection conn )
	throws Exception 
	{
		CallableStatement csts = null;
		try{
			String sql = "{call Maps.updateAnchor( ?, ?, ?,? ,? )}";
			csts = conn.prepareCall(sql);
			csts.setLong(1,atlasObj.getObjectId());
			csts.setLong(2,atlasObj.getNodeId());
			csts.setLong(3,atlasObj.getContainerId()); 
			csts.setLong(4,atlasObj.getLocation().x);
			csts.setInt(5,atlasObj.getLocation().y);
			csts.executeUpdate();
			csts.close();
			// The name is written to the node that the anchor points at (getNodeId), not to the
			// anchor row.
			csts = conn.prepareCall("{call Maps.setNodeName( ?,?)}");
			csts.setLong(1,atlasObj.getNodeId());
			csts.setString(2,atlasObj.getName() );
			csts.executeUpdate();
			csts.close();

			// Update the user defined name label of a computer too.
			if ( atlasObj.getType() == AtlasDefs.COMPUTER_TYPE )
			{
				// Computer and segment labels use separate procedures, both keyed by logical
				// element id. The two type checks are independent, so an anchor whose type is
				// neither gets no label update.
				csts = conn.prepareCall("{call  Maps.updateOrCreateUserDefinedNameLabel(?,?)}");
				csts.setLong(1,atlasObj.getLogicalElementId());
				csts.setString(2,atlasObj.getName());
				csts.executeUpdate();
				csts.close();
			}

			// Set the label name of a segment too.
			if ( atlasObj.getType() == AtlasDefs.SEGMENT_TYPE )
			{
				csts = conn.prepareCall("{call Maps.updateOrCreateUserDefinedNameLabelForSegment(?,?)}");
				csts.setLong(1,atlasObj.getLogicalElementId());
				csts.setString(2,atlasObj.getName());
				csts.executeUpdate();
				csts.close();
			}



			// csts is nulled only after the last step, so if any step throws, the statement
			// prepared most recently is the one that the catch block closes.
			csts = null;

		}catch(Exception e){
			handleDatabaseException(conn,csts);
			throw e;
		}	    
	}

    
	/**
	 * Binds the link reference's id, its container id and its two anchor ids in the order that
	 * updateLinkRef takes them.
	 */
	public static void save(AtlasViewLinkRef atlasObj,Connection conn )
	throws Exception 
	{
		CallableStatement csts = null;
		try{
			String sql = "{call Maps.updateLinkRef( ?, ?, ?,?  )}";
			csts = conn.prepareCall(sql);
			csts.setLong(1,atlasObj.getObjectId());
			csts.setLong(2,atlasObj.getContainerId());
			csts.setLong(3,atlasObj.getFromAnchorId());
			csts.setLong(4,atlasObj.getToAnchorId()); 
			csts.executeUpdate();
			csts.close();
			csts = null;
		}catch(Exception e){
			handleDatabaseException(conn,csts);
			throw e;
		}	    
	}

    
	/**
	 * updateLink receives the to-node id before the from-node id, while insertLink in
	 * createAtlasLink receives the from-node id first. Keep each binding in step with its own
	 * procedure.
	 */
	public static void save(AtlasViewLink atlasObj, Connection conn )
	throws Exception 
	{
		CallableStatement csts = null;
		try{
			String sql = "{call Maps.updateLink( ?, ?, ? )}";
			csts = conn.prepareCall(sql);
			csts.setLong(1,atlasObj.getObjectId());
			csts.setLong(2,atlasObj.getToNodeId());
			csts.setLong(3,atlasObj.getFromNodeId()); 
			csts.executeUpdate();
			csts.close();
			csts = null;
		}catch(Exception e){
			handleDatabaseException(conn,csts);
			throw e;
		}	    
	}

	public static void save(AtlasViewSegment atlasObj,Connection conn )
	throws Exception 
	{
		CallableStatement csts = null;
		long typeId = 0;
		String sql = null;

		try{
			typeId = getTypeIdFromSubType(atlasObj.getSubType());
			if (typeId == 0)
				typeId = getTypeIdFromType(atlasObj.getType());

			sql = "{call Maps.updateNode( ?, ?, ?,? ,?, ?,?,?,?,? )}";
			csts = conn.prepareCall(sql);
			csts.setLong(1,((AtlasViewAdapter) atlasObj).getObjectId());
			csts.setNull(2,java.sql.Types.BIGINT);
			csts.setLong(3,typeId);
			csts.setLong(4,atlasObj.getLogicalElementId());
			csts.setInt(5,((AtlasViewAdapter) atlasObj).getSize().width);
			csts.setInt(6,((AtlasViewAdapter) atlasObj).getSize().height);
			csts.setInt(7,((AtlasViewAdapter) atlasObj).getViewSize().width);
			csts.setInt(8,((AtlasViewAdapter) atlasObj).getViewSize().height);
			csts.setString(9,((AtlasViewAdapter) atlasObj).getName());
			if (((AtlasViewAdapter)atlasObj).getWallpaper() != null)
				csts.setBytes(10,((AtlasViewAdapter)atlasObj).getWallpaper().getImageData());
			else
				csts.setNull(10,java.sql.Types.VARBINARY);
			csts.executeUpdate();
			csts.close();

			// Set the label name too.
			csts = conn.prepareCall("{call Maps.updateOrCreateUserDefinedNameLabelForSegment(?,?)}");
			// After the node row, the segment's name label is written for its logical element, so
			// the label follows every rename made through this method. save(AtlasViewAnchor) does
			// the same for segment anchors.
			csts.setLong(1,atlasObj.getLogicalElementId());
			csts.setString(2,atlasObj.getName());
			csts.executeUpdate();
			csts.close();

			csts = null;
		}catch(Exception e){
			handleDatabaseException(conn, csts);	
			throw e;
		}	    
	}



	/**
	 * Writes only the node row. Unlike the anchor save and renameNode, it does not update any name
	 * label.
	 */
	public static void save(AtlasViewComputer atlasObj, Connection conn )
	throws Exception 
	{
		CallableStatement csts = null;
		long typeId = 0;
		String sql = null;

		try{
			typeId = getTypeIdFromSubType(atlasObj.getSubType());
			if (typeId == 0)
				typeId = getTypeIdFromType(atlasObj.getType());

			sql = "{call Maps.updateNode( ?, ?, ?,? ,?, ?,?,?,?,? )}";
			csts = conn.prepareCall(sql);
			csts.setLong(1,((AtlasViewAdapter) atlasObj).getObjectId());
			csts.setNull(2,java.sql.Types.BIGINT);
			csts.setLong(3,typeId);
			csts.setLong(4,atlasObj.getLogicalElementId());
			csts.setInt(5,((AtlasViewAdapter) atlasObj).getSize().width);
			csts.setInt(6,((AtlasViewAdapter) atlasObj).getSize().height);
			csts.setInt(7,((AtlasViewAdapter) atlasObj).getViewSize().width);
			csts.setInt(8,((AtlasViewAdapter) atlasObj).getViewSize().height);
			csts.setString(9,((AtlasViewAdapter) atlasObj).getName());
			if (((AtlasViewAdapter)atlasObj).getWallpaper() != null)
				csts.setBytes(10,((AtlasViewAdapter)atlasObj).getWallpaper().getImageData());
			else
				csts.setNull(10,java.sql.Types.VARBINARY);
			csts.executeUpdate();
			csts.close();
			csts = null;
		}catch(Exception e){
			handleDatabaseException(conn, csts);
			throw e;
		}	
	}

	/**
	 * Renames a node and keeps the label tables in step with it. The node name is set first. The
	 * node's type and logical element id are then read through two OUT parameters, and the label
	 * procedure is chosen from the type. Computer and segment labels need a non-zero logical
	 * element id, while a page name is written by node id regardless.
	 */
	public static void renameNode(long objectId, String name,Connection conn ) throws Exception
	{
		CallableStatement csts = null;
		long logElementId =0;
		String typeAndLogElementId = "{call Maps.getTypeAndLogicalElementIdForNodeId(?,?,?)}";
		int type = 0;
		try{
			csts = conn.prepareCall("{call Maps.setNodeName( ?,?)}");
			csts.setLong(1,objectId);
			csts.setString(2,name);
			csts.executeUpdate();
			csts.close();

			// We have to update the user defined name label tables too.

			csts = conn.prepareCall(typeAndLogElementId);
			// The OUT parameters are registered before execution and are read with getInt and
			// getLong only after executeUpdate has run.
			csts.registerOutParameter(2,java.sql.Types.INTEGER);
			csts.registerOutParameter(3,java.sql.Types.BIGINT);
			csts.setLong(1,objectId);
			csts.executeUpdate();
			type = csts.getInt(2);
			logElementId = csts.getLong(3);
			csts.close();


			// getLong also returns 0 for SQL NULL, so a node with no logical element skips both
			// label updates.
			if ( logElementId != 0 )// to make sure that we have a logical element id
			{
				// computer
				if ( type == AtlasDefs.COMPUTER_TYPE)
				{
					csts = conn.prepareCall("{call  Maps.updateOrCreateUserDefinedNameLabel(?,?)}");
					csts.setLong(1,logElementId);
					csts.setString(2,name);
					csts.executeUpdate();
					csts.close();
				}

				// segment
				if ( type == AtlasDefs.SEGMENT_TYPE )
				{
					csts = conn.prepareCall("{call Maps.updateOrCreateUserDefinedNameLabelForSegment(?,?)}");
					csts.setLong(1,logElementId);
					csts.setString(2,name);
					csts.executeUpdate();
					csts.close();
				}
			}

			// page
			if ( type == AtlasDefs.PAGE_TYPE )
			{
				// Page names go to their own table, keyed by the node id itself, so this runs even
				// when logElementId is 0.
				csts = conn.prepareCall("{call  Maps.updateOrCreateUserDefinedPageName(?,?)}");
				csts.setLong(1,objectId);
				csts.setString(2,name);
				csts.executeUpdate();
				csts.close();					
			}

			csts = null;
		}catch(Exception e){
			handleDatabaseException(conn, csts);
			throw e;
		}	    	
	}


	
	/**
	* Returns Vector of all the documents
	*/
	public static Vector getAtlasDocumentList( Connection conn ) throws Exception
	{
		// Both document types are passed to getDocumentList, and each row's type is checked again
		// here. Rows of any other type are traced and skipped, so the vector holds only
		// AtlasViewDoc and AtlasViewCustomDoc objects, in query order.
		Vector vec = new Vector();
		CallableStatement csts = null;
		ResultSet rs = null;
		int type = 0;
		int subType = 0;
		String docBin = "{call Maps.getDocumentList ( ?,?)}";

		try{
			csts = conn.prepareCall(docBin);  
			csts.setInt(1,AtlasDefs.DOC_TYPE);
			csts.setInt(2,AtlasDefs.CUSTOMDOC_TYPE);
			rs = csts.executeQuery();
			long objId = 0;
			long TypeId = 0;
			String name = null;
			int x = 0;
			int y = 0;
			int viewHeight; 
			int viewWidth;  
			AtlasViewAdapter result = null;

			while(rs.next())
			{ 
				// This row layout is shared with Maps.getNode and the create helpers: 1 object id,
				// 2 type id, 3 logical id, 4 page type, 5 and 6 size, 7 and 8 view height and
				// width as named here, 9 name, 10 wallpaper bytes, 11 type, 12 subtype.
				objId = rs.getLong(1);
				TypeId = rs.getLong(2);
				long logId = rs.getLong(3);
				long pageType = rs.getLong(4); // page type
				x = rs.getInt(5);
				y = rs.getInt(6);
				viewHeight = rs.getInt(7);
				viewWidth = rs.getInt(8);
				name = rs.getString(9);
				byte[] data = rs.getBytes(10);
				type = rs.getInt(11);
				subType = rs.getInt(12);

				if ( type == AtlasDefs.DOC_TYPE )
					result =  new AtlasViewDoc(name,objId,subType);
				else if ( type == AtlasDefs.CUSTOMDOC_TYPE )
					result = new AtlasViewCustomDoc(name , objId, subType);
				else
				{
					if ( AtlasTracer.traceEnabled(Tracer.DEBUG10) )
						AtlasTracer.out(Tracer.DEBUG10,"Error -----> Unknown type of Document ");
					continue;
				}

				// Columns 5 and 6 go to setSize here, whereas createPage sends the same columns to
				// setLocation.
				result.setSize(x,y);
				result.setViewSize(viewHeight,viewWidth);
				// A NULL or zero-length blob leaves the document without a wallpaper object.
				if ( (data != null) && (data.length > 0) )
					result.setWallpaper( new  AtlasViewWallpaper(data) );
				vec.addElement(result);
			}

			rs.close();
			rs = null;
			csts.close();
			csts = null;
			return vec;
		}catch(Exception e){
			handleDatabaseException(conn,csts,rs);
			throw e;
		}	    
	}


	/**
	* Returns the atlas node corresponding to the logicalId passed.
	* 
	* @param  logicalId logical id
	* @return atlas node corresponding to the logicalId passed, or null
	*/
	public static AtlasViewNode getAtlasNodeFromSegment(long logicalId, Connection conn)
	throws Exception 
	{
		// Scans the rows from getNodeForLogicalElement and returns an object for the first row
		// whose type is segment, node or computer. Rows of other types are passed over. Segment
		// and node rows both become AtlasViewSegment, and computer rows become AtlasViewNode.
		CallableStatement csts = null;
		ResultSet rs = null;
		String docBin = "{call Maps.getNodeForLogicalElement (?)}";

		try{
			csts = conn.prepareCall(docBin);  
			csts.setLong(1,logicalId);
			rs = csts.executeQuery();
			long objId = 0;
			long TypeId = 0;
			String name = null;
			int x = 0;
			int y = 0;
			int viewHeight ;
			int viewWidth ;
			long logId = 0;

			while( rs.next())
			{
				objId = rs.getLong(1);
				TypeId = rs.getLong(2);
				logId = rs.getLong(3);
				// logId is first read from column 3 and then overwritten with column 4, so the
				// value that is used is column 4's.
				logId = rs.getLong(4);
				x = rs.getInt(5);
				y = rs.getInt(6);
				viewHeight = rs.getInt(7);
				viewWidth = rs.getInt(8);
				name = rs.getString(9);
				byte[] data = rs.getBytes(10);

				int type = rs.getInt(11);
				int subType = rs.getInt(12);

				// segment
				if ( type == AtlasDefs.SEGMENT_TYPE)
				{
					AtlasViewSegment gleaner = new AtlasViewSegment(name,objId,null);
					gleaner.setViewSize(viewWidth,viewHeight);
					gleaner.setSize(x,y);
					gleaner.setSubType(subType);
					gleaner.setLogicalElementId(logId);
					// Each branch closes and nulls both objects before returning from inside the
					// loop, because the close calls after the loop are never reached on that path.
					rs.close();
					rs = null;
					csts.close();
					csts = null;
					return gleaner;
				}
				else if ( type == AtlasDefs.NODE_TYPE )
				{
					AtlasViewSegment gleaner = new AtlasViewSegment(name,objId,null);
					gleaner.setViewSize(viewWidth,viewHeight);
					gleaner.setSize(x,y);
					gleaner.setSubType(subType);
					gleaner.setLogicalElementId(logId);
					rs.close();
					rs = null;
					csts.close();
					csts = null;
					return gleaner;
				}
				// computer
				else if ( type == AtlasDefs.COMPUTER_TYPE )
				{
					AtlasViewNode  gleaner = new AtlasViewNode(type,objId,name);
					gleaner.setViewSize(viewWidth,viewHeight);
					gleaner.setSize(x,y);
					gleaner.setSubType(subType);
					gleaner.setLogicalElementId(logId);
					rs.close();
					rs = null;
					csts.close();
					csts = null;
					return gleaner;
				}
			}

			// Reached only when no row had a matching type. The null return tells the caller that
			// no segment, node or computer row exists for that logical element.
			rs.close();
			csts.close();
			return null;
		}catch(Exception e){
			handleDatabaseException(conn,csts,rs);
			throw e;
		}
	}

	/**
	* Returns true if the computer exist for the segment and false if not
	* 
	* @param segment atlas segment
	* @param segmentId computer id looked up on the segment
	* @param conn connection to db
	* @return boolean value indicating whether the computer exist of not.
	*/
	public static boolean ifAtlasComputerExistForSegment( AtlasViewSegment segment,long segmentId,Connection conn) throws Exception
	{
		// The existence test is only whether any row comes back. The loop body returns on the
		// first row, so none of the row's columns are read. The arguments go to the procedure as
		// segmentId first, then the segment's own object id.
		CallableStatement csts = null;
		ResultSet rs = null;
		String docBin = "{call Maps.ifAtlasComputerForSegment ( ?,?)}";
		try{
			csts = conn.prepareCall(docBin);  
			csts.setLong(1,segmentId);
			csts.setLong(2,segment.getObjectId());
			rs = csts.executeQuery();

			while( rs.next() )
			{
				rs.close();
				rs = null;
				csts.close();
				csts = null;
				return true;
			}
			rs.close();
			rs = null;
			csts.close();
			csts = null;
			return false;
		}catch(Exception e){
			handleDatabaseException(conn,csts,rs);
			throw e;
		}
	}

	/**
	* Returns ComputerSystem attributes,containing the operating system<Br>
	* and {@link NetworkInterfaceInfo NetworkInterface} info.
	* 
	* @param objectId object id
	* @param conn connection to db
	* @return ComputerAttributes containing the opeartin system and the {@link NetworkInterfaceInfo NetworkInterface} info.
	*/
	public static ComputerAttributes getComputerAttributes(long objectId,Connection conn) 
	throws Exception	{
		// Delegates entirely to getComputerNetworkInfo, which also loads operating systems, names
		// and hosted services.
		return getComputerNetworkInfo(objectId,conn);
	}

	/**
	 * This method returns an array of IP addresses for a given Computer system mapped by 
	 * the object Id passed to it.
	 */

	public static String[] getIPAddress(long objectId,Connection conn) 
	throws Exception	{
		// Collects column 1 of every row, in order. With no rows it returns a zero-length array
		// rather than null, so callers can iterate without a null check.
		// getMACAddressesForComputerBoundToSegment and getHostedServiceForUnitaryComputerSystem
		// behave differently and return null when empty.
		Vector vec = new Vector();
		CallableStatement csts = null;
		ResultSet rs = null;
		String sql = "{call Maps.getIPAddressForComputerSystem(?)}";

		try{
			csts = conn.prepareCall(sql);
			csts.setLong(1,objectId);
			rs = csts.executeQuery();

			while(rs.next())
			{
				vec.addElement(rs.getString(1));
			}

			rs.close();
			rs = null;
			csts.close();
			csts = null;
			String [] result = null;
			if ( vec.size() > 0 )
			{
				result = new String[vec.size()];
				vec.copyInto(result);
				return result;
			}
			else
			{
				String disp[] = {};
				return disp;
			}
		}catch(Exception e){ 
			handleDatabaseException(conn,csts,rs);
			throw e;
		}
	}


	/**
	 * This method returns an array of IPX addresses for a given Computer system mapped by 
	 * the object Id passed to it.
	 */
	public static String[] getIPXAddress(long objectId,Connection conn) 
	throws Exception
	{
		// Same shape as getIPAddress: column 1 of every row, and a zero-length array when there
		// are no rows.
		CallableStatement cst = null;
		ResultSet rs = null;
		String sql = "{call Maps.getIPXAddressForComputerSystem(?)}";
		Vector vector = new Vector();

		try
		{
			cst = conn.prepareCall(sql);
			cst.setLong(1,objectId);
			rs = cst.executeQuery();

			while(rs.next())
			{
				vector.addElement(rs.getString(1));
			}

			rs.close();
			rs = null;
			cst.close();
			cst = null;
			String [] result = null;
			if ( vector.size() > 0 )
			{
				result = new String [ vector.size() ];
				vector.copyInto(result);
				return result;
			}
			else
			{
				String disp[] = {};
				return disp;
			}		
		}catch(Exception e){ 
			handleDatabaseException(conn,cst,rs);
			throw e;
		}
	}


	/**
	 * Builds the array before closing the result set, unlike the sibling address readers, but it
	 * returns the same way: a zero-length array when nothing matched.
	 */
	public static String[] getInternalIPXAddress(long objectId, Connection conn)
	throws Exception
	{
		Vector result = new Vector();
		CallableStatement cst = null;
		ResultSet rs = null;
		String sql = "{call Maps.getInternalIPXAddressForComputerSystem(?)}";

		try{
			cst = conn.prepareCall(sql);
			cst.setLong(1,objectId);

			rs = cst.executeQuery();

			while(rs.next())
				result.addElement(rs.getString(1));

			String disp[] = null;
			if ( result.size()> 0)
			{
				disp = new String[result.size()];
				result.copyInto(disp);
			}
			else
			{
				disp = new String[0];
			}

			rs.close();
			rs = null;
			cst.close();
			cst = null;
			return disp;
		}catch(Exception e){ 
			handleDatabaseException(conn,cst,rs);
			throw e;
		}
	}

	/**
	 * This method returns an array of MAC addresses for a given Computer system mapped by 
	 * the object Id passed to it.
	 */
	public static String[] getMACAddress(long objectId,Connection conn) 
	throws Exception	{
		// Returns every MAC address of the computer, whatever segment it is on. The three-argument
		// overload narrows this to one segment.
		String []result = null;
		Vector vector = new Vector();
		CallableStatement cst = null;
		ResultSet rs = null;
		String sql = "{call Maps.getMacAddressForComputerSystem(?)}";

		try{
			cst = conn.prepareCall(sql);
			cst.setLong(1,objectId);
			rs  = cst.executeQuery();
			while(rs.next())
			{
			   vector.addElement(rs.getString(1));
			}
			rs.close();
			rs = null;
			cst.close();
			cst = null;

			if ( vector.size() > 0 )
			{
				result = new String[vector.size()];
				vector.copyInto(result);
				return result;
			}
			else
			{
				String disp[] = {};
				return disp;
			}
		}catch(Exception e){
			handleDatabaseException(conn,cst,rs);
			throw e;
		}
	}

	/**
	 * Returns the mac addresses of a computer system. When the node passed is a segment,
	 * only the mac addresses bound to that segment are returned.
	 */
	public static String[] getMACAddress(long objectId, long logicalSegmentId, Connection conn) throws Exception
	{
		// Resolves logicalSegmentId through getNode. When that node is a segment, only the
		// addresses bound to the segment's logical element are returned, which may be null.
		// Otherwise every MAC address of the computer is returned, as in the two-argument
		// overload. A null node is traced and also falls through to the full list.
		String []result = null;
		Vector vector = new Vector();
		AtlasViewNode viewNode = null;
		CallableStatement cst = null;
		ResultSet rs = null;
		String sql = "{call Maps.getMacAddressForComputerSystem(?)}";

		try
		{
			
			try
			{
				viewNode = (AtlasViewNode) getNode(logicalSegmentId,conn);
			}catch(Exception se){ 
				throw se;
			}
			if ( viewNode != null)
			{
				// 10003 segment
				if ( viewNode.getType() == AtlasDefs.SEGMENT_TYPE)
					return getMACAddressesForComputerBoundToSegment(objectId,((AtlasViewSegment) viewNode).getLogicalElementId(),conn);
			}
			else
			{
				if ( AtlasTracer.traceEnabled(Tracer.DEBUG10) )
					AtlasTracer.out(Tracer.DEBUG10,"viewNode is -------- null");

				if ( AtlasTracer.traceEnabled(Tracer.DEBUG10) )
					AtlasTracer.out(Tracer.DEBUG10,"Object Id of the Parent passed ..... " + logicalSegmentId);
			}

			cst = conn.prepareCall(sql);
			cst.setLong(1,objectId);
			rs  = cst.executeQuery();
			while(rs.next())
			{
			   vector.addElement(rs.getString(1));
			}

			rs.close();
			rs = null;
			cst.close();
			cst = null;

			if ( vector.size() > 0 )
			{
				result = new String[vector.size()];
				vector.copyInto(result);
				return result;
			}
			else
			{
				String disp[] = {};
				return disp;
			}

		}catch ( Exception e){
			handleDatabaseException(conn,cst,rs);
			throw e;
		} 
	}
	/**
	* Returns the attributes for a given segment
	* 
	* @param  segmentId Segment Id
	* @param  conn
	* @return attributes of the segment
	*/
	public static SegmentAttributes getSegmentAttributes(long segmentId,Connection conn) throws Exception
	{
		// Fills one SegmentAttributes in three passes on the same connection: endpoint addresses,
		// then network addresses, then name and media type. If getCIMSegmentInfo returns several
		// rows, the last row's name and media type remain.
		SegmentAttributes segAttMask = new SegmentAttributes();
		CallableStatement cst = null;
		ResultSet rs = null;
		String sql = "{call Maps.getCIMSegmentInfo( ?) }";

		try{
			// The helpers run before this method prepares its own statement, so their statements
			// are already closed when cst is opened. A failure inside a helper is cleaned up there
			// and rethrown through this catch block, where cst and rs are still null.
			getIPAndIPXAddressForSegment( segmentId , segAttMask,conn);
			getIPANDIPXNetworkAddressForSegment( segmentId,  segAttMask,conn);
			cst = conn.prepareCall(sql);
			cst.setLong(1,segmentId);
			rs = cst.executeQuery();

			while(rs.next())
			{
				segAttMask.setObjectName( rs.getString(1));
				segAttMask.setMediaType( rs.getString(2) );
			}

			rs.close();
			rs = null;
			cst.close();
			cst = null;
			return segAttMask;
		}catch(Exception e){ 
			handleDatabaseException(conn,cst,rs);
			throw e;
		}
	}


	/**
	 * Sorts each row by its class name: CIM_IPNetwork rows become IP network addresses,
	 * CIM_IPXNetwork rows become IPX network addresses, and other rows are traced. The setters are
	 * called only for non-empty lists, so an empty category leaves whatever the SegmentAttributes
	 * already held.
	 */
	public static void getIPANDIPXNetworkAddressForSegment( long segmentId, SegmentAttributes segMask, Connection conn)
	throws Exception
	{
		String className1 = "CIM_IPNetwork";
		String className2 = "CIM_IPXNetwork";

		Vector IpAddr = new Vector();
		Vector IpxAddr = new Vector();
		CallableStatement csts = null;
		ResultSet rs = null;

		try{
			csts = conn.prepareCall ("{ call Maps.getIPAndIPXNetworkAddresses(?)}");
			csts.setLong(1,segmentId);
			rs = csts.executeQuery();
			String className = null;
			String addr = null;
			while(rs.next())
			{
				className = rs.getString(1);
				addr = rs.getString(2);
				if ( className.equals(className1))
					IpAddr.addElement(addr);
				else if (className.equals(className2))
					IpxAddr.addElement(addr);
				else
					if ( AtlasTracer.traceEnabled(Tracer.DEBUG10) )
						AtlasTracer.out(Tracer.DEBUG10," The Class Name is not supported -------> " + className);
			}
			rs.close();
			rs = null;
			csts.close();
			csts = null;
			if ( !IpAddr.isEmpty() )
			{
				String [] ip = new String[IpAddr.size()];
				IpAddr.copyInto(ip);
				segMask.setIPNetworkAddresses(ip);
			}

			if (!IpxAddr.isEmpty())
			{
				String [] ipx = new String[IpxAddr.size()];
				IpxAddr.copyInto(ipx);
				segMask.setIPXNetworkAddresses(ipx);
			}
		}catch (Exception e){
			handleDatabaseException(conn,csts,rs);
			throw e;
		}
	}


	private static void getIPAndIPXAddressForSegment( long segmentId, SegmentAttributes segMask,Connection conn) throws Exception
	{
		Vector ipAddress = new Vector();
		Vector ipxAddress = new Vector();
		long objectId = 0;
		// The class ids are resolved before the call and compared with column 1 of each row. A row
		// goes to the IP list when that column equals the IP endpoint class id, and to the IPX
		// list when it equals the IPX one. Unlike the network-address helper, both arrays are
		// always set, as zero-length arrays when empty.
		long Ipid =DataAccess.getClassId(conn,CLASS_IP_PROTOCOL_ENDPOINT);
		long Ipxid =DataAccess.getClassId(conn,CLASS_IPX_PROTOCOL_ENDPOINT);
		String addr = null;
		CallableStatement csts = null;
		ResultSet rs = null;

		String stmt = "{call Maps.getIPAndIPXAddressesForSegment(?) }";

		try{
			csts = conn.prepareCall(stmt);
			csts.setLong(1,segmentId);
			rs = csts.executeQuery();

			while(rs.next())
			{  
				objectId = rs.getLong(1);
				addr = rs.getString(2);
				if (objectId == Ipid )
				{
					ipAddress.addElement(addr);
				}

				if (objectId == Ipxid)
				{
					ipxAddress.addElement(addr);
				}
			}	
			rs.close();
			rs = null;
			csts.close();
			csts  = null;
			String [] ip = new String[ipAddress.size()];
			ipAddress.copyInto(ip);
			segMask.setIPAddress(ip);

			String [] ipx = new String[ipxAddress.size()];
			ipxAddress.copyInto(ipx);
			segMask.setIPXAddress(ipx);
		}catch(Exception e){
			handleDatabaseException(conn,csts,rs);
			throw e;
		}
	}

	/**
	 * This method returns the SNMP attributes of a given computer system
	 * 
	 * @param objectId Object Id of the computer system
	 * @return SNMP attributes of the given computer system 
	 */

	public static SNMPAttributes getSNMPAttributes(long objectId,Connection conn) 
	throws Exception {

		// Builds the SNMP settings in three reads. First, the community strings and a
		// communication-parameter id come from the first row of getSNMPAttribsForComputer. Second,
		// the MIB list is loaded. Third, getSNMPCommParameters supplies retries, timeout, ports,
		// authentication values and the custom flags for that id. Without a first row, scpId stays
		// 0 and the strings stay unset, yet the third query still runs with 0.
		CallableStatement cst = null;
		ResultSet rs = null;
		SNMPAttributes localNetMask = null;
		String sql = "{call Maps.getSNMPAttribsForComputer( ?) }";

		try{
			localNetMask = new SNMPAttributes();

			cst = conn.prepareCall(sql);
			cst.setLong(1,objectId);
			rs = cst.executeQuery();
			long scpId = 0;

			if(rs.next())
			{
				// Column 2 is the write community and column 1 is the read community; the setters
				// must keep this pairing.
				localNetMask.setWriteCommunityString(rs.getString(2));
				localNetMask.setReadCommunityString(rs.getString(1));
				scpId = rs.getLong(3);
			}

			rs.close();
			rs = null;
			cst.close();
			cst = null;
			// The MIB list comes from a separate method with its own statement. cst has been
			// closed and nulled first, so the catch block cannot close a statement that is already
			// gone.
			Vector v = getMIBServiceForUnitaryComputerSystem(objectId,conn);
			String[] disp = new String[v.size()];
			v.copyInto(disp);
			localNetMask.setMIBS(disp);

			sql = "{call Maps.getSNMPCommParameters( ? )}";
			cst = conn.prepareCall(sql);
			cst.setLong(1,scpId);
			rs = cst.executeQuery();

			while(rs.next())
			{
				// The communication parameters are read by column label, not by position. If
				// several rows come back, each one overwrites the previous values, so the last
				// row's values remain.
				localNetMask.setNumberOfRetries(rs.getInt("Retries") );
				localNetMask.setTimeOut(rs.getInt("TimeOut") );
				localNetMask.setIPPort(rs.getInt("IP_Port") );
				localNetMask.setIPXPort(rs.getInt("IPX_Port") );
				localNetMask.setReadAuthentication(rs.getInt("read_authentication") );
				localNetMask.setWriteAuthentication(rs.getInt("write_authentication") );
				localNetMask.setCustomCommData(rs.getBoolean("useCustomCommData") );
				localNetMask.setCustomAuthData(rs.getBoolean("useCustomAuthData") );
			}
			rs.close();
			rs = null;
			cst.close();
			cst = null;
			return localNetMask;
		}catch(Exception e){
			handleDatabaseException(conn,cst,rs);
			throw e;
		}
	}

	/**
	 * This method fills in the SNMP attributes of a given computer system
	 * 
	 * @param objectId Object Id of the computer system
	 * @param localNetMask attributes to be filled in
	 */

	public static void setSNMPAttributes(long objectId,Connection conn, RMONAttributes localNetMask)
	throws Exception {

		// Mirrors getSNMPAttributes but fills a caller-supplied RMONAttributes instead of creating
		// a new object. getRMONObjectIds uses it to add SNMP data to each RMON entry. This
		// overload only reads from the database; the overload that takes SNMPAttributes before the
		// connection is the one that writes.
		CallableStatement cst = null;
		ResultSet rs = null;
		String sql = "{call Maps.getSNMPAttribsForComputer( ?) }";

		try{
			cst = conn.prepareCall(sql);  
			cst.setLong(1,objectId);
			rs = cst.executeQuery();
			long scpId = 0;

			if(rs.next())
			{
				localNetMask.setWriteCommunityString(rs.getString(2));
				localNetMask.setReadCommunityString(rs.getString(1));
				scpId = rs.getLong(3);
			}

			rs.close();
			rs = null;
			cst.close();
			cst = null;
			Vector v = getMIBServiceForUnitaryComputerSystem(objectId,conn);
			String[] disp = new String[v.size()];
			v.copyInto(disp);
			localNetMask.setMIBS(disp);
			sql = "{call Maps.getSNMPCommParameters( ? )}";
			cst = conn.prepareCall(sql);
			cst.setLong(1,scpId);
			rs = cst.executeQuery();

			while(rs.next())
			{
			    localNetMask.setNumberOfRetries(rs.getInt("Retries") );
				localNetMask.setTimeOut(rs.getInt("TimeOut") );
				localNetMask.setIPPort(rs.getInt("IP_Port") );
				localNetMask.setIPXPort(rs.getInt("IPX_Port") );
				localNetMask.setReadAuthentication(rs.getInt("read_authentication") );
				localNetMask.setWriteAuthentication(rs.getInt("write_authentication") );
				localNetMask.setCustomCommData(rs.getBoolean("useCustomCommData") );
				localNetMask.setCustomAuthData(rs.getBoolean("useCustomAuthData") );
			}

			rs.close();
			rs = null;
			cst.close();
			cst = null;
		}catch(Exception e){
			handleDatabaseException(conn,cst,null);
			throw e;
		}
	}


	/**
	 * This method returns an array of HostedService that a Single/unitary Computer
	 * Instance has.
	 * 
	 * @param objectId object Id of the unitary computer
	 * @return Hosted Services list for the associated computer system.
	 **/
	public static String[] getHostedServiceForUnitaryComputerSystem(long objectId, Connection conn)
	throws Exception
	{
		// Returns null, not an empty array, when the computer has no hosted services.
		// getComputerNetworkInfo passes that value straight to setObjectServices.
		String[] result = null;
		CallableStatement cst = null;
		ResultSet rs = null;
		String sql = "{call Maps.getHostedServicesForComputer( ?)}";
		Vector vector = null;

		try{
			vector = new Vector();
			cst = conn.prepareCall(sql);
			cst.setLong(1,objectId);
			rs = cst.executeQuery();

			while(rs.next())
			{
			   vector.addElement(rs.getString(1));
			}

			if (vector.size() > 0 )
			{
				result = new String[vector.size()];
				vector.copyInto(result);
			}

			rs.close();
			rs = null;
			cst.close();
			cst = null;
			return result;
		}catch(Exception e){
			handleDatabaseException(conn,cst,rs);
			throw e;
		}
	}


	/**
	 * This method returns the MIB services of a computer system.
	 */
	public static Vector getMIBServiceForUnitaryComputerSystem(long objectId, Connection conn)
	throws Exception
	{
		// Returns a Vector of column-1 strings that may be empty but is never null. Both SNMP
		// readers copy it into an array of the same size.
		ResultSet rs = null;
		CallableStatement cst = null;
		String sql = "{call Maps.getMIBServiceData( ?)}";

		try{
			cst = conn.prepareCall(sql);
			cst.setLong(1,objectId);
			Vector vector = new Vector();
			rs = cst.executeQuery();

			while(rs.next())
			{
			   vector.addElement(rs.getString(1));
			}

			rs.close();
			cst.close();
			return vector;
		}catch(Exception e){
			handleDatabaseException(conn,cst,rs);
			throw e;
		}
	}


	/**
	 * This method stores the SNMP attributes of a computer system.
	 */
	public static void setSNMPAttributes(long objectId, SNMPAttributes localNetMask, Connection conn)
	throws Exception
	{
		// Writes all per-computer SNMP settings in one call. The parameter order follows
		// setSNMPAttributes in the database: write community before read community, then IP port,
		// IPX port, timeout, retries, write authentication before read authentication, and finally
		// the two custom flags.
		CallableStatement cst = null;
		String sql = " {call Maps.setSNMPAttributes(?,?,?,?,?,?,?,?,?,?,?)}";

		try{
			cst = conn.prepareCall(sql);
			cst.setLong(1,objectId);
			cst.setString(2,localNetMask.getWriteCommunityString());
			cst.setString(3,localNetMask.getReadCommunityString());
			cst.setInt(4,localNetMask.getIPPort());
			cst.setInt(5,localNetMask.getIPXPort());
			cst.setInt(6,localNetMask.getTimeOut());
			cst.setInt(7,localNetMask.getNumberOfRetries());
			cst.setInt(8,localNetMask.getWriteAuthentication());
			cst.setInt(9,localNetMask.getReadAuthentication());
			cst.setBoolean(10,localNetMask.useCustomCommData());
			cst.setBoolean(11,localNetMask.useCustomAuthData());
			cst.executeUpdate();
			cst.close();
			cst = null;
		}catch(Exception e){
			handleDatabaseException(conn,cst,null);
			throw e;
		}
	}


	/**
	 * This method loads the DNS, NDS and bindery names of a computer system
	 * into the attributes passed.
	 */
	public static void loadNamesForUnitaryComputerSystem(ComputerAttributes attributes, long objectId, Connection conn)
	throws Exception
	{
		// Column 2 of each row is compared with the class ids of CLASS_DNS_NAME, CLASS_NDS_NAME
		// and CLASS_BINDERY_NAME, which are resolved after the query has run, and the matching
		// column-3 name is stored. Rows of other classes are ignored. When one class appears in
		// several rows, the last row's name is kept.
		CallableStatement cst = null;
		ResultSet rs = null;
		String sql = "{call Maps.getNamesForUnitaryComputerSystem (?)}";

		try{
			cst = conn.prepareCall(sql);
			cst.setLong(1,objectId);
			rs = cst.executeQuery();
			long dnsClassId = DataAccess.getClassId(conn,CLASS_DNS_NAME);
			long ndsClassId = DataAccess.getClassId(conn,CLASS_NDS_NAME);
			long binderyClassId = DataAccess.getClassId(conn,CLASS_BINDERY_NAME);

			while(rs.next())
			{
				long classId = rs.getLong(2);
				if ( classId == dnsClassId )
					attributes.setDNSName(rs.getString(3));
				if ( classId == ndsClassId )
					attributes.setNDSName(rs.getString(3));
				if ( classId == binderyClassId )
					attributes.setBinderyName(rs.getString(3));
			}

			rs.close();
			rs = null;
			cst.close();
			cst = null;
		}catch(Exception e){
			handleDatabaseException(conn,cst,rs);
			throw e;
		}
	}


	/**
	 * One-name form of loadNamesForUnitaryComputerSystem: returns the last DNS-class name among
	 * the rows, or null when there is none.
	 */
	public static String getDNSName(long objectId, Connection conn) throws Exception
	{
		CallableStatement cst = null;
		ResultSet rs = null;
		String sql = "{call Maps.getNamesForUnitaryComputerSystem (?)}";

		try{
			cst = conn.prepareCall(sql);
			cst.setLong(1,objectId);
			rs = cst.executeQuery();
			String name = null;
			long classId = DataAccess.getClassId(conn,CLASS_DNS_NAME);

			while(rs.next())
			{
				if ( rs.getLong(2) == classId )
					name = rs.getString(3);
			}

			rs.close();
			rs = null;
			cst.close();
			cst = null;
			return name;
		}catch(Exception e){
			handleDatabaseException(conn,cst,rs);
			throw e;
		}
	}


	/**
	 * Same scan as getDNSName, matched against the class id of CLASS_NDS_NAME; returns null when
	 * no row has that class.
	 */
	public static String getNDSName(long objectId, Connection conn) throws Exception
	{
		CallableStatement cst = null;
		ResultSet rs = null;
		String sql = "{call Maps.getNamesForUnitaryComputerSystem (?)}";

		try{
			cst = conn.prepareCall(sql);
			cst.setLong(1,objectId);
			rs = cst.executeQuery();
			String name = null;
			long classId = DataAccess.getClassId(conn,CLASS_NDS_NAME);

			while(rs.next())
			{
				if ( rs.getLong(2) == classId )
					name = rs.getString(3);
			}

			rs.close();
			rs = null;
			cst.close();
			cst = null;
			return name;
		}catch(Exception e){
			handleDatabaseException(conn,cst,rs);
			throw e;
		}
	}


	/**
	 * Same scan again, matched against the class id of CLASS_SYSTEM_NAME; the last match wins and
	 * the result is null when there is none.
	 */
	public static String getSystemName(long objectId, Connection conn) throws Exception
	{
		CallableStatement cst = null;
		ResultSet rs = null;
		String sql = "{call Maps.getNamesForUnitaryComputerSystem (?)}";

		try{
			cst = conn.prepareCall(sql);
			cst.setLong(1,objectId);
			rs = cst.executeQuery();
			String name = null;
			long classId = DataAccess.getClassId(conn,CLASS_SYSTEM_NAME);

			while(rs.next())
			{
				if ( rs.getLong(2) == classId )
					name = rs.getString(3);
			}

			rs.close();
			rs = null;
			cst.close();
			cst = null;
			return name;
		}catch(Exception e){
			handleDatabaseException(conn,cst,rs);
			throw e;
		}
	}


	/**
	 * This method returns an array of Operating system installed on the computer system
	 * for a given object Id
	 */

	public static String[] getOperatingSystemForComputerSystem(long objectId, Connection conn)
	throws Exception
	{
		// Unlike the hosted-service reader, this always returns an array, which is zero-length
		// when no operating system row exists.
		String[] result = null;
		CallableStatement cst = null;
		ResultSet rs = null;
		String sql = "{call Maps.getOSForComputerSystem( ?)}";
		Vector vector = null;

		try
		{
			vector = new Vector();
			cst = conn.prepareCall(sql);
			cst.setLong(1,objectId);
			rs = cst.executeQuery();

			while(rs.next())
			{
			   vector.addElement(rs.getString(1));
			}

			result = new String[vector.size()];

			vector.copyInto(result);

			rs.close();
			rs = null;
			cst.close();
			cst = null;
			return result;
		}catch(Exception e){
			handleDatabaseException(conn,cst,rs);
			throw e;
		}
	}

	/** 
	* Returns the atlas object ids of the CIM objects passed.
	* 
	* @param vec list of objectIds
	* @param conn connection to db
	* @return list of atlas object ids found
	*/
	public static Vector getAtlasComputer(Vector vec,Connection conn ) throws Exception
	{
		// Looks up the atlas object id for each CIM id in vec, which must hold Long values. Only
		// the first row for each id is used, and ids with no row add nothing, so the result can be
		// shorter than vec and its positions need not match vec's. A new statement is prepared and
		// closed for every id.
		Vector result = new Vector(vec.size());
		Enumeration enumerator = vec.elements();
		ResultSet rs = null;
		CallableStatement csts = null;
		String str = " {call Maps.getAtlasObjectIdsForCIMObject(?)}";
		try
		{
			while(enumerator.hasMoreElements())
			{
				csts = conn.prepareCall(str);
				csts.setLong(1, ((Long) enumerator.nextElement()).longValue());
				rs = csts.executeQuery();
				while( rs.next() )
				{
					result.addElement(new Long(rs.getLong(1)));
					// The break keeps only the first atlas id when a CIM object has several.
					break; 
				}

				rs.close();
				rs = null;
				csts.close();
				csts = null;
			}
	 
			return result;
		}catch(Exception e){
			handleDatabaseException(conn,csts,rs);
			throw e;
		}
	}

	/**
	 * This method essentially adds  the list of computers to the segment
	 * passed to it, assuming a transaction has already been opened by
	 * the callee.
	 */

	public static void addComputerSystemsToSegment( Connection conn, long atlasComputerId, AtlasViewSegment segment )
	throws Exception
	{
		// Adds one computer, by atlas id, to the segment's object id through PopulateSegment. To
		// add several computers, call it once for each inside the caller's own transaction.
		CallableStatement csts = null;
		String stmt = "{call Maps.PopulateSegment(?,?)}";

		try {
			csts = conn.prepareCall(stmt);
			csts.setLong(1,atlasComputerId);
			csts.setLong(2,segment.getObjectId());
			csts.executeUpdate();
			csts.close();
			csts = null;
		}catch(Exception e){
			handleDatabaseException(conn,csts);
			throw e;
		} 	
	}

	/**
	 * Returns the node id for the logical element, or 0 if there is none.
	 */
	public static long computerExist(long logicalElementId,Connection conn) throws Exception
	{
		// Returns the first node id found for the logical element, or 0 when there is none, so a
		// return of 0 means that no node exists yet.
		String stmt = "{call Maps.getNodeIdForLogicalElementId(?)}";
		CallableStatement csts = null;
		ResultSet rs = null;
		long value = 0;
		try{
			csts = conn.prepareCall(stmt);
			csts.setLong(1,logicalElementId);
			rs = csts.executeQuery();

			while( rs.next() )
			{
				value = rs.getLong(1);
				break;
			}
			rs.close();
			rs = null;
			csts.close();
			csts = null;

		}catch(Exception e){ 
			handleDatabaseException(conn,csts,rs);
			throw e;
		}
		return value;
	}
	/** 
	* Returns Vector of DbObject for all Routers for a given segment
	* 
	* @param segObjId segment object id
	* @param conn connection to db
	*/
	public static Vector getRouterList(long segObjId,Connection conn) throws Exception
	{
		// Uses the same three-column DbObject layout as the no-argument getRouterList, restricted
		// to one segment. v is created only after the query succeeds, and every path that reaches
		// the return has already set it.
		CallableStatement csts = null;
		ResultSet rs = null;
		Vector v = null;	
		String str = "{call Maps.getRoutersForSegment( ? )}";

		try{
			csts = conn.prepareCall(str);  
			csts.setLong(1,segObjId);
			rs = csts.executeQuery();
		    v = new Vector();
			while(rs.next())
			{  
				long objId = rs.getLong(1);
				String name = rs.getString(2);
				long tId = rs.getLong(3);
				v.addElement(new DbObject(name,objId,tId));
			}
			rs.close();
			rs = null;
			csts.close();
			csts = null;
		}catch(Exception e){
			handleDatabaseException(conn,csts,rs);
			throw e;
		}
		return v;
	}
	
	/**
	 * This method is used to get the Computer list from a segment
	 * @param segmentId Segment Id for which the computer list is needed
	 * @param conn Connection to the database
	 */
	public static Vector getComputerList(long segmentId, Connection conn) throws Exception {

		// Returns the computer ids as Long objects in row order, not as DbObjects.
		CallableStatement csts = null;
		ResultSet rs = null;

		try {
			String str = "{call Maps.getComputersForSegment( ? )}";
			csts = conn.prepareCall(str);
			csts.setLong(1, segmentId);
			rs = csts.executeQuery();
			Vector result = new Vector();
			while (rs.next()) {
				long computerId = rs.getLong(1);
				result.addElement(new Long(computerId));
			}
			rs.close();
			rs = null;
			csts.close();
			csts = null;
			return result;
		} catch (Exception e) {
			handleDatabaseException(conn, csts, rs);
			throw e;
		}
	}


	/**
	 *This method goes through the string names that are passed in
	 the array and returns the first non-null string matching
	 **/
	public static String getName(String[] names) 
	{
		// Returns the first non-null entry, or null for a null array, an empty array or an array
		// whose entries are all null. For example, {null, 'host1', 'host2'} gives 'host1'.
		String result = null;

		if ( names != null )
		{
			int size = names.length;
			for(int i = 0; i < size; i++)
			{
				if( names[i] != null )
				{
					result = names[i];
					return result;
				}
			}
		}
		else
		{
			return result;
	 	}
		return null;
	}
	   



	/**
	 * This method returns the sub type of a node
	 * @param typeId id of the node
	 */
	public static int getNodeSubType( long typeId,Connection conn ) throws Exception
	{
		// Runs plain SQL rather than a procedure call. The database function getNodeSubTypeId maps
		// the given id to a type id, and that type's subType is read from Maps.t$AtlasType. When
		// no row matches, UNKNOWN_SUBTYPE is returned.
		int subType = AtlasDefs.UNKNOWN_SUBTYPE;
		PreparedStatement pst = null;
		ResultSet rs = null;

		try{
  			pst = conn.prepareStatement( " SELECT subType  FROM Maps.t$AtlasType  WHERE typeId = Maps.getNodeSubTypeId(?) ");
			pst.setLong(1,typeId);

			rs = pst.executeQuery();

			if ( rs.next() )
				subType = rs.getInt(1);
			rs.close();
			pst.close();
			return subType;
		}catch(Exception e){
			handleDatabaseException(conn,pst);
			throw e;
		}
	}


	
	/**
	 * Linear search for an exact, case-sensitive match of serviceName; a null services array gives
	 * false. Every element must be non-null because equals is called on it. serviceName itself may
	 * be null, in which case it matches nothing.
	 */
	public static boolean isService(String serviceName,String[] services) throws Exception 
	{
		try{
			boolean result = false;
			if ( services != null )
			{
				for(int count = 0; count < services.length; count++ )
				{
					if ( services[count].equals(serviceName) )
					{
						result = true;	
					break;
				}
				else
				{
					result = false;
				}
			}
		}
		else
		{
			result = false;
		}
		return result;
		}catch(Exception e){
			throw e;
		}
	}


	/**
	 * Builds a computer from the first row for the logical element through createComputer, which
	 * also closes the result set. The result is null when no node exists, and only the statement
	 * is left to close here.
	 */
	public static AtlasViewComputer getAtlasComputer(long logicalElementId,Connection conn) throws Exception 
	{
		CallableStatement csts = null;

		String sub = "{call Maps.getNodeForLogicalElement(?)}";
		try{
			csts = conn.prepareCall(sub);
			csts.setLong(1,logicalElementId);
			ResultSet rs = csts.executeQuery();
			AtlasViewComputer compute = createComputer(rs);
 
		    //close the runtime Objects straight away.
			csts.close();
			csts = null;
			return compute;
		}catch(Exception e){ 
			handleDatabaseException(conn,csts);
			throw e;
		}
	}


	/**
	 * Advances the cursor itself and reads only the first row, unlike createSegment and the other
	 * row builders, which read the row the caller is on. It skips column 3, the view size and the
	 * wallpaper column, and sets the size and ids. The result set is closed on both success and
	 * failure.
	 */
	public static AtlasViewComputer createComputer( ResultSet rs ) throws Exception
	{
		AtlasViewComputer computer = null;
		String name = null;
		try{
			if ( rs.next() )
			{
				long objId = rs.getLong(1);
				long TypeId = rs.getLong(2);
				long logId = rs.getLong(4);
				int x = rs.getInt(5);
				int y = rs.getInt(6);
				int viewHeight  = rs.getInt(7);
				int viewWidth = rs.getInt(8);
				name = rs.getString(9);
				int type = rs.getInt(11);
				int subType = rs.getInt(12);
				computer = new AtlasViewComputer(name);
				computer.setType(type);
				computer.setSubType(subType);
				computer.setSize(x,y);
				computer.setObjectId(objId);
				computer.setLogicalElementId(logId);
			}
			rs.close();
			rs = null;
			return computer;
		}
		catch(Exception e)
		{
			handleDatabaseException(null,null,rs);
			throw e;
		}
	}
	

	/**
	 * This method is used to construct an object of type CustomDoc Receives a result set .
	 */
	public static AtlasViewCustomDoc createCustomDoc( ResultSet rs ) throws Exception
	{
		// Also calls next itself and uses only the first row, returning null when there is no row.
		// The result set stays open for the caller to close.
		AtlasViewCustomDoc doc = null;
		try
		{
			if ( rs.next() )
			{
				long objId = rs.getLong(1);
				long TypeId = rs.getLong(2);
				long pageTypeId = rs.getLong(4); // treat as the page type for the Custom Doc
				int x = rs.getInt(5);
				int y = rs.getInt(6);
				int viewHeight  = rs.getInt(7);
				int viewWidth = rs.getInt(8);
				String name = rs.getString(9);
				int type = rs.getInt(11);
				int subType = rs.getInt(12);
				doc = new AtlasViewCustomDoc(name,objId,subType);
				doc.setType(type);
				doc.setSubType(subType);
				doc.setSize(x,y);
				doc.setObjectId(objId);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw e;
		}

		return doc;
	}


	/**
	 * This method is used to construct an object of type Segment Receives a result set .
	 */
	public static AtlasViewSegment createSegment( ResultSet rs ) throws Exception
	{
		// Reads the row the caller has already moved to with next, so it cannot be called on a
		// fresh result set. The columns follow the getNode layout: column 3 is skipped and column
		// 4 is taken as the logical element id.
		AtlasViewSegment seg = null;
		try
		{
			long objId = rs.getLong(1);
			long TypeId = rs.getLong(2);
			long logId = rs.getLong(4);
			int x = rs.getInt(5);
			int y = rs.getInt(6);
			int viewHeight  = rs.getInt(7);
			int viewWidth = rs.getInt(8);
			String name = rs.getString(9);
			int type = rs.getInt(11);
			int subType = rs.getInt(12);
			seg = new AtlasViewSegment(name,objId);
			seg.setType(type);
			seg.setSubType(subType);
			seg.setSize(x,y);
			seg.setObjectId(objId);
			seg.setLogicalElementId(logId);
			// The view size is set as (height, width) from columns 7 and 8, the same argument
			// order that createNode, createPage and createDoc use.
			seg.setViewSize(viewHeight,viewWidth);
	   }
		catch(Exception e)
		{
			  e.printStackTrace();
			  throw e;
		}
		return seg;
	}



	/**
	 * This method is used to construct an object of type Node Receives a result set .
	 */
	public static AtlasViewNode createNode( ResultSet rs )
		throws Exception
	{
		// Current-row builder for computers and for any type that getNode does not recognise. The
		// type is passed to the constructor and then set again with setType.
		AtlasViewNode node = null;

		try
		{
			long objId = rs.getLong(1);
			long TypeId = rs.getLong(2);
			long logId = rs.getLong(4);
			int x = rs.getInt(5);
			int y = rs.getInt(6);
			int viewHeight  = rs.getInt(7);
			int viewWidth = rs.getInt(8);
			String name = rs.getString(9);
			int type = rs.getInt(11);
			int subType = rs.getInt(12);
			node = new AtlasViewNode(type,objId,name);
			node.setType(type);
			node.setSubType(subType);
			node.setSize(x,y);
			node.setObjectId(objId);
			node.setLogicalElementId(logId);
			node.setViewSize( viewHeight,viewWidth);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw e;
		}
		return node;
	}

	/**
	 * This method is used to construct an object of type AtlasViewPage 
	 * from the ResultSet which is passed to it
	 */
	public static AtlasViewPage createPage( ResultSet rs )
	throws Exception
	{
		// Here column 2 is the parent id, which createHierarchy matches against document ids, and
		// columns 5 and 6 are the page location, not a size. Each page is marked as a container
		// and starts with wallpaper id 0. The wallpaper bytes in column 10 are not read.
		AtlasViewPage page = null;

		try
		{
			long objId = rs.getLong(1);
			long parentId = rs.getLong(2);
			long logId = rs.getLong(4);
			int x = rs.getInt(5);
			int y = rs.getInt(6);
			int viewHeight  = rs.getInt(7);
			int viewWidth = rs.getInt(8);
			String name = rs.getString(9);

			int type = rs.getInt(11);
			int subType = rs.getInt(12);

			int wpId = 0;
			page = new AtlasViewPage(name,objId,parentId,wpId);
			page.setType(type);
			page.setSubType(subType);
			page.setObjectId(objId);
			page.setLogicalElementId(logId);
			page.setViewSize( viewHeight,viewWidth);
			page.setLocation(x,y);
			page.setContainer(true);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw e;
		}
	
		return page;
	}
		

	/**
	 *This method constructs the document from the result set that is passed to it
	 **/	 
	public static AtlasViewDoc createDoc( ResultSet rs )
	throws Exception
	{
	  // Current-row builder for system documents; getNode sends every other document subtype to
	  // createCustomDoc.
	  AtlasViewDoc doc = null;

		try
		{
			long objId = rs.getLong(1);
			long TypeId = rs.getLong(2);
			long logId = rs.getLong(4);
			int x = rs.getInt(5);
			int y = rs.getInt(6);
			int viewHeight  = rs.getInt(7);
			int viewWidth = rs.getInt(8);
			String name = rs.getString(9);

			int type = rs.getInt(11);
			int subType = rs.getInt(12);

			doc = new AtlasViewDoc(name,objId,subType);
			doc.setType(type);
			doc.setSubType(subType);
			doc.setSize(x,y);
			doc.setObjectId(objId);
			doc.setViewSize( viewHeight,viewWidth);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw e;
		}
		return doc;
	}

	//get Anchors in a doc.
	public static Vector getAnchors(long docId,Connection conn) throws Exception
	{
		// Each row is turned into an anchor by createAnchor, so GetAnchors must return the anchor
		// column layout. The vector keeps the query order.
		CallableStatement csts = null;
		ResultSet rs  = null;
		String str = "{call Maps.GetAnchors(?)}";
		Vector exclude = null;

		try{
			exclude = new Vector();

			csts = conn.prepareCall(str);
			csts.setLong(1,docId);	
  			rs = csts.executeQuery(); 

			while(rs.next())
			{
				exclude.addElement(createAnchor(rs));
			}

			rs.close();
			rs = null;
			csts.close();
			csts = null;
			return exclude;
		}
		catch(Exception e)
		{
			handleDatabaseException(conn,csts,rs);
			throw e;
		}
	}

	//used to get link refs in a doc.
	public static Vector getLinkRefs(long docId,Connection conn) throws Exception
	{
		// Builds one link reference per row with createLinkRef and returns them in query order;
		// the vector can be empty but is never null.
		CallableStatement csts = null;
		ResultSet rs = null;
		String str = "{ call Maps.getLinkRefs ( ? )}";
		Vector result = null;

		try{
				csts = conn.prepareCall(str);
				csts.setLong(1,docId);

				rs = csts.executeQuery();
				result = new Vector(); 

				while(rs.next())
				{
					result.addElement(createLinkRef( rs ) );
				}

				rs.close();
				csts.close();

				return result;
		}
		catch(Exception e)
		{
            handleDatabaseException(conn,csts,rs);
			throw e;
		}
	}

	//construct a link ref
	public static AtlasViewLinkRef createLinkRef(ResultSet rs) 
	throws Exception
	{
		// Reads the current row as 1 object id, 2 container id, 3 from-anchor id and 4 to-anchor
		// id. The two anchor ids go to the constructor and the other two ids go to setters.
		AtlasViewLinkRef ref = null;
		try{
			ref = new AtlasViewLinkRef(rs.getLong(3),rs.getLong(4));
			ref.setObjectId(rs.getLong(1));
			ref.setContainerId(rs.getLong(2));
		 }
		catch(Exception e)
		{
			 e.printStackTrace();
			 throw e;
		}
	   return ref;
	}


	//Get the list of pages in a document
	public static Vector getPageList(long eventId,Connection conn) throws Exception
	{
		// Builds every row as a page through createPage. The argument goes straight to the
		// procedure, and getAtlasDoc passes its own argument here when it attaches pages.
		CallableStatement cstm = null;
		ResultSet rs = null;
		String str = "{call Maps.getPageList(?) }";

		try{
			cstm = conn.prepareCall(str);
			cstm.setLong(1,eventId);
			rs = cstm.executeQuery();
			Vector result = new Vector();

			while(rs.next())
			{
				result.addElement(createPage(rs));
			}

			rs.close();
			rs = null;
			cstm.close();
			cstm = null;
			return result;
		}catch(Exception e) {
			handleDatabaseException(conn,cstm,rs);
			throw e;
		}	

	}


	/**
	 * Returns the view object for a node id, choosing the builder from the type in column 11. If
	 * several rows come back, each one is built and only the last survives; with no rows the
	 * result is null. Segments, pages, documents and computers each have their own builder, and
	 * any other type is traced and built as a plain node.
	 */
	public static Object getNode(long objId,Connection conn) throws Exception
	{
		CallableStatement cstm = null;
		ResultSet rs = null;
		int type;
		int subType;
		String str = "{ call Maps.getNode( ? )}";
		AtlasViewAdapter adapter = null;

		try{
			cstm = conn.prepareCall(str);
			cstm.setLong(1,objId);
			rs = cstm.executeQuery();
	    
			while(rs.next())
			{
				type = rs.getInt(11);
				subType = rs.getInt(12);
					switch ( type )
				   {
						// segment
						case AtlasDefs.SEGMENT_TYPE :
							if ( AtlasTracer.traceEnabled(Tracer.DEBUG10) )
							   AtlasTracer.out(Tracer.DEBUG10," AtlasDbAccess.getNode() Segment Type id:"+ objId);
							adapter = createSegment(rs);
							break;
						// page
						case AtlasDefs.PAGE_TYPE :
							if ( AtlasTracer.traceEnabled(Tracer.DEBUG10) )
								AtlasTracer.out(Tracer.DEBUG10," AtlasDbAccess.getNode() Page Type id:" + objId);
							adapter = createPage(rs);
							break;
						// document
						case AtlasDefs.DOC_TYPE :
							if ( AtlasTracer.traceEnabled(Tracer.DEBUG10) )
								AtlasTracer.out(Tracer.DEBUG10," AtlasDbAccess.getNode() Document Type id:"+ objId);

							// Within the document type, the subtype decides: SYSTEMDOC_SUBTYPE
							// gives AtlasViewDoc and every other subtype gives AtlasViewCustomDoc.
							if ( subType == AtlasDefs.SYSTEMDOC_SUBTYPE)
								adapter = createDoc(rs);
							else
								adapter = createCustomDoc(rs);
							break;
						// computer
						case AtlasDefs.COMPUTER_TYPE :
							if ( AtlasTracer.traceEnabled(Tracer.DEBUG10) )
								AtlasTracer.out(Tracer.DEBUG10," AtlasDbAccess.getNode() Computer Type id:" + objId);
							adapter =  createNode(rs);
							break;
						default:
							if ( AtlasTracer.traceEnabled(Tracer.DEBUG10) )
								AtlasTracer.out(Tracer.DEBUG10,"AtlasDbAccess.getNode: Unexpected Object Type( Creating AtlasViewNode) ---->" + type);
							adapter = createNode(rs);
							break;
					}
		 }
			rs.close();
			rs = null;
			cstm.close();
			cstm = null;
			return adapter;
		}catch( Exception e) {
			handleDatabaseException(conn,cstm,rs);
			throw e;
		}
	}

	/**
	 * Anchor rows have their own layout: 1 anchor id, 2 node id, 3 container id, 4 and 5 location,
	 * 6 logical element id, 7 name, 8 and 9 view height and width, 10 type, 11 subtype. Every
	 * procedure whose rows pass through here must return these columns in this order, and the
	 * cursor must already be on a row.
	 */
	public static AtlasViewAnchor createAnchor(ResultSet rs) throws Exception
	{
		AtlasViewAnchor anchor = null;
		long nodeId = 0;
		int type = 0;
		String name = null;
		long logId = 0;
		int viewHeight = 0;
		int viewWidth = 0;

		try{        
			long id = rs.getLong(1);
			nodeId = rs.getLong(2);
			long containerId = rs.getLong(3);
			int x = rs.getInt(4);
			int y = rs.getInt(5);
			logId = rs.getLong(6);
			name = rs.getString(7);
			viewHeight  = rs.getInt(8);
			viewWidth = rs.getInt(9);
			type = rs.getInt(10);
			int subType = rs.getInt(11);

			anchor = new AtlasViewAnchor(id,containerId,nodeId);
			anchor.setLocation( new AtlasViewPoint(x,y) );
			anchor.setType(type);
			anchor.setSubType(subType);
			anchor.setName(name);
			anchor.setViewSize(viewHeight,viewWidth);
			anchor.setLogicalElementId(logId);
			// anything but a computer is a container
			if ( type != AtlasDefs.COMPUTER_TYPE )
				anchor.setContainer(true);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw e;
		}

		return anchor;
	}


	/**
	* Returns Vector of DbObject for all Segments of a computer system.
	*/
	public static Vector getSegmentsForUnitaryComputerSystem(long objId,Connection conn) 
	throws Exception {

		// Returns the segments of one computer as DbObjects built from id, name and type id.
		Vector vect = new Vector();
		CallableStatement csts = null;
		ResultSet rs  = null;
		String str = "{call Maps.getSegmentsForComputer( ? )}";

		try{
			csts = conn.prepareCall(str);
			csts.setLong(1,objId);
			rs = csts.executeQuery();

			while(rs.next())
			{
				long id = rs.getLong(1);
				String name = rs.getString(2);
				long tId = rs.getLong(3);
				vect.addElement( new DbObject(name,id,tId) );
			}

			rs.close();
			rs = null;
			csts.close();
			csts = null;

			return vect;
		}catch(Exception e) {  
			handleDatabaseException(conn,csts,rs);
			throw e;
		}
	}


	/**
	 * Returns a list of bridges in a vector as DbObject objects
	 *
	 * @return Returns a vector of db objects containing bridge names and
	 * object ids.
	 */

	public static Vector getBridgeList( Connection conn ) throws Exception
	{
		// Returns every bridge as a DbObject; the procedure takes no argument.
		Vector result = new Vector();
		CallableStatement csts = null;
		ResultSet rs = null;
		
		try { 
			csts = conn.prepareCall("{call Maps.getAllBridges() }");
			rs = csts.executeQuery();

			while(rs.next())
			{
				long id = rs.getLong(1);
				String name = rs.getString(2);
				long tId = rs.getLong(3);
				result.addElement(new DbObject(name,id,tId));
			}
			rs.close();
			rs = null;
			csts.close();
			csts = null;
			return result;
		}catch(Exception e){
			handleDatabaseException(conn,csts,rs);
			throw e;
		} 
	}

	public static Vector getSegmentListForSwitch(long bridgeId,Connection conn ) throws Exception
	{
		// Calls the same procedure as getSwitchInformation, but keeps only the first three
		// columns, as DbObjects.
		Vector vec = null;
		CallableStatement csts = null;
		ResultSet rs = null;
	    String str = "{call Maps.getAllSegmentsForBridge( ? ) }";

		try{
			csts = conn.prepareCall(str);
			csts.setLong(1,bridgeId);
			rs = csts.executeQuery();
			vec = new Vector();
			while(rs.next())
			{
				long id = rs.getLong(1);
				String name = rs.getString(2);
				long tId = rs.getLong(3);
				vec.addElement(new DbObject(name,id,tId));
			}

			rs.close();
			rs = null;
			csts.close();
			csts = null;
			return vec;
		}catch(Exception e){
			handleDatabaseException(conn,csts,rs);
			throw e;
		}
	}
	
	/** This method returns all valid RMON objects for a segment
	*
	* @param objId Object Id of the segment for which all the RMON computers need
	* to be found out.
	* @return Vector of RMONAttributes
	*/
   
	public static Vector getRMONObjectIds(long objId,Connection conn) throws Exception
	{
		// Gathers one RMONAttributes for each RMON service object on the segment. The first row
		// for a service builds its entry with the network info of the computer in column 2; later
		// rows for the same service only refine the entry's type. SNMP settings are reloaded for
		// every row, and each entry appears only once in the result.
		Vector vect = new Vector();
		RMONAttributes attrib = null;
        Hashtable table = new Hashtable();
		ResultSet rs = null;
		CallableStatement csts = null;
		try
		{
			// The class ids are narrowed to int so that they can be compared with the int subtype
			// read from column 4.
			int serviceNLA = (int) DataAccess.getClassId(conn,AtlasDbAccess.CLASS_LANANALYZER_NAME );  
			int serviceRMON = (int) DataAccess.getClassId(conn,AtlasDbAccess.CLASS_RMONSERVICE_NAME );
			int serviceRMONII = (int) DataAccess.getClassId( conn,AtlasDbAccess.CLASS_RMONIISERVICE_NAME );

			csts = conn.prepareCall("{call Maps.ComputerSystemIdsWithRMONService( ?)}");
			csts.setLong(1,objId);
			rs = csts.executeQuery();
			// From here on, conn refers to a connection taken from the pool, not the caller's. The
			// caller's connection serves only the class-id lookups and the open result set. The
			// pooled connection is committed after each new entry and once more at the end, and is
			// then released back to the pool.
			conn = connPool.getConnection();

			while(rs.next())
			{
				attrib = (RMONAttributes) table.get( new Long(rs.getLong(1)) );
				if ( attrib == null)
				{
					attrib = new RMONAttributes();
					ComputerAttributes c = getComputerNetworkInfo(rs.getLong(2),conn);
					attrib.setIPAddress(c.getIPAddress());  
					attrib.setIPXAddress(c.getIPXAddress());
					attrib.setInternalIPXAddress(c.getInternalIPXAddress() );
					attrib.setMACAddress( c.getMACAddress(objId) );
					attrib.setObjectName( rs.getString(3) );
					conn.commit();
				}
				int subType = rs.getInt(4);

				// An object id of 0 marks an entry seen for the first time. Its type comes from
				// the service class: the analyzer class and the RMON class both map to
				// RMONService, and the RMONII class maps to RMONIIService.
				if (attrib.getObjectId() == 0 )
				{
					if ( subType == serviceNLA )
					{
						attrib.setType(AtlasDefs.RMONService);
					}
					else if ( subType == serviceRMON )
					{
						attrib.setType(AtlasDefs.RMONService);

					}
					else if ( subType == serviceRMONII )
					{
						attrib.setType(AtlasDefs.RMONIIService);
					}
					attrib.setObjectId( rs.getLong(1) );
				}    
				else
				{
					// For a known entry, a row of the other class merges the type: RMONIIService
					// plus an RMON row, or RMONService plus an RMONII row, becomes BOTHRMONRMONII.
					// For example, rows (5, RMON) then (5, RMONII) leave entry 5 as
					// BOTHRMONRMONII, while a repeated RMON row is only traced.
					int type = attrib.getType();
					if ( (type == AtlasDefs.RMONIIService) && (subType==serviceRMON) )
					{
						attrib.setType(AtlasDefs.BOTHRMONRMONII);
					}
					else if ( (type == AtlasDefs.RMONService) && (subType==serviceRMONII) )
					{
						attrib.setType(AtlasDefs.BOTHRMONRMONII);
					}
					else
					{
						if ( AtlasTracer.traceEnabled(Tracer.DEBUG10) )
							AtlasTracer.out(Tracer.DEBUG10," The type returned of the Object ---->" + type);
					}
				}

				// load the SNMP attributes too
				setSNMPAttributes(rs.getLong(2),conn,attrib);
				// contains compares with equals. The table lookup hands back the same object for a
				// repeated service id, so each entry is added once.
				if (!vect.contains(attrib))
					vect.addElement(attrib);
				// The entry is stored under its object id, which equals column 1 once a new
				// entry's id has been set, so the next row for that service finds it.
				table.put( new Long(attrib.getObjectId()),attrib);
			}

			conn.commit();
			connPool.releaseConnection(conn);
			rs.close();
			table.clear();
			csts.close();
			return vect;
		}
		catch(Exception e)
		{
			handleDatabaseException(conn,csts,rs);
			throw e;
		}
	}

	/** This method  returns RMONAttributes for  specified computer system
	 *
	 * @param objectId Object Id of the computer system for which all RMON
	 * objects need to be returned
	 * @return RMONAttributes 
	 */
	public static RMONAttributes getRMONAttributes(long objectId,Connection conn) throws Exception
	{
		// Builds the RMON data for one computer: network info first, then the RMON classes from
		// getRMONClasses. The first row sets the type, the name and the object id, replacing the
		// computer id set earlier with the row's column 1. Later rows can promote the type to
		// BOTHRMONRMONII.
		RMONAttributes attrib = null;
		CallableStatement csts = null;
		ResultSet rs = null;
		
		try 
		{
			int serviceNLA = (int) DataAccess.getClassId(conn,AtlasDbAccess.CLASS_LANANALYZER_NAME );  
			int serviceRMON = (int) DataAccess.getClassId( conn,AtlasDbAccess.CLASS_RMONSERVICE_NAME );
			int serviceRMONII = (int) DataAccess.getClassId( conn,AtlasDbAccess.CLASS_RMONIISERVICE_NAME );

			attrib = new RMONAttributes();
			ComputerAttributes c = getComputerNetworkInfo(objectId,conn);
			attrib.setIPAddress(c.getIPAddress());
			attrib.setIPXAddress(c.getIPXAddress());
			attrib.setInternalIPXAddress(c.getInternalIPXAddress() );
			attrib.setMACAddress(c.getMACAddress() );
			attrib.setObjectId(objectId);
			csts = conn.prepareCall("{call Maps.getRMONClasses( ?)}");
			csts.setLong(1,objectId);
			rs = csts.executeQuery();
			while(rs.next())
			{
				int subType = rs.getInt(3);
				// type is read before the first-row branch changes it, so the merge checks below
				// see 0 on the first row and act only from the second row on. For example, rows
				// RMONII then RMON give RMONIIService after the first row and BOTHRMONRMONII after
				// the second.
				int type = attrib.getType();
				if (  type == 0 )
				{
					if ( subType == serviceNLA )
					{
						attrib.setType(AtlasDefs.RMONService);
					}
					else if ( subType == serviceRMON )
					{
						attrib.setType(AtlasDefs.RMONService);
					}
					else if ( subType == serviceRMONII )
					{
						attrib.setType(AtlasDefs.RMONIIService);
					}
					attrib.setObjectName( rs.getString(2) );
					attrib.setObjectId( rs.getLong(1) );
				}
				if ( (type == AtlasDefs.RMONIIService) && (subType==serviceRMON) )
				{
					attrib.setType(AtlasDefs.BOTHRMONRMONII);
				}
				else if ( (type == AtlasDefs.RMONService) && (subType==serviceRMONII) )
					attrib.setType(AtlasDefs.BOTHRMONRMONII);
			} // end while    
			rs.close();
			csts.close();
			return attrib;
		}
		catch(Exception e)
		{
		   handleDatabaseException(conn,csts,rs);
		   throw e;
		}
	}
	
	public static String[] getMACAddressesForComputerBoundToSegment(long objectId,long logicalElementId, Connection conn)
	throws Exception
	{
		// Returns the computer's MAC addresses on one segment's logical element, or null (not an
		// empty array) when there are none. getMACAddress(long, long, Connection) passes that null
		// straight through.
		String sql = "{call Maps.getMacAddressForComputerSystemBoundToSegment(?,?)}";
		CallableStatement csts = null;
		String []result = null;
		ResultSet rs = null;

		try{
			String temp = null;
			csts = conn.prepareCall(sql);
			csts.setLong(1,objectId);
			csts.setLong(2,logicalElementId);
			rs = csts.executeQuery();
			Vector vec = new Vector();

			while(rs.next())
			{
				temp = rs.getString(1);
				vec.addElement(temp);
			}
			rs.close();
			rs = null;
			csts.close();
			csts = null;

			if ( !vec.isEmpty() )
			{
				result = new String[vec.size()];
				vec.copyInto(result);
				return result;
			}
			return null;
		}catch(Exception e){
			handleDatabaseException(conn,csts,rs);
			throw e;
		}
	 }

	
	public static AtlasViewPage createAtlasPage(AtlasViewPage page,Connection conn) throws Exception
	{
		// Inserts a page and writes the generated id back into the same page object, which is then
		// returned. Parameter 1 is first set to 1 and then registered as an OUT BIGINT, and the
		// new id is read from it after executeUpdate. The other parameters match saveAtlasObject:
		// parent id, type id, NULL logical element, location, view size, name and wallpaper.
		String sql = "{call Maps.insertNode( ?, ?, ?,? ,?, ?,?,?,?,? )}";
		CallableStatement csts= null;
		long typeId = 0;
		try{
			typeId = getTypeIdFromSubType(page.getSubType());
			if (typeId == 0)
				typeId = getTypeIdFromType(page.getType());
			csts = conn.prepareCall(sql);
		    csts.setLong(1,1);
			csts.setLong(2,page.getParentId());
			csts.setLong(3,typeId);
			csts.setNull(4, java.sql.Types.BIGINT);
			csts.setInt(5,page.getLocation().x);
			csts.setInt(6,page.getLocation().y);
			csts.setInt(7,page.getViewSize().width);
			csts.setInt(8,page.getViewSize().height);
			csts.setString(9,page.getName() );
			if ( page.getWallpaper() != null )
				csts.setBytes(10,page.getWallpaper().getImageData());
			else
				csts.setNull(10,java.sql.Types.VARBINARY);
			csts.registerOutParameter(1,java.sql.Types.BIGINT);
			csts.executeUpdate();
			long objectId = csts.getLong(1);
			page.setObjectId(objectId);
			csts.close();
			csts = null;
			return page;
		}
		catch(Exception e)
		{
			handleDatabaseException(conn,csts);
			throw e;
		}
	}

	/**
	 * Inserts a document with no parent and no logical element. Like the other create methods, it
	 * reads the new id from OUT parameter 1 and stores it with setObjectId.
	 */
	public static AtlasViewDoc createAtlasDoc( AtlasViewDoc doc, Connection conn ) throws Exception
	{
		String sql = "{call Maps.insertNode( ?, ?, ?,? ,?, ?,?,?,?,? )}";
		CallableStatement csts = null;
		long typeId = 0;

		try{
			typeId = getTypeIdFromSubType(doc.getSubType());
			if (typeId == 0)
				typeId = getTypeIdFromType(doc.getType());

			csts = conn.prepareCall(sql);
			csts.setLong(1,1);
			csts.setNull(2,java.sql.Types.BIGINT);
			csts.setLong(3,typeId);
			csts.setNull(4,java.sql.Types.BIGINT);
			csts.setInt(5,(doc.getSize()).width );
			csts.setInt(6,(doc.getSize()).height);
			csts.setInt(7,(doc.getViewSize()).width);
			csts.setInt(8,(doc.getViewSize()).height);
			csts.setString(9, doc.getName() );

			if ( doc.getWallpaper() != null )
				csts.setBytes(10,doc.getWallpaper().getImageData() );
			else
				csts.setNull(10,java.sql.Types.VARBINARY);

			csts.registerOutParameter(1,java.sql.Types.BIGINT);
			csts.executeUpdate();
			long objectId = csts.getLong(1);
			doc.setObjectId(objectId);
			csts.close();
			csts = null;
			return doc;
		}
		catch(Exception e)
		{
			handleDatabaseException(conn,csts);
			throw e;
		}
	}

	
	/**
	 * Parameter 1 is bound as SQL NULL here, rather than to 1 as in the other inserts, before it
	 * is registered as the OUT parameter that returns the new id.
	 */
	public static AtlasViewCustomDoc createAtlasCustomDoc( AtlasViewCustomDoc doc, Connection conn ) throws Exception
	{
		String sql = "{call Maps.insertNode( ?, ?, ?,? ,?, ?,?,?,?,? )}";
		CallableStatement csts = null;
		long typeId = 0;

		try
		{
			typeId = getTypeIdFromSubType(doc.getSubType());
			if (typeId == 0)
				typeId = getTypeIdFromType(doc.getType());

			csts = conn.prepareCall(sql);
			csts.setNull(1,java.sql.Types.BIGINT);
			csts.setNull(2,java.sql.Types.BIGINT);
			csts.setLong(3,typeId);
			csts.setNull(4,java.sql.Types.BIGINT);
			csts.setInt(5,(doc.getSize()).width );
			csts.setInt(6,(doc.getSize()).height);
			csts.setInt(7,(doc.getViewSize()).width);
			csts.setInt(8,(doc.getViewSize()).height);
			csts.setString(9, doc.getName() );

			if ( doc.getWallpaper() != null )
				csts.setBytes(10,doc.getWallpaper().getImageData() );
			else
				csts.setNull(10,java.sql.Types.VARBINARY);

			csts.registerOutParameter(1,java.sql.Types.BIGINT);
			csts.executeUpdate();
			long objectId = csts.getLong(1);
			doc.setObjectId(objectId);
			csts.close();
			csts = null;
			return doc;
		}
		catch(Exception e )
		{
			handleDatabaseException(conn,csts);
			throw e;
		}
	}

	/**
	 * Inserts a node tied to its logical element through parameter 4, with the size in parameters
	 * 5 and 6 as in save(AtlasViewNode).
	 */
	public static AtlasViewNode createAtlasNode(AtlasViewNode atlasNode,Connection conn) throws Exception
	{
		String sql = "{call Maps.insertNode( ?, ?, ?,? ,?, ?,?,?,?,? )}";
		CallableStatement csts = null;
		long typeId = 0;

		try
		{
			typeId = getTypeIdFromSubType(atlasNode.getSubType());
			if (typeId == 0)
				typeId = getTypeIdFromType(atlasNode.getType());
			csts = conn.prepareCall(sql);
			csts.setLong(1,1);
			csts.setNull(2,java.sql.Types.BIGINT);
			csts.setLong(3,typeId);
			csts.setLong(4,(atlasNode.getLogicalElementId()) );
			csts.setInt(5,(atlasNode.getSize()).width);
			csts.setInt(6,(atlasNode.getSize()).height);
			csts.setInt(7,(atlasNode.getViewSize()).width);
			csts.setInt(8,(atlasNode.getViewSize()).height );
			csts.setString(9, atlasNode.getName());
			if ( atlasNode.getWallpaper() != null )
				csts.setBytes(10,atlasNode.getWallpaper().getImageData());
			else
				csts.setNull(10,java.sql.Types.VARBINARY);
			csts.registerOutParameter(1,java.sql.Types.BIGINT);

			csts.executeUpdate();
			long objectId =csts.getLong(1);
			atlasNode.setObjectId(objectId);
			csts.close();
			csts = null;
			return atlasNode;
		}
		catch(Exception e)
		{
			handleDatabaseException(conn,csts);
			throw e;
		}
	}

	/**
	 * insertLink takes the OUT id first, then the from-node id, then the to-node id, and the new
	 * id is copied into link.
	 */
	public static AtlasViewLink createAtlasLink(AtlasViewLink link,Connection conn) throws Exception
	{
		String sql = "{call Maps.insertLink( ?, ?, ?)}";
		CallableStatement csts = null;

		try{
			csts = conn.prepareCall(sql);
			csts.setLong(1,1);
			csts.setLong(2,link.getFromNodeId() );
			csts.setLong(3,link.getToNodeId() );
			csts.registerOutParameter(1,java.sql.Types.BIGINT);
			csts.executeUpdate();
			long objectId = csts.getLong(1);
			link.setObjectId(objectId);
				csts.close();
			csts = null;
			return link;
		}
		catch(Exception e)
		{
			handleDatabaseException(conn,csts);
			throw e;
		}
	}

	
	/**
	 * insertLinkRef takes the OUT id, the container id, then the from-anchor and to-anchor ids,
	 * and the new id is copied into linkRef.
	 */
	public static AtlasViewLinkRef createAtlasLinkRef(AtlasViewLinkRef linkRef ,Connection conn) throws Exception
	{
		String sql =  "{call Maps.insertLinkRef(?, ?, ?, ?)}";
		CallableStatement csts = null;

		try{
			csts = conn.prepareCall(sql);
			csts.setLong(1,1);
			csts.setLong(2,linkRef.getContainerId() );
			csts.setLong(3,linkRef.getFromAnchorId() );
			csts.setLong(4,linkRef.getToAnchorId() );
			csts.registerOutParameter(1,java.sql.Types.BIGINT);
			csts.executeUpdate();
			long objectId = csts.getLong(1);
			linkRef.setObjectId(objectId);
			csts.close();
			csts = null;
			return linkRef;
		}
		catch(Exception e)
		{
			handleDatabaseException(conn,csts);
			throw e;
		}
	}

	
	/**
	 * insertAnchor takes the OUT id, the node id, the container id and the location. The anchor's
	 * name and type are not passed to this call.
	 */
	public static AtlasViewAnchor createAtlasAnchor(AtlasViewAnchor anchor, Connection conn) throws Exception
	{
		String sql = "{call Maps.insertAnchor( ?, ?, ?,? ,? )}";
		CallableStatement csts = null;

		try{
			csts = conn.prepareCall(sql); 
			csts.setLong(1,1);
			csts.setLong(2,anchor.getNodeId());
			csts.setLong(3,anchor.getContainerId());
			csts.setInt(4,anchor.getLocation().x);
			csts.setInt(5,anchor.getLocation().y);
			csts.registerOutParameter(1,java.sql.Types.BIGINT);
			csts.executeUpdate();
			long objectId = csts.getLong(1);
			anchor.setObjectId(objectId);
			csts.close();
			csts = null;
			return anchor;
		}
		catch(Exception e)
		{
			handleDatabaseException(conn,csts);
			throw e;
		}
	}

	/**
	 * Creates a computer node only when none exists yet for its logical element. If
	 * getNodeForLogicalElement returns a row, that node's id is copied into the computer and
	 * nothing is inserted.
	 */
	public static AtlasViewComputer createAtlasComputer( AtlasViewComputer computer,Connection conn) throws Exception
	{
		long logId = computer.getLogicalElementId();

		String sub = "{call Maps.getNodeForLogicalElement(?) }";
		ResultSet rs = null;
		CallableStatement csts  = null;
		String sql = "{call Maps.insertNode( ?, ?, ?,? ,?, ?,?,?,?,? )}";
		long typeId = 0;
		long objectId = 0;

		try{
			csts = conn.prepareCall(sub);
			csts.setLong(1,logId);
			rs = csts.executeQuery();

			if ( !rs.next() )
		 	{
				rs.close();
				rs = null;
				csts.close();
				csts = null;

				// The lookup's result set and statement are closed before the insert, so the
				// single csts variable can be reused for the insert.
				typeId = getTypeIdFromSubType(computer.getSubType());
				if (typeId == 0)
					typeId = getTypeIdFromType(computer.getType());
		
				csts = conn.prepareCall(sql);
				// Parameter 1 gets no input value here; it is only registered as the OUT parameter
				// that returns the new id.
				csts.setNull(2,java.sql.Types.BIGINT);
				csts.setLong(3,typeId);
				csts.setLong(4,computer.getLogicalElementId());
				csts.setInt(5,(computer.getSize()).width);
				csts.setInt(6,(computer.getSize()).height);
				csts.setInt(7,computer.getViewSize().width );
				csts.setInt(8,computer.getViewSize().height );
				csts.setString(9, computer.getName());

				if ( computer.getWallpaper() != null )
					csts.setBytes(10,computer.getWallpaper().getImageData());
				else
					csts.setNull(10,java.sql.Types.VARBINARY);

				csts.registerOutParameter(1,java.sql.Types.BIGINT);
				csts.executeUpdate();
				objectId = csts.getLong(1);
				computer.setObjectId(objectId);
				csts.close();
				csts = null;
				return computer;
			}
			else
			{
				//if there is a computer with the logical element id set the object Id 
				computer.setObjectId(rs.getLong(1));
				rs.close();
				rs = null;
				csts.close();
				csts = null;
				return computer;
			}
		}catch(Exception e){
			handleDatabaseException(conn,csts,rs);
			throw e;
		}
	}

	/**
	 * Returns 0 when the type is not in typeTable, which includes every type before fillTypeTable
	 * has run. Callers use it only after getTypeIdFromSubType has returned 0. For example, a
	 * computer whose subtype is missing from subTypeTable is stored with the type id of its type.
	 */
	public static long getTypeIdFromType(int type) 
	{
		Long val = (Long) AtlasDbAccess.typeTable.get(new Integer(type));
		if ( val!= null )
			return val.longValue();
		else
			return 0;
	}

	/**
	 * Returns 0 for an unknown subtype or an unfilled table. Every save and create method treats
	 * that 0 as the signal to fall back to the type table.
	 */
	public static long getTypeIdFromSubType(int subType) 
	{
		Long val = (Long) AtlasDbAccess.subTypeTable.get(new Integer(subType));
		if (val!=null)
			return val.longValue();
		else 
			return 0;
	}
   
	/**
	 * Loads typeTable in two passes. First all type codes are read into a vector and that query is
	 * closed; then one reused call to getTypeIdForType runs per code. Codes with no type-id row
	 * are left out, so getTypeIdFromType returns 0 for them. Entries are added to the existing
	 * table and none are removed.
	 */
	public static void fillTypeTable(Connection conn)throws Exception
	{ 
		CallableStatement csts = null;
		ResultSet rs = null;
		Vector vec = new Vector();

		try{  
			csts = conn.prepareCall("{call Maps.getTypeList() }");
			rs = csts.executeQuery();

			while( rs.next() )
				vec.addElement(new Integer(rs.getInt(1)));	
	
			rs.close();
			csts.close();
			csts = conn.prepareCall("{call Maps.getTypeIdForType( ? )}");

			Integer val = null;

			for(int count = vec.size() - 1; count >= 0;count-- )
			{ 
				val = (Integer) vec.elementAt(count);	 
				csts.setInt(1,val.intValue()); 
				rs = csts.executeQuery();
 
				if( rs.next() )
				{
					Long val1 = new Long(rs.getLong(1));
					AtlasDbAccess.typeTable.put(val,val1);
				}
				rs.close();
			}

			csts.close();
			csts = null;
		}catch(Exception e){
			handleDatabaseException(conn,csts,rs); 
			throw e;
		} 
	}
    
	/**
	 * Column 1 is the type id and column 2 the subtype; they are stored the other way round, as
	 * subtype to type id. A subtype listed twice keeps the type id of its last row.
	 */
	public static void fillSubTypeTable(Connection conn)throws Exception
	{ 
		CallableStatement csts = null;
		ResultSet rs = null;
		try{  
			csts = conn.prepareCall("{call Maps.getSubType( ) }");
			rs = csts.executeQuery();

			while( rs.next() ) 
			{
				long typeId = rs.getLong(1);
				int sub =  rs.getInt(2);
				AtlasDbAccess.subTypeTable.put(new Integer(sub),new Long(typeId));
			}
     
			rs.close();
			rs = null;
			csts.close();
			csts = null;
		}catch(Exception e){
			handleDatabaseException(conn,csts,rs); 
			throw e;
		} 
	}

	/**
	 * Returns the id of the last system-document row, or 0 when there is none, so a non-zero value
	 * means a system document exists.
	 */
	public static long isSystemDocPresent( Connection conn ) throws Exception
	{   
		ResultSet rs = null;
		CallableStatement csts = null;
		String str =  "{call Maps.getSystemDoc(?)}";

		try{
			csts = conn.prepareCall(str);
			csts.setInt(1,AtlasDefs.SYSTEMDOC_SUBTYPE);
			rs = csts.executeQuery();
			long id = 0;

			while(rs.next() )
			{
				id = rs.getLong(1);
			}

			rs.close();
			rs = null;
			csts.close();
			csts = null;
			return id;
		}catch(Exception e) {
			handleDatabaseException(conn,csts,rs);
			throw e;
		}
	}

	
	/**
	 * Builds a page from the first row of getNode without checking its type, so pass only the id
	 * of a page. The result is null when no row exists.
	 */
	public static AtlasViewPage getPage( long pageId , Connection conn )
	throws Exception
	{
		CallableStatement csts = null;
		ResultSet rs = null;
		AtlasViewPage page = null;
		String str = " {call  Maps.getNode( ? )}";
		try{
			csts = conn.prepareCall(str);
			csts.setLong(1,pageId);
			rs = csts.executeQuery();

			if(rs.next()) 
			{
				page = createPage(rs);

			}

			rs.close();
			csts.close();
			return page;
		}catch(Exception e){
			handleDatabaseException(conn,csts,rs); 
			throw e;
		}    
	}

	
	/**
	 * Finds a page by its subtype code within a document: getNodeByType receives PAGE_TYPE, then
	 * the given code, then the document id. Only the first row is used, and the result is null
	 * when there is none.
	 */
	public static AtlasViewPage getPage(int type, long docId, Connection conn )
	throws Exception
	{
		CallableStatement csts = null;
		ResultSet rs = null;
		AtlasViewPage page = null;
		String str = "{call Maps.getNodeByType(?,?,?)}";

		try{
			csts = conn.prepareCall(str);
			// page
			csts.setInt(1,AtlasDefs.PAGE_TYPE);
			csts.setInt( 2,type);
			csts.setLong(3,docId );

			rs = csts.executeQuery();
  
			if(rs.next()) 
			{
				page = createPage(rs);
			}

			rs.close();
			rs = null;
			csts.close();
			csts = null;
			return page;
		}catch(Exception e) {
			handleDatabaseException(conn,csts,rs); 
			throw e;
		}    
	}

	
	/**
	 * Returns AtlasDbObject pairs of anchor id and container id for every place where the node is
	 * anchored. getParentId runs the same procedure but keeps only the anchor ids.
	 */
	public static Vector getAnchorListForNode( long nodeId,Connection conn ) throws Exception
	{
		CallableStatement csts = null;
		ResultSet rs = null;
		String str = "{call Maps.getAnchorListForNode( ?)}";
		Vector vec = new Vector();

		try{
			csts = conn.prepareCall(str);

			csts.setLong(1,nodeId );
			rs = csts.executeQuery();

			while(rs.next())
			{
				long objId = rs.getLong(1);
				long contId = rs.getLong(2);
				vec.addElement( new AtlasDbObject(objId, contId));
			}

			rs.close();
			rs = null;
			csts.close();
			csts = null;
			return vec;
		}catch( Exception e) {
			handleDatabaseException(conn,csts,rs);
			throw e;
		}
	}


	/**
	 * This method returns anchors for the nodeId
	 */
	public static Vector getAnchorsForNode( long nodeId, Connection conn ) throws Exception
	{
		// Like getAnchorListForNode, but builds full anchors, so GetAnchorsForNode must return the
		// createAnchor layout.
		CallableStatement csts = null;
		ResultSet rs = null;
		String str = "{call Maps.GetAnchorsForNode( ?)}";
		Vector vec = new Vector();
         
		try{
			csts = conn.prepareCall(str);
			csts.setLong(1,nodeId );
			rs = csts.executeQuery();

			while(rs.next())
			{
				vec.addElement( createAnchor(rs) );
			}

			rs.close();
			csts.close();
			return vec;
		}catch(Exception e) {
			handleDatabaseException(conn,csts,rs);
			throw e;
		}
	}

	/** This method returns a AtlasViewDoc corresponding to the id passed
	 *
	 */
	public static AtlasViewDoc getAtlasDoc(long logicalElementID,Connection conn) throws Exception
	{   
	    // Builds the document from the last row of getAtlasDoc and then attaches the page list,
	    // passing the same argument to getPageList after closing its own statement. setPageList is
	    // called on doc unconditionally, so use this only for an id that has a document row.
	    AtlasViewDoc doc = null;
		CallableStatement csts = null;
		ResultSet rs = null;
		String sql = "{call Maps.getAtlasDoc( ?)}";

		try{
			csts = conn.prepareCall(sql);  
			csts.setLong(1,logicalElementID);
			rs = csts.executeQuery();

			while(rs.next())
			{
 				long objId = rs.getLong(1);
				long logId = rs.getLong(4);
				int x = rs.getInt(5);
				int y = rs.getInt(6);
				int viewHeight  = rs.getInt(7);
				int viewWidth = rs.getInt(8);
				String name = rs.getString(9);
				int type = rs.getInt(11);
				int subType = rs.getInt(12);
				doc  = new AtlasViewDoc(name,objId,subType);
				doc.setSize(x,y);
				doc.setViewSize(viewWidth,viewHeight);
			}
			rs.close();
			rs = null; 
			csts.close();
			csts = null;
			// set the page list too.
			doc.setPageList(getPageList(logicalElementID,conn));
			return doc;
		}catch( Exception e) {
			handleDatabaseException(conn,csts,rs);
			throw e;
		}
	}

	
	/**
	 * Runs TruncateAtlasTables with execute, which accepts the call whether or not it returns
	 * results. Nothing is committed here; the caller's transaction decides.
	 */
	public static void completeRescan(Connection conn) throws Exception
	{
		CallableStatement csts = null;
		String stmt = "{call Maps.TruncateAtlasTables()}";
		try{
			csts = conn.prepareCall(stmt);
			csts.execute();
			csts.close();
			csts = null;
		}catch(Exception e){
			handleDatabaseException(conn,csts);
			throw e;
		}
	}
 
	/**
	 * Deletes by id alone, so unlike delete(Object) it needs no view object.
	 */
	public static void deleteNode(long nodeId,Connection conn) throws Exception
	{
		CallableStatement cst = null;
		String stmt = "{call Maps.deleteNode(?)}";

		try{
			cst = conn.prepareCall(stmt);
			cst.setLong(1,nodeId);
			cst.executeUpdate();
			cst.close();
			cst = null;
		}catch(Exception e){
			handleDatabaseException(conn,cst);
			throw e;
		}
	} 

	/**
	 * Returns the anchors, built by createAnchor, for the node within one document. The vector can
	 * be empty but is never null.
	 */
	public static Vector getSegmentsForNode(long nodeId,long docId,Connection conn) throws Exception
	{
		CallableStatement csts = null;
		ResultSet rs =  null;
		String str = "{call Maps.getSegmentsForNode( ?,? )}";
	 
		try{
			csts = conn.prepareCall(str);
			csts.setLong(1,nodeId);
			csts.setLong(2,docId);
			rs = csts.executeQuery();
			 
			Vector v = new Vector();

			while(rs.next())
			{
				v.addElement(createAnchor(rs));
			}
			rs.close();
			rs = null;
			csts.close();
			csts = null;
			return v;
		}catch(Exception e){
			handleDatabaseException(conn,csts,rs);
			throw e;
		} 
	}
 


	/**
	 * This method does all the retrieval of the information 
	 * simplifying the code in the client using it.
	 * Returns a Vector of AtlasViewAnchor
	 */
	public static Vector getNodesForMACAddresses( Vector vec,long logicalElementId,Connection conn )
	throws Exception
	{
		// Looks up one anchor per MAC address in vec, which must hold Strings, within the given
		// logical element. Only the first row per address is used, and addresses with no match add
		// nothing, so positions in the result need not line up with vec. A fresh statement is
		// prepared for each address.
		CallableStatement csts = null;
		ResultSet rs = null;
		String str = "{call Maps.getNodeForMACAddress(?,?)}";
		String mac = null;

		try{
			int size = vec.size();
			Vector returnVector = new Vector(size);

			for(int count = 0; count < size; count++ )
			{
				csts = conn.prepareCall(str);
				mac = (String) vec.elementAt(count);
				csts.setString(1,mac);
				csts.setLong(2,logicalElementId);
				rs = csts.executeQuery();

				if(rs.next()) 
				{ 
					returnVector.addElement(createAnchor(rs));
				}
				
				rs.close();
				rs = null;
				csts.close();
				csts = null;

			}//end for
			return returnVector;
		}catch(Exception e) {
			handleDatabaseException(conn,csts,rs);
			throw e;
		}
   }



	
	/**
	 * Never returns null: with no row or a NULL blob it returns a wallpaper made by the
	 * no-argument constructor. With several rows, the last row's bytes win.
	 */
	public static AtlasViewWallpaper getWallPaper(long objId,Connection conn) throws Exception
	{
		CallableStatement csts = null;
		ResultSet rs = null;
		String str = "{call Maps.getWallPaper(?)}";

		try{
			csts = conn.prepareCall(str);
			csts.setLong(1,objId);
			rs = csts.executeQuery();
			byte[] result = null;
			AtlasViewWallpaper paper = null;
			while ( rs.next() )
				result = rs.getBytes(1);
	
			rs.close();
			rs = null;
			csts.close();
			csts = null;

			if ( result != null )
				paper = new AtlasViewWallpaper(result);
			else
				paper = new AtlasViewWallpaper();
			return paper;
		}catch(Exception e){ 
			handleDatabaseException(conn,csts,rs);
			throw e;
		}
	}

	

	/**
	 * Loads the link between a node and a segment. The direction follows column 2: if the from id
	 * equals the node's id the link runs from node to segment, otherwise from segment to node.
	 * Every row's link is inserted into both objects, but only the last one is returned; null
	 * means no link row exists.
	 */
	public static AtlasViewLink getAtlasLinkFromNodes(AtlasViewNode node, AtlasViewSegment segment,Connection conn)
	throws Exception
	{
		CallableStatement csts = null;
		ResultSet rs = null;
		String str = "{call Maps.getLinkForNodeIds (? , ?)}";
		AtlasViewLink link = null;

		try{
			csts = conn.prepareCall(str);
			csts.setLong(1, node.getObjectId() );
			csts.setLong(2, segment.getObjectId() );
			rs = csts.executeQuery();

			while(rs.next())
			{
				long objId = rs.getLong(1);
				long fromId = rs.getLong(2);
				long toId = rs.getLong(3);
				if ( fromId  == node.getObjectId() )
				{
					link = new AtlasViewLink(node,segment);
				}
				else
				{
					link = new AtlasViewLink(segment,node);
				}
				node.insertLink(link);
				segment.insertLink(link);
				link.setToNodeId(toId);
				link.setFromNodeId(fromId);
				link.setObjectId(objId);
			}

			rs.close();
			rs = null;
			csts.close();
			csts = null;
			return link;
		}catch(Exception e){
			handleDatabaseException(conn,csts,rs);
			throw e;
		}
	}



	/**
	 * Returns the switches on a segment as DbObjects built from id, name and type id.
	 */
	public static Vector getSwitchList(long segmentId, Connection conn) throws Exception
	{
		CallableStatement csts = null;
		ResultSet rs = null;
		String str = "{call Maps.getSwitchesForSegment( ? )}";
		Vector result = new Vector();

		try{
			csts = conn.prepareCall(str);
			csts.setLong(1,segmentId);
			rs = csts.executeQuery();

			while(rs.next())
			{
				long objId = rs.getLong(1);
				String name = rs.getString(2);
				long tId = rs.getLong(3);
				result.addElement( new DbObject(name,objId,tId) );
			}

			rs.close();
			rs  = null;
			csts.close();
			csts = null;
			return result;
		}catch(Exception e){  
			handleDatabaseException(conn,csts,rs);
			throw e;
		}
	}

	/**
	 * This method is a request which is used as a generalized find method.
	 * Only computers can be searched for, by IP address, IPX address,
	 * MAC address or name.
     * 
     * @param type type of the object searched for
	 * @param key search Key
	 * @param value value searched for
	 * @return An object array containing the pages found, or null
	 */
	public static Object[] find(int type,int key, String value, Connection conn)
		throws Exception
	{ 
		// Dispatches on type and then on key. Only computers can be searched: each key goes to its
		// own finder, which returns AtlasViewPage objects holding the matched anchors, or a
		// zero-length array. A segment type, any other type or an unknown key returns null, so
		// callers must tell null (unsupported search) apart from empty (no match).
		try
		{
			switch ( type )
			{
				// segment
				case AtlasDefs.SEGMENT_TYPE:
					if ( AtlasTracer.traceEnabled(Tracer.DEBUG10) )
						AtlasTracer.out(Tracer.DEBUG10," Not supported yet ");
					// After this break the segment case also writes the wrong-type trace before
					// returning null.
					break;
				// computer
				case AtlasDefs.COMPUTER_TYPE:
					switch ( key )
					{
						case AtlasDefs.IPADDRESS_ATTRIBUTE:
							return getComputersForIpAddress(value,conn);
						case AtlasDefs.IPXADDRESS_ATTRIBUTE:
							return getComputersForIPXAddress(value,conn);
						case AtlasDefs.MACADDRESS_ATTRIBUTE:
							return getComputersForMACddress(value,conn);
						case AtlasDefs.NAME_ATTRIBUTE:
							return getComputersForName(value,conn);
						default:
							if (AtlasTracer.traceEnabled(Tracer.DEBUG10) )
								AtlasTracer.out(Tracer.DEBUG10," Wrong attributeType passed: Supported types are: IP, MAC, IPX address and Name"); 
							if (AtlasTracer.traceEnabled(Tracer.DEBUG10))
								AtlasTracer.out(Tracer.DEBUG10," For more info check AtlasDefs IP, MAC, IPX , NAME attributes."); 
							return null;
					}
				default:
					break;
			}
			if ( AtlasTracer.traceEnabled(Tracer.DEBUG10) )
				AtlasTracer.out(Tracer.DEBUG10,"Wrong type passed for find ----> Supported types are: Segment and Computer");
			return null;
		}
		catch( Exception e ){
			// The finders close their own statements, so this catch has nothing to close; passing
			// nulls makes the cleanup a no-op before the rethrow.
			handleDatabaseException(conn,null,null);
			throw e;
		}
	}


	/**
	 * Finds the computer that owns an IP address and the segment that carries it, then returns the
	 * pages showing that segment with the computer attached. Four queries run in order: the
	 * computer id (last row wins), the segment id (first row), the segment's anchors for that
	 * computer, and the computer's own anchors. Pages are built only when both anchor lists are
	 * non-empty; otherwise a zero-length array comes back.
	 */
	private static Object[] getComputersForIpAddress( String value, Connection conn) throws Exception
	{   
		ResultSet rs = null;
		CallableStatement csts = null;
		long compId = 0;

		try{
			String computerQry = "{call Maps.getComputerSystemForIPAddress(?)}";
			csts = conn.prepareCall(computerQry);
			csts.setString(1,value);
			rs = csts.executeQuery();
			compId = 0;

			while(rs.next())  
				compId = rs.getLong(1);
	 
			rs.close();  
			rs = null;
			csts.close();
			csts = null;

			// segmentId stays 0 when the address has no segment, and the anchor query below then
			// runs with 0.
			long segmentId = 0;
			String segmentQry = "{call Maps.getSegmentForIpAddress(?)}";

			csts = conn.prepareCall(segmentQry); 
			csts.setString(1,value);
			rs = csts.executeQuery();
  
			if(rs.next())  
				segmentId = rs.getLong(1); 
 
			rs.close();
			rs = null;
			csts.close();
			csts = null;

			Vector segmentNwVec = new Vector();
			Vector computerNwVec = new Vector();

			String getSegmentNetworkQry = "{call Maps.getSegmentsForCIMSegment(?,?)}";
			csts = conn.prepareCall(getSegmentNetworkQry);
			csts.setLong(1,segmentId);
			csts.setLong(2,compId);
			rs = csts.executeQuery();

			while ( rs.next() ) 
			{
				segmentNwVec.addElement(createAnchor(rs) ); 
			}
			rs.close();
	  
			rs = null;
			csts.close();
			csts = null;
 
			String getComputerNetworkQry = "{call Maps.getAnchorForNode(?)}";
			csts = conn.prepareCall(getComputerNetworkQry);
			csts.setLong(1,compId);
			rs = csts.executeQuery(); 

			while(rs.next()) 
				computerNwVec.addElement( createAnchor(rs) );

 
			rs.close();
	 
			rs = null;
			csts.close();
			csts = null;


			Object result[] = null;
			if ( ( computerNwVec.size() > 0 ) && ( segmentNwVec.size() > 0) )
			{
				// assignComputersToSegments must run before the grouping, so that each segment
				// anchor already holds its segment and computers when the pages are collected.
				assignComputersToSegments(segmentNwVec,computerNwVec);
				Vector vec = assignSegmentsToPages(segmentNwVec,conn);
				result = new Object[vec.size()] ;	
				vec.copyInto(result);
			}
			else
			{
				result = new Object[0];
			}

			return result;
		}catch(Exception e){ 
			handleDatabaseException(conn,csts,rs);
			throw e;
		}
	}


	/**
	 * Gives the same kind of result as the IP finder, but reads the computer's anchors before
	 * looking up the segment. The two lists are combined only at the end, so this order does not
	 * change the result.
	 */
	private static Object[] getComputersForMACddress(String value,Connection conn ) throws Exception
	{
		ResultSet rs = null;
		CallableStatement csts = null;
		long compId = 0;
 
		try{
			String computerQry = "{call Maps.getComputerForMACAddress(?)}";
			csts = conn.prepareCall(computerQry);
			csts.setString(1,value);
			rs = csts.executeQuery();
			compId = 0;

			while(rs.next())  
				compId = rs.getLong(1);
	 
			rs.close();  
			rs = null;
			csts.close();
			csts = null;

			Vector computerNwVec = new Vector();

			String getComputerNetworkQry = "{call Maps.getAnchorForNode(?)}";

			csts = conn.prepareCall(getComputerNetworkQry);
			csts.setLong(1,compId);
			rs = csts.executeQuery();
	  
			while(rs.next()) 
				computerNwVec.addElement( createAnchor(rs) );

			rs.close();
			rs = null; 
			csts.close();
			csts = null;

			long segmentId = 0;
			String segmentQry = "{call Maps.getSegmentForMacAddress(?)}";
			csts = conn.prepareCall(segmentQry); 
			csts.setString(1,value); 
			rs =csts.executeQuery(); 

			if ( rs.next() )  
				segmentId = rs.getLong(1);  

			rs.close();
			rs = null;
			csts.close();
			csts = null;

			Vector segmentNwVec = new Vector();

			String getSegmentNetworkQry = "{call Maps.getSegmentsForCIMSegment(?,?)}";
			csts = conn.prepareCall(getSegmentNetworkQry);
			csts.setLong(1,segmentId);
			csts.setLong(2,compId);
			rs = csts.executeQuery();

			while ( rs.next() )
				segmentNwVec.addElement( createAnchor(rs) ) ;
  
			rs.close();
			rs = null;
			csts.close();
			csts = null;
	  
			Object result[] = null;

			if ( ( computerNwVec.size() > 0 ) && ( segmentNwVec.size() > 0) )
			{
				assignComputersToSegments(segmentNwVec,computerNwVec);
				Vector vec = assignSegmentsToPages(segmentNwVec,conn);
				result = new Object[vec.size()] ;
				vec.copyInto(result);
			}
			else
			{
				result = new Object[0];
			}
			return result;
		}
		catch(Exception e)
		{
			handleDatabaseException(conn,csts,rs);
			throw e;
		}
	}



	/**
	 * Handles two kinds of IPX address. For an ordinary address, the single segment holding it is
	 * looked up as in the IP finder. For an internal address, segment anchors are gathered from
	 * every segment of the computer instead, found through the logical element of the computer's
	 * first anchor.
	 */
	private static Object[] getComputersForIPXAddress(String value,Connection conn) throws Exception
	{   
		ResultSet rs = null;
		CallableStatement csts = null;

		long compId = 0;
		boolean isInternal = true;

		try{
			String computerQry = "{call Maps.getComputerForIPXAddress(?)}";
			csts = conn.prepareCall(computerQry);
			csts.setString(1,value);
			rs = csts.executeQuery();
			compId = 0;

			while(rs.next())  
				compId = rs.getLong(1);

			rs.close();  
			csts.close();
			csts = null;

			Vector computerNwVec = new Vector();
			Vector segmentNwVec = new Vector();

			// indexOf with a start index finds INTERNAL_IPX_ADDR_SUB_STRING only if it begins at
			// position 8 or later. A result of -1 marks the address as ordinary.
			int index = value.indexOf(INTERNAL_IPX_ADDR_SUB_STRING, INTERNAL_IPX_SUB_STRING_INDEX);
			if ( index == -1 )
			{
				isInternal = false;
				long segmentId = 0;
				String segmentQry = "{call Maps.getSegmentForIpxAddress(?)}";
				csts = conn.prepareCall(segmentQry); 
				csts.setString(1,value);
				rs = csts.executeQuery();

				if ( rs.next() )  
					segmentId = rs.getLong(1);  
			 
  
				rs.close();
				rs = null;
				csts.close();
				csts = null;
	 
				String getSegmentNetworkQry = "{call Maps.getSegmentsForCIMSegment(?,?)}";

				csts = conn.prepareCall(getSegmentNetworkQry);
				csts.setLong(1,segmentId);
				csts.setLong(2,compId);
				rs = csts.executeQuery();

				while ( rs.next() ) 
					segmentNwVec.addElement( createAnchor(rs) );
			   
				rs.close();
				rs = null;
				csts.close();
				csts = null;
			}   

			String getComputerNetworkQry = "{call Maps.getAnchorForNode(?)}";
			csts = conn.prepareCall(getComputerNetworkQry);
			csts.setLong(1,compId);
			rs = csts.executeQuery();

			while(rs.next()) 
				computerNwVec.addElement( createAnchor(rs) );

			rs.close();
			csts.close();
			Object result[] = null;

			if ( ( computerNwVec.size() > 0  ) )
			{
				if ( AtlasTracer.traceEnabled(Tracer.DEBUG10) )
					AtlasTracer.out(Tracer.DEBUG10," +++ Computer vector size : " + computerNwVec.size());
				if ( AtlasTracer.traceEnabled(Tracer.DEBUG10) )
					AtlasTracer.out(Tracer.DEBUG10," +++ Internal IPX Address : " + value); 
				//we have to check for the list of segments which are internal that this
				//computer is accesed from
				if ( isInternal ) 
				{
					String logicalSegmentQry = "{call Maps.getSegmentsForComputer(?)}";
					csts = conn.prepareCall(logicalSegmentQry);
					// Only the first computer anchor supplies the logical element id used to list
					// the computer's segments.
					csts.setLong(1,((AtlasViewAnchor) computerNwVec.elementAt(0)).getLogicalElementId());
					rs = csts.executeQuery();
			 
					long segmentId = 0;
					Vector vec = new Vector();

					while( rs.next() )
						vec.addElement(new Long(rs.getLong(1)));

					rs.close();
					csts.close();

					// Segments are visited from last to first. Each query appends to segmentNwVec,
					// so the anchors from all segments accumulate in one list.
					for(int count = vec.size() - 1; count >= 0;count-- )
					{
						segmentId = ((Long) vec.elementAt(count)).longValue();
						if ( AtlasTracer.traceEnabled(Tracer.DEBUG10) )
							AtlasTracer.out(Tracer.DEBUG10,"Logical Segment Id ------------    " + segmentId);
						//for each segment the computer gets determined.
						String getSegmentNetworkQry = "{call Maps.getSegmentsForCIMSegment(?,?)}";
						csts = conn.prepareCall(getSegmentNetworkQry);
						csts.setLong(1,segmentId);
						csts.setLong(2,compId);
						rs  = csts.executeQuery();
						while ( rs.next() )
							segmentNwVec.addElement( createAnchor(rs) );
						if ( AtlasTracer.traceEnabled(Tracer.DEBUG10) )
							AtlasTracer.out(Tracer.DEBUG10," SegmentList size ---------   " + segmentNwVec.size());
					}//end for
					rs.close();
					csts.close();
				}

				// An internal address whose computer has no segment anchors still ends with a
				// zero-length result.
				if ( ( computerNwVec.size() > 0 ) && ( segmentNwVec.size() > 0) )
				{
					assignComputersToSegments(segmentNwVec,computerNwVec);
					Vector vec =  assignSegmentsToPages(segmentNwVec,conn);
					result = new Object[vec.size()];
					vec.copyInto(result);
				}
				else
				{
					result = new Object[0];
				}
			}
			else
			{
				result = new Object[0];
			}

			return result;
		}
		catch(Exception e)
		{
			handleDatabaseException(conn,csts,rs);
			throw e;
		}
	}


	/**
	 * Finds computers whose names contain value and returns the pages they appear on. Each anchor
	 * of each computer is classified by its container. An anchor placed directly on a page is
	 * added to that page. An anchor inside any other container causes that container's anchors to
	 * be fetched as segment anchors, which are then tied to the computer and grouped into pages
	 * that merge with pages already found. If nothing matches by name, value is retried as an
	 * address.
	 */
	private static Object[] getComputersForName(String value,Connection conn) throws Exception
	{
		ResultSet rs = null;
		CallableStatement csts = null;
		try{ 
			String computerQry = "{call Maps.getComputerSystemForName(?)}";
			csts = conn.prepareCall(computerQry);
			Object result[] = null;
			Vector found = new Vector();
			Vector computers = new Vector();
			Vector segmentNwVec = null;
			Vector computerNwVec = null;
			String wildName = "%" + value + "%";
			csts.setString(1,wildName);
			rs = csts.executeQuery();

			while(rs.next())
			{
				long compId = rs.getLong(1);
				computers.addElement(new Long(compId));
			}
	 
			rs.close();  
			csts.close();
			csts = null;
	  
			String getComputerNetworkQry = "{call Maps.getAnchorForNode(?)}";
			// One prepared call serves both the computer ids and the container ids. Each result
			// set is closed before the statement is executed again.
			csts = conn.prepareCall(getComputerNetworkQry);

			for(int count = computers.size() - 1; count >= 0;count-- )
			{ 
				long compId = ((Long) computers.elementAt(count)).longValue();
				segmentNwVec = new Vector();
				computerNwVec = new Vector();
				csts.setLong(1,compId);
				rs = csts.executeQuery();
	 
				while(rs.next()) 
					computerNwVec.addElement( createAnchor(rs)) ;
		  
				rs.close();
		 
 
				//this computerNwVec has the list of anchors for a node 
				if ( computerNwVec.size() > 0 )
				{
					AtlasViewAnchor anchor = null;
					int anchorCount = computerNwVec.size();

					for(int scount = 0; scount < anchorCount; scount++ ) 
					{
						anchor = (AtlasViewAnchor) computerNwVec.elementAt(scount);
						// getNode builds the container from its row. A container that is not a
						// page has its own anchors fetched with the same call and treated as
						// segment anchors.
						AtlasViewNode node = (AtlasViewNode) getNode( anchor.getContainerId(),conn);
						//find out if it is a computer from its parent
						if (!( node instanceof AtlasViewPage) )
						{
							csts.setLong(1,anchor.getContainerId());
							rs = csts.executeQuery();
							while ( rs.next() )
								segmentNwVec.addElement( createAnchor(rs) );

							rs.close();
						}
						else
						{
							// add it to the page
							AtlasViewPage vecPage = (AtlasViewPage) checkifObjectCreated(found,anchor.getContainerId());
							if ( vecPage == null )
							{
								found.addElement(node);
								vecPage = (AtlasViewPage) node;
							}

							vecPage.addAnchorToPage(anchor); 
						}// end else
					}//end nested-for


					//Assign computers to segments
					//obtain the pages for each of the segments
					if ( segmentNwVec.size() > 0 )
					{
						assignComputersToSegments(segmentNwVec,computerNwVec);
						Vector segmentTPageRelation = assignSegmentsToPages(segmentNwVec,conn);
						int segmentNwVecSize = segmentTPageRelation.size();
						for(int segcount = 0; segcount < segmentNwVecSize; segcount++)
						{
							AtlasViewAdapter adapt =   (AtlasViewAdapter)
													segmentTPageRelation.elementAt(segcount);
							// Pages from the segment grouping are merged by object id: a new page
							// is appended, and a page already in found receives the new page's
							// anchors through addAnchor.
							AtlasViewPage pageToCheck = (AtlasViewPage)checkifObjectCreated(found,adapt.getObjectId());
							if ( pageToCheck == null )
								found.addElement(segmentTPageRelation.elementAt(segcount));
							else
							{
								pageToCheck.addAnchor(((AtlasViewPage) adapt).getAnchorList() );
							}
						} //end for loop
			 		}  //end if 
				} 			
			}

			csts.close();
			csts = null;

			if (( found.isEmpty() ) )
			{
				if ( isIPAddress(value) )
				{
					if ( AtlasTracer.traceEnabled(Tracer.DEBUG10) )
						AtlasTracer.out(Tracer.DEBUG10," Trying to see if the ipAddress matches that of the computer " + value);
					return getComputersForIpAddress(value,conn);
				}
				else if ( isIPXAddress(value))
				{
					if ( AtlasTracer.traceEnabled(Tracer.DEBUG10) )
						AtlasTracer.out(Tracer.DEBUG10," Trying to see if the IPXAddress matches that of the computer " + value);
					return getComputersForIPXAddress(value,conn);
				}
				else if ( isMACAddress(value) )
				{
					if ( AtlasTracer.traceEnabled(Tracer.DEBUG10) )
						AtlasTracer.out(Tracer.DEBUG10," Trying to see if the MACAddress matches that of the computer " + value);
					return getComputersForMACddress(value,conn);
				}	  
			}
			result = new Object[found.size()];
			found.copyInto(result);
			if ( AtlasTracer.traceEnabled(Tracer.DEBUG10) )
				AtlasTracer.out(Tracer.DEBUG10,"obj array length ----- " + result.length);
			return result;
		}
		catch(Exception e)
		{
			handleDatabaseException(conn,csts,rs);
			throw e;
		}
	}

	/**
	 * Only counts dot-separated tokens and does not check that they are numbers. StringTokenizer
	 * skips empty tokens, so '1..2.3.4' also gives four tokens and returns true, while '1.2.3'
	 * gives three and returns false.
	 */
	private static boolean isIPAddress(String address)
	{
		StringTokenizer tokenizer = new StringTokenizer(address,".");
		if ( AtlasTracer.traceEnabled(Tracer.DEBUG10) )
			AtlasTracer.out(Tracer.DEBUG10," isIPAddres() ---- Number of tokens found " + tokenizer.countTokens());
		if ( tokenizer.countTokens() != 4 )
			return false;
		return true;
	}

	/**
	 * True when the value splits into exactly two non-empty colon-separated parts, as in 'A1:B2';
	 * the parts themselves are not checked.
	 */
	private static boolean isIPXAddress(String address)
	{
		StringTokenizer tokenizer = new StringTokenizer(address,":");
		if ( AtlasTracer.traceEnabled(Tracer.DEBUG10) )
			AtlasTracer.out(Tracer.DEBUG10,"isIPXAddress() Number of tokens found ----" + tokenizer.countTokens() );
		if ( tokenizer.countTokens() != 2 )
			return false;
		return true; 
	}

	/**
	 * A length test only: any string of 12 characters passes.
	 */
	private static boolean isMACAddress(String address )
	{
		if ( address.length() != 12)
			return false;
		return true;
	}

	/**
	 * Returns the anchor ids (column 1) of every anchor of the node, as Long values, from the same
	 * procedure that getAnchorListForNode uses.
	 */
	private static Vector getParentId(long nodeId,Connection conn) throws Exception
	{ 
		CallableStatement csts = null;
		ResultSet rs = null;
		String stmt  = "{call Maps.getAnchorListForNode(?)}";
		Vector vec = new Vector();
	
		try{
			csts = conn.prepareCall(stmt);
			csts.setLong(1,nodeId); 
			rs = csts.executeQuery();
    
			while( rs.next() )
				vec.addElement(new Long(rs.getLong(1)));  

			rs.close();
			rs = null;
			csts.close();
			csts = null;
			return vec;
		}catch(Exception e){
			handleDatabaseException(conn,csts,rs);
			throw e;
		} 	  	 		
	}


	/**
	 * Groups segment anchors by container id into pages. Each page is fetched once with getPage,
	 * and each anchor is added to its page. Pages appear in the order in which their first anchor
	 * is met: for example, anchors in containers 7, 9 and 7 give page 7 with two anchors, then
	 * page 9 with one.
	 */
	private static Vector assignSegmentsToPages(Vector segmentAnchors,Connection conn) throws Exception
	{
		int size = segmentAnchors.size();
		AtlasViewAnchor anchor = null;
		AtlasViewPage page = null;

		Vector segmentTPageRelation = new Vector();
		try
		{
			for(int count = 0; count < size; count++)
			{
				anchor = (AtlasViewAnchor) segmentAnchors.elementAt(count);
				page = (AtlasViewPage) checkifObjectCreated(segmentTPageRelation,anchor.getContainerId());
				if ( page == null )
				{
					page = getPage(anchor.getContainerId(),conn);
					page.addAnchor(anchor);
					segmentTPageRelation.addElement(page);
				}
				else
				{
					page.addAnchor(anchor);
				}
			}
			return segmentTPageRelation;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw e;
		}
	}



	/**
	 * Linear search by object id that returns the first adapter with that id, or null. Every
	 * element of vec must be an AtlasViewAdapter.
	 */
	private static AtlasViewAdapter checkifObjectCreated( Vector vec, long objId )
	{
		int size = vec.size();
		AtlasViewAdapter adapter = null;
		for(int count = 0; count < size; count++)
		{
			adapter = (AtlasViewAdapter) vec.elementAt(count);
			if ( adapter.getObjectId() == objId )
				return adapter;
		}
		return null;
	}

	/**
	 * Creates one AtlasViewSegment per distinct node id among the segment anchors and points each
	 * of those anchors at it. When a node id is first met, every computer anchor whose container
	 * id equals that node id is added to the new segment; later anchors with the same node id
	 * share the segment already built. For example, segment anchors for nodes 4, 4 and 6, plus
	 * computer anchors in containers 4 and 6, give two segments with one computer each, and both
	 * node-4 anchors point to the first segment.
	 */
	private static void assignComputersToSegments(Vector  segmentNwVec,Vector computerNwVec )
	{
		int seclen = segmentNwVec.size();
		int complen = computerNwVec.size();

		AtlasViewAnchor anchor = null;
		AtlasViewSegment segment = null;
		AtlasViewAnchor anchor1 = null;

		Hashtable segmentHash = new Hashtable();

		for(int loopSegCount = 0; loopSegCount < seclen; loopSegCount++)
		{
			anchor = (AtlasViewAnchor) segmentNwVec.elementAt(loopSegCount);
			segment = (AtlasViewSegment) segmentHash.get(new Long(anchor.getNodeId()));
			if ( segment == null )
			{
				segment = new AtlasViewSegment(anchor.getName(),anchor.getNodeId());
				segmentHash.put(new Long(anchor.getNodeId()),segment);
				anchor.setNode( segment );
				for(int compCount = 0; compCount < complen; compCount++)
				{
					anchor1 = (AtlasViewAnchor) computerNwVec.elementAt(compCount);
					//check if the computer container Id matches the segment id
					if ( anchor1.getContainerId()== anchor.getNodeId() ) 
					{
      				 	segment.addComputer(anchor1);
					}
					else
					{
						if ( AtlasTracer.traceEnabled(Tracer.DEBUG10) )
							AtlasTracer.out(Tracer.DEBUG10," Computer Not Added to the segment ------" +anchor1.getName());
					}
				}
			}
			else
			{
				anchor.setNode(segment);
			}
		}

		segmentHash.clear();
		segmentHash = null;
	}

	/**
	 * This method goes through the list of the CIM Ids passed to it
	 * and looks up the names for them.
	 * @param cimIds list of CIM Ids for which the lookup has to be done
	 * @return A vector of AtlasNameIdContainer for the CIM Ids passed.
	 */

	public static Vector getNamesForCIMIds( Vector cimIds, Connection conn) throws Exception
	{
		// Every row for every id is appended, so one CIM id can contribute several entries or
		// none, and the result size need not equal the input size. The elements of cimIds must be
		// Long values.
		long cimId = 0;
		CallableStatement cst = null;
		ResultSet rs = null;
		AtlasNameIdContainer data = null;
		String stmt = "{call Maps.getNamesForCIMId(?)}";

		try{
			int size = cimIds.size();
			Vector result = new Vector(size);
			for(int count = 0; count < size; count++)
			{
				cst = conn.prepareCall(stmt);
				cimId = ((Long) cimIds.elementAt(count)).longValue();
				cst.setLong(1,cimId);
				rs = cst.executeQuery();
		
				while(rs.next())
				{	
					data = new AtlasNameIdContainer( rs.getLong(1),rs.getString(2) );
					result.addElement(data);
				}

				rs.close();
				rs = null;
				cst.close();
				cst = null;
			}
			return result;
		}catch(Exception e){
			handleDatabaseException(conn,cst,rs);
			throw e;
		}
	}

	public static AtlasNameIdContainer getNameForCIMId( long cimId, Connection conn)
		throws  Exception
	{
		// Single-id form: uses the first row only and returns null when the id has no name.
		String stmt = "{call Maps.getNamesForCIMId(?)}";
		CallableStatement cst = null;
		ResultSet rs = null;
		AtlasNameIdContainer data = null;

		try{
			cst = conn.prepareCall(stmt);
			cst.setLong(1,cimId);
			rs = cst.executeQuery();
			if(rs.next())
				data = new AtlasNameIdContainer( rs.getLong(1),rs.getString(2) );
			rs.close();
			rs = null;
			cst.close();
			cst = null;
			return data;
		}catch(Exception e){
			handleDatabaseException(conn,cst,rs);
			throw e;
		}
	}

	/**
	 * Fill in the GlobaSNMPParams info.
	 */
	public static SNMPAttributes getGlobalSNMPAttributes(Connection conn) throws Exception
	{
		// Reads the first row by position: 3 timeout, 4 retries, 5 IP port, 6 IPX port, 7 and 8
		// read and write authentication, 9 and 10 read and write community. Columns 1 and 2 are
		// not used. With no row, the new SNMPAttributes keeps its defaults.
		SNMPAttributes data = new SNMPAttributes();
		String stmt = " {call Maps.getGlobalSNMPParams()}";
		CallableStatement cst = null;
		ResultSet rs = null;

		try{
			cst = conn.prepareCall(stmt);
			rs = cst.executeQuery();
		
			if(rs.next())
			{
				data.setNumberOfRetries( rs.getInt(4) );
				data.setTimeOut( rs.getInt(3) );
				data.setIPPort( rs.getInt(5) );
				data.setIPXPort( rs.getInt(6) );
				data.setReadAuthentication( rs.getInt(7) );
				data.setWriteAuthentication( rs.getInt(8) );
				data.setReadCommunityString( rs.getString(9) );
				data.setWriteCommunityString( rs.getString(10) );
			}

			rs.close();
			rs = null;
			cst.close();
			cst = null;
		return data;
		}catch(Exception e){
			handleDatabaseException(conn,cst,rs);
			throw e;
		}    
	}

	public static void setGlobalSNMPParams( SNMPAttributes data, Connection conn) throws Exception
	{
		// The bind order follows updateGlobalSNMPParams: timeout, retries, IP and IPX ports, read
		// then write authentication, read then write community. This differs from the per-computer
		// setSNMPAttributes, which starts with the community strings.
		String stmt = "{ call Maps.updateGlobalSNMPParams(?,?,?,?,?,?,?,?)}";
		CallableStatement cst = null;

		try{
			cst = conn.prepareCall(stmt);
			cst.setInt(1,data.getTimeOut());
			cst.setInt(2,data.getNumberOfRetries());
			cst.setInt(3,data.getIPPort());
			cst.setInt(4,data.getIPXPort());
			cst.setInt(5,data.getReadAuthentication());
			cst.setInt(6,data.getWriteAuthentication());
			cst.setString(7,data.getReadCommunityString());
			cst.setString(8,data.getWriteCommunityString());
			cst.executeUpdate();
			cst.close();
		}catch(Exception e) {
			handleDatabaseException(conn,cst);
			throw e;
		}    
	}
 
	/**
	 * This method is used to do the page layout when the anchors are added 
	 * to the node.
	 * 
	 */
	public static void doPageLayout( AtlasViewPage page, Connection conn)
	throws Exception
	{
		// Runs the layout procedure once per segment anchor on the page, reusing one prepared
		// call. The first three parameters are bound once and keep their values across executions;
		// only parameter 4, the segment's node id, changes from call to call. Anchors of other
		// types are skipped.
		CallableStatement cst = null;
		String stmt = "{ call Maps.doAnchorLayout(?,?,?,?)}";
		try{
			cst = conn.prepareCall(stmt);
			// page height, horizontal and vertical node separation
			cst.setInt(1,576);
			cst.setInt(2,72);
			cst.setInt(3,48);
			Vector anchList = page.getAnchorList();
			int size = anchList.size();
			AtlasViewAnchor anchor = null;
			for( int count = 0; count < size; count++ )
			{
				anchor = (AtlasViewAnchor) anchList.elementAt(count);
				// only segments are laid out
				if ( anchor.getType() == AtlasDefs.SEGMENT_TYPE )
				{
					cst.setLong(4,anchor.getNodeId());
					cst.execute();
				}
			}

			cst.close(); 
			cst = null;
		}catch(Exception e){
			handleDatabaseException(conn,cst);
			throw e;
		}
	}

	/**
	 * Builds one SwitchInfo per segment of the bridge, using the subtype from column 4 of the same
	 * rows, then fills each one with the computer anchors on that segment. The Hashtable maps each
	 * segment id to its SwitchInfo so the second pass can find it. The returned vector keeps the
	 * order of the first query, whatever order the second pass runs in.
	 */
	public static Vector getSwitchInformation(long bridgeId,Connection conn) throws Exception
	{
		String stmt = " { call Maps.getAllSegmentsForBridge( ?)}";
		CallableStatement cst = null;
		ResultSet rs = null;

		Hashtable result = new Hashtable();
		Vector segments = new Vector(); 
		Vector v = new Vector();
		Long val = null;
		SwitchInfo sw = null;
		try{
			cst = conn.prepareCall(stmt);
			cst.setLong(1,bridgeId);
			rs = cst.executeQuery();

			long segId = 0;
			while(rs.next())
			{
				segId = rs.getLong(1);
				val = new Long(segId);
				segments.addElement(val);
				// to avoid another database lookup.
				int subType = rs.getInt(4);
				sw =  new SwitchInfo(subType);
				result.put(val,sw);
				v.addElement(sw);
			}
			rs.close();
			cst.close();
			//get the list of computers and add them to the switchObjects.

			stmt = "{call Maps.getComputerSystemsForCIMSegment(?)}";
			cst = conn.prepareCall(stmt);

		    // One prepared call serves every segment, and each result set is closed before the
		    // next execution.
		    for ( int count = segments.size() - 1; count >= 0; count-- )
		   	{
				val = (Long) segments.elementAt(count); 
				segId = val.longValue(); 
				cst.setLong(1,segId);
				sw = (SwitchInfo) result.get(val);
				rs = cst.executeQuery();
				while( rs.next() )
				{
					sw.add(createAnchor( rs ));
				}
				rs.close();
			}
			
			cst.close();
			cst = null;
			return v;
		}catch(Exception e) {
			handleDatabaseException(conn,cst,rs);
			throw e;
		}
   
 
	}


	/**
	 * This method is used to delete the anchors
	 */

	public static void deleteAnchors( Vector toDelete,Connection conn ) throws Exception
	{  
		// Deletes the anchors from last to first, removing each anchor's link references before
		// the anchor itself. A null list does nothing. Errors are printed and rethrown; delete
		// closes its own statements.
		if (toDelete != null )
		{
			try{
				AtlasViewAnchor anchor = null;
				int size = 0;
				if ( toDelete != null )
				{
					size = toDelete.size();
					while(--size >= 0 )
					{
					   anchor = (AtlasViewAnchor) toDelete.elementAt(size);
					   deleteLinkRefs(anchor.getLinkRefList(),conn);
					   delete(anchor,conn);
					}

					anchor = null;
				}
				else
					throw new IllegalArgumentException(" The anchorList is Null");
			}catch( Exception e) {
				e.printStackTrace();
				throw e;
			}
       } 
	}
   
	/**
	 * This method is used to delete the page. and deletes all the anchors associated
	 * with it
	 */

	public static void deletePage(AtlasViewPage page, Connection conn) throws Exception
	{ 
		// Deletes in dependency order: the page's anchors together with their link references,
		// then the page's own link references, and finally the page through delete, which picks
		// the procedure from the object's type.
		try{
			long objId = page.getObjectId();
			Vector anchorList = page.getAnchorList();
			deleteAnchors(anchorList,conn);
			deleteLinkRefs(page.getLinkRefList(),conn);
			delete( page, conn ); 
		}catch(Exception e) {
			handleDatabaseException(conn,null);
			throw e;
		}
	}

	public static void deleteLinkRefs(Vector linkRefs,Connection conn ) throws Exception
	{
		// Deletes the link references from last to first. A null vector is accepted and does
		// nothing; every element must be an AtlasViewLinkRef.
		try{
			if (linkRefs != null )
			{
				int size = linkRefs.size();
				for( int count  = size -1; count >= 0; count--  )
					delete( (AtlasViewLinkRef) linkRefs.elementAt(count),conn);
			}	
		}catch(Exception e){
			handleDatabaseException(conn,null);
			throw e;
		}   
	} 

	public static Vector getAllAtlasLinksForANode(AtlasViewNode node, Connection conn )
	throws Exception
	{
		// Builds links from ids only, with each row giving the link id, from id and to id. Unlike
		// getAtlasLinkFromNodes, no node objects are attached.
		Vector v = new Vector();
		CallableStatement cst = null;
		ResultSet rs = null;
		String stmt = "{call Maps.getLinksForaNode (?)}";

		try{
			cst = conn.prepareCall(stmt);
			cst.setLong(1,node.getObjectId());
			rs = cst.executeQuery();

			long id = 0;
			long fromId = 0;
			long toId = 0;
			AtlasViewLink link = null;

			while(rs.next())
			{
				id = rs.getLong(1);
				fromId = rs.getLong(2);
				toId = rs.getLong(3);
				link = new AtlasViewLink(fromId,toId);
				link.setObjectId(id);
				v.addElement(link);
			}

			rs.close();
			rs = null;
			cst.close();
			cst = null;
			return v;
		}catch(Exception e) {
			handleDatabaseException(conn,cst,rs);
			throw e;	
		}
	}

	public static String getPrioritizedName(long computerId,Connection conn) throws Exception
	{
		String retName = null;

		Statement cst = null;
 		ResultSet rs = null;
		// Calls the scalar function inside a SELECT instead of a procedure call, with the id
		// formatted into the text as a long. The first column of the first row is the name, and
		// the result is null when there is no row.
		String stmt =  "select Maps.GetPrioritizedName(" +  computerId + ")" ;

		try{
			cst = conn.createStatement();
  			rs = cst.executeQuery(stmt);
		
			if ( rs.next() )
			{
				retName = rs.getString(1);
			}
			rs.close();
			rs = null; 
			cst.close();
			cst = null;
			return retName;
		}catch(Exception e){
			handleDatabaseException(conn,cst,rs);	
			throw e;
		}  
	}	

	public static String getSegmentName(long segmentId,Connection conn) throws Exception
	{
		String retName = null;
		CallableStatement cst = null;
		ResultSet rs  = null;
		// The last row's name wins, and the result is null when the segment has no row.
		String stmt =  "{call Maps.GetSegmentName(?)}";
		try{
			cst = conn.prepareCall(stmt);
			cst.setLong(1,segmentId);
		    rs = cst.executeQuery();
		
			while(rs.next())
				retName = rs.getString(1);
	
			rs.close();
			rs = null;
			cst.close();
			cst = null;
			return retName;
		}catch(Exception e){
			handleDatabaseException(conn,cst,rs);
			throw e;
		}
	}



	public static long getSubClassTypeForSegment( long segmentId, Connection conn )
	throws Exception
	{
		CallableStatement cst = null;
		ResultSet rs = null;
		// Returns the last row's value, or 0 when the procedure returns no row.
		long retId = 0;
		String stmt = "{call Maps.getSubClassTypeForSegment( ?)}";

		try{
			cst = conn.prepareCall(stmt);
			cst.setLong(1,segmentId);
			rs = cst.executeQuery();

			while( rs.next() )
			{
				retId = rs.getLong(1);
			}	

			rs.close();
			rs = null;
			cst.close();
			cst = null;
			return retId;
		}catch(Exception e) {
			handleDatabaseException(conn,cst,rs);
			throw e;
		}
	}
	
	/**
	 *Returns the document hierarchy for the anchor of a logical element.
	 */
	public static AtlasViewAdapter getDataForAnchorForLogicalElement(long logicalId, Connection conn) 
   	    throws Exception
    {
		// Finds the first anchor for the logical element and builds its document path through
		// createHierarchy. The result is null when no anchor exists or no document matches.
		CallableStatement cst = null;
		ResultSet rs  = null;
		String stmt = " {call Maps.getAnchorForLogicalElement(?)}";
		AtlasViewAnchor anchor = null; 
    
		try{
			cst = conn.prepareCall(stmt);
			cst.setLong(1,logicalId); 
			rs = cst.executeQuery(); 
     
			if( rs.next() )
				anchor = createAnchor( rs ) ; 
        
			rs.close(); 
			rs = null;
			cst.close();
			cst = null;
			if ( anchor != null )
				return createHierarchy(anchor,conn);
			else
				return null;
		}catch(Exception e) {
			handleDatabaseException(conn,cst,rs);
			throw e;
		}
	}  

		
	 
	public static AtlasViewAdapter getDataForAnchor(String ndsName,Connection conn)
		throws Exception
	{
		CallableStatement cst = null;
		ResultSet rs  = null;
		// Same as the logical-element form, except that the anchor is found by the given name
		// through getAnchorForNDSName.
		String stmt = " {call Maps.getAnchorForNDSName(?)}";
		AtlasViewAnchor anchor = null; 
    
		try{        
			cst = conn.prepareCall(stmt);
			cst.setString(1,ndsName); 
			rs = cst.executeQuery(); 
     
			if( rs.next() )
				anchor = createAnchor( rs ) ; 
        
			rs.close();
			rs = null;
			cst.close();
			cst = null;
			if ( anchor != null )
			{	
				return createHierarchy(anchor,conn);
			}
			else
				return null;
		}catch(Exception e){
			handleDatabaseException(conn,cst,rs);
			throw e;
		}
	}   

	/**
	 *This method returns the document hierarchy for an anchor
	 */
	public static AtlasViewAdapter getDataForAnchor(long logId, Connection conn)
		throws Exception
	{
		CallableStatement cst = null;
		ResultSet rs  = null;
		// Looks the anchor up by id with getAnchor; the rest matches the other two entry points.
		String stmt = "{call Maps.getAnchor(?)}";
		AtlasViewAnchor anchor = null; 
    
		try{        
			cst = conn.prepareCall(stmt);
			cst.setLong(1,logId); 
			rs = cst.executeQuery(); 
     
			if( rs.next() )
				anchor = createAnchor( rs ) ; 
        
			rs.close();
			rs = null;
			cst.close();
			cst = null;
			if ( anchor != null )
			{	
				return createHierarchy(anchor,conn);
			}
			else
				return null;

		}catch(Exception e){ 
			handleDatabaseException(conn,cst,rs);
			throw e;
		}
	}  
	/**
	 *This method is used to construct the entire hierarachy 
	 * when a search has to be performed.
	 * @param anchor Anchor for a computer system
	 */

	private static AtlasViewAdapter createHierarchy(AtlasViewAnchor anchor,Connection conn)
		throws Exception
	{
		// Rebuilds the chain of document, page and anchor for a found anchor. If the anchor's
		// container is a page, the document whose id equals the page's parent id receives the
		// page, and the page receives the anchor. Otherwise the container is handled as a segment:
		// its first own anchor is found, the computer is added to the segment, and the page
		// holding that segment anchor is attached to its document. Returns the document, or null
		// when no document or segment anchor matches.
		ResultSet rs = null;
		CallableStatement cst = null;

		try{
			AtlasViewPage page = null;
			if ( anchor != null )
			{
				long contId = anchor.getContainerId();
				// The container is built by getNode, and the full document list is loaded once
				// right after it, because both branches need that list to find the owning
				// document.
				AtlasViewNode container = (AtlasViewNode) getNode(contId,conn);
				// Document list is needed in this method
				Vector documentList = getAtlasDocumentList(conn);
				// the anchor found is a Page i.e. Parent.
				if ( container instanceof AtlasViewPage )
				{
					AtlasViewAdapter doc = null;
					// The document list is searched from its end, and the first match met in that
					// direction is returned.
					for(int count = documentList.size() - 1; count >= 0 ; count--)
					{
						doc =  (AtlasViewAdapter) documentList.elementAt(count);
						if ( ((AtlasViewPage) container).getParentId() == doc.getObjectId() )
						{
							//found the document
							((AtlasViewDoc) doc).addPage( (AtlasViewPage) container);
							((AtlasViewPage)container).addAnchorToPage(anchor);
							if ( AtlasTracer.traceEnabled(Tracer.DEBUG10) )
								AtlasTracer.out(Tracer.DEBUG10," The Document name   is -----> " + doc.getName());
							return doc;
						}
					}
				}

				AtlasViewAnchor segAnchor = null;
				//need to get the anchor for the segment on which the computer is
				//situated.
				String stmt = "{call Maps.getAnchorsForNode( ?)}";
				// The container's anchors come from getAnchorsForNode, and only the first row is
				// used as the segment anchor.
				cst = conn.prepareCall(stmt);
				cst.setLong(1,anchor.getContainerId());
				rs = cst.executeQuery();
    
				if(rs.next()) 
					segAnchor =  createAnchor(rs);
					
				rs.close();
                cst.close();
				//if you have an anchor for the segment add the anchor
				if ( segAnchor != null )
				{
					segAnchor.setNode(container);
					((AtlasViewSegment) container).addComputer(anchor);
					page = getPage(segAnchor.getContainerId(),conn);
					AtlasViewAdapter adapt = null;
 					for(int count = documentList.size() - 1; count >= 0 ; count--)
		            {
                     	adapt = (AtlasViewAdapter) documentList.elementAt(count);	
    					if (adapt.getObjectId() == page.getParentId() ) 
						{
							page.addAnchorToPage(segAnchor);
							((AtlasViewDoc) adapt).addPage(page);
							if ( AtlasTracer.traceEnabled(Tracer.DEBUG10) )
								AtlasTracer.out(Tracer.DEBUG10," The Document name   is -----> " + adapt.getName());
							return adapt;
						}
					}
					
					
					if ( AtlasTracer.traceEnabled(Tracer.DEBUG10) )
						AtlasTracer.out(Tracer.DEBUG10," The Document name   is ----->  Null ");
					return null;
				}
				else
				{
					return null;
				}
			}// anchor != null
			else
			{
				return null;
			}
		}catch(Exception e) {
			handleDatabaseException(conn,cst,rs);
			throw e;
		} 
	}


	/**
	 * Groups address rows by network interface. Each row carries an address, an interface id and a
	 * tag, and the tag decides which per-interface list receives the address. A row with an
	 * unknown tag still creates its interface entry, which then simply has no addresses of that
	 * kind. After the rows are read, each interface gets its address arrays and is added to the
	 * attributes, which are then completed with operating systems, names and hosted services.
	 */
	public static ComputerAttributes getComputerNetworkInfo( long computerId, Connection conn ) throws Exception
	{
		CallableStatement cst = null;
		ResultSet rs = null;

		String stmt = null;

		try{
			stmt = "{call Maps.getNetworkInfoForComputersSystem( ?)}";

			cst = conn.prepareCall(stmt);
			cst.setLong(1,computerId);
			rs = cst.executeQuery();

			Hashtable htInterfaces = new Hashtable();
			Hashtable htMac = new Hashtable();
			Hashtable htIP = new Hashtable();
			Hashtable htIPX = new Hashtable();
			Hashtable htINTIPX = new Hashtable();
		 
			// The tags are compared with equals, so they must match the database values exactly,
			// including trailing spaces; each one is padded to six characters.
			String ip = new String("IP    ");
			String ipx = new String("IPX   ");
			String mac = new String("MAC   ");
			String intIPX = new String("INTIPX");
			long id = 0;
			String add = null;
			String addType = null;
			NetworkInterfaceInfo interFaceInfo = null;
			Vector vec = null;

			while(rs.next())
			{
				add = rs.getString(1);
				id = rs.getLong(2);
				addType = rs.getString(3);
				// htInterfaces is keyed by interface id, and the four address tables are keyed by
				// the NetworkInterfaceInfo object found in it, so all rows of one interface reach
				// the same lists.
				interFaceInfo = (NetworkInterfaceInfo) htInterfaces.get( new Long(id) );
				if ( interFaceInfo == null )
				{
					interFaceInfo = new NetworkInterfaceInfo(id);
					htInterfaces.put( new Long(id), interFaceInfo);
				}

				if (addType.equals(ip))
				{	
					vec = (Vector) htIP.get(interFaceInfo);
					if ( vec  == null )
					{
						vec = new Vector(); 
						htIP.put(interFaceInfo,vec);
					}
					vec.addElement(add);
				}
				else if (addType.equals(mac))
				{
					vec = (Vector) htMac.get(interFaceInfo);
					if ( vec  == null )
					{
						vec = new Vector();	
						htMac.put(interFaceInfo,vec);
					}
					vec.addElement(add);
				}
				else if (addType.equals(ipx))
				{
					vec = (Vector) htIPX.get(interFaceInfo);
					if ( vec == null )
					{
						vec = new Vector();
						htIPX.put(interFaceInfo,vec);
					}
					vec.addElement(add);
				}		
				else if (addType.equals(intIPX))
				{
					vec = (Vector) htINTIPX.get(interFaceInfo);
					if ( vec == null )
					{
						vec = new Vector();
						htINTIPX.put(interFaceInfo,vec);
					}
					vec.addElement(add);
				}
			}

			ComputerAttributes computerAttributs = new ComputerAttributes();

			// Hashtable enumeration has no defined order, so interfaces are added to the
			// attributes in no particular order.
			Enumeration enumeration = htInterfaces.elements();
			while(enumeration.hasMoreElements())
			{
				interFaceInfo = (NetworkInterfaceInfo) enumeration.nextElement();
				if ( interFaceInfo != null) 
				{
					vec = (Vector) htMac.get(interFaceInfo);	
					if (vec!= null )
					{
						String[] disp = new String[vec.size()];
						vec.copyInto(disp);
						interFaceInfo.setMACIndx(disp);
					}
			  
					vec = (Vector) htIP.get(interFaceInfo);	
					if (vec!= null )
					{
						String[] disp = new String[vec.size()];
						vec.copyInto(disp);
						interFaceInfo.setIPIndx(disp);
					}
				   
					vec = (Vector) htIPX.get(interFaceInfo);	
					if (vec!= null )
					{
						String[] disp = new String[vec.size()];
						vec.copyInto(disp);
						interFaceInfo.setIPXIndx(disp);
					}
					 
					vec = (Vector) htINTIPX.get(interFaceInfo);	
					if (vec!= null )
					{
						String[] disp = new String[vec.size()];
						vec.copyInto(disp);
						interFaceInfo.setInternalIPXIndx(disp);
					} 
	  			computerAttributs.addNetworkInfo(interFaceInfo);
				}
			}

			// The result set is closed before the three follow-up reads, each of which prepares
			// its own statement on the same connection.
			rs.close();
			rs = null;
			cst.close();
			cst = null;

			computerAttributs.setOperatingSystem( getOperatingSystemForComputerSystem( computerId,conn ) );
			loadNamesForUnitaryComputerSystem(computerAttributs,computerId,conn);
			computerAttributs.setObjectServices(getHostedServiceForUnitaryComputerSystem(computerId,conn));

			// dispose the hash tables
			htMac.clear();
			htIP.clear();
			htIPX.clear();
			htINTIPX.clear();
		
			if ( AtlasTracer.traceEnabled(Tracer.DEBUG10) )
			{
				long end = System.currentTimeMillis()/1000;
				AtlasTracer.out(Tracer.DEBUG10,"End time ....... " +  end);
			}
			return computerAttributs;   
		}catch(Exception e){ 
			handleDatabaseException(conn,cst,rs);
			throw e;
		}
	}

	/**
	 * Overload for cleanup code that holds only a result set.
	 */
	public static void handleDatabaseException(ResultSet rs)
	{
		handleDatabaseException(null,null,rs);
	}
	
	public static void handleDatabaseException( Connection conn, Statement st) 
	{
		handleDatabaseException(conn,st,null);
	}

	/**
	 * Cleanup for failure paths: closes the result set, then the statement, and ignores any error
	 * from either, so the caller's original exception is the one that gets rethrown. Null
	 * arguments are skipped. The connection is not closed, committed or rolled back; the caller
	 * keeps ownership of it and of its transaction.
	 */
	public static void handleDatabaseException( Connection conn, Statement st, ResultSet rs) 
	{
		
		if ( rs != null )
		{
			try 
			{
				rs.close();
			}catch(Exception e){
				// swallow this exception

			}
		}

		if ( st != null )
		{	
			try 
			{
				st.close();
			}catch(Exception e){
				// swallow this exception

			}
		}
	}

	/**
	 * Public and static; filled by fillSubTypeTableBasedOnPriority with Integer codes from column
	 * 1 mapped to Integer priorities from column 2.
	 */
	public static Hashtable subTypeTableBasedOnPriority = new Hashtable();
	
	/**
	 * Adds or overwrites one entry per row; keys already in the table that are not in the result
	 * are kept.
	 */
	public static void fillSubTypeTableBasedOnPriority(Connection conn) throws Exception
	{ 
		CallableStatement csts = null;
		ResultSet rs = null;
		try
		{  
			csts = conn.prepareCall("{call Maps.getSubTypePriorities( ) }");
			rs = csts.executeQuery();
			
			int type;
			int pri;
			while( rs.next() ) 
			{   
				type =  rs.getInt(1); 
				pri = rs.getInt(2);
				subTypeTableBasedOnPriority.put(new Integer(type), new Integer(pri));
			}		
			rs.close();
			csts.close();
		}catch(Exception e){
			handleDatabaseException(conn,csts,rs); 
			throw e;
		} 
	}

	/**
	 * Returns the history entry that the procedure gives for lastId, built from the first row's
	 * nine columns, or null when there is none. A caller can keep calling with the last id it
	 * processed until null comes back.
	 */
	public static HistoricalTopologyEvent getNextHistoryEntry(long lastId, Connection conn ) 
		throws Exception
	{
		CallableStatement csts = null;
		ResultSet rs = null;
		HistoricalTopologyEvent event = null;
		
		try
		{
			String str = " {call Maps.getNextHistoryEntry(?)}";
			csts = conn.prepareCall(str);
			csts.setLong(1, lastId );
			rs = csts.executeQuery();
	
			
			long id;
			long logicalId;
			int status;
			long sourceId;
			long reasonId;
			long targetType;
			long subType;
			long timeStamp;
			long entityType;

			if( rs.next() ) 
			{
				id = rs.getLong(1);
				logicalId = rs.getLong(2);
				status = rs.getInt(3);
				sourceId = rs.getLong(4);
				reasonId = rs.getLong(5);
				targetType = rs.getLong(6);
				subType = rs.getLong(7);
				timeStamp = rs.getLong(8);
				entityType = rs.getLong(9);

				event = new HistoricalTopologyEvent(id,logicalId,status,sourceId,
					reasonId,targetType,subType,timeStamp, entityType );
			}

			rs.close();	
			csts.close();
			return event;
		}catch(Exception e){
			handleDatabaseException(conn,csts,rs); 
			throw e;
		}
	} 

	/**
	 * Returns the first row's value, or 0 when the procedure returns no row.
	 */
	public static long getHistoryProcessed(Connection conn) throws Exception
	{
		long retValue=0;
		CallableStatement csts = null;
		ResultSet rs = null;
		String stmt = " {call Maps.GetHistoryProcessed()}";
		try
		{
			csts = conn.prepareCall( stmt );
			rs = csts.executeQuery();
			if (rs.next())
			  retValue = rs.getLong(1);
			rs.close();
			csts.close();
			return retValue;
		}catch(Exception e){
			handleDatabaseException(conn,csts); 
			throw e;
		}
	}

	/**
	 * Records lastId through UpdateHistoryProcessed and passes the updateOnly flag through
	 * unchanged; nothing is committed here.
	 */
	public static void updateHistoryProcessed(long lastId,boolean updateOnly, 
							Connection conn) throws Exception
	{
		CallableStatement csts = null;
		try
		{
			String str = " {call Maps.UpdateHistoryProcessed(?,?)}";
			csts = conn.prepareCall(str);
			csts.setLong(1, lastId );
			csts.setBoolean(2,updateOnly);
			csts.executeUpdate();
			csts.close();
		}catch(Exception e){
			handleDatabaseException(conn,csts); 
			throw e;
		}
	}
	
	/**
	 * Calls ResetHistoryProcessed with the given flag on the caller's connection, without
	 * committing.
	 */
	public static void resetHistoryProcessed(boolean updateOnly,Connection conn) 
		throws Exception
	{
		CallableStatement csts = null;
		try
		{
			String str = " {call Maps.ResetHistoryProcessed(?)}";
			csts = conn.prepareCall(str);
			csts.setBoolean(1,updateOnly);
			csts.executeUpdate();
			csts.close();
		}catch(Exception e){
			handleDatabaseException(conn,csts); 
			throw e;
		}
	}
}
