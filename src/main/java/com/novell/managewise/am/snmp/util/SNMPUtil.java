package com.novell.managewise.am.snmp.util;

import com.novell.managewise.am.base.AlarmVariable;

/**
SNMP Utility Functions
*/
public final class SNMPUtil 
{
	/** The number of bytes in an IPX network address */
	public static final int IPX_ADRR_NET_LEN = 4;
	/** The number of bytes in an IPX node component */
	public static final int IPX_ADDR_NODE_LEN = 6;

    
	/**
	 * Convert a Object Identifier to a string of dot-separated numbers.
	 *
	 * @param oid	an array of integers to be converted
	 */
	
	public static String oidToString(int[] oid) 
	{
		if (oid == null || oid.length == 0)
			return "";

		// Digits are written from the end of the buffer backwards, starting with the last arc.
		// Three chars per arc is only a first guess; longer arcs overflow and are handled in the
		// catch below.
		char[] buf = new char[3*oid.length];
		int charPos = buf.length - 1;

		// Start at the last digit of the last number,
		// moving back toward position 0.
		int index = oid.length - 1;

		while (index >= 0) 
		{
	        	// This loop repeats the same arc after the buffer has grown, until it fits.
	        	while (true) 
			{
	            		int value = oid[index];
				// startPos marks where this arc began, so a retry can drop its partial digits.
				int startPos = charPos;

				try 
				{
					if (value < 0) 
					{
						// needed for integers > 2147483647
						long unsignedValue = value & 0xFFFFFFFFL;
		                		// The low digit comes from the 32-bit unsigned value. The quotient
		                		// is at most 429496729, so it fits a positive int. An arc of -1
		                		// prints as 4294967295.
		                		buf[charPos--] = digit[(int)(unsignedValue % 10)];
		                		value = (int)(unsignedValue / 10);
					}
	        
					while (value >= 10) 
					{
						buf[charPos--] = digit[value % 10];
						value /= 10;
					}
					buf[charPos--] = digit[value];
					// Every arc, including the first, gets a dot in front, so {1,3} yields ".1.3".
					// Writing the dot can overflow too, and the retry then redoes the whole arc.
					buf[charPos--] = '.';	// now add the dot between int value
					index--;
					break;
				} 
				catch (ArrayIndexOutOfBoundsException exc) 
				{
					// savedLength counts only the characters of arcs already finished.
					int savedLength = buf.length - startPos - 1;
					char[] newbuf = new char[buf.length * 2];
					// Keep the characters already written at the end
					// of the larger buffer and retry the current number
					charPos = newbuf.length - savedLength - 1;
					System.arraycopy(buf, buf.length - savedLength, newbuf, charPos + 1, savedLength);
					buf = newbuf;
				}
			}
		}
		// charPos+1 is the first character written.
		return new String(buf, charPos+1, buf.length - (charPos+1)); 
	}

	
	public static String ipAddrToString(long ipaddr)
	{
		long digit;
		String tempString = null;		// The final result
		StringBuffer tempIP = new StringBuffer();
		
		if (ipaddr > 0)
		{
			// mask and convert to decimal.  Then store this into a buff cuz it is easier to work with
			digit = ipaddr & 255;
			tempIP.append((new StringBuffer(String.valueOf(String.valueOf(Integer.toString((char)digit))))).append(".").toString());
			digit = (ipaddr >> 8) & 255;
			tempIP.append((new StringBuffer(String.valueOf(String.valueOf(Integer.toString((char)digit))))).append(".").toString());
			digit = (ipaddr >> 16) & 255;
			tempIP.append((new StringBuffer(String.valueOf(String.valueOf(Integer.toString((char)digit))))).append(".").toString());
			digit = (ipaddr >> 24) & 255;
			tempIP.append(String.valueOf(Integer.toString((char)digit)));
			tempString = tempIP.toString();
			System.out.println("Java : " + tempString);
		}
		else
		{
			System.out.println("address is null");
		}
		return tempString;
	}

	public static String srcAddrToString(byte[] srcAddr, String protocol)
	{
		String tempString = null;
		
		if (srcAddr != null)
		{
			// protocol must be non-null whenever srcAddr is. A UDP address of any length goes to
			// getIPAddress. IPX needs at least 10 bytes. Any other protocol returns null.
			if (protocol.equals("UDP"))
			{
				tempString = getIPAddress(srcAddr);
			}
			else if (protocol.equals("IPX"))
			{
				if (srcAddr.length >= 10)
				{
					tempString = getIPXAddress(srcAddr);
				}
				else
				{
					tempString = null;
					System.out.println("Java : srcAddr = null");
				}
			}
		}
		else
			System.out.println("address is null");
		return tempString;
	}
	
	/**
	 * Indexed 0 to 15. The decimal formatters use only entries 0 to 9; the hex formatters use all
	 * of them.
	 */
	private static final char[] digit = 
	{
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
		'A', 'B', 'C', 'D', 'E', 'F',
	};

	public static String getIPAddress(byte[] addr)
	{
		if (addr == null || addr.length == 0)
			return "";
		// Each byte needs at most three digits and a dot. Any array length is accepted, not only
		// four.
		char[] buf = new char[4*addr.length];
		int bufpos = 0;
		for (int i = 0; i < addr.length; i++) 
		{
			int ch = addr[i];
			// Use the unsigned value of the byte
			ch = ch & 0xFF;
			if (ch > 99) 
			{
				buf[bufpos++] = digit[ch / 100];
				ch %= 100;
				buf[bufpos++] = digit[ch / 10];
				ch %= 10;
			} 
			else if (ch > 9) 
			{
				buf[bufpos++] = digit[ch / 10];
				ch %= 10;
			}
			buf[bufpos++] = digit[ch];
			// Append a dot after each byte
			buf[bufpos++] = '.';
		}
		return new String(buf, 0, bufpos-1);
	}

	public static String getIPXAddress(byte[] addr)
	{
		if ((addr == null) || (addr.length == 0))
		{
			return "";
		}
		else
		{
			StringBuffer stringOutput = new StringBuffer(22);
			int ch = 0;
			try
			{
				// Exactly 10 bytes are read: 4 network bytes, then a colon, then 6 node bytes.
				// Fewer bytes give "Malformed IPX Address", and extra bytes are ignored.
				for (int i = 0; i < 10; i++)
				{
					if (i == 4)
					{
						stringOutput.append(':');
					}
					ch = (addr[i] & 0xff);
					stringOutput.append(digit[ch >>> 4]);
					stringOutput.append(digit[ch & 0xf]);
				}
			}
			catch(ArrayIndexOutOfBoundsException aioob)
			{
				return "Malformed IPX Address";
			}
			return stringOutput.toString();
		}
	}

	public static String byteArrayToString(byte[] bytes) 
	{
		if (bytes == null || bytes.length == 0)
			return "";
		char[] buf = new char[2*bytes.length];
		int bufpos = 0;
		for (int i = 0; i < bytes.length; i++) 
		{
			int ch = bytes[i];
			// A negative byte is sign-extended to int, and the mask removes those bits after the
			// shift, so byte -1 gives "FF".
			buf[bufpos++] = digit[(ch >>> 4) & 0xF];	// This ensures that we have unsigned
			buf[bufpos++] = digit[ch & 0xF];
		}
		// Each byte becomes two uppercase hex characters with no separators, so {1, -1} gives
		// "01FF".
		return new String(buf);
	}
    
	/** 
	 * Converts an unsigned long into a string in the given radix
	 *
	 * @param i 		the long to convert
	 * @param radix 	the radix used to convert the value
	 */
    
	public static String unsignedLongToString(long i, int radix) 
	{
		StringBuffer sb = new StringBuffer(64);
		// A negative i stands for an unsigned value of 2^63 or more. Halving first keeps the
		// arithmetic positive: quotient = (u>>>1)/(radix/2), remainder = low bit +
		// 2*((u>>>1)%(radix/2)). This needs an even radix. For -1 in radix 10 the digit is 5,
		// leaving 1844674407370955161.
		if (i < 0) 
		{
			sb.append(Character.forDigit((int)(i & 1) + (2 * (int)((i >>> 1) % (radix / 2))), radix));
			i = (i >>> 1) / (radix / 2);
		}
		// Digits come out least significant first and are reversed below. forDigit gives lowercase
		// letters for radix above 10.
		while (i > 0) 
		{
			if (i < radix) 
			{
				sb.append(Character.forDigit((int)i, radix));
				i = 0;
			} 
			else 
			{
				sb.append(Character.forDigit((int)(i % radix), radix));
				i = i/radix;
			}
		}
		// reverse the String
		int i1 = sb.length() - 1;
		int i2 = 0;
		while (i1 > i2) 
		{
			char ch = sb.charAt(i1);
			sb.setCharAt(i1, sb.charAt(i2));
			sb.setCharAt(i2, ch);
			i1--;
			i2++;
		}
		// Zero appends no digits, which is why "0" is returned as a fallback.
		if (sb.length() > 0)
			return sb.toString();
		else
			return "0";
	}

	/** 
	 * Converts an unsigned long into a string in decimal format
	 *
	 * @param i the long to convert
	 */
    
	public static String unsignedLongToString(long i) 
	{
		return unsignedLongToString(i, 10);
	}


	/** 
	 * Creates an AlarmVariable Object
	 * 
	 * @param var_name	 variable name
	 * @param var_type	 variable type
	 * @param var_flags	 variable flags
	 * @param var_value	 variable value
	 * @param var_size	 size of the variable
	 * @param var_auxValue	 variable auxValue
	 * @param var_language	 variable language
	 *
	 */

	public static AlarmVariable createIntVar(String var_name, int var_type, short var_flags, Object var_value, int var_size, String var_auxValue, int var_language)
	{
		AlarmVariable  var_chain = null;
		AlarmVariable  av = new AlarmVariable();
		av.var_name = var_name;
		av.var_value = var_value;
		av.var_auxValue = var_auxValue;
		av.var_type = var_type;
		av.var_flags = var_flags;
		return(av);
	}

	/** 
	 * Creates an AlarmVariable Object
	 * 
	 * @param var_name		variable name
	 * @param var_type	 	variable type
	 * @param var_flags	 	variable flags
	 * @param var_value	 	variable value
	 * @param var_size	 	size of the variable
	 * @param var_auxValue	 	variable auxValue
	 *
	 */

	public static AlarmVariable createIntVar(String var_name, int var_type, short var_flags, Object var_value, int var_size, String var_auxValue)
	{
		return(createIntVar(var_name, var_type, var_flags, var_value, var_size, var_auxValue, 0));
	}

	/** 
	 * Creates an AlarmVariable Object
	 * 
	 * @param var_name	 	variable name
	 * @param var_type	 	variable type
	 * @param var_flags	 	variable flags
	 * @param var_value	 	variable value
	 * @param var_size	 	size of the variable
	 * @param var_auxValue	 	variable auxValue
	 * @param var_language	 	variable language
	 *
	 */

	public static AlarmVariable createStringVar(String var_name, int var_type, short var_flags, String var_value, int var_size, String var_auxValue, int var_language)
	{
		AlarmVariable  var_chain = null;
		AlarmVariable  av =null;
		av = new AlarmVariable();
		av.var_name = var_name;
		av.var_value = var_value;
		av.var_auxValue = var_auxValue;
		av.var_type = var_type;
		av.var_flags = var_flags;
		return(av);
	}

	/** 
	 * Creates an AlarmVariable Object
	 *
	 * @param var_name	variable name
	 * @param var_type	variable type
	 * @param var_flags	variable flags
	 * @param var_value	variable value
	 * @param var_size	size of the variable
	 * @param var_auxValue	variable auxValue
	 */

	public static AlarmVariable createStringVar(String var_name, int var_type, short var_flags, String var_value, int var_size, String var_auxValue)
	{
		return(createStringVar(var_name, var_type, var_flags, var_value, var_size, var_auxValue, 0));
	}
}
