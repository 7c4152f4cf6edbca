/*
 * Walks all alarm dispositions as a two-way cursor over their disp_ObjID values. startEnum opens a
 * connection through the inherited openQueryAccess, has the inherited fillEnumVector load IDs
 * using queryString, and prepares one lookup statement. getNext and getPrevious then move the
 * inherited enumVectorIndex through enumVector and load each full disposition by its ID. stopEnum
 * releases everything and resets the fields, so startEnum can be called again.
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

/*
 * Enumerates the Alarm Dispositions stored in the database
 */
public class AlarmDispositionEnumeration extends QueryAccess {

    /**
     * True only between a startEnum that prepared its statement and the next stopEnum; the fetch
     * methods throw nc at any other time.
     */
    private boolean enumOpened;

    /**
     * Selects IDs only; full rows are fetched one at a time as the cursor reaches them.
     */
    private String queryString =
            "SELECT disp_ObjID FROM Alarm.T_ALARMDISPOSITION";


	/**
	 * Shared by all instances and created lazily in getTracer.
	 */
	static Tracer tracer = null;
	String MODULE_NAME = "AlarmDispositionEnumeration";



    // Standard PreparedStatement used
    PreparedStatement pstmt_getAlarmDispositionFromID;



	// Custom Alarm Disposition Exceptions
	AMException adng = new
	           AMException("Error while retrieving Alarm Disposition.");


    /**
     * The basic constructor.
     */
    public AlarmDispositionEnumeration() {
        // Leaves an empty vector with size and index 0, the state that stopEnum returns to.
        clearParameters();
    }

    /**
     * Clear the variables
     */
    private void clearParameters() {
        con = null;
        enumVector = new Vector();
        enumVectorSize = 0;
        enumVectorIndex = 0;
        enumOpened = false;
        pstmt_getAlarmDispositionFromID = null;
    }

    /**
     * Start Enumeration
     */
    public void startEnum() throws AMException {

        try {
            con = openQueryAccess(); 
            // IDs are loaded before the statement is prepared. getNext and getPrevious read IDs
            // only from enumVector, so rows added after this call are not visited unless the
            // vector is refilled.
            fillEnumVector(queryString);
            createStatements();
            // createStatements only prints its SQLException, which leaves the statement null as
            // clearParameters set it. That null is the failure signal that makes this code close
            // the connection, reset and throw adng.
            if (pstmt_getAlarmDispositionFromID == null) {
                closeQueryAccess(con);
                clearParameters();
                throw adng;
            }
        } catch (AMException e) {
            throw e;
        }
        enumOpened = true;

    }

    /**
     * Stop enumeration
     */
    public void stopEnum() throws AMException {
        try {
            // The parent's own stop runs first; then the lookup statement is closed before the
            // connection it belongs to.
            super.stopEnum();
            closeStatements();
            closeQueryAccess(con);
            clearParameters();
        } catch (AMException e) {
            System.out.println("Error stopping Query: " + e);
            throw e;
        }
    }

    /**
     * Closes the prepared statements
     */
    private void closeStatements() {
        try {
            pstmt_getAlarmDispositionFromID.close();
        } catch (SQLException e) {
            //nothing to do here...
        }
    }

    /**
     * Create the sql statements that are required for this object.
     */
    private void createStatements() {
        try {
            pstmt_getAlarmDispositionFromID = con.prepareStatement
			     ("SELECT alarm_generator_type, alarm_category, " +
			      "alarm_type, state, severity, " +
			      "archiveInDatabaseOption, launchType, " +
			      "launchApplication, launchApplicationParam, " +
			      "forwardOption, forwardTarget, " +
			      "forwardReservedString, reservedInt, " +
			      "reservedString, beepOption, tickerMsgOption, " +
			      "tickerMsgDuration, commentString, agingAction, " +
			      "agingTimeLimit, agingTimeZone, consolidationOption, " +
			      "consolidationDuration, autoAcknowledged, smtpMailOption, " +
			      "smtpHost, smtpUser, smtpTo, smtpSubject, smtpText " +
			      "FROM Alarm.T_ALARMDISPOSITION WHERE disp_ObjID = ?");
        } catch (SQLException e) {
            System.err.println("SQLException: " + e.getMessage());
        }
    }

	Tracer getTracer() {
		if (tracer == null) {
			tracer = Tracer.getTracer(MODULE_NAME, MODULE_NAME, Tracer.BACKGROUND);
		}
		return tracer;
	}


	public void printMessage(String msg) {
		printMessage(msg, Tracer.DEBUG5);
	}


	public void printMessage(String msg, TraceLevel traceLevel) {
		Tracer tr = getTracer();
		if (tr != null) {
			tr.out(traceLevel, msg);
		} else {
			System.out.println("[" + MODULE_NAME + "] " + msg);
		}
	}


    /**
     * Returns the next given number of AlarmDisposition. The returned vector
     * is shorter when the end of the enumeration has been reached.
     */
    public Vector getNext(long numOfAlarmDisposition) throws AMException {
        AlarmDisp tempAlarmDisposition = null;
        // The capacity is the requested count cast to int. A negative count makes the Vector
        // constructor throw IllegalArgumentException before the open check runs.
        Vector AlarmDispositionVector = new Vector((int)numOfAlarmDisposition);
        if (!enumOpened) {
            throw nc;
        }
        // Each pass takes the ID at the index and then advances. With 5 IDs and the index at 3,
        // getNext(4) returns the IDs at 3 and 4 and leaves the index at 5; the remaining passes
        // add nothing.
        for (int i = 0; i < numOfAlarmDisposition; i++) {
            if (enumVectorIndex < enumVectorSize) {
                try {    
                    tempAlarmDisposition = getAlarmDispositionFromID(
                              ((Long)enumVector.elementAt(enumVectorIndex)));
                } catch (AMException e) {
                    throw e;
                }
                AlarmDispositionVector.addElement(tempAlarmDisposition);
                enumVectorIndex++;
            }
            tempAlarmDisposition = null;
        }
        return AlarmDispositionVector;
    }

    /**
     * Returns the previous given number of AlarmDisposition.
     */
    public Vector getPrevious(long numOfAlarmDisposition) throws AMException {
        AlarmDisp tempAlarmDisposition = null;
        Vector AlarmDispositionVector = new Vector((int)numOfAlarmDisposition);
        if (!enumOpened) {
            throw nc;
        }
        // Each pass reads the ID just before the index and then steps back, so results come in
        // descending order. With the index at 3, getPrevious(2) returns the IDs at 2 then 1 and
        // leaves the index at 1. A getNext followed by getPrevious(1) returns the same disposition
        // again.
        for (int i = 0; i < numOfAlarmDisposition; i++) {
            if (enumVectorIndex > 0)  {
                try {
                    tempAlarmDisposition = getAlarmDispositionFromID(
                              ((Long) enumVector.elementAt(enumVectorIndex-1)));
                } catch (AMException e) {
                    throw e;
                }
                
                AlarmDispositionVector.addElement(tempAlarmDisposition);
                enumVectorIndex--;
            }
            tempAlarmDisposition = null;
        }
        return AlarmDispositionVector;
    }

    /**
     * Returns the alarm disposition with the specified ID.
     */
    private AlarmDisp getAlarmDispositionFromID(long id) throws AMException {
        if (!enumOpened) {
            throw nc;
        }
        // If the ID matches no row, this object is returned as constructed rather than null; if
        // several rows match, the last one read wins.
        AlarmDisp dispData = new AlarmDisp();
        
        try {
            pstmt_getAlarmDispositionFromID.clearParameters();
            pstmt_getAlarmDispositionFromID.setLong(1, id);
            ResultSet rs = pstmt_getAlarmDispositionFromID.executeQuery();

            while (rs.next()) {
                // Column positions 1 to 30 follow the SELECT in createStatements, the same mapping
                // that getDisposition uses in AlarmDispositionDataAccess.
                dispData.alarm_generator_type = rs.getString(1);
                dispData.alarm_category = rs.getString(2);
                dispData.alarm_type = rs.getString(3);
                dispData.state                 = rs.getShort(4);
                dispData.severity              = rs.getShort(5);
                dispData.archiveInDatabaseOption = rs.getShort(6);
                dispData.launchType            = rs.getShort(7);
                dispData.launchApplication     = rs.getString(8);
                dispData.launchApplicationParam = rs.getString(9);
                dispData.forwardOption         = rs.getShort(10);
                dispData.forwardTarget         = rs.getString(11);
                dispData.forwardReservedString = rs.getString(12);
                dispData.reservedInt           = rs.getInt(13);
                dispData.reservedString        = rs.getString(14);
                dispData.beepOption            = rs.getShort(15);
                dispData.tickerMsgOption       = rs.getShort(16);
                dispData.tickerMsgDuration     = rs.getInt(17);
                dispData.comment               = rs.getString(18);
                dispData.agingAction           = rs.getShort(19);
                dispData.agingTimeLimit        = rs.getLong(20);
                dispData.agingTimeZone         = rs.getInt(21);
                dispData.consolidationOption   = rs.getShort(22);
                dispData.consolidationDuration = rs.getLong(23);
                dispData.autoAcknowledged      = rs.getShort(24);
                dispData.smtpMailOption        = rs.getShort(25);
                dispData.smtpHost              = rs.getString(26);
                dispData.smtpUser              = rs.getString(27);
                dispData.smtpTo       = rs.getString(28);
                dispData.smtpSubject   		   = rs.getString(29);
                dispData.smtpText              = rs.getString(30);
            }
            rs.close();
            // Commits after the read. Any SQLException, including one from commit, is printed and
            // replaced by adng. getNext and getPrevious rethrow it before changing the index, so
            // the cursor stays on the ID that failed.
            con.commit();
            printMessage("Disposition retrieved" +
                                 " by AlarmDispositionEnumeration. ID = "+id);
            return dispData;
        } catch (SQLException e) {
            System.err.println("SQLException in DEnumInterface: " +
                                                              e.getMessage());
            throw adng;
        }
    }

}
