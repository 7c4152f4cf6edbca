package com.novell.managewise.lsm.cache;

import com.novell.managewise.utility.cache.ObjectCache;
import com.novell.managewise.utility.cache.ObjectCacheEventHandler;

import java.lang.reflect.Field;
import java.util.Vector;

/**
 * The Class GenericCache
 */
public class GenericCache
{
    
        /**
         * Gets the timeout.
         * 
         * @return the timeout
         */
        public int getTimeout(){
            return timeout;
        }
        
        /**
         * Sets the timeout.
         * 
         * @param seconds the new timeout
         */
        public void setTimeout(int seconds){
            // The new value is kept here and passed on to the underlying ObjectCache.
            this.timeout = seconds;
            myCache.setTimeout(seconds);
        }
        
        /**
         * Gets the object limit.
         * 
         * @return the object limit
         */
        public int getObjectLimit(){
            return maxObjects;
        }

        /**
         * Sets the object limit.
         * 
         * @param limit the new object limit
         */
        public void setObjectLimit(int limit){
            // The new limit is kept here and passed on to the underlying ObjectCache.
            this.maxObjects = limit;
            myCache.setObjectLimit(limit);
        }
        
        /**
         * Instantiates a new generic cache.
         * 
         * @param seconds the seconds
         * @param count the count
         * @param eventHandler the event handler
         */
        public GenericCache(int seconds, int count, ObjectCacheEventHandler eventHandler)
        {        
                timeout = seconds;
                maxObjects = count;
                this.eventHandler = eventHandler;
                // The event handler is passed to the ObjectCache; the other constructor leaves it
                // null.
                myCache = new ObjectCache(seconds, count, eventHandler);
        }

        /**
         * Instantiates a new generic cache.
         * 
         * @param seconds the seconds
         * @param count the count
         */
        public GenericCache(int seconds, int count)
        {        
                timeout = seconds;
                maxObjects = count;
                myCache = new ObjectCache(seconds, count);
        }
        
        /**
         * Gets the cached object for a key.
         * 
         * @param key the key
         * @return the object
         */
        public Object get(Object key)
        {
        	// Not synchronized, unlike the other methods that access the cache.
        	return myCache.get(key);
        }
        
        /**
         * Removes the entry for a key.
         * 
         * @param key the key
         */
        public synchronized void remove(Object key)
        {
        	myCache.remove(key);
        }

        /**
         * Removes the entries stored under each key field value of the object.
         * 
         * @param o the o
         */
        public synchronized void removeAllEntriesForObject(Object o)
        {
            // Removes the entries stored under each registered key field's value in the object. A
            // field that is missing or not public is printed and skipped, and the remaining keys
            // are still processed.
            Object keyValue = null;
            Class c = o.getClass();

            for(int i=0; i<keyArray.size(); i++)
            {
                try
                {
                    // getField only finds public fields, including inherited ones.
                    Field f = c.getField((String)(keyArray.elementAt(i)));
                    keyValue = f.get(o);
                    myCache.remove(keyValue);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        
        /**
         * Clear.
         */
        public synchronized void clear()
        {
        	myCache.clear();
        }

        /**
         * Dispose.
         */
        public synchronized void dispose()
        {
            myCache.dispose();
            // Later calls on this cache throw NullPointerException, because the cache and the key
            // list are gone.
            myCache = null;
            keyArray = null;
        }
        
        /**
         * Adds the name of a public field whose value is used as a cache key.
         * 
         * @param key the field name
         */
        public void setKey(String key){
        
        	// Register key fields before calling put(Object); with no keys, put(Object) stores
        	// nothing. Adding a name twice makes put store under the same value twice.
        	keyArray.addElement(key);
        }
        
        /**
         * Stores the object under the value of each non-null key field.
         * 
         * @param o the o
         */
        public synchronized void put(Object o)
        {    
            // One object can be stored under several keys, one per registered field name.
            for(int i=0; i<keyArray.size(); i++)
            {
                try
                {
                    Class c = o.getClass();
                    Field f = c.getField((String)(keyArray.elementAt(i)));
					// A null field value is skipped, so no entry is stored under a null key.
					if(f.get(o)!=null){
					 myCache.put(f.get(o), o);               
					}
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
       
        }
        
        /**
         * Stores the object under each of the given keys.
         * 
         * @param keyObjectArray the key object array
         * @param o the o
         */
        public synchronized void put(Object []keyObjectArray,Object o)
        {
            // Stores the same object once for each element, duplicates included; an empty array
            // stores nothing.
            for(int i=0;i<keyObjectArray.length;i++){
            	 myCache.put(keyObjectArray[i], o);
            }

        }
       
        /** The timeout. */
        private int timeout;
        
        /** The max objects. */
        private int maxObjects;
        
        /** The key array. */
        private Vector keyArray = new Vector(2);
        
        /** The my cache. */
        private ObjectCache myCache;
        
        /** The event handler. */
        private ObjectCacheEventHandler eventHandler;
}
