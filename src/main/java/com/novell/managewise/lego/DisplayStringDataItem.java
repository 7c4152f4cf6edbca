package com.novell.managewise.lego;

import java.text.ParseException;

/**
 * The DisplayStringDataItem represents an Octetstring but
 * those Octets are displayed as a string
 *
 */
public class DisplayStringDataItem extends OctetStringDataItem
{
	/**
	 * No parameter Constructor.
	 * Built primarily for use with JavaBeans and such.
	 * <B> Should not be used for general users.</B>
	 */
	public DisplayStringDataItem(){
		super();
    }

    /** Construct a DisplayString data item
     *
     * @param data The data identifier for this element of data
     */
    public DisplayStringDataItem(DataIdentifier data){
		super(data);
    }

	/**
	 * Constructor for UI usage when creating a new Custom Item.
      * @param s  String containing the initial value.
	 */
	public DisplayStringDataItem(String s){
		super(s);
	}
	
	/**
     * Construct a DisplayString data item form a OctetStringDataItem.
     *
     */
	public DisplayStringDataItem(OctetStringDataItem os){
		// The source value must be a byte[], and it is decoded with the platform default charset.
		// The identifiers are then added in the same order as in the source.
		super(new String((byte[]) os.getValue()));
		int n = os.getDataIdentifierCount();
		for (int i = 0; i < n; i++) {
			this.addDataIdentifier(os.elementAt(i));
		}
	}

   /** Look up the value of the String representation of the OctetString
    *
    * @return String The String representation of the given object.
    *
    * @see java.lang.Class#toString
    * @see com.novell.managewise.lego.DataItem#toString
    */
    public synchronized String toString() {
		if (m_data != null) {
			if (m_StringValue == null) {
				// Decoded once with the platform default charset and then reused from
				// m_StringValue.
				m_StringValue = new String(m_data);
			}

	    	return m_StringValue;
		}
		else {
	   	 return bundle.getString("Obtaining data");
		}
    }



   /**
    * Method to convert to protocol data. 
    * A String is exactly what we need here.,
    * so we simply return an byte representation of the string.
    *
    * @param str String containing the new value.
    *
    * @throws java.text.ParseException In case the string is not parsable
    * (never happen).
    *
    * @see com.novell.managewise.lego.DataItem#convertToProtocolData
    */
    public Object convertToProtocolData(String str) throws ParseException 
    {
		// Encoded with the platform default charset. This path never throws ParseException.
		return str.getBytes();
  	}
}
