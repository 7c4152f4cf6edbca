/*
 * Type-length-value record; the injector reads only its tlv_value bytes, as the trap's source
 * address.
 */
package com.novell.managewise.am.snmp.base;

public class TLV
{
	public int tlv_type;
	public int tlv_length;
	public byte tlv_value[];
	public int tlv_id;
}
