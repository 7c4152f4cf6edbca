/*
 * Holds a node's transport name, layer-3 and layer-2 address bytes, and community strings. One
 * constructor copies given byte arrays. The others parse text addresses through the inner helpers
 * L3Address and L2Address. toString joins the transport with hex renderings of both addresses.
 */
package com.novell.managewise.discovery.consolidator;

import java.io.Serializable;

/**
 * The Node class is used to store the node.
 */
public class Node implements Serializable {
    public String transport;
    public byte[] l3address;
    public byte[] l2address;
    /**
     * Every constructor leaves this non-null, at least as an empty array.
     */
    public String[] communityStrings;

//return the byteArray for a l3Address
class L3Address{
    String transportType;
    String addressString;
    public L3Address(String address, String type){
        this.addressString = new String(address);
        this.transportType = new String(type);
    }
    /**
     * IPX text is 8 hex digits of network number, one separator character, then the MAC in hex. It
     * yields 10 bytes: 4 of network, then 6 of MAC.
     */
    public byte[] toByteArray() throws Exception{
        if (this.transportType.equalsIgnoreCase("IPX")){

            String subNet = addressString.substring(0,8);
            String macAddress = addressString.substring(9);
            byte [] l3Address = new byte[10];
            String tmpString = "00000000";
            tmpString = tmpString + subNet;
            // Parsing as a long keeps network numbers above 7FFFFFFF from overflowing. intValue
            // keeps the low 32 bits, stored high byte first: "0000ABCD" becomes 00 00 AB CD.
            int tmpInt = Long.valueOf(tmpString,16).intValue();
            for (int i=3; i>=0; i--){
                l3Address[i] = (byte) tmpInt;
                tmpInt >>>= 8;
            }


            Node.L2Address l2Address = new L2Address(macAddress);
            byte[] tmp = l2Address.toByteArray();
            // The six MAC bytes fill offsets 4 to 9, right after the network number.
            System.arraycopy(tmp,0,l3Address,4,6);
            return l3Address;
        }
        else if (this.transportType.equalsIgnoreCase("IP")){
            byte[] l3Address = new byte[4];
            String tmp = new String(addressString);
            int index;
            for (int i=0; i<4; i++) {
                index = tmp.indexOf('.');
                if (index < 0) index = tmp.length();
                l3Address[i] = (byte) Integer.valueOf(tmp.substring(0,index), 10).intValue();
                if (index < tmp.length())
                    tmp = tmp.substring(index+1);
            }
            return l3Address;
        }
        else{
            // Only IPX and IP are accepted, ignoring case.
            throw new Exception("Unknown transport type");
        }
    }
}

//return the byteArray for a  l2Address(mac)
class L2Address{
    String macString = null;
    public L2Address(String mac){
        this.macString = new String(mac);
    }
    public byte[] toByteArray(){
        // The hex text is parsed as a long, and the low six bytes are written high byte first.
        // Example: "00001B123456" becomes 00 00 1B 12 34 56.
        long temp = Long.valueOf("0000"+this.macString,16);
        byte[] mac =  new byte[6];
        for (int i = 5; i>=0; i--){
            mac[i] = (byte) temp;
            temp >>>= 8;
        }
        return mac;
    }
}

/**
 * Construct a Node instance.
 *
 * @param transportType the transport type of the node address
 */
    public Node(String transportType, byte[] l3Address,byte[] l2Address) {
	    // Both arrays are copied, so later changes to the caller's arrays do not reach this node.
	    if (transportType != null) this.transport = new String(transportType);
	    if (l3Address != null) {
		    this.l3address = new byte[l3Address.length];
		    System.arraycopy(l3Address, 0, this.l3address, 0, l3Address.length);
	    }
        if (l2Address != null){
            this.l2address = new byte[l2Address.length];
            System.arraycopy(l2Address, 0, this.l2address, 0, l2Address.length);
        }
        this.communityStrings = new String[0];
    }

    //Construct a Node instance
    public Node(String transportType, String l3Address, String l2Address,String[] communityStrings) throws Exception{
        if (transportType != null) this.transport = new String(transportType);
        if (l3Address != null){
            // A non-null address with a null transportType fails in the L3Address constructor with
            // a NullPointerException.
            L3Address l3Address2 = new L3Address(l3Address,transportType);
            this.l3address = l3Address2.toByteArray();
        }
        if (l2Address != null){

            L2Address l2Address2 = new L2Address(l2Address);
            this.l2address = l2Address2.toByteArray();
        }
        // communityStrings must be non-null here. Its length is read without a check.
        this.communityStrings = new String[communityStrings.length];
        for (int i =0; i < communityStrings.length; i++)
            this.communityStrings[i] = new String(communityStrings[i]);
    }

    public Node(String transportType, String l3Address, String l2Address)throws Exception {
        // Delegates with an empty community list, so communityStrings is never null.
        this(transportType,l3Address,l2Address,new String[0]);
    }


    /**
     * Get the string representation of this instance.
     * @return the string representation of this instance.
     */
    public String toString() {
	    // transport must be non-null, or the String constructor throws. Each non-null address is
	    // appended after a comma.
	    String s = new String(transport);

	    if (l3address != null) {
		    s = new StringBuffer(s).append(",").toString();
		    s = new StringBuffer(s).append(Misc.byteArrayToHexString(l3address)).toString();
	    }
        if (l2address!=null){
            s = new StringBuffer(s).append(",").toString();
            s = new StringBuffer(s).append(Misc.byteArrayToHexString(l2address)).toString();
        }
	    return s;
    }
}
