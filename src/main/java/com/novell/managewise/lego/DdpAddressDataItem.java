package com.novell.managewise.lego;

import java.text.ParseException;
import java.util.StringTokenizer;

/**
 * Implementation of the NetworkLayerAddress DataItem.
 * The format of the network layer address that we will see in ManageWise
 * is the network number, ":", followed by the node number (i.e 2:8)
 * or to clarify further: <br>
 * network number - a 16 bit unsigned (0-65535)
 * node number - an 8 bit unsigned (0-255)
 *
 * In SNMP terms, the first 16-bit number is the 'network', the next 8-bit
 * number is the socket.
 * 
 *
 */
public class DdpAddressDataItem extends OctetStringDataItem
{
    /**
     * No parameter Constructor.
     * Built primarily for use with JavaBeans and such.
     * <B> Should not be used for general users.</B>
     */
    public DdpAddressDataItem(){
		super();
    }

    /** Construct a DdpAddress data item
     * @param data The data identifier for this element of data
     */
    public DdpAddressDataItem(DataIdentifier data){
		super(data);
    }

    public DdpAddressDataItem(String in){
		super(in);
	}

   /** Look up the value of the String representation of the OctetString
    * The format of the network layer address that we will see in ManageWise
    * is the network number, ":", followed by the node number (i.e 2:8)
    * or to clarify further: <br>
    * network number - a 16 bit unsigned (0-65535)
    * node number - an 8 bit unsigned (0-255)
    *
    * @return String The String representation of the given object.
    *
    * @see java.lang.Class#toString
    * @see com.novell.managewise.lego.DataItem#toString
    */
    public synchronized String toString() {
		if (m_data != null) {
			StringBuffer buffer = new StringBuffer(8);
			// With fewer than 3 octets the result is an empty string.
			if (m_data.length >= 3) {
				appendHex(buffer, m_data, 0, 1);
				buffer.append(":");
				appendHex(buffer, m_data, 2, 2);
			}

			return buffer.toString();
		} else {
			return bundle.getString("Obtaining data");
		}
    }


    /** String is in the format of four hex digits, ":", two hex digits (e.g. 0002:08)
     *
     * @param  s The String to be parsed
     * @throws java.text.ParseException In case the string is not parsable
     */
    public Object convertToProtocolData(String s) throws ParseException {
		// Exactly 7 characters are required, for example "0002:08", which gives the octets 0x00,
		// 0x02, 0x08.
		if (s.length() != 7)
			throw new ParseException(s, 0);
		byte[] result = new byte[3];

		int k = 0;
		StringTokenizer st = new StringTokenizer(s, ":");
		while (st.hasMoreTokens()) {
			String temp = st.nextToken();
			int len = temp.length(); 
			// Each token is read as two-digit hex pairs. A non-hex pair makes Integer.parseInt
			// throw NumberFormatException, not ParseException.
			for (int i=0; i < len; i+=2)	{
				result[k] = (byte)(Integer.parseInt(temp.substring(i, i+2), 16) & 0xFF);
				k++;
			}
		}		

		return result;
    }

}
