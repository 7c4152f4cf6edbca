/*
 * Keeps, for one Atlas namespace root, the console tree entries that stand for map views, and the
 * AtlasSnObject that wraps each view, in tables keyed by entry names of the form prefix+id+type.
 * The other methods depend on state set up by initializeEnvironment: it finds the domain entry,
 * role service, server and Client, starts the undo engine, notification listener and event
 * manager, then fixes the name prefix and registers the root. When the console enumerates an
 * entry, its child views are fetched through the Client, turned into fresh entries and registered
 * with the event manager. Deleting a subtree removes it from the tables and deregisters it. A
 * second table maps CIM object id strings to entries, and a non-reentrant mutex guards the save
 * check.
 */
package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.rbs.RbsException;
import com.novell.managewise.maps.atlasclient.Client;
import com.novell.managewise.maps.atlasdb.SNMPAttributes;
import com.novell.managewise.maps.atlasexceptions.AtlasException;
import com.novell.managewise.maps.atlashelper.AtlasHelper;
import com.novell.managewise.maps.atlassnapinsdefs.AtlasSnDefs;
import com.novell.managewise.maps.atlasview.AtlasViewAdapter;
import com.novell.managewise.maps.atlasview.AtlasViewAnchor;
import com.novell.managewise.maps.atlasview.AtlasViewAtlas;
import com.novell.managewise.maps.atlasview.AtlasViewComputer;
import com.novell.managewise.maps.atlasview.AtlasViewCustomDoc;
import com.novell.managewise.maps.atlasview.AtlasViewDoc;
import com.novell.managewise.maps.atlasview.AtlasViewNode;
import com.novell.managewise.maps.atlasview.AtlasViewPage;
import com.novell.managewise.maps.atlasview.AtlasViewSegment;
import com.novell.managewise.maps.atlasview.AtlasViewWallpaper;
import com.novell.managewise.rbs.MwObject;
import com.novell.managewise.rbs.MwQuerySet;
import com.novell.managewise.rbs.RoleService;
import com.novell.managewise.rbs.query.parser.ParserAttribute;
import com.novell.managewise.utility.LinkedRuntimeException;
import com.novell.utility.trace.Tracer;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import com.novell.managewise.maps.atlasdefs.AtlasDefs;
import com.novell.managewise.exceptionhandler.ManageWiseExceptionEvent;

public class AtlasSnUtil
{
   
    // Simple non-reentrant lock guarding the object caches
    private static final class Mutex {
    /**
     * True from a successful acquire until the next release. It is read and written only inside
     * the synchronized methods.
     */
    private boolean m_locked;
    private Tracer m_tracer;
    private String m_name;
    /**
     * The thread that last acquired the lock. It is not cleared on release and is read only for
     * the trace line, which runs only while the lock is held, so it is set by then.
     */
    private Thread m_owner;
    public Mutex( Tracer t, String str ) {
        m_tracer=t;m_name=str;
    }
    /**
     * Blocks on this object's monitor until the flag is clear, then takes it. An interrupt is
     * swallowed and the loop waits again. The owner is not checked, so a thread that already holds
     * the lock and calls acquire again waits forever.
     */
    public synchronized void acquire() {
        while( m_locked ) {
            try{
		        if (m_tracer.traceEnabled(Tracer.DEBUG10)) {
		        	m_tracer.out(Tracer.DEBUG10,"WAITING FOR MUTEX " + m_name +" "
					+ Thread.currentThread().toString() + " OWNER: " + m_owner.toString());
		        }
		        // wait gives up the monitor, so a releasing thread can enter release and notify.
		        // The flag is tested again after each wake-up because notify wakes only one
		        // waiter, and another thread may have taken the lock first.
		        wait();
		        if (m_tracer.traceEnabled(Tracer.DEBUG10)) {
		        	m_tracer.out(Tracer.DEBUG10,"RELEASED ON MUTEX " + m_name + " "
					+ Thread.currentThread().toString());	
		        }
            } catch( java.lang.InterruptedException e ) {}
        }
	m_owner= Thread.currentThread();
        m_locked= true;	
    }
    /**
     * Clears the flag whichever thread calls, so unlocking does not depend on being the owner.
     * notify wakes a single waiter, which then takes the lock in its acquire loop.
     */
    public synchronized void release() {
            m_locked= false;
            notify();
    }
    
    }
     
    private Shell shell;
    private InitSnapinInfo initSnapinInfo;
    private AtlasSn atNamespace;
    /**
     * Type name that marks a domain entry: initializeDomainEntry climbs parents until it finds
     * one, and initializeEnvironment makes an entry of this type the root.
     */
    private static final String DOMAIN_OBJECT_TYPE = "Domain";
    protected static final String MW_OBJECT_TYPE     = "Domain";
    protected static final String MW_NAMESPACE_ID    = "ManageWise Namespace";
    /**
     * Starts empty, so the first server name obtained from the role service differs from it and
     * causes the tables to be reset and the client to be dropped.
     */
    protected String mwServerName = "";
    /**
     * Set once by initializeDomainEntry to the nearest ancestor (or the entry itself) whose type
     * is Domain. The event manager is named after it and the task lookup uses its full name.
     */
    private ObjectEntry mwDomain;
    private ObjectEntry mwRootEntry;
    private RoleService roleService;
    private MwQuerySet  querySet;
    /**
     * Name of the entry given to initializeEnvironment. It is the first "+" segment of every entry
     * key built here and the whole key of the root entry.
     */
    private String atlasNamePrefix = "";
    private Client client;
    /**
     * Static, so one undo engine is shared by every instance and is created by the first
     * successful initializeUndoService.
     */
    private static AtlasUndoEngine undoEngine = null;
    private AtlasSnHsnEventManager hsnEventManager;
    private AtlasSnNotificationEventListener atNotifEventListener;
    /**
     * Static cache of AtlasSnType keyed by Integer subtype id, shared by all instances and dropped
     * for all of them by clearTables.
     */
    private static Hashtable atlasSnTypes = null;
    /**
     * Static icon cache keyed by type name; clearTables drops it for every instance.
     */
    private static Hashtable icons = null;
    /**
     * Entry name to ObjectEntry. Together with atlasSnObjects it forms the main cache, and an
     * entry is added to and removed from both.
     */
    private Hashtable viewObjectEntries;
    /**
     * CIM object id string to a Vector of entries. It is created only by addCIMObjectEntry, and
     * until then the CIM bookkeeping in storeObjectEntry and removeObjectEntry is skipped.
     */
    private Hashtable m_cimObjectEntries;
    /**
     * Entry name to the AtlasSnObject that holds the entry's view object. Every view lookup in
     * this class goes through this table.
     */
    private Hashtable atlasSnObjects;
    /**
     * Filled by getActiveTaskList; doSaveCheck reads it to decide whether saving is allowed.
     */
    private Vector activeTasks;
    private boolean cacheLocked = false;
    /**
     * Non-reentrant lock taken by lockCache and released by unlockCache. The save check holds it
     * while it inspects and saves an entry.
     */
    private Mutex cacheMutex = new Mutex( AtlasSn.AtlasTracer, "Cache" );
           
    /**
     * No tables are created here. In this class initTables runs only from initializeServerName, so
     * lookups made before initializeEnvironment find nothing and return null.
     */
    public AtlasSnUtil(AtlasSn namespace,Shell con)
    {
        this.atNamespace = namespace;
        this.shell = con;
    }

    protected Shell getShell()
    {
        return this.shell;
    }

    public Client getClient()
    {
	return this.client;
    }

            
    protected ObjectEntry getDomain()
    {
        return mwDomain;
    }

    protected ObjectEntry getRootEntry()
    {
        return mwRootEntry;
    }
    
    protected String getMwServerName()
    {
	return mwServerName;
    }
    
    /**
     * Lookup only: it builds the key with makeObjectEntryName and reads the cache. A view of a
     * type that makeObjectEntryName does not handle gives a null key and therefore null.
     */
    protected ObjectEntry getObjectEntry(Object viewObject)
    {
        return retrieveObjectEntry(makeObjectEntryName(viewObject));        
    }
    
    /**
     * Builds the same key that makeObjectEntryName gives a view. For example, id "42" and type "3"
     * look up prefix+"+42+3". Both parts are taken as given strings.
     */
    protected ObjectEntry getObjectEntry(String id, String type) 
                                     
    {        
        return retrieveObjectEntry(makeObjectEntryName(id + "+" + type));        
    }
    
    /**
     * Returns one slot per input view in the same order, holding null where no entry is cached, so
     * positions line up with the input list.
     */
    protected Vector getObjectEntry(Vector viewObjectList)
    {
        Vector objectEntryList = new Vector( viewObjectList.size() );
        for (int i = 0; i < viewObjectList.size(); i++)
        {
            objectEntryList.addElement(retrieveObjectEntry(makeObjectEntryName(viewObjectList.elementAt(i))));
        }
        return objectEntryList;
    }
    
    /**
     * Walks up from the entry itself until a type named "doc" or "customdoc" is met. If no
     * ancestor has such a type, the walk runs off the top and null is returned.
     */
    protected ObjectEntry getParentDocument(ObjectEntry objectEntry)
    {
        if (objectEntry == null) return null;
        ObjectEntry parentDocument = objectEntry;
        while (parentDocument != null)
        {
            String typeName = parentDocument.getObjectType().getName();
            if (typeName.equals("doc") || (typeName.equals("customdoc")))
                break;
            parentDocument = parentDocument.getParent();
        }
        return parentDocument;
    }
    
    /**
     * Marks each ancestor's view as modified, one parent at a time. It stops at the first parent
     * that is already modified, relying on that parent's own ancestors having been marked when it
     * was. It also stops when the parent has no AtlasViewAdapter view, which includes a null
     * parent.
     */
    protected void setParentModified(ObjectEntry objectEntry)
    {
        if (objectEntry == null) return;
        ObjectEntry parentEntry = objectEntry.getParent();
        Object parentView = getViewObject(parentEntry);
        if (parentView instanceof AtlasViewAdapter)
        {
            if (((AtlasViewAdapter)parentView).isModified()) return; // parents are already set to be modified
            ((AtlasViewAdapter)parentView).setModified(true);
            setParentModified(parentEntry);
        }
    } 


    /**
     * Rebuilds the child entries for a parent from the children of its view. getChildrenList may
     * go to the server. Each child passes through makeObjectEntry, which discards any cached entry
     * of the same name and makes a new one under this parent. A null list and an empty list both
     * give null, so callers cannot tell them apart.
     */
    protected synchronized Vector makeChildObjectEntries(ObjectEntry parentEntry)
    {
	if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
	{
	   	AtlasSn.AtlasTracer.out(Tracer.DEBUG10,"    makeChildObjectEntries: parentEntry" + parentEntry.getName());
	}
        Vector childrenList = getChildrenList(getViewObject(parentEntry));
        if (childrenList == null) 
        {
            if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
	    		AtlasSn.AtlasTracer.out(Tracer.DEBUG10,"        childrenList: (null)" );
			return null;
        }
        else
        {
            if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
	    			AtlasSn.AtlasTracer.out(Tracer.DEBUG10,"        childrenList size: " + childrenList.size());
        }

        if (childrenList.size() > 0)
        {
            Vector childrenEntries = new Vector(childrenList.size());
            Enumeration elements = childrenList.elements();
            while(elements.hasMoreElements())
            {
                Object viewChild = elements.nextElement();
		if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
	 	   	AtlasSn.AtlasTracer.out(Tracer.DEBUG10," Object----->" + viewChild.getClass().getName() + " ObjectId:" +
				((AtlasViewAdapter)viewChild).getObjectId() + " ObjectName:" + ((AtlasViewAdapter)viewChild).getName());
                // The new entries are returned in the order of the view's children list, which
                // getChildrenList has sorted when it fetched it.
                childrenEntries.addElement(makeObjectEntry(viewChild, parentEntry));
            }
            return childrenEntries;
        }
        else
		{
		 	if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
      		AtlasSn.AtlasTracer.out(Tracer.DEBUG10, " List size =0 returing ..... ");
            return null;
		}
    }

    /**
     * Makes an entry with no parent. An anchor of PAGE_TYPE takes its parent type from the parent
     * entry's view, so that case needs the two-argument form.
     */
    public ObjectEntry makeObjectEntry(Object viewObject)
    {
        return makeObjectEntry(viewObject, null);
    }
    
    /**
     * Always yields a freshly built entry when the view is an AtlasViewAdapter. A cached entry of
     * the same name is removed first, so its CIM and node links are undone, and the method
     * recurses once to rebuild it. A view that is not an adapter gets no entry, and null comes
     * back. An anchor whose type is PAGE_TYPE is an area shortcut: its AtlasSnType uses
     * AREA_SHORTCUT_SUBTYPE and is chained to the parent view's type.
     */
    protected ObjectEntry makeObjectEntry(Object viewObject, ObjectEntry parentEntry)
    {
        ObjectEntry entry = getObjectEntry(viewObject);
        if (entry == null) 
        {
            if (viewObject instanceof AtlasViewAdapter)
            {
                AtlasSnType snType;
                if ((viewObject instanceof AtlasViewAnchor) && (((AtlasViewAdapter)viewObject).getType() == AtlasDefs.PAGE_TYPE))
                {
                    AtlasViewAdapter viewParent = (AtlasViewAdapter)getViewObject(parentEntry);
                    AtlasSnType snTypeParent = makeSnType(viewParent.getTypeName(), viewParent.getSubType(), viewParent.isContainer()); 
                    snType = makeSnType(((AtlasViewAdapter)viewObject).getTypeName(),  AtlasDefs.AREA_SHORTCUT_SUBTYPE, false, snTypeParent, true); 
                }
                else
                    snType = makeSnType(((AtlasViewAdapter)viewObject).getTypeName(),  ((AtlasViewAdapter)viewObject).getSubType(), ((AtlasViewAdapter)viewObject).isContainer());
                return addObjectEntry(makeObjectEntryName(viewObject), snType, parentEntry, viewObject);
            }
        }
        else 
        {
            removeObjectEntry(entry);
            // The recursion ends after one step because removeObjectEntry has taken the name out
            // of viewObjectEntries, so the second lookup returns null.
            return makeObjectEntry(viewObject, parentEntry);
        }
        return entry;
    }

    /**
     * Synchronized entry point for the console's child enumeration. Building the children may call
     * the server.
     */
    protected synchronized AtlasSnEnumeration getChildrenEnumeration(ObjectEntry objectEntry)
    {
        return getAtlasSnEnumeration(objectEntry);
    }    
    
    /**
     * Resolves the view through the AtlasSnObject stored under the entry's name. It returns null
     * for a null entry, an uncached entry or cleared tables.
     */
    public Object getViewObject(ObjectEntry objectEntry)
    {
        AtlasSnObject snObject = getAtlasSnObject(objectEntry);
        if (snObject != null) 
        {
            return snObject.getViewObject();
        }
        return null;
    }
    
    /**
     * Takes the second "+"-separated token as the object id. For example, "Dom+42+3" gives 42.
     * Fewer than two tokens throws NoSuchElementException, and a non-numeric token throws
     * NumberFormatException. A null name throws IllegalArgumentException.
     */
    private long getObjectId(String objectName) {
        long objectId;
        if (objectName != null) {
             StringTokenizer stk = new StringTokenizer (objectName, "+");
             String preFix = (String) stk.nextElement();
             String longStr = (String) stk.nextElement();             
             objectId = (new Long(longStr)).longValue();
             return objectId;             
        }
        else {
         throw new IllegalArgumentException("Entry Name is null");
         
        }
        
    }
    
    /**
     * Only anchors carry a logical element id. A null entry, an uncached entry or any other view
     * gives 0.
     */
    protected long getCIMObjectId(ObjectEntry objectEntry)
    {
        if (objectEntry == null) return 0;
	Object view = getViewObject(objectEntry);
	long cimObjectId = 0;
	if (view instanceof AtlasViewAnchor)
	    cimObjectId = ((AtlasViewAnchor)view).getLogicalElementId();
	
	return cimObjectId;
    }

    /**
     * String form of the CIM id, used as the key of the CIM table. Every non-anchor or uncached
     * entry maps to "0", so all of them share that key. A null entry gives null.
     */
    protected String getCIMObjectIdString(ObjectEntry objectEntry)
    {
        if (objectEntry == null) return null;
		Object view = getViewObject(objectEntry);
		if (view instanceof AtlasViewAnchor)
		{
	    	long cimObjectId = ((AtlasViewAnchor)view).getLogicalElementId();
			if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
		        AtlasSn.AtlasTracer.out(Tracer.DEBUG10,"AtlasSnUtil.getCIMObjectIdString() returning " + 
									Long.toString(cimObjectId));
	    	return Long.toString(cimObjectId);
		}
		else 
		{
			if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
		        AtlasSn.AtlasTracer.out(Tracer.DEBUG10,"AtlasSnUtil.getCIMObjectIdString() returning " + 
									Long.toString(0));
        	return new String("0");
		}
    }
    
    /**
     * Keeps the input order with one string per entry. A null element becomes a null string.
     */
    protected Vector getCIMObjectIdString(Vector objectEntryList)
    {
        if (objectEntryList == null) return null;
        Vector cimObjectIdList = new Vector();
	Enumeration elements = objectEntryList.elements();
	while(elements.hasMoreElements())
	    cimObjectIdList.addElement(getCIMObjectIdString((ObjectEntry)elements.nextElement()));
	return cimObjectIdList;
    }

    /**
     * Entries with no AtlasSnObject are skipped, so the result can be shorter than the input and
     * its positions need not match it. The list itself must not be null.
     */
    protected Vector getRMONAttributes(Vector objectEntryList)
    {
        Vector rmonAttribList = new Vector();
	Enumeration elements = objectEntryList.elements();
	while(elements.hasMoreElements())
	{
            AtlasSnObject snObject = getAtlasSnObject((ObjectEntry)elements.nextElement());
            if (snObject != null)
                rmonAttribList.addElement(snObject.getRMONAttributes());
	}
	return rmonAttribList;
    }

    /**
     * Stores the "+"-joined path of view names for the current tree selection under the
     * TreeEntrySelected property. It stores the empty string when the selection belongs to another
     * namespace.
     */
    protected void saveLastViewProperties()
    {
        String lastTreeEntrySelected = "";
        if (shell.getTreeSelectionNamespace() instanceof AtlasSn)
            lastTreeEntrySelected = getFullViewName(shell.getTreeSelection());
        AtlasHelper.setProperty("TreeEntrySelected", lastTreeEntrySelected);
    }

    /**
     * Recurses to the root first, so names come out root to leaf. For example, the root, then a
     * document "Net", then a page "Floor1" gives rootName+Net+Floor1. Entries without an adapter
     * view contribute their entry name instead.
     */
    private String getFullViewName(ObjectEntry objectEntry)
    {
        if (objectEntry == null) return null;
        String viewName = "";
        ObjectEntry parentEntry = objectEntry.getParent();
        if (parentEntry != null)
        {
            viewName = viewName + getFullViewName(parentEntry);
            viewName = viewName + "+";
        }
        Object view = getViewObject(objectEntry);
        if (view instanceof AtlasViewAdapter)
            viewName = viewName + ((AtlasViewAdapter)view).getName();
        else 
            viewName = viewName + objectEntry.getName();
        return viewName;
    }
    
    /**
     * The key format is prefix+"+"+objectId+"+"+typeConstant, and the atlas itself is the bare
     * prefix. The instanceof tests are tried in order and the first match wins. Every anchor uses
     * ANCHOR_TYPE whatever its own getType returns. For example, a page with id 7 gives
     * prefix+"+7+"+PAGE_TYPE. Any other object gives null.
     */
    protected String makeObjectEntryName(Object viewObject)
    {
        String entryName = null;
        if (viewObject instanceof AtlasViewAtlas) 
        {
           entryName = atlasNamePrefix;
        }
        else if (viewObject instanceof AtlasViewAnchor) 
        {
            long objectId = ((AtlasViewAnchor)viewObject).getObjectId();
            entryName = makeObjectEntryName(Long.toString(objectId) + "+" + Integer.toString(AtlasDefs.ANCHOR_TYPE));
        }
        else if (viewObject instanceof AtlasViewPage) 
        {
            long objectId = ((AtlasViewPage)viewObject).getObjectId();
            entryName = makeObjectEntryName(Long.toString(objectId) + "+" + Integer.toString(AtlasDefs.PAGE_TYPE));
        }
        else if (viewObject instanceof AtlasViewDoc)
        {
            long objectId = ((AtlasViewDoc)viewObject).getObjectId();
            entryName = makeObjectEntryName(Long.toString(objectId) + "+" + Integer.toString(AtlasDefs.DOC_TYPE));
        }
        else if (viewObject instanceof AtlasViewCustomDoc)
        {
            long objectId = ((AtlasViewCustomDoc)viewObject).getObjectId();
            entryName = makeObjectEntryName(Long.toString(objectId) + "+" + Integer.toString(AtlasDefs.CUSTOMDOC_TYPE));
        }
        else if (viewObject instanceof AtlasViewSegment) 
        {
            long objectId = ((AtlasViewSegment)viewObject).getObjectId();
            entryName = makeObjectEntryName(Long.toString(objectId) + "+" + Integer.toString(AtlasDefs.SEGMENT_TYPE));
        }
        else if (viewObject instanceof AtlasViewComputer) 
        {
            long objectId = ((AtlasViewComputer)viewObject).getObjectId();
            entryName = makeObjectEntryName(Long.toString(objectId) + "+" + Integer.toString(AtlasDefs.COMPUTER_TYPE));
        }
        else if (viewObject instanceof AtlasViewNode) 
        {
            long objectId = ((AtlasViewNode)viewObject).getObjectId();
            entryName = makeObjectEntryName(Long.toString(objectId) + "+" + Integer.toString(AtlasDefs.NODE_TYPE));
        }    
        return entryName;
    }

    /**
     * Joins the prefix and the given tail with "+". For example, prefix "Dom" and "42+3" give
     * "Dom+42+3".
     */
    protected String makeObjectEntryName(String name)
    {
        return (atlasNamePrefix + "+" + name);
    }

    /**
     * Returns the cached type for the id, creating and caching it on first use. When the cached
     * type's container flag differs from the one requested, a new type is built and returned but
     * not cached, so the cache keeps the flag of the first request. Nothing is cached while the
     * static table is null.
     */
    protected AtlasSnType makeSnType(String name, int id, boolean containment)
    {
        AtlasSnType snType = retrieveSnType(id);
        if (snType == null)
        {
            snType = new AtlasSnType(name, atNamespace, containment, id);
            storeSnType(id, snType);
        }
        else 
            if (containment != snType.isContainer())
                snType = new AtlasSnType(name, atNamespace, containment, id); 
        return snType;
    }

    /**
     * Unlike the three-argument form, a cached type is returned as is, even if it was built with a
     * different parent or containment.
     */
    protected AtlasSnType makeSnType(String name, int id, boolean containment, AtlasSnType parentType, boolean parentContainer)
    {
        AtlasSnType snType = retrieveSnType(id);
        if (snType == null)
        {
            snType = new AtlasSnType(name, atNamespace, containment, id, parentType, parentContainer);
            storeSnType(id, snType);
        }
        return snType;
    }
    
    //  instance variable initialization
    protected void initTables()
    {
        // Only missing tables are created, and existing contents are kept. The static types and
        // icons tables may already have been built by another instance.
        if (atlasSnTypes == null) atlasSnTypes = new Hashtable();
        if (viewObjectEntries == null) viewObjectEntries = new Hashtable();
        if (atlasSnObjects == null) atlasSnObjects = new Hashtable();
        if (icons == null) icons = new Hashtable();
    }

    /**
     * atlasSnTypes and icons are static, so clearing them here clears them for every AtlasSnUtil
     * until some instance calls initTables again. m_cimObjectEntries is left alone. The event
     * manager and listener are shut down and dropped, so their initialize methods build new ones
     * afterwards.
     */
    protected void clearTables()
    {
        if (atlasSnObjects != null) {atlasSnObjects.clear(); atlasSnObjects = null; }
        if (atlasSnTypes != null) {atlasSnTypes.clear(); atlasSnTypes = null; }
        if (viewObjectEntries != null) {viewObjectEntries.clear(); viewObjectEntries = null; }
        if (icons != null) {icons.clear(); icons = null; }
        if (hsnEventManager != null) { hsnEventManager.shutdown(); hsnEventManager = null; }
        if (atNotifEventListener != null) { atNotifEventListener.shutdown(); atNotifEventListener = null; }
    }

    /**
     * Only the listener is shut down, and its reference is kept, so a later
     * initializeNotificationListener sees it as present and does not create another.
     */
    protected void shutdown()
    {
        if (atNotifEventListener != null) atNotifEventListener.shutdown();
    }
    
    /**
     * The AtlasSnObject is stored before the entry because storeObjectEntry updates the CIM table,
     * and that reads the entry's view through the AtlasSnObject table. In the other order the CIM
     * id would come out as "0".
     */
    protected ObjectEntry addObjectEntry(String name, AtlasSnType objectType, ObjectEntry parentEntry, Object viewObject)
    {
        ObjectEntry newEntry = new ObjectEntry(name, objectType, parentEntry);
        storeAtlasSnObject(newEntry, new AtlasSnObject(newEntry, viewObject, this));
        storeObjectEntry(name, newEntry);
        return newEntry;
    }
    
    /**
     * Depth-first removal: each child subtree is collected and removed before its parent, so the
     * parent is appended last. The children list is cleared so the AtlasSnObject no longer points
     * at removed entries.
     */
    private void deleteObjectEntry(ObjectEntry objectEntry, Vector objectList)        
    {
        if (objectEntry == null) return;
        AtlasSnObject snObject = getAtlasSnObject(objectEntry);
        if (snObject != null)
        {
            Vector childrenList = snObject.getChildrenList();
            if (childrenList != null)
            {
                Enumeration elements = childrenList.elements();
                while (elements.hasMoreElements())
                    deleteObjectEntry((ObjectEntry)elements.nextElement(), objectList);
                snObject.setChildrenList(null);
            }   
        }   
        objectList.addElement(objectEntry);
        removeObjectEntry(objectEntry);
    }

    /**
     * Removes the whole subtree from the caches, then deregisters every removed entry with the
     * event manager in one call. The event manager must already exist, so initializeEnvironment
     * must have run.
     */
    protected void deleteObjectEntry(ObjectEntry objectEntry)
    {
        if (objectEntry == null) return;
        Vector objectList = new Vector();
        deleteObjectEntry(objectEntry, objectList);
        hsnEventManager.deRegisterObjectEntries(objectList);
    }

    protected void deleteObjectEntry(Vector objectEntryList)
    {
        if (objectEntryList == null) return;
        Enumeration elements = objectEntryList.elements();
        while (elements.hasMoreElements())
            deleteObjectEntry((ObjectEntry)elements.nextElement());
    }

    /**
     * Empties the entry and AtlasSnObject tables but not the types, icons or CIM tables. It then
     * puts the root back so lookups by the bare prefix still resolve.
     */
    protected void resetObjectEntries()
    {
        if (atlasSnObjects != null) atlasSnObjects.clear();
        if (viewObjectEntries != null) viewObjectEntries.clear();
        addRootEntry(mwRootEntry);
    }
    
    protected void refreshCurrentView(ObjectEntry objectEntry)
    {
        // The selection is set first so that the refresh acts on this entry.
        shell.setTreeSelection(objectEntry);
        shell.refreshCurrentTreeSelection();
    }

    /**
     * For a segment anchor, the shared segment node's entry subtree is deleted, and the children
     * of every other anchor on that segment are cleared. The segment can then be rebuilt
     * consistently from any of its anchors. Finally this entry's own children are removed and its
     * AtlasSnObject is refreshed.
     */
    protected void refreshChildrenList(ObjectEntry objectEntry)
    {
        if (objectEntry == null) return;
        Object view = getViewObject(objectEntry);
        if ((view instanceof AtlasViewAnchor) && (((AtlasViewAnchor)view).getType() == AtlasDefs.SEGMENT_TYPE))
        {
            AtlasViewSegment segment = (AtlasViewSegment)((AtlasViewAnchor)view).getNode();
            if (segment != null)
            {
                // The anchors are copied because deleting the segment entry unlinks the node's
                // anchors through removeObjectEntry, which would change the list while it is being
                // walked.
                Vector anchors = (Vector)segment.getAnchors().clone();
                deleteObjectEntry(getObjectEntry(segment));
                Enumeration elements = anchors.elements(); 
                while (elements.hasMoreElements())
                {
                    ObjectEntry anchorEntry = getObjectEntry((AtlasViewAnchor)elements.nextElement());
                    // This entry is skipped here because its children are removed just below,
                    // after the loop.
                    if (!objectEntry.equals(anchorEntry))
                        removeChildren(anchorEntry);
                }
            }
        }   
        removeChildren(objectEntry);
        refreshAtlasSnObject(objectEntry);
    }

    /**
     * Deletes each child's subtree, including deregistration, and then clears the list. With no
     * list present it does nothing.
     */
    private void removeChildren(ObjectEntry objectEntry)
    {
        AtlasSnObject snObject = getAtlasSnObject(objectEntry);
        if (snObject == null) return;
        Vector childrenList = snObject.getChildrenList();
        if (childrenList != null)
        {
            Enumeration elements = childrenList.elements();
            while (elements.hasMoreElements())
                deleteObjectEntry((ObjectEntry)elements.nextElement());
        }
        else return;
        snObject.setChildrenList(null);
    }

    /**
     * Synchronized lookup keyed by the entry's name. It returns null for a null entry.
     */
    public synchronized AtlasSnObject getAtlasSnObject(ObjectEntry objectEntry)
    {
		if (objectEntry == null) return null;
        return retrieveAtlasSnObject(objectEntry.getName());
    } 

    /**
     * A failing refresh is reported to the console handler and not rethrown, so list callers go on
     * to the next entry.
     */
    protected void refreshAtlasSnObject(ObjectEntry objectEntry)
    {
        AtlasSnObject snObject = getAtlasSnObject(objectEntry);
        if (snObject == null) return;
        Object viewObject = snObject.getViewObject();
        try
        {
            snObject.refresh();
        }
        catch (Exception e)
        {
            AtlasSnStaticUtils.handleConsoleException(this, this, e, ManageWiseExceptionEvent.GENERAL);
        }
    }
    
    protected void refreshAtlasSnObject(Vector objectEntryList)
    {
        if (objectEntryList == null) return;
        Enumeration elements = objectEntryList.elements();
        while (elements.hasMoreElements())
            refreshAtlasSnObject((ObjectEntry)elements.nextElement());
    }
    
    /**
     * Finds an anchor's node: first the anchor's own link, then a cached entry keyed by the atlas
     * node id and the anchor's type. The node is fetched from the server when none is found, or
     * when the given AtlasSnObject is unresolved; the fetched node gets its own top-level entry.
     * The object is then marked resolved even if the fetch failed. Any node found is linked to the
     * anchor in both directions.
     */
    protected AtlasViewNode getNode(AtlasViewAnchor viewAnchor, AtlasSnObject snObject)
    {
        if (viewAnchor == null) return null;
        AtlasViewNode viewNode = viewAnchor.getNode();
        if (viewNode == null)
        {
            // The key is built with the anchor's type, so it matches a cached segment entry when
            // that type is SEGMENT_TYPE.
            ObjectEntry nodeEntry = getObjectEntry(Long.toString(viewAnchor.getAtlasNodeId()), 
                                                   Integer.toString(((AtlasViewAdapter)viewAnchor).getType()));
            viewNode = (AtlasViewNode)getViewObject(nodeEntry);
        }
        if ((viewNode == null) || ((snObject != null) && !snObject.isResolved()))
        {
       
            try
            {        
                // The fetch is limited by the role-service query set fixed in
                // initializeRoleService.
                viewNode = client.getNode(viewAnchor.getAtlasNodeId(), querySet);
                ObjectEntry objectEntry = makeObjectEntry(viewNode);
            }
            catch (Exception e)
            {
                AtlasSnStaticUtils.handleConsoleException(this, this, e, ManageWiseExceptionEvent.GENERAL);
            }
            if (snObject != null) snObject.setResolveStatus(true);
        }
        if (viewNode != null) 
        {
            viewAnchor.setNode(viewNode);
            viewNode.appendToAnchorList(viewAnchor);
        }
        return viewNode;
    }

    protected AtlasViewNode getNode(AtlasViewAnchor viewAnchor)
    {
        return getNode(viewAnchor, null);
    }

    /**
     * Anchors load their node's wallpaper, and other views load their own. When the fetch fails or
     * returns nothing, an empty wallpaper is stored, so later calls do not go back to the server
     * for this view.
     */
    protected AtlasViewWallpaper getWallpaper(AtlasViewAdapter viewAdapter)
    {
        if (viewAdapter == null) return null;
        AtlasViewWallpaper viewWallpaper = viewAdapter.getWallpaper();
        if (viewWallpaper == null) 
        {
            long objectId = 0;
            if (viewAdapter instanceof AtlasViewAnchor)
                objectId = ((AtlasViewAnchor)viewAdapter).getNodeId();
            else 
                objectId = viewAdapter.getObjectId();
            try
            {
                viewWallpaper = client.getWallpaper(objectId);
            }
            catch (Exception e)
            {
                AtlasSnStaticUtils.handleConsoleException(this, this, e, ManageWiseExceptionEvent.GENERAL);
            }
            if (viewWallpaper == null) viewWallpaper = new AtlasViewWallpaper();
            viewAdapter.setWallpaper(viewWallpaper);
        }
        return viewWallpaper;
    }


    /**
     * Uses the view's stored children unless that list is null or empty, or the entry is
     * unresolved. In that case the children are fetched by type: atlas to documents, document to
     * pages (ordered by sortPages), page to anchors, custom document to objects, and segment to
     * its own children. An anchor is first resolved to its node, and the result is stored on the
     * anchor. Any failure is reported and rethrown as LinkedRuntimeException.
     */
    protected Vector getChildrenList(Object viewObject)
    {
        Vector childrenList = null;
        try
        {
            if (viewObject instanceof AtlasViewAdapter)
            {
                AtlasViewAdapter viewAdapter = (AtlasViewAdapter)viewObject;
                childrenList = viewAdapter.getChildrenList();
                AtlasSnObject snObject = getAtlasSnObject(getObjectEntry(viewObject));
                if ((childrenList == null) || (childrenList.size() == 0) || (!snObject.isResolved()))
                {
                    Object parentObject = null;
                    if (viewObject instanceof AtlasViewAnchor)
                        parentObject = getNode((AtlasViewAnchor)viewObject, snObject);
                    else 
                        parentObject = viewObject;
                    long objectId = ((AtlasViewAdapter)parentObject).getObjectId();
                    if (parentObject instanceof AtlasViewAtlas)
                        childrenList = AtlasSnStaticUtils.sort(client.getDocumentList());
                    else 
                        if (parentObject instanceof AtlasViewDoc)
                            childrenList = AtlasSnStaticUtils.sortPages(client.getPageList(objectId));
                        else 
                            if (parentObject instanceof AtlasViewPage)
                                childrenList = AtlasSnStaticUtils.sort(client.getAnchorList(objectId));
			else if (parentObject instanceof AtlasViewCustomDoc)
			    childrenList = AtlasSnStaticUtils.sort(client.getObjectList(objectId));
			else if (parentObject instanceof AtlasViewSegment)
			    childrenList = AtlasSnStaticUtils.sort(((AtlasViewSegment)parentObject).getChildrenList());
                        ((AtlasViewAdapter)viewObject).setChildrenList(childrenList);
                }
            }
        }
        catch (Exception e)
        {
	    AtlasSnStaticUtils.handleConsoleException(this, this, e, ManageWiseExceptionEvent.GENERAL);
	    String error = AtlasHelper.getResourceString(new String("GetChildrenFailedError"));
	    throw new LinkedRuntimeException(error, e);
        }

        return childrenList;
    }
    
    /**
     * Uses the AtlasSnObject's existing enumeration unless there is none or the object is
     * unresolved. In that case the child entries are rebuilt and the new ones are registered with
     * the event manager. An entry with no AtlasSnObject gives null.
     */
    private AtlasSnEnumeration getAtlasSnEnumeration(ObjectEntry objectEntry)
    {
        AtlasSnEnumeration childrenEnumeration = null;
        AtlasSnObject snObject = getAtlasSnObject(objectEntry);
        if (snObject != null)
        {
            childrenEnumeration = snObject.getChildrenEnumeration();
            if ((childrenEnumeration == null) || (!snObject.isResolved()))
            {    
                snObject.setChildrenList(makeChildObjectEntries(objectEntry));
                childrenEnumeration = snObject.getChildrenEnumeration();
                if(childrenEnumeration != null)
                   hsnEventManager.registerObjectEntries(childrenEnumeration);
            }
        }
        return childrenEnumeration;
    }
    
    /**
     * Adds new child views under a parent. Each child gets a fresh entry. Anchors are attached to
     * the page, or to the segment node as a computer, instead of to the view's children list.
     * Other children are appended to that list. All new entries are registered with the event
     * manager, then those already in the AtlasSnObject's children are dropped before the rest are
     * added, so no entry appears twice.
     */
    protected void insertIntoChildrenList(Object viewObject, Vector childrenList)
    {
        if ((viewObject instanceof AtlasViewAdapter) && (childrenList != null))
        {
            Vector viewChildren = ((AtlasViewAdapter)viewObject).getChildrenList();
            if (viewChildren == null)
            {
                viewChildren = new Vector();
                ((AtlasViewAdapter)viewObject).setChildrenList(viewChildren);
            }
            ObjectEntry parentEntry = getObjectEntry(viewObject);
            Enumeration elements = childrenList.elements();
            Vector entryList = new Vector();               
            while(elements.hasMoreElements())
            {
                Object child = elements.nextElement();
                entryList.addElement(makeObjectEntry(child, parentEntry));
                if (child instanceof AtlasViewAnchor)
                {
                    if (viewObject instanceof AtlasViewPage)
                        ((AtlasViewPage)viewObject).addAnchor((AtlasViewAnchor)child);
                    else if ((viewObject instanceof AtlasViewAnchor) && (((AtlasViewAdapter)viewObject).getType() == AtlasDefs.SEGMENT_TYPE))
                        ((AtlasViewSegment)getNode((AtlasViewAnchor)viewObject)).addComputer((AtlasViewAnchor)child);
                }
                else
                    viewChildren.addElement(child);
            }
            AtlasSnObject snObject = getAtlasSnObject(parentEntry);
            if(snObject != null)
            {
               hsnEventManager.registerObjectEntries(entryList);
               int entryCount = entryList.size();
               Vector objectEntryList = snObject.getChildrenList();
               if(objectEntryList != null)
               {
                  // The loop runs from the end so that removeElementAt does not shift positions
                  // that have not yet been checked.
                  for(int i=(entryCount-1); i >= 0; i--)
                  {
                     if(objectEntryList.contains((ObjectEntry)entryList.elementAt(i)))
                        entryList.removeElementAt(i);
                  }
               }
               snObject.addChildrenEntries(entryList);
            }
        }
    }

    /**
     * The reverse of insertIntoChildrenList. A page first drops the links that refer to the anchor
     * and then the anchor itself. A segment anchor's node drops it as a computer. The child is
     * removed from the view list in every case, and its entry, which may be null, is taken off the
     * AtlasSnObject's children. The entries stay in the caches.
     */
    protected void removeFromChildrenList(Object viewObject, Vector children)
    {
        if ((viewObject instanceof AtlasViewAdapter) && (children != null))
        {
            Vector viewChildren = ((AtlasViewAdapter)viewObject).getChildrenList();
            if (viewChildren == null) return;
            ObjectEntry parentEntry = getObjectEntry(viewObject);
            Vector entryList = new Vector();
            Enumeration elements = children.elements();
            while(elements.hasMoreElements())
            {
                Object child = elements.nextElement();
                if (child instanceof AtlasViewAnchor)
                {
                    if (viewObject instanceof AtlasViewPage)
                    {
                        ((AtlasViewPage)viewObject).removeLinkReferences((AtlasViewAnchor)child);
                        ((AtlasViewPage)viewObject).removeAnchor((AtlasViewAnchor)child);
                    }
                    else if ((viewObject instanceof AtlasViewAnchor) && (((AtlasViewAdapter)viewObject).getType() == AtlasDefs.SEGMENT_TYPE))
                        ((AtlasViewSegment)getNode((AtlasViewAnchor)viewObject)).removeComputer((AtlasViewAnchor)child);
                }
                viewChildren.removeElement(child);
                entryList.addElement(getObjectEntry(child));
            }
            AtlasSnObject snObject = getAtlasSnObject(parentEntry);
            if (snObject != null)
               snObject.removeChildrenEntries(entryList);
        }
    }   
    

    /**
     * Ignored while the static icon table is null, that is before initTables or after clearTables.
     */
    protected static void storeIcon(String typeName, Icon icon)
    {
        if (icons != null)
            icons.put(typeName, icon);
    }

    protected static Icon retrieveIcon(String typeName)
    {
        if (typeName == null) return null;
        if (icons != null)
            return ((Icon)icons.get(typeName));
        else
            return null;
    }

    /**
     * The id is boxed as an Integer key, so retrieveSnType must box the same id to find it.
     * Nothing is stored while the table is null.
     */
    protected void storeSnType(int id, AtlasSnType snType)
    {
        if (atlasSnTypes != null)
            atlasSnTypes.put(new Integer(id), snType);
    }


    protected AtlasSnType retrieveSnType(int id)
    {
        if (atlasSnTypes != null)
            return (AtlasSnType)atlasSnTypes.get(new Integer(id));
        else 
            return null;
    }


    /**
     * Also adds the entry to the CIM table, but only under a CIM id that already has a list there.
     */
    protected void storeObjectEntry(String name, ObjectEntry objectEntry)
    {
        if (viewObjectEntries != null)
            viewObjectEntries.put(name, objectEntry);
	resetCIMObjectEntry(objectEntry);
    }

    public ObjectEntry retrieveObjectEntry(String name)
    {
        if (name == null) return null;
        ObjectEntry objectEntry = null;
        if (viewObjectEntries != null)
        {
            objectEntry = (ObjectEntry)viewObjectEntries.get(name);
            if (objectEntry != null) return objectEntry;
        }
        return null;
    }

    /**
     * Parses the id from the second "+" token, asks the server for the document that holds that
     * anchor, and builds the entry chain down to the computer. Any failure is printed and gives
     * null.
     */
    public ObjectEntry getDataAndCreateObjectEntry(String id) {
        try {
            long objectId = getObjectId(id);
            AtlasViewAdapter atlasViewAdapter = client.getDataForAnchor(objectId);          
            if (atlasViewAdapter != null)
                return  getObjectEntryForCrossNameSpace(atlasViewAdapter);
            else 
                return null;            
        }
        catch (Exception e) {
            e.printStackTrace();
            
        }
        return null;
        
    }
    
    /**
     * Marks the parent's AtlasSnObject unresolved, so its next enumeration fetches again, and
     * builds a fresh entry for the segment anchor under that parent. It returns null when the
     * anchor, its parent entry or the parent's AtlasSnObject is missing.
     */
    public ObjectEntry getObjectEntryForBoundSegment(AtlasViewAnchor viewAnchor) {
           
        if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
	    AtlasSn.AtlasTracer.out(Tracer.DEBUG10,"AtlasSnObject.getObjectEntryForBoundSegment() " + "for segment:"+ 
            ((AtlasViewAdapter)viewAnchor).getName() + " id:"+ ((AtlasViewAdapter)viewAnchor).getObjectId() );
        if(viewAnchor != null) {              
            ObjectEntry parentEntry = getParentEntry((AtlasViewAdapter)viewAnchor);
            if(parentEntry != null) {
                AtlasSnObject snObject=getAtlasSnObject(parentEntry);   
                if (snObject != null) 
                {    
                                    
                           snObject.setResolveStatus(false);
                           ObjectEntry objectEntry = makeObjectEntry(viewAnchor, parentEntry);
                           if(objectEntry != null)
                               return objectEntry; 
                           
                           if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
			       AtlasSn.AtlasTracer.out(Tracer.DEBUG10," Segment Entry is null for:"+ 
                                ((AtlasViewAdapter)viewAnchor).getName());                                                  
                                                        
                    }  
            } else if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
		AtlasSn.AtlasTracer.out(Tracer.DEBUG10," Cannot create object entry as Parent is also null for:"+ 
                                ((AtlasViewAdapter)viewAnchor).getName());                                  
                                                        
                }
        
        return null;       
        
        
    }
    /**
     * Expects the server result to be an AtlasViewDoc whose first page's first anchor is either a
     * segment anchor or a computer anchor. Entries are reused where cached; otherwise they are
     * made under the parent found for them, and each new one is marked unresolved. The result is
     * the computer's entry, or null when a link in the chain has no parent entry. Exceptions are
     * printed and rethrown.
     */
    private ObjectEntry getObjectEntryForCrossNameSpace(AtlasViewAdapter iconObject) throws Exception {
        try   {
        
            if (iconObject != null)
            {                  
              // entries are built down the path document -> page -> segment -> computer
              String entryName= makeObjectEntryName(iconObject);                         
              AtlasViewDoc viewDoc= (AtlasViewDoc) iconObject;
              Vector pageList=viewDoc.getPageList();
              AtlasViewPage page= (AtlasViewPage) pageList.elementAt(0);
              if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
	          AtlasSn.AtlasTracer.out(Tracer.DEBUG10,"  Page Name -----> " + page.getName());                                  
                                                        
              //create the page entry
              String pageEntryName = makeObjectEntryName(page);
              // create a segment object
              Vector anchorList = page.getAnchorList();
              AtlasViewAnchor  viewAnchor = (AtlasViewAnchor) anchorList.elementAt(0);
              if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
  			      AtlasSn.AtlasTracer.out(Tracer.DEBUG10," Segment Name -----> " + viewAnchor.getName());                                  
                                                        
              String segmentEntryName = null;
              String computerEntryName = null;
              AtlasViewAdapter computerAnchor= null;
              // An anchor linked to a node is taken as the segment, and its first computer is used
              // below. An unlinked anchor is itself the computer.
              if (viewAnchor.getNode() != null) {
                    segmentEntryName=makeObjectEntryName(viewAnchor);
              } else {
                    computerEntryName=makeObjectEntryName(viewAnchor);
                    computerAnchor= viewAnchor;
              }
              // check if a computer anchor exists;                 
              if (computerAnchor == null ) {
                  Vector computerList = (( AtlasViewSegment) viewAnchor.getNode()).getComputerList();                      
                  if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
    	              AtlasSn.AtlasTracer.out(Tracer.DEBUG10," ComputerList Size -----> " + computerList.size());                                  
                                                        
                  computerAnchor = (AtlasViewAnchor) computerList.elementAt(0);
                  computerEntryName = makeObjectEntryName(computerAnchor);
              }
              if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
	          AtlasSn.AtlasTracer.out(Tracer.DEBUG10," Computer Name -----> " + computerAnchor.getName());                                  
                                                       
             
              ObjectEntry objectEntry = (ObjectEntry) viewObjectEntries.get(entryName);
              if(objectEntry == null){
                    ObjectEntry parentEntry = getParentEntry(iconObject);
                    if(parentEntry == null)  {
                        if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
			    AtlasSn.AtlasTracer.out(Tracer.DEBUG10," Parent Entry is null something is really wrong");
                        // A document whose parent entry cannot be found is put under the domain
                        // entry.
                        parentEntry=mwDomain;
                    }
                    objectEntry= makeObjectEntry(iconObject, parentEntry);      
                    AtlasSnObject snObject=getAtlasSnObject(objectEntry);
                    if (snObject != null)
                        snObject.setResolveStatus(false);
                    else   if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
                        AtlasSn.AtlasTracer.out(Tracer.DEBUG10, " The Sn Object is missing .....");
                }
                            
                //now for page
                ObjectEntry pageEntry= (ObjectEntry) viewObjectEntries.get(pageEntryName);
                // Holds the entry under which the next level is built. It becomes the page entry
                // when that exists or is made. It stays null when the page's parent is missing,
                // and the segment step below replaces it in any case.
                ObjectEntry parentEntry;
                if(pageEntry == null){
                    parentEntry = getParentEntry(page);
                    if(parentEntry == null)  {
                    } else {
                    pageEntry= makeObjectEntry(page, parentEntry);
                    AtlasSnObject snObject= getAtlasSnObject(pageEntry);
                    if (snObject != null)
                        snObject.setResolveStatus(false);
                        else 
                            if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
   	                        AtlasSn.AtlasTracer.out(Tracer.DEBUG10, " The Sn Object is missing .....");
                 	parentEntry=pageEntry;
                    }                   
                } else {
                    parentEntry=pageEntry;
                }
                  
                if (segmentEntryName != null ) {
                    if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
	 	        AtlasSn.AtlasTracer.out(Tracer.DEBUG10," SegmentEntryName ------- "+ segmentEntryName);
                    ObjectEntry segmentEntry= (ObjectEntry) viewObjectEntries.get(segmentEntryName);
                    if(segmentEntry == null) {
                        // The segment's parent is found from its container id, tried first as a
                        // page and then as a segment.
                        parentEntry = getParentEntry(viewAnchor);
                        if(parentEntry == null){   
                        if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))  
                            AtlasSn.AtlasTracer.out(Tracer.DEBUG10,"The parentEntry for the segment is null");
                        } else {
                        segmentEntry=makeObjectEntry(viewAnchor, parentEntry);   
                        AtlasSnObject snObject= getAtlasSnObject(segmentEntry);
                        if (snObject != null)
                            snObject.setResolveStatus(false);
                        else 
                            if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
   	                        AtlasSn.AtlasTracer.out(Tracer.DEBUG10, " The Sn Object is missing .....");
		        
                 	parentEntry=segmentEntry;
                        if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10)) {
			    AtlasSn.AtlasTracer.out(Tracer.DEBUG10," Segment Entry Name -----> " + segmentEntry +segmentEntry.getName());                                   
AtlasSn.AtlasTracer.out(Tracer.DEBUG10," The ObjectId of the segment .." + viewAnchor.getNodeId());
AtlasSn.AtlasTracer.out(Tracer.DEBUG10," The ObjectId of the parent of Segment ...." + viewAnchor.getContainerId());
			}
			}
                    } else {                       
                        parentEntry=segmentEntry;
                    }
                    
                }
                // A cached computer entry is returned as it is. Otherwise a new one is made under
                // the page or segment entry chosen above.
                if (computerEntryName != null) {
                    ObjectEntry computerEntry= (ObjectEntry) viewObjectEntries.get(computerEntryName);
                    if (computerEntry != null) {
                        return computerEntry;
                    } else {
                        if (parentEntry != null) {
                            computerEntry=  makeObjectEntry(computerAnchor, parentEntry);
        		    if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
	                        AtlasSn.AtlasTracer.out(Tracer.DEBUG10," ComputerAnchor entryName " + computerEntry.getName());                                  
		         
		            return computerEntry;
                        } else {
                            if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
		                AtlasSn.AtlasTracer.out(Tracer.DEBUG10," The parentEntry for the computer is null");
                        }
                    }
                }
            }
            return null;
        }
        catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        
    }
    
    
    /**
     * Same chain as getDataAndCreateObjectEntry, starting from the server's lookup of the NDS
     * name. Here failures are rethrown instead of returning null.
     */
    public ObjectEntry getObjectEntryForNDSName(String nodeName) throws Exception {
        try   {
            AtlasViewAdapter atlasViewAdapter = client.getDataForNDSName(nodeName);       
            if (atlasViewAdapter != null) 
                return  getObjectEntryForCrossNameSpace(atlasViewAdapter);            
        }
        catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return null;
        
    }
    
    /**
     * Same chain, starting from a CIM logical element id, with failures rethrown.
     */
    protected ObjectEntry getObjectEntryForLogicalElementId(long logElementId) throws Exception{
        try   {
            AtlasViewAdapter atlasViewAdapter = client.getDataForLogicalElement(logElementId);       
            if (atlasViewAdapter != null) 
                return  getObjectEntryForCrossNameSpace(atlasViewAdapter);            
        }
        catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return null;
        
    }
    
    /**
     * Keyed by entry name. Nothing is stored when the table or the entry is null.
     */
    protected void storeAtlasSnObject(ObjectEntry objectEntry, AtlasSnObject snObject)
    {
        if ((atlasSnObjects != null) && (objectEntry != null))
            atlasSnObjects.put(objectEntry.getName(), snObject);
        
    }

    protected AtlasSnObject retrieveAtlasSnObject(ObjectEntry objectEntry)
    {
        if (objectEntry == null) return null;
        if (atlasSnObjects != null)
            return (AtlasSnObject)atlasSnObjects.get(objectEntry.getName());
        else
            return null;
    }
    
    protected AtlasSnObject retrieveAtlasSnObject(String name)
    {
       if(name == null) return null;
       if (atlasSnObjects != null)
            return (AtlasSnObject)atlasSnObjects.get(name);
        else
            return null;
    }

    /**
     * Undoes the links around an entry before dropping it. An anchor is detached from its node,
     * and a segment left with no anchors has its own entry removed as well. A node detaches all of
     * its anchors, working on a copy because removeAnchor changes the list. The view is read first
     * and the AtlasSnObject is removed last, since both the view lookup and the CIM id go through
     * the AtlasSnObject table.
     */
    protected void removeObjectEntry(ObjectEntry objectEntry)
    {
        if (objectEntry == null) return;
        String name = objectEntry.getName();
        
        Object viewObject = getViewObject(objectEntry);
        if (viewObject instanceof AtlasViewAnchor)
        {
            AtlasViewAnchor viewAnchor = (AtlasViewAnchor)viewObject;
            AtlasViewNode viewNode = viewAnchor.getNode();
            if (viewNode != null) 
            {
                viewNode.removeAnchor(viewAnchor);
                viewAnchor.setNode(null);
                if ((viewNode instanceof AtlasViewSegment) && (viewNode.getAnchorCount() == 0))
                    { 
                        removeObjectEntry(getObjectEntry(viewNode)); 
                    }
            }
        }
        else 
        if (viewObject instanceof AtlasViewNode)
        {
            AtlasViewNode viewNode = (AtlasViewNode)viewObject;
            Enumeration elements = ((Vector)(viewNode.getAnchors().clone())).elements();
            while (elements.hasMoreElements())
            {
                AtlasViewAnchor viewAnchor = (AtlasViewAnchor)elements.nextElement();
                viewAnchor.setNode(null);
                viewNode.removeAnchor(viewAnchor);
            }
        }
        if (viewObjectEntries != null)
            viewObjectEntries.remove(name);
	if (m_cimObjectEntries != null)
	    removeCIMObjectEntry(objectEntry);
        if (atlasSnObjects != null)
            atlasSnObjects.remove(name);
        viewObject = null;
        objectEntry = null;
    }
   
    /**
     * Removes each entry in array order. A segment may already have gone with its last anchor;
     * removing it again finds nothing and returns early.
     */
    protected void removeObjectEntry(ObjectEntry[] objectEntryList)
    {
        if (objectEntryList == null) return;
        for (int i = 0; i < objectEntryList.length; i++)
            removeObjectEntry(objectEntryList[i]);
    }    

    /**
     * Always true, so initializeNotificationListener always creates the listener.
     */
    protected boolean isNotificationEnabled()
    {        
        return true;
    }

    /**
     * The order matters. The domain comes first because the event manager is named after it. The
     * role service must exist before the server name and client are looked up through it. The
     * server step may clear the tables, drop the client, and shut down the event manager and
     * listener, so those are created again only after it. The prefix and the root entry are set
     * last.
     */
    protected void initializeEnvironment(ObjectEntry objectEntry) throws AtlasException
    {
    
        initializeDomainEntry(objectEntry);
        initializeRoleService(objectEntry);
        initializeServerName(objectEntry);
        initializeClient(objectEntry);   
        initializeUndoService();
        initializeNotificationListener();
        initializeHsnEventManager();
        atlasNamePrefix = objectEntry.getName();
        atNamespace.storeAtlasSnUtil(objectEntry.getName(), this);
        if (objectEntry.getObjectType().getName().equals(AtlasSnUtil.DOMAIN_OBJECT_TYPE))
        { 
            mwRootEntry = objectEntry;
            // The root is added only once, so calling this again for the same entry keeps the
            // cached entries.
            if (retrieveObjectEntry(objectEntry.getName()) == null)
                addRootEntry(objectEntry);
        }

    }

    /**
     * Climbs from the given entry to the first entry whose type is Domain. When no such ancestor
     * exists, the walk reaches a null parent and the NullPointerException is reported as fatal and
     * rethrown as AtlasException. mwDomain is then null, so a later call tries again.
     */
    private void initializeDomainEntry(ObjectEntry objectEntry) throws AtlasException
    {
    	if (mwDomain != null) return;
    	
    	mwDomain = objectEntry;
    	try
    	{
	        while(!mwDomain.getObjectType().getName().equals(AtlasSnUtil.DOMAIN_OBJECT_TYPE))
	            mwDomain = mwDomain.getParent();
    	}
    	catch (NullPointerException e)
	{
        	if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
			AtlasSn.AtlasTracer.out(Tracer.DEBUG10, "AtlasSnUtil: Can't find ManageWise domain");
		AtlasSnStaticUtils.handleConsoleException(this, this, e, ManageWiseExceptionEvent.FATAL);
		throw new AtlasException("AtlasSnUtil: Can't find ManageWise domain", e);	
    	}
    }

    /**
     * The singleton and the query set for this entry's scope are obtained only once. Failures are
     * reported as fatal and raised as AtlasException with a resource message.
     */
    private void initializeRoleService(ObjectEntry objectEntry) throws AtlasException
    {
        if (roleService != null) return;
        try
        {
            roleService = RoleService.getInstance();
            querySet = roleService.getCurrentScope(objectEntry.getFullName());
        }
        catch (Exception e)
        {
            if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
		    AtlasSn.AtlasTracer.out(Tracer.DEBUG10, "AtlasSnExtend: RoleService did not initialize");
	    AtlasSnStaticUtils.handleConsoleException(this, this, e, ManageWiseExceptionEvent.FATAL);
            throw new AtlasException(AtlasHelper.getResourceString(new String("AtlasManagerRBSError")), e);
        }
    }
    
    private void initializeServerName(ObjectEntry objectEntry) throws AtlasException
    {
        /*Server Determination:
          First use the configured IP address property.
          If it is not there then obtain the DNS server name,
          if that is not there obtain the server IP address.
        */
	if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
	   AtlasSn.AtlasTracer.out(Tracer.DEBUG10,"AtlasSnUtil.initializeServerName() Fullname: " + objectEntry.getFullName());

        // A configured address always resets the tables and drops the client, on every call. With
        // role-service names, the reset happens only when the first name differs from the current
        // one. For example, the first call with "hostA" resets, and a later call with "hostA"
        // keeps the client and caches. Neither a DNS name nor an IP address ends in
        // AtlasException.
        String ipAddress = readIPAddressProperty();
        if (ipAddress != null)
        {
	   if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
	      AtlasSn.AtlasTracer.out(Tracer.DEBUG10,"AtlasSnUtil.initializeServerName() using AtlasManagerIPAddress from atlas.properties: "+ipAddress);
	  
            clearTables();
            initTables();

	    client = null;
	    mwServerName = ipAddress;
        }
        else
        {
            Vector mwList = roleService.getDNSNames(objectEntry.getFullName());
            if (mwList == null || mwList.isEmpty()) 
            {
	    	if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
			AtlasSn.AtlasTracer.out(Tracer.DEBUG10,"AtlasSnUtil.initializeServerName() Did not receive DNS Name, trying IP Address");
	    
	    	mwList = roleService.getIPAddresses(objectEntry.getFullName());
            	if (mwList == null || mwList.isEmpty())
		      {
	        	if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
				AtlasSn.AtlasTracer.out(Tracer.DEBUG10,"AtlasSnUtil: Server not found");
            	throw new AtlasException("AtlasSnUtil: Server not found");
		      }
            }

            String mwServer = (String)mwList.firstElement();
            if (!mwServer.equals(mwServerName) )
            {
            	clearTables();
            	initTables();

	    	client = null;
	    	mwServerName = mwServer;
            }
	    if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
		AtlasSn.AtlasTracer.out(Tracer.DEBUG10,"AtlasSnUtil.initializeServerName() mwServerName=" + mwServerName);

        }
    }

    /**
     * Does nothing while a client exists, so a new one is built only after initializeServerName
     * has dropped it. The addresses come from the IPAddress property or the role service. The
     * domain name comes from the DomainName property or the RBS context; a failed context lookup
     * is reported, and the client is then built with a null domain name.
     */
    private void initializeClient(ObjectEntry objectEntry) throws AtlasException
    {
        if (client != null) return;

        Vector addresses = null;
        String ip = readIPAddressProperty();
	if (ip == null)
		addresses = getIPAddress(objectEntry);
	else
	{
		addresses = new Vector(1);
		addresses.addElement(ip);
	}

        String domainName = readDomainName();
        if (domainName == null)
        {
            try
            {
                domainName = roleService.findRBSContext(objectEntry);
            }
            catch (Exception e)
            {
                AtlasSnStaticUtils.handleConsoleException(this, this, e, ManageWiseExceptionEvent.GENERAL);
            }
        }

        try
        {
	    client = new Client(addresses, domainName);
        }
        catch (Exception e)
        {
            if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
	    {
		AtlasSn.AtlasTracer.out(Tracer.DEBUG10, "AtlasSnUtil: Client did not initialize");
		AtlasSn.AtlasTracer.out(Tracer.DEBUG10, e.getMessage());
	    }
            AtlasSnStaticUtils.handleConsoleException(this, this, e, ManageWiseExceptionEvent.FATAL);
            // The message names the first address tried, so the address list must not be empty.
            throw new AtlasException(AtlasHelper.getResourceString("AtlasManagerConnectError") + addresses.firstElement(), e);

        }
    }

    private String readIPAddressProperty()
    {
	return AtlasHelper.getProperty("IPAddress");
    }

    private String readDomainName()
    {
        return AtlasHelper.getProperty("DomainName");
    }

    /**
     * Created once per instance. A failure to build it is fatal and raised as AtlasException.
     */
    private void initializeNotificationListener() throws AtlasException
    {
        if (atNotifEventListener != null) return;
    	if (isNotificationEnabled())
        {
            try
            {
	        	atNotifEventListener = new AtlasSnNotificationEventListener(this);
        		if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
				AtlasSn.AtlasTracer.out(Tracer.DEBUG10, "AtlasSnUtil: Notification Listener initialized");
            	return;
            }
            catch (Exception e)
            {
        		if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
				AtlasSn.AtlasTracer.out(Tracer.DEBUG10, "AtlasSnUtil: Notification Listener did not intialize");
            	AtlasSnStaticUtils.handleConsoleException(this, this, e, ManageWiseExceptionEvent.FATAL);
        	throw new AtlasException("AtlasSnUtil: Notification Listener did not intialize", e);
            }
        }
    }
    
    /**
     * Builds the shared static engine once. A failure is reported and gives false, which
     * initializeEnvironment does not check, so setup continues without an undo engine.
     */
    private boolean initializeUndoService()
    {
        if (undoEngine != null) return true;
        try
        {
            undoEngine = new AtlasUndoEngine(atNamespace, 30);
            return true;
        }
        catch (Exception e)
        {
            if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
			AtlasSn.AtlasTracer.out(Tracer.DEBUG10, "AtlasSnExtend: UndoService did not intialize");
	    AtlasSnStaticUtils.handleConsoleException(this, this, e, ManageWiseExceptionEvent.FATAL);
            return false;
        }
    }

    /**
     * Needs mwDomain to be set, so it runs after initializeDomainEntry. The result of initialize
     * is returned but not checked by initializeEnvironment.
     */
    private boolean initializeHsnEventManager()
    {
        if (hsnEventManager != null) return true;
        hsnEventManager = new AtlasSnHsnEventManager(this, mwDomain.getName(), atNamespace);
        return  hsnEventManager.initialize();
    }

    /**
     * Asks the role service which of the MAPS_TASKSUITE tasks are active for the domain in the
     * "ZFS Maps" suite, and keeps the answer in activeTasks for doSaveCheck. An RbsException is
     * printed and gives null.
     */
    public Vector getActiveTaskList()
    {
        RoleService roleService = RoleService.getInstance();
        Vector tasks = new Vector();
        for(int i=0; i < AtlasSnDefs.MAPS_TASKSUITE.length; i++)
            tasks.addElement(AtlasSnDefs.MAPS_TASKSUITE[i]);
        String fullName = null;
        try
        {
            fullName = mwDomain.getFullName();
            activeTasks = roleService.getActiveTasks(fullName , "ZFS Maps", tasks);
	    // When no tasks come back, both branches return null; this check only adds the trace line.
	    if (!(activeTasks != null) && (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10)))
	    {
                    AtlasSn.AtlasTracer.out(Tracer.DEBUG10,"No Task Found");
                    return null;
            }
            return activeTasks;
        }
        catch(RbsException rbsEx)
        {
            if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
		    AtlasSn.AtlasTracer.out(Tracer.DEBUG10,"AtlasMenu: getActiveTaskList, Rbs Exception Thrown");
            rbsEx.printStackTrace();
        }
        return null;
    }

    public static AtlasUndoEngine getUndoEngine()
    {
        return undoEngine;
    }

    /**
     * The root's view is an AtlasViewAtlas, whose key is the bare prefix, so when the prefix is
     * the root's name the root is found by makeObjectEntryName and by its own name.
     */
    private void addRootEntry(ObjectEntry objectEntry)
    {
        storeObjectEntry(objectEntry.getName(), objectEntry);
        storeAtlasSnObject(objectEntry, new AtlasSnObject(objectEntry, new AtlasViewAtlas(0), this));
    }

    /**
     * Uses the role service's IP addresses. When it returns null, the first DNS name is resolved
     * through InetAddress and its address is returned as a single element. An unknown host is
     * reported and null is returned. An empty list is returned as it is.
     */
    private Vector getIPAddress(ObjectEntry objectEntry)
    {
	Vector ipAddresses = roleService.getIPAddresses(objectEntry.getFullName());
	if (ipAddresses == null)
	{
	    if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
		AtlasSn.AtlasTracer.out(Tracer.DEBUG10, " no IP address found " + " trying to locate the DNS name");
	    try
	    {
		InetAddress addr = InetAddress.getByName((String)roleService.getDNSNames(objectEntry.getFullName()).firstElement());
		Vector addressList = new Vector(1);
		addressList.addElement(addr.getHostAddress());
		return addressList;
	    }
	    catch (UnknownHostException e)
	    {
		AtlasSnStaticUtils.handleConsoleException(this, this, e, ManageWiseExceptionEvent.GENERAL);
	    }
	}
	else 
	{
	    for(int i = 0; i != ipAddresses.size(); i++)
		{
		if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
			AtlasSn.AtlasTracer.out(Tracer.DEBUG10, "roleService.getIPAddresses found:"+ ipAddresses.elementAt(i));
		}
	}
	return ipAddresses;
    }
    
    /**
     * For each MwObject, reads its OID attribute as a long and keeps the first anchor whose
     * logical element id matches it. Objects with no match are skipped, and the result follows the
     * order of the first list. For example, OIDs 5 and 9 against anchors with ids 9 and 5 give
     * [anchor 5, anchor 9]. An RbsException gives null.
     */
    private Vector getViewAtlasComputer(Vector list, Vector objectVector)
    {
        try
        { 

            if((list == null) || (objectVector == null)) return null;
            Vector cvRetList = new Vector(list.size());
        
            MwObject cObj;
            int listLen = list.size();            
            int vobjLen = objectVector.size();
            AtlasViewAnchor anchor    = null;
          
            for(int i=0; i < listLen; i++)
            {
                cObj       = (MwObject)list.elementAt( i );            
                ParserAttribute attr = cObj.get("OID");
                Long id        = new Long(attr.get()); // CIM object id
                long cimObjId  = id.longValue();
               
                for(int j=0; j < vobjLen; j++)
                {
                    anchor = (AtlasViewAnchor)objectVector.elementAt(j);
                    if((anchor.getLogicalElementId()) == cimObjId)
                    {
                        cvRetList.addElement(anchor);
                        break;
                    }
                }
          
            }
            return cvRetList;
        }
        catch(RbsException rbsEx)
        {
            if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
			AtlasSn.AtlasTracer.out(Tracer.DEBUG10,"AtlasCmdServerObj : Rbs Exception Thrown in getViewAtlasComputer()");
            AtlasSnStaticUtils.handleConsoleException(this, this, rbsEx, ManageWiseExceptionEvent.GENERAL);
			return null;
        }
        
    }
    
    /**
     * A server failure is reported and gives null.
     */
    public SNMPAttributes getGlobalSNMPAttributes()
    {
      
        try
        {
			return this.getClient().getGlobalSNMPAttributes();
        }
        catch(Exception e)
        {
			AtlasSnStaticUtils.handleConsoleException(this, this, e, ManageWiseExceptionEvent.GENERAL);
			return null;
        }
    }

    /**
     * An anchor's container id is tried first as a page key and then as a segment key. For
     * example, id 12 looks up prefix+"+12+"+PAGE_TYPE and then prefix+"+12+"+SEGMENT_TYPE. A
     * page's parent is looked up by its parent id with DOC_TYPE. A document's key is built from
     * the prefix.
     */
    protected ObjectEntry getParentEntry(AtlasViewAdapter viewAdapter)
    {
        ObjectEntry parentEntry = null;
        long parentId = 0;
        String parentName = null;
        if (viewAdapter instanceof AtlasViewAnchor)
        {
            parentId = ((AtlasViewAnchor)viewAdapter).getContainerId();
            parentName = Long.toString(parentId) + "+";
            parentEntry = retrieveObjectEntry(makeObjectEntryName(parentName + Integer.toString(AtlasDefs.PAGE_TYPE)));
            if (parentEntry != null)
                return parentEntry;
            parentName = parentName + Integer.toString(AtlasDefs.SEGMENT_TYPE);
        }
        else 
        if (viewAdapter instanceof AtlasViewDoc)
            parentName = atlasNamePrefix;
        else 
        if (viewAdapter instanceof AtlasViewPage)
        {
            parentId = ((AtlasViewPage)viewAdapter).getParentId();
            parentName = Long.toString(parentId) + "+" + Integer.toString(AtlasDefs.DOC_TYPE);
        }
        return retrieveObjectEntry(makeObjectEntryName(parentName));
    }

    /**
     * Does nothing unless "Save" is among the active tasks, so getActiveTaskList must have filled
     * activeTasks first. When the AtlasSnObject has pending saves, the user is asked. Accepting
     * saves through the client and marks the save complete. Declining rebuilds the entry's
     * children and refreshes its tree entry.
     */
    protected void doSaveCheck(ObjectEntry entry)
    {
        if (!activeTasks.contains("Save")) return;

        boolean refresh = false;
        try
        {
            lockCache();
            AtlasViewAdapter viewObj = (AtlasViewAdapter)getViewObject(entry);
            AtlasSnObject snObj = getAtlasSnObject(entry);
            if (viewObj == null || snObj == null) return;

            Vector saveList = snObj.getSaveList();
            if (saveList != null)
            {
                String objName[] = new String[1];
                objName[0] = viewObj.getName();

		// the cache is released while the user answers the question
		unlockCache();
                boolean saveIt = AtlasSnStaticUtils.askSaveQuestion(shell, objName);
		lockCache();
                if (saveIt)
                {
                    client.save(saveList);
                    snObj.saveComplete();
                }
                else 
                {
                    refresh = true;
                    refreshChildrenList(entry);
                }
            }
        }
        catch(Exception e)
        {
            AtlasSnStaticUtils.handleConsoleException(this, this, e, ManageWiseExceptionEvent.GENERAL);
        }
	finally
	{
	    // Runs on every exit, including the early return after lockCache, so the lock taken in the
	    // try block is released.
	    unlockCache();
	    // The tree is refreshed only after the lock is released.
	    if (refresh)
            	shell.refreshTreeEntry(entry);
	}
    }

    /**
     * Blocks until the cache mutex is free. A thread that already holds it must not call this
     * again.
     */
    protected void lockCache()
    {
	cacheMutex.acquire();
    }

    protected void unlockCache()
    {
	cacheMutex.release();
    }

    /**
     * Adds the entry only to a list that already exists for its CIM id. Lists are created only by
     * addCIMObjectEntry.
     */
    protected void resetCIMObjectEntry(ObjectEntry objectEntry)
    {
	if (m_cimObjectEntries == null) return;

	String cimObjectIdStr = getCIMObjectIdString(objectEntry);
	Vector list = (Vector)m_cimObjectEntries.get(cimObjectIdStr);
	if (list == null) return;
	if (!list.contains(objectEntry))
	{
	    list.addElement(objectEntry);
	    m_cimObjectEntries.put(cimObjectIdStr, list);
	}
    }

    /**
     * Removes the entry from its CIM id's list. An emptied list stays in the table.
     */
    protected void removeCIMObjectEntry(ObjectEntry objectEntry)
    {
	if (m_cimObjectEntries == null) return;

	String cimObjectIdStr = getCIMObjectIdString(objectEntry);
	Vector list = (Vector)m_cimObjectEntries.get(cimObjectIdStr);
	if (list != null)
	{
	    list.removeElement(objectEntry);
	    m_cimObjectEntries.put(cimObjectIdStr, list);
	}
    }

    /**
     * True when the first "+" token equals the current prefix. For example, with prefix "Dom",
     * "Dom+42+3" passes and "Other+42+3" does not. A null name gives false.
     */
    protected boolean isObjectEntryNameValid(String name)
    {
        if (name != null)
        {
            StringTokenizer stk = new StringTokenizer (name, "+");
            String root = (String) stk.nextElement(); 
            if (root.equals(atlasNamePrefix))
                return true;
            else 
                return false;
        } 
        else 
            return false;
    }

    /**
     * Returns the first entry registered under the CIM id, or null when the table, the list or its
     * contents are missing.
     */
    public ObjectEntry getCIMObjectEntry(String cimObjectIdStr)
    {
	if (m_cimObjectEntries == null) return null;

	Vector list = (Vector)m_cimObjectEntries.get(cimObjectIdStr);
	if (list == null || list.size() == 0)
	    return null;
	else
	{
	    return (ObjectEntry)list.elementAt(0);
	}
    }

    /**
     * Creates the CIM table on first use. When no entry is registered yet for the CIM id, this
     * entry becomes the first, unless its name carries another prefix, in which case null is
     * returned. When one already exists, the name check is skipped. The returned ObjectEntry is
     * new and is not stored in any table here.
     */
    public ObjectEntry addCIMObjectEntry(ObjectEntry objectEntry)
    {
	if (m_cimObjectEntries == null) m_cimObjectEntries = new Hashtable();

	String cimObjectIdStr = getCIMObjectIdString(objectEntry);
	if (getCIMObjectEntry(cimObjectIdStr) == null)
	{
	    if (!isObjectEntryNameValid(objectEntry.getName())) 
                return null;
            Vector list = new Vector();
	    list.addElement(objectEntry);
	    m_cimObjectEntries.put(cimObjectIdStr, list);
	}

	// the returned entry name joins the atlas name prefix with the CIM object id,
	// keeping the existing parent
	return new ObjectEntry(atlasNamePrefix+"+"+cimObjectIdStr, 
			       objectEntry.getObjectType(), 
			       objectEntry.getParent());
    }
}
