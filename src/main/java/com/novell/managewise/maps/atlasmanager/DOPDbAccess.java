/*
 * Gives the atlas manager its database work through one JDBC connection, which is opened when an
 * instance is built and shared by every method. Most operations run a Maps stored procedure
 * through a CallableStatement that is prepared on first use and cached in a field for later calls.
 * Rows and output parameters are turned into Node, DOPNode, HistoricalTopologyEvent or
 * ManageWiseAtlasUpdate objects for the caller. Some page and document work is handed to
 * AtlasDbAccess on the same connection. commit and rollback go straight to that connection, so
 * callers choose where a unit of work ends, and close releases the cached statements and the
 * connection.
 */
package com.novell.managewise.maps.atlasmanager;

import com.novell.managewise.database.DataAccess;
import com.novell.managewise.maps.atlasdb.AtlasDbAccess;
import com.novell.managewise.maps.atlasview.AtlasViewAdapter;
import com.novell.managewise.maps.atlasview.AtlasViewAnchor;
import com.novell.managewise.maps.atlasview.AtlasViewDoc;
import com.novell.managewise.maps.atlasview.AtlasViewLinkRef;
import com.novell.managewise.maps.atlasview.AtlasViewPage;
import com.novell.managewise.notification.atlas.event.ManageWiseAtlasEvent;
import com.novell.managewise.notification.atlas.event.ManageWiseAtlasUpdate;
import com.novell.managewise.notification.topology.event.HistoricalTopologyEvent;
import com.objectspace.jgl.Array;
import com.objectspace.jgl.HashMap;
import com.objectspace.jgl.HashSet;
import com.objectspace.jgl.algorithms.Sorting;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;
import com.novell.managewise.maps.atlasdefs.AtlasDefs;

/**
 * This class handles access to tables in the MapsDB database associated with
 * obtaining history data and updating objects in the Atlas. A primary goal of
 * this class is to encapsulate all the stored procedures associated with
 * DOP-specific tasks.
 * 
 */
class DOPDbAccess
{
	/**
	 * The body is empty because the m_conn field initializer opens the connection as part of
	 * construction. Since openDatabase can throw, the constructor must declare Exception, and a
	 * failed open means no instance is created.
	 */
	DOPDbAccess() throws Exception
	{
	}

	/** database connection */
	private Connection				m_conn = AtlasDbAccess.openDatabase(null);

	// ---------- stored procedures -----------------------------
	/** stored procedure */
	private CallableStatement		m_csGetNextHistoryEntry;
	/** stored procedure */
	private CallableStatement		m_csUpdateHistoryProcessed;
	/** stored procedure */
	private CallableStatement		m_csAddSegment;
	/** stored procedure */
	private CallableStatement		m_csRenameSegment;
	/** stored procedure */
	private CallableStatement		m_csAddComputer;
	/** stored procedure */
	private CallableStatement		m_csAlterComputer;
	/** stored procedure */
	private CallableStatement		m_csMoveComputer;
	/** stored procedure */
	private CallableStatement		m_csAddRouterOrSwitch;
	/** stored procedure */
	private CallableStatement		m_csDeleteLogicalElement;
	/** stored procedure */
	private CallableStatement		m_csAddAnchor;
	/** stored procedure */
	private CallableStatement		m_csRemoveAnchor;
	/** stored procedure */
	private CallableStatement		m_csAddLinkRef;
	/** stored procedure */
	private CallableStatement		m_csRemoveLinkRef;
	/** stored procedure */
	private CallableStatement		m_csRenamePage;
	/** stored procedure */
	private CallableStatement		m_csMergePages;
	/** stored procedure */
	private CallableStatement		m_csGetNodeEvents;
	/** stored procedure */
	private CallableStatement		m_csGetAnchorEvents;
	/** stored procedure */
	private CallableStatement		m_csGetLinkRefsForEvents;

	// ---------- commit and rollback ---------------------------
	void commit() throws SQLException
	{
		// Commits everything done on the shared connection since the last commit or rollback,
		// including work run through any cached statement.
		m_conn.commit();
	}

	void rollback() throws SQLException
	{
		// Undoes the same pending work on the shared connection; the cached statements stay
		// prepared and can be reused afterwards.
		m_conn.rollback();
	}
	
	// ---------- setting document manipulation -------------------
	long isSystemDocPresent() throws Exception
	{
		// The check and its long result come entirely from AtlasDbAccess on this connection.
		return AtlasDbAccess.isSystemDocPresent(m_conn);
	}
	
	long createAtlasDoc() throws Exception
	{
		// A null adapter is reported as 0, so callers must treat an id of 0 as a document that was
		// not created.
		AtlasViewAdapter avd = AtlasDbAccess.createAtlasDoc(
				new AtlasViewDoc(), m_conn);
		return (avd != null) ? avd.getObjectId() : 0;
	}
	
	long getClassId(String className)
	{
		// Looks up the class id on the shared connection; unlike most methods here, it declares no
		// checked exception.
		return DataAccess.getClassId(m_conn, className);
	}
	
	// ---------- page manipulation -------------------------------
	Page getPage(int classId, long cimId) throws Exception
	{
		// Returns null when no page matches. The cast assumes the row's type is PAGE_TYPE, because
		// createNode builds a Page only for that type and a Segment or Brouter cast to Page would
		// throw ClassCastException.
		AtlasViewAdapter aPage = AtlasDbAccess.getPage(classId, 
				cimId, m_conn);
		return (aPage != null) ? (Page)createNode(aPage.getObjectId(), 
				aPage.getName(), aPage.getType()) : null;
	}
	
	Page createPage(String name, long docId, int pageType) throws Exception
	{
		AtlasViewAdapter aPage = AtlasDbAccess.createAtlasPage(
				new AtlasViewPage(name, 0, docId, pageType), m_conn);
		return (aPage != null) ? (Page)createNode(aPage.getObjectId(), 
				aPage.getName(), aPage.getType()) : null;
	}

	Vector getPageList(long cimId) throws Exception
	{
		// The list from AtlasDbAccess must not be null. Each entry goes through createNode, so the
		// returned Vector can hold Page, Segment or Brouter objects, depending on each entry's
		// type.
		Vector results = AtlasDbAccess.getPageList(cimId, m_conn);
		Vector pages = new Vector(results.size());
		for (int i = 0, count = results.size(); i < count; i++)
		{
			AtlasViewPage aPage = (AtlasViewPage)results.elementAt(i);
			pages.addElement(createNode(aPage.getObjectId(), aPage.getName(), 
					aPage.getType()));
		}
		return pages;
	}
	
	// ---------- node operations ---------------------------------
	Vector getNodesOnPage(Long mwid) throws Exception
	{
		Vector result = new Vector();
		ResultSet rs = null;

		try
		{
			// This statement is prepared on every call and closed after use instead of being
			// cached. Each row gives the id, name and type in columns 1 to 3, which createNode
			// turns into a node.
			CallableStatement cs = m_conn.prepareCall(
					"{call Maps.getNodesOnPage(?)}");
			cs.setLong(1, mwid.longValue());
			rs = cs.executeQuery();
			while (rs.next())
				result.addElement(createNode(rs.getLong(1), rs.getString(2),
						rs.getInt(3)));
			rs.close();
			cs.close();
		}
		catch (Exception e)
		{
			propagateException(e, rs);
		}
		return result;
	}
	
	Vector getAllLinkedNodes() throws Exception
	{
		Vector result = new Vector();
		ResultSet rs = null;

		try
		{
			// Each row describes a link as two nodes, with columns 1 to 3 for one end and 4 to 6
			// for the other. Each link is added as a two-element Node array in row order.
			CallableStatement cs = m_conn.prepareCall(
					"{call Maps.getAllLinkedNodes()}");
			rs = cs.executeQuery();
			while (rs.next())
			{
				Node[] nodes = new Node[2];
				nodes[0] = createNode(rs.getLong(1), rs.getString(2),
						rs.getInt(3));
				nodes[1] = createNode(rs.getLong(4), rs.getString(5),
						rs.getInt(6));
				result.addElement(nodes);
			}
			rs.close();
			cs.close();
		}
		catch (Exception e)
		{
			propagateException(e, rs);
		}
		return result;
	}

	// @return either a Page, Segment or Brouter
	private Node createNode(long mwid, String name, int objectType) 
	{
		Node node = null;
		// The node class depends only on the type code. SEGMENT_TYPE gives a Segment with its flag
		// set to false, PAGE_TYPE gives a Page that holds this object for later database access,
		// and every other code gives a Brouter. For example, a row whose type is DOC_TYPE would
		// come back as a Brouter.
		switch (objectType)
		{
		case AtlasDefs.SEGMENT_TYPE:	// segment
			node = new Segment(new Long(mwid), name, false);
			break;
		case AtlasDefs.PAGE_TYPE:	// page
			node = new Page(this, new Long(mwid), name);
			break;
		default:
			node = new Brouter(new Long(mwid), name);
			break;
		}
		return node;
	}

	// ---------- history and processing use chores ---------------
	HistoricalTopologyEvent getNextHistoryEntry(long historyId)
			throws Exception
	{
		HistoricalTopologyEvent rc = null;
		ResultSet rs = null;
		try
		{
			// The statement is prepared only on the first call and then kept in the field for
			// reuse; close() releases it.
			if (m_csGetNextHistoryEntry == null)
			{
				m_csGetNextHistoryEntry = m_conn.prepareCall(
						" {call Maps.getNextHistoryEntry(?)}");
			}
			m_csGetNextHistoryEntry.setLong(1, historyId);
			rs = m_csGetNextHistoryEntry.executeQuery();
			// Only the first row is read, and null is returned when the procedure finds no entry
			// for the given historyId. The nine columns are passed to the event constructor in the
			// same order.
			if (rs.next())
			{
				long id = rs.getLong(1);
				long comp = rs.getLong(2);
				int eventtype = rs.getInt(3);
				long elementId = rs.getLong(4);
				long nodeId = rs.getLong(5);
				long prevAggregationId = rs.getLong(6);
				long prevSystemId = rs.getLong(7);
				long prevElementId = rs.getLong(8);
				long prevNodeId = rs.getLong(9);
				rc = new HistoricalTopologyEvent(id, comp, eventtype,
					elementId, nodeId, prevAggregationId, prevSystemId,
					prevElementId, prevNodeId);
			}
			rs.close();
			// Clearing rs means that if anything after this point fails, propagateException will
			// not close the same result set again.
			rs = null;
		}
		catch (Exception e)
		{
			propagateException(e, rs);
		}
		return rc;
	}

	void updateHistoryProcessed(long historyId, boolean processed)
			throws Exception
	{
		// The statement is prepared once and then reused; the boolean is bound as the second
		// parameter.
		if (m_csUpdateHistoryProcessed == null)
		{
			m_csUpdateHistoryProcessed = m_conn.prepareCall(
					" {call Maps.UpdateHistoryProcessed(?,?)}");
		}
		m_csUpdateHistoryProcessed.setLong(1, historyId);
		m_csUpdateHistoryProcessed.setBoolean(2, processed);
		m_csUpdateHistoryProcessed.executeUpdate();
	}
	
	// @throws the exception after closing the ResultSet;
	private static void propagateException(Exception e, ResultSet rs) 
			throws Exception
	{
		// A failure while closing the result set is swallowed, so the exception thrown by the
		// caller's own work is the one that reaches the caller. This method always ends by
		// throwing, so the statements after the catch blocks that call it run only on success.
		try
		{
			if (rs != null)
			{
				rs.close();
			}
		}
		catch (Exception ignore)
		{
		}
		throw e;
	}
	
	void resetHistoryProcessed(boolean historyProcessed) throws Exception
	{
		// Passes the flag to AtlasDbAccess on the shared connection, so the change commits or
		// rolls back together with the other work here.
		AtlasDbAccess.resetHistoryProcessed(historyProcessed, m_conn);
	}

	long getHistoryProcessed() throws Exception
	{
		return AtlasDbAccess.getHistoryProcessed(m_conn);
	}
	
	// ---------- processing support methods -------------------------------
	// @return node, or null for failure
	DOPNode addSegment(long cimId) throws Exception
	{
		DOPNode node = null;
		// Output parameters 2, 3 and 4 return the new database id, its name and whether it is a
		// WAN. An id of 0 means no segment was added, and then null is returned.
		if (m_csAddSegment == null)
		{
			m_csAddSegment = m_conn.prepareCall(
					" {call Maps.addSegment(?,?,?,?)}");
			m_csAddSegment.registerOutParameter(2, Types.BIGINT);
			m_csAddSegment.registerOutParameter(3, Types.VARCHAR);
			m_csAddSegment.registerOutParameter(4, Types.BIT);
		}
		m_csAddSegment.setLong(1, cimId);
		m_csAddSegment.executeUpdate();
		long id = m_csAddSegment.getLong(2);
		String name = m_csAddSegment.getString(3);
		boolean isWan = m_csAddSegment.getBoolean(4);
		if (id != 0)
		{
			node = new DOPNode(DOPNode.SEGMENT, id, cimId, name, isWan);
		}
		return node;
	}
	
	// @return node, or null for failure
	DOPNode renameSegment(long cimId) throws Exception
	{
		DOPNode node = null;
		if (m_csRenameSegment == null)
		{
			// Only the id and name are returned, so the DOPNode is built through the four-argument
			// constructor and isWan is always false.
			m_csRenameSegment = m_conn.prepareCall(
					" {call Maps.renameSegment(?,?,?)}");
			m_csRenameSegment.registerOutParameter(2, Types.BIGINT);
			m_csRenameSegment.registerOutParameter(3, Types.VARCHAR);
		}
		m_csRenameSegment.setLong(1, cimId);
		m_csRenameSegment.executeUpdate();
		long id = m_csRenameSegment.getLong(2);
		String name = m_csRenameSegment.getString(3);
		if (id != 0)
		{
			node = new DOPNode(DOPNode.SEGMENT, id, cimId, name);
		}
		return node;
	}
	
	// @return node, or null for failure
	DOPNode addComputer(long cimId) throws Exception
	{
		DOPNode node = null;
		if (m_csAddComputer == null)
		{
			// Output 2 is the id and output 3 is the name; an id of 0 gives null.
			m_csAddComputer = m_conn.prepareCall(
					" {call Maps.addComputer(?,?,?)}");
			m_csAddComputer.registerOutParameter(2, Types.BIGINT);
			m_csAddComputer.registerOutParameter(3, Types.VARCHAR);
		}
		m_csAddComputer.setLong(1, cimId);
		m_csAddComputer.executeUpdate();
		long id = m_csAddComputer.getLong(2);
		String name = m_csAddComputer.getString(3);
		if (id != 0)
		{
			node = new DOPNode(DOPNode.COMPUTER, id, cimId, name);
		}
		return node;
	}
	
	// @return node, or null for failure
	DOPNode alterComputer(long cimId) throws Exception
	{
		DOPNode node = null;
		if (m_csAlterComputer == null)
		{
			// Uses the same output layout and the same 0-means-null rule as addComputer, but
			// always produces a COMPUTER node.
			m_csAlterComputer = m_conn.prepareCall(
					" {call Maps.alterComputer(?,?,?)}");
			m_csAlterComputer.registerOutParameter(2, Types.BIGINT);
			m_csAlterComputer.registerOutParameter(3, Types.VARCHAR);
		}
		m_csAlterComputer.setLong(1, cimId);
		m_csAlterComputer.executeUpdate();
		long id = m_csAlterComputer.getLong(2);
		String name = m_csAlterComputer.getString(3);
		if (id != 0)
		{
			node = new DOPNode(DOPNode.COMPUTER, id, cimId, name);
		}
		return node;
	}
	
	// @return node, or null for failure; node may reference a router or be a
	// computer having multiple links
	DOPNode moveComputer(long cimId, Vector links) throws Exception
	{
		DOPNode node = null;
		ResultSet rs = null;
		try
		{
			if (m_csMoveComputer == null)
			{
				m_csMoveComputer = m_conn.prepareCall(
						"{call Maps.moveComputer(?,?,?)}");
				m_csMoveComputer.registerOutParameter(2, Types.BIGINT);
				m_csMoveComputer.registerOutParameter(3, Types.VARCHAR);
			}
			m_csMoveComputer.setLong(1, cimId);
			// Each result row describes a linked segment: its id, then a value passed in the cimId
			// position, then its name and WAN flag. These are appended to the caller's links
			// Vector.
			rs = m_csMoveComputer.executeQuery();
			while (rs.next())
			{
				long id = rs.getLong(1);
				long linkNodePtype = rs.getLong(2);
				String linkNodeName = rs.getString(3);
				boolean isWan = rs.getBoolean(4);
				links.addElement(new DOPNode(DOPNode.SEGMENT, id,
						linkNodePtype, linkNodeName, isWan));
			}
			rs.close();
			rs = null;
			// The output parameters are read only after the result set is fully read and closed,
			// since JDBC drivers may not make them available earlier.
			long id = m_csMoveComputer.getLong(2);
			String name = m_csMoveComputer.getString(3);
			if (id != 0)
			{
				// The type is chosen from the size of the caller's Vector, so elements it held
				// before the call count too. For example, an empty Vector plus two rows gives
				// ROUTER_SWITCH, and an empty Vector plus no rows gives COMPUTER.
				int type = (links.size() != 0) ? DOPNode.ROUTER_SWITCH
						: DOPNode.COMPUTER;
				node = new DOPNode(type, id, cimId, name);
			}
		}
		catch (Exception e)
		{
			propagateException(e, rs);
		}
		return node;
	}
	
	long deleteLogicalElement(long cimId) throws Exception
	{
		long id = 0;
		if (m_csDeleteLogicalElement == null)
		{
			m_csDeleteLogicalElement = m_conn.prepareCall(
					" {call Maps.deleteLogicalElement(?,?)}");
			m_csDeleteLogicalElement.registerOutParameter(2, Types.BIGINT);
		}
		m_csDeleteLogicalElement.setLong(1, cimId);
		m_csDeleteLogicalElement.executeUpdate();
		// The value of output parameter 2 is returned unchanged, so 0 is passed through to the
		// caller.
		id = m_csDeleteLogicalElement.getLong(2);
		return id;
	}
	
	void deleteNode(Long mwid) throws Exception
	{
		// Unlike the cached procedures above, the node is deleted through AtlasDbAccess on the
		// same connection.
		AtlasDbAccess.deleteNode(mwid, m_conn);
	}

	// ---------- object creation methods ----------------------
	void addAnchor(Long nodeId, Long anchorId) throws Exception
	{
		if (m_csAddAnchor == null)
		{
			m_csAddAnchor = m_conn.prepareCall(
					"{call Maps.addAnchor(?,?)}");
		}
		// Unboxing the Long arguments throws NullPointerException for a null id before the
		// procedure is run. The same holds for the other Long-taking methods below.
		m_csAddAnchor.setLong(1, nodeId.longValue());
		m_csAddAnchor.setLong(2, anchorId.longValue());
		m_csAddAnchor.executeUpdate();
	}

	void removeAnchor(Long nodeId, Long anchorId) throws Exception
	{
		if (m_csRemoveAnchor == null)
		{
			m_csRemoveAnchor = m_conn.prepareCall(
					"{call Maps.removeAnchor(?,?)}");
		}
		m_csRemoveAnchor.setLong(1, nodeId.longValue());
		m_csRemoveAnchor.setLong(2, anchorId.longValue());
		m_csRemoveAnchor.executeUpdate();
	}

	void addLinkRef(Long docId, Long pageId, Long anchorId) throws Exception
	{
		if (m_csAddLinkRef == null)
		{
			// Parameters are bound in the order document id, page id, anchor id; removeLinkRef
			// uses the same order.
			m_csAddLinkRef = m_conn.prepareCall(
					"{call Maps.addLinkRef(?,?,?)}");
		}
		m_csAddLinkRef.setLong(1, docId.longValue());
		m_csAddLinkRef.setLong(2, pageId.longValue());
		m_csAddLinkRef.setLong(3, anchorId.longValue());
		m_csAddLinkRef.executeUpdate();
	}

	void removeLinkRef(Long docId, Long pageId, Long anchorId)
			throws Exception
	{
		if (m_csRemoveLinkRef == null)
		{
			m_csRemoveLinkRef = m_conn.prepareCall(
					"{call Maps.removeLinkRef(?,?,?)}");
		}
		m_csRemoveLinkRef.setLong(1, docId.longValue());
		m_csRemoveLinkRef.setLong(2, pageId.longValue());
		m_csRemoveLinkRef.setLong(3, anchorId.longValue());
		m_csRemoveLinkRef.executeUpdate();
	}

	void renamePage(Long pageId, String pageName) throws Exception
	{
		if (m_csRenamePage == null)
		{
			// This method runs the autoRenamePage procedure.
			m_csRenamePage = m_conn.prepareCall(
					"{call Maps.autoRenamePage(?,?)}");
		}
		m_csRenamePage.setLong(1, pageId.longValue());
		m_csRenamePage.setString(2, pageName);
		m_csRenamePage.executeUpdate();
	}

	void mergePages(Long fromPageId, Long toPageId) throws Exception
	{
		if (m_csMergePages == null)
		{
			m_csMergePages = m_conn.prepareCall(
					"{call Maps.mergePages(?,?)}");
		}
		// The first argument is the page being merged from and the second is the page being merged
		// into; swapping them reverses the merge.
		m_csMergePages.setLong(1, fromPageId.longValue());
		m_csMergePages.setLong(2, toPageId.longValue());
		m_csMergePages.executeUpdate();
	}
	
	// ---------- event processing methods -----------------------
	/**
	 * Returns a Vector containing all changes to the Atlas stored in MapsDB
	 * in event format.
	 * 
	 * @return all updates to the Atlas stored in MapsDB; may be empty, but
	 * 	never null
	 */
	Vector getEvents() throws Exception
	{
		// The three event queries are prepared lazily and independently, so each is prepared at
		// most once for the life of this object.
		if (m_csGetNodeEvents == null)
		{
			m_csGetNodeEvents = m_conn.prepareCall(
					"{call Maps.getNodeEvents()}");
		}
		if (m_csGetAnchorEvents == null)
		{
			m_csGetAnchorEvents = m_conn.prepareCall(
					"{call Maps.getAnchorEvents()}");
		}
		if (m_csGetLinkRefsForEvents == null)
		{
			m_csGetLinkRefsForEvents = m_conn.prepareCall(
					"{call Maps.getLinkRefsForEvents()}");
		}
		
		final Vector events = new Vector();
		ResultSet rs = null;
		try
		{
			final Array updates = new Array();
			rs = m_csGetNodeEvents.executeQuery();
			while (rs.next())
			{
				// Columns 11 to 13 hold the object type, class id and update type; the
				// AtlasDbAccess factories read the rest of the row.
				int objectType = rs.getInt(11);
				int classId = rs.getInt(12);
				int updateType = rs.getInt(13);
				AtlasViewAdapter avo = null;
				switch(objectType)
				{
				case AtlasDefs.PAGE_TYPE:	// page
					avo = AtlasDbAccess.createPage(rs);
					break;
				case AtlasDefs.SEGMENT_TYPE:	// segment
					avo = AtlasDbAccess.createSegment(rs);
					break;
				default:
					avo = AtlasDbAccess.createNode(rs);
					break;
				case AtlasDefs.DOC_TYPE:	// document
					// A document row whose class id equals SYSTEMDOC_SUBTYPE becomes a system
					// document; any other document row becomes a custom document.
					avo = (classId == AtlasDefs.SYSTEMDOC_SUBTYPE) ? 
							AtlasDbAccess.createDoc(rs) : 
							AtlasDbAccess.createCustomDoc(rs);
					break;
				}
				updates.add(new ManageWiseAtlasUpdate(updateType(updateType), 
						avo));
			}
			rs.close();
			
			HashMap anchorMap = new HashMap();
			rs = m_csGetAnchorEvents.executeQuery();
			while (rs.next())
			{
				int updateType = rs.getInt(12);
				AtlasViewAdapter avo = AtlasDbAccess.createAnchor(rs);
				// The map is keyed by anchor object id. A non-null result from add means that id
				// has already been seen, so only the first row for each anchor produces an update,
				// and rows that give a null anchor are skipped.
				if ((avo == null) 
					|| (anchorMap.add(new Long(avo.getObjectId()), avo) != null))
				{
					//anchor already in collection?
					continue;
				}
				
				updates.add(new ManageWiseAtlasUpdate(updateType(updateType), 
						avo));
			}
			rs.close();
			
			// Link references matter only as attachments to anchors collected above, so the query
			// is skipped when there are none.
			if (anchorMap.size() > 0)
			{
				HashSet linkMap = new HashSet();
				rs = m_csGetLinkRefsForEvents.executeQuery();
				while (rs.next())
				{
					AtlasViewLinkRef linkRef = 
							AtlasDbAccess.createLinkRef(rs);
					// Link references that are null or already in the set are skipped, so each one
					// is attached at most once per anchor.
					if ((linkRef == null) || (linkMap.add(linkRef) != null))
					{
						//no link ref or link ref already in collection?
						continue;
					}

					// A link reference is attached to its from anchor and to its to anchor when
					// each is in the map. A link between two changed anchors therefore appears on
					// both, and a link with neither end in the map is dropped.
					AtlasViewAnchor anchor = (AtlasViewAnchor)anchorMap.get(
							new Long(linkRef.getFromAnchorId()));
					if (anchor != null)
					{
						anchor.addLinkRef(linkRef);
					}
					anchor = (AtlasViewAnchor)anchorMap.get(new Long(
							linkRef.getToAnchorId()));
					if (anchor != null)
					{
						anchor.addLinkRef(linkRef);
					}
				}
				rs.close();
			}
			// Node and anchor updates are put into the order given by ManageWiseAtlasUpdate's
			// comparator, and the sort is skipped when there are fewer than two.
			if (updates.size() > 1)
			{
				Sorting.sort(updates, ManageWiseAtlasUpdate.getComparator());
			}
			
			if (updates.size() > 0)
			{
				// The JGL Array is copied into a typed array because the event constructor takes
				// ManageWiseAtlasUpdate[].
				ManageWiseAtlasUpdate[] updatesTypedArray = 
						new ManageWiseAtlasUpdate[updates.size()];
				updates.copyTo(updatesTypedArray);

				//all updates are delivered together in a single event
				ManageWiseAtlasEvent event = new ManageWiseAtlasEvent(
						"DOP", updatesTypedArray, 4);
				events.addElement(event);
			}
		}
		catch (Exception e)
		{
			propagateException(e, rs);
		}
		// The Vector holds one event when any update was found and is empty otherwise.
		return events;
	}
	
	/** maps the database update type to the atlas update type */
	private static final int[] UPDATE_TYPE = { 0, 1, 3, 2 };
	/**
	 * Converts a database update code to an atlas update code through UPDATE_TYPE: 0 gives 0, 1
	 * gives 1, 2 gives 3 and 3 gives 2. Any code outside 0 to 3, such as -1 or 7, gives 0.
	 */
	private static int updateType(int updateType)
	{
		return (updateType >= 0) && (updateType < UPDATE_TYPE.length) ?
			UPDATE_TYPE[updateType] : 0;
	}

	/**
	 * Closes database resources associated with this object.
	 */
	void close()
	{
		// Statements are closed one by one and the connection last. The first close that throws
		// ends the sequence and its exception is dropped, so the order here decides which
		// resources remain open after such a failure.
		try
		{
			if (m_csUpdateHistoryProcessed != null)
			{
				m_csUpdateHistoryProcessed.close();
			}
			if (m_csGetNextHistoryEntry != null)
			{
				m_csGetNextHistoryEntry.close();
			}
			if (m_csAddSegment != null)
			{
				m_csAddSegment.close();
			}
			if (m_csRenameSegment != null)
			{
				m_csRenameSegment.close();
			}
			if (m_csAddComputer != null)
			{
				m_csAddComputer.close();
			}
			if (m_csMoveComputer != null)
			{
				m_csMoveComputer.close();
			}
			if (m_csAlterComputer != null)
			{
				m_csAlterComputer.close();
			}
			if (m_csAddRouterOrSwitch != null)
			{
				m_csAddRouterOrSwitch.close();
			}
			if (m_csDeleteLogicalElement != null)
			{
				m_csDeleteLogicalElement.close();
			}
			if (m_csAddAnchor != null)
			{
				m_csAddAnchor.close();
			}
			if (m_csRemoveAnchor != null)
			{
				m_csRemoveAnchor.close();
			}
			if (m_csAddLinkRef != null)
			{
				m_csAddLinkRef.close();
			}
			if (m_csRemoveLinkRef != null)
			{
				m_csRemoveLinkRef.close();
			}
			if (m_csRenamePage != null)
			{
				m_csRenamePage.close();
			}
			if (m_csMergePages != null)
			{
				m_csMergePages.close();
			}
			if (m_csGetNodeEvents != null)
			{
				m_csGetNodeEvents.close();
			}
			if (m_csGetAnchorEvents != null)
			{
				m_csGetAnchorEvents.close();
			}
			if (m_csGetLinkRefsForEvents != null)
			{
				m_csGetLinkRefsForEvents.close();
			}
			if (m_conn != null)
			{
				m_conn.close();
			}
		}
		catch (Exception ignore)
		{
		}
	}

}
