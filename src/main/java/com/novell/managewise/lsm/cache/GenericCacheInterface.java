/*
 * Resolves LAN nodes between MAC addresses, console ObjectEntry objects and display names, keeping
 * the results as Node records in a GenericCache that is looked up both by MAC string and by
 * ObjectEntry. Name lookups by MAC never resolve on the caller's thread. They check predefined
 * names from a resource bundle, then user-added nodes, then the cache. On a miss they queue the
 * MAC with its segment for a daemon thread, which resolves it through ManagewiseView and fills the
 * cache, and they return the raw MAC meanwhile. ObjectEntry lookups instead resolve misses
 * synchronously and cache what they find.
 */
package com.novell.managewise.lsm.cache;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.maps.atlasapi.ComputerAttribs;
import com.novell.managewise.maps.atlasapi.ManagewiseView;
import com.novell.managewise.maps.atlasapi.SegmentAttribs;
import com.novell.utility.trace.Tracer;
import com.objectspace.jgl.HashMap;

import java.util.Enumeration;
import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Provides an interface to the GenericCache implementation
 */

public class GenericCacheInterface {

  private GenericCache myCache = new GenericCache(100, 1000);
  /**
   * Maps each predefined MAC address, taken from a bundle key, to its name; filled once by
   * getPredefinedNames.
   */
  private HashMap predefinedMacCache = new HashMap(true);
  /**
   * Node records for the same predefined entries, appended after a segment's computers by
   * getComputerSystemsForSegment.
   */
  private Vector macName;
  private GenericCacheThread myCachingThread;
  private BlockingQueue cacheQueue;
  /**
   * These static fields are shared by all instances and overwritten by each constructor call, so
   * the last constructed instance wins.
   */
  private static GenericCacheInterface myself;
  protected static ListResourceBundle strings;
  protected static Vector UserAddedNodes;
  private Tracer tracer;


  /**
   * Work item for the caching thread: a MAC address paired with the segment it was seen on.
   */
  class MyObject {
    protected String macAddr;
    protected ObjectEntry oe;

    public MyObject(String macAddr, ObjectEntry oe) {
      this.macAddr = macAddr;
      this.oe = oe;
    }
  }

  class GenericCacheThread implements Runnable {

    public GenericCacheThread(){

    }

    /**
     * The shutdown flag is checked once on entry; after that the loop runs until the queue hands
     * back null. Each item yields at most one Node: the segment's attributes map the MAC to node
     * entries, and the first entry supplies the computer attributes. Any exception is only traced,
     * and the loop goes on with the next item.
     */
    public void run() {
      if (LSMCache.shutDownCalled)
          return;
      MyObject myObject = null;
      while (true) {
        try {
          myObject = (MyObject) cacheQueue.get();
          if (myObject == null)
                  return;
          String macAddr = myObject.macAddr;
          ObjectEntry segmentoe = myObject.oe;
          Vector mac = new Vector(1);
          mac.addElement(macAddr);
          // Get the ObjectEntry for the nodes .
          SegmentAttribs segAtt = ManagewiseView.getSegmentAttribs(segmentoe);
	  if (segAtt!= null) {
            Vector nodes = segAtt.getNodesForMACAddresses(mac);
	    if (!nodes.isEmpty() && (nodes.firstElement() != null)) {
              ComputerAttribs compAtt = ManagewiseView.getComputerAttribs((ObjectEntry)nodes.firstElement());
              if(compAtt != null) {
                Node node = new Node();
                node.Nodeoe = (ObjectEntry) nodes.firstElement();
                // The stored MAC is the computer's first address on this segment, taken from its
                // attributes rather than from the queued item.
                node.macAddr = compAtt.getMACAddress(segmentoe)[0];
                node.segmentoe = segmentoe;
                node.name = compAtt.getObjectName();
                // The cached Node now has a name, so later lookups that find it return the name
                // instead of queueing again.
                myCache.put(node);
                }
            }
          }
        }catch (Exception e) {
          tracer.out(LSMUtilities.TRACER_DEBUG, "GenericCacheThread.run(): "
              + "exception handled in cache miss: " + e);
        }
      }
    }
  }

  /**
   * The keys, the queue and the predefined names are all set up before the daemon thread starts
   * reading the queue. A missing bundle leaves strings null, so no predefined names are loaded.
   */
  public GenericCacheInterface() {
    UserAddedNodes = new Vector();
    macName = new Vector();
    // Registering both key names lets the same Node be found by its macAddr or by its Nodeoe.
    myCache.setKey("macAddr");
    myCache.setKey("Nodeoe");
    cacheQueue = new BlockingQueue(300);
    myself = this;
    try {
      strings =  (ListResourceBundle) java.util.ResourceBundle.getBundle("com.novell.managewise.lsm.cache.PredefinedAddresses");
    } catch (MissingResourceException mre) {
      strings = null;
      mre.printStackTrace();
    }
    getPredefinedNames();
    myCachingThread = new GenericCacheThread();
    Thread cachingThread = new Thread(myCachingThread, "LSMCacheThread6");
    // A daemon thread, so a thread waiting on the queue does not keep the JVM alive.
    cachingThread.setDaemon(true);
    cachingThread.start();
  }

  public GenericCacheInterface(Tracer t) {
    this();
    tracer = t;
  }

  /**
   * Each bundle key is treated as a MAC address and its value as the name. The entry goes both
   * into the map used for name lookups and into the macName list used for selection.
   */
  private void getPredefinedNames() {
    if (strings == null) return;
    Enumeration key = strings.getKeys();
    int i = 0;
    while (key.hasMoreElements()) {
        String k = (String)key.nextElement();
        String obtainedName = strings.getString(k);
        predefinedMacCache.put(k, obtainedName);
        Node node = new Node(obtainedName, k);
        macName.addElement(node);
        i++;
    }
  }

  /* This method returns the means for implementing ComputerSelectionDialog.
     It receives an ObjectEntry corresponding to a segment. Then it obtains the
     list of the computers in the segment and gets their names (that are expected
     to be in the GenericCache) and mac address Associated. */
  protected Node[] getComputerSystemsForSegment(ObjectEntry segoe) {
    Node [] machines = null;
    Vector v = new Vector();
    try {
      // For each shell child of the segment, a cached Node is reused. Otherwise a Node is built
      // from the computer attributes and cached, with the first MAC on this segment as its name
      // when the object name is null or empty. Such new Nodes carry no macAddr. A child whose
      // lookup throws is traced and left out.
      for(Enumeration cs = LSMCache.shell.getChildren(segoe); cs.hasMoreElements(); )
      {
        ObjectEntry oe = (ObjectEntry) cs.nextElement();
        try {
          Node node;
          if(myCache.get(oe) != null) {
	    node = (Node) myCache.get(oe);
          } else {
             node = new Node();
             String comp = ManagewiseView.getComputerAttribs(oe).getObjectName();
             if (comp == null || comp.length() == 0)
               node.name = ManagewiseView.getComputerAttribs(oe).getMACAddress(segoe)[0];
                      else
                        node.name = comp;
             node.Nodeoe = oe;
             node.segmentoe = segoe;
             myCache.put(node);
	  }
          v.addElement(node);
        } catch (Exception e) {
          tracer.out(LSMUtilities.TRACER_DEBUG,
                     "GenericCacheInterface.getComputerSystemsForSegment() : " +
                     "exception handled: " + e);
        }
      }

      // The segment's nodes come first and the predefined nodes after them. With 3 children and 2
      // predefined entries, the array has length 5, and indices 3 and 4 hold the predefined nodes.
      machines = new Node[v.size()+macName.size()];
      for (int i = 0; i < v.size(); i++) {
          machines [i] = (Node) v.elementAt(i);
      }
      int temp = v.size();
      for (int i = 0; i < macName.size(); i++) {
          machines[temp+i] = (Node) macName.elementAt(i);
      }

    } catch (Exception e) {
      // A failure outside the per-child handling, such as getChildren throwing, yields null rather
      // than a partial array.
      return null;
    }
    return machines;
  }

  protected ObjectEntry getObjectEntryForMacAddr(String macAddr,
                                                 ObjectEntry segmentoe) {
    // If the node is in the cache, then access its ObjectEntry.
    if ((myCache.get(macAddr) != null)) {
          Node node1 = (Node)myCache.get(macAddr);
          // A cached entry without an ObjectEntry returns null without asking the segment.
          if ( node1.Nodeoe != null)
           return node1.Nodeoe;
          else
           return null;
    }
    // On a miss the lookup runs on the caller's thread. A null vector gives null, and so does an
    // empty one, since firstElement throws. Otherwise the first entry is cached with its MAC and
    // segment but no name, so a later name lookup by this MAC still queues a fetch.
    try {
      // Get the ObjectEntry for the nodes .
      SegmentAttribs segAtt = ManagewiseView.getSegmentAttribs(segmentoe);
      Vector mac = new Vector(1);
      mac.addElement(macAddr);
      Vector nodes = segAtt.getNodesForMACAddresses(mac);
      if (nodes == null)
        return null;
      ObjectEntry node;
      try {
        node = (ObjectEntry)nodes.firstElement();
      } catch(NoSuchElementException mac_nse) {
        return null;
      }
      Node node1 = new Node();
      node1.Nodeoe = node;
      node1.segmentoe = segmentoe;
      node1.macAddr = macAddr;
      myCache.put(node1);
        return node;
    } catch(Exception e) {
      tracer.out(LSMUtilities.TRACER_DEBUG,
          "GenericCacheInterface.getObjectEntryForMacAddr(): "
          + "exception handled: " + e);
      return null;
    }
  }

  protected String getMacAddrForOE(ObjectEntry oe, ObjectEntry segmentoe) {
    String uniqueName = null;
    if (oe == null)
        return null;
    // A cache hit that lacks a MAC takes the computer's first address on segmentoe, then is
    // removed and put again so the completed Node is stored. If that fetch throws, the entry is
    // dropped and null is returned. A miss caches a Node with name, MAC and segment, unless the
    // computer attributes are null.
    if (myCache.get(oe) != null)
    {
      Node node = (Node)myCache.get(oe);
      if ( node.macAddr != null)
          return node.macAddr;
      else {
        try {
          uniqueName = ManagewiseView.getComputerAttribs(oe).getMACAddress(segmentoe)[0];
          node.macAddr = uniqueName;
          myCache.remove(oe);
          myCache.put(node);
          return node.macAddr;
        } catch (Exception e) {
          tracer.out(LSMUtilities.TRACER_DEBUG,
              "GenericCacheInterface.getMacAddrForOE(): "
              + "exception handled in cache hit: " + e);
          myCache.remove(oe);
          return null;
        }
      }
    } else {
      try {
        if (ManagewiseView.getComputerAttribs(oe) == null)
          return null;
        Node node = new Node();
        node.Nodeoe = oe;
        node.name = ManagewiseView.getComputerAttribs(oe).getObjectName();
	node.macAddr = ManagewiseView.getComputerAttribs(oe).getMACAddress(segmentoe)[0];
        node.segmentoe = segmentoe;
        myCache.put(node);
        return node.macAddr;
      } catch (Exception e) {
        tracer.out(LSMUtilities.TRACER_DEBUG,
            "GenericCacheInterface.getMacAddrForOE(): "
            + "exception handled in cache miss: " + e);
      }
    }
    return null;
  }

  protected String getNameForOE(ObjectEntry oe) {
    if (oe == null)
      return null;
    String uniqueName = null;
    // A hit that lacks a name is completed from the object name and put again, and a failure drops
    // the entry. A null object name returns null and leaves the entry as it was. A miss caches a
    // Node with only Nodeoe and name set.
    if( myCache.get(oe) != null) {
      Node node = (Node)myCache.get(oe);
      if ( node.name != null)
        return node.name;
      else {
        try {
          uniqueName = ManagewiseView.getComputerAttribs(oe).getObjectName();
          if (uniqueName != null) {
            node.name = uniqueName;
            myCache.remove(oe);
            myCache.put(node);
            return node.name;
          } else
            return null;
        } catch (Exception e) {
          tracer.out(LSMUtilities.TRACER_DEBUG,
              "GenericCacheInterface.getNameForOE(): "
              + "exception handled in cache hit: " + e);
          myCache.remove(oe);
          return null;
        }
      }
    } else {
      try {
        ComputerAttribs itsAtt = ManagewiseView.getComputerAttribs(oe);
        if (itsAtt == null)
          return null;
        Node node = new Node();
        node.Nodeoe = oe;
        node.name = itsAtt.getObjectName();
        myCache.put(node);
        return node.name;
      } catch(Exception e) {
        tracer.out(LSMUtilities.TRACER_DEBUG,
            "GenericCacheInterface.getNameForOE(): "
            + "exception handled in cache miss: " + e);
      }
    }
    return null;
  }


  /**
   * Lookup order is predefined names, then user-added nodes through their toString, then a cached
   * name. When none gives a name, the MAC is queued for the caching thread and returned as is. For
   * example, an unknown address returns itself on the first call. Once the thread has cached a
   * named Node under that MAC, a later call returns the name.
   */
  public String getComputerNameForMacAddr(String macAddr, ObjectEntry segmentoe) {
      if (predefinedMacCache.get(macAddr) != null) {
          return ((String) predefinedMacCache.get(macAddr));
      }
      for(int i = 0; i < UserAddedNodes.size(); i++) {
          if ((((Node) UserAddedNodes.elementAt(i)).getMacAddr()).equals(macAddr))
                      return (((Node) UserAddedNodes.elementAt(i)).toString());
      }
      Node node = (Node) myCache.get(macAddr);
      if(node == null) {
          MyObject cacheObject = new MyObject(macAddr, segmentoe);
          cacheQueue.put(cacheObject);
          return macAddr;
      }
      String name = node.getName();
      if (name == null) {
        MyObject cacheObject = new MyObject(macAddr, segmentoe);
        cacheQueue.put(cacheObject);
        return macAddr;
      }
      return name;
  }

  protected Vector getComputerNamesForMacAddrs(Vector macAddrs,
                                               ObjectEntry segmentoe) {
    // Applies the same order to each address and appends to names in input order. A predefined
    // name wins. Otherwise every user-added node with a matching MAC adds its name. Only when none
    // matches is the cache consulted, and on a miss or a nameless entry the MAC is queued and the
    // raw address is added.
    Vector names = new Vector(macAddrs.size());
    for (int i = 0; i < macAddrs.size(); i++) {
      if (predefinedMacCache.get(macAddrs.elementAt(i)) == null) {
           boolean myFlag = false;
           for(int k = 0; k < UserAddedNodes.size(); k++){
		if ((((Node) UserAddedNodes.elementAt(k)).getMacAddr()).equals(macAddrs.elementAt(i))){
	 		names.addElement((((Node) UserAddedNodes.elementAt(k)).toString()));
                        myFlag = true;
		}
           }
           if (!myFlag) {
         Node node1 = (Node) myCache.get(macAddrs.elementAt(i));
       if(node1 != null) {
         String name = node1.getName();
         if (name == null) {
           MyObject cacheObject = new MyObject(((String) (macAddrs.elementAt(i))), segmentoe);
           cacheQueue.put(cacheObject);
           names.addElement(macAddrs.elementAt(i));
         } else {
           names.addElement(name);
         }
       } else {
         MyObject cacheObject = new MyObject(((String) (macAddrs.elementAt(i))), segmentoe);
         cacheQueue.put(cacheObject);
         names.addElement(macAddrs.elementAt(i));
       }
           }
      } else {
         names.addElement(predefinedMacCache.get(macAddrs.elementAt(i)));
      }
    }
    return names;
  }

  /**
   * Only queues work, without waiting for it: an address is queued when it has no cached Node or
   * its Node has no name. Predefined and user-added addresses are not checked here.
   */
  protected void fetchComputerNamesForMacAddrs(Vector macAddrs,
                                               ObjectEntry segmentoe)
  {
    for (int i = 0; i < macAddrs.size(); i++) {
       Node node = (Node) myCache.get(macAddrs.elementAt(i));
       if(node != null) {
         if (node.getName() == null) {
           MyObject cacheObject = new MyObject(((String) (macAddrs.elementAt(i))), segmentoe);
           cacheQueue.put(cacheObject);
         }
       } else {
         MyObject cacheObject = new MyObject(((String) (macAddrs.elementAt(i))), segmentoe);
         cacheQueue.put(cacheObject);
       }
    }
  }

  /**
   * Returns true only when the computer has attributes, its parent's type name is "segment", it
   * has a MAC and a name, a Node is cached under its first MAC, and that Node's name differs. Only
   * then is the old Node's data replaced by a complete new Node. A computer that is not cached is
   * not added.
   */
  protected boolean updateObjectName(ObjectEntry oe) {
    String[] macAddresses;
    String uniqueName;
    ObjectEntry parent = null;
    ComputerAttribs itsAtt;

    itsAtt = ManagewiseView.getComputerAttribs(oe);

    if (itsAtt == null)
      return false;

    parent = oe.getParent();
    if ("segment".equals(parent.getObjectType().getName()) == false)
      return false;
    macAddresses = itsAtt.getMACAddress(parent);
    uniqueName = itsAtt.getObjectName();

    // Try and get a mac address
    if ((macAddresses != null) && (macAddresses.length > 0)
        && (uniqueName != null)) {
      Node node = (Node)myCache.get(macAddresses[0]);
      if (node != null) {
        if (uniqueName.equals(node.name) == false) {
          // The old Node's entries are removed before the replacement is put, so no key keeps
          // pointing at the stale name.
          myCache.removeAllEntriesForObject(node);
          Node node1 = new Node();
          node1.Nodeoe = oe;
          node1.macAddr = macAddresses[0];
          node1.segmentoe = parent;
          node1.name = uniqueName;
          myCache.put(node1);
          return true;
        } else
          return false;
      } else
        return false;
    } else
      return false;
  }

  /**
   * Removes the cache entries of the Node found under this MAC; an unknown MAC is ignored.
   */
  protected void deleteObject(String macaddr) {
     Node node = (Node)myCache.get(macaddr);
     if (node != null) {
       myCache.removeAllEntriesForObject(node);
     }
  }

  /**
   * Returns the most recently constructed instance, or null before any construction.
   */
  protected static GenericCacheInterface getGenericCacheInterfaceRef(){
    return myself;
  }

  /**
   * Added nodes go into the static list, which each constructor call replaces with an empty one.
   * Name lookups check this list before the cache.
   */
  public void addNewNode(Node node){
    UserAddedNodes.addElement(node);
  }
}
