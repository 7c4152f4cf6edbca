package com.novell.managewise.lsm.tracedisplay.postfilter;

import java.util.Vector;

/**
*	The class SuiteDescription holds descriptions of suites.
*	Objects of this class are used by SuiteReader to read
*	predefined protocol suites.
**/
public class SuiteDescription
{
	private String	name_short_	= "";
	private String	name_long_	= "";

	/**
	 * Valid Ip, ipx, ip+ipx Combinations array
	 **/
	public Vector	prots_;

    /**
	* SuiteDescription Constructor
	**/
	public
	SuiteDescription ( String name_short )
	{
		this.prots_ = new Vector();
		this.name_short_ = name_short;
	}

	/**
	* set description attributes
	**/
	public void
	setFullName ( String name_long )
	{
		this.name_long_ = name_long;
	}

	/**
	* Standard toString() method
	**/
	public String
	toString()
	{
		return this.name_short_;
	}

	/**
	 * Each call adds the whole array as one more list. getProtocolList(pos) returns the lists in
	 * the order they were added, and a pos outside the list count throws.
	 */
	public void
	addProtocolList( ProtocolDescription[] prolist ){
		this.prots_.addElement(prolist);
	}

	public ProtocolDescription[]
	getProtocolList(int pos){
		return (ProtocolDescription[])this.prots_.elementAt(pos);
	}

	/**
	*	Return the protocol Description for a particular protocol ID
	**/
	public ProtocolDescription
	getProtocolForId(int id){
		// The lists are searched in the order they were added, and the first match wins, so an id
		// found in several lists returns the earliest one. Returns null if no list has the id.
		for(int i = 0 ; i< this.prots_.size();i++){
			ProtocolDescription []tempProt = this.getProtocolList(i);
			for (int j=0;j<tempProt.length ;j++ )
			{
				if (tempProt[j].protocol_id_ == id)
				{
					return tempProt[j];
				}
			}
		}
		return null;
	}

}
