/*
 * Streamable holder that lets an AtlasViewNode travel as a CORBA out or inout argument: _read
 * replaces value from the stream, _write sends the current value, both through
 * AtlasViewNodeHelper.
 */
package com.novell.managewise.maps.atlasview;

/**
 * 	Holder class for : AtlasViewNode
 *  
 */
public final class AtlasViewNodeHolder
    implements org.omg.CORBA.portable.Streamable
{
    public AtlasViewNode value;

    public AtlasViewNodeHolder()
    {
    }

    public AtlasViewNodeHolder(AtlasViewNode value)
    {
        this.value = value;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        value = AtlasViewNodeHelper.read(istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        AtlasViewNodeHelper.write(ostream, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return AtlasViewNodeHelper.type();
    }

}
