package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MapObjectEntrySnapin;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.maps.atlashelper.AtlasHelper;
import com.novell.utility.trace.Tracer;

/**
 * This Class provides implementation details for the methods in com.novell.application.console.snapin.MapObjectEntrySnapin 
 *
 */
public class AtlasSnExtend implements MapObjectEntrySnapin
{
    private Shell shell;
    private InitSnapinInfo initSnapinInfo;

    /**
     * Type name for mapped entries; mapObjectEntry builds it as a category type in the Atlas
     * namespace.
     */
    static final String MAP_OBJECT_TYPE = "com.novell.managewise.maps.domainToAtlasMapObject";

	/**
	Returns the name of the snapin
	*/
	public String getSnapinName()
	{
		return AtlasHelper.getResourceString("AtlasExtendChildrenName");
	}


    /** Returns the description of the extend snapin. */
	public String getSnapinDescription()
	{
		return AtlasHelper.getResourceString("AtlasExtendChildrenDescription");
	}


    /** The initialize method. It stores away the handle to the shell.
      @param initSnapinInfo Object implementing the InitSnapinInfo interface
      @return <code>true</code> if a shell was obtained,
      <code>false</code> otherwise
     */
	public boolean initSnapin(InitSnapinInfo initSnapinInfo)
	{
        // if run, prints the string to the console window
        System.out.println("AtlasSnExtend: initSnapin");

        this.initSnapinInfo = initSnapinInfo;
        this.shell = this.initSnapinInfo.getShell();
        // A null shell reports failed init; mapObjectEntry would otherwise fail on it and return
        // null.
        if (this.shell != null) {
            return true;
        }
        return false;
	}

    /**
     Called when the snapin is about to be shutdown. Cleanup should be
     performed in this method
     */
	public void shutdownSnapin()
    {

        // Checked first so the trace call is skipped unless DEBUG10 is enabled.
        if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10)) {
            AtlasSn.AtlasTracer.out(
                Tracer.DEBUG10, "AtlasSnExtend: shutdownSnapin");
        }

        return;
    }


         /**
           * The method that maps the ObjectEntry to another ObjectEntry.
           *
           * @param entryToMap the ObjectEntry for which the mapped
           *	ObjectEntry should be returned.
           * @return Mapped objectEntry(ObjectEntry).
          */
	public ObjectEntry mapObjectEntry(ObjectEntry entryToMap)
	{
        ObjectType 		type ;
        AtlasSnUtil atSnUtil = null;

        // Any failure, including a missing shell or namespace, is passed to handleConsoleException
        // and gives null.
        try {
            // build the object type for the Atlas namespace
            type = new ObjectType(MAP_OBJECT_TYPE,
                                shell.getNamespaceSnapin(AtlasSn.NAMESPACE_UNIQUE_ID),
								true /*Category*/) ;

            NamespaceSnapin namespaceSnapin = shell.getNamespaceSnapin(AtlasSn.NAMESPACE_UNIQUE_ID);

            // The type above is built before this check, so a non-Atlas namespace still builds it
            // and then returns null.
            if (namespaceSnapin instanceof AtlasSn == false)
                return null;

            //Get a copy of the AtlasSnUtil
            atSnUtil = ((AtlasSn)namespaceSnapin).getAtlasSnUtil(entryToMap);

            // map the object.
                return new ObjectEntry(entryToMap.getName(), type, entryToMap );

        } catch (Exception thr) {

            // atSnUtil is still null if the failure came before it was fetched.
            AtlasSnStaticUtils.handleConsoleException (atSnUtil,this, thr, 1);
        }
        return null;
    } // end mapObjectEntry
} // end class AtlasSnExtend
