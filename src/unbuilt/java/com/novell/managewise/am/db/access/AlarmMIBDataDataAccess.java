/*
 * Stores, reads, updates and deletes alarm MIB data keyed by trapOID, together with its list of
 * alarm variables. open must run first: it opens two connections and prepares every statement, and
 * each public data method refuses to work until it has. A variable becomes one row whose values
 * are kept as text with a type code, and a byte-array value is written as a separate row in a
 * value table, tagged slot 10 or 11. getVariables reverses this, parsing the text back into
 * numbers and fetching the byte rows over the second connection. The public methods are
 * synchronized because they share the prepared statements and connections.
 */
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

public class AlarmMIBDataDataAccess extends DataAccess {
private Connection con;
private Connection con_val;
PreparedStatement pstmt_addMIBData;
PreparedStatement pstmt_addMIBDataVariable;
PreparedStatement pstmt_addMIBDataVariableValue;    
PreparedStatement pstmt_getMIBData;
PreparedStatement pstmt_getMIBDataVariables;
PreparedStatement pstmt_getMIBDataVariableValue;
PreparedStatement pstmt_modMIBData;
PreparedStatement pstmt_delMIBData;
private boolean dataAccessOpened; 
static Tracer tracer = null;
String MODULE_NAME = "AlarmMIBDataDataAccess";

AMException addException = new AMException ("Alarm MIB Data not added to the Database...");
AMException getException = new AMException ("Error while retrieving Alarm MIB Data...");
AMException modifyException = new AMException ("Could not modify Alarm MIB Data...");
AMException deleteException = new AMException ("Could not delete Alarm MIB Data...");

    
// Constructor
    public AlarmMIBDataDataAccess () {
	super ();
	clearParameters ();
    }

    /**
     * Both connections are opened before the statements are prepared, because createStatements
     * uses both of them.
     */
    public void open () throws AMException {
	try {
	   con = openDataAccess ();
	   con_val = openDataAccess ();
	}
	catch (AMException e) {
	   throw e; 
	}
	createStatements ();
	// createStatements sets pstmt_delMIBData to null on any SQLException, so this one check
	// catches a failed prepare of any statement.
	if (pstmt_delMIBData == null)
	    throw new AMException ("Could not prepare Alarm MIB Data statements...");
	dataAccessOpened = true;
    }

    public void close () throws AMException {
	// The flag is cleared first, so the data methods throw from this point on. Errors from closing
	// the connections are ignored, and clearParameters then sets every handle to null.
	dataAccessOpened = false;
	closeStatements ();
	try { 
	   closeDataAccess (con);
	   closeDataAccess (con_val);
	}
	catch (AMException e) {
	 
	}
	clearParameters ();
    }

    /**
     * Closes on garbage collection and ignores any AMException.
     */
    protected void finalize () {
	try {
	    close (); 
	}
	catch (AMException e) {
	}
    }

    private void closeStatements () {
	try { 
	    pstmt_addMIBData.close ();
		pstmt_addMIBDataVariable.close ();
	    pstmt_addMIBDataVariableValue.close ();
	    pstmt_getMIBData.close ();
	    pstmt_getMIBDataVariables.close ();
	    pstmt_getMIBDataVariableValue.close ();
	    pstmt_modMIBData.close ();
	    pstmt_delMIBData.close ();
	} 
	catch (SQLException sqle) {
	}
    }

    private void clearParameters () {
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
    
    private void createStatements () {
	try {  
        String s; 
	       s = "INSERT INTO Alarm.T_ALARMMIBDATA " +
	    "VALUES (?,?,?,?)";
	    // The insert depends on the table's column order: trapOID, generator type, category, type.
	    pstmt_addMIBData = con.prepareStatement (s);
	    
	    s = "INSERT INTO Alarm.T_ALARMMIBDATAVARIABLE " +
		"VALUES (?,?,?,?,?,?,?,?)";
	    // Variable row columns in order: trapOID, var_type, var_flags, var_name, value type code,
	    // value text, aux type code, aux text. getVariables reads them back by the same positions.
	    pstmt_addMIBDataVariable = con.prepareStatement (s);
	
    	    s = "INSERT INTO Alarm.T_ALARMMIBDATAVARIABLEVALUE " +
		"VALUES (?,?,?,?)";
	    pstmt_addMIBDataVariableValue = con.prepareStatement (s);
	    
	    s = "SELECT trapOID, alarm_generator_type, alarm_category, alarm_type " +
		"FROM Alarm.T_ALARMMIBDATA WHERE trapOID = ?";
	    pstmt_getMIBData = con.prepareStatement (s);
	    
	    s = "SELECT * FROM Alarm.T_ALARMMIBDATAVARIABLE WHERE trapOID = ?";
	    pstmt_getMIBDataVariables = con.prepareStatement(s);
   	
	    s = "SELECT value FROM Alarm.T_ALARMMIBDATAVARIABLEVALUE WHERE trapOID = ? AND var_name = ? AND type = ?";
	    // Only the value lookup runs on con_val, and getVariables calls it for each row while the
	    // variable result set from con is still open.
	    pstmt_getMIBDataVariableValue = con_val.prepareStatement(s);
	
	    s = "UPDATE Alarm.T_ALARMMIBDATA " +
		"SET trapOID = ?, alarm_generator_type = ?, alarm_category = ?, alarm_type = ? " +
		"WHERE trapOID = ?";
	    pstmt_modMIBData = con.prepareStatement(s);
	    
	    s = "DELETE FROM Alarm.T_ALARMMIBDATA " +
		"WHERE trapOID = ?";
	    pstmt_delMIBData = con.prepareStatement (s);
	} 
	catch (SQLException sqle) {
	    System.err.println ("SQLException: " + sqle.getMessage());
	    pstmt_delMIBData = null;
	}
    }
    
    /**
     * A single static tracer is created on first use and shared by all instances; printMessage
     * writes to stdout only when this returns null.
     */
    Tracer getTracer() {
	if (tracer == null) 
            tracer = Tracer.getTracer(MODULE_NAME, MODULE_NAME, Tracer.BACKGROUND);
        return tracer;
    }
    public void printMessage (String msg) {
	printMessage (msg, Tracer.DEBUG5);
    }
    public void printMessage (String msg, TraceLevel level) {
	Tracer tracer = getTracer();
	if (tracer != null)
	    tracer.out(level, msg); 
	else
	    System.out.println ("[" + MODULE_NAME + "] " + msg);
    }
    
    /**
     * Writes the main row, then each variable with its byte values, all through con, and commits
     * once at the end. On SQLException the catch rolls con back and throws the shared
     * addException.
     */
    public synchronized void addMIBData (AlarmMIBData data) throws AMException {
	if (!dataAccessOpened) throw nc;
	try {
	    pstmt_addMIBData.clearParameters();
		pstmt_addMIBData.setString (1, data.trapOID);
	    pstmt_addMIBData.setString (2, data.alarm_generator_type);
	    pstmt_addMIBData.setString (3, data.alarm_category);
	    pstmt_addMIBData.setString (4, data.alarm_type);
	    pstmt_addMIBData.executeUpdate();
	    
        addVariables (pstmt_addMIBDataVariable,
		 	  pstmt_addMIBDataVariableValue,
			  data.alarmVariables,
			  data.trapOID);
	  
	    con.commit();
	    printMessage ("MIBData Archived by AlarmMIBDataDataAccess. ID = " +
		    data.trapOID);
	    
	} catch (SQLException e) {
	    System.err.println ("SQLException: " + e.getMessage());
	    if (con != null) {
		try {
		    con.rollback();
		    System.err.println("Transaction rolled back.");
		} catch (SQLException ex) {
		    System.err.println ("SQLException: " + ex.getMessage());
		}
	    }
	  
	  throw addException;
	}
    }
    /**
     * If no row matches, the fields keep their defaults, and if several match, the last row wins.
     * Variables are read even when the main row is absent, and both connections are committed
     * after the reads.
     */
    public synchronized AlarmMIBData getMIBData (String ID) throws AMException {
	if (!dataAccessOpened) throw nc;
	ResultSet rs;
	AlarmMIBData data = new AlarmMIBData();
	
	try {
	    pstmt_getMIBData.clearParameters();
	    pstmt_getMIBData.setString (1, ID);
	    
	    rs = pstmt_getMIBData.executeQuery();
	    
	    while(rs.next()) {
		data.trapOID = rs.getString(1);
		data.alarm_generator_type = rs.getString(2);
		data.alarm_category = rs.getString(3);
		data.alarm_type = rs.getString(4);
	    }
	    rs.close();
	    data.alarmVariables = getVariables(pstmt_getMIBDataVariables,
					        pstmt_getMIBDataVariableValue,
						ID);

	    printMessage("MIBData retrieved by AlarmMIBDataDataAccess. ID = " +
		 ID);
	    
	    con.commit();
	    con_val.commit();

	} catch (SQLException e) {
	    System.err.println("SQLException: " + e.getMessage());
	    throw getException; 
	}

	return data;
    }
    public synchronized void modifyMIBData (AlarmMIBData data) throws AMException {
     if (!dataAccessOpened) throw nc; 
	try {
	    pstmt_modMIBData.clearParameters();
	    // trapOID is both set and matched from the same field, so this call changes the other
	    // three columns but never the key.
	    pstmt_modMIBData.setString (1, data.trapOID);
	    pstmt_modMIBData.setString (2, data.alarm_generator_type);
	    pstmt_modMIBData.setString (3, data.alarm_category);
	    pstmt_modMIBData.setString (4, data.alarm_type);
	    pstmt_modMIBData.setString (5, data.trapOID);
	    pstmt_modMIBData.executeUpdate();
	    
	    con.commit();
	    printMessage("MIBData Modified by AlarmMIBDataDataAccess. ID = " +
			 data.trapOID);
	} catch (SQLException e) {
	    System.err.println("SQLException: " + e.getMessage());
	    if (con != null) {
		try {
		    con.rollback();
		    System.err.println("Transaction rolled back.");
		} catch (SQLException ex) {
		    System.err.println("SQLException: " + ex.getMessage());
		}
	    }
	    throw modifyException;
	}

    }
    
    public synchronized void deleteMIBData (String ID) throws AMException {
    if (!dataAccessOpened) throw nc; 
    
	try {
	    pstmt_delMIBData.clearParameters();
	    pstmt_delMIBData.setString (1, ID);
	    pstmt_delMIBData.executeUpdate();
                
	    con.commit();
	    printMessage("MIBData Deleted by AlarmMIBDataDataAccess. ID = " +
			 ID);
	} catch (SQLException e) {
	    System.err.println("SQLException: " + e.getMessage());
	    if (con != null) {
		try {
		    con.rollback();
		    System.err.println("Transaction rolled back.");
                } catch (SQLException ex) {
		    System.err.println("SQLException: " + ex.getMessage());
                }
	    }
	    throw deleteException;
	}
    }
    
    /**
     * Inserts the variables in vector order; the first SQLException stops the loop and passes up
     * to addMIBData, which rolls back.
     */
    private void addVariables (PreparedStatement s,
			       PreparedStatement s_value,
			       Vector v,
			       String trapOID) throws SQLException {
	try {
	    for (Enumeration e = v.elements(); e.hasMoreElements();) {
		addVariable (s,
			     s_value,
			     (AlarmVariable)e.nextElement(),
			     trapOID);
	    }
	}
	catch (SQLException sqle) {
	    throw sqle; 
	}
    }

    /**
     * Non-byte values go into columns 6 and 8 through toString, so an Integer 42 is stored as the
     * text 42. A byte array (code 5) gets an empty string there, and its bytes go into the value
     * table only after the variable row is inserted.
     */
    private void addVariable (PreparedStatement s,
			      PreparedStatement s_value,
			      AlarmVariable v,
			      String trapOID) throws SQLException {
	boolean value1 = false;
	boolean value2 = false;
	try {
	    s.clearParameters(); 
	    s.setString (1, trapOID);
	    s.setInt (2, v.var_type);
	    s.setShort (3, v.var_flags);
	    s.setString (4, v.var_name);
	    
	    short temp = IfaceUtils.getValueType(v.var_value); 

	    s.setShort (5, temp);
	    // type 5 = byte array, stored separately in the value table
	    if (temp == 5) {
		value1 = true;
		s.setString (6, "");
	    }
	    else {
		s.setString (6, v.var_value.toString()); 
	    }

	    temp = IfaceUtils.getValueType(v.var_auxValue); 
	    s.setShort (7, temp);
	    if (temp == 5) {
		value2 = true; 
		s.setString (8, ""); 
	    }
	    else {
		s.setString (8, v.var_auxValue.toString()); 
	    }
	    
	    s.executeUpdate();

	    // Slot 10 holds the bytes of var_value and slot 11 those of var_auxValue; getVariables
	    // uses the same codes to put them back.
	    if (value1) addByteArrayValue (s_value,
					   (short) 10,
					   v,
					   trapOID); 
	    value1 = false; 
	    if (value2) addByteArrayValue (s_value,
					   (short) 11,
					   v,
					   trapOID); 
	    value2 = false; 
	}
	catch (SQLException sqle) {
	    throw sqle; 
	}
    }

    // type 10 stores var_value, any other type stores var_auxValue
    private void addByteArrayValue (PreparedStatement s_value,
				    short type,
				    AlarmVariable v,
				    String trapOID) throws SQLException {
	try {
	    s_value.clearParameters(); 
	    s_value.setString (1, trapOID);
	    s_value.setString (2, v.var_name); 
	    s_value.setShort (3, type); 
	    if (type == 10) {
		s_value.setBytes (4, (byte[])v.var_value);
	    }
	    else {
		s_value.setBytes (4, (byte[])v.var_auxValue); 
	    }
	    
	    s_value.executeUpdate(); 
	}
	catch (SQLException sqle) {
	    throw sqle; 
	}
    }

    /**
     * Rebuilds each variable from its row by parsing the text columns according to the stored type
     * code. For example, code 2 with the text 42 becomes Integer 42, and an unknown code leaves
     * the text as a String. Byte-array values come from one extra query per slot.
     */
    private Vector getVariables (PreparedStatement s,
			         PreparedStatement s_value,
			         String ID) throws SQLException {
	boolean value1 = false;
	boolean value2 = false;
	short temp = 0;
	Vector vector = new Vector ();
	AlarmVariable v;
	ResultSet rs;
     try { 
	    s.clearParameters();
	    s.setString(1, ID);
	    
	    rs = s.executeQuery();
	    
	    while(rs.next()) {
	 v = new AlarmVariable();
	 v.var_type = rs.getInt (2);
	 v.var_flags = rs.getShort(3);
	 v.var_name = rs.getString(4);

	 temp = rs.getShort (5);

	 // 1 = short, 2 = int, 3 = long, 4 = string, 5 = byte array
	 switch (temp) {
	 
	 case 1 : 
	     // Text that does not parse as the code's number type raises NumberFormatException, which
	     // this method does not catch.
	     v.var_value = new Short(rs.getString(6));
	     break;
	 case 2 :
	     v.var_value = new Integer (rs.getString(6)); 
	     break;
	 case 3 :
	     v.var_value = new Long (rs.getString(6)); 
	     break;
	 case 4 : 
	     v.var_value = rs.getString(6);
	     break;
	 case 5 : 
	     value1 = true;
	     break;
	 default : 
	     v.var_value = rs.getString(6);
	     break;  
	 }
	 
	 temp = rs.getShort (7);

	 switch (temp) {
	 
	 case 1 :
	     v.var_auxValue = new Short(rs.getString(8));
	     break;
	 case 2 : 
	     v.var_auxValue = new Integer (rs.getString(8)); 
	     break;
	 case 3 :
	     v.var_auxValue = new Long (rs.getString(8)); 
	     break;
	 case 4 : 
	     v.var_auxValue = rs.getString(8);
	     break;
	 case 5 : 
	     value2 = true; 
	     break;
	 default : 
	     v.var_auxValue = rs.getString(8);
	     break;  
	 }
	 if (value1) {
	     getByteArrayValue (s_value,
				(short) 10,
				v,
				ID); 
	     // The flags are declared outside the row loop, so each is reset after its fetch;
	     // otherwise a later row without byte values would query for them too.
	     value1 = false; 
	 }
	 if (value2) {
	     getByteArrayValue (s_value,
				(short) 11,
				v,
				ID); 
	     value2 = false; 
	 }
	 
	 
	 vector.addElement(v);
	    }
	    rs.close();
	}
	catch (SQLException sqle) {
	    throw sqle; 
	}
	return vector;
    }

    /**
     * Looks up the row by ID, variable name and slot code. With no match the field is left
     * untouched by this method, and with several matches the last row wins.
     */
    private void getByteArrayValue (PreparedStatement s_value,
				    short type,
				    AlarmVariable v,
				    String ID) throws SQLException {
	ResultSet rs;
	try { 
	    s_value.clearParameters();
	    s_value.setString (1, ID);
	    s_value.setString (2, v.var_name);
	    s_value.setShort (3, type); 

	    rs = s_value.executeQuery();
	    while(rs.next()) {
		if ( type == 10 ) {
		    v.var_value = rs.getBytes(1);
		}
		else {
		    v.var_auxValue = rs.getBytes(1);
		}
	    }
	    rs.close();
	}
	catch (SQLException sqle) {
	    throw sqle; 
	}
    }
	
}
