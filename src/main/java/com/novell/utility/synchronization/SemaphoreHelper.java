/*
 * Moves Semaphore references through CORBA streams: read narrows the reference it reads, and write
 * puts one on. narrow returns null or a Semaphore unchanged; any other reference gets a new stub
 * that shares its delegate.
 */
package com.novell.utility.synchronization;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public abstract class SemaphoreHelper
{
    public static Semaphore narrow(org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof Semaphore)
            return (Semaphore)obj;
        _st_Semaphore stub = new _st_Semaphore();
        stub._set_delegate(((ObjectImpl)obj)._get_delegate());
        return stub;
    }

    public static Semaphore read(InputStream istream)
    {
        return narrow(istream.read_Object());
    }

    public static void write(OutputStream ostream, Semaphore value)
    {
        ostream.write_Object(value);
    }
}
