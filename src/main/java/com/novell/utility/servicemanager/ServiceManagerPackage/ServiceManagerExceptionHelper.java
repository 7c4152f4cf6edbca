/*
 * Writes and reads a ServiceManagerException as two CORBA strings for the service manager's remote
 * calls; read must take them in the order write puts them.
 */
package com.novell.utility.servicemanager.ServiceManagerPackage;

/** Marshals ServiceManagerException: its repository id, then its message. */
public abstract class ServiceManagerExceptionHelper
{
    public static ServiceManagerException read(org.omg.CORBA.portable.InputStream istream)
    {
        // Any first string other than exactly id() makes read throw MARSHAL, and the message is
        // never read.
        if (!istream.read_string().equals(id()))
            throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
        return new ServiceManagerException(istream.read_string());
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, ServiceManagerException value)
    {
        ostream.write_string(id());
        ostream.write_string(value.getMessage());
    }

    public static String id()
    {
        return "IDL:servicemanager/ServiceManager/ServiceManagerException:1.0";
    }
}
