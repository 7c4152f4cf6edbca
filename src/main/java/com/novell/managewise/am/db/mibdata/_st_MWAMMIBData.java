/*
 * Client proxy that sends each MWAMMIBData call to the remote object through the delegate
 * installed by MWAMMIBDataHelper.narrow. Every method follows the same steps: open a request named
 * after the operation with a reply expected, marshal the argument, invoke, and unmarshal the
 * result. A TRANSIENT failure restarts the whole sequence with a fresh request, while any other
 * exception reaches the caller.
 */
package com.novell.managewise.am.db.mibdata;

import com.novell.managewise.am.base.mwAlarmMIBDataStruct;
import com.novell.managewise.am.base.mwAlarmMIBDataStructHelper;

import org.omg.CORBA.TRANSIENT;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public class _st_MWAMMIBData extends ObjectImpl implements MWAMMIBData
{
    protected MWAMMIBData _wrapper;

    public MWAMMIBData _this()
    {
        return this;
    }

    public String[] _ids()
    {
        return __ids;
    }

    /**
     * Repository id that this stub reports; it matches MWAMMIBDataHelper.id().
     */
    private static String[] __ids = {
        "IDL:com/novell/managewise/am/db/mibdata/MWAMMIBData:1.0"
    };

    public int AddMIBData(mwAlarmMIBDataStruct data)
    {
        // Retry the request for as long as the call fails transiently
        while(true)
        {
            try
            {
                // The name must equal the one listed in _MWAMMIBDataImplBase._methods, where
                // AddMIBData maps to method index 0.
                OutputStream _os = _request("AddMIBData", true);
                mwAlarmMIBDataStructHelper.write(_os, data);
                InputStream _is = _invoke(_os, null);
                int _ret = _is.read_long();
                return _ret;
            }
            catch(TRANSIENT e)
            {
            }
        }
    }

    public mwAlarmMIBDataStruct GetMIBData(String oid)
    {
        while(true)
        {
            try
            {
                OutputStream _os = _request("GetMIBData", true);
                _os.write_string(oid);
                InputStream _is = _invoke(_os, null);
                // The reply is decoded as a struct, which matches what the server side writes for
                // method index 1.
                mwAlarmMIBDataStruct _ret = mwAlarmMIBDataStructHelper.read(_is);
                return _ret;
            }
            catch(TRANSIENT e)
            {
            }
        }
    }

    public int ModifyMIBData(mwAlarmMIBDataStruct data)
    {
        while(true)
        {
            try
            {
                OutputStream _os = _request("ModifyMIBData", true);
                mwAlarmMIBDataStructHelper.write(_os, data);
                InputStream _is = _invoke(_os, null);
                int _ret = _is.read_long();
                return _ret;
            }
            catch(TRANSIENT e)
            {
            }
        }
    }

    public int DeleteMIBData(String oid)
    {
        while(true)
        {
            try
            {
                OutputStream _os = _request("DeleteMIBData", true);
                _os.write_string(oid);
                InputStream _is = _invoke(_os, null);
                int _ret = _is.read_long();
                return _ret;
            }
            catch(TRANSIENT e)
            {
            }
        }
    }
}
