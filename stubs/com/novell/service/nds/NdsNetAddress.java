/* Stand-in for the directory service client library: a directory value class of the in-memory directory (see naming/NdsInitialContextFactory). */
package com.novell.service.nds;

import java.util.Arrays;

/** A network address: type 1 IPX (10 bytes), type 9 IP (port in bytes 0-1, address in 2-5). */
public class NdsNetAddress implements NdsAttributeValue, java.io.Serializable
{
    private int type;
    private byte[] address;

    public NdsNetAddress(int type, byte[] address)
    {
        this.type = type;
        this.address = address;
    }

    public long getType()
    {
        return type;
    }

    public byte[] getAddress()
    {
        return address;
    }

    public long getLength()
    {
        return address.length;
    }

    public int getNdsSyntaxId()
    {
        return 12;
    }

    public boolean equals(Object o)
    {
        return o instanceof NdsNetAddress && ((NdsNetAddress) o).type == type && Arrays.equals(((NdsNetAddress) o).address, address);
    }

    public int hashCode()
    {
        return type + Arrays.hashCode(address);
    }
}
