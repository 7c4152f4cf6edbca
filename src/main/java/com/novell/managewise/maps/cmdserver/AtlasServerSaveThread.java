package com.novell.managewise.maps.cmdserver;

import com.novell.managewise.exceptionhandler.ExceptionGenerator;
import com.novell.managewise.exceptionhandler.ExceptionHandlerImpl;
import com.novell.managewise.exceptionhandler.ManageWiseExceptionCategory;
import com.novell.managewise.exceptionhandler.ManageWiseExceptionEvent;
import com.novell.managewise.maps.atlasdb.AtlasDbAccess;
import com.novell.managewise.maps.atlasdebug.Debug;
import com.novell.managewise.maps.atlasmanager.AtlasShutdownServiceListener;
import com.novell.managewise.maps.atlasview.AtlasViewAdapter;
import com.novell.managewise.maps.atlasview.AtlasViewAnchor;
import com.novell.managewise.maps.atlasview.AtlasViewComputer;
import com.novell.managewise.maps.atlasview.AtlasViewCustomDoc;
import com.novell.managewise.maps.atlasview.AtlasViewDoc;
import com.novell.managewise.maps.atlasview.AtlasViewNode;
import com.novell.managewise.maps.atlasview.AtlasViewPage;
import com.novell.managewise.maps.atlasview.AtlasViewSegment;
import com.novell.managewise.notification.atlas.event.ManageWiseAtlasEvent;
import com.novell.managewise.notification.atlas.event.ManageWiseAtlasUpdate;
import com.objectspace.jgl.Array;
import com.objectspace.jgl.SList;
import com.objectspace.jgl.algorithms.Sorting;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Objects of this class are responsible for saving the changes made to Atlas to the
 * database. The thread waits until it is signalled, then takes the queued update objects
 * from the save list and writes them to the database. After the writes have been complete,
 * it sends the update events.
 */
public class AtlasServerSaveThread implements Runnable, AtlasShutdownServiceListener {

    /**
     * Cache whose copies are updated alongside the database and rolled back with it when a save
     * fails.
     */
    private AtlasCache atCache;
    /**
     * Pending AtlasUpdateObject requests, taken from the front by run() in the order they were
     * queued.
     */
    SList saveList = new SList();
    AtlasServerSendEvent eventSender;
    private ExceptionGenerator exceptionGen = ExceptionHandlerImpl.getExceptionGenerator();
    /**
     * Single connection opened in the constructor and used for every write. Each step commits on
     * its own, so a rollback reaches only work done after the last commit.
     */
    Connection conn;
    /**
     * Set by shutDown(). The loops test it between steps, so a save in progress stops at the next
     * check rather than inside a database call.
     */
    boolean isShutdown = false;

    /**
     * AtlasServerSaveThread constructor.
     */
    public AtlasServerSaveThread() {
//      save the reference to the object which sends the out coming events to clients.
        eventSender = AtlasEventMulticaster.getAtlasServerEventSender();
        // If either call throws, the failure is reported with severity 3 and atCache or conn stays
        // null.
        try {
            atCache = AtlasCache.getInstance();
            conn = AtlasDbAccess.openDatabase(null);
        } catch (Exception ex) {
            exceptionOccured(ex, ManageWiseExceptionEvent.SEVERE);
        }
    }

    /**
     * The Thread waits here for an event to arrive. If process of database writes complete then
     * it waits here again.
     */
    public synchronized void waitForEvent() {
        try {
            // wait() needs this object's monitor, which the synchronized method holds. An
            // interrupt is reported and the method returns, so run() goes on as if it had been
            // signalled. It does not wait when requests are already queued or shutdown is set.
            if (saveList.isEmpty() && isShutdown == false) {
                wait();
            }
        } catch (InterruptedException e) {
            exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
        }
    }

    /**
     * This method gets called to cleanup the resources being used by this module.
     */
    public void shutDown() {
        // The flag is set before notifying so the woken thread sees it and leaves run().
        isShutdown = true;
        signal();
    }

    /**
     * Notifies this thread when an event is received.
     */
    public synchronized void signal() {
        try {
            // notify() must hold the same monitor as waitForEvent(); synchronized provides it.
            notify();
        } catch (Exception e) {
            exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
        }
    }

    /**
     * The run method of this thread. This thread will start by waiting for an event to arrive.
     * An event will be notified through signal(). After receiving the event, the thread will
     * take the queued objects from the save list and write them to the database.
     * After this the thread will send the events.
     */
    public void run() {
        try {
            AtlasUpdateObject uObject = null;
            // After each wake-up the whole queue is drained before waiting again; the loop ends
            // once isShutdown is set.
            do {
                waitForEvent();
                while (saveList.isEmpty() == false && isShutdown == false) {
                    uObject = (AtlasUpdateObject)saveList.popFront();
                    // A request popped after shutdown is discarded unsaved. Types other than save
                    // and rename requests are dropped without action.
                    if (isShutdown) {
                        break;
                    }
                    if (uObject instanceof AtlasSaveObject) {
                        saveObject((AtlasSaveObject)uObject);
                    } else if (uObject instanceof AtlasRenameObject) {
                        renameObject((AtlasRenameObject)uObject);
                    }
                }
            } while (isShutdown == false);
        } catch (Exception e) {
            // Any exception escaping here is reported and ends the thread.
            exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
        }
    }

    /**
     * Renames a node in the database and updates the names of the cached anchors that refer to it.
     * @param object the AtlasRenameObject
     */
    private void renameObject(AtlasRenameObject object) {
        try {
            // The node is read back after the rename so the event carries the stored state.
            AtlasDbAccess.renameNode(object.getObjectId(), object.getNewName(), conn);
            conn.commit();
            AtlasViewAdapter adapter = (AtlasViewAdapter) AtlasDbAccess.getNode(object.getObjectId(), conn);
            conn.commit();
            sendEvent(object.getClientId(), adapter);
            // Only cached copies of these anchors are renamed; containers that are not cached are
            // skipped.
            Vector list = AtlasDbAccess.getAnchorsForNode(object.getObjectId(), conn);
            conn.commit();
            AtlasViewAnchor anchor = null;
            Vector anchorList = null;
            AtlasViewAdapter anchorObj = null;
            for (int i = 0; i < list.size(); i++) {
                anchor = (AtlasViewAnchor)list.elementAt(i);
                anchorList = getAnchorList(anchor.getContainerId());
                if (anchorList != null) {
                    anchorObj = getAnchor(anchor.getNodeId(), anchorList);
                    if (anchorObj != null) {
                        anchorObj.setName(object.getNewName());
                        sendEvent(object.getClientId(), anchorObj);
                    } else {
                        // The anchor is missing from the cached page, e.g. when it was cut
                        // just before the rename arrived; its name cannot be updated here.
                        Debug.print("In Rename: The Anchor should have existed unless in this time frame the anchor was deleted from this page");
                    }
                }
            }
            // The node event and all anchor events go out together as one batch.
            sendEvents();
        } catch (Exception ex) {
            exceptionOccured(ex, ManageWiseExceptionEvent.GENERAL);
            // Queued events are discarded so a failed request sends nothing with the next batch.
            // Database and cache are rolled back together.
            eventList.clear();
            try {
                conn.rollback();
                atCache.rollback();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sorts the objects of a save request by type and saves each group.
     * @param object an AtlasSaveObject
     */
    private void saveObject(AtlasSaveObject object) {
        Vector anchorList = new Vector();
        Vector pageList = new Vector();
        Vector docList = new Vector();
        Vector compList = new Vector();
        Vector customDocList = new Vector();
        Vector vec = object.getObjectList();
        String clientId = object.getClientId();
        for (int i = 0; (i < vec.size()) && (isShutdown == false); i++) {
            AtlasViewAdapter obj = (AtlasViewAdapter)vec.elementAt(i);
            // This test is outside the else-if chain, so an object can land both in docList and in
            // one of the other lists.
            if (obj instanceof AtlasViewDoc) {
                docList.addElement(obj);
            }
            if (obj instanceof AtlasViewCustomDoc) {
                customDocList.addElement(obj);
            } else if (obj instanceof AtlasViewComputer) {
                compList.addElement(obj);
            } else if (obj instanceof AtlasViewPage) {
                pageList.addElement(obj);
            } else if (obj instanceof AtlasViewAnchor) {
                anchorList.addElement(obj);
            }
        }
        try {
            // Groups are saved in a fixed order: anchors, pages, docs, computers, custom docs.
            if (!anchorList.isEmpty() && isShutdown == false) {
                saveNodes(anchorList, clientId);
            }
            // save all the pages
            if (!pageList.isEmpty() && isShutdown == false) {
                savePages(pageList, clientId);
            }
            // save the docs
            if (!docList.isEmpty() && isShutdown == false) {
                saveDocs(docList, clientId);
            }
            if (!compList.isEmpty() && isShutdown == false) {
                saveComputers(compList, clientId);
            }
            // for the Custom Doc list
            if (!customDocList.isEmpty()) {
                saveCustomDocs(customDocList, clientId);
            }
            // Events are dispatched only after every group has been saved; any exception discards
            // them in the catch block.
            conn.commit();
            sendEvents();
        } catch (Exception ex) {
            exceptionOccured(ex, ManageWiseExceptionEvent.GENERAL);
            eventList.clear();
            try {
                conn.rollback();
                atCache.rollback();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This method handles saving a list of anchors and the nodes they refer to.
     */
    public void saveNodes(Vector anchorList, String clientId) throws Exception {
        AtlasViewNode node = null;
        AtlasViewAnchor anchor = null;
        // A null list is ignored. With an empty list, no anchor is processed, so neither the cache
        // nor any event is touched.
        if (anchorList != null) {
            if (anchorList.size() > 0) {
                Enumeration enumeration = anchorList.elements();
                while ((enumeration.hasMoreElements()) && (isShutdown == false)) {
                    anchor = (AtlasViewAnchor)enumeration.nextElement();
                    // Each anchor is written first, then the node it points to. A page recurses
                    // through savePage() into its own anchors.
                    saveNode(anchor, clientId);
                    node = anchor.getNode();
                    if (node != null) {
                        if (node instanceof AtlasViewPage) {
                            savePage((AtlasViewPage)node, clientId);
                        } else if (node instanceof AtlasViewSegment) {
                            // The segment row is saved before the computers it holds.
                            AtlasDbAccess.save(node, conn);
                            conn.commit();
                            saveComputers(((AtlasViewSegment)node).getComputerList(), clientId);
                            // Copy the anchor's changes to the matching anchor in the cache
                            Vector clientAnchorList = atCache.getAnchorList(anchor.getContainerId(), null);
                            if (clientAnchorList != null) {
                                int size = clientAnchorList.size();
                                for (int i = 0; i < size; i++) {
                                    AtlasViewAnchor tempAnchor = (AtlasViewAnchor)clientAnchorList.elementAt(i);
                                    // Name, size and location are copied onto every cached anchor
                                    // with the same object id.
                                    if (tempAnchor.getObjectId() == anchor.getObjectId()) {
                                        tempAnchor.setName(anchor.getName());
                                        tempAnchor.setViewSize(anchor.getViewSize());
                                        tempAnchor.setLocation(anchor.getLocation());
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Now that all of the nodes in the anchor list have been saved, update the anchor list
            // that is currently in the cache. First retrieve the parent of the viewport passed. This will let us know if
            // the view port is a computer or a page
            if (anchor != null) {
                // The container of the last anchor processed stands for the whole list.
                long id = anchor.getContainerId();
                AtlasViewNode containerNode = (AtlasViewNode) AtlasDbAccess.getNode(id, conn);
                conn.commit();
                // A page container refreshes the cached anchor list and a segment refreshes the
                // computer list; any other container leaves the cache unchanged.
                if (containerNode instanceof AtlasViewPage) {
                    atCache.updateCachedAnchorList(anchorList, id, clientId);
                } else if (containerNode instanceof AtlasViewSegment) {
                    atCache.updateCachedComputerList(anchorList, id, clientId);
                }
            }
            //Now send the events
            for (int i = anchorList.size() - 1; i >= 0 && isShutdown == false; i--) {
                AtlasViewAdapter anchorObj = (AtlasViewAdapter)anchorList.elementAt(i);
                if (anchorObj.isModified()) {
                    sendEvent(clientId, anchorObj);
                }
            }
        }
    }


    /**
     * This method handles saving the computers at the document level.
     */
    public void saveComputers(Vector compList, String clientId) throws Exception {
        AtlasViewAnchor anchor = null;
        int i = 0;
        // First save all the modified computers in the list
        for (i = compList.size() - 1; (i >= 0) && (isShutdown == false); i--) {
            anchor = (AtlasViewAnchor)compList.elementAt(i);
            // save the computer only if it has been modified.
            if (anchor.isModified() == true) {
                saveNode(anchor, clientId);
            }
        }

        // All computers in the list are treated as belonging to the container of the first
        // element.
        if (!compList.isEmpty()) {
            long id = ((AtlasViewAnchor)compList.elementAt(0)).getContainerId();
            // Update the cached computer list of the container
            atCache.updateCachedComputerList(compList, id, clientId);
        }

        // now send the update events
        for (i = compList.size() - 1; (i >= 0) && (isShutdown == false); i--) {
            anchor = (AtlasViewAnchor)compList.elementAt(i);
            if (anchor.isModified() == true) {

                sendEvent(clientId, anchor);
            }
        }
    }


    /**
     * Save a single node
     * @param anchor the Anchor to be saved.  Based on the type of anchor this method makes
     * the corresponding database call to update the node.
     */
    public void saveNode(AtlasViewAnchor anchor, String clientId) throws Exception {
        // save the anchor only if it has been modified.
        if (anchor.isModified() == true) {
            // Unmodified anchors cause no database write.
            AtlasDbAccess.save(anchor, conn);
            conn.commit();
        }
    }

    /**
     * A cached container is either a page, whose anchor list is returned, or a Vector used as the
     * list itself. Anything else, or nothing cached, gives null.
     */
    private Vector getAnchorList(long containerId) {
        Vector anchorList = null;
        Object cachedObject = atCache.getCachedObject(containerId, null);
        if (cachedObject != null) {
            if (cachedObject instanceof AtlasViewPage) {
                anchorList = ((AtlasViewPage)cachedObject).getAnchorList();
            } else if (cachedObject instanceof Vector) {
                anchorList = (Vector)cachedObject;
            }
        }

        return anchorList;
    }

    /**
     * Save a single page. This method makes the call to save the specified page. In addition it also
     * saves the list of anchors in this page.
     */
    public void savePage(AtlasViewPage page, String clientId) throws Exception {
        // The page row is committed before its anchors are saved recursively.
        AtlasDbAccess.save(page, conn);
        conn.commit();
        saveNodes(page.getAnchorList(), clientId);
    }

    /**
     * Only the first document in the cache is searched. Events are queued under the client id
     * "AtlasManager".
     */
    private void updateAllAnchorsForPage(AtlasViewPage page) throws Exception {
        // Update all the anchors for all the pages in the cache that reference this page
        AtlasViewAdapter docAdapter = (AtlasViewDoc)atCache.getDocumentList().elementAt(0);
		Vector pageList = atCache.getPageList(docAdapter.getObjectId(), null);
        for (int i = 0; i < pageList.size(); i++) {
            AtlasViewAdapter pageAdapter = (AtlasViewPage)pageList.elementAt(i);
            Vector anchorList = atCache.getAnchorList(pageAdapter.getObjectId(), null);
            AtlasViewAdapter adapter = getAnchor(page.getObjectId(), anchorList);
            if (adapter != null) {
                adapter.setName(page.getName());
                sendEvent("AtlasManager", adapter);
            }
        }
    }

    /**
     * Matches on node id, not object id, and returns the first match. Returns null for a null list
     * or no match.
     */
    private AtlasViewAnchor getAnchor(long nodeId, Vector anchorList) {
        if (anchorList != null) {
            for (int i = 0; i < anchorList.size(); i++) {
                AtlasViewAnchor anchor = (AtlasViewAnchor)anchorList.elementAt(i);
                if (anchor.getNodeId() == nodeId) {
                    return anchor;
                }
            }
            return null;
        }

        return null;
    }

    /**
     * This method handles saving the Pages at the document level.
     */
    public void savePages(Vector pageList, String clientId) throws Exception {
        // Pages are saved from the end of the list. Each page's event is queued after the page and
        // its anchors are saved.
        int i = pageList.size() - 1;
        if (i >= 0) {
            AtlasViewPage page = null;
            Vector pageIdList = new Vector(pageList.size());
            // Look up the doc that owns these pages
            long docId = ((AtlasViewPage)pageList.elementAt(0)).getParentId();
            docId = atCache.getDoc(docId, clientId).getObjectId();
            for (; (i >= 0) && (isShutdown == false); i--) {
                page = (AtlasViewPage)pageList.elementAt(i);
                savePage(page, clientId);
                // Send the event for the page that has been saved.
                sendEvent(clientId, page);
            }
        }
    }

    /**
     * This method handles saving the documents.
     */
    public void saveDocs(Vector docList, String clientId) throws Exception {
        AtlasViewDoc doc = null;
        // The cached document list is updated only after every document has been written. Events
        // are then queued for modified documents only.
        for (int i = docList.size() - 1; (i >= 0) && (isShutdown == false); i--) {
            doc = (AtlasViewDoc)docList.elementAt(i);
            saveDoc(doc, clientId);
        }
        // Update the cached document list
        atCache.updateCachedDocList(docList, clientId);

        for (int i = docList.size() - 1; i >= 0; i--) {
            AtlasViewAdapter adapter = (AtlasViewDoc)docList.elementAt(i);
            if (adapter.isModified()) {
                sendEvent(clientId, adapter);
            } else {
                Debug.print(" Doc was not modified ");
            }
        }
    }

    /**
     * Save a single document. This method makes the call to save the specified document. In addition it also
     * saves the list of pages in this document.
     */
    public void saveDoc(AtlasViewDoc doc, String clientId) throws Exception {
        // Save the document and then its list of pages
        AtlasDbAccess.save(doc, conn);
        // The document row is committed before its pages are saved.
        conn.commit();
        savePages(doc.getPageList(), clientId);
    }

    /**
     * This method handles saving any custom doc vectors.
     */
    protected void saveCustomDocs(Vector customDocList, String clientId) throws Exception {
        AtlasViewCustomDoc customDoc = null;
        for (int i = 0; i < customDocList.size() && (isShutdown == false); i++) {
            customDoc = (AtlasViewCustomDoc)customDocList.elementAt(i);
            saveCustomDoc(customDoc, clientId);
        }
    }

    /**
     * Save a single custom document. This method updates the cached document, saves the
     * document and then saves the anchors, computers and pages it contains.
     */
    private void saveCustomDoc(AtlasViewCustomDoc doc, String clientId) throws Exception {
        Vector pageList = new Vector();
        Vector computerList = new Vector();
        Vector anchorList = new Vector();
        Vector vec = null;
        vec = doc.getObjectList();
        if (vec != null) {
            // The tests are independent ifs, so one object can go into several lists.
            for (int i = 0; (i < vec.size()) && (isShutdown == false); i++) {
                AtlasViewAdapter obj = (AtlasViewAdapter)vec.elementAt(i);
                if (obj instanceof AtlasViewAnchor) {
                    anchorList.addElement(obj);
                }
                if (obj instanceof AtlasViewComputer) {
                    computerList.addElement(obj);
                }
                if (obj instanceof AtlasViewPage) {
                    pageList.addElement(obj);
                }
            }
        }

        // Update the cached document with the new name and view size
        AtlasViewAdapter docObj = atCache.getDoc(doc.getObjectId(), clientId);
        docObj.setName(doc.getName());
        docObj.setViewSize(doc.getViewSize());

        AtlasDbAccess.save(doc, conn);
        conn.commit();

        if (!anchorList.isEmpty()) {
            saveNodes(anchorList, clientId);
        }

        if (!computerList.isEmpty()) {
            saveComputers(computerList, clientId);
        }

        // Now save the page list
        if (!pageList.isEmpty()) {
            savePages(pageList, clientId);
        }

        // Now send the events
        sendEvent(clientId, doc);
    }

    /**
     * This method queues an update event for the given object; the queued events are
     * sent by sendEvents().
     * @param clientId the clientId of the client that made the change.
     * @param firedObject the object corresponding to the event.
     */
    public void sendEvent(String clientId, AtlasViewAdapter firedObject) {
        // Only queued here with update type 3; nothing reaches clients until sendEvents().
        ManageWiseAtlasUpdate e = new ManageWiseAtlasUpdate(ManageWiseAtlasUpdate.OBJECT_MODIFIED, firedObject);
        eventList.add(e);
    }

    public void sendEvents() {
        // The batch is sent in the comparator's order, not the order queued. An empty queue still
        // sends an event with an empty array.
        Sorting.sort(eventList, ManageWiseAtlasUpdate.getComparator());
        ManageWiseAtlasUpdate[] eventArray = new ManageWiseAtlasUpdate[eventList.size()];
        eventList.copyTo(eventArray);
        ManageWiseAtlasEvent mEvent = new ManageWiseAtlasEvent("AtlasServerSaveThread", eventArray, ManageWiseAtlasEvent.ATLAS_UPDATED);
        eventSender.sendEvent(mEvent);
        eventList.clear();
    }

    /**
     * This method is used to handle any exception thrown.
     * @param e the exception being thrown here.
     * @param error specifies the severity of the exception.
     */
    public void exceptionOccured(Exception e, int error) {
        // Without an exception generator, failures are silently dropped.
        if (exceptionGen != null) {
            ManageWiseExceptionEvent event = new ManageWiseExceptionEvent(this, e, error, "AtlasManager.CommandServerThread");
            event.setDestination(ManageWiseExceptionCategory.ATLAS_MANAGER_CATEGORY);
            exceptionGen.exceptionOccured(event);
        }
    }

    // the events collected until sendEvents dispatches them
    private Array eventList = new Array();
}
