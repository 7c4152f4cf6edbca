/* Stand-in for the directory service client library: a directory value class of the in-memory directory (see naming/NdsInitialContextFactory). */
package com.novell.service.nds;

/** An object name with a level and an interval. */
public class NdsTypedName implements NdsAttributeValue, java.io.Serializable
{
    private String objectName;
    private long level;
    private long interval;

    public NdsTypedName(String objectName, long level, long interval)
    {
        this.objectName = objectName;
        this.level = level;
        this.interval = interval;
    }

    public String getObjectName()
    {
        return objectName;
    }

    public long getLevel()
    {
        return level;
    }

    public long getInterval()
    {
        return interval;
    }

    public int getNdsSyntaxId()
    {
        return 25;
    }

    public boolean equals(Object o)
    {
        return o instanceof NdsTypedName && ((NdsTypedName) o).objectName.equalsIgnoreCase(objectName)
            && ((NdsTypedName) o).level == level && ((NdsTypedName) o).interval == interval;
    }

    public int hashCode()
    {
        return objectName.toLowerCase().hashCode();
    }

    public String toString()
    {
        return objectName;
    }
}
