/*
 * Rebuilds the stored network map from the discovered routers, switches and segments, all on one
 * database connection that is committed at the end or rolled back on shutdown or error. run drives
 * the steps in order: it rescans an existing system document, creates a new one, loads the
 * discovered objects into the cim sets, then builds nodes and persisted links and sorts them into
 * the WAN and LAN maps. doLayoutForAtlas then drains those maps onto pages. WAN-linked nodes go on
 * a WAN page, connected LAN groups on numbered area pages, and lone nodes on an island page. Pages
 * that share a WAN segment are anchored to each other and saved. Page and document updates are
 * collected in eventList and sent as one batch only after the commit; shutDown just sets a flag
 * that most steps check before going on.
 */
package com.novell.managewise.maps.atlasmanager;

import com.novell.managewise.database.DataAccess;
import com.novell.managewise.exceptionhandler.ExceptionGenerator;
import com.novell.managewise.exceptionhandler.ExceptionHandlerImpl;
import com.novell.managewise.exceptionhandler.ManageWiseExceptionCategory;
import com.novell.managewise.exceptionhandler.ManageWiseExceptionEvent;
import com.novell.managewise.maps.atlasdb.AtlasDbAccess;
import com.novell.managewise.maps.atlasdb.DbObject;
import com.novell.managewise.maps.atlasdebug.Debug;
import com.novell.managewise.maps.atlasview.AtlasViewAdapter;
import com.novell.managewise.maps.atlasview.AtlasViewAnchor;
import com.novell.managewise.maps.atlasview.AtlasViewDoc;
import com.novell.managewise.maps.atlasview.AtlasViewLink;
import com.novell.managewise.maps.atlasview.AtlasViewLinkRef;
import com.novell.managewise.maps.atlasview.AtlasViewNode;
import com.novell.managewise.maps.atlasview.AtlasViewPage;
import com.novell.managewise.maps.atlasview.AtlasViewPoint;
import com.novell.managewise.maps.atlasview.AtlasViewSegment;
import com.novell.managewise.maps.cmdserver.AtlasCmdServerObj;
import com.novell.managewise.maps.cmdserver.AtlasEventMulticaster;
import com.novell.managewise.maps.cmdserver.AtlasServerEvent;
import com.novell.managewise.notification.atlas.event.ManageWiseAtlasEvent;
import com.novell.managewise.notification.atlas.event.ManageWiseAtlasUpdate;
import com.objectspace.jgl.Array;
import com.objectspace.jgl.HashMap;
import com.objectspace.jgl.HashMapIterator;
import com.objectspace.jgl.HashSet;
import com.objectspace.jgl.HashSetIterator;
import com.objectspace.jgl.Pair;
import com.objectspace.jgl.algorithms.Sorting;

import java.sql.Connection;
import java.util.Date;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;
import com.novell.managewise.maps.atlasdefs.AtlasDefs;

/**
 * Runs one full rebuild per run call. shutDown does not stop work at once; it sets a flag that the
 * loops and steps check, after which run rolls back instead of committing.
 */
public class AtlasServerRebuild implements Runnable,AtlasShutdownServiceListener
{

    /**
     * Keyed by the Long logical element id. Holds WAN segments and every router or switch node
     * linked to at least one WAN segment; addNodesToWanPage empties it.
     */
    private HashMap wanSegmentMap;
    /**
     * Same key as wanSegmentMap. Holds LAN segments and routers or switches linked to at least one
     * LAN segment, so one router can sit in both maps. createLanPages empties it.
     */
    private HashMap lanSegmentMap;

    //roots
    private HashSet  routerSet;
    
    //basesets
    private HashSet  cimSegmentSet;
    /**
     * Discovered router and switch objects, loaded by getAllRouters and getAllSwitches. The link
     * steps empty them as they go.
     */
    private HashSet  cimRouterSet;
    private HashSet  cimSwitchSet;
    /**
     * Segment nodes built through createAtlasSegment. anchorAdjacentPagesToEachOther drains it to
     * find pages that share a WAN segment.
     */
    private HashSet  segmentSet;

    /**
     * Set by isSystemDocPresent and then overwritten by createSystemDoc, so pages made later
     * belong to the new document.
     */
    private long     docId;

    private AtlasViewDoc atDoc;
    /**
     * The single connection for the whole rebuild. Nothing is committed until run finishes without
     * shutdown.
     */
    private Connection   conn;


    /**
     * Zero means the page has not been created yet in this instance; getIslandPage and getWanPage
     * create each page once and cache it.
     */
    private long	islandPageId;
    private long    wanPageId;
    /**
     * Database class ids, looked up once in the constructor. isWanSegment and getSubType compare a
     * segment's class id against them to classify it.
     */
    private long    classId_ATMSegment;
    private long    classId_EthernetSegment;
    private long    classId_FDDISegment;
    private long    classId_FrameRelaySegment;
    private long    classId_PPPSegment;
    private long    classId_TokenRingSegment;
    private long    classId_UnknownSegment;
    private long    classId_X25Segment;
    private long    classId_CMDSegment;
    private long    classId_IPRouterService;
    private long    classId_IPXRouterService;

    private AtlasViewPage wanPage;
    private AtlasViewPage islandPage;

    /**
     * Set by shutDown and read between steps; once true, the remaining steps are skipped and run
     * rolls back.
     */
    private boolean  isShutdown;

    private AtlasCmdServerObj  m_cmdServer;

    /**
     * If opening the connection or filling the type tables fails, the error is reported as fatal
     * and rethrown, so no instance is built. Failures in the class id lookups below propagate
     * without that report.
     */
    public AtlasServerRebuild(AtlasCmdServerObj cmdServer) throws Exception
    {
        m_cmdServer = cmdServer;
        wanSegmentMap = new HashMap();        //keeps into consideration for Wan
        lanSegmentMap = new HashMap();		//keeps into consideration for Lan

        routerSet = new HashSet();			//list of all the routers

        cimSegmentSet = new HashSet();    	//list of all the segments as reported by CIM
        cimRouterSet = new HashSet();		//list of all the routers as reported by CIM
        cimSwitchSet = new HashSet();		//list of all the switches as reported by CIM
        segmentSet   = new HashSet();

        // get connection

        try
        {
            // get connection from the pool
            conn = AtlasDbAccess.openDatabase(null);

            //fill maps
            AtlasDbAccess.fillSubTypeTable(conn);
            // The type and subtype tables are filled before any node is created.
            AtlasDbAccess.fillTypeTable(conn);

           AtlasDbAccess.fillSubTypeTableBasedOnPriority(conn);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            exceptionOccured(e, ManageWiseExceptionEvent.FATAL);
            throw e;
        }

        // Each call resolves a class name to its id. The results are compared by value later, so a
        // name that resolves to the same id as another makes the first matching branch in
        // getSubType win.
        classId_ATMSegment         = DataAccess.getClassId(conn, "ManageWise_ATMSegment");
        classId_EthernetSegment    = DataAccess.getClassId(conn, "CIM_EthernetSegment");
        classId_FDDISegment        = DataAccess.getClassId(conn, "ManageWise_FDDISegment");
        classId_FrameRelaySegment  = DataAccess.getClassId(conn, "ManageWise_FrameRelaySegment");
        classId_PPPSegment         = DataAccess.getClassId(conn, "CIM_PPPSegment");
        classId_TokenRingSegment   = DataAccess.getClassId(conn, "CIM_TokenRingSegment");
        classId_UnknownSegment     = DataAccess.getClassId(conn, "ManageWise_UnknownSegment");
        classId_X25Segment         = DataAccess.getClassId(conn, "ManageWise_X25Segment");
        classId_CMDSegment         = DataAccess.getClassId(conn,"ManageWise_IPXCompatibilityModeSegment");
        classId_IPRouterService    = (int)DataAccess.getClassId(conn,"CIM_IPRouterService");
        classId_IPXRouterService   = (int)DataAccess.getClassId(conn,"CIM_IPXRouterService");

    }

    /**
     * Only raises the flag; the running rebuild sees it at its next check and then rolls back in
     * run.
     */
    public void shutDown()
    {
        isShutdown = true;
    }

    public void run()
    {
        try
        {
            System.out.println("Rebuild Started");
            // The command server is told that a rebuild started; every path through run later
            // calls rebuildDone, on commit and in handleShutdownAndExceptions alike.
            m_cmdServer.rebuildStarted();
            // Codes used here: 1 when the rebuild starts, 2 after a commit, 3 after a rollback.
            // sendEventNow throws when no sender is set, which sends control straight to the catch
            // block.
            sendEventNow(1);
            // Drops any updates left from an earlier run, so only this rebuild's updates are sent
            // by sendEvents.
            eventList.clear();
            //rescan when a system document is already present
            if(isSystemDocPresent())
            {
                // The old map content is rescanned first, before createSystemDoc makes a new
                // document and overwrites docId.
                rescan();
            }
            createSystemDoc();

            // Routers, segments and switches must all be loaded before createAtlas, because the
            // router and switch steps remove the segments they reach from cimSegmentSet.
            getAllRouters();
            getAllSegments();
            getAllSwitches();

            createAtlas();

            // The flag is checked again after all work is done, so a shutdown during any step ends
            // in a rollback, not a partial commit.
            if (!isShutdown)
            {
                //commit transactions
                conn.commit();
                // The connection goes back to the pool only after the commit; the collected update
                // events are sent after that.
                AtlasDbAccess.releaseConnection(conn);
                m_cmdServer.rebuildDone();
                sendEventNow(2);
                sendEvents();
            }
            else
            {
                // Reached when shutdown was requested; it does the same rollback path as a
                // failure.
                handleShutdownAndExceptions();
            }
            System.out.println("Rebuild Done");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
            // Any failure during the rebuild is reported as severe, and all uncommitted database
            // work is rolled back.
            exceptionOccured(ex, ManageWiseExceptionEvent.SEVERE);
            handleShutdownAndExceptions();
		}

    }

    /**
     * Used after both a shutdown and an exception. Rollback, release, rebuildDone and event 3 run
     * in that order; a failure in any of them skips the rest and is only printed.
     */
    private void handleShutdownAndExceptions()
    {
        try
        {
            //rollback transactions
            conn.rollback();
            AtlasDbAccess.releaseConnection(conn);
            m_cmdServer.rebuildDone();
            sendEventNow(3);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        // Cleared outside the try, so collected updates are dropped even when the rollback itself
        // fails.
        eventList.clear();
    }

    /**
     * Builds a new document row and keeps its id in docId. Every page created later in this run is
     * given that id.
     */
    private void createSystemDoc() throws Exception
    {
        if (isShutdown)
            return;

        atDoc = new AtlasViewDoc();

        // The object returned by createAtlasDoc replaces the local one, so atDoc and docId reflect
        // the stored document.
        atDoc = AtlasDbAccess.createAtlasDoc(atDoc, conn);

        docId = (
            (AtlasViewAdapter)atDoc ).getObjectId();

        // Queued as update operation 1; it is only sent once the whole rebuild commits.
        eventOccured(atDoc, 1);
    }


    /**
     * A returned id of 0 means no system document exists; any other value is kept in docId and
     * reported as present.
     */
    private boolean isSystemDocPresent() throws Exception
    {
        docId = AtlasDbAccess.isSystemDocPresent(conn);
        if(docId == 0L)
        {
            return false;
        }
        return true;
    }

    /**
     * Order matters: routers and switches run first and take their segments out of cimSegmentSet,
     * so organizeSegments only handles segments that no router or switch connects to.
     */
    public void createAtlas() throws Exception
    {
        /*
            * -- Pick any of the routers from the root collection list.
            * -- get a list of all the segments the router interacts with
            * -- classify it under WAN or LAN
            * -- create segments for each of these
            * -- link the segments to the router
            */

          if (!cimRouterSet.isEmpty()&&!isShutdown)
            getRoutersAndLinkToSegments();

        //get a list of all the switches, create their nodes and link them to their segments
        if (!cimSwitchSet.isEmpty()&&!isShutdown)
            getSwitchesAndLinkToSegments();

        //go through all the segments that been reported by CIM and organize them
        //depending on whether they are WAN or not into wanSegment or lanSegment
        if (!cimSegmentSet.isEmpty()&&!isShutdown)
            organizeSegments(cimSegmentSet.elements());

        // Layout runs even after a shutdown request; doLayoutForAtlas checks the flag itself
        // before each stage.
        doLayoutForAtlas();
    }

    /**
     * Handles the segments left unattached. Each one is built, added to segmentSet, and filed
     * under its logical element id in the WAN or LAN map according to isWANNode.
     */
    private void organizeSegments(Enumeration enumeration) throws Exception
    {
        // Stops early once shutdown is requested; the segments not yet reached are left out of
        // both maps.
        while (enumeration.hasMoreElements()&&!isShutdown)
        {
            //get an element
            DbObject currentSegment = (DbObject)enumeration.nextElement();

            //create the segment and fill the memory for it...
            AtlasViewSegment atlasSegment = (com.novell.managewise.maps.atlasview.AtlasViewSegment) addToSet(createAtlasSegment(currentSegment), segmentSet);

            //add it into the appropriate segment memory...
            if(atlasSegment.isWANNode)
            {
                // addToMap keeps the first node stored for a key, so a segment seen twice stays as
                // the one instance already in the map.
                AtlasViewSegment temp = (com.novell.managewise.maps.atlasview.AtlasViewSegment) addToMap(new Long(((AtlasViewAdapter)atlasSegment)
                                                                                                                      .getLogicalElementId()), atlasSegment, wanSegmentMap);
            }
            else
            {
                AtlasViewSegment temp = (com.novell.managewise.maps.atlasview.AtlasViewSegment) addToMap(new Long(((AtlasViewAdapter)atlasSegment)
                                                                                                                      .getLogicalElementId()), atlasSegment, lanSegmentMap);
            }

        }
    }

    /**
     * PPP, frame relay and X.25 segments always count as WAN. An unknown segment counts as WAN
     * only when exactly two computers and exactly two routers are attached; every other class is
     * LAN.
     */
    protected boolean isWanSegment(DbObject dbSegment) throws Exception
    {
        boolean ret = false;

        long classId = dbSegment.getClassId();

        // Compared against the ids loaded in the constructor.
        if (classId == classId_PPPSegment
            ||classId == classId_FrameRelaySegment
            ||classId == classId_X25Segment
        )
            ret = true;
        else if (classId == classId_UnknownSegment)
        {
            // Example: an unknown segment with 2 computers and 2 routers is WAN; with 3 computers,
            // or with 2 computers and 1 router, it is LAN. Both lists are queried each time,
            // because && only skips the router query when the computer count is not 2.
            ret = AtlasDbAccess.getComputerList(dbSegment.getObjectId(),conn).size()==2 && AtlasDbAccess.getRouterList(dbSegment.getObjectId(),conn).size()==2;
        }
        return ret;
    }

    /**
     * Empties cimRouterSet. Each router that belongs to at least one segment gets a node, a
     * persisted link to each of its segments, and a place in the WAN map, the LAN map or both,
     * depending on the segments it links to.
     */
    public void getRoutersAndLinkToSegments() throws Exception
    {
        //now process all the routers  and get all the segments that belong to each
        for (HashSetIterator iter = cimRouterSet.begin();!iter.atEnd()&&!isShutdown;)
        {
            DbObject element = (DbObject)iter.get();
            // The router is taken out of the set before it is processed, so the loop empties the
            // set rather than reading it.
            cimRouterSet.remove(iter);

            //get a list of all the segments the router is a member of..
            Vector routerToSegmentList     = AtlasDbAccess.getSegmentList(element.getObjectId(), conn);
            // Routers that belong to no segment get no node and no links.
            if (routerToSegmentList.size()>0)
            {
                //if list is not empty, create its corresponding AtlasNode...
                AtlasViewNode temp = (com.novell.managewise.maps.atlasview.AtlasViewNode) addToSet(createNode(element, AtlasDefs.COMPUTER_TYPE, (int)element.getClassId()), routerSet);

                //now traverse through its list of segments it is connected to
                int lanFlag = 0;
                // also add the router to the segmentInfo structure..

                AtlasViewNode atlasSegment = null;
                Enumeration e = routerToSegmentList.elements();
                // The single & evaluates both operands, but for booleans the result is the same as
                // &&.
                while(e.hasMoreElements()&!isShutdown)
                {
                    DbObject dbObject = (DbObject)e.nextElement();
                    // Returns the node already in a map for this segment if there is one,
                    // otherwise a stored or new segment node. The segment is also removed from
                    // cimSegmentSet.
                    atlasSegment = checkSegmentListAndOrganize(dbObject);

                    if (atlasSegment != null)
                    {
                        AtlasViewSegment temp1;
                        // The segment is filed again here; because addToMap keeps the existing
                        // entry, temp1 is always the instance the map holds, and the link attaches
                        // to that.
                        if(atlasSegment .isWANNode )
                        {
                            temp1 = (com.novell.managewise.maps.atlasview.AtlasViewSegment) addToMap(new Long(((AtlasViewAdapter)atlasSegment)
                                                                                                                          .getLogicalElementId()), atlasSegment, wanSegmentMap);

                            // One WAN segment is enough to put the router in wanSegmentMap after
                            // the loop.
                            temp.isWANNode = true;
                        }
                        else
                        {
                            temp1 = (com.novell.managewise.maps.atlasview.AtlasViewSegment) addToMap(new Long(((AtlasViewAdapter)atlasSegment)
                                                                                                                          .getLogicalElementId()), atlasSegment, lanSegmentMap);
                            // Marks that at least one LAN segment was seen, which puts the router
                            // in lanSegmentMap after the loop.
                            lanFlag = 1;
                        }

                        //link the atlasSegment to the router
                        AtlasViewLink link = temp.addLink(temp1);

                        // A null link is not stored; the loop simply goes on to the next segment.
                        if(link != null)
                        {
                            AtlasDbAccess.createAtlasLink(link,conn);
                        }
                        else
                            continue;
                    }
                }

                // The router goes in under its own logical element id. With both flags set, it
                // appears in both maps and is later placed by both page steps.
                if ( temp.isWANNode )
                    wanSegmentMap.add(new Long(
                                          ((AtlasViewAdapter)temp).
                                          getLogicalElementId()), temp);
                if(lanFlag != 0)
                    lanSegmentMap.add(new Long(((AtlasViewAdapter)temp).getLogicalElementId()), temp);
            }


            // Advances the iterator after the element was removed through it.
            iter.advance();

        }
    }


    /**
     * Looks in the maps first, then in the database, and only then builds a new segment node. The
     * maps are keyed by logical element id, which for new segments createAtlasSegment sets to the
     * database object id.
     */
    protected AtlasViewSegment checkSegmentListAndOrganize(DbObject dbObject) throws Exception
    {
        AtlasViewSegment interiorAtlasSegment;

        // A segment already reached from another router or switch is returned as it is, so each
        // segment gets one node.
        if((interiorAtlasSegment = checkIfSegmentAlreadyProcessed(dbObject.getObjectId())) != null)
            return interiorAtlasSegment;

        //see if the objectId has an associatedAtlasTicket already
        interiorAtlasSegment = (AtlasViewSegment)AtlasDbAccess.getAtlasNodeFromSegment(dbObject.getObjectId(), conn);

        // A node already stored is used as it was loaded. It does not go through
        // createAtlasSegment, so it is neither added to segmentSet nor checked again for WAN here.
        // Either way the segment leaves cimSegmentSet, which keeps organizeSegments from building
        // it twice.
        if(interiorAtlasSegment ==null)
        {
        interiorAtlasSegment = (AtlasViewSegment) addToSet(
                                                                   createAtlasSegment(dbObject), segmentSet );
        }

        //now delete this current segment from the list;
        cimSegmentSet.remove(dbObject);
        return interiorAtlasSegment;
    }


    /**
     * Checks the LAN map before the WAN map and returns null when the id is in neither.
     */
    private AtlasViewSegment checkIfSegmentAlreadyProcessed(long seg)
    {
        AtlasViewSegment segmentInfo = null;

        Long segId = new Long(seg);
        // A Long key is needed because the maps were filled with Long keys.
        if((segmentInfo = (AtlasViewSegment)lanSegmentMap.get(segId)) != null)
        {
            return segmentInfo;
        }
        else if((segmentInfo = (AtlasViewSegment)wanSegmentMap.get(segId)) != null)
            return segmentInfo;

        return null;
    }

    /**
     * Turns a class id into an AtlasDefs subtype. Any class id not listed falls to DATALINK_OTHER,
     * so the UNKNOWN_SUBTYPE start value is never returned.
     */
    private int getSubType(DbObject object)
    {
        int retType = AtlasDefs.UNKNOWN_SUBTYPE;

        long classId = object.getClassId();

        // Returns 0 during shutdown without classifying the object.
        if(isShutdown)
            return 0;

        // Segment classes map to datalink subtypes, and the two router service classes map to
        // router subtypes. The compatibility-mode segment maps to DATALINK_OTHER, the same as the
        // default.
        if(classId == classId_ATMSegment )
        {
            retType = AtlasDefs.DATALINK_ATM;
        }
        else if(classId == classId_EthernetSegment  )
        {
            retType = AtlasDefs.DATALINK_ETHERNET;
        }
         else if(classId == classId_FDDISegment   )
        {
            retType = AtlasDefs.DATALINK_FDDI;
        }
        else if(classId == classId_FrameRelaySegment    )
        {
            retType = AtlasDefs.DATALINK_FRAME_RELAY;
        }
        else if(classId == classId_PPPSegment     )
        {
            retType = AtlasDefs.DATALINK_PPP;
        }
        else if(classId == classId_TokenRingSegment     )
        {
            retType = AtlasDefs.DATALINK_TOKENRING;
        }
        else if(classId == classId_UnknownSegment       )
        {
            retType = AtlasDefs.DATALINK_UNKNOWN;
        }
        else if(classId == classId_X25Segment           )
        {
            retType = AtlasDefs.DATALINK_X25;
        }
        else if(classId == classId_CMDSegment           )
        {
            retType = AtlasDefs.DATALINK_OTHER;
        }
        else if(classId == classId_IPRouterService           )
        {
            retType = AtlasDefs.ROUTERIP_SUBTYPE;
        }
        else if(classId == classId_IPXRouterService           )
        {
            retType = AtlasDefs.ROUTERIPX_SUBTYPE;
        }
        else
            retType = AtlasDefs.DATALINK_OTHER;

        return retType;
    }


    /**
     * Prefixes the message with the current date and time before printing it through Debug.print.
     */
    private void debugMessage(String str)
    {
        Debug.print(new String(new Date().toString()) +  ", AtlasServer: "+str);
    }


    /**
     * Reuses the stored node for this object id and updates its type and subtype, or creates and
     * stores a new one. Errors are reported as severe and rethrown.
     */
    private AtlasViewNode createNode(DbObject element, int type, int subType) throws Exception
    {
        try
        {
            //see if the objectId has an associatedAtlasTicket already
            AtlasViewNode node = null;

            // During shutdown the lookup is skipped, so node stays null and the create branch
            // below runs.
            if(!isShutdown)
                node = AtlasDbAccess.getAtlasNodeFromSegment(element.getObjectId(), conn);
            if ( node == null )
            {
                // The 0L id is a placeholder; createAtlasNode returns the stored node, and that
                // returned node replaces the local one.
                node = new AtlasViewNode(type, 0L, element.getName());
                ((AtlasViewAdapter)node).setSubType(subType);
                ((AtlasViewAdapter)node).setLogicalElementId( element.getObjectId() );

                node = AtlasDbAccess.createAtlasNode(node, conn);
            }
            else
            {
                ((AtlasViewAdapter)node).setType(type);
                ((AtlasViewAdapter)node).setSubType(subType);

                // An existing node is saved with the type and subtype given by this call,
                // replacing what was stored before.
                AtlasDbAccess.save(node, conn);
            }

            return node;
        }
        catch (Exception e)
        {
            // Reported here and rethrown, so run also reports the failure and rolls back.
            exceptionOccured(e, ManageWiseExceptionEvent.SEVERE);
            throw e;
        }
    }

    /**
     * Returns the stored node for a segment, or builds, stores and fills a new one. In both cases
     * it then sets isWANNode from isWanSegment.
     */
    private AtlasViewNode createAtlasSegment(DbObject dbSegment) throws Exception
    {
        //get an AtlasTicket from segment list...
        AtlasViewNode node = null;

       try
        {
            //see if the objectId has an associatedAtlasTicket already
            if(!isShutdown)
                node = AtlasDbAccess.getAtlasNodeFromSegment(dbSegment.getObjectId(), conn);
            // A new segment is only built when nothing is stored and shutdown has not been
            // requested. Each of the later steps checks the flag again.
            if ( node == null && !isShutdown)
            {
                // The logical element id is set to the database object id, which is the key the
                // WAN and LAN maps use for this segment.
                node = new AtlasViewSegment(dbSegment.getName());

                ( (AtlasViewAdapter) node
                 ).setLogicalElementId( dbSegment.getObjectId() );
                // The subtype comes from getSubType, based on the segment's class id.
                if(!isShutdown)
                    setNodeAttributes(node, dbSegment);

                if(!isShutdown)
                    node = AtlasDbAccess.createAtlasNode(node, conn);

                // Attaches the segment's computer systems to the newly stored node.
                if(!isShutdown)
                    AtlasDbAccess.addComputerSystemsToSegment(conn,
                                       dbSegment.getObjectId(),
                                       (AtlasViewSegment)node);
            }

           // WAN status is computed again on every call and is set on reused nodes too. It is only
           // ever set to true here, never cleared.
           if ( isWanSegment(dbSegment) )
            {
                node.isWANNode = true;
            }

            return node;
        }
        catch (Exception e)
        {
            exceptionOccured(e, ManageWiseExceptionEvent.SEVERE);
            throw e;
        }
    }

    /**
     * The subtype is derived from the database object's class through getSubType.
     */
    private void   setNodeAttributes(AtlasViewNode atlasNode, DbObject dbObject)
    {
        int retSubType = getSubType( dbObject );

        ((AtlasViewAdapter)atlasNode).setSubType(retSubType);

    }

    /**
     * Sets the given int directly as the subtype, without any class lookup.
     */
    private void   setNodeAttributes(AtlasViewNode atlasNode, int type)
    {
        ((AtlasViewAdapter)atlasNode).setSubType(type);

    }

    /**
     * Works like getRoutersAndLinkToSegments for switches: each switch gets the bridge subtype, is
     * added to routerSet, and is linked to its segments.
     */
    protected void  getSwitchesAndLinkToSegments() throws Exception
    {
        HashSetIterator iter= cimSwitchSet.begin();

        // The loop ends when the set is empty, because each pass removes one switch through the
        // iterator.
        while(!cimSwitchSet.isEmpty()&&!isShutdown)
        {
            DbObject currentSwitch = (DbObject)iter.get();

            cimSwitchSet.remove(iter);

            Vector switchToSegmentList = AtlasDbAccess.getSegmentListForSwitch(currentSwitch.getObjectId(), conn);
            // Switches with no segments get no node.
            if (switchToSegmentList.size()>0)
            {
                // Switch nodes are kept in routerSet together with the routers.
                AtlasViewNode temp = (com.novell.managewise.maps.atlasview.AtlasViewNode) addToSet(createNode(currentSwitch, AtlasDefs.COMPUTER_TYPE, AtlasDefs.BRIDGE_SUBTYPE), routerSet);

                //now traverse through its list of segments it is connected to
                Enumeration e = switchToSegmentList.elements();
                int lanFlag = 0;
                AtlasViewNode atlasSegment=null;

                while(e.hasMoreElements()&&!isShutdown)
                {
                    atlasSegment = checkSegmentListAndOrganize((DbObject)e.nextElement());

                    if (atlasSegment != null)
                    {
                        AtlasViewSegment temp1;
                        if(atlasSegment .isWANNode)
                        {
                            temp1 = (com.novell.managewise.maps.atlasview.AtlasViewSegment) addToMap(new Long(((AtlasViewAdapter)atlasSegment)
                                                                                                                               .getLogicalElementId()), atlasSegment, wanSegmentMap);

                            // One WAN segment puts the switch in wanSegmentMap after the loop.
                            temp.isWANNode = true;
                        }
                        else
                        {
                            temp1 = (com.novell.managewise.maps.atlasview.AtlasViewSegment) addToMap(new Long(((AtlasViewAdapter)atlasSegment)
                                                                                                                               .getLogicalElementId()), atlasSegment, lanSegmentMap);
                            lanFlag = 1;
                        }
                        //link the atlasSegment to the switch
                        AtlasViewLink link = temp.addLink(temp1);
                        if(link != null)
                        {
                            AtlasDbAccess.createAtlasLink(link,conn);
                        }
                        else
                            continue;

                    }
                }

                // As with routers, a switch with both kinds of segment goes into both maps.
                if ( temp.isWANNode )
                    wanSegmentMap.add(new Long(
                                          ((AtlasViewAdapter)temp).
                                          getLogicalElementId()), temp);
                if(lanFlag != 0)
                    lanSegmentMap.add(new Long(((AtlasViewAdapter)temp).getLogicalElementId()), temp);
            }

            // Moves on from the removed element.
            iter.advance();
        }
    }


    /**
     * Collects every link first, then places the WAN nodes, builds the LAN area pages,
     * cross-anchors pages that share WAN segments, rebuilds the link references on the pages, and
     * saves the pages.
     */
    public void doLayoutForAtlas() throws Exception
    {
        //get all the links
        HashSet linkSet = new HashSet();
        // Links are gathered before addNodesToWanPage and createLanPages run, because those steps
        // empty the two maps.
        getLinks(wanSegmentMap, linkSet);
        getLinks(lanSegmentMap, linkSet);

        //get the list of documents
        AtlasDbAccess.getAtlasDocumentList(conn);

        // Each stage checks the shutdown flag, so a shutdown request skips the stages that follow.
        if(!isShutdown)
        {
            //get a "WAN Zone" page which will be the main one so create all the wannodes on it.
            wanPage = getWanPage();

            // Kept so anchorAdjacentPagesToEachOther can recognise anchors that sit on the WAN
            // page.
            wanPageId  = ((AtlasViewAdapter)this.wanPage).getObjectId();

            // The island page is created here even if no node ends up on it.
            islandPage = getIslandPage();

            //link the wanpage to the island page
            AtlasViewAnchor anchor = ((AtlasViewNode)islandPage).anchorToPage(wanPage, new AtlasViewPoint());
            // This anchor is created without an explicit point; the area pages in createLanPages
            // are anchored at 0,0.
            if(anchor != null)
            {
                AtlasDbAccess.createAtlasAnchor(anchor,conn);
                ((AtlasViewAdapter)anchor).setModified(true);
                ((AtlasViewAdapter)anchor).setType(((AtlasViewAdapter)this.islandPage).getType());
            }

        }
        if(!isShutdown)
            addNodesToWanPage();

        if(!isShutdown)
            createLanPages();

        if(!isShutdown)
            anchorAdjacentPagesToEachOther();

        // These calls run after both maps were drained, so they can only add links from nodes that
        // are still left in the maps.
        getLinks(wanSegmentMap, linkSet);
        getLinks(lanSegmentMap, linkSet);

        // The references are rebuilt only for pages listed in pageLayoutVector.
        if(!isShutdown)
            createPageLinkReferences(linkSet.elements());

        // This is the point where the pages and their anchors and link references are written out.
        if(!isShutdown)
            doLayouts();

    }

    /**
     * Adds every link of every node in the map to linkSet. A node with no link vector is skipped.
     */
    private void getLinks(HashMap segmentMap, HashSet linkSet)
    {
        AtlasViewLink link;

        for (Enumeration enumeration = segmentMap.elements();enumeration.hasMoreElements()&&!isShutdown;)
        {
            AtlasViewNode node = (AtlasViewNode) enumeration.nextElement();

            Vector list = node.getLinks();
            // A null link list is treated the same as an empty one.
            if ( list != null )
            {
                for (Enumeration e = list.elements();e.hasMoreElements()&&!isShutdown;)
                {
                    //the set keeps each link only once
                    link = (AtlasViewLink) e.nextElement();
                    linkSet.put(link);
                }
            }
        }
    }

    /**
     * Uses the pages queued for layout as the set of pages whose references are rebuilt.
     */
    private void createPageLinkReferences(Enumeration enumeration) throws Exception
    {
        regeneratePageLinkReferences(pageLayoutVector.elements(),enumeration);
    }

    /**
     * Clears the old link references from every given page, deletes them from the database, and
     * then lets each link build its references again. The new ones are stored later by savePage.
     */
    public void regeneratePageLinkReferences(Enumeration anchorList, Enumeration enumeration) throws Exception
    {
        Vector linkRefList = new Vector();
        //delete all the LinkReferences corresponding to this page
        for(Enumeration en = anchorList;en.hasMoreElements()&&!isShutdown;)
        {
            AtlasViewPage page = (AtlasViewPage)en.nextElement();
            // The page hands its references to linkRefList so they can be deleted below.
            page.purgeLinkReferences(linkRefList);
        }



        for(Enumeration w = linkRefList.elements();w.hasMoreElements()&&!isShutdown;)
        {
            Object obj = w.nextElement();

            // Deletes run before any new reference is built, so old and new references never exist
            // side by side.
            AtlasDbAccess.delete(obj, conn);
        }

        //create
        while (enumeration.hasMoreElements()&&!isShutdown)
        {
            AtlasViewLink link = (com.novell.managewise.maps.atlasview.AtlasViewLink) enumeration.nextElement();
            // New references start with object id 0; savePage uses that to tell them apart and
            // create them instead of saving them.
            link.createPageLinkReferences();
        }
    }


    /**
     * Empties wanSegmentMap. A node with at least one link is anchored on the WAN page, and a node
     * with none goes on the island page.
     */
    protected void addNodesToWanPage() throws Exception
    {
        //keep looping till last node comes in
        for (HashMapIterator iter1 = wanSegmentMap.begin();!iter1.atEnd()&&!isShutdown;)
        {
            Pair p = (Pair)iter1.get();
            AtlasViewNode node = (com.novell.managewise.maps.atlasview.AtlasViewNode)p.second;

            // Each entry is removed before it is placed, so the map ends up empty.
            wanSegmentMap.remove(iter1);

            AtlasViewAnchor anchor;
            // Example: a WAN segment with two links goes to the WAN page, while a WAN segment that
            // no router or switch reached has no links and goes to the island page.
            if(node.getLinks().size()>0)
            anchor = node.anchorToPage(wanPage,
                new AtlasViewPoint());
            else
            {
                anchor = node.anchorToPage(islandPage, new AtlasViewPoint());
            }
            // The anchor takes the node's type so that it shows as that kind of object.
            if(anchor != null)
            {
                AtlasDbAccess.createAtlasAnchor(anchor,conn);
                ((AtlasViewAdapter)anchor).setModified(true);
                //set the type of the anchor and type of the node are same
                ((AtlasViewAdapter)anchor).setType(((AtlasViewAdapter)node).getType());
            }

            iter1.advance();
        }
    }

    /**
     * Creates the island page once per instance, named from the IslandPageName resource. Later
     * calls return the cached page.
     */
    private AtlasViewPage getIslandPage()throws Exception
    {
        // A zero id means the page has not been created; after that the stored id keeps it from
        // being created again.
        if(islandPageId == 0)
        {
            AtlasViewPage island = new AtlasViewPage(ResourceBundle.getBundle("com.novell.managewise.maps.atlasresources.AtlasViewResources"). getString("IslandPageName"), 0L, this.docId, AtlasDefs.SPECIAL_SUBTYPE_ISLAND);

            // Created with size 0 by 0.
            island.setPageSize(0,0);

            islandPage = AtlasDbAccess.createAtlasPage(island, conn);
            islandPageId = ((AtlasViewAdapter)islandPage).getObjectId();
            // The new page is queued as an update, to be sent after commit.
            eventOccured(islandPage, 1);
        }
        return islandPage;
    }

   /**
    * Same create-once rule as getIslandPage, using the WANPageName resource and the WAN subtype.
    */
   private AtlasViewPage getWanPage() throws Exception
    {
        if(wanPageId == 0L)
        {
            AtlasViewPage wanPage = new AtlasViewPage(ResourceBundle.getBundle("com.novell.managewise.maps.atlasresources.AtlasViewResources"). getString("WANPageName"), 0L, this.docId, AtlasDefs.SPECIAL_SUBTYPE_WAN);

            // The object added to newPageList is the one before storing; the field below is then
            // replaced by the object createAtlasPage returns.
            this.newPageList.addElement(wanPage);
            this.wanPage = AtlasDbAccess.createAtlasPage(wanPage, conn);
            wanPageId = ((AtlasViewAdapter)this.wanPage).getObjectId();
            eventOccured(this.wanPage, 1);

        }
        return wanPage;
    }

    /**
     * The pages that get link references rebuilt and are saved by doPageLayout. getPage can only
     * find pages listed here.
     */
    private Vector pageLayoutVector = new Vector();
    /**
     * Each page is added at most once; the indexOf checks keep duplicates out.
     */
    private Vector modifiedPageList = new Vector();
    private Vector newPageList = new Vector();
    /**
     * Work queue for the breadth-first walk in createLanPages; it is empty between walks.
     */
    private transient Vector lanAreaList = new Vector();
    /**
     * Counter for area page names. It starts at 1 and increases by one for each area page, giving
     * Zone #1, Zone #2 and so on.
     */
    int lanNumber = 1;
    private static String defaultPageName = "Zone #";

    /**
     * Empties lanSegmentMap. Each entry that still has neighbours starts a new area page, and a
     * breadth-first walk pulls every LAN-map node it reaches onto that page. Nodes with no
     * neighbours are collected and put on the island page.
     */
    private void createLanPages() throws Exception
    {
        logMessage("CREATE LAN PAGES: " + lanSegmentMap.size() + " objects");
        Array islands = new Array();  // Did this instead of a second map cause it's easier than having two maps and moving to/from them.

        // The walk below also removes entries, so a node claimed by an earlier page is no longer
        // in the map when the loop reaches it.
        for (HashMapIterator iter = lanSegmentMap.begin();!iter.atEnd()&&!isShutdown;)
        {
            Pair p = (Pair)iter.get();
            // The start node is removed before the walk, so the walk cannot queue it again.
            this.lanSegmentMap.remove(iter);

            AtlasViewNode node = (AtlasViewNode)p.second;
            Enumeration neighbors = node.getNeighborHeadPosition();

            // A node with no neighbours at all goes to the island page, not to an area page.
            if(!neighbors.hasMoreElements())
            {
                islands.add(node);
            }
            else
            {
                //create a page of the node
                AtlasViewPage newPage = new AtlasViewPage(defaultPageName+(lanNumber++), 0L, this.docId, AtlasDefs.SPECIAL_SUBTYPE_AREA);

                // The page is stored before anything is anchored to it, so the anchors refer to
                // the stored page.
                newPage = AtlasDbAccess.createAtlasPage(newPage, conn);
                AtlasViewPoint point = new AtlasViewPoint(0,0);
                //anchor the new page to the wanPage
                AtlasViewAnchor temp = ((AtlasViewNode)newPage).anchorToPage(this.wanPage, point);

                // Every area page is anchored onto the WAN page at 0,0.
                if(temp != null)
                {
                    AtlasDbAccess.createAtlasAnchor(temp, conn);
                    ((AtlasViewAdapter)temp).setModified(true);
                    //set the type of the anchor and type of the node are same
                    ((AtlasViewAdapter)temp).setType(((AtlasViewAdapter)newPage).getType());
                }

                // The WAN page joins the layout list only once some area page exists.
                if (pageLayoutVector.indexOf(this.wanPage) == -1)
                   pageLayoutVector.addElement(this.wanPage);
                if (this.modifiedPageList.indexOf(this.wanPage) == -1)
                    this.modifiedPageList.addElement(this.wanPage);
                // These pages are not in pageLayoutVector until the start node's anchor succeeds
                // below.
                this.newPageList.addElement(newPage);
                this.lanAreaList.addElement(node);

                // The start node is placed on its own page first and seeds the walk queue.
                AtlasViewAnchor tempAnchor = node.anchorToPage(newPage, new AtlasViewPoint(0,0));
                if(tempAnchor != null)
                {
                    AtlasDbAccess.createAtlasAnchor(tempAnchor,conn);
                    ((AtlasViewAdapter)tempAnchor).setType(((AtlasViewAdapter)node).getType());
                    if (pageLayoutVector.indexOf(newPage) == -1)
                        pageLayoutVector.addElement(newPage);
                    ((AtlasViewAdapter)tempAnchor).setModified(true);
                }

                // Breadth-first walk. Example: if a start node has neighbours X, still in
                // lanSegmentMap, and W, a WAN segment, then X is removed from the map, queued and
                // anchored on this page, while W is only anchored here. W is not explored further,
                // so the walk stops at WAN segments.
                while (this.lanAreaList.size() > 0)
                {
                    AtlasViewNode tempNode = (com.novell.managewise.maps.atlasview.AtlasViewNode) this.lanAreaList.elementAt(0);
                    this.lanAreaList.removeElementAt(0);
                    Enumeration currentNeighbour = tempNode.getNeighborHeadPosition();
                    // getNextNeighbor returns null when the neighbours are used up, which ends
                    // this inner loop.
                    while((node = tempNode.getNextNeighbor(currentNeighbour)) != null)
                    {
                        //check if the node is a WAN node...
                        if(((AtlasViewAdapter)node).getType() == AtlasDefs.SEGMENT_TYPE && node.isWANNode)
                        {
                            // A WAN segment reached from several areas gets an anchor on each of
                            // those pages. anchorAdjacentPagesToEachOther later uses those anchors
                            // to link the pages.
                            AtlasViewAnchor tempAnchor1 = node.anchorToPage(newPage, new AtlasViewPoint(0,0));
                            if (tempAnchor1 != null)
                            {
                                AtlasViewAdapter createdAnchor = AtlasDbAccess.createAtlasAnchor(tempAnchor1,conn);
                                createdAnchor.setModified(true);
                                createdAnchor.setType(((AtlasViewAdapter)node).getType());
                            }
                            // Skips the map check for WAN segments; they stay in wanSegmentMap.
                            continue;
                        }
                        else if(this.lanSegmentMap.remove(new Long(((AtlasViewAdapter)node).getLogicalElementId())) != null)
                        {
                            // Only nodes still in lanSegmentMap are queued. The removal is what
                            // marks a node as visited, which stops cycles from looping.
                            this.lanAreaList.addElement(node);
                            //add anchor to page .....
                            tempAnchor = node.anchorToPage(newPage, new AtlasViewPoint(0,0));
                            // A null anchor still leaves the node queued and removed from the map,
                            // but nothing is stored for it.
                            if (tempAnchor != null)
                            {
                              AtlasViewAdapter createdAnchor = AtlasDbAccess.createAtlasAnchor(tempAnchor,conn);
                              createdAnchor.setModified(true);
                              createdAnchor.setType(((AtlasViewAdapter)node).getType());
                            }

                            //if the node is a SegmentNode then get its name and set it as the page name
                            if(node.isWANNode && ((AtlasViewAdapter)node).getName() != null)
                            {
                                ((AtlasViewNode)newPage).setName(((AtlasViewAdapter)node).getName());
                            }
                        }
                    }
                }
            }

            // The outer iterator moves on after its entry was removed.
            iter.advance();
        }

		   // Now process the islands
		   if (islands.size() > 0)
		   {
			   // Islands are handled after all area pages exist. Since the maps are already empty,
			   // none of them can be claimed by a page.
			   Enumeration e1 = islands.elements();
			   while (e1.hasMoreElements())
			   {
				  AtlasViewNode temp = (AtlasViewNode)e1.nextElement();

				  //anchor these guys to the island page
				  AtlasViewAnchor islandTempAnchor = temp.anchorToPage(this.islandPage, new AtlasViewPoint());

				  // Unlike the other anchors, this one is marked modified before it is stored.
				  if (islandTempAnchor != null)
				  {
					 ((AtlasViewAdapter)islandTempAnchor).setModified(true);
					 // The island page is added to the modified and layout lists only when at
					 // least one island exists.
					 AtlasDbAccess.createAtlasAnchor(islandTempAnchor,conn);

					 ((AtlasViewAdapter)islandTempAnchor).setType(((AtlasViewAdapter)temp).getType());
				  }
			   }

			   //also keep atrack of the modified pages.
			   if (this.modifiedPageList.indexOf(this.islandPage) == -1)
				  this.modifiedPageList.addElement(this.islandPage);
			   //keep a track of this pageLayout info...
			   if (this.pageLayoutVector.indexOf(this.islandPage) == -1)
				  this.pageLayoutVector.addElement(this.islandPage);
		   }
    }

    /**
     * Linear search over pageLayoutVector by object id. It returns null for a page that is not
     * listed there.
     */
    private AtlasViewPage getPage(long id)
    {
        for(int i = 0;i<pageLayoutVector.size();i++)
        {
            if(((AtlasViewPage)pageLayoutVector.elementAt(i)).getObjectId() == id)
                return (AtlasViewPage)pageLayoutVector.elementAt(i);
        }
        return null;
    }

    /**
     * Empties segmentSet. For each WAN segment, every pair of pages that holds one of its anchors,
     * apart from the WAN page, is anchored both ways, so a user can move from one page to the
     * other.
     */
    private void anchorAdjacentPagesToEachOther() throws Exception
    {
        AtlasViewPoint point;
        AtlasViewPage page;
        AtlasViewPage page1;

        Vector anchorList = new Vector();
        // There is no shutdown check in this loop, so once started it runs through the whole set.
        for (HashSetIterator iter = this.segmentSet.begin();!iter.atEnd();)
        {
            AtlasViewSegment temp = (AtlasViewSegment)iter.get();
            // The element is removed through the iterator before it is handled.
            this.segmentSet.remove(iter);

            //check if it is a WAN segment...
            if(temp.isWANNode)
            {
                //get all the anchors placed on whatever page it is placed on,
                temp.appendAnchorList(anchorList);

                //if the current segment was also anchored on the wanPage, then delete that anchor from anchorList
                for(Enumeration e = anchorList.elements();e.hasMoreElements();)
                {
                    // Anchors on the WAN page are dropped, so only area and island pages are
                    // paired.
                    AtlasViewAnchor anchor = (AtlasViewAnchor)e.nextElement();

                    if(anchor.getContainerId() == this.wanPageId)
                    {
                        anchorList.removeElement(anchor);
                    }
                }

                //start from there and anchor all to each other
                while(anchorList.size()>0)
                {
                    //remove the first element anchor from the list and anchor all the other elements to the page
                    AtlasViewAnchor anchor = (com.novell.managewise.maps.atlasview.AtlasViewAnchor) anchorList.elementAt(0);

                    // anchorList is shared across segments; this loop drains it to empty, so each
                    // segment starts with an empty list.
                    anchorList.removeElementAt(0);

                    // The first remaining anchor's page is paired with the page of every anchor
                    // after it.
                    page = getPage(anchor.getContainerId());

                    // Example: a WAN segment on Zone #1, Zone #2 and Zone #3 gives the pairs 1-2,
                    // 1-3 and 2-3. Each pair is anchored both ways, which makes 6 anchors.
                    for(Enumeration enumer = anchorList.elements();enumer.hasMoreElements();)
                    {
                        anchor  = (com.novell.managewise.maps.atlasview.AtlasViewAnchor) enumer.nextElement();
                        page1 = getPage(anchor.getContainerId());
                        point = new AtlasViewPoint(0,0);

                        //anchor first page to second page
                        AtlasViewAnchor pageAnchor = ((AtlasViewNode)page).anchorToPage(page1, point);
                        // A null anchor is not stored.
                        if(pageAnchor != null)
                        {
                            AtlasViewAdapter createdAnchor = AtlasDbAccess.createAtlasAnchor(pageAnchor,conn);
                            createdAnchor.setModified(true);
                            createdAnchor.setType(((AtlasViewAdapter)page).getType());
                        }

                        //anchor second page to the first page
                        pageAnchor = ((AtlasViewNode)page1).anchorToPage(page, point);
                        // The reverse anchor takes its type from the first page of the pair, not
                        // the second.
                        if(pageAnchor!= null)
                        {
                            AtlasViewAdapter createdAnchor = AtlasDbAccess.createAtlasAnchor(pageAnchor,conn);
                            createdAnchor.setModified(true);
                            createdAnchor.setType(((AtlasViewAdapter)page).getType());
                        }
                    }
                 }
            }

            iter.advance();
        }
    }

    /**
     * The only layout step is saving the pages.
     */
    private void doLayouts() throws Exception
    {
        //do page layout
        doPageLayout();
    }


    private void doPageLayout() throws Exception
    {
        AtlasViewPage page = null;

        for(Enumeration pageIds = this.pageLayoutVector.elements(); pageIds.hasMoreElements();)
        {
            //save each page to the database
            page = (com.novell.managewise.maps.atlasview.AtlasViewPage) pageIds.nextElement();
            // Every page queued for layout is saved and then queued as update operation 1.
            savePage(page);

            this.eventOccured(page, 1);
        }
    }

    /**
    * Saves the anchors and link references of the page and then the page itself.
    */
    public void savePage(AtlasViewPage page) throws Exception
    {
        // Saves the anchors before the link references, because each new reference copies its end
        // anchors' object ids.
        Vector anchors = page.getAnchorList();
        Vector linkRefs = page.getLinkRefList();
        Enumeration anchorList = anchors.elements();
        Enumeration linkRefList = linkRefs.elements();

        AtlasViewLinkRef linkRef;

        //now create all the anchors on the page
        while(anchorList.hasMoreElements()&&!isShutdown)
        {
            // Anchors already created earlier are saved again here with their current state.
            AtlasDbAccess.save((AtlasViewAnchor) anchorList.nextElement(), conn);
        }

        //now create all the linkRefs on the page
        while(linkRefList.hasMoreElements()&&!isShutdown)
        {
            // Example: a reference with object id 0 gets its anchor ids and is created; one with a
            // nonzero id is only saved.
            linkRef = (com.novell.managewise.maps.atlasview.AtlasViewLinkRef) linkRefList.nextElement();

            //if the ref has already been allocated an ref id..then dont re-create the ref... just save... it..
            if(linkRef.getObjectId() == 0L)
            {
                // These are the anchors that the reference's two ends sit on.
                AtlasViewAdapter fromAnchor = (com.novell.managewise.maps.atlasview.AtlasViewAdapter) linkRef.getFromAtlasAnchor();
                AtlasViewAdapter toAnchor   = (com.novell.managewise.maps.atlasview.AtlasViewAdapter) linkRef.getToAtlasAnchor();

                //set the anchor ids for the linkRef
                linkRef.setFromAnchorId(fromAnchor.getObjectId());
                linkRef.setToAnchorId(toAnchor.getObjectId());

                // Creates the stored row for the new reference.
                AtlasDbAccess.createAtlasLinkRef(linkRef, conn);

            }
            else
            {
                AtlasDbAccess.save(linkRef, conn);
            }

        }

        // The page name is set just before the page row is saved.
        page.setPageName();

        AtlasDbAccess.save(page, conn);

        // The anchor and reference vectors are emptied once everything is saved.
        anchors.removeAllElements();
        linkRefs.removeAllElements();
    }

    /**
     * Collects the stored Atlas nodes for the given elements.
     */
    private Vector getAtlasSegments(Enumeration computers) throws Exception
    {
        Vector atlasSegList = null;

        AtlasViewNode atlasSegment = null;
        atlasSegList = new Vector();
        while(computers.hasMoreElements()&&isShutdown)
        {
            DbObject element = (DbObject)computers.nextElement();

            atlasSegment = AtlasDbAccess.getAtlasNodeFromSegment(element.getObjectId(),conn);
            // Elements with no stored node are left out, so the result can be shorter than the
            // input.
            if(atlasSegment != null)
                atlasSegList.addElement(atlasSegment);
        }
        return atlasSegList;
    }

   /**
    * Returns the first non-null entry. An empty array, or one holding only nulls, gives null.
    */
   public String getName(String[] list)
    {
        String name = null;

        for(int i = 0;i<list.length;i++)
        {
            if(list[i] != null)
            {
                name = list[i];
                return name;
            }
        }
        return name;
    }

    /**
     * Logs the name of each element in the enumeration, numbered from 1. The enumeration is used
     * up afterwards.
     */
    private void logEnum(Enumeration anchorList, AtlasViewNode node, String str)
    {
        logMessage(str + " enumeration:");

        Enumeration locEnum;
        AtlasViewNode logNode;

        locEnum = anchorList;
        logNode = null;

        int i=1;
        while(locEnum.hasMoreElements())
        {
            logNode = (AtlasViewNode)locEnum.nextElement();
            logMessage(str + " #" +(i++)+ ": " + logNode.getName());
        }
    }

    /**
     * Logs the neighbours of tempNode, numbered from 1.
     */
    private void logEnum(Enumeration currentNeighbour, AtlasViewLink onLink,AtlasViewNode tempNode, String str)
    {
        AtlasViewNode logNode;

        logMessage(str + " enumeration:");
        int i = 1;
        // Walking through getNextNeighbor consumes currentNeighbour, so the caller cannot reuse it
        // after logging.
        while ((logNode = tempNode
                 .getNextNeighbor(currentNeighbour)) != null)
        {
            logMessage( str + " #" + (i++) + ": " + logNode.getName() );
        }
    }

    /**
     * All log output from this class goes through Debug.log.
     */
    private void logMessage(String str){
        Debug.log(str);
    }

    /**
     * Called by run only when a system document already exists, before the new one is created.
     */
    public void rescan() throws Exception
    {
       AtlasDbAccess.completeRescan(conn);
    }

    /**
     * Loads the discovered routers into cimRouterSet. A null list or a shutdown request leaves the
     * set as it was.
     */
    protected void getAllRouters() throws Exception
    {
        Vector routerList = null;

        if(!isShutdown)
            routerList = AtlasDbAccess.getRouterList(conn);
        if(routerList != null)
        {
            if(!isShutdown)
                fillSet(routerList.elements(), cimRouterSet);
        }
    }

    /**
     * Loads every discovered segment into cimSegmentSet. The router and switch steps later remove
     * the segments they reach.
     */
    protected void getAllSegments() throws Exception
    {
        Vector segmentList = null;
        if(!isShutdown)
            segmentList = AtlasDbAccess.getSegmentList(conn);
        if(segmentList != null)
        {
            if(!isShutdown)
                fillSet(segmentList.elements(), cimSegmentSet);
        }
    }
    /**
     * The bridge list fills cimSwitchSet; these are handled as switches.
     */
    protected void getAllSwitches() throws Exception
    {
        Vector switchList = null;
        if(!isShutdown)
            switchList = AtlasDbAccess.getBridgeList(conn);
        if(switchList != null)
        {
            if(!isShutdown)
                fillSet(switchList.elements(), cimSwitchSet);
        }
    }
    /**
     * Adds each element in order and stops as soon as shutdown is requested, which can leave the
     * set partly filled.
     */
    public void fillSet(Enumeration enumeration, HashSet totalNode)
    {
        while (enumeration.hasMoreElements()&&!isShutdown)
        {
            totalNode.add(enumeration.nextElement());
        }
    }

    /**
     * Queues an update for sendEvents. Nothing is sent until the rebuild commits.
     */
    private void eventOccured(AtlasViewAdapter atObject,int operation)
    {
        this.eventList.add(new ManageWiseAtlasUpdate(operation,atObject));
    }

    /**
     * Sends one status event with the given code right away, unlike the queued updates.
     */
    private void sendEventNow(int event) throws Exception
    {
        if(this.eventSender != null)
        {
             this.eventSender.eventOccured(new ManageWiseAtlasEvent("AtlasServerRebuild", event ));
        }
        else
        {
            // The missing sender is raised as an exception, so the caller takes its failure path.
            throw new Exception(" Event Sender is not Initialized -- cannot send Event");
        }
    }

    /**
     * Sorts the queued updates, strips the bulky contents from them, and sends them all as one
     * ATLAS_UPDATED event.
     */
    private void sendEvents() throws Exception
    {
        if(this.eventSender != null)
        {
            // The list is sorted with the update class's own comparator before it is copied to the
            // array.
            Sorting.sort(this.eventList, ManageWiseAtlasUpdate.getComparator());
            ManageWiseAtlasUpdate[] eventArray = new ManageWiseAtlasUpdate[this.eventList.size()];
            this.eventList.copyTo(eventArray);

            //Remove anchor, page and link info from pages and documents before sending them

for(int i = 0; i< eventArray.length; i++)
{
    // The strip below changes the same page and document objects the events refer to. It runs
    // after commit and savePage, so the stored data is already written.
    AtlasViewAdapter atAdObj = eventArray[i].getAtlasObject();

    // Pages go out with an empty anchor list and no anchors.
    if(atAdObj instanceof AtlasViewPage)
    {
        AtlasViewPage pageTemp = (AtlasViewPage)atAdObj;

        ((AtlasViewNode)pageTemp).setAnchorList(new Vector());
        pageTemp.setAnchors(null);
    }

    else if(atAdObj instanceof AtlasViewDoc)
    {
        AtlasViewDoc doc = (AtlasViewDoc)atAdObj;
        // Documents go out without their page list or link list.
        doc.setPageList(null);
        doc.setLinkList(null);
    }

}

            // Sent as a single event that carries the whole array.
            this.eventSender.eventOccured(new ManageWiseAtlasEvent("AtlasServerRebuild",eventArray, ManageWiseAtlasEvent.ATLAS_UPDATED));
        }
        else
        {
            throw new Exception(" Event Sender is not Initialized -- cannot send Event");
        }
    }

	/**
	 * Field initialisers run when the object is created, before the constructor body, even though
	 * these are declared last. If no sender is available, the value is null and sendEventNow
	 * throws.
	 */
	private AtlasServerEvent   eventSender = AtlasEventMulticaster.getAtlasServerEvent();
	/**
	 * Filled by eventOccured and cleared at the start of run and after any rollback.
	 */
	private Array   eventList = new Array();

    //to send error message while doing map operations
    private ExceptionGenerator exceptionGenerator =
       ExceptionHandlerImpl.getExceptionGenerator();

    /**
     * Wraps the exception with this object as the source, the given level and a fixed label. It is
     * sent to the Atlas manager category through the shared generator.
     */
    public void exceptionOccured(Exception e, int level)
    {
        ManageWiseExceptionEvent mwEvent = new ManageWiseExceptionEvent(
           this, e, level, "AtlasManager.AtlasRebuild");
        mwEvent.setDestination(ManageWiseExceptionCategory.ATLAS_MANAGER_CATEGORY);
        exceptionGenerator.exceptionOccured(mwEvent);
    }

	/**
	 * When set.add returns an object, that object is used in place of val. Callers then work with
	 * the instance the set reports back.
	 */
	private static Object addToSet(Object val, HashSet set)
    {
        Object obj = set.add(val);
        // A non-null result from add is returned in place of val.
        if(obj != null)
        {
            return obj;
        }
        else
        {
            return val;
        }
    }

	/**
	 * Lets the link steps attach to the one segment instance the map holds, even when the same
	 * segment is reached from several routers or switches.
	 */
	private static Object addToMap(Object key, Object val, HashMap map)
	{
		//returns what the map already holds for the key, otherwise the new value
		Object obj = map.add(key, val);

		// Null from map.add means the key was new and val is now stored.
		if(obj == null)
			return val;
		else
			return obj;
	}

}
