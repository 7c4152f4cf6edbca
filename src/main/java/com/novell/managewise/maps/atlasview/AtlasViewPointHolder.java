/*
 * Streamable holder that lets an AtlasViewPoint travel as a CORBA out or inout argument: _read
 * replaces value from the stream, _write sends the current value, both through
 * AtlasViewPointHelper.
 */
package com.novell.managewise.maps.atlasview;

/**
 * 	Holder class for : AtlasViewPoint
 *  
 */
public final class AtlasViewPointHolder
    implements org.omg.CORBA.portable.Streamable
{
    public AtlasViewPoint value;

    public AtlasViewPointHolder()
    {
    }

    public AtlasViewPointHolder(AtlasViewPoint value)
    {
        this.value = value;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        value = AtlasViewPointHelper.read(istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        AtlasViewPointHelper.write(ostream, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return AtlasViewPointHelper.type();
    }

}
