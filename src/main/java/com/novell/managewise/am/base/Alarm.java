/*
 * Holds one alarm occurrence: its source, time, affected object, summary, active and archive flags
 * and owner, on top of the type, category, state, severity and variable list inherited from
 * AlarmData. It converts to and from mwAlarmStruct, turning each AlarmVariable into its struct
 * form and back. toAlarmStruct replaces null strings with empty ones, while the struct constructor
 * copies them as given. cloneAlarm builds its copy through that round trip, and equals identifies
 * an alarm by six of its fields only.
 */
package com.novell.managewise.am.base;

import java.util.Enumeration;
import java.util.Objects;
import java.util.Vector;

public class Alarm extends AlarmData
{

   public long alarm_ObjID;
   public String source_address;
   public short source_address_type;
   public long alarm_time;
   public int alarm_time_zone;
   public long affected_object_ID;
   public String affected_object_name;
   public int affected_object_class;
   public String summary;
   public boolean active_state_flag;
   public long active_state_time;
   public int active_state_time_zone;
   public String owner;
   
   /**
    * Transient, so it is left out of Java serialization, and it is not part of mwAlarmStruct
    * either; cloneAlarm carries it over by reference.
    */
   public transient AlarmDisp alarmDisp; 
   public boolean archive_state_flag;

   /**
    * Codes for source_address_type; the default constructor sets 1, which is IP_ADDRESS.
    */
   static final public short IP_ADDRESS = 1;
   static final public short IPX_ADDRESS = 2;
   static final public short MAC_ADDRESS = 3;
   static final public short OTHER_ADDRESS = 4;

   /**
    * Defaults are zero numbers, empty strings, owner SYSTEM, both flags true and an empty variable
    * list, so toAlarmStruct can run at once.
    */
   public Alarm()
   {
      super();
	  alarm_ObjID=0;	
	  state=0;
	  severity=0;
	  alarm_generator_type="";
	  alarm_category="";
	  alarm_type="";
	  source_address="";
	  source_address_type=1;
	  alarm_time=0;
	  alarm_time_zone=0;
	  affected_object_ID=0;
	  affected_object_name="";
	  affected_object_class=0;
	  summary="";
	  active_state_flag=true;
	  active_state_time=0;
	  active_state_time_zone=0;
	  owner="SYSTEM";
	  archive_state_flag=true;
	  alarmVariables= new Vector<AlarmVariable>();	
   }

   public Alarm(mwAlarmStruct aStruct) 
   {
      // Needs a non-null alarmVars array. String fields are copied as they are, nulls included,
      // and each variable entry becomes a new AlarmVariable in the same order.
      alarm_ObjID = aStruct.oID;	 
      this.state = aStruct.state;
      this.severity = aStruct.severity;
      this.alarm_generator_type = aStruct.alarm_generator_type;	
      this.alarm_category    = aStruct.alarm_category;
      this.alarm_type    = aStruct.alarm_type;
	  this.source_address = aStruct.source_address;
      this.source_address_type = aStruct.source_address_type;
      this.alarm_time = aStruct.alarm_time;
      this.alarm_time_zone = aStruct.alarm_time_zone;
      this.affected_object_ID = aStruct.affected_object_ID;
      this.affected_object_name = aStruct.affected_object_name;
      this.affected_object_class = aStruct.affected_object_class;
      this.summary = aStruct.summary;
      this.active_state_flag = aStruct.active_state_flag;
      this.active_state_time = aStruct.active_state_time;
      this.active_state_time_zone = aStruct.active_state_time_zone;
      this.owner = aStruct.owner;
      this.archive_state_flag = aStruct.archive_state_flag;

      //Go through the aStruct.alarmVars and put each of those elements
      //in the alarmVariables.
      
      alarmVariables=new Vector<AlarmVariable>();
      
      for( int i=0; i<aStruct.alarmVars.length; ++i )
      {
      
         AlarmVariable oldVar;
         oldVar=new AlarmVariable( aStruct.alarmVars[i] );
         alarmVariables.addElement( oldVar );
      }		 		 
   }

   //-------------------------------------------------------------------------------
   // Metod:	boolean equals(Object o)
   // Return:	false	-	if any of the comparing parameters are different
   //			true	-	is they are equal
   //	CRITERIA:	a) alarm_generator_type
   //				b) alarm_category
   //				c) alarm_type
   //				d) source_address
   //				e) source_address_type
   //				f) alarm_time
   //-------------------------------------------------------------------------------
   public boolean equals(Object o)
   {
      // The argument must be an Alarm, since it is cast without a check, and Objects.equals lets
      // two null strings match. Two alarms with the same source, type and time are equal even if
      // their IDs, state or severity differ.
      if(!Objects.equals(this.alarm_generator_type, ((Alarm)o).alarm_generator_type))
		 return false;
      
	  if(!Objects.equals(this.alarm_category, ((Alarm)o).alarm_category))
	 	 return false;

      if(!Objects.equals(this.alarm_type, ((Alarm)o).alarm_type))
		 return false;

	  if(!Objects.equals(this.source_address, ((Alarm)o).source_address))
		 return false;

	  if(this.source_address_type != ((Alarm)o).source_address_type)
		 return false;

	  if(this.alarm_time != ((Alarm)o).alarm_time)
		 return false;

	  return true;
   }//END equals

   public Alarm cloneAlarm()
   {
      // The copy goes through mwAlarmStruct and back, so null strings in the source come out empty
      // in the copy and variables are rebuilt from their struct form. alarmDisp is not in the
      // struct, so it is shared by reference.
      Alarm copy = new Alarm( this.toAlarmStruct() );
      copy.alarmDisp = this.alarmDisp;
      return ( copy );
   }//END cloneAlarm

   public mwAlarmStruct toAlarmStruct()
   {
		
		// Next free slot in alarmVars; the loop fills indexes 0 through size minus one in vector
		// order.
		int iCount=0;
      mwAlarmStruct aStruct = new mwAlarmStruct();
      aStruct.oID = this.alarm_ObjID;
      aStruct.state = this.state;
      aStruct.severity = this.severity;
      aStruct.alarm_generator_type = (this.alarm_generator_type != null)? this.alarm_generator_type : "";
      aStruct.alarm_category    = (this.alarm_category != null) ? this.alarm_category:"";
      aStruct.alarm_type    = (this.alarm_type != null)? this.alarm_type : "";
      aStruct.source_address = (this.source_address != null)? this.source_address : "";
      aStruct.source_address_type = this.source_address_type;
      aStruct.alarm_time = this.alarm_time;
      aStruct.alarm_time_zone = this.alarm_time_zone;
      aStruct.affected_object_ID = this.affected_object_ID;
      aStruct.affected_object_name = (this.affected_object_name != null) ? this.affected_object_name : "";
      aStruct.affected_object_class = this.affected_object_class;
      aStruct.summary = (this.summary != null ) ? this.summary : "";
      aStruct.active_state_flag = this.active_state_flag;
      aStruct.active_state_time = this.active_state_time;
      aStruct.active_state_time_zone = this.active_state_time_zone;
      aStruct.owner = (this.owner != null)?this.owner:"";
      aStruct.archive_state_flag = this.archive_state_flag;
      // alarmVariables must be non-null and hold only AlarmVariable elements, or this step or the
      // cast below throws.
      aStruct.alarmVars = new mwAlarmVariableStruct[ this.alarmVariables.size() ];
		         
		Enumeration iter = alarmVariables.elements();

		while (iter.hasMoreElements())
		{		
			mwAlarmVariableStruct newElement= ((AlarmVariable)iter.nextElement()).toAlarmVariableStruct();		
			aStruct.alarmVars [iCount++]=newElement;
		}//END while
		
      return (aStruct);
   }//END toAlarmStruct
}
