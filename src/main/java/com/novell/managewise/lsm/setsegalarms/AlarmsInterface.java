package com.novell.managewise.lsm.setsegalarms;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.managewise.lsm.cache.MonitoredSegRec;
import com.novell.utility.trace.Tracer;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * <p><b><code>AlarmsInterface</code></b> </p>
 * <p>
 * Talks to the LegoInterface and translates the data returned from or being sent to low-level methods/objects. 
 * Comprehensive list of data members and public methods specifies all the interface points exposed by this class.
 *
 * Public methods:<br>
 * <code>
 * AlarmsInterface()
 * void buildInterface(LSMCache cache, MonitoredSegRec rmon, ObjectEntry selectedObj)
 * Object[] getAlarms()
 * int setAlarms(SegmentAlarms oldAlarms, SegmentAlarms newAlarms);
 * int changeAlarm(int index, SegmentAlarms alarms, AlarmValue alarmVal);
 * SegmentAlarms getDefaultAlarms(int typeFlags)
 * </code><br>
 */
public class AlarmsInterface implements Constants, LSMCacheConstants
{

//--------------------------------------------------------------------------------
// Data members:
//--------------------------------------------------------------------------------

  
  
  private long                  currentAgentID = 0;         // ID for the desired agent
  private long                  currentSegmentID = 0;       // actual segment ID for the desired segment
  private java.util.Properties  agentProperties = null;      // properties of the current agent
  private int                   currentDataLinkType = 0;    // the current protocol being worked with
                                                             // used internally when accessing Lego
  private int                   currentIfIndex = 0;         // the current segment being worked with
  private int                   currentStatIndex = 0;       // stat index for base RMON stat
                                                             // used internally when accessing Lego
  private int                   currentPStatIndex = 0;      // stat index for packets part of RMON II stat
  private int                   currentMLStatIndex = 0;     // stat index for multicast line stat
  private LSMCache              cache = null;               // a reference back to the cache so we can
                                                             // build and check owner strings.
  private MonitoredSegRec            rmon = null;                // reference to the segment record to get version, rmon type
  private LegoInterface         legoProvider = null;        // reference to the lego interface
  private String                consoleIPAddress="";        // the ip address of this machine
  private boolean               saveInProgress = false;
  private boolean               getInProgress = false;
  private boolean               changeInProgress = false;
  private String                eventDescrpt = null;        // event description string
  /**
   * Bit flags: 1 is copied from rmonType bit 1. 2 and 4 are set only for token ring in
   * buildInterface.
   */
  private int                   agentType = 0;              // agent type flags
  private String                agentMacAddress = null;
  /**
   * Values index SegmentAlarms.alarms. The field stays null until buildInterface runs.
   */
  private Hashtable                statsHashtable = null;       // built by buildHashtable as part of buildInterface
                                                             // maps OIDs to stat indices.
  
  
  
  private ResourceBundle        strings = null;
  private Tracer                tracer =Tracer.getTracer(  "Alarms Interface", "Alarms Interface" );
  private Integer               lockObject = new Integer( 1);
  private ObjectEntry               selectedObject;
  
//--------------------------------------------------------------------------------
public AlarmsInterface()
{
	
   try{
      // If the local address cannot be resolved, consoleIPAddress keeps its initial empty value.
      consoleIPAddress = InetAddress.getLocalHost().getHostAddress();
	}catch(UnknownHostException e){}

      // The text is fixed once per instance and used as the description of every event this object
      // creates.
      eventDescrpt = new StringBuffer().append("Set by IP (").append(consoleIPAddress).append(") Console").toString();
	   strings = ResourceBundle.getBundle("com.novell.managewise.lsm.setsegalarms.SetSegAlarmsStrings");

      legoProvider = new LegoInterface( tracer);

}

//--------------------------------------------------------------------------------

/**
 * buildInterface( LSMCache cache, MonitoredSegRec rmon, ObjectEntry selectedObj)
 * <p>
 * Stashes the IDs of the monitored segment and gets ready for reading/writing Lego data.
 * @param cache the cache for retrieving information
 * @param rmon the monitored segment record
 * @param selectedObj selected Object
 * @see LSMCache#buildOwnerString(ObjectEntry selectedObj, String agentMac, String screenName, int segID)
 */
public void buildInterface( LSMCache cache, 
                            MonitoredSegRec rmon,
                            ObjectEntry selectedObj)
{

      this.cache = cache;
      this.rmon = rmon;
      this.selectedObject = selectedObj;
 
      
      currentAgentID = rmon.rmonID;
      currentSegmentID = rmon.segID;
      currentDataLinkType = rmon.dataLinkType;
      currentIfIndex = rmon.ifIndex;
      currentStatIndex = rmon.statIndex;
      agentMacAddress = rmon.macAddr;

      // rmon must be assigned before this call, because buildProtocolProperties reads this.rmon.
      agentProperties = buildProtocolProperties();
      // agentType bits are only OR-ed in here and never cleared. Bit 2 (token ring with bit 1 set
      // and a version before "1.3") selects buildNovellTRHashtable. Bit 4 selects the standard
      // token ring stat indices below.
      if (( rmon.rmonType & 1) != 0)
         agentType |= 1;

      if (currentDataLinkType == TOKENRING_8025) // token ring
      {
	 // compareTo compares the version strings character by character, not numerically.
	 if (((rmon.rmonType & 1) != 0) && (rmon.version.compareTo("1.3") < 0))
	    agentType |= 2;
	 else
	 {
	    agentType |= 4;
	    currentPStatIndex = rmon.stdTRPStatIndex;
	    currentMLStatIndex = rmon.stdTRMLStatIndex;
	 }
      }   
      tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer( "agent type in buildInterface : ").append(rmon.rmonType).toString());
      
      // statsHashtable has to be built before getAlarms, because extractAlarms looks up every row
      // in it.
      buildHashtable(  currentDataLinkType, agentType);
      
      
}

//--------------------------------------------------------------------------------

/**
 * getAlarms()
 * <p>
 * Public method, simply calls the getAlarmTable() method getAlarmTable() in LegoInterface and sticks the information
 * into a SegmentAlarms object. 
 * @return an Object[] with, (Object[])[0] being an Integer encapsulating the Lego result code and (Object[])[1]
 * being a SegmentAlarms object.
 * @see LegoInterface#getAlarmTable(java.util.Properties agentProperties)
 */
public Object[] getAlarms()
{
  // [0] is always an Integer result code, 0 on success. [1] is always a SegmentAlarms, holding
  // only defaults when the read fails.
  Object[] retObject = new Object[2];
  TableDataDefinition alarmTable;
  SegmentAlarms alarms = new SegmentAlarms( currentDataLinkType);
  Object [] legoRet;
  int legoErrCode;
  
  
  retObject[0] = new Integer( 0);
 retObject[1] = alarms; //default
 // A call made while another is running gets 6000 and an empty SegmentAlarms without touching the
 // agent.
 if( getInProgress)
	 {
		 retObject[0] = new Integer( 6000);
		 return retObject;
	 }
 else
	 getInProgress = true;

  try
   {
    legoRet = legoProvider.getAlarmTable( agentProperties);
   }
  catch( Exception ex)
   {
    
	   tracer.out( LSMUtilities.TRACER_DEBUG,"Error", ex);
     getInProgress = false;
     // Any exception from the Lego call is reported as 6000, the same code as a concurrent call.
     retObject[0] = new Integer( 6000);
   return retObject;
    }

 // [0] is the alarm table and [1] the Lego result code. The table is read only when the code is 0.
 legoErrCode = ( (Integer)legoRet[1]).intValue();
 if( legoErrCode == 0)
   {
     alarmTable = (TableDataDefinition)legoRet[0];
     extractAlarms( alarmTable, alarms);
     getInProgress = false;
     retObject[0] = new Integer( 0);
     retObject[1] = alarms;
     return retObject;
   }
 else
   {
	   tracer.out( LSMUtilities.TRACER_DEBUG,"Lego error in getAlarms");
     getInProgress = false;
     retObject[0] = new Integer( legoErrCode);
     return retObject;
   }
}


//--------------------------------------------------------------------------------

/**
 * setAlarms( SegmentAlarms oldAlarms, SegmentAlarms newAlarms)
 * <p>
 * Controller method, calls chk_evindx to verify the correctness of the eventIndex, interates through the set of alarms,
 * building new alarm table entries or diabling old table entrys as necessary.
 * <p>
 * Implementation/Algorithm:
 * chk_evindx<br>
 * for each alarm entry<br>
 * if old == new
 * continue<br>
 * else<br>
 * &nbsp;&nbsp;if new_thold == -1<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;delete_alarm<br>
 * &nbsp;&nbsp;else if old_thold == -1 <br>
 * &nbsp;&nbsp;&nbsp;&nbsp;create new alarm<br>
 * &nbsp;&nbsp;else<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;create new alarm<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;delete old alarm<br>
 * <p>
 * @param oldAlarms represents the old alarm configuration
 * @param newAlarms represents the new alarm configuration
 * @see #chk_evindx(SegmentAlarms alarms)
 * @see #deleteAlarm(int alarmIndex)
 * @see #createAlarm(int index, SegmentAlarms alarms, AlarmValue aVal, int agType)
 */
public int setAlarms( SegmentAlarms oldAlarms,
                        SegmentAlarms newAlarms)        // if threshold of alarm == -1, doesn't exist

{
  int eventIndex;
  int temp;
  boolean thold_changed, intrv_changed;
  boolean all_disabled;
  // These plain boolean flags turn away a second call while one is running. Every return path
  // below clears saveInProgress again.
  if (saveInProgress)
     {
     tracer.out( LSMUtilities.TRACER_DEBUG,"Save in progress, returning -1");
     return -1;
     }
  else
     saveInProgress = true;
  
  eventIndex = 0;

  // verify the entry in the Events table for the alarms
     
  eventIndex = chk_evindx( oldAlarms);
  // chk_evindx may create a new event and store its index in oldAlarms.eventIndex. createAlarm
  // reads that index, so this check has to run before any alarm is created.
  if ( eventIndex != 0)
     {
     tracer.out( LSMUtilities.TRACER_DEBUG,"error on return from checkEventIndex");
     saveInProgress = false;
     return eventIndex;
     }
     
  // newAlarms and oldAlarms are indexed in step, so both alarm arrays must be at least as long as
  // newAlarms.alarms.
  for( int ctr=0; ctr< (newAlarms.alarms.length); ctr++)
     {
      tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer(  "Processing alarm : ").append(ctr).toString())	 ;
     // For each alarm in the new set of alarms,
     // check if it's different threshold or samp interval, set the
     // appropriate flag, and then do the create alarm or delete alarm

     thold_changed = newAlarms.alarms[ctr].getThreshold() != oldAlarms.alarms[ctr].getThreshold()
                     ? true : false;
     intrv_changed = newAlarms.alarms[ctr].getSamplingInterval() != oldAlarms.alarms[ctr].getSamplingInterval()
                    ? true : false;

                    
     // if new alarm differs from old alarm,
     if ( thold_changed || intrv_changed)
	{
    tracer.out( LSMUtilities.TRACER_DEBUG,"alarm changed");
	// if new alarm == -1? then this is a delete
	if ( newAlarms.alarms[ctr].getThreshold() == -1)
	   {
      tracer.out( LSMUtilities.TRACER_DEBUG,"User wants to disable alarm");
     
	   // and only if old alarm != -1, is there anything to delete
	   if( thold_changed)
		   {
       
          tracer.out( LSMUtilities.TRACER_DEBUG, "trying to delete alarm");
       
		   temp = deleteAlarm(oldAlarms.alarms[ctr].getAlarmIndex());
                   tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer("Error trying to delete alarm: ").append(temp).toString());
		   if ( temp != 0)
		      {
		      // Codes 1, 3 and 4 only skip this alarm and go on with the next one. setAlarms still
		      // returns 0 at the end. Any other nonzero code ends the save and is returned as is.
		      if ( (temp == 1) || (temp == 3) || (temp == 4)){
		    	  // agent busy or not answering: go on with the next alarm
		    	  temp=6000;
		    	  continue;
		      }
		      else
			{
			   saveInProgress = false;
			   return temp;
			}
		      }	// else
		   else // deleted
		      { // refresh the alarm with sentinel values
			// -1 threshold and interval with index 0 mark the slot as having no agent alarm. The
			// create branch and the all-disabled check test for that -1.
			oldAlarms.alarms[ctr].setThreshold(-1);
                        oldAlarms.alarms[ctr].setSamplingInterval(-1);
                        oldAlarms.alarms[ctr].setAlarmIndex( 0);
		      }
		   } // end if threshold part of alarm has changed
		} // end if new threshold == -1
	     else // else the user must want to create
		{
		
		// if the old alarm doesn't exist, create a new alarm
		
		if ( oldAlarms.alarms[ctr].getThreshold() == -1)
		   {
       tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer( "creating alarm: ").append(ctr).toString());
       
		   // createAlarm gets oldAlarms, not newAlarms, so a successful create writes the new
		   // threshold, interval and agent alarm index into oldAlarms. After the loop oldAlarms
		   // holds what the agent actually has, which the all-disabled check below relies on.
		   temp =   createAlarm(ctr, oldAlarms, newAlarms.alarms[ctr], agentType);
                   tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer("Error trying to create alarm: ").append(temp).toString()); 
		   if ( temp != 0)
		      {
		      if ( (temp == 1) || (temp == 3) || (temp == 4)){
		    	  temp=6000;
		    	  continue;
		      }
		      else
			{
			   saveInProgress = false;
			   return temp;
			}
		      } // end if any other return code except success
		   
		   } // end if old alarm doesn't exist  // create new alarm
		else
		   {
		    // create a new alarm				
		    // delete the old alarm

       tracer.out( LSMUtilities.TRACER_DEBUG,"User wants to update alarm. First creating new alarm");
       

		    // createAlarm overwrites the alarm index in oldAlarms on success, so the old agent
		    // entry's index has to be saved first or the delete below would remove the alarm that
		    // was just created.
		    int temp_index = oldAlarms.alarms[ctr].getAlarmIndex();

		    // Make-before-break: the new entry is created before the old one is deleted, so the
		    // statistic is never left without an alarm. If the create fails, the old alarm stays
		    // in place.
		    temp = createAlarm(ctr, oldAlarms, newAlarms.alarms[ctr], agentType);
        tracer.out( LSMUtilities.TRACER_DEBUG,new StringBuffer("Error trying to create alarm: ").append(temp).toString());
               
		    if ( temp != 0)
		      {

		      if ( (temp == 1) || (temp == 3) || (temp == 4)){
		    	  temp=6000;
		    	  continue;
		      }
		      else
			{
			   saveInProgress = false;
			   return temp;
			}
		      }
		    else
		       {
           tracer.out( LSMUtilities.TRACER_DEBUG,"Trying to delete old alarm");
               
		       temp = deleteAlarm(temp_index);
           tracer.out( LSMUtilities.TRACER_DEBUG,new StringBuffer("Error trying to delete old alarm: ").append(temp).toString());
               
		       if ( temp != 0)
			  {
			   if ((temp == 1) || (temp == 3) || (temp == 4))
			      temp=6000;
			   else
				 {
				 saveInProgress = false;
				 return temp;
				 }
			  } // end if delete failed
	
		       } // end else

		   }
		}
	    } // end if different
      }  // for each alarm


// if there are no alarms, delete the event
  all_disabled = true;
  // The event entry is deleted only when there is one (eventIndex nonzero) and every slot in
  // oldAlarms now has threshold -1. The result of deleteEvent does not affect the value returned.
  if (oldAlarms.eventIndex == 0)
    all_disabled = false;
  else
     for (int i=0; i<(oldAlarms.alarms.length); i++)
	if (( oldAlarms.alarms[i].getThreshold() != -1))
	   {
	   all_disabled = false;
	   break;
	   }

// if all alarms disabled
  if ( all_disabled && ( 0 != oldAlarms.eventIndex))
     {
     tracer.out( LSMUtilities.TRACER_DEBUG,"trying to delete event");
     deleteEvent( oldAlarms);
     }

temp=0;
saveInProgress = false;
return temp;
}  // end setAlarms


//--------------------------------------------------------------------------------

/**
 * changeAlarm( int alarmEntry, SegmentAlarms alarms, AlarmValue alarmVal)
 * <p>
 * Checks for event integrity, then uses the make-before-break model: creates the new alarm entry
 * and afterwards deletes the old one.
 * @param alarmEntry number of entry for change
 * @param alarms represents the set of alarms to change
 * @param alarmVal represents the value to modify the alarm entry
 * @see #chk_evindx(SegmentAlarms alarms)
 * @see #createAlarm(int index, SegmentAlarms alarms, AlarmValue aVal, int agType)
 * @see #deleteAlarm(int alarmIndex)
 */
public int changeAlarm( int alarmEntry, SegmentAlarms alarms, AlarmValue alarmVal)
{
  tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer("ChangeAlarm called for index : ").append(alarmEntry).append(" for DataLinkType : ").append(currentDataLinkType).toString());
  tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer("new Threshold : ").append(alarmVal.getThreshold()).toString());
  tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer("new Interval : ").append(alarmVal.getSamplingInterval()).toString());
  int ret, temp;
  

// verify event index relevancy

   if (changeInProgress)
     return(6000);
    
  changeInProgress = true;

  ret = chk_evindx( alarms);
  if (ret != 0) 
     {
     changeInProgress = false;
     return(ret);
     }

  // createAlarm replaces the slot's alarm index, so the old index is captured first for the delete
  // that follows.
  int tempIdx = 	alarms.alarms[alarmEntry].getAlarmIndex();
   ret = createAlarm(alarmEntry, alarms, alarmVal, agentType);	
   if (ret != 0)
	{
	changeInProgress = false;
	return(ret);
	}

   // The new alarm already exists at this point. A failed delete leaves both the old and the new
   // entry on the agent.
   temp = deleteAlarm(tempIdx);

   if (temp != 0)
	{
	changeInProgress = false;
	return(temp);
	} // end if

   changeInProgress = false;
return(0);
}  // end changeAlarm



//--------------------------------------------------------------------------------

/**
 * buildProtocolProperties()
 * <p>
 * Returns the java.util.Properties object of the monitored segment record's agent.
 * @return a Properties object with all of the information for talking with the agent
 */
private Properties buildProtocolProperties()
{
  return this.rmon.getProtocolProperties();
}

//--------------------------------------------------------------------------------

/**
 * createEvent( SegmentAlarms alarms, String ownerString, String comment)
 * <p>
 * Calls the createEventTableEntry method in the LegoInterface, populates the SegmentAlarms object's eventIndex
 * if appropriate.
 * @param alarms represents the set of alarms to which this event will map.
 * @param ownerString the owner string of the event entry
 * @param comment the event description
 * @see LegoInterface#createEventTableEntry(int evType, String ownerString, String eventDescr, java.util.Properties agentProps)
 */
private int createEvent( SegmentAlarms alarms, String ownerString, String comment)
{
  int recValue;
  int retObject[] = null;

  tracer.out( LSMUtilities.TRACER_DEBUG,"createEvent called");
  

  retObject = legoProvider.createEventTableEntry( 4, ownerString,
                                                  comment, agentProperties);
  // [0] is the new event index and [1] the result code. eventIndex changes only on code 0.
  if( retObject[1] == 0)
    alarms.eventIndex = retObject[0];

  recValue = retObject[1];
  return recValue;
}

//--------------------------------------------------------------------------------

/**
 * createAlarm( int index, SegmentAlarms alarms, AlarmValue aVal, int agType)
 * <p>
 * Calls the createAlarmTableEntry method in the LegoInterface.  Populates the SegmentAlarms object's AlarmIndex
 * if appropriate.  Builds the owner string with cache.buildOwnerString(selectedObj, agentMac, "Set Segment Alarms", 127).
 * @param index number for the alarm
 * @param alarms represents the set of alarms
 * @param aVal represents value for the alarm
 * @param agType represents the agent type for the alarm
 * @see LegoInterface#createAlarmTableEntry
 * @see LSMCache#buildOwnerString(ObjectEntry selectedObj, String agentMac, String screenName, int segID)
 */
private int  createAlarm(int index, 
			 SegmentAlarms alarms, 
			 AlarmValue aVal,
			 int agType)
{
  int tmpThold;
  int recValue;
  int retObject[] = null;
  String  desc = null;
  tracer.out( LSMUtilities.TRACER_DEBUG,"createAlarm called");

  recValue = 0;

  // The agent threshold for utilization is in octets per sampling interval, not a percentage. 800
  // is 8 bits per octet times 100 percent. Example: 50 % over 30 s at an ifSpeed of 10,000,000
  // gives 50*30*10,000,000/800 = 18,750,000. The first factor is widened to long so the product
  // does not overflow int before the division.
  if (index == 1) // utilization: convert the percentage to octets per sampling interval
	tmpThold = (int)(((long)aVal.getThreshold() * aVal.getSamplingInterval() * rmon.ifSpeed) / 800L);
    else 
	tmpThold = aVal.getThreshold(); 

  // The description is built only when agent-type bit 1 is set. Otherwise desc stays null when it
  // is passed on.
  if (( agType & 1) != 0)
    desc = getRPAlarmDescrString( index, aVal.getThreshold(),
                                       aVal.getSamplingInterval(),
                                       rmon.segName);

  // The owner string marks the entry as set by this screen. chk_evindx and extractAlarms check for
  // this same screen name.
  String ownerString = cache.buildOwnerString( this.selectedObject,
                                               this.agentMacAddress,
                                               "Set Segment Alarms",
                                               127);

  retObject = legoProvider.createAlarmTableEntry( index,
                                       this.currentDataLinkType,
                                       aVal.getSamplingInterval(),
                                       tmpThold, currentStatIndex, currentPStatIndex, currentMLStatIndex,
                                       alarms.eventIndex,
                                       agType,
                                       desc, ownerString, agentProperties);

  
  // On success the slot keeps the user-facing threshold (a percentage for utilization), not the
  // converted tmpThold, plus the agent's new alarm index from [0].
  if( retObject[1] == 0)
    {
    alarms.alarms[index].setThreshold( aVal.getThreshold());
    alarms.alarms[index].setSamplingInterval( aVal.getSamplingInterval());
    alarms.alarms[index].setAlarmIndex( retObject[0]);
    }

  recValue = retObject[1];
  
  return recValue;
}

//--------------------------------------------------------------------------------

/**
 * deleteAlarm( int alarmIndex)
 * <p>
 * Calls the deleteAlarmTableEntry method in the LegoInterface.
 * @param alarmIndex represents the alarm index for the alarm to be deleted
 * @see LegoInterface#deleteAlarmTableEntry(int alarmIndex,java.util.Properties agentProperties)
 */
private int  deleteAlarm( int alarmIndex)
{
  int ret = 0;
  tracer.out( LSMUtilities.TRACER_DEBUG,"deleteAlarm called");
  

  ret = legoProvider.deleteAlarmTableEntry( alarmIndex, agentProperties);
  return ret;
}

//--------------------------------------------------------------------------------

/**
 * deleteEvent( SegmentAlarms alarms)
 * <p>
 * Calls the deleteEventTableEntry in the LegoInterface.
 * @param alarms the set of alarms to which this is mapped
 * @see LegoInterface#deleteEventTableEntry( int event_index, java.util.Properties agentProperties)
 */
private int  deleteEvent( SegmentAlarms alarms)
{
  int recValue;
  tracer.out( LSMUtilities.TRACER_DEBUG, "deleteEvent called");
  
  recValue = 0;

  // eventIndex is cleared only if the agent reports success, so a failed delete leaves the index
  // usable for a retry.
  recValue = legoProvider.deleteEventTableEntry(alarms.eventIndex, agentProperties);
  if( recValue == 0)
    alarms.eventIndex = 0;

  return recValue;
}

//--------------------------------------------------------------------------------

/**
 * getRPAlarmDescrString( int varIdx, int thold, int samp, String msg)
 * @param varIdx variable index
 * @param thold threshold - percentage or packets
 * @param samp sample interval, used to build descr string in alarm entries
 * @param msg segment name for the alarm
 * @return the descr string associated with the alarm entry
 */
private String  getRPAlarmDescrString( int varIdx, int thold, int samp, String msg)
{
  String strtmpName=null;
  tracer.out( LSMUtilities.TRACER_DEBUG,"getRPAlarmDescrString called");
  
// assemble the strings and insert alarm parameters

  switch ( currentDataLinkType)
  {
  // The varIdx cases follow the stat indices of the matching stats table. Index 0 is packets and 1
  // is utilization on every data link type.
  case ETHERNET_8023: // ethernet
               switch (varIdx)
                 {
                 case 0:   strtmpName = strings.getString( "ETHER_packets"); break;
                 case 1:   strtmpName = strings.getString( "ETHER_utilization"); break;
                 case 2:   strtmpName = strings.getString( "ETHER_broadcasts"); break;
                 case 3:   strtmpName = strings.getString( "ETHER_multicasts"); break;
                 case 4:   strtmpName = strings.getString( "ETHER_crcErrors"); break;
                 case 5:   strtmpName = strings.getString( "ETHER_undersize"); break;
                 case 6:   strtmpName = strings.getString( "ETHER_oversize"); break;
                 case 7:   strtmpName = strings.getString( "ETHER_fragments"); break;
                 case 8:   strtmpName = strings.getString( "ETHER_jabbers"); break;
                 default:  strtmpName = null;
                 }
               break;


  case TOKENRING_8025: // token ring
               switch (varIdx)
                 {
                 case 0:   strtmpName = strings.getString( "TokenRing_packets"); break;
                 case 1:   strtmpName = strings.getString( "TokenRing_utilization"); break;
                 case 2:   strtmpName = strings.getString( "TokenRing_beacons"); break;
                 case 3:   strtmpName = strings.getString( "TokenRing_monitorContention"); break;
                 case 4:   strtmpName = strings.getString( "TokenRing_lineErrors"); break;
                 case 5:   strtmpName = strings.getString( "TokenRing_internalErrors"); break;
                 case 6:   strtmpName = strings.getString( "TokenRing_burstErrors"); break;
                 case 7:   strtmpName = strings.getString( "TokenRing_ACErrors"); break;
                 case 8:   strtmpName = strings.getString( "TokenRing_abortErrors"); break;
                 case 9:   strtmpName = strings.getString( "TokenRing_lostFrames"); break;
                 case 10:  strtmpName = strings.getString( "TokenRing_congestionErrors"); break;
                 case 11:  strtmpName = strings.getString( "TokenRing_frameCopiedErrors"); break;
                 case 12:  strtmpName = strings.getString( "TokenRing_frequencyErrors"); break;
                 case 13:  strtmpName = strings.getString( "TokenRing_tokenErrors"); break;
                 case 14:  strtmpName = strings.getString( "TokenRing_broadcasts"); break;
                 case 15:  strtmpName = strings.getString( "TokenRing_multicasts"); break;
                 default:  strtmpName = null;
                 }
               break;

  case FDDI: // FDDI
               switch (varIdx)
                 {
                 case 0:   strtmpName = strings.getString( "FDDI_packets"); break;
		 case 1:   strtmpName = strings.getString( "FDDI_utilization"); break;
		 case 2:   strtmpName = strings.getString( "FDDI_beacons"); break;
		 case 3:   strtmpName = strings.getString( "FDDI_claimTokens"); break;
		 case 4:   strtmpName = strings.getString( "FDDI_ringWraps"); break;
		 case 5:   strtmpName = strings.getString( "FDDI_frameCopiedErrors"); break;
		 case 6:   strtmpName = strings.getString( "FDDI_elastcityBufferErrors"); break;
		 case 7:   strtmpName = strings.getString( "FDDI_echoFrames"); break;
		 case 8:   strtmpName = strings.getString( "FDDI_broadcasts"); break;
		 case 9:   strtmpName = strings.getString( "FDDI_multicasts"); break;
		 case 10:   strtmpName = strings.getString( "FDDI_crcErrors"); break;
		 case 11:   strtmpName = strings.getString( "FDDI_lostFrames"); break;
		 default:  strtmpName = null;
                 }
               break;

  default:  strtmpName = null;

  }
  if (strtmpName == null)
     return("");
  // The template is split on '$' into three pieces, and the threshold and interval are placed
  // between them. Example: "A$B$C" with 50 and 30 gives "A50B30C$$<mac>$$". Empty pieces between
  // adjacent '$' are dropped by StringTokenizer. Fewer than three pieces, or an unknown type or
  // index, yields "".
  StringTokenizer st = new StringTokenizer( strtmpName, "$", false);
  StringBuffer buf = new StringBuffer( 40);
  if (!st.hasMoreTokens())
     return("");
  buf.append( st.nextToken());
  buf.append( thold);
  if (!st.hasMoreTokens())
     return("");
  buf.append( st.nextToken());
  buf.append( samp);
  if ( !st.hasMoreTokens())
     return("");
  buf.append( st.nextToken());
  String temp = (new StringBuffer("$$").append(agentMacAddress).append("$$").toString());
  buf.append(temp);
  strtmpName = buf.toString();

  return(strtmpName);
}

//--------------------------------------------------------------------------------

/**
 * chk_evindx( SegmentAlarms alarms)
 * <p>
 * This method retrieves the owner string of an event entry from the LegoInterface and passes it
 * to cache.checkOwnerStringExt(selectedObj, varString, agentMac, "Set Segment Alarms", false).
 * If the event entry fails this check (cache.checkOwnerStringExt returns false) or the entry doesn't exist
 * or the eventIndex on the local alarms object is zero, calls createEvent.
 * @param alarms represents the set of alarms
 * @see LegoInterface#getOwnerString
 * @see LSMCache#buildOwnerString(ObjectEntry selectedObj, String agentMac, String screenName, int segID)
 * @see LSMCache#checkOwnerStringExt
 * @see #createEvent(SegmentAlarms alarms, String ownerString, String comment)
 */
private int  chk_evindx( SegmentAlarms alarms)
{
  tracer.out( LSMUtilities.TRACER_DEBUG,"checkEventIndex called");
  

  String string_id;
  int recValue;
  Object[] retObject = null;
  boolean owner_str_ok;

  owner_str_ok = false;
  if (alarms.eventIndex == 0) //doesn't exist.
     {
     tracer.out( LSMUtilities.TRACER_DEBUG, "event index 0 in checkEventIndex");
     
     owner_str_ok = false;
      }
  else
    {
    // Returns the owner string at [0] and an Integer code at [1]. Only code 0 means [0] is usable.
    retObject = legoProvider.getOwnerString( 0, alarms.eventIndex, agentProperties);
    recValue = ( (Integer)retObject[ 1]).intValue();
    if( recValue == 0)
      {
      string_id = (String)retObject[0];
      owner_str_ok = cache.checkOwnerStringExt( this.selectedObject, string_id,
                                                 this.agentMacAddress,
                                                 "Set Segment Alarms",
                                                 false); // does not need to match segment
      }
    else
      {
    // Code 2 is treated as "entry missing" and leads to a new event. Any other error is returned
    // without creating one.
    if (recValue != 2) // any error other than a missing entry
      return(recValue);
    else
      owner_str_ok = false;
     }
    } // end if event index != 0.

  // An event that is missing or fails the owner check gets a new event entry. The new index
  // replaces eventIndex and the old entry is left in place.
  if (!owner_str_ok) // owner_str_ok is a bool
     {
     tracer.out( LSMUtilities.TRACER_DEBUG, "creating event in checkEventIndex");
     // This is the same owner string that createAlarm builds, so later checks accept the new
     // event.
     string_id = cache.buildOwnerString( this.selectedObject, this.agentMacAddress,
                                         "Set Segment Alarms",
                                         127);
     
     recValue = createEvent( alarms, string_id, this.eventDescrpt);
     if (recValue != 0)
        {
	tracer.out( LSMUtilities.TRACER_DEBUG, "lego error in checkEventIndex after call to createEvent");
	
	return(recValue);
        }
     }

  return(0);
}

//--------------------------------------------------------------------------------

/**
 * extractAlarms(TableDataDefinition alarmTable, SegmentAlarms alarms)
 * <p>
 * Takes the TableDataDefinition object, checks the owner string of each entry, verifies it is
 * consistent with <code>agentMacAddress</code> and "Set Segment Alarms", then
 * looks up the stat index from the oid.  If the alarm belongs to this screen, populates the associated
 * entry in the local SegmentAlarms object.<p>
 * @param alarmTable represents the <code>TableDataDefinition</code> object
 * @param alarms represents the SegmentAlarms local object
 * @see #buildHashtable(int dataLinkType, int agentType)
 */
private void  extractAlarms( TableDataDefinition alarmTable, SegmentAlarms alarms)
{
  Enumeration enumeration = alarmTable.getRows();
  Row tableRow;
  String oid, temp_owner;
  int index;
  String owner_check = "Set Segment Alarms";
  
  tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer("extractAlarms called with agentMacAddress ").append(agentMacAddress).append(" and screen name ").append(owner_check).toString());
  while( enumeration.hasMoreElements())
    {
      tableRow = (Row)enumeration.nextElement();
      temp_owner = tableRow.getData( 5).toString();
      tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer( "extractAlarms: Checking for owner string: ").append(temp_owner).toString());
      
      // Rows whose owner string does not pass the check for this MAC address and screen are
      // ignored. Alarms set from other screens or consoles are left out of the result.
      if (cache.checkOwnerStringExt(this.selectedObject, temp_owner, agentMacAddress, owner_check, false))
	{
	oid = tableRow.getData( 2).toString();
	// find the actual OID for this row
	index = oid.lastIndexOf( '.');
	if ( index == -1)
   continue;
	
	try
	  {
	 // The key is the OID minus its last dotted component, e.g. ".1.3.6.1.2.1.16.1.1.1.5.1" looks
	 // up ".1.3.6.1.2.1.16.1.1.1.5" and yields 0. An OID not in the table unboxes null and throws,
	 // and so does a null statsHashtable for an unknown data link type. Either case skips the row.
	 index = ((Integer)statsHashtable.get( oid.substring( 0, index))).intValue();
	  }
	catch (Exception e)
	  {
	  // OID isn't one of ours
	  continue;
        }
	// Every matching row overwrites eventIndex, so the last matching row wins.
	alarms.eventIndex = ((Integer)((IntegerDataItem)tableRow.getData( 4)).getValue()).intValue(); // should all be the same!
	tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer("eventIndex in extractAlarms : ").append(alarms.eventIndex).toString());
	
	// Column layout used here: 0 alarm index, 1 sampling interval, 2 variable OID, 3 threshold, 4
	// event index, 5 owner string. If two rows map to the same stat index, the later row replaces
	// the earlier.
	alarms.alarms[index].setAlarmIndex( ((Integer)((IntegerDataItem)tableRow.getData( 0)).getValue()).intValue());
	int sampIntrv =  ((Integer)((IntegerDataItem)tableRow.getData( 1)).getValue()).intValue();
	alarms.alarms[index].setSamplingInterval( sampIntrv);
	int tholdValue = ((Integer)((IntegerDataItem)tableRow.getData( 3)).getValue()).intValue();
	int tempval = 0;
	// This reverses the conversion done in createAlarm. Example: 18,750,000*800 / (30*10,000,000)
	// = 50 %. Index 1 is utilization in every stats table, which this test depends on.
	if( index == 1) // is the stat index 1 utilization
		{
		// convert octets per sampling interval back to a percentage
		tempval = (int)((tholdValue * 800L)/
											 ((long)sampIntrv * rmon.ifSpeed));
		alarms.alarms[index].setThreshold( tempval);
		}
	else // not a utilization
		alarms.alarms[index].setThreshold( tholdValue);

	} // end if
    } // end while

}

//--------------------------------------------------------------------------------

private void buildHashtable( int dataLinkType, int agentType)
{
  tracer.out( LSMUtilities.TRACER_DEBUG, "buildHashtable called");
  
  // A data link type other than 12003, 12004 or 12005 builds no table, and statsHashtable keeps
  // its previous value.
  if ((dataLinkType == ETHERNET_8023)) // ethernet
     buildEtherHashtable();
  else
     {
      if ((dataLinkType == TOKENRING_8025)) // token ring
        {
         if ((agentType & 2) != 0)
	    buildNovellTRHashtable();
         else
	    buildStdTRHashtable();
        }
       else
         {
          if ((dataLinkType == FDDI)) // FDDI
	     buildFDDIHashtable();
         }
       }

}

private void  buildEtherHashtable()
{
  tracer.out( LSMUtilities.TRACER_DEBUG, "buildEtherHashtable called");
  

  // Keys hold no trailing instance component. Values are positions in SegmentAlarms.alarms and
  // must agree with the varIdx cases in getRPAlarmDescrString.
  statsHashtable = new Hashtable();
  statsHashtable.put( ".1.3.6.1.2.1.16.1.1.1.5", new Integer(0));     
  statsHashtable.put( ".1.3.6.1.2.1.16.1.1.1.4", new Integer(1));     
  statsHashtable.put( ".1.3.6.1.2.1.16.1.1.1.6", new Integer(2));     
  statsHashtable.put( ".1.3.6.1.2.1.16.1.1.1.7", new Integer(3));     
  statsHashtable.put( ".1.3.6.1.2.1.16.1.1.1.8", new Integer(4));   
  statsHashtable.put( ".1.3.6.1.2.1.16.1.1.1.9", new Integer(5));
  statsHashtable.put( ".1.3.6.1.2.1.16.1.1.1.10", new Integer(6));
  statsHashtable.put( ".1.3.6.1.2.1.16.1.1.1.11", new Integer(7));
  statsHashtable.put( ".1.3.6.1.2.1.16.1.1.1.12", new Integer(8));
}

private void  buildStdTRHashtable()
{
  tracer.out( LSMUtilities.TRACER_DEBUG, "buildStdTRHashtable called");
  

  // Utilization, packets, broadcasts and multicasts come from one stat group, and the ring error
  // counters come from another.
  statsHashtable = new Hashtable();
  statsHashtable.put( ".1.3.6.1.2.1.16.1.3.1.5", new Integer(0));   // tr_pkts
  statsHashtable.put( ".1.3.6.1.2.1.16.1.3.1.4", new Integer(1));   // util
  statsHashtable.put( ".1.3.6.1.2.1.16.1.2.1.8", new Integer(2));   // beacons
  statsHashtable.put( ".1.3.6.1.2.1.16.1.2.1.11",new Integer(3));   // monContn
  statsHashtable.put( ".1.3.6.1.2.1.16.1.2.1.14",new Integer(4));   // lineErrs
  statsHashtable.put( ".1.3.6.1.2.1.16.1.2.1.15",new Integer(5));   // internalErrs
  statsHashtable.put( ".1.3.6.1.2.1.16.1.2.1.16",new Integer(6));   // burstErrs
  statsHashtable.put( ".1.3.6.1.2.1.16.1.2.1.17",new Integer(7));   // ACErrs
  statsHashtable.put( ".1.3.6.1.2.1.16.1.2.1.18",new Integer(8));   // AbortErrs
  statsHashtable.put( ".1.3.6.1.2.1.16.1.2.1.19",new Integer(9));   // lostFrames
  statsHashtable.put( ".1.3.6.1.2.1.16.1.2.1.20",new Integer(10)); // congestion
  statsHashtable.put( ".1.3.6.1.2.1.16.1.2.1.21",new Integer(11)); // framesCopied
  statsHashtable.put( ".1.3.6.1.2.1.16.1.2.1.22",new Integer(12)); // frequency
  statsHashtable.put( ".1.3.6.1.2.1.16.1.2.1.23",new Integer(13)); // tokenErrors
  statsHashtable.put( ".1.3.6.1.2.1.16.1.3.1.6", new Integer(14)); // bcasts
  statsHashtable.put( ".1.3.6.1.2.1.16.1.3.1.7", new Integer(15)); // mcasts
}


private void  buildNovellTRHashtable()
{
  tracer.out( LSMUtilities.TRACER_DEBUG,"buildNovellTRHashtable called");
  
  
  statsHashtable = new Hashtable();
  statsHashtable.put( ".1.3.6.1.4.1.23.2.15.1.1.1.5", new Integer(0));   // tr_pkts
  statsHashtable.put( ".1.3.6.1.4.1.23.2.15.1.1.1.4", new Integer(1));   // util
  statsHashtable.put( ".1.3.6.1.4.1.23.2.15.1.1.1.12",new Integer(2));   // beacons
  statsHashtable.put( ".1.3.6.1.4.1.23.2.15.1.1.1.11",new Integer(3));   // monContn
  statsHashtable.put( ".1.3.6.1.4.1.23.2.15.1.1.1.17",new Integer(4));   // lineErrs
  statsHashtable.put( ".1.3.6.1.4.1.23.2.15.1.1.1.18",new Integer(5));   // internalErrs
  statsHashtable.put( ".1.3.6.1.4.1.23.2.15.1.1.1.19",new Integer(6));   // burstErrs
  statsHashtable.put( ".1.3.6.1.4.1.23.2.15.1.1.1.20",new Integer(7));   // ACErrs
  statsHashtable.put( ".1.3.6.1.4.1.23.2.15.1.1.1.21",new Integer(8));   // AbortErrs
  statsHashtable.put( ".1.3.6.1.4.1.23.2.15.1.1.1.22",new Integer(9));   // lostFrames
  statsHashtable.put( ".1.3.6.1.4.1.23.2.15.1.1.1.23",new Integer(10)); // congestion
  statsHashtable.put( ".1.3.6.1.4.1.23.2.15.1.1.1.24",new Integer(11)); // framesCopied
  statsHashtable.put( ".1.3.6.1.4.1.23.2.15.1.1.1.25",new Integer(12)); // frequency
  statsHashtable.put( ".1.3.6.1.4.1.23.2.15.1.1.1.26",new Integer(13)); // tokenErrors
  statsHashtable.put( ".1.3.6.1.4.1.23.2.15.1.1.1.6", new Integer(14)); // bcasts
  statsHashtable.put( ".1.3.6.1.4.1.23.2.15.1.1.1.7", new Integer(15)); // mcasts
}

private void   buildFDDIHashtable()
{
  tracer.out( LSMUtilities.TRACER_DEBUG, "buildFDDIHashtable called");
  

  statsHashtable = new Hashtable();
  statsHashtable.put( ".1.3.6.1.4.1.23.2.69.1.1.1.22", new Integer(0)); // FDDI_PKTS
  statsHashtable.put( ".1.3.6.1.4.1.23.2.69.1.1.1.21", new Integer(1)); // FDDI_USAGE
  statsHashtable.put( ".1.3.6.1.4.1.23.2.69.1.1.1.6", new Integer(2)); // FDDI_BEACONS
  statsHashtable.put( ".1.3.6.1.4.1.23.2.69.1.1.1.8", new Integer(3)); // FDDI_CLAIMS
  statsHashtable.put( ".1.3.6.1.4.1.23.2.69.1.1.1.13", new Integer(4)); // FDDI_RING_WRAPS
  statsHashtable.put( ".1.3.6.1.4.1.23.2.69.1.1.1.14", new Integer(5)); // FDDI_FRAME_COPIED_ERRS
  statsHashtable.put( ".1.3.6.1.4.1.23.2.69.1.1.1.15", new Integer(6)); // FDDI_ELASTICITY_BUFFER_ERRS
  statsHashtable.put( ".1.3.6.1.4.1.23.2.69.1.1.1.19", new Integer(7)); // FDDI_ECHO_FRAMES
  statsHashtable.put( ".1.3.6.1.4.1.23.2.69.1.1.1.23", new Integer(8)); // FDDI_BCAST_PKTS
  statsHashtable.put( ".1.3.6.1.4.1.23.2.69.1.1.1.24", new Integer(9)); // FDDI_MCAST_PKTS
  statsHashtable.put( ".1.3.6.1.4.1.23.2.69.1.1.1.27", new Integer(10)); // FDDI_CRC_ERRS
  statsHashtable.put( ".1.3.6.1.4.1.23.2.69.1.1.1.28", new Integer(11)); // FDDI_LOST_FRAMES
}

/**
 * getDefaultAlarms( int ifType)
 * <p>
 * Returns a SegmentAlarms object populated with appropriate defaults, including the throlds and sample rates.
 * @param ifType represents the interface or protocol type for this segment
 * @return a SegmentAlarms object for this protocol/interface
 * @see com.novell.managewise.lsm.setsegalarms.CreateDefaultAlarms#getDefaultAlarms(int ifType)
 */
public SegmentAlarms getDefaultAlarms( int ifType)
{
  tracer.out( LSMUtilities.TRACER_DEBUG, "getDefaultAlarms called");
  
  SegmentAlarms pAlarms;
  // The result depends only on ifType, not on the agent or segment stored by buildInterface.
  pAlarms = CreateDefaultAlarms.getDefaultAlarms( ifType);
  return( pAlarms);
}

}
