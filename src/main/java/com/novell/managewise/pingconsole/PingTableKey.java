package com.novell.managewise.pingconsole;

import java.io.Serializable;

//------------------------------------------------------------------------------
// Overview:    Class: PingTableKey
//
// Description: This is a data class used as a hash table key to identify an
//                          entry in the ping table.  It overrides hashCode() and
//                          equals() so that keys with the same server ID, target
//                          address and service name are equal.
//
//------------------------------------------------------------------------------
public final class PingTableKey implements java.io.Serializable{

    //--- instance variables -------------------------------------------------//
    private int serverID;

    private String targetAddress;

    private String serviceName;

    //--- constructors -------------------------------------------------------//
    /**
    * Public constructor used to initialize the entry key.
    */
    public PingTableKey(int svrID, String address, String service){
        // The fields have no setters and never change, so a key's hash stays stable while it sits
        // in a hash table.
        serverID = svrID;
        targetAddress = address;
        serviceName = service;
    }

    //--- PingTableKey method definitions ------------------------------------//

    /**
     * @return  The server ID which set this query
     */
   public int getServerID(){
        return serverID;
    }

    /**
     * @return  The server address to query
     */
    public String getTargetAddress(){
        return targetAddress;
    }

    /**
     * @return  the service name for this query
     */
    public String getServiceName(){
        return serviceName;
    }

    /**
    *  Determines if this PingTableKey is equal to obj.
    */
    public boolean equals(Object obj){
        boolean retval = false;
        PingTableKey key = null;

        key = (PingTableKey) obj;

        if((key.getServerID() == serverID) &&
                (key.getTargetAddress().equals(targetAddress)) &&
                (key.getServiceName().equals(serviceName))){
            retval = true;
        }else{
            retval = false;
        }

        return retval;
    }

    /**
    * Must override hashCode() if equals(Object obj) is overwritten.
    */
    public int hashCode(){
        // This sum matches equals: keys equal on server ID, address and service give the same
        // hash. The address and service must not be null, or this throws.
        return serverID + targetAddress.hashCode() +
                serviceName.hashCode();
    }

    public String toString(){

        return new String(new StringBuffer("Clid = ").append(serverID).append(
                ", Target = ").append(targetAddress).append(", Service = ").append(serviceName).toString());
    }
}
