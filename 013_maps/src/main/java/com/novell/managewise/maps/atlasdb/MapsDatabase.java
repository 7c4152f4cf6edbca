package com.novell.managewise.maps.atlasdb;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The Maps schema of the topology database and its stored procedures. create() makes the tables
 * of Maps.sql on a database that has none (and the CIM schema first, when that is missing too)
 * and binds every public static method here as the procedure Maps.&lt;method&gt;. A procedure
 * gets the caller's connection first and the call's arguments after it; the rows it returns have
 * the columns the readers in AtlasDbAccess and DOPDbAccess take.
 */
public class MapsDatabase
{
	private static final String NODE = "SELECT id, parentId, typeId, logicalElementId, x, y, viewWidth, viewHeight, name, wallpaper, type, subType FROM Maps.Node ";
	private static final String ANCHOR = "SELECT id, nodeId, containerId, x, y, logicalElementId, name, viewHeight, viewWidth, type, subType FROM Maps.Anchor ";
	private static final String SEGMENT = "SELECT DISTINCT s.id$, s.Name, s.class$, u.name FROM CIM.Segment s LEFT JOIN Maps.t$UserDefinedName u ON u.logicalElementId = s.id$ ";
	private static final String HOST = "SELECT c.id$, c.Name, CASE WHEN COUNT(DISTINCT k.ClassName) > 1 THEN 11119 WHEN MIN(k.ClassName) = 'CIM_IPRouterService' THEN 11117 "
		+ "WHEN MIN(k.ClassName) = 'CIM_IPXRouterService' THEN 11118 ELSE 11114 END FROM CIM.UnitaryComputerSystem c JOIN CIM.HostedService h ON h.Antecedent = c.id$ "
		+ "JOIN %s v ON v.id$ = h.Dependent JOIN MW_DBA.t$Class k ON k.Id = v.class$ %s GROUP BY c.id$, c.Name";

	static synchronized void create(Connection c) throws Exception
	{
		ResultSet r = c.getMetaData().getTables(null, "MAPS", "T$NODE", null);
		boolean present = r.next();
		r.close();
		if (present)
			return;
		Statement s = c.createStatement();
		r = c.getMetaData().getTables(null, "MW_DBA", "t$Class", null);
		if (!r.next())
			s.execute("RUNSCRIPT FROM 'classpath:/com/novell/managewise/cim/schema/CIMSchema.sql'");
		r.close();
		s.execute("RUNSCRIPT FROM 'classpath:/com/novell/managewise/maps/atlasdb/Maps.sql'");
		Method[] m = MapsDatabase.class.getDeclaredMethods();
		for (int i = 0; i < m.length; i++)
			if (Modifier.isPublic(m[i].getModifiers()))
				s.execute("CREATE ALIAS Maps." + m[i].getName() + " FOR '" + MapsDatabase.class.getName() + "." + m[i].getName() + "'");
		s.close();
		c.commit();
	}

	private static ResultSet query(Connection c, String sql, Object[] args) throws SQLException
	{
		PreparedStatement p = c.prepareStatement(sql);
		for (int i = 0; i < args.length; i++)
			p.setObject(i + 1, args[i]);
		return p.executeQuery();
	}

	private static int update(Connection c, String sql, Object[] args) throws SQLException
	{
		PreparedStatement p = c.prepareStatement(sql);
		for (int i = 0; i < args.length; i++)
			p.setObject(i + 1, args[i]);
		int n = p.executeUpdate();
		p.close();
		return n;
	}

	private static long value(Connection c, String sql, Object[] args) throws SQLException
	{
		ResultSet r = query(c, sql, args);
		long v = r.next() ? r.getLong(1) : 0;
		r.close();
		return v;
	}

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
		return query(c, "SELECT typeId FROM Maps.t$AtlasType WHERE type = ? AND subType = 11000", new Object[] {type});
	}

	public static ResultSet getSubType(Connection c) throws SQLException
	{
		return query(c, "SELECT typeId, subType FROM Maps.t$AtlasType WHERE subType <> 11000", new Object[0]);
	}

	public static ResultSet getSubTypePriorities(Connection c) throws SQLException
	{
		return query(c, "SELECT subType, priority FROM Maps.t$AtlasType WHERE priority > 0", new Object[0]);
	}

	// documents, pages and nodes

	public static long insertNode(Connection c, Long id, Long parentId, long typeId, Long logicalElementId, int x, int y,
		int viewWidth, int viewHeight, String name, byte[] wallpaper) throws SQLException
	{
		long newId = nextId(c);
		update(c, "INSERT INTO Maps.t$Node VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
			new Object[] {newId, parentId, typeId, logicalElementId, x, y, viewWidth, viewHeight, name, wallpaper});
		return newId;
	}

	public static void updateNode(Connection c, long id, Long parentId, long typeId, Long logicalElementId, int x, int y,
		int viewWidth, int viewHeight, String name, byte[] wallpaper) throws SQLException
	{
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

	public static ResultSet getAtlasDoc(Connection c, long id) throws SQLException
	{
		return getNode(c, id);
	}

	public static ResultSet getDocumentList(Connection c, int docType, int customDocType) throws SQLException
	{
		return query(c, NODE + "WHERE type IN (?, ?) ORDER BY id", new Object[] {docType, customDocType});
	}

	public static ResultSet getSystemDoc(Connection c, int subType) throws SQLException
	{
		return query(c, "SELECT id FROM Maps.Node WHERE subType = ?", new Object[] {subType});
	}

	public static ResultSet getPageList(Connection c, long docId) throws SQLException
	{
		return query(c, NODE + "WHERE type = 10006 AND parentId = ? ORDER BY id", new Object[] {docId});
	}

	public static ResultSet getNodeByType(Connection c, int type, int subType, long parentId) throws SQLException
	{
		return query(c, NODE + "WHERE type = ? AND subType = ? AND parentId = ?", new Object[] {type, subType, parentId});
	}

	public static ResultSet getNodeForLogicalElement(Connection c, long logicalElementId) throws SQLException
	{
		return query(c, NODE + "WHERE logicalElementId = ?", new Object[] {logicalElementId});
	}

	public static ResultSet getNodeIdForLogicalElementId(Connection c, long logicalElementId) throws SQLException
	{
		return query(c, "SELECT id FROM Maps.t$Node WHERE logicalElementId = ?", new Object[] {logicalElementId});
	}

	/** Returns the node's type and logical element id as the columns of the OUT parameters 2 and 3. */
	public static ResultSet getTypeAndLogicalElementIdForNodeId(Connection c, long id, Integer type, Long logicalElementId) throws SQLException
	{
		return query(c, "SELECT id, type, logicalElementId FROM Maps.Node WHERE id = ?", new Object[] {id});
	}

	/** Deletes the node with its anchors, the anchors on it, its links and the link references of those anchors. */
	public static void deleteNode(Connection c, long id) throws SQLException
	{
		Object[] a = {id, id};
		update(c, "DELETE FROM Maps.t$LinkRef WHERE containerId = ? OR fromAnchorId IN (SELECT id FROM Maps.t$Anchor WHERE nodeId = ? OR containerId = ?) OR toAnchorId IN (SELECT id FROM Maps.t$Anchor WHERE nodeId = ? OR containerId = ?)",
			new Object[] {id, id, id, id, id});
		update(c, "DELETE FROM Maps.t$Anchor WHERE nodeId = ? OR containerId = ?", a);
		update(c, "DELETE FROM Maps.t$Link WHERE fromNodeId = ? OR toNodeId = ?", a);
		update(c, "DELETE FROM Maps.t$Node WHERE id = ?", new Object[] {id});
	}

	public static void TruncateAtlasTables(Connection c) throws SQLException
	{
		Statement s = c.createStatement();
		s.execute("DELETE FROM Maps.t$LinkRef");
		s.execute("DELETE FROM Maps.t$Link");
		s.execute("DELETE FROM Maps.t$Anchor");
		s.execute("DELETE FROM Maps.t$Node");
		s.close();
	}

	public static void updateOrCreateUserDefinedNameLabel(Connection c, long logicalElementId, String name) throws SQLException
	{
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
		long newId = nextId(c);
		update(c, "INSERT INTO Maps.t$Anchor VALUES(?, ?, ?, ?, ?)", new Object[] {newId, nodeId, containerId, x, y});
		return newId;
	}

	public static void updateAnchor(Connection c, long id, long nodeId, long containerId, long x, int y) throws SQLException
	{
		update(c, "UPDATE Maps.t$Anchor SET nodeId = ?, containerId = ?, x = ?, y = ? WHERE id = ?", new Object[] {nodeId, containerId, x, y, id});
	}

	public static void deleteAnchor(Connection c, long id) throws SQLException
	{
		update(c, "DELETE FROM Maps.t$LinkRef WHERE fromAnchorId = ? OR toAnchorId = ?", new Object[] {id, id});
		update(c, "DELETE FROM Maps.t$Anchor WHERE id = ?", new Object[] {id});
	}

	public static ResultSet GetAnchors(Connection c, long containerId) throws SQLException
	{
		return query(c, ANCHOR + "WHERE containerId = ? ORDER BY id", new Object[] {containerId});
	}

	public static ResultSet GetAnchorsForNode(Connection c, long nodeId) throws SQLException
	{
		return query(c, ANCHOR + "WHERE nodeId = ? ORDER BY id", new Object[] {nodeId});
	}

	public static ResultSet getAnchorListForNode(Connection c, long nodeId) throws SQLException
	{
		return query(c, "SELECT id, containerId FROM Maps.t$Anchor WHERE nodeId = ?", new Object[] {nodeId});
	}

	public static long insertLink(Connection c, Long id, long fromNodeId, long toNodeId) throws SQLException
	{
		long newId = nextId(c);
		update(c, "INSERT INTO Maps.t$Link VALUES(?, ?, ?)", new Object[] {newId, fromNodeId, toNodeId});
		return newId;
	}

	public static void updateLink(Connection c, long id, long toNodeId, long fromNodeId) throws SQLException
	{
		update(c, "UPDATE Maps.t$Link SET fromNodeId = ?, toNodeId = ? WHERE id = ?", new Object[] {fromNodeId, toNodeId, id});
	}

	public static void deleteLink(Connection c, long id) throws SQLException
	{
		update(c, "DELETE FROM Maps.t$Link WHERE id = ?", new Object[] {id});
	}

	public static long insertLinkRef(Connection c, Long id, long containerId, long fromAnchorId, long toAnchorId) throws SQLException
	{
		long newId = nextId(c);
		update(c, "INSERT INTO Maps.t$LinkRef VALUES(?, ?, ?, ?)", new Object[] {newId, containerId, fromAnchorId, toAnchorId});
		return newId;
	}

	public static void updateLinkRef(Connection c, long id, long containerId, long fromAnchorId, long toAnchorId) throws SQLException
	{
		update(c, "UPDATE Maps.t$LinkRef SET containerId = ?, fromAnchorId = ?, toAnchorId = ? WHERE id = ?", new Object[] {containerId, fromAnchorId, toAnchorId, id});
	}

	public static void deleteLinkRef(Connection c, long id) throws SQLException
	{
		update(c, "DELETE FROM Maps.t$LinkRef WHERE id = ?", new Object[] {id});
	}

	public static ResultSet getLinkRefs(Connection c, long containerId) throws SQLException
	{
		return query(c, "SELECT id, containerId, fromAnchorId, toAnchorId FROM Maps.t$LinkRef WHERE containerId = ?", new Object[] {containerId});
	}

	// the topology: a computer is in a segment when one of its access points is

	public static ResultSet getSegmentList(Connection c, int internalSegmentClassId) throws SQLException
	{
		return query(c, SEGMENT + "WHERE s.class$ <> ?", new Object[] {internalSegmentClassId});
	}

	public static ResultSet getSegmentsForRouter(Connection c, long computerId) throws SQLException
	{
		return query(c, SEGMENT + "JOIN Maps.InSegment i ON i.segmentId = s.id$ WHERE i.computerId = ?", new Object[] {computerId});
	}

	public static ResultSet getSegmentsForComputer(Connection c, long computerId) throws SQLException
	{
		return getSegmentsForRouter(c, computerId);
	}

	public static ResultSet getAllSegmentsForBridge(Connection c, long computerId) throws SQLException
	{
		return getSegmentsForRouter(c, computerId);
	}

	/** Computers hosting a router service, with the node subtype of the kind of router. */
	public static ResultSet getRouterList(Connection c) throws SQLException
	{
		return query(c, String.format(HOST, "CIM.RouterService", ""), new Object[0]);
	}

	public static ResultSet getRoutersForSegment(Connection c, long segmentId) throws SQLException
	{
		return query(c, String.format(HOST, "CIM.RouterService", "JOIN Maps.InSegment i ON i.computerId = c.id$ WHERE i.segmentId = ?"),
			new Object[] {segmentId});
	}

	public static ResultSet getAllBridges(Connection c) throws SQLException
	{
		return query(c, String.format(HOST, "CIM.BridgeService", ""), new Object[0]);
	}

	public static ResultSet getComputersForSegment(Connection c, long segmentId) throws SQLException
	{
		return query(c, "SELECT DISTINCT computerId FROM Maps.InSegment WHERE segmentId = ?", new Object[] {segmentId});
	}

	/**
	 * Gives every computer of the CIM segment a node (an IP or IPX workstation by its access
	 * points, unless it has one already) and anchors each node in the segment's node once.
	 */
	public static void PopulateSegment(Connection c, long segmentId, long segmentNodeId) throws SQLException
	{
		ResultSet r = query(c, "SELECT DISTINCT i.computerId, u.Name, "
			+ "CASE WHEN EXISTS(SELECT 1 FROM CIM.HostedAccessPoint h JOIN CIM.IPProtocolEndpoint e ON e.id$ = h.Dependent WHERE h.Antecedent = i.computerId) THEN 11101 "
			+ "WHEN EXISTS(SELECT 1 FROM CIM.HostedAccessPoint h JOIN CIM.IPXProtocolEndpoint e ON e.id$ = h.Dependent WHERE h.Antecedent = i.computerId) THEN 11102 ELSE 11008 END "
			+ "FROM Maps.InSegment i JOIN CIM.UnitaryComputerSystem u ON u.id$ = i.computerId WHERE i.segmentId = ?", new Object[] {segmentId});
		while (r.next())
		{
			long computerId = r.getLong(1);
			long node = value(c, "SELECT id FROM Maps.t$Node WHERE logicalElementId = ?", new Object[] {computerId});
			if (node == 0)
				node = insertNode(c, null, null, value(c, "SELECT typeId FROM Maps.t$AtlasType WHERE subType = ?", new Object[] {r.getInt(3)}),
					computerId, 0, 0, 0, 0, r.getString(2), null);
			if (value(c, "SELECT COUNT(*) FROM Maps.t$Anchor WHERE nodeId = ? AND containerId = ?", new Object[] {node, segmentNodeId}) == 0)
				insertAnchor(c, null, node, segmentNodeId, 0, 0);
		}
		r.close();
	}

	/** The id and the name shown for a CIM object: the name the user gave it, else its own. */
	public static ResultSet getNamesForCIMId(Connection c, long cimId) throws SQLException
	{
		return query(c, "SELECT e.id$, COALESCE(u.name, e.Name) FROM CIM.LogicalElement e LEFT JOIN Maps.t$UserDefinedName u ON u.logicalElementId = e.id$ WHERE e.id$ = ?",
			new Object[] {cimId});
	}

	// the history that discovery writes

	public static ResultSet getNextHistoryEntry(Connection c, long lastId) throws SQLException
	{
		return query(c, "SELECT TOP 1 Id, CreationTime, EventType, AffectedClassId, AffectedObjectId, RelatedClassId, RelatedObjectId, RelationClassId, RelationObjectId "
			+ "FROM Maps.t$History WHERE Id > ? ORDER BY Id", new Object[] {lastId});
	}

	public static ResultSet GetHistoryProcessed(Connection c) throws SQLException
	{
		return query(c, "SELECT lastId FROM Maps.t$HistoryProcessed", new Object[0]);
	}

	/** Marks the history up to lastId processed; unless updateOnly, those rows are deleted too. */
	public static void UpdateHistoryProcessed(Connection c, long lastId, boolean updateOnly) throws SQLException
	{
		update(c, "UPDATE Maps.t$HistoryProcessed SET lastId = ?", new Object[] {lastId});
		if (!updateOnly)
			update(c, "DELETE FROM Maps.t$History WHERE Id <= ?", new Object[] {lastId});
	}

	/** Marks the whole history processed; unless updateOnly, it is deleted too. */
	public static void ResetHistoryProcessed(Connection c, boolean updateOnly) throws SQLException
	{
		UpdateHistoryProcessed(c, value(c, "SELECT COALESCE(MAX(Id), 0) FROM Maps.t$History", new Object[0]), updateOnly);
	}
}
