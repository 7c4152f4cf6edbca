/*
 * Loads trap definitions from a properties file and adds each trap to an alarm server through
 * AMTrapData. The constructor stores the server name and calls readProperties, which fills the
 * static fields (mibFile, Category, TrapRoot, TrapVarRoot, totalTraps) that createTrapData and its
 * helpers read later. main connects once, then builds one AlarmTrapData per index from 1 to
 * TOTALTRAPS and adds it. Because all state is static, the constructor or readProperties must run
 * before createTrapData is called.
 */
package com.novell.managewise.am.util;

import com.novell.managewise.am.api.AMTrapData;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmData;
import com.novell.managewise.am.base.AlarmTrapData;
import com.novell.managewise.am.base.AlarmVariable;

import java.io.FileInputStream;
import java.util.Properties;

public class PopulateTrapData {
	
	/**
	 * Shared source for every per-trap lookup; readProperties replaces it with a fresh Properties
	 * object on each call.
	 */
	static Properties	mibFile = new Properties();
	static String		Category;
	static String		TrapRoot;
	static String		TrapVarRoot;
	static int 			totalTraps;
	static String		host;
	static int			trapCount = 1;
	static int			trapVarCount = 1;
	
	public PopulateTrapData(String mibFileName, String server) {
		host = server;
		readProperties(mibFileName);
	}
	
	/**
	 * Any exception prints one message and leaves the later fields unchanged. This covers a
	 * missing file and a missing or non-numeric TOTALTRAPS entry, so a failed load can leave
	 * values from an earlier load in place.
	 */
	public static void readProperties(String mibFileName) 
	{
		mibFile	= new Properties();
		try
		{
			FileInputStream inputFile = new FileInputStream(mibFileName);
			mibFile.load(inputFile);

			// TOTALTRAPS=3 makes main process traps 1, 2 and 3.
			totalTraps = new Integer(mibFile.getProperty("TOTALTRAPS")).intValue();
			Category = mibFile.getProperty("CATEGORY");
			TrapRoot = mibFile.getProperty("TRAPROOT");
			TrapVarRoot = mibFile.getProperty("TRAPVARROOT");
		}
		catch(Exception e)	
		{
			System.out.println("Data file not found");
		}
	}
	
	

	public static void main (String[] args)
	{
		if(args.length > 1)
		{
			// The instance is discarded and only fills the static fields that the following lines
			// read.
			new PopulateTrapData(args[0], args[1]);
			
			AMTrapData trapData = new AMTrapData();

			try 
			{
				trapData.connect(host);
				for(int i = 1; i <= totalTraps; i++)
				{
					System.out.println("\nCreating AlarmTrapData Object..." );
					AlarmTrapData alarmTrapData = createTrapData(i);
					// A return value of 0 from addTrapData counts as failure, and any other value
					// counts as success.
					if(trapData.addTrapData(alarmTrapData) == 0)
						System.out.println("addTrapData ( Trap " + i + " ) : "+ "Failed..");
					else
						System.out.println("addTrapData ( Trap " + i + " ) : "+ "Succeeded..");
				}
			} 
			catch (AMException exception) 
			{
				// An AMException from connect or addTrapData ends the loop, so the remaining traps
				// are not added.
				System.out.println("Failed in AMTrapData API: "+ exception);
			}
		}
		else
			System.out.println("Usage: Java PopulateTrapData <traps_ini_file> <MW Server Host Name>");
	}



	/**
	 * Copies the five arguments into a new AlarmVariable without checking them.
	 */
	public static AlarmVariable createStringVar(String name, int type, 
											   short flags, String value, 
											   String aux)
	{
		AlarmVariable variable = new AlarmVariable();

		variable.var_name = name;
		variable.var_value = value;
		variable.var_auxValue = aux;
		variable.var_type = type;
		variable.var_flags = flags;

		return variable;
	}


	public static AlarmTrapData createTrapData(int trap_instance)
	{
		// All keys for one trap end in its index; for trap 2 they are TRAP2, TRAPTOTALVARS2,
		// TRAPTYPE2 and so on.
		String 			oidtail = "TRAP" + trap_instance;
		String 			totalVarsTag = "TRAPTOTALVARS" + trap_instance;
		String 			trapOid = new String();
		int					totalVars;

		String	trapOidTail = mibFile.getProperty(oidtail);
		String	trapTypeTag	= "TRAPTYPE" + trap_instance;
		String	trapType		=	mibFile.getProperty(trapTypeTag);
	
		// The OID is plain concatenation, so TRAPROOT "1.2." with TRAP1 "3" gives "1.2.3".
		trapOid		=	TrapRoot + trapOidTail;

		AlarmTrapData	alarmTrapData = new AlarmTrapData();

		alarmTrapData.trapOID 				= trapOid;
		alarmTrapData.alarm_generator_type 	= "SNMP";
		alarmTrapData.alarm_category		= Category;
		alarmTrapData.alarm_type			= trapType;
		alarmTrapData.state	 				= getTrapState(trap_instance);

		alarmTrapData.severity 				= getTrapSeverity(trap_instance);

		String	variables = "TRAPVARIABLES" + trap_instance;
		// Each trap always gets three fixed string variables (VARIABLES, SUMMARY, ARGUMENTS) with
		// type 1 and flags 2.
		alarmTrapData.setVariable(createStringVar("VARIABLES", 1,
										(short) 2, 
										mibFile.getProperty(variables), ""));

		String	summary = "TRAPSUMMARY" + trap_instance;
		alarmTrapData.setVariable(createStringVar("SUMMARY", 1,
										(short) 2, 
										mibFile.getProperty(summary), ""));

		String	args = "TRAPARGS" + trap_instance;
		alarmTrapData.setVariable(createStringVar("ARGUMENTS", 1,
										(short) 2, 
										mibFile.getProperty(args), ""));

		// A missing or non-numeric TRAPTOTALVARS<n> throws NumberFormatException. main catches
		// only AMException, so that exception is not handled there.
		totalVars = new Integer(mibFile.getProperty(totalVarsTag)).intValue();

		System.out.println("TRAPTOTALVARS" + trap_instance + " = " + totalVars);

		for(int i=1; i <= totalVars; i++)
		{
			System.out.println("Var num " + i);

			// The two indices are joined with no separator; trap 2, variable 3 reads TRAPVAROID23
			// and TRAPVARNAME23.
			String varOidTail = "TRAPVAROID" + trap_instance + i;
			String varNameTail = "TRAPVARNAME" + trap_instance + i;
	
			// The variable name is TrapVarRoot plus the OID tail, and its value is the TRAPVARNAME
			// entry, with type 11 and flags 1.
			alarmTrapData.setVariable(createStringVar(TrapVarRoot + mibFile.getProperty(varOidTail),
							11, (short) 1, 
							mibFile.getProperty(varNameTail), ""));
		}
		
		System.out.println("AlarmTrapData Object created...\n");
		return alarmTrapData;
	}
	
	
	/**
	 * Maps TRAPSEVERITY<n> text to an AlarmData constant: CRITICAL to SEVERE, and both
	 * INFORMATIONAL and WARNING to INFORMATIONAL. Any other text yields 5.
	 */
	private static short getTrapSeverity(int trapInstance) {
		short	severity = 0;
		String	sever;
		String	tag = "TRAPSEVERITY" + trapInstance;
		
		sever = mibFile.getProperty(tag);
		
		if (sever.compareTo("CRITICAL") == 0)
			severity	=	AlarmData.SEVERE;
		else if (sever.compareTo("INFORMATIONAL") == 0)
			severity	=	AlarmData.INFORMATIONAL;
		else if (sever.compareTo("MAJOR") == 0)
			severity	=	AlarmData.MAJOR;
		else if (sever.compareTo("MINOR") == 0)
			severity	=	AlarmData.MINOR;
		else if (sever.compareTo("WARNING") == 0)
			severity	=	AlarmData.INFORMATIONAL;
		else
			severity = 5;
		
		return severity;
	}
	

	
	
	/**
	 * Maps TRAPSTATE<n> text to an AlarmData state, with NONOPERATIONAL becoming UNOPERATIONAL and
	 * any unmatched text becoming UNKNOWN.
	 */
	private static short getTrapState(int trapInstance) {
		short	stateofobj = 0;
		String	state;
		String	tag = "TRAPSTATE" + trapInstance;
		
		state = mibFile.getProperty(tag);
		
		if (state.compareTo("OPERATIONAL") == 0)
			stateofobj =	AlarmData.OPERATIONAL;
		else if (state.compareTo("NONOPERATIONAL") == 0)
			stateofobj =	AlarmData.UNOPERATIONAL;
		else if (state.compareTo("DEGRADED") == 0)
			stateofobj =	AlarmData.DEGRADED;
		else
			stateofobj = AlarmData.UNKNOWN;
		
		return stateofobj;
	
	}

}
