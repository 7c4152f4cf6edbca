/*
 * Keeps an in-memory, id-sorted mirror of discovered routers, switches, their services, MAC and
 * network-address endpoints, segments, networks and the CIM associations between them. It is
 * loaded from a CIMDatabase at construction and then kept current by the update, add, remove,
 * merge and move methods. Three grouping caches hold connected components: segments joined through
 * bridge services, segments joined through routers or switches, and networks joined through
 * routers. Every search reads only the in-memory caches, chaining association lookups such as
 * segment to InLogicalNetwork to endpoint to HostedAccessPoint to system. Association entries must
 * be cached before a grouping is rebuilt, because the rebuilds walk those same association caches.
 */
package com.novell.managewise.discovery.consolidator;

import com.novell.managewise.cim.schema.CIM.BindsTo;
import com.novell.managewise.cim.schema.CIM.BridgeService;
import com.novell.managewise.cim.schema.CIM.BridgesAmong;
import com.novell.managewise.cim.schema.CIM.Component;
import com.novell.managewise.cim.schema.CIM.ComputerSystem;
import com.novell.managewise.cim.schema.CIM.Dependency;
import com.novell.managewise.cim.schema.CIM.HostedAccessPoint;
import com.novell.managewise.cim.schema.CIM.HostedService;
import com.novell.managewise.cim.schema.CIM.InLogicalNetwork;
import com.novell.managewise.cim.schema.CIM.LogicalNetwork;
import com.novell.managewise.cim.schema.CIM.ManagedSystemElement;
import com.novell.managewise.cim.schema.CIM.Network;
import com.novell.managewise.cim.schema.CIM.ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.RouterService;
import com.novell.managewise.cim.schema.CIM.RoutesAmong;
import com.novell.managewise.cim.schema.CIM.RunsOver;
import com.novell.managewise.cim.schema.CIM.Segment;
import com.novell.managewise.cim.schema.CIM.Service;
import com.novell.managewise.cim.schema.CIM.SwitchPort;
import com.novell.managewise.cim.schema.CIM.Switchable;
import com.novell.managewise.cim.schema.CIMException;
import com.novell.managewise.cim.schema.CIMObject;
import com.novell.managewise.discovery.database.CIMDatabase;
import com.novell.managewise.rbs.query.CIMEnumeration;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * All state lives in the fields below, and no method is declared synchronized. Each update mutates
 * the shared Vectors and Hashtables in place, and the searches read them back without copying,
 * except where CCache.search clones a group.
 */
class TopologyCache {

    /** Caches of computer systems, services and network segments. */
    Cache m_router;
    /**
     * ComputerSystems that host a BridgeService, filled by updateSwitch. Whenever a
     * HostedAccessPoint antecedent must resolve to a switch, it is looked up here by id.
     */
    Cache m_switch;
    /**
     * Holds both RouterService and BridgeService objects. Callers tell them apart with instanceof
     * after reaching a service through a HostedService lookup.
     */
    Cache m_service;
    /**
     * Layer-2 endpoints read from L2ProtocolEndpoint. Segment membership, bridging and switch
     * ports are all resolved starting from these.
     */
    Cache m_macaddr;
    /**
     * Network-layer endpoints read from the table named by CIMClass.getCIMClass of a router
     * service followed by ProtocolEndpoint. RoutesAmong and BindsTo lookups start from these.
     */
    Cache m_netaddr;
    /**
     * LogicalNetworks found as the group of a MAC endpoint. It also gains segments through
     * addRunsOver, mergeSegment and moveMacAddress.
     */
    Cache m_segment;
    /**
     * LogicalNetworks found as the group of a network-address endpoint by updateRouter.
     */
    Cache m_network;
    /**
     * SwitchPorts reached from MAC endpoints through Switchable.
     */
    Cache m_sport;
    /** Cached system/service hosting relationships. */
    ACache m_hs;
    /** Cached device hosting relationships. */
    ACache m_hap;
    /** Cached network interface binding relationships. */
    ACache m_bt;
    /** Cached associations with network segments. */
    ACache m_iln;
    /**
     * Cached associations between switches and things connected to their
     * ports.
     */
    ACache m_ba;
    /** Cached associations between routers and networks. */
    ACache m_ra;
    /**
     * Cached associations between switch ports and MAC addresses.
     */
    ACache m_sw;
    /**
     * Cached associations between networks and the segments they run over.
     */
    ACache m_ro;
    /** Aggregated switched and routed segements. */
    CCache m_ssegment;
    /**
     * Components of segments reachable through switches or routers. updateSwitch and
     * addBridgesAmong merge switched components here as well, so switched neighbours also end up
     * in one routed group.
     */
    CCache m_rsegment;
    /**
     * Components of networks linked by a router that routes among addresses on each of them.
     */
    CCache m_rnetwork;
    /**
     * When true, searches and the across tests write what they find through Misc.trace. init sets
     * it to false.
     */
    boolean debug;
    /** Pointer to global CIM repository */
    CIMDatabase m_db;
//********************************************************************//
//                  Settings                                          //
//********************************************************************//
    private static final String SWITCH_CLASS_XPARENT = "";

    private static final String SWITCH_CLASS_PHANTOM = "Unknown";

    private static final String SWITCH_CLASS_ANY = "";


    private static final String SWITCH_TYPE_XPARENT = "Transparent";

    private static final String SWITCH_TYPE_PHANTOM = "Phantom";

    private static final String SWITCH_TYPE_ANY = "";

    /**
     * Keep CIM objects in an expandable array, in the ascending order of Id.
     * Use binary search as the search algorithm.
     */

//********************************************************************//
//                  Cache of unique CIM identifiable objects.         //
//********************************************************************//
    static class Cache extends Vector {
        /**
         * Because add replaces an element with an equal id, a Cache built only through add holds
         * one object per id. This lets the search methods use it as a set keyed by getId(). Vector
         * methods such as addElement bypass the ordering, and the binary searches rely on that
         * ordering.
         */
        private TopologyCache owner;
        /**
         * Label printed at the head of dump. The one-argument constructor sets it to "Order by
         * id$".
         */
        String m_name;

        Cache(TopologyCache owner) {
            this(owner, "Order by id$");
        }

        Cache(TopologyCache owner, String name) {
            super();
            this.owner = owner;
            this.owner = owner;
            m_name = name;
        }

        /**
         * Binary search on getId(). When the loop ends without a match, index is the last probed
         * slot and diff tells which side obj belongs on. Example with ids [10, 20, 30] and obj id
         * 25: probing 20 gives diff 5, so head becomes 2. Probing 30 gives diff -5, so tail
         * becomes 1, the loop ends, and obj is inserted at 2, giving [10, 20, 25, 30]. An equal id
         * overwrites the stored object instead of adding a second one.
         */
        void add(CIMObject obj) {
            // Search for the position to add the given object
            int head = 0, tail = size() - 1, index = -1;
            long diff = 0;
            CIMObject tmp = null;

            while (head <= tail) {
                index = (head + tail) >> 1;
                tmp = (CIMObject) elementAt(index);
                diff = obj.getId() - tmp.getId();
                if (diff > 0) {
                    head = index + 1;
                } else if (diff < 0) {
                    tail = index - 1;
                } else {
                    break;
                }
            }

            // Check if the given object is found.
            if (index == -1) {
                insertElementAt(obj, 0);
            } else {
                if (diff > 0) {
                    insertElementAt(obj, index + 1);
                } else if (diff < 0) {
                    insertElementAt(obj, index);
                } else {
                    // Equal id: the new instance takes the old one's place, so later lookups
                    // return the most recently added object.
                    setElementAt(obj, index);
                }
            }
        }

        /**
         * Removes the element whose id equals obj's, which need not be the same instance as obj.
         * An id that is not present leaves the cache unchanged.
         */
        void remove(CIMObject obj) {
            int head = 0, tail = size() - 1, index = -1;
            long diff = 0;
            CIMObject tmp = null;

            while (head <= tail) {
                index = (head + tail) >> 1;
                tmp = (CIMObject) elementAt(index);
                diff = obj.getId() - tmp.getId();
                if (diff > 0) {
                    head = index + 1;
                } else if (diff < 0) {
                    tail = index - 1;
                } else {
                    break;
                }
            }

            // A search that ended on a neighbour has diff != 0, so nothing is removed.
            if ((index != -1) && (diff == 0)) {
                removeElementAt(index);
            }
        }

        /**
         * Returns the cached object with this id, or null. The Long is unboxed into key, so a null
         * id throws NullPointerException.
         */
        CIMObject element(Long id) {
            int head = 0, tail = size() - 1, index = -1;
            CIMObject obj = null;
            long diff = 0, key = id;

            // Search for the position of the element with the given id
            while (head <= tail) {
                index = (head + tail) >> 1;
                obj = (CIMObject) elementAt(index);
                diff = key - obj.getId();
                if (diff > 0) {
                    head = index + 1;
                } else if (diff < 0) {
                    tail = index - 1;
                } else {
                    break;
                }
            }

            // Empty cache.
            if (index == -1) {
                return null;
            }

            // Check if element is found.
            if (diff == 0) {
                return obj;
            }

            return null;
        }

        /**
         * Position of the element with obj's id, or -1. Callers use != -1 as a membership test by
         * id, not by identity.
         */
        int index(CIMObject obj) {
            int head = 0, tail = size() - 1, index = -1;
            long diff = 0;
            CIMObject tmp = null;

            while (head <= tail) {
                index = (head + tail) >> 1;
                tmp = (CIMObject) elementAt(index);
                diff = obj.getId() - tmp.getId();
                if (diff > 0) {
                    head = index + 1;
                } else if (diff < 0) {
                    tail = index - 1;
                } else {
                    break;
                }
            }

            // Check if the given object is found.
            if ((index != -1) && (diff == 0)) {
                return index;
            }

            return -1;
        }

        /**
         * Lists every element by its Id property.
         */
        String dump() {
            return dump("Id");
        }

        /**
         * Prints a "name(size)" header, then one line per element with the requested property and,
         * for a ManagedSystemElement, its name. If getProperty fails, the exception is logged and
         * the listing built so far is returned.
         */
        String dump(String key) {
            StringBuffer buffer = new StringBuffer(m_name);

            buffer.append("(");
            buffer.append(size());
            buffer.append(")");
            buffer.append(Misc.NEWLINE);
            try {
                for (int i = 0; i < size(); i++) {
                    Object obj = elementAt(i);

                    buffer = buffer.append(((CIMObject) obj).getProperty(key));
                    if (obj instanceof ManagedSystemElement) {
                        buffer.append(" ");
                        buffer.append(((ManagedSystemElement) obj).getName());
                    }
                    buffer.append(Misc.NEWLINE);
                }
            } catch (Exception e) {
                Misc.log(e);
            }

            return buffer.toString();
        }
    }

//********************************************************************//
//                  Cache of references to CIM association objects.   //
//********************************************************************//
    static class ACache extends Hashtable {
        /**
         * Hashtable from an association property name to a Cache holding the same association
         * objects sorted by that property's Long value, so an association can be looked up from
         * either end. Unlike Cache, several entries may share a value. Lookups therefore return
         * the first entry of a run at or after a start position, and callers step through a run by
         * passing index(entry, key, start) + 1 as the next start.
         */
        private TopologyCache owner;
        String m_name;

        /**
         * One sub cache per key. size() of an ACache is therefore the number of keys, not of
         * associations, and dump prints that number.
         */
        ACache(TopologyCache owner, String name, String[] keys) {
            super();
            this.owner = owner;
            this.owner = owner;
            m_name = name;
            for (int i = 0; i < keys.length; i++) {
                Cache cache = new Cache(owner, "Order by " + keys[i]);

                put(keys[i], cache);
            }
        }

        /**
         * For each key, any equal entry is first dropped from the sub cache with removeElement,
         * which matches by equals rather than id. The object is then inserted by binary search on
         * that key's Long value. Adding the same association twice keeps one copy, and re-adding
         * an object whose key property was changed moves it to its new position. mergeSegment and
         * moveMacAddress depend on that move.
         */
        void add(CIMObject obj) {
            try {
                for (Enumeration e = keys(); e.hasMoreElements();) {
                    String key = (String) e.nextElement();
                    Vector sub = (Cache) get(key);

                    sub.removeElement(obj);

                    int head = 0, tail = sub.size() - 1, index = -1;
                    long diff = 0;
                    // A property that is not a Long throws here. The exception is logged, and the
                    // sub caches for keys not yet visited do not receive the entry.
                    long tmp = ((Long) obj.getProperty(key)).longValue();

                    while (head <= tail) {
                        index = (head + tail) >> 1;
                        diff = tmp
                                - ((Long) ((CIMObject) sub.elementAt(index))
                                        .getProperty(key)).longValue();
                        if (diff > 0) {
                            head = index + 1;
                        } else if (diff < 0) {
                            tail = index - 1;
                        } else {
                            break;
                        }
                    }

                    // Empty sub cache: the entry becomes the only element.
                    if (index == -1) {
                        sub.insertElementAt(obj, 0);
                    } else {
                        if (diff > 0) {
                            sub.insertElementAt(obj, index + 1);
                        } else if (diff <= 0) {
                            sub.insertElementAt(obj, index);
						}
                    }
                }
            } catch (Exception e) {
                Misc.log(e);
            }
        }

        /**
         * Removes obj by equals from every sub cache. An object that was never added is ignored.
         */
        void remove(CIMObject obj) {
            for (Enumeration e = keys(); e.hasMoreElements();) {
                Vector sub = (Cache) get((String) e.nextElement());

                if (sub != null) {
                    sub.removeElement(obj);
                }
            }
        }

        /**
         * Returns the first entry at or after position start whose key property equals id, or
         * null. Example with values [3, 5, 5, 5, 8] and id 5 from start 0: slot 0 holds 3, so the
         * binary search runs, lands on slot 2, steps back to slot 1, and returns that entry. index
         * then yields 1, so the next call starts at 2 and finds slot 2 directly. From 4 it meets 8
         * and stops.
         */
        CIMObject element(Long id, String key, int start) {
            Vector sub = (Cache) get(key);

            // A start at or past the end, or an unknown key, means there is nothing more to visit.
            if ((sub == null) || (start >= sub.size())) {
                return null;
            }

            if (start < 0) {
                start = 0;
            }
            try {
                int head = start, tail = sub.size() - 1, index = -1;
                CIMObject obj = null;
                long diff = 0, val = id;

                // Probing start first returns at once when it already matches. Because the sub
                // cache is ascending, a value there above id means no entry at or after start can
                // match.
                obj = (CIMObject) sub.elementAt(start);
                diff = val - ((Long) obj.getProperty(key)).longValue();
                if (diff == 0) {
                    return obj;
                } else if (diff < 0) {
                    return null;
                }
                while (head <= tail) {
                    index = (head + tail) >> 1;
                    obj = (CIMObject) sub.elementAt(index);
                    diff = val - ((Long) obj.getProperty(key)).longValue();
                    if (diff > 0) {
                        head = index + 1;
                    } else if (diff < 0) {
                        tail = index - 1;
                    } else {
                        // The binary search can land anywhere inside a run of equal values.
                        // Stepping back, but not below start, yields the first entry of the run at
                        // or after start, which makes the start-based iteration visit each entry
                        // once.
                        while (index > start) {
                            CIMObject previous = (CIMObject) sub
                                    .elementAt(index - 1);
                            long value = ((Long) previous.getProperty(key))
                                    .longValue();

                            if ((val - value) != 0) {
                                break;
                            }

                            obj = previous;
                            index--;
                        }
                        break;
                    }
                }
                if ((index == -1) || (diff != 0)) {
                    return null;
                }
                return obj;
            } catch (Exception e) {
                Misc.log(e);
            }
            return null;
        }

        CIMObject element(Long id, String key) {
            return (element(id, key, 0));
        }

        /**
         * Uses the same search as element, but returns the position of the first entry at or after
         * start whose key value equals obj's. That may be a different object with the same value.
         * Callers pass the entry element just returned with the same start, so the position found
         * is that entry's own, and adding one moves past it.
         */
        int index(CIMObject obj, String key, int start) {
            Vector sub = (Cache) get(key);

            if ((sub == null) || (start >= sub.size())) {
                return -1;
            }

            if (start < 0) {
                start = 0;
            }
            try {
                int head = start, tail = sub.size() - 1, index = -1;
                long diff = 0;
                // The value compared is read from obj, so obj must carry the key property as a
                // Long.
                long tmp = ((Long) obj.getProperty(key)).longValue();

                diff = tmp
                        - ((Long) ((CIMObject) sub.elementAt(start))
                                .getProperty(key)).longValue();
                if (diff == 0) {
                    return start;
                } else if (diff < 0) {
                    return -1;
                }
                while (head <= tail) {
                    index = (head + tail) >> 1;
                    diff = tmp
                            - ((Long) ((CIMObject) sub.elementAt(index))
                                    .getProperty(key)).longValue();
                    if (diff > 0) {
                        head = index + 1;
                    } else if (diff < 0) {
                        tail = index - 1;
                    } else {
                        while ((index > start)
                                && ((tmp - ((Long) ((CIMObject) sub
                                        .elementAt(index - 1)).getProperty(key))
                                        .longValue()) == 0)) {
                            index--;
                        }
                        break;
                    }
                }
                if ((index == -1) || (diff != 0)) {
                    return -1;
                }
                return index;
            } catch (Exception e) {
                Misc.log(e);
            }
            return -1;
        }

        int index(CIMObject obj, String key) {
            return (index(obj, key, 0));
        }

        /**
         * Prints every sub cache in Hashtable key order. Each association appears in every sub
         * cache, listed with the values of all keys, so the same entries repeat once per key.
         */
        String dump() {
            StringBuffer buffer = new StringBuffer(m_name);

            buffer.append("(");
            buffer.append(size());
            buffer.append(")");
            buffer.append(Misc.NEWLINE);

            // Keys and sub caches are captured in parallel so each entry prints its values in the
            // same key order.
            Vector keys = new Vector();
            Vector sub = new Vector();

            for (Enumeration e = keys(); e.hasMoreElements();) {
                String key = (String) e.nextElement();

                keys.addElement(key);
                sub.addElement((Cache) get(key));
            }

            try {
                for (int i = 0; i < sub.size(); i++) {
                    Cache cache = (Cache) sub.elementAt(i);

                    buffer.append(cache.m_name);
                    buffer.append("(");
                    buffer.append(cache.size());
                    buffer.append(")");
                    buffer.append(Misc.NEWLINE);
                    for (int j = 0; j < cache.size(); j++) {
                        Object obj = cache.elementAt(j);

                        for (int k = 0; k < keys.size(); k++) {
                            String key = (String) keys.elementAt(k);

                            buffer = buffer.append(((CIMObject) obj)
                                    .getProperty(key));
                            buffer = buffer.append(" ");
                        }
                        buffer.append(Misc.NEWLINE);
                    }
                    buffer.append(Misc.NEWLINE);
                }
            } catch (Exception e) {
                Misc.log(e);
            }

            return buffer.toString();
        }
    }

//********************************************************************//
//                  Cache for connected network segments.             //
//********************************************************************//
    static class CCache extends Vector {
        /**
         * A Vector of Cache groups, each group a set of LogicalNetworks treated as connected.
         * connect folds every group sharing a member with the new set into one group. disconnect
         * carves a freshly computed component out of the group it was in and appends it as a group
         * of its own.
         */
        private TopologyCache owner;
        String m_name;

        CCache(TopologyCache owner, String name) {
            super();
            this.owner = owner;
            this.owner = owner;
            m_name = name;
        }

        /**
         * Builds dest from the non-null inputs, folds in every existing group that holds any
         * input, removes those groups, and appends dest. Example: groups {1,2} and {5} with input
         * [2,3] give dest {2,3}; {5} is left, {1,2} is folded in and removed, and {1,2,3} is
         * appended. A non-empty array holding only nulls appends an empty group.
         */
        void connect(LogicalNetwork[] obj) {
            if (obj.length == 0) {
                return;
            }

            // Merge segments that are connected with those that have
            // already cached
            Cache dest = new Cache(owner);

            for (int i = 0; i < obj.length; i++) {
                if (obj[i] != null) {
                    dest.add(obj[i]);
                }
            }

            // Walking the groups from the end keeps the indices of groups not yet visited valid
            // after removeElementAt.
            for (int i = size() - 1; i >= 0; i--) {
                Cache sub = (Cache) super.elementAt(i);

                for (int j = 0; j < obj.length; j++) {
                    if (obj[j] != null) {
                        if (sub.index(obj[j]) != -1) {
                            for (int k = sub.size() - 1; k >= 0; k--) {
                                dest.add((LogicalNetwork) sub.elementAt(k));
                            }
                            super.removeElementAt(i);
                            // One shared member is enough to fold the whole group, so the
                            // remaining inputs need not be tested against it.
                            break;
                        }
                    }
                }
            }

            super.addElement(dest);
        }

        /**
         * An empty sub produces a zero-length array, which connect ignores.
         */
        void connect(Cache sub) {
            LogicalNetwork[] obj = new LogicalNetwork[sub.size()];

            sub.copyInto(obj);
            connect(obj);
        }

        /**
         * Merges the pair only when a or b already belongs to a group; if neither is grouped,
         * nothing changes. The order of the pair in the array does not affect the result, because
         * connect sorts its inputs into a Cache.
         */
        void connect(LogicalNetwork a, LogicalNetwork b) {
            LogicalNetwork[] obj = null;

            for (int i = size() - 1; i >= 0; i--) {
                Cache sub = (Cache) super.elementAt(i);

                if (sub.index(a) != -1) {
                    obj = new LogicalNetwork[2];
                    obj[0] = a;
                    obj[1] = b;
                    break;
                }
            }

            if (obj != null) {
                connect(obj);
            } else {
                obj = null;
                for (int i = size() - 1; i >= 0; i--) {
                    Cache sub = (Cache) super.elementAt(i);

                    if (sub.index(b) != -1) {
                        obj = new LogicalNetwork[2];
                        obj[0] = b;
                        obj[1] = a;
                        break;
                    }
                }
                if (obj != null) {
                    connect(obj);
                }
            }
        }

        /**
         * True only when a single group holds both ids. A network that is in no group is connected
         * to nothing.
         */
        boolean connected(LogicalNetwork a, LogicalNetwork b) {
            for (int i = size() - 1; i >= 0; i--) {
                Cache sub = (Cache) super.elementAt(i);

                if ((sub.index(a) != -1) && (sub.index(b) != -1)) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Returns a copy of the group list so callers can change it without altering the grouping;
         * Vector.clone is shallow, so the LogicalNetwork objects are shared. A network in no group
         * yields a new one-member Cache.
         */
        Cache search(LogicalNetwork a) {
            for (int i = size() - 1; i >= 0; i--) {
                Cache cache = (Cache) super.elementAt(i);

                if (cache.index(a) != -1) {
                    return (Cache) cache.clone();
                }
            }

            Cache cache = new Cache(owner);

            cache.add(a);
            return cache;
        }

        /**
         * Removes a from the first group, searched from the end, that holds its id, and drops that
         * group once it is empty.
         */
        void remove(LogicalNetwork a) {
            for (int i = size() - 1; i >= 0; i--) {
                Cache cache = (Cache) super.elementAt(i);

                if (((LogicalNetwork) cache.element(a.getId())) != null) {
                    cache.remove(a);
                    if (cache.size() == 0) {
                        super.removeElementAt(i);
                    }
                    break;
                }
            }
        }

        /**
         * Renames the object stored in the group, which may be a different instance from a with
         * the same id, so group listings show the new name.
         */
        void rename(LogicalNetwork a, String name) {
            for (int i = size() - 1; i >= 0; i--) {
                Cache cache = (Cache) super.elementAt(i);
				LogicalNetwork tmp = (LogicalNetwork) cache.element(a.getId());

                if (tmp != null) {
                    tmp.setName(name);
                    break;
                }
            }
        }

        /**
         * Uses sub's first member to find its current group, removes from that group every member
         * also in sub, drops the group if it empties, and appends sub. Example: group {1,2,3,4}
         * with sub {1,2} leaves {3,4} and adds {1,2}. Only that one group is pruned, and sub is
         * appended even when its first member was in no group.
         */
        void disconnect(Cache sub) {
            if (sub.size() == 0) {
                return;
            }

            LogicalNetwork a = (LogicalNetwork) sub.elementAt(0);

            for (int i = size() - 1; i >= 0; i--) {
                Cache cache = (Cache) super.elementAt(i);

                if (((LogicalNetwork) cache.element(a.getId())) != null) {
                    for (int j = cache.size() - 1; j >= 0; j--) {
                        if (sub.index((LogicalNetwork) cache.elementAt(j)) != -1) {
                            cache.removeElementAt(j);
                        }
                    }
                    if (cache.size() == 0) {
                        super.removeElementAt(i);
                    }
                    break;
                }
            }

            super.addElement(sub);
        }

        /**
         * Groups are printed from the last one appended back to the first.
         */
        String dump() {
            StringBuffer buffer = new StringBuffer(m_name);

            buffer.append("(");
            buffer.append(size());
            buffer.append(")");
            buffer.append(Misc.NEWLINE);
            for (int i = size() - 1; i >= 0; i--) {
                buffer.append(((Cache) elementAt(i)).dump());
                buffer.append(Misc.NEWLINE);
            }

            return buffer.toString();
        }
    }

//********************************************************************//
//                  Constructor                                       //
//********************************************************************//
    TopologyCache(CIMDatabase db) {
        // Building the cache immediately runs the database queries in init, so construction costs
        // one query round per router and bridge service.
        super();
        init(db);
    }

//********************************************************************//
//                  Initialization                                    //
//********************************************************************//
    private void init(CIMDatabase db) {

        String[] keys;

        debug = false;
        m_router = new Cache(this, "Router");
        m_switch = new Cache(this, "Switch");
        m_service = new Cache(this, "Service");
        m_macaddr = new Cache(this, "Mac Address");
        m_netaddr = new Cache(this, "Network Address");
        m_segment = new Cache(this, "Segment");
        m_network = new Cache(this, "Network");
        m_sport = new Cache(this, "SwitchPort");

        // Each association is indexed by both of its ends. For InLogicalNetwork, PartComponent is
        // the endpoint and GroupComponent the network or segment.
        keys = new String[] { "Dependent", "Antecedent" };
        m_hs = new ACache(this, "HostedService", keys);

        keys = new String[] { "Dependent", "Antecedent" };
        m_hap = new ACache(this, "HostedAccessPoint", keys);

        keys = new String[] { "Dependent", "Antecedent" };
        m_bt = new ACache(this, "BindsTo", keys);

        keys = new String[] { "PartComponent", "GroupComponent" };
        m_iln = new ACache(this, "InLogicalNetwork", keys);

        keys = new String[] { "Dependent", "Antecedent" };
        m_ba = new ACache(this, "BridgesAmong", keys);

        keys = new String[] { "Dependent", "Antecedent" };
        m_ra = new ACache(this, "RoutesAmong", keys);

        keys = new String[] { "Dependent", "Antecedent" };
        m_sw = new ACache(this, "Switchable", keys);

        keys = new String[] { "Dependent", "Antecedent" };
        m_ro = new ACache(this, "RunsOver", keys);

        m_ssegment = new CCache(this, "Switched Segment");
        m_rsegment = new CCache(this, "Routed Segment");
        m_rnetwork = new CCache(this, "Routed Network");

        m_db = db;
        StringBuffer query = new StringBuffer();

        // Only router services whose class row names CIM_IPRouterService or CIM_IPXRouterService
        // are loaded. Each is paired with the first ComputerSystem that hosts it, and a service
        // with no host is skipped.
        query
                .append("select rs.* from CIM.RouterService as rs, MW_DBA.t$Class as tc where rs.class$=tc.Id and (tc.ClassName='CIM_IPRouterService' or tc.ClassName='CIM_IPXRouterService')");

        // A CIMException from any query in this loop is logged and ends the loading of all
        // remaining routers, not just the current one.
        try {
            CIMEnumeration eo = m_db.list(query.toString());

            while (eo.hasMore()) {
                RouterService rs = (RouterService) eo.next();

                query = new StringBuffer();

                query
                        .append("select cs.* from CIM.ComputerSystem as cs, CIM.HostedService as hs where cs.id$=hs.Antecedent and hs.Dependent=");
                query.append(rs.getId());

                CIMEnumeration eo2 = m_db.list(query.toString());
                if (eo2.hasMore()) {
                    ComputerSystem cs = (ComputerSystem) eo2.next();

                    updateRouter(rs, cs);
                }
            }
        } catch (CIMException e) {
            Misc.log(e);
        }

        // Routers are loaded before switches. updateSwitch also merges its segments into
        // m_rsegment, so both passes add to the routed grouping.
        query = new StringBuffer();

        // Every BridgeService is loaded, with no class filter, and paired with its first hosting
        // system the same way.
        query.append("select bs.* from CIM.BridgeService as bs");
        try {
            CIMEnumeration eo = m_db.list(query.toString());

            while (eo.hasMore()) {
                BridgeService bs = (BridgeService) eo.next();

                query = new StringBuffer();

                query
                        .append("select cs.* from CIM.ComputerSystem as cs, CIM.HostedService as hs where cs.id$=hs.Antecedent and hs.Dependent=");
                query.append(bs.getId());

                CIMEnumeration eo2 = m_db.list(query.toString());
                if (eo2.hasMore()) {
                    ComputerSystem cs = (ComputerSystem) eo2.next();

                    updateSwitch(bs, cs);
                }
            }
        } catch (CIMException e) {
            Misc.log(e);
        }
    }

//********************************************************************//
//                  Access methods to cached objects.                 //
//********************************************************************//
    public String toString() {
        // Prints only routers, switches and the three groupings. Association caches are printed
        // only through their own dump.
        StringBuffer buffer = new StringBuffer();

        buffer
                .append("------------------------------------------------------------------------------");
        buffer.append(Misc.NEWLINE);

        buffer.append(m_router.dump());
        buffer.append(Misc.NEWLINE);
        buffer.append(m_switch.dump());
        buffer.append(Misc.NEWLINE);
        buffer.append(m_ssegment.dump());
        buffer.append(Misc.NEWLINE);
        buffer.append(m_rsegment.dump());
        buffer.append(Misc.NEWLINE);
        buffer.append(m_rnetwork.dump());
        buffer.append(Misc.NEWLINE);

        buffer
                .append("------------------------------------------------------------------------------");
        buffer.append(Misc.NEWLINE);

        return buffer.toString();
    }

//********************************************************************//
//                  Update cached objects for CIM_RouterService.      //
//********************************************************************//
    void updateRouter(RouterService rs, ComputerSystem cs) {
        // Pulls everything around one router from the database into the caches, then merges its
        // routed groups. Later blocks read what earlier ones cached: first the endpoints, then
        // their associations, and the grouping walks last. A CIMException in one block is logged
        // and the following blocks still run with what was cached.
        m_router.add(cs);
        m_service.add(rs);

        // Search for hosted service
        StringBuffer query = new StringBuffer();

        query
                .append("select hs.* from CIM.HostedService as hs where hs.Dependent=");
        query.append(rs.getId());
        query.append(" and hs.Antecedent=");
        query.append(cs.getId());
        try {
            CIMEnumeration eo = m_db.list(query.toString());

            while (eo.hasMore()) {
                HostedService hs = (HostedService) eo.next();

                m_hs.add(hs);
            }
        } catch (CIMException e) {
            Misc.log(e);
        }

        // Search for network addresses upon the specified router service
        Cache cache = new Cache(this);

        // Network addresses are selected from the table named by CIMClass.getCIMClass(rs) followed
        // by ProtocolEndpoint. They are filtered by host cs, not by the service, so every such
        // endpoint on the system is gathered.
        query = new StringBuffer();
        query.append("select pe.* from CIM.");
        query.append(CIMClass.getCIMClass(rs));
        query
                .append("ProtocolEndpoint as pe, CIM.HostedAccessPoint as hap where pe.id$=hap.Dependent and hap.Antecedent=");
        query.append(cs.getId());
        try {
            CIMEnumeration eo = m_db.list(query.toString());

            while (eo.hasMore()) {
                ProtocolEndpoint pe = (ProtocolEndpoint) eo.next();

                m_netaddr.add(pe);
                cache.add(pe);
            }
        } catch (CIMException e) {
            Misc.log(e);
        }

        // The addresses are copied into an array so later loops can index it in parallel with
        // network[].
        ProtocolEndpoint[] obj = new ProtocolEndpoint[cache.size()];

        cache.copyInto(obj);

        // Search for hosted access point
        for (int i = 0; i < obj.length; i++) {
            // The HostedAccessPoint rows are fetched per address so searchRouter can map an
            // address back to its system.
            try {
                query = new StringBuffer();
                query
                        .append("select hap.* from CIM.HostedAccessPoint as hap where hap.Dependent=");
                query.append(obj[i].getId());
                query.append(" and hap.Antecedent=");
                query.append(cs.getId());
                CIMEnumeration eo = m_db.list(query.toString());

                while (eo.hasMore()) {
                    HostedAccessPoint hap = (HostedAccessPoint) eo.next();

                    m_hap.add(hap);
                }
            } catch (CIMException e) {
                Misc.log(e);
            }
        }

        // Search for routes among addresses upon the specified router service
        for (int i = 0; i < obj.length; i++) {
            // RoutesAmong links each address, as Antecedent, to this service; searchRoutedNetwork
            // and searchRoutedSegment start from these entries.
            try {
                query = new StringBuffer();
                query
                        .append("select ra.* from CIM.RoutesAmong as ra where ra.Antecedent=");
                query.append(obj[i].getId());
                query.append(" and ra.Dependent=");
                query.append(rs.getId());
                CIMEnumeration eo = m_db.list(query.toString());

                while (eo.hasMore()) {
                    RoutesAmong ra = (RoutesAmong) eo.next();

                    m_ra.add(ra);
                }
            } catch (CIMException e) {
                Misc.log(e);
            }
        }

        // Search for networks in which network addresses are in
        LogicalNetwork[] network = new LogicalNetwork[obj.length];

        // network[i] keeps the last LogicalNetwork returned for obj[i], while m_network receives
        // every one. The InLogicalNetwork and RunsOver queries below use only that last network.
        for (int i = 0; i < obj.length; i++) {
            try {
                query = new StringBuffer();
                query
                        .append("select ln.* from CIM.LogicalNetwork as ln, CIM.InLogicalNetwork as iln where ln.id$=iln.GroupComponent and iln.PartComponent=");
                query.append(obj[i].getId());
                CIMEnumeration eo = m_db.list(query.toString());

                while (eo.hasMore()) {
                    LogicalNetwork ln = (LogicalNetwork) eo.next();

                    m_network.add(ln);
                    network[i] = ln;
                }
            } catch (CIMException e) {
                Misc.log(e);
            }
        }

        // Search for associations between network addresses and networks
        for (int i = 0; i < obj.length; i++) {
            // Addresses with no network are skipped, since the association query needs both ids.
            if (network[i] != null) {
                try {
                    query = new StringBuffer();
                    query
                            .append("select iln.* from CIM.InLogicalNetwork as iln where iln.GroupComponent=");
                    query.append(network[i].getId());
                    query.append(" and iln.PartComponent=");
                    query.append(obj[i].getId());
                    CIMEnumeration eo = m_db.list(query.toString());

                    while (eo.hasMore()) {
                        InLogicalNetwork iln = (InLogicalNetwork) eo.next();

                        m_iln.add(iln);
                    }
                } catch (CIMException e) {
                    Misc.log(e);
                }
            }
        }

        // Search for bindings to network addresses
        for (int i = 0; i < obj.length; i++) {
            // BindsTo is fetched with the network address as Dependent. Its Antecedent is read as
            // a MAC endpoint, which is how searchRoutedSegment crosses from an address down to a
            // segment.
            try {
                query = new StringBuffer();
                query.append("select bt.* from CIM.BindsTo as bt where bt.Dependent=");
                query.append(obj[i].getId());
                CIMEnumeration eo = m_db.list(query.toString());

                while (eo.hasMore()) {
                    BindsTo bt = (BindsTo) eo.next();

                    m_bt.add(bt);
                }
            } catch (CIMException e) {
                Misc.log(e);
            }
        }

        // Search for MAC addresses upon the specified router service
        cache = new Cache(this);
        // The same steps repeat for layer-2 endpoints hosted on cs, placing their groups in
        // m_segment instead of m_network.
        query = new StringBuffer();
        query
                .append("select pe.* from CIM.L2ProtocolEndpoint as pe, CIM.HostedAccessPoint as hap where pe.id$=hap.Dependent and hap.Antecedent=");
        query.append(cs.getId());
        try {
            CIMEnumeration eo = m_db.list(query.toString());

            while (eo.hasMore()) {
                ProtocolEndpoint pe = (ProtocolEndpoint) eo.next();

                m_macaddr.add(pe);
                cache.add(pe);
            }
        } catch (CIMException e) {
            Misc.log(e);
        }

        obj = new ProtocolEndpoint[cache.size()];
        cache.copyInto(obj);

        // Search for hosted access point
        for (int i = 0; i < obj.length; i++) {
            try {
                query = new StringBuffer();
                query
                        .append("select hap.* from CIM.HostedAccessPoint as hap where hap.Dependent=");
                query.append(obj[i].getId());
                query.append(" and hap.Antecedent=");
                query.append(cs.getId());
                CIMEnumeration eo = m_db.list(query.toString());

                while (eo.hasMore()) {
                    HostedAccessPoint hap = (HostedAccessPoint) eo.next();

                    m_hap.add(hap);
                }
            } catch (CIMException e) {
                Misc.log(e);
            }
        }

        // Search for networks in which MAC addresses are in
        LogicalNetwork[] segment = new LogicalNetwork[obj.length];
        for (int i = 0; i < obj.length; i++) {
            try {
                query = new StringBuffer();
                query
                        .append("select ln.* from CIM.LogicalNetwork as ln, CIM.InLogicalNetwork as iln where ln.id$=iln.GroupComponent and iln.PartComponent=");
                query.append(obj[i].getId());
                CIMEnumeration eo = m_db.list(query.toString());

                while (eo.hasMore()) {
                    LogicalNetwork ln = (LogicalNetwork) eo.next();

                    m_segment.add(ln);
                    segment[i] = ln;
                }
            } catch (CIMException e) {
                Misc.log(e);
            }
        }

        // Search for associations between MAC addresses and networks
        for (int i = 0; i < obj.length; i++) {
            if (segment[i] != null) {
                try {
                    query = new StringBuffer();
                    query
                            .append("select iln.* from CIM.InLogicalNetwork as iln where iln.GroupComponent=");
                    query.append(segment[i].getId());
                    query.append(" and iln.PartComponent=");
                    query.append(obj[i].getId());
                    CIMEnumeration eo = m_db.list(query.toString());

                    while (eo.hasMore()) {
                        InLogicalNetwork iln = (InLogicalNetwork) eo.next();

                        m_iln.add(iln);
                    }
                } catch (CIMException e) {
                    Misc.log(e);
                }
            }
        }

        // If network has an address, search for the physical layer which
        // forms this network
        for (int i = 0; i < network.length; i++) {
            // RunsOver is fetched only for networks found above. Its Antecedent is later resolved
            // in m_segment by searchSegment and searchNetwork.
            if (network[i] != null) {
                try {
                    query = new StringBuffer();
                    query
                            .append("select ro.* from CIM.RunsOver as ro where ro.Dependent=");
                    query.append(network[i].getId());
                    CIMEnumeration eo = m_db.list(query.toString());

                    while (eo.hasMore()) {
                        RunsOver ro = (RunsOver) eo.next();

                        m_ro.add(ro);
                    }
                } catch (CIMException e) {
                    Misc.log(e);
                }
            }
        }

        // searchRoutedNetwork collects the networks of this service's routed addresses and
        // searchRoutedSegment the segments bound beneath them. Each set is merged into its
        // grouping, joining any existing groups it touches.
        Cache rn = searchRoutedNetwork(rs, cs);

        m_rnetwork.connect(rn);
        Cache sn = searchRoutedSegment(rs, cs);

        m_rsegment.connect(sn);
    }

    /**
     * Adds one RoutesAmong with its service and address, then regroups. The address's
     * InLogicalNetwork and BindsTo are not fetched here, so the new address adds to the groups
     * only if those associations are already cached.
     */
    void updateRoutesAmong(RouterService rs, RoutesAmong ra, ProtocolEndpoint pe) {
        m_service.add(rs);
        m_ra.add(ra);
        m_netaddr.add(pe);
        // Resolving the router needs the service's HostedService to be cached already, otherwise
        // cs is null.
        ComputerSystem cs = searchRouter(rs);

        Cache ln = searchRoutedNetwork(rs, cs);

        m_rnetwork.connect(ln);
        Cache ls = searchRoutedSegment(rs, cs);

        m_rsegment.connect(ls);
    }

    /**
     * Only when network lna is already cached are the RunsOver and segment lnb added. The
     * groupings are left unchanged.
     */
    void addRunsOver(Network lna, RunsOver ro, Segment lnb) {
        if (m_network.index(lna) != -1) {
            m_ro.add(ro);
            m_segment.add(lnb);
        }
    }

//********************************************************************//
//              Update cached objects for CIM_BridgeService.           //
//********************************************************************//
    void updateSwitch(BridgeService bs, ComputerSystem cs) {
        // Follows the same pattern as updateRouter for a bridge service: the system, its MAC
        // endpoints, their ports, segments and bridging associations are cached before the
        // switched groups are merged.
        m_switch.add(cs);
        m_service.add(bs);

        // Search for hosted service
        StringBuffer query = new StringBuffer();

        query
                .append("select hs.* from CIM.HostedService as hs where hs.Dependent=");
        query.append(bs.getId());
        query.append(" and hs.Antecedent=");
        query.append(cs.getId());
        try {
            CIMEnumeration eo = m_db.list(query.toString());

            while (eo.hasMore()) {
                HostedService hs = (HostedService) eo.next();

                m_hs.add(hs);
            }
        } catch (CIMException e) {
            Misc.log(e);
        }

        // Search for MAC addresses upon the specified bridge service
        Cache cache = new Cache(this);

        query = new StringBuffer();
        query
                .append("select pe.* from CIM.L2ProtocolEndpoint as pe, CIM.HostedAccessPoint as hap where pe.id$=hap.Dependent and hap.Antecedent=");
        query.append(cs.getId());
        try {
            CIMEnumeration eo = m_db.list(query.toString());

            while (eo.hasMore()) {
                ProtocolEndpoint pe = (ProtocolEndpoint) eo.next();

                m_macaddr.add(pe);
                cache.add(pe);
            }
        } catch (CIMException e) {
            Misc.log(e);
        }

        ProtocolEndpoint[] obj = new ProtocolEndpoint[cache.size()];

        cache.copyInto(obj);

        // Search for hosted access points
        for (int i = 0; i < obj.length; i++) {
            try {
                query = new StringBuffer();
                query
                        .append("select hap.* from CIM.HostedAccessPoint as hap where hap.Dependent=");
                query.append(obj[i].getId());
                query.append(" and hap.Antecedent=");
                query.append(cs.getId());
                CIMEnumeration eo = m_db.list(query.toString());

                while (eo.hasMore()) {
                    HostedAccessPoint hap = (HostedAccessPoint) eo.next();

                    m_hap.add(hap);
                }
            } catch (CIMException e) {
                Misc.log(e);
            }
        }

        // Search for associations with switch port and swtichable objects
        for (int i = 0; i < obj.length; i++) {
            try {
                query = new StringBuffer();
                query
                        .append("select sp.* from CIM.SwitchPort as sp, CIM.Switchable as sw where sp.id$=sw.Antecedent and sw.Dependent=");
                query.append(obj[i].getId());
                CIMEnumeration eo = m_db.list(query.toString());

                // Only the first SwitchPort and the first Switchable row per MAC endpoint are
                // cached. The port and address lookups likewise read a single entry each.
                if (eo.hasMore()) {
                    SwitchPort sp = (SwitchPort) eo.next();

                    m_sport.add(sp);
                }

                query = new StringBuffer();
                query
                        .append("select sw.* from CIM.Switchable as sw where sw.Dependent=");
                query.append(obj[i].getId());
                eo = m_db.list(query.toString());
                if (eo.hasMore()) {
                    Switchable sw = (Switchable) eo.next();

                    m_sw.add(sw);
                }
            } catch (CIMException e) {
                Misc.log(e);
            }
        }

        // Search for networks in which MAC addresses are in
        LogicalNetwork[] network = new LogicalNetwork[obj.length];

        // network[i] keeps the last segment returned for obj[i]; m_segment receives all of them.
        for (int i = 0; i < obj.length; i++) {
            try {
                query = new StringBuffer();
                query
                        .append("select ln.* from CIM.LogicalNetwork as ln, CIM.InLogicalNetwork as iln where ln.id$=iln.GroupComponent and iln.PartComponent=");
                query.append(obj[i].getId());
                CIMEnumeration eo = m_db.list(query.toString());

                while (eo.hasMore()) {
                    LogicalNetwork ln = (LogicalNetwork) eo.next();

                    m_segment.add(ln);
                    network[i] = ln;
                }
            } catch (CIMException e) {
                Misc.log(e);
            }
        }

        // Search for associations between MAC addresses and networks
        for (int i = 0; i < obj.length; i++) {
            if (network[i] != null) {
                try {
                    query = new StringBuffer();
                    query
                            .append("select iln.* from CIM.InLogicalNetwork as iln where iln.GroupComponent=");
                    query.append(network[i].getId());
                    query.append(" and iln.PartComponent=");
                    query.append(obj[i].getId());
                    CIMEnumeration eo = m_db.list(query.toString());

                    while (eo.hasMore()) {
                        InLogicalNetwork iln = (InLogicalNetwork) eo.next();

                        m_iln.add(iln);
                    }
                } catch (CIMException e) {
                    Misc.log(e);
                }
            }
        }

        // Search for associations between bridge service and MAC addresses
        for (int i = 0; i < obj.length; i++) {
            // BridgesAmong links each MAC endpoint, as Antecedent, to this bridge service. The
            // switched-segment search and the bridge-port test in searchSwitch rely on these
            // entries.
            try {
                query = new StringBuffer();
                query
                        .append("select ba.* from CIM.BridgesAmong as ba where ba.Antecedent=");
                query.append(obj[i].getId());
                query.append(" and ba.Dependent=");
                query.append(bs.getId());

                CIMEnumeration eo = m_db.list(query.toString());

                while (eo.hasMore()) {
                    BridgesAmong ba = (BridgesAmong) eo.next();

                    m_ba.add(ba);
                }
            } catch (CIMException e) {
                Misc.log(e);
            }
        }

        // The switched segments are merged into both groupings, so segments bridged by this switch
        // also share a routed group.
        Cache sn = searchSwitchedSegment(bs, cs);

        m_ssegment.connect(sn);
        m_rsegment.connect(sn);
    }

    /**
     * Adds one BridgesAmong and its MAC endpoint, then regroups this bridge service's segments.
     * The endpoint's InLogicalNetwork must already be cached for its segment to be included.
     */
    void addBridgesAmong(BridgeService bs, BridgesAmong ba, ProtocolEndpoint pe) {
        m_ba.add(ba);
        m_macaddr.add(pe);
        ComputerSystem cs = searchSwitch(bs);
        Cache ln = searchSwitchedSegment(bs, cs);

        m_ssegment.connect(ln);
        m_rsegment.connect(ln);
    }

    void removeBridgesAmong(ProtocolEndpoint pe) {
        // Switched segments are not recomputed here.
    }

//********************************************************************//
//                  Update cached objects for CIM_SwitchPort.         //
//********************************************************************//
    void addSwitchPort(SwitchPort sp, Switchable sw, ProtocolEndpoint pe) {
        // Caches the port and its Switchable. The groupings are left unchanged.
        m_sport.add(sp);
        m_sw.add(sw);
    }

    /**
     * Drops every Switchable whose Antecedent is this port, then the port. The loop ends because
     * each remove takes the entry out of the Antecedent sub cache, so the next lookup from the
     * start finds the following one.
     */
    void removeSwitchPort(SwitchPort sp) {
        if (m_sport.index(sp) != -1) {
            while (true) {
                Switchable obj = (Switchable) m_sw.element(sp.getId(),
                        "Antecedent");

                if (obj == null) {
                    break;
                }
                m_sw.remove(obj);
            }
            m_sport.remove(sp);
        }
    }

//********************************************************************//
//                  Query: How two network segments are connected.    //
//********************************************************************//
    boolean acrossSwitch(Segment a, Segment b, boolean cached) {
        // Equal segments are reported as not across a switch.
        if (!a.equals(b)) {
            if (cached) {
                return m_ssegment.connected(a, b);
            }
            // The uncached walk passes mode 0, so only switches whose bridge type equals
            // SWITCH_TYPE_XPARENT are crossed. It repeats until no new segment appears, and b
            // counts as reachable if it is in the result.
            if (searchSwitchedSegment(a, false, false, 0).index(b) == -1) {
                return false;
            } else {
                return true;
            }
        } else {
            if (debug) {
                Misc.trace(a.getCIMClassName() + " " + ((ManagedSystemElement) a).getName()
                        + " and " + b.getCIMClassName() + " "
                        + ((ManagedSystemElement) b).getName()
                        + " are not across switch");
            }
            return false;
        }
    }

    /**
     * Defaults to the cached switched grouping.
     */
    boolean acrossSwitch(Segment a, Segment b) {
        return acrossSwitch(a, b, true);
    }

    /**
     * Segments joined by switches count as not across a router, even when the routed grouping also
     * holds them together. updateSwitch feeds both groupings, so this check has to come first.
     */
    boolean acrossRouter(Segment a, Segment b) {
        if (!a.equals(b)) {
            if (m_ssegment.connected(a, b)) {
                return false;
            }
            if (m_rsegment.connected(a, b)) {
                return true;
            }
        } else {
            if (debug) {
                Misc.trace(a.getCIMClassName() + " " + ((ManagedSystemElement) a).getName()
                        + " and " + b.getCIMClassName() + " "
                        + ((ManagedSystemElement) b).getName()
                        + " are not across router");
            }
            return false;
        }

        return false;
    }

    /**
     * Networks count as across a router only when the routed-network grouping puts both in one
     * group.
     */
    boolean acrossRouter(Network a, Network b) {
        if (!a.equals(b)) {
            if (m_rnetwork.connected(a, b)) {
                return true;
            }
        } else {
            if (debug) {
                Misc.trace(a.getCIMClassName() + " " + ((ManagedSystemElement) a).getName()
                        + " and " + b.getCIMClassName() + " "
                        + ((ManagedSystemElement) b).getName()
                        + " are not across router");
            }
            return false;
        }

        return false;
    }

//********************************************************************//
//                  Query: Search for resources.                      //
//********************************************************************//

    /**
     * Search for switch(es) with specified class and type name on the given
     * network segment.
     * 
     * @param seg
     *            Search for switch(es) on this network segment.
     * @param class_name
     *            The specific name of switch to be searched for, following the
     *            constraints:
     *            <ul>
     *            <li>If set to empty string <code>""</code>, all switches
     *                will be searched for.</li>
     *            <li>Must not be <code>null</code> string.</li>
     *            </ul>
     * @param type_name
     *            The specific type name of switch to be searched for, following
     *            the constraints:
     *            <ul>
     *            <li>If set to empty string <code>""</code>, switches of any
     *                type will be searched for.</li>
     *            <li>Must not be <code>null</code> string.</li>
     *            </ul>
     * @return Full subset of switches found on the given network segment that
     *         satisfy the constraints with the specified switch class and type
     *         name.
     */
    Cache searchSwitch(Segment seg, String class_name, String type_name) {
        // Phase one walks every InLogicalNetwork whose group is seg and keeps the MAC endpoints
        // that are the Antecedent of some BridgesAmong. Phase two maps each to its hosting system
        // in m_switch and tests class and type on the first cached HostedService of that system
        // only. A system reached through several ports appears once, because Cache.add replaces
        // equal ids.
        Cache cache = new Cache(this);
        int i = 0;

        while (true) {
            InLogicalNetwork iln = (InLogicalNetwork) m_iln.element(
                    seg.getId(), "GroupComponent", i);

            if (iln == null) {
                break;
            }

            CIMObject obj = (ProtocolEndpoint) m_macaddr.element(iln
                    .getPartComponent());

            if (obj != null) {
                BridgesAmong ba = (BridgesAmong) m_ba.element(obj.getId(),
                        "Antecedent");

                if (ba != null) {
                    cache.add(obj);
                }
            }

            // Advances past the entry just read. index returns that entry's own position because,
            // like element, it finds the first match at or after i.
            i = m_iln.index(iln, "GroupComponent", i) + 1;
        }

        Cache result = new Cache(this);

        for (int j = cache.size() - 1; j >= 0; j--) {
            CIMObject obj = (ProtocolEndpoint) cache.elementAt(j);
            HostedAccessPoint hap = (HostedAccessPoint) m_hap.element(obj
                    .getId(), "Dependent");

            if (hap != null) {
                ComputerSystem cs = (ComputerSystem) m_switch.element(hap
                        .getAntecedent());

                if (cs != null) {
                    // Only the first HostedService of the switch is examined, so a bridge service
                    // listed after another service is not matched.
                    HostedService hs = (HostedService) m_hs.element(cs.getId(),
                            "Antecedent");

                    if (hs != null) {
                        Service service = (Service) m_service.element(hs
                                .getDependent());

                        if ((service != null)
                                && service instanceof BridgeService) {
                            String class_string = CIMClass
                                    .getCIMClass((BridgeService) service);

                            // A switch is kept when class_name equals SWITCH_CLASS_ANY or the
                            // CIMClass of its bridge service, and likewise for type_name against
                            // SWITCH_TYPE_ANY or getBridgeType.
                            if (class_name.equals(SWITCH_CLASS_ANY)
                                    || class_string.equals(class_name)) {
                                String type_string = ((BridgeService) service)
                                        .getBridgeType();

                                if (type_name.equals(SWITCH_TYPE_ANY)
                                        || type_string.equals(type_name)) {
                                    if (debug) {
                                        Misc.trace("found " + class_name + "&"
                                                + type_name + " switch "
                                                + ((ManagedSystemElement) cs)
                                                        .getName());
                                    }

                                    result.add(cs);
                                }
                            }
                        }
                    }
                }
            }
        }

        return (result);
    }

    /**
     * Resolves the system hosting this endpoint through its first HostedAccessPoint. The result is
     * null unless that system is a cached switch.
     */
    ComputerSystem searchSwitch(ProtocolEndpoint pe) {
        HostedAccessPoint hap = (HostedAccessPoint) m_hap.element(pe.getId(),
                "Dependent");

        if (hap == null) {
            return null;
        }

        return ((ComputerSystem) m_switch.element(hap.getAntecedent()));
    }

    /**
     * Resolves the host of the bridge service through its first HostedService.
     */
    ComputerSystem searchSwitch(BridgeService bs) {
        HostedService hs = (HostedService) m_hs.element(bs.getId(),
                "Dependent");

        if (hs == null) {
            return null;
        }

        return ((ComputerSystem) m_switch.element(hs.getAntecedent()));
    }

    /**
     * Goes port, then MAC endpoint, then host; null wherever a link is not cached.
     */
    ComputerSystem searchSwitch(SwitchPort sp) {
        ProtocolEndpoint pe = searchMacAddress(sp);

        if (pe == null) {
            return null;
        }

        return searchSwitch(pe);
    }

    /**
     * Resolves the port's switch first, then that switch's bridge service.
     */
    BridgeService searchSwitchService(SwitchPort sp) {
        ComputerSystem cs = searchSwitch(sp);

        if (cs == null) {
            return null;
        }

        return searchSwitchService(cs);
    }

    /**
     * Search for switch service from the given switch.
     * 
     * @param cs
     *            Search for switch service from this switch.
     * @return A switch service corresponding to the given switch.
     * @see #searchSwitchService(SwitchPort sp)
     */
    BridgeService searchSwitchService(ComputerSystem cs) {
        // Walks every HostedService of cs and returns the first service that is a BridgeService,
        // or null. This differs from searchSwitch(Segment, ...), which looks only at the first
        // one.
        BridgeService obj = null;
        int i = 0;

        do {
            HostedService hs = (HostedService) m_hs.element(cs.getId(),
                    "Antecedent", i);

            if (hs == null) {
                break;
            }

            Service service = (Service) m_service.element(hs.getDependent());

            if ((service != null) && (service instanceof BridgeService)) {
                obj = (BridgeService) service;
                break;
            }

            i = m_hs.index(hs, "Antecedent", i) + 1;
        } while (obj == null);

        return obj;
    }

    /**
     * Follows the endpoint's first Switchable, with the endpoint as Dependent, to the port.
     */
    SwitchPort searchSwitchPort(ProtocolEndpoint pe) {
        Switchable sw = (Switchable) m_sw.element(pe.getId(), "Dependent");

        if (sw == null) {
            return null;
        }

        return ((SwitchPort) m_sport.element(sw.getAntecedent()));
    }

    /**
     * Follows the port's first Switchable, with the port as Antecedent, to the MAC endpoint.
     */
    ProtocolEndpoint searchMacAddress(SwitchPort sp) {
        Switchable sw = (Switchable) m_sw.element(sp.getId(), "Antecedent");

        if (sw == null) {
            return null;
        }

        return ((ProtocolEndpoint) m_macaddr.element(sw.getDependent()));
    }

    /**
     * Goes port, then MAC endpoint, then that endpoint's first InLogicalNetwork, then the cached
     * segment.
     */
    LogicalNetwork searchSegment(SwitchPort sp) {
        CIMObject pe = searchMacAddress(sp);

        if (pe == null) {
            return null;
        }

        InLogicalNetwork iln = (InLogicalNetwork) m_iln.element(pe.getId(),
                "PartComponent");

        if (iln == null) {
            return null;
        }

        return ((LogicalNetwork) m_segment.element(iln.getGroupComponent()));
    }

    /**
     * Collects the switch ports of bridged MAC endpoints on seg. With phantom true, every port
     * whose bridge service resolves is kept; otherwise only ports whose service class equals
     * SWITCH_CLASS_XPARENT. Ports whose service cannot be resolved are dropped either way.
     */
    Cache searchSwitchPort(Segment seg, boolean phantom) {
        Cache cache = new Cache(this);
        int i = 0;

        while (true) {
            InLogicalNetwork iln = (InLogicalNetwork) m_iln.element(
                    seg.getId(), "GroupComponent", i);

            if (iln == null) {
                break;
            }

            CIMObject obj = (ProtocolEndpoint) m_macaddr.element(iln
                    .getPartComponent());

            if (obj != null) {
                BridgesAmong ba = (BridgesAmong) m_ba.element(obj.getId(),
                        "Antecedent");

                if (ba != null) {
                    cache.add(obj);
                }
            }

            i = m_iln.index(iln, "GroupComponent", i) + 1;
        }

        Cache result = new Cache(this);

        for (int j = cache.size() - 1; j >= 0; j--) {
            SwitchPort sp = searchSwitchPort((ProtocolEndpoint) cache
                    .elementAt(j));

            if (sp != null) {
                BridgeService bs = searchSwitchService(sp);

                if (bs != null) {
                    String class_string = CIMClass.getCIMClass(bs);

                    if (phantom || class_string.equals(SWITCH_CLASS_XPARENT)) {
                        result.add(sp);
                    }
                }
            }
        }

        return (result);
    }

    /**
     * Collects the switch ports of the MAC endpoints hosted on cs that take part in some
     * BridgesAmong.
     */
    Cache searchSwitchPort(ComputerSystem cs) {
        Cache cache = new Cache(this);
        int i = 0;

        while (true) {
            HostedAccessPoint hap = (HostedAccessPoint) m_hap.element(cs
                    .getId(), "Antecedent", i);

            if (hap == null) {
                break;
            }

            CIMObject obj = (ProtocolEndpoint) m_macaddr.element(hap
                    .getDependent());

            if (obj != null) {
                BridgesAmong ba = (BridgesAmong) m_ba.element(obj.getId(),
                        "Antecedent");

                if (ba != null) {
                    cache.add(obj);
                }
            }

            i = m_hap.index(hap, "Antecedent", i) + 1;
        }

        Cache result = new Cache(this);

        for (int j = cache.size() - 1; j >= 0; j--) {
            SwitchPort sp = searchSwitchPort((ProtocolEndpoint) cache
                    .elementAt(j));

            if (sp != null) {
                result.add(sp);
            }
        }

        return (result);
    }

    /**
     * Breadth-first walk from sp. From a port it goes to its segment, to the other ports on that
     * segment, to each unvisited switch owning one of them, and to that switch's other ports,
     * which become the next frontier. tpm gathers every port reached. sp itself is in the result
     * only if it turns up as a port of a visited switch.
     */
    Cache searchForwardSwitchPort(SwitchPort sp) {
        Cache tpm = new Cache(this);
        Cache sub = new Cache(this);
        Cache fwd = new Cache(this);

        // fwd is used only as a queue. addElement is used on it because it is never searched by
        // id.
        fwd.add(sp);

        while (fwd.size() > 0) {
            // Walking the frontier from the end lets removeElementAt and the appends at the tail
            // coexist. Ports appended in this pass sit above i and are processed on the next pass
            // of the outer loop.
            for (int i = fwd.size() - 1; i >= 0; i--) {
                SwitchPort port = (SwitchPort) fwd.elementAt(i);

                fwd.removeElementAt(i);

                Segment seg = (Segment) searchSegment(port);

                if (seg != null) {
                    // phantom is true so that ports behind every kind of bridge service are
                    // followed.
                    Cache obj = searchSwitchPort(seg, true);

                    obj.remove(port);

                    for (int j = obj.size() - 1; j >= 0; j--) {
                        SwitchPort p = (SwitchPort) obj.elementAt(j);
                        ComputerSystem cs = searchSwitch(p);

                        // sub records switches already expanded, so each switch's ports are
                        // gathered once and the walk ends when no unseen switch remains.
                        if (sub.index(cs) == -1) {
                            sub.add(cs);

                            // The port that led to this switch is removed, since it faces the
                            // segment just left.
                            Cache o = searchSwitchPort(cs);

                            o.remove(p);

                            for (int k = o.size() - 1; k >= 0; k--) {
                                SwitchPort pp = (SwitchPort) o.elementAt(k);

                                if (tpm.index(pp) == -1) {
                                    tpm.add(pp);
                                    fwd.addElement(pp);

                                    if (debug) {
                                        Misc.trace("found " + pp.getAddress() + " from "
                                                + p.getAddress());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return (tpm);
    }

    /**
     * Search for router(s) with the specified class name on the given network
     * segment.
     * 
     * @param seg
     *            Search for router(s) on this network segment.
     * @param className
     *            The name of router class to be searched for, set following the
     *            constraints:
     *            <ul>
     *            <li>If set to empty string <code>""</code>, all routers will
     *                be searched for.</li>
     *            <li>Must not be <code>null</code> string.</li>
     *            </ul>
     * @return The subset of router(s) found on the given network segment which
     *         satisfy the constraints with className set to the specified
     *         router class name.
     */
    Cache searchRouter(Segment seg, String className) {
        // Finds routers attached to seg at layer 2. Phase a takes the segment's MAC endpoints.
        // Phase b keeps those bound, through any BindsTo, to a cached network address that has a
        // RoutesAmong. Phase c maps the kept endpoints through HostedAccessPoint to a cached
        // router, and phase d optionally filters by router class.
        Cache a = new Cache(this);
        int i = 0;

        while (true) {
            InLogicalNetwork iln = (InLogicalNetwork) m_iln.element(
                    seg.getId(), "GroupComponent", i);

            if (iln == null) {
                break;
            }

            ProtocolEndpoint pe = (ProtocolEndpoint) m_macaddr.element(iln
                    .getPartComponent());

            if (pe != null) {
                a.add(pe);
            }
            i = m_iln.index(iln, "GroupComponent", i) + 1;
        }

        Cache b = new Cache(this);

        for (int j = a.size() - 1; j >= 0; j--) {
            CIMObject obj = (ProtocolEndpoint) a.elementAt(j);
            int k = 0;

            // Every BindsTo of the endpoint is tried, and one routed address is enough to keep it;
            // a second match just re-adds the same id.
            while (true) {
                BindsTo bt = (BindsTo) m_bt.element(obj.getId(), "Antecedent",
                        k);

                if (bt == null) {
                    break;
                }

                CIMObject pe = (ProtocolEndpoint) m_netaddr.element(bt
                        .getDependent());

                if (pe != null) {
                    RoutesAmong ra = (RoutesAmong) m_ra.element(pe.getId(),
                            "Antecedent");

                    if (ra != null) {
                        b.add(obj);
                    }
                }
                k = m_bt.index(bt, "Antecedent", k) + 1;
            }
        }

        Cache c = new Cache(this);

        for (int l = b.size() - 1; l >= 0; l--) {
            CIMObject obj = (ProtocolEndpoint) b.elementAt(l);
            HostedAccessPoint hap = (HostedAccessPoint) m_hap.element(obj
                    .getId(), "Dependent");

            if (hap != null) {
                ManagedSystemElement obj_tmp = (ComputerSystem) m_router
                        .element(hap.getAntecedent());

                if (obj_tmp != null) {
                    if (debug) {
                        if (className.length() == 0) {
                            Misc.trace("found router " + obj_tmp.getName());
                        }
                    }
                    c.add(obj_tmp);
                }
            }
        }

        // An empty className returns every router found.
        if (className.length() == 0) {
            return c;
        }
        // Only the first HostedService of each router is examined for the class match.
        Cache d = new Cache(this);

        for (int n = c.size() - 1; n >= 0; n--) {
            ComputerSystem cs = (ComputerSystem) c.elementAt(n);
            HostedService hs = (HostedService) m_hs.element(cs.getId(),
                    "Antecedent");

            if (hs != null) {
                Service service = (Service) m_service.element(hs.getDependent());

                if ((service != null) && (service instanceof RouterService)) {
                    String class_string = CIMClass
                            .getCIMClass((RouterService) service);

                    if (class_string.equals(className)) {
                        if (debug) {
                            Misc.trace("found " + className + " router "
                                    + ((ManagedSystemElement) cs).getName());
                        }
                        d.add(cs);
                    }
                }
            }
        }

        return d;
    }

    /**
     * Same as the segment variant, but starts from network addresses directly in the network and
     * needs no BindsTo step. The class filter again checks only each router's first HostedService.
     */
    Cache searchRouter(Network seg, String className) {
        Cache a = new Cache(this);
        int i = 0;

        while (true) {
            InLogicalNetwork iln = (InLogicalNetwork) m_iln.element(
                    seg.getId(), "GroupComponent", i);

            if (iln == null) {
                break;
            }

            CIMObject obj = (ProtocolEndpoint) m_netaddr.element(iln
                    .getPartComponent());

            if (obj != null) {
                RoutesAmong ra = (RoutesAmong) m_ra.element(obj.getId(),
                        "Antecedent");

                if (ra != null) {
                    a.add(obj);
                }
            }
            i = m_iln.index(iln, "GroupComponent", i) + 1;
        }

        Cache b = new Cache(this);

        for (int j = a.size() - 1; j >= 0; j--) {
            CIMObject obj = (ProtocolEndpoint) a.elementAt(j);
            HostedAccessPoint hap = (HostedAccessPoint) m_hap.element(obj
                    .getId(), "Dependent");

            if (hap != null) {
                ManagedSystemElement obj_tmp = (ComputerSystem) m_router
                        .element(hap.getAntecedent());

                if (obj_tmp != null) {
                    if (debug) {
                        if (className.length() == 0) {
                            Misc.trace("found router " + obj_tmp.getName());
                        }
                    }
                    b.add(obj_tmp);
                }
            }
        }

        if (className.length() == 0) {
            return b;
        }
        Cache c = new Cache(this);

        for (int n = b.size() - 1; n >= 0; n--) {
            ComputerSystem cs = (ComputerSystem) b.elementAt(n);
            HostedService hs = (HostedService) m_hs.element(cs.getId(),
                    "Antecedent");

            if (hs != null) {
                Service service = (Service) m_service.element(hs.getDependent());

                if ((service != null) && (service instanceof RouterService)) {
                    String class_string = CIMClass
                            .getCIMClass((RouterService) service);

                    if (class_string.equals(className)) {
                        if (debug) {
                            Misc.trace("found " + className + " router "
                                    + ((ManagedSystemElement) cs).getName());
                        }
                        c.add(cs);
                    }
                }
            }
        }

        return c;
    }

    /**
     * Maps the endpoint to its cached router. With a class name, it scans every HostedService of
     * the router until one hosts a RouterService of that class, unlike the segment and network
     * variants.
     */
    ComputerSystem searchRouter(ProtocolEndpoint pe, String class_name) {
        HostedAccessPoint hap = (HostedAccessPoint) m_hap.element(pe.getId(),
                "Dependent");

        if (hap == null) {
            return null;
        }

        ComputerSystem obj = (ComputerSystem) m_router
                .element(hap.getAntecedent());

        if (obj == null) {
            return null;
        }

        if (class_name.length() == 0) {
            if (debug) {
                Misc.trace("found router " + ((ManagedSystemElement) obj).getName());
            }
            return obj;
        }

        ComputerSystem cs = null;
        int i = 0;

        do {
            HostedService hs = (HostedService) m_hs.element(obj.getId(),
                    "Antecedent", i);

            if (hs == null) {
                break;
            }

            Service service = (Service) m_service.element(hs.getDependent());

            if ((service != null) && (service instanceof RouterService)) {
                String class_string = CIMClass.getCIMClass((RouterService) service);

                if (class_string.equals(class_name)) {
                    if (debug) {
                        Misc.trace("found " + class_name + " router "
                                + ((ManagedSystemElement) obj).getName());
                    }
                    cs = obj;
                    break;
                }
            }
            i = m_hs.index(hs, "Antecedent", i) + 1;
        } while (cs == null);

        return cs;
    }

    /**
     * Resolves the router hosting rs through the first HostedService of the service.
     */
    ComputerSystem searchRouter(RouterService rs) {
        HostedService hs = (HostedService) m_hs.element(rs.getId(), "Dependent");

        if (hs == null) {
            return null;
        }

        return ((ComputerSystem) m_router.element(hs.getAntecedent()));
    }

    /**
     * Search for routed segment(s) from the given router.
     * 
     * @param cs
     *            Search for routed segment(s) from this router.
     * @return The segments routed by the given router; an empty, not
     *         <code>null</code> object if none is found.
     */
    private Cache searchRoutedSegment(ComputerSystem cs) {
        // Unions the routed segments of every RouterService hosted by cs.
        Cache cacheSegment = new Cache(this);
        int i = 0;

        while (true) {
            HostedService hs = (HostedService) m_hs.element(cs.getId(),
                    "Antecedent", i);

            if (hs == null) {
                break;
            }

            Service service = (Service) m_service.element(hs.getDependent());

            if ((service != null) && (service instanceof RouterService)) {
                // The per-service search follows RoutesAmong, then BindsTo, then the MAC
                // endpoint's segment.
                Vector vector = searchRoutedSegment((RouterService) service,
                        cs);

                for (int j = vector.size() - 1; j >= 0; j--) {
                    LogicalNetwork ln = (LogicalNetwork) vector.elementAt(j);

                    if (debug) {
                        Misc.trace("found " + ln.getCIMClassName() + " segment "
                                + ((ManagedSystemElement) ln).getName());
                    }

                    cacheSegment.add(ln);
                }
            }
            i = m_hs.index(hs, "Antecedent", i) + 1;
        }

        return (cacheSegment);
    }

    /**
     * Unions the switched segments of every BridgeService hosted by cs.
     */
    private Cache searchSwitchedSegment(ComputerSystem cs) {
        Cache cacheSegment = new Cache(this);
        int i = 0;

        while (true) {
            HostedService hs = (HostedService) m_hs.element(cs.getId(),
                    "Antecedent", i);

            if (hs == null) {
                break;
            }

            Service service = (Service) m_service.element(hs.getDependent());

            if ((service != null) && (service instanceof BridgeService)) {
                Vector vector = searchSwitchedSegment((BridgeService) service,
                        cs);

                for (int j = vector.size() - 1; j >= 0; j--) {
                    cacheSegment.add((LogicalNetwork) vector.elementAt(j));
                }
            }
            i = m_hs.index(hs, "Antecedent", i) + 1;
        }

        return (cacheSegment);
    }

    /**
     * Search for routed network(s) from the given router.
     * 
     * @param cs
     *            Search for routed network(s) from this router.
     * @return The subset of routed network(s) found from the followings:
     *         <ol>
     *         <li>router service;</li>
     *         <li>router;</li>
     *         <li>object relationship among router service, router and routed
     *         network;</li>
     *         <li>routed network.</li>
     *         </ol>
     *         If no such a set of network(s) can be found, an empty, no
     *         <code>null</code> object will be returned.
     */
    private Cache searchRoutedNetwork(ComputerSystem cs) {
        // Unions the networks reached through every RouterService hosted by cs.
        Cache cacheNetwork = new Cache(this);
        int i = 0;

        while (true) {
            HostedService hs = (HostedService) m_hs.element(cs.getId(),
                    "Antecedent", i);

            if (hs == null) {
                break;
            }

            Service service = (Service) m_service.element(hs.getDependent());

            if ((service != null) && (service instanceof RouterService)) {
                Vector vector = searchRoutedNetwork((RouterService) service,
                        cs);

                for (int j = vector.size() - 1; j >= 0; j--) {
                    cacheNetwork.add((LogicalNetwork) vector.elementAt(j));
                }
            }
            i = m_hs.index(hs, "Antecedent", i) + 1;
        }

        return (cacheNetwork);
    }

    /**
     * With cached set and deep clear, returns a copy of the cached group. Otherwise it alternates:
     * routers on the networks at the frontier, then the networks those routers route, repeating
     * while new networks appear. Example: N1 finds R1, R1 routes N1 and N2, N2 is new; the next
     * round finds routers on N2, skipping R1.
     */
    private Cache searchRoutedNetwork(Network seg, boolean cached, boolean deep) {
        if (cached && (!deep)) {
            return m_rnetwork.search(seg);
        }

        Cache cachePermanent = new Cache(this);
        Cache cache = new Cache(this);
        Cache cache_old = new Cache(this);
        Cache cache_new;

        cache_old.add(seg);

        // Routers are filtered by comparing their first hosted router service's class with the
        // class CIMClass reports for seg.
        String class_name = CIMClass.getCIMClass(seg);

        // With deep set, the loop body runs once; otherwise it repeats until a round adds no
        // network.
        do {
            cache_new = new Cache(this);
            for (int i = cache_old.size() - 1; i >= 0; i--) {

                Network obj = (Network) cache_old.elementAt(i);

                if (cache.index(obj) == -1) {
                    cache.add(obj);
                }

                Vector rt = searchRouter(obj, class_name);

                for (int j = rt.size() - 1; j >= 0; j--) {

                    ComputerSystem rt_obj = (ComputerSystem) rt.elementAt(j);

                    if (cachePermanent.index(rt_obj) == -1) {
                        cachePermanent.add(rt_obj);
                        cache_new.add(rt_obj);
                    }
                }
            }

            cache_old = new Cache(this);
            for (int i = cache_new.size() - 1; i >= 0; i--) {

                Vector rn = searchRoutedNetwork((ComputerSystem) cache_new
                        .elementAt(i));

                for (int j = rn.size() - 1; j >= 0; j--) {

                    LogicalNetwork obj = (LogicalNetwork) rn.elementAt(j);

                    if (cache.index(obj) == -1) {
                        cache.add(obj);
                        cache_old.add(obj);
                    }
                }
            }
        } while (!deep && (cache_old.size() != 0));

        return (cache);
    }

    /**
     * Always passes cached true. deep false returns the cached group, and deep true returns a
     * one-round walk from the database-free caches.
     */
    Cache searchRoutedNetwork(Network seg, boolean deep) {
        return searchRoutedNetwork(seg, true, deep);
    }

    /**
     * With cached set, deep clear and mode -1, returns a copy of the cached switched group.
     * Otherwise it alternates segments and the switches on them, and the segments those switches
     * bridge. Mode -1 crosses switches of any type, and any other mode crosses only switches whose
     * type equals SWITCH_TYPE_XPARENT.
     */
    private Cache searchSwitchedSegment(Segment seg, boolean cached,
            boolean deep, int fnode_mode) {
        if (cached && (!deep) && (fnode_mode == -1)) {
            return m_ssegment.search(seg);
        }
        // Otherwise walk the segments across switches.
        Cache cacheSwitch = new Cache(this);
        Cache cacheSegment = new Cache(this);
        Cache cacheSegment_old = new Cache(this);
        Cache cacheSegment_new;

        cacheSegment_old.add(seg);
        String fnode_type;

        if (fnode_mode == -1) {
            fnode_type = SWITCH_TYPE_ANY;
        } else {
            fnode_type = SWITCH_TYPE_XPARENT;
        }
        do {
            cacheSegment_new = new Cache(this);
            for (int i = cacheSegment_old.size() - 1; i >= 0; i--) {
                Segment seg_obj = (Segment) cacheSegment_old.elementAt(i);

                if (cacheSegment.index(seg_obj) == -1) {
                    cacheSegment.add(seg_obj);
                }

                // Every switch class is accepted here; only the type filter varies with the mode.
                Vector fnode = searchSwitch(seg_obj, SWITCH_CLASS_ANY,
                        fnode_type);

                for (int j = fnode.size() - 1; j >= 0; j--) {
                    ComputerSystem fnode_obj = (ComputerSystem) fnode
                            .elementAt(j);

                    if (cacheSwitch.index(fnode_obj) == -1) {
                        cacheSwitch.add(fnode_obj);
                        cacheSegment_new.add(fnode_obj);
                    }
                }
            }

            // Only segments not seen before go on to the next frontier, which is what ends the
            // walk.
            cacheSegment_old = new Cache(this);
            for (int i = cacheSegment_new.size() - 1; i >= 0; i--) {
                Vector ss = searchSwitchedSegment((ComputerSystem) cacheSegment_new
                        .elementAt(i));

                for (int j = ss.size() - 1; j >= 0; j--) {
                    Segment obj = (Segment) ss.elementAt(j);

                    if (cacheSegment.index(obj) == -1) {
                        cacheSegment.add(obj);
                        cacheSegment_old.add(obj);
                    }
                }
            }
        } while (!deep && (cacheSegment_old.size() != 0));

        return cacheSegment;
    }

    /**
     * Always the cached path for deep false, crossing every switch type.
     */
    Cache searchSwitchedSegment(Segment seg, boolean deep) {
        return searchSwitchedSegment(seg, true, deep, -1);
    }

    /**
     * phantom_included false passes mode 0, which never takes the cached path.
     */
    Cache searchSwitchedSegment(Segment seg, boolean phantom_included,
            boolean deep) {
        return searchSwitchedSegment(seg, true, deep,
                phantom_included ? -1 : 0);
    }

    /**
     * With cached set and deep clear, returns a copy of the cached routed group. Otherwise each
     * round expands the frontier through switches, finds routers on the segments that were new to
     * the result, and collects the segments those routers route as the next frontier.
     */
    private Cache searchRoutedSegment(Segment seg, boolean cached, boolean deep) {
        if (cached && (!deep)) {
            return m_rsegment.search(seg);
        }

        Cache cacheSegment = new Cache(this);
        Cache cacheRouter = new Cache(this);
        Cache cacheSegment_old = new Cache(this);
        Cache cacheSegment_new;
        Cache cacheRouter_new;

        cacheSegment_old.add(seg);

        do {
            cacheSegment_new = new Cache(this);
            // search for segments across switched relationships.
            for (int i = cacheSegment_old.size() - 1; i >= 0; i--) {
                Segment seg_old = (Segment) cacheSegment_old.elementAt(i);

                // The frontier segment is included in the switched walk's result, so a routed
                // segment enters the result on the round after it is found.
                Vector ss = searchSwitchedSegment(seg_old, false, deep, -1);

                for (int j = ss.size() - 1; j >= 0; j--) {
                    Segment obj = (Segment) ss.elementAt(j);

                    if (cacheSegment.index(obj) == -1) {
                        cacheSegment.add(obj);
                        cacheSegment_new.add(obj);
                    }
                }
            }
            cacheRouter_new = new Cache(this);
            // search for routers upon each segment.
            for (int i = cacheSegment_new.size() - 1; i >= 0; i--) {
                // SWITCH_CLASS_ANY is passed as the router class name.
                Vector rt = searchRouter((Segment) cacheSegment_new
                        .elementAt(i), SWITCH_CLASS_ANY);

                for (int k = rt.size() - 1; k >= 0; k--) {
                    ComputerSystem obj = (ComputerSystem) rt.elementAt(k);

                    if (cacheRouter.index(obj) == -1) {
                        cacheRouter.add(obj);
                        cacheRouter_new.add(obj);
                    }
                }
            }
            // The next frontier is deduplicated only within itself. Segments already in the result
            // produce no new entries in the next switched expansion, so no routers are searched
            // and the loop ends.
            cacheSegment_old = new Cache(this);
            // search for segments across routed relationships.
            for (int i = cacheRouter_new.size() - 1; i >= 0; i--) {
                Vector rs = searchRoutedSegment((ComputerSystem) cacheRouter_new
                        .elementAt(i));

                for (int k = rs.size() - 1; k >= 0; k--) {
                    Segment obj = (Segment) rs.elementAt(k);

                    if (cacheSegment_old.index(obj) == -1) {
                        cacheSegment_old.add(obj);
                    }
                }
            }

        } while (!deep && (cacheSegment_old.size() != 0));

        // With deep set, the loop runs once. Segments reached across routers in that round are
        // gathered into the frontier but not into the returned set.
        return (cacheSegment);
    }

    Cache searchRoutedSegment(Segment seg, boolean deep) {
        return searchRoutedSegment(seg, true, deep);
    }

    /**
     * Search for the segments bound to the network addresses routed by the
     * given router service.
     */
    Cache searchRoutedSegment(RouterService rs, ComputerSystem cs) {
        // For each RoutesAmong of rs, follows the routed address, its first BindsTo (address as
        // Dependent), the bound MAC endpoint, its first InLogicalNetwork, and the cached segment.
        // Any missing link skips that route.
        Cache cacheSegment = new Cache(this);
        int i = 0;

        while (true) {
            RoutesAmong ra = (RoutesAmong) m_ra.element(rs.getId(),
                    "Dependent", i);

            if (ra == null) {
                break;
            }

            CIMObject obj = (ProtocolEndpoint) m_netaddr.element(ra
                    .getAntecedent());

            if (obj != null) {
                BindsTo bt = (BindsTo) m_bt
                        .element(obj.getId(), "Dependent");

                if (bt != null) {
                    obj = (ProtocolEndpoint) m_macaddr.element(bt
                            .getAntecedent());
                    if (obj != null) {
                        InLogicalNetwork iln = (InLogicalNetwork) m_iln
                                .element(obj.getId(), "PartComponent");

                        if (iln != null) {
                            LogicalNetwork ln = (LogicalNetwork) m_segment
                                    .element(iln.getGroupComponent());

                            if (ln != null) {
                                cacheSegment.add(ln);
                            }
                        }
                    }
                }
            }

            i = m_ra.index(ra, "Dependent", i) + 1;
        }

        return (cacheSegment);
    }

    /**
     * For each BridgesAmong of bs, follows the MAC endpoint to its first InLogicalNetwork and the
     * cached segment.
     */
    Cache searchSwitchedSegment(BridgeService bs, ComputerSystem cs) {
        Cache cacheSegment = new Cache(this);
        int i = 0;

        while (true) {
            BridgesAmong ba = (BridgesAmong) m_ba.element(bs.getId(),
                    "Dependent", i);

            if (ba == null) {
                break;
            }

            ProtocolEndpoint pe = (ProtocolEndpoint) m_macaddr.element(ba
                    .getAntecedent());

            if (pe != null) {
                InLogicalNetwork iln = (InLogicalNetwork) m_iln.element(pe
                        .getId(), "PartComponent");

                if (iln != null) {
                    LogicalNetwork ln = (LogicalNetwork) m_segment
                            .element(iln.getGroupComponent());

                    if (ln != null) {
                        if (debug) {
                            Misc.trace("found " + ln.getCIMClassName() + " "
                                    + ((ManagedSystemElement) ln).getName());
                        }
                        cacheSegment.add(ln);
                    }
                }
            }

            i = m_ba.index(ba, "Dependent", i) + 1;
        }

        return (cacheSegment);
    }

    /**
     * For each RoutesAmong of rs, follows the routed address to its first InLogicalNetwork and the
     * cached network.
     */
    Cache searchRoutedNetwork(RouterService rs, ComputerSystem cs) {
        Cache cacheNetwork = new Cache(this);
        int i = 0;

        while (true) {
            RoutesAmong ra = (RoutesAmong) m_ra.element(rs.getId(),
                    "Dependent", i);

            if (ra == null) {
                break;
            }

            CIMObject obj = (ProtocolEndpoint) m_netaddr.element(ra
                    .getAntecedent());

            if (obj != null) {
                InLogicalNetwork iln = (InLogicalNetwork) m_iln.element(obj
                        .getId(), "PartComponent");

                if (iln != null) {
                    LogicalNetwork ln = (LogicalNetwork) m_network.element(iln
                            .getGroupComponent());

                    if (ln != null) {
                        if (debug) {
                            Misc.trace("found " + ln.getCIMClassName() + " "
                                    + ((ManagedSystemElement) ln).getName());
                        }
                        cacheNetwork.add(ln);
                    }
                }
            }

            i = m_ra.index(ra, "Dependent", i) + 1;
        }

        return (cacheNetwork);
    }

//********************************************************************//
//                  Remove                                            //
//********************************************************************//
    void removeSwitch(ComputerSystem cs) {
        // Only cached switches are touched. Every HostedAccessPoint and HostedService with cs as
        // Antecedent is removed before the switch itself. The endpoints, services and groupings
        // stay in their caches.
        if (m_switch.index(cs) != -1) {
            while (true) {
                HostedAccessPoint hap = (HostedAccessPoint) m_hap.element(cs
                        .getId(), "Antecedent");

                if (hap == null) {
                    break;
                }

                m_hap.remove(hap);
            }

            while (true) {
                HostedService hs = (HostedService) m_hs.element(cs.getId(),
                        "Antecedent");

                if (hs == null) {
                    break;
                }

                m_hs.remove(hs);
            }

            m_switch.remove(cs);
        }
    }

    /**
     * Handles routers the same way as removeSwitch.
     */
    void removeRouter(ComputerSystem cs) {
        if (m_router.index(cs) != -1) {
            while (true) {
                HostedAccessPoint hap = (HostedAccessPoint) m_hap.element(cs
                        .getId(), "Antecedent");

                if (hap == null) {
                    break;
                }

                m_hap.remove(hap);
            }

            while (true) {
                HostedService hs = (HostedService) m_hs.element(cs.getId(),
                        "Antecedent");

                if (hs == null) {
                    break;
                }

                m_hs.remove(hs);
            }

            m_router.remove(cs);
        }
    }

    /**
     * For a cached service, only the first HostedAccessPoint and the first HostedService naming it
     * as Dependent are removed. Every RoutesAmong and BridgesAmong naming it is removed before the
     * service.
     */
    void removeService(Service service) {
        if (m_service.index(service) != -1) {
            HostedAccessPoint hap = (HostedAccessPoint) m_hap.element(service
                    .getId(), "Dependent");

            if (hap != null) {
                m_hap.remove(hap);
            }

            HostedService hs = (HostedService) m_hs.element(service.getId(),
                    "Dependent");

            if (hs != null) {
                m_hs.remove(hs);
            }

            while (true) {
                RoutesAmong ra = (RoutesAmong) m_ra.element(service.getId(),
                        "Dependent");

                if (ra == null) {
                    break;
                }

                m_ra.remove(ra);
            }

            while (true) {
                BridgesAmong ba = (BridgesAmong) m_ba.element(service.getId(),
                        "Dependent");

                if (ba == null) {
                    break;
                }

                m_ba.remove(ba);
            }

            m_service.remove(service);
        }
    }

    /**
     * Removes every InLogicalNetwork grouping into seg and every RunsOver with seg as Antecedent.
     * The segment then leaves m_segment and both segment groupings.
     */
    void removeSegment(Segment seg) {
        if (m_segment.index(seg) != -1) {
            while (true) {
                InLogicalNetwork iln = (InLogicalNetwork) m_iln.element(seg
                        .getId(), "GroupComponent");

                if (iln == null) {
                    break;
                }

                m_iln.remove(iln);
            }

            while (true) {
                RunsOver ro = (RunsOver) m_ro.element(seg.getId(),
                        "Antecedent");

                if (ro == null) {
                    break;
                }

                m_ro.remove(ro);
            }

            m_segment.remove(seg);
            m_ssegment.remove(seg);
            m_rsegment.remove((LogicalNetwork) seg);
        }
    }

    /**
     * Removes every InLogicalNetwork grouping into the network and every RunsOver with it as
     * Dependent. The network then leaves m_network and the routed-network grouping.
     */
    void removeNetwork(Network seg) {
        if (m_network.index(seg) != -1) {
            while (true) {
                InLogicalNetwork iln = (InLogicalNetwork) m_iln.element(seg
                        .getId(), "GroupComponent");

                if (iln == null) {
                    break;
                }

                m_iln.remove(iln);
            }

            while (true) {
                RunsOver ro = (RunsOver) m_ro.element(seg.getId(),
                        "Dependent");

                if (ro == null) {
                    break;
                }

                m_ro.remove(ro);
            }

            m_network.remove(seg);
            m_rnetwork.remove((LogicalNetwork) seg);
        }
    }

    /**
     * Drops a cached MAC endpoint and the first InLogicalNetwork, HostedAccessPoint, BindsTo and
     * BridgesAmong entry naming it. Afterwards it splits the groupings around the endpoint's
     * former segment.
     */
    void removeMacAddress(ProtocolEndpoint pe) {
        if (m_macaddr.index(pe) != -1) {
            // The segment is read before its InLogicalNetwork is removed, since afterwards nothing
            // links the endpoint to it.
            Segment segment = null;
            InLogicalNetwork iln = (InLogicalNetwork) m_iln.element(pe.getId(),
                    "PartComponent");

            if (iln != null) {
                segment = (Segment) m_segment.element(iln.getGroupComponent());

                m_iln.remove(iln);
            }

            HostedAccessPoint hap = (HostedAccessPoint) m_hap.element(pe
                    .getId(), "Dependent");

            if (hap != null) {
                m_hap.remove(hap);
            }

            BindsTo bt = (BindsTo) m_bt.element(pe.getId(), "Antecedent");

            if (bt != null) {
                m_bt.remove(bt);
            }

            BridgesAmong ba = (BridgesAmong) m_ba.element(pe.getId(),
                    "Antecedent");

            if (ba != null) {
                m_ba.remove(ba);
            }

            m_macaddr.remove(pe);

            // The live walks run after every removal, so they no longer cross this endpoint. The
            // component they return is carved out of its old group by disconnect.
            if (segment != null) {
                Cache cache = searchSwitchedSegment(segment, false, false, -1);

                m_ssegment.disconnect(cache);

                cache = searchRoutedSegment(segment, false, false);
                m_rsegment.disconnect(cache);
            }
        }
    }

    /**
     * Follows the same pattern as removeMacAddress for a network address, matching BindsTo by
     * Dependent and RoutesAmong by Antecedent. The routed-network component of its former network
     * is then split out.
     */
    void removeNetworkAddress(ProtocolEndpoint pe) {
        if (m_netaddr.index(pe) != -1) {
            Network network = null;
            InLogicalNetwork iln = (InLogicalNetwork) m_iln.element(pe.getId(),
                    "PartComponent");

            if (iln != null) {
                network = (Network) m_network.element(iln.getGroupComponent());
                m_iln.remove(iln);
            }

            HostedAccessPoint hap = (HostedAccessPoint) m_hap.element(pe
                    .getId(), "Dependent");

            if (hap != null) {
                m_hap.remove(hap);
            }

            BindsTo bt = (BindsTo) m_bt.element(pe.getId(), "Dependent");

            if (bt != null) {
                m_bt.remove(bt);
            }

            RoutesAmong ra = (RoutesAmong) m_ra.element(pe.getId(),
                    "Antecedent");

            if (ra != null) {
                m_ra.remove(ra);
            }
            m_netaddr.remove(pe);

            if (network != null) {
                Cache cache = searchRoutedNetwork(network, false, false);

                m_rnetwork.disconnect(cache);
            }
        }
    }

//********************************************************************//
//                  Move                                              //
//********************************************************************//
    void mergeSegment(Segment a, Segment b) {
        // Only when b is cached: a is cached, every InLogicalNetwork and RunsOver pointing at b is
        // re-keyed to a, and a and b are merged in both segment groupings. b itself stays in
        // m_segment.
        if (m_segment.index(b) != -1) {
            m_segment.add(a);

            int i = 0;

            while (true) {
                InLogicalNetwork iln = (InLogicalNetwork) m_iln.element(b
                        .getId(), "GroupComponent", i);

                if (iln == null) {
                    break;
                }

                // Changing the key and re-adding moves the entry to a's position in the
                // GroupComponent sub cache.
                iln.setGroupComponent(a.getId());
                m_iln.add(iln);
                // A re-keyed entry leaves b's run, so the next one is found again from i.
                if (a.getId() - b.getId() == 0) {
                    i = m_iln.index(iln, "GroupComponent", i) + 1;
                }
            }

            // The same re-keying is applied to RunsOver entries with b as Antecedent.
            i = 0;
            while (true) {
                RunsOver ro = (RunsOver) m_ro.element(b.getId(), "Antecedent",
                        i);

                if (ro == null) {
                    break;
                }

                ro.setAntecedent(a.getId());
                m_ro.add(ro);
                if (a.getId() - b.getId() == 0) {
                    i = m_ro.index(ro, "Antecedent", i) + 1;
                }
            }

            // connect(a, b) merges only when a or b is already grouped.
            m_ssegment.connect(a, b); // Merge
            m_rsegment.connect(a, b); // Merge
        }
    }

    /**
     * Renames the cached segment and the instances held by both segment groupings. A segment that
     * is not cached is left alone.
     */
    void renameSegment(Segment a, String name) {
        ManagedSystemElement seg = (Segment) m_segment.element(a.getId());

        if (seg != null) {
            seg.setName(name);

            m_ssegment.rename(a, name); // Rename
            m_rsegment.rename(a, name); // Rename
        }
    }

    /**
     * Moves a cached MAC endpoint to segment a, where a null a detaches it. If the cached
     * InLogicalNetwork already points at a, it returns without regrouping. Otherwise the old
     * segment's components are split after the association is removed, the association is re-keyed
     * to a, and a's live components are merged into both groupings.
     */
    void moveMacAddress(ProtocolEndpoint pe, Segment a) {
        if (m_macaddr.index(pe) != -1) {
            InLogicalNetwork iln = (InLogicalNetwork) m_iln.element(pe.getId(),
                    "PartComponent");

            if (iln != null) {
                Segment old_segment = (Segment) m_segment.element(iln
                        .getGroupComponent());

                // A move happens when the old segment is unknown, a is null, or the two differ.
                if ((old_segment == null)
                        || (a == null)
                        || (!((CIMObject) old_segment).equals(a))) {
                    m_iln.remove(iln);

                    if (old_segment != null) {
                        Cache cache = searchSwitchedSegment(old_segment, false,
                                false, -1);

                        m_ssegment.disconnect(cache);

                        cache = searchRoutedSegment(old_segment, false, false);
                        m_rsegment.disconnect(cache);
                    }

                    if (a != null) {
                        m_segment.add(a);
                        iln.setGroupComponent(a.getId());
                        m_iln.add(iln);
                    }
                } else {
                    return;
                }
            } else {
                // With no cached InLogicalNetwork, the association to a is read from the database,
                // and only the first row is cached.
                if (a != null) {
                    m_segment.add(a);

                    StringBuffer query = new StringBuffer();

                    query
                            .append("select iln.* from CIM.InLogicalNetwork as iln where iln.GroupComponent=");
                    query.append(a.getId());
                    query.append(" and iln.PartComponent=");
                    query.append(pe.getId());
                    try {
                        CIMEnumeration eo = m_db.list(query.toString());

                        if (eo.hasMore()) {
                            iln = (InLogicalNetwork) eo.next();
                            m_iln.add(iln);
                        }
                    } catch (CIMException e) {
                        Misc.log(e);
                    }
                }
            }
            // The live walks from a run after the association is in place, so they cross the moved
            // endpoint.
            if (a != null) {
                Cache cache = searchSwitchedSegment(a, false, false, -1);

                m_ssegment.connect(cache);
                cache = searchRoutedSegment(a, false, false);
                m_rsegment.connect(cache);
            }
        }
    }

    /**
     * Gathers the networks running over any segment in seg's cached switched group, following
     * every RunsOver with those segments as Antecedent.
     */
    Cache searchNetwork(Segment seg) {
        Cache cache = new Cache(this);
        Vector vector = searchSwitchedSegment(seg, false);

        for (int i = vector.size() - 1; i >= 0; i--) {
            CIMObject obj = (Segment) vector.elementAt(i);
            int j = 0;

            while (true) {
                RunsOver ro = (RunsOver) m_ro.element(obj.getId(),
                        "Antecedent", j);

                if (ro == null) {
                    break;
                }

                Network network = (Network) m_network.element(ro
                        .getDependent());

                if (network != null) {
                    cache.add(network);
                }

                j = m_ro.index(ro, "Antecedent", j) + 1;
            }
        }
        return (cache);
    }

    /**
     * Lists the cached segments under a cached network through every RunsOver with the network as
     * Dependent.
     */
    Cache searchSegment(Network nw) {
        Cache cache = new Cache(this);

        if (m_network.index(nw) != -1) {
            int i = 0;

            while (true) {
                RunsOver ro = (RunsOver) m_ro.element(nw.getId(), "Dependent",
                        i);

                if (ro == null) {
                    break;
                }

                Segment seg = (Segment) m_segment.element(ro.getAntecedent());

                if (seg != null) {
                    cache.add(seg);
                }

                i = m_ro.index(ro, "Dependent", i) + 1;
            }
        }
        return (cache);
    }

    /**
     * True when any RunsOver with nw as Dependent names a cached segment equal to seg. It returns
     * false once the run is exhausted, and nw need not be in m_network.
     */
    boolean hasRunsOver(Network nw, Segment seg) {
        int i = 0;

        while (true) {
            RunsOver ro = (RunsOver) m_ro
                    .element(nw.getId(), "Dependent", i);

            if (ro == null) {
                return false;
            }

            CIMObject obj = (Segment) m_segment.element(ro.getAntecedent());

            if (obj != null) {
                if (obj.equals(seg)) {
                    return true;
                }
            }

            i = m_ro.index(ro, "Dependent", i) + 1;
        }
    }
}
