package com.novell.managewise.am.db.access;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmVariable;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/*
* DataAccess
*
* Opens and closes database connections through AMDBAccess and reads and
* writes alarm variables with the prepared statements passed in.
* remember to call closeDataAccess() to release system resources back to
* system. 
*
*/

public class DataAccess {

    /**
     * Holds no state besides the two exceptions at the bottom of the class, so instances are
     * interchangeable.
     */
    public DataAccess() {
    } // } constructor


    /*
     * opens and returns a database connection
     *
     * throws AMException -- if there is a problem getting the Connection
     */

    Connection openDataAccess() throws AMException {
	Connection connection = null;

	// Any failure from openDB, checked or not, is reported as the shared exception in failed, and
	// the cause is not kept.
	try {     
            connection = AMDBAccess.openDB();
	} catch (Exception ex) {
	    throw failed;
	}

	return (connection);
    } // } openDataAccess()


    /* 
     * closes the database connection and returns reslources to system
     *
     * throws AMexception -- if there is a problem closing the connection
     */

    void closeDataAccess(Connection connection) throws AMException {
	/*
	 * let's just mess with the connection if one was actually passed in
	 */
	if (connection != null) {
	    // A null connection is ignored, so callers may pass one that was never opened.
	    try {
                  AMDBAccess.closeDB(connection);
	    } catch (Exception ex) {
		throw (nc);
	    }
	}
    } // } closeDataAccess()


    /*
     * input:
     *    vector with AlarmVariables
     *
     * adds the vector to the database
     *
     */

    void addVariables(PreparedStatement pstmtAddVariable,
		      PreparedStatement pstmtAddVariableValue,
		      Vector Variables,
		      long id) throws SQLException {
	// Variables must hold only AlarmVariable objects, or the cast fails with ClassCastException. A
	// failure stops the loop, and rows already written stay, since nothing here commits or rolls
	// back.
	try {
	    Enumeration eVariables = Variables.elements();

	    while (eVariables.hasMoreElements()) {
		AlarmVariable variable = (AlarmVariable) eVariables.nextElement();
		addVariable(pstmtAddVariable,pstmtAddVariableValue,variable,id);
	    }
	} catch (SQLException sqlE) {
	    throw (sqlE);
	}
    } // } addVariables()


    /*
     * input:
     *    pstmtAddVariable - Prepared Statement for the variable insert
     *    pstmtAddVariableValue - Prepared Statement for the byte array value insert
     *    variable - AlarmVariable object
     *
     * adds the variable to the database
     *
     */

    void addVariable(PreparedStatement pstmtAddVariable,
		     PreparedStatement pstmtAddVariableValue,
		     AlarmVariable variable,
		     long id) throws SQLException {
	// Writes one row through the eight parameters of pstmtAddVariable, then one extra row for each
	// value that is a byte array.
	try {
	    boolean valueIsArray    = false;
	    boolean auxValueIsArray = false;
	    short   valueType       = IfaceUtils.VAR_SHORT;
	    short   auxValueType    = IfaceUtils.VAR_SHORT;

	    // The statements are reused for every variable, so the previous variable's parameters are
	    // cleared first.
	    pstmtAddVariable.clearParameters();

	    /* alarm ID */

	    pstmtAddVariable.setLong(1, id);

	    /* VarType */
                      
            pstmtAddVariable.setInt(2, variable.var_type);

	    /* VarFlags */

	    pstmtAddVariable.setShort(3, variable.var_flags);

	    /* VarName */

	    pstmtAddVariable.setString(4, variable.var_name);

	    /* valueType */

	    valueType = IfaceUtils.getValueType(variable.var_value);
	    // var_value must not be null, because getValueType maps null to VAR_STRING and toString is
	    // then called on it.
	    pstmtAddVariable.setShort(5, valueType);
	    // The stored type, not the column text, is what later tells getVariables to fetch the
	    // bytes.
	    if (valueType == IfaceUtils.VAR_BYTEARRAY) {
		valueIsArray = true;

		/*
		 * byte arrays are stored separately, the column gets an empty string
		 */

		pstmtAddVariable.setString(6, new String());
	    } else {
		pstmtAddVariable.setString(6, variable.var_value.toString());
	    }

	    /* auxValueType */

	    auxValueType = IfaceUtils.getValueType(variable.var_auxValue);
	    pstmtAddVariable.setShort(7, auxValueType);
	    if (auxValueType == IfaceUtils.VAR_BYTEARRAY) {
		auxValueIsArray = true;

		/*
		 * byte arrays are stored separately, the column gets an empty string
		 */

		pstmtAddVariable.setString(8, new String());
	    } else {
		pstmtAddVariable.setString(8, variable.var_auxValue.toString());
	    }

	    // The variable row is executed before its byte-array rows, so a failure here writes no
	    // value rows.
	    pstmtAddVariable.executeUpdate();

	    /* Variable inserted, so now add array values if any...*/

	    if (valueIsArray == true) {
		// Value rows are keyed by id, var_name and type 10 or 11, so variables that share a name
		// under one id also share these rows.
		addByteArrayValue(
		    pstmtAddVariableValue,
		    IfaceUtils.VAR_VALUE, 
		    variable, 
		    id);
	    }
	    if (auxValueIsArray == true) {
		addByteArrayValue(
		    pstmtAddVariableValue,
		    IfaceUtils.VAR_AUXVALUE, 
		    variable,
		    id);
	    }
	} catch (SQLException sqlE) {
	    throw (sqlE);
	}
    } // } addVariable()



    /*
     * input:
     *    valueType - 10=value, 11=auxValue
     *    variable - AlarmVariable object
     *    pstmtAddVariableValue - Prepared Statement for SQL command to execute
     *
     * adds the byte array type variable to the database
     *
     */

    void addByteArrayValue(PreparedStatement pstmtAddVariableValue,
			   short valueType, 
			   AlarmVariable variable,
			   long id) throws SQLException {
	// valueType sets both the stored type and which field is cast to byte[]. Any value other than
	// VAR_VALUE writes var_auxValue.
	try {	    
	    pstmtAddVariableValue.clearParameters();

	    /* alarmobkey */

	    pstmtAddVariableValue.setLong(1, id);

	    /* var_name */

	    pstmtAddVariableValue.setString(2, variable.var_name);

	    /* VarType */

	    pstmtAddVariableValue.setShort(3, valueType);

	    /* value */

	    if (valueType == IfaceUtils.VAR_VALUE) {
		pstmtAddVariableValue.setBytes(4, (byte[]) variable.var_value);
	    } else {
		pstmtAddVariableValue.setBytes(4, (byte[]) variable.var_auxValue);
	    }

	    pstmtAddVariableValue.executeUpdate();
	} catch (SQLException sqlE) {
	    throw (sqlE);
	}
    } // } addByteArrayValue()
      
    


   //////////////////////////////////////////////////////////////////////////


     /*
     * input:
     *    pstmt    - Prepared Statement for SQL command to execute
     *    id       - record identifier
     *
     * output:
     *    Vector containing AlarmVariable object
     *
     * get the vars from the database
     *
     */

    Vector getVariables(PreparedStatement pstmt,
			PreparedStatement pstmtGetVariableValue,
			long id) throws SQLException {
	// The flags live outside the loop and are reset after each fetch, so one row's byte array
	// never triggers a fetch for the next row.
	Vector Variables = new Vector();
	short  valueType = IfaceUtils.VAR_SHORT;
	short  auxValueType = IfaceUtils.VAR_SHORT;
	boolean valueIsArray = false;
	boolean auxValueIsArray = false;
	    
	try {
	    pstmt.clearParameters();
	    pstmt.setLong(1, id);

	    // Columns are read by position from SELECT *, so the table order must match the insert
	    // order: id, type, flags, name, valueType, value, auxValueType, auxValue. Column 1 is
	    // never read.
	    ResultSet result = pstmt.executeQuery();
	    while(result.next()) {
		AlarmVariable variable = new AlarmVariable();

		variable.var_type  = result.getInt(2);                // varType
		variable.var_flags = result.getShort(3);              // varFlags

		variable.var_name = result.getString(4);              // varName

		valueType = result.getShort(5);                       // ValueType

		// Numeric types are stored as text. Text that does not parse raises NumberFormatException,
		// which is not an SQLException and escapes the catch below. Unknown type codes come back
		// as a String.
		switch (valueType) {
		    case IfaceUtils.VAR_SHORT:
			variable.var_value = new Short(result.getString(6));
			break;
		    case IfaceUtils.VAR_INTEGER:
			variable.var_value = new Integer(result.getString(6));
			break;
		    case IfaceUtils.VAR_LONG:
			variable.var_value = new Long(result.getString(6));
			break;
		    case IfaceUtils.VAR_STRING:
			variable.var_value = result.getString(6);
			break;
		    // var_value keeps whatever a new AlarmVariable holds until the value table is read
		    // below.
		    case IfaceUtils.VAR_BYTEARRAY:
			valueIsArray = true;
			break;
		    default:
			variable.var_value = result.getString(6);
		}

		auxValueType  = result.getShort(7);                  // AuxValueType

		switch (auxValueType) {
		    case IfaceUtils.VAR_SHORT:
			variable.var_auxValue = new Short(result.getString(8));
			break;
		    case IfaceUtils.VAR_INTEGER:
			variable.var_auxValue = new Integer(result.getString(8));
			break;
		    case IfaceUtils.VAR_LONG:
			variable.var_auxValue = new Long(result.getString(8));
			break;
		    case IfaceUtils.VAR_STRING:
			variable.var_auxValue = result.getString(8);
			break;
		    case IfaceUtils.VAR_BYTEARRAY:
			auxValueIsArray = true;
			break;
		    default:
			variable.var_auxValue = result.getString(8);
		}

		if (valueIsArray) {
		    getByteArrayValue(
			pstmtGetVariableValue, 
			IfaceUtils.VAR_VALUE, 
			variable, 
			id);
		    valueIsArray = false;
		}

		if (auxValueIsArray) {
		    getByteArrayValue(
			pstmtGetVariableValue, 
			IfaceUtils.VAR_AUXVALUE,
			variable, 
			id);
		    auxValueIsArray = false;
		}

		Variables.addElement(variable);
	    } // end while()

	    result.close();
	} catch (SQLException sqlE) {
	    throw (sqlE);
	}

	return (Variables);
    } // } getVariables()


    /*
     * input:
     *    pstmt    - Prepared Statement for SQL command to execute
     *
     *
     * output:
     *    AlarmVariable object updated with array value
     *
     * get the byte array type variable from the database
     *
     */

    void getByteArrayValue(PreparedStatement pstmt,
			   short valueType, 
			   AlarmVariable variable,
			   long id) throws SQLException {
	try {	    
	    pstmt.clearParameters();

	    /* record id */

	    pstmt.setLong(1, id);

	    /* var_name */

	    pstmt.setString(2, variable.var_name);

	    /* valueType */

	    pstmt.setShort(3, valueType);

	    // If no row matches, the field is left unchanged, and if several match, the last one read
	    // wins.
	    ResultSet result = pstmt.executeQuery();

	    while(result.next()) {
		// Any valueType other than VAR_VALUE fills var_auxValue.
		if (valueType == IfaceUtils.VAR_VALUE) {
		    variable.var_value = result.getBytes(1);
		} else {
		    variable.var_auxValue = result.getBytes(1);
		} // end if()
	    } // end while()

	    result.close();
	} catch (SQLException sqlE) {
	    throw (sqlE);
	}
    } // } getByteArrayValue()
      






          AMException failed = new AMException("Database connect failed.");
      AMException nc = new AMException("Not connected to Database.");


} // } End class DataAccess
