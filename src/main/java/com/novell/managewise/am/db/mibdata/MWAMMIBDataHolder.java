/*
 * Mutable box around one MWAMMIBData reference, so it can travel as a Streamable, for example as
 * an out or inout argument; reading, writing and the TypeCode all go through MWAMMIBDataHelper.
 */
package com.novell.managewise.am.db.mibdata;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

final public class MWAMMIBDataHolder implements Streamable
{
    public MWAMMIBData value;

    public MWAMMIBDataHolder ()
    {
    }

    public MWAMMIBDataHolder (MWAMMIBData initial)
    {
        value = initial;
    }

    public void _read (InputStream in)
    {
        value = MWAMMIBDataHelper.read(in);
    }

    public void _write (OutputStream out)
    {
        MWAMMIBDataHelper.write(out,value);
    }

    public TypeCode _type ()
    {
        return MWAMMIBDataHelper.type();
    }
}
