package com.novell.managewise.lego;

import java.text.ParseException;
import java.util.StringTokenizer;

/**
 * Holds raw octets and shows them as space-separated uppercase hex pairs. The text is cached in
 * m_StringValue, and setParameters and setValue clear that cache.
 */
public class OctetStringDataItem extends DataItem {

    /**
     *	The data portion of this object
     */
    protected transient byte[] m_data;

    //Default constructor
    public OctetStringDataItem(){}

    //Wrapper constructor
    public OctetStringDataItem(DataIdentifier identifier) {
	Object data = identifier.getData();
	// Data that is neither a String nor a byte array leaves m_data null, so toString shows the
	// "Obtaining data" text.
	if(data != null && data instanceof String)
	    m_data = ((String)data).getBytes();
	// The array is kept by reference, so later changes made through the caller's array show up
	// here.
	if(data != null && data instanceof byte[])
	    m_data = (byte[])data;
	super.addDataIdentifier(identifier);
    }

    //Overloaded constructors
    public OctetStringDataItem(String value){
	// getBytes uses the platform default charset, so one character may become several bytes.
	m_data = value.getBytes();
    }

    public OctetStringDataItem(byte[] value){
	m_data = value;
    }

    /**
     *	Sets the data that this UI object should display.
     *	@param parameters The data to display.  The first element must be a
     *	DataIdentifier holding either a String or a byte array.
     *	@exception IllegalArgumentException If the class of the data
     *	is not valid
     */
    public synchronized void setParameters(Object[] parameters)
    throws IllegalArgumentException {
	Object data = ((DataIdentifier)parameters[0]).getData();
	if(data instanceof String) {
	    m_data  = ((String)data).getBytes();
	    // Clearing the cache makes the next toString rebuild the text from the new bytes.
	    m_StringValue = null;
	} else if(data instanceof byte[]) {
	    m_data  = (byte[])data;
	    m_StringValue = null;
	} else {
	    throw new IllegalArgumentException();
	}
    }

    /**
     *	Displays the data in the model
     *	@return The data in the form of a string.  Every byte is converted to a
     *	hex number and separated from each other by a single space.
     */
    public synchronized String toString() {
	if(m_data != null)
	{
	    if(m_StringValue == null) {
		// First time through, so the string has to be built.
		int end = m_data.length;
		// Each byte needs two hex digits plus one separator. For example, 4 bytes give "0A 1B 2C
		// 3D", which is 11 characters and fits in the 12 reserved.
		StringBuffer returnBuffer = new StringBuffer(end*3);
		// The first byte is written without a leading space, and an empty array writes no digits
		// at all.
		if(end > 0)
		    appendHex(returnBuffer, m_data, 0, 0);
		for(int i = 1; i < end; i++) {
		    returnBuffer.append(' ');
		    appendHex(returnBuffer, m_data, i, i);
		}
		m_StringValue = returnBuffer.toString();
	    }
	    return m_StringValue;
	} else {
	    // While no data has arrived, the bundle text is shown instead of hex.
	    return bundle.getString("Obtaining data");
	}
    }

    /**
     *	Gets a value that can be used by the protocol.
     *	@param input	A string representation of the data.
     *	@return	The object that correctly represents the data.  This
     *		will be the same type of object that will be returned
     *		by the protocol.
     */
    public Object convertToProtocolData(String input) throws ParseException {
	// Input is split on whitespace, and each token is one hex byte. For example, "0A ff 3" gives
	// {0x0A, 0xFF, 0x03}.
	StringTokenizer st = new StringTokenizer(input);
	int size = st.countTokens();
	byte[] value = new byte[size];
	int position = 0;
	while(st.hasMoreTokens()) {
	    String temp = st.nextToken();
	    int tempInt = Integer.parseInt(temp,16);
	    // The ParseException carries the token and its byte position. A token that is not hex
	    // throws NumberFormatException from parseInt instead.
	    if(tempInt > 0xff)
		throw new ParseException(temp, position);
	    value[position] = (byte)(tempInt & 0xff);
	    position++;
	}
	return value;
    }

    /**
     *	Returns the object that can be used by the LegoProtocol to
     *	update the MIB Value.
     */
    public Object getValue() {
	return m_data;
    }

    /**
     *	Display information from the data package that has been
     *	transmitted
     *	@param data The data from the wire.
     */
    public void setValue(Object data) throws IllegalArgumentException {
	if(data instanceof String) {
	    m_data  = ((String)data).getBytes();
	    // Unlike setParameters, a value from the wire also marks the data as changed.
	    setChangedData(true);
	    m_StringValue = null;
	}
	else if(data instanceof byte[]) {
	    m_data  = (byte[])data;
	    setChangedData(true);
	    m_StringValue = null;
	}
	else
	    throw new IllegalArgumentException();
    }

    /**
     *  Appends this object's data to the passed string buffer.
     *  Each byte of this object's data from start to end is appended
     *  to the string buffer in hexidecimal value.
     *	@param returnBuffer	the StringBuffer that will hold the data.
     *	@param t the array to be printed.
     *	@param start	The first item to print in the array
     *	@param end	The final item to print in the array.
     */
    protected void appendHex(StringBuffer returnBuffer, byte[] t,
			     int start, int end) {
	// Both bounds are inclusive, so start equal to end appends exactly one byte.
	for(int i = start; i <= end; i++) {
	    // Masking turns the signed byte into 0..255, so (byte)-1 becomes 255 and prints as "FF".
	    int temp = (m_data[i]&0xff);
	    // Values below 0x10 are padded to two digits, so 0x0A prints as "0A".
	    if(temp < 0x10) returnBuffer.append('0');
	    returnBuffer.append(Integer.toHexString(temp).toUpperCase());
	}
    }

    /**
     *  Appends this object's data to the passed string buffer.
     *  Each byte of this object's data from start to end is appended
     *  to the string buffer in decimal value, separated by dots.
     *	@param returnBuffer	the StringBuffer that will hold the data.
     *	@param t the array to be printed.
     *	@param start	The first item to print in the array
     *	@param end	The final item to print in the array.
     */
    protected void appendDecimal(StringBuffer returnBuffer, byte[] t,
				 int start, int end) {
	boolean beginning = true;
	for(int i = start; i <= end; i++) {
	    if(!beginning)
		returnBuffer.append(".");
	    returnBuffer.append(Integer.toString(m_data[i]&0xff));
	    beginning = false;
	}
    }
}
