package com.novell.managewise.am.test;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmVariable;
import com.novell.managewise.am.db.access.AMDBAccess;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Calls the stored procedure over JDBC and prints the highest severity recorded for one affected
 * object ID.
 */
public class GetMaxSeverity
{
	public static void main(String[] args)
	{
		Connection theConnection = null;
		// The affected object ID is required as the first argument.
		String affectedObjectID = args[0];
		AlarmVariable retVar = null;
		AMException ame = new AMException("Not connected to Database...");

		try
		{
			// The first call makes sure that the DB is connected

			theConnection = AMDBAccess.openDB();
		}
		catch(Exception e)
		{
			// Can't do much here..
			System.out.println("Not Connected to Database.");
		}

		// Parameter 1 in the call string is the procedure's return value, read back as a SMALLINT;
		// parameter 2 takes the ID. Switching autocommit back to true commits the pending
		// transaction.
		try
		{
			// Set autocommit to false to create a transaction
			theConnection.setAutoCommit(false);
			
			// This call should complete this transaction
			CallableStatement cstmt = theConnection.prepareCall
								("{? = call Alarm.spGetMaxSeverityForAffectedObjectID(?)}");

			// Set the procedure parameters
			cstmt.setString(2, affectedObjectID);

			// Register the OUT variable
			cstmt.registerOutParameter(1, java.sql.Types.SMALLINT);

			// Execute the call
			cstmt.executeUpdate();

			// Get the max severity
			short returnStatus = cstmt.getShort(1);

			System.out.println("Max serverity for affected_object_ID = " + 
									affectedObjectID + " is " + returnStatus);

			// commit the transaction
			theConnection.setAutoCommit(true);

		}
		catch (SQLException e)
			{
				System.err.println("SQLException: " + e.getMessage());
			}
		
	}
}
