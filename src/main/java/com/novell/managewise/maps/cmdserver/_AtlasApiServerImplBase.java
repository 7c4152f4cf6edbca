/*
 * A server-side CORBA skeleton that turns incoming AtlasApiServer requests into calls on the three
 * abstract methods a subclass implements. The ORB gets a table of method names from _methods, each
 * tagged with interface 0 and a method index. It passes each request to _execute, which reads the
 * arguments from the input stream in the declared order, calls the matching method, and writes
 * either the result or a user exception to the output stream.
 */
package com.novell.managewise.maps.cmdserver;

public abstract class _AtlasApiServerImplBase extends org.omg.CORBA.portable.Skeleton implements com.novell.managewise.maps.cmdserver.AtlasApiServer
{
    protected com.novell.managewise.maps.cmdserver.AtlasApiServer _wrapper;
    public com.novell.managewise.maps.cmdserver.AtlasApiServer _this()
    {
        return this;
    }
    
    protected _AtlasApiServerImplBase(java.lang.String objName)
    {
        super(objName);
    }
    
    public _AtlasApiServerImplBase()
    {
        super();
    }
    
    public java.lang.String[] _ids()
    {
        return __ids;
    }
    /**
     * The single repository id this servant claims, returned unchanged by _ids.
     */
    private static java.lang.String[] __ids = { "IDL:com/novell/managewise/maps/cmdserver/AtlasApiServer:1.0"};
    
    public org.omg.CORBA.portable.MethodPointer[] _methods()
    {
        // Each pointer's third argument is the method index that the static _execute switches on,
        // so this table and those case labels must change together, or requests will reach the
        // wrong method.
        org.omg.CORBA.portable.MethodPointer[] m = new org.omg.CORBA.portable.MethodPointer[3];
        m[0] = new org.omg.CORBA.portable.MethodPointer("getScopedObjectList", 0, 0);
        m[1] = new org.omg.CORBA.portable.MethodPointer("getNamesForCIMIds", 0, 1);
        m[2] = new org.omg.CORBA.portable.MethodPointer("getNameForCIM", 0, 2);
        return m;
    }
    
    public boolean _execute(org.omg.CORBA.portable.MethodPointer m, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.OutputStream out)
    {
        // Only interface 0 is served, and every entry in _methods uses it; any other id fails with
        // MARSHAL.
        if (m.interface_id == 0)
        {
            return _execute(_this(), m.method_id, in, out);
        }
        else
            throw new org.omg.CORBA.MARSHAL();
    }
    
    /**
     * Returns false after writing a normal result and true after writing an
     * AtlasRemoteUserException.
     */
    public static boolean _execute(com.novell.managewise.maps.cmdserver.AtlasApiServer _t, int mid, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.OutputStream out)
    {
        switch (mid)
        {
            case 0:
                try
                {
                    // Arguments are read in the order the client wrote them: a string key, an
                    // octet sequence, two long sequences, then a locale string; the Vector result
                    // goes back as an extensible struct.
                    out.write_estruct(_t.getScopedObjectList(in.read_string(), com.novell.managewise.maps.cmdserver.AtlasApiServerPackage.sequence_of_octetHelper.read(in), com.novell.managewise.maps.cmdserver.AtlasApiServerPackage.sequence_of_longHelper.read(in), com.novell.managewise.maps.cmdserver.AtlasApiServerPackage.sequence_of_longHelper.read(in), in.read_string()), "java.util.Vector");
                    return false;
                }
                catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e)
                {
                    // Marshalling the exception into the reply and returning true sends it to the
                    // caller instead of letting it escape the skeleton.
                    com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(out, e);
                    return true;
                }
            case 1:
                try
                {
                    // The argument Vector arrives as an extensible struct and is cast before the
                    // call.
                    out.write_estruct(_t.getNamesForCIMIds((java.util.Vector) in.read_estruct("java.util.Vector")), "java.util.Vector");
                    return false;
                }
                catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e)
                {
                    com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(out, e);
                    return true;
                }
            case 2:
                try
                {
                    // A single 64-bit id is read, and the container is written back under its full
                    // class name.
                    out.write_estruct(_t.getNameForCIM(in.read_longlong()), "com.novell.managewise.maps.atlasdb.AtlasNameIdContainer");
                    return false;
                }
                catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e)
                {
                    com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(out, e);
                    return true;
                }
            default:
                // A method index outside 0 to 2, such as 3, has no handler.
                throw new org.omg.CORBA.MARSHAL();
        }
    }
    
    public abstract java.util.Vector getScopedObjectList(java.lang.String contKey, byte[] cimMask, int[] propLst, int[] pDsLst, java.lang.String locale) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
    public abstract java.util.Vector getNamesForCIMIds(java.util.Vector inIdList) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
    public abstract com.novell.managewise.maps.atlasdb.AtlasNameIdContainer getNameForCIM(long cimId) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
}
