/*
 * Converts between a string of domain/host pairs and a Vector of TargetAddress objects. Records
 * are separated by ";" and the two fields within a record by ",".
 */
package com.novell.managewise.am.disp.iface;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Utility method to parse targets from the list, and to create a string  
 * having a list of targets
 * e.g. From <domain,host>;<domain,host>
 *
 */

public class TargetAddress {
    
    public String domainName;
    public String domainHost;
    static public String RECORD_DELIMETER = ";";
    static public String FIELD_DELIMETER = ",";
    
    public TargetAddress(String name, String host) {
        domainName = name;
        domainHost = host;
    }
    
    /**
     * Each ";" record is read two fields at a time, and a trailing odd field is dropped. For
     * example, "d1,h1;d2,h2,h3" gives (d1,h1) and (d2,h2), while "a,b,c,d" gives two addresses
     * from one record.
     */
    public static Vector parseForAddresses(String AddressList) {
        Vector addresses = null;
        StringTokenizer token = null, innerToken = null;
        
        addresses = new Vector(5);
        token = new StringTokenizer(AddressList, RECORD_DELIMETER);
        while (token.hasMoreTokens()) {
            String element1 = token.nextToken();
            innerToken = new StringTokenizer(element1, FIELD_DELIMETER);
            while (innerToken.hasMoreTokens()) {
                if (innerToken.countTokens() >= 2) {
                    TargetAddress address = new TargetAddress(innerToken.nextToken(), innerToken.nextToken());
                    addresses.addElement(address);
                } else {
                    break;
                }
            }
        }
        
        // Returns null, not an empty Vector, when no pair was found, for example for "" or "x".
        return (addresses.size() > 0 ? addresses : null);
    }
    
    /**
     * Builds the reverse string, "d1,h1;d2,h2". A name or host that contains ";" or "," will not
     * parse back into the same pairs.
     */
    public static String getTargetAddressListFromAddresses(Vector addresses) {
        String AddressList = "";
        int size = addresses.size();
        for (int i =0; i < size; i++)  {
            if (i > 0)
                AddressList += RECORD_DELIMETER;
            TargetAddress address = (TargetAddress)addresses.elementAt(i);
            AddressList += address.domainName + FIELD_DELIMETER + address.domainHost;
        }
        
        return AddressList;
    }    
    
}
