/* Stand-in for the directory service client library: a directory value class of the in-memory directory (see naming/NdsInitialContextFactory). */
package com.novell.service.nds;

public class NdsRights
{
    private int rights;

    public NdsRights(int rights)
    {
        this.rights = rights;
    }

    public int getRights()
    {
        return rights;
    }
}
