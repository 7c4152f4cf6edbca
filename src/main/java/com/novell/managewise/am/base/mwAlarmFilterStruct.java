/*
 * Mutable record of alarm filter criteria that crosses CORBA as a struct.
 * mwAlarmFilterStructHelper writes and reads these public fields in declaration order, and
 * mwAlarmFilterStructHolder wraps one instance for parameter passing. No field is checked here, so
 * any null or range rule comes from the helper's wire format.
 */
package com.novell.managewise.am.base;

public  final class  mwAlarmFilterStruct
{

   public  boolean  bActiveState ;
   /**
    * Both times go on the wire as 64-bit CORBA long long values.
    */
   public  long  startTime ;
   public  long  endTime ;
   /**
    * Each array field travels as a sequence: a 32-bit count followed by the elements. An empty
    * array sends count 0, but a null one cannot be written.
    */
   public  short  severities[];
   public  short  states[];
   public  java.lang.String  alarmGeneratorTypes[];
   public  java.lang.String  alarmCategories[];
   public  java.lang.String  alarmTypes[];
   public  java.lang.String  sourceAddresses[];
   public  short  sourceAddressTypes[];
   public  long  affectedObjectIds[];
   public  java.lang.String  affectedObjectNames[];
   public  int  affectedObjectClasses[];
   public  java.lang.String  segments[];
   public  short  segmentFilterType;
   /**
    * Sent as raw octets in one block, not element by element.
    */
   public  byte  mwQuerySetObject[];
   public  java.lang.String  owner;
   public  java.lang.String  additionalQueryClause;
   public  java.lang.String  fullNameOfAAtlasNode;
   public  boolean  bFilterRequired ;


   /**
    * Leaves every array and string null, numbers zero and flags false. Set all arrays before
    * marshalling, since the helper's write reads each length.
    */
   public  mwAlarmFilterStruct ()
   {
   }

   /**
    * Assigns the arguments unchanged, so the arrays are shared by reference with the caller.
    */
   public  mwAlarmFilterStruct (
                                 boolean  bActiveState ,
                                 long  startTime ,
                                 long  endTime ,
                                 short  severities[],
                                 short  states[],
                                 java.lang.String  alarmGeneratorTypes[],
                                 java.lang.String  alarmCategories[],
                                 java.lang.String  alarmTypes[],
                                 java.lang.String  sourceAddresses[],
                                 short  sourceAddressTypes[],
                                 long  affectedObjectIds[],
                                 java.lang.String  affectedObjectNames[],
                                 int  affectedObjectClasses[],
                                 java.lang.String  segments[],
                                 short  segmentFilterType,
                                 byte  mwQuerySetObject[],
                                 java.lang.String  owner,
                                 java.lang.String  additionalQueryClause,
                                 java.lang.String  fullNameOfAAtlasNode,
                                 boolean  bFilterRequired 
                               )
   {
      this.bActiveState = bActiveState;
      this.startTime = startTime;
      this.endTime = endTime;
      this.severities = severities;
      this.states = states;
      this.alarmGeneratorTypes = alarmGeneratorTypes;
      this.alarmCategories = alarmCategories;
      this.alarmTypes = alarmTypes;
      this.sourceAddresses = sourceAddresses;
      this.sourceAddressTypes = sourceAddressTypes;
      this.affectedObjectIds = affectedObjectIds;
      this.affectedObjectNames = affectedObjectNames;
      this.affectedObjectClasses = affectedObjectClasses;
      this.segments = segments;
      this.segmentFilterType = segmentFilterType;
      this.mwQuerySetObject = mwQuerySetObject;
      this.owner = owner;
      this.additionalQueryClause = additionalQueryClause;
      this.fullNameOfAAtlasNode = fullNameOfAAtlasNode;
      this.bFilterRequired = bFilterRequired;
   }

   /**
    * Renders through a fresh Any from the default ORB, so the text depends on the ORB in use.
    */
   public java.lang.String toString()
   {
  org.omg.CORBA.Any any = org.omg.CORBA.ORB.init().create_any();
  mwAlarmFilterStructHelper.insert(any, this);
  return any.toString();
   }
}
