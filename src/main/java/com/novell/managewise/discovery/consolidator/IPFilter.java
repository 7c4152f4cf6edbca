/*
 * Converts a dotted-decimal address string into a four-byte array.
 */
package com.novell.managewise.discovery.consolidator;

class IPFilter extends Filter 
{
	byte [] toByteArrayAddress(String networkAddress) 
	{
		byte [] array = new byte [4];
		for (int i = 0; i < 4; i++) 
		{
			int dot = networkAddress.indexOf('.');
			if (dot == -1) 
			{
				dot = networkAddress.length();
			}
			array[i] = (byte)Integer.valueOf(networkAddress.substring(0,dot),10).intValue();
			if (dot<networkAddress.length()) 
			{
				networkAddress = networkAddress.substring(dot+1);
			}
		}
		return array;
	}

}
