/* Stand-in for the directory service client library: a directory value class of the in-memory directory (see naming/NdsInitialContextFactory). */
package com.novell.service.nds;

public class NdsInteger implements NdsAttributeValue, java.io.Serializable
{
    private int value;

    public NdsInteger(int value)
    {
        this.value = value;
    }

    public int intValue()
    {
        return value;
    }

    public int getNdsSyntaxId()
    {
        return 8;
    }

    public boolean equals(Object o)
    {
        return o instanceof NdsInteger && ((NdsInteger) o).value == value;
    }

    public int hashCode()
    {
        return value;
    }

    public String toString()
    {
        return String.valueOf(value);
    }
}
