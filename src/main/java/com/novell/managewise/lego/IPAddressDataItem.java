package com.novell.managewise.lego;

import java.text.ParseException;
import java.util.StringTokenizer;

/**
 * An IPAddressDataItem is a DataItem that handles data in the form of an IP Address.
 * It is an extension of the OctectStringDataItem.
 *
 * An example of IPAddressDataItem's implementation can be: <br>
 *
 * IPAddressDataItem dataItem = new IPAddressDataItem();<br>
 * dataItem.setLabel("IP Address");
 */

public class IPAddressDataItem extends OctetStringDataItem {
    /**
     * Constructs an IPAddressDataItem.
     */
    public IPAddressDataItem() {}

    /**
     * Constructs an IPAddressDataItem from a DataIdentifier.
     *
     * @param dataIdentifier The identifier that is passed in the constructor.
     */
    public IPAddressDataItem(DataIdentifier dataIdentifier) {
        super(dataIdentifier);
    }

    public IPAddressDataItem(String dataInput) throws ParseException {
        m_data = parse(dataInput);
    }

    /**
     * Converts the data value into a <I>String</I> representation. The data value is
     * formatted in dotted-decimal notation.
     *
     * @return String representation of the IPAddressDataItem's data value.
     */
    public synchronized String toString() {
        if (m_data != null) {
            // Masking with 0xFF undoes byte sign extension, e.g. byte -64 prints as 192. At least
            // four bytes are required.
            return (Integer.toString((int)m_data[0] & 0xFF) + "." + Integer.toString((int)m_data[1] & 0xFF) + "." +
                    Integer.toString((int)m_data[2] & 0xFF) + "." + Integer.toString((int)m_data[3] & 0xFF));
        } else {
            return bundle.getString("Obtaining data");
        }
    }

    /**
     * Converts the data value into an object representation. It is used to convert data to
     * its native format within the SNMP packet. It parses the dotted-decimal value
     * and supplies the value in its object representation. It has access
     * to input independent of the table.
     *
     * @param dataInput The dotted-decimal address to convert.
     *
     * @return Object representation of the value for the IPAddressDataItem.
     */
    public Object convertToProtocolData (String dataInput) throws ParseException {
        return parse(dataInput);
    }

    /**
     * Sets the data value; a String is taken in dotted-decimal notation, as the String constructor
     * takes it.
     */
    public void setValue(Object data) throws IllegalArgumentException {
        try {
            super.setValue(data instanceof String ? parse((String)data) : data);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    private byte[] parse(String ip) throws java.text.ParseException {
        int i = 0;
        // Consecutive dots produce no empty token, so "10..1" parses like "10.1".
        StringTokenizer st = new StringTokenizer (ip, new String ("."));
        // Missing octets stay 0, e.g. "10.1" gives 10.1.0.0.
        byte[] tempIPArray = new byte [4];
        // Make sure there are at most 4 octets
        if (st.countTokens() > 4) {
            // For more than four octets the error offset is 4. For an octet above 255 it is that
            // octet's position, not a character offset.
            throw (new ParseException(ip, 4));
        }

        while (st.hasMoreTokens()) {
            String tempToken = st.nextToken();
            // A non-numeric octet throws NumberFormatException, not ParseException.
            int tempOctet = Integer.parseInt(tempToken);
            if (tempOctet > 255) {
                throw (new java.text.ParseException(tempToken, i));
            }
            tempIPArray[i] = (byte)(tempOctet & 0xFF);
            i++;
        }
        return tempIPArray;
    }
}
