/*
 * Four remote operations on MIB data keyed by OID; in MIBDataServer the int results are 1 for
 * success and 0 for failure.
 */
package com.novell.managewise.am.db.mibdata;

import com.novell.managewise.am.base.mwAlarmMIBDataStruct;

public interface MWAMMIBData extends org.omg.CORBA.Object
{
    int AddMIBData(mwAlarmMIBDataStruct data);

    mwAlarmMIBDataStruct GetMIBData(String oid);

    int ModifyMIBData(mwAlarmMIBDataStruct data);

    int DeleteMIBData(String oid);
}
