/*
 * One variable binding: its OID as an int array, a type tag, and a value held either as a long
 * scalar or as an array object, depending on that tag.
 */
package com.novell.managewise.am.snmp.base;

public class SNMPVarBind
{
	public int[] oid;
	public int asnType;
	public long scalarValue;
	public Object arrayValue;
}
