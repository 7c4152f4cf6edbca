package com.novell.managewise.domain;

import com.novell.application.console.snapin.DefaultObjectEntryEnumeration;
import com.novell.application.console.snapin.DisplayIconSnapin;
import com.novell.application.console.snapin.DisplayNameSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.rbs.RbsEnumeration;
import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsObject;
import com.novell.managewise.rbs.MwDomain;
import com.novell.managewise.rbs.MwDomainSet;
import com.novell.managewise.rbs.RoleService;
import com.novell.utility.trace.Tracer;

import java.net.URL;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

//---------------------------------------------------------------------------
/**
 * Implements a Namespace snapin for working with Novell ManageWise Domains.
 * Domains are as defined in the ManageWise Domain Registry (RBS) objects.
 *
 */
public class ManageWiseNamespace
    implements NamespaceSnapin, DisplayNameSnapin, DisplayIconSnapin
{
    /**
     * The unique identifier of this namespace.
     */
    public static final String NAMESPACE_ID = "ManageWise Namespace";

    /**
     * The Root object type instance.
     */
    public ObjectType rootType = null;

    /**
     * The Domain object type instance.
     */
    public ObjectType domainType = null;

    /**
     * The Root's object entry.
     */
    private ObjectEntry rootEntry = null;

    /**
     * The Root's object entry in an array.
     */
    private ObjectEntry[] rootEntryArray;

    /**
     * The snapin's Shell object, set during initSnapin().
     */
    private Shell shell;

    /**
     * Hash table of icons, keyed by object type.
     */
    private static Hashtable images = new Hashtable();

    /**
     * The resource bundle for this package.
     */
    private static ResourceBundle Resource = null;

    /**
     * The same bundle that DefaultDomainMenuSnapin loads.
     */
    protected static final String RESOURCE_BUNDLE_NAME =
                                    "com.novell.managewise.domain.resource" +
                                    ".MWResource";

    // -- Tracer flags  -------------------------------------------------------
    private Tracer tracer =
         Tracer.getTracer("Site Namespace", "ManageWiseNamespace");

    /**
     * The last ManageWiseNamespace constructed.
     */
    private static ManageWiseNamespace lastInstance = null;

    //-----------------------------------------------------------------------
    /**
     * Class constructor, which creates the Root and Domain object types and
     * the Root object entry.
     */
    public ManageWiseNamespace()
    {
        // Resource is static, so it is loaded once in the default locale for every instance.
        // changeLocale replaces it for all of them.
        if (Resource == null)
            Resource = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);


        // Instantiate the ManageWise Root and Domain ObjectTypes
        rootType = new ObjectType(ManageWiseDomainDefs.DOMAINS_CONTAINER_TYPE_NAME,
                                  this, true);
        // DomainMappings recognises domains by this type name ("Domain") together with this
        // namespace's ID.
        domainType = new ObjectType(ManageWiseDomainDefs.DOMAIN_TYPE_NAME,
                                    this, true);

        // The root has no parent. Its full name is the key getChildren and getDisplayName compare
        // against.
        rootEntry = new ObjectEntry("ManageWise Root", rootType, null);
        rootEntryArray = new ObjectEntry[] { rootEntry };

        // Remembered for getAnInstance()
        lastInstance = this;
    }

    //-----------------------------------------------------------------------
    private void changeLocale()
    {
        // Requires initSnapin to have set shell first; otherwise shell.getLocale() throws
        // NullPointerException.
        Resource = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME,
                                            shell.getLocale());
    }

    //-----------------------------------------------------------------------
    /**
     * For internal use only.
     */
    public static ManageWiseNamespace getAnInstance()
    {
        // The constructor assigns lastInstance, so this returns the most recently built namespace.
        // That one may never have been initialised and may have no shell.
        if (lastInstance == null)
            new ManageWiseNamespace();
        return lastInstance;
    }


    /***************************************************************************
    *
    * Snapin interface methods.
    *
    **************************************************************************/

    //-----------------------------------------------------------------------
    /**
     * Gets the internal snapin name.
     * @return the name of the snapin.
     */
    public String getSnapinName()
    {
        return NAMESPACE_ID;
    }

    //-----------------------------------------------------------------------
    /**
     * Gets the snapin description.
     *
     * @return the description for this snapin.
     */
    public String getSnapinDescription()
    {
        // Safe to call after construction, because the constructor guarantees Resource is loaded.
        return Resource.getString("ManageWise Namespace snapin description");
    }

    //-----------------------------------------------------------------------
    /**
     * Called at the initialization of this snapin.
     *
     * @param iInfo the InitSnapinInfo object containing reference to the
     *              Shell this snapin is hosted in and other commonly needed
     *              objects.
     * @see com.novell.application.console.snapin.Shell
     */
    public boolean initSnapin(InitSnapinInfo iInfo)
    {
        shell = iInfo.getShell();
        return true;
    }

    //-----------------------------------------------------------------------
    /**
     * Called when the Shell is shutting down this snapin.
     */
     public void shutdownSnapin()
     {
     }


    /***************************************************************************
    *
    * Namespace interface methods.
    *
    **************************************************************************/

    //-----------------------------------------------------------------------
    /**
     * Gets the unique namespace id.
     * Same as namespace snapin name.
     *
     * @return unique namespace id.
     */
    public String getUniqueID()
    {
        return NAMESPACE_ID;
    }


    //-----------------------------------------------------------------------
    /**
     * Returns an array of ObjectEntries to aid the Console in populating the
     * top-level namespace tree.
     *
     * @return an array of object entries defining the first level of this
     *         namespace.
     */
     public ObjectEntry[] getInitialObjectEntries()
     {
         // Always the same one-element array, shared with callers. DomainMappings treats element 0
         // as the domains container.
         return rootEntryArray;
     }


    //-----------------------------------------------------------------------
    /**
     * Provides a method for getting an ObjectEntry for a given full name of
     * an object.
     * @return ObjectEntry in this namespace defined by the full name passed in.
     */
    public ObjectEntry getObjectEntry(String fullName)
    {
        // Nothing checks that the domain exists. Any name yields a Domain entry under the root.
        return new ObjectEntry(fullName, domainType, rootEntry);
    }


    //-----------------------------------------------------------------------
    /**
     * Gets the full name of the specified object.  This snapin does not return
     * a separate full name and object name, so getFullName() simply returns the
     * object's name.
     *
     * @param obj an object in this namespace.
     *
     * @return the full name of the object.
     */
    public String getFullName(ObjectEntry obj)
    {
        return obj.getName();
    }


    //-----------------------------------------------------------------------
    /**
     * Gets the object type based on the object's full name.
     *
     * @param fullName The full name of the object to get an object type for.
     *
     * @return the ObjectType for the specified full name; any name other
     *         than the root's is treated as a domain, as in getObjectEntry.
     */
    public ObjectType getObjectType(String fullName)
    {
        if (fullName.equals(rootEntry.getFullName()))
            return rootType;
        return domainType;
    }


    //-----------------------------------------------------------------------
    /**
     * Gets all the valid ObjectTypes represented by the specified object.
     *
     * @param obj an object in this namespace.
     * @return an array containing the type of the object.
     * @see #getObjectType(String)
     */
    public ObjectType[] getObjectTypes(ObjectEntry obj)
    {
        return new ObjectType[] { obj.getObjectType() };
    }


    /***************************************************************************
    *
    * Methods related to searching and retrieving children.
    *
    **************************************************************************/

    //-----------------------------------------------------------------------
    /**
     * Returns the children of the given object. Only the root has children,
     * which are the domain entries.
     *
     * @param parent an object in the tree.  To get the list of children at
     *               the root, pass in the object entry previously retrieved
     *               using getInitialObjectEntries().
     * @param mod  ResultModifier for adding filters to the returned children.
     *             Can be null.
     * @return Returns an enumeration of object entries.
     * @see #getChildContainers
     * @throws SnapinException when there is a problem retrieving child entries.
     */
    public ObjectEntryEnumeration getChildren(ObjectEntry parent,
                                              ResultModifier mod)
        throws SnapinException
    {
        RoleService.getInstance();
        // Only the root has children, and any other parent gets an empty enumeration. mod is not
        // applied.
        if (parent.getFullName().equals(rootEntry.getFullName()))
        {
            Vector siteEntries = null;
            try
            {
                siteEntries = getDomainObjectEntries();
            }
            catch (RbsException re)
            {
                // An RBS failure is printed and rethrown as a SnapinException with a localized
                // message.
                re.printStackTrace();
                throw new SnapinException(Resource.getString("RBS Exception"),false);

            }

            return new DefaultObjectEntryEnumeration(siteEntries);
        }

        return new DefaultObjectEntryEnumeration();
    }


    //-----------------------------------------------------------------------
    /**
     * For this implementation, getChildContainers() is exactly the same as
     * getChildren(), since there are no distinct leaf objects.
     *
     * @param parent an object in the tree.
     * @param mod  ResultModifier for adding filters to the returned children.
     *             Can be null.
     * @return Returns an enumeration of object entries representing the
     *         children of type container, if any.
     * @throws SnapinException when there is a problem retrieving child entries.
     */
    public ObjectEntryEnumeration getChildContainers(ObjectEntry parent,
                                                     ResultModifier mod)
        throws SnapinException
    {
        // Domains are the only children and have none of their own, so both calls return the same
        // set.
        return getChildren(parent, mod);
    }


    /***************************************************************************
    *
    * Methods related to obtaining the display name or displayed icons for
    * objects.
    *
    **************************************************************************/

    //-----------------------------------------------------------------------
    /**
     * Returns the display name for the specified object; this snapin simply
     * returns the full name passed in.
     *
     * @param entryID the entryID to query, a key for an object's detail record
     * @param fullName the fullName of this object.
     *
     * @return the full name passed in.
     */
    public String getDisplayName(String entryID, String fullName)
    {
        return fullName;
    }
 	
    //-----------------------------------------------------------------------
    /**
     * Returns the display name for the specified object.
     *
     * <p>
     * For domain objects the description of the matching RBS domain is used.
     *
     * @param obj an object in this namespace.
     * @return the display name of the object.
     */
    public String getDisplayName(ObjectEntry obj)
    {
        // For domains the full name is the uppercased RBS domain URL set in
        // getDomainObjectEntries, which is also the key passed to getMwDomain.
        String mwResourceURL = obj.getFullName();

        // If the objectEntry is the rootEntry return the Root display name.
        if (mwResourceURL.equals(rootEntry.getFullName()))
        {
            return Resource.getString("ManageWise root display name");
        }

        String displayName = null;

        RoleService rs = RoleService.getInstance();
        // A missing RoleService, an unknown domain, a null description or an RBS error all fall
        // through to the "Unknown DisplayName" text.
        if (rs != null)
        {
            try
            {
                RbsObject mwResource = rs.getMwDomain(mwResourceURL);
                if (mwResource != null)
                {
                    displayName = mwResource.getDescription();
                }
                if (displayName != null)
                    return displayName;
            }
            catch (RbsException rbsE)
            {
                rbsE.printStackTrace();
            }
        }

        // If we don't know what the display name is by now, return "Unknown".
        return Resource.getString("Unknown DisplayName");
    }

    //-----------------------------------------------------------------------
    /**
     * Gets the icon for the object.
     *
     * @param obj an object in this namespace.
     * @return the icon that the console should use when displaying the object.
     */
    public Icon getDisplayIcon(ObjectEntry obj)
    {
        // Just get the icon for the snapin's ID and type name
        ObjectType t = obj.getObjectType();
        // The icon depends only on the type name, so every entry of one type shares it.
        return getDisplayIcon(t.getNamespace().getUniqueID(), t.getName());
    }


    //-----------------------------------------------------------------------
    /**
     * Returns the specified namespace object's icon given the namespace ID and
     * the object type name.
     *
     * @param namespaceID unique ID of the snapin that published the object.
     * @param objectType type of object for which to get the icon.
     * @return Returns the icon of the object for the given types, or null
     *         if the image could not be found.
     */
    public Icon getDisplayIcon(String namespaceID, String objectType)
    {
        // Check in the hash table
        Icon image = (Icon)images.get(objectType);
        // Cached by type name only; namespaceID is not used. A missing image is not cached, so the
        // lookup and trace repeat on every call.
        if (image == null)
        {
            // Example: type "Domain" loads ".../resource/images/Domain.gif" from the classpath.
            String imageName = "/com/novell/managewise/domain/resource/images/" +
                               objectType + ".gif";
            URL imageURL = getClass().getResource(imageName);
            if (imageURL != null)
            {
                image = new ImageIcon(imageURL);
                images.put(objectType, image);
            }
            else
            {
                tracer.out(Tracer.BRIEF,"Image error in ManageWiseNamespace.getDisplayIcon");
                return null;
            }
        }
        return image;
    }


    //-----------------------------------------------------------------------
    /**
     * Determines whether a specific object has an icon that changes per-entry
     * or if the icon can be cached.
     *
     * @param t the type of the object in question.
     * @return false, the icon does not change per entry.
     */
    public boolean doesIconChangePerEntry(ObjectType t)
    {
        // Returning false lets the console reuse one icon per type.
        return false;
    }

	//-----------------------------------------------------------------------
    /**
    * Returns the object entries that represent sites of managed objects.
    */
	protected Vector getDomainObjectEntries() throws RbsException
	{
        Vector v = new Vector();

   	    // With no RoleService or no domain set, the result is an empty vector, never null.
   	    RoleService rs = RoleService.getInstance();
   	    if (rs != null)
   	    {
			MwDomainSet mwDomainSet = rs.getMwDomainSet();
			if (mwDomainSet == null)
			{
				return v;
			}
            RbsEnumeration mwDomains = mwDomainSet.list();
            while (mwDomains.hasMore())
            {
                MwDomain domain = (MwDomain)mwDomains.next();
                tracer.out(Tracer.DEBUG10, domain.getTypelessObjectUrl().toUpperCase());
                v.addElement(new ObjectEntry(domain.getTypelessObjectUrl().toUpperCase(),
                                            domainType,
                                            rootEntry));
            }
        }
        return v;
    }
}
