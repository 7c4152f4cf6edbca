/*
 * Background worker that deletes map objects from the database and the AtlasCache, then broadcasts
 * the changes. After signal(), run() wakes and deleteObjects drains deleteList. Each
 * AtlasSaveObject's items are sorted into anchors, pages, custom documents and computers, and each
 * group is deleted through this thread's own connection. Each record is committed on its own.
 * Update events gathered in eventList are sent only after commit; on failure the connection and
 * cache are rolled back and the gathered events dropped. shutDown sets a flag that is checked
 * between items, and wakes the thread so run() can end.
 */
package com.novell.managewise.maps.cmdserver;

import com.novell.managewise.exceptionhandler.ExceptionGenerator;
import com.novell.managewise.exceptionhandler.ExceptionHandlerImpl;
import com.novell.managewise.exceptionhandler.ManageWiseExceptionCategory;
import com.novell.managewise.exceptionhandler.ManageWiseExceptionEvent;
import com.novell.managewise.maps.atlasdb.AtlasDbAccess;
import com.novell.managewise.maps.atlasview.AtlasViewAdapter;
import com.novell.managewise.maps.atlasview.AtlasViewAnchor;
import com.novell.managewise.maps.atlasview.AtlasViewComputer;
import com.novell.managewise.maps.atlasview.AtlasViewCustomDoc;
import com.novell.managewise.maps.atlasview.AtlasViewPage;
import com.novell.managewise.notification.atlas.event.ManageWiseAtlasEvent;
import com.novell.managewise.notification.atlas.event.ManageWiseAtlasUpdate;
import com.objectspace.jgl.Array;
import com.objectspace.jgl.SList;
import com.objectspace.jgl.algorithms.Sorting;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Vector;

public class AtlasServerDeleteThread implements Runnable {

    private AtlasCmdServerObj cmdServer;
    private AtlasCache atCache;
    /**
     * Queue of pending AtlasSaveObject records, taken from the front by deleteObjects.
     */
    SList deleteList = new SList();
    private int maxSleepTime = 10;
    /**
     * Opened once in the constructor and used for every delete, commit and rollback; a failure to
     * open is only printed.
     */
    Connection conn;
    AtlasServerSendEvent eventSender;
    /**
     * Once set, the remaining items of the current record are skipped, but whatever was already
     * done is still committed and announced.
     */
    boolean isShutdown = false;
    /**
     * Set by signal() and cleared by waitForEvent(), so several signals given while the thread is
     * busy collapse into one wakeup.
     */
    private boolean signalled = false;
    private ExceptionGenerator exceptionGen = ExceptionHandlerImpl.getExceptionGenerator();

    public AtlasServerDeleteThread(AtlasCmdServerObj cmdServerObj) {
        cmdServer = cmdServerObj;
        atCache = cmdServer.cache;
        // The sender view of the shared multicaster, so updates reach AtlasServerSendEventListener
        // registrations.
        eventSender = AtlasEventMulticaster.getAtlasServerEventSender();
        try {
            conn = AtlasDbAccess.openDatabase(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shutDown() {
        isShutdown = true;
        signal();
    }

    public synchronized void waitForEvent() {
        try {
            // The loop rides out spurious wakeups. An interrupt is printed and then treated like a
            // signal, because the flag is cleared either way.
            while (!signalled) {
                wait();
            }
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }
        signalled = false;
    }

    public synchronized void signal() {
        try {
            signalled = true;
            notify();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void run() {

        try {
            FOREVER :

            do
            {
                waitForEvent();
                // Checked right after waking, so the wakeup from shutDown never starts another
                // drain.
                if (isShutdown) {
                    break FOREVER;
                }

                deleteObjects();
            }

            while (!isShutdown);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteObjects() {
        Vector anchorList = new Vector();
        Vector pageList = new Vector();
        Vector customDocList = new Vector();
        Vector compList = new Vector();
        Vector customObjList = new Vector();
        AtlasSaveObject saveObj = null;
        String str1 = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        long temp = 0;

        // One wakeup drains every queued record, each in its own transaction.
        DELETELIST : while (!deleteList.isEmpty() && !isShutdown) {
            saveObj = (AtlasSaveObject)deleteList.popFront();
            // The group vectors are reused from record to record, so they are emptied here first.
            anchorList.removeAllElements();
            pageList.removeAllElements();
            customDocList.removeAllElements();
            compList.removeAllElements();
            Vector objectList = saveObj.getObjectList();
            String clientId = saveObj.getClientId();
            long parentId = saveObj.getParentId();
            for (int i = 0; i < objectList.size() && !isShutdown; i++) {
                AtlasViewAdapter viewAdapter = (AtlasViewAdapter)objectList.elementAt(i);
                // Custom documents are tested first, then pages, anchors and computers. Each item
                // goes to the first group it matches, and an item that matches none is ignored.
                if (viewAdapter instanceof AtlasViewCustomDoc) {
                    customDocList.addElement(viewAdapter);
                } else if (viewAdapter instanceof AtlasViewPage) {
                    pageList.addElement(viewAdapter);
                } else if (viewAdapter instanceof AtlasViewAnchor) {
                    anchorList.addElement(viewAdapter);
                } else if (viewAdapter instanceof AtlasViewComputer) {
                    compList.addElement(viewAdapter);
                }
            }
            try {
                // Groups run in a fixed order: anchors, pages, custom documents, then computers.
                if (!anchorList.isEmpty() && !isShutdown) {
                    deleteNodes(anchorList, parentId, clientId);
                }
                if (!pageList.isEmpty() && !isShutdown) {
                    deletePages(pageList, parentId, clientId);
                }
                if (!customDocList.isEmpty()) {
                    deleteCustomDocs(customDocList, clientId);
                }
                if (!compList.isEmpty() && !isShutdown) {
                    deleteComputers(compList, parentId, clientId);
                }
                // Commit comes before sendEvents, so listeners only hear of deletions that were
                // committed.
                conn.commit();
                sendEvents();
            } catch (Exception e) {
                exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
                // Rolls back the database, the cache and the unsent events together. A failure
                // here is only printed, and the loop goes on to the next record.
                try {
                    conn.rollback();
                    atCache.rollback();
                    eventList.clear();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public void deleteNodes(Vector anchorList, long parentId, String clientId) throws Exception {
        if (anchorList != null) {
            // The whole anchor list is removed in one database call, and an update is then queued
            // for each anchor.
            AtlasDbAccess.deleteAnchors(anchorList, conn);
            AtlasViewPage page = null;
            Enumeration enumeration = anchorList.elements();
            while (enumeration.hasMoreElements() && !isShutdown) {
                sendEvent((AtlasViewAnchor)enumeration.nextElement(), clientId);
            }
        }
    }

    public void deletePages(Vector pageList, long parentId, String clientId) throws Exception {
        Enumeration enumeration = pageList.elements();
        while (enumeration.hasMoreElements() && !isShutdown) {
            deletePage((AtlasViewPage)enumeration.nextElement(), parentId, clientId);
        }
    }

    public void deletePage(AtlasViewPage page, long parentId, String clientId) throws Exception {
        // After the database delete, queues an update for the page and for each anchor it holds,
        // walking the anchors from last to first. It then drops the page node and the parent's
        // reference to it from the cache.
        AtlasDbAccess.deletePage(page, conn);
        sendEvent(page, clientId);
        Vector anchorsOnPage = page.getAnchorList();
        if (anchorsOnPage != null) {
            for (int i = anchorsOnPage.size() - 1; i >= 0; i--) {
                AtlasViewAdapter nodeView = (AtlasViewAdapter)anchorsOnPage.elementAt(i);
                sendEvent(nodeView, clientId);
            }
        }

        atCache.removeNodeFromCache(page.getObjectId(), clientId);
        atCache.removePageReferenceFromCache(parentId, page.getObjectId(), clientId);
    }

    protected void deleteCustomDocs(Vector customDocList, String clientId) throws Exception {
        Vector objectList = null;
        for (int i = 0; i < customDocList.size() && !isShutdown; i++) {
            // The document's contents, pages then anchors, are removed before the document row.
            // The cache entry is removed before the document's own update is queued.
            AtlasViewCustomDoc doc = (AtlasViewCustomDoc)customDocList.elementAt(i);
            objectList = doc.getObjectList();
            deleteCustomObjectList(doc, objectList, clientId);
            AtlasDbAccess.delete(doc, conn);
            atCache.removeDocFromCache(doc.getObjectId(), clientId);
            sendEvent(doc, clientId);
        }
    }

    /**
     * Reports through the shared exception generator, tagged with the Atlas manager category; it
     * does nothing if no generator was obtained.
     */
    public void exceptionOccured(Exception ex, int level) {
        if (exceptionGen != null) {
            ManageWiseExceptionEvent exceptionEvent = new ManageWiseExceptionEvent(this, ex,
                level, "AtlasManager.CommandServerThread");
            exceptionEvent.setDestination(ManageWiseExceptionCategory.ATLAS_MANAGER_CATEGORY);
            exceptionGen.exceptionOccured(exceptionEvent);
        }
    }

    private void deleteCustomObjectList(AtlasViewCustomDoc doc, Vector objectList, String clientId)
        throws Exception{
        Vector pageList = new Vector();
        Vector anchorList = new Vector();
        Vector compList = new Vector();
        // Only pages and anchors are collected. Both tests run, so an item of both types lands in
        // both lists.
        for (int j = 0; j < objectList.size() && !isShutdown; j++) {
            AtlasViewAdapter obj = (AtlasViewAdapter)objectList.elementAt(j);
            if (obj instanceof AtlasViewPage) {
                pageList.addElement(obj);
            }
            if (obj instanceof AtlasViewAnchor) {
                anchorList.addElement(obj);
            }
        }
        // The document's id serves as the parent id for its pages and anchors.
        if (!pageList.isEmpty())
            deletePages(pageList, doc.getObjectId(), clientId);
        if (!anchorList.isEmpty())
            deleteAnchors(doc, anchorList, clientId);

    }

    public void deleteAnchors(AtlasViewCustomDoc doc, Vector anchorList, String clientId)
            throws Exception{
        deleteNodes(anchorList, doc.getObjectId(), clientId);
        // Prunes the anchors from the document's cached list only after the database delete and
        // the queued updates.
        atCache.removeCachedAnchorList(doc.getObjectId(), anchorList, clientId);
    }

    /**
     * Each item is cast to AtlasViewAnchor and deleted by its own call. The cached list under
     * parentId is pruned once, after all the deletes.
     */
    public void deleteComputers(Vector compList, long parentId, String clientId) throws Exception{
        AtlasViewAnchor compObj = null;
        Enumeration enumeration = compList.elements();
        while (enumeration.hasMoreElements() && !isShutdown) {
            compObj = (AtlasViewAnchor)enumeration.nextElement();
            AtlasDbAccess.delete(compObj, conn);
            sendEvent(compObj, clientId);
        }
        atCache.removeCachedComputerList(parentId, compList, clientId);
    }

    public void sendEvent(AtlasViewAdapter viewObj, String clientId) {
        // Only queues an OBJECT_MODIFIED update in eventList; nothing goes out until sendEvents
        // runs.
        eventList.add(new ManageWiseAtlasUpdate(ManageWiseAtlasUpdate.OBJECT_MODIFIED, viewObj));
    }

    public void sendEvents() {
        // Sorts the queued updates with their comparator, copies them into an array and sends them
        // as one ATLAS_UPDATED event. An empty queue still sends an event with a zero-length
        // array.
        Sorting.sort(eventList, ManageWiseAtlasUpdate.getComparator());
        ManageWiseAtlasUpdate[] events = new ManageWiseAtlasUpdate[eventList.size()];
        eventList.copyTo(events);
        eventSender
            .sendEvent(new ManageWiseAtlasEvent("AtlasServerDeleteThread", events, ManageWiseAtlasEvent.ATLAS_UPDATED));
        // Emptied so the next record starts with no leftover updates.
        eventList.clear();
    }

    /**
     * Updates pending for the record in progress. sendEvent fills it, sendEvents flushes it, and a
     * rollback clears it.
     */
    private Array eventList = new Array();
}
