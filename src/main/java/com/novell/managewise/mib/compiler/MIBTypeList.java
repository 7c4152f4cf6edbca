/*
 * Singly linked list cell holding one MIBType and the next cell.
 */
package com.novell.managewise.mib.compiler;

class MIBTypeList
{
	MIBType mibType ;
	MIBTypeList next ;
}
