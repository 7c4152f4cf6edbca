/*
 * An octet-string data item that is shown and parsed as a six-byte MAC address in dash-separated
 * hex.
 */
package com.novell.managewise.lego;

import java.text.ParseException;
import java.util.StringTokenizer;

public class MacAddressDataItem extends OctetStringDataItem
{
	public MacAddressDataItem()
	{
	}

	public MacAddressDataItem(DataIdentifier dataIdentifier)
	{
		super(dataIdentifier);
	}

	public MacAddressDataItem(String ascii)
	{
		super(ascii);
	}

	public synchronized String toString()
	{
		/*
		 * If there isn't a valid data array, return a wait message
		 */
		if (m_data != null)
		{
			/**
			 * Format the array as a MAC address
			 */
			StringBuffer buffer = new StringBuffer(24);

			// Only the first six bytes are shown, joined by five dashes.
			for (int i = 0; i < 6; i++)
			{
				appendHex(buffer, m_data, i, i);
				
				if (i != 5)
					buffer.append("-");
			}

			return buffer.toString();
		}
		else
			return bundle.getString("Obtaining data");
	}

	public Object convertToProtocolData(String str) throws ParseException
	{
			byte arr [] = new byte[6];
			StringTokenizer st = new StringTokenizer(str, "-");
			int i = 0;

       		// Exactly six dash-separated fields are required; any other count throws
       		// ParseException at offset 0.
       		if (st.countTokens() != 6)
            		throw new ParseException(str, 0);

			while(st.hasMoreTokens())
			{
				// Each field is parsed as hex and only its low eight bits are kept, so "1FF"
				// becomes 0xFF; a non-hex field throws NumberFormatException.
				int x = Integer.parseInt(st.nextToken(), 16);
				arr[i++] = (byte)(x & 0xff);
			}

			return arr;		
	}
}
