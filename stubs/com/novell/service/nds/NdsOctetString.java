/* Stand-in for the directory service client library: a directory value class of the in-memory directory (see naming/NdsInitialContextFactory). */
package com.novell.service.nds;

import java.util.Arrays;

public class NdsOctetString implements NdsAttributeValue, java.io.Serializable
{
    private byte[] value;

    public NdsOctetString(byte[] value)
    {
        this.value = value;
    }

    public byte[] getOctetString()
    {
        return value;
    }

    public int getNdsSyntaxId()
    {
        return 9;
    }

    public boolean equals(Object o)
    {
        return o instanceof NdsOctetString && Arrays.equals(((NdsOctetString) o).value, value);
    }

    public int hashCode()
    {
        return Arrays.hashCode(value);
    }

    public String toString()
    {
        return new String(value);
    }
}
