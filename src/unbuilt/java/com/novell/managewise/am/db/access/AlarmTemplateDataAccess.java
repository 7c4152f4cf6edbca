/*
 * Adds, reads, updates and deletes alarm templates identified by generator type, category and
 * type. open opens two connections and prepares eight statements: the variable-value lookup on
 * con_val, all others on con. Each public operation is synchronized, throws nc unless open
 * succeeded, binds parameters to a prepared statement and commits. The three write operations roll
 * back con on SQLException, and every operation then throws its own fixed AMException. close, also
 * reached from finalize, closes the statements and connections and resets every field.
 */
package com.novell.managewise.am.db.access;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmTemplate;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class AlarmTemplateDataAccess extends DataAccess {

    /**
     * con carries writes and most reads; con_val serves only pstmt_getTemplateVariableValue.
     */
    private Connection con;
    private Connection con_val;

    CallableStatement cstmt_addTemplate;
    PreparedStatement pstmt_addTemplateVariable;
    PreparedStatement pstmt_addTemplateVariableValue;
    PreparedStatement pstmt_getTemplate;
    PreparedStatement pstmt_getTemplateVariables;
    PreparedStatement pstmt_getTemplateVariableValue;
	PreparedStatement pstmt_modTemplate;
	PreparedStatement pstmt_delTemplate;

	/**
	 * True only after open fully succeeds; close and clearParameters reset it, and every public
	 * operation throws nc while it is false.
	 */
	private boolean dataAccessOpened;

	static Tracer tracer = null;
	String MODULE_NAME = "AlarmTemplateDataAccess";

    /**
     * One prebuilt exception per failure kind, thrown by addTemplate, getTemplate, modifyTemplate
     * and deleteTemplate in that order.
     */
    AMException atna =
		new AMException ("Alarm Template not added to the Database...");
    AMException atng =
		new AMException ("Error while retrieving Alarm Template...");
    AMException atnm =
		new AMException ("Could not modify Alarm Template...");
    AMException atnd =
		new AMException ("Could not delete Alarm Template...");

    public AlarmTemplateDataAccess () {
		clearParameters ();
    }

    /**
     * createStatements swallows SQLException, and pstmt_delTemplate is prepared last in one try
     * block, so a non-null value means every earlier prepare succeeded. On failure both
     * connections are closed and fields reset before throwing.
     */
    public void open () throws AMException {
        try {
            con = openDataAccess ();
            con_val = openDataAccess ();

        } catch (final AMException e) {
            throw e;
        }
		createStatements ();
		if (pstmt_delTemplate == null) {
			closeDataAccess (con);
			closeDataAccess (con_val);
			clearParameters ();
			throw new AMException ("Could not prepare Alarm Template statements...");
		}
		dataAccessOpened = true;
    }

    public void close () throws AMException {
		// Cleared first so concurrent callers fail with nc rather than use statements that are
		// being closed. AMExceptions from closing connections are ignored, so clearParameters
		// always runs.
		dataAccessOpened = false;
        closeStatements ();
        try {
            closeDataAccess (con);
            closeDataAccess (con_val);
        } catch (final AMException e) {
			;
        }
        clearParameters ();
    }

    /**
     * Runs close when the object is garbage-collected, ignoring any AMException it throws.
     */
    protected void finalize () {
        try {
            close ();
        } catch (final AMException e) {
			;
        }
    }

    private void closeStatements () {
        try {
            cstmt_addTemplate.close ();
            pstmt_addTemplateVariable.close ();
            pstmt_addTemplateVariableValue.close ();
            pstmt_getTemplate.close ();
			pstmt_getTemplateVariables.close ();
			pstmt_getTemplateVariableValue.close ();
			pstmt_modTemplate.close ();
			pstmt_delTemplate.close ();
        }
        catch (final SQLException e) {
        }
    }

    /**
     * Drops references without closing anything; callers close resources first.
     */
    private void clearParameters () {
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

    /**
     * pstmt_delTemplate must stay the last statement prepared, because open checks only that
     * field. The INSERT statements list no columns, so their 8 and 4 parameters are bound in table
     * column order.
     */
    private void createStatements () {
        try {
            String call = "{call Alarm.spAddAlarmTemplate(?,?,?,?,?,?)}";
            cstmt_addTemplate = con.prepareCall (call);

            String addTemplateVariable =
                "INSERT INTO Alarm.T_ALARMTEMPLATEVARIABLE " +
                "VALUES (?,?,?,?,?,?,?,?)";
            pstmt_addTemplateVariable = con.prepareStatement (addTemplateVariable);

            String addTemplateVariableValue =
                "INSERT INTO Alarm.T_ALARMTEMPLATEVARIABLEVALUE " +
                "VALUES (?,?,?,?)";
            pstmt_addTemplateVariableValue = con.prepareStatement (addTemplateVariableValue);

            String getTemplate =
				"SELECT template_ObjID, alarm_generator_type, " +
				"alarm_category, alarm_type, state, severity " +
				"FROM Alarm.T_ALARMTEMPLATE " +
				"WHERE alarm_generator_type = ? " +
				"AND alarm_category = ? " +
				"AND alarm_type = ?";
            pstmt_getTemplate = con.prepareStatement (getTemplate);

            String getTemplateVariables =
				"SELECT * " +
				"FROM Alarm.T_ALARMTEMPLATEVARIABLE " +
				"WHERE template_ObjID = ?";
            pstmt_getTemplateVariables = con.prepareStatement (getTemplateVariables);

            String getTemplateVariableValue =
				"SELECT value " +
				"FROM Alarm.T_ALARMTEMPLATEVARIABLEVALUE " +
				"WHERE template_ObjID = ? " +
				"AND var_name = ? " +
				"AND type = ?";
            pstmt_getTemplateVariableValue = con_val.prepareStatement (getTemplateVariableValue);

			String modTemplate =
				"UPDATE Alarm.T_ALARMTEMPLATE " +
				"SET alarm_generator_type = ?, alarm_category = ?, alarm_type = ?, state = ?, severity = ? " +
				"WHERE alarm_generator_type = ? " +
				"AND alarm_category = ? " +
				"AND alarm_type = ?";
			pstmt_modTemplate = con.prepareStatement (modTemplate);

			String delTemplate =
				"DELETE FROM Alarm.T_ALARMTEMPLATE " +
				"WHERE alarm_generator_type = ? " +
				"AND alarm_category = ? " +
				"AND alarm_type = ?";
			pstmt_delTemplate = con.prepareStatement (delTemplate);
		} catch (SQLException e) {
            System.err.println("SQLException: " + e.getMessage ());
        }
    }

    Tracer getTracer () {
		if (tracer == null) {
			tracer = Tracer.getTracer (MODULE_NAME, MODULE_NAME, Tracer.BACKGROUND);
		}
		return tracer;
    }

    public void printMessage (String s) {
		printMessage (s, Tracer.DEBUG5);
    }

    public void printMessage (String s, TraceLevel tl) {
		Tracer tracer = getTracer ();
		if (tracer != null) {
            tracer.out (tl, s);
		}
		else {
			System.out.println ("["+MODULE_NAME+"] "+s);
		}
    }

    /**
     * Parameter 1 is both bound as input and registered as a BIGINT output, and after
     * executeUpdate its output value becomes template_ID. The variables are added under that ID
     * through the same connection, so the single commit covers the template and its variables, and
     * a rollback undoes both.
     */
    public synchronized void addTemplate (AlarmTemplate at) throws AMException {

		if (!dataAccessOpened) {
			throw nc;
		}

        try {
            cstmt_addTemplate.clearParameters ();
            cstmt_addTemplate.setLong (1, 31);
            cstmt_addTemplate.setString (2, at.alarm_generator_type);
            cstmt_addTemplate.setString (3, at.alarm_category);
            cstmt_addTemplate.setString (4, at.alarm_type);
            cstmt_addTemplate.setShort (5, at.state);
            cstmt_addTemplate.setShort (6, at.severity);
            cstmt_addTemplate.registerOutParameter (1, Types.BIGINT);

            // add the Template to table Template
            cstmt_addTemplate.executeUpdate ();
            long template_ID = cstmt_addTemplate.getLong (1);

			addVariables (pstmt_addTemplateVariable, pstmt_addTemplateVariableValue, at.alarmVariables, template_ID);

            con.commit();
			printMessage ("Template Archived by AlarmTemplateDataAccess. ID = "+template_ID);
		} catch (SQLException e) {
            System.err.println ("SQLException: " + e.getMessage ());
            if (con != null) {
                try {
                    con.rollback ();
                    System.err.println ("Transaction rolled back.");
                } catch(SQLException e2) {
                    System.err.println ("SQLException: " + e2.getMessage ());
                }
            }
            throw atna;
        }
    }

    /**
     * template_ID starts at 0, so when no template matches, variables are queried for ID 0 and a
     * template with default fields is returned. If several rows match, the last row's values are
     * kept. Both connections are committed after reading.
     */
    public synchronized AlarmTemplate getTemplate (String alarm_generator_type, String alarm_category, String alarm_type) throws AMException {

		if (!dataAccessOpened) {
			throw nc;
		}

        AlarmTemplate template = new AlarmTemplate ();
		long template_ID=0;

		try {
            pstmt_getTemplate.clearParameters ();
            pstmt_getTemplate.setString (1, alarm_generator_type);
            pstmt_getTemplate.setString (2, alarm_category);
            pstmt_getTemplate.setString (3, alarm_type);

            ResultSet rs_template = pstmt_getTemplate.executeQuery ();
            while (rs_template.next ()) {
                template_ID = rs_template.getLong (1);
                template.alarm_generator_type = rs_template.getString (2);
                template.alarm_category = rs_template.getString (3);
                template.alarm_type = rs_template.getString (4);
                template.state = rs_template.getShort (5);
                template.severity = rs_template.getShort (6);
            }

 			rs_template.close ();
            template.alarmVariables = getVariables (pstmt_getTemplateVariables, pstmt_getTemplateVariableValue, template_ID);

            printMessage ("Template retrieved by AlarmTemplateDataAccess. ID = "+template_ID);

            con.commit ();
            con_val.commit ();
        } catch (SQLException e) {
            System.err.println ("SQLException: " + e.getMessage ());
            throw atng;
        }

        return template;
    }

    /**
     * The same three key fields are bound for SET and for WHERE, so the matched rows keep their
     * key and take the new state and severity. Only T_ALARMTEMPLATE is named in the statement, so
     * variables are left as they are.
     */
    public synchronized void modifyTemplate (AlarmTemplate at) throws AMException {
		final String s1 = "Template Modified by AlarmTemplateDataAccess.";
		if (!dataAccessOpened) {
			throw nc;
		}
		try {
			pstmt_modTemplate.clearParameters ();
			pstmt_modTemplate.setString (1, at.alarm_generator_type);
			pstmt_modTemplate.setString (2, at.alarm_category);
			pstmt_modTemplate.setString (3, at.alarm_type);
			pstmt_modTemplate.setShort (4, at.state);
			pstmt_modTemplate.setShort (5, at.severity);
			pstmt_modTemplate.setString (6, at.alarm_generator_type);
			pstmt_modTemplate.setString (7, at.alarm_category);
			pstmt_modTemplate.setString (8, at.alarm_type);

			pstmt_modTemplate.executeUpdate ();
			con.commit ();
			printMessage (s1);
		}
		catch (final SQLException e) {
			System.err.println ("SQLException: " + e.getMessage ());
			if (con != null) {
	            try {
   	             con.rollback ();
       	         System.err.println ("Transaction rolled back.");
           	    }
               	catch(final SQLException e2) {
                	System.err.println ("SQLException: " + e2.getMessage ());
		        }
   	    	}
			throw atnm;
		}
	}

    /**
     * The update count is not checked, so deleting a key with no matching row completes without
     * error. Only T_ALARMTEMPLATE is named in the statement.
     */
    public synchronized void deleteTemplate (String alarm_generator_type, String alarm_category, String alarm_type) throws AMException {
		final String s1 = "Template Deleted by AlarmTemplateDataAccess.";
		if (!dataAccessOpened) {
			throw nc;
		}
		try {
			pstmt_delTemplate.clearParameters ();
			pstmt_delTemplate.setString (1, alarm_generator_type);
			pstmt_delTemplate.setString (2, alarm_category);
			pstmt_delTemplate.setString (3, alarm_type);

			pstmt_delTemplate.executeUpdate ();
			con.commit ();
			printMessage (s1);
		}
		catch (final SQLException e) {
			System.err.println ("SQLException: " + e.getMessage ());
			if (con != null) {
	            try {
   	             con.rollback ();
       	         System.err.println ("Transaction rolled back.");
           	    }
               	catch(final SQLException e2) {
                	System.err.println ("SQLException: " + e2.getMessage ());
		        }
   	    	}
			throw atnd;
		}
	}
}
