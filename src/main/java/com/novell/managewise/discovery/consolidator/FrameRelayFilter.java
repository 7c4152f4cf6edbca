/*
 * Turns a string of twelve hex digits into six bytes, two digits per byte, the form Filter
 * compares.
 */
package com.novell.managewise.discovery.consolidator;

class FrameRelayFilter extends Filter
{
    byte[] toByteArrayAddress(String address)
    {
		byte[] b = new byte[6];
		String s = address;
		for(int i = 0; i < 6; i++)
		{
			b[i] = (byte) (Integer.valueOf(s.substring(0, 2), 16).intValue());
			s = s.substring(2);
		}
		return b;
    }
}
