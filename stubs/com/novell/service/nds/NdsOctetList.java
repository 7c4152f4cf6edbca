/* Stand-in for the directory service client library: a directory value class of the in-memory directory (see naming/NdsInitialContextFactory). */
package com.novell.service.nds;

import java.util.Arrays;

public class NdsOctetList implements NdsAttributeValue, java.io.Serializable
{
    private byte[][] value;

    public NdsOctetList(byte[][] value)
    {
        this.value = value;
    }

    public byte[][] getOctetList()
    {
        return value;
    }

    public int getNdsSyntaxId()
    {
        return 13;
    }

    public boolean equals(Object o)
    {
        return o instanceof NdsOctetList && Arrays.deepEquals(((NdsOctetList) o).value, value);
    }

    public int hashCode()
    {
        return Arrays.deepHashCode(value);
    }
}
