/*
 * Serves the MWAMDisposition remote operations by turning each incoming mwAlarmDispStruct into an
 * AlarmDisp, or an AlarmDisp back into a struct, and passing add, get, modify and delete to one
 * AlarmDispositionDataAccess opened in the named constructor. The int-returning operations return
 * 1 unless the data access throws, in which case they return 0. Errors are printed and never
 * propagated to the remote caller.
 */
package com.novell.managewise.am.db.disp;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmDisp;
import com.novell.managewise.am.base.mwAlarmDispStruct;
import com.novell.managewise.am.db.access.AlarmDispositionDataAccess;

/**************************************************************************
* The following class is the implementation of the MWAMDisposition IDL
* interface.
***************************************************************************/
public class DispositionServer extends  _MWAMDispositionImplBase {

    /**
     * All four operations share this field; it is null only after the no-argument constructor,
     * which is why each method checks it first.
     */
    private  AlarmDispositionDataAccess aDispositionDataAccess;

/**************************************************************************
 * Constructor.  Creates the disposition data access and opens it; on
 * failure the error is printed and the data access stays unopened.
**********************************************************************************/

    public DispositionServer(String nam){
	super(nam);
	// Created before open, so if open fails the field still holds the object; later calls then
	// reach it, and any exception they raise becomes a 0 result.
	aDispositionDataAccess = new AlarmDispositionDataAccess();
	try {
	    aDispositionDataAccess.open();
	}
	catch (AMException e){
	    System.out.println("Error: " + e);
	}
    }

/**************************************************************************
 * Constructor.  No data access is created, so every operation is a no-op.
**********************************************************************************/
	public DispositionServer(){
	}

	public int AddDisposition(mwAlarmDispStruct dispStruct) {
	    AlarmDisp disposition = new AlarmDisp(dispStruct);
	    // Starts at 1, so a null data access also reports success.
	    int ret = 1;
	    try {
		if (aDispositionDataAccess != null)
		    aDispositionDataAccess.addDisposition(disposition);
	    }
	    catch (Exception e){
		System.out.println("Error: " + e);
		ret = 0;
	    }

	    return ret;
	}

	public mwAlarmDispStruct GetDisposition(String id, String managerName, String deviceId) {
	    try{
		// This default is what gets converted when there is no data access, so the caller receives
		// an empty struct rather than null.
		AlarmDisp disposition =  new AlarmDisp();

		if (aDispositionDataAccess != null)
		    disposition = aDispositionDataAccess.getDisposition(id,managerName,deviceId);
		
		return disposition.toAlarmDispStruct();
	    }
	    catch (Exception e) {
		System.out.println("Error: " + e);
		// Any failure, including one in the conversion, still yields a fresh struct, so the reply
		// always carries a value.
		return ( new mwAlarmDispStruct());
	    }
	}
	public int ModifyDisposition(mwAlarmDispStruct dispStruct) {
	    AlarmDisp disposition = new AlarmDisp(dispStruct);
	    int ret = 1;
	    try {
		if (aDispositionDataAccess != null)
		    aDispositionDataAccess.modifyDisposition(disposition);
	    }
	    catch (Exception e){
		System.out.println("Error: " + e);
		ret = 0;
	    }

	    return ret;
	}

	public int DeleteDisposition(String id, String managerName, String deviceId) {
	    // Follows the same 1/0 convention as AddDisposition, and the three key strings pass
	    // through unchanged.
	    int ret = 1;
	    try {
		if (aDispositionDataAccess != null)
		    aDispositionDataAccess.deleteDisposition(id, managerName, deviceId);
	    }
	    catch (Exception e){
		System.out.println("Error: " + e);
		ret = 0;
	    }

	    return ret;

	}
}
