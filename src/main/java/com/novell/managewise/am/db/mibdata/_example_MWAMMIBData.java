package com.novell.managewise.am.db.mibdata;

import com.novell.managewise.am.base.mwAlarmMIBDataStruct;

/**
    MIB Data interface to the database.
*/

public class _example_MWAMMIBData extends _MWAMMIBDataImplBase
{
    /**
     * Forwards the object name to _MWAMMIBDataImplBase, as MIBDataServer does. The no-argument
     * constructor sets no name.
     */
    public _example_MWAMMIBData(String name)
    {
        super(name);
    }

    public _example_MWAMMIBData()
    {
    }

    public int AddMIBData(mwAlarmMIBDataStruct data)
    {
        // XXX code goes here XXX
        return 0;
    }

    public mwAlarmMIBDataStruct GetMIBData(String oid)
    {
        // XXX code goes here XXX
        return null;
    }

    public int ModifyMIBData(mwAlarmMIBDataStruct data)
    {
        // XXX code goes here XXX
        return 0;
    }

    public int DeleteMIBData(String oid)
    {
        // XXX code goes here XXX
        return 0;
    }
}
