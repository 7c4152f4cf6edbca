/*
 * Builds AlarmTrapData objects from a properties file whose keys use underscores and per-trap
 * suffixes, keeping no state of its own. readPropertyFile returns the loaded Properties, and the
 * getters read its file-wide values: trap count, trap root, variable root and category.
 * createTrapData takes the Properties, a trap number, the category and both roots as arguments, so
 * those file-wide values are read once and passed in for each trap. It reads that trap's keys,
 * maps its state and severity text to codes with getTrapState and getTrapSeverity, and attaches
 * variables built by createStringVar.
 */
package com.novell.managewise.am.util;

import com.novell.managewise.am.base.AlarmTrapData;
import com.novell.managewise.am.base.AlarmVariable;

import java.io.FileInputStream;
import java.util.Properties;

public class TrapPropertyReader
{

    ///////////////////////////////////////////////////////////////////
    //////////////            READ PROPERTY FILE         //////////////
    ///////////////////////////////////////////////////////////////////
    static public Properties    readPropertyFile(String data_fileName) {

        // Returned even when loading fails, so callers get an empty Properties rather than null,
        // and later lookups then find every key missing.
        Properties mibFile = new Properties();

        try {
            FileInputStream in = new FileInputStream(data_fileName);   
            mibFile.load(in);
        } catch (Exception e) {
            // Any exception, not only a missing file, is reported with this message and then
            // swallowed.
            System.out.println("Data file not found");
        }

        return (mibFile);
    }


    ///////////////////////////////////////////////////////////////////
    //////////////              READ  PROPERTY FILE      //////////////
    //////////////           SUPPORTING FUNCTIONS:       //////////////
    //////////////            READ VALUE FOR KEY         //////////////
    ///////////////////////////////////////////////////////////////////
    static public int  getTotalTraps( Properties mibFile ) {
        // TOTAL_TRAPS must be a decimal integer; a missing key makes new Integer(null) throw
        // NumberFormatException to the caller.
        return( new Integer(mibFile.getProperty("TOTAL_TRAPS")).intValue() );
    }

    /**
     * This getter and the two below return null when their key is absent.
     */
    static public String  getTrapRoot( Properties mibFile ) {
        return( mibFile.getProperty("TRAP_ROOT"));
    }

    static public String getTrapVarRoot( Properties mibFile ) {
        return( mibFile.getProperty("TRAP_VAR_ROOT"));
    }

    static public String getCategory( Properties mibFile ) {
        return( mibFile.getProperty("CATEGORY"));
    }








    ///////////////////////////////////////////////////////////////////
    //////////////            CREATE TRAP DATA           //////////////
    ///////////////////////////////////////////////////////////////////
    static public AlarmTrapData createTrapData(Properties mibFile, int trapNumber,
            String trapCategory, String trapRoot, String trapVarRoot) {
       
        /* Get the OID(number) from file */
        String entry = "TRAP_" + trapNumber ;
        String trapstring  = trapRoot + mibFile.getProperty(entry);
        
        /* Get the TYPE */
        String typeentry = "TRAPTYPE_" + trapNumber ;
        String trapType  = mibFile.getProperty(typeentry);

        AlarmTrapData AlarmTrapData = new AlarmTrapData();

        /* required fields for AlarmTrapData */
        AlarmTrapData.trapOID              = trapstring;
        AlarmTrapData.alarm_generator_type = "SNMP";
        AlarmTrapData.alarm_category       = trapCategory;
        AlarmTrapData.alarm_type           = trapType;
        // State and severity codes come from TRAP_STATE_n and TRAP_SEVERITY_n through the helpers
        // below, which require those keys to exist.
        AlarmTrapData.state                = getTrapState(mibFile, trapNumber);
        AlarmTrapData.severity             = getTrapSeverity(mibFile, trapNumber);
        
        /* optional fields for AlarmTrapData */
        AlarmTrapData.setVariable(createStringVar ("VARIABLES", 
                1, 
                (short) 2, 
                mibFile.getProperty("TRAP_VARIABLES_"+trapNumber), ""));
        
        // Like VARIABLES above, SUMMARY and ARGUMENTS use type 1 and flag 2; a missing key leaves
        // the variable's value null.
        AlarmTrapData.setVariable(createStringVar ("SUMMARY", 
                1, 
                (short) 2, 
                mibFile.getProperty("TRAP_SUMMARY_"+trapNumber), ""));
        
        AlarmTrapData.setVariable(createStringVar ("ARGUMENTS",
                1, 
                (short) 2, 
                mibFile.getProperty("TRAP_ARGS_"+trapNumber), ""));

        int iTempVars = 0;
        String TempTotal = "TRAP_TOTAL_VARS_" + trapNumber;
        // TRAP_TOTAL_VARS_n must be present and numeric, or NumberFormatException propagates; a
        // value of 0 adds no per-variable entries.
        iTempVars = new Integer(mibFile.getProperty(TempTotal)).intValue();
        System.out.println("TRAPTOTALVARS" + trapNumber + " = " + iTempVars);

        for (int i=1; i<=iTempVars; i++) {
          System.out.println("Var num " + i);
          // The underscore between the numbers keeps keys distinct: trap 1, variable 12 reads
          // TRAP_VAR_OID_1_12, while trap 11, variable 2 reads TRAP_VAR_OID_11_2.
          String objstr  = "TRAP_VAR_OID_" + trapNumber + "_" + i ;
          String trapObj = mibFile.getProperty(objstr);
          
          // Each added variable is named trapVarRoot plus the TRAP_VAR_OID value, holds the
          // TRAP_VAR_NAME text as its value, and uses type 11 and flag 1.
          String oidstr  = "TRAP_VAR_NAME_" + trapNumber + "_" + i ;
          String trapOID = mibFile.getProperty(oidstr);

          /* need to dynamically create the current variable data */
          AlarmTrapData.setVariable(createStringVar (trapVarRoot + trapObj, 
                  11, 
                    (short) 1, 
                    trapOID, ""));
        }

        System.out.println("AlarmTrapData Object created...\n");
        return(AlarmTrapData);
    }









    ///////////////////////////////////////////////////////////////////
    //////////////      CREATE TRAP DATA SUPPORT ROUTINES   ///////////
    //////////////               TRAP SEVERITY              ///////////
    ///////////////////////////////////////////////////////////////////
    static public short getTrapSeverity( Properties mibFile, int trapCount) {
        
        short tempSev;

        String entry = "TRAP_SEVERITY_" + trapCount;
        String temp = mibFile.getProperty(entry);

        // Exact, case-sensitive matches give CRITICAL 4, MAJOR 3, MINOR 2, INFORMATIONAL and
        // WARNING 1, and anything else 5; a missing key makes compareTo throw
        // NullPointerException.
        if ( temp.compareTo("CRITICAL") == 0 ) { 
          tempSev = 4;
        }else if ( temp.compareTo("INFORMATIONAL") == 0 ) { 
          tempSev = 1;
        } else if ( temp.compareTo("MAJOR") == 0 ) { 
          tempSev = 3;
        } else if ( temp.compareTo("MINOR") == 0 ) { 
          tempSev = 2;
        } else if ( temp.compareTo("WARNING") == 0 ) { 
          tempSev = 1;
        } else {
          tempSev = 5;
        }
        
        return (tempSev);
    }
    ///////////////////////////////////////////////////////////////////
    //////////////      CREATE TRAP DATA SUPPORT ROUTINES   ///////////
    //////////////               TRAP STATE                 ///////////
    ///////////////////////////////////////////////////////////////////
    static public short getTrapState( Properties mibFile, int trapCount) {

        short tempState;
        String entry = "TRAP_STATE_" + trapCount;
        String temp = mibFile.getProperty(entry);

        // OPERATIONAL maps to 1, DEGRADED to 2, NONOPERATIONAL to 3 and any other text to 5; as
        // with severity, the key must exist.
        if ( temp.compareTo("OPERATIONAL") == 0 ) { 
          tempState = 1;
        }else if ( temp.compareTo("NONOPERATIONAL") == 0 ) { 
          tempState = 3;
        } else if ( temp.compareTo("DEGRADED") == 0 ) { 
          tempState = 2;
        } else {
          tempState = 5;
        }
        
        return (tempState);
    }

    ///////////////////////////////////////////////////////////////////
    //////////////     CREATE TRAP DATA SUPPORT ROUTINES    ///////////
    //////////////       CREATE VARIABLE WITH STRING VALUE  ///////////
    ///////////////////////////////////////////////////////////////////
    static public AlarmVariable createStringVar(String var_name, int var_type, 
            short var_flags, String var_value, String var_auxValue) {

        // Copies each argument unchanged into a new AlarmVariable; the caller chooses the type and
        // flag codes.
        AlarmVariable var = new AlarmVariable();
        var.var_name     = var_name; 
        var.var_value    = var_value;
        var.var_auxValue = var_auxValue;
        var.var_type     = var_type;
        var.var_flags    = var_flags;
        return (var);
    }
}
