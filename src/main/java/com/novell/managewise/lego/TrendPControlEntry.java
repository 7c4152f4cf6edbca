package com.novell.managewise.lego;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/** TrendPControl entry base class
 * See TrendControlEntry and TrendRmonControlEntry, the concrete
 * control entries for the supported trend MIBs.
 * Use one of the concrete classes and don't use this one.
 */
public class TrendPControlEntry{
   	/**
   	 * Encoding used for status and history state: valid is 1, invalid is 0.
   	 */
   	public static final int S_VALID=1;
	public static final int S_INVALID=0;
	
	/** index - used to index TrendControl table.
	 */
	protected Integer m_index;
	/** sampleInterval - the polling interval in seconds.
	 */
	protected Integer m_sampleInterval;
	/** sampleType - the sampleType
	 */
	protected Integer m_sampleType;
	/** sampleInvalidValue - the value that indicates an invalid sample.
	 */
	protected Integer m_sampleInvalidValue;
	/** lastSampleValue - the value of the last sample.
	 */
	protected Integer m_lastSampleValue;
	/** The time of the first sample.	
	 */
	protected Date m_referenceTimeStamp;
	/** historyState - invalid(0), valid(1)
	 */
	protected Integer m_historyState;
	/** historyLastSampleIndex - index number of last sample in History Table.
	 */
	protected Integer m_historyLastSampleIndex;
	/** historyBucketsRequested - buckets requested for this entry
	 */
	protected Integer m_historyBucketsRequested;
	/** historyBucketsGranded - buckets granted for this entry
	 */
	protected Integer m_historyBucketsGranted;
	/** Status of entry invalid(0), valid(1)
	 */
	protected Integer m_status;
	/**
	 * Null until the first setTimeZoneID call; after that it never changes.
	 */
	protected String m_TimeZoneID;
  	/**
  	 * Agent offset minus local offset in milliseconds. It stays 0 until setTimeZoneID computes it,
  	 * and also when the agent zone ID equals the local one.
  	 */
  	protected long m_TimeZoneOffset;
    	
	/** Sets the index number of the entry, a unique value for each entry in the TrendSeries
	* @param value	the index number
	*/
	public void setIndex(int value){
		m_index= new Integer(value);
		}
	
	/** Gets the index number of the entry, a unique value for each entry in the TrendSeries
	* @return the index number
	*/
	public int getIndex(){
		// Like every getter here, this unboxes the field, so the matching setter must have run
		// first or a NullPointerException is thrown.
		return m_index.intValue();
		}

	/** Gets the valid number of samples.
	 * This number will match the number of column entries requested
	 * in the getHistoryColumn SNMP request. 
	 * @return the number of valid samples obtainable with a getHistoryColumn request.
	 */
	public int getNumberSamples(){
		// Returns the smaller of buckets granted and last sample index. For example, 50 granted
		// with last index 20 gives 20, and with last index 80 gives 50. Both fields must be set.
		if (m_historyBucketsGranted.intValue()<m_historyLastSampleIndex.intValue())
			return m_historyBucketsGranted.intValue();
		else
			return m_historyLastSampleIndex.intValue();
		}
	/** Gets the sample interval.
	 * Sample Interval is the period of time between samples in seconds.
	 * @return the sample interval in seconds.
	 */
	public int getSampleInterval(){
		return m_sampleInterval.intValue();
		}
	
	/** Gets the index number of the last sample taken.
	 * The value of Read only objects -2147483647 <= last sample <= 2147483647
	 * @return Gets the index number of the last sample taken.
	 */
	public int getLastSampleIndex(){
		return m_historyLastSampleIndex.intValue();
		}
	
	/** Sets the index number of the last sample taken.
	 * @param value	Sets the index number of the last sample taken.
	 */
	public void setLastSampleIndex(int value){
		m_historyLastSampleIndex= new Integer(value);
		}
	
	/** Sets the sample type.
	* @param value	the sample type.
	*/
	public void setSampleType(int value){
		m_sampleType= new Integer(value);
		}

	/** Gets sample type.
	* @return the sample type.
	*/
	public int getSampleType(){
		return m_sampleType.intValue();
		}
	
	/** Sets Sample Invalid Value.
	* @param value	
	*/
	public void setSampleInvalidValue(int value){
		m_sampleInvalidValue = new Integer(value);
		}

	/** Gets Sample Invalid Value.
	* @return	Sample Invalid Value
	*/
	public int getSampleInvalidValue(){
		return m_sampleInvalidValue.intValue();
		}
	
	/** Sets Last Sample Value.
	* @param value	
	*/
	public void setLastSampleValue(int value){
		m_lastSampleValue = new Integer(value);
		}

	/** Gets Last Sample Value.
	* @return	Last Sample Value
	*/
	public int getLastSampleValue(){
		return m_lastSampleValue.intValue();
		}

	/** Sets Reference Timestamp
	 * This is the Time of the last system startup
	 * @param value Time of the system startup
	 */
	public void setReferenceTimeStamp(Date value){
		m_referenceTimeStamp = value;
		}
	
	/** Gets Reference Timestamp
	 * @return The Time of the last system startup
	 */
	public Date getReferenceTimeStamp(){
		return m_referenceTimeStamp;
		}
	
	/** Gets the State of the History Table.
	 * invalid(0), valid(1)
	 * @return	the State of the History Table.
	 */
	public int getHistoryState(){
		return m_historyState.intValue();
		}
		
	/** Sets the index number of the last sample taken.
	 * @param value	Sets the index number of the last sample taken.
	 */
	public void setHistoryLastSampleIndex(int value){
		m_historyLastSampleIndex= new Integer(value);
		}
	
	/** Gets index number of last sample in History Table.
	 * @return the index number
	 */
	public int getHistoryLastSampleIndex(){
		return m_historyLastSampleIndex.intValue();
		}

	/** Sets the number of buckets requested for this entry.
	 * @param value	number of buckets requested for this entry.
	 */
	public void setHistoryBucketsRequested(int value){
		m_historyBucketsRequested= new Integer(value);
		}
	
	/** Gets buckets requested for this entry
	 * @return buckets requested for this entry
	 */
	public int getHistoryBucketsRequested(){
		return m_historyBucketsRequested.intValue();
		}

	/** Sets the number of buckets granted for this entry.
	 * @param value	number of buckets granded for this entry.
	 */
	public void setHistoryBucketsGranted(int value){
		m_historyBucketsGranted= new Integer(value);
		}
	
	/** Gets buckets granted for this entry
	 * @return buckets granted for this entry
	 */
	public int getHistoryBucketsGranted(){
		return m_historyBucketsGranted.intValue();
		}
	
	/** Sets the Status of entry
	* @param value Status of entry
	*/
	public void setStatus(int value){
		m_status= new Integer(value);		
		}
	/** Gets the Status of entry
	* @return the Status of entry
	*/
	public int getStatus(){
		return m_status.intValue();
		}

	/** Sets the TimeZoneID
	* @param the TimeZoneID
	*/
	public void setTimeZoneID(String value){
		// Set once only: later calls are ignored even if they pass another ID. value must not be
		// null, since it is dereferenced below.
		if (m_TimeZoneID == null) {	//set it once...
			m_TimeZoneID = value;
			// A new SimpleDateFormat carries the JVM default time zone, so this is the local zone.
			TimeZone localTimeZone = new SimpleDateFormat().getTimeZone();
			TimeZone agentTimeZone = TimeZone.getTimeZone(value);
			long localISTOffset = 0;
			long agentISTOffset = 0;
			long Offset = 0;
			// The same ID as the local zone leaves the offset at 0.
			if (value.equals(localTimeZone.getID()))
				return;
			if (agentTimeZone != null) {
				Calendar c = Calendar.getInstance();
				int era   = c.get (Calendar.ERA);
				int year  = c.get (Calendar.YEAR);
				int month = c.get (Calendar.MONTH);
				int day   = c.get (Calendar.DAY_OF_MONTH);
				int dow   = c.get (Calendar.DAY_OF_WEEK);
    				// Both offsets are taken for today's date at millisecond 0 and computed only
    				// once, so a later daylight saving change is not reflected.
    				localISTOffset = localTimeZone.getOffset (era, year, month, day, dow, 0);
				// TimeZone.getTimeZone returns GMT for IDs it does not recognize. This branch
				// therefore handles "GMT" itself and unrecognized IDs by parsing the text after
				// the first three characters as whole hours.
				if (agentTimeZone.equals(TimeZone.getTimeZone("GMT"))) {
					String agentGMTOffset = value.substring(3);
					// A remainder longer than three characters loses its last three. For example,
					// "-5:00" becomes "-5".
					if (agentGMTOffset.length() > 3){
						agentGMTOffset = agentGMTOffset.substring(0,agentGMTOffset.length()-3);
					}
					Integer iOffset = null;
					try{
						// The sign is inverted: a remainder of "5" gives -18,000,000 ms and "-5"
						// gives +18,000,000 ms.
						Offset = -(new Integer(agentGMTOffset).intValue() * 3600L * 1000L);
					} catch (NumberFormatException ne) {
						// Unparseable text, including the empty remainder of plain "GMT", falls
						// back to the local offset, so the net offset is 0.
						Offset = localISTOffset;
					}
				}else{
					Offset = agentTimeZone.getOffset (era, year, month, day, dow, 0);
				}
				agentISTOffset = Offset;
				// Example: an agent at +3,600,000 ms and local at -18,000,000 ms give 21,600,000
				// ms.
				Offset = agentISTOffset - localISTOffset;	
	                m_TimeZoneOffset = Offset;
			}
		}
	}

	/** Gets the TimeZoneID
	* @return the TimeZoneID
	*/
	public String getTimeZoneID(){
        	return m_TimeZoneID;
	}
	
	/** Gets the TimeZoneOffset
	* @return the TimeZoneOffset
	*/
	public long getTimeZoneOffset(){
		return m_TimeZoneOffset;
	}
}
