/*
 * Server side of the Atlas API. Each call opens its own database connection and reads through the
 * shared AtlasCache or the database. On the way out, releaseConnection commits on success or rolls
 * back on failure. Failures are reported to the exception generator and rethrown to the remote
 * caller as AtlasRemoteUserException. getScopedObjectList walks a view tree recursively,
 * collecting the requested attributes for objects of the requested types.
 */
package com.novell.managewise.maps.cmdserver;

import com.novell.managewise.exceptionhandler.ExceptionGenerator;
import com.novell.managewise.exceptionhandler.ExceptionHandlerImpl;
import com.novell.managewise.exceptionhandler.ManageWiseExceptionCategory;
import com.novell.managewise.exceptionhandler.ManageWiseExceptionEvent;
import com.novell.managewise.maps.atlasdb.AtlasDbAccess;
import com.novell.managewise.maps.atlasdb.AtlasNameIdContainer;
import com.novell.managewise.maps.atlasdb.ScopedObjectAttributes;
import com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
import com.novell.managewise.maps.atlasmanager.AtlasShutdownServiceListener;
import com.novell.managewise.maps.atlasview.AtlasViewAdapter;
import com.novell.managewise.maps.atlasview.AtlasViewAnchor;
import com.novell.managewise.maps.atlasview.AtlasViewCustomDoc;
import com.novell.managewise.maps.atlasview.AtlasViewDoc;
import com.novell.managewise.maps.atlasview.AtlasViewPage;
import com.novell.managewise.maps.atlasview.AtlasViewSegment;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Vector;
import com.novell.managewise.maps.atlasdefs.AtlasDefs;

public class AtlasApiServerImpl extends _AtlasApiServerImplBase implements AtlasShutdownServiceListener {
    /**
     * Shared instance from AtlasCache.getInstance(); if that fails, the constructor reports the
     * error as severe and rethrows, so no server object is created.
     */
    AtlasCache cache;

    AtlasApiServerImpl(String serverName) throws Exception {
        super(serverName);
        try {
            cache = AtlasCache.getInstance();
        } catch (Exception e) {
            exceptionOccured(e,ManageWiseExceptionEvent.SEVERE);
            throw e;
        }

    }

    public Vector getScopedObjectList(String scopedObjectName, byte[] queryString, int[] attributeNames,int[] objectTypes, String scopePath) throws AtlasRemoteUserException {
        Vector objectList = new Vector();
        AtlasViewAdapter nodeAdapter = null;
        Vector listVector = null;
        // A name that is not a decimal number throws NumberFormatException here. This is outside
        // the try, so it is neither reported nor wrapped, and no connection is opened.
        long viewId = (new Long(scopedObjectName)).longValue();
        Connection conn = null;
        boolean commit = false;
        ScopedObjectAttributes soAttr;
        try {
            conn = AtlasDbAccess.openDatabase(null);
            nodeAdapter = (AtlasViewAdapter) AtlasDbAccess.getNode(viewId,conn);
            // An unknown view id yields an empty list; the finally block still commits and
            // releases the connection.
            if (nodeAdapter == null) {
                return objectList;
            }
            // The node's kind picks the child list: pages for a document, anchors for a page,
            // objects for a custom document, and computers filtered by the query bytes for a
            // segment. Any other kind leaves listVector null and the result empty.
            if (nodeAdapter instanceof AtlasViewDoc) {
                listVector = cache.getPageList(viewId,scopePath);
            } else if (nodeAdapter instanceof AtlasViewPage) {
                listVector = cache.getAnchorList(viewId,scopePath);
            } else  if(nodeAdapter instanceof AtlasViewCustomDoc) {
                listVector = cache.getObjectList(viewId,scopePath);
            } else if(nodeAdapter instanceof AtlasViewSegment) {
                listVector = cache.getComputerList(scopedObjectName,queryString,scopePath);
            }
            if ( listVector != null) {
                for (Enumeration e =listVector.elements(); e.hasMoreElements();){
                    nodeAdapter = (AtlasViewAdapter)e.nextElement();
                    int type = nodeAdapter.getType();
                    // Because of the break after a match, a child gives one entry even if its type
                    // appears twice in objectTypes. With an empty attributeNames, the entry
                    // carries only the logical element id.
                    for(int i = 0; i != objectTypes.length; i++) {
                        if( type == objectTypes[i]) {
                            soAttr = new ScopedObjectAttributes(nodeAdapter.getLogicalElementId());
                            for(int j = 0; j != attributeNames.length; j++) {
                                // 10001 requests the IP address, 10002 the IPX address
                                if( attributeNames[j] == AtlasDefs.IPADDRESS_ATTRIBUTE) {
                                    soAttr.setIPAddress(AtlasDbAccess.getIPAddress(nodeAdapter.getLogicalElementId(),conn));
                                } else if ( attributeNames[j] == AtlasDefs.IPXADDRESS_ATTRIBUTE) {
                                    soAttr.setIPXAddress(AtlasDbAccess.getIPXAddress(nodeAdapter.getLogicalElementId(),conn));
                                }
                            }
                            objectList.addElement(soAttr);
                            break;
                        }
                    }
                    // descend into every child except those of type 10009
                    if(type != AtlasDefs.COMPUTER_TYPE) {
                        // Anchors are followed by their node id and other children by their object
                        // id. The recursive call opens its own connection, and its results are
                        // appended after the child's own entry.
                        long anchorId;
                        if (nodeAdapter instanceof AtlasViewAnchor) {
                          AtlasViewAnchor anchor = (AtlasViewAnchor) nodeAdapter;
                          anchorId = anchor.getNodeId();
                        } else {
                          anchorId = nodeAdapter.getObjectId();
                        }

                        Vector linkObList = getScopedObjectList( String.valueOf(anchorId),queryString,attributeNames,objectTypes,scopePath);
                        for (Enumeration objs = linkObList.elements(); objs.hasMoreElements();){
                            objectList.addElement(objs.nextElement());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The flag is set before reporting, so the finally block rolls back even though an
            // exception is then thrown.
            commit = true;
            exceptionOccured(e,ManageWiseExceptionEvent.SEVERE);
            throw new AtlasRemoteUserException(e.getMessage(),e);
        } finally {
            releaseConnection(conn,commit);
        }
        return objectList;
    }

    public Vector getNamesForCIMIds(Vector ids) throws AtlasRemoteUserException {
        Connection conn = null;
        boolean commit = false;
        try {
            conn = AtlasDbAccess.openDatabase(null);
            return (AtlasDbAccess.getNamesForCIMIds(ids, conn));
        } catch (Exception e) {
            commit = true;
            // This call reports failures at GENERAL level, unlike the SEVERE level used by the
            // other two calls.
            exceptionOccured(e,ManageWiseExceptionEvent.GENERAL);
            throw new AtlasRemoteUserException(e.getMessage(),e);
        } finally {
            releaseConnection(conn,commit);
        }
    }

    public AtlasNameIdContainer getNameForCIM(long cim) throws AtlasRemoteUserException {
        boolean commit = false;
        Connection conn = null;
        try {
            conn = AtlasDbAccess.openDatabase(null);
            return (AtlasDbAccess.getNameForCIMId(cim,conn));
        } catch (Exception e) {
            commit = true;
            exceptionOccured(e,ManageWiseExceptionEvent.SEVERE);
            throw new AtlasRemoteUserException(e.getMessage(),e);
        } finally {
            releaseConnection(conn,commit);
        }
    }
    public void shutDown() {
    }

    /**
     * Instance initializers run after super(serverName) returns, so this field is already set when
     * the constructor's catch calls exceptionOccured.
     */
    ExceptionGenerator generator = ExceptionHandlerImpl.getExceptionGenerator();
    private void exceptionOccured(Exception e,int level) {
        // Every report is tagged with a fixed source label and routed to the Atlas manager
        // category.
        ManageWiseExceptionEvent wiseEvent = new ManageWiseExceptionEvent(this, e, level,"AtlasManager.CommandServer") ;
        wiseEvent.setDestination(ManageWiseExceptionCategory.ATLAS_MANAGER_CATEGORY);
        generator.exceptionOccured(wiseEvent);
    }
    // a true flag rolls the connection back, false commits it
    private void releaseConnection(Connection conn, boolean commit) {
        try {
            // A null connection means openDatabase failed or was never reached, so there is
            // nothing to end.
            if (conn == null) {
              return;
            }
            if (commit) {
                conn.rollback();
            } else {
                conn.commit();
            }
            AtlasDbAccess.releaseConnection(conn);
        } catch (Exception e) {
            exceptionOccured(e,ManageWiseExceptionEvent.GENERAL);
        }
    }


}
