/*
 * Models a LAN or WAN segment on top of Node, with one switch shared by all segments deciding
 * whether names are kept; toString output ends with "WAN" or "LAN".
 */
package com.novell.managewise.maps.atlasmanager;

//
// Segment -- A LAN or WAN segment
//

class Segment extends Node
{
    protected Segment (Long id, String name, boolean isWan)
    {
        // Call keepNames before creating segments, since those built while it is false keep a null
        // name.
        super (id, keepNames ? name : null);
        m_isWan   = isWan;
    }

    protected static void keepNames (boolean keep)
    {
        keepNames = keep;
    }
    
    protected void setName (String name)
    {
        if (keepNames)
            super.setName (name);
    }

    protected boolean isWan()
    {
        return m_isWan;
    }

    protected void    setWan (boolean isWan)
    {
        m_isWan = isWan;
    }
    
    protected void toStringExtras (StringBuffer buffer)
    {
        buffer.append (m_isWan ? "WAN" : "LAN");
    }

    private static  boolean keepNames = false;
    
    private boolean m_isWan;
}
