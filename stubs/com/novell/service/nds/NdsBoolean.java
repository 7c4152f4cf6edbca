/* Stand-in for the directory service client library: a directory value class of the in-memory directory (see naming/NdsInitialContextFactory). */
package com.novell.service.nds;

public class NdsBoolean implements NdsAttributeValue, java.io.Serializable
{
    private boolean value;

    public NdsBoolean(Boolean value)
    {
        this.value = value.booleanValue();
    }

    public boolean booleanValue()
    {
        return value;
    }

    public int getNdsSyntaxId()
    {
        return 7;
    }

    public boolean equals(Object o)
    {
        return o instanceof NdsBoolean && ((NdsBoolean) o).value == value;
    }

    public int hashCode()
    {
        return value ? 1 : 0;
    }

    public String toString()
    {
        return String.valueOf(value);
    }
}
