/* Stand-in for the directory service client library: a directory value class of the in-memory directory (see naming/NdsInitialContextFactory). */
package com.novell.service.nds;

public class NdsClassName implements NdsAttributeValue, java.io.Serializable
{
    private String value;

    public NdsClassName(String value)
    {
        this.value = value;
    }

    public String getClassName()
    {
        return value;
    }

    public int getNdsSyntaxId()
    {
        return 20;
    }

    public boolean equals(Object o)
    {
        return o instanceof NdsClassName && String.valueOf(value).equalsIgnoreCase(String.valueOf(((NdsClassName) o).value));
    }

    public int hashCode()
    {
        return String.valueOf(value).toLowerCase().hashCode();
    }

    /** The value as a reader prints it: "Class Name Workstation". */
    public String toString()
    {
        return "Class Name " + value;
    }
}
