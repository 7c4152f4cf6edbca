/*
 * Builds a tree from Mib.T_mibobject that maps OID sub-identifiers to object names, grafts trap
 * names onto it and serializes it to a file. makeNewOID2NameTree opens the shared static conn,
 * either by direct JDBC when Utility.fromCommandLine is set or through RoleServiceforServer, then
 * runs buildTree, addTrapNamesToTree, serializeTree and closeDBConnection in that order. Each
 * TreeNode's children array is indexed by sub-identifier, so unused numbers are null slots.
 * closeDBConnection nulls conn, which buildTree checks after recursion to detect an SQL failure
 * deep in the tree.
 */
package com.novell.managewise.mib.compiler;

import com.novell.managewise.mib.db.MIBDBTrap;
import com.novell.managewise.mib.db.MIBTypeConsts;
import com.novell.managewise.mib.db.TreeNode;
import com.novell.managewise.rbs.RoleServiceforServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

public class OID2NameTreeUtility implements MIBTypeConsts 
{
    /**
     * Shared by every method here; a null value after work has started means an earlier step hit
     * an error and closed it.
     */
    private static Connection conn ;
    public static void makeNewOID2NameTree(Vector traps)
    {
		if(Utility.fromCommandLine)
		{
			try
			{
				Driver driver = (Driver)(Class.forName("com.sybase.jdbc.SybDriver").newInstance()) ;
				DriverManager.registerDriver(driver) ;
				conn = DriverManager.getConnection(Utility.dbURL,
											   Utility.userID, Utility.pwd) ;

			}
			catch(Exception e)
			{
				System.out.println("Exception in getting DB Connection ") ;
				e.printStackTrace() ;
				return ;
			}
		}
		else
		{
			RoleServiceforServer rs = RoleServiceforServer.getInstance() ;
			if (rs == null)
			{
				System.out.println("MIBC :: Not able to get instance of RoleService , Not able to create a new OID-Name tree") ;
				return ;
			}
			else
			{
				conn = rs.openMWDatabase() ;
			}
		}
		if (conn == null)
		{
			System.out.println("MIBC :: Not able to get a DB Connection , Not able to create a new OID-Name tree") ;
			return ;		   
		}

		// buildTree returns null on failure after closing conn itself; closeDBConnection does
		// nothing when conn is already null.
		TreeNode  root = buildTree() ;
		if(root == null)
		{
		    System.out.println("MIBC :: Not able to create a new OID-Name tree") ;
		    closeDBConnection() ;
		    return ;
		}
		
		addTrapNamesToTree(root, traps) ;
		serializeTree(root) ;
		System.out.println("MIBC :: A new OID-Name tree created") ;
		closeDBConnection() ;
    }

    private static TreeNode buildTree()
    {
    		// If no row has oid 'root', rootID stays 0 and rootName "", so the tree is built from
    		// the rows whose parent is 0.
    		String query = "Select id$ , NAME from Mib.T_mibobject WHERE oid = 'root'" ;
		Statement stmt = null ;
		ResultSet rset = null ;
		int rootID = 0 ;
		String rootName = "" ;

		try
		{
			stmt = conn.createStatement() ;

			if(stmt.execute(query))
				rset = stmt.getResultSet() ;

			if(rset.next())
			{
				rootID = rset.getInt("id$") ;
				rootName = rset.getString("NAME");
			}
			
			stmt.close() ;
		}
		catch (SQLException sqe)
		{
            System.out.println("SQL Exception is thrown : In buildtree") ;
			closeDBConnection() ;
            sqe.printStackTrace() ;
            return null ;
		}
		TreeNode root = new TreeNode(rootName) ;
		TreeNode tree = buildSubTree(root, rootID) ;
		// buildSubTree closes the connection on an SQL error, so a null conn means the tree is partial.
		if (conn == null)
			return null ;
		return(tree) ;
    }

    private static TreeNode buildSubTree(TreeNode root, int parentID)
    {
        // Stops further queries once an SQL error has closed the connection, returning the node
        // without adding children.
        if (conn == null)
            return root ;
		String query = "Select id$ , NAME , OID , SNMPTYPE , NODETYPE , ATTRIBS from Mib.T_mibobject WHERE parent = "+parentID+" AND OID <> 'root'" ;
		Statement stmt = null ;
		ResultSet rset = null ;
		Vector childrenName = null ;
		Vector childrenID = null ;
		Vector childrenIndex = null ;
		Vector leaf = null ;
		Vector enumflag = null ;

		try
		{   
			
			stmt = conn.createStatement() ;
			
			if(stmt.execute(query))
			{
                rset = stmt.getResultSet() ;
				// Five parallel vectors receive one element per row at the same index.
				childrenName = new Vector(10) ;
				childrenIndex = new Vector(10) ;
				childrenID = new Vector(10) ;
				leaf = new Vector(10) ;
				enumflag = new Vector(10) ;
			}

			if (rset != null)
			{
				while(rset.next())
				{

					int childID = (rset.getInt("id$")) ;
					String name = rset.getString("NAME") ;
			        if (Utility.debug) 
                  		System.out.println(name) ;				
					String thisOID = rset.getString("OID") ;

					int snmpType = rset.getInt("SNMPTYPE") ;
					int nodeType = rset.getInt("NODETYPE") ;
					int attribs = rset.getInt("ATTRIBS") ;

					// The parent's array slot is the last OID component, e.g. OID "1.3.6.1.2"
					// gives index 2.
					int pindex = 1 ;
						
					if (!thisOID.equals("root"))
					{
						String oidStr = thisOID.substring(thisOID.lastIndexOf('.') + 1) ;
						pindex = Integer.parseInt(oidStr);
					}

					childrenIndex.addElement(new Integer(pindex)) ;
					childrenName.addElement(new TreeNode(name)) ;
					childrenID.addElement(new Integer(childID)) ;

					// 0 marks a leaf per isLeaf; 1 marks a node whose children are fetched
					// recursively below.
					if (isLeaf((byte)snmpType, (byte)nodeType))
					  	leaf.addElement(new Integer(0)) ;
					else
						leaf.addElement(new Integer(1)) ;

					// Bit value 2 of ATTRIBS marks an object with enumerated values, whose table
					// is fetched for leaves.
					if(((byte)attribs & 2) != (byte)(0))
						enumflag.addElement(new Integer(1)) ;
					else
						enumflag.addElement(new Integer(0)) ;
					}
				}
			stmt.close() ;
		}
		catch (SQLException sqe)
		{
		    System.out.println("SQL Exception is thrown : In buildSubTree") ;
            closeDBConnection() ;
            sqe.printStackTrace() ;
            return root ;
		}

		// With no child rows, root.children is left as it was.
		if (childrenIndex.size() == 0)
			return root ;

		// Sized by the largest sub-id plus one, e.g. sub-ids 1, 3 and 7 give length 8 with null
		// slots at 0, 2, 4, 5 and 6; a repeated sub-id keeps the last row's node.
		int maxint = -1 ;
		for (int i = 0 ; i < childrenIndex.size() ; i ++)
		if (((Integer)childrenIndex.elementAt(i)).intValue() > maxint)
			maxint = ((Integer)childrenIndex.elementAt(i)).intValue() ;
	
		TreeNode childrenNodes[] = new TreeNode[maxint+1] ;

		for(int i = 0 ; i < childrenIndex.size() ; i++)
		{
			if(((Integer)leaf.elementAt(i)).intValue() == 1)
			{
				childrenNodes[((Integer)childrenIndex.elementAt(i)).intValue()] =
					buildSubTree((TreeNode) childrenName.elementAt(i), ((Integer)childrenID.elementAt(i)).intValue()) ;
			}
			else
			{
				Hashtable enumNameValueTable= null ;
				if(((Integer)enumflag.elementAt(i)).intValue() == 1)
				{
					enumNameValueTable = getEnumTable(((Integer)childrenID.elementAt(i)).intValue()) ;
				}
				((TreeNode)(childrenName.elementAt(i))).enumTable = enumNameValueTable ;

				childrenNodes[((Integer)childrenIndex.elementAt(i)).intValue()] =
					((TreeNode) childrenName.elementAt(i)) ;
			}
		}
		root.children = childrenNodes ;

		return root ;
    }


    /**
     * SEQUENCE and SEQUENCE OF types are never leaves; otherwise only object-type,
     * notification-type, trap-type and module-compliance nodes are leaves.
     */
    public static boolean isLeaf(byte snmpType, byte nodeType)
    {
	if ((snmpType == TYPE_SEQUENCE_OF ||
			snmpType == TYPE_SEQUENCE ))
	    		return (false) ;

	if (nodeType == TYPE_OBJECT_TYPE ||
		nodeType == TYPE_NOTIFICATION_TYPE  ||
		nodeType == TYPE_TRAP_TYPE ||
		nodeType == TYPE_MODULE_COMPLIANCE   )
	    		return (true) ;
	return (false) ;
    }

    /**
     * Calls the Mib.getEnum procedure and maps each Integer VALUE to its NAME; a repeated value
     * keeps the last name, no rows give an empty table, and an SQL error gives null.
     */
    public static  Hashtable getEnumTable(int objId)
    {
    	/* Prepare enumerated values for the leaf */

		Vector enumNameV = new Vector(10) ;
		Vector enumValueV = new Vector(10) ;

		CallableStatement cstmt = null ;
		ResultSet rset = null ;

    	try
		{
   		  	cstmt = conn.prepareCall("{call Mib.getEnum(?)}") ;
  			cstmt.setInt(1, objId) ;
    		cstmt.execute() ;

	    	rset = cstmt.getResultSet() ;

			if(rset != null)
			{
		  		while(rset.next())
		    	{
					String name = rset.getString("NAME") ;
					int value = rset.getInt("VALUE") ;

					enumNameV.addElement(name) ;
					enumValueV.addElement(new Integer(value)) ;
		    	}
			}
		}
    	catch(SQLException sqle)
		{
	    	System.out.println("Exception in get Enum Table") ;
	    	sqle.printStackTrace() ;
            return null ;
		}
		/* Came out of the while loop: so prepare the enum hash table */
		Hashtable ht = new Hashtable(enumValueV.size()) ;


        for (int i=0 ; i < enumValueV.size() ; i++)
		{
	    	ht.put(enumValueV.elementAt(i), (String) enumNameV.elementAt(i)) ;
		}

		return(ht) ;
    }

    /**
     * The path is the install directory followed by the bundle's errfilepath and
     * OID2NameTreeSerFileName entries; on failure it closes conn, so the caller's later close does
     * nothing.
     */
    public static void serializeTree(TreeNode rootNode)
    {
    	try 
    	{
			String installDirectory = Utility.getInstallDirectory() ;
			ResourceBundle rb = Utility.getResourceBundle() ; 
			File file = new File(installDirectory +  rb.getString("errfilepath") + rb.getString("OID2NameTreeSerFileName")) ;
			FileOutputStream fstream = new FileOutputStream(file) ;
			ObjectOutputStream ostream = new ObjectOutputStream(fstream) ;
			ostream.writeObject(rootNode) ;
			ostream.close() ;
			fstream.close() ;
    	}
    	catch (Exception e)
    	{
    		System.out.println("MIB Compiler::Exception in serializing the MIB Tree") ;
    		closeDBConnection() ;
            e.printStackTrace() ;
            return ;
    	}
    }
    /**
     * conn is nulled even when close throws, so later checks treat it as gone.
     */
    private static void closeDBConnection()
    {
        if( conn != null )
        {
            try
            {   
                conn.close() ;
            }
            catch (SQLException sqe)
            {
                System.out.println("MIBC:: Exception while closing the DB connection") ;
                sqe.printStackTrace() ;
            }
            conn = null ; 
        }
    }
    
    
    
    
	/**
	 * Walks the vector from last to first, so when two traps share an OID the one earlier in the
	 * vector is placed last and stays.
	 */
	private static void addTrapNamesToTree(TreeNode root , Vector trapVector) 
	{
		if((root == null) || (trapVector == null) || (trapVector.size() == 0))
		{
			return ;
		}
			
		for(int index = trapVector.size() - 1 ; index >= 0 ; --index)
		{	
			MIBDBTrap aMibDBTrap = (MIBDBTrap)(trapVector.elementAt(index)) ;
			int count = 0 ;
			int oidArr[] = new int[100] ;
			// Skips entries with no OID or whose OID text contains "null".
			if(aMibDBTrap == null || aMibDBTrap.trapOID == null || aMibDBTrap.trapOID.indexOf("null") >-1 )
				continue ;
			// substring(1) drops the first character, so an OID like ".1.3.6.1.4.1.23.0.5" yields
			// sub-ids 1, 3, 6, 1, 4, 1, 23, 0, 5; oidArr holds at most 100 of them.
			StringTokenizer oidTokenizer = new StringTokenizer(aMibDBTrap.trapOID.substring(1),".") ;	
			while(oidTokenizer.hasMoreTokens())
			{
				String subIdStr = oidTokenizer.nextToken() ;
				oidArr[count++] = Integer.parseInt(subIdStr) ;
			}
			
			/* Now we have the OID Array corresponding to trap */
			/* Last sub-id is to be reserved to add trap name */
			--count ;
			// count now indexes the last sub-id: the loop walks or creates the path for the ones
			// before it, and the last one receives the trap node.
			TreeNode currentNode = root ;
			for(int i = 0 ; i < count ; ++i) 
			{
				// Existing children are followed; a missing one becomes a "_dummy_" node, and a
				// too-short array is copied into one of length sub-id plus one.
				if((currentNode.children != null) &&
					(oidArr[i] < currentNode.children.length) &&
					(currentNode.children[oidArr[i]] != null))
				{
					currentNode = currentNode.children[oidArr[i]] ;
					continue ;		
				}
				
				if (currentNode.children == null)
				{
					currentNode.children = new TreeNode[oidArr[i] + 1] ;
					currentNode.children[oidArr[i]] = new TreeNode("_dummy_") ;
					currentNode = currentNode.children[oidArr[i]] ;
				}
				else if(oidArr[i] >= currentNode.children.length)
				{
						TreeNode childArray[] = new TreeNode[oidArr[i] + 1] ;
	
						// Now copy existing children
						System.arraycopy(currentNode.children, 0, childArray, 0, currentNode.children.length) ;
						currentNode.children = childArray ;
						currentNode.children[oidArr[i]] = new TreeNode("_dummy_") ;
						currentNode = currentNode.children[oidArr[i]] ;

					}
				
					else
					{
						currentNode.children[oidArr[i]] = new TreeNode("_dummy_") ;
						currentNode = currentNode.children[oidArr[i]] ;
					} // else 
			}

			// The trap node replaces whatever held the final slot, including an existing node and
			// its subtree.
			if ((currentNode.children == null) )
			{
				currentNode.children = new TreeNode[oidArr[count] + 1] ;
				currentNode.children[oidArr[count]] = new TreeNode(aMibDBTrap.name) ;
				(currentNode.children[oidArr[count]]).trapDescription = aMibDBTrap.description ;
			}
			else
			{
				if (oidArr[count] >= currentNode.children.length)
				{
					TreeNode childArray[] = new TreeNode[oidArr[count] + 1] ;
	
						// Now copy existing children
					System.arraycopy(currentNode.children, 0, childArray, 0, currentNode.children.length) ;
					currentNode.children = childArray ;
					currentNode.children[oidArr[count]] = new TreeNode(aMibDBTrap.name) ;
					(currentNode.children[oidArr[count]]).trapDescription = aMibDBTrap.description ;
				}
				else
				{
					currentNode.children[oidArr[count]] = new TreeNode(aMibDBTrap.name) ;
					(currentNode.children[oidArr[count]]).trapDescription = aMibDBTrap.description ;
				} //else-ends
			} //outer else-ends
		}//for ends
		return ;
	} //method ends    
}
