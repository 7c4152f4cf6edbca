/*
 * Builds AlarmTrapData objects from a Java properties file in which trap n's values sit under keys
 * ending in _n and its variables under keys ending in _n_i. Callers load the file with
 * readPropertyFile, read TOTAL_TRAPS, TRAP_ROOT, TRAP_VAR_ROOT and CATEGORY, then pass those
 * shared values with one trap index to createTrapData. Severity and state words map to AlarmData
 * codes as in TrapIniFile.
 */
package com.novell.managewise.am.util;

import com.novell.managewise.am.base.AlarmData;
import com.novell.managewise.am.base.AlarmTrapData;
import com.novell.managewise.am.base.AlarmVariable;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class TrapPropertyReader { 

    /**
     * Any failure to open or load, a missing file included, prints a message and returns an empty
     * Properties, so every getter below then sees null.
     */
    public static Properties readPropertyFile(String filename)  {
        // Create the properties object
        Properties props = new Properties();

        try
        {
            // Get an input stream for the specified file
            InputStream is = new FileInputStream(filename);

            // Load properties
            props.load(is);

        }
        catch(Exception e)
        {
            System.out.println( "Data file not found");
        }

        return props;
    }

    public static int getTotalTraps(Properties props) {
        String totalTrapsStr = props.getProperty("TOTAL_TRAPS");
        // A missing or non-numeric TOTAL_TRAPS throws NumberFormatException.
        Integer totalTrapsInt = new Integer(totalTrapsStr);
        return totalTrapsInt.intValue();
    }

     /**
      * Returns null when absent; createTrapData then concatenates the text "null" into the OID.
      */
     public static String getTrapRoot(Properties props) {
        String trapRoot = props.getProperty("TRAP_ROOT");
        return trapRoot;
    }

    public static String getTrapVarRoot(Properties props) {
        String trapVarRoot = props.getProperty("TRAP_VAR_ROOT");
        return trapVarRoot;
    }

    public static String getCategory(Properties props) {
        String category = props.getProperty("CATEGORY");
        return category;
    }

    public static AlarmTrapData createTrapData(Properties props, int trapIndex, String category, String trapRoot, String trapVarRoot) {

        String localTrapKey = "TRAP_" + trapIndex;
        String trapPrefix = props.getProperty(localTrapKey);
        // Plain concatenation with no separator, so TRAP_ROOT "1.2.3." with TRAP_2 "0.7" gives
        // "1.2.3.0.7"; a missing key adds "null".
        String trapOID = trapRoot + trapPrefix;

        String trapTypeKey = "TRAPTYPE_" + trapIndex;
        String trapType = props.getProperty(trapTypeKey);


        AlarmTrapData alarm = new AlarmTrapData();

        alarm.trapOID = trapOID;

			alarm.alarm_generator_type = "SNMP";

			alarm.alarm_category = category;
			alarm.alarm_type = trapType;

			alarm.state = getTrapState( props, trapIndex );
			alarm.severity = getTrapSeverity( props, trapIndex );

	// Add the additional deviceData.
		AlarmVariable var = null;
		String key = null;
		key = "TRAP_VARIABLES_" + trapIndex;
		var = createStringVar("VARIABLES", 1,
			(short)2, props.getProperty(key),
			"");
		alarm.setVariable(var);
		key = "TRAP_SUMMARY_" + trapIndex;
		var = createStringVar("SUMMARY", 1,
			(short)2, props.getProperty(key),
			"");
		alarm.setVariable(var);
		key = "TRAP_ARGS_" + trapIndex;
		var = createStringVar("ARGUMENTS", 1,
			(short)2, props.getProperty(key),
			"");
		alarm.setVariable(var);

        int trapTotalVars = 0;
        String trapTotalVarsKey = "TRAP_TOTAL_VARS_" + trapIndex;
        String numVars = props.getProperty(trapTotalVarsKey);
        // TRAP_TOTAL_VARS_n must be present and numeric or NumberFormatException is thrown; 0 adds
        // no variables.
        Integer totalVarsInt = new Integer(numVars);
        trapTotalVars = totalVarsInt.intValue();
        System.out.println("TRAPTOTALVARS" + trapIndex + " = " + trapTotalVars);
        // Indices run from 1 to the count inclusive, e.g. a count of 2 for trap 3 reads
        // TRAP_VAR_OID_3_1 and TRAP_VAR_OID_3_2.
        for( int i = 1; i <= trapTotalVars; i++ ) {
            String varOIDSufixKey= "TRAP_VAR_OID_" + trapIndex + "_" + i;
            String varOIDSufixValue = props.getProperty(varOIDSufixKey);
            String varOID = trapVarRoot + varOIDSufixValue;
            System.out.println("Var num "+i);

	        String varNameKey = "TRAP_VAR_NAME_" + trapIndex + "_" + i;
	        String varName = props.getProperty(varNameKey);

			// Named by the full variable OID, holding the TRAP_VAR_NAME value as a string.
			var = createStringVar(varOID, 11,
				(short)1, varName,
				"");
			alarm.setVariable(var);
        }
        System.out.println("AlarmTrapData Object created...\n");
        return alarm;
    }

	/**
	 * A missing TRAP_SEVERITY_n key leaves severity null, and compareTo then throws
	 * NullPointerException.
	 */
	public static short getTrapSeverity(Properties props, int trapIndex) {
		String key = "TRAP_SEVERITY_" + trapIndex;
		String severity = props.getProperty(key);
		if(severity.compareTo("CRITICAL") == 0 ) return AlarmData.SEVERE;
		else if(severity.compareTo("INFORMATIONAL") == 0 ) return AlarmData.INFORMATIONAL;
		else if(severity.compareTo("MAJOR") == 0 ) return AlarmData.MAJOR;
		else if(severity.compareTo("MINOR") == 0 ) return AlarmData.MINOR;
		else if(severity.compareTo("WARNING") == 0 ) return AlarmData.INFORMATIONAL;
		else return 5;
	}

	/**
	 * A missing TRAP_STATE_n key throws NullPointerException here; unmatched text maps to UNKNOWN.
	 */
	public static short getTrapState(Properties props, int trapIndex) {
		String key = "TRAP_STATE_" + trapIndex;
		String state = props.getProperty(key);
		if(state.compareTo("OPERATIONAL") == 0 ) return AlarmData.OPERATIONAL;
		else if(state.compareTo("NONOPERATIONAL") == 0 ) return AlarmData.UNOPERATIONAL;
		else if(state.compareTo("DEGRADED") == 0 ) return AlarmData.DEGRADED;
		else return AlarmData.UNKNOWN;
	}

	public static AlarmVariable createStringVar
		(String var_name, int var_type, short var_flags, String var_value, String var_auxValue)
	{
		AlarmVariable var = new AlarmVariable();
		var.var_name = var_name;
		var.var_value = var_value;
		var.var_auxValue = var_auxValue;
		var.var_type = var_type;
		var.var_flags = var_flags;
		return var;
	}

}
