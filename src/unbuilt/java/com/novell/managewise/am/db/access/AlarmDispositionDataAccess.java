/*
 * Stores, reads, changes and removes alarm disposition rows in Alarm.T_ALARMDISPOSITION, each row
 * keyed by generator type, category and alarm type. open() gets a connection from the inherited
 * openDataAccess and prepares one stored-procedure call and three statements, and every later call
 * reuses them. The data methods refuse to run until open() has set the opened flag. close(), which
 * finalize also runs, releases everything and resets the fields so open() can be called again.
 * Each operation commits or rolls back on the shared connection, and each successful write is
 * reported to DBListener with an action code.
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

/**
 * AlarmDispositionDataAccess provides data access of Alarm Disposition
 * information from the database
 */
public class AlarmDispositionDataAccess extends DataAccess {

    /**
     * The single connection behind all four statements; the commits and rollbacks in the public
     * methods act on it, and it is null except between open() and close().
     */
    private Connection con;
    /**
     * Prepared once in createStatements and reused by every call; the public data methods are
     * synchronized so two threads cannot mix parameters on these shared statements.
     */
    CallableStatement cstmt_addDisposition;
    PreparedStatement pstmt_getDisposition;
    PreparedStatement pstmt_modDisposition;
    PreparedStatement pstmt_delDisposition;
    /**
     * Set only at the end of a fully successful open() and cleared first in close(); each data
     * method checks it before using the statements.
     */
    private boolean dataAccessOpened;
	
	/**
	 * Static, so getTracer creates one tracer on first use and every instance of this class shares
	 * it.
	 */
	static Tracer tracer = null;
    String MODULE_NAME = "AlarmDispositionDataAccess";

	
    /**
     * Each exception is built once per instance and rethrown as is; Java fills a stack trace at
     * construction, so traces from these point at object creation rather than at the failing call.
     */
    AMException adna = new AMException("Alarm Disposition not added to the Database...");
    AMException adng = new AMException("Error while retrieving Alarm Disposition...");
    AMException adnm = new AMException("Could not modify Alarm Disposition...");
    AMException adnd = new AMException("Could not delete Alarm Disposition...");

    /**
     * Class constructor.
     *  
     */
    public AlarmDispositionDataAccess () {

	// Starts with every field null and the opened flag false, which is the same state close()
	// leaves behind.
	clearParameters();
    }

    /**
     * Opens a connection with the database
     *  
     */
    public void open() throws AMException {

	// The catch only rethrows, so a failure to connect propagates unchanged and no statements get
	// prepared.
	try {
	    con = openDataAccess();
	}
	catch (AMException be) {
	    throw be;
	}

	// Statements are prepared only after a connection exists; createStatements stops at the first
	// failed prepare, so checking all four for null catches a failure at any one of them.
	createStatements();
	if (cstmt_addDisposition == null || pstmt_getDisposition == null
	    || pstmt_modDisposition == null || pstmt_delDisposition == null) {
	    // Releases the connection and any statements already prepared before reporting failure, so
	    // a failed open() leaves the instance closed and able to try open() again.
	    close();
	    throw new AMException("Could not prepare Alarm Disposition statements...");
	}
	dataAccessOpened = true;
    }

    /**
     * Closes the connection with the database.
     */
    public void close() throws AMException {

	// Cleared first so that once close() starts, the data methods reject calls instead of using
	// statements that are being closed.
	dataAccessOpened = false;

	closeStatements();

	try {
	    // Errors from closing the connection are ignored so that clearParameters still runs and
	    // the instance ends in the reset state.
	    closeDataAccess(con);
	}
	catch (AMException be) {}

	clearParameters();
    }

    /**
     * Runs close() when the object is collected and ignores any error, so an instance dropped
     * without close() still releases its statements.
     */
    protected void finalize() {
	try {
	    close();
	}
	catch (AMException e) {}
    }

    private void closeStatements() {

	try {
	    // Each statement is null-checked because close() can run after a partial open() in which
	    // only some prepares succeeded.
	    if (cstmt_addDisposition != null) cstmt_addDisposition.close();
	    if (pstmt_getDisposition != null) pstmt_getDisposition.close();
	    if (pstmt_modDisposition != null) pstmt_modDisposition.close();
	    if (pstmt_delDisposition != null) pstmt_delDisposition.close();
	}
	catch (SQLException sqle) {}
    }

    /**
     * Shared by the constructor and close(); nulling the references makes a later open() prepare
     * new statements rather than reuse closed ones.
     */
    private void clearParameters() {
	con = null;
	cstmt_addDisposition = null;
	pstmt_getDisposition = null;
	pstmt_modDisposition = null;
	pstmt_delDisposition = null;

	dataAccessOpened = false;
    }

    private void createStatements() {

	try {
	    // The call has 31 placeholders: the first is both an input and the output read back in
	    // addDisposition, and the other 30 carry the disposition fields in the same column order
	    // as the SELECT below.
	    cstmt_addDisposition = con.prepareCall("{call Alarm.spAddAlarmDisposition(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
	    
	    // getDisposition reads the results by position 1 to 30, so it depends on this column
	    // order; adding or moving a column means changing both.
	    pstmt_getDisposition = con.prepareStatement("SELECT alarm_generator_type, " +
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
														  	  "WHERE alarm_generator_type = ? " +
														  	  "AND alarm_category = ? " +
														  	  "AND alarm_type = ?");

	    // Placeholders 1 to 30 take the new values in the same order as the SELECT, and 31 to 33
	    // take the key of the row to change; modifyDisposition fills both groups from the same
	    // object.
	    pstmt_modDisposition = con.prepareStatement("UPDATE Alarm.T_ALARMDISPOSITION " +
														  "SET alarm_generator_type = ?, " +
														  "alarm_category = ?, " +
														  "alarm_type = ?, " +
														  "state = ?, " +
														  "severity = ?, " +
														  "archiveInDatabaseOption = ?, " +
														  "launchType = ?, " +
														  "launchApplication = ?, " +
														  "launchApplicationParam = ?, " +
														  "forwardOption = ?, " +
														  "forwardTarget = ?, " +
														  "forwardReservedString = ?, " +
														  "reservedInt = ?, " +
														  "reservedString = ?, " +
														  "beepOption = ?, " +
														  "tickerMsgOption = ?, " +
														  "tickerMsgDuration = ?, " +
														  "commentString = ?, " +
														  "agingAction = ?, " +
														  "agingTimeLimit = ?, " +
														  "agingTimeZone = ?, " +
														  "consolidationOption = ?, " +
														  "consolidationDuration = ?, " +
														  "autoAcknowledged = ?, " +
														  "smtpMailOption = ?, " +
														  "smtpHost = ?, " +
														  "smtpUser = ?, " +
														  "smtpTo = ?, " +
														  "smtpSubject = ?, " +
														  "smtpText = ? " +
														  "WHERE alarm_generator_type = ? " +
														  "AND alarm_category = ? " +
														  "AND alarm_type = ?");

	    // Deletes by the three-part key alone, so every row that matches it is removed.
	    pstmt_delDisposition = con.prepareStatement("DELETE FROM Alarm.T_ALARMDISPOSITION " +
														  "WHERE alarm_generator_type = ? " +
														  "AND alarm_category = ? " +
														  "AND alarm_type = ?");
	}
	catch (SQLException e) {
	    // Preparation errors are only printed here; a statement that failed stays null and open()
	    // then closes the instance and fails.
	    System.err.println("SQLException: " + e.getMessage());
	}
    }

	/**
	 * Creates the shared tracer on first use with this class's module name and returns the same
	 * one afterwards.
	 */
	Tracer getTracer() {
        if (tracer == null) {
            tracer = Tracer.getTracer(MODULE_NAME, MODULE_NAME, Tracer.BACKGROUND);
        }
        return tracer;
    }
    
    public void printMessage(String line) {
        printMessage(line,Tracer.DEBUG5); 
    }
    
    /**
     * Writes through the tracer when one is available and otherwise to standard output with the
     * module name as a prefix; the one-argument form uses level DEBUG5.
     */
    public void printMessage(String line, TraceLevel level) {
        Tracer tracer = getTracer();
        if (tracer != null) {
            tracer.out(level,line);
        } else {
            System.out.println("[" + MODULE_NAME + "] " + line);
        }
    }    

    /**
     * Adds an Alarm Disposition to the database
     * @param disp Alarm Disposition object to be archived
     */
    public synchronized void addDisposition( AlarmDisp disp ) throws AMException 
    {
        // The statements are null until open() succeeds, so calls made before open() or after
        // close() are rejected here before any statement is touched.
        if (!dataAccessOpened) 
        {
            throw nc;
        }
    
        try 
        {
            // Removes the values left on the shared call by the previous addition.
            cstmt_addDisposition.clearParameters();
            // Parameter 1 gets an input value and is also registered below as a BIGINT output;
            // after execution it holds the id that the trace message reports.
            cstmt_addDisposition.setLong(1, 31L);
            cstmt_addDisposition.setString(2, disp.alarm_generator_type);
            cstmt_addDisposition.setString(3, disp.alarm_category);
            cstmt_addDisposition.setString(4, disp.alarm_type);
            cstmt_addDisposition.setShort(5, disp.state);
            cstmt_addDisposition.setShort(6, disp.severity);
            cstmt_addDisposition.setShort(7, disp.archiveInDatabaseOption);
            cstmt_addDisposition.setShort(8, disp.launchType);
            cstmt_addDisposition.setString(9, disp.launchApplication);
            cstmt_addDisposition.setString(10, disp.launchApplicationParam);
            cstmt_addDisposition.setShort(11, disp.forwardOption);
            cstmt_addDisposition.setString(12, disp.forwardTarget);
            cstmt_addDisposition.setString(13, disp.forwardReservedString);
            cstmt_addDisposition.setInt(14, disp.reservedInt);
            cstmt_addDisposition.setString(15, disp.reservedString);
            cstmt_addDisposition.setShort(16, disp.beepOption);
            cstmt_addDisposition.setShort(17, disp.tickerMsgOption);
            cstmt_addDisposition.setInt(18, disp.tickerMsgDuration);
            cstmt_addDisposition.setString(19, disp.comment);
            cstmt_addDisposition.setShort(20, disp.agingAction);
            cstmt_addDisposition.setLong(21, disp.agingTimeLimit);
            cstmt_addDisposition.setInt(22, disp.agingTimeZone);
            cstmt_addDisposition.setShort(23, disp.consolidationOption);
            cstmt_addDisposition.setLong(24, disp.consolidationDuration);
            cstmt_addDisposition.setShort(25, disp.autoAcknowledged);
            cstmt_addDisposition.setShort(26, disp.smtpMailOption);
            cstmt_addDisposition.setString(27, disp.smtpHost);
            cstmt_addDisposition.setString(28, disp.smtpUser);
            cstmt_addDisposition.setString(29, disp.smtpTo);
            cstmt_addDisposition.setString(30, disp.smtpSubject);
            cstmt_addDisposition.setString(31, disp.smtpText);
            // Output parameters have to be registered before execution; getLong(1) then reads the
            // value the procedure returned.
            cstmt_addDisposition.registerOutParameter(1, java.sql.Types.BIGINT);
            
            cstmt_addDisposition.executeUpdate();
            long alarmid = cstmt_addDisposition.getLong(1);
            // The commit comes before the DBListener call, so listeners hear only about a stored
            // change; code 1 marks an addition, while modify uses 5 and delete uses 2.
            con.commit();
            printMessage("Disposition Archived by AlarmDispositionDataAccess. ID = " + alarmid);

            DBListener.alarmdispositionChanged(disp, 1);
        }
        catch (SQLException e) 
        {
            System.err.println("SQLException: " + e.getMessage());
            if (con != null) 
            {
                try 
                {
                    // Undoes this call's uncommitted work on the shared connection so the next
                    // operation does not inherit it; a failing rollback is only printed, and adna
                    // is still thrown.
                    con.rollback();
                    System.err.println("Transaction rolled back.");
                }
                catch (SQLException rollBackException) 
                {
                    System.err.println("SQLException: " + rollBackException.getMessage());
                }
            }
            throw adna;
        }
    }

    /**
     * Retrieves a particular Alarm Disposition from the database identified by (alarm_generator_type, alarm_category, alarm_type)
     * @return Alarm Disposition retrieved from the database
     */
	public synchronized AlarmDisp getDisposition (String generator, String category, String type) throws AMException 
	{
		if (!dataAccessOpened) 
		{
			throw nc;
		}
	
		// Created before the query, so a key with no matching row returns an AlarmDisp with
		// default field values rather than null.
		AlarmDisp disp = new AlarmDisp();
		
		try 
		{
			pstmt_getDisposition.clearParameters();
			pstmt_getDisposition.setString(1, generator);
			pstmt_getDisposition.setString(2, category);
			pstmt_getDisposition.setString(3, type);
		
			ResultSet res = pstmt_getDisposition.executeQuery();
            
			// Each row overwrites every field, so if several rows share the key the last one read
			// wins; for example, two matches yield the values of the second.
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
			// Commits even though this is only a read, which ends the transaction on the shared
			// connection; a failure here is not rolled back, only reported as adng.
			con.commit();
			printMessage("Disposition retrieved by AlarmDispositionDataAccess.");
		}
		catch (SQLException e) 
		{
			System.err.println("SQLException: " + e.getMessage());
			throw adng;
		}
		return disp;
	}

    /**
     * Modifies a particular Alarm Disposition already existing in the database
     * @param disp Alarm Disposition object to be modified
     */
    public synchronized void modifyDisposition( AlarmDisp disp ) throws AMException 
    {
        if (!dataAccessOpened) 
        {
            throw nc;
        }
    
        try 
        {
			pstmt_modDisposition.clearParameters();
			// The key columns are written with the same values the WHERE clause matches on, so
			// this method cannot change a disposition's key; an object with a different key simply
			// updates another row or none.
			pstmt_modDisposition.setString(1, disp.alarm_generator_type);
			pstmt_modDisposition.setString(2, disp.alarm_category);
			pstmt_modDisposition.setString(3, disp.alarm_type);
			pstmt_modDisposition.setShort(4, disp.state);
			pstmt_modDisposition.setShort(5, disp.severity);
			pstmt_modDisposition.setShort(6, disp.archiveInDatabaseOption);
			pstmt_modDisposition.setShort(7, disp.launchType);
			pstmt_modDisposition.setString(8, disp.launchApplication);
			pstmt_modDisposition.setString(9, disp.launchApplicationParam);
			pstmt_modDisposition.setShort(10, disp.forwardOption);
			pstmt_modDisposition.setString(11, disp.forwardTarget);
            pstmt_modDisposition.setString(12, disp.forwardReservedString);
            pstmt_modDisposition.setInt(13, disp.reservedInt);
            pstmt_modDisposition.setString(14, disp.reservedString);
            pstmt_modDisposition.setShort(15, disp.beepOption);
            pstmt_modDisposition.setShort(16, disp.tickerMsgOption);
            pstmt_modDisposition.setInt(17, disp.tickerMsgDuration);
            pstmt_modDisposition.setString(18, disp.comment);
            pstmt_modDisposition.setShort(19, disp.agingAction);
            pstmt_modDisposition.setLong(20, disp.agingTimeLimit);
            pstmt_modDisposition.setInt(21, disp.agingTimeZone);
            pstmt_modDisposition.setShort(22, disp.consolidationOption);
            pstmt_modDisposition.setLong(23, disp.consolidationDuration);
            pstmt_modDisposition.setShort(24, disp.autoAcknowledged);
            pstmt_modDisposition.setShort(25, disp.smtpMailOption);
            pstmt_modDisposition.setString(26, disp.smtpHost);
            pstmt_modDisposition.setString(27, disp.smtpUser);
            pstmt_modDisposition.setString(28, disp.smtpTo);
            pstmt_modDisposition.setString(29, disp.smtpSubject);
            pstmt_modDisposition.setString(30, disp.smtpText);
			pstmt_modDisposition.setString(31, disp.alarm_generator_type);
			pstmt_modDisposition.setString(32, disp.alarm_category);
			pstmt_modDisposition.setString(33, disp.alarm_type);
            // An update that matches no row raises no error, so the commit and the listener
            // notification with code 5 still happen.
            pstmt_modDisposition.executeUpdate();
            con.commit();
			printMessage("Disposition Modified by AlarmDispositionDataAccess.");
			DBListener.alarmdispositionChanged(disp, 5);
        }
        catch (SQLException e) 
        {
            System.err.println("SQLException: " + e.getMessage());
            if (con != null) 
            {
                try 
                {
                    con.rollback();
                    System.err.println("Transaction rolled back.");
                }
                catch (SQLException rollBackException) 
                {
                    System.err.println("SQLException: " + rollBackException.getMessage());
                }
            }
            throw adnm;
        }
    }

    /**
     * Deletes a particular Alarm Disposition present in the database
     * @param generator Alarm Generator Type of the alarm disposition to be deleted
     * @param category Alarm Category of the alarm disposition to be deleted
     * @param type Alarm Type of the alarm disposition to be deleted
     */
    public synchronized void deleteDisposition ( String generator, String category, String type)
                    throws AMException 
    {
        if (!dataAccessOpened) 
        {
            throw nc;
        }
    
        try 
        {
			pstmt_delDisposition.clearParameters();
			pstmt_delDisposition.setString(1, generator);
			pstmt_delDisposition.setString(2, category);
			pstmt_delDisposition.setString(3, type);
            pstmt_delDisposition.executeUpdate();
            con.commit();
			printMessage("Disposition Deleted by AlarmDispositionDataAccess.");
			// Listeners receive a new AlarmDisp built from only the three key values, because the
			// deleted row's other fields are never read; as with modify, this fires even when no
			// row matched.
			DBListener.alarmdispositionChanged(new AlarmDisp(generator, category, type), 2);
        }
        catch (SQLException e) 
        {
            System.err.println("SQLException: " + e.getMessage());
            if (con != null) 
            {
                try 
                {
                    con.rollback();
                    System.err.println("Transaction rolled back.");
                }
                catch (SQLException rollBackException) 
                {
                    System.err.println("SQLException: " + rollBackException.getMessage());
                }
            }
            throw adnd;
        }
    }
}
