/*
 * Stores, reads, updates and deletes alarm templates in the Alarm schema through JDBC statements
 * prepared once per instance. open must run first: it takes two connections from the inherited
 * openDataAccess, prepares every statement and sets the opened flag that each database method
 * checks before touching a statement. addTemplate, modifyTemplate and deleteTemplate run on con
 * and commit it, or roll it back on SQLException. getTemplate reads from con, hands getVariables a
 * value statement prepared on con_val, and then commits both connections. close closes the
 * statements and connections and resets every field, so open can be called again.
 */
package com.novell.managewise.am.db.access;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmData;
import com.novell.managewise.am.base.AlarmTemplate;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/* Data Access component for Alarm Templates */

public class AlarmTemplateDataAccess extends DataAccess {
    // Parameters
    private Connection con, con_val;
    CallableStatement cstmt_addTemplate;
    PreparedStatement pstmt_addTemplateVariable, pstmt_addTemplateVariableValue, pstmt_getTemplate, pstmt_getTemplateVariables,
                      pstmt_getTemplateVariableValue, pstmt_modTemplate, pstmt_delTemplate;
    /**
     * Set only after every statement has been prepared, and cleared by close and clearParameters;
     * each database method refuses to run while it is false.
     */
    private boolean dataAccessOpened;

    // Tracer
    static Tracer tracer = null;
    String MODULE_NAME = "AlarmTemplateDataAccess";

    // Exceptions
    AMException atna = new AMException("Alarm Template not added to the Database...");
    /**
     * Each database method logs the SQLException to standard error and then throws its own
     * pre-built instance, so callers learn which operation failed rather than the SQL cause.
     */
    AMException atng = new AMException("Error while retrieving Alarm Template...");
    AMException atnm = new AMException("Could not modify Alarm Template...");
    AMException atnd = new AMException("Could not delete Alarm Template...");
    
    /**
     * Starts with every connection and statement null and the flag false; nothing is usable until
     * open succeeds.
     */
    public AlarmTemplateDataAccess() {
        clearParameters();
    }

    public void open() throws AMException {
        try {
            // Two connections are needed because the variable-value statement is prepared on
            // con_val, while every other statement uses con.
            con = openDataAccess();
            con_val = openDataAccess();
        } catch (AMException afe) {
            throw afe;
        }
        // createStatements swallows SQLException, so a failed prepare leaves that statement and
        // all later ones null; pstmt_delTemplate is prepared last, so null here means the sequence
        // did not reach its end.
        createStatements();
        if (pstmt_delTemplate == null) {
            // Close errors are ignored so that the caller sees the prepare failure, and
            // clearParameters returns the fields to their initial state.
            try {
                closeDataAccess(con);
                closeDataAccess(con_val);
            } catch (AMException afe) {
            }
            clearParameters();
            throw new AMException("Could not prepare Alarm Template statements...");
        }
        dataAccessOpened = true;
    }

    public void close() throws AMException {
        // Cleared first so that database methods called afterwards throw at their opened check
        // instead of using statements that are being closed.
        dataAccessOpened = false;
        closeStatements();
        try {
            closeDataAccess(con);
            closeDataAccess(con_val);
        } catch (AMException afe) {
            // Do nothing
        }
        clearParameters();
    }

    /**
     * Calls close during finalization and drops any AMException it raises.
     */
    protected void finalize() {
        try {
            close(); 
        } catch (AMException afe) { 
            // Do nothing here
        }        
    }

    /**
     * All eight closes share one try block, and any SQLException is ignored.
     */
    private void closeStatements() {
        try { 
            cstmt_addTemplate.close();
            pstmt_addTemplateVariable.close();
            pstmt_addTemplateVariableValue.close();
            pstmt_getTemplate.close();
            pstmt_getTemplateVariables.close();
            pstmt_getTemplateVariableValue.close();
            pstmt_modTemplate.close();
            pstmt_delTemplate.close();
        } catch (SQLException sqe) {
            // Do nothing
        }
    }                                

    private void clearParameters() {
        con = null;
        con_val = null;
        cstmt_addTemplate = null;
        pstmt_addTemplateVariable = null;
        pstmt_addTemplateVariableValue = null;
        pstmt_getTemplate = null;
        pstmt_getTemplateVariables = null;
        pstmt_getTemplateVariableValue = null;
        pstmt_modTemplate = null;
        pstmt_delTemplate = null;

        dataAccessOpened = false;
    }

    private void createStatements() {
        try {
            // The call's first parameter is both input and output: addTemplate sets a value in it,
            // registers it as output, and reads the generated template ID back from the same slot.
            cstmt_addTemplate = con.prepareCall("{call Alarm.spAddAlarmTemplate(?,?,?,?,?,?)}");
            pstmt_addTemplateVariable = con.prepareStatement("INSERT INTO Alarm.T_ALARMTEMPLATEVARIABLE VALUES (?,?,?,?,?,?,?,?)");
            pstmt_addTemplateVariableValue = con.prepareStatement("INSERT INTO Alarm.T_ALARMTEMPLATEVARIABLEVALUE VALUES (?,?,?,?)");
            // Templates are found by the triple of generator type, category and type; the same
            // three columns key the update and delete below.
            pstmt_getTemplate = con.prepareStatement("SELECT template_ObjID, alarm_generator_type, alarm_category, alarm_type, state, severity FROM Alarm.T_ALARMTEMPLATE WHERE alarm_generator_type = ? AND alarm_category = ? AND alarm_type = ?");
            pstmt_getTemplateVariables = con.prepareStatement("SELECT * FROM Alarm.T_ALARMTEMPLATEVARIABLE WHERE template_ObjID = ?");
            pstmt_getTemplateVariableValue = con_val.prepareStatement("SELECT value FROM Alarm.T_ALARMTEMPLATEVARIABLEVALUE WHERE template_ObjID = ? AND var_name = ? AND type = ?");
            // The three key columns appear in both SET and WHERE, and modifyTemplate fills both
            // with the same values.
            pstmt_modTemplate = con.prepareStatement("UPDATE Alarm.T_ALARMTEMPLATE SET alarm_generator_type = ?, alarm_category = ?, alarm_type = ?, state = ?, severity = ? WHERE alarm_generator_type = ? AND alarm_category = ? AND alarm_type = ?");
            pstmt_delTemplate = con.prepareStatement("DELETE FROM Alarm.T_ALARMTEMPLATE WHERE alarm_generator_type = ? AND alarm_category = ? AND alarm_type = ?");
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
        // The tracer is static, so the first instance to ask for it creates it and every instance
        // of this class then shares it.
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

        // Falls back to standard output, prefixed with the module name, when Tracer.getTracer
        // returned null.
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

    public synchronized void addTemplate(AlarmTemplate template) throws AMException {
        // The database methods are synchronized because all calls on one instance share the same
        // prepared statements and their parameter slots.
        if (!dataAccessOpened) {
            throw nc;
        }
        long template_id;

        try {
            cstmt_addTemplate.clearParameters();
            // Parameter 1 gets an input value before it is registered as output below; after
            // executeUpdate, getLong(1) returns the new template's ID.
            cstmt_addTemplate.setLong(1, 31L);
            cstmt_addTemplate.setString(2, template.alarm_generator_type);
            cstmt_addTemplate.setString(3, template.alarm_category);
            cstmt_addTemplate.setString(4, template.alarm_type);
            cstmt_addTemplate.setShort(5, template.state);
            cstmt_addTemplate.setShort(6, template.severity);

            cstmt_addTemplate.registerOutParameter(1, Types.BIGINT);
            cstmt_addTemplate.executeUpdate();
            template_id = cstmt_addTemplate.getLong(1);
        
            // The variable statements are prepared on con, so the single commit below covers the
            // template row and whatever addVariables writes under the returned template ID.
            addVariables(pstmt_addTemplateVariable, pstmt_addTemplateVariableValue, template.alarmVariables, template_id);

            con.commit();
            printMessage("Template Archived by AlarmTemplateDataAccess. ID = " + template_id);
            
        } catch (SQLException sqe) {
           System.err.println("SQLException: " + sqe.getMessage());
           // An SQLException from the call, the variable inserts or the commit rolls back con; the
           // caller then gets atna whether or not the rollback worked.
           if (con != null) {
               try {
                   con.rollback();
                   System.err.println("Transaction rolled back.");
               } catch (SQLException sqe1) {
                   System.err.println("SQLException: " + sqe1.getMessage());
               }
           }
           throw atna;
        }
    }

    public synchronized AlarmTemplate getTemplate(String alarm_generator_type, String alarm_category, String alarm_type) throws AMException {
        if (!dataAccessOpened) {
            throw nc;
        }
        
        // declare variables
        AlarmTemplate template = new AlarmTemplate();
        // Stays 0 if no row matches; the template is then returned with default field values, and
        // its variables are looked up for ID 0.
        long template_id = 0;

        try {
            pstmt_getTemplate.clearParameters();
            pstmt_getTemplate.setString(1, alarm_generator_type);
            pstmt_getTemplate.setString(2, alarm_category);
            pstmt_getTemplate.setString(3, alarm_type);
            ResultSet rs = pstmt_getTemplate.executeQuery();
        
            // If several rows match the triple, each one overwrites the template and the last row
            // read wins; for example, rows with IDs 4 and 9 read in that order leave template_id
            // at 9.
            while (rs.next()) {
                template_id = rs.getLong(1); // used to load the variables
                template.alarm_generator_type = rs.getString(2);
                template.alarm_category = rs.getString(3);
                template.alarm_type = rs.getString(4);
                template.state = rs.getShort(5);
                template.severity = rs.getShort(6);
            }

            rs.close();

            // Get variables
            template.alarmVariables = getVariables(pstmt_getTemplateVariables, pstmt_getTemplateVariableValue, template_id);

            printMessage("Template retrieved by AlarmTemplateDataAccess. ID = " + template_id);

            // Both connections are committed to end their read transactions, because the value
            // statement handed to getVariables runs on con_val.
            con.commit();
            con_val.commit();
        } catch (SQLException sqe) {
            // No rollback is done, since nothing was written; the SQLException is logged and
            // replaced by atng.
            System.err.println("SQLException: " + sqe.getMessage());
            throw atng;
        }

        return template;
    }

    public synchronized void modifyTemplate(AlarmTemplate aTemplate) throws AMException {
        if (!dataAccessOpened) {
            throw nc;
        }

        try {
            // Key columns from the same template fill both SET and WHERE, so only state and
            // severity can change on the matching row; for example, a template whose severity is
            // now 3 rewrites that row's severity and leaves its key as it was.
            pstmt_modTemplate.clearParameters();

            pstmt_modTemplate.setString(1, aTemplate.alarm_generator_type);
            pstmt_modTemplate.setString(2, aTemplate.alarm_category);
            pstmt_modTemplate.setString(3, aTemplate.alarm_type);
            pstmt_modTemplate.setShort(4, aTemplate.state);
            pstmt_modTemplate.setShort(5, aTemplate.severity);
            pstmt_modTemplate.setString(6, aTemplate.alarm_generator_type);
            pstmt_modTemplate.setString(7, aTemplate.alarm_category);
            pstmt_modTemplate.setString(8, aTemplate.alarm_type);

            // The row count is not checked, so a template with no matching row commits with no
            // change and no error.
            pstmt_modTemplate.executeUpdate();

            con.commit();
            printMessage("Template Modified by AlarmTemplateDataAccess.");
        } catch (SQLException sqe) {
            System.err.println("SQLException: " + sqe.getMessage());
            if (con != null) {
                try {
                    con.rollback();
                    System.err.println("Transaction rolled back.");
                } catch (SQLException sqe1) {
                    System.err.println("SQLException: " + sqe1.getMessage());
                }
            }
            throw atnm;
        }
    }

    public synchronized void deleteTemplate(String alarm_generator_type, String alarm_category, String alarm_type) throws AMException {
        if (!dataAccessOpened) {
            throw nc;
        }

        try {
            pstmt_delTemplate.clearParameters();
            pstmt_delTemplate.setString(1, alarm_generator_type);
            pstmt_delTemplate.setString(2, alarm_category);
            pstmt_delTemplate.setString(3, alarm_type);

            // Only T_ALARMTEMPLATE is named, so this statement removes no rows from the variable
            // tables; a triple that matches nothing commits without error.
            pstmt_delTemplate.executeUpdate();
            con.commit();
            printMessage("Template Deleted by AlarmTemplateDataAccess.");
        } catch (SQLException sqe) {
            System.err.println("SQLException: " + sqe.getMessage());
            if (con != null) {
                try {
                    con.rollback();
                    System.err.println("Transaction rolled back.");
                } catch (SQLException sqe1) {
                    System.err.println("SQLException: " + sqe1.getMessage());
                }
            }
            throw atnd;
        }
    }
}
