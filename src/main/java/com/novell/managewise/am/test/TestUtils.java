/*
 * Prints alarm-related objects to standard output as labelled, indented lines, and builds sample
 * alarm variables for tests. Each print method writes a header and its object's own fields. It
 * then walks the object's alarmVariables collection through elements() and hands each entry to
 * printVar, which is the one place variables are formatted. The create methods return fresh
 * AlarmVariable objects of type 1 that tests can pass to those printers. No state is kept between
 * calls.
 */
package com.novell.managewise.am.test;

import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmDisp;
import com.novell.managewise.am.base.AlarmMIBData;
import com.novell.managewise.am.base.AlarmTemplate;
import com.novell.managewise.am.base.AlarmTrapData;
import com.novell.managewise.am.base.AlarmVariable;

import java.util.Enumeration;

/**
* This class is a collection of high level utility functions for the
* various tests in this package.
*/

public class TestUtils
{
  /**
   * Prints the alarm's ID, state, severity, classification and owner, then the variable count and
   * each variable in the order elements() yields them. A null alarm or a null alarmVariables
   * collection throws NullPointerException before the variables are printed.
   */
  public static void printAlarm (Alarm a)
    {
        System.out.println("\n*********Alarm Attributes***********"); 
        System.out.println("   Alarm ID:       " + a.alarm_ObjID);
        System.out.println("   state:          " + a.state);
        System.out.println("   severity:       " + a.severity);
        System.out.println("   generator_type: " + a.alarm_generator_type);
        System.out.println("   category:       " + a.alarm_category);
        System.out.println("   type:           " + a.alarm_type);
        System.out.println("   owner:          " + a.owner);
        System.out.println("   Number of Vars: " + a.alarmVariables.size());

	// Every element must be an AlarmVariable, or the cast throws ClassCastException partway
	// through the output.
	for (Enumeration e = a.alarmVariables.elements(); 
       		e.hasMoreElements() ;) {
            printVar((AlarmVariable)e.nextElement());
	}
    }

  /**
   * Formats one variable. Byte arrays are split into one line per element with its index, and any
   * other value goes through string concatenation, so a null value prints as the word null.
   */
  public static void printVar (AlarmVariable var)
    {
        System.out.println("\n        Var type:         " + var.var_type);
        System.out.println("        Var flags:        " + var.var_flags);
        System.out.println("        Var name:         " + var.var_name);
	if (var.var_value instanceof byte[]) {
	    // Byte.toString prints the signed value, so a stored 0xFF appears as -1. An empty array
	    // prints no value line at all.
	    for (int i = 0; i < ((byte[])var.var_value).length; i++)
              System.out.println("        Var value[" + i + "]:     " + 
              		Byte.toString(((byte[])var.var_value)[i]));
	} else
            System.out.println("        Var value:        " + var.var_value);

	// The auxiliary value gets the same treatment as the main value, under its own label.
	if (var.var_auxValue instanceof byte[]) {
	    for (int i = 0; i < ((byte[])var.var_auxValue).length; i++)
              System.out.println("        Var Aux value[" + i + "]: " + 
              		Byte.toString(((byte[])var.var_auxValue)[i]));
	} else
            System.out.println("        Var Aux value:    " + var.var_auxValue);
    }

  /**
   * Builds an integer variable whose auxiliary value is the offset plus 9, so createIntVar("x", 5)
   * gives value 5 and aux 14. The flags field is not set here.
   */
  public static AlarmVariable createIntVar (String name, int offset)
    {

	System.out.println("Creating AlarmVariable Object...");
        AlarmVariable av = new AlarmVariable();
        av.var_name = name;
	av.var_value = new Integer(offset);
	av.var_auxValue = new Integer(offset+9);
        av.var_type  = 1;
        return av; 
    }

  /**
   * Builds a variable holding fixed arrays of seven and five bytes, which printVar shows element
   * by element. The array initializers create new arrays on each call, so a caller that edits one
   * result does not change another.
   */
  public static AlarmVariable createByteArrayVar (String name,
  		String s1, String s2)
    {
	System.out.println("Creating AlarmVariable Object...");
	byte[] v1 = {4, 22, 31, 40, 49, 58, 67};
	byte[] v2  = {6, 7, 8, 9, 10};
        AlarmVariable av = new AlarmVariable();
        av.var_name = name;
	av.var_value = v1;
	av.var_auxValue = v2;
        av.var_type  = 1;
        return av; 
    }

  /**
   * Uses the same layout as printAlarm but has no ID or owner line, and lists generator type,
   * category and type before state and severity.
   */
  public static void printAlarmTemplate (AlarmTemplate a)
    {
        System.out.println("\n*********Alarm Template Attributes***********"); 
        System.out.println("   generator_type: " + a.alarm_generator_type);
        System.out.println("   category:       " + a.alarm_category);
        System.out.println("   type:           " + a.alarm_type);
        System.out.println("   state:          " + a.state);
        System.out.println("   severity:       " + a.severity);
        System.out.println("   Number of Vars: " + a.alarmVariables.size());

        for (Enumeration e = a.alarmVariables.elements();
                        e.hasMoreElements() ;) {
            printVar((AlarmVariable)e.nextElement());
        }
    }


  /**
   * Prints the shared alarm fields and variables first. A second section then shows the
   * disposition's archive, launch, forward, beep and ticker options.
   */
  public static void printDisposition (AlarmDisp disp)
    {
        System.out.println("\n*********Alarm Disposition Attributes***********"); 
        System.out.println("   generator_type: " + disp.alarm_generator_type);
        System.out.println("   category:       " + disp.alarm_category);
        System.out.println("   type:           " + disp.alarm_type);
        System.out.println("   state:          " + disp.state);
        System.out.println("   severity:       " + disp.severity);
        System.out.println("   Number of Vars: " + disp.alarmVariables.size());

        for (Enumeration e = disp.alarmVariables.elements();
                        e.hasMoreElements() ;) {
            printVar((AlarmVariable)e.nextElement());
        }
        System.out.println("\n*********Additional Disposition Attributes***********");
        System.out.println("archiveInDatabaseOption:   " + disp.archiveInDatabaseOption);
        System.out.println("launchType:                " + disp.launchType);
        System.out.println("launchApplication:         " + disp.launchApplication);
        System.out.println("launchApplicationParam:    " + disp.launchApplicationParam);
        System.out.println("forwardOption:             " + disp.forwardOption);
        System.out.println("beepOption:                " + disp.beepOption);
        System.out.println("tickerMsgOption:           " + disp.tickerMsgOption);
    }

  /**
   * Prints the trap OID ahead of the classification fields; MIB data shows no state or severity.
   */
  public static void printMIBData (AlarmMIBData mibData)
    {
        System.out.println("\n*********Alarm MIBData Attributes***********"); 
        System.out.println("   trapOID:        " + mibData.trapOID);
        System.out.println("   generator_type: " + mibData.alarm_generator_type);
        System.out.println("   category:       " + mibData.alarm_category);
        System.out.println("   type:           " + mibData.alarm_type);
        System.out.println("   Number of Vars: " + mibData.alarmVariables.size());

        for (Enumeration e = mibData.alarmVariables.elements();
                        e.hasMoreElements() ;) {
            printVar((AlarmVariable)e.nextElement());
        }
    }

  /**
   * Prints the trap OID, classification, state and severity, then every variable through printVar.
   */
  public static void printTrapData (AlarmTrapData a)
    {
        System.out.println("\n*********TrapData Attributes***********"); 
        System.out.println("   Trap OID:       " + a.trapOID);
        System.out.println("   generator_type: " + a.alarm_generator_type);
        System.out.println("   category:       " + a.alarm_category);
        System.out.println("   type:           " + a.alarm_type);
        System.out.println("   state:          " + a.state);
        System.out.println("   severity:       " + a.severity);
        System.out.println("   Number of Vars: " + a.alarmVariables.size());

        for (Enumeration e = a.alarmVariables.elements();
                        e.hasMoreElements() ;) {
            printVar((AlarmVariable)e.nextElement());
        }
    }

}
