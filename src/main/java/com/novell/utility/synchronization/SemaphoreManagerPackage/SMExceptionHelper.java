/*
 * Reads and writes SMException on CORBA streams as two strings, the repository id and then the
 * message; read throws MARSHAL when the first string is not id(), so both sides must keep this
 * order.
 */
package com.novell.utility.synchronization.SemaphoreManagerPackage;

/** Marshals SMException: its repository id, then its message. */
public abstract class SMExceptionHelper
{
    public static SMException read(org.omg.CORBA.portable.InputStream istream)
    {
        if (!istream.read_string().equals(id()))
            throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
        return new SMException(istream.read_string());
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, SMException value)
    {
        ostream.write_string(id());
        ostream.write_string(value.getMessage());
    }

    public static String id()
    {
        return "IDL:synchronization/SemaphoreManager/SMException:1.0";
    }
}
