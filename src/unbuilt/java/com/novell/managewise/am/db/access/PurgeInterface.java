/*
 * Deletes old alarms in batches, using a separate age limit for each severity, and tells listeners
 * what changed. purgeAlarmsWithSeverityWait opens the purge connection and turns the day counts
 * into cutoff times. It loads the matching alarm IDs into purgeVector. It then calls
 * purgeAlarmsAndNotify on slices of 100 IDs, with a 20-second pause between slices. Each slice
 * first reads the distinct affected-object and severity pairs, then deletes the rows, then sends
 * one DBListener notification for each pair. The static stopPurge flag, set by stopPurgeNow, is
 * checked between slices.
 */
package com.novell.managewise.am.db.access;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.db.notification.DBListener;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class PurgeInterface
{

	Connection con;
	Vector purgeVector = new Vector(1);
	int purgeVectorSize;
	int purgeVectorIndex;
	/**
	 * Number of IDs put into each DELETE statement.
	 */
	private int PURGE_STEP = 100;

	/**
	 * Pause between batches, in seconds; it is multiplied by 1000 before Thread.sleep.
	 */
	private int PURGE_STEP_WAIT = 20;
	/**
	 * Static, so one stopPurgeNow affects every instance. Each purge clears it when it starts.
	 */
	private static volatile boolean stopPurge;
	static TraceLevel TRACER_DEFAULT = Tracer.DEBUG5;
	String MODULE_NAME = "PurgeInterface";
	private Tracer tracer;
	AMException nc = new AMException("Not connected to Database...");
	AMException and = new AMException("Could not delete Alarms...");
	PreparedStatement pstmt_getAlarm;

	/**
	 * 24 × 60 × 60 × 1000 milliseconds.
	 */
	public static final long milliSecondsInADay = 86400000L;

	public PurgeInterface()
	{
		tracer = Tracer.getTracer(MODULE_NAME, MODULE_NAME, Tracer.BACKGROUND);
	}

	// PURGE METHODS =========================================================

	public synchronized int purgeAlarmsWithSeverityWait(int extendedDays, int normalDays, int majorDays,
					int criticalDays, int fatalDays) throws AMException
	{
		// The five arguments are day counts for severities 1 through 5 in that order. The result
		// is the total number of rows deleted across all batches.
		PreparedStatement pspurge = null;
		int alarmsPurged = 0;
		long extendedPurgeTime = 0;
		long normalPurgeTime = 0;
		long majorPurgeTime = 0;
		long criticalPurgeTime = 0;
		long fatalPurgeTime = 0;

		// Reset the purge vector!  If it contains data, it isn't pretty!!!
		purgeVector = new Vector(1);
		purgeVectorSize = 0;
		purgeVectorIndex = 0;
		// Cleared here, so a stopPurgeNow issued before this call starts has no effect on it.
		stopPurge = false;

		con = openPurgeDatabase();

		// openPurgeDatabase returns null on any failure, which surfaces here as nc.
		if (con == null) throw nc;

		long todaysTime = (new Date()).getTime();
		// milliSecondsInADay is a long, so the product is computed in long; e.g. 30 days gives
		// 2,592,000,000 ms subtracted from the current time.
		extendedPurgeTime = todaysTime - extendedDays * milliSecondsInADay;
		normalPurgeTime = todaysTime - normalDays * milliSecondsInADay;
		majorPurgeTime = todaysTime - majorDays * milliSecondsInADay;
		criticalPurgeTime = todaysTime - criticalDays * milliSecondsInADay;
		fatalPurgeTime = todaysTime - fatalDays * milliSecondsInADay;
		printMessage("Purge Wait Requested: " + extendedDays + ", "
						+ normalDays + ", "
						+ majorDays + ", "
						+ criticalDays + ", "
						+ fatalDays + ".");

		try
		{

			// Alarms older than the cutoff for their severity are selected; severities outside 1
			// to 5 never match.
			pspurge =
							con.prepareStatement("SELECT alarm_ObjID " + "FROM Alarm.T_ALARM "
											+ "WHERE (T_Alarm.severity = 1 AND T_alarm.alarm_time < ?) OR "
											+ "(T_Alarm.severity = 2 AND T_alarm.alarm_time < ?) OR "
											+ "(T_Alarm.severity = 3 AND T_alarm.alarm_time < ?) OR "
											+ "(T_Alarm.severity = 4 AND T_alarm.alarm_time < ?) OR "
											+ "(T_Alarm.severity = 5 AND T_alarm.alarm_time < ?) "
											+ "ORDER BY T_Alarm.affected_object_ID, T_Alarm.severity");

			pspurge.setLong(1, extendedPurgeTime);
			pspurge.setLong(2, normalPurgeTime);
			pspurge.setLong(3, majorPurgeTime);
			pspurge.setLong(4, criticalPurgeTime);
			pspurge.setLong(5, fatalPurgeTime);

			printMessage("Purge started. Time: " + (new Date()).toString());
			System.out.println("Purge started. Time: " + (new Date()).toString());
			ResultSet ptrs = pspurge.executeQuery();

			while (ptrs.next())
			{
				long alarmID = ptrs.getLong(1);
				purgeVector.addElement(new Long(alarmID));
			}

			purgeVector.trimToSize();
			purgeVectorSize = purgeVector.size();
			printMessage("Purge Vector Size: " + purgeVectorSize);

			ptrs.close();
			pspurge.close();
			con.commit();

			// The strict comparison leaves the last slice for the tail call; e.g. 250 IDs give
			// full batches at 0 and 100, then the loop stops at 200 (300 is not less than 250) and
			// the tail deletes 50.
			while ((purgeVectorIndex + PURGE_STEP) < purgeVectorSize && !stopPurge)
			{
				try
				{
					alarmsPurged += purgeAlarmsAndNotify(purgeVectorIndex, PURGE_STEP);
				}
				catch (AMException mge)
				{}

				purgeVectorIndex += PURGE_STEP;

				try
				{
					Thread.sleep(PURGE_STEP_WAIT * 1000);
				}
				catch (InterruptedException IE)
				{}
			}

			// The stop flag is checked only between batches, so a stop raised during a sleep takes
			// effect once the sleep ends.
			if (!stopPurge)
			{
				try
				{
					alarmsPurged += purgeAlarmsAndNotify(purgeVectorIndex, purgeVectorSize - purgeVectorIndex);
				}
				catch (AMException mge)
				{}
			}
		}
		catch (SQLException ex)
		{
			System.err.println("SQLException: " + ex.getMessage());
			// Rolls back, closes the connection, and throws `and`, discarding any partial count.
			if (con != null)
			{
				try
				{
					con.rollback();
					printMessage("Transaction rolled back.");
				}
				catch (SQLException s_ex)
				{
					printMessage("SQLException: " + s_ex.getMessage());
				}
			}
			closePurgeDatabase(con);
			con = null;
			throw and;
		}

		closePurgeDatabase(con);
		pspurge = null;
		con = null;

		printMessage("Purge completed. Time: " + (new Date()).toString());
		printMessage("Alarms Deleted: " + alarmsPurged);
		System.out.println("Purge completed. Time: " + (new Date()).toString());
		System.out.println("Alarms Deleted: " + alarmsPurged);

		return alarmsPurged;
	}

	private int purgeAlarmsAndNotify(int startIndex, int number) throws AMException
	{
		// The tail call passes 0 when the IDs divide evenly into batches or none matched, and
		// nothing is queried.
		if (number == 0)
		{
			return 0;
		}

		String w_clause = "";
		Vector notifyVector = new Vector(1);
		int vectorIndex = 0;
		String notify_where_clause = "";
		String orderby_clause = " ORDER BY " + " Alarm.T_ALARM.affected_object_ID , "
						+ " Alarm.T_ALARM.severity ";
		String notify_query;
		PreparedStatement notify_query_stmt = null;

		// Guards against reading past the loaded IDs.
		if (purgeVector == null || startIndex + number > purgeVectorSize)
		{
			return 0;
		}

		// IDs are inlined as literals; e.g. 7, 9 and 12 give "WHERE Alarm.T_ALARM.alarm_ObjID IN
		// (7,9,12) ". The same clause is reused for the DELETE, so both statements cover the same
		// rows.
		w_clause = " WHERE " + " Alarm.T_ALARM.alarm_ObjID " + " IN (" + ((Long) purgeVector.elementAt(startIndex)).longValue();

		for (int i = 1; i < number; i++)
		{
			w_clause = w_clause + "," + ((Long) purgeVector.elementAt(startIndex + i)).longValue();
		}

		w_clause = w_clause + ") ";

		// Construct a list of the AffectedObjectID's which would be affected
		// by the delete.  Order them by affected_object_ID and severity.
		notify_query = "SELECT DISTINCT " + " Alarm.T_ALARM.affected_object_ID , " + " Alarm.T_ALARM.severity "
						+ " FROM Alarm.T_Alarm ";
		notify_query += w_clause;
		notify_query += orderby_clause;
		printMessage("Step 1 Impl 1 Query: " + notify_query);
		try
		{
			// This must run before the delete, since the affected pairs cannot be read once the
			// rows are gone.
			Statement stmt_notify_query = con.createStatement();
			ResultSet pnrs = stmt_notify_query.executeQuery(notify_query);
			while (pnrs.next())
			{
				Alarm ng_alarm = new Alarm();
				ng_alarm.affected_object_ID = pnrs.getLong(1);
				ng_alarm.severity = pnrs.getShort(2);
				notifyVector.addElement(ng_alarm);
			}
			pnrs.close();
			stmt_notify_query.close();
			con.commit();
		}
		catch (SQLException ex)
		{
			throw and;
		}

		// Delete the Alarms
		String delete_query = "DELETE FROM Alarm.T_ALARM ";
		int numberPurged;
		delete_query += w_clause;
		printMessage("Purge Query: " + delete_query);

		try
		{
			Statement stmt_delete_query = con.createStatement();
			numberPurged = stmt_delete_query.executeUpdate(delete_query);
			stmt_delete_query.close();
			con.commit();
		}
		catch (SQLException ex)
		{
			throw and;
		}

		// Set up Notification for each affected object and severity
		// ==================================
		long currentAffectedObjectID = 0;
		short currentSeverity = 0;
		Alarm currentClientInfoAlarm = null;
		int notificationsSent = 0;
		for (Enumeration e = notifyVector.elements(); e.hasMoreElements();)
		{
			Alarm ngAlarm = (Alarm) e.nextElement();

			// Rows arrive ordered by object and then severity, so equal pairs sit next to each
			// other, and comparing each pair with the previous one sends one notification per
			// pair.
			if ((ngAlarm.affected_object_ID == currentAffectedObjectID) && (ngAlarm.severity == currentSeverity))
			{
				continue;
			}
			else
			{
				currentAffectedObjectID = ngAlarm.affected_object_ID;
				currentSeverity = ngAlarm.severity;
				DBListener.alarmChanged(ngAlarm, ngAlarm, 2);
				notificationsSent++;
			}
		}

		printMessage("Purge Notifications Generated: " + notificationsSent);

		printMessage("Alarms Purged: " + numberPurged);

		// The count is the one executeUpdate reports for the DELETE.
		return numberPurged;
	}

	private Alarm getAlarmFromID(long ID) throws AMException
	{

		ResultSet srs;
		Alarm alarm = null;

		// Needs createStatements to have prepared pstmt_getAlarm on an open con. If several rows
		// match, the last one fills the alarm. Returns null on SQLException instead of throwing.
		if (pstmt_getAlarm == null) throw nc;

		alarm = new Alarm();

		try
		{
			pstmt_getAlarm.clearParameters();
			pstmt_getAlarm.setLong(1, ID);

			srs = pstmt_getAlarm.executeQuery();

			// Indexes 1 to 18 follow the column order in the SELECT prepared by createStatements.
			while (srs.next())
			{
				alarm.alarm_ObjID = srs.getLong(1);
				alarm.alarm_generator_type = srs.getString(2);
				alarm.alarm_category = srs.getString(3);
				alarm.alarm_type = srs.getString(4);
				alarm.state = srs.getShort(5);
				alarm.severity = srs.getShort(6);
				alarm.source_address = srs.getString(7);
				alarm.source_address_type = srs.getShort(8);
				alarm.alarm_time = srs.getLong(9);
				alarm.alarm_time_zone = srs.getInt(10);
				alarm.affected_object_ID = srs.getLong(11);
				alarm.affected_object_name = srs.getString(12);
				alarm.affected_object_class = srs.getInt(13);
				alarm.active_state_flag = srs.getBoolean(14);
				alarm.active_state_time = srs.getLong(15);
				alarm.active_state_time_zone = srs.getInt(16);
				alarm.owner = srs.getString(17);
				alarm.summary = srs.getString(18);

			}

			srs.close();

			con.commit();

			return alarm;
		}
		catch (SQLException ex)
		{
			System.err.println("SQLException: " + ex.getMessage());
			return null;
		}
	}

	public static void stopPurgeNow()
	{
		// Static and volatile, so a call from any thread stops the running purge of every instance
		// after its current batch.
		stopPurge = true;
	}

	// ************************************************************************
	// Prepared Statements
	// ************************************************************************

	private void closeStatements()
	{
		try
		{
			pstmt_getAlarm.close();
		}
		catch (SQLException e)
		{}
	}

	private void createStatements() throws AMException
	{
		try
		{

			pstmt_getAlarm = con.prepareStatement("SELECT alarm_ObjID, " + "alarm_generator_type, " + "alarm_category, "
							+ "alarm_type, " + "state, " + "severity, "
							+ "source_address, " + "source_address_type, " + "alarm_time, " + "alarm_time_zone, "
							+ "affected_object_ID, " + "affected_object_name, " + "affected_object_class, "
							+ "active_state_flag, " + "active_state_time, " + "active_state_time_zone, "
							+ "owner, " + "summary " + "FROM Alarm.T_ALARM " + "WHERE alarm_ObjID = ?");
		}
		catch (SQLException ex)
		{
			System.err.println("SQLException: " + ex.getMessage());
			throw new AMException("Could not Create PreparedStatement.");
		}
	}

	// ************************************************************************
	// Purge Database Wrappers
	// ************************************************************************

	private Connection openPurgeDatabase()
	{
		// Any exception becomes null, and the caller reports that as nc.
		try
		{
			return AMDBAccess.openPurgeRDB();
		}
		catch (Exception e)
		{
			System.out.println("Not Connected to Database.");
			return null;
		}
	}

	private void closePurgeDatabase(Connection connection)
	{
		try
		{
			// Close failures are ignored, so the purge result is not affected by them.
			AMDBAccess.closePurgeRDB(connection);
		}
		catch (Exception e)
		{}
	}

	public void printMessage(String m)
	{
		// The tracer is set in the constructor; standard output is used only if getTracer returned
		// null.
		if (tracer != null)
		{
			tracer.out(TRACER_DEFAULT, m);
		}
		else
		{
			System.out.println("[" + MODULE_NAME + "] " + m);
		}
	}

}
