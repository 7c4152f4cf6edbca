package com.novell.managewise.maps.cmdserver;

import com.novell.managewise.maps.atlasdebug.Debug;
import com.novell.managewise.maps.atlasview.AtlasViewAdapter;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Class providing methods to access and modify the Vector and HashTable
 * objects that make up the Atlas temp cache.
 */

public class AtlasClientCache {
    /**
     * docVector is searched linearly by object id. hashTable maps keys, usually Long ids, to
     * cached objects.
     */
    Vector docVector = new Vector();
    Hashtable hashTable = new Hashtable();
    /**
     * isLocked and lockCount change only under the instance lock. isLocked() reads the flag
     * without it.
     */
    boolean isLocked = false;
    int lockCount;

    /**
     * Default constructor
     */
    public AtlasClientCache() {

    }

    /**
     * Returns a reference to the AtlasClientCache Hash table
     * @return A reference to the AtlasClientCache Hash table
     */
    protected Hashtable getClientHashTable() {
        return this.hashTable;
    }

    /**
     * Returns a reference to the AtlasClientCache Vector
     * @return A reference to the AtlasClientCache Vector
     */
    protected Vector getClientDocVector() {
        return this.docVector;
    }

    /**
     * Searches for the document in the Vector, which is a temproray cache.
     * if this object isnt found then checks in hashTable.
     * @param oId Object id to be serached in the temproray cache
     * @return True if the object was found in the temprory cache or false otherwise
     */

    public boolean isDocInTempCache(long oId) {
        AtlasViewAdapter nodeAdapter;

        // Every element of docVector is cast to AtlasViewAdapter. Any other type throws
        // ClassCastException.
        if (!docVector.isEmpty()) {
            long objectId = 0;
            Enumeration idx = docVector.elements();
            for (int count = docVector.size(); count > 0; count--) {
                nodeAdapter = (AtlasViewAdapter) idx.nextElement();
                objectId = nodeAdapter.getObjectId();
                if (oId == objectId) {
                    return true;
                }
            }
        }
        // The fallback looks up hashTable with a Long key, so objects stored under other key types
        // are not found.
        if (getObjectFromCache(oId) != null) {
            return true;
        }
        return false;
    }

    /**
     * Set the lock.. which would indicate that the currently client is in
     * middle of executing a command. Each call increments the lock count.
     */
    public synchronized void setLock() {
        isLocked = true;
        // Nested setLock calls need the same number of unLock calls before the lock clears.
        lockCount++;
    }

    /**
     * Decrements the lock count and unsets the lock once the count
     * drops to zero or below.
     */
    public synchronized void unLock() {
        lockCount--;
        // Extra unLock calls drive the count negative. From -1, a setLock makes the count 0 while
        // isLocked becomes true.
        if (lockCount <= 0) {
            isLocked = false;
        }
    }


    /**
     * check the locking state for the UIClient.
     * @return boolean value indicating whether the UIClient is locked or not
     */
    public boolean isLocked() {
        return isLocked;
    }
    /**
     * Searches for the object in the Hashtable.
     * @param clientCimObject Object to be searched in the Hashtable
     * @return True if the object was found in the Hashtable or false otherwise
     */
    public boolean isInTempCache(long clientCimObject) {
        // Boxed to Long so it matches entries added through addObjectInCache(long, ...).
        Long ref = new Long(clientCimObject);
        Object obj = hashTable.get(ref);
        if (obj != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns the object specified in the key from the Hash Table
     * @param key A reference to the object to return this Hash Table
     * @return A reference to the object retutned from this Hash Table
     */
    public Object getObjectFromCache(Object key) {
        return hashTable.get(key);
    }
    /**
     * Returns the object specified in the key from the Hash Table
     * @param key A reference to the object to return this Hash Table
     * @return A reference to the object retutned from this Hash Table
     */
    public Object getObjectFromCache(long key) {
        Long k = new Long(key);
        return hashTable.get(k);
    }

    /**
     * Removes the document with the given object id from the Vector
     * @param oId Object id of the document to be removed
     * @return A reference to the removed object, or null if none was found
     */
    public AtlasViewAdapter removeDocFromCache(long oId) {

        if (!docVector.isEmpty()) {
            long objectId = 0;
            AtlasViewAdapter nodeAdapter;
            Enumeration idx = docVector.elements();
            for (int i = 0, count = docVector.size(); i < count; i++) {
                nodeAdapter = (AtlasViewAdapter) idx.nextElement();
                objectId = nodeAdapter.getObjectId();
                if (oId == objectId) {
                    // Only the first match is removed. The method returns right away, so the
                    // enumeration is not used after the Vector shifts.
                    docVector.removeElementAt(i);
                    return nodeAdapter;
                }
            }
        }
        return null;
    }

    /**
     * get the document with the given object id from the Vector
     * @param oId Object id of the document
     * @return A reference to the document, or null if none was found
     */
    public AtlasViewAdapter getDocFromCache(long oId) {

        if (!docVector.isEmpty()) {
            long objectId = 0;
            AtlasViewAdapter nodeAdapter;
            Enumeration idx = docVector.elements();
            for (int i = 0, count = docVector.size(); i < count; i++) {
                nodeAdapter = (AtlasViewAdapter) idx.nextElement();
                objectId = nodeAdapter.getObjectId();
                if (oId == objectId) {
                    return nodeAdapter;
                }
            }
        }
        return null;
    }

    /**
     * Adds the object specified to the Vector
     * @param cimObject A reference to the object to add to the Vector
     */
    public void addDocInCache(Object cimObject) {
        // Accepts any Object, but the id searches cast each element to AtlasViewAdapter.
        docVector.addElement(cimObject);
    }

    /**
     * Adds the object specified with the CIMObject reference and key specified to the Hash Table
     * @param clientCimObject The key to be used in the Hash Table
     * @param cimObject The CIMObject to add to the Hash Table
     */
    public Object addObjectInCache(Object clientCimObject, Object cimObject) {
        // Replaces any existing entry and returns the previous value, or null. Hashtable throws
        // NullPointerException for a null key or value.
        return hashTable.put(clientCimObject, cimObject);
    }

    public Object addObjectInCache(long clientCimObject, Object cimObject) {
        Long ref = new Long(clientCimObject);
        return hashTable.put(ref, cimObject);
    }
    /**
     * Remove the object specified with the key from the Hash table
     * @param clientCimObject The CIMObject used as a key to remove it from the Hash Table
     */
    public Object removeObjectFromCache(Object clientCimObject) {
        // A null key is logged and null returned, instead of letting Hashtable throw.
        if (clientCimObject == null) {
            Debug.print(" removeObjectFromCache----> key is null");
            return null;
        } else {
            return hashTable.remove(clientCimObject);
        }
    }

    /**
     * Remove the object specified with the key from the Hash table
     * @param clientCimObject The CIMObject used as a key to remove it from the Hash Table
     */
    public Object removeObjectFromCache(long clientCimObject) {
        // Zero counts as an invalid key. It is logged, the table is untouched, and an entry stored
        // under 0 cannot be removed here.
        if (clientCimObject == 0) {
            Debug.print(" removeObjectFromCache----> key is invalide");
            return null;
        } else {
            Long key = new Long(clientCimObject);
            return hashTable.remove(key);
        }
    }
}
