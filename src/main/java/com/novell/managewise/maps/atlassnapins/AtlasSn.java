/*
 * Provides a console namespace whose map objects are grouped by domain, and hands most work to one
 * AtlasSnUtil helper per domain, held in a Hashtable. Most entry-based methods find the helper the
 * same way: they take the text of the entry name before the first "+" as the domain key, then look
 * that key up in the table. If the key is missing, they build a helper from the domain entry that
 * the ManageWise namespace resolves. initSnapin must run first, because it sets the static shell
 * and This and creates the table. shutdownSnapin saves pending work and drops the table. The shell
 * calls invalidateCache to refresh a domain's children, and selectionChanged to save an object
 * when the user moves off it.
 */
package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.crossnamespace.HelperServiceSnapin;
import com.novell.application.console.snapin.ContainersEnumerationFilter;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.InvalidateCacheEvent;
import com.novell.application.console.snapin.InvalidateCacheListener;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.NamespaceSnapinRev2;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectNotFoundException;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ShellSelectionEvent;
import com.novell.application.console.snapin.ShellSelectionListener;
import com.novell.application.console.snapin.ShortcutSupport;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.context.GetChildrenContext;
import com.novell.managewise.exceptionhandler.ManageWiseExceptionLogger;
import com.novell.managewise.maps.atlasexceptions.AtlasException;
import com.novell.managewise.maps.atlashelper.AtlasHelper;
import com.novell.managewise.maps.atlassnapinsdefs.AtlasSnDefs;
import com.novell.managewise.maps.atlasview.AtlasViewAdapter;
import com.novell.managewise.utility.LinkedRuntimeException;
import com.novell.utility.trace.Tracer;

import java.awt.Cursor;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class  AtlasSn
    implements NamespaceSnapin,
               ShortcutSupport,
               InvalidateCacheListener,
               ShellSelectionListener,
               ManagewiseAtlasApi,
	           NamespaceSnapinRev2
{

    public String getSnapinName()
    {
        return AtlasHelper.getResourceString ("AtlasNamespaceName");
    }
    public String getSnapinDescription()
    {
        return AtlasHelper.getResourceString ("AtlasNamespaceDescription");
    }
    /**
     * Returns false, leaving the snap-in unusable, when the init info carries no shell.
     * Registering as a listener is what makes the shell call invalidateCache and selectionChanged
     * later. The helper table is created only if absent, so calling this again keeps helpers
     * already cached.
     */
    public boolean initSnapin(InitSnapinInfo info)
    {
        initSnapinInfo = info;
        shell = initSnapinInfo.getShell();
        if (shell == null) return false;
        // This is static, so once it is set here getAtlasNameSpace returns this instance without
        // asking the shell.
        This = this;
        shell.addInvalidateCacheListener(this);
        shell.addShellSelectionListener(this);
        AtlasSnStaticUtils.initDiagnostics();
        if(AtlasTracer.traceEnabled(Tracer.DEBUG10))
            AtlasTracer.out(Tracer.DEBUG10, "AtlasSn: initSnapin");
        if (atlasSnUtils == null) {
            atlasSnUtils = new Hashtable();
        }
        return true;
    }
    /**
     * Acts only when the current tree selection belongs to this namespace. It saves that entry's
     * changes and the last view properties, clears every helper's tables, and drops the table. Any
     * exception is swallowed, so the remaining steps are skipped silently.
     */
    public void shutdownSnapin()
    {
        try
        {
            ObjectEntry selectedEntry = shell.getTreeSelection();
            //If this is not a ManageWise domain shutdown
            if (!(selectedEntry.getObjectType().getNamespace() instanceof AtlasSn))
               return;
            if(AtlasTracer.traceEnabled(Tracer.DEBUG10))
            {
               AtlasTracer.out(Tracer.DEBUG10, "AtlasSn: shutdownSnapin");
            }
            AtlasSnUtil atSnUtil = getAtlasSnUtil(selectedEntry);
            if (atSnUtil != null) {
                // check if there is a changed object or not and save.
               atSnUtil.doSaveCheck(selectedEntry);
               // save lastViewProperties information
               atSnUtil.saveLastViewProperties();
            }
            closeAllSnUtils();
            AtlasSnStaticUtils.closeDiagnostics();
            // The table can already be null if shutdown runs twice, because it is set to null
            // below.
            if (atlasSnUtils == null) return;
            atlasSnUtils.clear();
            atlasSnUtils = null;
        }
        catch(Exception e)
        {
        }
    }
    /**
     * Returns 0 when the entry has no helper, such as for a null entry. Any failure is rethrown
     * wrapped in a LinkedRuntimeException.
     */
    public long getCIMObjectId(ObjectEntry entry)
    {
        try

        {
            AtlasSnUtil atSnUtil = getAtlasSnUtil(entry);
            if (atSnUtil != null) {
                return atSnUtil.getCIMObjectId(entry);
            }
            return 0;
        }
        catch(Exception e)

        {
            throw new LinkedRuntimeException(" Error in reteriving info",e);
        }
    }

    /**
     * Resolves the domain through the ManageWise namespace, then uses the helper cached under the
     * domain entry's full name. If none is cached it builds a fresh one, which this method does
     * not store.
     */
    public ObjectEntry getObjectEntryForCIMLogicalElement(String domainName, long cimObj) {

        try

        {

            ObjectEntry doEntry = getMWDomainEntry(domainName);

           if (doEntry != null) {

               AtlasSnUtil atSnUtil = (AtlasSnUtil) atlasSnUtils.get(doEntry.getFullName());

               if (atSnUtil == null) {

                   atSnUtil = createAtlasSnUtil(doEntry);

               }

               return atSnUtil.getObjectEntryForLogicalElementId(cimObj);

           } else {

              // This is thrown inside the try, so the caller receives it wrapped in
              // LinkedRuntimeException like every other failure here.
              throw new IllegalArgumentException ("Could not find the domain");

           }

        }

        catch(Exception e)

        {

            throw new LinkedRuntimeException(" Error in reteriving info",e);

        }

    }
    public String getCIMObjectIdString(ObjectEntry entry)
    {
        try

        {
            AtlasSnUtil atSnUtil = getAtlasSnUtil(entry);
            if (atSnUtil != null) {
                return atSnUtil.getCIMObjectIdString(entry);
            }
            return null;
        }
        catch(Exception e)

        {
            throw new LinkedRuntimeException(" Error in reteriving info",e);
        }
    }
    /**
     * The helper is chosen from the first entry only, so all entries are treated as belonging to
     * that entry's domain. An empty vector makes firstElement throw, and that is wrapped like any
     * other error.
     */
    public Vector getCIMObjectIdString(Vector v)
    {
        try {
           if (v == null) {
              return null;
           }
           AtlasSnUtil atSnUtil = getAtlasSnUtil((ObjectEntry) v.firstElement());
           if (atSnUtil != null) {
              return atSnUtil.getCIMObjectIdString(v);
           }
           return null;
        }
        catch(Exception e) {
            throw new LinkedRuntimeException(" Error in reteriving info",e);
        }
    }
    // Default Constructor
    public AtlasSn()
    {
        // Resources must be loaded before the tracer names can be read from them. AtlasTracer is
        // static, so each construction replaces the tracer shared by all instances.
        AtlasHelper.initResources();
        AtlasTracer =
           Tracer.getTracer (AtlasHelper.getResourceString("AtlasTracerSystem"),
                            AtlasHelper.getResourceString("AtlasClientTracerSubsystem"), Tracer.FOREGROUND);
        if(AtlasTracer.traceEnabled(Tracer.DEBUG10))
        {
            AtlasTracer.out(Tracer.DEBUG10, "AtlasSn:AtlasSn");
        }
        ManageWiseExceptionLogger.startLogging("AtlasClient", AtlasHelper.getTracerResStr("ClientSubSystemId"));
    }

    /**
     * Falls back to the namespace the shell registered under NAMESPACE_UNIQUE_ID when initSnapin
     * has not yet set This.
     */
    public static NamespaceSnapin getAtlasNameSpace()
    {
        Shell shell = getShell();
        if (This == null)
            This = shell.getNamespaceSnapin(NAMESPACE_UNIQUE_ID);
        return This;
    }

    /**
     * When initSnapin has not run, the shell comes from the helper service and is cached in the
     * static field for later calls.
     */
    public static Shell getShell()
    {
          if (shell == null) {
              shell = HelperServiceSnapin.getInstance().getShell();
          }
          return shell;
    }

    public String getUniqueID()
    {
        return NAMESPACE_UNIQUE_ID;
    }

    public String getFullName(ObjectEntry object)
    {
        if (object == null) return null;
        return object.getName();
    }

    /**
     * Joins the parent's full name and this name with "+". For example, parent "DOM" and name
     * "Map1" give "DOM+Map1", and getEntryNamePrefix later splits that back to "DOM" to find the
     * domain helper.
     */
    public String getFullQualifiedName(ObjectEntry object)
    {
        if (object == null) return null;
        String fullName = "";
        ObjectEntry parent = object.getParent();
        if (parent != null) {
            fullName = fullName + parent.getFullName() + "+";
        }
        fullName = fullName + object.getName();
        return fullName;
    }

    public ObjectEntry[] getInitialObjectEntries()
    {
        return null;
    }

    /**
     * A null name returns null. Otherwise the helper's cache is tried first, then a fetch that
     * builds the entry. Every failure, including a missing helper, reaches the caller as a plain
     * ObjectNotFoundException, and the cause is lost.
     */
    public ObjectEntry getObjectEntry(String fullName) throws ObjectNotFoundException {
        try {
            if (fullName == null) return null;
            AtlasSnUtil atSnUtil = getAtlasSnUtil(fullName);
            if (atSnUtil == null) throw new ObjectNotFoundException();
            ObjectEntry oe = atSnUtil.retrieveObjectEntry(fullName);
            if (oe == null) {
                oe = atSnUtil.getDataAndCreateObjectEntry(fullName);
                if (oe == null) {
                    throw new ObjectNotFoundException();
                }
            }
            return oe;
        } catch(Exception e) {
            throw new ObjectNotFoundException();
        }
    }

    /**
     * Uses the same lookup-or-build step as getObjectEntryForCIMLogicalElement, except that the
     * domain entry is passed in directly.
     */
    public ObjectEntry getObjectEntryForNDSName(ObjectEntry domain, String ndsName){
        try{
	        if(domain == null || ndsName == null){
	           return null;
	        }
           AtlasSnUtil atSnUtil = (AtlasSnUtil) atlasSnUtils.get(domain.getFullName());
           if (atSnUtil == null) {
               atSnUtil = createAtlasSnUtil(domain);
           }
           return atSnUtil.getObjectEntryForNDSName(ndsName);
	
        }
        catch(Exception e){
            throw new LinkedRuntimeException(" Error in reteriving info",e);
        }
    }

    /**
     * The helper, which may be null for a null entry, is passed as it is to the static
     * dereferencing routine.
     */
    public ObjectEntry dereferenceShortcut (ObjectEntry pShortcutObj) {
        try {
            return AtlasSnStaticUtils.dereferenceShortcut(getAtlasSnUtil(pShortcutObj), pShortcutObj);
        }
        catch(Exception e){
            if(AtlasTracer.traceEnabled(Tracer.DEBUG10)) {
                AtlasTracer.out(Tracer.DEBUG10, "AtlasSn:dereferenceShortcut()----> "+e.getMessage());
            }
            throw new LinkedRuntimeException(" Exception happened in AtlasSn:dereferenceShortcut()----> ", e);
        }
    }

    /**
     * The modifier is not used. A redirect entry of MAP_OBJECT_TYPE, built by
     * getInitialObjectEntries, is swapped for its parent so that the real entry's children are
     * listed. A SnapinException passes through unchanged, and other errors are wrapped.
     */
    public synchronized ObjectEntryEnumeration getChildren(ObjectEntry parent, ResultModifier modifier) throws SnapinException {
        try{
           if (parent.getObjectType().getName().equals(MAP_OBJECT_TYPE)) {
                parent = parent.getParent();
            }
            return  getChildren(parent);
        }
        catch(Exception e){
            if(AtlasTracer.traceEnabled(Tracer.DEBUG10))
            {
                AtlasTracer.out(Tracer.DEBUG10,
                                "AtlasSn:getChildren()" + e.getMessage());
            }
	    if (e instanceof SnapinException)
		throw (SnapinException) e;

            throw new LinkedRuntimeException(
                "Exception happened in AtlasSn:getChildren() ----> " ,e);
        }
    }

    public synchronized ObjectEntryEnumeration getChildren(ObjectEntry parent) throws Exception

    {
        ObjectEntryEnumeration entries = null;
        if(AtlasTracer.traceEnabled(Tracer.DEBUG10))
        {
            AtlasTracer.out(Tracer.DEBUG10, "AtlasSn: getChildren() parent:" + parent.getName());
        }

        // Returns null rather than throwing when there is no parent or no helper for its domain.
        if (parent == null)
        {
            if(AtlasTracer.traceEnabled(Tracer.DEBUG10))
            {
                AtlasTracer.out(Tracer.DEBUG10, "AtlasSn:getChildren() Invalid parent entry");
            }
            return null;
        }

        AtlasSnUtil atSnUtil = null;
	    entries = null;

            try {
                atSnUtil = getAtlasSnUtil(parent);
            }
            catch (Exception e) {
                throw e;
            }
            if (atSnUtil == null) {
                if(AtlasTracer.traceEnabled(Tracer.DEBUG10))
                {
                    AtlasTracer.out(Tracer.DEBUG10, "AtlasSn:getChildren() atSnUtil == null");
                }
                return null;
           }

        // If the helper cannot list the children, the whole domain is treated as broken and this
        // method returns null instead of throwing.
        try {
            entries = atSnUtil.getChildrenEnumeration(parent);
        }
        catch (Exception e) {
            // drop the broken domain from the cache and the tree
            ObjectEntry domainEntry = atSnUtil.getDomain();
            // Order matters here: the helper's tables are emptied before the helper leaves the
            // cache. A later lookup then builds a fresh helper for the domain.
            atSnUtil.clearTables();
            atlasSnUtils.remove(domainEntry.getName());
            shell.deleteObjectEntryFromTree(domainEntry);
       }
        return entries;
    }

    public AtlasSnUtil getAtlasSnUtil(ObjectEntry entry)  throws Exception {
        try{
            if (entry == null) return null;
            return getAtlasSnUtil(entry.getName());
        }
        catch(Exception e) {
            if (e instanceof SnapinException)
               throw e;
            throw new LinkedRuntimeException(
                "Error in reteriving info",e);
        }
    }

    /**
     * The key is the domain prefix of the name. A newly built helper is initialised only when the
     * ManageWise namespace knows the domain, otherwise it is returned uninitialised. This method
     * does not put it in the table; storeAtlasSnUtil does that. An AtlasException becomes a
     * SnapinException with severity 0, and other errors are rethrown as they are.
     */
    protected AtlasSnUtil getAtlasSnUtil(String fullName)  throws Exception {
       try {
         String domainName = getEntryNamePrefix(fullName);
           AtlasSnUtil atSnUtil = (AtlasSnUtil) atlasSnUtils.get(domainName);
           if (atSnUtil == null) {
               atSnUtil = new AtlasSnUtil((AtlasSn)This, shell);
               ObjectEntry doEntry = getMWDomainEntry(domainName);
               if (doEntry != null) {
                    atSnUtil.initTables();
                    atSnUtil.initializeEnvironment(doEntry);
               }
           }
           return atSnUtil;
       }
       catch (Exception e) {
          if (e instanceof AtlasException) {
             SnapinException se = new SnapinException(e.getMessage(),true);
             se.setSeverity(0);
             throw se;
          }
          throw e;
       }
    }

    /**
     * Returns null for a null domain entry instead of an uninitialised helper.
     */
    private AtlasSnUtil createAtlasSnUtil(ObjectEntry doEntry) throws Exception   {
        AtlasSnUtil atSnUtil = new AtlasSnUtil((AtlasSn)This, shell);
        if (doEntry != null) {
            atSnUtil.initTables();
            atSnUtil.initializeEnvironment(doEntry);
        } else return null;
        return atSnUtil;
    }

    /**
     * Lookup failures are only printed, so callers see null for an unknown domain.
     */
    private ObjectEntry getMWDomainEntry(String domainName) {
        NamespaceSnapin ns = shell.getNamespaceSnapin("ManageWise Namespace");
        ObjectEntry doEntry = null;
        try {
            doEntry = ns.getObjectEntry(domainName);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return doEntry;
    }

    /**
     * Has no effect once shutdown has set the table to null.
     */
    protected void storeAtlasSnUtil(String domainName, AtlasSnUtil atSnUtil) {
        if (atlasSnUtils == null) return;
        atlasSnUtils.put(domainName, atSnUtil);
    }

    public String getClientId(ObjectEntry parent) throws Exception {
        if (parent == null) return null;
        AtlasSnUtil atSnUtil = getAtlasSnUtil(parent.getName());
        if (atSnUtil != null)  return atSnUtil.getClient().getClientId();
        return null;
    }

    public Object getViewObject(ObjectEntry oe) throws Exception {
        // The cast expects the helper to store an AtlasSnViewObject for the entry. Any other
        // AtlasSnObject type causes a ClassCastException.
        AtlasSnViewObject atlasSnObject = (AtlasSnViewObject) getAtlasSnObject(oe);
        if (atlasSnObject != null) return atlasSnObject.getViewObject();
        return null;
    }

    public AtlasSnObject getAtlasSnObject(ObjectEntry oe) throws Exception {
        AtlasSnUtil atSnUtil = getAtlasSnUtil(oe);
        if (atSnUtil == null) return null;
        return atSnUtil.retrieveAtlasSnObject(oe);
    }

    //Extracted the domain name by finding the position of "+" in atlas FullName
    private String getEntryNamePrefix(String entryName) {
        // Only the first "+" splits the name. For example, "DOM+Map1+Node" gives "DOM", and a name
        // without "+" is returned whole.
        int mapIndex = entryName.indexOf("+");
        if (mapIndex == -1) {
            return entryName;
        }
        return entryName.substring(0, mapIndex);
    }

    /**
     * Only empties each helper's tables and leaves the helpers in the table. shutdownSnapin clears
     * the table itself afterwards.
     */
    private void closeAllSnUtils() {
        if (atlasSnUtils == null) return;
        Enumeration atlasSnUtilEnum = atlasSnUtils.elements();
        while (atlasSnUtilEnum.hasMoreElements()) {
           AtlasSnUtil atSnUtil = (AtlasSnUtil) atlasSnUtilEnum.nextElement();
           if (atSnUtil != null) {
              atSnUtil.clearTables();
           }
        }
    }

    public ObjectEntryEnumeration getChildContainers(ObjectEntry parent, ResultModifier mod)
        throws SnapinException
    {
        try{
                    // Reuses the redirect handling and error wrapping of getChildren(parent,
                    // modifier) before filtering the result.
                    return new ContainersEnumerationFilter(getChildren(parent, mod));
        }

        catch(Exception e){
           if (e instanceof SnapinException)
               throw (SnapinException) e;
            throw new LinkedRuntimeException(
                "Error in reteriving info",e);
        }
    }

    public ObjectType[]	getObjectTypes(ObjectEntry parent)
    {
        return null;
    }

    public ObjectEntry[] getInitialObjectEntries(ObjectEntry entry,
		GetChildrenContext context) throws SnapinException
	{

       // Builds a temporary MAP_OBJECT_TYPE entry with the given entry's name and with that entry
       // as parent. getChildren then swaps it back to the parent, so the array holds the given
       // entry's children. The result is null when the registered namespace is not this class, or
       // when there is no enumeration.
       NamespaceSnapin ns = shell.getNamespaceSnapin(AtlasSn.NAMESPACE_UNIQUE_ID);
		if(!(ns instanceof AtlasSn))
			return null;
        //for the redirection
                ObjectType getMapViewObject = new ObjectType(MAP_OBJECT_TYPE,ns,true);
                ObjectEntry mapEntry = new ObjectEntry(entry.getName(),getMapViewObject,entry);

            ObjectEntryEnumeration entries = getChildren(mapEntry,null);
        ObjectEntry[] objEntries = null;
		Vector vObjectEntries = new Vector();

		if(entries == null)
			return null;

			while (entries.hasMoreElements())
			{
				vObjectEntries.addElement(entries.next());
			}

            // An empty enumeration gives an empty array, not null.
            objEntries = new ObjectEntry[vObjectEntries.size()];
            vObjectEntries.copyInto(objEntries);

        return objEntries;
    }
   //for the redirection.
    static final String MAP_OBJECT_TYPE = "com.novell.managewise.maps.domainToAtlasMapObject";
    /**
     * Always returns null after printing the requested name.
     */
    public ObjectEntry getObjectEntry(ObjectEntry parent, String lastName){
        System.out.println("mapObjectEntry was called -----> " + lastName);
        return null;
    }
    ////////////////////////////////////////////////////////////////////
    //InvalidateCacheListener implementation
    public void invalidateCache(InvalidateCacheEvent ice)
    {
        // Only entries of this namespace, and only views that isValidView accepts, are refreshed.
        // The helper's cache is locked around the refresh of the entry's children. After the
        // refresh an AtlasSnEvent with code 3 is posted, the view's modified flag is cleared, and
        // menus are updated for the current selection.
        ObjectEntry objEntry = ice.getObjectEntry();
        NamespaceSnapin ns = objEntry.getObjectType().getNamespace();
        if (!(ns instanceof AtlasSn)) return;  // this condition will be not true if it is not NW Domain

        if (!AtlasSnStaticUtils.isValidView(shell)) return;

        if(AtlasTracer.traceEnabled(Tracer.DEBUG10))
        {
            AtlasTracer.out(Tracer.DEBUG10, "AtlasSn.invalidateCache()");
        }

        AtlasSnUtil atSnUtil = null;
        try{
            atSnUtil = getAtlasSnUtil(objEntry);
            Cursor prvCursor = AtlasSnStaticUtils.setWaitCursor(shell.getShellFrame());
            atSnUtil.lockCache();
            atSnUtil.refreshChildrenList(objEntry);
            // The cache is unlocked before the event is posted, so listeners that react to the
            // event can read the refreshed children.
            atSnUtil.unlockCache();
            shell.postSnapinEvent
                (new AtlasSnEvent(this, 3, objEntry));
// set modified flag to false after F5
            AtlasViewAdapter vObj = (AtlasViewAdapter)
                atSnUtil.getViewObject(objEntry);
            if (vObj.isModified()) {
                vObj.setModified(false);
            }
            AtlasSnStaticUtils.postShellMenuEvent(shell, shell.getCurrentSelections());
            AtlasSnStaticUtils.resetCursor(shell.getShellFrame(), prvCursor);
        }
        catch(Exception e){
            // If the refresh fails, the cache is unlocked here so the helper is not left locked.
            if (atSnUtil != null)
                atSnUtil.unlockCache();
       }
    }
    /**
     * The last selected entry of this namespace, so that its pending changes can be saved once the
     * selection moves elsewhere.
     */
    private ObjectEntry m_previousOE;

    public void selectionChanged( ShellSelectionEvent event)
    {
        // Only focus state 1 is handled. For a multi-selection, the last entry of the collection
        // counts as the current one.
        if (event.getFocusState() != 1) return;
        ObjectEntryCollection coll = event.getObjectCollection();
        if (coll == null) return;
        ObjectEntry currentOE = null;
        ObjectEntryEnumeration oeEnum = coll.elements();
        if (oeEnum == null) return;
        while (oeEnum.hasMoreElements()) {
          currentOE = oeEnum.next();
        }

	// If the previous entry belongs to this namespace and differs from the current one, its
	// changes are saved before the current entry is recorded, even when the current one is null or
	// from another namespace. For example, selecting A then B saves A and records B, while
	// reselecting A only returns. If the save check fails, the previous entry is kept.
	if (m_previousOE != null &&
            m_previousOE.getObjectType().getNamespace() instanceof AtlasSn) {
	  if (m_previousOE.equals(currentOE)) return;  //just for focus loss/gain etc.
	  AtlasSnUtil atSnUtil = null;
          try {
	        atSnUtil = getAtlasSnUtil(m_previousOE);
	        atSnUtil.doSaveCheck(m_previousOE);
          }
          catch (Exception e) {
              return;
          }

	  m_previousOE = currentOE;
          return;
	}
        else {
          // With no previous entry of this namespace, only a current entry of this namespace is
          // recorded.
          if (currentOE == null || !(currentOE.getObjectType().getNamespace() instanceof AtlasSn))
             return;
          m_previousOE = currentOE;
        }
    }
    /**
     * Set by initSnapin or by getAtlasNameSpace, and shared by all instances.
     */
    public static NamespaceSnapin This = null;
    public static String NAMESPACE_UNIQUE_ID = AtlasSnDefs.NAMESPACE_UNIQUE_ID;
    private  static Shell shell = null;
    private InitSnapinInfo initSnapinInfo;
    /**
     * Maps domain names to their helpers. It is null before initSnapin and after shutdownSnapin.
     */
    private Hashtable atlasSnUtils;
    public static Tracer AtlasTracer = null;
}
