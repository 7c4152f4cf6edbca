/*
 * Describes an alarm template by generator type, category, type, state, severity and a Vector of
 * AlarmVariable objects, and converts it to and from mwAlarmTemplateStruct. On input, each struct
 * variable becomes one AlarmVariable. On output, each variable is converted back in Vector order.
 */
package com.novell.managewise.am.base;

import java.util.Enumeration;
import java.util.Objects;
import java.util.Vector;

public class AlarmTemplate extends AlarmData
{
	public AlarmTemplate() {
		alarm_generator_type = "";
		alarm_category = "";
		alarm_type = "";
		state = 0;
		severity = 0;
		alarmVariables = new Vector();
	}
	
	public AlarmTemplate( mwAlarmTemplateStruct alarmStruct) {
		alarm_generator_type = alarmStruct.alarm_generator_type;
		alarm_category = alarmStruct.alarm_category;
		alarm_type = alarmStruct.alarm_type;
		
		state = alarmStruct.state;
		severity = alarmStruct.severity;
		alarmVariables = new Vector();
		// alarmVars must not be null. An empty array gives an empty variable list.
		for (int i=0; i<alarmStruct.alarmVars.length; i++)
		{
			AlarmVariable temp = new AlarmVariable(alarmStruct.alarmVars[i]);
			alarmVariables.addElement(temp);
		}		

	}	
	/**
	 * Only generator type, category and type are compared, so templates that differ only in state,
	 * severity or variables are equal. The argument is cast without a type check, so it must be an
	 * AlarmTemplate.
	 */
	public boolean equals(Object object) {

		if(!Objects.equals(alarm_generator_type, ((AlarmTemplate)object).alarm_generator_type)) return false;
		if(!Objects.equals(alarm_category, ((AlarmTemplate)object).alarm_category)) return false;
		if(!Objects.equals(alarm_type, ((AlarmTemplate)object).alarm_type)) return false;

		return true;
	}
	public AlarmTemplate cloneAlarmTemplate() {
		// Carries over every field; the variables vector is copied, its elements are shared.
		AlarmTemplate alarmObject =  new AlarmTemplate( );
		alarmObject.alarm_generator_type = alarm_generator_type;
		alarmObject.alarm_category = alarm_category;
		alarmObject.alarm_type = alarm_type;
		alarmObject.state = state;
		alarmObject.severity = severity;
		alarmObject.alarmVariables = (Vector) alarmVariables.clone();
		return alarmObject;
	}	
	public mwAlarmTemplateStruct toAlarmTemplateStruct() {
		mwAlarmTemplateStruct alarmStruct = new mwAlarmTemplateStruct ();
		// Null strings are sent as "". Templates from the no-arg constructor already hold "".
		alarmStruct.alarm_generator_type = (alarm_generator_type!=null) ? alarm_generator_type : "";
		alarmStruct.alarm_category = (alarm_category!=null) ? alarm_category : "";
		alarmStruct.alarm_type = (alarm_type !=null) ? alarm_type : "";
		alarmStruct.state = state;
		alarmStruct.severity = severity;
		// The array is sized to the vector and filled by index. Every element must be an
		// AlarmVariable or the cast fails.
		alarmStruct.alarmVars = new mwAlarmVariableStruct[alarmVariables.size()];
		Enumeration en = alarmVariables.elements();
		int index=0;
		while (en.hasMoreElements()) {
			mwAlarmVariableStruct temp =((AlarmVariable)en.nextElement()).toAlarmVariableStruct();
			alarmStruct.alarmVars[index] = temp;
			index++;
		}

		return alarmStruct;

	}

}
