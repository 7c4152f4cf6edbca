/*
 * Marshals AtlasViewWallpaper values through CORBA streams and Any containers, using value-type
 * stream calls keyed by the Java class name. insert and extract both go through write and read
 * under the type code from type(), and extract rejects an Any with any other type code. type()
 * builds the type code on first call and caches it in the static _type.
 */
package com.novell.managewise.maps.atlasview;

/**
 * 	Helper class for : AtlasViewWallpaper
 *  
 */
 abstract public class AtlasViewWallpaperHelper
{
    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    public static AtlasViewWallpaper read(org.omg.CORBA.portable.InputStream istream)
    {
        return(AtlasViewWallpaper)istream.read_estruct("com.novell.managewise.maps.atlasview.AtlasViewWallpaper");
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, AtlasViewWallpaper value)
    {
        ostream.write_estruct(value, "com.novell.managewise.maps.atlasview.AtlasViewWallpaper");
    }

    public static void insert(org.omg.CORBA.Any any, AtlasViewWallpaper s)
    {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        AtlasViewWallpaperHelper.write(out, s);
        any.read_value(out.create_input_stream(), AtlasViewWallpaperHelper.type());
    }

    public static AtlasViewWallpaper extract(org.omg.CORBA.Any any)
    {
        if( !any.type().equal(AtlasViewWallpaperHelper.type())) throw new org.omg.CORBA.BAD_TYPECODE();
        return AtlasViewWallpaperHelper.read(any.create_input_stream());
    }

    private static org.omg.CORBA.TypeCode _type;

    public static org.omg.CORBA.TypeCode type()
    {
        if(_type == null) {
            // Four members in the order location, viewSize, imageData, modified, with no base
            // type.
            org.omg.CORBA.StructMember _members[] = new org.omg.CORBA.StructMember[4];
            // The member type codes come from the point and dimension helpers, so building this
            // type code also builds and caches theirs.
            _members[0] = new org.omg.CORBA.StructMember("location", AtlasViewPointHelper.type(), null);
            _members[1] = new org.omg.CORBA.StructMember("viewSize", AtlasViewDimensionHelper.type(), null);
            // imageData is an octet sequence with bound 0, which means unbounded length, matching
            // the byte array field.
            _members[2] = new org.omg.CORBA.StructMember("imageData", _orb().create_sequence_tc(0, _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet)), null);
            _members[3] = new org.omg.CORBA.StructMember("modified", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean), null);
            _type = _orb().create_estruct_tc(AtlasViewWallpaperHelper.id(), "AtlasViewWallpaper", null, _members);
        }
        return _type;
    }

    public static String id()
    {
        return "IDL:com/novell/managewise/maps/atlasview/AtlasViewWallpaper:1.0";
    }

}
