/*
 * Holds one trap's descriptive strings and its variable bindings. The constructor sets every
 * string field to empty and tbvs to an empty Vector.
 */
package com.novell.managewise.am.util;

import java.util.Vector;

public class TrapData 
{
	public String	name;
	public String   generic_type;
	public String   specific_type;
	public String   source;
	public String   time;
	public String   type;
	public String   category;
	public String	generator_type;
	public String   severity;
	public String   state;
	public String   args;
	public String   summary;
	public String   variables;

	// Vector of TrapVarBindData
	public Vector tbvs;
	
	public TrapData()
	{
		name = "";
		generic_type = "";
		specific_type = "";
		time = "";
		type = "";
		category = "";
		generator_type = "";
		source = "";
		severity = "";
		state = "";
		args = "";

		summary = "";
		variables = "";
		tbvs = new Vector();
	}
}
