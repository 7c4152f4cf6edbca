package com.novell.managewise.maps.atlasapi;

import com.novell.application.console.crossnamespace.CrossNamespaceSupport;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.managewise.maps.atlasdb.SNMPAttributes;
import com.novell.managewise.maps.atlassnapins.AtlasSn;
import com.novell.managewise.maps.atlassnapins.AtlasSnType;
import com.novell.managewise.maps.atlassnapins.AtlasSnUtil;
import com.novell.managewise.utility.LinkedRuntimeException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * This class provides a view on the discovered Managewise data.
 */
public class ManagewiseView {

    /**
     * Copied from ManagewiseDefs at class initialisation, so a later change to either field does
     * not reach the other.
     */
    public static String NAMESPACE_UNIQUE_ID = ManagewiseDefs.NAMESPACE_UNIQUE_ID;
    public static final String COMPUTER_TYPENAME = "computer";
    public static final String SEGMENT_TYPENAME = "segment";
    /**
     * One table for all callers. ManagedObjectImpl values are keyed by ObjectEntry, and
     * SNMPAttribs values are keyed by AtlasSnUtil.
     */
    private static Hashtable managedObjects = new Hashtable();

    /**
     * Returns null when the entry has no Atlas counterpart or the wrapper cannot be built. Throws
     * NoSuchElementException when no view entry is found. Stores nothing itself.
     */
    private static ManagedObjectImpl getManagedObjectImpl(ObjectEntry entry) {
        // map the input entry to the Atlas namespace
		ObjectEntry mappedEntry =
				  CrossNamespaceSupport.mapObjectEntryToNamespace(entry, NAMESPACE_UNIQUE_ID);
		if (mappedEntry == null) {
			return null;
		}

        // get the corresponding Atlas view object entry
        ObjectEntry atlasEntry = getAtlasViewObjEntry(mappedEntry);
        if (atlasEntry == null) {
			throw new NoSuchElementException("No object entry found");
        }

        // make sure the managed object wrapper exists
        ManagedObjectImpl mo = (ManagedObjectImpl)managedObjects.get(atlasEntry);
        if (mo == null) {
            try {
                mo = new ManagedObjectImpl(atlasEntry);
            } catch (Exception e) {
				// Construction failures are only logged, and callers see null.
				System.err.println(e.getLocalizedMessage());
                return null;
            }
        }
        return mo;
    }

    /**
     * Stores the wrapper under the caller's entry as given, before any mapping.
     */
    private static ManagedObjectImpl getAndCacheManagedObjectImpl(ObjectEntry entry) {
        ManagedObjectImpl mo = getManagedObjectImpl(entry);
        if (mo != null) {
	        managedObjects.put(entry, mo);
        }
        return mo;
    }

    public static ComputerAttribs getComputerAttribs(ObjectEntry entry) {
        ManagedObjectImpl mo = getAndCacheManagedObjectImpl(entry);
        if (mo == null) {
            return null;
        }
        return mo.getComputerAttribs();
    }

    public static SegmentAttribs getSegmentAttribs(ObjectEntry entry) {
        ManagedObjectImpl mo = getAndCacheManagedObjectImpl(entry);
        if (mo == null) {
            return null;
        }
        return mo.getSegmentAttribs();
    }

    public static SNMPAttribs getSNMPAttribs(ObjectEntry entry) {
        ManagedObjectImpl mo = getAndCacheManagedObjectImpl(entry);
        if (mo == null) {
            return null;
        }
        return mo.getSNMPAttribs();
    }

    /**
	 * Returns the global SNMP attributes of the domain the entry belongs to, or null
	 * if the entry is not in the Atlas or ManageWise namespace.
     */
    public static SNMPAttribs getGlobalSNMPAttribs(ObjectEntry entry) {
		try {
			// map the input entry to the Atlas namespace
			ObjectEntry mappedEntry = CrossNamespaceSupport.mapObjectEntryToNamespace(entry, NAMESPACE_UNIQUE_ID);
			// An entry that cannot be mapped is checked in its own namespace instead.
			if (mappedEntry == null) {
				mappedEntry = entry;
			}
			
			
			NamespaceSnapin namespace = null;
			namespace = mappedEntry.getObjectType().getNamespace();
			// Only the Atlas and "ManageWise Namespace" namespaces get global SNMP settings; any
			// other namespace gives null.
			if (!(namespace.getUniqueID().equals(ManagewiseDefs.NAMESPACE_UNIQUE_ID))
				&& !(namespace.getUniqueID().equals("ManageWise Namespace")))
			{
				return null;
			}
			namespace.getUniqueID();
			AtlasSn atlasSn = (AtlasSn)AtlasSn.getAtlasNameSpace();
			// now we have an object which we can use to retrieve the Atlas domain object
			
			AtlasSnUtil atlasSnObject = atlasSn.getAtlasSnUtil(mappedEntry);
			if (atlasSnObject == null) {
				throw new IllegalArgumentException("No corresponding Atlas domain ObjectEntry");
			}
			// Cached in the same table as the wrappers, so entries resolving to the same
			// AtlasSnUtil share one adapter.
			SNMPAttribs SNMPAttrs = (SNMPAttribs)managedObjects.get(atlasSnObject);
			if (SNMPAttrs == null) {
				SNMPAttributes SNMPAttributes = atlasSnObject.getGlobalSNMPAttributes();
				SNMPAttrs = new SNMPAttribsAdapter(atlasSnObject, SNMPAttributes);
				managedObjects.put(atlasSnObject, SNMPAttrs);
			}
        	return SNMPAttrs;
    	}
    	catch (Exception e) {
			// Every failure, including the IllegalArgumentException above, leaves as a
			// LinkedRuntimeException.
			throw new LinkedRuntimeException("Unable to retrieve SNMP Parameters" , e);
    	}
    }

    public static RMONAttribs getRMONAttribs(ObjectEntry entry) {
        ManagedObjectImpl mo = getAndCacheManagedObjectImpl(entry);
        if (mo == null) {
            return null;
        }
        return mo.getRMONAttribs();
    }

    /**
     * Uses the uncached lookup; 0 means no wrapper could be built.
     */
    public static long getObjectId(ObjectEntry entry) {
        ManagedObjectImpl mo = getManagedObjectImpl(entry);
        if (mo == null) {
            return 0;
        }
        return mo.getObjectId();
    }

    public static Vector getRMONObjects(ObjectEntry entry) {
        ManagedObjectImpl mo = getManagedObjectImpl(entry);
        if (mo == null) {
            return null;
        }
        return mo.getRMONObjects();
    }

    /**
     * Returns one result per input entry, in the same order, with a null element where an entry
     * has no Atlas counterpart.
     */
    public static Vector getRMONAttributes(Vector entries) {
        Vector v = new Vector(entries.size());
        for (int i = 0; i != entries.size(); ++i) {
            v.addElement(getRMONAttribs((ObjectEntry)entries.elementAt(i)));
        }
        return v;
    }

    public static Enumeration getSwitchAttribs(ObjectEntry entry) {
        ManagedObjectImpl mo = getAndCacheManagedObjectImpl(entry);
        if (mo == null) {
            return null;
        }
        return mo.getSwitchAttribs();
    }

    /**
     * Only segment and computer types have a CIM id, and other types throw. The cast requires an
     * AtlasSnType.
     */
    public static long getCIMObjectId(ObjectEntry objectEntry) {
        AtlasSnType ObjType = (AtlasSnType)objectEntry.getObjectType();
        if (       ObjType.getName().equals(SEGMENT_TYPENAME)
                || ObjType.getName().equals(COMPUTER_TYPENAME))
        {
            ManagedObjectImpl mo = getAndCacheManagedObjectImpl(objectEntry);
            return mo.getLogicalElementId();
        }
        throw new IllegalArgumentException("There is no CIMObjectId for this type of object");
    }

    /**
     *  This method will return a CIM ObjectEntry that represents the input entry. 
     */
    public static ObjectEntry getCIMObjectEntry(ObjectEntry entry) {
    
    	// Null when the entry's namespace gives no AtlasSnUtil; a non-Atlas namespace throws
    	// instead.
    	AtlasSnUtil atlasSnUtil = getAtlasSnUtil(entry);
    	if ( atlasSnUtil == null ) {
    		return null;
    	}
    	
    	// is the object type something meaningful to get a CIM object entry?
		ObjectType ObjType = entry.getObjectType();
		if (     ObjType.getName().equals(COMPUTER_TYPENAME) 
			|| ObjType.getName().equals(SEGMENT_TYPENAME) ) {      
			return atlasSnUtil.addCIMObjectEntry(entry);
		}
	
		// just return the input type
    	return entry;
    	
    }
    
    /**
     * ObjectEntry names come in two flavors.  Embedded object entries have the format:
     *    myComputer
     * Un-embedded objects tack on the parent's CIMObjectId and have the format:
     *    myComputer+798647
     *
     * This function retrieves the appropriate object entry for a map view.
     */
    protected static ObjectEntry getAtlasViewObjEntry(ObjectEntry entry) {
        String objName = entry.getName();
        ObjectEntry atlasEntry = null;

        // The id follows the last '+'; without a '+' the whole name is used
		int plusOffset = objName.lastIndexOf("+");
		// For "myComputer+798647", plusOffset is 10 and objuid is "798647".
		String objuid = objName.substring(plusOffset + 1);
        
		AtlasSnUtil atlasSnUtil = getAtlasSnUtil(entry);
		if (atlasSnUtil == null) {
				return null;
		}
        atlasEntry = atlasSnUtil.getCIMObjectEntry(objuid);

        // Fallbacks in order: the name before the last '+', then the full name, then a newly
        // created entry.
        if (atlasEntry == null) {
			// See if we've been given a leaf or a root node
			if (plusOffset >= 0) atlasEntry = atlasSnUtil.retrieveObjectEntry(objName.substring(0, plusOffset));
			// If we're a root node, we need to retrieve by raw name
			if (atlasEntry == null) atlasEntry = atlasSnUtil.retrieveObjectEntry(objName);
			// If this object entry has yet to be modeled then we need to just get one
			if (atlasEntry == null) atlasEntry = atlasSnUtil.getDataAndCreateObjectEntry(objName);
		}

        return atlasEntry;
	}

	/**
	 * This function will return an AtlasSnUtil component for the specified object entry
	 * if the namespace is correct
	 */
	protected static AtlasSnUtil getAtlasSnUtil(ObjectEntry objectEntry)
	{
		// Every failure, including the namespace check, is wrapped in a LinkedRuntimeException.
		try {
			NamespaceSnapin namespaceSnapin = objectEntry.getObjectType().getNamespace();

			if (! (namespaceSnapin instanceof AtlasSn)) {
					throw new IllegalArgumentException("Illegal Namespace");
			}
			
			return ((AtlasSn)namespaceSnapin).getAtlasSnUtil(objectEntry);
			
		} catch (Exception e) {
			throw new LinkedRuntimeException(" Unable to getIPX Address", e);
		}
	}
}
