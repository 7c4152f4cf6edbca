package com.novell.managewise.am.db.access;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmData;
import com.novell.managewise.am.base.AlarmFilter;
import com.novell.managewise.am.base.AlarmSortProperties;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class AlarmQueryAccess extends QueryAccess {
	
	private boolean bFilter;
	private boolean bSortProperties;
	private boolean bQueryStarted;
	
	private String sqlString;
	private AlarmFilter qFilter;
	private AlarmSortProperties qSortProperties;
	
	private boolean enumOpened;
	private String queryString = "SELECT alarm_ObjID FROM Alarm.T_ALARM";
	
	// Used for Diagnostic tracing
	static Tracer tracer = null;
	String MODULE_NAME = "AlarmQueryAccess";
	
	private AMException retrieveException = new AMException("Error while retrieving Alarm...");
	private AMException queryException = new AMException("Alarm Query Error.");
	private AMException notStartedException = new AMException("Query not started.");
	
	PreparedStatement pstmt_getAlarm;
	PreparedStatement pstmt_getAlarmVariables;
	PreparedStatement pstmt_getAlarmVariableValue;

	/**
	 * constructor
	 */
	public AlarmQueryAccess() {
		clearParameters();
	}
	
	//clear the data members
	private void clearParameters() {
		bFilter = false;
		bSortProperties = false;
		bQueryStarted = false;
		
		sqlString = null;		//Query String
		qFilter = null;			//Filter
		qSortProperties = null;	//Sort properties
		
		con = null;				//Database Connection
		con_val = null;			//Connection used to retrieve values for variables
		
		enumVector = new Vector();	//Vector to hold the list of Alarm ID's
		enumVectorSize = 0;			//Size of the vector
		enumVectorIndex = 0;		//Enumerator current position within the vector
		enumOpened = false;			//Flag indicating whether the enumerator has been opened  
		
		//Prepared statements
		pstmt_getAlarm = null;	//Statement used to retrieve an Alarm object
		pstmt_getAlarmVariables = null;		//Statement used to retrieve list of Alarm variables
		pstmt_getAlarmVariableValue = null; //Statement used to retrieve the value for an Alarm variable
	}

	/**
	 * obtains a connection(s) and then creates statements 
	 */
	public void start()  throws AMException {
		try {
			con = openQueryAccess();
			con_val = openQueryAccess();
			createStatements();
			if (pstmt_getAlarm == null || pstmt_getAlarmVariables == null || pstmt_getAlarmVariableValue == null) {
				throw queryException;
			}
		} catch (AMException anAMException) {
			throw anAMException;
		}
		
		enumOpened = true;
	}
	
	/**
	 * Closes the database statements (prepared statements)
	 */
	private void closeStatements() {
		try {
			pstmt_getAlarm.close();
			pstmt_getAlarmVariables.close();
			pstmt_getAlarmVariableValue.close();
		} catch (SQLException sqle) {
			// errors while closing are ignored
		}
	}
	
	/**
	 * Creates the prepared database statements 
	 */
	private void createStatements() {
		try {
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
                                                  "active_state_time, "	+
                                                  "active_state_time_zone, " +
                                                  "owner, " +
                                                  "summary " + 
                                                  "FROM " +
                                                  "Alarm.T_ALARM " +
                                                  "WHERE " +
                                                  "alarm_ObjID = ?");
 
            pstmt_getAlarmVariables = con.prepareStatement("SELECT * FROM Alarm.T_ALARMVARIABLE WHERE alarm_ObjID = ?");
             
            pstmt_getAlarmVariableValue = con_val.prepareStatement("SELECT value FROM Alarm.T_ALARMVARIABLEVALUE WHERE alarm_ObjID = ? AND var_name = ? AND type = ?");
		} catch (SQLException sqle) {
			System.err.println("SQLException: "+sqle.getMessage());
		}		
	}

	/**
	 * Returns the tracer for module AlarmQueryAccess
	 * @return Tracer
	 */
	Tracer getTracer() {
		if (tracer == null) {
			tracer = Tracer.getTracer(MODULE_NAME, MODULE_NAME, Tracer.BACKGROUND);
		}
		return tracer;
	}
	
	/**
	 * Trace method using the default level 
	 * @param msg String, message to be traced
	 */
	public void printMessage(String msg) {
		printMessage(msg,Tracer.DEBUG5);
	}
	
	/**
	 * Trace method 
	 * @param msg String, message to be traced
	 * @param level TraceLevel, level at which the message should be traced
	 */
	public void printMessage(String msg, TraceLevel level) {
		Tracer tMgr = getTracer();

		if ( tMgr != null ) {
			//calls the tracer method
			tMgr.out(level, msg);
		} else {
			System.out.println("["+MODULE_NAME+"] "+msg);
		}
	}

	/**
	 * Sets the filter for this query
	 * @param AlarmFilter af, AlarmFilter object with the filter
	 * @throws AMException
	 */
	public void setFilter(AlarmFilter af) throws AMException {
		if (af != null) {
			this.qFilter = af;
			bFilter = true;
		}
	}

	/**
	 * Sets the sort properties for this query
	 * @param AlarmSortProperties asp, AlarmSortProperties object with the sort properties
	 * @throws AMException
	 */
	public void setSortProperties(AlarmSortProperties asp) throws AMException {
		if (asp != null) {
			this.qSortProperties = asp;
			bSortProperties = true;
		}
	}

	/**
	 * Starts processing of a query
	 * @throws AMException
	 */
	public void startQuery() throws AMException {
		/* Start the query processing */
		//First generate the SQL statement to execute
		AlarmSQLGenerator aSQLGenerator = new AlarmSQLGenerator(new AlarmFilter());
		if (bFilter) aSQLGenerator.setFilter(qFilter);
		if (bSortProperties) aSQLGenerator.setSortOrder(qSortProperties);
		
		sqlString = aSQLGenerator.getSQLString();
		if ((sqlString == null) || (sqlString == "")) {
			sqlString = (new AlarmSQLGenerator(new AlarmFilter())).getSQLString();
		}
		
		printMessage("Starting Query: "+sqlString);
		//Execute the query to get the list of alarm IDs
		try {
			fillEnumVector(sqlString);			
		} catch (AMException amExp) {
			throw amExp;
		}
		bQueryStarted = true;
	}
	
	/**
	 * This cleans up and closes any structures that need to be released (open connections, etc.)
	 * @throws AMException
	 */
	public void stopQuery() throws AMException {
		/* Clean and stop */
		try {
			stopEnum();
			closeStatements();
			closeQueryAccess(con);
			closeQueryAccess(con_val);
			clearParameters();
		} catch (AMException amExp) {
			System.out.println("Error stopping Query: "+amExp);
			throw amExp;
		} 
	}
	
	/**
	 * Retrieves a number of Alarm objects (if available)
	 * @param copies long, number of Alarms to retrieve
	 * @return Vector of Alarm objects
	 * @throws AMException
	 */
	public Vector getNext(long copies) throws AMException {
		Alarm result = null;
		Vector result_list = new Vector((int) copies);
		
		//The query must be started
		if (!bQueryStarted) {
			throw nc;
		}
		
		for (int i = 0; i < copies; i++) {
			if (enumVectorIndex < enumVectorSize) {
				try {
					Long CurrentId = (Long)enumVector.elementAt(enumVectorIndex);
					result = getAlarmFromID(CurrentId);
				} catch (AMException aEx) {
					throw aEx;
				}
				result_list.addElement(result);
				enumVectorIndex++;
			}
			result = null;
		}
		
		return result_list;
	}
	
	/**
	 * Retrieves a number of Alarm objects in the previous page
	 * In order to retrieve a previous item the index must be decremented first
	 * @param copies long, number of Alarms to retrieve
	 * @return Vector of Alarm objects
	 * @throws AMException
	 */
	public Vector getPrevious(long copies) throws AMException {
		Alarm result = null;
		Vector result_list = new Vector((int) copies);
		
		//The query must be started
		if (!bQueryStarted) {
			throw nc;
		}
		
		for (int i = 0; i < copies; i++) {
			//To get the previous element the index must be decremented
			if (enumVectorIndex > 0) {
				try {
					Long CurrentId = (Long)enumVector.elementAt(enumVectorIndex-1);
					result = getAlarmFromID(CurrentId);
				} catch (AMException aEx) {
					throw aEx;
				}
				result_list.addElement(result);
				enumVectorIndex--;
			}
			result = null;
		}
		
		return result_list;
	}
	
	
	/**
	 * Retrieves an Alarm from its Alarm_Obj_ID
	 * @param id long, Alarm_Obj_ID
	 * @return Alarm object with Alarm data
	 * @throws AMException
	 */
	private Alarm getAlarmFromID(long id) throws AMException {
		
		Alarm result = null;
		if (enumOpened) {
			result = new Alarm();
            
			try {			
			//------- Start Alarm Block -------
                pstmt_getAlarm.clearParameters();  

                pstmt_getAlarm.setLong(1, id);
                
                ResultSet rs = pstmt_getAlarm.executeQuery();
                
                while (rs.next()) {
                	result.alarm_ObjID = rs.getLong(1);
                	((AlarmData) result).alarm_generator_type = rs.getString(2);
                	((AlarmData) result).alarm_category = rs.getString(3);
                	((AlarmData) result).alarm_type = rs.getString(4);
					((AlarmData) result).state = rs.getShort(5);
                	((AlarmData) result).severity = rs.getShort(6);
                	result.source_address = rs.getString(7);
                	result.source_address_type = rs.getShort(8);
                	result.alarm_time = rs.getLong(9);
                	result.alarm_time_zone = rs.getInt(10);
                	
                	result.affected_object_ID = rs.getLong(11);
                	result.affected_object_name = rs.getString(12);
                	result.affected_object_class = rs.getInt(13);
                	
                	result.active_state_flag = rs.getBoolean(14);
                	result.active_state_time = rs.getLong(15);
                	result.active_state_time_zone = rs.getInt(16);
                	
                	result.owner = rs.getString(17);
                	result.summary = rs.getString(18);
                	
                }
                //Close ResultSet
                rs.close();
                //-------- End Alarm Block --------
                
				//------- Start AlarmVariables Block -------
                ((AlarmData) result).alarmVariables = getVariables(pstmt_getAlarmVariables,pstmt_getAlarmVariableValue, id);
                //-------- End AlarmVariables Block --------
               
                printMessage("Alarm retrieved by AlarmEnumerator. ID = " + id);

				/* End the transaction on both connections */
                con.commit();
				con_val.commit();
			} catch (SQLException sqle) {
				System.err.println("SQLException: "+sqle.getMessage());
				throw retrieveException;
			}
		} else {
			throw nc;
		}
	
		return result;
	}
}
