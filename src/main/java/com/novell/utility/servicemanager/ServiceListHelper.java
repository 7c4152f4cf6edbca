/*
 * Moves an array of ServiceData across a CORBA stream, as getServiceList returns it; read must
 * take the fields in exactly the order write puts them, so changing one needs the same change in
 * the other.
 */
package com.novell.utility.servicemanager;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/** Marshals a sequence of ServiceData: the count, then each one's name, class and state. */
public abstract class ServiceListHelper
{
    public static ServiceData[] read(InputStream in)
    {
        ServiceData[] result = new ServiceData[in.read_long()];
        for (int i = 0; i < result.length; i++)
            result[i] = new ServiceData(in.read_string(), in.read_string(), in.read_long());
        return result;
    }

    public static void write(OutputStream out, ServiceData[] value)
    {
        out.write_long(value.length);
        for (int i = 0; i < value.length; i++)
        {
            out.write_string(value[i].name);
            out.write_string(value[i].className);
            out.write_long(value[i].state);
        }
    }
}
