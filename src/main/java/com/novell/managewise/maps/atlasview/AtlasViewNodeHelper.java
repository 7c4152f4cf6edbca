/*
 * Marshals AtlasViewNode values through CORBA streams and Any containers, using value-type stream
 * calls keyed by the Java class name. insert and extract both go through write and read, and both
 * rely on type(). type() builds the type code on first call and caches it in the static _type.
 * That type code has no members of its own and names AtlasViewAdapterHelper's type code as its
 * base.
 */
package com.novell.managewise.maps.atlasview;

/**
 * 	Helper class for : AtlasViewNode
 *  
 */
 abstract public class AtlasViewNodeHelper
{
    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    public static AtlasViewNode read(org.omg.CORBA.portable.InputStream istream)
    {
        return(AtlasViewNode)istream.read_estruct("com.novell.managewise.maps.atlasview.AtlasViewNode");
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, AtlasViewNode value)
    {
        ostream.write_estruct(value, "com.novell.managewise.maps.atlasview.AtlasViewNode");
    }

    public static void insert(org.omg.CORBA.Any any, AtlasViewNode s)
    {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        AtlasViewNodeHelper.write(out, s);
        any.read_value(out.create_input_stream(), AtlasViewNodeHelper.type());
    }

    public static AtlasViewNode extract(org.omg.CORBA.Any any)
    {
        // Only an Any whose type code equals this helper's is read; any other content throws
        // BAD_TYPECODE before the stream is touched.
        if( !any.type().equal(AtlasViewNodeHelper.type())) throw new org.omg.CORBA.BAD_TYPECODE();
        return AtlasViewNodeHelper.read(any.create_input_stream());
    }

    private static org.omg.CORBA.TypeCode _type;

    public static org.omg.CORBA.TypeCode type()
    {
        if(_type == null) {
            org.omg.CORBA.StructMember _members[] = new org.omg.CORBA.StructMember[0];
            _type = _orb().create_estruct_tc(AtlasViewNodeHelper.id(), "AtlasViewNode", AtlasViewAdapterHelper.type(), _members);
        }
        return _type;
    }

    public static String id()
    {
        return "IDL:com/novell/managewise/maps/atlasview/AtlasViewNode:1.0";
    }

}
