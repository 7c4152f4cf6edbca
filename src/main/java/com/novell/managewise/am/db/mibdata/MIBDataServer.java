package com.novell.managewise.am.db.mibdata;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmMIBData;
import com.novell.managewise.am.base.mwAlarmMIBDataStruct;
import com.novell.managewise.am.db.access.AlarmMIBDataDataAccess;

/**
 * <b>MIBDataServer</b>
 * <p>This class implements the MIBData server.</p>
 */
public class MIBDataServer extends _MWAMMIBDataImplBase {

    /**
     * Alarm Mib Data Database('s)
     */
    private AlarmMIBDataDataAccess mDataAccess;

    /**
     * Set when the database could not be opened
     */
    private boolean mOpenFailed;

    //------------------------------------------------------------------------
    public MIBDataServer( String objectName ) {
        // The object name passed here is the name clients bind by in InitMIBDataServer.isRunning.
        super( objectName );

        // Init
        mDataAccess = new AlarmMIBDataDataAccess();

        // If open fails, mDataAccess stays null, and add, modify and delete then report
        // failure.
        try {
            mDataAccess.open();
        } catch ( AMException e ) {
            System.out.println("Error: " + e);
            mDataAccess = null;
            mOpenFailed = true;
        }
    }

    /**
     * This constructor leaves mDataAccess null, so no operation touches the database.
     */
    public MIBDataServer() {
    }

    /* *************************************************************************
     * Public Methods
     * *************************************************************************
     */

    /**
     * Add a new MIB data to the database
     * @param data  MIB Data
     * @return  add operation results (1 => added /0 => unable to add data)
     */
    public int AddMIBData(mwAlarmMIBDataStruct data) {
        // The conversion runs outside the try, so an exception from it reaches the caller instead
        // of producing 0.
        AlarmMIBData dataElem = new AlarmMIBData(data);

        if (mOpenFailed) {
            return 0;  // false => unsuccessful
        }
        try {
            // With no data access (no-arg constructor) this still returns 1.
            if (mDataAccess != null) {
                mDataAccess.addMIBData(dataElem);
            }
        }
        catch (Exception e) {
            System.out.println("Error: "+e);
            return 0;  // false => unsuccessful
        }
        return 1;  // 1 => true
    }
    /**
     * Find MIB data text from the database given an OID
     * @param oid   OID String
     * @return  mwAlarmMIBDataStruct
     */
    public mwAlarmMIBDataStruct  GetMIBData(java.lang.String oid) {
        // With no data access, the result is the struct of an empty AlarmMIBData. If getMIBData
        // returns null, the NullPointerException is caught and an empty struct is returned.
        AlarmMIBData data = null;
        try {
            data = new AlarmMIBData();
            if (mDataAccess != null) {
                data = mDataAccess.getMIBData(oid);
            }
            return data.toAlarmMIBDataStruct();
        } catch (Exception e) {
            System.out.println("Error: "+e);
            return new mwAlarmMIBDataStruct();
        }
    }
    /**
     * Update MIB data in the database
     * @param data  MIB Data
     * @return  modify operation results (1 => modified /0 => unable to modify)
     */
    public int  ModifyMIBData(mwAlarmMIBDataStruct data) {
        // As in AddMIBData, a conversion failure is not turned into 0.
        AlarmMIBData dataElem = new AlarmMIBData(data);
        if (mOpenFailed) {
            return 0;  // 0 => false
        }
        try {
            if (mDataAccess != null) {
                mDataAccess.modifyMIBData(dataElem);
            }
        }
        catch (Exception e) {
            System.out.println("Error: "+e);
            return 0;  // 0 => false
        }
        return 1;  // 1=>true
    }
    /**
     * Delete a MIB data from the database given an OID
     * @param oid   OID String
     * @return  delete operation results  (1 =>deleted /0 => unable to delete)
     */
    public int DeleteMIBData(java.lang.String oid) {
        // Returns 0 only when the database failed to open or the data access throws.
        if (mOpenFailed) {
            return 0;  // 0 => false
        }
        try {
            if (mDataAccess != null) {
                mDataAccess.deleteMIBData(oid);
            }
        }
        catch (Exception e) {
            System.out.println("Error: "+e);
            return 0;  // 0 => false
        }
        return 1;  // 1=>true
    }
}
