package com.novell.managewise.lego;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Implementation of the DateAndTime DataItem
 *
 * This specifies an instant of time. The format
 * of this field in BER is:<br><br>
 *
 * Field   Size (octets)<br>
 *  year*     2<br>
 *  month     1<br>
 *  day       1<br>
 *  hour      1<br>
 *  minutes   1<br>
 *  seconds   1<br>
 *  deci-seconds 1<br>
 *  direction from UTC '+' / '-'  1<br>
 *  hours from UTC*   1  <br>
 *  minutes from UTC  1  <br><br>
 *
 * *Notes:<br>
 * - year has a size of 2 bytes.<br>
 *
 *
 */
public class DateAndTimeDataItem extends OctetStringDataItem
	implements java.lang.Comparable
{
    /** Store the Java time/date representation */
    transient protected java.util.Date m_Date;

    /** Default number formatter */
    static protected java.text.DateFormat df =
			DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
    
    

    /** No parameter constructor. Used by Beans methods.
     */
    public DateAndTimeDataItem() {
	super();
    }

    /** Construct a DateAndTime data item
     * @param dataId The data identifier for this element of data
     */
    public DateAndTimeDataItem(DataIdentifier dataId){
		
		super(dataId);
    }
    
    /**
     * Construct a DateAndTime data item
     *
     * @param date The Date of the item.
     */
    public DateAndTimeDataItem(Date date) {
	// Only m_Date is set here, and no byte form is built from the date.
	m_Date = date;
    }
    
    /**
     * Construct a DateAndTime data item
     *
     * @param date The Date of the item.
     *
     * @throws java.text.ParseException In case the string is not parsable
     */
    public DateAndTimeDataItem(String date) throws java.text.ParseException
    {
	//parse
	m_Date = parseData(date);
    }

	// Encodes bytes to Date object.
    protected static java.util.Date Encode(byte[] bMIBformat) {
		// clear() zeroes every field, so the fields not set below, such as milliseconds, do not
		// carry over from the current time.
		Calendar calendar = Calendar.getInstance();
		calendar.clear();

	// The year is two big-endian octets, each masked to unsigned. For example, 0x07 and 0xD0 give
	// 7*256 + 208 = 2000.
	int year = 256*(bMIBformat[0] & 0xFF) + (bMIBformat[1] & 0xFF);
	// The octet month runs from 1 to 12, while Calendar months start at 0, hence month - 1 below.
	int month = (int)bMIBformat[2];

		// octets 8 to 10 hold the offset from UTC
		if (8 < bMIBformat.length)	{
			StringBuffer buffer = new StringBuffer("GMT");

			buffer.append((char)bMIBformat[8]);
			if (9 < bMIBformat.length)	{
				buffer.append(bMIBformat[9]);
				if (10 < bMIBformat.length)	{
					buffer.append(':');
					if (bMIBformat[10] < 10)
						buffer.append('0');
					buffer.append(bMIBformat[10]);
				}
				calendar.setTimeZone(TimeZone.getTimeZone(buffer.toString()));
			}
			else
				calendar.setTimeZone(TimeZone.getDefault());
		}
		else
			calendar.setTimeZone(TimeZone.getDefault());

	// Octets 3 to 6 are passed as signed bytes, which is fine because valid values stay below 128.
	// The deci-seconds octet is not read.
	calendar.set(year, month - 1, bMIBformat[3], bMIBformat[4], bMIBformat[5], bMIBformat[6]);

	Date date = calendar.getTime();

	return date;
    }
    
  // Decodes Date object to bytes.
  protected static byte[] Decode(java.util.Date date){

	Calendar calendar = Calendar.getInstance();
	calendar.setTime(date);
		// The output always has 11 octets, so it always includes the UTC offset.
		byte[] result = new byte[11];

		// The year is split big-endian, so 2000 becomes 7 and 208 (208 is held as the byte -48).
		result[0] = (byte)(calendar.get(Calendar.YEAR) / 256);
		result[1] = (byte)(calendar.get(Calendar.YEAR) % 256);
		result[2] = (byte)(calendar.get(Calendar.MONTH) + 1);
		result[3] = (byte)(calendar.get(Calendar.DATE));

		// HOUR runs from 0 to 11, so 12 is added for PM to give a 0 to 23 value.
		if (calendar.get(Calendar.AM_PM) == Calendar.PM)
			result[4] = (byte)(calendar.get(Calendar.HOUR) + 12);	//PM 4
		else
			result[4] = (byte)(calendar.get(Calendar.HOUR));			//AM 4

		result[5] = (byte)(calendar.get(Calendar.MINUTE));
		result[6] = (byte)(calendar.get(Calendar.SECOND));
		// Sub-second precision is not kept, so the deci-seconds octet is always 0.
		result[7] = 0;	//deci-seconds
		
		// The zone's offset at this instant, including any daylight saving.
		int offset = calendar.getTimeZone().getOffset(date.getTime());
		if ( offset < 0)	{
			result[8] = '-';
			offset = -offset;
		}
		else
			result[8] = '+';
		// Example: an offset of +19800000 ms is 330 minutes, giving octet 9 = 5 and octet 10 = 30.
		offset /= 1000*60;	// change millisecond to minute
		result[9] = (byte)(offset / 60);
		result[10] = (byte)(offset - 60 * result[9]);

	return result;
	}

    protected static java.util.Date parseData(String date) throws ParseException {
	// Uses the shared MEDIUM/MEDIUM formatter, the same one toString uses, so text produced by
	// toString parses back.
	return df.parse(date);
    }
    
	

    /** Look up the value of the String representation of the OctetString
     *
     * @return String The String representation of the given object.
     * 
     * @see java.lang.Class#toString
     */    
    public synchronized String toString() {
	if (m_Date != null) {
		if (m_StringValue == null) {
			// The formatted text is computed once and then reused from m_StringValue.
			m_StringValue = df.format(m_Date);
		}	    
		return m_StringValue;
	}
	else {
	    return bundle.getString("Obtaining data");	
	}    
    }

    /** Look up the value of the OctetString
     *
     * @return Object The Value Object of this DataItem.
     */    
    public synchronized Object getValue() {
		return (Object) m_Date;
    }
    
    /** set the value of the OctetString. Argument should be a Date instance
     *
     * @param val A Value Object
     * @see DataItemData
     * @exception IllegalArgumentException The Value Object being passed does not conform to the
     * object boundary.
     */    
    public synchronized void setValue(Object val) throws IllegalArgumentException {
	if (val instanceof Date){
	    m_Date = (Date) val;
		m_StringValue = null;
		// Marks the item as having new data for isChangedData.
		setChangedData(true);
	}
	else{
	    // requires type Date
	    throw new IllegalArgumentException();
	}
    }

    
    
    /** Converts the string representation back to byte array. If the string is not parsable in the format
     * generated by the toString method, a ParseException could be thrown
     *
     *
     * @param s The corresponding String value of the data
     * @throws java.text.ParseException In case the string is not parsable
     */    
    public Object convertToProtocolData(String s) throws ParseException {
	Date result = parseData(s);
	if (result != null){
	    return Decode(result);
	}
	
	throw new ParseException("Invalid data: " + s, 0);
    }



    /** Set the data object. The argument <b>d</b> should be the result of a decodeBER() call in a BER decoding
     * scheme, or it should result from a byte[] sequence in other decoding schemes
     *
     * @param d An array of objects.  One object must be a DataIdentifier.
     *
     * @see DataIdentifier
     * @exception IllegalArgumentException
     */    
    synchronized public void setParameters(Object[] d)
	throws IllegalArgumentException
    {
	//get data, contained in the DataIdentifier
	Object data = ((DataIdentifier) d[0]).getData();
	// Only a byte[] payload is accepted. If the bytes fail validation they are not stored, and
	// m_Date is rebuilt from whatever m_data already held.
	if (data instanceof byte[]){

	    if (isDataValid((byte[]) data))
		super.setParameters(d);
	    
	    if (m_data != null)
		m_Date = Encode(m_data);
	}
	else{
	    // requires OctetString
	    throw new IllegalArgumentException();
	}
    }

	private boolean isDataValid(byte[] data) {
		// Needs at least 7 octets. Both year octets must be non-zero. Allowed ranges are month
		// 1-12, day 1-31, hour 0-23, minute 0-59 and second 0-60, where 60 allows a leap second.
		if (data.length < 7
			|| data[0] == 0 || data[1] == 0					// wrong year
			|| data[2] <= 0 || data[2] >= 13 				// wrong month
			|| data[3] <= 0 || data[3] >= 32				// wrong day
			|| data[4] < 0 || data[4] >= 24					// wrong hour
			|| data[5] < 0 || data[5] >= 60					// wrong minute
			|| data[6] < 0 || data[6] >= 61	)			// wrong second
			return false;

		return true;		
	}



// Implementation of the java.lang.Comparable Interface >>

    /**
     * Compare two DateAndTimeData Items.
     *
     * @param ob An Object whose value is to be compared.
     *
     * @return int -1 if it's less than the value of <b>ob</b>, and it's greater than <b>ob</b>
     * else return 0.
     * @exception IllegalArgumentException It will be thrown if <b>ob</b> is not a DateAndTimeDataItem.
     */
    public int compareTo(Object ob) {
	if (ob instanceof DateAndTimeDataItem) {
	    Date obDate = (Date) ((DateAndTimeDataItem) ob).getValue();
	    
	    // A null date sorts before any real date, and two null dates compare equal.
	    if (m_Date == null && obDate == null)
		return 0;
	    
	    // if m_Date is null, null will be considered to be 
	    // less than any valid Date value
	    if (m_Date == null)
		return -1;
	    
	    // if obDate is null, null will be considered to be 
	    // less than any valid Date value	    
	    if (obDate == null) 
		return 1;
	    
	    // The millisecond values are compared rather than subtracted, because their difference
	    // could overflow an int.
	    long tm1 = m_Date.getTime();
	    long tm2 = obDate.getTime();
	    
	    if (tm1 < tm2)
		return -1;
	    
	    if (tm1 > tm2)
		return 1;
	    
	    return 0;
	}
	
	// DateData is required in input
	throw new IllegalArgumentException();
    }
// << Implementation of the java.lang.Comparable Interface
	
	/** Main Tester Program
     * @param args The arguments to be passed to this main.
     */
    public static void main(String args[]) {
	// Round-trip check: the current date is encoded to octets and decoded back, so the printed
	// result has lost its milliseconds.
	java.util.Date dt = new Date();
	int i = Calendar.JANUARY;
	
	System.out.println("Jan: " + i);

	byte[] d = Decode(dt);
	
	System.out.println("Decode: " + d.length + " Date: " + dt.toString());
	for (i = 0; i < d.length; i++)
	    System.out.println(d[i]);

	dt = Encode(d);
	System.out.println("Encode: " + dt.toString());	
		
	System.exit(0);
    }
    
}
