/*
 * Walks a MIB tree depth-first, gives each node a dotted OID built from its ancestors'
 * sub-identifiers, and stores every node through OracleDb. Leaves flagged mibRepNode also get a
 * line in nxp.txt and a define and rule from MibRuleFileCreater, typed INTEGER or BINARY by SNMP
 * type. The constructor opens the file, creates the rule writer and empties the table, so one
 * browser serves one browse call. The recursion shares level and strArray, and each push onto
 * strArray is undone before returning.
 */
package com.novell.managewise.mib.compiler;

import com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.MibRuleFileCreater;
import com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.ruleCannotBeCreated;
import com.novell.managewise.mib.db.MIBDBTreeNode;
import com.novell.managewise.mib.db.MIBTypeConsts;
import com.novell.managewise.mib.db.OracleDb;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class MIBTreeBrowser implements MIBTypeConsts {

	int level ;
	/**
	 * Holds one prefix part per interior ancestor below the root, each ending in ".", e.g. "1."
	 * "3." "6.", which getOIDString joins into "1.3.6.".
	 */
	Vector strArray = new Vector() ;
	/**
	 * Set when entering a mibRootNode node and never restored on exit, so each written leaf uses
	 * the most recently entered such node's OID.
	 */
	String lastRootNode ;
	BufferedWriter bufW ;
	MibRuleFileCreater arule ;
	OracleDb orcldb ;
	int nodeID = 1 ;


	MIBTreeBrowser(OracleDb orcldb) throws IOException
	{
		bufW = new BufferedWriter(new FileWriter("nxp.txt"));
		System.out.println("Creating the MIB Rule Object");
		arule  = new MibRuleFileCreater() ;
		System.out.println("MIB Rule Object is created");

		this.orcldb = orcldb ;
		this.orcldb.cleanTable() ;

	}

	/**
	 * Joins the parts in order; an empty vector gives "".
	 */
	String getOIDString(Vector strArray)
	{
		String tempStr = "" ;
		Enumeration enumeration = strArray.elements() ;
		while(enumeration.hasMoreElements())
		{
			tempStr = tempStr.concat((String)(enumeration.nextElement())) ;

		}

		return(tempStr) ;
	}

	void dfs(MIBDBTreeNode node) throws IOException
	{


		// Level 0 means the top node: it gets no OID and adds nothing to strArray, so its
		// children's OIDs begin with their own sub-id; a top node with no children is not even
		// inserted.
		if(level ==  0)
		{
			level = level + 1 ;

			if(node.children.isEmpty())
			{
				level = level - 1 ;
				return ;
			}

			orcldb.insertRootNode(node) ;

			Enumeration enumeration = node.children.elements() ;
			while(enumeration.hasMoreElements())
			{
				dfs((MIBDBTreeNode)(enumeration.nextElement())) ;
			}

			level = level - 1 ;
		}
		else
		{
			level++ ;

			if(node.children.isEmpty())
			{

				// A leaf pushes its sub-id without a dot and pops it at the end, e.g. prefix
				// "1.3." and subID 6 give "1.3.6".
				strArray.addElement(Integer.toString(node.subID)) ;
				node.oID = new String(getOIDString(strArray)) ;
				if (Utility.debug)
					System.out.println("OID="+node.oID+" : id$="+node.nodeID+" : name="+node.name);
				orcldb.insertNode(node) ;
				if(node.mibRepNode)
				{

					System.out.println(lastRootNode+" "+node.reserved+" "+node.oID) ;
					bufW.write(lastRootNode+" "+node.reserved+" "+node.oID+'\n');


					// A ruleCannotBeCreated failure is only printed and the walk goes on; types
					// outside both groups print a message and get no rule, though their nxp.txt
					// line is already written.
					try
					{
						switch(node.snmpType)
						{

							case TYPE_INTEGER :
							case TYPE_COUNTER :
							case TYPE_GAUGE :
							case TYPE_TIMETICKS :
							case TYPE_COUNTER32 :
							case TYPE_GAUGE32 :
							case TYPE_COUNTER64 :
							case TYPE_INTEGER32 :
							case TYPE_UINTEGER32 :
								arule.putOneDefineAndRuleIntoTheRuleFile(node.oID,node.reserved,"INTEGER") ;
							break ;

							case TYPE_OBJECTIDENTIFIER :
							case TYPE_NETADDRESS :
							case TYPE_IPADDRESS :
							case TYPE_OCTETSTRING :
							case TYPE_OPAQUE :
							case TYPE_BITS :
								arule.putOneDefineAndRuleIntoTheRuleFile(node.oID ,node.reserved,"BINARY") ;
							break ;

							default :
								System.out.println("Not a valid type SNMP variable type") ;

						}

					}
					catch(ruleCannotBeCreated re)
					{
						System.out.println("MIB Compiler :: Rule cannot be created exception thrown") ;
					}


				}
				strArray.removeElementAt(strArray.size()-1) ;

				level = level -1 ;
				return ;
			}
			// An interior node's OID is the prefix plus its own sub-id, then the same sub-id is
			// pushed with a trailing dot for its children.
			node.oID = new String(getOIDString(strArray)+Integer.toString(node.subID)) ;

			if (Utility.debug)
				System.out.println("OID="+node.oID+" : id$="+node.nodeID+" : name="+node.name);
			orcldb.insertNode(node) ;

			strArray.addElement(Integer.toString(node.subID)+".") ;

			if(node.mibRootNode)
			{
				lastRootNode = node.oID ;
			}
			Enumeration enumeration = node.children.elements() ;
			while(enumeration.hasMoreElements())
			{
				dfs((MIBDBTreeNode)(enumeration.nextElement())) ;
			}

			// Popping here restores strArray for the next sibling.
			strArray.removeElementAt(strArray.size()-1) ;
			level = level -1 ;
		}

	}

	/**
	 * Closes both writers after the walk, so a second call would write to closed writers; an
	 * IOException from dfs skips the closing.
	 */
	void browse(MIBDBTreeNode node) throws IOException
	{
		dfs(node) ;
		bufW.flush() ;
		bufW.close() ;
		arule.close() ;
	}
}
