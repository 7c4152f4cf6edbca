/*
 * Deletes old alarms from Alarm.T_ALARM in batches, using a separate age limit for each severity
 * from 1 to 5, and sends a change notification for each affected object and severity whose alarms
 * were removed. purgeAlarmsWithSeverityWait opens a purge connection and collects the IDs of
 * expired alarms into purgeVector. It then passes slices of that list to purgeAlarmsAndNotify,
 * sleeping between slices. Both methods use the connection in con, which exists only for the
 * length of one run. The static stopPurge flag, set by stopPurgeNow, stops any further batches.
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
    /**
     * Purge connection, assigned at the start of purgeAlarmsWithSeverityWait and set back to null
     * when the run ends; the other methods use it only during a run.
     */
    Connection con;
    /**
     * Alarm IDs (as Long) selected for deletion, in the query's order of affected object and then
     * severity.
     */
    Vector purgeVector = new Vector(1);
    /**
     * purgeVectorSize is the number of collected IDs; purgeVectorIndex is the start of the next
     * batch.
     */
    int purgeVectorSize;
    int purgeVectorIndex;
    /**
     * PURGE_STEP is the number of IDs deleted per batch; PURGE_STEP_WAIT is the pause between
     * batches in seconds, multiplied by 1000 before sleeping.
     */
    private int PURGE_STEP = 100;
    private int PURGE_STEP_WAIT = 20;
    /**
     * Static, so one stopPurgeNow call reaches the purge running in any instance; volatile, so a
     * write from another thread is seen by the batch loop.
     */
    private static volatile boolean stopPurge = false;

    /* Tracer parameters */
    static TraceLevel TRACER_DEFAULT = Tracer.DEBUG5;
    /**
     * Used both as the tracer name and as the console prefix in printMessage.
     */
    String MODULE_NAME = "PurgeInterface";
    private Tracer tracer;

    /**
     * These exception objects are created once per instance and thrown again on each failure.
     */
    AMException notConnected = new AMException("Not connected to Database...");
    AMException deleteFailed = new AMException("Could not delete Alarms...");

    /*  Precompiled Statements */
    PreparedStatement pstmt_getAlarm;


    /* milliSecondInADay -> hours*minutes*seconds*milliSecs */
    public static final long milliSecondsInADay = 24*60*60*1000L; 

    /**
     * If no tracer is set, printMessage falls back to the console.
     */
    public PurgeInterface() {
	tracer = Tracer.getTracer(MODULE_NAME, MODULE_NAME,
                                  Tracer.BACKGROUND);
    }

    /*
        // purgeAlarmsWithSeverityWait()
    
        // This routine purges the alarm table of alarms with severity 1 to 5.
        // The first argument specifies the number of days to keep the alarms with
        // severity 1 and the last argument specifies the number of days to keep the 
        // alarms with severity 5.
    
        // after each PURGE_STEP alarms, it will wait for PURGE_STEP_WAIT secs
        // and start off where it left off.
    */
    synchronized public int purgeAlarmsWithSeverityWait(int Severity1Days, int Severity2Days,
						   int Severity3Days, int Severity4Days,
						   int Severity5Days)throws AMException
    {
        PreparedStatement pstmt_findCutoffAlarms = null;
        long s1Cutoff = 0;
        long s2Cutoff = 0;
        long s3Cutoff = 0;
        long s4Cutoff = 0;
        long s5Cutoff = 0;
        int numAlarmsPurged = 0;
        String selectQuery = "";

        // State is rebuilt on every call; synchronized keeps two runs on one instance from sharing
        // these fields at the same time.
        purgeVector = new Vector(1);
        purgeVectorSize = 0;
        purgeVectorIndex = 0;
        // Clearing the flag here means a stopPurgeNow call made before a run starts has no effect
        // on that run.
        stopPurge = false;
        con = openPurgeDatabase();
        if (con == null)
            throw(notConnected);
        long currentTime = new Date().getTime();

        // The cutoff is now minus N days in milliseconds, computed as a long. For 7 days that is 7
        // * 86,400,000 = 604,800,000 ms back. A value of 0 days selects every alarm of that
        // severity with a time earlier than now.
        s1Cutoff = currentTime - ((long)Severity1Days*milliSecondsInADay);
        s2Cutoff = currentTime - ((long)Severity2Days*milliSecondsInADay);
        s3Cutoff = currentTime - ((long)Severity3Days*milliSecondsInADay);
        s4Cutoff = currentTime - ((long)Severity4Days*milliSecondsInADay);
        s5Cutoff = currentTime - ((long)Severity5Days*milliSecondsInADay);

	printMessage(new StringBuffer().append("Purge Wait Requested: ").
                     append(Severity1Days).append(", ").
                     append(Severity2Days).append(", ").
                     append(Severity3Days).append(", ").
                     append(Severity4Days).append(", ").
                     append(Severity5Days).append(".").toString());
        try 
        {
            // Statement for finding out cutoff alarms.

            selectQuery = "SELECT alarm_ObjID FROM Alarm.T_ALARM " +
                "WHERE (T_Alarm.severity = 1 AND " +
                "T_alarm.alarm_time < ?) " +
                "OR (T_Alarm.severity = 2 AND " +
                "T_alarm.alarm_time < ?) " +
                "OR (T_Alarm.severity = 3 AND " +
                "T_alarm.alarm_time < ?) " +
                "OR (T_Alarm.severity = 4 AND " +
                "T_alarm.alarm_time < ?) " +
                "OR (T_Alarm.severity = 5 AND " +
                "T_alarm.alarm_time < ?) " +
                "ORDER BY T_Alarm.affected_object_ID, T_Alarm.severity";

            pstmt_findCutoffAlarms = con.prepareStatement(selectQuery);
            
            // Parameters are bound in the order severity 1 to 5, matching the order of the
            // placeholders in the query.
            int index = 1;
            
            pstmt_findCutoffAlarms.setLong(index++, s1Cutoff);
            pstmt_findCutoffAlarms.setLong(index++, s2Cutoff);
            pstmt_findCutoffAlarms.setLong(index++, s3Cutoff);
            pstmt_findCutoffAlarms.setLong(index++, s4Cutoff);
            pstmt_findCutoffAlarms.setLong(index++, s5Cutoff);
            
	    printMessage(new StringBuffer().append("Purge started. Time: ").append((new Date()).toString()).toString());
            System.out.println(new StringBuffer().append("Purge started. Time: ").append((new Date()).toString()).toString());
            ResultSet rs = pstmt_findCutoffAlarms.executeQuery();
            
            //Get the Object ID's to delete
            
            while ( rs.next()) 
            {
                long alarmID = rs.getLong(1);
                purgeVector.addElement(new Long(alarmID));
            }

            purgeVector.trimToSize();
            purgeVectorSize = purgeVector.size();
	    printMessage(new StringBuffer().append("Purge Vector Size: ").append(purgeVectorSize).toString());
            // The read is closed and committed before any deletes, so each batch runs in its own
            // transaction.
            rs.close();
            pstmt_findCutoffAlarms.close();
            con.commit();
            
            // Full batches run only while more than PURGE_STEP IDs remain past the index; the rest
            // goes to the final call below. With 250 IDs, batches start at 0 and 100, and the
            // final call deletes 50 from index 200. With 200 IDs, one batch runs at 0 and the
            // final call deletes 100 from 100. With 0 IDs, the final call returns 0.
            while((purgeVectorIndex+PURGE_STEP < purgeVectorSize) && (stopPurge == false))
            {
                try
                {
                    // A failed batch is ignored: its count is not added, and the index still moves
                    // past its IDs, so they are not tried again during this run.
                    numAlarmsPurged += purgeAlarmsAndNotify(purgeVectorIndex, PURGE_STEP);
                }
                catch(AMException e)
                {
                }
                
                purgeVectorIndex += PURGE_STEP;
                
                try
                {
                    // The pause is 20 * 1000 = 20,000 ms. stopPurge is checked only after the
                    // pause, and an interrupt just ends the pause early.
                    Thread.sleep(PURGE_STEP_WAIT*1000);
                }
                catch(InterruptedException e)
                {
                }
            }
            
            // purge the last ones...
            if(stopPurge == false)
            {
                try
                {
                    numAlarmsPurged += purgeAlarmsAndNotify(purgeVectorIndex, purgeVectorSize - purgeVectorIndex);
                }
                catch (AMException e)
                {
                }
            }
        }
        catch (SQLException e) 
        {
            // Only the selection phase can reach here, because batch failures arrive as
            // AMException and are caught above. The run is rolled back, the connection is closed,
            // and deleteFailed is thrown.
            System.err.println(new StringBuffer().append("SQLException: ").append(e.getMessage()).toString());
            if (con != null) 
                try {
                    con.rollback();
		    printMessage("Transaction rolled back.");
                } 
                catch (SQLException excep) 
                {
		    printMessage(new StringBuffer().append("SQLException: ").append(excep.getMessage()).toString());
                }
            closePurgeDatabase(con);
            con = null;
            throw(deleteFailed);
        }
        
        // free up the resources...
        closePurgeDatabase(con);
        con = null;
	printMessage(new StringBuffer().append("Purge completed. Time: ").append((new Date()).toString()).toString());
	printMessage(new StringBuffer().append("Alarms Deleted: ").append(numAlarmsPurged).toString());
        System.out.println(new StringBuffer().append("Purge completed. Time: ").append((new Date()).toString()).toString());
        System.out.println(new StringBuffer().append("Alarms Deleted: ").append(numAlarmsPurged).toString());
        // The total is the sum of the row counts from each batch's DELETE, not the number of
        // collected IDs.
        return(numAlarmsPurged);
    }
    
    
    /*
        // purgeAlarmsAndNotify() 
    
        // This method is used by purgeAlarmsWithSeverityWait
        // This method deletes the alarms and sends notifications for the ones it has deleted
    */
    private int purgeAlarmsAndNotify(int startIndex, int numAlarms) throws AMException
    {
        // Deletes purgeVector entries from startIndex to startIndex+numAlarms-1. It first reads
        // the distinct (affected object, severity) pairs of those rows, because the rows are gone
        // after the delete, and then notifies once per pair.
        Alarm anAlarm;
        String deleteQuery = "";
        Enumeration alarmEnum;
        String selectQuery = "";
        Vector AlarmVector = new Vector(1);
        int numAlarmsPurged = 0;
        Statement stmt_findAffectedAlarms;
        
        if(numAlarms == 0) // nothing here
            return(0);
        
        String selectAttributesStr =   "SELECT DISTINCT  Alarm.T_ALARM.affected_object_ID ,  Alarm.T_ALARM.severity ";
        String fromTable = " FROM Alarm.T_Alarm ";
        String whereStr = "";
        String orderByStr = " ORDER BY  Alarm.T_ALARM.affected_object_ID ," +
            "  Alarm.T_ALARM.severity ";
        
        ResultSet rs = null;
        
        // The slice must lie inside the collected IDs; otherwise nothing is deleted and 0 is
        // returned.
        if((purgeVector == null) || ((startIndex + numAlarms)  > purgeVectorSize))
            return(0);

        
        // Let's make a query
        
        whereStr = new StringBuffer().append(" WHERE ").append(" Alarm.T_ALARM.alarm_ObjID ").
            append(" IN (").append(((Long)purgeVector.elementAt(startIndex)).longValue()).
            toString();
        for(int addIndex = 1; addIndex < numAlarms; addIndex++)
            whereStr = new StringBuffer().append(whereStr).
                append(",").
                append(((Long)purgeVector.elementAt(startIndex+addIndex)).longValue()).toString();
        whereStr = new StringBuffer().append(whereStr).append(") ").toString();
        
        selectQuery = selectAttributesStr + fromTable + whereStr + orderByStr ;

	printMessage(new StringBuffer().append("Step 1 Impl 1 Query: ").append(selectQuery).toString());

        try
        {
            stmt_findAffectedAlarms = con.createStatement();
            rs = stmt_findAffectedAlarms.executeQuery(selectQuery);
            
            while(rs.next())
            {
                // Only affected_object_ID and severity are filled in; the notification receives
                // just these two fields.
                Alarm affectedAlarm = new Alarm();
		affectedAlarm.affected_object_ID = rs.getLong(1);
		affectedAlarm.severity = rs.getShort(2);
                AlarmVector.addElement(affectedAlarm);
            }

            rs.close();
            stmt_findAffectedAlarms.close();
            con.commit();
        }
        catch (SQLException e)
        {
            // If this read fails, nothing has been deleted yet for this batch.
            throw(deleteFailed);
        }
        
        //...now delete those alarms...
        
        deleteQuery = new StringBuffer().append("DELETE FROM Alarm.T_ALARM ").append(whereStr).toString();
	printMessage(new StringBuffer().append("Purge Query: ").append(deleteQuery).toString());
        
        try 
        {
            Statement stmt_deleteAffectedAlarms;
            stmt_deleteAffectedAlarms = con.createStatement();
            // executeUpdate returns the number of rows actually deleted. Alarms already removed by
            // someone else are not counted.
            numAlarmsPurged = stmt_deleteAffectedAlarms.executeUpdate(deleteQuery);
            stmt_deleteAffectedAlarms.close();
            con.commit();
        }
        catch (SQLException ex)
        {
            // At this point the batch's select has already committed, and no notifications have
            // been sent.
            throw(deleteFailed);
        }
        
        // Let's send notifications for these...
        
        long AffectedObjID = 0;
        // The selected alarms have severity 1 to 5, so the starting severity of 0 never matches
        // the first row. Tracking restarts on each call, so a pair that spans two batches is
        // notified once in each.
        short affectedSev = 0;
        int numNotifications = 0;

        alarmEnum = AlarmVector.elements();
        while(alarmEnum.hasMoreElements())
        {
            anAlarm = (Alarm)alarmEnum.nextElement();
            /* These are sorted on object ID and severity,
             so duplicates are adjacent and skipped here....
             */
            
            if((anAlarm.affected_object_ID != AffectedObjID) || 
               (anAlarm.severity != affectedSev))
            {
                AffectedObjID = anAlarm.affected_object_ID;
                affectedSev = anAlarm.severity;
                // The same partial alarm is passed as both arguments, with the code 2.
                DBListener.alarmChanged(anAlarm, anAlarm, 2);
                numNotifications++;
            }
            
        }

	printMessage(new StringBuffer().append("Purge Notifications Generated: ").append(numNotifications).toString());
	printMessage(new StringBuffer().append("Alarms Purged: ").append(numAlarmsPurged).toString());
        
        // Returns deleted rows, not notifications sent.
        return(numAlarmsPurged);
    }
    
    /**
     * Needs pstmt_getAlarm from createStatements. Column indices 1 to 18 follow that statement's
     * select list. If no row matches, the returned Alarm has only its default field values. If
     * several match, the last row's values are kept. An SQLException returns null instead of
     * throwing.
     */
    private Alarm getAlarmFromID(long objID) throws AMException
    {
        if(pstmt_getAlarm == null)
            throw(notConnected);
        
        Alarm tempAlarm = new Alarm();
        
        try
        {
            pstmt_getAlarm.clearParameters( );
            pstmt_getAlarm.setLong(1, objID);            
            
            ResultSet rs_Alarm = pstmt_getAlarm.executeQuery();
            
            while(rs_Alarm.next())
            {
                tempAlarm.alarm_ObjID = rs_Alarm.getLong(1);
                tempAlarm.alarm_generator_type = rs_Alarm.getString(2);
                tempAlarm.alarm_category = rs_Alarm.getString(3);
                tempAlarm.alarm_type = rs_Alarm.getString(4);
                tempAlarm.state = rs_Alarm.getShort(5);
                tempAlarm.severity = rs_Alarm.getShort(6);
                tempAlarm.source_address = rs_Alarm.getString(7);
                tempAlarm.source_address_type = rs_Alarm.getShort(8);
                tempAlarm.alarm_time = rs_Alarm.getLong(9);
                tempAlarm.alarm_time_zone = rs_Alarm.getInt(10);
                tempAlarm.affected_object_ID = rs_Alarm.getLong(11);
                tempAlarm.affected_object_name = rs_Alarm.getString(12);
                tempAlarm.affected_object_class = rs_Alarm.getInt(13);
                tempAlarm.active_state_flag = rs_Alarm.getBoolean(14);
                tempAlarm.active_state_time = rs_Alarm.getLong(15);
                tempAlarm.active_state_time_zone = rs_Alarm.getInt(16);
                tempAlarm.owner = rs_Alarm.getString(17);
                tempAlarm.summary = rs_Alarm.getString(18);
            }
            
            rs_Alarm.close();
            con.commit();
            return(tempAlarm);
        }
        catch (SQLException ex)
        {
            System.err.println(new StringBuffer().append("SQLException: ").append(ex.getMessage()).toString());
            return(null);
        }
    }
    
    /*
    // stopPurgeNow()
    
    // This is the method called to stop the purge immediately
    */
    
    public static void stopPurgeNow()
    {
        // Only sets the flag; a running purge notices it at its next check, after the current
        // batch and pause.
        stopPurge = true;
    }
    
    private void closeStatements()
    {
        try
        {
            // A failure on close is ignored, so cleanup never throws.
            pstmt_getAlarm.close() ;
        }
        catch(SQLException e)
        {
            // ignored
        }       
    }

    /**
     * Needs an open con, because it prepares on the current connection.
     */
    private void createStatements()throws AMException
    {
        /*
            // Column order here must match the indices read in getAlarmFromID()
        */
        try
        {
            pstmt_getAlarm = con.prepareStatement("SELECT " +
                                                  "alarm_ObjID, " +
                                                  "alarm_generator_type, " +
                                                  "alarm_category, " +
                                                  "alarm_type, " +
                                                  "state, " +
                                                  "severity, " +
                                                  "source_address, " +
						  "source_address_type, " +
                                                  "alarm_time, " +
                                                  "alarm_time_zone, " +
                                                  "affected_object_ID, " +
                                                  "affected_object_name, " +
                                                  "affected_object_class, " +
						  "active_state_flag, " +
                                                  "active_state_time, " +
                                                  "active_state_time_zone, " +
						  "owner, " +
                                                  "summary " +
                                                  "FROM Alarm.T_ALARM " +
                                                  "WHERE alarm_ObjID = ?");
        }
        catch(SQLException e)
        {
            System.err.println(new StringBuffer().append("SQLException: ").append(e.getMessage()).toString());
            throw(new AMException("Could not Create PreparedStatement.")); 
        }
    }
    
    private Connection openPurgeDatabase()
    {
        Connection myConnection = null;
        try
        {
            // Any failure becomes a null return, which purgeAlarmsWithSeverityWait turns into
            // notConnected.
            myConnection = AMDBAccess.openPurgeRDB();
        }
        catch (Exception e)
        {
            System.out.println("Not Connected to Database.");
            myConnection = null;
        }
        return(myConnection);
    }
    
    private void closePurgeDatabase(Connection theCon)
    {
        try
        {
            // Close errors are ignored so that they cannot replace the purge result or the
            // exception already being thrown.
            AMDBAccess.closePurgeRDB(theCon);
        }
        catch (Exception e)
        { }
    }
    
    /**
     * Messages go to the tracer at TRACER_DEFAULT level, or else to standard output prefixed with
     * MODULE_NAME.
     */
    public void printMessage(String str) {
	if (tracer != null) 
	{
	    tracer.out(TRACER_DEFAULT, str);
	}
	else 
	{
	    System.out.println(new StringBuffer().append("[").append(MODULE_NAME).append("] ").append(str).toString());
	}
    }    
        
}
