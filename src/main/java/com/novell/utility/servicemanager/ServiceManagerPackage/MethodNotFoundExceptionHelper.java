/*
 * Writes and reads a MethodNotFoundException as two CORBA strings so it can cross the service
 * manager's remote calls; read must take them in the order write puts them.
 */
package com.novell.utility.servicemanager.ServiceManagerPackage;

/** Marshals MethodNotFoundException: its repository id, then its message. */
public abstract class MethodNotFoundExceptionHelper
{
    public static MethodNotFoundException read(org.omg.CORBA.portable.InputStream istream)
    {
        // Any first string other than exactly id() makes read throw MARSHAL before the message is
        // read.
        if (!istream.read_string().equals(id()))
            throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
        return new MethodNotFoundException(istream.read_string());
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, MethodNotFoundException value)
    {
        ostream.write_string(id());
        ostream.write_string(value.getMessage());
    }

    public static String id()
    {
        return "IDL:servicemanager/ServiceManager/MethodNotFoundException:1.0";
    }
}
