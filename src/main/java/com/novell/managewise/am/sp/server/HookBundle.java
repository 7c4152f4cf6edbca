/*
 * Supplies a fixed table of display texts keyed by strings, read through the standard
 * ResourceBundle lookup by key. Most keys are numeric OID strings under the RMON_MIB prefix
 * declared in HookConstantsIfc, and each maps to a readable counter or event label. The rest are
 * named summary templates. ListResourceBundle builds its key map from getContents on the first
 * lookup. Keys must match exactly, including the leading dot, or getString throws
 * MissingResourceException.
 */
package com.novell.managewise.am.sp.server;

import java.util.ListResourceBundle;

/**
 * Being public with an implicit no-argument constructor lets ResourceBundle.getBundle instantiate
 * it by class name.
 */
public class HookBundle extends ListResourceBundle {
    /**
     * Returns the static array itself, not a copy. Each inner array is one key/value pair, and
     * ListResourceBundle throws NullPointerException for a null key or value when it builds its
     * map.
     */
    public Object[][] getContents() {
        return contents;
    }
    
    /**
     * Two OID groups share column numbers. Entries .1.1.1.3 to .1.1.1.19 carry traffic and
     * packet-size counters, and .1.2.1.3 to .1.2.1.25 carry ring events and error counts. So a
     * label such as Packets dropped, Octects or Packets appears under both prefixes with distinct
     * keys. The summary templates use $ as a slot marker, and the count differs per key: five in
     * each alarm summary, two in the node active and inactive ones, three in duplicate_ip and
     * fddi_ring_beaconing, and four in fddi_ring_order_change.
     */
    static final Object[][] contents = {
                {
                   ".1.3.6.1.2.1.16.1.1.1.3" ,"Packets dropped",
                },                                     
                {
		   ".1.3.6.1.2.1.16.1.1.1.4" ,"Octects",
                },
                {
		   ".1.3.6.1.2.1.16.1.1.1.5" ,"Packets",
                },
                {
		   ".1.3.6.1.2.1.16.1.1.1.6" ,"Broadcasts",
                },
                {
		   ".1.3.6.1.2.1.16.1.1.1.7" ,"Multicasts",
                },
                {
		   ".1.3.6.1.2.1.16.1.1.1.8" ,"Errors",
                },
                {
		   ".1.3.6.1.2.1.16.1.1.1.9" ,"Undersized packets",
                },
                {
		   ".1.3.6.1.2.1.16.1.1.1.10" ,"Oversized packets",
                },
                {
		   ".1.3.6.1.2.1.16.1.1.1.11" ,"Fragments",
                },
                {
		   ".1.3.6.1.2.1.16.1.1.1.12" ,"Jabbers",
                },
                {
		   ".1.3.6.1.2.1.16.1.1.1.13" ,"Collisions",
                },
                {
		   ".1.3.6.1.2.1.16.1.1.1.14" ,"64 Byte packets",
                },
                {
		   ".1.3.6.1.2.1.16.1.1.1.15" ,"65 to 127 Byte packets",
                },
                {
		   ".1.3.6.1.2.1.16.1.1.1.16" ,"128 to 255 Byte packets",
                },
                {
		   ".1.3.6.1.2.1.16.1.1.1.17" ,"256 to 511 Byte packets",
                },
                {
		   ".1.3.6.1.2.1.16.1.1.1.18" ,"512 to 1023 Byte packets",
                },
                {
		   ".1.3.6.1.2.1.16.1.1.1.19" ,"1024 to 1518 Byte packets",
                },
                {
		   ".1.3.6.1.2.1.16.1.2.1.3" , "Packets dropped",
                },
                {
		   ".1.3.6.1.2.1.16.1.2.1.4" ,"Octects",
                },
                {
		   ".1.3.6.1.2.1.16.1.2.1.5" ,"Packets",
                },
                {
		   ".1.3.6.1.2.1.16.1.2.1.6" ,"Purge Events",
                },
                {
		   ".1.3.6.1.2.1.16.1.2.1.7" ,"Purge Packets",
                },
                {
		   ".1.3.6.1.2.1.16.1.2.1.8" ,"Beacon Events",
                },
                {
		   ".1.3.6.1.2.1.16.1.2.1.9" ,"Beacon Time",
                },
                {
		   ".1.3.6.1.2.1.16.1.2.1.10" ,"Beacon packets",
                },
                {
		   ".1.3.6.1.2.1.16.1.2.1.11" ,"Claim Token Events",
                },
                {
		   ".1.3.6.1.2.1.16.1.2.1.12" ,"Claim Token Packets",
                },
                {
		   ".1.3.6.1.2.1.16.1.2.1.13" ,"NAUN Changes",
                },
                {
		   ".1.3.6.1.2.1.16.1.2.1.14" ,"Line Errors",
                },
                {
		   ".1.3.6.1.2.1.16.1.2.1.15" ,"Internal Errors",
                },
                {
		   ".1.3.6.1.2.1.16.1.2.1.16" ,"Burst Errors",
                },
                {
		   ".1.3.6.1.2.1.16.1.2.1.17" ,"Address Copied Errors",
                },
                {
		   ".1.3.6.1.2.1.16.1.2.1.18" ,"Abort Errors",
                },
                {
		   ".1.3.6.1.2.1.16.1.2.1.19" ,"Lost Frame Errors",
                },
                {
		   ".1.3.6.1.2.1.16.1.2.1.20" ,"Congestion Errors",
                },
                {
		   ".1.3.6.1.2.1.16.1.2.1.21" ,"Frame Copied Errors",
                },
                {
		   ".1.3.6.1.2.1.16.1.2.1.22" ,"Frequency Errors",
                },
                {
		   ".1.3.6.1.2.1.16.1.2.1.23" ,"Token Errors",
                },
                {
		   ".1.3.6.1.2.1.16.1.2.1.24" ,"Soft Error Reports",
                },
                {
		   ".1.3.6.1.2.1.16.1.2.1.25" ,"Ring Poll Events",
                },
                {
		   "rising_alarm_summary" ,  "$ exceeded $ in $ seconds on segment $ : Actual value was $",
                },
                {
		   "falling_alarm_summary" , "$ fell below $ in $ seconds on segment $ : Actual value was $",
                },
                {
		   "node_inactive_summary" , "Station $ in segment $ has become inactive",
                },
                {
		   "node_active_summary" ,   "Station $ in segment $ has become active",
                },
                {
		   "duplicate_ip_summary" ,  "Duplicate IP address $ at nodes $ and $",
                },
                {
		   "fddi_ring_beaconing_summary" , 
                      "Interface = $ Sender = $, Upstream Neighbour = $",
                },
                { 
		   "fddi_ring_order_change_summary" , 
		     "Affected host = $, Neighbor = $, Status(inserted(1),deinserted(2)) = $, Interface = $"	
                }
    };

}
