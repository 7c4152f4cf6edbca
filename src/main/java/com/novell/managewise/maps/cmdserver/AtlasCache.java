/*
 * Caches network-map view objects on the server and loads missing ones from the map database.
 * Documents are kept in one shared vector, and pages, page lists, anchor lists and computer lists
 * are kept in an object cache keyed by their numeric id. Per-client caches are held by client id
 * and are consulted only after the shared documents. Each database step borrows a pooled
 * connection and hands it to handleConnection, which commits on success, rolls back after an
 * exception, and returns the connection to the pool. The copy methods write new rows by zeroing
 * object ids before each create call. They recurse from document to pages, then to anchors, nested
 * segments and link refs. A segment's computer list can be filtered through the role service by
 * turning each anchor into a query object and matching the answer back to the anchors.
 */
package com.novell.managewise.maps.cmdserver;

import com.novell.application.rbs.RbsException;
import com.novell.managewise.maps.atlasdb.AtlasDbAccess;
import com.novell.managewise.maps.atlasdb.AtlasDbObject;
import com.novell.managewise.maps.atlashelper.AtlasHelper;
import com.novell.managewise.maps.atlasmanager.AtlasShutdownServiceListener;
import com.novell.managewise.maps.atlasview.AtlasViewAdapter;
import com.novell.managewise.maps.atlasview.AtlasViewAnchor;
import com.novell.managewise.maps.atlasview.AtlasViewComputer;
import com.novell.managewise.maps.atlasview.AtlasViewCustomDoc;
import com.novell.managewise.maps.atlasview.AtlasViewDoc;
import com.novell.managewise.maps.atlasview.AtlasViewLinkRef;
import com.novell.managewise.maps.atlasview.AtlasViewNode;
import com.novell.managewise.maps.atlasview.AtlasViewPage;
import com.novell.managewise.maps.atlasview.AtlasViewSegment;
import com.novell.managewise.rbs.MwObject;
import com.novell.managewise.rbs.MwQuerySet;
import com.novell.managewise.rbs.RoleServiceforServer;
import com.novell.managewise.rbs.query.QueryManager;
import com.novell.managewise.rbs.query.parser.ParserAttribute;
import com.novell.managewise.rbs.query.parser.ParserAttributeSet;
import com.novell.managewise.util.connectionpool.ConnectionPool;
import com.novell.managewise.util.connectionpool.MWConnectionPools;
import com.novell.managewise.utility.cache.ObjectCache;
import com.novell.utility.trace.Tracer;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import com.novell.managewise.maps.atlasdefs.AtlasDefs;

/**
 * Registered as a shutdown listener: shutDown releases the object cache and the connection pool,
 * and clears the singleton.
 */
public class AtlasCache implements AtlasShutdownServiceListener {

    /**
     * Shared list of document adapters, looked up by linear search on object id. Most readers and
     * writers synchronize on this vector itself, not on the AtlasCache instance.
     */
    protected Vector docVector = new Vector();

    /**  The client caches indexed by client id*/
   
    private Hashtable clientCacheTable = new Hashtable();
    /**
     * Lazily created singleton. It is reset to null by shutDown so that a later getInstance builds
     * a fresh cache.
     */
    private static AtlasCache instance = null;
    /**
     * Used only when a computer list is filtered by a query set, to ask which objects the caller
     * may see.
     */
    private RoleServiceforServer roleService = RoleServiceforServer.getInstance();
    /**
     * Keyed by Long object id. The value under a document id is its page list, under a page id the
     * page itself, and under a node id its anchor (computer) list. Ids are assumed not to collide
     * across these kinds.
     */
    private AtlasObjectCache objectCache;
    /**
     * Source of every database connection used below; each connection goes back through
     * handleConnection.
     */
    private ConnectionPool connPool = null;

    /**
     * Each trace call is guarded by traceEnabled, so the message strings are built only when
     * DEBUG10 tracing is on.
     */
    private static Tracer AtlasTracer = Tracer.getTracer("Atlas Manager", "Atlas Cache", Tracer.FOREGROUND);
 

    /**
     * If either step throws, the stack trace is printed and any field not yet assigned stays null;
     * the constructor itself never throws.
     */
    private AtlasCache() {
        try{
            connPool = MWConnectionPools.getRBSServerConnectionPool();
            objectCache = new AtlasObjectCache(AtlasHelper.getTimeout(), AtlasHelper.getNumberOfObjects(), this);
         }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     *
     * @exception Exception
     *
     */
    public static AtlasCache getInstance() throws Exception {
        // Double-checked creation: the first test skips the lock once the instance exists.
        if (instance == null){
              synchronized (AtlasCache.class) {
                          // Re-tested under the class lock so that two threads that both saw null
                          // create only one instance.
                          if (instance == null)
                              instance = new AtlasCache();
                          return instance;
                      }
        }else{
            return instance;
        }
       
    }

    /**
     * Clears and disposes the object cache before shutting the pool, so no cached entry outlives
     * the pool.
     */
    public void shutDown(){

        ((ObjectCache)objectCache).clear();
        ((ObjectCache)objectCache).dispose();
        try{
            connPool.shutDown();
            // Reached only if the pool shut down without throwing; otherwise the old instance
            // stays registered.
            instance=null;

        }catch(Exception e){
            e.printStackTrace();

        }
     }

    /**
     *
     * @param atlasViewAdapterID
     * @param anchorlist
     * @return
     */
    public int getCachedAnchor(long atlasViewAdapterID, Vector anchorlist) {
        // Linear search by object id that returns the position, not the object. For example, with
        // ids [7, 12, 30] and 12 asked, it returns 1; an id not in the list returns -1.
        for (int i = 0; i < anchorlist.size(); i++){
              if (atlasViewAdapterID == ((AtlasViewAdapter)anchorlist.elementAt(i)).getObjectId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     *
     * @param atlasDocID long
     * @return Object
     */
    public Object getCachedDoc(long atlasDocID, String clientID) {
	// The shared documents are searched first under their own lock. The client cache is asked only
	// when no shared document has that id.
	synchronized(docVector) {
            int size = docVector.size();
            for (int i = 0; i < size; i++){
                AtlasViewAdapter doc = (AtlasViewAdapter)docVector.elementAt(i);
                if (doc.getObjectId() == atlasDocID) {
                   return doc;
                }
            }
        }

        // A null or unknown clientID yields no client cache, and the method then returns null.
        AtlasClientCache cache = getClientCache(clientID);

        if (cache != null){
            return cache.getDocFromCache(atlasDocID);
        }else{

            if(AtlasTracer.traceEnabled(Tracer.DEBUG10))
                AtlasTracer.out(Tracer.DEBUG10, "getCachedDoc --> The ViewDoc being returned is null: Panic");
        }

        return null;
    }

    /**
     *  Gets the cachedObject attribute of the AtlasCache object
     *
     * @param atlasObjectId  Description of Parameter
     * @return               The cachedObject value
     */
    public Object getCachedObject(long atlasObjectId, String clientId) {
	// The clientId argument plays no part. The cache is global, and the id is boxed so that equal
	// ids map to the same key.
	Long key = new Long(atlasObjectId);
        return ((ObjectCache)objectCache).get(key);
    }

    /**
     * Both cache layers are emptied. The object cache is cleared outside the docVector lock, so
     * the two steps are not atomic together.
     */
    public void removeAllFromCache() {
        ((ObjectCache)objectCache).clear();
        synchronized(docVector) {
            docVector.removeAllElements();
        }

    }

    /**
     *
     * @param pageVector Vector
     * @param oldPages Vector
     */
    private void updatePageInformation(Vector pageVector, Vector oldPages, String clientId) {
        // For each modified incoming page, finds the cached page with the same id and copies its
        // name, location and page size onto it. Unmodified pages and null cached entries are
        // skipped.
        AtlasViewPage oldPage = null, newPage = null;
        for (int i = 0; i < pageVector.size(); i++) {
            newPage = (AtlasViewPage)pageVector.elementAt(i);
            if (newPage.isModified()) {
                for (int j = 0; j < oldPages.size(); j++) {
                    oldPage = (AtlasViewPage)oldPages.elementAt(j);
                    if (oldPage != null){
                        if(AtlasTracer.traceEnabled(Tracer.DEBUG10))
                            AtlasTracer.out (Tracer.DEBUG10," UpdatePageInformation()----> " + oldPage.getName());
                        if (newPage.getObjectId() == oldPage.getObjectId()) {

                            oldPage.setName(newPage.getName());
                            oldPage.setLocation(newPage.getLocation());
                            oldPage.setPageSize(newPage.getPageSize());

                            // Anchors are merged into the anchor list that the cache holds for
                            // this page id, which may be loaded from the database first.
                            if (newPage.getAnchorList() != null){
                                updateCachedAnchorList(newPage.getAnchorList(), newPage.getObjectId(), clientId);
                            }

                            break;
                        }
                    }
                }
            }

        }

    }


    /**
     *
     * @param pageList Vector
     * @return boolean
     */
    public boolean updateCachedPageList(Vector pageList, String clientId) {
        // Returns false instead of throwing. An empty pageList, a document not found (null doc),
        // or any failure during the merge is caught and printed.
        AtlasViewAdapter doc = null;
        Vector cachedPages = null;
        boolean success = false;

        try{
            // All pages are taken to share the first page's parent, which is used as the document
            // id.
            long docid = ((AtlasViewPage)pageList.elementAt(0)).getParentId();
            doc = getDoc(docid, clientId);
            cachedPages = null;
            // A document's page list is cached under the document's own id.
            cachedPages = (Vector)getCachedObject(doc.getObjectId(), clientId);
            if (cachedPages != null){
                if(AtlasTracer.traceEnabled(Tracer.DEBUG10))
                    AtlasTracer.out(Tracer.DEBUG10," cachedPage List is not null --------> ");
                updatePageInformation(pageList, cachedPages, clientId);
            }
            if(AtlasTracer.traceEnabled(Tracer.DEBUG10))
                AtlasTracer.out(Tracer.DEBUG10," Returning from udpate CachedPageList ");

            success = true;
        }catch(Exception e){
            e.printStackTrace();
        }
        return success;
    }

    /**
     *
     * @param atlasObjectId long
     * @return Object
     */

    public Object getDbObject(long atlasObjectId) {

        try {
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     *
     * @param objectId long
     * @return AtlasViewAdapter
     */
    public AtlasViewAdapter getDoc(long objectId, String clientId) {
        synchronized(docVector){
              int size = docVector.size();
              for (int i = 0; i < size; i++){
                    AtlasViewAdapter obj = (AtlasViewAdapter)docVector.elementAt(i);
                    if (obj.getObjectId() == objectId) {
                        return obj;
                    }
              }
          }
        AtlasClientCache cache = getClientCache(clientId);
        if (cache != null){
            return cache.getDocFromCache(objectId);
        }
 
        return null;

    }


    /**
     *
     * @param anchorList Vector
     * @param atlasViewPageId long
     * @return boolean
     */
    protected boolean updateCachedAnchorList(Vector anchorList, long atlasViewPageId, String clientId)
    {
        // Merges location, name and view size from each modified anchor into the cached anchor
        // with the same id, stopping at the first match. Any exception, including a missing cached
        // list, gives false.
        AtlasViewAnchor fresh = null, oldAnchor = null;
        Vector cachedAnchors = null;
        try {
            cachedAnchors = getAnchorList(atlasViewPageId, clientId);

            // cachedAnchors comes from getAnchorList and may be null when the page does not exist;
            // the resulting exception is caught below.
            for (int i = 0; i < anchorList.size(); i++) {
                fresh = (AtlasViewAnchor)anchorList.elementAt(i);
                if (fresh.isModified()) {
                    for (int j = 0; j < cachedAnchors.size(); j++) {
                        oldAnchor = (AtlasViewAnchor)cachedAnchors.elementAt(j);
                        if (fresh.getObjectId() == oldAnchor.getObjectId()) {
                            oldAnchor.setLocation(fresh.getLocation());
                            oldAnchor.setName(fresh.getName());
                            oldAnchor.setViewSize(fresh.getViewSize());
                            break;
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
           return false;
        }
    }
    
    /**
     *
     * @param atlasViewAdapterID long
     */
    public void clearCache(long atlasViewAdapterID, String clientID) {
        // Does nothing unless the object cache holds an entry under this id. A document present
        // only in docVector is therefore left in place.
        Object value = getFromCache(atlasViewAdapterID);
        if (value !=null){
            removeObjectFromCache(atlasViewAdapterID, clientID);
	    synchronized(docVector) {
            	for (int i = 0; i < docVector.size(); i++) {
                      if ((((AtlasViewAdapter)docVector.elementAt(i)).getObjectId()) == atlasViewAdapterID) {
                           docVector.removeElementAt(i);
                      }
                }

            }

          
        }

    }


    /**
     *  Removes the objectFromCache attribute of the AtlasCache object
     *
     * @param atlasID  Description of Parameter
     */
    public void removeObjectFromCache(long atlasID, String clientID) {
        // Removes the object-cache entry and every docVector entry with the same id, each under
        // its own step.
        Long key = new Long(atlasID);
        ((ObjectCache)objectCache).remove(key);
	synchronized(docVector) {
            for (int i = 0; i < docVector.size(); i++) {
                AtlasViewAdapter obj = (AtlasViewAdapter)docVector.elementAt(i);
                if (obj.getObjectId() == atlasID) {
                    docVector.removeElementAt(i);
                }
            }
        }
      }


    /**
     *
     * @param v1 Vector
     * @param v2 Vector
     */
    private void copyVectors(Vector v1, Vector v2) {
        // Appends v1's elements to v2 in reverse order. For example, v1 [a, b, c] appends c, b, a;
        // v1 itself is not changed.
        for (int i = v1.size() - 1; i >= 0; i--) {
            v2.addElement(v1.elementAt(i));
        }

    }

    /**
     *
     * @param atlasPageId long
     * @return Vector
     * @exception Exception
     */

    public Vector getAnchorList(long atlasPageId, String clientId) throws Exception {

       // Goes through createAnchorList, so a cache miss reads the page, anchors and link refs from
       // the database. Returns null when no page with this id exists.
       try{
            AtlasViewPage page = createAnchorList(atlasPageId, clientId);
	    if (page !=null){
                return page.getAnchorList();
            }
	    else{
		return null;
            }

        }
        catch(Exception e){
            throw e;

        }

    }

    /**
     *
     * @param anchorList Vector
     * @param linkRefList Vector
     */
    private void assignLinkRefs(Vector anchorList, Vector linkRefList) {
      
	// Indexes anchors by id so that each link ref finds its two endpoints in constant time.
	Hashtable hash = new Hashtable();
        AtlasViewLinkRef linkRef = null;
        AtlasViewAnchor fromAnchor = null;
        AtlasViewAnchor toAnchor = null;

        AtlasViewAnchor anchor = null;
        Enumeration enumeration = anchorList.elements();
        while (enumeration.hasMoreElements()) {
            anchor = (AtlasViewAnchor)enumeration.nextElement();
            hash.put(new Long(anchor.getObjectId()), anchor);
        }

        // Each link ref whose endpoints are both present is added to both anchors and gets
        // back-references to them. copyLinkRefs relies on those back-references.
        enumeration = linkRefList.elements();
        while (enumeration.hasMoreElements()) {
            fromAnchor = null;
            toAnchor = null;
            linkRef = (AtlasViewLinkRef)enumeration.nextElement();
            fromAnchor = (AtlasViewAnchor)hash.get(new Long(linkRef.getFromAnchorId()));
            toAnchor = (AtlasViewAnchor)hash.get(new Long(linkRef.getToAnchorId()));
            // A link ref pointing outside this anchor list is left without anchor objects
            // attached.
            if ( fromAnchor == null || toAnchor == null) {
                continue;
            }
            fromAnchor.addLinkRef(linkRef);
            toAnchor.addLinkRef(linkRef);

            linkRef.setFromAtlasAnchor(fromAnchor);
            linkRef.setToAtlasAnchor(toAnchor);

        }
    }

    /**
     *
     * @param docViewVector Vector
     * @param pageID long
     * @return AtlasViewPage
     */
    public AtlasViewPage getPage(Vector docViewVector, long pageID) {

        // Linear search by id over a vector of adapters. A match is cast to AtlasViewPage, so a
        // non-page with that id throws ClassCastException.
        int len = docViewVector.size();
        AtlasViewPage atlasPageObj = null;
        AtlasViewAdapter doc = null;
        for (int i = 0; i < len; i++) {
            doc = (AtlasViewAdapter)docViewVector.elementAt(i);
            if (doc.getObjectId() == pageID) {
                atlasPageObj = (AtlasViewPage)doc;
                return atlasPageObj;
            }
        }
        return null;
    }

    /**
     *
     * @param pageVector Vector
     * @param parentObject AtlasViewAdapter
     * @param atlasPageID long
     * @return AtlasViewPage
     * @exception Exception
     */
    private AtlasViewPage createAnchorListAndPutObjectInCache(Vector pageVector, AtlasViewAdapter parentObject, long atlasPageID, String clientId) throws Exception {

        // Finds the page either in the vector given or in the parent's page list, then caches it
        // under its own id. Returns null when the page is not found. The connection is committed
        // or rolled back in the finally block.
        AtlasViewPage page = null;
        AtlasViewPage parentPage=null;
	Connection connection=null;
	boolean bError = false;
        try{


          connection = connPool.getConnection();

        // With no vector supplied, the parent's page list is fetched, which may itself read from
        // the database.
        if (pageVector != null) {
             parentPage = getPage(pageVector, atlasPageID);
             if (parentPage != null) {
                 Vector anchorList = AtlasDbAccess.getAnchors(atlasPageID, connection);
                 putInCache(parentPage.getObjectId(), parentPage);
                 page = parentPage;

             }else
                 return null;
	} else {
	    // parentObject must be non-null on this path.
	    parentPage = getPage(getPageList(parentObject.getObjectId(), clientId), atlasPageID);

            if (parentPage == null)
		    return null;

            putInCache(parentPage.getObjectId(), parentPage);

            page = parentPage;
	}

        }catch(Exception e){
	   bError = true;
	   throw e;
        }finally{

    	   handleConnection(connection, bError); 
        }



	return page;

        }

    /**
     *
     * @param atlasPageID long
     * @return AtlasViewPage
     * @exception Exception
     */
    public AtlasViewPage createAnchorList(long atlasPageID, String clientId) throws Exception {

        // Returns the page with its anchors and link refs attached. A cached page with a null or
        // empty anchor list counts as a miss and is reloaded.
        AtlasViewPage page = null;
        long page_parent_id = 0;
	Connection connection = null;
	boolean bError = false;

        try {

	   // Casts to AtlasViewPage, so a non-page object cached under this id throws
	   // ClassCastException.
	   page = (AtlasViewPage)getCachedObject(atlasPageID, clientId);           
           if (page !=null){
		if ( (page.getAnchorList() == null) || (page.getAnchorList().isEmpty() ))
		    page = null;
	    }

            // A connection is borrowed only on a miss; otherwise connection stays null and
            // handleConnection does nothing.
            if (page == null) {

                // Held while assignAnchorsAndLinkRefsToPage borrows its own connection, so two
                // pooled connections are in use at once here.
                connection = connPool.getConnection(); 

                page = AtlasDbAccess.getPage(atlasPageID, connection);
                if (page != null) {
                    assignAnchorsAndLinkRefsToPage(page);
                    putInCache(atlasPageID, page);

                    page_parent_id = page.getParentId();
		    getDoc(page_parent_id, clientId);
                  
                    // When the page's document is a shared document whose page list is not cached
                    // yet, getPageList loads it and caches it under the document id.
                    if(isDocInCache(page_parent_id) && (Vector)getCachedObject(page_parent_id, clientId) == null){
                        Vector newList = getPageList(page_parent_id, clientId);
                    }
                }
            }


        } catch (Exception ex){
           bError = true;
           throw ex;
        } finally {
          handleConnection(connection, bError);
        }
        return page;

      }
    

    /**
     *
     * @param page AtlasViewPage
     * @exception Exception
     */

    protected void assignAnchorsAndLinkRefsToPage(AtlasViewPage page) throws Exception {

	// Replaces the page's anchors and adds its link refs from the database on a separate
	// connection. A null page only borrows and returns a connection.
	Connection connection =null;
	boolean bError = false;
	try{

	    connection = connPool.getConnection();

            if (page != null) {
                long atlasPageID = page.getObjectId();
                Vector anchorList = AtlasDbAccess.getAnchors(atlasPageID, connection);
                Vector linkRefList = AtlasDbAccess.getLinkRefs(atlasPageID, connection);
                page.setAnchors(anchorList);
                page.addLinkRefs(linkRefList);
            }

	}catch(Exception e){
	 bError = true;
	 throw e;

	}finally {

          handleConnection(connection, bError);
	}
    }
    
    
    /**
     *
     * @param vector Vector
     * @param atlasNodeID long
     * @return boolean
     * @exception Exception
     */
    public boolean updateCachedComputerList(Vector vector, long atlasNodeID, String clientId) throws Exception {        
	// Copies name and location from each modified anchor onto every cached entry with the same id;
	// there is no break, so duplicates are all updated. Returns true even when nothing is cached
	// for the node.
	AtlasViewAnchor newAnchor = null, oldAnchor = null;
	Vector cachedList = null;

	try{

	    cachedList  =  (Vector)getCachedObject(atlasNodeID, clientId);        

	    if (cachedList != null){                
                for (int i=0; i<vector.size(); i++){
                    newAnchor = (AtlasViewAnchor)vector.elementAt(i);
                    // Unmodified incoming anchors are ignored.
                    if (newAnchor.isModified()){
                        for (int j=0; j<cachedList.size(); j++){
                            oldAnchor = (AtlasViewAnchor)cachedList.elementAt(j);
                            if (oldAnchor.getObjectId() == newAnchor.getObjectId()){
                                oldAnchor.setName(newAnchor.getName());
                                oldAnchor.setLocation(newAnchor.getLocation());
                            }
                        }//for
                    }
                }//for
	    }//if
        }catch(Exception e){
           throw e;
        }


	return true;
    }//updateCachedComputerList

    /**
     *
     * @param atlasDocId long
     * @param anchorList Vector
     * @return boolean
     */
    public boolean removeCachedAnchorList(long atlasDocId,
            Vector anchorList, String clientId) {

 	// The entry cached under the document id is cast to AtlasViewAdapter, so a cached page-list
 	// Vector here throws ClassCastException. Returns true whether or not anything was removed.
 	AtlasViewAdapter parentObject = (AtlasViewAdapter)getCachedObject(atlasDocId, clientId);
	if (parentObject !=null){
              if (parentObject != null) {
                  parentObject.removeChildren(anchorList);
            }
        }
        return true;
    }

    /**
     *
     * @param ref Vector
     * @param anchor AtlasViewAnchor
     */
    public void removeCachedLinkRefs(Vector ref, AtlasViewAnchor anchor) {
        // Drops from ref each link ref also held by the anchor. Matching is by object identity
        // (==), not by id, and only the first occurrence is removed per anchor link.
        AtlasViewLinkRef tempRef = null;
        Vector anchorList = anchor.getLinkRefList();
        for (int i = 0; i < anchorList.size(); i++) {
            tempRef = (AtlasViewLinkRef)(anchorList.elementAt(i));
            for (int j = 0; j < ref.size(); j++) {
                // Identity comparison: an equal but separately loaded link ref is not removed.
                if (tempRef == ref.elementAt(j)) {
                    ref.removeElementAt(j);
                    break;
                }
            }
        }
    }

    /**
     *
     * @param atlasDocId long
     * @return Vector
     * @exception Exception
     */
    public Vector getObjectList(long atlasDocId, String clientId) throws Exception {

	// Dispatches on the type of the object found: a plain document yields its page list, and any
	// other object is cast to a custom document. A null object returns null.
	Object obj=null;
        try {
		obj = getDbObject(atlasDocId);

                if (obj != null) {
                    if (obj instanceof AtlasViewDoc) {
                        return getPageList(atlasDocId, clientId);
                    } else {
                        return getCustomObjectList(atlasDocId, (AtlasViewCustomDoc)obj, clientId);
                    }
                }

	} catch (Exception e) {
          throw e;
        }
        return null;
    }

    /**
     *  Description of the Method
     *
     * @param key          Description of Parameter
     * @param cachedValue  Description of Parameter
     */
    public void putObjectInCache(Object key, Object cachedValue) {
        ((ObjectCache)objectCache).put(key, cachedValue);
    }

    /**
     *
     * @param atlasDocId long
     * @return Vector
     * @exception Exception
     */
    public Vector getPageList(long atlasDocId, String clientId) throws Exception {

        // Reads the page list cached under the document id; when none is cached, it loads the list
        // from the database and caches it.
        if(AtlasTracer.traceEnabled(Tracer.DEBUG10))
            AtlasTracer.out(Tracer.DEBUG10," AtlasCache.getPageList() atlasDocId:" +atlasDocId);
  
        Vector pageList = null;
        Vector newPageList = null;
        try {
            pageList = (Vector)getCachedObject(atlasDocId, clientId);
            if (pageList != null) {
                newPageList = new Vector(pageList.size());
                if (newPageList.size() == 0){
                    return getPageListFromDb(atlasDocId, clientId);
                }
                Enumeration enumeration = pageList.elements();
                while (enumeration.hasMoreElements()) {
                    newPageList.addElement((AtlasViewPage)(enumeration.nextElement()));
                }
            }
	    else {
		newPageList = getPageListFromDb(atlasDocId, clientId);
	    }

	} catch (Exception e) {
            throw e;
        }
        return newPageList;

        }

    /**
     * Loads the page list and caches that vector under the document id. It then returns a separate
     * vector with the same page objects, so callers can add or remove entries without changing the
     * cached list.
     */
    private Vector getPageListFromDb(long atlasDocId, String clientId) throws Exception{
	Vector pageList = null;
        Vector newPageList = null;
	Connection connection=null; 
	boolean bError = false;

	try {	    

            connection = connPool.getConnection();

	    AtlasViewDoc doc = (AtlasViewDoc)getDoc(atlasDocId, clientId);	    
            pageList = AtlasDbAccess.getPageList(atlasDocId, connection);
            // The vector read from the database is the cached one; only the copy is handed out.
            putInCache(atlasDocId, pageList);

            // If the database returned null, this line throws NullPointerException, and the
            // connection is rolled back in the finally block.
            newPageList = new Vector(pageList.size());
            Enumeration enumeration = pageList.elements();
            while (enumeration.hasMoreElements()) {
                newPageList.addElement((AtlasViewPage)(enumeration.nextElement()));
            }
          } catch (Exception e) {
              bError = true;
              throw e;
          } finally {
	    handleConnection(connection, bError);
         }
         return newPageList;

    }
    
    /**
     * Shallow copy that keeps element order. A null input gives null, and an empty input gives a
     * new empty vector.
     */
    private Vector createObjectList(Vector pageList) {
        int len = (pageList == null ? 0 : pageList.size());
        AtlasViewAdapter page = null;
        Vector atlasPageList = null;
        if (pageList != null) {
            atlasPageList = new Vector(len);

            for (int i = 0; i < len; i++) {
                page = (AtlasViewAdapter)pageList.elementAt(i);
                if (page instanceof AtlasViewPage) {
                    atlasPageList.addElement((AtlasViewPage)page);
                } else {
                   atlasPageList.addElement(page);
                }
            }
            return atlasPageList;
        }
        return null;
    }

    /**
     * Appends v1 to v2 in order, and does nothing if either vector is null.
     */
    private void addToList(Vector v1, Vector v2) {
        if (v1 == null || v2 == null) {
            return;
        }
        for (int i = 0; i < v1.size(); i++) {
            v2.addElement(v1.elementAt(i));
        }

    }

    /**
     *
     * @param atlasDocId long
     * @param doc AtlasViewCustomDoc
     * @return Vector
     * @exception Exception
     */

    public Vector getCustomObjectList(long atlasDocId, AtlasViewCustomDoc doc, String clientId) throws Exception {
	// Returns a copy of the cached object list for a custom document. On a miss it builds the list
	// from the document's pages followed by its root-level anchors, and caches that list.
	AtlasViewCustomDoc customDoc = null;
	Connection connection=null;
	Vector objectList = null;

	try {
            // The cached list for a custom document mixes pages and anchors, so it is handled as a
            // generic Vector.
            Vector pageList = (Vector)getCachedObject(atlasDocId, clientId);
	    connection = connPool.getConnection();
	    objectList = createObjectList(pageList);
            if (objectList == null) {
		
	        customDoc = (AtlasViewCustomDoc)getDoc(atlasDocId, clientId);
                 Vector rootPageList = createObjectList(AtlasDbAccess.getPageList(customDoc.getObjectId(), connection));
                 Vector rootPageAnchors = AtlasDbAccess.getAnchors(customDoc.getObjectId(), connection);
                 objectList = rootPageList;
                 if (objectList != null) {
                     objectList = createObjectList(objectList);
                 }

                 addToList(rootPageAnchors, objectList);
                 putInCache(atlasDocId, objectList);

             }

           } catch (Exception e) {
	        throw e;
          } finally {
	       // Always passes false, so the connection is committed even when an exception is on its
	       // way out.
	       handleConnection(connection, false);
        }

        return objectList;

    }
    
    /**
     *
     * @param atlasDocId long
     * @param atlasPageID long
     */
    public void removePageReferenceFromCache(long atlasDocId, long atlasPageID, String clientId) {
        // Removes only the first page with the given id from the cached page list of the document,
        // then returns. Nothing is done when no list is cached.
        AtlasViewPage page = null;
        Vector pageVector = (Vector)getCachedObject(atlasDocId, clientId);
        if (pageVector != null) {
            int len = pageVector.size();
            for (int i = 0; i < len; i++) {
                page = (AtlasViewPage)pageVector.elementAt(i);
                if (page.getObjectId() == atlasPageID) {
                    pageVector.removeElementAt(i);
                    return;
                }
            }
        }
    }

    /**
     *
     * @param atlasNodeID long
     * @param vector Vector
     * @return boolean
     * @exception Exception
     */
    public boolean removeCachedComputerList(long atlasNodeID, Vector vector, String clientId)
            throws Exception {
        // For each computer given, removes the first cached entry with the same id. A null
        // argument or an uncached node makes the call a no-op, and it still returns true.
        AtlasViewComputer computer = null;
        Vector list = null;

        try {
            list = (Vector)getCachedObject(atlasNodeID, clientId);
            if (vector != null && list != null){
                for (int i = 0; i < vector.size(); i++) {
                    computer = (AtlasViewComputer)vector.elementAt(i);
                    for (int j = 0; j < list.size(); j++) {
                        AtlasViewComputer tempComputer = (AtlasViewComputer)list.elementAt(j);
                        if (tempComputer.getObjectId() == computer.getObjectId()) {
                            list.removeElementAt(j);
                            break;
                        }

                    }

                }
            }
            return true;

        } catch (Exception ex) {
             throw ex;
        }

    }

    /**
     *
     * @param atlasNodeId long
     * @exception Exception
     */
    public void removeNodeFromCache(long atlasNodeId, String clientId) throws Exception {
        try{
            removeObjectFromCache(atlasNodeId, clientId);

        }catch(Exception e){
            throw e;
        }

    }

    /**
     *
     * @param docVector Vector
     * @exception Exception
     */
    public void updateCachedDocList(Vector docVector, String clientId) throws Exception {
        // The parameter shadows the field, so the shared cache is reached through this.docVector.
        // Each modified incoming document updates every shared document with the same id.
        AtlasViewDoc newDoc = null;
        AtlasViewAdapter currentDoc = null;

        try {
            for (int i = 0; i < docVector.size(); i++) {
                newDoc = (AtlasViewDoc)docVector.elementAt(i);
                if (newDoc.isModified()) {
		    // updateCachedPageList calls getDoc, which locks this same vector. Java monitors are
		    // reentrant, so that nested lock does not block.
		    synchronized(this.docVector){
                         for (int j = 0; j < this.docVector.size(); j++) {
                            currentDoc = (AtlasViewDoc)this.docVector.elementAt(j);
                            if (newDoc.getObjectId() == currentDoc.getObjectId()) {
                                currentDoc.setName(newDoc.getName());
                                currentDoc.setViewSize(newDoc.getViewSize());
                                Vector pageList = newDoc.getPageList();
                                if (pageList != null && !pageList.isEmpty()) {
                                    updateCachedPageList(pageList, clientId);
                                }
                            }
                         }
                        
                    }

                }
            }
        } catch (Exception e) {
           throw e;
        }
    }

    /**
     *
     * @param atlasId long
     * @exception Exception
     * @return boolean
     */
    public boolean removeDocFromCache(long atlasId, String clientId) throws Exception {
        // Removes each shared document with this id, and with each one drops what the object cache
        // holds under that id (its page list). Returns true unless an exception is thrown.
        AtlasViewAdapter view = null;
        try {

        view =(AtlasViewAdapter) getCachedDoc(atlasId, clientId);

	 // The vector is modified while it is being walked, so the whole loop runs under its lock.
	 synchronized(docVector){
           for (int j = 0; j < docVector.size(); j++) {
                if (((AtlasViewAdapter)docVector.elementAt(j)).getObjectId() == atlasId) {
                      docVector.removeElementAt(j);
                      removePagesFromCache(atlasId, clientId);
                  }
               }
           }
         } catch (Exception ex) {
            throw ex;
        }
        return true;
    }

    /**
     *
     * @param atlasID long
     * @exception Exception
     */
    public void removePagesFromCache(long atlasID, String clientId) throws Exception {
        // Page lists are cached under the document id, so removing that key drops them. It also
        // removes matching shared documents.
        try{
            removeObjectFromCache(atlasID, clientId);

        }catch(Exception e){
            throw e;
        }
    }

    /**
     *
     * @param doc AtlasViewAdapter
     */
    public void addDocument(AtlasViewAdapter doc) {
        // Adds the document only if no shared document has the same id.
        if (!isDocInCache(doc.getObjectId())){
            docVector.addElement(doc);
        }

    }

    /**
     *
     * @param objectID long
     * @return boolean
     */
    protected boolean isDocInCache(long objectID) {
	// Enumerates under the vector's lock so that concurrent removals cannot disturb the walk.
	synchronized(docVector) {
            Enumeration enumeration = docVector.elements();
            while (enumeration.hasMoreElements()) {
                 AtlasViewAdapter obj = (AtlasViewAdapter)enumeration.nextElement();
                 if (obj.getObjectId() == objectID) {
                    return true;
                 }
            }
        }
        return false;
    }

    /**
     *
     * @return boolean
     */
    protected boolean isDocCacheEmpty() {
        return docVector.isEmpty();
    }

    /**
     *
     * @return Vector
     * @exception Exception
     */
    public Vector getDocumentList() throws Exception {
        // Loads documents from the database only while the shared list is empty. Returns the
        // shared vector itself, not a copy, so callers see later cache changes.
        Vector v = null;
        Vector docList = null;
	Connection connection =null;
	boolean bError = false;
        try {
             connection = connPool.getConnection();
             // A connection is borrowed even when the cache already holds documents; it is then
             // committed and released unused.
             if (isDocCacheEmpty()) {
                docList = AtlasDbAccess.getAtlasDocumentList(connection);
                v = docList;
                Enumeration enumeration = v.elements();
                synchronized(this.docVector) {
                    while (enumeration.hasMoreElements()) {
                        AtlasViewAdapter obj = (AtlasViewAdapter)enumeration.nextElement();
                        if (!docVector.contains(obj)) {
                            this.docVector.addElement(obj);
                        }
                    }
                }
               // Documents already present (by equals) are not added twice.
               return docVector;
            } else {
                return docVector;
            }

        } catch (Exception ex) {
            bError = true;
            throw ex;
        } finally {
         
            handleConnection(connection, bError);
        }
        }


    /**
     *
     * @param doc AtlasViewDoc
     */
    private void createPageList(AtlasViewDoc doc, String clientId) {
        Vector pageList = (Vector)getCachedObject(doc.getObjectId(), clientId);
        if (pageList == null) {
          putInCache(doc.getObjectId(), pageList);            
        }

    }

    /**
     *
     * @param clientID Description of the Parameter
     * @return                 The clientCache value
     */

    public AtlasClientCache createClientCache(String clientID) {
        // Replaces any existing cache for this client with a new empty one. A null clientID makes
        // Hashtable.put throw NullPointerException.
        clientCacheTable.put(clientID, new AtlasClientCache());
        return (AtlasClientCache)clientCacheTable.get(clientID);
    }
    
     /**
     *
     * @param clientID Description of the Parameter
     * @return                 The clientCache value
     */

    public AtlasClientCache getClientCache(String clientID) {
   
      // Hashtable rejects null keys, so a null id is answered with null instead of an exception.
      if (clientID != null){
          return (AtlasClientCache)clientCacheTable.get(clientID);
      }

    return null;
        
    }

    /**
     *
     * @param clientID Description of the Parameter
     */
    public AtlasClientCache removeClientCache(String clientID) {
        // Returns the removed cache, or null if the client had none.
        return (AtlasClientCache)clientCacheTable.remove(clientID);
     }

    public void unLock(String clientID)
    {
        // Does nothing for a client without a cache.
        AtlasClientCache cache = getClientCache(clientID);
        if(cache!=null)
           cache.unLock();

    }

    public boolean isLocked(String clientID)
    {
        // A client without a cache counts as unlocked.
        AtlasClientCache cache = getClientCache(clientID);
        if(cache!=null)
            return cache.isLocked();
        else
            return false;

    }

    public void setLock(String clientID)
    {
         // Does nothing for a client without a cache, so a lock cannot be set before
         // createClientCache.
         AtlasClientCache cache = getClientCache(clientID);
         if(cache!=null)
             cache.setLock();

     }

     /**
    *  Description of the Method
    *
    * @param key          Description of Parameter
    * @param cachedValue  Description of Parameter
    */
    public void putInCache(long key, Object cachedValue) {
           // The key is boxed to Long, matching how getCachedObject and getFromCache look entries
           // up.
           Long personalKey = new Long(key);
           ((ObjectCache)objectCache).put(personalKey,cachedValue);
       }

    /**
     *  Gets the fromCache attribute of the AtlasCache object
     *
     * @param key  Description of Parameter
     * @return     The fromCache value
     */
    private Object getFromCache(long key) {
        // Same lookup as getCachedObject, without the client argument.
        Object obj = null;
        Long personalKey = new Long(key);
        obj= ((ObjectCache)objectCache).get(personalKey);
        return obj;
    }
    
    /**
     *
     * @param docVector Vector
     * @return Vector
     * @exception Exception
     */
    public Vector copyCustomDoc(Vector docVector, String clientId) throws Exception {

        // Creates a database copy of each custom document together with its pages and root
        // anchors, all placed under the new document's id.
        int docVectorSize = docVector.size();
        Vector newDocList = new Vector(docVectorSize);
        AtlasViewCustomDoc currentDoc = null;
	AtlasViewAdapter atlasCustomDoc =null;
	Connection connection = null;
	boolean bError = false;
        try {

	    connection = connPool.getConnection();
	    for (int i = 0; i < docVectorSize; i++) {
                currentDoc = (AtlasViewCustomDoc) docVector.elementAt(i);
                // The source pages and anchors are read before the id is zeroed, while the object
                // id still names the original.
                Vector pageList = AtlasDbAccess.getPageList(currentDoc.getObjectId(), connection);
                Vector anchorsList = AtlasDbAccess.getAnchors(currentDoc.getObjectId(), connection); 
                                    
                     // A zero id makes createAtlasCustomDoc write a new row; the returned object
                     // supplies the new container id.
                     currentDoc.setObjectId(0);
                     atlasCustomDoc = AtlasDbAccess.createAtlasCustomDoc(currentDoc, connection);
                     if (pageList != null) {
                         copyPages(pageList, atlasCustomDoc.getObjectId());
                     }                    
                   newDocList.addElement(atlasCustomDoc);

                    //copy anchors;
                    copyAnchors(anchorsList, atlasCustomDoc.getObjectId());
            }
          
        } catch (Exception ex) {
	       bError = true;
	       throw ex;
        } finally {
              handleConnection(connection, bError);
        }
	return docVector;

    }

    /**
     *
     * @param pages Vector
     * @param containerID long
     * @return Vector
     * @exception Exception
     */
    public Vector copyPages(Vector pages, long containerID)
            throws Exception {

        // Copies each page into the container. For pages of the WAN special subtype, the nodes
        // their anchors point to that are themselves pages are also appended to the result.
        int len = pages.size();
        Vector newPages = new Vector(pages.size());
	Connection connection =null;
	boolean bError = false;
        try {
	    connection = connPool.getConnection();
            for (int i = 0; i < len; i++) {
		AtlasViewPage page = copyPage((AtlasViewPage)pages.elementAt(i), containerID);
                newPages.addElement(page);
		// page here is the copy returned by copyPage, so its anchors are read by the copy's id.
		if ( page.getSubType() == AtlasDefs.SPECIAL_SUBTYPE_WAN){
                    Vector anchorList = AtlasDbAccess.getAnchors(page.getObjectId(), connection);
                    AtlasViewAnchor anchor = null;
                    AtlasViewNode tempObject = null;
                    
                    for (int j=0; j<anchorList.size(); j++){
                        anchor = (AtlasViewAnchor)anchorList.elementAt(j);
                        tempObject = (AtlasViewNode)AtlasDbAccess.getNode(anchor.getAtlasNodeId(), connection);
                        if (tempObject instanceof AtlasViewPage) {
                              newPages.addElement(tempObject);
                        }
                    }
		    
		}

            }

          } catch (Exception e) {
	      bError = true;
	      throw e;
          } finally {
                handleConnection(connection, bError); 
         }


        return newPages;
    }

    /**
     *
     * @param page AtlasViewPage
     * @param currentDocId long
     * @return AtlasViewPage
     * @exception Exception
     */
    public AtlasViewPage copyPage(AtlasViewPage page, long currentDocId)
            throws Exception {

	// Copies one page and what it contains, recursing into nested pages. Each anchor is handled by
	// the type of the node it refers to. An ordinary node keeps the same node and only the anchor
	// is copied. A segment gets a new node with its computer anchors copied, and the anchor is
	// re-pointed to it. A nested page is copied recursively. Link refs are written last.
	AtlasViewAdapter atlasObject = null;
	AtlasViewPage parentPage =null;
	Connection connection=null;
	boolean bError = false;
	
        try{
         connection = connPool.getConnection();
	 // Anchors and link refs are read and wired together before the id is zeroed, because they are
	 // fetched by the source page id.
	 Vector anchorList = AtlasDbAccess.getAnchors(page.getObjectId(), connection);
         Vector linkRefList = AtlasDbAccess.getLinkRefs(page.getObjectId(), connection);

	 assignLinkRefs(anchorList, linkRefList);
	 
         // Zeroing the id makes createAtlasPage insert a new page; parentPage is the new container
         // for everything copied below.
         page.setObjectId(0);
         parentPage = AtlasDbAccess.createAtlasPage(page, connection);        
         
         int size = anchorList.size();
	 AtlasViewAnchor anchor = null;
         AtlasViewNode atlasNode =null;
	 
	 long atlasObjectId  = 0;
	    
         Vector computerList = null;
         
         for (int i = 0; i < size; i++) {
              atlasNode = null;
              anchor = (AtlasViewAnchor)(anchorList.elementAt(i));
              atlasObjectId = anchor.getAtlasNodeId();
	 
	     atlasNode = (AtlasViewNode)AtlasDbAccess.getNode(anchor.getAtlasNodeId(), connection);
	      
	     // instanceof is false for null, so an anchor whose node is not found is not copied at
	     // all.
	     if (atlasNode instanceof AtlasViewNode && !(atlasNode instanceof AtlasViewSegment) && !(atlasNode instanceof AtlasViewPage)){
                 copyAnchor(anchor, parentPage.getObjectId());
            }
	    else if (atlasNode instanceof AtlasViewSegment){
		atlasNode.setObjectId(0);
		atlasObject = AtlasDbAccess.createAtlasNode(atlasNode, connection);
		computerList = AtlasDbAccess.getAnchors(atlasObjectId, connection);
		if (computerList !=null){
                    copyAnchors(computerList, atlasObject.getObjectId());
		}

		anchor.setAtlasNodeId(atlasObject.getObjectId());
		copyAnchor(anchor, parentPage.getObjectId());
		
	    }//if segement
	   else if (atlasNode instanceof AtlasViewPage){
                // Recurses with the same document id.
                copyPage((AtlasViewPage)atlasNode, currentDocId);
		if (atlasObjectId != atlasNode.getObjectId()){			
		    anchor.setAtlasNodeId(atlasNode.getObjectId());
		    copyAnchor(anchor, parentPage.getObjectId());
		}
	    }//if page
	    
	}//for
	
     // Runs after all anchors are copied, because copyLinkRefs takes endpoint ids from the anchor
     // objects attached by assignLinkRefs.
     copyLinkRefs(linkRefList, parentPage.getObjectId());
     
    } catch(Exception e){
	 bError = true;
	 throw e;
    }finally {
	     handleConnection(connection, bError);
     }
  
          return parentPage;
    }

    /**
     *
     * @param anchors Vector
     * @param containerID long
     * @exception Exception
     */
    public void copyAnchors(Vector anchors, long containerID) throws Exception{
        // Copies each anchor in turn. Each copy commits on its own connection, so a failure
        // partway leaves the earlier copies in place.
        int len = anchors.size();
        try{
           for (int i = 0; i < len; i++) {
                 AtlasViewAnchor anchor =  (AtlasViewAnchor)anchors.elementAt(i);
                 copyAnchor(anchor,  containerID);
             }
        } catch(Exception e){
             throw e;
       }

    }

    /**
     *
     * @param anchor AtlasViewAnchor
     * @param containerID long
     * @return AtlasViewAnchor
     * @exception Exception
     */
    public AtlasViewAnchor copyAnchor(AtlasViewAnchor anchor, long containerID) throws Exception {
	
	// Moves the anchor to the new container and zeroes its id so that createAtlasAnchor inserts a
	// new row. The caller's anchor object is changed in place.
	AtlasViewAnchor anchorObject = null;
	Connection connection =null;
	boolean bError = false;
		
        try{
	    connection = connPool.getConnection(); 
            // The container is set before the id is zeroed, and both are set before the create
            // call, which writes them.
            anchor.setContainerId(containerID);
	    anchor.setObjectId(0);
            anchorObject = AtlasDbAccess.createAtlasAnchor(anchor, connection);
	} catch(Exception e){
           bError = true;
           throw e;
        } finally {

	 handleConnection(connection, bError); 

        }
        return anchorObject;
    }

    /**
     *
     * @param linkRefs Vector
     * @param containerID long
     * @exception Exception
     */
    public void copyLinkRefs(Vector linkRefs, long containerID)
            throws Exception {
        // Writes each link ref into the container with endpoint ids taken from its attached anchor
        // objects. Every ref must have both anchors attached, as assignLinkRefs does.
        int len = linkRefs.size();
        AtlasViewLinkRef ref = null;
	Connection connection =null;
	boolean bError = false;

        long fromNodeId = 0;
	try{
	connection = connPool.getConnection();

        for (int i = 0; i < len; i++) {
            ref =  (AtlasViewLinkRef)linkRefs.elementAt(i);
	    fromNodeId = ( ref.getFromAtlasAnchor()).getObjectId();
	    fromNodeId= ref.getFromAnchorId();
	    // The stored anchor ids are replaced by the ids the attached anchor objects now hold.
	    ref.setFromAnchorId(ref.getFromAtlasAnchor().getObjectId());
	    ref.setToAnchorId(ref.getToAtlasAnchor().getObjectId());
            ref.setContainerId( containerID);
           AtlasDbAccess.createAtlasLinkRef(ref, connection);
         }
        }catch(Exception e){
	   bError = true;
	   throw e;


	} finally {
	  handleConnection(connection, bError);

        }

    }


    /**
     *
     * @exception Exception
     */
    public synchronized void rollback() throws Exception {
        // Holds both this instance's monitor and the object cache's monitor while it empties the
        // caches and reloads them.
        synchronized(objectCache){
            removeAllFromCache();
            // With the documents just cleared, this getDocumentList call reloads them from the
            // database; the next call returns the same shared vector.
            if (getDocumentList().size() > 0){
            
                // Preloads only the first document's page list, with no client id.
                getPageList(((AtlasViewAdapter)getDocumentList().elementAt(0)).getObjectId(), null);
            }
         }
    }

    /**
     *
     * @param id String
     * @return AtlasViewNode
     * @exception Exception
     */
    public AtlasViewNode getNode(String id, byte[] querySet, String clientId) throws Exception {
	// Returns the node for a numeric id string. A cached page is returned as is. Any other cached
	// object, or an uncached id, is read from the database. A segment gets its possibly
	// query-filtered computers added, and an uncached page is loaded with its anchors.
	long objectId = 0;
	Long objectID=null;
	Connection connection=null;
        Object temp = null;
        AtlasViewNode atlasViewNode = null;
	boolean bError = false;

	try{

        // A non-numeric id throws NumberFormatException before any connection is borrowed.
        objectID = new Long(id);
	 connection = connPool.getConnection();
	    
	    temp = getCachedObject(objectID, clientId);
	    Object node =null;

	    // A cached object is either a page or a computer list; for a list, the node itself is read
	    // again from the database.
	    if (temp != null){
		// An object in the cache is either a page
		// or computer list
		if (temp instanceof AtlasViewPage) {
          
		    if (((AtlasViewPage)(temp)).getAnchorList().isEmpty()){
			node = getAnchorList(objectID, clientId);
		    }			
        	    node = temp;
		} else {
            
		    // if computer list
		    node = AtlasDbAccess.getNode(objectID, connection);
		    if (node != null){
                            
			if (node instanceof AtlasViewSegment){
			    Vector resultSet = getComputerList(id, querySet, clientId);
			    ((AtlasViewSegment)node).addComputer(resultSet.elements());
                            
			}
		    }
		}
	    }else{
		// Not cached: the node is read directly from the database.
		node = AtlasDbAccess.getNode(objectID, connection);
		if (node != null) {
		    if (node instanceof AtlasViewSegment) {
			Vector resultSet = getComputerList(id, querySet, clientId);
			((AtlasViewSegment)node).addComputer(resultSet.elements());
		    }

            /**only get the anchors list for pages, we already have the componentes of the segment as a result set**/
		    if (node instanceof AtlasViewPage){                           
			// Loading the anchor list caches the page with its anchors and link refs, and that
			// cached page replaces the plain node below.
			getAnchorList(objectID, clientId);
			if (objectId == 0){
			    node = getCachedObject(objectID, clientId);
			}
		    }
		}
	    }
	    atlasViewNode = (AtlasViewNode) node;
	
	}catch(Exception e){
	    bError = true;
	    throw e;

	}finally {
	  handleConnection(connection, bError);

        }
	return atlasViewNode;

    }
    
    /**
     *
     * @param nodeID long
     * @return Vector
     * @exception Exception
     */
    public Vector getComputerList(long nodeID, String clientId) throws Exception {
	
        // Returns the anchors under a node, using the cache first. A list read from the database
        // is cached only when some record that references this node has its parent cached;
        // otherwise it is returned uncached.
        Vector anchorList = (Vector)getCachedObject(nodeID, clientId);
	Vector childrenList = null;
	Connection connection =null;
	boolean bError = false;
        // Only a miss borrows a connection, so the finally block is reached only on this path.
        if (anchorList == null) {
	  try{
	     connection = connPool.getConnection(); 
             anchorList = AtlasDbAccess.getAnchors(nodeID, connection);
	   // Lists the records that reference this node; their parent ids decide whether caching is
	   // worthwhile.
	   childrenList = AtlasDbAccess.getAnchorListForNode(nodeID, connection);
                    for (int i=0; i<childrenList.size(); i++){                      
                            // Stops at the first cached parent, because one is enough to cache the
                            // list.
                            Object obj = getCachedObject(((AtlasDbObject)childrenList.elementAt(i)).getParentId(), clientId);
                            if (obj !=null){
                                    putInCache(nodeID, anchorList);
                                    break;
                            }
                    }
	    }catch(Exception ex){
	      bError = true;
	      throw ex;
  	   } finally {
     	     handleConnection(connection, bError);
      	   }
        }

        return anchorList;

    }

    /**
     *
     * @param atlasViewNodeObjectId String
     * @return Vector
     * @exception Exception
     */

    public Vector getComputerList(String atlasViewNodeObjectId, byte[] querySet, String clientId) throws Exception{
	// With no query set, returns the node's whole computer list. With one, returns only the
	// anchors whose query objects the role service reports as available, keeping the list's order.
	Long id =null;
	Vector computerList = (Vector)null;
	Vector mwObjects =null;
	Vector availableObjects = new Vector();
	Vector retrievedComputerList =null;

       id =  new Long(atlasViewNodeObjectId);

       computerList = getComputerList(id.longValue(), clientId);
       
       // A null query set skips the role service entirely.
       if(querySet == null)
               return computerList;

 		try
		{
		 // Both RbsException and other failures are rethrown unchanged; no connection is held in
		 // this method.
		 MwQuerySet qs = MwQuerySet.fromByteArray(querySet);
		 mwObjects = getMwObjects(id, qs, computerList);
		 // The role service answers with a subset of the query objects built from the anchors;
		 // matching back is by object identity.
		 retrievedComputerList = roleService.getAvailableMWObjects(qs, mwObjects);
		 Enumeration enumer = retrievedComputerList.elements();

		 boolean found =false;
		 int index=0, mwObjectIndex=0;
		 // the search position carries over from one available object to the next
		 while (enumer.hasMoreElements())
		 {
	           found = false;
		   Object o = enumer.nextElement();		   
		     // Example: mwObjects [A, B, C] and an answer [A, C] keep anchors 0 and 2. An answer
		     // [C, A] keeps only anchor 2, because the search for A starts after C's position.
		     while ((mwObjectIndex < mwObjects.size()) && (!found) ) 
		     {
                       if (o == mwObjects.elementAt(mwObjectIndex))
		       {
			   found =true;
        		   // Positions in mwObjects line up with computerList because getMwObjects builds
        		   // one object per anchor in order.
        		   availableObjects.addElement(computerList.elementAt(mwObjectIndex));
		       }
		     mwObjectIndex++;
		     }
		}

	}catch (RbsException e){
	    	throw e;
	}catch(Exception ex){
		throw ex;
	}
  
	return availableObjects;
    }

    
    
   /**
    * Builds one query object per anchor in nodeList, in the same order, using the segment's name.
    * Returns null when no node exists for the id.
    */
   private Vector getMwObjects(long atlasNodeId,  MwQuerySet qs, Vector nodeList) throws Exception{
       Vector retNodeList=null;
       String[] queryPropertyArray = null;
       AtlasViewAnchor anchor = null;
       Object localObject = null;
       Connection connection=null;
       Vector result =null;
       boolean bError = false;
       try {

	    retNodeList = new Vector();
	    connection = connPool.getConnection();

            // The database node is cast to AtlasViewSegment before the type test.
            localObject = (AtlasViewSegment)AtlasDbAccess.getNode(atlasNodeId, connection);
	    if ( (localObject !=null) && (localObject instanceof AtlasViewSegment)){
		AtlasViewSegment segment = (AtlasViewSegment)localObject;
		queryPropertyArray = qs.getQueryProperties();
		 for (int i=0; i<nodeList.size(); i++){
                    anchor = (AtlasViewAnchor)nodeList.elementAt(i);                                       

                    // The anchor's logical element id is used as the object id for the query
                    // attributes.
                    retNodeList.addElement(getMwObject(anchor.getLogicalElementId(), anchor.getName(), segment.getName(), queryPropertyArray));

		 }
                result = retNodeList;
            } else {
                return null;
            }

           } catch(Exception e){
               bError = true;
               throw e;
          }finally {

    	    handleConnection(connection, bError);

          }

           return result;
   }

   /**
    * Always sets the OID and Name attributes. Then each requested property name adds one
    * attribute, filled from the database or from the segment name. Names not listed are ignored,
    * and a repeated name adds the attribute again.
    */
   private MwObject getMwObject(long anchorCimOid, String anchorName, String anchorParentName,   String[] queryPropertyArray)
   throws Exception{
       MwObject mwObj = null;

       Connection connection=null;
       boolean bError = false;
       ParserAttributeSet parserAttributeSet = new ParserAttributeSet();
       try{

              // Every attribute is tagged with the same CIM class, so the query matches computer
              // systems.
              ParserAttribute cimParserAttribute =
                   QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "OID");
               cimParserAttribute.add((new Long(anchorCimOid)).toString());
               parserAttributeSet.add(cimParserAttribute);

               ParserAttribute nameParserAttribute =
                   QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "Name");
               nameParserAttribute.add(anchorName);
               parserAttributeSet.add(nameParserAttribute);

               connection = connPool.getConnection();
               // Multi-valued properties add every value the database returns as a separate value
               // of one attribute.
               for (int j=0; j<queryPropertyArray.length; j++){
                   if (queryPropertyArray[j].equals("DNSName")){
                       ParserAttribute DNSNameParserAttribute =
                           QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "DNSName");
                       DNSNameParserAttribute.add(AtlasDbAccess.getDNSName(anchorCimOid, connection));
                       parserAttributeSet.add(DNSNameParserAttribute);
                   } else if (queryPropertyArray[j].equals("NDSName")){

                       ParserAttribute NDSNameParserAttribute =
                           QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "NDSName");
                       NDSNameParserAttribute.add(AtlasDbAccess.getNDSName(anchorCimOid, connection));
                       parserAttributeSet.add(NDSNameParserAttribute);
                   } else if (queryPropertyArray[j].equals("IPAddress")){

                       ParserAttribute IPParserAttribute =
                           QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "IPAddress");
                       String[] IPAddress= AtlasDbAccess.getIPAddress(anchorCimOid, connection);
                          for (int i=0; i<IPAddress.length; i++){
                              IPParserAttribute.add(IPAddress[i]);
                          }
                       parserAttributeSet.add(IPParserAttribute);

                   } else if (queryPropertyArray[j].equals("IPXAddress")){

                       ParserAttribute IPXParserAttribute =
                           QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "IPXAddress");
                       String[] IPXAddress= AtlasDbAccess.getIPXAddress(anchorCimOid, connection);
                       for (int i=0; i<IPXAddress.length; i++){
                             IPXParserAttribute.add(IPXAddress[i]);
                       }
                       parserAttributeSet.add(IPXParserAttribute);

                  } else if (queryPropertyArray[j].equals("MACAddress")){
                        ParserAttribute MACParserAttribute =
                            QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "MACAddress");
                        String[] MACAddress= AtlasDbAccess.getMACAddress(anchorCimOid, connection);
                        for (int i=0; i<MACAddress.length; i++){
                             MACParserAttribute.add(MACAddress[i]);
                        }
                       parserAttributeSet.add(MACParserAttribute);

                  }
                  else if (queryPropertyArray[j].equals("Service")){
                      ParserAttribute serviceParserAttribute =
                           QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "Service");
                      String[] service= AtlasDbAccess.getHostedServiceForUnitaryComputerSystem(anchorCimOid, connection);
                      for (int i=0; i<service.length; i++){
                             serviceParserAttribute.add(service[i]);
                      }
                      parserAttributeSet.add(serviceParserAttribute);
                   }
                   else if (queryPropertyArray[j].equals("Segment")){
                       ParserAttribute sementParserAttribute =
                           QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "Segment");
                       sementParserAttribute.add(anchorParentName);
                       parserAttributeSet.add(sementParserAttribute);
                   } else if (queryPropertyArray[j].equals("OS")){
 
                       ParserAttribute OSParserAttribute =
                           QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "OS");
                       String[] os= AtlasDbAccess.getOperatingSystemForComputerSystem(anchorCimOid, connection);
                       for (int i=0; i<os.length; i++){
                            OSParserAttribute.add(os[i]);
                       }
                       parserAttributeSet.add(OSParserAttribute);
                   }
               }
               // Built only after every requested attribute has been read; any failure instead
               // rolls the connection back.
               mwObj = new MwObject(parserAttributeSet);
      } catch (Exception e){
            bError = true;
            throw e;

      }finally {

	  handleConnection(connection, bError);
      }
      return mwObj;
   }
    
   /**
    * Ends every database step: it commits, or rolls back when the caller saw an exception, and
    * then returns the connection to the pool. A null connection is ignored.
    */
   private void handleConnection(Connection connection, boolean bError) throws Exception{
       try
       {

       // Callers may reach this before a connection was obtained, hence the null test.
       if (connection !=null) {
     	if (bError){
            connection.rollback();

         } else {
            connection.commit();

         }
         // Release happens only after the commit or rollback returns normally; if either throws,
         // the exception propagates from here.
         connPool.releaseConnection(connection);
       }
     } catch (Exception ex){
         throw ex;
     }
    }

}
