/*
 * Queues atlas events handed in by the server event subscriber and, on its own thread, applies
 * each one to the shared AtlasCache, then forwards it through the server event sender. Publisher
 * threads call processEvent, which appends to eventList and signals; run loops on waitForEvent and
 * processEvents until shutDown sets isShutdown and signals. A rebuild start clears the cache and a
 * rebuild failure rolls it back. Object updates are dispatched by their runtime type to the
 * objectAdded, objectModified and delete overloads, which edit pages, anchors, documents and page
 * lists held in the cache. Failures are wrapped and handed to the exception generator rather than
 * rethrown.
 */
package com.novell.managewise.maps.cmdserver;

import com.novell.managewise.exceptionhandler.ExceptionGenerator;
import com.novell.managewise.exceptionhandler.ExceptionHandlerImpl;
import com.novell.managewise.exceptionhandler.ManageWiseExceptionCategory;
import com.novell.managewise.exceptionhandler.ManageWiseExceptionEvent;
import com.novell.managewise.maps.atlasdebug.Debug;
import com.novell.managewise.maps.atlasmanager.AtlasShutdownServiceListener;
import com.novell.managewise.maps.atlasview.AtlasViewAdapter;
import com.novell.managewise.maps.atlasview.AtlasViewAnchor;
import com.novell.managewise.maps.atlasview.AtlasViewCustomDoc;
import com.novell.managewise.maps.atlasview.AtlasViewDoc;
import com.novell.managewise.maps.atlasview.AtlasViewLinkRef;
import com.novell.managewise.maps.atlasview.AtlasViewNode;
import com.novell.managewise.maps.atlasview.AtlasViewPage;
import com.novell.managewise.notification.atlas.event.ManageWiseAtlasEvent;
import com.novell.managewise.notification.atlas.event.ManageWiseAtlasUpdate;
import com.novell.utility.trace.Tracer;
import com.objectspace.jgl.SList;

import java.util.NoSuchElementException;
import java.util.Vector;
import com.novell.managewise.maps.atlasdefs.AtlasDefs;

/**
 *
 * <p>Title: AtlasServerEventListenerThread</p>
 *
 * <p>Description: AtlasServerEventListenerThread.java
 *  The ui events have to be processed and the manager  notified accordingly
 * </p>
 */
public class AtlasServerEventListenerThread implements Runnable, AtlasServerEventListener,
                                                       AtlasShutdownServiceListener
{
    /**
     * Used only for DEBUG8 trace output in processEvents; each message is built only when that
     * level is enabled.
     */
    Tracer             tracer;

    /**
     * The cache object for the CommandServer
     */
    private AtlasCache atCache;

    /**
     * List of events to be processed
     */
    public SList       eventList = new SList();

    /**
     * Set once the thread has been asked to shut down
     */
    boolean            isShutdown  = false;

    /**
     * Receives every event after processEvents has applied it, and the event in hand when
     * processing fails.
     */
    private AtlasServerSendEvent       eventSender;

    /**
     * Creates AtlasServerEventListenerThread and obtains all other relevant objects
     */
    public AtlasServerEventListenerThread()
    {
        // Any failure here is only printed, so fields assigned after the failing step keep their
        // null or default values.
        try
        {
            atCache = AtlasCache.getInstance();
            // Registration comes before eventSender is set, but incoming events are only queued by
            // processEvent, and nothing is sent until run processes them.
            AtlasEventMulticaster.getAtlasServerEventSubscriber().addAtlasServerEventListener(this);
            eventSender = AtlasEventMulticaster.getAtlasServerEventSender();
            tracer = Tracer.getTracer("ListenerThread", "ListenerThread",Tracer.FOREGROUND);
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }//end of constructor

    /**
     * Waits for events
     */
    public synchronized void waitForEvent()
    {
        // The loop re-checks the condition before each wait, so an event queued and signalled
        // before this thread reached wait() is not missed.
        try
        {
            // Returns once an event is queued, shutdown is requested, or on an interrupt. run() then
            // drains everything queued, so one wake-up handles every event added before it.
            while (eventList.isEmpty() && !isShutdown)
            {
                // wait() releases this object's monitor, so the synchronized signal() can enter
                // and call notify.
                this.wait();
            }
        }
        catch (InterruptedException e)
        {
            // An interrupt ends the wait early; run then checks isShutdown and processes whatever
            // is queued, possibly nothing.
            e.printStackTrace();
        }
    }//end of waitForEvent

    /**
     * Signals for events
     */
    public synchronized void signal()
    {
        try
        {
            // notify wakes one thread blocked in waitForEvent on this monitor; it must run while
            // holding the monitor, which the synchronized method provides.
            this.notify();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }//end of signal

    /**
     * Each pass waits for work, then drains the queue; the shutdown checks on both sides stop the
     * loop without handling events left in eventList.
     */
    public void run()
    {
        try
        {
            while (true)            //waits for events
            {
                waitForEvent();
                if (isShutdown)
                {    
                    break;
                }    
                processEvents();
                if (isShutdown)
                {    
                    break;
                }    
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Exceptions reaching here end the thread after being reported, since the loop is not
            // re-entered.
            exceptionOccured(e);
        }
    }
    /**
     * Setting the flag before signalling makes the waiting loop's !isShutdown test fail, so the
     * thread leaves wait and run breaks out.
     */
    public void shutDown()
    {
        isShutdown = true;
        this.signal();
    }

    /**
     * Processes the events that are put in the eventList
     */
    public void processEvents()
    {
        // Declared outside the try so the catch block can still forward the event that was being
        // handled when the failure occurred.
        ManageWiseAtlasEvent event       = null;
        ManageWiseAtlasUpdate[] updateArray;
        try
        {
            {
                while (!eventList.isEmpty())
                {
                    // Stopping here leaves the rest of the queue unprocessed and unsent.
                    if (isShutdown)
                    {
                        break;
                    }    
                    
                    // popFront removes the head, so each event is taken from the queue once, even
                    // if handling it later fails.
                    event = (ManageWiseAtlasEvent) eventList.popFront();
                    AtlasViewAdapter atObject;
                    switch (event.getEventType())
                    {
                        case ManageWiseAtlasEvent.ATLAS_REBUILD_STARTED: // rebuild started
                        {
							if(tracer.traceEnabled(Tracer.DEBUG8))
								tracer.out(Tracer.DEBUG8," AtlasServerEventListenerThread.processEvents() REBUILD Started ");
                            // A rebuild start drops every cached object, so later updates rebuild
                            // the cache from scratch.
                            atCache.removeAllFromCache();
                            break;
                        }

                        case ManageWiseAtlasEvent.ATLAS_REBUILD_DONE: // rebuild completed
                        {
							if(tracer.traceEnabled(Tracer.DEBUG8))
								tracer.out(Tracer.DEBUG8," AtlasServerEventListenerThread.processEvents() Rebuild Completed");
                            break;
                         
                        }
                        case ManageWiseAtlasEvent.ATLAS_REBUILD_FAILED: // rebuild failed
                        {
                            Debug.print("Rebuild Failed");
                            // A failed rebuild restores the cache through rollback instead of
                            // leaving it empty.
                            atCache.rollback();
                            break;
                        }

                        case ManageWiseAtlasEvent.ATLAS_UPDATED: // object updates
                        {
                            updateArray = event.getUpdates();
                            int size    = 0;
                            // A null update array counts as zero updates, and the event is still
                            // forwarded.
                            if (updateArray != null)
                            {
                                size = updateArray.length;
                            }

                            for (int k = 0; k < size; k++)
                            {
                                // Each update carries one atlas object, which goes to the handler
                                // that matches the update kind.
                                atObject = updateArray[k].getAtlasObject();    //assuming the updates are specific
                                
                                switch (updateArray[k].getEventType())
                                {    
                                    case ManageWiseAtlasUpdate.OBJECT_ADDED: // add
									if(tracer.traceEnabled(Tracer.DEBUG8))
										tracer.out(Tracer.DEBUG8," AtlasServerEventListenerThread.processEvents() Add "+atObject.toString());
                                    objectAdded(atObject);
                                    break;
                                    
                                    case ManageWiseAtlasUpdate.OBJECT_DELETED: // delete
								
                                    if(tracer.traceEnabled(Tracer.DEBUG8))
                                    	tracer.out(Tracer.DEBUG8," AtlasServerEventListenerThread.processEvents() Del "+atObject.toString());
                                    delete(atObject);
                                    break;
                                    
                                    case ManageWiseAtlasUpdate.OBJECT_MODIFIED: // modify
									if(tracer.traceEnabled(Tracer.DEBUG8))
										tracer.out(Tracer.DEBUG8," AtlasServerEventListenerThread.processEvents() Mod "+atObject.toString());
                                    objectModified(atObject);
                                    break;
                                    
                                    // An attribute change is handled exactly like a modification.
                                    case ManageWiseAtlasUpdate.ATTRIBUTE_CHANGED: // attribute change
									if(tracer.traceEnabled(Tracer.DEBUG8))
										tracer.out(Tracer.DEBUG8," AtlasServerEventListenerThread.processEvents() AttribChange"+atObject.toString());
                                    objectModified(atObject);
                                    break;
                                    
                                    // Unknown update kinds are skipped without error.
                                    default : 
                               
                                }
                            }
                            break;
                        }
                        default:
						if(tracer.traceEnabled(Tracer.DEBUG8))
							tracer.out(Tracer.DEBUG8," AtlasServerEventListenerThread.processEvents() wrong event type passed "+event.getEventType());
                            break;
                    }
                    // Every event is forwarded once it has been handled, including rebuild events
                    // and unknown types.
                    sendEvent(event);
                }
            }
        }
        catch (Exception e)
        {
            // The event in hand is forwarded even though its updates may be half applied; the loop
            // is left, but the remaining events are handled on run's next pass, because
            // waitForEvent returns at once while the list is non-empty.
            if (event != null)
            {
              sendEvent(event);
            }
            exceptionOccured(e);
        }
    }
    /************************************************************************
     *Called on Updates to AtlasObjects
     ************************************************************************/
    private void objectModified(AtlasViewAdapter atObject) 
    {
        if(atObject instanceof AtlasViewAnchor)
            objectModified((AtlasViewAnchor)atObject);
        else if(atObject instanceof AtlasViewPage)
            objectModified((AtlasViewPage)atObject);
        else if(atObject instanceof AtlasViewDoc || atObject instanceof AtlasViewCustomDoc)
            objectModified((AtlasViewDoc)atObject);
    }//end of objectModified

    /**
     * Copies view size and name onto the cached document with the same id; a missing document
     * throws NoSuchElementException, which processEvents reports.
     */
    private void objectModified(AtlasViewDoc atObject) 
    {
        AtlasViewAdapter cachedObject = atCache.getDoc(atObject.getObjectId(),null);
        
        if(cachedObject != null)
        {
            setDocAttributes(atObject,cachedObject);
        }    
        else
        {
            Debug.print(" The ViewDocument doesn't Exist in memory that should not have happened");
            throw new NoSuchElementException(" The ViewDocument doesn't Exist in memory that should not have happened" + atObject.getObjectId());    
        }    
    }    
 
     private void sendEvent(ManageWiseAtlasEvent event)
     {
        eventSender.sendEvent(event);    
     }
    
    
    /**
     * The parent id is read first, because both the page's own entry and its reference in the
     * parent document's page list must be removed; failures are reported here and do not stop the
     * other updates.
     */
    private void delete(AtlasViewPage atObject) 
    {
        try
        {
        long parentId = atObject.getParentId();
        atCache.removeNodeFromCache(atObject.getObjectId(),null);
        atCache.removePageReferenceFromCache(parentId,atObject.getObjectId(),null);
       
        }    
        catch(Exception e)
        {
           exceptionOccured(e);
        }  
    }
    /**
     * Only view size and name are copied; other attributes of the cached object are left as they
     * were.
     */
    private void setDocAttributes(AtlasViewAdapter atObject, AtlasViewAdapter cachedObject)
    {     
        cachedObject.setViewSize(atObject.getViewSize());    
        cachedObject.setName(atObject.getName());
    }    
    
    /************************************************************************
     * Maintains the EventQueue
     ************************************************************************/
    public void processEvent(ManageWiseAtlasEvent event)
    {
        eventList.add(event);
        signal();
    }
    
    /************************************************************************
     *Called on Addition of AtlasObjects 
     ************************************************************************/
    private void objectAdded(AtlasViewPage atObject) 
    {
        long parentId = atObject.getParentId();
        if(parentId == 0)
            throw new NoSuchElementException(" The Object Id of the Document is --->"+0);
        Vector pageList = (Vector)atCache.getCachedObject(parentId , null);
        if(pageList == null)
        {
            pageList = new Vector();    
           
        }    
        pageList.addElement(atObject);
        atCache.putInCache(parentId,pageList);
        
    }//end of objectAdded
    /**
     * Computer-type nodes stay in the cache; every other node type is removed by its id.
     */
    private void delete(AtlasViewNode atObject) 
    {
        if(atObject.getType() != AtlasDefs.COMPUTER_TYPE )
        {
            atCache.removeObjectFromCache(atObject.getObjectId(),null);
        }    
    }

    /**
     * With no page list for the parent, the page is stored as a new one-element list. Otherwise
     * the matching entry by id and page type is looked up in the cache by that id, and its size,
     * location and name are updated in place. The scan stops early on shutdown.
     */
    private void objectModified(AtlasViewPage atObject) 
    {
        try
        {
       
            AtlasViewPage cachedObject   = null;
            long parentId = atObject.getParentId();
            if(parentId == 0)
                throw new NoSuchElementException(" The object Id of the Doc is ------>"+0);
            Vector pageList = atCache.getPageList(parentId,null);
            if(pageList == null)
            {
               pageList = new Vector();   
               pageList.addElement(atObject);
               atCache.putInCache(parentId,pageList);
               return;
            }
            int size = pageList.size();
            for(int k = 0 ; k < size ; k++)
              {     
                if(isShutdown)
                {
                    break;
                } 
                AtlasViewAdapter listObject = (AtlasViewAdapter)pageList.elementAt(k);
                if(listObject.getObjectId()== atObject.getObjectId() && listObject instanceof AtlasViewPage)
                {
                  cachedObject = (AtlasViewPage)atCache.getCachedObject(listObject.getObjectId(),null);
                  if ( cachedObject != null)
                  {
                    cachedObject.setViewSize(atObject.getSize());
                    cachedObject.setLocation(atObject.getLocation());
                    cachedObject.setName(atObject.getName());
                  }
               }
            }
        
        }    
        catch(Exception e)
        {
           exceptionOccured(e);
        }  
    }    

    /**
     * Anchors, pages and documents are dispatched by runtime type; nodes and other types added
     * here are ignored.
     */
    private void objectAdded(AtlasViewAdapter atObject)
    {
        if(atObject instanceof AtlasViewAnchor)
            objectAdded((AtlasViewAnchor)atObject);
        else if(atObject instanceof AtlasViewPage)
            objectAdded((AtlasViewPage)atObject);
        else if(atObject instanceof AtlasViewDoc)
            objectAdded((AtlasViewDoc)atObject); 
    }
    /**
     * Document insertion, including any indexing, is delegated wholly to the cache.
     */
    private void objectAdded(AtlasViewDoc atObject) 
    {    
       atCache.addDocument(atObject);
    }    
    /**
     * An anchor's container in the cache is either a page object or a plain Vector of anchors; any
     * other container, or none, leaves the anchor unadded.
     */
    private void objectAdded(AtlasViewAnchor atObject) 
    {
        Object cachedObject = atCache.getCachedObject(atObject.getContainerId() , null);
        if(cachedObject instanceof AtlasViewPage)
        {
            AtlasViewPage aPage = (AtlasViewPage)cachedObject;
            aPage.addAnchor(atObject);
        }
        else if(cachedObject instanceof Vector)
        {
            Vector anchorList = (Vector)cachedObject;
            anchorList.addElement(atObject);
        }
    }
    private void objectAdded(AtlasViewLinkRef atObject) 
    {
        AtlasViewPage aPage = (AtlasViewPage)atCache.getCachedObject(atObject.getContainerId(),null);
    }    
    
   
    /**
     * For a page container, the cached anchor's attributes are refreshed, and its link references
     * are brought in line with the update. Links absent from the new list are removed from the
     * page, and new links are added. For a Vector container, only the attributes are refreshed.
     */
    private void objectModified(AtlasViewAnchor atObject)
    {  
        Object cachedObject = atCache.getCachedObject(atObject.getContainerId() , null);
        if(cachedObject instanceof AtlasViewPage)
        {
            AtlasViewPage aPage = (AtlasViewPage)cachedObject;
            AtlasViewAnchor cachedAnchor = getAnchorFromList(aPage.getAnchorList(),atObject.getObjectId());
            if(cachedAnchor != null)
            {   
                setAnchorAttributes(atObject,cachedAnchor);
                Vector cachedLinkList = cachedAnchor.getLinkRefList();
                Vector linkList       = atObject.getLinkRefList();
                AtlasViewLinkRef cachedLink;
                AtlasViewLinkRef link;
                // size() is re-read on each pass, and k is stepped back after a removal so that
                // slot k is read again when removeLinkRef shortens cachedLinkList. For example,
                // with cached [A,B,C] and new [B], A and C are removed and B is kept.
                for(int k = 0; k < cachedLinkList.size();k++)
                {
                    cachedLink = (AtlasViewLinkRef)cachedLinkList.elementAt(k);
                    if(cachedLink != null && !linkList.contains(cachedLink))
                    {
                        aPage.removeLinkRef(cachedLink);
                        k--;
                    }    
                }   
                // Vector.contains compares with equals, so a link counts as new only if no equal
                // link is already cached.
                for(int k = 0; k < linkList.size() ;k++)
                {
                    link = (AtlasViewLinkRef)linkList.elementAt(k);
                    if(link != null && !cachedLinkList.contains(link))
                        aPage.addLinkRef(link);
                }    
            }
        }    
        else if(cachedObject instanceof Vector)
        {
           // Anchors held in a plain Vector carry no link handling here; only their attributes are
           // copied.
           Vector anchorList = (Vector)cachedObject;
           AtlasViewAnchor cachedAnchor = getAnchorFromList(anchorList,atObject.getObjectId());
           if(cachedAnchor != null)
              setAnchorAttributes(atObject,cachedAnchor);
        }      
    }    

    /**
     * @param anchorList
     * @param objectId
     * @return the anchor with the given object id, or null
     */
    private AtlasViewAnchor getAnchorFromList(Vector anchorList , long objectId)
    {
        int size = anchorList.size();
        AtlasViewAnchor cAnchor = null;
         
        for(int k = 0 ; k < size; k++)
        {
            cAnchor = (AtlasViewAnchor)anchorList.elementAt(k);
            if(cAnchor.getObjectId() == objectId)
                return cAnchor;
        }    
        return null;
        
    }
    /**
     * @param atObject
     * @param cachedAnchor
     */
    private void setAnchorAttributes(AtlasViewAnchor atObject, AtlasViewAnchor cachedAnchor)
    {
       cachedAnchor.setViewSize(atObject.getViewSize());
       cachedAnchor.setLocation(atObject.getLocation()); 
       cachedAnchor.setLocation(atObject.getLocation());
       cachedAnchor.setType(atObject.getType());
       cachedAnchor.setName(atObject.getName());
       cachedAnchor.setSubType(atObject.getSubType());
    }    

    /**
     * Anchors, pages and nodes are dispatched by runtime type; other types are only logged.
     */
    private void delete(AtlasViewAdapter atObject)
    {
        if(atObject instanceof AtlasViewAnchor)
            delete((AtlasViewAnchor)atObject);
        else if(atObject instanceof AtlasViewPage)
            delete((AtlasViewPage)atObject); 
        else if(atObject instanceof AtlasViewNode)
        	delete((AtlasViewNode)atObject);
        else
		   Debug.print("Cannot delete as wrong type passed" +atObject.getClass().getName());    
    }
    /**
     * Vector.removeElement removes the first element equal to the anchor; a missing container, or
     * one of another type, is ignored.
     */
    private void delete(AtlasViewAnchor atObject) 
    {
        Object cachedObject = atCache.getCachedObject(atObject.getContainerId() , null);
        if(cachedObject instanceof AtlasViewPage)
        {
            AtlasViewPage aPage = (AtlasViewPage)cachedObject;
            aPage.removeAnchor(atObject);
        }
        else if(cachedObject instanceof Vector)
        {
            Vector anchorList = (Vector)cachedObject;
            anchorList.removeElement(atObject);
        }
    }    

    /**
     * Obtained when the object is constructed and used for every reported failure.
     */
    ExceptionGenerator generator = ExceptionHandlerImpl.getExceptionGenerator();

    /**
     * Wraps the exception as a GENERAL event from the command server and routes it to the atlas
     * manager category.
     */
    private void exceptionOccured(Exception e)
    {
        ManageWiseExceptionEvent mex = new ManageWiseExceptionEvent(this, e,
                                                             ManageWiseExceptionEvent.GENERAL,
                                                             "AtlasManager.CommandServer");
        mex.setDestination(ManageWiseExceptionCategory.ATLAS_MANAGER_CATEGORY);
        generator.exceptionOccured(mex);    
     
    }

}
