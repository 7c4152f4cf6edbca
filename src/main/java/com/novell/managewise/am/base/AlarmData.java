package com.novell.managewise.am.base;

import java.io.Serializable;
import java.util.Vector;

// ***************************************************************************
// Class:      AlarmData
// Description:
//               1. List all attributes.
//               2. Specify the access methods for setting and getting attribute values.
// ***************************************************************************

public abstract class AlarmData implements IAlarmData, Serializable
{
   public String alarm_generator_type;
   public String alarm_category;
	public String alarm_type;
   /**
    * state takes OPERATIONAL to UNKNOWN (1, 2, 3, 5), and severity takes INFORMATIONAL to SEVERE
    * (1 to 4). The subclass constructors start both at 0, which is neither.
    */
   public short state;
   public short severity;
   /**
    * Raw Vector; the subclasses fill it with AlarmVariable elements.
    */
   public Vector   alarmVariables;

   //Related Constants
   //----------------------------
   /**
    * Used to set a severity level.
	*
    */
   
   static final public short INFORMATIONAL = 1;

   /**
    * Used to set a severity level.
	*
    */
   
   static final public short MINOR = 2;

   /**
    * Used to set a severity level.
	*
    */
   
   static final public short MAJOR = 3;

   /**
    * Used to set a severity level.
	*
    */
   
   static final public short SEVERE = 4;

   /**
    * Used to set a state.
	*
    */
   
   static final public short OPERATIONAL = 1;

   /**
    * Used to set a state.
	*
    */
   
   static final public short DEGRADED = 2;

   /**
    * Used to set a state.
	*
    */
   
   static final public short UNOPERATIONAL = 3;

   /**
    * Used to set a state.
	*
    */
   
   static final public short UNKNOWN = 5;

   // ******************************************************
   // Metod:	int setVariable(AlarmVariable newVar)
   // Return:	1 on success, 0 otherwise
   // ******************************************************
   public int setVariable(AlarmVariable newVar)
   {
      // A null or empty name returns 0 without touching the list. A null newVar throws here,
      // outside the try.
      if (newVar.var_name == null || newVar.var_name.length() == 0)
		 return 0;	
		 
      int alarmIndex = -1;
      try
      {
		 // A match, as decided by AlarmVariable.equals, is replaced in place and keeps its
		 // position; otherwise the variable is appended.
		 alarmIndex = alarmVariables.indexOf(newVar);
		 if (alarmIndex == -1)	// add new
			alarmVariables.addElement(newVar);
		 else	// variable already exists - update it
			alarmVariables.setElementAt(newVar, alarmIndex);
      }
      catch(Exception e)
      {
      	System.out.println("Error: " + e);
		return 0;
      }
      return 1;
   }

   public AlarmVariable getVariable(String var_name)
   {
	  if (var_name == null)
		 return null;

	  int alarmIndex = -1;
      // The probe carries only var_name, so whether it matches depends on AlarmVariable.equals for
      // that probe.
      AlarmVariable newVar = new AlarmVariable();
	  newVar.var_name = var_name;
      
      try
      {
		 alarmIndex = alarmVariables.indexOf(newVar);
		 if (alarmIndex != -1)	// found
			return (AlarmVariable)alarmVariables.elementAt(alarmIndex);
		 else	// not found
			return null;
      }
      catch(Exception e)
      {
         System.out.println("Error: " + e);
		 return null;
      }
   }

   public int removeVariable(AlarmVariable var)
   {
	  if (var.var_name == null || var.var_name.length() == 0)
		 return 0;	

      try
      {
		 // A missing variable gives -1, which removeElementAt rejects; the catch turns that into a
		 // return of 0.
		 int alarmIndex = alarmVariables.indexOf(var);
		 alarmVariables.removeElementAt(alarmIndex);
      }
      catch(Exception e)
      {
      	System.out.println("Error: " + e);
		return 0;
      }
      return 1;
   }
}
