/*
 * Serves the remote atlas map calls of the base class: cached document, page, anchor and object
 * data comes from AtlasCache, attribute and address lookups go to AtlasDbAccess over a pooled
 * connection, and renames, saves and deletes are queued for a save thread and a delete thread that
 * the constructors start. A shared flag, rebuildInProgress, makes nearly every data call fail with
 * a wrapped RebuildInProgressException while a topology rebuild runs. rebuildTopology sets the
 * flag and starts the rebuild on its own thread, and rebuildDone clears it. A named constructor
 * must run before any call, and shutDown stops the workers before it closes the cache and the
 * pool.
 */
package com.novell.managewise.maps.cmdserver;

import com.novell.managewise.exceptionhandler.ExceptionGenerator;
import com.novell.managewise.exceptionhandler.ExceptionHandlerImpl;
import com.novell.managewise.exceptionhandler.ManageWiseExceptionCategory;
import com.novell.managewise.exceptionhandler.ManageWiseExceptionEvent;
import com.novell.managewise.maps.atlasdb.AtlasDbAccess;
import com.novell.managewise.maps.atlasdb.ComputerAttributes;
import com.novell.managewise.maps.atlasdb.RMONAttributes;
import com.novell.managewise.maps.atlasdb.SNMPAttributes;
import com.novell.managewise.maps.atlasdb.SegmentAttributes;
import com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
import com.novell.managewise.maps.atlasexceptions.CorbaException.RebuildInProgressException;
import com.novell.managewise.maps.atlasmanager.AtlasServerRebuild;
import com.novell.managewise.maps.atlasmanager.AtlasShutdownServiceListener;
import com.novell.managewise.maps.atlasview.AtlasViewAdapter;
import com.novell.managewise.maps.atlasview.AtlasViewDoc;
import com.novell.managewise.maps.atlasview.AtlasViewNode;
import com.novell.managewise.maps.atlasview.AtlasViewPage;
import com.novell.managewise.maps.atlasview.AtlasViewSegment;
import com.novell.managewise.maps.atlasview.AtlasViewWallpaper;
import com.novell.managewise.notification.atlas.event.ManageWiseAtlasEvent;
import com.novell.managewise.rbs.RoleServiceforServer;
import com.novell.managewise.util.connectionpool.ConnectionPool;
import com.novell.managewise.util.connectionpool.MWConnectionPools;
import com.novell.utility.trace.Tracer;

import java.security.SecureRandom;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Command server implementation that provides the methods the client/view
 * layer can use to get the data from atlas manager.
 * 
 */
public class AtlasCmdServerObj extends _AtlasCmdServerImplBase  implements
                                                              AtlasClientEventListener,
                                                              AtlasShutdownServiceListener,
                                                              AtlasServerEventListener
{
   
   /**
    * Cache to hold the data.
    */
   AtlasCache cache ;
   AtlasServerHandler atServerHandler;
   AtlasServerSaveThread saveThread;
   AtlasServerDeleteThread deleteThread;
   RoleServiceforServer roleService;
   /**
    * Thread that runs serverRebuild. rebuildTopology sets it, and rebuildDone or stopRebuild
    * clears it.
    */
   private Thread rebuildRunner;
   AtlasServerRebuild serverRebuild;
   
   /**
    * Threads that wrap saveThread and deleteThread. shutDown tells each worker to stop and then
    * joins its thread.
    */
   Thread serverSaveThread;
   Thread serverDeleteThread;
   /**
    * Pool that every database lookup borrows from. Each borrowed connection goes back through
    * releaseConnection, which first commits or rolls back.
    */
   ConnectionPool connPool;
   /**
    * Static, so all instances share one count. getClientId adds one and atlasClientUnBound takes
    * one away.
    */
   private static int noOfConnectedClients;
   /**
    * Source of the random client ids that getClientId hands out.
    */
   private static final SecureRandom clientIdRandom = new SecureRandom();
  
   /**
    * Set while a topology rebuild is running.
    */
   boolean rebuildInProgress = false;
   
   /**
    * Tracer for the command server.
    */
   private static Tracer AtlasTracer = Tracer.getTracer("Atlas Manager", "Atlas CmdServer", Tracer.FOREGROUND);
   /**
    * Creates the command server, registers it as a client event listener and
    * starts the save and delete threads.
    * 
    * @param name
    *           This is the name passed on to the base class.
    */
   public AtlasCmdServerObj(String name) throws Exception
   {
      super(name);
      // Registers for client events and then starts both worker threads. If any step throws, a
      // FATAL exception event is raised and the exception is rethrown, so the object is never
      // built.
      try
      {
          connPool = MWConnectionPools.getRBSServerConnectionPool();
          AtlasServerHandler.getAtlasClientEventSubscriber().addClientEventListener(this);
	      saveThread= new AtlasServerSaveThread();
	      deleteThread= new AtlasServerDeleteThread(this);
	      serverSaveThread = new Thread(saveThread,"ServerSaveThread");
	      serverDeleteThread= new Thread(deleteThread,"ServerDeleteThread");
	      // Both workers start here, and only shutDown stops them.
	      serverSaveThread.start();
	      serverDeleteThread.start();
          // The cache comes from AtlasCache.getInstance(), and nearly every data call reads or
          // writes through it.
          cache = AtlasCache.getInstance();
      }
      catch(Exception e)
      {
        exceptionOccured(e, ManageWiseExceptionEvent.FATAL);
        throw e;
      }
      
   }

   /**
    * Sets no field. Calls that use cache, connPool or the worker threads need one of the named
    * constructors.
    */
   public AtlasCmdServerObj()
   {
   	   
   }
   
   /**
    * Stops in order. Each worker is told to shut down and then joined before the next one, and
    * only after both have ended are the cache and the connection pool shut down, so queued work
    * still finds them open. The first exception ends the sequence and is only printed.
    */
   public void shutDown()
   {
   	  try
   	  {
   	  	saveThread.shutDown();
   	  	serverSaveThread.join();
   	  	deleteThread.shutDown();
   	  	serverDeleteThread.join();
   	  	cache.shutDown();
   	  	connPool.shutDown();
   	  	
   	  	
   	  }
   	  catch(Exception e)
   	  {
   	  	e.printStackTrace();
   	  }
   }
   
   /**
    * Does the same setup as the single-name constructor, except that the cache is fetched first
    * and a failure raises no exception event. AdminConnection is not used.
    */
   public AtlasCmdServerObj(String name,Connection AdminConnection) throws Exception
   {
      super(name);
      cache = AtlasCache.getInstance();
      connPool = MWConnectionPools.getRBSServerConnectionPool();
      AtlasServerHandler.getAtlasClientEventSubscriber().addClientEventListener(this);
      saveThread= new AtlasServerSaveThread();
      deleteThread= new AtlasServerDeleteThread(this);
      serverSaveThread = new Thread(saveThread,"ServerSaveThread");
      serverDeleteThread= new Thread(deleteThread,"ServerDeleteThread");
      serverSaveThread.start();
      serverDeleteThread.start();
      
   }
   


	/**
	 * Saves nothing and returns false.
	 */
	public boolean saveDoc(AtlasViewDoc docs)
	{
		return false;
	}

	/**
	 * Reads the node from the cache. Any exception, the rebuild check included, reaches the client
	 * wrapped in AtlasRemoteUserException, and no exception event is raised.
	 */
	public AtlasViewNode getNode(String nodeElement, byte[] packet, String clientId) throws AtlasRemoteUserException
	{
	  try
	  { 
	  	// The exception is thrown inside the try so that the catch wraps it. The client then sees
	  	// RebuildInProgressException as the cause of an AtlasRemoteUserException. The same check
	  	// opens most calls below.
	  	if (rebuildInProgress)
		{
		  throw new RebuildInProgressException("Rebuild in progress");
		} 	
		return cache.getNode(nodeElement, packet, clientId);
	  }
	  catch (Exception exception)
	  {
		throw new AtlasRemoteUserException(exception.getMessage(), exception);
	  } 
	}
   

	/**
	 * Method to move a page from the source document to the destination
	 * document.
	 *@param pageId - id identifying the page to be moved.
	 *@param sourceDocId - id of the source document.
	 *@param targetDocId - id of the target document.
	 *@return boolean indicating if the move was successful.
	 */
	public boolean movePage(String pageId, String sourceDocId, String targetDocId)
	{
	  AtlasViewDoc source = null;
	  AtlasViewDoc target = null;
	  AtlasViewPage movedPage = null;
		// Ids arrive as decimal text, so "42" becomes key 42. Text that is not a number makes new
		// Long throw NumberFormatException, and nothing here catches it.
		Long pageIdKey = new Long(pageId);
		Long sourceDocumentKey = new Long(sourceDocId);
		Long targetDocumentKey = new Long(targetDocId);
	  if (AtlasTracer.traceEnabled(Tracer.DEBUG10))
	  {
		AtlasTracer.out(Tracer.DEBUG10,new StringBuffer("movePage: ").append(pageId).append(" ").append(sourceDocId).append(" ").append(targetDocId).toString());
	  }
	  source = (AtlasViewDoc)cache.getDbObject(sourceDocumentKey);
	  target = (AtlasViewDoc)cache.getDbObject(targetDocumentKey);
	  movedPage = (AtlasViewPage)cache.getDbObject(pageIdKey);
	  // The page is given the target as its parent before it is taken from the source and added to
	  // the target. Each call works on the objects held in the cache.
	  movedPage.setParentId(target.getObjectId());
	  //We first delete the page from the source document.
	  source.deletePage(movedPage);
	  target.addPage(movedPage);
	  // Returns true whenever no exception was thrown.
	  return true;
	 }
	
	/**
	 * Method to move pages from the source document to the
	 * target document.
	 *@param pageId a Vector of Strings identifying the pages that are to be
	 *moved.
	 *@param sourceDocId - id of the source document.
	 *@param targetDocId - id of target document.
	 *@return boolean indicating if the last move was successful.
	 */
	public boolean movePages(Vector pageId, String sourceDocId, String targetDocId)
	{
		// Moves each page with movePage, in Vector order. The result is that of the last move, and
		// an empty Vector gives false because the loop never runs.
		boolean moved = false;
		Enumeration pages = pageId.elements();
	  while (pages.hasMoreElements())
	  {
		  String id = (String)pages.nextElement();
		  moved = movePage(id, sourceDocId, targetDocId);				
	  }
	  return moved;
	}	
	
	/**
	 * Method to move nodes between a source and a target page.
	 *@param nodeId - a Vector of String indicating the id of the nodes that are to be
	 *moved.
	 *@param srcId = id of the source page.
	 *@param targetId = id of the target page.
	 *@return boolean indicating if the move was successful
	 */
	public boolean moveNodes(Vector nodeId, String srcId, String targetId)
	{
	  // Moves nothing and returns false.
	  return false;
	}

	/**
	 * Queues a rename of the object for the save thread.
	 */
	public boolean serverRename(long id,String oldName,String newName)throws AtlasRemoteUserException
	{
		// Only queues the rename. True comes back as soon as the AtlasRenameObject is on the save
		// list and the save thread has been signalled, before the rename is applied.
		try
		{
			if (rebuildInProgress)
			{
				throw new RebuildInProgressException("Rebuild in progress");
			}
			if (AtlasTracer.traceEnabled(Tracer.DEBUG10))
			{
				AtlasTracer.out(Tracer.DEBUG10,new StringBuffer("serverRename ").append(id).append(" ").append(oldName).append(" ").append(newName).toString());
			}
			AtlasRenameObject ro= new AtlasRenameObject(newName,id,oldName);
			// The entry is added before the signal so that the woken thread finds it.
			saveThread.saveList.add(ro);
			saveThread.signal();
			return true;
		}
		catch (Exception e)
		{
			exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
			throw new AtlasRemoteUserException(e.getMessage(), e); 
		}
	}
	
	/**
	 * Queues the given objects for deletion by the delete thread.
	 */
	public boolean serverDelete(String bindName,Vector pages, String pageId, String objectId)throws AtlasRemoteUserException
 	{
 		try
		{
			if (rebuildInProgress)
			{
				throw new RebuildInProgressException("Rebuild in progress");
			}
			if (AtlasTracer.traceEnabled(Tracer.DEBUG10))
			{
				AtlasTracer.out(Tracer.DEBUG10,new StringBuffer("serverDelete ").append(bindName).append(" ").append(pages).append(" ").append(pageId).append(" ").append(objectId).toString());
			}
			// The pages and objectId go into one AtlasSaveObject with 0 as the third argument, the
			// same shape that serverSave queues. bindName and pageId are only traced.
			AtlasSaveObject saveObject = new AtlasSaveObject(pages,objectId,0L);
			deleteThread.deleteList.add(saveObject);
			// Wakes the delete thread, and the method returns true without waiting for it.
			deleteThread.signal();
			
			return true;
		}
		catch (Exception e)
		{
			exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
			throw new AtlasRemoteUserException(e.getMessage(), e); 
		}                
 		
 	} 	
	/**
 	 * Method called to move Nodes/Pages in atlas source.
 	 * 
 	 * @param type
 	 *          indicates the Class name of the object that is to be moved.
 	 * @param pages
 	 *          vector of pages that have to be moved.
 	 * @param sourcePageId
 	 *          the id of the source object.
 	 * @param targetPageId
 	 *          the id of the target object.
 	 * @return boolean indicating if the move was successful.
 	 */
 	public boolean serverMove(String type,Vector pages, String sourcePageId, String targetPageId)
 	{
 		// Only the exact class-name text tested below is passed on, to moveNodes, and moveNodes
 		// returns false. Every path therefore returns false.
 		if (AtlasTracer.traceEnabled(Tracer.DEBUG10))
		{
			AtlasTracer.out(Tracer.DEBUG10,new StringBuffer("serverMove: ").append(type).append(" ").append(pages).append(" ").append(sourcePageId).append(" ").append(targetPageId).toString());
		}
 		if (type.equals("com.novell.managewise.maps.atlas.AtlasNode"))
 		{
 			return moveNodes(pages, sourcePageId,targetPageId);
 		}
 		return false;
 	}

	public boolean serverSave(String bindName,Vector objects,String objectId) throws AtlasRemoteUserException
	{
		try
		{
			if (rebuildInProgress)
			{				
				throw new RebuildInProgressException("Rebuild in progress");
			}
			// The object is locked in the cache before the save is queued, and this method does
			// not release the lock. If setLock throws, nothing is queued.
			cache.setLock(objectId);
			if (AtlasTracer.traceEnabled(Tracer.DEBUG10))
			{
				AtlasTracer.out(Tracer.DEBUG10,new StringBuffer("serverSave ").append(bindName).append(" ").append(objects).append(" ").append(objectId).toString());
			}
		 
		    // All objects of one call travel as one queued entry, so the save thread gets them
		    // together.
		    AtlasSaveObject saveObject = new AtlasSaveObject(objects,objectId,0L); 
		    saveThread.saveList.add(saveObject);
		    
		    saveThread.signal();
		    
			return true;
		}
		catch (Exception e)
		{
			exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
			throw new AtlasRemoteUserException(e.getMessage(), e); 
		}                
 	   }


 	/**
 	 * Only traces its arguments and returns false.
 	 */
 	public boolean serverMove(String bindName,String destPageId,Vector verifiedNodes, String objectId)
 	{
 		 if (AtlasTracer.traceEnabled(Tracer.DEBUG10))
		 {
		 	AtlasTracer.out(Tracer.DEBUG10,new StringBuffer("serverMove ").append(bindName).append(" ").append(destPageId).append(" ").append(verifiedNodes).append(" ").append(objectId).toString());
		 }
 		
 		return false;
 	}
 	 

	public Vector copyNodes(String pageId,Vector nodeIds, String objectId)  throws AtlasRemoteUserException
	{
		try
		{
		   if (rebuildInProgress)
		   {				
			     throw new RebuildInProgressException("Rebuild in progress");
		   }
		   // The cache copies the anchors onto the page with the parsed id. The method returns the
		   // same nodeIds Vector it was given, not a list of new ids.
		   cache.copyAnchors(nodeIds,new Long(pageId));
		   return nodeIds;
		}
		catch (Exception e)
		{
			exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
			throw new AtlasRemoteUserException(e.getMessage(), e); 
		}                
 	   	}

	   	/**
    * Copying computers is not supported.
    * @param pageId String representing the id of the target page.
    * @param segmentId a Vector of the ids to be copied.
    * @param objectId String representing the container id of the object.
    * @return an empty Vector sized for the given ids.
    */
	public Vector copyComputers(String pageId,Vector segmentId, String objectId)
	{
		// The Vector has room for the ids but holds none. For example, three ids give an empty
		// Vector with capacity three.
		return new Vector(segmentId.size());
		
	}
	
	/**
	 * Deprecated; only traces a warning.
	 * @param name String representing the name of the doc.
	 * @param docIds Vector of the ids of the documents.
	 * @param objectStorageId String representing the container id of the object
	 * that is copying the document.
	 * @return an empty Vector sized for the given ids.
	 */
	public Vector copyDoc(String name,Vector docIds, String objectStorageId)
	{
		if (AtlasTracer.traceEnabled(Tracer.DEBUG10))
		{
			AtlasTracer.out(Tracer.DEBUG10, " Warning copyDoc() ------> This method is deprecated and should not have been used");
		}
		 
		// Like copyComputers, returns an empty Vector with capacity docIds.size().
		return new Vector(docIds.size());
	}

	/**
	 * Method called to copy pages into the given parent.
	 * @param pageId String representing the id of the target.
	 * @param pageIdName Vector of the pages to be copied.
	 * @param clientId String representing the client.
	 * @return Vector of the copied pages.
	 */
	public Vector copyPage(String pageId,Vector pageIdName,String clientId)throws AtlasRemoteUserException
	{
		try
		{
			if (rebuildInProgress)
			{				
				throw new RebuildInProgressException("Rebuild in progress");
			}
			Vector copiedPages =null;
			// The cache copies the pages into the parent with the parsed id. clientId is not
			// passed on.
			copiedPages= cache.copyPages(pageIdName,new Long(pageId));
			return copiedPages;
		}
		catch (Exception e)
	{
		exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
		throw new AtlasRemoteUserException(e.getMessage(), e); 
	}                
 	  
	}
  
	public Vector copyPages(AtlasViewAdapter newParent,Vector pageIds,Vector oldPageColl,Vector newPageColl)
	{
		// Returns a new empty Vector and copies nothing.
		return new Vector();
	}

	/**
	 * Appends each element of vector to list in order and leaves vector unchanged.
	 */
	private void addToList(Vector vector,Vector list)
   	{
	   	for(int i=0;i<vector.size();i++)
	   	{
	   		list.addElement(vector.elementAt(i));  
	   	}
   	}
	
	/**
	 * Unlike the other gated calls, it rethrows the original exception after the event instead of
	 * wrapping it. During a rebuild the caller therefore gets RebuildInProgressException itself.
	 */
	public Vector copyCustomDoc(Vector docList,String objectStorageId) throws Exception
	{
		 try
			{
				if (rebuildInProgress)
				{				
					throw new RebuildInProgressException("Rebuild in progress");
				}
				return cache.copyCustomDoc(docList,objectStorageId);
			}
			catch (Exception e)
			{
				exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
				throw e; 
			}                
	 	  
		
		
	}
	
	/**
	 * Method used to get the list of all the documents which are stored in the
	 * cache.
	 * 
	 * @returns This is a Vector of the list of all the documents that are
	 *          currently active.
	 */
	public Vector getDocumentList() throws AtlasRemoteUserException,RebuildInProgressException
	{
		try
		{
			if (rebuildInProgress)
			{				
				throw new RebuildInProgressException("Rebuild in progress");
			}
			// The document list is returned as the cache gives it, with no marshaling copy, unlike
			// getPageList and getAnchorList.
			return cache.getDocumentList();
		}
		catch (Exception e)
		{
			//Generate an Exception Event:
				
			exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
			throw new AtlasRemoteUserException(e.getMessage(), e);
		}
			   
	}

	/**
	 * Method used to get the list of pages which are stored in the cache
	 * for the given id.
	 * 
	 * @param pageId
	 *          This is the id of the object that clients are interested in
	 *          getting pages for.
	 * @param clientId
	 *          This is the id of the client.
	 * @returns This is a Vector of the pages, copied for marshaling.
	 */

	public Vector getPageList(String pageId,String clientId)throws AtlasRemoteUserException
	{ 
		try
		{
			if (rebuildInProgress)
			{				
				throw new RebuildInProgressException("Rebuild in progress");
			}
			Long long1=new Long(pageId);
			// Each page goes through copyForMarshaling, so the client gets copies and not the
			// cached page objects.
			return copyForMarshaling(cache.getPageList(long1,clientId));
		}
		catch (Exception e)
		{
			//Generate an Exception Event:
				
			exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
			throw new AtlasRemoteUserException(e.getMessage(), e);
		}

		
	}

	public Vector getObjectList(String pageId,String clientId)throws AtlasRemoteUserException
	{
	  // The id is parsed before the try. A bad id therefore throws NumberFormatException straight
	  // to the caller, with no wrapping and no exception event.
	  Long pageKey = new Long(pageId);
	  if (AtlasTracer.traceEnabled(Tracer.DEBUG10))
	  {
		AtlasTracer.out(Tracer.DEBUG10,new StringBuffer("getObjectList ").append(pageId).append(" ").append(clientId).toString());
	  }
	  try
	  {
	  	if (rebuildInProgress)
		{				
			throw new RebuildInProgressException("Rebuild in progress");
		}
	  	// The list is returned uncopied.
	  	return cache.getObjectList(pageKey,clientId);
	  }
	  catch (Exception e)
	  {
		exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
		throw new AtlasRemoteUserException(e.getMessage(), e);
	  } 
	}
	
    public Vector getComputerList(String docName, byte[] fileData, String clientId)throws AtlasRemoteUserException
	{
    	try
    	{
    		if (rebuildInProgress)
    		{				
    			throw new RebuildInProgressException("Rebuild in progress");
    		}
    		// The document name, file data and client id are handed to the cache unchanged.
    		return cache.getComputerList( docName,  fileData,  clientId);
    	}
    	catch (Exception e)
    	{
    		//Generate an Exception Event:
    			
    		exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
    		throw new AtlasRemoteUserException(e.getMessage(), e);
    	}
    	
    }
    /**
     * Fetched once per object and used by exceptionOccured for every report.
     */
    ExceptionGenerator generator= ExceptionHandlerImpl.getExceptionGenerator(); 
	/**
	 * Wraps e with severity i in an event sourced from this object, named for the command server
	 * and sent to the atlas manager category. Most catches use GENERAL, and the constructor uses
	 * FATAL.
	 */
	private void exceptionOccured(Exception e,int i)
    {
      ManageWiseExceptionEvent event= new ManageWiseExceptionEvent(this,e,i,"AtlasManager.CommandServer");
      event.setDestination(ManageWiseExceptionCategory.ATLAS_MANAGER_CATEGORY);
      generator.exceptionOccured(event);
    }
	/**
	 * Method used to get the list of anchors which are stored in the cache
	 * for the given id.
	 * 
	 * @param documentId
	 *          This is the id that clients are interested in getting
	 *          anchors for.
	 * @param clientId
	 *          This is the id of the client.
	 * @returns This is a Vector of the anchors, copied for marshaling.
	 */

	public Vector getAnchorList(String documentId, String clientId) throws AtlasRemoteUserException
	{
	  try
	  {
		if (rebuildInProgress)
		{				
			throw new RebuildInProgressException("Rebuild in progress");
		}
		if (AtlasTracer.traceEnabled(Tracer.DEBUG10))
	   {
	   	AtlasTracer.out(Tracer.DEBUG10,new StringBuffer("getAnchorList ").append(documentId).append(" ") .append(clientId).toString());
	   }
		// documentId is parsed and used as the page key for the cache lookup.
		Long pageId = new Long(documentId);
		Vector keyArray = cache.getAnchorList(pageId,clientId);
		return copyForMarshaling(keyArray);
	}
	catch (Exception e)
	{
		exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
		throw new AtlasRemoteUserException(e.getMessage(), e);
	}
  }

	/**
	 * Link references are not provided.
	 * 
	 * @param segmentList
	 *          This is the list of segments.
	 * @returns always null.
	 */
	public Vector getLinkRefList(String segmentList)
	{
		return null;
	}

	/**
	 * Moves the enumeration into a new Vector in order, then trims the capacity to the element
	 * count.
	 */
	protected Vector copyTo(Enumeration elements)
	{
		Vector list = new Vector();
		while (elements.hasMoreElements())
		{
			list.addElement(elements.nextElement());
		}
		list.trimToSize();
		return list;
	}
  
  /**
   * Borrows a pooled connection, and the finally block always passes it to releaseConnection with
   * isDbOpOk. Success commits and failure rolls back. If the rebuild check throws, no connection
   * was taken and connection stays null, which releaseConnection ignores. The database lookups
   * below follow this pattern.
   */
  public ComputerAttributes getComputerAttributes(String nodeElement) throws AtlasRemoteUserException
  {
	Connection connection = null;
	boolean isDbOpOk = true;
	try
	{
		if (rebuildInProgress)
		{				
			throw new RebuildInProgressException("Rebuild in progress");
		}
		connection = connPool.getConnection();
		return AtlasDbAccess.getComputerAttributes(new Long(nodeElement),connection);
	}
	catch (Exception e)
	{
		// Marking the failure makes releaseConnection roll back instead of commit.
		isDbOpOk = false;
		exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
		throw new AtlasRemoteUserException(e.getMessage(), e);
	}
	finally
	{
		releaseConnection(connection,isDbOpOk);
	}
  }
  
  public SegmentAttributes getSegmentAttributes(String segNodeEleResId) throws AtlasRemoteUserException
  {
	Connection connection = null;
	boolean isDbOpOk = true;
	try
	{
		if (rebuildInProgress)
		{				
			throw new RebuildInProgressException("Rebuild in progress");
		}
		connection = connPool.getConnection();
		// The segment resource id text is parsed to a Long key. Text that is not a number fails
		// inside the try and comes back wrapped.
		Long resId = new Long(segNodeEleResId);
		return AtlasDbAccess.getSegmentAttributes(resId,connection);
	}
	catch (Exception e)
	{
		isDbOpOk = false;
		exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
		throw new AtlasRemoteUserException(e.getMessage(), e);
	}
	finally
	{
		releaseConnection(connection,isDbOpOk);
	} 
  }        
  public SNMPAttributes getSNMPAttributes(String nodeResId) throws AtlasRemoteUserException
  {
  Connection connection = null;
  boolean isDbOpOk = true;
  try
  {
	if (rebuildInProgress)
	{				
		throw new RebuildInProgressException("Rebuild in progress");
	}
	connection = connPool.getConnection();
	return AtlasDbAccess.getSNMPAttributes(new Long(nodeResId),connection);
  }
  catch (Exception e)
  {
  	isDbOpOk = false;
	exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
	throw new AtlasRemoteUserException(e.getMessage(), e);
  } 
  finally
  {
  	releaseConnection(connection,isDbOpOk);
  }
  }
   /**
    * On failure it rolls back and wraps the exception like the other lookups, but raises no
    * exception event.
    */
   public Vector getAtlasComputer(Vector nodeResId) throws AtlasRemoteUserException
   {
	Connection connection = null;
	boolean isDbOpOk = true;
	try
	{
		if (rebuildInProgress)
		{				
			throw new RebuildInProgressException("Rebuild in progress");
		}
		connection = connPool.getConnection();
		return AtlasDbAccess.getAtlasComputer(nodeResId,connection);
	}
	catch (Exception e)
	{
		isDbOpOk = false;
		throw new AtlasRemoteUserException(e.getMessage(), e);
	}                
	finally
	{
		releaseConnection(connection,isDbOpOk);
	}	
   }

  public RMONAttributes getRMONAttributes(long nodeResId) throws AtlasRemoteUserException
  {
		Connection connection = null;
		boolean isDbOpOk = true;
	try
	{
		if (rebuildInProgress)
		{				
			throw new RebuildInProgressException("Rebuild in progress");
		}
		connection = connPool.getConnection();
		// Takes nodeResId as a primitive long, so nothing is parsed.
		return AtlasDbAccess.getRMONAttributes(nodeResId,connection);
	}
	catch (Exception e)
	{
		exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
		throw new AtlasRemoteUserException(e.getMessage(), e);
	} 
	finally
	{
		releaseConnection(connection,isDbOpOk);
	}
  }
  
  /**
   * The switch has only a default branch, so every type gives null.
   */
  public AtlasViewAdapter create(String name,int type,String containerId,String childContainerId)
  {
  	switch(type)
  	{
  		default:
  			return null;
  	}
  }
  
  
  /**
   * Page creation is not supported; always returns null.
   */
   private AtlasViewPage createPage(String name,String containerId,String objectContainerId)
   {
   	  return null;
   	 
   }
  
  /**
   * Returns null whatever it is given.
   */
  public AtlasViewAdapter refresh(AtlasViewAdapter adapter, String componentId)
  {
  	return null;
  }
  
  public AtlasViewWallpaper getWallPaper(String documentID) throws AtlasRemoteUserException
  {
	Connection connection = null;
	boolean isDbOpOk = true;
  try
  {
	if (rebuildInProgress)
	{				
		throw new RebuildInProgressException("Rebuild in progress");
	}
	connection = connPool.getConnection();
	return AtlasDbAccess.getWallPaper(new Long(documentID),connection);
  }
  catch (Exception e)
  {
	isDbOpOk = false;
	exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
	throw new AtlasRemoteUserException(e.getMessage(), e);
  } 
  finally
  {
  	releaseConnection(connection,isDbOpOk);
  } 
  }

  /**
   * A null connection means nothing was borrowed, and the method returns at once. Otherwise it
   * rolls back when isDbOpOk is false and commits when it is true, then returns the connection to
   * the pool. Any failure here is reported as an event and not thrown, so it cannot replace the
   * caller's own result or exception.
   */
  private void releaseConnection(Connection connection,boolean isDbOpOk)
  {
  	 try
  	 {
  		if(connection==null)
  		{
  			return;
  		}
  		if(!isDbOpOk)
  		{
  			connection.rollback();
  		}
  		else
  		{
  			connection.commit();	
  		}
  		connPool.releaseConnection(connection);
  	 }
  	 catch(Exception e)
  	 {
  	 	exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
  	 }
  }
  
  /**
   * CIM identifiers are not provided.
   * 
   * @return an empty Vector 
   */

	public Vector getCIMObjectIdString(Vector idArray)
	{
		return new Vector();
	}
	
  /**
   * Method called to get the RMON object ids for the given node.
   */

	
  public Vector getRMONObjectIdString(String nodeResId)throws AtlasRemoteUserException
  {
	Connection connection = null;
	boolean isDbOpOk = true;
	try
	{
		if (rebuildInProgress)
		{				
			throw new RebuildInProgressException("Rebuild in progress");
		}
		connection = connPool.getConnection();
		// The node resource id text is parsed to a Long before the query.
		return AtlasDbAccess.getRMONObjectIds(new Long(nodeResId),connection);
	}
	catch (Exception e)
	{
		isDbOpOk = false;
		exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
		throw new AtlasRemoteUserException(e.getMessage(), e);
	}     
	finally
	{
		releaseConnection(connection,isDbOpOk);
	}		
  }
  
  
  /**
   * Only traces. No per-client state is cleared here.
   */
  public synchronized void atlasClientAborted(String clientId)
  {
  	if (AtlasTracer.traceEnabled(Tracer.DEBUG10))
  	{
  	  AtlasTracer.out(Tracer.DEBUG10,new StringBuffer("atlasClientAborted ").append(clientId).toString());
  	}
  }


  /**
   * Only traces. The client count rises in getClientId, not here.
   */
  public void  atlasClientBound(String clientId)
  {
  	  if (AtlasTracer.traceEnabled(Tracer.DEBUG10))
  	  {
  	  	AtlasTracer.out(Tracer.DEBUG10,new StringBuffer("atlasClientBound ").append(clientId).toString());
  	  } 	  
  }
  
  public void  atlasClientUnBound(String clientId)
  {
  	  if (AtlasTracer.traceEnabled(Tracer.DEBUG10))
   	  {
   	    AtlasTracer.out(Tracer.DEBUG10,new StringBuffer("atlasClientUnBound ").append(clientId).toString());
   	  }
      	// Balances the increment in getClientId.
      	noOfConnectedClients--;
  }


  
  /**
   * Only traces the method name and client. The call is allowed or refused elsewhere.
   */
  public synchronized void preClientMethod(String methodName,String clientId)
  {
  	if (AtlasTracer.traceEnabled(Tracer.DEBUG10))
   	{
   	   AtlasTracer.out(Tracer.DEBUG10,new StringBuffer("preClientMethod ").append(methodName).append(" ").append(clientId).toString());
        	
   	}
 
  }
  
  /**
   * Queues everything cached for the client for deletion and wakes the delete thread once at the
   * end. A client with no cache leaves nothing to do.
   */
  public void removeTempWorkSpaceForClient(String clientId)
  {
  	AtlasClientCache clientCache= cache.getClientCache(clientId);
  	if(clientCache!=null)
  	{
  		int waitInterval=0;
  	
  		// wait with a growing interval until the client cache is unlocked
  		while(clientCache.isLocked())
  		{
  			// The wait grows by four seconds a round: 4 s, then 8 s, then 12 s, so three rounds
  			// wait 24 s in all. An interrupt only cuts one sleep short, and polling goes on until
  			// the cache is unlocked.
  			waitInterval++;
	  		try
  			{
	  			Thread.sleep(waitInterval*4000);
	  		}
  			catch(InterruptedException e){};
  		}		        	
        Hashtable clientHash=clientCache.getClientHashTable();
        Vector cachedDocs=clientCache.getClientDocVector();
        Vector deleteVector= new Vector();
        // The client's document list gets its own delete entry, which is skipped when the list is
        // empty.
        if(!cachedDocs.isEmpty())
        {
        	
        	AtlasSaveObject saveObject= new AtlasSaveObject(cachedDocs,clientId,0L);
        	deleteThread.deleteList.add(saveObject);
        }
        	Enumeration cacheEnum=clientHash.elements();
        	while(cacheEnum.hasMoreElements())
        	{
        		Object cachedObj= cacheEnum.nextElement();
        		// Each Vector value becomes its own delete entry. Segments and pages are gathered
        		// into deleteVector and queued together as one entry.
        		if(cachedObj instanceof Vector)
        		{
        			AtlasSaveObject saveObject= new AtlasSaveObject((Vector)cachedObj,clientId,0L);
        			deleteThread.deleteList.add(saveObject);
        		}
        		
        		if(cachedObj instanceof AtlasViewSegment)
        		{
        			deleteVector.addElement(cachedObj);
        		}
        	   // The else belongs only to the page test, so Vectors and segments reach the trace
        	   // as well as other types.
        	   if(cachedObj instanceof AtlasViewPage)
        	   {
        	   	 deleteVector.addElement(cachedObj);
        	   }
        	   else
        	   {
        	   	if(AtlasTracer.traceEnabled(Tracer.DEBUG10))
        	   	{
        	   		AtlasTracer.out(Tracer.DEBUG10,new StringBuffer("removeTempWorkSpaceForClient: ---> Other object type present ").append(cachedObj.getClass().getName()).toString());
        	   	}
        	   }
        		
        	}	
        	// The combined entry is queued even when deleteVector is empty. The single signal
        	// covers every entry added above.
        	AtlasSaveObject pageSaveObject= new AtlasSaveObject(deleteVector,clientId,0L);
			deleteThread.deleteList.add(pageSaveObject);
        deleteThread.signal();	  	
  	}        
  }
   
    
  /**     
   * To Get the View Data Object for the object:
   *            
   */
  public AtlasViewAdapter getViewObject(String objectId, String containerId)
  {
  	// Finds, among the cached objects, the element whose id equals containerId. An objectId of 0
  	// means the document itself, looked up by containerId. For a cached page its anchor list is
  	// searched, and for a cached Vector the Vector itself is searched. Any other type, or no
  	// match, gives null.
  	AtlasViewAdapter viewObject = null;
    Long  objKey= new Long(objectId);
    Long containerKey=new Long(containerId);
    if(objKey.longValue()==0)
    {
    	return (AtlasViewAdapter)cache.getCachedDoc(containerKey,null); 	
    }
    Object object = cache.getCachedObject(objKey,null);
    
    if (object!=null)
    {
  	 if(object instanceof AtlasViewAdapter)
  	 {
  		if((object instanceof AtlasViewPage))
  		{
  			AtlasViewPage page=(AtlasViewPage)object;
  			// containerKey is unboxed to long for findObject.
  			viewObject=findObject(page.getAnchorList(),containerKey);
  			if(viewObject!=null)
  			{
  				return viewObject;
  			}
  			else
  			{
  				if (AtlasTracer.traceEnabled(Tracer.DEBUG10))
 				{
 					AtlasTracer.out(Tracer.DEBUG10, "getViewObject Something is not right a null was returned ");
 				}
  			} 			
  		}
  	}
  	else if(object instanceof Vector)
  	{
  			// now we check if the list contains a node that we are looking for.
  			viewObject=findObject((Vector)object,containerKey);
  			if(viewObject!=null)
  			{
  				return viewObject;
  			}
  			else
  			{
  				if (AtlasTracer.traceEnabled(Tracer.DEBUG10))
 				{
 					AtlasTracer.out(Tracer.DEBUG10, "getViewObject A NULL returned from findObject() ");
 				}  				
  			}
  	} 
  }
  	
  return viewObject;
  }
  
  /**
   * Searches from the last element back, so when ids repeat the element added latest is returned.
   * Every element must be an AtlasViewAdapter or the cast throws, and an empty Vector gives null.
   */
  private AtlasViewAdapter findObject(Vector cachedObjects, long containerKey)
  {
  	AtlasViewAdapter obj;
  	for(int i=cachedObjects.size()-1;i>=0;i--)
  	{
  		obj=(AtlasViewAdapter)cachedObjects.elementAt(i);
  		if(obj.getObjectId()==containerKey)
  		{
  			   return obj;
  		}
  	}
  	return null;
  }
  
    
  public String[] getMACAddress(long unitaryComputerId,long resourceID) throws AtlasRemoteUserException
  {
	Connection connection = null;
	boolean isDbOpOk = true;
	try
	{

		
		if (rebuildInProgress)
		{				
			throw new RebuildInProgressException("Rebuild in progress");
		}
		connection = connPool.getConnection();
		// Only unitaryComputerId reaches the query, and resourceID is not used.
		return AtlasDbAccess.getMACAddress(unitaryComputerId,connection);
	}
	catch(Exception e)
	{
		isDbOpOk = false;
		exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
		throw new AtlasRemoteUserException(e.getMessage(), e);		
	}
	finally
	{
		releaseConnection(connection,isDbOpOk);
	}	
  }
  
  public String[] getIPAddress(long unitaryComputerId)  throws AtlasRemoteUserException
  {
	Connection connection = null;
	boolean isDbOpOk = true;
	try
	{
		if (rebuildInProgress)
		{				
			throw new RebuildInProgressException("Rebuild in progress");
		}
		connection = connPool.getConnection();
		return AtlasDbAccess.getIPAddress(unitaryComputerId,connection);
	}
	catch(Exception e)
	{
		isDbOpOk = false;
		exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);				
		throw new AtlasRemoteUserException(e.getMessage(), e);
	}
	finally
	{
		releaseConnection(connection,isDbOpOk);
	}		
  }
   
  public String[] getIPXAddress(long unitaryComputerId)  throws AtlasRemoteUserException
  { 
  	Connection connection = null;
  	boolean isDbOpOk = true;
  	try
  	{
  		if (rebuildInProgress)
		{				
			throw new RebuildInProgressException("Rebuild in progress");
		}
  	 connection = connPool.getConnection();
  	 return AtlasDbAccess.getIPXAddress(unitaryComputerId,connection);
  	}
  	catch(Exception e)
  	{
  		isDbOpOk = false;
  		exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
  		throw new AtlasRemoteUserException(e.getMessage(), e);
  	} 
  	finally
  	{
  		releaseConnection(connection,isDbOpOk);
  	}	 	
  	 
  }
  
    public String[] getInternalIPXAddress(long unitaryComputerId)  throws AtlasRemoteUserException
   {
	Connection connection = null;
	boolean isDbOpOk = true;
	try
	{
		if (rebuildInProgress)
		{				
			throw new RebuildInProgressException("Rebuild in progress");
		}
		connection = connPool.getConnection();
		return AtlasDbAccess.getInternalIPXAddress(unitaryComputerId,connection);
	}
	catch(Exception e)
	{
		isDbOpOk = false;
		exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
		throw new AtlasRemoteUserException(e.getMessage(), e);
 	}   
	finally
	{
		releaseConnection(connection,isDbOpOk);
	}
   }
   
  public String[] getOperatingSystem(long unitaryComputerId) throws AtlasRemoteUserException
  {
  	Connection connection = null;
	boolean isDbOpOk = true;
	try
	{
		if (rebuildInProgress)
		{				
			throw new RebuildInProgressException("Rebuild in progress");
		}
	 String[] operatingSystem= null;
	 connection = connPool.getConnection();
	 // The result array comes straight from the database lookup.
	 operatingSystem=AtlasDbAccess.getOperatingSystemForComputerSystem(unitaryComputerId,connection); 
	 return operatingSystem;
	}
	catch(Exception e)
	{
		isDbOpOk = false;
		exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
		throw new AtlasRemoteUserException(e.getMessage(), e);
	}  
	finally
	{
		releaseConnection(connection,isDbOpOk);
	}	 	
  } 
  public String[] getObjectServices(long unitarycomputerId) throws AtlasRemoteUserException
  {
	Connection connection = null;
	boolean isDbOpOk = true;
	try
	{
		if (rebuildInProgress)
		{				
			throw new RebuildInProgressException("Rebuild in progress");
		}
		String[] objectService=null;
		connection = connPool.getConnection();
		// Returns the hosted services that the lookup finds for the computer.
		objectService= AtlasDbAccess.getHostedServiceForUnitaryComputerSystem(unitarycomputerId,connection);
		return objectService;
	}
	catch(Exception e)
	{
		isDbOpOk = false;
		exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
		throw new AtlasRemoteUserException(e.getMessage(), e);
	}
	finally
	{
		releaseConnection(connection,isDbOpOk);
	}	
  }

  
  public ComputerAttributes getNames(ComputerAttributes resElementAttr,long resourceId) throws AtlasRemoteUserException
  {
	Connection connection = null;
	boolean isDbOpOk = true;
	try
	{
		if (rebuildInProgress)
		{				
			throw new RebuildInProgressException("Rebuild in progress");
		}
		connection = connPool.getConnection();
		// Fills the given attributes object in place, and the method returns that same object.
		AtlasDbAccess.loadNamesForUnitaryComputerSystem(resElementAttr,resourceId,connection);
	   	
		return resElementAttr;
	}
	catch(Exception e)
	{
		isDbOpOk = false;
		exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
		throw new AtlasRemoteUserException(e.getMessage(), e);
	} 
	finally
	{
		releaseConnection(connection,isDbOpOk);
	}	
  }
  
  public Vector getSegmentsForNode(long nodeResId,long docId) throws AtlasRemoteUserException
  {
	Connection connection = null;
	boolean isDbOpOk = true;
	try
	{
		if (rebuildInProgress)
		{				
			throw new RebuildInProgressException("Rebuild in progress");
		}
		connection = connPool.getConnection();
	  return AtlasDbAccess.getSegmentsForNode(nodeResId,docId,connection);
	}
	catch(Exception e)
	{
		isDbOpOk = false;
		exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
		throw new AtlasRemoteUserException(e.getMessage(), e);
	}  
	finally
	{
		releaseConnection(connection,isDbOpOk);
	}	
  }
  
  /**
   * Method called to get the nodes that are specified by the mac-addresses.
   * 
   */		
  public Vector getNodesForMACAddresses(long docId,Vector unitaryComputerSystems) throws AtlasRemoteUserException
  {
	Connection connection = null;
	boolean isDbOpOk = true;
	try
	{
		if (rebuildInProgress)
		{				
			throw new RebuildInProgressException("Rebuild in progress");
		}
		connection = connPool.getConnection();
		// AtlasDbAccess takes the computer list before docId, the reverse of this method's
		// parameters.
		return AtlasDbAccess.getNodesForMACAddresses(unitaryComputerSystems,docId,connection);
	}
	catch(Exception e)
	{
		isDbOpOk = false;
		exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
		throw new AtlasRemoteUserException(e.getMessage(), e);		
	} 
	finally
	{
		releaseConnection(connection,isDbOpOk);
	}	
  }
  /**
   * Each call counts one more connected client and returns a random non-negative int as decimal
   * text, from 0 to Integer.MAX_VALUE - 1. The id is not checked against ids already handed out.
   */
  public String getClientId()
  {
  	noOfConnectedClients++;
  	return String.valueOf(clientIdRandom.nextInt(Integer.MAX_VALUE));
  }
  
  public boolean isRMONAgent(int agentType)  
  {
  	// Returns false for every agent type.
  	return false;
  }
  
  public void setSNMPAttributes(long nodeResId,SNMPAttributes snmpAttr) throws AtlasRemoteUserException
  {
	boolean isDbOpOk = true;
	Connection connection = null;
	try
	{
		if (rebuildInProgress)
		{				
			throw new RebuildInProgressException("Rebuild in progress");
		}
	   connection = connPool.getConnection();
	   // The write commits through releaseConnection only when no exception was thrown.
	   AtlasDbAccess.setSNMPAttributes(nodeResId,snmpAttr,connection);
	}
	catch(Exception exp)
	{
		isDbOpOk = false;
		exceptionOccured(exp, ManageWiseExceptionEvent.GENERAL);
		throw new AtlasRemoteUserException(exp.getMessage(), exp);
	}     
	finally
	{
		releaseConnection(connection,isDbOpOk);
	}	
  }

   public SNMPAttributes getGlobalSNMPAttributes() throws AtlasRemoteUserException
   {
	boolean isDbOpOk = true;
	Connection connection = null;
	try
	{
		if (rebuildInProgress)
		{				
			throw new RebuildInProgressException("Rebuild in progress");
		}
		connection = connPool.getConnection();
		return AtlasDbAccess.getGlobalSNMPAttributes(connection);
	}
	catch(Exception exp)
	{
		isDbOpOk = false;
		exceptionOccured(exp, ManageWiseExceptionEvent.GENERAL);
		throw new AtlasRemoteUserException(exp.getMessage(), exp);
	}   
	finally
	{
		releaseConnection(connection,isDbOpOk);
	}
   }
  
   public void setGlobalSNMPParameters(SNMPAttributes snmpAttr)throws AtlasRemoteUserException
   {
	boolean isDbOpOk = true;
	Connection connection = null;
	try
	{
		if (rebuildInProgress)
		{				
			throw new RebuildInProgressException("Rebuild in progress");
		}
		connection = connPool.getConnection();
		// Stores the global SNMP parameters, and a failure rolls back the write.
		AtlasDbAccess.setGlobalSNMPParams(snmpAttr,connection);
	}     
	catch(Exception exp)
	{
		isDbOpOk = false;
		exceptionOccured(exp, ManageWiseExceptionEvent.GENERAL);
		throw new AtlasRemoteUserException(exp.getMessage(), exp);
	}   
	finally
	{
		releaseConnection(connection,isDbOpOk);
	}
   }     

	public Vector getSwitchInformation(long switchId) throws AtlasRemoteUserException
  {
	boolean isDbOpOk = true;
	Connection connection = null;
	try
	{
		if (rebuildInProgress)
		{				
			throw new RebuildInProgressException("Rebuild in progress");
		}
		connection = connPool.getConnection();
		return AtlasDbAccess.getSwitchInformation(switchId,connection);
	}
	catch(Exception e)
	{
		isDbOpOk = false;
		exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
		throw new AtlasRemoteUserException(e.getMessage(), e);
	} 
	finally
	{
		releaseConnection(connection,isDbOpOk);
	}
  }
  
  public Object[] find(int type, int typeOfSearch, String searchConstraint) throws AtlasRemoteUserException
  {
	boolean isDbOpOk = true;
	Connection connection = null;
	try
	{
		if (rebuildInProgress)
		{				
			throw new RebuildInProgressException("Rebuild in progress");
		}
		connection = connPool.getConnection();
		return AtlasDbAccess.find(type,typeOfSearch,searchConstraint,connection);
	}
	catch(Exception nse)
	{
		isDbOpOk = false;
		exceptionOccured(nse, ManageWiseExceptionEvent.GENERAL);
		throw new AtlasRemoteUserException(nse.getMessage(), nse);
	} 
	finally
	{
		releaseConnection(connection,isDbOpOk);
	}
  }
  
  public AtlasViewAdapter getDataForAnchor(long nodeResId) throws AtlasRemoteUserException
  {
	boolean isDbOpOk = true;
	Connection connection = null;
	try
	{
		if (rebuildInProgress)
		{				
			throw new RebuildInProgressException("Rebuild in progress");
		}
		connection = connPool.getConnection();
		return AtlasDbAccess.getDataForAnchor(nodeResId,connection);
	}
	catch(Exception e)
	{
		isDbOpOk = false;
		exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
		throw new AtlasRemoteUserException(e.getMessage(), e);
	}  
	finally
	{
		releaseConnection(connection,isDbOpOk);
	}
  }

  public AtlasViewAdapter getDataForNDSName(String ndsName) throws AtlasRemoteUserException
  {
	boolean isDbOpOk = true;
	Connection connection = null;
	try
	{
		if (rebuildInProgress)
		{				
			throw new RebuildInProgressException("Rebuild in progress");
		}
		connection = connPool.getConnection();
		// Uses the String overload of getDataForAnchor to look the anchor up by name.
		return AtlasDbAccess.getDataForAnchor(ndsName,connection);
	}
	catch(Exception e)
	{
		isDbOpOk = false;
		exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
		throw new AtlasRemoteUserException(e.getMessage(), e);
	} 
	finally
	{
		releaseConnection(connection,isDbOpOk);
	} 
  }

  public AtlasViewAdapter getDataForLogicalElement(long logElResId) throws AtlasRemoteUserException
  {
	boolean isDbOpOk = true;
	Connection connection = null;
	try
	{
		if (rebuildInProgress)
		{				
			throw new RebuildInProgressException("Rebuild in progress");
		}
		connection = connPool.getConnection();
		// Logical elements use their own anchor query, keyed by resource id.
		return AtlasDbAccess.getDataForAnchorForLogicalElement(logElResId,connection);
	}
	catch(Exception e)
	{
		isDbOpOk = false;
		exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
		throw new AtlasRemoteUserException(e.getMessage(), e);
	} 
	finally
	{
		releaseConnection(connection,isDbOpOk);
	}
  }
  
  /**
   * Returns the connection to the pool without a commit or rollback and reports any release
   * failure as its own event. It then reports e.
   */
  private void handleException(Connection connection,Exception e)
  {
  	try
  	{
  	   if(connection!=null)
  	   {
  	   	  connPool.releaseConnection(connection);	  
  	   }
  	}
  	catch(Exception ex)
  	{
  		exceptionOccured(ex, ManageWiseExceptionEvent.GENERAL);
  	}
  	
  	exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
  	
  }
  /**
   * The flag is tested and set under the object lock, so when two callers race only one starts a
   * rebuild and the other gets AtlasRemoteUserException. The rebuild runs on its own thread, and
   * this method returns once that thread has started. The flag is cleared through rebuildDone.
   */
  public  void rebuildTopology() throws AtlasRemoteUserException
  {
  	//Asynch call to rebuild the stcuture.
  	synchronized(this)
  	{
  		if(rebuildInProgress)
  		{
  	  	  throw new AtlasRemoteUserException("Rebuild In Progress",null);
  		}
  		rebuildInProgress=true;	
  	}
  	try
  	{
  		 serverRebuild= new AtlasServerRebuild(this);
  		 rebuildRunner= new Thread(serverRebuild,"AtlasServerRebuildThread");
  		 rebuildRunner.start();
  	}
  	catch(Exception e)
  	{
  		exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
  		throw new AtlasRemoteUserException(e.getMessage(),e);
  	}
  	System.out.println(" Returning after starting rebuild ");
  }

  public void rebuildStarted()
  {
	// Sets the same flag that rebuildTopology sets, so every gated call is refused from now on.
	rebuildInProgress=true;
  }


  public void rebuildDone()
  {
	// Clearing the flag reopens every gated call. Dropping the references leaves stopRebuild
	// nothing to stop.
	rebuildInProgress=false;
	serverRebuild=null;	
	rebuildRunner=null;
  } 

  /**
   * Ignores every event.
   */
  public void processEvent(ManageWiseAtlasEvent event)
  {
	
  }
  
  public void stopRebuild() throws AtlasRemoteUserException
  {
  	try
  	{
	    // Holds the object lock while it asks the rebuild to shut down and waits for its thread to
	    // end, so rebuildTopology blocks until then. The flag is not cleared here.
	    synchronized(this)
		{
		  if(serverRebuild!=null && rebuildRunner!=null)
		  {
			  serverRebuild.shutDown();
			  rebuildRunner.join();
			  serverRebuild=null;
			  rebuildRunner=null;
		  }
		}  
	}
  	catch(Exception e)
  	{
	  	throw new AtlasRemoteUserException(e.getMessage(),e);
  	}
  }
  
  public Vector copy(String targetType,String targetId, Vector sourceCollection,String clientId)
  {
	// Returns an empty Vector with capacity sourceCollection.size() and copies nothing.
	return new Vector(sourceCollection.size());
	
  }
  
  public static int getNumberOfClientConnections()
  {
  	// Reads the shared count that getClientId and atlasClientUnBound maintain.
  	return noOfConnectedClients;
  }
  
    
	private Vector copyForMarshaling(Vector objs)
	{
		// Null and empty inputs come back as the same object. Otherwise each element, which must
		// be an AtlasViewAdapter, is replaced by its own copyForMarshaling result in a new Vector
		// of the same order.
		if (objs == null)
		{
			return objs;
		}
		if (objs.isEmpty())
		{
			return objs;
		}
		Vector data = new Vector(objs.size());
		Enumeration elements = objs.elements();
		while (elements.hasMoreElements())
		{
			data.addElement(((AtlasViewAdapter)elements.nextElement()).copyForMarshaling());
		}
		return data;
		
	}
}
