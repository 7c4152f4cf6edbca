/*
 * Holds a machine address, port and host name, given either directly or parsed from one delimited
 * string.
 */
package com.novell.application.rconsolej;

import java.util.StringTokenizer;

/*** Address-
*** specifies a transport-independant address
***/
class Address
{
    public String machineAddress;
    public int port;
    public String hostName;

    /**
     * Splits on ':', '/' and ';', skips the first two tokens, then reads address, port and host,
     * so "a:b/m/2034;h" gives m, 2034 and h. Fewer than five tokens throws NoSuchElementException,
     * and a non-numeric port throws NumberFormatException.
     */
    Address( String rconsoleAddress )
    {
        StringTokenizer st = new StringTokenizer( rconsoleAddress, ":/;");
        st.nextToken();
        st.nextToken();
        machineAddress = st.nextToken();
        port = new Integer( st.nextToken() ).intValue();
        hostName =  st.nextToken();
    }
    Address(String machAddress, int p, String hName )
    {
        machineAddress = machAddress;
        port = p;
        hostName = hName;
    }

    public String GetHostName()
    {
        return hostName;
    }

    public void SetHostName( String hostName )
    {
        this.hostName = hostName;
    }
};
