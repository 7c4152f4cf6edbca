package com.novell.managewise.am.base;

import java.util.Enumeration;
import java.util.Objects;
import java.util.Vector;

/**
 * This class contains the data for registering generic SNMP traps.
 * It holds the trap OID together with the alarm generator type,
 * category, type and alarm variables, and can be converted to and
 * from its struct form, mwAlarmMIBDataStruct.
 *
 * @see AlarmData
 * @see AlarmVariable
 */
public class AlarmMIBData extends AlarmData {

	/**
 	* This attribute contains the SNMP trap OID received.
 	*/
	public String trapOID;
	
	/**
 	* The constructor.
 	*/
	public AlarmMIBData() {
		trapOID = "";

		alarm_generator_type = "";
		alarm_category = "";
		alarm_type = "";
		alarmVariables = new Vector();
	}
	/*
	* Creates alarmMIBData Object
	*/ 

	public AlarmMIBData(mwAlarmMIBDataStruct data) {	
		// data.alarmVars must be non-null. Each entry becomes a new AlarmVariable, kept in the
		// same order.
		trapOID  = data.trapOID ;
		alarm_generator_type  = data.alarm_generator_type ;
		alarm_category = data.alarm_category ;
		alarm_type  = data.alarm_type ;
		alarmVariables = new Vector();
		for (int i=0; i<data.alarmVars.length; i++)
		{
			AlarmVariable temp = new AlarmVariable(data.alarmVars[i]);
			alarmVariables.addElement(temp);
		}		
	}
	/*
	* Check whether if the traps are of same type
	*/ 
	public boolean equals(Object object) {
		// Only trapOID decides equality, and two null trapOIDs compare equal. The argument must be
		// an AlarmMIBData, or the cast throws ClassCastException.
		if (!Objects.equals(trapOID, ((AlarmMIBData)object).trapOID)) return false;

		return true;
	}

	/**
	 * Returns a new instance with the no-argument defaults. No field of this object is carried
	 * over.
	 */
	public AlarmMIBData cloneAlarmMIBData() {
		AlarmMIBData object;

		object = new AlarmMIBData();

		return object;
	}

	public mwAlarmMIBDataStruct toAlarmMIBDataStruct() {

		mwAlarmMIBDataStruct AlarmMIBDataStruct = new mwAlarmMIBDataStruct();
		AlarmMIBDataStruct.trapOID = trapOID;
		AlarmMIBDataStruct.alarm_generator_type = alarm_generator_type;
		AlarmMIBDataStruct.alarm_category = alarm_category;
		AlarmMIBDataStruct.alarm_type = alarm_type;
		// The array is sized from the vector, so alarmVariables must hold only AlarmVariable
		// elements and must not change during the loop.
		AlarmMIBDataStruct.alarmVars = new mwAlarmVariableStruct[alarmVariables.size()];
		Enumeration en = alarmVariables.elements();
		int index=0;
		while (en.hasMoreElements()) {
			mwAlarmVariableStruct temp =((AlarmVariable)en.nextElement()).toAlarmVariableStruct();
			AlarmMIBDataStruct.alarmVars[index] = temp;
			index++;
		}

		return AlarmMIBDataStruct;
	}

}
