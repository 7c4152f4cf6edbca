/*
 * Holds the SQL behind the map (atlas) procedures: node, anchor, link and link reference tables,
 * topology reads over the CIM tables, SNMP settings, and the history cursor. Every public method
 * goes through query, update or value, which bind arguments by position, and new rows take ids
 * from the one sequence Maps.s$id. The procedures that apply history changes write each node or
 * anchor change into an event table, and getNodeEvents and getAnchorEvents hand those rows out and
 * empty the tables. Procedures with OUT parameters return them as a one-row result, and
 * columnsOnly keeps H2's column-listing call from writing anything.
 */
package com.novell.managewise.maps.atlasdb;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Set;
import com.novell.managewise.maps.atlasdefs.AtlasDefs;

/**
 * The Maps schema of the topology database and its stored procedures. create() makes the tables
 * of Maps.sql on a database that has none (and the CIM schema first, when that is missing too)
 * and binds every public static method here that is not bound yet as the procedure
 * Maps.&lt;method&gt;. A procedure
 * gets the caller's connection first and the call's arguments after it; the rows it returns have
 * the columns the readers in AtlasDbAccess and DOPDbAccess take.
 */
public class MapsDatabase
{
	/**
	 * Callers append "WHERE ..." directly, which is why the text ends with a blank. The column
	 * order matches NODE_COLUMNS, so node rows and node event rows line up.
	 */
	private static final String NODE = "SELECT id, parentId, typeId, logicalElementId, x, y, viewWidth, viewHeight, name, wallpaper, type, subType FROM Maps.Node ";
	/**
	 * Needs the query to join MW_DBA.t$Class as k; any class not named gives 12002. For example, a
	 * segment whose class is CIM_PPPSegment gets 12010, and addSegment derives its WAN flag from
	 * this value.
	 */
	private static final String SEGMENT_SUBTYPE = "CASE k.ClassName WHEN 'CIM_EthernetSegment' THEN 12003 WHEN 'CIM_TokenRingSegment' THEN 12004 WHEN 'ManageWise_FDDISegment' THEN 12005 "
		+ "WHEN 'ManageWise_FrameRelaySegment' THEN 12012 WHEN 'CIM_PPPSegment' THEN 12010 WHEN 'ManageWise_ATMSegment' THEN 12019 WHEN 'ManageWise_UnknownSegment' THEN 12001 "
		+ "WHEN 'ManageWise_X25Segment' THEN 12009 ELSE 12002 END";
	/**
	 * Needs the computer aliased as u. The IP test comes first, so a computer with both IP and IPX
	 * endpoints gets 11101; one with IPX only gets 11102, and one with neither gets 11008.
	 */
	private static final String COMPUTER_SUBTYPE = "CASE WHEN EXISTS(SELECT 1 FROM CIM.HostedAccessPoint h JOIN CIM.IPProtocolEndpoint e ON e.id$ = h.Dependent WHERE h.Antecedent = u.id$) THEN 11101 "
		+ "WHEN EXISTS(SELECT 1 FROM CIM.HostedAccessPoint h JOIN CIM.IPXProtocolEndpoint e ON e.id$ = h.Dependent WHERE h.Antecedent = u.id$) THEN 11102 ELSE 11008 END";
	/**
	 * Used to copy node rows into Maps.t$NodeEvent, and read back in the same order by
	 * getNodeEvents.
	 */
	private static final String NODE_COLUMNS = "id, parentId, typeId, logicalElementId, x, y, viewWidth, viewHeight, name, wallpaper, type, subType";
	/**
	 * Shared by the anchor readers, the anchor event copies and getAnchorEvents, so all of them
	 * return anchor columns in one order.
	 */
	private static final String ANCHOR_COLUMNS = "id, nodeId, containerId, x, y, logicalElementId, name, viewHeight, viewWidth, type, subType";
	private static final String ANCHOR = "SELECT " + ANCHOR_COLUMNS + " FROM Maps.Anchor ";
	/**
	 * The LEFT JOIN keeps segments that have no user-defined name; the fourth column is then NULL.
	 * DISTINCT removes repeats when a caller's JOIN to Maps.InSegment matches a segment more than
	 * once.
	 */
	private static final String SEGMENT = "SELECT DISTINCT s.id$, s.Name, s.class$, u.name FROM CIM.Segment s LEFT JOIN Maps.t$UserDefinedName u ON u.logicalElementId = s.id$ ";
	/**
	 * The first %s is the service table and the second is extra JOIN/WHERE text, or empty for no
	 * filter. Rows are grouped per computer. A computer with both IP and IPX router services has
	 * two distinct classes, so it gets 11119; with IP routing alone it gets 11117, with IPX alone
	 * 11118, and otherwise 11114.
	 */
	private static final String HOST = "SELECT c.id$, c.Name, CASE WHEN COUNT(DISTINCT k.ClassName) > 1 THEN 11119 WHEN MIN(k.ClassName) = 'CIM_IPRouterService' THEN 11117 "
		+ "WHEN MIN(k.ClassName) = 'CIM_IPXRouterService' THEN 11118 ELSE 11114 END FROM CIM.UnitaryComputerSystem c JOIN CIM.HostedService h ON h.Antecedent = c.id$ "
		+ "JOIN %s v ON v.id$ = h.Dependent JOIN MW_DBA.t$Class k ON k.Id = v.class$ %s GROUP BY c.id$, c.Name";

	/** The databases (by URL) whose schema this process has checked and bound. */
	private static final Set created = new HashSet();

	/**
	 * Synchronized, so two callers on the same database can't both run the scripts. The URL goes
	 * into created only after the commit, so if any step throws, the next call checks and binds
	 * again.
	 */
	static synchronized void create(Connection c) throws Exception
	{
		// The check is done once per database URL, not once per connection.
		String url = c.getMetaData().getURL();
		if (created.contains(url))
			return;
		Statement s = c.createStatement();
		// The metadata lookup is case-sensitive, so the schema and table are given as the database
		// stores them.
		ResultSet r = c.getMetaData().getTables(null, "MAPS", "T$NODE", null);
		if (!r.next())
		{
			r.close();
			r = c.getMetaData().getTables(null, "MW_DBA", "t$Class", null);
			// The CIM schema script runs only when its class table is missing, and always before
			// Maps.sql.
			if (!r.next())
				s.execute("RUNSCRIPT FROM 'classpath:/com/novell/managewise/cim/schema/CIMSchema.sql'");
			s.execute("RUNSCRIPT FROM 'classpath:/com/novell/managewise/maps/atlasdb/Maps.sql'");
			s.execute("RUNSCRIPT FROM 'classpath:/com/novell/managewise/discovery/database/MapsHistory.sql'");
		}
		// Closes the metadata result in both branches: the first one is closed inside the if, and
		// the second lookup's result, or the first when tables exist, is closed here.
		r.close();
		// getDeclaredMethods also returns the private helpers, so the public test keeps only the
		// procedures. IF NOT EXISTS makes it harmless to bind again when another process already
		// did.
		Method[] m = MapsDatabase.class.getDeclaredMethods();
		for (int i = 0; i < m.length; i++)
			if (Modifier.isPublic(m[i].getModifiers()))
				s.execute("CREATE ALIAS IF NOT EXISTS Maps." + m[i].getName() + " FOR '" + MapsDatabase.class.getName() + "." + m[i].getName() + "'");
		s.close();
		// Commits the scripts and aliases before the URL is marked as done.
		c.commit();
		created.add(url);
	}

	/**
	 * Parameters are bound 1-based in array order. The PreparedStatement stays open here, because
	 * under JDBC closing it would also close the returned ResultSet; the caller owns the result.
	 */
	private static ResultSet query(Connection c, String sql, Object[] args) throws SQLException
	{
		PreparedStatement p = c.prepareStatement(sql);
		for (int i = 0; i < args.length; i++)
			p.setObject(i + 1, args[i]);
		return p.executeQuery();
	}

	/**
	 * Closes its statement. It returns the row count, which removeLinkRef uses to tell whether
	 * anything was deleted.
	 */
	private static int update(Connection c, String sql, Object[] args) throws SQLException
	{
		PreparedStatement p = c.prepareStatement(sql);
		for (int i = 0; i < args.length; i++)
			p.setObject(i + 1, args[i]);
		int n = p.executeUpdate();
		p.close();
		return n;
	}

	/**
	 * Returns the first column of the first row, or 0 when there is no row; under JDBC a SQL NULL
	 * also reads as 0. Callers such as nodeFor and anchor treat 0 as "not found".
	 */
	private static long value(Connection c, String sql, Object[] args) throws SQLException
	{
		ResultSet r = query(c, sql, args);
		long v = r.next() ? r.getLong(1) : 0;
		r.close();
		return v;
	}

	/**
	 * Nodes, anchors, links and link references all draw from this one sequence, so their ids
	 * don't collide across tables.
	 */
	private static long nextId(Connection c) throws SQLException
	{
		return value(c, "SELECT NEXT VALUE FOR Maps.s$id", new Object[0]);
	}

	// types

	public static ResultSet getTypeList(Connection c) throws SQLException
	{
		return query(c, "SELECT DISTINCT type FROM Maps.t$AtlasType ORDER BY type", new Object[0]);
	}

	public static ResultSet getTypeIdForType(Connection c, int type) throws SQLException
	{
		// Finds the row of the type whose subType is 11000; getSubType returns all the other rows.
		return query(c, "SELECT typeId FROM Maps.t$AtlasType WHERE type = ? AND subType = 11000", new Object[] {type});
	}

	public static ResultSet getSubType(Connection c) throws SQLException
	{
		return query(c, "SELECT typeId, subType FROM Maps.t$AtlasType WHERE subType <> 11000", new Object[0]);
	}

	/**
	 * Rows with priority 0 or less are left out.
	 */
	public static ResultSet getSubTypePriorities(Connection c) throws SQLException
	{
		return query(c, "SELECT subType, priority FROM Maps.t$AtlasType WHERE priority > 0", new Object[0]);
	}

	// documents, pages and nodes

	public static long insertNode(Connection c, Long id, Long parentId, long typeId, Long logicalElementId, int x, int y,
		int viewWidth, int viewHeight, String name, byte[] wallpaper) throws SQLException
	{
		// The id argument is not read; the node always gets a fresh sequence id, and that id is
		// returned. The ten values follow t$Node's column order. Type and subType are not written;
		// the readers get them from Maps.Node.
		long newId = nextId(c);
		update(c, "INSERT INTO Maps.t$Node VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
			new Object[] {newId, parentId, typeId, logicalElementId, x, y, viewWidth, viewHeight, name, wallpaper});
		return newId;
	}

	public static void updateNode(Connection c, long id, Long parentId, long typeId, Long logicalElementId, int x, int y,
		int viewWidth, int viewHeight, String name, byte[] wallpaper) throws SQLException
	{
		// Writes every column at once, so the caller must pass the current values of any fields it
		// isn't changing.
		update(c, "UPDATE Maps.t$Node SET parentId = ?, typeId = ?, logicalElementId = ?, x = ?, y = ?, viewWidth = ?, viewHeight = ?, name = ?, wallpaper = ? WHERE id = ?",
			new Object[] {parentId, typeId, logicalElementId, x, y, viewWidth, viewHeight, name, wallpaper, id});
	}

	public static void setNodeName(Connection c, long id, String name) throws SQLException
	{
		update(c, "UPDATE Maps.t$Node SET name = ? WHERE id = ?", new Object[] {name, id});
	}

	public static ResultSet getNode(Connection c, long id) throws SQLException
	{
		return query(c, NODE + "WHERE id = ?", new Object[] {id});
	}

	/**
	 * Returns the same columns as getNode.
	 */
	public static ResultSet getAtlasDoc(Connection c, long id) throws SQLException
	{
		return getNode(c, id);
	}

	public static ResultSet getDocumentList(Connection c, int docType, int customDocType) throws SQLException
	{
		// Returns nodes of either document type, in id order.
		return query(c, NODE + "WHERE type IN (?, ?) ORDER BY id", new Object[] {docType, customDocType});
	}

	public static ResultSet getSystemDoc(Connection c, int subType) throws SQLException
	{
		// Returns only ids, one row for each node with that subtype.
		return query(c, "SELECT id FROM Maps.Node WHERE subType = ?", new Object[] {subType});
	}

	public static ResultSet getPageList(Connection c, long docId) throws SQLException
	{
		// Returns the type-10006 nodes whose parent is the document, in id order.
		return query(c, NODE + "WHERE type = 10006 AND parentId = ? ORDER BY id", new Object[] {docId});
	}

	public static ResultSet getNodeByType(Connection c, int type, int subType, long parentId) throws SQLException
	{
		return query(c, NODE + "WHERE type = ? AND subType = ? AND parentId = ?", new Object[] {type, subType, parentId});
	}

	public static ResultSet getNodeForLogicalElement(Connection c, long logicalElementId) throws SQLException
	{
		// Returns the full node columns from Maps.Node, while getNodeIdForLogicalElementId reads
		// only ids from t$Node.
		return query(c, NODE + "WHERE logicalElementId = ?", new Object[] {logicalElementId});
	}

	public static ResultSet getNodeIdForLogicalElementId(Connection c, long logicalElementId) throws SQLException
	{
		return query(c, "SELECT id FROM Maps.t$Node WHERE logicalElementId = ?", new Object[] {logicalElementId});
	}

	/** Returns the node's type and logical element id as the columns of the OUT parameters 2 and 3. */
	public static ResultSet getTypeAndLogicalElementIdForNodeId(Connection c, long id, Integer type, Long logicalElementId) throws SQLException
	{
		// The Integer and Long arguments are not read; they only hold the OUT positions, and the
		// id column in front makes type and logicalElementId columns 2 and 3.
		return query(c, "SELECT id, type, logicalElementId FROM Maps.Node WHERE id = ?", new Object[] {id});
	}

	/** Deletes the node with its anchors, the anchors on it, its links and the link references of those anchors. */
	public static void deleteNode(Connection c, long id) throws SQLException
	{
		// The order of steps matters. The event copies are taken first, because they read
		// Maps.Anchor and Maps.Node, which must still hold the rows. Link references go before the
		// anchors they point to. The array a serves every statement that has two placeholders.
		Object[] a = {id, id};
		update(c, "INSERT INTO Maps.t$AnchorEvent(" + ANCHOR_COLUMNS + ", updateType) SELECT " + ANCHOR_COLUMNS + ", 3 FROM Maps.Anchor WHERE nodeId = ? OR containerId = ?", a);
		nodeEvent(c, id, 3);
		// Removes the references kept on this node when it is a container, and every reference
		// that starts or ends at an anchor being deleted below.
		update(c, "DELETE FROM Maps.t$LinkRef WHERE containerId = ? OR fromAnchorId IN (SELECT id FROM Maps.t$Anchor WHERE nodeId = ? OR containerId = ?) OR toAnchorId IN (SELECT id FROM Maps.t$Anchor WHERE nodeId = ? OR containerId = ?)",
			new Object[] {id, id, id, id, id});
		update(c, "DELETE FROM Maps.t$Anchor WHERE nodeId = ? OR containerId = ?", a);
		update(c, "DELETE FROM Maps.t$Link WHERE fromNodeId = ? OR toNodeId = ?", a);
		update(c, "DELETE FROM Maps.t$Node WHERE id = ?", new Object[] {id});
	}

	/**
	 * Deletes in child-first order and also clears both event tables. Types, user-defined names,
	 * SNMP settings and history are left as they are.
	 */
	public static void TruncateAtlasTables(Connection c) throws SQLException
	{
		Statement s = c.createStatement();
		s.execute("DELETE FROM Maps.t$LinkRef");
		s.execute("DELETE FROM Maps.t$Link");
		s.execute("DELETE FROM Maps.t$Anchor");
		s.execute("DELETE FROM Maps.t$Node");
		s.execute("DELETE FROM Maps.t$NodeEvent");
		s.execute("DELETE FROM Maps.t$AnchorEvent");
		s.close();
	}

	public static void updateOrCreateUserDefinedNameLabel(Connection c, long logicalElementId, String name) throws SQLException
	{
		// The H2 MERGE with KEY replaces the row whose logicalElementId matches, or inserts one.
		// Naming element 7 "Core" twice therefore leaves one row.
		update(c, "MERGE INTO Maps.t$UserDefinedName KEY(logicalElementId) VALUES(?, ?)", new Object[] {logicalElementId, name});
	}

	public static void updateOrCreateUserDefinedNameLabelForSegment(Connection c, long logicalElementId, String name) throws SQLException
	{
		updateOrCreateUserDefinedNameLabel(c, logicalElementId, name);
	}

	public static void updateOrCreateUserDefinedPageName(Connection c, long id, String name) throws SQLException
	{
		setNodeName(c, id, name);
	}

	// anchors, links and link references

	public static long insertAnchor(Connection c, Long id, long nodeId, long containerId, int x, int y) throws SQLException
	{
		// The id argument is not read. The values follow t$Anchor's column order: id, nodeId (the
		// node drawn), containerId (the node it is drawn on), x, y.
		long newId = nextId(c);
		update(c, "INSERT INTO Maps.t$Anchor VALUES(?, ?, ?, ?, ?)", new Object[] {newId, nodeId, containerId, x, y});
		return newId;
	}

	public static void updateAnchor(Connection c, long id, long nodeId, long containerId, long x, int y) throws SQLException
	{
		// Rewrites every column, so the caller passes the current values for any it keeps.
		update(c, "UPDATE Maps.t$Anchor SET nodeId = ?, containerId = ?, x = ?, y = ? WHERE id = ?", new Object[] {nodeId, containerId, x, y, id});
	}

	public static void deleteAnchor(Connection c, long id) throws SQLException
	{
		// References go first, so none is left pointing at the removed anchor.
		update(c, "DELETE FROM Maps.t$LinkRef WHERE fromAnchorId = ? OR toAnchorId = ?", new Object[] {id, id});
		update(c, "DELETE FROM Maps.t$Anchor WHERE id = ?", new Object[] {id});
	}

	public static ResultSet GetAnchors(Connection c, long containerId) throws SQLException
	{
		// Selects by the container the anchors sit on; GetAnchorsForNode selects by the node that
		// is drawn.
		return query(c, ANCHOR + "WHERE containerId = ? ORDER BY id", new Object[] {containerId});
	}

	public static ResultSet GetAnchorsForNode(Connection c, long nodeId) throws SQLException
	{
		return query(c, ANCHOR + "WHERE nodeId = ? ORDER BY id", new Object[] {nodeId});
	}

	public static ResultSet getAnchorListForNode(Connection c, long nodeId) throws SQLException
	{
		// Returns only the anchor id and its container, one row per place the node is shown.
		return query(c, "SELECT id, containerId FROM Maps.t$Anchor WHERE nodeId = ?", new Object[] {nodeId});
	}

	public static long insertLink(Connection c, Long id, long fromNodeId, long toNodeId) throws SQLException
	{
		long newId = nextId(c);
		// The id argument is not read; a fresh sequence id is returned.
		update(c, "INSERT INTO Maps.t$Link VALUES(?, ?, ?)", new Object[] {newId, fromNodeId, toNodeId});
		return newId;
	}

	public static void updateLink(Connection c, long id, long toNodeId, long fromNodeId) throws SQLException
	{
		// The method takes toNodeId before fromNodeId, and the array puts them in the statement's
		// order, so the names line up.
		update(c, "UPDATE Maps.t$Link SET fromNodeId = ?, toNodeId = ? WHERE id = ?", new Object[] {fromNodeId, toNodeId, id});
	}

	public static void deleteLink(Connection c, long id) throws SQLException
	{
		update(c, "DELETE FROM Maps.t$Link WHERE id = ?", new Object[] {id});
	}

	public static long insertLinkRef(Connection c, Long id, long containerId, long fromAnchorId, long toAnchorId) throws SQLException
	{
		long newId = nextId(c);
		// The id argument is not read. The values follow t$LinkRef's order: id, containerId,
		// fromAnchorId, toAnchorId.
		update(c, "INSERT INTO Maps.t$LinkRef VALUES(?, ?, ?, ?)", new Object[] {newId, containerId, fromAnchorId, toAnchorId});
		return newId;
	}

	public static void updateLinkRef(Connection c, long id, long containerId, long fromAnchorId, long toAnchorId) throws SQLException
	{
		// Rewrites all three references of the row with the given id.
		update(c, "UPDATE Maps.t$LinkRef SET containerId = ?, fromAnchorId = ?, toAnchorId = ? WHERE id = ?", new Object[] {containerId, fromAnchorId, toAnchorId, id});
	}

	public static void deleteLinkRef(Connection c, long id) throws SQLException
	{
		update(c, "DELETE FROM Maps.t$LinkRef WHERE id = ?", new Object[] {id});
	}

	public static ResultSet getLinkRefs(Connection c, long containerId) throws SQLException
	{
		// Returns every reference kept on one container, with no ordering.
		return query(c, "SELECT id, containerId, fromAnchorId, toAnchorId FROM Maps.t$LinkRef WHERE containerId = ?", new Object[] {containerId});
	}

	// the topology: a computer is in a segment when one of its access points is

	public static ResultSet getSegmentList(Connection c, int internalSegmentClassId) throws SQLException
	{
		// Lists every segment except those of the one class id the caller passes.
		return query(c, SEGMENT + "WHERE s.class$ <> ?", new Object[] {internalSegmentClassId});
	}

	public static ResultSet getSegmentsForRouter(Connection c, long computerId) throws SQLException
	{
		// Maps.InSegment pairs computers with segments. SEGMENT's DISTINCT collapses several
		// matches of one segment.
		return query(c, SEGMENT + "JOIN Maps.InSegment i ON i.segmentId = s.id$ WHERE i.computerId = ?", new Object[] {computerId});
	}

	public static ResultSet getSegmentsForComputer(Connection c, long computerId) throws SQLException
	{
		// Returns the same rows as getSegmentsForRouter.
		return getSegmentsForRouter(c, computerId);
	}

	public static ResultSet getAllSegmentsForBridge(Connection c, long computerId) throws SQLException
	{
		// Returns the same rows as getSegmentsForRouter.
		return getSegmentsForRouter(c, computerId);
	}

	/** Computers hosting a router service, with the node subtype of the kind of router. */
	public static ResultSet getRouterList(Connection c) throws SQLException
	{
		// The empty second argument leaves HOST without a filter, so every computer hosting a
		// router service is listed.
		return query(c, String.format(HOST, "CIM.RouterService", ""), new Object[0]);
	}

	public static ResultSet getRoutersForSegment(Connection c, long segmentId) throws SQLException
	{
		// The extra text both joins Maps.InSegment and supplies the WHERE, which comes before
		// HOST's GROUP BY.
		return query(c, String.format(HOST, "CIM.RouterService", "JOIN Maps.InSegment i ON i.computerId = c.id$ WHERE i.segmentId = ?"),
			new Object[] {segmentId});
	}

	public static ResultSet getAllBridges(Connection c) throws SQLException
	{
		// Uses the same HOST query with bridge services, so the third column is worked out from
		// bridge classes instead.
		return query(c, String.format(HOST, "CIM.BridgeService", ""), new Object[0]);
	}

	public static ResultSet getComputersForSegment(Connection c, long segmentId) throws SQLException
	{
		// DISTINCT keeps a computer to one row even when several of its access points are in the
		// segment.
		return query(c, "SELECT DISTINCT computerId FROM Maps.InSegment WHERE segmentId = ?", new Object[] {segmentId});
	}

	/**
	 * Gives every computer of the CIM segment a node (an IP or IPX workstation by its access
	 * points, unless it has one already) and anchors each node in the segment's node once.
	 */
	public static void PopulateSegment(Connection c, long segmentId, long segmentNodeId) throws SQLException
	{
		// The third column is the workstation subtype from COMPUTER_SUBTYPE. Nodes and anchors
		// made here get no event rows; addSegment records only the segment node.
		ResultSet r = query(c, "SELECT DISTINCT i.computerId, u.Name, " + COMPUTER_SUBTYPE
			+ " FROM Maps.InSegment i JOIN CIM.UnitaryComputerSystem u ON u.id$ = i.computerId WHERE i.segmentId = ?", new Object[] {segmentId});
		while (r.next())
		{
			long computerId = r.getLong(1);
			// value returns 0 when the computer has no node yet.
			long node = value(c, "SELECT id FROM Maps.t$Node WHERE logicalElementId = ?", new Object[] {computerId});
			// New computer nodes take the CIM name, not a user-defined one, and sit at position
			// 0,0 with no parent.
			if (node == 0)
				node = insertNode(c, null, null, value(c, "SELECT typeId FROM Maps.t$AtlasType WHERE subType = ?", new Object[] {r.getInt(3)}),
					computerId, 0, 0, 0, 0, r.getString(2), null);
			// Checking the count first means calling this again for the same segment adds no
			// second anchor.
			if (value(c, "SELECT COUNT(*) FROM Maps.t$Anchor WHERE nodeId = ? AND containerId = ?", new Object[] {node, segmentNodeId}) == 0)
				insertAnchor(c, null, node, segmentNodeId, 0, 0);
		}
		r.close();
	}

	// the attributes of computers and segments

	private static final String ENDPOINTS = "SELECT e.Address FROM CIM.HostedAccessPoint h JOIN %s e ON e.id$ = h.Dependent WHERE h.Antecedent = ? %s ORDER BY e.id$";
	/**
	 * Matches endpoints that are part of an internal segment. It is combined with AND or AND NOT
	 * to split a computer's IPX addresses into internal ones and the rest.
	 */
	private static final String INTERNAL = "e.id$ IN (SELECT i.PartComponent FROM \"ManageWise\".InInternalSegment i)";

	public static ResultSet getIPAddressForComputerSystem(Connection c, long computerId) throws SQLException
	{
		return query(c, String.format(ENDPOINTS, "CIM.IPProtocolEndpoint", ""), new Object[] {computerId});
	}

	public static ResultSet getIPXAddressForComputerSystem(Connection c, long computerId) throws SQLException
	{
		// Leaves out the internal IPX addresses, which getInternalIPXAddressForComputerSystem
		// returns.
		return query(c, String.format(ENDPOINTS, "CIM.IPXProtocolEndpoint", "AND NOT " + INTERNAL), new Object[] {computerId});
	}

	public static ResultSet getInternalIPXAddressForComputerSystem(Connection c, long computerId) throws SQLException
	{
		return query(c, String.format(ENDPOINTS, "CIM.IPXProtocolEndpoint", "AND " + INTERNAL), new Object[] {computerId});
	}

	public static ResultSet getMacAddressForComputerSystem(Connection c, long computerId) throws SQLException
	{
		return query(c, String.format(ENDPOINTS, "CIM.L2ProtocolEndpoint", ""), new Object[] {computerId});
	}

	public static ResultSet getMacAddressForComputerSystemBoundToSegment(Connection c, long computerId, long segmentId) throws SQLException
	{
		// The computer binds the first placeholder (h.Antecedent) and the segment the second,
		// because the added subquery follows it in ENDPOINTS.
		return query(c, String.format(ENDPOINTS, "CIM.L2ProtocolEndpoint", "AND e.id$ IN (SELECT PartComponent FROM CIM.InSegment WHERE GroupComponent = ?)"),
			new Object[] {computerId, segmentId});
	}

	/** Each address of a computer with the segment of its interface (it, or the link endpoint it is bound to, is in the segment) and its kind. */
	public static ResultSet getNetworkInfoForComputersSystem(Connection c, long computerId) throws SQLException
	{
		// Column 2 is the smallest segment holding the endpoint, or an endpoint it is bound to;
		// with none, it is the endpoint's own id. Column 3 is padded to six characters. INTIPX is
		// tested before IPX, so an internal IPX endpoint is never labelled IPX, and unmatched
		// classes give their class name.
		return query(c, "SELECT e.Address, COALESCE((SELECT MIN(i.GroupComponent) FROM CIM.InSegment i WHERE i.PartComponent = e.id$"
			+ " OR i.PartComponent IN (SELECT b.Antecedent FROM CIM.BindsTo b WHERE b.Dependent = e.id$)), e.id$), CASE"
			+ " WHEN k.ClassName = 'CIM_IPProtocolEndpoint' THEN 'IP    ' WHEN k.ClassName = 'CIM_IPXProtocolEndpoint' AND " + INTERNAL + " THEN 'INTIPX'"
			+ " WHEN k.ClassName = 'CIM_IPXProtocolEndpoint' THEN 'IPX   ' WHEN e.id$ IN (SELECT id$ FROM CIM.L2ProtocolEndpoint) THEN 'MAC   ' ELSE k.ClassName END"
			+ " FROM CIM.HostedAccessPoint h JOIN CIM.ProtocolEndpoint e ON e.id$ = h.Dependent JOIN MW_DBA.t$Class k ON k.Id = e.class$ WHERE h.Antecedent = ? ORDER BY e.id$",
			new Object[] {computerId});
	}

	public static ResultSet getOSForComputerSystem(Connection c, long computerId) throws SQLException
	{
		// Returns one row per running operating system related to the computer.
		return query(c, "SELECT o.Name FROM CIM.RunningOS r JOIN CIM.OperatingSystem o ON o.id$ = r.Antecedent WHERE r.Dependent = ?", new Object[] {computerId});
	}

	public static ResultSet getHostedServicesForComputer(Connection c, long computerId) throws SQLException
	{
		// Returns the class name of each hosted service, in service id order.
		return query(c, "SELECT t.ClassName FROM CIM.HostedService h JOIN CIM.Service v ON v.id$ = h.Dependent JOIN MW_DBA.t$Class t ON t.Id = v.class$ WHERE h.Antecedent = ? ORDER BY v.id$", new Object[] {computerId});
	}

	public static ResultSet getMIBServiceData(Connection c, long computerId) throws SQLException
	{
		return query(c, "SELECT m.MIBModuleName FROM CIM.HostedService h JOIN \"ManageWise\".MIBService m ON m.id$ = h.Dependent WHERE h.Antecedent = ?", new Object[] {computerId});
	}

	/** The labels that designate a computer: id, class and text. */
	public static ResultSet getNamesForUnitaryComputerSystem(Connection c, long computerId) throws SQLException
	{
		// Column 2 is the label's class id, which tells the kinds of names apart.
		return query(c, "SELECT l.id$, l.class$, l.Label FROM \"ManageWise\".Label l JOIN \"ManageWise\".Designates d ON d.Designation = l.id$ WHERE d.Host = ?", new Object[] {computerId});
	}

	public static ResultSet getCIMSegmentInfo(Connection c, long segmentId) throws SQLException
	{
		// Returns the segment's own name, not a user-defined one, together with its class name.
		return query(c, "SELECT s.Name, k.ClassName FROM CIM.Segment s JOIN MW_DBA.t$Class k ON k.Id = s.class$ WHERE s.id$ = ?", new Object[] {segmentId});
	}

	/** The class and address of each network-layer endpoint in a segment. */
	public static ResultSet getIPAndIPXAddressesForSegment(Connection c, long segmentId) throws SQLException
	{
		// Only network-layer endpoints of the segment are listed; link-layer endpoints are not in
		// L3ProtocolEndpoint.
		return query(c, "SELECT e.class$, e.Address FROM CIM.InSegment i JOIN CIM.L3ProtocolEndpoint e ON e.id$ = i.PartComponent WHERE i.GroupComponent = ? ORDER BY e.id$",
			new Object[] {segmentId});
	}

	/** The class name and number of each network that endpoints of a segment are in. */
	public static ResultSet getIPAndIPXNetworkAddresses(Connection c, long segmentId) throws SQLException
	{
		// UNION ALL gathers IP and IPX networks into one table with a common column set. DISTINCT
		// drops a network that several endpoints of the segment share.
		return query(c, "SELECT DISTINCT k.ClassName, n.NetworkNumber FROM CIM.InSegment i JOIN CIM.InLogicalNetwork l ON l.PartComponent = i.PartComponent"
			+ " JOIN (SELECT id$, class$, NetworkNumber FROM CIM.IPNetwork UNION ALL SELECT id$, class$, NetworkNumber FROM CIM.IPXNetwork) n ON n.id$ = l.GroupComponent"
			+ " JOIN MW_DBA.t$Class k ON k.Id = n.class$ WHERE i.GroupComponent = ?", new Object[] {segmentId});
	}

	// find: the nodes of the computers and the CIM segments of an address or a name, and their anchors

	private static final String HOST_OF = "SELECT DISTINCT n.id FROM %s e JOIN CIM.HostedAccessPoint h ON h.Dependent = e.id$ JOIN Maps.t$Node n ON n.logicalElementId = h.Antecedent WHERE e.Address = ?";
	/**
	 * HOST_OF returns only computers that already have a node, and gives node ids. SEGMENT_OF
	 * returns CIM segment ids. Both match the address exactly.
	 */
	private static final String SEGMENT_OF = "SELECT DISTINCT i.GroupComponent FROM %s e JOIN CIM.InSegment i ON i.PartComponent = e.id$ WHERE e.Address = ?";

	public static ResultSet getComputerSystemForIPAddress(Connection c, String address) throws SQLException
	{
		// Returns node ids for the computers hosting that IP address.
		return query(c, String.format(HOST_OF, "CIM.IPProtocolEndpoint"), new Object[] {address});
	}

	public static ResultSet getComputerForIPXAddress(Connection c, String address) throws SQLException
	{
		return query(c, String.format(HOST_OF, "CIM.IPXProtocolEndpoint"), new Object[] {address});
	}

	public static ResultSet getComputerForMACAddress(Connection c, String address) throws SQLException
	{
		// Returns node ids for the computers hosting that MAC address.
		return query(c, String.format(HOST_OF, "CIM.L2ProtocolEndpoint"), new Object[] {address});
	}

	public static ResultSet getSegmentForIpAddress(Connection c, String address) throws SQLException
	{
		// Returns CIM segment ids, not node ids.
		return query(c, String.format(SEGMENT_OF, "CIM.IPProtocolEndpoint"), new Object[] {address});
	}

	public static ResultSet getSegmentForIpxAddress(Connection c, String address) throws SQLException
	{
		return query(c, String.format(SEGMENT_OF, "CIM.IPXProtocolEndpoint"), new Object[] {address});
	}

	public static ResultSet getSegmentForMacAddress(Connection c, String address) throws SQLException
	{
		return query(c, String.format(SEGMENT_OF, "CIM.L2ProtocolEndpoint"), new Object[] {address});
	}

	/** The computer nodes whose name matches the pattern. */
	public static ResultSet getComputerSystemForName(Connection c, String pattern) throws SQLException
	{
		// The caller supplies any LIKE wildcards; a pattern without them matches the exact name
		// only.
		return query(c, "SELECT id FROM Maps.Node WHERE type = 10009 AND name LIKE ? ORDER BY id", new Object[] {pattern});
	}

	/** The anchors of a CIM segment's node on the pages. */
	public static ResultSet getSegmentsForCIMSegment(Connection c, long segmentId, long computerId) throws SQLException
	{
		return query(c, ANCHOR + "WHERE logicalElementId = ? ORDER BY id", new Object[] {segmentId});
	}

	public static ResultSet getAnchorForNode(Connection c, long nodeId) throws SQLException
	{
		// Returns the same rows as GetAnchorsForNode.
		return GetAnchorsForNode(c, nodeId);
	}

	// SNMP settings: row 0 holds the global ones, a computer's own row is keyed by its id

	/** The communities (its own, else its SNMP agent's) and the id of the settings that apply. */
	public static ResultSet getSNMPAttribsForComputer(Connection c, long computerId) throws SQLException
	{
		// The computer id binds all three placeholders. Joining from (SELECT 1) yields one row
		// even with no settings row. scpId <> 0 keeps the global row from matching a computer id
		// of 0. With no own row, the communities come from the lowest SNMP agent value and column
		// 3 is 0, meaning the global settings apply.
		return query(c, "SELECT COALESCE(p.readCommunity, (SELECT MIN(a.ReadCommunity) FROM CIM.HostedService h JOIN CIM.SNMPAgent a ON a.id$ = h.Dependent WHERE h.Antecedent = ?)),"
			+ " COALESCE(p.writeCommunity, (SELECT MIN(a.WriteCommunity) FROM CIM.HostedService h JOIN CIM.SNMPAgent a ON a.id$ = h.Dependent WHERE h.Antecedent = ?)), COALESCE(p.scpId, 0)"
			+ " FROM (SELECT 1) LEFT JOIN Maps.t$SNMPCommParameters p ON p.scpId = ? AND p.scpId <> 0", new Object[] {computerId, computerId, computerId});
	}

	public static ResultSet getSNMPCommParameters(Connection c, long scpId) throws SQLException
	{
		// Returns the whole settings row, or no row when the id has none.
		return query(c, "SELECT * FROM Maps.t$SNMPCommParameters WHERE scpId = ?", new Object[] {scpId});
	}

	public static void setSNMPAttributes(Connection c, long computerId, String writeCommunity, String readCommunity, int ipPort, int ipxPort, int timeOut,
		int retries, int writeAuthentication, int readAuthentication, boolean useCustomCommData, boolean useCustomAuthData) throws SQLException
	{
		// MERGE on scpId replaces the computer's row or adds it. The values follow the table's
		// column order, which differs from the method's parameter order; for example,
		// useCustomCommData goes second.
		update(c, "MERGE INTO Maps.t$SNMPCommParameters KEY(scpId) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] {computerId, useCustomCommData, timeOut, retries,
			ipPort, ipxPort, readAuthentication, writeAuthentication, readCommunity, writeCommunity, useCustomAuthData});
	}

	public static ResultSet getGlobalSNMPParams(Connection c) throws SQLException
	{
		// The global settings are the row whose scpId is 0.
		return getSNMPCommParameters(c, 0);
	}

	public static void updateGlobalSNMPParams(Connection c, int timeOut, int retries, int ipPort, int ipxPort, int readAuthentication, int writeAuthentication,
		String readCommunity, String writeCommunity) throws SQLException
	{
		// Only changes an existing row 0; if there is none, nothing is written.
		update(c, "UPDATE Maps.t$SNMPCommParameters SET TimeOut = ?, Retries = ?, IP_Port = ?, IPX_Port = ?, read_authentication = ?, write_authentication = ?,"
			+ " readCommunity = ?, writeCommunity = ? WHERE scpId = 0", new Object[] {timeOut, retries, ipPort, ipxPort, readAuthentication, writeAuthentication, readCommunity, writeCommunity});
	}

	// RMON agents, switches and links

	private static final String RMON = " FROM CIM.UnitaryComputerSystem u JOIN CIM.HostedService h ON h.Antecedent = u.id$"
		+ " JOIN CIM.RMONService v ON v.id$ = h.Dependent LEFT JOIN Maps.t$UserDefinedName n ON n.logicalElementId = u.id$ ";

	/** The computers of a segment with an RMON service: map node id, CIM id, name and the service's class, once per service. */
	public static ResultSet ComputerSystemIdsWithRMONService(Connection c, long segmentId) throws SQLException
	{
		// Column 1 is the lowest node id of the computer, NULL if it has none. There is one row
		// per RMON service, so a computer with two services is listed twice.
		return query(c, "SELECT (SELECT MIN(m.id) FROM Maps.t$Node m WHERE m.logicalElementId = u.id$), u.id$, COALESCE(n.name, u.Name), v.class$" + RMON + "WHERE u.id$ IN (SELECT computerId FROM Maps.InSegment WHERE segmentId = ?) ORDER BY u.id$",
			new Object[] {segmentId});
	}

	public static ResultSet getRMONClasses(Connection c, long computerId) throws SQLException
	{
		// Returns one row per RMON service of the computer, with the user-defined name before the
		// CIM name.
		return query(c, "SELECT u.id$, COALESCE(n.name, u.Name), v.class$" + RMON + "WHERE u.id$ = ?", new Object[] {computerId});
	}

	public static ResultSet getSwitchesForSegment(Connection c, long segmentId) throws SQLException
	{
		// Uses the bridge-service HOST query filtered to the segment's computers.
		return query(c, String.format(HOST, "CIM.BridgeService", "JOIN Maps.InSegment i ON i.computerId = c.id$ WHERE i.segmentId = ?"), new Object[] {segmentId});
	}

	/** The anchors of the computers of a CIM segment in the segment's node. */
	public static ResultSet getComputerSystemsForCIMSegment(Connection c, long segmentId) throws SQLException
	{
		// Finds the segment's node through its logical element id and lists what is drawn on it.
		return query(c, ANCHOR + "WHERE containerId IN (SELECT id FROM Maps.t$Node WHERE logicalElementId = ?) ORDER BY id", new Object[] {segmentId});
	}

	public static ResultSet getLinkForNodeIds(Connection c, long nodeId, long otherNodeId) throws SQLException
	{
		// Matches the link in either direction, with the two ids bound twice in swapped order.
		return query(c, "SELECT id, fromNodeId, toNodeId FROM Maps.t$Link WHERE (fromNodeId = ? AND toNodeId = ?) OR (fromNodeId = ? AND toNodeId = ?)",
			new Object[] {nodeId, otherNodeId, otherNodeId, nodeId});
	}

	public static ResultSet getLinksForaNode(Connection c, long nodeId) throws SQLException
	{
		// Returns links that start or end at the node.
		return query(c, "SELECT id, fromNodeId, toNodeId FROM Maps.t$Link WHERE fromNodeId = ? OR toNodeId = ?", new Object[] {nodeId, nodeId});
	}

	/** The anchors of the segment nodes linked to a node. */
	public static ResultSet getSegmentsForNode(Connection c, long nodeId, long docId) throws SQLException
	{
		// Only anchors of type-10003 nodes are returned. The UNION collects the nodes linked in
		// either direction and drops repeats.
		return query(c, ANCHOR + "WHERE type = 10003 AND nodeId IN (SELECT toNodeId FROM Maps.t$Link WHERE fromNodeId = ? UNION SELECT fromNodeId FROM Maps.t$Link WHERE toNodeId = ?)"
			+ " ORDER BY id", new Object[] {nodeId, nodeId});
	}

	/** The anchor, in a segment's node, of the computer with a MAC address. */
	public static ResultSet getNodeForMACAddress(Connection c, String address, long segmentNodeId) throws SQLException
	{
		// Returns nothing when the computer with that MAC address isn't anchored in that segment
		// node.
		return query(c, ANCHOR + "WHERE logicalElementId IN (SELECT h.Antecedent FROM CIM.L2ProtocolEndpoint e JOIN CIM.HostedAccessPoint h ON h.Dependent = e.id$ WHERE e.Address = ?)"
			+ " AND containerId = ?", new Object[] {address, segmentNodeId});
	}

	public static ResultSet getAtlasObjectIdsForCIMObject(Connection c, long cimId) throws SQLException
	{
		// Returns the same rows as getNodeIdForLogicalElementId.
		return getNodeIdForLogicalElementId(c, cimId);
	}

	public static ResultSet getAnchor(Connection c, long logicalElementId) throws SQLException
	{
		// Returns every anchor of the CIM object's nodes, on any container, in id order.
		return query(c, ANCHOR + "WHERE logicalElementId = ? ORDER BY id", new Object[] {logicalElementId});
	}

	public static ResultSet getAnchorForLogicalElement(Connection c, long logicalElementId) throws SQLException
	{
		// Returns the same rows as getAnchor.
		return getAnchor(c, logicalElementId);
	}

	/** The anchors of the computer that a directory-service name designates. */
	public static ResultSet getAnchorForNDSName(Connection c, String name) throws SQLException
	{
		// The name must match the label exactly; no pattern is applied.
		return query(c, ANCHOR + "WHERE logicalElementId IN (SELECT d.Host FROM \"ManageWise\".Designates d JOIN \"ManageWise\".NDSName l ON l.id$ = d.Designation WHERE l.Label = ?)"
			+ " ORDER BY id", new Object[] {name});
	}

	public static ResultSet ifAtlasComputerForSegment(Connection c, long computerId, long segmentNodeId) throws SQLException
	{
		// Returns a row when the computer is anchored in the segment's node, and no row when it
		// isn't.
		return query(c, ANCHOR + "WHERE logicalElementId = ? AND containerId = ?", new Object[] {computerId, segmentNodeId});
	}

	public static ResultSet getWallPaper(Connection c, long id) throws SQLException
	{
		// Returns only the wallpaper bytes of the node, or no row when the id is unknown.
		return query(c, "SELECT wallpaper FROM Maps.t$Node WHERE id = ?", new Object[] {id});
	}

	public static ResultSet GetSegmentName(Connection c, long segmentId) throws SQLException
	{
		// Prefers the name the user gave the segment over its CIM name.
		return query(c, "SELECT COALESCE(n.name, s.Name) FROM CIM.Segment s LEFT JOIN Maps.t$UserDefinedName n ON n.logicalElementId = s.id$ WHERE s.id$ = ?",
			new Object[] {segmentId});
	}

	public static ResultSet getSubClassTypeForSegment(Connection c, long segmentId) throws SQLException
	{
		// Returns the class id, not the class name.
		return query(c, "SELECT class$ FROM CIM.Segment WHERE id$ = ?", new Object[] {segmentId});
	}

	/** The name a computer is known by: the one given it, else its DNS, directory-service, system name or its own. */
	public static String GetPrioritizedName(Connection c, long computerId) throws SQLException
	{
		// COALESCE takes the first non-NULL source in order, and MIN picks the alphabetically
		// smallest label when there are several. For example, with no given name and no DNS name
		// but one directory-service label, that label is returned. The computer id binds all five
		// placeholders.
		ResultSet r = query(c, "SELECT COALESCE((SELECT name FROM Maps.t$UserDefinedName WHERE logicalElementId = ?), (SELECT MIN(l.Label) FROM \"ManageWise\".Designates d"
			+ " JOIN \"ManageWise\".Label l ON l.id$ = d.Designation JOIN MW_DBA.t$Class k ON k.Id = l.class$ WHERE d.Host = ? AND k.ClassName = 'ManageWise_DNSName'),"
			+ " (SELECT MIN(l.Label) FROM \"ManageWise\".Designates d JOIN \"ManageWise\".NDSName l ON l.id$ = d.Designation WHERE d.Host = ?),"
			+ " (SELECT MIN(l.Label) FROM \"ManageWise\".Designates d JOIN \"ManageWise\".SystemName l ON l.id$ = d.Designation WHERE d.Host = ?),"
			+ " (SELECT Name FROM CIM.LogicalElement WHERE id$ = ?))", new Object[] {computerId, computerId, computerId, computerId, computerId});
		// NULL, and so null, when every source is empty.
		String name = r.next() ? r.getString(1) : null;
		r.close();
		return name;
	}

	/** Places the anchors in a segment's node in rows width wide, xStep and yStep apart. */
	public static void doAnchorLayout(Connection c, int width, int xStep, int yStep, long segmentNodeId) throws SQLException
	{
		// Anchors are placed in id order, so the layout repeats for the same set. xStep must be
		// positive; with 0 the division throws. For width 400 and xStep 100, perRow is 4, and the
		// anchor at index 5 goes to x = 100 and y = yStep.
		ResultSet r = query(c, "SELECT id FROM Maps.t$Anchor WHERE containerId = ? ORDER BY id", new Object[] {segmentNodeId});
		int perRow = Math.max(1, width / xStep);
		for (int i = 0; r.next(); i++)
			update(c, "UPDATE Maps.t$Anchor SET x = ?, y = ? WHERE id = ?", new Object[] {i % perRow * xStep, i / perRow * yStep, r.getLong(1)});
		r.close();
	}

	/** The id and the name shown for a CIM object: the name the user gave it, else its own. */
	public static ResultSet getNamesForCIMId(Connection c, long cimId) throws SQLException
	{
		return query(c, "SELECT e.id$, COALESCE(u.name, e.Name) FROM CIM.LogicalElement e LEFT JOIN Maps.t$UserDefinedName u ON u.logicalElementId = e.id$ WHERE e.id$ = ?",
			new Object[] {cimId});
	}

	// the dynamic object processor: it turns the history into changes of the atlas, each of
	// which is recorded as an event (update type 1 added, 2 modified, 3 deleted) until it is read

	private static void nodeEvent(Connection c, long id, int updateType) throws SQLException
	{
		// Copies the node's current row, so it must run while the node still exists; for an id
		// with no node it inserts nothing.
		update(c, "INSERT INTO Maps.t$NodeEvent(" + NODE_COLUMNS + ", updateType) SELECT " + NODE_COLUMNS + ", ? FROM Maps.Node WHERE id = ?", new Object[] {updateType, id});
	}

	private static void anchorEvent(Connection c, long anchorId, int updateType) throws SQLException
	{
		// Copies the anchor's current row; it must run before deleteAnchor, as removeAnchor and
		// moveComputer do.
		update(c, "INSERT INTO Maps.t$AnchorEvent(" + ANCHOR_COLUMNS + ", updateType) SELECT " + ANCHOR_COLUMNS + ", ? FROM Maps.Anchor WHERE id = ?", new Object[] {updateType, anchorId});
	}

	/** H2 calls a procedure that returns rows once more to learn its columns; that call changes nothing. */
	private static boolean columnsOnly(Connection c) throws SQLException
	{
		// Every procedure that writes checks this first and, for that call, only returns rows of
		// the same shape.
		return c.getMetaData().getURL().equals("jdbc:columnlist:connection");
	}

	/** The row of OUT parameters: column k is parameter k. */
	private static ResultSet out(Connection c, long cimId, long id, String name, boolean isWan) throws SQLException
	{
		// The casts fix the column types as BIGINT, BIGINT, VARCHAR and BOOLEAN, even when values
		// are NULL, so the column-listing call sees the same shape as a real one. addSegment,
		// renameSegment, addComputer, alterComputer and deleteLogicalElement return through this.
		return query(c, "SELECT CAST(? AS BIGINT), CAST(? AS BIGINT), CAST(? AS VARCHAR), CAST(? AS BOOLEAN)", new Object[] {cimId, id, name, isWan});
	}

	private static long typeIdForSubType(Connection c, int subType) throws SQLException
	{
		// Gives 0 when no type has that subtype.
		return value(c, "SELECT typeId FROM Maps.t$AtlasType WHERE subType = ?", new Object[] {subType});
	}

	private static long nodeFor(Connection c, long logicalElementId) throws SQLException
	{
		// Gives 0 when the logical element has no node.
		return value(c, "SELECT id FROM Maps.t$Node WHERE logicalElementId = ?", new Object[] {logicalElementId});
	}

	private static long anchor(Connection c, long pageId, long nodeId) throws SQLException
	{
		// Gives 0 when the node isn't anchored on that container.
		return value(c, "SELECT id FROM Maps.t$Anchor WHERE containerId = ? AND nodeId = ?", new Object[] {pageId, nodeId});
	}

	/** Gives a CIM segment its node, with the computers in it, unless it has one. */
	public static ResultSet addSegment(Connection c, long cimId, Long id, String name, Boolean isWan) throws SQLException
	{
		// The id and name arguments are not read; they hold the OUT positions. The row gives the
		// name shown (the user's, else the CIM one) and the subtype from SEGMENT_SUBTYPE.
		ResultSet r = query(c, "SELECT COALESCE(n.name, s.Name), " + SEGMENT_SUBTYPE + " FROM CIM.Segment s JOIN MW_DBA.t$Class k ON k.Id = s.class$"
			+ " LEFT JOIN Maps.t$UserDefinedName n ON n.logicalElementId = s.id$ WHERE s.id$ = ?", new Object[] {cimId});
		// An unknown segment, like the column-listing call, returns node 0 and changes nothing.
		if (columnsOnly(c) || !r.next())
			return out(c, cimId, 0, null, false);
		String segmentName = r.getString(1);
		int subType = r.getInt(2);
		r.close();
		long node = nodeFor(c, cimId);
		// A segment that already has a node keeps it and gets no new event; only its id and name
		// are returned.
		if (node == 0)
		{
			node = insertNode(c, null, null, typeIdForSubType(c, subType), cimId, 0, 0, 0, 0, segmentName, null);
			// Fills the new segment node with its computers before the node event is written.
			PopulateSegment(c, cimId, node);
			nodeEvent(c, node, 1);
		}
		// The WAN flag is true when the subtype equals one of the three AtlasDefs datalink
		// constants named.
		return out(c, cimId, node, segmentName, subType == AtlasDefs.DATALINK_PPP || subType == AtlasDefs.DATALINK_FRAME_RELAY || subType == AtlasDefs.DATALINK_X25);
	}

	public static ResultSet renameSegment(Connection c, long cimId, Long id, String name) throws SQLException
	{
		// Returns node 0 without writing when the segment has no node. The flag is always false
		// here, unlike addSegment.
		long node = nodeFor(c, cimId);
		ResultSet r = query(c, "SELECT COALESCE(n.name, s.Name) FROM CIM.Segment s LEFT JOIN Maps.t$UserDefinedName n ON n.logicalElementId = s.id$ WHERE s.id$ = ?",
			new Object[] {cimId});
		if (columnsOnly(c) || node == 0 || !r.next())
			return out(c, cimId, 0, null, false);
		String segmentName = r.getString(1);
		r.close();
		// Writes the current shown name, user-defined first, into the node, then records a change
		// event.
		setNodeName(c, node, segmentName);
		nodeEvent(c, node, 2);
		return out(c, cimId, node, segmentName, false);
	}

	/** Gives a CIM computer its node and anchors it in the nodes of its segments. */
	public static ResultSet addComputer(Connection c, long cimId, Long id, String name) throws SQLException
	{
		// The row gives the name shown and the workstation subtype from COMPUTER_SUBTYPE.
		ResultSet r = query(c, "SELECT COALESCE(n.name, u.Name), " + COMPUTER_SUBTYPE + " FROM CIM.UnitaryComputerSystem u"
			+ " LEFT JOIN Maps.t$UserDefinedName n ON n.logicalElementId = u.id$ WHERE u.id$ = ?", new Object[] {cimId});
		if (columnsOnly(c) || !r.next())
			return out(c, cimId, 0, null, false);
		String computerName = r.getString(1);
		int subType = r.getInt(2);
		r.close();
		long node = nodeFor(c, cimId);
		// Only a new node gets an add event.
		if (node == 0)
		{
			node = insertNode(c, null, null, typeIdForSubType(c, subType), cimId, 0, 0, 0, 0, computerName, null);
			nodeEvent(c, node, 1);
		}
		// Runs even when the node already existed, so it also covers segments the computer has
		// joined since then.
		anchorInSegments(c, cimId, node);
		return out(c, cimId, node, computerName, false);
	}

	private static void anchorInSegments(Connection c, long cimId, long node) throws SQLException
	{
		// Picks segments of the computer that have a node and don't yet hold this computer's
		// anchor; segments without a node are skipped.
		ResultSet r = query(c, "SELECT n.id FROM Maps.InSegment i JOIN Maps.t$Node n ON n.logicalElementId = i.segmentId WHERE i.computerId = ?"
			+ " AND NOT EXISTS(SELECT 1 FROM Maps.t$Anchor a WHERE a.nodeId = ? AND a.containerId = n.id)", new Object[] {cimId, node});
		while (r.next())
			anchorEvent(c, insertAnchor(c, null, node, r.getLong(1), 0, 0), 1);
		r.close();
	}

	public static ResultSet alterComputer(Connection c, long cimId, Long id, String name) throws SQLException
	{
		long node = nodeFor(c, cimId);
		ResultSet r = query(c, "SELECT COALESCE(n.name, u.Name), " + COMPUTER_SUBTYPE + " FROM CIM.UnitaryComputerSystem u"
			+ " LEFT JOIN Maps.t$UserDefinedName n ON n.logicalElementId = u.id$ WHERE u.id$ = ?", new Object[] {cimId});
		if (columnsOnly(c) || node == 0 || !r.next())
			return out(c, cimId, 0, null, false);
		String computerName = r.getString(1);
		int subType = r.getInt(2);
		r.close();
		// Integer division by 10 matches stored subtypes 11100 through 11109. A node stored as
		// 11101 is given the type for its current subtype, for example 11102 if it now has only
		// IPX; a node stored as 11117 gives 1111, so it is only renamed.
		if (value(c, "SELECT subType FROM Maps.Node WHERE id = ?", new Object[] {node}) / 10 == 1110)
			update(c, "UPDATE Maps.t$Node SET typeId = ? WHERE id = ?", new Object[] {typeIdForSubType(c, subType), node});
		setNodeName(c, node, computerName);
		nodeEvent(c, node, 2);
		return out(c, cimId, node, computerName, false);
	}

	/**
	 * Anchors a computer in the nodes of its segments now, and for a router or switch links its
	 * node to them: the rows are the segments linked (node id, CIM id, name, WAN). The computer's
	 * node id and name, OUT parameters 2 and 3, are left in @OUT2 and @OUT3, where the SQL stand-in
	 * reads them after the rows.
	 */
	public static ResultSet moveComputer(Connection c, long cimId, Long id, String name) throws SQLException
	{
		// Lists the nodes of the computer's segments, but only when the computer hosts one of the
		// router or bridge classes named; otherwise there are no rows. Column 4 is true for the
		// subtypes that SEGMENT_SUBTYPE gives X.25, PPP and frame relay segments.
		String sql = "SELECT n.id, n.logicalElementId, n.name, n.subType IN (12009, 12010, 12012) FROM Maps.Node n WHERE n.logicalElementId IN"
			+ " (SELECT i.segmentId FROM Maps.InSegment i WHERE i.computerId = ?) AND EXISTS(SELECT 1 FROM CIM.HostedService h JOIN CIM.Service v ON v.id$ = h.Dependent"
			+ " JOIN MW_DBA.t$Class k ON k.Id = v.class$ WHERE h.Antecedent = ? AND k.ClassName IN ('CIM_IPRouterService', 'CIM_IPXRouterService', 'ManageWise_UnknownRouterService',"
			+ " 'CIM_BridgeService', 'ManageWise_UnknownBridgeService')) ORDER BY n.id";
		// In the column-listing call the node is taken as 0, so that call only sets the variables
		// and returns the query's shape.
		long node = columnsOnly(c) ? 0 : nodeFor(c, cimId);
		// Both variables are set before any return, so they are defined even when the computer has
		// no node; with node 0, @OUT3 is NULL.
		update(c, "SET @OUT2 = ?", new Object[] {node});
		update(c, "SET @OUT3 = (SELECT name FROM Maps.Node WHERE id = ?)", new Object[] {node});
		if (node == 0)
			return query(c, sql, new Object[] {cimId, cimId});
		// New anchors are added first, then anchors left on segments the computer has left are
		// removed.
		anchorInSegments(c, cimId, node);
		// Only anchors on type-10003 containers count, so anchors on pages stay.
		ResultSet gone = query(c, "SELECT id FROM Maps.t$Anchor WHERE nodeId = ? AND containerId IN (SELECT n.id FROM Maps.Node n WHERE n.type = 10003 AND n.logicalElementId NOT IN"
			+ " (SELECT segmentId FROM Maps.InSegment WHERE computerId = ?))", new Object[] {node, cimId});
		while (gone.next())
		{
			// The delete event is recorded first, because it copies the anchor row that
			// deleteAnchor removes.
			anchorEvent(c, gone.getLong(1), 3);
			deleteAnchor(c, gone.getLong(1));
		}
		gone.close();
		ResultSet r = query(c, sql, new Object[] {cimId, cimId});
		// Every link starting at the node is replaced by one per current segment node. A computer
		// with no listed service gets no rows, so all its outgoing links are removed. Links ending
		// at the node stay.
		update(c, "DELETE FROM Maps.t$Link WHERE fromNodeId = ?", new Object[] {node});
		while (r.next())
			insertLink(c, null, node, r.getLong(1));
		r.close();
		nodeEvent(c, node, 2);
		// r has been read to its end, so a fresh query returns the rows.
		return query(c, sql, new Object[] {cimId, cimId});
	}

	/** Deletes the node of a CIM object that is gone; returns its id as OUT parameter 2. */
	public static ResultSet deleteLogicalElement(Connection c, long cimId, Long id) throws SQLException
	{
		// Returns the node id even after the node is deleted, and 0 when the object had none.
		// deleteNode records the events.
		long node = nodeFor(c, cimId);
		if (!columnsOnly(c) && node != 0)
			deleteNode(c, node);
		return out(c, cimId, node, null, false);
	}

	public static void addAnchor(Connection c, long pageId, long nodeId) throws SQLException
	{
		// Adds nothing when the node is already on the container, so repeated calls leave a single
		// anchor.
		if (anchor(c, pageId, nodeId) == 0)
			anchorEvent(c, insertAnchor(c, null, nodeId, pageId, 0, 0), 1);
	}

	public static void removeAnchor(Connection c, long pageId, long nodeId) throws SQLException
	{
		// Does nothing when the node isn't on the container.
		long a = anchor(c, pageId, nodeId);
		if (a == 0)
			return;
		anchorEvent(c, a, 3);
		deleteAnchor(c, a);
	}

	public static void addLinkRef(Connection c, long pageId, long fromNodeId, long toNodeId) throws SQLException
	{
		// Both nodes must already be anchored on the page. Only a reference in the same direction
		// counts as a duplicate. When one is added, both end anchors get a change event.
		long from = anchor(c, pageId, fromNodeId), to = anchor(c, pageId, toNodeId);
		if (from == 0 || to == 0 || value(c, "SELECT COUNT(*) FROM Maps.t$LinkRef WHERE containerId = ? AND fromAnchorId = ? AND toAnchorId = ?",
			new Object[] {pageId, from, to}) != 0)
			return;
		insertLinkRef(c, null, pageId, from, to);
		anchorEvent(c, from, 2);
		anchorEvent(c, to, 2);
	}

	public static void removeLinkRef(Connection c, long pageId, long fromNodeId, long toNodeId) throws SQLException
	{
		long from = anchor(c, pageId, fromNodeId), to = anchor(c, pageId, toNodeId);
		// Deletes in either direction. When an anchor is missing its id is 0, nothing matches, and
		// no events are written.
		if (update(c, "DELETE FROM Maps.t$LinkRef WHERE containerId = ? AND ((fromAnchorId = ? AND toAnchorId = ?) OR (fromAnchorId = ? AND toAnchorId = ?))",
			new Object[] {pageId, from, to, to, from}) == 0)
			return;
		anchorEvent(c, from, 2);
		anchorEvent(c, to, 2);
	}

	public static void autoRenamePage(Connection c, long pageId, String name) throws SQLException
	{
		// Renames the page node and records a change event.
		setNodeName(c, pageId, name);
		nodeEvent(c, pageId, 2);
	}

	/** Moves what is on one page to another and deletes the first. */
	public static void mergePages(Connection c, long fromPageId, long toPageId) throws SQLException
	{
		// Anchors are copied before references, because addLinkRef needs both ends already on the
		// target page. References are matched by node id, since the target page has its own anchor
		// ids.
		ResultSet r = query(c, "SELECT nodeId FROM Maps.t$Anchor WHERE containerId = ?", new Object[] {fromPageId});
		while (r.next())
			addAnchor(c, toPageId, r.getLong(1));
		r.close();
		r = query(c, "SELECT f.nodeId, t.nodeId FROM Maps.t$LinkRef l JOIN Maps.t$Anchor f ON f.id = l.fromAnchorId JOIN Maps.t$Anchor t ON t.id = l.toAnchorId"
			+ " WHERE l.containerId = ?", new Object[] {fromPageId});
		while (r.next())
			addLinkRef(c, toPageId, r.getLong(1), r.getLong(2));
		r.close();
		// Deleting the source page removes its anchors and references and records their delete
		// events.
		deleteNode(c, fromPageId);
	}

	public static ResultSet getNodesOnPage(Connection c, long pageId) throws SQLException
	{
		// Lists each node drawn on the page, in node id order.
		return query(c, "SELECT n.id, n.name, n.type FROM Maps.t$Anchor a JOIN Maps.Node n ON n.id = a.nodeId WHERE a.containerId = ? ORDER BY n.id", new Object[] {pageId});
	}

	public static ResultSet getAllLinkedNodes(Connection c) throws SQLException
	{
		// Returns both ends of every link with their names and types, in no set order.
		return query(c, "SELECT f.id, f.name, f.type, t.id, t.name, t.type FROM Maps.t$Link l JOIN Maps.Node f ON f.id = l.fromNodeId JOIN Maps.Node t ON t.id = l.toNodeId",
			new Object[0]);
	}

	/** The node changes not read yet (the node's columns, then the update type); reading them clears them. */
	public static ResultSet getNodeEvents(Connection c) throws SQLException
	{
		// Rows come out in seq order, so changes are replayed in the order they were made.
		return events(c, "SELECT " + NODE_COLUMNS + ", updateType FROM Maps.t$NodeEvent ORDER BY seq", "DELETE FROM Maps.t$NodeEvent");
	}

	public static ResultSet getAnchorEvents(Connection c) throws SQLException
	{
		return events(c, "SELECT " + ANCHOR_COLUMNS + ", updateType FROM Maps.t$AnchorEvent ORDER BY seq", "DELETE FROM Maps.t$AnchorEvent");
	}

	private static ResultSet events(Connection c, String select, String delete) throws SQLException
	{
		// The select runs before the delete. In the column-listing call nothing is cleared, so no
		// events are lost.
		ResultSet r = query(c, select, new Object[0]);
		if (!columnsOnly(c))
			update(c, delete, new Object[0]);
		return r;
	}

	public static ResultSet getLinkRefsForEvents(Connection c) throws SQLException
	{
		// Lists every link reference on every container.
		return query(c, "SELECT id, containerId, fromAnchorId, toAnchorId FROM Maps.t$LinkRef", new Object[0]);
	}

	// the history that discovery writes

	public static ResultSet getNextHistoryEntry(Connection c, long lastId) throws SQLException
	{
		// Returns the single next entry after lastId. The caller passes the last id it handled and
		// calls again; no row means it has caught up.
		return query(c, "SELECT TOP 1 Id, CreationTime, EventType, AffectedClassId, AffectedObjectId, RelatedClassId, RelatedObjectId, RelationClassId, RelationObjectId "
			+ "FROM Maps.t$History WHERE Id > ? ORDER BY Id", new Object[] {lastId});
	}

	public static ResultSet GetHistoryProcessed(Connection c) throws SQLException
	{
		return query(c, "SELECT lastId FROM Maps.t$HistoryProcessed", new Object[0]);
	}

	/** Marks the history up to lastId processed, and deletes those rows when deleteHistory is set. */
	public static void UpdateHistoryProcessed(Connection c, long lastId, boolean deleteHistory) throws SQLException
	{
		// Has no WHERE clause, so every row of t$HistoryProcessed gets the new lastId. The delete
		// includes lastId itself.
		update(c, "UPDATE Maps.t$HistoryProcessed SET lastId = ?", new Object[] {lastId});
		if (deleteHistory)
			update(c, "DELETE FROM Maps.t$History WHERE Id <= ?", new Object[] {lastId});
	}

	/** Marks the whole history processed, and deletes it when deleteHistory is set. */
	public static void ResetHistoryProcessed(Connection c, boolean deleteHistory) throws SQLException
	{
		// When the history is empty, MAX gives NULL and COALESCE turns it into 0; with entries 5
		// to 9, lastId becomes 9.
		UpdateHistoryProcessed(c, value(c, "SELECT COALESCE(MAX(Id), 0) FROM Maps.t$History", new Object[0]), deleteHistory);
	}
}
