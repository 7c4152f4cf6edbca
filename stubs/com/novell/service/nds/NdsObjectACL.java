/* Stand-in for the directory service client library: a directory value class of the in-memory directory (see naming/NdsInitialContextFactory). */
package com.novell.service.nds;

public class NdsObjectACL implements NdsAttributeValue, java.io.Serializable
{
    private String protectedAttrName;
    private String subjectName;
    private long privileges;

    public NdsObjectACL(String protectedAttrName, String subjectName, long privileges)
    {
        this.protectedAttrName = protectedAttrName;
        this.subjectName = subjectName;
        this.privileges = privileges;
    }

    public String getProtectedAttrName()
    {
        return protectedAttrName;
    }

    public String getSubjectName()
    {
        return subjectName;
    }

    public long getPrivileges()
    {
        return privileges;
    }

    public int getNdsSyntaxId()
    {
        return 17;
    }

    public boolean equals(Object o)
    {
        return o instanceof NdsObjectACL && ((NdsObjectACL) o).protectedAttrName.equalsIgnoreCase(protectedAttrName)
            && ((NdsObjectACL) o).subjectName.equalsIgnoreCase(subjectName) && ((NdsObjectACL) o).privileges == privileges;
    }

    public int hashCode()
    {
        return subjectName.toLowerCase().hashCode();
    }
}
