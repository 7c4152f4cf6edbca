/* Stand-in for the directory service client library: a directory value class of the in-memory directory (see naming/NdsInitialContextFactory). */
package com.novell.service.nds;

public class NdsDistinguishedName implements NdsAttributeValue, java.io.Serializable
{
    private String value;

    public NdsDistinguishedName(String value)
    {
        this.value = value;
    }

    public String getDistinguishedName()
    {
        return value;
    }

    public int getNdsSyntaxId()
    {
        return 1;
    }

    public boolean equals(Object o)
    {
        return o instanceof NdsDistinguishedName && String.valueOf(value).equalsIgnoreCase(String.valueOf(((NdsDistinguishedName) o).value));
    }

    public int hashCode()
    {
        return String.valueOf(value).toLowerCase().hashCode();
    }

    public String toString()
    {
        return String.valueOf(value);
    }
}
