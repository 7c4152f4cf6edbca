package com.novell.managewise.am.snmp.util;

import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmVariable;
import com.novell.managewise.am.snmp.base.SNMPData;
import com.novell.managewise.am.snmp.base.SNMPTrap;
import com.novell.managewise.am.snmp.base.SNMPVarBind;
import com.novell.managewise.am.snmp.base.TLV;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class PrintUtil {

	/**
	 * Print the alarm details to stdout
	 * 
	 * @param alarm
	 *            the alarm object to print
	 */
	public static void printAlarm(Alarm alarm) {
		System.out.println("Category = " + alarm.alarm_category);
		System.out.println("Type = " + alarm.alarm_type);
		System.out.println("State = " + alarm.state);
		System.out.println("Severity = " + alarm.severity);
		System.out.println("Generateor_type = " + alarm.alarm_generator_type);
		System.out.println("Time = " + alarm.alarm_time);
		System.out.println("Source = " + alarm.source_address);
		System.out.println("Now printing variables ");
		// alarmVariables must be non-null, and every element must be an AlarmVariable or the cast
		// fails.
		Vector v = alarm.alarmVariables;
		int size = v.size();
		System.out.println("size = " + size);
		AlarmVariable item = null;
		for (int index = 0; index < v.size(); index++) {
			item = (AlarmVariable) v.elementAt(index);
			System.out.println("Var Name = " + item.var_name + ", Var value = "
					+ item.var_value);
		}
	}
	
	/**
	 * Print the complete snmp trap to stdout
	 * 
	 * @param snmpTrap
	 */
	public static void printTrap(SNMPTrap snmpTrap) {
		printTrapHeader(snmpTrap);
		
		if (snmpTrap.communityString != null) 
			System.out.println("The community = " + snmpTrap.communityString);
		if (snmpTrap.xportName != null) 
			System.out.println("The xportName = " + snmpTrap.xportName);
		
		if (snmpTrap.sourceAddr != null)
			printSourceAddress(snmpTrap.sourceAddr, snmpTrap.xportName);
		else  
			System.out.print("No Source address");

		// A null varBinds array and an empty one are treated alike.
		if (snmpTrap.varBinds != null && snmpTrap.varBinds.length != 0) {
			System.out.println("Total Var binds = " + snmpTrap.varBinds.length);

			System.out.println("-------Var bind(Format: OID,ASN Type,Value )-----------");
			for (int i = 0; i < snmpTrap.varBinds.length; i++)
				printVarBind(snmpTrap.varBinds[i]);
			System.out.println("-------End of Var bind------------------------------------");
		}
		else
			System.out.print("No Varbinds");
	}

	/**
	 * Print the header of the snmp trap to stdout
	 * 
	 * @param snmpTrap
	 */
	public static void printTrapHeader(SNMPTrap snmpTrap) {
		System.out.println("Generic type : " + snmpTrap.genericType);
		System.out.println("Specific type : " + snmpTrap.specificType);
		System.out.print("Enterprize ID : ");
		if (snmpTrap.enterpriseID != null)
			System.out.print(SNMPUtil.oidToString(snmpTrap.enterpriseID));
		System.out.println("");
	}
	
	/**
	 * Print the header of the snmp trap to stdout in a single line
	 * 
	 * @param snmpTrap
	 */	
	public static void printTrapHeaderInALine(SNMPTrap snmpTrap) {
		printTrapType(snmpTrap);
		System.out.println("");
	}
	
	/**
	 * Return the header of the snmp trap as a string
	 * 
	 * @param snmpTrap
	 */	
	public static String getTrapType(SNMPTrap snmpTrap) {
		String trapString = String.valueOf(snmpTrap.genericType) + ", " + snmpTrap.specificType + ", ";
		if (snmpTrap.enterpriseID != null)
			trapString += SNMPUtil.oidToString(snmpTrap.enterpriseID);
		return trapString;
	}

	
	/**
	 * Print the generic type, specific type and enterprise ID of the trap without a line break
	 * 
	 * @param snmpTrap
	 */	
	public static void printTrapType(SNMPTrap snmpTrap) {
		System.out.print(snmpTrap.genericType + ", ");
		System.out.print(snmpTrap.specificType + ", ");
		if (snmpTrap.enterpriseID != null)
			System.out.print(SNMPUtil.oidToString(snmpTrap.enterpriseID));
	}
	
	/**
	 * Print the trap data's alarm category and type fields
	 * 
	 * @param snmpData
	 */	
	public static void printTrapDataCategoryType(SNMPData snmpData)
	{
		System.out.println("Category : " + snmpData.alarm_category);
		System.out.println("Type : " + snmpData.alarm_type);
	}
	
	/**
	 * Print the contents of a var bind
	 * 
	 * @param varBind
	 */	
	public static void printVarBind(SNMPVarBind varBind)
	{
		System.out.print("Printing Varbind");
		// A varbind with no oid prints only the label, without a line break.
		if (varBind.oid != null)
		{
			System.out.print(SNMPUtil.oidToString(varBind.oid));
			System.out.print(",");
			System.out.print(varBind.asnType);
			System.out.print(",");
			
			// The tag decides which field holds the value. Numeric tags use scalarValue. String,
			// opaque and IP tags use arrayValue, which must then be a byte[]. The OID tag needs an
			// int[]. Any other type makes the cast fail.
			switch(varBind.asnType)
			{
				case 65:	// counter
				case 66:	// gauge
				case 67:	// time ticks
					System.out.println(Long.toString(varBind.scalarValue));
					break;
				case 5:		// null
					System.out.println("NULL");
					break;
				case 4:		// octet string
				case 68:	// opaque
					// The bytes are printed twice: first as hex digits, then decoded as UTF-8
					// inside quotes.
					System.out.print(SNMPUtil.byteArrayToString((byte[])varBind.arrayValue));
					try 
					{
						System.out.println("  \"" + new String((byte[])varBind.arrayValue, "UTF8") + "\"");
					} 
					catch (UnsupportedEncodingException uEE) 
					{	// clearly can't happen
						System.out.println(""); 	// print nothing
					}
					break;
				case 6:		// object identifier
					System.out.println(SNMPUtil.oidToString((int[])varBind.arrayValue));
					break;
				case 64:	// IP address, followed by the scalar value
					// The dotted address from arrayValue and scalarValue are both printed, each on
					// its own line.
					System.out.println(SNMPUtil.getIPAddress((byte[])varBind.arrayValue));
					System.out.println(Long.toString(varBind.scalarValue));
 					break;
				case 70:	// 64-bit counter, printed unsigned
					// scalarValue carries all 64 bits in a signed long, so -1 prints as
					// 18446744073709551615.
					System.out.println(SNMPUtil.unsignedLongToString(varBind.scalarValue));
					break;
				case 2:		// integer
					System.out.println(Long.toString(varBind.scalarValue));
					break;
				default:
					System.out.println("unknown");
					break;
			}
		}
	}

	/**
	 * Print the contents of a source address
	 * 
	 * @param sourceAddr
	 * @param transport
	 */	
	public static void printSourceAddress(TLV sourceAddr, String transport) {
		if (sourceAddr.tlv_value == null || sourceAddr.tlv_length == 0) {
			System.out.println("Source address is null");
			return;
		}
		// Only a 4-byte UDP address is formatted. Masking turns byte -64 into 192. Any other
		// length or transport prints nothing.
		if ("UDP".equals(transport) && sourceAddr.tlv_length == 4) {
			int ip0 = sourceAddr.tlv_value[0] & 0xFF;
			int ip1 = sourceAddr.tlv_value[1] & 0xFF;
			int ip2 = sourceAddr.tlv_value[2] & 0xFF;
			int ip3 = sourceAddr.tlv_value[3] & 0xFF;
			System.out.println("source = " + ip0 + "." + ip1 + "." + ip2 + "." + ip3);
		}

		else if ("IPX".equals(transport)) {
			String ipxAddr = printIPXHostAddress(sourceAddr.tlv_value);
			System.out.println("source = " + ipxAddr);
		}
	}

	/**
	 * Print the contents of a IPX address
	 * 
	 * @param addr	a IPX address in its byte array form
	 */	
	public static String printIPXHostAddress(byte[] addr) {
		String hostname = "";
		// Arrays shorter than 20 bytes yield an empty string, although only the first 10 bytes are
		// read. Network bytes 00 00 00 01 and node bytes 00 11 22 33 44 55 give
		// "00000001:001122334455".
		if (addr.length >= 20) {
			// Host address is 'YYYYYYYY:XXXXXXXXXXXX'
			StringBuffer string = new StringBuffer(22);
			// Append the network portion of the address which is
			// the first 4 octets of the address
			for (int i = 0; i < SNMPUtil.IPX_ADRR_NET_LEN; i++) {
				char b = (char) (addr[i] & 0xFF);
				if (b < 0x10)
					string.append('0'); // Left pad single digits with zero
				// toHexString drops leading zeros and is lowercase, so 0x0a becomes "0A" only
				// after the pad and the upper-casing.
				string.append(Integer.toHexString(b).toUpperCase());
			}
			string.append(':'); // Network/node separator
			// Append the node portion of the address which is
			// the next 6 octets of the address
			for (int i = 0; i < SNMPUtil.IPX_ADDR_NODE_LEN; i++) {
				char b = (char) (addr[i + SNMPUtil.IPX_ADRR_NET_LEN] & 0xFF);
				if (b < 0x10)
					string.append('0'); // Left pad single digits with zero
				string.append(Integer.toHexString(b).toUpperCase());
			}
			hostname = string.toString();
		}
		return hostname;
	}	
}
