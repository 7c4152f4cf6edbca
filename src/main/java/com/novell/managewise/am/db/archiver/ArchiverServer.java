/*
 * Server-side implementation that hands each archiver request to one AlarmDataAccess opened in the
 * constructor. It wraps incoming structs in Alarm objects and converts stored alarms back with
 * toAlarmStruct. Every operation catches Exception, so any error from the data layer, including
 * one caused by a null field, ends in the catch branch.
 */
package com.novell.managewise.am.db.archiver;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.mwAlarmStruct;
import com.novell.managewise.am.db.access.AlarmDataAccess;

import java.util.Vector;

/**
 * Servant backed by AlarmDataAccess. AddAlarm returns the new alarm ID and the other int
 * operations 1, or 0 when any exception is caught; the batch operations raise a system exception
 * that the client reports as an AMException.
 */
public class ArchiverServer extends _MWAMArchiverImplBase {

    /**
     * Shared by all operations. It is set to null when open fails, and after that every call
     * throws NullPointerException inside its try and takes the failure path.
     */
    private AlarmDataAccess aDataAccess;

    public ArchiverServer(String name)
    {
            // The name is handed to the skeleton's named constructor.
            super(name);

            aDataAccess = new AlarmDataAccess();
            try
            {
                aDataAccess.open();
            }
            catch (AMException e)
            {
                System.out.println("Error: " + e);
                aDataAccess = null;
            }
    }

    public long AddAlarm(mwAlarmStruct struct)
    {
        try
        {
            return aDataAccess.addAlarm(new Alarm(struct));
        }
        catch (Exception e)
        {
            System.out.println("Error: " + e);
            return 0;
        }
    }

    public mwAlarmStruct GetAlarm(long alarmID)
    {
        try
        {
            // On failure, the struct of a newly constructed default Alarm is returned, so the
            // reply always carries a struct.
            return aDataAccess.getAlarm(alarmID).toAlarmStruct();
        }
        catch (Exception e)
        {
            System.out.println("Error: " + e);
            return new Alarm().toAlarmStruct();
        }
    }

    public int ModifyAlarm(mwAlarmStruct struct)
    {
        try
        {
            aDataAccess.modifyAlarm(new Alarm(struct));
            return 1;
        }
        catch (Exception e)
        {
            System.out.println("Error: " + e);
            return 0;
        }
    }

    public int DeleteAlarm(long alarmID)
    {
        try
        {
            aDataAccess.deleteAlarm(alarmID);
            return 1;
        }
        catch (Exception e)
        {
            System.out.println("Error: " + e);
            return 0;
        }
    }

    public long[] addAlarms(mwAlarmStruct[] structs)
    {
        try
        {
            return aDataAccess.addAlarms(toAlarms(structs));
        }
        catch (Exception e)
        {
            // UNKNOWN is a system exception, so the skeleton writes no ID sequence, and the text
            // of the original exception becomes its message.
            throw new org.omg.CORBA.UNKNOWN(e.toString());
        }
    }

    public void modifyAlarms(mwAlarmStruct[] structs)
    {
        try
        {
            aDataAccess.modifyAlarms(toAlarms(structs));
        }
        catch (Exception e)
        {
            throw new org.omg.CORBA.UNKNOWN(e.toString());
        }
    }

    public void deleteAlarms(long[] alarmIDs)
    {
        try
        {
            aDataAccess.deleteAlarms(alarmIDs);
        }
        catch (Exception e)
        {
            throw new org.omg.CORBA.UNKNOWN(e.toString());
        }
    }

    public void deleteAllAlarms()
    {
        try
        {
            aDataAccess.deleteAllAlarms();
        }
        catch (Exception e)
        {
            throw new org.omg.CORBA.UNKNOWN(e.toString());
        }
    }

    /**
     * Builds one Alarm per struct, in array order. An empty array gives an empty Vector, and a
     * null array throws NullPointerException, which the batch callers turn into UNKNOWN.
     */
    private Vector toAlarms(mwAlarmStruct[] structs)
    {
        Vector alarms = new Vector();
        for (int i = 0; i < structs.length; i++)
            alarms.addElement(new Alarm(structs[i]));
        return alarms;
    }
}
