/*
 * Reads a properties file that describes traps and injects one alarm per trap into an alarm
 * server, one every 20 seconds. readProperties loads the file into static fields, and createAlarm
 * and the helpers then read those fields by key. The file must therefore be loaded before any
 * alarm is built; main does this by constructing an instance. Each alarm takes its type, state,
 * severity and variable list from keys suffixed with the trap's index, for example TRAPTYPE3 and
 * TRAPSEVERITY3 for trap 3.
 */
package com.novell.managewise.am.util;

import com.novell.managewise.am.api.AMServer;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmData;
import com.novell.managewise.am.base.AlarmVariable;

import java.io.FileInputStream;
import java.util.Properties;

/**
 * Injects alarms described in a traps properties file
 * into the NetWare Alarm and Event Management system.
 */

 public class GenerateNWAlarms
{
    static int count = 1;
    static int flag = 0;
    static Properties mibFile = new Properties();
    static int trapCount = 1;
    static int trapVarCount = 1;
    static int totalTraps;
    static String Category;
    static String TrapRoot;
    static String TrapVarRoot;

    /**
     * The instance carries no state; constructing it only fills the static fields from the given
     * file.
     */
    public GenerateNWAlarms(String db)
      {
	readProperties(db);
      }
    
    //Read the Traps file
    public static void readProperties(String file)
      {
	
	// A fresh Properties object is used for each load, so keys from a previously read file do not
	// linger.
	mibFile  = new Properties();
	
	try {
	    FileInputStream inputStream = new FileInputStream(file);
	    mibFile.load(inputStream);
	    // Any failure lands in the catch below with the same message, whether the file is missing
	    // or TOTALTRAPS is missing or non-numeric. totalTraps then keeps its previous value, 0 on
	    // the first load, and main injects nothing.
	    totalTraps = (new Integer(mibFile.getProperty("TOTALTRAPS"))).intValue();
	    Category = mibFile.getProperty("CATEGORY");
	    TrapRoot = mibFile.getProperty("TRAPROOT");
	    TrapVarRoot = mibFile.getProperty("TRAPVARROOT");
	    
	} catch (Exception e) {
	    System.out.println("Data file not found");
	}
	
      }
    
    /**
     * The main test method
     *
     * @param argv command line arguments
     */
    
    public static void main(String argv[])
    {
	if ( argv.length == 0 ) {
	    System.out.println("Usage: Java GenerateNWAlarms <traps_ini_file> [<host>]");
	    return;
	}
	
	//Read the traps file

	new GenerateNWAlarms(argv[0]);

    try {
	AMServer amapi = new AMServer();
		
	// The optional second argument names the host; without it a fixed default host is used.
	amapi.connect(argv.length > 1 ? argv[1] : "203.0.113.57");

	// Traps are numbered from 1 to TOTALTRAPS inclusive. The timestamp is set just before
	// injection, so it reflects send time rather than build time.
	for (int i = 1; i <= totalTraps; i++) {

	    Alarm obj = createAlarm(i);
	    obj.alarm_time = System.currentTimeMillis();
            amapi.injectAlarm(null, obj);
	    try{
		// 20000 ms gives 20 seconds between injections; an interrupt only cuts the pause short.
		Thread.sleep(20000);
	    } catch (InterruptedException e) {
	    }
	}
	
    } catch(AMException e) {
	
    }
    
    
    } //end of  main
    
	
    /**
     * Builds the alarm for trap id. The generator type is always SNMP, the category comes from
     * CATEGORY, and TRAPTOTALVARS<id> gives how many variables to add.
     */
    public static Alarm createAlarm(int id)
      {
	AlarmVariable v = new AlarmVariable();
	
	String s =  "TRAPTYPE" + id;
	String type = mibFile.getProperty(s);
	Alarm obj = new Alarm();
	
	
	obj.alarm_generator_type = "SNMP";
	obj.alarm_category = Category;
	obj.alarm_type = type;
	obj.state = getTrapState(id);
	obj.severity = getTrapSeverity(id);
	int totalVal =  (new Integer(mibFile.getProperty("TRAPTOTALVARS"+id))).intValue();
	
	for (int i = 1; i <= totalVal; i++) {

	    // Variable keys join the trap and variable indexes directly, so trap 3, variable 2 reads
	    // TRAPVARNAME32 and TRAPVARTYPE32.
	    String name = mibFile.getProperty("TRAPVARNAME" + id + i);
	    String vtype = mibFile.getProperty("TRAPVARTYPE" + id + i);

	    // Display strings get type 11 and a fixed sample value. An INTEGER named trapTime carries
	    // the current time as a Long, and any other INTEGER carries 120; all three cases use flag
	    // 1 and an empty auxiliary string.
	    if(vtype.compareTo("InternationalDisplayString") == 0) {
		v = createStringVar(name, 11, (short)1, "SAMPLE_SERVER", "");
	    } 
	    if((vtype.compareTo("INTEGER") == 0) && (name.compareTo("trapTime") == 0)) {
		v = createIntVar(name, 2, (short)1, new Long(System.currentTimeMillis()), "");
	    } 
	    
	    else if(vtype.compareTo("INTEGER") == 0) {
		v = createIntVar(name, 2, (short)1, new Integer(120), "");
	    } 
	    obj.setVariable(v);
	}
	
	System.out.println("Alarm Object created...\n");
	
	return obj;
	
      }
    
    public static AlarmVariable createStringVar (String name, int type, short flag, 
			    String v1, String v2)
      {
	AlarmVariable av = new AlarmVariable();
        av.var_name = name;
	av.var_value = v1;
	av.var_auxValue = v2;     
	av.var_type = type;
	av.var_flags = flag;
        return av;
      }
    
    /**
     * Works like createStringVar except that the value may be any object, such as the Integer or
     * Long built in createAlarm.
     */
    public static AlarmVariable createIntVar (String name, int type, short flag, 
		       Object v1, String v2)
      {
	AlarmVariable av = new AlarmVariable();
        av.var_name = name;
	av.var_value = v1;
	av.var_auxValue = v2;     
	av.var_type = type;
	av.var_flags = flag;
        return av;
      }
    
    /**
     * Maps the text under TRAPSEVERITY<id> to an AlarmData constant, and any unrecognised text
     * yields 5. The key must be present, since compareTo on a null string throws
     * NullPointerException.
     */
    private static short getTrapSeverity(int id)
      {
	
	String s =  "TRAPSEVERITY" + id;
	String sev = mibFile.getProperty(s);
	
	if (sev.compareTo("CRITICAL") == 0)
	    return AlarmData.SEVERE;
	else if(sev.compareTo("INFORMATIONAL") == 0)
		return AlarmData.INFORMATIONAL;
	else if(sev.compareTo("MAJOR") == 0)
		return AlarmData.MAJOR;
	else if(sev.compareTo("MINOR") == 0)
		return AlarmData.MINOR;
	else if(sev.compareTo("WARNING") == 0)
		return AlarmData.INFORMATIONAL;
	else return 5;
	
      }
    
    /**
     * Maps the text under TRAPSTATE<id>: NONOPERATIONAL becomes AlarmData.UNOPERATIONAL, and any
     * unrecognised text becomes UNKNOWN.
     */
    private static short getTrapState(int id)
      {
	
	String s =  "TRAPSTATE" + id;
	String state = mibFile.getProperty(s);
	
	if (state.compareTo("OPERATIONAL") == 0)
	    return AlarmData.OPERATIONAL;
	else if(state.compareTo("NONOPERATIONAL") == 0)
		return AlarmData.UNOPERATIONAL;
	else if(state.compareTo("DEGRADED") == 0)
		return AlarmData.DEGRADED;
	else return AlarmData.UNKNOWN;

      }
    
    
}
