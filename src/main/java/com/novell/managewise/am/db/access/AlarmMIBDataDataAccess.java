package com.novell.managewise.am.db.access;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmMIBData;
import com.novell.managewise.am.base.AlarmVariable;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * AlarmMIBDataAccess provides mechanism of adding Alarm MIBData in the alarm
 * schema and also to retrieve, modify, delete MIB Data from the schema as and
 * when needed to create an Alarm instance using Trap data.
 * AlarmMIBDataAccess provides two distinct access to database using two
 * connections for Alarm Variable and Alarm Variable Value table.
 * 
 *
 * This class is passive until someone calls the <I>open</I> method.
 *
 */
public class AlarmMIBDataDataAccess extends DataAccess
{

	/**
     * Creates an instance of <CODE>AlarmMIBDataAccess</CODE>.
	 */
    public AlarmMIBDataDataAccess() {
		clearParameters();
	}


    /**
     * Starts accessing the database instance of AlarmMIBData.
	 * Open database connections and creates the PreparedStatements
	 * to be used in this instance.
     *
     * @exception AMException will be reported if database open fails.
	 * @see DataAccess#openDataAccess
	 */
	public void open() throws AMException {

        try {
            // The second connection serves the value table, which getVariables queries while the
            // variable result set on con is still open.
            con = openDataAccess();
            con_val = openDataAccess(); // for Value iteration
        } catch (AMException e) {
            throw e;
		}

		// A failure in createStatements leaves pstmt_delMIBData null, and the open is then undone.
		createStatements();
        if (pstmt_delMIBData == null) {
            try {
                closeDataAccess (con);
                closeDataAccess (con_val);
            } catch (AMException e) {
            }
            clearParameters();
            throw new AMException("Alarm MIB Data statements not prepared...");
        }
        dataAccessOpened = true;
	}


	/**
     * Closes the PreparedStatements and the database connections.
	 */
    public void close() throws AMException {
        // The flag is cleared first, so calls made after this point throw nc rather than use
        // statements that are being closed.
        dataAccessOpened = false;
        closeStatements();
        // Close errors are ignored so that clearParameters always runs.
        try {
            closeDataAccess (con);
            closeDataAccess (con_val);
        } catch (AMException e) {
		}
        clearParameters();
    }


    /**
     * This runs close when the object is collected. An AMException is dropped because finalize
     * declares no checked exceptions.
     */
    protected void finalize() {
        try {
            close();
        } catch (AMException e) {}
	}


	/* Close statements */
    private void closeStatements() {
        try {
            pstmt_addMIBData.close();
            pstmt_addMIBDataVariable.close();
            pstmt_addMIBDataVariableValue.close();
            pstmt_getMIBData.close();
            pstmt_getMIBDataVariables.close();
            pstmt_getMIBDataVariableValue.close();
            pstmt_modMIBData.close();
            pstmt_delMIBData.close();
		} catch (SQLException e) {
		}
	}


    /* clear all parameters */
    private void clearParameters() {
        con = null;
        con_val = null;
        pstmt_addMIBData = null;
        pstmt_addMIBDataVariable = null;
        pstmt_addMIBDataVariableValue = null;
        pstmt_getMIBData = null;
        pstmt_getMIBDataVariables = null;
        pstmt_getMIBDataVariableValue = null;
        pstmt_modMIBData = null;
        pstmt_delMIBData = null;
        dataAccessOpened = false;
    }


	/* Create precompiled statements for synchronous access */
    private void createStatements() {
		try {

            // These are positional VALUES, so the parameter order must follow the table's column
            // order: trapOID, generator type, category, type.
            pstmt_addMIBData = con.prepareStatement (
                "INSERT INTO Alarm.T_ALARMMIBDATA VALUES (?,?,?,?)");

            // There are eight columns: trapOID, var_type, var_flags, var_name, value type tag,
            // value text, auxValue type tag, auxValue text.
            pstmt_addMIBDataVariable = con.prepareStatement (
                "INSERT INTO Alarm.T_ALARMMIBDATAVARIABLE VALUES (?,?,?,?,?,?,?,?)");

            // There are four columns: trapOID, var_name, tag (10 for value, 11 for auxValue),
            // bytes.
            pstmt_addMIBDataVariableValue = con.prepareStatement (
                "INSERT INTO Alarm.T_ALARMMIBDATAVARIABLEVALUE VALUES (?,?,?,?)");

            pstmt_getMIBData = con.prepareStatement(
                "SELECT trapOID, " +
                "alarm_generator_type, " +
                "alarm_category, " +
                "alarm_type " +
                "FROM Alarm.T_ALARMMIBDATA " +
                "WHERE trapOID = ?");

			// get alarm variables into pstmt_getMIBDataVariables
            pstmt_getMIBDataVariables = con.prepareStatement(
                "SELECT * FROM Alarm.T_ALARMMIBDATAVARIABLE " +
                "WHERE trapOID = ?");

			// get alarm variable values for the above alarm variable
            pstmt_getMIBDataVariableValue = con_val.prepareStatement(
                "SELECT value FROM Alarm.T_ALARMMIBDATAVARIABLEVALUE " +
                "WHERE trapOID = ? AND var_name = ? AND type = ?");

            // Parameters 1 and 5 are both given data.trapOID by modifyMIBData, so the key itself
            // never changes through this statement.
            pstmt_modMIBData = con.prepareStatement(
                "UPDATE Alarm.T_ALARMMIBDATA " +
                "SET trapOID = ?, " +
                "alarm_generator_type = ?, " +
                "alarm_category = ?, " +
                "alarm_type = ? " +
                "WHERE trapOID = ?");

            // This removes only the T_ALARMMIBDATA row. No variable or value rows are deleted by
            // this statement.
            pstmt_delMIBData = con.prepareStatement(
                "DELETE FROM Alarm.T_ALARMMIBDATA " +
                "WHERE trapOID = ?");
		}
		catch (SQLException e)
		{
			System.err.println("SQLException: " + e.getMessage());
			pstmt_delMIBData = null;
		}
	}


	/**
	 * Returns the standard tracer to log traces for this class
	 *
	 * @return Tracer the standard tracer
	 */
	Tracer getTracer() {
		if (tracer == null)
			tracer = Tracer.getTracer(MODULE_NAME, MODULE_NAME, Tracer.BACKGROUND);
		return tracer;
	}


	/**
	 * Writes a message to the trace using the debug5 trace level
	 *
	 * @param msg String the message to trace
	 */
	public void printMessage(String msg) {
		printMessage(msg, Tracer.DEBUG5);
	}


	/**
	 * Writes a message to the trace using the specified trace level
	 *
	 * @param msg String the message to trace
	 * @param trace_level TraceLevel the level to trace the message
	 */
	public void printMessage(String msg, TraceLevel trace_level) {
		Tracer tracer = getTracer();
		if (tracer != null)
			tracer.out(trace_level, msg);
		else
			System.out.println("[" + MODULE_NAME + "] " + msg);
	}


	/**
	 * Adds the input MIBData information and associated variables
	 * to the schema.
	 * @param data Input AlarmMIBData information to add.
	 */
    public synchronized void addMIBData (AlarmMIBData data) throws AMException {

        if (!dataAccessOpened)
            throw nc;

		try
		{
            pstmt_addMIBData.clearParameters();

            pstmt_addMIBData.setString (1, data.trapOID); // Specific
            pstmt_addMIBData.setString (2, data.alarm_generator_type);
            pstmt_addMIBData.setString (3, data.alarm_category);
            pstmt_addMIBData.setString (4, data.alarm_type);

            // The header row, the variable rows and the byte rows all use statements prepared on
            // con. They therefore commit together below, or roll back together on an SQLException.
            pstmt_addMIBData.executeUpdate();

			// add associated variables in database
            addVariables (pstmt_addMIBDataVariable, pstmt_addMIBDataVariableValue, data.alarmVariables, data.trapOID);

            con.commit();

            printMessage("MIBData Archived by AlarmMIBDataDataAccess. ID = " + data.trapOID);
		}
		catch (SQLException e)
		{
			System.err.println("SQLException: " + e.getMessage());
            if (con != null) {
                try {
                    con.rollback();
					System.err.println("Transaction rolled back.");
				}
				catch (SQLException se)
				{
					System.err.println("SQLException: " + se.getMessage());
				}
			}
            // The same exception object is reused on every failure, and the SQL cause is only
            // printed.
            throw addException;
		}
	}


	/**
	 * Gets the MIBData information and associated variables from the schema.
	 * @param trapOID Input AlarmMIBData information Trap Object ID.
	 * @return data AlarmMIBData retrieved from the schema.
	 */
    public synchronized AlarmMIBData getMIBData (String trapOID) throws AMException {
		AlarmMIBData data;

        if (!dataAccessOpened)
            throw nc;

		try
		{
			data = new AlarmMIBData();
            pstmt_getMIBData.clearParameters();
            pstmt_getMIBData.setString (1, trapOID);

            ResultSet rs = pstmt_getMIBData.executeQuery();

            // If no row matches, the fields keep their defaults, but the variables for trapOID are
            // still read.
            while (rs.next())
            {
                data.trapOID = rs.getString (1);
                data.alarm_generator_type = rs.getString (2);
                data.alarm_category = rs.getString (3);
                data.alarm_type = rs.getString (4);
			}

            rs.close();

			// retrieve associated variables from database
			data.alarmVariables =
                getVariables (pstmt_getMIBDataVariables, pstmt_getMIBDataVariableValue, trapOID);

            printMessage("MIBData retrieved by AlarmMIBDataDataAccess. ID = " + trapOID);

            // Both connections are committed because the value lookups ran on con_val.
            con.commit();
            con_val.commit();
		}
		catch (SQLException e)
		{
			System.err.println("SQLException: " + e.getMessage());
            throw getException;
		}

		return data;
	}


	/**
	 * Modifies the input MIBData information in the schema.
	 * The input MIBData object has the fields as the ones to be modified.
	 * @param data Input AlarmMIBData information to be modified.
	 */
    public synchronized void modifyMIBData (AlarmMIBData data) throws AMException {

        if (!dataAccessOpened)
            throw nc;

		try
		{
            pstmt_modMIBData.clearParameters();
			// change to new values
            pstmt_modMIBData.setString (1, data.trapOID);
            pstmt_modMIBData.setString (2, data.alarm_generator_type);
            pstmt_modMIBData.setString (3, data.alarm_category);
            pstmt_modMIBData.setString (4, data.alarm_type);
			// old alarm table ID in where clause
            pstmt_modMIBData.setString (5, data.trapOID);

            // Matching no row updates 0 rows and raises no error.
            pstmt_modMIBData.executeUpdate();

			// Do NOT modify associated variables!

            con.commit();

            printMessage("MIBData Modified by AlarmMIBDataDataAccess. ID = " + data.trapOID);
		}
		catch (SQLException e)
		{
			System.err.println("SQLException: " + e.getMessage());
            if (con != null) {
                try {
                    con.rollback();
					System.err.println("Transaction rolled back.");
				}
				catch (SQLException se)
				{
					System.err.println("SQLException: " + se.getMessage());
				}
			}
            throw modifyException;
		}
	}


	/**
	 * Delete the MIBData information with the given Trap Object ID from the schema.
	 * @param trapOID Trap Object ID of the AlarmMIBData to be deleted.
	 */
    public synchronized void deleteMIBData (String trapOID) throws AMException {

        if (!dataAccessOpened)
            throw nc;

		try
		{
            pstmt_delMIBData.clearParameters();
            pstmt_delMIBData.setString (1, trapOID);

            // Deleting a trapOID that does not exist affects 0 rows and is not an error.
            pstmt_delMIBData.executeUpdate();

            con.commit();
            printMessage("MIBData Deleted by AlarmMIBDataDataAccess. ID = " + trapOID);
		}
		catch (SQLException e)
		{
			System.err.println("SQLException: " + e.getMessage());
            if (con != null) {
                try {
                    con.rollback();
					System.err.println("Transaction rolled back.");
				}
				catch (SQLException se)
				{
					System.err.println("SQLException: " + se.getMessage());
				}
			}
            throw deleteException;
		}
	}


	/* Add variables to the database */
    private void addVariables(final PreparedStatement pstmt_addMIBDataVariable,
                              final PreparedStatement pstmt_addMIBDataVariableValue, Vector vec, String trapOID)
        throws java.sql.SQLException
	{
		AlarmVariable var;
		Enumeration en;

		try
		{
			// An empty vector inserts no variable rows.
			en = vec.elements();
			while (en.hasMoreElements())
			{
				var = (AlarmVariable)en.nextElement();
                addVariable (pstmt_addMIBDataVariable, pstmt_addMIBDataVariableValue, var, trapOID);
			}
		}
		catch (SQLException e)
		{
			throw (e);
		}
	}


	/* Add variable to the database */
    private void addVariable(final PreparedStatement pstmt_addMIBDataVariable,
                             final PreparedStatement pstmt_addMIBDataVariableValue,
                             AlarmVariable var, String trapOID)
        throws java.sql.SQLException
	{
		short type;
        boolean value_has_bytes = false;
        boolean auxValue_has_bytes = false;

		try
		{
			// copy the required fields and insert always
            pstmt_addMIBDataVariable.clearParameters();
            pstmt_addMIBDataVariable.setString (1, trapOID);
            pstmt_addMIBDataVariable.setInt (2, var.var_type);
            pstmt_addMIBDataVariable.setShort (3, var.var_flags);
            pstmt_addMIBDataVariable.setString (4, var.var_name);

			// get value type as per standards defined; type 5 is a raw byte array
            type = IfaceUtils.getValueType (var.var_value);
            pstmt_addMIBDataVariable.setShort (5, type);
			// For type 5, the text column gets "" and the bytes go to the value table, tagged 10.
			// getVariables relies on the same tag to fetch them back.
			if (type == 5)
			{
                value_has_bytes = true;
                pstmt_addMIBDataVariable.setString (6, "");
			}
			else
			{
                pstmt_addMIBDataVariable.setString (6, var.var_value.toString());
			}

			// do the same check for auxValue
			type = IfaceUtils.getValueType (var.var_auxValue);
            pstmt_addMIBDataVariable.setShort (7, type);
			if (type == 5)
			{
                auxValue_has_bytes = true;
                pstmt_addMIBDataVariable.setString (8, "");
			}
			else
			{
                pstmt_addMIBDataVariable.setString (8, var.var_auxValue.toString());
			}

			// write to the database
            pstmt_addMIBDataVariable.executeUpdate();

			// Now check for byte array values and insert them into the other
			// schema table for variable values (type 10: value, type 11: auxValue).
            if (value_has_bytes == true)
                addByteArrayValue (pstmt_addMIBDataVariableValue, (short) 10, var, trapOID);

            if (auxValue_has_bytes == true)
                addByteArrayValue (pstmt_addMIBDataVariableValue, (short) 11, var, trapOID);
		}
		catch (SQLException e)
		{
			throw (e);
		}
	}


	/* Add byte array (if any) into value table */
    private void addByteArrayValue(final PreparedStatement pstmt_addMIBDataVariableValue,
                                   short type, AlarmVariable var, String trapOID)
        throws SQLException
	{

		try
		{
            pstmt_addMIBDataVariableValue.clearParameters();

            pstmt_addMIBDataVariableValue.setString (1, trapOID);
            pstmt_addMIBDataVariableValue.setString (2, var.var_name);
            pstmt_addMIBDataVariableValue.setShort (3, type);
			// Tag 10 selects var_value. Any other tag selects var_auxValue.
			if (type == 10)
			{
                pstmt_addMIBDataVariableValue.setBytes (4, (byte [])var.var_value);
			}
			else
			{
                pstmt_addMIBDataVariableValue.setBytes (4, (byte [])var.var_auxValue);
			}

			// write to the database
            pstmt_addMIBDataVariableValue.executeUpdate();
		}
		catch (SQLException e)
		{
			throw (e);
		}
	}


	/* Get variables from the database */
    private Vector getVariables(final PreparedStatement pstmt_getMIBDataVariables,
                                final PreparedStatement pstmt_getMIBDataVariableValue, String trapOID)
        throws SQLException
	{
		AlarmVariable var;
        boolean value_has_bytes = false;
        boolean auxValue_has_bytes = false;

		Vector vec = new Vector();

		try
		{
            pstmt_getMIBDataVariables.clearParameters();
            pstmt_getMIBDataVariables.setString (1, trapOID);

            ResultSet rs = pstmt_getMIBDataVariables.executeQuery();

            while (rs.next())
			{
				var = new AlarmVariable();

                // Column 1 is trapOID and is skipped. Columns 2 to 8 follow the insert order used
                // in addVariable.
                var.var_type = rs.getInt (2);
                var.var_flags = rs.getShort (3);
                var.var_name = rs.getString (4);

				// value type: 1 short, 2 int, 3 long, 4 string, 5 raw bytes
                switch (rs.getShort (5))
				{
                    case 1:
                        // Numeric types are parsed from the stored text. Non-numeric text throws
                        // NumberFormatException, which the SQLException handlers do not catch.
                        var.var_value = new Short (rs.getString (6));
						break;
                    case 2:
                        var.var_value = new Integer (rs.getString (6));
						break;
                    case 3:
                        var.var_value = new Long (rs.getString (6));
						break;
                    case 4:
                        var.var_value = rs.getString (6);
						break;
                    // The value stays unset until getByteArrayValue fills it below.
                    case 5:
                        value_has_bytes = true;
						break;
					// An unknown tag keeps the stored text as a String.
					default:
                        var.var_value = rs.getString (6);
						break;
				}

                switch (rs.getShort (7))
				{
                    case 1:
                        var.var_auxValue = new Short (rs.getString (8));
						break;
                    case 2:
                        var.var_auxValue = new Integer (rs.getString (8));
						break;
                    case 3:
                        var.var_auxValue = new Long (rs.getString (8));
						break;
                    case 4:
                        var.var_auxValue = rs.getString (8);
						break;
                    case 5:
                        auxValue_has_bytes = true;
						break;
					default:
                        var.var_auxValue = rs.getString (8);
						break;
				}

				// Now check if any byte array is stored and get it.
                if (value_has_bytes == true)
				{
                    // This query runs on con_val while rs on con is still being iterated.
                    getByteArrayValue (pstmt_getMIBDataVariableValue,
                        (short) 10,
						var,
                        trapOID /* id */);
					// The flag is reset so the next variable row does not repeat the byte lookup.
					value_has_bytes = false;
				}

                if (auxValue_has_bytes == true)
				{
                    getByteArrayValue (pstmt_getMIBDataVariableValue,
                        (short) 11,
						var,
                        trapOID /* id */);
					auxValue_has_bytes = false;
				}

				// Add to vector
				vec.addElement(var);
			}

            rs.close();
			return vec;
		}
		catch (SQLException e)
		{
			throw e;
		}
	}


	/* Get byte array values (if any) from value table */
    private void getByteArrayValue(final PreparedStatement pstmt_getMIBDataVariableValue, short type,
                                   AlarmVariable var, String trapOID)
        throws SQLException
	{
		try
		{
            pstmt_getMIBDataVariableValue.clearParameters();

            pstmt_getMIBDataVariableValue.setString (1, trapOID);
            pstmt_getMIBDataVariableValue.setString (2, var.var_name);
            pstmt_getMIBDataVariableValue.setShort (3, type);

            ResultSet rs = pstmt_getMIBDataVariableValue.executeQuery();

            // If no row is found, the value is left unset. If several rows are found, the last one
            // wins.
            while (rs.next())
			{
				if (type == 10)
                    var.var_value = rs.getBytes (1);
				else
                    var.var_auxValue = rs.getBytes (1);
			}

            rs.close();
			return;
		}
		catch (SQLException e)
		{
			throw (e);
		}
	}


	/** Tracer for this class */
	static Tracer	tracer = null;

	/** Module name needed for Tracer */
    String			MODULE_NAME = "AlarmMIBDataDataAccess";

	/** Exception to report error while adding Alarm MIB Data to the database */
	AMException addException = new AMException("Alarm MIB Data not added to the Database...");

	/** Exception to report error while getting Alarm MIB Data from the database */
	AMException getException = new AMException("Error while retrieving Alarm MIB Data...");

	/** Exception to report error while modifying Alarm MIB Data in the database */
	AMException modifyException = new AMException("Could not modify Alarm MIB Data...");

	/** Exception to report error while deleting Alarm MIB Data from the database */
	AMException deleteException = new AMException("Could not delete Alarm MIB Data...");

	/** Add PreparedStatement */
    PreparedStatement pstmt_addMIBData;

	/** Add Alarm variable PreparedStatement */
    PreparedStatement pstmt_addMIBDataVariable;

	/** Add Alarm variable value PreparedStatement */
    PreparedStatement pstmt_addMIBDataVariableValue;

	/** Get PreparedStatement */
    PreparedStatement pstmt_getMIBData;

	/** Get Alarm variable PreparedStatement */
    PreparedStatement pstmt_getMIBDataVariables;

	/** Get Alarm variable value PreparedStatement */
    PreparedStatement pstmt_getMIBDataVariableValue;

	/** Modify PreparedStatement */
    PreparedStatement pstmt_modMIBData;

	/** Delete PreparedStatement */
    PreparedStatement pstmt_delMIBData;

	/* Reference to database access */
    private Connection		con;

	/* Reference to database access */
    private Connection		con_val;

	/* Open indicator */
    private boolean dataAccessOpened;
}
