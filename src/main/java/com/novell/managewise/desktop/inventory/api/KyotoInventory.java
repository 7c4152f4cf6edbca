/*
 * Builds and runs inventory queries against a JDBC database of computer systems. A caller passes a
 * parenthesised filter expression to generateSQLQuery, which splits it into groups and conditions,
 * follows UCSAssociation rows from each condition's table to UnitaryComputerSystem, and leaves a
 * SELECT of system names in runningQuery with the values for its placeholders in contextValues.
 * registerQuery must reset the result bucket and runQuery must open the cursor before
 * getQueryResult pulls names in windows of twenty. The other public methods run single lookups on
 * the one shared connection, and most commit after reading because the connection this class opens
 * has autocommit off.
 */
package com.novell.managewise.desktop.inventory.api;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class KyotoInventory
{	
    /**
     * Shared by every query method; set by getDatabaseConnection or taken from the caller by the
     * one-argument constructor.
     */
    private Connection conn = null;
    /**
     * Raised only after a successful open in getDatabaseConnection; decrementConnection closes the
     * connection when the count is released from 1.
     */
    private int ConnectionCount = 0;
    private String pathName;
    private String userName;
    private String password;
    private String dbServerIPAddress;
    /**
     * SQL text assembled by generateSQLQuery and executed by runQuery; reset to null at the start
     * of each generation.
     */
    private String runningQuery;
    /**
     * Values bound in order to the ? placeholders that addContextCondition appends, so their order
     * must match the placeholder order in runningQuery.
     */
    private Vector contextValues = new Vector();
    private boolean queryStopped = false;
    private boolean queryRunStopped = false;
    private QueryStatement q = null;
    /**
     * Each element is a String[20] window of names filled by fillbucketwithQueryResults and
     * indexed by getQueryResult; registerQuery must create it first.
     */
    private Vector bucket = null;
    /**
     * Cursor opened by runQuery; each fill continues reading from where the previous fill stopped.
     */
    private ResultSet queryRset = null;
    PreparedStatement queryStmt = null;
    /**
     * Metadata of the result set last passed to getMWDTTypeValueInfo; getAttributeType,
     * getAttributeFullName and getColumnIndex read it, so they are only meaningful after that
     * call.
     */
    private ResultSetMetaData rsetMeta;
    /**
     * Maps a table name to its attribute Vector; stays null until bufferAttributes reads it.
     */
    private Hashtable attrList = null;
    public final int WINDOW_SIZE = 20;
    public String DB_SERVER_PORT_NUMBER;
    public final int ORACLE = 1;
    public final int SYBASE = 2;
    public final boolean DEBUG = false;
    private int endbucketId;	
    /**
     * Both constructors set this to true, which makes generateSQLQuery add the operating-system
     * subquery and skip addContextCondition.
     */
    private boolean forPalomar = false; 

    /**
     * Opens its own connection through the SYBASE path; an SQLException from opening propagates
     * and no object is created.
     */
    public KyotoInventory(String user, String passwd, String dbServerIPAddress)
            throws SQLException, IOException, Exception
    {
        userName = user;
        password = passwd;
        this.dbServerIPAddress = dbServerIPAddress;        
        try {
            getDatabaseConnection(SYBASE);
        }
        catch (SQLException e) {
            throw e;
        }
        forPalomar = true;
    }
    /**
     * Uses the given connection as is, so ConnectionCount stays 0 and decrementConnection never
     * closes it.
     */
    public KyotoInventory(Connection connection)
            throws SQLException, IOException, Exception
    {
        if (connection == null) //connection cannot be null.
            throw new SQLException("Null connection");
        else           
            conn = connection;
        
        forPalomar = true;
    }
    /**
     * Wraps a LIKE for names ending in "." plus contextName and a NOT LIKE for each excluded
     * context in one parenthesis, queuing each value in placeholder order. Example: context
     * "sales" excluding "east.sales" appends " AND (UnitaryComputerSystem.name LIKE ? and
     * UnitaryComputerSystem.name NOT LIKE ?)" with values "%.sales" and "%.east.sales".
     */
    private void addContextCondition(String contextName, String[] excludeContexts)
    {
    	runningQuery = runningQuery + " AND (UnitaryComputerSystem.name LIKE ?";
    	contextValues.addElement("%."+contextName);
    	if (excludeContexts !=null)
    	{
    		for (int i=0;i< excludeContexts.length;i++)
    		{
    			runningQuery = runningQuery + " and UnitaryComputerSystem.name NOT LIKE ?";
    			contextValues.addElement("%."+excludeContexts[i]);
    		}
    	}
        runningQuery = runningQuery + ")";
    }
    
    /**
     * Ignores null and keeps each table name once, so a class or association table met twice on a
     * chain appears once in the FROM list.
     */
    private void addTableList(Vector tableList, String tableName) {
    	if (tableName !=null)
    	{
		    if(!tableList.contains(tableName))
		    		tableList.addElement(tableName);
    	}
    }
    
    
    /**
     * Joins the target class (index 0) id$ to the association table (index 1) column named in
     * index 3, linking one level of the chain to the next.
     */
    private String addUpAssociationQuery(String[] assoData) {
    	String assoQuery;
    	assoQuery = assoData[0]+".id$=" + assoData[1]+"." + assoData[3]; 
    	return assoQuery;
    }
    /**
     * Reads one serialized Hashtable into attrList; on a read or class-loading error attrList
     * keeps its previous value.
     */
    public void bufferAttributes(ObjectInputStream oi)
    {
        try {
            attrList = (Hashtable)oi.readObject();
        }
        catch (ClassNotFoundException e)
        { }
        catch (IOException i)
        { }
    }
    /**
     * Reads at most one row, using "first" for SYBASE and rownum otherwise, and reports an empty
     * table as true; the commit in finally runs on success and on failure.
     */
    public boolean checkDBEmpty(int dbType)
	throws SQLException
    {
        PreparedStatement stmt = null;
        String SelectTableSQL = null;
        ResultSet rset = null;
        try {	
            if (dbType == SYBASE)
                SelectTableSQL = "Select first * from dba.UnitaryComputerSystem";
		else 
		    SelectTableSQL = "Select * from  dba.UnitaryComputerSystem where rownum=1";
            stmt = conn.prepareStatement(SelectTableSQL);
            stmt.clearParameters();
            rset = stmt.executeQuery();
            return(!rset.next()); //Empty db
        }
        catch (SQLException e) {
            throw e ;
        }
        finally {
            conn.commit();
            if (stmt != null)
                    stmt.close();
        }
    }
       
    /**
     * Returns true when the IFNULL filter query yields no rows; on an SQLException the error is
     * printed and false is returned.
     */
    public boolean checkTableAttributeforNull(String tableName, String attributeName) throws SQLException
    {
        Statement stmt = null;
        String SelectTableSQL = null;
        ResultSet rset = null;
        Vector attributeList = new Vector();
        boolean status = false;
        try {	
			SelectTableSQL = new StringBuffer("Select  ").append(attributeName).append(" from ").
							append("dba.").append(tableName).
							append(" where 1=IFNULL(").append(attributeName).append(",0,1)").toString();
			stmt = conn.createStatement();
			rset = stmt.executeQuery(SelectTableSQL);
			status = (!rset.next());		
        }
		catch(SQLException e)
		{
			e.printStackTrace();
		}
        finally {
			try
			{
				conn.commit();
				if (stmt != null) stmt.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return status;
    }
    
    /**
     * Always releases one connection count; with a non-null e it prints it and throws a fresh
     * Exception, which the catch prints and rethrows along with any failure from
     * decrementConnection.
     */
    private void cleanup(Exception e) throws Exception {
        try {
            decrementConnection();
            if (e != null) {
                System.err.println(e);
                throw (new Exception());
            }
        }
        catch (Exception ie) {
            System.err.println(ie);
            throw (ie);
        }

    }

    /**
     * Commits before closing because connections opened here run with autocommit off.
     */
    public void closeConnection()
	throws SQLException
    {
        conn.commit();
        conn.close();
    }


	/**
	 * Produces "UnitaryComputerSystem.id$ IN (SELECT assoc.ToAttribute FROM <tables> WHERE <joins>
	 * and <condition>" with association tables listed before class tables. The IN parenthesis is
	 * left open and generateSQLQuery appends the closing ")".
	 */
	private String completeAssociationQuery(Vector classTableList, Vector tableList, String assoQuery,String[] tableData,String completeAtomicQuery)
	{
		String fromTables = null;
		for (int i=0; i<tableList.size(); i++)
		{
			if (i==0) {
				fromTables = "dba." + (String)tableList.elementAt(i);
			}				
			else {
				fromTables = fromTables + ",dba." + (String)tableList.elementAt(i);
			}
		}
		for (int i=0; i <classTableList.size(); i++)
			fromTables  = fromTables +",dba." + (String)classTableList.elementAt(i);
		String query = "UnitaryComputerSystem.id$ IN (SELECT  "+ tableData[1] + "." + tableData[3] 
		               + " FROM " + fromTables + " WHERE " + assoQuery +" and " + 
		               completeAtomicQuery;
		return query;
	}
    /**
     * Closes only when the last counted open is released; with a count of 0 it does nothing.
     */
    public void decrementConnection() throws SQLException {
        if (ConnectionCount == 1) closeConnection();
        if (ConnectionCount != 0) ConnectionCount--;
    }

    /**
     * Reads the first column of up to 20 rows into a fresh window and appends it to bucket. With
     * 20 or more rows left the loop breaks after slot 19; with 5 left, slots 5 to 19 stay null;
     * with none left ii stays 0 and false is returned without adding a window.
     */
    private boolean fillbucketwithQueryResults() throws SQLException
    {
        int ii;
        boolean moreData = true;
        ii = 0;
        String row[] = new String[20];
        try {
            while (queryRset.next())
            {
                row[ii] = queryRset.getString(1);
                if (ii == 19) {
                    break;
                }
                ii++;
            }
        if (ii == 0)
        {
        	moreData = false;
        }
            
        } catch(SQLException e)
        {
        	// Rows read before the error stay in the window, and it is still added when at least
        	// one was read.
        	e.printStackTrace();
        }
        if (moreData == true)
        	bucket.addElement(row);
            return moreData;
    }
    /**
     * Maps a DepClassName to its APIClassName through DepClassAPI; returns null when no row
     * matches or the query fails.
     */
    public String findAPIClass(String depClassName)
    {
        String SelectTableSQL = "Select APIClassName from dba.DepClassAPI where DepClassName = ?";
        PreparedStatement stmt = null;
        ResultSet rset = null;
        String APIClassName = null;
		try {
			stmt = conn.prepareStatement(SelectTableSQL);
			stmt.setString(1, depClassName);
			rset = stmt.executeQuery();
			if (rset.next())
				APIClassName = rset.getString(1);
        }
		catch (SQLException e)
		{
		}
		finally {
			try {
				conn.commit();
	            if (stmt != null)
	                 stmt.close();
	        }
			catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}
        return APIClassName;
    }
    /**
     * Splits one group into condition tokens at spaces. '$' becomes " LIKE ", quoted text is
     * copied whole so spaces inside quotes do not split it, and a token equal to AND or OR goes to
     * andOrTokens. Example: "Disk.size>10 OR Proc.name$'x y'" yields orTokens ["Disk.size>10",
     * "Proc.name LIKE 'x y'"] and andOrTokens ["OR"].
     */
    private void findAtomicQueries(String queryString, Vector orTokens, Vector andOrTokens)
    {
        StringBuffer Token = new StringBuffer();
        int ii;
        for (ii=0; ii < queryString.length(); ii++)
        {
        	char[] charBuf = new char[1];
        	charBuf[0] = queryString.charAt(ii);
        	String aChar = new String(charBuf);
            if (aChar.equals(" "))
            {
                if (Token.length() !=0)
                {
                	if (Token.charAt(0) != ' ')
                		orTokens.addElement(Token.toString());
                }
                Token = new StringBuffer();
            }
            else {
                  if (aChar.equals("$"))
                        Token.append(" LIKE ");
                  else
                    	Token.append(aChar);
                  // Copies everything up to and including the next quote, then moves ii past it so
                  // the outer loop resumes after the quoted value.
                  if (aChar.equals("'"))
                  {	
						boolean moreChars = true;
						String bChar;
						for (int j = ii+1; j < queryString.length() && moreChars; j++) {
							char[] bCharBuf = new char[1];
							bCharBuf[0] = queryString.charAt(j);
							bChar = new String(bCharBuf);
							if (bChar.equals("'")) {
									moreChars = false;
									ii = j;
							}
						 	Token.append(bChar);
						}						
                  }
                  // Checked after every character, so the token moves to andOrTokens as soon as it
                  // reads AND or OR.
                  if ((Token.toString().trim().equalsIgnoreCase("AND"))|| (Token.toString().trim().equalsIgnoreCase("OR")))
                  {
                      andOrTokens.addElement(Token.toString());
                      Token = new StringBuffer();
                  }
            }
        }
        if (Token !=null) {
			if (!Token.equals(" "))
				orTokens.addElement(Token.toString());
		}
    }
    /**
     * Returns {toclass, Association, FromAttribute, ToAttribute} for fromClass, preferring an
     * association that leads straight to UnitaryComputerSystem and matching names without regard
     * to case.
     */
    private String[] findTOTable(String fromClass) throws SQLException
    {
        String SelectTableSQL = "Select toclass,Association,FromAttribute,ToAttribute "+
        			"from dba.UCSAssociation where upper(FromClass)=upper(?) " +
                        "and upper(toclass)='UNITARYCOMPUTERSYSTEM'";
        PreparedStatement stmt = null;
        ResultSet rset = null;
        String rsetData[] = new String[4];
        boolean found = false;
        try {
            stmt = conn.prepareStatement(SelectTableSQL);
            stmt.clearParameters();
            stmt.setString(1, fromClass);
            rset = stmt.executeQuery();
            found = rset.next();
            if (!found) {
                // no direct association to UnitaryComputerSystem: take any association of this class
                SelectTableSQL = new StringBuffer("Select toclass,Association,FromAttribute,ToAttribute ")
					.append("from dba.UCSAssociation where UPPER(FromClass) = UPPER(?)").toString();
                stmt.close();
                stmt = conn.prepareStatement(SelectTableSQL);
                stmt.clearParameters();
                stmt.setString(1, fromClass);
                rset = stmt.executeQuery();
                found = rset.next();
            }	 	                        
            if (found)
            {
				rsetData[0] = rset.getString(1);
				rsetData[1] = rset.getString(2);
				rsetData[2] = rset.getString(3);
				rsetData[3] = rset.getString(4);
            }
        	conn.commit();
        	stmt.close();
        }
        catch (SQLException e) {
			try {
				conn.commit();
				if (stmt != null)
					stmt.close();
			}
			catch(SQLException e1)
			{
				rsetData = null;	
			}
        }
        catch(NullPointerException ne)
        {
        	rsetData = null;
        }
        catch (Exception e)
        {
			rsetData = null;
        }
        finally {
        	// Returning from finally decides the outcome: a row of all nulls or no row gives null,
        	// and a failed cleanup, a NullPointerException or any other exception ends as a new
        	// SQLException.
        	if (rsetData == null)
        		throw new SQLException();
            if (rsetData[0] == null && rsetData[1] == null &&
            		rsetData[2] == null && rsetData[3] == null)
            		rsetData = null;
            return rsetData;
        }
    }

    /**
     * The text before the first '.' names the condition's class table: "Disk.size>10" gives
     * "Disk"; a token without a dot comes back whole, and an empty or all-dot token gives null.
     */
    private String findTable(String aToken) {
        StringTokenizer aToken1 = new StringTokenizer(aToken, ".");                
        if (aToken1.hasMoreTokens())
                        return aToken1.nextToken();
        return null;
    }
    /**
     * Keeps the id$ of the last matching row; returns -1 when no row matches or the query fails.
     */
    public int findUCSoid(String uCSname) {
        int ucsOid = -1;
        String SelectUCSSQL = "select id$ from dba.UnitaryComputerSystem where name = ?";
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            stmt = conn.prepareStatement(SelectUCSSQL);
            stmt.clearParameters();
            stmt.setString(1,uCSname);
            rset = stmt.executeQuery();
            if (rset != null) {
                while (rset.next()) {
                            ucsOid = rset.getInt(1);
                    }
                }
            conn.commit();
            stmt.close();
        } catch (SQLException e) {
            return -1;
        }
    return ucsOid;
    }

    /**
     * Runs one lookup per name with results in the same order; names without a row, and all names
     * after an SQLException, leave null entries.
     */
    private Integer[] findUCSoids(String[] uCSnames) {
        int ii;
        Integer ucsOids[] = new Integer[uCSnames.length];
        String SelectUCSSQL = "select id$ from dba.UnitaryComputerSystem where name = ?";
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            for (ii=0;ii < uCSnames.length; ii++)
            {
                stmt = conn.prepareStatement(SelectUCSSQL);
                stmt.clearParameters();
                stmt.setString(1,uCSnames[ii]);
                rset = stmt.executeQuery();
                while (rset.next()) {
                    ucsOids[ii] = new Integer(rset.getInt(1));
                }
                conn.commit();
                stmt.close();
            }
        } catch (SQLException e) {
       		e.printStackTrace();
        }
        return ucsOids;
    }

    /**
     * Joins the class table to the association table's FromAttribute (index 2). Example: tableMap
     * {Mid, A1, F1, T1} with aTable Disk gives "Disk.id$=A1.F1".
     */
    private String formAssociationQuery(String[] tableMap, String aTable)
    {
        if (tableMap == null)    return null;
        String atomicQ = aTable + ".id$=" + tableMap[1]+"."+tableMap[2];
        return atomicQ;
    }

    /**
     * Same join as formAssociationQuery plus the join of the target class to ToAttribute (index
     * 3), covering both ends of one association.
     */
    private String formSingleLevelAssociationQuery(String[] tableMap, String aTable)
    {
        if (tableMap == null)    return null;
        String atomicQ = aTable + ".id$=" + tableMap[1]+"."+tableMap[2] + " and " +
                         tableMap[0]+".id$=" + tableMap[1]+"."+tableMap[3];

        return atomicQ;
    }
    public synchronized void generateSQLQuery(String inputString, String contextName, String[] excludeContexts) throws SQLException {
        
        String completeAtomicQuery;
        Vector andOrOperators = new Vector();
        Vector queryStrings = new Vector();
        // Both must be reset so a previous expression's SQL and bound values do not carry into
        // this one.
        runningQuery = null;
        contextValues.clear();
        // getQueryGroups only returns true, so this return is never taken; an expression without a
        // closing parenthesis just produces no groups.
        if (!getQueryGroups(queryStrings, andOrOperators, inputString)) return;
        for (int kk = 0; kk < queryStrings.size(); kk++)
        {   
            if (queryStrings.isEmpty()) return;
            String aString = (String)queryStrings.elementAt(kk);
            Vector andOrTokens = new Vector();
            Vector orTokens = new Vector();
            // With operators present an extra outer parenthesis is opened; it is closed by the ")"
            // appended near the end.
            if (runningQuery == null)
            {
		    if (!andOrOperators.isEmpty())
		    	runningQuery = " ((";
		    else
		    	runningQuery = "  (";
            }
            else
                runningQuery = runningQuery + " (";
            findAtomicQueries(aString,orTokens, andOrTokens);
            int ii = 0;
            int jj = 0;
            String aToken = null;
    		while (ii < orTokens.size() )
    		{
				aToken = (String)orTokens.elementAt(ii);
				String aTable = findTable(aToken);
				int mapLevel = 1;	//1st level
				String assoTableRel = null;
				String [] tableData = null;
				String  aTableName  = null;
				Vector RhsClasses = new Vector();
				Vector tableNames = new Vector();
				completeAtomicQuery = null;
				
				// follow the association chain until UnitaryComputerSystem is reached
				while (true) {
					addTableList(RhsClasses, aTable);
					tableData = findTOTable(aTable);
					// A class with no association row ends generation here, before the SELECT
					// prefix is added.
					if (tableData == null) {
						return;
					}
					// Each level's join is prepended. Example: Disk links through A1 to Mid, and
					// Mid through A2 to UnitaryComputerSystem; the joins become "Mid.id$=A2.F2 and
					// Disk.id$=A1.F1 and Mid.id$=A1.T1", the FROM list is
					// "dba.A1,dba.A2,dba.Disk,dba.Mid" and the IN subquery selects A2.T2.
					assoTableRel = formAssociationQuery(tableData, aTable);
					if (mapLevel == 1)
						completeAtomicQuery = assoTableRel;
					else
						completeAtomicQuery = new StringBuffer(assoTableRel).append(" and ").
																	append(completeAtomicQuery).toString();
					aTableName = tableData[1];
					addTableList(tableNames, aTableName);
					if (!tableData[0].equalsIgnoreCase("UnitaryComputerSystem")) 
					{
						// At an intermediate class the target's id$ is joined too, so the next
						// level can start from it.
						completeAtomicQuery = completeAtomicQuery + " and " + addUpAssociationQuery(tableData); 
					}
					aTable = tableData[0];
					mapLevel++;
					if (aTable.equalsIgnoreCase("UnitaryComputerSystem")) 
					{
							runningQuery = runningQuery + completeAssociationQuery (RhsClasses,tableNames,completeAtomicQuery, tableData,aToken) + 
										")";
						// A connective is appended only while jj is below the number of AND/OR
						// tokens, so the last condition of a group is not followed by one.
						if (jj < andOrTokens.size())
						{
							try {
								String andOrString = " "+ (String)andOrTokens.elementAt(ii) + " ";
								runningQuery = runningQuery + andOrString;
								jj++;
							}
							catch (ArrayIndexOutOfBoundsException ae)
							{
							}
						}
						break;
					}
				}
				ii++;
				aToken = null;
				assoTableRel = null;
			}
            String opString = null;
            // The operator found between groups closes this group's parenthesis before the next
            // group opens its own.
            if (kk < andOrOperators.size())
            {
            	try {
            		opString = (String)andOrOperators.elementAt(kk);
                }
                catch (ArrayIndexOutOfBoundsException ae){
                }
            }
            if (opString != null)
            {
	            if (opString.equalsIgnoreCase("AND"))
	                runningQuery = runningQuery + ")  AND ";
	            else
	            	runningQuery = runningQuery + ")  OR ";
	        }		
        }
        // The forPalomar prefix limits results to systems whose installed OperatingSystem has one
        // of the listed osType values, ahead of the generated conditions.
        if (forPalomar)
        	runningQuery = "SELECT UnitaryComputerSystem.name FROM  dba.UnitaryComputerSystem WHERE" +
        				"(UnitaryComputerSystem.id$ in (select GroupComponent from dba.installedOS,dba.OperatingSystem where " +
        				" partComponent=OperatingSystem.id$ and OperatingSystem.osType in (21,18))) AND  " + runningQuery;
        else
        	runningQuery = "SELECT name FROM  dba.UnitaryComputerSystem " + 
        				" WHERE " + runningQuery;
		// Parentheses balance: for two groups " ((" and " (" open three, and ") AND ", this ")"
		// and the one on the next line close three; a single group opens one with "  (".
		if (!andOrOperators.isEmpty())
			runningQuery = runningQuery + ")";
		runningQuery = runningQuery + " or UnitaryComputerSystem.name='++X$$dyutgszdyugzzsshu'" +")"; //dummy condition that closes the last parenthesis
        // Context filtering and its bound values apply only when forPalomar is false.
        if (!forPalomar)
        	if (contextName!=null)
        		addContextCondition(contextName, excludeContexts);
    }

    /**
     * Reads the name from rsetMeta; returns null if the metadata call fails.
     */
    private String getAttributeFullName(int colNumber)
    {
        String fullName = null;
        try {
            fullName = rsetMeta.getColumnName(colNumber);
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
        return fullName;
    }
    /**
     * Folds JDBC integer, character, floating and OTHER types into MWDTTypeValue constants;
     * unlisted types give ATTR_TYPE_INVALID, and a metadata failure leaves 0.
     */
    private int getAttributeType(int i)
    {
    	int attrType = 0;
		try {
	        switch(rsetMeta.getColumnType(i))
	        {
	            case Types.TINYINT:
	            case Types.BIGINT:
	            case Types.NUMERIC:
	            case Types.DECIMAL:
	            case Types.INTEGER:
	            case Types.SMALLINT:
	            		attrType = MWDTTypeValue.ATTR_TYPE_INT;
	            		break;
	            case Types.LONGVARCHAR:
	            case Types.CHAR:
	            case Types.VARCHAR:
	            		attrType = MWDTTypeValue.ATTR_TYPE_STRING;
	            		break;
	            case Types.FLOAT:
	            case Types.REAL:
	            		attrType = MWDTTypeValue.ATTR_TYPE_FLOAT;
	            		break;
	            case Types.OTHER:
	            		attrType = MWDTTypeValue.ATTR_TYPE_OTHER;
	            		break;
	            default:
	            		attrType = MWDTTypeValue.ATTR_TYPE_INVALID;
	            	
	        }
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
    	return attrType;
    }
    /**
     * Returns the 1-based column index for a name matched without regard to case, or -1 when
     * absent or on error.
     */
    private int getColumnIndex(String columnName)
    {
        try {
            for (int kk=1; kk<=rsetMeta.getColumnCount();kk++) {
                if (rsetMeta.getColumnName(kk).equalsIgnoreCase(columnName))
                    return kk;
            }
            return -1;
        }
        catch (SQLException e) {
       		e.printStackTrace();
       }
		return -1;
    }
    /**
     * SelectSQL must have exactly one ? placeholder, bound here to oid as a long; each row becomes
     * one TypeValues of its non-null columns.
     */
    public Vector getComponentSummary(String SelectSQL, int oid)
		    throws SQLException
    {
        ResultSet rset = null;
        Vector typeValues = new Vector();	
        PreparedStatement stmt = conn.prepareStatement(SelectSQL);
        try {
            long uucsoid = (long)oid;
            stmt.clearParameters();
            stmt.setLong(1,uucsoid);
            rset = stmt.executeQuery();
            while (rset.next())
            {
                Vector attrValues = new Vector();
                attrValues = getMWDTTypeValueInfo(rset);
                typeValues.addElement(new TypeValues(attrValues));
            }
            conn.commit();
            stmt.close();
        } catch (SQLException e)
        {        	
        	e.printStackTrace();
        	throw e;
        }
        return typeValues;
    }
    /**
     * Same row conversion as the int version with the name bound as a string; the statement is
     * closed again in finally whether or not the query succeeded.
     */
    public Vector getComponentSummary(String SelectSQL, String ucsOrResourceName) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rset = null;
		Vector typeValues = new Vector();
		try {
			stmt = conn.prepareStatement(SelectSQL);
			stmt.clearParameters();
			stmt.setString(1,ucsOrResourceName);
			rset = stmt.executeQuery();
			while (rset.next())
			{
				Vector attrValues = new Vector();
				attrValues = getMWDTTypeValueInfo(rset);
				typeValues.addElement(new TypeValues(attrValues));
			}
            conn.commit();
            stmt.close();
        } catch (SQLException e)
        {
		  throw e;
        }
        finally {
			try {
				if (stmt != null)
					stmt.close();
			}
			catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}
				
		return typeValues;
    }
    
    public Connection getConnectionObject() throws SQLException
    {
    	return conn;
    } 
    
    /**
     * The port field must be set before makejdbcURL reads it. Any non-SQL failure, such as a
     * driver class that cannot be loaded, becomes a plain SQLException, and ConnectionCount rises
     * only after the connection is open with autocommit off.
     */
    private void getDatabaseConnection(int dbType)
    	throws SQLException
    {
        if (dbType == ORACLE)
            DB_SERVER_PORT_NUMBER = "1521";
        else
            DB_SERVER_PORT_NUMBER = "2638";
        String driver = null;
        if (dbType == ORACLE)
            driver = "oracle.jdbc.driver.OracleDriver";
        else
            driver = "com.sybase.jdbc.SybDriver";
        String url = makejdbcURL(dbType);
        System.out.println(new StringBuffer(" url:  ").append(url).toString());       
	    try {
			Class cls = Class.forName(driver);
            Driver d = (Driver)cls.newInstance();
            DriverManager.registerDriver(d);
            conn = DriverManager.getConnection(url,userName,password);
			conn.setAutoCommit(false);
	        ConnectionCount++;
	     }
	     catch (SQLException e)
	     {
			throw e;
	     }		
	     catch (Exception ce)
	     {
			throw new SQLException();
	     }
    }
	
    /**
     * Also replaces rsetMeta as a side effect. The case labels are literals compared against
     * getAttributeType's result; other values and SQL NULL columns add no entry, and every value
     * is stored as a one-element String array.
     */
    private Vector getMWDTTypeValueInfo(ResultSet rset)
    {
		Vector attrValues = new Vector();
		try {
			rsetMeta = rset.getMetaData();
			int nCols = rsetMeta.getColumnCount();
			for (int kk=1;kk<=nCols;kk++) {
				MWDTTypeValue attr = new MWDTTypeValue();
				int type = getAttributeType(kk);
				String attrFullName = getAttributeFullName(kk);
				switch (type)
				{
					case 3: // string
			        	String str = rset.getString(kk);
			        	if (!rset.wasNull())
			        			{
                                    attr.setAttrName(attrFullName);
                                    String[] strValue = new String[1];
                                    strValue[0] = str; 
                                    attr.setValue(strValue);
			        		    	attrValues.addElement(attr);
                                }

			        	break; 
				   case 2: // float
			            float flVal = rset.getFloat(kk);
			            if (!rset.wasNull())
	        				{
	                            attr.setAttrName(attrFullName);
                                String[] strValue = new String [1];
                                strValue[0] = Float.toString(flVal); 
                                attr.setValue(strValue);
	        					attrValues.addElement(attr);
		        			}
		                break; 
					case 1: // integer
						long intValue = rset.getLong(kk);	 
			        	if (!rset.wasNull())
			        			{
                                    attr.setAttrName(attrFullName);
                                    String[] strValue = new String[1];
                                    strValue[0] = Long.toString(intValue); 
                                    attr.setValue(strValue);
			        		    	attrValues.addElement(attr);
                                }
			        	break; 
				}
			}
        }
        catch (Exception e )
        {
        	e.printStackTrace();
        }
    	return attrValues;
    }
   /**
    * Text between "(" and ")" becomes a trimmed group; text outside parentheses that reads AND or
    * OR becomes an operator. Example: "(A.x=1) AND (B.y=2)" gives groups ["A.x=1", "B.y=2"] and
    * operators ["AND"]. Quoted text is copied whole so parentheses inside quotes do not split
    * groups.
    */
   private boolean getQueryGroups(Vector queryStrings, Vector andOrOperators, String inputString)
    {
        String scannedString = inputString.trim();
        boolean insideQueryString = true;
        String queryString = new String(); 
        for (int ii=0; ii< scannedString.length(); ii++)
        {
        	char[] charBuf = new char[1];
        	charBuf[0] = scannedString.charAt(ii);
            String aChar = new String(charBuf);
            if (aChar.equals("("))
                insideQueryString = true;
            else if (aChar.equals(")"))   
                {
                    insideQueryString = false;
                    queryStrings.addElement((queryString.trim()));   //Add trimmed string 
                    queryString = null;
                }
            else {
                if (queryString == null)
                        queryString = aChar;
                else
                	queryString = queryString + aChar;
                if (aChar.equals("'"))
                {
                	char[] charBuf1;
	            	boolean moreChars = true;
	                String bChar;
	                for (int j=ii+1; j< scannedString.length() && moreChars; j++) {
	                	charBuf1 = new char[1];
	                	charBuf1[0] = scannedString.charAt(j);
	                    bChar = new String(charBuf1);
	                    if (bChar.equals("'"))
	                    {
	                    	moreChars = false;
	                        ii = j;	                    		
	                    }
	                    if (queryString == null)
	                            queryString = bChar;
	                    else
	                        queryString = queryString + bChar;
	                }	                
                }
                if (!insideQueryString)
                	if (queryString.trim().equalsIgnoreCase("AND") || queryString.trim().equalsIgnoreCase("OR"))
                	{
                		andOrOperators.addElement(queryString.trim());
                		queryString = null;
                	}
            }
        }
        return true;
    }
    /**
     * position indexes windows of 20 names. A position past the stored windows triggers one more
     * fill, and null means the cursor had no more rows.
     */
    public String[] getQueryResult(int position) throws SQLException
    {
    	String[] retRow = null; 
    	if (position > (bucket.size()-1))
   		{
    		 //The bucket does not contain enough rows
            boolean done = fillbucketwithQueryResults();
            if (!done) return null;
   		}
    	retRow = (String[])bucket.elementAt(position);
    	return  retRow;
    }
    /**
     * Starts from UnitaryComputerSystem and appends each given table with the dba prefix,
     * comma-separated.
     */
    private String getSelectFrom(Vector tablesList)
    {
            String SelectFrom = " dba.UnitaryComputerSystem";
            for (int ii=0; ii < tablesList.size(); ii++)
            {
                SelectFrom = SelectFrom + ", dba." + (String)tablesList.elementAt(ii);
            }
            return SelectFrom;
    }   
	/**
	 * Returns distinct values that are not empty strings, sorted by the database; NULLs are
	 * skipped and an SQLException yields what was collected so far.
	 */
	public Vector getTableAttributeValues(String tableName, String attrName)
	{
		Statement stmt = null;
		String SelectSQL = null;
		Vector rsetValues = new Vector();
		try {	
			SelectSQL = new StringBuffer("Select distinct ")
							.append(attrName).append(" from ")
							.append("dba.").append(tableName).append(" where ")
							.append(attrName).append(" != ''")
							.append(" order by ").append(attrName).toString();
			stmt = conn.createStatement();
			ResultSet rset = stmt.executeQuery(SelectSQL);			
			while (rset.next())
			{
			    String tmpStr = rset.getString(1);
			    if (tmpStr !=null) rsetValues.addElement(tmpStr);
			}
		} catch(SQLException e)
		{
			e.printStackTrace();
		}
		finally {
			try {
				if (stmt !=null)
					conn.commit();
		        stmt.close();
			}
			catch (Exception e) { 
				System.out.println(e.getMessage());
			}
		}
		return rsetValues;
	}
    /**
     * Needs bufferAttributes to have run first; returns null for a table with no entry.
     */
    public Vector getTableAttributes(String tableName)
    {
    	Vector tableAttributes = new Vector();
    	tableAttributes = (Vector)attrList.get(tableName);
    	return tableAttributes;
    }
    public boolean isConnectionClosed() throws SQLException
    {
    	return conn.isClosed();
    }
    /**
     * Reads DB_SERVER_PORT_NUMBER, so it is only called after getDatabaseConnection has set the
     * port.
     */
    private String makejdbcURL(int dbType) {
        String url;
        url = new String();
        if (dbType == SYBASE)
        	url = new StringBuffer("jdbc:sybase:Tds:")
        					.append(dbServerIPAddress).append(":")
        					.append(DB_SERVER_PORT_NUMBER)
        					.append("?servicename=zeninv")
        					.append("&JCONNECT_VERSION=4").toString();
        else
			url = new StringBuffer("jdbc:oracle:thin:@")
        					.append(dbServerIPAddress).append(":")
        					.append(DB_SERVER_PORT_NUMBER)
        					.append(":orcl").toString();
        
        return url;
    }

    /**
     * Gives each new query an empty bucket, so windows from an earlier query are not returned by
     * getQueryResult.
     */
    public void registerQuery()
    {
		queryStmt = null;
		bucket = new Vector();
		endbucketId = -1;
       	queryRunStopped = false;
    }
    
   
  /**
   * Binds contextValues in order to the statement from QueryStatement and keeps the cursor in
   * queryRset for later fills; on failure queryRset is set to null before the exception is
   * rethrown.
   */
  public void runQuery() throws SQLException
    {
		if (q!=null) {
			q.start();
			if (q.isAlive())
				;
			q = null;
		}
		q = new QueryStatement(conn, runningQuery);
		PreparedStatement qStmt = q.getQueryStatement();
		try {
			for (int i=0; i<contextValues.size(); i++)
				qStmt.setString(i+1, (String)contextValues.elementAt(i));
			queryRset = qStmt.executeQuery();	
		}
		catch (SQLException ee)
        { 	           
			queryRset = null;
			throw ee;
        }
     }  
    
}
