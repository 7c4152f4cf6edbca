/*
 * Writes and reads a NoSuchClassException as two CORBA strings for the service manager's remote
 * calls; read must take them in the order write puts them.
 */
package com.novell.utility.servicemanager.ServiceManagerPackage;

/** Marshals NoSuchClassException: its repository id, then its message. */
public abstract class NoSuchClassExceptionHelper
{
    public static NoSuchClassException read(org.omg.CORBA.portable.InputStream istream)
    {
        // A first string that differs from id() in any way makes read throw MARSHAL before the
        // message is read.
        if (!istream.read_string().equals(id()))
            throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
        return new NoSuchClassException(istream.read_string());
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, NoSuchClassException value)
    {
        ostream.write_string(id());
        ostream.write_string(value.getMessage());
    }

    public static String id()
    {
        return "IDL:servicemanager/ServiceManager/NoSuchClassException:1.0";
    }
}
