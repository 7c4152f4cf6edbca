/*
 * Reads and writes arrays of Semaphore on CORBA streams: a long count, then each reference through
 * SemaphoreHelper. read sizes the array from the count, so an empty array is just a zero count;
 * write needs a non-null array, since it reads value.length.
 */
package com.novell.utility.synchronization.SemaphoreManagerPackage;

import com.novell.utility.synchronization.Semaphore;
import com.novell.utility.synchronization.SemaphoreHelper;

/** Marshals a sequence of semaphores: the count, then each reference. */
public abstract class SMSArrayHelper
{
    public static Semaphore[] read(org.omg.CORBA.portable.InputStream istream)
    {
        Semaphore[] result = new Semaphore[istream.read_long()];
        for (int i = 0; i < result.length; i++)
            result[i] = SemaphoreHelper.read(istream);
        return result;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, Semaphore[] value)
    {
        ostream.write_long(value.length);
        for (int i = 0; i < value.length; i++)
            SemaphoreHelper.write(ostream, value[i]);
    }
}
