/* Stand-in for the directory service client library: a directory value class of the in-memory directory (see naming/NdsInitialContextFactory). */
package com.novell.service.nds;

import java.io.InputStream;

/** A stream attribute value: the stream to be written, or the stored bytes read back. */
public class NdsStream implements NdsAttributeValue, java.io.Serializable
{
    protected transient InputStream streamToWrite;

    public NdsStream(InputStream streamToWrite)
    {
        this.streamToWrite = streamToWrite;
    }

    public InputStream getInputStream()
    {
        return streamToWrite;
    }

    public int getNdsSyntaxId()
    {
        return 21;
    }
}
