/*
 * Writes MIB tree nodes into tables under schema Mib through four stored-procedure calls, which
 * loadProc prepares and which must exist before insertRootNode or insertNode runs. For each node,
 * insertNode walks the node's data objects and writes index, textual convention and enum rows,
 * each with IDs one above the table's current max id$. It then writes the node's own row, with an
 * optional size range and the textual ID it found. The constructor that takes a connection turns
 * auto-commit off, so writes wait for doCommit, which also prints write counts and average
 * timings.
 */
package com.novell.managewise.mib.db;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;

public class OracleDb{
	
	/**
	 * Shared by every method; stays null if the URL constructor fails to load the driver or
	 * connect.
	 */
	Connection conn;
	private MIBIndexData mibIndexData;
	private MIBTypeName mibTypeName;
    private MIBEnumListData mibEnumListData ;
	private MIBSizeInfo mibSizeInfo;
	/**
	 * Loaded by name and registered with DriverManager only in the URL constructor.
	 */
	private String driverClass ="com.sybase.jdbc.SybDriver";
	/**
	 * These write counters are printed by doCommit in declaration order, separated by spaces.
	 */
	private int indexWriteCount;
	private int textualWriteCount;
	private int enumWriteCount;
	private int sizedObjectWriteCount;
	private int spareWriteCount5;
	private int spareWriteCount6;
	private int objectWriteCount;
	private int rootWriteCount;
	/**
	 * All timings are in milliseconds and accumulate over every object row written; the assign
	 * part is the time spent binding parameters, and the execute part is the executeUpdate call.
	 */
	private long assignStartTime;
	private long executeStartTime;
	private long assignTimeTotal;
	private long executeTimeTotal;	
	
	/**
	 * Prepared once by loadProc and reused for every row, so each call rebinds all of its
	 * parameters before executing.
	 */
	private CallableStatement writeIndexStatement;
	private CallableStatement writeMIBObjectStatement;
	private CallableStatement writeTextualStatement;
	private CallableStatement writeEnumStatement;
	
	public OracleDb(Connection conn){
		this.conn = conn;
		try {
		
			// With auto-commit off, every insert and delete stays pending until doCommit; if this
			// call fails, the error is ignored.
			conn.setAutoCommit(false);
		} catch (SQLException e) {
		
		}
	}
	public OracleDb( 
                 String url,
                 String login,
                 String password ){
		try {
			DriverManager.registerDriver((Driver) Class.forName(driverClass).newInstance() ) ;
			conn          = DriverManager.getConnection(url,login,password);
		}catch (SQLException e) {
			e.printStackTrace();
			
		}catch (Exception e){
			
			e.printStackTrace();
		}
	}
	/**
	 * The node's parent must be non-null, because its nodeID is bound unconditionally when the
	 * object row is written.
	 */
	public void insertNode(MIBDBTreeNode mibNode){
		try {
			int id = 0;
			int indexID;
			int indexSeq;
			int enumID;
			// Used only for the max(id$) lookups in getLastID.
			Statement stmt = conn.createStatement();
			// Size info belongs to this node only; a node without it is written unsized.
			mibSizeInfo = null;
			// If several MIBTypeName entries occur, the id from the last one is what goes into
			// parameter 15 of the object row.
			Enumeration e = mibNode.data.elements();
			while( e.hasMoreElements() ){

				MIBDataObject obj = (MIBDataObject) e.nextElement();
				
				if (obj instanceof MIBIndexData){
					mibIndexData = (MIBIndexData) obj;
					
					// Index IDs start one past the table maximum; for example, with max 41 the
					// linked entries get 42, 43 and so on, each with a sequence number starting at
					// 1.
					indexID = getLastID( stmt, "Mib.t_index");
					indexID++;
					indexSeq = 1;
					int i = 0;
					Object o = null;
					while( mibIndexData != null){
						
						writeIndexStatement.setInt( 1, new Integer( indexID ).intValue() );
						// An entry with no referenced node uses up neither an ID nor a sequence
						// number, so for entries A, unreferenced, B, the sequences are 1 and 2.
						if ( mibIndexData.m_ref == null ){
							// skip index entries without a referenced node
							i++;
							o =  mibIndexData;
							mibIndexData = mibIndexData.m_next;										
							continue;
						}
										
						writeIndexStatement.setInt( 2, mibIndexData.m_ref.nodeID );
						writeIndexStatement.setInt( 3, mibNode.nodeID );
						writeIndexStatement.setInt( 4, indexSeq );
						indexSeq++;
						writeIndexStatement.executeUpdate();
						indexWriteCount++;
						indexID++;
						o =  mibIndexData;
						mibIndexData = mibIndexData.m_next;
					}
					
				} else if( obj instanceof MIBTypeName){
					
					mibTypeName = (MIBTypeName) obj;
					PreparedStatement query =
						conn.prepareStatement("SELECT id$ FROM Mib.t_textual where (MODULENAME = ? AND name = ?)");
					// Null names are looked up as empty strings, the same values the insert below
					// stores, so a later node with the same null name finds this row.
					query.setString( 1, mibTypeName.moduleName == null ? "" : mibTypeName.moduleName );
					query.setString( 2, mibTypeName.m_typeName == null ? "" : mibTypeName.m_typeName );
					ResultSet result = query.executeQuery();
					if(result.next()){ 
						id = result.getInt(1);
					} else {//We do not have an entry of this textual convention
						
						
						// A new convention gets max id$ plus 1, or 1 on an empty table; its fourth
						// column is always written as 0.
						id = getLastID( stmt, "Mib.t_textual");
						id++;
						String tName = mibTypeName.m_typeName;
						String mName = mibTypeName.moduleName;
						if (mName == null) {
							mName = "";
						}
						
						if (tName == null){
							tName="";
						}
					
					
						writeTextualStatement.setInt( 1, id );
						writeTextualStatement.setString( 2, tName);
						writeTextualStatement.setString( 3, mName);
						writeTextualStatement.setInt( 4,0);
						writeTextualStatement.executeUpdate();
						textualWriteCount++;
					}
					result.close();
					query.close();
				}else if (obj instanceof MIBEnumListData){
					mibEnumListData = (MIBEnumListData) obj;
					// Each enum entry in the linked list gets the next consecutive ID and is tied
					// to this node through parameter 4.
					enumID = getLastID( stmt, "Mib.t_enum");
					enumID++;
					while( mibEnumListData != null){
						writeEnumStatement.setInt( 1,enumID);
						writeEnumStatement.setString( 2,mibEnumListData.m_name );
						writeEnumStatement.setInt( 3, mibEnumListData.m_number);
						writeEnumStatement.setInt( 4, mibNode.nodeID );
						writeEnumStatement.executeUpdate();
						enumWriteCount++;
						mibEnumListData = mibEnumListData.m_next;
						enumID++;
					}
				}else if ( obj instanceof MIBSizeInfo ){
					// Only remembered here; its presence decides which object-row branch runs
					// below.
					mibSizeInfo = ( MIBSizeInfo ) obj ;
				}
			}						
			String desc = mibNode.description;
			
			Object o = null;
			if ( desc != null) {
			    // The description is passed on as is, since it is a bound parameter.
			    desc = mibNode.description;
			} else {
			 	desc = "";
			}
			         
			// Zero stands for a node that augments nothing.
			int augID = 0;
			if ( mibNode.augments != null) {
				augID = mibNode.augments.nodeID;
			}
			
			if (mibNode.units == null){
			 	// Writes back to the node itself, so the caller's node keeps the empty string.
			 	mibNode.units = "";
			} 
			//Write Object to Database
			if ( mibSizeInfo != null){
				// The sized branch binds min, max and meaning into parameters 12 to 14; parameter
				// 15 is the textual ID, or 0 if the node had no type name.
				assignStartTime = System.currentTimeMillis();
				writeMIBObjectStatement.setInt( 1, mibNode.nodeID);
	            writeMIBObjectStatement.setString( 2, mibNode.oID);
	            writeMIBObjectStatement.setString( 3, mibNode.name);
	            writeMIBObjectStatement.setInt( 4, mibNode.snmpType);
	            writeMIBObjectStatement.setInt( 5, mibNode.nodeType);
	            writeMIBObjectStatement.setInt( 6, mibNode.properties);
	            writeMIBObjectStatement.setInt( 7, mibNode.attributes);
	            writeMIBObjectStatement.setInt( 8, mibNode.parent.nodeID);
	            writeMIBObjectStatement.setString( 9, desc);
	            writeMIBObjectStatement.setString( 10, mibNode.units);
	            writeMIBObjectStatement.setInt( 11, augID);
	            writeMIBObjectStatement.setLong( 12, mibSizeInfo.m_min);
	            writeMIBObjectStatement.setLong( 13, mibSizeInfo.m_max);
	            writeMIBObjectStatement.setByte( 14,  mibSizeInfo.m_meaning);
	            writeMIBObjectStatement.setInt( 15,  id);
	            executeStartTime = System.currentTimeMillis() ;
	            writeMIBObjectStatement.executeUpdate();
	            executeTimeTotal += System.currentTimeMillis() - executeStartTime  ;
	            assignTimeTotal += (executeStartTime - assignStartTime);
	            sizedObjectWriteCount++;
	            
			}else{
				// The unsized branch writes zeros for the size range and is counted separately, so
				// it does not enter the averages.
				assignStartTime = System.currentTimeMillis();
				writeMIBObjectStatement.setInt( 1, mibNode.nodeID);
	            writeMIBObjectStatement.setString( 2, mibNode.oID);
	            writeMIBObjectStatement.setString( 3, mibNode.name);
	            writeMIBObjectStatement.setInt( 4, mibNode.snmpType);
	            writeMIBObjectStatement.setInt( 5, mibNode.nodeType);
	            writeMIBObjectStatement.setInt( 6, mibNode.properties);
	            writeMIBObjectStatement.setInt( 7, mibNode.attributes);
	            writeMIBObjectStatement.setInt( 8, mibNode.parent.nodeID);
	            writeMIBObjectStatement.setString( 9, desc);
	            writeMIBObjectStatement.setString( 10, mibNode.units);
	            writeMIBObjectStatement.setInt( 11, augID);
	            writeMIBObjectStatement.setInt( 12, 0);
	            writeMIBObjectStatement.setInt( 13, 0);
	            writeMIBObjectStatement.setByte( 14, (byte) 0);
	            writeMIBObjectStatement.setInt( 15,  id);
	            executeStartTime = System.currentTimeMillis();
	            writeMIBObjectStatement.executeUpdate();
	            executeTimeTotal += System.currentTimeMillis() - executeStartTime  ;
	            assignTimeTotal += (executeStartTime - assignStartTime);
	            objectWriteCount++;
			}
			stmt.close();
			
			
		} catch (SQLException e) {
			e.printStackTrace();
			
		}
           
	}
	/**
	 * Ignores the node's data list and writes zeros or empty strings for parent, description,
	 * units, augments, size and textual ID.
	 */
	public void insertRootNode(MIBDBTreeNode mibNode){
		try {
			
			conn.createStatement();
			
	   		//Write root node
		   	assignStartTime = System.currentTimeMillis();
		   	writeMIBObjectStatement.setInt( 1, mibNode.nodeID);
	        writeMIBObjectStatement.setString( 2, mibNode.oID);
	        writeMIBObjectStatement.setString( 3, mibNode.name);
	        writeMIBObjectStatement.setInt( 4, mibNode.snmpType);
	        writeMIBObjectStatement.setInt( 5, mibNode.nodeType);
	        writeMIBObjectStatement.setInt( 6, mibNode.properties);
	        writeMIBObjectStatement.setInt( 7, mibNode.attributes);
	        writeMIBObjectStatement.setInt( 8, 0);
	        writeMIBObjectStatement.setString( 9, "");
	        writeMIBObjectStatement.setString( 10, "");
	        writeMIBObjectStatement.setInt( 11, 0);
	        writeMIBObjectStatement.setInt( 12, 0);
	        writeMIBObjectStatement.setInt( 13, 0);
	        writeMIBObjectStatement.setByte( 14, (byte) 0);
	        writeMIBObjectStatement.setInt( 15,  0);
	        executeStartTime = System.currentTimeMillis();
	        writeMIBObjectStatement.executeUpdate();
	        executeTimeTotal += System.currentTimeMillis() - executeStartTime  ;
	        assignTimeTotal += (executeStartTime - assignStartTime);
	        rootWriteCount++;
			
		} catch (SQLException e) {
			e.printStackTrace();
			
		}
   		
		
	}
	public void insertTree(MIBDBTreeNode mibNode){
	
	}
	public void cleanTable(){

	     // The condition id$ > -1 selects every row with a non-negative id; when auto-commit is
	     // off, the deletes take effect only after commit.
	     String tstring = new String ( "DELETE  FROM Mib.T_MIBOBJECT WHERE id$ > -1" );
         String t_text = new String ("DELETE FROM Mib.t_textual WHERE id$ > -1");
         String t_enum = new String ("DELETE FROM Mib.t_enum  WHERE id$ > -1");
         String t_index = new String ("DELETE FROM Mib.t_index  WHERE id$ > -1");
         try {
			Statement stmt = conn.createStatement();
				
			stmt.executeUpdate( tstring );
			stmt.executeUpdate( t_text);
			stmt.executeUpdate( t_enum);
			stmt.executeUpdate( t_index);
			stmt.close();
         } catch (SQLException e) {
   		
   		}	
			                    
        
	}//end cleanTable()
	
	/**
	 * Returns max(id$) of the table. An empty table yields SQL NULL, which getInt reads as 0, and
	 * any SQLException also gives 0, so the next ID is 1 in those cases.
	 */
	private int getLastID( Statement stmt, String table){
		
		
		try {
			
			ResultSet result = stmt.executeQuery( new StringBuffer("SELECT max(id$) from ")
							                      .append(table).toString() );
			// Returns on the first row; the aggregate query yields at most one.
			while(result.next()){ 
				return result.getInt(1);
			}
		}catch (SQLException e) {
			
			return 0;
		}
		
		return 0;
	}
	
	public void doCommit(){
		try {
			
			
			// Commits every pending insert and delete made since the last commit on this
			// connection.
			conn.commit();
		} catch (SQLException e) {
			e.printStackTrace();
			
		
		}
		System.out.println( "Counts of statements ");
		System.out.println( new StringBuffer(String.valueOf(indexWriteCount))
								.append(' ').append(textualWriteCount).append(' ')
								.append(enumWriteCount).append(' ')
								.append(sizedObjectWriteCount).append(' ')
								.append(spareWriteCount5).append(' ')
								.append(spareWriteCount6).append(' ')
								.append(objectWriteCount).append(' ')
								.append(rootWriteCount).toString());
		// The averages divide only by the sized and spare-5 write counts, when there are any.
		if (sizedObjectWriteCount+ spareWriteCount5 == 0)
			return;
		// The averages use integer division in milliseconds; for example, 250 ms over 3 writes
		// prints 83.
		System.out.println( new StringBuffer("Average assign time : ")
									.append((assignTimeTotal/(sizedObjectWriteCount+ spareWriteCount5))).toString());
		System.out.println( new StringBuffer("Average execute time : ")
									.append((executeTimeTotal/(sizedObjectWriteCount+ spareWriteCount5))).toString());
	}
	/**
	 * Doubles every single quote in a string, starting at the beginning
	 * of the string and taking each single quote one at a time. Expects
	 * string in question to exist.
	 */
	private String insertSingleQuote(String str){
		int i = 0, offset=0;
		StringBuffer sb = new StringBuffer(str);
		i = str.indexOf( "'", 0);
		while(  i >= 0 ){
			// Positions come from the original string, so offset shifts them past quotes already
			// doubled; for "a'b'c", inserts at 1 then 4 give "a''b''c".
			sb.insert(i+offset, "'");
			offset++;
			i = str.indexOf("'", i+1);
			
		}
		return sb.toString();
	}
	
	/**
	 * Must run before any insert method, since those use these calls; it creates the schema Mib on
	 * first use. On failure the statements stay null.
	 */
	public void loadProc(){
		try {
			MibSchema.create(conn);
			// The placeholder counts must match the parameter indices bound elsewhere: 15 for the
			// object call and 4 for each of the others.
			writeMIBObjectStatement = conn.prepareCall("{call Mib.writeMIBObject(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			writeIndexStatement = conn.prepareCall("{call Mib.writeIndexObject(?,?,?,?)}");
			writeTextualStatement = conn.prepareCall("{call Mib.writeTextualObject(?,?,?,?)}");
			writeEnumStatement = conn.prepareCall("{call Mib.writeEnumObject(?,?,?,?)}");
		} catch (SQLException e) {
			
			System.out.println( "SQL Exception thrown , unable to create prepared statements" ); 
		}
	}
}
