/*
 * Marshals AtlasViewPoint values through CORBA streams and Any containers, using value-type stream
 * calls keyed by the Java class name. insert writes the point into a stream taken from the Any and
 * reads it back into the Any under this helper's type code. extract checks that type code first
 * and throws BAD_TYPECODE on a mismatch. type() builds the type code on first call and caches it
 * in the static _type.
 */
package com.novell.managewise.maps.atlasview;

/**
 * 	Helper class for : AtlasViewPoint
 *  
 */
 abstract public class AtlasViewPointHelper
{
    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    public static AtlasViewPoint read(org.omg.CORBA.portable.InputStream istream)
    {
        return(AtlasViewPoint)istream.read_estruct("com.novell.managewise.maps.atlasview.AtlasViewPoint");
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, AtlasViewPoint value)
    {
        ostream.write_estruct(value, "com.novell.managewise.maps.atlasview.AtlasViewPoint");
    }

    public static void insert(org.omg.CORBA.Any any, AtlasViewPoint s)
    {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        AtlasViewPointHelper.write(out, s);
        any.read_value(out.create_input_stream(), AtlasViewPointHelper.type());
    }

    public static AtlasViewPoint extract(org.omg.CORBA.Any any)
    {
        if( !any.type().equal(AtlasViewPointHelper.type())) throw new org.omg.CORBA.BAD_TYPECODE();
        return AtlasViewPointHelper.read(any.create_input_stream());
    }

    private static org.omg.CORBA.TypeCode _type;

    public static org.omg.CORBA.TypeCode type()
    {
        if(_type == null) {
            // The two members, x and y, are CORBA longs, the 32-bit type that matches the Java int
            // fields; no base type is given.
            org.omg.CORBA.StructMember _members[] = new org.omg.CORBA.StructMember[2];
            _members[0] = new org.omg.CORBA.StructMember("x", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long), null);
            _members[1] = new org.omg.CORBA.StructMember("y", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long), null);
            _type = _orb().create_estruct_tc(AtlasViewPointHelper.id(), "AtlasViewPoint", null, _members);
        }
        return _type;
    }

    public static String id()
    {
        return "IDL:com/novell/managewise/maps/atlasview/AtlasViewPoint:1.0";
    }

}
