package com.novell.managewise.domain;

import com.novell.application.console.crossnamespace.HelperServiceSnapin;
import com.novell.application.console.snapin.DefaultObjectEntryEnumeration;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;
import com.novell.managewise.nodemgmt.NDSObjectEntryUtilities;
import com.novell.managewise.utility.cache.ObjectCache;
import com.novell.utility.trace.Tracer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

//---------------------------------------------------------------------------
public class DomainMappings
{
    /***************************************************************************
    *
    * ManageWise constants
    *
    **************************************************************************/
    /**
     * The name of the ManageWise namespace.
     */
     static final String mwNamespaceName = "ManageWise Namespace";

    /**
     * The ManageWise domain type name.
     */
     static final String mwDomainTypeName = "Domain";

    /**
     * The ManageWise Default Domain property name.
     */
     static final String MW_DEFAULT_DOMAIN_PROPERTY_NAME =
                                                  "ManageWiseDefaultDomain";

    /**
     * The NDS site mapping filename.
     */
    public static final String NDS_TO_MW_MAPPINGS_FILE = "NDSToZfSSiteMappings.cfg";

    /***************************************************************************
    *
    * Constants
    *
    **************************************************************************/
    /**
     * The time to keep an entry in the cache.
     */
    private static final int CACHE_TIMEOUT = 120;

    /**
     * The max number of entries the cache may hold.
     */
    private static final int MAX_CACHE_ENTRIES = 0;

    /***************************************************************************
    *
    * Fields
    *
    **************************************************************************/
    /**
     * Cache of mappings.
     */
    private ObjectCache mappingCache =
                                new ObjectCache(CACHE_TIMEOUT, MAX_CACHE_ENTRIES);

    /**
     * An object whose sole purpose is to represent null references in the
     * cache.
     */
    private Object nullObject = new Object();
    /**
     * Map of NDS container mappings.
     */
    private Properties ndsContainerToMwDomainMappings = new Properties();

    /**
     * The console Shell we're running within.
     */
    private Shell shell;

    /**
     * The shared tracer.
     */
    private static Tracer tracer = Tracer.getTracer("DomainMappings",
                                                    "DomainMappings",
                                                    Tracer.FOREGROUND);
    /**
     * The singleton object that holds the ObjectCache.
     */
    private static DomainMappings instance = null;

    /***************************************************************************
    *
    * Constructors
    *
    **************************************************************************/
    //-----------------------------------------------------------------------
    // This is a singleton class
    private DomainMappings()
    {
        // The mapping file is read from the classpath root. If it is missing or fails to read, the
        // map stays empty and NDS lookups fall back to matching by tree name.
        InputStream is = null;
        try
        {
            is = getClass().getResourceAsStream("/" + NDS_TO_MW_MAPPINGS_FILE);
            if (is == null) {
                tracer.out(Tracer.BRIEF,
                           "No " + NDS_TO_MW_MAPPINGS_FILE + " file was found.");
            } else {
                // Properties format: each key is an NDS name and each value is the full name of a
                // ManageWise domain.
                ndsContainerToMwDomainMappings.load(is);
            }
        }
        catch (Exception ex)
        {
            tracer.out(Tracer.BRIEF, "Exception while reading "
                       + NDS_TO_MW_MAPPINGS_FILE + " - " +
                       ex.getLocalizedMessage());
        }
        finally
        {
            // A failed close is ignored because the mappings are already loaded.
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException ex)
                {
                }
            }
        }
    }

    /**
     * Gets a reference to the singleton object that holds the ObjectCache.
     *
     * @return a reference to the singleton object
     */
    public static synchronized DomainMappings getInstance()
    {
        // Synchronized so that only one instance is built and the file is read once.
        if (instance == null)
            instance = new DomainMappings();
        return instance;
    }

    /**
     * Returns a reference to the Shell this class is running within.
     */
    public Shell getShell()
    {
        // Looked up on first use and then kept for the life of the singleton.
        if (shell == null)
            shell = HelperServiceSnapin.getInstance().getShell();
        return shell;
    }

    //-----------------------------------------------------------------------
    /**
     * Gets the container of ManageWise Domain objects.
     *
     * @return an object representing the container of ManageWise Domain
     *         objects or null if not found.
     */
    ObjectEntry getMWDomainsContainer()
    {
        NamespaceSnapin mwNamespace = getShell()
                                        .getNamespaceSnapin(mwNamespaceName);
        if (mwNamespace == null)
            return null;
        try
        {
            ObjectEntry[] initialObjects =
                                    mwNamespace.getInitialObjectEntries();
            if (initialObjects.length == 0)
            {
                // should not happen
                tracer.out(Tracer.BRIEF,
                           "getMWDomainsContainer: Container of domains could " +
                           "not be found!");
                return null;
            }
            // The first initial entry is taken as the domains container. ManageWiseNamespace
            // returns exactly one root entry.
            return initialObjects[0];
        }
        catch (SnapinException ex)
        {
            tracer.out(Tracer.BRIEF,
                       "getMWDomainsContainer encountered an exception", ex);
            return null;
        }
    }

    //-----------------------------------------------------------------------
    /**
     * Gets an enumeration of the ManageWise Domain objects that exist.
     *
     * @return an enumeration of the ManageWise Domain objects that exist.
     */
    ObjectEntryEnumeration getMWDomains()
    {
        ObjectEntry container = getMWDomainsContainer();

        if (container == null)
            return new DefaultObjectEntryEnumeration();

        try
        {
            return getShell().getChildren(container, null);
        }
        catch (SnapinException ex)
        {
            tracer.out(Tracer.BRIEF, "getMWDomains encountered an exception",
                       ex);
            return new DefaultObjectEntryEnumeration();
        }
    }

    //-----------------------------------------------------------------------
    /**
     * Gets the first ManageWise Domain object in the namespace.
     *
     * @return the first ManageWise Domain object or null if no
     *         ManageWise Domain objects exist.
     */
    ObjectEntry getFirstMWDomain()
    {
        ObjectEntryEnumeration domains = getMWDomains();
        if (domains.hasMoreElements())
            return domains.next();
        return null;
    }

    //-----------------------------------------------------------------------
    /**
     * Gets the ManageWise domain in which the passed in object resides.
     *
     * @param obj an object in question.
     *
     * @return the ManageWise domain in which the object resides, or null.
     */
    public ObjectEntry findEnclosingMWDomain(ObjectEntry obj)
    {
        // Starts at obj itself and climbs parents. The first entry of type Domain in the
        // ManageWise namespace wins.
        for (ObjectEntry lookup = obj; lookup != null;
                                                lookup = lookup.getParent())
        {
            ObjectType t = lookup.getObjectType();
            if (t.getName().equals(mwDomainTypeName) &&
                t.getNamespace().getUniqueID().equals(mwNamespaceName))
                {
                return lookup;
            }
        }
        return null;
    }

    /***************************************************************************
    *
    * NDS helpers for computing site mappings.
    *
    **************************************************************************/
    //-----------------------------------------------------------------------
    /**
     * Returns the the NDS tree part from an Object Entry.  It is assumed that
     * the ObjectEntry is in the NDS namespace.
     *
     * @param obj the object from which to determine the tree name
     *
     * @return the NDS tree part from the object passed in, or null
     */
    String getDomainTree(ObjectEntry obj)
    {
        String name = obj.getFullName();
        String prefix = "NDS://";
        if (name.startsWith(prefix))
        {
            int start = prefix.length();
            int end = name.indexOf('/', start);
            if (end != -1)
                return name.substring(start, end);
        }
        return null;
    }

    /***************************************************************************
    *
    * Mapping computations.
    *
    **************************************************************************/
    //-----------------------------------------------------------------------
    /**
     * Provides a method for getting the MW Domain object for a given full
     * name of a MW Domain object.
     * @param domainID - the full name of the MW Domain object.
     *
     * @return ObjectEntry that references the MW Domain in the Console.
     */
    ObjectEntry getMWDomainObject(String domainID)
    {
        // Null if the ManageWise namespace is not loaded. Any lookup exception is traced and also
        // yields null.
        NamespaceSnapin namespaceSnapin = getShell().
                                        getNamespaceSnapin(mwNamespaceName);
        if (namespaceSnapin == null)
        {
            return null;
        }

        ObjectEntry mwd = null;
        try
        {
            mwd = namespaceSnapin.getObjectEntry(domainID);
        }
        catch (Exception e)
        {
            tracer.out(Tracer.BRIEF, e);
            return null;
        }
        return mwd;
    }

    //-----------------------------------------------------------------------
    /**
     * Gets the Zfs domain object for the given NDS object based on the
     * property values read from the NDSToZfSSiteMappings.cfg.
     *
     * @param name The full name of the NDS object for which a mapping
     *             is needed.
     * @return The Zfs domain object required for the passed in NDS object.
     */
    ObjectEntry findMWDomainForNDSObject(String name)
    {
        // Walk the name hierarchy finding a matching entry.
        for ( ;; )
        {
            // Tries the most specific name first. Example: "a.b.c", then "b.c", then "c". The
            // first configured key found ends the walk, even if its domain object then comes back
            // null.
            String domain = ndsContainerToMwDomainMappings.getProperty(name);
            if ( domain != null )
            {
                // We found a match, return the corresponding namespace and the
                // ZfSsite object.
                return getMWDomainObject(domain);
            }

            int dot = name.indexOf('.');
            // No dot left means the last component had no mapping.
            if (dot == -1)
                return null;
            name = name.substring(dot+1);
        }
    }

    //-----------------------------------------------------------------------
    /**
     * Gets the Zfs domain object for the given NDS tree name.
     *
     * @param ndsTree The NDS tree name.
     *
     * @return The MW Domain object, if no domain object is found for that
     *         NDS tree then null is returned.
     */
    ObjectEntry findMWDomainInNDSTree(String ndsTree)
    {
        // Linear scan that returns the first domain whose tree part equals ndsTree, in any case.
        for (Enumeration en = getMWDomains(); en.hasMoreElements(); )
        {
            ObjectEntry obj = (ObjectEntry)en.nextElement();
            String domainTree = getDomainTree(obj);
            if (domainTree != null && domainTree.equalsIgnoreCase(ndsTree))
                return obj;
        }

        // no mapping available
        return null;
    }

    //-----------------------------------------------------------------------
    /** NDS objects eventually map to *one* ZfS domain */
    ObjectEntry[] getPrioritizedMWDomainsForNDSObject(ObjectEntry obj)
    {
        // An explicit entry in the mapping file takes precedence over matching by tree. The result
        // holds at most one element.
        ObjectEntry domain = findMWDomainForNDSObject(
                                NDSObjectEntryUtilities
                                        .getFullUntypedDistinguishedName(obj));
        if (domain == null)
        {
            // Try the tree name
            domain = findMWDomainInNDSTree(
                            NDSObjectEntryUtilities.getTreeName(obj));
        }

        if (domain != null)
            return new ObjectEntry[] { domain };
        return null;
    }

    //-----------------------------------------------------------------------
    /**
     * Returns an ordered array of ZfS site ObjectEntries that may manage
     * objects.
     * @param obj an object from one of the Utility Snapins.
     * @return an array of MW SiteObjectEntries, or null if no association
     *         can be found.
     */
    public ObjectEntry[] getPrioritizedMWDomains(ObjectEntry obj)
    {
        // Seek the object in the cache
        Object val = mappingCache.get(obj);

        // nullObject marks a cached "no mapping" result, so it is not confused with a cache miss,
        // where get returns null.
        if (val == nullObject)
        {
            // We found the object and it's known to be null.
            return null;
        }

        // Cache values are only ever nullObject or ObjectEntry[].
        ObjectEntry[] mwds = (ObjectEntry[]) val;

        if (mwds != null)
        {
            // We found the object in the cache, return it.
            return mwds;
        }

        // Walk up the object hierarchy looking for an object that tells us
        // what MW Domain to look in.
        for (ObjectEntry lookup = obj; lookup != null;
                                                lookup = lookup.getParent())
        {
            ObjectType t = lookup.getObjectType();
            String namespaceName = t.getNamespace().getUniqueID();
            if (t.getName().equals(mwDomainTypeName) &&
                namespaceName.equals(mwNamespaceName))
            {
                // This object is in a mw domain.
                mwds = new ObjectEntry[] { lookup };
                break;
            }
            else if (namespaceName.equals("NDS"))
            {
                // The object is in the NDS namespace.
                // See if there's a mapping from one or more MW Domains
                mwds = getPrioritizedMWDomainsForNDSObject(lookup);
                break;
            }
        }

        //insert into the cache the object and its mapping
        mappingCache.put(obj, (mwds == null) ? nullObject : mwds);

        return mwds;
    }

    //---------------------------------------------------------------------------
    /**
     * Gets the ZfS site that the object should be associated with.
     * The object may be either an NDS object or a MW object.
     *
     * @param obj the object for which a site object entry is wanted.
     *
     * @return The preferred MW Site ObjectEntry, or null if a mapping
     *         cannot be found.
     */
    public ObjectEntry getPreferredMWDomain(ObjectEntry obj)
    {
        ObjectEntry[] mwdList = getPrioritizedMWDomains(obj);
        // Only the first element is used, and an empty array is treated like null.
        if (mwdList != null && mwdList.length != 0)
        {
            // Just use the first one for now
            return mwdList[0];
        }

        // no mapping avaialble
        return null;
    }

    //---------------------------------------------------------------------------
    /**
     * Returns the MW Domain that has been configured as the default MW Domain.
     *
     * @return the default MW Domain ObjectEntry; if no Default Domain is set,
     *         the first MW Domain, or null if there is none.
     * @see #setDefaultMWDomain
     */
    public ObjectEntry getDefaultMWDomain()
    {
        // The default is stored in the Shell as the domain's full name, written by
        // setDefaultMWDomain.
        String defaultDomain = (String)
                                getShell().getObject(
                                    MW_DEFAULT_DOMAIN_PROPERTY_NAME);
        if (defaultDomain == null)
        {
            // With no stored default, any existing domain still yields a non-null result.
            return getFirstMWDomain();
        }
        // The stored name is turned into an entry directly. ManageWiseNamespace.getObjectEntry
        // builds one for any name.
        return getMWDomainObject(defaultDomain);
    }

    //---------------------------------------------------------------------------
    /**
     * Makes the ManageWise domain object passed in become the default MW Domain.
     *
     * @param defaultDomain The object this is to become the default MW Domain
     *
     * @see #getDefaultMWDomain()
     */
    void setDefaultMWDomain(ObjectEntry defaultDomain)
    {
        // Stores the full name rather than the entry, since getDefaultMWDomain rebuilds the entry
        // from that string.
        getShell().setObject(MW_DEFAULT_DOMAIN_PROPERTY_NAME,
                             defaultDomain.getFullName());
    }

} // DomainMappings
