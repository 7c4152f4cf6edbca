package com.novell.managewise.lego;

// The data wrapper for receiving one IPX network number
//

public class IpxNetNumberDataItem extends OctetStringDataItem
{
	 public IpxNetNumberDataItem()
	 {
	 }

	 public IpxNetNumberDataItem(DataIdentifier data_item_id)
	 {
		super(data_item_id);
	 }

	 public IpxNetNumberDataItem(String data_item)
	 {
		super(data_item);
	 }

	 // Get the representation of the data as stored in this object, with each
	 // byte written in hex.
	 public synchronized String toString()
	 {
		if(m_data != null)
		{
			StringBuffer displayString = new StringBuffer(8);
			// Every byte of the stored value is appended in hex, in order.
			for(int i=0, length = m_data.length; i<length; i++)
			{
				appendHex(displayString, m_data, i, i);
			}
			return displayString.toString();
		}
		return bundle.getString("Obtaining data");
	 }

	// Converts a string of eight hex digits into a four byte array.

	public Object convertToProtocolData(String s) {

		int octetValue;
		// Only the first eight characters are read. A shorter string or a non-hex pair throws. For
		// example, "0000ABCD" gives bytes 00 00 AB CD.
		byte[] byteArray = new byte[4];
		
		for (int i=0; i<4; i++) {

			octetValue = Integer.parseInt(s.substring(i*2, i*2+2),16);
			// Keeps each value in 0 to 255 before narrowing, so a pair such as "-1" is stored as
			// 255.
			octetValue = octetValue & 0xFF;
			byteArray[i] = (byte)octetValue;
		}
		return byteArray;
	}

}
