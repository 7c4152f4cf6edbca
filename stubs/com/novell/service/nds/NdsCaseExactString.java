/* Stand-in for the directory service client library: a directory value class of the in-memory directory (see naming/NdsInitialContextFactory). */
package com.novell.service.nds;

public class NdsCaseExactString implements NdsAttributeValue, java.io.Serializable
{
    private String value;

    public NdsCaseExactString(String value)
    {
        this.value = value;
    }

    public String getCaseExactString()
    {
        return value;
    }

    public int getNdsSyntaxId()
    {
        return 2;
    }

    public boolean equals(Object o)
    {
        return o instanceof NdsCaseExactString && String.valueOf(value).equals(String.valueOf(((NdsCaseExactString) o).value));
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
