package com.novell.managewise.discovery.consolidator;

import com.novell.utility.ini.IniProfile;
import com.novell.utility.ini.parser.ParseException;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Statical class to provide miscellaneous but useful methods.
 */
public final class Misc {

	/**
	 * The line separator used in generated text.
	 */
	static String NEWLINE = "\r\n";

	/**
	 * The address filters, keyed by section name.
	 */
	static Hashtable filter = null;

	/**
	 * Initializes the <TT>filter</TT>.
	 *
	 * @return true if it's success, false otherwise.
	 */
	static boolean initFilter(File file) {
		// On a missing or unparsable file this returns false and leaves any earlier filter table
		// in place.
		IniProfile ini = null;
		try {
			ini = new IniProfile(new FileInputStream(file));
		} catch (FileNotFoundException e) {
			Misc.log("Unable to find file " + file.getAbsolutePath());
		} catch (ParseException e) {
			Misc.log("Unable to parse file " + file.getAbsolutePath());
		}

		if (ini != null) {
			// load the filter object
			filter = new Hashtable();

			Enumeration sectionEnumeration = ini.listSectionNames("*");
			while (sectionEnumeration.hasMoreElements()) {
				String sectionName = (String) sectionEnumeration.nextElement();
				Filter filterItem = null;
				try {
					// Each section name selects a class "<section>Filter" in this package, e.g.
					// section "IP" loads IPFilter. Sections with no loadable class are skipped. A
					// loaded class that is not a Filter throws ClassCastException out of this
					// method.
					filterItem = (Filter) Class.forName("com.novell.managewise.discovery.consolidator." + sectionName + "Filter").newInstance();
					filter.put(sectionName, filterItem);
				} catch (ClassNotFoundException e) {
					continue;
				} catch (InstantiationException e) {
					continue;
				} catch (IllegalAccessException e) {
					continue;
				}

				Enumeration rangeEnumeration = ini.listPropertyNames(sectionName, "Range*");
				while (rangeEnumeration.hasMoreElements()) {
					String propertyName = (String) rangeEnumeration.nextElement();
					String rangeString = ini.getStringValue(sectionName, propertyName, "");
					filterItem.addRange(rangeString);
				}

				Enumeration addressEnumeration = ini.listPropertyNames(sectionName, "Address*");
				while (addressEnumeration.hasMoreElements()) {
					String propertyName = (String) addressEnumeration.nextElement();
					String address = ini.getStringValue(sectionName, propertyName, "");
					filterItem.addAddress(address);
				}
			}
		}

		// True means only that the file parsed; the table may still hold no filters.
		if (ini == null)
			return false;
		else
			return true;

	}

	/**
	 * Cleans up the <TT>filter</TT>.
	 */
	static void cleanFilter() {
		filter = null;
	}

	/**
	 * Returns the filter status of the address.
	 *
	 * @param sectionName the section name of filter for the address.
	 * @param address the item name of filter for the address.
	 */
	static boolean hitFilter(String sectionName, String address) {
		// With no table loaded, or no filter for the section, the address is never filtered.
		boolean result = false;

		if (filter != null) {
			Filter filterItem = (Filter) filter.get(sectionName);
			if (filterItem == null) {
				return false;
			}
			result = filterItem.include(address);
		}

		return result;
	}

	/**
	 * The configuration for switch.
	 */
	static Hashtable stpoff = null;
	static Hashtable stp = null;

	/**
	 * Initializes the configuration for switch.
	 *
	 * @return true if it's success, false otherwise.
	 */
	static boolean initSwitch(File file) {
		IniProfile ini = null;
		try {
			ini = new IniProfile(new FileInputStream(file));
		} catch (FileNotFoundException e) {
			Misc.log("Unable to find file " + file.getAbsolutePath());
		} catch (ParseException e) {
			Misc.log("Unable to parse file " + file.getAbsolutePath());
		}

		if (ini != null) {
			// load the switch object
			stpoff = new Hashtable();
			// Subnet values are trimmed and blank ones are skipped. stpoff is created here first,
			// so the port sections below can add their switches to it.
			Enumeration sectionEnumeration = ini.listSectionNames("Spanning Tree Protocol Disabled Subnet*");
			while (sectionEnumeration.hasMoreElements()) {
				String sectionName = (String) sectionEnumeration.nextElement();
				Enumeration stpoffEnumeration = ini.listPropertyNames(sectionName, "Subnet*");
				while (stpoffEnumeration.hasMoreElements()) {
					String propertyName = (String) stpoffEnumeration.nextElement();
					String switchAddress = ini.getStringValue(sectionName, propertyName, "");
					switchAddress = switchAddress.trim();
					if (switchAddress.length() != 0)
						stpoff.put(switchAddress, switchAddress);
				}
			}

			// load the switch object
			stp = new Hashtable();
			Enumeration sectionEnumeration2 = ini.listSectionNames("*#*");
			while (sectionEnumeration2.hasMoreElements()) {
				String sectionName = (String) sectionEnumeration2.nextElement();
				String spanningTermAddress = getSwitchPortAddress(sectionName);
				String spanningTermUplink = buildSwitchPortAddress(spanningTermAddress, getSwitchPortNumber(sectionName));
				// the target switch port maps to itself
				stp.put(spanningTermUplink, spanningTermUplink);
				// put this switch to the stp disabled table
				stpoff.put(spanningTermAddress, spanningTermAddress);

				// map every source switch port to the target switch port
				Enumeration spanningTermEnumeration = ini.listPropertyNames(sectionName, "Source*");
				while (spanningTermEnumeration.hasMoreElements()) {
					String propertyName = (String) spanningTermEnumeration.nextElement();
					String spanningTermSource = ini.getStringValue(sectionName, propertyName, "");
					String switchAddress = getSwitchPortAddress(spanningTermSource);
					String switchPort = buildSwitchPortAddress(switchAddress, getSwitchPortNumber(spanningTermSource));
					stp.put(switchPort, spanningTermUplink);
					// put the source switch to the stp disabled table
					stpoff.put(switchAddress, switchAddress);
				}
			}
		}

		if (ini == null)
			return false;
		else
			return true;

	}

	/**
	 * Cleans up the <TT>stpoff</TT> and <TT>stp</TT>.
	 */
	static void cleanSwitch() {
		stpoff = null;
		stp = null;
	}

	/**
	 *
	 * @param switchString String from Ini
	 * @return switch address
	 */
	static String getSwitchPortAddress(String switchString) {
		String switchAddress = "";
		int position = switchString.indexOf('#');
		if (position > 0) {
			switchAddress = switchString.substring(0, position - 1);
			switchAddress = switchAddress.trim();
		}
		return switchAddress;
	}

	/**
	 *
	 * @param switchString String from Ini
	 * @return switch port number
	 */
	static int getSwitchPortNumber(String switchString) {
		int switchPort = 0;
		int position = switchString.indexOf('#');
		// indexOf is always below the length, so with no '#' the whole string is parsed. Text
		// after '#' must be a bare integer, or NumberFormatException is thrown.
		if (position < switchString.length())
			switchPort = Integer.valueOf(switchString.substring(position + 1));
		return switchPort;
	}

	static String buildSwitchPortAddress(String switchAddress, int switchPort) {
		return new StringBuffer(String.valueOf(switchAddress)).append(" #").append(switchPort).toString();
	}

	/**
	 *
	 * @param ip address
	 * @return true if it's a switch and the spanning tree is disabled, false otherwise
	 */
	static boolean isSpanningTreeProtocolDisabled(String ip) {
		if (stpoff != null && stpoff.get(ip) != null)
			return true;
		else
			return false;
	}

	/**
	 *
	 * @param switchAddress switch ip address
	 * @param switchPort port number
	 * @return target switch port address
	 */
	static String searchTargetSwitchPort(String switchAddress, int switchPort) {
		String target = buildSwitchPortAddress(switchAddress, switchPort);
		// stp must be loaded by initSwitch, or this get throws NullPointerException. A port with
		// no mapping is its own target.
		String uplink = (String) stp.get(target);
		if (uplink == null)
			uplink = target;
		return uplink;
	}

	/**
	 * Converts a byte array to hex string.
	 * 
	 * @param buf The byte array to be converted
	 * 
	 * @return A hex string
	 */
	static String byteArrayToHexString(byte[] buf) {

		StringBuffer result = new StringBuffer();

		// Each byte becomes two uppercase hex digits, so {0x0A, -1} gives "0AFF". A null array
		// throws.
		for (int i = 0, length = buf.length; i < length; i++) {
			int b = buf[i];
			if (b < 0)
				b += 256;
			if (b < 16)
				result.append('0');
			result.append(Integer.toHexString(b));
		}

		return result.toString().toUpperCase();
	}

	/**
	 * Converts a byte array to IP address string
	 * 
	 * @param address A byte array contains IP address
	 * 
	 * @return A IP address string
	 */
	static String ipAddressToString(byte[] address) {
		if (address == null)
			return null;
		StringBuffer addressBuf = new StringBuffer();
		int nLength = address.length;
		for (int i = 0, last = nLength - 1; i < nLength; i++) {
			if (address[i] < 0)
				addressBuf.append(Integer.toString(address[i] + 256));
			else
				addressBuf.append(Integer.toString(address[i]));

			if (i < last)
				addressBuf.append('.');
		}
		return addressBuf.toString();
	}

	/**
	 * Converts an byte array to a address string
	 * 
	 * @param type The address type, IP or IPX
	 * @param value A byte array contains address
	 * 
	 * @return A address string
	 */
	static String networkAddressToString(String type, byte[] value) {
		if (type.equalsIgnoreCase("IP"))
			return ipAddressToString(value);
		else if (type.equalsIgnoreCase("IPX")) {
			// An IPX value needs at least ten bytes: a 4-byte network, then a 6-byte node, giving
			// "0000ABCD:001122334455". Any type other than IP or IPX gives "".
			byte[] b = new byte[4];
			System.arraycopy(value, 0, b, 0, 4);
			String high = byteArrayToHexString(b);
			high += ":";
			b = new byte[6];
			System.arraycopy(value, 4, b, 0, 6);
			String low = byteArrayToHexString(b);
			return high + low;
		} else
			return "";
	}

	/**
	 * Converts an integer to IP address string
	 * 
	 * @param ip An integer contains IP address
	 * 
	 * @return A IP address string
	 */
	static String ipAddressToString(int ip) {
		byte[] address = new byte[4];
		for (int i = 3; i >= 0; i--) {
			address[i] = (byte) (ip);
			ip >>>= 8;
		}
		return ipAddressToString(address);
	}

	/**
	 * Checks an network address if it is a internal address
	 * 
	 * @param cimClass CIMClass of the network
	 * @param networkAddress network address of the network
	 * 
	 * @return true if it is a internal network address, false if not
	 */

	public static boolean isInternalNetworkAddress(String cimClass, String networkAddress) {
		// In "NNNNNNNN:node" index 9 is the first node digit, so this matches a node starting with
		// eleven zeros, e.g. "0000ABCD:000000000001".
		if (cimClass.equals("IPX") && networkAddress.indexOf("00000000000") == 9)
			return true;
		else if (cimClass.equals("IP") && networkAddress.equals("0.0.0.0"))
			return true;
		else
			return false;
	}

	/**
	 * Checks an network address if it is a valid address
	 * 
	 * @param cimClass CIMClass of the network
	 * @param networkAddress network address of the network
	 * 
	 * @return true if it is a valid address, false if not
	 */
	public static boolean isValidNetworkAddress(String cimClass, String networkAddress) {
		if (cimClass.equals("IPX")) {
			// netaddress must have the colon right after the 8 digit network
			// portion.
			if (networkAddress.indexOf(':') != 8)
				return false;

			// other bad net addresses
			if (networkAddress.indexOf("00000000") == 0)
				return false;
			if (networkAddress.indexOf("FFFFFFFF") == 0)
				return false;
		}

		// remove bogus address from IP network
		if (cimClass.equals("IP") && networkAddress.equals("0.0.0.0"))
			return false;

		// The filter is looked up under the CIM class name, so filter sections must use names such
		// as "IP" or "IPX".
		if (hitFilter(cimClass, networkAddress))
			return false;

		return true;

	}

	/**
	 * Checks an mac address if it is a special address
	 * 
	 * @param cimClass CIMClass of the network
	 * @param macAddress mac address of the network
	 * 
	 * @return true if it is a special address, false if not
	 */
	public static boolean isSpecialMacAddress(String cimClass, String macAddress) {
		if ((cimClass.equals("Internal") && macAddress.indexOf("00000000000") == 0)
				|| (cimClass.equals("PPP") && macAddress.indexOf("000000000000") == 0)
				|| (cimClass.equals("FrameRelay") && macAddress.indexOf("000000000000") == 0)
				|| (cimClass.equals("ATM") && macAddress.indexOf("000000000000") == 0)
				|| (cimClass.equals("Unknown") && macAddress.indexOf("000000000000") == 0)
				)
			return true;
		else
			return false;
	}

	/**
	 * Checks an mac address if it is a valid address
	 * 
	 * @param cimClass CIMClass of the network
	 * @param macAddress mac address of the network
	 * 
	 * @return true if it is a valid address, false if not
	 */
	public static boolean isValidMacAddress(String cimClass, String macAddress) {
		if (cimClass.equals("Internal") && macAddress.indexOf("00000000000") == 0)
			return true;
		else if (cimClass.equals("PPP") && macAddress.indexOf("000000000000") == 0)
			return true;
		else if (cimClass.equals("FrameRelay") && macAddress.indexOf("000000000000") == 0)
			return true;
		else if (cimClass.equals("ATM") && macAddress.indexOf("000000000000") == 0)
			return true;
		else if (cimClass.equals("Ethernet") || cimClass.equals("Unknown")) {
			// Ethernet and Unknown always return in this branch, so filters never apply to them.
			// The first two hex digits must parse. The low bit of the first octet marks multicast,
			// e.g. "01005E..." gives 0x01.
			if (cimClass.equals("Ethernet") && macAddress.indexOf("000000000000") == 0)
				return false;
			// multicast addresses are not valid
			else if ((Integer.valueOf(macAddress.substring(0, 2), 16).intValue() & 1) == 1)
				return false;
			else
				return true;
		}

		if (hitFilter(cimClass, macAddress))
			return false;

		return true;

	}

	/**
	 * Checks an mac address if it is a valid address
	 * 
	 * @param networkCimClass CIMClass of the network
	 * @param macCimClass CIMClass of the mac address
	 * @param macAddress mac address of the network
	 * 
	 * @return true if it is a valid address, false if not
	 */
	public static boolean isValidMacAddress(String networkCimClass, String macCimClass, String macAddress) {
		// All-zero Unknown MACs are rejected on IPX networks; other cases use the two-argument
		// check.
		if (networkCimClass.equals("IPX") && (macCimClass.equals("Unknown") && macAddress.indexOf("000000000000") == 0))
			return false;

		return isValidMacAddress(macCimClass, macAddress);
	}

	/**
	 * Checks an mac address if it is a CMD address
	 * 
	 * @param type "Unknown"
	 * @param macAddress mac address of the network
	 * 
	 * @return true if it is a CMD address, false if not
	 */
	public static boolean isCMDMacAddress(String type, String macAddress) {
		if (type.equals("Unknown") && macAddress.indexOf("7E01") == 0) 
			return true;
		else
			return false;
	}	

	/**
	 * Writes a string to the log file, or to the tracer at the given level.
	 */
	static void log(String string, TraceLevel level) {
		// The log file takes priority over the tracer, and with neither set the message is
		// dropped. The file is opened and closed on every call, and write errors are ignored.
		if (Option.log != null) {
			synchronized (Option.log) {
				try {
					PrintWriter out = new PrintWriter(new FileOutputStream(Option.log.getAbsolutePath(), append));
					out.println(string);
					out.flush();
					out.close();
					// The first write in the process truncates the log file; after that, this
					// flag, shared with logStackTrace, makes every write append.
					append = true;
				} catch (IOException ioe) {
				}
			}
		} else if (Option.tracer != null) {
			Option.tracer.out(level, string);
		}
	}

	static boolean append = false;

	/**
	 * Traces a string at <TT>DEBUG10</TT> level.
	 * 
	 * @param string The string to trace
	 */
	static synchronized void trace(String string) {
		log(string, Tracer.DEBUG10);
	}

	/**
	 * Traces a stack trace at <TT>TraceLevel</TT> level.
	 * 
	 * @param e The <TT>Throwable</TT> to trace
	 * @param level The trace level.
	 */
	static void logStackTrace(Throwable e, TraceLevel level) {
		if (Option.log != null) {
			synchronized (Option.log) {
				try {
					PrintWriter out = new PrintWriter(new FileOutputStream(Option.log.getAbsolutePath(), append));
					e.printStackTrace(out);
					out.flush();
					out.close();
					append = true;
				} catch (IOException ioe) {
				}
			}
		} else if (Option.tracer != null) {
			Option.tracer.out(level, e);
		}
	}

	/**
	 * Traces a stack trace at <TT>BRIEF</TT> level.
	 * 
	 * @param e The <TT>Throwable</TT> to trace
	 */
	static synchronized void log(Throwable e) {
		logStackTrace(e, Tracer.BRIEF);
	}

	/**
	 * Traces a string at <TT>BRIEF</TT> level.
	 * 
	 * @param string The string to trace
	 */
	static synchronized void log(String string) {
		log(string, Tracer.BRIEF);
	}

	/**
	 * Traces a string at <TT>BRIEF</TT> level and print on the screen.
	 * 
	 * @param string The string to trace
	 */
	static synchronized void warn(String string) {
		log(string, Tracer.BRIEF);
		System.out.println(string);
	}

	/**
	 * Throws an assertion.
	 */
	private static void fail() {
		RuntimeException exception = new RuntimeException("assertion failed");
		throw (RuntimeException) exception.fillInStackTrace();
	}

	/**
	 * Asserts a boolean value.
	 * 
	 * @param b The value that must be <TT>true</TT>
	 * return none.
	 */
	public static void assert_(boolean b) {
		if (!b)
			fail();
	}

	/**
	 * Asserts a long value.
	 * 
	 * @param n The value that must be nonzero
	 * return none.
	 */
	public static void assert_(long n) {
		if (n == 0L)
			fail();
	}

	/**
	 * Asserts a double value.
	 * 
	 * @param n The value that must be nonzero
	 * return none.
	 */
	public static void assert_(double n) {
		if (n == 0.0)
			fail();
	}

	/**
	 * Asserts a reference value.
	 * 
	 * @param ref The value that must be non-<TT>null</TT> return none.
	 */
	public static void assert_(Object ref) {
		if (ref == null)
			fail();
	}

	/**
	 * Calls <TT>Thread.sleep()</TT>, without exception. Use wisely.
	 */
	public static void sleep(long msec) {
		try {
			// An interrupt ends the sleep early and is swallowed, so the caller cannot see it.
			Thread.sleep(msec);
		} catch (InterruptedException e) {
			// ignore
		}
	}

	/**
	 * Converts an string to IP address integer array
	 * 
	 * @param ip An string contains IP address
	 * 
	 * @return A IP address integer array
	 */
	static public int[] ipAddressToIntegerArray(String ip) {
		int nip[] = new int[4];
		// The result always has four entries. Extra parts are ignored, and with fewer parts the
		// last one repeats, so "10.1" gives {10, 1, 1, 1}. A non-numeric part throws
		// NumberFormatException.
		for (int i = 0, pos, start = 0; i < 4; i++) {
			pos = ip.indexOf('.', start);
			pos = (pos != -1) ? pos : ip.length();
			nip[i] = Integer.valueOf(ip.substring(start, pos)).intValue();
			start = (pos < ip.length()) ? pos + 1 : start;
		}

		return nip;
	}

	/**
	 * Compares two subnet masks
	 * 
	 * @param s1 The first subnet mask
	 * @param s2 The second subnet mask
	 *  
	 * @return 0 if s1= = s2, <0 if s1<s2, >0 if s1>s2
	 */
	static int compareSubnetMask(String s1, String s2) {
		int[] addr1 = ipAddressToIntegerArray(s1);
		int[] addr2 = ipAddressToIntegerArray(s2);
		for (int i = 0; i < 4; i++) {
			if (addr1[i] != addr2[i]) {
				return (addr1[i] - addr2[i]);
			}
		}
		return 0;
	}

}
