/*
 * Walks the alarm templates stored in the Alarm schema as a paged cursor over template IDs, and
 * lists the distinct values of their key columns. startEnum opens two connections through the
 * inherited openQueryAccess, loads the ID list through fillEnumVector, and prepares the per-ID
 * lookup statements; every other public method throws until that has succeeded. getNext and
 * getPrevious move enumVectorIndex over the loaded IDs and fetch each template by ID. getAll and
 * the three list methods query the table directly and leave the cursor alone. stopEnum closes
 * everything and resets the cursor, so startEnum is needed again.
 */
package com.novell.managewise.am.db.access;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmData;
import com.novell.managewise.am.base.AlarmTemplate;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/* Enumeration for Alarm Templates */

public class AlarmTemplateEnumeration extends QueryAccess {
    // Parameters
    private boolean enumOpened;
    /**
     * Passed to fillEnumVector by startEnum; the cursor methods later read each enumVector entry
     * as a Long template ID.
     */
    private String queryString = "SELECT template_ObjID FROM Alarm.T_ALARMTEMPLATE";

    // Tracer
    static Tracer tracer = null;
    String MODULE_NAME = "AlarmTemplateEnumeration";

    // Exceptions
    AMException atng = new AMException("Error while retrieving AlarmTemplate...");

    /**
     * Prepared on each startEnum; the value statement uses con_val and the other two use con.
     */
    PreparedStatement pstmt_getAlarmTemplateFromID, pstmt_getAlarmTemplateVariables, pstmt_getAlarmTemplateVariableValue;

    public AlarmTemplateEnumeration() {
        clearParameters();
    }

    private void clearParameters() {
        con = null;
        con_val = null;
        // A fresh empty vector and a zeroed size and index reset the cursor, so a restarted
        // enumeration begins at the first ID.
        enumVector = new Vector();
        enumVectorSize = 0;
        enumVectorIndex = 0;
        enumOpened = false;
        pstmt_getAlarmTemplateFromID = null;
        pstmt_getAlarmTemplateVariables = null;
        pstmt_getAlarmTemplateVariableValue = null;        
    }

    public void startEnum() throws AMException {
        try {
            // Both connections must exist before fillEnumVector and createStatements run, since
            // those calls use them.
            con = openQueryAccess();
            con_val = openQueryAccess();
            fillEnumVector(queryString);
            createStatements();
            // createStatements swallows SQLException, so a failed prepare leaves that statement
            // and all later ones null; the value statement is prepared last, so null here means
            // the sequence did not finish, and enumOpened stays false.
            if (pstmt_getAlarmTemplateVariableValue == null) {
                throw atng;
            }
        } catch (AMException afe) {
            throw afe;
        }
        enumOpened = true;
    }

    public void stopEnum() throws AMException {
        try {
            // Superclass cleanup runs first, then the statements and both connections are closed,
            // and clearParameters leaves enumOpened false.
            super.stopEnum();
            closeStatements();
            closeQueryAccess(con);
            closeQueryAccess(con_val);
            clearParameters();
        } catch (AMException afe) {
            System.out.println("Error stopping Query: " + afe);
            throw afe;
        }
    }

    private void closeStatements() {
        try { 
            pstmt_getAlarmTemplateFromID.close();
            pstmt_getAlarmTemplateVariables.close();
            pstmt_getAlarmTemplateVariableValue.close();
        } catch (SQLException sqe) {
            // Do nothing
        }
    }

    private void createStatements() {
        try {
            pstmt_getAlarmTemplateFromID = con.prepareStatement("SELECT template_ObjID, alarm_generator_type, alarm_category, alarm_type, state, severity FROM Alarm.T_ALARMTEMPLATE WHERE template_ObjID = ?");
            pstmt_getAlarmTemplateVariables = con.prepareStatement("SELECT * FROM Alarm.T_ALARMTEMPLATEVARIABLE WHERE template_ObjID = ?");
            pstmt_getAlarmTemplateVariableValue = con_val.prepareStatement("SELECT value FROM Alarm.T_ALARMTEMPLATEVARIABLEVALUE WHERE template_ObjID = ? AND var_name = ? AND type = ?");
        } catch (SQLException sqe) {
           System.err.println("SQLException: " + sqe.getMessage());
        }
    }
    
////////////////////////////////////////////////
//
//          DECLARE STANDARD HOOK METHODS
//
////////////////////////////////////////////////

    /**
     * Returns the tracer, creating it on first use.
     */
    Tracer getTracer() {
        if (tracer == null) {
            tracer = Tracer.getTracer(MODULE_NAME, MODULE_NAME, Tracer.BACKGROUND);
        }
        
        return tracer;
    }

    /**
     * Traces a message at DEBUG5 level.
     */
    public void printMessage(String message) {
        printMessage(message, Tracer.DEBUG5);
    }

    /**
     * Traces a message at the given level, or prints it to standard output if no tracer is available.
     */
    public void printMessage(String message, TraceLevel level) {
        Tracer tracer = getTracer();

        if (tracer != null) {
            tracer.out(level, message);
        } else {
            System.out.println("[" + MODULE_NAME + "] " + message);
        }
    }

////////////////////////////////////////////////
//
//          DECLARE DATABASE METHODS
//
////////////////////////////////////////////////

    public Vector getNext(long numenums) throws AMException {
        AlarmTemplate template = null;
        // numenums is cast to int for the initial capacity, so it must fit in a non-negative int
        // or the Vector constructor throws IllegalArgumentException.
        Vector elementsVector = new Vector((int)numenums);

        if (!enumOpened)
            throw nc;

        // Returns at most numenums templates and stops adding once the index reaches
        // enumVectorSize; for example, with 5 IDs and the index at 3, getNext(4) returns the
        // templates for entries 3 and 4, leaves the index at 5, and the last two passes do
        // nothing.
        for (int i = 0; i < numenums; i++) {
            if (enumVectorIndex < enumVectorSize) {
                try {
                    // An AMException propagates before the index advances, so the same entry is
                    // tried again on the next call.
                    template = this.getAlarmTemplateFromID(((java.lang.Long)enumVector.elementAt(enumVectorIndex)).longValue());
                } catch (AMException afe) {
                    throw afe;
                }
                elementsVector.addElement(template);
                enumVectorIndex++;
            }
            template = null;
        }
        return elementsVector;
    }

    public Vector getPrevious(long numenums) throws AMException {
        AlarmTemplate template = null;
        Vector elementsVector = new Vector((int)numenums);

        if (!enumOpened)
            throw nc;

        for (int i = 0; i < numenums; i++) {
            // Reads the entry just before the index and then moves back, so templates come out in
            // reverse order; for example, after getNext(2) from the start the index is 2, and
            // getPrevious(2) returns entries 1 then 0 and leaves the index at 0.
            if (enumVectorIndex > 0) {
                try {
                    template = this.getAlarmTemplateFromID(((java.lang.Long)enumVector.elementAt(enumVectorIndex-1)).longValue());
                } catch (AMException afe) {
                    throw afe;
                }
                elementsVector.addElement(template);
                enumVectorIndex--;
            }
            template = null;
        }
        return elementsVector;
    }

    public Vector getAll() throws AMException {
        if (!enumOpened) {
            throw nc;
        }

        // The ID count only sets the initial capacity; the rows come from a fresh query, so
        // templates added since startEnum appear here and the cursor is untouched.
        Vector enums = new Vector(enumVectorSize);

        try {
            Statement stmt = con.createStatement();

            // Columns are read by position 2 to 6, so this depends on the table's own column order
            // placing generator type, category, type, state and severity there.
            ResultSet rs = stmt.executeQuery("SELECT * FROM Alarm.T_AlarmTemplate");

            AlarmTemplate template;
            while (rs.next()) {
                template = new AlarmTemplate();
                template.alarm_generator_type = rs.getString(2);
                template.alarm_category = rs.getString(3);
                template.alarm_type = rs.getString(4);
                template.state = rs.getShort(5);
                template.severity = rs.getShort(6);
                enums.addElement(template);
            }

            rs.close(); 
            stmt.close();

            con.commit();
        } catch (SQLException sqe) {
            // Unlike the cursor methods, an SQLException is only traced and an empty Vector is
            // returned, so callers cannot tell a failure from an empty table.
            printMessage("Error retrieving Alarm Templates: " + sqe.getMessage());
            return new Vector();
        }

        return enums;
    }

    public String[] getAlarmTemplateGeneratorTypes() throws AMException {
        if (!enumOpened) {
            throw nc;
        }

        String[] genTypes;
        Vector enums = new Vector();

        try {
            Statement stmt = con.createStatement();

            // There is no ORDER BY here, so generator types come back in whatever order the
            // database returns, while the categories and types below are sorted.
            ResultSet rs = stmt.executeQuery("SELECT DISTINCT Alarm.T_AlarmTemplate.alarm_generator_type FROM Alarm.T_AlarmTemplate");

            while (rs.next()) {
                enums.addElement(rs.getString(1));
            }

            // The array is sized from the collected vector, so an empty table yields a zero-length
            // array, the same result as an SQL failure.
            genTypes = new String[enums.size()];
            enums.copyInto((Object[])genTypes);
            rs.close();
            stmt.close();

            con.commit();
        } catch (SQLException sqe) {
            printMessage("Error retrieving Template Generator Types: " + sqe.getMessage());
            return new String[0];
        }

        return genTypes;
    }

    public String[] getAlarmTemplateCategories() throws AMException {
        if (!enumOpened) {
            throw nc;
        }

        String[] cats;
        Vector enums = new Vector();

        try {
            Statement stmt = con.createStatement();

            ResultSet rs = stmt.executeQuery("SELECT DISTINCT Alarm.T_AlarmTemplate.alarm_category FROM Alarm.T_AlarmTemplate ORDER BY Alarm.T_AlarmTemplate.alarm_category");

            while (rs.next()) {
                enums.addElement(rs.getString(1));
            }

            cats = new String[enums.size()];
            enums.copyInto((Object[])cats);
            rs.close();
            stmt.close();

            con.commit();
        } catch (SQLException sqe) {
            printMessage("Error retrieving Template Categories: " + sqe.getMessage());
            return new String[0];
        }

        return cats;
    }

    public String[] getAlarmTemplateTypes() throws AMException {
        if (!enumOpened) {
            throw nc;
        }

        String[] genTypes;
        Vector enums = new Vector();

        try {
            Statement stmt = con.createStatement();

            ResultSet rs = stmt.executeQuery("SELECT DISTINCT Alarm.T_AlarmTemplate.alarm_type FROM Alarm.T_AlarmTemplate ORDER BY Alarm.T_AlarmTemplate.alarm_type");

            while (rs.next()) {
                enums.addElement(rs.getString(1));
            }

            genTypes = new String[enums.size()];
            enums.copyInto((Object[])genTypes);
            rs.close();
            stmt.close();

            con.commit();
        } catch (SQLException sqe) {
            printMessage("Error retrieving Template Types: " + sqe.getMessage());
            return new String[0];
        }

        return genTypes;
    }

    /* Private methods */
    private AlarmTemplate getAlarmTemplateFromID(long template_id) throws AMException {
        // Repeats the opened check because it depends on the prepared statements, even though
        // getNext and getPrevious have already checked.
        if (!enumOpened) {
            throw nc;
        }

        AlarmTemplate template = new AlarmTemplate();
        
        try {
            pstmt_getAlarmTemplateFromID.clearParameters();
            pstmt_getAlarmTemplateFromID.setLong(1, template_id);
            ResultSet rs = pstmt_getAlarmTemplateFromID.executeQuery();

            // A missing ID leaves the template with default fields instead of throwing; if several
            // rows matched, the last one read would win.
            while (rs.next()) {
                template.alarm_generator_type = rs.getString(2);
                template.alarm_category = rs.getString(3);
                template.alarm_type = (rs.getString(4));
                template.state = rs.getShort(5);
                template.severity = rs.getShort(6);
            }

            rs.close();

            printMessage("Template retrieved by AlarmTemplateEnumeration. ID = " + template_id);

            // Commits both connections to end any read transaction open on them.
            con.commit();
            con_val.commit();
                    
        } catch (SQLException sqe) {
            System.err.println("SQLException: " + sqe.getMessage());
            throw atng;
        }

        return template;
    }
}
