package com.novell.managewise.am.base;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

/**
 * This class defines the criteria for selecting alarms.
 * Each instance of this class defines one distinct set of criteria 
 * conditions, also called a filter. 
 * The filter can be converted to and from its struct form,
 * mwAlarmFilterStruct.
 */
public class AlarmFilter implements Serializable
{
	/**
	 * This attribute is set if a filter that matches applies to segment only.
	 */
	public static final int SEGMENT_ONLY  = 1;

	/**
	 * This attribute is set if a filter that matches applies to node only.
	 */
	public static final int NODE_ONLY  = 2;

	/**
	 * This attribute is set if a filter that matches applies to segment node.
	 */
	public static final int SEGMENT_AND_NODE  = 3;

	/**
	 * Severities and states hold Short elements. The match checks and the struct conversion cast
	 * to Short, so any other element type throws ClassCastException.
	 */
	Vector severities;
	Vector states;
	/**
	 * While false, isAValidAlarm accepts every alarm. Every setter except setSegmentFilterType
	 * sets it, clear() resets it and the struct constructor copies it.
	 */
	private boolean bFilterRequired = false;	
	
	/**
	 Active State attribute to be used as filter.
	*/
	boolean bActiveState = true;
	
	/**
	 Start Time attribute to be used as filter.
	*/
	long startTime;
	
	/**
	 End Time attribute to be used as filter.
	*/
	long endTime;
	
	/**
	 Alarm Generator Types attribute to be used as filter.
	*/
	Vector alarmGeneratorTypes;
	
	/**
	 Alarm Categories attribute to be used as filter.
	*/
	Vector alarmCategories;
	
	/**
	 Alarm Types attribute to be used as filter.
	*/
	Vector alarmTypes;

	
	/**
	 Source Addresses attribute to be used as filter.
	*/
	Vector sourceAddresses;
	
	/**
	 Source Address Types attribute to be used as filter.
	*/
	Vector sourceAddressTypes;
		
	/**
	 Affected Object Ids attribute to be used as filter.
	*/
	Vector affectedObjectIds;
	
	/**
	 Affected Object Class attribute to be used as filter.
	*/
	Vector affectedObjectClasses;
	
	/**
	 Affected Object Name attribute to be used as filter.
	*/
	Vector affectedObjectNames;
	
	/**
	 Segments for alarm should belong to
	*/
	 Vector segments;

	/**
	 Segment filter type . Valid values SEGMENT_ONLY/NODE_ONLY/SEGMENT_AND_NODE
	*/
	 short segmentFilterType = NODE_ONLY;
	
	/**
	 * After clear() this is a one-byte array, never null. The array is passed by reference to and
	 * from the struct, not copied.
	 */
	byte[] mwQuerySetObject = new byte[1];
	
	
	/* Path name of a remote node in the AtlasTree from which the alarms need to be retrieved.
	* This is ignored, if it is null string.
	*/
	String fullNameOfAAtlasNode = "";
	
	/* Additional clause to be added to the SQL query.
	* This is ignored, if it is null string.
	*/
	String additionalQueryClause = "";
	
	/**
	 * Has no setter here. It is only filled from the struct and passed back to it.
	 */
	String owner = "";
	/**
	* Clears all AlarmFilter filters.
	*/
	public void clear() {
		// segmentFilterType is not reset here and keeps its current value.
		bActiveState = true;
		startTime = 0;
		endTime = 0;
		severities = null;
		states = null;
		alarmGeneratorTypes = null;
		alarmCategories = null;
		alarmTypes = null;
		sourceAddresses = null;
		sourceAddressTypes = null;
		affectedObjectIds = null;
		affectedObjectClasses = null;
		affectedObjectNames = null;
		bFilterRequired = false;
		segments = null;
		mwQuerySetObject = new byte[1];
		owner = "";
		fullNameOfAAtlasNode = "";
		additionalQueryClause = "";
	}
	/**
	* Creates AlarmFilter.
	*/
	public AlarmFilter() {
		clear();
	}
	/**
	* Constructs AlarmFilter.
	* @param filterstruct the struct form of the filter.
	*/
	public AlarmFilter(mwAlarmFilterStruct filterstruct) {
		// Struct arrays use a single "" or 0 entry for an unset criterion, and the VectorFrom
		// helpers turn that back into null. A filter on the single value 0 therefore reads back as
		// no filter.
		bActiveState = filterstruct.bActiveState;
		startTime = filterstruct.startTime;
		endTime = filterstruct.endTime;
		
		alarmGeneratorTypes = VectorFromStrArray(filterstruct.alarmGeneratorTypes);	
		alarmCategories = VectorFromStrArray(filterstruct.alarmCategories);	
		alarmTypes = VectorFromStrArray(filterstruct.alarmTypes);	
		severities = VectorFromShrtArray(filterstruct.severities);	
		states = VectorFromShrtArray(filterstruct.states);	
		
		sourceAddresses = VectorFromStrArray(filterstruct.sourceAddresses);	
		sourceAddressTypes = VectorFromShrtArray(filterstruct.sourceAddressTypes);	
		// affectedObjectIds come back as Long and affectedObjectClasses as Integer, matching the
		// casts in the check and encode helpers.
		affectedObjectIds = VectorFromLongArray(filterstruct.affectedObjectIds);
		affectedObjectNames = VectorFromStrArray(filterstruct.affectedObjectNames);	
		affectedObjectClasses = VectorFromIntArray(filterstruct.affectedObjectClasses);	
		segments = VectorFromStrArray(filterstruct.segments);	
		segmentFilterType = filterstruct.segmentFilterType;
		// Shares the struct's byte array rather than copying it.
		mwQuerySetObject = filterstruct.mwQuerySetObject;

		owner = filterstruct.owner;
		fullNameOfAAtlasNode = filterstruct.fullNameOfAAtlasNode;
		additionalQueryClause = filterstruct.additionalQueryClause;
		bFilterRequired = filterstruct.bFilterRequired;
	}
	/**
	* This is an utility method. It sets the severities to be used as
	* filter criteria.
	* @param severities Set of severities, e.g. 
	* Alarm.SEV_MINOR, Alarm.SEV_MAJOR, etc. 
	*/

	public void setSeverities(Vector severities) {
		// The vector is kept by reference, so later changes the caller makes to it change this
		// filter. An empty vector still sets bFilterRequired, yet it matches every alarm.
		this.severities = severities;
		bFilterRequired = true;
	}
	public boolean isFilterSet(){
		return bFilterRequired;
	}
	/**
	* This is an utility method. It sets the states to be used as
	* filter criteria.
	* @param states Set of states, e.g. 
	* Alarm.STATE_OPEN, Alarm.STATE_CLOSED etc. If null then do not use State as filter 
	*/
	public void setStates(Vector states) {
		this.states = states;
		bFilterRequired = true;
	}

	/**
	* This is an utility method. It sets the alarm generator types to be used as
	* filter criteria.
	* @param alarmGeneratorTypes Set of alarm generator types. If null, then do not
	* use alarm generator type as filter.
	*/
	public void setAlarmGeneratorTypes(Vector alarmGeneratorTypes) {
		this.alarmGeneratorTypes = alarmGeneratorTypes;
		bFilterRequired = true;
	}
	
	/**
	* This is an utility method. It sets whether the segment filter applies to 
		segment only, node only or segment and node.
	* @param segmentFilterType filter type. 
	*/
	public void setSegmentFilterType(short segmentFilterType) {
		// Unlike the other setters, this leaves bFilterRequired unchanged.
		this.segmentFilterType = segmentFilterType;
	}
	
	/**
	* This is an utility method. It sets the segments to be used as
	* filter criteria.
	* @param segments segments alarm should belong to. If null, then do not use segment as filter.
	* e.g. "SegmentA" , "SegmentA.Letters" , "SegmentA.Numbers"
	*/
	public void setSegments(Vector segments) {
		this.segments = segments;
		bFilterRequired = true;
	}

	/**
	* This is an utility method. It sets the alarm categories to be used as
	* filter criteria.
	* @param alarmCategories Set of alarm categories, e.g. 
	* Alarm.CATEGORY_NETWORK_DEVICES, etc.
	*/
	
	public void setAlarmCategories(Vector alarmCategories) {
		this.alarmCategories = alarmCategories;
		bFilterRequired = true;
	}

	/**
	* This is an utility method. It sets the alarm types to be used as
	* filter criteria. In a filter,
	* alarm categories must also be set if alarm types are set.
	* @param alarmTypes Set of alarm types, e.g. 
	* Alarm.ALARMTYPE_SNMP_COLDSTART, etc.
	*/
	
	public void setAlarmTypes(Vector alarmTypes) {
		this.alarmTypes = alarmTypes;
		bFilterRequired = true;
	}
	
	/**
	* This is an utility method. It sets the source addresses to be
	* used as filter criteria. If source addresses are set then 
	* source address types must be also set.
	* @param sourceAddresses Set of source addresses, e.g. "Toronto", etc.
	*/
	
	public void setSourceAddresses(Vector sourceAddresses) {
		this.sourceAddresses = sourceAddresses;
		bFilterRequired = true;
	}

	/**
	* This is an utility method. It sets the full path name of a remote
	* node in the Atlas Tree to be used as
	* filter criteria.
	* @param fullNameOfAAtlasNode full path name of a remote node in the Atlas Tree.
	*/
	
	public void setFullNameOfAAtlasNode(String fullNameOfAAtlasNode) {
		// Even an empty string makes isFilterSet() return true, though isAValidAlarm does not look
		// at this value.
		this.fullNameOfAAtlasNode = fullNameOfAAtlasNode;
		bFilterRequired = true;
	}
	/**
	* This is an utility method. It appends the additionalQueryClause clause to the SQL query.
	* @param additionalQueryClause Additional query clause to be added to the SQL query.
	*/
	
	public void setadditionalQueryClause(String additionalQueryClause) {
		this.additionalQueryClause = additionalQueryClause;
		bFilterRequired = true;
	}
	
	/**
	* This is an utility method. It sets the source address types to 
	* be used as filter criteria.
	* @param sourceAddressTypes Set of source address types. e.g.,
	* Alarm.SRCADDR_TYPE_DNS, Alarm.SRCADDR_TYPE_IPX etc.
	*/
	
	public void setSourceAddressTypes(Vector sourceAddressTypes) {
		this.sourceAddressTypes = sourceAddressTypes;
		bFilterRequired = true;
	}
		
	/**
	* This is an utility method. It sets the affected object IDs 
	* to be used as filter criteria.
	* @param affectedObjectIds Set of affected object IDs. e.g., number
	* format the ID of the node e.g., 1234L
	*/
	
	public void setAffectedObjectIds(Vector affectedObjectIds) {
		// Elements must be Long. The match check and the struct conversion both cast to Long.
		this.affectedObjectIds = affectedObjectIds;
		bFilterRequired = true;
	}
	
	/**
	* This is an utility method. It sets the affected object classes
	* to be used as filter criteria. If affected object classes are set,
	* then affected object IDs must be also set.
	* @param affectedObjectClasses Set of affected object classes, e.g., 
	* Alarm.AFFOBJ_CLASS_SNMP, etc.
	*/
	public void setAffectedObjectClasses(Vector affectedObjectClasses) {
		// Elements must be Integer. The match check accepts any Number, but the conversion to the
		// struct casts to Integer.
		this.affectedObjectClasses = affectedObjectClasses;
		bFilterRequired = true;
	}

	  /**
	 * This is an utility method. It sets the affected object names to be
	 * used as filter criteria.
	 * @param affectedObjectNames Set of affected object names e.g.,
	 * "Toronto" etc.
	 */
	public void setAffectedObjectNames(Vector affectedObjectNames) {
		this.affectedObjectNames = affectedObjectNames;
		bFilterRequired = true;
	}
	
	/**
	* This is an utility method. It sets the Active state to be used 
	* as filter criteria. 
	* @param bActiveState Alarms should be active or inactive. 
	*/
	
	public void setActiveState(boolean bActiveState) {
		// Passing false sets bFilterRequired but lets both active and inactive alarms through.
		// isAValidAlarm only compares the flag when it is true.
		this.bActiveState = bActiveState;
		bFilterRequired = true;
	}

	/**
	* This is an utility method. It sets the start time and end time 
	* data attributes associated with the alarm. The
	* filter will select those alarms that fall with the "start time" 
	* and "end time".
	* @param start_time Alarm Start Time. If 0, do not use this as 
	* condition filter.
	* @param end_time Alarm End Time. If 0, do not use this as 
	* condition filter.
	*/

	public void setDuration(long start_time, long end_time) {
		// isAValidAlarm applies the range only when both times are nonzero. A 0 in either one
		// disables it.
		bFilterRequired = true;
		startTime = start_time;
		endTime = end_time;
	}
	/**
	* This is an utility method. It sets the start time and end time 
	* data attributes associated with the alarm. The
	* filter will select those alarms that fall with the "start time" 
	* and "end time". A difference from the previous setDuration method
	* is that the parameters of this method are Date but not long.
	* @param start_date Alarm Start Time.
	* @param end_date Alarm End Time.
	*/

	public void setDuration(Date start_date, Date end_date) {
		// The flag is set before the Dates are read. A null argument then throws
		// NullPointerException with the flag already true and startTime possibly updated.
		bFilterRequired = true;
		startTime = start_date.getTime();
		endTime = end_date.getTime();
	}	/**
	* This is an utility method. It sets the mwQuerySetObject to 
	*be used as filter criteria. 
	* @param object QuerySet object.
	*/
	
	public void setMwQuerySetObject(byte[] object) {
		mwQuerySetObject = object;
		bFilterRequired = true;
	}
	
	 /**
	* This is an utility method. It gets the severities used as
	* filter criteria. It will be null if the severities are not 
	* set.
	* @return Set of severities. 	 
	*/
	public Vector getSeverities() {
		return severities;
	}

	 /**
	* This is an utility method. It gets the states used as
	* filter criteria. It will be null if the states are not 
	* set.
	* @return Set of states. 	 
	*/
	
	public Vector getStates() {
		return states;
	}


	 /**
	* This is an utility method. It gets the alarm generatorTypes used as
	* filter criteria. It will be null if the alarm generatorTypes are not 
	* set.
	* @return Set of alarm generatorTypes.	 
	*/
	
	public Vector getAlarmGenertaorTypes() {
		return alarmGeneratorTypes;
	}
	 /**
	* This is an utility method. It gets the segments for alarm used as
	* filter criteria. It will be null if the segments are not 
	* set.
	* @return Set of segments.	 
	*/
	
	public Vector getSegments() {
		return segments;
	}
	
	 /**
	* This is an utility method. It gets the segment filter type for
	* the alarms used as filter criteria. 
	* @return segment filter type.
	*/
	
	public short getSegmentFilterType() {
		return segmentFilterType;
	}

	 /**
	* This is an utility method. It gets the alarm categories used as
	* filter criteria. It will be null if the alarm categories are not set.	 
	* @return Set of alarm categories.
	*/
	
	public Vector getAlarmCategories() {
		return alarmCategories;
	}

	 /**
	* This is an utility method. It gets the alarm types used as
	* filter criteria. It will be null if the alarm types are not set.
	 
	* @return Set of alarm types.
	 */
	
	public Vector getAlarmTypes() {
		return alarmTypes;
	}

	 /**
	* This is an utility method. It gets the source addresses used 
	* as filter criteria. It will be null if the source addresses 
	* are not set.
	 
	* @return Set of source addresses.
	 */
	
	public Vector getSourceAddresses() {
		return sourceAddresses;
	}
	 /**
	* This is an utility method. It gets the additionalQueryClause added 
	* to the SQL query.
	 
	* @return additionalQueryClause.
	 */
	
	public String getAdditionalQueryClause() {
		return additionalQueryClause;
	}

	

	 /**
	* This is an utility method. It gets the full path name of the remote
	* node in the Atlas Tree used as filter criteria.
	 
	* @return full path name of the Atlas node.
	 */
	
	public String getFullNameOfAAtlasNode() {
		return fullNameOfAAtlasNode;
	}
	/**
	* This is an utility method. It gets the source address types
	* used as filter criteria. It will be null if the source address 
	* types are not set.
	 
	* @return Set of source address types.
	 */
	
	public Vector getSourceAddressTypes() {
		return sourceAddressTypes;
	}
		
	 /**
	* This is an utility method. It gets the affected object IDs
	* used as filter criteria. It will be null if the affected object 
	* IDs are not set.
	 
	* @return Set of affected object IDs.
	 */
	
	public Vector getAffectedObjectIds() {
		return affectedObjectIds;
	}
	
	 /**
	* This is an utility method. It gets the affected object classes
	* used as filter criteria. It will be null if the affected object
	* classes are not set.
	 
	* @return Set of affected object classes.
	 */
	
	public Vector getAffectedObjectClasses() {
		return affectedObjectClasses;
	} 


	 /**
	* This is an utility method. It gets the affected object names
	* used as filter criteria. It will be null if the affected object
	* names are not set.
	 
	* @return Set of affected object names.
	 */
	public Vector getAffectedObjectNames() {
		return affectedObjectNames;
	} 

	/**
	* This is an utility method. It gets the Active state used 
	*as filter criteria. 
	 
	* @return Active state.
	 */
	
	public boolean getActiveState() {
		return bActiveState;
	}

 	/**
	* This is an utility method. It gets the Start Time used as
	* filter criteria. This will be 0 if the start time is not 
	* set.
	 
	* @return Alarm Start Time.
	 */
	
	public long getStartTime() {
		return startTime;
	}

	 /**
	* This is an utility method. It gets the end Time used as
	* filter criteria. This will be 0 if the end time is not 
	* set.
	 
	* @return Alarm End Time.
	 */
	
	public long getEndTime() {
		return endTime;
	}
 	/**
	* This is an utility method. It gets the mwQuerySetObject 
	* used as filter criteria.
	 
	* @return Alarm mwQuerySetObject.
	 */
	
	public byte[] getMwQuerySetObject() {
		return mwQuerySetObject;
	}

	/**
	* This is an utility method. It checks whether the input alarm 
	* matches the filter criteria.
	* @param alarm Alarm to be matched with filter criteria.
	* @return boolean Whether the alarm matches the filter criteria.
	*/
	public boolean isAValidAlarm(Alarm alarm) {
		// An untouched or cleared filter accepts everything without looking at the alarm.
		if (!bFilterRequired) return true;
		
		// Criteria are ANDed, and the first one that fails rejects the alarm. Segments,
		// segmentFilterType, the Atlas node name, the query clause and mwQuerySetObject take no
		// part here.
		if (!checkAlarmGeneratorTypes(alarm)) return false;
		if (!checkAlarmCategories(alarm)) return false;
		if (!checkAlarmTypes(alarm)) return false;		
		if (!checkSourceAddresses(alarm)) return false;		
		if (!checkSourceAddressTypes(alarm)) return false;	
		if (!checkAffectedObjectIds(alarm)) return false;		
		if (!checkAffectedObjectClasses(alarm)) return false;	
		if (!checkAffectedObjectNames(alarm)) return false;	
		if (!checkSeverities(alarm)) return false;	
		if (!checkStates(alarm)) return false;	
		
		// Only a filter for active alarms is enforced. With bActiveState false, active and
		// inactive alarms both pass.
		if (bActiveState) if (bActiveState != alarm.active_state_flag) return false;	
		// The range applies only when both bounds are nonzero, and it is inclusive. With start 100
		// and end 200, alarm_time 200 passes and 201 fails.
		if (startTime != 0) 
			if (endTime != 0)
				if (alarm.alarm_time < startTime || 	
					alarm.alarm_time > endTime ) 
					return false;	

		return true;
	}
	/**
	 * Builds the struct form. Unset or empty vectors become one-element arrays holding "" or 0,
	 * and mwQuerySetObject is shared, not copied.
	 */
	public mwAlarmFilterStruct toAlarmFilterStruct()
	{
		mwAlarmFilterStruct filterstruct = new mwAlarmFilterStruct();
		filterstruct.bActiveState = bActiveState;
		filterstruct.startTime  =  startTime;
		filterstruct.endTime  = endTime;
		// Throws ClassCastException if any element is not of the type its helper casts to.
		filterstruct.severities = ShortArrayFromVector(severities);
		filterstruct.states = ShortArrayFromVector(states);
		filterstruct.alarmGeneratorTypes = StrArrayFromVector(alarmGeneratorTypes);	
		filterstruct.alarmCategories = StrArrayFromVector(alarmCategories);
		filterstruct.alarmTypes = StrArrayFromVector(alarmTypes);
		filterstruct.sourceAddresses = StrArrayFromVector(sourceAddresses);
		filterstruct.sourceAddressTypes = ShortArrayFromVector(sourceAddressTypes);
		filterstruct.affectedObjectIds=LongArrayFromVector(affectedObjectIds);	
		filterstruct.affectedObjectNames = StrArrayFromVector(affectedObjectNames);	
		filterstruct.affectedObjectClasses=IntArrayFromVector(affectedObjectClasses);
		filterstruct.segments = StrArrayFromVector(segments);	
		filterstruct.mwQuerySetObject = mwQuerySetObject;
		filterstruct.segmentFilterType = segmentFilterType;
		filterstruct.owner = owner;
		filterstruct.fullNameOfAAtlasNode = fullNameOfAAtlasNode;
		filterstruct.additionalQueryClause = additionalQueryClause;
		filterstruct.bFilterRequired = bFilterRequired;
		return filterstruct;
	}
	// An empty or null vector is encoded as a one-element array holding "".
	private String[] StrArrayFromVector(Vector v)
	{
		String[] pStrArray ;
		int size = (v==null)?0:v.size();
		if(size == 0)
		{
			 pStrArray = new String[1];
			 pStrArray[0] = "";
		}
		else
		{
			pStrArray = new String[size];
  			if(size>0)
			{
				v.copyInto(pStrArray);
   			}
		}
       return(pStrArray);
	}
	/**
	 * Inverse of StrArrayFromVector. Null, a zero-length array and the single entry "" all give
	 * null. A one-element array holding null throws NullPointerException.
	 */
	private Vector VectorFromStrArray(String[] strArray)
	{
		Vector temp =null;
		if (strArray == null) return null;

		int size = strArray.length;
		if (size == 1)
		{
			if (strArray[0].equals("")) return null;
		}


		if (size>0)
		{
			temp = new Vector();
			for (int i = 0; i < size; i++)
			temp.addElement(strArray[i]);
		}
		return temp;
	}
	/**
	 * A null or empty vector encodes as {0}. Elements must be Short.
	 */
	private short[] ShortArrayFromVector(Vector v)
	{
		short[] pShrtArray;
		int size = (v==null)?0:v.size();
		if(size == 0)
		{
			pShrtArray= new short[1];
			pShrtArray[0]=0;
		}
		else
		{
	  		pShrtArray = new short[size];
			if(size>0)
			{
				for(int j=0;j<size;j++){
					pShrtArray[j]=((Short)v.elementAt(j)).shortValue();
	       		}
			}
		}
		return pShrtArray;
	}
	/**
	 * Null, zero-length and {0} all decode to null. For example, {0, 3} decodes to a two-element
	 * vector, while {0} decodes to null.
	 */
	private Vector VectorFromShrtArray(short[] temp)
	{

		Vector pShrtArray = null;
		int size;
		if (temp == null) return null;
		size = temp.length;

		if (size == 1)
		{
			if (temp[0] == 0)
				return null;
		}
		if(size>0)
		{
			pShrtArray=new Vector();

			for(int j=0;j<size;j++)
			{
				pShrtArray.addElement(new Short(temp[j]));
			}
		}
		return pShrtArray;
	}
	/**
	 * Elements must be Integer. A null or empty vector encodes as {0}.
	 */
	private int[] IntArrayFromVector(Vector v)
	{
		int[] pIntArray;
		int size = (v==null)?0:v.size();
		if(size == 0)
		{
			 pIntArray=new  int[1];
			 pIntArray[0]=0;
		}
		else
		{
			pIntArray = new int[size];
			if(size>0)
			{
				for(int j=0;j<size;j++)
					pIntArray[j]=((Integer)v.elementAt(j)).intValue();
			}
		}
     	return(pIntArray);
	}
	/**
	 * Same rule as the short decoder: null, empty or {0} gives null.
	 */
	private Vector VectorFromIntArray(int[] temp)
	{
		 Vector pIntArray = null;
		int size;
		if (temp == null) return null;

		size = temp.length;
		if (size == 1)
		{
			if (temp[0] == 0)
				return null;
		}
		if(size>0)
		{
			pIntArray=new Vector();
			for(int j=0;j<size;j++)
			{
				pIntArray.addElement(new Integer(temp[j]));
			}
		}
		return (pIntArray);
	}
	/**
	 * Elements must be Long. A null or empty vector encodes as {0}.
	 */
	private long[] LongArrayFromVector(Vector v)
	{
		long[] pLongArray;
		int size = (v==null)?0:v.size();
		if(size == 0)
		{
			pLongArray = new long[1];
			pLongArray[0]=0;
		}
		else
		{
			 pLongArray = new long[size];
			if(size>0)
			{
				for(int j=0;j<size;j++)
					pLongArray[j]=((Long)v.elementAt(j)).longValue();
			}
		}
     	return(pLongArray);
	}
	/**
	 * Same rule as the short decoder: null, empty or {0} gives null.
	 */
	private Vector VectorFromLongArray(long[] temp)
	{
		Vector pLongArray = null;
		int size;
		if (temp == null) return null;

		size = temp.length;
		if (size == 1)
		{
			if (temp[0] == 0)
				return null;
		}
		if(size>0)
		{
			pLongArray=new Vector();
			for(int j=0;j<size;j++)
			{
				pLongArray.addElement(new Long(temp[j]));
			}
		}
     	return(pLongArray);
	}
	
	/**
	 * A null or empty vector means the criterion is not applied. Otherwise the alarm must equal at
	 * least one element. A null alarm_generator_type throws NullPointerException from compareTo.
	 */
	private boolean checkAlarmGeneratorTypes(Alarm alarm) {
		if (alarmGeneratorTypes == null) return true;
		int size = alarmGeneratorTypes.size();
		if (size == 0) return true;
		
		for (int iIndex = 0; iIndex< size; iIndex++) {
			
			if (((String)alarmGeneratorTypes.elementAt(iIndex)).
						compareTo(alarm.alarm_generator_type) == 0) return true; 
			
		}		
		return false;		
	}
	
	/**
	 * Same rule as checkAlarmGeneratorTypes, applied to alarm_category.
	 */
	private boolean checkAlarmCategories(Alarm alarm) {
		if (alarmCategories == null) return true;
		int size = alarmCategories.size();
		if (size == 0) return true;
		
		for (int iIndex = 0; iIndex< size; iIndex++) {
			
			if (((String)alarmCategories.elementAt(iIndex)).
						compareTo(alarm.alarm_category) == 0) return true; 
			
		}		
		return false;		
	}

	/**
	 * Same rule as checkAlarmGeneratorTypes, applied to alarm_type.
	 */
	private boolean checkAlarmTypes(Alarm alarm) {
		if (alarmTypes == null) return true;
		int size = alarmTypes.size();
		if (size == 0) return true;
		
		for (int iIndex = 0; iIndex< size; iIndex++) {
			
			if (((String)alarmTypes.elementAt(iIndex)).
						compareTo(alarm.alarm_type) == 0) return true; 
			
		}		
		return false;		
	}

	/**
	 * Same rule as checkAlarmGeneratorTypes, applied to source_address.
	 */
	private boolean checkSourceAddresses(Alarm alarm) {
		if (sourceAddresses == null) return true;
		int size = sourceAddresses.size();
		if (size == 0) return true;

		for (int iIndex = 0; iIndex< size; iIndex++) {
			if (((String)sourceAddresses.elementAt(iIndex)).
						compareTo(alarm.source_address) == 0) return true; 
		}		

		return false;		

	}

	/**
	 * Elements must be Short and are compared by value.
	 */
	private boolean checkSourceAddressTypes(Alarm alarm) {
		if (sourceAddressTypes == null) return true;
		int size = sourceAddressTypes.size();
		if (size == 0) return true;
		
		for (int iIndex = 0; iIndex< size; iIndex++) {
			if (((Short)sourceAddressTypes.elementAt(iIndex)).
						shortValue() == alarm.source_address_type) return true; 
		}		

		return false;		
	}

	private boolean checkAffectedObjectIds(Alarm alarm) {
		if (affectedObjectIds == null) return true;
		int size = affectedObjectIds.size();
		if (size == 0) return true;
		
		for (int iIndex = 0; iIndex< size; iIndex++) {
			
			if (((Long)affectedObjectIds.elementAt(iIndex)).
						longValue() == alarm.affected_object_ID) return true; 
			
		}		
		return false;		
	}

	/**
	 * Compares via Number.intValue, so Short or Long elements also match here, though only Integer
	 * survives the struct conversion.
	 */
	private boolean checkAffectedObjectClasses(Alarm alarm) {
		if (affectedObjectClasses == null) return true;
		int size = affectedObjectClasses.size();
		if (size == 0) return true;
		
		for (int iIndex = 0; iIndex< size; iIndex++) {	
		
			if (((Number)affectedObjectClasses.elementAt(iIndex)).
						intValue() == alarm.affected_object_class) return true; 
		}		

		return false;		
	}

	/**
	 * Same rule as checkAlarmGeneratorTypes, applied to affected_object_name.
	 */
	private boolean checkAffectedObjectNames(Alarm alarm) {
		if (affectedObjectNames == null) return true;
		int size = affectedObjectNames.size();
		if (size == 0) return true;
		
		for (int iIndex = 0; iIndex< size; iIndex++) {
			
			if (((String)affectedObjectNames.elementAt(iIndex)).
						compareTo(alarm.affected_object_name) == 0) return true; 
			
		}		
		return false;		
	}
		
	
	private boolean checkSeverities(Alarm alarm) {
		if (severities == null) return true;
		int size = severities.size();
		if (size == 0) return true;
		
		for (int iIndex = 0; iIndex< size; iIndex++) {
			
			if (((Short)severities.elementAt(iIndex)).
						shortValue() == alarm.severity) return true; 
			
		}		
		return false;		
	}
	
	private boolean checkStates(Alarm alarm) {
		if (states == null) return true;
		int size = states.size();
		if (size == 0) return true;
		
		for (int iIndex = 0; iIndex< size; iIndex++) {
			
			if (((Short)states.elementAt(iIndex)).
						shortValue() == alarm.state) return true; 
			
		}		
		return false;		
	}
}
