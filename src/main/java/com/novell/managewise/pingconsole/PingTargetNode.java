package com.novell.managewise.pingconsole;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 *  Contains information about a target for the ping console session. It
 * stores the host name of the target and any of the IP, IPX or MAC address.
 *
 */

public final class PingTargetNode
{
    String name;
    String[] ipAddresses;
    String[] macAddresses;
    String[] ipxAddresses;

    // Constructor is private; instances are created through newPingTargetNode.
    private PingTargetNode( String name, String[] ipAddresses,
        String[] ipxAddresses )
    {
        this.name = name;

        // Create MAC Address array
        macAddresses = new String[10];
        // Only slot 0 is filled. getMACAddress reads that slot, so it returns this default until
        // setmacAddresses replaces the whole array.
        macAddresses[0] = new String("00-00-00-00-00-00");

        // Set target node details
        this.ipAddresses = ipAddresses;
        this.ipxAddresses = ipxAddresses;

        // If no address has been supplied for IP then obtain it using
        // DNS name resolution mechanism.
        if( (ipAddresses == null || ipAddresses[0] == null) &&
            (name != null) )
        {
            String ipaddr = null;

            try
            {
                InetAddress addr = InetAddress.getByName( name );
                ipaddr = addr.getHostAddress();
                // The stored name becomes the host name reported by InetAddress, so getName can
                // differ from the name passed in.
                this.name = addr.getHostName();
                this.ipAddresses = new String[1];
                this.ipAddresses[0] = ipaddr;
            }
            catch( UnknownHostException e )
            {
                // An exception is thrown in case host name cant be resolved.
                // Ignore this exception as other entities (i.e, IPX etc ) may
                // be supplied for ping.
            }
        }
    }

    /**
     *  Creates and returns a newly allocated PingTargetNode object.
     *
     * @param  name           Name of the target to ping
     * @param  ipAddresses    an array of IP addresses
     * @param  ipxAddresses   an array of IPX addresses
     * @return                a PingTargetNode object
     *
     */
    public static PingTargetNode newPingTargetNode( String name,
        String[] ipAddresses, String[] ipxAddresses )
    {
        // Null is returned only when all three inputs are null, so callers must check for it. Any
        // single non-null input yields a node.
        if( ipAddresses == null && name == null && ipxAddresses == null )
        {
            return null;
        }

        return ( new PingTargetNode( name, ipAddresses, ipxAddresses ) );
    }

    /**
     *  Returns the name of this target.
     *
     * @return   a String representing the Target.
     *
     */

    public String getName()
    {
        return this.name;
    }

    /**
     *  Returns the IP addresses supplied for this target.
     *
     * @return   an array of type String representing the IP addresses.
     *
     */

    public String[] getIPAddresses()
    {
        return this.ipAddresses;
    }

    /**
     *  Returns the IPX addresses supplied for this target.
     *
     * @return   an array of type string representing the IPX addresses.
     *
     */

    public String[] getIPXAddresses()
    {
        return this.ipxAddresses;
    }

    /**
     *  sets the array of Mac Addresses.
     *
     * @param  macAddresses  array of strings representing the MAC addresses.
     *
     */

    public void setmacAddresses( String[] macAddresses )
    {
        // A null argument leaves the current MAC array, including the default, unchanged.
        // Otherwise the array is replaced by a copy of the given one.
        if( macAddresses != null )
        {
            this.macAddresses = new String[macAddresses.length];

            for( int i = 0;i < macAddresses.length;i++ )
            {
                this.macAddresses[i] = new String( macAddresses[i] );
            }
        }
    }

    /**
     *  Returns the first MAC Address of the Target.
     *
     * @return   a String representing the MAC address.
     *
     */

    public String getMACAddress()
    {
        // Only the first entry is exposed, whatever the array length.
        return this.macAddresses[0];
    }

}
