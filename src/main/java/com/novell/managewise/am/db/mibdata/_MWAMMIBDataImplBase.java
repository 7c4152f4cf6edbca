/*
 * Server-side base that turns incoming requests into calls on the four MWAMMIBData operations of a
 * subclass such as MIBDataServer. The ORB learns the operation names from _methods, and _execute
 * routes each request by interface and method index, reading the arguments from the request stream
 * and writing the result to the reply stream.
 */
package com.novell.managewise.am.db.mibdata;

import com.novell.managewise.am.base.mwAlarmMIBDataStruct;
import com.novell.managewise.am.base.mwAlarmMIBDataStructHelper;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.MethodPointer;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Skeleton;

abstract public class _MWAMMIBDataImplBase
    extends Skeleton implements MWAMMIBData
{
    protected MWAMMIBData _wrapper;

    public MWAMMIBData _this()
    {
        return this;
    }

    protected _MWAMMIBDataImplBase(String name)
    {
        super(name);
    }

    public _MWAMMIBDataImplBase()
    {
    }

    public String[] _ids()
    {
        return __ids;
    }

    /**
     * Repository id reported to type checks; it must equal MWAMMIBDataHelper.id() for narrowing
     * and binding to match this servant.
     */
    private static String[] __ids = {
        "IDL:com/novell/managewise/am/db/mibdata/MWAMMIBData:1.0"
    };

    public MethodPointer[] _methods()
    {
        // The third number in each entry is the method index that the static _execute switches on,
        // so the order here and the case numbers must stay aligned.
        return new MethodPointer[]
            {
                new MethodPointer("AddMIBData", 0, 0),
                new MethodPointer("GetMIBData", 0, 1),
                new MethodPointer("ModifyMIBData", 0, 2),
                new MethodPointer("DeleteMIBData", 0, 3)
            };
    }

    public boolean _execute(MethodPointer mp, InputStream _is, OutputStream _os)
    {
        switch(mp.interface_id)
        {
        case 0:
            return _execute(_this(), mp.method_id, _is, _os);

        default:
            throw new MARSHAL();
        }
    }

    /**
     * For example, a GetMIBData request maps to index 1: the OID string is read, passed to svt,
     * and the returned struct is written back. Any index outside 0 to 3 raises MARSHAL.
     */
    public static boolean _execute(MWAMMIBData svt, int md, InputStream _is, OutputStream _os)
    {
        switch(md)
        {
        case 0:
        {
            _os.write_long(svt.AddMIBData(mwAlarmMIBDataStructHelper.read(_is)));
            return false;
        }

        case 1:
        {
            mwAlarmMIBDataStructHelper.write(_os, svt.GetMIBData(_is.read_string()));
            return false;
        }

        case 2:
        {
            _os.write_long(svt.ModifyMIBData(mwAlarmMIBDataStructHelper.read(_is)));
            return false;
        }

        case 3:
        {
            _os.write_long(svt.DeleteMIBData(_is.read_string()));
            return false;
        }

        default:
            throw new MARSHAL();
        }
    }

    abstract public int AddMIBData(mwAlarmMIBDataStruct data);

    abstract public mwAlarmMIBDataStruct GetMIBData(String oid);

    abstract public int ModifyMIBData(mwAlarmMIBDataStruct data);

    abstract public int DeleteMIBData(String oid);
}
