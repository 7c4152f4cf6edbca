/*
 * Receives Atlas notification events for one console domain and applies them to the snap-in's
 * cached tree of view objects. The notification service calls eventReceived, which only enqueues.
 * A dedicated thread started by the constructor takes each event from the queue and passes it to
 * processEvent. Update events are grouped into per-parent Update batches, which executeUpdate
 * applies to the cache under the cache lock and then runs on the Swing thread to post snap-in
 * events and refresh the tree and view. Rebuild events set m_rebuildInProgress, which suppresses
 * other events, and show or finish a rebuild dialog that is tracked under the undo-engine key
 * "_Rebuild".
 */
package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ViewSnapin;
import com.novell.application.console.snapin.ViewSnapinRev2;
import com.novell.managewise.maps.atlashelper.BlockingQue;
import com.novell.managewise.maps.atlashelper.Que;
import com.novell.managewise.maps.atlasview.AtlasViewAdapter;
import com.novell.managewise.maps.atlasview.AtlasViewAnchor;
import com.novell.managewise.maps.atlasview.AtlasViewLinkRef;
import com.novell.managewise.maps.atlasview.AtlasViewPage;
import com.novell.managewise.maps.atlasview.AtlasViewPoint;
import com.novell.managewise.maps.atlasview.AtlasViewSegment;
import com.novell.managewise.notification.ManageWiseEventFilter;
import com.novell.managewise.notification.ManageWiseEventListener;
import com.novell.managewise.notification.ManageWiseEventServiceFactory;
import com.novell.managewise.notification.ManageWiseEventSubscriber;
import com.novell.managewise.notification.atlas.event.ManageWiseAtlasEvent;
import com.novell.managewise.notification.atlas.event.ManageWiseAtlasUpdate;
import com.novell.managewise.notification.event.ManageWiseEvent;
import com.novell.utility.trace.Tracer;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.SwingUtilities;
import com.novell.managewise.exceptionhandler.ManageWiseExceptionEvent;

/**
 * Notification Event Listener
 */

public class AtlasSnNotificationEventListener
    implements ManageWiseEventListener, ManageWiseEventFilter, Runnable {

    /**
     * Local action codes that index Update's per-action vectors. OBJECT_ADDED through
     * ATTRIBUTE_CHANGED (1 to 4) are stored, INVALID (0) is never stored, and ACTIONS (5) is the
     * array length.
     */
    static final int INVALID = 0;
    static final int OBJECT_ADDED = 1;
    static final int OBJECT_DELETED = 2;
    static final int OBJECT_MODIFIED = 3;
    static final int ATTRIBUTE_CHANGED = 4;
    static final int ACTIONS = 5;

    /**
     * Pairs the adapter carried by the event (the new state) with the console entry it maps to.
     * The entry is null for an added object until addObject looks it up after inserting it.
     * modifyObject sets refreshNameAndIcon from the result of updateNameAndType.
     */
    private static final class Obj {
        AtlasViewAdapter atlasObject;
        ObjectEntry      entry;
        boolean          refreshNameAndIcon;

        public Obj(AtlasViewAdapter atlasObject, ObjectEntry entry) {
            this.atlasObject = atlasObject;
            this.entry = entry;
        }
    }

    /**
     * One batch of changes that share a parent entry, grouped by action code. executeUpdate first
     * applies the batch to the cache on the processing thread, then schedules this Runnable on the
     * Swing thread.
     */
    private class Update implements Runnable {
        private ObjectEntry m_parentEntry;
        /**
         * Slots 1 to 4 fill on demand; slot 0 stays null because addObj rejects INVALID.
         */
        private Vector[] m_obj = new Vector[ACTIONS];

        public Update(ObjectEntry entry) {
            m_parentEntry = entry;
        }

        public ObjectEntry getParentEntry() {
            return m_parentEntry;
        }

        /**
         * Silently drops out-of-range codes and null objects, so an update that ended as INVALID
         * adds nothing. Within each action, objects keep the order in which they arrived.
         */
        public void addObj(int event, Obj obj) {
            if (event < OBJECT_ADDED || event >= ACTIONS || obj == null) {
                return;
            }
            if (m_obj[event] == null) {
                m_obj[event] = new Vector();
            }
            m_obj[event].addElement(obj);
        }

        /**
         * Null means no object of that kind was recorded; every helper in executeUpdate treats
         * null as nothing to do and returns false.
         */
        public Vector getObjVector(int event) {
            if (event <= INVALID || event >= ACTIONS || m_obj[event] == null) {
                return null;
            }
            return m_obj[event];
        }

        /**
         * Posts one AtlasSnEvent per object, taking the actions in the order added, deleted,
         * modified, attribute changed. Only the first three set processed, so a batch that holds
         * only attribute changes posts its events but skips the tree and view refresh below.
         */
        public void run() {
            try {
                boolean processed = false;
                AtlasViewAdapter vObj = 
                    (AtlasViewAdapter)snUtil.getViewObject(m_parentEntry);
                // The parent's object id is used only in trace output.
                long treeChanged = vObj.getObjectId();
                
                if (m_obj[OBJECT_ADDED] != null) {
                    Enumeration eNum = m_obj[OBJECT_ADDED].elements();
                    while (eNum.hasMoreElements()) {
                        processed = true;
                        Obj obj = (Obj)eNum.nextElement();
                        if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG6))
                            AtlasSn.AtlasTracer.out(Tracer.DEBUG6,
                                "  GUI Thread: INSERT: " + treeChanged +
                                " <- "+ obj.atlasObject);
                        shell.postSnapinEvent(new AtlasSnEvent(
                                   AtlasSnNotificationEventListener.this, 
                                   OBJECT_ADDED, obj.entry));
                    }
                }
                if (m_obj[OBJECT_DELETED] != null) {
                    Enumeration eNum = m_obj[OBJECT_DELETED].elements();
                    while (eNum.hasMoreElements()) {
                        processed = true;
                        Obj obj = (Obj)eNum.nextElement();
                        if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG6))
                            AtlasSn.AtlasTracer.out(Tracer.DEBUG6,
                                "  GUI Thread: DELETE: " + treeChanged +
                                " <- "+ obj.atlasObject);
                        shell.postSnapinEvent(new AtlasSnEvent(
                                   AtlasSnNotificationEventListener.this,
                                   OBJECT_DELETED, obj.entry));
                    }
                }
                if (m_obj[OBJECT_MODIFIED] != null) {
                    Enumeration eNum = m_obj[OBJECT_MODIFIED].elements();
                    while (eNum.hasMoreElements()) {
                        processed = true;
                        Obj obj = (Obj)eNum.nextElement();
                        if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG6))
                            AtlasSn.AtlasTracer.out(Tracer.DEBUG6,
                                "  GUI Thread: MODIFY: " + treeChanged +
                                " <- "+ obj.atlasObject);
                        shell.postSnapinEvent(new AtlasSnEvent(
                                   AtlasSnNotificationEventListener.this,
                                   OBJECT_MODIFIED, obj.entry));
                    }
                }
                if (m_obj[ATTRIBUTE_CHANGED] != null) {
                    Enumeration eNum = m_obj[ATTRIBUTE_CHANGED].elements();
                    while (eNum.hasMoreElements()) {
                        Obj obj = (Obj)eNum.nextElement();
                        if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG6))
                            AtlasSn.AtlasTracer.out(Tracer.DEBUG6,
                                "  GUI Thread: ATTRIBUTE CHANGED: " + treeChanged
                                + " <- "+ obj.atlasObject);
                        shell.postSnapinEvent(new AtlasSnEvent(
                                   AtlasSnNotificationEventListener.this,
                                   ATTRIBUTE_CHANGED, obj.entry));
                    }
                }
                // With no add, delete or modify there is nothing structural to redraw.
                if (!processed) {  // nothing to do
                    return;
                }

                if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG6))
                    AtlasSn.AtlasTracer.out(Tracer.DEBUG6,
                        "  GUI Thread: REFRESH TREE: " + treeChanged);

                // Refreshes the parent's tree entry without firing a selection-changed
                // notification.
                shell.refreshTreeEntryWithoutPostingSelChanged(m_parentEntry);
 
                // The right-hand view shows the selected entry, so it only needs a refresh when
                // the changed parent is that selection.
                if (!m_parentEntry.equals(shell.getTreeSelection())) {
                    return;
                }
                ViewSnapin vs = shell.getCurrentViewSnapin();
                if (!(vs instanceof ViewSnapinRev2)) { 
                    return;
                }

                // Only the "Atlas View" and "Console View" snap-ins are refreshed; any other
                // current view is left as it is.
                if (vs.getUniqueID().equals("Atlas View") ||
                    vs.getUniqueID().equals("Console View")) {
                    if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG6))
                        AtlasSn.AtlasTracer.out(Tracer.DEBUG6,
                            "  GUI Thread: REFRESH VIEW: " + treeChanged);
                    ((ViewSnapinRev2)vs).refresh();
                }
            } catch (Exception ex) {
                // Any failure stops the rest of this batch's GUI work and is only traced, so the
                // Swing thread keeps running.
                AtlasSn.AtlasTracer.out(Tracer.DEBUG1,
                    "Exception in Update ", ex);
            }
        }
    }

    private AtlasSnUtil snUtil;
    private Shell shell;
    private ManageWiseEventSubscriber subscriber;
    /**
     * Set true once the subscription is made; the service's channelDown callback sets it false.
     */
    private boolean channelUp = false;
    private AtlasUndoEngine m_undoEngine;
    /**
     * Hand-off point between the service's delivery thread (eventReceived) and this object's
     * processing thread (run).
     */
    private Que que = new BlockingQue();
    /**
     * Read and written only by processEvent on the processing thread. While true, every event
     * except rebuild done or failed is discarded.
     */
    private boolean m_rebuildInProgress = false;
    /**
     * Set by shutdown. The loop in run tests it both before and after taking an event, so an event
     * taken after shutdown is dropped without being processed.
     */
    private boolean m_shutdown = false;
    

    /**
     * Runs on the Swing thread after a rebuild has reloaded the domain's children. If the
     * selection is in the Atlas namespace, it switches to "Console View", refreshes the domain
     * entry and selects the domain's first child. Otherwise it only refreshes the entry, without
     * posting a selection change.
     */
    private class SetSelection implements Runnable {
        ObjectEntry oe;
        
        SetSelection(ObjectEntry oe) {
            this.oe = oe;           
        }
        
        public void run() {
            if (AtlasSnStaticUtils.isAtlasNamespace(shell.getTreeSelection())) { 
                shell.setCurrentView("Console View");               
                shell.refreshTreeEntry(oe);
                // Any exception while fetching or selecting the first child is swallowed; the view
                // switch and the refresh have already happened.
                try {
                    ObjectEntryEnumeration en = shell.getChildren(oe, null);
                    shell.setTreeSelection(en.next());
                } catch (Exception ex) {
                }               
            } else {
                shell.refreshTreeEntryWithoutPostingSelChanged(oe);               
            }
        }
     
    }
    
    /**
     * Order matters: shared objects are read from snUtil first, then the server name is checked,
     * then the subscription is made, and only then does the processing thread start. Events
     * delivered before the thread starts wait in the queue.
     */
    AtlasSnNotificationEventListener(AtlasSnUtil snUtil) 
        throws Exception {        
        this.snUtil = snUtil;
        this.m_undoEngine = AtlasSnUtil.getUndoEngine();
        this.shell = snUtil.getShell();
        String uniqueID = snUtil.getDomain().getName();
        String AtlasName = snUtil.getMwServerName();

        // Without a server name the constructor throws before subscribing, so no subscription or
        // thread exists for this instance.
        if (AtlasName==null){
            if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG1))
                AtlasSn.AtlasTracer.out(Tracer.DEBUG1, 
                    "DNSName or IPAddress of Server is NULL: " + uniqueID);
                    throw new Exception("DNSName or IPAddress of Server is NULL: " + uniqueID);
        }

        // This object is both the listener and the filter. The domain name is the subscriber ID
        // and the path is "/Atlas"; false and 100 are passed through unchanged.
        subscriber = ManageWiseEventServiceFactory.getEventSubscriber(this,
            this, uniqueID, "/Atlas", AtlasName, false, 100);
        channelUp = true;
        (new Thread(this, "Atlas_Event_Notification_Processror")).start();
        
        if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG6)) {
            AtlasSn.AtlasTracer.out(Tracer.DEBUG6,
            " AtlasSn NotificationEventListener initialized .>>> " + uniqueID);
        }
    }

    /**
     * Callback from the notification service. It only clears the flag and traces; no
     * resubscription happens here.
     */
    public void channelDown() {
        channelUp = false;
        if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG1))
            AtlasSn.AtlasTracer.out(Tracer.DEBUG1, 
                                    "Atlas Notification Event Channel is down");
    }

    public boolean isChannelUp() { return channelUp;}

    /**
     * Accepts only ManageWiseAtlasEvent instances, so the cast at the top of processEvent holds
     * for every event the service delivers through this filter.
     */
    public boolean passFilter(ManageWiseEvent event) {
        if (event instanceof ManageWiseAtlasEvent) {
            return true;
        }
        return false;
    }

    /**
     * The flag is set first, so the processing loop ends and drops any event it takes afterwards.
     * Then the subscription and the queue are shut down.
     */
    public void shutdown() {
        m_shutdown = true;
        subscriber.shutdown();
        que.shutdown();
    }

    /**
     * Body of the processing thread. Exceptions from the queue or from processing are traced and
     * the loop continues until m_shutdown is set.
     */
    public void run() {
        ManageWiseEvent event;
        
        while (!m_shutdown) {
            try {
                event = (ManageWiseEvent)que.get();
                if (!m_shutdown) {
                    processEvent(event);
                }
            } catch (Exception ex) {
                AtlasSn.AtlasTracer.out(Tracer.DEBUG1, ex);
            }
        }
    }

    /**
     * Only enqueues, so the delivery thread never waits on cache locking or GUI scheduling.
     */
    public void eventReceived(ManageWiseEvent event) {
        que.add(event);
    }
    
    /**
     * Dispatches one Atlas event on the processing thread. A rebuild start sets the suppress flag
     * and may show the rebuild dialog. Rebuild done or failed reloads the domain under the cache
     * lock and then clears the flag. An update event is turned into per-parent batches and
     * applied.
     */
    public void processEvent(ManageWiseEvent event) {
        try {
            ManageWiseAtlasEvent atlasEvent = (ManageWiseAtlasEvent)event;
            int type = atlasEvent.getEventType();
            // while a rebuild runs, only rebuild done (2) / failed (3) are handled
            if (m_rebuildInProgress &&
                type != ManageWiseAtlasEvent.ATLAS_REBUILD_DONE &&
                type != ManageWiseAtlasEvent.ATLAS_REBUILD_FAILED) {
                return;                
            }

            switch (type) {
            case ManageWiseAtlasEvent.ATLAS_REBUILD_STARTED:
                if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG6))
                    AtlasSn.AtlasTracer.out(Tracer.DEBUG6, atlasEvent +
                                            " Rebuild Started");
                // The flag is set before the dialog is scheduled, so update events that follow are
                // discarded until done or failed arrives.
                m_rebuildInProgress = true;
                rebuildStarted();
                break;
            case ManageWiseAtlasEvent.ATLAS_REBUILD_DONE:
            case ManageWiseAtlasEvent.ATLAS_REBUILD_FAILED:
                if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG6))
                    AtlasSn.AtlasTracer.out(Tracer.DEBUG6, atlasEvent +
                                            " Rebuild Done/Failed");
                // The domain's children are reloaded while the cache is locked. refreshDomain also
                // releases the lock before it schedules the selection change.
                snUtil.lockCache();
                rebuildDone(type);
                snUtil.unlockCache();
                m_rebuildInProgress = false;
                break;
            case ManageWiseAtlasEvent.ATLAS_UPDATED:
            {
                if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG6))
                    AtlasSn.AtlasTracer.out(Tracer.DEBUG6, atlasEvent +
                                            " Atlas Updated");
                
                // A null update array is treated as zero updates.
                ManageWiseAtlasUpdate[] updates = atlasEvent.getUpdates();
                Update ui = null;
                int numUpdates = (updates != null ? updates.length : 0);
               
                // Consecutive updates that share a parent accumulate in one batch; processUpdate
                // flushes the batch when the parent changes. The last batch is flushed after the
                // loop. Example: updates for A and B under parent P, then C under Q, give
                // Update(P){A,B}, which is executed when C arrives, and Update(Q){C}, which is
                // executed at the end.
                for (int updateNum = 0; updateNum < numUpdates; updateNum++) {
                    if(AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG6))
                        AtlasSn.AtlasTracer.out(Tracer.DEBUG6, "  " +
                                                updates[updateNum].toString());
                    AtlasViewAdapter adapterObject = updates[updateNum]
                                            .getAtlasObject();
                    updates[updateNum].getEventType();

                    ObjectEntry parEntry =
                        snUtil.getParentEntry(adapterObject);
                    
                    Object parObj = snUtil.getViewObject(parEntry);
                    // When the parent is a segment, the change is applied under each of the
                    // segment's anchors as its parent, one processUpdate call per anchor.
                    if (parObj instanceof AtlasViewSegment) {
                        Enumeration anchors = 
                            ((AtlasViewSegment)parObj).getAnchors().elements();
                        while (anchors.hasMoreElements()) {
                            AtlasViewAnchor anchor = 
                                (AtlasViewAnchor)anchors.nextElement();
                            ui = processUpdate(updates[updateNum], ui,
                                snUtil.getObjectEntry(anchor), adapterObject);
                        } 
                    } else {
                        ui = processUpdate(updates[updateNum], ui, 
                                   parEntry, adapterObject);                    
                    }
                }
                if (ui != null) {
                    executeUpdate(ui);
                }
                break;
            }
            default:
                if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG1))
                    AtlasSn.AtlasTracer.out(Tracer.DEBUG1, 
                        "eventReceived: unknown event type - " + type); 
            }
        } catch (Exception ex) {
            // Unlocks the cache whatever the failure, which covers an exception thrown inside the
            // locked rebuild section.
            snUtil.unlockCache();
            AtlasSn.AtlasTracer.out(Tracer.DEBUG1, ex);
        }
        
        if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
            AtlasSn.AtlasTracer.out(Tracer.DEBUG10,"Event Processing Completed:");
    }
    
    /**
     * Maps one remote update onto a local action and adds it to the running batch, returning the
     * batch to carry forward. The action depends on whether the console already has an entry for
     * the object. An existing entry turns an add into a modify, and a missing entry turns a modify
     * into an add.
     */
    private Update processUpdate(ManageWiseAtlasUpdate update, Update ui,
        ObjectEntry parEntry, AtlasViewAdapter adapterObject) {
        
        // The current batch is returned unchanged when there is no parent entry.
        if (parEntry == null) {
            if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG6))
                AtlasSn.AtlasTracer.out(Tracer.DEBUG6, "      Ignoring - " +
                    "ParentObjectEntry == null");
            return ui;
        }

        AtlasViewAdapter pa = getViewObject(parEntry);
        Vector childVector = pa.getChildrenList();
        // A parent whose cached child list is null or empty also leaves the batch unchanged.
        if ((childVector == null) || childVector.isEmpty()) {
            if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
                AtlasSn.AtlasTracer.out(Tracer.DEBUG10, 
                    "      Ignoring - " +
                    "ChildrenList is NULL or Empty for Parent: " + pa);
            return ui;
        }

        ObjectEntry oe = snUtil.getObjectEntry(adapterObject);
        
        // Unrecognised update types, and attribute updates with neither check below true, stay
        // INVALID; addObj then drops them.
        int upd = INVALID;
        switch (update.getEventType()) {
        case ManageWiseAtlasUpdate.OBJECT_ADDED:
            if (oe == null) {
                upd = OBJECT_ADDED;
            } else {
                upd = OBJECT_MODIFIED;
                if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
                    AtlasSn.AtlasTracer.out(Tracer.DEBUG10, 
                        "      Entry present, converting Add to Modify");
            }
            break;
        case ManageWiseAtlasUpdate.OBJECT_DELETED:
            upd = OBJECT_DELETED;
            break;
        case ManageWiseAtlasUpdate.OBJECT_MODIFIED:
            if (oe != null) {
                upd = OBJECT_MODIFIED;
            } else {
                upd = OBJECT_ADDED;
                if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
                    AtlasSn.AtlasTracer.out(Tracer.DEBUG10, 
                        "      Entry missing, converting Modify to Add");
            }
            break;
        case ManageWiseAtlasUpdate.ATTRIBUTE_CHANGED:
            if (update.isAnyAtlasModifiedFlagSet()) {
                upd = OBJECT_MODIFIED;
            }
            // Tested after the modified-flag check, so when both are true the result is
            // ATTRIBUTE_CHANGED.
            if (update.isFlagSet(128L)) {
                upd = ATTRIBUTE_CHANGED;
            }
            break;
        }
        // A batch for a different parent is executed and discarded first, and a new one is started
        // below.
        if (ui != null) {
            if (parEntry.equals(ui.getParentEntry())) {
                ui.addObj(upd, new Obj(adapterObject, oe));
            } else { 
                executeUpdate(ui);
                ui = null;
            }
        }
        // The new batch still holds the parent entry even if upd is INVALID and addObj stores
        // nothing.
        if (ui == null) {
            ui = new Update(parEntry);
            ui.addObj(upd, new Obj(adapterObject, oe));
        }

        return ui;
    }
    
    /**
     * Applies the batch to the cache in the order add, modify, delete, attribute change. The |=
     * operator makes all four steps run. Each helper catches its own exceptions, so the unlock is
     * reached after them. Add must come before the Swing step because it fills in the entries that
     * Update.run posts.
     */
    private void executeUpdate(Update ui) {
        boolean refresh = false;
        snUtil.lockCache();
        refresh |= addObject(ui);
        refresh |= modifyObject(ui);
        refresh |= deleteObject(ui);
        refresh |= changeObjectAttributes(ui);
        snUtil.unlockCache();
        // The GUI step runs only if at least one helper reported work.
        if (refresh) {     
            SwingUtilities.invokeLater(ui);                  
        }           
    }

    /**
     * Removes any object that has no console entry or is not an anchor. For each remaining anchor
     * it calls resetAllAttributes on its snap-in object. It returns true only if something
     * remains, so the Swing step posts ATTRIBUTE_CHANGED events only for kept objects. Example:
     * [anchor with entry, plain node] leaves one element and returns true.
     */
    private boolean changeObjectAttributes(Update ui) { 
        try {
            Vector attrChangedObjects = 
                ui.getObjVector(ATTRIBUTE_CHANGED);
            if (attrChangedObjects == null) {
                return false;
            }

            for (int ii = 0; ii < attrChangedObjects.size(); ii++) {
                Obj obj = (Obj)attrChangedObjects.elementAt(ii);
                AtlasViewAdapter pchild = obj.atlasObject;
                ObjectEntry choe = obj.entry;
                
                if ((choe == null) || !(pchild instanceof AtlasViewAnchor)) {
                    if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG6))
                        AtlasSn.AtlasTracer.out(Tracer.DEBUG6,
                        "Attribute Changed Event: " +
                        "Not anchor or ObjectEntry for Anchor is Null: " + 
                                     pchild);
                    // The post-decrement keeps ii on the element that has just moved into this
                    // slot.
                    attrChangedObjects.removeElementAt(ii--);
                    continue;
                }
                
                AtlasSnObject cho = snUtil.getAtlasSnObject(choe);
                cho.resetAllAttributes();
                if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
                    AtlasSn.AtlasTracer.out(Tracer.DEBUG10,
                    "Attribute Changed Event: " +
                    "resetAllAttributes called: " + pchild);               
            }           
            if (attrChangedObjects.size() > 0) {
                return true;
            }
        } catch (Exception ex) {
            AtlasSn.AtlasTracer.out(Tracer.DEBUG1, "ChangeAttributes ", ex);
            AtlasSnStaticUtils.handleConsoleException(snUtil, this, ex, ManageWiseExceptionEvent.GENERAL);
        }
        return false;     
       
    }
    
  
    
    /**
     * Updates each cached child from the event's copy. Name and type go through the snap-in
     * object, a location of (0,0) is replaced by the cached location, the attributes are copied,
     * and an anchor's link refs are reconciled with the parent page. Entries skipped because their
     * cached view object is missing stay in the vector, so they still count toward the true result
     * and are posted.
     */
    private boolean modifyObject(Update ui) { 
        try {
            Vector modChildren = ui.getObjVector(OBJECT_MODIFIED);
            if (modChildren == null) {
                return false;
            }

            AtlasViewAdapter parent = getViewObject(ui.getParentEntry());
            AtlasSnObject parentAtlasSnObject =
                snUtil.getAtlasSnObject(ui.getParentEntry());

            for (int ii = 0; ii < modChildren.size(); ii++) {
                Obj us = (Obj)modChildren.elementAt(ii);
                ObjectEntry choe = us.entry;
                AtlasSnViewObject cho = snUtil.getAtlasSnObject(choe);
                AtlasViewAdapter pchild = us.atlasObject;
                AtlasViewAdapter child = getViewObject(choe);
                
                if (child == null) {
                    if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG6))
                        AtlasSn.AtlasTracer.out(Tracer.DEBUG6,
                        "Modify Event: View Object is NULL! " + pchild);
                    continue;
                }
                pchild.setModified(false);
                us.refreshNameAndIcon = cho.updateNameAndType(
                    pchild.getName(), pchild.getType(), 
                    pchild.getSubType());
                AtlasViewPoint location = pchild.getLocation();
                // (0,0) counts as no location, so the cached position is kept instead of moving
                // the node to the origin.
                if ((location.x == 0) && (location.y == 0)) {
                    pchild.setLocation(child.getLocation());
                }             
                // Added to handle modifications in LinkRefs

                child.copyAttributes(pchild);
                
                // For anchors, the parent is cast to AtlasViewPage, so an anchor's parent entry
                // must map to a page. Refs found only in the cached list are removed from the page
                // and from the parent snap-in object, and refs found only in the new list are
                // added. Matching uses the link refs' equals.
                if (child instanceof AtlasViewAnchor) {
                    Vector clinkRefList = 
                        ((AtlasViewAnchor)child).getLinkRefList();
                    Vector plinkRefList =
                        ((AtlasViewAnchor)pchild).getLinkRefList();
 
                    for (int ccc = 0; ccc < clinkRefList.size(); ccc++) {
                        AtlasViewLinkRef linkRef = 
                            (AtlasViewLinkRef)clinkRefList.elementAt(ccc);
                        if ( linkRef != null && !plinkRefList.contains(linkRef))
                        {
                            ((AtlasViewPage)parent).removeLinkRef(linkRef);
                            parentAtlasSnObject.removeLinkRef(linkRef);
                            printLinkRefInfo(linkRef,"Modify Event: removing LinkRef ");
                            // Steps back on the assumption that removing the ref from the page
                            // also takes it out of clinkRefList, moving the next ref into this
                            // index.
                            ccc--;
                        }
                    }
                    for (int ppp = 0; ppp < plinkRefList.size(); ppp++) {
                        AtlasViewLinkRef linkRef = 
                            (AtlasViewLinkRef)plinkRefList.elementAt(ppp);
                        if ( linkRef != null && !clinkRefList.contains(linkRef) )
                        {
                            ((AtlasViewPage)parent).addLinkRef(linkRef);
                            parentAtlasSnObject.addLinkRef(linkRef);
                            printLinkRefInfo(linkRef,"Modify Event: adding LinkRef ");
                        }
                    }
                }              
            }           
            if (modChildren.size() > 0) {
                return true;
            }
        } catch (Exception ex) {
            AtlasSn.AtlasTracer.out(Tracer.DEBUG1, "Modify ", ex);
            AtlasSnStaticUtils.handleConsoleException(snUtil, this, ex, ManageWiseExceptionEvent.GENERAL);
        }
        return false;
    }

    /**
     * Inserts the new adapters into the parent's cached child list in one call to snUtil. A
     * container's own child list is set to null before insertion, so the container does not arrive
     * with the children it carried. The entries are looked up only after insertion, because before
     * it the objects have none.
     */
    private boolean addObject(Update ui) {
        try {
            Vector newChildren = ui.getObjVector(OBJECT_ADDED);
            if (newChildren == null) {
                return false;
            }
            
            Vector toAdd = new Vector(newChildren.size());            
            for (int ii = 0; ii < newChildren.size(); ii++) {
                AtlasViewAdapter child = ((Obj)newChildren.elementAt(ii)).atlasObject;
                toAdd.addElement(child);
                if (child.isContainer()) {
                    child.setChildrenList(null);
                }
            }
            AtlasViewAdapter parent = getViewObject(ui.getParentEntry());

            snUtil.insertIntoChildrenList(parent, toAdd);
            for (int ii = 0; ii < newChildren.size(); ii++) {
                ((Obj)newChildren.elementAt(ii)).entry = 
                    snUtil.getObjectEntry(((Obj)newChildren.elementAt(ii)).atlasObject);
            }
            if (newChildren.size() > 0) {
                return true;
            }
        } catch (Exception ex) {
            AtlasSn.AtlasTracer.out(Tracer.DEBUG1, "Add ", ex);
            AtlasSnStaticUtils.handleConsoleException(snUtil, this, ex, ManageWiseExceptionEvent.GENERAL);
        }
        return false;
    }
    
    /**
     * Maps each entry to its cached view object and removes those objects from the parent's child
     * list. It then deletes the entries and recomputes the parent's view size. An entry with no
     * view object contributes a null element to toDelete.
     */
    private boolean deleteObject(Update ui) {      
        try {
            Vector deletedChildren = ui.getObjVector(OBJECT_DELETED);
            if (deletedChildren == null) {
                return false;
            }
           
            Vector toDelete = new Vector(deletedChildren.size());
            Vector toDeleteOE = new Vector(deletedChildren.size());
            for (int ii = 0; ii < deletedChildren.size(); ii++) {
                ObjectEntry currentOe = 
                    ((Obj)deletedChildren.elementAt(ii)).entry;
                toDelete.addElement(getViewObject(currentOe));
                toDeleteOE.addElement(currentOe);
            }
            
            AtlasViewAdapter parent = getViewObject(ui.getParentEntry());

            snUtil.removeFromChildrenList(parent, toDelete);
            
            snUtil.deleteObjectEntry(toDeleteOE);                            

            AtlasSnStaticUtils.setAdapterViewSize(parent);

            if (deletedChildren.size() > 0) {
                return true;
            }
        } catch (Exception ex) {
            AtlasSn.AtlasTracer.out(Tracer.DEBUG1, "Delete ", ex);
            AtlasSnStaticUtils.handleConsoleException(snUtil, this, ex, ManageWiseExceptionEvent.GENERAL);
        }
        return false;
    }

    /**
     * If the undo engine already holds a "_Rebuild" object, no second dialog is shown. Otherwise a
     * dialog with the wait message is opened on the Swing thread.
     */
    private void rebuildStarted() {
        if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG6))
            AtlasSn.AtlasTracer.out(Tracer.DEBUG6, "ATLAS_REBUILD_STARTED Event");
        if (m_undoEngine.contains("_Rebuild")) {
            return;
        }
        SwingUtilities.invokeLater(new RunRebuild(
                    "Rebuilding database. Please wait..."));
    }

    /**
     * After the domain is reloaded, the result message goes to the registered rebuild dialog if
     * there is one, or else to a newly opened dialog.
     */
    private void rebuildDone(int eventType) {
        if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG6))
            AtlasSn.AtlasTracer.out(Tracer.DEBUG6, eventType == ManageWiseAtlasEvent.ATLAS_REBUILD_DONE ?
                                    "ATLAS_REBUILD_DONE  Event" :
                                    "ATLAS_REBUILD_FAILED Event");
        refreshDomain(eventType);       
        String msg = eventType == ManageWiseAtlasEvent.ATLAS_REBUILD_DONE ?
            "Rebuild database completed sucessfully" :
            "Rebuild of database failed.";
        if (!removeRebuildDialog(msg)) {
            SwingUtilities.invokeLater(new RunRebuild(msg));
        }
    }

    /**
     * Reloads the domain entry's children and releases the cache lock taken by processEvent. It
     * then schedules SetSelection so the GUI picks up the reloaded tree.
     */
    protected void refreshDomain(int eventType) {
        ObjectEntry oe = snUtil.getDomain();
        snUtil.refreshChildrenList(oe);
        snUtil.unlockCache();
        SwingUtilities.invokeLater(new SetSelection(oe));            
    }

    /**
     * Hands the message to the dialog stored under "_Rebuild" on the Swing thread and removes that
     * registration, returning true. It returns false when nothing is registered.
     */
    protected boolean removeRebuildDialog(String msg) {
        AtlasUndoObject uo = m_undoEngine.getUndoObject("_Rebuild");
        if (uo != null) {
            SwingUtilities.invokeLater(new RemoveRebuild(
                    (AtlasSnRebuildDialog)uo.getObject(), msg));
            m_undoEngine.removeObject("_Rebuild");
            return true;
        }
        return false;
    }

    /**
     * Opens a rebuild dialog with the given message; always run through invokeLater.
     */
    class RunRebuild implements Runnable {
        String msg;
        RunRebuild(String msg) {
            this.msg = msg;
        }
        
        public void run() {        
            new AtlasSnRebuildDialog(snUtil, shell, msg).show();        
        }
    }
    
    /**
     * Passes the final message to an existing rebuild dialog on the Swing thread.
     */
    class RemoveRebuild implements Runnable {
        AtlasSnRebuildDialog rebuildDlg;
        String msg;
        RemoveRebuild(AtlasSnRebuildDialog rebuildDlg, String msg) {
            this.rebuildDlg = rebuildDlg;
            this.msg = msg;
        }
        
        public void run() {
            rebuildDlg.rebuildDone(msg);
        }
    }

    /**
     * Returns null for a null entry or for a view object that is not an AtlasViewAdapter, so
     * callers receive either an adapter or null.
     */
    public AtlasViewAdapter getViewObject(ObjectEntry oe) {
        if (oe == null) {
            return null;
        }
        Object viewObject = snUtil.getViewObject(oe);
        if ((viewObject == null) || !(viewObject instanceof AtlasViewAdapter)) {
            return null;
        }
        return (AtlasViewAdapter)viewObject;
    }

    /**
     * True when the entry itself or its parent is the current tree selection.
     */
    private boolean isAtlasObjectVisible(ObjectEntry oe) {
        if (!isEntrySelected(oe) &&
            !isEntrySelected(oe.getParent())) {
            return false;
        }
        return true;
    }

    private boolean isEntrySelected(ObjectEntry oe) {
        if (shell.getTreeSelection().equals(oe)) {
            return true;
        }
        return false;
    }   
    
    /**
     * Traces an object together with an event number at DEBUG6.
     */
    private void printDebugInfo(AtlasViewAdapter obj, long eventNum) {
        if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG6))
            AtlasSn.AtlasTracer.out(Tracer.DEBUG6,
                (obj.toString()) + "   Receieved Event Number-----> "+ eventNum);
    }
    
    /**
     * Builds the trace line only when DEBUG6 is enabled and the ref is non-null. Either anchor may
     * be null, and that end is then reported as NULL instead of giving its name and link count.
     */
    private void printLinkRefInfo(AtlasViewLinkRef lr,String msg) {
        if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG6)) {
            if ( lr == null )
                return;
            AtlasViewAnchor fromAtlasAnchor = lr.getFromAtlasAnchor();
            AtlasViewAnchor toAtlasAnchor = lr.getToAtlasAnchor();
            String message=msg+" linkRefId="+lr.getObjectId()+ " to Id: "+lr.getToAnchorId() +
                (toAtlasAnchor != null ? (" to Name:" + ((AtlasViewAdapter)toAtlasAnchor).getName() + " to #LinkRefs:"+
                                      toAtlasAnchor.getLinkRefList().size()) : " to = NULL") +
                " from Id: "+ lr.getFromAnchorId()+
                (fromAtlasAnchor != null ? (" from Id:" + lr.getFromAnchorId() + " from Name:"+
                                         ((AtlasViewAdapter)fromAtlasAnchor).getName() + " from #LinkRefs:"+
                                        fromAtlasAnchor.getLinkRefList().size()): " from = NULL");
            AtlasSn.AtlasTracer.out(Tracer.DEBUG6,message);
        }
    }
    
}
