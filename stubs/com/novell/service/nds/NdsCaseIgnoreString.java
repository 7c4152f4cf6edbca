/* Stand-in for the directory service client library: a directory value class of the in-memory directory (see naming/NdsInitialContextFactory). */
package com.novell.service.nds;

public class NdsCaseIgnoreString implements NdsAttributeValue, java.io.Serializable
{
    private String value;

    public NdsCaseIgnoreString(String value)
    {
        this.value = value;
    }

    public String getCaseIgnoreString()
    {
        return value;
    }

    public int getNdsSyntaxId()
    {
        return 3;
    }

    public boolean equals(Object o)
    {
        return o instanceof NdsCaseIgnoreString && String.valueOf(value).equalsIgnoreCase(String.valueOf(((NdsCaseIgnoreString) o).value));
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
