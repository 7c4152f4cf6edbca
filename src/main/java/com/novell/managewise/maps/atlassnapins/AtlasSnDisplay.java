package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.DisplayIconSnapin;
import com.novell.application.console.snapin.DisplayNameSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.maps.atlashelper.AtlasHelper;

import javax.swing.Icon;

/**
 * Supplies icons and display names only for entries whose namespace is an AtlasSn; entries from
 * any other namespace get an empty name and the icon for the bare size suffix.
 */
public class AtlasSnDisplay implements DisplayIconSnapin,
                                       DisplayNameSnapin {

    private Shell shell;
    private InitSnapinInfo initSnapinInfo;
    private AtlasSn nameSpace;

    public String getSnapinDescription() {
        return AtlasHelper.getResourceString("AtlasDisplayDescription");
    }

    public String getSnapinName() {
	return AtlasHelper.getResourceString("AtlasDisplayName");
    }

    public boolean initSnapin(InitSnapinInfo initSnapinInfo) {
        this.initSnapinInfo = initSnapinInfo;
        this.shell = this.initSnapinInfo.getShell();
	return true;
    }

    public void shutdownSnapin() {
    }

    /**
     * Always true, so the console asks for an icon for every entry rather than once per type; each
     * Atlas object can have its own icon.
     */
    public boolean doesIconChangePerEntry(ObjectType objectType) {
        return true;
    }

    /**
     * Returns a displayable icon for Atlas objects. This is done by
     * getting the object's icon name from the AtlasSnViewObject. This
     * return value is constructed from icon name and a number(16).
     *
     * @param objectEntry Object to get the Icon for.
     * @return A displayable icon image.
     */
    public Icon getDisplayIcon(ObjectEntry objectEntry) {
        // Stays empty when the namespace is not AtlasSn or the lookup fails, which makes the icon
        // key just "16".
        String objectName = "";
        if (objectEntry == null) return null;
        NamespaceSnapin namespace = objectEntry.getObjectType().getNamespace();
        if (namespace instanceof AtlasSn) {
            AtlasSnViewObject atObj = null;
            // The field is overwritten on every call, so it holds the namespace of the last entry
            // asked about.
            nameSpace = (AtlasSn) namespace;

            try {
                atObj = nameSpace.getAtlasSnObject(objectEntry);
            } catch (Exception e) {
                // Reporting is best effort: if getting the util or handling the error throws, that
                // is swallowed and atObj stays null.
                try {
                    AtlasSnUtil atSnUtil = nameSpace.getAtlasSnUtil(objectEntry);
                    AtlasSnStaticUtils.handleConsoleException (atSnUtil, this, e, 1);
                }
                catch (Exception f)
                {}                            
            }
             
            // If atObj is null the icon name stays empty.
            
            if(atObj != null) {
               objectName = atObj.getIconName();
            }      
        }
        /* We need an associated class with this call to determine the path
         * to the image and Atlas DisplayIconSnapin class is a good choice
         * since it is a bit more readable than passing ...class
         */
        return getDisplayIconImage(objectName);
    }

    /**
     * Retrieves a icon image from the object Type information
     *
     * @Param objNamespace Name of the Namspace
     *        objCategory  Catergory of the object
     * @return  A displayable icon image
     */
    public Icon getDisplayIcon(String objNamespace, String objCategory) {
       // The namespace argument is ignored; only the category picks the icon.
       return getDisplayIconImage (objCategory);
    }
    
	/** 
     * Creates an icon out of given object name.<BR>
     *
     * @param objectName the name of object 
     * @return An icon 
     */
       private Icon getDisplayIconImage(String objectName)
       {
          // Adding the int 16 concatenates, e.g. "name" becomes "name16"; an empty name gives
          // "16".
          return (AtlasSnStaticUtils.getIconImage(this.getClass(), objectName + 16));
       }    


    /** 
     * Returns the display name of an object
     *
     * @param	objectEntry		Object to get the 
     *					display name of.
     * @return 				A displayable string of the 
     *					name of the object.
     */
    public String getDisplayName(ObjectEntry objectEntry) {
        String objectName  = "";
        // Null entries, non-Atlas entries, failed lookups and null object names all yield ""
        // rather than null.
        if (objectEntry == null) return objectName;
        NamespaceSnapin namespace = objectEntry.getObjectType().getNamespace();
	    if (namespace instanceof AtlasSn) {
            nameSpace = (AtlasSn) namespace;

            AtlasSnViewObject atObj = null;
            try {
                atObj = nameSpace.getAtlasSnObject(objectEntry);
            }catch(Exception e ) {
                try {
                AtlasSnUtil atSnUtil = nameSpace.getAtlasSnUtil(objectEntry);
                AtlasSnStaticUtils.handleConsoleException (atSnUtil, this, e, 1);
                }
                catch (Exception f)
                {}                        
            }
             
            // If atObj is null then return "".
            
            if(atObj != null) {
               String tmpName = atObj.getObjectName(); 
               if(tmpName != null) return tmpName;
            }   
        }
        return objectName;
    }
    
    /** 
     * Returns an empty display name.<BR>
     *
     * @param objectName the name of object 
     * @param name the name
     * @return An empty name
     */
     
    public String getDisplayName(String objectName, String name) {
       // Always "", whatever the arguments.
       return "" ;
     }
} //class
