/*
 * Provides a printable local host address that never comes back null, and builds "name[host]"
 * labels from an object name and an optional host.
 */
package com.novell.managewise.am.db.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class HostUtils{
    public static String getLocalHostAddress(){ 
        try{
            return InetAddress.getLocalHost().getHostAddress(); 
        }catch(UnknownHostException uhe){
            // A failed lookup gives a fixed marker string, so callers never receive null.
            return "UnknownHost";   
        }   
    }
    
    /**
     * Builds "objName[host]", using the local host address when hostName is null.
     */
    public static String createRemoteObjectName(String hostName, String objName){
        String host=null;
        host = (hostName==null) ? getLocalHostAddress() : hostName;
        // For example, ("h1","db") gives "db[h1]", (null,"db") gives "db[<local address>]", and a
        // null objName gives "UnknownObject".
        return ((host!=null && objName!=null) ? (objName+"["+host+"]") : 
                                                 ((objName!=null) ? objName : ("UnknownObject")));
    }    
}
