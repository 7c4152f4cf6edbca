/*
 * Runs an ID query into an in-memory list that callers step through, and reads alarm variable rows
 * into AlarmVariable objects. fillEnumVector stores column 1 of each row, as a Long, in enumVector
 * and resets the size and index. getCount, reset, skip and stopEnum work only on that stored state
 * and run no queries. getVariables turns each variable row into an AlarmVariable, converting the
 * value columns by their type codes, and calls getByteArrayValue with a second statement for byte
 * values. con must be assigned before fillEnumVector, because openQueryAccess only returns a
 * connection and does not store it.
 */
package com.novell.managewise.am.db.access;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmVariable;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class QueryAccess {

    /**
     * con is the connection used by fillEnumVector; con_val and stmt are held separately.
     */
    Connection con;
    Connection con_val;
    private Statement stmt;
    Vector enumVector = new Vector();
    int enumVectorSize;
    int enumVectorIndex;

    AMException failed = new AMException("Database connect failed.");
    AMException nc = new AMException("Not connected to Database.");
    AMException nClosed = new AMException("Could not close Database connection.");
    AMException enc = new AMException("Could not create Enumerator.");

    /**
     * Any failure from AMDBAccess.openDB is reported as the failed exception, and its cause is
     * dropped.
     */
    Connection openQueryAccess() throws AMException {
        Connection tempCon = null;
        try 
	{
	    tempCon = AMDBAccess.openDB();
	}
        catch (Exception e)
        {
            throw(failed);
	}
	return(tempCon);
    }


    /**
     * A null connection is ignored; any close failure becomes nClosed.
     */
    void closeQueryAccess(Connection theCon) throws AMException {
        if (theCon != null)
        try 
        {
            AMDBAccess.closeDB(theCon);
        }
        catch (Exception e)
        {
            throw(nClosed);
        }
    }

    /**
     * A null con throws nc before any state is cleared.
     */
    void fillEnumVector(String queryStr) throws AMException {        
        if (con == null) {
            throw(nc);
	}
        
        // The list is cleared before the query. If the query fails partway, enumVectorSize stays
        // 0, even though some IDs may already be in the list.
        enumVector.removeAllElements();
        enumVectorIndex = 0;
        enumVectorSize = 0;
        
        try
        {
            stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(queryStr);
            
            while (rs.next()) 
	    {
		long alarmID = rs.getLong(1);
		enumVector.addElement(new Long(alarmID));
	    }
	    rs.close();
            stmt.close();
            
            enumVectorSize = enumVector.size();
            enumVectorIndex = 0;
	    con.commit();
        } 
        catch (SQLException e) 
        {
            System.err.println(new StringBuffer().append("SQLException in QueryInterface(): ").
                                append(e.getMessage()).
                                    toString());

            throw(enc);
	}
    }


    /**
     * Returns enumVectorSize in both branches, because the first branch applies only when the two
     * values are equal; after a failed fill this gives 0.
     */
    public long getCount() throws AMException 
    {
        if (enumVector.size() == enumVectorSize)
            return(enumVector.size());
        else
            return(enumVectorSize);
    }

    public void reset() throws AMException {
        enumVectorIndex = 0;
    }

    /**
     * Adds n with no bounds check, so the index can go past enumVectorSize, or below 0 for a
     * negative n.
     */
    public void skip(long n) throws AMException {
        enumVectorIndex +=n;
    }

    /**
     * Also empties the list, so a later getCount returns 0 until the next fill.
     */
    public void stopEnum() throws AMException
    {
        enumVector.removeAllElements();
        enumVectorIndex = 0;
        enumVectorSize = 0;
    }


   /**
    * myStmt takes the affected ID as parameter 1. Its columns 2 to 8 are read as type, flags,
    * name, value type, value text, aux type and aux text; column 1 is not read. Type codes 1 to 3
    * parse the text into Short, Integer or Long, so a value type of 2 with text "42" gives Integer
    * 42. Text that is not a number throws NumberFormatException, which is not caught here.
    */
   Vector getVariables(PreparedStatement myStmt,
                        PreparedStatement myByteStmt,
                        long affectedID) throws SQLException
    {
        AlarmVariable anAlarmVariable;
        boolean isByteVarValue = false;
        boolean isByteAuxVarValue = false;
        
        Vector tempVect = new Vector();
        
        try
        {
            myStmt.clearParameters();
            myStmt.setLong(1,affectedID);
            
            ResultSet rs_Variable = myStmt.executeQuery();
            
            while(rs_Variable.next())
            {         
                anAlarmVariable = new AlarmVariable();
                
                anAlarmVariable.var_type = rs_Variable.getInt(2);
                anAlarmVariable.var_flags = rs_Variable.getShort(3);
                anAlarmVariable.var_name = rs_Variable.getString(4);
                
                switch(rs_Variable.getShort(5))       // Value type
                {
                    case 1:
                        anAlarmVariable.var_value = new Short(rs_Variable.getString(6));
                        break;
                        
                    case 2: 
                        anAlarmVariable.var_value = new Integer(rs_Variable.getString(6));
                        break;
                        
                    case 3:  
                        anAlarmVariable.var_value = new Long(rs_Variable.getString(6));
                        break;
                        
                    case 4:
                        anAlarmVariable.var_value = rs_Variable.getString(6);
                        break;
                        
                    case 5:
                        // No value is stored yet; the bytes are read after both switches, through
                        // myByteStmt.
                        isByteVarValue = true;
                        break;
                        
                        
                    default: // Some Default Value
                        anAlarmVariable.var_value = rs_Variable.getString(6);
                        break;
                }
                
                switch (rs_Variable.getShort(7))  //  aux Value Type
                {
                    case 1:
                        anAlarmVariable.var_auxValue = new Short(rs_Variable.getString(8));
                        break;
                        
                    case 2: 
                        anAlarmVariable.var_auxValue = new Integer(rs_Variable.getString(8));
                        break;
                        
                    case 3:  
                        anAlarmVariable.var_auxValue = new Long(rs_Variable.getString(8));
                        break;
                        
                    case 4:
                        anAlarmVariable.var_auxValue = rs_Variable.getString(8);
                        break;
                        
                    case 5:
                        isByteAuxVarValue = true;
                        break;
                        
                    default: // Some Default Value
                        anAlarmVariable.var_auxValue = rs_Variable.getString(8);
                        break;
                }
                
                // Each flag is cleared after use so that the next row starts without a pending
                // byte read.
                if(isByteVarValue)
                {             
                    getByteArrayValue(myByteStmt,
                                       (short)10,   // Value is Type 10 in tables
                                           anAlarmVariable,
                                               affectedID); //by ref
                    
                    isByteVarValue = false;
                }
                
                
                if(isByteAuxVarValue)
                {
                    getByteArrayValue(myByteStmt,
                                       (short)11,   // Value is Type 11 in tables
                                           anAlarmVariable,
                                               affectedID); //by ref
                    
                    isByteAuxVarValue = false;
                }
                
                
                tempVect.addElement(anAlarmVariable);
            }
            
            rs_Variable.close();
            
            return(tempVect);
        }
        catch (SQLException e)
        {
            throw(e);
        }
        
    }
    
    
    /**
     * myStmt is bound to affected ID, variable name and type code. Type 10 writes var_value, and
     * any other type writes var_auxValue. If several rows match, the last one wins; if none match,
     * the field is left as it was.
     */
    void getByteArrayValue(PreparedStatement myStmt,
                                    short type,
                                    AlarmVariable anAlarmVar,
                                            long affectedID) throws SQLException
    {
        try
        {
            myStmt.clearParameters();
            myStmt.setLong(1, affectedID);
            myStmt.setString(2, anAlarmVar.var_name);
            myStmt.setShort(3, type);
            
            ResultSet rs_bArray = myStmt.executeQuery();
            
            while(rs_bArray.next())
            {
                if(type == 10)
                    anAlarmVar.var_value = rs_bArray.getBytes(1);
                else
                    anAlarmVar.var_auxValue = rs_bArray.getBytes(1);
            }
            rs_bArray.close();
        }
        catch(SQLException e)
        {throw(e);
        }
    }
}
