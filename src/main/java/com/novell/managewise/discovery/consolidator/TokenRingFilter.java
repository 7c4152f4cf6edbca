/*
 * Turns the first twelve hex digits of a MAC string into six bytes, two digits per byte.
 */
package com.novell.managewise.discovery.consolidator;

class TokenRingFilter extends Filter
{
	byte[] toByteArrayAddress(String mac)
	{
		int len = 6;
		byte[] macBytes = new byte[len];
		for (int i=0; i<len; i++)
		{
			macBytes[i] =
				(byte) (Integer.valueOf(mac.substring(0,2),0x10)).intValue();
			mac = mac.substring(2);
		}
		return macBytes;
	}

}
