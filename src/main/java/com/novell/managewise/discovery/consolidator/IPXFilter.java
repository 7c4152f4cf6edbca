/*
 * Converts a "network:mac" hexadecimal address string into a ten-byte array.
 */
package com.novell.managewise.discovery.consolidator;

class IPXFilter extends Filter 
{
	/**
	 * The part before the colon needs 8 hex digits and the part after it needs 12, read two digits
	 * per byte. For example, "0000ABCD:..." starts the array with 0x00, 0x00, 0xAB, 0xCD.
	 */
	byte [] toByteArrayAddress(String networkAddress) 
	{
		byte [] array = new byte [10];
		String networkNumber;
		String macAddress;
		int colon=networkAddress.indexOf(':');
		networkNumber = networkAddress.substring(0,colon);
		macAddress = networkAddress.substring(colon+1);
		for (int i = 0;i<4;i++) 
		{
			array[i] = (byte)Integer.valueOf(
				networkNumber.substring(0,2),16).intValue();
			networkNumber = networkNumber.substring(2);	
		}
		
		for (int i = 4; 
			i <10; i++) 
		{
			array[i] = (byte)Integer.valueOf(
				macAddress.substring(0,2),16).intValue();
			macAddress = macAddress.substring(2);	
		}
		return array;
	}
}
