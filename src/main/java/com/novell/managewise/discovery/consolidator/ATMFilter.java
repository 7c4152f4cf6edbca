/*
 * Converts a 12-digit hex string into 6 bytes, reading two characters per byte. For example,
 * "00A0C9123456" gives 0x00, 0xA0, 0xC9 and so on.
 */
package com.novell.managewise.discovery.consolidator;

class ATMFilter
	extends Filter
{
	byte[] toByteArrayAddress(String ethStringAddress)
	{
		final int ATM_ADDRESS_SIZE = 6;
		byte ethAddress[] = new byte[ATM_ADDRESS_SIZE];
		String temp = ethStringAddress;
		for(int index = 0; index < ATM_ADDRESS_SIZE; index++)
		{
			String i = temp.substring(0, 2);
			// Integer.valueOf("A0", 16) is 160, and byteValue narrows it to -96, so the high bit
			// is kept as a signed byte.
			ethAddress[index] = (Integer.valueOf(i, 16)).byteValue();
			temp = temp.substring(2);
		}
		return ethAddress;
	}
}
