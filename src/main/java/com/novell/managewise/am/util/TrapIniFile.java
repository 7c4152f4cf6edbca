/*
 * Parses a line-based trap description file: header lines starting with -d, -c, -e and -t give
 * destination, community, enterprise and trap count, and blank-line-separated blocks each describe
 * one trap through keyed lines and "-var" varbind lines. getTrapBaseData and getNextTrap share one
 * tokenizer, so the header should be read first and traps then pulled one block at a time until
 * null. The static helpers turn a parsed trap into an AlarmTrapData or Alarm, mapping severity and
 * state words to AlarmData codes and varbinds to AlarmVariable entries.
 */
package com.novell.managewise.am.util;

import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmData;
import com.novell.managewise.am.base.AlarmTrapData;
import com.novell.managewise.am.base.AlarmVariable;

import java.io.File;
import java.io.FileInputStream;
import java.util.StringTokenizer;

public class TrapIniFile {
	
	/**
	 * Header keys are matched by fillTrapBaseData against the raw line, so they must start at its
	 * first character. The other keys are matched by fillTrapDataStrings after trimming.
	 * VARBIND_KEY must equal a line's whole first space-separated token.
	 */
	String DESTINATION_KEY = "-d";
	String COMMUNITY_KEY = "-c";
	String ENTERPRISE_KEY = "-e";
	String TOTALTRAPS_KEY = "-t";
	String SOURCE_KEY = "-source";
	String GENERIC_KEY = "-generic";
	String SPECIFIC_KEY = "-specific";
	String NAME_KEY = "-name";
	String TIME_KEY = "-time";
	String VARBIND_KEY = "-var";
	String TYPE_KEY = "-type";
	String CATEGORY_KEY = "-category";
	String GENERATOR_KEY = "-generator";
	String SEVERITY_KEY = "-severity";
	String STATE_KEY = "-state";
	String ARGUMENTS_KEY = "-args";
	String VARLIST_KEY = "-variables";
	String SUMMARY_KEY = "-summary";
	String AFFECTED_OBJ_KEY = "-affected";
	

	File file;
	byte[] buffer;
	/**
	 * Shared scan position: getTrapBaseData recreates it from the start of the buffer and stops
	 * just after the line that completes the header, and getNextTrap carries on from there.
	 */
	StringTokenizer tokenizer;
	/**
	 * Cached by the first getTrapBaseData call, so later calls return the same object without
	 * rescanning or resetting the tokenizer.
	 */
	TrapBaseData baseData;

	/**
	 * Reads the whole file into a buffer sized by File.length(). An exception is printed. A
	 * missing file has length 0, so the buffer is empty and every later scan finds no lines.
	 */
	public TrapIniFile( String fname )
	{
		try{
			file =  new File(fname);
			buffer = new byte[(int)file.length()];
			FileInputStream is = new FileInputStream(file);
			is.read(buffer);
		}catch(Exception e){
			System.out.println("Error reading " + fname + ": " + e);
		}
	}

	public TrapBaseData getTrapBaseData()
	{
		if( baseData != null )
			return baseData;

		// StringTokenizer drops empty tokens, so without the inserted '\r' a blank line would
		// vanish and block boundaries would be lost; e.g. "a\n\nb" becomes "a\n\r\nb" and yields
		// "a", "\r", "b". The bytes are decoded with the platform default charset.
		tokenizer= new StringTokenizer( new String(buffer).replaceAll("\n(?=\n)", "\n\r"), "\n");
		String nextT;
		int linen=1;
		baseData = new TrapBaseData();
		while( tokenizer.hasMoreTokens() )
		{
			nextT = (String)tokenizer.nextElement();
			fillTrapBaseData(nextT, baseData);

			// Stops on the line that sets the last missing value; if one never gets set, every
			// line is consumed and a later getNextTrap returns null.
			if( isTrapBaseDataFull(baseData) )
			{
				break;
			}
			linen++;
		}
		return baseData;
	}

	/**
	 * A count of 0 counts as unset, so "-t 0" or an unparsable count keeps the header incomplete.
	 */
	private boolean isTrapBaseDataFull(TrapBaseData base)
	{
		if(base.community.equals(""))
			return false;
		if(base.destination.equals(""))
			return false;
		if(base.enterprise.equals(""))
			return false;
		if(base.totalTraps == 0)
			return false;

		return true;
	}

	private void fillTrapBaseData( String s, TrapBaseData base )
	{
		// Checked against the untrimmed line, so an indented key is not recognised; the first key
		// in this order that prefixes the line wins, e.g. "-d host1" sets destination to "host1".
		if( s.startsWith(DESTINATION_KEY) )
		{
			base.destination = trimLF(s.substring(DESTINATION_KEY.length(), s.length()).trim());
			return;
		}
		if( s.startsWith(ENTERPRISE_KEY) )
		{
			base.enterprise = trimLF(s.substring(ENTERPRISE_KEY.length(), s.length()).trim());
			return;
		}
		if( s.startsWith(COMMUNITY_KEY) )
		{
			base.community = trimLF(s.substring(COMMUNITY_KEY.length(), s.length()).trim());
			return;
		}
		if( s.startsWith(TOTALTRAPS_KEY) )
		{
			// A count that does not parse, such as "-t five", is stored as 0, which
			// isTrapBaseDataFull treats as missing.
			try
			{
				System.out.println("iiiii "+s.substring(TOTALTRAPS_KEY.length(), s.length()));
				base.totalTraps = Integer.parseInt(trimLF(s.substring(TOTALTRAPS_KEY.length(), s.length()).trim()));
				System.out.println("iiiii "+s.substring(TOTALTRAPS_KEY.length(), s.length()));
			}
			catch(java.lang.NumberFormatException nfe)
			{
				base.totalTraps = 0;
			}
			return;
		}

	}

	/**
	 * Expects the tokens "-var name oid type [value]". Lines with fewer than 5 tokens are ignored.
	 * A value holding spaces came as several tokens and is joined again with single spaces.
	 */
	private void fillTrapVarBindData( String[] s, TrapData data )
	{
		if( s.length < 5 )
		{
			return;
		}

		TrapVarBindData var_bind = new TrapVarBindData();
		if(s[0].equals(VARBIND_KEY))
		{
			var_bind.name = s[1];
			var_bind.oid = s[2];
			// Only a CR after the first character is cut, together with anything following it, so
			// "INTEGER\r" gives "INTEGER".
			int lf = s[3].lastIndexOf( (char) 0xd);
			if( lf > 0 )
			{
				var_bind.type = s[3].substring(0, lf);
			}
			else
			{
				var_bind.type = s[3];
			}
			if(s.length >= 5)
			{
				// Rejoins the split value, e.g. tokens "-var", "descr", "1.2.3", "STRING", "disk",
				// "full\r" give value "disk full" once the CR is cut below.
				for( int i = 5; i < s.length; i++ )
					s[4] += " " + s[i];
				lf = s[4].lastIndexOf( (char) 0xd);
				if( lf > 0 )
				{
					var_bind.value = s[4].substring(0, lf);
				}
				else
				{
					var_bind.value = s[4];
				}
			}

			// Lines whose first token is not exactly "-var" add nothing, which is how header lines
			// met inside a block are ignored.
			data.tbvs.addElement(var_bind);
		}
	}

	private String getKeyValue(String s, String key, String initialValue)
	{
		s = s.trim();
		if( s.startsWith(key) )
		{
			return s.substring(key.length(), s.length()).trim();
		}
		else
		{
			return initialValue;
		}
	}

	/**
	 * Cuts from the last carriage return to the end, e.g. "abc\rdef" gives "abc"; a carriage
	 * return at index 0 is kept.
	 */
	private String trimLF(String s)
	{
		int lf = s.lastIndexOf( (char) 0xd);
		if( lf > 0 )
		{
			return s.substring(0, lf);
		}
		return s;
	}

	/**
	 * Returns true when the trimmed line starts with a trap key and stores the rest of the line,
	 * trimmed, in that field; false sends the line on to varbind parsing. Only the first matching
	 * key in the chain applies.
	 */
	private boolean fillTrapDataStrings(String s, TrapData data)
	{
		boolean filled = false;
		s = s.trim();
		if( s.startsWith(SOURCE_KEY) )
		{
			data.source = s.substring(SOURCE_KEY.length(), s.length()).trim();
			filled = true;
		}
		else
		if( s.startsWith(CATEGORY_KEY) )
		{
			data.category = s.substring(CATEGORY_KEY.length(), s.length()).trim();
			filled = true;
		}
		else
		if( s.startsWith(TYPE_KEY) )
		{
			data.type = s.substring(TYPE_KEY.length(), s.length()).trim();
			filled = true;
		}
		else
		if( s.startsWith(SPECIFIC_KEY) )
		{
			data.specific_type = s.substring(SPECIFIC_KEY.length(), s.length()).trim();
			filled = true;
		}
		else
		if( s.startsWith(NAME_KEY) )
		{
			data.name = s.substring(NAME_KEY.length(), s.length()).trim();
			filled = true;
		}
		else
		if( s.startsWith(GENERIC_KEY) )
		{
			data.generic_type = s.substring(GENERIC_KEY.length(), s.length()).trim();
			filled = true;
		}
		else
		if( s.startsWith(SEVERITY_KEY) )
		{
			data.severity	= s.substring(SEVERITY_KEY.length(), s.length()).trim();
			filled = true;
		}
		else
		if( s.startsWith(STATE_KEY) )
		{
			data.state = s.substring(STATE_KEY.length(), s.length()).trim();
			filled = true;
		}
		else
		if( s.startsWith(GENERATOR_KEY) )
		{
			data.generator_type = s.substring(GENERATOR_KEY.length(), s.length()).trim();
			filled = true;
		}
		else
		if( s.startsWith(TIME_KEY) )
		{
			data.time = s.substring(TIME_KEY.length(), s.length()).trim();
			filled = true;
		}
		else
		if( s.startsWith(ARGUMENTS_KEY) )
		{
			data.args = s.substring(ARGUMENTS_KEY.length(), s.length()).trim();
			filled = true;
		}
		else
		if( s.startsWith(SUMMARY_KEY) )
		{
			data.summary = s.substring(SUMMARY_KEY.length(), s.length()).trim();
			filled = true;
		}
		else
		if( s.startsWith(VARLIST_KEY) )
		{
			data.variables = s.substring(VARLIST_KEY.length(), s.length()).trim();
			filled = true;
		}
		return filled;
	}

	/**
	 * Only a '#' in the very first character marks a comment; an indented '#' line is parsed as
	 * data.
	 */
	private boolean isComment(String s)
	{
		if( s.startsWith("#") )
			return true;

		return false;
	}

	/**
	 * Lines are split on '\n' only, so a blank line in a CRLF file arrives as "\r". A blank line
	 * in an LF-only file is given a "\r" before the split and arrives the same way.
	 */
	private boolean isBreakLine(String s)
	{
		if( s.indexOf( (char) 0xd) == 0 )
			return true;
		return false;
	}

	/**
	 * Splits on single spaces only, so tabs stay inside tokens; returns null, not an empty array,
	 * for a line of nothing but spaces.
	 */
	private String[] getSubTokens(String data)
	{
		StringTokenizer tok= new StringTokenizer( new String(data), " ");
		int numofb = tok.countTokens();
		String[] bind = null;
		if( numofb > 0 )
		{
			bind = new String[numofb];
			String nextT;
			int iof = 0;
			while( tok.hasMoreTokens() )
			{
				nextT = (String)tok.nextElement();
				bind[iof++] = nextT;
			}
		}
		return bind;
	}

	/**
	 * Returns the next block of non-blank lines as one TrapData, or null when no lines remain.
	 * Leading blank lines are skipped, and the file's last block is returned without a trailing
	 * blank line.
	 */
	public TrapData getNextTrap()
	{

		if( tokenizer == null )
		{
			// Without a prior getTrapBaseData the scan starts at the top, so header lines fall
			// into the first block and are returned as part of a trap.
			tokenizer = new StringTokenizer( new String(buffer).replaceAll("\n(?=\n)", "\n\r"), "\n");
		}

		String nextT;
		int linen=1;
		TrapData trap=null;
		while( tokenizer.hasMoreTokens() )
		{
			nextT = (String)tokenizer.nextElement();

			if( isBreakLine( nextT ) )
			{
				if( trap != null )
					return trap;
				else
					continue;
			}

			// Created before the comment check, so a block of only comment lines still yields an
			// empty TrapData.
			if( trap == null )
				trap = new TrapData();

			boolean res;
			String[] sub=null;

			if( !isComment(nextT) )
			{
				res=fillTrapDataStrings(nextT, trap );
				if( !res )
				{
					sub=getSubTokens(nextT);
					if( sub != null )
					{
						fillTrapVarBindData(sub, trap);
					}
				 }

				linen++;

			}
		}
		return trap;
	}

	public void printTrapBase(TrapBaseData base)
	{
		if( base == null )
			return;

		System.out.println("Community = "+base.community);
		System.out.println("Enterprise = "+base.enterprise);
		System.out.println("Destination = "+base.destination);
	}

	public static AlarmTrapData createAlarmTrapData(TrapBaseData baseData, TrapData data)
	{
		AlarmTrapData alarm = new AlarmTrapData();

		// E.g. enterprise "1.2.3" and specific type "7" give "1.2.3.0.7".
		alarm.trapOID = baseData.enterprise + ".0." + data.specific_type;

		alarm.alarm_generator_type = "SNMP";

		alarm.alarm_category = data.category;
		alarm.alarm_type = data.type;

		alarm.state = getTrapState( data );
		alarm.severity = getTrapSeverity( data );

		// Add the additional deviceData.
		AlarmVariable var = null;
		// The three fixed variables use type 1 and flags 2; the varbind variables below use type
		// 11 and flags 1.
		var = createStringVar("VARIABLES", 1,
			(short)2, data.variables,
			"");
		alarm.setVariable(var);
		var = createStringVar("SUMMARY", 1,
			(short)2, data.summary,
			"");
		alarm.setVariable(var);
		var = createStringVar("ARGUMENTS", 1,
			(short)2, data.args,
			"");
		alarm.setVariable(var);
		
		TrapVarBindData tbvs;
		// Each varbind becomes a string variable named by its OID whose value is the varbind's
		// name; its type and value are not carried over.
		for( int i=0; i < data.tbvs.size(); i++ )
		{
			tbvs = (TrapVarBindData)data.tbvs.elementAt(i);
			var = createStringVar(tbvs.oid, 11,
				(short)1, tbvs.name,
				"");
			alarm.setVariable(var);
		}
		return alarm;
	}

	/**
	 * Unlike createAlarmTrapData, sets source_address, leaves trapOID unset and builds variables
	 * from each varbind's name, type and value.
	 */
	public static Alarm createAlarm(TrapData data)
	{
		AlarmVariable var = new AlarmVariable();
		Alarm alarm = new Alarm();

		alarm.alarm_generator_type = "SNMP";

		alarm.alarm_category = data.category;
		alarm.alarm_type = data.type;

		alarm.state = getTrapState( data );
		alarm.severity = getTrapSeverity( data );
		alarm.source_address = data.source;

		TrapVarBindData tbvs;

		for( int i=0; i < data.tbvs.size(); i++ )
		{
			tbvs = (TrapVarBindData)data.tbvs.elementAt(i);
			String name = tbvs.name;
			String type = tbvs.type;
			String value = tbvs.value;
			// Type names are compared exactly and case-sensitively; an INTEGER varbind named
			// trapTime ignores its value and gets the current time in milliseconds as a Long.
			if( type.compareTo("OCTET_STRING")==0 || type.compareTo("STRING")==0)
			{
			// Create string variable

   				var = createStringVar(name, 11,
				(short)1, value,
				"");

			}
			else
			if( type.compareTo("INTEGER")==0 && name.compareTo("trapTime")==0)
			{
			// Create int variable
   				var = createIntVar(name, 2,
				(short)1, new Long(System.currentTimeMillis()),
				"");
			}
			else if( type.compareTo("INTEGER")==0)
			{
			// Create int variable
				Integer ivalue;
				// A value that does not parse, e.g. "abc", becomes 0.
				try
				{
   					ivalue = new Integer(value);
				}
				catch(java.lang.NumberFormatException ne)
				{
   					ivalue = new Integer(0);
				}

   				var = createIntVar(name, 2,
				(short)1, ivalue,
				"");
			}
			alarm.setVariable(var);
		}
		return alarm;
	}

	/**
	 * Same as createStringVar apart from the value's declared type, which lets createAlarm pass
	 * both Long and Integer values.
	 */
	public static AlarmVariable createIntVar(String var_name, int var_type, short var_flags, Object var_value, String var_auxValue)
	{
		AlarmVariable var = new AlarmVariable();
		var.var_name = var_name;
		var.var_value = var_value;
		var.var_auxValue = var_auxValue;
		var.var_type = var_type;
		var.var_flags = var_flags;
		return var;
	}

	public static AlarmVariable createStringVar(String var_name, int var_type, short var_flags, String var_value, String var_auxValue)
	{
		AlarmVariable var = new AlarmVariable();
		var.var_name = var_name;
		var.var_value = var_value;
		var.var_auxValue = var_auxValue;
		var.var_type = var_type;
		var.var_flags = var_flags;
		return var;
	}

	/**
	 * Exact, case-sensitive match: WARNING maps to INFORMATIONAL like INFORMATIONAL itself, and
	 * any other text, lowercase forms included, gives 5.
	 */
	public static short getTrapSeverity(TrapData trapData) {
		if(trapData.severity.compareTo("CRITICAL") == 0 ) return AlarmData.SEVERE;
		else if(trapData.severity.compareTo("INFORMATIONAL") == 0 ) return AlarmData.INFORMATIONAL;
		else if(trapData.severity.compareTo("MAJOR") == 0 ) return AlarmData.MAJOR;
		else if(trapData.severity.compareTo("MINOR") == 0 ) return AlarmData.MINOR;
		else if(trapData.severity.compareTo("WARNING") == 0 ) return AlarmData.INFORMATIONAL;
		else return 5;
	}

	/**
	 * Any state other than the three exact words maps to UNKNOWN.
	 */
	public static short getTrapState(TrapData trapData) {
		if(trapData.state.compareTo("OPERATIONAL") == 0 ) return AlarmData.OPERATIONAL;
		else if(trapData.state.compareTo("NONOPERATIONAL") == 0 ) return AlarmData.UNOPERATIONAL;
		else if(trapData.state.compareTo("DEGRADED") == 0 ) return AlarmData.DEGRADED;
		else return AlarmData.UNKNOWN;
	}

	/**
	 * Prints the header fields and every varbind; name, args, summary and variables are not
	 * printed.
	 */
	public void printTrap( TrapData trap )
	{
		if( trap == null ) return;

		System.out.println( "========================================================" );
		System.out.println( "Type = " + trap.type);
		System.out.println( "Category = " + trap.category );
		System.out.println( "Generator Type = " + trap.generator_type);
		System.out.println( "Specific Type = " + trap.specific_type);
		System.out.println( "Generic Type = " + trap.generic_type);
		System.out.println( "Severity = " + trap.severity);
		System.out.println( "State = " + trap.state);
		System.out.println( "Agent address = " + trap.source);
		System.out.println( "Time = " + trap.time);
		for( int i =0; i < trap.tbvs.size(); i++)
		{
			TrapVarBindData binder = (TrapVarBindData)trap.tbvs.elementAt(i);
			System.out.println( "--------------------------------------------------------" );
			System.out.println( "VarBind name = " + binder.name);
			System.out.println( "VarBind OID = " + binder.oid);
			System.out.println( "VarBind type = " + binder.type);
			System.out.println( "VarBind value = " + binder.value);
			System.out.println( "--------------------------------------------------------" );
		}
		System.out.println( "========================================================" );
	}

}
