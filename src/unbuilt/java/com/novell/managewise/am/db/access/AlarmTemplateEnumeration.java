/*
 * Lists alarm templates from the Alarm.T_ALARMTEMPLATE table through a two-way cursor, and also
 * answers whole-table and distinct-value queries. startEnum must run first. It opens two
 * connections (con and con_val), hands the ID query to fillEnumVector, and prepares the
 * statements. getNext and getPrevious move enumVectorIndex over the Long IDs in enumVector and
 * load each template by ID with the prepared statement. getAll and the three distinct-value
 * methods run their own statements on con. stopEnum closes everything and resets the fields, so
 * the instance can be started again.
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

public class AlarmTemplateEnumeration extends QueryAccess
{

	/**
	 * Selects only the IDs; the full template rows are loaded one at a time when the cursor
	 * reaches them.
	 */
	private String queryString = "SELECT template_ObjID " + "FROM Alarm.T_ALARMTEMPLATE";

	/**
	 * Becomes true only after startEnum completes, and every reader checks it and throws nc while
	 * it is false.
	 */
	private boolean enumOpened;

	static Tracer tracer = null;
	String MODULE_NAME = "AlarmTemplateEnumeration";
	/**
	 * One shared instance, thrown by getAlarmTemplateFromID whenever its query raises
	 * SQLException.
	 */
	AMException atng = new AMException("Error while retrieving AlarmTemplate...");

	PreparedStatement pstmt_getAlarmTemplateFromID;
	PreparedStatement pstmt_getAlarmTemplateVariables;
	/**
	 * Unlike the other two statements, this one is prepared on con_val.
	 */
	PreparedStatement pstmt_getAlarmTemplateVariableValue;

	public AlarmTemplateEnumeration()
	{
		clearParameters();
	}

	/**
	 * Returns the cursor to an empty, closed state; the constructor and stopEnum both call it,
	 * which is what makes a later startEnum start clean.
	 */
	private void clearParameters()
	{
		con = null;
		con_val = null;
		enumVector = new Vector();
		enumVectorSize = 0;
		enumVectorIndex = 0;
		enumOpened = false;

		pstmt_getAlarmTemplateFromID = null;
		pstmt_getAlarmTemplateVariables = null;
		pstmt_getAlarmTemplateVariableValue = null;
	}

	public void startEnum() throws AMException
	{
		try
		{
			con = openQueryAccess();
			con_val = openQueryAccess();
			fillEnumVector(queryString);
			createStatements();
			// createStatements swallows SQLException and only nulls this first statement, so this
			// check is how a failed prepare reaches the caller.
			if (pstmt_getAlarmTemplateFromID == null) throw new AMException("Error preparing AlarmTemplate statements");
		}
		catch (AMException mge)
		{
			throw mge;
		}

		enumOpened = true;
	}

	public void stopEnum() throws AMException
	{
		try
		{
			// Order is superclass cleanup, then statements, then both connections, then the field
			// reset.
			super.stopEnum();
			closeStatements();
			closeQueryAccess(con);
			closeQueryAccess(con_val);
			clearParameters();
		}
		catch (AMException mge)
		{
			System.out.println("Error stopping Query: " + mge);
			throw mge;
		}
	}

	private void closeStatements()
	{
		try
		{
			pstmt_getAlarmTemplateFromID.close();
			pstmt_getAlarmTemplateVariables.close();
			pstmt_getAlarmTemplateVariableValue.close();
		}
		catch (SQLException e)
		{
		}
	}

	private void createStatements()
	{
		try
		{
			// Column positions 1 to 6 here are the ones getAlarmTemplateFromID reads by index.
			pstmt_getAlarmTemplateFromID = con.prepareStatement("SELECT template_ObjID, " + "alarm_generator_type, " + "alarm_category, " + "alarm_type, "
							+ "state, " + "severity " + "FROM Alarm.T_ALARMTEMPLATE " + "WHERE template_ObjID = ?");

			pstmt_getAlarmTemplateVariables = con.prepareStatement(
							"SELECT * FROM Alarm.T_ALARMTEMPLATEVARIABLE WHERE template_ObjID = ?");

			pstmt_getAlarmTemplateVariableValue = con_val.prepareStatement(
							"SELECT value FROM Alarm.T_ALARMTEMPLATEVARIABLEVALUE WHERE "
											+ "template_ObjID = ? AND var_name = ? AND type = ?");
		}
		catch (SQLException ex)
		{
			System.err.println("SQLException: " + ex.getMessage());
			pstmt_getAlarmTemplateFromID = null;
		}

	}

	Tracer getTracer()
	{
		// Created lazily and held in a static field, so all instances share one tracer.
		if (tracer == null)
		{
			tracer = Tracer.getTracer(MODULE_NAME, MODULE_NAME, Tracer.BACKGROUND);
		}

		return tracer;
	}

	public void printMessage(String m)
	{
		printMessage(m, Tracer.DEBUG5);
	}

	public void printMessage(String m, TraceLevel level)
	{
		Tracer t = getTracer();
		if (t != null)
		{
			t.out(level, m);
		}
		else
		{
			System.out.println("[" + MODULE_NAME + "] " + m);
		}
	}

	/**
	 * Walks forward from the cursor and returns at most numToGet templates; e.g. with 5 IDs and
	 * the index at 3, asking for 4 returns the templates at 3 and 4, leaves the index at 5, and
	 * the last two iterations do nothing.
	 */
	public Vector getNext(long numToGet) throws AMException
	{
		AlarmTemplate template = null;
		int vectorIndex;
		Vector temporaryVector;
		temporaryVector = new Vector((int) numToGet);

		if (!enumOpened) throw nc;

		for (int i = 0; i < numToGet; i++)
		{

			if (enumVectorIndex < enumVectorSize)
			{
				vectorIndex = enumVectorIndex;
				try
				{
					template = getAlarmTemplateFromID(((Long) enumVector.elementAt(vectorIndex)).longValue());
				}
				catch (AMException atng)
				{
					throw atng;
				}
				temporaryVector.addElement(template);

				enumVectorIndex++;
			}

			template = null;

		}
		return temporaryVector;
	}

	public Vector getPrevious(long numToGet) throws AMException
	{
		AlarmTemplate template = null;
		int vectorIndex;
		Vector temporaryVector;
		temporaryVector = new Vector((int) numToGet);

		if (!enumOpened) throw nc;

		for (int i = 0; i < numToGet; i++)
		{

			// Each step reads the element just before the cursor and then moves back; e.g. with
			// the index at 2, asking for 3 returns elements 1 then 0 and leaves the index at 0, so
			// a call right after getNext returns the last template again.
			if (enumVectorIndex > 0)
			{
				vectorIndex = enumVectorIndex - 1;
				try
				{
					template = getAlarmTemplateFromID(((Long) enumVector.elementAt(vectorIndex)).longValue());
				}
				catch (AMException mge)
				{
					throw mge;
				}
				temporaryVector.addElement(template);

				enumVectorIndex--;
			}

			template = null;

		}
		return temporaryVector;
	}

	public Vector getAll() throws AMException
	{
		AlarmData template = null;
		ResultSet s_rs;
		Statement s_stmt;

		if (!enumOpened) throw nc;

		// Ignores the cursor and reads the whole table in one query, reading columns 2 to 6 by
		// position.
		Vector temporaryVector = new Vector(enumVectorSize);
		try
		{
			s_stmt = con.createStatement();
			s_rs = s_stmt.executeQuery("SELECT * FROM Alarm.T_AlarmTemplate");

			while (s_rs.next())
			{
				template = new AlarmTemplate();

				template.alarm_generator_type = s_rs.getString(2);
				template.alarm_category = s_rs.getString(3);
				template.alarm_type = s_rs.getString(4);
				template.state = s_rs.getShort(5);
				template.severity = s_rs.getShort(6);
				temporaryVector.addElement(template);
			}

			s_rs.close();
			s_stmt.close();
			con.commit();
		}
		catch (SQLException ex)
		{
			printMessage("Error retrieving Alarm Templates: " + ex.getMessage());
			// An SQL failure gives an empty vector rather than an exception, so callers cannot
			// tell it from an empty table.
			return new Vector();
		}

		return temporaryVector;
	}

	public String[] getAlarmTemplateGeneratorTypes() throws AMException
	{

		String s;
		Statement s_stmt;
		ResultSet s_rs;
		Vector tempTypes;

		if (!enumOpened) throw nc;

		tempTypes = new Vector();
		try
		{
			s_stmt = con.createStatement();
			// Unlike categories and types, this list has no ORDER BY, so its order is whatever the
			// database returns.
			s_rs = s_stmt.executeQuery("SELECT DISTINCT Alarm.T_AlarmTemplate.alarm_generator_type FROM " + "Alarm.T_AlarmTemplate");
			while (s_rs.next())
			{
				s = s_rs.getString(1);
				tempTypes.addElement(s);
			}

			// The array is sized to the rows read, so an empty table gives a zero-length array.
			String[] types = new String[tempTypes.size()];
			tempTypes.copyInto(types);
			s_rs.close();
			s_stmt.close();
			con.commit();

			return types;
		}
		catch (SQLException ex)
		{
			printMessage("Error retrieving Template Generator Types: " + ex.getMessage());
			return new String[] {};
		}
	}

	public String[] getAlarmTemplateCategories() throws AMException
	{

		String s;
		Statement s_stmt;
		ResultSet s_rs;
		Vector tempTypes;

		if (!enumOpened) throw nc;

		tempTypes = new Vector();

		try
		{
			s_stmt = con.createStatement();
			s_rs = s_stmt
							.executeQuery("SELECT DISTINCT Alarm.T_AlarmTemplate.alarm_category FROM " + "Alarm.T_AlarmTemplate ORDER BY Alarm.T_AlarmTemplate.alarm_category");
			while (s_rs.next())
			{
				s = s_rs.getString(1);
				tempTypes.addElement(s);
			}

			String[] types = new String[tempTypes.size()];
			tempTypes.copyInto(types);
			s_rs.close();
			s_stmt.close();
			con.commit();

			return types;
		}
		catch (SQLException ex)
		{
			printMessage("Error retrieving Template Categories: " + ex.getMessage());
			return new String[] {};
		}
	}

	public String[] getAlarmTemplateTypes() throws AMException
	{

		String s;
		Statement s_stmt;
		ResultSet s_rs;
		Vector tempTypes;

		if (!enumOpened) throw nc;

		tempTypes = new Vector();

		try
		{
			s_stmt = con.createStatement();
			s_rs = s_stmt
							.executeQuery("SELECT DISTINCT Alarm.T_AlarmTemplate.alarm_type FROM " + "Alarm.T_AlarmTemplate ORDER BY Alarm.T_AlarmTemplate.alarm_type");
			while (s_rs.next())
			{
				s = s_rs.getString(1);
				tempTypes.addElement(s);
			}

			String[] types = new String[tempTypes.size()];
			tempTypes.copyInto(types);
			s_rs.close();
			s_stmt.close();
			con.commit();

			return types;
		}
		catch (SQLException ex)
		{
			printMessage("Error retrieving Template Types: " + ex.getMessage());
			return new String[] {};
		}
	}

	// =========================================================================
	// Private
	// =========================================================================

	// ************************************************************************
	// Retrieve Data Into Objects
	// ************************************************************************

	private AlarmTemplate getAlarmTemplateFromID(long ID) throws AMException
	{
		ResultSet srs;
		AlarmTemplate template = null;

		if (!enumOpened) throw nc;

		template = new AlarmTemplate();

		try
		{
			pstmt_getAlarmTemplateFromID.clearParameters();
			pstmt_getAlarmTemplateFromID.setLong(1, ID);

			srs = pstmt_getAlarmTemplateFromID.executeQuery();

			// An ID with no row yields a template with default field values; if several rows
			// match, the last one wins.
			while (srs.next())
			{
				template.alarm_generator_type = srs.getString(2);
				template.alarm_category = srs.getString(3);
				template.alarm_type = srs.getString(4);
				template.state = srs.getShort(5);
				template.severity = srs.getShort(6);
			}

			srs.close();

			printMessage("Template retrieved by AlarmTemplateEnumeration. ID = " + ID);

			// Both connections are committed after each single read, ending any open transaction
			// on each.
			con.commit();
			con_val.commit();

			return template;
		}
		catch (SQLException ex)
		{
			System.err.println("SQLException: " + ex.getMessage());
			throw atng;
		}
	}

}
