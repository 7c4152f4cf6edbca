package com.novell.managewise.am.util;

import com.novell.managewise.am.api.AMServer;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmData;
import com.novell.managewise.am.base.AlarmVariable;

import java.io.FileInputStream;
import java.util.Properties;

/**
 * This main class generates one alarm event for each trap described in the
 * properties file and injects it into the alarm server.
 * Parameter to this application is the trap ini file. If the alarm server
 * is not running, the alarms will get lost and will not be added to the data base.
 */

public class GenerateNWAlarms {
        static int count = 1;
        static int flag = 0;
		/**
		 * All state is static, so the constructor's readProperties call refills the fields that
		 * main and createAlarm read.
		 */
		static Properties mibFile = new Properties();

		static int trapCount = 1;
		static int trapVarCount = 1;
		static int totalTraps;
		static String Category;
		static String TrapRoot;
		static String TrapVarRoot;

        public GenerateNWAlarms( String fname)
        {
        	readProperties( fname);
        }

		/**
		 * The method is used to read the data from the Property file.
		 * @param fname - Name of the file from which the properties need to be read.
		 */	
		public static void readProperties( String fname) {
				// A fresh Properties per call, so keys from a previous file do not carry over.
				mibFile = new Properties();
        try {
            // Load the list into the properties...
            FileInputStream in = new FileInputStream(fname);
            mibFile.load(in);

				// If the file or TOTALTRAPS is missing or not numeric, the catch below leaves
				// totalTraps at 0 and main injects nothing.
				totalTraps = new Integer(mibFile.getProperty("TOTALTRAPS")).intValue();
				Category = mibFile.getProperty("CATEGORY");
				TrapRoot = mibFile.getProperty("TRAPROOT");
				TrapVarRoot = mibFile.getProperty("TRAPVARROOT");
		}
        catch( Exception e ) { System.out.println( "Data file not found"); }
}
 
        /**
         * This method generates the alarms read from the trap ini file and injects
         * them one by one into the alarm server.
         * @param args - Describes input argument arguments.
         *  args[0] = Name of the trap ini file.
         */
        public static void main( String args[] )
        {
			// Exactly one argument is used: the trap ini file.
			if( args.length == 0 ) {
				System.out.println("Usage: Java GenerateNWAlarms <traps_ini_file> ");
				return ;
			}
			GenerateNWAlarms gen = new GenerateNWAlarms( args[0] );
           	Alarm al;
           	AMServer ams;
			int i;

	        try
            {
               	// Any AMException from connect or injectAlarm ends the whole loop silently, and
               	// the remaining traps are not sent.
               	ams = new AMServer();
               	ams.connect( "203.0.113.57");
				for( i=1; i<=totalTraps; i++) {
               		al = createAlarm( i);
               		// Stamped right before injection, after the alarm is built.
               		al.alarm_time = System.currentTimeMillis();
               		ams.injectAlarm( null, al);
       				try	{ 
						 // Waits 20 s after every alarm, including the last, so 10 traps take at
						 // least 200 s.
						 Thread.sleep(20000); }
  					catch ( InterruptedException ie ) { }
				}
            }
            catch( AMException ame )
            {
            	;
            }

		}
			
		/**
		 * This is used to create an Alarm Object dynamically based on the number that 
		 * is passed to the method which reads the property.
		 * @param trapNumber - number of the trap.
		 * 
		 */
        public static Alarm createAlarm( int trapNumber)
        {
	                Alarm al;
	                AlarmVariable av;
	

					String temp;
					String trapType, trapVarName, trapVarType;
					int totalTrapVars, trapVarCount;

					av = new AlarmVariable();
					
					temp = "TRAPTYPE" + trapNumber;
					trapType = mibFile.getProperty( temp);

					// Creating the Alarm Object...
					al = new Alarm();

	                al.alarm_generator_type = "SNMP"; 

					al.alarm_category = Category;
					al.alarm_type = trapType;
					al.state = getTrapState( trapNumber);
					al.severity = getTrapSeverity( trapNumber);

					// Logic to get the number of trap variables for each trap.
					temp = "TRAPTOTALVARS" + trapNumber;
					// A missing or non-numeric TRAPTOTALVARS<n> throws NumberFormatException,
					// which the AMException handler in main does not catch, so the run stops.
					totalTrapVars = new Integer(mibFile.getProperty( temp)).intValue();
				
					for( trapVarCount=1; trapVarCount<= totalTrapVars; trapVarCount++) {
						// Trap and variable numbers are joined with no separator; trap 3, variable
						// 2 reads TRAPVARNAME32.
						temp = "TRAPVARNAME" + trapNumber + trapVarCount;
						trapVarName = mibFile.getProperty( temp);
						temp = "TRAPVARTYPE" + trapNumber + trapVarCount;
						trapVarType = mibFile.getProperty( temp);

    	            if( trapVarType.compareTo( "InternationalDisplayString") == 0) { 	
                		av = createStringVar( trapVarName, 11, (short) 1, "DEMO_SERVER", "" );
					}
					else if( ( trapVarType.compareTo( "INTEGER" ) == 0 ) && ( trapVarName.compareTo("trapTime" ) == 0) ) { 	
		   				av = createIntVar( trapVarName, 2, (short) 1, new Long(System.currentTimeMillis()), "");  
					}

					// Other INTEGER variables get the fixed value 120.
					else if( trapVarType.compareTo( "INTEGER" ) == 0 ) { 
					 	av = createIntVar( trapVarName, 2, (short) 1, new Integer( 120), "");    
					}

					al.setVariable(av);   
		   		}		
				System.out.println( "Alarm Object created...\n" );
               	return al;
        }

        /**
         * Utility method which creates a String Variable. 
         */
        public static AlarmVariable createStringVar(String var_name, int var_type, short var_flags, String var_value, String var_auxValue)
        {
                AlarmVariable av = new AlarmVariable();
                av.var_name = var_name;
                av.var_value = var_value;
                av.var_auxValue = var_auxValue;
                av.var_type = var_type;
                av.var_flags = var_flags;

                return av;
        }

        /**
         * Utility Method which creates a int Variable. 
         */
        public static AlarmVariable createIntVar(String var_name, int var_type, short var_flags, Object var_value, String var_auxValue)
        {
                AlarmVariable av = new AlarmVariable();
                av.var_name = var_name;
                av.var_value = var_value;
                av.var_auxValue = var_auxValue;
                av.var_type = var_type;
                av.var_flags = var_flags;

                return av;
        }

		/**
		 * This method is used to get the severity of the particular trap type.
		 * @param trapNumber - number of the trap whose severity is to be determined.
		 */
		private static short getTrapSeverity( int trapNumber) {
			String str;
			str = "TRAPSEVERITY" + trapNumber;
			str = mibFile.getProperty(str);
			
			// Matches are exact and case-sensitive: CRITICAL 4, MAJOR 3, MINOR 2, anything
			// unlisted 5. A missing TRAPSEVERITY<n> key gives null and a NullPointerException.
			if( str.compareTo("CRITICAL") == 0) 
				return 4;
			if( str.compareTo("INFORMATIONAL") == 0) 
				return 1;
			if( str.compareTo("MAJOR") == 0) 
				return 3;
			if( str.compareTo("MINOR") == 0) 
				return 2;
			// WARNING is mapped to the same severity as INFORMATIONAL.
			if( str.compareTo("WARNING") == 0) 
				return 1;

			return 5;
		}

		/**
		 * This method is used to get the state of the particular trap type.
		 * @param trapNumber - number of the trap whose state is to be determined.
		 * 
		 */
		private static short getTrapState( int trapNumber) {
			String str;
			
		str = "TRAPSTATE" + trapNumber;
		str = mibFile.getProperty(str);
			
		// Exact, case-sensitive match; OPERATIONAL 1, DEGRADED 2, NONOPERATIONAL 3, anything else
		// 5. A missing TRAPSTATE<n> key throws NullPointerException.
		if( str.compareTo("OPERATIONAL" ) == 0 ) 
			return 1;
		if( str.compareTo("NONOPERATIONAL" ) == 0 ) 
			return 3;
		if( str.compareTo("DEGRADED" ) == 0 ) 
			return 2;

		return 5;
		}
}
