/*
 * Stores, reads, changes and removes alarm disposition rows in Alarm.T_ALARMDISPOSITION, keyed by
 * generator type, category and alarm type, over one connection held per object. open obtains the
 * connection from the inherited openDataAccess and prepares four statements on it. Each public
 * data method then checks the opened flag, binds its statement, executes, commits and traces; the
 * three write methods also report the change to DBListener. Every SQL failure is printed, writes
 * are rolled back, and a preset AMException for that operation is thrown. close releases the
 * statements and connection and resets the fields, so open can be called again.
 */
package com.novell.managewise.am.db.access;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmDisp;
import com.novell.managewise.am.db.notification.DBListener;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/*
 * Manages Alarm Disposition related details in the database
 */
public class AlarmDispositionDataAccess extends DataAccess {

    /**
     * Owned by this object from open until close; all four statements are prepared on it, and
     * commit and rollback act on it.
     */
    private Connection con;

	/**
	 * Stored procedure call with 31 placeholders: the first is sent and read back as an ID, and
	 * the other 30 carry the disposition fields in the same order as the SELECT columns.
	 */
	CallableStatement cstmt_addDisposition;
    PreparedStatement pstmt_getDisposition;
    PreparedStatement pstmt_modDisposition;
    PreparedStatement pstmt_delDisposition;

    /**
     * Set only after open has prepared every statement; each data method throws the inherited nc
     * exception while it is false.
     */
    private boolean dataAccessOpened;


	// trace library constants
	static Tracer tracer = null;
	String MODULE_NAME = "AlarmDispositionDataAccess";



	// Custom AlarmDispositionection Exceptions
	AMException adna = new
	           AMException("Alarm Disposition not added to the Database...");
	/**
	 * These exceptions are built once per object, and the same instance is thrown on every failure
	 * of its operation: adna for add, adng for get, adnm for modify and adnd for delete.
	 */
	AMException adng = new
	           AMException("Error while retrieving Alarm Disposition...");
	AMException adnm = new
	           AMException("Could not modify Alarm Disposition...");
	AMException adnd = new
	           AMException("Could not delete Alarm Disposition...");



	/**
	 * Default Constructor
	 */
    public AlarmDispositionDataAccess() {
        // Starts with every handle null and the flag false, the same state that close leaves
        // behind.
        clearParameters();
    }

    
    /**
     * Open the data access object
     */
    public void open() throws AMException {
        try {
            con = openDataAccess();
        } catch (AMException e) {
            throw e;
        }
        // Statements need the connection just obtained, so they are prepared only after
        // openDataAccess returns.
        createStatements();
        // createStatements signals a failure at any of its four prepares by nulling this
        // statement, so this one check covers all of them. The connection is then released with
        // close errors ignored, and the fields are reset before the exception is raised.
        if (pstmt_delDisposition == null) {
            try {
                closeDataAccess(con);
            } catch (AMException e) {
                //do nothing...
            }
            clearParameters();
            throw new AMException("Alarm Disposition statements could not be prepared...");
        }
        dataAccessOpened = true;
    }

    
    /**
     * Close the data access
     */
    public void close() throws AMException {
        // Clearing the flag first makes later data calls throw nc instead of using statements that
        // are about to be closed.
        dataAccessOpened = false;
        // Statements are closed before their connection. Errors from closing the connection are
        // ignored, and the fields are reset so the object can be opened again.
        closeStatements();
        try {
            closeDataAccess(con);
        } catch (AMException e) {
            //do nothing...
        }
        clearParameters();
    }

    
    /**
     * Ensure that the connection has been closed when the object is finalized.
     */
    protected void finalize() {
		// close errors are dropped here because finalization has no caller to pass them to.
		try {
	        close();
		} catch (AMException e) {
		}
	}

    /**
     * Close (deallocate) the sql Statements.
     */
    private void closeStatements() {
        try {
        	cstmt_addDisposition.close();
            pstmt_getDisposition.close();
            pstmt_modDisposition.close();
            pstmt_delDisposition.close();
        } catch (SQLException e) {
            //nothing to do here...
        }
    }

    /**
     * Clear the variables
     */
    private void clearParameters() {
        con = null;
		cstmt_addDisposition = null;
        pstmt_getDisposition = null;
        pstmt_modDisposition = null;
        pstmt_delDisposition = null;
        dataAccessOpened = false;
    }

    /**
     * Create the sql statements that are required for this object.
     */
    private void createStatements() {
        // Statements are prepared in the order add, get, modify, delete. The catch nulls the
        // delete statement, the field that open tests, so a failure at any step shows up there.
        try {
        	cstmt_addDisposition = con.prepareCall("{call Alarm.spAddAlarmDisposition(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

			// getDisposition reads these columns back by position 1 to 30, so their order here
			// must match its getShort and getString indexes.
			pstmt_getDisposition = con.prepareStatement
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
			      "FROM Alarm.T_ALARMDISPOSITION " +
			      "WHERE alarm_generator_type = ? AND " +
			      "alarm_category = ? AND " +
			      "alarm_type = ?");

			// Placeholders 1 to 30 set the columns in the same order as the SELECT; 31 to 33 pick
			// the row by the three key columns.
			pstmt_modDisposition = con.prepareStatement
			     ("UPDATE Alarm.T_ALARMDISPOSITION SET " +
			      "alarm_generator_type = ?, alarm_category = ?, " +
			      "alarm_type = ?, state = ?, severity = ?, " +
			      "archiveInDatabaseOption = ?, launchType = ?, " +
			      "launchApplication = ?, launchApplicationParam = ?, " +
			      "forwardOption = ?, forwardTarget = ?, " +
			      "forwardReservedString = ?, reservedInt = ?, " +
			      "reservedString = ?, beepOption = ?, tickerMsgOption = ?, " +
			      "tickerMsgDuration = ?, commentString = ?, agingAction = ?, " +
			      "agingTimeLimit = ?, agingTimeZone = ?, consolidationOption = ?, " +
			      "consolidationDuration = ?, autoAcknowledged = ?, smtpMailOption = ?, " +
			      "smtpHost = ?, smtpUser = ?, smtpTo = ?, smtpSubject = ?, smtpText = ? " +
			      "WHERE alarm_generator_type = ? AND " +
			      "alarm_category = ? AND " +
			      "alarm_type = ?");

			pstmt_delDisposition = con.prepareStatement
			     ("DELETE FROM Alarm.T_ALARMDISPOSITION " +
			      "WHERE alarm_generator_type = ? AND " +
			      "alarm_category = ? AND " +
			      "alarm_type = ?");

        } catch (SQLException e) {
            System.err.println("SQLException: " + e.getMessage());
            pstmt_delDisposition = null;
        }
    }

	/**
	 * Creates the shared tracer on the first call, with this module name at background level;
	 * later calls return the same one.
	 */
	Tracer getTracer() {
		if (tracer == null) {
			tracer = Tracer.getTracer(MODULE_NAME, MODULE_NAME, Tracer.BACKGROUND);
		}
		return tracer;
	}


	public void printMessage(String msg) {
		printMessage(msg, Tracer.DEBUG5);
	}


	/**
	 * When no tracer is available, the message goes to standard output prefixed with the module
	 * name in brackets.
	 */
	public void printMessage(String msg, TraceLevel traceLevel) {
		Tracer tr = getTracer();
		if (tr != null) {
			tr.out(traceLevel, msg);
		} else {
			System.out.println("[" + MODULE_NAME + "] " + msg);
		}
	}


    /**
     * Adds the specified AlarmDisposition to the database and notifies
     * the DBListener.
     */

    public synchronized void addDisposition(AlarmDisp dispData)
                    throws AMException {
        // Fails with nc before touching the statement if open has not succeeded.
        if (!dataAccessOpened) {
            throw nc;
        }
        try {
            // The statement is reused by every add, so values bound by the previous call are
            // cleared first.
            cstmt_addDisposition.clearParameters();
            
            // Placeholder 1 is bound to 31 and also registered below as a BIGINT output, making it
            // an in-out value. After execution it holds the number logged as the new ID.
            cstmt_addDisposition.setLong(1, 31L);
			// Placeholders 2 to 31 hold the disposition fields, each one higher than its position
			// in the modify statement; for example, severity is 6 here and 5 there.
			cstmt_addDisposition.setString(2, dispData.alarm_generator_type);
			cstmt_addDisposition.setString(3, dispData.alarm_category);
			cstmt_addDisposition.setString(4, dispData.alarm_type);
			cstmt_addDisposition.setShort(5,  dispData.state);
			cstmt_addDisposition.setShort(6,  dispData.severity);
			cstmt_addDisposition.setShort(7,  dispData.archiveInDatabaseOption);
			cstmt_addDisposition.setShort(8,  dispData.launchType);
			cstmt_addDisposition.setString(9, dispData.launchApplication);
			cstmt_addDisposition.setString(10, dispData.launchApplicationParam);
			cstmt_addDisposition.setShort(11, dispData.forwardOption);
			cstmt_addDisposition.setString(12, dispData.forwardTarget);
			cstmt_addDisposition.setString(13, dispData.forwardReservedString);
			cstmt_addDisposition.setInt(14, dispData.reservedInt);
			cstmt_addDisposition.setString(15, dispData.reservedString);
			cstmt_addDisposition.setShort(16, dispData.beepOption);
			cstmt_addDisposition.setShort(17, dispData.tickerMsgOption);
			cstmt_addDisposition.setInt(18,   dispData.tickerMsgDuration);
			cstmt_addDisposition.setString(19, dispData.comment);
			cstmt_addDisposition.setShort(20, dispData.agingAction);
			cstmt_addDisposition.setLong(21,  dispData.agingTimeLimit);
			cstmt_addDisposition.setInt(22,   dispData.agingTimeZone);
			cstmt_addDisposition.setShort(23, dispData.consolidationOption);
			cstmt_addDisposition.setLong(24,  dispData.consolidationDuration);
			cstmt_addDisposition.setShort(25, dispData.autoAcknowledged);
			cstmt_addDisposition.setShort(26, dispData.smtpMailOption);
			cstmt_addDisposition.setString(27, dispData.smtpHost);
			cstmt_addDisposition.setString(28, dispData.smtpUser);
			cstmt_addDisposition.setString(29, dispData.smtpTo);
			cstmt_addDisposition.setString(30, dispData.smtpSubject);
			cstmt_addDisposition.setString(31, dispData.smtpText);
			cstmt_addDisposition.registerOutParameter(1,Types.BIGINT);

			cstmt_addDisposition.executeUpdate();
            // The output value can only be read after executeUpdate has run.
            long newID = cstmt_addDisposition.getLong(1);
            // Commit comes before the listener call, so listeners hear only about a committed
            // change.
            con.commit();
            printMessage("Disposition Archived" +
                                 " by AlarmDispositionDataAccess. ID = "+newID);

            // Code 1 marks an add; modify passes 5 and delete passes 2.
            DBListener.alarmdispositionChanged(dispData, 1);
        } catch (SQLException e) {
            System.err.println("SQLException: " + e.getMessage());
            // On any SQL error the transaction is rolled back. A failing rollback is only printed,
            // and adna replaces the SQLException in both cases.
            if (con != null) {
                try {
                    con.rollback();
                    System.err.println("Transaction rolled back.");
                } catch (SQLException excep) {
                    System.err.println("SQLException: " +excep.getMessage());
                }
            }
            throw adna;
        }
    }

    
    /**
     * Get the disposition
     */
    public synchronized AlarmDisp getDisposition(String type, String category, String specifictype) throws AMException {
        if (!dataAccessOpened) {
            throw nc;
        }
        // Returned as is when no row matches, so a missing key yields an AlarmDisp holding
        // whatever its constructor set, not null.
        AlarmDisp dispData = new AlarmDisp();

        try {
            pstmt_getDisposition.clearParameters();
		    pstmt_getDisposition.setString(1, type);
		    pstmt_getDisposition.setString(2, category);
		    pstmt_getDisposition.setString(3, specifictype);

            ResultSet rs = pstmt_getDisposition.executeQuery();

            // Each matching row overwrites all fields, so with several matches the last row read
            // wins.
            while (rs.next()) {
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
            // Commits after the read as the write methods do; a failure here also ends in adng.
            con.commit();
            printMessage("Disposition retrieved by AlarmDispositionDataAccess.");
            return dispData;

        } catch (SQLException e) {
            // No rollback is tried for a read; the SQLException is printed and replaced by adng.
            System.err.println("SQLException: " + e.getMessage());
            throw adng;
        }
    }


    /**
     * Modifies the Disposition in the database and notifies the DBListener
     */
    public synchronized void modifyDisposition(AlarmDisp dispData)
                             throws AMException {
        if (!dataAccessOpened) {
            throw nc;
        }
        try {
            pstmt_modDisposition.clearParameters();
			// The key fields are bound twice, as new values (1 to 3) and as the WHERE key (31 to
			// 33). The row updated is therefore the one already holding dispData's key, and that
			// key itself stays the same.
			pstmt_modDisposition.setString(1, dispData.alarm_generator_type);
			pstmt_modDisposition.setString(2, dispData.alarm_category);
			pstmt_modDisposition.setString(3, dispData.alarm_type);
			pstmt_modDisposition.setShort(4,  dispData.state);
			pstmt_modDisposition.setShort(5,  dispData.severity);
			pstmt_modDisposition.setShort(6,  dispData.archiveInDatabaseOption);
			pstmt_modDisposition.setShort(7,  dispData.launchType);
			pstmt_modDisposition.setString(8, dispData.launchApplication);
			pstmt_modDisposition.setString(9, dispData.launchApplicationParam);
			pstmt_modDisposition.setShort(10, dispData.forwardOption);
			pstmt_modDisposition.setString(11, dispData.forwardTarget);
			pstmt_modDisposition.setString(12, dispData.forwardReservedString);
			pstmt_modDisposition.setInt(13, dispData.reservedInt);
			pstmt_modDisposition.setString(14, dispData.reservedString);
			pstmt_modDisposition.setShort(15, dispData.beepOption);
			pstmt_modDisposition.setShort(16, dispData.tickerMsgOption);
			pstmt_modDisposition.setInt(17,   dispData.tickerMsgDuration);
			pstmt_modDisposition.setString(18, dispData.comment);
			pstmt_modDisposition.setShort(19, dispData.agingAction);
			pstmt_modDisposition.setLong(20,  dispData.agingTimeLimit);
			pstmt_modDisposition.setInt(21,   dispData.agingTimeZone);
			pstmt_modDisposition.setShort(22, dispData.consolidationOption);
			pstmt_modDisposition.setLong(23,  dispData.consolidationDuration);
			pstmt_modDisposition.setShort(24, dispData.autoAcknowledged);
			pstmt_modDisposition.setShort(25, dispData.smtpMailOption);
			pstmt_modDisposition.setString(26, dispData.smtpHost);
			pstmt_modDisposition.setString(27, dispData.smtpUser);
			pstmt_modDisposition.setString(28, dispData.smtpTo);
			pstmt_modDisposition.setString(29, dispData.smtpSubject);
			pstmt_modDisposition.setString(30, dispData.smtpText);
			pstmt_modDisposition.setString(31, dispData.alarm_generator_type);
			pstmt_modDisposition.setString(32, dispData.alarm_category);
			pstmt_modDisposition.setString(33, dispData.alarm_type);
			
            // The update count is not checked. If no row has the key, nothing changes, yet the
            // commit, trace and notification still happen.
            pstmt_modDisposition.executeUpdate();
            con.commit();
            printMessage("Disposition Modified" +
                                 " by AlarmDispositionDataAccess.");
           // Code 5 marks a modify.
           DBListener.alarmdispositionChanged(dispData, 5);
        } catch (SQLException e) {
            System.err.println("SQLException: " + e.getMessage());
            if (con != null) {
                try {
                    con.rollback();
                    System.err.println("Transaction rolled back.");
                } catch (SQLException excep) {
                    System.err.println("SQLException: " +excep.getMessage());
                }
            }
            throw adnm;
        }
    }


    /**
     * Deletes the Disposition from the database
     */
    public synchronized void deleteDisposition(String type, String category, String specifictype)
                             throws AMException {
        if (!dataAccessOpened) {
            throw nc;
        }
        try {
            pstmt_delDisposition.clearParameters();
            pstmt_delDisposition.setString(1, type);
			pstmt_delDisposition.setString(2, category);
			pstmt_delDisposition.setString(3, specifictype);
			// As with modify, a delete that matches no row still commits and notifies.
			pstmt_delDisposition.executeUpdate();
            con.commit();
            printMessage("Disposition Deleted" +
                                 " by AlarmDispositionDataAccess.");
            // Listeners get a new AlarmDisp built from just the three key strings; the deleted
            // row's other fields are never read.
            DBListener.alarmdispositionChanged
                (new AlarmDisp(type, category, specifictype) , 2);
        } catch (SQLException e) {
            System.err.println("SQLException: " + e.getMessage());
            if (con != null) {
                try {
                    con.rollback();
                    System.err.println("Transaction rolled back.");
                } catch (SQLException excep) {
                    System.err.println("SQLException: " + excep.getMessage());
                }
            }
            throw adnd;
        }
    }

}
