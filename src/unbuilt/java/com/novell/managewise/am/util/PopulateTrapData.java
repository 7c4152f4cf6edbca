/*
 * Loads trap definitions from a properties file and registers each one with the alarm server named
 * on the command line. The constructor records the host and calls readProperties, which fills the
 * static fields that main and createTrapData read, so readProperties must run before any trap is
 * built. main connects through AMTrapData, then for each number from 1 to TOTALTRAPS calls
 * createTrapData. That method reads the trap's numbered keys, maps its severity and state text to
 * codes through the two private helpers, and attaches variables built by createStringVar.
 */
package com.novell.managewise.am.util;

import com.novell.managewise.am.api.AMTrapData;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmTrapData;
import com.novell.managewise.am.base.AlarmVariable;

import java.io.FileInputStream;
import java.util.Properties;

public class PopulateTrapData {

    /**
     * Shared loaded entries; every lookup in createTrapData and in the two helpers reads this
     * static instance.
     */
    static Properties mibFile = new Properties();

    static String trapcategory;   // info from ini file
    static String traproot;       // info from ini file
    static String trapvarroot;    // info from ini file
    static int    totaltraps;     // info from ini file
    static int    trapvarcount = 1;
    static int    trapcount = 1;
    static String hostname;       // info from user param

    /**
     * Only stores into static fields; main builds an instance just for this side effect and then
     * works with the statics.
     */
    public PopulateTrapData(String data_fileName, String mw_host_name) {
        hostname = mw_host_name;
        readProperties(data_fileName);
    }








    //////////////////////////////////////////////////////////////
    ///////////////////////// INI FILE INFO //////////////////////
    //////////////////////////////////////////////////////////////
    public static void readProperties(String data_fileName) {
                
        // A fresh instance drops entries from any earlier load before the new file is read.
        mibFile = new Properties();
        
        try {
            FileInputStream in = new FileInputStream(data_fileName);   
            mibFile.load(in);
            // TOTALTRAPS must be a decimal integer; a missing key makes new Integer(null) throw
            // NumberFormatException, and then the three string fields below are not assigned.
            totaltraps   = new Integer(mibFile.getProperty("TOTALTRAPS")).intValue();
            trapcategory = mibFile.getProperty("CATEGORY");
            traproot     = mibFile.getProperty("TRAPROOT");
            trapvarroot  = mibFile.getProperty("TRAPVARROOT");
        } catch (Exception e) {
            // Any failure lands here, not only a missing file; totaltraps keeps its prior value,
            // which is 0 on a first call, so main then builds no traps.
            System.out.println("Data file not found");
        }
    }











    //////////////////////////////////////////////////////////////
    ///////////////////////// Main Program ////////////////////
    //////////////////////////////////////////////////////////////
    public static void main (String[] args) {
        
        // Both the ini file and the host name are required; extra arguments are ignored.
        if (args.length<=1) {
            System.out.println("Usage: Java PopulateTrapData <traps_ini_file> <MW Server Host Name>");
            return;
        }
        
        new PopulateTrapData(args[0], args[1]);
        AMTrapData amTrapData = new AMTrapData();
        
        try {
            // An AMException raised anywhere in this block ends the run, so traps not yet added
            // are skipped.
            amTrapData.connect(hostname);
          
            /* Loop through all of the traps */
            for (int trapcount=1; trapcount <= totaltraps; trapcount++) {
                System.out.println("\nCreating AlarmTrapData Object...");
                
                // A return of 0 is reported as a failure and any other value as success; the loop
                // goes on to the next trap either way.
                if (amTrapData.addTrapData(createTrapData(trapcount)) == 0) {
                    System.out.println("addTrapData ( Trap " + trapcount + " ) : Failed.." );
                } else {
                    System.out.println("addTrapData ( Trap " + trapcount + " ) : Succeeded.." );
                }
            }
         
        } catch (AMException e) {
            System.out.println("Failed in AMTrapData API: " + e);
            return;
        }
    }




    static public AlarmVariable createStringVar(String var_name, int var_type, 
            short var_flags, String var_value, String var_auxValue) {
        AlarmVariable var = new AlarmVariable();
        var.var_name     = var_name; 
        var.var_value    = var_value;
        var.var_auxValue = var_auxValue;
        var.var_type     = var_type;
        var.var_flags    = var_flags;
        return var;
    }   







    ///////////////////////////////////////////////////////////////////
    //////////////////////   CREATE TRAP DATA   ///////////////////////
    ///////////////////////////////////////////////////////////////////
    static public AlarmTrapData createTrapData(int trapNumber) {
       
        /* Get the OID(number) from file */
        String entry = "TRAP" + trapNumber ;
        String trapstring  = traproot + mibFile.getProperty(entry);
        
        /* Get the TYPE */
        String typeentry = "TRAPTYPE" + trapNumber ;
        String trapType  = mibFile.getProperty(typeentry);

        AlarmTrapData AlarmTrapData = new AlarmTrapData();
        /* required items */
        AlarmTrapData.trapOID        = trapstring;
        AlarmTrapData.alarm_generator_type = "SNMP";
        AlarmTrapData.alarm_category = trapcategory;
        AlarmTrapData.alarm_type     = trapType;
        AlarmTrapData.state          = getTrapState(trapNumber);
        AlarmTrapData.severity       = getTrapSeverity(trapNumber);
        
        /* optional items */
        AlarmTrapData.setVariable(createStringVar ("VARIABLES", 1, 
                  (short) 2, 
                  mibFile.getProperty("TRAPVARIABLES"+trapNumber), ""));
        
        AlarmTrapData.setVariable(createStringVar ("SUMMARY",   1, 
                  (short) 2, 
                  mibFile.getProperty("TRAPSUMMARY"+trapNumber), ""));
        
        AlarmTrapData.setVariable(createStringVar ("ARGUMENTS", 1, 
                  (short) 2, 
                  mibFile.getProperty("TRAPARGS"+trapNumber), ""));

        int iTempVars = 0;
        String TempTotal = "TRAPTOTALVARS" + trapNumber;
        // TRAPTOTALVARSn must be present and numeric, or NumberFormatException reaches the caller;
        // a value of 0 adds no per-variable entries.
        iTempVars = new Integer(mibFile.getProperty(TempTotal)).intValue();
        System.out.println("TRAPTOTALVARS" + trapNumber + " = " + iTempVars);

        for (int i=1; i<=iTempVars; i++) {
          System.out.println("Var num " + i);
          // Trap and variable numbers are joined with no separator, so trap 3, variable 2 reads
          // TRAPVAROID32 and TRAPVARNAME32.
          String objstr  = "TRAPVAROID" + trapNumber + i ;
          String trapObj = mibFile.getProperty(objstr);
          
          // The added variable is named TRAPVARROOT plus the TRAPVAROID value and holds the
          // TRAPVARNAME text as its value.
          String oidstr  = "TRAPVARNAME" + trapNumber + i ;
          String trapOID = mibFile.getProperty(oidstr);

          /* need to dynamically create the current variable data */
          AlarmTrapData.setVariable(createStringVar (trapvarroot + trapObj, 
                  11, 
                    (short) 1, 
                    trapOID, ""));
        }

        System.out.println("AlarmTrapData Object created...\n");
        return(AlarmTrapData);
    }











    ///////////////////////////////////////////////////////////////////
    //////////////      CREATE TRAP DATA SUPPORT ROUTINES      ////////
    ///////////////////////////////////////////////////////////////////
    private static short getTrapSeverity(int trapCount){
        short tempSev;
        
        String entry = "TRAPSEVERITY" + trapCount;
        String temp = mibFile.getProperty(entry);
        // Matching is exact and case-sensitive; INFORMATIONAL and WARNING both give 1, and any
        // other text gives 5. The entry must exist, since compareTo on null throws
        // NullPointerException.
        if (temp.compareTo("CRITICAL") == 0 ) { 
          tempSev = 4;
        }else if (temp.compareTo("INFORMATIONAL") == 0 ) { 
          tempSev = 1;
        } else if (temp.compareTo("MAJOR") == 0 ) { 
          tempSev = 3;
        } else if (temp.compareTo("MINOR") == 0 ) { 
          tempSev = 2;
        } else if (temp.compareTo("WARNING") == 0 ) { 
          tempSev = 1;
        } else {
          tempSev = 5;
        }
        
        return tempSev;
    }
 


 
    private static short getTrapState(int trapCount){
        short tempState;
        
        String entry = "TRAPSTATE" + trapCount;
        String temp = mibFile.getProperty(entry);
        // OPERATIONAL gives 1, DEGRADED 2, NONOPERATIONAL 3 and any other text 5; as with
        // severity, the TRAPSTATEn entry must exist.
        if (temp.compareTo("OPERATIONAL") == 0 ) { 
          tempState = 1;
        }else if (temp.compareTo("NONOPERATIONAL") == 0 ) { 
          tempState = 3;
        } else if (temp.compareTo("DEGRADED") == 0 ) { 
          tempState = 2;
        } else {
          tempState = 5;
        }
        
        return tempState;
    }
}
