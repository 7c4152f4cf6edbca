/*
 * Walks through every alarm disposition in Alarm.T_ALARMDISPOSITION in either direction and
 * fetches each one only when it is reached. startEnum() opens a query connection, has the
 * inherited fillEnumVector load the disp_ObjID values selected by queryString into enumVector, and
 * prepares a lookup by id. getNext and getPrevious move the shared index enumVectorIndex over that
 * list and read the full rows through getAlarmDispositionFromID. stopEnum() closes the statement
 * and the connection and resets the index and list, so the enumeration can be started again.
 */
package com.novell.managewise.am.db.access;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmDisp;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * AlarmDispositionEnumeration provides enumeration of alarm disposition objects
 * from the database
 */
public class AlarmDispositionEnumeration extends QueryAccess {

    /**
     * True only between a successful startEnum() and stopEnum(); getNext, getPrevious and the id
     * lookup refuse to run while it is false.
     */
    private boolean enumOpened;
    /**
     * Selects only the ids; the full row for each one is fetched later, one query per element
     * returned.
     */
    private String queryString = "SELECT disp_ObjID"
                               + " FROM Alarm.T_ALARMDISPOSITION";
	
	static Tracer tracer = null;
    String MODULE_NAME = "AlarmDispositionEnumeration";

	
    AMException adng = new AMException(
	"Error while retrieving Alarm Disposition.");

    PreparedStatement pstmt_getAlarmDispositionFromID;

    public AlarmDispositionEnumeration () {

	clearParameters();
    }

    /**
     * Resets the inherited cursor state to an empty list at index 0, so a restarted enumeration
     * begins again from the first id.
     */
    private void clearParameters() {

	con = null;
	enumVector = new Vector();
	enumVectorSize = 0;
	enumVectorIndex = 0;
	enumOpened = false;
	pstmt_getAlarmDispositionFromID = null;
    }

    public void startEnum() throws AMException {

	try {
	    con = openQueryAccess();
	    // The id list is filled before the lookup statement is prepared, and the flag below is set
	    // only if both succeed.
	    fillEnumVector(queryString);
	    createStatements();
	    if (pstmt_getAlarmDispositionFromID == null) {
		throw adng;
	    }
	}
	catch (AMException be) {
	    throw be;
	}

	enumOpened = true;
    }
    	
    public void stopEnum() throws AMException {

		try {
		    // The inherited stopEnum runs before this class closes its own statement and the
		    // connection; any failure is printed and rethrown, which skips the reset.
		    super.stopEnum();
		    closeStatements();
		    closeQueryAccess(con);
		    clearParameters();
		}
		catch (AMException e) {
		    System.out.println("Error stopping Query: " + e);
		    throw e;
		}
    }

    private void closeStatements() {
	try {
	    pstmt_getAlarmDispositionFromID.close();
	}
	catch (SQLException sqle) {}
    }

    private void createStatements() {
	try {
	    pstmt_getAlarmDispositionFromID  = con.prepareStatement(
                                                        "SELECT alarm_generator_type, " +
														"alarm_category, " +
														"alarm_type, " +
														"state, " +
                                                        "severity, " +
														"archiveInDatabaseOption, " +
														"launchType, " +
														"launchApplication, " +
														"launchApplicationParam, " +
														"forwardOption, " +
														"forwardTarget, " +
														"forwardReservedString, " +
														"reservedInt, " +
														"reservedString, " +
														"beepOption, " +
														"tickerMsgOption, " +
														"tickerMsgDuration, " +
														"commentString, " +
														"agingAction, " +
														"agingTimeLimit, " +
														"agingTimeZone, " +
														"consolidationOption, " +
														"consolidationDuration, " +
														"autoAcknowledged, " +
														"smtpMailOption, " +
														"smtpHost, " +
														"smtpUser, " +
														"smtpTo, " +
														"smtpSubject, " +
														"smtpText " +
														"FROM Alarm.T_ALARMDISPOSITION " +
														"WHERE disp_ObjID = ?");
		}
		catch (SQLException e) {
		    System.err.println("SQLException: " + e.getMessage());
		}
    }
	
	Tracer getTracer() {
        if (tracer == null) {
            tracer = Tracer.getTracer(MODULE_NAME, MODULE_NAME, Tracer.BACKGROUND);
        }
        return tracer;
    }
    
    public void printMessage(String line) {
        printMessage(line,Tracer.DEBUG5); 
    }
    
    public void printMessage(String line, TraceLevel level) {
        Tracer tracer = getTracer();
        if (tracer != null) {
            tracer.out(level,line);
        } else {
            System.out.println("[" + MODULE_NAME + "] " + line);
        }
    }

    public Vector getNext ( long objectCount )
		throws AMException {
    
	Vector res = null;
	AlarmDisp disp = null;

	// Capacity is the requested count cast to int; the result may hold fewer elements when the
	// list runs out.
	res = new Vector((int) objectCount);

	if (!enumOpened) {
	    throw nc;
	}

	for (int i = 0; i < objectCount; i++) {
	    // Requests past the end are skipped rather than failing; for example, with 5 ids, index 3
	    // and objectCount 4, ids 3 and 4 are fetched, two elements are returned and the index ends
	    // at 5.
	    if (enumVectorIndex < enumVectorSize) {
		try {
		    // Elements are cast to Long and unboxed into the lookup's long parameter, so the list
		    // has to hold Long ids.
		    disp = getAlarmDispositionFromID((Long) enumVector
					    .elementAt(enumVectorIndex));
		}
		catch (AMException be) {
		    throw be;
		}
		res.addElement(disp);
		enumVectorIndex++;
	    }
	    disp = null;
	}
	return res;
    }

    public Vector getPrevious ( long objectCount )
		throws AMException {
    
	Vector res = null;
	AlarmDisp disp = null;

	res = new Vector((int) objectCount);

	if (!enumOpened) {
	    throw nc;
	}

	for (int i = 0; i < objectCount; i++) {
	    // Reads the element just before the index and then steps back, so results come in
	    // descending order; after getNext has returned element 3 and moved the index to 4,
	    // getPrevious(1) returns that same element 3 again.
	    if (enumVectorIndex > 0) {
		try {
		    disp = getAlarmDispositionFromID((Long) enumVector
					    .elementAt(enumVectorIndex - 1));
		}
		catch (AMException be) {
		    throw be;
		}
		res.addElement(disp);
		enumVectorIndex--;
	    }
	    disp = null;
	}
	return res;
    }

    /**
     * Retrieves a particular Alarm Disposition from the database identified by its disp_ObjID
     * @return Alarm Disposition retrieved from the database
     */
    private AlarmDisp getAlarmDispositionFromID ( long objectID_interim )
				throws AMException 
    {
		if (!enumOpened) 
		{
			throw nc;
		}
	
		// An id with no row yields an AlarmDisp with default field values; if several rows
		// matched, the last one read would win.
		AlarmDisp disp = new AlarmDisp();
		
		try 
		{
			pstmt_getAlarmDispositionFromID.clearParameters();
			pstmt_getAlarmDispositionFromID.setLong(1, objectID_interim);
		
			ResultSet res = pstmt_getAlarmDispositionFromID.executeQuery();
            
			while (res.next()) 
			{
			    disp.alarm_generator_type	= res.getString(1);
			    disp.alarm_category	= res.getString(2);
			    disp.alarm_type = res.getString(3);
			    disp.state = res.getShort(4);
			    disp.severity = res.getShort(5);
			    disp.archiveInDatabaseOption = res.getShort(6);
			    disp.launchType = res.getShort(7);
			    disp.launchApplication = res.getString(8);
			    disp.launchApplicationParam = res.getString(9);
			    disp.forwardOption = res.getShort(10);
			    disp.forwardTarget = res.getString(11);
			    disp.forwardReservedString = res.getString(12);
			    disp.reservedInt = res.getInt(13);
			    disp.reservedString = res.getString(14);
			    disp.beepOption = res.getShort(15);
			    disp.tickerMsgOption = res.getShort(16);
			    disp.tickerMsgDuration = res.getInt(17);
			    disp.comment = res.getString(18);
			    disp.agingAction = res.getShort(19);
			    disp.agingTimeLimit = res.getLong(20);
			    disp.agingTimeZone = res.getInt(21);
			    disp.consolidationOption = res.getShort(22);
			    disp.consolidationDuration = res.getLong(23);
			    disp.autoAcknowledged = res.getShort(24);
			    disp.smtpMailOption = res.getShort(25);
			    disp.smtpHost = res.getString(26);
			    disp.smtpUser = res.getString(27);
			    disp.smtpTo = res.getString(28);
			    disp.smtpSubject = res.getString(29);
			    disp.smtpText = res.getString(30);
			}
            res.close();
			// Commits after each single-row read, so getNext returning n elements performs n
			// queries and n commits.
			con.commit();
            printMessage("Disposition retrieved by AlarmDispositionEnumeration. ID = " + objectID_interim); 
        }
        catch (SQLException e) 
        {
			System.err.println("SQLException in DEnumInterface: " + e.getMessage());
			throw adng;
        }
        return disp;
    }

}
