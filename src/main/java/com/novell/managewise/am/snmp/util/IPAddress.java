/*
 * Holds an IPv4 address as a long and builds its dotted decimal text once, in the constructor, so
 * getString only returns the stored string.
 */
package com.novell.managewise.am.snmp.util;

public class IPAddress {

	private  long longIP; 
	private  byte[] byteIP; 
	private  String strIP; 

	public IPAddress(long longIP) { 
		this.longIP = longIP; 
		this.strIP = convertLongToString(this.longIP); 
	} 
	
	private String convertLongToString(long longIP) { 
		long digit; 
		String tempString = null; 
		StringBuffer tempIP = new StringBuffer(); 

		// Zero or negative input leaves the text null and prints a message instead.
		if (longIP > 0) { 
			// Bytes are emitted lowest first, so 0x0100007F gives 127.0.0.1.
			digit = longIP & 255; 
			tempIP.append(((new StringBuffer(String.valueOf(String.valueOf(Integer.toString((char) digit))))).append(".")).toString()); 
			digit = (longIP >> 8) & 255; 
			tempIP.append(((new StringBuffer(String.valueOf(String.valueOf(Integer.toString((char) digit))))).append(".")).toString()); 
			digit = (longIP >> 16) & 255; 
			tempIP.append(((new StringBuffer(String.valueOf(String.valueOf(Integer.toString((char) digit))))).append(".")).toString()); 
			digit = (longIP >> 24) & 255; 
			tempIP.append(String.valueOf(Integer.toString((char) digit))); 
			tempString = tempIP.toString(); 
		} 
		else { 
			System.out.println("address is null"); 
		} 

		return tempString; 
	} 

	public String getString() { 
		return strIP; 
	} 
}
